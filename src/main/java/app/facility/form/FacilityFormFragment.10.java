package app.facility.form;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.l_2;
import com.android.volley.t_2;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import base.BaseFragment;
import callback.ResponseListener;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Facility;
import pk.gov.valletia.cis.models.SchoolInfo;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

/**
 * Form for the school's facility record. The stored facility is loaded by the school id kept in
 * SharedPrefs under "schools" (default 0), and sections expand or collapse when their header is
 * tapped.
 */
public class FacilityFormFragment extends BaseFragment implements View.OnClickListener {
    private RecalculateTextWatcher recalculateWatcher;
    private RevalidateTextWatcher libraryWatcher;
    private View rootView;
    private HelveticaButton submitButton;
    private LinearLayout classroomsLayout, facilitySection, thirdSection, fourthSection, classSection, financeSection, drinkingWaterLayout, boundaryWallLayout;
    private ImageView firstPhotoView, facilityIcon, photoView3, fourthPhotoView, classIcon, financeIcon, photoView7, eighthPhotoView;

    private ArrayList itemList = new ArrayList();

    private RadioGroup choiceGroup2, choiceGroup4;

    private Spinner eceRoomSourceSpinner;

    private RadioGroup choiceGroup6;
    private SweetAlertDialog progressDialog;
    private HelveticaEditText pendingCountView, classSectionsExtra;
    private int pendingCount;

    private CheckBox carpetContractCheck, directSubmissionCheck;

    private Spinner conditionSpinner;

    private Spinner constructionTypeSpinner;
    private Spinner dropdown8, dropdown9;
    private Spinner electricitySourceSpinner;

    private HelveticaEditText addressField, emisField, phoneField, mobileField, constructionYearText,
            dangerousClassrooms, technologyBooks, remarksField;

    private Spinner boundaryWallHeightSpinner;

    private Facility facility;
    private SchoolInfo schoolInfo;
    private Spinner areaTypeSpinner;
    private Spinner boardSpinner;

    private RadioGroup categoryGroup, buildingGroup;
    private Spinner waqfSourceSpinner, eceTeacherSpinner;

    private RadioGroup computerLabGroup;
    private Spinner biologyApparatusSpinner, chemistryApparatusSpinner;

