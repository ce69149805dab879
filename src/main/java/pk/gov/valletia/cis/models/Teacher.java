/*
 * Models one teacher on top of Person, with identity, education, posting, training, deputation and
 * login fields, all strings that start empty. getContentValues merges them into Person's column
 * values under the Teachers table's column names. insert first gives a locally stored row its
 * server id, then calls TeacherTable.insertTeacher. validateData checks name, CNIC, gender, birth
 * date, designation with grade, and contact number, numbering each problem from the shared static
 * counter.
 */
package pk.gov.valletia.cis.models;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.database.TeacherTable;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;

/**
 * A teacher of the school, stored in the Teachers table.
 */
public class Teacher extends Person {

    /**
     * Every field starts as "", so an unset value is written to its column as an empty string
     * rather than null.
     */
    private String urdu_name = "";
    private String cnic = "";
    private String marital_status = "";
    private String email = "";
    private String personal_no = "";
    private String level = "";
    private String education_completion_year = "";
    private String education_subject = "";
    /**
     * Holds the education subject's id; the text in education_subject goes to its own column.
     */
    private String education_subject_id = "";
    private String degree_id = "";
    /**
     * Kept in the stt_id column.
     */
    private String type = "";
    /**
     * Kept in std_id, with designation_name in std_name.
     */
    private String designation = "";
    private String designation_name = "";
    /**
     * Kept in stg_id, with grade_name in stg_name.
     */
    private String grade = "";
    private String grade_name = "";
    private String subject_id = "";
    private String subject_name = "";
    private String is_head = "";
    private String joining_date = "";
    private String posting_date = "";
    private String st_verification_status = "";
    /**
     * Written under st_rejection_reason.
     */
    private String rejection_reason = "";
    private String st_professional_qualification = "";
    private String st_increase_professional_qualification = "";
    private String st_certificates = "";
    private String st_certificate_last_year = "";
    private String st_head_charge = "";
    private String is_dual_national = "";
    /**
     * The dual-nationality flag and country are written under st_-prefixed columns.
     */
    private String dual_national_country = "";
    private String is_dob_same = "";
    private String st_dob_matric = "";
    /**
     * Written under st_domicile_idFk.
     */
    private String st_domicile = "";
    /**
     * The field is spelled "data" but its column is st_date_of_joining_at_present_post.
     */
    private String st_data_of_joining_at_present_post = "";
    /**
     * The login name and password go to st_username and st_password.
     */
    private String loginUserName = "";
    private String loginPassword = "";
    /**
     * Written under st_post_idFk.
     */
    private String postedAgainstId = "";
    /**
     * Written under st_mark_status.
     */
    private String profileVerificationStatus = "";
    private String districtOfLastPromotion = "";
    private String pictureUrl = "";
    /**
     * The four initial-appointment fields go to the st_initial_appointment_ columns that end in
     * _idFk.
     */
    private String districtOfInitialAppointment = "";
    private String initialAppointmentDesignation = "";
    private String initialAppointmentGrade = "";
    private String initialAppointmentSubject = "";
    /**
     * This field and the training, cadre, deputation and covid fields below use column names taken
     * from TeacherTable.TrainingColumns, so their keys follow whatever those constants hold.
     */
    private String hasTrainings = "";
    private String has_cpd_training = "";
    private String has_induction_training = "";
    private String has_in_service_training = "";
    private String has_foreign_training = "";
    private String has_promoted_training = "";
    private String cadre_info = "";
    private String is_deputed = "";
    private String deputation_department = "";
    private String deputation_from_date = "";
    private String deputation_till_date = "";
    private String st_covid_status = "";
    /**
     * Written under its own name, after the TrainingColumns group.
     */
    private String st_date_as_principal = "";

    /** Number of the next message validateData writes; reset by the caller before a run. */
    public static int validationErrorNumber = 1;

