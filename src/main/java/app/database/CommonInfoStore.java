/*
 * Writes one CommonInfo row into the attendance_sheet table through the shared helper's insertRow,
 * and opens the writable database only when the caller passes null.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.CommonInfo;

public abstract class CommonInfoStore {

    public static void saveCommonInfo(CommonInfo info, SQLiteDatabase db) {

        CisDatabaseHelper dbh = CisDatabaseHelper.getInstance();

        if (db == null) {
            db = dbh.getWritableDatabase();
        }

        dbh.insertRow(db, "attendance_sheet", info.getContentValues(), info);

    }

}
