/*
 * Holds one monthly result row: its ids and period as strings, the three subject scores as
 * strings, and a local database id. Fields are set one at a time and read back unchanged, with no
 * parsing.
 */
package pk.gov.valletia.cis.models;

/**
 * A learning and development test result of one month.
 */
public class LNDResult extends CommonInfo {

    private String lr_id;
    private String lr_name;
    private String lr_month;
    private String lr_year;
    /**
     * Subject scores are text, so averaging or comparing them needs parsing, and the caller must
     * handle a null or blank score.
     */
    private String english;
    private String math;
    private String urdu;
    /**
     * A primitive long, so a result whose id was never set reads 0 rather than null.
     */
    private long localDbId;

    public String getLr_id() {
        return lr_id;
    }

    public String getLr_name() {
        return lr_name;
    }

    public String getLr_month() {
        return lr_month;
    }

    public String getLr_year() {
        return lr_year;
    }

    public String getEnglish() {
        return english;
    }

    public String getMath() {
        return math;
    }

    public String getUrdu() {
        return urdu;
    }

    public long getLocalDbId() {
        return localDbId;
    }

    public void setLr_id(String lr_id) {
        this.lr_id = lr_id;
    }

    public void setLr_name(String lr_name) {
        this.lr_name = lr_name;
    }

    public void setLr_month(String lr_month) {
        this.lr_month = lr_month;
    }

    public void setLr_year(String lr_year) {
        this.lr_year = lr_year;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setMath(String math) {
        this.math = math;
    }

    public void setUrdu(String urdu) {
        this.urdu = urdu;
    }

    public void setLocalDbId(long localDbId) {
        this.localDbId = localDbId;
    }
}
