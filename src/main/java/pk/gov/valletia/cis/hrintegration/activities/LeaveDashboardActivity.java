/*
 * Hosts the leave screens in one frame. onCreate inflates the layout, stores the fragment manager,
 * binds the label, reads two stored strings and then shows the leave list. showLeaveApplyForm
 * swaps in the apply form and records it on the back stack, while the first list fragment is not
 * recorded. onBackPressed pops only when more than one entry is stacked and otherwise defers to
 * the base class. Clicks are rate limited through a timestamp kept in ActivityRegistry.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.hrintegration.fragments.LeaveApplyFragment;
import pk.gov.valletia.cis.hrintegration.fragments.MyLeavesFragment;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

import app.prefs.SharedPrefs;

public class LeaveDashboardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.teacherInfoTextView)
    TextView teacherInfoTextView;

    private String mainValue;
    private String secondaryValue;

    MyLeavesFragment myLeavesFragment;
    FragmentManager fragmentManager;
    LeaveApplyFragment leaveApplyFragment;


    private void setupDashboard()
    {
        teacherInfoTextView.setText(Html.fromHtml(getTeacherLabel()));


        // to show fragment(s)
        myLeavesFragment = new MyLeavesFragment();
        showFragment(myLeavesFragment, false);
    }

    /**
     * Replaces whatever fragment is in frameLayout. fragmentManager must already be set, which
     * onCreate does before it calls setupDashboard.
     */
    private void showFragment(Fragment fragment, boolean saveInBackStack)

    {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.replace(R.id.frameLayout, fragment);
        // Only a stacked transaction can be undone by popBackStack. The initial list is shown
        // without it, so there is never an empty frame to go back to.
        if (saveInBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }


    public void showLeaveApplyForm()
    {
        leaveApplyFragment = new LeaveApplyFragment();
        showFragment(leaveApplyFragment, true);
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }


    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Example: after one call to showLeaveApplyForm the count is 1, which is not above 1, so
        // the base class handles the press. A second form makes the count 2, and one pop takes
        // place.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            Log.e(getClass().getName(), "onBackPressed if ");
            fragmentManager.popBackStack();
        } else {
            Log.e(getClass().getName(), "onBackPressed else ");
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        // Ignore clicks that come within a second of the last one.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000)
            return;
        // The timestamp is a static field of ActivityRegistry that the medical category screen
        // also writes, so a click there can also block one here. Example: last click at 5000 ms
        // and this one at 5600 ms gives a gap of 600, which is under 1000, so the click is
        // ignored.
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // With no connection a short toast is shown; nothing else follows in either case.
        if (!Utile.isNetworkAvailable(this)) {
            Toast.makeText(this, "" + getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.activity_leave_dashboard, null);
        setContentView(view);

        fragmentManager = getSupportFragmentManager();
        ButterKnife.bind(this);


        // Both keys fall back to an empty string when nothing is stored.
        mainValue = SharedPrefs.getString("hr_main_value", "");
        secondaryValue = SharedPrefs.getString("hr_secondary_value", "");

        setupDashboard();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuItem comes from the base class and is hidden only when the base class built the
        // menu; true is returned regardless.
        if (super.onCreateOptionsMenu(menu)) {
            menuItem.setVisible(false);
        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        TextView titleTextView = findViewById(R.id.toolbarTitleTextView);
        titleTextView.setText(getString(R.string.menu_leaves));
    }
}
