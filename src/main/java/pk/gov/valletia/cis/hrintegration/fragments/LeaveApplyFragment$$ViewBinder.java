/*
 * Binds each view field of a LeaveApplyFragment to the view with the matching resource id, and
 * returns an Unbinder that later clears the same fields. bind looks up every id in the given
 * source with findRequiredView. It then uses castView to cast the view to the type of the field it
 * is assigned to. The unbinder holds the fragment until unbind runs, then nulls each field and its
 * own reference. createUnbinder supplies that unbinder and is protected so a subclass binder can
 * return its own.
 */
package pk.gov.valletia.cis.hrintegration.fragments;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

/**
 * T extends LeaveApplyFragment, so the same binder also serves subclasses of the fragment. The
 * fields it writes have no access modifier in the fragment, which is what lets this class in the
 * same package assign them directly.
 */
public class LeaveApplyFragment$$ViewBinder<T extends LeaveApplyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup. If a lookup fails partway, the fields already
    // assigned stay set and no unbinder reaches the caller.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    // The quoted text names the field and is passed to both calls, so a failed lookup or cast
    // reports which field it was for. castView's result takes the field's declared type, here
    // TextView.
    target.tv_employee_no = finder.castView(finder.findRequiredView(source, R.id.tv_employee_no, "field 'tv_employee_no'"), R.id.tv_employee_no, "field 'tv_employee_no'");
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
    target.tv_designation = finder.castView(finder.findRequiredView(source, R.id.tv_designation, "field 'tv_designation'"), R.id.tv_designation, "field 'tv_designation'");
    target.tv_project_wing = finder.castView(finder.findRequiredView(source, R.id.tv_project_wing, "field 'tv_project_wing'"), R.id.tv_project_wing, "field 'tv_project_wing'");
    target.tv_cnic = finder.castView(finder.findRequiredView(source, R.id.tv_cnic, "field 'tv_cnic'"), R.id.tv_cnic, "field 'tv_cnic'");
    target.tv_personal_no = finder.castView(finder.findRequiredView(source, R.id.tv_personal_no, "field 'tv_personal_no'"), R.id.tv_personal_no, "field 'tv_personal_no'");
    // The same pattern yields a SearchableSpinner here, because that is the declared type of
    // typeSpinner. The pay type spinner below is bound the same way.
    target.typeSpinner = finder.castView(finder.findRequiredView(source, R.id.typeSpinner, "field 'typeSpinner'"), R.id.typeSpinner, "field 'typeSpinner'");
    target.from = finder.castView(finder.findRequiredView(source, R.id.from, "field 'from'"), R.id.from, "field 'from'");
    target.to = finder.castView(finder.findRequiredView(source, R.id.to, "field 'to'"), R.id.to, "field 'to'");
    target.no_of_days = finder.castView(finder.findRequiredView(source, R.id.no_of_days, "field 'no_of_days'"), R.id.no_of_days, "field 'no_of_days'");
    target.leave_subject = finder.castView(finder.findRequiredView(source, R.id.leave_subject, "field 'leave_subject'"), R.id.leave_subject, "field 'leave_subject'");
    target.leave_purpose = finder.castView(finder.findRequiredView(source, R.id.leave_purpose, "field 'leave_purpose'"), R.id.leave_purpose, "field 'leave_purpose'");
    target.report_back = finder.castView(finder.findRequiredView(source, R.id.report_back, "field 'report_back'"), R.id.report_back, "field 'report_back'");
    target.etDutyLocation = finder.castView(finder.findRequiredView(source, R.id.etDutyLocation, "field 'etDutyLocation'"), R.id.etDutyLocation, "field 'etDutyLocation'");
    target.tvSubmissionDate = finder.castView(finder.findRequiredView(source, R.id.tvSubmissionDate, "field 'tvSubmissionDate'"), R.id.tvSubmissionDate, "field 'tvSubmissionDate'");
    target.payTypeSpinner = finder.castView(finder.findRequiredView(source, R.id.payTypeSpinner, "field 'payTypeSpinner'"), R.id.payTypeSpinner, "field 'payTypeSpinner'");
    target.payFrom = finder.castView(finder.findRequiredView(source, R.id.payFrom, "field 'payFrom'"), R.id.payFrom, "field 'payFrom'");
    target.payTo = finder.castView(finder.findRequiredView(source, R.id.payTo, "field 'payTo'"), R.id.payTo, "field 'payTo'");
    // The nine btnAttach and image views bound here are later gathered into the fragment's
    // parallel arrays in onCreateView.
    target.btnAttachNoEnquiry = finder.castView(finder.findRequiredView(source, R.id.btnAttachNoEnquiry, "field 'btnAttachNoEnquiry'"), R.id.btnAttachNoEnquiry, "field 'btnAttachNoEnquiry'");
    target.btnAttachNoDemand = finder.castView(finder.findRequiredView(source, R.id.btnAttachNoDemand, "field 'btnAttachNoDemand'"), R.id.btnAttachNoDemand, "field 'btnAttachNoDemand'");
    target.btnAttachNo_audit_Paras_certificate = finder.castView(finder.findRequiredView(source, R.id.btnAttachNo_audit_Paras_certificate, "field 'btnAttachNo_audit_Paras_certificate'"), R.id.btnAttachNo_audit_Paras_certificate, "field 'btnAttachNo_audit_Paras_certificate'");
    target.btnAttachPrevious_leave_order_in_case_of_extension = finder.castView(finder.findRequiredView(source, R.id.btnAttachPrevious_leave_order_in_case_of_extension, "field 'btnAttachPrevious_leave_order_in_case_of_extension'"), R.id.btnAttachPrevious_leave_order_in_case_of_extension, "field 'btnAttachPrevious_leave_order_in_case_of_extension'");
    target.btnAttachLeave_title = finder.castView(finder.findRequiredView(source, R.id.btnAttachLeave_title, "field 'btnAttachLeave_title'"), R.id.btnAttachLeave_title, "field 'btnAttachLeave_title'");
    target.btnAttachAppointment_orders = finder.castView(finder.findRequiredView(source, R.id.btnAttachAppointment_orders, "field 'btnAttachAppointment_orders'"), R.id.btnAttachAppointment_orders, "field 'btnAttachAppointment_orders'");
    target.btnAttachLeave_history_Verified_by_Principal = finder.castView(finder.findRequiredView(source, R.id.btnAttachLeave_history_Verified_by_Principal, "field 'btnAttachLeave_history_Verified_by_Principal'"), R.id.btnAttachLeave_history_Verified_by_Principal, "field 'btnAttachLeave_history_Verified_by_Principal'");
    target.btnAttachFace_sheet_Bio_data_and_service_information = finder.castView(finder.findRequiredView(source, R.id.btnAttachFace_sheet_Bio_data_and_service_information, "field 'btnAttachFace_sheet_Bio_data_and_service_information'"), R.id.btnAttachFace_sheet_Bio_data_and_service_information, "field 'btnAttachFace_sheet_Bio_data_and_service_information'");
    target.btnAttachCurrent_place_of_posting = finder.castView(finder.findRequiredView(source, R.id.btnAttachCurrent_place_of_posting, "field 'btnAttachCurrent_place_of_posting'"), R.id.btnAttachCurrent_place_of_posting, "field 'btnAttachCurrent_place_of_posting'");
    target.btnAddMore = finder.castView(finder.findRequiredView(source, R.id.btnAddMore, "field 'btnAddMore'"), R.id.btnAddMore, "field 'btnAddMore'");
    target.imageNoEnquiry = finder.castView(finder.findRequiredView(source, R.id.imageNoEnquiry, "field 'imageNoEnquiry'"), R.id.imageNoEnquiry, "field 'imageNoEnquiry'");
    target.imageNoDemand = finder.castView(finder.findRequiredView(source, R.id.imageNoDemand, "field 'imageNoDemand'"), R.id.imageNoDemand, "field 'imageNoDemand'");
    target.imageNo_audit_Paras_certificate = finder.castView(finder.findRequiredView(source, R.id.imageNo_audit_Paras_certificate, "field 'imageNo_audit_Paras_certificate'"), R.id.imageNo_audit_Paras_certificate, "field 'imageNo_audit_Paras_certificate'");
    target.imagePrevious_leave_order_in_case_of_extension = finder.castView(finder.findRequiredView(source, R.id.imagePrevious_leave_order_in_case_of_extension, "field 'imagePrevious_leave_order_in_case_of_extension'"), R.id.imagePrevious_leave_order_in_case_of_extension, "field 'imagePrevious_leave_order_in_case_of_extension'");
    target.imageLeave_title = finder.castView(finder.findRequiredView(source, R.id.imageLeave_title, "field 'imageLeave_title'"), R.id.imageLeave_title, "field 'imageLeave_title'");
    target.imageAppointment_orders = finder.castView(finder.findRequiredView(source, R.id.imageAppointment_orders, "field 'imageAppointment_orders'"), R.id.imageAppointment_orders, "field 'imageAppointment_orders'");
    target.imageLeave_history_Verified_by_Principal = finder.castView(finder.findRequiredView(source, R.id.imageLeave_history_Verified_by_Principal, "field 'imageLeave_history_Verified_by_Principal'"), R.id.imageLeave_history_Verified_by_Principal, "field 'imageLeave_history_Verified_by_Principal'");
    target.imageFace_sheet_Bio_data_and_service_information = finder.castView(finder.findRequiredView(source, R.id.imageFace_sheet_Bio_data_and_service_information, "field 'imageFace_sheet_Bio_data_and_service_information'"), R.id.imageFace_sheet_Bio_data_and_service_information, "field 'imageFace_sheet_Bio_data_and_service_information'");
    target.imageCurrent_place_of_posting = finder.castView(finder.findRequiredView(source, R.id.imageCurrent_place_of_posting, "field 'imageCurrent_place_of_posting'"), R.id.imageCurrent_place_of_posting, "field 'imageCurrent_place_of_posting'");
    target.rvAddMore = finder.castView(finder.findRequiredView(source, R.id.rvAddMore, "field 'rvAddMore'"), R.id.rvAddMore, "field 'rvAddMore'");
    // Assignments follow the field declaration order of the fragment. When several views are
    // missing, only the first one in this order is reported, because that lookup stops the rest.
    target.save = finder.castView(finder.findRequiredView(source, R.id.save, "field 'save'"), R.id.save, "field 'save'");
    // The caller must keep this unbinder to release the fragment's view references later.
    return unbinder;
  }

  /**
   * Returning FragmentUnbinder through this hook lets a subclass binder hand back an unbinder that
   * also clears fields it adds.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  /**
   * Static nested class, so it holds no reference to the binder. Its only link to the fragment is
   * its target field.
   */
  protected static class FragmentUnbinder<T extends LeaveApplyFragment> implements Unbinder {
    /**
     * Left non-final so unbind can drop the reference once the fields are cleared.
     */
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Throws when the unbinder was built with a null target or unbind has already run. target
      // is cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // These lines clear the same fields that bind assigns. A field bound above but left out here
      // would keep its view reachable through the fragment after unbind.
      target.tv_employee_no = null;
      target.tv_name = null;
      target.tv_designation = null;
      target.tv_project_wing = null;
      target.tv_cnic = null;
      target.tv_personal_no = null;
      target.typeSpinner = null;
      target.from = null;
      target.to = null;
      target.no_of_days = null;
      target.leave_subject = null;
      target.leave_purpose = null;
      target.report_back = null;
      target.etDutyLocation = null;
      target.tvSubmissionDate = null;
      target.payTypeSpinner = null;
      target.payFrom = null;
      target.payTo = null;
      target.btnAttachNoEnquiry = null;
      target.btnAttachNoDemand = null;
      target.btnAttachNo_audit_Paras_certificate = null;
      target.btnAttachPrevious_leave_order_in_case_of_extension = null;
      target.btnAttachLeave_title = null;
      target.btnAttachAppointment_orders = null;
      target.btnAttachLeave_history_Verified_by_Principal = null;
      target.btnAttachFace_sheet_Bio_data_and_service_information = null;
      target.btnAttachCurrent_place_of_posting = null;
      target.btnAddMore = null;
      target.imageNoEnquiry = null;
      target.imageNoDemand = null;
      target.imageNo_audit_Paras_certificate = null;
      target.imagePrevious_leave_order_in_case_of_extension = null;
      target.imageLeave_title = null;
      target.imageAppointment_orders = null;
      target.imageLeave_history_Verified_by_Principal = null;
      target.imageFace_sheet_Bio_data_and_service_information = null;
      target.imageCurrent_place_of_posting = null;
      target.rvAddMore = null;
      // Clearing save completes the list, so every field set in bind, including those bound to the
      // same layout ids, is null after this call.
      target.save = null;
      // Cleared last, after every field, so the null check at the top of unbind makes a second
      // call throw. It also drops this object's hold on the fragment.
      this.target = null;
    }
  }
}
