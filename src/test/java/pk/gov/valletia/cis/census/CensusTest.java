package pk.gov.valletia.cis.census;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.services.DataValidationService;
import pk.gov.valletia.cis.sync.SyncTestCase;
import pk.gov.valletia.cis.views.Dashboard;
import pk.gov.valletia.cis.views.aeos.WatchlistActivity;
import pk.gov.valletia.cis.views.common_screens.DataValidationErrorsActivity;
import pk.gov.valletia.cis.views.school_info.CensusFacilitiesFragment;
import pk.gov.valletia.cis.views.school_info.CensusFormActivity;
import pk.gov.valletia.cis.views.school_info.CensusStaffFragment;
import pk.gov.valletia.cis.views.school_info.CensusStudentsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The school census: the school opens its census form from the dashboard, prepares it
 * (sync, then the local data are validated), submits it, deletes it; the AEO opens a school's census
 * from the School Census tab of the watch list and verifies or rejects it, or views its PDF.
 * School 1001 (SCHOOL) has incomplete data and no census; school 1101 (user 37110101) has complete
 * data and a Pending census (stubs/server/seed.json).
 */
@Config(qualifiers = "w800dp-h4000dp")
public class CensusTest extends SyncTestCase {

    /** The school with complete data (seed: school 1101), whose census is Pending. */
    static final String[] SCHOOL_1101 = {"37110101", "school123"};

