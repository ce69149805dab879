/*
 * Decides where the app goes at launch. onCreate binds the layout and opens the Sugar database and
 * the preference session, then calls checkPermissions. Once every permission is granted, or on
 * devices below Android M, checkUnsentData runs. Stored ClassComplaintUnsent records are posted
 * one at a time by submitUnsent; each success deletes its record and advances unsentIndex, and
 * route() runs when the list ends or any request fails. route() starts a one-second delay for a
 * logged-in session, posts a sync request whose parsed result arrives through responseListener,
 * shows a no-internet dialog, or opens ComplaintsListActivity. The two request paths share
 * unsentQueue, which onDestroy stops.
 */
package pk.gov.valletia.cis.schooleducationresolver;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import pk.gov.valletia.cis.R;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.orm.SugarContext;
import com.orm.SugarRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import api.ApiListener;
import api.ApiResult;

import parsers.SyncResponseParser;

import app.dialogs.AlertDialogHelper;

import app.store.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.ImeiProvider;
import app.prefs.SharedPrefs;
import app.util.AppConfig;
import app.util.AppContext;
import app.util.PermissionHelper;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.schooleducationresolver.databseModels.ClassComplaintUnsent;

import androidx.core.app.ActivityCompat;

public class SplashScreen extends Activity {

    /**
     * Created in onCreate before checkPermissions, so route() and the sync callbacks can read it;
     * it is null until then.
     */
    PreferenceStore session = null;
    Thread splashThread = null;
    /**
     * Shown by syncComplaints and dismissed first thing in both of that request's callbacks.
     */
    SweetAlertDialog syncDialog;
    /**
     * Receives the outcome of SyncResponseParser, and a null invalid-response call when the parser
     * throws; every failure dialog here finishes the activity on confirm.
     */
    private ApiListener responseListener = new ApiListener() {
        @Override
        public void onConnectionError(boolean connectionError) {
            new SweetAlertDialog(AppContext.getInstance().context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Connection Error")
                    .setContentText("Please Check Your Internet Settings and Try Again")
                    .setConfirmClickListener(
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    finish();
                                }
                            }).show();
        }

