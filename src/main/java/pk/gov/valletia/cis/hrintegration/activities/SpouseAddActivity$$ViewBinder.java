/*
 * Binds the view fields of SpouseAddActivity: each required view is looked up in the source, cast
 * to the field's declared widget type and assigned straight onto the activity. The call returns an
 * unbinder that holds only the activity reference. Both bind overloads share one path, because the
 * Object-typed entry point casts the target and delegates to the typed one.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;

import butterknife.Unbinder;

public class SpouseAddActivity$$ViewBinder<T extends SpouseAddActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The ViewBinder contract passes the target as Object, so it is cast here and handed to the
    // typed overload, which does all the work.
    return bind(finder, (SpouseAddActivity) target, source);
  }

  public Unbinder bind(Finder finder, SpouseAddActivity target, Object source) {
    SpouseAddUnbinder unbinder = createUnbinder(target);
    // Every lookup passes the same id to findRequiredView and castView. The description string
    // names the field for the error reported if the view is absent or of another type. The
    // activity's fields are package-visible, so this same-package class can assign them directly.
    target.spouse_name = (androidx.appcompat.widget.AppCompatEditText) finder.castView((View) finder.findRequiredView(source, 2131298897, "field 'spouse_name'"), 2131298897, "field 'spouse_name'");
    target.organization = (androidx.appcompat.widget.AppCompatEditText) finder.castView((View) finder.findRequiredView(source, 2131298081, "field 'organization'"), 2131298081, "field 'organization'");
    target.location = (androidx.appcompat.widget.AppCompatEditText) finder.castView((View) finder.findRequiredView(source, 2131297890, "field 'location'"), 2131297890, "field 'location'");
    target.post = (androidx.appcompat.widget.AppCompatEditText) finder.castView((View) finder.findRequiredView(source, 2131298157, "field 'post'"), 2131298157, "field 'post'");
    target.nationality = (androidx.appcompat.widget.AppCompatEditText) finder.castView((View) finder.findRequiredView(source, 2131298025, "field 'nationality'"), 2131298025, "field 'nationality'");
    target.familysize = (androidx.appcompat.widget.AppCompatEditText) finder.castView((View) finder.findRequiredView(source, 2131297491, "field 'familysize'"), 2131297491, "field 'familysize'");
    target.spouseof = (com.toptoche.searchablespinnerlibrary.SearchableSpinner) finder.castView((View) finder.findRequiredView(source, 2131298899, "field 'spouseof'"), 2131298899, "field 'spouseof'");
    target.cnic = (androidx.appcompat.widget.AppCompatEditText) finder.castView((View) finder.findRequiredView(source, 2131296775, "field 'cnic'"), 2131296775, "field 'cnic'");
    return unbinder;
  }

  /**
   * Kept as a separate protected factory so a subclass can supply its own unbinder without
   * rewriting the binding steps.
   */
  protected SpouseAddUnbinder createUnbinder(SpouseAddActivity target) {
    return new SpouseAddUnbinder(target);
  }

  protected static class SpouseAddUnbinder implements Unbinder {
    private SpouseAddActivity activity;

    protected SpouseAddUnbinder(SpouseAddActivity target) {
      this.activity = target;
    }

    @Override
    public void unbind() {
        // Drops only the activity reference. The view fields assigned in bind stay set on the
        // activity.
        this.activity = null;
    }
  }
}
