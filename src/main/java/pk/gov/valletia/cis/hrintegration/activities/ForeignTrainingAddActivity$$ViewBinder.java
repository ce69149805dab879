/*
 * Finds the form's five required views and stores each, cast to its declared type, in
 * ForeignTrainingAddActivity: the institution and particular edit texts, the country searchable
 * spinner, and the from and to buttons. It returns an unbinder holding the activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import pk.gov.valletia.cis.hrintegration.R;

public class ForeignTrainingAddActivity$$ViewBinder<T extends ForeignTrainingAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first and returned after every field is set.
    ForeignTrainingAddUnbinder unbinder = createUnbinder(target);
    View view;
    // If an id is absent from source, findRequiredView raises an error that names the field, and
    // the fields after it stay unassigned.
    view = (View) finder.findRequiredView(source, R.id.institution, "field 'institution'");
    target.institution = (AppCompatEditText) finder.castView(view, R.id.institution, "field 'institution'");
    view = (View) finder.findRequiredView(source, R.id.country, "field 'country'");
    target.country = (SearchableSpinner) finder.castView(view, R.id.country, "field 'country'");
    // from and to are stored as AppCompatButton, whose text the activity later reads back as a
    // date.
    view = (View) finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = (AppCompatButton) finder.castView(view, R.id.from, "field 'from'");
    view = (View) finder.findRequiredView(source, R.id.to, "field 'to'");
    target.to = (AppCompatButton) finder.castView(view, R.id.to, "field 'to'");
    view = (View) finder.findRequiredView(source, R.id.particular, "field 'particular'");
    target.particular = (AppCompatEditText) finder.castView(view, R.id.particular, "field 'particular'");
    return unbinder;
  }

  protected ForeignTrainingAddUnbinder createUnbinder(T target) {
    return new ForeignTrainingAddUnbinder(target);
  }

  protected static class ForeignTrainingAddUnbinder implements Unbinder {
    private ForeignTrainingAddActivity target;

    protected ForeignTrainingAddUnbinder(ForeignTrainingAddActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {

    }
  }
}
