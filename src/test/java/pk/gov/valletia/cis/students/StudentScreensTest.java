/*
 * Drives the student screens through Robolectric, logged in as a school or a markaz, and checks
 * what each action leaves on screen, in the local database and in the server's replies. Each test
 * logs in, opens a screen by intent with its report type, reads the laid-out table rows as text,
 * and clicks rows, buttons and dialogs. It then waits for the resulting database rows, dialogs or
 * started intents. Helpers that query the database, read the table, pick spinner items and dates,
 * or read a written PDF are shared by every test. Tests that depend on the time of day first move
 * the default time zone, and each test's zone is put back afterwards.
 */
package pk.gov.valletia.cis.students;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.AppTestCase;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.services.PecRegistrationPrepService;
import pk.gov.valletia.cis.services.RockstarSyncService;
import pk.gov.valletia.cis.views.Dashboard;
import pk.gov.valletia.cis.views.sections.SectionScreen;
import pk.gov.valletia.cis.views.students.EnrollStudentActivity;
import pk.gov.valletia.cis.views.students.StudentScreen;
import pk.gov.valletia.cis.views.students.TransferInActivity;
import pk.gov.valletia.cis.views.summaries.SummaryScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The student screens of a school (SummaryScreen's student types and SectionScreen, which
 * nothing in the app starts: the host starts them by intent with their type), run against the
 * stand-in server: summaries, attendance, bulk promotion, the class list, edit requests, PEC
 * registration, transfer requests and class sections.
 */
public class StudentScreensTest extends AppTestCase {

    /**
     * The default time zone as it was before the test, kept because clock() replaces it for the
     * whole JVM.
     */
    private TimeZone zone;

    /**
     * Runs before each test so that restoreZone() has the zone that was in force before clock()
     * changed it.
     */
    @Before
    public void keepZone() throws Exception {
        // Saved here rather than once per class, so each test restores exactly what it found.
        zone = TimeZone.getDefault();
    }

    /**
     * Runs after every test, including failed ones, so a shifted clock cannot leak into later
     * tests.
     */
    @After
    public void restoreZone() {
        // Puts back the zone saved by keepZone(), whether or not the test called clock().
        TimeZone.setDefault(zone);
    }

    // ---- helpers

    /**
     * Sets the device clock (its time zone) so that local time is this hour, on a Sunday or on
     * another day, from the 9th of a month on (so that the month has earlier days of both kinds).
     */
    private static void clock(boolean sunday, int hour) {
        // One instant is read once, so every candidate zone is judged against the same moment.
        long now = System.currentTimeMillis();
        // Offsets step one hour at a time, from -12 hours up to 24 days ahead, so each weekday and
        // each later day of the month is tried at the wanted hour. For example, if the current
        // moment is 03:00 UTC on a Monday the 2nd and a weekday at 10 is wanted, offset 7 gives
        // Monday 10:00 on the 2nd, which fails the day test; offset 7+24*7 gives Monday the 9th at
        // 10:00 and is taken.
        for (int h = -12; h < 24 * 24; h++) {
            // A fixed-offset zone with no daylight saving, so the local hour is simply UTC plus h.
            TimeZone device = new SimpleTimeZone(h * 3600000, "device");
            Calendar c = Calendar.getInstance(device);
            c.setTimeInMillis(now);
            // Every condition must hold at once: the right kind of day, the exact hour, and a day
            // of the month of 9 or more, so that the previous 8 days, holding both a Sunday and a
            // weekday, fall in the same month.
            if ((c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) == sunday && c.get(Calendar.HOUR_OF_DAY) == hour
                    && c.get(Calendar.DAY_OF_MONTH) >= 9) {
                // From here on Calendar.getInstance() and day() use this zone, which is how the
                // app sees the shifted clock.
                TimeZone.setDefault(device);
                return;
            }
        }
        // Reached only when no offset in the range matches all three conditions.
        fail("no time zone gives that clock");
    }

    /** Today's date, shifted by days, in the server's form. */
    private static String day(int shift) {
        // Uses the default zone, so after clock() the date is the device's local date, not the UTC
        // date.
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so negative shifts give correct earlier
        // dates.
        c.add(Calendar.DAY_OF_MONTH, shift);
        // Locale.US keeps the digits ASCII whatever the JVM locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** Logs in as the school and lets the sync service the dashboard starts run, as the host would. */
    private void schoolLogin() {
        // Logging in starts the dashboard, which starts services that Robolectric records but does
        // not run.
        login(SCHOOL, Dashboard.class);
        Intent service;
        // Drains every recorded service start; only the sync service is run and the others are
        // discarded, which leaves the queue empty for runPrepService() later.
        while ((service = Shadows.shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(RockstarSyncService.class.getName())) {
                // create() and then startCommand(flags 0, start id 1) run the service the way the
                // system would deliver one start.
                Robolectric.buildService(RockstarSyncService.class, service).create().startCommand(0, 1);
            }
        }
        // The test data has 5 students and 4 sections, so both counts show that the sync finished
        // before any screen reads the tables.
        waitFor("the school's students and sections", () -> count("SELECT * FROM StudentsData") == 5
                && count("SELECT * FROM ClassData") == 4);
    }

    /**
     * Returns the number of rows the query yields; the cursor is closed by try-with-resources even
     * when the count is read.
     */
    private static int count(String sql, String... args) {
        try (Cursor c = CisDatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, args)) {
            return c.getCount();
        }
    }

