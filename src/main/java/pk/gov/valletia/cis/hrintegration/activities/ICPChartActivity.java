/*
 * Loads one officer's chart from the server and lays it out as fixed text fields plus repeating
 * blocks of rows. onCreate sets the layout, binds views, shows the teacher label and posts a
 * request carrying the officer id. The reply arrives in onSuccess, which parses it with Gson into
 * responseModel and then runs loadAllSections. Each loadSection method reads only responseModel
 * and writes its own views, so these methods must run after a parse, and a failure in one leaves
 * the others intact. onFailure and a failed parse both end in an error dialog, and the error is
 * logged only when Utile.isDebug is true.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.OfficerData;
import models.ResponseModel;

import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

import com.google.gson.GsonBuilder;

public class ICPChartActivity extends BaseActivity implements ApiCallback {

    @BindView(R.id.documentTwoLayout)
    ImageView employeePic;
    @BindView(R.id.teacherInfoTextView)
    TextView teacherInfoTextView;
    @BindView(R.id.tvLast_examination)
    TextView tvLast_examination;
    @BindView(R.id.tvPrevious_history)
    TextView tvPrevious_history;
    @BindView(R.id.tvCurrentpost)
    TextView tvCurrentpost;
    @BindView(R.id.tvDatepresentappointment)
    TextView tvDatepresentappointment;
    @BindView(R.id.tvSuperannuationdate)
    TextView tvSuperannuationdate;
    @BindView(R.id.tvSeniorityposition)
    TextView tvSeniorityposition;
    @BindView(R.id.tvJoiningdate_current)
    TextView tvJoiningdate_current;
    @BindView(R.id.tvCurrentgrade)
    TextView tvCurrentgrade;
    @BindView(R.id.tvAppointmentgrade)
    TextView tvAppointmentgrade;
    @BindView(R.id.tvDisease)
    TextView tvDisease;
    @BindView(R.id.tvDomicile)
    TextView tvDomicile;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPassport_no)
    TextView tvPassport_no;
    @BindView(R.id.tvntn_no)
    TextView tvntn_no;
    @BindView(R.id.tvreligion)
    TextView tvreligion;
    @BindView(R.id.tvgender)
    TextView tvgender;
    @BindView(R.id.tvmaritalstatus)
    TextView tvmaritalstatus;
    @BindView(R.id.tvcnic)
    TextView tvcnic;
    @BindView(R.id.tvdob)
    TextView tvdob;
    @BindView(R.id.tvlanguage)
    TextView tvlanguage;
    @BindView(R.id.tvGuardian)
    TextView tvGuardian;
    @BindView(R.id.llContacts)
    LinearLayout llContacts;
    @BindView(R.id.llofficertraining)
    LinearLayout llofficertraining;
    @BindView(R.id.llforeigntraining)
    LinearLayout llforeigntraining;
    @BindView(R.id.llspouseOfficer)
    LinearLayout llspouseOfficer;
    @BindView(R.id.llforeigncountry)
    LinearLayout llforeigncountry;
    @BindView(R.id.llachievements)
    LinearLayout llachievements;
    @BindView(R.id.llEmoluments)
    LinearLayout llEmoluments;
    @BindView(R.id.llassets)
    LinearLayout llassets;
    @BindView(R.id.llpromotion)
    LinearLayout llpromotion;
    @BindView(R.id.llServices)
    LinearLayout llServices;
    @BindView(R.id.llqualification)
    LinearLayout llqualification;

    /**
     * The last chart reply; the loadSection methods read it.
     */
    private ResponseModel responseModel;

    /**
     * The label comes from the base class as HTML and is rendered with Html.fromHtml, so markup in
     * it shows as formatting and not as raw tags.
     */
    private void showTeacherInfo() {
        teacherInfoTextView.setText(Html.fromHtml(getTeacherLabel()));
    }

    /**
     * Reads only the first officer record. An empty list makes get(0) throw, and the catch then
     * returns with these fields keeping whatever text they had. A null responseModel, before any
     * reply has arrived, ends the same way.
     */
    void loadSection1() {
        try {
            OfficerData officer = responseModel.getData().getOfficer_data().get(0);
            tvName.setText(officer.getFirst_name());
            tvGuardian.setText(officer.getMiddle_name());
            tvcnic.setText(officer.getCnic());
            tvdob.setText(officer.getDob());
            tvgender.setText(officer.getGender_name());
            tvreligion.setText(officer.getReligion());
            tvlanguage.setText(officer.getLanguage());
            tvmaritalstatus.setText(officer.getMarital_status_name());
            tvPassport_no.setText(officer.getPassport());
            tvntn_no.setText(officer.getNtn_no());
            tvDomicile.setText(officer.getDomicile());
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Builds the endpoint from the db_url string resource plus "api/icpchart" and sends the
     * logged-in officer id as the only parameter. The same path string is passed as the request
     * tag.
     */
    void loadIcpChart() {
        String url = getString(R.string.db_url) + "api/icpchart";

        Map<String, String> params = new HashMap<>();

        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        VolleyServerCalls volleyServerCalls = new VolleyServerCalls(this, this, "api/icpchart", getString(R.string.loading_chart), params, url);
        volleyServerCalls.sendPostRequest();
    }

    /**
     * Fills the service fields from the same first officer record. If a call throws partway, the
     * fields before it keep their new text and the rest keep their old text.
     */
    void loadSection2() {
        try {
            OfficerData officer = responseModel.getData().getOfficer_data().get(0);
            tvSeniorityposition.setText(officer.getSeniority_position());
            tvJoiningdate_current.setText(officer.getDate_of_joining());
            tvAppointmentgrade.setText(officer.getAppointment_grade());
            tvCurrentgrade.setText(officer.getPresent_grade());
            tvCurrentpost.setText(officer.getDesignation());
            tvDatepresentappointment.setText(officer.getPresent_appoinment_date());
            tvSuperannuationdate.setText(officer.getDate_of_superannuation());
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Uses the first map of the medical category list. String.valueOf turns a missing key into the
     * text "null" and does not throw, so only a missing or empty list reaches the catch.
     */
    void loadSection3() {
        try {
            Map<String, Object> medical = responseModel.getData().getMedicalcategory().get(0);
            tvDisease.setText(String.valueOf(medical.get("disease")));
            tvLast_examination.setText(String.valueOf(medical.get("last_examination")));
            tvPrevious_history.setText(String.valueOf(medical.get("previous_history")));
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Contacts, like sections 5 to 14, are generic row lists handed to addRows. A null list throws
     * inside addRows after the block has already been cleared, so the block ends up empty.
     */
    void loadSection4() {
        try {
            addRows(llContacts, responseModel.getData().getPersonalinfo());
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection5() {
        try {
            addRows(llEmoluments, responseModel.getData().getEmoluments());
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection6() {
        try {
            addRows(llServices, responseModel.getData().getServices());
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection7() {
        try {
            addRows(llachievements, responseModel.getData().getAchievements());
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection8() {
        try {
            addRows(llassets, responseModel.getData().getAssets());
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection9() {
        try {
            addRows(llforeigncountry, responseModel.getData().getCountry());
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection10() {
        try {
            addRows(llforeigntraining, responseModel.getData().getForeigntraining());
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection11() {
        try {
            addRows(llofficertraining, responseModel.getData().getOfficertraining());
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection12() {
        try {
            addRows(llpromotion, responseModel.getData().getPromotion());
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection13() {
        try {
            addRows(llqualification, responseModel.getData().getQualification());
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection14() {
        try {
            addRows(llspouseOfficer, responseModel.getData().getSpouseOfficer());
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Shows each row of one section as a text block of its "name: value" pairs. A section the
     * reply lacks throws, which its loadSection method swallows.
     */
    private void addRows(LinearLayout block, List<Map<String, Object>> rows) {
        // Clearing first means a later reply replaces the rows instead of appending to them. If
        // rows is null, the loop throws right after this step and leaves the block empty.
        block.removeAllViews();
        for (Map<String, Object> row : rows) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, Object> field : row.entrySet()) {
                // The id keys are left out of the display. Example: a row {id=3, course=Basic,
                // year=2019} becomes "course: Basic\nyear: 2019", with the pairs in the map's
                // iteration order.
                if (field.getKey().equals("id") || field.getKey().equals("officerid")) {
                    continue;
                }
                // A newline goes before every pair except the first, so the text has no leading or
                // trailing blank line. A row holding only id keys still yields an empty TextView.
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(field.getKey()).append(": ").append(field.getValue());
            }
            TextView rowView = new TextView(this);
            rowView.setText(text.toString());
            // setPadding takes pixels, so the 8 above and below each row does not scale with
            // screen density.
            rowView.setPadding(0, 8, 0, 8);
            block.addView(rowView);
        }
    }

    // Each section method swallows its own failure, so a section the reply lacks stays empty.
    void loadAllSections() {
        // The calls touch separate views and only read responseModel, so their order does not
        // change the final screen.
        loadSection9();
        loadSection1();
        loadSection8();
        loadSection11();
        loadSection14();
        loadSection12();
        loadSection7();
        loadSection6();
        loadSection13();
        loadSection5();
        loadSection2();
        loadSection4();
        loadSection3();
        loadSection10();
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onFailure(String errorResponse, String tag) {
        // The raw error text is logged only when Utile.isDebug is true; the dialog is shown in
        // every case.
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " + errorResponse);
        }
        Utile.showErrorDialog(ICPChartActivity.this, errorResponse);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icp_chart);
        // Binding has to follow setContentView so that the annotated views exist. It also has to
        // come before showTeacherInfo, which uses a bound field.
        ButterKnife.bind(this);
        showTeacherInfo();
        // The request is started on every onCreate, so a recreated activity fetches the chart
        // again and does not keep the old responseModel.
        loadIcpChart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuItem is a base class field. It is hidden only when the base class reports that it
        // built the menu, and true is returned either way.
        if (super.onCreateOptionsMenu(menu)) {
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is reset on each resume, and a flag keyed by the same title string is
        // stored through DialogHelper.
        TextView titleTextView = findViewById(R.id.toolbarTitleTextView);
        titleTextView.setText(getString(R.string.title_icpchart));
        DialogHelper.saveBoolean(ICPChartActivity.this, getString(R.string.title_icpchart), true);
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        // Any exception from parsing or from loadAllSections is caught and shown in an error
        // dialog. The debug log comes after the parse, so a response that fails to
        // parse is never logged.
        try {
            // The tag is not checked, since loadIcpChart is the only request this screen sends.
            // responseModel changes only if fromJson returns, so a reply that fails to parse
            // leaves the previous one in place.
            responseModel = new GsonBuilder().create().fromJson(response.toString(), ResponseModel.class);

            if (Utile.isDebug()) {
                Log.e(getClass().getName(), "onSuccess response = " + response.toString());
            }

            loadAllSections();

        } catch (Exception ex) {
            if (Utile.isDebug()) {
                Log.e(getClass().getName(), "onSuccess failed", ex);
            }
            // String.valueOf covers a null exception message, which then shows as "null" in the
            // dialog.
            Utile.showErrorDialog(ICPChartActivity.this, String.valueOf(ex.getMessage()));
        }
    }

}
