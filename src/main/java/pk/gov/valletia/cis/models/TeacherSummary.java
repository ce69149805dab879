/*
 * Carries the teacher totals for one entry of a summary list, next to the fields inherited from
 * AEOCommon. Every value, the total and can_add_teacher included, is kept as the raw string it was
 * set with.
 */
package pk.gov.valletia.cis.models;

/**
 * Teacher counts of one location or school.
 */
public class TeacherSummary extends AEOCommon {

    private String x_name;
    private String s_emis_code;
    /**
     * Kept as a string, so a caller that sums or compares totals must parse it first and handle an
     * empty or non-numeric value.
     */
    private String total_teachers;
    /**
     * A string; nothing here reads or interprets it.
     */
    private String can_add_teacher;

    public String getX_name() {
        return x_name;
    }

    public String getS_emis_code() {
        return s_emis_code;
    }

    public String getTotal_teachers() {
        return total_teachers;
    }

    public String getCan_add_teacher() {
        return can_add_teacher;
    }

    public void setX_name(String x_name) {
        this.x_name = x_name;
    }

    public void setS_emis_code(String s_emis_code) {
        this.s_emis_code = s_emis_code;
    }

    public void setTotal_teachers(String total_teachers) {
        this.total_teachers = total_teachers;
    }

    public void setCan_add_teacher(String can_add_teacher) {
        this.can_add_teacher = can_add_teacher;
    }
}
