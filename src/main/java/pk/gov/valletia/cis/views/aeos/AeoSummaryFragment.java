/*
 * Shows a teacher summary table for one administrative level and lets the user drill down by
 * tapping a row. onCreateView applies the fragment arguments once into the inherited id, level and
 * hover fields. loadData then fills the shared summaries list from the database for reportType,
 * level and id. refreshData rebuilds the adapter so the columns match the level, then binds that
 * list. onItemClick moves the fields to the tapped row, records the choice in SharedPrefs and
 * hands the row to onCommonLoaded, while onBack navigates up, resets reportType and reloads.
 */
package pk.gov.valletia.cis.views.aeos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.adapters.AeoTeacherAdapter;
import app.adapters.SummaryListAdapter;
import app.adapters.TeacherSummaryAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TeacherSummary;

public class AeoSummaryFragment extends AeoSummaryFragment2 {

    @Override
    public String getTitle() {
        return AppUtils.emptyIfNullOrNull(hover);
    }

    @Override
    public String[] getColumnHeaders() {
        // The header count must match buildLayoutParams: four columns at school level and five at
        // every other level, where the second header names the unit each row lists.
        if (level.equals(Constants.LEVEL_SCHOOL)) {
            return new String[]{"#", "Name", " Designation ", " Subject "};
        } else if (level.equals(Constants.LEVEL_MARKAZ)) {
            return new String[]{"#", "College", "Students", "Teachers", "S/T Ratio"};
        } else if (level.equals(Constants.LEVEL_TEHSIL)) {
            return new String[]{"#", "Markaz", "Students", "Teachers", "S/T Ratio"};
        } else {
            return new String[]{"#", "Tehsil", "Students", "Teachers", "S/T Ratio"};
        }
    }

