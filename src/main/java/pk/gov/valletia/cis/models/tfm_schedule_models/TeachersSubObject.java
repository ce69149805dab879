/*
 * Describes one teacher as used in meeting and teacher lists: the id, name, personal number and
 * school reference, the names sts_name, stg_name, std_name, s_name and s_emis_code, and invited,
 * present and absent counters.
 */
package pk.gov.valletia.cis.models.tfm_schedule_models;

public class TeachersSubObject {

    /**
     * st_id is a primitive int, so an unset id reads 0.
     */
    private int st_id;
    /**
     * st_school_idFk holds the school reference as a string, while SchoolsSubObject.s_id is an
     * int. Matching the two needs a conversion such as String.valueOf(s_id).
     */
    private String st_name, st_personal_no, st_school_idFk, sts_name, stg_name, std_name, s_name, s_emis_code;
    /**
     * The counters start at 0 and, being ints, never read null. Nothing ties them together, so
     * invited need not equal present plus absent. For example, setInvited(5) followed by
     * setPresent(3) leaves absent at 0.
     */
    private int invited = 0, present = 0, absent = 0;

    public int getAbsent() {
        return absent;
    }

    public int getInvited() {
        return invited;
    }

    public int getPresent() {
        return present;
    }

    public String getS_emis_code() {
        return s_emis_code;
    }

    public String getS_name() {
        return s_name;
    }

    public int getSt_id() {
        return st_id;
    }

    public String getSt_name() {
        return st_name;
    }

    public String getSt_personal_no() {
        return st_personal_no;
    }

    public String getSt_school_idFk() {
        return st_school_idFk;
    }

    public String getStd_name() {
        return std_name;
    }

    public String getStg_name() {
        return stg_name;
    }

    public String getSts_name() {
        return sts_name;
    }

    public void setAbsent(int absent) {
        this.absent = absent;
    }

    public void setInvited(int invited) {
        this.invited = invited;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public void setS_emis_code(String s_emis_code) {
        this.s_emis_code = s_emis_code;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public void setSt_id(int st_id) {
        this.st_id = st_id;
    }

    public void setSt_name(String st_name) {
        this.st_name = st_name;
    }

    public void setSt_personal_no(String st_personal_no) {
        this.st_personal_no = st_personal_no;
    }

    public void setSt_school_idFk(String st_school_idFk) {
        this.st_school_idFk = st_school_idFk;
    }

    public void setStd_name(String std_name) {
        this.std_name = std_name;
    }

    public void setStg_name(String stg_name) {
        this.stg_name = stg_name;
    }

    public void setSts_name(String sts_name) {
        this.sts_name = sts_name;
    }
}
