/*
 * Saves Watchlist objects into a SQLite table and loads them back. Every column is VARCHAR, so
 * each count is stored and read as a string. toContentValues and fromCursor are mirror maps
 * between the model's getters and setters and the column names: insertWatchList writes rows
 * through the first, and listWatchList reads them through the second. A column added to
 * createTableSql must go into both maps, because fromCursor asks for each column by name.
 * upgradeWatchList creates the empty table only for databases older than version 18.
 */
package tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.db.CisDatabaseHelper;
import java.util.ArrayList;
import pk.gov.valletia.cis.models.Watchlist;

/**
 * The watchlist table: the schools of a location whose data is incomplete, with the counts
 * of what is missing.
 */
public abstract class WatchListTable {

    /**
     * pk_id is the only key and toContentValues never sets it, so SQLite numbers each insert
     * itself; id has no unique constraint, so inserting the same item twice gives two rows.
     */
    public static String createTableSql() {
        return "CREATE TABLE watchlist (pk_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", id VARCHAR" +
                ", x_name VARCHAR" +
                ", hover_name VARCHAR" +
                ", sss_school_emis_code VARCHAR" +
                ", sss_school_name VARCHAR" +
                ", teachers_incomplete_data VARCHAR" +
                ", teachers_no_personal_no VARCHAR" +
                ", teachers_rejected VARCHAR" +
                ", total_teachers VARCHAR" +
                ", students_incomplete_data VARCHAR" +
                ", students_unpromoted VARCHAR" +
                ", tabs VARCHAR" +
                ", tabs_schools VARCHAR" +
                ", school_incomplete_information VARCHAR" +
                ", school_information_incomplete VARCHAR" +
                ", school_facility_incomplete VARCHAR" +
                ", school_account_incomplete VARCHAR" +
                ", pending VARCHAR" +
                ", enrolled VARCHAR" +
                ", rejected VARCHAR" +
                ", district_idFk VARCHAR" +
                ", tehsil_idFk VARCHAR" +
                ", markaz_idFk VARCHAR" +
                ", school_idFk VARCHAR"
                + ")";
    }

    /**
     * The table came with version 18; older installs get it created empty.
     */
    public static void upgradeWatchList(SQLiteDatabase db, int oldVersion) {
        // With oldVersion 17 the table is created; with 18 or above nothing runs here, so an
        // existing table keeps the columns it was created with.
        if (oldVersion < 18) {
            db.execSQL(createTableSql());
        }
    }

    /**
     * Most column names follow the getters, but three counts drop the _count suffix (pending,
     * enrolled, rejected) and the location keys drop the S_ prefix, so the column and property
     * names differ. A null from a getter is stored as SQL NULL.
     */
    private static ContentValues toContentValues(Watchlist item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("x_name", item.getX_name());
        values.put("hover_name", item.getHover_name());
        values.put("sss_school_emis_code", item.getSss_school_emis_code());
        values.put("sss_school_name", item.getSss_school_name());
        values.put("teachers_incomplete_data", item.getTeachers_incomplete_data());
        values.put("teachers_no_personal_no", item.getTeachers_no_personal_no());
        values.put("teachers_rejected", item.getTeachers_rejected());
        values.put("total_teachers", item.getTotal_teachers());
        values.put("students_incomplete_data", item.getStudents_incomplete_data());
        values.put("students_unpromoted", item.getStudents_unpromoted());
        values.put("tabs", item.getTabs());
        values.put("tabs_schools", item.getTabs_schools());
        values.put("school_incomplete_information", item.getSchool_incomplete_information());
        values.put("school_information_incomplete", item.getSchool_information_incomplete());
        values.put("school_facility_incomplete", item.getSchool_facility_incomplete());
        values.put("school_account_incomplete", item.getSchool_account_incomplete());
        values.put("pending", item.getPending_count());
        values.put("enrolled", item.getEnrolled_count());
        values.put("rejected", item.getRejected_count());
        values.put("district_idFk", item.getS_district_idFk());
        values.put("tehsil_idFk", item.getS_tehsil_idFk());
        values.put("markaz_idFk", item.getS_markaz_idFk());
        values.put("school_idFk", item.getSchool_idFK());
        return values;
    }

