package pk.gov.valletia.cis.models.principalpost.metadata;

import java.io.Serializable;

import r2.a_2;
import r2.c_2;

/**
 * Wrapper whose flags are Boolean objects, so each may be null; unboxing a null one, as in if
 * (getSuccess()), throws NullPointerException.
 */
public class PrincipalMetaDataResponse implements Serializable {

    @a_2
    @c_2("last_sync_datetime")
    private String lastSyncDatetime;

    @a_2
    @c_2("error")
    private Boolean error;

    @a_2
    @c_2("message")
    private String message;

    /**
     * Nothing here keeps success and error opposite; both, neither or one may be set.
     */
    @a_2
    @c_2("success")
    private Boolean success;

    @a_2
    @c_2("data")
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
