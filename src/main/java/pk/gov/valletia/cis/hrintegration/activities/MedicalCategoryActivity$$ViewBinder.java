/*
 * Assigns the list, empty placeholder, header, add button and search field of a
 * MedicalCategoryActivity from the layout source, then returns an unbinder holding the target.
 * Each is a required lookup that throws when its id is absent. unbind clears only the unbinder's
 * own reference.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

public class MedicalCategoryActivity$$ViewBinder<T extends MedicalCategoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MedicalCategoryActivity$$ViewBinder.MedicalCategoryActivityUnbinder unbinder = createUnbinder(target);
    // The ids are looked up in this order, so a missing id stops bind and leaves every later field
    // unset.
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.pleaseAddBtn = finder.castView(finder.findRequiredView(source, R.id.please_add_btn, "field 'pleaseAddBtn'"), R.id.please_add_btn, "field 'pleaseAddBtn'");
    target.header = finder.castView(finder.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'");
    target.addBtn = finder.castView(finder.findRequiredView(source, R.id.addBtn, "field 'addBtn'"), R.id.addBtn, "field 'addBtn'");
    target.search = finder.castView(finder.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'");
    return unbinder;
  }

  protected MedicalCategoryActivity$$ViewBinder.MedicalCategoryActivityUnbinder createUnbinder(T target) {
    return new MedicalCategoryActivity$$ViewBinder.MedicalCategoryActivityUnbinder(target);
  }

  protected static class MedicalCategoryActivityUnbinder implements Unbinder {
    private MedicalCategoryActivity target;

    protected MedicalCategoryActivityUnbinder(MedicalCategoryActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
        this.target = null;
    }
  }
}
