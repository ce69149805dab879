package pk.gov.valletia.cis.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.AppTestCase;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.services.RockstarSyncService;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the sync and offline-queue tests: the sync results broadcast so far, running the sync
 * service the app started (as the host would), switching the connection, reading SQLite and the
 * stand-in server's rows.
 */
public abstract class SyncTestCase extends AppTestCase {

    /** The ACTION_SYNC_RESULT broadcasts received since the test began. */
    protected final List<Intent> syncResults = new ArrayList<>();

    @Before
    public void listenToSyncResults() {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                syncResults.add(intent);
            }
        }, new IntentFilter(Constants.ACTION_SYNC_RESULT));
    }

    /**
     * Runs the sync service the app has started and waits for its end: the result broadcast after
     * the level's batch (the sync time is fetched once before the batch and once after; only the
     * second fetch broadcasts).
     */
    protected void runStartedSync() {
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
            assertNotNull("the sync service was started", service);
        } while (!service.getComponent().getClassName().equals(RockstarSyncService.class.getName()));
        int before = syncResults.size();
        Robolectric.buildService(RockstarSyncService.class, service).create().startCommand(0, 1);
        waitFor("the sync to finish", () -> syncResults.size() >= before + 1);
    }

    protected void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** The values of one column of a local table, in row order. */
    protected static List<String> column(String sql, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }

    /** The values of a field of the server's rows, sorted. */
    protected static List<String> ids(JSONArray rows, String field) throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            ids.add(rows.getJSONObject(i).getString(field));
        }
        return sorted(ids);
    }

    protected static List<String> sorted(List<String> values) {
        java.util.Collections.sort(values);
        return values;
    }

    /** The rows the stand-in server answers for a list path (a form POST, as the app sends it). */
    protected static JSONArray serverRows(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8099/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            Object data = new JSONObject(in.next()).get("data");
            return data instanceof JSONArray ? (JSONArray) data : new JSONArray();
        }
    }
}
