/*
 * Adapter for a class's student list, built on SummaryListAdapter. onCreateViewHolder inflates the
 * shared summary row and wraps it in IconViewHolder, which appends an icon cell. bindItem fills
 * the name and father columns, then calls styleBaseRow, which adds the icon, its alternating
 * background and a click handler on top of the base styling. Taps on the row or on the icon both
 * reach the inherited clickListener with a row position.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ItemClickListener;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassStudent;

public class ClassStudentAdapter extends SummaryListAdapter {

    private Activity activity;

    public ClassStudentAdapter(
            Activity activity,
            LinearLayout.LayoutParams[] columnParams,
            ArrayList list,
            Constants.ReportType reportType,
            ItemClickListener itemCallback
    ) {
        super(activity, columnParams, list, reportType, itemCallback);
        this.activity = activity;
    }


    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root's own layout attributes are dropped;
        // the explicit RecyclerView params below make each row span the list width and wrap its
        // height.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.summary_list_item, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new IconViewHolder(view);
    }


    @Override
    protected void bindItem(RowHolder rowHolder, int position, Object object, boolean selected) {
        rowHolder.secondColumn.setBackgroundByMode(selected);
        rowHolder.firstColumn.setBackgroundByMode(selected);

        // The item is fetched by position through getItem rather than taken from the object
        // argument, and it must be a ClassStudent or the cast fails.
        ClassStudent student = (ClassStudent) getItem(position);

        String student_name = " ";

        // A name counts only if it is non-null, non-empty and not the literal text null. The
        // primary name wins, getS_urdu_name is the fallback, and a single space is shown when
        // neither qualifies; e.g. a primary name of "null" with an Urdu name present shows the
        // Urdu name.
        if (student.getPerson_name() != null && student.getPerson_name().length() > 0 && !student.getPerson_name().equals("null")){
            student_name = student.getPerson_name();
        } else if (student.getS_urdu_name() != null && student.getS_urdu_name().length() > 0 && !student.getS_urdu_name().equals("null")) {
            student_name = student.getS_urdu_name();
        } else {
            student_name = " ";
        }

        String student_father = " ";
        // The father column follows the same rule: getFather_name first, then getS_fg_urdu_name,
        // else a single space.
        if (student.getFather_name() != null && student.getFather_name().length() > 0 && !student.getFather_name().equals("null")){
            student_father = student.getFather_name();
        } else if (student.getS_fg_urdu_name() != null && student.getS_fg_urdu_name().length() > 0 && !student.getS_fg_urdu_name().equals("null")){
            student_father = student.getS_fg_urdu_name();
        } else {
            student_father = " ";
        }

        rowHolder.secondColumn.setText(student_name);
        rowHolder.thirdColumn.setText(student_father);

        styleBaseRow(rowHolder, position);
    }


    @Override
    protected void styleBaseRow(RowHolder rowHolder, final int position) {
        super.styleBaseRow(rowHolder, position);

        IconViewHolder iconViewHolder = (IconViewHolder) rowHolder;

        // A fresh state-list icon is built on every bind. States are matched in the order added,
        // so the empty state set must stay last as the catch-all; placed first it would match
        // before pressed or focused.
        StateListDrawable edit_action = new StateListDrawable();

        edit_action.addState(new int[]{android.R.attr.state_pressed}, activity.getResources().getDrawable(R.drawable.ic_kinder_kid_selected));
        edit_action.addState(new int[]{android.R.attr.state_focused}, activity.getResources().getDrawable(R.drawable.ic_kinder_kid_selected));
        edit_action.addState(new int[]{}, activity.getResources().getDrawable(R.drawable.ic_kinder_kid));

        iconViewHolder.photoView.setImageDrawable(edit_action);

        // Even positions take evenRowColor and odd ones oddRowColor for the third column and the
        // icon cell, e.g. position 4 is even and position 5 is odd.
        if (position%2 == 0) {
            rowHolder.thirdColumn.setBackgroundColor(MyApplication.evenRowColor);
            ((IconViewHolder) rowHolder).photoView.setBackgroundColor(MyApplication.evenRowColor);
        } else {
            rowHolder.thirdColumn.setBackgroundColor(MyApplication.oddRowColor);
            ((IconViewHolder) rowHolder).photoView.setBackgroundColor(MyApplication.oddRowColor);
        }

        // The listener is replaced on each bind so a recycled holder forwards the position it now
        // shows, captured in the final parameter.
        iconViewHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onItemClick(position);
            }
        });
    }


    public class IconViewHolder extends RowHolder implements View.OnClickListener {

        public ImageView photoView;

        public IconViewHolder(View itemView) {
            super(itemView);

            // The inflated root must be a LinearLayout for this cast. The icon is appended after
            // the existing columns and sized by columnParams[3], so the array needs at least four
            // entries.
            LinearLayout layout = (LinearLayout) itemView;
            LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            marginParams.setMargins(0, 0, 0, 1);

            photoView = new ImageView(activity);
            photoView.setLayoutParams(columnParams[3]);
            layout.addView(photoView);

            this.rowView = itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null)
                clickListener.onItemClick(getPosition());
        }

    }
}