    /**
     * Returns the first column of the first row as a string, or null when the query yields no
     * rows, which waitFor conditions compare with equals against a literal.
     */
    private static String value(String sql, String... args) {
        try (Cursor c = CisDatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Starts a screen that nothing in the app starts, by intent with its type, as the host would. */
    private static <T extends Activity> T open(Class<T> screen, Constants.ReportType type) {
        // The report type is passed as its ordinal, an int extra, because that is the form the
        // screens read it in.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen)
                .putExtra(Constants.EXTRA_REPORT_TYPE, type.ordinal());
        T activity = start(screen, intent);
        // Lets the screen's startup work and first layout finish before the caller reads rows.
        idle(500);
        return activity;
    }

    static RecyclerView table(View view) {
        // Only a shown RecyclerView that already has an adapter counts, so hidden or empty lists
        // elsewhere in the layout are skipped; returns null when there is none.
        return (RecyclerView) first(view, v -> v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() != null);
    }

    /** The rows of the screen's table, laid out, as the texts of each row. */
    private static List<List<String>> rows(Activity activity) {
        // The table is looked up again on each call because screens can swap or show their list
        // after a reload.
        RecyclerView table = table(activity.getWindow().getDecorView());
        List<List<String>> rows = new ArrayList<>();
        // A screen with no shown table gives an empty list, not an error, so size checks of 0
        // work.
        if (table == null) {
            return rows;
        }
        // A fixed 1080 by 4000 pixel measure and layout makes the RecyclerView bind its rows
        // without a real window; every row must fit in that height for its view holder to exist.
        table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 1080, 4000);
        for (int i = 0; i < table.getAdapter().getItemCount(); i++) {
            // Each row becomes the list of its texts, so tests can compare a whole row such as
            // index, class name and counts.
            rows.add(texts(table.findViewHolderForAdapterPosition(i).itemView));
        }
        return rows;
    }

    /** The row of the table whose texts include the text. */
    private static View row(Activity activity, String text) {
        // The index into the list of row texts equals the adapter position, because rows() walks
        // positions in order.
        List<List<String>> rows = rows(activity);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                // The table is looked up again after rows() has laid it out, so the view holder
                // for that position is bound.
                return table(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // The message lists every row's texts, so a failing test shows what the screen held.
        throw new AssertionError("no row " + text + " in " + rows);
    }

    private static void clickButton(Dialog dialog, String text) {
        // Finds the dialog's view with this text and clicks it, for buttons such as Yes, OK or
        // Confirm.
        click(find(dialog, text));
    }

    private static void pick(Spinner spinner, String item) {
        // Items are matched by toString(), so the text shown in the spinner must equal the given
        // text exactly.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(item)) {
                spinner.setSelection(i);
                // Lets the selection listener run, for example the one that fills the student
                // spinner after a class is picked.
                idle(100);
                return;
            }
        }
        // Builds the list of items only when no match was found, so the error names every choice
        // the spinner offered.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        throw new AssertionError("no item " + item + " in " + items);
    }