    /**
     * Column values of the Teachers table, under the same names as TeacherTable's insert.
     */
    @Override
    public ContentValues getContentValues() {
        // Person's values come first; keys put below with the same name overwrite them.
        ContentValues cv = super.getContentValues();
        // The person id is stored as teacher_id, the same column that insert fills in for a row
        // known only by pk_id.
        cv.put("teacher_id", getPerson_id());
        cv.put("name", getPerson_name());
        cv.put("s_urdu_name", urdu_name);
        cv.put("father_name", getFather_name());
        cv.put("dob", getDob());
        cv.put("gender", getPerson_gender());
        cv.put("cnic", cnic);
        cv.put("marital_status", marital_status);
        // The mobile number from Person is stored as teacher_contact.
        cv.put("teacher_contact", getMobile_no());
        cv.put("email", email);
        cv.put("address", getAddress());
        cv.put("personal_no", personal_no);
        cv.put("level", level);
        // The field education_completion_year goes under the column education_complete_year.
        cv.put("education_complete_year", education_completion_year);
        cv.put("education_subject", education_subject);
        cv.put("degree_id", degree_id);
        // The type, designation and grade ids use short column names (stt_id, std_id, stg_id), so
        // a query by field name will not find them.
        cv.put("stt_id", type);
        cv.put("std_id", designation);
        cv.put("std_name", designation_name);
        cv.put("stg_id", grade);
        cv.put("stg_name", grade_name);
        cv.put("subject_id", subject_id);
        cv.put("is_head", is_head);
        cv.put("joining_date", joining_date);
        cv.put("posting_date", posting_date);
        cv.put("st_verification_status", st_verification_status);
        cv.put("st_professional_qualification", st_professional_qualification);
        cv.put("st_increase_professional_qualification", st_increase_professional_qualification);
        cv.put("st_certificates", st_certificates);
        cv.put("st_certificate_last_year", st_certificate_last_year);
        cv.put("st_head_charge", st_head_charge);
        cv.put("education_subject_id", education_subject_id);
        cv.put("st_is_dual_national", is_dual_national);
        cv.put("st_dual_national_country", dual_national_country);
        cv.put("st_rejection_reason", rejection_reason);
        cv.put("st_is_dob_same", is_dob_same);
        cv.put("st_dob_matric", st_dob_matric);
        cv.put("st_domicile_idFk", st_domicile);
        cv.put("st_date_of_joining_at_present_post", st_data_of_joining_at_present_post);
        cv.put("st_username", loginUserName);
        cv.put("st_password", loginPassword);
        cv.put("st_post_idFk", postedAgainstId);
        cv.put("st_mark_status", profileVerificationStatus);
        cv.put("st_district_last_promotion", districtOfLastPromotion);
        cv.put("st_pic_url", pictureUrl);
        cv.put("st_initial_appointment_district_idFk", districtOfInitialAppointment);
        cv.put("st_initial_appointment_designation_idFk", initialAppointmentDesignation);
        cv.put("st_initial_appointment_grade_idFk", initialAppointmentGrade);
        cv.put("st_initial_appointment_subject_idFk", initialAppointmentSubject);
        // These keys come from TrainingColumns constants, so a change there renames the column
        // here too.
        cv.put(TeacherTable.TrainingColumns.hasTrainings, hasTrainings);
        cv.put(TeacherTable.TrainingColumns.hasCpdTraining, has_cpd_training);
        cv.put(TeacherTable.TrainingColumns.hasInductionTraining, has_induction_training);
        cv.put(TeacherTable.TrainingColumns.hasInServiceTraining, has_in_service_training);
        cv.put(TeacherTable.TrainingColumns.hasForeignTraining, has_foreign_training);
        cv.put(TeacherTable.TrainingColumns.hasPromotedTraining, has_promoted_training);
        cv.put(TeacherTable.TrainingColumns.cadreInfo, cadre_info);
        cv.put(TeacherTable.TrainingColumns.isDeputed, is_deputed);
        cv.put(TeacherTable.TrainingColumns.deputationDepartment, deputation_department);
        cv.put(TeacherTable.TrainingColumns.deputationFromDate, deputation_from_date);
        cv.put(TeacherTable.TrainingColumns.deputationTillDate, deputation_till_date);
        cv.put(TeacherTable.TrainingColumns.covidStatus, st_covid_status);
        cv.put("st_date_as_principal", st_date_as_principal);
        return cv;
    }

