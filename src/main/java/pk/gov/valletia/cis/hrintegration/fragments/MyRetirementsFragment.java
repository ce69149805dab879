/*
 * Shows the signed-in officer's retirement cases as a list and opens a detail dialog for a tapped
 * case. onCreateView binds the views, and onActivityCreated wires a RetirementCardAdapter over the
 * retirements list before starting the first load. Both loads put up a blocking progress dialog
 * and pass this fragment as the NetworkCallback. onNetworkResponse closes that dialog and routes
 * on the request path: the list branch refills retirements and toggles the empty and header views,
 * and the detail branch builds a fresh dialog. The add button and list taps share a one-second
 * debounce timestamp in ActivityRegistry.
 */
package pk.gov.valletia.cis.hrintegration.fragments;

import androidx.core.view.ViewCompat;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.melnotec.adapters.AttachmentAdapter;
import app.melnotec.adapters.LedgerAdapter;
import app.melnotec.adapters.RetirementCardAdapter;
import app.prefs.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ApiClient;
import network.NetworkCallback;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.hrintegration.activities.RetirementDashboardActivity;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.models.melnotec.retirement.RetirementData;
import pk.gov.valletia.cis.models.melnotec.retirement.RetirementDetail;
import pk.gov.valletia.cis.models.melnotec.retirement.RetirementDetailData;
import pk.gov.valletia.cis.models.melnotec.retirement.RetirementDetailResponse;
import pk.gov.valletia.cis.models.melnotec.retirement.RetirementListResponse;

