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
import java.util.Map;

import models.ResponseModel;

import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

import q2.f_2;

/**
 * Screen that requests the ICP chart for the signed-in officer. As the ApiCallback it receives the
 * request's result in onSuccess or onFailure.
 */
public class ICPChartActivity extends BaseActivity implements ApiCallback {

    /**
     * These fields are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(2131297044)
    ImageView employeePic;
    @BindView(2131298972)
    TextView teacherInfoTextView;
    @BindView(2131299133)
    TextView tvLast_examination;
    @BindView(2131299155)
    TextView tvPrevious_history;
    @BindView(2131299106)
    TextView tvCurrentpost;
    @BindView(2131299109)
    TextView tvDatepresentappointment;
    @BindView(2131299171)
    TextView tvSuperannuationdate;
    @BindView(2131299162)
    TextView tvSeniorityposition;
    @BindView(2131299127)
    TextView tvJoiningdate_current;
    @BindView(2131299105)
    TextView tvCurrentgrade;
    @BindView(2131299092)
    TextView tvAppointmentgrade;
    @BindView(2131299114)
    TextView tvDisease;
    @BindView(2131299115)
    TextView tvDomicile;
    @BindView(2131299137)
    TextView tvName;
    @BindView(2131299145)
    TextView tvPassport_no;
    @BindView(2131299284)
    TextView tvntn_no;
    @BindView(2131299289)
    TextView tvreligion;
    @BindView(2131299277)
    TextView tvgender;
    @BindView(2131299281)
    TextView tvmaritalstatus;
    @BindView(2131299271)
    TextView tvcnic;
    @BindView(2131299274)
    TextView tvdob;
    @BindView(2131299279)
    TextView tvlanguage;
    @BindView(2131299123)
    TextView tvGuardian;
    @BindView(2131297792)
    LinearLayout llContacts;
    @BindView(2131297884)
    LinearLayout llofficertraining;
    @BindView(2131297883)
    LinearLayout llforeigntraining;
    @BindView(2131297888)
    LinearLayout llspouseOfficer;
    @BindView(2131297882)
    LinearLayout llforeigncountry;
    @BindView(2131297880)
    LinearLayout llachievements;
    @BindView(2131297794)
    LinearLayout llEmoluments;
    @BindView(2131297881)
    LinearLayout llassets;
    @BindView(2131297886)
    LinearLayout llpromotion;
    @BindView(2131297799)
    LinearLayout llServices;
    @BindView(2131297887)
    LinearLayout llqualification;

    /**
     * Must run after ButterKnife.bind, since teacherInfoTextView is null before it. The label is
     * parsed as HTML, so any markup in it is rendered, not shown as text.
     */
    private void showTeacherInfo() {
        teacherInfoTextView.setText(Html.fromHtml(getTeacherLabel()));
    }

    void loadSection1() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    void loadIcpChart() {
        // The path is appended directly to the db_url string, so db_url has to end with a slash.
        String url = getString(R.string.db_url) + "api/icpchart";

        Map<String, String> params = new HashMap<>();

        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        VolleyServerCalls volleyServerCalls = new VolleyServerCalls(this, this, "api/icpchart", getString(R.string.loading_chart), params, url);
        volleyServerCalls.sendPostRequest();
    }

    void loadSection2() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection3() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection4() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection5() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection6() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection7() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection8() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection9() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection10() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection11() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection12() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection13() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    void loadSection14() {
        try {
            throw null;
        } catch (Exception ex) {
            return;
        }
    }

    // Each section method throws at once and swallows the failure.
    void loadAllSections() {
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
        // Only debug builds log the error; the dialog is shown in every build.
        if (Utile.isDebug()) {
            Log.e(getClass().getName(), "onFailure response = " + errorResponse);
        }
        Utile.showErrorDialog(ICPChartActivity.this, errorResponse);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before bind, and bind must come before
        // showTeacherInfo. The chart is requested once per creation, not on resume, so coming back
        // to the screen does not reload it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icp_chart);
        ButterKnife.bind(this);
        showTeacherInfo();
        loadIcpChart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar item is hidden only when the base class reports that it built the menu.
        // Returning true always keeps the menu shown.
        if (super.onCreateOptionsMenu(menu)) {
            toolbarMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        // The title is set and the dialog is shown again on every resume, not just the first.
        super.onResume();
        TextView titleTextView = findViewById(R.id.toolbarTitleTextView);
        titleTextView.setText(getString(R.string.title_icpchart));
        DialogHelper.show(ICPChartActivity.this, getString(R.string.title_icpchart), true);
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        // Any exception from parsing or from loadAllSections is caught and dropped, and the screen
        // is left as it was. The debug log comes after the parse, so a response that fails to
        // parse is never logged.
        try {
            android.support.v4.media.session.b_2.a(new f_2().b().h(response.toString(), ResponseModel.class));

            if (Utile.isDebug()) {
                Log.e(getClass().getName(), "onSuccess response = " + response.toString());
            }

            loadAllSections();

        } catch (Exception ex) {
        }
    }

}
