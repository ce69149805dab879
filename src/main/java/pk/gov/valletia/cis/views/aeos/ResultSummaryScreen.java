/*
 * Shows one school's exam results per subject for a chosen class, and a year-by-year breakdown for
 * a subject the user taps. onCreate reads the school id, name, ranks and averages from the Intent
 * and builds the class options: "Class 5", plus "Class 8" when the level code is 9 or more. It
 * then calls setupViews, which lays out the header and two lists and, when the device is online,
 * posts a request. SchoolSummarySaveTask stores the response and reports back through
 * resultsCallback. refreshMenu then reads the stored school result and, through the shared
 * markazResult field, the markaz result from CisDatabaseHelper to fill the subject list. Tapping a
 * subject row fills the details list with that subject for every stored year.
 */
package pk.gov.valletia.cis.views.aeos;

import app.adapters.SubjectRankAdapter;
import app.adapters.SubjectRankAdapter2;
import app.adapters.StringSpinnerAdapter;
import app.adapters.SummaryListAdapter;
import app.sync.SchoolSummarySaveTask;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.prefs.ScreenScaler;

import callback.ItemClickListener;
import callback.ResponseListener;
import callback.ResultCallback;

import app.prefs.ScreenScaler;
import app.layout.GridRenderer;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONException;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.PECResult;
import pk.gov.valletia.cis.models.PecSubject;
import pk.gov.valletia.cis.models.PecSubjectYearWise;
import pk.gov.valletia.cis.models.SchoolResult;
import pk.gov.valletia.cis.models.Summary;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

public class ResultSummaryScreen extends BaseActivity implements ItemClickListener {

    /**
     * name() is used as display text and valueOf turns row names back into constants in
     * onItemClick. The constant names must therefore match the subject_name values written in
     * addSubjectSummaries; "Science" is mapped to SCI by hand.
     */
    enum Subject {
        All_Subjects,
        English,
        Math,
        Urdu,
        SCI,
        Islamiyat,
        Ethics
    }

    private String schoolId = "";
    /**
     * Denominator text that every displayed rank gets as a suffix, as in "4 of 120".
     */
    private String totalRanked = "";
    /**
     * rankValues and averageValues are comma-separated. addSubjectSummaries reads index 0 for
     * class level 6 and index 1 for class level 9.
     */
    private String rankValues = "";
    private String averageValues = "";
    private String schoolName = "";
    /**
     * Only its leading integer is used, in onCreate, to decide whether "Class 8" is offered.
     */
    private String levelCode = "6";
    private TextView headerText;
    private SummaryListAdapter subjectsAdapter;
    private SummaryListAdapter detailsAdapter;
    private Spinner classSpinner;
    /**
     * Raw list of spinner labels. "Class 5" is always at position 0 and "Class 8" is the only
     * possible second entry; getClassLevel parses these labels.
     */
    private ArrayList classOptions = new ArrayList();
    /**
     * Set in onCreate from SharedPrefs, defaulting to the current calendar year, and used in both
     * the markaz and the school-result queries.
     */
    private int year = 0;
    /**
     * 6 selects spinner position 0 and 9 selects position 1; any other value leaves the spinner
     * where it is.
     */
    private int selectedClass = 6;
    /**
     * Loaded by resultsCallback when still null, and reloaded on each spinner selection that finds
     * a row. Within this class refreshMenu is only called once it is non-null, since
     * addSubjectSummaries reads it without a check.
     */
    private PECResult markazResult;
    private LinearLayout headerLayout;
    private RelativeLayout detailsContainer;
    private RecyclerView subjectsRecycler;
    private RecyclerView detailsRecycler;

    /**
     * Runs after SchoolSummarySaveTask has handled the response and ignores both isSuccess and
     * data. It closes the progress alert, puts the spinner back at selectedClass, loads
     * markazResult from the database if it is still null, and refreshes the list only when a
     * markaz row exists.
     */
    private ResultCallback resultsCallback = new ResultCallback() {
        @Override
        public void onResult(boolean isSuccess, String data) {
            dismissAlert();

            if (selectedClass == 6) {
                classSpinner.setSelection(0);
            } else if (selectedClass == 9) {
                classSpinner.setSelection(1);
            }

            // The filter combines the markaz id stored under "markazes" (0 when absent), the year
            // and the current class level; only the first matching row is used.
            if (markazResult == null) {
                ArrayList<Summary> marazResults = CisDatabaseHelper.getInstance()
                        .getReceipts("markaz_idFk = " + SharedPrefs.getInt("markazes",
                                0) + " AND year = '" + year + "' AND class_id = '" + getClassLevel() + "'");

                if(marazResults != null && marazResults.size() > 0) {

                    markazResult = (PECResult) marazResults.get(0);
                }
            }

            if (markazResult != null) {
                refreshMenu();
            }
        }
    };

