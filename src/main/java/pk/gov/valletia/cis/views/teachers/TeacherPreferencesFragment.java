/*
 * Lets a teacher build a list of preferred tehsils, each paired with its district, and submit it.
 * When the view is created, loadPreferences fetches the saved entries into savedTehsils, and
 * refreshPreferences copies them into preferences, the list behind the four-column table. The
 * district and tehsil spinners are filled from the local database, and picking a district rebuilds
 * the tehsil spinner. The add button appends the selected pair only if both are chosen, the tehsil
 * is not already listed and fewer than five entries exist. Delete actions from the adapter remove
 * rows. The next button serializes preferences with Gson and posts them, and a successful submit
 * finishes the activity. onResume rebinds the table after each change.
 */
package pk.gov.valletia.cis.views.teachers;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import app.adapters.PreferenceAdapter;
import app.adapters.SpinnerItemAdapter;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import app.report.ReportTableFragment;
import app.prefs.ScreenScaler;

import callback.ApiCallback;
import app.listeners.PreferenceActionListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.models.PreferenceModel;
import pk.gov.valletia.cis.models.SpinnerItem;

public class TeacherPreferencesFragment extends ReportTableFragment implements PreferenceActionListener {
    /**
     * Backs the table and is what gets submitted. The five-entry limit is checked only in
     * addSelectedPreference; entries loaded from the server are copied in without it.
     */
    public ArrayList<PreferenceModel> preferences = new ArrayList<>();

    /**
     * Replaces the current contents with savedTehsils and rebinds through onResume, so entries
     * added but not yet submitted are dropped.
     */
    private void refreshPreferences() {
        if (preferences != null) {
            preferences.clear();
        } else {
            preferences = new ArrayList<>();
        }

        if (savedTehsils != null) {
            preferences.addAll(savedTehsils);
        }
        onResume();
    }

    private void loadPreferences() {
        showProgress("Getting data");
        HashMap<String, String> params = new HashMap<>();
        // The stored teacher id, default 0, is sent under both keys.
        params.put("sttr_teacher_idFk", "" + SharedPrefs.getInt("st_id", 0));
        params.put("st_id", "" + SharedPrefs.getInt("st_id", 0));

        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_GET_TEHSIL_PREFERENCES, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                parsePreferencesResponse(response);
            }

