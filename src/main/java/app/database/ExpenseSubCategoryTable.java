/*
 * Holds expense subcategories tied to a parent category id and returns those under one category
 * with a given is_for_nsb value as SpinnerItem entries. insertAll fills the table through the
 * caller's database and transaction, one bindSubCategory call per item on a single compiled
 * statement. getSubCategories queries a readable database from CisDatabaseHelper, and
 * addIsForNsbColumn upgrades tables that lack the is_for_nsb column.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.ExpenseSubCategory;
import pk.gov.valletia.cis.models.SpinnerItem;

public abstract class ExpenseSubCategoryTable {
    public static String getCreateTableSql() {
        String sql = "CREATE TABLE table_expense_subcategories (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "category_id VARCHAR," +
                "subcategory_id VARCHAR," +
                "subcategory_name VARCHAR," +
                "is_for_nsb VARCHAR"+
                ")";
        return sql;
    }

    /**
     * Leaves out pk_id so every execution adds a row with a new id; no other column is unique, so
     * a repeated load duplicates subcategories.
     */
    private static String getInsertSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT OR REPLACE INTO ");
        sql.append("table_expense_subcategories ");
        sql.append("(");
        sql.append("category_id , ");
        sql.append("subcategory_id , ");
        sql.append("subcategory_name , ");
        sql.append("is_for_nsb ");
        sql.append(") ");
        sql.append("VALUES (?,?,?,?)");

        return sql.toString();
    }

    /**
     * The caller must have begun a transaction, which this marks successful once all items are
     * written. On an exception the rest of the list is skipped, the error is logged with the
     * function name, and the mark is not set.
     */
    public static void insertAll(ArrayList<ExpenseSubCategory> list, SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(getInsertSql());
        try {
            for (ExpenseSubCategory expense_subcategory : list) {
                bindSubCategory(stmt, expense_subcategory);
                stmt.execute();
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ExpenseSubCategoriesTb", "insertItems function error : " + e.getMessage());
        }finally {
           stmt.close();
        }
    }

    /**
     * Positions follow getInsertSql: parent category id first, then the subcategory's own id, name
     * and NSB flag. Each value goes through "" + so a null is stored as the text "null".
     */
    public static void bindSubCategory(SQLiteStatement stmt, ExpenseSubCategory expense_subcategory) {
        stmt.bindString(1, "" + expense_subcategory.getCategoryId());
        stmt.bindString(2, "" + expense_subcategory.getId());
        stmt.bindString(3, "" + expense_subcategory.getName());
        stmt.bindString(4, "" + expense_subcategory.getIsForNsb());
    }


    /**
     * Both filters must match: cat_id "4" with forNsb "1" returns only rows stored with
     * category_id "4" and is_for_nsb "1". Item id is subcategory_id and item name
     * subcategory_name; failures are logged and what was read so far is returned.
     */
    public static ArrayList getSubCategories(String cat_id,String forNsb) {
        ArrayList<SpinnerItem> subcategoryList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String where = "category_id = ? AND is_for_nsb = ?";
            SQLiteDatabase ddb = CisDatabaseHelper.getInstance().getReadableDatabase();
            cursor = ddb.query("table_expense_subcategories", null,
                    where, new String[]{cat_id, forNsb}, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SpinnerItem subCategory = new SpinnerItem();
                    subCategory.setItem_id(cursor.getString(cursor.getColumnIndex("subcategory_id")));
                    subCategory.setItem_name(cursor.getString(cursor.getColumnIndex("subcategory_name")));
                    subcategoryList.add(subCategory);
                }
            }
        } catch (Exception e) {
            Log.d("Exception", "" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return subcategoryList;
    }

    /**
     * Same gate as for categories: only an oldVersion of 59 adds the column, filling existing rows
     * with an empty string.
     */
    public static void addIsForNsbColumn(SQLiteDatabase db,int oldVersion){
        if (oldVersion < 60 && oldVersion >= 59) {
            db.execSQL("ALTER TABLE table_expense_subcategories ADD COLUMN is_for_nsb VARCHAR DEFAULT ''");
        }
    }
}
