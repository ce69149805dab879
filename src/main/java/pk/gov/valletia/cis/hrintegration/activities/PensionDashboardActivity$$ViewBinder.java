/*
 * Attaches the teacher info text view to the pension dashboard's teacherInfoTextView field. bind
 * casts the target and defers to bindViews, which finds the required view by id, casts and stores
 * it, and returns an unbinder whose unbind drops only its own reference to the activity.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import butterknife.Unbinder;

public class PensionDashboardActivity$$ViewBinder<T extends PensionDashboardActivity> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (PensionDashboardActivity) target, source);
  }

  public Unbinder bindViews(Finder finder, PensionDashboardActivity target, Object source) {
    ViewUnbinder unbinder = createUnbinder(target);
    // Stops with an error naming teacherInfoTextView when teacher_info is absent from the layout.
    target.teacherInfoTextView = finder.castView(finder.findRequiredView(source, R.id.teacher_info, "field 'teacherInfoTextView'"), R.id.teacher_info, "field 'teacherInfoTextView'");
    return unbinder;
  }

  protected ViewUnbinder createUnbinder(PensionDashboardActivity target) {
    return new ViewUnbinder(target);
  }

  protected static class ViewUnbinder implements Unbinder {
    private PensionDashboardActivity target;

    protected ViewUnbinder(PensionDashboardActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
        this.target = null;
    }
  }
}
