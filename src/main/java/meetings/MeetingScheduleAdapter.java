/*
 * Shows scheduled teacher meetings in the shared summary row layout. SummaryListAdapter runs the
 * list and calls onCreateViewHolder and bindItem; each row is filled from one meeting and then
 * styled by the base class.
 */
package meetings;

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
import pk.gov.valletia.cis.models.tfm_schedule_models.TFMScheduleListingSubObject;

/**
 * Scheduled teacher meetings: date and time, type, invited teachers, and present of invited.
 */
public class MeetingScheduleAdapter extends SummaryListAdapter {

    /**
     * Kept so that rows can be inflated; it is set after the super call.
     */
    private Activity activity;

    public MeetingScheduleAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList items,
                                  Constants.ReportType listType, ItemClickListener listener) {
        super(activity, columnParams, items, listType, listener);
        this.activity = activity;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the XML root layout params are dropped, so the next line gives the
        // row full width and wrapped height.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_summary, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TotalHolder(view);
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean isSelected) {
        // Both casts expect a TotalHolder built above and a TFMScheduleListingSubObject item; any
        // other type throws a ClassCastException.
        TotalHolder totalHolder = (TotalHolder) holder;
        TFMScheduleListingSubObject meeting = (TFMScheduleListingSubObject) item;
        // Date and time share one column, joined by a space, and each part passes through
        // emptyIfNullOrNull.
        totalHolder.secondColumn.setText(AppUtils.emptyIfNullOrNull(meeting.getTfm_date()) + " "
                + AppUtils.emptyIfNullOrNull(meeting.getTfm_time()));
        totalHolder.thirdColumn.setText(meeting.getTfm_type());
        totalHolder.pendingColumn.setText(AppUtils.emptyIfNullOrNull(meeting.getTotal_invited()) + " ");
        // Shows attendance as present over invited; for example, 12 present of 15 invited reads
        // "12/15".
        totalHolder.totalColumn.setText(AppUtils.emptyIfNullOrNull(meeting.getTotal_present()) + "/"
                + AppUtils.emptyIfNullOrNull(meeting.getTotal_invited()));
        // Styling comes after the texts are set and uses the row position.
        styleTotalRow(totalHolder, position);
    }
}
