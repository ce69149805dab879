/*
 * Drives the school user's detail screens end to end under Robolectric. It checks each job's
 * effect in two places: the app's local tables, read through column queries, and the server's
 * rows, read back through post and serverRow. Each test logs in as the school and reaches a screen
 * in one of two ways: by tapping a dashboard grid cell (openCell), or by starting
 * SchoolDetailScreen with a report type's ordinal (openType, openKept). It then fills forms, taps
 * buttons and answers dialogs as a user would. List rows are read by binding them through their
 * adapter. Lost connectivity is simulated by swapping the default ProxySelector. Many assertions
 * depend on the seeded rows of school 1001 and on the ids the server gives new rows, such as 622
 * and 623 for posts.
 */
package pk.gov.valletia.cis.school;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import pk.gov.valletia.cis.sync.SyncTestCase;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.GridItem;
import pk.gov.valletia.cis.views.Dashboard;
import pk.gov.valletia.cis.views.MapActivity;
import pk.gov.valletia.cis.views.school_info.NsbInputActivity;
import pk.gov.valletia.cis.views.school_info.PlantationDetailsActivity;
import pk.gov.valletia.cis.views.school_info.TreePlantationActivity;
import pk.gov.valletia.cis.views.school_info.NsbSummaryActivity;
import pk.gov.valletia.cis.views.school_info.RegisterTabletActivity;
import pk.gov.valletia.cis.views.school_info.SchoolDetailScreen;
import pk.gov.valletia.cis.views.students.EnrollmentTargetsActivity;
import pk.gov.valletia.cis.views.support_staff.AddSanctionedPostActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * School details screens: each job from the school user's dashboard (the grid's "College",
 * "Sanctioned Posts" and "Verification" cells) or, for the types no menu reaches, from
 * SchoolDetailScreen started with that type as the host would. The device is a tablet (the app
 * registers only tablets of at least 600 x 1024).
 */
@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
public class SchoolDetailsTest extends SyncTestCase {

    // ---- helpers

