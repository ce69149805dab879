/*
 * Binds NsbCommonDataModel items to summary rows. onCreateViewHolder inflates the shared row
 * layout and wraps it in a holder that adds an icon cell. bindItem fills three text columns, hands
 * the icon a click listener that carries the row's position to the supplied OnRowClickListener,
 * and then colors the row. The base SummaryListAdapter gets the NSB_SUMMARY report type and no
 * ItemClickListener, so clicks reach the caller through the icon. The activity field supplies the
 * context for building views and resolving resources.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.OnRowClickListener;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.NsbCommonDataModel;

public class NsbSummaryAdapter extends SummaryListAdapter {

    private Activity activity;
    /**
     * Receives icon taps, together with the position that was bound when the row was last bound.
     */
    private OnRowClickListener listener;

    public NsbSummaryAdapter(Activity act, LinearLayout.LayoutParams[] colParams,
                             ArrayList summaryObjects, OnRowClickListener listener) {
        // The null last argument leaves the base class without an ItemClickListener, so clicks go
        // through the listener field instead.
        super(act, colParams, summaryObjects, Constants.ReportType.NSB_SUMMARY, null);
        // The holder constructor indexes this inherited array, so the array must be set before
        // RecyclerView creates any holder.
        this.columnParams = colParams;
        this.activity = act;
        this.listener  = listener;

    }

    /**
     * Adds a fourth cell holding a tappable icon to the base row holder; the row view must be a
     * LinearLayout, because the cell is added to it through a cast.
     */
    public class SummaryViewHolder extends RowHolder{

        public LinearLayout container;
        public ImageView icon;

        public SummaryViewHolder(View v)
        {
            super(v);
            container = new LinearLayout(activity);
            // The icon cell is sized by columnParams[3], so the array passed to the constructor
            // needs at least four entries.
            container.setLayoutParams(columnParams[3]);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setOnClickListener(this);
            container.setGravity(Gravity.CENTER);

            // A StateListDrawable uses the first entry whose states match, and an empty state set
            // matches every state, so the default ripple_circle entry is added last; pressed or
            // focused icons show clicked_ripple.
            StateListDrawable iconStates = new StateListDrawable();
            iconStates.addState(new int[]{android.R.attr.state_pressed},
                    activity.getResources().getDrawable(R.drawable.clicked_ripple));
            iconStates.addState(new int[]{android.R.attr.state_focused},
                    activity.getResources().getDrawable(R.drawable.clicked_ripple));
            iconStates.addState(new int[]{},
                    activity.getResources().getDrawable(R.drawable.ripple_circle));

            icon = new ImageView(activity);
            icon.setImageDrawable(iconStates);
            icon.setTag(9999);
            icon.setPadding(10, 10, 10, 10);

            container.addView(icon);
            // Clearing the container's listener leaves the icon, whose listener is set on each
            // bind, as the click target.
            container.setOnClickListener(null);
            ((LinearLayout)v).addView(container);
            // The row view is kept so that applyRowColors can paint the whole row's background.
            this.rowView = v;
        }
    }

    /**
     * Captures the position at bind time; bindItem creates a new one on every bind, so a recycled
     * holder reports the row it currently shows.
     */
    private class SummaryRowClickListener implements View.OnClickListener
    {
        private int position;

        public SummaryRowClickListener(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            listener.onRowClick(this.position, view);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflating with a null parent drops any root layout params from the XML, so explicit
        // params are set next to make the row fill the width and wrap its height.
        View v = LayoutInflater.from(activity).inflate(R.layout.summary_row_layout,
                null,false);
        v.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SummaryViewHolder(v);
    }

    @Override
    public void bindItem(RowHolder genericHolder, int position,
                            Object commonDataModel, boolean reversed) {
        // These casts assume the holder came from onCreateViewHolder and the item is an
        // NsbCommonDataModel; any other type throws ClassCastException.
        SummaryViewHolder holder = (SummaryViewHolder) genericHolder;
        NsbCommonDataModel model = (NsbCommonDataModel) commonDataModel;

        holder.firstColumn.setText(model.date);
        holder.secondColumn.setText(model.description);

        String amountStr = model.amount;
        // The column shows the int from AppUtils.toInt, not the raw model.amount text.
        int amount = AppUtils.toInt(amountStr);
        holder.thirdColumn.setText(amount + "");
        holder.icon.setOnClickListener(new SummaryRowClickListener(position));

        applyRowColors(holder, model);
    }

    /**
     * Every branch sets the background and text color of all three columns, so a recycled holder
     * never keeps the colors of an earlier row.
     */
    private void applyRowColors(SummaryViewHolder holder, NsbCommonDataModel model) {
        holder.rowView.setBackgroundColor(activity.getResources().getColor(R.color.default_row_background));
        // dataType is checked first, so a row with dataType 1 takes the first scheme even when its
        // description is the transfer text. When dataType is not 1, description must be non-null,
        // because equalsIgnoreCase is called on it.
        if (model.dataType == 1) {
            holder.firstColumn.setBackgroundColor(Color.parseColor("#32CD32"));
            holder.secondColumn.setBackgroundColor(Color.parseColor("#32CD32"));
            holder.thirdColumn.setBackgroundColor(Color.parseColor("#32CD32"));
            holder.firstColumn.setTextColor(activity.getResources().getColor(R.color.white));
            holder.secondColumn.setTextColor(activity.getResources().getColor(R.color.white));
            holder.thirdColumn.setTextColor(activity.getResources().getColor(R.color.white));
        } else if (model.description.equalsIgnoreCase("Transfer from Bank to Petty Cash")) {
            holder.firstColumn.setBackgroundColor(Color.parseColor("#FFFF99"));
            holder.secondColumn.setBackgroundColor(Color.parseColor("#FFFF99"));
            holder.thirdColumn.setBackgroundColor(Color.parseColor("#FFFF99"));
            holder.firstColumn.setTextColor(activity.getResources().getColor(R.color.black));
            holder.secondColumn.setTextColor(activity.getResources().getColor(R.color.black));
            holder.thirdColumn.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            holder.firstColumn.setBackgroundColor(Color.parseColor("#FF7F50"));
            holder.secondColumn.setBackgroundColor(Color.parseColor("#FF7F50"));
            holder.thirdColumn.setBackgroundColor(Color.parseColor("#FF7F50"));
            holder.firstColumn.setTextColor(activity.getResources().getColor(R.color.white));
            holder.secondColumn.setTextColor(activity.getResources().getColor(R.color.white));
            holder.thirdColumn.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }
}
