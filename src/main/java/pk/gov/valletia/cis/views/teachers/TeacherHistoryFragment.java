/*
 * Shows a four-column table of teacher transfer logs (row number, name, joining date, leaving
 * date) read from the local database. The report base class drives the screen. loadData refills
 * the shared items list, and createAdapter passes that same list to a TransferLogAdapter, so the
 * adapter shows whatever loadData last put in it. The search bar is hidden, and clicks on views or
 * rows do nothing.
 */
package pk.gov.valletia.cis.views.teachers;

import app.adapters.TransferLogAdapter;
import app.adapters.SummaryListAdapter;

import app.prefs.ScreenScaler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import app.report.ReportTableFragment;
import app.db.CisDatabaseHelper;

public class TeacherHistoryFragment extends ReportTableFragment {
    protected ArrayList items = new ArrayList();

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Widths are fractions of ScreenScaler.screenWidth and every row is 10% of it high. With
        // screenWidth 1000 the columns are 140, 350, 250 and 250 wide and 100 high. The widths add
        // up to 990, which leaves 10px for the three 2px gaps.
        LinearLayout.LayoutParams[] widths = {new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * .14), (int) (ScreenScaler.screenWidth * .1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * .35), (int) (ScreenScaler.screenWidth * .1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * .25), (int) (ScreenScaler.screenWidth * .1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * .25), (int) (ScreenScaler.screenWidth * .1))
        };
        // The loop starts at 1 so the first column sits flush left and each later column gets a
        // 2px left gap.
        for (int i = 1; i < widths.length; i++) {
            widths[i].setMargins(2, 0, 0, 0);
        }
        return widths;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        return new TransferLogAdapter(getActivity(), buildLayoutParams(), items, reportType, this);
    }

    @Override
    public String getEmptyMessage() {
        return MyApplication.getInstance().getResources().getString(R.string.no_teacher_history);
    }

    @Override
    public String[] getColumnHeaders() {
        String[] titles = {"#", "Name", "Joining Date", "Leaving Date"};
        return titles;
    }

    @Override
    public ArrayList getItems() {
        return this.items;
    }

    @Override
    public void loadData() {
        // The list is cleared first so that calling loadData again does not duplicate rows.
        this.items.clear();
        this.items.addAll(CisDatabaseHelper.getInstance().getTransferLogs(null));
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        // The search bar is hidden after the superclass has set up the search layout, so the
        // superclass cannot show it again.
        this.searchLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClick(int pos) {
    }
}
