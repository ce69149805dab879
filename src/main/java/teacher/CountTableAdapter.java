/*
 * Shows a read-only table in a RecyclerView whose rows are built in code rather than from a
 * layout. onCreateViewHolder makes an empty horizontal LinearLayout, and onBindViewHolder fills it
 * with one HelveticaTextView for each string the subclass's cells returns. A recycled row keeps
 * its cells when the new item has the same number of texts, and only their text changes. Each cell
 * has width 0 and a weight: 2 for the label and 1 for each count. With 12 cells the label gets
 * 2/13 of the row and each count 1/13.
 */
package teacher;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pk.gov.valletia.cis.widgets.HelveticaTextView;

/**
 * Read-only count table of the census screens: one row per item, a label cell then one cell per
 * count, all of equal width. Subclasses give the cells of an item.
 */
public abstract class CountTableAdapter<T> extends RecyclerView.Adapter<CountTableAdapter.RowHolder> {
    protected final Activity activity;
    protected final List<T> items;

    protected CountTableAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        // The list is kept by reference, so changes to it show only after the usual notify calls.
        this.items = items;
    }

    /** The texts of one row, label first. */
    protected abstract String[] cells(T item);

    public static class RowHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;

        RowHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        String[] texts = cells(items.get(position));
        // A row is rebuilt only when its cell count differs, for example on its first bind (0
        // children) or when one adapter mixes items of different lengths.
        if (holder.row.getChildCount() != texts.length) {
            holder.row.removeAllViews();
            for (int i = 0; i < texts.length; i++) {
                HelveticaTextView cell = new HelveticaTextView(activity);
                cell.setGravity(i == 0 ? Gravity.CENTER_VERTICAL | Gravity.START : Gravity.CENTER);
                // setPadding takes pixels, not dp.
                cell.setPadding(4, 8, 4, 8);
                holder.row.addView(cell, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? 2f : 1f));
            }
        }
        // After a rebuild the child count equals texts.length, so every getChildAt here exists and
        // is a HelveticaTextView.
        for (int i = 0; i < texts.length; i++) {
            ((HelveticaTextView) holder.row.getChildAt(i)).setText(texts[i]);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row.
        return items == null ? 0 : items.size();
    }
}