    private static void pickDate(String date) {
        // Expects the date picker opened by the previous click to be the dialog now shown.
        DatePickerDialog picker = (DatePickerDialog) shownDialog();
        String[] parts = date.split("-");
        // The date is split from the yyyy-MM-dd form; the month is lowered by one because
        // DatePicker months count from zero, so a month part of 03 is passed as 2.
        picker.getDatePicker().updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        // Pressing the positive button delivers the date to the screen's listener, which may
        // refuse it or fetch that day's data.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** Waits for the app to open a PDF and returns the text of the file it wrote. */
    private String openedPdf() {
        // A one-element array lets the waitFor lambda store the intent it found.
        Intent[] view = new Intent[1];
        waitFor("a PDF to open", () -> (view[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        // The file is looked up by the last path segment of the intent's URI inside the app
        // directory.
        File file = new File(AppUtils.getAppDirectory(app), view[0].getData().getLastPathSegment());
        try {
            // ISO-8859-1 maps each byte to one char, so binary PDF content reads without decoding
            // errors and plain text in it stays searchable.
            String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            assertTrue(pdf.startsWith("%PDF"));
            // PDF string literals escape parentheses with a backslash; removing those escapes lets
            // assertions match text such as a status in parentheses.
            return pdf.replace("\\(", "(").replace("\\)", ")");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A row of a stand-in list reply with the field's value, or null. */
    private static JSONObject stored(JSONObject reply, String field, String value) throws Exception {
        // The reply's data field is checked for an array first; any other kind of data gives null.
        Object data = reply.get("data");
        if (data instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) data).length(); i++) {
                JSONObject row = ((JSONArray) data).getJSONObject(i);
                // optString gives an empty string for a missing field, so rows without the field
                // never match a non-empty value.
                if (row.optString(field).equals(value)) {
                    return row;
                }
            }
        }
        return null;
    }

    private static JSONObject storedStudent(String id) throws Exception {
        // Asks the server for school 1001's students and picks the one whose s_id equals the id.
        return stored(post("students", "schools_id", "1001"), "s_id", id);
    }

    private Intent started(Class<?> screen) {
        // A one-element array holds the intent found by the lambda.
        Intent[] next = new Intent[1];
        waitFor("the app to start " + screen.getSimpleName(), () -> (next[0] = nextStarted()) != null);
        // Checks the next started intent targets the given class; any other activity started first
        // fails the test.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static <T extends View> T child(View view, Class<T> type) {
        // Returns the first descendant of the given type, for example the check box of a row.
        return type.cast(first(view, type::isInstance));
    }

    static View tagged(View view, Object tag) {
        // The tag must not be null, since equals is called on it; only shown views match.
        return first(view, v -> tag.equals(v.getTag()) && v.isShown());
    }

    private static View button(Activity activity, String text) {
        // Looks through the whole window, so the text may sit on any view of the screen.
        return find(activity.getWindow().getDecorView(), text);
    }

    // ---- 1. enrollment and attendance summaries

    @Test
    public void summariesShowCountsFetchPastDatesAndOpenTheClass() throws Exception {
        // A weekday at 10, which is within the hours the app allows attendance.
        clock(false, 10);
        schoolLogin();
        SummaryScreen enrollment = open(SummaryScreen.class, Constants.ReportType.ENROLLMENT_SUMMARY);
        List<List<String>> rows = rows(enrollment);
        // Columns are index, class, then rejected, in process and enrolled counts, as the PDF line
        // below confirms for the same class: 0, 1, 2.
        assertTrue(rows.toString(), rows.contains(List.of("3.", "Class 9 A", "0", "1", "2")));
        // The last row is the total, with a blank index cell; its enrolled count of 3 is the total
        // over all sections.
        assertEquals(List.of(" ", "Total", "0", "2", "3"), rows.get(rows.size() - 1));
        click(enrollment.findViewById(R.id.secondary_button));
        // The secondary button writes the summary as a PDF and opens it with a viewer intent.
        assertTrue(openedPdf().contains("Class 9 A: rejected 0, in process 1, enrolled 2"));

        // another tablet marked two earlier days: one is a Sunday the picker refuses, one is fetched
        String sunday = null;
        // Walks back one day at a time until both the nearest earlier Sunday and the nearest
        // earlier weekday are found; clock() put today on day 9 or later, so both lie in this
        // month.
        String weekday = null;
        for (int shift = -1; sunday == null || weekday == null; shift--) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, shift);
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                sunday = sunday == null ? day(shift) : sunday;
            } else {
                weekday = weekday == null ? day(shift) : weekday;
            }
        }
        // Another tablet marks the weekday on the server: one absent student in section 91 and one
        // in section 92.
        post("student_attendance", "schools_id", "1001", "date", weekday, "section_id", "91", "absent_student_ids", "70004");
        post("student_attendance", "schools_id", "1001", "date", weekday, "section_id", "92", "absent_student_ids", "70006");
        SummaryScreen attendance = open(SummaryScreen.class, Constants.ReportType.ATTENDANCE_SUMMARY);
        // Today has no marks yet, so absent and present show "-" while the total of 3 is still
        // shown.
        assertTrue(rows(attendance).contains(List.of("3.", "Class 9 A", "-", "-", "3")));
        click(attendance.findViewById(R.id.filter_edit_text));
        pickDate(sunday);
        // Choosing a Sunday is refused with a toast and no data is fetched.
        assertEquals("Attendance is not allowed on Sunday", ShadowToast.getTextOfLatestToast());
        click(attendance.findViewById(R.id.filter_edit_text));
        pickDate(weekday);
        // Once fetched, section 91 shows 1 absent, 2 present and 3 in total, because only one of
        // its three students was listed as absent.
        waitFor("the day's attendance", () -> rows(attendance).contains(List.of("3.", "Class 9 A", "1", "2", "3")));
        assertTrue(rows(attendance).contains(List.of("4.", "Class 9 B", "1", "0", "1")));
        // Four local rows for that day: one per student of the two sections, 3 plus 1.
        assertEquals(4, count("SELECT * FROM table_attendance_revamped WHERE attendance_date = ?", weekday));

        click(row(attendance, "Class 9 A"));
        Intent classScreen = started(StudentScreen.class);
        // Clicking a class row starts the class screen with the class id 9 and the section id 91
        // as int extras.
        assertEquals(9, classScreen.getIntExtra(Constants.EXTRA_CLASS_ID, 0));
        assertEquals(91, classScreen.getIntExtra(Constants.EXTRA_SECTION_ID, 0));
        // The captured intent is started here, since Robolectric only records activity starts.
        StudentScreen students = start(StudentScreen.class, classScreen);
        idle(500);
        assertEquals(3, rows(students).size());
    }

