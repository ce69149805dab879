/*
 * Tests the start path from the launcher: the splash delay, the consent dialog asked once and
 * stored, the login screen, the home screen and grid that each role reaches, and a logged-in user
 * skipping login until logout. cells reads the titles from the grid's adapter rather than its
 * views, so cells not laid out are counted too.
 */
package pk.gov.valletia.cis;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.models.GridItem;
import pk.gov.valletia.cis.views.Dashboard;
import pk.gov.valletia.cis.views.LoginActivity;
import pk.gov.valletia.cis.views.SplashActivity;
import pk.gov.valletia.cis.views.teachers.TeachersDashboardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start path: splash, consent (accept stored), login screen, each level's home. */
public class StartPathTest extends AppTestCase {

    static List<String> cells(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The cast requires every adapter item to be a GridItem.
            titles.add(((GridItem) grid.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void splashConsentThenLoginAndConsentIsAskedOnce() {
        Activity splash = startApp();
        assertTrue(splash instanceof SplashActivity);
        // Checked before any idling, so a dialog shown at start-up would fail the test.
        assertNull("the splash waits before it asks", shownDialog());
        idle(3000);
        Dialog consent = shownDialog();
        assertNotNull("consent dialog", consent);
        click(find(consent, "Continue"));
        // The tap stores the acceptance before the login screen opens.
        assertTrue(SharedPrefs.getBoolean("is_consent_shown", false));
        LoginActivity login = follow(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.bShowLogin));

        // the accepted consent is not asked again
        startApp();
        // On the second start the stored acceptance skips the dialog and the splash goes straight
        // to login.
        idle(3000);
        assertNull(shownDialog());
        follow(LoginActivity.class);
    }

    @Test
    public void schoolUserReachesTheSchoolGrid() {
        Dashboard home = login(SCHOOL, Dashboard.class);
        assertEquals(Arrays.asList("College", "Staff", "Sanctioned Posts", "Verification"),
                cells((GridView) home.findViewById(R.id.home_grid)));
    }

    @Test
    public void markazUserReachesTheAeoGrid() {
        Dashboard home = login(MARKAZ, Dashboard.class);
        assertEquals(Arrays.asList("Results", "Teachers", "Complaints"), cells((GridView) home.findViewById(R.id.home_grid)));
    }

    @Test
    public void teacherReachesTheTeachersDashboard() {
        TeachersDashboardActivity home = login(TEACHER, TeachersDashboardActivity.class);
        assertEquals(Arrays.asList("Profile", "Transfers", "Principal Posts"),
                cells((GridView) home.findViewById(R.id.teacher_grid)));
    }

    @Test
    public void aLoggedInUserStartsAtHomeUntilLoggedOut() {
        login(TEACHER, TeachersDashboardActivity.class);
        // A stored login skips the login screen: the next start lands on the teacher's home.
        startApp();
        idle(3000);
        follow(TeachersDashboardActivity.class);

        // After logout the same start path ends at the login screen again.
        AppUtils.logoutUser(app);
        startApp();
        idle(3000);
        follow(LoginActivity.class);
    }
}
