/*
 * Shows one qualification, passed in the "data" extra, as labelled rows and offers edit and
 * delete. Edit opens QualificationAddActivity in edit mode with the same map and closes this
 * screen. Delete asks for confirmation and then posts the row id. onSuccess closes the screen and
 * sets ActivityRegistry.sessionActive when the server returns status "1".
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

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class QualificationDetailsActivity extends HrIntegrationBaseActivity implements View.OnClickListener {
    @BindView(R.id.contentview)
    LinearLayout contentView;

    /**
     * The qualification from the "data" extra: one row of the qualification list.
     */
    private Map data;

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    public void deleteRecord(View view) {
        // Uses the same 1000 ms tap throttle in ActivityRegistry.lastActiveTime as the other
        // screens.
        if(SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000L) return;
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();
        try {
            androidx.appcompat.app.AlertDialog.Builder builder =  new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCustom);
            builder.setTitle("Delete Qualification");
            builder.setMessage("Are you sure you want to delete this data?");
            // Back and outside taps cannot dismiss the dialog, so the user has to choose Yes,
            // which sends the request, or No, which only closes it.
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    submitDelete();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.show();
            return;
        } catch (Exception e) {
            // A failure while building or showing the dialog is only printed, and no request is
            // sent.
            e.printStackTrace();
        }
    }

    public void editDetails(View view) {
        // The map is passed on unchanged, so the edit screen reads the same id, type and country
        // keys. Finishing here means that after the edit screen closes, this screen with its old
        // values is no longer on the stack.
        startActivity((new Intent(this, QualificationAddActivity.class)).putExtra("status", "edit").putExtra("data", (Serializable) data));
        this.finish();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onFailure(String message, String tag) {
        if(Utile.isDebug())
            Log.e(getClass().getName(), (new StringBuilder()).append("onFailure response = ").append(message).toString());
        Utile.showErrorDialog(this, message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification_details);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.teacherInfoTextView)).setText(Html.fromHtml(getTeacherLabel()));
        // Callers must supply this extra, since every row below reads from it. The rows use the
        // type_name and country_name keys for display, while editing uses the type and country
        // ids.
        data = (Map) getIntent().getSerializableExtra("data");
        addAttributeRow(contentView, getString(R.string.certify_studetails), data.get("academic"));
        addAttributeRow(contentView, "Type", data.get("type_name"));
        addAttributeRow(contentView, "Specialization", data.get("specialization"));
        addAttributeRow(contentView, "Country", data.get("country_name"));
        addAttributeRow(contentView, "City", data.get("city"));
        addAttributeRow(contentView, "University", data.get("university"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(super.onCreateOptionsMenu(menu)){
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.main_appNameTextView)).setText("Qualification Detail");
    }

    @Override
    public void onSuccess(JSONObject response, String tag) {
        // This screen sends only the delete request, so the tag is not checked. A response missing
        // "message" or "status" is caught and ignored, and the screen stays open.
        try {
            Toast.makeText(this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
            if(response.getString("status").equals("1")) {
                finish();
                ActivityRegistry.sessionActive = true;
            }
        } catch (Exception e) {
        }
    }

    public void submitDelete() {
        // The delete endpoint is built on base_url.
        String url = (new StringBuilder()).append(getString(R.string.base_url)).append("api/qualification_delete").toString();
        HashMap params = new HashMap();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        // Sends the row's id as text; a missing id becomes the text "null".
        params.put("id", String.valueOf(data.get("id")));
        (new VolleyServerCalls(this, this, "api/qualification_delete", getString(R.string.please_wait), params, url)).sendPostRequest();
    }
}