public class MyRetirementsFragment extends Fragment implements View.OnClickListener, NetworkCallback, AdapterView.OnItemClickListener
{
    /**
     * Backing list shared by reference with the adapter, so onNetworkResponse refills it in place
     * and only notifies; onItemClick casts its elements to RetirementData.
     */
    private ArrayList retirements = new ArrayList();
    private RetirementCardAdapter adapter;
    /**
     * Null whenever no progress dialog is open; showLoading and dismissLoading keep at most one
     * open.
     */
    private SweetAlertDialog loadingDialog = null;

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
    /**
     * Rebuilt on every showDetail call, with detailView holding the inflated layout whose children
     * showDetail fills.
     */
    private SweetAlertDialog detailDialog;
    private View detailView;
    /**
     * The confirm button is hidden, so the layout's own close button is the control that dismisses
     * this dialog.
     */
    private void createDetailDialog() {
        detailView = View.inflate(getActivity(), R.layout.retirement_detail, null);

        detailDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        detailDialog.setCustomView(detailView);

        detailDialog.hideConfirmButton();

        Button close = detailView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                detailDialog.dismiss();
            }
        });
    }
    /**
     * Each call builds a new adapter over the given list, and nested scrolling is turned off so
     * the recycler scrolls with the dialog content. setupLedger below does the same for ledger
     * rows.
     */
    void setupAttachments(RecyclerView recycler, List list) {
        AttachmentAdapter adapter = new AttachmentAdapter(getActivity(), list);
        recycler.setAdapter(adapter);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
    void setupLedger(RecyclerView recycler, List list) {
        LedgerAdapter adapter = new LedgerAdapter(getActivity(), list);
        recycler.setAdapter(adapter);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * createDetailDialog runs first so detailView exists before its children are looked up; any
     * earlier dialog reference is replaced. A null detail throws here, and the caller's catch
     * swallows it.
     */
    private void showDetail(RetirementDetailData data) {

        createDetailDialog();
        RetirementDetail detail = data.getDetail();

        TextView officerName = detailView.findViewById(R.id.officerName);
        officerName.setText(detail.getOfficerName());

        TextView department = detailView.findViewById(R.id.department);
        department.setText(detail.getDepartment());

        TextView designation = detailView.findViewById(R.id.designation);
        designation.setText(detail.getDesignation());

        TextView retirementType = detailView.findViewById(R.id.retirementType);
        retirementType.setText(detail.getRtCategory());

        TextView status = detailView.findViewById(R.id.status);
        status.setText(detail.getOrgStatus());

        RecyclerView attRecycler = detailView.findViewById(R.id.attRecycler);
        ViewCompat.setNestedScrollingEnabled(attRecycler, false);
        setupAttachments(attRecycler, data.getAttachment());

        RecyclerView ledRecycler = detailView.findViewById(R.id.ledRecycler);
        ViewCompat.setNestedScrollingEnabled(ledRecycler, false);
        setupLedger(ledRecycler, data.getLedger());

        detailDialog.show();


    }

    /**
     * Clearing the field makes a second call a no-op.
     */
    public void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    /**
     * The result comes back through onNetworkResponse, which is also where the loading dialog
     * opened here gets closed.
     */
    public void loadDetail(String id) {

        showLoading("Detail loading...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("retirement_id", id);
        ApiClient.getInstance(getContext()).getRetirementDetail(params, this);
    }
    public void loadRetirements() {

        showLoading("Retirements loading...");
        Map<String, String> params = new HashMap<String, String>();
        // The officer ID is the value stored under the shared_pref_signup_cnic key.
        params.put("officer_id", DialogHelper.getValue(getContext(), getString(R.string.shared_pref_signup_cnic)));
        ApiClient.getInstance(getContext()).getRetirementList(params, this);
    }

    /**
     * Dismisses any open dialog first, so repeated loads never stack spinners. The dialog is not
     * cancelable, so it stays until onNetworkResponse dismisses it.
     */
    public void showLoading(String message) {
        dismissLoading();
        this.loadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setTitleText(message);
        this.loadingDialog.hideConfirmButton();
        this.loadingDialog.setContentText(getActivity().getString(R.string.loading));
        this.loadingDialog.show();
    }

    @Override
    public void onNetworkResponse(boolean status, String message, String responseForRequest, Object responseObject) {
        // Runs before the status check, so the spinner closes on failed requests too.
        this.dismissLoading();
        Log.e(this.getClass().getName(), "onNetworkResponse");
        Log.e(this.getClass().getName(), "onNetworkResponse status= " + status);
        Log.e(this.getClass().getName(), "onNetworkResponse message= " + message);
        Log.e(this.getClass().getName(), "onNetworkResponse responseForRequest= " + responseForRequest);
        if (responseObject != null) {
            Log.e(this.getClass().getName(), "onNetworkResponse body.toString() = " + responseObject.toString());
        }
        // On failure nothing else changes: the list, its views and any dialog stay as they were.
        if (!status) {
            return;
        }
        String mJsonString;
        switch (responseForRequest) {

            case "api/retirementOfficerList": {

                try {
                    RetirementListResponse response = (RetirementListResponse) responseObject;
                    // A status other than 1 exits the switch with the current list left untouched.
                    if (response.getStatus() != 1) break;
                    mJsonString = AppUtils.toJson(response);
                    Log.e(this.getClass().getName(), "onNetworkResponse hrmis_leave_list_response = " + mJsonString);
                    // The whole response is cached as JSON under the app-name key.
                    DialogHelper.putValue(this.getContext(), this.getString(R.string.appname), mJsonString);

                    // If getData() returns null, the list is left empty and the adapter is
                    // still notified.
                    retirements.clear();
                    if (response.getData() != null) {
                        retirements.addAll(response.getData());
                    }

                    // The adapter must be notified after the in-place change, or the ListView
                    // keeps showing stale rows.
                    adapter.notifyDataSetChanged();

                    // With 3 cases, pleaseAddBtn is hidden and header shown; with 0, pleaseAddBtn
                    // is shown and header hidden.
                    if (retirements.size() > 0) {
                        pleaseAddBtn.setVisibility(View.GONE);
                        header.setVisibility(View.VISIBLE);
                    } else {
                        pleaseAddBtn.setVisibility(View.VISIBLE);
                        header.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }

            case "api/retirementOfficerDetails": {

                try {
                    RetirementDetailResponse response = (RetirementDetailResponse) responseObject;
                    if (response.getStatus() != 1) break;
                    mJsonString = AppUtils.toJson(response);
                    Log.e(this.getClass().getName(), "onNetworkResponse HR_URL_RETIREMENTOFFICERDETAILS = " + mJsonString);

                    showDetail(response.getData());

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }

        }
    }

    /**
     * Runs after onCreateView, so the bound list, search and addBtn are non-null here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new RetirementCardAdapter(getActivity(), retirements);
        list.setAdapter(adapter);
        Utile.hideKeyboard(search, getActivity());
        addBtn.setOnClickListener(this);
        list.setOnItemClickListener(this);

        // The initial fetch; onResume may trigger later reloads.
        loadRetirements();
    }

    @Override
    public void onClick(View v) {

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000)
            return;

        // The timestamp is shared with onItemClick, so a list tap 500 ms after an add tap is
        // ignored.
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // The host must be a RetirementDashboardActivity, or this cast throws.
        RetirementDashboardActivity activity = (RetirementDashboardActivity) getActivity();
        activity.showApplyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater infalter, ViewGroup container, Bundle savedInstanceState) {
        View rootView = infalter.inflate(R.layout.fragment_cards, container, false);
        ButterKnife.bind(this, rootView);

        // The header stays hidden until a non-empty list arrives.
        header.setVisibility(View.GONE);

        return rootView;
    }
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int i, long l) {

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000)
            return;

        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        // Position i indexes straight into retirements, the adapter's backing list.
        RetirementData data = (RetirementData)retirements.get(i);
        loadDetail(data.getId());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the list once when another screen has flagged it as stale
        if (ActivityRegistry.sessionActive) {

            loadRetirements();
            // The flag is cleared after the reload so it runs once per flagging, and
            // session_expired is then stored as true.
            ActivityRegistry.sessionActive = false;
            DialogHelper.saveBoolean(getActivity(), getString(R.string.session_expired), true);
        }
    }
}
