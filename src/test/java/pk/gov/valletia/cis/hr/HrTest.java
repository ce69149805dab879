/*
 * Robolectric tests that drive the HR screens end to end against a live HR JSON server at
 * localhost port 8099, checking both what each screen shows and what the server then stores.
 * openHr walks from the teacher login through the profile into the HR login and the officer
 * dashboard; the record tests then open each list screen directly with an intent and run its add
 * form, details, edit form and delete in that order. Server state is read back by hr, stored and
 * storedWith, which post straight to the API and not through the app. Taps go through tap and
 * tapRow, which first wait 1100 ms so the module's one-second tap guard lets them through.
 */
package pk.gov.valletia.cis.hr;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.AppTestCase;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.hrintegration.activities.CountryActivity;
import pk.gov.valletia.cis.hrintegration.activities.CountryAddActivity;
import pk.gov.valletia.cis.hrintegration.activities.CountryDetailsActivity;
import pk.gov.valletia.cis.hrintegration.activities.ChangePictureActivity;
import pk.gov.valletia.cis.hrintegration.activities.DashboardActivity;
import pk.gov.valletia.cis.hrintegration.activities.ICPChartActivity;
import pk.gov.valletia.cis.hrintegration.activities.SpouseActivity;
import pk.gov.valletia.cis.hrintegration.activities.SpouseAddActivity;
import pk.gov.valletia.cis.hrintegration.activities.SpouseDetailsActivity;
import pk.gov.valletia.cis.hrintegration.activities.ServicesActivity;
import pk.gov.valletia.cis.hrintegration.activities.ServicesAddActivity;
import pk.gov.valletia.cis.hrintegration.activities.ServicesDetailsActivity;
import pk.gov.valletia.cis.hrintegration.activities.TrainingActivity;
import pk.gov.valletia.cis.hrintegration.activities.TrainingAddActivity;
import pk.gov.valletia.cis.hrintegration.activities.TrainingDetailsActivity;
import pk.gov.valletia.cis.hrintegration.activities.ForeignTrainingActivity;
import pk.gov.valletia.cis.hrintegration.activities.ForeignTrainingAddActivity;
import pk.gov.valletia.cis.hrintegration.activities.ForeignTrainingDetailsActivity;
import pk.gov.valletia.cis.hrintegration.activities.MedicalCategoryActivity;
import pk.gov.valletia.cis.hrintegration.activities.MedicalCategoryAddActivity;
import pk.gov.valletia.cis.hrintegration.activities.MedicalCategoryDetailsActivity;
import pk.gov.valletia.cis.hrintegration.activities.EmolumentActivity;
import pk.gov.valletia.cis.hrintegration.activities.EmolumentAddActivity;
import pk.gov.valletia.cis.hrintegration.activities.EmolumentDetailsActivity;
import pk.gov.valletia.cis.hrintegration.activities.AssetsActivity;
import pk.gov.valletia.cis.hrintegration.activities.AssetAddActivity;
import pk.gov.valletia.cis.hrintegration.activities.AssetDetailsActivity;
import pk.gov.valletia.cis.hrintegration.activities.PersonalInfoActivity;
import pk.gov.valletia.cis.hrintegration.activities.PersonalInfoAddActivity;
import pk.gov.valletia.cis.hrintegration.activities.PersonalInfoDetailsActivity;
import pk.gov.valletia.cis.hrintegration.activities.PromotionActivity;
import pk.gov.valletia.cis.hrintegration.activities.PromotionAddActivity;
import pk.gov.valletia.cis.hrintegration.activities.PromotionDetailsActivity;
import pk.gov.valletia.cis.hrintegration.activities.EditOfferInfoActivity;
import pk.gov.valletia.cis.hrintegration.activities.HrLoginActivity;
import pk.gov.valletia.cis.hrintegration.activities.HrMainActivity;
import pk.gov.valletia.cis.hrintegration.activities.QualificationActivity;
import pk.gov.valletia.cis.hrintegration.activities.QualificationAddActivity;
import pk.gov.valletia.cis.hrintegration.activities.QualificationDetailsActivity;
import pk.gov.valletia.cis.hrintegration.utile.ActivityRegistry;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.views.teachers.TeacherProfileActivity;
import pk.gov.valletia.cis.views.teachers.TeachersDashboardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The HR module (officer information), against the stand-in's /hr/ JSON API: from the
 * teacher's login and profile into the HR login and the officer dashboard, the ICP chart, the
 * picture upload and the officer's records (list, add, edit, details, delete). The record screens
 * are started by intent, as the host would: nothing in the app starts them. A tall screen lets the
 * lists lay out all their rows.
 */
@Config(qualifiers = "w400dp-h4000dp")
public class HrTest extends AppTestCase {

    /** The seeded officer of the teacher's username (stubs/server/seed.json hr_officers). */
    static final String OFFICER = "9001";

    /**
     * Runs before every test. Zeroing lastActiveTime and clearing sessionActive means each test
     * starts with no HR session, so a login or upload in one test cannot carry into the next. The
     * picture test relies on this when it checks that its own upload sets sessionActive again.
     */
    @Before
    public void forgetHrState() {
        // static slots of the HR module outlive each test's application
        ActivityRegistry.lastActiveTime = 0;
        ActivityRegistry.sessionActive = false;
    }

    // ---- helpers

    /** From the app's start: teacher login, the profile tile, "detailed profile", the HR login, the dashboard. */
    DashboardActivity openHr() {
        // The follow calls must come in the order the screens start: the profile tile leads to the
        // teacher profile, the detailed-profile action to HrMainActivity, then HrLoginActivity,
        // and then the dashboard. Dropping or reordering a step would leave the next follow
        // expecting the wrong screen.
        TeachersDashboardActivity home = login(TEACHER, TeachersDashboardActivity.class);
        GridView grid = home.findViewById(R.id.teacher_grid);
        View tile = find(grid, "Profile");
        // The tile is clicked through the grid's performItemClick with its adapter position and
        // item id. This reaches the grid's item-click listener the way a real tap would, not a
        // click handler on the tile itself.
        int position = grid.getPositionForView(tile);
        grid.performItemClick(tile, position, grid.getItemIdAtPosition(position));
        TeacherProfileActivity profile = follow(TeacherProfileActivity.class);
        click(profile.findViewById(R.id.detailedProfileActionView));
        follow(HrMainActivity.class);
        follow(HrLoginActivity.class);
        DashboardActivity dashboard = follow(DashboardActivity.class);
        // The dashboard fills in the officer's details only after the server replies, so the
        // method waits for the seeded officer's name before returning. Callers can then assume the
        // HR login has finished.
        waitFor("the officer's details", () -> texts(dashboard).contains("Ayesha Khan"));
        return dashboard;
    }

