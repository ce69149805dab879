/*
 * Hosts the pension screens in one fragment container. onCreate inflates the layout, caches the
 * fragment manager, binds views and shows MyPensionsFragment without a back stack entry.
 * showApplyFragment swaps in PensionApplyFragment and records that change so back can return to
 * the list. onBackPressed pops the recorded history itself and leaves it to the default handling
 * once at most one entry remains.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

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

import pk.gov.valletia.cis.hrintegration.fragments.MyPensionsFragment;
import pk.gov.valletia.cis.hrintegration.fragments.PensionApplyFragment;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

public class PensionDashboardActivity extends BaseActivity implements View.OnClickListener {

	FragmentManager fragmentManager;
	MyPensionsFragment myPensionsFragment;
	PensionApplyFragment pensionApplyFragment;

	@BindView(R.id.teacher_info)
	TextView teacherInfoTextView;

	/**
	 * Replaces whatever the container holds. fragmentManager must be set first, which onCreate
	 * does before calling showPensions.
	 */
	private void replaceFragment(Fragment fragment, boolean tobackstack){

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.pensionFragmentContainer, fragment);
		if(tobackstack) {
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.commit();
	}

	private void showPensions(){

		teacherInfoTextView.setText(Html.fromHtml(getTeacherLabel()));
		myPensionsFragment = new MyPensionsFragment();
		replaceFragment(myPensionsFragment, false);
	}

	/**
	 * Creates a fresh fragment on every call, so each call adds one more back stack entry.
	 */
	public void showApplyFragment() {
		
		pensionApplyFragment = new PensionApplyFragment();
		replaceFragment(pensionApplyFragment, true);
	}

	@Override
	public boolean usesGridMenu() {
		return false;
	}

	@Override
	public void onBackPressed() {
		FragmentManager f = getSupportFragmentManager();
		// Pops only while more than one entry exists. With zero entries (the list alone) or one
		// entry (one apply screen on top), back goes to the activity's default handling.
		if(f.getBackStackEntryCount() > 1) {
			Log.e(getClass().getName(), "onBackPressed if ");
			f.popBackStack();
		}
		else{
			Log.e(getClass().getName(), "onBackPressed else ");
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {

		// Apart from the shared one-second guard, a click only checks connectivity and shows the
		// no-internet message when offline.
		if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000L){
			return;
		}
		ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

		if(! Utile.isNetworkAvailable(this)){
			Toast.makeText(PensionDashboardActivity.this, "" + getString(R.string.no_internet_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// This layout must contain pensionFragmentContainer, teacher_info and home_title_header,
		// since replaceFragment, the binder and onResume look them up.
		final View contentView = View.inflate( this, R.layout.upload_attachments_activity, null);
		setContentView(contentView);
		fragmentManager = getSupportFragmentManager();
		// Binding happens after setContentView and before showPensions, which writes to
		// teacherInfoTextView.
		ButterKnife.bind(this);
		showPensions();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		if (super.onCreateOptionsMenu(menu)) {

			menuItem.setVisible(false);
		}
		return true;
	}

	@Override
	public void onResume() {

		super.onResume();

		((TextView)findViewById(R.id.home_title_header)).setText(getString(R.string.my_pensions));
	}
}
