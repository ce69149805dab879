/*
 * Binds the content container of QualificationDetailsActivity. bind casts the target and calls
 * bindFields, which finds the required view by id and assigns it to contentView. The returned
 * unbinder only drops its own reference to the activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

public class QualificationDetailsActivity$$ViewBinder<T extends QualificationDetailsActivity>
    implements ViewBinder
{

    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        return bindFields(finder, (QualificationDetailsActivity)target, source);
    }

    public Unbinder bindFields(Finder finder, QualificationDetailsActivity target, Object source)
    {
        ActivityUnbinder unbinder = createUnbinder(target);
        // A layout without contentview fails binding here, so onCreate always has a container to
        // add rows to.
        target.contentView = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.contentview, "field 'contentView'"), R.id.contentview, "field 'contentView'");
        return unbinder;
    }

    protected ActivityUnbinder createUnbinder(QualificationDetailsActivity qualificationdetailsactivity)
    {
        return new ActivityUnbinder(qualificationdetailsactivity);
    }

    protected static class ActivityUnbinder implements Unbinder
    {
        private QualificationDetailsActivity target;

        protected ActivityUnbinder(QualificationDetailsActivity target)
        {
            this.target = target;
        }

        @Override
        public void unbind() {
            this.target = null;
        }
    }
}
