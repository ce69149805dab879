/*
 * Shows schools with a yes/no radio pair built in code and reports changes to the choice. Each
 * holder appends its own RadioGroup to the inflated summary row. Binding sets the texts, restores
 * the stored status while the listener is detached, and then installs a new listener that passes
 * the bound position and the group to the row listener. The adapter never writes the choice back
 * into the item, so the listener has to read the checked button from the group.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ItemClickListener;
import callback.OnRowClickListener;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SchoolSBIPStatus;

/**
 * Schools with a yes/no choice of whether their SBIP is available. A change of the choice goes to
 * the row listener with the radio group, whose first button is yes and second no.
 */
public class SchoolSbipStatusAdapter extends SummaryListAdapter {

    private Activity activity;
    /**
     * This may be null, in which case changes of choice are not reported.
     */
    private OnRowClickListener rowListener;

    public SchoolSbipStatusAdapter(Activity activity, LinearLayout.LayoutParams[] columnParams, ArrayList items,
                                   Constants.ReportType listType, ItemClickListener listener, OnRowClickListener rowListener) {
        super(activity, columnParams, items, listType, listener);
        this.activity = activity;
        this.rowListener = rowListener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_summary, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new StatusHolder(view);
    }

    @Override
    public void bindItem(RowHolder holder, final int position, Object item, boolean isSelected) {
        StatusHolder statusHolder = (StatusHolder) holder;
        SchoolSBIPStatus status = (SchoolSBIPStatus) item;
        statusHolder.secondColumn.setText(status.getSchoolEmisCode());
        statusHolder.thirdColumn.setText(status.getSchoolName());
        styleBaseRow(statusHolder, position);

        // The stored status is shown without reporting it as a change.
        statusHolder.statusGroup.setOnCheckedChangeListener(null);
        // Status "1" checks yes and "0" checks no. Any other value, null included, clears both, so
        // a recycled holder does not keep the previous row's choice.
        String value = AppUtils.emptyIfNullOrNull(status.getStatus());
        if (value.equals("1")) {
            statusHolder.yesButton.setChecked(true);
        } else if (value.equals("0")) {
            statusHolder.noButton.setChecked(true);
        } else {
            statusHolder.statusGroup.clearCheck();
        }
        // The position captured here is the one from binding, so rows must be rebound after items
        // move for the reported index to stay right.
        statusHolder.statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rowListener != null) {
                    rowListener.onRowClick(position, group);
                }
            }
        });
    }

    public class StatusHolder extends RowHolder {
        RadioGroup statusGroup;
        RadioButton yesButton;
        RadioButton noButton;

        StatusHolder(View view) {
            super(view);
            // Each holder creates its own group and buttons, so a recycled row carries its
            // controls with it.
            statusGroup = new RadioGroup(activity);
            statusGroup.setOrientation(LinearLayout.HORIZONTAL);
            // This uses the fourth entry of the base class's columnParams, so that array needs at
            // least four entries or this line throws.
            statusGroup.setLayoutParams(columnParams[3]);
            yesButton = new RadioButton(activity);
            // Unique ids let the group keep exactly one button checked and report it as checkedId.
            yesButton.setId(View.generateViewId());
            yesButton.setText("Yes");
            noButton = new RadioButton(activity);
            noButton.setId(View.generateViewId());
            noButton.setText("No");
            statusGroup.addView(yesButton);
            statusGroup.addView(noButton);
            ((LinearLayout) view).addView(statusGroup);
        }
    }
}
