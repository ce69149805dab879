/*
 * Stores LND result rows in table_lnd_results and reads them back as LNDResult objects.
 * toContentValues and fromCursor map the same ten text columns in both directions: pk_id is left
 * to SQLite on write and copied into the local id on read. queryByWhere reads through the shared
 * CisDatabaseHelper instance, while insertAll writes through a database handle that the caller
 * supplies inside its own transaction. migrate rebuilds the table from createTableSql during
 * upgrades.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.LNDResult;

public abstract class LndResultDao {
    /**
     * Every column except pk_id is VARCHAR, so marks, month and year are stored and returned as
     * text.
     */
    public static String createTableSql() {
        return "CREATE TABLE table_lnd_results (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "lr_month VARCHAR," +
                "lr_year VARCHAR," +
                "district_idFk VARCHAR," +
                "tehsil_idFk VARCHAR," +
                "markaz_idFk VARCHAR," +
                "lr_name VARCHAR," +
                "lr_id VARCHAR," +
                "lr_urdu_marks VARCHAR," +
                "lr_math_marks VARCHAR," +
                "lr_eng_marks VARCHAR)";
    }

    /**
     * pk_id is left out, so AUTOINCREMENT assigns it on insert.
     */
    private static ContentValues toContentValues(LNDResult result) {
        ContentValues values = new ContentValues();

        values.put("lr_month", result.getLr_month());
        values.put("lr_year", result.getLr_year());
        values.put("lr_urdu_marks", result.getUrdu());
        values.put("lr_math_marks", result.getMath());
        values.put("lr_eng_marks", result.getEnglish());
        values.put("district_idFk", result.getS_district_idFk());
        values.put("tehsil_idFk", result.getS_tehsil_idFk());
        values.put("markaz_idFk", result.getS_markaz_idFk());
        values.put("lr_name", result.getLr_name());
        values.put("lr_id", result.getLr_id());

        return values;
    }

    /**
     * where is raw SQL passed as the selection with no arguments, and null returns every row. Any
     * exception is printed and the rows collected before it are returned, so a failure and an
     * empty table can both yield an empty list.
     */
    public static ArrayList<LNDResult> queryByWhere(String where) {
        ArrayList<LNDResult> results = new ArrayList<>();
        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("table_lnd_results", null, where, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    results.add(fromCursor(cursor));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    public static LNDResult fromCursor(Cursor cursor) {
        LNDResult result = new LNDResult();

        // getColumnIndex returns -1 for a column the cursor lacks, so the cursor must carry every
        // table column, as the null projection in queryByWhere does.
        result.setLocalDbId(cursor.getInt(cursor.getColumnIndex("pk_id")));

        result.setLr_month(cursor.getString(cursor.getColumnIndex("lr_month")));
        result.setLr_year(cursor.getString(cursor.getColumnIndex("lr_year")));
        result.setEnglish(cursor.getString(cursor.getColumnIndex("lr_eng_marks")));
        result.setUrdu(cursor.getString(cursor.getColumnIndex("lr_urdu_marks")));
        result.setMath(cursor.getString(cursor.getColumnIndex("lr_math_marks")));
        result.setS_district_idFk(cursor.getString(cursor.getColumnIndex("district_idFk")));
        result.setS_tehsil_idFk(cursor.getString(cursor.getColumnIndex("tehsil_idFk")));
        result.setS_markaz_idFk(cursor.getString(cursor.getColumnIndex("markaz_idFk")));
        result.setLr_name(cursor.getString(cursor.getColumnIndex("lr_name")));
        result.setLr_id(cursor.getString(cursor.getColumnIndex("lr_id")));

        return result;
    }

    /**
     * The caller must already have begun a transaction on db and must end it;
     * setTransactionSuccessful only marks it for commit. SQLiteDatabase.insert returns -1 rather
     * than throwing when a row fails, so failed rows are skipped and the rest still commit.
     */
    public static void insertAll(ArrayList<LNDResult> results, SQLiteDatabase db) {
        try {
            for (LNDResult result : results) {
                db.insert("table_lnd_results", null, toContentValues(result));
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void migrate(SQLiteDatabase db, int oldVersion) {
        // Any upgrade from below version 26 drops the table and recreates it, which discards the
        // stored results.
        if (oldVersion < 26) {
            db.execSQL("DROP TABLE IF EXISTS table_lnd_results");
            db.execSQL(createTableSql());
        }
    }
}
