/*
 * Adapter for LNDResult rows on the summary row. bindItem labels each row by month and year or by
 * name, depending on the selected_level preference. It then parses three subject scores, applies
 * summary row styling and colours each score cell by band through styleScore.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ItemClickListener;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.LNDResult;

public class LndResultAdapter extends SummaryListAdapter {
    private Activity activity;
    private String selectedLevel;

    public LndResultAdapter(
            Activity activity,
            LinearLayout.LayoutParams[] columnParams,
            ArrayList list,
            Constants.ReportType reportType,
            ItemClickListener itemCallback
    ) {
        super(activity, columnParams, list, reportType, itemCallback);
        this.activity = activity;
    }

    /**
     * Writes the score with a percent sign and picks one of three background colours by band: 80
     * and above, 70 to 79, and below 70. For example 75 shows "75%" in the middle band colour, and
     * a defaulted 0 falls in the lowest band.
     */
    private void styleScore(StyledEditText secondColumn, int score) {
        secondColumn.setText("" + score + "%");
        if (score >= 80) {
            secondColumn.setBackgroundColor(Color.parseColor("#3DDE28"));
        } else if (score >= 70 && score < 80) {
            secondColumn.setBackgroundColor(Color.parseColor("#FD7524"));
        } else {
            secondColumn.setBackgroundColor(Color.parseColor("#FC0D1B"));
        }
    }


    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.summary_list_item, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SummaryHolder(view);
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object object, boolean selected) {

        // The level is reread from preferences on each bind, so a change takes effect on the next
        // bound row.
        selectedLevel = SharedPrefs.getString("selected_level", "");
        final LNDResult result = (LNDResult) object;
        SummaryHolder summaryHolder = (SummaryHolder) holder;

        if (selectedLevel.equals(Constants.LEVEL_MONTHLY) || selectedLevel.equals(Constants.LEVEL_COLLEGE)) {
            String[] months = activity.getResources().getStringArray(R.array.lnd_months);
            // The month is parsed as a 1-based index into lnd_months, so "4" selects the fourth
            // entry. Unlike the scores, a non-numeric month is not caught and throws.
            int month = Integer.valueOf(result.getLr_month());
            summaryHolder.firstColumn.setText("" + months[month-1] + " " + result.getLr_year());
        } else {
            summaryHolder.firstColumn.setText(result.getLr_name());
        }

        // a missing or non-numeric score is shown as 0
        int e = 0;
        try {
            e = Integer.valueOf(result.getEnglish());
        } catch (Exception exp) {}

        int u = 0;
        try {
            u = Integer.valueOf(result.getUrdu());
        } catch (Exception exp) {}

        int m = 0;
        try {
            m = Integer.valueOf(result.getMath());
        } catch (Exception exp) {}

        // Row styling runs before the score colouring so the band colours are not overwritten.
        // English goes to the second column, Math to the third and Urdu to the pending column.
        styleSummaryRow(summaryHolder, position);

        styleScore(summaryHolder.secondColumn, e);
        styleScore(summaryHolder.thirdColumn, m);
        styleScore(summaryHolder.pendingColumn, u);
    }
}
