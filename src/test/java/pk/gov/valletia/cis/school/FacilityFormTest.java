/*
 * Robolectric tests that drive the school facility form on a tablet-sized screen and check the
 * result in three places: the form's views, the school's row on the test server
 * (facilityOnServer), and the local School_Facilities table (local). Each test first calls
 * openForm, which logs the user in, lets the dashboard's sync finish so the stored facility is
 * already local, and then starts SchoolDetailScreen with the FACILITIES report type. The static
 * helpers act on controls by view id as a user would, and save clicks button1. Every save ends in
 * a dialog that confirm must close before the next save or sync.
 */
package pk.gov.valletia.cis.school;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.sync.SyncTestCase;
import pk.gov.valletia.cis.views.Dashboard;
import pk.gov.valletia.cis.views.school_info.SchoolDetailScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The school's facility form (FacilityFormFragment): SchoolDetailScreen started with the
 * FACILITIES type, as the host would (no menu reaches it). School 1101 (user 37110101) has a stored
 * facility (seed si_id 301), which the sync brings to the device; school 1001 (SCHOOL) has none.
 */
@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
public class FacilityFormTest extends SyncTestCase {

    /**
     * Login and password of school 1101's user. openForm compares with ==, so only this array
     * instance moves the device to school 1101; an equal copy would not.
     */
    static final String[] SCHOOL_1101 = {"37110101", "school123"};

    // ---- helpers

    /** This device moves to school 1101: its tablet there is registered and verified (as the AEO would). */
    private static void deviceAtSchool1101() {
        // The JSONException from reading the responses is rethrown unchecked, so openForm does not
        // have to declare it.
        try {
            // Lists the server's tablets so that every earlier registration of DEVICE_ID can be
            // set to "reject" before the device registers again.
            org.json.JSONArray tablets = post("tablets").getJSONArray("data");
            for (int i = 0; i < tablets.length(); i++) {
                if (tablets.getJSONObject(i).getString("srt_imei").equals(DEVICE_ID)) {
                    post("update_tablet", "srt_id", tablets.getJSONObject(i).getString("srt_id"), "srt_register", "reject");
                }
            }
            // Registers this device for school 1101. The srt_id in the response's data object is
            // the key the verify call on the next line needs.
            JSONObject tablet = post("srt_register", "schools_id", "1101", "srt_imei", DEVICE_ID, "srt_purchase_date", "2024-01-01");
            post("update_tablet", "srt_id", tablet.getJSONObject("data").getString("srt_id"), "srt_register", "verify");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the school in, lets the sync the dashboard starts run, and opens the facility form. */
    private SchoolDetailScreen openForm(String[] user) {
        // Reference comparison: the tablet move happens only when the caller passes the
        // SCHOOL_1101 constant itself.
        if (user == SCHOOL_1101) {
            deviceAtSchool1101();
        }
        // Logging in opens the Dashboard, which starts a sync. runStartedSync lets that sync
        // complete, so the school's facility is in the local table before the form loads it.
        login(user, Dashboard.class);
        runStartedSync();
        Intent intent = new Intent(app, SchoolDetailScreen.class);
        // The report type travels as the enum's ordinal (an int), not as the enum itself.
        intent.putExtra(Constants.EXTRA_REPORT_TYPE, Constants.ReportType.FACILITIES.ordinal());
        SchoolDetailScreen screen = start(SchoolDetailScreen.class, intent);
        // button1 is the save button (see save). Checking that it is shown confirms that the
        // facility form opened.
        assertTrue(shown(screen, R.id.button1));
        return screen;
    }

    /**
     * isShown is false when the view or any of its ancestors is hidden, so a row inside a
     * collapsed section counts as not shown.
     */
    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).isShown();
    }

    /**
     * index is the button's position in the group. The tests use 0 for the first answer ("yes")
     * and 1 for the second ("no").
     */
    static void answer(Activity screen, int group, int index) {
        click(((RadioGroup) screen.findViewById(group)).getChildAt(index));
    }

    static boolean answered(Activity screen, int group, int index) {
        RadioGroup radioGroup = screen.findViewById(group);
        // True only when the checked button is the child at index. With nothing checked the id is
        // -1, so the result is false.
        return radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(index).getId();
    }

