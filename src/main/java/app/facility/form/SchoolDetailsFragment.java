/*
 * A school contact form that is filled from shared preferences and the local school record,
 * checked, and then posted to the server. onCreateView reads the record, the map flag and the
 * coordinates, fills the inputs and takes a snapshot of them. The submit button runs
 * validateInputs, updateSchoolInfo, the progress dialog, buildSubmitParams and postData, in that
 * order. When the server answers, the reply either saves everything locally or reports an error;
 * when there is no connection, the submission is queued for offline upload. hasUnsavedChanges
 * compares the form with the last snapshot. The progress dialog and the coordinates are shared
 * between the click handlers and the network callbacks.
 */
package app.facility.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import app.base.BaseFragment;
import callback.ResponseListener;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SchoolInfo;
import pk.gov.valletia.cis.views.MapActivity;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

public class SchoolDetailsFragment extends BaseFragment implements View.OnClickListener {


    private ImageView mapIcon;
    private HelveticaButton submitButton;
    /**
     * Created by showProgressDialog before each post; the response and error callbacks switch this
     * same dialog to success or error, and handleError passes it on.
     */
    private SweetAlertDialog alertDialog;
    private boolean loading = false;
    private int pendingCount = 0;
    /**
     * When true, confirming the success dialog logs the user out, and connection errors go through
     * handleError instead of being queued directly.
     */
    private boolean submitted = false;

    private View rootView;
    private SchoolInfo schoolInfo;

    private HelveticaEditText nameInput, parentNameInput, mobileInput, altContactInput, districtInput
            , cityInput, emailInput, contactInput, addressInput, locationInput;

    /**
     * The map icon is shown and the picker can be opened only when this is 1. The value comes from
     * preferences and is replaced by the server's reply after a successful post.
     */
    int mapEnabled;
    /**
     * Both are 0.0 when nothing usable is stored. They are set by the map picker or by the server
     * reply.
     */
    double latitude, longitude;

    /**
     * The fields' texts and the location as loaded (or last saved or queued); hasUnsavedChanges
     * compares the form with them, so a picked map location counts as an edit too.
     */
    private String loadedValues, loadedLocation;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Builds the request body. Most keys are sent as empty strings. Only the phone, email, school
     * and area ids, address, coordinates and map flag carry values.
     */
    private HashMap buildSubmitParams() {
        SharedPrefs.getInt(Constants.LEVEL, 0);


        HashMap params = new HashMap();

        params.put("s_moza", "");
        params.put("s_permanent_address", "");

        params.put("s_street_name", "");
        params.put("s_uc_name", "");
        params.put("s_uc_no", "");
        params.put("s_na", "");
        params.put("s_pp", "");
        // Phone and email come from schoolInfo, not from the inputs, so updateSchoolInfo must run
        // first to copy the typed values in.
        params.put("s_phone_no", schoolInfo.getS_phone_no());
        params.put("s_email", schoolInfo.getS_email());

        params.put("s_condition", "");
        params.put("s_medium", "");
        params.put("s_close_reason", "");
        params.put("s_shift", "");
        params.put("s_second_shift_level", "");
        params.put("s_area", "");
        params.put("s_official_school_type", "");
        params.put("s_current_school_type", "");
        params.put("s_kind", "");
        params.put("s_build_year", "");

        params.put("s_upgrade_primary_year", "");
        params.put("s_upgrade_middle_year", "");
        params.put("s_upgrade_high_year", "");
        params.put("s_upgrade_high_sec_year", "");

        params.put("s_council_meetings", "");
        params.put("s_council_members_total", "");
        params.put("s_council_category_parents_female", "");
        params.put("s_council_category_parents_male", "");
        params.put("s_council_category_teachers_female", "");
        params.put("s_council_category_teachers_male", "");
        params.put("s_council_category_general_female", "");
        params.put("s_council_category_general_male", "");

        // The same school id is sent under both schools_id and s_id.
        params.put("schools_id", schoolInfo.getSchool_idFK());
        params.put("s_id", schoolInfo.getSchool_idFK());
        params.put("markazes_id", schoolInfo.getS_markaz_idFk());
        params.put("tehsils_id", schoolInfo.getS_tehsil_idFk());
        params.put("districts_id", schoolInfo.getS_district_idFk());


        params.put("s_max", "");

        params.put("s_council_notification_date", "");

        params.put("s_key_decisions", "");
        params.put(Constants.SMDC_APPROVE, "");

        params.put(Constants.SMDC_NOTIFICATION_NO, "");
        params.put(Constants.SMDC_CHAIRMAN, "");
        params.put(Constants.SMDC_SECRETARY, "");
        params.put(Constants.SMDC_FUNDS_SPENT, "");
        params.put(Constants.SMDC_FUNDS_RECEIVED, "");
        params.put(Constants.SMDC_BANK_NAME, "");
        params.put(Constants.SMDC_ACCOUNT_NO, "");


        // The address is read straight from its input. The numbers are turned into text by
        // concatenation, so latitude 31.5 becomes "31.5" and mapEnabled 1 becomes "1".
        params.put(Constants.ADDRESS, addressInput.getText().toString());
        params.put(Constants.LATITUDE, latitude + "");
        params.put(Constants.LONGITUDE, longitude + "");
        params.put(Constants.MAP_ENABLED, mapEnabled + "");

        return params;
    }


