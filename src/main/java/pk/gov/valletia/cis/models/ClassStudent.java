/*
 * Holds one student record in memory, extending Person with class, guardian, beneficiary, health
 * and nationality fields, and turns it into a ContentValues row for the local SQLite student
 * table. Duplicate and limit lookups, and the insert itself, are passed to StudentTable, along
 * with this record's pk id or the whole object. validateData walks the fields in a fixed order and
 * builds a numbered, readable list of problems. The numbers come from a static counter shared by
 * every instance. Fields declared with "" start empty while the later ones start null, so
 * validation reads values through AppUtils.emptyIfNullOrNull.
 */
package pk.gov.valletia.cis.models;

import app.database.StudentTable;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import pk.gov.valletia.cis.helpers.Constants;

import app.prefs.SharedPrefs;
import app.prefs.AppUtils;

/**
 * Implements Serializable, and every instance field declared here is a String, boolean, int or the
 * RecordStatus enum, so Java serialization can write them. The static validationErrorNumber is not
 * part of the serialized state.
 */
public class ClassStudent extends Person implements Serializable {

    /**
     * Fields from here through pec_registration_status start as empty strings rather than null, so
     * getContentValues writes "" for any of them that was never set.
     */
    private String father_cnic = "";
    private String guardian_cnic = "";
    private String class_section = "";
    private String initial_enroll_date = "";
    private String initial_enroll_class = "";
    private String section_id = "";
    private String class_id = "";
    private String class_name = "";
    private String s_urdu_name = "";
    private String s_fg_relation = "";
    private String s_fg_urdu_name = "";
    private String s_attendance = "";
    private String s_verification_reason = "";
    private String s_unique_id = "";
    private String s_dropped_out = "";
    private String s_class_admission_date = "";
    private String s_is_briklin = "";
    private String s_is_special = "";
    private String kpztp_no = "";
    private String beneficiary_name = "";
    private String beneficiary_cnic = "";
    private String subject = "";
    /**
     * Prefixes each validateData message and is incremented after each one. Because it is static
     * and this class never resets it, numbering runs on across records. For example, if one record
     * produced three messages, the next record's first message is numbered 4.
     */
    public static int validationErrorNumber = 1;
    private String medium_of_education = "";
    private String s_emergency_campaign_year = "";
    private String s_emergency_campaign = "";
    private String s_is_repeating = "";
    private String s_major = "";
    private String s_benificiary_urdu_name = "";
    private String s_benificiary_contact = "";
    private String s_benificiary_relation = "";
    private String s_promotion_date = "";
    private String pec_subject = "";
    private String pec_registration_status = "";
    /**
     * Copied by the copy constructor but not written by getContentValues, so it does not reach the
     * stored row.
     */
    private int explicit_duplicate;
    /**
     * New records start PENDING. getContentValues stores this enum's ordinal under status, so
     * reordering the RecordStatus constants would change the meaning of rows that are already
     * stored.
     */
    private Constants.RecordStatus statusType = Constants.RecordStatus.PENDING;

    /**
     * Stored as text through string concatenation; for example, 1 becomes "1".
     */
    private int isInsafStudent;
    /**
     * Starts null. getContentValues writes it with + "", so a null value is stored as the
     * four-letter text "null" under s_photo_url_string.
     */
    private String photoUrl;
    /**
     * The promoted, demoted and retained flags, and their enabled counterparts further down, are
     * saved as "1" or "0" strings rather than as booleans.
     */
    private boolean s_is_promoted;
    private boolean s_is_demoted;
    private boolean s_is_retained;
    /**
     * Written to s_form_b_number. When it is non-empty, validateData checks it with
     * AppUtils.isValidCnic. doesStudentExistsWithSameFormB hands the whole record to StudentTable
     * for its lookup.
     */
    private String bFormNumber;
    private String enrollmentNumber;
    private String motherName;
    private String motherCnic;
    private String guardianName;
    private String doesWearGlasses;
    private String doesUsesHearingAid;
    private String doesUsesWalkingAid;
    private String seeingDifficulty;
    private String hearingDifficulty;
    private String walkingDifficulty;
    private String readWriteDifficulty;
    private String rememberingDifficulty;
    private String concentratingDifficulty;
    private String shift;
    private boolean s_is_promote_enabled;
    private boolean s_is_demote_enabled;
    private boolean s_is_retained_enabled;
    private String s_income_bracket;
    private String s_is_nchd_feeder;
    /**
     * Decides which identity checks validateData applies. The exact text "Pakistan" selects the
     * CNIC rules, any other non-empty value selects the foreign ID rules, and an empty value skips
     * both.
     */
    private String s_nationality;
    /**
     * The foreign ID fields are compared exactly as typed during validation, with no dash removal,
     * unlike the CNIC fields.
     */
    private String s_form_b_foreign;
    private String s_father_cnic_foreign;
    private String s_student_guardian_cnic_foreign;

    /**
     * Leaves every field at its declared default, including statusType as PENDING.
     */
    public ClassStudent() {
        super();
    }


