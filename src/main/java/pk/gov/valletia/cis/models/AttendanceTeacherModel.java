/*
 * Mutable teacher attendance row with six String values, each with a plain getter and setter.
 * Nothing is checked or derived, and unlike the student row it extends no base class.
 */
package pk.gov.valletia.cis.models;

/**
 * A teacher row of a teacher attendance sheet.
 */
public class AttendanceTeacherModel {

    private String teacherId;
    private String teacherName;
    /**
     * The CNIC is kept as text, so leading zeros and separators stay as entered.
     */
    private String teacherCnic;
    /**
     * The picture address is only held here; nothing in this class loads or checks it.
     */
    private String teacherPicUrl;
    private String attendanceStatus;
    /**
     * The date and the status stay text, and nothing here parses them.
     */
    private String attendanceDate;

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherCnic() {
        return teacherCnic;
    }

    public String getTeacherPicUrl() {
        return teacherPicUrl;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherCnic(String teacherCnic) {
        this.teacherCnic = teacherCnic;
    }

    public void setTeacherPicUrl(String teacherPicUrl) {
        this.teacherPicUrl = teacherPicUrl;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }
}
