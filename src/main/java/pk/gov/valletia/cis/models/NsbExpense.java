/*
 * Holds one expense record with both a local database id and a server id, the voucher and transfer
 * details, a category pair and a status code. Every field has a plain getter and setter, and none
 * is checked or derived, so this class enforces no rule between fields.
 */
package pk.gov.valletia.cis.models;

/**
 * An NSB expenditure entry.
 */
public class NsbExpense {

    /**
     * A primitive long, so an expense whose id was never set reads 0.
     */
    private long localDbId;
    /**
     * A string id kept separate from localDbId; the class itself never links or compares the two.
     */
    private String serverId;
    /**
     * The amount is text, so any sum must parse it and handle null or non-numeric values.
     */
    private String amount;
    private String date;
    private String voucherNumber;
    private String description;
    private String transferType;
    private String chequeType;
    private String chequeNumber;
    private String category;
    private String subCategory;
    /**
     * A string flag rather than a boolean; whoever fills it decides which values it takes.
     */
    private String isNsbTransaction;
    /**
     * An int code that reads 0 when never set; this class gives it no meaning.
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

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getTransferType() {
        return transferType;
    }

    public String getChequeType() {
        return chequeType;
    }

    public String getChequeNumber() {
        return chequeNumber;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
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

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public void setChequeType(String chequeType) {
        this.chequeType = chequeType;
    }

    public void setChequeNumber(String chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setIsNsbTransaction(String isNsbTransaction) {
        this.isNsbTransaction = isNsbTransaction;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