    /**
     * The spinner label minus "Class " plus one gives the level code: "Class 5" gives 6 and "Class
     * 8" gives 9.
     */
    private int getClassLevel() {
        String classLevel = (String) classOptions.get(classSpinner.getSelectedItemPosition());
        int code = 6;

        try {
            // A label that does not parse prints the stack trace and keeps the default 6.
            code = Integer.parseInt(classLevel.replace("Class ", "")) + 1;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }

        return code;
    }

    /**
     * Builds one details row from one year's SchoolResult: the year, the subject's average and its
     * rank written as "rank of totalRanked". All_Subjects matches no branch, so its average and
     * rank stay empty.
     */
    private PecSubjectYearWise createYearWiseSubject(SchoolResult schoolResult, Subject subject) {
        PecSubjectYearWise subjectYearWise = new PecSubjectYearWise();
        subjectYearWise.setYear(schoolResult.getYear());
        subjectYearWise.setSubject_name(subject.name());

        String subjectAverage = "";
        String subjectRank = "";

        // Ethics and Islamiyat use "0" for a rank that AppUtils.emptyIfNullOrNull turns into an
        // empty string, and Islamiyat does the same for its average. A missing Islamiyat rank with
        // totalRanked "120" becomes "0 of 120".
        if (subject == Subject.English) {
            subjectAverage = schoolResult.getEnglish_avg();
            subjectRank = schoolResult.getEnglish_rank() + " of " + totalRanked;
        }
        else if (subject == Subject.Urdu) {
            subjectAverage = schoolResult.getSpsrs_urdu_avg_marks();
            subjectRank = schoolResult.getUrdu_rank() + " of " + totalRanked;
        }
        else if (subject == Subject.Math) {
            subjectAverage = schoolResult.getSpsrs_math_avg_marks();
            subjectRank = schoolResult.getMath_rank() + " of " + totalRanked;
        }
        else if (subject == Subject.Ethics) {
            subjectAverage = schoolResult.getSpsrs_ethics_avg_marks();
            subjectRank = (AppUtils.emptyIfNullOrNull(schoolResult.getEthics_rank()).length() != 0 ? AppUtils
                    .emptyIfNullOrNull(schoolResult.getEthics_rank()) : "0") + " of "
                    + totalRanked;
        }
        else if (subject == Subject.Islamiyat) {
            subjectAverage = AppUtils.emptyIfNullOrNull(schoolResult.getSpsrs_isl_avg_marks()).length()
                    == 0 ? "0" : AppUtils.emptyIfNullOrNull(schoolResult.getSpsrs_isl_avg_marks());
            subjectRank = (AppUtils.emptyIfNullOrNull(schoolResult.getIsl_rank()).length() != 0 ? AppUtils
                    .emptyIfNullOrNull(schoolResult.getIsl_rank()) : "0") + " of "
                    + totalRanked;
        }
        else if (subject == Subject.SCI) {
            subjectAverage = schoolResult.getSpsrs_sci_avg_marks();
            subjectRank = schoolResult.getSci_rank() + " of " + totalRanked;
            subjectYearWise.setSubject_name("Science");
        }

        // Replaces the year set at the top with the value passed through
        // AppUtils.emptyIfNullOrNull, and does the same for the average and rank.
        subjectYearWise.setYear(AppUtils.emptyIfNullOrNull(schoolResult.getYear()));
        subjectYearWise.setAvg_percent(AppUtils.emptyIfNullOrNull(subjectAverage));
        subjectYearWise.setSubject_rank(AppUtils.emptyIfNullOrNull(subjectRank));

        return subjectYearWise;
    }

    /**
     * Sizes the logo field to 5% of the screen height (1920 px gives 96), connects the class
     * spinner, and builds the header and both lists. It then starts a download or, when offline,
     * sets the spinner at once, and attaches the selection listener last.
     */
    private void setupViews() {
        EditText editText = findViewById(R.id.user_logo);
        // The cast truncates, so a height of 1930 px gives 96 rather than 96.5.
        int logoHeight = (int) (ScreenScaler.screenHeight * .05);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, logoHeight);
        editText.setLayoutParams(params);
        editText.setText(AppUtils.getUserDisplayLabel());
        headerText = findViewById(R.id.result_text);
        classSpinner = findViewById(R.id.class_spinner);

