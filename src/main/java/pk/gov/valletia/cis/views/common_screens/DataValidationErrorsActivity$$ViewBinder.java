/*
 * Wires DataValidationErrorsActivity's view fields and click handlers. bind delegates to
 * bindFields, which finds each required view by id in source, casts it to the field's type and
 * assigns it to the activity. Three buttons get debouncing click listeners that call the
 * activity's handler methods. The returned ViewHolder keeps those button views and a target
 * reference, and unbind clears only that reference.
 */
package pk.gov.valletia.cis.views.common_screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pk.gov.valletia.cis.R;

/**
 * The type parameter lets bind accept the activity or any subclass of it.
 */
public class DataValidationErrorsActivity$$ViewBinder<T extends DataValidationErrorsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return bindFields(finder, target, source);
  }

  public Unbinder bindFields(Finder finder, DataValidationErrorsActivity target, Object source) {
    // The holder is created first so each button view can be stored in it as it is wired.
    ViewHolder holder = createHolder(target);
    // findRequiredView throws if the id is absent from source. The quoted description names the
    // field or method in that error.
    target.schoolInfoErrorsLayout = finder.castView(finder.findRequiredView(source, R.id.schoolInfoErrorsLayout, "field 'schoolInfoErrorsLayout'"), R.id.schoolInfoErrorsLayout, "field 'schoolInfoErrorsLayout'");
    target.schoolFacilitiesErrorsLayout = finder.castView(finder.findRequiredView(source, R.id.schoolFacilitiesErrorsLayout, "field 'schoolFacilitiesErrorsLayout'"), R.id.schoolFacilitiesErrorsLayout, "field 'schoolFacilitiesErrorsLayout'");
    target.teachersErrorsLayout = finder.castView(finder.findRequiredView(source, R.id.teachersErrorsLayout, "field 'teachersErrorsLayout'"), R.id.teachersErrorsLayout, "field 'teachersErrorsLayout'");
    target.studentsErrorsLayout = finder.castView(finder.findRequiredView(source, R.id.studentsErrorsLayout, "field 'studentsErrorsLayout'"), R.id.studentsErrorsLayout, "field 'studentsErrorsLayout'");
    target.screenHeaderLabelView = finder.castView(finder.findRequiredView(source, R.id.screenHeaderLabel, "field 'screenHeaderLabelView'"), R.id.screenHeaderLabel, "field 'screenHeaderLabelView'");
    target.schoolInfoErrorsView = finder.castView(finder.findRequiredView(source, R.id.schoolInfoErrors, "field 'schoolInfoErrorsView'"), R.id.schoolInfoErrors, "field 'schoolInfoErrorsView'");
    target.schoolFacilitiesErrorsView = finder.castView(finder.findRequiredView(source, R.id.schoolFacilitiesErrors, "field 'schoolFacilitiesErrorsView'"), R.id.schoolFacilitiesErrors, "field 'schoolFacilitiesErrorsView'");
    target.teachersErrorsView = finder.castView(finder.findRequiredView(source, R.id.teachersErrors, "field 'teachersErrorsView'"), R.id.teachersErrors, "field 'teachersErrorsView'");
    target.studentsErrorsView = finder.castView(finder.findRequiredView(source, R.id.studentsErrors, "field 'studentsErrorsView'"), R.id.studentsErrors, "field 'studentsErrorsView'");
    // Button views are not assigned to the activity; only the holder keeps them.
    // DebouncingOnClickListener ignores rapid repeat clicks.
    holder.closeButton = (View) finder.findRequiredView(source, R.id.closeBtn, "method 'closeClicked'");
    holder.closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeClicked();
      }
    });
    holder.phoneOneButton = (View) finder.findRequiredView(source, R.id.phoneNoOne, "method 'phoneOneClicked'");
    holder.phoneOneButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.phoneOneClicked();
      }
    });
    holder.phoneTwoButton = (View) finder.findRequiredView(source, R.id.phoneNoTwo, "method 'phoneTwoClicked'");
    holder.phoneTwoButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.phoneTwoClicked();
      }
    });
    return holder;
  }

  /**
   * Protected so a subclass binder can supply its own holder.
   */
  protected ViewHolder createHolder(DataValidationErrorsActivity target) {
    return new ViewHolder(target);
  }

  protected static class ViewHolder implements Unbinder {
    View closeButton;

    View phoneOneButton;

    View phoneTwoButton;

    private DataValidationErrorsActivity target;

    protected ViewHolder(DataValidationErrorsActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Only the target reference is cleared. The activity's view fields and the click listeners
      // stay set.
      this.target = null;
    }
  }
}
