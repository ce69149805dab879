/*
 * Lists the locally stored transfer-in requests and lets the user delete a request or, if it is
 * not pending, resend it, syncing the change with the server. A row tap opens showActionDialog.
 * Its listeners record selectedPosition and pendingAction before calling sendRequest, and
 * ResponseCallback later reads both fields to decide whether to reset the row to Pending or remove
 * it. When the device is offline, or the call fails with no connection, an unknown host or a
 * timeout, the request is queued through AppUtils.submitOfflineAndShowDialog, and a delete is
 * applied locally at once.
 */
package app.attendance2;

import app.adapters.SummaryListAdapter;
import app.adapters.TransferRequestAdapter;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;

import app.prefs.ScreenScaler;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import callback.ResponseListener;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TransferRequest;
import pk.gov.valletia.cis.views.students.TransferInActivity;
import pk.gov.valletia.cis.views.teachers.TeacherListFragment;

public class TransferRequestListFragment extends TeacherListFragment  {
  //region VARS
  private int selectedPosition = -1;
  /**
   * These two fields, with selectedPosition, carry state from a dialog listener to
   * ResponseCallback. Only one action is tracked at a time, so starting another before a reply
   * arrives replaces both values.
   */
  private PendingAction pendingAction;
  //endregion

  //region HELPER METHODS
  private void deleteRecordAndRefresh()
  {

    // Needs selectedPosition set by a dialog listener. The row is taken out of the adapter first,
    // and its pk_id is then used to delete the database row. Database errors are only logged.
    // reloadData from the base class follows the notify.
    CisDatabaseHelper databaseHelper = CisDatabaseHelper.getInstance();

    TransferRequest tr = (TransferRequest) adapter.removeItem(selectedPosition);

    try
    {
      // The condition is built from the integer id; pk_id 57 gives "pk_id = 57".
      databaseHelper.deleteRows("TRANSFER_REQUEST", "pk_id = " + tr.getPk_id());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    adapter.notifyDataSetChanged();

    reloadData();
  }

  private void showActionDialog(int pos)
  {
    TransferRequest transferRequest = (TransferRequest) adapter.getItem(pos);
    // A single params map is shared by both listeners. It also goes to ResponseCallback, so a
    // failed call can be queued with the same body.
    HashMap params = AppUtils.buildDistrictCountParams();
    params.put(Constants.KEY_STL_ID, transferRequest.getStl_id());
    params.put(Constants.KEY_PERSON_ID, transferRequest.getPerson_id());

    int position = pos;

    SweetAlertDialog.OnSweetClickListener resendListener = new SweetAlertDialog.OnSweetClickListener() {
      @Override
      public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();

        // Recorded before the network check so that ResponseCallback knows which action its reply
        // belongs to.
        selectedPosition = position;
        pendingAction = PendingAction.RESEND;

        if(!NetworkUtils.isNetworkAvailable(getActivity()))
        {
          // An offline resend is only queued; the local row keeps its status until a server reply
          // arrives.
          AppUtils.submitOfflineAndShowDialog(getActivity(),
                  Constants.TAG_RESEND_TRANSFER_REQUEST,
                  params,
                  getString(R.string.sync_failed_request_pending),
                  getString(R.string.cancel),
                  transferRequest.getPk_id(), false);
          return;
        }

        // The URL constant fills sendRequest's tag argument and is forwarded to
        // postRequestToServer.
        sendRequest(params, Constants.URL_RESEND_TRANSFER_REQUEST, new ResponseCallback(params, transferRequest.getPk_id()),
                getString(R.string.loading_msg_sending_request, "Resending"));
      }
    };

    SweetAlertDialog.OnSweetClickListener deleteListener = new SweetAlertDialog.OnSweetClickListener() {
      @Override
      public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();

        pendingAction = PendingAction.DELETE;
        selectedPosition = position;

        if(!NetworkUtils.isNetworkAvailable(getActivity()))
        {
          // An offline delete is queued and then removed locally straight away, without waiting
          // for the server.
          AppUtils.submitOfflineAndShowDialog(getActivity(),
                  Constants.TAG_DELETE_TRANSFER_REQUEST,
                  params,
                  getString(R.string.sync_failed_remove_request_pending),
                  getString(R.string.cancel),
                  transferRequest.getPk_id(), false);
          deleteRecordAndRefresh();
          return;
        }

        sendRequest(params, Constants.URL_DELETE_TRANSFER_REQUEST, new ResponseCallback(params, transferRequest.getPk_id()),
                getString(R.string.loading_msg_sending_request, "Deleting"));
      }
    };

