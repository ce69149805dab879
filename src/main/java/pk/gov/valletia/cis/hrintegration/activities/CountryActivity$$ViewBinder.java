/*
 * Fills five view fields of the country list screen from a view source. bind casts the target to
 * that activity and passes it to bindViews. bindViews creates the unbinder first, then finds each
 * required view by id and casts it to its field's type, in the order list, please-add layout,
 * header, add button, search. The returned unbinder holds only the activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CountryActivity$$ViewBinder<T extends CountryActivity> implements ViewBinder {

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (CountryActivity) target, source);
  }

  public Unbinder bindViews(Finder finder, CountryActivity target, Object source) {
    // The unbinder is made before any lookup, but it is returned only after all five lookups and
    // casts complete.
    CountryUnbinder unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, 2131297781, "field 'list'");
    target.list = (ListView) finder.castView(view, 2131297781, "field 'list'");
    view = (View) finder.findRequiredView(source, 2131298154, "field 'pleaseAddBtn'");
    target.pleaseAddBtn = (LinearLayout) finder.castView(view, 2131298154, "field 'pleaseAddBtn'");
    view = (View) finder.findRequiredView(source, 2131297594, "field 'header'");
    target.header = (LinearLayout) finder.castView(view, 2131297594, "field 'header'");
    view = (View) finder.findRequiredView(source, 2131296395, "field 'addBtn'");
    target.addBtn = (FloatingActionButton) finder.castView(view, 2131296395, "field 'addBtn'");
    view = (View) finder.findRequiredView(source, 2131298670, "field 'search'");
    target.search = (EditText) finder.castView(view, 2131298670, "field 'search'");
    return unbinder;
  }

  protected CountryUnbinder createUnbinder(CountryActivity target) {
    return new CountryUnbinder(target);
  }

  protected static class CountryUnbinder implements Unbinder {
    private CountryActivity target;

    protected CountryUnbinder(CountryActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
        // Only the activity reference is dropped; the view fields keep their views.
        this.target = null;
    }
  }
}
