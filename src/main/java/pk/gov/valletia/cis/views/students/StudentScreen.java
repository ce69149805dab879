/*
 * Reads the section, report type, class, school and a free string from the intent, then hands
 * creation to the base activity. Summary report types are folded into their base types. Once
 * permissions are granted, the fragment for the type is placed in l_2 with those values as
 * arguments. For attendance, leaving with back requires confirmation.
 */
package pk.gov.valletia.cis.views.students;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.attendance2.AttendanceFragment;
import app.attendance2.BulkPromotionFragment;
import app.attendance2.ClassStudentListFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

import app.prefs.AppUtils;
import app.prefs.ScreenScaler;

public class StudentScreen extends BaseActivity {

    /**
     * Passed through unchanged to the fragment as EXTRA_STRING; null when the intent lacks it.
     */
    private String stringExtra;

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    /**
     * Yes calls the base class's onBackPressed directly, bypassing this class's override, so the
     * confirmation does not reopen itself.
     */
    private void confirmExit() {
        AppUtils.showSweetDialog(StudentScreen.this, getString(R.string.confirmClear), getString(R.string.Confirm), getString(R.string.yesLeave), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        StudentScreen.super.onBackPressed();
                    }
                }, getString(R.string.noStay), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, SweetAlertDialog.WARNING_TYPE);
    }

    @Override
    public void onBackPressed() {
        // Only attendance asks before leaving; every other type goes back at once.
        if (reportType == Constants.ReportType.ATTENDANCE) {
            confirmExit();
        }
        else{
            super.onBackPressed();
        }

    }

    private void showScreenFragment(Constants.ReportType screenType) {

        // A fragment already in l_2 is reused, but it still receives the new argument bundle
        // below.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.l_2);
        if (fragment == null) {

            // Attendance and bulk promotion get their own fragments; every other report type falls
            // back to the class student list.
            if (screenType == Constants.ReportType.ATTENDANCE) {
                fragment = new AttendanceFragment();
            }
            else if(screenType == Constants.ReportType.BULK_STUDENT_PROMOTION){
                fragment = new BulkPromotionFragment();
            }
            else {
                fragment = new ClassStudentListFragment();
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt(Constants.EXTRA_REPORT_TYPE, screenType.ordinal());
        bundle.putString(Constants.EXTRA_STRING,stringExtra);
        bundle.putInt(Constants.EXTRA_CLASS_ID, classId);
        bundle.putInt(Constants.EXTRA_SECTION_ID, sectionId);
        bundle.putInt(Constants.EXTRA_SCHOOL_ID, schoolId);

        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);

        getSupportFragmentManager().beginTransaction().replace(R.id.l_2,fragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout is inflated and scaled before it is set as content, so scaling applies to the
        // views as they first appear.
        View view = getLayoutInflater().inflate(R.layout.enrollment_layout, null);
        new ScreenScaler(this).scaleView(view);
        setContentView(view);

        Intent intent = getIntent();

        stringExtra = intent.getStringExtra(Constants.EXTRA_STRING);
        sectionId = intent.getIntExtra(Constants.EXTRA_SECTION_ID, 0);

        Constants.ReportType[] reportTypes = Constants.ReportType.values();
        int reportOrder = intent.getIntExtra(Constants.EXTRA_REPORT_TYPE, Constants.ReportType.ENROLLMENT.ordinal());
        reportType = reportTypes[reportOrder];
        // Summary types are mapped to their base types. For example, ATTENDANCE_SUMMARY opens
        // AttendanceFragment and also triggers the back confirmation.
        if (reportType == Constants.ReportType.ENROLLMENT_SUMMARY) {
            reportType = Constants.ReportType.ENROLLMENT;
        }
        else if (reportType == Constants.ReportType.ATTENDANCE_SUMMARY) {
            reportType = Constants.ReportType.ATTENDANCE;
        }

        classId = intent.getIntExtra(Constants.EXTRA_CLASS_ID, 0);

        schoolId = intent.getIntExtra(Constants.EXTRA_SCHOOL_ID, 0);

        // Called last, so every field read above is already set for the base activity's creation.
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        // The fragment is created only after permissions are granted, not in onCreate.
        showScreenFragment(reportType);
    }
}
