/*
 * Keeps a local SupportStaffGrades table of id and name pairs with audit fields. insertGrades
 * writes a list through one compiled INSERT OR REPLACE statement filled by bindGrade, and
 * getGrades reads id and name back in numeric order of name.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.QueryHelper;
import pk.gov.valletia.cis.models.SupportStaffGrade;

public abstract class SupportStaffGradeDao
{
    public static String getCreateTableQuery() {
        return "CREATE TABLE SupportStaffGrades (" +
                "id VARCHAR PRIMARY KEY, " +
                "name VARCHAR, " +
                "created_at VARCHAR," +
                "created_by VARCHAR," +
                "updated_at VARCHAR," +
                "updated_by VARCHAR)";
    }

    // get query  for inserting data
    private static String getInsertQuery()
    {
        String query = "INSERT OR REPLACE INTO SupportStaffGrades " +
                "(id , name , created_at ," +
                "created_by ," +
                "updated_at ," +
                "updated_by ) " +
                "VALUES (?," +
                "?,?,?," +
                "?, ?)";

        return query;
    }

    // bind grade values to the insert statement
    public static void bindGrade(SQLiteStatement stmt, SupportStaffGrade grade)
    {
        // The "" prefix makes each value a string, so a null getter result is bound as the text
        // null rather than passed to bindString as null.
        stmt.bindString(1, "" + grade.getId());
        stmt.bindString(2, "" + grade.getName());
        stmt.bindString(3, "" + grade.getS_created_at());
        stmt.bindString(4, "" + grade.getS_created_by());
        stmt.bindString(5, "" + grade.getS_updated_at());
        stmt.bindString(6, "" + grade.getS_updated_by());
    }

    /**
     * Reuses one compiled statement, binding, executing and clearing it for each grade in turn,
     * and an existing id is overwritten because of OR REPLACE. An empty list writes nothing. An
     * exception in the loop skips the remaining grades, keeps those already written and is only
     * printed; the statement is closed in finally.
     */
    public static void insertGrades(ArrayList<SupportStaffGrade> array, SQLiteDatabase db)
    {
        SQLiteStatement stmt = db.compileStatement(getInsertQuery());
        SupportStaffGrade grade;
        try
        {
            for (int i = 0; i < array.size(); i++)
            {
                grade = array.get(i);

                bindGrade(stmt, grade);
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

    // to get  grades
    public static ArrayList getGrades()
    {
        try
        {
            // cast(name as integer) sorts grade names numerically, so 2, 9 and 10 come out in that
            // order rather than the text order 10, 2, 9; a name with no leading digits casts to 0.
            return QueryHelper.getList("SELECT id, name FROM  SupportStaffGrades ORDER BY cast(name as integer) ASC");
        }catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

}
