/*
 * Lists transfer orders made from the teacher's transfer applications plus admin orders from the
 * local database, and downloads PDFs for them. The table adapter reports row actions through three
 * callbacks: openApplication fetches the application PDF, onOrderAction fetches a relieving or
 * joining order PDF, and openOrderUrl opens a link in a browser. When storage permission is
 * missing, the request arguments are stored in fields and permission is requested with code 10 or
 * 11. onRequestPermissionsResult then replays the download from those fields. A successful
 * response carries Base64 PDF bytes under "data", which are written to the download directory and
 * opened. The download button opens a complaints page.
 */
package pk.gov.valletia.cis.views.teachers;

import app.adapters.TransferOrderAdapter;
import app.adapters.TransferOrderTableAdapter;
import app.adapters.SummaryListAdapter;

import app.prefs.ScreenScaler;

import android.content.Intent;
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
import java.util.Iterator;

import org.json.JSONObject;

import androidx.core.content.PermissionChecker;
import app.network.NetworkManager;
import androidx.core.app.ActivityCompat;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TransferApplicationModel;
import pk.gov.valletia.cis.models.TransferOrderItem;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import app.report.ReportTableFragment;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

public class TransferOrdersFragment extends ReportTableFragment implements ApplicationPresenter, TransferOrderAdapter.TransferActionListener, TransferOrderTableAdapter.TransferActionListener {
    /**
     * This is assigned in onCreateView, and loadData sets its visibility, so loadData must run
     * after onCreateView.
     */
    private HelveticaButton downloadButton;
    /**
     * Holds TransferOrderItem rows from both sources. The same list is passed to the adapter, so
     * refilling it changes what the table shows.
     */
    private ArrayList orders = new ArrayList();
    /**
     * This is saved by openApplication so that a granted request with code 10 can resume the
     * application PDF download.
     */
    private String selectedApplicationId = "";
    /**
     * These four fields hold the arguments of the last onOrderAction call so that a granted
     * request with code 11 can repeat downloadOrderPdf.
     */
    private String pendingApplicationId = "";
    private String pendingTeacherId = "";
    private String pendingTransferType = "";
    private String pendingOrderNumber = "";

