/*
 * Shows the result of a scanned transfer-order QR code for one teacher and lets the user finalize
 * either joining or relieving against the server. onCreate splits the scanned text on the literal
 * "||" and reads the mode, the local primary id and the teacher's CNIC from the intent.
 * updateViews then picks the mutual or joining parser by the first part, fills the text fields,
 * and shows the finalize action only when parsing set matched. A click checks the network, builds
 * a form from the parsed fields and stored preferences, and posts it. On success a dialog closes
 * the screen with RESULT_OK.
 */
package pk.gov.valletia.cis.views.teachers;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import callback.ResponseListener;
import app.network.NetworkManager;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

public class TransferOrderQrCodeOutputActivity extends BaseActivity {

   @BindView(R.id.screenTitleView)
    TextView screenTitleView;
   @BindView(R.id.finalizeTransferActionView)
   TextView finalizeTransferActionView;

   @BindView(R.id.et_teacher_cnic)
    EditText et_teacher_cnic;
   @BindView(R.id.et_teacher_name)
    EditText et_teacher_name;
    @BindView(R.id.et_from_school)
    EditText et_from_school;
    @BindView(R.id.et_to_school)
    EditText et_to_school;
    @BindView(R.id.et_to_post)
    EditText et_to_post;
    @BindView(R.id.toPostLayout)
    LinearLayout toPostLayout;

    /**
     * Parts of the scanned text split on the literal "||"; index 0 is the transfer type and index
     * 1 the request id.
     */
    private String[] qrCodeOutputParts;
    private String requestId = "";
    private String transferType;

    private String teacherCnic;
    private String teacherName;
    private String fromSchool;
    private String toSchool;
    private String toPost;
    /**
     * Set only by the parsers, when the order fits this school and, for relieving, this teacher;
     * it gates the finalize action.
     */
    private boolean matched = false;
    /**
     * Primary key of the local Teachers row deleted after a successful relieving; 0 when the
     * intent has no such extra.
     */
    private int teacherPrimaryId;
    private boolean isRelieving = false;

    private String placeholder = "";

