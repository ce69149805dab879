package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draws the header row of a report table: one cell per title, each with the column's layout
 * params, so the header lines up with the rows that the adapters build from the same params.
 */
public class GridRenderer {

    public void renderHeader(LinearLayout container, LinearLayout.LayoutParams[] params, Context context, String[] titles) {
        if (container == null || titles == null) {
            return;
        }
        for (int i = 0; i < titles.length; i++) {
            TextView cell = new TextView(context);
            if (params != null && i < params.length) {
                cell.setLayoutParams(params[i]);
            }
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.WHITE);
            cell.setTypeface(Typeface.DEFAULT_BOLD);
            cell.setText(titles[i]);
            container.addView(cell);
        }
    }
}
