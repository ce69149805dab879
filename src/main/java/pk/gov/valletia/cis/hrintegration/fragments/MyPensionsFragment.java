/*
 * Lists the retirement cases of the officer whose id is stored in preferences. Tapping a row
 * fetches that case's details and shows them in a dialog with attachment and ledger lists.
 * loadPensions and loadPensionDetail both show the one tracked spinner and send their results to
 * onNetworkResponse, which tells the two apart by the request tag. The pensions list is shared by
 * reference with the list adapter and refilled in place. Clicks use the one-second debounce stamp
 * in ActivityRegistry, and onResume reloads the list when the session flag is raised.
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
import app.melnotec.adapters.RetirementListAdapter;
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

import pk.gov.valletia.cis.hrintegration.activities.PensionDashboardActivity;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.models.melnotec.retirement.RetirementData;
import pk.gov.valletia.cis.models.melnotec.retirement.RetirementDetail;
import pk.gov.valletia.cis.models.melnotec.retirement.RetirementDetailData;
import pk.gov.valletia.cis.models.melnotec.retirement.RetirementDetailResponse;
import pk.gov.valletia.cis.models.melnotec.retirement.RetirementListResponse;
import pk.gov.valletia.cis.R;

public class MyPensionsFragment extends Fragment implements View.OnClickListener,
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
    private RetirementListAdapter adapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled rather than replaced, so
     * the adapter tracks its contents.
     */
    private ArrayList pensions = new ArrayList<>();
    /**
     * Content view of the latest detail dialog; showPensionDetail looks up its views right after
     * createDetailDialog assigns it.
     */
    private View dialogView;
    /**
     * Null whenever no spinner is tracked, which showLoading and dismissLoading maintain.
     */
    private SweetAlertDialog loadingDialog = null;
    private SweetAlertDialog detailDialog;

    /**
     * Inflates a new layout and builds a new dialog on every call, overwriting both fields. The
     * stock confirm button is hidden, so the layout's OK button is what dismisses it.
     */
    private void createDetailDialog() {
        dialogView = View.inflate(getActivity(), R.layout.dialog_pension_detail, null);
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
     * Runs only from a successful detail response. It rebuilds the dialog, fills both recyclers
     * from the response's attachment and ledger lists, then fills the text fields from the nested
     * RetirementDetail. If anything here throws, the caller's catch swallows it and show is never
     * reached.
     */
    private void showPensionDetail(RetirementDetailData pensionDetail) {
        createDetailDialog();
        RetirementDetail detail = pensionDetail.getDetail();
        TextView officerNameTV = dialogView.findViewById(R.id.tvName);
        TextView departmentTV = dialogView.findViewById(R.id.departmentTV);
        TextView designationTV = dialogView.findViewById(R.id.designationTV);
        TextView retirementCategoryTV = dialogView.findViewById(R.id.retirementCategoryTV);
        TextView statusTV = dialogView.findViewById(R.id.statusTV);
        RecyclerView docsRecycler = dialogView.findViewById(R.id.docsRecycler);
        // Nested scrolling is disabled here and again inside setupAttachments and setupLedger.
        ViewCompat.setNestedScrollingEnabled(docsRecycler, false);
        setupAttachments(docsRecycler, pensionDetail.getAttachment());
        RecyclerView ledgerRecycler = dialogView.findViewById(R.id.ledgerRecycler);
        ViewCompat.setNestedScrollingEnabled(ledgerRecycler, false);
        setupLedger(ledgerRecycler, pensionDetail.getLedger());

        officerNameTV.setText(detail.getOfficerName());
        departmentTV.setText(detail.getDepartment());
        designationTV.setText(detail.getDesignation());
        retirementCategoryTV.setText(detail.getRtCategory());
        statusTV.setText(detail.getOrgStatus());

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
     * Tap path: sends the selected row's id as pension_id. The result comes back to
     * onNetworkResponse under api/pensionDetails, which opens the dialog.
     */
    public void loadPensionDetail(String pensionId) {
        showLoading("Detail loading...");
        Map<String, String> params = new HashMap<>();
        params.put("pension_id", pensionId);
        ApiClient.getInstance(getContext()).fetchPensionDetail(params, this);
    }

    /**
     * Sends the stored officer id under the key officer_id. The result is handled in
     * onNetworkResponse's api/pensionOfficerList case.
     */
    public void loadPensions() {
        showLoading("Retirements loading...");
        Map<String, String> params = new HashMap<>();
        params.put("officer_id", DialogHelper.getValue(getContext(), getString(R.string.officer_id_key)));
        ApiClient.getInstance(getContext()).fetchPensionList(params, this);
    }

    /**
     * Each call attaches a new AttachmentAdapter over the given list and a LinearLayoutManager,
     * which stacks rows vertically by default.
     */
    void setupAttachments(RecyclerView recycler, List documents) {
        AttachmentAdapter adapter = new AttachmentAdapter(getActivity(), documents);
        recycler.setAdapter(adapter);
        recycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
    }

    /**
     * Same setup as setupAttachments, but with a LedgerAdapter over the ledger entries.
     */
    void setupLedger(RecyclerView recycler, List documents) {
        LedgerAdapter adapter = new LedgerAdapter(getActivity(), documents);
        recycler.setAdapter(adapter);
        recycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
    }

    /***
     * <p>
     * Shows the loading dialog pop up while performing network call.
     *
     * @param msg dialog title
     */
    public void showLoading(String msg) {
        // Dismissing first ensures a second call never leaves an earlier spinner showing with no
        // field referring to it.
        dismissLoading();
        loadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        // Not cancelable, so the spinner stays until onNetworkResponse clears it.
        loadingDialog.setCancelable(false);
        loadingDialog.setTitleText(msg);
        loadingDialog.hideConfirmButton();
        loadingDialog.setContentText(getActivity().getString(R.string.please_wait_text));
        loadingDialog.show();
    }

    @Override
    public void onNetworkResponse(boolean status, String message, String responseForRequest, Object body) {
        // Both request types clear the spinner first, whether they succeeded or not.
        dismissLoading();
        Log.e(this.getClass().getName(), "onNetworkResponse");
        Log.e(this.getClass().getName(), "onNetworkResponse status= " + status);
        Log.e(this.getClass().getName(), "onNetworkResponse message= " + message);
        Log.e(this.getClass().getName(), "onNetworkResponse responseForRequest= " + responseForRequest);
        if (body != null) {
            Log.e(this.getClass().getName(), "onNetworkResponse body.toString() = " + body.toString());
        }
        // Failed calls and unmatched tags are only logged; the list and any dialog are left as
        // they were.
        if (status) {
            switch (responseForRequest) {
                case "api/pensionOfficerList":
                    try {
                        // A body of another type, or a null body, makes this block throw; the
                        // catch swallows it and the rows stay unchanged.
                        RetirementListResponse retirementListResponse = (RetirementListResponse) body;
                        // Only status 1 counts as success.
                        if (retirementListResponse.getStatus() == 1) {
                            String json = AppUtils.toJson(retirementListResponse);
                            Log.e(this.getClass().getName(), "onNetworkResponse hrmis_leave_list_response = " + json);
                            // The whole response is saved as JSON under the pref_leave_list_cache
                            // preference key before the rows are replaced.
                            DialogHelper.putValue(getContext(), getString(R.string.pref_leave_list_cache), json);
                            pensions.clear();
                            // Null data leaves the list empty instead of failing.
                            if (retirementListResponse.getData() != null) {
                                pensions.addAll(retirementListResponse.getData());
                            }
                            adapter.notifyDataSetChanged();
                            // At least one row shows the header and hides the empty-state prompt;
                            // zero rows does the reverse.
                            if (pensions.size() > 0) {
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
                case "api/pensionDetails":
                    try {
                        // A wrong body type, a null body or a status other than 1 leaves no dialog
                        // shown, because the spinner is already gone.
                        RetirementDetailResponse response = (RetirementDetailResponse) body;
                        if (response.getStatus() == 1) {
                            String json = AppUtils.toJson(response);
                            Log.e(this.getClass().getName(), "onNetworkResponse HR_URL_PENSIONDETAILS = " + json);
                            showPensionDetail(response.getData());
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
        // The adapter must exist before loadPensions runs, because the list response calls
        // notifyDataSetChanged on it.
        adapter = new RetirementListAdapter(getActivity(), pensions);
        list.setAdapter(adapter);
        Utile.hideKeyboard(search, getActivity());
        addBtn.setOnClickListener(this);
        list.setOnItemClickListener(this);
        loadPensions();

    }

    @Override
    public void onClick(View view) {
        // A tap within 1000 ms of the last accepted tap on any screen sharing
        // ActivityRegistry.lastActiveTime is dropped. For example, a tap at 8700 ms after one at
        // 8000 ms gives 700 < 1000 and returns.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        // This cast succeeds only when the host is a PensionDashboardActivity; the listener is set
        // only on addBtn.
        PensionDashboardActivity parentActivity = (PensionDashboardActivity) getActivity();
        parentActivity.showApplyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_my_pensions, container, false);
        ButterKnife.bind(this, fragmentView);
        // The header stays hidden until a fetch returns at least one row.
        header.setVisibility(View.GONE);
        return fragmentView;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        // Only the row's id is used here. Every accepted tap makes a new detail request and shows
        // the spinner until the answer arrives.
        RetirementData pensionDetail = (RetirementData) this.pensions.get(position);
        loadPensionDetail(pensionDetail.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A raised sessionActive flag triggers one reload. The flag is then lowered, so later
        // resumes skip it, and the pensions_refreshed boolean is saved as true.
        if (ActivityRegistry.sessionActive) {
            loadPensions();
            ActivityRegistry.sessionActive = false;
            DialogHelper.saveBoolean(getActivity(), getString(R.string.pensions_refreshed), true);
        }
    }
}
