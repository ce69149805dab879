/*
 * Assigns the one required view, the teacher label, from the layout source into a
 * LeaveDashboardActivity. It returns an unbinder that holds the target until unbind clears that
 * reference. The lookup throws if the id is missing, so bind never leaves the field silently null.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

public class LeaveDashboardActivity$$ViewBinder<T extends LeaveDashboardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    LeaveDashboardActivity$$ViewBinder.LeaveDashboardActivityUnbinder unbinder = createUnbinder(target);
    target.teacherInfoTextView = finder.castView(finder.findRequiredView(source, R.id.teacher_info_text_view, "field 'teacherInfoTextView'"), R.id.teacher_info_text_view, "field 'teacherInfoTextView'");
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

    @Override
    public void unbind() {
        // Only the unbinder's reference is dropped; the bound field on the activity keeps its
        // view.
        this.target = null;
    }
  }
}
