/*
 * Binds EmolumentActivity's five view fields from a source view hierarchy and returns an unbinder
 * that nulls them again. bindViews looks up each id with findRequiredView and type-checks it with
 * castView. The fields are a ListView, two LinearLayouts, a FloatingActionButton and an EditText.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class EmolumentActivity$$ViewBinder<T extends EmolumentActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // A target that is not an EmolumentActivity fails at this cast before any lookup.
        return bindViews(finder, (EmolumentActivity) target, source);
    }

    public Unbinder bindViews(Finder finder, EmolumentActivity target, Object source) {
        // Overridable through createUnbinder, so a subclass binder can return its own unbinder.
        EmolumentUnbinder unbinder = createUnbinder(target);

        View view;
        // A missing id stops binding at that field and leaves the fields after it unset.
        view = (View) finder.findRequiredView(source, 2131297781, "field 'list'");
        target.list = (ListView) finder.castView(view, 2131297781, "field 'list'");
        view = (View) finder.findRequiredView(source, 2131298154, "field 'pleaseAddBtn'");
        target.pleaseAddBtn = (LinearLayout) finder.castView(view, 2131298154, "field 'pleaseAddBtn'");
        view = (View) finder.findRequiredView(source, 2131297594, "field 'header'");
        target.header = (LinearLayout) finder.castView(view, 2131297594, "field 'header'");
        view = (View) finder.findRequiredView(source, 2131296395, "field 'addBtn'");
        target.addBtn = (FloatingActionButton) finder.castView(view, 2131296395, "field 'addBtn'");
        view = (View) finder.findRequiredView(source, 2131298670, "field 'search'");
        target.search = (EditText) finder.castView(view, 2131298670, "field 'search'");
        return unbinder;
    }

    protected EmolumentUnbinder createUnbinder(EmolumentActivity target) {
        return new EmolumentUnbinder(target);
    }

    protected static class EmolumentUnbinder implements Unbinder {
        private EmolumentActivity target;

        protected EmolumentUnbinder(EmolumentActivity target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            EmolumentActivity target = this.target;
            // Unbinding twice fails here, because the first call cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            // Nulls the same five fields bindViews set, so the activity drops its view references.
            target.list = null;
            target.pleaseAddBtn = null;
            target.header = null;
            target.addBtn = null;
            target.search = null;

            // Clearing the reference releases the activity and marks this unbinder used.
            this.target = null;
        }
    }
}
