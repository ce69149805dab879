/*
 * Connects the transfer screen's views to the activity's fields and handler methods by resource
 * id, and returns an unbinder that can later disconnect them. The bind method looks up each view,
 * assigns the typed field on the target and attaches click or checked-change listeners that call
 * back into the activity. Every view that gets a listener is also stored in the unbinder. This
 * lets unbind detach those listeners and clear the target reference. The unbinder allows exactly
 * one unbind, and a second call throws.
 */
package pk.gov.valletia.cis.views.teachers;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

/**
 * Generic over the activity type so subclasses of the activity can share these bindings; all
 * fields and handlers it touches must be non-private on the target.
 */
public class TransferNavigationActivity$$ViewBinder<T extends TransferNavigationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each listener-bearing view can be recorded on it as soon as it
    // is found.
    ActivityUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error; castView then converts the view to the field's declared type.
    target.teacherInfoTextView = finder.castView(finder.findRequiredView(source, R.id.teacher_info_text_view, "field 'teacherInfoTextView'"), R.id.teacher_info_text_view, "field 'teacherInfoTextView'");
    target.tabsGroup = finder.castView(finder.findRequiredView(source, R.id.tabs_group, "field 'tabsGroup'"), R.id.tabs_group, "field 'tabsGroup'");
    target.transferTypeLayout = finder.castView(finder.findRequiredView(source, R.id.transfer_type_layout, "field 'transferTypeLayout'"), R.id.transfer_type_layout, "field 'transferTypeLayout'");
    target.fragmentContainerLayout = finder.castView(finder.findRequiredView(source, R.id.fragment_container_layout, "field 'fragmentContainerLayout'"), R.id.fragment_container_layout, "field 'fragmentContainerLayout'");
    View view;
    // Kept in a local so the same instance is cast into the field, remembered for unbinding and
    // given the listener.
    view = finder.findRequiredView(source, R.id.transfer_app_comments_button, "field 'transferAppCommentsButton' and method 'transferAppListForComments'");
    target.transferAppCommentsButton = finder.castView(view, R.id.transfer_app_comments_button, "field 'transferAppCommentsButton'");
    unbinder.transferAppCommentsView = view;
    // ButterKnife's debouncing listener ignores a rapid second click, so one tap runs the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transferAppListForComments();
      }
    });
    target.applicationTypeRadioGroup = finder.castView(finder.findRequiredView(source, R.id.application_type_radio_group, "field 'applicationTypeRadioGroup'"), R.id.application_type_radio_group, "field 'applicationTypeRadioGroup'");
    view = finder.findRequiredView(source, R.id.individual_applications_button, "field 'individualApplicationsButton' and method 'applicationTypeSelected'");
    target.individualApplicationsButton = finder.castView(view, R.id.individual_applications_button, "field 'individualApplicationsButton'");
    unbinder.individualAppsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.applicationTypeSelected(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.mutual_applications_button, "field 'mutualApplicationsButton' and method 'applicationTypeSelected'");
    target.mutualApplicationsButton = finder.castView(view, R.id.mutual_applications_button, "field 'mutualApplicationsButton'");
    unbinder.mutualAppsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.applicationTypeSelected(p0, p1);
      }
    });
    target.transferPhaseMsgView = finder.castView(finder.findRequiredView(source, R.id.transfer_phase_msg_view, "field 'transferPhaseMsgView'"), R.id.transfer_phase_msg_view, "field 'transferPhaseMsgView'");
    // The tabs have no field on the activity, only a click handler, so the view is held only by
    // the unbinder.
    view = finder.findRequiredView(source, R.id.submitted_apps_tab, "method 'submittedAppTabClicked'");
    unbinder.submittedTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submittedAppTabClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.preferences_tab, "method 'onPreferencesTabClicked'");
    unbinder.preferencesTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreferencesTabClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.new_apps_tab, "method 'newAppTabClicked'");
    unbinder.newAppTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newAppTabClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.complaints_tab, "method 'complaintsList'");
    unbinder.complaintsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complaintsList();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder type.
   */
  protected ActivityUnbinder createUnbinder(TransferNavigationActivity target) {
    return new ActivityUnbinder(target);
  }

  /**
   * Holds every view that received a listener, so unbind can detach them without looking them up
   * again.
   */
  protected static class ActivityUnbinder implements Unbinder {
    View transferAppCommentsView;

    View individualAppsView;

    View mutualAppsView;

    View submittedTabView;

    View preferencesTabView;

    View newAppTabView;

    View complaintsTabView;

    private TransferNavigationActivity target;

    protected ActivityUnbinder(TransferNavigationActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // target is nulled at the end of unbind, so this turns a repeated unbind into an error
      // instead of a null dereference further down.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Removing the listener drops the view's reference to the anonymous class, which captures
      // the activity.
      transferAppCommentsView.setOnClickListener(null);
      transferAppCommentsView = null;
      target.transferAppCommentsButton = null;
      ((CompoundButton) individualAppsView).setOnCheckedChangeListener(null);
      individualAppsView = null;
      target.individualApplicationsButton = null;
      ((CompoundButton) mutualAppsView).setOnCheckedChangeListener(null);
      mutualAppsView = null;
      target.mutualApplicationsButton = null;
      submittedTabView.setOnClickListener(null);
      submittedTabView = null;
      preferencesTabView.setOnClickListener(null);
      preferencesTabView = null;
      newAppTabView.setOnClickListener(null);
      newAppTabView = null;
      complaintsTabView.setOnClickListener(null);
      complaintsTabView = null;

      // Marks this unbinder as used and releases the activity.
      target = null;
    }
  }
}
