/*
 * Drives the teacher's screens under Robolectric. Each test logs in, runs the queued sync service
 * and waits for the teacher's Teachers row, then taps home-grid tiles into transfers, tehsil
 * preferences, complaints and the profile. The static helpers fragment, rows, select,
 * startingWith, clickDialog, button, settle and server are also imported by PrincipalPostTest, so
 * changing their behaviour affects both classes. Results are checked on three layers: the views,
 * the local SQLite tables through rows, and the server's store read back by form POSTs through
 * server. The home field is set by transfers and read when a test reopens a tile after the first
 * screen has finished.
 */
package pk.gov.valletia.cis.teachers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.ArrayList;
import java.util.List;

import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;
import com.shivtechs.maplocationpicker.LocationPickerActivity;
import pk.gov.valletia.cis.hrintegration.activities.HrMainActivity;
import pk.gov.valletia.cis.views.teachers.EtransferSurveyActivity;
import pk.gov.valletia.cis.views.teachers.MySchoolApplicantsListActivity;
import pk.gov.valletia.cis.views.teachers.OthersTransferApplicationsFragment;
import pk.gov.valletia.cis.views.teachers.TeacherComplaintsFragment;
import pk.gov.valletia.cis.views.teachers.TeacherPreferencesFragment;
import pk.gov.valletia.cis.views.teachers.TeacherProfileActivity;
import pk.gov.valletia.cis.AppTestCase;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.services.RockstarSyncService;
import pk.gov.valletia.cis.views.teachers.MutualTransferFragment;
import pk.gov.valletia.cis.views.teachers.OpenTransferApplicationFragment;
import pk.gov.valletia.cis.views.teachers.TeachersDashboardActivity;
import pk.gov.valletia.cis.views.teachers.TransferNavigationActivity;
import pk.gov.valletia.cis.views.teachers.TransferOrderFragment;
import pk.gov.valletia.cis.views.teachers.TransferVacanciesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The teacher level: from the app's start (login as a teacher) through the teacher's home to
 * transfers, preferences, complaints and the profile, against the stand-in server. A tall screen lets
 * the report tables lay out all their rows; native graphics decode a picked document's picture.
 */
