/*
 * Keeps a local SupportStaffDesignation table of id and name pairs with audit fields.
 * insertDesignations writes a list through one compiled INSERT OR REPLACE statement filled by
 * bindDesignation, and getDesignations reads id and name back, sorted by name.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.QueryHelper;
import pk.gov.valletia.cis.models.SupportStaffDesignation;

public abstract class SupportStaffDesignationDao
{

    public static String getCreateTableQuery() {
       return  "CREATE TABLE SupportStaffDesignation (" +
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
        String query = "INSERT OR REPLACE INTO SupportStaffDesignation " +
                "(id , name , created_at ," +
                "created_by ," +
                "updated_at ," +
                "updated_by ) " +
                "VALUES (?," +
                "?,?,?," +
                "?, ?)";

        return query;
    }

    // bind designation values to the insert statement
    public static void bindDesignation(SQLiteStatement stmt, SupportStaffDesignation designation)
    {
        // Concatenating with "" turns every value into a string, so bindString never receives
        // null; a null getter result is stored as the text null instead.
        stmt.bindString(1, "" + designation.getId());
        stmt.bindString(2, "" + designation.getName());
        stmt.bindString(3, "" + designation.getS_created_at());
        stmt.bindString(4, "" + designation.getS_created_by());
        stmt.bindString(5, "" + designation.getS_updated_at());
        stmt.bindString(6, "" + designation.getS_updated_by());
    }

    /**
     * Compiles one statement and reuses it, binding, executing and clearing it for each item in
     * turn. Because of OR REPLACE, an item whose id already exists overwrites that row. A failure
     * in compileStatement reaches the caller. A failure inside the loop stops the remaining items,
     * is only printed, and leaves the earlier rows written; finally closes the statement in every
     * case.
     */
    public static void insertDesignations(ArrayList<SupportStaffDesignation> array, SQLiteDatabase db)
    {
        SQLiteStatement stmt = db.compileStatement(getInsertQuery());
        SupportStaffDesignation designation;
        try
        {
            for (int i = 0; i < array.size(); i++)
            {
                designation = array.get(i);

                bindDesignation(stmt, designation);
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

    // to get  designations
    public static ArrayList getDesignations()
    {
        try
        {
            // Names are sorted in plain text order, and null is returned only when the query
            // throws.
            return QueryHelper.getList("SELECT id, name FROM  SupportStaffDesignation ORDER BY name ASC");
        }catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
