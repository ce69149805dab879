/*
 * Holds one school's summary for a class and year: emis code, school id and name, class id and
 * name, student count, average marks, pass percentage, rank and max class. All of these are stored
 * as Strings. It extends CommonInfo and overrides that type's getters and setters for class id,
 * class name and total students, so those three values are kept in this class's private fields.
 */
package pk.gov.valletia.cis.models;

public class PECSummary extends CommonInfo {

    private String s_emis_code;
    private String school_id;
    private String school_name;
    private String class_id;
    private String class_name;
    /**
     * Count kept as text, so it must be parsed before any arithmetic.
     */
    private String total_students;
    private String average_marks;
    private String pass_percentage;
    /**
     * Rank is text, so under String comparison "10" orders before "2".
     */
    private String rank;
    private String max_class;
    private String year;

    public String getAverage_marks() {
        return average_marks;
    }

    /**
     * The field is private here and the getter is overridden. Code that calls getClass_id() on
     * this object through a CommonInfo reference therefore gets this value.
     */
    @Override
    public String getClass_id() {
        return class_id;
    }

    @Override
    public String getClass_name() {
        return class_name;
    }


    public String getMax_class() {
        return max_class;
    }

    public String getPass_percentage() {
        return pass_percentage;
    }

    public String getRank() {
        return rank;
    }

    public String getS_emis_code() {
        return s_emis_code;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    @Override
    public String getTotal_students() {
        return total_students;
    }

    public String getYear() {
        return year;
    }

    public void setAverage_marks(String average_marks) {
        this.average_marks = average_marks;
    }

    @Override
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    @Override
    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }



    public void setMax_class(String max_class) {
        this.max_class = max_class;
    }

    public void setPass_percentage(String pass_percentage) {
        this.pass_percentage = pass_percentage;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setS_emis_code(String s_emis_code) {
        this.s_emis_code = s_emis_code;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    @Override
    public void setTotal_students(String total_students) {
        this.total_students = total_students;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