    /** A screen started by intent as the host would; the controller lets the test pause and resume it. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, post-create, resume and visible. The
        // controller is returned so callers can later pause and resume the screen, which is how
        // list screens are brought back to the front.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle(0);
        return controller;
    }

    /** Taps a view after the module's one-tap-per-second guard has passed. */
    static void tap(View view) {
        // 1100 ms is just over one second, so a tap that follows another tap is not swallowed by
        // the guard. With a shorter wait, the second of two quick taps could be dropped.
        idle(1100);
        click(view);
    }

    /**
     * Searches the whole window's decor view, not only the content view, for a view showing the
     * text. It fails the test with the button text in the message when nothing matches.
     */
    static View button(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("button " + text, view);
        return view;
    }

    /** Taps the list row that shows the text. */
    static void tapRow(AdapterView<?> list, String text) {
        // Waits past the tap guard, then clicks the matching row through the adapter view with its
        // position and item id. The list's item-click listener therefore gets the same arguments
        // as on a real tap. The test fails if no row shows the text.
        idle(1100);
        View row = find(list, text);
        assertNotNull("row " + text, row);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle(0);
    }

    /**
     * Sets the text directly, with no key events. The cast means an id that names any view other
     * than a TextView throws ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for the spinner's items and selects the one that shows the text. */
    static void choose(Activity activity, int id, String text) {
        Spinner spinner = activity.findViewById(id);
        // The spinner's adapter can be null or empty until the screen's lookup reply arrives, so
        // the search only starts once at least one item exists.
        waitFor("items of the spinner", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Items are compared by their String.valueOf text, exactly and case-sensitively, and
            // the first match wins. For example, choosing "BS-17" selects the first item whose
            // text is BS-17.
            if (String.valueOf(spinner.getAdapter().getItem(i)).equals(text)) {
                spinner.setSelection(i);
                idle(100); // the selection reaches the screen's listener on the next layout
                return;
            }
        }
        // Reached only when no item matches. The message names the missing text, so a failure
        // shows which choice the spinner lacked.
        throw new AssertionError("no item " + text);
    }

    /** Confirms the showing Yes/No dialog. */
    static void answerYes() {
        Dialog dialog = waitForDialog("Yes");
        // The dialog may be either an AppCompat or a platform AlertDialog, and each class has its
        // own getButton. The instance check picks the right cast; any other dialog type fails on
        // the platform cast.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle(0);
    }

