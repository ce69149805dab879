/*
 * Tests what the login screen does against the server. It covers what a successful login writes to
 * SharedPrefs, and how the school's tablet records decide between registering, a pending message
 * and a refusal. It also covers the server's message for a wrong password, the client-side checks
 * on empty fields, users with several roles or markazes, and how the splash screen treats a denied
 * camera permission. The two static helpers change the server's tablet records by posting to it
 * directly before the app logs in.
 */
package pk.gov.valletia.cis;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;

import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.views.Dashboard;
import pk.gov.valletia.cis.views.LoginActivity;
import pk.gov.valletia.cis.views.school_info.RegisterTabletActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login: the user's prefs, the school's tablet check, wrong and empty input, several roles. */
public class LoginTest extends AppTestCase {

    @Test
    public void rightPasswordStoresTheUser() {
        login(SCHOOL, Dashboard.class);
        // The expected ids and names are the school user's seeded values; the session id only has
        // to be non-empty.
        assertEquals(1, SharedPrefs.getInt("u_id", 0));
        assertEquals(Constants.LEVEL_SCHOOL, SharedPrefs.getString("r_level", ""));
        assertEquals(1001, SharedPrefs.getInt("schools", 0));
        assertEquals("Govt. High School No. 1 Attock", SharedPrefs.getString("school_name", ""));
        assertEquals("37110001", SharedPrefs.getString(Constants.KEY_SCHOOL_CODE, ""));
        assertFalse(SharedPrefs.getString("u_session_id", "").isEmpty());
        assertTrue(SharedPrefs.getBoolean(Constants.is_login, false));
    }

    /** The seeded tablet of the school is turned down; the school then has none. */
    private static void rejectTheSchoolsTablet() {
        // After srt_id 1 is rejected, the school has no accepted tablet, which is the starting
        // point of the three tablet tests.
        post("update_tablet", "srt_id", "1", "srt_register", "reject");
    }

    /** The school asks to register a device (as RegisterTabletActivity does). */
    private static void registerDevice(String deviceId) {
        // The new record is the one the serial test later verifies as srt_id 2.
        post("srt_register", "schools_id", "1001", "srt_imei", deviceId, "srt_purchase_date", "2024-01-01");
    }

    @Test
    public void aSchoolWithoutTabletRegistersThisOne() {
        rejectTheSchoolsTablet();
        // With no tablet on record, the login leads to registering one and does not mark the user
        // logged in.
        typeLogin(openLogin(), SCHOOL[0], SCHOOL[1]);
        follow(RegisterTabletActivity.class);
        assertFalse(SharedPrefs.getBoolean(Constants.is_login, false));
    }

    @Test
    public void aPendingTabletGetsTheMessage() {
        rejectTheSchoolsTablet();
        // A request for this device's own id that is not yet verified makes the login show the
        // pending message instead of letting the user in.
        registerDevice(DEVICE_ID);
        typeLogin(openLogin(), SCHOOL[0], SCHOOL[1]);
        waitForDialog(app.getString(R.string.str_blocked_device_pending_error));
        assertNull(nextStarted());
        assertFalse(SharedPrefs.getBoolean(Constants.is_login, false));
    }

    @Test
    public void aTabletRegisteredWithAnotherSerialIsRefused() {
        rejectTheSchoolsTablet();
        registerDevice("0000111122223333");
        // Verifying record 2 makes the other serial the school's accepted tablet; the refusal
        // dialog is matched on that serial in parentheses.
        post("update_tablet", "srt_id", "2", "srt_register", "verify");
        typeLogin(openLogin(), SCHOOL[0], SCHOOL[1]);
        waitForDialog("(0000111122223333)");
        assertNull(nextStarted());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        typeLogin(openLogin(), SCHOOL[0], "wrong-password");
        waitForDialog("Invalid username or password");
        assertNull(nextStarted());
        // 0 is the default passed in, so a 0 here shows no user id was stored.
        assertEquals(0, SharedPrefs.getInt("u_id", 0));
    }

    @Test
    public void anEmptyFieldShakesAndSendsNothing() {
        Activity login = openLogin();
        EditText username = login.findViewById(R.id.editUserName);
        EditText password = login.findViewById(R.id.textViewPassword);
        // With both fields empty, only the username is flagged; the password check is reached only
        // after the username is filled, so the checks run in field order.
        login.findViewById(R.id.bShowLogin).performClick();
        assertNotNull(username.getError());
        // A non-null animation on the field shows the shake was started.
        assertNotNull("shake", username.getAnimation());
        username.setText(SCHOOL[0]);
        login.findViewById(R.id.bShowLogin).performClick();
        assertNotNull(password.getError());
        assertNotNull("shake", password.getAnimation());
        idle(1000);
        // After a second of idling no dialog is showing, so no request's progress dialog came up.
        assertNull("no request, no progress", shownDialog());
        assertNull(nextStarted());
    }

    @Test
    public void severalRolesLogInAgainWithTheFirst() {
        login(OFFICER, Dashboard.class);
        // This user holds both a district and a tehsil role; the login goes on with the first and
        // stores the list joined by a comma.
        assertEquals(Constants.LEVEL_DISTRICT, SharedPrefs.getString("r_level", ""));
        assertEquals(6, SharedPrefs.getInt("u_id", 0));
        assertEquals("district,tehsil", SharedPrefs.getString("multipleRollsArray", ""));
        assertTrue(SharedPrefs.getBoolean("hasMultipleRolls", false));
        idle(1000);
        // After idling, no further activity has been started, so the second role did not open a
        // second home.
        assertNull("one home screen", nextStarted());
    }

    @Test
    public void anAeoLogsInAgainWithTheFirstMarkaz() {
        login(MARKAZ, Dashboard.class);
        assertEquals(Constants.LEVEL_MARKAZ, SharedPrefs.getString("currentUserRoll", ""));
        // The default true means a false can only come from a stored value.
        assertFalse(SharedPrefs.getBoolean("hasMultipleMarkaz", true));
        idle(1000);
        assertNull("one home screen", nextStarted());
    }

    /** A permission turned down once is asked for again; turned down for good, the app settings are named. */
    @Test
    public void aPermissionTurnedDownIsAskedForAgainUntilItIsBlocked() {
        // Denying the permission while a rationale is due is how Android reports a permission
        // turned down once.
        org.robolectric.Shadows.shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowPackageManager packages = org.robolectric.Shadows.shadowOf(app.getPackageManager());
        packages.setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, true);
        Activity splash = startApp();
        // Three seconds cover the splash delay before it asks again.
        idle(3000);
        assertNotNull("asked for again", org.robolectric.Shadows.shadowOf(splash).getLastRequestedPermission());

        // Still denied with no rationale due is Android's "don't ask again" state; the app then
        // asks nothing and names the app settings instead.
        packages.setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, false); // "don't ask again"
        splash = startApp();
        idle(3000);
        assertNull(org.robolectric.Shadows.shadowOf(splash).getLastRequestedPermission());
        waitForDialog("Please allow all permissions in App Settings");
    }
}
