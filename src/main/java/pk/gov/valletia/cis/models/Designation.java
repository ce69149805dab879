/*
 * Designation row that keeps its own fields and the SpinnerItem id and name in step, because
 * setStd_id and setStd_name write both copies; a spinner built on SpinnerItem can then show it
 * without extra mapping. The grade limits are Strings with setters, while the audit fields have
 * getters only.
 */
package pk.gov.valletia.cis.models;

/**
 * A teacher designation with its grade ranges; in spinners and lists its id is std_id and its name
 * std_name.
 */
public class Designation extends SpinnerItem {

    /**
     * If these fields are filled without going through the setters, for example by a reflective
     * reader, the SpinnerItem copies are not updated.
     */
    private String std_id;
    private String std_name;
    /**
     * The grade bounds are text, so checking a grade against them needs a numeric parse; compared
     * as Strings, "10" sorts before "9".
     */
    private String min_grade;
    private String max_grade;
    private String min_teacher_grade;
    private String max_teacher_grade;
    private String s_created_at;
    private String s_created_by;
    private String s_updated_at;
    private String s_updated_by;

    public String getS_created_at() {
        return s_created_at;
    }

    public String getS_created_by() {
        return s_created_by;
    }

    public String getS_updated_at() {
        return s_updated_at;
    }

    public String getS_updated_by() {
        return s_updated_by;
    }

    public String getStd_id() {
        return std_id;
    }

    public String getStd_name() {
        return std_name;
    }

    public String getMin_grade() {
        return min_grade;
    }

    public String getMax_grade() {
        return max_grade;
    }

    public String getMin_teacher_grade() {
        return min_teacher_grade;
    }

    public String getMax_teacher_grade() {
        return max_teacher_grade;
    }

    public void setStd_id(String std_id) {
        this.std_id = std_id;
        // Both copies come from the same argument, so setStd_id("7") leaves std_id and the item id
        // both "7".
        setItem_id(std_id);
    }

    public void setStd_name(String std_name) {
        this.std_name = std_name;
        setItem_name(std_name);
    }

    public void setMin_grade(String min_grade) {
        this.min_grade = min_grade;
    }

    public void setMax_grade(String max_grade) {
        this.max_grade = max_grade;
    }

    public void setMin_teacher_grade(String min_teacher_grade) {
        this.min_teacher_grade = min_teacher_grade;
    }

    public void setMax_teacher_grade(String max_teacher_grade) {
        this.max_teacher_grade = max_teacher_grade;
    }
}
