/*
 * Pairs a teacher type's stt_id with its stt_name as plain strings, next to the fields inherited
 * from CommonInfo.
 */
package pk.gov.valletia.cis.models;

/**
 * A teacher type.
 */
public class TeacherType extends CommonInfo {

    /**
     * The id is a string, so compare it with equals.
     */
    private String stt_id;
    private String stt_name;

    public String getStt_id() {
        return stt_id;
    }

    public String getStt_name() {
        return stt_name;
    }

    public void setStt_id(String stt_id) {
        this.stt_id = stt_id;
    }

    public void setStt_name(String stt_name) {
        this.stt_name = stt_name;
    }
}
