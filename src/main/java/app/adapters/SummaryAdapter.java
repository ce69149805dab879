/*
 * Binds class sections into the shared summary row layout using a plain RowHolder. The second
 * column joins the class name and section name with a space, and the third column shows the
 * enrolled count followed by a space. Styling comes from styleBaseRow.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ItemClickListener;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Summary;

/**
 * Class sections with their enrolled count.
 */
public class SummaryAdapter extends SummaryListAdapter {

    private Activity activity;

    public SummaryAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList items,
                          Constants.ReportType listType, ItemClickListener listener) {
        super(activity, columnParams, items, listType, listener);
        this.activity = activity;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_summary, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A plain RowHolder is enough, since only the second and third columns are filled.
        return new RowHolder(view);
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean isSelected) {
        Summary summary = (Summary) item;
        // Class "5" with section "A" reads "5 A". With a null section it reads "5 " with a
        // trailing space.
        holder.secondColumn.setText(AppUtils.emptyIfNullOrNull(summary.getClass_name()) + " "
                + AppUtils.emptyIfNullOrNull(summary.getClass_section_name()));
        holder.thirdColumn.setText(AppUtils.emptyIfNullOrNull(summary.getEnrolled_count()) + " ");
        styleBaseRow(holder, position);
    }
}
