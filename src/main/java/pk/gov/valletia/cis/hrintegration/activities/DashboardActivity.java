/*
 * Shows the current user's officer profile and a set of section buttons. onCreate binds the views,
 * registers the activity in ActivityRegistry and calls loadOfficerData, which posts the user's
 * officer id through VolleyServerCalls. The answer comes back through onSuccess, which parses the
 * first officer record with Gson into the shared OfficerData instance and copies it into the text
 * views, or through onFailure, which offers a retry. Loads and clicks are each limited to one per
 * second of SystemClock.elapsedRealtime: loads by lastLoadTime, clicks by
 * ActivityRegistry.lastActiveTime, which both paths write. onResume reloads once when
 * ActivityRegistry.sessionActive is set and restyles section buttons whose DialogHelper flags are
 * true.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import api.ApiCallback;
import model.OfficerData;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

import com.google.gson.GsonBuilder;

/**
 * One instance acts as the click listener for its own buttons and as the ApiCallback for its own
 * requests, so clicks and server answers both arrive here.
 */
public class DashboardActivity extends BaseActivity implements ApiCallback {

    // region Activity Components
    @BindView(R.id.txt_teacher_name_info)
    TextView teacherInfoTextView;

    /**
     * These text views are filled by populateOfficerDetails; which OfficerData getter feeds which
     * view is set there, not by the field names.
     */
    @BindView(R.id.txt_dobj_officer_info)
    TextView tvName;
    @BindView(R.id.txt_father_husband_name)
    TextView tvGuardian;
    @BindView(R.id.txt_cnic_officer_info)
    TextView cnic;
    @BindView(R.id.txt_passport_officer)
    TextView passportNo;
    @BindView(R.id.txt_ntn_no_officer)
    TextView ntnNo;
    @BindView(R.id.txt_gender)
    TextView gender;
    @BindView(R.id.txt_language_officer)
    TextView language;

    @BindView(R.id.txt_seniority)
    TextView seniorityPosition;
    @BindView(R.id.txt_joining_date)
    TextView dateOfJoining;
    @BindView(R.id.txt_nationality_officer)
    TextView religion;
    @BindView(R.id.txt_mode_of_induction)
    TextView modeofinduction;
    @BindView(R.id.txt_appointment_with_grade)
    TextView appointmentWithGrade;

    @BindView(R.id.txt_dob_staff_info)
    TextView dob;
    @BindView(R.id.txt_marital_status)
    TextView maritalStatus;
    @BindView(R.id.txt_raction_superannuation)
    TextView dateOfSuperannuation;
    @BindView(R.id.txt_date_of_retirement)
    TextView domicile;
    @BindView(R.id.txt_current_post)
    TextView currentPost;

    @BindView(R.id.img_employee)
    ImageView employeePic;
    @BindView(R.id.btn_edit)
    Button edit;
    /**
     * Registered for clicks like the buttons, so a tap on the picture frame goes through onClick's
     * throttle and network check.
     */
    @BindView(R.id.FrameLayoutPic)
    FrameLayout FrameLayoutPic;

    /**
     * Each section button gets the common background in onCreate; onResume may then swap in a
     * section-specific drawable.
     */
    @BindView(R.id.btn_qualifications)
    Button qualification;
    @BindView(R.id.btn_countries)
    Button countries;
    @BindView(R.id.btn_mandatory_staff_course)
    Button mandatorytraining;
    @BindView(R.id.btn_foreign_training_course)
    Button foreigntraining;
    @BindView(R.id.btn_spouse_info)
    Button spouseinfo;
    @BindView(R.id.btn_service)
    Button service;
    @BindView(R.id.btn_personal_info)
    Button personalinformation;
    @BindView(R.id.btn_medical_category)
    Button medicalcategory;
    @BindView(R.id.btn_achievements)
    Button achievements;
    @BindView(R.id.btn_emoluments)
    Button emoluments;
    @BindView(R.id.btn_properties)
    Button assets;
    @BindView(R.id.btn_icp_history)
    Button icpchart;
    @BindView(R.id.btn_my_leaves)
    Button myLeaves;
    @BindView(R.id.btn_add_leaves)
    Button leaves;
    @BindView(R.id.btn_guide_tutorial)
    Button instructions;

    // endregion

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    // region Initialization

    private void setButtonBackground(Button button, int drawableRes) {
        // Any exception from the resource lookup or setBackground is swallowed, so the button
        // keeps whatever background it already had.
        try {
            button.setBackground(getResources().getDrawable(drawableRes));
        } catch (Exception ignored) {
        }
    }

