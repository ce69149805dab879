/*
 * Maps PECResult objects to and from rows of the pec_result table in Android's SQLite.
 * createTableSql supplies the DDL, which recreateReceiptTables runs after dropping the old table,
 * and upgradeReceipts triggers that rebuild only for two old schema versions. Writes go through
 * toContentValues and db.insert on a database the caller passes in. Reads open their own readable
 * database through CisDatabaseHelper and turn each cursor row into a PECResult with fromCursor.
 * The column names in the DDL, toContentValues and fromCursor must stay identical, because both
 * mappers look columns up by name.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CisDatabaseHelper;
import java.util.ArrayList;
import pk.gov.valletia.cis.models.PECResult;

/**
 * The pec_result table: PEC results of a location per class and year, with the best and
 * lowest marks per subject.
 */
public abstract class ReceiptTablesSchema {

    /**
     * Returns only the statement text; recreateReceiptTables is the one caller shown that executes
     * it.
     */
    public static String createTableSql() {
        // Every column except pk_id is VARCHAR, so marks, percentages and ids are stored as text.
        // A where clause such as english_max > 50 therefore compares text, and '9' counts as
        // greater than '50'. There is no UNIQUE constraint, so loading the same class and year
        // twice leaves duplicate rows.
        return "CREATE TABLE pec_result (pk_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", class_ VARCHAR" +
                ", class_id VARCHAR" +
                ", year VARCHAR" +
                ", max_class VARCHAR" +
                ", best_school VARCHAR" +
                ", best_school_pass_percent VARCHAR" +
                ", worst_school VARCHAR" +
                ", worst_school_pass_percent VARCHAR" +
                ", english_max VARCHAR" +
                ", english_min VARCHAR" +
                ", english_avg VARCHAR" +
                ", english_max_school_name VARCHAR" +
                ", english_min_school_name VARCHAR" +
                ", urdu_max VARCHAR" +
                ", urdu_min VARCHAR" +
                ", urdu_avg VARCHAR" +
                ", urdu_max_school_name VARCHAR" +
                ", urdu_min_school_name VARCHAR" +
                ", math_max VARCHAR" +
                ", math_min VARCHAR" +
                ", math_avg VARCHAR" +
                ", math_max_school_name VARCHAR" +
                ", math_min_school_name VARCHAR" +
                ", sci_max VARCHAR" +
                ", sci_min VARCHAR" +
                ", sci_avg VARCHAR" +
                ", sci_max_school_name VARCHAR" +
                ", sci_min_school_name VARCHAR" +
                ", isl_max VARCHAR" +
                ", isl_min VARCHAR" +
                ", isl_avg VARCHAR" +
                ", isl_max_school_name VARCHAR" +
                ", isl_min_school_name VARCHAR" +
                ", ethics_max VARCHAR" +
                ", ethics_min VARCHAR" +
                ", ethics_avg VARCHAR" +
                ", ethics_max_school_name VARCHAR" +
                ", ethics_min_school_name VARCHAR" +
                ", district_idFk VARCHAR" +
                ", tehsil_idFk VARCHAR" +
                ", markaz_idFk VARCHAR" +
                ", school_idFk VARCHAR"
                + ")";
    }

    /**
     * Drops the table with all its rows and creates it empty.
     */
    public static void recreateReceiptTables(SQLiteDatabase db) {
        // IF EXISTS lets this run on a database that never had the table. The DROP must come
        // first, because the CREATE has no IF NOT EXISTS and fails while a pec_result table is
        // still present.
        db.execSQL("DROP TABLE IF EXISTS pec_result");
        db.execSQL(createTableSql());
    }

    /**
     * Like the other summary tables, only upgrades from 15 or 17 rebuild the table, and its rows
     * are lost.
     */
    public static void upgradeReceipts(SQLiteDatabase db, int oldVersion) {
        // Any other oldVersion, for example 16, leaves the table and its rows as they are. A later
        // column change therefore only reaches devices upgrading from one of these two versions.
        if (oldVersion == 15 || oldVersion == 17) {
            recreateReceiptTables(db);
        }
    }

