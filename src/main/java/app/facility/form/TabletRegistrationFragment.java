/*
 * Lists tablet records from the local database and drives two server flows: registering the
 * current device and verifying or rejecting listed tablets. Registration starts at the next
 * button, which is offered only while PREF_TABLET_REGISTERED is false. onClick checks the
 * hardware, then either explains the unmet requirements or opens the registration dialog. That
 * dialog fills the tablet field from Build and AppUtils, and buildRegistrationParams and
 * submitForApproval send it. A row click goes through a network check and confirmation, then
 * updateRegistration and postRegistration change the row's status and save it. Server replies are
 * written into the inherited alertDialog, and the tablet and purchaseDateField fields are shared
 * across these steps.
 */
package app.facility.form;

import app.adapters.SpinnerDatePickerHelper;
import app.adapters.SummaryListAdapter;
import app.adapters.TabletAdapter;
import app.prefs.ScreenScaler;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.report.ClassSectionFragment;
import app.prefs.ImeiProvider;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Tablet;
import pk.gov.valletia.cis.views.aeos.SummaryStats;
import pk.gov.valletia.cis.views.aeos.WatchlistActivity;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

public class TabletRegistrationFragment extends ClassSectionFragment implements DatePickerDialog.OnDateSetListener, SummaryStats.BackListener, callback.ActionListener {

    /**
     * Backing list handed to the adapter in createAdapter and returned by getItems; loadData
     * clears and refills this same instance, so the adapter sees the new rows without being
     * rebuilt.
     */
    ArrayList tablets = new ArrayList<>();
    /**
     * Set by the IMEI lookup in onClick. showRegistrationDialog creates a new Tablet only while
     * this is still null, so an existing record keeps the srt_id that buildRegistrationParams
     * sends and the pk_id that the offline path in handleVolleyError uses.
     */
    private Tablet tablet = null;
    /**
     * Assigned only in showRegistrationDialog; onDateSet, submitForApproval and handleVolleyError
     * all dereference it, so they rely on that dialog having been built first.
     */
    private HelveticaEditText purchaseDateField;
    /**
     * When true, showRequirementsDialog puts the message in the upper text view and the Android id
     * in the requirements view, instead of the message alone.
     */
    private boolean showAndroidId = false;

    /**
     * The action is the tag of the clicked view: 9999 means verify and any other value means
     * reject. The tablet's status is changed and written to the database only when the server
     * reports success.
     */
    private void updateRegistration(Integer action, int position) {
        String alertTitle;
        String alertDescription;
        String reg_action;
        // The row's Tablet comes from the adapter at the clicked position, so position must still
        // be valid when the confirm button is pressed.
        Tablet tablet = (Tablet) adapter.getItem(position);
        // The withdraw strings are the defaults and stay in place for the verify action; only
        // reject swaps in the re-verify strings.
        alertTitle = getString(R.string.alert_withdraw_title);
        alertDescription = getString(R.string.alert_withdraw_description);
        // tag 9999 marks the verify action, anything else rejects
        if (action != 9999) {
            alertTitle = getString(R.string.alert_reverify_title);
            alertDescription = getString(R.string.alert_reverify_description);
            reg_action = "reject";
        } else {
            reg_action = "verify";
        }

        showProgressDialog(alertTitle, alertDescription);

        // The district-count params are the base, and the record id and action word are added on
        // top; "reject" or "verify" is what postRegistration later reads back to choose the new
        // status.
        HashMap params = AppUtils.buildDistrictCountParams();
        params.put("srt_id", tablet.getSrt_id());
        params.put("srt_register", reg_action);
        // Position travels with the request so the success handler can remove the right row
        // without searching for it.
        postRegistration(Constants.SRT_STATUS_URL, params, tablet, position);
    }

    /**
     * Reuses the alertDialog already on screen and turns it into an error; its confirm button only
     * dismisses it, so the user stays on this screen.
     */
    private void showErrorMessage(String errorMessage) {
        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        alertDialog.setContentText(errorMessage);
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
    }

    /**
     * Only delegates to closeDialogs, which logs the user out and opens the login screen.
     */
    private void refresh() {
        closeDialogs();
    }