    // ---- 2. marking attendance

    @Test
    public void attendanceIsMarkedStoredAndQueuedOffline() throws Exception {
        // A weekday at 10, so the save is not refused for the day or the hour.
        clock(false, 10);
        schoolLogin();
        SummaryScreen summary = open(SummaryScreen.class, Constants.ReportType.ATTENDANCE_SUMMARY);
        click(row(summary, "Class 9 A"));
        StudentScreen section = follow(StudentScreen.class);
        idle(500);
        View usman = row(section, "Usman Ghani");
        // One student is marked absent; the other two keep their default of present, which the
        // confirm dialog counts.
        click(usman.findViewById(R.id.absentRB));
        click(section.findViewById(R.id.btSave));
        Dialog confirm = waitForDialog("Confirm attendance?");
        // The dialog text is joined and matched loosely, since the counts may be padded or split
        // across views.
        assertTrue(texts(confirm).toString(), String.join(" ", texts(confirm)).matches("(?s).*Absent: +1\\s+Present: 2.*"));
        clickButton(confirm, "Yes");
        clickButton(waitForDialog("Attendance has been submitted successfully."), "OK");
        // After the success dialog the section screen closes itself.
        assertTrue(section.isFinishing());
        String today = day(0);
        // One local row per student of section 91, all with today's date.
        assertEquals(3, count("SELECT * FROM table_attendance_revamped WHERE attendance_date = ? AND student_section_id = '91'", today));
        assertEquals("Absent", value("SELECT attendance_status FROM table_attendance_revamped WHERE attendance_date = ? AND student_id = '70004'", today));
        JSONObject marked = post("attendance_summary", "schools_id", "1001", "attendance_date", today);
        // The server also has three marks for today, so the save was sent, not only stored.
        assertEquals(3, marked.getJSONArray("data").length());
        assertEquals("Absent", stored(marked, "student_name", "Usman Ghani").getString("attendance_status"));

        // without a connection the marks of Class 9 B wait in the offline queue
        click(row(open(SummaryScreen.class, Constants.ReportType.ATTENDANCE_SUMMARY), "Class 9 B"));
        StudentScreen sectionB = follow(StudentScreen.class);
        idle(500);
        // A null active network makes the app see itself as offline.
        Shadows.shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        click(sectionB.findViewById(R.id.btSave));
        clickButton(waitForDialog("Confirm attendance?"), "Yes");
        idle(500);
        // Instead of being sent, the save is queued as one offline activity whose params carry the
        // section.
        assertEquals(1, count("SELECT * FROM OfflineActivity WHERE activity_type = ?", Constants.TYPE_STUDENT_ATTENDANCE));
        assertTrue(value("SELECT activity_params FROM OfflineActivity WHERE activity_type = ?", Constants.TYPE_STUDENT_ATTENDANCE).contains("section_id=92"));
        // The server still has only section 91's three marks, so nothing for section 92 was sent.
        assertEquals(3, post("attendance_summary", "schools_id", "1001", "attendance_date", today).getJSONArray("data").length());
    }

    @Test
    public void attendanceIsRefusedOnSundayAndBeforeSeven() {
        // A Sunday at 10 checks the day rule on its own, apart from the hour rule.
        clock(true, 10);
        schoolLogin();
        click(row(open(SummaryScreen.class, Constants.ReportType.ATTENDANCE_SUMMARY), "Class 9 A"));
        StudentScreen section = follow(StudentScreen.class);
        idle(500);
        click(section.findViewById(R.id.btSave));
        clickButton(waitForDialog("Attendance cannot be marked on Sunday."), "OK");
        // A weekday at 6 checks the hour rule; the clock changes while the screen stays open, so
        // the check is made at save time.
        clock(false, 6);
        click(section.findViewById(R.id.btSave));
        clickButton(waitForDialog("Attendance cannot be marked at this time."), "OK");
        // Neither refused save stored any marks.
        assertEquals(0, count("SELECT * FROM table_attendance_revamped"));
    }

    // ---- 4. the class student list

