package pk.gov.valletia.cis.models.melnotec.retirement;

import java.util.List;

import r2.a_2;
import r2.c_2;

/**
 * Groups a case's detail with its attachment, ledger and noting lists. Any of the four may be
 * null, and the lists are returned as held, not copied.
 */
public class RetirementDetailData {
    /**
     * With no import, Attachment here resolves to the type of that name in this package, not
     * principalpost.Attachment.
     */
    @a_2
    @c_2("attachment")
    private List<Attachment> attachment;
    @a_2
    @c_2("detail")
    private RetirementDetail detail;
    @a_2
    @c_2("ledger")
    private List<Ledger> ledger;
    @a_2
    @c_2("noting")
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