    /** Waits until the form or details screen has closed after the server's reply, and returns the reply's toast. */
    static String closed(Activity activity) {
        // The wait message includes the latest toast, so if the screen stays open (for example
        // because a save was refused) the failure shows that message. Once the screen is
        // finishing, the latest toast is taken as the reply's message; if the reply showed no
        // toast, an earlier one would be returned.
        waitFor(activity.getClass().getSimpleName() + " to close (last toast: " + ShadowToast.getTextOfLatestToast() + ")", activity::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets a list screen come back to the front (it reloads when a form has saved). */
    static <T extends Activity> T back(ActivityController<T> list, String shown) {
        // Pausing and then resuming the list's controller runs its resume path again, and the list
        // reloads there after a save. The wait keeps the caller from reading the rows before the
        // reload's reply has arrived.
        list.pause().resume();
        waitFor("the list to show " + shown, () -> texts(list.get()).contains(shown));
        return list.get();
    }

    /** Posts a JSON body to the stand-in's HR API as another client would; returns the reply. */
    static JSONObject hr(String path, String... keyValues) {
        try {
            JSONObject body = new JSONObject();
            // Builds the body from alternating key and value arguments. For example,
            // hr("api/officer_main_form", "officerid", OFFICER) posts {"officerid":"9001"}. An odd
            // number of arguments throws inside the try and comes out as IllegalStateException.
            for (int i = 0; i < keyValues.length; i += 2) {
                body.put(keyValues[i], keyValues[i + 1]);
            }
            // The request goes straight to the server, bypassing the app. Checks therefore see
            // what the server stored, not what a screen shows.
            HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:8099/hr/" + path).openConnection();
            // With output enabled, writing the body through getOutputStream makes
            // HttpURLConnection send a POST instead of its default GET.
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            // Status codes of 400 and above are read from the error stream, so a refusal's JSON
            // body is parsed and returned instead of getInputStream throwing an IOException.
            InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Every failure, whether in the connection, the argument count or a reply that is not
            // JSON, is rethrown unchecked, so callers need no catch block.
            throw new IllegalStateException(e);
        }
    }

    /** The officer's stored records of one kind (the list key's rows; key/value rows give their value). */
    static List<JSONObject> stored(String kind, String listKey) throws Exception {
        // Posts to the kind's _list endpoint for the seeded officer and reads data.<listKey>. For
        // example, kind "spouse" with listKey "spouseOfficer" posts to api/spouse_list and reads
        // data.spouseOfficer. If data or the list key is missing, a JSONException is thrown.
        JSONArray rows = hr("api/" + kind + "_list", "officerid", OFFICER).getJSONObject("data").getJSONArray(listKey);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // Rows that carry a "value" object are unwrapped to it, so callers get the record's
            // fields whichever row shape a list uses.
            list.add(row.has("value") ? row.getJSONObject("value") : row);
        }
        return list;
    }

    static JSONObject storedWith(String kind, String listKey, String field, String value) throws Exception {
        for (JSONObject row : stored(kind, listKey)) {
            // optString returns an empty string for a missing field, so a row without the field
            // matches only an empty value. The first match is returned; null means no row matched,
            // which the tests use to confirm that a delete reached the server.
            if (row.optString(field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Picks a date through the form's date button and its date picker. */
    static void pickDate(Activity form, String button, int year, int month, int day) {
        tap(button(form, button));
        // The shown dialog must be a platform DatePickerDialog: any other type fails the cast, and
        // no dialog at all fails the assertion that follows.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) shownDialog();
        assertNotNull("a date picker", picker);
        // The picker's month is zero-based while callers pass calendar months. So pickDate(form,
        // "Promotion date", 2024, 8, 1) sets month 7, which is August. The positive button then
        // hands the date to the form's own listener.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** A view the screen's binder bound to the named field. */
    @SuppressWarnings("unchecked")
    static <V extends View> V bound(Activity activity, String field) {
        try {
            // getDeclaredField only looks at the screen's own class, so a field declared in a
            // superclass is not found and surfaces as IllegalStateException. The unchecked cast
            // means a wrong view type fails only where the caller uses the result.
            java.lang.reflect.Field f = activity.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (V) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a record list as the host would and waits for the seeded rows. */
    static <T extends Activity> ActivityController<T> list(Class<T> screen, String... seeded) {
        // Opens the screen with a plain intent that has no extras, then waits until every seeded
        // text is shown. This way the add and details steps that follow start from a loaded list.
        ActivityController<T> list = open(screen, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen));
        waitFor("the seeded rows " + List.of(seeded), () -> texts(list.get()).containsAll(List.of(seeded)));
        return list;
    }

    /** Taps the list's add button and brings up the form. */
    <A extends Activity> A addForm(ActivityController<?> list, Class<A> form) {
        // addBtn is read from the list's private field, not looked up by id. The pause after the
        // tap stands for the form covering the list, so the later resume in back or gone is a real
        // pause-resume pair that reloads the list.
        tap(bound(list.get(), "addBtn"));
        list.pause();
        return follow(form);
    }

    /** Taps a row and brings up its details. */
    <D extends Activity> D details(ActivityController<?> list, Class<D> screen, String row) {
        // The adapter view comes from the list's private field "list". The list is paused after
        // the row tap for the same reason as in addForm.
        tapRow(bound(list.get(), "list"), row);
        list.pause();
        return follow(screen);
    }

    /** Taps the details' edit button and brings up the form in edit mode. */
    <A extends Activity> A editForm(Activity details, Class<A> form) {
        // The form that comes up is the same class used for adding; it arrives showing the
        // record's current values, which the tests check before changing a field.
        tap(button(details, "Edit"));
        return follow(form);
    }

    /** Taps the form's save button; waits for the form to close and returns the server's message. */
    static String save(Activity form) {
        // Returns the toast the form showed before it finished, such as "Record added" for a new
        // record or "Record updated" for an edited one.
        tap(button(form, "Save"));
        return closed(form);
    }

    /** Deletes the shown record (delete, then Yes); returns the server's message. */
    static String delete(Activity details) {
        tap(button(details, "Delete"));
        // The Yes answer has to come between the Delete tap and the wait, because the details
        // screen only closes after the confirmation and the server's reply.
        answerYes();
        return closed(details);
    }

    /** The list after the record is gone: reloaded, without the text. */
    static void gone(ActivityController<?> list, String text) {
        // Uses the same pause-resume reload as back, but waits for the text to disappear. If the
        // deleted row is still listed, the wait fails.
        list.pause().resume();
        waitFor("the deleted row to go", () -> !texts(list.get()).contains(text));
    }

    // ---- job 1: entry

    @Test
    public void detailedProfileLogsIntoHrWithTheStoredCredentials() throws Exception {
        DashboardActivity dashboard = openHr();
        // After the HR login, the stored officer id is the seeded officer and the stored username
        // is the teacher's identity number. The token is read from the stored userinfo JSON and
        // must be non-empty.
        assertEquals("9001", DialogHelper.getValue(app, "officerid"));
        assertEquals("3710198765432", DialogHelper.getValue(app, "last_username"));
        assertFalse(new JSONObject(DialogHelper.getValue(app, "userinfo")).getString("token").isEmpty());
        assertEquals("Officer Information", ((TextView) dashboard.findViewById(R.id.header_text)).getText().toString());
    }

    @Test
    public void wrongStoredPasswordShowsTheServersMessageWithRetry() {
        TeachersDashboardActivity home = login(TEACHER, TeachersDashboardActivity.class);
        GridView grid = home.findViewById(R.id.teacher_grid);
        View tile = find(grid, "Profile");
        grid.performItemClick(tile, grid.getPositionForView(tile), 0);
        TeacherProfileActivity profile = follow(TeacherProfileActivity.class);
        // Overwriting the stored HR password before tapping the detailed profile makes the
        // automatic HR login send a wrong password. The login screen must then show the server's
        // refusal with a Retry choice and start no further screen.
        SharedPrefs.putString("hr_secondary_value", "not-my-password");
        click(profile.findViewById(R.id.detailedProfileActionView));
        follow(HrMainActivity.class);
        HrLoginActivity hrLogin = follow(HrLoginActivity.class);
        Dialog refused = waitForDialog("Invalid username or password");
        assertNotNull(find(refused, "Retry"));
        assertNull(nextStarted());

        click(find(refused, "Retry"));
        // Retry must put up a new dialog, not leave the first one open. So the wait looks for a
        // dialog other than the refused one that shows the same message.
        waitFor("the login to be refused again", () -> {
            Dialog again = shownDialog();
            return again != null && again != refused && texts(again).contains("Invalid username or password");
        });
        // Cancelling finishes the login screen and leaves the stored officer id empty.
        click(find(shownDialog(), "Cancel"));
        assertTrue(hrLogin.isFinishing());
        assertEquals("", DialogHelper.getValue(app, "officerid"));
    }

    // ---- job 2: the officer dashboard

    @Test
    public void dashboardShowsTheOfficerAndOpensTheIcpHistory() {
        DashboardActivity dashboard = openHr();
        // Every seeded field of the officer has to appear somewhere on the dashboard, among them
        // the identity number, grade, key dates and designation.
        assertTrue(texts(dashboard).containsAll(List.of("Tariq Khan", "3710198765432", "AB1234567", "1234567-8", "Female",
                "Urdu", "12", "2010-09-01", "Islam", "Initial Recruitment", "BS-16", "1985-08-14", "Married", "2045-08-13", "SST")));
        // The qualifications button only puts up a Coming soon dialog. After it is dismissed,
        // nextStarted must be null, meaning no screen was launched.
        tap(dashboard.findViewById(R.id.btn_qualifications));
        Dialog soon = waitForDialog("Coming soon");
        click(find(soon, "OK"));
        assertNull(nextStarted());
        // tap, not click, because this is the second tap on the dashboard and the guard would
        // otherwise drop it.
        tap(dashboard.findViewById(R.id.btn_icp_history));
        follow(ICPChartActivity.class);
    }

    // ---- job 3: the ICP chart

    @Test
    public void icpChartFillsEachSectionFromTheReply() {
        DashboardActivity dashboard = openHr();
        tap(dashboard.findViewById(R.id.btn_icp_history));
        ICPChartActivity icp = follow(ICPChartActivity.class);
        // The chart fills in from a server reply, so the test waits for the officer's name before
        // taking one snapshot of all shown texts.
        waitFor("the chart", () -> texts(icp).contains("Ayesha Khan"));
        List<String> shown = texts(icp);
        assertTrue(shown.containsAll(List.of("Tariq Khan", "3710198765432", "1985-08-14", "Female", "Islam", "Urdu", "Married",
                "AB1234567", "1234567-8", "Attock", "12", "2010-09-01", "BS-16", "16", "SST", "2015-03-01", "2045-08-13",
                "Fit", "11-02-2023", "None")));
        // Each pair gives a private LinearLayout field of the chart and how many child rows it
        // must hold. A missing or extra row fails, with the field name as the message.
        String[][] blocks = {{"llContacts", "2"}, {"llEmoluments", "2"}, {"llServices", "2"}, {"llachievements", "1"},
                {"llassets", "2"}, {"llforeigncountry", "2"}, {"llforeigntraining", "2"}, {"llofficertraining", "2"},
                {"llpromotion", "2"}, {"llqualification", "2"}, {"llspouseOfficer", "1"}};
        for (String[] block : blocks) {
            assertEquals(block[0], Integer.parseInt(block[1]), ((android.widget.LinearLayout) bound(icp, block[0])).getChildCount());
        }
        // Joining the texts lets the check find labelled lines such as "academic: M.Sc." inside
        // the chart's sections. The last check makes sure the seeded spouse of another officer
        // does not appear.
        String all = String.join("\n", shown);
        assertTrue(all.contains("academic: M.Sc.") && all.contains("type_name: Masters"));
        assertTrue(all.contains("institution: British Council") && all.contains("title: Best Teacher Award"));
        assertFalse(all.contains("Sana Bilal"));
    }

    // ---- job 4: change picture

    /** The JPEG the device's camera or gallery hands over (600 x 800). */
    static void writePhoto(java.io.File file, int colour) throws Exception {
        // Creates the parent folder first, then writes a 600 by 800 JPEG of one colour at quality
        // 90. The colour argument lets two uploads differ, so the second stored picture can be
        // told apart from the first.
        file.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(600, 800, android.graphics.Bitmap.Config.ARGB_8888);
            photo.eraseColor(colour);
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Opens the picker sheet of the picture screen and picks the source; returns the request the app made. */
    static ShadowActivity.IntentForResult pickFrom(ChangePictureActivity screen, int source) {
        tap(screen.findViewById(R.id.take_pictures));
        // The picker is a list dialog whose three items come in a fixed order, so source 0 is the
        // camera and 1 is the gallery. The returned request is the one the screen started for a
        // result; the test answers it with receiveResult.
        android.app.AlertDialog sheet = (android.app.AlertDialog) shownDialog();
        assertEquals(List.of("From Camera", "From Gallery", "Cancel"), texts(sheet));
        Shadows.shadowOf(sheet).clickOnItem(source);
        idle(0);
        return Shadows.shadowOf(screen).getNextStartedActivityForResult();
    }

    JSONObject officer() throws Exception {
        // Reads the first officer_data row of the main-form reply for the seeded officer. The
        // picture tests compare its pic field before and after saving.
        return hr("api/officer_main_form", "officerid", OFFICER).getJSONObject("data").getJSONArray("officer_data").getJSONObject(0);
    }

    /** Saves the picture and checks what the stand-in keeps: the downscaled JPEG as a data URI. */
    void uploaded(ChangePictureActivity screen) throws Exception {
        // Save must wait until encodedImage is non-empty, because the screen fills it only after
        // handling the picked picture.
        waitFor("the picked picture to be compressed", () -> !((String) field(screen, "encodedImage")).isEmpty());
        tap(button(screen, "Save picture"));
        assertEquals("Picture uploaded", closed(screen));
        String pic = officer().getString("pic");
        assertTrue(pic.startsWith("data:image/jpeg;base64,"));
        // The stored value is a data URI. Everything after its first comma is base64 text that
        // decodes to the JPEG bytes.
        byte[] jpeg = android.util.Base64.decode(pic.substring(pic.indexOf(',') + 1), android.util.Base64.DEFAULT);
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeByteArray returns no bitmap and only fills outWidth
        // and outHeight. This lets the check read the stored size without decoding the pixels.
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, size);
        // the compressor samples the 600 x 800 photo down towards 180 x 240 (by powers of two)
        assertTrue(size.outWidth + "x" + size.outHeight, size.outWidth > 0 && size.outWidth < 600 && size.outHeight < 800);
    }

    /**
     * The same reflective read as bound, but for any object and any field type, returning Object.
     * The caller casts the result, as uploaded does for encodedImage.
     */
    static Object field(Object target, String name) {
        try {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void changePictureFromCameraAndFromGalleryUploadsIt() throws Exception {
        DashboardActivity dashboard = openHr();
        click(button(dashboard, "Change picture"));
        ChangePictureActivity camera = follow(ChangePictureActivity.class);
        ShadowActivity.IntentForResult shot = pickFrom(camera, 0);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera request carries an output Uri. Only its last path segment is used, to place
        // the photo where the camera would have written it.
        android.net.Uri output = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // the camera writes where the picker's file provider points: files/pictures
        writePhoto(new java.io.File(app.getFilesDir(), "pictures/" + output.getLastPathSegment()), 0xff3366cc);
        // RESULT_OK with null data stands for a camera capture, whose picture is in the
        // EXTRA_OUTPUT file and not in the returned intent.
        Shadows.shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
        uploaded(camera);
        // A successful upload marks the HR session active, which forgetHrState had cleared before
        // this test.
        assertTrue(ActivityRegistry.sessionActive);
        String first = officer().getString("pic");

        // The wait is done by hand because click, unlike tap, does not wait out the guard before
        // the second Change picture press.
        idle(1100);
        click(button(dashboard, "Change picture"));
        ChangePictureActivity gallery = follow(ChangePictureActivity.class);
        ShadowActivity.IntentForResult pick = pickFrom(gallery, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        java.io.File chosen = new java.io.File(app.getCacheDir(), "gallery/portrait.jpg");
        writePhoto(chosen, 0xffcc6633);
        // The gallery answer carries a file Uri in its data, unlike the camera's null data. Its
        // different colour makes the stored picture change, which the last check confirms.
        Shadows.shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(chosen)));
        uploaded(gallery);
        assertNotEquals(first, officer().getString("pic"));
    }

    @Test
    public void savingWithoutAPictureIsRefused() throws Exception {
        openHr();
        // The screen is opened with an empty picurl and no picture is picked. Saving must show the
        // refusal toast, keep the screen open and leave the stored pic empty.
        ChangePictureActivity screen = open(ChangePictureActivity.class, new Intent(app, ChangePictureActivity.class).putExtra("picurl", "")).get();
        tap(button(screen, "Save picture"));
        waitFor("the server's refusal", () -> "Please choose a picture".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("", officer().getString("pic"));
    }

    // ---- rules the record forms rest on

    @Test
    public void aFormWithAMissingFieldSendsNothing() throws Exception {
        openHr();
        ActivityController<PersonalInfoActivity> list = list(PersonalInfoActivity.class, "03011234567");
        PersonalInfoAddActivity add = addForm(list, PersonalInfoAddActivity.class);
        choose(add, R.id.spinner, "Official");
        // A seven-digit phone is refused first. The second Save has a valid eleven-digit phone but
        // an address without an @ part, so each check is hit in turn. The stored count staying at
        // the two seeded rows proves nothing was sent.
        type(add, R.id.phone, "0301123");
        type(add, R.id.email, "someone@example.org");
        tap(button(add, "Save"));
        assertEquals("Please enter a valid phone number.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.phone, "03019998887");
        type(add, R.id.email, "not an address");
        tap(button(add, "Save"));
        assertEquals(add.getString(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(2, stored("personalinfo", "personalinfo").size());
    }

    // ---- job 5: officer records

    @Test
    public void qualificationsListAddEditDelete() throws Exception {
        openHr();
        ActivityController<QualificationActivity> list = list(QualificationActivity.class, "B.Sc.", "M.Sc.");
        // The list shows each row's qualification type name next to its academic title.
        assertTrue(texts(list.get()).containsAll(List.of("Bachelors", "Masters")));

        QualificationAddActivity add = addForm(list, QualificationAddActivity.class);
        choose(add, R.id.qualificationType, "Doctorate");
        choose(add, R.id.country, "Malaysia");
        type(add, R.id.academic, "Ph.D.");
        type(add, R.id.specialization, "Statistics");
        type(add, R.id.city, "Kuala Lumpur");
        type(add, R.id.univeristy, "Universiti Malaya");
        assertEquals("Record added", save(add));
        JSONObject added = storedWith("qualification", "qualification", "academic", "Ph.D.");
        // The type is stored as a code, not as the shown name, while the country is stored by its
        // name.
        assertEquals("3", added.getString("type"));
        assertEquals("Malaysia", added.getString("country_name"));
        back(list, "Ph.D.");

        QualificationDetailsActivity details = details(list, QualificationDetailsActivity.class, "M.Sc.");
        assertTrue(texts(details).containsAll(List.of("Masters", "Mathematics", "Pakistan", "Quaid-i-Azam University")));
        QualificationAddActivity edit = editForm(details, QualificationAddActivity.class);
        // The edit form selects the record's spinner items only after its lookups load, so the
        // test waits for each selection instead of asserting at once.
        waitFor("the record's type selected", () -> "Masters".equals(String.valueOf(((Spinner) edit.findViewById(R.id.qualificationType)).getSelectedItem())));
        waitFor("the record's country selected", () -> "Pakistan".equals(String.valueOf(((Spinner) edit.findViewById(R.id.country)).getSelectedItem())));
        assertEquals("Islamabad", ((TextView) edit.findViewById(R.id.city)).getText().toString());
        type(edit, R.id.univeristy, "COMSATS University");
        assertEquals("Record updated", save(edit));
        // The edited record is found by academic, a field the edit left unchanged, so the lookup
        // still finds it after the save.
        assertEquals("COMSATS University", storedWith("qualification", "qualification", "academic", "M.Sc.").getString("university"));
        back(list, "COMSATS University");

        // The row added earlier is the one deleted, so the seeded rows stay for the test's other
        // checks.
        assertEquals("Record deleted", delete(details(list, QualificationDetailsActivity.class, "Ph.D.")));
        assertNull(storedWith("qualification", "qualification", "academic", "Ph.D."));
        gone(list, "Ph.D.");
    }

    @Test
    public void countriesVisitedListAddEditDelete() throws Exception {
        openHr();
        ActivityController<CountryActivity> list = list(CountryActivity.class, "Teacher exchange", "Conference");

        CountryAddActivity add = addForm(list, CountryAddActivity.class);
        choose(add, R.id.country, "Turkey");
        choose(add, R.id.funded_by, "Foreign donor");
        // Dates picked through the two buttons come back day first: April 3, 2023 is stored as
        // 03-04-2023.
        pickDate(add, "Duration from", 2023, 4, 3);
        pickDate(add, "Duration to", 2023, 4, 14);
        type(add, R.id.purpose, "Study visit");
        assertEquals("Record added", save(add));
        JSONObject added = storedWith("country", "country", "purpose", "Study visit");
        assertEquals("Turkey", added.getString("country_name"));
        assertEquals("03-04-2023", added.getString("durationfrom"));
        assertEquals("Foreign donor", added.getString("funded_by"));
        back(list, "Study visit");

        CountryDetailsActivity details = details(list, CountryDetailsActivity.class, "Conference");
        assertTrue(texts(details).containsAll(List.of("Malaysia", "10-12-2022", "Self")));
        CountryAddActivity edit = editForm(details, CountryAddActivity.class);
        waitFor("the record's country selected", () -> "Malaysia".equals(String.valueOf(((Spinner) edit.findViewById(R.id.country)).getSelectedItem())));
        waitFor("the record's funder selected", () -> "Self".equals(String.valueOf(((Spinner) edit.findViewById(R.id.funded_by)).getSelectedItem())));
        type(edit, R.id.purpose, "Research conference");
        assertEquals("Record updated", save(edit));
        // The edited row is found by its unchanged from-date, since the purpose it was found by
        // before has just changed.
        assertEquals("Research conference", storedWith("country", "country", "durationfrom", "10-12-2022").getString("purpose"));
        back(list, "Research conference");

        assertEquals("Record deleted", delete(details(list, CountryDetailsActivity.class, "Study visit")));
        assertNull(storedWith("country", "country", "purpose", "Study visit"));
        gone(list, "Study visit");
    }


    @Test
    public void spousesListAddEditDelete() throws Exception {
        openHr();
        ActivityController<SpouseActivity> list = list(SpouseActivity.class, "Tariq Mehmood");
        // The list must show only the logged-in officer's rows. The seed holds a spouse of another
        // officer that must not appear here.
        assertFalse("another officer's spouse", texts(list.get()).contains("Sana Bilal"));

        SpouseAddActivity add = addForm(list, SpouseAddActivity.class);
        type(add, R.id.spouse_name, "Hina Tariq");
        type(add, R.id.organization, "Punjab Police");
        type(add, R.id.location, "Rawalpindi");
        type(add, R.id.post, "Inspector");
        type(add, R.id.nationality, "Pakistani");
        type(add, R.id.familysize, "5");
        // The CNIC is typed after the spouse-of choice, since that choice can empty the field, as
        // the edit below shows.
        choose(add, R.id.spouseof, "Provincial");
        type(add, R.id.cnic, "3740512345678");
        assertEquals("Record added", save(add));
        assertEquals("3740512345678", storedWith("spouse", "spouseOfficer", "spouse_name", "Hina Tariq").getString("cnic"));
        back(list, "Hina Tariq");

        SpouseDetailsActivity details = details(list, SpouseDetailsActivity.class, "Tariq Mehmood");
        assertTrue(texts(details).containsAll(List.of("WAPDA", "Attock", "Federal")));
        SpouseAddActivity edit = editForm(details, SpouseAddActivity.class);
        waitFor("the record's spouse-of selected", () -> "Federal".equals(String.valueOf(((Spinner) edit.findViewById(R.id.spouseof)).getSelectedItem())));
        type(edit, R.id.post, "Senior Engineer");
        type(edit, R.id.cnic, "3710133344455"); // choosing "Federal" emptied it
        assertEquals("Record updated", save(edit));
        assertEquals("Senior Engineer", storedWith("spouse", "spouseOfficer", "spouse_name", "Tariq Mehmood").getString("post"));
        back(list, "Senior Engineer");

        assertEquals("Record deleted", delete(details(list, SpouseDetailsActivity.class, "Hina Tariq")));
        assertNull(storedWith("spouse", "spouseOfficer", "spouse_name", "Hina Tariq"));
        gone(list, "Hina Tariq");
    }

    @Test
    public void servicesListAddEditDelete() throws Exception {
        openHr();
        ActivityController<ServicesActivity> list = list(ServicesActivity.class, "EST", "SST");

        ServicesAddActivity add = addForm(list, ServicesAddActivity.class);
        choose(add, R.id.year, "2025");
        choose(add, R.id.serviceyear, "1");
        choose(add, R.id.grade, "BS-17");
        type(add, R.id.narrativepostheld, "Headmistress");
        // The from-date button's label in this form is "Set postheldfrom". Service dates come back
        // year first, unlike the countries-visited dates.
        pickDate(add, "Set postheldfrom", 2025, 1, 1);
        pickDate(add, "Post held to", 2025, 6, 30);
        type(add, R.id.department, "School Education");
        type(add, R.id.station, "GGHS Hazro");
        assertEquals("Record added", save(add));
        JSONObject added = storedWith("services", "services", "narrativepostheld", "Headmistress");
        assertEquals("2025-01-01", added.getString("postheldfrom"));
        assertEquals("BS-17", added.getString("grade"));
        back(list, "Headmistress");

        ServicesDetailsActivity details = details(list, ServicesDetailsActivity.class, "EST");
        assertTrue(texts(details).containsAll(List.of("2010", "GGPS Fatehjang", "2015-02-28")));
        ServicesAddActivity edit = editForm(details, ServicesAddActivity.class);
        // The grade is asserted straight away, without a wait, so the form must have selected it
        // by the time follow returns.
        assertEquals("BS-14", String.valueOf(((Spinner) edit.findViewById(R.id.grade)).getSelectedItem()));
        type(edit, R.id.station, "GGPS Jand");
        assertEquals("Record updated", save(edit));
        assertEquals("GGPS Jand", storedWith("services", "services", "narrativepostheld", "EST").getString("station"));

        // There is no back call after this edit, so the list is paused and resumed here before its
        // next row tap.
        list.pause().resume();
        assertEquals("Record deleted", delete(details(list, ServicesDetailsActivity.class, "Headmistress")));
        assertNull(storedWith("services", "services", "narrativepostheld", "Headmistress"));
        gone(list, "Headmistress");
    }

    @Test
    public void mandatoryTrainingsListAddEditDelete() throws Exception {
        openHr();
        ActivityController<TrainingActivity> list = list(TrainingActivity.class, "QAED Lahore", "QAED Attock");

        TrainingAddActivity add = addForm(list, TrainingAddActivity.class);
        type(add, R.id.institution, "Punjab Staff College");
        choose(add, R.id.country, "Pakistan");
        pickDate(add, "Duration from", 2024, 2, 5);
        pickDate(add, "Duration to", 2024, 2, 9);
        type(add, R.id.particular, "School leadership");
        assertEquals("Record added", save(add));
        JSONObject added = storedWith("training", "officertraining", "institution", "Punjab Staff College");
        assertEquals("2024-02-05", added.getString("durationfrom"));
        // The country is stored as a code, not as the name chosen in the spinner.
        assertEquals("1", added.getString("country"));
        back(list, "Punjab Staff College");

        TrainingDetailsActivity details = details(list, TrainingDetailsActivity.class, "QAED Attock");
        assertTrue(texts(details).containsAll(List.of("2020-01-06", "Mathematics pedagogy")));
        TrainingAddActivity edit = editForm(details, TrainingAddActivity.class);
        // The edit form fills its fields after a reply, so the test waits for the institution text
        // before typing.
        waitFor("the record's fields", () -> "QAED Attock".equals(((TextView) edit.findViewById(R.id.institution)).getText().toString()));
        type(edit, R.id.particular, "Mathematics pedagogy, level 2");
        assertEquals("Record updated", save(edit));
        assertEquals("Mathematics pedagogy, level 2", storedWith("training", "officertraining", "institution", "QAED Attock").getString("particular"));
        back(list, "Mathematics pedagogy, level 2");

        assertEquals("Record deleted", delete(details(list, TrainingDetailsActivity.class, "Punjab Staff College")));
        assertNull(storedWith("training", "officertraining", "institution", "Punjab Staff College"));
        gone(list, "Punjab Staff College");
    }

    @Test
    public void foreignTrainingsListAddEditDelete() throws Exception {
        openHr();
        ActivityController<ForeignTrainingActivity> list = list(ForeignTrainingActivity.class, "British Council", "Universiti Malaya");

        ForeignTrainingAddActivity add = addForm(list, ForeignTrainingAddActivity.class);
        type(add, R.id.institution, "Ankara University");
        choose(add, R.id.country, "Turkey");
        pickDate(add, "Duration from", 2023, 9, 4);
        pickDate(add, "Duration to", 2023, 9, 15);
        type(add, R.id.particular, "Curriculum design");
        assertEquals("Record added", save(add));
        // The new record's country comes back as a sequence code in countryseq, not as the name
        // chosen.
        assertEquals("4", storedWith("foreigntraining", "foreigntraining", "institution", "Ankara University").getString("countryseq"));
        back(list, "Ankara University");

        ForeignTrainingDetailsActivity details = details(list, ForeignTrainingDetailsActivity.class, "British Council");
        assertTrue(texts(details).containsAll(List.of("2019-07-01", "English teaching")));
        ForeignTrainingAddActivity edit = editForm(details, ForeignTrainingAddActivity.class);
        waitFor("the record's country selected", () -> "United Kingdom".equals(String.valueOf(((Spinner) edit.findViewById(R.id.country)).getSelectedItem())));
        assertEquals("British Council", ((TextView) edit.findViewById(R.id.institution)).getText().toString());
        // the record's dates and particulars are filled in too
        assertEquals(List.of("2019-07-01", "2019-07-20", "English teaching"), List.of(((TextView) edit.findViewById(R.id.from)).getText().toString(),
                ((TextView) edit.findViewById(R.id.to)).getText().toString(), ((TextView) edit.findViewById(R.id.particular)).getText().toString()));
        // The from-date is picked again at its existing value, and the to-date moves one day. The
        // stored to-date then reads 2019-07-21, year first.
        pickDate(edit, "Duration from", 2019, 7, 1);
        pickDate(edit, "Duration to", 2019, 7, 21);
        type(edit, R.id.particular, "English language teaching");
        assertEquals("Record updated", save(edit));
        assertEquals("2019-07-21", storedWith("foreigntraining", "foreigntraining", "institution", "British Council").getString("durationto"));
        back(list, "English language teaching");

        assertEquals("Record deleted", delete(details(list, ForeignTrainingDetailsActivity.class, "Ankara University")));
        assertNull(storedWith("foreigntraining", "foreigntraining", "institution", "Ankara University"));
        gone(list, "Ankara University");
    }

    @Test
    public void medicalCategoryListAddEditDelete() throws Exception {
        openHr();
        ActivityController<MedicalCategoryActivity> list = list(MedicalCategoryActivity.class, "Fit", "Category B");

        MedicalCategoryAddActivity add = addForm(list, MedicalCategoryAddActivity.class);
        type(add, R.id.disease, "Category A");
        type(add, R.id.prevHistory, "Fracture (healed)");
        pickDate(add, "Examination date", 2024, 11, 20);
        assertEquals("Record added", save(add));
        // The examination date is stored day first: November 20, 2024 comes back as 20-11-2024.
        assertEquals("20-11-2024", storedWith("medicalcategory", "medicalcategory", "disease", "Category A").getString("last_examination"));
        back(list, "Category A");

        MedicalCategoryDetailsActivity details = details(list, MedicalCategoryDetailsActivity.class, "Category B");
        assertTrue(texts(details).containsAll(List.of("02-04-2018", "Asthma (mild)")));
        MedicalCategoryAddActivity edit = editForm(details, MedicalCategoryAddActivity.class);
        type(edit, R.id.prevHistory, "Asthma (controlled)");
        assertEquals("Record updated", save(edit));
        assertEquals("Asthma (controlled)", storedWith("medicalcategory", "medicalcategory", "disease", "Category B").getString("previous_history"));
        back(list, "Asthma (controlled)");

        assertEquals("Record deleted", delete(details(list, MedicalCategoryDetailsActivity.class, "Category A")));
        assertNull(storedWith("medicalcategory", "medicalcategory", "disease", "Category A"));
        gone(list, "Category A");
    }

    @Test
    public void emolumentsListAddEditDelete() throws Exception {
        openHr();
        ActivityController<EmolumentActivity> list = list(EmolumentActivity.class, "POR-1", "POR-2");

        EmolumentAddActivity add = addForm(list, EmolumentAddActivity.class);
        // The form sets no POR number. The new row comes back as POR-3, the next after the two
        // seeded rows, and is found that way.
        type(add, R.id.pay, "3000");
        choose(add, R.id.allowances, "Medical");
        assertEquals("Record added", save(add));
        assertEquals("Medical", storedWith("emolument", "emoluments", "por_no", "POR-3").getString("allowances"));
        back(list, "POR-3");

        EmolumentDetailsActivity details = details(list, EmolumentDetailsActivity.class, "POR-2");
        assertTrue(String.join(" ", texts(details)).contains("POR-2"));
        EmolumentAddActivity edit = editForm(details, EmolumentAddActivity.class);
        assertEquals("4500", ((TextView) edit.findViewById(R.id.pay)).getText().toString());
        waitFor("the record's allowance selected", () -> "Conveyance".equals(String.valueOf(((Spinner) edit.findViewById(R.id.allowances)).getSelectedItem())));
        type(edit, R.id.pay, "5200");
        assertEquals("Record updated", save(edit));
        assertEquals("5200", storedWith("emolument", "emoluments", "por_no", "POR-2").getString("pay"));

        // As in the services test, no back call follows the edit, so the list is resumed here
        // before the delete's row tap.
        list.pause().resume();
        assertEquals("Record deleted", delete(details(list, EmolumentDetailsActivity.class, "POR-3")));
        assertNull(storedWith("emolument", "emoluments", "por_no", "POR-3"));
        gone(list, "POR-3");
    }

    @Test
    public void assetsListAddEditDelete() throws Exception {
        openHr();
        ActivityController<AssetsActivity> list = list(AssetsActivity.class, "House in Attock", "Car");

        AssetAddActivity add = addForm(list, AssetAddActivity.class);
        choose(add, R.id.portability, "Immovable");
        type(add, R.id.joiningTime, "0");
        pickDate(add, "Last declared date", 2024, 6, 30);
        type(add, R.id.details, "Plot in Taxila");
        assertEquals("Record added", save(add));
        JSONObject added = storedWith("asset", "assets", "details", "Plot in Taxila");
        // The last-declared date is stored day first, and portability is stored as the text chosen
        // in the spinner.
        assertEquals("30-06-2024", added.getString("last_declared"));
        assertEquals("Immovable", added.getString("portability"));
        back(list, "Plot in Taxila");

        AssetDetailsActivity details = details(list, AssetDetailsActivity.class, "Car");
        assertTrue(texts(details).containsAll(List.of("Movable", "30-06-2023")));
        AssetAddActivity edit = editForm(details, AssetAddActivity.class);
        waitFor("the record's portability selected", () -> "Movable".equals(String.valueOf(((Spinner) edit.findViewById(R.id.portability)).getSelectedItem())));
        type(edit, R.id.details, "Car (2019 model)");
        assertEquals("Record updated", save(edit));
        // The edited asset is found by its unchanged portability, not by the details it just
        // changed.
        assertEquals("Car (2019 model)", storedWith("asset", "assets", "portability", "Movable").getString("details"));
        back(list, "Car (2019 model)");

        assertEquals("Record deleted", delete(details(list, AssetDetailsActivity.class, "Plot in Taxila")));
        assertNull(storedWith("asset", "assets", "details", "Plot in Taxila"));
        gone(list, "Plot in Taxila");
    }

    @Test
    public void personalInfoListAddEditDelete() throws Exception {
        openHr();
        ActivityController<PersonalInfoActivity> list = list(PersonalInfoActivity.class, "03011234567", "03111234567");

        PersonalInfoAddActivity add = addForm(list, PersonalInfoAddActivity.class);
        choose(add, R.id.spinner, "Personal");
        type(add, R.id.phone, "03331234567");
        type(add, R.id.email, "ayesha.k@example.net");
        type(add, R.id.landline, "05712345678");
        type(add, R.id.perm_address, "House 7, Pindigheb");
        type(add, R.id.pres_address, "Street 4, Attock");
        assertEquals("Record added", save(add));
        assertEquals("ayesha.k@example.net", storedWith("personalinfo", "personalinfo", "phone", "03331234567").getString("email"));
        back(list, "03331234567");

        PersonalInfoDetailsActivity details = details(list, PersonalInfoDetailsActivity.class, "03111234567");
        assertTrue(texts(details).containsAll(List.of("Official", "05719000001", "Kutchery Road, Attock")));
        PersonalInfoAddActivity edit = editForm(details, PersonalInfoAddActivity.class);
        assertEquals("Official", String.valueOf(((Spinner) edit.findViewById(R.id.spinner)).getSelectedItem()));
        type(edit, R.id.phone, "03119876543");
        assertEquals("Record updated", save(edit));
        // The edited row is found by its unchanged landline, since the phone it was found by
        // before has just changed.
        assertEquals("03119876543", storedWith("personalinfo", "personalinfo", "landline", "05719000001").getString("phone"));
        back(list, "03119876543");

        assertEquals("Record deleted", delete(details(list, PersonalInfoDetailsActivity.class, "03331234567")));
        assertNull(storedWith("personalinfo", "personalinfo", "phone", "03331234567"));
        gone(list, "03331234567");
    }

    @Test
    public void promotionsListAddEditDelete() throws Exception {
        openHr();
        ActivityController<PromotionActivity> list = list(PromotionActivity.class, "Promoted to SST", "Upgraded EST");

        PromotionAddActivity add = addForm(list, PromotionAddActivity.class);
        choose(add, R.id.grade, "BS-17");
        pickDate(add, "Promotion date", 2024, 8, 1);
        type(add, R.id.description, "Promoted to Senior Headmistress");
        assertEquals("Record added", save(add));
        // The promotion date is stored day first: August 1, 2024 comes back as 01-08-2024.
        assertEquals("01-08-2024", storedWith("promotion", "promotion", "grade", "BS-17").getString("date"));
        back(list, "Promoted to Senior Headmistress");

        PromotionDetailsActivity details = details(list, PromotionDetailsActivity.class, "Upgraded EST");
        assertTrue(String.join("\n", texts(details)).contains("Date: 01-06-2012"));
        PromotionAddActivity edit = editForm(details, PromotionAddActivity.class);
        assertEquals("BS-15", String.valueOf(((Spinner) edit.findViewById(R.id.grade)).getSelectedItem()));
        type(edit, R.id.description, "Upgraded EST (BS-15)");
        assertEquals("Record updated", save(edit));
        // The edited promotion is found by its unchanged date, since its description has just
        // changed.
        assertEquals("Upgraded EST (BS-15)", storedWith("promotion", "promotion", "date", "01-06-2012").getString("description"));
        back(list, "Upgraded EST (BS-15)");

        assertEquals("Record deleted", delete(details(list, PromotionDetailsActivity.class, "Promoted to Senior Headmistress")));
        assertNull(storedWith("promotion", "promotion", "grade", "BS-17"));
        gone(list, "Promoted to Senior Headmistress");
    }

    @Test
    public void editOfficerInformation() throws Exception {
        openHr();
        EditOfferInfoActivity form = open(EditOfferInfoActivity.class, new Intent(app, EditOfferInfoActivity.class)).get();
        // The form is opened with no extras and fills the officer's fields only after loading
        // them, so the test waits for the first name before reading the spinners.
        waitFor("the officer's fields", () -> "Ayesha Khan".equals(((TextView) form.findViewById(R.id.firstName)).getText().toString()));
        assertEquals("BS-16", String.valueOf(((Spinner) form.findViewById(R.id.appointmentGrade)).getSelectedItem()));
        assertEquals("Initial Recruitment", String.valueOf(((Spinner) form.findViewById(R.id.modeofinduction)).getSelectedItem()));
        type(form, R.id.language, "Urdu, English");
        type(form, R.id.currentGrade, "17");
        choose(form, R.id.appointmentGrade, "BS-17");
        tap(button(form, "Save data"));
        assertEquals("Officer information updated", closed(form));
        // The record is read back from the server. The religion check shows that fields the form
        // did not touch keep their stored values.
        JSONObject officer = hr("api/officer_main_form", "officerid", OFFICER).getJSONObject("data").getJSONArray("officer_data").getJSONObject(0);
        assertEquals("Urdu, English", officer.getString("language"));
        assertEquals("17", officer.getString("present_grade"));
        assertEquals("BS-17", officer.getString("appointment_grade"));
        assertEquals("Islam", officer.getString("religion"));
    }
}
