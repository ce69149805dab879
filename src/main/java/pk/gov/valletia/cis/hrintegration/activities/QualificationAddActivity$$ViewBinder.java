/*
 * Binds six views of the qualification form onto the fields of a QualificationAddActivity. bind
 * casts the target and delegates to bindFields. bindFields creates the unbinder first, then finds
 * each view by id in source, casts it to the field's type and assigns it. The returned
 * ActivityUnbinder only drops its own reference to the activity and leaves the bound fields as
 * they are.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class QualificationAddActivity$$ViewBinder<T extends QualificationAddActivity>
    implements ViewBinder
{

    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        // The cast requires target to be a QualificationAddActivity; any other object throws
        // ClassCastException before any view is looked up.
        return bindFields(finder, (QualificationAddActivity)target, source);
    }

    public Unbinder bindFields(Finder finder, QualificationAddActivity target, Object source)
    {
        ActivityUnbinder unbinder = createUnbinder(target);
        // Every field uses findRequiredView, so a layout without one of these views fails binding
        // here instead of leaving the field null. The quoted description names the field in that
        // failure.
        target.qualificationType = (SearchableSpinner)finder.castView((View)finder.findRequiredView(source, 2131298216, "field 'qualificationType'"), 2131298216, "field 'qualificationType'");
        target.academic = (AppCompatEditText)finder.castView((View)finder.findRequiredView(source, 2131296864, "field 'academic'"), 2131296864, "field 'academic'");
        target.specialization = (AppCompatEditText)finder.castView((View)finder.findRequiredView(source, 2131298878, "field 'specialization'"), 2131298878, "field 'specialization'");
        target.country = (SearchableSpinner)finder.castView((View)finder.findRequiredView(source, 2131296824, "field 'country'"), 2131296824, "field 'country'");
        target.city = (AppCompatEditText)finder.castView((View)finder.findRequiredView(source, 2131296762, "field 'city'"), 2131296762, "field 'city'");
        target.univeristy = (AppCompatEditText)finder.castView((View)finder.findRequiredView(source, 2131299313, "field 'univeristy'"), 2131299313, "field 'univeristy'");
        return unbinder;
    }

    protected ActivityUnbinder createUnbinder(QualificationAddActivity target)
    {
        return new ActivityUnbinder(target);
    }

    protected static class ActivityUnbinder implements Unbinder
    {
        private QualificationAddActivity target;

        protected ActivityUnbinder(QualificationAddActivity target)
        {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Clears only the unbinder's own reference; the views already assigned to the
            // activity's fields stay set.
            this.target = null;
        }
    }
}
