/*
 * Tests the forgot-password flow from the login screen through its dialogs, and checks each result
 * against the server by posting to it directly. askForCode drives the login screen up to the code
 * dialog and keeps the login activity in a field so a test can log in on it afterwards. enter
 * fills the code dialog and presses reset, and sentCode reads the expected code from the server's
 * user list. The first test resets the password and logs in with it; the second checks what the
 * device refuses before sending; the third checks an unknown username.
 */
package pk.gov.valletia.cis;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pk.gov.valletia.cis.views.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Forgot password: username -> code sent by the server -> new password twice -> reset; the next login takes it. */
public class ForgotPasswordTest extends AppTestCase {

    /** The code the server sent the user (by SMS and mail in real life), read from the server's users. */
    private static String sentCode(String username) throws Exception {
        // Fetches every user from the server and scans them for an exact username match; the code
        // is whatever "otp" holds at call time, so it must be read after the code has been
        // requested.
        JSONArray users = post("users").getJSONArray("data");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("u_username").equals(username)) {
                return user.getString("otp");
            }
        }
        // A username the server does not know fails the test here instead of handing null to
        // enter.
        throw new AssertionError("no user " + username);
    }

    /**
     * Set by askForCode and reused by the first test to log in on the same login screen once the
     * dialogs are closed, so askForCode must run before it is read.
     */
    private Activity login;

    /** Opens the forgot-password dialog from the login screen and asks for a code; returns the code dialog. */
    private Dialog askForCode(String username) {
        login = openLogin();
        click(login.findViewById(R.id.forgot_password));
        // Read straight after the click, so the forgot-password dialog has to be open without any
        // idling.
        Dialog dialog = shownDialog();
        ((EditText) dialog.findViewById(R.id.editUserName)).setText(username);
        click(dialog.findViewById(R.id.bSubmitForgotPass));
        // The code dialog appears only after the server replies; it is recognised by its code
        // field, because shownDialog alone may still be the username dialog or a progress dialog.
        waitFor("the code dialog", () -> shownDialog() != null && shownDialog().findViewById(R.id.otpEditText) != null);
        return shownDialog();
    }

    private static void enter(Dialog dialog, String code, String password, String confirmation) {
        ((EditText) dialog.findViewById(R.id.otpEditText)).setText(code);
        ((EditText) dialog.findViewById(R.id.newPasswordEditText)).setText(password);
        ((EditText) dialog.findViewById(R.id.confirmPasswordEditText)).setText(confirmation);
        // Each call rewrites all three fields and presses reset once, so consecutive calls in one
        // test each trip a single rule.
        click(dialog.findViewById(R.id.bResetPassword));
    }

    @Test
    public void theCodeResetsThePasswordAndTheNextLoginTakesIt() throws Exception {
        Dialog dialog = askForCode(SCHOOL[0]);
        assertTrue("where the code went, masked: " + texts(dialog),
                String.join("|", texts(dialog)).replaceAll("\\s+", " ").contains("g*****k@schools.edu.pk 0300-****567"));
        enter(dialog, sentCode(SCHOOL[0]), "newSecret1", "newSecret1");
        // The confirm button's id comes from the SweetAlert library's resources, not from the
        // app's R.
        android.view.View ok = waitForDialog("Your password has been reset").findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue("the message can be closed", ok.isShown());
        click(ok);

        // The old password is refused first, which proves the reset reached the server; the same
        // login screen then accepts the new one.
        typeLogin(login, SCHOOL[0], SCHOOL[1]);
        waitForDialog("Invalid username or password");
        typeLogin(login, SCHOOL[0], "newSecret1");
        follow(Dashboard.class);
    }

    @Test
    public void aWrongCodeAShortOrUnmatchedPasswordIsRefusedOnTheDevice() throws Exception {
        Dialog dialog = askForCode(TEACHER[0]);
        String code = sentCode(TEACHER[0]);
        // Picks a code sure to differ from the real one: "000000", or "111111" when the real code
        // is "000000".
        enter(dialog, code.equals("000000") ? "111111" : "000000", "newSecret1", "newSecret1");
        assertEquals("You have entered wrong code.", ShadowToast.getTextOfLatestToast());
        enter(dialog, code, "short", "short");
        // With the code now right, only the password length rule is left to trip; each refusal is
        // read from the latest toast.
        assertEquals(app.getString(R.string.str_err_min_length_password), ShadowToast.getTextOfLatestToast());
        enter(dialog, code, "newSecret1", "newSecret2");
        assertEquals(app.getString(R.string.str_password_dont_match), ShadowToast.getTextOfLatestToast());
        // A second of idling lets any request that was sent finish before the checks below.
        idle(1000);
        assertTrue("the code dialog stays", dialog.isShowing());
        // Logs in against the server directly with the old password, showing that none of the
        // refused attempts changed it.
        assertEquals("the password is unchanged", true, post("login", "u_username", TEACHER[0], "u_password", TEACHER[1]).getBoolean("success"));
    }

    @Test
    public void anUnknownUsernameGetsTheServersMessage() {
        askForCodeFails("nobody.here");
    }

    /**
     * Same steps as askForCode without waiting for a code dialog, since an unknown username never
     * gets one; the server's message comes in a dialog instead.
     */
    private void askForCodeFails(String username) {
        Activity login = openLogin();
        click(login.findViewById(R.id.forgot_password));
        Dialog dialog = shownDialog();
        ((EditText) dialog.findViewById(R.id.editUserName)).setText(username);
        click(dialog.findViewById(R.id.bSubmitForgotPass));
        assertNotNull(waitForDialog("No user found with this username"));
    }
}
