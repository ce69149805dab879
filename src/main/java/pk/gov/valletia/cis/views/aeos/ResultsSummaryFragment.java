/*
 * Shows results summaries with two rank columns, a name column and a percentage, and drives a
 * district, tehsil, markaz and school drill-down. loadData filters stored summaries by the
 * spinner's class id and the current level, refreshData binds them to a PecSummaryAdapter, and the
 * class spinner swaps rows for the other class. A click at markaz level opens ResultSummaryScreen
 * for that school; at tehsil or district level it advances the level, posts to the results summary
 * URL and lets SchoolSummarySaveTask call levelCallback, which adopts the level and reloads. Level
 * and ids pass between screens through SharedPrefs keys such as "selected_level" and "markazes",
 * and stepBackLevel climbs back up or finishes the activity at the level stored in "r_level".
 */
package pk.gov.valletia.cis.views.aeos;

import app.adapters.PecSummaryAdapter;
import app.adapters.StringSpinnerAdapter;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.ScreenScaler;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.report.ClassSectionFragment;
import app.sync.SchoolSummarySaveTask;
import callback.ResponseListener;
import callback.ResultCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.PECSummary;
import pk.gov.valletia.cis.models.Summary;

public class ResultsSummaryFragment extends ClassSectionFragment implements SummaryStats.BackListener {

    private Spinner classSpinner;
    /**
     * currentLevel is the level the rows show; pendingLevel is the level a running download moves
     * to, and levelCallback copies it into currentLevel when the save task ends.
     */
    protected String pendingLevel, selectedId, currentLevel, selectedName;
    /**
     * Two spinner entries, mapped by selectedClassId to class ids 6 and 9.
     */
    private String[] classNames = new String[]{"Class 5", "Class 8"};

    protected ArrayList pecSummaries = new ArrayList<>();

