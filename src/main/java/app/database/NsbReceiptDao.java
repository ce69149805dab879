/*
 * Keeps NSB receipt records in table_nsb_receipts, with a local pk_id and a unique sna_id.
 * toContentValues and fromCursor map six columns in both directions, and the queries and the year
 * delete work through the shared CisDatabaseHelper instance. insertAll writes inside a transaction
 * the caller has begun, while insert and update handle single receipts. The year-based methods
 * select the July-to-June span that ends in the given year by comparing sna_date as text.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.NsbReceipt;

public abstract class NsbReceiptDao {

    public static String createTableSql() {
        return "CREATE TABLE table_nsb_receipts (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "sna_id VARCHAR UNIQUE ," +
                "sna_amount VARCHAR," +
                "sna_voucher VARCHAR," +
                "sna_description VARCHAR," +
                "sna_status INTEGER," +
                "sna_date VARCHAR" +
                ")";
    }

    /**
     * pk_id is omitted, so inserts get an AUTOINCREMENT id and updates keep the existing one.
     */
    private static ContentValues toContentValues(NsbReceipt receipt) {
        ContentValues values = new ContentValues();

        values.put("sna_id", receipt.getServerId());
        values.put("sna_amount", receipt.getAmount());
        values.put("sna_date", receipt.getDate());
        values.put("sna_description", receipt.getDescription());
        values.put("sna_voucher", receipt.getVoucher());
        values.put("sna_status", receipt.getStatus());

        return values;
    }

    /**
     * Year 2025 gives the exclusive bounds 2024-06-30 and 2025-07-01, so yyyy-MM-dd dates from
     * 2024-07-01 through 2025-06-30 are deleted.
     */
    public static void deleteForYear(int year) {
        String startDate = (year - 1) + "-06-30";
        String endDate = (year) + "-07-01";

        String where = "sna_date > '" + startDate + "'" + " AND sna_date < '" + endDate + "'";
        CisDatabaseHelper.getInstance().getReadableDatabase().delete("table_nsb_receipts", where, null);
    }

    public static NsbReceipt fromCursor(Cursor cursor) {
        NsbReceipt receipt = new NsbReceipt();

        receipt.setLocalDbId(cursor.getInt(cursor.getColumnIndex("pk_id")));
        receipt.setServerId(cursor.getString(cursor.getColumnIndex("sna_id")));
        receipt.setAmount(cursor.getString(cursor.getColumnIndex("sna_amount")));
        receipt.setDate(cursor.getString(cursor.getColumnIndex("sna_date")));
        receipt.setVoucher(cursor.getString(cursor.getColumnIndex("sna_voucher")));
        receipt.setDescription(cursor.getString(cursor.getColumnIndex("sna_description")));
        receipt.setStatus(cursor.getInt(cursor.getColumnIndex("sna_status")));

        return receipt;
    }

    /**
     * Uses the same window as deleteForYear plus sna_status = 0. On any exception it returns null
     * without printing the error, so null means failure and an empty list means no match.
     */
    public static ArrayList<NsbReceipt> queryUnsyncedByYear(int year) {
        ArrayList<NsbReceipt> receipts = new ArrayList<>();

        String startDate = (year - 1) + "-06-30";
        String endDate = (year) + "-07-01";

        String where = "sna_date > '" + startDate + "'" + " AND sna_date < '" + endDate + "'" + " AND sna_status = '0'";
        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("table_nsb_receipts", null, where, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    receipts.add(fromCursor(cursor));
                }
                cursor.close();
            }
        } catch (Exception e) {
            receipts = null;
        }
        return receipts;
    }

    /**
     * Returns null both when no row has this pk_id and when the query throws.
     */
    public static NsbReceipt findById(String pkId) {
        NsbReceipt receipt = null;
        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("table_nsb_receipts", null,
                    "pk_id = ?", new String[]{pkId}, null, null, null, null);
            if (cursor.moveToFirst()) {
                receipt = fromCursor(cursor);
            }
            cursor.close();
        } catch (Exception e) {
            receipt = null;
        }
        return receipt;
    }

    /**
     * Needs a transaction that the caller has already begun on db and will also end. A row with a
     * duplicate sna_id fails inside insert, which returns -1 rather than throwing, so that row is
     * skipped and the transaction is still marked successful.
     */
    public static void insertAll(ArrayList<NsbReceipt> receipts, SQLiteDatabase db) {
        try {
            for (NsbReceipt receipt : receipts) {
                db.insert("table_nsb_receipts", null, toContentValues(receipt));
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the returned row id as the local id; that id is -1 when the insert fails.
     */
    public static void insert(NsbReceipt receipt, SQLiteDatabase db) {
        try {
            long id = db.insert("table_nsb_receipts", null, toContentValues(receipt));
            receipt.setLocalDbId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void migrate(SQLiteDatabase db, int oldVersion) {
        // Creates the table only on an upgrade from exactly version 24.
        if (oldVersion == 24) {
            db.execSQL(createTableSql());
        }
    }

    public static void update(NsbReceipt receipt, SQLiteDatabase db) {
        try {
            db.update("table_nsb_receipts", toContentValues(receipt),
                    "pk_id = ?", new String[]{receipt.getLocalDbId() + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
