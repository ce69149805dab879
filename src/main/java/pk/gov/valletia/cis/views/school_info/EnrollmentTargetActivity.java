/*
 * Hosts an EnrollmentTargetFragment: onCreate sets the layout, then puts a new instance of the
 * fragment into its container view.
 */
package pk.gov.valletia.cis.views.school_info;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.facility.form.EnrollmentTargetFragment;

import pk.gov.valletia.cis.R;

public class EnrollmentTargetActivity extends FragmentActivity {


    /**
     * Runs on every onCreate, so after a recreation the new instance replaces any fragment the
     * manager restored into the container.
     */
    private void showFragment()
    {

        EnrollmentTargetFragment enrollmentTargetFragment = new EnrollmentTargetFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, enrollmentTargetFragment).commit();


    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrollment_target);

        showFragment();
    }
}