    /**
     * Must run after the intent extras are read. It formats the passed CNIC, parses the QR parts
     * into the teacher fields, copies them into the text fields, and then sets the finalize
     * action's visibility from matched.
     */
    private void updateViews() {
        if (isRelieving){
            screenTitleView.setText("Relieving Teacher");
            finalizeTransferActionView.setText("Finalize relieving from College");

            // Format a bare 13-digit CNIC as xxxxx-xxxxxxx-x
            if (teacherCnic.length() ==13)
            teacherCnic = teacherCnic.substring(0,5) + "-" + teacherCnic.substring(5,12) + "-" +
                    teacherCnic.substring(12);
        }
        else{
            screenTitleView.setText("Joining Teacher");
            finalizeTransferActionView.setText("Finalize joining in College");
        }

        // Three parts are needed before the type and request id are read; shorter input leaves the
        // fields as passed in and matched false, so the action is hidden.
        if (qrCodeOutputParts != null && qrCodeOutputParts.length > 2){
            transferType = qrCodeOutputParts[0];
            requestId = qrCodeOutputParts[1];

            // The type is compared ignoring case, and any value other than mutual goes to the
            // joining parser; the mutual parser never sets toPost, so its post row is hidden.
            if (transferType.equalsIgnoreCase("mutual")){
                parseMutualOutput();
                toPostLayout.setVisibility(View.GONE);
            }
            else{
                parseJoiningOutput();
                toPostLayout.setVisibility(View.VISIBLE);
            }
        }

        et_teacher_cnic.setText(AppUtils.emptyIfNullOrNull(teacherCnic));
        et_teacher_name.setText(AppUtils.emptyIfNullOrNull(teacherName));
        et_from_school.setText(AppUtils.emptyIfNullOrNull(fromSchool));
        et_to_school.setText(AppUtils.emptyIfNullOrNull(toSchool));
        et_to_post.setText(AppUtils.emptyIfNullOrNull(toPost));

        if (isRelieving){

            if (matched){
                finalizeTransferActionView.setVisibility(View.VISIBLE);
            }
            else{
                finalizeTransferActionView.setVisibility(View.GONE);
            }
        }
        else {

            if (matched) {
                // Joining is only offered when the teacher is not already stored locally
                String query = "cnic=" + DatabaseUtils.sqlEscapeString(teacherCnic.replace("-",""));

                if (CisDatabaseHelper.getInstance().getAccountPerson(query) == null) {
                    finalizeTransferActionView.setVisibility(View.VISIBLE);
                }
            }
            else{
                finalizeTransferActionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Accepts only 7-part or 13-part orders; any other length leaves matched false. Fields are
     * read in the order CNIC, name, from school, to school, post: with 7 parts that is indices 2
     * to 6, with 13 parts indices 8 to 12.
     */
    private void parseJoiningOutput(){

        String currentSchool = SharedPrefs.getString(Constants.KEY_SCHOOL_EMIS,
                placeholder);

        if (qrCodeOutputParts.length == 7 || qrCodeOutputParts.length == 13){

            int startIndex = 2;

            // The 13-part format carries the teacher data from index 8
            if (qrCodeOutputParts.length == 13){
                startIndex = 8;
            }

            String cnic = qrCodeOutputParts[startIndex++];
            teacherName = qrCodeOutputParts[startIndex++];
            fromSchool = qrCodeOutputParts[startIndex++];
            toSchool = qrCodeOutputParts[startIndex++];
            toPost = qrCodeOutputParts[startIndex++];

            if (isRelieving){

                // Both CNICs are compared with dashes removed, so a dashed and a bare form of the
                // same 13 digits agree; the order's from school must equal the stored school EMIS
                // exactly.
                if (AppUtils.stripDashes(teacherCnic).contentEquals(AppUtils.stripDashes(cnic)) &&
                        fromSchool.contentEquals(currentSchool)){
                    matched = true;
                }
            }
            else{
                // Joining takes the CNIC from the order and matches on the destination school,
                // with surrounding spaces trimmed from both sides.
                teacherCnic = cnic;
                if (toSchool.trim().contentEquals(currentSchool.trim())){
                    matched = true;
                }
            }
        }
    }

    /**
     * Handles 8-part swap orders: type and request id, then CNIC, name and school of teacher 1 at
     * 2 to 4 and of teacher 2 at 5 to 7. In each matched branch the chosen teacher's data is
     * copied into the fields. For teacher 2 the schools are swapped, so fromSchool is the school
     * that teacher leaves.
     */
    private void parseMutualOutput(){

        String currentSchool = SharedPrefs.getString(Constants.KEY_SCHOOL_EMIS,
                placeholder);

        if (qrCodeOutputParts.length == 8){

            String fromSchool = qrCodeOutputParts[4];
            String toSchool = qrCodeOutputParts[7];

            String teacher1Cnic = qrCodeOutputParts[2];
            String teacher2Cnic = qrCodeOutputParts[5];

            if (isRelieving){

                // CNICs are compared exactly here, without removing dashes, so the order must
                // carry the CNIC in the form updateViews left in teacherCnic; teacher 1 is checked
                // first.
                if (teacher1Cnic.contentEquals(teacherCnic) && fromSchool.contentEquals(currentSchool)){
                    matched = true;

                    teacherName = qrCodeOutputParts[3];
                    teacherCnic = teacher1Cnic;
                    this.fromSchool = fromSchool;
                    this.toSchool = toSchool;
                }
                else if (teacher2Cnic.contentEquals(teacherCnic) && toSchool.contentEquals(currentSchool)){
                    matched = true;

                    teacherName = qrCodeOutputParts[6];
                    teacherCnic = teacher2Cnic;
                    this.fromSchool = toSchool;
                    this.toSchool = fromSchool;
                }
            }
            else {
                // teacher 2 joins when the current school is teacher 1's school
                if (fromSchool.contentEquals(currentSchool)) {
                    matched = true;

                    teacherName = qrCodeOutputParts[6];
                    teacherCnic = teacher2Cnic;
                    this.fromSchool = toSchool;
                    this.toSchool = fromSchool;

                } else if (toSchool.contentEquals(currentSchool)) {
                    matched = true;

                    teacherName = qrCodeOutputParts[3];
                    teacherCnic = teacher1Cnic;
                    this.fromSchool = fromSchool;
                    this.toSchool = toSchool;
                }
            }
        }
    }

    /**
     * Same form as buildRelieveRequestParams plus to_school_emis; the location ids are stored as
     * ints, default to 0 when unset and are sent as decimal strings.
     */
    private HashMap buildJoinRequestParams(){
        HashMap<String,String> params = new HashMap<>();

        params.put("request_id", requestId);
        params.put("teacher_cnic", teacherCnic);
        params.put("to_school_emis", toSchool);

        params.put(Constants.KEY_SESSION_ID,
                SharedPrefs.getString("u_session_id",""));
        params.put("districts_id",
                SharedPrefs.getInt("districts",0)+"");
        params.put("tehsils_id",
                SharedPrefs.getInt("tehsils",0)+"");
        params.put("markazes_id",
                SharedPrefs.getInt("markazes",0)+"");
        params.put("schools_id",
                SharedPrefs.getInt("selected_schools",0)+"");

        return params;
    }

    private HashMap buildRelieveRequestParams(){
        HashMap<String,String> params = new HashMap<>();

        params.put("request_id", requestId);
        params.put("teacher_cnic", teacherCnic);

        params.put(Constants.KEY_SESSION_ID,
                SharedPrefs.getString("u_session_id",""));
        params.put("districts_id",
                SharedPrefs.getInt("districts",0)+"");
        params.put("tehsils_id",
                SharedPrefs.getInt("tehsils",0)+"");
        params.put("markazes_id",
                SharedPrefs.getInt("markazes",0)+"");
        params.put("schools_id",
                SharedPrefs.getInt("selected_schools",0)+"");

        return params;
    }

    /**
     * Shows progress, posts the join form, and turns the reply into either an error alert or the
     * success dialog. The reply must be a JSON object with a boolean success and a string message.
     */
    private void finalizeJoining(){
        showProgress("Finalizing joining");

        HashMap params = buildJoinRequestParams();

        try {
            NetworkManager.getInstance().postRequestToServer(params,
                    Constants.URL_FINALIZE_JOINING,
                    new ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try{
                                JSONObject jsonObject = new JSONObject(response);

                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");


                                // A false success shows the server's own message in the alert.
                                if (!success) {
                                    changeAlertContent(SweetAlertDialog.ERROR_TYPE,message);
                                } else {
                                    dismissAlertAnimated();
                                    showJoinSuccessDialog();
                                }
                            }
                            catch (Exception ex){
                                // Reached when the reply is not JSON or lacks success or message;
                                // shows the generic unknown error.
                                changeAlertContent(SweetAlertDialog.ERROR_TYPE,getString(R.string.unknown_error));
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            changeAlertContent(SweetAlertDialog.ERROR_TYPE,getString(R.string.server_error));
                        }
                    });


        } catch (JSONException e) {
            // postRequestToServer declares JSONException; if it throws before any reply, the
            // generic error is shown.
            changeAlertContent(SweetAlertDialog.ERROR_TYPE,getString(R.string.unknown_error));
        }
    }

    /**
     * Same flow as finalizeJoining against the relieving URL; success goes to
     * showRelieveSuccessDialog instead.
     */
    private void finalizeRelieving(){
        showProgress("Finalizing relieving");

            HashMap params = buildRelieveRequestParams();

            try {
                NetworkManager.getInstance().postRequestToServer(params,
                        Constants.URL_FINALIZE_RELIEVING,
                        new ResponseListener() {
                            @Override
                            public void onResponse(String response) {

                                try{
                                    JSONObject jsonObject = new JSONObject(response);

                                    boolean success = jsonObject.getBoolean("success");
                                    String message = jsonObject.getString("message");


                                    if (!success) {
                                        changeAlertContent(SweetAlertDialog.ERROR_TYPE,message);
                                    } else {
                                        dismissAlertAnimated();
                                        showRelieveSuccessDialog();
                                    }
                                }
                                catch (Exception ex){
                                    changeAlertContent(SweetAlertDialog.ERROR_TYPE,getString(R.string.unknown_error));
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                changeAlertContent(SweetAlertDialog.ERROR_TYPE,getString(R.string.server_error));
                            }
                        });


            } catch (JSONException e) {
                changeAlertContent(SweetAlertDialog.ERROR_TYPE,getString(R.string.unknown_error));
            }
    }

    private void showJoinSuccessDialog(){
        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();

                // RESULT_OK tells the calling screen the transfer went through before this one
                // closes.
                setResult(RESULT_OK);
                finish();
            }
        };

        AppUtils.showSweetDialog(this,
                "Joining process has been completed successfully. Please sync to get updated data.",
                "Success",
                getString(R.string.thank_you),
                listener,
                null,
                null,
                SweetAlertDialog.SUCCESS_TYPE);
    }

    private void showRelieveSuccessDialog(){

        // The local Teachers row is deleted as soon as the server confirms, before the dialog
        // appears, using the primary id from the intent.
        CisDatabaseHelper.getInstance().deleteRows(
                "Teachers","pk_id = " + teacherPrimaryId);

        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();

                setResult(RESULT_OK);
                finish();
            }
        };

