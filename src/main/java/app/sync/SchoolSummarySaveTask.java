/*
 * Parses a server response holding summary, teacher and exam-result sections for one
 * administrative level, then replaces the matching local SQLite rows on a background thread.
 * doInBackground turns each JSON array into model objects and tags every object through
 * applyLevelIdFk, which puts the submitted id in the foreign key that belongs to the level. It
 * then deletes the old rows and passes all lists to CisDatabaseHelper.saveAllBatches in one call.
 * Best and worst school pass percentages found while reading the PEC summary are copied into every
 * PEC result, so that loop must run before the result loop. onPostExecute reports the Boolean
 * outcome to the callback on the main thread.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AEOSummary;
import pk.gov.valletia.cis.models.AEOTeacher;
import pk.gov.valletia.cis.models.CommonInfo;
import pk.gov.valletia.cis.models.LNDResult;
import pk.gov.valletia.cis.models.PECResult;
import pk.gov.valletia.cis.models.PECSummary;
import pk.gov.valletia.cis.models.SchoolResult;
import pk.gov.valletia.cis.models.TeacherSummary;

/**
 * Meant for one execute call, as with any AsyncTask; the params passed to execute are ignored, and
 * all input comes from the constructor.
 */
public class SchoolSummarySaveTask extends AsyncTask {

    /**
     * May be null, in which case the outcome is computed and saved but reported to no one.
     */
    private ResultCallback callback;
    /**
     * Raw response text; it is parsed only inside doInBackground, so malformed JSON surfaces there
     * as a false result rather than in the constructor.
     */
    private String jsonResponse;

    public SchoolSummarySaveTask(String jsonResponse, ResultCallback callback) {
        this.jsonResponse = jsonResponse;
        this.callback = callback;
    }

