package tables;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.db.QueryHelper;

/**
 * The misc_summary table of schema version 73: id and name rows. Nothing in this build writes
 * it; getMiscSummaries reads what it holds.
 */
public abstract class MiscSummaryTable {

    public static String createTableSql() {
        return "CREATE TABLE misc_summary (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id VARCHAR, " +
                "name VARCHAR)";
    }

    /**
     * The table came with version 73; older installs get it created empty.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 73) {
            db.execSQL(createTableSql());
        }
    }

    public static ArrayList getMiscSummaries() {
        return QueryHelper.getList("SELECT id, name FROM misc_summary");
    }
}