    /** Logs in as the school and opens the dashboard cell with this title. */
    private SchoolDetailScreen openCell(String title) {
        // The login must finish on the Dashboard before the grid can be searched, so the grid id
        // is looked up on that returned activity.
        Dashboard home = login(SCHOOL, Dashboard.class);
        GridView grid = home.findViewById(R.id.home_grid);
        // Cells are matched by their GridItem title rather than by a fixed position, so the test
        // still finds the cell if the dashboard reorders or hides other cells.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((GridItem) grid.getAdapter().getItem(i)).getTitle().equals(title)) {
                // performItemClick gets the child view at the same index as the adapter position,
                // and passes that index as the item id too, so the grid's listener sees the same
                // values a tap would give.
                grid.performItemClick(grid.getChildAt(i), i, i);
                // The cell's click starts SchoolDetailScreen, and the method returns that started
                // screen for the test to drive.
                return follow(SchoolDetailScreen.class);
            }
        }
        // Reached only when no adapter item has exactly this title. For example, a role whose
        // dashboard lacks the cell fails here with the missing title in the message.
        throw new AssertionError("no cell " + title);
    }

    /**
     * Sets the text directly, with no key events, so any watcher on the field still fires. An id
     * that is not an EditText fails with a ClassCastException at the cast.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks the location on MapActivity as the user would, the device's GPS giving this fix. */
    private void pickLocation(SchoolDetailScreen screen, double latitude, double longitude) {
        // Tapping the map icon starts MapActivity for a result. The request intent is read before
        // follow takes the activity, so that intent can be matched to the result at the end.
        click(screen.findViewById(R.id.map_icon));
        // peekNextStartedActivity leaves the intent queued for follow. receiveResult later needs
        // this exact intent to find the request code the screen used.
        Intent request = Shadows.shadowOf(app).peekNextStartedActivity();
        MapActivity map = follow(MapActivity.class);
        // The fix is given the GPS provider name and the current time so it looks like a live
        // reading from the device's GPS.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the location listeners MapActivity registered. The
        // idle that follows lets MapActivity update its text.
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle(0);
        // Checks only the prefix built from the double's own text. For example, 33.7715 gives
        // "Current Location: 33.7715", so any longitude that follows still passes. On failure, the
        // message shows all texts on the map.
        assertTrue(texts(map).toString(), texts(map).get(0).startsWith("Current Location: " + latitude));
        // Tapping done must set the result and finish MapActivity. The next assertion checks the
        // finish.
        click(map.findViewById(R.id.btn_location_selection_done));
        assertTrue(map.isFinishing());
        // Robolectric does not pass results between activities by itself. This call feeds
        // MapActivity's result intent, with RESULT_OK, to the screen's onActivityResult under the
        // captured request.
        Shadows.shadowOf(screen).receiveResult(request, Activity.RESULT_OK, Shadows.shadowOf(map).getResultIntent());
        idle(0);
    }

    /** Logs in as the school and starts SchoolDetailScreen with this type, as the host would. */
    private SchoolDetailScreen openType(Constants.ReportType type) {
        // The login is still needed, for the school's session, even though the dashboard is then
        // bypassed and the screen is started as the host would start it.
        login(SCHOOL, Dashboard.class);
        Intent intent = new Intent(app, SchoolDetailScreen.class);
        // The screen receives the enum's ordinal, not its name. Reordering ReportType therefore
        // changes the number on both sides together, as long as the screen also reads it by
        // ordinal.
        intent.putExtra(Constants.EXTRA_REPORT_TYPE, type.ordinal());
        return start(SchoolDetailScreen.class, intent);
    }

    private static JSONObject schoolInfoOnServer() throws Exception {
        // Reads the school's row from the server's reply, under data and then school_info. A reply
        // without either key throws a JSONException instead of returning null.
        return post("school_info", "schools_id", "1001").getJSONObject("data").getJSONObject("school_info");
    }

    // ---- 1. school info

    @Test
    public void schoolInfoIsSubmittedWithItsMapLocation() throws Exception {
        // The "College" cell opens the school info form, which the other college tests also use as
        // the starting screen.
        SchoolDetailScreen screen = openCell("College");
        pickLocation(screen, 33.7715, 72.3609);
        // The picked fix fills the location field as latitude, a comma and a space, then
        // longitude, in the same decimal form that was simulated.
        assertEquals("33.7715, 72.3609", ((EditText) screen.findViewById(R.id.location)).getText().toString());
        type(screen, R.id.contact_no, "0572611111");
        type(screen, R.id.email, "ghs1.attock@school.org");
        type(screen, R.id.address, "Kutchery Road, Attock City");
        click(screen.findViewById(R.id.btn_submit));
        waitForDialog("School details have been saved");

        // A one-element list means exactly one local School_Info row for school 1001. A second
        // insert would show two phone numbers here.
        assertEquals("[0572611111]", column("SELECT * FROM School_Info WHERE school_idFk = '1001'", "s_phone_no").toString());
        // The same phone must also reach the server, so the submit is checked on both sides.
        JSONObject onServer = schoolInfoOnServer();
        assertEquals("0572611111", onServer.getString("s_phone_no"));
        assertEquals("ghs1.attock@school.org", onServer.getString("s_email"));

        // a second edit: the location saved from the first reply stands, no map needed
        click(find(shownDialog(), "Proceed"));
        // The location is not picked again. The submit still succeeds because the form keeps the
        // location saved from the first reply.
        type(screen, R.id.contact_no, "0572622222");
        click(screen.findViewById(R.id.btn_submit));
        waitForDialog("School details have been saved");
        assertEquals("0572622222", schoolInfoOnServer().getString("s_phone_no"));
        // Still one local row after the second submit: the edit updates the school's row instead
        // of adding one.
        assertEquals("[0572622222]", column("SELECT * FROM School_Info WHERE school_idFk = '1001'", "s_phone_no").toString());
    }

    /**
     * Each refused email must set the field error and stop the submit. A valid email with no
     * location must also be held back.
     */
    @Test
    public void schoolInfoRefusesABadEmailAndAMissingLocation() throws Exception {
        SchoolDetailScreen screen = openCell("College");
        EditText email = screen.findViewById(R.id.email);
        for (String bad : new String[] {"ghs1.attock@", "user@example.com", "principal@test.org"}) {
            email.setText(bad);
            // Clearing the error before each click makes the asserted error come from this click,
            // not from the one before it.
            email.setError(null);
            click(screen.findViewById(R.id.btn_submit));
            // The bad value is the assertion's message, so a failure names the email that slipped
            // through.
            assertEquals(bad, "Please enter valid email address", String.valueOf(email.getError()));
        }
        email.setText("ghs1.attock@school.org");
        // With a valid email but no location picked, the submit must still store nothing.
        click(screen.findViewById(R.id.btn_submit));
        assertEquals("", ((EditText) screen.findViewById(R.id.location)).getText().toString());
        // The server's email stays the empty string it started with.
        assertEquals("", schoolInfoOnServer().getString("s_email"));
        // No local School_Info row exists at all, so nothing was written locally either.
        assertTrue(column("SELECT * FROM School_Info", "s_email").isEmpty());
    }

    @Test
    public void backAsksBeforeAnEditedPhoneIsDropped() throws Exception {
        SchoolDetailScreen screen = openCell("College");
        EditText phone = screen.findViewById(R.id.contact_no);
        // Keeps the loaded phone so it can be put back later to show that an unchanged form leaves
        // without a prompt.
        String loaded = phone.getText().toString();
        phone.setText("0572699999");
        screen.onBackPressed();
        // Answering "No stay" to the discard prompt keeps the screen open with the edit in place.
        click(find(waitForDialog("The changes made will not be saved"), "No stay"));
        assertFalse(screen.isFinishing());

        // nothing edited: no prompt
        phone.setText(loaded);
        // With the phone back to its loaded value, Back finishes at once. The test shows that the
        // form is judged changed by its values, not by whether it was touched.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * The device loses its route to the server: every connection is refused (the app's requests end in
     * NoConnectionError) until the returned handle is closed.
     */
    public static AutoCloseable serverUnreachable() {
        // Saves the current default so the returned handle can restore it.
        java.net.ProxySelector normal = java.net.ProxySelector.getDefault();
        // Only connections that consult the default ProxySelector, such as those opened through
        // URL and HttpURLConnection, go to the dead proxy. A client with its own proxy setting is
        // not affected.
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override
            public List<java.net.Proxy> select(java.net.URI uri) {
                // Every URI, whatever its host, goes through an HTTP proxy at loopback port 1.
                // With nothing accepting there, each connection is refused.
                return java.util.Collections.singletonList(new java.net.Proxy(java.net.Proxy.Type.HTTP,
                        new java.net.InetSocketAddress("127.0.0.1", 1)));
            }

            // The failure is left unrecorded, and there is no fallback selector, so each request
            // fails instead of retrying directly.
            @Override
            public void connectFailed(java.net.URI uri, java.net.SocketAddress address, java.io.IOException e) {
            }
        });
        // Closing restores the saved default. In try-with-resources it runs even when an assertion
        // inside the block throws, so later tests get the network back.
        return () -> java.net.ProxySelector.setDefault(normal);
    }

    @Test
    public void schoolInfoIsQueuedOfflineAndSentOnTheNextSync() throws Exception {
        SchoolDetailScreen screen = openCell("College");
        // The sync the login started runs to completion now, while the server can still be
        // reached.
        runStartedSync();
        pickLocation(screen, 33.7715, 72.3609);
        type(screen, R.id.contact_no, "0572633333");
        type(screen, R.id.email, "office@ghs1attock.edu.pk");
        // Only the submit happens while the proxy blocks connections. The queue check and the
        // later sync run with the network restored.
        try (AutoCloseable offline = serverUnreachable()) {
            click(screen.findViewById(R.id.btn_submit));
            // This message differs from the online "have been saved", so the assertion also checks
            // that the offline branch was taken.
            waitForDialog("School details saved");
        }
        // The offline submit is queued as exactly one OfflineActivity of type school_info.
        assertEquals("[school_info]", column("SELECT * FROM OfflineActivity", "activity_type").toString());
        assertEquals("[0572633333]", column("SELECT * FROM School_Info WHERE school_idFk = '1001'", "s_phone_no").toString());
        // The server still holds the school's seeded phone, which shows that nothing was sent
        // while offline.
        assertEquals("0572612345", schoolInfoOnServer().getString("s_phone_no"));

        // back online, the user's sync sends the queued details
        confirm();
        // The screen's sync menu item starts a sync by hand. The confirm calls around it answer
        // the dialog left open and the sync's own prompt.
        Shadows.shadowOf(screen).clickMenuItem(R.id.action_sync);
        confirm();
        runStartedSync();
        assertEquals("0572633333", schoolInfoOnServer().getString("s_phone_no"));
        assertEquals("office@ghs1attock.edu.pk", schoolInfoOnServer().getString("s_email"));
        // The queue is empty again once the sync has sent the stored details, so they are sent
        // only once.
        assertTrue(column("SELECT * FROM OfflineActivity", "activity_type").isEmpty());
    }

    // ---- 2. school verification submit

    @Test
    public void verificationSubmitsTheSchoolOnce() throws Exception {
        // The "Verification" cell opens the submit-for-verification job. Its first submit marks
        // the school on the server, and a repeat is refused.
        SchoolDetailScreen screen = openCell("Verification");
        click(screen.findViewById(R.id.btn_submit));
        waitForDialog("Govt. High School No. 1 Attock has been submitted for verification");
        // The server's schools row for 1001 now has s_submitted set to "1".
        assertEquals("1", serverRow("schools", "s_id", "1001").getString("s_submitted"));

        // After dismissing the success dialog, a second submit must show the already-submitted
        // message instead of sending again.
        click(find(shownDialog(), "OK"));
        click(screen.findViewById(R.id.btn_submit));
        waitForDialog("has already been submitted for verification");
    }

    /** The stand-in's row of a seeded table with this id. */
    static JSONObject serverRow(String table, String idField, String id) throws Exception {
        // Uses school 1001, the seeded school, for tables whose rows are fetched per school.
        return serverRow(table, "1001", idField, id);
    }

    /** The stand-in's row with this id among the rows a path answers for a school. */
    static JSONObject serverRow(String table, String schoolId, String idField, String id) throws Exception {
        // The table name is used as the request path, and the school id is sent as schools_id.
        JSONObject reply = post(table, "schools_id", schoolId);
        Object data = reply.get("data");
        // Replies vary by path. data may be an array itself, or an object holding a posts array;
        // otherwise the top-level account_data array is used. Anything else becomes an empty
        // array, so the lookup returns null.
        org.json.JSONArray rows = data instanceof org.json.JSONArray ? (org.json.JSONArray) data
                : data instanceof JSONObject ? ((JSONObject) data).getJSONArray("posts")
                : reply.has("account_data") ? reply.getJSONArray("account_data") : new org.json.JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            // Ids are compared as text through getString, so a numeric id such as 603 in the reply
            // matches "603". A row without this field throws a JSONException.
            if (rows.getJSONObject(i).getString(idField).equals(id)) {
                return rows.getJSONObject(i);
            }
        }
        // Null means no row had the id. Tests use this to check that a row was removed on the
        // server.
        return null;
    }

    // ---- 3. sanctioned posts

    // ---- lists: the generated layouts stack many views, so a list's rows are read and tapped as its
    // adapter binds them (the same holders and click listeners the screen uses)

    static List<RecyclerView> recyclers(View root) {
        // Collects in preorder, depth first: a RecyclerView comes before any RecyclerView nested
        // inside it.
        List<RecyclerView> found = new ArrayList<>();
        if (root instanceof RecyclerView) {
            found.add((RecyclerView) root);
        }
        // A RecyclerView is itself a ViewGroup, so its laid-out children are searched as well.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(recyclers(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** The list a screen shows: its shown RecyclerView that has an adapter, or null. */
    static RecyclerView list(View root) {
        // Takes the first in preorder that has an adapter and isShown. isShown needs every
        // ancestor visible, so a hidden tab's list is skipped and the same lookup follows the tab
        // the user selected.
        for (RecyclerView rv : recyclers(root)) {
            if (rv.getAdapter() != null && rv.isShown()) {
                return rv;
            }
        }
        return null;
    }

    /** The row view of a list as its adapter binds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        // Raw Adapter and ViewHolder types let any adapter be used here, which is why unchecked
        // warnings are suppressed.
        RecyclerView.Adapter adapter = list.getAdapter();
        // Makes a fresh holder of the position's view type, not attached to the list. It therefore
        // exists even for positions scrolled out of view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        // Binding sets the row's texts and the click listeners the adapter attaches. Clicking
        // views of this holder runs the same code as a tap on the screen. The position must be
        // below getItemCount.
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts of each row of a list, as bound. */
    static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> texts = new ArrayList<>();
            // Each text of the bound row is trimmed. For example, a teacher row reads as [1., EST
            // (Mathematics), 1, 1].
            for (String text : texts(row(list, i))) {
                texts.add(text.trim());
            }
            rows.add(texts);
        }
        return rows;
    }

    /** Waits for the screen's list to hold this many rows and returns it. */
    static RecyclerView waitForRows(Activity activity, int count) {
        // A one-element array lets the lambda hand back the list it found, because a lambda cannot
        // assign a local variable.
        RecyclerView[] found = new RecyclerView[1];
        // The list is looked up again on each check, since the screen may replace or show another
        // list while it loads. The count must equal the expected count exactly, so a longer list
        // keeps waiting.
        waitFor(count + " rows", () -> (found[0] = list(activity.getWindow().getDecorView())) != null
                && found[0].getAdapter().getItemCount() == count);
        return found[0];
    }

    /** Waits for a view with this id to show on the screen. */
    @SuppressWarnings("unchecked")
    static <T extends View> T waitForView(Activity activity, int id) {
        // Requires the view both to exist and to be shown. The unchecked cast to T fails only
        // where the caller assigns the result to a wrong type.
        waitFor("view " + id, () -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return (T) activity.findViewById(id);
    }

    /** Selects the spinner item whose text is this one. */
    static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Matches the trimmed toString of each item. The first equal item wins, so duplicate
            // texts always select the earlier one.
            if (spinner.getAdapter().getItem(i).toString().trim().equals(text)) {
                spinner.setSelection(i);
                // Idling runs the selection listener the spinner posts. For example, this fills
                // the grade spinner after a designation is chosen.
                idle(0);
                return;
            }
        }
        // The failure message lists every item, in trimmed form, as items reports them.
        throw new AssertionError(text + " not in " + items(spinner));
    }

    static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Keeps adapter order and includes hint entries such as "Select Designation", which
            // tests compare as part of the list.
            items.add(spinner.getAdapter().getItem(i).toString().trim());
        }
        return items;
    }

    // ---- 3. sanctioned posts

    /** Logs in, lets the sync fill the local tables (designations, grades, posts) and opens the posts. */
    private SchoolDetailScreen openPosts() {
        SchoolDetailScreen screen = openCell("Sanctioned Posts");
        // The sync fills the local designation, grade and post tables that the list and the add
        // form read, so it must finish before rows are counted.
        runStartedSync();
        return screen;
    }

    /**
     * The teachers tab lists two posts and the non-teachers tab one. An unfilled post is deleted,
     * and a teacher post's count is updated, on both sides.
     */
    @Test
    public void sanctionedPostsAreListedByTabEditedAndDeleted() throws Exception {
        SchoolDetailScreen screen = openPosts();
        RecyclerView teachers = waitForRows(screen, 2);
        // Each row reads as index, designation with subject, then two counts, in the order the
        // adapter binds them.
        assertEquals("[[1., EST (Mathematics), 1, 1], [2., SST (English), 2, 1]]", rows(teachers).toString());
        // Switching to the non-teachers radio shows that tab's list. The shown-list lookup then
        // finds it instead of the teachers list.
        click(screen.findViewById(R.id.radio_non_teachers));
        RecyclerView others = waitForRows(screen, 1);
        assertEquals("Naib Qasid", rows(others).get(0).get(1));

        // a post that no one fills is deleted
        click(row(others, 0));
        // The delete button sits in the edit dialog that tapping the row opened.
        click(shownDialog().findViewById(R.id.button_delete));
        waitForDialog("Sanctioned post has been deleted");
        // On the server, the deleted post 603 stays with ssp_status "0", while the local
        // SanctionedPosts row is removed.
        assertEquals("0", serverRow("sanctioned_posts", "ssp_id", "603").getString("ssp_status"));
        assertTrue(column("SELECT * FROM SanctionedPosts WHERE ssp_id = '603'", "ssp_id").isEmpty());

        // a teacher post's count is edited
        click(screen.findViewById(R.id.radio_teachers));
        teachers = waitForRows(screen, 2);
        // Row 1 of the teachers list is post 601, the one whose count changes from 2 to 3 below.
        click(row(teachers, 1));
        Dialog edit = shownDialog();
        ((EditText) edit.findViewById(R.id.edt_post_count)).setText("3");
        click(edit.findViewById(R.id.button_update));
        waitForDialog("Sanctioned post has been updated");
        // The new count reaches both the server's ssp_count and the local row.
        assertEquals("3", serverRow("sanctioned_posts", "ssp_id", "601").getString("ssp_count"));
        assertEquals("[3]", column("SELECT * FROM SanctionedPosts WHERE ssp_id = '601'", "ssp_count").toString());
    }

    /**
     * Two teacher posts are added, and each grade list depends on the designation chosen. The
     * server refuses one further combination as a post that already exists.
     */
    @Test
    public void sanctionedPostsAreAddedWithAGradeInTheDesignationsRange() throws Exception {
        SchoolDetailScreen screen = openPosts();
        waitForRows(screen, 2);
        String[][] posts = {{"SST", "Mathematics", "17"}, {"EST", "Mathematics", "14"}};
        for (String[] post : posts) {
            click(screen.findViewById(R.id.button_add_post));
            AddSanctionedPostActivity add = follow(AddSanctionedPostActivity.class);
            Spinner type = add.findViewById(R.id.type_spinner);
            // Opened from the teachers tab, the add form's type is fixed to Teachers and the type
            // spinner is disabled.
            assertEquals("Teachers", type.getSelectedItem());
            assertFalse(type.isEnabled());
            // Only the teaching designations synced for this type are offered, after the hint
            // entry.
            assertEquals("[Select Designation, EST, SST]", items(add.findViewById(R.id.designation_spinner)).toString());
            select(add.findViewById(R.id.designation_spinner), post[0]);
            // The grade list depends on the designation chosen: SST offers 16 and 17, EST offers
            // 14 and 15. Each post's grade is picked from that range.
            assertEquals(post[0].equals("SST") ? "[Select Grade, 16, 17]" : "[Select Grade, 14, 15]",
                    items(add.findViewById(R.id.grade_spinner)).toString());
            // The subject is chosen before the grade, after the designation has already filled the
            // grade list.
            select(add.findViewById(R.id.subject_spinner), post[1]);
            select(add.findViewById(R.id.grade_spinner), post[2]);
            type(add, R.id.post_count, "2");
            click(add.findViewById(R.id.submit_button));
            click(find(shownDialog(), "Confirm"));
            waitForDialog("Creating sanctioned post Teachers post");
            click(find(shownDialog(), "OK"));
            // Pressing OK on the creation message closes the add form, which returns to the posts
            // screen for the next post.
            assertTrue(add.isFinishing());
        }
        List<String> added = new ArrayList<>();
        // The server gives the two new posts ids 622 and 623, in the order they were created.
        for (String id : new String[] {"622", "623"}) {
            JSONObject row = serverRow("sanctioned_posts", "ssp_id", id);
            added.add(row.getString("designation") + "/" + row.getString("subject") + "/" + row.getString("grade") + "/" + row.getString("ssp_count"));
        }
        assertEquals("[SST/Mathematics/17/2, EST/Mathematics/14/2]", added.toString());
        // The new posts reach the local table only through the next sync.
        runStartedSync();
        // Sorted by id descending, 623 (EST) comes before 622 (SST), which shows both arrived
        // locally with the right designations.
        assertEquals("[EST, SST]", column("SELECT * FROM SanctionedPosts WHERE ssp_id IN ('622', '623') ORDER BY ssp_id DESC", "designation").toString());

        // the same designation, subject and grade twice: the server refuses the second
        click(screen.findViewById(R.id.button_add_post));
        // EST, Mathematics and grade 15 is the combination the server refuses below as an existing
        // post.
        AddSanctionedPostActivity again = follow(AddSanctionedPostActivity.class);
        select(again.findViewById(R.id.designation_spinner), "EST");
        select(again.findViewById(R.id.subject_spinner), "Mathematics");
        select(again.findViewById(R.id.grade_spinner), "15");
        type(again, R.id.post_count, "1");
        click(again.findViewById(R.id.submit_button));
        click(find(shownDialog(), "Confirm"));
        waitForDialog("This sanctioned post already exists");
    }

    /**
     * Opened from the non-teachers tab, the form picks Non-Teachers for itself and offers the
     * non-teaching designations that the sync brought down.
     */
    @Test
    public void aNonTeachingPostIsAddedWithASyncedDesignation() throws Exception {
        SchoolDetailScreen screen = openPosts();
        waitForRows(screen, 2);
        click(screen.findViewById(R.id.radio_non_teachers));
        waitForRows(screen, 1);
        click(screen.findViewById(R.id.button_add_post));
        AddSanctionedPostActivity add = follow(AddSanctionedPostActivity.class);
        assertEquals("Non-Teachers", ((Spinner) add.findViewById(R.id.type_spinner)).getSelectedItem());
        // The designations appear sorted after the hint, exactly as the sync stored them.
        assertEquals("[Select Designation, Chowkidar, Junior Clerk, Mali, Naib Qasid]",
                items(add.findViewById(R.id.designation_spinner)).toString());
        select(add.findViewById(R.id.designation_spinner), "Chowkidar");
        type(add, R.id.post_count, "2");
        click(add.findViewById(R.id.submit_button));
        click(find(shownDialog(), "Confirm"));
        waitForDialog("Creating sanctioned post Non-Teachers post");
        // The post gets id 622 because no other post is added in this test.
        JSONObject row = serverRow("sanctioned_posts", "ssp_id", "622");
        // Chowkidar is stored with designation id 1 alongside its text, count 2 and type
        // Non-Teachers.
        assertEquals("Non-Teachers/Chowkidar/1/2", row.getString("ssp_type") + "/" + row.getString("designation")
                + "/" + row.getString("ssp_designation_idFk") + "/" + row.getString("ssp_count"));
    }

    // ---- 4. tablet registration

    @Test
    public void tabletsOfTheSchoolAreVerifiedAndRejected() throws Exception {
        // two other devices of the school ask to be registered
        post("srt_register", "schools_id", "1001", "srt_imei", "1111222233334444", "srt_purchase_date", "01-03-2024",
                "srt_company", "Lenovo", "srt_model", "Tab M10", "srt_screen_size", "1920x1200");
        // The second request, posted later, lists first on the screen below. Its server id is 3,
        // after the first request's 2 and the seeded tablet's 1.
        post("srt_register", "schools_id", "1001", "srt_imei", "5555666677778888", "srt_purchase_date", "15-06-2024",
                "srt_company", "Huawei", "srt_model", "MatePad", "srt_screen_size", "2000x1200");
        SchoolDetailScreen screen = openType(Constants.ReportType.TABLET_REGISTRATION);
        // Three rows: the two pending requests, newest first, then the school's own registered
        // tablet.
        RecyclerView tablets = waitForRows(screen, 3);
        assertEquals("[[1., 37110001, Huawei MatePad, 5555666677778888], [2., 37110001, Lenovo Tab M10, 1111222233334444], "
                + "[3., 37110001, Samsung Galaxy Tab A, 3f6b2c9d8e1a4b70, registered]]",
                rows(tablets).toString());

        // findViewWithTag compares with equals, so the boxed 9999 matches an Integer tag set by
        // the adapter. In row 1 this verifies tablet 2.
        click(row(tablets, 1).findViewWithTag(9999));
        click(find(shownDialog(), "Yes, proceed"));
        waitForDialog("The tablet of 37110001 has been verified");
        click(find(shownDialog(), "OK"));
        // The verified tablet is "Registered" on the server and "registered" in the local Tablets
        // row.
        assertEquals("Registered", serverRow("tablets", "srt_id", "2").getString("srt_status"));
        assertEquals("[registered]", column("SELECT * FROM Tablets WHERE srt_id = '2'", "srt_register").toString());

        // The view tagged 10000 in row 0 rejects tablet 3, the newest request.
        click(row(tablets, 0).findViewWithTag(10000));
        click(find(shownDialog(), "Yes, proceed"));
        waitForDialog("The tablet of 37110001 has been rejected");
        click(find(shownDialog(), "OK"));
        assertEquals("Rejected", serverRow("tablets", "srt_id", "3").getString("srt_status"));
        assertEquals("[rejected]", column("SELECT * FROM Tablets WHERE srt_id = '3'", "srt_register").toString());
        // Read from the same adapter: after the rejection the list holds two rows, so the rejected
        // tablet drops out and the verified one stays.
        assertEquals(2, tablets.getAdapter().getItemCount());
    }

    @Test
    public void aDeviceWithoutRegistrationRequestsIt() throws Exception {
        // Rejecting the seeded tablet 1 leaves this device without a registration. The login then
        // leads to RegisterTabletActivity instead of the dashboard.
        post("update_tablet", "srt_id", "1", "srt_register", "reject");
        // The device reports a camera, one of the checks the registration offer needs, as the
        // requirements test at the end shows.
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        typeLogin(openLogin(), SCHOOL[0], SCHOOL[1]);
        RegisterTabletActivity register = follow(RegisterTabletActivity.class);
        click(find(register.getWindow().getDecorView(), "Request tablet registration"));
        Dialog form = shownDialog();
        click(form.findViewById(R.id.statement_checkbox));
        // Tapping the purchase date field opens a date picker. Its positive button accepts the
        // date it opened with, today's.
        click(form.findViewById(R.id.purchase_data));
        android.app.AlertDialog picker = (android.app.AlertDialog) shownDialog();
        click(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Today is formatted day-month-year, the form the field shows and the server stores.
        String today = new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date());
        assertEquals(today, ((EditText) form.findViewById(R.id.purchase_data)).getText().toString());
        click(form.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        waitForDialog("Your registration request has been submitted for approval");
        // The request is tablet 2 on the server, stored with this device's id and status Pending.
        JSONObject request = serverRow("tablets", "srt_id", "2");
        assertEquals(DEVICE_ID, request.getString("srt_imei"));
        assertEquals("Pending", request.getString("srt_status"));
        assertEquals(today, request.getString("srt_purchase_date"));
        click(find(shownDialog(), "OK"));
        // After the confirmation, the app returns to the login screen.
        follow(pk.gov.valletia.cis.views.LoginActivity.class);
    }

    // ---- 5. council meetings

    /** Picks a date on the platform date dialog the screen shows. */
    static void pickDate(java.util.Calendar date) {
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) shownDialog();
        // Calendar.MONTH counts from 0, as DatePickerDialog does, so the month is passed on
        // unchanged.
        picker.updateDate(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH),
                date.get(java.util.Calendar.DAY_OF_MONTH));
        // The positive button sets the picked date into the form that opened the picker.
        click(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    static String inDays(int days) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.add(java.util.Calendar.DAY_OF_MONTH, days);
        // Formats as year-month-day, the form the meetings list and the server use. For example,
        // inDays(7) is the date a week from today.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
    }

    /** Fills the meeting form (date in days from today) and sends it. */
    private void addMeeting(SchoolDetailScreen screen, int days, boolean enrollment) {
        click(find(screen.getWindow().getDecorView(), "Add meeting"));
        Dialog form = shownDialog();
        click(form.findViewById(R.id.date_text_view));
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.add(java.util.Calendar.DAY_OF_MONTH, days);
        pickDate(date);
        // The school-need topic is always ticked, so every meeting sent here has at least one
        // topic.
        click(form.findViewById(R.id.school_need_check));
        if (enrollment) {
            click(form.findViewById(R.id.enrollment_check));
            // Each of the four enrollment counts is set to 2, within the limit the validation test
            // checks.
            for (int id : new int[] {R.id.enail_no_student_meeting, R.id.sch_corner_meeting_edt, R.id.sch_parents_meeting_edt,
                    R.id.sch_others_meeting_edt}) {
                ((EditText) form.findViewById(id)).setText("2");
            }
            select(form.findViewById(R.id.sch_utilization_spinner), "Utilized");
            click(form.findViewById(R.id.sch_banner_yes_radio));
            click(form.findViewById(R.id.sch_retention_no_radio));
        }
        click(form.findViewById(R.id.submit_button));
        // Answering Yes to the confirmation sends the meeting.
        click(find(shownDialog(), "Yes"));
    }

    /**
     * Two meetings are added, one with enrollment details. A second meeting on the same day is
     * refused, and deleting a meeting removes it from both sides.
     */
    @Test
    public void councilMeetingsAreListedAddedAndDeleted() throws Exception {
        SchoolDetailScreen screen = openType(Constants.ReportType.COUNCIL_MEETINGS);
        RecyclerView meetings = waitForRows(screen, 2);
        // The seeded meetings are listed by date, each with a Delete action.
        assertEquals("[[1., 2024-02-10, Delete], [2., 2024-04-06, Delete]]", rows(meetings).toString());

        addMeeting(screen, 1, false);
        waitForDialog("Meeting has been added successfully");
        click(find(shownDialog(), "OK"));
        addMeeting(screen, 7, true);
        waitForDialog("Meeting has been added successfully");
        click(find(shownDialog(), "OK"));
        // Four rows: the two seeded meetings, tomorrow's, and next week's.
        meetings = waitForRows(screen, 4);
        // Row 3 is the meeting a week ahead, which shows the list is sorted by date.
        assertEquals(inDays(7), rows(meetings).get(3).get(1));
        // Local scm_id values run from 1 to 4, so the new meetings have the next server ids.
        assertEquals("[1, 2, 3, 4]", column("SELECT * FROM COUNCIL_MEETING ORDER BY pk_id", "scm_id").toString());
        JSONObject added = serverRow("council_meetings", "scm_id", "4");
        // Meeting 4 holds its date, the enrollment flag 1, Utilized, banner 1 and retention 0.
        assertEquals(inDays(7) + "/1/Utilized/1/0", added.getString("scm_date") + "/" + added.getString("scm_enrollment_retention")
                + "/" + added.getString("scm_nsb_amount_utilized") + "/" + added.getString("scm_is_banner_displayed")
                + "/" + added.getString("scm_retention_trend"));

        // one meeting a day
        addMeeting(screen, 1, false);
        // A meeting on a day that already has one is refused with the date in the message.
        waitForDialog("A meeting on " + inDays(1) + " has already been added");

        // Row 0 is meeting 1, the earliest seeded one.
        click(find(row(meetings, 0), "Delete"));
        click(find(shownDialog(), "Yes, delete"));
        waitForDialog("Meeting has been deleted successfully");
        click(find(shownDialog(), "OK"));
        meetings = waitForRows(screen, 3);
        // With meeting 1 gone, the other seeded meeting becomes the first row.
        assertEquals("2024-04-06", rows(meetings).get(0).get(1));
        assertTrue(column("SELECT * FROM COUNCIL_MEETING WHERE scm_id = '1'", "scm_id").isEmpty());
        // The server drops meeting 1 entirely, so serverRow finds no row.
        assertEquals(null, serverRow("council_meetings", "scm_id", "1"));

        // an open form outlives the screen being made again (as on a rotation)
        click(find(screen.getWindow().getDecorView(), "Add meeting"));
        // The test passes if recreating the screen while the meeting form is open throws nothing.
        screen.recreate();
        idle(0);
    }

    // ---- 6. enrollment targets

    /** Types a grade's target into its row of the targets list (scrolled into view first). */
    static void typeTarget(RecyclerView targets, int position, String value) {
        // Scrolling brings the row on screen, but a holder exists only after a layout pass.
        targets.scrollToPosition(position);
        idle(0);
        // Measuring and laying out at the list's current bounds runs that pass now. Without it,
        // findViewHolderForAdapterPosition returns null for a row that was off screen.
        targets.measure(View.MeasureSpec.makeMeasureSpec(targets.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(targets.getHeight(), View.MeasureSpec.EXACTLY));
        targets.layout(targets.getLeft(), targets.getTop(), targets.getRight(), targets.getBottom());
        RecyclerView.ViewHolder holder = targets.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        ((EditText) holder.itemView.findViewById(R.id.e_2)).setText(value);
    }

    /**
     * One lowest allowed target per row, in row order. Index 2 is 28, and all eleven add up to
     * 366.
     */
    static final int[] MINIMA = {30, 30, 28, 27, 25, 25, 40, 38, 36, 45, 42};

    /**
     * Targets below their minimum are refused, and valid ones are saved on both sides. The markaz
     * view sums the grade targets of all its schools.
     */
    @Test
    public void enrollmentTargetsAreSavedAboveTheirMinimaAndShownAsTheTotal() throws Exception {
        SchoolDetailScreen screen = openCell("College");
        // On this screen, buttonRetry opens the enrollment targets.
        click(screen.findViewById(R.id.buttonRetry));
        EnrollmentTargetsActivity targetsScreen = follow(EnrollmentTargetsActivity.class);
        RecyclerView targets = targetsScreen.findViewById(R.id.rv_main);
        waitFor("the targets", () -> targets.getAdapter() != null);
        // The list shows eleven rows, while the local table holds thirteen target rows.
        assertEquals(11, targets.getAdapter().getItemCount());
        assertEquals(13, column("SELECT * FROM table_enrollment_target", "min_target").size());

        click(targetsScreen.findViewById(R.id.btn_save));
        // Saving with no school capacity stops at this message before any target is checked.
        waitForDialog("Please enter the school capacity.");
        click(find(shownDialog(), "OK"));
        // e_9 takes the capacity, which the server stores as set_total_target.
        type(targetsScreen, R.id.e_9, "520");
        for (int i = 0; i < MINIMA.length; i++) {
            // Every row gets its minimum except index 2, which gets 27, one below its 28, so the
            // save must stop on that row.
            typeTarget(targets, i, String.valueOf(i == 2 ? MINIMA[i] - 1 : MINIMA[i]));
        }
        click(targetsScreen.findViewById(R.id.btn_save));
        waitForDialog("The target cannot be less than the minimum for Grade-2 target must be at least Grade-1 enrollment (28)");
        click(find(shownDialog(), "OK"));
        // The refused save leaves the server's grade-two target empty.
        assertEquals("", serverRow("get_enrollment_targets", "set_id", "1").getString("set_two_input_target"));

        typeTarget(targets, 2, "28");
        // e_10 shows the sum of the eleven targets, 366, once row 2 is fixed.
        assertEquals(String.valueOf(java.util.Arrays.stream(MINIMA).sum()),
                ((EditText) targetsScreen.findViewById(R.id.e_10)).getText().toString());
        click(targetsScreen.findViewById(R.id.btn_save));
        click(find(shownDialog(), "Yes"));
        waitForDialog("Data saved successfully");
        JSONObject saved = serverRow("get_enrollment_targets", "set_id", "1");
        // The server keeps the capacity 520, the first row's 30, row 2's 28 and the last row's 42.
        assertEquals("520/30/28/42", saved.getString("set_total_target") + "/" + saved.getString("set_katchi_input_target")
                + "/" + saved.getString("set_two_input_target") + "/" + saved.getString("set_ten_input_target"));
        assertEquals("[30, 30, 28]", column("SELECT * FROM table_enrollment_target LIMIT 3", "input_target").toString());
        click(find(shownDialog(), "OK"));
        // Pressing OK on the saved message finishes the targets screen.
        assertTrue(targetsScreen.isFinishing());

        // the read-only view: the markaz's target, the sum of its schools' grade targets
        Intent readOnly = new Intent(app, SchoolDetailScreen.class);
        // The markaz total is shown when SchoolDetailScreen is started with the targets type, not
        // through a dashboard cell.
        readOnly.putExtra(Constants.EXTRA_REPORT_TYPE, Constants.ReportType.ENROLLMENT_TARGETS.ordinal());
        SchoolDetailScreen view = start(SchoolDetailScreen.class, readOnly);
        TextView total = waitForView(view, R.id.targetText);
        int markazTotal = 0;
        // The empty query asks the server for every school, so the total can be computed
        // independently of the app.
        org.json.JSONArray schools = serverRows("schools", "");
        for (int i = 0; i < schools.length(); i++) {
            if (schools.getJSONObject(i).getString("s_markaz_idFk").equals("111")) {
                // Each school of markaz 111 is looked up by its own id. Schools without a target
                // row give null and add nothing.
                JSONObject targetsOfSchool = serverRow("get_enrollment_targets",
                        schools.getJSONObject(i).getString("s_id"), "set_school_idFk", schools.getJSONObject(i).getString("s_id"));
                // Only keys ending in _input_target are summed, so set_total_target and the other
                // fields stay out. Missing or non-numeric values count as 0.
                for (java.util.Iterator<String> keys = targetsOfSchool == null ? java.util.Collections.emptyIterator() : targetsOfSchool.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    markazTotal += key.endsWith("_input_target") ? targetsOfSchool.optInt(key, 0) : 0;
                }
            }
        }
        // The total includes this school's 366, so it cannot be smaller.
        assertTrue(markazTotal >= java.util.Arrays.stream(MINIMA).sum());
        // The text is a label, a newline, then the total.
        String expected = "Enrollment target: \n" + markazTotal;
        // the total counts up in an animation: let its 300 ms pass
        waitFor("the animated total", () -> {
            // Each check idles 100 ms before reading the text, so the count-up animation gets time
            // to reach its last value.
            idle(100);
            return total.getText().toString().equals(expected);
        });
    }

    // ---- 7. school account and NSB

    /** The school's screen of this type, kept so the test can pause and resume it as the host does. */
    private ActivityController<SchoolDetailScreen> openKept(Constants.ReportType type) {
        // The sync must finish before the screen starts, so the accounts the server holds are in
        // the local tables the screen reads.
        login(SCHOOL, Dashboard.class);
        runStartedSync();
        Intent intent = new Intent(app, SchoolDetailScreen.class);
        intent.putExtra(Constants.EXTRA_REPORT_TYPE, type.ordinal());
        // A kept controller lets the test pause and resume the screen. setup takes it through
        // create, start and resume, as a launch would.
        ActivityController<SchoolDetailScreen> controller = Robolectric.buildActivity(SchoolDetailScreen.class, intent).setup();
        idle(0);
        return controller;
    }

    /** Opens a year of the NSB section: the screen is paused while the year's screen is up. */
    private <T extends Activity> T openYear(ActivityController<SchoolDetailScreen> screen, int year, Class<T> expected) {
        // 2019 and 2020 have their own buttons. Any other year opens the 2021 button.
        int id = year == 2019 ? R.id.button_Year2019 : year == 2020 ? R.id.button_Year2020 : R.id.button_Year2021;
        click(screen.get().findViewById(id));
        // Pausing matches the host, which pauses the screen while the year's screen covers it. A
        // later resume lets the screen update the year buttons.
        screen.pause();
        return follow(expected);
    }

    /**
     * Each bad account number is refused for the first bank. The deposit total adds its two parts,
     * and a second bank needs a 24-character IBAN. The same account row is updated, and a reopened
     * screen shows the saved number.
     */
    @Test
    public void schoolAccountIsCreatedWithItsBanksNumberRules() throws Exception {
        SchoolDetailScreen screen = openKept(Constants.ReportType.ACCOUNTS).get();
        select(screen.findViewById(R.id.spinner_SchoolAccountBankName), "Bank of Punjab");
        EditText number = screen.findViewById(R.id.editText_SchoolBankAccNo);
        // Too short, too long, and with letters: each must set an error on the number field.
        for (String bad : new String[] {"12345", "123456789012345678901234", "12345678901234AB"}) {
            number.setText(bad);
            number.setError(null);
            click(screen.findViewById(R.id.button_Save));
            assertNotNull(bad, number.getError());
        }
        number.setText("1234567890123456");
        type(screen, R.id.editText_DepositAmountGov, "150");
        type(screen, R.id.editText_DepositAmountNonGov, "250");
        // The total deposit fills itself from the two parts: 150 plus 250 makes 400.
        assertEquals("400", ((EditText) screen.findViewById(R.id.editText_DepositAmount)).getText().toString());
        click(screen.findViewById(R.id.button_Save));
        click(find(shownDialog(), "Yes"));
        waitForDialog("School account has been saved");
        click(find(shownDialog(), "OK"));
        JSONObject account = serverRow("accounts", "sa_id", "1");
        // The account is saved for 2021, the year this screen edits, as sa_id 1.
        assertEquals("Bank of Punjab/1234567890123456/400/2021", account.getString("sa_sc_bank_name") + "/"
                + account.getString("sa_sc_account_no") + "/" + account.getString("sa_sc_deposit_amount") + "/" + account.getString("sa_year"));
        assertEquals("[1]", column("SELECT * FROM School_Accounts WHERE year = '2021'", "sa_id").toString());

        // another bank takes only a 24 character IBAN; the same account is updated
        select(screen.findViewById(R.id.spinner_SchoolAccountBankName), "Habib Bank Limited");
        number.setText("1234567890123456");
        click(screen.findViewById(R.id.button_Save));
        // A 16-digit number that passed for the first bank is refused once the second bank is
        // chosen.
        assertEquals("Please enter 24 characters IBAN", String.valueOf(number.getError()));
        number.setText("PK36HABB0000001123456702");
        click(screen.findViewById(R.id.button_Save));
        click(find(shownDialog(), "Yes"));
        waitForDialog("School account has been saved");
        // The new IBAN replaces the number on the same sa_id 1, so no second account is created.
        assertEquals("PK36HABB0000001123456702", serverRow("accounts", "sa_id", "1").getString("sa_sc_account_no"));
        assertEquals("[PK36HABB0000001123456702]", column("SELECT * FROM School_Accounts WHERE year = '2021'", "sa_sc_account_no").toString());

        // opened again, the saved account shows as it was saved, and Back leaves without a prompt
        click(find(shownDialog(), "OK"));
        SchoolDetailScreen again = start(SchoolDetailScreen.class, new Intent(app, SchoolDetailScreen.class)
                .putExtra(Constants.EXTRA_REPORT_TYPE, Constants.ReportType.ACCOUNTS.ordinal()));
        // A freshly started screen loads the saved IBAN. Because nothing is edited, the Back that
        // follows finishes without a prompt.
        assertEquals("PK36HABB0000001123456702", ((EditText) again.findViewById(R.id.editText_SchoolBankAccNo)).getText().toString());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void nsbAccountIsEnteredForAYearThenItsSummaryOpens() throws Exception {
        ActivityController<SchoolDetailScreen> screen = openKept(Constants.ReportType.ACCOUNTS);
        // With no NSB account for 2020, the 2020 button opens the input screen instead of the
        // summary.
        NsbInputActivity input = openYear(screen, 2020, NsbInputActivity.class);
        assertEquals("NSB balance as of 01-07-2019", ((TextView) input.findViewById(R.id.nsbDateLabelView)).getText().toString());
        select(input.findViewById(R.id.sp_bank_name), "Bank of Punjab");
        type(input, R.id.et_nsbAccountNumber, "1234567812345678");
        click(input.findViewById(R.id.rb_yes));
        type(input, R.id.et_nsbStartingCashBalance, "300");
        type(input, R.id.et_nsbStartingAccountBalance, "5000");
        // The total starting balance fills itself: 300 cash plus 5000 account makes 5300.
        assertEquals("5300", ((EditText) input.findViewById(R.id.et_nsbTotalStartingBalance)).getText().toString());
        click(input.findViewById(R.id.saveNsbAccountData));
        click(find(shownDialog(), "OK"));
        waitForDialog("NSB account has been saved");
        click(find(shownDialog(), "OK"));
        assertTrue(input.isFinishing());
        // The 2020 NSB account is a separate server row from the 2021 school account, found by its
        // year.
        JSONObject nsb = serverRow("accounts", "sa_year", "2020");
        // is_only_for_nsb is 1 because this row holds only the NSB account.
        assertEquals("1234567812345678/300/5000/1", nsb.getString("sa_nsb_account_no") + "/" + nsb.getString("sa_nsb_starting_cash_balance")
                + "/" + nsb.getString("sa_nsb_starting_account_balance") + "/" + nsb.getString("is_only_for_nsb"));
        assertEquals("[5000]", column("SELECT * FROM School_Accounts WHERE year = '2020'", "sa_nsb_starting_account_balance").toString());

        // Resuming lets the screen see the saved account, so the same 2020 button now opens the
        // summary.
        screen.resume();
        NsbSummaryActivity summary = openYear(screen, 2020, NsbSummaryActivity.class);
        assertEquals("Starting (as of 01-07-2019)", ((TextView) summary.findViewById(R.id.startingLabelView)).getText().toString());
        assertEquals("5300", ((TextView) summary.findViewById(R.id.totalStartingBalanceEditor)).getText().toString());
        // With no entries yet, the current total equals the starting total of 5300.
        assertEquals("5300", ((TextView) summary.findViewById(R.id.totalCurrentBalanceEditor)).getText().toString());
    }

    // ---- 8. PEC result page and SIF report

    /** Reads a page or file as the browser or a viewer would fetch it from its URL. */
    static byte[] fetch(String url) throws Exception {
        // Fetches with the platform's URL handling, which uses the default ProxySelector, so the
        // fetch fails while serverUnreachable is open.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void pecResultPageOpensFromTheStandIn() throws Exception {
        SchoolDetailScreen screen = openType(Constants.ReportType.PEC);
        // The send button appears only after the screen loads, so it is waited for before the
        // click.
        click(waitForView(screen, R.id.btn_send));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The result page is opened in the browser by a view intent: the portal address followed
        // by the school id 1001.
        assertEquals(Constants.PORTAL_URL + "school/pec_result/school/1001", view.getDataString());
        String page = new String(fetch(view.getDataString()), "UTF-8");
        // Each check passes the whole page as its message, so a failure shows what the page held.
        assertTrue(page, page.contains("PEC result of Govt. High School No. 1 Attock (37110001)"));
        assertTrue(page, page.contains("<td>Class 9</td><td>48</td><td>41</td><td>85</td>"));
        assertTrue(page, page.contains("<td>Class 10</td><td>44</td><td>39</td><td>89</td>"));
    }

    @Test
    public void sifReportPageShowsTheSchoolsFigures() throws Exception {
        SchoolDetailScreen screen = openType(Constants.ReportType.SIF_REPORT);
        // For a school, the report loads into the screen's WebView instead of starting another
        // app.
        android.webkit.WebView web = waitForView(screen, R.id.mainWebView);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // The school's report is addressed by its EMIS code and quarter 1.
        assertEquals(Constants.PORTAL_URL + "Sif/SchoolReport?Emis=37110001&quarterID=1", url);
        String page = new String(fetch(url), "UTF-8");
        // The student count in the page must equal the number of students the server lists for
        // school 1001.
        assertTrue(page, page.contains("<td>Students</td><td>" + serverRows("students", "schools_id=1001").length() + "</td>"));
        assertTrue(page, page.contains("<td>Sanctioned posts</td><td>4</td>"));
        // The download button is hidden for a school user.
        assertFalse(screen.findViewById(R.id.button1).isShown());
    }

    @Test
    public void sifReportDownloadsThePdfAndSpreadsheetOfAMarkaz() throws Exception {
        // A markaz user gets the markaz report, which has both download buttons.
        login(MARKAZ, Dashboard.class);
        Intent intent = new Intent(app, SchoolDetailScreen.class);
        intent.putExtra(Constants.EXTRA_REPORT_TYPE, Constants.ReportType.SIF_REPORT.ordinal());
        SchoolDetailScreen screen = start(SchoolDetailScreen.class, intent);
        android.webkit.WebView web = waitForView(screen, R.id.mainWebView);
        // The markaz report's address carries its district, tehsil and markaz ids along with
        // quarter 1.
        assertEquals(Constants.PORTAL_URL + "?quarterID=1&dis_ID=1&TehID=11&MarkazID=111", Shadows.shadowOf(web).getLastLoadedUrl());
        String[][] downloads = {{"PDF", "SIF_Report.pdf", "%PDF"}, {"Excel", "SIF_Report.xls", "<?xml"}};
        for (String[] download : downloads) {
            // PDF uses button1; the spreadsheet uses button2.
            click(screen.findViewById(download[0].equals("PDF") ? R.id.button1 : R.id.button2));
            Intent[] opened = new Intent[1];
            // Polls until the app starts an activity for the written file.
            waitFor(download[1] + " opened", () -> (opened[0] = nextStarted()) != null);
            assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
            assertTrue(opened[0].getDataString(), opened[0].getDataString().endsWith(download[1]));
            // ISO-8859-1 maps each byte to one character, so binary file content survives as text
            // for the prefix and contains checks.
            String content = new String(java.nio.file.Files.readAllBytes(findFile(download[1]).toPath()), "ISO-8859-1");
            // Each file must start with its format's marker, %PDF or an XML declaration, and
            // contain the school's EMIS code.
            assertTrue(content.substring(0, 10), content.startsWith(download[2]));
            assertTrue(download[1], content.contains("37110001"));
        }
    }

    /** The file of this name that the app wrote anywhere under its directories. */
    java.io.File findFile(String name) throws Exception {
        // Roots are searched in order, and the first file found under any of them is returned.
        for (java.io.File root : new java.io.File[] {app.getExternalFilesDir(null), app.getFilesDir(), app.getCacheDir(),
                android.os.Environment.getExternalStorageDirectory()}) {
            // getExternalFilesDir can return null when external storage is unavailable, so a null
            // root is skipped.
            if (root == null) {
                continue;
            }
            // Files.walk descends into every subdirectory, and the file's name must match exactly.
            java.util.Optional<java.nio.file.Path> found = java.nio.file.Files.walk(root.toPath())
                    .filter(p -> p.getFileName().toString().equals(name)).findFirst();
            if (found.isPresent()) {
                return found.get().toFile();
            }
        }
        throw new AssertionError(name + " not written");
    }

    // ---- 9. tree plantation

    /** The tree summary rows: type name and count. */
    static List<String> treeSummary(TreePlantationActivity trees) {
        // Each bound row is joined with spaces, for example "Neem 12".
        List<String> summary = new ArrayList<>();
        for (List<String> row : rows(trees.findViewById(R.id.dashboard_recycler_view))) {
            summary.add(String.join(" ", row));
        }
        return summary;
    }

    /**
     * Plantings are added by type and year, with a month only for a dated year, and the counts
     * update. Deleted records leave the server but stay locally with status 1.
     */
    @Test
    public void treesArePlantedByTypeAndDeleted() throws Exception {
        SchoolDetailScreen screen = openCell("College");
        click(screen.findViewById(R.id.buttonNegative));
        TreePlantationActivity trees = follow(TreePlantationActivity.class);
        waitFor("the tree types", () -> ((RecyclerView) trees.findViewById(R.id.dashboard_recycler_view)).getAdapter() != null);
        // The seeded counts come in the local tree type order.
        assertEquals("[Neem 12, Shisham 4, Mango 0]", treeSummary(trees).toString());
        assertEquals("[Neem, Shisham, Mango]", column("SELECT * FROM table_tree_types", "type_english_name").toString());

        // Each entry is type, year, month and count. An empty month means no month is picked.
        String[][] plantings = {{"Mango", "2023", "March", "5"}, {"Neem", "Planted Before 2000", "", "3"}};
        for (String[] planting : plantings) {
            click(trees.findViewById(R.id.add_tree_button));
            Dialog form = shownDialog();
            select(form.findViewById(R.id.type_of_tree_spinner), planting[0]);
            select(form.findViewById(R.id.year_of_plantation_spinner), planting[1]);
            // "Planted Before 2000" has no month, so only dated plantings choose one.
            if (!planting[2].isEmpty()) {
                select(form.findViewById(R.id.month_of_plantation_spinner), planting[2]);
            }
            ((EditText) form.findViewById(R.id.tree_number_et)).setText(planting[3]);
            click(form.findViewById(R.id.btn_save));
            click(find(shownDialog(), "Yes"));
            waitForDialog("trees have been saved");
            click(find(shownDialog(), "OK"));
        }
        // Neem goes from 12 to 15 and Mango from 0 to 5, so the summary adds each planting to its
        // type.
        assertEquals("[Neem 15, Shisham 4, Mango 5]", treeSummary(trees).toString());
        JSONObject mango = serverRow("tree_details", "t_id", "3");
        assertEquals("3/2023/March/5", mango.getString("t_tree_type_idFk") + "/" + mango.getString("t_plantation_year") + "/"
                + mango.getString("t_plantation_month") + "/" + mango.getString("t_count"));
        // "Planted Before 2000" is stored on the server as year 1999.
        assertEquals("1999", serverRow("tree_details", "t_id", "4").getString("t_plantation_year"));
        // The new plantings are trees 3 and 4 in the local table too.
        assertEquals("[3, 4]", column("SELECT * FROM table_tree_details WHERE tree_id IN ('3', '4') ORDER BY tree_id", "tree_id").toString());

        click(trees.findViewById(R.id.plantation_details_button));
        PlantationDetailsActivity details = follow(PlantationDetailsActivity.class);
        RecyclerView list = waitForRows(details, 4);
        // Rows follow tree id order. A dated planting shows month and year, and an undated one
        // shows its year or the before-2000 choice.
        assertEquals("[[Neem, 2022, 12], [Shisham, Planted Before 2000, 4], [Mango, March 2023, 5], "
                + "[Neem, Planted Before 2000, 3]]", rows(list).toString());
        for (String treeId : new String[] {"1", "3"}) {
            // Tree 1 is row 0. After it is deleted, Mango moves up from row 2 to row 1, so tree 3
            // is then at position 1.
            int position = treeId.equals("1") ? 0 : 1;
            // The first ImageView in a detail row is its delete action.
            click(firstOf(row(list, position), ImageView.class));
            confirm();
            waitForDialog("Tree record has been deleted");
            click(find(shownDialog(), "OK"));
            assertEquals(null, serverRow("tree_details", "t_id", treeId));
            // The local row stays, marked with status 1, while the server row is gone.
            assertEquals("[1]", column("SELECT * FROM table_tree_details WHERE tree_id = '" + treeId + "'", "status").toString());
        }
        assertEquals("[[Shisham, Planted Before 2000, 4], [Neem, Planted Before 2000, 3]]", rows(list).toString());
    }

    /** Presses the confirm button of the dialog shown last. */
    static void confirm() {
        // Presses the dialog's confirm button by its id, whatever text it shows.
        click(shownDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    /** The first view of this class below root. */
    static <T extends View> T firstOf(View root, Class<T> type) {
        // Casts whatever first returns to the given class. A null result passes the cast
        // unchanged.
        return type.cast(first(root, type::isInstance));
    }

    // ---- 10. school summary PDF

    @Test
    public void schoolSummaryPdfIsFetchedAfterASyncAndOpened() throws Exception {
        // The summary PDF is fetched after a sync and opened twice. The second copy must reflect a
        // meeting added after the first was made.
        SchoolDetailScreen screen = openCell("College");
        runStartedSync();
        // This meeting, added to the server after the login's sync, is counted in the first
        // summary: 2 seeded plus 1 makes 3.
        post("add_council_meeting", "schools_id", "1001", "scm_date", "2024-09-01", "scm_school_needs", "1");
        for (int run = 1; run <= 2; run++) {
            // Asking for the summary starts a sync, which runStartedSync then completes before the
            // file is looked for.
            click(screen.findViewById(R.id.buttonPositive));
            runStartedSync();
            Intent[] opened = new Intent[1];
            waitFor("the summary opened", () -> (opened[0] = nextStarted()) != null);
            assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
            // The file is opened as application/pdf under a name built from the school's EMIS
            // code.
            assertEquals("application/pdf", opened[0].getType());
            assertTrue(opened[0].getDataString(), opened[0].getDataString().endsWith("School_37110001_summary.pdf"));
            String pdf = new String(java.nio.file.Files.readAllBytes(findFile("School_37110001_summary.pdf").toPath()), "ISO-8859-1");
            assertTrue(pdf.startsWith("%PDF"));
            assertTrue(pdf, pdf.contains("School summary, Govt. High School No. 1 Attock"));
            // The expected count is 2 plus run: 3 on the first pass and 4 on the second.
            assertTrue(pdf, pdf.contains("Council meetings: " + (2 + run)));
            // One more meeting is added after each pass, so the second PDF counts 4. This shows
            // the file is fetched again and not reused.
            post("add_council_meeting", "schools_id", "1001", "scm_date", "2024-10-0" + run, "scm_school_needs", "1");
        }
    }

    /** The NSB account of 2020 as the server holds it before the school logs in (the sync brings it down). */
    static void nsbAccountOf2020() {
        // Must run before openKept, whose sync brings this account into the local tables. The
        // summary then opens with 300 cash and 5000 in the account.
        post("save_nsb_account", "schools_id", "1001", "year", "2020", "sa_nsb_bank_name", "Bank of Punjab",
                "sa_nsb_account_no", "1234567812345678", "sa_nsb_starting_cash_balance", "300",
                "sa_nsb_starting_account_balance", "5000", "is_only_for_nsb", "1");
    }

    static String balances(NsbSummaryActivity summary) {
        // Reads current cash, then account, then total, each joined with a slash.
        return ((TextView) summary.findViewById(R.id.currentCashBalanceEditor)).getText() + "/"
                + ((TextView) summary.findViewById(R.id.currentAccountBalanceEditor)).getText() + "/"
                + ((TextView) summary.findViewById(R.id.totalCurrentBalanceEditor)).getText();
    }

    /** Says the entry is NSB's in an entry dialog (its first radio), which shows the dialog's details. */
    static void forNsb(Dialog dialog) {
        RadioGroup group = dialog.findViewById(R.id.rg_isNsb);
        // The first radio of rg_isNsb marks the entry as NSB's, which shows the dialog's detail
        // fields.
        click(group.getChildAt(0));
    }

    /**
     * An expense, a receipt and a bank-to-cash transfer each move the balances. Deleting the
     * expense from the ledger gives its amount back to the account. A new account number is saved
     * on both sides.
     */
    @Test
    public void nsbSummaryRecordsEntriesWhoseLedgerDeletesReprojectTheBalances() throws Exception {
        nsbAccountOf2020();
        ActivityController<SchoolDetailScreen> screen = openKept(Constants.ReportType.ACCOUNTS);
        NsbSummaryActivity summary = openYear(screen, 2020, NsbSummaryActivity.class);
        assertEquals("300/5000/5300", balances(summary));

        click(summary.findViewById(R.id.nsb_btn_add_expenditure));
        Dialog expense = shownDialog();
        forNsb(expense);
        select(expense.findViewById(R.id.sp_category), "Utility Bills");
        select(expense.findViewById(R.id.sp_subcategory), "Electricity");
        // Paid by cheque, so the expense comes out of the account balance, not cash.
        click(expense.findViewById(R.id.rb_cheque));
        ((EditText) expense.findViewById(R.id.et_amount)).setText("1200");
        ((EditText) expense.findViewById(R.id.et_voucher)).setText("V-101");
        ((EditText) expense.findViewById(R.id.et_cheque_number)).setText("000123");
        ((EditText) expense.findViewById(R.id.et_description)).setText("Electricity bill");
        click(expense.findViewById(R.id.btn_save));
        confirm();
        waitForDialog("Expenditure has been added");
        confirm();
        // The account drops from 5000 to 3800, and the total from 5300 to 4100.
        assertEquals("300/3800/4100", balances(summary));

        click(summary.findViewById(R.id.nsb_btn_add_receipt));
        Dialog receipt = shownDialog();
        forNsb(receipt);
        select(receipt.findViewById(R.id.sp_description), "NSB Grant");
        ((EditText) receipt.findViewById(R.id.et_amount)).setText("2000");
        ((EditText) receipt.findViewById(R.id.et_voucher)).setText("R-7");
        click(receipt.findViewById(R.id.btn_save));
        confirm();
        waitForDialog("Receipt has been added");
        confirm();
        // The 2000 receipt goes to the account: 3800 becomes 5800, and the total 6100.
        assertEquals("300/5800/6100", balances(summary));

        click(summary.findViewById(R.id.btn_transfer_bank_to_pettycash));
        Dialog transfer = shownDialog();
        forNsb(transfer);
        ((EditText) transfer.findViewById(R.id.et_amount)).setText("500");
        ((EditText) transfer.findViewById(R.id.et_cheque_number)).setText("000124");
        click(transfer.findViewById(R.id.btn_submit));
        confirm();
        waitForDialog("Expenditure has been added");
        confirm();
        // The 500 transfer moves money from the account to cash: cash becomes 800 and the account
        // 5300, while the total stays 6100.
        assertEquals("800/5300/6100", balances(summary));
        // The transfer is stored as an expenditure next to the 1200 expense.
        assertEquals("[1200, 500]", column("SELECT * FROM table_nsb_expenditures ORDER BY pk_id", "sna_amount").toString());
        assertEquals("[2000]", column("SELECT * FROM table_nsb_receipts", "sna_amount").toString());
        JSONObject account = serverRow("accounts", "sa_year", "2020");
        // The server's current balances match the screen after the three entries.
        assertEquals("800/5300", account.getString("sa_nsb_current_cash_balance") + "/" + account.getString("sa_nsb_current_account_balance"));

        // The ledger lists the three entries.
        RecyclerView ledger = waitForRows(summary, 3);
        System.out.println("LEDGER " + rows(ledger));
        // Row 1 holds the 1200 cheque expense. Deleting it returns 1200 to the account, which
        // becomes 6500, and the total becomes 7300.
        click(firstOf(row(ledger, 1), ImageView.class));
        confirm();
        waitForDialog("The expense has been deleted");
        confirm();
        assertEquals("800/6500/7300", balances(summary));
        // By id, the deleted expense now has status 1 and the transfer keeps 0.
        assertEquals("[1, 0]", column("SELECT * FROM table_nsb_expenditures ORDER BY pk_id", "sna_status").toString());
        account = serverRow("accounts", "sa_year", "2020");
        // After the delete, the server holds the balances as decimal text, 800.0 and 6500.0.
        assertEquals("800.0/6500.0", account.getString("sa_nsb_current_cash_balance") + "/" + account.getString("sa_nsb_current_account_balance"));

        ((EditText) summary.findViewById(R.id.et_nsbAccountNumber)).setText("PK36BPUN0000001123456702");
        // Updating the account number finishes the summary once the success dialog is confirmed.
        click(summary.findViewById(R.id.btn_update_nsb));
        confirm();
        waitForDialog("NSB account number has been updated");
        confirm();
        assertTrue(summary.isFinishing());
        assertEquals("PK36BPUN0000001123456702", serverRow("accounts", "sa_year", "2020").getString("sa_nsb_account_no"));
        assertEquals("[PK36BPUN0000001123456702]", column("SELECT * FROM School_Accounts WHERE year = '2020'", "sa_nsb_account_no").toString());
    }

    /**
     * Clearing a year's NSB data removes its receipts and starting balances on both sides and
     * leaves no payments.
     */
    @Test
    public void nsbDataOfAYearIsCleared() throws Exception {
        nsbAccountOf2020();
        // A seeded 700 receipt raises the account to 5700, so the summary opens at 6000 in total.
        post("add_nsb_receipt", "schools_id", "1001", "sna_date", "2019-09-01", "sna_amount", "700", "sna_voucher", "R-1",
                "sna_description", "NSB Grant", "sna_is_related_to_nsb", "1", "sa_nsb_current_cash_balance", "300",
                "sa_nsb_current_account_balance", "5700");
        ActivityController<SchoolDetailScreen> screen = openKept(Constants.ReportType.ACCOUNTS);
        NsbSummaryActivity summary = openYear(screen, 2020, NsbSummaryActivity.class);
        assertEquals("300/5700/6000", balances(summary));
        // The clear button is shown for a year that has NSB data.
        assertTrue(summary.findViewById(R.id.btn_clear_nsb).isShown());
        click(summary.findViewById(R.id.btn_clear_nsb));
        confirm();
        waitForDialog("Nsb data has been cleared successfully");
        confirm();
        assertTrue(summary.isFinishing());
        assertTrue(column("SELECT * FROM table_nsb_receipts", "sna_amount").isEmpty());
        // The local starting cash is empty afterwards, whether stored as blank text or as null.
        assertEquals("[]", column("SELECT * FROM School_Accounts WHERE year = '2020'", "sa_nsb_starting_cash_balance").toString().replace("[, ]", "[]").replace("[null]", "[]"));
        JSONObject account = serverRow("accounts", "sa_year", "2020");
        assertEquals("", account.getString("sa_nsb_starting_cash_balance"));
        // The server lists no payments for the school.
        assertFalse(post("accounts", "schools_id", "1001").getJSONArray("payment_data").length() > 0);
    }

    // ---- rules the jobs rest on

    static String toast() {
        // String.valueOf turns a missing toast into "null", which fails the equality checks
        // instead of throwing.
        return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * A post with filled places cannot be deleted, and a count of 0 is refused with the dialog
     * left open. The server count stays 2.
     */
    @Test
    public void postsThatAreFilledAreNotDeletedAndCountsMustBePositive() throws Exception {
        SchoolDetailScreen screen = openPosts();
        RecyclerView teachers = waitForRows(screen, 2);
        click(row(teachers, 1));
        Dialog edit = shownDialog();
        click(edit.findViewById(R.id.button_delete));
        // Row 1 is post 601, which has filled places, so delete only shows a toast.
        assertEquals("Post can not be deleted due to filled post", toast());
        ((EditText) edit.findViewById(R.id.edt_post_count)).setText("0");
        click(edit.findViewById(R.id.button_update));
        assertEquals("Please enter valid post count", toast());
        // The edit dialog stays open so the count can be corrected.
        assertTrue(edit.isShowing());
        assertEquals("2", serverRow("sanctioned_posts", "ssp_id", "601").getString("ssp_count"));
    }

    /**
     * Without a camera and with location off, the registration offer lists both lacks. No request
     * reaches the server.
     */
    @Test
    public void aDeviceThatLacksARequirementIsNotOfferedRegistration() throws Exception {
        post("update_tablet", "srt_id", "1", "srt_register", "reject");
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, false);
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        typeLogin(openLogin(), SCHOOL[0], SCHOOL[1]);
        RegisterTabletActivity register = follow(RegisterTabletActivity.class);
        click(find(register.getWindow().getDecorView(), "Request tablet registration"));
        Dialog requirements = shownDialog();
        // All dialog texts are joined by newlines, so each requirement line can be searched.
        String text = String.join("\n", texts(requirements));
        assertTrue(text, text.contains("- Tablet does not have camera"));
        assertTrue(text, text.contains("- Tablet does not have GPS sensor"));
        // The server still has only the school's one tablet.
        assertEquals(1, serverRows("tablets", "schools_id=1001").length());
    }

    /**
     * A meeting with no topic ticked is refused. An enrollment count of 5 is rejected as above the
     * limit, and the server keeps its two meetings.
     */
    @Test
    public void aMeetingNeedsATopicAndCountsOfAtMostFour() throws Exception {
        SchoolDetailScreen screen = openType(Constants.ReportType.COUNCIL_MEETINGS);
        waitForRows(screen, 2);
        click(find(screen.getWindow().getDecorView(), "Add meeting"));
        Dialog form = shownDialog();
        click(form.findViewById(R.id.date_text_view));
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        pickDate(tomorrow);
        click(form.findViewById(R.id.submit_button));
        // With a date picked but no topic, the submit stops at this dialog.
        waitForDialog("Check one top");
        confirm();
        click(form.findViewById(R.id.enrollment_check));
        EditText meetings = form.findViewById(R.id.enail_no_student_meeting);
        meetings.setText("5");
        click(form.findViewById(R.id.submit_button));
        // A count of 5 sets the field error, while the counts of 2 used elsewhere pass.
        assertEquals("Please enter a valid digit.", String.valueOf(meetings.getError()));
        assertEquals(2, serverRows("council_meetings", "schools_id=1001").length());
    }

    /**
     * A cash expense above the 300 cash balance, and a transfer above the 5000 bank balance, are
     * each refused. The balances and the server stay as they were.
     */
    @Test
    public void nsbEntriesCannotExceedTheBalanceTheyAreDrawnFrom() throws Exception {
        nsbAccountOf2020();
        ActivityController<SchoolDetailScreen> screen = openKept(Constants.ReportType.ACCOUNTS);
        NsbSummaryActivity summary = openYear(screen, 2020, NsbSummaryActivity.class);
        click(summary.findViewById(R.id.nsb_btn_add_expenditure));
        Dialog expense = shownDialog();
        forNsb(expense);
        select(expense.findViewById(R.id.sp_category), "Utility Bills");
        select(expense.findViewById(R.id.sp_subcategory), "Gas");
        // Paid in cash, so 301 is checked against the 300 cash balance and is one above it.
        click(expense.findViewById(R.id.rb_cash));
        ((EditText) expense.findViewById(R.id.et_amount)).setText("301");
        ((EditText) expense.findViewById(R.id.et_description)).setText("Gas bill");
        click(expense.findViewById(R.id.btn_save));
        assertEquals("Amount of expense cannot be greater than current cash balance", toast());

        click(summary.findViewById(R.id.btn_transfer_bank_to_pettycash));
        Dialog transfer = shownDialog();
        forNsb(transfer);
        ((EditText) transfer.findViewById(R.id.et_amount)).setText("5001");
        ((EditText) transfer.findViewById(R.id.et_cheque_number)).setText("000125");
        // 5001 is one above the 5000 bank balance.
        click(transfer.findViewById(R.id.btn_submit));
        assertEquals("You cannot transfer amount greater than current bank balance.", toast());
        assertEquals("300/5000/5300", balances(summary));
        // No expenditure of any kind reached the server.
        assertEquals(0, post("accounts", "schools_id", "1001").getJSONArray("expenditure_data").length());
    }

    /**
     * The planting form checks its fields in order: type, then year, then a count above 0. The
     * server keeps its two trees.
     */
    @Test
    public void aPlantingNeedsATypeAYearAndACount() throws Exception {
        SchoolDetailScreen screen = openCell("College");
        click(screen.findViewById(R.id.buttonNegative));
        TreePlantationActivity trees = follow(TreePlantationActivity.class);
        waitFor("the tree types", () -> ((RecyclerView) trees.findViewById(R.id.dashboard_recycler_view)).getAdapter() != null);
        click(trees.findViewById(R.id.add_tree_button));
        Dialog form = shownDialog();
        click(form.findViewById(R.id.btn_save));
        assertEquals("Select type of tree", toast());
        select(form.findViewById(R.id.type_of_tree_spinner), "Neem");
        click(form.findViewById(R.id.btn_save));
        assertEquals("Select year of plantation", toast());
        select(form.findViewById(R.id.year_of_plantation_spinner), "2015");
        // A dated year such as 2015 still shows no month choice.
        assertFalse(form.findViewById(R.id.layout_months).isShown());
        ((EditText) form.findViewById(R.id.tree_number_et)).setText("0");
        click(form.findViewById(R.id.btn_save));
        // A count of 0 is refused, so at least one tree is needed.
        assertEquals("Count of trees should be greater than 0", toast());
        assertEquals(2, serverRows("tree_details", "schools_id=1001").length());
    }
}
