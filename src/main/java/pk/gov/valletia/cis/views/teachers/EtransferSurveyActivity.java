/*
 * Shows a survey screen that is scaled to the device before it is displayed, with no grid menu and
 * the menu item inherited from the base activity hidden.
 */
package pk.gov.valletia.cis.views.teachers;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import butterknife.ButterKnife;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import app.prefs.ScreenScaler;

public class EtransferSurveyActivity extends BaseActivity {

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_etrasfer_survey, null);
        ScreenScaler scaler = new ScreenScaler(this);
        // The view tree is scaled before setContentView so it is attached already resized;
        // ButterKnife.bind runs after it so the bound views exist.
        scaler.scaleView(view);
        setContentView(view);
        ButterKnife.bind(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (super.onCreateOptionsMenu(menu)) {
            menuItem.setVisible(false);
        }
        // Returns true whatever the base call returns, so the options menu is always displayed.
        return true;
    }

}
