/*
 * Queues offline activities in the OfflineActivity table; each row is tied to a school, a pk_id
 * and an activity type, and its parameters are kept as one string. Activities are added by
 * insertActivity or upsertActivity, read back with queryForSchool or findFirst, and removed with
 * deleteWhere. upsertActivity calls findFirst to choose between insert and update, so repeated
 * calls for one pk_id and type change the existing entry rather than add another. Timestamps come
 * from the device clock in the yyyy-MM-dd HH:mm:ss pattern.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.OfflineActivity;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;

public abstract class OfflineActivityDao {

    public static String createTableSql() {
        // _id is the queue's own key and sets the order; pk_id is not unique here.
        return "CREATE TABLE OfflineActivity (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "pk_id INTEGER, " +
                "school_id INTEGER, " +
                "activity_type VARCHAR, " +
                "created_at VARCHAR, " +
                "activity_params VARCHAR)";
    }

    public static ArrayList<OfflineActivity> queryForSchool() {
        // The school comes from the saved "schools" preference. When that preference is unset the
        // default 0 is used, so only rows with school_id 0 match.
        String where = "school_id = " + SharedPrefs.getInt("schools", 0);
        ArrayList<OfflineActivity> activities = new ArrayList<>();
        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("OfflineActivity", null, where, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        activities.add(fromCursor(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activities;
    }

    /**
     * Ordering by _id with a limit of 1 returns the oldest matching entry, and a null where
     * matches every row. Returns null when nothing matches or when the query throws.
     */
    public static OfflineActivity findFirst(String where) {
        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            String orderBy = "_id ASC";
            Cursor cursor = db.query("OfflineActivity", null, where, null, null, null, orderBy, "1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    OfflineActivity activity = fromCursor(cursor);
                    cursor.close();
                    return activity;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static OfflineActivity fromCursor(Cursor cursor) {
        OfflineActivity activity = new OfflineActivity();
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column.
        // queryForSchool and findFirst catch it: the first returns the list built so far and the
        // second returns null.
        activity.set_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        activity.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
        activity.setSchool_id(cursor.getInt(cursor.getColumnIndexOrThrow("school_id")));
        activity.setType(cursor.getString(cursor.getColumnIndexOrThrow("activity_type")));
        activity.setParams(cursor.getString(cursor.getColumnIndexOrThrow("activity_params")));
        activity.setCreated_at(cursor.getString(cursor.getColumnIndexOrThrow("created_at")));

        return activity;
    }

    /**
     * created_at is the device's local time in the pattern yyyy-MM-dd HH:mm:ss. Returns the new
     * _id, or -1 if the insert fails.
     */
    public static long insertActivity(OfflineActivity activity, String type) {
        AppUtils.parseQueryString(activity.getParams());

        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        activity.setCreated_at(new SimpleDateFormat(dateFormat).format(new Date()));

        return CisDatabaseHelper.getInstance().getWritableDatabase().insert("OfflineActivity", null, activity.getContentValues());

    }

    /**
     * Returns the new _id (or -1) when it inserts, but the number of updated rows when it updates,
     * so 1 means different things on the two paths. activity must already carry its pk_id, which
     * together with type selects the entry.
     */
    public static long upsertActivity(OfflineActivity activity, String type) {
        String where = "pk_id = " + activity.getPk_id() + " AND activity_type = '" + type + "'";
        AppUtils.parseQueryString(activity.getParams());

        OfflineActivity preActivity = findFirst(where);

        SQLiteOpenHelper helper = CisDatabaseHelper.getInstance();
        long row = 0;
        if (preActivity == null) {
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            activity.setCreated_at(new SimpleDateFormat(dateFormat).format(new Date()));
            row = helper.getWritableDatabase().insert("OfflineActivity", null, activity.getContentValues());
        } else {
            // Keep the original creation time when replacing an existing entry. Only the entry of
            // this type is replaced: pk_ids of different tables meet in this queue.
            activity.setCreated_at(preActivity.getCreated_at());
            row = helper.getWritableDatabase().update("OfflineActivity", activity.getContentValues(), where, null);
        }

        return row;
    }

    /**
     * Returns the number of deleted rows, or 0 when the delete throws. A null where deletes every
     * entry.
     */
    public static int deleteWhere(String where) {
        try {
            SQLiteOpenHelper helper = CisDatabaseHelper.getInstance();
            return helper.getWritableDatabase().delete("OfflineActivity", where, null);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public static void migrate(SQLiteDatabase db, int oldVersion) {
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        String format = new SimpleDateFormat(dateFormat).format(new Date());
        // An upgrade from version 1 adds created_at. Existing rows take the column default, so
        // they all read the time of the migration.
        if (oldVersion < 2) {
            String sql = "ALTER TABLE OfflineActivity ADD COLUMN created_at VARCHAR DEFAULT '" + format + "'";
            db.execSQL(sql);
        }
    }
}
