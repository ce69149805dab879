package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.QueryHelper;
import pk.gov.valletia.cis.models.TeacherType;

/**
 * Teacher Type Table
 */

public abstract class TeacherTypeTable {

    /**
     * Bind TeacherType item with provided statement
     *
     * @param statement Reference of SQLiteStatement
     * @param item      Instance of TeacherType
     */
    public static void bindTeacherType(SQLiteStatement statement, TeacherType item) {

        // Indexes 1 to 6 follow the column order in insertSql. Appending "" turns a null field
        // into the text "null", because bindString rejects null.
        statement.bindString(1, item.getStt_id() + "");
        statement.bindString(2, item.getStt_name() + "");
        statement.bindString(3, item.getS_created_at() + "");
        statement.bindString(4, item.getS_created_by() + "");
        statement.bindString(5, item.getS_updated_at() + "");
        statement.bindString(6, item.getS_updated_by() + "");
    }

    /**
     * Sql statement for creating this table
     *
     * @return SQL as String
     */
    public static String createTableSql() {

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append("table_teacher_types");
        // stt_id is the primary key, so INSERT OR REPLACE overwrites a type that has the same id
        // instead of adding a second row.
        builder.append(" ("
                + "stt_id INTEGER PRIMARY KEY, "
                + "stt_name VARCHAR, "
                + "created_at VARCHAR,"
                + "created_by VARCHAR,"
                + "updated_at VARCHAR,"
                + "updated_by VARCHAR"
                + ")");

        return builder.toString();
    }

    /**
     * Load Objects;
     */
    public static ArrayList loadTeacherTypes() {

        // Only id and name are selected. The audit columns are stored but never read here.
        String sql = "SELECT stt_id, stt_name FROM  " + "table_teacher_types";

        return QueryHelper.getList(sql);
    }

    /**
     * Sql statement for inserting a row
     *
     * @return SQL as String
     */
    private static String insertSql() {

        StringBuilder builder = new StringBuilder();
        builder.append("INSERT OR REPLACE INTO ");
        builder.append("table_teacher_types");
        builder.append(" (stt_id , stt_name , created_at ,created_by ,updated_at ,updated_by ) VALUES (?,?,?,?,?,?)");

        return builder.toString();
    }

    /**
     * Save all given instances
     *
     * @param items List of TeacherType
     */
    public static void saveAll(ArrayList items, SQLiteDatabase db) {

        // get sql statement for inserting a single record
        SQLiteStatement statement = db.compileStatement(insertSql());

        //bind data from items
        try {

            // bind values from list item
            for (Object obj : items) {

                // bind specific object
                bindTeacherType(statement, (TeacherType) obj);

                // insert into database
                statement.execute();

                // clear previous binding
                statement.clearBindings();

            }
        } catch (Exception e) {

            // An exception ends the loop, and rows already executed stay in place. This method
            // neither begins nor marks a transaction.
            e.printStackTrace();

        } finally {

            // Closing in finally releases the compiled statement on both the normal and the
            // failing path.
            statement.close();

        }
    }
}
