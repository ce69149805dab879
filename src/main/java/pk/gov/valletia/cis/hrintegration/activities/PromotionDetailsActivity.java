package pk.gov.valletia.cis.hrintegration.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import pk.gov.valletia.cis.hrintegration.utile.AppGlobals;
import pk.gov.valletia.cis.hrintegration.utile.Utile;

/**
 * Shows one promotion and offers edit and delete actions.
 */
public class PromotionDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView
    LinearLayout contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promoation_details);
        ButterKnife.bind(this);
        // The record passed as "data" cannot be shown, so this always fails.
        android.support.v4.media.session.b_2.a(getIntent().getSerializableExtra("data"));
        getString(2131821251);
        throw null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the title is restored whenever the screen comes back to the
        // front.
        setTitle("Promotion Detail");
    }

    public void deleteRecord(View v) {
        // Uses the same shared 1000 ms window as other screens, so a tap here within a second of a
        // tap elsewhere is ignored.
        if (SystemClock.elapsedRealtime() - AppGlobals.lastClickTime < 1000) {
            return;
        }
        AppGlobals.lastClickTime = SystemClock.elapsedRealtime();

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setTitle("Delete Promotion");
            builder.setMessage("Are you sure you want to delete this data?");
            // The dialog can only be closed by answering. No simply closes it without any request.
            builder.setCancelable(false);

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Deletion starts only after the user confirms with Yes.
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
        // Finishing here means pressing back from the edit form does not return to this details
        // screen.
        startActivity(new Intent(this, PromotionAddActivity.class).putExtra("status", "edit").putExtra("data", (Serializable) null));
        finish();
    }

    public void deletePromotion() {
        String setUrl = getString(R.string.base_url) + "api/promotion_delete";
        Map<String, String> map = new HashMap<>();
        map.put("officerid", Utile.getUser(this).getOfficerId());
        // There is no promotion record to delete, so this always fails.
        throw null;
    }

    @Override
    public void onClick(View view) {
    }
}
