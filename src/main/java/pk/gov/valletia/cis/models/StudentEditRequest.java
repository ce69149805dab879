/*
 * Models a request to change a student's record as pairs of old and new values: name, father's
 * name and CNIC, birth date, gender and beneficiary details. It also carries the request's status
 * and reason, its class, section and location. Callers fill the fields through setters.
 * getContentValues flattens them into a fresh ContentValues keyed by column name, and insert hands
 * the object and the database to StudentEditRequestDao.syncRequest, which does the write.
 */
package pk.gov.valletia.cis.models;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.database.StudentEditRequestDao;

/**
 * A request to change a student's record: the old and new values of each field, stored in
 * the STUDENT_EDIT_REQUEST table.
 */
public class StudentEditRequest extends CommonInfo {

    /**
     * Written under the "id" column, not under "request_id".
     */
    private String request_id;
    private String student_id;
    private String status;
    private String reason;
    private String section_id;
    private String section_name;
    private String district_id;
    private String tehsil_id;
    private String markaz_id;
    private String s_emis_name;
    /**
     * Each changed value is kept twice, as an _old and a _new field, and both halves of every pair
     * are written, so the stored row shows the value before and after the edit.
     */
    private String student_name_old;
    private String student_name_new;
    private String father_name_old;
    private String father_name_new;
    private String father_cnic_old;
    private String father_cnic_new;
    private String dob_old;
    private String dob_new;
    private String student_gender_old;
    private String student_gender_new;
    /**
     * Unlike the fields around it, this one has a single value, not an old/new pair.
     */
    private String s_is_zewar_e_taleem;
    private String s_kpztp_no_old;
    private String s_kpztp_no_new;
    /**
     * The field names spell "benficiary" while their columns spell "beneficiary", so renaming one
     * side does not rename the other.
     */
    private String s_benficiary_name_old;
    private String s_benficiary_name_new;
    private String s_benficiary_cnic_old;
    private String s_benficiary_cnic_new;
    private String s_benficiary_relation_old;
    private String s_benficiary_relation_new;
    private String s_benficiary_contact_old;
    private String s_benficiary_contact_new;
    /**
     * Held as an int and stored as a number; it is 0 until set, and 0 is what gets written in that
     * case.
     */
    private int school_id;

    /**
     * Column values of the STUDENT_EDIT_REQUEST table; the table keeps its own location columns,
     * so the CommonInfo ones are not written.
     */
    @Override
    public ContentValues getContentValues() {
        // The starting point is a new ContentValues, not the parent's, so a column added to
        // CommonInfo reaches this table only if it is also put here.
        ContentValues cv = new ContentValues();
        // A null field goes in as a null value under its key rather than being skipped.
        cv.put("id", request_id);
        cv.put("student_id", student_id);
        cv.put("student_name_old", student_name_old);
        cv.put("father_name_old", father_name_old);
        cv.put("father_cnic_old", father_cnic_old);
        cv.put("dob_old", dob_old);
        cv.put("student_name_new", student_name_new);
        cv.put("father_name_new", father_name_new);
        cv.put("father_cnic_new", father_cnic_new);
        cv.put("dob_new", dob_new);
        // The class id and name come from inherited getters, because this class keeps no class
        // fields of its own.
        cv.put("class_id", getClass_id());
        cv.put("class_name", getClass_name());
        cv.put("section_id", section_id);
        cv.put("section_name", section_name);
        cv.put("district_id", district_id);
        cv.put("tehsil_id", tehsil_id);
        cv.put("markaz_id", markaz_id);
        // school_id is put as an Integer, unlike the string location ids above it.
        cv.put("school_id", school_id);
        cv.put("s_emis_name", s_emis_name);
        cv.put("status", status);
        cv.put("student_gender_old", student_gender_old);
        cv.put("student_gender_new", student_gender_new);
        cv.put("reason", reason);
        cv.put("s_is_zewar_e_taleem", s_is_zewar_e_taleem);
        cv.put("s_kpztp_no_old", s_kpztp_no_old);
        cv.put("s_kpztp_no_new", s_kpztp_no_new);
        // Here the key spelling changes from the field's "benficiary" to "beneficiary".
        cv.put("s_beneficiary_name_old", s_benficiary_name_old);
        cv.put("s_beneficiary_name_new", s_benficiary_name_new);
        cv.put("s_beneficiary_cnic_old", s_benficiary_cnic_old);
        cv.put("s_beneficiary_cnic_new", s_benficiary_cnic_new);
        cv.put("s_beneficiary_relation_old", s_benficiary_relation_old);
        cv.put("s_beneficiary_relation_new", s_benficiary_relation_new);
        cv.put("s_beneficiary_contact_old", s_benficiary_contact_old);
        cv.put("s_beneficiary_contact_new", s_benficiary_contact_new);
        return cv;
    }

