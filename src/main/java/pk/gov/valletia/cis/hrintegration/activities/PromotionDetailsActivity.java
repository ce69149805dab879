/*
 * Shows one promotion, passed in the "data" extra, as label: value rows and lets the user edit or
 * delete it. Edit hands the same map to PromotionAddActivity in edit mode and closes this screen.
 * Delete asks for confirmation, then posts officerid and id to api/promotion_delete. Replies come
 * back to onSuccess, where status "1" closes the screen and sets ActivityRegistry.sessionActive.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import pk.gov.valletia.cis.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import api.ApiCallback;

import org.json.JSONObject;

import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.hrintegration.utile.VolleyServerCalls;

public class PromotionDetailsActivity extends AppCompatActivity implements View.OnClickListener, ApiCallback {
    @BindView(R.id.contentView)
    LinearLayout contentView;

    /**
     * The promotion from the "data" extra: one row of the promotion list.
     */
    private Map data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promoation_details);
        ButterKnife.bind(this);
        // The intent must carry "data"; without it data is null and the get calls below throw.
        data = (Map) getIntent().getSerializableExtra("data");
        // Rows appear in call order: grade, then date, then description.
        addRow(getString(R.string.title_promotion_details), data.get("grade"));
        addRow("Date", data.get("date"));
        addRow("Description", data.get("description"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle("Promotion Detail");
    }

    public void deleteRecord(View v) {
        // Drops the tap if any screen recorded one less than 1000 ms ago, then records this one.
        if (SystemClock.elapsedRealtime() - ActivityRegistry.lastActiveTime < 1000) {
            return;
        }
        ActivityRegistry.lastActiveTime = SystemClock.elapsedRealtime();

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setTitle("Delete Promotion");
            builder.setMessage("Are you sure you want to delete this data?");
            // Only Yes or No can close the dialog; No does nothing beyond closing it.
            builder.setCancelable(false);

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    deletePromotion();
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void editDetails(View v) {
        // The map is passed on as Serializable, and finish() means this screen, with the old
        // values, is not returned to after editing.
        startActivity(new Intent(this, PromotionAddActivity.class).putExtra("status", "edit").putExtra("data", (Serializable) data));
        finish();
    }

    public void deletePromotion() {
        String setUrl = getString(R.string.base_url) + "api/promotion_delete";
        Map<String, String> map = new HashMap<>();
        map.put("officerid", Utile.getUserInfo(this).getOfficerId());
        // String.valueOf turns the id into text as it appears in the map, giving "null" if the key
        // is absent.
        map.put("id", String.valueOf(data.get("id")));
        new VolleyServerCalls(this, this, "api/promotion_delete", getString(R.string.loading), map, setUrl).sendPostRequest();
    }

    /**
     * Appends one "label: value" line to the content.
     */
    private void addRow(String label, Object value) {
        TextView row = new TextView(this);
        // A null value prints "-", as in "Date: -"; any other value is shown by its toString.
        row.setText(label + ": " + (value == null ? "-" : value));
        row.setPadding(0, 8, 0, 8);
        contentView.addView(row);
    }

    /**
     * Shows the server's message.user; status "1" closes the screen and sets sessionActive, so the
     * list reloads on resume.
     */
    @Override
    public void onSuccess(JSONObject response, String tag) {
        try {
            Toast.makeText(this, response.getJSONObject("message").getString("user"), Toast.LENGTH_LONG).show();
            if (response.getString("status").equals("1")) {
                finish();
                ActivityRegistry.sessionActive = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String response, String tag) {
        // Leaves the screen open so the delete can be tried again.
        Utile.showErrorDialog(this, response);
    }


    @Override
    public void onClick(View view) {
    }
}
