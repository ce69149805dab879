/*
 * Keeps monthly school records of invited, present, absent and on-leave teacher id lists in one
 * SQLite table, looked up by month, year and school id. Writes bind seven text values into an
 * INSERT OR REPLACE statement and then mark the caller's open transaction successful. Callers must
 * therefore wrap them in beginTransaction and endTransaction. replaceCpdSchool deletes the
 * matching rows before it reinserts. Reads open the shared helper's database, build CpdSchool
 * objects from the cursor, and return null instead of a list when an exception occurs.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.CpdSchool;

public abstract class CpdSchoolTable {
    private static final String TABLE_NAME = "cpd_school_records_table";

    // Replaces the record for the school's month and year by deleting it and inserting it again
    public static void replaceCpdSchool(CpdSchool cpdSchool, SQLiteDatabase db) {

        SQLiteStatement stmt = db.compileStatement(buildInsertSql());
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("invited_teachers_ids", cpdSchool.getInvitedTeacherIds());
            newValues.put("absent_teachers_ids", cpdSchool.getAbsentTeachersIds());
            newValues.put("leave_teachers_ids", cpdSchool.getOnLeaveTeachersIds());
            newValues.put("present_teachers_ids", cpdSchool.getPresentTeachersIds());

            // Deleting every row for this month, school and year first is what makes this a
            // replacement. The insert itself never replaces, because it supplies no pk_id and the
            // table has no other unique column. The arguments line up with the placeholders in the
            // order month, school_id, year.
            db.delete(TABLE_NAME, "month=? " + " AND school_id= ? "
                    + " AND year= ? ", new String[]{cpdSchool.getMonthNum(), cpdSchool.getSchoolId(), cpdSchool.getYear()});
            // insertCpdSchool marks the transaction successful, so the delete and this insert
            // commit together only under one transaction the caller has opened. A failure inside
            // it is printed there.
            insertCpdSchool(cpdSchool, db);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stmt.close();
        }
    }

    /**
     * Inserts each record through one compiled statement and marks the caller's transaction
     * successful only after the whole loop finishes. If any row throws, the mark is skipped, and
     * ending that transaction rolls back every change in it. An empty list still marks success.
     */
    @SuppressWarnings("unchecked")
    public static void insertCpdSchoolList(ArrayList cpdSchoolList, SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(buildInsertSql());
        try {
            for (CpdSchool cpdSchool : (ArrayList<CpdSchool>) cpdSchoolList) {
                bindCpdSchool(stmt, cpdSchool);
                stmt.execute();
                stmt.clearBindings();
            }
            // setTransactionSuccessful throws IllegalStateException when the calling thread has no
            // open transaction on db or it is already marked; the catch below only prints it.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stmt.close();
        }
    }

    /**
     * Single-row form of insertCpdSchoolList with the same rule: db needs an open transaction not
     * yet marked successful, and the caller commits it by ending it.
     */
    public static void insertCpdSchool(CpdSchool cpdSchool, SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(buildInsertSql());
        try {
            bindCpdSchool(stmt, cpdSchool);
            stmt.execute();
            stmt.clearBindings();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stmt.close();
        }
    }


    /**
     * Appending an empty string turns a null getter result into the literal text "null" instead of
     * throwing. For example, a null school id is stored as "null" and matches only a query for
     * that exact text. Indexes follow the column order in buildInsertSql, so present is 5, absent
     * 6 and leave 7.
     */
    public static void bindCpdSchool(SQLiteStatement stmt, CpdSchool cpdSchool) {
        stmt.bindString(1, cpdSchool.getMonthNum() + "");
        stmt.bindString(2, cpdSchool.getYear() + "");
        stmt.bindString(3, cpdSchool.getSchoolId() + "");
        stmt.bindString(4, cpdSchool.getInvitedTeacherIds() + "");
        stmt.bindString(5, cpdSchool.getPresentTeachersIds() + "");
        stmt.bindString(6, cpdSchool.getAbsentTeachersIds() + "");
        stmt.bindString(7, cpdSchool.getOnLeaveTeachersIds() + "");
    }

    /**
     * Returns one CpdSchool per distinct month and year pair, with only those two fields set; rows
     * for month 3 in two different years give two entries. The query sets no order. Null means a
     * failure, and an empty list means the table has no rows.
     */
    public static ArrayList queryDistinctMonthYears() {
        ArrayList<CpdSchool> cpdSchoolList = new ArrayList<>();

        try {
            CisDatabaseHelper dbh = CisDatabaseHelper.getInstance();
            SQLiteDatabase db = dbh.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT DISTINCT month , year FROM " + TABLE_NAME, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        CpdSchool cpdSchool = new CpdSchool();
                        cpdSchool.setMonthNum(cursor.getString(cursor.getColumnIndexOrThrow("month")));
                        cpdSchool.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));

                        cpdSchoolList.add(cpdSchool);
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cpdSchoolList;
    }

    /**
     * Matches the month across every year and school, newest pk_id first. Month is compared as
     * text, so the caller must pass it in the stored form; for example, "3" does not match "03".
     */
    public static ArrayList queryCpdSchoolsByMonth(String monthNum) {
        ArrayList<CpdSchool> cpdSchoolList = new ArrayList<>();

        try {
            CisDatabaseHelper dbh = CisDatabaseHelper.getInstance();
            SQLiteDatabase db = dbh.getReadableDatabase();
            Cursor cursor = db.query(TABLE_NAME, null, "month=?", new String[]{monthNum}, null, null, "pk_id DESC", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        CpdSchool cpdSchool = new CpdSchool();
                        cpdSchool.setMonthNum(cursor.getString(cursor.getColumnIndexOrThrow("month")));
                        cpdSchool.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));
                        cpdSchool.setSchoolId(cursor.getString(cursor.getColumnIndexOrThrow("school_id")));
                        cpdSchool.setInvitedTeacherIds(cursor.getString(cursor.getColumnIndexOrThrow("invited_teachers_ids")));
                        cpdSchool.setPresentTeachersIds(cursor.getString(cursor.getColumnIndexOrThrow("present_teachers_ids")));
                        cpdSchool.setOnLeaveTeachersIds(cursor.getString(cursor.getColumnIndexOrThrow("leave_teachers_ids")));
                        cpdSchool.setAbsentTeachersIds(cursor.getString(cursor.getColumnIndexOrThrow("absent_teachers_ids")));

                        cpdSchoolList.add(cpdSchool);
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cpdSchoolList;
    }

    /**
     * One school's month of one year, latest row first.
     */
    public static ArrayList queryCpdSchoolsByMonthAndSchool(String monthNum, String schoolId, String year) {
        ArrayList<CpdSchool> cpdSchoolList = new ArrayList<>();

        try {
            CisDatabaseHelper dbh = CisDatabaseHelper.getInstance();
            SQLiteDatabase db = dbh.getReadableDatabase();
            // Rows written only through replaceCpdSchool leave at most one match. insertCpdSchool
            // and insertCpdSchoolList can add more, and those come back newest pk_id first.
            Cursor cursor = db.query(TABLE_NAME, null, "month = ? AND school_id = ? AND year = ?",
                    new String[]{monthNum, schoolId, year}, null, null, "pk_id DESC", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        CpdSchool cpdSchool = new CpdSchool();
                        cpdSchool.setMonthNum(cursor.getString(cursor.getColumnIndexOrThrow("month")));
                        cpdSchool.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));
                        cpdSchool.setSchoolId(cursor.getString(cursor.getColumnIndexOrThrow("school_id")));
                        cpdSchool.setInvitedTeacherIds(cursor.getString(cursor.getColumnIndexOrThrow("invited_teachers_ids")));
                        cpdSchool.setPresentTeachersIds(cursor.getString(cursor.getColumnIndexOrThrow("present_teachers_ids")));
                        cpdSchool.setOnLeaveTeachersIds(cursor.getString(cursor.getColumnIndexOrThrow("leave_teachers_ids")));
                        cpdSchool.setAbsentTeachersIds(cursor.getString(cursor.getColumnIndexOrThrow("absent_teachers_ids")));

                        cpdSchoolList.add(cpdSchool);
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cpdSchoolList;
    }

    public static String createTableSql() {
        return "CREATE TABLE " + TABLE_NAME + " " +
                "( pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "month VARCHAR, " +
                "year VARCHAR, " +
                "school_id VARCHAR, " +
                "invited_teachers_ids VARCHAR, " +
                "present_teachers_ids VARCHAR, " +
                "absent_teachers_ids VARCHAR, " +
                "leave_teachers_ids VARCHAR" +
                ")";
    }

    /**
     * The column order here defines the placeholder indexes bindCpdSchool uses.
     */
    private static String buildInsertSql() {
        return "INSERT OR REPLACE INTO " + TABLE_NAME + " (month , year , school_id , invited_teachers_ids , " +
                "present_teachers_ids , absent_teachers_ids , leave_teachers_ids  ) VALUES (?,?,?,?,?,?,?)";
    }

}
