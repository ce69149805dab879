/*
 * Hosts EnrollmentTargetFragment in the continer container, adding it only on first creation.
 */
package pk.gov.valletia.cis.views.students;

import android.os.Bundle;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

public class EnrollmentTargetsActivity extends BaseActivity {

    @Override
    public boolean usesGridMenu() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_targets);
        // After a recreation the fragment manager restores the earlier fragment, so adding again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showTargetsFragment();
        }
    }

    private void showTargetsFragment() {
        EnrollmentTargetFragment fragment = new EnrollmentTargetFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.continer, fragment).commitAllowingStateLoss();
    }
}
