/*
 * Runs the teacher's principal-post screen, where two tabs share one fragment container. On
 * creation it reads the chosen application type, fills the header and requests the teacher's
 * submitted applications. parseNewApplications saves the returned list as JSON on a worker thread,
 * then back on the main thread checks the first tab and shows the orders-list fragment. The
 * new-application tab first requires st_mark_status to be "correct", then fetches metadata and
 * opens the application fragment with it as an argument. Each request opens a progress alert
 * first, which later becomes an error or is dismissed.
 */
package pk.gov.valletia.cis.views.teachers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.ApiCallback;
import com.google.gson.Gson;
import app.network.NetworkManager;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.models.principalpost.application.PrincipalPostApplication;
import pk.gov.valletia.cis.models.principalpost.metadata.PrincipalMetaDataResponse;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

public class PrincipalPostNavigationActivity extends BaseActivity {

    /**
     * Has to be set before loadSubmittedApplications reads it, which is why initData assigns it
     * before the first request.
     */
    String selectedType;

    @BindView(R.id.teacherInfoTextView)
    TextView teacherInfoTextView;

    @BindView(R.id.transferAppTypeLabelView)
    TextView transferAppTypeLabelView;

    @BindView(R.id.tabsGroup)
    RadioGroup tabsGroup;

    @BindView(R.id.fragmentContainerLayout)
    LinearLayout fragmentContainerLayout;

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    private void loadNewApplications() {

        showProgress("Getting data");

        // Sends the teacher, district, tehsil, markaz and school ids; on success parseMetaData
        // either opens the application fragment or shows an error.
        HashMap<String,String> requestParams = this.buildNewAppParams();

        NetworkManager.getInstance().postSyncRequest(requestParams, Constants.PRINCIPAL_POST_METADATA_URL, new ApiCallback() {
            @Override
            public void onSuccess(String apiName, String result) {
                parseMetaData(result);
            }

            @Override
            public void onFailure(String apiName, String result) {
                changeAlertContent(SweetAlertDialog.ERROR_TYPE,result);
            }
        });

    }

    private HashMap<String,String> buildNewAppParams() {

        HashMap<String, String> requestParams = new HashMap<>();

        // Each id missing from preferences is sent as "0", so a teacher with no stored tehsil
        // sends st_tehsil_idFk=0.
        int teacherId = SharedPrefs.getInt("st_id", 0);
        requestParams.put("st_id", String.valueOf(teacherId));

        int districtId = SharedPrefs.getInt("districts", 0);
        requestParams.put("st_district_idFk", String.valueOf(districtId));

        int tehsilId = SharedPrefs.getInt("tehsils", 0);
        requestParams.put("st_tehsil_idFk", String.valueOf(tehsilId));

        int markazId = SharedPrefs.getInt("markazes", 0);
        requestParams.put("st_markaz_idFk", String.valueOf(markazId));

        int schoolId = SharedPrefs.getInt("schools", 0);
        requestParams.put("st_school_idFk", String.valueOf(schoolId));

        return requestParams;
    }

    private void loadSubmittedApplications() {

        showProgress("Getting data");

        HashMap<String,String> requestParams = new HashMap<>();

        int teacherId = SharedPrefs.getInt("st_id", 0);
        requestParams.put("sttr_teacher_idFk", String.valueOf(teacherId));

        // Only a type matching the head-teacher label, ignoring case, sends the head-teacher key;
        // any other value sends the teacher key.
        if (selectedType.equalsIgnoreCase(getString(R.string.label_head_teacher))) {
            requestParams.put("type",getString(R.string.head_teacher_key));
        } else {
            requestParams.put("type",getString(R.string.teacher_key));
        }

        String url = Constants.PRINCIPAL_POST_APPLICATIONS_URL;
        // On success parseNewApplications saves the list rather than displaying it directly.
        NetworkManager.getInstance().postSyncRequest(requestParams, url, new ApiCallback() {
            @Override
            public void onSuccess(String apiName, String result) {
                parseNewApplications(result);
            }

            @Override
            public void onFailure(String apiName, String result) {
                changeAlertContent(SweetAlertDialog.ERROR_TYPE,result);
            }
        });

    }

    /**
     * Rebuilds the orders-list fragment on each tap without making a new request.
     */
    @OnClick(R.id.submittedAppTab)
    public void submittedAppTabClicked() {
        showOrdersList();
    }

    @OnClick(R.id.newAppTab)
    public void newAppTabClicked() {

        String verificationStatus = SharedPrefs.getString("st_mark_status","");
        verificationStatus = AppUtils.emptyIfNullOrNull(verificationStatus);

        // Any status other than exactly "correct" shows the verify-profile warning and returns
        // before any request is made.
        if (!verificationStatus.equals("correct")) {

            AppUtils.showSweetDialog(PrincipalPostNavigationActivity.this,
                    getString(R.string.transfer_verification_error),
                    "Verify Profile",
                    getString(R.string.ok),null,null,null, SweetAlertDialog.WARNING_TYPE);

            return;
        }

        loadNewApplications();
    }

    private void initData() {

        // The type is read back through DialogHelper under the select_transfer_application_type
        // key and shown in the label before the first request, which needs it.
        this.selectedType = DialogHelper.getValue(this,getString(R.string.select_transfer_application_type));
        transferAppTypeLabelView.setText(selectedType);

        this.teacherInfoTextView.setText(Html.fromHtml(getTeacherLabel()));

        this.loadSubmittedApplications();
    }

