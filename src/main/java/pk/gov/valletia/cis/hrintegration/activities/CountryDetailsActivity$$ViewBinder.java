package pk.gov.valletia.cis.hrintegration.activities;

import T.b_2;
import T.c_2;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

/**
 * Fills contentView from the view with its id.
 */
public class CountryDetailsActivity$$ViewBinder<T extends CountryDetailsActivity> implements c_2<T> {
  @Override
  public Unbinder a(b_2 finder, T target, Object source) {
    DetailsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.c(source, 2131296815, "field 'contentView'");
    target.contentView = finder.a(view, 2131296815, "field 'contentView'");
    return unbinder;
  }

  protected DetailsUnbinder<T> createUnbinder(T target) {
    return new DetailsUnbinder<T>(target);
  }

  /**
   * Keeps a reference to the details activity it was created for.
   */
  protected static class DetailsUnbinder<T extends CountryDetailsActivity> implements Unbinder {
    private T activity;

    protected DetailsUnbinder(T target) {
      this.activity = target;
    }
  }
}
