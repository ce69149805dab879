/*
 * Lists council meetings by date with a Delete button in the third column and carries out the
 * delete. Tapping Delete opens a confirmation. Confirming stores the meeting id in scmId and posts
 * it to the delete endpoint. A success response removes the matching COUNCIL_MEETING row locally
 * and shows a success dialog whose OK tells the OnMeetingDeleteListener. A failure response or
 * unreadable JSON is shown in the reused deleteDialog, and a network error goes to the shared
 * error dialog.
 */
package app.adapters;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import app.facility.form.CouncilMeetingListFragment;
import app.network.NetworkManager;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.CouncilMeetingModel;

public class CouncilMeetingAdapter extends SummaryListAdapter {
    
    private Activity activity;
    private ArrayList meetings;
    
    /**
     * Created once as a warning dialog and reused for failure messages; once switched to the error
     * type it stays that way for later uses.
     */
    SweetAlertDialog deleteDialog;
    OnMeetingDeleteListener deleteListener;
    
    /**
     * Id of the meeting whose delete request is in flight. It is set on confirm and copied when the
     * request is sent, so each response uses the id of its own request.
     */
    String scmId;
    
    /**
     * Called only after the user dismisses the success dialog, never on failure.
     */
    public interface OnMeetingDeleteListener {
        void onDeleteConfirmed();
    }
    
    public CouncilMeetingAdapter(Activity context, LinearLayout.LayoutParams[] params, ArrayList items,
                                 Constants.ReportType report, CouncilMeetingListFragment fragment, 
                                 callback.ItemClickListener listener, OnMeetingDeleteListener deleteListener) {
        super(context, params, items, report, listener);
        this.activity = context;
        this.meetings = items;
        
        deleteDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        this.deleteListener = deleteListener;
    }
    
    private void sendDeleteRequest(String url, HashMap params) {
        final String requestScmId = scmId;
        try {
            callback.ResponseListener listener = new callback.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject deleteResponse = new JSONObject(response);
                        // getBoolean throws JSONException when "success" is missing or not
                        // readable as a boolean, and getString does the same when "message" is
                        // missing; both end in the catch below.
                        boolean deleteSuccess = deleteResponse.getBoolean("success");
                        
                        if (deleteSuccess) {
                            CisDatabaseHelper.getInstance().deleteRows("COUNCIL_MEETING",
                                    "scm_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(requestScmId)));
                            showDeleteSuccess(); 
                            
                        } else {
                            deleteDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            deleteDialog.setContentText(deleteResponse.getString("message"));
                            deleteDialog.show();
                        }
                        
                    } catch (JSONException e) {
                        deleteDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        deleteDialog.setContentText("Error:Invalid response");
                        deleteDialog.show();
                        e.printStackTrace();

                    }
                }
                
                @Override
                public void onError(VolleyError error) {
                    showRequestError(error);
                }
            };
            
            // postRequestToServer can throw JSONException; the catch below then only prints it, so
            // no dialog appears and nothing is deleted.
            NetworkManager.getInstance().postRequestToServer(params, url, listener);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    private HashMap buildDeleteParams(CouncilMeetingModel meeting) {
        HashMap params = new HashMap();
        // The server request carries the meeting id and nothing else.
        params.put(Constants.KEY_SCM_ID, meeting.getScm_id());
       
        return params;
    }
    
    private void confirmDelete(final CouncilMeetingModel meeting) {
        SweetAlertDialog.OnSweetClickListener confirmListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                
                // Set just before sending, because sendDeleteRequest reads this field once and
                // keeps that value for this request's response.
                scmId = meeting.getScm_id();
                sendDeleteRequest(Constants.URL_DELETE_COUNCIL_MEETING, buildDeleteParams(meeting));
            }
        };
        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        
        // Nothing is sent unless the confirm button is pressed; cancel only closes the dialog.
        app.prefs.AppUtils.showSweetDialog(activity, activity.getString(R.string.confirm_title),
                activity.getString(R.string.confirm_message), activity.getString(R.string.str_delete_confirm),
                                confirmListener, activity.getString(R.string.button_cancel), cancelListener, SweetAlertDialog.WARNING_TYPE);
    }
    
    private void showDeleteSuccess() {
        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // Called without a null check, so a delete listener must have been passed to the
                // constructor.
                deleteListener.onDeleteConfirmed();
            }
        };
        
        app.prefs.AppUtils.showSweetDialog(activity, "Meeting has been deleted successfully",
                "Success", "OK", listener, null, null, SweetAlertDialog.SUCCESS_TYPE);
    }
    
    protected void showRequestError(final VolleyError error) {
        
        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if(error instanceof com.android.volley.AuthFailureError){

                }
            }
        };
        
        // The cast requires the adapter's activity to be a FragmentActivity; otherwise a
        // ClassCastException is thrown when an error arrives.
        app.prefs.AppUtils.showErrorDialog(error, (FragmentActivity) activity, deleteDialog, listener, false);
    }

    /**
     * Turns the third column into a button: theme-colored background, centered white text, and
     * wrap-content size with margins of 5, 3, 5 and 5 pixels in place of the columnParams[2]
     * sizing.
     */
    public void styleDeleteButton(RowHolder holder) {
        holder.thirdColumn.setBackgroundColor(MyApplication.themeColor);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(5, 3, 5, 5);
        holder.thirdColumn.setLayoutParams(containerParams);
        holder.thirdColumn.setGravity(Gravity.CENTER);
        holder.thirdColumn.setTextColor(activity.getResources().getColor(R.color.colorWhite));


    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always a plain RowHolder, whatever the view type, so only the first three columns exist.
        View view = LayoutInflater.from(activity).inflate(R.layout.single_item_student_attendance, null, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        RowHolder learnerViewHolder = new RowHolder(view);
        return learnerViewHolder;
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean setCurrent) {

        // final so the click listener keeps the meeting of this bind; a later bind installs a new
        // listener for its own item.
        final CouncilMeetingModel meeting = (CouncilMeetingModel) item;

        // The date goes in the second column; the first keeps the row number set by bindRow.
        holder.secondColumn.setText(meeting.getScm_date());
        holder.thirdColumn.setText("Delete");
        
        // Replaces the RowHolder's own listener on this column, so tapping Delete opens the
        // confirmation and reports no item click; the other columns still report clicks.
        holder.thirdColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(meeting);
            }
        });

        styleBaseRow(holder, position);
    }

    @Override
    protected void styleBaseRow(RowHolder holder, int position) {
        super.styleBaseRow(holder, position);

        // Runs after the base styling, so the button color and size override the alternating
        // background just set on the third column.
        styleDeleteButton(holder);
    }
}
