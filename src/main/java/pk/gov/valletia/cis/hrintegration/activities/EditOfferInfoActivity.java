/*
 * Shows an officer's personal and service details for editing and sends the edited values back to
 * the HR server. onCreate binds the views and titles the three spinners. If the app is active, it
 * then posts the officer id to api/officer_main_form. onSuccess stores the returned officer as the
 * shared OfficerData instance, parses the grade, religion and induction lists, fills the text
 * fields and fills the spinners with the stored values preselected. saveData checks the first
 * name, current grade and appointment grade before posting every field to
 * api/officer_main_form_edit, and a reply with status 1 closes the screen and sets
 * ActivityRegistry.sessionActive.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.GsonBuilder;

import model.OfficerData;

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;
import pk.gov.valletia.cis.R;

/**
 * onSuccess switches on the same tag strings that are passed to VolleyServerCalls, so any new
 * request sent from this screen needs a matching case there.
 */
public class EditOfferInfoActivity extends HrIntegrationBaseActivity implements View.OnClickListener{

    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be read before that
     * call.
     */
    @BindView(R.id.firstName)
    AppCompatEditText firstName;

    @BindView(R.id.cnic)
    AppCompatEditText cnic;

    @BindView(R.id.guardian)
    AppCompatEditText guardian;

    @BindView(R.id.passportNo)
    AppCompatEditText passportNo;

    @BindView(R.id.ntnNo)
    AppCompatEditText ntnNo;

    @BindView(R.id.language)
    AppCompatEditText language;

    @BindView(R.id.seniorityPosition)
    AppCompatEditText seniorityPosition;

    @BindView(R.id.religion)
    SearchableSpinner religion;

    @BindView(R.id.appointmentGrade)
    SearchableSpinner appointmentGrade;

    @BindView(R.id.domicile)
    AppCompatEditText domicile;

    @BindView(R.id.maritalStatus)
    AppCompatEditText maritalStatus;

    @BindView(R.id.currentPost)
    AppCompatEditText currentPost;

    @BindView(R.id.currentGrade)
    AppCompatEditText currentGrade;

    @BindView(R.id.gender)
    AppCompatEditText gender;

    @BindView(R.id.dateOfJoining)
    AppCompatEditText dateOfJoining;

    @BindView(R.id.modeofinduction)
    SearchableSpinner modeofinduction;

    @BindView(R.id.dob)
    AppCompatEditText dob;

    @BindView(R.id.dateOfSuperannuation)
    AppCompatEditText dateOfSuperannuation;

    @BindView(R.id.dateofPresentAppointment)
    AppCompatEditText dateofPresentAppointment;

