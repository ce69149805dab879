package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.AeoMarkaz;

/**
 * AEO Markaz table
 */

 public abstract class AeoMarkazTable {

    /**
     * Bind Aeo markaz items
     *
     * @param statement Reference of SQLiteStatement
     * @param item Instance of AeoMarkaz
     */
    public static void bindAeoMarkaz(SQLiteStatement statement, AeoMarkaz item) {

        // Indexes follow the column order in insertSql. Appending "" stores a null field as the
        // text "null", because bindString rejects null.
        statement.bindString(1, item.getMarkazName()+"");
        statement.bindString(2, item.getMarkazIdFk()+"");
        statement.bindString(3, item.getTehsilId()+"");
        statement.bindString(4, item.getDistrictId()+"");

    }

    /**
     * Sql statement for creating this table
     *
     * @return SQL as String
     */
    public static String createTableSql() {

        StringBuilder builder = new StringBuilder();

        builder.append("CREATE TABLE ");
        builder.append("aeo_markazes_table");
        builder.append(" ( "
                + "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "markaz_name VARCHAR, "
                + "markaz_idFk VARCHAR, "
                + "tehsil_idFk VARCHAR, "
                + "district_idFk VARCHAR"
                + ")");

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
        builder.append("aeo_markazes_table");
        // pk_id is left to AUTOINCREMENT and no other column is unique, so every save appends
        // rows. The same markaz saved twice appears twice in loadAll.
        builder.append(" (markaz_name , markaz_idFk , tehsil_idFk , district_idFk  ) VALUES (?,?,?,?)");

        return builder.toString();
    }


    /**
     * Load Objects;
     */
    public static ArrayList loadAll() {

        try {
            ArrayList<AeoMarkaz> items = new ArrayList<>();

            // Newest rows come first.
            String orderBy = "pk_id" + " DESC";
            String where = null;

            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();

            Cursor cursor = db.query("aeo_markazes_table", null, where, null, null, null, orderBy, null);

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    do {

                        AeoMarkaz item = new AeoMarkaz();

                        item.setMarkazName(cursor.getString(cursor.getColumnIndexOrThrow("markaz_name")));
                        item.setMarkazIdFk(cursor.getString(cursor.getColumnIndexOrThrow("markaz_idFk")));
                        item.setTehsilId(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_idFk")));
                        item.setDistrictId(cursor.getString(cursor.getColumnIndexOrThrow("district_idFk")));
                        // pk_id is an INTEGER but is read with getString, so SQLite returns its
                        // text form, for example 7 as "7".
                        item.setId(cursor.getString(cursor.getColumnIndexOrThrow("pk_id")));

                        items.add(item);

                    } while (cursor.moveToNext());
                }

                cursor.close();
            }

            return items;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned only after an exception. No rows give an empty list.
        return null;
    }

    /**
     * Save all given AeoMarkaz objects
     *
     * @param list List of AeoMarkaz
     */
    public static void saveAll(ArrayList list, SQLiteDatabase db) {

        // get sql statement for inserting a single record
        SQLiteStatement statement = db.compileStatement(insertSql());

        //bind data from items
        try {

            // bind values from list item
            for (Object obj : list) {

                // bind specific object
                bindAeoMarkaz(statement, (AeoMarkaz) obj);

                // insert into database
                statement.execute();

                // clear previous binding
                statement.clearBindings();

            }
            // The caller must already have begun a transaction on db and must end it. If an insert
            // fails, this line is skipped and the batch rolls back when the caller ends the
            // transaction.
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            statement.close();
        }
    }
}
