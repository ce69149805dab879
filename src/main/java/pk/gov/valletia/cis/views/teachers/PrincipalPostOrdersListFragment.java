/*
 * Shows a locally stored list of principal-post applications as a five-column report table and
 * handles the row actions the adapter sends back: delete an application, download an application
 * pdf, download an order pdf, or open an order URL. loadData parses the list from JSON kept
 * through DialogHelper, and a delete writes the trimmed list back under the same key. Each
 * download posts to a server endpoint, expects JSON with success, message and Base64 data fields,
 * writes the decoded bytes into the download directory and opens the file. When storage permission
 * is missing, the request's arguments are kept in the pending fields and permission is requested
 * with code 10 or 11, and onRequestPermissionsResult reads those fields back to resume the
 * download.
 */
package pk.gov.valletia.cis.views.teachers;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.reflect.TypeToken;

import callback.ApiCallback;
import callback.ApplicationHandler;
import callback.ApplicationPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import adapters.PrincipalPostAdapter;
import androidx.core.content.ContextCompat;
import app.prefs.ScreenScaler;
import app.network.NetworkManager;
import androidx.core.app.ActivityCompat;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.models.principalpost.application.PrincipalPostApplication;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import app.report.ReportFragment;
import app.adapters.SummaryListAdapter;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

public class PrincipalPostOrdersListFragment extends ReportFragment implements ApplicationPresenter, PrincipalPostAdapter.AssignCallback, ApplicationHandler {

