/*
 * Binds teacherInfoTextView of RetirementDashboardActivity. bind casts the target and calls
 * bindFields, which finds the required view by id and assigns it. The returned unbinder only
 * clears its own reference to the activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

public class RetirementDashboardActivity$$ViewBinder<T extends RetirementDashboardActivity>
    implements ViewBinder
{

    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        return bindFields(finder, (RetirementDashboardActivity)target, source);
    }

    public Unbinder bindFields(Finder finder, RetirementDashboardActivity target, Object source)
    {
        ActivityUnbinder unbinder = createUnbinder(target);
        // This view has to be bound before initContent runs, because initContent writes the
        // teacher label into it.
        target.teacherInfoTextView = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.teacherInfoTextView, "field 'teacherInfoTextView'"), R.id.teacherInfoTextView, "field 'teacherInfoTextView'");
        return unbinder;
    }

    protected ActivityUnbinder createUnbinder(RetirementDashboardActivity retirementdashboardactivity)
    {
        return new ActivityUnbinder(retirementdashboardactivity);
    }

    protected static class ActivityUnbinder implements Unbinder
    {
        private RetirementDashboardActivity target;

        protected ActivityUnbinder(RetirementDashboardActivity target)
        {
            this.target = target;
        }

        @Override
        public void unbind() {
            this.target = null;
        }
    }
}
