/*
 * Hosts a CouncilMeetingListFragment: onCreate sets the layout, then puts a new instance of the
 * fragment into its container view.
 */
package pk.gov.valletia.cis.views.school_info;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.facility.form.CouncilMeetingListFragment;

import pk.gov.valletia.cis.R;

public class CouncilMeetingsActivity extends FragmentActivity {



    /**
     * Runs on every onCreate, so after a recreation the new instance replaces any fragment the
     * manager restored into the container.
     */
    private void showFragment()
    {

        CouncilMeetingListFragment councilMeetingListFragment = new CouncilMeetingListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, councilMeetingListFragment).commit();


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_council_meetings);

        showFragment();
    }
}
