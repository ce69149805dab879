/*
 * Mutable month summary: the month name and year as text, the month number as an int, and the
 * teacher counts as Strings. The counts are not derived from one another, so present plus absent
 * need not equal invited unless callers keep them in step.
 */
package pk.gov.valletia.cis.models;

import java.io.Serializable;

/**
 * One CPD month: the month and the numbers of invited, present and absent teachers.
 */
public class CpdMonth implements Serializable {

    private String monthName;
    /**
     * This is an int, so an unset month reads 0 rather than null.
     */
    private int monthNumber;
    private String year;
    private String invitedTeachersNum;
    private String presentTeachersNum;
    private String absentTeachersNum;
    /**
     * It has a getter but no setter, so nothing in this class fills it, and it stays null unless
     * filled some other way, such as by a JSON reader.
     */
    private String onLeaveTeachersNum;

    public String getMonthName() {
        return monthName;
    }

    public int getMonthNumber() {
        return monthNumber;
    }

    public String getYear() {
        return year;
    }

    public String getInvitedTeachersNum() {
        return invitedTeachersNum;
    }

    public String getPresentTeachersNum() {
        return presentTeachersNum;
    }

    public String getAbsentTeachersNum() {
        return absentTeachersNum;
    }

    public String getOnLeaveTeachersNum() {
        return onLeaveTeachersNum;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public void setMonthNumber(int monthNumber) {
        this.monthNumber = monthNumber;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setInvitedTeachersNum(String invitedTeachersNum) {
        this.invitedTeachersNum = invitedTeachersNum;
    }

    public void setPresentTeachersNum(String presentTeachersNum) {
        this.presentTeachersNum = presentTeachersNum;
    }

    public void setAbsentTeachersNum(String absentTeachersNum) {
        this.absentTeachersNum = absentTeachersNum;
    }
}
