/*
 * Keeps the aeo_teachers SQLite table: it builds its create and insert SQL, writes teacher rows
 * through one compiled statement, reads rows back into AEOTeacher objects sorted by teacher_name,
 * and drops and rebuilds the table for certain upgrades. To write rows, insertAeoTeachers compiles
 * getInsertSql once, then for each item calls bindAeoTeacher, executes, and clears the bindings
 * before the next item. The column order in getInsertSql must match the parameter indexes that
 * bindAeoTeacher uses.
 */
package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.QueryHelper;
import pk.gov.valletia.cis.models.AEOTeacher;
import pk.gov.valletia.cis.models.Summary;

public abstract class AeoTeacherTable {

    /**
     * Binds parameters 2 to 11 only, so parameter 1 (pk_id) stays NULL and AUTOINCREMENT gives
     * each row a new id. With the schema from getCreateTableSql there is no other unique column,
     * so INSERT OR REPLACE always adds a row here and never replaces one. bindObjectToProgram
     * picks the bind type from each value at run time, and a null value is bound as NULL.
     */
    public static void bindAeoTeacher (SQLiteStatement stmt, AEOTeacher item){
        DatabaseUtils.bindObjectToProgram(stmt, 2, item.getTeacher_id());
        DatabaseUtils.bindObjectToProgram(stmt, 3, item.getTeacher_name());
        DatabaseUtils.bindObjectToProgram(stmt, 4, item.getVerification_status());
        DatabaseUtils.bindObjectToProgram(stmt, 5, item.getDesignation());
        DatabaseUtils.bindObjectToProgram(stmt, 6, item.getSubject());
        DatabaseUtils.bindObjectToProgram(stmt, 7, item.getLevel());
        DatabaseUtils.bindObjectToProgram(stmt, 8, item.getS_district_idFk());
        DatabaseUtils.bindObjectToProgram(stmt, 9, item.getS_tehsil_idFk());
        DatabaseUtils.bindObjectToProgram(stmt, 10, item.getS_markaz_idFk());
        DatabaseUtils.bindObjectToProgram(stmt, 11, item.getSchool_idFK());
    }

    /**
     * A failed drop is only logged, so the CREATE still runs; that CREATE has no IF NOT EXISTS, so
     * it throws if the table is still there.
     */
    public static void recreateAeoTeachers(SQLiteDatabase db) {

        try{
            db.execSQL("DROP TABLE IF EXISTS aeo_teachers");
        }catch (Exception e){
            e.printStackTrace();
        }

        db.execSQL(getCreateTableSql());
    }

    public static String getCreateTableSql(){
        return getCreateTableSql("aeo_teachers");
    }

    /**
     * The table name is concatenated into the SQL, so the same schema can be created under another
     * name.
     */
    public static String getCreateTableSql(String tableName) {

        return "CREATE TABLE " + tableName + " (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "teacher_id VARCHAR, " +
                "teacher_name VARCHAR, " +
                "verification_status VARCHAR, " +
                "designation VARCHAR, " +
                "subject VARCHAR, " +
                "level VARCHAR, " +
                "district_idFk VARCHAR," +
                "tehsil_idFk VARCHAR," +
                "markaz_idFk VARCHAR," +
                "school_idFk VARCHAR)";
    }

    public static String getInsertSql() {
        return getInsertSql("aeo_teachers");
    }

    public static String getInsertSql(String tableName) {

        // There are eleven placeholders in the listed column order: placeholder 1 is pk_id and
        // placeholders 2 to 11 follow the create order.
        return "INSERT OR REPLACE INTO " + tableName + " (" +
                "pk_id , " +
                "teacher_id , " +
                "teacher_name , " +
                "verification_status, " +
                "designation," +
                "subject," +
                "level," +
                "district_idFk," +
                "tehsil_idFk," +
                "markaz_idFk," +
                "school_idFk " +
                ") VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    /*
     * AEO teachers query methods
     * */

    public static ArrayList<AEOTeacher> queryAeoTeachers (String where){
        // Reads the default aeo_teachers table, with where as the row filter.
        return queryAeoTeachersByTable(where, "aeo_teachers");
    }

    public static ArrayList<AEOTeacher> queryAeoTeachersByTable (String where, String tableName){

        // Callers always get a list and never null: it is empty when the cursor is null, has no
        // rows, or the read fails.
        ArrayList<AEOTeacher> summaries = new ArrayList<>();

        try {

            Cursor cursor = QueryHelper.query(tableName, where, "teacher_name ASC");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        AEOTeacher summary = new AEOTeacher();
                        // getColumnIndexOrThrow throws when a column is missing; the catch below
                        // then returns whatever rows were added before the failure.
                        summary.setTeacher_id(cursor.getString(cursor.getColumnIndexOrThrow("teacher_id")));
                        summary.setTeacher_name(cursor.getString(cursor.getColumnIndexOrThrow("teacher_name")));
                        summary.setVerification_status(cursor.getString(cursor.getColumnIndexOrThrow("verification_status")));
                        summary.setDesignation(cursor.getString(cursor.getColumnIndexOrThrow("designation")));
                        summary.setSubject(cursor.getString(cursor.getColumnIndexOrThrow("subject")));
                        summary.setLevel(cursor.getString(cursor.getColumnIndexOrThrow("level")));
                        summary.setS_district_idFk(cursor.getString(cursor.getColumnIndexOrThrow("district_idFk")));
                        summary.setS_tehsil_idFk(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_idFk")));
                        summary.setS_markaz_idFk(cursor.getString(cursor.getColumnIndexOrThrow("markaz_idFk")));
                        summary.setSchool_idFK(cursor.getString(cursor.getColumnIndexOrThrow("school_idFk")));

                        summaries.add(summary);

                    } while (cursor.moveToNext());
                }

                cursor.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return summaries;
    }

    public static void insertAeoTeachers(ArrayList<Summary> summaries, SQLiteDatabase db) {

        // One compiled statement is reused for every item; only the bindings change between
        // executions.
        SQLiteStatement stmt = db.compileStatement(getInsertSql());

        try {
            for (Summary summary : summaries){
                // Each element must really be an AEOTeacher. A failed cast or bind is caught below
                // and ends the loop, and rows already executed stay in the table.
                bindAeoTeacher(stmt, (AEOTeacher) summary);
                stmt.execute();
                stmt.clearBindings();
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            stmt.close();
        }

    }

    public static void upgradeAeoTeachers(SQLiteDatabase db, int oldVersion) {

        // Only an upgrade that starts at exactly version 15 or 17 rebuilds the table, which
        // discards its rows; every other old version leaves it as it is.
        if (oldVersion == 15 || oldVersion == 17) {

            try {
                db.execSQL("DROP TABLE IF EXISTS aeo_teachers");
            } catch (Exception e) {
                e.printStackTrace();
            }

            db.execSQL(getCreateTableSql());

        }
    }

}
