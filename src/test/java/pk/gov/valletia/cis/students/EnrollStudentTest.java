/*
 * Robolectric tests drive the student form from the app's own screens and check each outcome in
 * both the local SQLite tables and the rows the test server returns. Every test first calls
 * schoolLogin, which moves the device to school 1003 and syncs its eight students; later counts
 * start from that eight. The helpers form a chain: summary opens a report screen, classList opens
 * a section's list from it, newForm or editForm opens the form, and fillNew, pick and pickDate
 * fill it in. tap, answer and save then click buttons and step through the dialogs that follow.
 * The health questionnaire fragment is placed in a bare activity right after a student's form has
 * been opened.
 */
package pk.gov.valletia.cis.students;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.sync.SyncTestCase;
import pk.gov.valletia.cis.views.Dashboard;
import pk.gov.valletia.cis.views.students.EnrollStudentActivity;
import pk.gov.valletia.cis.views.students.StudentDrugsFragment;
import pk.gov.valletia.cis.views.students.StudentScreen;
import pk.gov.valletia.cis.views.students.TransferInActivity;
import pk.gov.valletia.cis.views.summaries.SummaryScreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The student form (EnrollStudentActivity), reached from the class student list, the
 * transfer-out requests and the transfer-in search, and a student's health questionnaire
 * (StudentDrugsFragment, hosted for a student as its host would), against the stand-in server.
 * School 1003 of the seed names its classes as the app does ("9", "10"; class 9 has id 10).
 */
public class EnrollStudentTest extends SyncTestCase {

    /**
     * Login pair passed to login() once the device is registered to school 1003; schoolLogin uses
     * it and nothing else does.
     */
    private static final String[] SOHAWA = {"37310003", "school123"};

    // ---- the app's path to the form

    private void schoolLogin() {
        // this device moves from school 1001 to Sohawa's registration
        post("update_tablet", "srt_id", "1", "srt_register", "reject");
        // Registers this device's id for school 1003 after the earlier tablet record has been
        // rejected; the order of these three posts is the order the server is sent them.
        post("srt_register", "schools_id", "1003", "srt_imei", DEVICE_ID, "srt_purchase_date", "01-02-2023");
        // Verifies the new registration so that the login below is accepted for school 1003.
        post("update_tablet", "srt_id", "2", "srt_register", "verify");
        login(SOHAWA, Dashboard.class);
        // The sync started by logging in has to finish before any screen can list the school's
        // students.
        runStartedSync();
        // Eight is the seeded student count for school 1003; editsStudents expects it unchanged,
        // and the leaving and deleting tests expect six after two students go.
        waitFor("the school's students", () -> count("SELECT * FROM StudentsData") == 8);
    }

    private SummaryScreen summary(Constants.ReportType type) {
        // The report type travels as its enum ordinal in the intent extra, so SummaryScreen shows
        // that report.
        SummaryScreen screen = start(SummaryScreen.class, new Intent(app, SummaryScreen.class)
                .putExtra(Constants.EXTRA_REPORT_TYPE, type.ordinal()));
        // Gives the screen time to load its rows before a caller looks for one.
        idle(500);
        return screen;
    }

    /** The student list of a class section, opened from the enrollment summary. */
    private StudentScreen classList(String section) {
        // Clicks the enrollment-summary row whose texts include the section label, such as "9 A",
        // and the tap opens that section's student list.
        click(row(summary(Constants.ReportType.ENROLLMENT_SUMMARY), section));
        // follow returns the activity the click started, so the caller gets the list that was
        // really opened.
        StudentScreen list = follow(StudentScreen.class);
        idle(500);
        return list;
    }

    private EnrollStudentActivity newForm(StudentScreen list) {
        // The add button offers a choice in a dialog instead of opening the form directly.
        click(list.findViewById(R.id.btAdd));
        Dialog options = waitForDialog("Enroll student");
        // Selects the enrolment option in that dialog and confirms it with OK; only then is the
        // form started.
        click(find(options, "Enroll student"));
        click(find(options, "OK"));
        return follow(EnrollStudentActivity.class);
    }

    private EnrollStudentActivity editForm(StudentScreen list, String name) {
        // Tapping a student's row opens the same form already filled in for that student, which is
        // how the edit, leave, move and photo tests reach it.
        click(row(list, name));
        return follow(EnrollStudentActivity.class);
    }

    // ---- views

