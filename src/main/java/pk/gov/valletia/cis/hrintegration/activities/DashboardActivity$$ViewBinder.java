/*
 * Binds the dashboard layout's views to DashboardActivity's fields. For each layout id it finds
 * the view, casts it to the field's widget type and assigns it to the field whose name is quoted
 * in the description. The untyped bind casts its target and hands over to the typed bind, which
 * searches its third argument for the views and returns an unbinder holding the target. The
 * id-to-field pairs here match the @BindView annotations in DashboardActivity and have to change
 * together with them.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

public class DashboardActivity$$ViewBinder<T extends DashboardActivity> implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object source, Object extra) {
        // The cast throws ClassCastException when source is not a DashboardActivity; extra is
        // passed on as the object the views are looked up in.
        return bind(finder, (DashboardActivity) source, extra);
    }

    /**
     * The unbinder is created before any lookup and returned only after every field is set. If a
     * lookup or cast throws, the exception propagates, and fields assigned before it stay set on
     * target.
     */
    public Unbinder bind(Finder finder, DashboardActivity target, Object source) {
        ViewBinderUnbinder unbinder = createUnbinder(target);
        // One local is reused for every lookup; each found view is only kept once it has been cast
        // into its target field.
        View view;
        // A required lookup fails instead of returning null when the id is absent from source, and
        // the quoted description names the field in that error. castView then checks the view
        // against the field's type, so a layout widget of a different class fails here rather than
        // later.
        view = (View) finder.findRequiredView(source, R.id.txt_teacher_name_info, "field 'teacherInfoTextView'");
        target.teacherInfoTextView = (TextView) finder.castView(view, R.id.txt_teacher_name_info, "field 'teacherInfoTextView'");
        view = (View) finder.findRequiredView(source, R.id.txt_dobj_officer_info, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.txt_dobj_officer_info, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.txt_father_husband_name, "field 'tvGuardian'");
        target.tvGuardian = (TextView) finder.castView(view, R.id.txt_father_husband_name, "field 'tvGuardian'");
        view = (View) finder.findRequiredView(source, R.id.txt_cnic_officer_info, "field 'cnic'");
        target.cnic = (TextView) finder.castView(view, R.id.txt_cnic_officer_info, "field 'cnic'");
        view = (View) finder.findRequiredView(source, R.id.txt_passport_officer, "field 'passportNo'");
        target.passportNo = (TextView) finder.castView(view, R.id.txt_passport_officer, "field 'passportNo'");
        view = (View) finder.findRequiredView(source, R.id.txt_ntn_no_officer, "field 'ntnNo'");
        target.ntnNo = (TextView) finder.castView(view, R.id.txt_ntn_no_officer, "field 'ntnNo'");
        view = (View) finder.findRequiredView(source, R.id.txt_gender, "field 'gender'");
        target.gender = (TextView) finder.castView(view, R.id.txt_gender, "field 'gender'");
        view = (View) finder.findRequiredView(source, R.id.txt_language_officer, "field 'language'");
        target.language = (TextView) finder.castView(view, R.id.txt_language_officer, "field 'language'");
        view = (View) finder.findRequiredView(source, R.id.txt_seniority, "field 'seniorityPosition'");
        target.seniorityPosition = (TextView) finder.castView(view, R.id.txt_seniority, "field 'seniorityPosition'");
        view = (View) finder.findRequiredView(source, R.id.txt_joining_date, "field 'dateOfJoining'");
        target.dateOfJoining = (TextView) finder.castView(view, R.id.txt_joining_date, "field 'dateOfJoining'");
        // Pairs are taken as written: religion is filled from txt_nationality_officer and, further
        // down, domicile from txt_date_of_retirement, the same pairs the activity's @BindView
        // annotations use.
        view = (View) finder.findRequiredView(source, R.id.txt_nationality_officer, "field 'religion'");
        target.religion = (TextView) finder.castView(view, R.id.txt_nationality_officer, "field 'religion'");
        view = (View) finder.findRequiredView(source, R.id.txt_mode_of_induction, "field 'modeofinduction'");
        target.modeofinduction = (TextView) finder.castView(view, R.id.txt_mode_of_induction, "field 'modeofinduction'");
        view = (View) finder.findRequiredView(source, R.id.txt_appointment_with_grade, "field 'appointmentWithGrade'");
        target.appointmentWithGrade = (TextView) finder.castView(view, R.id.txt_appointment_with_grade, "field 'appointmentWithGrade'");
        view = (View) finder.findRequiredView(source, R.id.txt_dob_staff_info, "field 'dob'");
        target.dob = (TextView) finder.castView(view, R.id.txt_dob_staff_info, "field 'dob'");
        view = (View) finder.findRequiredView(source, R.id.txt_marital_status, "field 'maritalStatus'");
        target.maritalStatus = (TextView) finder.castView(view, R.id.txt_marital_status, "field 'maritalStatus'");
        view = (View) finder.findRequiredView(source, R.id.txt_raction_superannuation, "field 'dateOfSuperannuation'");
        target.dateOfSuperannuation = (TextView) finder.castView(view, R.id.txt_raction_superannuation, "field 'dateOfSuperannuation'");
        view = (View) finder.findRequiredView(source, R.id.txt_date_of_retirement, "field 'domicile'");
        target.domicile = (TextView) finder.castView(view, R.id.txt_date_of_retirement, "field 'domicile'");
        view = (View) finder.findRequiredView(source, R.id.txt_current_post, "field 'currentPost'");
        target.currentPost = (TextView) finder.castView(view, R.id.txt_current_post, "field 'currentPost'");
        // From here the types change: an ImageView, then a Button, then a FrameLayout. The cast
        // fails when the layout declares another widget class for these ids.
        view = (View) finder.findRequiredView(source, R.id.img_employee, "field 'employeePic'");
        target.employeePic = (ImageView) finder.castView(view, R.id.img_employee, "field 'employeePic'");
        view = (View) finder.findRequiredView(source, R.id.btn_edit, "field 'edit'");
        target.edit = (Button) finder.castView(view, R.id.btn_edit, "field 'edit'");
        view = (View) finder.findRequiredView(source, R.id.FrameLayoutPic, "field 'FrameLayoutPic'");
        target.FrameLayoutPic = (FrameLayout) finder.castView(view, R.id.FrameLayoutPic, "field 'FrameLayoutPic'");
        // The remaining fifteen lookups are buttons, each later given a background and routed to
        // the activity's onClick.
        view = (View) finder.findRequiredView(source, R.id.btn_qualifications, "field 'qualification'");
        target.qualification = (Button) finder.castView(view, R.id.btn_qualifications, "field 'qualification'");
        view = (View) finder.findRequiredView(source, R.id.btn_countries, "field 'countries'");
        target.countries = (Button) finder.castView(view, R.id.btn_countries, "field 'countries'");
        view = (View) finder.findRequiredView(source, R.id.btn_mandatory_staff_course, "field 'mandatorytraining'");
        target.mandatorytraining = (Button) finder.castView(view, R.id.btn_mandatory_staff_course, "field 'mandatorytraining'");
        view = (View) finder.findRequiredView(source, R.id.btn_foreign_training_course, "field 'foreigntraining'");
        target.foreigntraining = (Button) finder.castView(view, R.id.btn_foreign_training_course, "field 'foreigntraining'");
        view = (View) finder.findRequiredView(source, R.id.btn_spouse_info, "field 'spouseinfo'");
        target.spouseinfo = (Button) finder.castView(view, R.id.btn_spouse_info, "field 'spouseinfo'");
        view = (View) finder.findRequiredView(source, R.id.btn_service, "field 'service'");
        target.service = (Button) finder.castView(view, R.id.btn_service, "field 'service'");
        view = (View) finder.findRequiredView(source, R.id.btn_personal_info, "field 'personalinformation'");
        target.personalinformation = (Button) finder.castView(view, R.id.btn_personal_info, "field 'personalinformation'");
        view = (View) finder.findRequiredView(source, R.id.btn_medical_category, "field 'medicalcategory'");
        target.medicalcategory = (Button) finder.castView(view, R.id.btn_medical_category, "field 'medicalcategory'");
        view = (View) finder.findRequiredView(source, R.id.btn_achievements, "field 'achievements'");
        target.achievements = (Button) finder.castView(view, R.id.btn_achievements, "field 'achievements'");
        view = (View) finder.findRequiredView(source, R.id.btn_emoluments, "field 'emoluments'");
        target.emoluments = (Button) finder.castView(view, R.id.btn_emoluments, "field 'emoluments'");
        view = (View) finder.findRequiredView(source, R.id.btn_properties, "field 'assets'");
        target.assets = (Button) finder.castView(view, R.id.btn_properties, "field 'assets'");
        view = (View) finder.findRequiredView(source, R.id.btn_icp_history, "field 'icpchart'");
        target.icpchart = (Button) finder.castView(view, R.id.btn_icp_history, "field 'icpchart'");
        view = (View) finder.findRequiredView(source, R.id.btn_my_leaves, "field 'myLeaves'");
        target.myLeaves = (Button) finder.castView(view, R.id.btn_my_leaves, "field 'myLeaves'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_leaves, "field 'leaves'");
        target.leaves = (Button) finder.castView(view, R.id.btn_add_leaves, "field 'leaves'");
        view = (View) finder.findRequiredView(source, R.id.btn_guide_tutorial, "field 'instructions'");
        target.instructions = (Button) finder.castView(view, R.id.btn_guide_tutorial, "field 'instructions'");
        // The returned unbinder is the one from createUnbinder, holding the same target whose
        // fields were just filled.
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return its own Unbinder; bind uses whatever this returns.
     */
    protected ViewBinderUnbinder createUnbinder(DashboardActivity target) {
        return new ViewBinderUnbinder(target);
    }

    /**
     * Holds the activity only so unbind has something to release.
     */
    protected static class ViewBinderUnbinder implements Unbinder {
        private DashboardActivity target;

        protected ViewBinderUnbinder(DashboardActivity target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Only this object's reference is dropped; the view fields already assigned on the
            // activity keep their values.
            this.target = null;
        }
    }
}
