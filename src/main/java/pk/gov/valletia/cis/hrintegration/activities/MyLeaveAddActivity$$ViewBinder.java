/*
 * Fills each view field of MyLeaveAddActivity by looking up the required view in the source by
 * resource id and casting it to the field's widget type, then returns an unbinder that holds the
 * target. Binding has to finish before the activity touches any of these fields, since they stay
 * null until then. The quoted field description is the text ButterKnife uses in its error when a
 * view is missing or has the wrong type.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

public class MyLeaveAddActivity$$ViewBinder<T extends MyLeaveAddActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder comes from the overridable createUnbinder, so a subclass of this binder can
        // return its own unbinder type.
        ActivityUnbinder<T> unbinder = createUnbinder(target);

        target.typeSpinner = (SearchableSpinner) finder.castView((View) finder.findRequiredView(source, R.id.typeSpinner, "field 'typeSpinner'"), R.id.typeSpinner, "field 'typeSpinner'");
        target.from = (HelveticaTextView) finder.castView((View) finder.findRequiredView(source, R.id.from, "field 'from'"), R.id.from, "field 'from'");
        target.to = (HelveticaTextView) finder.castView((View) finder.findRequiredView(source, R.id.to, "field 'to'"), R.id.to, "field 'to'");
        target.no_of_days = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.no_of_days, "field 'no_of_days'"), R.id.no_of_days, "field 'no_of_days'");
        target.leave_purpose = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.leave_purpose, "field 'leave_purpose'"), R.id.leave_purpose, "field 'leave_purpose'");
        target.report_back = (HelveticaTextView) finder.castView((View) finder.findRequiredView(source, R.id.report_back, "field 'report_back'"), R.id.report_back, "field 'report_back'");
        target.save = (AppCompatButton) finder.castView((View) finder.findRequiredView(source, R.id.save, "field 'save'"), R.id.save, "field 'save'");
        return unbinder;
    }

    /**
     * Factory hook for bind; each call makes a new unbinder holding only the given target.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<>(target);
    }

    protected static class ActivityUnbinder<T extends MyLeaveAddActivity> implements Unbinder {
        private T target;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Only this reference is dropped; the activity's view fields keep their views after
            // unbind.
            this.target = null;
        }

    }
}
