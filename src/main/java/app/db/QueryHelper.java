package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import pk.gov.valletia.cis.models.CommonInfo;
import pk.gov.valletia.cis.models.SpinnerItem;

/**
 * Query and save steps the table classes share. Like the table classes, it takes WHERE clauses and
 * SELECT statements as the callers build them.
 */
public abstract class QueryHelper {

    /**
     * All columns of the rows of table that match where (null matches every row), in orderBy
     * order (null for none). The caller closes the cursor.
     */
    public static Cursor query(String table, String where, String orderBy) {
        SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
        return db.query(table, null, where, null, null, null, orderBy, null);
    }

    /**
     * Runs sql with the values of its ? placeholders and turns each row into a SpinnerItem: the
     * first column is the id, the second the name.
     */
    public static ArrayList getList(String sql, String... args) {
        ArrayList<SpinnerItem> items = new ArrayList<>();
        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                items.add(new SpinnerItem(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * Updates the row that selectSql finds with the record's column values, keeping that row's
     * pk_id, or inserts the record as a new row when selectSql finds none. A null db uses the
     * helper's writable database.
     */
    public static void insertOrUpdate(CommonInfo record, String selectSql, String table, SQLiteDatabase db) {
        CisDatabaseHelper helper = CisDatabaseHelper.getInstance();
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        Cursor cursor = db.rawQuery(selectSql, null);
        try {
            if (cursor.moveToFirst()) {
                record.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
                helper.updateRow(db, table, record.getContentValues(), record);
            } else {
                helper.insertRow(db, table, record.getContentValues(), record);
            }
        } finally {
            cursor.close();
        }
    }
}
