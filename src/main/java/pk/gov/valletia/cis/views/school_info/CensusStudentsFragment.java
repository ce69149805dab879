/*
 * Shows a school's student census as four tables: classes ECE to 8 by gender, repeaters and age;
 * classes 9 and 10 by stream and age; classes 11 and 12 by subject; and English-medium and special
 * students by class. It also shows biology and computer science counts for classes 9 and 10 and
 * emergency campaign counts per class. When the view is created, an AsyncTask rebuilds row lists
 * and counters off the main thread. It gets them either by counting student rows from the local
 * database or by reading a stored census JSON record. populateViews then binds the results to
 * RecyclerView adapters and text fields on the main thread. The populate*Items methods must run
 * before counting or JSON reading, because both address rows by their position in the lists those
 * methods build.
 */
package pk.gov.valletia.cis.views.school_info;

import androidx.recyclerview.widget.DividerItemDecoration;

import teacher.EceItemsAdapter;
import teacher.EnglishMediumItemsAdapter;
import teacher.InterItemsAdapter;
import teacher.MatricItemsAdapter;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.CensusECEEigthClassItem;
import pk.gov.valletia.cis.models.CensusEnglishMediumStudentItem;
import pk.gov.valletia.cis.models.CensusEnrollEmergencyModel;
import pk.gov.valletia.cis.models.CensusInterItem;
import pk.gov.valletia.cis.models.CensusMatricItem;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.models.SchoolCensusModel;
import pk.gov.valletia.cis.widgets.CustomLinearLayoutManager;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

public class CensusStudentsFragment extends Fragment {

    /**
     * Kept across view recreations, so the layout is inflated and scaled once per fragment
     * instance and the same view tree is handed back on later onCreateView calls.
     */
    private View rootView;

    /**
     * Row lists for the four tables; each load replaces them with new lists whose rows are
     * addressed by index, 18 rows for ECE to 8, 18 for classes 9 and 10, 7 for classes 11 and 12
     * and 3 for English medium.
     */
    private ArrayList eceItems = new ArrayList();
    private ArrayList matricItems = new ArrayList();
    private ArrayList interItems = new ArrayList();
    private ArrayList englishMediumItems = new ArrayList();
    /**
     * Per-class emergency campaign counts, replaced on each load and either incremented per
     * student or read from the census JSON.
     */
    private CensusEnrollEmergencyModel emergencyModel = new CensusEnrollEmergencyModel();

    /**
     * Each load sets these to zero. In the local counting path they are then incremented per
     * student. In the JSON path they are overwritten from the census record.
     */
    private int ninthBiologyCount, tenthBiologyCount;
    private int ninthCsCount, tenthCsCount;
    /**
     * Census status from the fragment arguments; it selects the data source for secondary schools
     * and may be null when the argument is absent, which the emptyIfNullOrNull checks turn into an
     * empty string.
     */
    private String censusStatus = "";

    /**
     * This and the following annotated fields are assigned by ButterKnife.bind in onViewCreated
     * and are read only in populateViews.
     */
    @BindView(R.id.students_info_latest_year_label_tv)
    TextView studentsInfoLatestYearHeadLabelView;

    @BindView(R.id.eceToEightRecyclerView)
    RecyclerView eceToEightRecyclerView;

    @BindView(R.id.tenthClassRecyclerView)
    RecyclerView tenthClassRecyclerView;

    @BindView(R.id.intermediateRecyclerView)
    RecyclerView intermediateRecyclerView;

    @BindView(R.id.englishMediumRecyclerView)
    RecyclerView englishMediumRecyclerView;

    /**
     * The four edit texts show the biology and computer science counts for classes 9 and 10 as
     * plain numbers.
     */
    @BindView(R.id.et_class_ix_cs_students)
    HelveticaEditText et_class_ix_cs_students;

    @BindView(R.id.et_class_x_cs_students)
    HelveticaEditText et_class_x_cs_students;

    @BindView(R.id.et_class_ix_biology_students)
    HelveticaEditText et_class_ix_biology_students;

    @BindView(R.id.et_class_x_biology_students)
    HelveticaEditText et_class_x_biology_students;

    /**
     * The eight emergency campaign value views show one count each and are coloured by
     * setCountColor, red for zero and black otherwise.
     */
    @BindView(R.id.emCompaignECEValueTextView)
    TextView emCompaignECEValueTextView;

    @BindView(R.id.emCompaignKatchiValueTextView)
    TextView emCompaignKatchiValueTextView;

    @BindView(R.id.emCompaignOneValueTextView)
    TextView emCompaignOneValueTextView;

    @BindView(R.id.emCompaignSecondValueTextView)
    TextView emCompaignSecondValueTextView;

    @BindView(R.id.emCompaignThirdValueTextView)
    TextView emCompaignThirdValueTextView;

    @BindView(R.id.emCompaignFourthValueTextView)
    TextView emCompaignFourthValueTextView;

    @BindView(R.id.emCompaignFifthValueTextView)
    TextView emCompaignFifthValueTextView;

    @BindView(R.id.emCompaignOthersValueTextView)
    TextView emCompaignOthersValueTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflating with a null parent means the root's layout parameters are not taken from
            // the container; the inflated tree is then scaled once by ScreenScaler for the device.
            rootView = inflater.inflate(R.layout.fragment_census_students, null);

