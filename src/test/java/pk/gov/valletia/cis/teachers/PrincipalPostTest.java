/*
 * Drives the principal-post screens under Robolectric. Each test logs a user in, runs the sync
 * service that the login queued, waits for the teacher's row in the local Teachers table, and taps
 * the home grid's Principal Posts tile. The helpers then reach either the submitted-applications
 * list or the new-application form. They answer gallery picks and dialogs, and read back what the
 * server stored by posting the teacher's id through post. The home field is set by principalPosts
 * and read by openTile, so openTile works only after principalPosts has run in the same test. The
 * view helpers fragment, rows, select, startingWith and clickDialog are borrowed statically from
 * TeacherLevelTest.
 */
package pk.gov.valletia.cis.teachers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import pk.gov.valletia.cis.AppTestCase;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.services.RockstarSyncService;
import pk.gov.valletia.cis.views.teachers.PrincipalPostApplicationFragment;
import pk.gov.valletia.cis.views.teachers.PrincipalPostNavigationActivity;
import pk.gov.valletia.cis.views.teachers.PrincipalPostOrdersListFragment;
import pk.gov.valletia.cis.views.teachers.TeachersDashboardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pk.gov.valletia.cis.teachers.TeacherLevelTest.clickDialog;
import static pk.gov.valletia.cis.teachers.TeacherLevelTest.fragment;
import static pk.gov.valletia.cis.teachers.TeacherLevelTest.rows;
import static pk.gov.valletia.cis.teachers.TeacherLevelTest.select;
import static pk.gov.valletia.cis.teachers.TeacherLevelTest.startingWith;

/**
 * Principal posts: from the app's start (login as a teacher, the home's "Principal Posts" tile)
 * to the teacher's principal-post applications and their PDFs, and a new application with its sections'
 * documents and preferences, against the stand-in server. A tall screen lays out the whole form; native
 * graphics decode the picked pictures.
 */
