/*
 * Hosts the results screens inside SummaryScreen and picks a fragment by screenType:
 * ResultsSummaryFragment with the tab index for PEC, LndResultsFragment otherwise. onCreate fixes
 * screenType to RESULTS before the base class runs. Back presses go only to the registered
 * SummaryStats listener.
 */
package pk.gov.valletia.cis.views.aeos;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.prefs.SharedPrefs;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.views.summaries.SummaryScreen;

public class ResultsMainScreen extends SummaryScreen {

    private SummaryStats.BackListener statsListener;

    /**
     * Builds the shared arguments and shows the fragment for the current screenType inside
     * main_content.
     */
    @Override
    public void showSelectedScreen() {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.SCREEN_TYPE, screenType.ordinal());
        bundle.putString(Constants.SELECTED_LEVEL, SharedPrefs.getString("selected_level", ""));
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction  ft = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(screenType.name());

        // Fragments are found by the tag screenType.name(), so arguments are attached only to a
        // newly created one; a reused fragment keeps its first bundle.
        if (fragment == null) {
            if (screenType == Constants.ReportType.PEC) {
                bundle.putInt(Constants.TAB_INDEX, tabIndex);
                fragment = new ResultsSummaryFragment();
            }
            else {
                fragment = new LndResultsFragment();
            }

            fragment.setArguments(bundle);
        }

        // Keeps the fragment instance across configuration changes of this activity.
        fragment.setRetainInstance(true);

        ft.replace(R.id.main_content, fragment, screenType.name());
        ft.commit();
    }

    @Override
    public boolean usesGridMenu() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class setup already sees RESULTS.
        screenType = Constants.ReportType.RESULTS;

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setToolbarTitle(String title) {
        super.setToolbarTitle(title);
        // reset_data is hidden again every time the title changes.
        findViewById(R.id.reset_data).setVisibility(View.GONE);
    }

    public void setStatsListener(SummaryStats.BackListener listener) {
        this.statsListener = listener;
    }

    /**
     * super.onBackPressed is never called, so with no listener set, a back press does nothing.
     */
    @Override
    public void onBackPressed() {
        if(statsListener != null) {
            statsListener.onBack();
        }
    }
}
