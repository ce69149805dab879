/*
 * Lists pending transfer requests read from the local database and lets the user verify or reject
 * each one from its row. A row click opens a yes/no confirmation. Confirming a verify removes the
 * row and opens the enrollment screen with the request as the student. Confirming a reject posts
 * the person and stl ids to the server, whose reply sets the dialog's text and type. On success
 * the reply also removes the row, redraws the list and deletes the matching local records.
 */
package app.attendance2;

import app.adapters.SummaryListAdapter;
import app.adapters.TransferRequestAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.ScreenScaler;
import app.network.NetworkManager;
import callback.ActionListener;
import callback.ResponseListener;
import app.prefs.AppUtils;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.models.TransferRequest;
import pk.gov.valletia.cis.views.students.EnrollStudentActivity;

public class TransferRequestsFragment extends TransferRequestListFragment implements ActionListener {

    /**
     * Marks the intent as a transfer that already carries a student, then passes the request
     * itself as the ClassStudent along with its stl id.
     */
    private void startEnrollment(ClassStudent classStudent, String stlId) {
        Intent intent = new Intent(getActivity(), EnrollStudentActivity.class);
        intent.putExtra(Constants.EXTRA_IS_TRANSFER, true);
        intent.putExtra(Constants.EXTRA_HAS_STUDENT, true);
        intent.putExtra(Constants.EXTRA_STL_ID, stlId);
        intent.putExtra(Constants.EXTRA_STUDENT, classStudent);
        startActivity(intent);
    }

    /**
     * The reply is shown on alertDialog by switching its type to success or error rather than
     * dismissing it, so the user reads the message. position is the row dropped on success, and
     * updateType decides which local records refreshTransferRequest deletes.
     */
    private void sendTransferUpdate(HashMap params, final int position, final String updateType) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A reply lacking "message" or "success" throws JSONException and falls into
                    // the catch, whose generic text replaces any message already set here.
                    alertDialog.setContentText(jObj.getString("message"));

                    if (jObj.getBoolean("success")) {
                        alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        // The row leaves the list only when "success" is true; a false reply,
                        // a parse failure or a network error leaves it in place.
                        TransferRequest tr = (TransferRequest) adapter.removeItem(position);
                        // The removed item is kept because its stl and person ids are needed to
                        // find its local rows.
                        refreshTransferRequest(tr, updateType);
                    }
                    else alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
                catch (JSONException e) {
                    alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    alertDialog.setContentText(getString(R.string.some_went_wrong));
                }

            }

            @Override
            public void onError(VolleyError error) {
                alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                alertDialog.setContentText(getString(R.string.server_error));
            }
        };
        try {
            // If building the request throws, the exception is only printed and this method does
            // not update the dialog.
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_UPDATE_TRANSFER_REQUEST, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs after the row is removed: it redraws the list and empty state, then deletes local rows.
     * Each delete catches its own exception, so a failed request-row delete does not stop the
     * student delete. type must be non-null because equals is called on it.
     */
    private void refreshTransferRequest(TransferRequest tr, String type) {
        adapter.notifyDataSetChanged();
        updateEmptyState();

        CisDatabaseHelper dbh = CisDatabaseHelper.getInstance();
        try {
            // The id is turned into a string and quoted by sqlEscapeString, so 42 becomes '42' in
            // the where clause.
            dbh.deleteRows("TRANSFER_REQUEST","stl_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(tr.getStl_id())));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Only an accepted transfer also removes the student from StudentsData; a rejected one
        // keeps the student and drops just the request row.
        if (type.equals(Constants.TRANSFER_ACCEPTED)) {
            try {
                dbh.deleteRows("StudentsData","student_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(tr.getPerson_id())));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // One cell per column header, in the same order; widths are fractions of screen width
        // summing to 0.985, and every cell is a tenth of the width high. On a 1000 px screen the
        // cells are 105, 200, 250, 250 and 180 px wide and 100 px high.
        LinearLayout.LayoutParams[] layoutParams = new LinearLayout.LayoutParams[]{
                new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * 0.105),
                        (int)(ScreenScaler.screenWidth * 0.10)),
                new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * 0.200),
                        (int)(ScreenScaler.screenWidth * 0.10)),
                new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * 0.250),
                        (int)(ScreenScaler.screenWidth * 0.10)),
                new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * 0.250),
                        (int)(ScreenScaler.screenWidth * 0.10)),
                new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * 0.180),
                        (int)(ScreenScaler.screenWidth * 0.10))
        };
        // give margins to all cells except the first cell in each row
        for (int i = 1; i < layoutParams.length; i++) {
            // With four 2 px margins a row spans 0.985 of the screen width plus 8 px.
            layoutParams[i].setMargins(2, 0, 0, 0);
        }
        return layoutParams;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        // Each call builds fresh layout params and binds the adapter to the shared items list that
        // loadData fills.
        return new TransferRequestAdapter(getActivity(), buildLayoutParams(), items, reportType, this, this);
    }

    @Override
    public String getTitle() {
        // getActivity is null when the fragment is detached, so an empty title is returned instead
        // of throwing.
        if(getActivity() != null) {
            return getActivity().getString(R.string.transfer_requests);
        }
        return "";
    }

    @Override
    public String[] getColumnHeaders() {
        // Five headers, matching the five cell sizes from buildLayoutParams.
        return new String[]{"#", "Emis", "Name", "Father/Guardian", "Action"};
    }

    @Override
    public void loadData() {
        // Clearing first makes a reload replace the list instead of appending duplicates; the
        // filter keeps only transfer-type requests.
        items.clear();
        CisDatabaseHelper dbh = CisDatabaseHelper.getInstance();
        items.addAll(dbh.getTransferRequests("request_type = '" + Constants.REQUEST_TYPE_TRANSFER + "'"));
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        // Runs after the parent's search layout update, so the hidden state is applied last.
        nextButton.setVisibility(View.GONE);
    }

    @Override
    public void onRowClick(final int position, final View view) {
        // The request is fetched now and captured, so the dialog's actions use this item even
        // though they run later.
        final TransferRequest transferRequest = (TransferRequest) adapter.getItem(position);
        SweetAlertDialog.OnSweetClickListener confirmTransferListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // tag 10000 (the adapter's accept button) marks the verify action, anything else rejects
                if ((int) view.getTag() == 10000) {
                    // Verify drops the row locally at once, with no server call or local database
                    // delete here; enrollment then continues with the request's stl id.
                    adapter.removeItem(position);
                    startEnrollment(transferRequest, transferRequest.getStl_id());
                }
                else  {
                    showProgressDialog(getString(R.string.please_wait), getString(R.string.sending_request));
                    // The reject payload is the common district params plus the request's person
                    // and stl ids.
                    HashMap params = AppUtils.buildDistrictCountParams();
                    params.put(Constants.PARAM_PERSON_ID, transferRequest.getPerson_id());
                    params.put(Constants.PARAM_STL_ID, transferRequest.getStl_id());
                    sendTransferUpdate(params, position, Constants.TRANSFER_REJECTED);
                }
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelTransferListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        // The same tag test that picks the action also picks the word in the question, so the
        // prompt matches what Yes will do.
        String question = ((int)view.getTag() == 10000) ?
                getString(R.string.confirmation_Question, "verify"):
                getString(R.string.confirmation_Question, "reject");
        // Yes runs the chosen action; No only dismisses the dialog.
        AppUtils.showSweetDialog(getActivity(), question,
                getString(R.string.black_list_confirmation), getString(R.string.yes),
                confirmTransferListener,
                getString(R.string.no), cancelTransferListener, 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
