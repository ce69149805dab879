package pk.gov.valletia.cis.hrintegration.activities;

import T.b_2;
import T.c_2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * Fills the five form fields of the activity from its views. Each field is looked up by its own
 * view id, and the field name string travels with each lookup.
 */
public class CountryAddActivity$$ViewBinder<T extends CountryAddActivity> implements c_2<T> {
  @Override
  public Unbinder a(b_2 finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.c(source, 2131296824, "field 'country'");
    target.country = finder.a(view, 2131296824, "field 'country'");
    view = finder.c(source, 2131297550, "field 'from'");
    target.from = finder.a(view, 2131297550, "field 'from'");
    view = finder.c(source, 2131299028, "field 'to'");
    target.to = finder.a(view, 2131299028, "field 'to'");
    view = finder.c(source, 2131297557, "field 'funded_by'");
    target.funded_by = finder.a(view, 2131297557, "field 'funded_by'");
    view = finder.c(source, 2131298212, "field 'purpose'");
    target.purpose = finder.a(view, 2131298212, "field 'purpose'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Keeps a reference to the activity it was created for.
   */
  protected static class ActivityUnbinder<T extends CountryAddActivity> implements Unbinder {
    private T activity;

    protected ActivityUnbinder(T target) {
      this.activity = target;
    }
  }
}
