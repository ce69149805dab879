/*
 * Attaches the five views of the personal info list screen to the activity's fields. bind casts
 * the target and defers to bindViews, which looks up each required view by id, casts it to the
 * field type and stores it. bindViews then returns an unbinder that holds the activity until
 * unbind clears that reference.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import butterknife.Unbinder;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (PersonalInfoActivity) target, source);
  }

  public Unbinder bindViews(Finder finder, PersonalInfoActivity target, Object source) {
    ViewUnbinder unbinder = createUnbinder(target);
    // Any of these ids missing from the layout stops binding with an error that names the field,
    // so the layout must contain all five.
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.pleaseAddBtn = finder.castView(finder.findRequiredView(source, R.id.please_add, "field 'pleaseAddBtn'"), R.id.please_add, "field 'pleaseAddBtn'");
    target.header = finder.castView(finder.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'");
    target.addBtn = finder.castView(finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'"), R.id.add_btn, "field 'addBtn'");
    target.search = finder.castView(finder.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'");
    return unbinder;
  }

  protected ViewUnbinder createUnbinder(PersonalInfoActivity target) {
    return new ViewUnbinder(target);
  }

  protected static class ViewUnbinder implements Unbinder {
    private PersonalInfoActivity target;

    protected ViewUnbinder(PersonalInfoActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
        this.target = null;
    }
  }
}
