package app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import app.adapters.SummaryListAdapter;
import callback.ItemClickListener;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;

/**
 * Base of the app's fragments: the forms, and the report tables of app.report. A table fragment
 * supplies its column params, headers, adapter and items; this class creates the table once the
 * view exists and reloads its items on every resume: loadData fills the items, refreshData then
 * hands them to the adapter.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, ItemClickListener {

    /**
     * The progress dialog of the fragment on screen. It is shared, and a request's result turns it
     * into a success or error alert in place.
     */
    public static SweetAlertDialog alertDialog;

    protected Constants.ReportType reportType;
    protected String title;
    protected int classId;
    protected int schoolId;
    protected int classSectionId;
    protected int selectedYear;
    protected int selectedMonth;
    protected boolean allowEditing = true;
    protected String extraData;

    protected SummaryListAdapter adapter;
    protected RecyclerView recyclerView;
    protected LinearLayout.LayoutParams[] columnParams;
    protected LinearLayout gridContainer;
    protected LinearLayout headerLayout;
    protected LinearLayout summaryLayout;
    protected LinearLayout containerLayout;
    protected LinearLayout contentLayout;
    protected LinearLayout statusLayout;
    protected View topLayout;
    protected View filterLayout;
    protected TextView titleText;
    protected TextView infoText;
    protected EditText searchField;

    // Table hooks

    public LinearLayout.LayoutParams[] buildLayoutParams() {
        return new LinearLayout.LayoutParams[0];
    }

    public String[] getColumnHeaders() {
        return new String[0];
    }

    public SummaryListAdapter createAdapter() {
        return null;
    }

    public ArrayList getItems() {
        return new ArrayList();
    }

    public String getEmptyMessage() {
        return "";
    }

    public String getTitle() {
        return title;
    }

    /**
     * Fills the fragment's items, usually from the local database.
     */
    protected void loadData() {
    }

    /**
     * Runs after loadData; table fragments hand their items to the adapter here.
     */
    public void refreshData() {
        if (adapter != null) {
            updateEmptyState();
        }
    }

    public void reloadData() {
        loadData();
        refreshData();
    }

    /**
     * Shows the list in the table: the adapter is created on first use and gets a copy of the
     * list.
     */
    public void bindItems(ArrayList items) {
        if (adapter == null) {
            adapter = createAdapter();
        }
        if (adapter != null) {
            if (recyclerView != null && recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
            if (items != null && items != adapter.getItems()) {
                adapter.replaceItems(items);
            }
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
        onItemsLoaded(items);
    }

    protected void onItemsLoaded(ArrayList items) {
    }

    public void setupGridHeader() {
    }

    public void setupRecyclerView() {
    }

    public void updateEmptyState() {
    }

    /**
     * Sets up the views of the screen (titles, buttons, what is hidden) before the table is built.
     */
    public void updateLayoutForSearch() {
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onClick(View view) {
    }

    // Form hooks

    /**
     * Asked before the host leaves the screen; true makes it ask the user first.
     */
    public boolean hasUnsavedChanges() {
        return false;
    }

    public boolean isOptional() {
        return true;
    }

    public boolean isSearchable() {
        return true;
    }

    public void setLoading(boolean isLoading) {
    }

    /**
     * Called with true each time the fragment comes on screen, and with false when it leaves.
     */
    public void onVisibilityChanged(boolean visible) {
    }

    // Dialogs

    protected void showProgress(String title) {
        showProgressDialog(title, getString(R.string.please_wait));
    }

    public void showProgressDialog(String title, String message) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.setTitleText(title);
        alertDialog.setContentText(message);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    protected void hideProgressDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Turns the open progress dialog into an alert of the given SweetAlertDialog type, or opens
     * one when none is showing.
     */
    public void showMessage(int type, String message) {
        if (getActivity() == null) {
            return;
        }
        if (alertDialog == null) {
            alertDialog = new SweetAlertDialog(getActivity(), type);
            alertDialog.show();
        } else {
            alertDialog.changeAlertType(type);
        }
        alertDialog.setContentText(message);
        alertDialog.setConfirmText(getString(R.string.ok));
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if (alertDialog == sweetAlertDialog) {
                    alertDialog = null;
                }
            }
        });
    }

    // Life cycle

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateLayoutForSearch();
        setupGridHeader();
        setupRecyclerView();
        adapter = createAdapter();
        if (recyclerView != null && adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            reloadData();
        }
        onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibilityChanged(false);
    }
}
