/*
 * Shows watchlist summaries with tabs, school info, facility and account columns for the current
 * administrative level and lets the user drill down from district to tehsil to markaz. loadData
 * reads summaries of report type WATCH_LIST for currentLevel from the local database, and
 * refreshData binds them and updates the toolbar title. A click at district or tehsil level
 * advances the level, posts to the watch list URL and lets WatchlistSyncTask call levelCallback,
 * which adopts the new level and reloads. Back presses from WatchlistActivity arrive through
 * onBack, which steps up one level or finishes the activity.
 */
package pk.gov.valletia.cis.views.aeos;

import app.adapters.SummaryListAdapter;
import app.adapters.WatchlistAdapter;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.report.ListLayoutBase;
import app.sync.WatchlistSyncTask;
import callback.ResponseListener;
import callback.ResultCallback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.helpers.Constants.ReportType;
import pk.gov.valletia.cis.models.Watchlist;

public class WatchlistFragment extends ListLayoutBase implements SummaryStats.BackListener {

    /**
     * currentLevel is the level the rows show; pendingLevel is the level a running download moves
     * to.
     */
    protected String pendingLevel, selectedId, selectedName, currentLevel;

    /**
     * Cleared and refilled in place so the list passed to WatchlistAdapter stays the same object.
     */
    private ArrayList items = new ArrayList<>();

    @Override
    public SummaryListAdapter createAdapter() {
        return new WatchlistAdapter(getActivity(), buildLayoutParams(), items, reportType, this);
    }

    @Override
    public String getEmptyMessage() {
        return "No College data has been entered yet.";
    }

    @Override
    public String[] getColumnHeaders() {
        // The second header names the child level: School at markaz level, Markaz at tehsil level,
        // and Tehsil at district or any other level.
        if(currentLevel.equals(Constants.LEVEL_MARKAZ))
            return new String[]{"#", "School", "Tabs", "School Info", "Facility", "Account"};
        else if(currentLevel.equals(Constants.LEVEL_TEHSIL))
            return new String[]{"#", "Markaz", "Tabs", "School Info", "Facility", "Account"};
        else
            return new String[]{"#", "Tehsil", "Tabs", "School Info", "Facility", "Account"};
    }

    @Override
    public ArrayList getItems() {
        return items;
    }

    @Override
    public String getTitle() {
        return AppUtils.emptyIfNullOrNull(selectedName);
    }

    @Override
    public void refreshData() {
        super.refreshData();

        // When the fragment is detached, binding and the toolbar update are skipped; the cast
        // requires a WatchlistActivity host.
        if (getActivity() != null) {

            bindItems(items);

            ((WatchlistActivity) getActivity()).setToolbarTitle(getTitle());
        }
    }

    @Override
    public void loadData() {
        items.clear();

        // Rows are chosen by currentLevel, so the level must be updated before this runs.
        items.addAll(CisDatabaseHelper.getInstance().getSummaries(Constants.ReportType.WATCH_LIST, currentLevel, ""));
    }

    @Override
    public void onBack() {
        stepBackLevel();
        reloadData();
    }

    public void stepBackLevel() {

        // The activity closes when the current level equals the one stored under "r_level", or at
        // school level, where there is no next level to show.
        if (SharedPrefs.getString("r_level", "").equals(currentLevel) || currentLevel.equals(Constants.LEVEL_SCHOOL)) {
            getActivity().finish();
            return;
        }

        // Markaz moves to tehsil and tehsil to district, reloading id and name from preferences;
        // district level has no branch and stays put.
        if (currentLevel.equals(Constants.LEVEL_MARKAZ)) {
            currentLevel = Constants.LEVEL_TEHSIL;
            selectedId = SharedPrefs.getInt("tehsils", 0) + "";
            selectedName = SharedPrefs.getString("tehsil_name", "");
        } else if (currentLevel.equals(Constants.LEVEL_TEHSIL)) {
            currentLevel = Constants.LEVEL_DISTRICT;
            selectedId = SharedPrefs.getInt("districts", 0) + "";
            selectedName = SharedPrefs.getString("district_name", "");
        }
        SharedPrefs.putString("selected_level", currentLevel);
        SharedPrefs.putString(Constants.KEY_SELECTED_NAME, selectedName);

        // Keeps pendingLevel in step so the next click advances from the restored level.
        pendingLevel = currentLevel;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof WatchlistActivity) {
            WatchlistActivity activity = (WatchlistActivity) context;
            if (activity != null)
                activity.setBackListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle args = getArguments();
        if (args != null) {
            // A missing level falls back to the markaz level; without arguments the fields stay
            // null.
            currentLevel = args.getString(Constants.KEY_LEVEL, Constants.LEVEL_MARKAZ);
            selectedName = args.getString(Constants.KEY_SELECTED_NAME, "");
            pendingLevel = currentLevel;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
        // Drilling down downloads fresh data, so clicks are refused offline.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showSweetDialog(getActivity(), getString(R.string.no_connectivity),
                    getString(R.string.check_network), getString(R.string.ok), null,
                    null, null, 1);
            return;
        }