    /**
     * Returns a Boolean that onPostExecute unboxes. On early exits it returns the server's own
     * success flag without touching the database. After a full parse and save it returns that same
     * flag, and it returns false on any JSONException.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // Starts false so that a parse failure before the flag is read still reports failure.
        boolean success = false;
        try {
            JSONObject rootObject = new JSONObject(jsonResponse);
            // getBoolean throws JSONException if the key is missing or not a boolean, which drops
            // into the catch and yields false.
            success = rootObject.getBoolean("success");

            // A Boolean in place of the data object means there is nothing to store, so local
            // tables are left exactly as they were.
            if (rootObject.get("data") instanceof Boolean) {
                return success;
            } else if (rootObject.isNull("data") || rootObject.getJSONObject("data") == null) {
                return success;
            }

            JSONObject dataObject = rootObject.getJSONObject("data");
            JSONArray schoolSummaryArray;
            JSONArray classSummaryArray;
            JSONArray pecSummaryArray;
            JSONArray teacherSummaryArray;
            JSONArray teachersArray;
            JSONArray pecResultArray;
            // Unlike the other arrays this one stays null when lnd_result is absent, and the LND
            // loop below checks for null to skip itself.
            JSONArray lndResultArray = null;

            // For school_summary, class_summary, pec_summary, teachers and pec_result, get()
            // throws if the key is missing, so these keys are required. A Boolean placeholder
            // becomes an empty array, so the matching loop runs zero times.
            if (dataObject.get("school_summary") instanceof Boolean) {
                schoolSummaryArray = new JSONArray();
            } else {
                schoolSummaryArray = dataObject.getJSONArray("school_summary");
            }
            if (dataObject.get("class_summary") instanceof Boolean) {
                classSummaryArray = new JSONArray();
            } else {
                classSummaryArray = dataObject.getJSONArray("class_summary");
            }
            if (dataObject.get("pec_summary") instanceof Boolean) {
                pecSummaryArray = new JSONArray();
            } else {
                pecSummaryArray = dataObject.getJSONArray("pec_summary");
            }
            // teachers_summary is optional: opt returns null for a missing key, which is not a
            // Boolean, so the has() check below decides between the array and an empty one.
            if (dataObject.opt("teachers_summary") instanceof Boolean) {
                teacherSummaryArray = new JSONArray();
            } else {
                if (dataObject.has("teachers_summary")) {
                    teacherSummaryArray = dataObject.getJSONArray("teachers_summary");
                } else {
                    teacherSummaryArray = new JSONArray();
                }
            }
            if (dataObject.get("teachers") instanceof Boolean) {
                teachersArray = new JSONArray();
            } else {
                teachersArray = dataObject.getJSONArray("teachers");
            }
            if (dataObject.get("pec_result") instanceof Boolean) {
                pecResultArray = new JSONArray();
            } else {
                pecResultArray = dataObject.getJSONArray("pec_result");
            }
            // lnd_result is optional too; when absent, lndResultArray keeps its null and no LND
            // rows are built.
            if (dataObject.has("lnd_result")) {
                if (dataObject.get("lnd_result") instanceof Boolean) {
                    lndResultArray = new JSONArray();
                } else {
                    lndResultArray = dataObject.getJSONArray("lnd_result");
                }
            }
            // Both keys are required. level picks the foreign-key column and the parsing branch
            // for every record, and idSubmitted is the value written into that column and used in
            // the deletes.
            String level = dataObject.getString("level");
            String idSubmitted = dataObject.getString("id_submitted");
            // The subtraction runs before the string concatenation because both operators share
            // precedence and bind left to right. The fallback is therefore the previous calendar
            // year as text, not the current year with "-1" appended.
            String latestYear = dataObject.has("latest_year") ? dataObject.getString("latest_year") : Calendar.getInstance().get(Calendar.YEAR) - 1 + "";
            // Written before any record is parsed, so the preference is updated even if a later
            // record makes the whole task fail.
            SharedPrefs.putInt(Constants.PREF_LATEST_YEAR, Integer.parseInt(latestYear));

            // All records are gathered in memory first, and nothing is deleted or saved until
            // every array has been read. A JSONException in any record therefore leaves the local
            // tables untouched.
            ArrayList<AEOSummary> schoolList = new ArrayList<>();
            ArrayList<AEOSummary> classList = new ArrayList<>();
            ArrayList<TeacherSummary> teacherSummaryList = new ArrayList<>();
            ArrayList<AEOTeacher> teacherList = new ArrayList<>();
            ArrayList<PECSummary> pecList = new ArrayList<>();
            ArrayList<PECResult> pecResultList = new ArrayList<>();
            ArrayList<SchoolResult> schoolResultList = new ArrayList<>();
            ArrayList<LNDResult> lndResultList = new ArrayList<>();

            // Every key here, including id, is required, and a missing one aborts the whole task.
            // The class summary loop below is more lenient about id.
            for (int i = 0; i < schoolSummaryArray.length(); i++) {
                JSONObject jsonObject = schoolSummaryArray.getJSONObject(i);

                String xName = jsonObject.getString("x_name");
                String hoverName = jsonObject.getString("hover_name");
                String enrolled = jsonObject.getString("enrolled");
                String rejected = jsonObject.getString("rejected");
                String pending = jsonObject.getString("pending");
                String id = jsonObject.getString("id");

                AEOSummary schoolSummary = new AEOSummary();
                schoolSummary.setX_name(xName);
                schoolSummary.setHover(hoverName);
                schoolSummary.setPending_count(pending);
                schoolSummary.setRejected_count(rejected);
                schoolSummary.setEnrolled_count(enrolled);
                schoolSummary.setId(id);
                schoolSummary.setLevel(level);

                // Must run after setLevel and before the add, because the foreign keys it sets are
                // what the filtered deletes later match against.
                applyLevelIdFk(level, schoolSummary, idSubmitted);
                schoolList.add(schoolSummary);

            }

            for (int i = 0; i < classSummaryArray.length(); i++) {
                JSONObject jsonObject = classSummaryArray.getJSONObject(i);

                String xName = jsonObject.getString("x_name");
                String hoverName = jsonObject.getString("hover_name");
                String enrolled = jsonObject.getString("enrolled");
                String rejected = jsonObject.getString("rejected");
                String pending = jsonObject.getString("pending");
                // Class rows may lack an id, in which case they are stored with "0".
                String id = jsonObject.has("id") ? jsonObject.getString("id") : "0";

                AEOSummary classSummary = new AEOSummary();
                classSummary.setX_name(xName);
                classSummary.setHover(hoverName);
                classSummary.setPending_count(pending);
                classSummary.setRejected_count(rejected);
                classSummary.setEnrolled_count(enrolled);
                classSummary.setId(id);
                classSummary.setLevel(level);
                applyLevelIdFk(level, classSummary, idSubmitted);


                classList.add(classSummary);

            }
            // The sentinels make the first parsed pass percentage win both comparisons. Example:
            // pass percentages 70, 85, 85 and 60 leave the best at 85 with the school of the first
            // 85 row, since the test is strict, and the worst at 60. With no PEC summary rows the
            // sentinels and empty names remain.
            double maxSchoolPassPercentage = -Double.MAX_VALUE;
            double minSchoolPassPercentage = Double.MAX_VALUE;
            String bestSchoolName = "";
            String worstSchoolName = "";

            // At school level, the LND and PEC summary sections are skipped entirely, so
            // lndResultList and pecList stay empty and the best/worst values stay at their
            // sentinels.
            if (!level.equals(Constants.LEVEL_SCHOOL)) {

                // Null only when the response had no lnd_result key; an empty or Boolean value
                // gives an empty array instead.
                if (lndResultArray != null) {
                    for (int i = 0; i < lndResultArray.length(); i++) {
                        LNDResult lndResult = new LNDResult();
                        JSONObject lndObject = lndResultArray.getJSONObject(i);
                        String month = lndObject.getString("lr_month");
                        String year = lndObject.getString("lr_year");
                        String english = lndObject.getString("lr_eng_marks");
                        String urdu = lndObject.getString("lr_urdu_marks");
                        String math = lndObject.getString("lr_math_marks");

                        lndResult.setLr_month(month);
                        lndResult.setLr_year(year);
                        lndResult.setEnglish(english);
                        lndResult.setUrdu(urdu);
                        lndResult.setMath(math);
                        // The name and id come from the level below the submitted one: a tehsil
                        // response carries markaz names and ids, and a district response carries
                        // tehsil ones. A markaz response stores blanks. Any other level, province
                        // included, leaves the name and id unset.
                        if (level.equals(Constants.LEVEL_MARKAZ)) {
                            lndResult.setLr_name("");
                            lndResult.setLr_id("");
                        } else if (level.equals(Constants.LEVEL_TEHSIL)) {
                            String markazName = lndObject.getString("m_name");
                            lndResult.setLr_name(markazName);
                            lndResult.setLr_id(lndObject.getString("lr_markaz_idFk"));
                        } else if (level.equals(Constants.LEVEL_DISTRICT)) {
                            String tehsilName = lndObject.getString("t_name");
                            lndResult.setLr_name(tehsilName);
                            lndResult.setLr_id(lndObject.getString("lr_tehsil_idFk"));
                        }

                        applyLevelIdFk(level, lndResult, idSubmitted);

                        lndResultList.add(lndResult);

                    }
                }


                // Each record must carry pass_percentage, average_marks, class, class_id, year and
                // total_students. The school, rank and max-class fields below are optional.
                for (int i = 0; i < pecSummaryArray.length(); i++) {
                    JSONObject jsonObject = pecSummaryArray.getJSONObject(i);

                    String passPercentage = jsonObject.getString("pass_percentage");
                    String averageMarks = jsonObject.getString("average_marks");
                    String className = jsonObject.getString("class");
                    String classId = jsonObject.getString("class_id");
                    String year = jsonObject.getString("year");
                    String total_students = jsonObject.getString("total_students");
                    String emisCode = jsonObject.has("s_emis_code") ? jsonObject.getString("s_emis_code") : "";
                    String schoolName = jsonObject.has("school_name") ? jsonObject.getString("school_name") : "";
                    String schoolId = jsonObject.has("school_id") ? jsonObject.getString("school_id") : "";
                    // The rank is read from the avg_marks key.
                    String rank = jsonObject.has("avg_marks") ? jsonObject.getString("avg_marks") : "";
                    // Rows without school_max_class are stored with "6".
                    String maxClass = jsonObject.has("school_max_class") ? jsonObject.getString("school_max_class") : "6";

                    // Each row is compared against both running extremes independently, so a
                    // single row can set both best and worst, as happens when there is only one
                    // row.
                    if (Double.parseDouble(passPercentage) > maxSchoolPassPercentage) {
                        maxSchoolPassPercentage = Double.parseDouble(passPercentage);
                        bestSchoolName = schoolName;
                    }
                    if (Double.parseDouble(passPercentage) < minSchoolPassPercentage) {
                        minSchoolPassPercentage = Double.parseDouble(passPercentage);
                        worstSchoolName = schoolName;
                    }

                    PECSummary classPecSummary = new PECSummary();
                    classPecSummary.setPass_percentage(passPercentage);
                    classPecSummary.setAverage_marks(averageMarks);
                    classPecSummary.setClass_name(className);
                    classPecSummary.setClass_id(classId);
                    classPecSummary.setYear(year);
                    classPecSummary.setTotal_students(total_students);
                    classPecSummary.setS_emis_code(emisCode);
                    classPecSummary.setSchool_name(schoolName);
                    classPecSummary.setSchool_id(schoolId);
                    classPecSummary.setRank(rank);
                    classPecSummary.setMax_class(maxClass);

                    applyLevelIdFk(level, classPecSummary, idSubmitted);

                    pecList.add(classPecSummary);

                }

            }
            // s_emis_code and total_students are required here, while can_add_teacher and id get
            // defaults.
            for (int i = 0; i < teacherSummaryArray.length(); i++) {
                JSONObject jsonObject = teacherSummaryArray.getJSONObject(i);

                String xName = jsonObject.getString("x_name");
                String verifiedTeachers = jsonObject.getString("verified");
                String rejectedTeachers = jsonObject.getString("rejected");
                String totalTeacher = jsonObject.getString("total");
                String s_emis_code = jsonObject.getString("s_emis_code");
                String total_students = jsonObject.getString("total_students");
                String can_add_teacher;
                if (jsonObject.has("can_add_teacher")) {
                    can_add_teacher = jsonObject.getString("can_add_teacher");
                } else {
                    // A missing flag is stored as "0".
                    can_add_teacher = "0";
                }
                String id = jsonObject.has("id") ? jsonObject.getString("id") : "0";

                TeacherSummary teacherSummary = new TeacherSummary();
                teacherSummary.setX_name(xName);
                teacherSummary.setRejected_count(rejectedTeachers);
                // The verified count is stored in the enrolled field of the summary.
                teacherSummary.setEnrolled_count(verifiedTeachers);
                teacherSummary.setTotal_teachers(totalTeacher);
                teacherSummary.setTotal_students(total_students);
                teacherSummary.setS_emis_code(s_emis_code);
                teacherSummary.setId(id);
                teacherSummary.setLevel(level);
                teacherSummary.setCan_add_teacher(can_add_teacher);

                applyLevelIdFk(level, teacherSummary, idSubmitted);

                teacherSummaryList.add(teacherSummary);

            }

            // All five teacher fields are required; one missing key fails the whole response.
            for (int i = 0; i < teachersArray.length(); i++) {
                JSONObject jsonObject = teachersArray.getJSONObject(i);

                String name = jsonObject.getString("teacher_name");
                String status = jsonObject.getString("verification_status");
                String teacherId = jsonObject.getString("teacher_id");
                String designation = jsonObject.getString("designation");
                String subject = jsonObject.getString("subject");

                AEOTeacher teacher = new AEOTeacher();
                teacher.setTeacher_name(name);
                teacher.setVerification_status(status);
                teacher.setTeacher_id(teacherId);
                teacher.setDesignation(designation);
                teacher.setSubject(subject);
                teacher.setLevel(level);

                applyLevelIdFk(level, teacher, idSubmitted);

                teacherList.add(teacher);

            }
            // The branch is chosen per row, but level is the same for all rows, so one response
            // fills either pecResultList or schoolResultList, never both.
            for (int i = 0; i < pecResultArray.length(); i++) {
                JSONObject object = pecResultArray.getJSONObject(i);
                // Every subject needs its max, min and average plus the names of the schools
                // holding the max and min; any missing key aborts the task.
                if (!level.equals(Constants.LEVEL_SCHOOL)) {
                    String year = object.getString("year");
                    String className = object.getString("class");
                    String classId = object.getString("class_id");

                    String englishMaxSchoolName = object.getString("english_max_school_name");
                    String englishMax = object.getString("english_max");
                    String englishMin = object.getString("english_min");
                    String englishAvg = object.getString("english_avg");
                    String englishMinSchoolName = object.getString("english_min_school_name");
                    String urduMax = object.getString("urdu_max");
                    String urduMin = object.getString("urdu_min");
                    String urduAvg = object.getString("urdu_avg");
                    String urduMaxSchoolName = object.getString("urdu_max_school_name");
                    String urduMinSchoolName = object.getString("urdu_min_school_name");
                    String mathMax = object.getString("math_max");
                    String mathMin = object.getString("math_min");
                    String mathAvg = object.getString("math_avg");
                    String mathMaxSchoolName = object.getString("math_max_school_name");
                    String mathMinSchoolName = object.getString("math_min_school_name");
                    String sciMax = object.getString("sci_max");
                    String sciMin = object.getString("sci_min");
                    String sciAvg = object.getString("sci_avg");
                    String sciMaxSchoolName = object.getString("sci_max_school_name");
                    String sciMinSchoolName = object.getString("sci_min_school_name");
                    String islMax = object.getString("isl_max");
                    String islMin = object.getString("isl_min");
                    String islAvg = object.getString("isl_avg");
                    String islMaxSchoolName = object.getString("isl_max_school_name");
                    String islMinSchoolName = object.getString("isl_min_school_name");
                    String ethicsMax = object.getString("ethics_max");
                    String ethicsMin = object.getString("ethics_min");
                    String ethicsAvg = object.getString("ethics_avg");
                    String ethicsMaxSchoolName = object.getString("ethics_max_school_name");
                    String ethicsMinSchoolName = object.getString("ethics_min_school_name");

                    PECResult pecResult = new PECResult();
                    pecResult.setYear(year);
                    pecResult.setClass_(className);
                    pecResult.setClass_id(classId);
                    pecResult.setEnglish_max(englishMax);
                    pecResult.setEnglish_min(englishMin);
                    pecResult.setEnglish_avg(englishAvg);
                    pecResult.setEnglish_max_school_name(englishMaxSchoolName);
                    pecResult.setEnglish_min_school_name(englishMinSchoolName);

                    pecResult.setUrdu_max(urduMax);
                    pecResult.setUrdu_min(urduMin);
                    pecResult.setUrdu_avg(urduAvg);
                    pecResult.setUrdu_max_school_name(urduMaxSchoolName);
                    pecResult.setUrdu_min_school_name(urduMinSchoolName);

                    pecResult.setMath_max(mathMax);
                    pecResult.setMath_min(mathMin);
                    pecResult.setMath_avg(mathAvg);
                    pecResult.setMath_max_school_name(mathMaxSchoolName);
                    pecResult.setMath_min_school_name(mathMinSchoolName);

                    pecResult.setSci_max(sciMax);
                    pecResult.setSci_min(sciMin);
                    pecResult.setSci_avg(sciAvg);
                    pecResult.setSci_max_school_name(sciMaxSchoolName);
                    pecResult.setSci_min_school_name(sciMinSchoolName);

                    pecResult.setIsl_max(islMax);
                    pecResult.setIsl_min(islMin);
                    pecResult.setIsl_avg(islAvg);
                    pecResult.setIsl_max_school_name(islMaxSchoolName);
                    pecResult.setIsl_min_school_name(islMinSchoolName);

                    pecResult.setEthics_max(ethicsMax);
                    pecResult.setEthics_min(ethicsMin);
                    pecResult.setEthics_avg(ethicsAvg);
                    pecResult.setEthics_max_school_name(ethicsMaxSchoolName);
                    pecResult.setEthics_min_school_name(ethicsMinSchoolName);

                    // The same best and worst pair from the PEC summary loop is copied into every
                    // row. With no summary rows, the percentages become the text forms of the
                    // negative and positive Double.MAX_VALUE sentinels, and the names stay empty.
                    pecResult.setBest_school(bestSchoolName);
                    pecResult.setBest_school_pass_percent(maxSchoolPassPercentage + "");
                    pecResult.setWorst_school(worstSchoolName);
                    pecResult.setWorst_school_pass_percent(minSchoolPassPercentage + "");

                    applyLevelIdFk(level, pecResult, idSubmitted);

                    pecResultList.add(pecResult);

                } else {
                    // At school level each row describes one school's class averages and subject
                    // ranks rather than aggregates across schools.
                    SchoolResult schoolResult = new SchoolResult();

                    String schoolName = object.getString("spsrs_school_name");
                    String students = object.getString("total_students");
                    String year = object.getString("year");
                    String schoolClass = object.getString("class");
                    // English uses the plain english_avg key, while the other subjects use
                    // spsrs_-prefixed keys.
                    String englishMarks = object.getString("english_avg");
                    String urduMarks = object.getString("spsrs_urdu_avg_marks");
                    String mathMarks = object.getString("spsrs_math_avg_marks");
                    String sciMarks = object.getString("spsrs_sci_avg_marks");
                    String islMarks = object.getString("spsrs_isl_avg_marks");
                    String ethicsMarks = object.getString("spsrs_ethics_avg_marks");
                    String classId = object.getString("class_id");
                    String urduRank = object.getString("urdu_rank");
                    String mathRank = object.getString("math_rank");
                    String sciRank = object.getString("sci_rank");
                    String islRank = object.getString("isl_rank");
                    String ethicsRank = object.getString("ethics_rank");
                    String englishRank = object.getString("english_rank");
                    String maxClass = object.getString("max_class");

                    schoolResult.setSpsrs_school_name(schoolName);
                    schoolResult.setTotal_students(students);
                    schoolResult.setYear(year);
                    schoolResult.setClass_(schoolClass);
                    schoolResult.setClass_id(classId);
                    schoolResult.setLevel(level);
                    schoolResult.setEnglish_avg(englishMarks);
                    schoolResult.setSpsrs_urdu_avg_marks(urduMarks);
                    schoolResult.setSpsrs_math_avg_marks(mathMarks);
                    schoolResult.setSpsrs_sci_avg_marks(sciMarks);
                    schoolResult.setSpsrs_isl_avg_marks(islMarks);
                    schoolResult.setSpsrs_ethics_avg_marks(ethicsMarks);
                    schoolResult.setUrdu_rank(urduRank);
                    schoolResult.setMath_rank(mathRank);
                    schoolResult.setSci_rank(sciRank);
                    schoolResult.setIsl_rank(islRank);
                    schoolResult.setEnglish_rank(englishRank);
                    schoolResult.setEthics_rank(ethicsRank);
                    schoolResult.setMax_class(maxClass);

                    applyLevelIdFk(level, schoolResult, idSubmitted);

                    schoolResultList.add(schoolResult);
                }

            }

            // At the user's own level all rows are replaced; otherwise only the rows of the submitted id
            if (level.equals(SharedPrefs.getString("r_level", ""))) {
                // Each table is emptied in full, with no filter on level or id.
                CisDatabaseHelper.getInstance().execSql("DELETE FROM school_summary");
                CisDatabaseHelper.getInstance().execSql("DELETE FROM class_summary");
                CisDatabaseHelper.getInstance().execSql("DELETE FROM pec_summary");
                CisDatabaseHelper.getInstance().execSql("DELETE FROM teacher_summary");
                CisDatabaseHelper.getInstance().execSql("DELETE FROM aeo_teachers");
                CisDatabaseHelper.getInstance().execSql("DELETE FROM pec_result");
                CisDatabaseHelper.getInstance().execSql("DELETE FROM table_lnd_results");
            } else {
                // The WHERE clause comes from AppUtils.buildWhereClause with the same level and id
                // used to tag the new rows, so the delete targets the scope this response
                // replaces.
                CisDatabaseHelper.getInstance().execSql("DELETE FROM school_summary" + AppUtils.buildWhereClause(level, idSubmitted));
                CisDatabaseHelper.getInstance().execSql("DELETE FROM class_summary" + AppUtils.buildWhereClause(level, idSubmitted));
                CisDatabaseHelper.getInstance().execSql("DELETE FROM pec_summary" + AppUtils.buildWhereClause(level, idSubmitted));
                CisDatabaseHelper.getInstance().execSql("DELETE FROM teacher_summary" + AppUtils.buildWhereClause(level, idSubmitted));
                CisDatabaseHelper.getInstance().execSql("DELETE FROM aeo_teachers" + AppUtils.buildWhereClause(level, idSubmitted));
                CisDatabaseHelper.getInstance().execSql("DELETE FROM pec_result" + AppUtils.buildWhereClause(level, idSubmitted));
                // table_lnd_results has no school_idFk column; its rows are matched by the keys they were saved with
                LNDResult lndKey = new LNDResult();
                // Example: level tehsil with id "7" gives district "0", tehsil "7" and markaz "0",
                // exactly as applyLevelIdFk stamped the LND rows saved from this response.
                applyLevelIdFk(level, lndKey, idSubmitted);
                CisDatabaseHelper.getInstance().getWritableDatabase().delete("table_lnd_results", "district_idFk = ? AND tehsil_idFk = ? AND markaz_idFk = ?",
                        new String[]{"" + lndKey.getS_district_idFk(), "" + lndKey.getS_tehsil_idFk(), "" + lndKey.getS_markaz_idFk()});
            }

            // Teachers is emptied without a filter on every successful parse, whichever branch ran
            // above.
            CisDatabaseHelper.getInstance().execSql("DELETE FROM Teachers");
            // school_result is filtered by level and id in both branches, unlike the tables above.
            CisDatabaseHelper.getInstance().execSql("DELETE FROM school_result" + AppUtils.buildWhereClause(level, idSubmitted));
            // Empty lists are passed as well; the lists for sections that were Boolean, absent or
            // skipped for the level have no rows.
            CisDatabaseHelper.getInstance().saveAllBatches(schoolList, classList, pecList, teacherSummaryList, teacherList, pecResultList, schoolResultList, lndResultList);

        } catch (JSONException e) {
            // The deletes come after all parsing, so a failure here never leaves tables half
            // cleared by this task.
            success = false;
        }
        return success;
    }

    /**
     * Runs on the main thread after doInBackground. The callback always receives an empty message
     * string.
     */
    @Override
    protected void onPostExecute(Object o) {
        // The value is the Boolean returned by doInBackground.
        boolean success = (boolean) o;
        if (callback != null) {
            callback.onResult(success, "");
        }
    }

