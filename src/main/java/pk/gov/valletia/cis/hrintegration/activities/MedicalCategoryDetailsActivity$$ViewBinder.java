/*
 * Attaches the details screen's container layout to the activity's contentView field. bind casts
 * the target and defers to bindViews, which finds the required view by id, casts it, stores it and
 * returns an unbinder that holds the activity until unbind.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import butterknife.Unbinder;

public class MedicalCategoryDetailsActivity$$ViewBinder<T extends MedicalCategoryDetailsActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (MedicalCategoryDetailsActivity) target, source);
  }

  public Unbinder bindViews(Finder finder, MedicalCategoryDetailsActivity target, Object source) {
    ViewUnbinder unbinder = createUnbinder(target);
    // Fails with a message naming contentView when the layout lacks this id.
    target.contentView = finder.castView(finder.findRequiredView(source, R.id.content_view, "field 'contentView'"), R.id.content_view, "field 'contentView'");
    return unbinder;
  }

  protected ViewUnbinder createUnbinder(MedicalCategoryDetailsActivity target) {
    return new ViewUnbinder(target);
  }

  protected static class ViewUnbinder implements Unbinder {
    private MedicalCategoryDetailsActivity target;

    protected ViewUnbinder(MedicalCategoryDetailsActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
        this.target = null;
    }
  }
}
