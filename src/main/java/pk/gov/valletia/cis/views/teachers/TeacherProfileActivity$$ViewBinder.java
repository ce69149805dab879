/*
 * Binds TeacherProfileActivity's views and click handlers for ButterKnife. bind looks up each
 * required view on source, casts it into the activity's fields and wires three click handlers that
 * call the activity's methods. The Binding it returns keeps the clicked views and the activity,
 * and unbind only drops the activity reference.
 */
package pk.gov.valletia.cis.views.teachers;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;
import butterknife.Unbinder;
import pk.gov.valletia.cis.R;

public class TeacherProfileActivity$$ViewBinder<T extends TeacherProfileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T activity, Object source) {
    // createBinding is a protected hook, so a subclass can return its own Binding before any view
    // is looked up.
    Binding<T> binding = createBinding(activity);

    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every id looked up here must exist in the layout.
    view = finder.findRequiredView(source, R.id.profileContainerLayout, "field 'profileContainerLayout'");
    activity.profileContainerLayout = finder.castView(view, R.id.profileContainerLayout, "field 'profileContainerLayout'");
    view = finder.findRequiredView(source, R.id.teacherInfoTextView, "field 'teacherInfoTextView'");
    activity.teacherInfoTextView = finder.castView(view, R.id.teacherInfoTextView, "field 'teacherInfoTextView'");
    // This view is both a field and a click target, hence the combined description. The click
    // reaches openDetailedProfileScreen through DebouncingOnClickListener, which suppresses
    // immediate repeat clicks.
    view = finder.findRequiredView(source, R.id.detailedProfileActionView, "field 'detailedProfileActionView' and method 'openDetailedProfileScreen'");
    activity.detailedProfileActionView = finder.castView(view, R.id.detailedProfileActionView, "field 'detailedProfileActionView'");
    binding.profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        activity.openDetailedProfileScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.tabsGroup, "field 'tabsGroup'");
    activity.tabsGroup = finder.castView(view, R.id.tabsGroup, "field 'tabsGroup'");
    view = finder.findRequiredView(source, R.id.getTeacherLocationLayout, "field 'getTeacherLocationLayout'");
    activity.getTeacherLocationLayout = finder.castView(view, R.id.getTeacherLocationLayout, "field 'getTeacherLocationLayout'");
    // The two language buttons have no field in the activity; they are looked up only to attach
    // their click handlers and are kept in the Binding.
    view = finder.findRequiredView(source, R.id.engButton, "method 'englishProfileButtonClicked'");
    binding.englishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        activity.englishProfileButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.urduButton, "method 'urduProfileButtonClicked'");
    binding.urduButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        activity.urduProfileButtonClicked();
      }
    });
    return binding;
  }

  protected Binding<T> createBinding(T activity) {
    return new Binding<>(activity);
  }

  /**
   * Returned from bind as the Unbinder; holds the three click views and the activity.
   */
  protected static class Binding<T extends TeacherProfileActivity> implements Unbinder {
    View profileView;

    View englishButton;

    View urduButton;

    private T activity;

    protected Binding(T activity) {
      this.activity = activity;
    }

    @Override
    public void unbind() {
      this.activity = null;
    }
  }
}
