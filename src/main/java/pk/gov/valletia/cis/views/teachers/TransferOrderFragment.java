/*
 * Builds a table of a teacher's own submitted transfer applications and the admin-issued orders
 * from the local database, and lets rows download PDFs or open order links. loadData fills one
 * shared list, the same object getItems returns and createAdapter hands to TransferOrderAdapter,
 * with applicant rows first and admin orders after them. Row taps come back through the presenter
 * and listener callbacks. Each download first checks storage permission and saves its arguments in
 * fields; if permission is missing it requests it with code 10 or 11, so
 * onRequestPermissionsResult can restart the same download. A download posts to the server,
 * decodes Base64 PDF text from the JSON reply, writes it to the download directory and hands it to
 * a PDF viewer.
 */
package pk.gov.valletia.cis.views.teachers;

import app.adapters.SummaryListAdapter;
import app.adapters.TransferOrderAdapter;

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

import cn.pedant.SweetAlert.SweetAlertDialog;

import callback.ApiCallback;
import callback.ApplicationPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.report.ReportTableFragment;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TransferApplicationModel;
import pk.gov.valletia.cis.models.TransferOrderItem;
import pk.gov.valletia.cis.widgets.HelveticaButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.prefs.ScreenScaler;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

public class TransferOrderFragment extends ReportTableFragment implements ApplicationPresenter, TransferOrderAdapter.TransferActionListener {

    /**
     * Bound in onCreateView; loadData hides it when the list is empty, so it must be bound before
     * loadData runs.
     */
    private HelveticaButton complaintButton;
    /**
     * The adapter holds this same list object, so loadData clears and refills it in place;
     * replacing it would leave the adapter showing stale rows.
     */
    private ArrayList orderItems = new ArrayList();
    /**
     * Saved by openApplication so the request-code-10 permission result can retry the download.
     */
    private String pdfApplicationId = "";
    /**
     * These four keep the last onOrderAction arguments so the request-code-11 permission result
     * can repeat downloadTransferOrderPdf with them.
     */
    private String applicationId = "";
    private String orderNumber = "";
    private String orderType = "";
    private String joiningDate = "";

