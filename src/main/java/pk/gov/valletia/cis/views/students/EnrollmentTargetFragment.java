/*
 * Shows, edits and submits per-grade enrollment targets for the selected school, along with its
 * enrollment capacity and a submission deadline. On view creation, targets are fetched from the
 * server when online and stored locally by EnrollTargetSyncTask. onTargetsLoaded then always reads
 * the rows back from the local database, so cached rows still display after a network failure.
 * Edits in the list write into targetModels and refresh the total. Saving runs the steps in this
 * order: network check, validateTargets, a confirm dialog, then submitTargets. On success the
 * local rows are replaced and the activity is closed from the success dialog.
 */
package pk.gov.valletia.cis.views.students;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.sync.EnrollTargetSyncTask;

import app.db.CisDatabaseHelper;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResponseListener;
import callback.ResultCallback;

import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.EnrollTargetModel;
import pk.gov.valletia.cis.models.SchoolInfo;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

public class EnrollmentTargetFragment extends Fragment {


    @BindView(R.id.rl_2)
    RelativeLayout contentLayout;
    @BindView(R.id.ll_1)
    LinearLayout deadlineLayout;
    @BindView(R.id.t_5)
    TextView deadlineTextView;
    @BindView(R.id.e_9)
    HelveticaEditText schoolCapacityEditor;
    @BindView(R.id.e_10)
    HelveticaEditText totalTargetEditor;
    @BindView(R.id.rv_main)
    RecyclerView enrollTargetRecyclerView;
    @BindView(R.id.btn_save)
    HelveticaButton btn_save_targets;

    /**
     * Thirteen grade keys in row order; row i of targetModels is sent under "set_" + gradeNames[i]
     * + "_input_target". targetModels must therefore hold at most 13 rows.
     */
    private String[] gradeNames = new String[]{
            "katchi",
            "one",
            "two",
            "three",
            "four",
            "five",
            "six",
            "seven",
            "eight",
            "nine",
            "ten",
            "eleven",
            "twelve"
    };

