/*
 * Keeps table_designation, which holds a designation id and name, minimum and maximum grades for
 * the designation and for teachers, and audit columns. insertDesignations writes records with one
 * compiled ten-parameter INSERT OR REPLACE filled by bindDesignation, replacing any row whose
 * std_id is already stored. getDesignations reads full records through the readable database from
 * CisDatabaseHelper, while getDesignationSummaries reads only id and name sorted by name.
 * upgradeGradeColumns adds the four grade columns to databases from before them.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import pk.gov.valletia.cis.models.Designation;

public abstract class DesignationTable {
    /*---------------------------- Table creates ---------------------------------*/
    public static String getCreateTableQuery() {
        return "CREATE TABLE " + "table_designation" + " ("
                + "std_id" + " VARCHAR PRIMARY KEY, "
                + "std_name" + " VARCHAR, "
                + "std_min_grade" + " VARCHAR, "
                + "std_max_grade" + " VARCHAR, "
                + "std_teacher_min_grade" + " VARCHAR, "
                + "std_teacher_max_grade" + " VARCHAR, "
                + "created_at" + " VARCHAR,"
                + "created_by" + " VARCHAR,"
                + "updated_at" + " VARCHAR,"
                + "updated_by" + " VARCHAR)";
    }

    /*---------------------------- Queries ---------------------------------*/

    private static String getInsertQuery() {
        // This column order differs from the table definition: the audit columns come before the
        // grade columns. bindDesignation's indexes follow this list, not the CREATE statement.
        return "INSERT OR REPLACE INTO " + "table_designation" +
                " (" +
                "std_id" + " , " +
                "std_name" + " , " +
                "created_at" + " ," +
                "created_by" + " ," +
                "updated_at" + " ," +
                "updated_by" + " ," +
                "std_min_grade" + " ," +
                "std_max_grade" + " ," +
                "std_teacher_min_grade" + " ," +
                "std_teacher_max_grade" + " " +
                ") VALUES " +
                "(?,?,?,?,?,?,?,?,?,?)";
    }

    /*---------------------------- Save Queries ---------------------------------*/


    public static void insertDesignations(ArrayList<Designation> objects, SQLiteDatabase db) {
        // One statement serves the whole list and is reset by clearBindings for each record. The
        // first exception stops the loop and is only printed, leaving the earlier records written.
        SQLiteStatement statement = db.compileStatement(getInsertQuery());

        try {
            for (Designation object : objects) {

                bindDesignation(statement, object);

                statement.execute();
                statement.clearBindings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            statement.close();
        }
    }

    /*---------------------------- Bindings ---------------------------------*/
    public static void bindDesignation(SQLiteStatement statement, Designation object) {
        // Grade values are concatenated into text like the rest. A null grade is therefore stored
        // as the text "null", and getDesignations reads that text back rather than null.
        statement.bindString(1, "" + object.getStd_id());
        statement.bindString(2, "" + object.getStd_name());
        statement.bindString(3, "" + object.getS_created_at());
        statement.bindString(4, "" + object.getS_created_by());
        statement.bindString(5, "" + object.getS_updated_at());
        statement.bindString(6, "" + object.getS_updated_by());
        statement.bindString(7, "" + object.getMin_grade());
        statement.bindString(8, "" + object.getMax_grade());
        statement.bindString(9, "" + object.getMin_teacher_grade());
        statement.bindString(10, "" + object.getMax_teacher_grade());
    }

    /**
     * Reads all columns with no ordering, so rows come back in whatever order SQLite returns them.
     * The audit columns are not copied into the Designation objects. The result is an empty list
     * for an empty table and null if any step throws.
     */
    public static ArrayList getDesignations() {
        Designation designation;
        ArrayList<Designation> designationArray = new ArrayList<>();
        try {
            Cursor cursor;
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            cursor = db.query(
                    "table_designation",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            );
            /* If cursor is not Equal to Null then fetching all data from db */
            if (cursor != null) {
                // moveToNext starts from the position before the first row and visits each row
                // once, returning false at the end. An empty table therefore leaves the loop at
                // once.
                while (cursor.moveToNext()) {
                    /* Initializing Designation Object When we Move Next */
                    designation = new Designation();
                    designation.setStd_id(cursor.getString(cursor.getColumnIndex("std_id")));
                    designation.setStd_name(cursor.getString(cursor.getColumnIndex("std_name")));
                    designation.setMin_grade(cursor.getString(cursor.getColumnIndex("std_min_grade")));
                    designation.setMax_grade(cursor.getString(cursor.getColumnIndex("std_max_grade")));
                    designation.setMin_teacher_grade(cursor.getString(cursor.getColumnIndex("std_teacher_min_grade")));
                    designation.setMax_teacher_grade(cursor.getString(cursor.getColumnIndex("std_teacher_max_grade")));
                    /* After Binding data We Add that Designation to the list */
                    designationArray.add(designation);
                }
                cursor.close();
            }
            return designationArray;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only id and name are selected, sorted ascending by name. If QueryHelper throws, the
     * exception is printed and null is returned.
     */
    public static ArrayList getDesignationSummaries() {
        /* Using QueryHelper getting data according to query */
        try {
            return QueryHelper.getList(
                    "SELECT " +
                            "std_id" + ", " +
                            "std_name" +
                            " FROM  " + "table_designation" +
                            " ORDER BY " + "std_name" + " ASC"
            );
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    public static void upgradeGradeColumns(SQLiteDatabase db, int oldVersion) {
        // Both checks skip versions below 5. Versions 5 to 43 get both pairs of columns, version
        // 44 gets only the teacher pair, and version 45 or later gets nothing; for example,
        // oldVersion 44 runs only the second block.
        if (oldVersion < 44 && oldVersion >= 5) {
            // ALTER TABLE fails if the column already exists. Nothing here catches that, so the
            // error reaches the caller of the upgrade.
            db.execSQL("ALTER TABLE " + "table_designation" + " ADD COLUMN " + "std_min_grade" + " VARCHAR ");
            db.execSQL("ALTER TABLE " + "table_designation" + " ADD COLUMN " + "std_max_grade" + " VARCHAR ");
        }
        if (oldVersion < 45 && oldVersion >= 5) {
            db.execSQL("ALTER TABLE " + "table_designation" + " ADD COLUMN " + "std_teacher_min_grade" + " VARCHAR ");
            db.execSQL("ALTER TABLE " + "table_designation" + " ADD COLUMN " + "std_teacher_max_grade" + " VARCHAR ");
        }
    }
}