    @Test
    public void classListDownloadsItsPdfAndOpensEnrollment() throws Exception {
        // No clock is set, since listing, downloading and opening enrollment do not depend on the
        // time.
        schoolLogin();
        click(row(open(SummaryScreen.class, Constants.ReportType.ENROLLMENT_SUMMARY), "Class 9 A"));
        StudentScreen list = follow(StudentScreen.class);
        idle(500);
        List<List<String>> rows = rows(list);
        assertEquals(3, rows.size());
        assertTrue(rows.toString(), rows.toString().contains("Saad Iqbal") && rows.toString().contains("Usman Ghani"));
        click(find(list.getWindow().getDecorView(), "Download list"));
        String pdf = openedPdf();
        // Each PDF line reads student name, father name and enrollment status in parentheses.
        assertTrue(pdf.contains("Usman Ghani - Ghani Khan (In Process)") && pdf.contains("Ali Raza - Raza Ahmed (Enrolled)"));

        click(list.findViewById(R.id.btAdd));
        Dialog options = waitForDialog("Enroll student");
        click(find(options, "Enroll student"));
        // The options dialog needs an option chosen and then OK before the enrollment screen
        // starts.
        clickButton(options, "OK");
        Intent enroll = started(EnrollStudentActivity.class);
        // The section id arrives here as a string extra, unlike the int extra the class screen
        // receives.
        assertEquals("91", enroll.getStringExtra(Constants.EXTRA_SECTION_ID));

        click(row(list, "Saad Iqbal"));
        Intent edit = started(EnrollStudentActivity.class);
        assertTrue(edit.getBooleanExtra(Constants.EXTRA_IS_EDIT, false));
        // Clicking a student row opens the same enrollment screen in edit mode with that student's
        // data.
        assertEquals("70005", ((ClassStudent) edit.getSerializableExtra(Constants.EXTRA_STUDENT)).getPerson_id());
    }

    // ---- 3. bulk promotion

    @Test
    public void bulkPromotionMovesTheTickedStudentsAndResyncs() throws Exception {
        schoolLogin();
        click(row(open(SummaryScreen.class, Constants.ReportType.BULK_STUDENT_PROMOTION), "Class 9 A"));
        StudentScreen promotion = follow(StudentScreen.class);
        idle(500);
        assertEquals(3, rows(promotion).size());
        // Two of the three students in section 91 are ticked; the third is left to show that
        // unticked students stay.
        click(child(row(promotion, "Ali Raza"), CheckBox.class));
        click(child(row(promotion, "Saad Iqbal"), CheckBox.class));
        click(button(promotion, "Promote"));
        Dialog picker = waitForDialog("Promote Student");
        // Section B is picked in the promotion dialog.
        pick(picker.findViewById(R.id.classSpinner), "B");
        click(picker.findViewById(R.id.continueButton));
        clickButton(waitForDialog("Students have been promoted successfully"), "OK");
        // The screen closes only after the resync that follows the promotion.
        waitFor("the resync and the screen to close", promotion::isFinishing);
        // On the server the two ticked students now belong to section 102 and the unticked one
        // still to 91.
        assertEquals("102", storedStudent("70001").getString("class_section_id"));
        assertEquals("102", storedStudent("70005").getString("class_section_id"));
        assertEquals("91", storedStudent("70004").getString("class_section_id"));
        // The resync brought the new section and class name into the local table as well.
        assertEquals("102", value("SELECT class_section_id FROM StudentsData WHERE student_id = '70005'"));
        assertEquals("Class 10", value("SELECT class_name FROM StudentsData WHERE student_id = '70001'"));
        assertEquals("91", value("SELECT class_section_id FROM StudentsData WHERE student_id = '70004'"));
    }

    // ---- 5. student edit requests

