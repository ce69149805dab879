/*
 * Shows an SIF report in a WebView and, for non-school users, lets them download it as PDF or
 * Excel. The "r_level" preference picks either a school URL built from the saved EMIS code, with
 * the download buttons hidden, or an area URL built from the saved district, tehsil and markaz
 * ids. A download first checks for a network connection, then checks storage permission. If
 * permission is missing, it asks for it with request code 101 and retries from
 * onRequestPermissionsResult. ReportDownloadTask fetches the file off the main thread into the
 * app's download folder and opens it when done.
 */
package app.report;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.widgets.HelveticaButton;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import app.base.BaseFragment;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

public class SifReportFragment extends BaseFragment implements View.OnClickListener{
	
	HelveticaButton pdfButton;
	HelveticaButton excelButton;
	WebView webView;
	ProgressBar progressBar;
	SwipeRefreshLayout refreshLayout;
    String reportUrl = "";

	/**
	 * STORAGE_PERMISSIONS is used below API 33 and MEDIA_PERMISSIONS from 33 on; each must match
	 * the permissions checked in hasStoragePermission.
	 */
	public static String[] STORAGE_PERMISSIONS = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/**
	 * Used from API 33 on, where READ_MEDIA_IMAGES is the permission checked instead of the two
	 * storage permissions.
	 */
	public static String[] MEDIA_PERMISSIONS = { Manifest.permission.READ_MEDIA_IMAGES };

	private String fileName = "";

