/*
 * Lists the teachers stored in the local database in the shared report table, as the database
 * helper's getTeachersByGrade returns them, and opens a tapped teacher in AddTeacherActivity. The
 * Add button appears only when the current school's stored record allows teacher additions. The QR
 * scanner button is set up only for the teachers report type. Both buttons launch their own
 * activities from onClick.
 */
package pk.gov.valletia.cis.views.teachers;

import app.adapters.PersonAdapter;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import app.report.ReportTableFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.CommonInfo;
import pk.gov.valletia.cis.models.SchoolInfo;
import pk.gov.valletia.cis.models.Teacher;

public class TeacherListFragment extends ReportTableFragment {
    /**
     * Filled by loadData and shared with the adapter from createAdapter, so clearing and refilling
     * this same list changes what the adapter shows.
     */
    protected ArrayList teachers = new ArrayList();

    @Override
    public SummaryListAdapter createAdapter() {
        return new PersonAdapter(this.getActivity(), buildLayoutParams(), teachers, reportType, this);
    }

    @Override
    public String getEmptyMessage() {
        return MyApplication.getInstance().getResources().getString(R.string.no_teachers_found);
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"#", "Name", "CNIC", "Grade"};
    }

    @Override
    public ArrayList getItems() {
        return teachers;
    }

    @Override
    public void loadData() {
        teachers.clear();
        teachers.addAll(CisDatabaseHelper.getInstance().getTeachersByGrade());
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        titleText.setText(getString(R.string.heading_teachers));

        //first hide the addbutton ,and then check if it is allowed
        actionButton.setVisibility(View.GONE);

        // The school id from preferences, 0 when unset, is placed into a raw SQL condition on
        // school_idFk.
        String whereClause = "school_idFk = " + SharedPrefs.getInt("schools", 0);
        CisDatabaseHelper dbHelper = CisDatabaseHelper.getInstance();

        SchoolInfo info = dbHelper.getSchoolInfo(whereClause);
        if (info != null) {
            //show the add teachers button only if the school allows it
            if (AppUtils.emptyIfNullOrNull(info.getCanAddTeacher()).contentEquals("1")) {
                actionButton.setText(getString(R.string.add_teachers));
                actionButton.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == actionButton.getId()) {
            Intent i = new Intent(getActivity(), AddTeacherActivity.class);
            startActivity(i);
        } else if (v.getId() == qrButton.getId()) {
            Intent i = new Intent(getActivity(), TransferZXingQrCodeScannerActivity.class);
            startActivity(i);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState){
        View layoutView = super.onCreateView(inflater, container, savedInstanceState);
        // Registering this fragment as the listener here is what routes QR taps to onClick's
        // second branch.
        if (reportType == Constants.ReportType.TEACHERS) {
            //show qr button
            qrButton.setOnClickListener(this);
            qrButton.setVisibility(View.VISIBLE);
        }

        return layoutView;
    }

    @Override
    public void onItemClick(int selectedIndex) {
        // The adapter item is cast to Teacher, so the list must hold only Teacher objects. It
        // opens the same activity as the Add button, but with key_pk_id set to this teacher's
        // primary key.
        CommonInfo data = (Teacher) adapter.getItem(selectedIndex);
        Intent i = new Intent(getActivity(), AddTeacherActivity.class);
        i.putExtra("key_pk_id", data.getPk_id());
        startActivity(i);
    }
}
