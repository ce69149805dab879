/*
 * Drives the complaints module end to end under Robolectric: a login reaches the roles list, a
 * role opens the module's splash screen and then its complaints list, and the tests act as a user
 * would by clicking rows, ticking statuses in the filter dialog and tapping send buttons. Each
 * test checks both the screens and the Sugar ORM tables. The status tests also ask the server over
 * HTTP what it now holds for a complaint. Several helpers poll until no dialog is shown, because a
 * fetch holds a progress dialog until its reply arrives.
 */
package pk.gov.valletia.cis.complaints;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.orm.SugarRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.store.PreferenceStore;
import app.util.AppContext;
import pk.gov.valletia.cis.AppTestCase;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.GridItem;
import pk.gov.valletia.cis.schooleducationresolver.ComplaintsListActivity;
import pk.gov.valletia.cis.schooleducationresolver.RolesListActivity;
import pk.gov.valletia.cis.schooleducationresolver.SplashScreen;
import pk.gov.valletia.cis.schooleducationresolver.UnsentListActivity;
import pk.gov.valletia.cis.schooleducationresolver.databseModels.ClassComplaintUnsent;
import pk.gov.valletia.cis.schooleducationresolver.databseModels.Complaints;
import pk.gov.valletia.cis.schooleducationresolver.databseModels.PersonInfo;
import pk.gov.valletia.cis.schooleducationresolver.databseModels.Status;
import pk.gov.valletia.cis.views.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The complaints module (schooleducationresolver, Sugar ORM): the officer's roles, a role's
 * complaints filtered by status and paged, the unsent status changes, the module's own splash screen.
 * The seeded district officer (ceo.attock) has two roles: 21 with eight complaints, 22 with two.
 */
@Config(qualifiers = "w411dp-h1600dp") // a tall screen: every row of the lists is laid out
public class ComplaintsTest extends AppTestCase {

    /**
     * The role titles exactly as the roles list shows them; clickRow finds a row by this text, so
     * these must match the displayed titles.
     */
    private static final String ROLE_1 = "District Complaints Officer";
    private static final String ROLE_2 = "District Monitoring Officer";

