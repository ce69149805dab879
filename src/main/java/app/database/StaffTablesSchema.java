/*
 * Keeps SchoolResult objects, one school's average marks and subject ranks, in the school_result
 * table. createTableSql defines the columns, and recreateStaffTables drops and recreates the
 * table, which upgradeStaff calls only for two old schema versions. insertStaff maps each object
 * through toContentValues into a database handed in by the caller. listStaffWhere queries a
 * readable database from CisDatabaseHelper and maps each row back with fromCursor. Both mappers
 * and the DDL share the same column names, so a column added in one place has to be added in all
 * three.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CisDatabaseHelper;
import java.util.ArrayList;
import pk.gov.valletia.cis.models.SchoolResult;

/**
 * The school_result table: one school's PEC marks and subject ranks per class and year.
 */
public abstract class StaffTablesSchema {

    public static String createTableSql() {
        // english_avg breaks the spsrs_..._avg_marks naming used for the other five subject
        // averages. Both mappers use it under that exact name. Ranks and averages are VARCHAR, so
        // a where clause such as math_rank <= 3 compares text and also matches '10'.
        return "CREATE TABLE school_result (pk_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", spsrs_school_name VARCHAR" +
                ", total_students VARCHAR" +
                ", year VARCHAR" +
                ", class_ VARCHAR" +
                ", class_id VARCHAR" +
                ", level VARCHAR" +
                ", english_avg VARCHAR" +
                ", spsrs_urdu_avg_marks VARCHAR" +
                ", spsrs_math_avg_marks VARCHAR" +
                ", spsrs_sci_avg_marks VARCHAR" +
                ", spsrs_isl_avg_marks VARCHAR" +
                ", spsrs_ethics_avg_marks VARCHAR" +
                ", urdu_rank VARCHAR" +
                ", math_rank VARCHAR" +
                ", sci_rank VARCHAR" +
                ", isl_rank VARCHAR" +
                ", english_rank VARCHAR" +
                ", ethics_rank VARCHAR" +
                ", max_class VARCHAR" +
                ", district_idFk VARCHAR" +
                ", tehsil_idFk VARCHAR" +
                ", markaz_idFk VARCHAR" +
                ", school_idFk VARCHAR"
                + ")";
    }

    /**
     * Drops the table with all its rows and creates it empty.
     */
    public static void recreateStaffTables(SQLiteDatabase db) {
        // Dropping first is required because the CREATE has no IF NOT EXISTS; IF EXISTS keeps the
        // drop from failing on a fresh database.
        db.execSQL("DROP TABLE IF EXISTS school_result");
        db.execSQL(createTableSql());
    }

    /**
     * Like the other summary tables, only upgrades from 15 or 17 rebuild the table, and its rows
     * are lost.
     */
    public static void upgradeStaff(SQLiteDatabase db, int oldVersion) {
        // Any other old version, for example 16, leaves the table and its rows untouched.
        if (oldVersion == 15 || oldVersion == 17) {
            recreateStaffTables(db);
        }
    }

    /**
     * pk_id is not put, so SQLite numbers each new row itself. Every key must equal a DDL column
     * name, or that row's insert fails.
     */
    private static ContentValues toContentValues(SchoolResult item) {
        ContentValues values = new ContentValues();
        values.put("spsrs_school_name", item.getSpsrs_school_name());
        values.put("total_students", item.getTotal_students());
        values.put("year", item.getYear());
        values.put("class_", item.getClass_());
        values.put("class_id", item.getClass_id());
        values.put("level", item.getLevel());
        values.put("english_avg", item.getEnglish_avg());
        values.put("spsrs_urdu_avg_marks", item.getSpsrs_urdu_avg_marks());
        values.put("spsrs_math_avg_marks", item.getSpsrs_math_avg_marks());
        values.put("spsrs_sci_avg_marks", item.getSpsrs_sci_avg_marks());
        values.put("spsrs_isl_avg_marks", item.getSpsrs_isl_avg_marks());
        values.put("spsrs_ethics_avg_marks", item.getSpsrs_ethics_avg_marks());
        values.put("urdu_rank", item.getUrdu_rank());
        values.put("math_rank", item.getMath_rank());
        values.put("sci_rank", item.getSci_rank());
        values.put("isl_rank", item.getIsl_rank());
        values.put("english_rank", item.getEnglish_rank());
        values.put("ethics_rank", item.getEthics_rank());
        values.put("max_class", item.getMax_class());
        // The S_-prefixed getters and getSchool_idFK map to district_idFk, tehsil_idFk,
        // markaz_idFk and school_idFk; fromCursor mirrors this mapping.
        values.put("district_idFk", item.getS_district_idFk());
        values.put("tehsil_idFk", item.getS_tehsil_idFk());
        values.put("markaz_idFk", item.getS_markaz_idFk());
        values.put("school_idFk", item.getSchool_idFK());
        return values;
    }