        StringSpinnerAdapter spinnerAdapter = new StringSpinnerAdapter(this, android.R.layout
                .simple_spinner_dropdown_item, classOptions, false);
        classSpinner.setAdapter(spinnerAdapter);

        headerLayout = findViewById(R.id.result_summary_header);
        detailsContainer = findViewById(R.id.details_container);

        subjectsRecycler = findViewById(R.id.subjects_list);
        subjectsRecycler.setLayoutManager(new LinearLayoutManager(this));

        detailsRecycler = findViewById(R.id.details_list);
        detailsRecycler.setLayoutManager(new LinearLayoutManager(this));



        GridRenderer renderer = new GridRenderer();
        LinearLayout.LayoutParams[] columnLayoutParams =
                columnParams = createColumnLayoutParams();

        renderer.renderHeader(headerLayout, columnLayoutParams, this, getColumnHeaders());
        headerLayout.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.blue_btn_color));

        ArrayList summaries = new ArrayList();

        // Each call to createColumnLayoutParams makes new LayoutParams objects, so the header and
        // each adapter get their own instances.
        LinearLayout.LayoutParams[] columnLayoutParams2 =
                createColumnLayoutParams();

        // This activity is passed as the subject adapter's click listener, which routes row taps
        // to onItemClick; the details adapter gets null in that position.
        subjectsAdapter = new SubjectRankAdapter(this, columnLayoutParams2, summaries, null, this);
        subjectsRecycler.setAdapter((SubjectRankAdapter) subjectsAdapter);
        subjectsAdapter.notifyDataSetChanged();

        LinearLayout.LayoutParams[] columnLayoutParams3 =
                createColumnLayoutParams();

        detailsAdapter = new SubjectRankAdapter2(this, columnLayoutParams3, summaries, null, null);
        detailsRecycler.setAdapter((SubjectRankAdapter2) detailsAdapter);
        detailsAdapter.notifyDataSetChanged();

        // When online, fetchResults starts the download and resultsCallback sets the spinner
        // later. When offline, the spinner is set straight away and only data already stored on
        // the device can be shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            fetchResults();
        }
        else {
            if (selectedClass == 6) {
                classSpinner.setSelection(0);
            } else if (selectedClass == 9) {
                classSpinner.setSelection(1);
            }
        }

        // On each class change the markaz row for that class and year is looked up again. If it is
        // found, the subject list is rebuilt. Either way, the details header and container are
        // hidden and the details list is emptied.
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<Summary> marazResults = CisDatabaseHelper.getInstance()
                        .getReceipts("markaz_idFk = " + SharedPrefs.getInt("markazes",
                                0) + " AND year = '" + year + "' AND class_id = '" + getClassLevel() + "'");

                if(marazResults != null && marazResults.size() > 0) {
                    markazResult = (PECResult) marazResults.get(0);
                    refreshMenu();
                    findViewById(R.id.details_details).setVisibility(View.GONE);
                    detailsContainer.setVisibility(View.GONE);
                    detailsAdapter.replaceItems(new ArrayList<>());
                    detailsAdapter.notifyDataSetChanged();
                }
                else {
                    // The subject list is hidden because no markaz row exists for this class;
                    // markazResult keeps its earlier value.
                    subjectsRecycler.setVisibility(View.GONE);
                    findViewById(R.id.details_details).setVisibility(View.GONE);
                    detailsContainer.setVisibility(View.GONE);
                    detailsAdapter.replaceItems(new ArrayList<>());
                    detailsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Fills summaries with an "All Subjects" row first, then one row per subject with the school
     * average, the markaz average and the rank. The subject rows are sorted by rank, lowest number
     * first. markazResult must be non-null here.
     */
    private void addSubjectSummaries(SchoolResult schoolResult, ArrayList summaries) {

        PecSubject summary = new PecSubject();
        summary.setSubject_name(Subject.All_Subjects.name().replace("_", " "));

        // With two class options, level 6 reads index 0 and level 9 reads index 1; with one
        // option, index 0 is used. rankValues "3,7" at level 9 gives "7 of " plus totalRanked. A
        // list with no comma makes index 1 throw ArrayIndexOutOfBoundsException.
        if (classOptions.size() == 2 && getClassLevel() == 6) {
            summary.setSubject_rank(AppUtils.emptyIfNullOrNull(rankValues.split(",")[0])
                    + " of " + totalRanked);
            summary.setAvg_percent(AppUtils.formatDecimal(AppUtils.emptyIfNullOrNull
                    (averageValues.split(",")[0])));
        }
        else if (classOptions.size() == 2 && getClassLevel() == 9) {
            summary.setSubject_rank(AppUtils.emptyIfNullOrNull(rankValues.split(",")[1])
                    + " of " + totalRanked);
            summary.setAvg_percent(AppUtils.formatDecimal(AppUtils.emptyIfNullOrNull
                    (averageValues.split(",")[1])));
        }
        else {
            summary.setSubject_rank(AppUtils.emptyIfNullOrNull(rankValues.split(",")[0])
                    + " of " + totalRanked);
            summary.setAvg_percent(AppUtils.formatDecimal(AppUtils.emptyIfNullOrNull
                    (averageValues.split(",")[0])));
        }

        summary.setYear(AppUtils.emptyIfNullOrNull(schoolResult.getYear()));
        summaries.add(summary);

        // Kept separate from summaries so only the subject rows are sorted, and the All Subjects
        // row stays at position 0, which onItemClick ignores.
        ArrayList subjectSummaries = new ArrayList();

        summary = new PecSubject();
        summary.setSubject_name(Subject.English.name());
        summary.setAvg_percent(AppUtils.emptyIfNullOrNull(schoolResult.getEnglish_avg()));


        summary.setAvg_in_markaz(AppUtils.emptyIfNullOrNull(markazResult.getEnglish_avg()));

        summary.setSubject_rank(AppUtils.emptyIfNullOrNull(schoolResult.getEnglish_rank()));
        summary.setYear(AppUtils.emptyIfNullOrNull(schoolResult.getYear()));
        subjectSummaries.add(summary);

        summary = new PecSubject();
        summary.setSubject_name(Subject.Math.name());
        summary.setAvg_percent(AppUtils.emptyIfNullOrNull(schoolResult.getSpsrs_math_avg_marks()));

        summary.setAvg_in_markaz(AppUtils.emptyIfNullOrNull(markazResult.getMath_avg()));

        summary.setSubject_rank(AppUtils.emptyIfNullOrNull(schoolResult.getMath_rank()));
        summary.setYear(AppUtils.emptyIfNullOrNull(schoolResult.getYear()));
        subjectSummaries.add(summary);

        summary = new PecSubject();
        summary.setSubject_name(Subject.Urdu.name());
        summary.setAvg_percent(AppUtils.emptyIfNullOrNull(schoolResult.getSpsrs_urdu_avg_marks()));

        summary.setAvg_in_markaz(AppUtils.emptyIfNullOrNull(markazResult.getUrdu_avg()));

        summary.setSubject_rank(AppUtils.emptyIfNullOrNull(schoolResult.getUrdu_rank()));
        summary.setYear(AppUtils.emptyIfNullOrNull(schoolResult.getYear()));
        subjectSummaries.add(summary);

        summary = new PecSubject();
        summary.setSubject_name("Science");
        summary.setAvg_percent(schoolResult.getSpsrs_sci_avg_marks());

        summary.setAvg_in_markaz(markazResult.getSci_avg());

        summary.setSubject_rank(AppUtils.emptyIfNullOrNull(schoolResult.getSci_rank()));
        summary.setYear(AppUtils.emptyIfNullOrNull(schoolResult.getYear()));
        subjectSummaries.add(summary);

        // Islamiyat and Ethics rows are added only when both the school average and the markaz
        // average come back non-empty from AppUtils.emptyIfNullOrNull.
        if (AppUtils.emptyIfNullOrNull(schoolResult.getSpsrs_isl_avg_marks()).length() > 0 &&
                AppUtils.emptyIfNullOrNull(markazResult.getIsl_avg()).length() > 0) {
            summary = new PecSubject();
            summary.setSubject_name(Subject.Islamiyat.name());
            summary.setAvg_percent(schoolResult.getSpsrs_isl_avg_marks());

            summary.setAvg_in_markaz(markazResult.getIsl_avg());

            summary.setSubject_rank(AppUtils.emptyIfNullOrNull(schoolResult.getIsl_rank()));
            summary.setYear(AppUtils.emptyIfNullOrNull(schoolResult.getYear()));
            subjectSummaries.add(summary);
        }

        if (AppUtils.emptyIfNullOrNull(schoolResult.getSpsrs_ethics_avg_marks()).length() > 0 &&
                AppUtils.emptyIfNullOrNull(markazResult.getEthics_avg()).length() > 0) {
            summary = new PecSubject();
            summary.setSubject_name(Subject.Ethics.name());
            summary.setAvg_percent(schoolResult.getSpsrs_ethics_avg_marks());

            summary.setAvg_in_markaz(markazResult.getEthics_avg());

            summary.setSubject_rank(AppUtils.emptyIfNullOrNull(schoolResult.getEthics_rank()));
            summary.setYear(AppUtils.emptyIfNullOrNull(schoolResult.getYear()));
            subjectSummaries.add(summary);
        }

        // parseRank makes empty ranks sort as 0, so ranks "4", "" and "2" come out in the order
        // "", "2", "4". A non-numeric rank makes Integer.parseInt throw NumberFormatException.
        Collections.sort(subjectSummaries, new Comparator() {
            public int compare(Object summary1, Object summary2) {
                return parseRank(((PecSubject) summary1).getSubject_rank()) -
                        parseRank(((PecSubject) summary2).getSubject_rank());
            }
        });

        // The suffix is added only after sorting, because parseRank needs bare numbers; "4 of 120"
        // would not parse.
        for (PecSubject pecSubject : (ArrayList<PecSubject>) subjectSummaries) {
            pecSubject.setSubject_rank(pecSubject.getSubject_rank() + " of " +
                        totalRanked);
        }

        summaries.addAll(subjectSummaries);
    }

    // An empty or null rank counts as 0, as in createYearWiseSubject.
    private static int parseRank(String rank) {
        String value = AppUtils.emptyIfNullOrNull(rank);
        return value.length() == 0 ? 0 : Integer.parseInt(value);
    }

    /**
     * Shows a progress alert and posts the selected district, tehsil and markaz ids, the school id
     * and the session id. On success the response and resultsCallback go to SchoolSummarySaveTask;
     * on error only the alert is closed and the lists are left as they were.
     */
    public void fetchResults() {
        showProgressWithText(getString(R.string.downloading_progress_message, "summary"), getString
                (R.string.level_stats));

        HashMap params = new HashMap();
        // The ids are stored as ints, so a missing key is sent as "0".
        params.put("districts_id", "" + SharedPrefs.getInt("selected_districts", 0));
        params.put("tehsils_id", ""+ SharedPrefs.getInt("selected_tehsils", 0));
        params.put("markazes_id", ""+ SharedPrefs.getInt("selected_markazes", 0));

        params.put("schools_id", schoolId);
        params.put(Constants.SESSION_ID, SharedPrefs.getString("u_session_id", ""));

        try {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_SCHOOL_RESULTS, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    // The new title shows while the save task runs; resultsCallback closes the
                    // alert when it finishes.
                    setAlertTitle(getString(R.string.title_summaries));
                    new SchoolSummarySaveTask(response, resultsCallback).execute();
                }

                @Override
                public void onError(VolleyError volleyError) {
                    dismissAlert();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Four columns in the order of getColumnHeaders, 23%, 35%, 18% and 23% of the screen width
     * wide and 10% of it tall. A 1080 px width gives 248, 378, 194 and 248 px wide columns, each
     * 108 px tall.
     */
    public LinearLayout.LayoutParams[] createColumnLayoutParams() {
        LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(
                (int) (ScreenScaler.screenWidth * .23),
                (int) (ScreenScaler.screenWidth * .1));
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                (int) (ScreenScaler.screenWidth * .35),
                (int) (ScreenScaler.screenWidth * .1));
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                (int) (ScreenScaler.screenWidth * .18),
                (int) (ScreenScaler.screenWidth * .1));
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                (int) (ScreenScaler.screenWidth * .23),
                (int) (ScreenScaler.screenWidth * .1));

        LinearLayout.LayoutParams[] params = new LinearLayout.LayoutParams[4];
        params[0] = param0;
        params[1] = param1;
        params[2] = param2;
        params[3] = param3;

        // Starting at 1 leaves the first column flush left, so the 2 px margins appear only
        // between columns.
        for (int i = 1; i < params.length; i++) {
            params[i].setMargins(2, 0, 0, 0);
        }

        return params;
    }

    public String[] getColumnHeaders() {
        String[] headers = new String[] {"Year", "Subject", "Percentage", "Rank"};

        return headers;
    }

    @Override
    public boolean usesGridMenu() {
        return true;
    }

    /**
     * The scaled content view and menuType are set before super.onCreate, so BaseActivity's
     * onCreate already sees both. The Intent fields and class options must be ready before
     * setupViews, which reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_result_summary_screen, null);
        ScreenScaler scaler = new ScreenScaler(this);
        scaler.scaleView(view);

        setContentView(view);
        menuType = 1;
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        schoolId = intent.getStringExtra(Constants.SCHOOL_ID);
        schoolName = intent.getStringExtra(Constants.SCHOOL_NAME);
        totalRanked = intent.getStringExtra(Constants.TOTAL_RANKED);
        rankValues = intent.getStringExtra(Constants.RANK_VALUES);
        averageValues = intent.getStringExtra(Constants.AVERAGE_VALUES);
        levelCode = intent.getStringExtra(Constants.LEVEL_CODE);
        // Defaults to 6 when the caller passes no class.
        selectedClass = intent.getIntExtra(Constants.SELECTED_CLASS, 6);
        year = SharedPrefs.getInt(Constants.RESULT_YEAR, Calendar.getInstance().get
                (Calendar.YEAR));



        classOptions.add("Class 5");
        try {
            // "Class 8" is added only when the leading number of levelCode is at least 9. Any
            // exception is printed and leaves "Class 5" as the only option.
            if (AppUtils.parseLeadingInt(levelCode) >= Integer.parseInt("9")) {
                classOptions.add("Class 8");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Runs last because it uses classOptions, selectedClass and schoolId.
        setupViews();
    }

    /**
     * Looks up the school's stored result for the selected class level and year, with schoolId
     * escaped by DatabaseUtils.sqlEscapeString, and uses only the first row. If a row is found,
     * the list is shown, the header becomes schoolName plus the stored school name, and the rows
     * are rebuilt; otherwise the list is hidden.
     */
    @Override
    public void refreshMenu() {
        ArrayList<Summary> schoolResults = CisDatabaseHelper.getInstance()
                .getStaffWhere("school_idFk = " + DatabaseUtils.sqlEscapeString(String.valueOf(schoolId))
                        + " AND class_id = '" + getClassLevel() + "' AND year = '" + year + "'");

        if(schoolResults != null && schoolResults.size() > 0) {
            subjectsRecycler.setVisibility(View.VISIBLE);
            SchoolResult result = (SchoolResult) schoolResults.get(0);
            headerText.setText(schoolName + " - " + result.getSpsrs_school_name());
            ArrayList summaries = new ArrayList();
            addSubjectSummaries(result, summaries);

            // -1 clears the highlight from any row picked earlier, since the rows are replaced.
            subjectsAdapter.setSelectedPosition(-1);
            subjectsAdapter.replaceItems(summaries);
            subjectsAdapter.notifyDataSetChanged();

        }
        else {
            subjectsRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Position 0 is the All Subjects row and opens no details. Any other row shows the details
     * panel with one row per stored year for the tapped subject and marks that row as selected.
     */
    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            return;
        }

        PecSubject summary = (PecSubject) subjectsAdapter.getItem(position);
        findViewById(R.id.details_details).setVisibility(View.VISIBLE);
        detailsContainer.setVisibility(View.VISIBLE);

        ArrayList summaries = new ArrayList();
        ArrayList<Summary> results = CisDatabaseHelper.getInstance()
                .getStaffWhere("school_idFk = " + DatabaseUtils.sqlEscapeString(String.valueOf(schoolId))
                        + " AND class_id = '" + getClassLevel() + "'");

        for(Summary sresult : results) {
            // The query has no year filter, so each year stored for this school and class adds one
            // row. Row names come only from addSubjectSummaries, and each maps to a constant
            // ("Science" to SCI), so valueOf finds a match.
            summaries.add(createYearWiseSubject((SchoolResult) sresult, Subject.valueOf(summary
                    .getSubject_name().equals("Science") ? "SCI" : summary.getSubject_name())));
        }

        subjectsAdapter.setSelectedPosition(position);
        detailsAdapter.replaceItems(summaries);
        detailsAdapter.notifyDataSetChanged();

        // Setting the adapter to null and back makes the RecyclerView drop its row views and bind
        // every row again with the new selected position.
        subjectsRecycler.setAdapter(null);
        subjectsRecycler.setAdapter(subjectsAdapter);
        subjectsAdapter.notifyDataSetChanged();
    }
}
