/*
 * Robolectric tests of the dashboard. Each test logs in as a seeded role through AppTestCase and
 * acts on the home screen it gets. Most checks pop the intent the dashboard fired and compare its
 * target class and extras without bringing that screen up. tapCell does build the opened screen,
 * so a cell whose screen fails in setup fails the test. The server's store is loaded again from
 * the seed before each test, so a changed password or a second login does not carry over.
 */
package pk.gov.valletia.cis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.services.RockstarSyncService;
import pk.gov.valletia.cis.views.Dashboard;
import pk.gov.valletia.cis.views.LoginActivity;
import pk.gov.valletia.cis.views.aeos.AEOTeacherScreen;
import pk.gov.valletia.cis.views.aeos.ResultsMainScreen;
import pk.gov.valletia.cis.views.aeos.WatchlistActivity;
import pk.gov.valletia.cis.views.school_info.CensusFormActivity;
import pk.gov.valletia.cis.views.school_info.SchoolDetailScreen;
import pk.gov.valletia.cis.views.school_info.StaffScreen;
import pk.gov.valletia.cis.schooleducationresolver.RolesListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dashboard: its grid cells, menu entries and FAB, Back, and BaseActivity's options menu. */
public class DashboardTest extends AppTestCase {

    /** Taps a grid cell; the screen it opens comes up; returns the intent that opened it. */
    private Intent tapCell(Activity home, int position) {
        // Builds a fresh cell view and calls performItemClick, which fires the grid's item
        // listener as a tap would; the position also serves as the row id.
        GridView grid = home.findViewById(R.id.home_grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // nextStarted pops the started intent, so each tap is checked against its own intent; null
        // means the cell opened nothing.
        Intent next = nextStarted();
        assertNotNull("cell " + position + " opens a screen", next);
        start(Activity.class, next);
        return next;
    }

    @Test
    public void theSchoolGridCellsAndMenuEntriesOpenTheirScreens() {
        Dashboard home = login(SCHOOL, Dashboard.class);
        // Cells 0, 2 and 3 all open SchoolDetailScreen and differ only by the report type extra.
        // The extra is compared by ordinal with -1 as the default, so a missing extra fails.
        Class<?>[] screens = {SchoolDetailScreen.class, StaffScreen.class, SchoolDetailScreen.class, SchoolDetailScreen.class};
        Constants.ReportType[] types = {Constants.ReportType.SCHOOL_INFO, Constants.ReportType.TEACHERS,
                Constants.ReportType.SANCTIONED_POSTS, Constants.ReportType.SCHOOL_VERIFICATION};
        for (int i = 0; i < screens.length; i++) {
            Intent screen = tapCell(home, i);
            assertEquals(screens[i].getName(), screen.getComponent().getClassName());
            assertEquals(types[i].ordinal(), screen.getIntExtra(Constants.EXTRA_REPORT_TYPE, -1));
        }
        // at school level the FAB is hidden and both menu entries open the census form
        assertFalse(home.findViewById(R.id.act_fab).isShown());
        // The menu entries are checked by intent only; their screens are not started.
        click(home.findViewById(R.id.mnu_school));
        assertEquals(CensusFormActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(home.findViewById(R.id.mnu_watchlist));
        Intent census = nextStarted();
        assertEquals(CensusFormActivity.class.getName(), census.getComponent().getClassName());
        // The expected EMIS code is the SCHOOL user's login name.
        assertEquals("37110001", census.getStringExtra("KEY_SCHOOL_EMIS_CODE"));
    }

    @Test
    public void theAeoGridCellsAndTheFabOpenTheirScreens() {
        Dashboard home = login(MARKAZ, Dashboard.class);
        Class<?>[] screens = {ResultsMainScreen.class, AEOTeacherScreen.class, RolesListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), tapCell(home, i).getComponent().getClassName());
        }
        // At markaz level the FAB is shown and clickable, unlike at school level.
        click(home.findViewById(R.id.act_fab));
        Intent watchlist = nextStarted();
        assertEquals(WatchlistActivity.class.getName(), watchlist.getComponent().getClassName());
        assertEquals(Constants.ReportType.WATCH_LIST.ordinal(), watchlist.getIntExtra(Constants.EXTRA_REPORT_TYPE, -1));
    }