    /**
     * try-with-resources closes the stream on both paths. On an IOException the method shows an
     * error and returns false, so callers do not try to open a partial file.
     */
    private boolean writePdfFile(File file, byte[] bytes) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
            return true;
        } catch (IOException e) {
            showError("Pdf download failed.");
            return false;
        }
    }

    /**
     * Builds the order request from the session id and the district, tehsil and markaz ids in
     * preferences. Missing ints are sent as "0".
     */
    private HashMap buildOrderParams(String applicationId, String teacherId, String orderNumber) {
        HashMap params = new HashMap();
        params.put(Constants.SESSION_ID_KEY, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        // Parsing normalises a numeric id, so "0012" is sent as "12". A non-numeric id throws
        // NumberFormatException before any request is made.
        params.put(Constants.APPLICATION_ID_KEY, "" + Integer.parseInt(applicationId));
        params.put(Constants.TEACHER_ID_KEY, teacherId);
        params.put(Constants.ORDER_NUMBER_KEY, orderNumber);
        params.put("u_id", "" + SharedPrefs.getInt("u_id", 0));
        return params;
    }

    /**
     * Only the application id is posted, unlike order downloads, which send the full parameter
     * set.
     */
    private void downloadApplicationPdf(String applicationId) {
        showProgress("Downloading Pdf");
        HashMap params = new HashMap();
        params.put("application_id", applicationId);
        NetworkManager.getInstance().postSyncRequest(params, Constants.APPLICATION_PDF_URL, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                // The callback can arrive after the fragment is detached. getString and
                // getActivity need an attached fragment, so the response is then ignored.
                if (TransferOrdersFragment.this.isAdded()) {
                    try {
                        JSONObject jObject = new JSONObject(response);
                        // A missing key throws JSONException, and bad Base64 throws
                        // IllegalArgumentException. Both are caught below and reported as
                        // unknown_error.
                        boolean success = jObject.getBoolean("success");
                        String message = jObject.getString("message");
                        if (success) {
                            // The progress dialog is hidden only on success. Error responses go
                            // straight to showMessage.
                            TransferOrdersFragment.this.hideProgressDialog();
                            // Flag 0 is Base64.DEFAULT. The file name depends only on st_id, so
                            // each application download replaces the previous file.
                            TransferOrdersFragment.this.saveOrderPdf(Base64.decode(jObject.getString("data"), 0));
                            return;
                        }
                        TransferOrdersFragment.this.showMessage(1, message);
                    } catch (Exception e) {
                        TransferOrdersFragment transferOrdersFragment = TransferOrdersFragment.this;
                        transferOrdersFragment.showMessage(1, transferOrdersFragment.getString(R.string.unknown_error));
                    }
                }
            }

            @Override
            public void onFailure(String tag, String message) {
                if (TransferOrdersFragment.this.isAdded()) {
                    TransferOrdersFragment.this.showMessage(1, message);
                }
            }
        });
    }

    private void downloadOrderPdf(String applicationId, String teacherId, String transferType, String orderNumber) {
        String url = "";
        // The transfer type is matched case-insensitively against the relieving and joining string
        // resources. For any other value url stays empty.
        if (transferType.equalsIgnoreCase(getResources().getString(R.string.relieving))) {
            url = Constants.RELIEVING_ORDER_URL;
        } else if (transferType.equalsIgnoreCase(getResources().getString(R.string.joining))) {
            url = Constants.JOINING_ORDER_URL;
        }
        showProgress(getString(R.string.downloading));
        HashMap params = buildOrderParams(applicationId, teacherId, orderNumber);
        NetworkManager.getInstance().postSyncRequest(params, url, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                if (TransferOrdersFragment.this.isAdded()) {
                    try {
                        JSONObject jObject = new JSONObject(response);
                        boolean success = jObject.getBoolean("success");
                        String message = jObject.getString("message");
                        if (success) {
                            TransferOrdersFragment.this.hideProgressDialog();
                            String pdfBase64 = jObject.getString("data");
                            // Order PDFs get a time-based file name, so successive downloads do
                            // not replace each other.
                            TransferOrdersFragment.this.savePdfWithTimestamp(Base64.decode(jObject.getString("data"), 0));
                            return;
                        }
                        TransferOrdersFragment.this.showMessage(1, message);
                    } catch (Exception e) {
                        TransferOrdersFragment transferOrdersFragment = TransferOrdersFragment.this;
                        transferOrdersFragment.showMessage(1, transferOrdersFragment.getString(R.string.unknown_error));
                    }
                }
            }

            @Override
            public void onFailure(String tag, String message) {
                if (TransferOrdersFragment.this.isAdded()) {
                    TransferOrdersFragment.this.showMessage(1, message);
                }
            }
        });
    }

    private void showError(String message) {
        showMessage(1, message);
    }

    private void openComplaintsPage() {
        // The action string is the value of Intent.ACTION_VIEW, so the page opens in whatever app
        // handles the link.
        getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://portal.example/register_complaint/public")));
    }

    /**
     * Any exception from AppUtils.openPdf, such as no installed PDF viewer, is shown to the user
     * and turned into false.
     */
    private boolean openPdf(File file) {
        try {
            AppUtils.openPdf(getActivity(), file);
            return true;
        } catch (Exception e) {
            showError("Pdf could not be opened.Install some pdf viewer from play store.");
            return false;
        }
    }

    private void showNoInternetError() {
        // The dialog has a single OK button that dismisses it with animation. No cancel handler is
        // supplied.
        AppUtils.showSweetDialog(getActivity(), getString(R.string.no_internet), "Error", getString(R.string.ok), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        }, null, null, 3);
    }

    private void saveOrderPdf(byte[] pdfBytes) {
        // The name comes from the st_id preference, so st_id 57 gives transfer_application_57.pdf,
        // and a missing id gives transfer_application_0.pdf. The file is opened only if the write
        // succeeded.
        String fileName = "transfer_application_" + SharedPrefs.getInt("st_id", 0) + ".pdf";
        File file = new File(AppUtils.getOrCreateDownloadDir(getActivity()) + "/" + fileName);
        if (writePdfFile(file, pdfBytes)) {
            openPdf(file);
        }
    }

    private void savePdfWithTimestamp(byte[] pdfBytes) {
        // The name includes the current time in milliseconds, as in
        // transfer_application_<millis>.pdf.
        String fileName = "transfer_application_" + Calendar.getInstance().getTimeInMillis() + ".pdf";
        File file = new File(AppUtils.getOrCreateDownloadDir(getActivity()) + "/" + fileName);
        if (writePdfFile(file, pdfBytes)) {
            openPdf(file);
        }
    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // The widths add up to 99% of screenWidth. With 1000 they are 90, 220, 220, 220 and 240,
        // leaving 10px for the four 2px gaps.
        LinearLayout.LayoutParams[] widths = {new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * .09), (int) (ScreenScaler.screenWidth * .1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * .22), (int) (ScreenScaler.screenWidth * .1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * .22), (int) (ScreenScaler.screenWidth * .1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * .22), (int) (ScreenScaler.screenWidth * .1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * .24), (int) (ScreenScaler.screenWidth * .1))
        };
        for (int i = 1; i < widths.length; i++) {
            widths[i].setMargins(2, 0, 0, 0);
        }

        return widths;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        // This fragment implements both adapters' TransferActionListener interfaces, so it is
        // passed for several constructor parameters and receives the row actions.
        return new TransferOrderTableAdapter(getActivity(), buildLayoutParams(), this.orders, reportType, this, this, this);
    }

    @Override
    public String getEmptyMessage() {
        return "No application found";
    }

    @Override
    public String[] getColumnHeaders() {
        String[] titles = {"#", "Name", "Application #", "Order #", "Relieving/Joining"};
        return titles;
    }

    @Override
    public ArrayList getItems() {
        return this.orders;
    }


    @Override
    public void loadData() {
        // Clearing first keeps a repeated loadData from duplicating rows.
        this.orders.clear();
        ArrayList<TransferApplicationModel> dataSet = new ArrayList<>();
        SharedPrefs.getInt("st_id", 0);
        SharedPrefs.getString("r_level", Constants.DEFAULT_LEVEL);
        // Each application is copied into a TransferOrderItem so both sources share one row type.
        // A null result is skipped, and application rows come before admin orders.
        dataSet = CisDatabaseHelper.getInstance().getAllTransferApplications();
        if (dataSet != null) {
            ArrayList<TransferOrderItem> applicationItems = new ArrayList<>();
            Iterator it = dataSet.iterator();
            while (it.hasNext()) {
                TransferApplicationModel model = (TransferApplicationModel) it.next();
                TransferOrderItem orderItem = new TransferOrderItem();
                orderItem.setTeacherId(model.getApplicantId());
                orderItem.setApplicationId(model.getTransferApplicationId());
                orderItem.setOrderUrl(model.getTransferOrderUrl());
                orderItem.setOrderNumber(model.getTransferOrderNumber());
                orderItem.setJoining(model.getJoining());
                orderItem.setLeaving(model.getLeaving());
                orderItem.setType(model.getType());
                orderItem.setName(model.getName());
                applicationItems.add(orderItem);
            }
            this.orders.addAll(applicationItems);
        }
        ArrayList<TransferOrderItem> adminOrders = new ArrayList<>();
        // This result is added without a null check, so getAllAdminOrders must return a list.
        adminOrders = CisDatabaseHelper.getInstance().getAllAdminOrders();
        this.orders.addAll(adminOrders);
        // The complaints button is shown only when at least one row exists.
        if (this.orders.size() == 0) {
            this.downloadButton.setVisibility(View.GONE);
        } else {
            this.downloadButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        // emptyView may not exist yet, so it is hidden only when present. Search and filter are
        // then hidden after the superclass setup.
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
        this.searchLayout.setVisibility(View.GONE);
        this.filterLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The header and footer are hidden after the superclass creates them.
        this.headerLayout.setVisibility(View.GONE);
        this.footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onOrderAction(String applicationId, String ordreNo, String transferType, String teacherId) {
        Log.e("order view clicked", applicationId + " " + teacherId + " " + transferType + " " + ordreNo);
        // The arguments are stored before the permission check, because a request with code 11 has
        // only these fields to replay from. From API 33 READ_MEDIA_IMAGES is requested; before
        // that both storage permissions are.
        this.pendingTeacherId = teacherId;
        this.pendingApplicationId = applicationId;
        this.pendingTransferType = transferType;
        this.pendingOrderNumber = ordreNo;
        if (hasStoragePermission()) {
            downloadOrderPdf(applicationId, teacherId, transferType, ordreNo);
        } else if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_MEDIA_IMAGES"}, 11);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 11);
        }
    }

    @Override
    public void openOrderUrl(String url) {
        // If the URL, after AppUtils.emptyIfNullOrNull, is empty, a toast is shown and nothing is
        // launched.
        if (AppUtils.emptyIfNullOrNull(url).isEmpty()) {
            Toast.makeText(getActivity(), "Order not found. Please contact helpline.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // If no installed app can handle the view intent, the exception is caught and a toast
            // asks for a browser.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(getActivity(), "To view your order, please install some browser on your device.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openApplication(String applicationId) {
        // Network is checked before permission, so an offline user gets the no-internet dialog and
        // no permission prompt.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showNoInternetError();
            return;
        }
        // This is stored before any permission request so that code 10 can resume with the same
        // id.
        this.selectedApplicationId = applicationId;
        if (hasStoragePermission()) {
            downloadApplicationPdf(applicationId);
        } else if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_MEDIA_IMAGES"}, 10);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 10);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.downloadButton = v.findViewById(R.id.download_button);
        // The button starts hidden until loadData finds rows. Tapping it opens the complaints
        // page.
        this.downloadButton.setVisibility(View.GONE);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferOrdersFragment.this.openComplaintsPage();
            }
        });
        return v;
    }

    // Request code 10 resumes an application pdf download, 11 a transfer order pdf download.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission is checked again instead of reading grantResults. Every requested permission
        // must be granted, so a partial grant counts as denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            if (!hasStoragePermission()) {
                AppUtils.showSweetDialog(getActivity(), "Pdf cannot be downloaded as you have denied required permissions.", "Error", getString(R.string.ok), null, null, null, 3);
            } else {
                // The id comes from the field saved by openApplication, because the permission
                // callback carries no arguments.
                downloadApplicationPdf(this.selectedApplicationId);
            }
        } else if (requestCode == 11) {
            if (!hasStoragePermission()) {
                AppUtils.showSweetDialog(getActivity(), "Pdf cannot be downloaded as you have denied required permissions.", "Error", getString(R.string.ok), null, null, null, 3);
            } else {
                // The order download is replayed with the four fields stored by the last
                // onOrderAction call.
                downloadOrderPdf(this.pendingApplicationId, this.pendingTeacherId, this.pendingTransferType, this.pendingOrderNumber);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A checkPermission value of 0 means granted. From API 33 only READ_MEDIA_IMAGES is checked;
     * before that both read and write storage must be granted. Below API 23 storage permission is
     * granted at install, so the check always passes.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            if (PermissionChecker.checkSelfPermission(getActivity(), "android.permission.READ_MEDIA_IMAGES") != 0) {
                return false;
            }
            return true;
        }
        if (PermissionChecker.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != 0 || PermissionChecker.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            return false;
        }
        return true;
    }
}
