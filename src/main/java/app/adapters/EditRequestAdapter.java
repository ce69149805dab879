/*
 * Adapter for student edit requests on the shared summary row, using plain RowHolder with no extra
 * cells. bindItem fills two text columns whose content depends on the stored r_level preference.
 * styleBaseRow then applies the base styling and overrides the row background by request status
 * through applyStatusColor.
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
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.CommonInfo;
import pk.gov.valletia.cis.models.StudentEditRequest;

public class EditRequestAdapter extends SummaryListAdapter {

    private Activity activity;
    private ArrayList requests;

    public EditRequestAdapter(
            Activity activity,
            LinearLayout.LayoutParams[] columnParams,
            ArrayList list,
            Constants.ReportType reportType,
            ItemClickListener itemCallback
    ) {
        super(activity, columnParams, list, reportType, itemCallback);
        this.activity = activity;
        this.requests = list;
    }


    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.summary_list_item, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view);
    }

    @Override
    public void bindItem(RowHolder holder, int position, Object object, boolean selected) {
        StudentEditRequest request = (StudentEditRequest) object;

        // At college level the columns show the old student name and the class and section joined
        // by a space; otherwise they show getS_emis_name and the old student name. The "" prefix
        // turns a null class or section into the text null instead of failing.
        if (SharedPrefs.getString("r_level", "").equals(Constants.LEVEL_COLLEGE)){
            holder.secondColumn.setText(request.getStudent_name_old());
            holder.thirdColumn.setText("" + request.getClass_name() + " " + request.getSection_name());
        } else {
            holder.secondColumn.setText(request.getS_emis_name());
            holder.thirdColumn.setText(request.getStudent_name_old());
        }

        styleBaseRow(holder, position);
    }

    @Override
    public void styleBaseRow(RowHolder rowHolder, final int position) {
        super.styleBaseRow(rowHolder, position);
        // Status colouring needs the row's request, looked up by position, and it runs after the
        // base styling so that it overrides it.
        StudentEditRequest request = (StudentEditRequest) getItem(position);

        applyStatusColor(rowHolder, request);
    }

    public void applyStatusColor(RowHolder rowHolder, CommonInfo commonInfo) {
        StudentEditRequest request = (StudentEditRequest) commonInfo;

        // Status is compared case-insensitively: pending gives white, rejected the offline colour
        // and approved the chart_green colour. Any other status keeps the background set by the
        // base styling.
        if (request.getStatus().equalsIgnoreCase(Constants.STATUS_PENDING))
            setRowBackground(rowHolder, R.color.white);
        else if (request.getStatus().equalsIgnoreCase(Constants.STATUS_REJECTED))
            setRowBackground(rowHolder, R.color.offline);
        else if (request.getStatus().equalsIgnoreCase(Constants.STATUS_APPROVED))
            setRowBackground(rowHolder, R.color.chart_green);
    }

}
