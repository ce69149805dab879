/*
 * Binds PromotionDetailsActivity's contentView LinearLayout by id; addRow fills it later. bind
 * casts the target and delegates to bindViews, and the returned unbinder holds the activity only
 * until unbind clears it.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

public class PromotionDetailsActivity$$ViewBinder<T extends PromotionDetailsActivity> implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, Object source) {
    return bindViews(finder, (PromotionDetailsActivity) target, source);
  }

  public Unbinder bindViews(final Finder finder, final PromotionDetailsActivity target, Object source) {
    ActivityUnbinder unbinder = createUnbinder(target);
    View fieldContentView;
    // Throws if the source has no view with this id, and castView throws if that view is not a
    // LinearLayout.
    fieldContentView = (View) finder.findRequiredView(source, 2131296815, "field 'contentView'");
    target.contentView = (LinearLayout) finder.castView(fieldContentView, 2131296815, "field 'contentView'");
    return unbinder;
  }

  protected ActivityUnbinder createUnbinder(PromotionDetailsActivity target) {
    return new ActivityUnbinder(target);
  }

  protected static class ActivityUnbinder implements Unbinder {
    private PromotionDetailsActivity activity;

    protected ActivityUnbinder(PromotionDetailsActivity target) {
      this.activity = target;
    }

    @Override
    public void unbind() {
        this.activity = null;
    }
  }
}
