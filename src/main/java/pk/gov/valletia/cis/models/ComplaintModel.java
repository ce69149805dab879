/*
 * Read-only view of one complaint: eleven private Strings with getters only, so they keep whatever
 * was filled in from the reply and cannot be changed through this class. A key missing from the
 * reply leaves its field null.
 */
package pk.gov.valletia.cis.models;

/**
 * One complaint of the complaints list reply; field names are the reply's keys.
 */
public class ComplaintModel {

    /**
     * Despite the Fk suffix, this is the only id field the row carries.
     */
    private String c_complaint_idFk;
    private String c_status;
    /**
     * Type, sub-type and department come as names, not ids, so they cannot be matched to
     * ComplaintSubCategories ids without comparing names.
     */
    private String c_complaint_text;
    private String c_type_name;
    private String c_subtype_name;
    private String c_dept_name;
    /**
     * The following teacher, school, EMIS and district fields describe who the complaint is
     * against, and any of them may be null when not sent.
     */
    private String c_complaint_against;
    private String c_complaint_against_teacher_name;
    private String c_complaint_against_school_name;
    private String c_complaint_against_school_emis;
    private String c_complaint_against_district_name;

    public String getC_complaint_idFk() {
        return c_complaint_idFk;
    }

    public String getC_status() {
        return c_status;
    }

    public String getC_complaint_text() {
        return c_complaint_text;
    }

    public String getC_type_name() {
        return c_type_name;
    }

    public String getC_subtype_name() {
        return c_subtype_name;
    }

    public String getC_dept_name() {
        return c_dept_name;
    }

    public String getC_complaint_against() {
        return c_complaint_against;
    }

    public String getC_complaint_against_teacher_name() {
        return c_complaint_against_teacher_name;
    }

    public String getC_complaint_against_school_name() {
        return c_complaint_against_school_name;
    }

    public String getC_complaint_against_school_emis() {
        return c_complaint_against_school_emis;
    }

    public String getC_complaint_against_district_name() {
        return c_complaint_against_district_name;
    }
}
