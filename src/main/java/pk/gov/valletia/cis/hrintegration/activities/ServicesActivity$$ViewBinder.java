/*
 * Binds five views of ServicesActivity by id: the list, the empty-state panel, the list header,
 * the add button and the search field. bind casts the target and delegates to bindFields, which
 * creates the unbinder first and then casts and assigns each required view. unbind only clears the
 * unbinder's reference to the activity and leaves the fields set.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pk.gov.valletia.cis.R;

public class ServicesActivity$$ViewBinder<T extends ServicesActivity>
    implements ViewBinder
{

    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        return bindFields(finder, (ServicesActivity)target, source);
    }

    public Unbinder bindFields(Finder finder, ServicesActivity target, Object source)
    {
        ActivityUnbinder unbinder = createUnbinder(target);
        // Every lookup is required, so a layout missing any of these ids fails binding here
        // instead of leaving a field null for onCreate.
        target.list = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
        target.pleaseAddBtn = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.pleaseAddBtn, "field 'pleaseAddBtn'"), R.id.pleaseAddBtn, "field 'pleaseAddBtn'");
        target.header = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'");
        target.addBtn = (FloatingActionButton)finder.castView((View)finder.findRequiredView(source, R.id.addbtn, "field 'addBtn'"), R.id.addbtn, "field 'addBtn'");
        target.search = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'");
        return unbinder;
    }

    protected ActivityUnbinder createUnbinder(ServicesActivity servicesactivity)
    {
        return new ActivityUnbinder(servicesactivity);
    }

    protected static class ActivityUnbinder implements Unbinder
    {
        private ServicesActivity target;

        protected ActivityUnbinder(ServicesActivity target)
        {
            this.target = target;
        }

        @Override
        public void unbind() {
            this.target = null;
        }
    }
}
