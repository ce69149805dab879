/*
 * Shows a table of per-class counts for the chosen report type, lets the user move the attendance
 * date, and downloads a summary PDF from the server. loadData fills summaries from
 * CisDatabaseHelper, and refreshData appends a total row, binds the table and clears any pending
 * fetch. A new date from the picker is stored in SharedPrefs under ATTENDANCE_DATE. The table then
 * reloads from local data, or, when the date is not today and no local rows exist, the fragment
 * posts it to the server, passes the reply to AttendanceSyncTask2 and reloads. The download button
 * checks connectivity and storage permission, then decodes a Base64 PDF, writes it under
 * pdfFileName and opens it.
 */
package app.attendance;

import app.adapters.DatePickerHelper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import app.network.NetworkManager;
import app.report.ReportFragment;
import app.prefs.ScreenScaler;
import app.sync.AttendanceSyncTask2;
import app.db.CisDatabaseHelper;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import callback.ApiCallback;
import callback.ResponseListener;
import callback.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Summary;
import pk.gov.valletia.cis.views.students.StudentScreen;

import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

import app.base.BaseFragment;

public class AttendanceSummaryFragment extends ReportFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * On API 33 and above only this media permission is requested, and hasStoragePermission checks
     * the same split, so both places must change together.
     */
    public static String[] STORAGE_PERMISSIONS_API33 = {Manifest.permission.READ_MEDIA_IMAGES};

    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected ArrayList<Summary> summaries = new ArrayList<>();

    /**
     * Set to true by the date button just before fetchSummaryPdf and cleared in finishPdfRequest,
     * so a second tap while a fetch runs does nothing.
     */
    private boolean isFetchingPdf = false;
    /**
     * Rebuilt by every loadData from the current time in milliseconds, so each load gives the next
     * download a new file name; it stays empty until loadData has run.
     */
    private String pdfFileName = "";

    String selectedDate = "";
    /**
     * Connectivity is checked before permissions, so an offline user is never asked for storage
     * access.
     */
    private View.OnClickListener onDownloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isConnected(getActivity())) {
                AppUtils.showSweetDialog(getActivity(), getString(R.string.no_connection_header), getString(R.string.no_connection_message), getString(R.string.ok),
                        null, null, null, SweetAlertDialog.ERROR_TYPE);
                return;
            }

            // The request uses code 101, and onRequestPermissionsResult handles it. Once all
            // permissions are granted, it starts the download itself.
            if (!hasStoragePermission()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    ActivityCompat.requestPermissions(getActivity(), STORAGE_PERMISSIONS_API33, 101);

                }
                else {
                    ActivityCompat.requestPermissions(getActivity(), STORAGE_PERMISSIONS, 101);
                }
                return;
            }

            downloadPdf();
        }
    };

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Widths are fractions of the screen width and sum to 0.99, and each height is a tenth of
        // the width; on a 1080 px screen that gives widths 129, 334, 194, 216 and 194 and height
        // 108. The five entries line up with the five headers from getColumnHeaders.
        LinearLayout.LayoutParams params[] = new LinearLayout.LayoutParams[]{
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.12), (int) (ScreenScaler.screenWidth * 0.1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.31), (int) (ScreenScaler.screenWidth * 0.1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.18), (int) (ScreenScaler.screenWidth * 0.1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.20), (int) (ScreenScaler.screenWidth * 0.1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.18), (int) (ScreenScaler.screenWidth * 0.1)),};

        // Starting at index 1 leaves the first column flush left and puts a 2 px gap before each
        // later column.
        for (int i = 1; i < params.length; i++) {
            params[i].setMargins(2, 0, 0, 0);
        }

        return params;
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_activity_report);
    }

    @Override
    public String[] getColumnHeaders() {
        // Enrollment and bulk promotion share these headers, and every other report type gets the
        // attendance headers; the note layout in refreshData is shown only for ENROLLMENT_SUMMARY.
        if (reportType == Constants.ReportType.ENROLLMENT_SUMMARY || reportType == Constants.ReportType.BULK_STUDENT_PROMOTION) {
            return new String[]{"#", "Class", " Rejected ", "In Process*", " Enrolled "};
        }
        return new String[]{"#", "Class", " Absent ", " Present ", "Total"};
    }

    @Override
    public ArrayList getItems() {
        return summaries;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (reportType == Constants.ReportType.ENROLLMENT_SUMMARY) {
            rootView.findViewById(R.id.note_layout).setVisibility(View.VISIBLE);
        }

        // The total row is added after loading, so it ends up last in the bound list, which
        // onItemClick relies on to skip it.
        AppUtils.appendTotalRow(summaries, reportType);
        bindItems(summaries);
        // Clearing the fetch state after each bind lets a fetch that ended in a reload free the
        // date button and hide its progress dialog.
        finishPdfRequest();
    }

    /**
     * Below Android M, permissions are granted at install time, so true is returned; on API 33 and
     * above only READ_MEDIA_IMAGES counts, and otherwise both read and write must be granted.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= 33) {
                return PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;

            }

            else {
                return PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            }
        }
        return true;
    }

    private void finishPdfRequest() {

        isFetchingPdf = false;
        hideProgressDialog();
        updateDateVisibility();
    }

    /**
     * The date button is hidden for today and shown for any other stored date. INVISIBLE keeps its
     * space in the layout.
     */
    private void updateDateVisibility() {
        if (AppUtils.isToday(SharedPrefs.getString(Constants.ATTENDANCE_DATE, ""))) {
            primaryButton.setVisibility(View.INVISIBLE);
        } else {
            primaryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Cleared first so that repeated loads replace the rows rather than add to them.
        summaries.clear();
        if (reportType == Constants.ReportType.ENROLLMENT_SUMMARY || reportType == Constants.ReportType.BULK_STUDENT_PROMOTION) {
            summaries.addAll(CisDatabaseHelper.getInstance().getAttendanceSummaries(reportType));
            pdfFileName = getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".pdf";
        }
        else {
            // Starts from the non-rejected class list and copies counts onto it from attendance
            // rows with the same class_section_id. For example, with classes A and B and
            // attendance only for B, both rows appear, with only B updated. Attendance rows with
            // no matching class are dropped, and the break means only the first class with a given
            // id is updated.
            ArrayList<Summary> classSummaries = CisDatabaseHelper.getInstance().getClassSummariesNonRejected();
            ArrayList<Summary> attendanceSummaries = CisDatabaseHelper.getInstance().getAttendanceSummaries(reportType);
            for (int i = 0; i < attendanceSummaries.size(); i++) {
                Summary summary = attendanceSummaries.get(i);
                for (Summary classSummary : classSummaries) {
                    if (classSummary.getClass_section_id().contentEquals(summary.getClass_section_id())) {
                        classSummary.setAbsent_count(summary.getAbsent_count());
                        classSummary.setPresent_count(summary.getPresent_count());
                        classSummary.setEnrolled_count(summary.getEnrolled_count());
                        break;
                    }
                }
            }

            summaries.addAll(classSummaries);
            pdfFileName = getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".pdf";
        }
    }

    private View.OnClickListener onDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!NetworkUtils.isConnected(getActivity())) {
                AppUtils.showSweetDialog(getActivity(), getString(R.string.no_connection_header), getString(R.string.no_connection_message), getString(R.string.ok),
                        null, null, null, SweetAlertDialog.ERROR_TYPE);
                return;
            }

            if (isFetchingPdf) {
                return;
            }

            isFetchingPdf = true;
            fetchSummaryPdf();
        }
    };

    /**
     * The progress dialog stays up until the sync task reports back or the request fails. On a
     * response, the sync task runs and the table reloads whatever its success flag says. A Volley
     * error or an exception thrown while sending ends the request through finishPdfRequest.
     */
    private void fetchSummaryPdf() {
        showProgressDialog(getString(R.string.please_wait), getString(R.string.fetching_summary_report));

        HashMap<String, String> params = buildPdfParams();
        try {
            NetworkManager.getInstance().postRequestToServer(params, Constants.ATTENDANCE_SUMMARY_URL, new ResponseListener() {
                @Override
                public void onResponse(final String pdfResponse) {
                    new AttendanceSyncTask2(pdfResponse, new ResultCallback() {
                        @Override
                        public void onResult(boolean success, String errorMessage) {
                            hideProgressDialog();
                            reloadData();
                        }
                    }).execute();
                }

                @Override
                public void onError(VolleyError error) {
                    finishPdfRequest();
                }
            });
        } catch (Exception e) {
            finishPdfRequest();
        }
    }

    /**
     * With no stored date, today is used, and either way the value is passed through
     * convertDateDmy before it is sent as attendance_date.
     */
    private HashMap<String, String> buildPdfParams() {
        String attendanceDate = SharedPrefs.getString(Constants.ATTENDANCE_DATE, "");
        if (attendanceDate.isEmpty()) {
            attendanceDate = AppUtils.getCurrentDate();
        }
        attendanceDate = AppUtils.convertDateDmy(attendanceDate);

        HashMap<String, String> params = buildCommonParams();
        params.put("attendance_date", attendanceDate);
        return params;
    }

    /**
     * Each value comes from SharedPrefs, so a missing location id is sent as "0" and a missing
     * session or level as an empty string.
     */
    private HashMap<String, String> buildCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put(Constants.USER_SESSION, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        params.put("schools_id", "" + SharedPrefs.getInt("schools", 0));
        params.put("r_level", SharedPrefs.getString("r_level", ""));
        return params;
    }

    /**
     * Sends only the common params, with no date. The reply must be JSON with success and message,
     * plus Base64 data on success. A missing key or bad Base64 throws and gives the generic
     * failure message. isAdded is checked first because getString and the dialogs need an attached
     * fragment.
     */
    private void downloadPdf() {
        showProgress(getString(R.string.downloading_pdf));

        HashMap<String, String> params = buildCommonParams();
        NetworkManager.getInstance().postSyncRequest(params, Constants.SUMMARY_PDF_URL, new ApiCallback() {
            @Override
            public void onSuccess(String type, String resp) {
                if (isAdded()) {
                    try {
                        JSONObject json = new JSONObject(resp);
                        boolean success = json.getBoolean("success");
                        String message = json.getString("message");
                        if (success) {
                            hideProgressDialog();
                            String pdfBase64EncodedData = json.getString("data");
                            byte[] pdfBytes = Base64.decode(pdfBase64EncodedData, Base64.DEFAULT);
                            savePdfAndOpen(pdfBytes);
                        } else {
                            showMessage(SweetAlertDialog.ERROR_TYPE, message);
                        }
                    } catch (Exception e) {
                        showMessage(SweetAlertDialog.ERROR_TYPE, getString(R.string.pdf_generation_failed));
                    }
                }
            }

            @Override
            public void onFailure(String type, String resp) {
                if (!isAdded()) {
                    return;
                }
                showMessage(SweetAlertDialog.ERROR_TYPE, resp);
            }
        });
    }

    /**
     * The path joins the app directory and the name set in loadData, and the file is opened only
     * if the write succeeded.
     */
    private void savePdfAndOpen(byte[] data) {
        File pdfFile = new File(AppUtils.getAppDirectory(getActivity()) + "/" + pdfFileName);
        if (writePdfFile(pdfFile, data)) {
            openPdf(pdfFile);
        }
    }

    /**
     * Try-with-resources closes the stream even if the write fails. An IOException, including a
     * file that cannot be created, shows an error and returns false.
     */
    private boolean writePdfFile(File pdfFile, byte[] data) {
        boolean success = true;
        try {
            try (FileOutputStream outputStream = new FileOutputStream(pdfFile)) {
                outputStream.write(data);
            }
        } catch (IOException e) {
            showErrorDialog("Pdf generation failed.");
            success = false;
        }
        return success;
    }

    /**
     * Any exception from AppUtils.openFile is caught here and turned into an error dialog telling
     * the user to install a PDF viewer.
     */
    private boolean openPdf(File pdfFile) {
        boolean success = true;
        try {
            AppUtils.openFile(getActivity(), pdfFile);
        } catch (Exception e) {
            showErrorDialog("Pdf could not be opened.Install some pdf viewer from play store.");
            success = false;
        }
        return success;
    }

    /**
     * Changes the shared static dialog in place into an error, and does nothing when no such
     * dialog exists.
     */
    private void showErrorDialog(String errorMessage) {
        if (BaseFragment.alertDialog != null) {
            BaseFragment.alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            BaseFragment.alertDialog.setContentText(errorMessage);
            BaseFragment.alertDialog.setTitleText("Error");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    /**
     * The stored date is parsed with the pattern dd-MMM-yyyy so the picker opens on the date now
     * in use.
     */
    @Override
    public void onFilterClicked() {
        String attedanceTakenDate = SharedPrefs.getString(Constants.ATTENDANCE_DATE, "");
        Date date = AppUtils.parseDate(attedanceTakenDate, "dd-MMM-yyyy");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        DatePickerHelper datePickerDialog = new DatePickerHelper(getActivity(), this, cal.getTime(), null, null, true);
        datePickerDialog.show();
    }


    /**
     * Steps run in order: an unchanged date is ignored, Sundays are refused, then the date is
     * stored. The DatePicker month is zero-based and goes unchanged into Calendar.set, which is
     * also zero-based, so the weekday check matches the picked day.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String date = AppUtils.formatDate(year, month, dayOfMonth);
        if (date.contentEquals(SharedPrefs.getString(Constants.ATTENDANCE_DATE, ""))) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            Toast.makeText(getActivity(), "Attendance is not allowed on Sunday", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored before the lookup and the fetch, because buildPdfParams reads the date from
        // SharedPrefs.
        SharedPrefs.putString(Constants.ATTENDANCE_DATE, date);

        boolean isToday = AppUtils.isToday(date);
        // The server is asked only for a past date with no local rows; today, or any date with
        // local rows, just reloads.
        if (CisDatabaseHelper.getInstance().getAttendanceSummaries(reportType).size() <= 0 && !isToday) {
            if (!NetworkUtils.isConnected(getActivity())) {
                // The field still shows the previous date because it is updated only after this
                // check, so its text is written back to undo the stored change.
                SharedPrefs.putString(Constants.ATTENDANCE_DATE, filterEditText.getText().toString());
                AppUtils.showSweetDialog(getActivity(), getString(R.string.no_connection_header), getString(R.string.no_connection_message), getString(R.string.ok),
                        null, null, null, SweetAlertDialog.ERROR_TYPE);
                return;
            }
            filterEditText.setText(date);
            fetchSummaryPdf();
        } else {
            filterEditText.setText(date);
            reloadData();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the attendance summary, a date other than today turns editing off before the base
        // class handles the item. Nothing here turns it back on.
        if (reportType == Constants.ReportType.ATTENDANCE_SUMMARY) {
            String attedanceTakenDate = SharedPrefs.getString(Constants.ATTENDANCE_DATE, "");
            if (!AppUtils.isToday(attedanceTakenDate)) {
                allowEditing = false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wired after super.onViewCreated, which must already have set up both buttons: the
        // primary one fetches for the stored date, and the secondary one downloads the PDF.
        primaryButton.setOnClickListener(onDateClickListener);
        secondaryButton.setOnClickListener(onDownloadClickListener);
    }

    @Override
    public void onItemClick(int position) {
        if (adapter != null) {
            // The last position holds the total row appended in refreshData, so it opens nothing.
            if (position == adapter.getItems().size() - 1) {
                return;
            }
            Summary s = (Summary) adapter.getItem(position);
            if (s != null) {
                Intent in = new Intent(getActivity(), StudentScreen.class);
                // The ids are converted to int, and the row index, report type ordinal and editing
                // flag go along. The activity is started for result with request code 4445.
                in.putExtra(Constants.CLASS_SECTION_ID, AppUtils.toInt(s.getClass_section_id()));
                in.putExtra(Constants.CLASS_SECTION_INDEX, position);
                in.putExtra(Constants.CLASS_ID_EXTRA, AppUtils.toInt(s.getClass_id()));
                in.putExtra(Constants.REQUEST_EXTRA, reportType.ordinal());
                in.putExtra(Constants.ALLOW_EDITING, allowEditing);
                startActivityForResult(in, 4445);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions are checked again rather than read from grantResults. The download starts
        // only if all are now granted.
        if (requestCode == 101) {
            if (!hasStoragePermission()) {
                AppUtils.showSweetDialog(getActivity(), "Pdf cannot be generated as you have denied required permissions", "Error", getString(R.string.ok),
                        null, null, null, SweetAlertDialog.WARNING_TYPE);
            } else {
                downloadPdf();
            }

        }
    }
}
