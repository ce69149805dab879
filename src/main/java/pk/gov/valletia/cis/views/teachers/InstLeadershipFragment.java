/*
 * Lets the user record, for a month of the current year, whether a leadership meeting was held and
 * how many teachers attended, and shows the stored records as a table. The base report fragment
 * drives the table through loadData, getItems, getColumnHeaders and createAdapter, and the action
 * button opens an entry dialog. A submitted entry is rejected if its month and year are already
 * listed. Otherwise it is posted to the server when a network is available, or handed to AppUtils
 * for offline submission when it is not. Offline, the entry is saved locally at once; online, it
 * is saved only after the server reports success.
 */
package pk.gov.valletia.cis.views.teachers;

import app.adapters.InstLeadershipAdapter;
import app.adapters.StringSpinnerAdapter;
import app.adapters.SummaryListAdapter;
import callback.ResponseListener;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.report.ReportTableFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.InstLeadershipModel;
import pk.gov.valletia.cis.widgets.HelveticaButton;

public class InstLeadershipFragment extends ReportTableFragment {
    /**
     * Holds the entry dialog built in showAddDialog rather than a progress spinner; dismissDialog
     * closes it and resets it to null, so a second call does nothing.
     */
    private SweetAlertDialog progressDialog;

    /**
     * Writes the single entry through the database helper's list-based save. It then appends the
     * entry to the shown items and rebinds, so the table matches the stored records without a
     * reload.
     */
    private void addToList(InstLeadershipModel entry) {
        ArrayList<InstLeadershipModel> list = new ArrayList<>();
        list.add(entry);
        CisDatabaseHelper.getInstance().saveLeadershipRecords(list);
        items.add(entry);
        bindItems(items);
    }

    @Override
    public SummaryListAdapter createAdapter() {
        return new InstLeadershipAdapter(getActivity(),
                buildLayoutParams(), items, reportType, this);
    }

