/*
 * Wraps a list response: Gson maps the top-level data array to PrincipalPostApplication objects
 * and keeps the error and success flags, the message and the sync time alongside it. The accessors
 * only read or replace fields.
 */
package pk.gov.valletia.cis.models.principalpost.application;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrincipalPostApplicationResponse {
    @Expose
    @SerializedName("data")
    private List<PrincipalPostApplication> data;
    /**
     * A boxed Boolean that is null when the key is missing, so unboxing it in a condition then
     * throws NullPointerException; the same holds for success.
     */
    @Expose
    @SerializedName("error")
    private Boolean error;
    /**
     * Kept as sent; nothing here parses it into a date.
     */
    @Expose
    @SerializedName("last_sync_datetime")
    private String lastSyncDatetime;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("success")
    private Boolean success;

    public List<PrincipalPostApplication> getData() {
        return data;
    }

    public Boolean getError() {
        return error;
    }

    public String getLastSyncDatetime() {
        return lastSyncDatetime;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<PrincipalPostApplication> data) {
        this.data = data;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public void setLastSyncDatetime(String lastSyncDatetime) {
        this.lastSyncDatetime = lastSyncDatetime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
