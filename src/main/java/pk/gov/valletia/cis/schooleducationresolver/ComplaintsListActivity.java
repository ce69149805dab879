/*
 * Shows the complaints list and pages it from a server by status filter. initViews loads the
 * statuses with filter_status = 1 into a multi-select spinner and any locally stored complaints
 * into the RecyclerView. Choosing statuses, pulling to refresh, resuming with network, or tapping
 * load-more all call fetchComplaints. That method POSTs the user name, StartRowIndex and
 * comma-joined status ids, reads total_Rows, and passes the data object to ComplaintsParser, whose
 * outcome arrives through responseListener. The complaint list and the current status query live
 * on the AppContext singleton, which other screens also write, while startRowIndex and totalRows
 * drive paging and the load-more button.
 */
package pk.gov.valletia.cis.schooleducationresolver;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pk.gov.valletia.cis.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import adapters.ComplaintsAdapter;
import api.ApiListener;
import api.ApiResult;
import app.util.AppConfig;
import app.util.AppContext;
import app.dialogs.AlertDialogHelper;
import parsers.ComplaintsParser;

import pk.gov.valletia.cis.schooleducationresolver.databseModels.Complaints;
import pk.gov.valletia.cis.schooleducationresolver.databseModels.Status;
import pk.gov.valletia.cis.schooleducationresolver.view.MultiSelectionSpinner;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

/**
 * Implements the spinner's listener so chosen indices arrive in selectedIndices; the other two
 * callbacks are empty.
 */
