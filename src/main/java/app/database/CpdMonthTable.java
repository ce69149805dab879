/*
 * Stores monthly attendance summaries in cpd_months_table and reads them back; each summary has a
 * month name and number, a year, and invited, present and leave counts. insertCpdMonth writes one
 * record through bindCpdMonth and marks the caller's transaction successful, so it must run inside
 * a transaction that the caller began and ends. getCpdMonths opens the readable database from
 * CisDatabaseHelper itself and returns the records newest first.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.CpdMonth;

public abstract class CpdMonthTable {
    /* This class contains methods associated with rows in the cpd_months_table table */

    private static String getInsertQuery() {
        return "INSERT OR REPLACE INTO cpd_months_table" +
                " (" +
                "month_name" + " , " +
                "month_num" + " , " +
                "year" + " , " +
                "invited_teachers_count" + " , " +
                "present_count" + " , " +
                "leave_count" + "  " +
                ") VALUES " +
                "(?,?,?,?,?,?)";
    }

    /**
     * pk_id is not in the column list and no other column is unique, so each call adds a new row
     * with the next pk_id. setTransactionSuccessful throws when the thread has no open
     * transaction. That exception is caught and printed after the row has already been executed.
     */
    public static void insertCpdMonth(CpdMonth month, SQLiteDatabase db) {
        SQLiteStatement statement = db.compileStatement(getInsertQuery());

        try {
            bindCpdMonth(statement, month);

            statement.execute();
            statement.clearBindings();
            db.setTransactionSuccessful();
        } catch( Exception e ) {
            e.printStackTrace();
        }
        finally {
            statement.close();
        }
    }

    /**
     * Counts and the month number are written as decimal text, so a month number of 3 is stored as
     * "3". A null value becomes the text "null".
     */
    public static void bindCpdMonth(SQLiteStatement statement, CpdMonth object) {
        statement.bindString(1, "" + object.getMonthName());
        statement.bindString(2, "" + object.getMonthNumber());
        statement.bindString(3, "" + object.getYear());
        statement.bindString(4, "" + object.getInvitedTeachersNum());
        statement.bindString(5, "" + object.getPresentTeachersNum());
        statement.bindString(6, "" + object.getAbsentTeachersNum());
    }

    /**
     * Returns an empty list when the table is empty. Returns null when any step throws, such as a
     * missing column or a non-numeric month_num.
     */
    public static ArrayList  getCpdMonths() {
        CpdMonth cpdMonth;
        ArrayList<CpdMonth> cpdMonthsArray = new ArrayList<>();
        try {
            Cursor cursor;

            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            // Ordering by pk_id descending puts the most recently inserted month first, because
            // pk_id grows with each insert.
            cursor = db.query(
                    "cpd_months_table",
                    null,
                    null,
                    null,
                    null,
                    null,
                    "pk_id" + " DESC",
                    null
            );

            /* If cursor is not Equal to Null then fetching all data from db */
            if (cursor != null) {
                /* Move Cursor to the first row If it returns true */
                if (cursor.moveToFirst()) {
                    do {
                        /* Initializing CpdMonth Object When we Move Next */
                        cpdMonth = new CpdMonth();
                        cpdMonth.setMonthName(cursor.getString(cursor.getColumnIndexOrThrow("month_name")));
                        // month_num is stored as text and parsed back to an int here. A stored
                        // "null" makes parseInt throw, so the whole read returns null instead of a
                        // partial list.
                        cpdMonth.setMonthNumber(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("month_num"))));
                        cpdMonth.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));
                        cpdMonth.setInvitedTeachersNum(cursor.getString(cursor.getColumnIndexOrThrow("invited_teachers_count")));
                        cpdMonth.setPresentTeachersNum(cursor.getString(cursor.getColumnIndexOrThrow("present_count")));
                        cpdMonth.setAbsentTeachersNum(cursor.getString(cursor.getColumnIndexOrThrow("leave_count")));
                        /* After Binding data We Add that CpdMonth to the list */
                        cpdMonthsArray.add(cpdMonth);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return cpdMonthsArray;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getCreateTableQuery() {
        return "CREATE TABLE " + "cpd_months_table" + " ( "
                + "pk_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "month_name" + " VARCHAR, "
                + "month_num" + " VARCHAR, "
                + "year" + " VARCHAR, "
                + "invited_teachers_count" + " VARCHAR, "
                + "present_count" + " VARCHAR, "
                + "leave_count" + " VARCHAR)";
    }
}
