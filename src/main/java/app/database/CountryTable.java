/*
 * Keeps the countries table: its schema, an upgrade that drops and rebuilds it, a batch write, and
 * a read of id and name sorted by name. insertCountries compiles the INSERT OR REPLACE text once
 * and uses bindCountry to fill its six parameters for each row. An incoming row whose id is
 * already stored replaces the stored one. Every value is written as text, matching the all-VARCHAR
 * columns from getCreateTableQuery.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.QueryHelper;
import pk.gov.valletia.cis.models.Country;

public abstract class CountryTable {
    /* This class contains methods associated with rows in the countries table */

    private static String getInsertQuery() {
        return "INSERT OR REPLACE INTO countries" +
                " (" +
                "id" + " , " +
                "name" + " , " +
                "created_at" + " ," +
                "created_by" + " ," +
                "updated_at" + " ," +
                "updated_by" + " " +
                ") VALUES " +
                "(?,?,?,?,?, ?)";
    }
    /**
     * One compiled statement serves the whole list, and clearBindings resets it between rows. An
     * empty list writes nothing. The first failing row, or a null list, stops the loop and leaves
     * the earlier rows written.
     */
    public static void insertCountries(ArrayList<Country> objects, SQLiteDatabase db) {
        SQLiteStatement statement = db.compileStatement(getInsertQuery());

        try {
            for (Country object : objects) {

                bindCountry(statement, object);

                statement.execute();
                statement.clearBindings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            statement.close();
        }
    }
    /**
     * Parameter order must match the column list in getInsertQuery. String concatenation turns a
     * null getter result into the text "null", so no column ever receives SQL NULL.
     */
    public static void bindCountry(SQLiteStatement statement, Country object) {
        statement.bindString(1, "" + object.getId());
        statement.bindString(2, "" + object.getName());
        statement.bindString(3, "" + object.getS_created_at());
        statement.bindString(4, "" + object.getS_created_by());
        statement.bindString(5, "" + object.getS_updated_at());
        statement.bindString(6, "" + object.getS_updated_by());
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion) {
        // Only databases older than version 14 are rebuilt. The drop discards every stored
        // country, so all of them must be inserted again.
        if ( oldVersion < 14 ) {
            try {
                db.execSQL("DROP TABLE IF EXISTS " + "countries");
            } catch( Exception e ) {
                e.printStackTrace();
            }

            // create tables if needed (updated or not existing)
            db.execSQL (getCreateTableQuery());
        }
    }

    public static String getCreateTableQuery() {
        return "CREATE TABLE " + "countries" + " ("
                + "id" + " VARCHAR PRIMARY KEY, "
                + "name" + " VARCHAR, "
                + "created_at" + " VARCHAR,"
                + "created_by" + " VARCHAR,"
                + "updated_at" + " VARCHAR,"
                + "updated_by" + " VARCHAR)";
    }
    public static ArrayList getCountries() {
        /* Using QueryHelper getting data according to query */
        try {
            return QueryHelper.getList(
                    "SELECT " +
                        "id" + ", " +
                        "name" +
                        " FROM  " + "countries" +
                        " ORDER BY " + "name" + " ASC"
            );
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }
}
