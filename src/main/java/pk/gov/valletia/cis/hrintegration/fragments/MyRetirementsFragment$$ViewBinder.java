/*
 * Binds the views of a MyRetirementsFragment to its fields. bind casts the target and hands off to
 * bindViews, which creates the unbinder first. It then looks up each required view in source by
 * resource ID, casts it to the field's widget type, and assigns list, pleaseAddBtn, header, addBtn
 * and search in turn. The returned InnerUnbinder comes from the overridable createUnbinder; its
 * unbind only drops its own reference to the fragment and leaves the bound fields set.
 */
package pk.gov.valletia.cis.hrintegration.fragments;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

public class MyRetirementsFragment$$ViewBinder<T extends MyRetirementsFragment> implements ViewBinder {

    protected static class InnerUnbinder implements Unbinder {
        /**
         * Nulled by unbind, so this unbinder stops holding the fragment after that call.
         */
        private MyRetirementsFragment target;

        protected InnerUnbinder(MyRetirementsFragment target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (MyRetirementsFragment) target, source);
    }


    public Unbinder bindViews(Finder finder, MyRetirementsFragment target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        // The description string passed with each ID names the field in the error Butter Knife
        // raises when the view is absent; the local is then reused for the next two lookups.
        View margin = (View) finder.findRequiredView(source, 2131297781, "field 'list'");
        target.list = (ListView)  finder.castView(margin, 2131297781, "field 'list'");
        margin = (View) finder.findRequiredView(source, 2131298154, "field 'pleaseAddBtn'");

        target.pleaseAddBtn = (LinearLayout)  finder.castView(margin, 2131298154, "field 'pleaseAddBtn'");
        margin = (View) finder.findRequiredView(source, 2131297594, "field 'header'");

        target.header = (LinearLayout)  finder.castView(margin, 2131297594, "field 'header'");
        View margin222 = (View) finder.findRequiredView(source, 2131299087, "field 'addBtn'");

        target.addBtn = (TextView)  finder.castView(margin222, 2131299087, "field 'addBtn'");

        View editTextview = (View) finder.findRequiredView(source, 2131298670, "field 'search'");

        target.search = (EditText)  finder.castView(editTextview, 2131298670, "field 'search'");
        return unbinder;
    }

    protected InnerUnbinder createUnbinder(MyRetirementsFragment target)
    {
        return new InnerUnbinder(target);
    }
}
