/*
 * Stores school account records in the SQLite table School_Accounts and reads them back as Account
 * objects. createTableSql gives the full current schema, which upgradeTable and recreateTable
 * reuse after dropping the table, while addNewColumns adds missing columns to older schemas with
 * ALTER TABLE. saveAll writes through the shared CisDatabaseHelper, syncAccount writes through
 * QueryHelper, and both use a database handle the caller passes in, while findAccount reads
 * through QueryHelper. Every column is VARCHAR apart from the autoincrement pk_id, so amounts,
 * dates and flags are all held as text.
 */
package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import pk.gov.valletia.cis.models.Account;

/**
 * School Account Table
 */

public abstract class SchoolAccountTable {

    /**
     * Sql statement for creating this table
     *
     * @return SQL as String
     */
    public static String createTableSql() {

        // This column list must stay in step with addNewColumns: a fresh install gets every column
        // here, while an upgraded table has only the columns its ALTER statements added.
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append("School_Accounts");
        builder.append(" ("
                + "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "sa_id VARCHAR,"
                + "sa_sc_bank_name VARCHAR,"
                + "sa_sc_account_no VARCHAR,"
                + "sa_sc_total_amount VARCHAR,"
                + "sa_sc_deposit_amount VARCHAR,"
                + "sa_sc_govt_deposit_amount VARCHAR,"
                + "sa_sc_non_govt_deposit_amount VARCHAR,"
                + "sa_sc_expended_amount VARCHAR,"
                + "sa_nsb_entitlement_amount VARCHAR,"
                + "sa_nsb_bank_name VARCHAR,"
                + "sa_nsb_account_no VARCHAR,"
                + "sa_nsb_total_amount_current_year VARCHAR,"
                + "sa_nsb_received_amount VARCHAR,"
                + "sa_nsb_total_amount_previous_year VARCHAR,"
                + "sa_nsb_expended_amount VARCHAR,"
                + "status VARCHAR,"
                + "sa_nsb_starting_date VARCHAR,"
                + "sa_nsb_starting_cash_balance VARCHAR,"
                + "sa_nsb_starting_account_balance VARCHAR,"
                + "sa_nsb_current_cash_balance VARCHAR,"
                + "sa_nsb_current_account_balance VARCHAR,"
                + "year VARCHAR,"
                + "is_used_only_for_nsb VARCHAR,"
                + "district_idFk VARCHAR,"
                + "tehsil_idFk VARCHAR,"
                + "markaz_idFk VARCHAR,"
                + "school_idFk VARCHAR,"
                + "created_at VARCHAR,"
                + "created_by VARCHAR,"
                + "updated_at VARCHAR,"
                + "updated_by VARCHAR"
                + ")");

        return builder.toString();
    }

    /**
     * Save all given School Account Items
     *
     * @param items List of Account
     */
    public static void saveAll(ArrayList items, SQLiteDatabase db) {

        // loop through each item of the list
        for (Object obj : items) {

            // Each element is cast to Account, so any other type in the list throws
            // ClassCastException and ends the loop. The row values come from the Account's own
            // getContentValues, and the returned id is only logged.
            long id = CisDatabaseHelper.getInstance().insertRow(db, "School_Accounts", ((Account) obj).getContentValues(), ((Account) obj));
            Log.d("Index", id + "");

        }

    }

