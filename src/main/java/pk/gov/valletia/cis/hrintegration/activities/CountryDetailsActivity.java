/*
 * Shows one country visit, read from the "data" extra, as label and value rows, and offers edit
 * and delete. Edit passes the same map to CountryAddActivity in edit mode and closes this screen.
 * Delete asks for confirmation and then posts the record id. Because delete is the only request
 * made here, onSuccess treats every reply as its result: it shows the server message and closes
 * the screen on status "1".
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

import pk.gov.valletia.cis.hrintegration.R;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class CountryDetailsActivity extends HrIntegrationBaseActivity implements View.OnClickListener {


    @BindView(R.id.content_view)
    LinearLayout contentView;

    /**
     * The visit from the "data" extra: one row of the countries-visited list.
     */
    private Map data;


    @Override
    public boolean usesGridMenu() {
        return false;
    }

    /**
     * Uses the same shared 1000 ms tap guard as the other screens. The dialog cannot be dismissed
     * without a choice, and only Yes sends the delete.
     */
    public void deleteRecord(View view) {

        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) return;
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        try
        {
            String message = getString(R.string.delete_record_confirmation);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle(getString(R.string.delete_record));
            builder.setMessage(message);
            builder.setCancelable(false);

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    sendDeleteRequest();

                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.show();

        } catch (Exception e)
        {
            // A failure building or showing the dialog is only printed, and no request is sent.
            e.printStackTrace();
        }

    }

    public void editDetails(View view) {

        // Reuses the add screen in edit mode; that screen needs both the "status" and the "data"
        // extras set here.
        Intent i = new Intent(this, CountryAddActivity.class);
        i.putExtra("status", "edit");

        // The cast requires the map to be Serializable, which holds when it arrived through
        // getSerializableExtra.
        i.putExtra("data", (Serializable) data);

        startActivity(i);
        // Closing this screen means that after the edit screen finishes, the user returns to the
        // screen beneath rather than to these details.
        finish();
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_details);

        ButterKnife.bind(this);

        TextView teacherTextView = findViewById(R.id.teacherName);
        teacherTextView.setText(Html.fromHtml(getTeacherLabel()));

        // The caller must supply "data"; the rows below and the delete request read from it
        // directly.
        data = (Map) getIntent().getSerializableExtra("data");

        // Rows are added in this order, from country name through to purpose.
        addAttributeRow(contentView, getString(R.string.country), data.get("country_name"));
        addAttributeRow(contentView, "Duration from", data.get("durationfrom"));
        addAttributeRow(contentView, "Duration to", data.get("durationto"));
        addAttributeRow(contentView, "Funded by", data.get("funded_by"));
        addAttributeRow(contentView, "Purpose", data.get("purpose"));
    }

    @Override
    public void onFailure(String message, String apiName)
    {
        if (Utile.isDebug()) Log.e(this.getClass().getName(), "onFailure response = " + message);
        Utile.showErrorDialog(this, message);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // As in the add screen, the home item is hidden only if the base class created the menu.
        if (result) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        TextView headerTV = findViewById(R.id.titleText);
        headerTV.setText(getString(R.string.training_detail));

    }

    public void sendDeleteRequest() {

        // The record is identified by the officer id together with the row's "id" value.
        String url = getString(R.string.server_base_url) + "api/country_delete";

        Map<String, String> params = new HashMap<>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());
        params.put("id", String.valueOf(data.get("id")));

        // The please-wait text is passed with this request, and the result comes back through
        // onSuccess.
        new VolleyServerCalls(this, this, "api/country_delete", getString(R.string.please_wait), params, url).sendPostRequest();
    }

    @Override
    public void onSuccess(JSONObject response, String apiName)
    {
        try
        {

            Toast.makeText(this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
            // This is the server's result code, and "1" means the record was deleted. If the
            // message or status is missing, the exception is swallowed and the screen stays open.
            String status = response.getString("status");
            if (status.equals("1"))
            {
                finish();
                ActivityRegistry.sessionActive = true;
            }
        } catch (Exception e)
        {
        }

    }

    @Override
    public void onClick(View view)
    {

    }
}
