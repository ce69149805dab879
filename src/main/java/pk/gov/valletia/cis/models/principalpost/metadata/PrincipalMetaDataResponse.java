/*
 * Models the whole metadata reply: the error and success flags, a message, a sync timestamp, and
 * the PrincipalMetaData carried one level down under the JSON key data.
 */
package pk.gov.valletia.cis.models.principalpost.metadata;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrincipalMetaDataResponse implements Serializable {

    /**
     * The timestamp stays the raw string from the JSON, and no parsing or format check happens
     * here.
     */
    @Expose
    @SerializedName("last_sync_datetime")
    private String lastSyncDatetime;

    /**
     * error and success are boxed Booleans, so they are null when their key is absent. Unboxing
     * one in a condition such as if (getSuccess()) then throws NullPointerException.
     */
    @Expose
    @SerializedName("error")
    private Boolean error;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("success")
    private Boolean success;

    @Expose
    @SerializedName("data")
    private PrincipalMetaData principalMetaData;

    public Boolean getError() {
        return error;
    }

    public String getLastSyncDatetime() {
        return lastSyncDatetime;
    }

    public String getMessage() {
        return message;
    }

    public PrincipalMetaData getPrincipalMetaData() {
        return principalMetaData;
    }

    public Boolean getSuccess() {
        return success;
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

    public void setPrincipalMetaData(PrincipalMetaData principalMetaData) {
        this.principalMetaData = principalMetaData;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