        @Override
        public void onInvalidResponse(ApiResult apiResult) {
            // syncComplaints passes null when the parser throws, so a default result with code 0
            // replaces it before the dialog is built.
            if (apiResult == null) {
                apiResult = new ApiResult();
                apiResult.code = 0;
                apiResult.message = "Server Error. Please Try Again Later";
            }
            new SweetAlertDialog(AppContext.getInstance().context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Server Error")
                    .setContentText("Invalid response from Server. Please contact admin.")
                    .setConfirmClickListener(
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    finish();
                                }
                            }).show();
        }

        @Override
        public void onResult(boolean success, String message) {
            // Success clears the needs-sync flag before leaving the screen. Failure sets the flag
            // and shows the server's message.
            if (success) {
                session.setNeedsSync(false);

                openComplaintsList();
            } else {
                session.setNeedsSync(true);
                new SweetAlertDialog(AppContext.getInstance().context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Server Error")
                        .setContentText(message)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                finish();
                            }
                        }).show();
            }
        }
    };

    /**
     * Reached only from checkUnsentData after count() was above zero, so get(0) below has a
     * record; submitUnsent then chains the remaining records from its own success callback.
     */
    private void sendUnsentData() {

        // Resetting the index and reloading the list makes a repeated call start again from the
        // first stored record.
        unsentComplaints = null;
        unsentIndex = 0;
        unsentComplaints = SugarRecord.listAll(ClassComplaintUnsent.class);
        // This dialog is not cancelable. It stays until submitUnsent() reaches its last record,
        // gets a non-success status, gets an unreadable response or gets a network error.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.app_primary_color));
        progressDialog.setTitleText("sending unsent data...");
        progressDialog.setCancelable(false);
        progressDialog.hideConfirmButton();
        progressDialog.show();
        // Created once and shared with syncComplaints, which checks the same field before creating
        // its own.
        if (unsentQueue == null) {
            unsentQueue = Volley.newRequestQueue(AppContext.getInstance().context);
        }
        submitUnsent(unsentComplaints.get(unsentIndex));
    }

    /**
     * AppContext is initialised with this activity before any dialog or queue reads
     * AppContext.getInstance().context; both branches end in route(), directly or after the unsent
     * records are drained.
     */
    public void checkUnsentData() {
        AppContext.initialize(this);
        if (SugarRecord.count(ClassComplaintUnsent.class) > 0) {
            sendUnsentData();
        } else {
            route();
        }
    }

    /**
     * Logged in leads to the one-second delay; otherwise network leads to syncComplaints, an
     * offline session without network gets a dialog that finishes on confirm, and anything else
     * opens the complaints list.
     */
    public void route() {
        try {

            if (session.isLoggedIn()) {
                startSplashDelay();
            } else {
                if (AppContext.getInstance().isNetworkAvailable()) {
                    syncComplaints();
                } else if (session.hasOfflineSession() && !AppContext.getInstance().isNetworkAvailable()) {
                    AlertDialogHelper.getInstance().show(SplashScreen.this, "No Internet", "Please connect internet", new AlertDialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }, false);

                } else {
                    openComplaintsList();
                }
            }
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        }
    }

    /**
     * Runtime permissions apply from Android M (API 23) upward; the request uses code 0, which
     * onRequestPermissionsResult matches.
     */
    public void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 212: permissions must be requested, 213: denied, 214: granted
            int check_permissions = PermissionHelper.checkPermissions(this);
            if (check_permissions == PermissionHelper.REQUEST_PERMISSIONS) {
                // On Android 13 (TIRAMISU) and later the modern permission set is requested,
                // otherwise the legacy set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(this, PermissionHelper.modernPermissions, 0);
                } else {
                    ActivityCompat.requestPermissions(this, PermissionHelper.legacyPermissions, 0);
                }
            } else if (check_permissions == PermissionHelper.PERMISSIONS_DENIED) {
                showPermissionDenied();
            }
            // A separate if rather than else-if: only the granted case continues here, and the
            // request case waits for onRequestPermissionsResult.
            if (check_permissions == PermissionHelper.PERMISSIONS_GRANTED) {
                checkUnsentData();
            }

        } else {
            checkUnsentData();
        }
    }

    /**
     * Sleeps 1000 ms on a new thread and then calls onSplashDelayFinished on that same background
     * thread, so code added there that touches views must post to the UI thread.
     */
    public void startSplashDelay() {
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    onSplashDelayFinished();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        };

        splashThread.start();

    }

    /**
     * Confirming the dialog finishes the activity, so the app stops here until permissions are
     * granted.
     */
    public void showPermissionDenied() {
        AlertDialogHelper.getInstance().show(SplashScreen.this, "Permission Denied", "Please allow all permissions in App Settings for additional functionality.", new AlertDialogHelper.DialogClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                finish();

            }
        }, false);
    }

    /**
     * Finishing after startActivity keeps the splash screen off the back stack.
     */
    public void openComplaintsList() {
        Intent intent = new Intent(AppContext.getInstance().activity, ComplaintsListActivity.class);
        startActivity(intent);
        finish();
    }

    public void onSplashDelayFinished() {
        // Nothing is done once the splash delay has passed.
    }

    /**
     * Drain state used by sendUnsentData and submitUnsent: the loaded records, the position of the
     * record in flight, its progress dialog and the shared request queue.
     */
    List<ClassComplaintUnsent> unsentComplaints;
    int unsentIndex = 0;
    SweetAlertDialog progressDialog;
    RequestQueue unsentQueue;

    /**
     * The title shows a 1-based position; with 3 records and unsentIndex 1 it reads "sending
     * unsent data...2 of 3". Any outcome other than a success status dismisses the dialog and
     * calls route(), leaving this record and all later ones in the database.
     */
    public void submitUnsent(final ClassComplaintUnsent complaint) {
        progressDialog.setTitleText("sending unsent data..." + (unsentIndex + 1) + " of " + unsentComplaints.size());
        String url = AppConfig.sessionKey;
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            public void onResponse(String response) {
                Log.e("submit response", response);

                try {
                    JSONObject respObject = new JSONObject(response);


                    // getJSONObject throws when "data" is missing, which lands in the catch below
                    // and routes onward.
                    JSONObject dataObject = respObject.getJSONObject("data");
                    // Defaults to empty, so a missing status counts as failure; the comparison
                    // trims and ignores case, so " Success " passes.
                    String status = "";
                    if (dataObject.has("status")) {
                        status = dataObject.getString("status");
                    }


                    if (status.toLowerCase().trim().equals("success")) {
                        // The local row is deleted only after the server confirms, before the next
                        // record is sent.
                        complaint.delete();

                        ++unsentIndex;
                        if (unsentIndex < unsentComplaints.size()) {
                            submitUnsent(unsentComplaints.get(unsentIndex));
                        } else {
                            progressDialog.dismiss();
                            route();
                        }
                    } else {
                        progressDialog.dismiss();
                        route();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    route();
                }
            }
        }, new Response.ErrorListener() {

            // Any Volley error ends the drain the same way as a rejected record: dismiss and
            // route().
            public void onErrorResponse(VolleyError error) {
                String msg = error.getMessage();
                progressDialog.dismiss();
                route();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("json_data", complaint.getJSON());

                // If reading package info or the IMEI throws, the fields already put are kept and
                // the request still goes out with them.
                try {
                    PackageInfo pInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
                    String versionName = pInfo.versionName;
                    int verCode = pInfo.versionCode;
                    params.put(Constants.PARAM_VERSION_NAME, versionName);
                    params.put(Constants.PARAM_IMEI, ImeiProvider.getImei(MyApplication.getInstance()));
                    params.put(Constants.PARAM_VERSION_CODE, "" + verCode);
                    params.put(Constants.PARAM_SAVED_VALUE, SharedPrefs.getString(Constants.PREF_SAVED_VALUE, ""));
                    params.put("X-API-KEY", "YOUR_API_KEY");

                } catch (Exception je) {
                    je.printStackTrace();
                }
                return params;
            }

        };

        // 50 s timeout with no retries, so a timed-out POST is not sent to the server again.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        unsentQueue.add(strReq);
    }

    /**
     * The URL is built from AppConfig.userKey with String.format under Locale.ENGLISH, so the
     * result does not change with the device locale.
     */
    public void syncComplaints() {
        syncDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        syncDialog.setTitleText("Syncing...");
        syncDialog.setCancelable(false);
        syncDialog.hideConfirmButton();
        syncDialog.show();
        // The screen's one queue is reused and stopped in onDestroy.
        if (unsentQueue == null) {
            unsentQueue = Volley.newRequestQueue(this);
        }
        final String url = String.format(Locale.ENGLISH, AppConfig.userKey, session.getUserName());

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            public void onResponse(String response) {
                syncDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    Log.d("response list sync", "onResponse: " + json);

                    // A response without status counts as success. Only exactly "success" parses,
                    // case-sensitive unlike submitUnsent. "error" shows the server message. Any
                    // other value only leaves the dismissed progress dialog and the screen open.
                    String status = "success";
                    if (json.has("status"))
                        status = json.getString("status");
                    if (status.equals("success")) {
                        try {
                            // The parser reports through responseListener. Exceptions it throws
                            // are logged and reported as an invalid response.
                            new SyncResponseParser(responseListener, json).parse();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            responseListener.onInvalidResponse(null);
                        }
                    } else if (status.equals("error")) {

                        String error = "";
                        if (json.has("message"))
                            error = json.getString("message");
                        new SweetAlertDialog(AppContext.getInstance().context, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Authentication Error")
                                .setContentText(error)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    // This confirm only dismisses the dialog and does not finish,
                                    // so the splash screen stays visible.
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            // Network, timeout and no-connection errors are labelled Connection Error, anything
            // else Server Error; both finish the activity on confirm.
            public void onErrorResponse(VolleyError error) {
                String msg = "";
                Log.e("LOG", error.toString());
                syncDialog.dismiss();
                if (error instanceof NetworkError || error instanceof TimeoutError || error instanceof NoConnectionError) {
                    msg = "Connection Error";
                } else {
                    msg = "Server Error";
                }
                AlertDialogHelper.getInstance().show(AppContext.getInstance().context, "Server Error", msg, new AlertDialogHelper.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }, false);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The body is AppConfig's common parameters plus userName.
                Map<String, String> params = AppConfig.getCommonHeaders();
                try {
                    params.put("userName", session.getUserName());

                } catch (Exception je) {
                    je.printStackTrace();
                }
                return params;
            }
        };
        // 60 s timeout with no retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        unsentQueue.add(strReq);
    }

    /**
     * SugarContext.init must run before checkUnsentData's SugarRecord calls, and session must
     * exist before route() reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        SugarContext.init(this);
        ButterKnife.bind(this);
        session = new PreferenceStore(this);

        checkPermissions();
    }

    /**
     * Stops the shared queue's dispatchers when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (unsentQueue != null) {
            unsentQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Handles request code 0 from checkPermissions(). A full grant continues with
     * checkUnsentData().
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // An empty result array, which Android delivers when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0) {
                boolean allAllowed = true;
                // A single non-granted entry is enough to block; for example two grants and one
                // denial show the dialog.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allAllowed = false;
                        break;
                    }
                }

                if (allAllowed) {
                    checkUnsentData();
                } else {
                    AlertDialogHelper.getInstance().show(this, "Permission Denied", "Allow all permissions to proceed.", new AlertDialogHelper.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();

                        }
                    }, false);
                }
            } else {
                AlertDialogHelper.getInstance().show(this, "Permission Denied", "Allow all permissions to proceed.", new AlertDialogHelper.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();

                    }
                }, false);
            }
        }
    }
}
