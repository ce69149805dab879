/*
 * Binds the five form widgets of a CountryAddActivity from a view source. bind looks up each
 * required view by its resource id, casts it into the matching field of the target, and returns
 * the unbinder made by createUnbinder. That unbinder only holds the activity reference and drops
 * it on unbind.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class CountryAddActivity$$ViewBinder<T extends CountryAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup and cast passes the same id and a description naming the field, so a missing or
    // wrongly typed view is reported against that field.
    view = finder.findRequiredView(source, 2131296824, "field 'country'");
    target.country = finder.castView(view, 2131296824, "field 'country'");
    view = finder.findRequiredView(source, 2131297550, "field 'from'");
    target.from = finder.castView(view, 2131297550, "field 'from'");
    view = finder.findRequiredView(source, 2131299028, "field 'to'");
    target.to = finder.castView(view, 2131299028, "field 'to'");
    view = finder.findRequiredView(source, 2131297557, "field 'funded_by'");
    target.funded_by = finder.castView(view, 2131297557, "field 'funded_by'");
    view = finder.findRequiredView(source, 2131298212, "field 'purpose'");
    target.purpose = finder.castView(view, 2131298212, "field 'purpose'");
    // The fields are filled before the unbinder is returned, so the caller gets a fully bound
    // target.
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder; bind uses whatever this returns.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends CountryAddActivity> implements Unbinder {
    private T activity;

    protected ActivityUnbinder(T target) {
      this.activity = target;
    }

    @Override
    public void unbind() {
        // Only the stored reference is cleared; the widget fields that bind set on the activity
        // stay assigned.
        this.activity = null;
    }
  }
}
