/*
 * Lists the school's support staff, read from the local database, in a report table and opens the
 * staff form to add one or edit one. loadData refills the staff list, and createAdapter hands that
 * same list to a PersonAdapter with this fragment as its listener. The click callbacks then start
 * AddSupportStaffActivity.
 */
package nonteaching;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.adapters.PersonAdapter;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import app.report.ReportTableFragment;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SchoolInfo;
import pk.gov.valletia.cis.models.SupportStaff;
import pk.gov.valletia.cis.views.support_staff.AddSupportStaffActivity;

/**
 * Table of the school's support (non-teaching) staff for the staff report screen, as
 * TeacherListFragment lists the teachers. A row opens AddSupportStaffActivity in edit mode.
 */
public class NonTeachingFragment extends ReportTableFragment {
    /**
     * One list instance serves the fragment's whole life: createAdapter passes it and getItems
     * returns it, so loadData empties and refills it in place rather than assigning a new list.
     */
    protected ArrayList staff = new ArrayList();

    @Override
    public SummaryListAdapter createAdapter() {
        return new PersonAdapter(this.getActivity(), buildLayoutParams(), staff, reportType, this);
    }

    @Override
    public String getEmptyMessage() {
        return MyApplication.getInstance().getResources().getString(R.string.no_support_staff_found);
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"#", "Name", "CNIC", "Grade"};
    }

    @Override
    public ArrayList getItems() {
        return staff;
    }

    @Override
    public void loadData() {
        // Clearing first keeps a reload from stacking a second copy of every row; an empty result
        // from the database leaves the list empty.
        staff.clear();
        staff.addAll(CisDatabaseHelper.getInstance().getSupportStaff());
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        titleText.setText(getString(R.string.heading_support_staff));
        // Hidden first so that each call starts from hidden. The button comes back only when a
        // school row matches the stored "schools" id (0 when the default is used) and that row's
        // add flag is exactly the string "1".
        actionButton.setVisibility(View.GONE);

        // Same rule as the teachers list: the school's add flag shows the add button.
        SchoolInfo info = CisDatabaseHelper.getInstance()
                .getSchoolInfo("school_idFk = " + SharedPrefs.getInt("schools", 0));
        if (info != null && AppUtils.emptyIfNullOrNull(info.getCanAddTeacher()).contentEquals("1")) {
            actionButton.setText(getString(R.string.enroll_support_staff));
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == actionButton.getId()) {
            startActivity(new Intent(getActivity(), AddSupportStaffActivity.class));
        }
    }

    @Override
    public void onItemClick(int selectedIndex) {
        // selectedIndex indexes the adapter's items. The row's pk id travels with the edit-mode
        // flag, while the action button in onClick starts the same activity with neither extra.
        SupportStaff data = (SupportStaff) adapter.getItem(selectedIndex);
        Intent i = new Intent(getActivity(), AddSupportStaffActivity.class);
        i.putExtra(Constants.EXTRA_EDIT_MODE, true);
        i.putExtra(Constants.EXTRA_PK_ID, data.getPk_id());
        startActivity(i);
    }
}