    @Override
    public void insert(SQLiteDatabase db) {
        // A row stored before the server gave it an id (added offline) takes that id first, so
        // the lookup by teacher_id finds it instead of adding a second row.
        if (getPk_id() > 0) {
            // Only teacher_id is set, so the update leaves every other column of that row as
            // stored.
            ContentValues id = new ContentValues();
            // Example: with pk_id 5 and person id "123", the row whose pk_id is 5 gets teacher_id
            // "123" before insertTeacher runs; with pk_id 0 or less no update is made.
            id.put("teacher_id", getPerson_id());
            (db != null ? db : CisDatabaseHelper.getInstance().getWritableDatabase())
                    .update("Teachers", id, "pk_id = ?", new String[] {String.valueOf(getPk_id())});
        }
        // Runs in every case, after the optional re-keying; db is passed on as received even when
        // it is null, and is not replaced by the helper's database.
        TeacherTable.insertTeacher(this, db);
    }

    /**
     * Numbered messages for the missing or invalid values of this teacher, in the style of
     * ClassStudent.validateData; an empty string means the record is valid.
     */
    public String validateData() {
        // Messages are appended here in check order; the checks are independent, so one teacher
        // can produce several numbered entries.
        String error = "";
        // The name is passed through AppUtils.emptyIfNullOrNull once and reused in every message,
        // so an invalid name still appears in the later messages as it is.
        String name = AppUtils.emptyIfNullOrNull(getPerson_name());
        // Fails both when the name is empty and when AppUtils.isValidName rejects it.
        if (name.isEmpty() || !AppUtils.isValidName(name)) {
            error += validationErrorNumber + ". Name of teacher " + name + " is not valid.\n\n";
            // The counter is static, so numbering runs on across teachers: if one teacher used 1
            // and 2, the next teacher's first problem is numbered 3.
            validationErrorNumber++;
        }
        // Whether a CNIC passes is decided entirely by AppUtils.isValidCnic.
        if (!AppUtils.isValidCnic(AppUtils.emptyIfNullOrNull(cnic))) {
            error += validationErrorNumber + ". CNIC of " + name + " is not valid.\n\n";
            validationErrorNumber++;
        }
        // Reads the inherited fields person_gender, dob and mobile_no directly rather than through
        // getters.
        if (AppUtils.emptyIfNullOrNull(person_gender).isEmpty()) {
            error += validationErrorNumber + ". Gender of " + name + " has not been specified.\n\n";
            validationErrorNumber++;
        }
        // Only presence is checked, not the date's format.
        if (AppUtils.emptyIfNullOrNull(dob).isEmpty()) {
            error += validationErrorNumber + ". Dob of " + name + " is missing.\n\n";
            validationErrorNumber++;
        }
        // One message covers both values, so a teacher missing both designation and grade uses one
        // number, not two.
        if (AppUtils.emptyIfNullOrNull(designation).isEmpty() || AppUtils.emptyIfNullOrNull(grade).isEmpty()) {
            error += validationErrorNumber + ". Designation or grade of " + name + " is missing.\n\n";
            validationErrorNumber++;
        }
        // Only the length is checked. An 11-character value passes whatever its characters are,
        // while a 10-digit number such as 0300123456 fails.
        if (AppUtils.emptyIfNullOrNull(mobile_no).length() < 11) {
            error += validationErrorNumber + ". Contact number of " + name + " is not valid.\n\n";
            validationErrorNumber++;
        }
        // Example: with the counter at 1 and a teacher failing only the CNIC and contact checks,
        // the result holds two entries numbered 1 and 2, each followed by a blank line, and the
        // counter ends at 3.
        return error;
    }

    public String getUrdu_name() {
        return urdu_name;
    }

