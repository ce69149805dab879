/*
 * Describes one school, with an int s_id, s_name and s_emis_code, on top of the fields it inherits
 * from CommonInfo.
 */
package pk.gov.valletia.cis.models.tfm_schedule_models;

import pk.gov.valletia.cis.models.CommonInfo;

public class SchoolsSubObject extends CommonInfo {

    /**
     * s_id is a primitive int, so it reads 0 when never set, and that cannot be told apart from a
     * real id of 0.
     */
    private int s_id;
    private String s_name;
    private String s_emis_code;


    public String getS_emis_code() {
        return s_emis_code;
    }

    public int getS_id() {
        return s_id;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_emis_code(String s_emis_code) {
        this.s_emis_code = s_emis_code;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }
}
