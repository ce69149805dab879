package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.models.CouncilMeetingModel;

/**
 * The school council meetings of the current school, one row per meeting id, each kept as the
 * JSON text of the meeting as the server sent it.
 */
public abstract class CouncilMeetingTable {

    public static String createTableSql() {
        return "CREATE TABLE COUNCIL_MEETING (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "scm_id VARCHAR UNIQUE, " +
                "school_idFk VARCHAR, " +
                "data VARCHAR)";
    }

    /**
     * Stores the meeting for the current school, replacing the stored one of the same id.
     */
    public static void insert(CouncilMeetingModel meeting, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("scm_id", meeting.getScm_id());
        values.put("school_idFk", "" + SharedPrefs.getInt("schools", 0));
        values.put("data", new Gson().toJson(meeting));
        db.insertWithOnConflict("COUNCIL_MEETING", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The meetings of the current school in the order they were stored.
     */
    public static ArrayList getMeetings() {
        ArrayList<CouncilMeetingModel> meetings = new ArrayList<>();
        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("COUNCIL_MEETING",
                new String[]{"data"}, "school_idFk = ?", new String[]{"" + SharedPrefs.getInt("schools", 0)},
                null, null, "pk_id ASC");
        try {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                meetings.add(gson.fromJson(cursor.getString(0), CouncilMeetingModel.class));
            }
        } finally {
            cursor.close();
        }
        return meetings;
    }
}