    /**
     * Reads the cursor's current row, so the cursor must already be positioned.
     * getColumnIndexOrThrow throws IllegalArgumentException for any column the table lacks. pk_id
     * is not copied into the result.
     */
    private static SchoolResult fromCursor(Cursor cursor) {
        SchoolResult item = new SchoolResult();
        item.setSpsrs_school_name(cursor.getString(cursor.getColumnIndexOrThrow("spsrs_school_name")));
        item.setTotal_students(cursor.getString(cursor.getColumnIndexOrThrow("total_students")));
        item.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));
        item.setClass_(cursor.getString(cursor.getColumnIndexOrThrow("class_")));
        item.setClass_id(cursor.getString(cursor.getColumnIndexOrThrow("class_id")));
        item.setLevel(cursor.getString(cursor.getColumnIndexOrThrow("level")));
        item.setEnglish_avg(cursor.getString(cursor.getColumnIndexOrThrow("english_avg")));
        item.setSpsrs_urdu_avg_marks(cursor.getString(cursor.getColumnIndexOrThrow("spsrs_urdu_avg_marks")));
        item.setSpsrs_math_avg_marks(cursor.getString(cursor.getColumnIndexOrThrow("spsrs_math_avg_marks")));
        item.setSpsrs_sci_avg_marks(cursor.getString(cursor.getColumnIndexOrThrow("spsrs_sci_avg_marks")));
        item.setSpsrs_isl_avg_marks(cursor.getString(cursor.getColumnIndexOrThrow("spsrs_isl_avg_marks")));
        item.setSpsrs_ethics_avg_marks(cursor.getString(cursor.getColumnIndexOrThrow("spsrs_ethics_avg_marks")));
        item.setUrdu_rank(cursor.getString(cursor.getColumnIndexOrThrow("urdu_rank")));
        item.setMath_rank(cursor.getString(cursor.getColumnIndexOrThrow("math_rank")));
        item.setSci_rank(cursor.getString(cursor.getColumnIndexOrThrow("sci_rank")));
        item.setIsl_rank(cursor.getString(cursor.getColumnIndexOrThrow("isl_rank")));
        item.setEnglish_rank(cursor.getString(cursor.getColumnIndexOrThrow("english_rank")));
        item.setEthics_rank(cursor.getString(cursor.getColumnIndexOrThrow("ethics_rank")));
        item.setMax_class(cursor.getString(cursor.getColumnIndexOrThrow("max_class")));
        item.setS_district_idFk(cursor.getString(cursor.getColumnIndexOrThrow("district_idFk")));
        item.setS_tehsil_idFk(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_idFk")));
        item.setS_markaz_idFk(cursor.getString(cursor.getColumnIndexOrThrow("markaz_idFk")));
        item.setSchool_idFK(cursor.getString(cursor.getColumnIndexOrThrow("school_idFk")));
        return item;
    }

    /**
 * Writes each item as a new row. The caller holds the transaction.
     */
    public static void insertStaff(ArrayList items, SQLiteDatabase db) {
        // Elements are cast one by one from the raw list. A non-SchoolResult element throws
        // ClassCastException after the earlier rows were inserted, and an empty list inserts
        // nothing.
        for (Object item : items) {
            db.insert("school_result", null, toContentValues((SchoolResult) item));
        }
    }

    /**
 * The rows matching where, a raw WHERE clause (null for all).
     */
    public static ArrayList listStaffWhere(String where) {
        ArrayList<SchoolResult> items = new ArrayList<>();
        // Only the selection is set; args, grouping and ordering are null, so where is applied
        // verbatim and row order is SQLite's own. The finally closes the cursor even if fromCursor
        // throws.
        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase()
                .query("school_result", null, where, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                items.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        // The result is empty, not null, when nothing matches, and callers cast its raw elements
        // back to SchoolResult.
        return items;
    }
}
