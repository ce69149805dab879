/*
 * Shows the teacher's complaints in a three-column table built on ClassSectionFragment, and opens
 * an AddComplaintFragment dialog to view or add a complaint. Data passes through a SharedPrefs
 * cache. fetchComplaints posts the teacher's CNIC and stores the raw response under
 * "ComplaintsListResponse". loadComplaintsFromCache and loadData parse that cache with Gson into
 * the complaints list, sorted by ComplaintComparator. A save in the dialog calls onSaved, which
 * fetches again. onResume refreshes the adapter, or creates it if there is none. The progress
 * dialog lives in the static BaseFragment.alertDialog.
 */
package pk.gov.valletia.cis.views.teachers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.adapters.ComplaintListAdapter;
import app.base.BaseFragment;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.SharedPrefs;
import app.report.ClassSectionFragment;
import utils.ComplaintComparator;
import app.prefs.ScreenScaler;

import callback.ResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ComplaintListMainObject;
import pk.gov.valletia.cis.models.ComplaintModel;
import pk.gov.valletia.cis.models.Teacher;

public class TeacherComplaintsFragment extends ClassSectionFragment implements AddComplaintFragment.OnComplaintSavedListener {
    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Widths are 22%, 27% and 50% of ScreenScaler.screenWidth, and every cell is 10% of that
        // width high. On a 1080 px screen that gives widths of 237, 291 and 540 px and a height of
        // 108 px.
        LinearLayout.LayoutParams lpCol1 = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.22), (int) (ScreenScaler.screenWidth * 0.1));
        LinearLayout.LayoutParams lpCol2 = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.27), (int) (ScreenScaler.screenWidth * 0.1));
        LinearLayout.LayoutParams lpCol3 = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.5), (int) (ScreenScaler.screenWidth * 0.1));

        LinearLayout.LayoutParams[] layoutParams = new LinearLayout.LayoutParams[]{lpCol1, lpCol2, lpCol3};

        // Starting at index 1 gives every column except the first a 2-pixel left gap.
        for (int i = 1; i < layoutParams.length; i++) {
            layoutParams[i].setMargins(2, 0, 0, 0);
        }

        return layoutParams;
    }

    @Override
    public String[] getColumnHeaders() {
        final String[] columns = new String[]{
                "#",
                "Complaint #",
                "Status"
        };
        return columns;
    }

    @Override
    public ArrayList getItems() {
        // Returns the live list, so the clear and addAll calls elsewhere show up through this same
        // reference.
        return complaints;
    }

    @Override
    public String getEmptyMessage() {
        return "No complaints found";
    }

    ComplaintListAdapter adapter;

    @Override
    public ComplaintListAdapter createAdapter() {
        // The adapter shares the complaints list and is kept in a field, because onItemClick and
        // onResume both use it.
        adapter = new ComplaintListAdapter(getActivity(), buildLayoutParams(), complaints, reportType, this, this);
        return adapter;
    }

    /**
     * Filled only from parseComplaints, and cleared before each fill so entries are not
     * duplicated.
     */
    protected ArrayList complaints = new ArrayList();

    @Override
    protected void hideProgressDialog() {
        // Touches the shared static dialog only while this fragment is attached to an activity.
        if (isAdded() && getActivity() != null) {
            if (BaseFragment.alertDialog != null) {
                BaseFragment.alertDialog.dismiss();
                BaseFragment.alertDialog = null;
            }
        }
    }

    @Override
    protected void showProgress(String message) {
        // Replaces the static reference. hideProgressDialog then dismisses whichever dialog the
        // field holds at that time.
        BaseFragment.alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        BaseFragment.alertDialog.setCancelable(false);
        BaseFragment.alertDialog.setTitleText(message);
        BaseFragment.alertDialog.setContentText(getActivity().getString(R.string.please_wait_message));
        BaseFragment.alertDialog.hideConfirmButton();
        BaseFragment.alertDialog.show();
    }

    @Override
    protected void initViews() {
        super.initViews();
        searchLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
    }

    private void fetchComplaints() {
        // The teacher id comes from "st_id" and defaults to 0. If no teacher row matches, the
        // request is sent without a CNIC.
        int teacherId = SharedPrefs.getInt("st_id", 0);
        Teacher teacher = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson("teacher_id = " + teacherId);

        showProgress("Fetching Complaints ...");
        HashMap<String, String> params = new HashMap<>();
        if (teacher != null) {
            params.put(Constants.KEY_CNIC, teacher.getCnic());
        }


        try {

            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_GET_COMPLAINTS, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    // The raw response is cached before parsing, so loadData can later rebuild the
                    // list without a request.
                    SharedPrefs.putString("ComplaintsListResponse", response);
                    hideProgressDialog();
                    loadComplaintsFromCache();
                }

                @Override
                public void onError(VolleyError error) {
                    // On error only the progress dialog closes; the list and the cache are
                    // unchanged.
                    hideProgressDialog();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        if (classLabel != null) {
            classLabel.setVisibility(View.GONE);
        }
        saveButton.setVisibility(View.GONE);
    }


    @Override
    public void onItemClick(int position) {
        // Opens the clicked row as an existing complaint, with the new-complaint flag set to
        // false.
        showComplaintDialog((ComplaintModel) adapter.getItem(position), false);

    }

    @Override
    public void onSaved() {
        // Called by AddComplaintFragment after a save, and reloads the list from the server.
        fetchComplaints();
    }

    private void loadComplaintsFromCache() {
        complaints.clear();
        String response = SharedPrefs.getString("ComplaintsListResponse", "");
        complaints.addAll(parseComplaints(response));
        // Calling onResume afterwards pushes the new contents to the adapter, or creates the
        // adapter if it does not exist yet.
        onResume();
    }

    /**
     * Returns an empty list when "data" is a boolean or null. Otherwise Gson maps the whole
     * response, and the data list is sorted only when isSuccess is true. An empty cache string
     * makes new JSONObject throw, and the catch returns the empty list built on the first line.
     */
    private ArrayList parseComplaints(String response) {
        complaintList = new ArrayList();
        try {
            JSONObject jObj = new JSONObject(response);
            Object data = jObj.get("data");
            if (data instanceof Boolean || jObj.isNull("data")) {
                return complaintList;
            }
            ComplaintListMainObject mainObject = new com.google.gson.Gson().fromJson(response, ComplaintListMainObject.class);
            if (mainObject.isSuccess()) {
                complaintList = mainObject.getData();
                Collections.sort(complaintList, new ComplaintComparator());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return complaintList;
    }

    private void showComplaintDialog(ComplaintModel complaint, boolean isNewComplaint) {
        // Shown in the child fragment manager with this fragment as the save listener. The dialog
        // flag passes through from the caller.
        AddComplaintFragment addComplaintFragment = new AddComplaintFragment(complaint, isNewComplaint, TeacherComplaintsFragment.this);
        addComplaintFragment.show(getChildFragmentManager(), "");
    }


    /**
     * Called from the next button with a null complaint and the flag true, for a blank new
     * complaint.
     */
    private void showNewComplaintDialog(ComplaintModel complaint, boolean isNewComplaint) {
        AddComplaintFragment addComplaintFragment = new AddComplaintFragment(complaint, isNewComplaint, TeacherComplaintsFragment.this);
        addComplaintFragment.show(getChildFragmentManager(), "");
    }

    /**
     * Replaced on each parse. The complaints list copies its contents rather than keeping this
     * reference.
     */
    private ArrayList complaintList = new ArrayList();

    @Override
    public void onClick(View v) {
        // The superclass handles its own buttons first. The next button is repurposed here to add
        // a complaint.
        super.onClick(v);

        int id = v.getId();
        switch (id) {
            case R.id.btNext:
                showNewComplaintDialog(null, true);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The inherited next button is relabelled and routed to this class's onClick.
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setText(getString(R.string.add_new_complaint));
        nextButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            createAdapter();
        }
    }

    @Override
    public void loadData(){
        complaints.clear();
        String response = SharedPrefs.getString("ComplaintsListResponse", "");
        complaints.addAll(parseComplaints(response));
    }
}