    public String getCnic() {
        return cnic;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getEmail() {
        return email;
    }

    public String getPersonal_no() {
        return personal_no;
    }

    public String getLevel() {
        return level;
    }

    public String getEducation_completion_year() {
        return education_completion_year;
    }

    public String getEducation_subject() {
        return education_subject;
    }

    public String getEducation_subject_id() {
        return education_subject_id;
    }

    public String getDegree_id() {
        return degree_id;
    }

    public String getType() {
        return type;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDesignation_name() {
        return designation_name;
    }

    public String getGrade() {
        return grade;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getIs_head() {
        return is_head;
    }

    public String getJoining_date() {
        return joining_date;
    }

    public String getPosting_date() {
        return posting_date;
    }

    public String getSt_verification_status() {
        return st_verification_status;
    }

    public String getRejection_reason() {
        return rejection_reason;
    }

    public String getSt_professional_qualification() {
        return st_professional_qualification;
    }

    public String getSt_increase_professional_qualification() {
        return st_increase_professional_qualification;
    }

    public String getSt_certificates() {
        return st_certificates;
    }

    public String getSt_certificate_last_year() {
        return st_certificate_last_year;
    }

    public String getSt_head_charge() {
        return st_head_charge;
    }

    public String getIs_dual_national() {
        return is_dual_national;
    }

    public String getDual_national_country() {
        return dual_national_country;
    }

    public String getIs_dob_same() {
        return is_dob_same;
    }

    public String getSt_dob_matric() {
        return st_dob_matric;
    }

    public String getSt_domicile() {
        return st_domicile;
    }

    public String getSt_data_of_joining_at_present_post() {
        return st_data_of_joining_at_present_post;
    }

    /**
     * Returns the value kept in st_username.
     */
    public String getLoginUserName() {
        return loginUserName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    /**
     * Returns the value written to st_post_idFk.
     */
    public String getPostedAgainstId() {
        return postedAgainstId;
    }

    public String getProfileVerificationStatus() {
        return profileVerificationStatus;
    }

    public String getDistrictOfLastPromotion() {
        return districtOfLastPromotion;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getDistrictOfInitialAppointment() {
        return districtOfInitialAppointment;
    }

    public String getInitialAppointmentDesignation() {
        return initialAppointmentDesignation;
    }

    public String getInitialAppointmentGrade() {
        return initialAppointmentGrade;
    }

    public String getInitialAppointmentSubject() {
        return initialAppointmentSubject;
    }

    public String getHasTrainings() {
        return hasTrainings;
    }

    public String getHas_cpd_training() {
        return has_cpd_training;
    }

    public String getHas_induction_training() {
        return has_induction_training;
    }

    public String getHas_in_service_training() {
        return has_in_service_training;
    }

    public String getHas_foreign_training() {
        return has_foreign_training;
    }

    public String getHas_promoted_training() {
        return has_promoted_training;
    }

    public String getCadre_info() {
        return cadre_info;
    }

    public String getIs_deputed() {
        return is_deputed;
    }

    public String getDeputation_department() {
        return deputation_department;
    }

    public String getDeputation_from_date() {
        return deputation_from_date;
    }

    public String getDeputation_till_date() {
        return deputation_till_date;
    }

    public String getSt_covid_status() {
        return st_covid_status;
    }

    public String getSt_date_as_principal() {
        return st_date_as_principal;
    }

    /**
     * Setters store the value as given, including null, which then replaces the "" default and is
     * written as null.
     */
    public void setUrdu_name(String urdu_name) {
        this.urdu_name = urdu_name;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPersonal_no(String personal_no) {
        this.personal_no = personal_no;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setEducation_completion_year(String education_completion_year) {
        this.education_completion_year = education_completion_year;
    }

    public void setEducation_subject(String education_subject) {
        this.education_subject = education_subject;
    }

    public void setEducation_subject_id(String education_subject_id) {
        this.education_subject_id = education_subject_id;
    }

    public void setDegree_id(String degree_id) {
        this.degree_id = degree_id;
    }

    /**
     * The type set here is written as stt_id.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setDesignation_name(String designation_name) {
        this.designation_name = designation_name;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setIs_head(String is_head) {
        this.is_head = is_head;
    }

    public void setJoining_date(String joining_date) {
        this.joining_date = joining_date;
    }

    public void setPosting_date(String posting_date) {
        this.posting_date = posting_date;
    }

    public void setSt_verification_status(String st_verification_status) {
        this.st_verification_status = st_verification_status;
    }

    public void setRejection_reason(String rejection_reason) {
        this.rejection_reason = rejection_reason;
    }

    public void setSt_professional_qualification(String st_professional_qualification) {
        this.st_professional_qualification = st_professional_qualification;
    }

    public void setSt_increase_professional_qualification(String st_increase_professional_qualification) {
        this.st_increase_professional_qualification = st_increase_professional_qualification;
    }

    public void setSt_certificates(String st_certificates) {
        this.st_certificates = st_certificates;
    }

    public void setSt_certificate_last_year(String st_certificate_last_year) {
        this.st_certificate_last_year = st_certificate_last_year;
    }

    public void setSt_head_charge(String st_head_charge) {
        this.st_head_charge = st_head_charge;
    }

    public void setIs_dual_national(String is_dual_national) {
        this.is_dual_national = is_dual_national;
    }

    public void setDual_national_country(String dual_national_country) {
        this.dual_national_country = dual_national_country;
    }

    public void setIs_dob_same(String is_dob_same) {
        this.is_dob_same = is_dob_same;
    }

    public void setSt_dob_matric(String st_dob_matric) {
        this.st_dob_matric = st_dob_matric;
    }

    public void setSt_domicile(String st_domicile) {
        this.st_domicile = st_domicile;
    }

    public void setSt_data_of_joining_at_present_post(String st_data_of_joining_at_present_post) {
        this.st_data_of_joining_at_present_post = st_data_of_joining_at_present_post;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    /**
     * The value set here goes to st_password as given; nothing in this class transforms it.
     */
    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public void setPostedAgainstId(String postedAgainstId) {
        this.postedAgainstId = postedAgainstId;
    }

    public void setProfileVerificationStatus(String profileVerificationStatus) {
        this.profileVerificationStatus = profileVerificationStatus;
    }

    public void setDistrictOfLastPromotion(String districtOfLastPromotion) {
        this.districtOfLastPromotion = districtOfLastPromotion;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setDistrictOfInitialAppointment(String districtOfInitialAppointment) {
        this.districtOfInitialAppointment = districtOfInitialAppointment;
    }

    public void setInitialAppointmentDesignation(String initialAppointmentDesignation) {
        this.initialAppointmentDesignation = initialAppointmentDesignation;
    }

    public void setInitialAppointmentGrade(String initialAppointmentGrade) {
        this.initialAppointmentGrade = initialAppointmentGrade;
    }

    public void setInitialAppointmentSubject(String initialAppointmentSubject) {
        this.initialAppointmentSubject = initialAppointmentSubject;
    }

    /**
     * The training flags are kept as text; no yes/no values are enforced here.
     */
    public void setHasTrainings(String hasTrainings) {
        this.hasTrainings = hasTrainings;
    }

    public void setHas_cpd_training(String has_cpd_training) {
        this.has_cpd_training = has_cpd_training;
    }

    public void setHas_induction_training(String has_induction_training) {
        this.has_induction_training = has_induction_training;
    }

    public void setHas_in_service_training(String has_in_service_training) {
        this.has_in_service_training = has_in_service_training;
    }

    public void setHas_foreign_training(String has_foreign_training) {
        this.has_foreign_training = has_foreign_training;
    }

    public void setHas_promoted_training(String has_promoted_training) {
        this.has_promoted_training = has_promoted_training;
    }

    public void setCadre_info(String cadre_info) {
        this.cadre_info = cadre_info;
    }

    public void setIs_deputed(String is_deputed) {
        this.is_deputed = is_deputed;
    }

    public void setDeputation_department(String deputation_department) {
        this.deputation_department = deputation_department;
    }

    public void setDeputation_from_date(String deputation_from_date) {
        this.deputation_from_date = deputation_from_date;
    }

    public void setDeputation_till_date(String deputation_till_date) {
        this.deputation_till_date = deputation_till_date;
    }

    public void setSt_covid_status(String st_covid_status) {
        this.st_covid_status = st_covid_status;
    }

    /**
     * Written to st_date_as_principal; no date format is checked.
     */
    public void setSt_date_as_principal(String st_date_as_principal) {
        this.st_date_as_principal = st_date_as_principal;
    }
}