    /**
     * Turns the open alertDialog into a success message. Confirming dismisses it and then calls
     * refresh, so a successful registration request ends with the user logged out.
     */
    private void showSuccessMessage(String message) {
        alertDialog.setConfirmText(getString(R.string.ok));
        alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        alertDialog.setContentText(message);
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                refresh();
            }
        });
    }

    /**
     * Posts a status change for one tablet and reports the outcome in the open alertDialog. The
     * tablet is updated and saved locally only when the JSON reply has success true.
     */
    private void postRegistration(String url, final HashMap params, final Tablet tablet, final int position) {
        try {
            callback.ResponseListener responseListener = new callback.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {

                        JSONObject job = new JSONObject(response);
                        if (job.getBoolean("success")) {
                            // Maps the request action to the stored status: a "reject" request
                            // becomes "rejected", and anything else (the "verify" path) becomes
                            // "registered".
                            tablet.setSrt_register("reject".equals(params.get("srt_register")) ? "rejected" : "registered");
                            CisDatabaseHelper db = CisDatabaseHelper.getInstance();
                            db.saveTablet(tablet);
                            // Only rejected rows are dropped, which matches loadData, since its
                            // query excludes REJECTED records; a verified row stays and just shows
                            // its new status.
                            if (tablet.getSrt_register().contentEquals("rejected")) {
                                adapter.removeItem(position);
                            }

                            alertDialog.setConfirmText(getString(R.string.ok));
                            alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            alertDialog.setContentText(job.getString("message"));
                            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // The list is redrawn only when the user confirms the success
                                    // message, so a row removed above keeps showing until then.
                                    adapter.notifyDataSetChanged();
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                        } else {
                            // With success false nothing is saved, and the server's message is
                            // shown as an error.
                            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            alertDialog.setContentText(job.getString("message"));
                        }
                    } catch (JSONException e) {
                        // Any reply that is not JSON or lacks "success" or "message" lands here
                        // with a generic invalid-JSON error, and the tablet stays unchanged.
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        alertDialog.setContentText(getString(R.string.invalid_json));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // No connection, an unknown host as the cause, or a timeout all give the same
                    // connectivity message; every other error goes to handleVolleyError with retry
                    // off.
                    if ((error != null && error instanceof NoConnectionError) || (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) || (error != null && error instanceof TimeoutError)) {
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        alertDialog.setContentText(getString(R.string.no_internet_connectivity));
                    } else {
                        handleVolleyError(params, error, false);
                    }
                }
            };
            NetworkManager networkManager = NetworkManager.getInstance();
            networkManager.postRequestToServer(params, url, responseListener);
        } catch (JSONException e) {
            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            alertDialog.setContentText(getString(R.string.invalid_json));
        }
    }

    private void showRegistrationDialog() {
        // Builds a dialog around a custom layout holding the statement checkbox and the
        // purchase-date field. The confirm button checks them in order before filling the tablet.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tablet_statement, null);
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.tablet_registration));
        sweetAlertDialog.setCustomView(view);
        sweetAlertDialog.setConfirmText(getString(R.string.tablet_registration));


        CheckBox statementCheckBox = view.findViewById(R.id.statement_checkbox);
        purchaseDateField = view.findViewById(R.id.purchase_data);
        // The date field can't take focus, so no keyboard opens; a tap opens the spinner picker
        // and onDateSet writes the formatted text.
        purchaseDateField.setFocusable(false);
        purchaseDateField.setFocusableInTouchMode(false);

        purchaseDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });


        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {


                // The statement is checked before the date, so with both missing only the
                // statement toast shows; the date field also gets an inline error.
                if (!statementCheckBox.isChecked()) {
                    Toast.makeText(getActivity(), "Please verify the statement.", Toast.LENGTH_SHORT).show();
                } else if (purchaseDateField.getText().length() == 0) {
                    Toast.makeText(getActivity(), getString(R.string.please_enter_purchase_date), Toast.LENGTH_SHORT).show();
                    purchaseDateField.setError(getString(R.string.please_enter_purchase_date));
                } else {
                    sweetAlertDialog.dismissWithAnimation();
                    // Reuses the record found by IMEI in onClick so that its server and local ids
                    // carry into the request.
                    if (tablet == null) {
                        tablet = new Tablet();
                    }
                    // Numeric device facts are stored as strings by appending "": SDK level 29
                    // becomes "29", and a diagonal of 7.85 becomes "7.85".
                    tablet.setOs_version(Build.VERSION.SDK_INT + "");
                    // Make joins manufacturer and product with a single space; the model is stored
                    // on its own.
                    tablet.setMake(Build.MANUFACTURER + " " + Build.PRODUCT);
                    tablet.setModel(Build.MODEL);
                    tablet.setPurchase_data(purchaseDateField.getText().toString());
                    tablet.setImei(ImeiProvider.getImei(getActivity()));
                    Point screenSize = AppUtils.getScreenSize(getActivity());
                    double diagonalInches = AppUtils.getScreenDiagonalInches(getActivity());
                    String phoneNumber = AppUtils.getPhoneNumber(getActivity());
                    tablet.setScreen_inch_size(diagonalInches + "");
                    tablet.setScreen_width(screenSize.x + "");
                    tablet.setScreen_height(screenSize.y + "");
                    tablet.setOs_version_name(Build.VERSION.RELEASE);
                    tablet.setRam_size(AppUtils.getTotalMemoryMb(getActivity()) + "");
                    // A null phone number is stored as an empty string, so the request always has
                    // a value for srt_mobile_no.
                    tablet.setPhone_number(phoneNumber == null ? "" : phoneNumber);
                    // The EMIS code is copied from preferences only while a network is available;
                    // offline it is stored as empty.
                    tablet.setEmis_code(NetworkUtils.isNetworkAvailable(getActivity()) ? SharedPrefs.getString(Constants.PREF_EMIS_CODE, "") : "");

                    // The progress dialog is shown before the request so that the response
                    // handlers have an open alertDialog to rewrite.
                    showProgressDialog(getString(R.string.register_already_message), getString(R.string.okay));

                    submitForApproval(Constants.SRT_REGISTER_URL, buildRegistrationParams());
                }

            }
        });

        sweetAlertDialog.setCancelText(getString(R.string.cancel_dialog));
        sweetAlertDialog.show();
    }

    /**
     * Asks for confirmation before a status change. The view's tag must be an Integer: 9999
     * selects the "verify" wording and any other value selects "reject".
     */
    private void showConfirmDialog(final int position, final View view) {
        SweetAlertDialog.OnSweetClickListener confirmListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // Runs only after the warning dialog is confirmed; cancel just dismisses it and
                // sends nothing.
                updateRegistration((Integer) view.getTag(), position);
            }
        };
        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        String message = ((Integer) view.getTag()) == 9999 ? getString(R.string.confirm_message_titleTemplate, "verify") : getString(R.string.confirm_message_titleTemplate, "reject");

        AppUtils.showSweetDialog(getActivity(), message, getString(R.string.confirm_message_description), getString(R.string.yes_proceed), confirmListener, getString(R.string.cancel_dialog), cancelListener, SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * Warning with a single OK button and no cancel; OK only dismisses it.
     */
    private void showNoNetworkError() {
        SweetAlertDialog.OnSweetClickListener confirmListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(getContext(), getString(R.string.description_label_places_requirement), "Error", getString(R.string.ok), confirmListener, null, null, SweetAlertDialog.WARNING_TYPE);
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Without a network only the warning is shown and no confirmation or request starts.
     */
    @Override
    public void onRowClick(int position, View view) {
        if (!NetworkUtils.isNetworkAvailable(getContext()))
            showNoNetworkError();
        else
            showConfirmDialog(position, view);
    }

    @Override
    public void onBack() {
        // Copies the "schools" preference into "selected_schools" (0 if unset) before closing the
        // host activity, which loadData later reads to filter by school.
        SharedPrefs.putInt("selected_schools", SharedPrefs.getInt("schools", 0));
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers for back presses only when hosted by WatchlistActivity; under any other host,
        // onBack is not wired here.
        if (context instanceof WatchlistActivity) {
            WatchlistActivity activity = (WatchlistActivity) context;
            if (activity != null) activity.setBackListener(this);
        }
    }

    @Override
    public void onClick(View view) {

        // Only the next button is handled. It checks whether the device qualifies and then shows
        // either the registration dialog, the pending-status message or the list of failed
        // requirements.
        if (view.getId() == nextButton.getId()) {
            boolean isTablet = AppUtils.isTabletScreen(getActivity());
            boolean isDeviceIdAvailable = false;
            // On SDK levels above 28 the device id counts as available without calling
            // AppUtils.isDeviceIdAvailable.
            if (Build.VERSION.SDK_INT > 28)
                isDeviceIdAvailable = true;
            else
                isDeviceIdAvailable = AppUtils.isDeviceIdAvailable(getActivity());
            AppUtils.hasSimCard(getActivity());
            String imei = ImeiProvider.getImei(getActivity());
            double inchesSize = AppUtils.getScreenDiagonalInches(getActivity());
            AppUtils.getPhoneNumber(getActivity());
            Point screenSize = AppUtils.getScreenSize(getActivity());
            boolean hasCamera = AppUtils.hasCamera(getActivity());
            boolean hasGPS = AppUtils.isLocationEnabled(getActivity());
            Configuration configuration = getResources().getConfiguration();
            boolean islargeScreen = configuration.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
            StringBuilder builder = new StringBuilder();
            String androidId = "";
            // All seven checks must pass: tablet screen, device id, camera, location, width and
            // height at least MIN_RESOLUTION, and a large screen layout.
            if (isTablet && isDeviceIdAvailable && hasCamera && hasGPS && screenSize.x >= Constants.MIN_RESOLUTION.x && screenSize.y >= Constants.MIN_RESOLUTION.y && islargeScreen) {
                // Looks up any stored record for this IMEI so that a repeat request updates it
                // rather than creating a new one.
                tablet = CisDatabaseHelper.getInstance().getTablet("imei = '" + imei + "'");
                if (!SharedPrefs.getBoolean(Constants.PREF_TABLET_REGISTERED, false))
                    showRegistrationDialog();
                else {
                    // Once registered, the button only shows a status message built from the
                    // stored record's EMIS code.
                    AppUtils.showSweetDialog(getActivity(), getString(R.string.registeration_request_status, tablet.getEmis_code()), getString(R.string.hold_on), getString(R.string.ok), null, null, null, SweetAlertDialog.WARNING_TYPE);
                }
            } else {
                if (!isTablet) builder.append("- RAM is less than 1GB\n");
                if (!isDeviceIdAvailable) {
                    if (Build.VERSION.SDK_INT > 28) {
                        showAndroidId = true;
                        androidId = Settings.Secure.getString(getContext().getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        builder.append("Please register your device against this id : \n");
                    } else
                        builder.append("- Sim slot is not available\n");
                }
                if (!hasCamera) builder.append("- Tablet does not have camera\n");
                if (!hasGPS) builder.append("- Tablet does not have GPS sensor\n");
                // Width and height are both compared, and the message reports the actual size, for
                // example "( 480 x 800 )".
                if (screenSize.x < Constants.MIN_RESOLUTION.x || screenSize.y < Constants.MIN_RESOLUTION.y)
                    builder.append("- Current resolution ( " + screenSize.x + " x " + screenSize.y + " ) is less than the required resolution 600 x 1024");
                // The diagonal is floored for display, so 6.9 inches is reported as 6.0.
                if (!islargeScreen)
                    builder.append("- Current tablet size (" + Math.floor(inchesSize) + ") is less than the required size 7\"");

                // The builder holds one line per failed check, in the order they were tested.
                showRequirementsDialog(builder.toString(), androidId);
            }
        }
    }

    /**
     * Shows the requirements in a plain dialog with a custom view and no buttons set here.
     */
    private void showRequirementsDialog(String message, String androidId) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tablet_requirements, null);
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.req_dialog_title));

        TextView refrelText = v.findViewById(R.id.refrelText);
        TextView requirements = v.findViewById(R.id.requirementsText);
        if (showAndroidId) {
            refrelText.setText(message);
            requirements.setText(androidId);
        } else {
            requirements.setText(message);
        }
        sweetAlertDialog.setCustomView(v);
        sweetAlertDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // The picker's month is zero-based, so it is shifted first; picking January gives 0, which
        // becomes 1.
        monthOfYear += 1;

        String month, date;

        // Month and day are padded to two digits, so year 2010, month 0 and day 5 becomes
        // "05-01-2010" (day-month-year).
        if (monthOfYear < 10)
            month = "0" + monthOfYear;
        else
            month = monthOfYear + "";

        if (dayOfMonth < 10)
            date = "0" + dayOfMonth;
        else
            date = dayOfMonth + "";

        purchaseDateField.setText(date + "-" + month + "-" + year);
    }

    /**
     * Maps the tablet field onto request keys; it must run after showRegistrationDialog has filled
     * that field.
     */
    private HashMap buildRegistrationParams() {
        HashMap params = new HashMap();
        params.put("srt_imei", tablet.getImei());
        params.put("srt_android_version", tablet.getOs_version_name());
        // Screen size is sent height first, so a 800-wide, 1280-tall screen goes as "1280x800".
        params.put("srt_screen_size", tablet.getScreen_height() + "x" + tablet.getScreen_width());
        params.put("srt_model", tablet.getModel());
        params.put("srt_company", tablet.getMake());
        params.put("srt_mobile_no", tablet.getPhone_number());
        params.put("srt_purchase_date", tablet.getPurchase_data());
        // srt_id is sent only for a record that already has a non-empty server id; a new tablet
        // omits the key.
        if (tablet.getSrt_id() != null && tablet.getSrt_id().length() > 0)
            params.put("srt_id", tablet.getSrt_id());
        // The school, markaz, tehsil and district ids come from the tablet record, so for a newly
        // created Tablet they are whatever its getters return without a prior save.
        params.put("schools_id", tablet.getSchool_idFK());
        params.put("markazes_id", tablet.getS_markaz_idFk());
        params.put("tehsils_id", tablet.getS_tehsil_idFk());
        params.put("districts_id", tablet.getS_district_idFk());


        return params;
    }

    /**
     * Sends a registration request and reports the result through the open alertDialog. Unlike
     * postRegistration, it never reaches handleVolleyError or saves anything locally.
     */
    protected void submitForApproval(String url, final HashMap params) {

        try {
            callback.ResponseListener responseListener = new callback.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject job = new JSONObject(response);
                        // The date field is cleared on every reply that parses as JSON, whatever
                        // the outcome.
                        purchaseDateField.getText().clear();
                        boolean deviceAvailability = job.getBoolean("success");
                        String message = job.getString("message");
                        // Success needs both success true and a message containing "submitted for
                        // approval"; a true flag with any other message is shown as an error.
                        if (deviceAvailability && message.contains("submitted for approval"))
                            showSuccessMessage(message);
                        else
                            showErrorMessage(message.contains("already") ? message : getString(R.string.confirm_device_token_absence, ImeiProvider.getImei(getActivity())));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showErrorMessage(getString(R.string.invalid_json));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Connection, unknown-host and timeout errors clear the date and show the
                    // connectivity message; other errors keep the date and show the IMEI message.
                    if (error != null && error instanceof NoConnectionError || (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException) || (error != null && error instanceof TimeoutError)) {
                        purchaseDateField.getText().clear();
                        showErrorMessage(getString(R.string.no_internet_connectivity));
                    } else
                        showErrorMessage(getString(R.string.confirm_device_token_absence, ImeiProvider.getImei(getActivity())));
                }
            };
            NetworkManager networkManager = NetworkManager.getInstance();
            networkManager.postRequestToServer(params, url, responseListener);
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Five column widths as fractions of the screen width, in header order, each 0.1 of the
        // width tall. For a width of 800 the columns are 112, 128, 168, 216 and 168 pixels, 80
        // tall.
        LinearLayout.LayoutParams[] layoutParams = new LinearLayout.LayoutParams[5];
        layoutParams[0] = new LinearLayout.LayoutParams((int) (0.14 * ScreenScaler.screenWidth), (int) (0.1 * ScreenScaler.screenWidth));
        layoutParams[1] = new LinearLayout.LayoutParams((int) (0.16 * ScreenScaler.screenWidth), (int) (0.1 * ScreenScaler.screenWidth));
        layoutParams[2] = new LinearLayout.LayoutParams((int) (0.21 * ScreenScaler.screenWidth), (int) (0.1 * ScreenScaler.screenWidth));
        layoutParams[3] = new LinearLayout.LayoutParams((int) (0.27 * ScreenScaler.screenWidth), (int) (0.1 * ScreenScaler.screenWidth));
        layoutParams[4] = new LinearLayout.LayoutParams((int) (0.21 * ScreenScaler.screenWidth), (int) (0.1 * ScreenScaler.screenWidth));
        // Column 0 has no margin, and columns 1 to 4 get 2 pixels on the left. With the 0.99 width
        // share this fits: 792 + 8 = 800 pixels.
        for (int i = 1; i < 5; i++)
            layoutParams[i].setMargins(2, 0, 0, 0);
        return layoutParams;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        return new TabletAdapter(getActivity(), buildLayoutParams(), tablets, reportType, this, this);
    }

    @Override
    public String getEmptyMessage() {
        // An empty list says "No data found" only after registration; before that the empty
        // message is blank.
        return "" + (SharedPrefs.getBoolean(Constants.PREF_TABLET_REGISTERED, false) ? "No data found" : "");
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"#", "EMIS", "Make", "IMEI", "Action"};
    }


    @Override
    public void loadData() {
        // Cleared first so a reload never duplicates rows. Before registration the list stays
        // empty.
        tablets.clear();

        if (SharedPrefs.getBoolean(Constants.PREF_TABLET_REGISTERED, false)) {
            String imei = ImeiProvider.getImei(getActivity());
            StringBuilder queryBuilder = new StringBuilder();
            // Keeps rows for the selected school or this device's IMEI, for example "(school_idFk
            // = '42' OR imei = '…')", and drops any whose status is "rejected" in any letter case.
            queryBuilder.append("(school_idFk = '").append(SharedPrefs.getInt("selected_schools", 0)).append("' OR imei = '").append(imei).append("')");
            queryBuilder.append(" AND ");
            queryBuilder.append("( UPPER( srt_register) != 'REJECTED' )");
            tablets.addAll(CisDatabaseHelper.getInstance().getTablets(queryBuilder.toString()));

        }
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        titleText.setText(getString(R.string.tab_registration));
        if (classLabel != null)
            classLabel.setVisibility(View.GONE);

        // Once registered, the next button is hidden. Otherwise it becomes the
        // registration-request button handled by onClick.
        if (SharedPrefs.getBoolean(Constants.PREF_TABLET_REGISTERED, false)) {

            nextButton.setVisibility(View.GONE);

        } else {
            nextButton.setText(getString(R.string.tab_registration_request));
            nextButton.setOnClickListener(this);
            nextButton.setVisibility(View.VISIBLE);
        }

        // The save button is always hidden here.
        saveButton.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Hidden after super.initViews so that the inherited setup has created these layouts
        // first.
        headerLayout.setVisibility(View.GONE);
        filterLayout.setVisibility(View.GONE);
    }

    @Override
    public ArrayList getItems() {
        return tablets;
    }

    /**
     * Shows the error through AppUtils.showErrorDialog. The action runs only when its confirm
     * button is pressed: an auth failure logs the user out, and a no-connection or unknown-host
     * error with a tablet set saves the tablet and queues the params as an incomplete SRT
     * submission under its pk_id.
     */
    protected void handleVolleyError(final HashMap params, final VolleyError error, boolean retry) {
        SweetAlertDialog.OnSweetClickListener confirmListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if (error instanceof AuthFailureError) {
                    AppUtils.logoutUser(getActivity());
                    AppUtils.redirectToLogin(getActivity());
                } else if (((error != null && error instanceof NoConnectionError) || (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException)) && tablet != null) {
                    // The tablet is saved before the offline submission so that the submission can
                    // refer to it by pk_id.
                    CisDatabaseHelper.getInstance().saveTablet(tablet);
                    purchaseDateField.getText().clear();
                    AppUtils.submitOfflineAndShowDialog(getActivity(), Constants.INCOMPLETE_SRT, params, getString(R.string.tablet_registration), getString(R.string.srt_offline_save_message), tablet.getPk_id(), false);
                }
            }
        };
        AppUtils.showErrorDialog(error, getActivity(), alertDialog, confirmListener, retry);
    }

    /**
     * Logs the user out and opens the login screen.
     */
    public void closeDialogs() {
        AppUtils.logoutUser(getActivity());
        AppUtils.redirectToLogin(getActivity());
    }

    public void showDatePicker() {
        // The picker starts from 1 January 2010 (Calendar months are zero-based, so 0 is January).
        // This fragment is the listener, so the chosen date returns through onDateSet.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2010, 0, 1);
        SpinnerDatePickerHelper pickerDialog = new SpinnerDatePickerHelper(getActivity(),
                this, null, calendar.getTime(), null);
        pickerDialog.show();
    }
}