    /**
     * Reads the cursor's current row without moving it. getColumnIndexOrThrow throws
     * IllegalArgumentException when a column is absent, so the cursor must select every column
     * named here; listWatchList's null projection selects all of them.
     */
    private static Watchlist fromCursor(Cursor cursor) {
        Watchlist item = new Watchlist();
        item.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
        item.setX_name(cursor.getString(cursor.getColumnIndexOrThrow("x_name")));
        item.setHover_name(cursor.getString(cursor.getColumnIndexOrThrow("hover_name")));
        item.setSss_school_emis_code(cursor.getString(cursor.getColumnIndexOrThrow("sss_school_emis_code")));
        item.setSss_school_name(cursor.getString(cursor.getColumnIndexOrThrow("sss_school_name")));
        item.setTeachers_incomplete_data(cursor.getString(cursor.getColumnIndexOrThrow("teachers_incomplete_data")));
        item.setTeachers_no_personal_no(cursor.getString(cursor.getColumnIndexOrThrow("teachers_no_personal_no")));
        item.setTeachers_rejected(cursor.getString(cursor.getColumnIndexOrThrow("teachers_rejected")));
        item.setTotal_teachers(cursor.getString(cursor.getColumnIndexOrThrow("total_teachers")));
        item.setStudents_incomplete_data(cursor.getString(cursor.getColumnIndexOrThrow("students_incomplete_data")));
        item.setStudents_unpromoted(cursor.getString(cursor.getColumnIndexOrThrow("students_unpromoted")));
        item.setTabs(cursor.getString(cursor.getColumnIndexOrThrow("tabs")));
        item.setTabs_schools(cursor.getString(cursor.getColumnIndexOrThrow("tabs_schools")));
        item.setSchool_incomplete_information(cursor.getString(cursor.getColumnIndexOrThrow("school_incomplete_information")));
        item.setSchool_information_incomplete(cursor.getString(cursor.getColumnIndexOrThrow("school_information_incomplete")));
        item.setSchool_facility_incomplete(cursor.getString(cursor.getColumnIndexOrThrow("school_facility_incomplete")));
        item.setSchool_account_incomplete(cursor.getString(cursor.getColumnIndexOrThrow("school_account_incomplete")));
        item.setPending_count(cursor.getString(cursor.getColumnIndexOrThrow("pending")));
        item.setEnrolled_count(cursor.getString(cursor.getColumnIndexOrThrow("enrolled")));
        item.setRejected_count(cursor.getString(cursor.getColumnIndexOrThrow("rejected")));
        item.setS_district_idFk(cursor.getString(cursor.getColumnIndexOrThrow("district_idFk")));
        item.setS_tehsil_idFk(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_idFk")));
        item.setS_markaz_idFk(cursor.getString(cursor.getColumnIndexOrThrow("markaz_idFk")));
        item.setSchool_idFK(cursor.getString(cursor.getColumnIndexOrThrow("school_idFk")));
        return item;
    }

    /**
 * Writes each item as a new row. The caller holds the transaction.
     */
    public static void insertWatchList(ArrayList items, SQLiteDatabase db) {
        // Each element is cast to Watchlist, so a list holding anything else throws
        // ClassCastException partway through; rows already inserted stay unless the caller's
        // transaction is rolled back. An empty list writes nothing.
        for (Object item : items) {
            db.insert("watchlist", null, toContentValues((Watchlist) item));
        }
    }

    /**
 * The rows matching where, a raw WHERE clause (null for all).
     */
    public static ArrayList listWatchList(String where) {
        ArrayList<Watchlist> items = new ArrayList<>();
        // The query uses the shared helper's readable database. Passing null for the columns
        // selects all of them, which fromCursor needs. where is used as written, with no selection
        // arguments, so any literal values in it must already be quoted. The order by is null, so
        // rows come back in whatever order SQLite gives.
        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase()
                .query("watchlist", null, where, null, null, null, null, null);
        try {
            // The cursor starts before the first row, so moveToNext visits every row once; an
            // empty result gives an empty list, never null.
            while (cursor.moveToNext()) {
                items.add(fromCursor(cursor));
            }
        } finally {
            // Closing in finally releases the cursor even when fromCursor throws on a missing
            // column.
            cursor.close();
        }
        return items;
    }
}
