/*
 * Link row that pairs one designation with one allowed subject by their ids, on top of the
 * CommonInfo fields; every value is a String with a plain setter.
 */
package pk.gov.valletia.cis.models;

/**
 * A subject allowed for a designation.
 */
public class DesignationSubject extends CommonInfo {

    private String stds_id;
    /**
     * The subject id is declared before the designation id, the reverse of DesignationGrade, so
     * code that maps the two types by position must allow for it.
     */
    private String stds_subject_idFk;
    private String stds_designation_idFk;

    public String getStds_id() {
        return stds_id;
    }

    public String getStds_subject_idFk() {
        return stds_subject_idFk;
    }

    public String getStds_designation_idFk() {
        return stds_designation_idFk;
    }

    public void setStds_id(String stds_id) {
        this.stds_id = stds_id;
    }

    public void setStds_subject_idFk(String stds_subject_idFk) {
        this.stds_subject_idFk = stds_subject_idFk;
    }

    public void setStds_designation_idFk(String stds_designation_idFk) {
        this.stds_designation_idFk = stds_designation_idFk;
    }
}
