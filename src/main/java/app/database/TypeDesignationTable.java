/*
 * Creates table_teacher_types_designation and writes TypeDesignation rows into it through one
 * compiled INSERT OR REPLACE that binds all seven columns. Because sttd_id is the primary key and
 * is bound here, inserting an id that already exists replaces the old row instead of adding a new
 * one.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import pk.gov.valletia.cis.models.TypeDesignation;

public abstract class TypeDesignationTable {

    public static void bindTypeDesignation (SQLiteStatement stmt, TypeDesignation item){

        // Concatenating with "" turns every value into text, so a number 7 is bound as "7" and a
        // null getter becomes "null" instead of making bindString throw.
        stmt.bindString(1, "" + item.getSttd_id());
        stmt.bindString(2, "" + item.getSttd_type_idFk());
        stmt.bindString(3, "" + item.getSttd_designation_idFk());
        stmt.bindString(4, "" + item.getS_created_at());
        stmt.bindString(5, "" + item.getS_created_by());
        stmt.bindString(6, "" + item.getS_updated_at());
        stmt.bindString(7, "" + item.getS_updated_by());

    }

    public static String getCreateTableSql(){
        return "CREATE TABLE table_teacher_types_designation (" +
                "sttd_id VARCHAR PRIMARY KEY, " +
                "sttd_type_idFk VARCHAR, " +
                "sttd_designation_idFk VARCHAR, " +
                "created_at VARCHAR," +
                "created_by VARCHAR," +
                "updated_at VARCHAR," +
                "updated_by VARCHAR)";
    }

    private static String getInsertSql() {
        // Placeholder 1 is the primary key sttd_id, so INSERT OR REPLACE matches existing rows by
        // that id.
        return "INSERT OR REPLACE INTO table_teacher_types_designation (" +
                "sttd_id , " +
                "sttd_type_idFk , " +
                "sttd_designation_idFk , " +
                "created_at ," +
                "created_by ," +
                "updated_at ," +
                "updated_by " +
                ") VALUES (?,?,?,?,?,?, ?)";
    }

    public static void insertTypeDesignations(ArrayList<TypeDesignation> typeDesignations, SQLiteDatabase db) {

        // One statement is compiled for the whole list. The first failure ends the loop, leaving
        // earlier rows written, and finally closes the statement.
        SQLiteStatement stmt = db.compileStatement(getInsertSql());

        try {
            for (TypeDesignation typeDesignation : typeDesignations){
                bindTypeDesignation(stmt, typeDesignation);
                stmt.execute();
                stmt.clearBindings();
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            stmt.close();
        }
    }

}
