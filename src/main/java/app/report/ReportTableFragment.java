/*
 * Gives ClassSectionFragment subclasses a fixed four-column table sized from the screen width. It
 * also hides the summary block and the search field when the views are set up, and switches the
 * buttons to show next and hide save in search mode.
 */
package app.report;

import android.view.View;
import android.widget.LinearLayout;

import app.prefs.ScreenScaler;

public abstract class ReportTableFragment extends ClassSectionFragment {

    @Override
	public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Column widths are 14%, 31%, 36% and 18% of the screen width, and each row is 10% of the
        // width tall. For example, 1080 px gives widths 151, 334, 388 and 194 and a height of 108.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * 0.14), (int)(ScreenScaler.screenWidth*0.1));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * 0.31), (int)(ScreenScaler.screenWidth*0.1));
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * 0.36), (int)(ScreenScaler.screenWidth*0.1));
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams((int)(ScreenScaler.screenWidth * 0.18), (int)(ScreenScaler.screenWidth*0.1));

        LinearLayout.LayoutParams[] paramsList = new LinearLayout.LayoutParams[]{params1, params2, params3, params4};

        // Starts at index 1, so only columns 2 to 4 get a 2 px left gap; the first column sits
        // flush.
        for (int i = 1; i < 4; i++) {
            paramsList[i].setMargins(2, 0, 0, 0);
        }
        return paramsList;
    }

    @Override
	public void updateLayoutForSearch() {
    	super.updateLayoutForSearch();

        // classLabel may be absent, so it is only hidden when it exists.
        if (classLabel != null) {
            classLabel.setVisibility(View.GONE);
        }

        // This fragment becomes the next button's click handler, so next stays visible while save
        // is hidden.
        nextButton.setOnClickListener(this);
        nextButton.setVisibility(View.VISIBLE);
    	saveButton.setVisibility(View.GONE);
	}

    @Override
    protected void initViews() {
    	
    	// The parent binds the views first; without that, summaryLayout and searchField would not
    	// be set yet.
    	super.initViews();

        summaryLayout.setVisibility(View.GONE);
        searchField.setVisibility(View.GONE);
	}

}
