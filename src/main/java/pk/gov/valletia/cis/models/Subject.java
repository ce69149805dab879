/*
 * Holds one teacher subject as an id and name pair, set and read without checks, on top of
 * whatever CommonInfo carries.
 */
package pk.gov.valletia.cis.models;

/**
 * A teacher subject.
 */
public class Subject extends CommonInfo {

    private String sts_id;
    private String sts_name;

    public String getSts_id() {
        return sts_id;
    }

    public String getSts_name() {
        return sts_name;
    }

    public void setSts_id(String sts_id) {
        this.sts_id = sts_id;
    }

    public void setSts_name(String sts_name) {
        this.sts_name = sts_name;
    }
}
