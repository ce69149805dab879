/*
 * Mutable CPD record for one school and month, with every value a String and each having a plain
 * getter and setter. The four teacher id lists start as empty strings rather than null, so a fresh
 * record can be compared or split at once, while school, month and year start null until set.
 */
package pk.gov.valletia.cis.models;

import java.io.Serializable;

/**
 * The CPD record of one school for one month: comma separated teacher ids per status.
 */
public class CpdSchool implements Serializable {

    private String schoolId;
    private String schoolName;
    private String emisCode;
    /**
     * The month number and year are text, unlike CpdMonth's int monthNumber, so matching the two
     * needs a conversion; for example monthNum "3" equals monthNumber 3 only after
     * Integer.parseInt or String.valueOf.
     */
    private String monthNum;
    private String year;
    // A school with no record yet has no teacher in any status (TeacherAttendanceAdapter compares
    // the invited ids with "").
    private String invitedTeacherIds = "";
    /**
     * Like the invited list these start empty, and callers that rely on them being non-null must
     * not pass null to the setters.
     */
    private String presentTeachersIds = "";
    private String absentTeachersIds = "";
    private String onLeaveTeachersIds = "";

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getEmisCode() {
        return emisCode;
    }

    public String getMonthNum() {
        return monthNum;
    }

    public String getYear() {
        return year;
    }

    public String getInvitedTeacherIds() {
        return invitedTeacherIds;
    }

    public String getPresentTeachersIds() {
        return presentTeachersIds;
    }

    public String getAbsentTeachersIds() {
        return absentTeachersIds;
    }

    public String getOnLeaveTeachersIds() {
        return onLeaveTeachersIds;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setEmisCode(String emisCode) {
        this.emisCode = emisCode;
    }

    public void setMonthNum(String monthNum) {
        this.monthNum = monthNum;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Expects ids joined by commas, for example "12,15,20" for three teachers; nothing here checks
     * the format or removes duplicates.
     */
    public void setInvitedTeacherIds(String invitedTeacherIds) {
        this.invitedTeacherIds = invitedTeacherIds;
    }

    public void setPresentTeachersIds(String presentTeachersIds) {
        this.presentTeachersIds = presentTeachersIds;
    }

    public void setAbsentTeachersIds(String absentTeachersIds) {
        this.absentTeachersIds = absentTeachersIds;
    }

    public void setOnLeaveTeachersIds(String onLeaveTeachersIds) {
        this.onLeaveTeachersIds = onLeaveTeachersIds;
    }
}
