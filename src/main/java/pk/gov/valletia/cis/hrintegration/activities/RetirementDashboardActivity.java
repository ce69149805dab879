/*
 * Hosts the retirement screens in one frame layout. onCreate binds views and shows
 * MyRetirementsFragment without a back stack entry. showApplyFragment swaps in a new
 * RetirementApplyFragment and adds a back stack entry. onBackPressed pops a fragment while more
 * than one entry is stacked and otherwise uses the default back handling.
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
import pk.gov.valletia.cis.hrintegration.fragments.MyRetirementsFragment;
import pk.gov.valletia.cis.hrintegration.fragments.RetirementApplyFragment;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

public class RetirementDashboardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.teacherInfoTextView)
    TextView teacherInfoTextView;
    MyRetirementsFragment retirementsFragment;
    RetirementApplyFragment applyFragment;
    FragmentManager fragmentManager;

    /**
     * Replaces whatever fragment occupies frameLayout. When flag is true, the transaction is added
     * to the back stack so that popping it restores the previous fragment.
     */
    private void replaceFragment(Fragment fragment, boolean flag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayout, fragment);
        if(flag) transaction.addToBackStack(null);
        transaction.commit();
    }

    private void initContent() {
        teacherInfoTextView.setText(Html.fromHtml(getTeacherLabel()));
        retirementsFragment = new MyRetirementsFragment();
        // The first fragment is not added to the back stack, so the stack starts empty.
        replaceFragment(retirementsFragment, false);
    }

    /**
     * Each call creates a new fragment and stacks it. After one call the count is 1, so
     * onBackPressed passes control to super.onBackPressed.
     */
    public void showApplyFragment() {
        applyFragment = new RetirementApplyFragment();
        replaceFragment(applyFragment, true);
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentmanager = getSupportFragmentManager();
        int i = fragmentmanager.getBackStackEntryCount();
        // For example, after two showApplyFragment calls the count is 2 and one entry is popped
        // here; with a count of 1 or 0 the default handling runs.
        if(i > 1) {
            Log.e(getClass().getName(), "onBackPressed if ");
            fragmentmanager.popBackStack();
            return;
        } else {
            Log.e(getClass().getName(), "onBackPressed else ");
            super.onBackPressed();
            return;
        }
    }

    @Override
    public void onClick(View view) {
        // Applies the shared 1000 ms throttle. The only action is a connectivity toast when no
        // network is available.
        if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000L) return;
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        if(!Utile.isNetworkAvailable(this)) Toast.makeText(this, (new StringBuilder()).append("").append(getString(R.string.checkconnection)).toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        setContentView(View.inflate(this, R.layout.activity_retirement_dashboard, null));
        fragmentManager = getSupportFragmentManager();
        ButterKnife.bind(this);
        // initContent runs last because it needs both fragmentManager and the bound
        // teacherInfoTextView.
        initContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(super.onCreateOptionsMenu(menu)){
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView)findViewById(R.id.main_appNameTextView)).setText(getString(R.string.retirement));
    }
}
