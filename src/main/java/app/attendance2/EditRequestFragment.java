/*
 * Lists student edit requests, either for the school or for the markaz, depending on the r_level
 * preference that onCreateView stores in userLevel. The action button opens StudentEditFragment to
 * add a request, and tapping a row opens the same dialog for that request. When the dialog reports
 * completion, onResume redraws the list. When hosted by WatchlistActivity, back navigation goes to
 * onBack, which stores the school selection and finishes the activity.
 */
package app.attendance2;

import app.adapters.EditRequestAdapter;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import app.report.ClassSectionFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.StudentEditRequest;
import pk.gov.valletia.cis.views.aeos.SummaryStats;
import pk.gov.valletia.cis.views.aeos.WatchlistActivity;
import pk.gov.valletia.cis.R;

public class EditRequestFragment extends ClassSectionFragment implements SummaryStats.BackListener, StudentEditFragment.EditCompleteListener {

    protected ArrayList editRequests = new ArrayList<>();
    EditRequestAdapter adapter;
    /**
     * Stays empty until onCreateView reads r_level, so the branches in getColumnHeaders and
     * loadData depend on that having run.
     */
    String userLevel = "";

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Same layout as the class summary: widths of 10.5%, 55% and 33% of the screen, a height
        // of 10%, and a 2 px left margin on the last two columns.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                (int) (ScreenScaler.screenWidth * .105), (int) (ScreenScaler.screenWidth * .10));

        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                (int) (ScreenScaler.screenWidth * .55), (int) (ScreenScaler.screenWidth * .10));

        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                (int) (ScreenScaler.screenWidth * .33), (int) (ScreenScaler.screenWidth * .10));

        LinearLayout.LayoutParams[] params = new LinearLayout.LayoutParams[]{param1, param2, param3};

        for (int c = 1; c < 3; c++) {
            params[c].setMargins(2, 0, 0, 0);
        }
        return params;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        adapter = new EditRequestAdapter(getActivity(), buildLayoutParams(), editRequests, reportType, this);
        return adapter;
    }

    @Override
    public String getEmptyMessage() {
        return "There are no Edit Requests";
    }

    @Override
    public String[] getColumnHeaders() {
        // School users see the student name and class; other levels see the school and the student
        // name.
        if (userLevel.equalsIgnoreCase(Constants.SCHOOL_LEVEL)) {
            return new String[]{"#", "Name", "Class"};
        } else {
            return new String[]{"#", "School", "Student Name"};
        }
    }

    @Override
    public ArrayList getItems() {
        return editRequests;
    }

    @Override
    public void loadData() {
        editRequests.clear();
        // The level chosen here decides which query fills the list; clearing first keeps rows from
        // adding up over repeated loads.
        if (userLevel.equalsIgnoreCase(Constants.SCHOOL_LEVEL)) {
            editRequests.addAll(CisDatabaseHelper.getInstance().getSchoolEditRequests());
        } else {
            editRequests.addAll(CisDatabaseHelper.getInstance().getMarkazEditRequests());
        }
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
    }

    private void openEditDialog(StudentEditRequest editRequest, boolean isAdd) {
        // Each call creates a new dialog with this fragment as its completion listener. An add
        // passes a null request with isAdd set to true.
        StudentEditFragment frag = new StudentEditFragment(editRequest, isAdd, this);
        frag.show(getChildFragmentManager(), "");
    }

    @Override
    public void onEditComplete() {
        // onResume redraws the rows from editRequests; it does not call loadData itself.
        onResume();
    }

    @Override
    public void onBack() {
        // Copies the current school id into selected_schools before the activity finishes.
        SharedPrefs.putInt("selected_schools", SharedPrefs.getInt("schools", 0));
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only WatchlistActivity gets this fragment as its back listener; other hosts handle back
        // on their own.
        if (context instanceof WatchlistActivity) {
            WatchlistActivity activity = (WatchlistActivity) context;
            if (activity != null) activity.setBackListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Only btAdd is handled; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.btAdd:
                openEditDialog(null, true);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootView.findViewById(R.id.classFilterRow).setVisibility(View.GONE);
        rootView.findViewById(R.id.listFilterRow).setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);

        // The action button is relabelled and routed to onClick, then hidden again for the
        // view-only level.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(getString(R.string.edit_request));
        actionButton.setOnClickListener(this);

        userLevel = SharedPrefs.getString("r_level", "");
        if (userLevel.equalsIgnoreCase(Constants.VIEW_ONLY_LEVEL)) {
            actionButton.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When no adapter exists yet, createAdapter builds one over editRequests and stores it in
        // the field, so later resumes take the notify branch.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            createAdapter();
        }
    }

    @Override
    public void onItemClick(int position) {
        StudentEditRequest editRequest = (StudentEditRequest) adapter.getItem(position);
        openEditDialog(editRequest, false);
    }
}
