/*
 * Robolectric tests drive the school staff screens end to end against the sync test harness. Each
 * test logs in as the school user, lets the login sync fill the local database, and opens
 * StaffScreen either through the dashboard grid or by an intent carrying a ReportType ordinal. It
 * then acts on the hosted fragment, which is found by using the type's name as its tag. Actions go
 * through real views: text fields, radio buttons, spinners and dialog confirm buttons. Results are
 * checked in the listed rows, in server rows read by path and query, and in local tables read by
 * SQL. Offline cases toggle connectivity and inspect the OfflineActivity queue, and attendance
 * cases shift the default time zone to set the clock's hour.
 */
package pk.gov.valletia.cis.staff;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.sync.SyncTestCase;
import pk.gov.valletia.cis.views.Dashboard;
import pk.gov.valletia.cis.views.school_info.StaffScreen;
import pk.gov.valletia.cis.views.support_staff.AddSupportStaffActivity;
import pk.gov.valletia.cis.views.teachers.AddTeacherActivity;
import pk.gov.valletia.cis.views.teachers.TeacherAttendanceCustomFragment;
import pk.gov.valletia.cis.views.teachers.TransferOrderQrCodeOutputActivity;
import pk.gov.valletia.cis.views.teachers.TransferZXingQrCodeScannerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The school's staff screens (StaffScreen and what it hosts), from the app's start: a
 * school user logs in, the login sync fills the local tables, then the "Staff" cell of the school
 * grid (or StaffScreen started by intent with its type, as the host would) shows the job.
 */
@Config(qualifiers = "w800dp-h1600dp")
public class StaffScreenTest extends SyncTestCase {

    /**
     * Dashboard reached by the last login. openStaffCell reads the school grid from it, so
     * loginSchool must run first.
     */
    private Dashboard home;

    private void loginSchool() {
        // The zone is set before login so that dates the app derives during login and the first
        // sync use it. clockAt may later replace it, and restoreTimeZone puts back the zone the
        // test instance captured.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Karachi"));
        home = login(SCHOOL, Dashboard.class);
        // Runs the sync the login started, so the local tables hold the school's rows before any
        // staff screen reads them.
        runStartedSync();
    }

    /** The school grid's "Staff" cell: StaffScreen on its first tab, Teaching. */
    private StaffScreen openStaffCell() {
        loginSchool();
        GridView grid = home.findViewById(R.id.home_grid);
        // Every grid cell is scanned, and the one whose texts include exactly "Staff" is clicked,
        // with its child index passed as both position and id.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains("Staff")) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        // follow returns the StaffScreen the grid click started, which opens on its first tab as a
        // user would see it.
        return follow(StaffScreen.class);
    }

    /** StaffScreen started by intent with a report type, as the host starts it. */
    private StaffScreen startStaff(Constants.ReportType type) {
        loginSchool();
        // The extra carries type.ordinal(), so its value depends on the declaration order of
        // ReportType's constants. Each test that restarts the screen passes the type the same way.
        Intent intent = new Intent(app, StaffScreen.class).putExtra(Constants.KEY_REPORT_TYPE, type.ordinal());
        return start(StaffScreen.class, intent);
    }

