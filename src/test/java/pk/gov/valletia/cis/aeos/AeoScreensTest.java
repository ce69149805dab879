/*
 * Exercises the screens of a markaz-level (AEO) user and of a tehsil-level user, each after
 * logging in and running the sync the dashboard starts. Helpers work from shown text: shown finds
 * the first visible TextView containing a text, rowIn climbs from it to its RecyclerView row, and
 * row lists that row's trimmed texts, which the tests compare with the expected cells. Each result
 * is checked on screen, in the app's local database through column queries, or on the server
 * through post and serverRows. The tall screen qualifier lets every report row lay out, so shown
 * can reach it.
 */
package pk.gov.valletia.cis.aeos;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.attendance2.StudentEditFragment;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.GridItem;
import pk.gov.valletia.cis.sync.SyncTestCase;
import pk.gov.valletia.cis.views.Dashboard;
import pk.gov.valletia.cis.views.aeos.AEOTeacherScreen;
import pk.gov.valletia.cis.views.aeos.CPDDSchoolActivity;
import pk.gov.valletia.cis.views.aeos.CpdSchoolParticipantsActivity;
import pk.gov.valletia.cis.views.aeos.ResultSummaryScreen;
import pk.gov.valletia.cis.views.aeos.ResultsMainScreen;
import pk.gov.valletia.cis.views.aeos.SummaryStats;
import pk.gov.valletia.cis.views.aeos.WatchlistActivity;
import pk.gov.valletia.cis.views.school_info.RegisterTabletActivity;
import pk.gov.valletia.cis.views.teachers.TeacherMeetingDialog;
import pk.gov.valletia.cis.views.teachers.TransferApplicationEditFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The markaz (AEO) and higher-level screens: each job from the AEO's dashboard (its grid
 * and the watch-list button) after the login sync, or, for the screens nothing starts, from the
 * screen started as the host would.
 */
@Config(qualifiers = "w600dp-h3000dp") // a tall screen: every row of the report tables is laid out
public class AeoScreensTest extends SyncTestCase {

    // ---- helpers

    /** Logs in, lets the sync the dashboard starts run, and returns the dashboard. */
    private Dashboard home(String[] user) {
        // The login comes first; the sync the dashboard started then fills the local tables most
        // screens below read.
        Dashboard home = login(user, Dashboard.class);
        runStartedSync();
        return home;
    }

    /** Opens the dashboard cell with this title. */
    private <T extends Activity> T openCell(Dashboard home, String title, Class<T> screen) {
        GridView grid = home.findViewById(R.id.home_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Titles must match exactly, and a missing one fails the test with its name.
            if (((GridItem) grid.getAdapter().getItem(i)).getTitle().equals(title)) {
                // getChildAt(i) stands for adapter position i, which holds while the grid shows
                // its first cell at the top; position i is also passed as the id.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return follow(screen);
            }
        }
        throw new AssertionError("no cell " + title);
    }

    /** The first shown TextView whose text contains the given text, or null. */
    static TextView shown(View view, String text) {
        // Matches by containment, not equality, so the tail of a school's name finds the full
        // name; isShown also requires every ancestor to be visible.
        return (TextView) first(view, v -> v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().contains(text));
    }

