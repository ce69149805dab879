/*
 * Shows watch-list summaries for one level of a district, tehsil and markaz hierarchy, read from
 * the local database. The first column names the child unit: School under markaz, Markaz under
 * tehsil, Tehsil otherwise. A row tap at district or tehsil level stores the chosen id, moves
 * level one step down and posts to the watch-list summary URL. WatchlistSyncTask handles the
 * response, and selectCallback then reloads. A failed request or a back press calls stepUpLevel,
 * which climbs one level or finishes the activity. level, activeLevel and levelName are kept in
 * step with the "selected_level" and KEY_LEVEL_NAME prefs.
 */
package pk.gov.valletia.cis.views.aeos;

import app.adapters.SummaryListAdapter;
import app.adapters.WatchlistStudentAdapter;
import app.network.NetworkManager;
import app.report.ReportTableFragment;
import app.sync.WatchlistSyncTask;
import callback.ResponseListener;
import callback.ResultCallback;
import app.prefs.ScreenScaler;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Watchlist;

public class StudentWatchlistFragment extends ReportTableFragment implements SummaryStats.BackListener {

    /**
     * level selects the headers and the database query, and activeLevel is the level being drilled
     * into. levelId and levelName hold the last selected or climbed-to unit.
     */
    protected String level, levelId, levelName, activeLevel;

    @Override
    public SummaryListAdapter createAdapter() {
        return new WatchlistStudentAdapter(getActivity(), buildLayoutParams(), items, reportType, this);

    }

    @Override
    public String getEmptyMessage() {
        return "No student has been registered yet.";
    }

    @Override
    public String[] getColumnHeaders() {
        // For example, level markaz gives {"#", "School", "Incomplete", "Total"}, and district or
        // any other value falls to the Tehsil headers.
        if (level.equals(Constants.LEVEL_MARKAZ)) {
            return new String[]{"#", "School", "Incomplete", "Total"};
        } else if (level.equals(Constants.LEVEL_TEHSIL)) {
            return new String[]{"#", "Markaz", "Incomplete", "Total"};
        } else {
            return new String[]{"#", "Tehsil", "Incomplete", "Total"};
        }
    }

    @Override
    public ArrayList getItems() {
        return items;
    }

    @Override
    public String getTitle() {
        return AppUtils.emptyIfNullOrNull(levelName);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (getActivity() != null) {
            // The toolbar title is refreshed together with the rows, so a level change also
            // updates the heading to levelName.
            bindItems(items);
            ((WatchlistActivity) getActivity()).setToolbarTitle(getTitle());
        }
    }

    @Override
    public void loadData() {
        items.clear();
        // The query is keyed by the current level, so changing level and reloading shows the next
        // level's rows.
        items.addAll(CisDatabaseHelper.getInstance().getSummaries(Constants.ReportType.WATCH_LIST, level, ""));
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        if (classLabel != null) {
            classLabel.setVisibility(View.GONE);
        }
        nextButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }

    @Override
    public void onBack() {
        // Back first changes the level and only then reloads, so the reload queries the new level.
        stepUpLevel();
        reloadData();
    }

