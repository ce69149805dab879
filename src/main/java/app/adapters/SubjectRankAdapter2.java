/*
 * Binds year-wise subject results into four columns (year, subject name, average percent and
 * subject rank), then applies the summary-row styling.
 */
package app.adapters;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;

import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.PecSubjectYearWise;

public class SubjectRankAdapter2 extends SubjectRankAdapter {

    private Activity activity;
    private int index = 0;


    public SubjectRankAdapter2(Activity context, LinearLayout.LayoutParams[] columnParams, ArrayList items,
                               Constants.ReportType type, callback.ItemClickListener clickListener) {
        super(context, columnParams, items, type, clickListener);
        this.activity = context;
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object item, boolean setCurrent) {
        PecSubjectYearWise clazz = (PecSubjectYearWise) item;
        // The holder must be a SummaryHolder, because the fourth (pending) column carries the
        // rank; a plain RowHolder fails this cast.
        SummaryHolder sHolder = (SummaryHolder) holder;

        sHolder.firstColumn.setText(clazz.getYear());
        sHolder.secondColumn.setText(clazz.getSubject_name());
        // The formatted average gets " %" appended.
        sHolder.thirdColumn.setText(app.prefs.AppUtils.formatDecimal(clazz.getAvg_percent()) + " %");
        sHolder.pendingColumn.setText(clazz.getSubject_rank());

        styleSummaryRow(sHolder, position);

    }

}