    // Sets the foreign key that belongs to the level to the submitted id and the others to "0"
    private void applyLevelIdFk(String level, CommonInfo schoolSummary, String idSubmitted) {
        // Example: district with id "12" sets the district key to "12" and the tehsil, markaz and
        // school keys to "0". A level matching none of the five constants leaves all four keys
        // unchanged.
        if (level.equals(Constants.LEVEL_MARKAZ)) {
            schoolSummary.setS_markaz_idFk(idSubmitted);
            schoolSummary.setS_district_idFk("0");
            schoolSummary.setS_tehsil_idFk("0");
            schoolSummary.setSchool_idFK("0");
        } else if (level.equals(Constants.LEVEL_DISTRICT)) {
            schoolSummary.setS_district_idFk(idSubmitted);
            schoolSummary.setS_tehsil_idFk("0");
            schoolSummary.setS_markaz_idFk("0");
            schoolSummary.setSchool_idFK("0");
        } else if (level.equals(Constants.LEVEL_TEHSIL)) {
            schoolSummary.setS_tehsil_idFk(idSubmitted);
            schoolSummary.setS_district_idFk("0");
            schoolSummary.setS_markaz_idFk("0");
            schoolSummary.setSchool_idFK("0");
        } else if (level.equals(Constants.LEVEL_SCHOOL)) {
            schoolSummary.setS_tehsil_idFk("0");
            schoolSummary.setS_district_idFk("0");
            schoolSummary.setS_markaz_idFk("0");
            schoolSummary.setSchool_idFK(idSubmitted);
        } else if (level.equals(Constants.LEVEL_PROVINCE)) {
            schoolSummary.setS_tehsil_idFk("0");
            schoolSummary.setS_district_idFk("0");
            schoolSummary.setS_markaz_idFk("0");
            schoolSummary.setSchool_idFK("0");
        }
    }

}