    /**
     * Runs before every test and sets the private static field to null through reflection.
     * setAccessible is needed because the field is not public, and passing a null target to set is
     * how a static field is written.
     */
    @Before
    public void forgetTheModuleState() throws Exception {
        // the module's shared state is a static singleton that outlives Robolectric's application
        java.lang.reflect.Field instance = AppContext.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Job 1: the officer's roles come from the login; each role opens its own complaints. */
    @Test
    public void rolesOpenTheirComplaints() {
        // Each role is listed with its title and a login name, and the count of two stored
        // PersonInfo rows matches the two roles listed.
        RolesListActivity roles = openRoles();
        assertTrue(texts(roles).containsAll(Arrays.asList(ROLE_1, "ceo.attock", ROLE_2, "ceo.attock.dmo")));
        assertEquals(2, SugarRecord.count(PersonInfo.class));

        // the first role after the login goes through the module's sync (statuses), then to the list
        clickRow(roles, ROLE_1);
        // Only this first role passes through the splash screen; the second role further down goes
        // straight to its list.
        follow(SplashScreen.class);
        ComplaintsListActivity first = follow(ComplaintsListActivity.class);
        // The picked role's id is kept in the shared preferences, here 21 for the first role.
        assertEquals("21", AppContext.getInstance().preferences.getRoleId());
        selectStatuses(first, "Pending", "In Progress", "Resolved");
        // Role 21 holds eight complaints, but five rows show, because the list loads a first page
        // of five (see the paging test). The tall screen lays out every row, so the child count
        // matches.
        waitForRows(first, 5);
        assertTrue(texts(first).contains("Electricity not available"));

        // The roles activity is still alive behind the list, so clicking its row again opens the
        // second role without another login.
        clickRow(roles, ROLE_2);
        ComplaintsListActivity second = follow(ComplaintsListActivity.class);
        assertEquals("22", AppContext.getInstance().preferences.getRoleId());
        selectStatuses(second, "Pending", "In Progress", "Resolved");
        waitForRows(second, 2);
        assertTrue(texts(second).containsAll(Arrays.asList("4201", "Playground not cleaned", "4202", "Fans not working")));
        // A complaint of role 21 must not appear in role 22's list.
        assertFalse(texts(second).contains("Electricity not available"));
    }

    /** Job 2: statuses filter the role's complaints; load more pages on; a swipe loads them again. */
    @Test
    public void complaintsFilteredPagedAndRefreshed() throws Exception {
        // Reaches role 21's list through the login, the roles list and the splash screen.
        ComplaintsListActivity list = openComplaints(ROLE_1);
        // The filter offers three choices, though four Status rows are stored, so one stored
        // status is not offered.
        assertEquals(Arrays.asList("Pending", "In Progress", "Resolved"), statusChoices(list));
        assertEquals(4, SugarRecord.count(Status.class));

        // Pending plus In Progress match seven of role 21's complaints, listed with the highest
        // number first: 4107 down to 4101.
        selectStatuses(list, "Pending", "In Progress");
        waitForRows(list, 5);
        assertEquals(Arrays.asList("4107", "4106", "4105", "4104", "4103"), complaintNumbers(list));
        // Load more is visible while only the first five of the seven matches are listed.
        View loadMore = list.findViewById(R.id.btn_load_more);
        assertEquals(View.VISIBLE, loadMore.getVisibility());

        // The second page appends the last two, 4102 and 4101; with all seven shown, the button
        // hides.
        click(loadMore);
        waitForRows(list, 7);
        assertEquals(Arrays.asList("4107", "4106", "4105", "4104", "4103", "4102", "4101"), complaintNumbers(list));
        assertEquals(View.GONE, loadMore.getVisibility());
        // The local Complaints table holds what the list has fetched: seven rows after two pages.
        assertEquals(7, SugarRecord.count(Complaints.class));

        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read through reflection and its onRefresh is called directly, as a swipe would.
        java.lang.reflect.Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(list.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        // A refresh starts over from the first page: the table drops back to five rows and load
        // more shows again.
        waitForRows(list, 5);
        assertEquals(5, SugarRecord.count(Complaints.class));
        assertEquals(View.VISIBLE, loadMore.getVisibility());

        // Resolved alone matches one complaint of role 21, 4108. selectStatuses also unticks the
        // two statuses picked before.
        selectStatuses(list, "Resolved");
        waitForRows(list, 1);
        assertEquals(Arrays.asList("4108"), complaintNumbers(list));
        assertTrue(texts(list).containsAll(Arrays.asList("Electricity not available", "Resolved")));
    }

    /** Job 3: the unsent status changes are listed; each one sent is removed; the server keeps it. */
    @Test
    public void unsentStatusChangesAreSent() throws Exception {
        // Only the login is needed, because the unsent list is started by intent rather than
        // reached through the grid.
        login(DISTRICT, Dashboard.class);
        // Two changes are saved straight into the ClassComplaintUnsent table before the screen
        // opens, so the screen lists them on start.
        unsent("4101", 3, "Resolved", "Teacher is back in class");
        unsent("4103", 2, "In Progress", "Water cooler ordered");

        UnsentListActivity screen = start(UnsentListActivity.class, new Intent(app, UnsentListActivity.class));
        assertTrue(texts(screen).containsAll(Arrays.asList("4101", "Resolved", "4103", "Water cooler ordered")));
        // Tapping a row's send button posts that one change. The reply dialog is found by one text
        // and then checked for the other.
        send(screen, "4101");
        Dialog done = waitForDialog("Complaint Status Submitted.");
        assertTrue(texts(done).contains("Complaint status updated"));
        // Sending 4101 removes only its stored row, leaving the one for 4103.
        assertEquals(1, SugarRecord.count(ClassComplaintUnsent.class));
        assertEquals("Resolved", serverComplaint("21", "4101").getString("status"));
        // Confirming the success dialog closes the whole screen, so the second send needs a new
        // screen.
        click(find(done, "OK"));
        assertTrue(screen.isFinishing());

        UnsentListActivity again = start(UnsentListActivity.class, new Intent(app, UnsentListActivity.class));
        // A fresh screen lists only what is still stored, so 4101 is gone.
        assertFalse(texts(again).contains("4101"));
        send(again, "4103");
        waitForDialog("Complaint Status Submitted.");
        assertEquals(0, SugarRecord.count(ClassComplaintUnsent.class));
        assertEquals("In Progress", serverComplaint("21", "4103").getString("status"));
    }

    /** Job 4: the module's splash screen uploads the unsent changes, syncs the user, opens the complaints. */
    @Test
    public void splashUploadsUnsentThenSyncs() throws Exception {
        // Each role gets one unsent change: 4104 belongs to role 21 and 4201 to role 22.
        login(DISTRICT, Dashboard.class);
        unsent("4104", 3, "Resolved", "Toilets repaired");
        unsent("4201", 2, "In Progress", "Cleaning staff informed");
        new PreferenceStore(app).setRoleId("22"); // the role picked before, as the module keeps it

        // The splash uploads both changes, reloads the statuses and opens the list for the stored
        // role, 22.
        start(SplashScreen.class, new Intent(app, SplashScreen.class));
        ComplaintsListActivity list = follow(ComplaintsListActivity.class);
        assertEquals(0, SugarRecord.count(ClassComplaintUnsent.class));
        assertEquals("Resolved", serverComplaint("21", "4104").getString("status"));
        assertEquals("In Progress", serverComplaint("22", "4201").getString("status"));
        assertEquals(4, SugarRecord.count(Status.class));
        assertTrue(AppContext.getInstance().preferences.isLoggedIn());
        // 4201 now shows under In Progress, the status just uploaded for it.
        selectStatuses(list, "In Progress");
        waitForRows(list, 1);
        assertTrue(texts(list).containsAll(Arrays.asList("4201", "Playground not cleaned")));
    }

    /** A change the server refuses stays stored: the list keeps it, and the splash stops uploading at it. */
    @Test
    public void refusedStatusChangesStayStored() throws Exception {
        login(DISTRICT, Dashboard.class);
        // 9999 is a number the server has no complaint for, and it is stored before 4105. After
        // the splash, both stay stored and 4105 keeps its server status, In Progress.
        unsent("9999", 3, "Resolved", "No such complaint");
        unsent("4105", 3, "Resolved", "Books handed out");

        UnsentListActivity screen = start(UnsentListActivity.class, new Intent(app, UnsentListActivity.class));
        // The refusal comes back as an error dialog, and confirming it leaves the screen open with
        // both changes still stored.
        send(screen, "9999");
        Dialog error = waitForDialog("No complaint found with this number");
        assertTrue(texts(error).contains("ERROR"));
        click(find(error, "OK"));
        assertFalse(screen.isFinishing());
        assertEquals(2, SugarRecord.count(ClassComplaintUnsent.class));

        start(SplashScreen.class, new Intent(app, SplashScreen.class));
        follow(ComplaintsListActivity.class);
        assertEquals(2, SugarRecord.count(ClassComplaintUnsent.class));
        assertEquals("In Progress", serverComplaint("21", "4105").getString("status"));
    }

    /** Picking no status asks for one and loads nothing. */
    @Test
    public void complaintsNeedAStatus() {
        ComplaintsListActivity list = openComplaints(ROLE_1);
        // Passing no names unticks every choice before confirming.
        selectStatuses(list);
        waitForDialog("Please select atleast one status to get complaints");
        // The warning replaces the fetch, so no rows are laid out and no complaints are stored.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildCount());
        assertEquals(0, SugarRecord.count(Complaints.class));
    }

    // ---- helpers

    /** From the app's start: the district officer's login, then the grid's Complaints cell. */
    private RolesListActivity openRoles() {
        // Clicks the cell titled Complaints by its adapter position. getChildAt uses the same
        // index, which holds only while the grid shows its first cell at child 0.
        Dashboard home = login(DISTRICT, Dashboard.class);
        GridView grid = home.findViewById(R.id.home_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((GridItem) grid.getAdapter().getItem(i)).getTitle().equals("Complaints")) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        RolesListActivity roles = follow(RolesListActivity.class);
        // The second role appearing is taken as the sign that the roles list has filled.
        waitFor("the roles", () -> texts(roles).contains(ROLE_2));
        return roles;
    }

    private ComplaintsListActivity openComplaints(String role) {
        RolesListActivity roles = openRoles();
        clickRow(roles, role);
        // Every role opened through this helper passes through the splash screen before its list.
        follow(SplashScreen.class);
        return follow(ComplaintsListActivity.class);
    }

    /**
     * Climbs from the view showing the text to the ancestor whose parent is the RecyclerView, so
     * the click goes to the whole row rather than the text inside it.
     */
    private static void clickRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Opens the status filter, checks the named statuses (and only those) and confirms. */
    private static void selectStatuses(Activity list, String... statuses) {
        // the "Updating complaints..." dialog of a fetch holds the screen until its reply
        waitFor("the fetch to end", () -> shownDialog() == null);
        click(list.findViewById(R.id.mySpinner));
        AlertDialog dialog = (AlertDialog) shownDialog();
        ListView choices = dialog.getListView();
        // A choice is clicked only when its checked state differs from whether it is named. A
        // named but unchecked choice gets checked, and a checked but unnamed one gets unchecked,
        // so earlier picks are cleared.
        for (int i = 0; i < choices.getCount(); i++) {
            if (Arrays.asList(statuses).contains(String.valueOf(choices.getItemAtPosition(i))) != choices.isItemChecked(i)) {
                choices.performItemClick(choices.getChildAt(i), i, i);
            }
        }
        // The positive button applies the picks; with none ticked, the module shows a warning
        // instead of fetching.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Reads the filter's choices in order, then dismisses the dialog without confirming so that no
     * fetch starts. idle(0) lets the dismissal run.
     */
    private static List<String> statusChoices(Activity list) {
        click(list.findViewById(R.id.mySpinner));
        AlertDialog dialog = (AlertDialog) shownDialog();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            names.add(String.valueOf(dialog.getListView().getItemAtPosition(i)));
        }
        dialog.dismiss();
        idle(0);
        return names;
    }

    private static void waitForRows(Activity list, int rows) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // Passes only when no dialog is up and both the adapter count and the laid-out child count
        // equal rows. The first shows the data arrived and the second that the rows are drawn;
        // idle(50) lets the main looper run between checks.
        waitFor(rows + " complaints", () -> {
            idle(50);
            return shownDialog() == null && recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == rows
                    && recycler.getChildCount() == rows;
        });
    }

    /**
     * Reads the complaint number of each laid-out row in display order, which relies on every row
     * being on screen.
     */
    private static List<String> complaintNumbers(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            numbers.add(((android.widget.TextView) recycler.getChildAt(i).findViewById(R.id.tv_complaint_number)).getText().toString());
        }
        return numbers;
    }