    /**
     * Builds a field-by-field copy through the setters. For this class's own fields the setters
     * just assign, so the copy shares the same String objects. s_major is not copied and stays "".
     * getPk_id is not set here, so the copy carries whatever pk id Person's no-argument
     * constructor leaves.
     */
    public ClassStudent(ClassStudent student) {
        setSchool_id(student.getSchool_id());
        setPerson_id(student.getPerson_id());
        setPerson_name(student.getPerson_name());
        setDob(student.getDob());
        setFather_name(student.getFather_name());
        setFather_cnic(student.getFather_cnic());
        setGuardian_cnic(student.getGuardian_cnic());
        setS_fg_relation(student.getS_fg_relation());
        setInitial_enroll_date(student.getInitial_enroll_date());
        setInitial_enroll_class(student.getInitial_enroll_class());
        setClass_name(student.getClass_name());
        setClass_id(student.getClass_id());
        setSection_id(student.getSection_id());
        setClass_section(student.getClass_section());
        setPerson_gender(student.getPerson_gender());
        setMobile_no(student.getMobile_no());
        setAddress(student.getAddress());
        setStatusType(student.getStatusType());
        setS_urdu_name(student.getS_urdu_name());
        setS_fg_urdu_name(student.getS_fg_urdu_name());
        setS_attendance(student.getS_attendance());
        setDistance(student.getDistance());
        setS_import_source(student.getS_import_source());
        setS_verification_reason(student.getS_verification_reason());
        setS_unique_id(student.getS_unique_id());
        setS_dropped_out(student.getS_dropped_out());
        setS_class_admission_date(student.getS_class_admission_date());

        // The district, tehsil and markaz ids, status, audit fields and editable/deletable flags
        // come from Person's accessors and are copied the same way.
        setS_district_idFk(student.getS_district_idFk());
        setS_tehsil_idFk(student.getS_tehsil_idFk());
        setS_markaz_idFk(student.getS_markaz_idFk());
        setS_status(student.getS_status());
        setS_created_at(student.getS_created_at());
        setS_created_by(student.getS_created_by());
        setS_updated_at(student.getS_updated_at());
        setS_updated_by(student.getS_updated_by());
        setEditable(student.getEditable());
        setDeletable(student.getDeletable());
        setS_is_briklin(student.getS_is_briklin());
        setS_is_special(student.getS_is_special());
        setKpztp_no(student.getKpztp_no());
        setBeneficiary_name(student.getBeneficiary_name());
        setBeneficiary_cnic(student.getBeneficiary_cnic());
        setSubject(student.getSubject());
        setMedium_of_education(student.getMedium_of_education());
        setS_emergency_campaign(student.getS_emergency_campaign());
        setS_emergency_campaign_year(student.getS_emergency_campaign_year());
        setS_is_repeating(student.getS_is_repeating());
        setS_benificiary_contact(student.getS_benificiary_contact());
        setS_benificiary_urdu_name(student.getS_benificiary_urdu_name());
        setS_benificiary_relation(student.getS_benificiary_relation());
        setS_promotion_date(student.getS_promotion_date());
        setExplicit_duplicate(student.getExplicit_duplicate());
        setPec_subject(student.getPec_subject());
        setPec_registration_status(student.getPec_registration_status());
        setS_is_promoted(student.getS_is_promoted());
        setS_is_demoted(student.getS_is_demoted());
        setS_is_retained(student.getS_is_retained());
        setIsInsafStudent(student.getIsInsafStudent());
        setPhotoUrl(student.getPhotoUrl());
        // The three enabled flags are copied together with the promoted, demoted and retained
        // flags, so a copy keeps the same allowed actions.
        set_is_promote_enabled(student.get_is_promote_enabled());
        set_is_demote_enabled(student.get_is_demote_enabled());

        setbFormNumber(student.getbFormNumber());
        setEnrollmentNumber(student.getEnrollmentNumber());
        setMotherName(student.getMotherName());
        setMotherCnic(student.getMotherCnic());
        setGuardianName(student.getGuardianName());

        setDoesWearGlasses(student.getDoesWearGlasses());
        setDoesUsesHearingAid(student.getDoesUsesHearingAid());
        setDoesUsesWalkingAid(student.getDoesUsesWalkingAid());

        setSeeingDifficulty(student.getSeeingDifficulty());
        setHearingDifficulty(student.getHearingDifficulty());
        setWalkingDifficulty(student.getWalkingDifficulty());
        setReadWriteDifficulty(student.getReadWriteDifficulty());
        setRememberingDifficulty(student.getRememberingDifficulty());
        setConcentratingDifficulty(student.getConcentratingDifficulty());
        setShift(student.getShift());
        set_is_retained_enabled(student.get_is_retained_enabled());

        setS_income_bracket(student.getS_income_bracket());
        setS_is_nchd_feeder(student.getS_is_nchd_feeder());
        setS_nationality(student.getS_nationality());
        setS_form_b_foreign(student.getS_form_b_foreign());
        setS_father_cnic_foreign(student.getS_father_cnic_foreign());
        setS_student_guardian_cnic_foreign(student.getS_student_guardian_cnic_foreign());

    }





    /**
     * Passes this record's pk id and the given CNIC to StudentTable.isWithinCnicLimit and returns
     * its answer unchanged; no counting happens in this class.
     */
    public boolean isThisStudentAllowedInThisSchool(String cnic) {
        return StudentTable.isWithinCnicLimit(getPk_id(), cnic);
    }

    /**
     * Same as the school-level check, but it also passes class_id. The answer therefore depends on
     * the class currently set on this record, so set class_id before calling.
     */
    public boolean isThisStudentAllowedInThisClass(String cnic) {
        return StudentTable.isWithinClassCnicLimit(getPk_id(), cnic, this.class_id);
    }

    /**
     * Sends the pk id, this record's dob and the CNIC to StudentTable.isDobCnicUnique and returns
     * the result as is. What true or false means is defined by that lookup.
     */
    public boolean isTwinStudent(String cnic) {
        return StudentTable.isDobCnicUnique(getPk_id(), this.getDob(), cnic);
    }

    /**
     * Passes the English person name, not the Urdu name, together with the CNIC and pk id to
     * StudentTable.isDuplicateStudent.
     */
    public boolean isDuplicateRecord(String cnic) {
        return StudentTable.isDuplicateStudent(getPk_id(), this.getPerson_name(), cnic);
    }

    /**
     * This method and getExistingStudentFromDB both call StudentTable.getStudentNameByCnic with
     * the same arguments, so they always return the same value.
     */
    public String getExistingStudentNameFromDB(String cnic) {
        return StudentTable.getStudentNameByCnic(getPk_id(), cnic);
    }

    public String getExistingStudentFromDB(String cnic) {
        return StudentTable.getStudentNameByCnic(getPk_id(), cnic);
    }

    /**
     * Passes the whole object rather than single values to StudentTable.isFormBNumberUnique. Any
     * field that lookup reads must be set before calling.
     */
    public boolean doesStudentExistsWithSameFormB() {
        return StudentTable.isFormBNumberUnique(this);
    }

    /**
     * Foreign ID counterpart of the Form-B lookup; it returns
     * StudentTable.isFormBForeignUnique(this) unchanged.
     */
    public boolean doesStudentExistsWithSameForeignID() {
        return StudentTable.isFormBForeignUnique(this);
    }

    /**
     * validateData calls this method and reports a duplicate enrollment number whenever it returns
     * true, so every validation runs this database lookup.
     */
    public boolean doesStudentExistsWithSameEnrollmentNumber() {
        return StudentTable.isEnrollmentNumberUnique(this);
    }

