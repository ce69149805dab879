/*
 * Binds the single content container of a CountryDetailsActivity. bind finds the required view by
 * id, casts it into contentView, and returns the unbinder from createUnbinder, which only clears
 * its stored reference on unbind.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

public class CountryDetailsActivity$$ViewBinder<T extends CountryDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    DetailsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, 2131296815, "field 'contentView'");
    target.contentView = finder.castView(view, 2131296815, "field 'contentView'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder.
   */
  protected DetailsUnbinder<T> createUnbinder(T target) {
    return new DetailsUnbinder<T>(target);
  }

  protected static class DetailsUnbinder<T extends CountryDetailsActivity> implements Unbinder {
    private T activity;

    protected DetailsUnbinder(T target) {
      this.activity = target;
    }

    @Override
    public void unbind() {
        // The bound contentView field on the activity is not cleared here.
        this.activity = null;
    }
  }
}
