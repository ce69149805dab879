/*
 * Shows the leave applications of the officer whose id is stored in preferences, with a
 * tap-to-open detail dialog and a button that hands off to the parent activity's apply form.
 * onCreateView inflates and binds the views. onActivityCreated attaches an adapter over the shared
 * leaves list and starts the first fetch, and onNetworkResponse later refills that same list in
 * place and notifies the adapter. One loadingDialog field is shared by showLoading and
 * dismissLoading, so at most one spinner is tracked at a time. Both click handlers use a
 * one-second debounce stamp in ActivityRegistry, which other screens also update.
 */
package pk.gov.valletia.cis.hrintegration.fragments;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.melnotec.adapters.LeaveListAdapter;
import app.prefs.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.ApiClient;
import network.NetworkCallback;

import pk.gov.valletia.cis.hrintegration.activities.LeaveDashboardActivity;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.models.melnotec.leaves.LeaveData;
import pk.gov.valletia.cis.models.melnotec.leaves.LeaveListResponse;
import pk.gov.valletia.cis.R;

public class MyLeavesFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, NetworkCallback {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.pleaseAddBtn)
    LinearLayout pleaseAddBtn;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.addBtn2)
    TextView addBtn;
    @BindView(R.id.search)
    EditText search;
    private LeaveListAdapter adapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled, never replaced, so the
     * adapter always sees the current rows.
     */
    private ArrayList leaves = new ArrayList<>();
    /**
     * Content view of the most recently built detail dialog; showLeaveDetail reads its text views
     * right after createDetailDialog sets it.
     */
    private View dialogView;
    /**
     * Null whenever no spinner is tracked; showLoading and dismissLoading keep to this.
     */
    private SweetAlertDialog loadingDialog = null;
    private SweetAlertDialog detailDialog;

    /**
     * Builds a new dialog around a newly inflated layout on every call and overwrites both fields.
     * The default confirm button is hidden, so the layout's own OK button is what dismisses it.
     */
    private void createDetailDialog() {
        dialogView = View.inflate(getActivity(), R.layout.dialog_leave_detail, null);
        detailDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        detailDialog.setCustomView(dialogView);
        detailDialog.hideConfirmButton();
        Button okButton = dialogView.findViewById(R.id.okButton);//ok
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailDialog.dismiss();
            }
        });

    }

    /**
     * Fills a freshly built dialog from one LeaveData. The four dates pass through
     * AppUtils.formatDateShort; type name, day count, purpose and status are shown as returned.
     */
    private void showLeaveDetail(LeaveData leaveDetail) {
        createDetailDialog();
        TextView leaveTypeTV = dialogView.findViewById(R.id.leaveTypeTV);
        TextView fromTV = dialogView.findViewById(R.id.fromTV);
        TextView toTV = dialogView.findViewById(R.id.toTV);
        TextView daysTV = dialogView.findViewById(R.id.daysTV);
        TextView purposeTV = dialogView.findViewById(R.id.purposeTV);
        TextView reportBackOnTV = dialogView.findViewById(R.id.reportBackOnTV);
        TextView submissionOnTV = dialogView.findViewById(R.id.submissionOnTV);
        TextView statusTV = dialogView.findViewById(R.id.statusTV);
        leaveTypeTV.setText(leaveDetail.getLeaveTypeName());
        fromTV.setText(AppUtils.formatDateShort(leaveDetail.getLeaveFrom()));
        toTV.setText(AppUtils.formatDateShort(leaveDetail.getLeaveTo()));
        daysTV.setText(leaveDetail.getNoOfDays());
        purposeTV.setText(leaveDetail.getLeavePurpose());
        reportBackOnTV.setText(AppUtils.formatDateShort(leaveDetail.getReportBack()));
        submissionOnTV.setText(AppUtils.formatDateShort(leaveDetail.getSubmissionDate()));
        statusTV.setText(leaveDetail.getStatus());

        detailDialog.show();
    }

    /***
     * <p>
     * Dismisses the loading dialog pop up from UI.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    /**
     * Shows the spinner, then requests the leave list with the stored officer id under the key
     * officerid. The result arrives later in onNetworkResponse and is handled in its
     * api/leave_list case.
     */
    public void loadLeaves() {
        showLoading("Leaves loading...");
        Map<String, String> params = new HashMap<>();
        params.put("officerid", DialogHelper.getValue(getContext(), getString(R.string.officer_id_key)));
        ApiClient.getInstance(getContext()).fetchLeaveList(params, this);
    }

    /***
     * <p>
     * Shows the loading dialog pop up while performing network call.
     *
     * @param msg dialog title
     */
    public void showLoading(String msg) {
        // Dismissing first means two calls in a row never leave an earlier spinner on screen with
        // no field pointing at it.
        dismissLoading();
        loadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        // Not cancelable, so the spinner stays up until onNetworkResponse dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setTitleText(msg);
        loadingDialog.hideConfirmButton();
        loadingDialog.setContentText(getActivity().getString(R.string.please_wait_text));
        loadingDialog.show();
    }

    @Override
    public void onNetworkResponse(boolean status, String message, String responseForRequest, Object body) {
        // The spinner is cleared first on every response, whatever its status or tag.
        dismissLoading();
        Log.e(this.getClass().getName(), "onNetworkResponse");
        Log.e(this.getClass().getName(), "onNetworkResponse status= " + status);
        Log.e(this.getClass().getName(), "onNetworkResponse message= " + message);
        Log.e(this.getClass().getName(), "onNetworkResponse responseForRequest= " + responseForRequest);
        if (body != null) {
            Log.e(this.getClass().getName(), "onNetworkResponse body.toString() = " + body.toString());
        }
        // Failed calls and unmatched tags are only logged, and the list keeps its previous rows.
        if (status) {
            switch (responseForRequest) {
                case "api/leave_list":
                    try {
                        // A body of another type, or a null body, makes this block throw. The
                        // catch swallows the exception, so the list stays unchanged.
                        LeaveListResponse leaveListResponse = (LeaveListResponse) body;
                        // Only status 1 counts as success; any other status changes nothing.
                        if (leaveListResponse.getStatus() == 1) {
                            String json = AppUtils.toJson(leaveListResponse);
                            Log.e(this.getClass().getName(), "onNetworkResponse hrmis_leave_list_response = " + json);
                            // The whole response is saved as JSON in preferences under the leave
                            // list cache key before the rows are replaced.
                            DialogHelper.putValue(getContext(), getString(R.string.pref_leave_list_cache), json);
                            leaves.clear();
                            // Null data leaves the list empty instead of failing.
                            if (leaveListResponse.getData() != null) {
                                leaves.addAll(leaveListResponse.getData());
                            }
                            adapter.notifyDataSetChanged();
                            // With at least one row the header shows and the empty-state prompt
                            // hides; with zero rows, for example when data was null, it is the
                            // reverse.
                            if (leaves.size() > 0) {
                                pleaseAddBtn.setVisibility(View.GONE);
                                header.setVisibility(View.VISIBLE);
                            } else {
                                pleaseAddBtn.setVisibility(View.VISIBLE);
                                header.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before loadLeaves runs, because onNetworkResponse calls
        // notifyDataSetChanged on it.
        adapter = new LeaveListAdapter(getActivity(), leaves);
        list.setAdapter(adapter);
        Utile.hideKeyboard(search, getActivity());
        addBtn.setOnClickListener(this);
        list.setOnItemClickListener(this);
        loadLeaves();

    }

    @Override
    public void onClick(View view) {
        // A tap within 1000 ms of the last accepted tap on any screen that shares
        // ActivityRegistry.lastActiveTime is ignored. For example, a tap at 5400 ms after one
        // accepted at 5000 ms gives 400 < 1000 and returns here.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // The host activity must be a LeaveDashboardActivity for this cast to succeed. This
        // listener is set only on addBtn.
        LeaveDashboardActivity parentActivity = (LeaveDashboardActivity) getActivity();
        parentActivity.showLeaveApplyForm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_my_leaves, container, false);
        ButterKnife.bind(this, fragmentView);
        // The header stays hidden until a successful fetch returns at least one row.
        header.setVisibility(View.GONE);
        return fragmentView;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        // position indexes the same leaves list the adapter displays, so it maps straight to that
        // row's LeaveData.
        LeaveData leaveDetail = (LeaveData) this.leaves.get(position);
        showLeaveDetail(leaveDetail);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A raised sessionActive flag makes this resume reload the list once. The flag is then
        // lowered, so later resumes skip the reload, and the leaves_refreshed boolean is saved as
        // true.
        if (ActivityRegistry.sessionActive) {
            loadLeaves();
            ActivityRegistry.sessionActive = false;
            DialogHelper.saveBoolean(getActivity(), getString(R.string.leaves_refreshed), true);
        }
    }
}
