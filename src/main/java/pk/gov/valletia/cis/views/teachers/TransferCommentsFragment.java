/*
 * Lists the transfer applications that are waiting for comments, filtered by the user level that
 * onCreateView reads from the "r_level" preference. getColumnHeaders and loadData both branch on
 * that level, so they give level-specific output only once onCreateView has run. Tapping a row
 * looks up the model through the adapter kept in a field and opens a
 * TransferApplicationEditFragment dialog with this fragment as its save listener. onEditSaved has
 * an empty body, so the list is not reloaded after an edit. The header, footer, search and filter
 * areas are all hidden.
 */
package pk.gov.valletia.cis.views.teachers;

import app.adapters.TransferCommentsAdapter;

import app.prefs.ScreenScaler;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TransferApplicationsForCommentsModel;
import app.report.ClassSectionFragment;
import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;

public class TransferCommentsFragment extends ClassSectionFragment  implements TransferApplicationEditFragment.EditSavedListener {
    /**
     * This is set in createAdapter and read in onItemClick, so rows are looked up in the same
     * adapter that displays them.
     */
    TransferCommentsAdapter adapter;
    protected ArrayList items = new ArrayList();
    /**
     * This stays empty until onCreateView runs. An empty level matches neither branch in loadData,
     * which leaves the list empty, and it makes getColumnHeaders return the non-school titles.
     */
    String userLevel = "";

    private void showApplicationDialog(TransferApplicationsForCommentsModel item, boolean viewOnly) {
        // The dialog is shown through the child fragment manager with an empty tag, and this
        // fragment is its listener for saved edits.
        new TransferApplicationEditFragment(item, this).show(getChildFragmentManager(), "");
    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Column sizes are fractions of ScreenScaler.screenWidth. For example, with screenWidth
        // 1000 the widths are 220, 270 and 500, and every row is 100 high. The widths add up to
        // 99%, which leaves room for the 2px gaps.
        LinearLayout.LayoutParams[] widths = {new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * .22), (int) (ScreenScaler.screenWidth * .1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * .27), (int) (ScreenScaler.screenWidth * .1)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * .5), (int) (ScreenScaler.screenWidth * .1))
        };

        for (int i = 1; i < widths.length; i++) {
            widths[i].setMargins(2, 0, 0, 0);
        }
        return widths;
    }

    @Override
    public String getEmptyMessage() {
        return "No applications found";
    }

    @Override
    public String[] getColumnHeaders() {
        // At school level the second column is the application number. At every other level,
        // including an unset one, the columns are applicant name and applicant's school.
        if (userLevel.equals(Constants.SCHOOL_LEVEL)) {
            String[] titles = {"#", "Application #", "Applicant Name"};
            return titles;
        } else {
            String[] titles = {"#", "Applicant Name", "Applicant's School"};
            return titles;
        }

    }

    @Override
    public ArrayList getItems() {
        return this.items;
    }


    @Override
    public void loadData() {
        items.clear();
        ArrayList<TransferApplicationsForCommentsModel> dataSet = new ArrayList<>();

        // At school level the query is filtered by the "schools" preference id, and at markaz
        // level by the "markazes" id. A missing id becomes "0". For any other level dataSet stays
        // empty, so no rows are shown.
        if (userLevel.equals(Constants.SCHOOL_LEVEL)) {
            Log.e("HT School ID: ", "" + SharedPrefs.getInt("schools", 0));
            dataSet = CisDatabaseHelper.getInstance().getTransferApplications(Constants.SCHOOL_LEVEL, "" + SharedPrefs.getInt("schools", 0));
        } else if (userLevel.equals(Constants.MARKAZ_LEVEL)) {
            Log.e("AEO Markaz ID: ", "" + SharedPrefs.getInt("markazes_id", 0));
            dataSet = CisDatabaseHelper.getInstance().getTransferApplications(Constants.MARKAZ_LEVEL, "" + SharedPrefs.getInt("markazes", 0));
        }


        items.addAll(dataSet);
    }


    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        // emptyView may not exist at this point, so it is hidden only when it is present.
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
        this.searchLayout.setVisibility(View.GONE);
        this.filterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onEditSaved() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    public TransferCommentsAdapter createAdapter() {
        // The new adapter is kept in the field as well as returned, because onItemClick needs it
        // to look up rows by position.
        adapter = new TransferCommentsAdapter(getActivity(), buildLayoutParams(), items, reportType, this,this);
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The level is read only after the superclass view is built. Any getColumnHeaders or
        // loadData call made before this line sees an empty level.
        userLevel = SharedPrefs.getString("r_level", "");
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(int pos) {
        boolean viewOnly = false;
        // Rows come from the superclass adapter, so the items at each position must be
        // TransferApplicationsForCommentsModel.
        TransferApplicationsForCommentsModel model = (TransferApplicationsForCommentsModel) this.adapter.getItem(pos);
        showApplicationDialog(model, viewOnly);
    }
}