    /**
     * Found in onCreateView and hidden there, since this screen has no summary action.
     */
    private HelveticaButton actionButton;
    /**
     * The same list instance is handed to the adapter in createAdapter, so loadData and
     * deleteApplication change it in place rather than replacing it, which keeps the adapter's
     * reference valid.
     */
    private ArrayList<PrincipalPostApplication> applications = new ArrayList<PrincipalPostApplication>();
    /**
     * Set by openApplication before a permission request and read back when request code 10
     * returns.
     */
    private String pendingApplicationId="";
    /**
     * This and the next three fields hold the arguments of assign so that request code 11 can
     * repeat the order download after permission is granted.
     */
    private String pendingOrderId="";
    private String pendingParamOne="";
    private String pendingType = "";
    private String pendingParamTwo = "";

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {

        // Widths are fractions of the screen width, 0.07 + 4 × 0.23 = 0.99 in total; on a
        // 1080-pixel screen this gives 75 pixels for the serial column and 248 for each other one,
        // 1067 in all, leaving room for the 8 pixels of margins added below.
        LinearLayout.LayoutParams[] params = new LinearLayout.LayoutParams[]{
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.07), LinearLayout.LayoutParams.MATCH_PARENT),// Sr# width
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.23), LinearLayout.LayoutParams.MATCH_PARENT),// Application Id
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.23), LinearLayout.LayoutParams.MATCH_PARENT), // Action
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.23), LinearLayout.LayoutParams.MATCH_PARENT), // Order Id
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.23), LinearLayout.LayoutParams.MATCH_PARENT),// Status

        };
        // Starts at 1 so the first column sits flush and each later column gets a 2-pixel left
        // gap.
        for (int i = 1; i < params.length; i++) {
            params[i].setMargins(2, 0, 0, 0);
        }
        return params;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        // The fragment is passed for every listener parameter because it implements the callback
        // interfaces the adapter calls.
        return new PrincipalPostAdapter(getActivity(), buildLayoutParams(), this.applications, reportType, this,this,this, this);
    }

    @Override
    public String getEmptyMessage() {
        return "No application found";
    }

    @Override
    public String[] getColumnHeaders() {

        // Header order must match the column widths in buildLayoutParams.
        return new String[]{
                "#",
                "Application #",
                "Action",
                "Order #",
                getString(R.string.status)
        };
    }

    @Override
    public ArrayList getItems() {
        return this.applications;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Binding needs an attached activity, so a refresh after detachment only runs the base
        // class's work.
        if(getActivity() != null) {
            bindItems(this.applications);
        }
    }
    @Override
    public void loadData() {
        // Cleared first so repeated loads do not duplicate rows.
        this.applications.clear();
        ArrayList<PrincipalPostApplication> applicationIds = new ArrayList<PrincipalPostApplication>();
        FragmentActivity activity = getActivity();
        // Fails fast with a NullPointerException when the fragment is not attached, since the
        // stored value is read through the activity.
        Objects.requireNonNull(activity);
        // The list is kept as a JSON string under the principalpost_type_application key and
        // turned back into PrincipalPostApplication objects with a Gson type token.
        applicationIds = (ArrayList<PrincipalPostApplication>) AppUtils.fromJson(DialogHelper.getValue(activity, getString(R.string.principalpost_type_application)),
                new TypeToken<ArrayList<PrincipalPostApplication>>() {
                }.getType());
        this.applications.addAll(applicationIds);

    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // The base report layout's filter and summary sections are not used on this screen.
        this.filterLayout.setVisibility(View.GONE);
        this.summaryLayout.setVisibility(View.GONE);
    }

    /**
     * Shown by openApplication when there is no network; its only button just dismisses the
     * dialog.
     */
    private void showErrorDialog(){
        SweetAlertDialog.OnSweetClickListener sweetClickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(getActivity(), getString(R.string.no_network), "Error", getString(R.string.alert_go_to_ok), sweetClickListener, null, null, SweetAlertDialog.WARNING_TYPE);
    }

    private void saveStudentPdf(byte[] pdfData) {

        // The file name is pdf_name plus the stored st_id, for example st_id 42 gives pdf_name +
        // "42.pdf", so each new application pdf replaces the previous file of that name; a missing
        // st_id gives 0.
        int stId = SharedPrefs.getInt("st_id", 0);
        String fileName = getString(R.string.pdf_name) + stId + ".pdf";
        File destinationFile = new File(AppUtils.getOrCreateDownloadDir(getActivity()) + "/" + fileName);

        boolean result = writeDataToFile(destinationFile, pdfData);

        if (result) {
            openPdfFile(destinationFile);
        }

    }

    private void saveTimestampedPdf(byte[] pdfData) {

        // The current time in milliseconds makes each order pdf a new file rather than overwriting
        // an earlier one.
        String fileName = getString(R.string.pdf_name) + Calendar.getInstance().getTimeInMillis() + ".pdf";
        File destinationFile = new File(AppUtils.getOrCreateDownloadDir(getActivity()) + "/" + fileName);
        boolean result = writeDataToFile(destinationFile, pdfData);
        if (result) {
            openPdfFile(destinationFile);
        }

    }

    private boolean writeDataToFile(File destinationFile, byte[] data) {

        boolean result = false;

        // Try-with-resources closes the stream on both paths; result becomes true only after the
        // whole array is written, so on an IOException the callers skip opening the file.
        try (FileOutputStream fos = new FileOutputStream(destinationFile)) {
            fos.write(data);
            result = true;
        } catch (IOException err) {

            Log.e(getClass().getName(), "writeDataToPdfFile  errror = " + err.getMessage());
            showErrorMessage("Pdf download failed.");

        }

        return result;
    }

    /**
     * Builds the order request body; the district, tehsil, markaz and user ids come from
     * SharedPrefs as strings, each 0 when unset.
     */
    private HashMap buildOrderParams(String applicationId, String appType, String paramTwo) {

        HashMap hashMap = new HashMap();
        hashMap.put(Constants.SESSION_ID_PARAM, SharedPrefs.getString("u_session_id", ""));
        hashMap.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        hashMap.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        hashMap.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        // applicationId must be a decimal integer string: "0012" is sent as "12", while a
        // non-numeric value throws NumberFormatException before any request is made.
        hashMap.put(Constants.APPLICATION_ID_PARAM, "" + Integer.parseInt(applicationId));
        hashMap.put(Constants.APPLICATION_TYPE_PARAM, appType);
        hashMap.put(Constants.ORDER_REFERENCE_PARAM, paramTwo);
        hashMap.put("u_id", "" + SharedPrefs.getInt("u_id", 0));
        return hashMap;

    }

    private void deleteApplication(PrincipalPostApplication application){
        // The server identifies the application by its ptr id.
        String applicationId = application.getPtrId();
        showProgress(getString(R.string.deleting));

        HashMap hashMap = new HashMap();
        hashMap.put("application_id", applicationId);

        NetworkManager.getInstance().postSyncRequest(hashMap, Constants.DELETE_APPLICATION_URL, new ApiCallback() {
            @Override
            public void onSuccess(String statusCode, String response) {

                // Callbacks can arrive after the fragment is detached, when getString and the
                // dialogs would fail, so the response is ignored then.
                if (isAdded()) {
                    try {
                        JSONObject json = new JSONObject(response);
                        boolean status = json.getBoolean("success");
                        String message = json.getString("message");
                        if (status) {
                            hideProgressDialog();
                            // Removing locally and saving the trimmed list under the same key
                            // keeps stored data in line with the table, avoiding a reload from the
                            // server.
                            applications.remove(application);
                            DialogHelper.putValue(getActivity(), getString(R.string.principalpost_type_application), AppUtils.toJson(applications));
                            refreshData();
                            AppUtils.showSweetDialog(getContext(), message, getString(R.string.deleting), "",
                                    null, "",null,SweetAlertDialog.SUCCESS_TYPE);
                        } else {
                            showMessage(1, message);
                        }
                    } catch (Exception err) {
                        showMessage(1, getString(R.string.unknown_error_msg));
                    }
                }

            }

            @Override
            public void onFailure(String statusCode, String message) {

                if (isAdded()) {
                    showMessage(1, message);
                }

            }
        });
    }

    private void downloadApplicationPdf(String applicationId) {
        showProgress("Downloading Pdf");

        HashMap hashMap = new HashMap();
        hashMap.put("application_id", applicationId);

        NetworkManager.getInstance().postSyncRequest(hashMap, Constants.APPLICATION_PDF_URL, new ApiCallback() {
            @Override
            public void onSuccess(String statusCode, String response) {

                if (isAdded()) {
                    try {
                        JSONObject orderResponse = new JSONObject(response);
                        boolean status = orderResponse.getBoolean("success");
                        String message = orderResponse.getString("message");
                        if (status) {
                            hideProgressDialog();
                            // The pdf arrives as a Base64 string in the data field.
                            byte[] pdfData = Base64.decode(orderResponse.getString("data"), Base64.DEFAULT);
                            // Application pdfs use the fixed per-student name, unlike order pdfs,
                            // which are timestamped.
                            saveStudentPdf(pdfData);
                        } else {
                            showMessage(1, message);
                        }
                    } catch (Exception err) {
                        showMessage(1, getString(R.string.unknown_error_msg));
                    }
                }

            }

            @Override
            public void onFailure(String statusCode, String message) {

                if (isAdded()) {
                    showMessage(1, message);
                }

            }
        });
    }

    private void downloadOrderPdf(String orderId, String paramOne, String type, String paramTwo) {
        // The order type decides which endpoint serves the pdf
        String action = "";
        // The type is matched case-insensitively against the p4 and f_ptr strings; for any other
        // type action stays empty.
        if(type.equalsIgnoreCase(getResources().getString(R.string.p4))) {
            action = Constants.P4_ORDER_URL;
        } else if(type.equalsIgnoreCase(getResources().getString(R.string.f_ptr))){
            action = Constants.F_PTR_ORDER_URL;
        }

        showProgress(getResources().getString(R.string.downloading_order));
        // The order id goes into the application-id slot, paramOne becomes the application type
        // and paramTwo the order reference.
        HashMap hashMap = buildOrderParams(orderId, paramOne, paramTwo);

        NetworkManager.getInstance().postSyncRequest(hashMap, action, new ApiCallback() {
            @Override
            public void onSuccess(String statusCode, String response) {

                if (isAdded()) {
                    try {
                        JSONObject orderResponse = new JSONObject(response);
                        boolean status = orderResponse.getBoolean("success");
                        String message = orderResponse.getString("message");
                        if (status) {
                            hideProgressDialog();
                            orderResponse.getString("data");
                            byte[] pdfData = Base64.decode(orderResponse.getString("data"), Base64.DEFAULT);
                            saveTimestampedPdf(pdfData);
                        } else {
                            showMessage(1, message);
                        }
                    } catch (Exception err) {
                        showMessage(1, getString(R.string.unknown_error_msg));
                    }
                }

            }
            @Override
            public void onFailure(String statusCode, String message) {
                if (isAdded()) {
                    showMessage(1, message);
                }
            }
        });
    }

    private void showErrorMessage(final String errorMessage) {
        showMessage(1, errorMessage);
    }

    /**
     * Any exception while opening is treated as no pdf viewer being installed; the boolean reports
     * whether the viewer was launched.
     */
    private boolean openPdfFile(File pdfFile) {

        boolean result = false;
        try {
            AppUtils.openPdf(getActivity(), pdfFile);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getMessage() != null)
                Log.e(getClass().getName(), "openFile error = " + e.getMessage());
            showErrorMessage("Pdf could not be opened.Install some pdf viewer from play store.");
        }
        return result;
    }

    @Override
    public void assign(String orderId, String paramOne, String type, String paramTwo) {

        Log.e("order view clicked", orderId + " " + paramOne + " " + type);
        // Arguments are stored before the permission check so they survive the round trip through
        // onRequestPermissionsResult.
        this.pendingParamOne = paramOne;
        this.pendingOrderId = orderId;
        this.pendingType = type;
        this.pendingParamTwo = paramTwo;

        if (hasStoragePermissions()) {

            downloadOrderPdf(orderId, paramOne, type, paramTwo);

        } else {

            // On Android 13+ READ_MEDIA_IMAGES is requested, the permission hasStoragePermissions
            // checks there; older versions request read and write external storage, both of which
            // it checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+

                String[] permissionItems = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES};
                ActivityCompat.requestPermissions(getActivity(), permissionItems, 11);

            } else {

                String[] permissionItems = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(getActivity(), permissionItems, 11);

            }

        }

    }

    @Override
    public void openOrderUrl(String orderUrl) {

        // A null or empty URL shows a toast instead of starting an intent.
        if (AppUtils.emptyIfNullOrNull(orderUrl).isEmpty()) {
            Toast.makeText(getActivity(), "Order not found. Please contact helpline.", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // ACTION_VIEW hands the URL to whatever app handles it; the exception raised when
                // none does is caught.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(orderUrl)));
            } catch (Exception err) {
                Toast.makeText(getActivity(), "To view your order, please install some browser on your device.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void openApplication(String applicationId) {

        // Checked before permissions so an offline user gets no permission prompt for a download
        // that cannot run.
        if (!NetworkUtils.isConnected(getActivity())) {
            showErrorDialog();
            return;
        }

        pendingApplicationId = applicationId;

        if (hasStoragePermissions()) {

            downloadApplicationPdf(applicationId);

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+

                String[] permissionItems = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES};
                // Code 10 marks this as the application download for onRequestPermissionsResult.
                ActivityCompat.requestPermissions(getActivity(), permissionItems, 10);

            } else {

                String[] permissionItems = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(getActivity(), permissionItems, 10);

            }

        }

    }

    @Override
    public void onDeleteClick(final PrincipalPostApplication application) {
        Log.e(getClass().getName(), "deleteApplicationClick applicationId = " + application.getPtrId());
        // Deletion runs only after the user confirms in the dialog.
        confirmDeleteApplication(application);
    }

    private void confirmDeleteApplication(final PrincipalPostApplication application) {
            // Dismisses the dialog first, then starts the server delete for the captured
            // application.
            SweetAlertDialog.OnSweetClickListener actionListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    deleteApplication(application);
                }
            };
            SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            };
            AppUtils.showSweetDialog(getActivity(), getString(R.string.delete_application_confirmation), getString(R.string.alert_go_to_yes)
                    , getString(R.string.delete), actionListener, getString(R.string.alert_go_to_no), cancelListener, SweetAlertDialog.WARNING_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);
        // Null-checked because the inflated layout may lack this view.
        this.actionButton = view.findViewById(R.id.report_summary_action_button);
        if (this.actionButton != null) {
            this.actionButton.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Permission rules by version: below Android 6 install-time grants apply, so it returns true;
     * on 13+ only READ_MEDIA_IMAGES counts; between them both read and write external storage must
     * be granted.
     */
    public boolean hasStoragePermissions() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            return true;

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+

                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }

            } else {

                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }

            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10 resumes the application pdf download, 11 the order pdf download
        if (requestCode == 10) {
            // Rechecks with hasStoragePermissions instead of reading grantResults, so on Android
            // 13+ granting READ_MEDIA_IMAGES resumes the download even if READ_EXTERNAL_STORAGE
            // was denied.
            if (!hasStoragePermissions()) {
                AppUtils.showSweetDialog(getActivity(), "Pdf cannot be downloaded as you have denied required permissions.", "Error", getString(R.string.alert_go_to_ok), null, null, null, SweetAlertDialog.WARNING_TYPE);
            } else {
                // Resumes with the id saved in openApplication.
                downloadApplicationPdf(pendingApplicationId);
            }
        } else if (requestCode == 11) {
            if (!hasStoragePermissions()) {
                AppUtils.showSweetDialog(getActivity(), "Pdf cannot be downloaded as you have denied required permissions.", "Error", getString(R.string.alert_go_to_ok), null, null, null, SweetAlertDialog.WARNING_TYPE);
            } else {
                // Resumes with the arguments saved in assign.
                downloadOrderPdf(pendingOrderId, pendingParamOne, pendingType, pendingParamTwo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