        AppUtils.showSweetDialog(this,
                "Relieving process has been completed successfully",
                "Success",
                getString(R.string.thank_you),
                listener,
                null,
                null,
                SweetAlertDialog.SUCCESS_TYPE);
    }

    private void showErrorDialog(){
        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();

                // Finishes without setting a result, so the caller gets the default canceled
                // result.
                finish();
            }
        };

        AppUtils.showSweetDialog(this,
                getString(R.string.no_internet),
                "Error",
                getString(R.string.thank_you),
                listener,
                null,
                null,
                SweetAlertDialog.WARNING_TYPE);
    }


    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @OnClick(R.id.finalizeTransferActionView)
    public void finalizeClicked(){

        if (!NetworkUtils.isNetworkAvailable(this)){
            showErrorDialog();

            return;
        }

        if (isRelieving){
            finalizeRelieving();
        }
        else {
            finalizeJoining();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(R.layout.activity_transfer_qr_code_output);

        ButterKnife.bind(this);

        if (getIntent() != null){
            // The separator is quoted because "|" is a regex metacharacter; an unquoted "||"
            // matches the empty string and would split between every character.
            qrCodeOutputParts =
                    (getIntent().getStringExtra("KEY_QR_CODE_OUTPUT"))
                            .split(Pattern.quote("||"));

            isRelieving = getIntent().getBooleanExtra("key_join_relieve",false);
            teacherPrimaryId = getIntent().getIntExtra("key_teacher_primary_id",
                    0);
            teacherCnic = getIntent().getStringExtra("key_teacher_cnic");
        }


        // Runs last because it depends on every extra read above.
        updateViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Hides BaseActivity's menuItem only when the base menu was created; returning true still
        // lets the menu be shown.
        if (super.onCreateOptionsMenu(menu)){
            menuItem.setVisible(false);
        }

        return true;
    }
}
