/*
 * Connects the fragment's fields and click handlers to the views of an inflated layout. bind looks
 * up five views by numeric id in the source, casts each to its field type and assigns it to the
 * target. It wires three of them to the fragment's click methods through debouncing listeners.
 * Those three views are kept in a FragmentUnbinder, which bind returns, so a later unbind call can
 * detach the listeners and clear every field that bind set.
 */
package pk.gov.valletia.cis.views.teachers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

public class TeacherAttendanceCustomFragment$$ViewBinder<T extends TeacherAttendanceCustomFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    FragmentUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the given description if the id is not found in the source, so
    // a layout lacking any of these views stops binding here.
    view = (View) finder.findRequiredView(source, 2131297084, "field 'et_date' and method 'dateViewClicked'");
    target.et_date = (HelveticaTextView) finder.castView(view, 2131297084, "field 'et_date'");
    unbinder.dateView = view;
    // The listener calls into the captured target, so the fragment stays reachable from this view
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.dateViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, 2131296566, "field 'btn_refresh_attendance' and method 'refreshButtonClicked'");
    target.btn_refresh_attendance = (HelveticaButton) finder.castView(view, 2131296566, "field 'btn_refresh_attendance'");
    unbinder.refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.refreshButtonClicked();
      }
    });
    // These two views get no listener, so only their fields are set and nothing is recorded on the
    // unbinder for them.
    target.attendanceRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131296448, "field 'attendanceRecyclerView'"), 2131296448, "field 'attendanceRecyclerView'");
    target.noDataFoundView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131298034, "field 'noDataFoundView'"), 2131298034, "field 'noDataFoundView'");
    view = (View) finder.findRequiredView(source, 2131296584, "field 'btn_submit_attendance' and method 'submitAttendanceClicked'");
    target.btn_submit_attendance = (HelveticaButton) finder.castView(view, 2131296584, "field 'btn_submit_attendance'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.submitAttendanceClicked();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses of this binder can override this to supply their own FragmentUnbinder.
   */
  protected FragmentUnbinder createUnbinder(TeacherAttendanceCustomFragment target) {
    return new FragmentUnbinder(target);
  }

  protected static class FragmentUnbinder implements Unbinder {
    private TeacherAttendanceCustomFragment target;

    /**
     * The three views that received click listeners; unbind uses them without null checks, so it
     * relies on bind having set all three.
     */
    View dateView;

    View refreshView;

    View submitView;

    protected FragmentUnbinder(TeacherAttendanceCustomFragment target) {
      this.target = target;
    }

    // Releases the click listeners and the bound fragment.
    @Override
    public void unbind() {
      dateView.setOnClickListener(null);
      refreshView.setOnClickListener(null);
      submitView.setOnClickListener(null);
      // Nulling the fields drops the fragment's references to the bound views, so they are no
      // longer reachable through it.
      target.et_date = null;
      target.btn_refresh_attendance = null;
      target.attendanceRecyclerView = null;
      target.noDataFoundView = null;
      target.btn_submit_attendance = null;
      target = null;
    }
}}
