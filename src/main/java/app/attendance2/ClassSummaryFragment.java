/*
 * Lists per-class attendance summaries for the current reportType from the local database in three
 * columns. Tapping a row opens StudentScreen for that class section. The filter rows and the save
 * button are hidden, and an add-teacher button appears only when the school's info allows it. The
 * summaries list is shared by loadData, getItems and the adapter.
 */
package app.attendance2;

import app.adapters.ClassSummaryAdapter;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.ScreenScaler;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import app.report.ClassSectionFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SchoolInfo;
import pk.gov.valletia.cis.models.Summary;
import pk.gov.valletia.cis.views.students.StudentScreen;
import pk.gov.valletia.cis.R;

public class ClassSummaryFragment extends ClassSectionFragment {

    protected ArrayList summaries = new ArrayList<>();
    ClassSummaryAdapter adapter;

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Column widths are fractions of the screen width, 0.105 + 0.55 + 0.33 = 0.985, and each
        // row is 10% of the width tall. On a 1080 px screen that gives widths of 113, 594 and 356
        // with a height of 108.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                (int) (ScreenScaler.screenWidth * .105), (int) (ScreenScaler.screenWidth * .10));

        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                (int) (ScreenScaler.screenWidth * .55), (int) (ScreenScaler.screenWidth * .10));

        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                (int) (ScreenScaler.screenWidth * .33), (int) (ScreenScaler.screenWidth * .10));

        LinearLayout.LayoutParams[] params = new LinearLayout.LayoutParams[]{param1, param2, param3};

        // Only the second and third columns get a 2 px left margin; on a 1080 px screen the row
        // totals 1067 px.
        for (int c = 1; c < 3; c++) {
            params[c].setMargins(2, 0, 0, 0);
        }
        return params;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        adapter = new ClassSummaryAdapter(getActivity(), buildLayoutParams(), summaries, reportType, this);
        return adapter;
    }

    @Override
    public String getEmptyMessage() {
        return "No students data found.";
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"#", "Class", "Total"};
    }

    @Override
    public ArrayList getItems() {
        return summaries;
    }

    @Override
    public void loadData() {
        summaries.clear();
        // Clearing first means a repeated load replaces the rows instead of adding more.
        summaries.addAll(CisDatabaseHelper.getInstance().getAttendanceSummaries(reportType));
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();

        titleText.setText(getString(R.string.title_class_summary));
        nextButton.setVisibility(View.GONE);

        // The school id comes from preferences and is 0 when it was never stored.
        String condition = "school_idFk = " + SharedPrefs.getInt("schools", 0);
        SchoolInfo schoolList = CisDatabaseHelper.getInstance().getSchoolInfo(condition);
        // The button appears only when school info was found and its flag is exactly "1";
        // otherwise nextButton stays hidden.
        boolean canAdd = schoolList != null
                && AppUtils.emptyIfNullOrNull(schoolList.getCanAddTeacher()).contentEquals("1");
        if (canAdd) {
            nextButton.setText(getString(R.string.add_teacher));
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first, so the rows and the save button exist before they are
        // hidden.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootView.findViewById(R.id.classFilterRow).setVisibility(View.GONE);
        rootView.findViewById(R.id.listFilterRow).setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On returning to this screen, the rows are redrawn from the current contents of
        // summaries.
        if (adapter != null) {
            getItems();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        if (adapter != null) {
            // The last row never opens a screen; for example, with 5 rows a tap on position 4
            // returns here.
            if (position == adapter.getItems().size() - 1) {
                return;
            }
            Summary aeosSummary = (Summary) adapter.getItem(position);
            if (aeosSummary != null) {
                Intent studentIntent = new Intent(getActivity(), StudentScreen.class);
                // The section and class ids are held as text and converted with toInt before they
                // are put in the intent.
                studentIntent.putExtra(Constants.EXTRA_SECTION_ID, AppUtils.toInt(aeosSummary.getClass_section_id()));
                studentIntent.putExtra(Constants.EXTRA_POSITION, position);
                studentIntent.putExtra(Constants.EXTRA_CLASS_ID, AppUtils.toInt(aeosSummary.getClass_id()));
                studentIntent.putExtra(Constants.EXTRA_LIST_TYPE, reportType.ordinal());
                studentIntent.putExtra(Constants.EXTRA_DATA, extraData);
                startActivityForResult(studentIntent, 4445);
            }
        }
    }
}
