/*
 * Holds one watchlist row of string fields on top of what CommonInfo provides: names, a school
 * name and emis code, and per-school counts named after incomplete, rejected or unpromoted records
 * for schools, teachers and students. Each field has only a plain getter and setter with no
 * parsing or default, so every value starts null and counts stay text. Unlike TypeDesignation, the
 * class overrides nothing it inherits from CommonInfo.
 */
package pk.gov.valletia.cis.models;

public class Watchlist extends CommonInfo
{
    private String id;
    /**
     * x_name and hover_name are two separate name strings, and neither is derived from the other.
     */
    private String x_name;
    private String hover_name;
    /**
     * tabs_schools and tabs further down are separate fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    private String tabs_schools;
    /**
     * school_information_incomplete here and school_incomplete_information further down are two
     * distinct fields despite the similar names, so a caller must set and read the one it means.
     */
    private String school_information_incomplete;
    private String school_facility_incomplete;
    private String school_account_incomplete;
    /**
     * The teacher counters are held as strings, so comparing teachers_no_personal_no or
     * teachers_incomplete_data with total_teachers needs conversion to numbers first.
     */
    private String teachers_no_personal_no;
    private String total_teachers;
    private String teachers_incomplete_data;
    private String teachers_rejected;
    /**
     * Student counters follow the same rule: text in, text out, and null if never set.
     */
    private String students_incomplete_data;
    private String students_unpromoted;
    private String school_incomplete_information;
    private String tabs;
    /**
     * The sss_ prefix on the school name and emis code is kept in both the fields and their
     * accessors, so code that maps other data onto this class must use these exact names.
     */
    private String sss_school_emis_code;
    private String sss_school_name;

    public String getHover_name()
    {
        return hover_name;
    }

    public String getId()
    {
        return id;
    }

    public String getSchool_account_incomplete()
    {
        return school_account_incomplete;
    }

    public String getSchool_facility_incomplete()
    {
        return school_facility_incomplete;
    }

    public String getSchool_incomplete_information()
    {
        return school_incomplete_information;
    }

    public String getSchool_information_incomplete()
    {
        return school_information_incomplete;
    }

    public String getSss_school_emis_code()
    {
        return sss_school_emis_code;
    }

    public String getSss_school_name()
    {
        return sss_school_name;
    }

    public String getStudents_incomplete_data()
    {
        return students_incomplete_data;
    }

    public String getStudents_unpromoted()
    {
        return students_unpromoted;
    }

    public String getTabs()
    {
        return tabs;
    }

    public String getTabs_schools()
    {
        return tabs_schools;
    }

    public String getTeachers_incomplete_data()
    {
        return teachers_incomplete_data;
    }

    public String getTeachers_no_personal_no()
    {
        return teachers_no_personal_no;
    }

    public String getTeachers_rejected()
    {
        return teachers_rejected;
    }

    public String getTotal_teachers()
    {
        return total_teachers;
    }

    public String getX_name()
    {
        return x_name;
    }

    public void setHover_name(String hover_name)
    {
        this.hover_name = hover_name;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setSchool_account_incomplete(String school_account_incomplete)
    {
        this.school_account_incomplete = school_account_incomplete;
    }

    public void setSchool_facility_incomplete(String school_facility_incomplete)
    {
        this.school_facility_incomplete = school_facility_incomplete;
    }

    public void setSchool_incomplete_information(String school_incomplete_information)
    {
        this.school_incomplete_information = school_incomplete_information;
    }

    public void setSchool_information_incomplete(String school_information_incomplete)
    {
        this.school_information_incomplete = school_information_incomplete;
    }

    public void setSss_school_emis_code(String sss_school_emis_code)
    {
        this.sss_school_emis_code = sss_school_emis_code;
    }

    public void setSss_school_name(String sss_school_name)
    {
        this.sss_school_name = sss_school_name;
    }

    public void setStudents_incomplete_data(String students_incomplete_data)
    {
        this.students_incomplete_data = students_incomplete_data;
    }

    public void setStudents_unpromoted(String students_unpromoted)
    {
        this.students_unpromoted = students_unpromoted;
    }

    public void setTabs(String tabs)
    {
        this.tabs = tabs;
    }

    public void setTabs_schools(String tabs_schools)
    {
        this.tabs_schools = tabs_schools;
    }

    public void setTeachers_incomplete_data(String teachers_incomplete_data)
    {
        this.teachers_incomplete_data = teachers_incomplete_data;
    }

    public void setTeachers_no_personal_no(String teachers_no_personal_no)
    {
        this.teachers_no_personal_no = teachers_no_personal_no;
    }

    public void setTeachers_rejected(String teachers_rejected)
    {
        this.teachers_rejected = teachers_rejected;
    }

    public void setTotal_teachers(String total_teachers)
    {
        this.total_teachers = total_teachers;
    }

    public void setX_name(String x_name)
    {
        this.x_name = x_name;
    }
}
