/*
 * Binds SpouseDetailsActivity's single container view from the source and returns an unbinder
 * holding the activity. The Object-typed bind casts the target and delegates to the typed
 * overload.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;

import butterknife.Unbinder;

public class SpouseDetailsActivity$$ViewBinder<T extends SpouseDetailsActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bind(finder, (SpouseDetailsActivity) target, source);
  }

  public Unbinder bind(Finder finder, SpouseDetailsActivity target, Object source) {
    SpouseDetailsUnbinder unbinder = createUnbinder(target);
    // Same id for lookup and cast. The description names the field if the view is missing or of
    // another type.
    target.contentView = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, 2131296815, "field 'contentView'"), 2131296815, "field 'contentView'");
    return unbinder;
  }

  protected SpouseDetailsUnbinder createUnbinder(SpouseDetailsActivity target) {
    return new SpouseDetailsUnbinder(target);
  }

  protected static class SpouseDetailsUnbinder implements Unbinder {
    private SpouseDetailsActivity activity;

    protected SpouseDetailsUnbinder(SpouseDetailsActivity target) {
      this.activity = target;
    }

    @Override
    public void unbind() {
        this.activity = null;
    }
  }
}
