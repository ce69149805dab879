/*
 * Lists PecStudent rows with a serial number, name, father's name and class section, plus a fifth
 * cell that shows either a status text or a checkbox. bindItem chooses between them. Rows whose
 * registration status is the registered constant or "Pending" show that status. Rows whose
 * validateData(null) result is non-empty show "Incomplete" on a red background. Only the remaining
 * rows get a checkbox. Clicking the checkbox or its cell writes the checkbox state back to the
 * PecStudent in the base items list, so the selection lives on the models and not in the views.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ItemClickListener;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.PecStudent;

public class PecStudentAdapter extends SummaryListAdapter {

    private Activity activity;

    public PecStudentAdapter(Activity act, LinearLayout.LayoutParams[] colParams, ArrayList summaryObjects,
                          Constants.ReportType className, ItemClickListener callback) {
        super(act, colParams, summaryObjects, className, callback);
        this.activity = act;

    }

    @Override
    public SummaryHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflating with a null parent drops any root layout params from the XML, so RecyclerView
        // params are set explicitly.
        View view = LayoutInflater.from(activity).inflate(R.layout.summary_row_layout, null, false);

        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new StudentViewHolder(view);
    }

    /**
     * Builds on SummaryHolder, which supplies the four text columns used in bindItem, and appends
     * a cell sized by columnParams[4], so the array needs at least five entries.
     */
    public class StudentViewHolder extends SummaryHolder {

        public LinearLayout rowContainer;
        public TextView statusText;
        public CheckBox checkBox;

        public StudentViewHolder(View view) {
            super(view);
            rowContainer = new LinearLayout(activity);
            rowContainer.setLayoutParams(columnParams[4]);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
            rowContainer.setOnClickListener(this);
            rowContainer.setGravity(Gravity.CENTER);

            // The checkbox and the status text share this one params object, so the gravity set
            // below applies to both views.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            checkBox = new CheckBox(activity);
            checkBox.setLayoutParams(params);
            rowContainer.addView(checkBox);

            params.gravity = Gravity.CENTER;

            statusText = new TextView(activity);
            statusText.setPadding(10, 10, 10, 10);
            statusText.setLayoutParams(params);
            statusText.setText("");
            rowContainer.addView(statusText);

            ((LinearLayout)view).addView(rowContainer);

            // The row view is kept so that the incomplete branch can paint the whole row red.
            this.rowView = view;

        }
    }

    /**
     * Copies the checkbox's current isChecked into the PecStudent at the captured position in
     * items; it does not toggle the box itself.
     */
    private class StudentCheckListener implements View.OnClickListener
    {
        private int position;
        private CheckBox checkBox;

        public StudentCheckListener(int pos, CheckBox checkBox)
        {
            this.position = pos;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View view) {
            PecStudent st = (PecStudent) items.get(position);
            st.setChecked(this.checkBox.isChecked());

        }
    }

    @Override
    public void bindItem(RowHolder genericHolder, int position,
                            Object summaryModel, boolean reversed) {
        StudentViewHolder holder = (StudentViewHolder) genericHolder;
        PecStudent summary = (PecStudent) summaryModel;

        // The first column is a 1-based serial number: position 0 shows "1".
        holder.firstColumn.setText("" + (position + 1));
        holder.secondColumn.setText(summary.student.getPerson_name());
        // emptyIfNullOrNull sends both null and empty values to the else branch. Clearing the text
        // and hint there stops a recycled holder from showing the previous student's values.
        if (!AppUtils.emptyIfNullOrNull(summary.student.getFather_name()).isEmpty()) {
            holder.thirdColumn.setText(summary.student.getFather_name());
        } else {
            holder.thirdColumn.setText("");
            holder.thirdColumn.setHint("");
        }

        if (!AppUtils.emptyIfNullOrNull(summary.student.getClass_section()).isEmpty()) {
            holder.pendingColumn.setText(summary.student.getClass_section());
        } else {
            holder.pendingColumn.setText("");
            holder.pendingColumn.setHint("");
        }


        // The base styling runs before the status branches, so the red backgrounds set below are
        // applied after it.
        styleSummaryRow(holder, position);

        // Turning a null status into a string lets a missing status fall through to the else
        // branch instead of throwing in equalsIgnoreCase.
        String status = AppUtils.emptyIfNullOrNull(summary.student.getPec_registration_status());

        // Both comparisons ignore case. These rows get neither a checkbox nor a cell listener, so
        // they cannot be selected.
        if (status.equalsIgnoreCase(Constants.REGISTERED_STATUS) || status.equalsIgnoreCase("Pending")) {
            holder.statusText.setText(status);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.rowContainer.setOnClickListener(null);
        } else {
            // Students with missing data cannot be selected
            if (!summary.student.validateData(null).isEmpty()) {
                holder.statusText.setText("Incomplete");
                holder.statusText.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                holder.rowContainer.setOnClickListener(null);
                holder.rowView.setBackgroundColor(Color.RED);
                holder.firstColumn.setBackgroundColor(Color.RED);
                holder.secondColumn.setBackgroundColor(Color.RED);
                holder.thirdColumn.setBackgroundColor(Color.RED);
            } else {
                holder.statusText.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);

                // Restoring the checked state from the model on each bind keeps a recycled
                // checkbox in line with the stored selection.
                holder.checkBox.setChecked(summary.isChecked);
                // The cell and the box each get their own listener bound to this row's position.
                holder.rowContainer.setOnClickListener(new StudentCheckListener(position, holder.checkBox));
                holder.checkBox.setOnClickListener(new StudentCheckListener(position, holder.checkBox));
            }

        }

    }
}