    /** Lays a list out tall enough for all its rows and returns their views. */
    private static List<View> rows(RecyclerView table) {
        // Runs pending work first so the adapter's item count matches the data that has loaded.
        idle(0);
        // A height of 200000 px lets every row be laid out at once; a row outside the laid-out
        // area would have no view holder, and the loop below would fail on null.
        table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 1080, 200000);
        List<View> rows = new ArrayList<>();
        // One view is returned per adapter item, in adapter order, so callers can index questions
        // by position.
        for (int i = 0; i < table.getAdapter().getItemCount(); i++) {
            rows.add(table.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static View row(Activity activity, String text) {
        // Collects every row's texts so a failed search reports what the list did hold.
        List<List<String>> seen = new ArrayList<>();
        for (View row : rows(StudentScreensTest.table(activity.getWindow().getDecorView()))) {
            seen.add(texts(row));
            // The match is on a whole text of the row, not a substring, so "9 A" will not match "9
            // AB".
            if (texts(row).contains(text)) {
                return row;
            }
        }
        // An AssertionError, not null, makes a missing row fail the test at the point of the
        // search.
        throw new AssertionError("no row " + text + " in " + seen);
    }

    private static boolean hasRow(Activity activity, String text) {
        // Unlike row, this tolerates a screen whose list is not built yet; it returns false so
        // waitFor can keep polling.
        RecyclerView table = StudentScreensTest.table(activity.getWindow().getDecorView());
        if (table != null) {
            for (View row : rows(table)) {
                if (texts(row).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void enter(Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    /**
     * Compares String.valueOf of each adapter item with the wanted text and selects the first
     * equal one.
     */
    private static void pick(Spinner spinner, String item) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
            if (items.get(i).equals(item)) {
                // After setSelection the short idle lets the selection listener run, because later
                // fields may depend on it.
                spinner.setSelection(i);
                idle(100);
                return;
            }
        }
        // The message lists the items seen up to the failure, which is all of them when no match
        // was found.
        throw new AssertionError("no item " + item + " in " + items);
    }

    private static void pick(Activity form, int spinner, String item) {
        pick((Spinner) form.findViewById(spinner), item);
    }

    /** Picks a date in the form's date picker: the day it offers (null), or dd-MM-yyyy. */
    private static void pickDate(Activity form, int field, String date) {
        // Clicking the date field opens the app's spinner-style date dialog.
        click(form.findViewById(field));
        AlertDialog picker = (AlertDialog) shownDialog();
        if (date != null) {
            // The picker's children are three NumberPickers, and they are read by index.
            ViewGroup spinners = ((com.tsongkha.spinnerdatepicker.DatePickerDialog) picker).getDatePicker();
            String[] parts = date.split("-");
            // For "dd-MM-yyyy" the parts come out day, month, year; values holds year, zero-based
            // month (MM minus 1), then day.
            int[] values = {Integer.parseInt(parts[2]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[0])};
            // With i running 2, 1, 0, child 2 gets values[0] (the year), child 1 the month and
            // child 0 the day, so the children are laid out day, month, year and are filled from
            // the year down.
            for (int i = 2; i >= 0; i--) { // year, month, day
                NumberPicker spinner = (NumberPicker) spinners.getChildAt(i);
                int old = spinner.getValue();
                spinner.setValue(values[2 - i]);
                // NumberPicker.setValue does not call the value-change listener, so it is called
                // by hand; otherwise the dialog would keep its old date.
                Shadows.shadowOf(spinner).getOnValueChangeListener().onValueChange(spinner, old, values[2 - i]);
            }
        }
        // With a null date only OK is pressed, and the dialog's offered day is kept; the first
        // enrolment test shows that day is ten years before today.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** Fills every field a new student needs (class 9: a science subject). */
    private static void fillNew(EnrollStudentActivity form, String name, String formB, String fatherCnic, String number) {
        // Fills the fields in the order they appear on the form; each refusal case in the
        // duplicate test changes only the fields it needs on top of this.
        enter(form, R.id.personNameField, name);
        click(form.findViewById(R.id.rb_male));
        // The offered birth date is kept, which is why the server's student_dob later equals
        // today(10).
        pickDate(form, R.id.dobField, null);
        pick(form, R.id.nationalitySpinner, "Pakistani");
        enter(form, R.id.bFormField, formB);
        enter(form, R.id.mobileField, "03001234567");
        enter(form, R.id.et_address, "Main Bazar, Sohawa");
        pick(form, R.id.distanceSpinner, "1 ~ 3 KM");
        click(form.findViewById(R.id.rb_briklin_no));
        click(form.findViewById(R.id.rb_nchd_no));
        click(form.findViewById(R.id.rb_special_no));
        enter(form, R.id.fatherNameField, "Akmal Khan");
        enter(form, R.id.fatherCnicField, fatherCnic);
        enter(form, R.id.enrollmentNumberField, number);
        pickDate(form, R.id.admissionDateField, null);
        // The initial class and medium are spinners whose labels must match the adapter text
        // exactly, or pick fails.
        pick(form, R.id.initialClassSpinner, "1");
        pick(form, R.id.mediumSpinner, "Urdu");
        click(form.findViewById(R.id.rb_campaign_no));
        // A science subject is needed for class 9, and Biology is one of them.
        pick(form, R.id.subjectSpinner, "Biology");
        pick(form, R.id.incomeSpinner, "10,000 - 19,999");
        // The same health answers are given for transfers-in, so they live in their own helper.
        answerHealth(form);
    }

    private static void answerHealth(Activity form) {
        // Each aid question is answered No, then the matching difficulty spinner without the aid
        // is set to "No difficulty".
        click(form.findViewById(R.id.rb_glasses_no));
        pick(form, R.id.seeingSpinner, "No difficulty");
        click(form.findViewById(R.id.rb_hearing_aid_no));
        pick(form, R.id.hearingNoAidSpinner, "No difficulty");
        click(form.findViewById(R.id.rb_walking_aid_no));
        pick(form, R.id.walkingNoAidSpinner, "No difficulty");
        pick(form, R.id.readWriteSpinner, "No difficulty");
        pick(form, R.id.rememberingSpinner, "No difficulty");
        pick(form, R.id.concentratingSpinner, "No difficulty");
    }

    /** What the form says when no dialog comes: its last toast and the errors on its fields. */
    private static String complaints(Activity form) {
        // Walks the whole window tree, so errors on nested fields are found as well.
        List<String> errors = new ArrayList<>();
        collectErrors(form.getWindow().getDecorView(), errors);
        // Combines the latest toast text and every field error into one string for a failure
        // message.
        return "toast " + ShadowToast.getTextOfLatestToast() + ", field errors " + errors;
    }

    private static void collectErrors(View view, List<String> errors) {
        // Any TextView subclass, EditText included, can carry an error set with setError.
        if (view instanceof TextView && ((TextView) view).getError() != null) {
            errors.add(((TextView) view).getError().toString());
        }
        // Recursing into each ViewGroup child reaches every view in depth-first order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectErrors(((ViewGroup) view).getChildAt(i), errors);
            }
        }
    }

    /** Taps a button of the form and waits for the dialog it opens. */
    private static Dialog tap(Activity form, View button, String dialogText) {
        // The click goes through the shared helper so that any queued work runs as in other taps.
        click(button);
        try {
            return waitForDialog(dialogText);
        } catch (AssertionError e) {
            // Adds the form's toast and field errors to a timeout, so a validation refusal shows
            // why no dialog came.
            throw new AssertionError(e.getMessage() + "; " + complaints(form), e);
        }
    }

    private static void answer(Dialog dialog, String button) {
        click(find(dialog, button));
    }

    /** Taps the form's save button, confirms, waits for the result and closes the form with OK. */
    private static void save(EnrollStudentActivity form, String question, String result) {
        // First dialog is the confirmation, answered Yes; the second is the outcome, answered OK.
        answer(tap(form, form.findViewById(R.id.enrollButton), question), "Yes");
        answer(waitForDialog(result), "OK");
        // The form finishes itself after OK; waiting here keeps the next step from running against
        // a closing activity.
        waitFor("the form to close", form::isFinishing);
    }

    // ---- SQLite and the stand-in

    private static int count(String sql, String... args) {
        // try-with-resources closes the cursor on every path; the result is the row count only,
        // not the values.
        try (Cursor c = CisDatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, args)) {
            return c.getCount();
        }
    }

    /** A column of the local student with this name, or null when there is none. */
    private static String local(String column, String name) {
        // The student name is placed inside quotes in the SQL; the column helper returns that
        // column's values for every matching row.
        List<String> values = column("SELECT " + column + " FROM StudentsData WHERE student_name = '" + name + "'", column);
        // Only the first match is read, and null means no local row, which the tests use to check
        // that a student has left the device.
        return values.isEmpty() ? null : values.get(0);
    }

    /** The stand-in's student of this name or id (any school, any status). */
    private static JSONObject stored(String nameOrId) throws Exception {
        // An empty filter returns every student on the server, across schools and statuses.
        JSONArray rows = serverRows("students", "");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // One argument can match either the name or the server id s_id; the first row that
            // matches is returned.
            if (row.getString("student_name").equals(nameOrId) || row.getString("s_id").equals(nameOrId)) {
                return row;
            }
        }
        // Null means the server has no such student, for instance a refused or still-queued
        // enrolment.
        return null;
    }

    private static JSONObject transferRequest(String stlId) throws Exception {
        // Transfer requests are found by their stl_id; null means none with that id.
        JSONArray rows = serverRows("transfer_requests", "");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("stl_id").equals(stlId)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static List<String> queuedTypes() {
        // Ordering by _id gives the queue in insertion order, so a list compare also checks how
        // many entries there are.
        return column("SELECT activity_type FROM OfflineActivity ORDER BY _id", "activity_type");
    }

    private static String today(int yearsBack) {
        // Steps back a whole number of years from the current time; for example today(10) is the
        // same calendar day ten years ago.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -yearsBack);
        // Uses the yyyy-MM-dd form in which the server stores dates, so results compare directly
        // with server fields.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    // ---- 1. enrolment

    @Test
    public void enrolsStudentsIntoASectionAndQueuesOneOffline() throws Exception {
        schoolLogin();
        // Section 9 A of school 1003 has class_section_id 3091, which the assertions below expect.
        StudentScreen list = classList("9 A");
        EnrollStudentActivity form = newForm(list);
        fillNew(form, "Kamran Akmal", "3720112349001", "3720112349101", "601");
        save(form, "Do you want to enroll Kamran Akmal?", "Student enrolled successfully.");
        runStartedSync();
        JSONObject kamran = stored("Kamran Akmal");
        // The new student lands in the section whose list the form was opened from.
        assertEquals("3091", kamran.getString("class_section_id"));
        assertEquals("9", kamran.getString("class_name"));
        assertEquals("3720112349101", kamran.getString("father_cnic"));
        assertEquals(today(10), kamran.getString("student_dob"));
        assertEquals("1", kamran.getString("status"));
        // The server id s_id is written back into the local row after saving, linking the two
        // records.
        assertEquals(kamran.getString("s_id"), local("student_id", "Kamran Akmal"));
        assertEquals("3091", local("class_section_id", "Kamran Akmal"));

        // without a connection the form saves the student here and queues it for the next sync
        setOnline(false);
        // The same list screen is reused, since it stays open under the finished form.
        form = newForm(list);
        fillNew(form, "Zubair Khan", "3720112349002", "3720112349102", "602");
        // Offline, the confirmation leads to an "Offline saved" dialog in place of the success
        // result.
        answer(tap(form, form.findViewById(R.id.enrollButton), "Do you want to enroll Zubair Khan?"), "Yes");
        answer(waitForDialog("Offline saved"), "OK");
        waitFor("the form to close", form::isFinishing);
        // Exactly one queued entry, of the add-student type, shows the offline enrolment was
        // stored for later.
        assertEquals(List.of(Constants.TYPE_ADD_STUDENT), queuedTypes());
        // The local row exists but has no server id yet, either null or empty.
        assertTrue(local("student_id", "Zubair Khan") == null || local("student_id", "Zubair Khan").isEmpty());
        assertNull(stored("Zubair Khan"));
        setOnline(true);
        // The list's sync menu item asks for confirmation before starting the sync that sends the
        // queue.
        Shadows.shadowOf(list).clickMenuItem(R.id.action_sync);
        answer(waitForDialog("Request update data"), "Yes");
        runStartedSync();
        JSONObject zubair = stored("Zubair Khan");
        assertEquals("3091", zubair.getString("class_section_id"));
        assertEquals(zubair.getString("s_id"), local("student_id", "Zubair Khan"));
        // The queue is emptied once the sync has sent the student, and the server id has reached
        // the local row.
        assertTrue(queuedTypes().isEmpty());
    }

    /**
     * Each refusal is produced by changing only the fields that ended the previous case, so the
     * checks run in this order: enrolment number, Form-B, name with father's CNIC, the server's
     * other-school Form-B, then the twin question.
     */
    @Test
    public void duplicateChecksRefuseTheirCasesAndTwinsAreAsked() throws Exception {
        schoolLogin();
        EnrollStudentActivity form = newForm(classList("9 A"));
        // Enrolment number 501 already belongs to a class 9 student, so the first attempt is
        // refused on that.
        fillNew(form, "Kamran Akmal", "3720112341002", "3720112349101", "501");
        View enroll = form.findViewById(R.id.enrollButton);
        // the enrolment number of Tahir Mehmood in class 9
        answer(tap(form, enroll, "Do you want to enroll Kamran Akmal?"), "Yes");
        answer(waitForDialog("A student with the same enrollment number already exists."), "OK");
        // the Form-B of Zeeshan Ali
        enter(form, R.id.enrollmentNumberField, "601");
        answer(tap(form, enroll, "Do you want to enroll Kamran Akmal?"), "Yes");
        answer(waitForDialog("A student with the same Form-B number already exists."), "OK");
        // the name and father's CNIC of Tahir Mehmood
        enter(form, R.id.bFormField, "3720112349001");
        // A free Form-B combined with an existing student's name and father's CNIC triggers the
        // third refusal.
        enter(form, R.id.personNameField, "Tahir Mehmood");
        enter(form, R.id.fatherCnicField, "3720112340001");
        answer(tap(form, enroll, "Do you want to enroll Tahir Mehmood?"), "Yes");
        answer(waitForDialog("A student with same name and same father cnic already exists."), "OK");
        // the Form-B of a student of another school, which only the server knows
        enter(form, R.id.personNameField, "Kamran Akmal");
        enter(form, R.id.fatherCnicField, "3720112349101");
        // This Form-B belongs to a student of another school, which only the server can check.
        enter(form, R.id.bFormField, "3721012345010");
        answer(tap(form, enroll, "Do you want to enroll Kamran Akmal?"), "Yes");
        answer(waitForDialog("Student already enrolled in another school"), "OK");
        // a brother of Tahir Mehmood born the same day: asked whether he is a twin
        enter(form, R.id.bFormField, "3720112349001");
        enter(form, R.id.fatherCnicField, "3720112340001");
        enter(form, R.id.personNameField, "Tariq Mehmood");
        pickDate(form, R.id.dobField, "14-02-2010");
        answer(tap(form, enroll, "Do you want to enroll Tariq Mehmood?"), "Yes");
        Dialog twin = waitForDialog("Tahir Mehmood is a twin of Tariq Mehmood?");
        // The twin dialog's texts include the "Twin Student" label beside the question.
        assertTrue(texts(twin).contains("Twin Student"));
        answer(twin, "Yes");
        answer(waitForDialog("Student enrolled successfully."), "OK");
        JSONObject tariq = stored("Tariq Mehmood");
        // Confirming the twin marks the record explicit_duplicate "1" on the server.
        assertEquals("1", tariq.getString("explicit_duplicate"));
        assertEquals("2010-02-14", tariq.getString("student_dob"));
        // the refused ones were not sent
        assertNull(stored("Kamran Akmal"));
        // School 1003 starts with eight server students; nine after the twin enrolment gives 9 - 8
        // = 1, so none of the refused attempts was sent.
        assertEquals(1, serverRows("students", "schools_id=1003").length() - 8);
    }

    // ---- 2. editing

    @Test
    public void editsStudents() throws Exception {
        schoolLogin();
        StudentScreen list = classList("9 A");
        EnrollStudentActivity form = editForm(list, "Tahir Mehmood");
        // An opened record shows its birth date in dd-MM-yyyy, while the server stores yyyy-MM-dd.
        assertEquals("14-02-2010", ((EditText) form.findViewById(R.id.dobField)).getText().toString());
        // The save button reads "Update" when the form holds an existing student.
        assertEquals("Update", ((TextView) form.findViewById(R.id.enrollButton)).getText().toString());
        enter(form, R.id.mobileField, "03451234567");
        enter(form, R.id.et_address, "House 5, College Road, Sohawa");
        // The outcome dialog of an edit is titled with "Edit" and the student's name.
        save(form, "Do you want to update Tahir Mehmood?", "Edit Tahir Mehmood");
        form = editForm(list, "Zeeshan Ali");
        pick(form, R.id.incomeSpinner, "30,000 - 39,999");
        pick(form, R.id.distanceSpinner, "Less than 1 KM");
        save(form, "Do you want to update Zeeshan Ali?", "Edit Zeeshan Ali");
        runStartedSync();
        // Server rows are read by s_id here, since 72001 and 72002 are the ids of the edited
        // students.
        JSONObject tahir = stored("72001");
        assertEquals("03451234567", tahir.getString("mobile_no"));
        assertEquals("House 5, College Road, Sohawa", tahir.getString("address"));
        // The unchanged birth date survives the update in server form.
        assertEquals("2010-02-14", tahir.getString("student_dob"));
        assertEquals("30,000 - 39,999", stored("72002").getString("s_income_bracket"));
        assertEquals("Less than 1 KM", stored("72002").getString("distance"));
        assertEquals("House 5, College Road, Sohawa", local("address", "Tahir Mehmood"));
        assertEquals("30,000 - 39,999", local("s_income_bracket", "Zeeshan Ali"));
        // Eight local rows after the edits show that updates replace rows instead of adding them.
        assertEquals(8, count("SELECT * FROM StudentsData"));
    }

    // ---- 3. leaving the school

    /** Opens the form's leaving dialog and picks a reason. */
    private static Dialog leaving(EnrollStudentActivity form, int reason) {
        // The leave button opens a dialog of radio-button reasons; the chosen reason decides the
        // outcome.
        Dialog dialog = tap(form, form.findViewById(R.id.passOutButton), "Reason for Leaving");
        click(dialog.findViewById(reason));
        return dialog;
    }

    @Test
    public void dropsOutPassesOutAndMovesStudentsToAnotherSchoolType() throws Exception {
        // Students 72003 to 72008 used below belong to sections 9 B, 10 A and 10 B of the seeded
        // school.
        schoolLogin();
        EnrollStudentActivity form = editForm(classList("9 B"), "Faisal Javed");
        Dialog reasons = leaving(form, R.id.rb_reason_health);
        // The pass-out reason is hidden for class 9, since only the last class can pass out.
        assertFalse(reasons.findViewById(R.id.rb_reason_pass_out).isShown()); // class 9 is not the last
        click(reasons.findViewById(R.id.passOutButton));
        answer(waitForDialog("Updated"), "OK");
        waitFor("the form to close", form::isFinishing);
        runStartedSync();
        // A dropped-out student stays in the local table with status "Dropped Out" rather than
        // being removed.
        assertEquals("Dropped Out", stored("72003").getString("s_status"));
        assertEquals("Health issues", stored("72003").getString("drop_out_reason"));
        assertEquals("Dropped Out", local("s_status", "Faisal Javed"));

        StudentScreen tenA = classList("10 A");
        form = editForm(tenA, "Nadeem Abbas");
        // From class 10 the pass-out reason is offered and is confirmed with the dialog's own
        // button.
        click(leaving(form, R.id.rb_reason_pass_out).findViewById(R.id.passOutButton));
        answer(waitForDialog("Student has been passed out successfully"), "OK");
        waitFor("the form to close", form::isFinishing);
        assertEquals("Passed Out", stored("72005").getString("s_status"));
        // Passed-out students leave the local table, so no status is found.
        assertNull(local("s_status", "Nadeem Abbas"));

        form = editForm(tenA, "Usama Tariq");
        reasons = leaving(form, R.id.rb_reason_transfer);
        // A transfer reason needs a school type; the private choice is stored as "Private" in
        // s_left_to_school_type.
        pick((Spinner) reasons.findViewById(R.id.transferTypeSpinner), "To Private School");
        click(reasons.findViewById(R.id.passOutButton));
        answer(waitForDialog("Student has been moved to Private school"), "OK");
        waitFor("the form to close", form::isFinishing);
        assertEquals("Left", stored("72006").getString("s_status"));
        assertEquals("Private", stored("72006").getString("s_left_to_school_type"));
        assertNull(local("s_status", "Usama Tariq"));
        // From eight rows, the passed-out and moved students are removed and the dropped-out one
        // stays, leaving 8 - 2 = 6.
        assertEquals(6, count("SELECT * FROM StudentsData"));
    }

    @Test
    public void removesAnIncorrectEntryAndDeletesStudents() throws Exception {
        schoolLogin();
        StudentScreen list = classList("9 A");
        EnrollStudentActivity form = newForm(list);
        fillNew(form, "Kamran Akmal", "3720112349001", "3720112349101", "601");
        // The new student makes nine local rows before removal.
        save(form, "Do you want to enroll Kamran Akmal?", "Student enrolled successfully.");
        runStartedSync();
        // an entry made in the last month may be removed as incorrect
        list = classList("9 A");
        form = editForm(list, "Kamran Akmal");
        // The remove button is shown for a recent entry, as the comment above says, and asks for
        // confirmation.
        answer(tap(form, form.findViewById(R.id.removeButton), "Are you sure you want to remove this student?"), "Yes");
        answer(waitForDialog("Removed"), "OK");
        waitFor("the form to close", form::isFinishing);
        runStartedSync();
        // The server keeps the record with status "Removed"; only the local row goes.
        assertEquals("Removed", stored("Kamran Akmal").getString("s_status"));
        assertNull(local("student_id", "Kamran Akmal"));

        for (String name : new String[] {"Zeeshan Ali", "Tahir Mehmood"}) {
            form = editForm(list, name);
            // For older entries the remove button is hidden, leaving delete as the only option.
            assertFalse(form.findViewById(R.id.removeButton).isShown()); // enrolled long ago
            answer(tap(form, form.findViewById(R.id.deleteButton), "Confirm delete"), "Yes delete");
            answer(waitForDialog("Delete " + name), "OK");
            waitFor("the form to close", form::isFinishing);
            assertNull(local("student_id", name));
            // A deleted student is marked "Deleted" on the server while the local row is dropped.
            assertEquals("Deleted", stored(name).getString("s_status"));
        }
        // Nine rows minus the removed student and the two deleted ones leaves 6.
        assertEquals(6, count("SELECT * FROM StudentsData"));
    }

    // ---- 4. promotion, demotion, retention

    /** Promotes or demotes the student of the open form into the section of the next (previous) class. */
    private static void moveClass(EnrollStudentActivity form, int button, String title, String section, String result) {
        // The promote and demote buttons each open a section picker titled with the given text.
        Dialog sections = tap(form, form.findViewById(button), title);
        // Only the section letter is picked; the class is the next one for promotion and the
        // previous one for demotion.
        pick((Spinner) sections.findViewById(R.id.classSpinner), section);
        click(sections.findViewById(R.id.continueButton));
        answer(waitForDialog(result), "OK");
        waitFor("the form to close", form::isFinishing);
    }

    @Test
    public void promotesDemotesAndRetainsStudents() throws Exception {
        schoolLogin();
        StudentScreen nineA = classList("9 A");
        moveClass(editForm(nineA, "Tahir Mehmood"), R.id.promoteButton, "Promote Student", "B",
                "Student has been promoted successfully");
        moveClass(editForm(nineA, "Zeeshan Ali"), R.id.promoteButton, "Promote Student", "A",
                "Student has been promoted successfully");
        // Promoting into 10 B gives section id 3102; 10 A is 3101, so the section letters follow
        // the class's id order.
        assertEquals("3102", stored("72001").getString("class_section_id"));
        assertEquals("10", stored("72001").getString("class_name"));
        assertEquals("1", stored("72001").getString("s_is_promoted"));
        // The promotion date is the current day, in server form.
        assertEquals(today(0), stored("72001").getString("s_promote_date"));
        assertEquals("3101", stored("72002").getString("class_section_id"));
        assertEquals("3102", local("class_section_id", "Tahir Mehmood"));
        assertEquals("1", local("s_is_promoted", "Tahir Mehmood"));

        EnrollStudentActivity form = editForm(classList("10 B"), "Bilal Anwar");
        // Promote is hidden for class 10, since no later class exists.
        assertFalse(form.findViewById(R.id.promoteButton).isShown()); // class 10 is the last
        moveClass(form, R.id.demoteButton, "Demote Student", "B", "Student has been demoted successfully");
        // Demoting into section B of class 9 gives 3092.
        assertEquals("3092", stored("72007").getString("class_section_id"));
        assertEquals("1", stored("72007").getString("s_is_demoted"));
        assertEquals("3092", local("class_section_id", "Bilal Anwar"));

        form = editForm(classList("9 B"), "Hassan Raza");
        // The retain confirmation names the student's current class and section.
        answer(tap(form, form.findViewById(R.id.retainButton), "Do you want to retain Hassan Raza in class 9 B?"), "Yes");
        answer(waitForDialog("Student has been retained successfully"), "OK");
        waitFor("the form to close", form::isFinishing);
        assertEquals("1", stored("72004").getString("s_is_retained"));
        // Retention resets the class admission date to the current day while the section id stays
        // 3092.
        assertEquals(today(0), stored("72004").getString("s_class_admission_date"));
        assertEquals("3092", stored("72004").getString("class_section_id"));
        assertEquals("1", local("s_is_retained", "Hassan Raza"));
    }

    // ---- 5. transfers

    @Test
    public void transfersStudentsInAndAcceptsTransfersOut() throws Exception {
        schoolLogin();
        // Each entry holds a Form-B number to search for, the name the form should show, and the
        // student id used to find the local request.
        String[][] asked = {{"3721012345010", "Imran Yousaf", "70010"}, {"3721012345011", "Waqas Ahmed", "70011"}};
        for (String[] student : asked) {
            SummaryScreen requests = summary(Constants.ReportType.TRANSFER_IN_REQUEST);
            // The request list loads asynchronously, so the test waits for its new-request button
            // before clicking it.
            waitFor("the transfer-in list", () -> find(requests.getWindow().getDecorView(), "New transfer request") != null);
            click(find(requests.getWindow().getDecorView(), "New transfer request"));
            TransferInActivity search = follow(TransferInActivity.class);
            enter(search, R.id.et_form_b_number, student[0]);
            click(search.findViewById(R.id.tv_transfer_in_date));
            ((android.app.DatePickerDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
            click(search.findViewById(R.id.btn_search_student));
            // A found student opens the same form in transfer-in mode, filled in from the other
            // school's record.
            EnrollStudentActivity form = follow(EnrollStudentActivity.class);
            assertEquals("Transfer In", ((TextView) form.findViewById(R.id.enrollButton)).getText().toString());
            assertEquals(student[1], ((EditText) form.findViewById(R.id.personNameField)).getText().toString());
            // what the other school's record lacks
            pick(form, R.id.distanceSpinner, "3 ~ 10 KM");
            click(form.findViewById(R.id.rb_briklin_no));
            click(form.findViewById(R.id.rb_nchd_no));
            click(form.findViewById(R.id.rb_special_no));
            pickDate(form, R.id.admissionDateField, null);
            pick(form, R.id.initialClassSpinner, "1");
            click(form.findViewById(R.id.rb_campaign_no));
            pick(form, R.id.subjectSpinner, "Biology");
            pick(form, R.id.incomeSpinner, "10,000 - 19,999");
            answerHealth(form);
            answer(tap(form, form.findViewById(R.id.enrollButton), "Do you want to transfer in " + student[1]), "Yes");
            answer(waitForDialog("Transfer-in request of " + student[1] + " has been sent"), "OK");
            waitFor("the form to close", form::isFinishing);
            // The local request row gives the stl_id used to look up the server request.
            String stlId = column("SELECT stl_id FROM TRANSFER_REQUEST WHERE student_id = '" + student[2] + "'", "stl_id").get(0);
            JSONObject request = transferRequest(stlId);
            // Requests go from school 2001 to school 1003 for section 3091, and stay "Pending"
            // until the other school acts.
            assertEquals("1003", request.getString("stl_school_idFk"));
            assertEquals("2001", request.getString("stl_from_school_idFk"));
            assertEquals("3091", request.getString("stl_transfer_section_id"));
            assertEquals("Pending", request.getString("request_status"));
        }

        // the requests of school 2001 for two students of this school are accepted
        String[][] leaving = {{"Bilal Anwar", "601", "72007"}, {"Kashif Iqbal", "602", "72008"}};
        for (String[] student : leaving) {
            SummaryScreen requests = summary(Constants.ReportType.TRANSFER_OUT_REQUEST);
            waitFor("the requests for the school's students", () -> hasRow(requests, student[0]));
            // The view tagged 10000 inside the row is the part that starts the accept flow.
            click(StudentScreensTest.tagged(row(requests, student[0]), 10000));
            answer(waitForDialog("verify"), "Yes");
            EnrollStudentActivity form = follow(EnrollStudentActivity.class);
            answer(tap(form, form.findViewById(R.id.enrollButton), "accept transfer out request for"), "Yes");
            waitFor("the form to close", form::isFinishing);
            assertEquals("Accepted", transferRequest(student[1]).getString("request_status"));
            // After acceptance the student's school becomes 2001 on the server, and both the local
            // student and local request rows are gone.
            assertEquals("2001", stored(student[2]).getString("school_id"));
            assertNull(local("student_id", student[0]));
            assertEquals(0, count("SELECT * FROM TRANSFER_REQUEST WHERE stl_id = '" + student[1] + "'"));
        }
    }

    // ---- 6. photos

    private File jpeg(File file, int size) throws Exception {
        // Creates the parent folders first, or ImageIO could not write the file.
        file.getParentFile().mkdirs();
        // A size by size RGB image whose top-left quarter is filled, so the JPEG is not a single
        // flat colour.
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(0, 0, size / 2, size / 2);
        // ImageIO.write returns false when no JPEG writer exists, and the assertion turns that
        // into a failure.
        assertTrue(ImageIO.write(image, "jpg", file));
        return file;
    }

    private static byte[] fetch(String url) throws Exception {
        // Only a 200 response is accepted before reading the whole body.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        return http.getInputStream().readAllBytes();
    }

    @Test
    public void uploadsStudentPhotosFromGalleryAndCamera() throws Exception {
        schoolLogin();
        StudentScreen list = classList("9 A");
        EnrollStudentActivity form = editForm(list, "Tahir Mehmood");
        // The photo view opens a source dialog; the gallery button inside it starts a pick intent.
        click(tap(form, form.findViewById(R.id.photoView), "Gallery").findViewById(R.id.galleryButton));
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = jpeg(new File(app.getCacheDir(), "tahir.jpg"), 120);
        // The gallery result is delivered as a file Uri in the result intent's data.
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        answer(waitForDialog("Photo has been uploaded successfully."), "OK");
        String tahirPhoto = stored("72001").getString("s_photo_url_string");
        // The fetched photo matches the picked file byte for byte, so the gallery file is uploaded
        // unchanged.
        assertArrayEquals(java.nio.file.Files.readAllBytes(picked.toPath()), fetch(tahirPhoto));
        assertEquals(tahirPhoto, local("s_photo_url_string", "Tahir Mehmood"));

        form = editForm(list, "Zeeshan Ali");
        click(tap(form, form.findViewById(R.id.photoView), "Camera").findViewById(R.id.cameraButton));
        Intent capture = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the host's camera writes its picture where the app asked
        jpeg(new File(Environment.getExternalStorageDirectory(), "student_pic.jpg"), 640);
        Shadows.shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        answer(waitForDialog("Photo has been uploaded successfully."), "OK");
        String zeeshanPhoto = stored("72002").getString("s_photo_url_string");
        // The camera upload is only checked to be non-empty; unlike the gallery case its bytes are
        // not compared.
        assertTrue(zeeshanPhoto, fetch(zeeshanPhoto).length > 0);
        assertFalse(zeeshanPhoto.equals(tahirPhoto));
        assertEquals(zeeshanPhoto, local("s_photo_url_string", "Zeeshan Ali"));
    }

    // ---- 7. the health questionnaire

    /** Hosts the questionnaire for the student whose form is open, as its host would. */
    private StudentDrugsFragment hostHealthForm() {
        // A plain FragmentActivity is enough to host the fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudentDrugsFragment health = new StudentDrugsFragment();
        // commitNow attaches the fragment at once, so its view exists when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, health).commitNow();
        // Loading is finished once the question list exists and no progress dialog is showing.
        waitFor("the saved form to load", () -> StudentScreensTest.table(host.getWindow().getDecorView()) != null && shownDialog() == null);
        // the whole form stays bound while the test lays it out at full length (a device scrolls it)
        StudentScreensTest.table(host.getWindow().getDecorView()).setItemViewCacheSize(40);
        return health;
    }

    private static View question(StudentDrugsFragment health, int position) {
        // Positions follow the adapter order of the questionnaire's list.
        return rows((RecyclerView) health.getActivity().findViewById(R.id.recycler_view)).get(position);
    }

    private static void type(StudentDrugsFragment health, int position, int field, String text) {
        ((EditText) question(health, position).findViewById(field)).setText(text);
    }

    /** Answers every question of the form (rated ones Good, yes/no ones No, but weight loss Yes). */
    private static void answerQuestions(StudentDrugsFragment health, String weight) {
        RecyclerView list = health.getActivity().findViewById(R.id.recycler_view);
        List<View> rows = rows(list);
        // Thirty-five questions are expected; the row indexes below depend on that layout.
        assertEquals(35, rows.size());
        // Row 3 is weight loss, answered Yes with a detail text, which the server later shows as
        // "1" and the detail.
        click(rows.get(3).findViewById(R.id.yesRB));
        type(health, 3, R.id.answerDetailField, "Lost 4 kg this term");
        type(health, 4, R.id.answerField, "Healthy");
        // Height is given in two parts, 5 and 2, which the server stores as "5.2".
        type(health, 5, R.id.unitAns1Field, "5");
        type(health, 5, R.id.unitAns2Field, "2");
        type(health, 6, R.id.answerField, weight);
        // Blood pressure 110 and 70 is stored joined as "110.70".
        type(health, 7, R.id.unitAns1Field, "110");
        type(health, 7, R.id.unitAns2Field, "70");
        type(health, 8, R.id.answerField, "98");
        type(health, 9, R.id.answerField, "82");
        type(health, 10, R.id.answerField, "18");
        // Rows 13 to 16 are rated questions; each quality spinner gets "Good".
        for (int position = 13; position <= 16; position++) {
            pick((Spinner) question(health, position).findViewById(R.id.qualitySpin), "Good");
        }
    }

    private void fillAndSave(StudentDrugsFragment health, String teacher) {
        View form = health.getView();
        // The date keeps the picker's offered day, which is the day saved as the effective date.
        click(form.findViewById(R.id.date_text));
        ((android.app.DatePickerDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ((EditText) form.findViewById(R.id.et_concerned_teacher)).setText(teacher);
        ((EditText) form.findViewById(R.id.et_med_practitioner)).setText("Dr. Sajid Mahmood");
        click(form.findViewById(R.id.rb_evaluatio_no));
        click(form.findViewById(R.id.button_submit));
        // The clear button shows once a saved form is present, which marks the save as finished.
        waitFor("the form to be saved", () -> form.findViewById(R.id.button_clear).isShown() && shownDialog() == null);
    }

    @Test
    public void healthQuestionnaireIsLoadedAnsweredAndSavedPerStudent() throws Exception {
        schoolLogin();
        StudentScreen list = classList("9 A");
        editForm(list, "Tahir Mehmood");
        // currentPkId is read right after the form opens, so it holds this student's id for the
        // health lookup.
        String tahir = EnrollStudentActivity.currentPkId;
        StudentDrugsFragment health = hostHealthForm();
        // A hidden clear button means no saved questionnaire exists for this student.
        assertFalse(health.getView().findViewById(R.id.button_clear).isShown()); // nothing saved yet
        answerQuestions(health, "200");
        // a weight out of the range the form takes is refused and the form is not complete
        assertEquals("Please enter valid weight!", ((EditText) question(health, 6).findViewById(R.id.answerField)).getError().toString());
        click(health.getView().findViewById(R.id.button_submit));
        // Submitting with the refused weight produces a toast instead of a save.
        assertEquals("Attempt all the questions.", ShadowToast.getTextOfLatestToast());
        type(health, 6, R.id.answerField, "45");
        fillAndSave(health, "Mr. Khalid Mehmood");
        JSONObject saved = serverRows("get_other_health", "shi_student_idFk=" + tahir + "&shi_school_idFk=1003").getJSONObject(0);
        assertEquals("45", saved.getString("shi_weight"));
        assertEquals("5.2", saved.getString("shi_height"));
        assertEquals("110.70", saved.getString("shi_bp"));
        assertEquals("1", saved.getString("shi_weight_loss"));
        assertEquals("Lost 4 kg this term", saved.getString("shi_weight_loss_detail"));
        assertEquals("Good", saved.getString("shi_rapport_building"));
        assertEquals("Good", saved.getString("shi_understanding"));
        assertEquals("0", saved.getString("shi_objects_relating_drugs"));
        Calendar now = Calendar.getInstance();
        // The effective date is built without leading zeros as day-month-year, so the fifth day of
        // the third month gives "5-3-" followed by the year.
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR),
                saved.getString("shi_effective_date"));

        // opened again, the form shows what was saved
        health = hostHealthForm();
        // Reopening shows the clear button and the saved answers in their rows.
        assertTrue(health.getView().findViewById(R.id.button_clear).isShown());
        assertEquals("45", ((EditText) question(health, 6).findViewById(R.id.answerField)).getText().toString());
        assertEquals("Lost 4 kg this term", ((EditText) question(health, 3).findViewById(R.id.answerDetailField)).getText().toString());
        assertEquals("Mr. Khalid Mehmood", ((EditText) health.getView().findViewById(R.id.et_concerned_teacher)).getText().toString());

        // another student's form is his own
        editForm(list, "Zeeshan Ali");
        String zeeshan = EnrollStudentActivity.currentPkId;
        health = hostHealthForm();
        // The second student's questionnaire starts empty, so answers are kept per student.
        assertEquals("", ((EditText) question(health, 6).findViewById(R.id.answerField)).getText().toString());
        answerQuestions(health, "41");
        // A decimal temperature is accepted, and it is saved as typed.
        type(health, 8, R.id.answerField, "98.6"); // a decimal temperature is taken
        fillAndSave(health, "Mr. Naveed Akhtar");
        assertEquals("98.6", serverRows("get_other_health", "shi_student_idFk=" + zeeshan + "&shi_school_idFk=1003")
                .getJSONObject(0).getString("shi_temperature"));
        assertEquals("41", serverRows("get_other_health", "shi_student_idFk=" + zeeshan + "&shi_school_idFk=1003")
                .getJSONObject(0).getString("shi_weight"));
        // The first student's weight is still 45 after the second student's save, so one student's
        // save does not change another's record.
        assertEquals("45", serverRows("get_other_health", "shi_student_idFk=" + tahir + "&shi_school_idFk=1003")
                .getJSONObject(0).getString("shi_weight"));
    }
}