	/**
	 * The format chosen in onClick is stored here so the retry after a permission prompt downloads
	 * the same format.
	 */
	boolean isPdf = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_report1, container, false);
        webView = parent.findViewById(R.id.mainWebView);
        refreshLayout = parent.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The pull-to-refresh spinner is stopped at once, and the page's own progress
				// handling takes over while reportUrl reloads.
				refreshLayout.setRefreshing(false);
				webView.loadUrl(reportUrl);
			}
		});
        progressBar = parent.findViewById(R.id.progress);

		webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true); 
        webView.setWebViewClient(new ReportWebViewClient(webView, progressBar));
        
        pdfButton = parent.findViewById(R.id.button1);
        pdfButton.setOnClickListener(this);
        
        excelButton= parent.findViewById(R.id.button2);
        excelButton.setOnClickListener(this);

        // A missing level counts as school level.
        if (SharedPrefs.getString("r_level", Constants.LEVEL_SCHOOL).equals(Constants.LEVEL_SCHOOL)){

            String schoolEmis = SharedPrefs.getString(Constants.KEY_EMIS, "");
            reportUrl =  Constants.PORTAL_URL + "Sif/SchoolReport?Emis="+schoolEmis+"&quarterID=1";

            excelButton.setVisibility(View.GONE);
            pdfButton.setVisibility(View.GONE);

        }else{
            // Missing area ids become "0" in the URL.
            String disid = SharedPrefs.getInt("districts", 0)+"";
            String teh = SharedPrefs.getInt("tehsils", 0)+"";
            String mkz = SharedPrefs.getInt("markazes", 0)+"";


            reportUrl =  Constants.PORTAL_URL + "?quarterID=1&dis_ID="+disid+"&TehID="+teh+"&MarkazID="+mkz+"";
            Log.e("URL for AEO SIF: .... ", reportUrl);
            excelButton.setVisibility(View.VISIBLE);
            pdfButton.setVisibility(View.VISIBLE);

        }
		
		webView.loadUrl(reportUrl);
        return parent;
    }
	
	@Override
	public void onDetach() {
		
		super.onDetach();
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		
		case R.id.button1:
			
			isPdf = true;
			startDownload(true);
			break;
			
		case R.id.button2:
			isPdf = false;
			startDownload(false);
			break;
		}
	}
		

	class ReportWebViewClient extends WebViewClient{
		WebView webView;
		ProgressBar progressBar;
		
		ReportWebViewClient(WebView webView, ProgressBar progressBar) {
			this.webView = webView;
			this.progressBar = progressBar;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			webView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			// Passing true clears the disk cache as well as memory, so the next load or refresh
			// fetches the report again.
			view.clearCache(true);
		}
		
		@Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
			// The failed page is replaced with a short error message in place of the report.
			String html = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><center>error while loading..</center>";
            webView.loadData(html, "text/html", "UTF-8");
        }


	}
	
	private void startDownload(boolean isPdf) {

		// The network check comes first, so a user who is offline is never asked for permissions.
		if (!NetworkUtils.isNetworkAvailable(getActivity()) ){
			AppUtils.showSweetDialog(getActivity(), getString(R.string.no_internet),getString(R.string.to_download_file_internet_is_required), getString(R.string.ok), null, null, null, SweetAlertDialog.ERROR_TYPE);
		}else if (hasStoragePermission()) {
			new ReportDownloadTask(isPdf).execute();
		} else {
			if(Build.VERSION.SDK_INT>=33){
				// 101 must match the case handled in onRequestPermissionsResult, or the download
				// would not resume after the user answers.
				ActivityCompat.requestPermissions(getActivity(), MEDIA_PERMISSIONS, 101);
			}else{
				ActivityCompat.requestPermissions(getActivity(), STORAGE_PERMISSIONS, 101);
			}
		}
	}

	private void showError(String errorMessage) {

		// This only changes the dialog that is already open in place; if there is none, the error
		// is not shown.
		if (alertDialog != null) {
			alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
			alertDialog.setContentText(errorMessage);
			alertDialog.setTitleText("Error");
		}
	}

	private boolean openFile(File file, boolean isPdf) {

		// Returns false only when AppUtils.openFile throws, after showing the error text.
		boolean fileOpened = true;
		try {
			AppUtils.openFile(getActivity(), file);
		} catch (Exception e) {
			showError("File could not be opened.Install some file viewer from play store.");
			fileOpened = false;
        }
		return fileOpened;

	}

	/**
	 * Called from ReportDownloadTask off the main thread; returns null when the connection fails
	 * or the report cannot be fully written.
	 */
	public File downloadReport(boolean isPdf) {
		File myFile = null;
		try {

			URL url = null;
			if(isPdf){
				// Missing area ids become 0 here. The Excel URL sends only the markaz id.
				url = new URL(Constants.REPORTS_URL + "sifapp/SIF/DownloadPDF?QuarterID=1&disID="+SharedPrefs.getInt("districts", 0)+
						"&tehID="+SharedPrefs.getInt("tehsils", 0)+"&markazID="+SharedPrefs.getInt("markazes", 0));
			}else{
				url = new URL(Constants.REPORTS_URL + "sifapp/SIF/DownloadExcel?QuarterID=1"+"&markazID="+SharedPrefs.getInt("markazes", 0));
			}

			InputStream fis = url.openStream();
			DataInputStream dis = new DataInputStream(fis);
			byte[] buffer = new byte[1024];
			int length;
			FileOutputStream fos = null;
			try {

			if(isPdf){
				// The name is fixed for each format, so each download overwrites the previous file
				// of that type.
				fileName ="SIF_Report.pdf";
				myFile = new File(AppUtils.getOrCreateDownloadDir(getActivity()) + "/" + fileName);
			}else{
				fileName ="SIF_Report.xls";
				myFile = new File(AppUtils.getOrCreateDownloadDir(getActivity()) + "/" + fileName);
			}


			fos = new FileOutputStream(myFile);
			// The copy goes in 1024-byte chunks until read returns -1 at the end of the stream.
			while ((length = dis.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
				
			}

			} finally {
				// The input is closed first, and the nested finally still closes the output if
				// that close throws.
				try {
					dis.close();
				} finally {
					if (fos != null) fos.close();
				}
			}

			return myFile;
		} catch (MalformedURLException mue) {
			Log.e("SYNC getUpdate", "malformed url error", mue);
			mue.printStackTrace();
		} catch (IOException ioe) {
			Log.e("SYNC getUpdate", "io error", ioe);
			ioe.printStackTrace();
			// An I/O failure after the file was created still returns null instead of a
			// part-written file.
			myFile = null;
		} catch (SecurityException se) {
			Log.e("SYNC getUpdate", "security error", se);
			se.printStackTrace();
		}

		return myFile;

	}

	public boolean hasStoragePermission() {
		// Below Marshmallow, permissions are granted at install time, so no runtime check is
		// needed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return true;
		if(Build.VERSION.SDK_INT>=33){

			return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
		}else{

			return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 101: {

				// The permissions are checked again instead of reading grantResults, so the
				// download only starts once every needed permission is granted.
				if (!hasStoragePermission()) {
                    AppUtils.showSweetDialog(getActivity(), "Pdf cannot be generated as you have denied required permissions",
                            "Error", getString(R.string.ok), null, null, null, SweetAlertDialog.WARNING_TYPE);
					
				} else {
					new ReportDownloadTask(isPdf).execute();
				}

			return;
		}

		}
	}

	private class ReportDownloadTask extends AsyncTask<Void, Void, Void> {

		File file;
		boolean isPdf;

		public ReportDownloadTask(boolean isPdf) {
			this.isPdf = isPdf;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// This runs on the main thread before doInBackground, so the progress dialog is up
			// before the network call starts.
			showProgress(getString(R.string.downloading));
		}

		@Override
		protected Void doInBackground(Void... params) {

			// This runs off the main thread. file is null if the download failed.
			file = downloadReport(isPdf);
			return null;
		}

		protected void finishDownload(Void param) {

			super.onPostExecute(param);
			// The dialog is dismissed before the viewer is launched, and openFile reports any
			// failure to open the file.
			hideProgressDialog();
			openFile(file, isPdf);
		}

		@Override
		protected void onPostExecute(Void param) {

			// The post-download work is handed to finishDownload, which hides the dialog and opens
			// the file.
			finishDownload(param);
		}
	}
}