    @Test
    public void schoolRequestsAnEditIsRefusedForAPendingOneAndWithdraws() throws Exception {
        schoolLogin();
        SummaryScreen requests = open(SummaryScreen.class, Constants.ReportType.STUDENT_EDIT_REQUESTS);
        // Both the local table and the list must show the school's two existing requests before
        // the form is used.
        waitFor("the school's requests", () -> count("SELECT * FROM STUDENT_EDIT_REQUEST") == 2 && rows(requests).size() == 2);
        click(button(requests, "Edit Request"));
        Dialog form = shownDialog();
        // Picking the class fills the student spinner; picking a student with no pending request
        // opens the form.
        pick(form.findViewById(R.id.classSpinner), "Class 9:A");
        pick(form.findViewById(R.id.studentSpinner), "Ali Raza");
        assertTrue(form.findViewById(R.id.formContainer).isShown());
        ((EditText) form.findViewById(R.id.studentNameNewInput)).setText("Ali Raza Khan");
        ((EditText) form.findViewById(R.id.fatherCnicNewInput)).setText("3710112345671");
        click(form.findViewById(R.id.saveButton));
        clickButton(waitForDialog("Confirm request"), "Confirm");
        clickButton(waitForDialog("Your Edit Request has been submitted successfully"), "OK");
        // A new request is stored with status '0', which the server reply below also shows.
        waitFor("the new request", () -> count("SELECT * FROM STUDENT_EDIT_REQUEST WHERE student_id = '70001' AND status = '0'") == 1);
        JSONObject request = stored(post("edit_requests", "schools_id", "1001"), "student_id", "70001");
        assertEquals("Ali Raza Khan", request.getString("student_name_new"));
        assertEquals("0", request.getString("status"));
        // The list now shows the new request beside the two earlier ones.
        assertEquals(3, rows(requests).size());

        // Saad Iqbal has a pending request: the form stays closed
        click(button(requests, "Edit Request"));
        Dialog second = shownDialog();
        pick(second.findViewById(R.id.classSpinner), "Class 9:A");
        pick(second.findViewById(R.id.studentSpinner), "Saad Iqbal");
        // A student who already has a pending request gets a "No record" toast and the form stays
        // hidden.
        assertEquals("No record", ShadowToast.getTextOfLatestToast());
        assertFalse(second.findViewById(R.id.formContainer).isShown());
        // The dialog is closed by hand, since nothing in it was submitted.
        second.dismiss();
        idle(0);

        click(row(requests, "Ali Raza"));
        Dialog view = shownDialog();
        click(view.findViewById(R.id.withdrawButton));
        clickButton(waitForDialog("Confirm request withdraw"), "Confirm");
        // Withdrawing deletes the request locally and, as the next check shows, on the server.
        waitFor("the withdrawn request to go", () -> count("SELECT * FROM STUDENT_EDIT_REQUEST WHERE student_id = '70001'") == 0);
        assertNull(stored(post("edit_requests", "schools_id", "1001"), "student_id", "70001"));
        assertEquals(2, rows(requests).size());
    }

    @Test
    public void markazApprovesOneRequestAndReturnsAnother() throws Exception {
        // A markaz login sees the requests of its schools rather than one school's.
        login(MARKAZ, Dashboard.class);
        SummaryScreen requests = open(SummaryScreen.class, Constants.ReportType.STUDENT_EDIT_REQUESTS);
        waitFor("the markaz's requests", () -> count("SELECT * FROM STUDENT_EDIT_REQUEST") == 2 && rows(requests).size() == 2);
        click(row(requests, "Saad Iqbal"));
        Dialog first = shownDialog();
        // Approval is confirmed through the dialog that this button opens, titled as an approval.
        click(first.findViewById(R.id.rejectButton));
        clickButton(waitForDialog("Confirm request approve"), "Confirm");
        waitFor("the approval", () -> "1".equals(value("SELECT status FROM STUDENT_EDIT_REQUEST WHERE student_id = '70005'")));
        // Approval applies the requested change to the student record on the server, here the new
        // name.
        assertEquals("Saad Iqbal Hussain", storedStudent("70005").getString("student_name"));
        assertEquals("1", stored(post("edit_requests", "markazes_id", "111"), "student_id", "70005").getString("status"));

        click(row(requests, "Junaid Akram"));
        Dialog second = shownDialog();
        // A first return is confirmed before any reason is typed.
        click(second.findViewById(R.id.returnButton));
        clickButton(waitForDialog("Confirm request return"), "Confirm");
        ((EditText) second.findViewById(R.id.reasonInput)).setText("Father's CNIC is needed");
        click(second.findViewById(R.id.returnButton));
        clickButton(waitForDialog("Confirm request return"), "Confirm");
        // Status '2' marks a returned request.
        waitFor("the return", () -> "2".equals(value("SELECT status FROM STUDENT_EDIT_REQUEST WHERE student_id = '70006'")));
        JSONObject returned = stored(post("edit_requests", "markazes_id", "111"), "student_id", "70006");
        assertEquals("2", returned.getString("status"));
        assertEquals("Father's CNIC is needed", returned.getString("reason"));
        // A returned request leaves the student's data as it was, so the father's name is
        // unchanged.
        assertEquals("Akram Shah", storedStudent("70006").getString("father_name"));
    }

    // ---- 6. PEC registration

    private void runPrepService() {
        // Expects the prep service to be the next recorded start, which holds because
        // schoolLogin() drained the queue.
        Intent prep = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(PecRegistrationPrepService.class.getName(), prep.getComponent().getClassName());
        // Runs the service once, as the system would for one start.
        Robolectric.buildService(PecRegistrationPrepService.class, prep).create().startCommand(0, 1);
    }

