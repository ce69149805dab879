/*
 * Holds the name, CNIC, personal number and id of the teacher a complaint is against, all as
 * strings.
 */
package pk.gov.valletia.cis.models;

public class ComplaintAgainstTeacherModel {

    /**
     * The fields are public as well as having getters and setters, so direct writes and setter
     * calls change the same values; all four start as null.
     */
    public String compAgainstTeacherName;
    public String compAgainstTeacherCNIC;
    public String compAgainstTeacherPersonalNo;
    public String compAgainstTeacherID;

    public String getCompAgainstTeacherName() {
        return compAgainstTeacherName;
    }

    public void setCompAgainstTeacherName(String compAgainstTeacherName) {
        this.compAgainstTeacherName = compAgainstTeacherName;
    }

    public String getCompAgainstTeacherCNIC() {
        return compAgainstTeacherCNIC;
    }

    public void setCompAgainstTeacherCNIC(String compAgainstTeacherCNIC) {
        this.compAgainstTeacherCNIC = compAgainstTeacherCNIC;
    }

    public String getCompAgainstTeacherPersonalNo() {
        return compAgainstTeacherPersonalNo;
    }

    public void setCompAgainstTeacherPersonalNo(String compAgainstTeacherPersonalNo) {
        this.compAgainstTeacherPersonalNo = compAgainstTeacherPersonalNo;
    }

    public String getCompAgainstTeacherID() {
        return compAgainstTeacherID;
    }

    public void setCompAgainstTeacherID(String compAgainstTeacherID) {
        this.compAgainstTeacherID = compAgainstTeacherID;
    }
}
