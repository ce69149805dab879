/*
 * Binds the single contentView field of a ServicesDetailsActivity to the view with id content_view
 * in the given source, casting it to the field's type, and returns an Unbinder that holds the
 * activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;

import butterknife.Unbinder;

@SuppressWarnings("unchecked")
public class ServicesDetailsActivity$$ViewBinder<T extends ServicesDetailsActivity> implements ViewBinder {

    @Override
    public Unbinder bind(Finder viewFinder, Object target, Object source) {
        return bindViews(viewFinder, (T) target, source);
    }

    public Unbinder bindViews(Finder viewFinder, T target, Object source) {
        ServicesDetailsUnbinder unbinder = createUnbinder(target);

        View view;
        // findRequiredView raises an error naming 'contentView' when the id is absent, so the
        // field is not left null.
        view = viewFinder.findRequiredView(source, R.id.content_view, "field 'contentView'");
        target.contentView = viewFinder.castView(view, R.id.content_view, "field 'contentView'");
        return unbinder;
    }

    protected ServicesDetailsUnbinder createUnbinder(T target) {
        return new ServicesDetailsUnbinder(target);
    }

    protected static class ServicesDetailsUnbinder implements Unbinder {

        private ServicesDetailsActivity target;

        protected ServicesDetailsUnbinder(ServicesDetailsActivity target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Unbinding only clears this holder's reference; contentView on the activity keeps its
            // view.
            this.target = null;
        }

    }
}