    /**
     * Each edit re-runs sumFacilityCounts after the text has changed, so the totals follow every
     * keystroke.
     */
    private class RevalidateTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            sumFacilityCounts();
        }
    }

    /**
     * Each edit re-runs countToilets after the text has changed.
     */
    private class RecalculateTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            countToilets();
        }
    }

    /**
     * Posts the form. Success stores the server's si_id on the facility; a connection failure
     * keeps the facility locally and queues the request.
     */
    protected void sendFacilityRequest(String url, final HashMap params) {
        try {
            ResponseListener responseListener = new ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("success")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            int siId = dataObject.getInt("si_id");
                            // si_id must be stored before saving, because a non-empty si_id is
                            // what sends later submissions to the update URL instead of the add
                            // URL.
                            facility.setSi_id(siId + "");
                            CisDatabaseHelper.getInstance().saveFacility(facility);
                            progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            progressDialog.setContentText(jsonObject.getString("message"));
                            progressDialog.setConfirmText(getString(R.string.ok));
                            progressDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                        } else {
                            progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            progressDialog.setContentText(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A facility without an si_id has never been accepted by the server, so it is
                    // resent as an add. Otherwise it is resent as an update.
                    String uriIdentifier = Constants.URL_ADD_FACILITY;
                    if (facility.getSi_id() != null && facility.getSi_id().length() > 0) {
                        uriIdentifier = Constants.URL_UPDATE_FACILITY;
                    }
                    // Without a connection the facility is kept locally and the request is queued for later
                    if (error instanceof l_2 || (error != null && error.getCause() instanceof UnknownHostException) || error instanceof t_2){
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        CisDatabaseHelper.getInstance().saveFacility(facility);
                        // The facility's pk_id goes with the queued request. The queued request
                        // from showRequestError passes 0 instead.
                        AppUtils.submitOfflineAndShowDialog(getActivity(), uriIdentifier, (HashMap) params,
                                getString(R.string.unstable_n_w_long), getString(R.string.reload), facility.getPk_id(), false);
                    } else {
                        showRequestError(uriIdentifier, (HashMap) params, error, false);
                    }
                }
            };

            NetworkManager.getInstance().postRequestToServer(params, url, responseListener);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the confirm button acts on the error. An auth failure logs out and goes to login, and a
     * connection failure queues the request. Any other error only closes the dialog.
     */
    protected void showRequestError(final String urlIdentifier, final HashMap params, final VolleyError volleyError, boolean forAppSync) {
        SweetAlertDialog.OnSweetClickListener buttonClickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if (volleyError instanceof AuthFailureError) {
                    AppUtils.logoutUser(getActivity());
                    AppUtils.redirectToLogin(getActivity());
                } else if (volleyError instanceof l_2 || (volleyError != null && volleyError.getCause() instanceof UnknownHostException)) {
                    AppUtils.submitOfflineAndShowDialog(getActivity(), urlIdentifier, params, getString(R.string.n_w_issue_long), getString(R.string.reload), 0, false);
                }
            }
        };
        AppUtils.showErrorDialog(volleyError, getActivity(), progressDialog, buttonClickListener, forAppSync);
    }

    @Override
    public void showProgressDialog(String title, String message){
        // Each call replaces the dialog that the response handlers later change or dismiss.
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.showCancelButton(false);
        progressDialog.setTitleText(title);
        progressDialog.setContentText(message);
        // The dialog cannot be cancelled and shows no buttons, so it stays until a response
        // handler changes its type or dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.showConfirmButton(false);
        progressDialog.show();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            String where;
            where = "school_idFk = " + SharedPrefs.getInt("schools", 0);
            facility = CisDatabaseHelper.getInstance().getFacility(where);
            if(facility != null){
                applyFacilityAnswers();
                bindFacilityData();
                populateFields();
                populateSpinners();
            }
        }
    }

    public void animateView(View view, int animation) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), animation);

        if (anim != null) {
            // Resetting lets a reused animation start again from its first frame.
            anim.reset();

            if (view != null) {
                view.clearAnimation();
                view.startAnimation(anim);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused. Later calls skip all lookups and return the same view
        // with its current input.
        if (rootView == null) {
            // With a null parent, the layout parameters declared on the XML root are not applied.
            rootView = inflater.inflate(R.layout.activity_facility_details, null);
            ScreenScaler scaler = new ScreenScaler(this);
            scaler.scaleView(rootView);

            // Status is stored as the enum ordinal, so reordering SummaryStatus changes which rows
            // match.
            pendingCount = CisDatabaseHelper.getInstance().getSummaries(
                    "status = " + Constants.SummaryStatus.PENDING.ordinal() + " OR status = " + Constants.SummaryStatus.COMPLETED.ordinal()
            ).size();

            String where;
            where = "school_idFk = " + SharedPrefs.getInt("schools", 0);
            facility = CisDatabaseHelper.getInstance().getFacility(where);
            schoolInfo = CisDatabaseHelper.getInstance().getSchoolInfo(where);
            itemList = CisDatabaseHelper.getInstance().getAccountsList();
            recalculateWatcher = new RecalculateTextWatcher();
            libraryWatcher = new RevalidateTextWatcher();
            bindRadioGroups();
            wireCheckBoxes();
            initSpinners();
            findViews();
            bindPanels();
            // Saved answers are applied only after views, groups and spinners exist. With no
            // stored facility, the fields keep their layout defaults.
            if(facility != null){
                applyFacilityAnswers();
                bindFacilityData();
                populateFields();
                populateSpinners();
            }
            findPhotoViews();

            int withPendingOrEnrolled = CisDatabaseHelper.getInstance().countClassesWithPendingOrEnrolled();
            int withEnrollment = CisDatabaseHelper.getInstance().countClassesWithEnrollment();

            pendingCountView.setText("" + withPendingOrEnrolled);
            classSectionsExtra.setText("" + withEnrollment);

            submitButton = (HelveticaButton) rootView.findViewById(R.id.button1);
            submitButton.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.button1) {
            // Nothing is sent unless validateForm passes.
            if (validateForm()) {
                submit();
            }
        } else {
            // Every click other than the submit button is treated as a section header.
            toggleSection(view);
        }
    }

    public void toggleSection(View view) {
        View visibleSection = null;
        ImageView iconView = null;

        // Only these eight header ids are handled. Any other id leaves visibleSection null and
        // fails at the isShown call.
        if (view.getId() == R.id.linearLayout7) {
            visibleSection = classroomsLayout;
            iconView = firstPhotoView;
        } else if (view.getId() == R.id.linearLayout10) {
            visibleSection = facilitySection;
            iconView = facilityIcon;
        } else if (view.getId() == R.id.linearLayout4) {
            visibleSection = thirdSection;
            iconView = photoView3;
        } else if (view.getId() == R.id.linearLayout19) {
            visibleSection = fourthSection;
            iconView = fourthPhotoView;
        } else if (view.getId() == R.id.classSection) {
            visibleSection = classSection;
            iconView = classIcon;
        } else if (view.getId() == R.id.linearLayout11) {
            visibleSection = financeSection;
            iconView = financeIcon;
        } else if (view.getId() == R.id.linearLayout2) {
            visibleSection = drinkingWaterLayout;
            iconView = photoView7;
        } else if (view.getId() == R.id.linearLayout3) {
            visibleSection = boundaryWallLayout;
            iconView = eighthPhotoView;
        }

        // isShown is false when any ancestor is hidden. In that case the section is made visible
        // even if its own visibility is already VISIBLE.
        if (visibleSection.isShown()) {
            visibleSection.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.arrow_down_01);
            animateView(visibleSection, R.anim.slide_out_up);
        } else {
            visibleSection.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.arrow_up_11);

            animateView(visibleSection, R.anim.slide_in_down);
        }
    }
}
