/*
 * Rebuilds the teacher reference tables from a server response on a background thread. These cover
 * types, designations and their links to types, grades and subjects, plus grades, subjects, degree
 * subjects, dual-nationality countries, districts and tehsils. Every list is parsed into memory
 * first. Only then are the eleven tables cleared and refilled by one insertAllReference call, so a
 * JSON error leaves the old tables untouched. Enrollment flags are written to preferences during
 * parsing, and onPostExecute saves the response message only on success before notifying the
 * callback.
 */
package app.sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;
import callback.ResultCallback;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Country;
import pk.gov.valletia.cis.models.Designation;
import pk.gov.valletia.cis.models.DesignationGrade;
import pk.gov.valletia.cis.models.DesignationSubject;
import pk.gov.valletia.cis.models.District;
import pk.gov.valletia.cis.models.Grade;
import pk.gov.valletia.cis.models.QualificationSubject;
import pk.gov.valletia.cis.models.Subject;
import pk.gov.valletia.cis.models.TeacherType;
import pk.gov.valletia.cis.models.Tehsil;
import pk.gov.valletia.cis.models.TypeDesignation;

public class TeacherDataSyncTask extends AsyncTask {

    private String json = null;

    private String message = "";

    private ResultCallback listener;

    public TeacherDataSyncTask(String json, ResultCallback listener) {
        this.json = json;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        JSONObject jsonTypes = null;
        boolean success = false;

        try {
            jsonTypes = new JSONObject(json);
            // The server's flag is the starting result. It is lowered to false only by a JSON
            // error or a failed insert, and is never raised.
            success = jsonTypes.getBoolean("success");
            // getString throws when the message key is missing, so such a response fails even with
            // valid data.
            message = jsonTypes.getString(Constants.KEY_RESPONSE_MESSAGE);

            // A boolean "data" returns the server flag without touching tables or preferences.
            if (jsonTypes.get("data") instanceof Boolean) return success;

            ArrayList<TeacherType> arrTypes = new ArrayList<>();
            // "data" must be an object here. teacher_types, teacher_designations,
            // teacher_designation_subjects, teacher_grades and teacher_subjects are required, and
            // a missing one fails the task before any table is cleared.
            JSONObject jData = jsonTypes.getJSONObject("data");
            JSONArray jsonArray = jData.getJSONArray("teacher_types");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TeacherType teacherType = new TeacherType();
                teacherType.setStt_id(jsonObject.getString("stt_id"));
                teacherType.setStt_name(jsonObject.getString("stt_name"));
                arrTypes.add(teacherType);
            }

            ArrayList<TypeDesignation> arrTypeDesignations = new ArrayList<>();
            // This section is optional. When it is absent the list stays empty, and its table ends
            // up empty after the clear.
            if (jData.has("teacher_types_designations")) {
                JSONArray jArrTypeDesgs = jData.getJSONArray("teacher_types_designations");
                for (int i = 0; i < jArrTypeDesgs.length(); i++) {
                    JSONObject jsonObject = jArrTypeDesgs.getJSONObject(i);
                    TypeDesignation typeDesignation = new TypeDesignation();
                    typeDesignation.setSttd_id(jsonObject.getString("sttd_id"));
                    typeDesignation.setSttd_type_idFk(jsonObject.getString("sttd_type_idFk"));
                    typeDesignation.setSttd_designation_idFk(jsonObject.getString("sttd_designation_idFk"));
                    arrTypeDesignations.add(typeDesignation);
                }
            }

            JSONArray jArrDesignation = jData.getJSONArray("teacher_designations");
            ArrayList<Designation> arrDesignation = new ArrayList<>();
            for (int i = 0; i < jArrDesignation.length(); i++) {
                JSONObject jsonObject = jArrDesignation.getJSONObject(i);
                Designation designation = new Designation();
                designation.setStd_id(jsonObject.getString("std_id"));
                designation.setStd_name(jsonObject.getString("std_name"));
                // Each designation keeps its id, its name and its class and teacher grade bounds,
                // all as the strings received.
                designation.setMin_grade(jsonObject.getString("std_min_grade"));
                designation.setMax_grade(jsonObject.getString("std_max_grade"));
                designation.setMin_teacher_grade(jsonObject.getString("std_teacher_min_grade"));
                designation.setMax_teacher_grade(jsonObject.getString("std_teacher_max_grade"));
                arrDesignation.add(designation);
            }

            ArrayList<DesignationGrade> arrDesignationGrade = new ArrayList<>();
            // Optional like the type links, so an absent key gives an empty grade-link list.
            if (jData.has("teacher_designation_grades")) {
                JSONArray jArrDesgGrades = jData.getJSONArray("teacher_designation_grades");
                for (int i = 0; i < jArrDesgGrades.length(); i++) {
                    JSONObject jsonObject = jArrDesgGrades.getJSONObject(i);
                    DesignationGrade designationGrade = new DesignationGrade();
                    designationGrade.setStdg_id(jsonObject.getString("stdg_id"));
                    designationGrade.setStdg_grade_idFk(jsonObject.getString("stdg_grade_idFk"));
                    designationGrade.setStdg_designation_idFk(jsonObject.getString("stdg_designation_idFk"));
                    arrDesignationGrade.add(designationGrade);
                }

            }

            // Unlike the grade and type links, the designation-subject links are required.
            JSONArray jArrDesgSubjects = jData.getJSONArray("teacher_designation_subjects");
            ArrayList<DesignationSubject> arrDesignationSubject = new ArrayList<>();
            for (int i = 0; i < jArrDesgSubjects.length(); i++) {
                JSONObject jsonObject = jArrDesgSubjects.getJSONObject(i);
                DesignationSubject designationSubject = new DesignationSubject();
                designationSubject.setStds_id(jsonObject.getString("stds_id"));
                designationSubject.setStds_subject_idFk(jsonObject.getString("stds_subject_idFk"));
                designationSubject.setStds_designation_idFk(jsonObject.getString("stds_designation_idFk"));
                arrDesignationSubject.add(designationSubject);
            }

            JSONArray jArrGrades = jData.getJSONArray("teacher_grades");
            ArrayList<Grade> arrGrades = new ArrayList<>();
            for (int i = 0; i < jArrGrades.length(); i++) {
                JSONObject jsonObject = jArrGrades.getJSONObject(i);
                Grade grade = new Grade();
                grade.setStg_id(jsonObject.getString("stg_id"));
                grade.setStg_name(jsonObject.getString("stg_name"));
                arrGrades.add(grade);
            }

            JSONArray jArrSubjects = jData.getJSONArray("teacher_subjects");
            ArrayList<Subject> arrSubjects = new ArrayList<>();
            for (int i = 0; i < jArrSubjects.length(); i++) {
                JSONObject jsonObject = jArrSubjects.getJSONObject(i);
                Subject subject = new Subject();
                subject.setSts_id(jsonObject.getString("sts_id"));
                subject.setSts_name(jsonObject.getString("sts_name"));
                arrSubjects.add(subject);
            }


            // Starting from an empty array lets the loop run zero times when the key is absent.
            // The countries, districts and tehsils blocks below work the same way.
            JSONArray jArrQualificationSubjects = new JSONArray();
            if (jData.has("teacher_degree_subjects")) {
                jArrQualificationSubjects = jData.getJSONArray("teacher_degree_subjects");
            }
            ArrayList<QualificationSubject> arrQSubjects = new ArrayList<>();
            for (int i = 0; i < jArrQualificationSubjects.length(); i++) {
                JSONObject jsonObject = jArrQualificationSubjects.getJSONObject(i);
                QualificationSubject subject = new QualificationSubject();
                subject.setId(jsonObject.getString("stds_id"));
                subject.setName(jsonObject.getString("stds_name"));
                arrQSubjects.add(subject);
            }

            JSONArray countriesArray = new JSONArray();
            if (jData.has("dual_nationality_countries")) {
                countriesArray = jData.getJSONArray("dual_nationality_countries");
            }
            ArrayList<Country> arrCountries = new ArrayList<>();
            for (int i = 0; i < countriesArray.length(); i++) {
                Country country = new Country();
                // Countries may arrive as objects with id and name or as plain strings. For a
                // string entry such as "X", both the id and the name become "X".
                if (countriesArray.get(i) instanceof JSONObject) {
                    JSONObject jsonObject = countriesArray.getJSONObject(i);
                    country.setId(jsonObject.getString("id"));
                    country.setName(jsonObject.getString("name"));
                } else {
                    country.setId(countriesArray.getString(i));
                    country.setName(countriesArray.getString(i));
                }
                arrCountries.add(country);
            }

            JSONArray districtsArray = new JSONArray();
            if (jData.has("districts")) {
                districtsArray = jData.getJSONArray("districts");
            }
            ArrayList<District> arrDistricts = new ArrayList<>();
            for (int i = 0; i < districtsArray.length(); i++) {
                District district = new District();
                // Districts and tehsils must be objects, because a plain entry makes getJSONObject
                // throw and fails the task.
                JSONObject jsonObject = districtsArray.getJSONObject(i);
                district.setDistrictId(jsonObject.getString("d_id"));
                district.setName(jsonObject.getString("d_name"));
                arrDistricts.add(district);
            }

            JSONArray tehsilsArray = new JSONArray();
            if (jData.has("tehsils")) {
                tehsilsArray = jData.getJSONArray("tehsils");
            }
            ArrayList<Tehsil> arrTehsils = new ArrayList<>();
            for (int i = 0; i < tehsilsArray.length(); i++) {
                Tehsil tehsil = new Tehsil();
                JSONObject jsonObject = tehsilsArray.getJSONObject(i);
                tehsil.setTehsilId(jsonObject.getString("t_id"));
                // Each tehsil keeps its district id, which links it to a district row.
                tehsil.setDistrictId(jsonObject.getString("t_district_idFk"));
                tehsil.setName(jsonObject.getString("t_name"));
                arrTehsils.add(tehsil);
            }

            // Flags are written before the tables are cleared, so they persist even if the insert
            // below fails. Without "flags", the stored values are left as they were.
            if (jData.has("flags")) {
                JSONObject jObjFlags = jData.getJSONObject("flags");

                // Missing deadline keys fall back to an empty date and false. Values from an
                // earlier sync are therefore overwritten rather than kept.
                String date = "";
                if (jObjFlags.has("enrollment_target_deadline"))
                    date = jObjFlags.getString("enrollment_target_deadline");

                boolean deadlinePassed = false;
                if (jObjFlags.has("has_enrollment_deadline_passed"))
                    deadlinePassed = jObjFlags.getBoolean("has_enrollment_deadline_passed");

                SharedPrefs.putString("enrollment_target_deadline", date);
                SharedPrefs.putBoolean("has_enrollment_deadline_passed", deadlinePassed);

                String startDate = "";
                if (jObjFlags.has("start_date_enrollment_year"))
                    startDate = jObjFlags.getString("start_date_enrollment_year");

                // The enrollment-year start date follows the same rule: it is empty when absent
                // and overwritten each time flags arrive.
                SharedPrefs.putString("start_date_enrollment_year", startDate);


            }

            CisDatabaseHelper databaseHelper = CisDatabaseHelper.getInstance();

            try {
                // A failed clear is only logged. The insert still runs and the result is
                // unchanged.
                databaseHelper.clearTables("table_teacher_types", "table_teacher_types_designation", "table_designation", "table_designation_grade", "table_designation_subjects",
                        "teacher_subjects", "teacher_grades", "qual_subjects", "table_districts", "table_tehsils", "countries");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The lists are passed by position in this order: types, designations, grades,
                // subjects, type links, grade links, subject links, degree subjects, countries,
                // districts, tehsils.
                databaseHelper.insertAllReference(arrTypes, arrDesignation, arrGrades, arrSubjects, arrTypeDesignations, arrDesignationGrade,
                        arrDesignationSubject, arrQSubjects, arrCountries, arrDistricts, arrTehsils);
            } catch (Exception e) {
                // Any insert failure reports false, and the message is then not saved.
                success = false;
            }

        } catch (JSONException e) {
            success = false;
        }
        return success;
    }

    @Override
    protected void onPostExecute(Object result) {
        boolean success = (boolean) result;
        if (success) {
            // Only a successful sync replaces the stored message, so a failed one keeps the
            // previous text.
            SharedPrefs.putString(Constants.PREF_TEACHER_DATA_MESSAGE, message);
        }

        if (listener != null) {
            listener.onResult(success, "");
        }

    }
}
