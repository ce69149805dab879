/*
 * Lists stored ClassComplaintUnsent records and resubmits one when the adapter reports a status
 * change through StatusListener. onCreate initialises AppContext and the Sugar database before
 * setupRecyclerView reads all records. onStatusChanged passes the row position to
 * updateComplaintStatus, which posts that record and deletes it on a success status. The request
 * queue is created on first use and is stopped and cleared in onDestroy.
 */
package pk.gov.valletia.cis.schooleducationresolver;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pk.gov.valletia.cis.R;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppConfig;
import app.util.AppContext;

import adapters.UnsentAdapter;

import app.dialogs.AlertDialogHelper;

import pk.gov.valletia.cis.schooleducationresolver.databseModels.ClassComplaintUnsent;

import listeners.StatusListener;

public class UnsentListActivity extends Activity implements StatusListener {
    private RecyclerView recyclerView;
    private UnsentAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Row positions reported by the adapter are used directly as indexes into this list.
     */
    List<ClassComplaintUnsent> complaints;
    SweetAlertDialog progressDialog;
    /**
     * Created lazily in updateComplaintStatus; onDestroy stops it and sets it back to null.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any request, since updateComplaintStatus builds its dialogs and queue on
        // AppContext.getInstance().context.
        AppContext.initialize(this);
        setContentView(R.layout.activity_unsent_list);
        // Must precede the SugarRecord.listAll call in setupRecyclerView.
        SugarContext.init(UnsentListActivity.this);
        ButterKnife.bind(this);
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        complaints = SugarRecord.listAll(ClassComplaintUnsent.class);
        if (complaints != null) {
            adapter = new UnsentAdapter(complaints);
        }
        // Registers this activity so row actions arrive in onStatusChanged.
        adapter.setStatusListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Unlike SplashScreen.submitUnsent, status and message are read from the top level of the
     * response and not under "data". The comparison trims and ignores case. Success deletes the
     * record and finishes the activity on confirm; any other status leaves the record stored and
     * the screen open.
     */
    public void updateComplaintStatus(final int position) {

        progressDialog = new SweetAlertDialog(AppContext.getInstance().context, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("Updating Complaint Status...");
        progressDialog.setCancelable(false);
        progressDialog.show();


        String url = AppConfig.sessionKey;
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            public void onResponse(String response) {

                Log.e("submit response", response);
                progressDialog.dismiss();
                try {
                    JSONObject respObject = new JSONObject(response);
                    String status = "", message = "";

                    if (respObject.has("status")) {
                        status = respObject.getString("status");
                    }
                    if (respObject.has("message")) {
                        message = respObject.getString("message");
                    }

                    if (status.toLowerCase().trim().equals("success")) {
                        // Only the stored row is deleted; the list and adapter keep the entry
                        // until the activity finishes on confirm.
                        complaints.get(position).delete();
                        AlertDialogHelper.getInstance().show(AppContext.getInstance().context, "Complaint Status Submitted.", message, new AlertDialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                finish();

                            }
                        }, false);
                    } else {
                        // No listener is passed, so the error dialog closes without finishing and
                        // the user can retry.
                        AlertDialogHelper.getInstance().show(AppContext.getInstance().context, "ERROR", message, null, false);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    AlertDialogHelper.getInstance().show(AppContext.getInstance().context, "Server Error", "Invalid response from Server. Please contact admin.", null, false);
                }
            }
        }, new Response.ErrorListener() {

            // Auth and parse errors and unclassified errors show the invalid-response text, while
            // network, timeout and no-connection errors show a connection message; every branch
            // finishes on confirm.
            public void onErrorResponse(VolleyError error) {
                String msg = error.getMessage();
                progressDialog.dismiss();
                try {
                    if (error instanceof AuthFailureError || error instanceof ParseError) {

                        AlertDialogHelper.getInstance().show(AppContext.getInstance().context, "Server Error", "Invalid response from Server. Please contact admin.", new AlertDialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        }, false);
                    } else if (error instanceof NetworkError || error instanceof TimeoutError || error instanceof NoConnectionError) {

                        AlertDialogHelper.getInstance().show(AppContext.getInstance().context, "Connection Error", "No internet connection.", new AlertDialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        }, false);
                    } else {
                        AlertDialogHelper.getInstance().show(AppContext.getInstance().context, "Server Error", "Invalid response from Server. Please contact admin.", new AlertDialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        }, false);
                    }
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }) {


            // The common parameter map is passed to the record's getJSON before it is returned as
            // the POST body.
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = AppConfig.getCommonHeaders();
                complaints.get(position).getJSON(params);
                return params;
            }

        };

        // 50 s timeout with Volley's default retry count of one, so unlike SplashScreen a
        // timed-out POST may be sent a second time.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AppContext.getInstance().context);
        }
        requestQueue.add(strReq);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Row action from the adapter; position indexes complaints.
     */
    @Override
    public void onStatusChanged(int position) {
        updateComplaintStatus(position);
    }
}