    /**
     * Returns "" for an empty field or the literal text "null", and otherwise returns the text
     * exactly as typed, with no whitespace stripped.
     */
    private String getTrimmedText(HelveticaEditText editText) {
        String text = editText.getText().toString();
        if (text == null) {
            return "";
        } else {

            if (text.length() > 0) {
                if (text.equals("null"))
                    return "";
                else
                    return text;
            } else
                return "";
        }

    }

    /**
     * Must run before loadSavedValues, which writes into these inputs.
     */
    private void findViews() {
        nameInput = rootView.findViewById(R.id.name_input);
        parentNameInput = rootView.findViewById(R.id.school_name);
        emailInput = rootView.findViewById(R.id.email);
        mobileInput = rootView.findViewById(R.id.mobile);
        altContactInput = rootView.findViewById(R.id.alt_number);
        districtInput = rootView.findViewById(R.id.district);
        cityInput = rootView.findViewById(R.id.city);
        contactInput = rootView.findViewById(R.id.contact_no);
        addressInput = rootView.findViewById(R.id.address);

        locationInput = rootView.findViewById(R.id.location);
    }


    /**
     * Fills each input from the same preference keys that saveFields writes, so a saved submission
     * reappears the next time the form opens.
     */
    private void loadSavedValues() {
        nameInput.setText(SharedPrefs.getString("u_name", ""));
        parentNameInput.setText(SharedPrefs.getString(Constants.PARENT_NAME, ""));
        mobileInput.setText(SharedPrefs.getString(Constants.MOBILE, ""));
        altContactInput.setText(SharedPrefs.getString(Constants.ALT_CONTACT, ""));
        districtInput.setText(SharedPrefs.getString("district_name", ""));
        cityInput.setText(SharedPrefs.getString(Constants.CITY, ""));
        emailInput.setText(SharedPrefs.getString("u_email", ""));
        contactInput.setText(SharedPrefs.getString("u_contact_no", ""));
        addressInput.setText(SharedPrefs.getString(Constants.ADDRESS, ""));


        // Only the field snapshot is reset here. loadedLocation keeps its earlier value, so a
        // location picked before this reload still counts as a change.
        refreshLocation();
        loadedValues = fieldValues();
    }

    /**
     * Joins the nine input texts with newlines into one string, so comparing two snapshots
     * compares every field at once.
     */
    private String fieldValues() {
        return nameInput.getText() + "\n" + parentNameInput.getText() + "\n" + mobileInput.getText() + "\n"
                + altContactInput.getText() + "\n" + districtInput.getText() + "\n" + cityInput.getText() + "\n"
                + emailInput.getText() + "\n" + contactInput.getText() + "\n" + addressInput.getText();
    }

    /**
     * What the form holds now counts as saved: after a successful post or a queued one.
     */
    private void rememberValues() {
        loadedValues = fieldValues();
        loadedLocation = latitude + ", " + longitude;
    }


