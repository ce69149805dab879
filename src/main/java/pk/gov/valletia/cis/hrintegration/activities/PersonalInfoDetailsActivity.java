/*
 * Read-only screen for one personal contact record, passed in as the "data" map extra. onCreate
 * lays out one labelled row per field. editDetails hands the same map to PersonalInfoAddActivity
 * in edit mode and closes this screen. deleteRecord asks for confirmation and then calls
 * sendDelete, which posts the record id. onSuccess shows the server message and, on status "1",
 * closes the screen and raises ActivityRegistry.sessionActive.
 */
package pk.gov.valletia.cis.hrintegration.activities;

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

import pk.gov.valletia.cis.hrintegration.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class PersonalInfoDetailsActivity extends HrIntegrationBaseActivity implements View.OnClickListener{

    @BindView(R.id.content)
    LinearLayout contentView;

    /**
     * The record from the "data" extra: one row of the personal information list.
     */
    private Map data;

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    public void deleteRecord(View view) {
        // Uses the same shared 1000 ms debounce as the other screens; a tap 400 ms after the last
        // recorded one is dropped.
        if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000){
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(PersonalInfoDetailsActivity.this, R.style.AlertDialogCustom);
            dialog.setTitle(getString(R.string.confirmation));
            dialog.setMessage(getString(R.string.confirm_delete));
            // Not cancelable, so the dialog closes only through Yes or No; only Yes reaches
            // sendDelete.
            dialog.setCancelable(false);

            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    sendDelete();
                }
            });

            dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            dialog.show();
        }
        catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * This passes the same map on, so the edit screen is prefilled from it. Finishing here means
     * this screen is not left behind showing old values.
     */
    public void editDetails(View view) {

        startActivity(new Intent(PersonalInfoDetailsActivity.this, PersonalInfoAddActivity.class)
                .putExtra("status","edit")
                .putExtra("data",(Serializable)data)
        );

        finish();
    }

    @Override
    public void onFailure(String result,String apiID) {
        if (Utile.isDebug()) Log.e(getClass().getName(), "onFailure response = " + result);
        Utile.showErrorDialog(PersonalInfoDetailsActivity.this, result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_details);
        ButterKnife.bind(this);
        ((TextView)findViewById(R.id.label_teacher)).setText(Html.fromHtml(getTeacherLabel()));
        // The "data" extra is required; every row and sendDelete read from this map.
        data = (Map) getIntent().getSerializableExtra("data");

        // Only the type label comes from resources; the other labels are fixed English text.
        addAttributeRow(contentView, getString(R.string.type), data.get("type"));
        addAttributeRow(contentView, "Phone", data.get("phone"));
        addAttributeRow(contentView, "Email", data.get("email"));
        addAttributeRow(contentView, "Landline", data.get("landline"));
        addAttributeRow(contentView, "Permanent address", data.get("permanent_address"));
        addAttributeRow(contentView, "Present address", data.get("present_address"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base result only decides whether homeMenuItem can be hidden; the menu itself is
        // always shown.
        boolean status = super.onCreateOptionsMenu(menu);
        if(status) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((TextView)findViewById(R.id.teacher_name)).setText(getString(R.string.personal_info_details));
    }

    public void sendDelete(){

        String url = getString(R.string.protocol)+"api/personalinfo_delete";

        Map<String,String> jsonValue = new HashMap<String, String>();
        jsonValue.put("officerid",Utile.getUserInfo(PersonalInfoDetailsActivity.this).getOfficerId());
        // String.valueOf sends "null" if the record has no id.
        jsonValue.put("id", String.valueOf(data.get("id")));

        new VolleyServerCalls(this,this,"api/personalinfo_delete",getString(R.string.please_wait),jsonValue,url).sendPostRequest();
    }


    @Override
    public void onSuccess(JSONObject result,String apiID) {
        // The apiID is not checked, since sendDelete is the only request this screen makes.
        try
        {
            JSONObject message = result.getJSONObject("message");
            Toast.makeText(PersonalInfoDetailsActivity.this,message.getString("user"),Toast.LENGTH_LONG).show();
            // Only status "1" closes the screen and sets sessionActive for the list's reload; a
            // malformed reply is swallowed after nothing is shown.
            if(result.getString("status").equals("1")){
                finish();
                ActivityRegistry.sessionActive = true;
            }
        }
        catch (Exception e){

        }
    }
}
