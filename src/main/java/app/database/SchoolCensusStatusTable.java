/*
 * Stores census status rows for schools in the table_census_status SQLite table and maps them to
 * and from SchoolCensusStatus objects. upgrade runs the createTableSql schema. saveAll writes a
 * list through toValues inside a transaction the caller has begun, getAll reads every row back
 * through fromCursor, and updateStatus rewrites the status of rows picked by a raw where clause.
 * Columns are looked up by name, so the schema, toValues and fromCursor must use the same names.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.SchoolCensusStatus;

public abstract class SchoolCensusStatusTable {

    public static String createTableSql() {
        return "CREATE TABLE table_census_status (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", census_status VARCHAR" +
                ",school_name VARCHAR" +
                ",school_emis_code VARCHAR" +
                ",census_submission_date VARCHAR" +
                ",school_idFk VARCHAR" +
                ",markaz_idFk VARCHAR" +
                ",tehsil_idFk VARCHAR" +
                ",district_idFk VARCHAR" +
                ")";
    }

    /**
     * Creates the table only when upgrading from exactly version 26; any other old version runs no
     * statement here.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion == 26) {
            db.execSQL(createTableSql());
        }
    }

    /**
     * Rows come back unfiltered, in whatever order SQLite returns. An empty table gives an empty
     * list, but any exception gives null, so callers must handle both.
     */
    public static ArrayList getAll() {
        ArrayList<SchoolCensusStatus> arrayList = new ArrayList<SchoolCensusStatus>();
        try {
            SQLiteDatabase database = CisDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = database.query("table_census_status", null, null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SchoolCensusStatus status = fromCursor(cursor);
                    arrayList.add(status);

                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return arrayList;
    }

    /**
     * Each element is cast to SchoolCensusStatus and inserted as a new row, so saving the same
     * list twice stores duplicates. The caller must have begun a transaction on database and must
     * also end it, since this method only marks it successful; an exception skips that mark.
     */
    public static void saveAll(ArrayList statusList, SQLiteDatabase database) {
        try {
            for (int i = 0; i < statusList.size(); i++) {
                SchoolCensusStatus status = (SchoolCensusStatus) statusList.get(i);
                database.insert("table_census_status", null, toValues(status));
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * whereClause is raw SQL with no bound arguments, so any values must already be written into
     * it, and a null clause changes every row. Only census_status is set.
     */
    public static void updateStatus(String whereClause, SQLiteDatabase database, String newStatus) {
        try {
            ContentValues values = new ContentValues();
            values.put("census_status", newStatus);
            database.update("table_census_status", values, whereClause, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the row the cursor is already on, which needs all nine columns of createTableSql, and
     * neither moves nor closes the cursor.
     */
    public static SchoolCensusStatus fromCursor(Cursor cursor) {
        SchoolCensusStatus status = new SchoolCensusStatus();

        status.setLocalDbId(cursor.getLong(cursor.getColumnIndex("pk_id")));
        status.setDistrict_id(cursor.getString(cursor.getColumnIndex("district_idFk")));
        status.setTehsil_id(cursor.getString(cursor.getColumnIndex("tehsil_idFk")));
        status.setMarkaz_id(cursor.getString(cursor.getColumnIndex("markaz_idFk")));
        status.setSchool_id(cursor.getString(cursor.getColumnIndex("school_idFk")));
        status.setSchoolEmisCode(cursor.getString(cursor.getColumnIndex("school_emis_code")));
        status.setSchoolName(cursor.getString(cursor.getColumnIndex("school_name")));
        status.setStatus(cursor.getString(cursor.getColumnIndex("census_status")));
        status.setDateOfSubmission(cursor.getString(cursor.getColumnIndex("census_submission_date")));

        return status;
    }

    /**
     * pk_id is left out so SQLite assigns it on insert.
     */
    private static ContentValues toValues(SchoolCensusStatus scStatus) {
        ContentValues values = new ContentValues();
        values.put("census_status", scStatus.getStatus());
        values.put("school_name", scStatus.getSchoolName());
        values.put("school_emis_code", scStatus.getSchoolEmisCode());
        values.put("census_submission_date", scStatus.getDateOfSubmission());
        values.put("school_idFk", scStatus.getSchool_id());
        values.put("markaz_idFk", scStatus.getMarkaz_id());
        values.put("tehsil_idFk", scStatus.getTehsil_id());
        values.put("district_idFk", scStatus.getDistrict_id());

        return values;
    }
}
