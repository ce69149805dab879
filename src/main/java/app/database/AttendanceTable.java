/*
 * Stores student attendance in one SQLite table and converts rows to and from AttendanceModel
 * objects. Inserts reuse one compiled INSERT OR REPLACE statement whose placeholder order, set by
 * buildInsertSql, must match the indexes bindAttendance binds. Reads and deletes take a raw WHERE
 * clause built by the caller and open the shared helper's database themselves. The SQL builders
 * accept a table name, while the public wrappers fix it to the revamped table.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.AttendanceModel;
import app.prefs.AppUtils;

public abstract class AttendanceTable {
    private static final String TABLE_NAME_REVAMPED = "table_attendance_revamped";

    /**
     * Compiles the statement once and rebinds it for each model, so an empty list inserts nothing.
     * Any exception ends the loop, such as an element that is not an AttendanceModel or a null
     * reaching bindString. Rows already executed stay written, later ones are skipped, and only a
     * stack trace is printed.
     */
    @SuppressWarnings("unchecked")
    public static void insertAttendanceList(List list, SQLiteDatabase database) {
        SQLiteStatement stmt = database.compileStatement(insertSql());
        try {
            for (AttendanceModel attendance : (List<AttendanceModel>) list) {
                bindAttendance(stmt, attendance);
                stmt.execute();
                // Resets all indexes to NULL; index 1 is never bound, so every execution receives
                // a new pk_id.
                stmt.clearBindings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stmt.close();
        }
    }

    /**
     * A null whereClause returns every row. The clause goes in as raw SQL with no bind arguments,
     * so the caller must quote any values. Errors are only logged, which gives an empty or partly
     * filled list instead of an exception.
     */
    public static ArrayList queryAttendance(String whereClause) {
        ArrayList attendances = new ArrayList();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            CisDatabaseHelper dbh = CisDatabaseHelper.getInstance();
            db = dbh.getReadableDatabase();
            cursor = db.query(TABLE_NAME_REVAMPED, null, whereClause, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        attendances.add(readAttendance(cursor));
                    }
                    while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Log.e("Exception", "" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return attendances;
    }

    /**
     * Reads the current cursor row by column name. A missing column throws
     * IllegalArgumentException, and the catch in queryAttendance then ends the read. pk_id is not
     * copied into the model.
     */
    private static AttendanceModel readAttendance(Cursor cursor) {
        AttendanceModel attendance = new AttendanceModel();
        attendance.setStudentId(cursor.getString(cursor.getColumnIndexOrThrow("student_id")));
        attendance.setStudentName(cursor.getString(cursor.getColumnIndexOrThrow("student_name")));
        attendance.setFatherName(cursor.getString(cursor.getColumnIndexOrThrow("student_father_name")));
        attendance.setClassId(cursor.getString(cursor.getColumnIndexOrThrow("student_class_id")));
        attendance.setClassName(cursor.getString(cursor.getColumnIndexOrThrow("student_class_name")));
        attendance.setSectionId(cursor.getString(cursor.getColumnIndexOrThrow("student_section_id")));
        attendance.setSectionName(cursor.getString(cursor.getColumnIndexOrThrow("student_section_name")));
        attendance.setAttendanceDate(cursor.getString(cursor.getColumnIndexOrThrow("attendance_date")));
        attendance.setAttendanceStatus(cursor.getString(cursor.getColumnIndexOrThrow("attendance_status")));
        return attendance;
    }

    // Index 1 (pk_id) is left unbound so the row id is assigned automatically
    public static void bindAttendance(SQLiteStatement stmt, AttendanceModel attendance) {
        // Indexes follow the column list in buildInsertSql, where student_id comes last at 10.
        // Values bound straight from getters, at 2, 3, 5, 6 and 8, must not be null, because
        // bindString throws IllegalArgumentException on null.
        stmt.bindString(2, attendance.getStudentName());
        stmt.bindString(3, attendance.getFatherName());
        stmt.bindString(4, AppUtils.emptyIfNullOrNull(attendance.getClassId()));
        stmt.bindString(5, attendance.getClassName());
        stmt.bindString(6, attendance.getSectionId());
        stmt.bindString(7, AppUtils.emptyIfNullOrNull(attendance.getSectionName()));
        stmt.bindString(8, attendance.getAttendanceDate());
        stmt.bindString(9, AppUtils.emptyIfNullOrNull(attendance.getAttendanceStatus()));
        stmt.bindString(10, AppUtils.emptyIfNullOrNull(attendance.getStudentId()));
    }

    /**
     * A null clause deletes every row. Failures are printed and not rethrown, so callers cannot
     * tell whether anything was removed.
     */
    public static void deleteAttendance(final String whereClause) {
        SQLiteDatabase db = null;
        try {
            CisDatabaseHelper dbh = CisDatabaseHelper.getInstance();
            db = dbh.getWritableDatabase();
            db.delete(TABLE_NAME_REVAMPED, whereClause, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String createTableSql() {
        return buildCreateTableSql(TABLE_NAME_REVAMPED);
    }

    public static String buildCreateTableSql(String tableName) {

        return "CREATE TABLE " + tableName + " " +
                "(pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "student_id VARCHAR, " +
                "student_name VARCHAR, " +
                "student_father_name VARCHAR, " +
                "student_class_id VARCHAR, " +
                "student_class_name VARCHAR, " +
                "student_section_id VARCHAR, " +
                "student_section_name VARCHAR, " +
                "attendance_date VARCHAR, " +
                "attendance_status VARCHAR" +
                ")";
    }


    public static String insertSql() {
        return buildInsertSql(TABLE_NAME_REVAMPED);
    }

    /**
     * The statement binds pk_id as NULL, and the table has no other unique column. So OR REPLACE
     * never finds a row to replace, and each execution adds a new row.
     */
    public static String buildInsertSql(String tableName) {
        return "INSERT OR REPLACE INTO " + tableName + " (" +
                "pk_id " +
                ", student_name " +
                ", student_father_name " +
                ", student_class_id " +
                ", student_class_name " +
                ", student_section_id " +
                ", student_section_name " +
                ", attendance_date " +
                ", attendance_status " +
                ", student_id " +

                ") VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    // Adds the student_id column when upgrading from schema version 36
    public static void upgradeAttendanceTable(SQLiteDatabase db, int oldVersion) {

        // Only oldVersion 36 passes this range check, so 35 or 37 skip the ALTER. Existing rows
        // receive an empty student_id from the DEFAULT.
        if (oldVersion < 37 && oldVersion >= 36) {
            db.execSQL("ALTER TABLE " + TABLE_NAME_REVAMPED + " ADD COLUMN student_id VARCHAR DEFAULT ''");
        }

    }
}