    @Override
    protected void initViews() {
        // Runs the base setup first, then hides the inherited status and empty views.
        super.initViews();
        statusLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // Clearing first stops repeated loads from duplicating rows.
        orderItems.clear();
        ArrayList<TransferOrderItem> orderList = new ArrayList<>();

        // The applicant id is the stored st_id int as a string, and "0" when the key is absent.
        ArrayList<TransferApplicationModel> dbItems = CisDatabaseHelper.getInstance().getSubmittedByApplicant(SharedPrefs.getInt("st_id", 0) + "");
        // A null result only skips the applicant rows; admin orders are still added below.
        if (dbItems != null) {
            ArrayList<TransferOrderItem> transferDbItems = new ArrayList<>();
            // Each submitted application is copied field by field into the TransferOrderItem row
            // type the adapter displays.
            for (TransferApplicationModel item : dbItems) {
                TransferOrderItem ti = new TransferOrderItem();
                ti.setTeacherId(item.getApplicantId());
                ti.setApplicationId(item.getTransferApplicationId());
                ti.setOrderUrl(item.getTransferOrderUrl());
                ti.setOrderNumber(item.getTransferOrderNumber());
                ti.setJoining(item.getJoining());
                ti.setLeaving(item.getLeaving());
                ti.setType(item.getType());
                transferDbItems.add(ti);
            }
            orderItems.addAll(transferDbItems);
        }
        // Admin orders are appended after all applicant rows, which fixes the display order.
        ArrayList<TransferOrderItem> transferOrderItems = CisDatabaseHelper.getInstance().getAllAdminOrders();
        orderItems.addAll(transferOrderItems);
        // An empty result hides the complaint button; a non-empty result leaves its visibility as
        // it was.
        if (orderItems.size() == 0) {
            complaintButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateLayoutForSearch() {
        // Runs the base update, then hides the search, header and summary areas; only searchLayout
        // is null-checked.
        super.updateLayoutForSearch();
        if (searchLayout != null) {
            searchLayout.setVisibility(View.GONE);
        }
        headerLayout.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.GONE);
    }

    @Override
    public String getEmptyMessage() {
        return "No application found";
    }

    @Override
    public String[] getColumnHeaders() {
        // Four headers, matched by index to the four cell sizes from buildLayoutParams.
        return new String[]{"#", "Application #", "Order #", "Relieving/Joining"};
    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Widths are 10%, 28%, 30% and 31% of the screen width, and each cell is 10% of it tall;
        // on a 1080-pixel screen the int casts truncate this to widths 108, 302, 324 and 334 with
        // height 108.
        LinearLayout.LayoutParams[] params = new LinearLayout.LayoutParams[]{
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.10), (int) (ScreenScaler.screenWidth * 0.10)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.28), (int) (ScreenScaler.screenWidth * 0.10)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.30), (int) (ScreenScaler.screenWidth * 0.10)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.31), (int) (ScreenScaler.screenWidth * 0.10)),
        };
        // Starting at 1 leaves the first column flush and adds a 2-pixel left margin before each
        // later column.
        for (int i = 1; i < params.length; i++) {
            params[i].setMargins(2, 0, 0, 0);
        }
        return params;
    }

    @Override
    public ArrayList getItems() {
        return orderItems;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        // The fragment fills three of the adapter's arguments because it implements both
        // ApplicationPresenter and TransferActionListener, which is how row taps reach
        // onOrderAction, openOrderUrl and openApplication.
        return new TransferOrderAdapter(getActivity(), buildLayoutParams(), orderItems, reportType, this, this, this);
    }

    public boolean hasStoragePermission() {
        // Below API 23 permissions are granted at install. From API 33 only READ_MEDIA_IMAGES is
        // checked; below that both read and write external storage must be granted.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * The fields are saved before the permission check so a later grant can resume with the same
     * values; the leaving value becomes the order type that selects the endpoint.
     */
    @Override
    public void onOrderAction(String applicationId, String orderNumber, String leaving, String joining) {
        Log.e("order view clicked", applicationId + " " + orderNumber + " " + leaving);

        this.orderNumber = orderNumber;
        this.applicationId = applicationId;
        orderType = leaving;
        joiningDate = joining;
        if (hasStoragePermission()) {
            downloadTransferOrderPdf(applicationId, orderNumber, leaving, joining);
        } else {
            // The requested set follows the API split in hasStoragePermission, with
            // READ_EXTERNAL_STORAGE added on API 33 and above.
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_MEDIA_IMAGES
                }, 11);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 11);
            }
        }

    }

    private void downloadTransferOrderPdf(String applicationId, String orderNumber, String orderType, String joiningDate) {
        String url = "";
        // The order type is matched case-insensitively against the localized transfer and
        // promotion strings; any other action (joining, relieving) gets the transfer order.
        if (orderType.equalsIgnoreCase(getResources().getString(R.string.transfer))) {
            url = Constants.URL_TRANSFER_ORDER;
        } else if (orderType.equalsIgnoreCase(getResources().getString(R.string.promotion))) {
            url = Constants.URL_PROMOTION_ORDER;
        } else {
            url = Constants.URL_TRANSFER_ORDER;
        }

        // The progress dialog is hidden directly only on a successful reply; the other paths call
        // showMessage.
        showProgress(getString(R.string.please_wait));
        // applicationId must parse as an int; otherwise buildOrderParams throws
        // NumberFormatException before any request is sent.
        HashMap params = buildOrderParams(applicationId, orderNumber, joiningDate);


        NetworkManager.getInstance().postSyncRequest(params, url, new ApiCallback() {
            @Override
            public void onSuccess(String transaction, String rsp) {
                // The reply can arrive after the fragment is detached, and getString and dialogs
                // need an attached fragment, so it returns early.
                if (!isAdded()) {
                    // safeguard to ensure the fragment is still added before showing anything
                    return;
                }

                try {
                    // The reply must be JSON with a boolean success, a string message and, on
                    // success, Base64 PDF text in data; a missing key, malformed JSON or a bad
                    // Base64 string falls into the catch and shows the connection error.
                    JSONObject joData = new JSONObject(rsp);
                    boolean success = joData.getBoolean("success");
                    String message = joData.getString("message");

                    if (success) {
                        hideProgressDialog();
                        String base64String = joData.getString("data");
                        // Flag 0 is Base64.DEFAULT, the same decoding the application download
                        // uses.
                        byte[] pdfData = Base64.decode(base64String, 0);
                        // Order PDFs get a millisecond timestamp in the file name, so each
                        // download writes a new file.
                        savePdfWithTimestamp(pdfData);
                    } else {
                        showMessage(1, message);
                    }
                } catch (Exception e) {
                    showMessage(1, getString(R.string.connection_error));
                }

            }

            @Override
            public void onFailure(String transaction, String error) {
                if (!isAdded()) {
                    // safeguard to ensure the fragment is still added before showing anything
                    return;
                }

                showMessage(1, error);

            }
        });
    }

    @Override
    public void openOrderUrl(String orderUrl) {
        String order_url = AppUtils.emptyIfNullOrNull(orderUrl);
        // An empty result from the helper means there is no order link, and a toast is shown
        // instead of launching a viewer.
        if (order_url.isEmpty()) {
            Toast.makeText(getActivity(), "Order not found. Please contact helpline.", Toast.LENGTH_SHORT).show();
        } else {
            // startActivity throws when no installed app handles the view intent; the catch turns
            // that into a toast.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(orderUrl));
                startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(getActivity(), "To view your order, please install some browser on your device.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void openApplication(String applicationId) {
        // The network check comes before any field is saved or any permission is requested, so an
        // offline tap changes no state.
        if (NetworkUtils.isNetworkAvailable(getActivity()) == false) {
            showErrorDialog();
            return;
        }

        // Saved so onRequestPermissionsResult can repeat the download under request code 10.
        pdfApplicationId = applicationId;
        if (hasStoragePermission()) {
            downloadApplicationPdf(applicationId);
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_MEDIA_IMAGES
                }, 10);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 10);
            }

        }
    }

    private void downloadApplicationPdf(String applicationId) {
        // Only application_id is sent. The reply is handled like the order download: an isAdded
        // guard, the success flag, then the Base64 data decoded into a PDF.
        showProgress("Downloading Pdf");
        HashMap params = new HashMap();
        params.put("application_id", applicationId);
        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_APPLICATION_PDF, new ApiCallback() {
            @Override
            public void onSuccess(String transaction, String rsp) {
                if (isAdded()) {
                    try {
                        JSONObject data = new JSONObject(rsp);
                        boolean success = data.getBoolean("success");
                        final String message = data.getString("message");
                        if (success) {
                            hideProgressDialog();
                            byte[] pdfData = Base64.decode(data.getString("data"), Base64.DEFAULT);
                            // Application PDFs use a file name fixed by st_id, so a later download
                            // overwrites the earlier file.
                            savePdfForStudent(pdfData);
                        } else {
                            showErrorMessage(message);
                        }
                    } catch (Exception e) {
                        showErrorMessage(getString(R.string.connection_error));
                    }
                }
            }

            @Override
            public void onFailure(String transaction, String error) {
                if (isAdded()) {
                    showErrorMessage(error);
                }
            }
        });
    }

    private void showErrorDialog() {
        // The confirm action only dismisses the alert; no retry is offered.
        SweetAlertDialog.OnSweetClickListener confirmListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(getActivity(), getString(R.string.network_error_message),
                "Error", getString(R.string.ok), confirmListener, null, null, 3);
    }

    private void showErrorMessage(String errorMessage) {
        // Routes errors to the base showMessage with the same first argument, 1, that the order
        // download uses.
        showMessage(1, errorMessage);
    }

    private void savePdfForStudent(byte[] pdfData) {
        String filenameWithTimeStamp = "transfer_application_" + SharedPrefs.getInt("st_id", 0) + ".pdf";
        // The path is the AppUtils download directory, a slash, then the file name.
        File pdfFile = new File(AppUtils.getOrCreateDownloadDir(getActivity()) + "/" + filenameWithTimeStamp);
        boolean isPdfWritten = writePdfFile(pdfFile, pdfData);
        if (isPdfWritten) {
            openPdfFile(pdfFile);
        }

    }

    private void savePdfWithTimestamp(byte[] pdfData) {
        String filenameWithTimeStamp = "transfer_application_" + Calendar.getInstance().getTimeInMillis() + ".pdf";
        File pdfFile = new File(AppUtils.getOrCreateDownloadDir(getActivity()) + "/" + filenameWithTimeStamp);
        boolean isPdfWritten = writePdfFile(pdfFile, pdfData);
        if (isPdfWritten) {
            openPdfFile(pdfFile);
        }
    }

    private boolean writePdfFile(File pdfFile, byte[] pdfData) {
        // Try-with-resources closes the stream on every path; an IOException shows an error and
        // returns false, so callers skip opening the viewer.
        try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
            fos.write(pdfData);
            return true;
        } catch (IOException e) {
            showErrorMessage("Pdf download failed.");
        }
        return false;
    }

    private boolean openPdfFile(File pdfFile) {
        // Any exception from AppUtils.openPdf is reported as a missing viewer; neither caller uses
        // the returned boolean.
        try {
            AppUtils.openPdf(getActivity(), pdfFile);
            return true;
        } catch (Exception ex) {
            showErrorMessage("Pdf could not be opened.Install some pdf viewer from play store.");
        }
        return false;
    }

    private HashMap buildOrderParams(String applicationId, String orderNumber, String joiningDate) {
        // Stored ids fall back to "0" and the session id to an empty string, and every value is
        // sent as a string. Parsing applicationId and adding "" re-renders it as an int, so "007"
        // is sent as "7".
        HashMap params = new HashMap();
        params.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", SharedPrefs.getInt("districts", 0) + "");
        params.put("tehsils_id", SharedPrefs.getInt("tehsils", 0) + "");
        params.put("markazes_id", SharedPrefs.getInt("markazes", 0) + "");
        params.put("markazes_id", SharedPrefs.getInt("markazes", 0) + "");
        params.put(Constants.PARAM_APPLICATION_ID, Integer.parseInt(applicationId) + "");
        params.put(Constants.PARAM_ORDER_NUMBER, orderNumber);
        params.put(Constants.PARAM_JOINING, joiningDate);
        params.put("u_id", SharedPrefs.getInt("u_id", 0) + "");
        return params;
    }

    private void openComplaintPortal() {
        // Opens the complaint page through a view intent started from the host activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://complaints.example/sed/register_complaint/public"));
        getActivity().startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view; the complaint button is then bound and hidden, and a
        // tap on it opens the complaint portal.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        complaintButton = v.findViewById(R.id.btn_lodge_complaints);
        complaintButton.setVisibility(View.GONE);
        complaintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComplaintPortal();
            }
        });

        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10: application pdf download, 11: transfer order pdf download
        if (requestCode == 10) {
            // Permission is checked again instead of reading grantResults, so any grant that
            // hasStoragePermission accepts counts; on API 33, READ_MEDIA_IMAGES alone is enough
            // even if READ_EXTERNAL_STORAGE was denied.
            if (hasStoragePermission() == false) {
                AppUtils.showSweetDialog(getActivity(), "Pdf cannot be downloaded as you have denied required permissions.",
                        "Error", getString(R.string.ok),
                        null, null, null, 3);
            } else {
                // Uses the id saved by openApplication, because the permission result does not
                // carry the original arguments.
                downloadApplicationPdf(pdfApplicationId);
            }
        } else if (requestCode == 11) {
            if (hasStoragePermission() == false) {
                AppUtils.showSweetDialog(getActivity(), "Pdf cannot be downloaded as you have denied required permissions.",
                        "Error", getString(R.string.ok),
                        null, null, null, 3);
            } else {
                // Repeats the order download with the values onOrderAction saved before the
                // prompt.
                downloadTransferOrderPdf(applicationId, orderNumber, orderType, joiningDate);
            }
        }
    }

    @Override
    public void onResume() {
        // Adds no behaviour beyond the base onResume.
        super.onResume();
    }
}
