/*
 * Keeps teacher grades keyed by stg_id, writing them in bulk and listing id and name sorted by
 * name. insertAll binds each Grade through bindGrade on one compiled statement, and getGrades
 * hands its query to QueryHelper.getList.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.QueryHelper;
import pk.gov.valletia.cis.models.Grade;

public abstract class GradeTable {
    /**
     * stg_id is the primary key, so inserting a grade whose id already exists replaces the old row
     * instead of adding one.
     */
    public static String getCreateTableSql() {
        String sql = "CREATE TABLE teacher_grades (" +
                "stg_id VARCHAR PRIMARY KEY, " +
                "stg_name VARCHAR, " +
                "created_at VARCHAR," +
                "created_by VARCHAR," +
                "updated_at VARCHAR," +
                "updated_by VARCHAR" +
                ")";
        return sql;
    }

    private static String getInsertSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT OR REPLACE INTO ");
        sql.append("teacher_grades ");
        sql.append("(");
        sql.append("stg_id , ");
        sql.append("stg_name , ");
        sql.append("created_at ,");
        sql.append("created_by ,");
        sql.append("updated_at ,");
        sql.append("updated_by ");
        sql.append(") ");
        sql.append("VALUES (?,?,?,?,?, ?)");

        return sql.toString();
    }

    /**
     * Does not mark any transaction successful, so a caller's transaction must be marked by the
     * caller; the first failing row stops the loop and is printed.
     */
    public static void insertAll(ArrayList<Grade> gradeArrayList, SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(getInsertSql());
        try {
            for (Grade teacherGrade : gradeArrayList) {
                bindGrade(stmt, teacherGrade);
                stmt.execute();
                stmt.clearBindings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stmt.close();
        }
    }

    /**
     * Every value gets "" appended, so a null field becomes the text "null"; a null stg_id
     * therefore is stored under the key "null".
     */
    public static void bindGrade(SQLiteStatement stmt, Grade teacherGrade) {
        stmt.bindString(1, teacherGrade.getStg_id() + "");
        stmt.bindString(2, teacherGrade.getStg_name() + "");
        stmt.bindString(3, teacherGrade.getS_created_at() + "");
        stmt.bindString(4, teacherGrade.getS_created_by() + "");
        stmt.bindString(5, teacherGrade.getS_updated_at() + "");
        stmt.bindString(6, teacherGrade.getS_updated_by() + "");
    }

    public static ArrayList getGrades() {
        try {
            // Selects only the id and name columns in ascending name order; the shape of the list
            // is whatever QueryHelper.getList builds from them.
            String sql = "SELECT stg_id, stg_name FROM  teacher_grades ORDER BY stg_name ASC";
            return QueryHelper.getList(sql);

        } catch (Exception ex) {

            ex.printStackTrace();
            // A failed query returns null rather than an empty list, so callers must check for it.
            return null;
        }
    }
}
