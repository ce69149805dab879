package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import pk.gov.valletia.cis.models.TransferOrderItem;

/**
 * Transfer Order Table
 */

public abstract class TransferOrderTable {

    /**
     * Bind Transfer Order with TransferOrderItem
     *
     * @param statement Reference of SQLiteStatement
     * @param item      Instance of TransferOrderItem
     */
    public static void bindTransferOrderItem(SQLiteStatement statement, TransferOrderItem item) {

        // Indexes follow the column list in insertSql, where type comes before name.
        // createTableSql declares them the other way round, which does not matter because the
        // insert names its columns. A null field is bound as NULL.
        DatabaseUtils.bindObjectToProgram(statement, 1, item.getOrderUrl());
        DatabaseUtils.bindObjectToProgram(statement, 2, item.getOrderNumber());
        DatabaseUtils.bindObjectToProgram(statement, 3, item.getApplicationId());
        DatabaseUtils.bindObjectToProgram(statement, 4, item.getJoining());
        DatabaseUtils.bindObjectToProgram(statement, 5, item.getLeaving());
        DatabaseUtils.bindObjectToProgram(statement, 6, item.getType());
        DatabaseUtils.bindObjectToProgram(statement, 7, item.getName());
        DatabaseUtils.bindObjectToProgram(statement, 8, item.getTeacherId());
    }

