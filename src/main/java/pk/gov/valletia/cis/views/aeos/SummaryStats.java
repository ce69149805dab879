/*
 * Hosts the student statistics summary inside the shared summary screen. onCreate fixes the report
 * type and copies the "r_level" preference into "selected_level" before the base class runs.
 * showSelectedScreen then places a single summary fragment in the container and passes it the
 * type, index, level and title. Back presses go only to a registered listener.
 */
package pk.gov.valletia.cis.views.aeos;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.views.summaries.SummaryScreen;

public class SummaryStats extends SummaryScreen {

    public interface BackListener {
        void onBack();
    }

    private BackListener backListener;

    @Override
    public void showSelectedScreen() {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // A fragment already tagged with the report type name is reused and only gets fresh
        // arguments; otherwise a new AeoSummaryFragment2 is made.
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(reportType.name());
        if (fragment == null)
            fragment = new AeoSummaryFragment2();
        String selectedLevel = SharedPrefs.getString("selected_level", "");
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.SCREEN_TYPE_KEY, reportType.ordinal());
        bundle.putInt(Constants.SELECTED_INDEX_KEY, selectedIndex);
        bundle.putString(Constants.SELECTED_LEVEL_KEY, selectedLevel);
        // The label is derived from the same stored level that goes under SELECTED_LEVEL_KEY, so
        // the two always describe one level.
        bundle.putString(Constants.LEVEL_NAME_KEY, AppUtils.getSelectedCountLabel(selectedLevel));
        bundle.putString(Constants.TITLE_KEY, SharedPrefs.getString(Constants.TITLE_KEY, ""));
        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        transaction.replace(R.id.container_layout, fragment, reportType.name());
        transaction.commit();
    }

    @Override
    public boolean usesGridMenu() {
        return true;
    }

    @Override
    public void setToolbarTitle(String title) {
        // The passed title becomes the subtitle, while the main title always comes from
        // getCurrentTitle; the subtitle view is made visible on each call.
        super.setToolbarTitle(getCurrentTitle());
        ((TextView) findViewById(R.id._toolbar_subTitle_text)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id._toolbar_subTitle_text)).setText(title);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setListVisible(boolean visible) {
        tabGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOptionText(int index, String title) {
        // An index at or past the child count, or a missing tab group, leaves the labels
        // unchanged.
        if (tabGroup != null && index < tabGroup.getChildCount()) {
            ((RadioButton) tabGroup.getChildAt(index)).setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a listener the press is swallowed, because super is not called, so the activity
        // stays open.
        if (backListener != null)
            backListener.onBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        reportType = Constants.ReportType.STUDENT_STAT_SUMMARY;
        // Done before super.onCreate so the level stored under "r_level" is already in
        // "selected_level" when the base class runs; showSelectedScreen reads it later.
        SharedPrefs.putString("selected_level", SharedPrefs.getString("r_level", ""));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
    }
}
