/*
 * Keeps a local teacher_subjects table keyed by sts_id, with a subject name and audit fields.
 * insertSubjects writes a list through one compiled INSERT OR REPLACE statement filled by
 * bindSubject, and getSubjects reads sts_id and sts_name back sorted by name.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.QueryHelper;
import pk.gov.valletia.cis.models.Subject;

public abstract class TeacherSubjectDao
{

    public static String getCreateTableQuery()
    {
        String query = "CREATE TABLE teacher_subjects (" +
                "sts_id VARCHAR PRIMARY KEY, " +
                "sts_name VARCHAR, " +
                "created_at VARCHAR," +
                "created_by VARCHAR," +
                "updated_at VARCHAR," +
                "updated_by VARCHAR)";

        return query;
    }

    // get query  for inserting data
    private static String getInsertQuery()
    {
        String query = "INSERT OR REPLACE INTO teacher_subjects " +
                "(sts_id , sts_name , created_at ," +
                "created_by ," +
                "updated_at ," +
                "updated_by ) " +
                "VALUES (?," +
                "?,?,?," +
                "?, ?)";

        return query;
    }

    // bind subject values to the insert statement
    public static void bindSubject(SQLiteStatement stmt, Subject subject)
    {
        // Each value is concatenated with "" so that bindString always gets a string; a null field
        // is stored as the text null.
        stmt.bindString(1, "" + subject.getSts_id());
        stmt.bindString(2, "" + subject.getSts_name());
        stmt.bindString(3, "" + subject.getS_created_at());
        stmt.bindString(4, "" + subject.getS_created_by());
        stmt.bindString(5, "" + subject.getS_updated_at());
        stmt.bindString(6, "" + subject.getS_updated_by());
    }

    /**
     * Binds, executes and clears the same compiled statement for each subject, so a repeated
     * sts_id replaces the earlier row. compileStatement failing reaches the caller. A failure
     * inside the loop halts the remaining subjects, keeps those already written and is only
     * printed, and finally always closes the statement.
     */
    public static void insertSubjects(ArrayList<Subject> array, SQLiteDatabase db)
    {
        SQLiteStatement stmt = db.compileStatement(getInsertQuery());
        Subject subject;
        try
        {
            for (int i = 0; i < array.size(); i++)
            {
                subject = array.get(i);

                bindSubject(stmt, subject);
                stmt.execute();
                stmt.clearBindings();
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally
        {
            stmt.close();
        }
    }

    // to get list of  subjects
    public static ArrayList getSubjects()
    {
        try
        {
            // Subjects come back in text order of sts_name; a query error is printed and yields
            // null rather than an empty list.
            return QueryHelper.getList("SELECT sts_id, sts_name FROM  teacher_subjects"
                    + " ORDER BY sts_name ASC");
        }catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

}