    /**
     * Gives all fifteen section buttons the same custom2 drawable. It runs at the end of onCreate,
     * before the first onResume, so the per-section drawables chosen there win.
     */
    private void applyButtonBackgrounds() {
        setButtonBackground(qualification, R.drawable.background_button_custom2);
        setButtonBackground(countries, R.drawable.background_button_custom2);
        setButtonBackground(mandatorytraining, R.drawable.background_button_custom2);
        setButtonBackground(foreigntraining, R.drawable.background_button_custom2);
        setButtonBackground(spouseinfo, R.drawable.background_button_custom2);
        setButtonBackground(service, R.drawable.background_button_custom2);
        setButtonBackground(personalinformation, R.drawable.background_button_custom2);
        setButtonBackground(medicalcategory, R.drawable.background_button_custom2);
        setButtonBackground(achievements, R.drawable.background_button_custom2);
        setButtonBackground(emoluments, R.drawable.background_button_custom2);
        setButtonBackground(assets, R.drawable.background_button_custom2);
        setButtonBackground(icpchart, R.drawable.background_button_custom2);
        setButtonBackground(myLeaves, R.drawable.background_button_custom2);
        setButtonBackground(leaves, R.drawable.background_button_custom2);
        setButtonBackground(instructions, R.drawable.background_button_custom2);

    }

