/*
 * Shows a table of enrolled and in-process counts for one administrative level and lets the user
 * drill down by tapping a row or climb back through the host's back action. Rows are read from the
 * local database by report type, level and id. A tap records the chosen unit in SharedPrefs, then
 * either fetches a fresh summary from the server and stores it through SchoolSummarySaveTask, or,
 * when offline, uses what is cached. level is the level on screen and targetLevel the level being
 * moved to; level takes targetLevel's value only once data is ready. SummaryStats forwards back
 * presses to onBack, which moves up one step and reloads.
 */
package pk.gov.valletia.cis.views.aeos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

import app.adapters.SummaryAdapter3;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.ScreenScaler;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.report.ReportTableFragment;
import app.sync.SchoolSummarySaveTask;
import callback.ResponseListener;
import callback.ResultCallback;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AEOCommon;
import pk.gov.valletia.cis.models.AEOSummary;

public class AeoSummaryFragment2 extends ReportTableFragment implements SummaryStats.BackListener {

    /**
     * The level whose table is shown; getColumnHeaders, updateLayoutForSearch and navigateUp all
     * branch on it, so it must be set (onCreateView does this) before they run.
     */
    protected String level;
    /**
     * The level the user is moving toward after a row tap; it is copied into level by the save
     * callback or by the offline path of onCommonLoaded.
     */
    protected String targetLevel;


    /**
     * Id of the parent unit passed to getSummaries; it holds a number as text, since onItemClick
     * parses it with Integer.parseInt.
     */
    protected String id;
    /**
     * Name of the selected unit, used as the title and also stored under ARG_HOVER.
     */
    protected String hover;
    /**
     * The same list object is handed to the adapter, so it is refilled in place with clear and
     * addAll rather than replaced.
     */
    protected ArrayList summaries = new ArrayList();
    /**
     * Lets onCreateView read the arguments only once; when the view is rebuilt after a drill-down,
     * reading them again would reset level, id and hover to their starting values.
     */
    protected boolean argumentsApplied;


    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Widths are fractions of the screen width (0.14 + 0.49 + 0.18 + 0.18 = 0.99) and every
        // row is 0.1 of the width high; on a 1000 px screen that gives 140, 490, 180 and 180 px by
        // 100 px.
        LinearLayout.LayoutParams[] paramses = new LinearLayout.LayoutParams[4];
        paramses[0] = new LinearLayout.LayoutParams((int) (0.14 * ScreenScaler.screenWidth), (int) (0.1 * ScreenScaler.screenWidth));
        paramses[1] = new LinearLayout.LayoutParams((int) (0.49 * ScreenScaler.screenWidth), (int) (0.1 * ScreenScaler.screenWidth));
        paramses[2] = new LinearLayout.LayoutParams((int) (0.18 * ScreenScaler.screenWidth), (int) (0.1 * ScreenScaler.screenWidth));
        paramses[3] = new LinearLayout.LayoutParams((int) (0.18 * ScreenScaler.screenWidth), (int) (0.1 * ScreenScaler.screenWidth));

        // Starting at 1 leaves the first column without a left margin, so only the gaps between
        // columns get 2 px.
        for (int i = 1; i < paramses.length; i++) {
            paramses[i].setMargins(2, 0, 0, 0);
        }

