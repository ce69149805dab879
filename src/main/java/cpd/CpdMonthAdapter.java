/*
 * Shows CPD months in the shared summary row layout. SummaryListAdapter runs the list and calls
 * onCreateViewHolder and bindItem, which fills one row per month and then hands it back to the
 * base class for styling.
 */
package cpd;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.adapters.SummaryListAdapter;
import callback.ItemClickListener;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.CpdMonth;

/**
 * CPD months: the month and its counts of invited, present, on-leave and absent teachers.
 */
public class CpdMonthAdapter extends SummaryListAdapter {

    /**
     * Kept so that rows can be inflated; the constructor sets it only after the super call.
     */
    private Activity activity;

    public CpdMonthAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList items,
                           Constants.ReportType listType, ItemClickListener listener) {
        super(activity, columnParams, items, listType, listener);
        this.activity = activity;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent, the inflated root gets no layout params from the XML, so the next line
        // sets full width and wrapped height explicitly.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_summary, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TotalHolder(view);
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean isSelected) {
        // Both casts expect a TotalHolder from onCreateViewHolder and a CpdMonth item; any other
        // type throws a ClassCastException.
        TotalHolder totalHolder = (TotalHolder) holder;
        CpdMonth month = (CpdMonth) item;
        // Each part goes through emptyIfNullOrNull, and a single space joins the two parts.
        totalHolder.firstColumn.setText(AppUtils.emptyIfNullOrNull(month.getMonthName()) + " "
                + AppUtils.emptyIfNullOrNull(month.getYear()));
        // The four counts go into the second, third, pending and total fields in order, so the
        // total column shows absent teachers, not a sum. Each count gets a trailing space.
        totalHolder.secondColumn.setText(AppUtils.emptyIfNullOrNull(month.getInvitedTeachersNum()) + " ");
        totalHolder.thirdColumn.setText(AppUtils.emptyIfNullOrNull(month.getPresentTeachersNum()) + " ");
        totalHolder.pendingColumn.setText(AppUtils.emptyIfNullOrNull(month.getOnLeaveTeachersNum()) + " ");
        totalHolder.totalColumn.setText(AppUtils.emptyIfNullOrNull(month.getAbsentTeachersNum()) + " ");
        // Runs last so that the base class styles the row once its texts are set.
        styleTotalRow(totalHolder, position);
    }
}
