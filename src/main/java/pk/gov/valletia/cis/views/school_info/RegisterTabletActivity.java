/*
 * Hosts a TabletRegistrationFragment in fragment_container and adds it on every onCreate,
 * including recreation. It uses replace rather than add, so a restored fragment in the container
 * is swapped for a new one instead of stacked beside it.
 */
package pk.gov.valletia.cis.views.school_info;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.facility.form.TabletRegistrationFragment;
import pk.gov.valletia.cis.R;

public class RegisterTabletActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_tablet);

        addFragment();
    }

    private void addFragment()
    {
        TabletRegistrationFragment tabletRegistrationFragment = new TabletRegistrationFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, tabletRegistrationFragment).commit();
    }
}