    @Override
    public SummaryListAdapter createAdapter() {
        // School level uses AeoTeacherAdapter and all other levels use TeacherSummaryAdapter; both
        // get freshly built column params and the summaries list itself, so later in-place refills
        // of that list reach the adapter.
        if (!level.equals(Constants.LEVEL_SCHOOL)) {
            return new TeacherSummaryAdapter(getActivity(), buildLayoutParams(), summaries, reportType, this);

        } else {
            return new AeoTeacherAdapter(getActivity(), buildLayoutParams(), summaries, reportType, this);

        }
    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        LinearLayout.LayoutParams[] layoutParams = null;
        // Widths are fractions of ScreenScaler.screenWidth, and every row is 0.1 of it high. On a
        // 1080 px screen the school columns are 151, 486, 216 and 216 px, and the other levels get
        // 108, 432, 172, 172 and 183 px; the fractions sum to 0.99 in both cases.
        if (level.equals(Constants.LEVEL_SCHOOL)) {
            layoutParams = new LinearLayout.LayoutParams[4];
            layoutParams[0] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.14), (int) (ScreenScaler.screenWidth * 0.1));
            layoutParams[1] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.45), (int) (ScreenScaler.screenWidth * 0.1));
            layoutParams[2] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.2), (int) (ScreenScaler.screenWidth * 0.1));
            layoutParams[3] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.2), (int) (ScreenScaler.screenWidth * 0.1));
        } else {
            layoutParams = new LinearLayout.LayoutParams[5];
            layoutParams[0] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.1), (int) (ScreenScaler.screenWidth * 0.1));
            layoutParams[1] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.4), (int) (ScreenScaler.screenWidth * 0.1));
            layoutParams[2] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.16), (int) (ScreenScaler.screenWidth * 0.1));
            layoutParams[3] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.16), (int) (ScreenScaler.screenWidth * 0.1));
            layoutParams[4] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.17), (int) (ScreenScaler.screenWidth * 0.1));
        }
        // Index 0 is skipped so the first column sits flush left and each later column gets a 2 px
        // left gap.
        for (int i = 1; i < layoutParams.length; i++) {
            layoutParams[i].setMargins(2, 0, 0, 0);
        }

        return layoutParams;
    }

    @Override
    public ArrayList getItems() {
        return summaries;
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.no_summary_data_found);
    }

    @Override
    public void refreshData() {
        // The adapter is recreated rather than reused because the level, and with it the column
        // count and adapter class, may have changed since the last bind.
        adapter = createAdapter();
        bindItems(summaries);
        // The title is only pushed while the fragment is attached; the host must be an
        // AEOTeacherScreen or the cast throws ClassCastException.
        if (getActivity() != null && isAdded()) {
            ((AEOTeacherScreen) getActivity()).setToolbarTitle(getTitle());
        }
    }

    @Override
    protected void loadData() {
        // summaries can still be null on the first load.
        if (summaries == null) {
            summaries = new ArrayList<>();
        }
        // Clearing and refilling in place keeps the same list object that the adapter and getItems
        // hand out.
        summaries.clear();
        summaries.addAll(CisDatabaseHelper.getInstance().getSummaries(reportType, level, id));
    }

    @Override
    public void onBack() {
        navigateUp();
        // reportType is reset after navigateUp and before reloadData so that the reload queries
        // the teacher summary report.
        reportType = Constants.ReportType.AEO_TEACHER_SUMMARY;
        reloadData();
    }

    @Override
    public void refreshStats(boolean showProgress) {

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Registers this fragment with the host through setOnBackPressedListener; a host that is
        // not an AEOTeacherScreen makes the cast throw ClassCastException.
        AEOTeacherScreen aeoTeacherScreen = (AEOTeacherScreen) activity;
        if (aeoTeacherScreen != null) {
            aeoTeacherScreen.setOnBackPressedListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle extras = getArguments();
        // The argumentsApplied guard applies the arguments only on the first view creation, so a
        // recreated view keeps the level, id and name reached by drilling down. Missing keys
        // default to id "0", markaz level and an empty name.
        if (extras != null && !argumentsApplied) {
            argumentsApplied = true;
            id = extras.getString(Constants.KEY_ID, "0");
            level = extras.getString(Constants.KEY_LEVEL, Constants.LEVEL_MARKAZ);
            hover = extras.getString(Constants.KEY_NAME, "");
            targetLevel = level;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLevelChanged() {
        ((AEOTeacherScreen) getActivity()).setToolbarTitle(hover);
    }

    @Override
    public void onItemClick(int pos) {
        // Rows that are not TeacherSummary objects are ignored.
        if (adapter.getItem(pos) instanceof TeacherSummary) {
            final TeacherSummary summary = (TeacherSummary) adapter.getItem(pos);
            // The fragment's name, level and id are replaced before the level check, so even a
            // school row changes them and stores its name under KEY_NAME.
            this.hover = summary.getX_name();
            this.level = summary.getLevel();
            this.id = summary.getId();
            SharedPrefs.putString(Constants.KEY_NAME, hover);
            // School rows have no deeper level, so nothing further is loaded.
            if (level.equals(Constants.LEVEL_SCHOOL)) {
                return;
            }
            // The row id goes into the pref for the level below the row's level, and targetLevel
            // is set to that level. For example, a tehsil row with id "17" writes 17 to
            // selected_markazes and markazes and targets markaz. Integer.parseInt throws
            // NumberFormatException if the id is not a whole number.
            if (level.equals(Constants.LEVEL_MARKAZ)) {
                SharedPrefs.putInt("selected_schools", Integer.parseInt(id));
                targetLevel = Constants.LEVEL_SCHOOL;
            } else if (level.equals(Constants.LEVEL_TEHSIL)) {
                SharedPrefs.putInt("selected_markazes", Integer.parseInt(id));
                SharedPrefs.putInt("markazes", Integer.parseInt(id));
                targetLevel = Constants.LEVEL_MARKAZ;
            } else if (level.equals(Constants.LEVEL_DISTRICT)) {
                SharedPrefs.putInt("selected_tehsils", Integer.parseInt(id));
                targetLevel = Constants.LEVEL_TEHSIL;
            } else {
                SharedPrefs.putInt("selected_districts", Integer.parseInt(id));
                targetLevel = Constants.LEVEL_DISTRICT;
            }

            // onCommonLoaded gets the tapped row only after the prefs and targetLevel are updated.
            onCommonLoaded(summary);
        }
    }
}
