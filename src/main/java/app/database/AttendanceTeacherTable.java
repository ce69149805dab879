/*
 * Manages table_teachers_attendance: the create and insert SQL, a bulk insert through one compiled
 * statement, reading rows into AttendanceTeacherModel, deleting by a where clause, and an upgrade
 * that adds a column. Reads and deletes get the database from the CisDatabaseHelper singleton,
 * while insert and upgrade use the database passed in by the caller. bindAttendanceTeacher must
 * follow the column order of getInsertSql, which differs from the create order.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.models.AttendanceTeacherModel;

public abstract class AttendanceTeacherTable {

    /**
     * The clause goes to SQLiteDatabase.delete with no arguments, and a null clause deletes every
     * row. Errors are only logged, so the caller cannot tell whether anything was deleted.
     */
    public static void deleteAttendanceTeachers(String whereClause) {

        try {

            final SQLiteDatabase db = CisDatabaseHelper.getInstance().getWritableDatabase();
            db.delete(
                    "table_teachers_attendance",
                    whereClause,
                    null
            );
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Maps the cursor's current row by column name, so column order does not matter. A missing
     * column, such as teacher_cnic in an older table that was not upgraded, throws from
     * getColumnIndexOrThrow.
     */
    private static AttendanceTeacherModel readAttendanceTeacher(Cursor cursor){

        AttendanceTeacherModel model = new AttendanceTeacherModel();

        model.setTeacherId(cursor.getString(cursor.getColumnIndexOrThrow(
                "teacher_id")));

        model.setTeacherName(cursor.getString(cursor.getColumnIndexOrThrow(
                "teacher_name")));

        model.setTeacherPicUrl(cursor.getString(cursor.getColumnIndexOrThrow(
                "teacher_pic_url")));

        model.setAttendanceDate(cursor.getString(cursor.getColumnIndexOrThrow(
                "attendance_date")));

        model.setAttendanceStatus(cursor.getString(cursor.getColumnIndexOrThrow(
                "attendance_status")));

        model.setTeacherCnic(cursor.getString(cursor.getColumnIndexOrThrow("teacher_cnic")));
        return model ;
    }

    /**
     * A null where returns all rows. No ORDER BY is given, so rows come back in whatever order
     * SQLite returns them.
     */
    public static ArrayList<AttendanceTeacherModel> queryAttendanceTeachers (String where){

        ArrayList<AttendanceTeacherModel> teachers = new ArrayList<>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            cursor = db.query("table_teachers_attendance"
                    , null, where, null, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        AttendanceTeacherModel model = readAttendanceTeacher(cursor);
                        teachers.add(model);
                    }while (cursor.moveToNext());
                }
            }
        }catch (Exception e){
            // Any failure is logged and the rows read so far are returned; the finally block
            // closes the cursor in both cases.
            Log.e("Exception",""+e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return teachers;

    }

    /*
     * Create Table methods
     * */

    public static String getCreateTableSql(){
        // Uses the default table name for the shared schema.
        return getCreateTableSql("table_teachers_attendance");
    }

    public static String getCreateTableSql(String tableName){
        return "CREATE TABLE " + tableName + " (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "teacher_id VARCHAR, " +
                "teacher_name VARCHAR, " +
                "teacher_pic_url VARCHAR, " +
                "attendance_date VARCHAR, " +
                "attendance_status VARCHAR, " +
                "teacher_cnic VARCHAR)";
    }

    /*
     * Insert SQL methods
     * */

    public static String getInsertSql(){
        return getInsertSql("table_teachers_attendance");
    }

    public static String getInsertSql(String tableName){
        // The placeholder order here is not the create order: 4 is attendance_date, 5
        // attendance_status, 6 teacher_pic_url and 7 teacher_cnic.
        return "INSERT OR REPLACE INTO " + tableName + " (" +
                "pk_id , " +
                "teacher_id , " +
                "teacher_name , " +
                "attendance_date , " +
                "attendance_status , " +
                "teacher_pic_url , " +
                "teacher_cnic " +
                ") VALUES (?,?,?,?,?,?,?)";
    }

    public static void bindAttendanceTeacher(SQLiteStatement stmt, AttendanceTeacherModel model){

        // bindString throws on null. Teacher name and date are bound as they are, so a null in
        // either stops the bulk insert; the other four values pass through
        // AppUtils.emptyIfNullOrNull first. Parameter 1 (pk_id) is never bound, so each insert
        // gets a new autoincrement id.
        stmt.bindString(2, AppUtils.emptyIfNullOrNull(model.getTeacherId()));
        stmt.bindString(3, model.getTeacherName());
        stmt.bindString(4, model.getAttendanceDate());
        stmt.bindString(5, AppUtils.emptyIfNullOrNull(model.getAttendanceStatus()));
        stmt.bindString(6, AppUtils.emptyIfNullOrNull(model.getTeacherPicUrl()));
        stmt.bindString(7, AppUtils.emptyIfNullOrNull(model.getTeacherCnic()));
    }

    /*
     * Insert AttendanceTeachers in bulk
     * */

    public static void insertAttendanceTeachers(List<AttendanceTeacherModel> teachers, SQLiteDatabase db){

        // A failure on one item ends the loop and leaves earlier rows inserted; the statement is
        // closed in finally either way.
        SQLiteStatement stmt = db.compileStatement(getInsertSql());

        try {
            for (AttendanceTeacherModel model : teachers){
                bindAttendanceTeacher(stmt, model);
                stmt.execute();
                stmt.clearBindings();
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            stmt.close();
        }
    }

    public static void upgradeAttendanceTeachers(SQLiteDatabase db, int oldVersion) {

        // Only old versions 47 and 48 get teacher_cnic, and existing rows receive ''. Tables
        // created from getCreateTableSql already have the column.
        if (oldVersion < 49 && oldVersion >= 47) {
            db.execSQL("ALTER TABLE table_teachers_attendance ADD COLUMN " + "teacher_cnic VARCHAR DEFAULT ''");
        }

    }

}
