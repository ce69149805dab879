/*
 * Keeps table_districts, a two-column list of district ids and names. insertDistricts compiles the
 * INSERT OR REPLACE once and binds each district's id and name through bindDistrict, so a district
 * whose id is already stored is replaced. getDistricts reads all districts sorted by name.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.QueryHelper;
import pk.gov.valletia.cis.models.District;

public abstract class DistrictTable {
    /* This class contains methods associated with rows in the table_districts table */

    private static String getInsertQuery() {
        return "INSERT OR REPLACE INTO " + "table_districts" +
                " (" +
                "district_id" + " , " +
                "district_name" + " " +
                ") VALUES " +
                "(?,?)";
    }
    /**
     * Nothing is written for an empty list. The first failing district stops the loop, the rows
     * before it stay written, and the statement is closed in finally.
     */
    public static void insertDistricts(ArrayList<District> objects, SQLiteDatabase db) {
        SQLiteStatement statement = db.compileStatement(getInsertQuery());

        try {
            for (District object : objects) {

                bindDistrict(statement, object);

                statement.execute();
                statement.clearBindings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            statement.close();
        }
    }
    public static void bindDistrict(SQLiteStatement statement, District object) {
        statement.bindString(1, "" + object.getDistrictId());
        statement.bindString(2, "" + object.getName());
    }

    public static String getCreateTableQuery() {
        return "CREATE TABLE " + "table_districts" + " ("
                + "district_id" + " VARCHAR PRIMARY KEY, "
                + "district_name" + " VARCHAR)";
    }
    public static ArrayList getDistricts() {
        /* Using QueryHelper getting data according to query */
        try {
        // Returns null when QueryHelper throws, after printing the exception, so callers must be
        // ready for null.
        return QueryHelper.getList(
                "SELECT " +
                "district_id" + ", " +
                "district_name" +
                " FROM  " + "table_districts" +
                " ORDER BY " + "district_name" + " ASC"
        );
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }
}
