/*
 * Copies view references from a layout source into the fields of an ICPChartActivity and hands
 * back an unbinder. bind first creates the unbinder through createUnbinder. It then asks the
 * Finder for each field's view by id, casts it to the field's type and assigns it on the target,
 * one required lookup per field. The quoted field description goes with each lookup and cast so
 * that a failure can name the field involved. The unbinder holds only the target, and unbind drops
 * that reference while leaving the target's fields as they are.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import butterknife.Unbinder;

import pk.gov.valletia.cis.R;

public class ICPChartActivity$$ViewBinder<T extends ICPChartActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, so an override of createUnbinder sees a target whose
    // fields are not yet filled.
    ICPChartActivity$$ViewBinder.ICPChartActivityUnbinder unbinder = createUnbinder(target);
    // Each line is a required lookup: the ButterKnife Finder throws when the id is absent from the
    // source instead of returning null. bind therefore stops at the first missing view, and every
    // field after it stays unset.
    target.teacherInfoTextView = finder.castView(finder.findRequiredView(source, R.id.teacher_info_text_view, "field 'teacherInfoTextView'"), R.id.teacher_info_text_view, "field 'teacherInfoTextView'");
    target.employeePic = finder.castView(finder.findRequiredView(source, R.id.employee_pic, "field 'employeePic'"), R.id.employee_pic, "field 'employeePic'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.tvGuardian = finder.castView(finder.findRequiredView(source, R.id.tvGuardian, "field 'tvGuardian'"), R.id.tvGuardian, "field 'tvGuardian'");
    target.tvCurrentpost = finder.castView(finder.findRequiredView(source, R.id.tvCurrentpost, "field 'tvCurrentpost'"), R.id.tvCurrentpost, "field 'tvCurrentpost'");
    target.tvDatepresentappointment = finder.castView(finder.findRequiredView(source, R.id.tvDatepresentappointment, "field 'tvDatepresentappointment'"), R.id.tvDatepresentappointment, "field 'tvDatepresentappointment'");
    target.tvCurrentgrade = finder.castView(finder.findRequiredView(source, R.id.tvCurrentgrade, "field 'tvCurrentgrade'"), R.id.tvCurrentgrade, "field 'tvCurrentgrade'");
    target.tvSeniorityposition = finder.castView(finder.findRequiredView(source, R.id.tvSeniorityposition, "field 'tvSeniorityposition'"), R.id.tvSeniorityposition, "field 'tvSeniorityposition'");
    target.tvJoiningdate_current = finder.castView(finder.findRequiredView(source, R.id.tvJoiningdate_current, "field 'tvJoiningdate_current'"), R.id.tvJoiningdate_current, "field 'tvJoiningdate_current'");
    target.tvSuperannuationdate = finder.castView(finder.findRequiredView(source, R.id.tvSuperannuationdate, "field 'tvSuperannuationdate'"), R.id.tvSuperannuationdate, "field 'tvSuperannuationdate'");
    target.tvAppointmentgrade = finder.castView(finder.findRequiredView(source, R.id.tvAppointmentgrade, "field 'tvAppointmentgrade'"), R.id.tvAppointmentgrade, "field 'tvAppointmentgrade'");
    target.tvDomicile = finder.castView(finder.findRequiredView(source, R.id.tvDomicile, "field 'tvDomicile'"), R.id.tvDomicile, "field 'tvDomicile'");
    target.tvPassport_no = finder.castView(finder.findRequiredView(source, R.id.tvPassport_no, "field 'tvPassport_no'"), R.id.tvPassport_no, "field 'tvPassport_no'");
    target.tvntn_no = finder.castView(finder.findRequiredView(source, R.id.tvntn_no, "field 'tvntn_no'"), R.id.tvntn_no, "field 'tvntn_no'");
    target.tvreligion = finder.castView(finder.findRequiredView(source, R.id.tvreligion, "field 'tvreligion'"), R.id.tvreligion, "field 'tvreligion'");
    target.tvgender = finder.castView(finder.findRequiredView(source, R.id.tvgender, "field 'tvgender'"), R.id.tvgender, "field 'tvgender'");
    target.tvmaritalstatus = finder.castView(finder.findRequiredView(source, R.id.tvmaritalstatus, "field 'tvmaritalstatus'"), R.id.tvmaritalstatus, "field 'tvmaritalstatus'");
    target.tvcnic = finder.castView(finder.findRequiredView(source, R.id.tvcnic, "field 'tvcnic'"), R.id.tvcnic, "field 'tvcnic'");
    target.tvdob = finder.castView(finder.findRequiredView(source, R.id.tvdob, "field 'tvdob'"), R.id.tvdob, "field 'tvdob'");
    target.tvlanguage = finder.castView(finder.findRequiredView(source, R.id.tvlanguage, "field 'tvlanguage'"), R.id.tvlanguage, "field 'tvlanguage'");
    // The ll_ ids from here on go into LinearLayout containers that the activity clears and fills
    // with generated rows. The ids above go into single views whose text is set directly.
    target.llqualification = finder.castView(finder.findRequiredView(source, R.id.ll_qualification, "field 'llqualification'"), R.id.ll_qualification, "field 'llqualification'");
    target.tvPrevious_history = finder.castView(finder.findRequiredView(source, R.id.tvPrevious_history, "field 'tvPrevious_history'"), R.id.tvPrevious_history, "field 'tvPrevious_history'");
    target.tvDisease = finder.castView(finder.findRequiredView(source, R.id.tvDisease, "field 'tvDisease'"), R.id.tvDisease, "field 'tvDisease'");
    target.tvLast_examination = finder.castView(finder.findRequiredView(source, R.id.tvLast_examination, "field 'tvLast_examination'"), R.id.tvLast_examination, "field 'tvLast_examination'");
    target.llServices = finder.castView(finder.findRequiredView(source, R.id.ll_services, "field 'llServices'"), R.id.ll_services, "field 'llServices'");
    target.llContacts = finder.castView(finder.findRequiredView(source, R.id.ll_contacts, "field 'llContacts'"), R.id.ll_contacts, "field 'llContacts'");
    target.llofficertraining = finder.castView(finder.findRequiredView(source, R.id.ll_officertraining, "field 'llofficertraining'"), R.id.ll_officertraining, "field 'llofficertraining'");
    target.llforeigntraining = finder.castView(finder.findRequiredView(source, R.id.ll_foreigntraining, "field 'llforeigntraining'"), R.id.ll_foreigntraining, "field 'llforeigntraining'");
    target.llspouseOfficer = finder.castView(finder.findRequiredView(source, R.id.ll_spouseOfficer, "field 'llspouseOfficer'"), R.id.ll_spouseOfficer, "field 'llspouseOfficer'");
    target.llforeigncountry = finder.castView(finder.findRequiredView(source, R.id.ll_foreigncountry, "field 'llforeigncountry'"), R.id.ll_foreigncountry, "field 'llforeigncountry'");
    target.llachievements = finder.castView(finder.findRequiredView(source, R.id.ll_achievements, "field 'llachievements'"), R.id.ll_achievements, "field 'llachievements'");
    target.llEmoluments = finder.castView(finder.findRequiredView(source, R.id.ll_emoluments, "field 'llEmoluments'"), R.id.ll_emoluments, "field 'llEmoluments'");
    target.llassets = finder.castView(finder.findRequiredView(source, R.id.ll_assets, "field 'llassets'"), R.id.ll_assets, "field 'llassets'");
    target.llpromotion = finder.castView(finder.findRequiredView(source, R.id.ll_promotion, "field 'llpromotion'"), R.id.ll_promotion, "field 'llpromotion'");
    // bind returns the unbinder that createUnbinder made, so a subclass that overrides
    // createUnbinder gets its own unbinder back from bind.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply a different Unbinder; bind calls it once per bind.
   */
  protected ICPChartActivity$$ViewBinder.ICPChartActivityUnbinder createUnbinder(T target) {
    return new ICPChartActivity$$ViewBinder.ICPChartActivityUnbinder(target);
  }

  /**
   * Keeps only the bound target and stores no view references of its own.
   */
  protected static class ICPChartActivityUnbinder implements Unbinder {
    private ICPChartActivity target;

    protected ICPChartActivityUnbinder(ICPChartActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
        // Clearing the field releases this unbinder's hold on the activity. Views already assigned
        // to the target are not reset here.
        this.target = null;
    }
  }
}
