package pk.gov.valletia.cis.models;

/**
 * The {success, message} part every server reply carries; the data part is added by
 * each subclass.
 */
public class MessageObject {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
