/*
 * Stores expense categories and returns those matching an is_for_nsb value as SpinnerItem entries
 * for a picker. insertAll writes through the caller's database and transaction, binding each
 * category with bindCategory, while getCategories opens a readable database of its own.
 * addIsForNsbColumn is the schema step that adds is_for_nsb to tables created without it.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.ExpenseCategory;
import pk.gov.valletia.cis.models.SpinnerItem;

public abstract class ExpenseCategoryTable {

    public static String getCreateTableSql() {
        String sql = "CREATE TABLE table_expense_categories (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "category_id VARCHAR," +
                "category_name VARCHAR," +
                "is_for_nsb VARCHAR" +
                ")";
        return sql;
    }

    /**
     * pk_id is left out, so each insert gets a new row id and nothing else is unique; loading the
     * same categories twice stores them twice.
     */
    private static String getInsertSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT OR REPLACE INTO ");
        sql.append("table_expense_categories ");
        sql.append("(");
        sql.append("category_id , ");
        sql.append("category_name , ");
        sql.append("is_for_nsb ");
        sql.append(") ");
        sql.append("VALUES (?,?,?)");
        return sql.toString();
    }

    /**
     * Must run inside a transaction the caller began: it marks that transaction successful after
     * the last row, and the caller ends it. If a row fails, the loop stops, the error is logged
     * and the transaction is not marked.
     */
    public static void insertAll(ArrayList<ExpenseCategory> expenseCategories, SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(getInsertSql());
        try {
            for (ExpenseCategory expense_category : expenseCategories) {
                bindCategory(stmt, expense_category);
                stmt.execute();
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ExpenseCategoriesTable", e.getMessage());
        } finally {
            stmt.close();
        }
    }

    /**
     * Prefixing "" turns each value into text, so a null getter result is stored as the string
     * "null" instead of reaching bindString as null; an id of 7 is stored as "7".
     */
    public static void bindCategory(SQLiteStatement stmt, ExpenseCategory expense_category) {
        stmt.bindString(1, "" + expense_category.getId());
        stmt.bindString(2, "" + expense_category.getName());
        stmt.bindString(3, "" + expense_category.getIsForNsb());
    }

    /**
     * Returns a raw list of SpinnerItem whose item id is category_id and item name is
     * category_name. Rows that got the empty default from addIsForNsbColumn match only when forNsb
     * is the empty string. Errors are logged and the items read so far are returned.
     */
    public static ArrayList getCategories(String forNsb) {
        String where = "is_for_nsb = ?";
        ArrayList<SpinnerItem> categoryList = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase ddb = CisDatabaseHelper.getInstance().getReadableDatabase();
            cursor = ddb.query("table_expense_categories", null,
                    where, new String[]{forNsb}, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SpinnerItem category = new SpinnerItem();
                    category.setItem_id(cursor.getString(cursor.getColumnIndex("category_id")));
                    category.setItem_name(cursor.getString(cursor.getColumnIndex("category_name")));
                    categoryList.add(category);
                }
            }
        } catch (Exception e) {
            Log.d("Exception", "" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return categoryList;
    }

    /**
     * Runs only when oldVersion is exactly 59, the only int in this range; from 58 or 60 nothing
     * happens. Existing rows get an empty is_for_nsb.
     */
    public static void addIsForNsbColumn(SQLiteDatabase db,int oldVersion){
        if (oldVersion < 60 && oldVersion >= 59) {
            db.execSQL("ALTER TABLE table_expense_categories ADD COLUMN is_for_nsb VARCHAR DEFAULT ''");
        }
    }
}
