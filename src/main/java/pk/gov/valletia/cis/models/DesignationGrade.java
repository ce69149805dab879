/*
 * Link row that pairs one designation with one allowed grade by their ids, on top of the
 * CommonInfo fields; every value is a String with a plain setter.
 */
package pk.gov.valletia.cis.models;

/**
 * A grade allowed for a designation.
 */
public class DesignationGrade extends CommonInfo {

    private String stdg_id;
    /**
     * Nothing here stops two rows from naming the same designation and grade pair.
     */
    private String stdg_designation_idFk;
    private String stdg_grade_idFk;

    public String getStdg_id() {
        return stdg_id;
    }

    public String getStdg_designation_idFk() {
        return stdg_designation_idFk;
    }

    public String getStdg_grade_idFk() {
        return stdg_grade_idFk;
    }

    public void setStdg_id(String stdg_id) {
        this.stdg_id = stdg_id;
    }

    public void setStdg_designation_idFk(String stdg_designation_idFk) {
        this.stdg_designation_idFk = stdg_designation_idFk;
    }

    public void setStdg_grade_idFk(String stdg_grade_idFk) {
        this.stdg_grade_idFk = stdg_grade_idFk;
    }
}
