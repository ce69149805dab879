/*
 * Shows the students of one class section, read from the local database, as a five-column list.
 * The user can open an options dialog to enrol a student or view a summary, or download the
 * section's list as a PDF. loadData fills the shared items list and takes classId, className and
 * pdfFileName from its first row; buildFilterParams and savePdfAndOpen read these later. A
 * download runs from onClick through the network and permission checks to downloadAndOpenPdf,
 * which Base64-decodes the server reply, writes it with writePdfFile and then hands the file to
 * openPdfFile. Tapping a row opens the enrolment screen in edit mode for that student.
 */
package app.attendance2;

import app.adapters.SummaryAdapter2;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.report.ClassSectionFragment;

import app.prefs.ScreenScaler;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import callback.ApiCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.views.students.EnrollStudentActivity;
import pk.gov.valletia.cis.views.summaries.SummaryScreen;

public class ClassStudentListFragment extends ClassSectionFragment
{
    //region VARS
    private String pdfFileName = "";
	/**
	 * className and classSection are copied from the first loaded row, and className becomes part
	 * of the PDF file name. pdfFileName stays empty until loadData finds at least one row.
	 */
	private String className = "", classSection = "";

    // Android 13 and above: media read permission instead of write access
    public static String[] mediaReadPermissions = {
            Manifest.permission.READ_MEDIA_IMAGES};

    /**
     * Requested below Android 13 when hasStoragePermission reports that either of these two is
     * missing; both must be granted for the download to start.
     */
    public static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //endregion

    private void openEnrollStudent()
    {
        // classSectionId is turned into a String by concatenation. The activity is started for a
        // result under request code 4444.
        Intent intent = new Intent(getActivity(), EnrollStudentActivity.class);
        intent.putExtra(pk.gov.valletia.cis.helpers.Constants.EXTRA_CLASS_SECTION_ID, classSectionId+"");
        startActivityForResult(intent, 4444);
    }


