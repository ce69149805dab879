package app.database;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.QueryHelper;
import pk.gov.valletia.cis.models.Tehsil;

/**
 * Tehsil Table
 */

public abstract class TehsilTable {

    /**
     * Bind Tehsil  with provided statement
     *
     * @param statement Reference of SQLiteStatement
     * @param item Instance of Tehsil
     */
    public static void bindTehsil(SQLiteStatement statement, Tehsil item) {

        // Indexes follow the column order in insertSql. A null field is stored as the text "null".
        statement.bindString(1, item.getTehsilId() + "");
        statement.bindString(2, item.getName()+"");
        statement.bindString(3, item.getDistrictId()+"");

    }

    /**
     * Sql statement for creating this table
     *
     * @return SQL as String
     */
    public static String createTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append("table_tehsils");
        // tehsil_id is a text primary key, so INSERT OR REPLACE overwrites a tehsil that has the
        // same id instead of adding a row.
        builder.append(" (tehsil_id VARCHAR PRIMARY KEY, tehsil_name VARCHAR, district_id VARCHAR");
        builder.append(")");
        return builder.toString();
    }

    /**
     * Sql statement for inserting a row
     *
     * @return SQL as String
     */
    private static String insertSql() {

        StringBuilder builder = new StringBuilder();
        builder.append("INSERT OR REPLACE INTO ");
        builder.append("table_tehsils");
        builder.append(" (tehsil_id , tehsil_name , district_id ) VALUES (?,?,?)");
        return builder.toString();
    }

    /**
     * Save all given Tehsil objects
     *
     * @param list List of Tehsil
     */
    public static void saveAll(ArrayList list, SQLiteDatabase db) {

        // get sql statement for inserting a single record
        SQLiteStatement statement = db.compileStatement(insertSql());
        //bind data from items
        try {
            // bind values from list item
            for (Object obj : list) {
                // bind specific object
                bindTehsil(statement,(Tehsil) obj);
                // insert into database
                statement.execute();
                // clear previous binding
                statement.clearBindings();
            }
        } catch (Exception e) {
            // A failed row ends the loop. No transaction is marked here.
            e.printStackTrace();
        } finally {
            statement.close();
        }
    }

    /**
     * Load the tehsils of the given district
     */
    public static ArrayList loadByDistrict(String distId) {

        try {

            // The district id is quoted with sqlEscapeString, so 5 gives district_id = '5', and a
            // null id matches the text 'null'. Rows come back sorted by name.
            String query = "SELECT tehsil_id, tehsil_name FROM  " + "table_tehsils" + " WHERE district_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(distId))+" ORDER BY tehsil_name ASC";

            return QueryHelper.getList(query);

        } catch(Exception e) {
            e.printStackTrace();
        }

        // Returned only after an exception.
        return null;
    }
}
