/*
 * Holds one row of a TFM schedule listing: the meeting id, date, time, type and attendance totals.
 */
package pk.gov.valletia.cis.models.tfm_schedule_models;

public class TFMScheduleListingSubObject {

    private int tfm_id;
    /**
     * The totals are strings, unlike the int counters in TeachersSubObject, so arithmetic needs
     * parsing first. For "12" invited and "9" present, Integer.parseInt gives 12 and 9, and the
     * difference is 3. A null or non-numeric total makes parseInt throw NumberFormatException.
     */
    private String tfm_date, tfm_time, tfm_type, total_invited, total_present, total_absent;

    public String getTfm_date() {
        return tfm_date;
    }

    public int getTfm_id() {
        return tfm_id;
    }

    public String getTfm_time() {
        return tfm_time;
    }

    public String getTfm_type() {
        return tfm_type;
    }

    public String getTotal_absent() {
        return total_absent;
    }

    public String getTotal_invited() {
        return total_invited;
    }

    public String getTotal_present() {
        return total_present;
    }

    public void setTfm_date(String tfm_date) {
        this.tfm_date = tfm_date;
    }

    public void setTfm_id(int tfm_id) {
        this.tfm_id = tfm_id;
    }

    public void setTfm_time(String tfm_time) {
        this.tfm_time = tfm_time;
    }

    public void setTfm_type(String tfm_type) {
        this.tfm_type = tfm_type;
    }

    public void setTotal_absent(String total_absent) {
        this.total_absent = total_absent;
    }

    public void setTotal_invited(String total_invited) {
        this.total_invited = total_invited;
    }

    public void setTotal_present(String total_present) {
        this.total_present = total_present;
    }
}
