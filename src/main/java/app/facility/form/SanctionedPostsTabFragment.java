/*
 * Hosts the sanctioned-posts screen: two segmented tabs that each put a new
 * SanctionedPostsFragment for Teachers or Non-Teachers into fragment_container, plus an add-post
 * button. onCreateView reads the report type, month and year from its arguments, and each tab
 * switch forwards them to the child together with the post type. When the view is created, the
 * teachers tab is checked and its list shown.
 */
package app.facility.form;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;
import app.prefs.SharedPrefs;

import info.hoang8f.android.segmented.SegmentedGroup;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.views.support_staff.AddSanctionedPostActivity;
import pk.gov.valletia.cis.widgets.HelveticaButton;

public class SanctionedPostsTabFragment extends BaseFragment {

    /**
     * Each switch creates a new child fragment instead of reusing one, so its rows are loaded
     * again, and replace removes the previous child. commitAllowingStateLoss lets the swap run
     * even after state has been saved, though such a swap can be lost on restore.
     */
    private void showNonTeacherPosts() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_POSTS_TYPE", "Non-Teachers");
        // The report type travels as its ordinal, so reordering the ReportType constants changes
        // what a receiver reads back.
        bundle.putInt(Constants.KEY_REPORT_TYPE, reportType.ordinal());
        bundle.putInt(Constants.KEY_SELECTED_MONTH, selectedMonth);
        bundle.putInt(Constants.KEY_SELECTED_YEAR, selectedYear);
        Fragment fragment = new SanctionedPostsFragment();
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    private void showTeacherPosts() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_POSTS_TYPE", "Teachers");
        bundle.putInt(Constants.KEY_REPORT_TYPE, reportType.ordinal());
        bundle.putInt(Constants.KEY_SELECTED_MONTH, selectedMonth);
        bundle.putInt(Constants.KEY_SELECTED_YEAR, selectedYear);
        Fragment fragment = new SanctionedPostsFragment();
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Passes, as the type extra, the type of the SanctionedPostsFragment created most recently,
     * read through its static currentPostsType.
     */
    private void openAddPostActivity() {
        Intent intent = new Intent(getActivity(), AddSanctionedPostActivity.class);
        intent.putExtra("type", SanctionedPostsFragment.currentPostsType);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // The year falls back to 0 when the key is absent, the month also defaults to 0 and
            // the report type defaults to ENROLLMENT.
            selectedYear = getArguments().containsKey(Constants.KEY_SELECTED_YEAR)
                    ? bundle.getInt(Constants.KEY_SELECTED_YEAR, 0) : 0;
            // values()[...] needs a stored ordinal within the range of the enum.
            reportType = Constants.ReportType.values()[bundle.getInt(Constants.KEY_REPORT_TYPE,
                        Constants.ReportType.ENROLLMENT.ordinal())];
            selectedMonth = bundle.getInt(Constants.KEY_SELECTED_MONTH, 0);
        }

        return inflater.inflate(R.layout.fragment_sanctioned_posts, null);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first segment is checked in code so the selected tab matches the teacher list shown
        // right after.
        RadioButton radioButton = (RadioButton) ((SegmentedGroup)
                view.findViewById(R.id.segmented_tabs)).getChildAt(0);
        radioButton.setChecked(true);
        showTeacherPosts();

        HelveticaButton addPostButton = view.findViewById(R.id.button_add_post);
        // Adding posts is offered only when PREF_ADD_POSTS_ALLOWED is 1.
        if (SharedPrefs.getInt(Constants.PREF_ADD_POSTS_ALLOWED, 0) == 1) {
            addPostButton.setVisibility(View.VISIBLE);
        } else {
            addPostButton.setVisibility(View.GONE);
        }

        addPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddPostActivity();
            }
        });

        // Each click replaces the child, including a click on the tab that is already selected.
        view.findViewById(R.id.radio_teachers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTeacherPosts();
            }
        });

        view.findViewById(R.id.radio_non_teachers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNonTeacherPosts();
            }
        });
    }
}
