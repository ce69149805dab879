/*
 * Binds the activity's teacher info text, type label, tab group and fragment container from the
 * source and wires the submitted and new application tabs to submittedAppTabClicked and
 * newAppTabClicked. Each lookup is required, so a layout missing any of these ids makes the bind
 * fail. The two tab views are kept on the returned unbinder, which on unbind only clears its
 * activity reference.
 */
package pk.gov.valletia.cis.views.teachers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;
import butterknife.Unbinder;
import pk.gov.valletia.cis.R;

public class PrincipalPostNavigationActivity$$ViewBinder<T extends PrincipalPostNavigationActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        target.teacherInfoTextView = finder.castView((View) finder.findRequiredView(source, R.id.teacherInfoTextView, "field 'teacherInfoTextView'"), R.id.teacherInfoTextView, "field 'teacherInfoTextView'");
        target.transferAppTypeLabelView = finder.castView((View) finder.findRequiredView(source, R.id.transferAppTypeLabelView, "field 'transferAppTypeLabelView'"), R.id.transferAppTypeLabelView, "field 'transferAppTypeLabelView'");
        target.tabsGroup = finder.castView((View) finder.findRequiredView(source, R.id.tabsGroup, "field 'tabsGroup'"), R.id.tabsGroup, "field 'tabsGroup'");
        target.fragmentContainerLayout = finder.castView((View) finder.findRequiredView(source, R.id.fragmentContainerLayout, "field 'fragmentContainerLayout'"), R.id.fragmentContainerLayout, "field 'fragmentContainerLayout'");
        // The description string names the handler method, so a failed lookup reports which click
        // binding needed this view.
        unbinder.submittedTabView = (View) finder.findRequiredView(source, R.id.submittedAppTab, "method 'submittedAppTabClicked'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a tab runs the
        // handler once instead of starting two loads.
        unbinder.submittedTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submittedAppTabClicked();
            }
        });
        unbinder.newTabView = (View) finder.findRequiredView(source, R.id.newAppTab, "method 'newAppTabClicked'");
        unbinder.newTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.newAppTabClicked();
            }
        });
        return unbinder;
    }

    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder(target);
    }

    
    protected static class ActivityUnbinder<T extends PrincipalPostNavigationActivity> implements Unbinder {
        
        private T activity;
        /**
         * Kept so the unbinder holds the exact views whose click listeners were set during bind.
         */
        View submittedTabView;
        View newTabView;

        protected ActivityUnbinder(T activity) {
            this.activity = activity;
        }

        @Override
        public void unbind() {
            // The tab click listeners set during bind stay attached; unbind clears only this
            // reference to the activity.
            this.activity = null;
        }
    }
}
