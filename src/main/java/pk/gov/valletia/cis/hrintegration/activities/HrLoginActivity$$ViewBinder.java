/*
 * Binds the login screen's teacherInfoTextView to the view found by id in the given source and
 * returns an unbinder holding the activity. Unbinding only clears the unbinder's own reference to
 * the activity; teacherInfoTextView stays assigned.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

public class HrLoginActivity$$ViewBinder<T extends HrLoginActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        HrLoginUnbinder unbinder = createUnbinder(target);
        target.teacherInfoTextView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131298972, "field 'teacherInfoTextView'"), 2131298972, "field 'teacherInfoTextView'");
        return unbinder;
    }

    /**
     * A separate protected factory method, so a subclass binder can return its own unbinder type.
     */
    protected HrLoginUnbinder createUnbinder(HrLoginActivity target) {
        return new HrLoginUnbinder(target);
    }

    protected static class HrLoginUnbinder implements Unbinder {
        private HrLoginActivity target;

        protected HrLoginUnbinder(HrLoginActivity target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            this.target = null;
        }
    }
}
