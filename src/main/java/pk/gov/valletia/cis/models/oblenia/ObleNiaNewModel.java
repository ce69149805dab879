/*
 * Holds one lecture record decoded by Gson from JSON keys that all begin with tv_, covering book,
 * class, date, topic, lecture name, URL, two timestamps, a numeric id and a numeric status. String
 * fields start as empty strings and the two int fields start at 0 and 1, so a key missing from the
 * JSON keeps those values instead of becoming null.
 */
package pk.gov.valletia.cis.models.oblenia;

import com.google.gson.annotations.SerializedName;

public class ObleNiaNewModel {

    /**
     * An int, so Gson needs a JSON number or a numeric string here; a value that does not parse as
     * an int makes parsing fail with JsonSyntaxException, while an explicit null leaves 0 in
     * place.
     */
    @SerializedName("tv_id")
    private int tvId = 0;

    @SerializedName("tv_book")
    private String tvBook = "";

    @SerializedName("tv_class")
    private String tvClass = "";

    @SerializedName("tv_date")
    private String tvDate = "";

    @SerializedName("tv_created_at")
    private String tvCreatedAt = "";

    /**
     * Defaults to 1, not 0, so a record whose JSON omits tv_status reads the same as one sent with
     * tv_status 1.
     */
    @SerializedName("tv_status")
    private int tvStatus = 1;

    @SerializedName("tv_updated_at")
    private String tvUpdatedAt = "";

    @SerializedName("tv_topic")
    private String tvTopic = "";

    @SerializedName("tv_lecture_name")
    private String tvLectureName = "";

    @SerializedName("tv_url")
    private String tvUrl = "";

    public String getTvBook() {
        return tvBook;
    }

    public String getTvClass() {
        return tvClass;
    }

    public String getTvCreatedAt() {
        return tvCreatedAt;
    }

    public String getTvDate() {
        return tvDate;
    }

    public int getTvId() {
        return tvId;
    }

    public String getTvLectureName() {
        return tvLectureName;
    }

    public int getTvStatus() {
        return tvStatus;
    }

    public String getTvTopic() {
        return tvTopic;
    }

    public String getTvUpdatedAt() {
        return tvUpdatedAt;
    }

    public String getTvUrl() {
        return tvUrl;
    }

    public void setTvBook(String tvBook) {
        this.tvBook = tvBook;
    }

    public void setTvClass(String tvClass) {
        this.tvClass = tvClass;
    }

    public void setTvCreatedAt(String tvCreatedAt) {
        this.tvCreatedAt = tvCreatedAt;
    }

    public void setTvDate(String tvDate) {
        this.tvDate = tvDate;
    }

    public void setTvId(int tvId) {
        this.tvId = tvId;
    }

    public void setTvLectureName(String tvLectureName) {
        this.tvLectureName = tvLectureName;
    }

    public void setTvStatus(int tvStatus) {
        this.tvStatus = tvStatus;
    }

    public void setTvTopic(String tvTopic) {
        this.tvTopic = tvTopic;
    }

    public void setTvUpdatedAt(String tvUpdatedAt) {
        this.tvUpdatedAt = tvUpdatedAt;
    }

    public void setTvUrl(String tvUrl) {
        this.tvUrl = tvUrl;
    }

    /**
     * Wraps even the int fields in quotes, so tv_id 7 prints as tv_id = '7' and the output does
     * not show which values are numbers.
     */
    @Override
    public String toString() {
        return
                "ObleNiaNewModel{" +
                        "tv_id = '" + tvId + '\'' +
                        ",tv_book = '" + tvBook + '\'' +
                        ",tv_class = '" + tvClass + '\'' +
                        ",tv_date = '" + tvDate + '\'' +
                        ",tv_created_at = '" + tvCreatedAt + '\'' +
                        ",tv_status = '" + tvStatus + '\'' +
                        ",tv_updated_at = '" + tvUpdatedAt + '\'' +
                        ",tv_topic = '" + tvTopic + '\'' +
                        ",tv_lecture_name = '" + tvLectureName + '\'' +
                        ",tv_url = '" + tvUrl + '\'' +
                        "}";
    }
}
