/*
 * Builds, fills and rebuilds the class_summary table. Its schema, insert SQL and loading all come
 * from StudentTablesSchema under that one table name. Rows are written only through insertAll,
 * which reuses one compiled statement for a whole list.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;

import pk.gov.valletia.cis.models.AEOSummary;
import pk.gov.valletia.cis.models.Summary;

public abstract class ClassSummaryTable {

    public static void recreateTable(SQLiteDatabase db) {
        try {
            // A failed drop is printed and ignored, and the create below runs anyway; the create
            // is not guarded, so its failure reaches the caller.
            db.execSQL("DROP TABLE IF EXISTS class_summary");
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.execSQL(createTableSql());
    }

    public static String createTableSql() {
        return StudentTablesSchema.createTableSqlFor("class_summary");
    }

    private static String insertSql() {
        return StudentTablesSchema.insertSqlFor("class_summary");
    }

    public static ArrayList loadSummaries(String whereClause) {
        return StudentTablesSchema.loadSummariesFor(whereClause, "class_summary");
    }

    public static void insertAll(ArrayList summaries, SQLiteDatabase db) {
        SQLiteStatement insertStatement = db.compileStatement(insertSql());
        try {
            Iterator st = summaries.iterator();
            while (st.hasNext()) {
                Summary summary = (Summary) st.next();
                // Each element must be an AEOSummary. Any other type throws here and ends the
                // loop, and rows already executed stay written.
                StudentTablesSchema.bindSummary(insertStatement, (AEOSummary) summary);
                insertStatement.execute();
                insertStatement.clearBindings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            insertStatement.close();
        }
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion) {
        // Only upgrades from versions 15 or 17 rebuild the table and discard its rows; every other
        // old version leaves it unchanged.
        if (oldVersion == 15 || oldVersion == 17) {
            try {
                db.execSQL("DROP TABLE IF EXISTS class_summary");
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.execSQL(createTableSql());
        }
    }
}
