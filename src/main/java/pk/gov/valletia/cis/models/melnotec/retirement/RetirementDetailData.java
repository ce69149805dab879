/*
 * Gson fills this wrapper from the data object of a retirement detail reply: detail becomes a
 * RetirementDetail, while attachment, ledger and noting are lists that stay null, not empty, when
 * their keys are absent.
 */
package pk.gov.valletia.cis.models.melnotec.retirement;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetirementDetailData {
    /**
     * Attachment here is this package's class, not the principalpost one, because no import names
     * it.
     */
    @Expose
    @SerializedName("attachment")
    private List<Attachment> attachment;
    @Expose
    @SerializedName("detail")
    private RetirementDetail detail;
    @Expose
    @SerializedName("ledger")
    private List<Ledger> ledger;
    /**
     * The list is untyped, so each note arrives as a map, string, number or list according to its
     * JSON shape.
     */
    @Expose
    @SerializedName("noting")
    private List<Object> noting;

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<Attachment> attachment) {
        this.attachment = attachment;
    }

    public RetirementDetail getDetail() {
        return detail;
    }

    public void setDetail(RetirementDetail detail) {
        this.detail = detail;
    }

    public List<Ledger> getLedger() {
        return ledger;
    }

    public void setLedger(List<Ledger> ledger) {
        this.ledger = ledger;
    }

    public List<Object> getNoting() {
        return noting;
    }

    public void setNoting(List<Object> noting) {
        this.noting = noting;
    }
}