            @Override
            public void onFailure(String tag, String error) {
                showMessage(1, error);
            }
        });
    }

    /**
     * The message is used only on failure. On success the progress dialog closes and the saved
     * list is copied into the table.
     */
    private void onLoadFinished(boolean success, String msg) {
        if (!success) {
            showMessage(1, msg);
            return;
        }
        hideProgressDialog();
        refreshPreferences();
    }

    /**
     * Expects "success", "message" and, on success, a "data" array of objects with stpt_* keys. A
     * boolean or null "data" still counts as success but leaves savedTehsils unchanged, so the
     * table shows the previous list, which is empty at first. A missing name key throws
     * JSONException, which sets success to false and leads to the generic error. A body that is
     * not JSON is caught by the outer catch.
     */
    private void parsePreferencesResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            boolean success = obj.getBoolean("success");
            String msg = obj.getString("message");

            if (!success) {
                showMessage(1, msg);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(response);
                Object data = jsonObject.get("data");
                if (!(data instanceof Boolean) && !jsonObject.isNull("data")) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    ArrayList<PreferenceModel> tehsilList = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObj = dataArray.getJSONObject(i);
                        PreferenceModel prefModel = new PreferenceModel();
                        prefModel.setPreferenceId(dataObj.getString("stpt_id"));
                        prefModel.setDistrict(dataObj.getString("stpt_district_name"));
                        // If the district id is not a readable int, the tehsil id is skipped as
                        // well, and both keep PreferenceModel's defaults. isTehsilAdded later
                        // compares against those stored values.
                        try {
                            prefModel.setDistrictId(dataObj.getInt("stpt_district_idFk"));
                            prefModel.setTehsilId(dataObj.getInt("stpt_tehsil_idFk"));
                        } catch (Exception ignored) {
                        }
                        prefModel.setTehsil(dataObj.getString("stpt_tehsil_name"));
                        tehsilList.add(prefModel);
                    }
                    // Assigned only after the whole array parses, so a failing item leaves the
                    // earlier list in place.
                    savedTehsils = tehsilList;
                }
            } catch (JSONException e) {
                success = false;
            }

            onLoadFinished(success, getString(R.string.error_message));
        } catch (Exception e) {
            showMessage(1, getString(R.string.error_message));
        }
    }

    ArrayList<PreferenceModel> savedTehsils = new ArrayList<>();

    private void parseSubmitResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            boolean success = obj.getBoolean("success");
            String msg = obj.getString("message");

            if (!success) {
                showMessage(1, msg);
                return;
            }
            // Reached only when success is true, so onSubmitFinished always takes its success
            // branch from here.
            onSubmitFinished(success, getString(R.string.error_message));
        } catch (Exception e) {
            showMessage(1, getString(R.string.error_message));
        }
    }

    /**
     * The failure branch is not reached from parseSubmitResponse, which handles failures itself.
     * On success the progress dialog closes and the hosting activity is finished.
     */
    private void onSubmitFinished(boolean success, String msg) {
        if (!success) {
            showMessage(1, msg);
            return;
        }
        hideProgressDialog();
        getActivity().finish();
        Toast.makeText(getActivity(), "Preferred stations have been submitted.", Toast.LENGTH_SHORT).show();
    }

    /**
     * The parameter is the JSON text from submitPreferences and hides the field of the same name.
     * It is sent as "tehsil_data" along with the teacher id under both keys.
     */
    private void postPreferences(String preferences) {
        showProgress("Getting data");
        HashMap<String, String> params = new HashMap<>();
        params.put("sttr_teacher_idFk", "" + SharedPrefs.getInt("st_id", 0));
        params.put("st_id", "" + SharedPrefs.getInt("st_id", 0));
        params.put("tehsil_data", "" + preferences);

        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_SUBMIT_TEHSIL_PREFERENCES, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String response) {
                parseSubmitResponse(response);
            }

            @Override
            public void onFailure(String tag, String error) {
                showMessage(1, error);
            }
        });
    }

    /**
     * Copies the data so the caller's list is not changed. A non-empty label adds a placeholder
     * with id "-1" at position 0, which isSelectionValid treats as no choice.
     */
    private void populateSpinner(Spinner spinner, String defaultLabel, ArrayList<SpinnerItem> data) {
        ArrayList<SpinnerItem> items = new ArrayList<>();
        items.addAll(data);
        if (defaultLabel != null && !defaultLabel.isEmpty()) {
            SpinnerItem defaultItem = new SpinnerItem();
            defaultItem.setItem_id("-1");
            defaultItem.setItem_name(defaultLabel);
            items.add(0, defaultItem);
        }
        ArrayAdapter<SpinnerItem> adapter = new SpinnerItemAdapter(getActivity(), R.layout.spinner_list_item, items);
        adapter.setDropDownViewResource(R.layout.spinner_list_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Holds the list returned by getDistricts for the district spinner.
     */
    private ArrayList tehsils = new ArrayList();
    private Spinner spinnerDistrict;
    private Spinner spinnerTehsil;
    private View addPreferenceButton;
    PreferenceAdapter adapter = null;

    @Override
    public String[] getColumnHeaders() {
        final String[] columns = new String[] {
                "#",
                "District",
                "Tehsil",
                "Delete"
        };
        return columns;
    }

    @Override
    public ArrayList getItems() {
        return preferences;
    }

    @Override
    public String getEmptyMessage() {
        return "Please Add " + getString(R.string.assessments);
    }

    @Override
    public PreferenceAdapter createAdapter() {
        // Built on the preferences list itself, with this fragment as the action listener, so a
        // delete in a row calls onPreferenceAction with an index into that list.
        adapter = new PreferenceAdapter(getActivity(), buildLayoutParams(), preferences, reportType, this, this);
        return adapter;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Widths are 10%, 28%, 30% and 31% of screen width, and every cell is 10% of that width
        // high. On a 1080 px screen that gives widths of 108, 302, 324 and 334 px and a height of
        // 108 px.
        LinearLayout.LayoutParams lpCol1 = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.1), (int) (ScreenScaler.screenWidth * 0.1));
        LinearLayout.LayoutParams lpCol2 = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.28), (int) (ScreenScaler.screenWidth * 0.1));
        LinearLayout.LayoutParams lpCol3 = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.3), (int) (ScreenScaler.screenWidth * 0.1));
        LinearLayout.LayoutParams lpCol4 = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.31), (int) (ScreenScaler.screenWidth * 0.1));


        LinearLayout.LayoutParams[] layoutParams = new LinearLayout.LayoutParams[]{lpCol1, lpCol2, lpCol3, lpCol4};

        for (int i = 1; i < layoutParams.length; i++) {
            layoutParams[i].setMargins(2, 0, 0, 0);
        }

        return layoutParams;
    }

    @Override
    public void updateLayoutForSearch() {
        // The empty view and the save button are hidden, and the next button becomes the submit
        // control routed to this onClick.
        super.updateLayoutForSearch();
        if (emptyView != null) emptyView.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        nextButton.setText(getString(R.string.next));
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // The superclass runs first because it sets rootView, which the spinner and button lookups
        // need. The district spinner is filled before its listener is attached.
        super.initViews();
        searchLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        spinnerDistrict = rootView.findViewById(R.id.spinner_district);
        spinnerTehsil = rootView.findViewById(R.id.spinner_tehsil);
        addPreferenceButton = rootView.findViewById(R.id.txt_add_preference);
        addPreferenceButton.setOnClickListener(this);

        tehsils = CisDatabaseHelper.getInstance().getDistricts();
        populateSpinner(spinnerDistrict, getString(R.string.district), tehsils);
        setupDistrictListener();
    }

    @Override
    public void onPreferenceAction(int adapterPosition) {
        // The adapter shares this list, so its position indexes it directly. onResume then rebinds
        // the table.
        preferences.remove(adapterPosition);
        Toast.makeText(getActivity(), "Preference Deleted", Toast.LENGTH_SHORT).show();
        onResume();
    }

    void addSelectedPreference() {
        if (preferences != null) {

            // The checks run in order: fewer than five entries, both spinners off their
            // placeholders, and the tehsil id not yet listed. Exceptions in the build step are
            // swallowed.
            if (preferences.size() < 5) {
                if (isSelectionValid()) {
                    try {
                        SpinnerItem selectedDistrict = (SpinnerItem) spinnerDistrict.getSelectedItem();

                        SpinnerItem selectedTehsil = (SpinnerItem) spinnerTehsil.getSelectedItem();

                        if (!isTehsilAdded(AppUtils.parseIntOrZero(selectedTehsil.getItem_id()))) {
                            // The id is the current size followed by "1". For example, with two
                            // entries it is "21".
                            String preferenceId = "" + preferences.size() + "1";
                            int districtId = AppUtils.parseIntOrZero(selectedDistrict.getItem_id());
                            int tehsilId = AppUtils.parseIntOrZero(selectedTehsil.getItem_id());
                            String districtName = selectedDistrict.getItem_name();
                            String tehsilName = selectedTehsil.getItem_name();
                            PreferenceModel preference = new PreferenceModel(preferenceId, districtId, tehsilId, districtName, tehsilName);
                            // The tehsil spinner returns to its placeholder, so the next add needs
                            // a fresh choice.
                            resetTehsilSpinner();
                            addPreference(preference);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.tehsil_already_added), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_select_both_district_and_tehsil), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_more_preferences_can_be_saved), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles its own buttons first. The add link adds the selected pair, and
        // the next button submits the list.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.txt_add_preference:
                addSelectedPreference();
                Log.e(getClass().getName(), "txtAddPreference Clicked=");
                break;
            case R.id.btNext:
                Log.e(getClass().getName(), "Submit Clicked=");
                submitPreferences();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        new ScreenScaler(this).scaleView(layout);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called after every local change, not only on lifecycle resume, so the table always shows
        // the current preferences.
        bindItems(preferences);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Preferences are loaded only once the view exists, because the load ends by rebinding the
        // table.
        super.onViewCreated(view, savedInstanceState);
        loadPreferences();
    }

    /**
     * A linear scan that matches on tehsil id alone. The same tehsil listed under another district
     * still counts as added.
     */
    boolean isTehsilAdded(int tehsilId) {
        if (preferences != null) {
            for (PreferenceModel preference : preferences) {
                if (preference.getTehsilId() == tehsilId) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean isSelectionValid() {
        // Position 0 in each spinner is the placeholder inserted by populateSpinner.
        return spinnerDistrict.getSelectedItemPosition() != 0 && spinnerTehsil.getSelectedItemPosition() != 0;
    }

    void resetTehsilSpinner() {
        try {
            spinnerTehsil.setSelection(0);
        } catch (Exception ignored) {
        }
    }

    public void addPreference(PreferenceModel preference) {
        preferences.add(preference);
        onResume();
    }

    void submitPreferences() {
        // Gson writes each PreferenceModel's fields. An empty list is sent as "[]".
        String jsonData = new com.google.gson.Gson().toJson(preferences);
        postPreferences(jsonData);
    }


    void setupDistrictListener() {
        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection rebuilds the tehsil spinner from getTehsilsByDistrict with the
                // item's getID value, which resets the tehsil choice to its placeholder.
                SpinnerItem selectedDistrictItem = (SpinnerItem) spinnerDistrict.getSelectedItem();
                if (Utile.isDebug()) {
                Log.e(getClass().getName(), "selectedDistrictItem.getID() =" + selectedDistrictItem.getID());
                Log.e(getClass().getName(), "selectedDistrictItem.getItem_name() =" + selectedDistrictItem.getItem_name());
                Log.e(getClass().getName(), "selectedDistrictItem.getItem_id() =" + selectedDistrictItem.getItem_id());
                Log.e(getClass().getName(), "selectedDistrictItem.getFk_id() =" + selectedDistrictItem.getFk_id());
                }
                ArrayList tehsilsOfSelectedDistrict = CisDatabaseHelper.getInstance().getTehsilsByDistrict(selectedDistrictItem.getID());

                if (Utile.isDebug()) {
                Log.e(getClass().getName(), "tehsilsOfSelectedDistrict =" + tehsilsOfSelectedDistrict);
                Log.e(getClass().getName(), "tehsilsOfSelectedDistrict =" + (tehsilsOfSelectedDistrict == null ? "null" : tehsilsOfSelectedDistrict.size()));
                }
                // The tehsil spinner always gets the placeholder, so isSelectionValid works the
                // same way for both spinners.
                populateSpinner(spinnerTehsil, getString(R.string.tehsil), tehsilsOfSelectedDistrict);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