    /** Waits for the screen's fragment of that type to show rows, and returns the rows' texts. */
    private static List<List<String>> rows(StaffScreen screen, Constants.ReportType type, int atLeast) {
        List<List<String>> rows = new ArrayList<>();
        // The condition clears and rebuilds the list on every evaluation, so rows holds only the
        // latest pass, which is the one that met the count.
        waitFor(type + " rows", () -> {
            rows.clear();
            Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(type.name());
            // A fragment not yet added, or one without its view, yields no list and so zero rows.
            // This keeps the wait going instead of throwing.
            RecyclerView list = fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.rvGrid);
            // getChildCount counts only the row views laid out in the RecyclerView, so atLeast is
            // checked against visible rows. The tall screen from the class's Config leaves room
            // for several.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                rows.add(texts(list.getChildAt(i)));
            }
            // Example: with atLeast 2, a list that has laid out one row returns false and the wait
            // goes on, while two or more rows end it.
            return rows.size() >= atLeast;
        });
        return rows;
    }

    private static boolean anyRowHas(List<List<String>> rows, String text) {
        // List.contains compares whole elements, so a row matches only when one of its texts
        // equals the given string exactly. Part of a longer text does not count.
        return rows.stream().anyMatch(r -> r.contains(text));
    }

    /**
     * Returns the first row, among those serverRows gives for the path and query, whose field
     * equals the value, or null when none does.
     */
    private static JSONObject serverRow(String path, String form, String field, String value) throws Exception {
        JSONArray rows = serverRows(path, form);
        for (int i = 0; i < rows.length(); i++) {
            // optString gives an empty string for a missing field, so a row lacking the field can
            // match only an empty value.
            if (rows.getJSONObject(i).optString(field).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        // Tests assert this null to show that a refused or offline save left the server without
        // the row.
        return null;
    }

    /** The shown SweetAlertDialog's confirm button is pressed. */
    private static void confirm(android.app.Dialog dialog) {
        // The button is looked up by the dialog library's own resource id, not by the app's R.
        click(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    private static void setText(Activity a, int id, String text) {
        ((android.widget.TextView) a.findViewById(id)).setText(text);
    }

    private static void check(Activity a, int id) {
        ((android.widget.RadioButton) a.findViewById(id)).setChecked(true);
        // Idles the main looper so listeners reacting to the check run before the next step reads
        // the form.
        idle(0);
    }

    /** Picks the first real item (after the prompt) of each spinner still on its prompt. */
    private static void pickFirst(Activity a, int... ids) {
        for (int id : ids) {
            android.widget.Spinner spinner = a.findViewById(id);
            // Position 0 is the prompt and a negative position means nothing is selected, so both
            // count as unpicked. A spinner already on a real item, such as one an opened record
            // filled, is left alone. One holding only the prompt is skipped, since it has nothing
            // to pick.
            if (spinner.getSelectedItemPosition() <= 0 && spinner.getCount() > 1) {
                spinner.setSelection(1);
                // Idling after each pick lets a selection listener refill later spinners before
                // the loop reaches them.
                idle(0);
            }
        }
    }

    /** Fills the three tabs of the teacher form as a user would (designation first: it loads subjects and grades). */
    private static void fillTeacherForm(AddTeacherActivity form, String name, String cnic, String personalNo) {
        // Every field is rewritten on each call, so a test can call this again with a new CNIC or
        // personal number and resubmit the same form.
        setText(form, R.id.field_name, name);
        setText(form, R.id.field_cnic, cnic);
        // Dates are typed as day-month-year strings.
        setText(form, R.id.field_dob, "12-04-1987");
        setText(form, R.id.field_phone, "03121234567");
        setText(form, R.id.field_address, "Street 4, Attock");
        setText(form, R.id.field_joining_date, "01-03-2012");
        setText(form, R.id.field_posting_date, "01-03-2020");
        setText(form, R.id.field_personal, personalNo);
        check(form, R.id.rb_gender_female);
        check(form, R.id.rb_dob_same_yes);
        check(form, R.id.rb_dual_national_no);
        check(form, R.id.rb_increase_qualification_no);
        check(form, R.id.rb_trainings_no);
        check(form, R.id.rb_head_no);
        // Designation is picked in its own call, with an idle, so the subject and grade spinners
        // it loads have items when the second pickFirst reaches them.
        pickFirst(form, R.id.spinner_designation);
        pickFirst(form, R.id.spinner_marital_status, R.id.spinner_domicile, R.id.spinner_level, R.id.spinner_field_of_education,
                R.id.spinner_qualification, R.id.field_teacher_type, R.id.spinner_subject, R.id.field_grade, R.id.spinner_post,
                R.id.spinner_covid, R.id.spinner_district_last_promotion);
        // Degree year is typed only when the chosen options make the field visible.
        if (form.findViewById(R.id.field_degree_year).getVisibility() == View.VISIBLE) {
            setText(form, R.id.field_degree_year, "2009");
        }
    }

    private AddTeacherActivity openTeacher(StaffScreen staff, String name) {
        // The teacher list is the fragment tagged with the TEACHERS name, and the row is found by
        // its name text.
        Fragment list = staff.getSupportFragmentManager().findFragmentByTag(Constants.ReportType.TEACHERS.name());
        click(find(list.getView(), name));
        AddTeacherActivity form = follow(AddTeacherActivity.class);
        // The form fills its fields from the record after it starts, so the wait ends only when
        // the name field exists and shows the clicked name.
        waitFor("the form of " + name, () -> form.findViewById(R.id.field_name) != null
                && ((android.widget.TextView) form.findViewById(R.id.field_name)).getText().toString().equals(name));
        return form;
    }

    // ---- job 1: teacher list

    @Test
    public void staffCellListsTheSchoolsTeachersAndATapOpensOneForEditing() throws Exception {
        // The list must show both seeded teachers. The local Teachers table must also hold as many
        // rows for school 1001 as the server returns, showing that the login sync stored every
        // teacher.
        StaffScreen staff = openStaffCell();
        List<List<String>> rows = rows(staff, Constants.ReportType.TEACHERS, 2);
        assertTrue(rows.toString(), anyRowHas(rows, "Ayesha Khan") && anyRowHas(rows, "Bilal Ahmed"));
        assertEquals(serverRows("teachers", "schools_id=1001").length(), column("SELECT name FROM Teachers WHERE school_idFk = 1001", "name").size());

        AddTeacherActivity form = openTeacher(staff, "Bilal Ahmed");
        // The form shows the CNIC in dashed 5-7-1 form. The same number is typed as 13 plain
        // digits in the edit test.
        assertTrue(texts(form).contains("37101-2223334-4"));
        assertTrue(texts(form).contains("Update Teacher (Unverified)"));
        // teacher_status: Bilal has an open transfer order (posting fields locked) and an unverified profile (DOB open)
        assertFalse(form.findViewById(R.id.spinner_designation).isEnabled());
        assertTrue(form.findViewById(R.id.field_dob).isEnabled());
    }

    // ---- job 2: add, edit, delete a teacher

    @Test
    public void anEditedTeacherIsSavedOnTheServerAndComesBackWithTheSync() throws Exception {
        StaffScreen staff = openStaffCell();
        rows(staff, Constants.ReportType.TEACHERS, 2);
        AddTeacherActivity form = openTeacher(staff, "Bilal Ahmed");
        // The opened teacher is refilled with the same name and CNIC. The address is changed
        // afterwards, because fillTeacherForm types its own address.
        fillTeacherForm(form, "Bilal Ahmed", "3710122233344", "31288776");
        setText(form, R.id.field_address, "House 12, Pindi Road, Attock");
        click(form.findViewById(R.id.button_primary));
        confirm(shownDialog());
        // The success dialog stays open until the server row has been checked.
        android.app.Dialog done = waitForDialog(form.getString(R.string.account_updated));
        // The server's st_id 5002 is the value the local table stores as teacher_id.
        JSONObject row = serverRow("teachers", "schools_id=1001", "st_id", "5002");
        assertEquals("House 12, Pindi Road, Attock", row.getString("address"));
        assertEquals("31288776", row.getString("personal_no"));
        // The success dialog is closed before the sync runs, and the local row must then carry the
        // server's new address.
        confirm(done);
        runStartedSync();
        assertEquals(java.util.Collections.singletonList("House 12, Pindi Road, Attock"),
                column("SELECT address FROM Teachers WHERE teacher_id = '5002'", "address"));
    }

    /**
     * Opens the empty add form from the list's "Add Teacher" button. The rows are awaited first so
     * the fragment and its view exist.
     */
    private AddTeacherActivity openNewTeacherForm(StaffScreen staff) {
        rows(staff, Constants.ReportType.TEACHERS, 2);
        Fragment list = staff.getSupportFragmentManager().findFragmentByTag(Constants.ReportType.TEACHERS.name());
        click(find(list.getView(), "Add Teacher"));
        AddTeacherActivity form = follow(AddTeacherActivity.class);
        // A new form has no record to load, so it is enough that the name field exists.
        waitFor("the empty form", () -> form.findViewById(R.id.field_name) != null);
        return form;
    }

    /**
     * The server row must carry the typed CNIC, school 1001 and an Active transfer status. After
     * the sync, a freshly started StaffScreen must list the new teacher among at least three rows.
     */
    @Test
    public void anAddedTeacherIsStoredOnTheServerAndListedAfterTheSync() throws Exception {
        StaffScreen staff = openStaffCell();
        AddTeacherActivity form = openNewTeacherForm(staff);
        // a new head's date as head opens its picker
        setText(form, R.id.field_posting_date, "01-03-2020");
        check(form, R.id.rb_head_yes);
        click(form.findViewById(R.id.field_date_as_principal));
        // The picker is dismissed without a date. fillTeacherForm then checks the head "no"
        // button, so this step only shows that the field opens a picker, and the saved teacher is
        // not a head.
        shownDialog().dismiss();
        fillTeacherForm(form, "Nazia Parveen", "3710177712341", "31277665");
        click(form.findViewById(R.id.button_primary));
        confirm(shownDialog());
        // the progress dialog has the same title; the reply's dialog names the teacher
        android.app.Dialog done = waitForDialog("Nazia Parveen");
        // The reply dialog must also contain the account-created string.
        assertTrue(texts(done).contains(form.getString(R.string.account_created)));
        JSONObject row = serverRow("teachers", "schools_id=1001", "name", "Nazia Parveen");
        assertEquals("3710177712341", row.getString("cnic"));
        assertEquals("1001", row.getString("school_idFk"));
        assertEquals("Active", row.getString("st_transfer_status"));
        confirm(done);
        runStartedSync();
        // Exactly one local row for the CNIC after the sync, so the created teacher is not stored
        // twice.
        assertEquals(1, column("SELECT name FROM Teachers WHERE cnic = '3710177712341'", "name").size());
        // A new StaffScreen is started so that its list is built from the synced table.
        staff = start(StaffScreen.class, new Intent(app, StaffScreen.class).putExtra(Constants.KEY_REPORT_TYPE,
                Constants.ReportType.TEACHERS.ordinal()));
        assertTrue(anyRowHas(rows(staff, Constants.ReportType.TEACHERS, 3), "Nazia Parveen"));
    }

    /**
     * Three submits are refused before anything reaches the server, each with a toast that names
     * the typed value. The refusals cover a CNIC another teacher holds, a CNIC held in support
     * staff, and a personal number already in use.
     */
    @Test
    public void aTeacherFormWithAnotherPersonsCnicOrPersonalNumberIsRefused() throws Exception {
        StaffScreen staff = openStaffCell();
        AddTeacherActivity form = openNewTeacherForm(staff);
        fillTeacherForm(form, "Nazia Parveen", "3710198765432", "31277665");
        click(form.findViewById(R.id.button_primary));
        // The expected text is the app's format string with the typed 13-digit CNIC filled in.
        // Only the latest toast is read, so each submit's toast replaces the previous one's.
        assertEquals(form.getString(R.string.cnic_exist_message, "3710198765432"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        fillTeacherForm(form, "Nazia Parveen", "3710133344455", "31277665");
        click(form.findViewById(R.id.button_primary));
        assertEquals(form.getString(R.string.cnic_exist_in_ss_message, "3710133344455"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The third try keeps a CNIC accepted elsewhere and swaps only the personal number, so
        // this refusal comes from the personal number alone.
        fillTeacherForm(form, "Nazia Parveen", "3710177712341", "31234567");
        click(form.findViewById(R.id.button_primary));
        assertEquals(form.getString(R.string.personal_number_exists_message, "31234567"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No server row with the name means none of the three submits was sent.
        assertEquals(null, serverRow("teachers", "schools_id=1001", "name", "Nazia Parveen"));
    }

    /**
     * Offline, the save is stored locally and queued as one OfflineActivity row of type
     * TYPE_ADD_TEACHER. Back online, the menu sync sends it.
     */
    @Test
    public void aTeacherSavedOfflineIsQueuedThenSentAndListedOnce() throws Exception {
        StaffScreen staff = openStaffCell();
        AddTeacherActivity form = openNewTeacherForm(staff);
        fillTeacherForm(form, "Nazia Parveen", "3710177712341", "31277665");
        setOnline(false);
        click(form.findViewById(R.id.button_primary));
        confirm(shownDialog());
        confirm(waitForDialog(form.getString(R.string.offline_saved_message)));
        // The teacher is in the local table before any sync, while the server has no row.
        assertEquals(1, column("SELECT name FROM Teachers WHERE cnic = '3710177712341'", "name").size());
        assertEquals(java.util.Collections.singletonList(Constants.TYPE_ADD_TEACHER),
                column("SELECT activity_type FROM OfflineActivity", "activity_type"));
        assertEquals(null, serverRow("teachers", "schools_id=1001", "name", "Nazia Parveen"));

        // back online, the menu's sync sends it: the queued row takes the server's id
        setOnline(true);
        // The sync item of the StaffScreen still under the form is clicked through its Robolectric
        // shadow. The confirmation is then accepted and the started sync is run.
        org.robolectric.Shadows.shadowOf(staff).clickMenuItem(R.id.action_sync);
        confirm(shownDialog());
        runStartedSync();
        // The server's new st_id must become the queued teacher's local teacher_id, with one local
        // row for the CNIC.
        String serverId = serverRow("teachers", "schools_id=1001", "name", "Nazia Parveen").getString("st_id");
        assertEquals(java.util.Collections.singletonList(serverId),
                column("SELECT teacher_id FROM Teachers WHERE cnic = '3710177712341'", "teacher_id"));
        staff = start(StaffScreen.class, new Intent(app, StaffScreen.class).putExtra(Constants.KEY_REPORT_TYPE,
                Constants.ReportType.TEACHERS.ordinal()));
        // Counting the rows with the name, rather than checking that one exists, shows that the
        // queued and synced copies were not both listed.
        assertEquals(1, rows(staff, Constants.ReportType.TEACHERS, 3).stream().filter(r -> r.contains("Nazia Parveen")).count());
    }

    /**
     * Deleting sets st_status "0" on the server row, which remains, while the local row for
     * teacher 5002 is removed.
     */
    @Test
    public void aDeletedTeacherIsRetiredOnTheServerAndRemovedLocally() throws Exception {
        StaffScreen staff = openStaffCell();
        rows(staff, Constants.ReportType.TEACHERS, 2);
        AddTeacherActivity form = openTeacher(staff, "Bilal Ahmed");
        click(form.findViewById(R.id.button_delete));
        confirm(shownDialog());
        waitForDialog(form.getString(R.string.deleted));
        assertEquals("0", serverRow("teachers", "schools_id=1001", "st_id", "5002").getString("st_status"));
        assertEquals(0, column("SELECT name FROM Teachers WHERE teacher_id = '5002'", "name").size());
    }

    // ---- job 3: teacher attendance

    private final java.util.TimeZone zone = java.util.TimeZone.getDefault();

    /**
     * JUnit builds a new instance for each test, so zone holds the default from before loginSchool
     * or clockAt changed it. Restoring it keeps later tests in the same JVM unaffected.
     */
    @org.junit.After
    public void restoreTimeZone() {
        java.util.TimeZone.setDefault(zone);
    }

    /** The app's own zone (Asia/Karachi) with the offset that makes the device clock read the given hour on a weekday. */
    private static void clockAt(int hour) {
        // Tries whole-hour offsets from -23 to 23 in order, keeping the zone ID but replacing its
        // rules. It sets the first offset where the current instant falls on the given hour and
        // not on a Sunday.
        long now = System.currentTimeMillis();
        for (int h = -23; h <= 23; h++) {
            // SimpleTimeZone takes its raw offset in milliseconds, so h hours is h * 3600000.
            java.util.TimeZone tz = new java.util.SimpleTimeZone(h * 3600000, "Asia/Karachi");
            java.util.Calendar c = java.util.Calendar.getInstance(tz);
            c.setTimeInMillis(now);
            // Example: at 03:30 UTC on a Monday, asking for hour 8, offset -19 gives 08:30 Sunday
            // and is skipped. Offset 5 then gives 08:30 Monday and is chosen.
            if (c.get(java.util.Calendar.HOUR_OF_DAY) == hour && c.get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.SUNDAY) {
                java.util.TimeZone.setDefault(tz);
                return;
            }
        }
        // Reached only if no offset in the range lands on the hour outside a Sunday.
        throw new IllegalStateException("no zone");
    }

    /**
     * Reads the laid-out rows of the attendance list, rebuilding them on each evaluation as rows
     * does. The fragment must already have its view.
     */
    private static List<List<String>> attendanceRows(Fragment fragment, int atLeast) {
        List<List<String>> rows = new ArrayList<>();
        waitFor("attendance rows", () -> {
            rows.clear();
            RecyclerView list = fragment.getView().findViewById(R.id.attendanceRecyclerView);
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(texts(list.getChildAt(i)));
            }
            return rows.size() >= atLeast;
        });
        return rows;
    }

    /**
     * A past day with no local rows is fetched from the server and shown without status choices.
     * Today's list is marked, confirmed and sent, and the local table and the server must agree on
     * each teacher's status.
     */
    @Test
    public void attendanceOfAPastDayIsFetchedAndTodaysIsMarkedAndSubmitted() throws Exception {
        loginSchool();
        // teacher photos come from the local table (the photo service has no address here)
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        CisDatabaseHelper.getInstance().saveTeacherPhoto(new pk.gov.valletia.cis.models.TeacherPhoto("3710198765432",
                android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.DEFAULT)));
        StaffScreen staff = start(StaffScreen.class, new Intent(app, StaffScreen.class).putExtra(Constants.KEY_REPORT_TYPE,
                Constants.ReportType.TEACHERS_ATTENDANCE.ordinal()));
        // The clock is moved to a non-Sunday 8 o'clock after the screen starts. Today's submission
        // below is made at this hour, while the test that sets 12 is refused.
        clockAt(8);
        Fragment fragment = staff.getSupportFragmentManager().findFragmentByTag(Constants.ReportType.TEACHERS_ATTENDANCE.name());
        TeacherAttendanceCustomFragment attendance = (TeacherAttendanceCustomFragment) fragment;
        // a past day (Monday 4 March 2024) with nothing local is fetched from the server, read-only
        attendance.onDateSet(null, 2024, 2, 4);
        // Waits until the fetch has written two rows for that date into the local attendance
        // table.
        waitFor("the fetched day", () -> column("SELECT teacher_name FROM table_teachers_attendance WHERE attendance_date = '2024-03-04'", "teacher_name").size() == 2);
        // Joining name and status in SQL and ordering by name gives one list of pairs to compare.
        assertEquals(java.util.Arrays.asList("Ayesha Khan Present", "Bilal Ahmed Absent"), column("SELECT teacher_name || ' ' || attendance_status AS s"
                + " FROM table_teachers_attendance WHERE attendance_date = '2024-03-04' ORDER BY teacher_name", "s"));
        List<List<String>> rows = attendanceRows(fragment, 2);
        // The word Present appears nowhere in the fragment's view, so the fetched day shows no
        // status buttons.
        assertTrue(rows.toString(), anyRowHas(rows, "Ayesha Khan") && anyRowHas(rows, "Bilal Ahmed") && !texts(fragment.getView()).contains("Present"));

        // today: the school's teachers, marked here and submitted
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Calendar.getInstance() uses the default zone clockAt set, so today is the date in that
        // shifted zone.
        attendance.onDateSet(null, today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH));
        rows = attendanceRows(fragment, 2);
        RecyclerView list = fragment.getView().findViewById(R.id.attendanceRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.ImageView picture = list.getChildAt(i).findViewById(R.id.attendance_teacher_photo_iv);
            boolean ayesha = texts(list.getChildAt(i)).contains("Ayesha Khan");
            // Only the row of the teacher with the saved photo shows an 8-pixel-wide bitmap, and
            // every other row must not, so the two booleans must be equal.
            assertEquals(ayesha, picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 8);
            // Only that row is set to Present, and the others stay on Absent.
            if (ayesha) {
                click(list.getChildAt(i).findViewById(R.id.radioButtonPresent));
            }
        }
        click(find(fragment.getView(), "Submit attendance"));
        android.app.Dialog ask = waitForDialog("Confirm attendance?");
        // Runs of whitespace, including breaks between the dialog's texts, are collapsed to single
        // spaces so the counts read as one phrase. One of each means two teachers are listed.
        assertTrue(texts(ask).toString(), String.join(" ", texts(ask)).replaceAll("\\s+", " ").contains("Absent: 1 Present: 1"));
        confirm(ask);
        waitForDialog(staff.getString(R.string.str_done_normal));
        // Locale.US keeps the formatted digits ASCII so the string matches the stored yyyy-MM-dd
        // dates.
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(today.getTime());
        // saved locally as marked: a row left on Absent keeps no "Present"
        assertEquals(java.util.Arrays.asList("Ayesha Khan"), column("SELECT teacher_name FROM table_teachers_attendance"
                + " WHERE attendance_date = '" + date + "' AND attendance_status = 'Present'", "teacher_name"));
        JSONArray marked = serverRows("get_teacher_attendance", "schools_id=1001&attendance_date=" + date);
        // The server must hold one attendance row per teacher it lists for the school. Each is
        // Present only for the marked teacher and Absent otherwise.
        assertEquals(serverRows("teachers", "schools_id=1001").length(), marked.length());
        for (int i = 0; i < marked.length(); i++) {
            assertEquals(marked.getJSONObject(i).getString("st_name").equals("Ayesha Khan") ? "Present" : "Absent",
                    marked.getJSONObject(i).getString("attendance_status"));
        }
    }

    /**
     * At 12 o'clock on a non-Sunday, the submit is refused with a dialog and no attendance rows
     * for today reach the server.
     */
    @Test
    public void attendanceSubmittedOutsideTheMarkingHoursIsRefusedWithItsMessage() throws Exception {
        StaffScreen staff = startStaff(Constants.ReportType.TEACHERS_ATTENDANCE);
        clockAt(12);
        Fragment fragment = staff.getSupportFragmentManager().findFragmentByTag(Constants.ReportType.TEACHERS_ATTENDANCE.name());
        java.util.Calendar today = java.util.Calendar.getInstance();
        ((TeacherAttendanceCustomFragment) fragment).onDateSet(null, today.get(java.util.Calendar.YEAR),
                today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH));
        // Waits for two rows so the submit acts on a loaded list.
        attendanceRows(fragment, 2);
        click(find(fragment.getView(), "Submit attendance"));
        waitForDialog("Attendance cannot be marked at this time.");
        assertEquals(0, serverRows("get_teacher_attendance", "schools_id=1001&attendance_date="
                + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(today.getTime())).length());
    }

    // ---- job 4: institutional leadership meetings

    /** Opens the add dialog of the leadership list and fills month (position), answer and count. */
    private static android.app.Dialog addLeadershipEntry(Fragment list, int month, String count) {
        click(find(list.getView(), "Add"));
        android.app.Dialog dialog = shownDialog();
        ((android.widget.Spinner) dialog.findViewById(R.id.month_spinner)).setSelection(month);
        android.widget.RadioGroup held = dialog.findViewById(R.id.meeting_radio_group);
        ((android.widget.RadioButton) held.getChildAt(count.isEmpty() ? 1 : 0)).setChecked(true);
        ((android.widget.TextView) dialog.findViewById(R.id.count_edittext)).setText(count);
        // Idling lets the dialog react to the radio choice before the add button is clicked.
        idle(0);
        click(dialog.findViewById(R.id.add_label_button));
        return dialog;
    }

    /**
     * The seeded months must be listed. An entry for position 1 in the current year then saves
     * month 1 and count 9 on the server and in the local table. It also grows the list to at least
     * three rows with January of that year.
     */
    @Test
    public void leadershipMeetingsAreListedAndANewMonthIsSaved() throws Exception {
        StaffScreen staff = startStaff(Constants.ReportType.INST_LEADERSHIP);
        List<List<String>> rows = rows(staff, Constants.ReportType.INST_LEADERSHIP, 2);
        assertTrue(rows.toString(), anyRowHas(rows, "January 2024") && anyRowHas(rows, "February 2024"));
        Fragment list = staff.getSupportFragmentManager().findFragmentByTag(Constants.ReportType.INST_LEADERSHIP.name());
        // The new entry's year comes from the device clock, so the assertions build it the same
        // way.
        String year = "" + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        addLeadershipEntry(list, 1, "9");
        waitForDialog("Record saved successfully");
        JSONObject saved = serverRow("inst_leadership", "schools_id=1001", "year", year);
        assertEquals("1", saved.getString("month"));
        assertEquals("9", saved.getString("teachers_count"));
        assertTrue(anyRowHas(rows(staff, Constants.ReportType.INST_LEADERSHIP, 3), "January " + year));
        assertEquals(java.util.Collections.singletonList("9"), column("SELECT teachers_count FROM inst_leadership_table WHERE year = '" + year + "'", "teachers_count"));
    }

    /**
     * A month already recorded for the year is refused with a toast and sends nothing. Offline, a
     * new month without a count is stored locally as not held and queued as one
     * OFFLINE_INST_LEADERSHIP row, leaving the server count unchanged.
     */
    @Test
    public void aLeadershipMonthTwiceIsRefusedAndOneSavedOfflineIsQueued() throws Exception {
        StaffScreen staff = startStaff(Constants.ReportType.INST_LEADERSHIP);
        rows(staff, Constants.ReportType.INST_LEADERSHIP, 2);
        Fragment list = staff.getSupportFragmentManager().findFragmentByTag(Constants.ReportType.INST_LEADERSHIP.name());
        String year = "" + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        addLeadershipEntry(list, 1, "9");
        confirm(waitForDialog("Record saved successfully"));
        // The server count is taken after the first save, so the final check covers only the
        // duplicate and the offline entry.
        int onServer = serverRows("inst_leadership", "schools_id=1001").length();
        addLeadershipEntry(list, 1, "4");
        assertEquals("Record for selected month already exists.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        setOnline(false);
        // The dialog still shown after the refusal is closed, so the next Add opens a fresh one.
        shownDialog().dismiss();
        addLeadershipEntry(list, 2, "");
        waitForDialog(staff.getString(R.string.offline_alert_msg));
        assertEquals(java.util.Collections.singletonList(Constants.OFFLINE_INST_LEADERSHIP), column("SELECT activity_type FROM OfflineActivity", "activity_type"));
        assertEquals(java.util.Collections.singletonList("0"), column("SELECT was_meeting_held FROM inst_leadership_table WHERE year = '" + year + "' AND month = '2'", "was_meeting_held"));
        assertEquals(onServer, serverRows("inst_leadership", "schools_id=1001").length());
    }

    // ---- job 5: transfer orders

    /** Waits for the app to open a PDF and returns its text (the file behind the viewer's uri). */
    private String openedPdf(Activity activity) throws Exception {
        // A one-element array lets the lambda store the started intent, since a lambda cannot
        // assign a local variable.
        Intent[] view = new Intent[1];
        // nextStarted is polled until the app starts something, and that intent must be a view of
        // a PDF.
        waitFor("a PDF viewer", () -> (view[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        // The content behind the intent's uri is read through the activity's content resolver and
        // closed by try-with-resources.
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(view[0].getData())) {
            // ISO-8859-1 maps each byte to one char, so binary parts cannot fail to decode and
            // plain text in the file can be found with contains.
            String pdf = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
            // A PDF begins with the %PDF- header and ends with the %%EOF marker, and trim drops
            // any line break after the marker.
            assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.trim().endsWith("%%EOF"));
            return pdf;
        }
    }

    /**
     * Returns the view showing cellText in the first laid-out grid row whose texts include rowText
     * exactly, or null when no row matches.
     */
    private static View rowCell(Fragment fragment, String rowText, String cellText) {
        RecyclerView list = fragment.getView().findViewById(R.id.rvGrid);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(rowText)) {
                return find(list.getChildAt(i), cellText);
            }
        }
        return null;
    }

    /**
     * The Transfer Orders tab must list at least five rows, including one application and two
     * order numbers. The complaint link and the application, relieving and joining cells must each
     * start a viewer.
     */
    @Test
    public void transferOrdersTabListsApplicationsAndOrdersAndOpensTheirPdfs() throws Exception {
        StaffScreen staff = openStaffCell();
        rows(staff, Constants.ReportType.TEACHERS, 2);
        // The teacher rows are awaited first, so the screen has built its first tab before the tab
        // switch.
        click(find(staff.findViewById(R.id.segmented_tab_menu), "Transfer Orders"));
        List<List<String>> rows = rows(staff, Constants.ReportType.TRANSFER_ORDER, 5);
        assertTrue(rows.toString(), anyRowHas(rows, "ET-2024-0102") && anyRowHas(rows, "TO-2024-0021") && anyRowHas(rows, "TO-2024-0022"));
        Fragment orders = staff.getSupportFragmentManager().findFragmentByTag(Constants.ReportType.TRANSFER_ORDER.name());
        // with orders listed, their complaint link shows and opens the complaint portal
        click(find(orders.getView(), "Register complaint"));
        assertEquals("http://portal.example/register_complaint/public", nextStarted().getDataString());

        // The application's row is found by the teacher's name, and its number cell is clicked.
        // The PDF must name that application number.
        click(rowCell(orders, "Ayesha Khan", "401"));
        assertTrue(openedPdf(staff).contains("Transfer application No. 401"));

        // The relieving and joining cells are found by the app's own label strings, inside the row
        // of each order number.
        click(rowCell(orders, "TO-2024-0022", staff.getString(R.string.relieving)));
        String relieving = openedPdf(staff);
        assertTrue(relieving, relieving.contains("Relieving order") && relieving.contains("Bilal Ahmed"));

        click(rowCell(orders, "TO-2024-0021", staff.getString(R.string.joining)));
        String joining = openedPdf(staff);
        assertTrue(joining, joining.contains("Joining order") && joining.contains("Sana Iqbal"));
    }

    // ---- job 6: transfer history

    /**
     * StaffScreen started with a type it has no branch for (no ReportType names the history; a transfer
     * type of the teachers' screens is used): its last branch, the transfer history.
     */
    private static final Constants.ReportType HISTORY = Constants.ReportType.TRANSFER_APPLICATION_COMMENTS;

    /**
     * Started with HISTORY, the screen must list at least three people who joined or left. The
     * local transfer_log must also hold as many rows as the server's transfer history for the
     * school.
     */
    @Test
    public void transferHistoryListsTheTeachersWhoJoinedAndLeftTheSchool() throws Exception {
        StaffScreen staff = startStaff(HISTORY);
        List<List<String>> rows = rows(staff, HISTORY, 3);
        assertTrue(rows.toString(), anyRowHas(rows, "Ayesha Khan") && anyRowHas(rows, "Bilal Ahmed") && anyRowHas(rows, "Rashid Mehmood"));
        assertEquals(serverRows("transfer_history", "schools_id=1001").length(), column("SELECT st_name FROM transfer_log", "st_name").size());
    }

    // ---- job 7: non-teaching staff

    private static final Constants.ReportType STAFF = Constants.ReportType.NonTeaching;

    /**
     * Opens a member's form from the non-teaching list by name. It checks the name field at once,
     * without the wait openTeacher uses.
     */
    private AddSupportStaffActivity openStaffMember(StaffScreen staff, String name) {
        click(find(staff.getSupportFragmentManager().findFragmentByTag(STAFF.name()).getView(), name));
        AddSupportStaffActivity form = follow(AddSupportStaffActivity.class);
        assertEquals(name, ((android.widget.TextView) form.findViewById(R.id.nameEditText)).getText().toString());
        return form;
    }

    private static void fillStaffForm(AddSupportStaffActivity form, String name, String cnic) {
        setText(form, R.id.nameEditText, name);
        // The CNIC is typed into student_b_form_no_EditText.
        setText(form, R.id.student_b_form_no_EditText, cnic);
        setText(form, R.id.dateOfBirthEditText, "15-06-1990");
        setText(form, R.id.mobileEditText, "03211234567");
        check(form, R.id.radioMale);
        pickFirst(form, R.id.designationSpinner, R.id.gradeSpinner, R.id.postSpinner);
    }

    /**
     * The seeded members must be listed, and a new mobile number for member 801 must reach the
     * server's contact field.
     */
    @Test
    public void supportStaffAreListedAndOneIsEditedOnTheServer() throws Exception {
        StaffScreen staff = startStaff(STAFF);
        List<List<String>> rows = rows(staff, STAFF, 2);
        assertTrue(rows.toString(), anyRowHas(rows, "Ghulam Nabi") && anyRowHas(rows, "Parveen Akhtar"));
        AddSupportStaffActivity form = openStaffMember(staff, "Ghulam Nabi");
        // Spinners the loaded record left on the prompt get their first real item before saving.
        pickFirst(form, R.id.designationSpinner, R.id.gradeSpinner, R.id.postSpinner);
        setText(form, R.id.mobileEditText, "03219876543");
        // admitStudentButton is the save button of this form. Its dialog is confirmed, and then
        // the update-success dialog is awaited.
        click(form.findViewById(R.id.admitStudentButton));
        confirm(shownDialog());
        waitForDialog(form.getString(R.string.title_success_message_update));
        assertEquals("03219876543", serverRow("support_staff", "schools_id=1001", "snts_id", "801").getString("contact"));
    }

    /**
     * An enrolment from the list's enrol button stores the typed CNIC and mobile number on the
     * server. After the sync, a new StaffScreen lists at least three members, including the new
     * one.
     */
    @Test
    public void anEnrolledSupportStaffMemberIsStoredAndListedAfterTheSync() throws Exception {
        StaffScreen staff = startStaff(STAFF);
        rows(staff, STAFF, 2);
        click(find(staff.getSupportFragmentManager().findFragmentByTag(STAFF.name()).getView(), staff.getString(R.string.enroll_support_staff)));
        AddSupportStaffActivity form = follow(AddSupportStaffActivity.class);
        fillStaffForm(form, "Shahid Mehmood", "3710145678901");
        click(form.findViewById(R.id.admitStudentButton));
        confirm(shownDialog());
        // The success string is formatted with the member's name, and confirming it closes the
        // dialog before the server is read.
        confirm(waitForDialog(form.getString(R.string.success_message_enroll, "Shahid Mehmood")));
        JSONObject row = serverRow("support_staff", "schools_id=1001", "name", "Shahid Mehmood");
        assertEquals("3710145678901", row.getString("cnic"));
        assertEquals("03211234567", row.getString("contact"));
        runStartedSync();
        staff = start(StaffScreen.class, new Intent(app, StaffScreen.class).putExtra(Constants.KEY_REPORT_TYPE, STAFF.ordinal()));
        assertTrue(anyRowHas(rows(staff, STAFF, 3), "Shahid Mehmood"));
    }

    /**
     * Deleting member 802 sets sss_status "0" on the server and removes the local SupportStaff row
     * with that id.
     */
    @Test
    public void aDeletedSupportStaffMemberIsRetiredOnTheServerAndRemovedLocally() throws Exception {
        StaffScreen staff = startStaff(STAFF);
        rows(staff, STAFF, 2);
        AddSupportStaffActivity form = openStaffMember(staff, "Parveen Akhtar");
        // The delete control is found by its "Delete" text anywhere in the form's window.
        click(find(form.getWindow().getDecorView(), "Delete"));
        confirm(shownDialog());
        waitForDialog(form.getString(R.string.success_message_delete, "Parveen Akhtar"));
        assertEquals("0", serverRow("support_staff", "schools_id=1001", "snts_id", "802").getString("sss_status"));
        assertEquals(0, column("SELECT name FROM SupportStaff WHERE id = '802'", "name").size());
    }

    @Test
    public void supportStaffBirthDatesStayWithinWorkingAgeAndCnicsOfOthersAreRefused() throws Exception {
        StaffScreen staff = startStaff(STAFF);
        rows(staff, STAFF, 2);
        click(find(staff.getSupportFragmentManager().findFragmentByTag(STAFF.name()).getView(), staff.getString(R.string.enroll_support_staff)));
        AddSupportStaffActivity form = follow(AddSupportStaffActivity.class);
        // the birth date picker offers only ages 18 to 70 and starts at the youngest
        click(form.findViewById(R.id.dateOfBirthEditText));
        com.tsongkha.spinnerdatepicker.DatePickerDialog picker = (com.tsongkha.spinnerdatepicker.DatePickerDialog) shownDialog();
        // The year wheel is taken as the third child of the picker's date view.
        android.widget.NumberPicker years = (android.widget.NumberPicker) picker.getDatePicker().getChildAt(2);
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // Example: in year Y, the wheel runs from Y-70 to Y-18 inclusive.
        assertEquals(year - 70, years.getMinValue());
        assertEquals(year - 18, years.getMaxValue());
        // Accepting the default writes it to the field, which must end with a hyphen and the
        // youngest allowed year.
        click(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(((android.widget.TextView) form.findViewById(R.id.dateOfBirthEditText)).getText().toString().endsWith("-" + (year - 18)));

        fillStaffForm(form, "Shahid Mehmood", "3710122233344");
        click(form.findViewById(R.id.admitStudentButton));
        // The toasts show the CNIC dashed 5-7-1, so 3710122233344 becomes 37101-2223334-4. This
        // first CNIC belongs to a teacher, and the next is already used elsewhere.
        assertEquals(form.getString(R.string.cnic_already_in_teacher_hrmis, "37101-2223334-4"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        fillStaffForm(form, "Shahid Mehmood", "3710133344455");
        click(form.findViewById(R.id.admitStudentButton));
        assertEquals(form.getString(R.string.already_used, "37101-3334445-5"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No server row with the name shows that neither refused submit was sent.
        assertEquals(null, serverRow("support_staff", "schools_id=1001", "name", "Shahid Mehmood"));
    }

    // ---- job 8: joining and relieving by QR code

    /** The QR code of a transfer order as its order PDF prints it: type||order||CNIC||name||from EMIS||to EMIS||post. */
    private static final String SANA_JOINS_1001 = "transfer||302||3710255566677||Sana Iqbal||37120002||37110001||SST English";
    /**
     * Both codes use the documented field order. One moves a person from 37120002 to 37110001, and
     * this one moves from 37110001 to 37120002.
     */
    private static final String BILAL_LEAVES_1001 = "transfer||303||3710122233344||Bilal Ahmed||37110001||37120002||EST Mathematics";

    /** The scanner reads a code, as the camera would hand it in, and opens the order's screen. */
    private TransferOrderQrCodeOutputActivity scan(TransferZXingQrCodeScannerActivity scanner, String code) {
        // Builds a ZXing Result with only the text and the QR format, with null raw bytes and
        // points. It passes the Result to handleResult and returns the order screen that follow
        // finds started.
        scanner.handleResult(new com.google.zxing.Result(code, null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        return follow(TransferOrderQrCodeOutputActivity.class);
    }

    private static View finalizeAction(Activity order) {
        // The tests read this view's visibility to tell whether a scanned order may be finalized
        // here.
        return order.findViewById(R.id.finalizeTransferActionView);
    }

    /**
     * A joining code scanned from the teacher list must show the teacher and a visible finalize
     * action. Finalizing sets teacher 5003 Active on the server and records the joining order in
     * the history. After the menu sync, the teacher is in the local table under school 1001.
     */
    @Test
    public void aJoiningCodeForThisSchoolJoinsTheTeacher() throws Exception {
        StaffScreen staff = openStaffCell();
        rows(staff, Constants.ReportType.TEACHERS, 2);
        Fragment list = staff.getSupportFragmentManager().findFragmentByTag(Constants.ReportType.TEACHERS.name());
        click(find(list.getView(), "Scan QR Code"));
        TransferOrderQrCodeOutputActivity order = scan(follow(TransferZXingQrCodeScannerActivity.class), SANA_JOINS_1001);
        assertTrue(texts(order).contains("Sana Iqbal"));
        assertEquals(View.VISIBLE, finalizeAction(order).getVisibility());
        click(finalizeAction(order));
        confirm(waitForDialog("Joining process has been completed successfully"));
        JSONObject sana = serverRow("teachers", "schools_id=1001", "st_id", "5003");
        assertEquals("Active", sana.getString("st_transfer_status"));
        assertTrue(serverRow("transfer_history", "schools_id=1001", "st_name", "Sana Iqbal").getString("stt_joining_order_no").equals("TO-2024-0021"));
        // "Please sync to get updated data": the menu's sync
        org.robolectric.Shadows.shadowOf(staff).clickMenuItem(R.id.action_sync);
        confirm(shownDialog());
        runStartedSync();
        assertEquals(1, column("SELECT name FROM Teachers WHERE teacher_id = '5003' AND school_idFk = 1001", "name").size());
    }

    /**
     * A relieving code scanned through the teacher form's fetch button must show the relieving
     * view. Finalizing marks teacher 5002 Relieved on the server, records the leaving order, and
     * removes the local row without a sync.
     */
    @Test
    public void aRelievingCodeOfTheTeacherRelievesThemFromThisSchool() throws Exception {
        StaffScreen staff = openStaffCell();
        rows(staff, Constants.ReportType.TEACHERS, 2);
        AddTeacherActivity form = openTeacher(staff, "Bilal Ahmed");
        click(form.findViewById(R.id.button_fetch));
        TransferOrderQrCodeOutputActivity order = scan(follow(TransferZXingQrCodeScannerActivity.class), BILAL_LEAVES_1001);
        assertTrue(texts(order).contains("Relieving Teacher"));
        click(finalizeAction(order));
        confirm(waitForDialog("Relieving process has been completed successfully"));
        assertEquals("Relieved", serverRow("teachers", "schools_id=1001", "st_id", "5002").getString("st_transfer_status"));
        assertEquals("TO-2024-0022", serverRow("transfer_history", "schools_id=1001", "st_name", "Bilal Ahmed").getString("stt_leaving_order_no"));
        assertEquals(0, column("SELECT name FROM Teachers WHERE teacher_id = '5002'", "name").size());
    }

    /**
     * Each code scanned where it does not fit must hide the finalize action. The relieving code is
     * scanned from the list's scanner, and the joining code from the other teacher's fetch button,
     * which still shows the relieving title.
     */
    @Test
    public void aCodeForAnotherSchoolOrAnotherTeachersCnicOffersNoFinalizing() {
        StaffScreen staff = openStaffCell();
        rows(staff, Constants.ReportType.TEACHERS, 2);
        Fragment list = staff.getSupportFragmentManager().findFragmentByTag(Constants.ReportType.TEACHERS.name());
        // joining: Bilal's order joins him to the other college
        click(find(list.getView(), "Scan QR Code"));
        TransferOrderQrCodeOutputActivity order = scan(follow(TransferZXingQrCodeScannerActivity.class), BILAL_LEAVES_1001);
        assertEquals(View.GONE, finalizeAction(order).getVisibility());
        // The first order screen is finished before the relieving path starts from the teacher
        // list.
        order.finish();
        // relieving: Sana's order scanned for Bilal
        AddTeacherActivity form = openTeacher(staff, "Bilal Ahmed");
        click(form.findViewById(R.id.button_fetch));
        order = scan(follow(TransferZXingQrCodeScannerActivity.class), SANA_JOINS_1001);
        assertTrue(texts(order).contains("Relieving Teacher"));
        assertEquals(View.GONE, finalizeAction(order).getVisibility());
    }
}