    /**
     * Moves one level up the hierarchy, or closes the screen when already at the user's own level.
     */
    public void stepUpLevel() {

        String roleLevel = SharedPrefs.getString("r_level", "");

        // When the current level equals the stored role level, or is school, the activity finishes
        // instead of climbing.
        if (roleLevel.equals(level) || level.equals(Constants.LEVEL_SCHOOL)) {
            if (getActivity() != null) {
                getActivity().finish();
            }

        } else {

            // Markaz climbs to tehsil using the stored "tehsils" and "tehsil_name", and tehsil
            // climbs to district. Any other level, such as district, is left unchanged.
            if (level.equals(Constants.LEVEL_MARKAZ)) {

                level = Constants.LEVEL_TEHSIL;
                levelId = "" + SharedPrefs.getInt("tehsils", 0);
                levelName = SharedPrefs.getString("tehsil_name", "");

            } else if (level.equals(Constants.LEVEL_TEHSIL)) {

                level = Constants.LEVEL_DISTRICT;
                levelId = "" + SharedPrefs.getInt("districts", 0);
                levelName = SharedPrefs.getString("district_name", "");

            }
        }

        // The level and name are saved even on the finishing path.
        SharedPrefs.putString("selected_level", level);
        SharedPrefs.putString(Constants.KEY_LEVEL_NAME, levelName);

        // Keeping activeLevel equal to level means the next row tap drills down from the level now
        // shown.
        activeLevel = level;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The back listener is registered only under WatchlistActivity, and refreshData also casts
        // the host to that type.
        if (context instanceof WatchlistActivity) {
            WatchlistActivity act = (WatchlistActivity) context;
            if (act != null) {
                act.setBackListener(this);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Without a level argument the level defaults to markaz, which makes the first column
            // "School".
            level = args.getString(Constants.KEY_LEVEL, Constants.LEVEL_MARKAZ);
            levelName = args.getString(Constants.KEY_LEVEL_NAME, "");
            activeLevel = level;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {

        // Widths add up to 0.99 of the screen width, with a row height of 0.1 of it. On a 1000 px
        // screen this gives 140, 450, 220 and 180 px wide columns, each 100 px high.
        LinearLayout.LayoutParams[] columnParams = new LinearLayout.LayoutParams[]{
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.14), (int) (ScreenScaler.screenWidth * 0.1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.45), (int) (ScreenScaler.screenWidth * 0.1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.22), (int) (ScreenScaler.screenWidth * 0.1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.18), (int) (ScreenScaler.screenWidth * 0.1)),
        };

        // Columns 1 to 3 get the 2 px left separator margin.
        for (int x = 1; x < 4; x++) {
            columnParams[x].setMargins(2, 0, 0, 0);
        }
        return columnParams;

    }

    @Override
    public void onItemClick(int pos) {
        if (!NetworkUtils.isConnected(getActivity())) {
            // When offline, an alert with no click listener is shown and nothing else changes.
            AppUtils.showSweetDialog(getActivity(), getString(R.string.please_connect_to_internet), getString(R.string.no_internet_connection), getString(R.string.ok_txt), null, null, null, 1);
        } else {


            Watchlist selectedItem = (Watchlist) adapter.getItem(pos);

            levelId = selectedItem.getId();
            // The row's hover name becomes the title for the level being opened.
            levelName = selectedItem.getHover_name();

            // Only taps at district or tehsil level drill down. At markaz or school level only
            // levelId and levelName change.
            if (!activeLevel.equals(Constants.LEVEL_MARKAZ) && !activeLevel.equals(Constants.LEVEL_SCHOOL)) {

                if (activeLevel.equals(Constants.LEVEL_TEHSIL)) {
                    // Tehsil to markaz writes the id under both "selected_markazes" and
                    // "markazes", while district to tehsil writes only "selected_tehsils".
                    SharedPrefs.putInt("selected_markazes", Integer.parseInt(levelId));
                    SharedPrefs.putInt("markazes", Integer.parseInt(levelId));
                    activeLevel = Constants.LEVEL_MARKAZ;
                } else if (activeLevel.equals(Constants.LEVEL_DISTRICT)) {
                    SharedPrefs.putInt("selected_tehsils", Integer.parseInt(levelId));
                    activeLevel = Constants.LEVEL_TEHSIL;
                }

                // level and the stored selection move before the request. onError steps them back
                // up.
                level = activeLevel;
                SharedPrefs.putString("selected_level", level);
                SharedPrefs.putString(Constants.KEY_LEVEL_NAME, levelName);

                // loadSummary builds its parameters from the activeLevel just set.
                loadSummary();
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * WatchlistSyncTask calls this when it finishes. It ignores the success flag, closes the
     * dialog, saves the level again and reloads the table.
     */
    private ResultCallback selectCallback = new ResultCallback() {
        @Override
        public void onResult(boolean success, String response) {
            if (alertDialog != null) {
                alertDialog.dismissWithAnimation();
            }
            // level already equals activeLevel after onItemClick, so this keeps the two and the
            // pref in step.
            level = activeLevel;
            SharedPrefs.putString("selected_level", level);
            reloadData();
        }
    };

    private void loadSummary() {
        // The dialog shown here is the alertDialog that the callbacks later retitle or dismiss,
        // and getActivity() must be non-null at this point.
        showProgressDialog(getActivity().getString(R.string.loading_something, "summary"),
                getActivity().getString(R.string.please_wait));
        HashMap<String, String> inputParams = new HashMap<>();
        // The parameters nest by level. For example, tapping tehsil 12 at district level sets
        // activeLevel to tehsil, which sends districts_id from "selected_districts" and tehsils_id
        // "12".
        if (activeLevel.equals(Constants.LEVEL_DISTRICT)) {
            inputParams.put("districts_id", "" + SharedPrefs.getInt("selected_districts", 0));
        } else if (activeLevel.equals(Constants.LEVEL_TEHSIL)) {
            inputParams.put("districts_id", "" + SharedPrefs.getInt("selected_districts", 0));
            inputParams.put("tehsils_id", "" + SharedPrefs.getInt("selected_tehsils", 0));
        } else if (activeLevel.equals(Constants.LEVEL_MARKAZ)) {
            inputParams.put("districts_id", "" + SharedPrefs.getInt("selected_districts", 0));
            inputParams.put("tehsils_id", "" + SharedPrefs.getInt("selected_tehsils", 0));
            inputParams.put("markazes_id", "" + SharedPrefs.getInt("selected_markazes", 0));

        }
        // The session id is sent at every level.
        inputParams.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));

        try {
            NetworkManager.getInstance().postRequestToServer(inputParams, Constants.URL_WATCHLIST_SUMMARY, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    if (alertDialog != null && getActivity() != null) {
                        // The title changes to saving while WatchlistSyncTask processes the
                        // response.
                        alertDialog.setTitleText(getActivity().getString(R.string.saving));
                    }
                    new WatchlistSyncTask(response, selectCallback).execute();
                }

                @Override
                public void onError(VolleyError error) {
                    if (alertDialog != null) {
                        alertDialog.dismissWithAnimation();
                    }
                    // This undoes the drill-down from onItemClick. Markaz climbs back using the
                    // stored "tehsils" values, and the activity finishes if the level now equals
                    // the role level.
                    stepUpLevel();
                    reloadData();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
