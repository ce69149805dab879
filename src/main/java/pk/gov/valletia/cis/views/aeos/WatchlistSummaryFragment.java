/*
 * Shows a drill-down table of watchlist summary counts by administrative level: district, then
 * tehsil, then markaz. A row tap at district or tehsil level saves the chosen id in SharedPrefs,
 * moves currentLevel one level down and posts the ids for that level plus the session id to the
 * server. WatchlistSyncTask handles the response, and its summaryListener callback commits the
 * level and reloads rows from the local database through loadData. Back presses and network errors
 * go through navigateUp, which moves one level up or finishes the activity at the user's own level
 * or at province. level names the rows on screen, while currentLevel names the level being
 * fetched; they differ only while a request is pending.
 */
package pk.gov.valletia.cis.views.aeos;

import app.adapters.SummaryListAdapter;
import app.adapters.WatchlistTeacherAdapter;

import app.sync.WatchlistSyncTask;

import app.db.CisDatabaseHelper;

import app.prefs.ScreenScaler;

import app.network.NetworkManager;

import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

import app.report.ReportTableFragment;

import callback.ResponseListener;
import callback.ResultCallback;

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

public class WatchlistSummaryFragment extends ReportTableFragment implements SummaryStats.BackListener {


    /**
     * Level whose rows are in items. getColumnHeaders, loadData and navigateUp all read it.
     * onCreateView sets it from the fragment arguments, with LEVEL_MARKAZ as the default.
     */
    protected String level;
    /**
     * Id of the last tapped row, or of the parent that navigateUp restores. onItemClick parses it
     * with Integer.parseInt, so it must hold digits there.
     */
    protected String selectedId;
    protected String selectedName;
    /**
     * One list object is shared with the adapter (see createAdapter) and returned by getItems.
     * loadData refills it in place, so the adapter always sees the same reference.
     */
    private ArrayList items = new ArrayList();
    /**
     * Target level of the next or pending fetch. It must be non-null before loadSummaryData or
     * onItemClick runs, and onCreateView sets it only when arguments exist.
     */
    protected String currentLevel;



