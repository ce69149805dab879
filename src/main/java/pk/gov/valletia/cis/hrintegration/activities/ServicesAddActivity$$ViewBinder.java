/*
 * Fills the eight view fields of a ServicesAddActivity from a view source and returns an Unbinder
 * for that activity. Each field is looked up by resource id, cast to the field's declared type and
 * assigned directly, so those fields cannot be private. The returned unbinder only drops its own
 * reference to the activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;

import butterknife.Unbinder;

@SuppressWarnings("unchecked")
public class ServicesAddActivity$$ViewBinder<T extends ServicesAddActivity> implements ViewBinder {

    @Override
    public Unbinder bind(Finder viewFinder, Object target, Object source) {
        // The unchecked cast is why the class suppresses unchecked warnings; a target that is not
        // a ServicesAddActivity fails here with a ClassCastException.
        return bindViews(viewFinder, (T) target, source);
    }

    public Unbinder bindViews(Finder viewFinder, T target, Object source) {
        ServicesAddUnbinder unbinder = createUnbinder(target);

        View view;
        // Each pair looks the id up in source, where findRequiredView raises an error quoting the
        // description string if the view is missing, then castView converts it to the field's
        // type; bindings run in the order listed and the first failure stops the rest.
        view = viewFinder.findRequiredView(source, R.id.year, "field 'year'");
        target.year = viewFinder.castView(view, R.id.year, "field 'year'");
        view = viewFinder.findRequiredView(source, R.id.serviceyear, "field 'serviceyear'");
        target.serviceyear = viewFinder.castView(view, R.id.serviceyear, "field 'serviceyear'");
        view = viewFinder.findRequiredView(source, R.id.narrativepostheld, "field 'narrativepostheld'");
        target.narrativepostheld = viewFinder.castView(view, R.id.narrativepostheld, "field 'narrativepostheld'");
        view = viewFinder.findRequiredView(source, R.id.postheldfrom, "field 'postheldfrom'");
        target.postheldfrom = viewFinder.castView(view, R.id.postheldfrom, "field 'postheldfrom'");
        view = viewFinder.findRequiredView(source, R.id.postheldto, "field 'postheldto'");
        target.postheldto = viewFinder.castView(view, R.id.postheldto, "field 'postheldto'");
        view = viewFinder.findRequiredView(source, R.id.grade, "field 'grade'");
        target.grade = viewFinder.castView(view, R.id.grade, "field 'grade'");
        view = viewFinder.findRequiredView(source, R.id.department, "field 'department'");
        target.department = viewFinder.castView(view, R.id.department, "field 'department'");
        view = viewFinder.findRequiredView(source, R.id.station, "field 'station'");
        target.station = viewFinder.castView(view, R.id.station, "field 'station'");
        return unbinder;
    }

    protected ServicesAddUnbinder createUnbinder(T target) {
        return new ServicesAddUnbinder(target);
    }

    protected static class ServicesAddUnbinder implements Unbinder {

        private ServicesAddActivity target;

        protected ServicesAddUnbinder(ServicesAddActivity target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            this.target = null;
        }

    }
}
