/*
 * Shows tree plantation records. Each TreeDetails row shows a tree type name, a plantation date
 * label and a count, plus an icon cell whose taps go to the supplied OnRowClickListener with the
 * row position. Tree type names come from a list fetched from the database helper in the
 * constructor, and every bind searches that list by id. The count column's background alternates
 * between two colors by row position.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.db.CisDatabaseHelper;
import callback.OnRowClickListener;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TreeDetails;
import pk.gov.valletia.cis.models.TreeType;

public class PlantationAdapter extends SummaryListAdapter {

    private Activity activity;
    private OnRowClickListener listener;
    /**
     * A raw List of TreeType objects, filled once in the constructor and cast to List<TreeType> on
     * each lookup.
     */
    private List treeTypes;

    public PlantationAdapter(Activity act, LinearLayout.LayoutParams[] colParams,
                             ArrayList summaryObjects, OnRowClickListener listener) {
        super(act, colParams, summaryObjects, Constants.ReportType.PLANTATION_DETAILS, null);
        this.columnParams = colParams;
        this.activity = act;
        this.listener  = listener;
        // The tree types are fetched once here; each bind searches this list rather than querying
        // again.
        treeTypes = CisDatabaseHelper.getInstance().getTreeTypes();
    }

    /**
     * Returns the first TreeType whose item id equals id, or null when none matches, after a
     * linear scan. id must be non-null whenever the list has entries, because contentEquals is
     * called with it.
     */
    private TreeType findTreeType(String id) {
        TreeType treeType = null;
        for (TreeType tp : (List<TreeType>) treeTypes) {
            if (tp.getItem_id().contentEquals(id)) {
                treeType = tp;
                break;
            }
        }
        return treeType;
    }

    /**
     * Adds a fourth icon cell sized by columnParams[3], so the array needs at least four entries;
     * the row view must be a LinearLayout.
     */
    public class PlantationViewHolder extends RowHolder{

        public LinearLayout container;
        public ImageView icon;

        public PlantationViewHolder(View v)
        {
            super(v);
            container = new LinearLayout(activity);
            container.setLayoutParams(columnParams[3]);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setOnClickListener(this);
            container.setGravity(Gravity.CENTER);

            // The empty-state entry matches every state and is added last, so clicked_ripple shows
            // only while the icon is pressed or focused.
            StateListDrawable iconStates = new StateListDrawable();
            iconStates.addState(new int[]{android.R.attr.state_pressed},
                    activity.getResources().getDrawable(R.drawable.clicked_ripple));
            iconStates.addState(new int[]{android.R.attr.state_focused},
                    activity.getResources().getDrawable(R.drawable.clicked_ripple));
            iconStates.addState(new int[]{},
                    activity.getResources().getDrawable(R.drawable.ripple_circle));

            icon = new ImageView(activity);
            icon.setImageDrawable(iconStates);
            icon.setTag(9999);
            icon.setPadding(10, 10, 10, 10);

            container.addView(icon);
            container.setOnClickListener(null);
            ((LinearLayout)v).addView(container);
            this.rowView = v;
        }
    }

    /**
     * Holds the position captured at bind time; a new listener is created on every bind, so
     * recycled holders report their current row.
     */
    private class PlantationClickListener implements View.OnClickListener
    {
        private int position;

        public PlantationClickListener(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            listener.onRowClick(this.position, view);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflating with a null parent drops any XML root params, so RecyclerView params are set
        // explicitly.
        View v = LayoutInflater.from(activity).inflate(R.layout.summary_row_layout,
                null,false);
        v.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PlantationViewHolder(v);
    }

    @Override
    public void bindItem(RowHolder genericHolder, int position,
                            Object commonDataModel, boolean reversed) {
        PlantationViewHolder holder = (PlantationViewHolder) genericHolder;
        TreeDetails treeDetail = (TreeDetails) commonDataModel;

        // An unknown type id leaves the first column blank, while the row still shows its date and
        // count.
        TreeType treeType = findTreeType(treeDetail.getTreeTypeId());
        if (treeType != null) {
            holder.firstColumn.setText(treeType.getItem_name());
        } else {
            holder.firstColumn.setText("");
        }

        // Year 1999 stands for trees planted before 2000
        String monthAndYear = treeDetail.getPlantationYear();
        // getPlantationYear must be non-null, since contentEquals is called on it. The 1999 branch
        // ignores any month. Otherwise a month such as "March" with year "2015" gives "March
        // 2015", and a missing month leaves just "2015".
        if (monthAndYear.contentEquals("1999")) {
            monthAndYear = "Planted Before 2000";
        } else if (!AppUtils.emptyIfNullOrNull(treeDetail.getPlantationMonth()).isEmpty()) {
            monthAndYear = treeDetail.getPlantationMonth() + " " + monthAndYear;
        }
        holder.secondColumn.setText(monthAndYear);

        holder.thirdColumn.setText(treeDetail.getCount());
        holder.icon.setOnClickListener(new PlantationClickListener(position));

        applyRowBackground(position, holder);
    }

    /**
     * Even positions color the count column green and odd positions orange, so the third row
     * (position 2) is green. Both branches set the color, so a recycled holder never keeps the old
     * one.
     */
    private void applyRowBackground(int position, PlantationViewHolder holder) {
        if (position % 2 == 0) {
            holder.thirdColumn.setBackgroundColor(activity.getResources().getColor(R.color.green));
        } else {
            holder.thirdColumn.setBackgroundColor(activity.getResources().getColor(R.color.orange));
        }
    }
}
