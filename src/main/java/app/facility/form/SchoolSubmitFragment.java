/*
 * A fragment with one button that posts the selected school id to URL_SUBMIT_SCHOOL. Tapping the
 * button opens a progress dialog with showProgressDialog and then sends the request with postForm;
 * the response handler turns that same alertDialog into a success or error message. Request
 * failures go to showRequestError, which, when its dialog is dismissed, either logs the user out
 * or queues the params for offline submission, depending on the error type.
 */
package app.facility.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;

import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import callback.ResponseListener;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

public class SchoolSubmitFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private HelveticaButton submitButton;
    private SweetAlertDialog alertDialog;

    /**
     * The request body holds only the selected school id from SharedPrefs, sent as "0" when none
     * is stored.
     */
    private HashMap collectSchoolParams() {
        HashMap params = new HashMap();

        params.put(Constants.PARAM_SELECTED_SCHOOL_ID, "" + SharedPrefs.getInt("selected_schools", 0));

        return params;
    }


    private void onSubmitClicked() {
        submitSchoolCount();
    }

    private void submitSchoolCount() {

        // showProgressDialog must run before postForm because the response handler changes the
        // alertDialog that it creates.
        showProgressDialog(getString(R.string.submitting_your_school_count), getString(R.string.please_wait));
        postForm(Constants.URL_SUBMIT_SCHOOL, collectSchoolParams());
    }

    @Override
    public boolean hasUnsavedChanges() {
        // Nothing here is left unsaved, so leaving needs no prompt.
        return false;
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    /**
     * Keeps the dialog that AppUtils returns in alertDialog; postForm's handler and
     * showRequestError both work on it, so it must be set before a response arrives.
     */
    @Override
    public void showProgressDialog(String title, String message) {
        alertDialog = AppUtils.showSweetDialog(getActivity(), message, title, "", null, "", null, SweetAlertDialog.PROGRESS_TYPE);

    }

    protected void postForm(final String url, final HashMap params) {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                // A reply that arrives after the fragment is detached is dropped, since getString
                // and getActivity below need an attached fragment.
                if (!SchoolSubmitFragment.this.isAdded()) {
                    return;
                }
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    if (jsonResponse.getBoolean("success")) {
                        // On success, the open progress dialog becomes a success dialog with the
                        // server's message and an OK button that closes it.
                        alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        alertDialog.setContentText(jsonResponse.getString("message"));

                        alertDialog.setConfirmText(getString(R.string.msg_ok));
                        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
                    } else {

                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        alertDialog.setContentText(jsonResponse.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body is wrapped in a Volley ParseError so it takes the same path
                    // as network errors; it is neither an auth nor a connection failure, so
                    // dismissing its dialog does nothing more.
                    showRequestError(params, new ParseError(e), false);
                }
            }

            @Override
            public void onError(VolleyError error) {
                showRequestError(params, error, false);
            }
        };

        try {
        NetworkManager.getInstance().postRequestToServer(params, url, responseListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the error of a failed request; on an auth failure the user is logged out,
     * on a connection failure the request is handed over for offline submission.
     *
     * @param paramsMap
     * @param error
     */
    protected void showRequestError(final HashMap paramsMap, final VolleyError error, final boolean isInfinity) {
        SweetAlertDialog.OnSweetClickListener errorClickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // The AuthFailureError check comes first. Only a failure of type NoConnectionError, or one caused by an
                // UnknownHostException, hands the same params map to offline submission.
                if (error instanceof AuthFailureError) {

                    AppUtils.logoutUser(getActivity());
                    AppUtils.redirectToLogin(getActivity());
                } else if ((error != null && error instanceof NoConnectionError) ||
                        (error != null && error.getCause() != null && error.getCause() instanceof UnknownHostException)) {
                    AppUtils.submitOfflineAndShowDialog(getActivity(), Constants.OFFLINE_SCHOOL_SUBMIT, paramsMap, getString(R.string.offline_saved_title), getString(R.string.offline_saved_message), 0, false);
                }
            }
        };

        // The shared alertDialog is handed to AppUtils.showErrorDialog; both callers pass
        // isInfinity as false.
        AppUtils.showErrorDialog(error, getActivity(), alertDialog, errorClickListener, isInfinity);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_submit:
                onSubmitClicked();
                break;


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and scaled only once and kept in rootView, so returning to this
        // fragment reuses the same view and button.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_next_plan_school, null);
            ScreenScaler scaler = new ScreenScaler(this);
            scaler.scaleView(rootView);
            submitButton = rootView.findViewById(R.id.btn_submit);
            submitButton.setOnClickListener(this);

        }


        return rootView;
    }
}
