/*
 * Keeps table_designation_subjects, which links designation ids to subject ids, and finds the
 * subjects linked to one designation. Writes use one compiled seven-parameter INSERT OR REPLACE,
 * filled for each record by bindDesignationSubject, so a repeated stds_id replaces its row. The
 * read joins the link table to teacher_subjects to return subject ids and names.
 */
package app.database;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.QueryHelper;
import pk.gov.valletia.cis.models.DesignationSubject;

public abstract class DesignationSubjectTable {
    /*---------------------------- Table creates ---------------------------------*/
    public static String getCreateTableQuery() {
        return "CREATE TABLE " + "table_designation_subjects" + " ("
                + "stds_id" + " VARCHAR PRIMARY KEY, "
                + "stds_designation_idFk" + " VARCHAR, "
                + "stds_subject_idFk" + " VARCHAR, "
                + "created_at" + " VARCHAR,"
                + "created_by" + " VARCHAR,"
                + "updated_at" + " VARCHAR,"
                + "updated_by" + " VARCHAR)";
    }

    /*---------------------------- Queries ---------------------------------*/

    private static String getInsertQuery() {
        return "INSERT OR REPLACE INTO " + "table_designation_subjects" +
                " (" +
                "stds_id" + " , " +
                "stds_designation_idFk" + " , " +
                "stds_subject_idFk" + " , " +
                "created_at" + " ," +
                "created_by" + " ," +
                "updated_at" + " ," +
                "updated_by" + " " +
                ") VALUES " +
                "(?,?,?,?,?,?, ?)";
    }

    /*---------------------------- Save Queries ---------------------------------*/


    public static void insertDesignationSubjects(ArrayList<DesignationSubject> objects, SQLiteDatabase db) {
        // An empty list writes nothing. The first failing record stops the loop and keeps the
        // earlier records, and the statement is closed in every case.
        SQLiteStatement statement = db.compileStatement(getInsertQuery());

        try {
            for (DesignationSubject object : objects) {

                bindDesignationSubject(statement, object);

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
    public static void bindDesignationSubject(SQLiteStatement statement, DesignationSubject object) {
        // Values are bound as text in the column order of getInsertQuery, and a null field becomes
        // the text "null".
        statement.bindString(1, "" + object.getStds_id());
        statement.bindString(2, "" + object.getStds_designation_idFk());
        statement.bindString(3, "" + object.getStds_subject_idFk());
        statement.bindString(4, "" + object.getS_created_at());
        statement.bindString(5, "" + object.getS_created_by());
        statement.bindString(6, "" + object.getS_updated_at());
        statement.bindString(7, "" + object.getS_updated_by());
    }

    /**
     * Returns sts_id and sts_name from teacher_subjects for every link row whose
     * stds_designation_idFk equals the argument. sqlEscapeString wraps the id in single quotes and
     * doubles any quote inside it, so an id of 7 becomes '7'. A null id yields "= null", which SQL
     * never treats as true, so no rows match. There is no catch here, so a failing query reaches
     * the caller.
     */
    public static ArrayList getDesignationSubjects(String designationId) {
        /* Using QueryHelper getting data according to query; the id is escaped as an SQL literal */
        return QueryHelper.getList(
                "SELECT " +
                        "sts_id" + ", " +
                        "sts_name" +
                        " FROM  " + "table_designation_subjects" + " as tds " +
                        "INNER JOIN " +
                        "teacher_subjects" + " as ts " +
                        "on " +
                        "tds." + "stds_subject_idFk" + " = " +
                        "ts." + "sts_id" +
                        " WHERE " + "stds_designation_idFk" +
                        " = " + (designationId == null ? "null" : DatabaseUtils.sqlEscapeString(designationId))
        );

    }
}