    @Test
    public void backAsksToLogOut() {
        Dashboard home = login(SCHOOL, Dashboard.class);
        // The first Cancel must leave the dashboard open; only the second Back, answered with Yes,
        // finishes it.
        home.onBackPressed();
        Dialog ask = waitForDialog(app.getString(R.string.logout_msg));
        click(find(ask, app.getString(R.string.logout_cancel)));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        click(find(waitForDialog(app.getString(R.string.logout_msg)), app.getString(R.string.logout_yes)));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theMenuLogsOut() {
        Dashboard home = login(DISTRICT, Dashboard.class);
        // clickMenuItem runs the activity's options item handling without opening the menu.
        Shadows.shadowOf(home).clickMenuItem(R.id.action_logout);
        click(find(waitForDialog(app.getString(R.string.request_logout_dialog_message)), app.getString(R.string.logout_dialog_okay_btn_label)));
        follow(LoginActivity.class);
        // SharedPrefs.getInt falls back to 0, so this passes whether logout removed u_id or set it
        // to 0.
        assertEquals(0, SharedPrefs.getInt("u_id", 0));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theMenuShowsTheInfoDialog() {
        Dashboard home = login(TEHSIL, Dashboard.class);
        Shadows.shadowOf(home).clickMenuItem(R.id.action_info);
        // The info dialog must be showing right after the menu click, since shownDialog does not
        // wait.
        Dialog info = shownDialog();
        assertNotNull(info);
        // DEVICE_ID is the ANDROID_ID set in AppTestCase's setup, so the dialog shows the device
        // id read from the system.
        assertTrue(texts(info).toString(), texts(info).contains(DEVICE_ID));
    }

    private static void changePassword(Activity home, String current, String password, String confirmation) {
        Shadows.shadowOf(home).clickMenuItem(R.id.action_change_password);
        // This assumes the menu click shows the password dialog at once; without it the
        // findViewById calls throw NullPointerException.
        Dialog dialog = shownDialog();
        ((EditText) dialog.findViewById(R.id.txt_current_password)).setText(current);
        ((EditText) dialog.findViewById(R.id.txt_password)).setText(password);
        ((EditText) dialog.findViewById(R.id.txt_password_confirmation)).setText(confirmation);
        click(dialog.findViewById(R.id.btn_okay));
    }

    @Test
    public void changingThePasswordLogsOutAndTheNextLoginTakesIt() {
        Dashboard home = login(SCHOOL, Dashboard.class);
        changePassword(home, SCHOOL[1], "changed123", "changed123");
        click(find(waitForDialog(app.getString(R.string.password_change_success)), app.getString(R.string.ok)));
        LoginActivity login = follow(LoginActivity.class);
        typeLogin(login, SCHOOL[0], "changed123");
        follow(Dashboard.class);
    }

    @Test
    public void aWrongCurrentPasswordOrAShortNewOneIsRefused() {
        Dashboard home = login(SCHOOL, Dashboard.class);
        // "short" has five characters and is refused with a toast, which is read right after the
        // click without waiting. The wrong current password gets past that check and is answered
        // with a dialog.
        changePassword(home, SCHOOL[1], "short", "short");
        assertEquals(app.getString(R.string.validate_password_length), ShadowToast.getTextOfLatestToast());
        changePassword(home, "not-the-password", "changed123", "changed123");
        waitForDialog("The current password is not correct");
        // Neither refusal starts an activity, so the user stays on the dashboard.
        assertNull(nextStarted());
    }

    @Test
    public void aLoginOnAnotherDeviceLogsThisOneOut() {
        Dashboard home = login(SCHOOL, Dashboard.class);
        // Logs the same user in from another unique_id, as a second client would, before the app
        // makes its next request.
        post("login", "u_username", SCHOOL[0], "u_password", SCHOOL[1], "unique_id", "another-device");
        // the next request (the sync's, which the dashboard has started) is refused as "Access token is invalid"
        Intent sync;
        // Pops started services until the sync service, skipping any others the dashboard started.
        while (!(sync = Shadows.shadowOf(app).getNextStartedService()).getComponent().getClassName()
                .equals(RockstarSyncService.class.getName())) {
        }
        // Robolectric does not run started services itself, so the sync service is built and given
        // one start command by hand to make its request.
        Robolectric.buildService(RockstarSyncService.class, sync).create().startCommand(0, 1);
        // The refusal leads to this dialog, and its OK button goes back to the login screen with
        // the user id cleared.
        click(find(waitForDialog("You have been logged out"), app.getString(R.string.ok)));
        follow(LoginActivity.class);
        assertEquals(0, SharedPrefs.getInt("u_id", 0));
        assertTrue(home.isFinishing());
    }
}
