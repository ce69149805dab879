/*
 * Describes one class section as a row for local storage: getContentValues takes the location and
 * audit columns that CommonInfo fills at construction and adds the class id, class name, section
 * id, section name and enrolled count. Every field is text.
 */
package pk.gov.valletia.cis.models;

import android.content.ContentValues;

public class ClassData extends CommonInfo{

    private String class_id = "",class_name = "",class_section_id = "",class_section_name = "";
    /**
     * Defaults to "0" rather than empty, so an unset count still stores as zero.
     */
    private String enrolled_students = "0";

    public String getScs_status() {
        return scs_status;
    }

    public void setScs_status(String scs_status) {
        this.scs_status = scs_status;
    }

    /**
     * scs_status is kept on the object but is not written by getContentValues.
     */
    private String scs_status = "";
    @Override
    public String getClass_id() {
        return class_id;
    }



    @Override
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    @Override
    public String getClass_name() {
        return class_name;
    }

    @Override
    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    @Override
    public String getClass_section_id() {
        return class_section_id;
    }

    @Override
    public void setClass_section_id(String class_section_id) {
        this.class_section_id = class_section_id;
    }

    @Override
    public String getClass_section_name() {
        return class_section_name;
    }

    @Override
    public void setClass_section_name(String class_section_name) {
        this.class_section_name =class_section_name;
    }

    @Override
    public ContentValues getContentValues() {
        // Starting from the parent's map keeps the district, tehsil, markaz, school and audit
        // columns in every row; the five puts below add keys that map does not already hold.
        ContentValues cv = super.getContentValues();
        cv.put("class_section_id",getClass_section_id());
        cv.put("class_section_name",getClass_section_name());
        cv.put("class_id",getClass_id());
        cv.put("enrolled_students",getEnrolled_students());
        cv.put("class_name",getClass_name());

        return cv;
    }

    public String getEnrolled_students() {
        return enrolled_students;
    }

    public void setEnrolled_students(String enrolled_students) {
        this.enrolled_students = enrolled_students;
    }
}