    /**
     * Builds one insert row from a PECResult. pk_id is never put, so SQLite assigns it. Each key
     * must match a column in createTableSql exactly, or the insert of that row fails.
     */
    private static ContentValues toContentValues(PECResult item) {
        ContentValues values = new ContentValues();
        values.put("class_", item.getClass_());
        values.put("class_id", item.getClass_id());
        values.put("year", item.getYear());
        values.put("max_class", item.getMax_class());
        values.put("best_school", item.getBest_school());
        values.put("best_school_pass_percent", item.getBest_school_pass_percent());
        values.put("worst_school", item.getWorst_school());
        values.put("worst_school_pass_percent", item.getWorst_school_pass_percent());
        values.put("english_max", item.getEnglish_max());
        values.put("english_min", item.getEnglish_min());
        values.put("english_avg", item.getEnglish_avg());
        values.put("english_max_school_name", item.getEnglish_max_school_name());
        values.put("english_min_school_name", item.getEnglish_min_school_name());
        values.put("urdu_max", item.getUrdu_max());
        values.put("urdu_min", item.getUrdu_min());
        values.put("urdu_avg", item.getUrdu_avg());
        values.put("urdu_max_school_name", item.getUrdu_max_school_name());
        values.put("urdu_min_school_name", item.getUrdu_min_school_name());
        values.put("math_max", item.getMath_max());
        values.put("math_min", item.getMath_min());
        values.put("math_avg", item.getMath_avg());
        values.put("math_max_school_name", item.getMath_max_school_name());
        values.put("math_min_school_name", item.getMath_min_school_name());
        values.put("sci_max", item.getSci_max());
        values.put("sci_min", item.getSci_min());
        values.put("sci_avg", item.getSci_avg());
        values.put("sci_max_school_name", item.getSci_max_school_name());
        values.put("sci_min_school_name", item.getSci_min_school_name());
        values.put("isl_max", item.getIsl_max());
        values.put("isl_min", item.getIsl_min());
        values.put("isl_avg", item.getIsl_avg());
        values.put("isl_max_school_name", item.getIsl_max_school_name());
        values.put("isl_min_school_name", item.getIsl_min_school_name());
        values.put("ethics_max", item.getEthics_max());
        values.put("ethics_min", item.getEthics_min());
        values.put("ethics_avg", item.getEthics_avg());
        values.put("ethics_max_school_name", item.getEthics_max_school_name());
        values.put("ethics_min_school_name", item.getEthics_min_school_name());
        // The model's getS_district_idFk, getS_tehsil_idFk and getS_markaz_idFk drop the S_ prefix
        // in their column names, and getSchool_idFK is stored as school_idFk. fromCursor reverses
        // this mapping, so a rename on either side must change both methods.
        values.put("district_idFk", item.getS_district_idFk());
        values.put("tehsil_idFk", item.getS_tehsil_idFk());
        values.put("markaz_idFk", item.getS_markaz_idFk());
        values.put("school_idFk", item.getSchool_idFK());
        return values;
    }

