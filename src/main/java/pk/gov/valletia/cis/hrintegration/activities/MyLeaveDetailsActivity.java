/*
 * Displays one submitted leave as label and value rows. onCreate binds contentView, reads the
 * LeaveData extra and calls addDetailRow once per field, and each call appends a divider and a
 * row, so the rows appear in call order. No request is started in the shown code; onSuccess and
 * onFailure only react to replies handed to this activity as its ApiCallback.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import api.ApiCallback;
import pk.gov.valletia.cis.models.melnotec.leaves.LeaveData;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

/**
 * Read-only view of one leave request, passed in the "data" extra as a serializable LeaveData.
 * Leave actions are answered through onSuccess.
 */
public class MyLeaveDetailsActivity extends BaseActivity  implements View.OnClickListener, ApiCallback {

    /**
     * Set once in onCreate; if the extra is absent it is null and the first getter call in
     * onCreate throws.
     */
    private LeaveData leaveDetails;

    @BindView(R.id.contentView)
    LinearLayout contentView;

    /**
     * Reassigned on every addDetailRow call, as is currentView; neither is read outside it.
     */
    private LayoutInflater inflater;

    private View currentView;



    // Adds a divider followed by a title/description row
    private void addDetailRow(String title, String description) {
        // Both views are inflated detached and then added, so each call appends exactly two
        // children to contentView, divider first.
        inflater = getLayoutInflater();
        currentView = inflater.inflate(R.layout.challan_item_divider, null, false);
        contentView.addView(currentView);
        currentView = inflater.inflate(R.layout.listitem_challan_detail, null, false);
        TextView tvTitle = currentView.findViewById(R.id.title);
        TextView tvDescription = currentView.findViewById(R.id.description);
        tvTitle.setText(title);
        tvDescription.setText(description);

        contentView.addView(currentView);
    }





    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onFailure(String response, String endpoint) {
        // The log only appears in debug builds; the error dialog always shows the raw response
        // text.
        if (Utile.isDebug())
            Log.e(this.getClass().getName(), "onFailure response = " + response);
        Utile.showErrorDialog(MyLeaveDetailsActivity.this, response);
    }

    /**
     * Shows the server's "user" text whatever the status, and closes only on "1", setting
     * ActivityRegistry.sessionActive. A reply without "message" is swallowed.
     */
    @Override
    public void onSuccess(JSONObject response, String endpoint) {
        JSONObject jsonObject;
        try{
            jsonObject=response.getJSONObject("message");
            Toast.makeText(MyLeaveDetailsActivity.this, jsonObject.getString("user"), Toast.LENGTH_LONG).show();
            if (response.getString("status").equals("1")) {
                finish();
                ActivityRegistry.sessionActive = true;
            }
    }catch (Exception e){}
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_my_leave_details, null);
        setContentView(view);
        {

            ButterKnife.bind(this);

            ((TextView) findViewById(R.id.teacherInfoTextView)).setText(Html.fromHtml(getTeacherLabel()));
            // A missing extra gives null, and an extra of another type makes this cast throw.
            leaveDetails = (LeaveData) getIntent().getSerializableExtra("data");

            // Eight rows in fixed order; each value is put on screen exactly as the getter returns
            // it.
            addDetailRow(getString(R.string.type), leaveDetails.getLeaveType());
            addDetailRow(getString(R.string.from_eu), leaveDetails.getLeaveFrom());
            addDetailRow(getString(R.string.to_eu), leaveDetails.getLeaveTo());
            addDetailRow(getString(R.string.no_of_days_eu), leaveDetails.getNoOfDays());
            addDetailRow(getString(R.string.purpose_eu), leaveDetails.getLeavePurpose());
            addDetailRow(getString(R.string.report_back_date), leaveDetails.getReportBack());
            addDetailRow(getString(R.string.submission_date), leaveDetails.getSubmissionDate());
            addDetailRow(getString(R.string.leave_status_eu), leaveDetails.getStatus());


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuItem comes from BaseActivity; it is hidden only when the base call returns true, and
        // the menu is still reported as shown.
        boolean result = super.onCreateOptionsMenu(menu);
        if (result) {
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        // The subheading is set again on each resume.
        super.onResume();
        ((TextView) findViewById(R.id.sreenSubHeading)).setText(getString(R.string.Leave_My_detail_eu));
    }
}
