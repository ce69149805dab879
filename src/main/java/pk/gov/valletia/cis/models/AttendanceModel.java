/*
 * Mutable attendance row: ten String values, each with a plain getter and setter and no checks, so
 * a status or date is stored exactly as given. It adds its own fields on top of ClassStudent, and
 * callers fill them one by one after construction.
 */
package pk.gov.valletia.cis.models;

/**
 * A student row of an attendance sheet: the student plus the class, section, date and status
 * of one attendance entry.
 */
public class AttendanceModel extends ClassStudent {

    private String studentId;
    private String studentName;
    private String fatherName;
    /**
     * Ids and names are separate fields that are not linked, so changing classId or sectionId
     * leaves className or sectionName as they were.
     */
    private String classId;
    private String className;
    private String sectionId;
    private String sectionName;
    /**
     * There are two separate statuses. attendanceStatus goes with the entry for attendanceDate,
     * and studentStatus goes with the student, so setting one leaves the other untouched.
     */
    private String attendanceStatus;
    private String studentStatus;
    /**
     * The date is text in whatever format the caller uses, and nothing here parses or checks it.
     */
    private String attendanceDate;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public String getStudentStatus() {
        return studentStatus;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public void setStudentStatus(String studentStatus) {
        this.studentStatus = studentStatus;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }
}
