package pk.gov.valletia.cis.models.principalpost.application;

import java.util.List;

import r2.a_2;
import r2.c_2;

/**
 * error and success are independent Booleans, so both can be true, both false, or either null;
 * nothing here ties them together.
 */
public class PrincipalPostApplicationResponse {
    @a_2
    @c_2("data")
    private List<PrincipalPostApplication> data;
    /**
     * Unboxing a null Boolean throws NullPointerException; Boolean.TRUE.equals(getError()) avoids
     * that.
     */
    @a_2
    @c_2("error")
    private Boolean error;
    @a_2
    @c_2("last_sync_datetime")
    private String lastSyncDatetime;
    @a_2
    @c_2("message")
    private String message;
    @a_2
    @c_2("success")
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