    // Pending requests offer only Delete and Cancel; any other status also offers Resend through
    // the neutral button.
    if(transferRequest.getRequest_status().equals("Pending"))
    {
      AppUtils.showSweetDialog(getActivity(),
              "Please select an action for transfer-in request",
              "Transfer-in",
              "Delete",
              deleteListener,
              "Cancel",
              new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                  sweetAlertDialog.dismissWithAnimation();
                }
              },
              SweetAlertDialog.CUSTOM_IMAGE_TYPE
      );
    }
    else
    {
      AppUtils.showSweetDialogWithNeutral(getActivity(),
              "Please select an action for transfer-in request",
              "Transfer-in",
              "Resend",
              resendListener,
              "Delete",
              deleteListener,
              "Cancel",
              new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                  sweetAlertDialog.dismissWithAnimation();
                }
              },
              SweetAlertDialog.CUSTOM_IMAGE_TYPE
      );
    }
  }
  //endregion

  //region OVERRIDDEN METHODS
  @Override
  public String[] getColumnHeaders()
  {
    return new String[] {"#", "Name", "Father/Guardian", "Status"};
  }

  @Override
  public LinearLayout.LayoutParams[] buildLayoutParams()
  {
    // Four entries, one per header. On a 1080 px screen the widths are 113, 372, 372 and 216 px
    // with a 108 px height, and columns after the first get a 2 px left margin.
    LinearLayout.LayoutParams[] params = new LinearLayout.LayoutParams[4];

    params[0] = new LinearLayout.LayoutParams((int)(0.105*ScreenScaler.screenWidth),(int)(0.100*ScreenScaler.screenWidth));
    params[1] = new LinearLayout.LayoutParams((int)(0.345*ScreenScaler.screenWidth),(int)(0.100*ScreenScaler.screenWidth));
    params[2] = new LinearLayout.LayoutParams((int)(0.345*ScreenScaler.screenWidth), (int)(0.100*ScreenScaler.screenWidth));
    params[3] = new LinearLayout.LayoutParams((int)(0.20*ScreenScaler.screenWidth), (int)(0.100*ScreenScaler.screenWidth));
    for(int i=1;i<4;i++) {
      params[i].setMargins(2, 0, 0, 0);
    }

    return params;
  }


  @Override
  public SummaryListAdapter createAdapter()
  {
    return new TransferRequestAdapter(getActivity(),buildLayoutParams(),items,reportType, this, null);
  }

  @Override
  public String getTitle()
  {
    // getString throws when the fragment is not attached, in which case the title falls back to an
    // empty string.
    try {
      return getString(R.string.tab_transfer_in);
    } catch(Exception ex) {
        ex.printStackTrace();
    }

    return "";
  }

  @Override
  public ArrayList getItems()
  {
    return items;
  }

  @Override
  public void loadData()
  {
    items.clear();

    CisDatabaseHelper databaseHelper = CisDatabaseHelper.getInstance();


    // Only rows whose request_type equals the transfer-in constant, compared as a quoted string
    // literal.
    items.addAll(databaseHelper.getTransferRequests("request_type = '" + Constants.REQUEST_TYPE_TRANSFER_IN + "'"));
  }

  @Override
  public void updateLayoutForSearch()
  {
    // super runs first so that the settings below replace the base class's: header hidden, action
    // button relabelled, save button hidden.
    super.updateLayoutForSearch();

    titleText.setText(getString(R.string.transfer_in_list));
    if(headerLayout != null)
    {
      headerLayout.setVisibility(View.GONE);
    }
    actionButton.setText(getString(R.string.new_transfer_request));
    actionButton.setOnClickListener(this);
    actionButton.setVisibility(View.VISIBLE);
    saveButton.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    // Only the action button is handled; other clicks are ignored.
    if (v.getId() == actionButton.getId())
    {
      startActivity(new Intent(getActivity(), TransferInActivity.class));
    }



  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState)
  {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * Keeps the request body and the record's pk_id so that a connectivity failure can queue the
   * same request offline.
   */
  public class ResponseCallback implements ResponseListener
  {
    private HashMap params;
    private int pkId;

    public ResponseCallback(HashMap params, int recordId)
    {
      this.params = params;
      this.pkId = recordId;
    }

    @Override
    public void onResponse(String response)
    {
      if (isAdded()) {

          try {
            JSONObject jsonObject = new JSONObject(response);

            // The server message replaces the text of the base-class alertDialog, which is then
            // switched to success or error.
            alertDialog.setContentText(jsonObject.getString("message"));

            if (jsonObject.getBoolean("success")) {
              alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

              CisDatabaseHelper.getInstance();

              // On success a resend resets the selected row to Pending and a delete removes it;
              // for any other pendingAction value the list is left unchanged.
              if(pendingAction == PendingAction.RESEND)
              {
                // get object at position
                TransferRequest tr = (TransferRequest) adapter.getItem(selectedPosition);
                resetToPending(tr);
                adapter.notifyDataSetChanged();
              }
              else if(pendingAction == PendingAction.DELETE)
              {
                deleteRecordAndRefresh();
              }
            } else {
              alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }

          } catch (JSONException e) {
            // Malformed JSON or a missing key shows an error with a generic message.
            e.printStackTrace();
            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            alertDialog.setContentText(getString(R.string.some_went_wrong));
          }

      }
    }

    @Override
    public void onError(VolleyError error) {

      if( isAdded() ) {
        // The dialog is closed first. Only NoConnectionError, a cause of UnknownHostException, or
        // TimeoutError leads to queueing; other errors just close the dialog.
        alertDialog.dismissWithAnimation();

        if ( (error != null && error instanceof NoConnectionError)
                || (error.getCause() != null && error.getCause() instanceof UnknownHostException )
                || (error instanceof TimeoutError) )
        {
          String tag = "";
          String message = "";


          // Any value other than RESEND, including null, is treated as a delete.
          if(pendingAction == PendingAction.RESEND)
          {
            tag = Constants.TAG_RESEND_TRANSFER_REQUEST;
            message = getString(R.string.sync_failed_request_pending);
          }
          else
          {
            tag = Constants.TAG_DELETE_TRANSFER_REQUEST;
            message = getString(R.string.sync_failed_remove_request_pending);

            // Like the offline branch in deleteListener, the row is removed locally before the
            // request is queued.
            deleteRecordAndRefresh();
          }

          AppUtils.submitOfflineAndShowDialog(getActivity(),
                  tag,
                  params,
                  message,
                  getString(R.string.cancel),
                  pkId, false);
          return;

        }
      }
    }
  }

  public void sendRequest(HashMap params, String tag, ResponseListener listener, String areaOfLoading)
  {
    try {
      // Shows the progress dialog titled with the given text before posting. A JSONException from
      // building the request is only logged.
      showProgressDialog(areaOfLoading, getString(R.string.please_wait));
      NetworkManager.getInstance().postRequestToServer(params, tag, listener);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onItemClick(int position)
  {
    showActionDialog(position);
  }

  /**
   * Saves the changed status back to the database, so the next action dialog for this row offers
   * only Delete.
   */
  private void resetToPending(TransferRequest tr)
  {
    tr.setRequest_status("Pending");
    CisDatabaseHelper.getInstance().saveTransferRequest(tr);
  }

  /**
   * Identifies which of the two actions a pending server reply belongs to.
   */
  private enum PendingAction
  {
    DELETE,
    RESEND
  }
  //endregion


}