        Watchlist item = (Watchlist) adapter.getItem(position);
        selectedId = item.getId();
        selectedName = item.getHover_name();

        // Markaz and school levels end the drill-down; the click only records the id and name.
        if (pendingLevel.equals(Constants.LEVEL_MARKAZ) || pendingLevel.equals(Constants.LEVEL_SCHOOL))
            return;

        if (pendingLevel.equals(Constants.LEVEL_TEHSIL)) {
            // The markaz id is stored under "selected_markazes" for the request and under
            // "markazes" for other screens that read it.
            SharedPrefs.putInt("selected_markazes",
                    Integer.parseInt(selectedId));

            SharedPrefs.putInt("markazes",
                    Integer.parseInt(selectedId));

            pendingLevel = Constants.LEVEL_MARKAZ;

        } else if (pendingLevel.equals(Constants.LEVEL_DISTRICT)) {
            SharedPrefs.putInt("selected_tehsils",
                    Integer.parseInt(selectedId));
            pendingLevel = Constants.LEVEL_TEHSIL;
        }

        // currentLevel advances before the download finishes, which is why onError has to step it
        // back.
        currentLevel = pendingLevel;
        SharedPrefs.putString("selected_level", currentLevel);
        SharedPrefs.putString(Constants.KEY_SELECTED_NAME, selectedName);

        loadWatchlist();
    }

    private void loadWatchlist() {
        showProgressDialog(getActivity().getString(R.string.fetch_latest_data, "summary"), getActivity().getString(R.string.fetch_latest_message));

        HashMap<String, String> map = new HashMap<>();
        // Parameters grow with the target level: district sends the district id, tehsil adds the
        // tehsil id and markaz adds the markaz id, each read from a "selected_*" preference that
        // defaults to 0.
        if (pendingLevel.equals(Constants.LEVEL_DISTRICT)) {
            map.put("districts_id", SharedPrefs.getInt("selected_districts", 0) + "");
        } else if (pendingLevel.equals(Constants.LEVEL_TEHSIL)) {
            map.put("districts_id", SharedPrefs.getInt("selected_districts", 0) + "");
            map.put("tehsils_id", SharedPrefs.getInt("selected_tehsils", 0) + "");
        } else if (pendingLevel.equals(Constants.LEVEL_MARKAZ)) {
            map.put("districts_id", SharedPrefs.getInt("selected_districts", 0) + "");
            map.put("tehsils_id", SharedPrefs.getInt("selected_tehsils", 0) + "");
            map.put("markazes_id", SharedPrefs.getInt("selected_markazes", 0) + "");
        }

        map.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));

        try {
            NetworkManager
                    .getInstance()
                    .postRequestToServer(
                            map,
                            Constants.URL_WATCH_LIST,
                            new ResponseListener() {
                                @Override
                                public void onResponse(String response) {
                                    if (alertDialog != null && getActivity() != null)
                                        alertDialog.setTitleText(getActivity().getString(R.string.processing_data));

                                    // Parsing and storing the response is left to
                                    // WatchlistSyncTask, which reports through levelCallback.
                                    new WatchlistSyncTask(response, levelCallback).execute();
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    // On error the dialog closes, and the level that onItemClick
                                    // advanced steps back to the one the rows show.
                                    if (alertDialog != null)
                                        alertDialog.dismissWithAnimation();
                                    stepBackLevel();
                                }
                            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * This callback sets current level of data based on latest downloaded items
     * and update UI
     */
    private ResultCallback levelCallback = new ResultCallback() {
        @Override
        public void onResult(boolean result, String message) {
            if (alertDialog != null)
                alertDialog.dismissWithAnimation();

            // The result flag is not checked, so the pending level is adopted and rows reloaded
            // after any sync result.
            currentLevel = pendingLevel;
            SharedPrefs.putString("selected_level", currentLevel);
            reloadData();
        }
    };

    @Override
    public void onClick(View v) {

    }
}
