package pk.gov.valletia.cis.models;

import app.db.CisDatabaseHelper;

/**
 * One row of the NSB ledger: a receipt (dataType 1) or an expense (2) with the values the
 * ledger shows.
 */
public class NsbCommonDataModel {

    public String date;
    public String description;
    public String amount;
    public int dataType;
    public long localDbId;
    public String serverId;
    public String chequeType;
    public String transferType;

    /**
     * The stored expense this row shows, read again by its local id.
     */
    public NsbExpense getNsbExpense() {
        return CisDatabaseHelper.getInstance().getNsbExpense("" + localDbId);
    }

    /**
     * The stored receipt this row shows, read again by its local id.
     */
    public NsbReceipt getNsbReceipt() {
        return CisDatabaseHelper.getInstance().getNsbReceipt("" + localDbId);
    }
}
