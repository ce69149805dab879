/*
 * Binds EmolumentAddActivity's pay text field and allowances spinner from a source hierarchy and
 * fails if either id is missing or has another type. It returns an unbinder that nulls both fields
 * once.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import butterknife.Unbinder;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class EmolumentAddActivity$$ViewBinder<T extends EmolumentAddActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // A target of any other class fails at this cast before lookup.
        return bindViews(finder, (EmolumentAddActivity) target, source);
    }

    public Unbinder bindViews(Finder finder, EmolumentAddActivity target, Object source) {
        // createUnbinder is overridable so subclasses can provide their own unbinder.
        EmolumentAddUnbinder unbinder = createUnbinder(target);

        View view;
        view = (View) finder.findRequiredView(source, 2131298098, "field 'pay'");
        target.pay = (AppCompatEditText) finder.castView(view, 2131298098, "field 'pay'");
        view = (View) finder.findRequiredView(source, 2131296416, "field 'allowances'");
        target.allowances = (SearchableSpinner) finder.castView(view, 2131296416, "field 'allowances'");
        return unbinder;
    }

    protected EmolumentAddUnbinder createUnbinder(EmolumentAddActivity target) {
        return new EmolumentAddUnbinder(target);
    }

    protected static class EmolumentAddUnbinder implements Unbinder {
        private EmolumentAddActivity target;

        protected EmolumentAddUnbinder(EmolumentAddActivity target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            EmolumentAddActivity target = this.target;
            // A second unbind throws here because target was already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            // Nulls the two fields bindViews set.
            target.pay = null;
            target.allowances = null;

            this.target = null;
        }
    }
}
