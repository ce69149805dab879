/*
 * Shows a scaled screen with a teacher heading and hosts an OthersTransferApplicationsFragment in
 * the container view, with no grid menu and the inherited menu item hidden.
 */
package pk.gov.valletia.cis.views.teachers;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import app.prefs.ScreenScaler;

public class MySchoolApplicantsListActivity extends BaseActivity {

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_drp_people, null);
        ScreenScaler scaler = new ScreenScaler(this);
        scaler.scaleView(view);
        // The heading can be looked up only once the content view is set; the teacher label is
        // parsed as HTML.
        setContentView(view);
        ((TextView)findViewById(R.id.heading_main)).setText(Html.fromHtml(getTeacherLabel()));
        // A new fragment is built only when there is no saved state; after recreation the
        // restored one is kept.
        if (savedInstanceState == null) {
            OthersTransferApplicationsFragment othersTransferApplicationsFragment =
                    new OthersTransferApplicationsFragment();
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though such a commit can then be lost on restore.
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    othersTransferApplicationsFragment).commitAllowingStateLoss();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (super.onCreateOptionsMenu(menu)) {
            // Hidden only when the base menu setup reports success.
            menuItem.setVisible(false);
        }
        return true;
    }

}