@Config(qualifiers = "w400dp-h4000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeacherLevelTest extends AppTestCase {

    /**
     * The host creates the providers of the manifest; Robolectric leaves Picasso's to the test. The
     * FileProvider keeps the folders of the first test's application in a static cache: forget them.
     */
    @Before
    public void setUpProviders() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "pk.gov.valletia.cis.com.squareup.picasso");
    }

    // ---- helpers

    /** Taps the home tile with the label and brings up the screen it starts. */
    <T extends Activity> T openTile(Activity home, String label, Class<T> screen) {
        // find returns the grid's tile whose label matches. The assertNotNull gives a failure that
        // names the label, rather than a later failure when getPositionForView is handed null.
        GridView grid = home.findViewById(R.id.teacher_grid);
        View tile = find(grid, label);
        assertNotNull("tile " + label, tile);
        int position = grid.getPositionForView(tile);
        grid.performItemClick(tile, position, grid.getItemIdAtPosition(position));
        return follow(screen);
    }

    /** Waits until the activity shows a fragment of the type with its view, and returns it. */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // A one-element array carries the found fragment out of the lambda across repeated
        // evaluations.
        Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            // Every fragment is scanned, and the last match in getFragments order wins. A fragment
            // whose view is still null is skipped, so the caller always receives one whose views
            // can be searched.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Rows of a local query, each as "col=value" pairs joined by ", ". */
    static List<String> rows(String sql, String... args) {
        List<String> rows = new ArrayList<>();
        // The cursor comes from the app's singleton database helper, so queries see what the app
        // itself wrote. Try-with-resources closes the cursor whether the loop ends normally or
        // throws.
        try (Cursor c = CisDatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Worked example: a row with columns teacher_id and status gives
                    // "teacher_id=5001, status=draft". A NULL column comes back from getString as
                    // null and is appended as the text null.
                    row.append(i > 0 ? ", " : "").append(c.getColumnName(i)).append('=').append(c.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** Waits for the app to open a PDF and returns its text (the file it wrote, as Latin-1). */
    String openedPdf() throws Exception {
        Intent[] view = new Intent[1];
        waitFor("a PDF to be opened", () -> {
            Intent next = nextStarted();
            // Started intents of other actions are consumed and dropped; the first ACTION_VIEW
            // ends the wait, so each call consumes exactly one PDF open.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                view[0] = next;
            }
            return view[0] != null;
        });
        assertEquals("application/pdf", view[0].getType());
        // The PDF is looked up in the external files directory under the last segment of the
        // intent's URI.
        File file = new File(app.getExternalFilesDir(null), view[0].getData().getLastPathSegment());
        // Latin-1 keeps each byte as one char, so the PDF's bytes can be searched as text.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        return pdf;
    }

    /** A form POST to the stand-in server, as the app sends it; returns the reply's JSON. */
    static JSONObject server(String path, String... keyValues) throws Exception {
        // keyValues is read in pairs: even indexes are names and odd indexes are values, each
        // URL-encoded as UTF-8, with & only between pairs. Worked example: ("st_id", "5001",
        // "type", "teacher") gives st_id=5001&type=teacher. An odd count throws
        // ArrayIndexOutOfBoundsException when the last name has no value.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // The path is appended to a fixed local base URL. setDoOutput makes HttpURLConnection send
        // the body as a POST.
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:8099/" + path).openConnection();
        http.setDoOutput(true);
        // The body is written before getInputStream. getInputStream completes the request and
        // reads the reply, and an HTTP error status throws IOException there.
        http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            // The whole reply must be a single JSON object; any other body throws JSONException,
            // which fails the calling test.
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    /**
     * Copies the stream in 4 KB chunks into memory and returns every byte read, in order.
     */
    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The teacher's applications in the stand-in's store. */
    static JSONArray storedApplications(String teacherId) throws Exception {
        // A missing or non-array data field gives an empty array, so callers can index or count it
        // directly.
        Object data = server("transfer_applications", "sttr_teacher_idFk", teacherId).get("data");
        return data instanceof JSONArray ? (JSONArray) data : new JSONArray();
    }

    /** Selects a spinner item by its text once the adapter's selection guard has run out. */
    static void select(Spinner spinner, String text) {
        // Items are compared through String.valueOf of each adapter item. An item's toString must
        // therefore equal text exactly, spacing included; for example, "Govt. High School Chakwal
        // ( 37210001 )" does not match without its inner spaces.
        idle(600);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(text)) {
                spinner.setSelection(i);
                idle(100);
                return;
            }
        }
        // A missing item fails at once, rather than leaving the spinner's previous selection in
        // place and letting the test carry on with the wrong value.
        throw new AssertionError("no item " + text + " in the spinner");
    }

    /** The first visible TextView below root whose text starts with the prefix, or null. */
    static View startingWith(View root, String prefix) {
        // A view that is not VISIBLE cuts off its whole subtree. Text inside a hidden container is
        // never found, even when that text view's own visibility is VISIBLE.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches by prefix, depth-first in child order, and returns the first hit. For example,
        // "31233445" finds a row reading "31233445 - " followed by a name.
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().startsWith(prefix)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = startingWith(((android.view.ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the app's pending requests come back (half a second of real time, the looper idling). */
    static void settle() {
        // Runs about 500 ms of wall-clock time, alternating idle(50) with a 20 ms sleep. Work
        // finishing on other threads can post back to the main looper and be run by the next idle.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Clicks the dialog's button with the text once the dialog shows it. */
    static void clickDialog(String dialogText, String button) {
        // The button is searched from the dialog window's decor view, so only that dialog's views
        // are considered. If no clickable view carries the text, click receives null.
        click(button(waitForDialog(dialogText).getWindow().getDecorView(), button));
    }

    /** The visible clickable view below root whose text is the button's, or null. */
    static View button(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only clickable TextViews match, compared after trim() and ignoring case. "OK", " ok "
        // and "Ok" all find the same button, while a non-clickable label with the same text is
        // passed over.
        if (root instanceof android.widget.TextView && root.isClickable()
                && ((android.widget.TextView) root).getText().toString().trim().equalsIgnoreCase(text)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = button(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The new application's form: the New Application tab, then the individual type. */
    OpenTransferApplicationFragment newApplication(TransferNavigationActivity nav) {
        // The steps run in a set order: wait for the orders fragment, open the new-applications
        // tab, wait until the type chooser layout is visible, then choose the individual type.
        // Only after that does the application fragment appear.
        fragment(nav, TransferOrderFragment.class);
        click(nav.findViewById(R.id.new_apps_tab));
        waitFor("the type chooser", () -> nav.findViewById(R.id.transfer_type_layout).getVisibility() == View.VISIBLE);
        click(nav.findViewById(R.id.individual_applications_button));
        return fragment(nav, OpenTransferApplicationFragment.class);
    }

    /** Adds a preference: the district, a school of the list, a post of its vacancies. */
    void addPreference(OpenTransferApplicationFragment form, String district, String school, String post) {
        View view = form.getView();
        click(view.findViewById(R.id.action_button_add_pref));
        RecyclerView prefs = view.findViewById(R.id.schools_recycler_view);
        idle(100);
        // The new preference row is taken as the last child of the list, which relies on idle(100)
        // having laid it out.
        View row = prefs.getChildAt(prefs.getChildCount() - 1);
        select(row.findViewById(R.id.vDistrictSpinner), district);
        RecyclerView schools = view.findViewById(R.id.schools_list_view);
        // The schools list must be visible and must contain the school before its row is used; the
        // row is the parent of the matched text.
        waitFor("the schools of " + district, () -> schools.getVisibility() == View.VISIBLE && startingWith(schools, school) != null);
        View schoolRow = (View) startingWith(schools, school).getParent();
        click(schoolRow.findViewById(R.id.vRequestBtn));
        // Requesting a school opens the vacancies screen. There the post's radio button sits in
        // the parent of the post's text, and apply is followed by a Save confirmation and then a
        // Saved notice, in that order.
        TransferVacanciesActivity vacancies = follow(TransferVacanciesActivity.class);
        click(((View) find(vacancies.findViewById(R.id.postsListRecyclerView), post).getParent()).findViewById(R.id.btn_radio));
        click(vacancies.findViewById(R.id.applyActionView));
        clickDialog(post, "Save");
        clickDialog("Saved", "OK");
        // The vacancies screen finishing shows that the saved choice sent the user back to the
        // form.
        assertTrue(vacancies.isFinishing());
        idle(100);
    }

    /** Logs in as the teacher, runs the sync the login starts (as the host would) and waits for the teacher's record. */
    TeachersDashboardActivity teacherHome(String[] user, String teacherId) {
        TeachersDashboardActivity home = login(user, TeachersDashboardActivity.class);
        Intent service;
        // Each queued service start is removed from the queue whether or not it is run. Only the
        // sync service is built, created and given one start command with start id 1.
        while ((service = Shadows.shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(RockstarSyncService.class.getName())) {
                Robolectric.buildService(RockstarSyncService.class, service).create().startCommand(0, 1);
            }
        }
        // Passes only when exactly one Teachers row holds the id.
        waitFor("the teacher's record", () -> rows("select * from Teachers where teacher_id = ?", teacherId).size() == 1);
        return home;
    }

    /** The teacher's home of the test. */
    TeachersDashboardActivity home;

    TransferNavigationActivity transfers() {
        // Every transfer test acts as teacher 5001 and also fills the home field, which later
        // steps use to reopen the Transfers or Profile tile.
        home = teacherHome(TEACHER, "5001");
        return openTile(home, "Transfers", TransferNavigationActivity.class);
    }

    // ---- job 1: transfer applications

    @Test
    public void submittedApplicationsAndOrdersOpenTheirPdfs() throws Exception {
        TransferNavigationActivity nav = transfers();
        fragment(nav, TransferOrderFragment.class);
        // Both the application and the order must be in SQLite before the submitted tab is opened,
        // so the list reads complete data. The check expects exactly one row of each.
        waitFor("the application and the order in SQLite", () ->
                rows("select * from table_dynamic_transfer_requests where applicant_id = '5001'").size() == 1
                        && rows("select * from table_admin_orders where transfer_order_number = 'TO-2024-0017'").size() == 1);
        click(nav.findViewById(R.id.submitted_apps_tab));
        TransferOrderFragment list = fragment(nav, TransferOrderFragment.class);
        assertEquals(2, list.getItems().size());
        View view = list.getView();

        // The application number opens its PDF; the Joining cell below opens the order's PDF,
        // identified by its order number.
        click(find(view, "401"));
        assertTrue(openedPdf().contains("Transfer application No. 401"));

        click(find(view, "Joining"));
        assertTrue(openedPdf().contains("Order No. TO-2024-0017"));
    }

    @Test
    public void openMeritApplicationWithTwoPreferencesIsSubmitted() throws Exception {
        TransferNavigationActivity nav = transfers();
        OpenTransferApplicationFragment form = newApplication(nav);
        View view = form.getView();
        // Open merit is chosen before any preference is added; the server later stores the type as
        // openmerit.
        click(view.findViewById(R.id.open_merit_radio_button));
        addPreference(form, "Chakwal", "Govt. High School Chakwal", "EST Mathematics");
        addPreference(form, "Chakwal", "Govt. Girls High School Talagang", "SST English");
        // a preference's details: the applicants of its school and post (TransferVacanciesActivity's details mode)
        RecyclerView prefs = view.findViewById(R.id.schools_recycler_view);
        // Child 1 is the second preference. Its edit button opens the vacancies screen again, this
        // time listing the applicants for that school and post.
        click(prefs.getChildAt(1).findViewById(R.id.vEditButton));
        TransferVacanciesActivity details = follow(TransferVacanciesActivity.class);
        RecyclerView applicants = details.findViewById(R.id.waitingListRecyclerView);
        // The adapter's count of 2 is waited for, then idle(100) lays out the rows before their
        // texts are read. The assertion message prints every text if a name is missing.
        waitFor("the vacancy's applicants", () -> applicants.getVisibility() == View.VISIBLE
                && applicants.getAdapter().getItemCount() == 2);
        idle(100);
        assertTrue(texts(applicants).toString(), texts(applicants).contains("Tariq Mehmood") && texts(applicants).contains("Sana Iqbal"));
        // The details screen is finished directly rather than through a back press.
        details.finish();
        // the draft is kept locally while preferences are picked
        assertEquals(1, rows("select * from table_dynamic_transfer_requests where applicant_id = '5001' and applicant_store_status = 'draft'").size());

        click(view.findViewById(R.id.submitActionView));
        // The confirmation dialog is recognised by the second school's name, which it lists. Its
        // conditions checkbox is ticked before submit.
        Dialog confirm = waitForDialog("Govt. Girls High School Talagang");
        ((CheckBox) confirm.findViewById(R.id.check_box_read_conditions)).setChecked(true);
        click(confirm.findViewById(R.id.submit));
        // The lock prompt's text carries the preference count, here 2.
        clickDialog("final submission of 2 preference(s)", "Lock Application");
        clickDialog("Thank You", "OK");
        assertTrue(nav.isFinishing());

        JSONArray apps = storedApplications("5001");
        JSONObject submitted = apps.getJSONObject(apps.length() - 1);
        assertEquals("openmerit", submitted.getString("sttr_type"));
        // Preference numbers follow the order added: the Chakwal post 612 first, the Talagang post
        // 621 second. After submission no draft row is left in SQLite.
        assertEquals("612", submitted.getJSONObject("preference_1").getString("post_id"));
        assertEquals("621", submitted.getJSONObject("preference_2").getString("post_id"));
        assertEquals(0, rows("select * from table_dynamic_transfer_requests where applicant_store_status = 'draft'").size());
    }

    @Test
    public void compassionateApplicationNeedsItsOptionsDocument() throws Exception {
        TransferNavigationActivity nav = transfers();
        OpenTransferApplicationFragment form = newApplication(nav);
        View view = form.getView();
        // The wedlock option together with the disability checkbox makes the disability document
        // row visible.
        click(view.findViewById(R.id.comp_from_wedlock_spin));
        click(view.findViewById(R.id.disability_option_checkbox));
        assertEquals(View.VISIBLE, view.findViewById(R.id.disabilityDocLayout).getVisibility());
        // no document yet: no preference can be added
        click(view.findViewById(R.id.action_button_add_pref));
        assertEquals("Please choose transfer type (with relevant documents)", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.schools_recycler_view)).getChildCount());

        // the certificate, picked from the gallery
        click(view.findViewById(R.id.disabilityDocumentActionView));
        // The gallery pick is answered with a file URI and RESULT_OK; the result is matched to the
        // pick intent just taken.
        Intent pick = Shadows.shadowOf(nav).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = new File(app.getCacheDir(), "disability_certificate.png");
        Files.write(image.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        Shadows.shadowOf(nav).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle(100);
        // With the document attached, the preference is added through the full vacancies flow.
        addPreference(form, "Chakwal", "Govt. High School Chakwal", "SST English");
        // the draft, opened again, is still a compassionate one
        TransferNavigationActivity draft = openTile(home, "Transfers", TransferNavigationActivity.class);
        fragment(draft, TransferOrderFragment.class);
        click(draft.findViewById(R.id.new_apps_tab));
        View restored = fragment(draft, OpenTransferApplicationFragment.class).getView();
        // The restored state may arrive after the fragment appears, so the checkbox is waited for
        // rather than read once.
        waitFor("the restored draft", () -> ((android.widget.CompoundButton) restored.findViewById(R.id.disability_option_checkbox)).isChecked());
        assertTrue(((android.widget.CompoundButton) restored.findViewById(R.id.comp_from_wedlock_spin)).isChecked());

        click(view.findViewById(R.id.submitActionView));
        Dialog confirm = waitForDialog("Govt. High School Chakwal");
        ((CheckBox) confirm.findViewById(R.id.check_box_read_conditions)).setChecked(true);
        click(confirm.findViewById(R.id.submit));
        clickDialog("final submission of 1 preference(s)", "Lock Application");
        clickDialog("Thank You", "OK");
        JSONArray apps = storedApplications("5001");
        JSONObject submitted = apps.getJSONObject(apps.length() - 1);
        // The server stores the disability flag as "1", the single preference's post 611 and one
        // document typed disability.
        assertEquals("1", submitted.getString("sttr_is_disable"));
        assertEquals("611", submitted.getJSONObject("preference_1").getString("post_id"));
        assertEquals("disability", submitted.getJSONArray("documents").getJSONObject(0).getString("trd_type"));

        // opened again, the submitted application lists the one document attached, no empty slots
        TransferNavigationActivity again = openTile(home, "Transfers", TransferNavigationActivity.class);
        // The submitted state must reach SQLite before the tab is reopened, so the form shows the
        // submitted application.
        waitFor("the submitted application in SQLite", () -> rows("select * from table_dynamic_transfer_requests"
                + " where applicant_id = '5001' and is_disabled = '1' and applicant_store_status = 'submitted'").size() == 1);
        fragment(again, TransferOrderFragment.class);
        click(again.findViewById(R.id.new_apps_tab));
        RecyclerView attachments = fragment(again, OpenTransferApplicationFragment.class).getView().findViewById(R.id.attachments_recycler_view);
        waitFor("the attachments", () -> attachments.getChildCount() > 0);
        // The attachments list must hold exactly one text, equal to a string resource read by its
        // numeric id; an extra empty slot would add a second entry.
        assertEquals(java.util.Collections.singletonList(again.getString(2131821048)), texts(attachments));
    }

    @Test
    public void downloadThenDeleteAnApplicationAfterItsOtp() throws Exception {
        // an application of this phase, sent as the form sends it
        server("submit_transfer_application", "sttr_teacher_idFk", "5001", "sttr_type", "openmerit",
                "preferences_count", "1", "preferences_detail", "[{\"sttr_preference_1_school\":\"2001\",\"sttr_preference_1_post\":\"611\"}]");
        // Index 1: the teacher's earlier application is at index 0, so the one just posted is at
        // index 1. Its id is used for the PDF text and the SQLite check.
        String id = storedApplications("5001").getJSONObject(1).getString("sttr_id");
        TransferNavigationActivity nav = transfers();
        fragment(nav, TransferOrderFragment.class);
        click(nav.findViewById(R.id.new_apps_tab));
        OpenTransferApplicationFragment form = fragment(nav, OpenTransferApplicationFragment.class);
        View view = form.getView();
        // The form shows the submitted application, listing its preference's school with the code
        // in brackets, instead of an empty form.
        assertTrue(texts(view).contains("Govt. High School Chakwal (37210001)"));

        click(view.findViewById(R.id.downloadApplicationActionView));
        assertTrue(openedPdf().contains("Transfer application No. " + id));

        click(view.findViewById(R.id.deleteActionButton));
        // Withdrawal needs a one-time code. Confirming opens the Verify dialog, waitForTheCode
        // waits for the server's single code and for the wait notice to close, and that code is
        // then typed and verified.
        clickDialog("withdraw this application", "Yes, continue");
        Dialog otpDialog = waitForDialog("Verify");
        waitForTheCode();
        String otp = otps().getJSONObject(0).getString("otp");
        ((EditText) otpDialog.findViewById(R.id.edt_otp)).setText(otp);
        click(otpDialog.findViewById(R.id.btn_verify_otp));
        clickDialog("Deleted", "OK");
        assertTrue(nav.isFinishing());
        // Only the earlier application remains on the server, and no local row keeps the withdrawn
        // id.
        assertEquals(1, storedApplications("5001").length());
        assertEquals(0, rows("select * from table_dynamic_transfer_requests where transfer_application_id = ?", id).size());
    }

    /** The one-time codes the stand-in has sent. */
    static JSONArray otps() {
        // Failures are wrapped as unchecked, so the call can be used inside a lambda condition
        // without a throws clause.
        try {
            Object data = server("otps").get("data");
            return data instanceof JSONArray ? (JSONArray) data : new JSONArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- job 2: mutual transfer

    @Test
    public void mutualTransferIsAppliedThenDownloadedAndWithdrawn() throws Exception {
        TransferNavigationActivity nav = transfers();
        fragment(nav, TransferOrderFragment.class);
        click(nav.findViewById(R.id.new_apps_tab));
        // The type chooser must be visible before the mutual button is clicked, as with the
        // individual type in newApplication.
        waitFor("the type chooser", () -> nav.findViewById(R.id.transfer_type_layout).getVisibility() == View.VISIBLE);
        click(nav.findViewById(R.id.mutual_applications_button));
        MutualTransferFragment mutual = fragment(nav, MutualTransferFragment.class);
        View view = mutual.getView();
        select(view.findViewById(R.id.sp_mutual_district), "Chakwal");
        Spinner schools = view.findViewById(R.id.sp_mutual_school);
        // Three school entries are waited for, then settle gives any further replies half a second
        // before the selection is made.
        waitFor("the schools", () -> schools.getCount() == 3);
        settle();
        select(schools, "Govt. High School Chakwal ( 37210001 )");
        RecyclerView teachers = view.findViewById(R.id.teachersRecyclerView);
        waitFor("the teachers", () -> teachers.getVisibility() == View.VISIBLE && startingWith(teachers, "31233445 - Nazia") != null);
        // not eligible: the row says why and does nothing
        assertTrue(texts(teachers).contains("Designation or subject is not the same as yours"));
        // Tapping the ineligible teacher's row opens no dialog. Tapping the eligible one opens a
        // confirmation that names that teacher.
        click((View) startingWith(teachers, "31233445").getParent());
        assertEquals(null, shownDialog());
        click((View) startingWith(teachers, "31211223").getParent());
        clickDialog("Tariq Mehmood", "Confirm");
        clickDialog("submitted successfully", "OK");
        assertTrue(nav.isFinishing());
        // Index 1: the earlier application comes first. The mutual partner's personnel number is
        // stored with it.
        JSONObject applied = storedApplications("5001").getJSONObject(1);
        assertEquals("mutual", applied.getString("sttr_type"));
        assertEquals("31211223", applied.getString("sttr_other_personal_number"));

        // the application, back from the server, is shown read-only with its status
        TransferNavigationActivity again = openTile(home, "Transfers", TransferNavigationActivity.class);
        fragment(again, TransferOrderFragment.class);
        // The mutual row must be in SQLite before the new tab is opened. The fragment then shows
        // the application read-only, with its status and partner.
        waitFor("the mutual application in SQLite", () ->
                rows("select * from table_dynamic_transfer_requests where transfer_type = 'mutual'").size() == 1);
        click(again.findViewById(R.id.new_apps_tab));
        View details = fragment(again, MutualTransferFragment.class).getView();
        assertEquals("Pending", ((EditText) details.findViewById(R.id.et_mutual_status)).getText().toString());
        assertEquals("31211223 - Tariq Mehmood", ((EditText) details.findViewById(R.id.et_mutual_teacher)).getText().toString());
        click(details.findViewById(R.id.downloadActionView));
        assertTrue(openedPdf().contains("Mutual with: 31211223 - Tariq Mehmood"));
        click(details.findViewById(R.id.withdrawActionView));
        clickDialog("withdraw your transfer application", "Yes");
        clickDialog("has been withdrawn", "OK");
        // After withdrawal only the earlier application remains on the server, and SQLite keeps no
        // row for 5001.
        assertEquals(1, storedApplications("5001").length());
        assertEquals(0, rows("select * from table_dynamic_transfer_requests where applicant_id = '5001'").size());
    }

    // ---- job 3: tehsil preferences

    @Test
    public void tehsilPreferencesAreLoadedChangedAndSubmitted() throws Exception {
        TransferNavigationActivity nav = transfers();
        fragment(nav, TransferOrderFragment.class);
        click(nav.findViewById(R.id.preferences_tab));
        TeacherPreferencesFragment prefs = fragment(nav, TeacherPreferencesFragment.class);
        // One preference is stored before the test. The sizes below count it: 1 + 2 added = 3,
        // then 3 - 1 deleted = 2.
        waitFor("the stored preference", () -> prefs.preferences.size() == 1);
        View view = prefs.getView();
        Spinner districts = view.findViewById(R.id.spinner_district);
        Spinner tehsils = view.findViewById(R.id.spinner_tehsil);
        select(districts, "Chakwal");
        select(tehsils, "Talagang");
        click(view.findViewById(R.id.txt_add_preference));
        select(tehsils, "Chakwal");
        click(view.findViewById(R.id.txt_add_preference));
        assertEquals(3, prefs.preferences.size());
        idle(100);
        // the first row's delete column removes Fateh Jang
        RecyclerView table = view.findViewById(R.id.rvGrid);
        // The delete cell is reached as child 3 of the first row's ViewGroup, so it must be a
        // direct child at that index.
        click(((android.view.ViewGroup) table.getChildAt(0)).getChildAt(3));
        assertEquals(2, prefs.preferences.size());

        click(view.findViewById(R.id.btNext));
        // The screen closing is the sign that Next has sent the preferences; the server is read
        // only after that.
        waitFor("the screen to close", nav::isFinishing);
        JSONArray stored = server("get_tehsil_preferences", "st_id", "5001").getJSONArray("data");
        assertEquals(2, stored.length());
        // The server keeps the order in which they were added: Talagang first, Chakwal second.
        assertEquals("Talagang", stored.getJSONObject(0).getString("stpt_tehsil_name"));
        assertEquals("Chakwal", stored.getJSONObject(1).getString("stpt_tehsil_name"));
    }

    // ---- job 4: complaints

    @Test
    public void complaintAgainstATeacherIsLodgedAndListed() throws Exception {
        TransferNavigationActivity nav = transfers();
        fragment(nav, TransferOrderFragment.class);
        click(nav.findViewById(R.id.complaints_tab));
        TeacherComplaintsFragment list = fragment(nav, TeacherComplaintsFragment.class);
        // One complaint exists beforehand, so the lodged one is the second, both in the list and
        // in the server's reply.
        waitFor("the stored complaint", () -> list.getItems().size() == 1);
        click(list.getView().findViewById(R.id.btNext));
        Dialog form = waitForDialog("Select Type");
        // Settling right after the form appears lets its first spinner lists arrive before the
        // first select.
        settle();
        select(form.findViewById(R.id.spinner_area), "Teaching");
        select(form.findViewById(R.id.spinner_category), "Teacher conduct");
        select(form.findViewById(R.id.spinner_sub_category), "Misbehaviour");
        // The district radio makes the district spinner usable. Schools and then teachers each
        // load from the previous choice; each waits for three entries and settles before its
        // select.
        click(form.findViewById(R.id.radio_district));
        select(form.findViewById(R.id.spinner_district), "Chakwal");
        Spinner schools = form.findViewById(R.id.spinner_school);
        waitFor("the district's schools", () -> schools.getCount() == 3);
        settle();
        select(schools, "37210001 Govt. High School Chakwal");
        Spinner teachers = form.findViewById(R.id.spinner_teacher);
        waitFor("the school's teachers", () -> teachers.getCount() == 3);
        settle();
        select(teachers, "Nazia Parveen");
        // a text of spaces alone is refused by the server: the form stays open and says why
        ((EditText) form.findViewById(R.id.complaint_text)).setText("   ");
        // Each submit first asks for confirmation. With only spaces, the refusal is shown and the
        // form stays open for another try.
        click(form.findViewById(R.id.submit_button));
        clickDialog("want to continue", "OK");
        clickDialog("Please write the complaint", "OK");
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.complaint_text)).setText("Students are punished physically in class 6.");
        click(form.findViewById(R.id.submit_button));
        clickDialog("want to continue", "OK");
        clickDialog("registered successfully", "OK");
        waitFor("the new complaint in the list", () -> list.getItems().size() == 2);
        // Complaints are read back by the teacher's ID card number; index 1 is the one just
        // lodged.
        JSONArray stored = server("complaints_list", "cnic", "3710198765432").getJSONArray("data");
        JSONObject lodged = stored.getJSONObject(1);
        assertEquals("Nazia Parveen", lodged.getString("c_complaint_against_teacher_name"));
        assertEquals("Govt. High School Chakwal", lodged.getString("c_complaint_against_school_name"));
        assertEquals("Misbehaviour", lodged.getString("c_subtype_name"));

        // an open form outlives the screen being made again (as on a rotation)
        click(list.getView().findViewById(R.id.btNext));
        waitForDialog("Select Type");
        // Recreating the screen with the form dialog open must not throw. Nothing is asserted
        // afterwards, so finishing the test without an exception is the check.
        nav.recreate();
        idle(0);
    }

    // ---- job 5: others' applications for my school (the screen nothing starts, started as the host would)

    @Test
    public void applicationsOfMySchoolAreListed() {
        teacherHome(TEACHER, "5001");
        // The teacher is logged in and synced first, then the screen is started directly with an
        // explicit intent.
        MySchoolApplicantsListActivity screen = start(MySchoolApplicantsListActivity.class,
                new Intent(app, MySchoolApplicantsListActivity.class));
        OthersTransferApplicationsFragment list = fragment(screen, OthersTransferApplicationsFragment.class);
        RecyclerView candidates = list.getView().findViewById(R.id.candidatesRecyclerView);
        // The adapter is checked for null before its count is read, since it may still be unset
        // when the condition is first evaluated.
        waitFor("the school's applicants", () -> candidates.getVisibility() == View.VISIBLE
                && candidates.getAdapter() != null && candidates.getAdapter().getItemCount() == 2);
        idle(100);
        List<String> texts = texts(candidates);
        assertTrue(texts.toString(), texts.contains("Ayesha Khan") && texts.contains("Bilal Ahmed"));
    }

    // ---- job 6: the e-transfer survey page (nothing starts it)

    @Test
    public void surveyPageShows() {
        teacherHome(TEACHER, "5001");
        EtransferSurveyActivity survey = start(EtransferSurveyActivity.class, new Intent(app, EtransferSurveyActivity.class));
        // Only the page's title text is checked.
        assertTrue(texts(survey).contains("E-Transfer Survey"));
    }

    // ---- job 7: the teacher's profile

    @Test
    public void profileShowsBothTabsUpdatesLocationAndOpensTheHrProfile() throws Exception {
        TeachersDashboardActivity home = teacherHome(TEACHER, "5001");
        // the home's label names the teacher once the login's sync has stored them
        android.widget.TextView label = home.findViewById(R.id.teacher_label);
        // The label is matched by prefix: personnel number, then name.
        waitFor("the teacher's label", () -> label.getText().toString().startsWith("31234567 - Ayesha Khan"));
        TeacherProfileActivity profile = openTile(home, "Profile", TeacherProfileActivity.class);
        assertEquals("Ayesha Khan", ((android.widget.TextView) profile.findViewById(R.id.nameView)).getText().toString());
        // Dashes are removed, so the check holds whether or not the ID card number is shown
        // formatted.
        assertEquals("3710198765432", ((android.widget.TextView) profile.findViewById(R.id.cnicView)).getText().toString()
                .replace("-", ""));
        // Switching to Urdu keeps the name as entered; the view is switched back to English before
        // the location upload.
        click(profile.findViewById(R.id.urduButton));
        assertEquals("Ayesha Khan", ((android.widget.TextView) profile.findViewById(R.id.nameView)).getText().toString());
        click(profile.findViewById(R.id.engButton));

        uploadLocation(profile);
        // The server stores the picker's coordinates as strings: 33.7667 and 72.3597.
        JSONObject teacher = server("teacher_save", "st_id", "5001").getJSONArray("data").getJSONObject(0);
        assertEquals("33.7667", teacher.getString("st_lat"));
        assertEquals("72.3597", teacher.getString("st_lng"));

        click(profile.findViewById(R.id.detailedProfileActionView));
        // The detailed-profile action starts the HR activity. Only the class of the started intent
        // is checked; the activity itself is not launched.
        assertEquals(HrMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The location button, the picker's place (Kutchery Road, Attock), and the upload. */
    private void uploadLocation(TeacherProfileActivity profile) {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is marked enabled on the location manager's shadow, so the location button's
        // provider check passes before the picker is started.
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(profile.findViewById(R.id.getTeacherLocationLayout));
        Intent picker = nextStarted();
        assertEquals(LocationPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The result carries the address both as a string and as a bundle, and lat and long as
        // doubles, under the extra keys the profile reads.
        Bundle address = new Bundle();
        address.putString("addressline2", "Kutchery Road, Attock");
        Intent picked = new Intent().putExtra("address", "Kutchery Road, Attock").putExtra("lat", 33.7667)
                .putExtra("long", 72.3597).putExtra("fullAddress", address);
        // The picker's result is delivered to the profile through its shadow, matched to the
        // picker intent.
        Shadows.shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, picked);
        waitForDialog("location has been uploaded");
    }

    @Test
    public void unverifiedTeacherVerifiesTheProfileBeforeApplying() throws Exception {
        // Teacher 5003 is unverified: opening the new-applications tab only shows a prompt, and
        // the container never gets the application form.
        TeachersDashboardActivity home = teacherHome(new String[] {"3710255566677", "teacher789"}, "5003");
        TransferNavigationActivity nav = openTile(home, "Transfers", TransferNavigationActivity.class);
        fragment(nav, TransferOrderFragment.class);
        click(nav.findViewById(R.id.new_apps_tab));
        clickDialog("verify your profile before applying", "OK");
        assertFalse(nav.getSupportFragmentManager().findFragmentById(R.id.fragment_container_layout) instanceof OpenTransferApplicationFragment);
        nav.finish();

        SharedPrefs.putInt("st_update_coords", 1); // as the server asks of some teachers
        // The preference is written before the profile is opened, so it is already set when the
        // profile starts.
        TeacherProfileActivity profile = openTile(home, "Profile", TeacherProfileActivity.class);
        // a location uploaded certifies nothing
        uploadLocation(profile);
        // Uploading a location leaves st_mark_status empty and the verify row still visible.
        assertEquals("", SharedPrefs.getString("st_mark_status", ""));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.verifyLayout).getVisibility());
        click(profile.findViewById(R.id.verifyLayout));
        clickDialog("I certify that I have reviewed my profile", "I agree");
        waitForDialog("Your profile has been verified");
        // Agreeing stores "correct" locally, hides the verify row and saves "correct" on the
        // server.
        assertEquals("correct", SharedPrefs.getString("st_mark_status", ""));
        assertEquals(View.GONE, profile.findViewById(R.id.verifyLayout).getVisibility());
        JSONObject teacher = server("teacher_save", "st_id", "5003").getJSONArray("data").getJSONObject(0);
        assertEquals("correct", teacher.getString("st_mark_status"));
    }

    @Test
    public void incompleteProfileOfAnActiveTeacherIsNotVerified() throws Exception {
        TeacherProfileActivity profile = openTile(teacherHome(new String[] {"3710122233344", "teacher456"}, "5002"),
                "Profile", TeacherProfileActivity.class);
        // Teacher 5002's profile has a field shown as Not Entered. Tapping verify brings up the
        // Incomplete Profile dialog, and the server's st_mark_status stays empty; optString gives
        // "" when the field is absent.
        assertTrue(texts(profile).contains("Not Entered"));
        click(profile.findViewById(R.id.verifyLayout));
        waitForDialog("Incomplete Profile");
        assertEquals("", server("teacher_save", "st_id", "5002").getJSONArray("data").getJSONObject(0).optString("st_mark_status"));
    }

    // ---- rules the jobs rest on

    @Test
    public void aWrongCodeKeepsTheApplication() throws Exception {
        server("submit_transfer_application", "sttr_teacher_idFk", "5001", "sttr_type", "openmerit",
                "preferences_detail", "[{\"sttr_preference_1_school\":\"2002\",\"sttr_preference_1_post\":\"621\"}]");
        // The application is posted straight to the server beforehand, so the form has something
        // to withdraw.
        TransferNavigationActivity nav = transfers();
        fragment(nav, TransferOrderFragment.class);
        click(nav.findViewById(R.id.new_apps_tab));
        View view = fragment(nav, OpenTransferApplicationFragment.class).getView();
        click(view.findViewById(R.id.deleteActionButton));
        Dialog otpDialog;
        // Inside this block the request for a code ends in the error-caption dialog, so no code
        // exists yet. Leaving the block closes the resource that serverUnreachable returned.
        try (AutoCloseable offline = pk.gov.valletia.cis.school.SchoolDetailsTest.serverUnreachable()) {
            clickDialog("withdraw this application", "Yes, continue");
            otpDialog = waitForDialog("Verify");
            waitForDialog(app.getString(R.string.error_caption));
        }
        // no code has arrived: any code is wrong
        ((EditText) otpDialog.findViewById(R.id.edt_otp)).setText("1234");
        click(otpDialog.findViewById(R.id.btn_verify_otp));
        assertEquals("OTP Validation Failed ...", ShadowToast.getTextOfLatestToast());
        // The submit button asks the server for a code again, and this time one is made.
        click(otpDialog.findViewById(R.id.btn_submit_otp));
        waitForTheCode();
        // The wrong code is built to differ from the real one: 1111 if the code is 0000, otherwise
        // 0000.
        String wrong = otps().getJSONObject(0).getString("otp").equals("0000") ? "1111" : "0000";
        ((EditText) otpDialog.findViewById(R.id.edt_otp)).setText(wrong);
        click(otpDialog.findViewById(R.id.btn_verify_otp));
        assertEquals("OTP Validation Failed ...", ShadowToast.getTextOfLatestToast());
        // Both applications remain, so a failed verification deletes nothing.
        assertEquals(2, storedApplications("5001").length());
        // the open dialog outlives the screen being made again (as on a rotation)
        nav.recreate();
        idle(0);
    }

    /** Waits for the server to make the OTP and for its reply to reach the dialog (its "Please wait" closes). */
    private void waitForTheCode() {
        // The condition needs exactly one code on the server, then no shown dialog that still
        // contains the please-wait text.
        waitFor("the code", () -> otps().length() == 1);
        waitFor("the code's reply", () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && texts(d).contains(app.getString(R.string.please_wait))));
    }

    @Test
    public void aTehsilIsPreferredOnlyOnce() throws Exception {
        // Fateh Jang in Attock is the teacher's stored preference. Adding it again is refused with
        // a toast, and the count stays at 1.
        TransferNavigationActivity nav = transfers();
        fragment(nav, TransferOrderFragment.class);
        click(nav.findViewById(R.id.preferences_tab));
        TeacherPreferencesFragment prefs = fragment(nav, TeacherPreferencesFragment.class);
        waitFor("the stored preference", () -> prefs.preferences.size() == 1);
        View view = prefs.getView();
        select(view.findViewById(R.id.spinner_district), "Attock");
        select(view.findViewById(R.id.spinner_tehsil), "Fateh Jang");
        click(view.findViewById(R.id.txt_add_preference));
        assertEquals("Tehsil already added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs.preferences.size());
    }
}
