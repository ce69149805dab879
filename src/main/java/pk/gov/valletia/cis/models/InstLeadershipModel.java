/*
 * Holds one month's leadership entry as four strings set and read one by one; nothing ties month
 * and year together or checks their values.
 */
package pk.gov.valletia.cis.models;

/**
 * One month of the instructional leadership record.
 */
public class InstLeadershipModel {

    private String month;
    private String year;
    /**
     * A string rather than a boolean, so its yes and no forms depend on whoever fills it.
     */
    private String was_meeting_held;
    private String teachers_count;

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getWas_meeting_held() {
        return was_meeting_held;
    }

    public String getTeachers_count() {
        return teachers_count;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setWas_meeting_held(String was_meeting_held) {
        this.was_meeting_held = was_meeting_held;
    }

    public void setTeachers_count(String teachers_count) {
        this.teachers_count = teachers_count;
    }
}