    static TextView shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the screen shows a text containing each of the given texts. */
    static void waitShown(Activity activity, String... texts) {
        // Re-evaluated until every text is shown at the same time, or until waitFor gives up with
        // this description.
        waitFor("the screen to show " + Arrays.toString(texts), () -> {
            for (String text : texts) {
                if (shown(activity, text) == null) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The row of a list below root (a child of a RecyclerView) that shows the text. */
    static View rowIn(View root, String text) {
        View row = shown(root, text);
        // With no match the test fails here; otherwise the climb stops at the child of the nearest
        // RecyclerView, so the text must sit inside a list row.
        assertTrue("a row with " + text, row != null);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    static View rowView(Activity activity, String text) {
        return rowIn(activity.getWindow().getDecorView(), text);
    }

    /** The texts of the shown row that holds the text, trimmed. */
    static List<String> row(Activity activity, String text) {
        List<String> texts = new ArrayList<>();
        for (String t : texts(rowView(activity, text))) {
            // Cells are trimmed because row texts can carry padding spaces.
            texts.add(t.trim());
        }
        return texts;
    }

    /** The rows the stand-in server keeps in a table, as JSON. */
    static JSONObject serverRow(String table, String id) throws Exception {
        // All rows of the server table, matched by substring on each row's JSON, so callers quote
        // the value (as "\"402\"") to avoid hitting a longer number that contains it; null when
        // none matches.
        JSONArray rows = serverRows(table, "");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).toString().contains(id)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** The dashboard's watch-list button: the watch list with its first tab (Students). */
    private WatchlistActivity watchList(Dashboard home) {
        // The markaz user's list is ready once its first school shows; the tehsil user passes the
        // row it waits for.
        return watchList(home, "Govt. High School No. 1 Attock");
    }

    private WatchlistActivity watchList(Dashboard home, String firstRow) {
        // The dashboard's floating action button opens the watch list.
        click(home.findViewById(R.id.act_fab));
        WatchlistActivity watch = follow(WatchlistActivity.class);
        waitShown(watch, firstRow);
        return watch;
    }

    private static void tab(WatchlistActivity watch, String title) {
        click(shown(watch, title));
    }

    /** The fragment shown as a dialog by a fragment of the screen. */
    @SuppressWarnings("unchecked")
    static <T extends androidx.fragment.app.DialogFragment> T dialogFragment(androidx.fragment.app.FragmentActivity screen, Class<T> type) {
        // A one-element array, because the lambda can only assign through an effectively final
        // reference.
        Object[] found = new Object[1];
        waitFor("a " + type.getSimpleName(), () -> {
            for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Looks only in the child fragment managers of the screen's fragments, where a
                // fragment's own dialog fragments live.
                for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                    // Counts only a fragment whose view exists, so callers can read getView() at
                    // once.
                    if (type.isInstance(child) && child.getView() != null) {
                        found[0] = child;
                        return true;
                    }
                }
            }
            return false;
        });
        return (T) found[0];
    }

    // ---- jobs

    @Test
    public void teacherSummaryDrillsDownFromMarkazToSchoolsTeachers() {
        AEOTeacherScreen screen = openCell(home(MARKAZ), "Teachers", AEOTeacherScreen.class);
        // the markaz's schools, each with its students and teachers (from the login sync)
        waitShown(screen, "Govt. High School No. 1 Attock", "Govt. Elementary School Attock Khurd");
        // The school row's cells in screen order, compared exactly.
        assertEquals(Arrays.asList("37110001 - Govt. High School No. 1 Attock", "5", "2", "2 / 1"),
                row(screen, "Govt. High School No. 1 Attock"));

        click(shown(screen, "Govt. High School No. 1 Attock"));
        waitShown(screen, "Ayesha Khan", "Bilal Ahmed");
        assertEquals(Arrays.asList("Ayesha Khan", "SST", "English"), row(screen, "Ayesha Khan"));
        // After drilling into one school, the other school's teacher is not listed.
        assertEquals(null, shown(screen, "Kashif Mehmood"));
        // The drill-down stored this school's two teacher rows in the local table.
        assertEquals(Arrays.asList("1001", "1001"), column(
                "SELECT * FROM aeo_teachers WHERE school_idFk = 1001 AND markaz_idFk = 0", "school_idFk"));

        // Back returns from the teachers to the school list inside the same activity.
        screen.onBackPressed();
        waitShown(screen, "Govt. Elementary School Attock Khurd");
        click(shown(screen, "Govt. Elementary School Attock Khurd"));
        waitShown(screen, "Kashif Mehmood");
        assertEquals(null, shown(screen, "Ayesha Khan"));
    }

    @Test
    public void pecResultsRankTheMarkazSchoolsAndShowOneSchoolsSubjects() {
        Dashboard home = home(MARKAZ);
        ResultsMainScreen results = openCell(home, "Results", ResultsMainScreen.class);
        // class 5 of the latest year: each school's rank among the markaz's schools and its pass rate
        waitShown(results, "Govt. High School No. 1 Attock", "Govt. Elementary School Attock Khurd");
        // Ranks are written as position over the number of markaz schools: 1/2 and 2/2.
        assertEquals(Arrays.asList("1/2", "-", "Govt. High School No. 1 Attock", "91.11 %"),
                row(results, "Govt. High School No. 1 Attock"));
        assertEquals(Arrays.asList("2/2", "-", "Govt. Elementary School Attock Khurd", "90.63 %"),
                row(results, "Govt. Elementary School Attock Khurd"));

        click(shown(results, "Govt. Elementary School Attock Khurd"));
        ResultSummaryScreen school = follow(ResultSummaryScreen.class);
        waitShown(school, "37110101 - Govt. Elementary School Attock Khurd", "All Subjects");
        // class 5: the school's average and rank in the markaz, then each subject's (ethics has no marks)
        assertEquals(Arrays.asList("2024", "All Subjects", "67.40 %", "2 of 2"), row(school, "All Subjects"));
        assertEquals(Arrays.asList("2024", "English", "70.00 %", "2 of 2"), row(school, "English"));
        assertEquals(Arrays.asList("2024", "Science", "64.00 %", "2 of 2"), row(school, "Science"));
        assertEquals(null, shown(school, "Ethics"));
        // Two class-6 result rows of this school are in the local table.
        assertEquals(Arrays.asList("6", "6"), column(
                "SELECT * FROM school_result WHERE school_idFk = 1101 AND class_id = '6'", "class_id"));

        // a subject's results year by year
        click(shown(school, "English"));
        assertEquals(Arrays.asList("2023", "English", "63.00 %", "2 of 2", "2024", "English", "70.00 %", "2 of 2"),
                texts(school.findViewById(R.id.details_list)));

        // the school teaches up to class 8: its class 8 results
        ((android.widget.Spinner) school.findViewById(R.id.class_spinner)).setSelection(1);
        waitShown(school, "63.80 %");
        assertEquals(Arrays.asList("2024", "All Subjects", "63.80 %", "2 of 2"), row(school, "All Subjects"));
        assertEquals(Arrays.asList("2024", "English", "64.00 %", "2 of 2"), row(school, "English"));

        // Back to the list (the host hands the summary's result back), Back again: the markaz's watch list opens
        school.onBackPressed();
        // Robolectric does not deliver an activity result by itself, so the cancelled result is
        // handed to the results screen as the host would.
        Shadows.shadowOf(results).receiveResult(school.getIntent(), Activity.RESULT_CANCELED, null);
        results.onBackPressed();
        // The second Back finishes the results screen, leaving the dashboard to open the watch
        // list from.
        assertTrue(results.isFinishing());
        watchList(home);
    }

    @Test
    public void lndResultsShowTheMarkazsMonthlyAverages() {
        ResultsMainScreen results = openCell(home(MARKAZ), "Results", ResultsMainScreen.class);
        waitShown(results, "Govt. High School No. 1 Attock");
        click(shown(results, "LND"));
        // the markaz's schools' LND marks averaged per month: English, Math, Urdu
        waitShown(results, "March 2024", "April 2024");
        assertEquals(Arrays.asList("March 2024", "60%", "54%", "65%"), row(results, "March 2024"));
        assertEquals(Arrays.asList("April 2024", "63%", "57%", "67%"), row(results, "April 2024"));
        // Both local LND rows belong to markaz 111.
        assertEquals(Arrays.asList("111", "111"), column("SELECT * FROM table_lnd_results", "markaz_idFk"));
    }

    @Test
    public void watchListShowsTheMarkazSchoolsStudentsTeachersDataAndTarget() {
        WatchlistActivity watch = watchList(home(MARKAZ));
        // Students: incomplete records and total per school
        assertEquals(Arrays.asList("1.", "Govt. High School No. 1 Attock", "3", ""), row(watch, "No. 1 Attock"));
        assertEquals(Arrays.asList("2.", "Govt. Elementary School Attock Khurd", "2", ""), row(watch, "Attock Khurd"));

        tab(watch, "Teachers");
        waitShown(watch, "College");
        // Teachers: incomplete (no personal number, rejected...) and total per school
        assertEquals(Arrays.asList("1.", "Govt. High School No. 1 Attock", "1", "2"), row(watch, "No. 1 Attock"));
        assertEquals(Arrays.asList("2.", "Govt. Elementary School Attock Khurd", "0", "1"), row(watch, "Attock Khurd"));

        tab(watch, "School Data");
        waitShown(watch, "Facility");
        // School data: tablets, and whether school information, facility and account are incomplete
        assertEquals(Arrays.asList("1.", "Govt. High School No. 1 Attock", "1", "1", "1", "1"), row(watch, "No. 1 Attock"));
        assertEquals(Arrays.asList("2.", "Govt. Elementary School Attock Khurd", "0", "1", "0", "1"), row(watch, "Attock Khurd"));

        tab(watch, "Enrollment Targets");
        // the markaz's target: the sum of its schools' grade targets (school 1101: 75 + 70 + 65)
        waitShown(watch, "Enrollment target: \n210");
    }

    @Test
    public void editRequestsTabListsTheMarkazsRequestsAndOpensOne() {
        WatchlistActivity watch = watchList(home(MARKAZ));
        tab(watch, "Edit Requests");
        waitShown(watch, "Saad Iqbal", "Junaid Akram");
        assertEquals(Arrays.asList("1.", "37110001 - Govt. High School No. 1 Attock", "Saad Iqbal"), row(watch, "Saad Iqbal"));

        click(shown(watch, "Saad Iqbal"));
        StudentEditFragment request = dialogFragment(watch, StudentEditFragment.class);
        List<String> shownTexts = texts(request.getView());
        // containsAll ignores order and extra texts, so only these four have to appear somewhere
        // in the form.
        assertTrue(shownTexts.toString(), shownTexts.containsAll(Arrays.asList("Saad Iqbal Hussain", "Approve", "Return", "Pending")));
        // an open request outlives the screen being made again (as on a rotation)
        watch.recreate();
        idle(0);
    }

    @Test
    public void transferCommentsTabSavesTheAeosRemarksOnAnApplication() throws Exception {
        WatchlistActivity watch = watchList(home(MARKAZ));
        tab(watch, "Transfer Comments");
        waitShown(watch, "Ayesha Khan", "Bilal Ahmed");
        assertEquals(Arrays.asList("1.", "Ayesha Khan", "Govt. High School No. 1 Attock"), row(watch, "Ayesha Khan"));

        click(shown(watch, "Bilal Ahmed"));
        TransferApplicationEditFragment application = dialogFragment(watch, TransferApplicationEditFragment.class);
        View form = application.getView();
        assertTrue(texts(form).toString(), texts(form).containsAll(Arrays.asList("Bilal Ahmed", "3710122233344", "402")));
        ((TextView) form.findViewById(R.id.edit_application_remarks_edittext)).setText("Post is vacant at the new school");
        // Submitting asks for confirmation first; the request is sent only after "Yes".
        click(form.findViewById(R.id.submit_button));
        click(find(waitForDialog("Yes"), "Yes"));
        waitForDialog("Your Edit Request has been submitted successfully");

        // The server holds the remarks for application "402".
        assertEquals("Post is vacant at the new school", serverRow("transfer_applications", "\"402\"").getString("application_remarks"));
        // Both local applications ordered by id: only the edited one gained remarks.
        assertEquals(Arrays.asList("", "Post is vacant at the new school"), column(
                "SELECT * FROM TEACHER_TRANSFER_APPLICATIONS ORDER BY application_id", "application_remarks"));

        // an open application outlives the screen being made again (as on a rotation)
        click(shown(watch, "Ayesha Khan"));
        dialogFragment(watch, TransferApplicationEditFragment.class);
        watch.recreate();
        idle(0);
    }

    @Test
    public void sbipTabPostsEachSchoolsAnswerOrQueuesItOffline() throws Exception {
        WatchlistActivity watch = watchList(home(MARKAZ));
        tab(watch, "SBIP Form");
        waitShown(watch, "37110101");
        assertEquals(Arrays.asList("1.", "37110001", "Govt. High School No. 1 Attock", "Yes", "No"), row(watch, "37110001"));

        // The "No" button is looked up inside this school's row, since every row has one.
        click(find(rowView(watch, "37110001"), "No"));
        // column returns every matching row, so the equality also requires exactly one local row
        // for the school.
        waitFor("the answer to be saved", () -> column(
                "SELECT * FROM table_sbip_status WHERE school_idFk = '1001'", "sbip_status").equals(Arrays.asList("0")));
        assertEquals("0", serverRow("sbip_status", "\"1001\"").getString("sbip_status"));

        // without a connection the answer is kept locally and queued for the sync
        setOnline(false);
        click(find(rowView(watch, "37110101"), "Yes"));
        waitForDialog("Status of school updated");
        assertEquals(Arrays.asList("1"), column("SELECT * FROM table_sbip_status WHERE school_idFk = '1101'", "sbip_status"));
        List<String> queued = column("SELECT * FROM OfflineActivity", "activity_params");
        assertEquals(Arrays.asList("update_sbip_status"), column("SELECT * FROM OfflineActivity", "activity_type"));
        // The queued parameters carry the school and the answer.
        assertTrue(queued.toString(), queued.get(0).contains("school_id=1101") && queued.get(0).contains("sbip_status=1"));
        // The server's row for this school is still empty.
        assertEquals("", serverRow("sbip_status", "\"1101\"").getString("sbip_status"));
    }

    @Test
    public void tabletsTabOpensTheTabletsOfTheChosenSchool() {
        WatchlistActivity watch = watchList(home(MARKAZ));
        tab(watch, "Tablets");
        waitShown(watch, "Govt. Elementary School Attock Khurd");
        assertEquals(Arrays.asList("1.", "Govt. High School No. 1 Attock", "1"), row(watch, "No. 1 Attock"));
        assertEquals(Arrays.asList("2.", "Govt. Elementary School Attock Khurd", "0"), row(watch, "Attock Khurd"));

        click(shown(watch, "No. 1 Attock"));
        follow(RegisterTabletActivity.class);
        // Opening the school loaded its tablets into the local table.
        assertEquals(Arrays.asList("1001"), column("SELECT * FROM Tablets", "school_idFk"));
        // the load's progress dialog has closed
        assertNull(shownDialog());
    }

    @Test
    public void sifTabShowsTheMarkazsReportAndDownloadsItsPdf() throws Exception {
        WatchlistActivity watch = watchList(home(MARKAZ));
        tab(watch, "SIF");
        waitFor("the SIF report", () -> watch.findViewById(R.id.mainWebView) != null && watch.findViewById(R.id.mainWebView).isShown());
        android.webkit.WebView web = watch.findViewById(R.id.mainWebView);
        // The report URL carries the user's area ids as query parameters.
        assertEquals(Constants.PORTAL_URL + "?quarterID=1&dis_ID=1&TehID=11&MarkazID=111",
                org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());

        click(watch.findViewById(R.id.button1));
        android.content.Intent[] open = new android.content.Intent[1];
        // The assignment inside the lambda keeps the started intent for the check below.
        waitFor("the report to open", () -> (open[0] = nextStarted()) != null);
        assertTrue(open[0].toString(), String.valueOf(open[0].getData()).endsWith("SIF_Report.pdf"));
    }

    @Test
    public void tfmScheduleListsAddsAndEditsTheMarkazsMeetings() throws Exception {
        WatchlistActivity watch = watchList(home(MARKAZ));
        tab(watch, "TFM Schedule");
        waitShown(watch, "2024-03-14 10:00", "2024-04-11 11:30");
        assertEquals(Arrays.asList("1.", "2024-03-14 10:00", "Physical", "3", "2/3"), row(watch, "2024-03-14"));
        assertEquals(Arrays.asList("2.", "2024-04-11 11:30", "Online", "2", "0/2"), row(watch, "2024-04-11"));

        // a new meeting: date, time, the school where it is held and the teachers invited
        click(shown(watch, "Add new meeting"));
        TeacherMeetingDialog meeting = dialogFragment(watch, TeacherMeetingDialog.class);
        View form = meeting.getView();
        // The form is ready once the teacher list has loaded and the place spinner holds two
        // schools.
        waitFor("the markaz's teachers and schools", () -> shown(form, "Kashif Mehmood") != null
                && ((android.widget.Spinner) form.findViewById(R.id.meeting_place_spinner)).getCount() == 2);
        click(form.findViewById(R.id.meeting_date));
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) shownDialog();
        // DatePickerDialog months start at 0, so 0 is January: the date saved is 2027-01-20.
        date.updateDate(2027, 0, 20);
        click(date.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        click(form.findViewById(R.id.meeting_time));
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) shownDialog();
        time.updateTime(9, 30);
        click(time.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        ((android.widget.Spinner) form.findViewById(R.id.meeting_place_spinner)).setSelection(1);
        click(rowIn(form, "Ayesha Khan").findViewById(R.id.invited_checkbox));
        click(rowIn(form, "Kashif Mehmood").findViewById(R.id.invited_checkbox));
        click(form.findViewById(R.id.meeting_save_button));
        waitShown(watch, "2027-01-20 09:30");
        assertEquals(Arrays.asList("3.", "2027-01-20 09:30", "Physical", "2", "0/2"), row(watch, "2027-01-20"));
        // The new meeting is third in the server's list and got id 3.
        assertEquals(3, post("tfm_list", "markazes_id", "111").getJSONArray("data").getJSONObject(2).getInt("tfm_id"));
        JSONObject stored = post("tfm_meeting_detail", "markazes_id", "111", "tfm_id", "3").getJSONObject("data");
        assertEquals("1101", stored.getString("tfm_place_school_idFk"));
        // Invited teachers are stored as ids joined by commas.
        assertEquals("5001,5101", stored.getString("invited_teachers"));

        // the March meeting has been held: Bilal Ahmed, marked absent, was present after all
        click(shown(watch, "2024-03-14 10:00"));
        TeacherMeetingDialog held = dialogFragment(watch, TeacherMeetingDialog.class);
        View heldForm = held.getView();
        // Waits until the held meeting has loaded: its date is filled in and its attendance
        // buttons are enabled.
        waitFor("the meeting's details", () -> ((TextView) heldForm.findViewById(R.id.meeting_date)).getText().toString().equals("2024-03-14")
                && rowIn(heldForm, "Bilal Ahmed").findViewById(R.id.present_radiobutton).isEnabled());
        // un-inviting a teacher whose attendance is marked is refused, and the form stays open
        click(rowIn(heldForm, "Bilal Ahmed").findViewById(R.id.invited_checkbox));
        click(heldForm.findViewById(R.id.meeting_save_button));
        waitFor("the refusal", () -> "Attendance can only be marked for invited teachers"
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(held.isAdded());
        click(rowIn(heldForm, "Bilal Ahmed").findViewById(R.id.invited_checkbox));
        click(rowIn(heldForm, "Bilal Ahmed").findViewById(R.id.present_radiobutton));
        // Re-invited and marked present, the save goes through and the list shows all three
        // present.
        click(heldForm.findViewById(R.id.meeting_save_button));
        waitShown(watch, "3/3");
        JSONObject updated = post("tfm_meeting_detail", "markazes_id", "111", "tfm_id", "1").getJSONObject("data");
        assertEquals("5001,5002,5101", updated.getString("present_teachers"));
        // The absent list is emptied once the teacher is marked present.
        assertEquals("", updated.getString("absent_teachers"));

        // an open meeting outlives the screen being made again (as on a rotation)
        click(shown(watch, "2024-03-14 10:00"));
        dialogFragment(watch, TeacherMeetingDialog.class);
        watch.recreate();
        idle(0);
    }

    @Test
    public void cpdMonthSchoolAndParticipantsAreSaved() throws Exception {
        home(MARKAZ);
        // nothing in the app offers the CPD list: the host starts the watch list with its type
        android.content.Intent cpd = new android.content.Intent(app, WatchlistActivity.class)
                .putExtra(Constants.EXTRA_REPORT_TYPE, Constants.ReportType.CPD.ordinal());
        WatchlistActivity watch = start(WatchlistActivity.class, cpd);
        // the month synced from the server (March 2024), then a month added here
        waitShown(watch, "3 2024");
        click(shown(watch, "Add month"));
        android.app.Dialog add = shownDialog();
        ((android.widget.Spinner) add.findViewById(R.id.spinner_select_month)).setSelection(4);
        click(add.findViewById(R.id.button_cpd_month_add));
        // A month added here belongs to the current year by the device clock.
        String year = "" + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        waitShown(watch, "4 " + year);
        // Sorted because the query has no ORDER BY.
        assertEquals(Arrays.asList("3", "4"), sorted(column("SELECT * FROM cpd_months_table", "month_num")));

        click(shown(watch, "4 " + year));
        CPDDSchoolActivity schools = follow(CPDDSchoolActivity.class);
        waitShown(schools, "CPD Participation April", "Govt. High School No. 1 Attock", "Govt. Elementary School Attock Khurd");
        click(rowView(schools, "No. 1 Attock"));
        CpdSchoolParticipantsActivity participants = follow(CpdSchoolParticipantsActivity.class);
        waitShown(participants, "Ayesha Khan", "Bilal Ahmed");
        View ayesha = rowView(participants, "Ayesha Khan");
        click(ayesha.findViewById(R.id.invited));
        ((android.widget.Spinner) ayesha.findViewById(R.id.status)).setSelection(1);
        View bilal = rowView(participants, "Bilal Ahmed");
        click(bilal.findViewById(R.id.invited));
        ((android.widget.Spinner) bilal.findViewById(R.id.status)).setSelection(2);
        idle(0);
        // rows bound again (as after scrolling) keep what was chosen
        ((androidx.recyclerview.widget.RecyclerView) participants.findViewById(R.id.list_cpd_entry)).getAdapter().notifyDataSetChanged();
        idle(0);
        click(participants.findViewById(R.id.btn_save));
        // A successful save finishes the participants screen.
        waitFor("the entry to be saved", () -> participants.isFinishing());

        JSONObject saved = serverRow("cpd", "\"mat_month\":\"4\"");
        assertEquals("1001", saved.getString("mat_school_idFk"));
        assertEquals(year, saved.getString("mat_year"));
        assertEquals("5001,5002", saved.getString("mat_invited_teachers_ids"));
        assertEquals("5001", saved.getString("mat_present_teachers_ids"));
        assertEquals("5002", saved.getString("mat_on_leave_teacher_ids"));
        assertEquals(Arrays.asList("5001,5002"), column("SELECT * FROM cpd_school_records_table WHERE month = '4'", "invited_teachers_ids"));

        // March of this year has no entry yet: the synced March 2024 does not stand for it
        schools.finish();
        click(shown(watch, "Add month"));
        add = shownDialog();
        ((android.widget.Spinner) add.findViewById(R.id.spinner_select_month)).setSelection(3);
        click(add.findViewById(R.id.button_cpd_month_add));
        waitShown(watch, "3 " + year);
        click(shown(watch, "3 " + year));
        CPDDSchoolActivity march = follow(CPDDSchoolActivity.class);
        waitShown(march, "CPD Participation March", "No. 1 Attock");
        // A school with no entry for the month shows "-" in four cells.
        assertEquals(4, java.util.Collections.frequency(row(march, "No. 1 Attock"), "-"));
    }

    @Test
    public void enrollmentSummaryDrillsDownFromTheMarkazToASchoolsClasses() {
        home(MARKAZ);
        // nothing in the app starts SummaryStats: the host starts it
        SummaryStats stats = start(SummaryStats.class, new android.content.Intent(app, SummaryStats.class));
        waitShown(stats, "Govt. High School No. 1 Attock", "Govt. Elementary School Attock Khurd");
        // the markaz's schools: students enrolled and in process, and the total
        assertEquals(Arrays.asList("1.", "Govt. High School No. 1 Attock", "3", "2"), row(stats, "No. 1 Attock"));
        assertEquals(Arrays.asList("", "Total", "4", "3"), row(stats, "Total"));
        // the markaz's students per class
        click(shown(stats, "Class Wise"));
        waitShown(stats, "Class 6", "Class 10");
        assertEquals(Arrays.asList("3.", "Class 9", "3", "1"), row(stats, "Class 9"));
        click(shown(stats, "School Wise"));
        waitShown(stats, "No. 1 Attock");

        click(shown(stats, "No. 1 Attock"));
        waitShown(stats, "Class 10");
        assertEquals(Arrays.asList("1.", "Class 9", "3", "1"), row(stats, "Class 9"));
        assertEquals(Arrays.asList("2.", "Class 10", "0", "1"), row(stats, "Class 10"));

        // Back returns from a school's classes to the school list in the same activity.
        stats.onBackPressed();
        waitShown(stats, "Attock Khurd");
        click(shown(stats, "Attock Khurd"));
        waitShown(stats, "Class 6", "Class 7");
        assertEquals(null, shown(stats, "Class 9"));
    }

    @Test
    public void aTehsilDrillsDownThroughItsMarkazInTheWatchListAndTeacherSummary() throws Exception {
        Dashboard home = home(TEHSIL);
        // PEC results are not summarised above the markaz
        ResultsMainScreen results = openCell(home, "Results", ResultsMainScreen.class);
        // PEC results are not summarised at this level.
        waitShown(results, "Coming soon");
        results.finish();

        WatchlistActivity watch = watchList(home, "Attock City");
        // higher levels get the four common tabs only
        assertEquals(null, shown(watch, "SBIP Form"));
        tab(watch, "School Data");
        waitShown(watch, "Attock City");
        // a drill-down whose request fails leaves the markazes, and a later tap drills down
        try (AutoCloseable offline = pk.gov.valletia.cis.school.SchoolDetailsTest.serverUnreachable()) {
            click(shown(watch, "Attock City"));
            // The progress dialog closing marks the failed request; the list still shows the
            // markazes.
            waitFor("the request to fail", () -> shownDialog() == null);
        }
        click(shown(watch, "Attock City"));
        waitShown(watch, "Govt. High School No. 1 Attock", "Govt. Elementary School Attock Khurd");
        assertEquals(Arrays.asList("2.", "Govt. Elementary School Attock Khurd", "0", "1", "0", "1"), row(watch, "Attock Khurd"));
        watch.onBackPressed(); // up to the tehsil's markazes
        waitShown(watch, "Attock City");
        watch.onBackPressed(); // the user's own level: the watch list closes
        assertTrue(watch.isFinishing());

        AEOTeacherScreen teachers = openCell(home, "Teachers", AEOTeacherScreen.class);
        waitShown(teachers, "Attock City");
        click(shown(teachers, "Attock City"));
        waitShown(teachers, "Govt. High School No. 1 Attock", "Govt. Elementary School Attock Khurd");
        click(shown(teachers, "Attock Khurd"));
        waitShown(teachers, "Kashif Mehmood");
        // At most three Backs, stopping once the screen finishes; from two levels down, the last
        // one closes it.
        for (int i = 0; i < 3 && !teachers.isFinishing(); i++) {
            teachers.onBackPressed(); // up to the user's own level, where the summary closes
        }
        assertTrue(teachers.isFinishing());

        // a drill-down whose reply comes after its tab is left
        WatchlistActivity again = watchList(home, "Attock City");
        tab(again, "School Data");
        waitShown(again, "Attock City");
        click(shown(again, "Attock City"));
        tab(again, "Students");
        // The reply arrives after the tab is left; the wait only needs its progress dialog to
        // close.
        waitFor("the reply", () -> shownDialog() == null);
    }

    // ---- rules the jobs rest on

    @Test
    public void drillingDownNeedsAConnection() {
        ResultsMainScreen results = openCell(home(MARKAZ), "Results", ResultsMainScreen.class);
        waitShown(results, "Govt. Elementary School Attock Khurd");
        // Offline, drilling down shows a message and starts no screen.
        setOnline(false);
        click(shown(results, "Govt. Elementary School Attock Khurd"));
        waitForDialog("No connectivity");
        assertEquals(null, nextStarted());
    }

    @Test
    public void remarksAndInvitedTeachersAreRequiredBeforeAnythingIsSent() throws Exception {
        WatchlistActivity watch = watchList(home(MARKAZ));
        tab(watch, "Transfer Comments");
        waitShown(watch, "Bilal Ahmed");
        click(shown(watch, "Bilal Ahmed"));
        TransferApplicationEditFragment application = dialogFragment(watch, TransferApplicationEditFragment.class);
        View form = application.getView();
        click(form.findViewById(R.id.submit_button));
        assertEquals("Please enter valid remarks on Transfer Application",
                String.valueOf(((TextView) form.findViewById(R.id.edit_application_remarks_edittext)).getError()));
        // The fragment's own dialog is still the one shown, so no confirmation was opened on top
        // of it.
        assertEquals(application.getDialog(), shownDialog()); // no confirmation asked
        // optString covers a row without the field; the remarks are empty either way.
        assertTrue(serverRow("transfer_applications", "\"402\"").optString("application_remarks").isEmpty());

        tab(watch, "TFM Schedule");
        waitShown(watch, "2024-04-11 11:30");
        click(shown(watch, "Add new meeting"));
        TeacherMeetingDialog meeting = dialogFragment(watch, TeacherMeetingDialog.class);
        View meetingForm = meeting.getView();
        waitFor("the markaz's teachers", () -> shown(meetingForm, "Kashif Mehmood") != null);
        ((TextView) meetingForm.findViewById(R.id.meeting_date)).setText("2027-01-20");
        ((TextView) meetingForm.findViewById(R.id.meeting_time)).setText("09:30");
        click(meetingForm.findViewById(R.id.meeting_save_button));
        assertEquals("All fields are required.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        idle(500);
        // Half a second later the server still lists only its two meetings.
        assertEquals(2, post("tfm_list", "markazes_id", "111").getJSONArray("data").length());
    }
}
