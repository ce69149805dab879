/*
 * Connects the five views AssetsActivity uses to its fields: the record list, the empty-state
 * prompt, the column header, the add button and the search box. bindViews finds each by a numeric
 * id with findRequiredView, casts it to the field's type and assigns it. It then returns an
 * AssetsUnbinder that holds the activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AssetsActivity$$ViewBinder<T extends AssetsActivity> implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (AssetsActivity) target, source);
    }

    public Unbinder bindViews(Finder finder, final AssetsActivity target, Object source) {
        AssetsUnbinder unbinder = createUnbinder(target);


        target.list = (ListView) finder.castView((View) finder.findRequiredView(source, 2131297781, "field 'list'"), 2131297781, "field 'list'");

        target.pleaseAddBtn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131298154, "field 'pleaseAddBtn'"), 2131298154, "field 'pleaseAddBtn'");

        target.header = (LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131297594, "field 'header'"), 2131297594, "field 'header'");

        target.addBtn = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, 2131296395, "field 'addBtn'"), 2131296395, "field 'addBtn'");

        target.search = (EditText) finder.castView((View) finder.findRequiredView(source, 2131298670, "field 'search'"), 2131298670, "field 'search'");


        return unbinder;
    }

    /**
     * Protected, so a subclass may override it to return its own AssetsUnbinder subtype.
     */
    protected AssetsUnbinder createUnbinder(AssetsActivity target) {
        return new AssetsUnbinder(target);
    }

    protected static class AssetsUnbinder implements Unbinder {

        private AssetsActivity target;

        protected AssetsUnbinder(AssetsActivity target) {
            this.target = target;
        }

        /**
         * Clears only its own activity reference, leaving all five view fields set; a repeated
         * call throws IllegalStateException.
         */
        public void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.target = null;
            }
        }
    }
}
