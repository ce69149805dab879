/*
 * Looks up the required contentView view in the given source and stores it, cast to LinearLayout,
 * in the activity's contentView field. It returns an unbinder holding the activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import pk.gov.valletia.cis.hrintegration.R;

public class EmolumentDetailsActivity$$ViewBinder<T extends EmolumentDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    EmolumentDetailsUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error that findRequiredView raises when the id
    // is absent from source.
    view = (View) finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = (LinearLayout) finder.castView(view, R.id.contentView, "field 'contentView'");
    return unbinder;
  }

  protected EmolumentDetailsUnbinder createUnbinder(T target) {
    return new EmolumentDetailsUnbinder(target);
  }

  protected static class EmolumentDetailsUnbinder implements Unbinder {
    private EmolumentDetailsActivity target;

    protected EmolumentDetailsUnbinder(EmolumentDetailsActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {

    }
  }
}
