/*
 * Binds the five form views of TrainingAddActivity to its fields by resource id. bind casts the
 * target and hands the work to bindFields. bindFields finds each view in source, casts it to the
 * type of its field, and returns an unbinder that holds the activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import pk.gov.valletia.cis.hrintegration.R;

public class TrainingAddActivity$$ViewBinder<T extends TrainingAddActivity> implements ViewBinder  {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindFields(finder, (TrainingAddActivity) target, source);
    }

    /**
     * ButterKnife's findRequiredView fails, quoting the field name, when source has no view with
     * that id, and castView fails the same way when the view has another type. The layout ids and
     * the field types must therefore agree.
     */
    public Unbinder bindFields(Finder finder, TrainingAddActivity target, Object source) {
        ViewBinderUnbinder unbinder = createUnbinder(target);


        View view;

        view = (View) finder.findRequiredView(source, R.id.institution, "field 'institution'");
        target.institution = (AppCompatEditText) finder.castView(view, R.id.institution,
                "field 'institution'");

        view = (View) finder.findRequiredView(source, R.id.country, "field 'country'");
        target.country = (SearchableSpinner) finder.castView(view, R.id.country,
                "field 'country'");

        view = (View) finder.findRequiredView(source, R.id.from, "field 'from'");
        target.from = (AppCompatButton) finder.castView(view, R.id.from,
                "field 'from'");

        view = (View) finder.findRequiredView(source, R.id.to, "field 'to'");
        target.to = (AppCompatButton) finder.castView(view, R.id.to,
                "field 'to'");

        view = (View) finder.findRequiredView(source, R.id.particular, "field 'particular'");
        target.particular = (AppCompatEditText) finder.castView(view, R.id.particular,
                "field 'particular'");

        return unbinder;
    }

    /**
     * bindFields gets its unbinder only through this method, so a subclass of the binder can
     * return a different unbinder.
     */
    protected ViewBinderUnbinder createUnbinder(TrainingAddActivity target) {
        return new ViewBinderUnbinder(target);
    }

    protected static class ViewBinderUnbinder implements Unbinder {
        private TrainingAddActivity target;

        protected ViewBinderUnbinder(TrainingAddActivity target) {
            this.target = target;
        }

        /**
         * Drops only the held activity reference; the view fields already set on the activity keep
         * their values.
         */
        @Override
        public void unbind() {
            this.target = null;
        }

    }

}