    /**
     * Load the last School Account matching the selection
     *
     * @param selection where clause
     * @return the account, or null if none was found
     */
    public static Account findAccount(String selection){

        // item is replaced on every row, so after the loop it holds the last row in pk_id ASC
        // order, which is the one with the highest pk_id; with no matching rows it stays null.
        Account item = null;
        Cursor cursor = null;

        try {
            cursor = QueryHelper.query("School_Accounts", selection, "pk_id ASC");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        item = new Account();
                        // pk_id is read as an int while every other column is read as a string,
                        // and the status column is not copied into the Account.
                        item.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
                        item.setSa_id(cursor.getString(cursor.getColumnIndexOrThrow("sa_id")));
                        item.setSa_sc_bank_name(cursor.getString(cursor.getColumnIndexOrThrow("sa_sc_bank_name")));
                        item.setSa_sc_account_no(cursor.getString(cursor.getColumnIndexOrThrow("sa_sc_account_no")));
                        item.setSa_sc_total_amount(cursor.getString(cursor.getColumnIndexOrThrow("sa_sc_total_amount")));
                        item.setSa_sc_deposit_amount(cursor.getString(cursor.getColumnIndexOrThrow("sa_sc_deposit_amount")));
                        item.setSa_sc_govt_deposit_amount(cursor.getString(cursor.getColumnIndexOrThrow("sa_sc_govt_deposit_amount")));
                        item.setSa_sc_non_govt_deposit_amount(cursor.getString(cursor.getColumnIndexOrThrow("sa_sc_non_govt_deposit_amount")));
                        item.setSa_sc_expended_amount(cursor.getString(cursor.getColumnIndexOrThrow("sa_sc_expended_amount")));
                        item.setSa_nsb_entitlement_amount(cursor.getString(cursor.getColumnIndexOrThrow("sa_nsb_entitlement_amount")));
                        item.setSa_nsb_bank_name(cursor.getString(cursor.getColumnIndexOrThrow("sa_nsb_bank_name")));
                        item.setSa_nsb_account_no(cursor.getString(cursor.getColumnIndexOrThrow("sa_nsb_account_no")));
                        item.setSa_nsb_total_amount_current_year(cursor.getString(cursor.getColumnIndexOrThrow("sa_nsb_total_amount_current_year")));
                        item.setSa_nsb_received_amount(cursor.getString(cursor.getColumnIndexOrThrow("sa_nsb_received_amount")));
                        item.setSa_nsb_total_amount_previous_year(cursor.getString(cursor.getColumnIndexOrThrow("sa_nsb_total_amount_previous_year")));
                        item.setSa_nsb_expended_amount(cursor.getString(cursor.getColumnIndexOrThrow("sa_nsb_expended_amount")));
                        item.setNsbStartingDate(cursor.getString(cursor.getColumnIndexOrThrow("sa_nsb_starting_date")));
                        item.setNsbStartingCashBalance(cursor.getString(cursor.getColumnIndexOrThrow("sa_nsb_starting_cash_balance")));
                        item.setNsbStartingAccountBalance(cursor.getString(cursor.getColumnIndexOrThrow("sa_nsb_starting_account_balance")));
                        item.setNsbCurrentCashBalance(cursor.getString(cursor.getColumnIndexOrThrow("sa_nsb_current_cash_balance")));
                        item.setNsbCurrentAccountBalance(cursor.getString(cursor.getColumnIndexOrThrow("sa_nsb_current_account_balance")));
                        item.setS_district_idFk(cursor.getString(cursor.getColumnIndexOrThrow("district_idFk")));
                        item.setS_tehsil_idFk(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_idFk")));
                        item.setS_markaz_idFk(cursor.getString(cursor.getColumnIndexOrThrow("markaz_idFk")));
                        item.setSchool_idFK(cursor.getString(cursor.getColumnIndexOrThrow("school_idFk")));
                        item.setS_created_at(cursor.getString(cursor.getColumnIndexOrThrow("created_at")));
                        item.setS_created_by(cursor.getString(cursor.getColumnIndexOrThrow("created_by")));
                        item.setS_updated_at(cursor.getString(cursor.getColumnIndexOrThrow("updated_at")));
                        item.setS_updated_by(cursor.getString(cursor.getColumnIndexOrThrow("updated_by")));
                        item.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));
                        item.setIsUsedForNsbOnly(cursor.getString(cursor.getColumnIndexOrThrow("is_used_only_for_nsb")));

                    } while (cursor.moveToNext());
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, including a column missing for getColumnIndexOrThrow, the cursor is
            // closed here and null is returned, the same result a caller gets when no row matches.
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        return item;

    }

    public static void syncAccount(Account account, SQLiteDatabase db) {
        // The filter matches the given account's school and year. sqlEscapeString wraps each value
        // in single quotes and doubles any quote inside it, so school id 12 gives " WHERE
        // school_idFk ='12' AND year =...". If a getter returns null, String.valueOf turns it into
        // the text null, which is then compared as a string rather than as SQL NULL.
        String selection = " WHERE " +
                "school_idFk" + " =" + DatabaseUtils.sqlEscapeString(String.valueOf(account.getSchool_idFK())) + " AND " +
                "year" + " =" + DatabaseUtils.sqlEscapeString(String.valueOf(account.getYear()));

        String sql = "SELECT * FROM School_Accounts" + selection;

        QueryHelper.insertOrUpdate(account, sql, "School_Accounts", db);
    }



    public static void upgradeTable(SQLiteDatabase db, int oldVersion){

        // Together the two tests hold for any oldVersion below 12. Such upgrades discard all
        // stored account rows and rebuild the table with the full current schema, so addNewColumns
        // has nothing to add for them, because its conditions need exactly 24 or at least 29.
        if(oldVersion < 11 || oldVersion < 12){

            try {
                // A failed drop is only printed; the create below still runs, and CREATE TABLE
                // throws if the old table is still there.
                db.execSQL("DROP TABLE IF EXISTS " + "School_Accounts");

            } catch (Exception e) {
                e.printStackTrace();
            }

            db.execSQL(createTableSql());
        }
    }

    public static void addNewColumns(SQLiteDatabase db, int oldVersion){

        // Only an upgrade from exactly version 24 gets the five nsb balance columns. SQLite
        // rejects ADD COLUMN when the column already exists, and nothing in this method catches
        // that, so each branch relies on its column being absent.
        if(oldVersion == 24){

            String sql1 = "ALTER TABLE School_Accounts ADD COLUMN sa_nsb_starting_date VARCHAR ";
            String sql2 = "ALTER TABLE School_Accounts ADD COLUMN sa_nsb_starting_cash_balance VARCHAR ";
            String sql3 = "ALTER TABLE School_Accounts ADD COLUMN sa_nsb_starting_account_balance VARCHAR ";
            String sql4 = "ALTER TABLE School_Accounts ADD COLUMN sa_nsb_current_cash_balance VARCHAR ";
            String sql5 = "ALTER TABLE School_Accounts ADD COLUMN sa_nsb_current_account_balance VARCHAR ";

            db.execSQL(sql1);
            db.execSQL(sql2);
            db.execSQL(sql3);
            db.execSQL(sql4);
            db.execSQL(sql5);
        }


        // year is added when 29 <= oldVersion < 42, and is_used_only_for_nsb when 29 <= oldVersion
        // < 43. For example, 30 gets both, 42 gets only the second, and 24 gets neither because it
        // takes the branch above. Existing rows get an empty string in each new column.
        if(oldVersion < 42) {

            if(oldVersion >= 29) {

                String sql6 = "ALTER TABLE School_Accounts ADD COLUMN year VARCHAR DEFAULT ''";

                db.execSQL(sql6);

            }

        }

        if(oldVersion < 43) {

            if(oldVersion >= 29) {

                String sql7 = "ALTER TABLE School_Accounts ADD COLUMN is_used_only_for_nsb VARCHAR DEFAULT ''";

                db.execSQL(sql7);

            }

        }

    }

    /**
     * Unlike upgradeTable, this drops and rebuilds the table whatever the version, losing every
     * stored account row.
     */
    public static void recreateTable(SQLiteDatabase db){

        try {
            db.execSQL("DROP TABLE IF EXISTS " + "School_Accounts");

        } catch (Exception e) {
            e.printStackTrace();
        }

        db.execSQL(createTableSql());

    }
}
