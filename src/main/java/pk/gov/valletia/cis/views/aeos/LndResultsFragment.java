/*
 * Shows LND results as a four-column table and lets the user drill down from district or tehsil
 * rows by fetching a fresh summary from the server. loadData refills lndResults from the database
 * for currentLevel, leaving it empty at tehsil and district. A row tap made while online moves
 * currentLevel one level down, stores the chosen ids in SharedPrefs and posts them to
 * Constants.URL_SUMMARY. SchoolSummarySaveTask saves the response, and its callback syncs level
 * and reloads. onBack steps back up a level, or finishes the activity once the level stored under
 * "r_level" is reached.
 */
package pk.gov.valletia.cis.views.aeos;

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

import app.adapters.LndResultAdapter;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.report.ClassSectionFragment;
import app.sync.SchoolSummarySaveTask;
import callback.ResponseListener;
import callback.ResultCallback;
import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.LNDResult;

public class LndResultsFragment extends ClassSectionFragment implements SummaryStats.BackListener {
    protected String level;
    protected String selectedId;
    protected String selectedName;

    /**
     * The list that the adapter and getItems use, kept apart from the base class's own list.
     */
    protected ArrayList lndResults = new ArrayList<>();
    protected String currentLevel;
    protected boolean argumentsApplied;

    /**
     * Runs after SchoolSummarySaveTask finishes; success and result are ignored, so the dialog
     * closes and the list reloads either way. level is synced to currentLevel and stored under
     * "selected_level" before the reload.
     */
    private ResultCallback syncCallback = new ResultCallback() {
        @Override
        public void onResult(boolean success, String result) {
            if (alertDialog != null) {
                alertDialog.dismissWithAnimation();
            }
            level = currentLevel;
            SharedPrefs.putString("selected_level", level);
            reloadData();
        }
    };


    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        LinearLayout.LayoutParams[] layoutParams = null;