    public int getExplicit_duplicate() {
        return explicit_duplicate;
    }

    public void setExplicit_duplicate(int explicit_duplicate) {
        this.explicit_duplicate = explicit_duplicate;
    }

    public String getPec_subject() {
        return pec_subject;
    }

    public void setPec_subject(String pec_subject) {
        this.pec_subject = pec_subject;
    }

    public String getPec_registration_status() {
        return pec_registration_status;
    }

    public void setPec_registration_status(String pec_registration_status) {
        this.pec_registration_status = pec_registration_status;
    }

    public String getS_promotion_date() {
        return s_promotion_date;
    }

    public void setS_promotion_date(String s_promotion_date) {
        this.s_promotion_date = s_promotion_date;
    }

    public String getBeneficiary_cnic() {
        return beneficiary_cnic;
    }

    public void setBeneficiary_cnic(String beneficiary_cnic) {
        this.beneficiary_cnic = beneficiary_cnic;
    }

    public String getBeneficiary_name() {
        return beneficiary_name;
    }

    public void setBeneficiary_name(String beneficiary_name) {
        this.beneficiary_name = beneficiary_name;
    }

    public String getKpztp_no() {
        return kpztp_no;
    }

    public void setKpztp_no(String kpztp_no) {
        this.kpztp_no = kpztp_no;
    }

    public String getFather_cnic() {
        return father_cnic;
    }

    public void setFather_cnic(String father_cnic) {
        this.father_cnic = father_cnic;
    }

    public String getInitial_enroll_date() {
        return initial_enroll_date;
    }

    public void setInitial_enroll_date(String initial_enroll_date) {
        this.initial_enroll_date = initial_enroll_date;
    }

    /**
     * Overrides Person so the class id lives in this class's class_id field. isMatric, isInter,
     * isZewareTaleem, isThisStudentAllowedInThisClass and getContentValues all read that field.
     */
    @Override
    public String getClass_id() {
        return class_id;
    }

    @Override
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    /**
     * The class name is the "in class" label in every validateData message.
     */
    @Override
    public String getClass_name() {
        return class_name;
    }

    @Override
    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getGuardian_cnic() {
        return guardian_cnic;
    }

    public void setGuardian_cnic(String guardian_cnic) {
        this.guardian_cnic = guardian_cnic;
    }

    public String getInitial_enroll_class() {
        return initial_enroll_class;
    }

    public void setInitial_enroll_class(String initial_enroll_class) {
        this.initial_enroll_class = initial_enroll_class;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }



    /**
     * Starts from Person's ContentValues and adds or overwrites this record's columns. Column
     * names differ from field names in places: for example, getMedium_of_education goes to medium,
     * getS_is_repeating to is_repeating, and getPec_registration_status to s_pec_status.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues values = super.getContentValues();

        // school_id is stored through Integer.valueOf, so this column receives an Integer object
        // rather than text.
        values.put("school_id", Integer.valueOf(getSchool_id()));
        values.put("student_id", getPerson_id());
        values.put("initial_enrollment_date", getInitial_enroll_date());
        values.put("initial_enrollment_class", getInitial_enroll_class());
        values.put("student_name", getPerson_name());
        values.put("s_urdu_name", getS_urdu_name());
        values.put("s_fg_urdu_name", getS_fg_urdu_name());
        values.put("class_name", getClass_name());
        values.put("class_id", getClass_id());
        values.put("class_section_id", getSection_id());
        values.put("class_section_name", getClass_section());
        values.put("student_dob", getDob());
        values.put("gender", getPerson_gender());
        values.put("father_name", getFather_name());
        values.put("father_cnic", getFather_cnic());
        values.put("guardian_cnic", getGuardian_cnic());
        values.put("s_import_source", getS_import_source());
        values.put("s_fg_relation", getS_fg_relation());

        values.put("mobile_no", getMobile_no());
        values.put("address", getAddress());
        values.put("s_attendance", getS_attendance());
        values.put("distance", getDistance());
        values.put("status", getStatusType().ordinal());
        values.put("s_verification_reason", getS_verification_reason());
        values.put("s_unique_id", getS_unique_id());
        values.put("s_dropped_out", getS_dropped_out());
        values.put("s_class_admission_date", getS_class_admission_date());

        values.put("s_status", getS_status());
        values.put("s_editable", getEditable());
        values.put("s_deletable", getDeletable());
        values.put("s_is_briklin", getS_is_briklin());
        values.put("s_is_special", getS_is_special());
        values.put("kpztp_no", getKpztp_no());
        values.put("beneficiary_name", getBeneficiary_name());
        values.put("beneficiary_cnic", getBeneficiary_cnic());
        values.put("subject", getSubject());
        values.put("medium", getMedium_of_education());
        values.put("emergency_enroll_compaign", getS_emergency_campaign());
        values.put("emergency_enroll_compaign_year", getS_emergency_campaign_year());
        values.put("is_repeating", getS_is_repeating());
        values.put("s_benificiary_urdu_name", getS_benificiary_urdu_name());
        values.put("s_benificiary_contact", getS_benificiary_contact());
        values.put("s_benificiary_relation", getS_benificiary_relation());
        values.put("s_promotion_date", getS_promotion_date());
        values.put("s_pec_status", getPec_registration_status());
        // s_photo_url is always written as an empty string; the photo value held in photoUrl goes
        // to s_photo_url_string instead.
        values.put("s_photo_url", "");
        values.put("s_is_insaf_student", getIsInsafStudent() + "");

        values.put("s_photo_url_string", getPhotoUrl() + "");
        values.put("s_pec_subject", getPec_subject());
        // Each boolean becomes "1" or "0" text; for example, s_is_promoted true is stored as "1".
        values.put("s_is_promoted", getS_is_promoted() ? "1" : "0");
        values.put("s_is_demoted", getS_is_demoted() ? "1" : "0");
        values.put("s_is_retained", getS_is_retained() ? "1" : "0");

        values.put("s_form_b_number", getbFormNumber());
        values.put("s_enrollment_number", getEnrollmentNumber());
        values.put("s_mother_name", getMotherName());
        values.put("s_mother_cnic", getMotherCnic());
        values.put("s_guardian_name", getGuardianName());
        values.put("s_does_wear_glasses", getDoesWearGlasses());
        values.put("s_does_uses_hearing_aid", getDoesUsesHearingAid());
        values.put("s_does_uses_walking_aid", getDoesUsesWalkingAid());
        values.put("s_seeing_difficulty", getSeeingDifficulty());
        values.put("s_hearing_difficulty", getHearingDifficulty());
        values.put("s_walking_difficulty", getWalkingDifficulty());
        values.put("s_readwrite_difficulty", getReadWriteDifficulty());
        values.put("s_remembering_difficulty", getRememberingDifficulty());
        values.put("s_concentrating_difficulty", getConcentratingDifficulty());
        values.put("s_shift", getShift());

        // The enabled flags use column names that differ slightly from their getters; for example,
        // get_is_retained_enabled is written to s_is_retain_enabled.
        values.put("s_is_promote_enabled", get_is_promote_enabled() ? "1" : "0");
        values.put("s_is_demote_enabled", get_is_demote_enabled() ? "1" : "0");
        values.put("s_is_retain_enabled", get_is_retained_enabled() ? "1" : "0");
        values.put("s_income_bracket", getS_income_bracket());
        values.put("s_is_nchd_feeder", getS_is_nchd_feeder());
        values.put("s_nationality", getS_nationality());
        values.put("s_form_b_foreign", getS_form_b_foreign());
        values.put("s_father_cnic_foreign", getS_father_cnic_foreign());
        values.put("s_student_guardian_cnic_foreign", getS_student_guardian_cnic_foreign());

        // Drops school_idFk, which may come from the superclass map, so the row carries the school
        // only under school_id. ContentValues.remove on a missing key simply does nothing.
        try {
            values.remove("school_idFk");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }

    public Constants.RecordStatus getStatusType() {
        return statusType;
    }

    public void setStatusType(Constants.RecordStatus statusType) {
        this.statusType = statusType;
    }

    /**
     * Hands persistence to StudentTable.syncStudentTable with the given database. This method does
     * not itself call getContentValues or manage a transaction.
     */
    @Override
    public void insert(SQLiteDatabase database) {
        StudentTable.syncStudentTable(this, database);

    }