    /**
     * Sql statement for creating this table
     *
     * @return SQL as String
     */
    public static String createTableSql() {

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append("table_admin_orders");
        builder.append(" ("
                + "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "transfer_order_url VARCHAR,"
                + "transfer_order_number VARCHAR,"
                + "applicant_id VARCHAR,"
                + "transfer_order_joining VARCHAR,"
                + "transfer_order_leaving VARCHAR,"
                + "name VARCHAR,"
                + "type VARCHAR,"
                + "teacher_id VARCHAR "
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
        builder.append("table_admin_orders");
        // pk_id is not in the list and no other column is unique, so OR REPLACE never finds a
        // conflict. Every save appends rows, and saving the same orders twice stores them twice.
        builder.append(" (transfer_order_url , transfer_order_number , applicant_id , transfer_order_joining , transfer_order_leaving , type , name,teacher_id) VALUES (?,?,?,?,?,?,?,?)");

        return builder.toString();
    }

    /**
     * Save all given TransferOrderItem
     *
     * @param items List of TransferOrderItem
     */
    public static void saveAll(ArrayList items, SQLiteDatabase db) {

        // get sql statement for inserting a single record
        SQLiteStatement statement = db.compileStatement(insertSql());

        //bind data from items
        try {

            // bind values from list item
            for (Object obj : items) {

                // bind specific object
                bindTransferOrderItem(statement, (TransferOrderItem) obj);

                // insert into database
                statement.execute();

                // clear previous binding
                statement.clearBindings();
            }

            // Marks the caller's transaction as successful. The caller must have called
            // beginTransaction on db and must call endTransaction. If any insert throws, this line
            // is skipped and ending the transaction rolls back the whole batch. With no open
            // transaction this throws IllegalStateException, which the catch only prints.
            db.setTransactionSuccessful();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            statement.close();
        }
    }

    /**
     * Load All Transfer orders
     */
    public static ArrayList loadAll() {

        ArrayList<TransferOrderItem> items = new ArrayList<>();

        Cursor cursor = null;
        try {

            cursor = QueryHelper.query("table_admin_orders", null, null);

            if (cursor != null) {

                // get loop through all the records
                while (cursor.moveToNext()) {

                    // create new object
                    TransferOrderItem item = new TransferOrderItem();
                    // get data from cursor and set-it to object
                    item.setOrderUrl(cursor.getString(cursor.getColumnIndex("transfer_order_url")));
                    // getColumnIndex returns -1 for a missing column, and getString(-1) throws.
                    // The catch then returns only the rows read so far.
                    item.setOrderNumber(cursor.getString(cursor.getColumnIndex("transfer_order_number")));
                    item.setApplicationId(cursor.getString(cursor.getColumnIndex("applicant_id")));
                    item.setJoining(cursor.getString(cursor.getColumnIndex("transfer_order_joining")));
                    item.setLeaving(cursor.getString(cursor.getColumnIndex("transfer_order_leaving")));
                    item.setType(cursor.getString(cursor.getColumnIndex("type")));
                    item.setName(cursor.getString(cursor.getColumnIndex("name")));
                    item.setTeacherId(cursor.getString(cursor.getColumnIndex("teacher_id")));

                    // add to list
                    items.add(item);
                }
            }

        } catch (Exception e) {

            // Errors are only logged. The returned list is never null but may be partial.
            Log.d("Exception", e + "");
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    /**
     * Same mapping as loadAll, but it queries the helper's readable database directly.
     */
    public static ArrayList loadAllDirect() {

        ArrayList<TransferOrderItem> items = new ArrayList<>();

        Cursor cursor = null;
        try {

            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();

            cursor = db.query("table_admin_orders", null, null, null, null, null, null, null);

            if (cursor != null) {

                // get loop through all the records
                while (cursor.moveToNext()) {

                    // create new object
                    TransferOrderItem item = new TransferOrderItem();
                    // get data from cursor and set-it to object
                    item.setOrderUrl(cursor.getString(cursor.getColumnIndex("transfer_order_url")));
                    item.setOrderNumber(cursor.getString(cursor.getColumnIndex("transfer_order_number")));
                    item.setApplicationId(cursor.getString(cursor.getColumnIndex("applicant_id")));
                    item.setJoining(cursor.getString(cursor.getColumnIndex("transfer_order_joining")));
                    item.setLeaving(cursor.getString(cursor.getColumnIndex("transfer_order_leaving")));
                    item.setType(cursor.getString(cursor.getColumnIndex("type")));
                    item.setName(cursor.getString(cursor.getColumnIndex("name")));
                    item.setTeacherId(cursor.getString(cursor.getColumnIndex("teacher_id")));

                    // add to list
                    items.add(item);
                }
            }

        } catch (Exception e) {

            Log.d("Exception", e + "");
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    public static void upgradeFromVersion(SQLiteDatabase db, int oldVersion) {
        try {

            // Each block tests its own bound, so an upgrade from below 80 runs all three blocks in
            // order.
            if (oldVersion < 80) {

                // new columns were added for v80
                String sql1 = "ALTER TABLE " + "table_admin_orders" + " ADD COLUMN applicant_id VARCHAR DEFAULT '' ";
                String sql2 = "ALTER TABLE " + "table_admin_orders" + " ADD COLUMN transfer_order_joining VARCHAR DEFAULT '' ";
                String sql3 = "ALTER TABLE " + "table_admin_orders" + " ADD COLUMN transfer_order_leaving VARCHAR DEFAULT '' ";
                String sql4 = "ALTER TABLE " + "table_admin_orders" + " ADD COLUMN type VARCHAR DEFAULT '' ";

                db.execSQL(sql1);
                db.execSQL(sql2);
                db.execSQL(sql3);
                db.execSQL(sql4);
            }
            if(oldVersion < 81){
                String sql6 = "ALTER TABLE " + "table_admin_orders" + " ADD COLUMN name VARCHAR DEFAULT '' ";
                db.execSQL(sql6);
            }
            if(oldVersion < 84){
                String sql5 = "ALTER TABLE " + "table_admin_orders" + " ADD COLUMN teacher_id VARCHAR DEFAULT '' ";
                db.execSQL(sql5);
            }


        } catch (SQLException e) {

            // One failed ALTER, such as a column that already exists, skips every later ALTER in
            // this method. The error is logged, not rethrown.
            Log.e("TAG" + "table_admin_orders", "Altering " + "table_admin_orders" + ": " + e.getMessage());
            e.printStackTrace();
        }
    }
}
