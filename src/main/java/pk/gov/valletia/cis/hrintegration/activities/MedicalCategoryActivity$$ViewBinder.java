package pk.gov.valletia.cis.hrintegration.activities;

import T.b_2;
import T.c_2;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

/**
 * Binds five views. The fields are assigned directly from this class, so they must stay
 * non-private and in this package. onCreate uses list and search right after bind, so both must be
 * bound here.
 */
public class MedicalCategoryActivity$$ViewBinder<T extends MedicalCategoryActivity> implements c_2<T> {
  @Override
  public Unbinder a(final b_2 finder, final T target, Object source) {
    MedicalCategoryActivity$$ViewBinder.MedicalCategoryActivityUnbinder unbinder = createUnbinder(target);
    target.list = finder.a(finder.c(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.pleaseAddBtn = finder.a(finder.c(source, R.id.please_add_btn, "field 'pleaseAddBtn'"), R.id.please_add_btn, "field 'pleaseAddBtn'");
    target.header = finder.a(finder.c(source, R.id.header, "field 'header'"), R.id.header, "field 'header'");
    target.addBtn = finder.a(finder.c(source, R.id.addBtn, "field 'addBtn'"), R.id.addBtn, "field 'addBtn'");
    target.search = finder.a(finder.c(source, R.id.search, "field 'search'"), R.id.search, "field 'search'");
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
  }
}
