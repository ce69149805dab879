/*
 * Renders a student summary list. Each summary_row shows the student's name and father's name from
 * a ClassStudent, a promotion-year column, and a status icon for the record's status. The icon is
 * an ImageView built in code, sized by columnParams[4] and appended to the row; tapping it reports
 * the row's position to the ItemClickListener. The view type follows the current report type,
 * which setSummaryType can change.
 */
package app.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import callback.ItemClickListener;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.models.Summary;
import app.prefs.AppUtils;

public class SummaryAdapter2 extends SummaryListAdapter {

    public SummaryAdapter2(Activity context, LinearLayout.LayoutParams[] columnsParams, ArrayList items, Constants.ReportType _summaryType, ItemClickListener clickListener) {

        super(context, columnsParams, items, _summaryType, clickListener);

        this.context = context;
        this.columnParams = columnsParams;
        this.summaryType = _summaryType;
        this.clickListener = clickListener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.summary_row, null, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        return new SummaryViewHolder(view);
    }

    @Override
    protected void bindItem(RowHolder holder, int position, Object item, boolean askForProgressAwardDlg) {

        // Every item must be a ClassStudent, because bindSummary casts the Summary down to that
        // type.
        bindSummary(holder, position, (Summary) item, askForProgressAwardDlg);
    }

    /**
     * RecyclerView pools holders by view type, so using the ordinal keeps holders created under
     * one report type from being handed out under another. onCreateViewHolder builds the same
     * holder for every type.
     */
    @Override
    public int getItemViewType(int position) {
        return summaryType.ordinal();
    }

    @Override
    public void setSummaryType(Constants.ReportType reportType) {
        summaryType = reportType;
    }

    protected void bindSummary(RowHolder holder, final int position, Summary item, boolean askForProgressAwardDlg) {
        SummaryViewHolder summaryHolder = (SummaryViewHolder) holder;
        final ClassStudent s = (ClassStudent) item;

        // Each name falls back from the primary field to the Urdu field, and then to a single
        // space. Both null and the literal text "null" count as missing.
        String sname = " ";

        if (s.getPerson_name() != null && s.getPerson_name().length() > 0 && !s.getPerson_name().equals("null"))
            sname = s.getPerson_name();
        else if (s.getS_urdu_name() != null && s.getS_urdu_name().length() > 0 && !s.getS_urdu_name().equals("null"))
            sname = s.getS_urdu_name();

        String fatherName = " ";

        if (s.getFather_name() != null && s.getFather_name().length() > 0 && !s.getFather_name().equals("null"))
            fatherName = s.getFather_name();
        else if (s.getS_fg_urdu_name() != null && s.getS_fg_urdu_name().length() > 0 && !s.getS_fg_urdu_name().equals("null"))
            fatherName = s.getS_fg_urdu_name();

        summaryHolder.secondColumn.setText(AppUtils.capitalizeWords(sname));
        summaryHolder.thirdColumn.setText(AppUtils.capitalizeWords(fatherName));

        Constants.RecordStatus status = s.getStatusType();
        // The image is cleared first, so a status other than PENDING, COMPLETED or REJECTED shows
        // no icon rather than one left from an earlier bind.
        summaryHolder.statusIcon.setImageDrawable(null);

        // Status icon click.
        summaryHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });

        if (status == Constants.RecordStatus.PENDING) {
            summaryHolder.statusIcon.setImageResource(R.drawable.ic_sync_white_48dp);
        } else if (status == Constants.RecordStatus.COMPLETED) {
            summaryHolder.statusIcon.setImageResource(R.drawable.ic_done_white_48dp);
        } else if (status == Constants.RecordStatus.REJECTED) {
            summaryHolder.statusIcon.setImageResource(R.drawable.ic_reject_white_48dp);
        }


        String promotedYear = AppUtils.emptyIfNullOrNull(s.getS_promotion_date());

        // The promotion date must split into three dash-separated parts, with the year first. A
        // value of the form Y-M-D shows "Y " only when Y equals the current calendar year;
        // anything else shows a blank.
        if (promotedYear.length() > 0 && promotedYear.split("-").length == 3) {
            // year
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int promotionYear = Integer.parseInt(promotedYear.split("-")[0]);
            if (currentYear == promotionYear) {
                summaryHolder.pendingColumn.setText(promotedYear.split("-")[0] + " ");
            } else {
                summaryHolder.pendingColumn.setText(" ");
            }
        } else {
            summaryHolder.pendingColumn.setText(" ");
        }


        // The icon's background follows the same even/odd stripe colors as the rows.
        if (position % 2 == 0) {
            summaryHolder.statusIcon.setBackgroundColor(MyApplication.evenRowColor);
        } else {
            summaryHolder.statusIcon.setBackgroundColor(MyApplication.oddRowColor);
        }

        // Both name columns are left-aligned and vertically centred before styleSummaryRow is
        // applied.
        summaryHolder.secondColumn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        summaryHolder.thirdColumn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        styleSummaryRow(summaryHolder, position);

    }


    public class SummaryViewHolder extends SummaryHolder {

        public ImageView statusIcon;

        public SummaryViewHolder(View view) {
            super(view);

            // The icon is created in code rather than inflated, sized with columnParams[4], and
            // added as the last child of the row layout.
            statusIcon = new ImageView(context);
            statusIcon.setLayoutParams(columnParams[4]);
            statusIcon.setOnClickListener(this);

            LinearLayout holderView = (LinearLayout) view;
            holderView.addView(statusIcon);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }
    }

}