            ScreenScaler screenScaler = new ScreenScaler(getActivity());
            screenScaler.scaleView(rootView);
        }

        // Arguments are read on every onCreateView, so the status reflects the current arguments
        // even when rootView is reused.
        if (getArguments() != null) {
            censusStatus = getArguments().getString("KEY_CENSUS_STATUS");
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must happen before the task starts, because populateViews, run when the task
        // finishes, writes through the bound fields.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        // A new task is started for every view creation, so each recreated view triggers a full
        // reload of counts and rows.
        new LoadCensusTask().execute();
    }


    /**
     * Runs the census load in doInBackground and the view update in onPostExecute, delegating to
     * loadInBackground and onLoaded so the work and the UI step stay separate.
     */
    private class LoadCensusTask extends AsyncTask<Void, Void, String> {

        /**
         * Chooses the data source: a secondary-level selection with status Pending or Verified
         * reads the stored census JSON, any other secondary status counts local students, and
         * every non-secondary level reads the JSON.
         */
        protected String loadInBackground(Void... params) {
            // Each load starts from empty row lists and zero counts, so a recreated view shows
            // every row once and counts each student once.
            eceItems = new ArrayList();
            matricItems = new ArrayList();
            interItems = new ArrayList();
            englishMediumItems = new ArrayList();
            emergencyModel = new CensusEnrollEmergencyModel();
            ninthBiologyCount = tenthBiologyCount = ninthCsCount = tenthCsCount = 0;
            // The level comes from shared preferences with an empty default, so a missing
            // selection is treated as non-secondary and takes the JSON path.
            if (SharedPrefs.getString("selected_level", "").equalsIgnoreCase(Constants.LEVEL_SECONDARY)) {
                // Both status comparisons ignore case, so a status stored as, for example,
                // lower-case verified still selects the JSON path.
                if (AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Pending")
                        || AppUtils.emptyIfNullOrNull(censusStatus).equalsIgnoreCase("Verified")) {
                    loadCensusFromJson();
                } else {
                    loadStudentCounts();
                }
            } else {
                loadCensusFromJson();
            }
            // The returned string carries no data; results reach the UI through the fragment
            // fields the load methods fill.
            return "";
        }

        protected void onLoaded(String result) {
            // Calls AsyncTask's own onPostExecute from this helper, since the overriding
            // onPostExecute below forwards here.
            super.onPostExecute(result);
            // A fragment that was left meanwhile has no activity for the adapters.
            if (isAdded())
                populateViews();
        }

        @Override
        protected String doInBackground(Void... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onLoaded(result);
        }
    }

    /**
     * Returns the student's age in whole years from a dob of the form year-month-day, or 0 when
     * dob is null, empty or does not split into exactly three parts on the dash.
     */
    private int calculateAge(String dob) {
        int year = 0, month = 0, day = 0;
        int age = 0;

        if (!AppUtils.emptyIfNullOrNull(dob).isEmpty()) {
            // The string is split once for the check and again for each part; a part that is not
            // an integer makes Integer.valueOf throw NumberFormatException, which this method does
            // not catch.
            if (dob.split("-").length == 3) {
                year = Integer.valueOf(dob.split("-")[0]);
                month = Integer.valueOf(dob.split("-")[1]);
                day = Integer.valueOf(dob.split("-")[2]);

                Calendar now = Calendar.getInstance();
                Calendar dateOfBirth = Calendar.getInstance();
                // Calendar months count from zero, so month 6 in the string is stored as 5; the
                // time of day comes from getInstance and does not affect the year or day-of-year
                // fields used below.
                dateOfBirth.set(year, month - 1, day);

                // First the plain difference of calendar years, for example 10 for a student born
                // ten calendar years before the current one.
                age = now.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);

                // If the current day of the year is still before the birth day of the year, the
                // birthday has not come yet and one is taken off, so the example above gives 9
                // until the birthday and 10 from then on.
                if (now.get(Calendar.DAY_OF_YEAR) < dateOfBirth.get(Calendar.DAY_OF_YEAR)) {
                    age--;
                }
            }
        }
        return age;
    }

    /**
     * Builds the 18 labelled rows of the ECE to 8 table: rows 0 to 3 are boy, girl and repeater
     * totals, row 4 is ages up to 3, rows 5 to 16 are single ages and row 17 is above 15.
     */
    private void populateEceItems() {
        for (int count = 0; count < 18; count++) {
            CensusECEEigthClassItem censusECEEigthClassItem = new CensusECEEigthClassItem();
            switch (count) {
                case 0:
                    censusECEEigthClassItem.columnLabel = "Total boys";
                    break;

                case 1:
                    censusECEEigthClassItem.columnLabel = "Total girls";
                    break;

                case 2:
                    censusECEEigthClassItem.columnLabel = "Repeater boys";
                    break;

                case 3:
                    censusECEEigthClassItem.columnLabel = "Repeater girls";
                    break;

                case 4:
                    censusECEEigthClassItem.columnLabel = "upto 3 years";
                    break;

                default:
                    if (count != 17) {
                        // For count 5 to 16 the label is count minus 1, so row 5 reads 4 Years and
                        // row 16 reads 15 Years; countEceClassStudent reverses this with age plus
                        // 1.
                        censusECEEigthClassItem.columnLabel = (count - 1) + " Years";
                    } else {
                        censusECEEigthClassItem.columnLabel = "More than 15 years";
                    }
                    break;
            }
            eceItems.add(censusECEEigthClassItem);
        }
    }

    /**
     * Builds the 18 rows of the classes 9 and 10 table: rows 0 to 3 are science and arts totals
     * and repeaters, row 4 is ages up to 11, rows 5 to 16 are single ages and row 17 is above 23.
     */
    private void populateMatricItems() {
        for (int count = 0; count < 18; count++) {
            CensusMatricItem matricItem = new CensusMatricItem();
            switch (count) {
                case 0:
                    matricItem.columnLabel = "Total science students";
                    break;

                case 1:
                    matricItem.columnLabel = "Total arts students";
                    break;

                case 2:
                    matricItem.columnLabel = "Science repeaters";
                    break;

                case 3:
                    matricItem.columnLabel = "Arts repeaters";
                    break;

                case 4:
                    matricItem.columnLabel = "upto 11 years";
                    break;

                default:
                    if (count != 17) {
                        // For count 5 to 16 the label is count plus 7, so row 5 reads 12 Years and
                        // row 16 reads 23 Years; countMatricStudent reverses this with age minus
                        // 7.
                        matricItem.columnLabel = (count + 7) + " Years";
                    } else {
                        matricItem.columnLabel = "More than 23 years";
                    }
                    break;
            }
            matricItems.add(matricItem);
        }
    }

    /**
     * Builds the 7 rows of the classes 11 and 12 table: a total row at index 0 followed by one row
     * per subject group, with index 6 labelled Others through the default branch.
     */
    private void populateInterItems() {
        for (int count = 0; count < 7; count++) {
            CensusInterItem interItem = new CensusInterItem();
            switch (count) {
                case 0:
                    interItem.columnLabel = "Total students";
                    break;

                case 1:
                    interItem.columnLabel = "Pre-medical";
                    break;

                case 2:
                    interItem.columnLabel = "Pre-engineering";
                    break;

                case 3:
                    interItem.columnLabel = "Arts";
                    break;

                case 4:
                    interItem.columnLabel = "ICS";
                    break;

                case 5:
                    interItem.columnLabel = "I.Com";
                    break;

                default:
                    interItem.columnLabel = "Others";
                    break;
            }

            interItems.add(interItem);
        }
    }

    /**
     * Builds the three English-medium rows, boys at index 0, girls at index 1 and special students
     * at index 2, which countEnglishMedium and the JSON reader address by these positions.
     */
    private void populateEnglishMediumItems() {
        for (int count = 0; count < 3; count++) {
            CensusEnglishMediumStudentItem englishMediumStudentItem = new CensusEnglishMediumStudentItem();
            switch (count) {
                case 0:
                    englishMediumStudentItem.columnLabel = "Boys";
                    break;

                case 1:
                    englishMediumStudentItem.columnLabel = "Girls";
                    break;

                case 2:
                    englishMediumStudentItem.columnLabel = "Special(Disabled)";
                    break;

                // The loop runs only for count 0 to 2, so this branch is not reached and every row
                // gets one of the three labels above.
                default:

                    break;
            }

            englishMediumItems.add(englishMediumStudentItem);
        }
    }

    /**
     * Counts the selected school's students from the local database into the rows and counters.
     * Each student can land in the emergency model, the English-medium rows and at most one class
     * table, depending on class name, campaign flags, medium and special status.
     */
    private void loadStudentCounts() {
        populateEceItems();
        populateMatricItems();
        populateInterItems();
        populateEnglishMediumItems();
        // Incremented only for ECE to 8 students and used only in the debug log below.
        int totalStudentsCount = 0;

        // Section ids are looked up for the school id stored under the schools preference, with 0
        // when none is stored.
        String classSectionSelection = "school_idFk = "
                + SharedPrefs.getInt("schools", 0);
        ArrayList classSectionIds = CisDatabaseHelper.getInstance().getClassSections(classSectionSelection);
        // The ids are joined with commas for the IN clause below; for example ids 4 and 9 become
        // 4,9.
        String classSectionIdsList = TextUtils.join(",", classSectionIds);

        // Students are limited to the same school, any status other than the ordinal of REJECTED,
        // the sections found above and rows that carry a student id.
        String classSelection = "school_id = "
                + SharedPrefs.getInt("schools", 0) + " and "
                + "status != " + Constants.RecordStatus.REJECTED.ordinal() + " and "
                + "class_section_id IN (" + classSectionIdsList + ")"
                + " and student_id IS NOT NULL ";


        ArrayList classStudents = CisDatabaseHelper.getInstance().getAllStudents(classSelection);
        for (int count = 0; count < classStudents.size(); count++) {
            ClassStudent classStudent = (ClassStudent) classStudents.get(count);

            // Rows with no class name are skipped before any counting, which also keeps the
            // toLowerCase calls in the counting methods from seeing a null class.
            if (AppUtils.emptyIfNullOrNull(classStudent.getClass_name()).isEmpty()) {
                continue;
            }

            // Wrapping in commas makes the list checks below match whole class names only: class 1
            // becomes ,1, which is in the ECE to 8 list, while class 10 becomes ,10, which is not,
            // even though that list contains a 1.
            String className = "," + classStudent.getClass_name().toLowerCase() + ",";

            // An unparsable or missing birth date yields age 0, which the counting methods place
            // in the lowest age row.
            int age = calculateAge(classStudent.getDob());

            String emergencyCampaign = AppUtils.emptyIfNullOrNull(classStudent.getS_emergency_campaign());
            // A student counts toward the campaign when the flag is Yes in any case or exactly 1
            // and the campaign year field equals the fixed year literal; all other values,
            // including empty, are skipped.
            if ((emergencyCampaign.equalsIgnoreCase("Yes")
                    || emergencyCampaign.contentEquals("1"))
                    && AppUtils.emptyIfNullOrNull(classStudent.getS_emergency_campaign_year()).contentEquals("2019")) {
                countEmergencyCampaign(classStudent);
            }

            // English-medium and special counting runs for every student with a class name, before
            // and independent of which class table the student falls into.
            countEnglishMedium(classStudent);

            // ECE to 8 students go to the gender, repeater and age rows, classes 9 and 10 to the
            // stream and age rows, and classes 11 and 12 to the subject rows; any other class name
            // is counted in no class table.
            if (",ece,katchi,1,2,3,4,5,6,7,8,".contains(className)) {
                totalStudentsCount++;
                Log.d("KatchiCount", totalStudentsCount + "");
                countEceClassStudent(classStudent, age);
            } else if (",9,10,".contains(className)) {
                countMatricStudent(classStudent, age);
            } else if (",11,12,".contains(className)) {
                countInterStudent(classStudent);
            }
        }
    }

    /**
     * Fills the rows, the biology and computer science counters and the emergency model from the
     * stored census record for the selected school. It leaves everything at zero when no record or
     * no data is stored, and the row labels are still built so the tables show labelled rows
     * either way.
     */
    private void loadCensusFromJson() {
        populateEceItems();
        populateMatricItems();
        populateInterItems();
        populateEnglishMediumItems();

        // The record is found by the district, tehsil, markaz and selected school ids stored in
        // shared preferences, each defaulting to 0 when absent.
        String selection = "district_idFk = " + SharedPrefs.getInt("districts", 0)
                + " AND "
                + "tehsil_idFk = " + SharedPrefs.getInt("tehsils", 0)
                + " AND "
                + "markaz_idFk = " + SharedPrefs.getInt("markazes", 0)
                + " AND "
                + "school_idFk = " + SharedPrefs.getInt("selected_schools", 0);

        SchoolCensusModel schoolCensusModel = CisDatabaseHelper.getInstance().getSchoolCensus(selection);

        // Without a record or its data string nothing below runs, and all values keep the zeros
        // set at the start of the load.
        if (schoolCensusModel != null && schoolCensusModel.getData() != null) {
            try {
                JSONObject censusResponse = new JSONObject(schoolCensusModel.getData());
                JSONArray studentsDataArray = censusResponse.getJSONArray("students_data");
                // Only the first element of the students_data array is read; an empty array throws
                // here and is handled by the catch at the end.
                JSONObject studentsDataObject = studentsDataArray.getJSONObject(0);

                // getInt throws when a key is missing or not numeric, so the reading below stops
                // at the first such key; values assigned before it are kept and everything after
                // it stays zero.
                ninthBiologyCount = studentsDataObject.getInt("csl_biology_ninth");
                tenthBiologyCount = studentsDataObject.getInt("csl_biology_tenth");

                ninthCsCount = studentsDataObject.getInt("csl_computer_science_ninth");
                tenthCsCount = studentsDataObject.getInt("csl_computer_science_tenth");

                // Some keys come from Constants and the rest are literal strings; both are read
                // the same way through getInt.
                emergencyModel.ece = studentsDataObject.getInt(Constants.CSL_EMERGENCY_ECE);
                emergencyModel.katchi = studentsDataObject.getInt("csl_emergency_campaign_katchi");
                emergencyModel.one = studentsDataObject.getInt("csl_emergency_campaign_one");
                emergencyModel.two = studentsDataObject.getInt("csl_emergency_campaign_two");
                emergencyModel.three = studentsDataObject.getInt("csl_emergency_campaign_three");
                emergencyModel.four = studentsDataObject.getInt("csl_emergency_campaign_four");
                emergencyModel.five = studentsDataObject.getInt("csl_emergency_campaign_five");
                emergencyModel.other = studentsDataObject.getInt("csl_emergency_campaign_other");

                // Row positions 0, 1 and 2 are the boys, girls and special rows built by
                // populateEnglishMediumItems, each filled with the counts for ECE through class
                // 10.
                for (int count = 0; count < englishMediumItems.size(); count++) {
                    CensusEnglishMediumStudentItem censusEnglishMediumStudentItem = (CensusEnglishMediumStudentItem)
                            englishMediumItems.get(count);

                    switch (count) {
                        case 0:
                            censusEnglishMediumStudentItem.ece = studentsDataObject.getInt(Constants.CSL_ENGLISH_MALE_ECE);
                            censusEnglishMediumStudentItem.katchi = studentsDataObject.getInt("csl_english_medium_katchi_male");
                            censusEnglishMediumStudentItem.one = studentsDataObject.getInt("csl_english_medium_one_male");
                            censusEnglishMediumStudentItem.two = studentsDataObject.getInt("csl_english_medium_two_male");
                            censusEnglishMediumStudentItem.three = studentsDataObject.getInt("csl_english_medium_three_male");
                            censusEnglishMediumStudentItem.four = studentsDataObject.getInt("csl_english_medium_four_male");
                            censusEnglishMediumStudentItem.five = studentsDataObject.getInt("csl_english_medium_five_male");
                            censusEnglishMediumStudentItem.six = studentsDataObject.getInt("csl_english_medium_six_male");
                            censusEnglishMediumStudentItem.seven = studentsDataObject.getInt("csl_english_medium_seven_male");
                            censusEnglishMediumStudentItem.eight = studentsDataObject.getInt("csl_english_medium_eight_male");
                            censusEnglishMediumStudentItem.nine = studentsDataObject.getInt("csl_english_medium_nine_male");
                            censusEnglishMediumStudentItem.ten = studentsDataObject.getInt("csl_english_medium_ten_male");
                            break;

                        case 1:
                            censusEnglishMediumStudentItem.ece = studentsDataObject.getInt(Constants.CSL_ENGLISH_FEMALE_ECE);
                            censusEnglishMediumStudentItem.katchi = studentsDataObject.getInt("csl_english_medium_katchi_female");
                            censusEnglishMediumStudentItem.one = studentsDataObject.getInt("csl_english_medium_one_female");
                            censusEnglishMediumStudentItem.two = studentsDataObject.getInt("csl_english_medium_two_female");
                            censusEnglishMediumStudentItem.three = studentsDataObject.getInt("csl_english_medium_three_female");
                            censusEnglishMediumStudentItem.four = studentsDataObject.getInt("csl_english_medium_four_female");
                            censusEnglishMediumStudentItem.five = studentsDataObject.getInt("csl_english_medium_five_female");
                            censusEnglishMediumStudentItem.six = studentsDataObject.getInt("csl_english_medium_six_female");
                            censusEnglishMediumStudentItem.seven = studentsDataObject.getInt("csl_english_medium_seven_female");
                            censusEnglishMediumStudentItem.eight = studentsDataObject.getInt("csl_english_medium_eight_female");
                            censusEnglishMediumStudentItem.nine = studentsDataObject.getInt("csl_english_medium_nine_female");
                            censusEnglishMediumStudentItem.ten = studentsDataObject.getInt("csl_english_medium_ten_female");
                            break;

                        case 2:
                            censusEnglishMediumStudentItem.ece = studentsDataObject.getInt(Constants.CSL_ENGLISH_SPECIAL_ECE);
                            censusEnglishMediumStudentItem.katchi = studentsDataObject.getInt("csl_english_medium_katchi_special");
                            censusEnglishMediumStudentItem.one = studentsDataObject.getInt("csl_english_medium_one_special");
                            censusEnglishMediumStudentItem.two = studentsDataObject.getInt("csl_english_medium_two_special");
                            censusEnglishMediumStudentItem.three = studentsDataObject.getInt("csl_english_medium_three_special");
                            censusEnglishMediumStudentItem.four = studentsDataObject.getInt("csl_english_medium_four_special");
                            censusEnglishMediumStudentItem.five = studentsDataObject.getInt("csl_english_medium_five_special");
                            censusEnglishMediumStudentItem.six = studentsDataObject.getInt("csl_english_medium_six_special");
                            censusEnglishMediumStudentItem.seven = studentsDataObject.getInt("csl_english_medium_seven_special");
                            censusEnglishMediumStudentItem.eight = studentsDataObject.getInt("csl_english_medium_eight_special");
                            censusEnglishMediumStudentItem.nine = studentsDataObject.getInt("csl_english_medium_nine_special");
                            censusEnglishMediumStudentItem.ten = studentsDataObject.getInt("csl_english_medium_ten_special");
                            break;
                    }
                }

                // Rows 0 to 6 line up with the labels in populateInterItems: total, pre-medical,
                // pre-engineering, arts, ICS, I.Com and others, each with a class 11 and a class
                // 12 value.
                for (int count = 0; count < interItems.size(); count++) {
                    CensusInterItem censusInterItem = (CensusInterItem) interItems.get(count);
                    switch (count) {
                        case 0:
                            censusInterItem.eleventh = studentsDataObject.getInt("csl_eleventh_total");
                            censusInterItem.twelth = studentsDataObject.getInt("csl_twelveth_total");
                            break;

                        case 1:
                            censusInterItem.eleventh = studentsDataObject.getInt("csl_eleventh_pre_medical");
                            censusInterItem.twelth = studentsDataObject.getInt("csl_twelveth_pre_medical");
                            break;

                        case 2:
                            censusInterItem.eleventh = studentsDataObject.getInt("csl_eleventh_pre_engineering");
                            censusInterItem.twelth = studentsDataObject.getInt("csl_twelveth_pre_engineering");
                            break;

                        case 3:
                            censusInterItem.eleventh = studentsDataObject.getInt("csl_eleventh_arts");
                            censusInterItem.twelth = studentsDataObject.getInt("csl_twelveth_arts");
                            break;

                        case 4:
                            censusInterItem.eleventh = studentsDataObject.getInt("csl_eleventh_ics");
                            censusInterItem.twelth = studentsDataObject.getInt("csl_twelveth_ics");
                            break;

                        case 5:
                            censusInterItem.eleventh = studentsDataObject.getInt("csl_eleventh_icom");
                            censusInterItem.twelth = studentsDataObject.getInt("csl_twelveth_icom");
                            break;

                        case 6:
                            censusInterItem.eleventh = studentsDataObject.getInt("csl_eleventh_others");
                            censusInterItem.twelth = studentsDataObject.getInt("csl_twelveth_others");
                            break;
                    }
                }

                // Rows 0 to 3 take the science and arts totals and repeaters; from row 4 on, the
                // key's age word matches the row label, for example row 4, up to 11 years, reads
                // the eleven keys and row 5 reads the twelve keys.
                for (int count = 0; count < matricItems.size(); count++) {
                    CensusMatricItem matricItem = (CensusMatricItem) matricItems.get(count);
                    switch (count) {
                        case 0:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_science");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_science");
                            break;

                        case 1:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_arts");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_arts");
                            break;

                        case 2:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_science_repeat");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_science_repeat");
                            break;

                        case 3:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_arts_repeat");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_arts_repeat");
                            break;

                        case 4:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_eleven");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_eleven");
                            break;

                        case 5:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_twelve");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_twelve");
                            break;

                        case 6:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_thirteen");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_thirteen");
                            break;

                        case 7:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_fourteen");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_fourteen");
                            break;

                        case 8:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_fifteen");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_fifteen");
                            break;

                        case 9:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_sixteen");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_sixteen");
                            break;

                        case 10:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_seventeen");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_seventeen");
                            break;

                        case 11:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_eighteen");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_eighteen");
                            break;

                        case 12:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_nineteen");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_nineteen");
                            break;

                        case 13:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_twenty");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_twenty");
                            break;

                        case 14:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_twenty_one");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_twenty_one");
                            break;

                        case 15:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_twenty_two");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_twenty_two");
                            break;

                        case 16:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_twenty_three");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_twenty_three");
                            break;

                        // The last row, above 23 years, reads the twenty_three_greater keys.
                        case 17:
                            matricItem.ninth = studentsDataObject.getInt("csl_ninth_twenty_three_greater");
                            matricItem.tenth = studentsDataObject.getInt("csl_tenth_twenty_three_greater");

                            break;
                    }
                }

                // Rows 0 to 3 take the boy, girl and repeater totals; each of these and the age
                // rows below hold one count per class from ECE through 8.
                for (int count = 0; count < eceItems.size(); count++) {
                    CensusECEEigthClassItem censusECEEigthClassItem = (CensusECEEigthClassItem) eceItems.get(count);
                    switch (count) {
                        case 0:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_MALE);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_male");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_male");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_male");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_male");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_male");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_male");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_male");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_male");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_male");
                            break;

                        case 1:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_FEMALE);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_female");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_female");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_female");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_female");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_female");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_female");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_female");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_female");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_female");
                            break;

                        case 2:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_MALE_REPEAT);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_male_repeat");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_male_repeat");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_male_repeat");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_male_repeat");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_male_repeat");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_male_repeat");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_male_repeat");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_male_repeat");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_male_repeat");
                            break;

                        case 3:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_FEMALE_REPEAT);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_female_repeat");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_female_repeat");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_female_repeat");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_female_repeat");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_female_repeat");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_female_repeat");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_female_repeat");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_female_repeat");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_female_repeat");
                            break;

                        // Row 4 is the up to 3 years row, so it reads the three keys; from row 5
                        // on each row reads the keys for its own age, for example row 5 reads the
                        // four keys.
                        case 4:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_THREE);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_three");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_three");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_three");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_three");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_three");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_three");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_three");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_three");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_three");
                            break;

                        case 5:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_FOUR);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_four");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_four");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_four");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_four");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_four");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_four");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_four");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_four");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_four");
                            break;

                        case 6:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_FIVE);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_five");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_five");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_five");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_five");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_five");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_five");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_five");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_five");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_five");
                            break;

                        case 7:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_SIX);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_six");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_six");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_six");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_six");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_six");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_six");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_six");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_six");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_six");
                            break;

                        case 8:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_SEVEN);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_seven");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_seven");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_seven");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_seven");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_seven");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_seven");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_seven");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_seven");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_seven");
                            break;

                        case 9:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_EIGHT);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_eight");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_eight");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_eight");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_eight");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_eight");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_eight");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_eight");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_eight");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_eight");
                            break;

                        case 10:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_NINE);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_nine");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_nine");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_nine");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_nine");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_nine");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_nine");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_nine");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_nine");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_nine");
                            break;

                        case 11:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_TEN);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_ten");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_ten");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_ten");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_ten");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_ten");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_ten");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_ten");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_ten");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_ten");
                            break;

                        case 12:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_ELEVEN);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_eleven");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_eleven");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_eleven");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_eleven");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_eleven");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_eleven");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_eleven");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_eleven");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_eleven");
                            break;

                        case 13:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_TWELVE);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_twelve");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_twelve");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_twelve");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_twelve");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_twelve");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_twelve");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_twelve");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_twelve");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_twelve");
                            break;

                        case 14:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_THIRTEEN);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_thirteen");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_thirteen");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_thirteen");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_thirteen");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_thirteen");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_thirteen");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_thirteen");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_thirteen");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_thirteen");
                            break;

                        case 15:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_FOURTEEN);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_fourteen");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_fourteen");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_fourteen");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_fourteen");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_fourteen");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_fourteen");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_fourteen");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_fourteen");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_fourteen");
                            break;

                        case 16:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_FIFTEEN);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_fifteen");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_fifteen");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_fifteen");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_fifteen");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_fifteen");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_fifteen");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_fifteen");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_fifteen");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_fifteen");
                            break;

                        // Row 17, above 15 years, reads the fifteen_greater keys.
                        case 17:
                            censusECEEigthClassItem.ece = studentsDataObject.getInt(Constants.CSL_ECE_FIFTEEN_GREATER);
                            censusECEEigthClassItem.katchi = studentsDataObject.getInt("csl_katchi_fifteen_greater");
                            censusECEEigthClassItem.one = studentsDataObject.getInt("csl_one_fifteen_greater");
                            censusECEEigthClassItem.two = studentsDataObject.getInt("csl_two_fifteen_greater");
                            censusECEEigthClassItem.three = studentsDataObject.getInt("csl_three_fifteen_greater");
                            censusECEEigthClassItem.four = studentsDataObject.getInt("csl_four_fifteen_greater");
                            censusECEEigthClassItem.five = studentsDataObject.getInt("csl_five_fifteen_greater");
                            censusECEEigthClassItem.six = studentsDataObject.getInt("csl_six_fifteen_greater");
                            censusECEEigthClassItem.seven = studentsDataObject.getInt("csl_seven_fifteen_greater");
                            censusECEEigthClassItem.eight = studentsDataObject.getInt("csl_eight_fifteen_greater");
                            break;
                    }
                }

            } catch (Exception e) {
                // Any parse or missing-key failure is only logged, so the screen then shows
                // whatever values were read before the failure.
                Log.d("Exception", e + "");
            }
        }
    }

    /**
     * Adds one ECE to 8 student to the boy or girl total, to the matching repeater row when
     * repeating, and to one age row, each in the column for the student's class.
     */
    private void countEceClassStudent(ClassStudent classStudent, int age) {
        CensusECEEigthClassItem eceTotalBoys = (CensusECEEigthClassItem) eceItems.get(Constants.ECE_TOTAL_BOYS_INDEX);
        CensusECEEigthClassItem eceTotalGirls = (CensusECEEigthClassItem) eceItems.get(Constants.ECE_TOTAL_GIRLS_INDEX);

        CensusECEEigthClassItem eceRepeaterBoys = (CensusECEEigthClassItem) eceItems.get(Constants.ECE_REPEATER_BOYS_INDEX);
        CensusECEEigthClassItem eceRepeatGirls = (CensusECEEigthClassItem) eceItems.get(Constants.ECE_REPEATER_GIRLS_INDEX);

        CensusECEEigthClassItem eceAgeItem;

        // Ages above 15 and up to 3 go to their rows through constants; ages 4 to 15 go to row age
        // plus 1, so age 4 lands in row 5, labelled 4 Years, and age 15 in row 16, labelled 15
        // Years.
        if (age > 15) {
            eceAgeItem = (CensusECEEigthClassItem) eceItems.get(Constants.ECE_MORE_THAN_15_YEARS_INDEX);
        } else if (age <= 3) {
            eceAgeItem = (CensusECEEigthClassItem) eceItems.get(Constants.ECE_UPTO_3_YEARS_INDEX);
        } else {
            eceAgeItem = (CensusECEEigthClassItem) eceItems.get(age + 1);
        }


        // Case labels are lower case to match the lowered class name; the caller only passes ECE
        // to 8 names, so every student reaching here hits one case.
        switch (classStudent.getClass_name().toLowerCase()) {
            case "ece":
                // Only Male in any case counts as a boy; every other value, including an empty
                // gender, is counted as a girl.
                if (AppUtils.emptyIfNullOrNull(classStudent.getPerson_gender()).equalsIgnoreCase("Male")) {
                    eceTotalBoys.ece++;
                    // The repeater row is counted only when the repeating flag is Yes in any case,
                    // in addition to the total row.
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeaterBoys.ece++;
                    }
                } else {
                    eceTotalGirls.ece++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeatGirls.ece++;
                    }
                }
                // The age row is counted for every student of the class, regardless of gender or
                // repeating.
                eceAgeItem.ece++;
                break;

            case "katchi":
                if (AppUtils.emptyIfNullOrNull(classStudent.getPerson_gender()).equalsIgnoreCase("Male")) {
                    eceTotalBoys.katchi++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeaterBoys.katchi++;
                    }
                } else {
                    eceTotalGirls.katchi++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeatGirls.katchi++;
                    }
                }
                eceAgeItem.katchi++;
                break;

            case "1":
                if (AppUtils.emptyIfNullOrNull(classStudent.getPerson_gender()).equalsIgnoreCase("Male")) {
                    eceTotalBoys.one++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeaterBoys.one++;
                    }
                } else {
                    eceTotalGirls.one++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeatGirls.one++;
                    }
                }
                eceAgeItem.one++;
                break;

            case "2":
                if (AppUtils.emptyIfNullOrNull(classStudent.getPerson_gender()).equalsIgnoreCase("Male")) {
                    eceTotalBoys.two++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeaterBoys.two++;
                    }
                } else {
                    eceTotalGirls.two++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeatGirls.two++;
                    }
                }
                eceAgeItem.two++;
                break;

            case "3":
                if (AppUtils.emptyIfNullOrNull(classStudent.getPerson_gender()).equalsIgnoreCase("Male")) {
                    eceTotalBoys.three++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeaterBoys.three++;
                    }
                } else {
                    eceTotalGirls.three++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeatGirls.three++;
                    }
                }
                eceAgeItem.three++;
                break;

            case "4":
                if (AppUtils.emptyIfNullOrNull(classStudent.getPerson_gender()).equalsIgnoreCase("Male")) {
                    eceTotalBoys.four++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeaterBoys.four++;
                    }
                } else {
                    eceTotalGirls.four++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeatGirls.four++;
                    }
                }
                eceAgeItem.four++;
                break;

            case "5":
                if (AppUtils.emptyIfNullOrNull(classStudent.getPerson_gender()).equalsIgnoreCase("Male")) {
                    eceTotalBoys.five++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeaterBoys.five++;
                    }
                } else {
                    eceTotalGirls.five++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeatGirls.five++;
                    }
                }
                eceAgeItem.five++;
                break;

            case "6":
                if (AppUtils.emptyIfNullOrNull(classStudent.getPerson_gender()).equalsIgnoreCase("Male")) {
                    eceTotalBoys.six++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeaterBoys.six++;
                    }
                } else {
                    eceTotalGirls.six++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeatGirls.six++;
                    }
                }
                eceAgeItem.six++;
                break;

            case "7":
                if (AppUtils.emptyIfNullOrNull(classStudent.getPerson_gender()).equalsIgnoreCase("Male")) {
                    eceTotalBoys.seven++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeaterBoys.seven++;
                    }
                } else {
                    eceTotalGirls.seven++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeatGirls.seven++;
                    }
                }
                eceAgeItem.seven++;
                break;

            case "8":
                if (AppUtils.emptyIfNullOrNull(classStudent.getPerson_gender()).equalsIgnoreCase("Male")) {
                    eceTotalBoys.eight++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeaterBoys.eight++;
                    }
                } else {
                    eceTotalGirls.eight++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        eceRepeatGirls.eight++;
                    }
                }
                eceAgeItem.eight++;
                break;
        }
    }

    /**
     * Adds one campaign student to the field for their class; the caller has already checked the
     * campaign flag and year.
     */
    private void countEmergencyCampaign(ClassStudent classStudent) {
        switch (classStudent.getClass_name().toLowerCase()) {
            case "ece":
                emergencyModel.ece++;
                break;

            case "katchi":
                emergencyModel.katchi++;
                break;

            case "1":
                emergencyModel.one++;
                break;

            case "2":
                emergencyModel.two++;
                break;

            case "3":
                emergencyModel.three++;
                break;

            case "4":
                emergencyModel.four++;
                break;

            case "5":
                emergencyModel.five++;
                break;

            default:
                // Classes 6 and above, and any other class name, all add to the other field.
                emergencyModel.other++;
                break;
        }
    }

    /**
     * Counts English-medium students into the boys or girls row and special students into the
     * special row, by class column through countEnglishMediumByClass.
     */
    private void countEnglishMedium(ClassStudent classStudent) {
        // Falls back to the school's medium of education when the student has none
        String schoolMedium = classStudent.getMedium_of_education();
        // When the shared preference holds no medium either, Urdu is used, so such students are
        // not counted as English medium.
        schoolMedium = AppUtils.emptyIfNullOrNull(schoolMedium).isEmpty() ? SharedPrefs.getString(Constants.PREF_MEDIUN_OF_EDUCATION, "Urdu") : schoolMedium;
        // Only English in any case is counted here; for example a medium of English boys goes to
        // row 0 and any non-Male gender, including empty, goes to row 1.
        if (schoolMedium.equalsIgnoreCase("English")) {
            if (AppUtils.emptyIfNullOrNull(classStudent.getPerson_gender()).equalsIgnoreCase("Male")) {
                CensusEnglishMediumStudentItem maleItem = (CensusEnglishMediumStudentItem) englishMediumItems.get(0);
                countEnglishMediumByClass(classStudent, maleItem);
            } else {
                CensusEnglishMediumStudentItem femaleItem = (CensusEnglishMediumStudentItem) englishMediumItems.get(1);
                countEnglishMediumByClass(classStudent, femaleItem);
            }
        }

        // The special check is separate from the medium check, so a special student is counted in
        // row 2 whatever their medium, and a special English-medium student also appears in row 0
        // or 1.
        if (AppUtils.emptyIfNullOrNull(classStudent.getS_is_special()).equalsIgnoreCase("Yes")) {
            CensusEnglishMediumStudentItem specialItem = (CensusEnglishMediumStudentItem) englishMediumItems.get(2);
            countEnglishMediumByClass(classStudent, specialItem);
        }
    }

    /**
     * Adds one class 11 or 12 student to the total row and to at most one subject row, in the
     * eleventh or twelfth column.
     */
    private void countInterStudent(ClassStudent classStudent) {
        CensusInterItem interTotalItem = (CensusInterItem) interItems.get(Constants.INTER_TOTAL_INDEX);

        // The caller passes only classes 11 and 12, so any name other than 11 is treated as class
        // 12.
        if (classStudent.getClass_name().toLowerCase().equalsIgnoreCase("11")) {
            interTotalItem.eleventh++;
            // Subjects are matched exactly and case-sensitively; a subject that matches none of
            // the cases, including an empty one, is counted only in the total row.
            switch (AppUtils.emptyIfNullOrNull(classStudent.getSubject())) {
                case "Pre-Medical":
                    CensusInterItem preMedical = (CensusInterItem) interItems.get(Constants.INTER_PRE_MEDICAL_INDEX);
                    preMedical.eleventh++;
                    break;

                case "Arts":
                    CensusInterItem arts = (CensusInterItem) interItems.get(Constants.INTER_ARTS_INDEX);
                    arts.eleventh++;
                    break;

                case "ICS":
                    CensusInterItem ics = (CensusInterItem) interItems.get(Constants.INTER_ICS_INDEX);
                    ics.eleventh++;
                    break;

                case "Pre-Engineering":
                    CensusInterItem preEngineering = (CensusInterItem) interItems.get(Constants.INTER_PRE_ENGINEERING_INDEX);
                    preEngineering.eleventh++;
                    break;

                // Both Others and Other go to the same others row.
                case "Others":
                case "Other":
                    CensusInterItem others = (CensusInterItem) interItems.get(Constants.INTER_OTHERS_INDEX);
                    others.eleventh++;
                    break;

                case "I.Com":
                    CensusInterItem icom = (CensusInterItem) interItems.get(Constants.INTER_ICOM_INDEX);
                    icom.eleventh++;
                    break;
            }
        } else {
            interTotalItem.twelth++;
            switch (AppUtils.emptyIfNullOrNull(classStudent.getSubject())) {
                case "Pre-Medical":
                    CensusInterItem preMedical = (CensusInterItem) interItems.get(Constants.INTER_PRE_MEDICAL_INDEX);
                    preMedical.twelth++;
                    break;

                case "Arts":
                    CensusInterItem arts = (CensusInterItem) interItems.get(Constants.INTER_ARTS_INDEX);
                    arts.twelth++;
                    break;

                case "ICS":
                    CensusInterItem ics = (CensusInterItem) interItems.get(Constants.INTER_ICS_INDEX);
                    ics.twelth++;
                    break;

                case "Pre-Engineering":
                    CensusInterItem preEngineering = (CensusInterItem) interItems.get(Constants.INTER_PRE_ENGINEERING_INDEX);
                    preEngineering.twelth++;
                    break;

                case "Others":
                case "Other":
                    CensusInterItem others = (CensusInterItem) interItems.get(Constants.INTER_OTHERS_INDEX);
                    others.twelth++;
                    break;

                case "I.Com":
                    CensusInterItem icom = (CensusInterItem) interItems.get(Constants.INTER_ICOM_INDEX);
                    icom.twelth++;
                    break;
            }
        }
    }

    /**
     * Adds one class 9 or 10 student to a stream total, a repeater row when repeating, one age row
     * and the biology or computer science counter, in the ninth or tenth column.
     */
    private void countMatricStudent(ClassStudent classStudent, int age) {
        CensusMatricItem totalScienceItem = (CensusMatricItem) matricItems.get(Constants.MATRIC_TOTAL_SCIENCE_INDEX);
        CensusMatricItem totalArtsItem = (CensusMatricItem) matricItems.get(Constants.MATRIC_TOTAL_ARTS_INDEX);
        CensusMatricItem scienceRepeatersStudent = (CensusMatricItem) matricItems.get(Constants.MATRIC_SCIENCE_REPEATERS_INDEX);
        CensusMatricItem artsRepeatersStudent = (CensusMatricItem) matricItems.get(Constants.MATRIC_ARTS_REPEATERS_INDEX);

        CensusMatricItem ageItem;

        // Ages above 23 and up to 11 go to their rows through constants; ages 12 to 23 go to row
        // age minus 7, so age 12 lands in row 5, labelled 12 Years, and age 23 in row 16, labelled
        // 23 Years.
        if (age > 23) {
            ageItem = (CensusMatricItem) matricItems.get(Constants.MATRIC_MORE_THAN_23_YEARS_INDEX);
        } else if (age <= 11) {
            ageItem = (CensusMatricItem) matricItems.get(Constants.MATRIC_UPTO_11_YEARS_INDEX);
        } else {
            ageItem = (CensusMatricItem) matricItems.get(age - 7);
        }

        switch (classStudent.getClass_name().toLowerCase()) {
            case "9":
                // The science stream is any of three subjects, compared ignoring case; every other
                // subject, including an empty one, is counted as arts.
                if (AppUtils.emptyIfNullOrNull(classStudent.getSubject()).equalsIgnoreCase("Biology")
                        || AppUtils.emptyIfNullOrNull(classStudent.getSubject()).equalsIgnoreCase("Computer Science")
                        || AppUtils.emptyIfNullOrNull(classStudent.getSubject()).equalsIgnoreCase("Computer Science-Science")) {
                    totalScienceItem.ninth++;
                    // Repeaters are counted only in the repeater row of the stream the student was
                    // just placed in.
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        scienceRepeatersStudent.ninth++;
                    }
                } else {
                    totalArtsItem.ninth++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        artsRepeatersStudent.ninth++;
                    }
                }

                // Biology is checked first by exact match; otherwise any subject containing
                // computer science in any case, such as Computer Science-Science, adds to the
                // computer science counter.
                if (AppUtils.emptyIfNullOrNull(classStudent.getSubject()).equalsIgnoreCase("Biology")) {
                    ninthBiologyCount++;
                } else if (AppUtils.emptyIfNullOrNull(classStudent.getSubject()).toLowerCase().contains("Computer Science".toLowerCase())) {
                    ninthCsCount++;
                }

                // The age row is counted for every class 9 student, whichever stream they fall in.
                ageItem.ninth++;
                break;

            case "10":
                if (AppUtils.emptyIfNullOrNull(classStudent.getSubject()).equalsIgnoreCase("Biology")
                        || AppUtils.emptyIfNullOrNull(classStudent.getSubject()).equalsIgnoreCase("Computer Science")
                        || AppUtils.emptyIfNullOrNull(classStudent.getSubject()).equalsIgnoreCase("Computer Science-Science")) {
                    totalScienceItem.tenth++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        scienceRepeatersStudent.tenth++;
                    }
                } else {
                    totalArtsItem.tenth++;
                    if (classStudent.getS_is_repeating().equalsIgnoreCase("Yes")) {
                        artsRepeatersStudent.tenth++;
                    }
                }

                if (AppUtils.emptyIfNullOrNull(classStudent.getSubject()).equalsIgnoreCase("Biology")) {
                    tenthBiologyCount++;
                } else if (AppUtils.emptyIfNullOrNull(classStudent.getSubject()).toLowerCase().contains("Computer Science".toLowerCase())) {
                    tenthCsCount++;
                }

                ageItem.tenth++;
                break;

            // The caller passes only classes 9 and 10, so this branch counts nothing.
            default:
                break;
        }
    }

    /**
     * Runs on the main thread after a load and shows the loaded values: each row list goes to its
     * RecyclerView through a new adapter, and the counters and campaign values become text.
     */
    private void populateViews() {
        // Adapters receive the lists as they stand after the load; a later load assigns new lists
        // to the fields and is shown through new adapters.
        EceItemsAdapter eceItemsAdapter = new EceItemsAdapter(getActivity(), eceItems);
        setupRecyclerView(eceToEightRecyclerView, eceItemsAdapter);

        MatricItemsAdapter matricItemsAdapter = new MatricItemsAdapter(getActivity(), matricItems);
        setupRecyclerView(tenthClassRecyclerView, matricItemsAdapter);

        InterItemsAdapter interItemsAdapter = new InterItemsAdapter(getActivity(), interItems);
        setupRecyclerView(intermediateRecyclerView, interItemsAdapter);

        EnglishMediumItemsAdapter englishMediumItemsAdapter = new EnglishMediumItemsAdapter(getActivity(), englishMediumItems);
        setupRecyclerView(englishMediumRecyclerView, englishMediumItemsAdapter);

        // Counts are shown as plain decimal strings, with 0 when nothing was counted or read.
        et_class_ix_cs_students.setText(ninthCsCount + "");
        et_class_ix_biology_students.setText(ninthBiologyCount + "");

        et_class_x_cs_students.setText(tenthCsCount + "");
        et_class_x_biology_students.setText(tenthBiologyCount + "");

        emCompaignECEValueTextView.setText(emergencyModel.ece + "");
        emCompaignKatchiValueTextView.setText(emergencyModel.katchi + "");
        emCompaignOneValueTextView.setText(emergencyModel.one + "");
        emCompaignSecondValueTextView.setText(emergencyModel.two + "");
        emCompaignThirdValueTextView.setText(emergencyModel.three + "");
        emCompaignFourthValueTextView.setText(emergencyModel.four + "");
        emCompaignFifthValueTextView.setText(emergencyModel.five + "");
        emCompaignOthersValueTextView.setText(emergencyModel.other + "");

        // Zero counts turn red and any other count black, so empty classes stand out in the
        // campaign section.
        setCountColor(emCompaignECEValueTextView, emergencyModel.ece);
        setCountColor(emCompaignKatchiValueTextView, emergencyModel.katchi);
        setCountColor(emCompaignOneValueTextView, emergencyModel.one);
        setCountColor(emCompaignSecondValueTextView, emergencyModel.two);
        setCountColor(emCompaignThirdValueTextView, emergencyModel.three);
        setCountColor(emCompaignFourthValueTextView, emergencyModel.four);
        setCountColor(emCompaignFifthValueTextView, emergencyModel.five);
        setCountColor(emCompaignOthersValueTextView, emergencyModel.other);

        // Html.fromHtml renders the fixed heading text in white and the year literal that follows
        // it in red.
        studentsInfoLatestYearHeadLabelView.setText(Html.fromHtml("<font color=#FFFFFF>" + "STUDENTS INFORMATION AS OF 31-10-"
                + "</font> <font color=#FF0000>" + "2020" + "</font>"));
    }

    /**
     * Exactly zero gives red; any other value, including a negative one, gives black.
     */
    private void setCountColor(TextView textView, int count) {
        if (count == 0) {
            textView.setTextColor(Color.RED);
        } else {
            textView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Gives the list vertical dividers, the app's custom linear layout manager and the supplied
     * adapter, in that order.
     */
    private void setupRecyclerView(RecyclerView recyclerViewToBeScrolled, RecyclerView.Adapter scrollingRecyclerViewAdapter) {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerViewToBeScrolled.addItemDecoration(dividerItemDecoration);
        CustomLinearLayoutManager llm = new CustomLinearLayoutManager(getActivity());
        recyclerViewToBeScrolled.setLayoutManager(llm);
        recyclerViewToBeScrolled.setAdapter(scrollingRecyclerViewAdapter);
    }

    /**
     * Adds one to the column for the student's class in the given English-medium row; ECE through
     * class 10 have columns.
     */
    private void countEnglishMediumByClass(ClassStudent classStudent, CensusEnglishMediumStudentItem censusEnglishMediumStudentItem) {
        // Class names 11, 12 and any other name match no case, so such students add nothing to the
        // row.
        switch (classStudent.getClass_name().toLowerCase()) {
            case "ece":
                censusEnglishMediumStudentItem.ece++;
                break;

            case "katchi":
                censusEnglishMediumStudentItem.katchi++;
                break;

            case "1":
                censusEnglishMediumStudentItem.one++;
                break;

            case "2":
                censusEnglishMediumStudentItem.two++;
                break;

            case "3":
                censusEnglishMediumStudentItem.three++;
                break;

            case "4":
                censusEnglishMediumStudentItem.four++;
                break;

            case "5":
                censusEnglishMediumStudentItem.five++;
                break;

            case "6":
                censusEnglishMediumStudentItem.six++;
                break;

            case "7":
                censusEnglishMediumStudentItem.seven++;
                break;

            case "8":
                censusEnglishMediumStudentItem.eight++;
                break;

            case "9":
                censusEnglishMediumStudentItem.nine++;
                break;

            case "10":
                censusEnglishMediumStudentItem.ten++;
                break;
        }
    }
}
