package tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;

import app.db.QueryHelper;
import pk.gov.valletia.cis.models.Description;

/**
 * The NSB receipt descriptions (expense heads) of the school configuration, filtered by
 * is_for_nsb when they fill a spinner.
 */
public abstract class ExpenseHeadTable {

    public static String createTableSql() {
        return "CREATE TABLE table_receipts_descs (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "desc_id VARCHAR," +
                "desc_name VARCHAR," +
                "is_for_nsb VARCHAR" +
                ")";
    }

    /**
     * The caller must have begun a transaction on db. It is marked successful only after every
     * description is written, as ExpenseCategoryTable does.
     */
    public static void insertAll(ArrayList<Description> descriptions, SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(
                "INSERT INTO table_receipts_descs (desc_id, desc_name, is_for_nsb) VALUES (?,?,?)");
        try {
            for (Description description : descriptions) {
                stmt.bindString(1, "" + description.getId());
                stmt.bindString(2, "" + description.getName());
                stmt.bindString(3, "" + description.getIsForNsb());
                stmt.execute();
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ExpenseHeadTable", "" + e.getMessage());
        } finally {
            stmt.close();
        }
    }

    /**
     * Descriptions whose is_for_nsb equals forNsb, as id and name spinner items.
     */
    public static ArrayList getExpenseHeads(String forNsb) {
        return QueryHelper.getList("SELECT desc_id, desc_name FROM table_receipts_descs WHERE is_for_nsb = ?", forNsb);
    }

    public static void addIsForNsbColumn(SQLiteDatabase db, int oldVersion) {
        // Only an upgrade from version 59 adds the column, as for the expense category tables.
        if (oldVersion < 60 && oldVersion >= 59) {
            db.execSQL("ALTER TABLE table_receipts_descs ADD COLUMN is_for_nsb VARCHAR DEFAULT ''");
        }
    }
}
