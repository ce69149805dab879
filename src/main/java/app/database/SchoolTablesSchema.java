/*
 * Stores and reads PECSummary objects in the pec_summary table. It follows the same pattern as the
 * other schema classes: string DDL, a drop-and-create rebuild on two old versions, a ContentValues
 * mapper used for inserts on a caller-supplied database, and a cursor mapper used for reads
 * through CisDatabaseHelper. listSchoolsWhereBoth sits on top of listSchoolsWhere and merges two
 * optional filter clauses before the single query runs.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CisDatabaseHelper;
import java.util.ArrayList;
import pk.gov.valletia.cis.models.PECSummary;

/**
 * The pec_summary table: one school's PEC result summary per class and year, stored for the
 * location it was loaded for.
 */
public abstract class SchoolTablesSchema {

    public static String createTableSql() {
        // All columns except pk_id are text, so rank and pass_percentage compare as strings in any
        // where clause; '10' sorts before '9'. No uniqueness is enforced, so repeated loads add
        // duplicate rows.
        return "CREATE TABLE pec_summary (pk_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", pass_percentage VARCHAR" +
                ", average_marks VARCHAR" +
                ", class_name VARCHAR" +
                ", class_id VARCHAR" +
                ", year VARCHAR" +
                ", total_students VARCHAR" +
                ", s_emis_code VARCHAR" +
                ", school_name VARCHAR" +
                ", school_id VARCHAR" +
                ", rank VARCHAR" +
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
    public static void recreateSchoolTables(SQLiteDatabase db) {
        // The drop must run before the create, which has no IF NOT EXISTS and fails while the
        // table exists.
        db.execSQL("DROP TABLE IF EXISTS pec_summary");
        db.execSQL(createTableSql());
    }

    /**
     * Like the other summary tables, only upgrades from 15 or 17 rebuild the table, and its rows
     * are lost.
     */
    public static void upgradeSchools(SQLiteDatabase db, int oldVersion) {
        // Upgrades from any other version, such as 16, keep the existing table and rows.
        if (oldVersion == 15 || oldVersion == 17) {
            recreateSchoolTables(db);
        }
    }

    /**
     * pk_id is left out so SQLite assigns it. The keys must match the DDL column names exactly.
     */
    private static ContentValues toContentValues(PECSummary item) {
        ContentValues values = new ContentValues();
        values.put("pass_percentage", item.getPass_percentage());
        values.put("average_marks", item.getAverage_marks());
        values.put("class_name", item.getClass_name());
        values.put("class_id", item.getClass_id());
        values.put("year", item.getYear());
        values.put("total_students", item.getTotal_students());
        values.put("s_emis_code", item.getS_emis_code());
        values.put("school_name", item.getSchool_name());
        values.put("school_id", item.getSchool_id());
        values.put("rank", item.getRank());
        values.put("max_class", item.getMax_class());
        values.put("district_idFk", item.getS_district_idFk());
        values.put("tehsil_idFk", item.getS_tehsil_idFk());
        values.put("markaz_idFk", item.getS_markaz_idFk());
        values.put("school_idFk", item.getSchool_idFK());
        return values;
    }

    /**
     * Expects the cursor to be on a row. A column missing from the table makes
     * getColumnIndexOrThrow throw IllegalArgumentException.
     */
    private static PECSummary fromCursor(Cursor cursor) {
        PECSummary item = new PECSummary();
        item.setPass_percentage(cursor.getString(cursor.getColumnIndexOrThrow("pass_percentage")));
        item.setAverage_marks(cursor.getString(cursor.getColumnIndexOrThrow("average_marks")));
        item.setClass_name(cursor.getString(cursor.getColumnIndexOrThrow("class_name")));
        item.setClass_id(cursor.getString(cursor.getColumnIndexOrThrow("class_id")));
        item.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));
        item.setTotal_students(cursor.getString(cursor.getColumnIndexOrThrow("total_students")));
        item.setS_emis_code(cursor.getString(cursor.getColumnIndexOrThrow("s_emis_code")));
        item.setSchool_name(cursor.getString(cursor.getColumnIndexOrThrow("school_name")));
        item.setSchool_id(cursor.getString(cursor.getColumnIndexOrThrow("school_id")));
        item.setRank(cursor.getString(cursor.getColumnIndexOrThrow("rank")));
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
    public static void insertSchools(ArrayList items, SQLiteDatabase db) {
        // Each raw element is cast to PECSummary; a wrong type stops the loop partway through.
        for (Object item : items) {
            db.insert("pec_summary", null, toContentValues((PECSummary) item));
        }
    }

    /**
 * The rows matching where, a raw WHERE clause (null for all).
     */
    public static ArrayList listSchoolsWhere(String where) {
        ArrayList<PECSummary> items = new ArrayList<>();
        // Ordering is null, so rows come back in SQLite's order; the finally closes the cursor
        // even if mapping throws.
        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase()
                .query("pec_summary", null, where, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                items.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * The rows matching both clauses; an empty or null second clause adds nothing.
     */
    public static ArrayList listSchoolsWhereBoth(String where, String andWhere) {
        // If andWhere is null or empty, where is passed on as it is, even when where is also
        // empty.
        if (andWhere == null || andWhere.isEmpty()) {
            return listSchoolsWhere(where);
        }
        if (where == null || where.isEmpty()) {
            return listSchoolsWhere(andWhere);
        }
        // Each clause is wrapped in parentheses so an OR inside one cannot escape. For example,
        // where "year = '2019' OR year = '2020'" and andWhere "class_id = '5'" become "(year =
        // '2019' OR year = '2020') AND (class_id = '5')". Without the parentheses, AND would bind
        // only to the second year test.
        return listSchoolsWhere("(" + where + ") AND (" + andWhere + ")");
    }
}
