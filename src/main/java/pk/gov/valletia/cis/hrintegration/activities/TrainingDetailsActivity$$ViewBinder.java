/*
 * Binds TrainingDetailsActivity's content_view layout to its contentView field. bind casts the
 * target and hands the work to bindFields, which returns an unbinder that holds the activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pk.gov.valletia.cis.hrintegration.R;

public class TrainingDetailsActivity$$ViewBinder<T extends TrainingDetailsActivity> implements ViewBinder  {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindFields(finder, (TrainingDetailsActivity) target, source);
    }

    public Unbinder bindFields(Finder finder, TrainingDetailsActivity target, Object source) {
        ViewBinderUnbinder unbinder = createUnbinder(target);


        View view;


        // Fails, naming 'contentView', when the layout has no content_view or it is not a
        // LinearLayout.
        view = (View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
        target.contentView = (LinearLayout) finder.castView(view, R.id.content_view,
                "field 'contentView'");

        return unbinder;
    }

    protected ViewBinderUnbinder createUnbinder(TrainingDetailsActivity target) {
        return new ViewBinderUnbinder(target);
    }

    protected static class ViewBinderUnbinder implements Unbinder {
        private TrainingDetailsActivity target;

        protected ViewBinderUnbinder(TrainingDetailsActivity target) {
            this.target = target;
        }

        /**
         * Clears only the held activity reference; contentView stays set.
         */
        @Override
        public void unbind() {
            this.target = null;
        }

    }

}
