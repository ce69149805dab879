/*
 * Records monthly institutional leadership meetings (month, year, whether one was held, teacher
 * count) and returns them newest first. insertAll writes through the caller's database and
 * transaction with bindLeadershipModel, and getLeadershipRecords reads through CisDatabaseHelper's
 * readable database.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.InstLeadershipModel;

public abstract class InstLeadershipTable {

    public static String getCreateTableSql() {
        return "CREATE TABLE inst_leadership_table ( " +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "month VARCHAR, " +
                "year VARCHAR, " +
                "was_meeting_held VARCHAR, " +
                "teachers_count VARCHAR)";
    }

    /**
     * pk_id is omitted, so each insert appends a row; two records for the same month and year are
     * both kept.
     */
    private static String getInsertSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT OR REPLACE INTO ");
        sql.append("inst_leadership_table ");
        sql.append("(");
        sql.append("month , ");
        sql.append("year , ");
        sql.append("was_meeting_held , ");
        sql.append("teachers_count  ");

        sql.append(") ");
        sql.append("VALUES (?,?,?,?)");

        return sql.toString();
    }

    /**
     * Requires a transaction begun by the caller, which it marks successful after every record is
     * written. If a record fails, the loop stops, the trace is printed and the mark is skipped.
     */
    public static void insertAll(ArrayList<InstLeadershipModel> records, SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(getInsertSql());
        try {
            for (InstLeadershipModel data : records) {
                bindLeadershipModel(stmt, data);
                stmt.execute();
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stmt.close();
        }
    }

    /**
     * Values bind as text via + "", so a null getter becomes "null", in the insert column order
     * month, year, was_meeting_held, teachers_count.
     */
    public static void bindLeadershipModel(SQLiteStatement stmt, InstLeadershipModel data) {
        stmt.bindString(1, data.getMonth() + "");
        stmt.bindString(2, data.getYear() + "");
        stmt.bindString(3, data.getWas_meeting_held() + "");
        stmt.bindString(4, data.getTeachers_count() + "");
    }

    public static ArrayList<InstLeadershipModel> getLeadershipRecords() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<InstLeadershipModel> records = new ArrayList<>();
        try {
            db = CisDatabaseHelper.getInstance().getReadableDatabase();
            // Ordering by pk_id descending puts the most recently inserted row first, since
            // AUTOINCREMENT ids only grow.
            cursor = db.query("inst_leadership_table", null, null, null, null, null, "pk_id DESC", null);

            if (cursor != null) {

                // moveToFirst returns false on an empty table, so the loop body runs only when
                // there is a row to read.
                if (cursor.moveToFirst()) {
                    do {
                        InstLeadershipModel data = new InstLeadershipModel();
                        data.setMonth(cursor.getString(cursor.getColumnIndexOrThrow("month")));
                        data.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));
                        data.setTeachers_count(cursor.getString(cursor.getColumnIndexOrThrow("teachers_count")));
                        data.setWas_meeting_held(cursor.getString(cursor.getColumnIndexOrThrow("was_meeting_held")));

                        records.add(data);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // An empty table gives an empty list; a failure gives null.
            return records;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
