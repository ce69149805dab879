/*
 * Keeps NSB expenditure records in table_nsb_expenditures, keyed locally by pk_id and also by a
 * unique sna_id. toContentValues and bindStatement feed writes, fromCursor turns rows back into
 * NsbExpense objects, and the queries read through the shared CisDatabaseHelper instance. Bulk
 * loads go through insertAll, which uses a compiled INSERT OR REPLACE statement inside a
 * transaction the caller owns; single records use insert and update. The year-based reads and
 * deletes select the July-to-June span that ends in the given year by comparing sna_date as text.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.NsbExpense;

public abstract class NsbExpenseDao {

    /**
     * There are twelve placeholders: 1 is pk_id, and 2 to 12 follow the order that bindStatement
     * uses. Because sna_id is UNIQUE, OR REPLACE deletes any existing row with the same sna_id
     * before it inserts the new one.
     */
    private static String insertStatementSql = "INSERT OR REPLACE INTO table_nsb_expenditures " +
            "(pk_id,sna_id ,sna_amount ,sna_voucher , sna_description , sna_transfer_type , sna_cheque_type , sna_cheque_number , sna_category , sna_sub_category , sna_status ," +
            " sna_date ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * sna_status is the only INTEGER column. Amounts and dates are text, so range checks on
     * sna_date rely on string order.
     */
    public static String createTableSql() {
        return "CREATE TABLE table_nsb_expenditures (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "sna_id VARCHAR UNIQUE ," +
                "sna_amount VARCHAR," +
                "sna_voucher VARCHAR," +
                "sna_description VARCHAR," +
                "sna_transfer_type VARCHAR," +
                "sna_cheque_type VARCHAR," +
                "sna_cheque_number VARCHAR," +
                "sna_category VARCHAR," +
                "sna_sub_category VARCHAR," +
                "sna_status INTEGER," +
                "sna_date VARCHAR" +
                ")";
    }

    /**
     * pk_id is not included, so insert lets SQLite assign it and update leaves it unchanged.
     */
    public static ContentValues toContentValues(NsbExpense expense) {
        ContentValues values = new ContentValues();

        values.put("sna_id", expense.getServerId());
        values.put("sna_amount", expense.getAmount());
        values.put("sna_voucher", expense.getVoucherNumber());
        values.put("sna_description", expense.getDescription());
        values.put("sna_transfer_type", expense.getTransferType());
        values.put("sna_cheque_type", expense.getChequeType());
        values.put("sna_cheque_number", expense.getChequeNumber());
        values.put("sna_category", expense.getCategory());
        values.put("sna_sub_category", expense.getSubCategory());
        values.put("sna_date", expense.getDate());
        values.put("sna_status", expense.getStatus());

        return values;
    }

    /**
     * Index 1 (pk_id) is never bound, so it stays NULL and SQLite gives the row a fresh pk_id. A
     * replaced row therefore gets a new local id as well. A null getter binds SQL NULL, the other
     * values bind as text, and status binds as an integer into the INTEGER column.
     */
    public static void bindStatement(SQLiteStatement statement, NsbExpense expense) {

        DatabaseUtils.bindObjectToProgram(statement, 2, expense.getServerId());
        DatabaseUtils.bindObjectToProgram(statement, 3, expense.getAmount());
        DatabaseUtils.bindObjectToProgram(statement, 4, expense.getVoucherNumber());
        DatabaseUtils.bindObjectToProgram(statement, 5, expense.getDescription());
        DatabaseUtils.bindObjectToProgram(statement, 6, expense.getTransferType());
        DatabaseUtils.bindObjectToProgram(statement, 7, expense.getChequeType());
        DatabaseUtils.bindObjectToProgram(statement, 8, expense.getChequeNumber());
        DatabaseUtils.bindObjectToProgram(statement, 9, expense.getCategory());
        DatabaseUtils.bindObjectToProgram(statement, 10, expense.getSubCategory());
        DatabaseUtils.bindObjectToProgram(statement, 11, expense.getStatus());
        DatabaseUtils.bindObjectToProgram(statement, 12, expense.getDate());
    }

    /**
     * For year 2024 the bounds are 2023-06-30 and 2024-07-01, both exclusive. For sna_date stored
     * as yyyy-MM-dd text, the rows deleted therefore run from 2023-07-01 to 2024-06-30. The count
     * returned by delete is not passed on.
     */
    public static void deleteForYear(int year) {
        String startDate = (year - 1) + "-06-30";
        String endDate = (year) + "-07-01";

        String where = "sna_date > '" + startDate + "'" + " AND sna_date < '" + endDate + "'";
        CisDatabaseHelper.getInstance().getReadableDatabase().delete("table_nsb_expenditures", where, null);
    }

    public static NsbExpense fromCursor(Cursor cursor) {
        NsbExpense expense = new NsbExpense();

        expense.setLocalDbId(cursor.getInt(cursor.getColumnIndex("pk_id")));
        expense.setServerId(cursor.getString(cursor.getColumnIndex("sna_id")));
        expense.setAmount(cursor.getString(cursor.getColumnIndex("sna_amount")));
        expense.setDate(cursor.getString(cursor.getColumnIndex("sna_date")));
        expense.setVoucherNumber(cursor.getString(cursor.getColumnIndex("sna_voucher")));
        expense.setDescription(cursor.getString(cursor.getColumnIndex("sna_description")));
        expense.setTransferType(cursor.getString(cursor.getColumnIndex("sna_transfer_type")));
        expense.setChequeType(cursor.getString(cursor.getColumnIndex("sna_cheque_type")));
        expense.setChequeNumber(cursor.getString(cursor.getColumnIndex("sna_cheque_number")));
        expense.setCategory(cursor.getString(cursor.getColumnIndex("sna_category")));
        expense.setSubCategory(cursor.getString(cursor.getColumnIndex("sna_sub_category")));
        // A NULL sna_status reads as 0 through getInt.
        expense.setStatus(cursor.getInt(cursor.getColumnIndex("sna_status")));

        return expense;
    }

    /**
     * Uses the same date window as deleteForYear, limited to rows whose sna_status is 0; SQLite
     * converts the text '0' to an integer when comparing it with the INTEGER column. Returns null,
     * not an empty list, when anything throws, so callers must check for null.
     */
    public static ArrayList<NsbExpense> queryUnsyncedByYear(int year) {
        ArrayList<NsbExpense> expenses = new ArrayList<>();

        String startDate = (year - 1) + "-06-30";
        String endDate = (year) + "-07-01";

        String where = "sna_date > '" + startDate + "'" + " AND sna_date < '" + endDate + "'" + " AND sna_status = '0'";
        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("table_nsb_expenditures", null, where, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    expenses.add(fromCursor(cursor));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            expenses = null;
        }
        return expenses;
    }

    /**
     * pkId is bound as a selection argument. Returns null when no row matches or when the query
     * throws.
     */
    public static NsbExpense findById(String pkId) {
        NsbExpense expense = null;
        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("table_nsb_expenditures", null,
                    "pk_id = ?", new String[]{pkId}, null, null, null, null);
            if (cursor.moveToFirst()) {
                expense = fromCursor(cursor);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expense;
    }

    /**
     * The caller must have begun a transaction on db and must end it. If any row throws,
     * setTransactionSuccessful is skipped, so ending the transaction rolls back every row written
     * in this call. clearBindings resets the statement between rows, and the finally block closes
     * it on both paths.
     */
    public static void insertAll(ArrayList<NsbExpense> expenses, SQLiteDatabase db) {
        SQLiteStatement statement = db.compileStatement(insertStatementSql);

        try {
            for (NsbExpense expense : expenses) {
                bindStatement(statement, expense);
                statement.execute();
                statement.clearBindings();
            }
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            statement.close();
        }
    }

    /**
     * On success the new pk_id is stored back into expense. db.insert returns -1 instead of
     * throwing when a row fails, for example on a duplicate sna_id, and that -1 is then stored as
     * the local id.
     */
    public static void insert(NsbExpense expense, SQLiteDatabase db) {
        try {
            long id = db.insert("table_nsb_expenditures", null, toContentValues(expense));
            expense.setLocalDbId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void migrate(SQLiteDatabase db, int oldVersion) {
        // The table is created only when upgrading from exactly version 24.
        if (oldVersion == 24) {
            db.execSQL(createTableSql());
        }
    }

    /**
     * Matches the row by the expense's local id and overwrites every mapped column, including
     * sna_id and sna_status. No row changes if none has that pk_id.
     */
    public static void update(NsbExpense expense, SQLiteDatabase db) {
        try {
            db.update("table_nsb_expenditures", toContentValues(expense),
                    "pk_id = ?", new String[]{expense.getLocalDbId() + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
