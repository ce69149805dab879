/*
 * Holds a grade's stg_id and stg_name as strings beside the CommonInfo fields; setters store each
 * value unchecked and getters return it unchanged.
 */
package pk.gov.valletia.cis.models;

/**
 * A teacher grade.
 */
public class Grade extends CommonInfo {

    private String stg_id;
    private String stg_name;

    public String getStg_id() {
        return stg_id;
    }

    public String getStg_name() {
        return stg_name;
    }

    public void setStg_id(String stg_id) {
        this.stg_id = stg_id;
    }

    public void setStg_name(String stg_name) {
        this.stg_name = stg_name;
    }
}
