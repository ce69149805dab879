/*
 * Keeps tree planting records in table_tree_details, each with a tree id, type id, plantation year
 * and month, count and an integer status. Batches go through insertAll, which reuses one compiled
 * INSERT OR REPLACE statement. Single rows go through insert and update, which use ContentValues
 * built without pk_id. loadUnsynced picks rows whose status is 0, and findById and readCursor map
 * a row back to a TreeDetails carrying its pk_id as the local id.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.TreeDetails;

public abstract class TreeDetailsTable {

    public static String createTable() {
        return createTableSqlFor("table_tree_details");
    }

    public static String insertSql() {
        return insertSqlFor("table_tree_details");
    }

    public static void bindStatement(SQLiteStatement statement, TreeDetails item) {
        // Index 1, pk_id, is never bound and stays NULL, so SQLite assigns a fresh AUTOINCREMENT
        // key and each execution adds a new row rather than replacing one. bindString throws on a
        // null value, which ends the loop in insertAll.
        statement.bindString(2, item.getTreeId());
        statement.bindString(3, item.getTreeTypeId());
        statement.bindString(4, item.getPlantationYear());
        statement.bindString(5, item.getPlantationMonth());
        statement.bindString(6, item.getCount());
        // Status is bound as text, e.g. 0 becomes "0", which the INTEGER column's affinity stores
        // back as the integer 0.
        statement.bindString(7, item.getStatus() + "");
    }

    public static TreeDetails readCursor(Cursor cursor) {
        TreeDetails treeDetails = new TreeDetails();
        treeDetails.setLocalDbId(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
        treeDetails.setTreeId(cursor.getString(cursor.getColumnIndexOrThrow("tree_id")));
        treeDetails.setTreeTypeId(cursor.getString(cursor.getColumnIndexOrThrow("tree_type_id")));
        treeDetails.setPlantationYear(cursor.getString(cursor.getColumnIndexOrThrow("plantation_year")));
        treeDetails.setPlantationMonth(cursor.getString(cursor.getColumnIndexOrThrow("plantation_month")));
        treeDetails.setCount(cursor.getString(cursor.getColumnIndexOrThrow("count")));
        treeDetails.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
        return treeDetails;
    }

    public static ArrayList loadUnsynced() {
        ArrayList treeDetails = new ArrayList();

        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            // The "0" argument is compared as the number 0 because the status column has INTEGER
            // affinity, so this matches rows whose status is 0.
            Cursor cursor = db.query("table_tree_details", null, "status = ?", new String[]{"0"}, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // The cursor starts before the first row, so moveToNext at the top of each pass
                // lands on row i; the mapping below repeats readCursor.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToNext();
                    TreeDetails treeDet = new TreeDetails();
                    treeDet.setLocalDbId(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
                    treeDet.setTreeId(cursor.getString(cursor.getColumnIndexOrThrow("tree_id")));
                    treeDet.setTreeTypeId(cursor.getString(cursor.getColumnIndexOrThrow("tree_type_id")));
                    treeDet.setPlantationYear(cursor.getString(cursor.getColumnIndexOrThrow("plantation_year")));
                    treeDet.setPlantationMonth(cursor.getString(cursor.getColumnIndexOrThrow("plantation_month")));
                    treeDet.setCount(cursor.getString(cursor.getColumnIndexOrThrow("count")));
                    treeDet.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));

                    treeDetails.add(treeDet);
                }
            }

            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            // Errors are only logged, and the rows mapped before the failure are still returned.
            Log.d("Exception", "" + e);
        }

        return treeDetails;
    }


    public static String createTableSqlFor(String tableName) {
        return "CREATE TABLE " + tableName + " (pk_id INTEGER PRIMARY KEY AUTOINCREMENT, tree_id VARCHAR, tree_type_id VARCHAR, plantation_year VARCHAR, plantation_month VARCHAR, count VARCHAR, status INTEGER)";
    }

    /**
     * Returns the row with the given pk_id, or null when none matches or any exception occurs, so
     * the two cases look the same.
     */
    public static TreeDetails findById(String id) {
        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("table_tree_details", null, "pk_id = ?", new String[]{id}, null, null, null, null);

            TreeDetails treeDet = null;
            if (cursor.moveToFirst()) {
                treeDet = readCursor(cursor);
            }

            cursor.close();
            return treeDet;

        } catch (Exception e) {
            return null;
        }
    }

    public static String insertSqlFor(String tableName) {
        // Seven placeholders in column order; bindStatement fills positions 2 to 7.
        return "INSERT OR REPLACE INTO " + tableName + " (pk_id , tree_id , tree_type_id , plantation_year , plantation_month , count , status ) VALUES (?,?,?,?,?,?,?)";
    }


    public static void insertAll(List treeDetails, SQLiteDatabase db) {
        SQLiteStatement insertStatement = db.compileStatement(insertSql());
        try {
            Iterator st = treeDetails.iterator();

            while (st.hasNext()) {
                TreeDetails treeDet = (TreeDetails) st.next();
                bindStatement(insertStatement, treeDet);
                // There is no transaction here, so rows executed before an exception stay in the
                // table while the rest are skipped.
                insertStatement.execute();
                insertStatement.clearBindings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            insertStatement.close();
        }

    }


    public static void insert(TreeDetails treeDetails, SQLiteDatabase db) {
        try {
            // pk_id is left out, so SQLite assigns it; the new id, or -1 when
            // SQLiteDatabase.insert fails, is stored back as the local id.
            long id = db.insert("table_tree_details", null, toContentValues(treeDetails));
            treeDetails.setLocalDbId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static ContentValues toContentValues(TreeDetails treeDetails) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("tree_id", treeDetails.getTreeId());
        contentValues.put("tree_type_id", treeDetails.getTreeTypeId());
        contentValues.put("plantation_year", treeDetails.getPlantationYear());
        contentValues.put("plantation_month", treeDetails.getPlantationMonth());
        contentValues.put("count", treeDetails.getCount());
        contentValues.put("status", treeDetails.getStatus());
        return contentValues;
    }

    public static void update(TreeDetails treeDetails, SQLiteDatabase db) {
        try {
            // Matches on the local id, so an item never inserted, or holding -1, updates no rows,
            // and that zero count is not reported.
            db.update("table_tree_details", toContentValues(treeDetails), "pk_id = ?", new String[]{treeDetails.getLocalDbId() + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
