/*
 * Shows a student's health and drug-screening questionnaire in a RecyclerView, loads the saved
 * record from the server and posts edits back. loadQuestions builds the shared `questions` list in
 * a fixed order, and onActivityCreated runs it before the base call, then binds views and attaches
 * listeners. Each onResume posts a load request; loadCallback copies the first returned record
 * into list entries by position and rebuilds the adapter. Submit checks isAllAnswered, then
 * buildSaveParams reads the same positions back into a parameter map that submitForm posts. The
 * load mapping, the save mapping and the list order must stay aligned index for index.
 */
package pk.gov.valletia.cis.views.students;

import app.adapters.DatePickerHelper;
import app.adapters.DrugQuestionAdapter;
import app.base.BaseFragment;
import app.network.NetworkManager;
import callback.ResponseListener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.DrugQuestionModel;
import pk.gov.valletia.cis.models.OtherHealthJsonModel;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

public class StudentDrugsFragment extends BaseFragment {

    /**
     * Log tag shared by both network callbacks.
     */
    private final String tag = "studentDrugsFragment";
    private HelveticaButton clearButton, submitButton;
    private HelveticaEditText medPractitionerInput, concernedTeacherInput;

    private RadioButton needMoreEvaluationYes, needMoreEvaluationNo;

    private RecyclerView recyclerView;
    private DrugQuestionAdapter questionAdapter;
    /**
     * Raw list of DrugQuestionModel whose positions are fixed by loadQuestions.
     * populateFromResponse and buildSaveParams both index it directly. loadQuestions swaps in a
     * new list, so the adapter has to be recreated afterwards.
     */
    private ArrayList questions;
    private HelveticaTextView effectiveDateView;

    /**
     * Set by populateFromResponse and read by onResume to choose whether the clear button shows.
     * onResume reads it right after posting a new load request, and populateFromResponse updates
     * it when that response is handled.
     */
    private boolean isNewForm = true;

