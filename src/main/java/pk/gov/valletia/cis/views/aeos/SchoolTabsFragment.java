/*
 * Lists watch-list summaries for the current level from the local database as a three-column
 * table, with header, footer, class label, next and save buttons hidden. A row tap stores that
 * row's id as "selected_schools". When connected, it then posts the area filters plus that school
 * to the school-tabs URL and runs TabletSyncTask on a successful response. handleLoadResult then
 * opens RegisterTabletActivity unless the failure text matches the no-server message. Offline taps
 * open that activity at once, and back restores "selected_schools" from "schools" and finishes.
 */
package pk.gov.valletia.cis.views.aeos;

import app.adapters.SummaryListAdapter;
import app.adapters.WatchlistTabsAdapter;
import app.network.NetworkManager;
import app.report.ClassSectionFragment;
import app.sync.TabletSyncTask;
import callback.ApiCallback;
import callback.ResultCallback;
import app.prefs.ScreenScaler;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Watchlist;
import pk.gov.valletia.cis.views.school_info.RegisterTabletActivity;

public class SchoolTabsFragment extends ClassSectionFragment implements SummaryStats.BackListener {

    /**
     * This list is shared with the adapter and refilled in place by loadData.
     */
    private ArrayList schools = new ArrayList<>();
    /**
     * level and schoolName come from the fragment arguments, and schoolName is used as the title.
     * schoolId is set from the tapped row.
     */
    protected String level, schoolId, schoolName, activeLevel;

    @Override
    public SummaryListAdapter createAdapter() {
        return new WatchlistTabsAdapter(getActivity(), buildLayoutParams(), schools, reportType, SchoolTabsFragment.this);
    }

    @Override
    public String getEmptyMessage() {
        return "No data found";
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"#", "School", "Tabs"};
    }

    @Override
    public ArrayList getItems() {
        return schools;
    }

    @Override
    public String getTitle() {
        // Returns a null-safe title built from schoolName.
        return AppUtils.emptyIfNullOrNull(schoolName);
    }

    @Override
    public void loadData() {
        schools.clear();
        // Uses the same watch-list summary query as the student watch list, keyed by the level
        // taken from the arguments.
        schools.addAll(CisDatabaseHelper.getInstance().getSummaries(Constants.ReportType.WATCH_LIST, level, ""));
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        // classLabel is null-checked, but nextButton and saveButton are expected to exist once the
        // base has built its views.
        if (classLabel != null) {
            classLabel.setVisibility(View.GONE);
        }
        nextButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);

        ((WatchlistActivity) getActivity()).setToolbarTitle(getTitle());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This must follow super.initViews, which creates the header and footer that are hidden
        // here.
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBack() {
        // Resets the selected school to the stored "schools" value before finishing, undoing the
        // change a row tap made.
        SharedPrefs.putInt("selected_schools", SharedPrefs.getInt("schools", 0));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WatchlistActivity) {
            WatchlistActivity act = (WatchlistActivity) context;
            if (act != null) {
                act.setBackListener(this);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Without a level argument the level defaults to markaz.
            level = args.getString(Constants.KEY_LEVEL, Constants.LEVEL_MARKAZ);
            schoolName = args.getString(Constants.KEY_LEVEL_NAME, "");
            activeLevel = level;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {

        // Widths add up to 0.99 of the screen width, with a row height of 0.1 of it. On a 720 px
        // screen this gives 136, 432 and 144 px wide columns, each 72 px high.
        LinearLayout.LayoutParams[] columnParams = new LinearLayout.LayoutParams[]{
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.19), (int) (ScreenScaler.screenWidth * 0.1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.60), (int) (ScreenScaler.screenWidth * 0.1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.20), (int) (ScreenScaler.screenWidth * 0.1)),

        };

        // Only columns 1 and 2 get the 2 px left separator margin.
        for (int x = 1; x < 3; x++) {
            columnParams[x].setMargins(2, 0, 0, 0);
        }
        return columnParams;

    }

    @Override
    public void onItemClick(int pos) {

        // The row comes from the adapter rather than from schools, so pos is read in the adapter's
        // own indexing.
        Watchlist selectedItem = (Watchlist) adapter.getItem(pos);
        schoolId = selectedItem.getId();

        // The id must be stored before loading, because buildParams reads "selected_schools" to
        // fill schools_id.
        SharedPrefs.putInt("selected_schools", AppUtils.toInt(selectedItem.getId()));

        // The progress dialog is shown only on the network path, and handleLoadResult closes it.
        if (NetworkUtils.isConnected(getActivity())) {
            showProgress("Loading data");
            loadSchoolData();
        } else {
            openRegisterTablet();
        }
    }

    @Override
    public void onClick(View view) {

    }

    private void loadSchoolData() {
        HashMap<String, String> inputParams = buildParams();
        // On success the response goes through TabletSyncTask, whose success flag is ignored, and
        // handleLoadResult(null) then always opens the registration screen.
        NetworkManager.getInstance().postSyncRequest(inputParams, Constants.URL_SCHOOL_TABS, new ApiCallback() {
            @Override
            public void onSuccess(String link, String response) {
                new TabletSyncTask(response, new ResultCallback() {
                    @Override
                    public void onResult(boolean success, String response) {
                        handleLoadResult(null);
                    }
                }).execute();
            }

            @Override
            public void onFailure(String link, String response) {
                // The failure text becomes the error that handleLoadResult compares against the
                // no-server message.
                handleLoadResult(response);
            }
        });
    }

    private HashMap buildParams() {
        HashMap<String, String> inputParams = new HashMap<>();
        inputParams.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));

        // Area ids come from SharedPrefs as decimal strings, and each one is "0" when it was never
        // stored.
        inputParams.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        inputParams.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        inputParams.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        inputParams.put("schools_id", "" + SharedPrefs.getInt("selected_schools", 0));
        // The sync flag is always sent as "0" from this screen.
        inputParams.put(Constants.KEY_SYNC_FLAG, "0");

        return inputParams;
    }

    private void openRegisterTablet() {
        startActivity(new Intent(getActivity(), RegisterTabletActivity.class));
    }

    private void handleLoadResult(String error) {
        // The load has ended either way, so its progress dialog closes first.
        hideProgressDialog();
        // contentEquals needs an exact, case-sensitive match with appNoServerError. Only that text
        // shows the error dialog, while null (success) or any other failure text opens the
        // registration screen.
        if (error != null && error.contentEquals(getString(R.string.appNoServerError))) {
            showErrorDialog(error);
        } else {
            openRegisterTablet();
        }
    }

    private void showErrorDialog(String error) {
        // This listener only dismisses the dialog and leaves the user on this screen.
        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(getContext(), error, "Error", getString(R.string.ok_txt), listener, null, null, 3);
    }

}
