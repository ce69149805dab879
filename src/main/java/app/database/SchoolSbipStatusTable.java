/*
 * Stores SBIP status rows for schools in table_sbip_status and maps them to and from
 * SchoolSBIPStatus objects. saveAll inserts a list through toValues inside a transaction the
 * caller has begun, getAll reads every row back through fromCursor, and updateStatus rewrites
 * sbip_status on rows picked by a raw where clause. The schema, toValues and fromCursor name the
 * same columns, and every lookup is by name, so a column change must be made in all three.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.SchoolSBIPStatus;

public abstract class SchoolSbipStatusTable {

    public static String createTableSql() {
        return "CREATE TABLE table_sbip_status (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", sbip_status VARCHAR" +
                ",school_name VARCHAR" +
                ",school_emis_code VARCHAR" +
                ",school_idFk VARCHAR" +
                ",markaz_idFk VARCHAR" +
                ",tehsil_idFk VARCHAR" +
                ",district_idFk VARCHAR" +
                ")";
    }

    /**
     * Rows come back unfiltered, in whatever order SQLite returns. An empty table gives an empty
     * list, while any exception gives null.
     */
    public static ArrayList getAll() {
        ArrayList<SchoolSBIPStatus> arrayList = new ArrayList<SchoolSBIPStatus>();
        try {
            SQLiteDatabase database = CisDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = database.query("table_sbip_status", null, null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SchoolSBIPStatus status = fromCursor(cursor);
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
     * Each element is cast to SchoolSBIPStatus and inserted as a new row, so repeating a list
     * stores duplicates. The caller must have begun a transaction on database and must end it,
     * since this method only marks it successful; a cast or insert exception skips that mark.
     */
    public static void saveAll(ArrayList statusList, SQLiteDatabase database) {
        try {
            for (int i = 0; i < statusList.size(); i++) {
                SchoolSBIPStatus status = (SchoolSBIPStatus) statusList.get(i);
                database.insert("table_sbip_status", null, toValues(status));
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sbip_status is changed. whereClause is used as raw SQL with no bound arguments, and a
     * null clause changes every row.
     */
    public static void updateStatus(String whereClause, SQLiteDatabase database, String newStatus) {
        try {
            ContentValues values = new ContentValues();
            values.put("sbip_status", newStatus);
            database.update("table_sbip_status", values, whereClause, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the row the cursor is on without moving or closing it; all eight schema columns must
     * be present.
     */
    public static SchoolSBIPStatus fromCursor(Cursor cursor) {
        SchoolSBIPStatus status = new SchoolSBIPStatus();

        status.setLocalDbId(cursor.getLong(cursor.getColumnIndex("pk_id")));
        status.setDistrict_id(cursor.getString(cursor.getColumnIndex("district_idFk")));
        status.setTehsil_id(cursor.getString(cursor.getColumnIndex("tehsil_idFk")));
        status.setMarkaz_id(cursor.getString(cursor.getColumnIndex("markaz_idFk")));
        status.setSchool_id(cursor.getString(cursor.getColumnIndex("school_idFk")));
        status.setSchoolEmisCode(cursor.getString(cursor.getColumnIndex("school_emis_code")));
        status.setSchoolName(cursor.getString(cursor.getColumnIndex("school_name")));
        status.setStatus(cursor.getString(cursor.getColumnIndex("sbip_status")));

        return status;
    }

    /**
     * pk_id is omitted so SQLite assigns it on insert.
     */
    private static ContentValues toValues(SchoolSBIPStatus scSBIPStatus) {
        ContentValues values = new ContentValues();
        values.put("sbip_status", scSBIPStatus.getStatus());
        values.put("school_name", scSBIPStatus.getSchoolName());
        values.put("school_emis_code", scSBIPStatus.getSchoolEmisCode());
        values.put("school_idFk", scSBIPStatus.getSchool_id());
        values.put("markaz_idFk", scSBIPStatus.getMarkaz_id());
        values.put("tehsil_idFk", scSBIPStatus.getTehsil_id());
        values.put("district_idFk", scSBIPStatus.getDistrict_id());

        return values;
    }
}
