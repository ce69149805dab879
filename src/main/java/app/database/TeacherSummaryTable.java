/*
 * Stores teacher summary counts for each area level in teacher_summary and reads them back joined
 * with school_summary. To write rows, insertTeacherSummaries compiles getInsertSql once and
 * bindTeacherSummary fills placeholders 2 to 14 for each item. queryTeacherSummaries takes the
 * area id for the requested level from SharedPrefs, builds a raw SELECT that joins on that level's
 * area column and on s_emis_code = x_name, and maps rows partly by position and partly by column
 * name. The upgrade rebuilds the table at versions 15 and 17 and adds can_add_teacher for versions
 * 29 to 33.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Summary;
import pk.gov.valletia.cis.models.TeacherSummary;

public abstract class TeacherSummaryTable {

    public static void bindTeacherSummary (SQLiteStatement stmt, TeacherSummary item){
        // The indexes follow getInsertSql, where total_students (13) comes before can_add_teacher
        // (14) although the create order is the reverse. The enrolled count goes into the verified
        // column. A null from any getter makes bindString throw and ends the bulk insert.
        stmt.bindString(2, item.getX_name());
        stmt.bindString(3, item.getEnrolled_count());
        stmt.bindString(4, item.getRejected_count());
        stmt.bindString(5, item.getId());
        stmt.bindString(6, item.getLevel());
        stmt.bindString(7, item.getS_district_idFk());
        stmt.bindString(8, item.getS_tehsil_idFk());
        stmt.bindString(9, item.getS_markaz_idFk());
        stmt.bindString(10, item.getSchool_idFK());
        stmt.bindString(11, item.getTotal_teachers());
        stmt.bindString(12, item.getS_emis_code());
        stmt.bindString(13, item.getTotal_students());
        stmt.bindString(14, item.getCan_add_teacher());
    }

    /**
     * A failed drop is only logged; the CREATE that follows has no IF NOT EXISTS, so it throws if
     * the table still exists.
     */
    public static void recreateTeacherSummary(SQLiteDatabase db) {
        try{

            db.execSQL("DROP TABLE IF EXISTS teacher_summary");
        }catch (Exception e){
            e.printStackTrace();
        }

        db.execSQL(getCreateTableSql());
    }

    public static String getCreateTableSql(){

        return getCreateTableSql("teacher_summary");

    }

    public static String getCreateTableSql(String tableName) {

        // This column order fixes the positions that queryTeacherSummaries reads by index, 1 and 4
        // to 9, so reordering these columns changes what those reads return.
        return "CREATE TABLE " + tableName + " (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "x_name VARCHAR, " +
                "verified VARCHAR, " +
                "rejected VARCHAR, " +
                "id VARCHAR, " +
                "level VARCHAR, " +
                "district_idFk VARCHAR," +
                "tehsil_idFk VARCHAR," +
                "markaz_idFk VARCHAR," +
                "school_idFk VARCHAR," +
                "total VARCHAR," +
                "s_emis_code VARCHAR," +
                "can_add_teacher VARCHAR," +
                "total_students VARCHAR)";
    }

    public static String getInsertSql(){

        return getInsertSql("teacher_summary");

    }

    public static String getInsertSql(String tableName) {

        // There are fourteen placeholders; placeholder 1 (pk_id) is never bound, so every insert
        // creates a new row.
        return "INSERT OR REPLACE INTO " + tableName + " (" +
                "pk_id , " +
                "x_name , " +
                "verified , " +
                "rejected, " +
                "id," +
                "level," +
                "district_idFk," +
                "tehsil_idFk," +
                "markaz_idFk," +
                "school_idFk," +
                "total," +
                "s_emis_code," +
                "total_students," +
                "can_add_teacher " +
                ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /*
     * Summaries query methods
     * */

    public static ArrayList<TeacherSummary> queryTeacherSummaries (String level){

        // level must not be null, because level.equals throws and the caught error returns an
        // empty list. For a known level the area id comes from SharedPrefs (default 0), and only
        // rows where that level's column equals the id and the other three are 0 are kept. For
        // example, markaz with a stored 12 gives markaz_idFk = 12 with the district, tehsil and
        // school columns = 0. For any other level the SQL string stays empty.
        ArrayList<TeacherSummary> summaries = new ArrayList<>();

        try {
            String levelValue = "0",where = "";

            // The variable where first holds the condition and is then replaced by the full SELECT
            // that embeds it.
            if(level.equals(Constants.LEVEL_MARKAZ)){
                levelValue = "" + SharedPrefs.getInt("markazes", 0);

                where = "ts.markaz_idFk  = " + levelValue + " AND ts.district_idFk  = 0 AND ts.tehsil_idFk  = 0 AND ts.school_idFk  = 0";

                where = "SELECT * FROM teacher_summary as ts" +
                        " LEFT JOIN school_summary as ss" +
                        " on ts.markaz_idFk = ss.markaz_idFk " +
                        " AND ts.s_emis_code = ss.x_name " +
                        " WHERE " + where;

            }
            else if(level.equals(Constants.LEVEL_TEHSIL)){
                levelValue = "" + SharedPrefs.getInt("tehsils", 0);

                where = "ts.markaz_idFk  = 0 AND ts.district_idFk  = 0 AND ts.tehsil_idFk  = " + levelValue + " AND ts.school_idFk  = 0";

                where = "SELECT * FROM teacher_summary as ts" +
                        " LEFT JOIN school_summary as ss" +
                        " on ts.tehsil_idFk = ss.tehsil_idFk " +
                        " AND ts.s_emis_code = ss.x_name " +
                        " WHERE " + where;
            }

            else if(level.equals(Constants.LEVEL_DISTRICT)){
                levelValue = "" + SharedPrefs.getInt("districts", 0);

                where = "ts.markaz_idFk  = 0 AND ts.district_idFk  = " + levelValue + " AND ts.tehsil_idFk  = 0 AND ts.school_idFk  = 0 ";

                where = "SELECT * FROM teacher_summary as ts" +
                        " LEFT JOIN school_summary as ss" +
                        " on ts.district_idFk = ss.district_idFk " +
                        " AND ts.s_emis_code = ss.x_name " +
                        " WHERE " + where;
            }

            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();

            Cursor cursor = db.rawQuery(where, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        TeacherSummary summary = new TeacherSummary();
                        // Columns shared with the joined table are read by position from teacher_summary
                        summary.setX_name(cursor.getString(1));
                        // The value read from the verified column becomes the enrolled count,
                        // matching the column that bindTeacherSummary writes it to.
                        summary.setEnrolled_count(cursor.getString(cursor.getColumnIndexOrThrow("verified")));
                        summary.setRejected_count(cursor.getString(cursor.getColumnIndexOrThrow("rejected")));
                        // SELECT * puts teacher_summary's columns first in create order, so 4 is
                        // id, 5 level, 6 district_idFk, 7 tehsil_idFk, 8 markaz_idFk and 9
                        // school_idFk.
                        summary.setId(cursor.getString(4));
                        summary.setLevel(cursor.getString(5));
                        summary.setS_district_idFk(cursor.getString(6));
                        summary.setS_tehsil_idFk(cursor.getString(7));
                        summary.setS_markaz_idFk(cursor.getString(8));
                        summary.setSchool_idFK(cursor.getString(9));
                        summary.setTotal_teachers(cursor.getString(cursor.getColumnIndexOrThrow("total")));
                        summary.setS_emis_code(cursor.getString(cursor.getColumnIndexOrThrow("s_emis_code")));
                        summary.setTotal_students(cursor.getString(cursor.getColumnIndexOrThrow("total_students")));
                        summary.setCan_add_teacher(cursor.getString(cursor.getColumnIndexOrThrow("can_add_teacher")));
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

    /**
     * Each element must be a TeacherSummary. A failed cast or bind is caught and ends the loop,
     * and earlier rows stay inserted.
     */
    public static void insertTeacherSummaries(ArrayList<Summary> summaries, SQLiteDatabase db) {

        SQLiteStatement stmt = db.compileStatement(getInsertSql());

        try {
            for (Summary summary : summaries){
                bindTeacherSummary(stmt, (TeacherSummary) summary);
                stmt.execute();
                stmt.clearBindings();
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            stmt.close();
        }

    }

    public static void upgradeTeacherSummary(SQLiteDatabase db, int oldVersion) {

        // Rebuilding at version 15 or 17 drops all rows, and the new table already includes
        // can_add_teacher.
        if (oldVersion == 15 || oldVersion == 17) {
            try {
                db.execSQL("DROP TABLE IF EXISTS teacher_summary");
            } catch (Exception e) {
                e.printStackTrace();
            }

            db.execSQL(getCreateTableSql());
        }

        // Versions 29 to 33 get the column with '' as its default. This range does not overlap the
        // rebuild versions, so the column is never added twice.
        if (oldVersion < 34 && oldVersion >= 29) {
            db.execSQL("ALTER TABLE teacher_summary ADD COLUMN " + "can_add_teacher VARCHAR DEFAULT ''");
        }

    }

}