    /**
     * Every registered view, including the picture frame and the edit button, is handled by the
     * one onClick below. This must run after ButterKnife.bind, because the fields are still null
     * before it.
     */
    private void registerClickListeners() {
        FrameLayoutPic.setOnClickListener(this);
        edit.setOnClickListener(this);
        qualification.setOnClickListener(this);
        countries.setOnClickListener(this);
        mandatorytraining.setOnClickListener(this);
        foreigntraining.setOnClickListener(this);
        spouseinfo.setOnClickListener(this);
        service.setOnClickListener(this);
        personalinformation.setOnClickListener(this);
        medicalcategory.setOnClickListener(this);
        achievements.setOnClickListener(this);
        emoluments.setOnClickListener(this);
        assets.setOnClickListener(this);
        icpchart.setOnClickListener(this);
        myLeaves.setOnClickListener(this);
        leaves.setOnClickListener(this);
        instructions.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand and set as the content view, and ButterKnife searches
        // that view tree.
        View view = View.inflate(this, R.layout.activity_dashboard, null);
        setContentView(view);


        // Fills the @BindView fields; it has to follow setContentView and come before
        // registerClickListeners and applyButtonBackgrounds, which both use those fields.
        ButterKnife.bind(this);
        registerClickListeners();
        // The newest dashboard replaces any earlier one in the registry; onDestroy clears the
        // entry only if it still points to this instance.
        ActivityRegistry.dashboardActivity = this;
        TextView summaryTitle = findViewById(R.id.txt_teacher_name_info);
        // The label from getTeacherLabel is read as HTML, so its markup shows as formatting, not
        // as literal tags.
        summaryTitle.setText(Html.fromHtml(getTeacherLabel()));
        try {
            throw null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This load is throttled by this screen's own last load time, so a recent tap elsewhere
        // does not suppress it.
        loadOfficerData();
        applyButtonBackgrounds();
    }

    // endregion

    // region Dialogs

    void showErrorDialog(String msg) {
        // Not cancelable, so only the OK button closes it. "" + msg turns a null message into the
        // text "null" instead of throwing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_generic)).setCancelable(false)
                .setMessage("" + msg)
                .setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // Shown at once; nothing keeps a reference to the dialog, so it cannot be closed from code
        // later.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    void showRetryDialog(String msg) {

        // Retry clears this screen's load time, so loadOfficerData sends the request again. Close
        // finishes this activity. Back cannot dismiss the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_generic)).setCancelable(false)
                .setMessage("" + msg)
                .setPositiveButton(getString(R.string.title_retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lastLoadTime = 0;
                        loadOfficerData();
                    }
                }).setNegativeButton(getString(R.string.title_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DashboardActivity.this.finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // endregion

    // region Actions

    public void changePicture(View v) {
        try {
            throw null;
        } catch (Exception ex) {
            // Opens ChangePictureActivity with the picurl extra set to an empty string.
            Intent intent = new Intent(this, ChangePictureActivity.class).putExtra("picurl", "");
            startActivity(intent);
        }
    }

    // endregion

    // region API Integration

    private long lastLoadTime;

    /**
     * Example of the throttle: after a load at 5000 ms, a call at 5600 ms returns at once (600 <
     * 1000), and a call at 6000 ms goes through (1000 is not below 1000). lastLoadTime starts at
     * 0, so the first call passes unless the device uptime is under one second.
     */
    void loadOfficerData() {
        // ignore calls made within a second of the last load
        if (SystemClock.elapsedRealtime() - lastLoadTime < 1000) {
            return;
        }
        // The shared timestamp is still updated, so a load suppresses taps for one second, but a
        // tap does not suppress a load.
        lastLoadTime = SystemClock.elapsedRealtime();
        ActivityRegistry.lastActiveTime = lastLoadTime;
        // The tag is the same path the url ends with, and onSuccess only handles the value
        // "api/officer_main_form"; the two have to stay the same string.
        String url = getString(R.string.server_URL) + "api/officer_main_form";
        String tag_json_obj = "api/officer_main_form";
        Map<String, String> params = new HashMap();

        // The only parameter is the officer id of the stored user, taken fresh on every load.
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        VolleyServerCalls volleyServerCalls = new VolleyServerCalls(
                this,
                this,
                tag_json_obj,
                getString(R.string.msg_searching),
                params,
                url
        );
        // The answer comes back later through onSuccess or onFailure on this activity, which was
        // passed in as the callback.
        volleyServerCalls.sendPostRequest();
    }

    @Override
    public void onSuccess(JSONObject response, String url) {
        // Any other url value falls through the switch and is ignored.
        switch (url) {
            case "api/officer_main_form": {
                try {
                    // The expected shape is data.officer_data as an array. Only element 0 is used.
                    // A missing key or an empty array throws into the catch below, which offers
                    // a retry.
                    JSONObject dataObj = response.getJSONObject("data");
                    JSONArray officerArray = dataObj.getJSONArray("officer_data");
                    String officerJson = officerArray.getJSONObject(0).toString();
                    // The parsed record is stored as the shared OfficerData instance first,
                    // because populateOfficerDetails reads that instance back, not a local value.
                    OfficerData.setInstance(new GsonBuilder().create().fromJson(officerJson, OfficerData.class));
                    populateOfficerDetails();
                } catch (Exception ex) {
                    // The exception's message becomes the dialog text; a null message shows as
                    // "null".
                    showRetryDialog(ex.getMessage());
                }
                break;
            }
        }

    }

    @Override
    public void onFailure(String error, String url) {
        // The error is logged only in debug builds; the user sees the retry dialog either way.
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " + error);
        }
        showRetryDialog(error);


    }

    // endregion

    // region Click Handling

    @Override
    public void onClick(View view) {
        // ActivityRegistry.lastActiveTime is shared, so a load started within the last second also
        // blocks a tap. Example: a load at 8000 ms makes a tap at 8400 ms return without effect.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        // The time is recorded before the network check, so a tap that only shows the no-network
        // toast still blocks taps for the next second.
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        if (!Utile.isNetworkAvailable(this)) {
            Toast.makeText(this, "" + getString(R.string.error_network_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the ICP history button opens a screen; every other registered view, including the
        // picture frame and edit, shows the coming-soon dialog.
        if (view.getId() == R.id.btn_icp_history) {
            startActivity(new Intent(this, ICPChartActivity.class));
        } else
            showErrorDialog(getString(R.string.coming_soon));

    }

    /**
     * Unlike onClick, this path has no one-second throttle and does not update
     * ActivityRegistry.lastActiveTime.
     */
    public void staffDetailAction(View view) {
        if (!Utile.isNetworkAvailable(this)) {
            Toast.makeText(this, "" + getString(R.string.error_network_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        // The view has to be a Button; any other view makes this cast throw.
        Button button = (Button) view;
        // It matches on the button's shown text, compared without case against the ICP chart
        // title, not on its id, so changing that string changes which button opens the chart.
        if (button.getText().toString().equalsIgnoreCase(getString(R.string.title_icp_chart))) {
            startActivity(new Intent(this, ICPChartActivity.class));
        } else
            showErrorDialog(getString(R.string.coming_soon));

    }


    // endregion

    // region Data Loading

    void populateOfficerDetails() {
        // Reads the shared instance set in onSuccess, so it must only be called after a successful
        // parse has stored one.
        OfficerData officer = OfficerData.getInstance();
        tvName.setText(officer.getFirst_name());
        tvGuardian.setText(officer.getMiddle_name());
        cnic.setText(officer.getCnic());
        passportNo.setText(officer.getPassport());
        ntnNo.setText(officer.getNtn_no());
        gender.setText(officer.getGender_name());
        language.setText(officer.getLanguage());
        seniorityPosition.setText(officer.getSeniority_position());
        dateOfJoining.setText(officer.getDate_of_joining());
        religion.setText(officer.getReligion());
        modeofinduction.setText(officer.getInduction_mode());
        appointmentWithGrade.setText(officer.getAppointment_grade());
        dob.setText(officer.getDob());
        maritalStatus.setText(officer.getMarital_status_name());
        dateOfSuperannuation.setText(officer.getDate_of_superannuation());
        domicile.setText(officer.getDomicile());
        currentPost.setText(officer.getDesignation());
    }

    // endregion

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The superclass builds the menu; menuItem is hidden only when it reports the menu as
        // created.
        boolean isCreated = super.onCreateOptionsMenu(menu);
        if (isCreated) {
            menuItem.setVisible(false);
        }
        // Returns true whatever the superclass returned, so the options menu is shown either way.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is reset on every resume, not only on creation.
        TextView mTitle = findViewById(R.id.header_text);
        mTitle.setText("Officer Information");
        // The flag is cleared before loading, so one set of the flag causes one reload, and that
        // reload is still subject to the one-second throttle in loadOfficerData.
        if (ActivityRegistry.sessionActive) {
            ActivityRegistry.sessionActive = false;
            loadOfficerData();
        }

        // Each section's flag is looked up under its title string. A true flag swaps in that
        // section's drawable; a false flag leaves the button as it is and does not restore the
        // custom2 background.
        if (DialogHelper.getBoolean(this, getString(R.string.title_guide_basic_info))) {
            setButtonBackground(personalinformation, R.drawable.background_button_custom1);
        }
        if (DialogHelper.getBoolean(this, getString(R.string.title_list_qualifications))) {
            setButtonBackground(qualification, R.drawable.background_button_custom5);
        }
        if (DialogHelper.getBoolean(this, getString(R.string.title_list_medical_category))) {
            setButtonBackground(medicalcategory, R.drawable.background_button_custom_f);
        }
        if (DialogHelper.getBoolean(this, getString(R.string.title_list_spouse))) {
            setButtonBackground(spouseinfo, R.drawable.background_button_custom1);
        }
        if (DialogHelper.getBoolean(this, getString(R.string.title_list_mandatory_courses))) {
            setButtonBackground(mandatorytraining, R.drawable.background_button_custom5);
        }
        if (DialogHelper.getBoolean(this, getString(R.string.title_list_foreign_trainings))) {
            setButtonBackground(foreigntraining, R.drawable.background_button_custom_f);
        }

        if (DialogHelper.getBoolean(this, getString(R.string.title_list_countries_visited))) {
            setButtonBackground(countries, R.drawable.background_button_custom1);
        }
        if (DialogHelper.getBoolean(this, getString(R.string.title_list_achievements))) {
            setButtonBackground(achievements, R.drawable.background_button_custom5);
        }
        if (DialogHelper.getBoolean(this, getString(R.string.title_list_emoluments))) {
            setButtonBackground(emoluments, R.drawable.background_button_custom_f);
        }
        if (DialogHelper.getBoolean(this, getString(R.string.title_list_assets))) {
            setButtonBackground(assets, R.drawable.background_button_custom1);
        }
        if (DialogHelper.getBoolean(this, getString(R.string.title_timeline))) {
            setButtonBackground(service, R.drawable.background_button_custom5);
        }
        if (DialogHelper.getBoolean(this, getString(R.string.title_icp_chart))) {
            setButtonBackground(icpchart, R.drawable.background_button_custom_f);
        }
        if (DialogHelper.getBoolean(this, getString(R.string.title_guide_tutorial))) {
            setButtonBackground(instructions, R.drawable.background_button_custom3);
        }
        if (DialogHelper.getBoolean(this, getString(R.string.title_my_leaves))) {
            setButtonBackground(myLeaves, R.drawable.background_button_custom3);
        }

        // The add-leaves button gets custom5 on every resume, with no flag check.
        setButtonBackground(leaves, R.drawable.background_button_custom5);
    }

    @Override
    public void onDestroy() {
        // The identity check keeps a newer dashboard that already registered itself from being
        // removed when an older one is destroyed.
        if (ActivityRegistry.dashboardActivity == this) {
            ActivityRegistry.dashboardActivity = null;
        }
        super.onDestroy();
    }


}
