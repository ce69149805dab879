/*
 * Mutable list entry for one teacher, with id, name and status as Strings plus an invited flag,
 * all set through plain setters.
 */
package pk.gov.valletia.cis.models;

/**
 * A teacher on a CPD attendance list.
 */
public class CpdTeacher {

    private String teacherId;
    private String teacherName;
    private String status;
    /**
     * This is a primitive boolean, so a new entry reads as not invited until setInvited(true) is
     * called, and status is separate and may still be null.
     */
    private boolean invited;

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getStatus() {
        return status;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }
}