    public boolean get_is_retained_enabled() {
        return s_is_retained_enabled;
    }

    public void set_is_retained_enabled(boolean is_retained_enabled) {
        this.s_is_retained_enabled = is_retained_enabled;
    }

    public String getS_benificiary_contact() {
        return s_benificiary_contact;
    }

    public void setS_benificiary_contact(String s_benificiary_contact) {
        this.s_benificiary_contact = s_benificiary_contact;
    }

    public String getS_benificiary_urdu_name() {
        return s_benificiary_urdu_name;
    }

    public void setS_benificiary_urdu_name(String s_benificiary_urdu_name) {
        this.s_benificiary_urdu_name = s_benificiary_urdu_name;
    }

    public String getS_benificiary_relation() {
        return s_benificiary_relation;
    }

    public void setS_benificiary_relation(String s_benificiary_relation) {
        this.s_benificiary_relation = s_benificiary_relation;
    }

    public String getS_urdu_name() {
        return s_urdu_name;
    }

    public void setS_urdu_name(String s_urdu_name) {
        this.s_urdu_name = s_urdu_name;
    }

    public String getS_attendance() {
        return s_attendance;
    }

    public void setS_attendance(String s_attendance) {
        this.s_attendance = s_attendance;
    }

    public String getS_verification_reason() {
        return s_verification_reason;
    }

    public void setS_verification_reason(String s_verification_reason) {
        this.s_verification_reason = s_verification_reason;
    }

    public String getS_unique_id() {
        return s_unique_id;
    }

    public void setS_unique_id(String s_unique_id) {
        this.s_unique_id = s_unique_id;
    }

    public String getS_dropped_out() {
        return s_dropped_out;
    }

    public void setS_dropped_out(String s_dropped_out) {
        this.s_dropped_out = s_dropped_out;
    }

    public String getS_class_admission_date() {
        return s_class_admission_date;
    }

    public void setS_class_admission_date(String s_class_admission_date) {
        this.s_class_admission_date = s_class_admission_date;
    }

    public String getS_fg_urdu_name() {
        return s_fg_urdu_name;
    }

    public void setS_fg_urdu_name(String s_fg_urdu_name) {
        this.s_fg_urdu_name = s_fg_urdu_name;
    }




    @Override
    public String getS_fg_relation() {
        return s_fg_relation;
    }

    @Override
    public void setS_fg_relation(String s_fg_relation) {
        this.s_fg_relation = s_fg_relation;
    }

    public String getS_is_briklin() {
        return s_is_briklin;
    }

    public void setS_is_briklin(String s_is_briklin) {
        this.s_is_briklin = s_is_briklin;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMedium_of_education() {
        return medium_of_education;
    }

    public void setMedium_of_education(String medium_of_education) {
        this.medium_of_education = medium_of_education;
    }

    public String getS_emergency_campaign_year() {
        return s_emergency_campaign_year;
    }

    public String getS_is_special() {
        return s_is_special;
    }

    public void setS_is_special(String s_is_special) {
        this.s_is_special = s_is_special;
    }

    public void setS_emergency_campaign_year(String s_emergency_campaign_year) {
        this.s_emergency_campaign_year = s_emergency_campaign_year;
    }

    public String getS_emergency_campaign() {
        return s_emergency_campaign;
    }

    public void setS_emergency_campaign(String s_emergency_campaign) {
        this.s_emergency_campaign = s_emergency_campaign;
    }

    public String getS_is_repeating() {
        return s_is_repeating;
    }

    public void setS_is_repeating(String s_is_repeating) {
        this.s_is_repeating = s_is_repeating;
    }

    /**
     * s_major is neither written by getContentValues nor copied by the copy constructor, so its
     * value stays on the object it was set on.
     */
    public String getS_major() {
        return s_major;
    }

    public void setS_major(String s_major) {
        this.s_major = s_major;
    }

    /**
     * s_import_source is not declared in this class, so these overrides read and write the field
     * inherited from Person, and both classes share one value.
     */
    @Override
    public String getS_import_source() {
        return s_import_source;
    }

    @Override
    public void setS_import_source(String s_import_source) {
        this.s_import_source = s_import_source;
    }

    public String getClass_section() {
        return class_section;
    }

    public void setClass_section(String class_section) {
        this.class_section = class_section;
    }


    /**
     * father_name, dob, address, mobile_no and distance are also inherited fields. validateData
     * reads them directly rather than through these getters.
     */
    @Override
    public String getFather_name() {
        return father_name;
    }

    @Override
    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }



