/*
 * Lists school census submissions from the local database in a four-column table and opens the
 * census form for rows whose status is Pending or Verified. loadData refills censusStatuses,
 * createAdapter hands that same list to a SchoolCensusStatusAdapter, and onItemClick indexes it by
 * position. When hosted by a WatchlistActivity the fragment registers as its back listener, so a
 * back press copies the "schools" preference into "selected_schools" and closes the activity.
 */
package pk.gov.valletia.cis.views.aeos;

import app.adapters.SchoolCensusStatusAdapter;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.ScreenScaler;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import app.report.ReportTableFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout.LayoutParams;

import java.util.ArrayList;

import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SchoolCensusStatus;
import pk.gov.valletia.cis.views.school_info.CensusFormActivity;

public class CensusStatusFragment extends ReportTableFragment implements SummaryStats.BackListener {

    protected String pendingLevel, selectedName, currentLevel;

    /**
     * Cleared and refilled in place rather than reassigned, so the list passed to the adapter in
     * createAdapter and the one onItemClick indexes stay the same object.
     */
    private ArrayList censusStatuses = new ArrayList<>();

    @Override
    public LayoutParams[] buildLayoutParams() {
        // Column widths are 7 %, 36 %, 33 % and 23 % of the screen width, and every cell is 10 %
        // of the width tall; on a 1000 px wide screen that gives 70, 360, 330 and 230 px columns,
        // each 100 px high.
        LayoutParams lp1 = new LayoutParams(
                (int) (ScreenScaler.screenWidth * 0.07), (int) (ScreenScaler.screenWidth * 0.10));
        LayoutParams lp2 = new LayoutParams(
                (int) (ScreenScaler.screenWidth * 0.36), (int) (ScreenScaler.screenWidth * 0.10));
        LayoutParams lp3 = new LayoutParams(
                (int) (ScreenScaler.screenWidth * 0.33), (int) (ScreenScaler.screenWidth * 0.10));
        LayoutParams lp4 = new LayoutParams(
                (int) (ScreenScaler.screenWidth * 0.23), (int) (ScreenScaler.screenWidth * 0.10));
        LayoutParams[] params = new LayoutParams[]{lp1, lp2, lp3, lp4};
        // Starts at 1 so the "#" column has no left margin and each later column gets a 2 px gap.
        for (int i = 1; i < params.length; i++)
            params[i].setMargins(2, 0, 0, 0);
        return params;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        return new SchoolCensusStatusAdapter(getActivity(), buildLayoutParams(),
                censusStatuses, reportType, this);
    }

    @Override
    public String getEmptyMessage() {
        return "No record found";
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"#", "School", "Submission Date", "Status"};
    }

    @Override
    public ArrayList getItems() {
        return censusStatuses;
    }

    @Override
    public String getTitle() {
        return AppUtils.emptyIfNullOrNull(selectedName);
    }

    @Override
    public void loadData() {
        censusStatuses.clear();
        // Loads every stored census status with no filter by level or selected name.
        censusStatuses.addAll((CisDatabaseHelper.getInstance().getSchoolCensusStatuses()));

    }


    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();

        if (classLabel != null) {
            classLabel.setVisibility(View.GONE);
        }

        // The cast on the toolbar call requires the host to be a WatchlistActivity; any other host
        // throws ClassCastException.
        nextButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        ((WatchlistActivity) getActivity()).setToolbarTitle(getTitle());

    }

    @Override
    public void onBack() {
        // Resets "selected_schools" from "schools" (default 0), replacing the school id that
        // onItemClick stored before opening the form.
        SharedPrefs.putInt("selected_schools",
                SharedPrefs.getInt("schools",0));

        // getActivity is null once the fragment is detached, so finishing is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a WatchlistActivity host routes back presses here; other hosts never call onBack.
        if (context instanceof WatchlistActivity) {
            WatchlistActivity activity = (WatchlistActivity) context;
            if (activity != null)
                activity.setBackListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without arguments the three level and name fields stay null; with arguments a missing
        // level falls back to the markaz level.
        Bundle args = getArguments();
        if (args != null) {
            currentLevel = args.getString(Constants.KEY_LEVEL, Constants.LEVEL_MARKAZ);
            selectedName = args.getString(Constants.KEY_SELECTED_NAME, "");
            pendingLevel = currentLevel;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
        // Indexes censusStatuses directly, so positions must match the adapter's list, which is the
        // same censusStatuses.
        SchoolCensusStatus status = (SchoolCensusStatus) censusStatuses.get(position);

        // The status is compared ignoring case, so "pending" and "VERIFIED" both open the form;
        // every other status makes the click do nothing.
        if (AppUtils.emptyIfNullOrNull(status.getStatus()).equalsIgnoreCase("Pending") ||
                AppUtils.emptyIfNullOrNull(status.getStatus()).equalsIgnoreCase("Verified")) {

            // The clicked school's id is stored under "selected_schools" before the form starts;
            // onBack later overwrites it from "schools".
            SharedPrefs.putInt("selected_schools", AppUtils.parseIntSafe(status.getSchool_id()));

            Intent intent = new Intent(getActivity(), CensusFormActivity.class);
            // The form receives the EMIS code under the literal key "KEY_SCHOOL_EMIS_CODE", not a
            // Constants key.
            intent.putExtra("KEY_SCHOOL_EMIS_CODE", status.getSchoolEmisCode());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
