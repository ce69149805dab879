// Stand-in for the chart library's marker view that GraphActivity's ValueTextView extends (no
// registry serves the chart library): a view inflated from a layout and measured at once, bound to
// the selected entry and drawn by ChartController over the selected bar, moved by its offset.
package app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import data.Entry;

public abstract class BaseRowView extends RelativeLayout {

    private int offsetX;
    private int offsetY;

    public BaseRowView(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        remeasure();
    }

    /** Shows the selected entry of the data set with this index. */
    public abstract void bind(Entry entry, int dataSetIndex);

    /** Moves the marker by (x, y) from the selected point. */
    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    private void remeasure() {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Binds the entry, then draws the marker at (x, y) plus the offset. */
    public void draw(Canvas canvas, Entry entry, int dataSetIndex, float x, float y) {
        bind(entry, dataSetIndex);
        remeasure();
        int count = canvas.save();
        canvas.translate(x + offsetX, y + offsetY);
        draw(canvas);
        canvas.restoreToCount(count);
    }
}
