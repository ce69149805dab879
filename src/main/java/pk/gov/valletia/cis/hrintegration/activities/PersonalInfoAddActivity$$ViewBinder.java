/*
 * Fills the view fields of a PersonalInfoAddActivity from its layout. bind casts the target and
 * hands it to bindViews. bindViews looks up each required view by resource id, casts it to the
 * field's type, assigns it, and returns an ActivityUnbinder that holds the activity. Calling
 * unbind on that unbinder only drops the held reference, so the activity's view fields keep their
 * views.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import pk.gov.valletia.cis.hrintegration.R;

public class PersonalInfoAddActivity$$ViewBinder<T extends PersonalInfoAddActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The unchecked cast is the only thing bind adds; a target that is not a
    // PersonalInfoAddActivity fails here with a ClassCastException.
    return bindViews(finder, (PersonalInfoAddActivity) target, source);
  }

  public Unbinder bindViews(Finder finder, PersonalInfoAddActivity target, Object source) {
    ActivityUnbinder unbinder = createUnbinder(target);
    // The description string is what ButterKnife puts in the error it raises when the id is absent
    // from the source or the view has another type, so binding stops at the first such field.
    target.type = (SearchableSpinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner, "field 'type'"), R.id.spinner, "field 'type'");
    target.phone = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
    target.email = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'");
    target.landline = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.landline, "field 'landline'"), R.id.landline, "field 'landline'");
    target.permanent_address = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.perm_address, "field 'permanent_address'"), R.id.perm_address, "field 'permanent_address'");
    target.present_address = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.pres_address, "field 'present_address'"), R.id.pres_address, "field 'present_address'");
    return unbinder;
  }

  /**
   * Being protected and separate, this step can be overridden to return a different
   * ActivityUnbinder subclass.
   */
  protected ActivityUnbinder createUnbinder(PersonalInfoAddActivity target) {
    return new ActivityUnbinder(target);
  }

  protected static class ActivityUnbinder implements Unbinder {
    private PersonalInfoAddActivity target;

    protected ActivityUnbinder(PersonalInfoAddActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
        this.target = null;
    }
  }
}