        return paramses;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        // The adapter keeps a reference to summaries, so later changes made by loadData and
        // onCommonLoaded reach it.
        return new SummaryAdapter3(getActivity(), buildLayoutParams(), summaries, reportType, this);
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.no_result_found_click_to_refresh);
    }

    @Override
    public String[] getColumnHeaders() {

        // The class check comes first because reportType can be CLASS_WISE while level still names
        // another level. Any unknown level falls through to the Tehsil header.
        if (level.equals(Constants.LEVEL_CLASS) || reportType == Constants.ReportType.CLASS_WISE) {
            return new String[]{"#", "Class", " Enrolled ", "In Process"};
        } else if (level.equals(Constants.LEVEL_SCHOOL)) {
            return new String[]{"#", "School", " Enrolled ", "In Process"};
        } else if (level.equals(Constants.LEVEL_MARKAZ)) {
            // A markaz-level table lists schools, matching rowLevel, so it shares the school
            // header.
            return new String[]{"#", "School", " Enrolled ", "In Process"};
        } else if (level.equals(Constants.LEVEL_TEHSIL)) {
            return new String[]{"#", "Markaz", " Enrolled ", "In Process"};
        } else {
            return new String[]{"#", "Tehsil", " Enrolled ", "In Process"};
        }

    }

    @Override
    public ArrayList getItems() {
        return summaries;
    }

    @Override
    public String getTitle() {
        return AppUtils.emptyIfNullOrNull(hover);
    }


    @Override
    public void refreshData() {
        // The total row is appended after super.refreshData, at the end of the list; that is why
        // onItemClick ignores the last position.
        super.refreshData();
        AppUtils.appendTotalRow(summaries, reportType);
        bindItems(summaries);
        // The cast assumes a SummaryStats host and is skipped while the fragment is detached.
        if(isAdded()&&getActivity()!=null) {
            SummaryStats activity = (SummaryStats) getActivity();
            activity.setToolbarTitle(getTitle());
        }
    }


    @Override
    protected void loadData() {
        // The query uses level, not targetLevel, so right after a tap the old level is still shown
        // until the save callback copies targetLevel into level.
        super.loadData();
        // summaries is protected and may be reassigned, so it is recreated if it has been set to
        // null.
        if (summaries == null) {
            summaries = new ArrayList();
        }
        summaries.clear();
        summaries.addAll(CisDatabaseHelper.getInstance().getSummaries(reportType, level, id));

    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();

        summaryLayout.setBackgroundColor(getResources().getColor(R.color.colorLightGray));


        filterLayout.setVisibility(View.GONE);
        // District and class levels leave the option text as it is.
        if(level.equals(Constants.LEVEL_SCHOOL)){
            updateTitle("School Wise");
        }else if(level.equals(Constants.LEVEL_MARKAZ)){
            updateTitle("School Wise");
        }else if(level.equals(Constants.LEVEL_TEHSIL)){
            updateTitle("Markaz Wise");
        }
    }


    private void updateTitle(String text) {
        // A null or different host fails the instanceof test, so the title update is skipped.
        if(getActivity() instanceof SummaryStats) {
            SummaryStats stats = (SummaryStats) getActivity();
            stats.setOptionText(0, text);
        }
    }


    @Override
    public void onBack() {
        // navigateUp must run first so that reloadData reads the new level, id and hover.
        navigateUp();

        reloadData();
    }


    /**
     * Called once SchoolSummarySaveTask has stored the server response. It closes the progress
     * dialog, adopts targetLevel, persists it as selected_level and reloads from the database;
     * hasError is not checked, so these steps run in both cases.
     */
    private ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(boolean hasError, String message) {
            if (alertDialog != null) {
                alertDialog.dismissWithAnimation();
            }
            level=targetLevel;
            SharedPrefs.putString("selected_level", level);
            reloadData();

        }
    };

    /**
     * Request parameters grow with depth: tehsil sends district and tehsil ids, markaz adds the
     * markaz id, and school and class both add the school id. Any other target sends only the
     * session id. Each id comes from SharedPrefs, as written by onItemClick, and defaults to 0.
     */
    public void fetchSummary() {
        showProgressDialog(getActivity().
                getString(R.string.already_syncd, "summary"), getActivity().getString(R.string.fetching_summary));
        final HashMap map=new HashMap();
        if(targetLevel.equals(Constants.LEVEL_TEHSIL)){
            map.put("districts_id", SharedPrefs.getInt("selected_districts", 0) + "");
            map.put("tehsils_id", SharedPrefs.getInt("selected_tehsils",0)+"");
        }else if(targetLevel.equals(Constants.LEVEL_MARKAZ)) {
            map.put("districts_id", SharedPrefs.getInt("selected_districts",0)+"");
            map.put("tehsils_id", SharedPrefs.getInt("selected_tehsils",0)+"");
            map.put("markazes_id", SharedPrefs.getInt("selected_markazes",0)+"");
        }else if(targetLevel.equals(Constants.LEVEL_SCHOOL)) {
            map.put("districts_id", SharedPrefs.getInt("selected_districts",0)+"");
            map.put("tehsils_id", SharedPrefs.getInt("selected_tehsils",0)+"");
            map.put("markazes_id", SharedPrefs.getInt("selected_markazes",0)+"");
            map.put("schools_id", SharedPrefs.getInt("selected_schools",0)+"");
        }else if(targetLevel.equals(Constants.LEVEL_CLASS)) {
            map.put("districts_id", SharedPrefs.getInt("selected_districts",0)+"");
            map.put("tehsils_id", SharedPrefs.getInt("selected_tehsils",0)+"");
            map.put("markazes_id", SharedPrefs.getInt("selected_markazes",0)+"");
            map.put("schools_id", SharedPrefs.getInt("selected_schools",0)+"");
        }
        map.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        try {
            NetworkManager.getInstance().postRequestToServer(map, Constants.URL_SUMMARY, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    // The dialog is retitled while the save task parses and stores the response
                    // and then calls callback.
                    if (alertDialog != null && getActivity() != null) {
                        alertDialog.setTitleText(getActivity().getString(R.string.syncing_data_to_server));
                    }
                    new SchoolSummarySaveTask(response, callback).execute();
                }

                @Override
                public void onError(VolleyError error) {
                    // On a network error only the dialog is closed; level is unchanged, so the
                    // previous table stays on screen.
                    if (alertDialog != null) {
                        alertDialog.dismissWithAnimation();
                    }
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows for targetLevel are preloaded first. Online, the server is asked for fresh data.
     * Offline with cached rows, the view switches straight to targetLevel. Offline with no rows,
     * for example after tapping a tehsil row, level becomes tehsil and onBack then moves it up to
     * district and reloads, so the user stays where they were.
     */
    public void onCommonLoaded(AEOCommon common) {
        if (common != null) {
                summaries.clear();
                summaries.addAll(CisDatabaseHelper.getInstance().getSummaries(reportType, targetLevel, id));
                if (NetworkUtils.isConnected(getActivity())) {
                    fetchSummary();
                } else {
                    if(summaries.size()==0) {
                        if (!NetworkUtils.isConnected(getActivity())) {
                        AppUtils.showSweetDialog(getActivity(), getString(R.string.save_offline), getString(R.string.ok), getString(R.string.close), null,null,null,SweetAlertDialog.ERROR_TYPE);
                        level=targetLevel;
                        onBack();
                        return;
                        }
                    }
                    level = targetLevel;
                    SharedPrefs.putString("selected_level", level);
                    SharedPrefs.putString(Constants.ARG_HOVER, hover);
                    reloadData();
                }
        }
    }

    /**
     * Shows or hides the list panel of the SummaryStats host; any other host type throws a
     * ClassCastException.
     */
    public void refreshStats(boolean show) {
        ((SummaryStats) getActivity()).setListVisible(show);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registering here lets the SummaryStats back action reach onBack.
        if (context instanceof SummaryStats) {
            SummaryStats activity = (SummaryStats) context;

            if (activity != null) {
                activity.setBackListener(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args != null && !argumentsApplied) {
            argumentsApplied = true;
            // Defaults: id "0", the school level and an empty hover.
            id = args.getString(Constants.ARG_ID, "0");
            level = args.getString(Constants.ARG_LEVEL, Constants.LEVEL_SCHOOL);
            hover = args.getString(Constants.ARG_HOVER, "");
            // Until a row is tapped there is nowhere to move to, so the target is the current
            // level.
            targetLevel = level;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Empty hook that navigateUp calls after each level change.
     */
    public void onLevelChanged() {

    }

    public void navigateUp() {

        // Once the current level equals the level stored under r_level, going back ends the
        // activity, so the walk never climbs above that level.
        if (SharedPrefs.getString("r_level", "").equals(level)) {
            getActivity().finish();
            return;
        }
        // Class goes up to school, school to markaz, markaz to tehsil and tehsil to district.
        if (level.equals(Constants.LEVEL_CLASS)) {
            level = Constants.LEVEL_SCHOOL;
            // The school-level table is loaded with the markaz id that onItemClick stored under
            // markazes.
            id = SharedPrefs.getInt("markazes", 0) + "";
            hover = SharedPrefs.getString("markaz_name", "");
            updateTitle("School Wise");
            reportType = Constants.ReportType.SCHOOL_WISE;

        } else if (level.equals(Constants.LEVEL_TEHSIL)) {
            level = Constants.LEVEL_DISTRICT;
            updateTitle("Tehsil Wise");
            id = SharedPrefs.getInt("districts", 0) + "";
            hover = SharedPrefs.getString("district_name", "");
        } else {
            // At district or any unknown level nothing changes here, apart from the SharedPrefs
            // writes and refreshStats below.
            if (level.equals(Constants.LEVEL_MARKAZ)) {
                level = Constants.LEVEL_TEHSIL;
                updateTitle("Markaz Wise");
                id = SharedPrefs.getInt("tehsils", 0) + "";
                hover = SharedPrefs.getString("tehsil_name", "");
            } else if (level.equals(Constants.LEVEL_SCHOOL)) {
                level = Constants.LEVEL_MARKAZ;
                updateTitle("School Wise");
                reportType = Constants.ReportType.SCHOOL_WISE;
                // The markaz-level table is keyed by the tehsil id, the same id and name the
                // tehsil-level table uses.
                id = SharedPrefs.getInt("tehsils", 0) + "";
                hover = SharedPrefs.getString("tehsil_name", "");
            }
        }

        // These are persisted before the caller reloads; refreshStats(true) brings back the panel
        // that a drill-down to a school hid.
        SharedPrefs.putString("selected_level", level);
        SharedPrefs.putString(Constants.ARG_HOVER, hover);
        onLevelChanged();
        refreshStats(true);
    }



    /**
     * A summary row is a unit one level below the summary's own level, which SchoolSummarySaveTask
     * stores on every row: a markaz summary lists schools, a school summary its classes.
     */
    private static String rowLevel(String summaryLevel) {
        // For example, a markaz summary yields school rows; class and any unrecognised level fall
        // through to district.
        if (summaryLevel.equals(Constants.LEVEL_SCHOOL)) {
            return Constants.LEVEL_CLASS;
        } else if (summaryLevel.equals(Constants.LEVEL_MARKAZ)) {
            return Constants.LEVEL_SCHOOL;
        } else if (summaryLevel.equals(Constants.LEVEL_TEHSIL)) {
            return Constants.LEVEL_MARKAZ;
        } else if (summaryLevel.equals(Constants.LEVEL_DISTRICT)) {
            return Constants.LEVEL_TEHSIL;
        }
        return Constants.LEVEL_DISTRICT;
    }

    @Override
    public void onItemClick(int pos) {

        // The last position is the total row added by refreshData, so taps on it are ignored.
        if (pos < adapter.getItemCount() - 1) {
            AEOSummary item = (AEOSummary) adapter.getItem(pos);
            // level, id and hover take the tapped row's values before the next level is chosen: a
            // row is a unit one level below the summary it came in. The id must parse as an int.
            String tappedLevel = rowLevel(item.getLevel());

            // Taps stop at class rows and in class-wise reports, because there is no level below a
            // class.
            if (!tappedLevel.equals(Constants.LEVEL_CLASS) && reportType != Constants.ReportType.CLASS_WISE) {
                level = tappedLevel;
                id = item.getId();
                hover = item.getHover();

                SharedPrefs.putString(Constants.ARG_HOVER, hover);

                if (level.equals(Constants.LEVEL_SCHOOL)) {
                    // Integer.parseInt throws NumberFormatException if the row id is not numeric.
                    SharedPrefs.putInt("selected_schools", Integer.parseInt(id));
                    // Tapping a school row in a markaz summary lands here: the markaz level gives
                    // a school row, and CLASS_WISE makes fetchSummary send ids down to schools_id.
                    targetLevel = Constants.LEVEL_SCHOOL;
                    reportType = Constants.ReportType.CLASS_WISE;
                    // Going down to a school's classes hides the stats panel; navigateUp shows it again.
                    refreshStats(false);
                } else if (level.equals(Constants.LEVEL_MARKAZ)) {
                    SharedPrefs.putInt("selected_markazes", Integer.parseInt(id));
                    // selected_markazes feeds fetchSummary, and markazes is read by navigateUp
                    // when returning from class level.
                    SharedPrefs.putInt("markazes", Integer.parseInt(id));
                    targetLevel = Constants.LEVEL_MARKAZ;
                    reportType = Constants.ReportType.SCHOOL_WISE;
                    updateTitle("School Wise");
                } else if (level.equals(Constants.LEVEL_TEHSIL)) {
                    SharedPrefs.putInt("selected_tehsils", Integer.parseInt(id));
                    SharedPrefs.putInt("tehsils", Integer.parseInt(id));
                    targetLevel = Constants.LEVEL_TEHSIL;
                    // The markaz and tehsil targets reuse SCHOOL_WISE, and CLASS_WISE is kept for
                    // a school's classes.
                    reportType = Constants.ReportType.SCHOOL_WISE;
                    updateTitle("Markaz Wise");
                } else {
                    // For a district row the next table is tehsil-level; fetchSummary then sends
                    // selected_districts together with whatever selected_tehsils already holds.
                    SharedPrefs.putInt("selected_districts", Integer.parseInt(id));
                    targetLevel = Constants.LEVEL_TEHSIL;
                    reportType = Constants.ReportType.SCHOOL_WISE;
                    updateTitle("Tehsil Wise");
                }
                // The tapped AEOSummary is passed on as the AEOCommon; it is non-null, so
                // onCommonLoaded proceeds.
                onCommonLoaded(item);
            } else {
                return;
            }


        }
    }

}