    /**
     * On success the first tab is checked before the list is shown, so the selected tab matches
     * the fragment on screen. This assumes the group's first child is a RadioButton.
     */
    private void handleLoadResult(boolean resultSuccess, String resultMessage) {

        if (!resultSuccess) {
            changeAlertContent(SweetAlertDialog.ERROR_TYPE,resultMessage);
        } else {
            dismissAlert();
            RadioButton firstButton = (RadioButton) tabsGroup.getChildAt(0);
            firstButton.setChecked(true);
            showOrdersList();
        }

    }

    private void parseNewApplications(String result) {

        try {

            JSONObject jsonResult = new JSONObject(result);

            // Held in an AtomicBoolean so the worker lambda can flip it to false on a parse
            // failure and the main-thread callback reads the final value.
            AtomicBoolean requestSuccess = new AtomicBoolean(jsonResult.getBoolean("success"));
            String resultMessage = jsonResult.getString("message");

            if (!requestSuccess.get()) {
                changeAlertContent(SweetAlertDialog.ERROR_TYPE,resultMessage);
                return;
            }

            // A new single-thread executor is made for each response, and shutdown after execute
            // lets the queued task finish before the thread ends.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());

            executor.execute(() -> {

                try {

                    // A "data" value of false or null means no applications. An empty list is saved and
                    // the load still counts as successful.
                    if ((jsonResult.get("data") instanceof Boolean) || jsonResult.isNull("data")) {
                        DialogHelper.putValue(this, getString(R.string.principalpost_type_application), "[]"); // no applications available
                    } else {

                        JSONArray applicationList = jsonResult.getJSONArray("data");

                        // Inside the lambda this is still the activity. The token subclass keeps
                        // the full list type for Gson, which a plain class literal could not
                        // express.
                        Type applicationListType = new ApplicationListTypeToken(this).getType();
                        Gson jsonParser = new Gson();

                        ArrayList<PrincipalPostApplication> newApplications = jsonParser.fromJson(applicationList.toString(), applicationListType);
                        String sourceType = getString(R.string.principalpost_type_application);
                        // The parsed list is written back as JSON under the same key the empty
                        // case fills with "[]", so that key holds a JSON array after any
                        // successful load.
                        DialogHelper.putValue(this,sourceType, AppUtils.toJson(newApplications));
                    }

                } catch (Exception e) {
                    // A failure here marks the load as failed but still posts the callback below,
                    // so the progress alert is still resolved.
                    e.printStackTrace();
                    requestSuccess.set(false);
                }

                // Posted to the main looper because handleLoadResult changes views and fragments.
                handler.post(() -> onApplicationsParsed(requestSuccess));

            });
            executor.shutdown();

        } catch (Exception e) {
            // Reached when the outer JSON or its success and message keys cannot be read.
            changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.default_no_result_error));
        }

    }

    private void onApplicationsParsed(AtomicBoolean result) {
        // The failure text is always the generic no-result error, since the worker passes only a
        // flag and no server message.
        handleLoadResult(result.get(), getString(R.string.default_no_result_error));
    }

    private void showOrdersList() {
        PrincipalPostOrdersListFragment submittedOrdersFragment = new PrincipalPostOrdersListFragment();
        // replace swaps out whatever fragment the container holds, so the two tab fragments never
        // stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainerLayout, submittedOrdersFragment).commit();
        fragmentContainerLayout.setVisibility(View.VISIBLE);
    }

    private void showApplicationFragment(PrincipalMetaDataResponse metaDataResponse) {

        Bundle args = new Bundle();
        // The metadata response is passed as a Serializable argument under
        // key_open_transfer_config.
        args.putSerializable("key_open_transfer_config",metaDataResponse);

        PrincipalPostApplicationFragment applicationFragment = new PrincipalPostApplicationFragment();
        applicationFragment.setArguments(args);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainerLayout,applicationFragment).commit();
        fragmentContainerLayout.setVisibility(View.VISIBLE);
    }

    private void parseMetaData(String result) {
        try {

            JSONObject jsonResult = new JSONObject(result);

            boolean requestSuccess = jsonResult.getBoolean("success");
            String resultMessage = jsonResult.getString("message");

            if (!requestSuccess) {
                changeAlertContent(SweetAlertDialog.ERROR_TYPE, resultMessage);
                return;
            }

            Gson jsonParser = new Gson();
            // The whole response body, not just a data field, is mapped onto the metadata class,
            // and the alert is dismissed only after that mapping succeeds.
            PrincipalMetaDataResponse metaDataResponse = jsonParser.fromJson(result, PrincipalMetaDataResponse.class);
            dismissAlert();
            showApplicationFragment(metaDataResponse);

        } catch (Exception e) {
            changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.default_no_result_error));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View pageView = View.inflate(this, R.layout.activity_principal_post_tabs, null);
        new ScreenScaler(this).scaleView(pageView);
        setContentView(pageView);
        // Binding must come before initData, which writes to the label and info views.
        ButterKnife.bind(this);
        this.initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuItem is hidden only when the base class reports the menu was built; true is returned
        // either way so the menu is still shown.
        if (super.onCreateOptionsMenu(menu)) {
            menuItem.setVisible(false);
        }
        return true;
    }
}