    @Override
    public String getEmptyMessage() {
        return "No data found";
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"#", "Month", "Meeting Conducted?", "Teachers"};
    }

    @Override
    public ArrayList getItems() {
        return items;
    }

    @Override
    public void loadData() {
        // Clears the list before adding, so repeated loads replace the stored records instead of
        // appending duplicates.
        items.clear();
        items.addAll(CisDatabaseHelper.getInstance().getLeadershipRecords());
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        // Reuses the base layout's action button as the Add button; onClick routes its taps to
        // showAddDialog.
        actionButton.setText(getString(R.string.h_add));
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == actionButton.getId()) {
            showAddDialog();
        }
    }

    /**
     * Duplicates are judged only against the in-memory items. An entry with month "3" clashes with
     * any listed item whose month is "3" in the same year, whatever its meeting answer.
     */
    private boolean isDuplicate(InstLeadershipModel entry) {
        if (items == null || items.size() == 0) {
            return false;
        }
        for (InstLeadershipModel item : (ArrayList<InstLeadershipModel>) items) {
            if (item.getYear().contentEquals(entry.getYear())
                    && item.getMonth().contentEquals(entry.getMonth())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the month, year and meeting flag to the shared location and session fields.
     * teachers_count carries the typed count only when the flag is "1", so a count left over after
     * switching to No is sent as an empty string.
     */
    private HashMap buildSaveParams(InstLeadershipModel model) {
        HashMap params = buildCommonParams();
        params.put("month", "" + model.getMonth());
        params.put("year", "" + model.getYear());
        params.put("was_meeting_conducted", "" + model.getWas_meeting_held());
        if (model.getWas_meeting_held().contentEquals("1")) {
            params.put("teachers_count", model.getTeachers_count());
        } else {
            params.put("teachers_count", "");
        }
        return params;
    }

    /**
     * Every value is sent as a string. An unset preference falls back to 0, so a missing district
     * is sent as "0", and a missing session id is sent as an empty string.
     */
    private HashMap buildCommonParams() {
        HashMap params = new HashMap();
        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        params.put("tehsils_id",
                "" + SharedPrefs.getInt("tehsils", 0));
        params.put("markazes_id",
                "" + SharedPrefs.getInt("markazes", 0));
        params.put("schools_id",
                "" + SharedPrefs.getInt("selected_schools", 0));
        return params;
    }

    /**
     * The null check and reset let both the offline path and the server success path call this
     * with no effect when the dialog is already gone.
     */
    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismissWithAnimation();
            progressDialog = null;
        }
    }

    /**
     * The duplicate check runs before any save, so a clash leaves the dialog open for another
     * choice. Without a network, the entry is stored locally, queued through AppUtils with its URL
     * and params, and the dialog closes at once; otherwise postToServer takes over.
     */
    private void submitEntry(final InstLeadershipModel entry) {
        if (isDuplicate(entry)) {
            Toast.makeText(getActivity(),
                    "Record for selected month already exists.",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String url = Constants.OFFLINE_INST_LEADERSHIP;
        HashMap params = buildSaveParams(entry);

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            addToList(entry);
            AppUtils.submitOfflineAndShowDialog(getActivity(), url, params,
                    getString(R.string.offline_alert_msg),
                    getString(R.string.addition_success), -1, false);
            dismissDialog();
            return;
        }
        postToServer(params, entry);
    }

    /**
     * Every callback hides the progress indicator first. A false success flag shows the server
     * message and keeps the entry dialog open for correction; only a true flag stores the entry
     * and closes the dialog. Malformed JSON or a missing key lands in the catch and shows the
     * invalid-response message, as does a JSONException thrown while building the request.
     */
    private void postToServer(HashMap params, final InstLeadershipModel model) {
        showProgress("Saving Data");
        try {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_SAVE_INST_LEADERSHIP, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    hideProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (!success) {
                            showMessage(getString(R.string.error_title), message, SweetAlertDialog.ERROR_TYPE);
                            return;
                        }
                        addToList(model);
                        showMessage(getString(R.string.success_title), message, SweetAlertDialog.SUCCESS_TYPE);
                        dismissDialog();
                    } catch (Exception e) {
                        showMessage(getString(R.string.error_title), getString(R.string.invalid_response), SweetAlertDialog.ERROR_TYPE);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    hideProgressDialog();
                    showMessage(getString(R.string.error_title), getString(R.string.scheduler_null_toast_msg), SweetAlertDialog.ERROR_TYPE);
                }
            });
        } catch (JSONException e) {
            hideProgressDialog();
            showMessage(getString(R.string.error_title), getString(R.string.invalid_response), SweetAlertDialog.ERROR_TYPE);
        }
    }

    /**
     * Wraps the inflated form in an alert whose own confirm and cancel buttons are hidden, so the
     * form's button is the only way to submit.
     */
    private SweetAlertDialog createDialog(View view) {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(),
                SweetAlertDialog.NORMAL_TYPE);
        dialog.setCustomView(view);
        dialog.hideConfirmButton();
        dialog.showCancelButton(false);
        return dialog;
    }

    private void showMessage(String title, String message, int type) {
        AppUtils.showSweetDialog(getActivity(), message, title,
                getString(R.string.ok), null, null, null, type);
    }

    private void showAddDialog() {
        View view = getLayoutInflater().inflate(R.layout.inst_leadership_add_entry, null);
        Spinner monthSpinner = view.findViewById(R.id.month_spinner);
        Spinner yearSpinner = view.findViewById(R.id.year_spinner);
        final RadioGroup radioGroup = view.findViewById(R.id.meeting_radio_group);
        final EditText countEditText = view.findViewById(R.id.count_edittext);
        final LinearLayout countLayout = view.findViewById(R.id.count_layout);
        HelveticaButton actionButton = view.findViewById(R.id.add_label_button);
        Calendar calendar = Calendar.getInstance();
        // zero-based current month; only months up to the current one are offered
        int monthPosition = calendar.get(Calendar.MONTH);
        int startYear = calendar.get(Calendar.YEAR) - 0;
        // The array has one slot for the prompt plus one per month up to now. In March, MONTH is
        // 2, so the array holds 4 entries: the prompt, then January to March.
        String[] monthItems = new String[monthPosition + 2];
        monthItems[0] = "Select month";
        String[] preMonthItems = getResources().getStringArray(R.array.month_array);
        // Copies month names from the resource array shifted by one, leaving slot 0 for the
        // prompt.
        for (int j = 1; j < monthItems.length; j++) {
            monthItems[j] = preMonthItems[j - 1];
        }

        // Only the current year is offered and its spinner is disabled, so every entry belongs to
        // this year.
        String[] yearItems = new String[]{"" + startYear};
        monthSpinner.setAdapter(new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, monthItems, false));
        yearSpinner.setAdapter(new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, yearItems, false));
        yearSpinner.setEnabled(false);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The first radio child is taken as Yes, and the attendance count field is shown
                // only then.
                if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(0).getId()) {
                    countLayout.setVisibility(View.VISIBLE);
                } else {
                    countLayout.setVisibility(View.GONE);
                }
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the prompt, so it counts as no month chosen.
                if (monthSpinner.getSelectedItemPosition() <= 0) {
                    Toast.makeText(getActivity(), "Please select month", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(getActivity(), "Please answer questions before adding entry. ",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                String count = countEditText.getText().toString();
                if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(0).getId()
                        && AppUtils.emptyIfNullOrNull(count).isEmpty()) {
                    Toast.makeText(getActivity(), "Please enter number of teachers " +
                                    "who attended the meeting. ",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The spinner position doubles as the month number: March at position 3 is stored
                // as "3". That is the value isDuplicate and the server params compare.
                String month = "" + monthSpinner.getSelectedItemPosition();
                String year = (String) yearSpinner.getSelectedItem();
                String meetingConducted = "0";
                if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(0).getId()) {
                    meetingConducted = "1";
                }

                InstLeadershipModel entry = new InstLeadershipModel();
                entry.setMonth(month);
                entry.setYear(year);
                entry.setWas_meeting_held(meetingConducted);
                // The count is kept on the model even when No is chosen; buildSaveParams blanks it
                // only for the request.
                entry.setTeachers_count(count);
                submitEntry(entry);
            }
        });

        // Kept in progressDialog so dismissDialog can close this form after a successful save.
        progressDialog = createDialog(view);
        progressDialog.show();
    }
}
