/*
 * Shows one service record passed in the "data" extra and lets the user edit or delete it.
 * onCreate hands each field, with its label, to addAttributeRow together with contentView.
 * editDetails passes the same map to ServicesAddActivity in edit mode, while deleteRecord asks for
 * confirmation before deleteService posts the delete. The delete is the only server call made
 * here, so onSuccess treats every reply as its result.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class ServicesDetailsActivity extends HrIntegrationBaseActivity implements View.OnClickListener
		{
	@BindView(R.id.content_view) LinearLayout contentView;

	/**
	 * The service record from the "data" extra: one row of the services list.
	 */
	private Map data;

	@Override
	public boolean usesGridMenu() {
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_detail);
		ButterKnife.bind(this);
		
		TextView heading = findViewById(R.id.teacher_label);
		heading.setText(Html.fromHtml(getTeacherLabel()));
		// The "data" extra must be present: the map is read without a null check, and a missing
		// key is passed on as null.
		data = (Map) getIntent().getSerializableExtra("data");
		addAttributeRow(contentView, "Year", data.get("year"));
		addAttributeRow(contentView, "Service year", data.get("serviceyear"));
		addAttributeRow(contentView, "Post held", data.get("narrativepostheld"));
		addAttributeRow(contentView, "From", data.get("postheldfrom"));
		addAttributeRow(contentView, "To", data.get("postheldto"));
		addAttributeRow(contentView, "Department", data.get("department"));
		addAttributeRow(contentView, "Station", data.get("station"));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (super.onCreateOptionsMenu(menu)) {
			homeMenuItem.setVisible(false);
		}
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TextView heading = findViewById(R.id.activity_title);
		heading.setText("Services Detail");


	}
	
	@Override
	public void onClick(View v) {
		
	}

    @Override
    public void onSuccess(JSONObject response, String actionName) {
        // On status "1" the record is gone, so the screen closes and sessionActive tells a list
        // screen's onResume to reload; any other status only shows message.user. A reply missing
        // message or status is swallowed and leaves the screen open.
        try {
            Toast.makeText(ServicesDetailsActivity.this, response.getJSONObject("message")
                    .getString("user"), Toast.LENGTH_LONG)
                    .show();
            if (response.getString("status")
                    .equals("1")) {
                finish();
                ActivityRegistry.sessionActive = true;
            }

        } catch (Exception ex) {

        }
    }

    @Override
    public void onFailure(String response, String actionName) {
        if(Utile.isDebug()){
            Log.e(getClass().getName(),"onFailure response = " + response+"");
        }
        // A failed delete is shown as an error dialog and the record stays on screen.
        Utile.showErrorDialog(ServicesDetailsActivity.this, response);
    }

	/**
	 * Opens the form in edit mode with this record as the "data" extra. Finishing here means back
	 * from the form does not return to this screen.
	 */
	public void editDetails(View v)
    {
        Intent intent = new Intent(this, ServicesAddActivity.class);
        intent.putExtra("status", "edit");
		intent.putExtra("data", (Serializable)data);

        startActivity(intent);

        finish();
    }
	
	public void deleteRecord(View v)
    {
        // Uses the same 1000 ms tap guard as the other screens, so a second tap on delete within a
        // second opens no second dialog.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000){
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.PITB_ALERT_DIALOG);
            builder.setTitle(getString(R.string.confirmation));
            builder.setMessage("Are you sure you want to delete this data?");
            // Back does not dismiss the dialog, so the user must answer. "No" only lets the dialog
            // close, and only "Yes" sends the request.
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    deleteService();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                }
            });
            builder.show();


        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

	/**
	 * Posts api/services_delete with the officer id and the record's id.
	 */
	public void deleteService() {
        String actionType = "api/services_delete";
        String url = getString(R.string.base_url) + actionType;

        Map<String, String> hash_map = new HashMap<>();

        hash_map.put("officerid", Utile.getUserInfo(this)
                .getOfficerId());
        hash_map.put("id", String.valueOf(data.get("id")));

        new VolleyServerCalls(this, this, actionType, getString(R.string.please_wait), hash_map, url).sendPostRequest();
    }
   
}