    /**
     * Builds cumulative filter parameters: district sends districts_id, tehsil adds tehsils_id,
     * and markaz adds markazes_id. Any other level sends only the session id. Missing prefs become
     * "0". Example: at tehsil with selected_districts 4 and selected_tehsils 12, it posts
     * districts_id "4", tehsils_id "12" and the session id.
     */
    private void loadSummaryData() {
        showProgressDialog(getActivity().getString(R.string.loading_please_wait, "summary"),getActivity().getString(R.string.pb_loading));

        HashMap<String, String> map = new HashMap<>();

        if (currentLevel.equals(Constants.LEVEL_DISTRICT)) {
            map.put("districts_id", "" + SharedPrefs.getInt("selected_districts", 0));
        }
        else if (currentLevel.equals(Constants.LEVEL_TEHSIL)) {
            map.put("districts_id", "" + SharedPrefs.getInt("selected_districts", 0));
            map.put("tehsils_id", "" + SharedPrefs.getInt("selected_tehsils", 0));
        } else if (currentLevel.equals(Constants.LEVEL_MARKAZ)) {
            map.put("districts_id", "" + SharedPrefs.getInt("selected_districts", 0));
            map.put("tehsils_id", "" + SharedPrefs.getInt("selected_tehsils", 0));
            map.put("markazes_id", "" + SharedPrefs.getInt("selected_markazes", 0));
        }

        map.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        try {
            // The request is asynchronous, so the progress dialog stays up until summaryListener
            // or onError dismisses it.
            NetworkManager.getInstance().postRequestToServer(map, Constants.URL_WATCHLIST_SUMMARY, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    // The response can arrive after the fragment has detached, so both the dialog
                    // and the activity are checked first.
                    if(alertDialog != null && getActivity() != null){
                        alertDialog.setTitleText(getActivity().getString(R.string.pb_processing));
                    }
                    // WatchlistSyncTask does the parsing and storing, then calls summaryListener
                    // when it finishes.
                    new WatchlistSyncTask(response, summaryListener).execute();
                }

                @Override
                public void onError(VolleyError error) {
                    // On a network error the dialog is closed and the level moves back up to the
                    // rows still shown; the list is not reloaded.
                    if(alertDialog != null){
                        alertDialog.dismissWithAnimation();
                    }
                    navigateUp();
                }
            });
        } catch (JSONException e) {
            // A JSONException raised while sending is only logged, and neither callback runs.
            e.printStackTrace();
        }

    }

    /**
     * Commits the pending level: it copies currentLevel into level, saves it as selected_level and
     * reloads the table. success and message are ignored, so the level advances whatever the sync
     * reports.
     */
    private ResultCallback summaryListener = new ResultCallback() {
        @Override
        public void onResult(boolean success, String message) {

            if (alertDialog != null) {
                alertDialog.dismissWithAnimation();
            }
            level = currentLevel;

            SharedPrefs.putString("selected_level",level);
            reloadData();
        }
    };

    /**
     * Four columns (index, name, incomplete, total) at 8%, 52%, 21% and 18% of screen width, each
     * 10% of width tall. Example: on a 1080 px wide screen the int cast truncates these to 86,
     * 561, 226 and 194 px wide by 108 px tall.
     */
    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        LinearLayout.LayoutParams mIndexParams = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.08), (int) (ScreenScaler.screenWidth * 0.10));
        LinearLayout.LayoutParams mOfficeParams = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.52), (int) (ScreenScaler.screenWidth * 0.10));
        LinearLayout.LayoutParams mIncompleteParams = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.21), (int) (ScreenScaler.screenWidth * 0.10));
        LinearLayout.LayoutParams mTotalParams = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.18), (int) (ScreenScaler.screenWidth * 0.10));

        LinearLayout.LayoutParams[] mParams = {
                mIndexParams,
                mOfficeParams,
                mIncompleteParams,
                mTotalParams
        };

        // Starts at 1, so the first column gets no margin and each later column gets a 2 px left
        // gap.
        for (int index = 1; index < mParams.length; index++) {
            mParams[index].setMargins(2, 0, 0, 0);
        }
        return mParams;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        // Passes this as the listener, so row taps arrive at onItemClick.
        return new WatchlistTeacherAdapter(getActivity(), buildLayoutParams(), items, reportType, this);
    }

    @Override
    public String getEmptyMessage() {
        return "No teacher has been registered yet.";
    }

    @Override
    public String[] getColumnHeaders() {
        // Headers name the child unit listed in the rows. Markaz level lists colleges, tehsil
        // lists markazes, and any other level lists tehsils.
        if (level.equals(Constants.LEVEL_MARKAZ))
            return new String[]{"#", "College", "Incomplete", "Total"};
        else if (level.equals(Constants.LEVEL_TEHSIL))
            return new String[]{"#", "Markaz", "Incomplete", "Total"};
        else
            return new String[]{"#", "Tehsil", "Incomplete", "Total"};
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
        // The base refresh runs first. The activity check covers a detached fragment, and the cast
        // requires the host to be WatchlistActivity.
        super.refreshData();

        if (getActivity() != null) {
            bindItems(items);

            ((WatchlistActivity) getActivity()).setToolbarTitle(getTitle());

        }
    }

    @Override
    public void loadData() {
        // Clearing and re-adding keeps the list object the adapter holds. Rows come from the local
        // database for the current level, not from the network.
        items.clear();
        items.addAll(CisDatabaseHelper.getInstance().getSummaries(Constants.ReportType.WATCH_LIST, level,""));
    }

    @Override
    public void updateLayoutForSearch() {
        // The search UI and the empty view are hidden after the base layout runs, so this table
        // never shows search.
        super.updateLayoutForSearch();

        if(emptyView != null)
            emptyView.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        searchField.setVisibility(View.GONE);
    }

    @Override
    public void onBack() {
        // Steps level up first, so the reload reads rows for the parent level without any network
        // call.
        navigateUp();
        reloadData();
    }

    /**
     * Example with r_level set to district, starting at markaz: back moves to tehsil, back again
     * moves to district, and the next back finishes the activity. The id and name are restored
     * from the "tehsils"/"districts" prefs, not the selected_ keys.
     */
    public void navigateUp() {
        // close the activity at the user's own level, otherwise move one level up
        if (SharedPrefs.getString("r_level", "").equals(level) || level.equals(Constants.LEVEL_PROVINCE)) {
            getActivity().finish();
        } else {
            if (level.equals(Constants.LEVEL_MARKAZ)) {
                level = Constants.LEVEL_TEHSIL;
                selectedId = "" + SharedPrefs.getInt("tehsils", 0);
                selectedName = SharedPrefs.getString("tehsil_name", "");
            } else if (level.equals(Constants.LEVEL_TEHSIL)) {
                level = Constants.LEVEL_DISTRICT;
                selectedId = "" + SharedPrefs.getInt("districts", 0);
                selectedName = SharedPrefs.getString("district_name", "");
            }

            SharedPrefs.putString("selected_level",level);
            SharedPrefs.putString(Constants.HOVER_NAME, selectedName);
            // Resets currentLevel to the shown level, which drops a drill-down that failed on
            // error.
            currentLevel = level;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // set back button callback to handle back navigation in fragment
        if (context instanceof WatchlistActivity) {
            WatchlistActivity activity = (WatchlistActivity) context;
            if (activity != null) {
                activity.setBackListener(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // get arguments to get defaults for summary level and selected name
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            level =mBundle.getString(Constants.ARG_LEVEL,Constants.LEVEL_MARKAZ);
            selectedName =        mBundle.getString(Constants.HOVER_NAME, "");
            // Both levels start equal, meaning no fetch is pending.
            currentLevel = level;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(int pos) {

        // With no network it shows a dialog and changes no state.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showSweetDialog(getActivity(), getString(R.string.oops), getString(R.string.network_error), getString(R.string.ok), null, null, null, 1);
        } else {
            Watchlist item = (Watchlist) adapter.getItem(pos);

            // The id and name are recorded before the leaf check below, so a tap at markaz or
            // province still overwrites them.
            selectedId = item.getId();
            selectedName = item.getHover_name();

            // Markaz and province rows have no deeper level, so a tap there fetches nothing.
            if (currentLevel.equals(Constants.LEVEL_MARKAZ) || currentLevel.equals(Constants.LEVEL_PROVINCE)) {
                return;
            }

            if (currentLevel.equals(Constants.LEVEL_TEHSIL)) {
                // A tehsil-to-markaz step stores the id under both selected_markazes and markazes.
                // A district-to-tehsil step sets only selected_tehsils.
                SharedPrefs.putInt("selected_markazes",Integer.parseInt(selectedId));
                SharedPrefs.putInt("markazes",Integer.parseInt(selectedId));
                currentLevel = Constants.LEVEL_MARKAZ;
            } else if (currentLevel.equals(Constants.LEVEL_DISTRICT)) {
                SharedPrefs.putInt("selected_tehsils",Integer.parseInt(selectedId));
                currentLevel = Constants.LEVEL_TEHSIL;
            }

            // level advances before the request, so onError's navigateUp steps back from the new
            // level to the one still shown.
            level = currentLevel;

            SharedPrefs.putString("selected_level",level);
            SharedPrefs.putString(Constants.HOVER_NAME, selectedName);

            // fetch the summary for the selected level
            loadSummaryData();
        }
    }
}