    @Test
    public void pecRegistrationRegistersTheTickedClassNineStudents() throws Exception {
        schoolLogin();
        SummaryScreen pec = open(SummaryScreen.class, Constants.ReportType.PEC_REGISTRATION);
        // Only class 9 students are listed, four in the test data.
        waitFor("the class 9 students", () -> rows(pec).size() == 4);
        click(child(row(pec, "Ali Raza"), CheckBox.class));
        click(child(row(pec, "Junaid Akram"), CheckBox.class));
        click(button(pec, "Register Selected Students"));
        // Registration needs the certification dialog confirmed before the prep service is
        // started.
        clickButton(waitForDialog("I certify"), "Yes");
        runPrepService();
        waitForDialog("2 students have been sent for PEC registration");
        assertEquals("Pending", storedStudent("70001").getString("s_pec_status"));
        assertEquals("Pending", storedStudent("70006").getString("s_pec_status"));
        // The unticked student has no status on the server, so optString gives the empty string.
        assertEquals("", storedStudent("70005").optString("s_pec_status"));
        // The local table is updated to Pending as well.
        assertEquals("Pending", value("SELECT s_pec_status FROM StudentsData WHERE student_id = '70006'"));
    }

    @Test
    public void pecRegistrationIsBlockedWhileOfflineWorkIsQueued() throws Exception {
        schoolLogin();
        SummaryScreen pec = open(SummaryScreen.class, Constants.ReportType.PEC_REGISTRATION);
        waitFor("the class 9 students", () -> rows(pec).size() == 4);
        // attendance queued offline for a section the server does not know stays in the queue
        pk.gov.valletia.cis.models.OfflineActivity queued = new pk.gov.valletia.cis.models.OfflineActivity();
        queued.setType(Constants.TYPE_STUDENT_ATTENDANCE);
        queued.setSchool_id(1001);
        // Section 999 does not exist on the server, so this entry cannot be sent and stays in the
        // queue.
        queued.setParams("schools_id=1001&date=" + day(0) + "&section_id=999&absent_student_ids=");
        CisDatabaseHelper.getInstance().insertOfflineActivity(queued, Constants.TYPE_STUDENT_ATTENDANCE);
        click(child(row(pec, "Ali Raza"), CheckBox.class));
        click(button(pec, "Register Selected Students"));
        clickButton(waitForDialog("I certify"), "Yes");
        runPrepService();
        // With work still queued, the prep service refuses and asks the user to contact the
        // administrator.
        waitForDialog("Please contact administrator");
        // The ticked student was not sent for registration.
        assertEquals("", storedStudent("70001").optString("s_pec_status"));
    }

    // ---- 7. transfer requests

    @Test
    public void transferInRequestsAreResentDeletedAndRequested() throws Exception {
        schoolLogin();
        SummaryScreen transfers = open(SummaryScreen.class, Constants.ReportType.TRANSFER_IN_REQUEST);
        waitFor("the school's transfer-in requests", () -> rows(transfers).size() == 2);
        click(row(transfers, "Sana Riaz"));
        // The first action dialog's Resend sends the request again and sets it to Pending.
        clickButton(waitForDialog("Please select an action for transfer-in request"), "Resend");
        waitForDialog("Transfer request sent again");
        assertEquals("Pending", value("SELECT request_status FROM TRANSFER_REQUEST WHERE stl_id = '502'"));
        assertEquals("Pending", stored(post("transfer_in", "schools_id", "1001"), "stl_id", "502").getString("request_status"));
        // The dialog left after the resend is closed so the next row click opens a fresh one.
        shownDialog().dismiss();
        click(row(transfers, "Maryam Javed"));
        clickButton(waitForDialog("Please select an action for transfer-in request"), "Delete");
        // Delete removes the request locally and on the server, leaving one row.
        waitFor("the deleted request to go", () -> count("SELECT * FROM TRANSFER_REQUEST WHERE stl_id = '501'") == 0);
        assertNull(stored(post("transfer_in", "schools_id", "1001"), "stl_id", "501"));
        assertEquals(1, rows(transfers).size());
        shownDialog().dismiss();

        click(button(transfers, "New transfer request"));
        TransferInActivity request = follow(TransferInActivity.class);
        ((EditText) request.findViewById(R.id.et_form_b_number)).setText("37102-1234500-7");
        click(request.findViewById(R.id.tv_transfer_in_date));
        pickDate(day(0));
        click(request.findViewById(R.id.btn_search_student));
        Intent enroll = started(EnrollStudentActivity.class);
        assertTrue(enroll.getBooleanExtra(Constants.EXTRA_IS_TRANSFER, false));
        assertTrue(enroll.getBooleanExtra(Constants.EXTRA_IS_EDIT, false));
        // The transfer-in id extra carries the chosen date string, which this check compares with
        // today's date.
        assertEquals(day(0), enroll.getStringExtra(Constants.EXTRA_TRANSFER_IN_ID));
        ClassStudent student = (ClassStudent) enroll.getSerializableExtra(Constants.EXTRA_STUDENT);
        assertEquals("70007", student.getPerson_id());
        // The found student belongs to another school, 1002, as a transfer in requires.
        assertEquals(1002, student.getSchool_id());
    }

