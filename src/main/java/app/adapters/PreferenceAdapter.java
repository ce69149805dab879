/*
 * Lists saved preferences as rows. Each row shows the district and tehsil underlined, or
 * placeholders when either is missing, and a red remove cell. Tapping remove passes the row
 * position to the PreferenceActionListener. That position travels through the remove cell's view
 * tag, which is set on every bind. The base adapter also receives the caller's report type and
 * ItemClickListener.
 */
package app.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import callback.ItemClickListener;
import app.listeners.PreferenceActionListener;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.PreferenceModel;

public class PreferenceAdapter extends SummaryListAdapter {


    private Activity activity;
    private PreferenceActionListener listener;

    public PreferenceAdapter(Activity act, LinearLayout.LayoutParams[] colParams,
                          ArrayList summaryObjects,
                          Constants.ReportType className, ItemClickListener callback, PreferenceActionListener listener) {
        super(act, colParams, summaryObjects, className, callback);
        this.activity = act;
        this.listener = listener;

    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.summary_row_layout, null, false);

        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A plain SummaryHolder is enough, since the row uses only the base text columns.
        return new SummaryHolder(view);
    }

    @Override
    public void bindItem(RowHolder genericHolder, int position,
                            Object summaryModel, boolean reversed) {
        SummaryHolder holder = (SummaryHolder) genericHolder;
        PreferenceModel summary = (PreferenceModel) summaryModel;

        // A null or empty district shows "N/A" and loses the column's click listener. Otherwise
        // the name is wrapped in u tags and parsed with Html.fromHtml so that it renders
        // underlined.
        if (AppUtils.emptyIfNullOrNull(summary.getDistrict()).isEmpty()) {
            String html = "N/A";
            holder.secondColumn.setText(html);
            holder.secondColumn.setOnClickListener(null);
        } else {
            String html = "<u>" + summary.getDistrict() + "</u>";
            holder.secondColumn.setText(Html.fromHtml(html));
        }

        // A missing tehsil shows a single space and clears both the column's listener and its tag.
        if (AppUtils.emptyIfNullOrNull(summary.getTehsil()).isEmpty()) {
            String html = " ";
            holder.thirdColumn.setText(html);
            holder.thirdColumn.setOnClickListener(null);
            holder.thirdColumn.setTag(null);
        } else {
            String html = "<u>" + summary.getTehsil() + "</u>";
            holder.thirdColumn.setText(Html.fromHtml(html));
        }

        holder.pendingColumn.setText(activity.getResources().getString(R.string.remove));
        holder.pendingColumn.setTextColor(ContextCompat.getColor(activity, R.color.red));
        // The click handler reads the position back from this tag, so a recycled holder acts on
        // the position from its latest bind.
        holder.pendingColumn.setTag(position);
        holder.pendingColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds a boxed Integer, which this cast unboxes.
                int pos = (int) holder.pendingColumn.getTag();
                listener.onPreferenceAction(pos);
            }
        });

        styleSummaryRow(holder, position);

        // The red text color is set again after styleSummaryRow, so red is the last color applied
        // to the remove cell.
        holder.pendingColumn.setTextColor(ContextCompat.getColor(activity, R.color.red));
    }
}
