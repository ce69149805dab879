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

/**
 * Shows one country entry and offers delete and edit actions.
 */
public class CountryDetailsActivity extends HrIntegrationBaseActivity implements View.OnClickListener {


    @BindView(R.id.content_view)
    LinearLayout contentView;


    @Override
    public boolean hasNavigationDrawer() {
        return false;
    }

    public void deleteRecord(View view) {

        // Uses the same 1000 ms tap guard as the add form, shared through ActivityRegistry.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) return;
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        try
        {
            String message = getString(R.string.delete_record_confirmation);
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this, R.style.alertDialog);
            builder.n(getString(R.string.delete_record));
            builder.g(message);
            builder.d(false);

            // Only the "Yes" handler sends the delete request. The "No" handler does nothing more.
            builder.l("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    sendDeleteRequest();

                }
            });

            builder.i("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });

            builder.p();

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Opens the form in edit mode and closes this screen, so going back from the form does not
     * return here.
     */
    public void editDetails(View view) {

        Intent i = new Intent(this, CountryAddActivity.class);
        i.putExtra("status", "edit");

        i.putExtra("data", (Serializable) null);

        startActivity(i);
        finish();
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_details);

        ButterKnife.bind(this);

        TextView teacherTextView = findViewById(R.id.teacherName);
        teacherTextView.setText(Html.fromHtml(getTeacherLabel()));

        android.support.v4.media.session.b_2.a(getIntent().getSerializableExtra("data"));

        getString(R.string.country);
        throw null;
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
        if (result) {
            homeMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set on every resume.
        TextView headerTV = findViewById(R.id.titleText);
        headerTV.setText(getString(R.string.training_detail));

    }

    public void sendDeleteRequest() {

        String url = getString(R.string.server_base_url) + "api/country_delete";

        Map<String, String> params = new HashMap<>();
        params.put("officerid", Utile.getUserInfo(this).getOfficerId());

        throw null;
    }

    /**
     * Every response, whatever its apiName, is handled the same way: the server's message is shown
     * and the screen closes only when status is "1".
     */
    @Override
    public void onResponse(JSONObject response, String apiName)
    {
        try
        {

            Toast.makeText(this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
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
