/*
 * Builds the home screen from a layout, a grid filled from the shared dashboard configuration and
 * buttons that depend on the stored role, then starts a sync. Taps are routed through onClick and
 * the grid's item listener, each of which starts another activity with extras read from shared
 * preferences or from the tapped item. Back presses ask for confirmation before the activity
 * finishes.
 */
package pk.gov.valletia.cis.views;

import app.adapters.GridAdapter;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.scalified.fab.ActionButton;

import java.util.ArrayList;

import app.dashboard.DashboardConfig;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.GridItem;
import pk.gov.valletia.cis.views.aeos.WatchlistActivity;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import pk.gov.valletia.cis.views.school_info.CensusFormActivity;

public class Dashboard extends BaseActivity {


    private void openCensusForm() {
        // Copies the stored "schools" count into "selected_schools" before launching, falling back
        // to 0 when none is saved.
        SharedPrefs.putInt("selected_schools", SharedPrefs.getInt("schools", 0));
        String emisCode = SharedPrefs.getString(Constants.PREF_EMIS_CODE, "");
        Intent intent = new Intent(this, CensusFormActivity.class);
        intent.putExtra("KEY_SCHOOL_EMIS_CODE", emisCode);
        startActivity(intent);
    }

    private void openWatchlist() {
        Intent aeoSchoolList = new Intent();
        aeoSchoolList.setClass(this, WatchlistActivity.class);
        // The report type is passed as an enum ordinal, so the receiving side must read it back as
        // an int.
        aeoSchoolList.putExtra(Constants.EXTRA_REPORT_TYPE, Constants.ReportType.WATCH_LIST.ordinal());
        startActivity(aeoSchoolList);
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }


    private void init() {
        startSync();
    }


    @Override
    public void onBackPressed() {

        // Only the confirm button finishes the activity; cancel just dismisses the dialog and
        // leaves the screen open.
        AppUtils.showSweetDialog(this, getString(R.string.logout), getString(R.string.logout_msg), getString(R.string.logout_yes),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                }, getString(R.string.logout_cancel), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, SweetAlertDialog.WARNING_TYPE);

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, before this class picks a target.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.act_fab:
                openWatchlist();
                break;
            // Any id other than act_fab falls through to here and opens the census form.
            default:
                openCensusForm();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.activity_home, null);
        setContentView(v);

        ActionButton fab = findViewById(R.id.act_fab);
        RelativeLayout layMain = findViewById(R.id.act_lay_main);

        // A missing role reads as "", which differs from ROLE_VALUE and so shows the floating
        // button. Only a matching role hides it and wires the two menu views to onClick instead.
        if (!SharedPrefs.getString("r_level", "").equals(Constants.ROLE_VALUE)) {
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(this);
        } else {
            fab.setVisibility(View.GONE);
            findViewById(R.id.mnu_school).setOnClickListener(this);
            findViewById(R.id.mnu_watchlist).setOnClickListener(this);
        }
        EditText txt = findViewById(R.id.top_text);
        Point screenSize = AppUtils.getScreenSize(this);
        // The text field's height is 5% of the screen height, truncated to an int. For example, a
        // 1920 px tall screen gives 96 px.
        txt.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenSize.y * 0.05)));
        txt.setText(AppUtils.getUserDisplayLabel());

        GridView gridView = findViewById(R.id.home_grid);
        ArrayList<GridItem> items = new ArrayList<>();
        // Copies the configured items into a new list, so the adapter holds its own list rather
        // than the configuration's.
        items.addAll(DashboardConfig.getInstance().getGridItems());
        final GridAdapter adapter = new GridAdapter(this, items);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                GridItem item = adapter.getItem(position);
                Intent i = new Intent();
                i.setClass(Dashboard.this, item.getGrid_class());
                i.putExtra(Constants.EXTRA_REPORT_TYPE, item.getScreenType().ordinal());
                // The same class number is sent under both extra keys.
                i.putExtra(Constants.EXTRA_CLASS_NUMBER, item.getClass_number());
                i.putExtra(Constants.EXTRA_CLASS_NUMBER_ALT, item.getClass_number());
                i.putExtra(Constants.EXTRA_LAYOUT_ID, item.getLayout_id());
                startActivity(i);
            }
        });

        // Sync starts only after the layout, listeners and adapter have been set up.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared menu item is hidden only when the base class reports that the menu was built.
        // Returning true keeps the menu shown in either case.
        if (super.onCreateOptionsMenu(menu)) {
            menuItem.setVisible(false);
        }
        return true;
    }
}