    /**
     * Raw lists parsed by Gson from the load reply; they stay null until api/officer_main_form
     * succeeds and are filled just before populateSpinners reads them.
     */
    private List gradeList = null, religionList = null, inductionList = null;

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onFailure(String response,String tag){
        // Full server responses are logged only when Utile.isDebug() is true. Errors are
        // always shown to the user.
        if(Utile.isDebug())
            Log.e(getClass().getName(), "onFailure response = "+response);
        Utile.showErrorDialog(this, response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_offer_info);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // it inflates, and before any field is touched below.
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.teacherInfoTextView)).setText(Html.fromHtml(getTeacherLabel()));
        // Titles are set before the load request so the spinner dialogs carry them regardless of
        // when or whether the reply arrives.
        setSpinnerTitles();
        // When the app is not active the screen navigates to main and none of the screen's data
        // steps run.
        if(Utile.isAppActive()) {
            if (ActivityRegistry.sessionActive) {
            }
        } else {
            Utile.navigateToMain(this, null);
            return;
        }
        // The load request carries only the current officer's id, taken from the stored user info.
        Map<String, String> params = new HashMap<>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        // Its tag must match the first case in onSuccess, which is the only place the reply is
        // read.
        new VolleyServerCalls(this, this, "api/officer_main_form", getString(R.string.loading_please_wait_hr), params, getString(R.string.hr_base_url) + "api/officer_main_form").sendPostRequest();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(super.onCreateOptionsMenu(menu)){
            // The home item is hidden only when the base class built the menu; this method returns
            // true either way so the menu is shown.
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume(){
        super.onResume();
        ((TextView) findViewById(R.id.home_title_header)).setText("Edit Officer Information");


    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        switch (tag){
            case "api/officer_main_form":
                try {
                    if (Utile.isDebug())
                        Log.e(getClass().getName(), tag + " response=" + response);
                    // Only the first element of data.officer_data is used. An empty array throws
                    // here, and the catch below then shows the generic error instead of filling
                    // the form.
                    OfficerData.setInstance(new GsonBuilder().create().fromJson(response.getJSONObject("data").getJSONArray("officer_data").getJSONObject(0).toString(), OfficerData.class));
                    // grades, religions and induction_modes arrive as strings holding JSON arrays;
                    // Gson parses them into untyped ArrayLists, where JSON string elements become
                    // Java Strings that the spinner adapters display.
                    gradeList = new GsonBuilder().create().fromJson(response.getJSONObject("data").getString("grades"), ArrayList.class);
                    religionList = new GsonBuilder().create().fromJson(response.getJSONObject("data").getString("religions"), ArrayList.class);
                    inductionList = new GsonBuilder().create().fromJson(response.getJSONObject("data").getString("induction_modes"), ArrayList.class);
                    // Both steps read the OfficerData instance set just above, so they must run
                    // after it.
                    loadOfficerData();
                    populateSpinners();
                } catch (Exception e) {
                    Utile.showErrorDialog(this, "Unable to load officer information");
                }
                break;
            case "api/officer_main_form_edit":
                try {
                    // The server's message.user text is shown whatever the status, so failures are
                    // reported through the same toast.
                    Toast.makeText(this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
                    // Only status "1" closes the screen; sessionActive is the flag
                    // EmolumentActivity.onResume checks before refetching its list.
                    if (response.getString("status").equals("1")) {
                        finish();
                        ActivityRegistry.sessionActive = true;
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onClick(View view) {}

    /**
     * The three spinners are independent, so this order carries no dependency; each one reads its
     * own list and the shared OfficerData.
     */
    void populateSpinners(){
        populateInductionSpinner();
        populateReligionSpinner();
        populateGradeSpinner();
    }

    void populateGradeSpinner(){
        // The adapter is built on gradeList itself, so spinner positions equal list indexes.
        ArrayAdapter many = new ArrayAdapter<String>(this, R.layout.spinner_item_large, gradeList);
        many.setDropDownViewResource(R.layout.spinner_item_large);
        appointmentGrade.setAdapter(many);
        try {
            if (gradeList.size() > 0) {
                // indexOf matches the officer's stored grade exactly and gives -1 when it is not
                // in the list. Any exception is ignored, so the adapter stays set even if
                // selection fails.
                appointmentGrade.setSelection(gradeList.indexOf(OfficerData.getInstance().getAppointment_grade()));
            }
        } catch (Exception e) {}
    }
    void populateInductionSpinner(){
        ArrayAdapter many = new ArrayAdapter<String>(this, R.layout.spinner_item_large, inductionList);
        many.setDropDownViewResource(R.layout.spinner_item_large);
        modeofinduction.setAdapter(many);
        try {
            if (inductionList.size() > 0) {
                // Same exact-match lookup as for grades, using the stored induction mode against
                // inductionList.
                modeofinduction.setSelection(inductionList.indexOf(OfficerData.getInstance().getInduction_mode()));
            }
        } catch (Exception e) {}
    }

    /**
     * Validation runs in sequence and each failing check overwrites str, so the toast shows only
     * the message of the last failed check. For example, currentGrade "abc" with an empty first
     * name ends with "Please enter first name".
     */
    public void saveData(View view){
        boolean isError = false;
        // spinner starts as "" so that a missing selection reaches the empty check below instead
        // of leaving the variable unset.
        String fName = firstName.getText().toString(), cnicV = cnic.getText().toString(), spinner = "";
        try {
            // getSelectedItem returns null when nothing is selected; the resulting exception is
            // swallowed and spinner stays "".
            spinner = appointmentGrade.getSelectedItem().toString();
        }catch (Exception e){}
        String str;
        try {
            str = currentGrade.getText().toString();
        }catch (Exception e){
            str = "";
        }
        try {
            // Current grade must parse as an int: "17" passes, while "17a" or an empty field sets
            // the error and "Invalid Value".
            Integer.parseInt(str);
        }catch (Exception e){
            isError = true;
            str = "Invalid Value";
        }
        try {
            // An empty appointment grade sets str to "", but the substring check below still runs:
            // "".substring(3) throws, so the message ends as "Invalid Value".
            if(spinner.equalsIgnoreCase("")){
                isError = true;
                str = "";
            }
        }catch (Exception e){
            isError = true;
            str = "";
        }
        try {
            // The appointment grade must be three characters followed by an integer: "BS-17" gives
            // "17" and passes, while "17" is too short, throws and sets the error.
            Integer.parseInt(spinner.substring(3));
        }catch (Exception e){
            isError = true;
            str = "Invalid Value";
        }
        if(fName.equalsIgnoreCase("")){
            isError = true;
            str = "Please enter first name";
        }
        if(isError) {
            // Prefixing "" turns the message into a String before Toast.makeText uses it.
            Toast.makeText(this, "" + str, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // guardian is sent as middle_name and currentPost as designation, matching the OfficerData
        // getters that loadOfficerData fills them from.
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("first_name", fName);
        params.put("middle_name", guardian.getText().toString());
        params.put("cnic", cnicV);
        params.put("passport", passportNo.getText().toString());
        params.put("ntn_no", ntnNo.getText().toString());
        params.put("language", language.getText().toString());
        params.put("seniority_position", seniorityPosition.getText().toString());
        params.put("designation", currentPost.getText().toString());
        params.put("present_grade", currentGrade.getText().toString());
        params.put("gender_name", gender.getText().toString());
        params.put("domicile", domicile.getText().toString());
        params.put("present_appoinment_date", dateofPresentAppointment.getText().toString());
        params.put("dob", dob.getText().toString());
        params.put("date_of_joining", dateOfJoining.getText().toString());
        params.put("date_of_superannuation", dateOfSuperannuation.getText().toString());
        params.put("marital_status_name", maritalStatus.getText().toString());
        // The appointment grade sends the already validated spinner text. Induction mode and
        // religion go through String.valueOf, so with no selection they are sent as the text
        // "null".
        params.put("appointment_grade", spinner);
        params.put("induction_mode", String.valueOf(modeofinduction.getSelectedItem()));
        params.put("religion", String.valueOf(religion.getSelectedItem()));
        // Its tag matches the second case in onSuccess, which reads the save result.
        new VolleyServerCalls(this, this, "api/officer_main_form_edit", getString(R.string.saving_please_wait), params, getString(R.string.hr_base_url) + "api/officer_main_form_edit").sendPostRequest();
    }

    public void setDate(View view){
        switch (view.getId()){case R.id.dateofPresentAppointment: case R.id.dob: case R.id.dateOfSuperannuation: case R.id.dateOfJoining:}
    }

    /**
     * Copies the shared OfficerData into the sixteen text fields. The three spinner values are
     * applied separately by the populate methods once their lists exist.
     */
    private void loadOfficerData(){
        OfficerData officer = OfficerData.getInstance();
        firstName.setText(officer.getFirst_name());
        cnic.setText(officer.getCnic());
        guardian.setText(officer.getMiddle_name());
        passportNo.setText(officer.getPassport());
        ntnNo.setText(officer.getNtn_no());
        language.setText(officer.getLanguage());
        seniorityPosition.setText(officer.getSeniority_position());
        currentPost.setText(officer.getDesignation());
        currentGrade.setText(officer.getPresent_grade());
        gender.setText(officer.getGender_name());
        domicile.setText(officer.getDomicile());
        dateofPresentAppointment.setText(officer.getPresent_appoinment_date());
        dob.setText(officer.getDob());
        dateOfJoining.setText(officer.getDate_of_joining());
        dateOfSuperannuation.setText(officer.getDate_of_superannuation());
        maritalStatus.setText(officer.getMarital_status_name());
    }
    void populateReligionSpinner(){
        // Same pattern as the grade spinner: the adapter wraps religionList, so positions equal
        // list indexes.
        ArrayAdapter many = new ArrayAdapter<String>(this, R.layout.spinner_item_large, religionList);
        many.setDropDownViewResource(R.layout.spinner_item_large);
        religion.setAdapter(many);
        try {
            if (religionList.size() > 0) {
                // The stored religion is matched exactly; a value missing from the list gives -1,
                // and any exception is ignored.
                religion.setSelection(religionList.indexOf(OfficerData.getInstance().getReligion()));
            }
        } catch (Exception e) {}
    }
    /**
     * setTitle gives each searchable spinner's selection dialog its heading from string resources.
     */
    void setSpinnerTitles(){
        religion.setTitle(getString(R.string.select_religion));
        modeofinduction.setTitle(getString(R.string.select_mode_of_induction));
        appointmentGrade.setTitle(getString(R.string.select_appointment_grade));
    }
}
