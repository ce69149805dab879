/*
 * Binds five views of a SpouseActivity (the list, the empty-state panel, the header row, the add
 * button and the search box) by resource id, casts each to its field's type and returns an
 * Unbinder for the activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;

import butterknife.Unbinder;

@SuppressWarnings("unchecked")
public class SpouseActivity$$ViewBinder<T extends SpouseActivity> implements ViewBinder {

    @Override
    public Unbinder bind(Finder viewFinder, Object target, Object source) {
        return bindViews(viewFinder, (T) target, source);
    }

    public Unbinder bindViews(Finder viewFinder, T target, Object source) {
        SpouseUnbinder unbinder = createUnbinder(target);

        View view;
        // Bindings run in order and each one throws if its id is missing or the view has the wrong
        // type, so a layout without one of these ids leaves the later fields unset.
        view = viewFinder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = viewFinder.castView(view, R.id.list, "field 'list'");
        view = viewFinder.findRequiredView(source, R.id.please_add_btn, "field 'pleaseAddBtn'");
        target.pleaseAddBtn = viewFinder.castView(view, R.id.please_add_btn, "field 'pleaseAddBtn'");
        view = viewFinder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = viewFinder.castView(view, R.id.header, "field 'header'");
        view = viewFinder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
        target.addBtn = viewFinder.castView(view, R.id.add_btn, "field 'addBtn'");
        view = viewFinder.findRequiredView(source, R.id.search, "field 'search'");
        target.search = viewFinder.castView(view, R.id.search, "field 'search'");
        return unbinder;
    }

    protected SpouseUnbinder createUnbinder(T target) {
        return new SpouseUnbinder(target);
    }

    protected static class SpouseUnbinder implements Unbinder {

        private SpouseActivity target;

        protected SpouseUnbinder(SpouseActivity target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Only the holder's reference is dropped; the activity's bound fields are left as they
            // are.
            this.target = null;
        }

    }
}
