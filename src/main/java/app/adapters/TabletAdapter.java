/*
 * Binds the school's tablets into the shared summary row layout and adds an action area built in
 * code to each row. Binding fills the code, the make and model, and the IMEI, and applies summary
 * styling. The registration status then decides whether the row shows the two action images or the
 * status text. Both images share one click listener, which passes the bound position and the
 * clicked view to the row listener; the view's tag tells verify from reject.
 */
package app.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ItemClickListener;
import callback.OnRowClickListener;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Tablet;

/**
 * Tablets of the school: EMIS code, make, IMEI, and while a request is neither registered nor
 * rejected a verify button (tag 9999) and a reject button (tag 10000) for the row listener;
 * otherwise the status.
 */
public class TabletAdapter extends SummaryListAdapter {

    private Activity activity;
    /**
     * This may be null, in which case taps on the images are ignored.
     */
    private OnRowClickListener rowListener;

    public TabletAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList items,
                         Constants.ReportType listType, ItemClickListener listener, OnRowClickListener rowListener) {
        super(activity, columnParams, items, listType, listener);
        this.activity = activity;
        this.rowListener = rowListener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_summary, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TabletHolder(view);
    }

    @Override
    public void bindItem(RowHolder holder, final int position, Object item, boolean isSelected) {
        TabletHolder tabletHolder = (TabletHolder) holder;
        Tablet tablet = (Tablet) item;
        tabletHolder.secondColumn.setText(tablet.getEmis_code());
        // Make "X" with model "Y" reads "X Y". A missing part becomes empty and leaves a stray
        // space.
        tabletHolder.thirdColumn.setText(AppUtils.emptyIfNullOrNull(tablet.getMake()) + " "
                + AppUtils.emptyIfNullOrNull(tablet.getModel()));
        tabletHolder.pendingColumn.setText(tablet.getImei());
        styleSummaryRow(tabletHolder, position);

        // The comparison ignores case, so "Registered" and "REJECTED" both count as settled. Any
        // other value, empty or null included, counts as pending and shows the buttons.
        String status = AppUtils.emptyIfNullOrNull(tablet.getSrt_register());
        boolean pending = !status.equalsIgnoreCase("registered") && !status.equalsIgnoreCase("rejected");
        // All three visibilities are set on every bind, so a recycled holder never keeps the
        // previous row's buttons or status text.
        tabletHolder.verifyButton.setVisibility(pending ? View.VISIBLE : View.GONE);
        tabletHolder.rejectButton.setVisibility(pending ? View.VISIBLE : View.GONE);
        tabletHolder.statusText.setVisibility(pending ? View.GONE : View.VISIBLE);
        tabletHolder.statusText.setText(status);

        // A new listener is made on each bind to capture this row's position. The same instance
        // serves both images, so the clicked view's tag is the only way to tell the two actions
        // apart.
        View.OnClickListener actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rowListener != null) {
                    rowListener.onRowClick(position, view);
                }
            }
        };
        tabletHolder.verifyButton.setOnClickListener(actionListener);
        tabletHolder.rejectButton.setOnClickListener(actionListener);
    }

    /**
     * This holder extends SummaryHolder so the pending column exists for the IMEI, and the action
     * area is appended after it.
     */
    public class TabletHolder extends SummaryHolder {
        ImageView verifyButton;
        ImageView rejectButton;
        TextView statusText;

        TabletHolder(View view) {
            super(view);
            LinearLayout actionRow = new LinearLayout(activity);
            // This uses the fifth entry of columnParams, so that array needs at least five
            // entries.
            actionRow.setLayoutParams(columnParams[4]);
            actionRow.setOrientation(LinearLayout.HORIZONTAL);
            actionRow.setGravity(Gravity.CENTER);

            verifyButton = new ImageView(activity);
            verifyButton.setImageResource(R.drawable.accept);
            // The tags are stored as boxed Integers, so the row listener has to compare them as
            // Integer values.
            verifyButton.setTag(9999);
            // The padding is given in pixels, not dp, so the touch area changes with screen
            // density.
            verifyButton.setPadding(10, 10, 10, 10);
            rejectButton = new ImageView(activity);
            rejectButton.setImageResource(R.drawable.reject);
            rejectButton.setTag(10000);
            rejectButton.setPadding(10, 10, 10, 10);
            statusText = new TextView(activity);
            statusText.setGravity(Gravity.CENTER);

            actionRow.addView(verifyButton);
            actionRow.addView(rejectButton);
            actionRow.addView(statusText);
            ((LinearLayout) view).addView(actionRow);
        }
    }
}
