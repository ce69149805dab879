package pk.gov.valletia.cis.hrintegration.activities;

import T.b_2;
import T.c_2;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

public class LeaveDashboardActivity$$ViewBinder<T extends LeaveDashboardActivity> implements c_2<T> {
  @Override
  public Unbinder a(final b_2 finder, final T target, Object source) {
    LeaveDashboardActivity$$ViewBinder.LeaveDashboardActivityUnbinder unbinder = createUnbinder(target);
    target.teacherInfoTextView = finder.a(finder.c(source, R.id.teacher_info_text_view, "field 'teacherInfoTextView'"), R.id.teacher_info_text_view, "field 'teacherInfoTextView'");
    return unbinder;
  }

  protected LeaveDashboardActivity$$ViewBinder.LeaveDashboardActivityUnbinder createUnbinder(T target) {
    return new LeaveDashboardActivity$$ViewBinder.LeaveDashboardActivityUnbinder(target);
  }

  protected static class LeaveDashboardActivityUnbinder implements Unbinder {
    private LeaveDashboardActivity target;

    protected LeaveDashboardActivityUnbinder(LeaveDashboardActivity target) {
      this.target = target;
    }
  }
}
