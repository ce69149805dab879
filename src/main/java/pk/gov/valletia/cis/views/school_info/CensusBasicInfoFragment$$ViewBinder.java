/*
 * Connects each view field of a CensusBasicInfoFragment to the view with the matching id under a
 * source object, and returns an object that later clears those same fields. bind first creates the
 * FragmentUnbinder so it holds the fragment, then for each field looks up the view through the
 * butterknife Finder, casts it to the field's declared type and assigns it. unbind then sets every
 * one of those fields to null and drops its own reference to the fragment. bind must have run on a
 * target before its unbinder is used, and the two lists of fields must stay in step.
 */
package pk.gov.valletia.cis.views.school_info;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The type parameter lets a subclass of CensusBasicInfoFragment be bound as well. The fields are
 * assigned directly, so they have to stay visible from this package; in the fragment they carry no
 * access modifier.
 */
public class CensusBasicInfoFragment$$ViewBinder<T extends CensusBasicInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it already holds the target even if a later
    // lookup stops binding part way through.
    FragmentUnbinder unbinder = createUnbinder(target);
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to the matching castView.
    View view;
    // A required lookup ends binding with an error when the id is missing rather than leaving the
    // field null, so populateViews can use every field without null checks. The quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, 2131297151, "field 'et_emisCode'");
    // castView gives the view back as the type of the field it is assigned to, here
    // HelveticaEditText. If the layout holds a different widget under that id, binding fails at
    // this step and not later in the fragment.
    target.et_emisCode = finder.castView(view, 2131297151, "field 'et_emisCode'");
    view = finder.findRequiredView(source, 2131297338, "field 'et_school_name'");
    target.et_school_name = finder.castView(view, 2131297338, "field 'et_school_name'");
    view = finder.findRequiredView(source, 2131297132, "field 'et_district'");
    target.et_district = finder.castView(view, 2131297132, "field 'et_district'");
    view = finder.findRequiredView(source, 2131297386, "field 'et_tehsil'");
    target.et_tehsil = finder.castView(view, 2131297386, "field 'et_tehsil'");
    view = finder.findRequiredView(source, 2131297226, "field 'et_markaz'");
    target.et_markaz = finder.castView(view, 2131297226, "field 'et_markaz'");
    view = finder.findRequiredView(source, 2131297244, "field 'et_moza'");
    target.et_moza = finder.castView(view, 2131297244, "field 'et_moza'");
    view = finder.findRequiredView(source, 2131297426, "field 'et_village'");
    target.et_village = finder.castView(view, 2131297426, "field 'et_village'");
    view = finder.findRequiredView(source, 2131297073, "field 'et_address'");
    target.et_address = finder.castView(view, 2131297073, "field 'et_address'");
    view = finder.findRequiredView(source, 2131297411, "field 'et_uc_name'");
    target.et_uc_name = finder.castView(view, 2131297411, "field 'et_uc_name'");
    view = finder.findRequiredView(source, 2131297412, "field 'et_uc_no'");
    target.et_uc_no = finder.castView(view, 2131297412, "field 'et_uc_no'");
    view = finder.findRequiredView(source, 2131297252, "field 'et_na_no'");
    target.et_na_no = finder.castView(view, 2131297252, "field 'et_na_no'");
    view = finder.findRequiredView(source, 2131297314, "field 'et_pp_no'");
    target.et_pp_no = finder.castView(view, 2131297314, "field 'et_pp_no'");
    view = finder.findRequiredView(source, 2131297195, "field 'et_head_name'");
    target.et_head_name = finder.castView(view, 2131297195, "field 'et_head_name'");
    view = finder.findRequiredView(source, 2131297095, "field 'et_charge'");
    target.et_charge = finder.castView(view, 2131297095, "field 'et_charge'");
    view = finder.findRequiredView(source, 2131297193, "field 'et_head_grade'");
    target.et_head_grade = finder.castView(view, 2131297193, "field 'et_head_grade'");
    view = finder.findRequiredView(source, 2131297192, "field 'et_head_cnic'");
    target.et_head_cnic = finder.castView(view, 2131297192, "field 'et_head_cnic'");
    view = finder.findRequiredView(source, 2131297194, "field 'et_head_mobile'");
    target.et_head_mobile = finder.castView(view, 2131297194, "field 'et_head_mobile'");
    view = finder.findRequiredView(source, 2131297332, "field 'et_school_contact'");
    target.et_school_contact = finder.castView(view, 2131297332, "field 'et_school_contact'");
    view = finder.findRequiredView(source, 2131297335, "field 'et_school_email'");
    target.et_school_email = finder.castView(view, 2131297335, "field 'et_school_email'");
    view = finder.findRequiredView(source, 2131297359, "field 'et_status'");
    target.et_status = finder.castView(view, 2131297359, "field 'et_status'");
    view = finder.findRequiredView(source, 2131297229, "field 'et_medium'");
    target.et_medium = finder.castView(view, 2131297229, "field 'et_medium'");
    // This field is declared as a TextView, so the cast checks for a TextView and not an edit
    // field.
    view = finder.findRequiredView(source, 2131296772, "field 'closeCaseLabelView'");
    target.closeCaseLabelView = finder.castView(view, 2131296772, "field 'closeCaseLabelView'");
    // The layout fields from here on are declared as RelativeLayout, so their views must be
    // RelativeLayout instances; populateViews only changes their visibility.
    view = finder.findRequiredView(source, 2131296773, "field 'closureReasonLayout'");
    target.closureReasonLayout = finder.castView(view, 2131296773, "field 'closureReasonLayout'");
    view = finder.findRequiredView(source, 2131298684, "field 'secondShiftLevelLayout'");
    target.secondShiftLevelLayout = finder.castView(view, 2131298684, "field 'secondShiftLevelLayout'");
    view = finder.findRequiredView(source, 2131297103, "field 'et_closureReason'");
    target.et_closureReason = finder.castView(view, 2131297103, "field 'et_closureReason'");
    view = finder.findRequiredView(source, 2131297350, "field 'et_shift'");
    target.et_shift = finder.castView(view, 2131297350, "field 'et_shift'");
    view = finder.findRequiredView(source, 2131297343, "field 'et_secondShiftLevel'");
    target.et_secondShiftLevel = finder.castView(view, 2131297343, "field 'et_secondShiftLevel'");
    view = finder.findRequiredView(source, 2131297330, "field 'et_rural_urban'");
    target.et_rural_urban = finder.castView(view, 2131297330, "field 'et_rural_urban'");
    view = finder.findRequiredView(source, 2131297334, "field 'et_school_designated_gender'");
    target.et_school_designated_gender = finder.castView(view, 2131297334, "field 'et_school_designated_gender'");
    view = finder.findRequiredView(source, 2131297374, "field 'et_studying_gender'");
    target.et_studying_gender = finder.castView(view, 2131297374, "field 'et_studying_gender'");
    view = finder.findRequiredView(source, 2131297337, "field 'et_school_level'");
    target.et_school_level = finder.castView(view, 2131297337, "field 'et_school_level'");
    view = finder.findRequiredView(source, 2131297339, "field 'et_school_type'");
    target.et_school_type = finder.castView(view, 2131297339, "field 'et_school_type'");
    view = finder.findRequiredView(source, 2131297161, "field 'et_established_year'");
    target.et_established_year = finder.castView(view, 2131297161, "field 'et_established_year'");
    // These layouts wrap the upgrade-year fields, and the fragment hides some of them depending on
    // the school level.
    view = finder.findRequiredView(source, 2131299381, "field 'yearOfIncreaseLayout'");
    target.yearOfIncreaseLayout = finder.castView(view, 2131299381, "field 'yearOfIncreaseLayout'");
    view = finder.findRequiredView(source, 2131298196, "field 'primarySchoolYearLayout'");
    target.primarySchoolYearLayout = finder.castView(view, 2131298196, "field 'primarySchoolYearLayout'");
    view = finder.findRequiredView(source, 2131297955, "field 'middleSchoolYearLayout'");
    target.middleSchoolYearLayout = finder.castView(view, 2131297955, "field 'middleSchoolYearLayout'");
    view = finder.findRequiredView(source, 2131297611, "field 'highSchoolYearLayout'");
    target.highSchoolYearLayout = finder.castView(view, 2131297611, "field 'highSchoolYearLayout'");
    view = finder.findRequiredView(source, 2131297612, "field 'higherSecondarySchoolYearLayout'");
    target.higherSecondarySchoolYearLayout = finder.castView(view, 2131297612, "field 'higherSecondarySchoolYearLayout'");
    view = finder.findRequiredView(source, 2131297321, "field 'et_primary_year'");
    target.et_primary_year = finder.castView(view, 2131297321, "field 'et_primary_year'");
    view = finder.findRequiredView(source, 2131297234, "field 'et_middle_year'");
    target.et_middle_year = finder.castView(view, 2131297234, "field 'et_middle_year'");
    view = finder.findRequiredView(source, 2131297197, "field 'et_high_year'");
    target.et_high_year = finder.castView(view, 2131297197, "field 'et_high_year'");
    view = finder.findRequiredView(source, 2131297200, "field 'et_higher_secondary_year'");
    target.et_higher_secondary_year = finder.castView(view, 2131297200, "field 'et_higher_secondary_year'");
    // The local-government fields close the list; each one also has a matching null assignment in
    // unbind.
    view = finder.findRequiredView(source, 2131297232, "field 'et_metropolitan_corporation'");
    target.et_metropolitan_corporation = finder.castView(view, 2131297232, "field 'et_metropolitan_corporation'");
    view = finder.findRequiredView(source, 2131297246, "field 'et_municipal_corporation'");
    target.et_municipal_corporation = finder.castView(view, 2131297246, "field 'et_municipal_corporation'");
    view = finder.findRequiredView(source, 2131297245, "field 'et_municipal_committee'");
    target.et_municipal_committee = finder.castView(view, 2131297245, "field 'et_municipal_committee'");
    view = finder.findRequiredView(source, 2131297210, "field 'et_joint_edu_auth'");
    target.et_joint_edu_auth = finder.castView(view, 2131297210, "field 'et_joint_edu_auth'");
    view = finder.findRequiredView(source, 2131297387, "field 'et_tehsil_council'");
    target.et_tehsil_council = finder.castView(view, 2131297387, "field 'et_tehsil_council'");
    view = finder.findRequiredView(source, 2131297408, "field 'et_town_committee'");
    target.et_town_committee = finder.castView(view, 2131297408, "field 'et_town_committee'");
    view = finder.findRequiredView(source, 2131297257, "field 'et_neighbor_council'");
    target.et_neighbor_council = finder.castView(view, 2131297257, "field 'et_neighbor_council'");
    view = finder.findRequiredView(source, 2131297324, "field 'et_punchayat_council'");
    target.et_punchayat_council = finder.castView(view, 2131297324, "field 'et_punchayat_council'");
    // The caller keeps this unbinder and calls unbind to release the fragment's view references.
    return unbinder;
  }

  /**
   * A protected hook, so a subclass of this binder can return its own FragmentUnbinder subclass
   * that clears extra fields.
   */
  protected FragmentUnbinder createUnbinder(T target) {
    return new FragmentUnbinder(target);
  }

  /**
   * Holds the bound fragment and clears exactly the fields that bind assigned.
   */
  protected static class FragmentUnbinder implements Unbinder {
    /**
     * This is set to null at the end of unbind, which makes every later unbind call do nothing.
     */
    private CensusBasicInfoFragment target;

    protected FragmentUnbinder(CensusBasicInfoFragment target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Reads the field into a local once, so the null check and all the assignments below act on
      // the same object.
      CensusBasicInfoFragment target = this.target;
      // After a first unbind this.target is null, so a second call skips the clearing and does not
      // fail.
      if (target != null) {
        // Setting each field to null lets the fragment outlive its views without keeping them
        // reachable. A field added to bind must also be added here, or it will keep its old view.
        target.et_emisCode = null;
        target.et_school_name = null;
        target.et_district = null;
        target.et_tehsil = null;
        target.et_markaz = null;
        target.et_moza = null;
        target.et_village = null;
        target.et_address = null;
        target.et_uc_name = null;
        target.et_uc_no = null;
        target.et_na_no = null;
        target.et_pp_no = null;
        target.et_head_name = null;
        target.et_charge = null;
        target.et_head_grade = null;
        target.et_head_cnic = null;
        target.et_head_mobile = null;
        target.et_school_contact = null;
        target.et_school_email = null;
        target.et_status = null;
        target.et_medium = null;
        target.closeCaseLabelView = null;
        target.closureReasonLayout = null;
        target.secondShiftLevelLayout = null;
        target.et_closureReason = null;
        target.et_shift = null;
        target.et_secondShiftLevel = null;
        target.et_rural_urban = null;
        target.et_school_designated_gender = null;
        target.et_studying_gender = null;
        target.et_school_level = null;
        target.et_school_type = null;
        target.et_established_year = null;
        target.yearOfIncreaseLayout = null;
        target.primarySchoolYearLayout = null;
        target.middleSchoolYearLayout = null;
        target.highSchoolYearLayout = null;
        target.higherSecondarySchoolYearLayout = null;
        target.et_primary_year = null;
        target.et_middle_year = null;
        target.et_high_year = null;
        target.et_higher_secondary_year = null;
        target.et_metropolitan_corporation = null;
        target.et_municipal_corporation = null;
        target.et_municipal_committee = null;
        target.et_joint_edu_auth = null;
        target.et_tehsil_council = null;
        target.et_town_committee = null;
        target.et_neighbor_council = null;
        target.et_punchayat_council = null;
      }
      // This reference is dropped outside the null check, so the unbinder never holds the fragment
      // after unbind returns.
      this.target = null;
    }
  }
}
