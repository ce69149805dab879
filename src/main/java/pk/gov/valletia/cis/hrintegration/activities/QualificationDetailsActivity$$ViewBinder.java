package pk.gov.valletia.cis.hrintegration.activities;

import T.b_2;
import T.c_2;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

/**
 * Binds the single contentView container of QualificationDetailsActivity.
 */
public class QualificationDetailsActivity$$ViewBinder<T extends QualificationDetailsActivity>
    implements c_2
{

    @Override
    public Unbinder a(b_2 finder, Object target, Object source)
    {
        // Casts the target. Passing anything other than a QualificationDetailsActivity throws
        // ClassCastException.
        return bindFields(finder, (QualificationDetailsActivity)target, source);
    }

    public Unbinder bindFields(b_2 finder, QualificationDetailsActivity target, Object source)
    {
        ActivityUnbinder unbinder = createUnbinder(target);
        // The field is filled from the view with ID R.id.contentview.
        target.contentView = (LinearLayout)finder.a((View)finder.c(source, R.id.contentview, "field 'contentView'"), R.id.contentview, "field 'contentView'");
        return unbinder;
    }

    /**
     * Overridable hook, so a subclass can supply its own unbinder.
     */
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
    }
}