    /**
     * Reads the row at the cursor's current position into a new PECResult, so the caller must
     * already have moved the cursor onto a row. Columns are looked up by name for every row.
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, as on a table
     * built from an older DDL. pk_id is not read back.
     */
    private static PECResult fromCursor(Cursor cursor) {
        PECResult item = new PECResult();
        item.setClass_(cursor.getString(cursor.getColumnIndexOrThrow("class_")));
        item.setClass_id(cursor.getString(cursor.getColumnIndexOrThrow("class_id")));
        item.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));
        item.setMax_class(cursor.getString(cursor.getColumnIndexOrThrow("max_class")));
        item.setBest_school(cursor.getString(cursor.getColumnIndexOrThrow("best_school")));
        item.setBest_school_pass_percent(cursor.getString(cursor.getColumnIndexOrThrow("best_school_pass_percent")));
        item.setWorst_school(cursor.getString(cursor.getColumnIndexOrThrow("worst_school")));
        item.setWorst_school_pass_percent(cursor.getString(cursor.getColumnIndexOrThrow("worst_school_pass_percent")));
        item.setEnglish_max(cursor.getString(cursor.getColumnIndexOrThrow("english_max")));
        item.setEnglish_min(cursor.getString(cursor.getColumnIndexOrThrow("english_min")));
        item.setEnglish_avg(cursor.getString(cursor.getColumnIndexOrThrow("english_avg")));
        item.setEnglish_max_school_name(cursor.getString(cursor.getColumnIndexOrThrow("english_max_school_name")));
        item.setEnglish_min_school_name(cursor.getString(cursor.getColumnIndexOrThrow("english_min_school_name")));
        item.setUrdu_max(cursor.getString(cursor.getColumnIndexOrThrow("urdu_max")));
        item.setUrdu_min(cursor.getString(cursor.getColumnIndexOrThrow("urdu_min")));
        item.setUrdu_avg(cursor.getString(cursor.getColumnIndexOrThrow("urdu_avg")));
        item.setUrdu_max_school_name(cursor.getString(cursor.getColumnIndexOrThrow("urdu_max_school_name")));
        item.setUrdu_min_school_name(cursor.getString(cursor.getColumnIndexOrThrow("urdu_min_school_name")));
        item.setMath_max(cursor.getString(cursor.getColumnIndexOrThrow("math_max")));
        item.setMath_min(cursor.getString(cursor.getColumnIndexOrThrow("math_min")));
        item.setMath_avg(cursor.getString(cursor.getColumnIndexOrThrow("math_avg")));
        item.setMath_max_school_name(cursor.getString(cursor.getColumnIndexOrThrow("math_max_school_name")));
        item.setMath_min_school_name(cursor.getString(cursor.getColumnIndexOrThrow("math_min_school_name")));
        item.setSci_max(cursor.getString(cursor.getColumnIndexOrThrow("sci_max")));
        item.setSci_min(cursor.getString(cursor.getColumnIndexOrThrow("sci_min")));
        item.setSci_avg(cursor.getString(cursor.getColumnIndexOrThrow("sci_avg")));
        item.setSci_max_school_name(cursor.getString(cursor.getColumnIndexOrThrow("sci_max_school_name")));
        item.setSci_min_school_name(cursor.getString(cursor.getColumnIndexOrThrow("sci_min_school_name")));
        item.setIsl_max(cursor.getString(cursor.getColumnIndexOrThrow("isl_max")));
        item.setIsl_min(cursor.getString(cursor.getColumnIndexOrThrow("isl_min")));
        item.setIsl_avg(cursor.getString(cursor.getColumnIndexOrThrow("isl_avg")));
        item.setIsl_max_school_name(cursor.getString(cursor.getColumnIndexOrThrow("isl_max_school_name")));
        item.setIsl_min_school_name(cursor.getString(cursor.getColumnIndexOrThrow("isl_min_school_name")));
        item.setEthics_max(cursor.getString(cursor.getColumnIndexOrThrow("ethics_max")));
        item.setEthics_min(cursor.getString(cursor.getColumnIndexOrThrow("ethics_min")));
        item.setEthics_avg(cursor.getString(cursor.getColumnIndexOrThrow("ethics_avg")));
        item.setEthics_max_school_name(cursor.getString(cursor.getColumnIndexOrThrow("ethics_max_school_name")));
        item.setEthics_min_school_name(cursor.getString(cursor.getColumnIndexOrThrow("ethics_min_school_name")));
        item.setS_district_idFk(cursor.getString(cursor.getColumnIndexOrThrow("district_idFk")));
        item.setS_tehsil_idFk(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_idFk")));
        item.setS_markaz_idFk(cursor.getString(cursor.getColumnIndexOrThrow("markaz_idFk")));
        item.setSchool_idFK(cursor.getString(cursor.getColumnIndexOrThrow("school_idFk")));
        return item;
    }

    /**
 * Writes each item as a new row. The caller holds the transaction.
     */
    public static void insertReceipts(ArrayList items, SQLiteDatabase db) {
        // The list is raw, so each element is cast here. An element of another type throws
        // ClassCastException, and the rows inserted before it stay written unless the caller's
        // transaction is rolled back. An empty list writes nothing.
        for (Object item : items) {
            db.insert("pec_result", null, toContentValues((PECResult) item));
        }
    }

    /**
 * The rows matching where, a raw WHERE clause (null for all).
     */
    public static ArrayList listReceipts(String where) {
        // The list is typed here but returned raw, so callers must cast each element back to
        // PECResult.
        ArrayList<PECResult> items = new ArrayList<>();
        // Unlike insertReceipts, which writes through the db it is given, this opens the readable
        // database from CisDatabaseHelper.getInstance(). Selection args, grouping, having,
        // ordering and limit are all null, so where is used as written and rows come back in
        // SQLite's own order.
        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase()
                .query("pec_result", null, where, null, null, null, null, null);
        // The finally closes the cursor even when fromCursor throws, so a missing column does not
        // leave it open.
        try {
            while (cursor.moveToNext()) {
                items.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        // If no row matches, the result is an empty list rather than null.
        return items;
    }
}
