/*
 * Creates the enrollment target table, writes target rows into it in bulk and reads them back as
 * EnrollTargetModel objects, optionally cut to the first rows for a school type. insertAll
 * compiles the statement from getInsertSql once and reuses it for every model through
 * bindEnrollTarget, clearing bindings between rows. insertAll writes through the database handle
 * its caller passes in, while getEnrollTargets opens its own readable database from
 * CisDatabaseHelper.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.EnrollTargetModel;

public abstract class EnrollTargetTable {
    public static String getCreateTableSql() {
        return createTableSql("table_enrollment_target");
    }

    /**
     * The parameter is used as the table name, so the same column layout can be created under
     * another name; getCreateTableSql passes the standard one.
     */
    public static String createTableSql(String table_enrollment_target) {
        String sql = "CREATE TABLE " + table_enrollment_target + " (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "class_id VARCHAR, " +
                "input_target VARCHAR, " +
                "min_target VARCHAR)";
        return sql;
    }

    public static String getInsertSql() {
        return insertSql("table_enrollment_target");
    }

    /**
     * pk_id is named in the column list, and a NULL there makes SQLite assign a new automatic row
     * id, so with pk_id never bound INSERT OR REPLACE adds rows rather than replacing them.
     */
    public static String insertSql(String table) {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT OR REPLACE INTO ");
        sql.append(table + " ");
        sql.append("(");
        sql.append("pk_id , ");
        sql.append("class_id , ");
        sql.append("input_target , ");
        sql.append("min_target ");
        sql.append(") ");
        sql.append("VALUES (?,?,?,?)");

        return sql.toString();
    }

    /**
     * Does not mark any transaction successful, so a caller's transaction must be marked by the
     * caller. An exception stops the loop and is printed, and rows already executed are not undone
     * here.
     */
    public static void insertAll(List<EnrollTargetModel> targets, SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(getInsertSql());
        try {
            for (EnrollTargetModel target : targets) {
                bindEnrollTarget(stmt, target);
                stmt.execute();
                // Clearing keeps one row's values from carrying over to the next; position 1 stays
                // NULL throughout.
                stmt.clearBindings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stmt.close();
        }
    }

    // pk_id is left unbound so the row id is assigned automatically
    public static void bindEnrollTarget(SQLiteStatement stmt, EnrollTargetModel object) {
        stmt.bindString(2, object.getClassId());
        stmt.bindString(3, object.getInputTarget());
        stmt.bindString(4, object.getMinTarget());
    }

    public static ArrayList<EnrollTargetModel> getEnrollTargets(String tgType) {
        ArrayList<EnrollTargetModel> targets = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            // Reads the whole table in its stored order, so the rows kept for a school type are
            // the first ones returned.
            cursor = db.query("table_enrollment_target", null, null, null, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                // Some target types read only the first rows
                for (int a = 0; a < cursor.getCount(); a++) {
                    // Primary keeps rows 0–5 (6 rows), Middle keeps rows 0–8 (9 rows) and High
                    // keeps rows 0–10 (11 rows). Any other type keeps every row.
                    if (tgType.contentEquals(Constants.SCHOOL_TYPE_PRIMARY) && a > 5) continue;
                    if (tgType.contentEquals(Constants.SCHOOL_TYPE_MIDDLE) && a > 8) continue;
                    if (tgType.contentEquals(Constants.SCHOOL_TYPE_HIGH) && a > 10) continue;
                    // The cursor starts before row 0, so moving first and then reading gives row a
                    // on iteration a; skipped iterations never move it, which ends reading at the
                    // cut. Example: Primary with 8 rows reads rows 0 to 5, and iterations 6 and 7
                    // do nothing.
                    cursor.moveToNext();

                    EnrollTargetModel data = new EnrollTargetModel();
                    data.setClassId(cursor.getString(cursor.getColumnIndexOrThrow("class_id")));
                    data.setInputTarget(cursor.getString(cursor.getColumnIndexOrThrow("input_target")));
                    data.setMinTarget(cursor.getString(cursor.getColumnIndexOrThrow("min_target")));

                    targets.add(data);
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // Never null: a failing query leaves the list empty or holding the rows read before the
        // error.
        return targets;
    }
}
