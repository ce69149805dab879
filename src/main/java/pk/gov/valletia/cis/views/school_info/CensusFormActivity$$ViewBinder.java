/*
 * Looks up each required view of the census form in the given source, casts it into the matching
 * field of the target activity, and attaches click listeners that forward taps to the activity's
 * action methods. bind fills the fields and listeners in one fixed pass and returns a ViewHolder
 * that keeps the target and every clickable view. Unbinding through that holder only clears the
 * holder's target reference; the activity fields and the listeners stay attached. The layout
 * containing these ids must already be in the source when bind runs, because each lookup is a
 * required one and fails on a missing id.
 */
package pk.gov.valletia.cis.views.school_info;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import android.view.View;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

/**
 * The type bound accepts CensusFormActivity or any subclass, and the field writes go straight into
 * the activity's package-private fields, so this class must stay in the same package.
 */
public class CensusFormActivity$$ViewBinder<T extends CensusFormActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any lookup so that each clickable view can be recorded in it as
    // soon as its listener is attached.
    ViewHolder viewHolder = createHolder(target);
    View view;
    view = finder.findRequiredView(source, R.id.census_header_section_layout, "field 'headerSectionLayout'");
    target.headerSectionLayout = finder.castView(view, R.id.census_header_section_layout, "field 'headerSectionLayout'");
    view = finder.findRequiredView(source, R.id.school_census_header_layout, "field 'schoolHeaderLayout'");
    target.schoolHeaderLayout = finder.castView(view, R.id.school_census_header_layout, "field 'schoolHeaderLayout'");
    view = finder.findRequiredView(source, R.id.aeo_census_header_layout, "field 'aeoHeaderLayout'");
    target.aeoHeaderLayout = finder.castView(view, R.id.aeo_census_header_layout, "field 'aeoHeaderLayout'");
    view = finder.findRequiredView(source, R.id.aeo_verified_rl, "field 'verificationHeaderLayout'");
    target.verificationHeaderLayout = finder.castView(view, R.id.aeo_verified_rl, "field 'verificationHeaderLayout'");
    view = finder.findRequiredView(source, R.id.census_form_container_ll, "field 'mainCensusFragmentContainerLayout'");
    target.mainCensusFragmentContainerLayout = finder.castView(view, R.id.census_form_container_ll, "field 'mainCensusFragmentContainerLayout'");
    view = finder.findRequiredView(source, R.id.census_school_emis_head_tv, "field 'schoolEmisHeadTextView'");
    target.schoolEmisHeadTextView = finder.castView(view, R.id.census_school_emis_head_tv, "field 'schoolEmisHeadTextView'");
    view = finder.findRequiredView(source, R.id.census_verification_bold_tv, "field 'censusVerificationBoldView'");
    target.censusVerificationBoldView = finder.castView(view, R.id.census_verification_bold_tv, "field 'censusVerificationBoldView'");
    view = finder.findRequiredView(source, R.id.date_of_submission_tv, "field 'dateOfSubmissionTextView'");
    target.dateOfSubmissionTextView = finder.castView(view, R.id.date_of_submission_tv, "field 'dateOfSubmissionTextView'");
    view = finder.findRequiredView(source, R.id.date_of_verification_tv, "field 'dateOfVerificationTextView'");
    target.dateOfVerificationTextView = finder.castView(view, R.id.date_of_verification_tv, "field 'dateOfVerificationTextView'");
    view = finder.findRequiredView(source, R.id.school_census_status_reject_indicator_tv, "field 'schoolCensusRejectIndicatorView'");
    target.schoolCensusRejectIndicatorView = finder.castView(view, R.id.school_census_status_reject_indicator_tv, "field 'schoolCensusRejectIndicatorView'");
    view = finder.findRequiredView(source, R.id.census_prepare_complete_tv, "field 'prepareCompleteTextView'");
    target.prepareCompleteTextView = finder.castView(view, R.id.census_prepare_complete_tv, "field 'prepareCompleteTextView'");
    // This view is used twice: it is cast into the button field and it gets a click listener, and
    // the same View reference is also kept in the holder.
    view = finder.findRequiredView(source, R.id.btn_prepare_census, "field 'btn_prepare_census' and method 'prepareCensus'");
    target.btn_prepare_census = finder.castView(view, R.id.btn_prepare_census, "field 'btn_prepare_census'");
    viewHolder.prepareCensusView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been released, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final bind parameter captured by the listener, so clicks keep reaching the
        // activity regardless of the holder's own target field.
        target.prepareCensus();
      }
    });
    view = finder.findRequiredView(source, R.id.census_status_tv, "field 'censusStatusLabelView'");
    target.censusStatusLabelView = finder.castView(view, R.id.census_status_tv, "field 'censusStatusLabelView'");
    view = finder.findRequiredView(source, R.id.aeo_verification_status_tv, "field 'aeoVerificationStatusTextView'");
    target.aeoVerificationStatusTextView = finder.castView(view, R.id.aeo_verification_status_tv, "field 'aeoVerificationStatusTextView'");
    view = finder.findRequiredView(source, R.id.btn_submit_census, "field 'btn_submit_census' and method 'submitCensusClick'");
    target.btn_submit_census = finder.castView(view, R.id.btn_submit_census, "field 'btn_submit_census'");
    viewHolder.submitCensusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitCensusClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_verify_census, "field 'btn_verify_census' and method 'onVerifyClick'");
    target.btn_verify_census = finder.castView(view, R.id.btn_verify_census, "field 'btn_verify_census'");
    viewHolder.verifyCensusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reject_school_census, "field 'btn_reject_school_census' and method 'onHighSchoolRejectButtonClick'");
    target.btn_reject_school_census = finder.castView(view, R.id.btn_reject_school_census, "field 'btn_reject_school_census'");
    viewHolder.rejectSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHighSchoolRejectButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_viewpdf, "field 'btn_viewpdf' and method 'generatePdfClick'");
    target.btn_viewpdf = finder.castView(view, R.id.btn_viewpdf, "field 'btn_viewpdf'");
    viewHolder.viewPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.generatePdfClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete_census, "field 'btn_delete_census' and method 'deleteCensusClicked'");
    target.btn_delete_census = finder.castView(view, R.id.btn_delete_census, "field 'btn_delete_census'");
    viewHolder.deleteCensusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteCensusClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.census_form_scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.census_form_scrollview, "field 'scrollView'");
    // Only a listener is attached here: no activity field receives this view, so the description
    // names just the method.
    view = finder.findRequiredView(source, R.id.btn_reject_census, "method 'onRejectClick'");
    viewHolder.rejectCensusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRejectClick();
      }
    });
    // Returned as an Unbinder; the caller keeps it to call unbind later.
    return viewHolder;
  }
  /**
   * Protected so a subclass binder can return its own holder type while reusing bind.
   */
  protected ViewHolder createHolder(T target) {
    return new ViewHolder(target);
  }
  /**
   * Holds the target and the seven clickable views recorded during bind.
   */
  protected static class ViewHolder implements Unbinder {
    private CensusFormActivity target;
    View prepareCensusView;
    View submitCensusView;
    View verifyCensusView;
    View rejectSchoolView;
    View viewPdfView;
    View deleteCensusView;
    View rejectCensusView;
    protected ViewHolder(CensusFormActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Only the target reference is cleared; the recorded View fields and their click listeners
      // stay as they were.
      this.target = null;
    }
  }
}
