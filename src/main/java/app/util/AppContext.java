package app.util;

import android.app.Activity;
import android.content.Context;

import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

import app.prefs.NetworkUtils;
import app.store.PreferenceStore;
import pk.gov.valletia.cis.schooleducationresolver.databseModels.Complaints;

/**
 * State the complaints screens share: the screen now shown (for dialogs and requests), the
 * complaints fetched so far, and the last status query (comma-separated status ids).
 */
public class AppContext {

    private static AppContext instance;

    public Context context;
    public Activity activity;
    public PreferenceStore preferences;
    public List<Complaints> complaints = new ArrayList<Complaints>();
    public String lastQuery = "";

    private AppContext() {
    }

    /**
     * Called by each complaints screen as it starts or comes back; the complaints and the query stay.
     */
    public static void initialize(Activity activity) {
        if (instance == null) {
            instance = new AppContext();
        }
        instance.context = activity;
        instance.activity = activity;
        instance.preferences = new PreferenceStore(activity);
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Starts an empty list, and drops the stored copy of the old one.
     */
    public void resetComplaints() {
        complaints = new ArrayList<Complaints>();
        SugarRecord.deleteAll(Complaints.class);
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