public class ComplaintsListActivity extends BaseActivity implements MultiSelectionSpinner.SelectionListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btn_load_more)
    Button btn_load_more;
    /**
     * Replaced on each fetchComplaints call; both Volley callbacks dismiss whatever dialog this
     * field holds when they run.
     */
    SweetAlertDialog progressDialog;
    /**
     * Created on the first fetch and then reused; stopped in onDestroy.
     */
    com.android.volley.RequestQueue requestQueue;
    /**
     * Status rows with filter_status = 1, in query order. statusNames holds their names at the
     * same positions, so one spinner index addresses both lists.
     */
    List statuses;
    ArrayList statusNames;
    private RecyclerView recyclerView;
    private ComplaintsAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * 1-based index of the first row the next request asks for. It becomes the held count + 1
     * after each display and is reset to 1 when the filter or refresh restarts paging.
     */
    int startRowIndex = 1;
    /**
     * Total reported by the server for the current filter; it stays -1 until a response arrives,
     * and loadMoreClicked treats that as unknown.
     */
    int totalRows = -1;
    /**
     * Compared with AppContext's lastQuery in onRefresh, selectedIndices and onResume; a match
     * skips the fetch.
     */
    String lastStatuses = "";

    @Override
    public boolean usesGridMenu() {
        return true;
    }

    /**
     * Builds a new adapter over the whole list each time instead of appending. startRowIndex then
     * moves past it: 20 held items make the next request start at row 21.
     */
    private void showComplaints(List<Complaints> complaintsList, boolean toAlwaysScrollUpwards) {
        adapter = new ComplaintsAdapter(complaintsList);
        recyclerView.setAdapter(adapter);
        startRowIndex = complaintsList.size() + 1;
        updateLoadMoreButton(toAlwaysScrollUpwards);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView and screenType are both set before super.onCreate, so they are already in
        // place while BaseActivity.onCreate runs.
        setContentView(R.layout.activity_activity_complaints_list);
        screenType = Constants.ReportType.values()[3];
        super.onCreate(savedInstanceState);
        // The order below matters: Sugar must be initialised before initViews queries it, and
        // ButterKnife must bind swipeRefreshLayout and btn_load_more before initViews or
        // showComplaints touch them.
        AppContext.initialize(this);
        com.orm.SugarContext.init(this);
        ButterKnife.bind(this);
        initViews();
    }

    public void initViews() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);
        String[] filter = {"1"};
        // Keeps only statuses whose filter_status column is 1; the query argument is bound as a
        // string.
        statuses = com.orm.SugarRecord.find(Status.class, "filter_status = ?", filter);
        statusNames = new ArrayList();
        // Names are added in the same order as statuses, so selectedIndices can map a spinner
        // index back to its Status.
        for (int i = 0; i < statuses.size(); i++) {
            statusNames.add(((Status) statuses.get(i)).status);
        }
        MultiSelectionSpinner mySpinner = findViewById(R.id.mySpinner);
        mySpinner.setItems(statusNames);
        mySpinner.setListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(ComplaintsListActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Replaces the shared list with every complaint stored locally, so the screen can show
        // cached rows before any request; an empty table skips showComplaints.
        AppContext.getInstance().complaints = com.orm.SugarRecord.listAll(Complaints.class);
        if ((AppContext.getInstance().complaints != null) && (AppContext.getInstance().complaints.size() > 0)) {
            showComplaints(AppContext.getInstance().complaints, false);
        }
        swipeRefreshLayout.setColorSchemeColors(new int[]{getResources().getColor(R.color.colorPrimary)});

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If no status query is set, or it equals lastStatuses, there is nothing to
                // refresh and only the spinner stops. Otherwise paging restarts at row 1 with an
                // emptied shared list.
                if (AppContext.getInstance().lastQuery.equals("") || AppContext.getInstance().lastQuery.equals(lastStatuses)) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                } else {
                    startRowIndex = 1;
                    AppContext.getInstance().resetComplaints();
                    fetchComplaints();
                }

            }
        });
    }

    @OnClick(R.id.btn_load_more)
    public void loadMoreClicked() {
        // A null list or a totalRows of -1 or 0 always fetches. Otherwise it fetches only while
        // fewer rows are held than the server reported: 40 of 45 fetches, while 45 of 45 shows the
        // No More Data alert.
        if (AppContext.getInstance().complaints == null || totalRows <= 0) {
            fetchComplaints();
        } else {
            if (AppContext.getInstance().complaints.size() < totalRows) {
                fetchComplaints();
            } else {
                AlertDialogHelper.getInstance().show(AppContext.getInstance().context, "No More Data", "There is no more data to load.", null, false);
            }
        }
    }


    public void fetchComplaints() {
        // This non-cancelable dialog has no confirm button, so it blocks input until a Volley
        // callback dismisses it.
        progressDialog = new SweetAlertDialog(AppContext.getInstance().context, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("Updating complaints...");
        progressDialog.setCancelable(false);
        progressDialog.hideConfirmButton();
        progressDialog.show();
        // Locale.ENGLISH keeps any number formatted into the URL in ASCII digits on every device
        // locale; the role id fills the template's placeholder.
        String url = String.format(Locale.ENGLISH, AppConfig.complaintsUrl, AppContext.getInstance().preferences.getRoleId());
        Request complaintsRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener() {
                    // Runs on the main thread. The dialog and the refresh spinner are closed
                    // before parsing, whatever the parse outcome.
                    public void handleResponse(String response) {
                        Log.e("data response", response);
                        progressDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        try {
                            // Expects a top-level data object that holds total_Rows; a non-JSON
                            // body or a missing key throws into the catch below.
                            JSONObject responseData = new JSONObject(response);
                            JSONObject data = responseData.getJSONObject("data");
                            // totalRows is read before parsing. Parse failures are logged and reported,
                            // after the progress dialog and spinner have already been closed.
                            totalRows = data.getInt("total_Rows");
                            // ComplaintsParser reports back through responseListener, which
                            // redraws the list on success.
                            ComplaintsParser parser = new ComplaintsParser(responseListener, data);
                            parser.parse();

                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialogHelper.getInstance().show(AppContext.getInstance().context, "Server Error", "Invalid response from Server. Please contact admin.", null, false);
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                String message = error.getMessage();
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                try {
                    // Auth and parse failures, and any error type not listed, get the server-error
                    // alert. Network, timeout and no-connection errors get the connection alert.
                    // The empty click listeners only let the alert close.
                    if (error instanceof com.android.volley.AuthFailureError || error instanceof com.android.volley.ParseError) {
                        AlertDialogHelper.getInstance().show(AppContext.getInstance().context, "Server Error", "Invalid response from Server. Please contact admin.", new AlertDialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, false);
                    } else if (error instanceof NetworkError || error instanceof TimeoutError || error instanceof NoConnectionError) {
                        AlertDialogHelper.getInstance().show(AppContext.getInstance().context, "Connection Error", "No internet connection.", new AlertDialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, false);
                    } else {
                        AlertDialogHelper.getInstance().show(AppContext.getInstance().context, "Server Error", "Invalid response from Server. Please contact admin.", new AlertDialogHelper.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, false);
                    }
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = AppConfig.getCommonHeaders();
                // If reading the preferences throws, the error is logged and the request goes out
                // with whatever fields were added before the failure.
                try {
                    params.put("UserName", AppContext.getInstance().preferences.getUserName());
                    params.put("StartRowIndex", "" + startRowIndex);
                    params.put("Statuses", AppContext.getInstance().lastQuery);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }
        };
        // 30 s timeout and one retry. Volley grows the retry's timeout by 30 s × 1.0, so the
        // second attempt waits 60 s.
        complaintsRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1.0f));
        // The queue is created lazily once and reused by later fetches.
        if (requestQueue == null) {
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(AppContext.getInstance().context);
        }
        requestQueue.add(complaintsRequest);
    }

    /*
    *  Complaints Api Listener
    * */
    private ApiListener responseListener = new ApiListener() {

        // On success the whole shared list is redrawn, and an empty result also gets an alert. On
        // failure the parser's message is shown, and confirming it closes the screen.
        @Override
        public void onResult(boolean success, String message) {
            if (success) {
                showComplaints(AppContext.getInstance().complaints, false);
                if (AppContext.getInstance().complaints.size() <= 0) {
                    AlertDialogHelper.getInstance().show(AppContext.getInstance().context, "No Complaints", "There are no complaints for selected status list", null, false);
                }
            } else {
                new SweetAlertDialog(AppContext.getInstance().context, SweetAlertDialog.ERROR_TYPE).setTitleText("Server Error")
                        .setContentText(message).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        ComplaintsListActivity.this.finish();
                    }
                }).show();
            }
        }

        @Override
        public void onConnectionError(boolean connectionError) {
            new SweetAlertDialog(AppContext.getInstance().context, SweetAlertDialog.ERROR_TYPE).setTitleText("Connection Error")
                    .setContentText("Please Check Your Internet Settings and Try Again").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                    ComplaintsListActivity.this.finish();
                }
            })
                    .show();

        }

        @Override
        public void onInvalidResponse(ApiResult response) {
            // A null result is replaced with code 0 and a default message; the dialog shows fixed
            // text either way and closes the screen on confirm.
            if (response == null) {
                // ON ERROR
                response = new ApiResult();
                response.code = 0;
                response.message = "Server Error. Please Try Again Later";
            }
            new SweetAlertDialog(AppContext.getInstance().context, SweetAlertDialog.ERROR_TYPE).setTitleText("Server Error")
                    .setContentText("Invalid response from Server. Please contact admin.").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                    ComplaintsListActivity.this.finish();
                }
            })
                    .show();
        }
    };

    /**
     * Only index-based selection is used; this callback and selectedItems are empty.
     */
    @Override
    public void selectedStrings(List strings) {

    }

    @Override
    public void selectedIndices(List indices) {
        // Every selection restarts paging at row 1 and clears the query first, so an empty
        // selection leaves no query for refresh or resume to use.
        startRowIndex = 1;
        AppContext.getInstance().lastQuery = "";
        if ((indices != null) && (indices.size() > 0)) {
            if (AppContext.getInstance().complaints != null) {
                AppContext.getInstance().complaints.clear();
            }
            for (int i = 0; i < indices.size(); i++) {
                // Each chosen index finds its Status through the list parallel to the spinner
                // items and appends its statusID plus a comma, so ids 4 and 7 give "4,7,".
                AppContext.getInstance().lastQuery += ((Status) statuses.get((Integer) indices.get(i))).statusID + ",";
            }
            // The comparison sees the string with its trailing comma. When it passes, the last
            // character is cut, so "4,7," becomes "4,7" before the fetch.
            if (AppContext.getInstance().lastQuery.equals("") || AppContext.getInstance().lastQuery.equals(lastStatuses)) {
                return;
            } else {
                AppContext.getInstance().lastQuery = AppContext.getInstance().lastQuery.substring(0, AppContext.getInstance().lastQuery.length() - 1);
            }
            // The shared list is reset so that rows from the previous filter are not mixed into
            // the new first page.
            AppContext.getInstance().resetComplaints();
            fetchComplaints();
        } else {
            AlertDialogHelper.getInstance().show(AppContext.getInstance().context, getString(R.string.order), "Please select atleast one status to get complaints", null, false);
        }
    }

    @Override
    public void selectedItems(List items) {

    }

    /**
     * The first check hides the button only when totalRows is 0. When false is passed, the second
     * check decides: it hides the button once held rows equal totalRows (45 of 45) and shows it
     * while totalRows is -1 or rows remain.
     */
    public void updateLoadMoreButton(boolean toAlwaysScrollUpwards) {
        if (totalRows == 0) {
            btn_load_more.setVisibility(View.GONE);
        } else {
            btn_load_more.setVisibility(View.VISIBLE);
        }
        if (!toAlwaysScrollUpwards) {
            if (AppContext.getInstance().complaints.size() == totalRows || totalRows == 0) {
                btn_load_more.setVisibility(View.GONE);
            } else {
                btn_load_more.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the shared list so the next screen does not see this filter's rows, then closes.
        AppContext.getInstance().resetComplaints();
        finish();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        AppContext.initialize(this);
        // Only with network: the shared list is reset on every such resume, and a refetch from row
        // 1 happens only when a status query is set and differs from lastStatuses.
        if (AppContext.getInstance().isNetworkAvailable()) {
            AppContext.getInstance().resetComplaints();
            if (!AppContext.getInstance().lastQuery.equals("") && !AppContext.getInstance().lastQuery.equals(lastStatuses)) {
                startRowIndex = 1;
                fetchComplaints();
            }
        }
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting are not sent after
        // the activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
