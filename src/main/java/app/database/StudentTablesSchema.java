package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.AEOSummary;

/**
 * The school_summary table: enrolled, pending and rejected student counts per school (or lower
 * location), stored for the location they were loaded for. class_summary has the same columns
 * and reuses the SQL and binding here.
 */
public abstract class StudentTablesSchema {

    public static String createTableSql() {
        return createTableSqlFor("school_summary");
    }

    public static String createTableSqlFor(String tableName) {
        return "CREATE TABLE " + tableName + " (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "x_name VARCHAR, " +
                "hover VARCHAR, " +
                "enrolled VARCHAR, " +
                "pending VARCHAR, " +
                "rejected VARCHAR, " +
                "id VARCHAR, " +
                "level VARCHAR, " +
                "district_idFk VARCHAR, " +
                "tehsil_idFk VARCHAR, " +
                "markaz_idFk VARCHAR, " +
                "school_idFk VARCHAR)";
    }

    /**
     * Placeholders 1 to 11 in the order bindSummary binds them; pk_id is left to AUTOINCREMENT.
     */
    public static String insertSqlFor(String tableName) {
        return "INSERT INTO " + tableName + " (x_name, hover, enrolled, pending, rejected, id, level, " +
                "district_idFk, tehsil_idFk, markaz_idFk, school_idFk) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    public static void bindSummary(SQLiteStatement stmt, AEOSummary item) {
        bind(stmt, 1, item.getX_name());
        bind(stmt, 2, item.getHover());
        bind(stmt, 3, item.getEnrolled_count());
        bind(stmt, 4, item.getPending_count());
        bind(stmt, 5, item.getRejected_count());
        bind(stmt, 6, item.getId());
        bind(stmt, 7, item.getLevel());
        bind(stmt, 8, item.getS_district_idFk());
        bind(stmt, 9, item.getS_tehsil_idFk());
        bind(stmt, 10, item.getS_markaz_idFk());
        bind(stmt, 11, item.getSchool_idFK());
    }

    private static void bind(SQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Rows of tableName matching where, a raw WHERE clause (null for all), in stored order.
     */
    public static ArrayList loadSummariesFor(String where, String tableName) {
        ArrayList<AEOSummary> summaries = new ArrayList<>();
        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase()
                .query(tableName, null, where, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                AEOSummary summary = new AEOSummary();
                summary.setX_name(cursor.getString(cursor.getColumnIndexOrThrow("x_name")));
                summary.setHover(cursor.getString(cursor.getColumnIndexOrThrow("hover")));
                summary.setEnrolled_count(cursor.getString(cursor.getColumnIndexOrThrow("enrolled")));
                summary.setPending_count(cursor.getString(cursor.getColumnIndexOrThrow("pending")));
                summary.setRejected_count(cursor.getString(cursor.getColumnIndexOrThrow("rejected")));
                summary.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                summary.setLevel(cursor.getString(cursor.getColumnIndexOrThrow("level")));
                summary.setS_district_idFk(cursor.getString(cursor.getColumnIndexOrThrow("district_idFk")));
                summary.setS_tehsil_idFk(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_idFk")));
                summary.setS_markaz_idFk(cursor.getString(cursor.getColumnIndexOrThrow("markaz_idFk")));
                summary.setSchool_idFK(cursor.getString(cursor.getColumnIndexOrThrow("school_idFk")));
                summaries.add(summary);
            }
        } finally {
            cursor.close();
        }
        return summaries;
    }

    public static ArrayList listSummaries(String where) {
        return loadSummariesFor(where, "school_summary");
    }

    /**
     * Every item must be an AEOSummary. The caller holds the transaction.
     */
    public static void insertStudents(ArrayList summaries, SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(insertSqlFor("school_summary"));
        try {
            for (Object summary : summaries) {
                bindSummary(stmt, (AEOSummary) summary);
                stmt.execute();
                stmt.clearBindings();
            }
        } finally {
            stmt.close();
        }
    }

    /**
     * Drops the table with all its rows and creates it empty.
     */
    public static void recreateStudentTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS school_summary");
        db.execSQL(createTableSql());
    }

    /**
     * Like the other summary tables, only upgrades from 15 or 17 rebuild the table, and its rows
     * are lost.
     */
    public static void upgradeStudents(SQLiteDatabase db, int oldVersion) {
        if (oldVersion == 15 || oldVersion == 17) {
            recreateStudentTables(db);
        }
    }
}
