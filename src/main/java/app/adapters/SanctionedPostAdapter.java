/*
 * Binds sanctioned posts into the shared summary row layout. Each row shows the designation, with
 * the subject in brackets when one is set, followed by the sanctioned and filled counts. Base
 * styling from styleSummaryRow is applied first, and a post flagged as a duplicate then has its
 * text colour overridden to red.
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
import pk.gov.valletia.cis.models.SancPost;

/**
 * Sanctioned posts: designation (and subject), sanctioned and filled counts. A post that stands
 * twice is shown in red.
 */
public class SanctionedPostAdapter extends SummaryListAdapter {

    private Activity activity;

    public SanctionedPostAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList items,
                                 Constants.ReportType listType, ItemClickListener listener) {
        super(activity, columnParams, items, listType, listener);
        this.activity = activity;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the RecyclerView layout params are set by
        // hand.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_summary, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SummaryHolder(view);
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean isSelected) {
        SummaryHolder summaryHolder = (SummaryHolder) holder;
        SancPost post = (SancPost) item;
        String name = AppUtils.emptyIfNullOrNull(post.getDesignation());
        // Designation "Teacher" with subject "Math" reads "Teacher (Math)". With a null or empty
        // subject it reads just "Teacher".
        if (!AppUtils.emptyIfNullOrNull(post.getSubject()).isEmpty()) {
            name = name + " (" + post.getSubject() + ")";
        }
        summaryHolder.secondColumn.setText(name);
        // A trailing space follows each count, so a null count shows as a single space.
        summaryHolder.thirdColumn.setText(AppUtils.emptyIfNullOrNull(post.getSsp_count()) + " ");
        summaryHolder.pendingColumn.setText(AppUtils.emptyIfNullOrNull(post.getSsp_filled()) + " ");
        styleSummaryRow(summaryHolder, position);
        // Red is applied after styleSummaryRow so that the base styling does not overwrite it.
        if (post.isDuplicate()) {
            applySummaryTextColor(summaryHolder, R.color.red);
        }
    }
}