    @Override
    public void insert(SQLiteDatabase db) {
        // Persistence is delegated as a whole. This class runs no SQL itself, and db is passed on
        // as received.
        StudentEditRequestDao.syncRequest(this, db);
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getTehsil_id() {
        return tehsil_id;
    }

    public String getMarkaz_id() {
        return markaz_id;
    }

    public String getS_emis_name() {
        return s_emis_name;
    }

    public String getStudent_name_old() {
        return student_name_old;
    }

    public String getStudent_name_new() {
        return student_name_new;
    }

    public String getFather_name_old() {
        return father_name_old;
    }

    public String getFather_name_new() {
        return father_name_new;
    }

    public String getFather_cnic_old() {
        return father_cnic_old;
    }

    public String getFather_cnic_new() {
        return father_cnic_new;
    }

    public String getDob_old() {
        return dob_old;
    }

    public String getDob_new() {
        return dob_new;
    }

    public String getStudent_gender_old() {
        return student_gender_old;
    }

    public String getStudent_gender_new() {
        return student_gender_new;
    }

    public String getS_is_zewar_e_taleem() {
        return s_is_zewar_e_taleem;
    }

    public String getS_kpztp_no_old() {
        return s_kpztp_no_old;
    }

    public String getS_kpztp_no_new() {
        return s_kpztp_no_new;
    }

    public String getS_benficiary_name_old() {
        return s_benficiary_name_old;
    }

    public String getS_benficiary_name_new() {
        return s_benficiary_name_new;
    }

    public String getS_benficiary_cnic_old() {
        return s_benficiary_cnic_old;
    }

    public String getS_benficiary_cnic_new() {
        return s_benficiary_cnic_new;
    }

    public String getS_benficiary_relation_old() {
        return s_benficiary_relation_old;
    }

    public String getS_benficiary_relation_new() {
        return s_benficiary_relation_new;
    }

    public String getS_benficiary_contact_old() {
        return s_benficiary_contact_old;
    }

    public String getS_benficiary_contact_new() {
        return s_benficiary_contact_new;
    }

    public int getSchool_id() {
        return school_id;
    }

    /**
     * The value set here becomes the row's id column.
     */
    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    /**
     * Free text; no allowed status values are checked here.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setTehsil_id(String tehsil_id) {
        this.tehsil_id = tehsil_id;
    }

    public void setMarkaz_id(String markaz_id) {
        this.markaz_id = markaz_id;
    }

    public void setS_emis_name(String s_emis_name) {
        this.s_emis_name = s_emis_name;
    }

    public void setStudent_name_old(String student_name_old) {
        this.student_name_old = student_name_old;
    }

    public void setStudent_name_new(String student_name_new) {
        this.student_name_new = student_name_new;
    }

    public void setFather_name_old(String father_name_old) {
        this.father_name_old = father_name_old;
    }

    public void setFather_name_new(String father_name_new) {
        this.father_name_new = father_name_new;
    }

    public void setFather_cnic_old(String father_cnic_old) {
        this.father_cnic_old = father_cnic_old;
    }

    public void setFather_cnic_new(String father_cnic_new) {
        this.father_cnic_new = father_cnic_new;
    }

    public void setDob_old(String dob_old) {
        this.dob_old = dob_old;
    }

    public void setDob_new(String dob_new) {
        this.dob_new = dob_new;
    }

    public void setStudent_gender_old(String student_gender_old) {
        this.student_gender_old = student_gender_old;
    }

    public void setStudent_gender_new(String student_gender_new) {
        this.student_gender_new = student_gender_new;
    }

    /**
     * Stored as given; no particular flag values are enforced.
     */
    public void setS_is_zewar_e_taleem(String s_is_zewar_e_taleem) {
        this.s_is_zewar_e_taleem = s_is_zewar_e_taleem;
    }

    public void setS_kpztp_no_old(String s_kpztp_no_old) {
        this.s_kpztp_no_old = s_kpztp_no_old;
    }

    public void setS_kpztp_no_new(String s_kpztp_no_new) {
        this.s_kpztp_no_new = s_kpztp_no_new;
    }

    /**
     * The value set here is written under s_beneficiary_name_old.
     */
    public void setS_benficiary_name_old(String s_benficiary_name_old) {
        this.s_benficiary_name_old = s_benficiary_name_old;
    }

    public void setS_benficiary_name_new(String s_benficiary_name_new) {
        this.s_benficiary_name_new = s_benficiary_name_new;
    }

    public void setS_benficiary_cnic_old(String s_benficiary_cnic_old) {
        this.s_benficiary_cnic_old = s_benficiary_cnic_old;
    }

    public void setS_benficiary_cnic_new(String s_benficiary_cnic_new) {
        this.s_benficiary_cnic_new = s_benficiary_cnic_new;
    }

    public void setS_benficiary_relation_old(String s_benficiary_relation_old) {
        this.s_benficiary_relation_old = s_benficiary_relation_old;
    }

    public void setS_benficiary_relation_new(String s_benficiary_relation_new) {
        this.s_benficiary_relation_new = s_benficiary_relation_new;
    }

    public void setS_benficiary_contact_old(String s_benficiary_contact_old) {
        this.s_benficiary_contact_old = s_benficiary_contact_old;
    }

    public void setS_benficiary_contact_new(String s_benficiary_contact_new) {
        this.s_benficiary_contact_new = s_benficiary_contact_new;
    }

    /**
     * Takes an int, unlike the other location setters, which take strings.
     */
    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }
}
