/*
 * Stores the tree type catalogue in table_tree_types: an id, English and Urdu names and an image
 * URL per type. insertAll writes a list through one reused INSERT OR REPLACE statement filled by
 * bindStatement. loadAll reads every row back into TreeType objects.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.TreeType;

public abstract class TreeTypeTable {

    public static String createTableSql() {
        return createTableSqlFor("table_tree_types");
    }

    public static String insertSql() {
        return insertSqlFor("table_tree_types");
    }


    public static void bindStatement(SQLiteStatement statement, TreeType item) {
        // pk_id at index 1 is left NULL, so every execution gets a new key. With no other unique
        // column, inserting the same list twice stores each type twice. A null field makes
        // bindString throw and stops insertAll.
        statement.bindString(2, item.getItem_id());
        statement.bindString(3, item.getItem_name());
        statement.bindString(4, item.getUrduName());
        statement.bindString(5, item.getImageUrl());
    }

    public static String createTableSqlFor(String tableName) {
        return "CREATE TABLE " + tableName + " (pk_id INTEGER PRIMARY KEY AUTOINCREMENT, type_id VARCHAR, type_english_name VARCHAR, type_urdu_name VARCHAR, type_image_url VARCHAR)";
    }

    public static String insertSqlFor(String tableName) {
        return "INSERT OR REPLACE INTO " + tableName + " (pk_id , type_id , type_english_name , type_urdu_name , type_image_url ) VALUES (?,?,?,?,?)";
    }

    public static void insertAll(List treeTypes, SQLiteDatabase db) {
        SQLiteStatement insertStatement = db.compileStatement(insertSql());
        try {
            Iterator st = treeTypes.iterator();

            while (st.hasNext()) {
                TreeType treeType = (TreeType) st.next();
                bindStatement(insertStatement, treeType);
                insertStatement.execute();
                insertStatement.clearBindings();
            }
        } catch (Exception ex) {
            // Rows executed before an exception stay stored; the rest of the list is skipped.
            ex.printStackTrace();
        } finally {
            insertStatement.close();
        }

    }

    public static ArrayList loadAll() {
        ArrayList treeTypes = new ArrayList();

        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            // There is no ORDER BY, so the returned order is whatever SQLite yields.
            Cursor cur = db.query("table_tree_types", null, null, null, null, null, null, null);
            if (cur != null && cur.getCount() > 0) {
                for (int i = 0; i < cur.getCount(); ++i) {
                    cur.moveToNext();
                    TreeType treeType = new TreeType();
                    // pk_id is not read, so loaded TreeType objects carry no local key.
                    treeType.setItem_id(cur.getString(cur.getColumnIndexOrThrow("type_id")));
                    treeType.setItem_name(cur.getString(cur.getColumnIndexOrThrow("type_english_name")));
                    treeType.setUrduName(cur.getString(cur.getColumnIndexOrThrow("type_urdu_name")));
                    treeType.setImageUrl(cur.getString(cur.getColumnIndexOrThrow("type_image_url")));
                    treeTypes.add(treeType);
                }

            }
            if (cur != null) {
                cur.close();
            }
        } catch (Exception e) {
        }

        // Any exception is silently swallowed and whatever was mapped so far is returned, so an
        // empty list can mean either no rows or a failure.
        return treeTypes;
    }
}