    /**
     * Save outcome handler. On a reply it only logs, closes the progress dialog and shows the
     * clear button, because the form now holds saved content. isNewForm is left as it was.
     */
    private ResponseListener saveCallback = new ResponseListener() {
        @Override
        public void onResponse(String response) {
            Log.d(tag, "onresponse save other_healthApi");
            Log.d(tag, "response: " + response);
            hideProgressDialog();
            clearButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(VolleyError error) {
            Log.e(tag, String.valueOf(error.getMessage()));
            error.printStackTrace();
            hideProgressDialog();
            // The fragment may have been detached by the time the error arrives, and a Toast needs
            // a Context, so the message is skipped then.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Form could not be saved. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Used by showDatePicker. The text it writes is what isAllAnswered checks as the date and what
     * buildSaveParams sends as shi_effective_date. For example, day 5 with monthOfYear 2 of year Y
     * becomes "5-3-Y".
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // The text is built from the listener values (the zero-based month made 1-based) with
            // no zero padding, so a single-digit day or month stays one digit. The loaded date is
            // shown exactly as the server returns it.
            effectiveDateView.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
        }
    };

    /**
     * Load outcome handler. On a reply it fills the models and then rebuilds the adapter. The
     * rebuild is what makes the new values visible, because populateFromResponse changes the
     * models without notifying any adapter. On error the current, unfilled list is still shown and
     * the clear button is hidden.
     */
    private ResponseListener loadCallback = new ResponseListener() {

        @Override
        public void onResponse(String response) {
            Log.d(tag, "onresponse get other_healthApi");
            Log.d(tag, "response: " + response);

            populateFromResponse(response);

            setupRecyclerView();
            hideProgressDialog();
        }

        @Override
        public void onError(VolleyError error) {
            error.printStackTrace();

            setupRecyclerView();
            hideProgressDialog();
            // Nothing was loaded, so there is nothing to clear. isNewForm is not touched on this
            // path.
            clearButton.setVisibility(View.GONE);
        }
    };


    public StudentDrugsFragment() {
        // Required empty public constructor
    }


    /**
     * Returns true only when every question reports isCompleted and the date, teacher and
     * practitioner texts are all non-empty. The loop visits every entry without stopping early,
     * and an empty list counts as fully answered. The need-more-evaluation radio buttons play no
     * part in this check.
     */
    private boolean isAllAnswered() {
        boolean questionsAnswered = true;
        for (DrugQuestionModel model : (ArrayList<DrugQuestionModel>) questions) {
            if (!model.isCompleted()) {
                questionsAnswered = false;
            }
        }

        // A plain comparison with "", so text made only of spaces, such as " ", counts as filled.
        boolean dateSelected = !effectiveDateView.getText().toString().equals("");
        boolean concernTeacher = !concernedTeacherInput.getText().toString().equals("");
        boolean medPractitoner = !medPractitionerInput.getText().toString().equals("");

        if (!questionsAnswered) {
            return false;
        }

        if (!dateSelected) {
            return false;
        }

        if (!concernTeacher) {
            return false;
        }

        if (!medPractitoner) {
            return false;
        }


        return true;
    }


    /**
     * Finds the RecyclerView through the activity rather than the fragment's own view, and builds
     * a fresh adapter over whatever list `questions` points at now. Any exception, for example a
     * null activity or a missing view, is printed and the old list stays on screen.
     */
    public void setupRecyclerView() {
        try {
            recyclerView = getActivity().findViewById(R.id.recycler_view);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            questionAdapter = new DrugQuestionAdapter(getActivity(), questions);
            recyclerView.setAdapter(questionAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the base student and school ids to the load URL. The progress dialog opened here is
     * closed by both branches of loadCallback.
     */
    private void loadOtherHealthForm() {
        HashMap params = buildBaseParams();

        showProgressDialog("", "");
        String url = Constants.URL_GET_OTHER_HEALTH;
        try {
            NetworkManager.getInstance().postRequestToServer(params, url, loadCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Session parameters from AppUtils, plus the current student id held statically by
     * EnrollStudentActivity and the stored school id as a string. When no school is stored, getInt
     * returns 0 and "0" is sent; a stored 12 is sent as "12".
     */
    private HashMap buildBaseParams() {
        HashMap params = AppUtils.buildSessionParams();
        params.put("shi_student_idFk", EnrollStudentActivity.currentPkId);
        params.put("shi_school_idFk", SharedPrefs.getInt("schools", 0) + "");

        return params;
    }

    /**
     * Repeats the same two id keys as buildBaseParams instead of calling it, so a change to either
     * key has to be made in both methods.
     */
    private HashMap buildSaveParams() {
        HashMap params = AppUtils.buildSessionParams();
        params.put("shi_student_idFk", EnrollStudentActivity.currentPkId);
        params.put("shi_school_idFk", SharedPrefs.getInt("schools", 0) + "");
        // Sent exactly as displayed, which is either the picker's unpadded text or the string the
        // server returned on load.
        params.put("shi_effective_date", effectiveDateView.getText().toString());

        // Every value is read by list position, so the list must already hold at least 35
        // questions. Yes/no questions are sent as "1" or "0" with their free-text detail in a
        // separate key.
        params.put("shi_family_med_history", ((DrugQuestionModel) questions.get(0)).isEnabled() ? "1" : "0");
        params.put("shi_family_med_history_detail", ((DrugQuestionModel) questions.get(0)).getAnswerDetail());

        params.put("shi_family_sugical_history", ((DrugQuestionModel) questions.get(1)).isEnabled() ? "1" : "0");
        params.put("shi_family_sugical_history_detail", ((DrugQuestionModel) questions.get(1)).getAnswerDetail());

        params.put("shi_substance_abuse", ((DrugQuestionModel) questions.get(2)).isEnabled() ? "1" : "0");
        params.put("shi_substance_abuse_detail", ((DrugQuestionModel) questions.get(2)).getAnswerDetail());

        params.put("shi_weight_loss", ((DrugQuestionModel) questions.get(3)).isEnabled() ? "1" : "0");
        params.put("shi_weight_loss_detail", ((DrugQuestionModel) questions.get(3)).getAnswerDetail());

        // With four basic-history items, nine physical-exam items, four psychiatrist items and
        // eighteen institution items, the list is 4+9+4+18 = 35 long. Index 4 is then the first
        // physical-exam entry (TEXT), 5 to 12 are the rest of the exam, 13 to 16 are the MCQ
        // entries and 17 to 34 are the institution yes/no entries.
        params.put("shi_overall_physical_health", ((DrugQuestionModel) questions.get(4)).getAnswer());
        // The two unit parts are joined with a dot: 5 feet and 7 inch give "5.7", and 5 and 10
        // give "5.10". populateFromResponse splits on the same dot to restore both fields.
        params.put("shi_height", ((DrugQuestionModel) questions.get(5)).getUnitAns1() + "."
                + ((DrugQuestionModel) questions.get(5)).getUnitAns2());
        params.put("shi_weight", ((DrugQuestionModel) questions.get(6)).getAnswer());
        // High and low readings share one key: 120 and 80 are sent as "120.80" and split back on
        // the dot when loaded.
        params.put("shi_bp", ((DrugQuestionModel) questions.get(7)).getUnitAns1() + "."
                + ((DrugQuestionModel) questions.get(7)).getUnitAns2());
        params.put("shi_temperature", ((DrugQuestionModel) questions.get(8)).getAnswer());
        params.put("shi_pulse_rate", ((DrugQuestionModel) questions.get(9)).getAnswer());
        params.put("shi_respiratory_rate", ((DrugQuestionModel) questions.get(10)).getAnswer());
        params.put("shi_any_abnormality", ((DrugQuestionModel) questions.get(11)).isEnabled() ? "1" : "0");
        params.put("shi_any_abnormality_detail", ((DrugQuestionModel) questions.get(11)).getAnswerDetail());
        params.put("shi_any_superficial_cut", ((DrugQuestionModel) questions.get(12)).isEnabled() ? "1" : "0");
        params.put("shi_any_superficial_cut_detail", ((DrugQuestionModel) questions.get(12)).getAnswerDetail());
        params.put("shi_general_appearance", ((DrugQuestionModel) questions.get(13)).getAnswer());
        params.put("shi_self_care", ((DrugQuestionModel) questions.get(14)).getAnswer());
        params.put("shi_rapport_building", ((DrugQuestionModel) questions.get(15)).getAnswer());
        params.put("shi_understanding", ((DrugQuestionModel) questions.get(16)).getAnswer());
        params.put("shi_psychiatric_history", ((DrugQuestionModel) questions.get(17)).isEnabled() ? "1" : "0");
        params.put("shi_psychiatric_history_detail", ((DrugQuestionModel) questions.get(17)).getAnswerDetail());
        params.put("shi_drug_history", ((DrugQuestionModel) questions.get(18)).isEnabled() ? "1" : "0");
        params.put("shi_drug_history_detail", ((DrugQuestionModel) questions.get(18)).getAnswerDetail());
        params.put("shi_academic_decline", ((DrugQuestionModel) questions.get(19)).isEnabled() ? "1" : "0");
        params.put("shi_academic_decline_detail", ((DrugQuestionModel) questions.get(19)).getAnswerDetail());
        params.put("shi_manifestation_to_risk", ((DrugQuestionModel) questions.get(20)).isEnabled() ? "1" : "0");
        params.put("shi_manifestation_to_risk_detail", ((DrugQuestionModel) questions.get(20)).getAnswerDetail());
        params.put("shi_running_away_classes", ((DrugQuestionModel) questions.get(21)).isEnabled() ? "1" : "0");
        params.put("shi_running_away_classes_detail", ((DrugQuestionModel) questions.get(21)).getAnswerDetail());
        params.put("shi_sealing_late_comming", ((DrugQuestionModel) questions.get(22)).isEnabled() ? "1" : "0");
        params.put("shi_sealing_late_comming_detail", ((DrugQuestionModel) questions.get(22)).getAnswerDetail());
        params.put("shi_bad_company", ((DrugQuestionModel) questions.get(23)).isEnabled() ? "1" : "0");
        params.put("shi_bad_company_detail", ((DrugQuestionModel) questions.get(23)).getAnswerDetail());
        params.put("shi_decline_other_activities", ((DrugQuestionModel) questions.get(24)).isEnabled() ? "1" : "0");
        params.put("shi_decline_other_activities_detail", ((DrugQuestionModel) questions.get(24)).getAnswerDetail());
        params.put("shi_abrupt_change_routine", ((DrugQuestionModel) questions.get(25)).isEnabled() ? "1" : "0");
        params.put("shi_abrupt_change_routine_detail", ((DrugQuestionModel) questions.get(25)).getAnswerDetail());
        params.put("shi_disturbed_sleep", ((DrugQuestionModel) questions.get(26)).isEnabled() ? "1" : "0");
        params.put("shi_disturbed_sleep_detail", ((DrugQuestionModel) questions.get(26)).getAnswerDetail());
        params.put("shi_social_media_post", ((DrugQuestionModel) questions.get(27)).isEnabled() ? "1" : "0");
        params.put("shi_social_media_post_detail", ((DrugQuestionModel) questions.get(27)).getAnswerDetail());
        params.put("shi_increased_irritability", ((DrugQuestionModel) questions.get(28)).isEnabled() ? "1" : "0");
        params.put("shi_increased_irritability_detail", ((DrugQuestionModel) questions.get(28)).getAnswerDetail());
        params.put("shi_easy_fatigability", ((DrugQuestionModel) questions.get(29)).isEnabled() ? "1" : "0");
        params.put("shi_easy_fatigability_detail", ((DrugQuestionModel) questions.get(29)).getAnswerDetail());
        params.put("shi_decline_self_care", ((DrugQuestionModel) questions.get(30)).isEnabled() ? "1" : "0");
        params.put("shi_decline_self_care_detail", ((DrugQuestionModel) questions.get(30)).getAnswerDetail());
        params.put("shi_unusual_suspiciousness", ((DrugQuestionModel) questions.get(31)).isEnabled() ? "1" : "0");
        params.put("shi_unusual_suspiciousness_detail", ((DrugQuestionModel) questions.get(31)).getAnswerDetail());
        params.put("shi_decline_socialization", ((DrugQuestionModel) questions.get(32)).isEnabled() ? "1" : "0");
        params.put("shi_decline_socialization_detail", ((DrugQuestionModel) questions.get(32)).getAnswerDetail());
        params.put("shi_over_sensitive", ((DrugQuestionModel) questions.get(33)).isEnabled() ? "1" : "0");
        params.put("shi_over_sensitive_detail", ((DrugQuestionModel) questions.get(33)).getAnswerDetail());
        params.put("shi_objects_relating_drugs", ((DrugQuestionModel) questions.get(34)).isEnabled() ? "1" : "0");
        params.put("shi_objects_relating_drugs_detail", ((DrugQuestionModel) questions.get(34)).getAnswerDetail());

        // Sends "1" only when Yes is checked. Any other state, including neither button checked,
        // sends "0".
        params.put("shi_need_more_evaluation", needMoreEvaluationYes.isChecked() ? "1" : "0");
        params.put("shi_med_practitioner", medPractitionerInput.getText().toString());
        params.put("shi_concerned_teacher", concernedTeacherInput.getText().toString());
        // This key always carries the same literal, whatever the form holds.
        params.put("shi_need_more_evaluation_detail", "111111");

        return params;
    }


    /**
     * Rebuilds the list from four string-array resources in a fixed order: basic history as
     * YES_NO, the physical exam with a type and hints chosen per position, psychiatrist items as
     * MCQ, and institution items as YES_NO. This order defines every index used by the load and
     * save mappings. Each call creates a new list, so existing adapters keep showing the old one.
     */
    private void loadQuestions() {
        questions = new ArrayList();

        //Basic Medical History questions
        String[] basicHistoryQuestions = getResources().getStringArray(R.array.drug_questions_basic_history);

        //Overall General Physical Exam questions
        String[] physicalExamQuestions = getResources().getStringArray(R.array.drug_questions_physical_exam);

        String[] psychiatristQuestions = getResources().getStringArray(R.array.drug_questions_psychiatrist);

        String[] institutionQuestions = getResources().getStringArray(R.array.drug_questions_institution);

        for (String basicQuestion : basicHistoryQuestions) {
            DrugQuestionModel question = new DrugQuestionModel();
            question.setCategory("Basic Medical History");
            question.setQuestion(basicQuestion);
            question.setType("YES_NO");

            questions.add(question);
        }

        for (String examQuestion : physicalExamQuestions) {
            DrugQuestionModel question = new DrugQuestionModel();
            question.setCategory("Overall General Physical Examination");
            question.setQuestion(examQuestion);

            String type = "UNIT";

            // The type is chosen by comparing each entry's text with fixed array positions, not by
            // loop index. Entry 0 becomes TEXT; entries 2, 4, 5 and 6 become NUMERIC; entries 7
            // and 8 become YES_NO; the rest, including 1 and 3, stay UNIT. The array must have at
            // least nine entries, since positions 7 and 8 are read on every pass. Two entries with
            // identical text would get the same type.
            if (examQuestion.equals(physicalExamQuestions[7]) || examQuestion.equals(physicalExamQuestions[8])) {
                type = "YES_NO";
            } else if (examQuestion.equals(physicalExamQuestions[0])) {
                type = "TEXT";
            } else if (examQuestion.equals(physicalExamQuestions[2])
                    || examQuestion.equals(physicalExamQuestions[4])
                    || examQuestion.equals(physicalExamQuestions[5])
                    || examQuestion.equals(physicalExamQuestions[6])) {
                type = "NUMERIC";
                question.setHint1("Enter Number");
            }

            question.setType(type);

            // The hints set here replace the "Enter Number" hint for entries 2 and 4, leaving "."
            // with "kg" and "." with "℉". Entry 1 gets feet/inch and entry 3 gets high/low for the
            // two unit inputs.
            if (examQuestion.equals(physicalExamQuestions[1])) {
                question.setHint1("feet");
                question.setHint2("inch");
            } else if (examQuestion.equals(physicalExamQuestions[2])) {
                question.setHint1(".");
                question.setHint2("kg");
            } else if (examQuestion.equals(physicalExamQuestions[3])) {
                question.setHint1("high");
                question.setHint2("low");
            } else if (examQuestion.equals(physicalExamQuestions[4])) {
                question.setHint1(".");
                question.setHint2("℉");
            }

            questions.add(question);
        }

        for (String question : psychiatristQuestions) {
            DrugQuestionModel questionModel = new DrugQuestionModel();
            questionModel.setCategory("General Mental Health (as per Psychiatrist)");
            questionModel.setQuestion(question);
            questionModel.setType("MCQ");

            questions.add(questionModel);
        }

        for (String institutionQ : institutionQuestions) {
            DrugQuestionModel questionModel = new DrugQuestionModel();

            questionModel.setCategory("General Mental Health (To be filled & authenticated institutions)");
            questionModel.setQuestion(institutionQ);
            questionModel.setType("YES_NO");

            questions.add(questionModel);

        }
    }

    /**
     * Every view is looked up through the activity, so this has to run after the layout is
     * attached. setListeners relies on these fields and so comes after it in onActivityCreated.
     */
    private void bindViews() {
        effectiveDateView = getActivity().findViewById(R.id.date_text);
        clearButton = getActivity().findViewById(R.id.button_clear);
        submitButton = getActivity().findViewById(R.id.button_submit);
        medPractitionerInput = getActivity().findViewById(R.id.et_med_practitioner);
        concernedTeacherInput = getActivity().findViewById(R.id.et_concerned_teacher);

        needMoreEvaluationYes = getActivity().findViewById(R.id.rb_evaluatio_yes);
        needMoreEvaluationNo = getActivity().findViewById(R.id.rb_evaluatio_no);
    }

    /**
     * Expects an object with a boolean "success" and a "data" array, and uses only the first array
     * element, mapped by Gson. If success is false, nothing changes, not even the clear button or
     * isNewForm. An empty array hides the clear button and marks the form new. A parse error hides
     * the clear button.
     */
    private void populateFromResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");

            if (success) {
                JSONArray array = jsonObject.getJSONArray("data");

                if (array.length() > 0) {
                    JSONObject obj = array.getJSONObject(0);
                    String json = obj.toString();
                    Gson parser = new Gson();
                    OtherHealthJsonModel jsonModel = parser.fromJson(json, OtherHealthJsonModel.class);

                    // Shown exactly as the server sends it, not rebuilt into the picker's format.
                    effectiveDateView.setText(jsonModel.getShiEffectiveDate());

                    ((DrugQuestionModel) questions.get(0)).setEnabled(jsonModel.getShiFamilyMedHistory().equals("1"));
                    ((DrugQuestionModel) questions.get(0)).setAnswerDetail(jsonModel.getShiFamilyMedHistoryDetail());

                    ((DrugQuestionModel) questions.get(1)).setEnabled(jsonModel.getShiFamilySugicalHistory().equals("1"));
                    ((DrugQuestionModel) questions.get(1)).setAnswerDetail(jsonModel.getShiFamilySugicalHistoryDetail());

                    ((DrugQuestionModel) questions.get(2)).setEnabled(jsonModel.getShiSubstanceAbuse().equals("1"));
                    ((DrugQuestionModel) questions.get(2)).setAnswerDetail(jsonModel.getShiSubstanceAbuseDetail());

                    ((DrugQuestionModel) questions.get(3)).setEnabled(jsonModel.getShiWeightLoss().equals("1"));
                    ((DrugQuestionModel) questions.get(3)).setAnswerDetail(jsonModel.getShiWeightLossDetail());


                    ((DrugQuestionModel) questions.get(4)).setAnswer(jsonModel.getShiOverallPhysicalHealth());

                    // The split uses an escaped dot because split takes a regex. "5.7" gives
                    // ["5","7"]; "5" gives only ["5"], so the second unit field keeps its previous
                    // value; "" gives [""], which sets the first field to empty.
                    String[] height = jsonModel.getShiHeight().split("\\.");
                    if (height.length > 0) {
                        ((DrugQuestionModel) questions.get(5)).setUnitAns1(height[0]);
                        if (height.length > 1) {
                            ((DrugQuestionModel) questions.get(5)).setUnitAns2(height[1]);
                        }
                    }

                    ((DrugQuestionModel) questions.get(6)).setAnswer(jsonModel.getShiWeight());

                    // Splits the combined reading the same way, so "120.80" restores 120 and 80.
                    String[] bp = jsonModel.getShiBp().split("\\.");
                    if (bp.length > 0) {
                        ((DrugQuestionModel) questions.get(7)).setUnitAns1(bp[0]);
                        if (bp.length > 1) {
                            ((DrugQuestionModel) questions.get(7)).setUnitAns2(bp[1]);
                        }
                    }

                    ((DrugQuestionModel) questions.get(8)).setAnswer(jsonModel.getShiTemperature());
                    ((DrugQuestionModel) questions.get(9)).setAnswer(jsonModel.getShiPulseRate());
                    ((DrugQuestionModel) questions.get(10)).setAnswer(jsonModel.getShiRespiratoryRate());

                    ((DrugQuestionModel) questions.get(11)).setEnabled(jsonModel.getShiAnyAbnormality().equals("1"));
                    ((DrugQuestionModel) questions.get(11)).setAnswerDetail(jsonModel.getShiAnyAbnormalityDetail());

                    ((DrugQuestionModel) questions.get(12)).setEnabled(jsonModel.getShiAnySuperficialCut().equals("1"));
                    ((DrugQuestionModel) questions.get(12)).setAnswerDetail(jsonModel.getShiAnySuperficialCutDetail());

                    ((DrugQuestionModel) questions.get(13)).setAnswer(jsonModel.getShiGeneralAppearance());

                    ((DrugQuestionModel) questions.get(14)).setAnswer(jsonModel.getShiSelfCare());

                    ((DrugQuestionModel) questions.get(15)).setAnswer(jsonModel.getShiRapportBuilding());

                    ((DrugQuestionModel) questions.get(16)).setAnswer(jsonModel.getShiUnderstanding());

                    ((DrugQuestionModel) questions.get(17)).setEnabled(jsonModel.getShiPsychiatricHistory().equals("1"));
                    ((DrugQuestionModel) questions.get(17)).setAnswerDetail(jsonModel.getShiPsychiatricHistoryDetail());

                    ((DrugQuestionModel) questions.get(18)).setEnabled(jsonModel.getShiDrugHistory().equals("1"));
                    ((DrugQuestionModel) questions.get(18)).setAnswerDetail(jsonModel.getShiDrugHistoryDetail());

                    ((DrugQuestionModel) questions.get(19)).setEnabled(jsonModel.getShiAcademicDecline().equals("1"));
                    ((DrugQuestionModel) questions.get(19)).setAnswerDetail(jsonModel.getShiAcademicDeclineDetail());

                    ((DrugQuestionModel) questions.get(20)).setEnabled(jsonModel.getShiManifestationToRisk().equals("1"));
                    ((DrugQuestionModel) questions.get(20)).setAnswerDetail(jsonModel.getShiManifestationToRiskDetail());

                    ((DrugQuestionModel) questions.get(21)).setEnabled(jsonModel.getShiRunningAwayClasses().equals("1"));
                    ((DrugQuestionModel) questions.get(21)).setAnswerDetail(jsonModel.getShiRunningAwayClassesDetail());

                    ((DrugQuestionModel) questions.get(22)).setEnabled(jsonModel.getShiSealingLateComming().equals("1"));
                    ((DrugQuestionModel) questions.get(22)).setAnswerDetail(jsonModel.getShiSealingLateCommingDetail());

                    ((DrugQuestionModel) questions.get(23)).setEnabled(jsonModel.getShiBadCompany().equals("1"));
                    ((DrugQuestionModel) questions.get(23)).setAnswerDetail(jsonModel.getShiBadCompanyDetail());

                    ((DrugQuestionModel) questions.get(24)).setEnabled(jsonModel.getShiDeclineOtherActivities().equals("1"));
                    ((DrugQuestionModel) questions.get(24)).setAnswerDetail(jsonModel.getShiDeclineOtherActivitiesDetail());

                    ((DrugQuestionModel) questions.get(25)).setEnabled(jsonModel.getShiAbruptChangeRoutine().equals("1"));
                    ((DrugQuestionModel) questions.get(25)).setAnswerDetail(jsonModel.getShiAbruptChangeRoutineDetail());

                    ((DrugQuestionModel) questions.get(26)).setEnabled(jsonModel.getShiDisturbedSleep().equals("1"));
                    ((DrugQuestionModel) questions.get(26)).setAnswerDetail(jsonModel.getShiDisturbedSleepDetail());

                    ((DrugQuestionModel) questions.get(27)).setEnabled(jsonModel.getShiSocialMediaPost().equals("1"));
                    ((DrugQuestionModel) questions.get(27)).setAnswerDetail(jsonModel.getShiSocialMediaPostDetail());

                    ((DrugQuestionModel) questions.get(28)).setEnabled(jsonModel.getShiIncreasedIrritability().equals("1"));
                    ((DrugQuestionModel) questions.get(28)).setAnswerDetail(jsonModel.getShiIncreasedIrritabilityDetail());

                    ((DrugQuestionModel) questions.get(29)).setEnabled(jsonModel.getShiEasyFatigability().equals("1"));
                    ((DrugQuestionModel) questions.get(29)).setAnswerDetail(jsonModel.getShiEasyFatigabilityDetail());

                    ((DrugQuestionModel) questions.get(30)).setEnabled(jsonModel.getShiDeclineSelfCare().equals("1"));
                    ((DrugQuestionModel) questions.get(30)).setAnswerDetail(jsonModel.getShiDeclineSelfCareDetail());

                    ((DrugQuestionModel) questions.get(31)).setEnabled(jsonModel.getShiUnusualSuspiciousness().equals("1"));
                    ((DrugQuestionModel) questions.get(31)).setAnswerDetail(jsonModel.getShiUnusualSuspiciousnessDetail());

                    ((DrugQuestionModel) questions.get(32)).setEnabled(jsonModel.getShiDeclineSocialization().equals("1"));
                    ((DrugQuestionModel) questions.get(32)).setAnswerDetail(jsonModel.getShiDeclineSocializationDetail());

                    ((DrugQuestionModel) questions.get(33)).setEnabled(jsonModel.getShiOverSensitive().equals("1"));
                    ((DrugQuestionModel) questions.get(33)).setAnswerDetail(jsonModel.getShiOverSensitiveDetail());

                    ((DrugQuestionModel) questions.get(34)).setEnabled(jsonModel.getShiObjectsRelatingDrugs().equals("1"));
                    ((DrugQuestionModel) questions.get(34)).setAnswerDetail(jsonModel.getShiObjectsRelatingDrugsDetail());

                    // Only "1" selects Yes; any other value selects No.
                    if (jsonModel.getShiNeedMoreEvaluation().equals("1")) {
                        needMoreEvaluationYes.setChecked(true);
                    } else {
                        needMoreEvaluationNo.setChecked(true);
                    }

                    medPractitionerInput.setText(jsonModel.getShiMedPractitioner());
                    concernedTeacherInput.setText(jsonModel.getShiConcernedTeacher());

                    clearButton.setVisibility(View.VISIBLE);

                    // Marks the record as existing, which onResume uses for the clear button on
                    // the next resume.
                    isNewForm = false;
                } else {
                    clearButton.setVisibility(View.GONE);
                    isNewForm = true;
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            clearButton.setVisibility(View.GONE);
        }

    }

    /**
     * Attaches the three click handlers to the views found by bindViews.
     */
    private void setListeners() {
        effectiveDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // Resets only the on-screen form and sends nothing to the server. If a record is saved,
        // the next onResume load fills the form again.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //clear button.
                loadQuestions();
                // Must come after loadQuestions, because the adapter would otherwise keep showing
                // the old, filled list.
                setupRecyclerView();

                effectiveDateView.setText("");
                concernedTeacherInput.setText("");
                medPractitionerInput.setText("");
                needMoreEvaluationNo.setChecked(true);

                clearButton.setVisibility(View.GONE);

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save is attempted only when isAllAnswered passes; otherwise the user only
                // sees a short Toast.
                if (isAllAnswered()) {
                    submitForm();
                } else {
                    Toast.makeText(getActivity(), "Attempt all the questions.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Warning dialog whose only button closes it with an animation.
     */
    private void showErrorDialog(String title, String text) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);

        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(text);

        sweetAlertDialog.setConfirmText(getString(R.string.ok));
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        });
        sweetAlertDialog.show();
    }

    /**
     * Checks connectivity before building parameters. When offline, no request is made and only
     * the dialog is shown.
     */
    private void submitForm() {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            HashMap params = buildSaveParams();

            showProgressDialog("", "");
            String url = Constants.URL_SAVE_OTHER_HEALTH;
            try {
                NetworkManager.getInstance().postRequestToServer(params, url, saveCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            showErrorDialog(getString(R.string.network_fail), getString(R.string.connect_to_internet));
        }

    }


    /**
     * Ignores the given title and message and always uses this fixed text, which is why callers
     * pass empty strings.
     */
    @Override
    public void showProgressDialog(String title, String msg) {
        title = "Loading";
        msg = "Updating other heath form.";

        super.showProgressDialog(title, msg);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The base builds the list here (setupRecyclerView), so the questions come first.
        loadQuestions();
        super.onActivityCreated(savedInstanceState);

        bindViews();
        setListeners();
    }

    /**
     * Only inflates the layout. The child views are looked up later through the activity, in
     * bindViews and setupRecyclerView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other, container, false);

        return view;
    }


    /**
     * Reloads the record on every resume. When the server returns one, its values overwrite any
     * unsaved edits made before the fragment paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadOtherHealthForm();

        if (isNewForm) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens the picker at the system date stored in preferences, parsed with the "dd-MMM-yyyy"
     * pattern. The Calendar only carries that date through to DatePickerHelper, and the picked
     * value arrives in the date listener.
     */
    public void showDatePicker() {
        Date systemDate = AppUtils.parseDateOrNull(SharedPrefs.getString(Constants.PREF_SYSTEM_DATE, ""), "dd-MMM-yyyy");
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTime(systemDate);
        DatePickerHelper datePickerDialog =
                new DatePickerHelper(getActivity(), date, myCalendar.getTime(), null, null, false);
        datePickerDialog.show();
    }
}