@Config(qualifiers = "w400dp-h4000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrincipalPostTest extends AppTestCase {

    /** A director of the seed (role 7): Amina Bibi, teacher 6003. */
    static final String[] DIRECTOR = {"3720277788899", "director603"};

    /**
     * Runs before every test and registers Picasso's content provider under an authority built
     * from the app package and the library's provider name. The screens under test can then obtain
     * Picasso without a provider missing.
     */
    @Before
    public void setUpProviders() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "pk.gov.valletia.cis.com.squareup.picasso");
    }

    // ---- helpers

    /** The teacher's home of the test. */
    TeachersDashboardActivity home;

    /** Logs in, runs the sync the home starts (as the host would), then opens the Principal Posts tile. */
    PrincipalPostNavigationActivity principalPosts(String[] user, String teacherId) {
        // The home activity returned by login is kept in the field, because openTile reads it
        // again later, including after an application has been submitted and the navigation screen
        // has finished.
        home = login(user, TeachersDashboardActivity.class);
        Intent service;
        // Drains every queued service start from the application. Only the sync service is built,
        // created and given one start command with start id 1; any other queued service is taken
        // off the queue and dropped. If the sync does not run, no teacher row appears and the wait
        // below cannot succeed.
        while ((service = Shadows.shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(RockstarSyncService.class.getName())) {
                Robolectric.buildService(RockstarSyncService.class, service).create().startCommand(0, 1);
            }
        }
        // The condition is true only when exactly one Teachers row carries the id. With none, or
        // with a duplicate, it stays false.
        waitFor("the teacher's record", () -> rows("select * from Teachers where teacher_id = ?", teacherId).size() == 1);
        return openTile();
    }

    /** Taps the home's Principal Posts tile and brings up the screen. */
    PrincipalPostNavigationActivity openTile() {
        // The tile is found inside the home's grid by its label. Its adapter position and item id
        // are then read back from the grid, because performItemClick needs both, just as a real
        // tap would hand them to the grid's item-click listener.
        GridView grid = home.findViewById(R.id.teacher_grid);
        View tile = find(grid, "Principal Posts");
        int position = grid.getPositionForView(tile);
        grid.performItemClick(tile, position, grid.getItemIdAtPosition(position));
        return follow(PrincipalPostNavigationActivity.class);
    }

    /** The submitted list, once loaded with the expected number of rows. */
    static PrincipalPostOrdersListFragment list(PrincipalPostNavigationActivity nav, int count) {
        // The fragment is fetched first, then the condition compares the list's item count with
        // count exactly, so a list still holding stale rows does not pass. The idle(100)
        // afterwards gives the looper a further 100 ms so the adapter's rows are laid out before
        // the caller reads texts from the view.
        PrincipalPostOrdersListFragment list = fragment(nav, PrincipalPostOrdersListFragment.class);
        waitFor(count + " applications", () -> list.getItems().size() == count);
        idle(100);
        return list;
    }

    /** The new-application tab's form, after the metadata has come. */
    static PrincipalPostApplicationFragment newApplication(PrincipalPostNavigationActivity nav) {
        // Waiting for the list fragment first means the navigation screen has built its tabs
        // before the new-application tab is clicked.
        fragment(nav, PrincipalPostOrdersListFragment.class);
        click(nav.findViewById(R.id.newAppTab));
        return fragment(nav, PrincipalPostApplicationFragment.class);
    }

    /** Waits for the app to open a PDF and returns its text. */
    String openedPdf() throws Exception {
        // A one-element array carries the found intent out of the lambda across repeated
        // evaluations of the condition, since a captured local must be effectively final.
        Intent[] view = new Intent[1];
        waitFor("a PDF to be opened", () -> {
            Intent next = nextStarted();
            // Started intents that are not ACTION_VIEW are consumed and skipped, while an earlier
            // match is kept. The condition turns true at the first VIEW intent, so one call to
            // openedPdf consumes exactly one PDF open.
            view[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : view[0];
            return view[0] != null;
        });
        assertEquals("application/pdf", view[0].getType());
        // The file is looked up by the last path segment of the intent's URI inside the app's
        // external files directory. This relies on the PDF being written there under that same
        // name.
        File file = new File(app.getExternalFilesDir(null), view[0].getData().getLastPathSegment());
        // ISO-8859-1 maps every byte to one char, so binary PDF bytes survive as a string.
        // contains() can then find text the PDF stores uncompressed, and the header check confirms
        // the bytes are a PDF at all.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        return pdf;
    }

    /** Taps an attach action and answers the gallery with a small picture. */
    void attach(PrincipalPostNavigationActivity nav, View action, String name) throws Exception {
        click(action);
        // getNextStartedActivityForResult takes the pending start off the queue, so each attach
        // consumes exactly one. If the tap started nothing for a result, the null dereference
        // fails the test here.
        Intent pick = Shadows.shadowOf(nav).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A picture is written to the cache directory under the given name, so each attached
        // section hands the app its own file.
        File image = new File(app.getCacheDir(), name + ".png");
        Files.write(image.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        // The gallery's answer comes back as RESULT_OK with the file's URI as data, which is the
        // shape an ACTION_PICK result carries. It is matched to the pick intent taken above.
        Shadows.shadowOf(nav).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle(100);
    }

    /** Picks a school of the fetched list and saves it as the pending preference. */
    static void chooseSchool(View form, String school) {
        RecyclerView schools = form.findViewById(R.id.schoolsListView);
        // The list must be visible and hold a text starting with the school name. startingWith
        // ignores anything under a hidden view, so a list that is still hidden never matches.
        waitFor("the schools", () -> schools.getVisibility() == View.VISIBLE && startingWith(schools, school) != null);
        // The request button is looked up in the parent of the matched text view, that is, in the
        // school's own row, so each school's button is distinguished from the others.
        click(((View) startingWith(schools, school).getParent()).findViewById(R.id.vRequestBtn));
        clickDialog(school, "Save");
    }

    /** The summary, the agreement and the lock; then the thank-you dialog. */
    static void submit(View form) {
        click(form.findViewById(R.id.submitActionView));
        // The summary dialog is recognised by the text Personnel No. Its agreement checkbox is
        // ticked directly before Proceed is clicked.
        Dialog summary = waitForDialog("Personnel No");
        ((CheckBox) summary.findViewById(R.id.agreeView)).setChecked(true);
        click(summary.findViewById(R.id.btnProceed));
        // Two more dialogs follow in this fixed order: the lock prompt, then the success notice.
        // Each is waited for by its text before its button is clicked.
        clickDialog("This is your final submission", "Lock Application");
        clickDialog("Your application has been submitted", "OK");
    }

    /** The teacher's principal-post applications in the stand-in's store. */
    static JSONArray stored(String teacherId) throws Exception {
        // data may be missing, or not an array, when the teacher has no applications. An empty
        // JSONArray is returned then, so callers can call length() without a null check.
        Object data = post("principal_post_applications", "sttr_teacher_idFk", teacherId, "type", "teacher").get("data");
        return data instanceof JSONArray ? (JSONArray) data : new JSONArray();
    }

    // ---- job 1: the teacher's applications and orders

    @Test
    public void applicationsAreListedWithTheirPdfsAndAPendingOneIsDeleted() throws Exception {
        // Teacher 5001 starts with two applications on the server: 901, which has orders, and 902,
        // which is still pending.
        PrincipalPostNavigationActivity nav = principalPosts(TEACHER, "5001");
        View view = list(nav, 2).getView();
        // 901 was ordered (joining and relieving orders, no delete); 902 waits for an officer
        assertEquals(java.util.Arrays.asList("1.", "901", "N/A", "PTR-2024-0031", "Joining / Leaving",
                "2.", "902", "Application", " ", "No action required"), texts(view.findViewById(R.id.list)));

        // Tapping the application number opens that application's PDF; openedPdf waits for the
        // view intent and returns the file's text.
        click(find(view, "901"));
        assertTrue(openedPdf().contains("Principal post application No. 901"));

        // an ordered application's joining and relieving orders
        click(find(view, "Joining / Leaving"));
        // The Joining / Leaving cell asks which order to download. Each choice starts its own PDF
        // view, so openedPdf is called once per choice and the cell is tapped again for the
        // second.
        clickDialog("Which order do you want to download?", "Joining");
        assertTrue(openedPdf().contains("P4 joining order"));
        click(find(view, "Joining / Leaving"));
        clickDialog("Which order do you want to download?", "Leaving");
        String order = openedPdf();
        assertTrue(order.contains("F-PTR relieving order") && order.contains("Order No. PTR-2024-0031"));

        // the pending one (no officer has acted on it) is deleted; the list kept on the device loses it too
        click(find(view, "Application"));
        clickDialog("Do you want to delete this application?", "Delete");
        waitForDialog("Your application has been deleted");
        // After the delete the server holds only 901, checked both by count and by the remaining
        // entry's id.
        assertEquals(1, stored("5001").length());
        assertEquals("901", stored("5001").getJSONObject(0).getString("ptr_id"));
        PrincipalPostOrdersListFragment list = fragment(nav, PrincipalPostOrdersListFragment.class);
        // The count is checked both before and after onResume. A reload that brought back a stale
        // copy kept on the device would show 2 here.
        assertEquals(1, list.getItems().size());
        list.onResume(); // as when the screen comes back from the PDF viewer
        assertEquals(1, list.getItems().size());
    }

    // ---- job 2: a new application

    @Test
    public void applicationWithEverySectionIsSubmitted() throws Exception {
        PrincipalPostNavigationActivity nav = principalPosts(TEACHER, "5001");
        View form = newApplication(nav).getView();
        // Teacher 5001 is not a director, so the directorate row stays hidden and the form is
        // shown without a choice. The qualification is read from the teacher's record.
        assertEquals(View.GONE, form.findViewById(R.id.ll_Director).getVisibility());
        assertEquals("M.Phil Education", ((android.widget.TextView) form.findViewById(R.id.qualificationTextView)).getText().toString());

        // The publication type International is chosen before the attach action. Without a type
        // the attach action refuses to open the gallery, as aSectionWithoutItsDocumentIsRefused
        // shows.
        click(form.findViewById(R.id.rb_JournalPublication_yes));
        click(find(form, "International"));
        ((EditText) form.findViewById(R.id.et_NameofPublication)).setText("Formative assessment in rural schools");
        ((EditText) form.findViewById(R.id.et_YearofPublication)).setText("2022");
        attach(nav, form.findViewById(R.id.documentPublicationActionView), "journal");

        // The category is selected before its sub-category, in the order a user would pick them.
        // Each select first idles 600 ms.
        select(form.findViewById(R.id.sp_AdministrativeExperienceCategory), "Head of institution");
        select(form.findViewById(R.id.sp_AdministrativeExperienceSubCategory), "Vice principal");
        ((EditText) form.findViewById(R.id.et_StartDateExperience)).setText("2015-01-01");
        ((EditText) form.findViewById(R.id.et_EndDateExperience)).setText("2018-03-14");
        attach(nav, form.findViewById(R.id.documentExperienceActionView), "experience");

        select(form.findViewById(R.id.sp_Distinction), "Govt. College Pindi Gheb");
        ((EditText) form.findViewById(R.id.et_StartDateDistinction)).setText("2011-05-01");
        ((EditText) form.findViewById(R.id.et_EndDateDistinction)).setText("2013-06-30");
        attach(nav, form.findViewById(R.id.documentDistinctionActionView), "college");

        click(form.findViewById(R.id.rb_TrainingsWorkshops_yes));
        ((EditText) form.findViewById(R.id.et_TitleTrainingsWorkshops)).setText("School leadership");
        ((EditText) form.findViewById(R.id.et_StartDateTraining)).setText("2023-07-03");
        ((EditText) form.findViewById(R.id.et_EndDateTraining)).setText("2023-07-14");
        attach(nav, form.findViewById(R.id.documentTrainingsWorkshopsActionView), "training");
        // The no-demand certificate has no fields of its own. It is the fifth picture attached,
        // which matches the five documents asserted on the stored application.
        attach(nav, form.findViewById(R.id.documentNoDemandCertificateActionView), "certificate");
        assertTrue(texts(form).containsAll(java.util.Arrays.asList("Formative assessment in rural schools", "2022",
                "Head of institution", "Vice principal", "Govt. College Pindi Gheb", "School leadership")));

        // two preferences of Chakwal, each from its tehsil: the schools with a vacant principal post
        String[][] choices = {{"Talagang", "Govt. Girls High School Talagang", "Govt. High School Chakwal"},
                {"Chakwal", "Govt. High School Chakwal", "Govt. Girls High School Talagang"}};
        // Each pass appends one preference row and then works on the last child of the preferences
        // RecyclerView. getChildCount() - 1 is the new row only if the rows are laid out in order
        // after idle(100).
        for (String[] choice : choices) {
            click(form.findViewById(R.id.addPrefActionView));
            RecyclerView prefs = form.findViewById(R.id.preferencesRecyclerView);
            idle(100);
            int row = prefs.getChildCount() - 1;
            // Choosing the district alone lists schools of every tehsil, so the first wait only
            // needs the wanted school. The second wait needs three things: the wanted school
            // present, the other tehsil's school gone, and no dialog showing. Together these prove
            // the tehsil filter ran and any loading dialog has closed.
            select(prefs.getChildAt(row).findViewById(R.id.spDistrict), "Chakwal");
            RecyclerView schools = form.findViewById(R.id.schoolsListView);
            waitFor("the district's schools", () -> startingWith(schools, choice[1]) != null);
            select(prefs.getChildAt(row).findViewById(R.id.spTehsil), choice[0]);
            waitFor("the tehsil's schools", () -> shownDialog() == null && startingWith(schools, choice[1]) != null
                    && startingWith(schools, choice[2]) == null);
            chooseSchool(form, choice[1]);
            // After the school is saved, the row's tehsil spinner must still show the chosen
            // tehsil, so saving a school does not reset the row.
            idle(600);
            assertEquals(choice[0], ((Spinner) prefs.getChildAt(row).findViewById(R.id.spTehsil)).getSelectedItem().toString());
        }
        submit(form);
        assertTrue(nav.isFinishing());

        // Index 2: the two existing applications come first in the store, so the new one is the
        // third.
        JSONObject app = stored("5001").getJSONObject(2);
        assertEquals("Principal", app.getString("ptr_title"));
        // Directorate 10 comes with the teacher's record without any choice. In the director's
        // test the chosen directorate, 11, is stored instead.
        assertEquals("10", app.getString("ptr_directorate_idFk"));
        assertEquals("Formative assessment in rural schools", app.getJSONArray("journals").getJSONObject(0).getString("name"));
        assertEquals("International", app.getJSONArray("journals").getJSONObject(0).getString("type"));
        assertEquals("12", app.getJSONArray("experiences").getJSONObject(0).getString("experience_id"));
        assertEquals("1", app.getJSONArray("periphery_colleges").getJSONObject(0).getString("college_id"));
        assertEquals("School leadership", app.getJSONArray("trainings").getJSONObject(0).getString("title"));
        // Preferences keep the order in which they were added. The Talagang school's post 803 is
        // first and the Chakwal school's post 802 is second.
        assertEquals("803", app.getJSONArray("preferences").getJSONObject(0).getString("post_id"));
        assertEquals("802", app.getJSONArray("preferences").getJSONObject(1).getString("post_id"));
        assertEquals(5, app.getJSONArray("documents").length());

        // back from the server in the list
        assertTrue(texts(list(openTile(), 3).getView()).contains(app.getString("ptr_id")));
    }

    @Test
    public void directorPicksADirectorateBeforeTheForm() throws Exception {
        // Director 6003 has no applications yet, so list waits for exactly zero items.
        PrincipalPostNavigationActivity nav = principalPosts(DIRECTOR, "6003");
        // no application yet: an empty list
        assertTrue(texts(list(nav, 0).getView()).contains("No application found"));
        View form = newApplication(nav).getView();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_Director).getVisibility());
        // The form's scroll view stays INVISIBLE until a directorate is chosen. Choosing one shows
        // it and disables the spinner, so the choice cannot change for the rest of the
        // application.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.scrollView).getVisibility());
        Spinner directorates = form.findViewById(R.id.sp_Director);
        select(directorates, "Directorate of Public Instruction (Secondary)");
        assertEquals(View.VISIBLE, form.findViewById(R.id.scrollView).getVisibility());
        assertFalse(directorates.isEnabled());

        // With both optional sections answered no, the certificate is the only document attached
        // and the application still passes the submit checks.
        click(form.findViewById(R.id.rb_JournalPublication_no));
        click(form.findViewById(R.id.rb_TrainingsWorkshops_no));
        attach(nav, form.findViewById(R.id.documentNoDemandCertificateActionView), "certificate");
        // the directorate's posts of every district come without choosing one
        click(form.findViewById(R.id.addPrefActionView));
        chooseSchool(form, "Govt. Girls Primary School Fateh Jang");
        submit(form);

        JSONObject app = stored("6003").getJSONObject(0);
        // The chosen directorate's id 11 and the title Headmaster are stored, where teacher 5001
        // got 10 and Principal.
        assertEquals("11", app.getString("ptr_directorate_idFk"));
        assertEquals("Headmaster", app.getString("ptr_title"));
        assertEquals("811", app.getJSONArray("preferences").getJSONObject(0).getString("post_id"));
        assertEquals(0, app.getJSONArray("journals").length());
    }

    // ---- rules the jobs rest on

    @Test
    public void aSectionWithoutItsDocumentIsRefused() throws Exception {
        PrincipalPostNavigationActivity nav = principalPosts(TEACHER, "5001");
        View form = newApplication(nav).getView();
        // an entry is added only with its picture, and its fields come first
        click(form.findViewById(R.id.rb_JournalPublication_yes));
        // With yes chosen but no publication type, the attach action only shows a toast.
        click(form.findViewById(R.id.documentPublicationActionView));
        assertEquals("Please select publication type.", ShadowToast.getTextOfLatestToast());
        // The queue may be empty, or hold some other start. Only an ACTION_PICK would mean the
        // gallery was opened.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = Shadows.shadowOf(nav).getNextStartedActivityForResult();
        assertTrue(started == null || !Intent.ACTION_PICK.equals(started.intent.getAction()));
        // "yes" needs an entry; the certificate is needed
        click(form.findViewById(R.id.rb_TrainingsWorkshops_no));
        // The submit checks run in a fixed order. Publications answered yes with no entry fail
        // first; after switching to no, the missing certificate fails next.
        click(form.findViewById(R.id.submitActionView));
        assertEquals("Please add Publications", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.rb_JournalPublication_no));
        click(form.findViewById(R.id.submitActionView));
        assertEquals("Please attach No demand certificate", ShadowToast.getTextOfLatestToast());
        // No dialog is shown and the server still holds only the two earlier applications, so
        // neither refusal reached a submission.
        assertEquals(null, shownDialog());
        assertEquals(2, stored("5001").length());
    }
}