    @Override
    public String getDob() {
        return dob;
    }

    @Override
    public void setDob(String dob) {
        this.dob = dob;
    }


    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getMobile_no() {
        return mobile_no;
    }

    @Override
    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    @Override
    public String getDistance() {
        return distance;
    }

    @Override
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean getS_is_promoted() {
        return s_is_promoted;
    }

    public void setS_is_promoted(boolean s_is_promoted) {
        this.s_is_promoted = s_is_promoted;
    }

    public boolean getS_is_demoted() {
        return s_is_demoted;
    }

    public void setS_is_demoted(boolean s_is_demoted) {
        this.s_is_demoted = s_is_demoted;
    }

    public boolean getS_is_retained() {
        return s_is_retained;
    }

    public void setS_is_retained(boolean s_is_retained) {
        this.s_is_retained = s_is_retained;
    }

    public int getIsInsafStudent() {
        return isInsafStudent;
    }

    public void setIsInsafStudent(int isInsafStudent) {
        this.isInsafStudent = isInsafStudent;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }







    public String getbFormNumber() {
        return bFormNumber;
    }

    public void setbFormNumber(String bFormNumber) {
        this.bFormNumber = bFormNumber;
    }

    public String getEnrollmentNumber() {
        return enrollmentNumber;
    }