        layoutParams = new LinearLayout.LayoutParams[4];
        // Rows are 0.1 of the screen width high, the name column 0.39 of it and each subject
        // column 0.2. On 1080 px that gives 421 px and three 216 px columns, 108 px tall, with a 2
        // px left gap before each column after the first.
        layoutParams[0] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.39), (int) (ScreenScaler.screenWidth * 0.1));
        layoutParams[1] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.2), (int) (ScreenScaler.screenWidth * 0.1));
        layoutParams[2] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.2), (int) (ScreenScaler.screenWidth * 0.1));
        layoutParams[3] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.2), (int) (ScreenScaler.screenWidth * 0.1));
        for (int i = 1; i < layoutParams.length; i++) {
            layoutParams[i].setMargins(2, 0, 0, 0);
        }

        return layoutParams;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        // The adapter is built on lndResults, not on the base class's list.
        return (new LndResultAdapter(getActivity(), buildLayoutParams(), lndResults, reportType, this));
    }

    @Override
    public String getEmptyMessage() {
        // Asking for the empty message also hides the top label row.
        if (topLayout != null) {
            topLayout.setVisibility(View.GONE);
        }
        // Tehsil and district levels never load results, so their empty state reads "Coming soon".
        // This check uses level while loadData uses currentLevel; onItemClick, goToParentLevel and
        // syncCallback each set the two equal.
        if (level.equals(Constants.LEVEL_TEHSIL) || level.equals(Constants.LEVEL_DISTRICT)) {
            return "Coming soon";
        } else {
            return getString(R.string.no_lnd_data_found);
        }

    }

    @Override
    public String[] getColumnHeaders() {
        // The first header names what each row stands for: months at markaz, markazes at tehsil,
        // and tehsils at district or any other level. The four headers match the four layout
        // params.
        if (currentLevel.equals(Constants.LEVEL_MARKAZ)) {
            return new String[]{"Month", "English", "Math", "Urdu"};
        } else if (currentLevel.equals(Constants.LEVEL_TEHSIL)) {
            return new String[]{"Markaz", "English", "Math", "Urdu"};
        } else {
            return new String[]{"Tehsil", "English", "Math", "Urdu"};
        }
    }

    @Override
    public ArrayList getItems() {
        return lndResults;
    }

    @Override
    protected void loadData() {
        // The base list is loaded first. lndResults is then cleared and refilled independently.
        super.loadData();
        lndResults.clear();
        // Any level other than tehsil or district is passed straight to getLndResults; for those
        // two, the list stays empty after the clear.
        if (!currentLevel.equals(Constants.LEVEL_TEHSIL) && !currentLevel.equals(Constants.LEVEL_DISTRICT)) {
            lndResults.addAll(CisDatabaseHelper.getInstance().getLndResults(currentLevel));
        }
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        // Class selection from the base layout is hidden and the header is restyled, leaving only
        // the title from getTitle in it.
        if (classLabel != null) {
            classLabel.setVisibility(View.GONE);
        }
        headerLayout.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        titleText.setText(getTitle());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The LND label is added above the table, and the filter, search, action and save controls
        // are hidden, so the table can only be viewed and tapped.
        View view = View.inflate(getActivity(), R.layout.lnd_label, null);
        topLayout.addView(view);
        topLayout.setVisibility(View.VISIBLE);
        filterLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }

    @Override
    public void onBack() {
        // reloadData runs even when goToParentLevel has finished the activity.
        goToParentLevel();
        reloadData();
    }

    public void goToParentLevel() {
        final String prefLevel = SharedPrefs.getString("r_level", "");
        // Reaching the level stored under "r_level" ends the screen without changing any field or
        // pref.
        if (prefLevel.equals(level)) {
            getActivity().finish();
            return;
        }
        // Markaz goes up to tehsil and tehsil to district, taking the id and name from
        // "tehsils"/"tehsil_name" or "districts"/"district_name"; for example, "tehsils" holding 5
        // gives selectedId "5". District and other levels stay as they are but are still written
        // below.
        if (level.equals(Constants.LEVEL_MARKAZ)) {
            level = Constants.LEVEL_TEHSIL;
            selectedId = "" + SharedPrefs.getInt("tehsils", 0);
            selectedName = SharedPrefs.getString("tehsil_name", "");


        } else if (level.equals(Constants.LEVEL_TEHSIL)) {
            level = Constants.LEVEL_DISTRICT;
            selectedId = "" + SharedPrefs.getInt("districts", 0);
            selectedName = SharedPrefs.getString("district_name", "");


        }
        SharedPrefs.putString("selected_level", level);
        SharedPrefs.putString(Constants.KEY_NAME, selectedName);
        // currentLevel follows level so that loadData and the headers use the new level.
        currentLevel = level;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Registers through setStatsListener only when the host is a ResultsMainScreen.
        if (activity instanceof ResultsMainScreen) {
            final ResultsMainScreen parentActivity = (ResultsMainScreen) activity;
            if (parentActivity != null) {
                parentActivity.setStatsListener(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle extras = getArguments();
        // Arguments apply once, so a recreated view keeps the level reached by drilling down; a
        // missing level defaults to markaz.
        if (extras != null && !argumentsApplied) {
            argumentsApplied = true;
            level = extras.getString(Constants.KEY_LEVEL, Constants.LEVEL_MARKAZ);
            currentLevel = level;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
        // Drilling down needs the server, so an offline tap only shows a dialog and changes
        // nothing.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showSweetDialog(getActivity(), getString(R.string.no_internet),
                    getString(R.string.lnd_screen_no_internet),
                    getString(R.string.ok),
                    null, null, null, 1);
            return;
        }
        final LNDResult result = (LNDResult) adapter.getItem(position);
        // selectedId and selectedName change before the level check, so school and markaz rows
        // update them but go no deeper.
        selectedId = result.getLr_id();
        selectedName = result.getLr_name();
        if (currentLevel.equals(Constants.LEVEL_SCHOOL) || currentLevel.equals(Constants.LEVEL_MARKAZ)) {
            return;
        } else if (currentLevel.equals(Constants.LEVEL_TEHSIL)) {
            currentLevel = Constants.LEVEL_MARKAZ;
            SharedPrefs.putInt("selected_markazes", Integer.parseInt(selectedId));
            SharedPrefs.putInt("markazes", Integer.parseInt(selectedId));
        } else if (currentLevel.equals(Constants.LEVEL_DISTRICT)) {
            SharedPrefs.putInt("selected_tehsils", Integer.parseInt(selectedId));
            currentLevel = Constants.LEVEL_TEHSIL;
        }
        // level, the stored "selected_level" and the stored name follow the new level before the
        // request, so the empty message and later back steps see it.
        level = currentLevel;
        SharedPrefs.putString("selected_level", level);
        SharedPrefs.putString(Constants.KEY_NAME, selectedName);
        loadSummary();
    }

    private void loadSummary() {
        // A progress dialog is shown first; the response and error paths below retitle or dismiss
        // alertDialog.
        showProgressDialog(getActivity().getString(R.string.please_wait, "summary"), getActivity().getString(R.string.takes_some_time));

        HashMap<String, String> params = new HashMap<>();
        // Each level sends its own id and the ids of every level above it, read from the selected
        // prefs, with 0 where a pref is unset. After the district-row example the request carries
        // districts_id and tehsils_id 12. School and other levels send no ids.
        if (currentLevel.equals(Constants.LEVEL_DISTRICT)) {
            params.put("districts_id", "" + SharedPrefs.getInt("selected_districts", 0));
        } else if (currentLevel.equals(Constants.LEVEL_TEHSIL)) {
            params.put("districts_id", "" + SharedPrefs.getInt("selected_districts", 0));
            params.put("tehsils_id", "" + SharedPrefs.getInt("selected_tehsils", 0));
        } else if (currentLevel.equals(Constants.LEVEL_MARKAZ)) {
            params.put("districts_id", "" + SharedPrefs.getInt("selected_districts", 0));
            params.put("tehsils_id", "" + SharedPrefs.getInt("selected_tehsils", 0));
            params.put("markazes_id", "" + SharedPrefs.getInt("selected_markazes", 0));
        }
        // The session id is sent at every level, empty if none is stored.
        params.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        try {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_SUMMARY, new ResponseListener() {
                @Override
                public void onResponse(final String response) {
                    // The dialog stays open and is retitled while the response is saved in the
                    // background; syncCallback later closes it and reloads.
                    if (alertDialog != null && getActivity() != null) {
                        alertDialog.setTitleText(getActivity().getString(R.string.saving_data));
                    }
                    new SchoolSummarySaveTask(response, syncCallback).execute();
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // On error the dialog closes and the list is reloaded for the child level
                    // that currentLevel already names.
                    if (alertDialog != null) {
                        alertDialog.dismissWithAnimation();
                    }
                    reloadData();
                }
            });
        } catch (JSONException e) {
            // A JSONException while building the request is only printed.
            e.printStackTrace();
        }
    }
}
