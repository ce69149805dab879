/*
 * Robolectric tests that drive the HR module's leave, pension and retirement screens end to end
 * against the test HR server, then read the server's stored records back over HTTP to check what
 * each screen sent. Every test first walks from the app's login through the teacher dashboard and
 * profile to the HR login (enterHr). It then either uses the HR home it lands on or starts the
 * screen under test by intent. Shared helpers fill spinner date pickers, text fields and gallery
 * attachments. The assertions rely on seeded server data: officer 9001 for TEACHER and officer
 * 9002 for BILAL.
 */
package pk.gov.valletia.cis.hr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import pk.gov.valletia.cis.AppTestCase;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.hrintegration.activities.DashboardActivity;
import pk.gov.valletia.cis.hrintegration.activities.HrLoginActivity;
import pk.gov.valletia.cis.hrintegration.activities.HrMainActivity;
import pk.gov.valletia.cis.hrintegration.activities.LeaveDashboardActivity;
import pk.gov.valletia.cis.hrintegration.activities.MyLeaveAddActivity;
import pk.gov.valletia.cis.hrintegration.activities.MyLeaveDetailsActivity;
import pk.gov.valletia.cis.hrintegration.activities.MyLeavesActivity;
import pk.gov.valletia.cis.hrintegration.activities.PensionDashboardActivity;
import pk.gov.valletia.cis.hrintegration.activities.RetirementDashboardActivity;
import pk.gov.valletia.cis.hrintegration.fragments.LeaveApplyFragment;
import pk.gov.valletia.cis.hrintegration.fragments.MyLeavesFragment;
import pk.gov.valletia.cis.hrintegration.fragments.MyPensionsFragment;
import pk.gov.valletia.cis.hrintegration.fragments.MyRetirementsFragment;
import pk.gov.valletia.cis.hrintegration.fragments.PensionApplyFragment;
import pk.gov.valletia.cis.hrintegration.fragments.RetirementApplyFragment;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.views.teachers.TeacherProfileActivity;
import pk.gov.valletia.cis.views.teachers.TeachersDashboardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pk.gov.valletia.cis.hr.HrTest.choose;
import static pk.gov.valletia.cis.hr.HrTest.hr;
import static pk.gov.valletia.cis.hr.HrTest.open;
import static pk.gov.valletia.cis.hr.HrTest.tap;
import static pk.gov.valletia.cis.hr.HrTest.tapRow;

/**
 * The HR module's leave, pension and retirement screens, against the stand-in's /hr/ API:
 * the leave dashboard the HR login opens for an officer whose HR home it is, the older leave
 * screens, and the pension and retirement dashboards. Nothing in the app starts the older leave
 * screens or the pension and retirement dashboards: they are started by intent, as the host would,
 * after the HR login. Pictures come from the device's gallery (the host's activity result).
 */
@Config(qualifiers = "w400dp-h4000dp")
public class HrLeaveTest extends AppTestCase {

    /** The seeded teacher whose HR home is the leave dashboard (officer 9002, on contract). */
    static final String[] BILAL = {"3710122233344", "teacher456"};
    /**
     * The form the server stores leave dates in (leave_from, leave_to, report_back) and the apply
     * form shows today's date in, so storedLeave lookups must use it to match exactly.
     */
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * The form of pension and retirement dates, both in the w.e.f. button's text and in the stored
     * wef_date.
     */
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /**
     * Runs before each test so no HR session recorded by an earlier test, in these static fields,
     * changes where the HR login leads or how the screens behave.
     */
    @Before
    public void forgetHrState() {
        // Zero marks no recorded activity time.
        ActivityRegistry.lastActiveTime = 0;
        ActivityRegistry.sessionActive = false;
    }

    // ---- helpers

    /** From the app's start: login, the profile tile, "detailed profile", the HR login; returns the HR home. */
    <T extends Activity> T enterHr(String[] user, Class<T> home) {
        // The app's own login must come first; the HR module is only reachable from the teacher
        // dashboard.
        TeachersDashboardActivity dashboard = login(user, TeachersDashboardActivity.class);
        GridView grid = dashboard.findViewById(R.id.teacher_grid);
        // The tile is found by its visible label, so this breaks if the grid's "Profile" text
        // changes.
        View tile = find(grid, "Profile");
        int position = grid.getPositionForView(tile);
        // performItemClick calls the grid's item-click listener with the tile's position and id,
        // as a real tap on the item would.
        grid.performItemClick(tile, position, grid.getItemIdAtPosition(position));
        // The chain must be followed in this order: profile, then HrMainActivity, then
        // HrLoginActivity, then the officer's HR home. No credentials are typed on the HR login
        // here.
        TeacherProfileActivity profile = follow(TeacherProfileActivity.class);
        click(profile.findViewById(R.id.detailedProfileActionView));
        follow(HrMainActivity.class);
        follow(HrLoginActivity.class);
        return follow(home);
    }