    /**
     * Runs only after the server reports success, so preferences hold the last accepted values.
     */
    private void saveFields() {
        SharedPrefs.putString("u_name", nameInput.getText().toString());
        SharedPrefs.putString(Constants.PARENT_NAME, parentNameInput.getText().toString());
        SharedPrefs.putString(Constants.MOBILE, mobileInput.getText().toString());
        SharedPrefs.putString(Constants.ALT_CONTACT, altContactInput.getText().toString());

        SharedPrefs.putString("district_name", districtInput.getText().toString());
        SharedPrefs.putString(Constants.CITY, cityInput.getText().toString());

        SharedPrefs.putString("u_email", emailInput.getText().toString());
        SharedPrefs.putString("u_contact_no", contactInput.getText().toString());
        SharedPrefs.putString(Constants.ADDRESS, addressInput.getText().toString());
    }

    /**
     * The location text is written only when both coordinates are above zero. With the default 0.0
     * from a failed parse, the field keeps whatever text it already had.
     */
    private void refreshLocation() {

        if (latitude > 0 && longitude > 0) {
            locationInput.setText(latitude + ", " + longitude);
        }

        if (mapEnabled == 1) {
            mapIcon.setVisibility(View.VISIBLE);
        } else {
            mapIcon.setVisibility(View.INVISIBLE);
        }
    }


    private void setupExtras() {

    }


    private void onDataReady() {

    }


    private void onSubmitClicked() {
        submitForm();
    }

    private void submitForm() {

        if (!validateInputs())
            return;

        sendSubmission();

    }

    /**
     * Copying the inputs into schoolInfo must come before buildSubmitParams, and the dialog must
     * exist before postData, because its callbacks use alertDialog.
     */
    private void sendSubmission() {
        updateSchoolInfo();
        showProgressDialog(getString(R.string.submitting_details), getString(R.string.please_wait));
        HashMap params = buildSubmitParams();
        postData(Constants.SCHOOL_DETAILS_URL, params);
    }

    /**
     * When empty_field is true, the text is wrapped in a selection prompt; otherwise it is shown
     * as given.
     */
    private void showMessage(String viewName, boolean empty_field) {
        if (empty_field) {
            Toast.makeText(getActivity(), "Please selection option for " + viewName, Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(getActivity(), viewName, Toast.LENGTH_SHORT).show();

        }
    }

    // Copies the entered phone number and email into the school record before submitting
    private void updateSchoolInfo() {
        // A missing record is replaced by an empty one, so the setters below and buildSubmitParams
        // have an object to use.
        if (schoolInfo == null) {
            schoolInfo = new SchoolInfo();
        }
        schoolInfo.setS_phone_no(getTrimmedText(contactInput));
        schoolInfo.setS_email(getTrimmedText(emailInput));
    }


    /**
     * Stops at the first failed rule and shows its message. Email is optional but must pass every
     * check when entered. The contact number and the location text are required.
     */
    private boolean validateInputs() {

        if (this.emailInput.getText().length() > 0) {

            String email = this.emailInput.getText().toString();
            if (!AppUtils.isValidEmail(email)) {
                AppUtils.showFieldError(getActivity(),this.emailInput, "Please enter valid email address");
                return false;
            }

            // Any address containing "gmail" must also pass the stricter Gmail check.
            if (this.emailInput.getText().toString().toLowerCase().contains("gmail")) {
                if (!AppUtils.isValidGmail(email)) {
                    AppUtils.showFieldError(getActivity(),this.emailInput, "Please enter valid email address");
                    return false;
                }
            }

            // Addresses that equal, or contain, the placeholder strings from the app's resources
            // are rejected like invalid ones.
            if (this.emailInput.getText().toString().equalsIgnoreCase(getString(R.string.user_email))) {
                AppUtils.showFieldError(getActivity(),this.emailInput, "Please enter valid email address");
                return false;
            }
            if (this.emailInput.getText().toString().toLowerCase().contains(getString(R.string.example))
                    || this.emailInput.getText().toString().toLowerCase().contains(getString(R.string.test_email)))
                {
                AppUtils.showFieldError(getActivity(),this.emailInput, "Please enter valid email address");
                return false;
            }


        }

        // An empty contact number fails here and marks the contact field.
        if (AppUtils.getTrimmedText(contactInput).length() ==0)
        {
            AppUtils.showFieldError(getActivity(),this.contactInput, "contact no");
            return false;
        }

        // The location input is filled only by refreshLocation, so this fails until positive
        // coordinates are known.
        if (AppUtils.getTrimmedText(this.locationInput).length() < 1) {
            showMessage(getString(R.string.location_invalid), false);
            return false;
        }



        return true;
    }


    @Override
    public boolean hasUnsavedChanges() {
        // Reports changes if any field text differs from the snapshot, or if the coordinates
        // differ as text. For example, picking 31.5 and 74.3 after loading 0.0 and 0.0 compares
        // "31.5, 74.3" with "0.0, 0.0".
        return !fieldValues().equals(loadedValues) || !(latitude + ", " + longitude).equals(loadedLocation);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // With school id 42 stored, the filter becomes "school_idFk = 42".
            String where = "school_idFk = " + SharedPrefs.getInt("schools", 0);

            schoolInfo = CisDatabaseHelper.getInstance().getSchoolInfo(where);
            // If no record is found, the inputs keep their current values and the snapshot is not
            // reset.
            if (schoolInfo != null) {
                loadSavedValues();
                onDataReady();
            }
        }
    }


