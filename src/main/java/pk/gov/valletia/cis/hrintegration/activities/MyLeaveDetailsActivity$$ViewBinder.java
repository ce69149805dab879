/*
 * Fills the single contentView field of MyLeaveDetailsActivity by looking up its required view by
 * id and casting it to LinearLayout, then returns an unbinder that holds the target.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pk.gov.valletia.cis.R;

public class MyLeaveDetailsActivity$$ViewBinder<T extends MyLeaveDetailsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        target.contentView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.contentView, "field 'contentView'"), R.id.contentView, "field 'contentView'");
        return unbinder;
    }

    /**
     * Overridable factory; each bind gets a new unbinder holding the given target.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<>(target);
    }

    protected static class ActivityUnbinder<T extends MyLeaveDetailsActivity> implements Unbinder {
        private T target;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Only this reference is cleared; the activity's contentView field keeps its view.
            this.target = null;
        }

    }
}