    /** A status change kept on the device, as the module stores it until it is sent. */
    private static void unsent(String complaintId, int statusId, String status, String remarks) {
        // Saved through Sugar ORM, so the row lands in the same table the module reads.
        ClassComplaintUnsent change = new ClassComplaintUnsent();
        change.complaintId = complaintId;
        change.statusId = statusId;
        change.status = status;
        change.remarks = remarks;
        change.save();
    }

    /**
     * Finds the row the same way clickRow does, then taps the send button inside that row instead
     * of the row itself.
     */
    private static void send(Activity screen, String complaintId) {
        View row = find(screen.getWindow().getDecorView(), complaintId);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.btn_send_status));
    }

    /** The complaint as the stand-in server now holds it (asked through its complaints service, page by page). */
    private static JSONObject serverComplaint(String roleId, String complaintId) throws Exception {
        // Pages through the server's complaint list for the role, starting at row 1, until the
        // complaint turns up.
        for (int start = 1; ; ) {
            HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:8099/resolver/complaints/" + roleId).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                // The form body carries the start row and the status ids, with the same status
                // list on every page.
                out.write(("StartRowIndex=" + start + "&Statuses=1,2,3,4").getBytes(StandardCharsets.UTF_8));
            }
            String body;
            try (InputStream in = http.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject data = new JSONObject(body).getJSONObject("data");
            JSONArray complaints = data.getJSONArray("complaints");
            for (int i = 0; i < complaints.length(); i++) {
                if (complaints.getJSONObject(i).getString("complaint_id").equals(complaintId)) {
                    return complaints.getJSONObject(i);
                }
            }
            // Advances the start row by the page just read: from start 1 with a page of five, the
            // next request starts at 6.
            start += complaints.length();
            // Fails when a page comes back empty or start passes total_Rows. For example, with
            // seven rows and pages of five, start goes 1, 6, 8, and the search ends after the
            // second page.
            if (complaints.length() == 0 || start > data.getInt("total_Rows")) {
                throw new AssertionError("complaint " + complaintId + " not on the server");
            }
        }
    }
}
