package base;

import android.os.Bundle;
import android.view.Menu;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.AppUtils;
import callback.ResponseListener;
import app.network.NetworkManager;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.models.Person;
import pk.gov.valletia.cis.models.SupportStaff;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import pk.gov.valletia.cis.views.students.EnrollStudentActivity;

/**
 * Base of the record forms (student, teacher, support staff, sanctioned post). A form builds its
 * request and hands it here: online it is posted and the reply shown in the progress alert;
 * without a connection the form's submitForm queues it for the offline sync. The form names the
 * request (getActionKey) and the texts of the result.
 */
public abstract class BaseActivity2 extends BaseActivity {

    /**
     * The action of the request, which is also its type in the offline queue.
     */
    public abstract String getActionKey();

    protected abstract String getSuccessTitle();

    protected abstract String getSuccessMessage();

    /**
     * Runs after the server confirmed a delete; forms with a local row remove it here.
     */
    protected void onDeleteCompleted() {
        AppUtils.showSweetDialog(this, getSuccessMessage(), getSuccessTitle(), getString(R.string.ok),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                }, null, null, SweetAlertDialog.SUCCESS_TYPE);
    }

    public String getScreenName() {
        return "";
    }

    /**
     * Whether the menu's sync action is offered on this form.
     */
    public boolean isMenuActionEnabled() {
        return true;
    }

    /**
     * True when a request that finds no connection must fail instead of waiting in the offline
     * queue.
     */
    public boolean isOnlineRequired() {
        return false;
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    public void showLoading() {
        showProgressWithText(getString(R.string.please_wait), getString(R.string.loading));
    }

    /**
     * Queues the request for the offline sync under the action key; pkId is the local row the
     * request belongs to.
     */
    protected void submitForm(HashMap params, int pkId, String actionKey) {
        dismissAlert();
        AppUtils.submitOfflineAndShowDialog(this, actionKey, params, getString(R.string.offline_saved_message),
                getString(R.string.offline_saved_title), pkId, true);
    }

    /**
     * Posts the form's request. Success shows the form's success texts and closes the form (a
     * delete first lets the form remove its row); no connection queues the request instead.
     */
    public void sendSaveRequest(String url, final HashMap params, final EnrollStudentActivity.Operation operation,
                                Object record, boolean isEdit) {
        try {
            NetworkManager.getInstance().postRequestToServer(params, url, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (!object.getBoolean("success")) {
                            changeAlertContent(SweetAlertDialog.ERROR_TYPE, object.optString("message"));
                            return;
                        }
                        if (operation == EnrollStudentActivity.Operation.DELETE) {
                            dismissAlert();
                            onDeleteCompleted();
                            return;
                        }
                        setAlertTitle(getSuccessTitle());
                        changeAlertContent(SweetAlertDialog.SUCCESS_TYPE, getSuccessMessage());
                        getAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                finish();
                            }
                        });
                        // The local tables take the saved record from the next sync.
                        startSync();
                    } catch (JSONException e) {
                        changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.message_error_occurred));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (error instanceof AuthFailureError) {
                        dismissAlert();
                        logout();
                    } else if (!isOnlineRequired() && (error instanceof NoConnectionError || error instanceof TimeoutError
                            || (error != null && error.getCause() instanceof UnknownHostException))) {
                        submitForm(params, 0, getActionKey());
                    } else {
                        changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.message_error_occurred));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before deleting the record on the server; the request carries the record's server id.
     */
    public void sendDeleteRequest(final String url, final Object record) {
        AppUtils.showSweetDialog(this, getString(R.string.confirm_delete), getString(R.string.action_delete),
                getString(R.string.yes_delete), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        HashMap params = AppUtils.buildSessionParams();
                        String personId = record instanceof Person ? ((Person) record).getPerson_id() : "";
                        if (record instanceof Teacher) {
                            params.put("st_id", personId);
                        } else if (record instanceof SupportStaff) {
                            params.put("snts_id", personId);
                        } else if (record instanceof ClassStudent) {
                            params.put(Constants.KEY_STUDENT_ID, personId);
                        }
                        showLoading();
                        sendSaveRequest(url, params, EnrollStudentActivity.Operation.DELETE, record, true);
                    }
                }, getString(R.string.no), null, SweetAlertDialog.WARNING_TYPE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null && !getScreenName().isEmpty()) {
            getSupportActionBar().setTitle(getScreenName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (syncMenuItem != null) {
            syncMenuItem.setVisible(isMenuActionEnabled());
        }
        return true;
    }
}