    private SchoolInfo schoolInfo;
    /**
     * Replaced wholesale in onTargetsLoaded from the database; the adapter, validation, totals and
     * save parameters all index it in the same row order, with row 0 as Katchi.
     */
    private List targetModels = new ArrayList();
    /**
     * Locks capacity and target editing; it is set in onTargetsLoaded and read when each row is
     * bound.
     */
    private boolean deadlinePassed = false;
    /**
     * Set by showProgressDialog and cleared by dismissProgress, so it is non-null only while a
     * request is in flight.
     */
    private SweetAlertDialog progressDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_enroll_targets, null);
        // Fills the @BindView fields and the btn_save click route through the generated binder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden until onTargetsLoaded finishes filling the views, so half-populated content is
        // never shown.
        contentLayout.setVisibility(View.GONE);
        loadTargetsIfOnline();
    }

    private void setupRecyclerView() {

        TargetAdapter adapter = new TargetAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        enrollTargetRecyclerView.setLayoutManager(layoutManager);
        enrollTargetRecyclerView.setAdapter(adapter);

        // add divider in rows
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        enrollTargetRecyclerView.addItemDecoration(dividerItemDecoration);

    }

    /**
     * Empties the whole local target table; failures are only logged. onSaveSuccess calls it
     * before writing, so the table holds just the last saved set.
     */
    private void clearSavedTargets() {
        try {
            CisDatabaseHelper.getInstance().execSql("DELETE FROM table_enrollment_target");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadTargets() {

        showProgressDialog("Loading data");

        HashMap loadParams = buildLoadParams();
        try{
            NetworkManager.getInstance().postRequestToServer(loadParams, Constants.URL_GET_ENROLLMENT_TARGETS, new ResponseListener() {
                @Override
                public void onResponse(String jsonResponse) {

                    // The callback can arrive after the fragment is detached, and getString or
                    // dialogs need a host; isAdded skips all work in that case.
                    if (isAdded()) {
                        dismissProgress();
                        // The raw response goes to the sync task, which stores it locally; its
                        // callback checks isAdded again because it finishes later still.
                        new EnrollTargetSyncTask(jsonResponse, new ResultCallback() {
                            @Override
                            public void onResult(boolean success, String message) {
                                if (isAdded()) {
                                    onTargetsLoaded(success, message);
                                }
                            }
                        }).execute();
                    }

                }

                @Override
                public void onError(VolleyError error) {
                    if (isAdded()) {
                        dismissProgress();
                        // A network failure still goes through onTargetsLoaded, which falls back
                        // to any rows already cached.
                        onTargetsLoaded(false, getString(R.string.connectionError));
                    }
                }
            });
        }
        catch (JSONException jsonException) {
            dismissProgress();
            onTargetsLoaded(false, getString(R.string.dataError));
        }
    }

    /**
     * Builds the location and session parameters from preferences; a missing id is sent as "0" and
     * a missing session as an empty string.
     */
    private HashMap buildLoadParams() {

        HashMap params = new HashMap();

        params.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        params.put("schools_id", "" + SharedPrefs.getInt("selected_schools", 0));

        return params;
    }

    /**
     * Adds the capacity text as set_total_target, then one key per grade. For example, with 10
     * rows, set_katchi through set_nine carry the row values, and set_ten, set_eleven and
     * set_twelve are sent as "0". The server therefore always receives all 13 grade keys. The
     * summed total shown in totalTargetEditor is not sent.
     */
    private HashMap buildSaveParams() {

        HashMap params = new HashMap();

        params.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        params.put("schools_id", "" + SharedPrefs.getInt("selected_schools", 0));
        params.put("set_total_target", AppUtils.emptyIfNullOrNull(schoolCapacityEditor.getText().toString()));

        int totalCount = targetModels.size();

        for (int i = 0; i < totalCount; i++) {
            String key = "set_"+gradeNames[i]+"_input_target";
            String value = ((EnrollTargetModel) targetModels.get(i)).getInputTarget();
            params.put(key, value);
        }

        for (int i = totalCount; i < 13; i++) {
            String key = "set_"+gradeNames[i]+"_input_target";
            String value = "0";
            params.put(key, value);
        }

        return params;
    }

    /**
     * Nulling the reference makes repeated calls, such as from both an error path and a response
     * path, harmless.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @OnClick(R.id.btn_save)
    public void saveTargetsClicked() {

        // Connectivity is checked before validation, so an offline user never sees validation
        // dialogs.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showErrorDialog(getString(R.string.noInternet));
            return;
        }

        // Only a fully valid set opens the plain confirm dialog; the over-double case opens its
        // own confirm dialog inside validateTargets.
        if (validateTargets()) {
            showConfirmDialog("Confirm", getString(R.string.confirmSubmit));
        }

    }

    /**
     * Runs three checks in order: the capacity must be non-empty, and every row's target must
     * reach its minimum, with only the first failing row reported. Any row above double its
     * minimum is gathered into a confirm dialog. That dialog's Yes still calls submitTargets, and
     * returning false keeps the caller from opening a second dialog.
     */
    private boolean validateTargets() {

        if (AppUtils.emptyIfNullOrNull(schoolCapacityEditor.getText().toString()).isEmpty()) {
            showErrorDialog(getString(R.string.err5));
            return false;
        }

        int count = targetModels.size();
        for (int i = 0; i < count; i++) {
            int targetValue = AppUtils.parseIntValue(((EnrollTargetModel)targetModels.get(i)).getInputTarget());
            int minTarget   = AppUtils.parseIntValue(((EnrollTargetModel)targetModels.get(i)).getMinTarget());
            if (targetValue < minTarget) {
                String errMessage = getString(R.string.noLess);
                // Row 0 is labelled Katchi, and row 1 is labelled Grade-1 and compared to Katchi
                // enrollment. Any later row i is compared to Grade-(i-1); for example, i = 3 reads
                // "Grade-3 ... Grade-2 enrollment (min)".
                if (i == 0) {
                    errMessage += " Katchi " + getString(R.string.thanKatchiEnrollmentOfAtLeast) + " Katchi enrollment (" + minTarget + ") " + getString(R.string.basedOnLast3YearAvg);
                }
                else if (i == 1) {
                    errMessage += " Grade-1 " + getString(R.string.thanKatchiEnrollmentOfAtLeast) + " Katchi enrollment (" + minTarget + ") " + getString(R.string.basedOnLast3YearAvg);
                }
                else {
                    errMessage += " Grade-" + i + " " + getString(R.string.thanKatchiEnrollmentOfAtLeast) + " Grade-" + (i-1) +" enrollment (" + minTarget + ") " + getString(R.string.basedOnLast3YearAvg);
                }
                showErrorDialog(errMessage);
                return false;
            }
        }

        String errorTargetCategories = "";

        for (int i = 0; i < count; i++) {
            int targetValue = AppUtils.parseIntValue(((EnrollTargetModel)targetModels.get(i)).getInputTarget());
            int minTarget   = AppUtils.parseIntValue(((EnrollTargetModel)targetModels.get(i)).getMinTarget());
            // The limit is truncated to an int: with a minimum of 40 the limit is 80, so 80 passes
            // and 81 is flagged.
            if (targetValue > (int) (minTarget * 2.0F)) {
                if (i == 0) {
                    errorTargetCategories += "Katchi, ";
                }
                else {
                    errorTargetCategories += "Grade-" + i + ", ";
                }
            }
        }

        if (!errorTargetCategories.isEmpty()) {
            // Strips the trailing ", " added after every entry; for example, "Katchi, Grade-4, "
            // becomes "Katchi, Grade-4".
            if (errorTargetCategories.contains(", ")) {
                errorTargetCategories = errorTargetCategories.substring(0, errorTargetCategories.length() - 2);
            }
            showConfirmDialog("Confirm", getString(R.string.censusTwicePreviousEnrol) + " " + errorTargetCategories + " " + getString(R.string.ishigherThanDouble));
            return false;
        }

        return true;
    }

    private void onTargetsLoaded(boolean success, String message) {

        String targetFilter = SharedPrefs.getString(Constants.PREF_TARGET_FILTER, Constants.DEFAULT_TARGET_FILTER);
        // Reads from the database whatever the outcome, so a failed or offline load still shows
        // previously stored targets.
        targetModels = CisDatabaseHelper.getInstance().getEnrollTargets(targetFilter);

        // Only a failure with nothing cached ends the screen; the finish dialog closes the
        // activity when dismissed. A successful load with zero rows carries on with an empty list.
        if (!success && (targetModels == null || targetModels.size() == 0)) {
            showFinishDialog("Error", message, SweetAlertDialog.ERROR_TYPE);
            return;
        }

        String whereClause = "school_idFk = " + SharedPrefs.getInt("schools", 0);
        schoolInfo = CisDatabaseHelper.getInstance().getSchoolInfo(whereClause);

        String deadline = SharedPrefs.getString("enrollment_target_deadline", "");
        if (AppUtils.emptyIfNullOrNull(deadline).isEmpty() || !deadline.contains("-")) {
            deadlineLayout.setVisibility(View.GONE);
        }
        else {
            // The deadline is taken as year-month-day separated by "-". The month must be a number
            // from 1 to 12 to index month_names, and fewer than three parts throws; the display
            // order becomes "day monthName year".
            String[] parts = deadline.split("-");

            String year = parts[0];
            String day = parts[2];
            int month = AppUtils.parseIntValue(parts[1]);

            String[] monthNames = getContext().getResources().getStringArray(R.array.month_names);
            String monthName = monthNames[month-1];

            deadline = day + " " + monthName + " " + year;
            deadlineTextView.setText(deadline);
        }

        // An empty capacity means no target has been saved yet. That picks the "Save" label over
        // "Update", and it also keeps editing open even when the deadline flag is set.
        String enrolCapacity = "";
        if (schoolInfo != null) {
            enrolCapacity = AppUtils.emptyIfNullOrNull(schoolInfo.getS_max_enrollment_capacity());
        }

        schoolCapacityEditor.setText(enrolCapacity);
        // Built after targetModels is replaced, so the adapter reads the freshly loaded list.
        setupRecyclerView();

        boolean passed = SharedPrefs.getBoolean("has_enrollment_deadline_passed", false);
        deadlinePassed = (!enrolCapacity.isEmpty() && passed);

        if (deadlinePassed) {

            schoolCapacityEditor.setEnabled(false);
            schoolCapacityEditor.setBackgroundResource(R.drawable.grey_rounded_edit_text);
            btn_save_targets.setVisibility(View.INVISIBLE);
        }
        else {

            schoolCapacityEditor.setEnabled(true);
            schoolCapacityEditor.setBackgroundResource(R.drawable.blue_rounded_edit_text);

            if (enrolCapacity.isEmpty()) {
                btn_save_targets.setText("Save Enrollment Target");
            }
            else {
                btn_save_targets.setText("Update Enrollment Target");
            }
            btn_save_targets.setVisibility(View.VISIBLE);
        }
        contentLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Only the in-memory school info is updated here. The local target table is then cleared and
     * rewritten from targetModels, and the success dialog closes the activity on OK.
     */
    private void onSaveSuccess() {
        if (schoolInfo != null) {
            schoolInfo.setS_max_enrollment_capacity(AppUtils.emptyIfNullOrNull(schoolCapacityEditor.getText().toString()));
        }
        clearSavedTargets();
        CisDatabaseHelper.getInstance().saveEnrollTargets(targetModels);
        showFinishDialog("Success", "Data saved successfully", SweetAlertDialog.SUCCESS_TYPE);
    }

    /**
     * Offline still reaches onTargetsLoaded, with the no-internet message used only if nothing is
     * cached.
     */
    private void loadTargetsIfOnline() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadTargets();
        }
        else {
            onTargetsLoaded(false, getString(R.string.noInternet));
        }
    }

    /**
     * The server reply must be JSON with a boolean "success" and a string "message". A missing key
     * or unparsable body shows dataError, and success false shows the server's message without
     * touching local data.
     */
    private void submitTargets() {
        showProgressDialog("Saving data");
        HashMap saveParams = buildSaveParams();
        try {
            NetworkManager.getInstance().postRequestToServer(saveParams, Constants.URL_SAVE_ENROLLMENT_TARGETS, new ResponseListener() {
                @Override
                public void onResponse(String jsonResponse) {

                    if (isAdded()) {
                        dismissProgress();

                        try {
                            JSONObject object = new JSONObject(jsonResponse);

                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");

                            if (!success) {
                                showErrorDialog(message);
                            }
                            else {
                                onSaveSuccess();
                            }

                        } catch (Exception e) {
                            showErrorDialog(getString(R.string.dataError));
                        }

                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (isAdded()) {
                        dismissProgress();
                        showErrorDialog(getString(R.string.connectionError));
                    }
                }
            });
        }
        catch (JSONException jsonException) {
            dismissProgress();
            showErrorDialog(getString(R.string.dataError));
        }
    }

    /**
     * The OK button finishes the host activity; this is used both for a load with no data and
     * after a successful save.
     */
    private void showFinishDialog(String title,String message, int type) {

        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                getActivity().finish();
            }
        };

        AppUtils.showSweetDialog(getActivity(), message
                , title
                , getString(R.string.ok)
                , listener
                , null
                , null
                , type);

    }

    /**
     * Yes submits the targets; No only closes the dialog, leaving the entered values in place.
     */
    private void showConfirmDialog(String title, String message) {
        SweetAlertDialog.OnSweetClickListener confirmListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                submitTargets();
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(getActivity(), message
                , title
                , getString(R.string.yes)
                , confirmListener
                , getString(R.string.no)
                , cancelListener
                , SweetAlertDialog.WARNING_TYPE);
    }

    private void showErrorDialog(String message) {
        AppUtils.showSweetDialog(getActivity(), message, "Error", getString(R.string.ok), null, null, null, SweetAlertDialog.ERROR_TYPE);
    }

    private void showProgressDialog(String message) {
        // The dialog has neither confirm nor cancel button, so it closes only through
        // dismissProgress, which needs this stored reference.
        progressDialog = AppUtils.showSweetDialog(getActivity(), "Please wait for few moments", message, getString(R.string.ok), null, null, null, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.hideConfirmButton();
        progressDialog.showCancelButton(false);
    }

    /**
     * Stores the edited text for one row, then re-sums every row for the display. For example,
     * rows "30", "25" and "40" show 95.
     */
    private void updateTargetAt(int index, String newValue) {
        ((EnrollTargetModel)targetModels.get(index)).setInputTarget(newValue);

        int count = targetModels.size();
        int total = 0;

        for (int i = 0; i < count; i++) {
            total += AppUtils.parseIntValue(((EnrollTargetModel)targetModels.get(i)).getInputTarget());
        }

        totalTargetEditor.setText("" + total);
    }

    public class TargetAdapter extends RecyclerView.Adapter {

        /**
         * Each holder watches its own EditText and writes edits into the row at its current
         * adapter position. The setText call in bindRow also triggers this watcher.
         */
        public class TargetViewHolder extends RecyclerView.ViewHolder implements TextWatcher {

            public TextView gradeLabel;
            public HelveticaEditText targetInput;

            public TargetViewHolder(View itemView) {
                super(itemView);

                gradeLabel = itemView.findViewById(R.id.t_1);
                targetInput = itemView.findViewById(R.id.e_2);
                targetInput.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newValue = s.toString();
                updateTargetAt(getAdapterPosition(), newValue);
            }
        }

        @NonNull
        @Override
        public TargetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_enroll_target, null);
            return new TargetViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TargetViewHolder tHolder = (TargetViewHolder)holder;
            bindRow(tHolder, position);
        }

        public void bindRow(TargetViewHolder holder, int position) {
            EnrollTargetModel targetModel = (EnrollTargetModel) targetModels.get(position);

            // Row 0 always reads "Katchi"; every other row shows its model's class id text.
            if (position == 0) {
                holder.gradeLabel.setText("Katchi");
            }
            else {
                holder.gradeLabel.setText(targetModel.getClassId());
            }

            // Rows at position 9 and beyond accept up to 4 characters, and earlier rows up to 3.
            // The filter is set before setText, and TextView applies filters to setText too, so a
            // longer stored value is shown cut to the limit.
            if (position > 8) {
                holder.targetInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            }
            else {
                holder.targetInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            }

            holder.targetInput.setText(AppUtils.emptyIfNullOrNull(targetModel.getInputTarget()));

            // Both branches set enabled state and background, because recycled holders may carry
            // the other state from a previous row.
            if (deadlinePassed) {

                holder.targetInput.setEnabled(false);
                holder.targetInput.setBackgroundResource(R.drawable.grey_rounded_edit_text);
            }
            else {

                holder.targetInput.setEnabled(true);
                holder.targetInput.setBackgroundResource(R.drawable.blue_rounded_edit_text);
            }

        }


        @Override
        public int getItemCount() {
            return targetModels.size();
        }
    }
}