    static void choose(Activity screen, int spinnerId, String item) {
        Spinner spinner = screen.findViewById(spinnerId);
        // Items are compared by their String.valueOf text. The first exact match is selected, and
        // idle(0) is called before returning.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(item)) {
                spinner.setSelection(i);
                idle(0);
                return;
            }
        }
        // A missing item fails the test with the item text and the spinner's numeric id.
        throw new AssertionError("no " + item + " in " + spinnerId);
    }

    static String chosen(Activity screen, int spinnerId) {
        // String.valueOf turns "no selection" into the text "null" instead of throwing.
        return String.valueOf(((Spinner) screen.findViewById(spinnerId)).getSelectedItem());
    }

    static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    static void tick(Activity screen, int id) {
        click(screen.findViewById(id));
        // A click toggles the box, so tick fails on a box that was already checked: the click
        // unchecks it.
        assertTrue(((CheckBox) screen.findViewById(id)).isChecked());
    }

    private static void save(Activity screen) {
        click(screen.findViewById(R.id.button1));
    }

    /** Answers every yes/no question of the form "No" (the second button of each group). */
    private static void answerAllNo(View view) {
        // RadioGroup is also a ViewGroup, so it must be tested first. A group gets its second
        // child clicked and is not searched further. Any other container is searched recursively,
        // and plain views are skipped.
        if (view instanceof RadioGroup) {
            click(((RadioGroup) view).getChildAt(1));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                answerAllNo(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Fills the empty form of a school without a facility, section by section, as its user would. */
    private static void fillNewFacility(Activity screen) {
        // Starts from the container that holds the classrooms layout, so every yes/no group in it
        // is answered "No" first. The answer(..., 0) calls below then switch chosen groups to
        // "Yes"; running them in the other order would undo them.
        answerAllNo((View) screen.findViewById(R.id.classroomsLayout).getParent());
        // building
        answer(screen, R.id.building_owner, 0);
        choose(screen, R.id.spinnerOwnership, "Education Department");
        choose(screen, R.id.spinnerConstruction, "Completely Solid");
        choose(screen, R.id.spinnercond, "Needs Minor Repairing");
        type(screen, R.id.address_et, "5000");
        type(screen, R.id.remarks_et, "2");
        type(screen, R.id.number_boys_et, "0");
        type(screen, R.id.phone_et, "1");
        type(screen, R.id.number_staff_et, "0");
        // class rooms
        type(screen, R.id.classrooms_et, "8");
        type(screen, R.id.et_class_room_dangerous, "1");
        type(screen, R.id.mobile_et, "0");
        type(screen, R.id.extra_notes_1, "2");
        type(screen, R.id.boundary_walls_et, "0");
        type(screen, R.id.emis_et, "0");
        // facilities
        answer(screen, R.id.choiceGroup7, 0);
        choose(screen, R.id.spinnerWaterSource, "Hand Pump");
        choose(screen, R.id.electictySpinnerReason, "No Connection");
        answer(screen, R.id.toilet, 0);
        type(screen, R.id.teacher_toilets_function_et, "3");
        type(screen, R.id.non_functional_toilets_et, "1");
        type(screen, R.id.number_teacher_toilets_et, "1");
        choose(screen, R.id.dropdowneight, "Satisfactory");
        // co-curricular
        type(screen, R.id.no_of_trees_et, "12");
        type(screen, R.id.no_of_trees_this_year_et, "3");
        tick(screen, R.id.wheat_check);
    }

    private static JSONObject facilityOnServer(String school) throws Exception {
        // The server's data is an object only when the school has a facility. Any other value maps
        // to null, which the tests use to assert that no facility exists.
        Object data = post("school_facility", "schools_id", school).get("data");
        return data instanceof JSONObject ? (JSONObject) data : null;
    }

    private static String local(String school, String column) {
        // column returns a list whose toString gives "[301]" for one row and "[]" for none, which
        // is the form the assertions compare against.
        return column("SELECT * FROM School_Facilities WHERE school_idFk = '" + school + "'", column).toString();
    }

    // ---- 1. open the form: the stored facility is loaded

    @Test
    public void formShowsTheSchoolsStoredFacility() {
        SchoolDetailScreen screen = openForm(SCHOOL_1101);
        // The seed's si_id 301 is in the local table, which proves the sync in openForm brought it
        // down.
        assertEquals("[301]", local("1101", "si_id"));
        assertTrue(answered(screen, R.id.building_owner, 0));
        assertEquals("Education Department", chosen(screen, R.id.spinnerOwnership));
        assertEquals("Completely Solid", chosen(screen, R.id.spinnerConstruction));
        assertEquals("6000", text(screen, R.id.address_et));
        assertEquals("4", text(screen, R.id.remarks_et));
        assertEquals("2", text(screen, R.id.phone_et));
        assertEquals("6", text(screen, R.id.classrooms_et));
        assertTrue(answered(screen, R.id.choiceGroup7, 0));
        assertEquals("Hand Pump", chosen(screen, R.id.spinnerWaterSource));
        assertTrue(answered(screen, R.id.electricity, 0));
        assertEquals("Wapda connection", chosen(screen, R.id.electictySpinnerReason));
        assertEquals("Completed", chosen(screen, R.id.spinnerBoundaryHas));
        assertEquals("4", text(screen, R.id.teacher_toilets_function_et));
        assertEquals("4", text(screen, R.id.extra_et_13));
        assertTrue(answered(screen, R.id.choiceGroup21, 0));
        assertEquals("Proper Library Room Available", chosen(screen, R.id.dropdowneight3));
        assertEquals("60", text(screen, R.id.extra_et_14));
        assertEquals("120", text(screen, R.id.library_total_books_et));
        assertTrue(answered(screen, R.id.computer_lab, 1));
        assertTrue(answered(screen, R.id.canteen, 1));
        assertTrue(((CheckBox) screen.findViewById(R.id.wheat_check)).isChecked());
    }

    // ---- 2. fill its sections: headers collapse and expand, answers show their extra rows

    @Test
    public void sectionsCollapseAndAnswersShowTheirRows() {
        SchoolDetailScreen screen = openForm(SCHOOL);
        assertEquals("[]", local("1001", "si_id"));
        assertEquals("", text(screen, R.id.remarks_et));
        // -1 means no button in the group is checked: a new form starts unanswered.
        assertEquals(-1, ((RadioGroup) screen.findViewById(R.id.building_owner)).getCheckedRadioButtonId());

        int[][] sections = {{R.id.classrooms_container, R.id.classroomsLayout}, {R.id.rowLayout7, R.id.facilitySection},
                {R.id.eighthPanel, R.id.eighthPanelLayout}, {R.id.ninthPanel, R.id.fourthPanelLayout},
                {R.id.rowLayout10, R.id.classSection}, {R.id.eleventhPanel, R.id.financeSection},
                {R.id.drinkingWaterContainer, R.id.drinkingWaterLayout}, {R.id.boundary_wall_container, R.id.boundaryWallLayout}};
        // Each header first collapses and then reopens its body, so every section must start
        // expanded and end expanded for the later checks.
        for (int[] section : sections) {
            click(screen.findViewById(section[0]));
            assertFalse(shown(screen, section[1]));
            click(screen.findViewById(section[0]));
            assertTrue(shown(screen, section[1]));
        }

        // yes shows the rows that ask for details, no hides them
        int[][] rows = {{R.id.boundary, R.id.row_facility_2a}, {R.id.toilet, R.id.row_facility_21},
                {R.id.choiceGroup20, R.id.row_facility_17}, {R.id.choiceGroup21, R.id.row_facility_14},
                {R.id.choiceGroup22, R.id.row_facility_20}, {R.id.computer_lab, R.id.row_facility_interactive_b},
                {R.id.canteen, R.id.row_facility_4}, {R.id.recent_construction, R.id.row_facility_18a},
                {R.id.choiceGroup32, R.id.eceRoomLayout}, {R.id.choiceGroup35, R.id.eceTrainingLayout}};
        // "No" (index 1) hides the detail row and "Yes" (index 0) shows it again, so each row ends
        // visible.
        for (int[] row : rows) {
            answer(screen, row[0], 1);
            assertFalse(shown(screen, row[1]));
            answer(screen, row[0], 0);
            assertTrue(shown(screen, row[1]));
        }
        tick(screen, R.id.canteen_other_check);
        assertTrue(shown(screen, R.id.canteen_other_layout));
        tick(screen, R.id.other_models_check);
        assertTrue(shown(screen, R.id.other_models_layout));

        // the electricity answer decides what its spinner asks: the source, or the reason there is none
        answer(screen, R.id.electricity, 0);
        // The same position, item 2, lists a source when the answer is yes and a reason when it is
        // no, so the item list is swapped by the answer.
        assertEquals("Solar power", String.valueOf(((Spinner) screen.findViewById(R.id.electictySpinnerReason)).getItemAtPosition(2)));
        answer(screen, R.id.electricity, 1);
        assertEquals("Faulty Wiring", String.valueOf(((Spinner) screen.findViewById(R.id.electictySpinnerReason)).getItemAtPosition(2)));

        // a building's extra sections; waqf property asks its source, an "Other" water source its name
        answer(screen, R.id.building_owner, 1);
        assertFalse(shown(screen, R.id.eceSection));
        assertFalse(shown(screen, R.id.layoutCanteen));
        answer(screen, R.id.building_owner, 0);
        assertTrue(shown(screen, R.id.eceSection));
        assertTrue(shown(screen, R.id.coCurricularSection));
        choose(screen, R.id.spinnerOwnership, "Waqf Property");
        assertTrue(shown(screen, R.id.waqfDetail));
        choose(screen, R.id.spinnerOwnership, "On Rent");
        assertFalse(shown(screen, R.id.waqfDetail));
        choose(screen, R.id.spinnerWaterSource, "Other");
        assertTrue(shown(screen, R.id.electricDetail));
    }

    // ---- 3. a missing required answer is shown, in its opened section, and nothing is sent

    @Test
    public void missingAnswersAreShownAndNothingIsSent() throws Exception {
        SchoolDetailScreen screen = openForm(SCHOOL_1101);
        // Collapses the classrooms section first, to show that a failed save reopens the section
        // holding the empty field.
        click(screen.findViewById(R.id.classrooms_container));
        assertFalse(shown(screen, R.id.classroomsLayout));
        type(screen, R.id.remarks_et, "");
        save(screen);
        // The total-area field reports its problem as an EditText error, while the radio-group
        // checks below use a toast.
        assertEquals("Please enter kanals of total area", String.valueOf(((EditText) screen.findViewById(R.id.remarks_et)).getError()));
        assertTrue(shown(screen, R.id.classroomsLayout));

        type(screen, R.id.remarks_et, "4");
        ((RadioGroup) screen.findViewById(R.id.choiceGroup22)).clearCheck();
        click(screen.findViewById(R.id.rowLayout10));
        assertFalse(shown(screen, R.id.classSection));
        save(screen);
        assertEquals("Please select option for school science laboratory", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(screen, R.id.classSection));

        answer(screen, R.id.choiceGroup22, 0);
        answer(screen, R.id.choiceGroup23, 0);
        save(screen);
        assertEquals("Please select option for physics practical apparatus", ShadowToast.getTextOfLatestToast());
        // No dialog, and the server's si_has_science_lab is still "0", so none of the failed saves
        // reached the server.
        assertNull(shownDialog());
        assertEquals("0", facilityOnServer("1101").getString("si_has_science_lab"));
    }

    // ---- 4. save: the stored facility is updated by its si_id, a new one is added

    @Test
    public void savingTheStoredFacilityUpdatesItOnTheServerAndHere() throws Exception {
        SchoolDetailScreen screen = openForm(SCHOOL_1101);
        type(screen, R.id.no_of_trees_et, "25");
        answer(screen, R.id.first_aid, 0);
        answer(screen, R.id.canteen, 0);
        tick(screen, R.id.canteen_biscuit_check);
        tick(screen, R.id.biscuits_check);
        save(screen);
        // Waits for the success dialog. The assertions below then read the server and the local
        // table after the save.
        waitForDialog("Record saved");

        JSONObject row = facilityOnServer("1101");
        assertEquals("301", row.getString("si_id"));
        assertEquals("25", row.getString("si_no_of_trees"));
        assertEquals("1", row.getString("si_has_firstaid_kit"));
        assertEquals("1", row.getString("si_has_canteen"));
        assertEquals("1", row.getString("si_has_samosa"));
        assertEquals("1", row.getString("si_has_biscuits"));
        assertEquals("Education Department", row.getString("si_building_owner"));
        assertEquals("[25]", local("1101", "si_no_of_trees"));
        assertEquals("[1]", local("1101", "si_canteen_available"));
        assertEquals("[301]", local("1101", "si_id"));
        // Still one facilities row on the server: the save updated row 301 instead of adding a
        // row.
        assertEquals(1, serverRows("facilities", "").length());

        // no canteen: none of its products is sent
        confirm();
        // Answering "No" to canteen is all that changes here; the product boxes ticked earlier
        // remain ticked, but the server receives "0" for them.
        answer(screen, R.id.canteen, 1);
        save(screen);
        waitForDialog("Record saved");
        row = facilityOnServer("1101");
        assertEquals("0", row.getString("si_has_canteen"));
        assertEquals("0", row.getString("si_has_samosa"));
        assertEquals("0", row.getString("si_has_biscuits"));
    }

    @Test
    public void aNewFacilityIsAddedAndThenUpdatedByItsNewId() throws Exception {
        SchoolDetailScreen screen = openForm(SCHOOL);
        assertNull(facilityOnServer("1001"));
        fillNewFacility(screen);
        save(screen);
        waitForDialog("Record saved");

        JSONObject row = facilityOnServer("1001");
        String siId = row.getString("si_id");
        assertEquals("Yes", row.getString("si_building"));
        assertEquals("Needs Minor Repairing", row.getString("si_building_condition"));
        assertEquals("Hand Pump", row.getString("si_water_source"));
        assertEquals("No Connection", row.getString("si_no_electricity_reason"));
        // The form filled in four toilet fields, as fillNewFacility shows.
        assertEquals("4", row.getString("si_total_toilets"));
        assertEquals("12", row.getString("si_no_of_trees"));
        assertEquals("1", row.getString("si_has_wheat"));
        // The id the server gave the new row is also stored locally, which lets the second save
        // update that row.
        assertEquals("[" + siId + "]", local("1001", "si_id"));
        assertEquals("[Needs Minor Repairing]", local("1001", "si_building_condition"));

        // the second save goes to the update URL with the new id: the same row changes
        confirm();
        type(screen, R.id.classrooms_et, "9");
        save(screen);
        waitForDialog("Record saved");
        assertEquals(siId, facilityOnServer("1001").getString("si_id"));
        assertEquals("9", facilityOnServer("1001").getString("si_functional_classrooms"));
        // Two server rows in total: the seed facility and the new one. The update added no third
        // row.
        assertEquals(2, serverRows("facilities", "").length());
        assertEquals("[9]", local("1001", "si_functional_classrooms"));
    }

    // ---- 5. without a connection the facility is kept here and queued

    @Test
    public void savedOfflineTheFacilityIsQueuedAndSentOnTheNextSync() throws Exception {
        SchoolDetailScreen screen = openForm(SCHOOL);
        fillNewFacility(screen);
        // try-with-resources makes the server reachable again when the block exits, even if the
        // save or the wait fails.
        try (AutoCloseable offline = SchoolDetailsTest.serverUnreachable()) {
            save(screen);
            waitForDialog("Unstable network long");
        }
        // The save is queued in OfflineActivity as a single add-facility activity.
        assertEquals("[" + Constants.TYPE_ADD_FACILITY + "]", column("SELECT * FROM OfflineActivity", "activity_type").toString());
        // With no server id yet, the local si_id is null and prints as "[null]". Removing "null"
        // reduces it to "[]".
        assertEquals("[]", local("1001", "si_id").replace("null", ""));
        // The facility's data is already stored locally while it waits for a server id.
        assertEquals("[12]", local("1001", "si_no_of_trees"));
        assertNull(facilityOnServer("1001"));

        // back online, the user's sync sends the queued facility; its new id is kept here
        confirm();
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.action_sync);
        confirm();
        runStartedSync();
        JSONObject row = facilityOnServer("1001");
        assertEquals("12", row.getString("si_no_of_trees"));
        assertEquals("[" + row.getString("si_id") + "]", local("1001", "si_id"));
        // After the queued facility is sent, the offline queue is empty.
        assertTrue(column("SELECT * FROM OfflineActivity", "activity_type").isEmpty());
    }

    // ---- error path: the server refuses the save

    @Test
    public void aSaveTheServerRefusesShowsWhyAndChangesNothingHere() throws Exception {
        SchoolDetailScreen screen = openForm(SCHOOL_1101);
        // Removing row 301 on the server makes the form's later update point at a row that no
        // longer exists.
        post("delete_facility", "si_id", "301"); // meanwhile removed on the server
        type(screen, R.id.no_of_trees_et, "30");
        save(screen);
        waitForDialog("Record not found");
        confirm();
        assertNull(shownDialog());
        // The local row still holds the seed's value 0, not the 30 that was typed: a refused save
        // changes nothing locally.
        assertEquals("[0]", local("1101", "si_no_of_trees"));
        // A refused save is not queued for retry, unlike the offline case.
        assertTrue(column("SELECT * FROM OfflineActivity", "activity_type").isEmpty());
        assertNull(facilityOnServer("1101"));
    }

    /** Taps the OK of the showing dialog, which the user must be able to see. */
    static void confirm() {
        // Looks up the confirm button by SweetAlert's id. shownDialog must return a dialog here;
        // with none showing, findViewById is called on null and throws.
        View ok = shownDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(ok.isShown());
        click(ok);
    }
}
