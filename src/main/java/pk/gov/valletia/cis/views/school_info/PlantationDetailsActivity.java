/*
 * Shows a TreeListFragment in fragment_container and has no other logic. The fragment is added
 * only when there is no saved state, because after recreation the fragment manager restores the
 * earlier fragment, and adding again would stack a second copy.
 */
package pk.gov.valletia.cis.views.school_info;

import android.os.Bundle;

import app.facility.form.TreeListFragment;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

public class PlantationDetailsActivity extends BaseActivity {


    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plantation_details);

        if (savedInstanceState == null) {
            addFragment();
        }
    }

    /**
     * A new TreeListFragment is created on onCreate when there is no saved state.
     */
    private void addFragment() {
        TreeListFragment treeListFragment = new TreeListFragment();
        // commitAllowingStateLoss lets the transaction go through even if the activity's state has
        // already been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, treeListFragment).commitAllowingStateLoss();
    }

}
