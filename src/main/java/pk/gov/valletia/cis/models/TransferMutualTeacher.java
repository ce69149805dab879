/*
 * Holds one candidate teacher for a mutual transfer, with an eligibility flag and a message for
 * the ineligible case, through plain getters and setters.
 */
package pk.gov.valletia.cis.models;

public class TransferMutualTeacher {
    private String teacherId;
    private String teacherName;
    private String personalNumber;

    /**
     * Defaults to false, so a teacher reads as ineligible until setEligible(true) is called.
     * ineligibleMsg stays null unless it is set.
     */
    private boolean isEligible;
    private String ineligibleMsg;

    public String getIneligibleMsg() {
        return ineligibleMsg;
    }

    public String getPersonalNumber() {
        return personalNumber;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public boolean isEligible() {
        return isEligible;
    }

    public void setEligible(boolean eligible) {
        isEligible = eligible;
    }

    public void setIneligibleMsg(String ineligibleMsg) {
        this.ineligibleMsg = ineligibleMsg;
    }

    public void setPersonalNumber(String personalNumber) {
        this.personalNumber = personalNumber;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
