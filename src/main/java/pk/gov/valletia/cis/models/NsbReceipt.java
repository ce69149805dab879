/*
 * Holds one receipt with the same id, amount, date and status fields as the expense record, but
 * without its transfer, cheque or category details. Each field is a plain getter and setter with
 * no checks.
 */
package pk.gov.valletia.cis.models;

/**
 * An NSB receipt entry.
 */
public class NsbReceipt {

    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long localDbId;
    private String serverId;
    /**
     * Kept as text, so any total must parse it and handle null.
     */
    private String amount;
    private String date;
    private String voucher;
    private String description;
    private String isNsbTransaction;
    /**
     * An int code that defaults to 0; this class gives it no meaning.
     */
    private int status;

    public long getLocalDbId() {
        return localDbId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getVoucher() {
        return voucher;
    }

    public String getDescription() {
        return description;
    }

    public String getIsNsbTransaction() {
        return isNsbTransaction;
    }

    public int getStatus() {
        return status;
    }

    public void setLocalDbId(long localDbId) {
        this.localDbId = localDbId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsNsbTransaction(String isNsbTransaction) {
        this.isNsbTransaction = isNsbTransaction;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
