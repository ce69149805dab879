/*
 * Models one non-teaching staff member on top of Person, adding the CNIC, Urdu name, designation,
 * grade, posting and verification fields. getContentValues takes Person's column values and adds
 * or overwrites this table's keys. insert hands the object to SupportStaffTable.saveByCnic to
 * write it. Every field starts as an empty string, so an unset value is written as "" rather than
 * null.
 */
package pk.gov.valletia.cis.models;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.database.SupportStaffTable;

/**
 * A non-teaching staff member of the school, stored in the SupportStaff table.
 */
public class SupportStaff extends Person {

    private String urdu_name = "";
    private String cnic = "";
    private String personal_no = "";
    private String designation = "";
    private String designation_name = "";
    private String grade = "";
    private String grade_name = "";
    private String posted_against = "";
    private String st_verification_status = "";
    private String rejection_reason = "";

    /**
     * Column values of the SupportStaff table, under the same names as SupportStaffTable's insert.
     */
    @Override
    public ContentValues getContentValues() {
        // Starting from the parent's values keeps Person's own keys; any key put below with the
        // same name replaces the parent's entry.
        ContentValues cv = super.getContentValues();
        // Person's accessors feed the shared columns: the person id goes in as "id" and the mobile
        // number as "contact".
        cv.put("id", getPerson_id());
        cv.put("name", getPerson_name());
        cv.put("snts_urdu_name", urdu_name);
        cv.put("cnic", cnic);
        cv.put("contact", getMobile_no());
        // designation and grade go to des_id and grade_id, while their display names travel
        // separately in des_name and grade_name.
        cv.put("des_id", designation);
        cv.put("des_name", designation_name);
        cv.put("dob", getDob());
        cv.put("gender", getPerson_gender());
        cv.put("grade_id", grade);
        cv.put("grade_name", grade_name);
        // The verification status and rejection reason go under snts_-prefixed column names that
        // differ from their field names.
        cv.put("snts_verification_status", st_verification_status);
        cv.put("snts_rejection_reason", rejection_reason);
        cv.put("personal_no", personal_no);
        cv.put("posted_against", posted_against);
        return cv;
    }

    @Override
    public void insert(SQLiteDatabase db) {
        // The database passed in is forwarded unchanged; no SQL runs in this class.
        SupportStaffTable.saveByCnic(this, db);
    }

    public String getUrdu_name() {
        return urdu_name;
    }

    public String getCnic() {
        return cnic;
    }

    public String getPersonal_no() {
        return personal_no;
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

    public String getPosted_against() {
        return posted_against;
    }

    public String getSt_verification_status() {
        return st_verification_status;
    }

    public String getRejection_reason() {
        return rejection_reason;
    }

    public void setUrdu_name(String urdu_name) {
        this.urdu_name = urdu_name;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public void setPersonal_no(String personal_no) {
        this.personal_no = personal_no;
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

    public void setPosted_against(String posted_against) {
        this.posted_against = posted_against;
    }

    public void setSt_verification_status(String st_verification_status) {
        this.st_verification_status = st_verification_status;
    }

    public void setRejection_reason(String rejection_reason) {
        this.rejection_reason = rejection_reason;
    }
}
