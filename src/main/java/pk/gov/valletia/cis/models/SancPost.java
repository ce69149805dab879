/*
 * Holds one sanctioned post and writes it to the database. getContentValues extends the CommonInfo
 * row with this post's columns, and insert passes the object and database to
 * SanctionedPostTable.syncPost. The designation, subject and grade names are stored alongside
 * their foreign key ids. The duplicate flag is kept on the object but never written to the row.
 */
package pk.gov.valletia.cis.models;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import app.database.SanctionedPostTable;

/**
 * A sanctioned post of the school, stored in the SanctionedPosts table.
 */
public class SancPost extends CommonInfo {

    private String ssp_id;
    private String ssp_type;
    /**
     * The count and filled number are strings, so comparing them needs parsing.
     */
    private String ssp_count;
    private String ssp_filled;
    private String ssp_designation_idFk;
    private String ssp_subject_idFk;
    private String ssp_grade_idFk;
    private String designation;
    private String subject;
    private String grade;
    /**
     * Never put by getContentValues, so it is not stored, and it reads false on a new object.
     */
    private boolean duplicate;

    /**
     * Column values of the SanctionedPosts table, under the same names as SanctionedPostTable's
     * insert.
     */
    @Override
    public ContentValues getContentValues() {
        // Starts from the parent's values so the shared CommonInfo columns are kept; building a
        // fresh ContentValues would drop them.
        ContentValues cv = super.getContentValues();
        cv.put("ssp_id", ssp_id);
        cv.put("ssp_type", ssp_type);
        cv.put("ssp_count", ssp_count);
        cv.put("designation", designation);
        cv.put("subject", subject);
        cv.put("ssp_designation_idFk", ssp_designation_idFk);
        cv.put("ssp_subject_idFk", ssp_subject_idFk);
        // Status comes from the inherited getS_status, not from a field of this class.
        cv.put("status", getS_status());
        cv.put("ssp_filled", ssp_filled);
        cv.put("ssp_grade_idFk", ssp_grade_idFk);
        cv.put("grade", grade);
        return cv;
    }

    @Override
    public void insert(SQLiteDatabase db) {
        // Delegates with the same db, so the table class alone decides how this post is written.
        SanctionedPostTable.syncPost(this, db);
    }

    public String getSsp_id() {
        return ssp_id;
    }

    public String getSsp_type() {
        return ssp_type;
    }

    public String getSsp_count() {
        return ssp_count;
    }

    public String getSsp_filled() {
        return ssp_filled;
    }

    public String getSsp_designation_idFk() {
        return ssp_designation_idFk;
    }

    public String getSsp_subject_idFk() {
        return ssp_subject_idFk;
    }

    public String getSsp_grade_idFk() {
        return ssp_grade_idFk;
    }

    public String getDesignation() {
        return designation;
    }

    public String getSubject() {
        return subject;
    }

    public String getGrade() {
        return grade;
    }

    public boolean isDuplicate() {
        return duplicate;
    }

    public void setSsp_id(String ssp_id) {
        this.ssp_id = ssp_id;
    }

    public void setSsp_type(String ssp_type) {
        this.ssp_type = ssp_type;
    }

    public void setSsp_count(String ssp_count) {
        this.ssp_count = ssp_count;
    }

    public void setSsp_filled(String ssp_filled) {
        this.ssp_filled = ssp_filled;
    }

    public void setSsp_designation_idFk(String ssp_designation_idFk) {
        this.ssp_designation_idFk = ssp_designation_idFk;
    }

    public void setSsp_subject_idFk(String ssp_subject_idFk) {
        this.ssp_subject_idFk = ssp_subject_idFk;
    }

    public void setSsp_grade_idFk(String ssp_grade_idFk) {
        this.ssp_grade_idFk = ssp_grade_idFk;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }
}
