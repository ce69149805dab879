/*
 * Summary screen variant that shows AeoSummaryFragment in the content area, puts the team name in
 * an extra toolbar field and hands Back to a registered listener. showSelectedScreen packs the
 * report type, tab index, selected level, filter and count label into fragment arguments, and
 * reuses any fragment already tagged with the report type name.
 */
package pk.gov.valletia.cis.views.aeos;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.prefs.AppUtils;
import app.prefs.SharedPrefs;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.views.summaries.SummaryScreen;

public class AEOTeacherScreen extends SummaryScreen {

    private SummaryStats.BackListener onBackPressedListener;

    @Override
    public void showSelectedScreen() {
        Fragment summaries;

        Bundle bundle = new Bundle();
        String selected_level = SharedPrefs.getString("selected_level", "");
        bundle.putInt(Constants.REPORT_TYPE_KEY, reportType.ordinal());
        bundle.putInt(Constants.TAB_INDEX_KEY, tabIndex);
        bundle.putString(Constants.SELECTED_LEVEL_KEY, selected_level);
        bundle.putString(Constants.SELECTED_FILTER_KEY, SharedPrefs.getString(Constants.SELECTED_FILTER_KEY, ""));
        bundle.putString(Constants.SELECTED_COUNT_LABEL_KEY, AppUtils.getSelectedCountLabel(selected_level));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        summaries = getSupportFragmentManager().findFragmentByTag(reportType.name());
        // Arguments are set only on a newly created fragment; a reused one keeps the level and
        // filter it was created with, even if the preferences have changed since.
        if (summaries == null) {
            summaries = new AeoSummaryFragment();
            summaries.setArguments(bundle);
        }
        summaries.setRetainInstance(true);
        transaction.replace(R.id.content_layout, summaries, reportType.name());
        transaction.commit();
    }

    @Override
    public boolean usesGridMenu() {
        return true;
    }

    @Override
    public void setToolbarTitle(String team) {
        // The title comes from getCurrentTitle, and the team argument only fills the extra toolbar
        // field.
        super.setToolbarTitle(getCurrentTitle());
        ((TextView) findViewById(R.id.toolbar_extra)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.toolbar_extra)).setText(team);
    }

    public void setOnBackPressedListener(SummaryStats.BackListener backPressedListener) {
        onBackPressedListener = backPressedListener;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so with no listener registered Back does nothing.
        if (onBackPressedListener != null) {
            onBackPressedListener.onBack();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate as the default: the grid's report type in the intent
        // (AEO_TEACHER_SUMMARY) replaces it there, and that name serves as the fragment tag.
        reportType = Constants.ReportType.TEACHERS;
        super.onCreate(savedInstanceState);
    }
}
