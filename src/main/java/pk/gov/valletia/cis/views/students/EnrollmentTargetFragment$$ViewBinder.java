/*
 * Wires EnrollmentTargetFragment's seven view fields to the views in its layout, and routes clicks
 * on the save button to saveTargetsClicked. bind delegates to bindViews, which creates an unbinder
 * through the overridable createUnbinder, looks up and casts each view by id, and keeps the save
 * button in that unbinder. Calling unbind on the returned object reverses the binding.
 */
package pk.gov.valletia.cis.views.students;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

public class EnrollmentTargetFragment$$ViewBinder<T extends EnrollmentTargetFragment> implements ViewBinder<T> {

    /**
     * unbind clears the fragment's view fields and detaches the save button's click listener.
     */
    protected static class FragmentUnbinder implements Unbinder {

        /**
         * Kept only so unbind can detach the click listener set in bindViews.
         */
        View saveButtonView;
        private EnrollmentTargetFragment fragment;

        protected FragmentUnbinder(EnrollmentTargetFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void unbind() {
            // Nulling fragment at the end makes a second unbind call return here without doing
            // anything.
            if (fragment == null) {
                return;
            }
            if (saveButtonView != null) {
                saveButtonView.setOnClickListener(null);
                saveButtonView = null;
            }
            fragment.contentLayout = null;
            fragment.deadlineLayout = null;
            fragment.schoolCapacityEditor = null;
            fragment.deadlineTextView = null;
            fragment.totalTargetEditor = null;
            fragment.enrollTargetRecyclerView = null;
            fragment.btn_save_targets = null;
            fragment = null;
        }

    }


    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return bindViews(finder, target, source);
    }

    public Unbinder bindViews(Finder finder, final T target, Object source) {

        FragmentUnbinder unbinder = createUnbinder(target);

        View view;

        // Each view is required, so a layout missing any of these ids fails binding with the
        // quoted field description instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.rl_2, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.rl_2, "field 'contentLayout'");

        view = finder.findRequiredView(source, R.id.ll_1, "field 'deadlineLayout'");
        target.deadlineLayout = finder.castView(view, R.id.ll_1, "field 'deadlineLayout'");

        view = finder.findRequiredView(source, R.id.e_9, "field 'schoolCapacityEditor'");
        target.schoolCapacityEditor = finder.castView(view, R.id.e_9, "field 'schoolCapacityEditor'");

        view = finder.findRequiredView(source, R.id.t_5, "field 'deadlineTextView'");
        target.deadlineTextView = finder.castView(view, R.id.t_5, "field 'deadlineTextView'");

        view = finder.findRequiredView(source, R.id.e_10, "field 'totalTargetEditor'");
        target.totalTargetEditor = finder.castView(view, R.id.e_10, "field 'totalTargetEditor'");

        view = finder.findRequiredView(source, R.id.rv_main, "field 'enrollTargetRecyclerView'");
        target.enrollTargetRecyclerView = finder.castView(view, R.id.rv_main, "field 'enrollTargetRecyclerView'");

        // The description names both the field and the click method because this single view
        // serves both.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save_targets' and method 'saveTargetsClicked'");
        target.btn_save_targets = finder.castView(view, R.id.btn_save, "field 'btn_save_targets'");
        unbinder.saveButtonView = view;
        // The debouncing listener suppresses a rapid repeat click, so a double tap does not run
        // saveTargetsClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.saveTargetsClicked();
            }
        });

        return unbinder;
    }

    /**
     * Subclasses can override this to return their own unbinder type; bindViews only needs it to
     * expose saveButtonView.
     */
    protected FragmentUnbinder createUnbinder(T target) {
        return new FragmentUnbinder(target);
    }
}