    @Before
    public void pakistanTimeAndStorage() throws Exception {
        // the device's external storage (the census PDF is written there; the form disables View PDF without it)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // ---- helpers

    /** Idles the main looper with its clock running (the form shows its sections on a timer) until the condition holds. */
    static void waitRunning(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Dialog dialog = shownDialog();
                throw new AssertionError("Timed out waiting for " + what + (dialog == null ? "" : "; dialog shows " + texts(dialog)));
            }
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The texts the screen shows, as one string. */
    static String screen(Activity activity) {
        return String.join("\n", texts(activity));
    }

    /** This device moves to school 1101: its tablets elsewhere are turned down, its tablet there registered and verified (as the AEO would). */
    private static void deviceAtSchool1101() throws Exception {
        JSONArray tablets = post("tablets").getJSONArray("data");
        for (int i = 0; i < tablets.length(); i++) {
            if (tablets.getJSONObject(i).getString("srt_imei").equals(DEVICE_ID)) {
                post("update_tablet", "srt_id", tablets.getJSONObject(i).getString("srt_id"), "srt_register", "reject");
            }
        }
        JSONObject tablet = post("srt_register", "schools_id", "1101", "srt_imei", DEVICE_ID, "srt_purchase_date", "2024-01-01");
        post("update_tablet", "srt_id", tablet.getJSONObject("data").getString("srt_id"), "srt_register", "verify");
    }

    /**
     * What a section's list shows, before and after the section's view is made again (detached
     * and attached, as from the back stack).
     */
    private static List<List<String>> rowsBeforeAndAfterANewView(CensusFormActivity form, Class<?> type, int list) {
        androidx.fragment.app.FragmentManager fragments = form.getSupportFragmentManager();
        androidx.fragment.app.Fragment[] section = new androidx.fragment.app.Fragment[1];
        waitRunning("the section's rows", () -> {
            section[0] = fragments.getFragments().stream().filter(type::isInstance).findFirst().orElse(null);
            return section[0] != null && ((RecyclerView) section[0].getView().findViewById(list)).getAdapter() != null;
        });
        RecyclerView rows = section[0].getView().findViewById(list);
        RecyclerView.Adapter<?> before = rows.getAdapter();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        List<String> shown = texts(rows);
        fragments.beginTransaction().detach(section[0]).commitNow();
        fragments.beginTransaction().attach(section[0]).commitNow();
        waitRunning("the rows loaded again", () -> rows.getAdapter() != before);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        return List.of(shown, texts(rows));
    }

    /** Makes the section's view again, so that it loads again, and leaves the section at once. */
    private static void leaveWhileLoading(CensusFormActivity form, Class<?> type) throws Exception {
        androidx.fragment.app.FragmentManager fragments = form.getSupportFragmentManager();
        androidx.fragment.app.Fragment section = fragments.getFragments().stream().filter(type::isInstance).findFirst().get();
        fragments.beginTransaction().detach(section).commitNow();
        fragments.beginTransaction().attach(section).commitNow();
        fragments.beginTransaction().remove(section).commitNow();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
    }

    /** Logs in as the school user and lets the sync the dashboard starts run. */
    private Dashboard schoolHome(String[] user) {
        Dashboard home = login(user, Dashboard.class);
        runStartedSync();
        return home;
    }

    /** Opens the census form from the school's dashboard menu and waits until it is loaded. */
    private CensusFormActivity openCensus(Dashboard home) {
        click(home.findViewById(R.id.mnu_school));
        CensusFormActivity form = follow(CensusFormActivity.class);
        waitRunning("the census form to load", () -> shown(form, R.id.census_form_container_ll)
                || shown(form, R.id.btn_prepare_census) || shownDialog() != null && !texts(shownDialog()).contains("Loading Census"));
        return form;
    }

    /** Taps the confirm button of the showing dialog that holds the text. */
    static void confirm(String text) {
        ((SweetAlertDialog) waitForDialog(text)).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idle(0);
    }

    /** Prepare: the sync the form starts runs, then the validation service it starts (as the host would). */
    private void prepare(CensusFormActivity form) {
        click(form.findViewById(R.id.btn_prepare_census));
        runStartedSync();
        Intent service;
        int validations = 0;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(DataValidationService.class.getName())) {
                Robolectric.buildService(DataValidationService.class, service).create().startCommand(0, 1);
                validations++;
            }
        }
        assertEquals("one validation per preparation", 1, validations);
    }

    /** School 1001 submits its census (another device), the server prepares it, and the AEO gives it this status. */
    private static void setCensusOf1001(String status) throws Exception {
        post("submit_census", "schools_id", "1001");
        Thread.sleep(2100); // seed: census.prepare_seconds
        JSONArray schools = post("census", "markazes_id", "111").getJSONArray("data");
        for (int i = 0; i < schools.length(); i++) {
            if (schools.getJSONObject(i).getString("csl_school_idFk").equals("1001")) {
                post("update_census_status", "csl_id", schools.getJSONObject(i).getString("csl_id"), "csl_status", status);
            }
        }
    }

    /** The server's census status of a school. */
    private static String serverStatus(String schoolId) throws Exception {
        return post("census_status", "schools_id", schoolId).getJSONObject("data").getString("crl_status");
    }

    private static List<String> localCensus(String column) {
        return column("SELECT * FROM table_schools_census", column);
    }

    /** The AEO's School Census tab of the watch list, reached from the dashboard's button. */
    private WatchlistActivity censusTab() {
        Dashboard home = login(MARKAZ, Dashboard.class);
        runStartedSync();
        click(home.findViewById(R.id.act_fab));
        WatchlistActivity list = follow(WatchlistActivity.class);
        click(find(list.getWindow().getDecorView(), "School Census"));
        waitFor("the census list", () -> screen(list).contains("37110101 - Govt. Elementary School Attock Khurd"));
        return list;
    }

    /** Taps the school's row of the census list and brings up the form it opens. */
    private CensusFormActivity openRow(WatchlistActivity list, String emisCode) {
        for (String text : texts(list)) {
            if (text.startsWith(emisCode + " - ")) {
                click(find(list.getWindow().getDecorView(), text));
                CensusFormActivity form = follow(CensusFormActivity.class);
                waitRunning("the census form to load", () -> shown(form, R.id.census_form_container_ll));
                return form;
            }
        }
        throw new AssertionError("no row of " + emisCode + " in " + texts(list));
    }

    // ---- jobs

    /** Job 2 on a school whose data are incomplete: the errors of the local data are listed. */
    @Test
    public void preparingWithIncompleteDataListsTheErrors() throws Exception {
        CensusFormActivity form = openCensus(schoolHome(SCHOOL));
        assertEquals("", serverStatus("1001"));
        assertTrue(screen(form).contains("37110001"));
        assertTrue(shown(form, R.id.btn_prepare_census));
        assertFalse(shown(form, R.id.btn_submit_census));

        prepare(form);
        DataValidationErrorsActivity errors = follow(DataValidationErrorsActivity.class);
        String shown = screen(errors);
        assertTrue(shown, shown.contains("Data Validation Anomalies - Govt. High School No. 1 Attock"));
        assertTrue(shown, shown.contains("Village name is missing."));
        assertTrue(shown, shown.contains("No data available for school facilities"));
        assertTrue(form.isFinishing());
        assertEquals("nothing was submitted", "", serverStatus("1001"));
        click(errors.findViewById(R.id.closeBtn));
        assertTrue(errors.isFinishing());
    }

    /**
     * Jobs 1-3 on the school with complete data: its Pending census shows from the census JSON; it
     * deletes it, prepares again (clean data: Submit shows), submits, sees the Scheduled message,
     * and then the prepared census.
     */
    @Test
    public void schoolDeletesPreparesAndSubmitsItsCensus() throws Exception {
        deviceAtSchool1101();
        Dashboard home = schoolHome(SCHOOL_1101);

        CensusFormActivity form = openCensus(home);
        String shown = screen(form);
        assertTrue(shown, shown.contains("Awaiting Verification"));
        assertTrue(shown, shown.contains("Govt. Elementary School Attock Khurd"));
        assertTrue(shown, shown.contains("Kashif Mehmood"));
        assertTrue(shown(form, R.id.btn_delete_census));
        assertEquals(1, localCensus("csl_id").size());
        assertEquals("Pending", localCensus("census_status").get(0));

        click(form.findViewById(R.id.btn_delete_census));
        confirm("Are you sure that you want to delete your submitted census?");
        confirm("Census has been deleted successfully.");
        assertTrue(form.isFinishing());
        assertEquals("", serverStatus("1101"));
        assertEquals(0, localCensus("csl_id").size());

        form = openCensus(home);
        assertTrue(shown(form, R.id.btn_prepare_census));
        prepare(form);
        CensusFormActivity prepared = form;
        waitRunning("the submit button", () -> shown(prepared, R.id.btn_submit_census));
        assertNull("no error list", nextStarted());
        assertFalse(shown(form, R.id.btn_prepare_census));
        assertTrue(screen(form).contains("Kashif Mehmood"));

        click(form.findViewById(R.id.btn_submit_census));
        confirm("I certify that the census data of this school is complete and correct");
        confirm("Your census form has been submitted successfully");
        assertTrue(form.isFinishing());
        assertEquals("Scheduled", serverStatus("1101"));

        form = openCensus(home);
        confirm("Census will be available within 2 hours.");
        assertTrue(form.isFinishing());

        Thread.sleep(2100); // the server prepares the census (seed: census.prepare_seconds)
        form = openCensus(home);
        assertTrue(screen(form).contains("Awaiting Verification"));
        assertEquals("Pending", serverStatus("1101"));
        assertEquals("Pending", localCensus("census_status").get(0));

        // the staff and students sections show each row once when their views are made again
        for (List<List<String>> rows : List.of(
                rowsBeforeAndAfterANewView(form, CensusStaffFragment.class, R.id.teachingStaffPostRecyclerView),
                rowsBeforeAndAfterANewView(form, CensusStudentsFragment.class, R.id.eceToEightRecyclerView))) {
            assertFalse(rows.get(0).isEmpty());
            assertEquals(rows.get(0), rows.get(1));
        }
        // a section left before its data are loaded stays quiet
        leaveWhileLoading(form, CensusFacilitiesFragment.class);
        leaveWhileLoading(form, CensusStudentsFragment.class);
        leaveWhileLoading(form, CensusStaffFragment.class);
    }

    /** Jobs 4 and 3: the AEO opens two schools' censuses from the list, verifies one, rejects the other, and views the PDF. */
    @Test
    public void aeoVerifiesOneSchoolRejectsAnotherAndViewsThePdf() throws Exception {
        post("submit_census", "schools_id", "1001"); // school 1001 submits (another device)
        Thread.sleep(2100);
        WatchlistActivity list = censusTab();
        String rows = screen(list);
        assertTrue(rows, rows.contains("37110001 - Govt. High School No. 1 Attock"));
        assertTrue(rows, rows.contains("Pending"));

        CensusFormActivity form = openRow(list, "37110101");
        String shown = screen(form);
        assertTrue(shown, shown.contains("Govt. Elementary School Attock Khurd"));
        assertTrue(shown, shown.contains("Kashif Mehmood"));
        assertTrue(shown(form, R.id.btn_verify_census));
        click(form.findViewById(R.id.btn_verify_census));
        confirm("I certify that I have reviewed this census form thoroughly before verifying it.");
        confirm("Census has been verified successfully.");
        assertEquals("Verified", serverStatus("1101"));
        assertEquals("Verified", column("SELECT * FROM table_census_status WHERE school_idFk = 1101", "census_status").get(0));

        form = openRow(list, "37110001");
        assertTrue(screen(form).contains("Govt. High School No. 1 Attock"));
        click(form.findViewById(R.id.btn_reject_census));
        confirm("I certify that I have reviewed this census form thoroughly before rejecting it.");
        confirm("Census has been rejected successfully.");
        assertEquals("Rejected", serverStatus("1001"));

        form = openRow(list, "37110101");
        assertTrue(shown(form, R.id.btn_viewpdf));
        click(form.findViewById(R.id.btn_viewpdf));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File pdf = new File(app.getExternalFilesDir(null), "census_37110101.pdf");
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF"));
        assertTrue(content.contains("School census, Govt. Elementary School Attock Khurd"));
    }

    /** Jobs 1 and 3 on a verified census at the school: the verification, the PDF, and delete. */
    @Test
    public void schoolViewsThePdfOfItsVerifiedCensusAndDeletesIt() throws Exception {
        setCensusOf1001("Verified");
        CensusFormActivity form = openCensus(schoolHome(SCHOOL));
        String shown = screen(form);
        assertTrue(shown, shown.contains("Verified By AEO"));
        assertTrue(shown, shown.contains("Govt. High School No. 1 Attock"));
        assertEquals("Verified", localCensus("census_status").get(0));

        click(form.findViewById(R.id.btn_viewpdf));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        String content = new String(Files.readAllBytes(new File(app.getExternalFilesDir(null), "census_37110001.pdf").toPath()),
                StandardCharsets.ISO_8859_1);
        assertTrue(content.contains("School census, Govt. High School No. 1 Attock"));

        click(form.findViewById(R.id.btn_delete_census));
        confirm("Are you sure that you want to delete your submitted census?");
        confirm("Census has been deleted successfully.");
        assertEquals("", serverStatus("1001"));
        assertEquals(0, localCensus("csl_id").size());
    }

    // ---- rules and error paths

    /** A rejected census shows the rejection and the prepare button, with no sections. */
    @Test
    public void aRejectedCensusCanBePreparedAgain() throws Exception {
        setCensusOf1001("Rejected");
        CensusFormActivity form = openCensus(schoolHome(SCHOOL));
        assertTrue(shown(form, R.id.school_census_status_reject_indicator_tv));
        assertTrue(shown(form, R.id.btn_prepare_census));
        assertFalse(shown(form, R.id.census_form_container_ll));
    }

    /** Verifying offline keeps the new status locally and queues the request; the next sync sends it. */
    @Test
    public void anOfflineVerificationIsSentWithTheNextSync() throws Exception {
        WatchlistActivity list = censusTab();
        CensusFormActivity form = openRow(list, "37110101");
        setOnline(false);
        click(form.findViewById(R.id.btn_verify_census));
        confirm("I certify that I have reviewed this census form thoroughly before verifying it.");
        waitForDialog("Your request has been saved offline");
        assertEquals("Pending", serverStatus("1101"));
        assertEquals("Verified", localCensus("census_status").get(0));
        assertEquals(1, column("SELECT * FROM OfflineActivity", "activity_type").size());

        setOnline(true);
        shadowOf(list).clickMenuItem(R.id.action_sync);
        ((SweetAlertDialog) shownDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        runStartedSync();
        waitFor("the queued verification", () -> {
            try {
                return serverStatus("1101").equals("Verified");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(0, column("SELECT * FROM OfflineActivity", "activity_type").size());
    }

    /** Offline, the form does not open: an error, and OK closes it. */
    @Test
    public void offlineTheFormClosesWithAnError() {
        Dashboard home = schoolHome(SCHOOL);
        setOnline(false);
        click(home.findViewById(R.id.mnu_school));
        CensusFormActivity form = follow(CensusFormActivity.class);
        confirm("Server error");
        assertTrue(form.isFinishing());
    }
}
