/*
 * Reads and creates the schema for transfer log records in a SQLite table. The column names are
 * listed in a nested interface shared by the create statement, the cursor reads and the reload
 * lookup. queryTransferLogs runs a raw WHERE clause from the caller, newest first, and builds
 * TransferLog objects. reloadTransferLog finds one stored record by stt_id or pk_id for
 * QueryHelper.insertOrUpdate, and upgradeTransferLog rebuilds the table for one old schema
 * version.
 */
package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import pk.gov.valletia.cis.models.CommonInfo;
import pk.gov.valletia.cis.models.TransferLog;

public abstract class TransferLogTable {

    private static final String TABLE_NAME = "transfer_log";

    /**
     * A null whereClause returns every row. The clause is raw SQL with no bind arguments, so
     * values in it must be quoted by the caller. Rows come back newest pk_id first. Null means an
     * exception occurred, and an empty list means no match.
     */
    public static ArrayList queryTransferLogs(String whereClause) {
        ArrayList<TransferLog> transfer_logs = new ArrayList<TransferLog>();

        try {
            CisDatabaseHelper dbh = CisDatabaseHelper.getInstance();
            SQLiteDatabase db = dbh.getReadableDatabase();
            Cursor cursor = db.query(TABLE_NAME, null, whereClause, null, null, null, "pk_id DESC", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        TransferLog transferLog = new TransferLog();
                        // Each column is fetched by name, so a missing column throws
                        // IllegalArgumentException and the method returns null.
                        transferLog.setSt_cnic(cursor.getString(cursor.getColumnIndexOrThrow(TransferLogColumns.SCNIC)));
                        transferLog.setSt_name(cursor.getString(cursor.getColumnIndexOrThrow(TransferLogColumns.SNAME)));
                        transferLog.setSt_urdu_name(cursor.getString(cursor.getColumnIndexOrThrow(TransferLogColumns.SURDU_NAME)));
                        transferLog.setSt_gender(cursor.getString(cursor.getColumnIndexOrThrow(TransferLogColumns.SGENDER)));
                        transferLog.setSt_dob(cursor.getString(cursor.getColumnIndexOrThrow(TransferLogColumns.SDOB)));
                        transferLog.setSt_contact_no(cursor.getString(cursor.getColumnIndexOrThrow(TransferLogColumns.SCONTACT_NO)));
                        transferLog.setStt_joining_date(cursor.getString(cursor.getColumnIndexOrThrow(TransferLogColumns.STTJOINING_DATE)));
                        transferLog.setStt_joining_order_no(cursor.getString(cursor.getColumnIndexOrThrow(TransferLogColumns.STTJOINING_ORDER_NO)));
                        transferLog.setStt_leaving_date(cursor.getString(cursor.getColumnIndexOrThrow(TransferLogColumns.STTLEAVING_DATE)));
                        transferLog.setStt_leaving_order_no(cursor.getString(cursor.getColumnIndexOrThrow(TransferLogColumns.STTLEAVING_ORDER_NO)));
                        transferLog.setStt_id(cursor.getString(cursor.getColumnIndexOrThrow(TransferLogColumns.STTID)));
                        transferLog.setTransfer_type(cursor.getString(cursor.getColumnIndexOrThrow(TransferLogColumns.ST_TRANSFER_TYPE)));

                        transfer_logs.add(transferLog);
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return transfer_logs;
    }

    public static String createTableSql() {
        return "CREATE TABLE " + TABLE_NAME + " " +
                "( pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " + TransferLogColumns.STTID + " VARCHAR , " + TransferLogColumns.SCNIC + " VARCHAR , " + TransferLogColumns.SNAME + " VARCHAR" + " , " + TransferLogColumns.SURDU_NAME + " VARCHAR" + " , " + TransferLogColumns.SGENDER + " VARCHAR" + " , "
                + TransferLogColumns.SDOB + " VARCHAR" + " , " + TransferLogColumns.SCONTACT_NO + " VARCHAR" + " , " + TransferLogColumns.STTJOINING_DATE + " VARCHAR" + " , " + TransferLogColumns.STTJOINING_ORDER_NO + " VARCHAR" + " , "
                + TransferLogColumns.STTLEAVING_DATE + " VARCHAR" + " , " + TransferLogColumns.STTLEAVING_ORDER_NO + " VARCHAR" + " , " + TransferLogColumns.ST_TRANSFER_TYPE + " VARCHAR" + ")";
    }

    /**
     * Protected, so only this package and subclasses can see it; stt_id also serves as the lookup
     * key in reloadTransferLog.
     */
    protected interface TransferLogColumns {
        String SCNIC = "st_cnic";
        String SNAME = "st_name";
        String SURDU_NAME = "st_urdu_name";
        String SGENDER = "st_gender";
        String SDOB = "st_dob";
        String SCONTACT_NO = "st_contact_no";
        String STTJOINING_DATE = "stt_joining_date";
        String STTJOINING_ORDER_NO = "stt_joining_order_no";
        String STTLEAVING_DATE = "stt_leaving_date";
        String STTLEAVING_ORDER_NO = "stt_leaving_order_no";
        String STTID = "stt_id";
        String ST_TRANSFER_TYPE = "transfer_type";
    }


    /**
     * The cast sits outside the try, so a CommonInfo that is not a TransferLog throws
     * ClassCastException to the caller, while errors after it are only printed. A non-empty stt_id
     * is quoted by DatabaseUtils.sqlEscapeString, so 7 becomes '7'. An empty or null one falls
     * back to pk_id without quotes.
     */
    public static void reloadTransferLog(CommonInfo commonInfo, SQLiteDatabase db) {
        TransferLog transferLog = (TransferLog) commonInfo;
        try {
            String sql = "SELECT * FROM " + TABLE_NAME;
            if (transferLog.getStt_id() != null && transferLog.getStt_id().length() > 0) {
                sql += " WHERE " + TransferLogColumns.STTID + " = " + DatabaseUtils.sqlEscapeString(transferLog.getStt_id());
            } else {
                sql += " WHERE pk_id = " + transferLog.getPk_id();
            }
            QueryHelper.insertOrUpdate(transferLog, sql, TABLE_NAME, db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Recreates the table when upgrading from schema version 19
    public static void upgradeTransferLog(SQLiteDatabase db, int oldVersion) {
        // Only oldVersion exactly 19 triggers the rebuild, and every stored transfer log is
        // discarded at that step. A failed DROP is printed and the CREATE still runs. A failed
        // CREATE throws to the caller, for example when the table still exists.
        if (oldVersion == 19) {
            try {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.execSQL(createTableSql());
        }

    }
}
