/*
 * Drives the app's table-style report lists. Each row is a LinearLayout, and the holders append
 * StyledEditText columns to it: three in RowHolder, then a pending, a total and an extra column in
 * SummaryHolder, TotalHolder and ExtendedHolder. The report type's ordinal is the view type for
 * every row, so one report type always gives one holder class. onBindViewHolder calls bindRow,
 * which numbers the row and picks its shade by parity, and then bindItem, which subclasses
 * override to fill the columns. For ENROLLMENT_SUMMARY and ATTENDANCE_SUMMARY the last item is
 * treated as the totals row. Clicks on the row or any column it builds report the position to
 * clickListener.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Summary;

public class SummaryListAdapter extends RecyclerView.Adapter {

    /**
     * May be null; every click handler checks it before calling.
     */
    protected callback.ItemClickListener clickListener;

    /**
     * Indexed by column: 0 to 2 for the base columns, 3 for pending, 4 for total and 5 for extra,
     * so the array must be as long as the widest holder that gets created.
     */
    protected LinearLayout.LayoutParams[] columnParams;
    protected int selectedPosition = -1;
    /**
     * Picks the view type, the holder class and the styling branch; when it is null the view type
     * is -1 and rows get a plain RowHolder.
     */
    protected Constants.ReportType summaryType;
    protected ArrayList items = new ArrayList();
    protected Activity context;

    public SummaryListAdapter(Activity context, LinearLayout.LayoutParams[] columnParams, ArrayList items,
                              Constants.ReportType type, callback.ItemClickListener clickListener) {
        super();
        this.context = context;
        this.columnParams = columnParams;
        this.items.clear();
        // The adapter keeps its own list: later changes to the caller's list do not show here, and
        // removeItem or replaceItems do not change the caller's list.
        this.items.addAll(items);
        this.summaryType = type;

        this.clickListener = clickListener;
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Returns the live internal list, not a copy, so edits through it change what the adapter
     * shows.
     */
    public ArrayList getItems() {
        return items;
    }


    public void bindRow(RowHolder holder, int position) {
        // Even positions (0, 2, 4) get the "current" shade and odd ones the other, which gives
        // alternating row backgrounds.
        boolean setCurrent = (position % 2 == 0) ? true : false;

        holder.firstColumn.setBackgroundByMode(setCurrent);
        holder.secondColumn.setBackgroundByMode(setCurrent);

        // Position 0 shows "1." and position 9 shows "10."; bindItem runs afterwards, so
        // subclasses can overwrite this column.
        holder.firstColumn.setText((position + 1) + ".");
        bindItem(holder, position, items.get(position), setCurrent);
    }

    /**
     * viewType is the ordinal of summaryType for every row (see getItemViewType).
     * BULK_STUDENT_PROMOTION gets a TotalHolder, STUDENT_EDIT_REQUESTS a SummaryHolder, and any
     * other type a RowHolder.
     */
    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemContainerView = inflater.inflate(R.layout.single_item_student_attendance, null);
        RowHolder holder = null;
        // summary report types get the extra pending and total columns
        if (viewType == Constants.ReportType.ATTENDANCE.ordinal() ||
                viewType == Constants.ReportType.ENROLLMENT.ordinal()) {
            holder = new RowHolder(itemContainerView);

        } else if (viewType == Constants.ReportType.ATTENDANCE_SUMMARY.ordinal() ||
                viewType == Constants.ReportType.ENROLLMENT_SUMMARY.ordinal() ||
                viewType == Constants.ReportType.BULK_STUDENT_PROMOTION.ordinal()) {
            // Both summary report types also get a TotalHolder, so their rows have five columns;
            // the first branch above gives ATTENDANCE and ENROLLMENT the plain three.
            holder = new TotalHolder(itemContainerView);
        } else if (viewType == Constants.ReportType.STUDENT_EDIT_REQUESTS.ordinal()) {
            holder = new SummaryHolder(itemContainerView);
        } else {
            // This includes view type -1, which comes from a null summaryType.
            holder = new RowHolder(itemContainerView);
        }

        return holder;
    }

    /**
     * Only the four summary-like types are filled here; for any other type this leaves the second
     * and third columns as they are, and subclasses override it.
     */
    protected void bindItem(RowHolder holder, int position, Object item, boolean setCurrent) {
        if (summaryType == Constants.ReportType.ENROLLMENT_SUMMARY || summaryType == Constants.ReportType.ATTENDANCE_SUMMARY ||
                summaryType == Constants.ReportType.BULK_STUDENT_PROMOTION || summaryType == Constants.ReportType.STUDENT_EDIT_REQUESTS) {
            Summary summary = (Summary) item;
            styleBaseRow(holder, position);

            holder.thirdColumn.setBackgroundByMode(setCurrent);

            String classText = summary.getClass_name() + " " + summary.getClass_section_name();
            holder.secondColumn.setText(classText);

            // ENROLLMENT_SUMMARY shows the rejected count as given; the other three types show the
            // absent count through setCountText, or "-" when present and absent are both zero.
            if (summaryType == Constants.ReportType.ENROLLMENT_SUMMARY) {
                holder.thirdColumn.setText(summary.getRejected_count());
            } else {
                setCountText(summary, holder.thirdColumn, false);
            }

            // The cast holds because these four types get a TotalHolder or a SummaryHolder from
            // onCreateViewHolder; a subclass that builds plain RowHolders must not reach this
            // line.
            bindPendingRow((SummaryHolder) holder, position, summary, setCurrent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {

        int type = -1;
        if(summaryType != null ){
            type = summaryType.ordinal();
        }
        return type;
    }

    /**
     * Removes from the internal list only and sends no change notification; a position out of
     * range throws IndexOutOfBoundsException.
     */
    public Object removeItem(int position) {
        Object model = items.remove(position);
        return model;
    }

    // shows the present count (primary) or the absent count, or "-" when both are zero
    private void setCountText(Summary summary, StyledEditText edittext, boolean isPrimary) {
        // Example: present 12 and absent 3 give "12" for the primary (pending) column and "3" for
        // the other; 0 and 0 leave "-" in both.
        int absentCount = app.prefs.AppUtils.toInt(summary.getAbsent_count());
        int presentCount = app.prefs.AppUtils.toInt(summary.getPresent_count());
        String countValue = "-";
        if (isPrimary) {
            if ((absentCount + presentCount) == 0) {

            } else {
                countValue = presentCount + "";
            }
            edittext.setText(countValue);
        } else {
            if ((presentCount + absentCount) == 0) {

            } else {
                countValue = absentCount + "";
            }
            edittext.setText(countValue);
        }
    }

    public void setClickListener(callback.ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the listener only when one is already set; with none set the call is ignored, and
     * setClickListener must be used instead.
     */
    public void updateClickListener(callback.ItemClickListener clickListener) {
        if (this.clickListener != null) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Only rows created or bound after this call use the new type.
     */
    public void setSummaryType(Constants.ReportType summaryType) {

        this.summaryType = summaryType;
    }

    public void setSelectedPosition(int selectedPosition) {


        this.selectedPosition = selectedPosition;
    }


    /**
     * keyID is a color resource id; all four columns of the SummaryHolder get that same color.
     */
    protected void setSummaryBackground(SummaryHolder cHolder, int keyID) {
        cHolder.firstColumn.setBackgroundColor(context.getResources().getColor(keyID));
        cHolder.secondColumn.setBackgroundColor(context.getResources().getColor(keyID));
        cHolder.thirdColumn.setBackgroundColor(context.getResources().getColor(keyID));
        cHolder.pendingColumn.setBackgroundColor(context.getResources().getColor(keyID));
    }

    protected void setRowBackground(RowHolder cHolder, int keyID) {
        cHolder.firstColumn.setBackgroundColor(context.getResources().getColor(keyID));
        cHolder.secondColumn.setBackgroundColor(context.getResources().getColor(keyID));
        cHolder.thirdColumn.setBackgroundColor(context.getResources().getColor(keyID));
    }

    /**
     * Swaps the contents of the internal list without notifying the RecyclerView.
     */
    public void replaceItems(ArrayList newItems) {
        this.items.clear();
        this.items.addAll(newItems);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders from onCreateViewHolder are always a RowHolder or a subclass of it, so this cast
        // holds.
        RowHolder holder = (RowHolder) viewHolder;
        bindRow(holder, position);
    }

    /**
     * For the two summary types, the total column gets summaryTotalBg on the last row and
     * rowBgColor1 on all others, for even and odd positions alike; other types get the alternating
     * shade and secondary text on all five columns.
     */
    public void styleTotalRow(TotalHolder holder, int position) {
        styleSummaryRow(holder, position);

        if (summaryType == Constants.ReportType.ENROLLMENT_SUMMARY || summaryType == Constants.ReportType.ATTENDANCE_SUMMARY) {
            int backgroundColor;
            if (position % 2 == 0) {
                if (position == getItemCount() - 1) {
                    backgroundColor = context.getResources().getColor(R.color.summaryTotalBg);
                } else {
                    backgroundColor = context.getResources().getColor(R.color.rowBgColor1);
                }

            } else {
                if (position == getItemCount() - 1) {
                    backgroundColor = context.getResources().getColor(R.color.summaryTotalBg);
                } else {
                    backgroundColor = context.getResources().getColor(R.color.rowBgColor1);
                }


            }
            holder.totalColumn.setTypeface(Typeface.DEFAULT);
            holder.totalColumn.setBackgroundColor(backgroundColor);

        } else {

            boolean setCurrent = (position % 2 == 0) ? true : false;
            holder.totalColumn.setBackgroundByMode(setCurrent);

            applyTotalTextColor(holder, R.color.rowTextColorSecondary);
        }
    }

    /**
     * Applies the base styling first, then styles the pending column. For the two summary types it
     * is bold, with pendingColor3 on the last row and pendingColor2 elsewhere; otherwise,
     * including a null type, it alternates with the row and all four columns get secondary text.
     */
    public void styleSummaryRow(SummaryHolder holder, int position) {
        styleBaseRow(holder, position);
        if (summaryType != null) {
            if (summaryType == Constants.ReportType.ENROLLMENT_SUMMARY || summaryType == Constants.ReportType.ATTENDANCE_SUMMARY) {
                holder.pendingColumn.setTypeface(Typeface.DEFAULT_BOLD);

                int backgroundColor;
                if (position % 2 == 0) {
                    if (position == getItemCount() - 1) {
                        backgroundColor = context.getResources().getColor(R.color.pendingColor3);
                    } else {
                        backgroundColor = context.getResources().getColor(R.color.pendingColor2);
                    }

                } else {
                    if (position == getItemCount() - 1) {
                        backgroundColor = context.getResources().getColor(R.color.pendingColor3);
                    } else {
                        backgroundColor = context.getResources().getColor(R.color.pendingColor2);
                    }


                }
                holder.pendingColumn.setBackgroundColor(backgroundColor);
            } else {
                boolean setCurrent = (position % 2 == 0) ? true : false;
                holder.pendingColumn.setBackgroundByMode(setCurrent);

                applySummaryTextColor(holder, R.color.rowTextColorSecondary);
            }
        } else {
            boolean setCurrent = (position % 2 == 0) ? true : false;
            holder.pendingColumn.setBackgroundByMode(setCurrent);

            applySummaryTextColor(holder, R.color.rowTextColorSecondary);
        }
    }

    /**
     * Needs an ExtendedHolder, which onCreateViewHolder here never creates; it styles the total
     * row first, then shades the extra column by parity.
     */
    public void styleExtendedRow(ExtendedHolder extendedHolder, int position) {
        styleTotalRow(extendedHolder, position);
        boolean setCurrent = (position % 2 == 0) ? true : false;
        extendedHolder.extraColumn.setBackgroundByMode(setCurrent);

        applyExtendedTextColor(extendedHolder, R.color.rowTextColorSecondary);
    }

    /**
     * Base styling for every row: the summary-type branch colors only the third column, and the
     * other types shade all three columns by parity.
     */
    protected void styleBaseRow(RowHolder holder, int position) {
        holder.rowView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        holder.firstColumn.setTextColor(context.getResources().getColor(R.color.colorTextPrimary));
        holder.secondColumn.setTextColor(context.getResources().getColor(R.color.colorTextPrimary));

        if (summaryType == Constants.ReportType.ENROLLMENT_SUMMARY || summaryType == Constants.ReportType.ATTENDANCE_SUMMARY) {
            holder.thirdColumn.setTextColor(context.getResources().getColor(R.color.colorTextPrimary));
            holder.thirdColumn.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.thirdColumn.setTypeface(Typeface.DEFAULT_BOLD);

            int backgroundColor;
            if (position % 2 == 0) {
                if (position == getItemCount() - 1) {
                    // With 5 items, position 4 gets totalHeaderBg and positions 0 to 3 get
                    // summaryPendingBg, whatever their parity; the third column's text is white
                    // and bold.
                    backgroundColor = context.getResources().getColor(R.color.totalHeaderBg);
                } else {
                    backgroundColor = context.getResources().getColor(R.color.summaryPendingBg);
                }

            } else {
                if (position == getItemCount() - 1) {
                    backgroundColor = context.getResources().getColor(R.color.totalHeaderBg);
                } else {
                    backgroundColor = context.getResources().getColor(R.color.summaryPendingBg);
                }

            }
            holder.thirdColumn.setBackgroundColor(backgroundColor);

        } else {

            boolean setCurrent = (position % 2 == 0) ? true : false;

            holder.secondColumn.setBackgroundByMode(setCurrent);
            holder.firstColumn.setBackgroundByMode(setCurrent);

            holder.thirdColumn.setBackgroundByMode(setCurrent);
            // For non-summary types, secondary text color on all three columns replaces the
            // primary color set at the top.
            applyBaseTextColor(holder, R.color.rowTextColorSecondary);
        }
    }


    /**
     * The apply*TextColor methods chain, and each adds its own holder's column: base colors three
     * columns, summary adds pending, total adds total and extended adds extra.
     */
    protected void applyTotalTextColor(TotalHolder holder, int keyColor) {
        applySummaryTextColor(holder, keyColor);
        holder.totalColumn.setTextColor(context.getResources().getColor(keyColor));
    }

    protected void applySummaryTextColor(SummaryHolder holder, int keyColor) {
        applyBaseTextColor(holder, keyColor);
        holder.pendingColumn.setTextColor(context.getResources().getColor(keyColor));
    }

    protected void applyExtendedTextColor(ExtendedHolder holder, int keyColor) {
        applyTotalTextColor(holder, keyColor);
        holder.extraColumn.setTextColor(context.getResources().getColor(keyColor));
    }

    protected void applyBaseTextColor(RowHolder holder, int keyColor) {
        holder.firstColumn.setTextColor(context.getResources().getColor(keyColor));
        holder.secondColumn.setTextColor(context.getResources().getColor(keyColor));
        holder.thirdColumn.setTextColor(context.getResources().getColor(keyColor));
    }


    /**
     * Only the two summary types get text here; for other types this just sets white total text
     * and then calls styleTotalRow.
     */
    private void bindTotalRow(TotalHolder holder, int position, Summary summary, boolean setCurrent) {
        holder.totalColumn.setTextColor(context.getResources().getColor(R.color.colorWhite));
        if (summaryType == Constants.ReportType.ENROLLMENT_SUMMARY || summaryType == Constants.ReportType.ATTENDANCE_SUMMARY) {
            holder.firstColumn.setTypeface(Typeface.DEFAULT_BOLD);

            // the last row holds the totals
            if (position == getItemCount() - 1) {
                // The totals row shows no number, and "Total" in place of the class name.
                holder.firstColumn.setText(" ");

                holder.secondColumn.setText("Total");

                if (summaryType == Constants.ReportType.ATTENDANCE_SUMMARY) {
                    // ATTENDANCE_SUMMARY totals show the total students; ENROLLMENT_SUMMARY totals
                    // and every non-last row show the enrolled count.
                    holder.totalColumn.setText(summary.getTotal_students());
                } else {
                    holder.totalColumn.setText(summary.getEnrolled_count());
                }

            } else {
                holder.totalColumn.setText(summary.getEnrolled_count());
            }

        }
        styleTotalRow(holder, position);
    }

    /**
     * Fills the pending column: ENROLLMENT_SUMMARY shows the pending count and the other types the
     * present count or "-"; the two summary types then go on to the total column.
     */
    private void bindPendingRow(SummaryHolder holder, int position, Summary summary, boolean setCurrent) {
        holder.pendingColumn.setBackgroundByMode(setCurrent);
        holder.pendingColumn.setTextColor(context.getResources().getColor(R.color.colorWhite));

        if (summaryType == Constants.ReportType.ENROLLMENT_SUMMARY) {
            // styleSummaryRow at the end of this method sets the final pending background for this
            // type.
            holder.pendingColumn.setBackgroundColor(context.getResources().getColor(R.color.summaryPendingBg));
        }
        if (summaryType == Constants.ReportType.ENROLLMENT_SUMMARY) {
            holder.pendingColumn.setText(summary.getPending_count());
        } else {
            setCountText(summary, holder.pendingColumn, true);
        }
        if (summaryType == Constants.ReportType.ENROLLMENT_SUMMARY || summaryType == Constants.ReportType.ATTENDANCE_SUMMARY) {

            TotalHolder totalHolder = (TotalHolder) holder;
            bindTotalRow(totalHolder, position, summary, setCurrent);

        }
        // Runs last, after styleTotalRow (which also calls styleSummaryRow), so its colors are the
        // ones left on the pending column.
        styleSummaryRow(holder, position);
    }


    public class RowHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public StyledEditText firstColumn;
        public StyledEditText secondColumn;
        public StyledEditText thirdColumn;

        protected View rowView;

        public RowHolder(View view) {
            super(view);
            // The inflated root must be a LinearLayout; columns are appended in order, so the
            // columns added by subclasses follow these three.
            LinearLayout container = (LinearLayout) view;
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Leaves a 1-pixel margin under each row.
            containerParams.setMargins(0, 0, 0, 1);
            container.setLayoutParams(containerParams);

            int borderColor = context.getResources().getColor(R.color.rowBorderColor);

            firstColumn = new StyledEditText(false, "", context);
            secondColumn = new StyledEditText(false, "", context);

            firstColumn.setGravity(Gravity.CENTER);
            secondColumn.setGravity(Gravity.CENTER);

            firstColumn.applyLayoutHighlight(columnParams[0], false);
            secondColumn.applyLayoutHighlight(columnParams[1], false);


            // The root shows the border color until the first bind, when styleBaseRow sets the row
            // background to white.
            view.setBackgroundColor(borderColor);

            firstColumn.setOnClickListener(this);
            secondColumn.setOnClickListener(this);

            container.addView(firstColumn);
            container.addView(secondColumn);

            thirdColumn = new StyledEditText(false, "", context);
            thirdColumn.setGravity(Gravity.CENTER);
            thirdColumn.applyLayoutHighlight(columnParams[2], false);
            thirdColumn.setOnClickListener(this);
            container.addView(thirdColumn);

            // The row root reports clicks too, not only the columns.
            view.setOnClickListener(this);
            this.rowView = view;
        }

        @Override
        public void onClick(View view) {
            // pass the clicked position to the clickListener
            if (clickListener != null) {
                clickListener.onItemClick(getPosition());
            }
        }
    }

    /**
     * Adds a fifth column, sized by columnParams[4], after SummaryHolder's four.
     */
    public class TotalHolder extends SummaryHolder {
        public StyledEditText totalColumn;

        public TotalHolder(View view) {
            super(view);


            totalColumn = new StyledEditText(false, "", context);
            totalColumn.setGravity(Gravity.CENTER);

            totalColumn.applyLayoutHighlight(columnParams[4], false);
            LinearLayout container = (LinearLayout) view;
            container.addView(totalColumn);


            // Has its own listener with the same effect as the holder's onClick: it reports the
            // position when a listener is set.
            totalColumn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(getPosition());

                    }
                }
            });


            view.setOnClickListener(this);
            this.rowView = view;

        }
    }

    /**
     * Adds a sixth column, sized by columnParams[5], after the TotalHolder columns.
     */
    public class ExtendedHolder extends TotalHolder {

        public StyledEditText extraColumn;

        public ExtendedHolder(View view) {
            super(view);

            extraColumn = new StyledEditText(false, "", context);
            extraColumn.setGravity(Gravity.CENTER);

            extraColumn.applyLayoutHighlight(columnParams[5], false);

            LinearLayout container = (LinearLayout) view;
            container.addView(extraColumn);


            extraColumn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(getPosition());

                    }
                }
            });


            view.setOnClickListener(this);
            this.rowView = view;

        }
    }

    /**
     * Adds a fourth (pending) column sized by columnParams[3].
     */
    public class SummaryHolder extends RowHolder
            implements View.OnClickListener {
        public StyledEditText pendingColumn;


        public SummaryHolder(View view) {
            super(view);

            LinearLayout container = (LinearLayout) view;

            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            containerParams.setMargins(0, 0, 0, 1);
            // Applies the same 1-pixel bottom margin as RowHolder again.
            container.setLayoutParams(containerParams);

            pendingColumn = new StyledEditText(false, "", context);
            pendingColumn.setGravity(Gravity.CENTER);

            pendingColumn.applyLayoutHighlight(columnParams[3], false);
            container.addView(pendingColumn);
            pendingColumn.setOnClickListener(this);

            view.setOnClickListener(this);
            this.rowView = view;
        }

        @Override
        public void onClick(View view) {
            // pass the clicked position to the clickListener
            if (clickListener != null) {
                clickListener.onItemClick(getPosition());
            }
        }
    }
}
