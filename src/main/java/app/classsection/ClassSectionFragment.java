/*
 * Manages class sections for a screen: a list of section summaries read from the local database, a
 * class spinner built from those summaries, a section-name field, and add/update and delete
 * buttons. Tapping a list row enters edit mode. It selects that row's class, fills the name field,
 * stores the row's Summary as the field's tag and relabels the add button as update. Add/update
 * and delete post to the server, and only a true status in the JSON reply mirrors the change into
 * the local database and reloads the list through reloadSummaries, which also clears edit mode.
 * The editing flag and the field's tag are shared state: the spinner listener, the text watcher
 * and both click listeners read or reset them.
 */
package app.classsection;

import app.adapters.ClassSpinnerAdapter;
import app.adapters.SummaryAdapter;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.ScreenScaler;
import callback.ItemClickListener;
import callback.ResponseListener;
import app.network.NetworkManager;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassData;
import pk.gov.valletia.cis.models.ClassSpinnerItem;
import pk.gov.valletia.cis.models.Summary;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

public class ClassSectionFragment extends app.report.ClassSectionFragment {

    Spinner    classSpinner;
    HelveticaEditText sectionEdit;
    HelveticaButton   addButton;
    HelveticaButton   deleteButton;
    /**
     * The one list object handed to the adapter in createAdapter; loadData and reloadSummaries
     * clear and refill it in place rather than replacing it.
     */
    private ArrayList summaries  = new ArrayList<>();
    /**
     * One ClassSpinnerItem per distinct class id in summaries, in first-seen order; the spinner
     * shows a copy of it behind a placeholder row at position 0.
     */
    ArrayList classItems = new ArrayList<>();
    /**
     * True from a row click until reloadSummaries or a class change resets it. A successful reply
     * uses it to choose between saving a new section and renaming the tagged one, and it stops the
     * text watcher from resetting the form.
     */
    private boolean editing          = false;
    /**
     * Characters that forbiddenFilter strips from anything typed or pasted into the section name
     * field.
     */
    private String            forbiddenChars = "~#^|$%&*!;'";
    // Drops a typed character when it is one of forbiddenChars
    private InputFilter forbiddenFilter  = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source == null) {
                return null;
            }
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (forbiddenChars.indexOf(c) < 0) {
                    kept.append(c);
                }
            }
            // Returning null tells Android to keep the inserted text unchanged when nothing was
            // dropped; otherwise the kept characters replace it, so pasting "A#B" inserts "AB".
            return kept.length() == end - start ? null : kept.toString();
        }
    };

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Widths are 20%, 42% and 37% of screen width, and every height is 10%, truncated to int;
        // on a 1080 px wide screen that gives 216, 453 and 399 px wide and 108 px tall.
        LinearLayout.LayoutParams recycleLabel1Params = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.20), (int) (ScreenScaler.screenWidth * 0.1));
        LinearLayout.LayoutParams recycleLabels2Params = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.42), (int) (ScreenScaler.screenWidth * 0.1));
        LinearLayout.LayoutParams recycleBtn = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.37), (int) (ScreenScaler.screenWidth * 0.1));

        LinearLayout.LayoutParams[] params = {recycleLabel1Params, recycleLabels2Params, recycleBtn};

        // Only the second and third entries get a 2 px left margin, so the first column starts
        // flush.
        for (int i = 1; i < 3; i++) {
            params[i].setMargins(2, 0, 0, 0);
        }
        return params;
    }

    /**
     * Returns the form to add mode whenever the class selection changes, clearing the tag, the
     * name and edit mode and hiding delete.
     */
    AdapterView.OnItemSelectedListener classSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // A selection that matches the row being edited keeps edit mode.
            Summary tagged = (Summary) sectionEdit.getTag();
            // findClassPosition already counts the placeholder row, so its result compares
            // directly with the spinner position.
            if (editing && tagged != null && position == findClassPosition(classItems, tagged.getClass_id())) {
                return;
            }
            editing = false;
            sectionEdit.setTag(null);
            sectionEdit.getText().clear();
            addButton.setText(getString(R.string.add));
            titleText.setText(getString(R.string.add_section_title));
            deleteButton.setVisibility(View.GONE);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public SummaryListAdapter createAdapter() {
        // The spinner items are derived from summaries, so they reflect whatever list was loaded
        // last; with an empty list the spinner holds only the placeholder.
        buildClassItems();
        populateSpinner(classSpinner, getString(R.string.select_class), classItems);

        return new SummaryAdapter(getActivity(), columnParams, summaries, reportType, this);

    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"#", "Class", "Total Enrolled"};
    }

    @Override
    public ArrayList getItems() {
        return summaries;
    }

    /**
     * Attaches the row click listener once the base class has handled the loaded items;
     * setupAdapterListener also sets the current adapter on the recycler view.
     */
    @Override
    protected void onItemsLoaded(ArrayList items) {
        super.onItemsLoaded(items);
        setupAdapterListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // createAdapter runs after super.refreshData, so both the spinner and the new adapter are
        // built from the freshly loaded summaries.
        adapter = createAdapter();
        bindItems(summaries);
    }

    @Override
    public void loadData() {
        // Only sections that getClassSummariesNonRejected returns are listed.
        summaries.clear();
        summaries.addAll(CisDatabaseHelper.getInstance().getClassSummariesNonRejected());
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        titleText.setText(getString(R.string.add_class_title));
        if (statusLayout != null) {
            statusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        addButton = rootView.findViewById(R.id.add_btn);
        deleteButton = rootView.findViewById(R.id.act_school_edit_delete_btn);
        classSpinner = rootView.findViewById(R.id.spinner_edit_class);
        sectionEdit = rootView.findViewById(R.id.edt_section_name);
        sectionEdit.setFilters(new InputFilter[]{forbiddenFilter});
        sectionEdit.addTextChangedListener(new SectionNameWatcher(classSpinner, sectionEdit, addButton, deleteButton));
        // The field starts unfocusable so it takes no focus on its own. The touch listener makes
        // it focusable on first touch and returns false, so the normal touch handling still
        // focuses it and places the cursor.
        sectionEdit.setFocusable(false);
        sectionEdit.setFocusableInTouchMode(false);
        sectionEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sectionEdit.setFocusable(true);
                sectionEdit.setFocusableInTouchMode(true);
                return false;
            }
        });
        // Delete starts hidden; a row click is the only path here that shows it.
        deleteButton.setVisibility(View.GONE);
        classSpinner.setOnItemSelectedListener(classSelectedListener);
        deleteButton.setOnClickListener(new DeleteClickListener(sectionEdit, classSpinner));
        // Both click listeners read the spinner and the field's tag at click time, so they act on
        // whatever row was tagged last.
        addButton.setOnClickListener(new AddClickListener(sectionEdit, classSpinner));

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Maps a class id to its spinner position, which is its index in items plus one for the
     * placeholder. An id that is not found returns 0, the placeholder; for example, items for
     * classes "5" and "7" with classId "7" give 2.
     */
    private int findClassPosition(ArrayList items, String classId) {
        for (int i = 0; i < items.size(); i++) {
            if (((ClassSpinnerItem) items.get(i)).getClass_id().equals(classId)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * entries holds the class ids already seen, so summaries with class ids "3", "3", "4" yield
     * two items. Each item's name and enrolled count come from the first summary of its class.
     */
    private void buildClassItems() {
        classItems.clear();

        ArrayList entries = new ArrayList();
        for (Summary summary : (ArrayList<Summary>) summaries) {
            if (entries.contains(summary.getClass_id())) {
                continue;
            }
            ClassSpinnerItem item = new ClassSpinnerItem();
            item.setClass_id(summary.getClass_id());
            item.setClass_name(summary.getClass_name());
            item.setItem_name(summary.getClass_name());
            item.setEnrolled_students(summary.getEnrolled_count());
            classItems.add(item);
            entries.add(item.getClass_id());
        }
    }

    private void setupAdapterListener() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        ItemClickListener itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Summary summary = (Summary) adapter.getItem(position);
                editing = true;
                // The spinner listener is detached while the selection is set in code, so that
                // selection does not run the add-mode reset that classSelectedListener would
                // otherwise do.
                classSpinner.setOnItemSelectedListener(null);
                classSpinner.setSelection(findClassPosition(classItems, summary.getClass_id()), false);
                // editing is already true here, so the text watcher does not treat this change as
                // a reset.
                sectionEdit.setText(summary.getClass_section_name());
                classSpinner.setOnItemSelectedListener(classSelectedListener);
                addButton.setText(getString(R.string.update));
                titleText.setText(getString(R.string.edit_section));
                sectionEdit.setTag(summary);
                // Delete is offered only when the row's enrolled count parses to 0 and the local
                // database also counts no students in the section. The && skips that database
                // query for a nonzero count, and a non-numeric count makes parseInt throw
                // NumberFormatException.
                if (Integer.parseInt(summary.getEnrolled_count()) == 0 &&
                        CisDatabaseHelper.getInstance().countStudentsInSection(summary.getClass_section_id()) == 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        };

        adapter.setClickListener(itemClickListener);
    }

    /**
     * Works on a copy so classItems never holds the placeholder. The placeholder, with class id
     * "-1" and the given label, is inserted at position 0, which is why the validations treat
     * position 0 as no class chosen.
     */
    private void populateSpinner(Spinner spinner, String label, ArrayList items) {
        ArrayList copyItems = new ArrayList();
        copyItems.addAll(items);

        ClassSpinnerItem globalRecord = new ClassSpinnerItem();
        globalRecord.setClass_id("-1");
        globalRecord.setItem_name(label);

        copyItems.add(0, globalRecord);

        ClassSpinnerAdapter sp_adapter = new ClassSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, copyItems, false);
        sp_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(sp_adapter);
        sp_adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Refills summaries from the database and pushes them into the current adapter, if there is
     * one. increase adds one to addedCount; otherwise reset sets it to 0, and false for both
     * leaves it unchanged. Edit mode is always cleared, but the field's tag is left for the
     * caller.
     */
    public void reloadSummaries(boolean increase, boolean reset) {
        summaries.clear();
        summaries.addAll(CisDatabaseHelper.getInstance().getClassSummariesNonRejected());
        // This local copy shadows the field, so the null check and both calls use the same
        // reference.
        SummaryListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.replaceItems(summaries);
            adapter.notifyDataSetChanged();
        }
        if (increase) {
            addedCount += 1;
        } else {
            if (reset) {
                addedCount = 0;
            }
        }
        editing = false;
    }

    /**
     * Validates the class and name, then posts either an add or an update request. The request URL
     * follows the field's tag, while the local write made on success follows the editing flag.
     */
    private class AddClickListener implements View.OnClickListener {
        private HelveticaEditText sectionEdit;

        private Spinner classSpinner;

        public AddClickListener(HelveticaEditText sectionEdit, Spinner classSpinner) {
            this.sectionEdit = sectionEdit;
            this.classSpinner = classSpinner;
        }

        @Override
        public void onClick(View view) {
            // Position 0 is the placeholder row, so no real class has been picked.
            if (classSpinner.getSelectedItemPosition() == 0) {
                Toast.makeText(getActivity(), getString(R.string.select_class_validation), Toast.LENGTH_SHORT).show();
            } else if (sectionEdit.length() == 0) {
                Toast.makeText(getActivity(), getString(R.string.txt_enter_signature_name), Toast.LENGTH_SHORT).show();
            } else {

                ClassSpinnerItem selectedItem = (ClassSpinnerItem) classSpinner.getSelectedItem();

                // Compares the typed name exactly, including case and spaces, with every listed
                // section of the chosen class. "A" blocks "A" but not "a"; while editing, the
                // tagged row is included, so an unchanged name is refused here.
                for (Summary summary : (ArrayList<Summary>) summaries) {
                    if (summary.getClass_id().equals(selectedItem.getClass_id())) {
                        if (summary.getClass_section_name().equals(sectionEdit.getText().toString())) {
                            Toast.makeText(getActivity(), getString(R.string.section_exists), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                // The connectivity check comes before showProgress, so an offline tap shows only
                // the error dialog and sends nothing.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    AppUtils.showSweetDialog(
                            getActivity(),
                            getString(R.string.msg_no_interent),
                            getString(R.string.network_error_msg),
                            getString(R.string.akw_btn_ok),
                            null,
                            null,
                            null,
                            SweetAlertDialog.ERROR_TYPE
                    );

                    return;
                }

                // The callbacks run when the reply arrives: selectedItem is the item captured at
                // click time, but editing and the field's text are read when the reply is handled.
                ResponseListener responseListener = new ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            final String message = object.getString(Constants.KEY_MESSAGE);
                            alertDialog.setContentText(message);
                            // A true status saves locally and dismisses the dialog; a false status
                            // switches the dialog to the error type and leaves the server message
                            // showing.
                            if (object.getBoolean(Constants.KEY_STATUS)) {
                                if (!editing)
                                {
                                    // For a new section, the section id, section name, class id
                                    // and school id come from the server's data object. Only the
                                    // class name comes from the spinner item.
                                    JSONObject dataObject = object.getJSONObject(Constants.KEY_DATA);
                                    String section_name = dataObject.getString(Constants.KEY_SECTION_NAME);
                                    String section_id = dataObject.getString(Constants.KEY_SECTION_ID);
                                    String class_id = dataObject.getString(Constants.KEY_CLASS_ID);
                                    String class_name = selectedItem.getClass_name();

                                    ClassData data = new ClassData();
                                    data.setClass_id(class_id);
                                    data.setClass_name(class_name);
                                    data.setClass_section_id(section_id);
                                    data.setClass_section_name(section_name);
                                    data.setSchool_idFK(dataObject.getString("scs_school_idFk"));
                                    CisDatabaseHelper.getInstance().saveClassData(data);
                                } else if (editing) {
                                    // A rename writes the field's current text to both the
                                    // ClassData and the StudentsData rows of the tagged section
                                    // id.
                                    Summary summary = (Summary) sectionEdit.getTag();
                                    if (summary != null) {
                                        // Quotes are doubled so the name stays inside the SQL string literal
                                        CisDatabaseHelper.getInstance().execSql("UPDATE ClassData SET class_section_name = '" + sectionEdit.getText().toString().replace("'", "''") + "' WHERE class_section_id = " + summary.getClass_section_id());
                                        CisDatabaseHelper.getInstance().execSql("UPDATE StudentsData SET class_section_name = '" + sectionEdit.getText().toString().replace("'", "''") + "' WHERE class_section_id = " + summary.getClass_section_id());
                                    }
                                }

                                // Passing !editing means only a newly added section increments
                                // addedCount; a rename leaves it unchanged.
                                reloadSummaries(!editing, false);

                                sectionEdit.setTag(null);
                                if (alertDialog != null) alertDialog.dismissWithAnimation();
                            } else {
                                alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            }

                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or lacks a key read above, is
                            // printed here and leaves the dialog as it is.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (alertDialog != null)
                            alertDialog.dismissWithAnimation();
                    }
                };

                HashMap<String, String> params = new HashMap<>();
                // Location ids are read as ints from SharedPrefs, defaulting to 0 when unset, and
                // sent as decimal strings.
                params.put("scs_school_idFk", SharedPrefs.getInt("schools", 0) + "");
                params.put("scs_district_idFk", SharedPrefs.getInt("districts", 0) + "");
                params.put("scs_tehsil_idFk", SharedPrefs.getInt("tehsils", 0) + "");
                params.put("scs_markaz_idFk", SharedPrefs.getInt("markazes", 0) + "");
                params.put("c_id", selectedItem.getClass_id());
                params.put("scs_name", sectionEdit.getText().toString());
                params.put(Constants.PARAM_USER_KEY, SharedPrefs.getString(Constants.PREF_USER_KEY, ""));

                String url = Constants.URL_ADD_SECTION;
                // A tagged Summary means an update: its section id goes in as scs_id, and the
                // update URL and progress title replace the add ones.
                Summary summary = (Summary) sectionEdit.getTag();
                String progressTitle = getString(R.string.txt_adding_section);
                if (summary != null) {
                    params.put("scs_id", summary.getClass_section_id());
                    url = Constants.URL_UPDATE_SECTION;
                    progressTitle = getString(R.string.progress_updating_class_section);
                }

                showProgress(progressTitle);

                params.put(Constants.PARAM_USER_KEY, SharedPrefs.getString(Constants.PREF_USER_KEY, ""));
                try {
                    // An exception thrown while posting is only printed, so no reply callback
                    // follows from this call.
                    NetworkManager.getInstance().postRequestToServer(params, url, responseListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Deletes the tagged section on the server, then removes it locally. With no tagged row, a
     * click does nothing.
     */
    private class DeleteClickListener implements View.OnClickListener {

        HelveticaEditText sectionEdit;
        Spinner classSpinner;

        public DeleteClickListener(HelveticaEditText sectionEdit, Spinner classSpinner) {
            this.sectionEdit = sectionEdit;
            this.classSpinner = classSpinner;
        }

        @Override
        public void onClick(View view) {
            final Summary summary = (Summary) sectionEdit.getTag();
            if (summary != null) {
                // Checks run in this order: empty name, then placeholder class, then connectivity,
                // then the class's section-count check.
                if (sectionEdit.length() == 0) {
                    Toast.makeText(getActivity(), getString(R.string.txt_enter_signature_name), Toast.LENGTH_SHORT).show();
                } else if (classSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), getString(R.string.select_class_validation), Toast.LENGTH_SHORT).show();
                } else {
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        AppUtils.showSweetDialog(getActivity(), getString(R.string.msg_no_interent), getString(R.string.network_error_msg),
                                getString(R.string.akw_btn_ok), null, null, null, SweetAlertDialog.ERROR_TYPE
                        );

                    } else {
                        ClassSpinnerItem selectedItem = (ClassSpinnerItem) classSpinner.getSelectedItem();
                        // Deletion is refused when countClassData for the chosen class is below 2:
                        // a count of 1 shows the error toast and sends nothing, while a count of 2
                        // goes ahead.
                        long count = CisDatabaseHelper.getInstance().countClassData(selectedItem.getClass_id());
                        if (count < 2) {
                            Toast.makeText(getActivity(), getString(R.string.delete_class_error_msg), Toast.LENGTH_SHORT).show();
                        } else {
                            showProgress(getString(R.string.progress_please_wait));
                            HashMap<String, String> params = new HashMap<>();

                            // Only the section id, the "delete" type and the user key are sent;
                            // the class and the name are used just for the checks above.
                            params.put("scs_id", summary.getClass_section_id());
                            params.put("type", "delete");
                            params.put(Constants.PARAM_USER_KEY, SharedPrefs.getString(Constants.PREF_USER_KEY, ""));
                            try {
                                NetworkManager.getInstance().postRequestToServer(params, Constants.URL_DELETE_SECTION, new ResponseListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            final String message = jsonObject.getString(Constants.KEY_MESSAGE);
                                            alertDialog.setContentText(message);
                                            if (jsonObject.getBoolean(Constants.KEY_STATUS)) {
                                                // On success, the section's ClassData rows are
                                                // removed, the spinner returns to the placeholder,
                                                // the name is cleared, and summaries reload with
                                                // addedCount reset to 0.
                                                CisDatabaseHelper.getInstance().deleteClassData("class_section_id = " + summary.getClass_section_id());
                                                classSpinner.setSelection(0);
                                                sectionEdit.getText().clear();
                                                reloadSummaries(false, true);

                                                if (alertDialog != null)
                                                    alertDialog.dismissWithAnimation();
                                            } else {
                                                alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(VolleyError error) {
                                        if (alertDialog != null) {
                                            alertDialog.dismissWithAnimation();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } //end else of class student count validation
                    }
                }
            }
        }
    }

    /**
     * Watches the name field and returns the form to add mode when the text becomes empty outside
     * edit mode.
     */
    private class SectionNameWatcher implements TextWatcher {
        private Spinner classSpinner;
        private HelveticaEditText sectionEdit;
        private HelveticaButton addButton;

        private HelveticaButton deleteButton;

        public SectionNameWatcher(Spinner classSpinner, HelveticaEditText sectionEdit, HelveticaButton addButton, HelveticaButton deleteButton) {
            this.classSpinner = classSpinner;
            this.sectionEdit = sectionEdit;
            this.addButton = addButton;
            this.deleteButton = deleteButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // While editing, emptying the field keeps update mode and the delete button; only the
            // add flow resets here.
            if (s.length() == 0 && !editing) {
                deleteButton.setVisibility(View.GONE);
                sectionEdit.getText().clear();
                // Uses the literal "Add" rather than the R.string.add resource that
                // classSelectedListener uses.
                addButton.setText("Add");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }
}