    private OnItemSelectedListener classSelectedListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {

            // The spinner reports its first selection once it is laid out, which can come before
            // refreshData has built the adapter. Build it over pecSummaries first so replaceItems
            // has a target.
            if (adapter == null)
                bindItems(pecSummaries);

            // Position 0 reuses pecSummaries as loadData filled it. Any other position queries rows
            // by class id with the same markaz filters that loadData adds.
            if (position == 0) {
                adapter.replaceItems(pecSummaries);

            } else {
                ArrayList items = CisDatabaseHelper.getInstance().getSchoolsWhereBoth("class_id = '" + selectedClassId() + "'"
                        + " AND markaz_idFk = " + SharedPrefs.getInt("markazes", 0) + " AND district_idFk = 0 AND tehsil_idFk = 0 AND school_idFk = 0", "");
                // The query result goes into a new list, so pecSummaries keeps the loadData rows
                // that position 0 restores.
                ArrayList list = new ArrayList<PECSummary>();
                list.addAll(items);
                adapter.replaceItems(list);
            }

            adapter.notifyDataSetChanged();

            updateEmptyState();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    // Spinner entries are "Class N"; the stored class id is N + 1, default 6
    private int selectedClassId() {
        // Used when the spinner is not yet built or has no selection; for "Class 8" the parse
        // gives 8 and the id becomes 9.
        int osc = 6;

        // A spinner with no adapter or no selection reports -1, which leaves the default of 6.
        if (classSpinner != null && classSpinner.getSelectedItemPosition() != -1) {
            String name = classNames[classSpinner.getSelectedItemPosition()];
            try {
                // A parse failure is only logged and the default of 6 is returned.
                osc = Integer.parseInt(name.replace("Class ", "")) + 1;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return osc;
    }

    /**
     * Sends ResultSummaryScreen the school id, the visible row count, rank and average pairs for
     * class ids 6 and 9, the EMIS code, the highest class and the spinner's class id.
     */
    private void showResultSummary(PECSummary item) {
        Intent intent = new Intent(getActivity(), ResultSummaryScreen.class);
        intent.putExtra(Constants.KEY_SCHOOL_ID, item.getSchool_id());
        // The count comes from the adapter, so after a spinner change it counts the rows shown for
        // that class, not pecSummaries.
        intent.putExtra(Constants.KEY_TOTAL_COUNT, "" + adapter.getItemCount());

        String rank6 = "", rank9 = "";
        String avg6 = "", avg9 = "";
        // The year defaults to the current calendar year minus one when KEY_RESULT_YEAR was never
        // stored.
        ArrayList<Summary> summaries = CisDatabaseHelper.getInstance().getSchoolsWhere("school_id  = '" + item.getSchool_id() + "'" + " and year = '" + SharedPrefs.getInt(Constants.KEY_RESULT_YEAR, Calendar.getInstance().get(Calendar.YEAR) - 1) + "'");
        for (Summary summary : summaries) {
            PECSummary pecSummary = (PECSummary) summary;
            // Rows with other class ids are ignored; if a class has more than one row, the last
            // one read wins.
            if (pecSummary.getClass_id().equals("9")) {
                rank9 = pecSummary.getRank();
                avg9 = pecSummary.getAverage_marks();
            } else if (pecSummary.getClass_id().equals("6")) {
                rank6 = pecSummary.getRank();
                avg6 = pecSummary.getAverage_marks();
            }
        }

        // A missing class leaves its half empty: with no class 6 row and rank 12 for class 9,
        // rankp is ",12".
        String rankp = rank6 + "," + rank9;
        String pers = avg6 + "," + avg9;

        intent.putExtra(Constants.KEY_RANKS, rankp);
        intent.putExtra(Constants.KEY_AVERAGES, pers);
        intent.putExtra(Constants.KEY_EMIS_CODE, item.getS_emis_code());
        intent.putExtra(Constants.KEY_MAX_CLASS, item.getMax_class());
        intent.putExtra(Constants.KEY_CLASS_ID, selectedClassId());
        // onActivityResult ignores this request code and resets to markaz level after any return.
        startActivityForResult(intent, 10);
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

            // The result flag and message are not checked, so the pending level is adopted and
            // data reloaded whether or not the save task succeeded.
            currentLevel = pendingLevel;
            SharedPrefs.putString("selected_level", currentLevel);
            reloadData();
        }
    };

    private void loadSummary() {
        showProgressDialog(getActivity().getString(R.string.fetch_latest_data, "summary"), getActivity().getString(R.string.fetch_latest_message));

        // Parameters grow with the target level: district sends the district id, tehsil adds the
        // tehsil id and markaz adds the markaz id, each read from a "selected_*" preference that
        // defaults to 0; any other level sends only the session id.
        HashMap<String, String> map = new HashMap<>();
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
                            Constants.URL_RESULT_SUMMARY,
                            new ResponseListener() {
                                @Override
                                public void onResponse(String response) {
                                    if (alertDialog != null && getActivity() != null)
                                        alertDialog.setTitleText(getActivity().getString(R.string.processing_data));

                                    // Parsing and storing the response is left to
                                    // SchoolSummarySaveTask, which reports through levelCallback.
                                    new SchoolSummarySaveTask(response, levelCallback).execute();
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    // On error the dialog closes and the levels onItemClick
                                    // advanced are stepped back to match the list shown.
                                    if (alertDialog != null)
                                        alertDialog.dismissWithAnimation();
                                    stepBackLevel();
                                }
                            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public LayoutParams[] buildLayoutParams() {
        // Widths are 20 %, 20 %, 39 % and 20 % of the screen width, with cells 10 % of the width
        // tall; at 1080 px that is 216, 216, 421 and 216 px, the cast dropping the fraction of
        // 421.2.
        LayoutParams lp1 = new LayoutParams(
                (int) (ScreenScaler.screenWidth * 0.20), (int) (ScreenScaler.screenWidth * 0.10));
        LayoutParams lp2 = new LayoutParams(
                (int) (ScreenScaler.screenWidth * 0.20), (int) (ScreenScaler.screenWidth * 0.10));
        LayoutParams lp3 = new LayoutParams(
                (int) (ScreenScaler.screenWidth * 0.39), (int) (ScreenScaler.screenWidth * 0.10));
        LayoutParams lp4 = new LayoutParams(
                (int) (ScreenScaler.screenWidth * 0.20), (int) (ScreenScaler.screenWidth * 0.10));
        LayoutParams[] params = new LayoutParams[]{lp1, lp2, lp3, lp4};
        for (int i = 1; i < params.length; i++)
            params[i].setMargins(2, 0, 0, 0);
        return params;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        return new PecSummaryAdapter(getActivity(),
                buildLayoutParams(), pecSummaries, reportType, this);
    }

    @Override
    public String getEmptyMessage() {
        // loadData leaves pecSummaries empty at tehsil and district level, so those levels always
        // show "Coming soon" instead of the all-schools text.
        if (currentLevel.equals(Constants.LEVEL_TEHSIL) || currentLevel.equals(Constants.LEVEL_DISTRICT))
            return "Coming soon";

        return getString(R.string.all_schools);
    }

    @Override
    public String[] getColumnHeaders() {
        // For a stored result year Y the rank headers read "Rank (Y)" and "Rank (Y-1)"; the third
        // header names the child level of the current one.
        return new String[]{
                " Rank" + " (" + SharedPrefs.getInt(Constants.KEY_RESULT_YEAR, Calendar.getInstance().get(Calendar.YEAR) - 1) + ")",
                " Rank" + " (" + (SharedPrefs.getInt(Constants.KEY_RESULT_YEAR, Calendar.getInstance().get(Calendar.YEAR) - 1) - 1) + ")",
                currentLevel.equals(Constants.LEVEL_TEHSIL) ? "Markaz" : currentLevel.equals(Constants.LEVEL_DISTRICT) ? "Tehsil" : "School",
                "Percentage"};
    }

    @Override
    public ArrayList getItems() {
        return pecSummaries;
    }

    @Override
    public String getTitle() {
        return getString(R.string.summary);
    }

    @Override
    public void refreshData() {
        super.refreshData();

        // bindItems uses pecSummaries as loadData left it; the cast below assumes the adapter is
        // the PecSummaryAdapter that createAdapter builds.
        bindItems(pecSummaries);

        ((PecSummaryAdapter) adapter).setTotal(pecSummaries.size());
    }

    @Override
    protected void loadData() {
        super.loadData();

        // pecSummaries is protected and can be reassigned, so it is re-created if null.
        if (pecSummaries == null)
            pecSummaries = new ArrayList<>();

        pecSummaries.clear();
        // At markaz level with the spinner on "Class 5" and "markazes" set to 12, the filter
        // becomes class_id = '6' AND markaz_idFk = 12 with district, tehsil and school keys 0.
        String where = "class_id = '" + selectedClassId() + "'";
        if (currentLevel.equals(Constants.LEVEL_MARKAZ)) {
            where += " AND markaz_idFk = " + SharedPrefs.getInt("markazes", 0) + " AND district_idFk = 0 AND tehsil_idFk = 0 AND school_idFk = 0";
        } else if (currentLevel.equals(Constants.LEVEL_DISTRICT)) {
            where += " AND district_idFk = " + SharedPrefs.getInt("districts", 0) + " AND tehsil_idFk = 0 AND markaz_idFk = 0 AND school_idFk = 0";
            // District and tehsil levels leave pecSummaries empty, so this built filter is never
            // queried.
            return;

        } else if (currentLevel.equals(Constants.LEVEL_TEHSIL)) {
            where += " AND tehsil_idFk = " + SharedPrefs.getInt("tehsils", 0) + " AND district_idFk = 0 AND markaz_idFk = 0 AND school_idFk = 0";
            return;
        }

        // Reached at markaz level and at any level outside the three branches, such as school,
        // where only the class filter applies.
        ArrayList items = CisDatabaseHelper.getInstance().getSchoolsWhereBoth(where, "");
        pecSummaries.addAll(items);
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();

        if (classLabel != null)
            classLabel.setVisibility(View.GONE);

        // rootView, gridContainer, titleText and the buttons are used without null checks, so this
        // must run after the base class has created them.
        gridContainer.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        titleText.setText(getTitle());

        nextButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);

        classSpinner = rootView.findViewById(R.id.class_spinner);

        if (currentLevel.equals(Constants.LEVEL_MARKAZ)) {
            // The local adapter shadows the inherited list adapter field and only feeds the
            // spinner.
            StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(),
                    android.R.layout.simple_spinner_dropdown_item, classNames, false);
            classSpinner.setAdapter(adapter);
            classSpinner.setVisibility(View.VISIBLE);

            // Set after the adapter, so the spinner's first selection reaches
            // classSelectedListener, which fills the rows for that class.
            classSpinner.setOnItemSelectedListener(classSelectedListener);

        } else {
            // A hidden spinner has no adapter, so selectedClassId falls back to class id 6 at
            // other levels.
            classSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Hides the footer and filter rows that the base layout provides.
        footerLayout.setVisibility(View.GONE);

        filterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBack() {
        stepBackLevel();
        reloadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from ResultSummaryScreen puts the fragment back at markaz level, using the
        // markaz id and name kept in preferences.
        currentLevel = Constants.LEVEL_MARKAZ;
        selectedId = SharedPrefs.getInt("markazes", 0) + "";
        selectedName = SharedPrefs.getString("markaz_name", "");
        pendingLevel = currentLevel;
        SharedPrefs.putString("selected_level", currentLevel);

        // Resetting to the first entry points the spinner back at "Class 5", so its listener can
        // show the pecSummaries rows again.
        classSpinner.setSelection(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a ResultsMainScreen host receives this fragment as its stats listener.
        if (context instanceof ResultsMainScreen) {
            ResultsMainScreen activity = ((ResultsMainScreen) context);
            if (activity != null)
                activity.setStatsListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle args = getArguments();
        if (args != null) {
            currentLevel = args
                    .getString(Constants.KEY_LEVEL, Constants.LEVEL_MARKAZ);
            pendingLevel = currentLevel;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
        // The network check comes first, so offline even a markaz-level click, which opens a
        // screen filled from local data, is refused.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showSweetDialog(getActivity(), getString(R.string.no_connectivity),
                    getString(R.string.check_network), getString(R.string.ok), null,
                    null, null, 1);
            return;
        }

        // Taken from the adapter rather than pecSummaries, so clicks on rows shown after a spinner
        // change resolve to the right item.
        PECSummary item = (PECSummary) adapter.getItem(position);
        selectedId = item.getSchool_id();
        selectedName = item.getSchool_name();

        // At school level the click only records the id and name.
        if (pendingLevel.equals(Constants.LEVEL_SCHOOL))
            return;

        if (pendingLevel.equals(Constants.LEVEL_MARKAZ)) {
            // Both levels become school before the summary screen opens; Integer.parseInt throws
            // if the school id is not a decimal integer.
            currentLevel = pendingLevel = Constants.LEVEL_SCHOOL;
            SharedPrefs.putInt("selected_schools",
                    Integer.parseInt(selectedId));
            SharedPrefs.putString("selected_level", pendingLevel);
            SharedPrefs
                    .putString(Constants.KEY_SELECTED_NAME, selectedName);
            showResultSummary(item);
            return;
        } else if (pendingLevel.equals(Constants.LEVEL_TEHSIL)) {
            // The markaz id is stored under "selected_markazes" for the request in loadSummary and
            // under "markazes" for the filter in loadData.
            pendingLevel = Constants.LEVEL_MARKAZ;
            SharedPrefs.putInt("selected_markazes",
                    Integer.parseInt(selectedId));

            SharedPrefs.putInt("markazes",
                    Integer.parseInt(selectedId));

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

        loadSummary();
    }

    public void stepBackLevel() {

        // When the current level equals the level stored under "r_level", there is nothing above
        // it to show, so the activity closes.
        if (SharedPrefs.getString("r_level", "").equals(currentLevel)) {
            getActivity().finish();
            return;
        }

        // Each branch climbs one level and reloads its id and name from preferences; at tehsil
        // level, for example, the fragment moves to district with the "districts" id and
        // "district_name". District level has no branch and stays put.
        if (currentLevel.equals(Constants.LEVEL_SCHOOL)) {
            currentLevel = Constants.LEVEL_MARKAZ;
            selectedId = SharedPrefs.getInt("markazes", 0) + "";
            selectedName = SharedPrefs.getString("markaz_name", "");
        } else if (currentLevel.equals(Constants.LEVEL_MARKAZ)) {
            currentLevel = Constants.LEVEL_TEHSIL;
            selectedId = SharedPrefs.getInt("tehsils", 0) + "";
            selectedName = SharedPrefs.getString("tehsil_name", "");
        } else if (currentLevel.equals(Constants.LEVEL_TEHSIL)) {
            currentLevel = Constants.LEVEL_DISTRICT;
            selectedId = SharedPrefs.getInt("districts", 0) + "";
            selectedName = SharedPrefs.getString("district_name", "");
        }
        SharedPrefs.putString("selected_level", currentLevel);
        SharedPrefs.putString(Constants.KEY_SELECTED_NAME,
                selectedName);

        // Keeps pendingLevel in step so the next click advances from the restored level.
        pendingLevel = currentLevel;
    }
}