    @Override
    public void showProgressDialog(String title, String message) {
        // Keeps the returned dialog so the network callbacks can change its type and text later.
        alertDialog = AppUtils.showSweetDialog(getActivity(), message, title
                , "", null, "", null, 5);
    }


    void openMapPicker() {
        Intent intent = new Intent(getContext(), MapActivity.class);
        // The request code 1001 is matched in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if(resultCode == Activity.RESULT_OK) {
                if(data!=null) {
                    // Missing extras default to 0, which refreshLocation treats as no location.
                    latitude = data.getDoubleExtra("selected_latitude", 0);
                    longitude = data.getDoubleExtra("selected_longitude", 0);
                    refreshLocation();
                }
            }
        }
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_submit) {
            onSubmitClicked();
        }

        if (view.getId() == R.id.map_icon) {
            // Taps on the icon are ignored unless the map flag is 1. When location services are
            // off, the user is sent to the settings prompt instead of the picker.
            if (mapEnabled == 1) {

                if (AppUtils.isLocationEnabled(getContext()))
                {
                    openMapPicker();
                }
                else
                {
                    AppUtils.showLocationSettingsPrompt(getActivity());
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused. Later calls return the same rootView without
        // reloading any data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_school_details, null);
            ScreenScaler scaler = new ScreenScaler(this);
            scaler.scaleView(rootView);

            String where = "school_idFk = " + SharedPrefs.getInt("schools", 0);
            schoolInfo = CisDatabaseHelper.getInstance().getSchoolInfo(where);
            mapEnabled = SharedPrefs.getInt(Constants.MAP_ENABLED, 0);

            // An empty or malformed stored value throws, and the coordinate falls back to 0.0.
            try {
                latitude = Double.parseDouble( SharedPrefs.getString(Constants.LATITUDE, ""));
            } catch (Exception ex) {
                latitude = 0.0;
            }

            try {
                longitude = Double.parseDouble( SharedPrefs.getString(Constants.LONGITUDE, ""));
            } catch (Exception ex) {
                longitude = 0.0;
            }

            // mapIcon must be found before loadSavedValues, because refreshLocation sets its
            // visibility.
            mapIcon = rootView.findViewById(R.id.map_icon);
            submitButton = rootView.findViewById(R.id.btn_submit);

            setupExtras();
            findViews();
            loadSavedValues();
            onDataReady();
            // Takes the location snapshot that loadSavedValues does not take, so a freshly opened
            // form reports no unsaved changes.
            rememberValues();

            mapIcon.setOnClickListener(this);
            submitButton.setOnClickListener(this);
        }
        return rootView;
    }


    /**
     * Sends params and handles the reply on the listener. Both callbacks return early once the
     * fragment is detached, because they use getActivity, getString and the dialog.
     */
    protected void postData(String postURL, final HashMap params) {
        try {
            ResponseListener listener = new ResponseListener() {
                @Override
                public void onResponse(String jsonString) {
                    if (!isAdded())
                        return;
                    try {
                        JSONObject json = new JSONObject(jsonString);

                        // The response must contain "success" and "message". If either is missing,
                        // the JSONException is logged and the progress dialog shows an error.
                        if (!json.getBoolean("success")) {
                            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            alertDialog.setContentText(json.getString("message"));
                        } else {

                            // On success, the record is stored locally and the inputs are written
                            // to preferences before the dialog turns green.
                            schoolInfo.insert(null);
                            saveFields();
                            alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            alertDialog.setContentText(json.getString("message"));
                            alertDialog.setConfirmText(getString(R.string.proceed));

                            // If the reply has no usable data object, coordinates or map flag, the
                            // exception is swallowed and the earlier location and flag stay.
                            try {
                                JSONObject jsonObject = json.getJSONObject("data");
                                latitude =  Double.parseDouble(jsonObject.getString(Constants.LATITUDE));
                                longitude = Double.parseDouble(jsonObject.getString(Constants.LONGITUDE));
                                mapEnabled = jsonObject.getInt(Constants.MAP_ENABLED);

                                SharedPrefs.putString(Constants.LATITUDE, latitude + "");
                                SharedPrefs.putString(Constants.LONGITUDE, longitude+ "");
                                SharedPrefs.putInt(Constants.MAP_ENABLED, mapEnabled);
                                refreshLocation();

                            } catch (Exception ex) {

                            }
                            // Marks the form as saved even if the location update above failed.
                            rememberValues();

                            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // The user is logged out here only when submitted is true.
                                    // Otherwise confirming just closes the dialog.
                                    if (submitted)
                                        clearSessionAndRestart();

                                }
                            });


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        alertDialog.setContentText("Error:Invalid response");
                    }

                }

                @Override
                public void onError(VolleyError error) {
                    if (!isAdded())
                        return;

                    // Only a missing connection, an unknown host cause or a timeout is queued
                    // offline, using the record's key. Every other error, and every error once
                    // submitted is true, goes to handleError.
                    if (!submitted) {
                        if ((error instanceof NoConnectionError)
                                || (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException)
                                || (error instanceof TimeoutError)) {
                            // No connection: keep the record locally and queue the submission
                            if (alertDialog != null)
                                alertDialog.dismiss();
                            schoolInfo.insert(null);
                            // The dialog is dismissed before queueing because
                            // submitOfflineAndShowDialog shows its own message.
                            AppUtils.submitOfflineAndShowDialog(getActivity(), Constants.SCHOOL_DETAILS_FORM, params, getString(R.string.school_details_saved), getString(R.string.submitting_details_offline), schoolInfo.getPk_id(), false);
                            rememberValues();
                        } else {
                            handleError(params, error, false);
                        }
                    } else {
                        handleError(params, error, false);
                    }

                }
            };

            NetworkManager.getInstance().postRequestToServer(params, postURL, listener);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Shows the error through the existing progress dialog. What happens when it is dismissed
     * depends on the error type.
     */
    protected void handleError(final HashMap params, final VolleyError error, boolean retryClicked) {
        SweetAlertDialog.OnSweetClickListener onCancelListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                // An authentication failure ends the session and returns the user to login.
                if (error instanceof AuthFailureError) {
                    AppUtils.logoutUser(getActivity());
                    AppUtils.redirectToLogin(getActivity());
                } else if (error != null && error instanceof NoConnectionError
                        || error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) {

                    // On this path a connection error queues the submission with record key 0, and
                    // timeouts are not queued.
                    AppUtils.submitOfflineAndShowDialog(getActivity(), Constants.SCHOOL_DETAILS_FORM, params, getString(R.string.school_details_saved), getString(R.string.submitting_details_offline), 0, false);

                }

            }
        };

        AppUtils.showErrorDialog(error, getActivity(), alertDialog, onCancelListener, retryClicked);
    }


    /**
     * Logs the user out first, then opens the login screen.
     */
    public void clearSessionAndRestart() {
        AppUtils.logoutUser(getActivity());
        AppUtils.redirectToLogin(getContext());
    }
}
