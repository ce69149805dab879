/*
 * Replaces the column layout with a six-column grid at 7%, 25%, 14%, 20%, 15% and 18% of the
 * screen width, each 10% of the width tall.
 */
package app.report;

import android.widget.LinearLayout;

import app.prefs.ScreenScaler;

public abstract class ListLayoutBase extends ReportFragment {

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // With a width of 1080 the cast truncates these to 75, 270, 151, 216, 162 and 194 px, 108
        // px tall, and five 2 px margins make the row 1078 px.
        LinearLayout.LayoutParams[] params = new LinearLayout.LayoutParams[6];
        params[0] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.07), (int) (ScreenScaler.screenWidth * 0.1));
        params[1] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.25), (int) (ScreenScaler.screenWidth * 0.1));
        params[2] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.14), (int) (ScreenScaler.screenWidth * 0.1));
        params[3] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.2), (int) (ScreenScaler.screenWidth * 0.1));
        params[4] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.15), (int) (ScreenScaler.screenWidth * 0.1));
        params[5] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.18), (int) (ScreenScaler.screenWidth * 0.1));
        // Only columns 1 to 5 get the 2 px left margin.
        for (int i = 1; i < 6; i++) {
            params[i].setMargins(2, 0, 0, 0);
        }
        return params;
    }

}