    /**
     * Builds the POST body for the PDF request from the session id, the stored districts, tehsils,
     * markazes and schools ids, r_level, and this fragment's class and section ids. An int pref
     * that is absent is sent as the string "0", and a string pref that is absent is sent as an
     * empty string.
     */
    private HashMap buildFilterParams()
    {
        HashMap params = new HashMap();
        params.put(pk.gov.valletia.cis.helpers.Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id",SharedPrefs.getInt("districts",0)+"");
        params.put("tehsils_id",SharedPrefs.getInt("tehsils",0)+"");
        params.put("markazes_id",SharedPrefs.getInt("markazes", 0)+"");
        params.put("schools_id",SharedPrefs.getInt("schools", 0)+"");
        params.put("r_level", SharedPrefs.getString("r_level", ""));
        params.put(pk.gov.valletia.cis.helpers.Constants.KEY_CLASS_ID, String.valueOf(classId));
        params.put(pk.gov.valletia.cis.helpers.Constants.KEY_CLASS_SECTION_ID, String.valueOf(classSectionId));
        return params;
    }

    private void downloadAndOpenPdf()
    {
        showProgress(getString(R.string.loading));

        HashMap params = buildFilterParams();

        // Both callbacks check isAdded first, because getString and the dialogs need an attached
        // fragment and the reply can arrive after the user has left the screen.
        NetworkManager.getInstance().postSyncRequest(params, pk.gov.valletia.cis.helpers.Constants.URL_CLASS_STUDENT_LIST_PDF, new ApiCallback()
        {
            @Override
            public void onSuccess(String tag, String response)
            {
                if (isAdded())
                {
                    try
                    {

                        // The reply must be JSON with a boolean "success" and a string "message".
                        // A missing key or malformed text throws JSONException, which ends in the
                        // generic PDF error below.
                        JSONObject object = new JSONObject(response);
                        boolean success = object.getBoolean("success");
                        String message = object.getString("message");
                        if (success)
                        {
                            hideProgressDialog();
                            String base64Data = object.getString("data");
                            // "data" carries the PDF as Base64 text. Base64.DEFAULT tolerates line
                            // breaks, and text that is not valid Base64 throws
                            // IllegalArgumentException, which is also caught below.
                            byte[] pdfAsBytes = Base64.decode(object.getString("data"), Base64.DEFAULT);

                            savePdfAndOpen(pdfAsBytes);
                        }
                        else
                        {
                            showMessage(SweetAlertDialog.ERROR_TYPE, message);
                        }
                    }
                    catch (Exception e)
                    {
                        // Reached for JSON or Base64 failures, and for any exception that escapes
                        // savePdfAndOpen, such as one thrown while resolving the download
                        // directory.
                        showMessage(SweetAlertDialog.ERROR_TYPE, getString(R.string.error_generating_pdf));
                    }
                }
            }

            @Override
            public void onFailure(String tag, String message)
            {
                if (isAdded())
                {
                    showMessage(SweetAlertDialog.ERROR_TYPE, message);
                }
            }
        });
    }

    /**
     * Overwrites any existing file at the path, and try-with-resources closes the stream on both
     * paths. The method returns true only when the whole write succeeded. A missing directory
     * raises FileNotFoundException, a subclass of IOException, so it lands in the same error
     * branch, and savePdfAndOpen then skips opening.
     */
    private boolean writePdfFile(File downloadOutFile, byte[] pdfAsBytes)
    {

        boolean success = false;
        try (FileOutputStream fos = new FileOutputStream(downloadOutFile))
        {
            fos.write(pdfAsBytes);
            success = true;
        } catch (IOException e) {

            showErrorAlert("Pdf generation failed.");
        }

        return success;
    }

    /**
     * Any exception from AppUtils.openPdf, for example when no app can display a PDF, becomes an
     * error alert and a false result.
     */
    private boolean openPdfFile(File file)
    {

        boolean success = false;
        try
        {
            AppUtils.openPdf(getActivity(), file);
            success = true;
        }
        catch (Exception e)
        {
            showErrorAlert("Pdf could not be opened.Install some pdf viewer from play store.");
        }

        return success;
    }

    /**
     * Turns the base class's existing alertDialog into an error dialog rather than creating a new
     * one. When alertDialog is null, nothing is shown.
     */
    private void showErrorAlert(String message)
    {
        if(alertDialog != null)
        {
            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            alertDialog.setContentText(message);
            alertDialog.setTitleText("Error");
        }
    }

    /**
     * pdfFileName is built in loadData. For className "Five" and section id 12 it is the app name
     * followed by "_Five_12_", the load time in milliseconds, and ".pdf". Downloads after the same
     * load therefore reuse the name and overwrite the earlier file.
     */
    private void savePdfAndOpen(byte[] pdfAsBytes)
    {
        String outFilePath = AppUtils.getOrCreateDownloadDir(getActivity()) + "/" + pdfFileName;
        File downloadOutFile = new File(outFilePath);

        if(writePdfFile(downloadOutFile, pdfAsBytes))
        {
            openPdfFile(downloadOutFile);
        }
    }


    /**
     * Uses a custom layout holding a RadioGroup and its own OK and Cancel buttons. The built-in
     * confirm button is hidden and the dialog cannot be cancelled, so only those two buttons close
     * it.
     */
    private void showDownloadOptions()
    {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertLayout = inflater.inflate (R.layout.summary_type_spinner, null);
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(),
                SweetAlertDialog.NORMAL_TYPE);
        dialog.setCustomView(alertLayout);

        final android.widget.RadioGroup dataListSp = (android.widget.RadioGroup) alertLayout.findViewById(R.id.spinner);

        dialog.setTitleText(getString(R.string.select_download_data_type));

        alertLayout.findViewById(R.id.dialog_btn_ok).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // -1 is the value RadioGroup returns when nothing is checked. In that case the
                // dialog stays open and only a toast is shown.
                if(dataListSp.getCheckedRadioButtonId() == -1)
                {
                    android.widget.Toast.makeText(getActivity(), getActivity().getString(R.string.select_file_type), android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog is dismissed before navigating. A checked id that matches neither
                // radio button just closes it.
                dialog.dismissWithAnimation();

                if(dataListSp.getCheckedRadioButtonId() == R.id.rb_enroll_student)
                {
                    openEnrollStudent();
                }else if(dataListSp.getCheckedRadioButtonId() == R.id.rb_summary){
                    openSummaryScreen();
                }
            }
        });