    @Test
    public void transferOutRequestsAreVerifiedOrRejected() throws Exception {
        schoolLogin();
        SummaryScreen transfers = open(SummaryScreen.class, Constants.ReportType.TRANSFER_OUT_REQUEST);
        waitFor("the requests for the school's students", () -> rows(transfers).size() == 2);
        // The first row shows this number among its texts.
        assertTrue(rows(transfers).get(0).contains("37120002"));
        // The view tagged 10000 in the row starts verification.
        click(tagged(row(transfers, "Usman Ghani"), 10000));
        clickButton(waitForDialog("verify"), "Yes");
        Intent enroll = started(EnrollStudentActivity.class);
        assertTrue(enroll.getBooleanExtra(Constants.EXTRA_IS_TRANSFER, false));
        assertTrue(enroll.getBooleanExtra(Constants.EXTRA_IS_EDIT, false));
        // Verifying opens enrollment in transfer and edit mode with the request id 503 and the
        // student.
        assertEquals("503", enroll.getStringExtra(Constants.EXTRA_TRANSFER_OUT_ID));
        assertEquals("70004", ((ClassStudent) enroll.getSerializableExtra(Constants.EXTRA_STUDENT)).getPerson_id());

        // The view tagged 9999 in the row starts rejection.
        click(tagged(row(transfers, "Junaid Akram"), 9999));
        clickButton(waitForDialog("reject"), "Yes");
        waitForDialog("Transfer request rejected");
        waitFor("the rejected request to go", () -> count("SELECT * FROM TRANSFER_REQUEST WHERE stl_id = '504'") == 0);
        // The rejection is seen in the other school's list of transfer-in requests, where the
        // request is now Rejected.
        assertEquals("Rejected", stored(post("transfer_in", "schools_id", "1002"), "stl_id", "504").getString("request_status"));
        // the verified row left the list when its enrollment screen opened, the rejected one now
        assertEquals(0, rows(transfers).size());
        // Verification only opened enrollment, so request 503 is still Pending on the server.
        assertEquals("Pending", stored(post("transfer_in", "schools_id", "1002"), "stl_id", "503").getString("request_status"));
    }

    // ---- 8. class sections

    @Test
    public void sectionsAreAddedRenamedAndDeleted() throws Exception {
        schoolLogin();
        SectionScreen sections = open(SectionScreen.class, Constants.ReportType.SECTIONS);
        // Four sections at first; each row text carries the section and its student count.
        assertEquals(4, rows(sections).size());
        assertTrue(rows(sections).toString(), rows(sections).toString().contains("Class 9 A, 3"));
        pick(sections.findViewById(R.id.spinner_edit_class), "Class 9");
        ((EditText) sections.findViewById(R.id.edt_section_name)).setText("C");
        // With no section selected the add button creates a new section under the picked class.
        click(sections.findViewById(R.id.add_btn));
        waitFor("the new section", () -> count("SELECT * FROM ClassData WHERE class_id = '9' AND class_section_name = 'C'") == 1);
        String id = value("SELECT class_section_id FROM ClassData WHERE class_section_name = 'C'");
        // The new section's id is read locally and found on the server under the same id and name.
        assertEquals("C", stored(post("class_data", "schools_id", "1001"), "class_section_id", id).getString("class_section_name"));
        assertEquals(5, rows(sections).size());

        // a section with students cannot be deleted; the new, empty one is renamed, then deleted
        click(row(sections, "Class 9 A"));
        // A section that has students shows no delete button.
        assertFalse(sections.findViewById(R.id.act_school_edit_delete_btn).isShown());
        click(row(sections, "Class 9 C"));
        ((EditText) sections.findViewById(R.id.edt_section_name)).setText("D");
        // With an existing section selected the same add button renames it instead of adding one.
        click(sections.findViewById(R.id.add_btn));
        waitFor("the renamed section", () -> "D".equals(value("SELECT class_section_name FROM ClassData WHERE class_section_id = ?", id)));
        assertEquals("D", stored(post("class_data", "schools_id", "1001"), "class_section_id", id).getString("class_section_name"));
        click(row(sections, "Class 9 D"));
        click(sections.findViewById(R.id.act_school_edit_delete_btn));
        waitFor("the section to go", () -> count("SELECT * FROM ClassData WHERE class_section_id = ?", id) == 0);
        // The deleted section is gone locally, while the server keeps it with scs_status "0".
        assertEquals("0", stored(post("class_data", "schools_id", "1001"), "class_section_id", id).getString("scs_status"));
        // The list is back to the four sections it started with.
        assertEquals(4, rows(sections).size());
    }
}