    public void setEnrollmentNumber(String enrollmentNumber) {
        this.enrollmentNumber = enrollmentNumber;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMotherCnic() {
        return motherCnic;
    }

    public void setMotherCnic(String motherCnic) {
        this.motherCnic = motherCnic;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getDoesWearGlasses() {
        return doesWearGlasses;
    }

    public void setDoesWearGlasses(String doesWearGlasses) {
        this.doesWearGlasses = doesWearGlasses;
    }

    public String getDoesUsesHearingAid() {
        return doesUsesHearingAid;
    }

    public void setDoesUsesHearingAid(String doesUsesHearingAid) {
        this.doesUsesHearingAid = doesUsesHearingAid;
    }

    public String getDoesUsesWalkingAid() {
        return doesUsesWalkingAid;
    }

    public void setDoesUsesWalkingAid(String doesUsesWalkingAid) {
        this.doesUsesWalkingAid = doesUsesWalkingAid;
    }

    public String getSeeingDifficulty() {
        return seeingDifficulty;
    }

    public void setSeeingDifficulty(String seeingDifficulty) {
        this.seeingDifficulty = seeingDifficulty;
    }

    public String getHearingDifficulty() {
        return hearingDifficulty;
    }

    public void setHearingDifficulty(String hearingDifficulty) {
        this.hearingDifficulty = hearingDifficulty;
    }

    public String getWalkingDifficulty() {
        return walkingDifficulty;
    }

    public void setWalkingDifficulty(String walkingDifficulty) {
        this.walkingDifficulty = walkingDifficulty;
    }

    public String getReadWriteDifficulty() {
        return readWriteDifficulty;
    }

    public void setReadWriteDifficulty(String readWriteDifficulty) {
        this.readWriteDifficulty = readWriteDifficulty;
    }

    public String getRememberingDifficulty() {
        return rememberingDifficulty;
    }

    public void setRememberingDifficulty(String rememberingDifficulty) {
        this.rememberingDifficulty = rememberingDifficulty;
    }

    public String getConcentratingDifficulty() {
        return concentratingDifficulty;
    }

    public void setConcentratingDifficulty(String concentratingDifficulty) {
        this.concentratingDifficulty = concentratingDifficulty;
    }





	/**
	 * Required only when the school passed to validateData has a "double" shift.
	 */
	public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public boolean get_is_promote_enabled() {
        return s_is_promote_enabled;
    }

    public void set_is_promote_enabled(boolean is_promotion_enabled) {
        this.s_is_promote_enabled = is_promotion_enabled;
    }

    public boolean get_is_demote_enabled() {
        return s_is_demote_enabled;
    }

    public void set_is_demote_enabled(boolean is_demote_enabled) {
        this.s_is_demote_enabled = is_demote_enabled;
    }


    public String getS_income_bracket() {
        return s_income_bracket;
    }

    public void setS_income_bracket(String s_income_bracket) {
        this.s_income_bracket = s_income_bracket;
    }


    public String getS_is_nchd_feeder() {
        return s_is_nchd_feeder;
    }

    public void setS_is_nchd_feeder(String s_is_nchd_feeder) {
        this.s_is_nchd_feeder = s_is_nchd_feeder;
    }


    public String getS_nationality() {
        return s_nationality;
    }

    public void setS_nationality(String s_nationality) {
        this.s_nationality = s_nationality;
    }
    public String getS_form_b_foreign() {
        return s_form_b_foreign;
    }

    public void setS_form_b_foreign(String s_form_b_foreign) {
        this.s_form_b_foreign = s_form_b_foreign;
    }

    public String getS_father_cnic_foreign() {
        return s_father_cnic_foreign;
    }

    public void setS_father_cnic_foreign(String s_father_cnic_foreign) {
        this.s_father_cnic_foreign = s_father_cnic_foreign;
    }

    public String getS_student_guardian_cnic_foreign() {
        return s_student_guardian_cnic_foreign;
    }

    public void setS_student_guardian_cnic_foreign(String s_student_guardian_cnic_foreign) {
        this.s_student_guardian_cnic_foreign = s_student_guardian_cnic_foreign;
    }





    // Builds a numbered list of validation messages; an empty string means the record is valid.
    public String validateData(SchoolInfo schoolInfo){
        // Each message is appended here and ends with a blank line, and the counter is bumped
        // after each one. For example, three problems on a fresh counter give "1. …", "2. …" and
        // "3. …". No rule returns early, so every rule that fails adds its message.
        String error="";
        // Exactly one of three outcomes applies. A present English name is checked for validity.
        // With no English name but an Urdu one, the missing English name is reported. With neither
        // name, a generic message is used, because getStudentName would be empty.
        if(!AppUtils.emptyIfNullOrNull(getPerson_name()).isEmpty()){
            if(!AppUtils.isValidName(getPerson_name())){
                error+=validationErrorNumber+". "+getStudentName()+" in class "+getClass_name()+" is not valid name of student. \n\n";
                validationErrorNumber++;
            }
        }else if(!AppUtils.emptyIfNullOrNull(getS_urdu_name()).isEmpty()){
            error +=validationErrorNumber+". English name of "+getS_urdu_name()+" in class "+getClass_name()+" is missing. \n\n";
            validationErrorNumber++;
        }else{
            error +=validationErrorNumber+". a student in class "+getClass_name()+" has no values for names. \n\n";
            validationErrorNumber++;
        }

        // Gender, dob and, further on, address are checked only for presence, not for format.
        if(AppUtils.emptyIfNullOrNull(person_gender).isEmpty()){
            error+=validationErrorNumber+". Gender of "+getStudentName()+" in class "+getClass_name()+" has not been specified.\n\n";
            validationErrorNumber++;
        }

        if(AppUtils.emptyIfNullOrNull(dob).isEmpty()){
            error+=validationErrorNumber+". Dob of "+getStudentName()+" in class "+getClass_name()+" is missing.\n\n";
            validationErrorNumber++;
        }

        // Form-B is optional: an empty value passes, and only a non-empty value must satisfy
        // AppUtils.isValidCnic.
        if(!AppUtils.emptyIfNullOrNull(bFormNumber).isEmpty()){
            if(!AppUtils.isValidCnic(bFormNumber)){
                error+=validationErrorNumber+". Form-B of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
                validationErrorNumber++;
            }
        }

        // Only a minimum length is enforced. Fewer than 11 characters fails, so a 10-digit number
        // is reported, while a 12-character value containing a dash passes. Null counts as length
        // 0.
        if(AppUtils.emptyIfNullOrNull(mobile_no).length()<11){
            error+=validationErrorNumber+". Contact number of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
            validationErrorNumber++;
        }

        if(AppUtils.emptyIfNullOrNull(address).isEmpty()){
            error+=validationErrorNumber+". Address of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
            validationErrorNumber++;
        }

        // The text "approximate distance of school from home" is treated as unanswered, so a
        // leftover placeholder fails just like an empty value. The match is exact and
        // case-sensitive.
        if(AppUtils.emptyIfNullOrNull(distance).isEmpty() || AppUtils.emptyIfNullOrNull(distance).contentEquals("approximate distance of school from home")){
            error+=validationErrorNumber+". Distance from home of "+getStudentName()+" in class "+getClass_name()+" has not been specified.\n\n";
            validationErrorNumber++;
        }

        // These yes/no questions are checked only for being answered; any non-empty value,
        // including "0", passes.
        if(AppUtils.emptyIfNullOrNull(s_is_briklin).isEmpty()){
            error+=validationErrorNumber+". Question whether "+getStudentName()+" in class "+getClass_name()+" is brick-kiln student or not has not been answered.\n\n";
            validationErrorNumber++;
        }

        if(AppUtils.emptyIfNullOrNull(s_is_special).isEmpty()){
            error+=validationErrorNumber+". Question whether "+getStudentName()+" in class "+getClass_name()+" is special student or not has not been answered.\n\n";
            validationErrorNumber++;
        }

        // This check runs for every nationality, and father_name is passed without
        // emptyIfNullOrNull. The Pakistan and foreign branches below may add a second message
        // about the same father name.
        if(!AppUtils.isValidName(father_name)){
            error+=validationErrorNumber+". Father name of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
            validationErrorNumber++;
        }

        // Guardian name is optional at this point; only a non-empty value is checked for validity.
        if(!AppUtils.emptyIfNullOrNull(guardianName).isEmpty()) {
            if(!AppUtils.isValidName(guardianName)){
                error+=validationErrorNumber+". Guardian name of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
                validationErrorNumber++;
            }
        }

        // An empty nationality adds one message and skips every CNIC and foreign ID check below.
        // The else-if condition always holds whenever it is reached.
        if(AppUtils.emptyIfNullOrNull(s_nationality).isEmpty()){
            error+=validationErrorNumber+". Nationality of "+getStudentName()+" in class "+getClass_name()+" is not missing.\n\n";
            validationErrorNumber++;
        }else if(!AppUtils.emptyIfNullOrNull(s_nationality).isEmpty()){

            // This is an exact, case-sensitive match, so "pakistan" or " Pakistan" goes to the
            // foreign ID branch instead.
            if(AppUtils.emptyIfNullOrNull(s_nationality).contentEquals("Pakistan")){

                // A father CNIC is optional on its own, but once entered it must be valid and a
                // father name must be present. The guardian pair below follows the same rule.
                if(!AppUtils.emptyIfNullOrNull(father_cnic).isEmpty()){
                    if(!AppUtils.isValidCnic(father_cnic)){
                        error+=validationErrorNumber+". Father CNIC of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
                        validationErrorNumber++;
                    }

                    if(AppUtils.emptyIfNullOrNull(father_name).isEmpty()){
                        error+=validationErrorNumber+". Father name of "+getStudentName()+" in class "+getClass_name()+" is missing.\n\n";
                        validationErrorNumber++;
                    }
                }

                if(!AppUtils.emptyIfNullOrNull(guardian_cnic).isEmpty()){
                    if(!AppUtils.isValidCnic(guardian_cnic)){
                        error+=validationErrorNumber+". Guardian CNIC of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
                        validationErrorNumber++;
                    }

                    if(AppUtils.emptyIfNullOrNull(guardianName).isEmpty()){
                        error+=validationErrorNumber+". Guardian name of "+getStudentName()+" in class "+getClass_name()+" is missing.\n\n";
                        validationErrorNumber++;
                    }
                }

                // At least one of the two CNICs is required. With both empty, this is the only
                // CNIC message, because the two blocks above are skipped.
                if(AppUtils.emptyIfNullOrNull(father_cnic).isEmpty() && AppUtils.emptyIfNullOrNull(guardian_cnic).isEmpty()){
                    error+=validationErrorNumber+". CNIC of either father or guardian of "+getStudentName()+" in class "+getClass_name()+" needs to be entered.\n\n";
                    validationErrorNumber++;
                }

                // Dashes are removed before comparing, so 12345-1234567-1 and 1234512345671 count
                // as the same CNIC. An empty father CNIC never triggers this message, even when
                // the guardian CNIC is also empty.
                String fathercnic=AppUtils.emptyIfNullOrNull(father_cnic).replace("-","");
                String guardiancnic=AppUtils.emptyIfNullOrNull(guardian_cnic).replace("-","");
                if(!fathercnic.isEmpty() && fathercnic.contentEquals(guardiancnic)){
                    error+=validationErrorNumber+". CNICs of father and guardian of "+getStudentName()+" in class "+getClass_name()+" should not be same.\n\n";
                    validationErrorNumber++;
                }

            }
            else{

                // In this branch each foreign ID is reported separately when it is empty. With
                // both empty, the record therefore gets three messages: one for the father, one
                // for the guardian, and the either-or check below.
                if (!AppUtils.emptyIfNullOrNull(s_father_cnic_foreign).isEmpty()) {

                    if(AppUtils.emptyIfNullOrNull(father_name).isEmpty()){
                        error+=validationErrorNumber+". Father name of "+getStudentName()+" in class "+getClass_name()+" is missing.\n\n";
                        validationErrorNumber++;
                    }

                } else {
                    error+=validationErrorNumber+". Father's Foreign National ID of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
                    validationErrorNumber++;
                }

               if (!AppUtils.emptyIfNullOrNull(s_student_guardian_cnic_foreign).isEmpty()) {

                    if(AppUtils.emptyIfNullOrNull(guardianName).isEmpty()){
                        error+=validationErrorNumber+". Guardian name of "+getStudentName()+" in class "+getClass_name()+" is missing.\n\n";
                        validationErrorNumber++;
                    }

                } else {
                    error+=validationErrorNumber+". Guardian's Foreign National ID of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
                    validationErrorNumber++;
                }


                if(AppUtils.emptyIfNullOrNull(s_father_cnic_foreign).isEmpty()  && AppUtils.emptyIfNullOrNull(s_student_guardian_cnic_foreign).isEmpty()){
                    error+=validationErrorNumber+". Foreign National ID of either father or guardian of "+getStudentName()+" in class "+getClass_name()+" needs to be entered.\n\n";
                    validationErrorNumber++;
                }

                // Compared exactly as typed, with no dash removal, so "AB-12" and "AB12" count as
                // different IDs.
                String fatherForeignId=AppUtils.emptyIfNullOrNull(s_father_cnic_foreign);
                if(!fatherForeignId.isEmpty() && fatherForeignId.contentEquals(AppUtils.emptyIfNullOrNull(s_student_guardian_cnic_foreign))){
                    error+=validationErrorNumber+". Foreign National IDs of father and guardian of "+getStudentName()+" in class "+getClass_name()+" should not be same.\n\n";
                    validationErrorNumber++;
                }

            }
        }

        // Enrollment number presence is checked here; its uniqueness is checked separately at the
        // end through the StudentTable lookup.
        if(AppUtils.emptyIfNullOrNull(enrollmentNumber).isEmpty()){
            error+=validationErrorNumber+". Enrollment number of "+getStudentName()+" in class "+getClass_name()+" is missing.\n\n";
            validationErrorNumber++;
        }

        if(AppUtils.emptyIfNullOrNull(initial_enroll_date).isEmpty()){
            error+=validationErrorNumber+". Initial enrollment date of "+getStudentName()+" in class "+getClass_name()+" is missing.\n\n";
            validationErrorNumber++;
        }

        // "Select class" counts as unanswered. The same applies to "Select" for medium, "Select
        // Shift", "Select subject", "Select difficulty" and "Select income" below, and every one
        // of these matches is exact and case-sensitive.
        if(AppUtils.emptyIfNullOrNull(initial_enroll_class).isEmpty() || AppUtils.emptyIfNullOrNull(initial_enroll_class).contentEquals("Select class")){
            error+=validationErrorNumber+". Class of first enrolment in data of "+getStudentName()+" in class "+getClass_name()+" has not been specified.\n\n";
            validationErrorNumber++;
        }

        if(AppUtils.emptyIfNullOrNull(medium_of_education).isEmpty() || AppUtils.emptyIfNullOrNull(medium_of_education).contentEquals("Select")){
            error+=validationErrorNumber+". Medium of education in data of "+getStudentName()+" in class "+getClass_name()+" has not been specified.\n\n";
            validationErrorNumber++;
        }

        // Shift is required only when schoolInfo is non-null and its shift reads "double" in any
        // letter case; a null schoolInfo skips this check.
        if(schoolInfo!=null && AppUtils.emptyIfNullOrNull(schoolInfo.getS_shift()).equalsIgnoreCase("double")){
            if(AppUtils.emptyIfNullOrNull(shift).isEmpty() || AppUtils.emptyIfNullOrNull(shift).contentEquals("Select Shift")){
                error+=validationErrorNumber+". Value of shift in data of "+getStudentName()+" in class "+getClass_name()+" has not been specified.\n\n";
                validationErrorNumber++;
            }
        }

        // A subject is required only for class ids 10 to 13, as decided by isMatric and isInter.
        if(isMatric() || isInter()){
            if(AppUtils.emptyIfNullOrNull(subject).isEmpty() || AppUtils.emptyIfNullOrNull(subject).contentEquals("Select subject")){
                error+=validationErrorNumber+". Subject in data of "+getStudentName()+" in class "+getClass_name()+" has not been specified.\n\n";
                validationErrorNumber++;
            }
        }

        // Any non-empty answer satisfies this check. The year check below then applies only to the
        // answers "1" and "yes".
        if(AppUtils.emptyIfNullOrNull(s_emergency_campaign).isEmpty()){
            error+=validationErrorNumber+". Question related with emergency campaign in data of "+getStudentName()+" in class "+getClass_name()+" has not been answered.\n\n";
            validationErrorNumber++;
        }

        // The year is checked only when the campaign answer is "1" or "yes" in any case; any other
        // answer, such as "0", skips it.
        if((AppUtils.emptyIfNullOrNull(s_emergency_campaign).contentEquals("1") || AppUtils.emptyIfNullOrNull(s_emergency_campaign).equalsIgnoreCase("yes"))
                && !AppUtils.isValidYearText(s_emergency_campaign_year)){
            error+=validationErrorNumber+". Emergency campaign year in data of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
            validationErrorNumber++;
        }

        // Chooses the date pattern from dob's layout. "2015-03-01" has a four-character first
        // part, so both dates are read as yyyy-MM-dd, while "01-03-2015" uses the other pattern.
        // The enrollment date is always parsed with the pattern chosen from dob, and a message is
        // added when AppUtils.isDateAfter returns true.
        String[] dobparts = AppUtils.emptyIfNullOrNull(dob).split("-");
        if(dobparts.length>=3 && dobparts[0].length()==4){
            if(AppUtils.isDateAfter(dob, "yyyy-MM-dd", initial_enroll_date, "yyyy-MM-dd")){
                error+=validationErrorNumber+". Enrollment date in data of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
                validationErrorNumber++;
            }
        }else{
            if(AppUtils.isDateAfter(dob, "dd-MM-yyy", initial_enroll_date, "dd-MM-yyy")){
                error+=validationErrorNumber+". Enrollment date in data of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
                validationErrorNumber++;
            }
        }

        // The whole beneficiary block applies only when isZewareTaleem returns true.
        if(isZewareTaleem()){
            // kpztp_no is optional, but a non-empty value must be exactly 16 characters long; 15
            // or 17 characters fails.
            if(!AppUtils.emptyIfNullOrNull(kpztp_no).isEmpty()){
                if(AppUtils.emptyIfNullOrNull(kpztp_no).length()!=16){
                    error+=validationErrorNumber+". ZTP number in data of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
                    validationErrorNumber++;
                }
            }

            if(!AppUtils.isValidName(beneficiary_name)){
                error+=validationErrorNumber+". Beneficiary name in data of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
                validationErrorNumber++;
            }

            if(AppUtils.emptyIfNullOrNull(s_benificiary_relation).isEmpty()){
                error+=validationErrorNumber+". Beneficiary relation in data of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
                validationErrorNumber++;
            }

            // Unlike the Form-B and parent CNICs, the beneficiary CNIC is passed to isValidCnic
            // even when it is empty, with no presence guard.
            if(!AppUtils.isValidCnic(beneficiary_cnic)){
                error+=validationErrorNumber+". Beneficiary CNIC in data of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
                validationErrorNumber++;
            }

            // The beneficiary contact must be exactly 11 characters long, stricter than the
            // student's mobile rule, which only sets a minimum.
            if(AppUtils.emptyIfNullOrNull(s_benificiary_contact).length()!=11){
                error+=validationErrorNumber+". Beneficiary contact in data of "+getStudentName()+" in class "+getClass_name()+" is not valid.\n\n";
                validationErrorNumber++;
            }

        }

        // Health information
        if(AppUtils.emptyIfNullOrNull(doesWearGlasses).isEmpty() || AppUtils.emptyIfNullOrNull(seeingDifficulty).isEmpty() || AppUtils.emptyIfNullOrNull(seeingDifficulty).contentEquals("Select difficulty")){
            // Only the glasses answer and the seeing difficulty decide this message. The hearing,
            // walking, read-write, remembering and concentrating fields are not checked here.
            error+=validationErrorNumber+". Questions of health section in data of "+getStudentName()+" in class "+getClass_name()+" have not been answered.\n\n";
            validationErrorNumber++;
        }

        //income section
        if(AppUtils.emptyIfNullOrNull(s_income_bracket).isEmpty() || AppUtils.emptyIfNullOrNull(s_income_bracket).contentEquals("Select income")){
            // An empty income bracket or the "Select income" placeholder both count as unanswered.
            error+=validationErrorNumber+". Questions of Income Bracket in date of "+getStudentName()+" in class "+getClass_name()+" have not been answered.\n\n";
            validationErrorNumber++;
        }


        //nchd/feeder
        if(AppUtils.emptyIfNullOrNull(s_is_nchd_feeder).isEmpty()){
            error+=validationErrorNumber+". Questions of NCHD/FEEDER for "+getStudentName()+" in class "+getClass_name()+" have not been answered.\n\n";
            validationErrorNumber++;
        }

        //Duplicate Enrollment No
        if(doesStudentExistsWithSameEnrollmentNumber()){

            // Added when doesStudentExistsWithSameEnrollmentNumber returns true. That call is a
            // database lookup and runs even when the enrollment number is empty.
            error+=validationErrorNumber+". Duplicate Enrollment No. for "+getStudentName()+" in class "+getClass_name()+".\n\n";
            validationErrorNumber++;
        }

        // An empty return means no rule fired. The static counter keeps its advanced value for the
        // next record validated.
        return error;
    }

    /**
     * Returns the English name, falling back to the Urdu name when the English one is null or
     * empty, so messages still name the student. The result can still be empty when both names are
     * missing.
     */
    public String getStudentName(){
        String studentName=getPerson_name();
        if(AppUtils.emptyIfNullOrNull(studentName).isEmpty()){
            studentName = getS_urdu_name();
        }
        return studentName;
    }

    /**
     * Uses AppUtils.toInt to turn class_id into a number; only ids 10 and 11 count here, and 12
     * and 13 count in isInter.
     */
    private boolean isMatric(){
        int classId = AppUtils.toInt(class_id);
        return (classId==10 || classId==11);
    }

    private boolean isInter(){
        int classId = AppUtils.toInt(class_id);
        return (classId==12 || classId==13);
    }

    /**
     * Requires the ZEWARE_TALEEM_ENABLED preference, a class id from 7 to 11 inclusive, and gender
     * "female" in any case. The preference is tested first, so when it is off, class_id is never
     * parsed. When it is on, Integer.parseInt throws NumberFormatException for an empty or
     * non-numeric class_id, unlike the AppUtils.toInt used in isMatric.
     */
    private boolean isZewareTaleem(){
        boolean zewareTaleemEnabled = SharedPrefs.getBoolean(Constants.ZEWARE_TALEEM_ENABLED, false);
        return zewareTaleemEnabled &&
                (Integer.parseInt(getClass_id())>=7 && Integer.parseInt(getClass_id())<=11) &&
                "female".equalsIgnoreCase(getPerson_gender());
    }
}