    /** A Monday some weeks ahead (inside every picker's range, clear of the seeded leaves). */
    static LocalDate monday(int weeksAhead) {
        // TemporalAdjusters.next always moves strictly forward, so the result is a Monday after
        // now plus the weeks. For example, from a Wednesday, monday(3) is three weeks on plus five
        // days, 26 days ahead. Because it uses LocalDate.now(), the dates move with the clock.
        return LocalDate.now().plusWeeks(weeksAhead).with(TemporalAdjusters.next(DayOfWeek.MONDAY));
    }

    /** Turns the showing spinner date picker to the date, as a user scrolls year, month, day; then OK. */
    static void pickDate(LocalDate date) {
        // The cast throws if any other kind of dialog is showing, which fails the test at the
        // point the wrong dialog appeared.
        com.tsongkha.spinnerdatepicker.DatePickerDialog picker = (com.tsongkha.spinnerdatepicker.DatePickerDialog) shownDialog();
        assertNotNull("a date picker", picker);
        // Indexed by the picker's spinner children: 0 day, 1 month (zero-based, so March is 2), 2
        // year.
        int[] values = {date.getDayOfMonth(), date.getMonthValue() - 1, date.getYear()};
        // Year first, then month, then day, so the day wheel already has the chosen month's
        // length. Setting 31 while a 30-day month is shown would be clamped to 30.
        for (int spinner : new int[] {2, 1, 0}) {
            NumberPicker wheel = (NumberPicker) picker.getDatePicker().getChildAt(spinner);
            int old = wheel.getValue();
            // NumberPicker.setValue does not notify the value-change listener, so the listener is
            // called by hand with the old and new value to let the picker update its date.
            wheel.setValue(values[spinner]);
            Shadows.shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[spinner]);
        }
        // The positive button passes the picked date to the field's callback; without it the field
        // stays unchanged.
        click(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps a date field and picks the date. */
    static void date(View field, LocalDate date) {
        // The tap is what opens the date picker dialog that pickDate then works on.
        tap(field);
        pickDate(date);
    }

    /** Taps an attach button and hands back a JPEG from the gallery, as the device would. */
    void attach(FragmentActivity host, View button, String name, int colour) throws Exception {
        // The button is expected to start the gallery for a result; the start is recorded on the
        // host activity.
        tap(button);
        // Takes the recorded start off the queue, so a second attach sees only its own request.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("the gallery to open", pick);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The file lives in the app's cache under gallery/<name>.jpg. FileOutputStream does not
        // create directories, hence the mkdirs first.
        File chosen = new File(app.getCacheDir(), "gallery/" + name + ".jpg");
        chosen.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(chosen)) {
            // A small 60 by 80 bitmap filled with one colour, compressed as JPEG at quality 90, so
            // the uploaded bytes begin with the JPEG start marker that the first test checks.
            android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888);
            photo.eraseColor(colour);
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the recorded request with RESULT_OK and a file URI as the picked item, as the
        // gallery would.
        Shadows.shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(chosen)));
        idle(0);
    }

    /** The fragment shown in the dashboard's container, once it is of the class. */
    static <F extends Fragment> F shown(FragmentActivity host, int container, Class<F> type) {
        // A fragment put in by a transaction appears some time after the tap, and getView is null
        // until its view is created, so both conditions are awaited.
        waitFor(type.getSimpleName() + " to show", () -> type.isInstance(host.getSupportFragmentManager().findFragmentById(container))
                && host.getSupportFragmentManager().findFragmentById(container).getView() != null);
        // The cast cannot fail here because the wait above has already seen an instance of the
        // type in the container.
        return type.cast(host.getSupportFragmentManager().findFragmentById(container));
    }

    /**
     * Sets the text directly, without key events; setText still notifies any TextWatcher on the
     * field.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** A stored document, as the stand-in serves it (null when it has none under the id). */
    static byte[] document(String id) throws Exception {
        // Asks the test server's HR API for the attachment stored under the id.
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:8099/hr/api/attachment?id=" + id).openConnection();
        // getInputStream would throw for an error status, so any non-200 reply is returned as
        // null. The first test uses this to show that no document exists under an id.
        if (http.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = http.getInputStream()) {
            // Reads the whole body as the stored file's bytes.
            return in.readAllBytes();
        }
    }

    /**
     * Copies a JSONArray into a list so it can be looped over; an empty array gives an empty list.
     */
    static List<JSONObject> rows(JSONArray array) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    /**
     * The server's leave list for one officer, read from data.leave_list of the leave_list reply.
     */
    static List<JSONObject> storedLeaves(String officer) throws Exception {
        return rows(hr("api/leave_list", "officerid", officer).getJSONObject("data").getJSONArray("leave_list"));
    }

    /**
     * The first leave whose leave_from equals the string exactly, or null if none does. The
     * refusal test uses the null to show nothing was stored.
     */
    static JSONObject storedLeave(String officer, String from) throws Exception {
        for (JSONObject leave : storedLeaves(officer)) {
            if (leave.getString("leave_from").equals(from)) {
                return leave;
            }
        }
        return null;
    }

    // ---- job 1: my leaves and apply for leave (the leave dashboard)

    @Test
    public void leaveDashboardListsTheLeavesAndAppliesForLeaveWithDocuments() throws Exception {
        // For this officer the HR login leads straight to the leave dashboard.
        LeaveDashboardActivity dashboard = enterHr(BILAL, LeaveDashboardActivity.class);
        MyLeavesFragment leaves = shown(dashboard, R.id.frameLayout, MyLeavesFragment.class);
        // Waits because the list is filled from the server's reply after the fragment shows.
        waitFor("the officer's leaves", () -> texts(leaves.getView()).containsAll(List.of("Medical Leave", "Rejected", "Casual Leave", "Approved")));
        assertFalse(texts(leaves.getView()).contains("Earned Leave")); // another officer's

        // The row is found by its label text; its detail opens in a dialog rather than a new
        // screen.
        tapRow(leaves.getView().findViewById(R.id.list), "Casual Leave");
        Dialog detail = waitForDialog("Father in hospital");
        // The dialog shows dates as day, short month name and two-digit year, unlike the server's
        // yyyy-MM-dd.
        assertTrue(texts(detail).containsAll(List.of("Casual Leave", "02-Feb-26", "04-Feb-26", "3", "05-Feb-26", "30-Jan-26", "Approved")));
        click(detail.findViewById(R.id.okButton));
        assertFalse(detail.isShowing());

        tap(find(leaves.getView(), "Apply"));
        // Apply replaces the list with the form in the same container.
        LeaveApplyFragment form = shown(dashboard, R.id.frameLayout, LeaveApplyFragment.class);
        View view = form.getView();
        // the employee's record and leave types come from the HR login's reply
        assertTrue(texts(view).containsAll(List.of("9002", "Bilal Ahmed", "EST", "School Education", "3710122233344", "31020988",
                LocalDate.now().format(YMD))));
        choose(dashboard, R.id.typeSpinner, "Medical Leave");
        // From a Monday to the Wednesday is counted inclusively as three days (Monday, Tuesday,
        // Wednesday), and reporting back falls on the Thursday.
        LocalDate from = monday(3);
        date(view.findViewById(R.id.from), from);
        date(view.findViewById(R.id.to), from.plusDays(2));
        date(view.findViewById(R.id.report_back), from.plusDays(3));
        assertEquals("3", ((TextView) view.findViewById(R.id.no_of_days)).getText().toString());
        type(view, R.id.leave_subject, "Eye surgery");
        type(view, R.id.leave_purpose, "Cataract operation and rest");
        type(view, R.id.etDutyLocation, "GHS No. 1 Attock");
        choose(dashboard, R.id.payTypeSpinner, "Full Pay");
        // The first picture fills the no-enquiry slot and makes its image visible. The second goes
        // into the add-more list as its one item, as the next two asserts show.
        attach(dashboard, view.findViewById(R.id.btnAttachNoEnquiry), "no-enquiry", 0xff3366cc);
        attach(dashboard, view.findViewById(R.id.btnAddMore), "medical-certificate", 0xff2e8b57);
        assertEquals(View.VISIBLE, view.findViewById(R.id.imageNoEnquiry).getVisibility());
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rvAddMore)).getAdapter().getItemCount());

        tap(view.findViewById(R.id.save));
        // The toast shows the message from the server's reply.
        waitFor("the reply's message", () -> "Leave application submitted".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful save the dashboard goes back to the list fragment, which has to show
        // again before it is read.
        MyLeavesFragment again = shown(dashboard, R.id.frameLayout, MyLeavesFragment.class);
        waitFor("the new leave in the list", () -> texts(again.getView()).contains("Pending"));

        // The leave is found by officer 9002 and its start date in YMD form.
        JSONObject stored = storedLeave("9002", from.format(YMD));
        assertNotNull(stored);
        assertEquals("Medical Leave", stored.getString("leave_type_name"));
        assertEquals(from.plusDays(2).format(YMD), stored.getString("leave_to"));
        assertEquals("3", stored.getString("no_of_days"));
        assertEquals("Eye surgery", stored.getString("leave_subject"));
        assertEquals("Full Pay", stored.getString("pay_type"));
        assertEquals("GHS No. 1 Attock", stored.getString("duty_location"));
        // the two pictures are kept as the stand-in's documents 4 and 5 (after the three seeded ones)
        for (String id : new String[] {"4", "5"}) {
            byte[] jpeg = document(id);
            assertTrue(jpeg != null && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        }
        // No sixth document shows that exactly two files were uploaded for this application.
        assertNull(document("6"));
        // the list the screen shows is kept as the leave cache
        assertTrue(DialogHelper.getValue(app, "leave_list_cache").contains("Cataract operation and rest"));
    }

    // ---- job 2: the older leave screens

    @Test
    public void olderLeaveScreensListShowAndRequestALeaveButNoSunday() throws Exception {
        // For TEACHER the HR login leads to DashboardActivity; the older screens are then started
        // by intent.
        enterHr(TEACHER, DashboardActivity.class);
        // The controller is kept so the list can be paused and resumed later to reload it.
        org.robolectric.android.controller.ActivityController<MyLeavesActivity> screen = open(MyLeavesActivity.class, new Intent(app, MyLeavesActivity.class));
        MyLeavesActivity list = screen.get();
        waitFor("the officer's leaves", () -> texts(list).containsAll(List.of("Earned Leave", "Pending", "Casual Leave", "Approved")));

        tapRow(list.findViewById(R.id.list), "Earned Leave");
        MyLeaveDetailsActivity details = follow(MyLeaveDetailsActivity.class);
        // The details screen shows the stored yyyy-MM-dd dates as they are.
        assertTrue(texts(details).containsAll(List.of("Earned Leave", "2026-06-01", "2026-06-10", "10", "Visit to parents", "2026-06-11", "Pending")));

        tap(list.findViewById(R.id.addBtn));
        MyLeaveAddActivity add = follow(MyLeaveAddActivity.class);
        choose(add, R.id.typeSpinner, "Casual Leave"); // the types of the officer's employment type (Regular)
        // A Monday five weeks out, so the day before it is a Sunday.
        LocalDate from = monday(5);
        // a Sunday is refused and the field stays empty
        date(add.findViewById(R.id.from), from.minusDays(1));
        // The picker's date is refused with the Sunday message rather than written into the field.
        assertEquals(add.getString(R.string.date_sunday_message), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) add.findViewById(R.id.from)).getText().toString());
        date(add.findViewById(R.id.from), from);
        date(add.findViewById(R.id.to), from.plusDays(1));
        date(add.findViewById(R.id.report_back), from.plusDays(2));
        // Monday to Tuesday inclusive is two days.
        assertEquals("2", ((TextView) add.findViewById(R.id.no_of_days)).getText().toString());
        // type needs a root view, so the activity's decor view is used to find the purpose field.
        type(add.getWindow().getDecorView(), R.id.leave_purpose, "Parent-teacher meeting at my son's school");
        tap(add.findViewById(R.id.save));
        // The add form finishes itself once the server accepts the leave.
        waitFor("the form to close", add::isFinishing);
        assertTrue(ActivityRegistry.sessionActive);

        // Pausing and resuming the list screen is what makes it fetch the leaves again here;
        // nothing else reloads it.
        screen.pause().resume();
        // The list shows dates in dd-MMM-yy form, so the new leave is found by its start date in
        // that form.
        waitFor("the list to reload", () -> texts(list).contains(from.format(DateTimeFormatter.ofPattern("dd-MMM-yy"))));
        // Officer 9001 is TEACHER's record on the server.
        JSONObject stored = storedLeave("9001", from.format(YMD));
        assertEquals("Casual Leave", stored.getString("leave_type_name"));
        assertEquals("2", stored.getString("no_of_days"));
        assertEquals(from.plusDays(2).format(YMD), stored.getString("report_back"));
        assertEquals("Pending", stored.getString("status"));
    }

    // ---- job 3: pension

    @Test
    public void pensionDashboardShowsTheCasesWithTheirDetailAndApplies() throws Exception {
        enterHr(TEACHER, DashboardActivity.class);
        // The pension dashboard is started by intent after the HR login, as the host would.
        PensionDashboardActivity dashboard = open(PensionDashboardActivity.class, new Intent(app, PensionDashboardActivity.class)).get();
        MyPensionsFragment cases = shown(dashboard, R.id.pensionFragmentContainer, MyPensionsFragment.class);
        // The list is filled from the server after the fragment shows, so its rows are awaited.
        waitFor("the officer's pension cases", () -> texts(cases.getView()).containsAll(List.of("Voluntary (25 years service)", "Returned",
                "Invalid (medical)", "Pending")));
        assertFalse(texts(cases.getView()).contains("Family pension")); // another officer's

        tapRow(cases.getView().findViewById(R.id.list), "Voluntary (25 years service)");
        // The detail dialog is recognised by a remark on the case's record.
        Dialog detail = waitForDialog("Returned by the district accounts office");
        assertTrue(texts(detail).containsAll(List.of("Ayesha Khan", "School Education", "SST", "Voluntary (25 years service)",
                "Returned", "CNIC front", "CNIC back", "Application submitted by Ayesha Khan")));
        click(detail.findViewById(R.id.okButton));

        tap(find(cases.getView(), "Apply"));
        PensionApplyFragment form = shown(dashboard, R.id.pensionFragmentContainer, PensionApplyFragment.class);
        View view = form.getView();
        // The form is filled in from the officer's HR record, with dates in dd/MM/yyyy form.
        assertTrue(texts(view).containsAll(List.of("Ayesha Khan", "3710198765432", "14/08/1985", "Female", "BS-16", "13/08/2045", "SST")));
        choose(dashboard, R.id.spinner_type, "Invalid (medical)");
        choose(dashboard, R.id.spinner_retirement_court_district, "Rawalpindi");
        LocalDate wef = monday(8);
        // A Monday eight weeks ahead, inside the picker's range.
        date(view.findViewById(R.id.btn_wefdate), wef);
        assertEquals(wef.format(DMY), ((TextView) view.findViewById(R.id.btn_wefdate)).getText().toString());
        // The total service depends on today's date, so only its form is checked, not its numbers.
        assertTrue(((TextView) view.findViewById(R.id.tv_total_service)).getText().toString().matches("\\d+ Years, \\d+ Months, \\d+ Days"));
        type(view, R.id.et_contact_no, "03011234567");
        type(view, R.id.et_remarks, "Invalidated by the medical board");
        // Each attach hands one picture to a different slot: CNIC front, CNIC back and one
        // additional document.
        attach(dashboard, view.findViewById(R.id.btn_attach_cnic_front), "cnic-front", 0xff3366cc);
        attach(dashboard, view.findViewById(R.id.btn_attach_cnic_back), "cnic-back", 0xffcc6633);
        attach(dashboard, view.findViewById(R.id.btn_add_more), "board-report", 0xff2e8b57);
        tap(view.findViewById(R.id.save));
        waitFor("the reply's message", () -> "Pension application submitted".equals(ShadowToast.getTextOfLatestToast()));
        MyPensionsFragment again = shown(dashboard, R.id.pensionFragmentContainer, MyPensionsFragment.class);
        // Three rows: the officer's two seeded cases plus the new one.
        waitFor("three cases in the list", () -> ((ListView) again.getView().findViewById(R.id.list)).getAdapter().getCount() == 3);

        List<JSONObject> stored = rows(hr("api/pensionOfficerList", "officer_id", "9001").getJSONArray("data"));
        // The newest case is expected first in the officer list.
        JSONObject applied = stored.get(0);
        assertEquals("Invalid (medical)", applied.getString("rtCategory"));
        assertEquals("Rawalpindi", applied.getString("pension_district"));
        assertEquals(wef.format(DMY), applied.getString("wef_date"));
        assertEquals("Pending", applied.getString("org_status"));
        JSONObject data = hr("api/pensionDetails", "pension_id", applied.getString("id")).getJSONObject("data");
        List<String> titles = new ArrayList<>();
        for (JSONObject doc : rows(data.getJSONArray("attachment"))) {
            titles.add(doc.getString("title"));
        }
        // Titles come back in the order front, back, then the add-more picture numbered as
        // "Additional document 1".
        assertEquals(List.of("CNIC front", "CNIC back", "Additional document 1"), titles);
        // The server writes a first ledger entry for the submission, naming the applicant.
        assertEquals("Application submitted by Ayesha Khan", data.getJSONArray("ledger").getJSONObject(0).getString("info"));
    }

    // ---- job 4: retirement

    @Test
    public void retirementDashboardShowsTheCasesWithTheirDetailAndApplies() throws Exception {
        enterHr(TEACHER, DashboardActivity.class);
        // The retirement dashboard is also started by intent rather than from the HR home.
        RetirementDashboardActivity dashboard = open(RetirementDashboardActivity.class, new Intent(app, RetirementDashboardActivity.class)).get();
        MyRetirementsFragment cases = shown(dashboard, R.id.frameLayout, MyRetirementsFragment.class);
        // Only this officer's two cases are expected, as the next assert checks.
        waitFor("the officer's retirement cases", () -> texts(cases.getView()).containsAll(List.of("Voluntary", "Approved",
                "Medical board", "Pending")));
        assertFalse(texts(cases.getView()).contains("Compulsory")); // another officer's

        tapRow(cases.getView().findViewById(R.id.list), "Voluntary");
        Dialog detail = waitForDialog("Approved by the district education officer");
        assertTrue(texts(detail).containsAll(List.of("Ayesha Khan", "School Education", "SST", "Voluntary", "Approved", "Service book")));
        // This dialog is closed by its "Close" label rather than an okButton id.
        click(find(detail, "Close"));

        tap(find(cases.getView(), "Apply"));
        RetirementApplyFragment form = shown(dashboard, R.id.frameLayout, RetirementApplyFragment.class);
        View view = form.getView();
        // The form is prefilled from the same HR record as the pension form, with the same dates.
        assertTrue(texts(view).containsAll(List.of("Ayesha Khan", "3710198765432", "14/08/1985", "Female", "BS-16", "13/08/2045", "SST")));
        // superannuation fixes the w.e.f. date at the superannuation date
        choose(dashboard, R.id.type_spinner, "Superannuation");
        // The field takes the superannuation date from the officer's record and is disabled, so no
        // picker is used for it.
        assertEquals("13/08/2045", ((TextView) view.findViewById(R.id.btnWEFDate)).getText().toString());
        assertFalse(view.findViewById(R.id.btnWEFDate).isEnabled());
        type(view, R.id.et_contact_no, "03011234567");
        type(view, R.id.et_remarks, "Retiring on superannuation");
        attach(dashboard, view.findViewById(R.id.btn_attach_cnic_front), "cnic-front", 0xff3366cc);
        attach(dashboard, view.findViewById(R.id.btn_attach_cnic_back), "cnic-back", 0xffcc6633);
        // Only the two CNIC sides are attached; no add-more document.
        tap(view.findViewById(R.id.save));
        waitFor("the reply's message", () -> "Retirement application submitted".equals(ShadowToast.getTextOfLatestToast()));
        MyRetirementsFragment again = shown(dashboard, R.id.frameLayout, MyRetirementsFragment.class);
        // Again the two seeded cases plus the new one.
        waitFor("three cases in the list", () -> ((ListView) again.getView().findViewById(R.id.list)).getAdapter().getCount() == 3);

        // The newest case is read from the first row of the officer's list.
        JSONObject applied = rows(hr("api/retirementOfficerList", "officer_id", "9001").getJSONArray("data")).get(0);
        assertEquals("Superannuation", applied.getString("rtCategory"));
        assertEquals("13/08/2045", applied.getString("wef_date"));
        JSONObject data = hr("api/retirementOfficerDetails", "retirement_id", applied.getString("id")).getJSONObject("data");
        // Two attachments, the CNIC front and back, since nothing else was added.
        assertEquals(2, data.getJSONArray("attachment").length());
    }

    // ---- rules the jobs rest on

    @Test
    public void theServerRefusesLeaveThatOverlapsOrExceedsTheBalance() throws Exception {
        enterHr(TEACHER, DashboardActivity.class);
        MyLeavesActivity list = open(MyLeavesActivity.class, new Intent(app, MyLeavesActivity.class)).get();
        // Waiting for the list makes sure the session and screen are ready before the direct
        // request below.
        waitFor("the officer's leaves", () -> texts(list).contains("Earned Leave"));
        // Seven weeks ahead for the first leave, and ten weeks for the second, 21 days later, so
        // the two attempts do not overlap each other.
        LocalDate from = monday(7);
        // the seeded officer already has a leave over these days
        hr("api/request_leave", "officerid", "9001", "leave_type_id", "2", "leave_from", from.format(YMD),
                "leave_to", from.plusDays(4).format(YMD), "no_of_days", "5", "leave_purpose", "Travel", "report_back", from.plusDays(5).format(YMD));

        tap(list.findViewById(R.id.addBtn));
        MyLeaveAddActivity add = follow(MyLeaveAddActivity.class);
        choose(add, R.id.typeSpinner, "Casual Leave");
        // Wednesday to Thursday of the same week falls inside the stored Monday-to-Friday leave.
        date(add.findViewById(R.id.from), from.plusDays(2));
        date(add.findViewById(R.id.to), from.plusDays(3));
        date(add.findViewById(R.id.report_back), from.plusDays(4));
        type(add.getWindow().getDecorView(), R.id.leave_purpose, "Family matter");
        tap(add.findViewById(R.id.save));
        // The refusal names the stored leave's range in YMD form.
        Dialog overlap = waitForDialog("You already have a leave from " + from.format(YMD) + " to " + from.plusDays(4).format(YMD));
        // On a refusal the form stays open with its fields kept, so the next attempt reuses it.
        assertFalse(add.isFinishing());
        overlap.dismiss();

        // 26 days of casual leave: the allowance is 25 a year
        LocalDate later = monday(10);
        date(add.findViewById(R.id.from), later);
        // Inclusive count: from later to later plus 25 days is 26 days.
        date(add.findViewById(R.id.to), later.plusDays(25));
        date(add.findViewById(R.id.report_back), later.plusDays(26));
        assertEquals("26", ((TextView) add.findViewById(R.id.no_of_days)).getText().toString());
        tap(add.findViewById(R.id.save));
        // The balance refusal's message begins with the leave type's name.
        waitForDialog("Casual Leave: ");
        assertFalse(add.isFinishing());
        // Neither refused leave reached the server; the leave made through the API starts at from,
        // not from plus two.
        assertNull(storedLeave("9001", from.plusDays(2).format(YMD)));
        assertNull(storedLeave("9001", later.format(YMD)));
    }

    @Test
    public void aPensionWithoutTheCnicIsRefusedWithTheServersMessage() throws Exception {
        // Same route into the HR module as the other pension test.
        enterHr(TEACHER, DashboardActivity.class);
        PensionDashboardActivity dashboard = open(PensionDashboardActivity.class, new Intent(app, PensionDashboardActivity.class)).get();
        MyPensionsFragment cases = shown(dashboard, R.id.pensionFragmentContainer, MyPensionsFragment.class);
        waitFor("the cases", () -> texts(cases.getView()).contains("Returned"));
        tap(find(cases.getView(), "Apply"));
        View view = shown(dashboard, R.id.pensionFragmentContainer, PensionApplyFragment.class).getView();
        // No CNIC pictures are attached before saving.
        choose(dashboard, R.id.spinner_type, "Superannuation");
        choose(dashboard, R.id.spinner_retirement_court_district, "Attock");
        type(view, R.id.et_contact_no, "03011234567");
        type(view, R.id.et_remarks, "Retiring");
        tap(view.findViewById(R.id.save));
        // The refusal shows as a toast carrying the server's message.
        waitFor("the refusal", () -> "Please attach both sides of the CNIC".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays in the container instead of going back to the list.
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.pensionFragmentContainer) instanceof PensionApplyFragment);
        // Still only the two seeded cases, so nothing was stored.
        assertEquals(2, hr("api/pensionOfficerList", "officer_id", "9001").getJSONArray("data").length());
    }
}
