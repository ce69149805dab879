/*
 * Lists the locally stored tree plantation entries in a four-column table, with the filter,
 * summary, search and save controls hidden, and lets the user delete an entry after confirming. A
 * delete goes to the server when the device is connected and the entry has a tree id; otherwise
 * the request is queued through AppUtils.submitOfflineAndShowDialog. Both in the offline case and
 * after a successful server reply, removeTreeAt drops the row from the adapter and the list and
 * saves the entry with status 1 in the local database.
 */
package app.facility.form;

import app.adapters.PlantationAdapter;
import org.json.JSONException;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import callback.ActionListener;
import callback.ResponseListener;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.report.ClassSectionFragment;
import app.prefs.ScreenScaler;

import android.view.View;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TreeDetails;

public class TreeListFragment extends ClassSectionFragment implements ActionListener {

    /**
     * Rows shown by the table; loadData refills it in place, and the same list is handed to
     * PlantationAdapter.
     */
    ArrayList trees = new ArrayList();

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Widths are 0.21 + 0.46 + 0.18 + 0.14 = 0.99 of the screen width, and every cell is 0.1
        // of the width tall; on a 1000 px screen that gives 210, 460, 180 and 140 px, each 100 px
        // tall. The loop adds a 2 px left gap before every column except the first.
        LinearLayout.LayoutParams params0 =
                new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * .21), (int)(ScreenScaler.screenWidth * .1));
        LinearLayout.LayoutParams params1 =
                new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * .46), (int)(ScreenScaler.screenWidth * .1));
        LinearLayout.LayoutParams params2 =
                new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * .18), (int)(ScreenScaler.screenWidth * .1));
        LinearLayout.LayoutParams params3 =
                new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * .14), (int)(ScreenScaler.screenWidth * .1));

        LinearLayout.LayoutParams[] params = {params0, params1, params2, params3};

        for (int i = 1; i < params.length; i++) {
            params[i].setMargins(2, 0, 0, 0);
        }

        return params;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        return new PlantationAdapter(getActivity(),
                buildLayoutParams(), trees, this);
    }

    @Override
    public String getEmptyMessage() {
        return "No data entered." ;
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"Type", "Plantation Date", "Count", "Action"};
    }

    @Override
    public ArrayList getItems() {
        return trees;
    }

    @Override
    public void loadData() {
        trees.clear();
        // Reads every tree entry from the local database; no filter is applied here.
        trees.addAll(CisDatabaseHelper.getInstance().getTreeDetailsList());
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        // Besides being hidden, the search field is emptied so it holds no leftover text.
        searchField.setVisibility(View.GONE);
        searchField.setText("");
        searchButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }
    @Override
    protected void initViews() {
        super.initViews();
        filterLayout.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation before deleting. position is checked against trees again when Delete
     * is pressed, so an index past the end does nothing.
     */
    @Override
    public void onRowClick(int position, View view) {

        SweetAlertDialog.OnSweetClickListener mConfirmClickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if (position < trees.size()) {
                    TreeDetails treeDetails = (TreeDetails) trees.get(position);
                    deleteTree(position, treeDetails);
                }
            }
        };

        SweetAlertDialog.OnSweetClickListener mCancelClickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        String msg = "Do you really want to delete this entry?";
        String title = getString(R.string.delete);
        AppUtils.showSweetDialog(getActivity(), msg, title,
                getString(R.string.button_delete), mConfirmClickListener,
                getString(R.string.button_cancel), mCancelClickListener, SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * Deletes online only when connected and treeDetails has a non-empty tree id. The params are
     * built first because the online request and the queued offline request carry the same fields.
     */
    private void deleteTree(int position, TreeDetails treeDetails) {
        HashMap params = buildDeleteParams(treeDetails);

        boolean isConnected = NetworkUtils.isConnected(getContext());

        if (isConnected && !(AppUtils.emptyIfNullOrNull(treeDetails.getTreeId()).isEmpty())) {
            sendDeleteRequest(params, position, treeDetails);
        } else {
            // No connection or no server id yet: keep the request for a later sync
            AppUtils.submitOfflineAndShowDialog(getActivity(), Constants.OFFLINE_DELETE_TREE,
                    params, "Your request for delete has been saved. Please sync when connected with internet.",
                    "Saved", (int)treeDetails.getLocalDbId(), false);
            removeTreeAt(position, treeDetails);
        }
    }

    /**
     * Removes the row from the adapter and from trees, each guarded by its own size check. It then
     * marks the entry with status 1 and saves it through updateTreeDetails rather than deleting
     * the database row.
     */
    private void removeTreeAt(int position, TreeDetails treeDetails) {
        if (position < adapter.getItemCount()) {
            adapter.removeItem(position);
            adapter.notifyDataSetChanged();
        }

        if (position < trees.size()) {
            trees.remove(position);
        }

        treeDetails.setStatus(1);
        CisDatabaseHelper.getInstance().updateTreeDetails(treeDetails);
    }

    /**
     * Unlike the offline branch, the row is removed only after a successful reply. A false
     * success, an unreadable reply or a network error leaves the row in place and shows an error
     * dialog. Both callbacks hide the progress dialog first.
     */
    private void sendDeleteRequest(HashMap params, final int position, TreeDetails treeDetails) {
        try {
        showProgress("Deleting");
        NetworkManager.getInstance().postRequestToServer(params, Constants.URL_DELETE_TREE, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");

                    if (!success) {
                        showMessage(getString(R.string.error), message, SweetAlertDialog.ERROR_TYPE);
                    } else {
                        removeTreeAt(position, treeDetails);
                        showMessage(getString(R.string.successful), message, SweetAlertDialog.SUCCESS_TYPE);
                    }
                } catch (Exception e) {
                    showMessage(getString(R.string.error), getString(R.string.msg_server_error), SweetAlertDialog.ERROR_TYPE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                hideProgressDialog();
                showMessage(getString(R.string.error), getString(R.string.network_error_msg), SweetAlertDialog.ERROR_TYPE);
            }
        });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields for both the server call and the queued offline request. The school id comes from the
     * selected_schools preference, and missing ids are sent as 0.
     */
    private HashMap buildDeleteParams(TreeDetails treeDetails) {
        HashMap params = new HashMap();
        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", SharedPrefs.getInt("districts", 0) + "");
        params.put("tehsils_id", SharedPrefs.getInt("tehsils", 0) + "");
        params.put("markazes_id", SharedPrefs.getInt("markazes", 0) + "");
        params.put("schools_id", SharedPrefs.getInt("selected_schools", 0) + "");
        params.put("tree_id", treeDetails.getTreeId());
        return params;
    }

    /**
     * Shows a dialog with a single OK button that has no click listener.
     */
    private void showMessage(String title, String msg, int type) {
        AppUtils.showSweetDialog(getActivity(), msg, title,
                getString(R.string.btn_ok), null, null, null, type);
    }
}
