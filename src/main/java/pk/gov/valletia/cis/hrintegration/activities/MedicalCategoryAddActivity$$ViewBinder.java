/*
 * Connects the three input views of the medical category form to the activity's fields. bind casts
 * the untyped target and hands off to bindViews. bindViews looks up each required view by resource
 * id, casts it to the field's type, stores it, and returns an unbinder that keeps the activity
 * until unbind clears that reference.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import butterknife.Unbinder;

public class MedicalCategoryAddActivity$$ViewBinder<T extends MedicalCategoryAddActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (MedicalCategoryAddActivity) target, source);
  }

  public Unbinder bindViews(Finder finder, MedicalCategoryAddActivity target, Object source) {
    ViewUnbinder unbinder = createUnbinder(target);
    // Each lookup stops with an error naming the field when the id is absent from the source, so
    // the layout must contain all three ids before the activity reads these fields.
    target.prevHistory = finder.castView(finder.findRequiredView(source, R.id.prevHistory, "field 'prevHistory'"), R.id.prevHistory, "field 'prevHistory'");
    target.disease = finder.castView(finder.findRequiredView(source, R.id.disease, "field 'disease'"), R.id.disease, "field 'disease'");
    target.lastExamination = finder.castView(finder.findRequiredView(source, R.id.lastExamination, "field 'lastExamination'"), R.id.lastExamination, "field 'lastExamination'");
    return unbinder;
  }

  protected ViewUnbinder createUnbinder(MedicalCategoryAddActivity target) {
    return new ViewUnbinder(target);
  }

  protected static class ViewUnbinder implements Unbinder {
    private MedicalCategoryAddActivity target;

    protected ViewUnbinder(MedicalCategoryAddActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
        this.target = null;
    }
  }
}