        alertLayout.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissWithAnimation();
            }
        });

        dialog.hideConfirmButton();
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Passes the STUDENT ordinal as report, summary and data type together with report level 2. It
     * then finishes the host activity, so pressing Back from the summary does not return to this
     * list.
     */
    private void openSummaryScreen()
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SummaryScreen.class);
        intent.putExtra(pk.gov.valletia.cis.helpers.Constants.EXTRA_REPORT_TYPE, pk.gov.valletia.cis.helpers.Constants.ReportType.STUDENT.ordinal());
        intent.putExtra(pk.gov.valletia.cis.helpers.Constants.EXTRA_SUMMARY_TYPE, pk.gov.valletia.cis.helpers.Constants.ReportType.STUDENT.ordinal());
        intent.putExtra(pk.gov.valletia.cis.helpers.Constants.EXTRA_DATA_TYPE, pk.gov.valletia.cis.helpers.Constants.ReportType.STUDENT.ordinal());
        intent.putExtra(pk.gov.valletia.cis.helpers.Constants.EXTRA_REPORT_LEVEL, 2);
        startActivity(intent);
        getActivity().finish();
    }

    //region OVERRIDDEN METHODS
    @Override
    public String getColumnHeaders() [] {
        return new String[] {"#","Name","Father/Guardian", "Session","Status"};
    }

    /**
     * Must supply one entry per header, five here. Widths are fractions of
     * ScreenScaler.screenWidth and the height is 0.1 of it. On a 1080 px screen the widths are
     * 113, 313, 313, 162 and 162 px, and the height is 108.
     */
    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        LinearLayout.LayoutParams[] params = new LinearLayout.LayoutParams[5];

        params[0] = new LinearLayout.LayoutParams((int)(0.105*ScreenScaler.screenWidth),(int)(0.100*ScreenScaler.screenWidth));
        params[1] = new LinearLayout.LayoutParams((int)(0.290*ScreenScaler.screenWidth),(int)(0.100*ScreenScaler.screenWidth));
        params[2] = new LinearLayout.LayoutParams((int)(0.29*ScreenScaler.screenWidth), (int)(0.100*ScreenScaler.screenWidth));
        params[3] = new LinearLayout.LayoutParams((int)(0.15*ScreenScaler.screenWidth), (int)(0.100*ScreenScaler.screenWidth));
        params[4] = new LinearLayout.LayoutParams((int)(0.15*ScreenScaler.screenWidth), (int)(0.100*ScreenScaler.screenWidth));
        // Starts at 1, so the first column has no left margin and every later cell gets a 2 px
        // gap.
        for(int i=1;i<5;i++) {
            params[i].setMargins(2, 0, 0, 0);
        }

        return params;
    }

    @Override
    public String getTitle() {
        return getString(R.string.loading_enrolled_student_list);
    }

    /**
     * Each call builds a new adapter over the same items list that loadData refills, with a
     * freshly computed array of layout params.
     */
    @Override
    public SummaryListAdapter createAdapter() {
        return new SummaryAdapter2(getActivity(),buildLayoutParams(),items,reportType, this);
    }

    @Override
    public ArrayList getItems() {
        return items;
    }

    @Override
    public void loadData() {
        // Cleared first so that repeated loads do not duplicate rows.
        items.clear();

        // Filter text for getAllStudents. For section 12 and school 34 it begins "class_section_id
        // = 12 and school_id = 34". Rows are ordered by status, then promotion date compared as an
        // integer, then name ignoring case, then newest pk_id first.
        String query = "class_section_id = " + classSectionId + " and " +
                "school_id = " + SharedPrefs.getInt("schools", 0)
                + " ORDER BY status ASC,  cast(s_promotion_date as Integer) ASC, student_name COLLATE NOCASE, pk_id DESC";
        items.addAll(CisDatabaseHelper.getInstance().getAllStudents(query));
        // Class details come from the first row only. With no rows the download button is hidden
        // and pdfFileName keeps its previous value.
        if(items.size() > 0)
        {
            ClassStudent classStudent = (ClassStudent) items.get(0);
            // Converted with AppUtils.parseIntSafe from the row's class id; buildFilterParams
            // later sends this value.
            classId = AppUtils.parseIntSafe(classStudent.getClass_id());
            className = classStudent.getClass_name();
            classSection = classStudent.getClass_section();
            // A null section becomes an empty string, so later uses need no null check.
            if (classSection == null || classSection.contentEquals(""))
                classSection = "";
            pdfFileName = getString(R.string.app_name) + "_" +
                    className + "_" +
                    classSectionId + "_" +
                    System.currentTimeMillis() + ".pdf";
        }else {
            saveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData()
    {
        super.refreshData();
    }

    /**
     * Sets up the base-class views for this screen: hides the top bar, shows the header, and turns
     * the two buttons into enrol and download, both routed to onClick. It then swaps the
     * placeholder for the list. loadData hides saveButton when no rows exist, so the button's
     * final state depends on which of the two runs last.
     */
    @Override
    public void updateLayoutForSearch()
    {
        topLayout.setVisibility(View.GONE);

        if (titleText != null)
        {
            titleText.setText(getString(R.string.tv_select_class_section_enroll));
        }
		
        if (headerLayout != null)
        {
            headerLayout.setVisibility(View.VISIBLE);
        }
        if (actionButton != null)
        {
            actionButton.setText(getString(R.string.enroll_student));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(this);
        }
        if(saveButton != null)
        {
             saveButton.setVisibility(View.VISIBLE);
             // Changing the width in place takes effect on the next layout pass and lets the
             // longer download label fit.
             saveButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            saveButton.setText(getString(R.string.download_list));
            saveButton.setOnClickListener(this);
        }

        View placeholderView = rootView.findViewById(R.id.placeholder);
        placeholderView.setVisibility(View.GONE);

        View listLayout = rootView.findViewById(R.id.fragment_list);
        listLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Below API 23 permissions are granted at install, so the method returns true. From Android 13
     * only READ_MEDIA_IMAGES is checked; in between, both read and write storage must be granted.
     */
    public boolean hasStoragePermission()
    {
        if(Build.VERSION.SDK_INT < 23)
        {
            return true;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
            else
            {
                return false;
            }
        }


    }

    @Override
    public void onClick(View v) {
        // the first button opens the options dialog, the second downloads the list as PDF
        if (v.getId() == actionButton.getId())
		{
            showDownloadOptions();
        }
        else if(v.getId() == R.id.btSave)
        {
            // Checked before permissions, so no permission prompt appears while the device is
            // offline.
            if(!NetworkUtils.isNetworkAvailable(getActivity()))
            {
                AppUtils.showSweetDialog(getActivity(), getString(R.string.title_failed), getString(R.string.no_internet_connection), getString(R.string.ok), null, null, null, 1);
                return;
            }

            // When a permission is missing, this call only requests it under code 101 and
            // downloads nothing.
            if(hasStoragePermission()) {
                downloadAndOpenPdf();
            }
            else
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {
                    // Requested through the host activity, so the result arrives at that activity
                    // under request code 101.
                    ActivityCompat.requestPermissions(getActivity(), mediaReadPermissions, 101);
                }
                else
                {
                    ActivityCompat.requestPermissions(getActivity(), storagePermissions, 101);
                }
            }
        }
    }

    //endregion

    //region OVERRIDE METHODS
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getItems only returns the current list, so resuming does not query the database again
        // here.
        getItems();
    }

    @Override
    public void onItemClick(int position)
    {
        // Reads the row from the adapter and passes the ClassStudent in the intent for editing.
        // Unlike openEnrollStudent, the activity is started without a request code.
        ClassStudent student = (ClassStudent) adapter.getItem(position);

        Intent intent = new Intent(getActivity(), EnrollStudentActivity.class);
        intent.putExtra(pk.gov.valletia.cis.helpers.Constants.EXTRA_IS_EDIT, true);
        intent.putExtra(pk.gov.valletia.cis.helpers.Constants.EXTRA_STUDENT, student);
        startActivity(intent);
    }
	
    //endregion

}
