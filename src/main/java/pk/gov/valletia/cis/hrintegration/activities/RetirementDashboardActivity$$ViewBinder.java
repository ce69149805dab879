package pk.gov.valletia.cis.hrintegration.activities;

import T.b_2;
import T.c_2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

/**
 * Binds the teacherInfoTextView header of RetirementDashboardActivity.
 */
public class RetirementDashboardActivity$$ViewBinder<T extends RetirementDashboardActivity>
    implements c_2
{

    @Override
    public Unbinder a(b_2 finder, Object target, Object source)
    {
        // Casts the target. Passing anything other than a RetirementDashboardActivity throws
        // ClassCastException.
        return bindFields(finder, (RetirementDashboardActivity)target, source);
    }

    public Unbinder bindFields(b_2 finder, RetirementDashboardActivity target, Object source)
    {
        ActivityUnbinder unbinder = createUnbinder(target);
        // The field is filled from the view with ID R.id.teacherInfoTextView.
        target.teacherInfoTextView = (TextView)finder.a((View)finder.c(source, R.id.teacherInfoTextView, "field 'teacherInfoTextView'"), R.id.teacherInfoTextView, "field 'teacherInfoTextView'");
        return unbinder;
    }

    /**
     * Overridable hook, so a subclass can supply its own unbinder.
     */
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
    }
}
