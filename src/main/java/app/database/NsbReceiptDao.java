package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.NsbReceipt;

/**
 * Static helpers for table_nsb_receipts. sna_id holds the server id and is unique across rows.
 */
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
     * pk_id is left out, so inserts get a new id and updates keep the old one.
     */
    private static ContentValues toContentValues(NsbReceipt NsbReceipt) {
        ContentValues values = new ContentValues();

        values.put("sna_id", NsbReceipt.getServerId());
        values.put("sna_amount", NsbReceipt.getAmount());
        values.put("sna_date", NsbReceipt.getDate());
        values.put("sna_description", NsbReceipt.getDescription());
        values.put("sna_voucher", NsbReceipt.getVoucher());
        values.put("sna_status", NsbReceipt.getStatus());

        return values;
    }

    /**
     * For example, 2024 deletes rows where '2023-06-30' < sna_date < '2024-07-01', compared as
     * text. Rows are removed whatever their status.
     */
    public static void deleteForYear(int year) {
        String startDate = (year - 1) + "-06-30";
        String endDate = (year) + "-07-01";

        String where = "sna_date > '" + startDate + "'" + " AND sna_date < '" + endDate + "'";
        CisDatabaseHelper.getInstance().getReadableDatabase().delete("table_nsb_receipts", where, null);
    }

    public static NsbReceipt fromCursor(Cursor cursor) {
        NsbReceipt NsbReceipt = new NsbReceipt();

        NsbReceipt.setLocalDbId(cursor.getInt(cursor.getColumnIndex("pk_id")));
        NsbReceipt.setServerId(cursor.getString(cursor.getColumnIndex("sna_id")));
        NsbReceipt.setAmount(cursor.getString(cursor.getColumnIndex("sna_amount")));
        NsbReceipt.setDate(cursor.getString(cursor.getColumnIndex("sna_date")));
        NsbReceipt.setVoucher(cursor.getString(cursor.getColumnIndex("sna_voucher")));
        NsbReceipt.setDescription(cursor.getString(cursor.getColumnIndex("sna_description")));
        NsbReceipt.setStatus(cursor.getInt(cursor.getColumnIndex("sna_status")));

        return NsbReceipt;
    }

    /**
     * Uses the same date window as deleteForYear, limited to status 0. A failure returns null
     * without logging, so callers must check for null.
     */
    public static ArrayList<NsbReceipt> queryUnsyncedByYear(int year) {
        ArrayList<NsbReceipt> NsbReceipts = new ArrayList<>();

        String startDate = (year - 1) + "-06-30";
        String endDate = (year) + "-07-01";

        String where = "sna_date > '" + startDate + "'" + " AND sna_date < '" + endDate + "'" + " AND sna_status = '0'";
        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("table_nsb_receipts", null, where, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    NsbReceipts.add(fromCursor(cursor));
                }
                cursor.close();
            }
        } catch (Exception e) {
            NsbReceipts = null;
        }
        return NsbReceipts;
    }

    /**
     * Returns null when no row matches or when the query throws. Exceptions are not logged.
     */
    public static NsbReceipt findById(String pkId) {
        NsbReceipt NsbReceipt = null;
        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("table_nsb_receipts", null,
                    "pk_id = ?", new String[]{pkId}, null, null, null, null);
            if (cursor.moveToFirst()) {
                NsbReceipt = fromCursor(cursor);
            }
            cursor.close();
        } catch (Exception e) {
            NsbReceipt = null;
        }
        return NsbReceipt;
    }

    /**
     * The caller must already have begun a transaction, and this method only marks it successful.
     * This uses a plain insert, so a row with an existing sna_id is skipped, not replaced.
     */
    public static void insertAll(ArrayList<NsbReceipt> NsbReceipts, SQLiteDatabase db) {
        try {
            for (NsbReceipt NsbReceipt : NsbReceipts) {
                db.insert("table_nsb_receipts", null, toContentValues(NsbReceipt));
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure, for example a duplicate sna_id, db.insert returns -1 and the local id is set to
     * -1.
     */
    public static void insert(NsbReceipt NsbReceipt, SQLiteDatabase db) {
        try {
            long id = db.insert("table_nsb_receipts", null, toContentValues(NsbReceipt));
            NsbReceipt.setLocalDbId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only for an upgrade from exactly version 24. CREATE without IF NOT EXISTS throws if the
     * table already exists.
     */
    public static void migrate(SQLiteDatabase db, int oldVersion) {
        if (oldVersion == 24) {
            db.execSQL(createTableSql());
        }
    }

    public static void update(NsbReceipt NsbReceipt, SQLiteDatabase db) {
        try {
            db.update("table_nsb_receipts", toContentValues(NsbReceipt),
                    "pk_id = ?", new String[]{NsbReceipt.getLocalDbId() + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
