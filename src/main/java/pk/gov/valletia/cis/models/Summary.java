/*
 * Carries a class and section with counts of enrolled, pending, rejected, present, absent and
 * total students, all as strings set and read through plain accessors. Subclasses inherit the
 * class id and name; StudentEditRequest reads them through getClass_id and getClass_name when it
 * builds its column values. Because the class is Serializable and every field is a String, an
 * instance can go through Java serialization.
 */
package pk.gov.valletia.cis.models;

import java.io.Serializable;

/**
 * Class and section counts shown by the summary lists; the root of CommonInfo.
 * Every value is text and stays null until set.
 */
public class Summary implements Serializable {

    private String class_id;
    private String class_name;
    private String class_section_id;
    private String class_section_name;
    /**
     * Counts are text, so a caller must parse them before doing arithmetic; a non-numeric value is
     * not caught here.
     */
    private String enrolled_count;
    private String pending_count;
    private String rejected_count;
    private String present_count;
    private String absent_count;
    /**
     * Stored as given and not computed from the other counts, so it can disagree with their sum.
     */
    private String total_students;

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getClass_section_id() {
        return class_section_id;
    }

    public String getClass_section_name() {
        return class_section_name;
    }

    public String getEnrolled_count() {
        return enrolled_count;
    }

    public String getPending_count() {
        return pending_count;
    }

    public String getRejected_count() {
        return rejected_count;
    }

    public String getPresent_count() {
        return present_count;
    }

    public String getAbsent_count() {
        return absent_count;
    }

    public String getTotal_students() {
        return total_students;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setClass_section_id(String class_section_id) {
        this.class_section_id = class_section_id;
    }

    public void setClass_section_name(String class_section_name) {
        this.class_section_name = class_section_name;
    }

    public void setEnrolled_count(String enrolled_count) {
        this.enrolled_count = enrolled_count;
    }

    public void setPending_count(String pending_count) {
        this.pending_count = pending_count;
    }

    public void setRejected_count(String rejected_count) {
        this.rejected_count = rejected_count;
    }

    public void setPresent_count(String present_count) {
        this.present_count = present_count;
    }

    public void setAbsent_count(String absent_count) {
        this.absent_count = absent_count;
    }

    public void setTotal_students(String total_students) {
        this.total_students = total_students;
    }
}
