/*
 * Keeps table_designation_grade, which links a designation id to a grade id under its own stdg_id
 * key. insertDesignationGrades compiles the seven-parameter INSERT OR REPLACE once and fills it
 * for each record through bindDesignationGrade. A record whose stdg_id is already stored replaces
 * that row. All columns are VARCHAR, and every value is bound as text.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import pk.gov.valletia.cis.models.DesignationGrade;

public abstract class DesignationGradeTable {
    /*---------------------------- Table creates ---------------------------------*/
    public static String getCreateTableQuery() {
        return "CREATE TABLE " + "table_designation_grade" + " ("
                + "stdg_id" + " VARCHAR PRIMARY KEY, "
                + "stdg_designation_idFk" + " VARCHAR, "
                + "stdg_grade_idFk" + " VARCHAR, "
                + "created_at" + " VARCHAR,"
                + "created_by" + " VARCHAR,"
                + "updated_at" + " VARCHAR,"
                + "updated_by" + " VARCHAR)";
    }

    /*---------------------------- Queries ---------------------------------*/

    private static String getInsertQuery() {
        return "INSERT OR REPLACE INTO " + "table_designation_grade" +
                " (" +
                "stdg_id" + " , " +
                "stdg_designation_idFk" + " , " +
                "stdg_grade_idFk" + " , " +
                "created_at" + " ," +
                "created_by" + " ," +
                "updated_at" + " ," +
                "updated_by" + " " +
                ") VALUES " +
                "(?,?,?,?,?,?, ?)";
    }

    /*---------------------------- Save Queries ---------------------------------*/


    public static void insertDesignationGrades(ArrayList<DesignationGrade> objects, SQLiteDatabase db) {
        // The statement is closed in finally even when a row fails. The first exception, including
        // one from a null list, ends the loop and is only printed, leaving the earlier rows in
        // place.
        SQLiteStatement statement = db.compileStatement(getInsertQuery());

        try {
            for (DesignationGrade object : objects) {

                bindDesignationGrade(statement, object);

                statement.execute();
                statement.clearBindings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            statement.close();
        }
    }

    /*---------------------------- Bindings ---------------------------------*/
    public static void bindDesignationGrade(SQLiteStatement statement, DesignationGrade object) {
        // Values are bound in the same order as the columns in getInsertQuery. Concatenation with
        // "" turns null fields into the text "null".
        statement.bindString(1, "" + object.getStdg_id());
        statement.bindString(2, "" + object.getStdg_designation_idFk());
        statement.bindString(3, "" + object.getStdg_grade_idFk());
        statement.bindString(4, "" + object.getS_created_at());
        statement.bindString(5, "" + object.getS_created_by());
        statement.bindString(6, "" + object.getS_updated_at());
        statement.bindString(7, "" + object.getS_updated_by());
    }
}
