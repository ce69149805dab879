/*
 * Tests the offline request queue against the server at localhost. Each test logs in, and most let
 * the started sync finish; it then writes records to SQLite and queues their requests with
 * AppUtils.saveOfflineRequest. A later sync, or a drain awaited through the NetworkManager
 * listener, sends the queue. The tests then check the OfflineActivity table, local StudentsData
 * columns and the server's rows. The field home is the context for every queued save, so login or
 * loginAndSync must run first.
 */
package pk.gov.valletia.cis.sync;

import android.content.Intent;

import org.json.JSONArray;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.network.NetworkManager;
import app.prefs.AppUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.models.SupportStaff;
import pk.gov.valletia.cis.views.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offline queue. A save without a connection is written to OfflineActivity; the next
 * sync drains the queue in order against the server before it loads the level's batch.
 */
public class OfflineQueueTest extends SyncTestCase {

    private Dashboard home;

    /**
     * Lets the sync started by login run to its result broadcast, so the school's batch is in
     * SQLite before anything is queued.
     */
    private void loginAndSync() {
        home = login(SCHOOL, Dashboard.class);
        runStartedSync();
    }

    /** A student enrolled as the enrolment form does offline: saved locally, then queued. */
    private ClassStudent enrollOffline(String name, String sectionId) {
        // The record is marked PENDING locally; only the queued request carries it to the server.
        ClassStudent student = new ClassStudent();
        student.setPerson_name(name);
        student.setFather_name("Ahmed Raza");
        student.setDob("2012-05-01");
        student.setPerson_gender("Female");
        student.setClass_id("9");
        student.setSection_id(sectionId);
        student.setSchool_id(1001);
        student.setStatusType(Constants.RecordStatus.PENDING);
        // The row is inserted before queuing so that getPk_id names the local record the request
        // belongs to, which is where the drain writes the server id or a rejection.
        student.insert(null);
        AppUtils.saveOfflineRequest(home, Constants.TYPE_ADD_STUDENT, studentParams(name, sectionId), "Saved offline",
                "Offline", student.getPk_id(), false);
        return student;
    }

    private static HashMap<String, String> studentParams(String name, String sectionId) {
        // Copies the district count params into a new map and adds the enrolment fields; only name
        // and sectionId vary between calls.
        HashMap<String, String> params = new HashMap<>(AppUtils.buildDistrictCountParams());
        params.put("s_name", name);
        params.put(Constants.PARAM_FATHER_NAME, "Ahmed Raza");
        params.put(Constants.PARAM_FATHER_CNIC, "3710112345678");
        params.put(Constants.PARAM_MOTHER_NAME, "Nasreen Bibi");
        params.put(Constants.PARAM_MOTHER_CNIC, "3710187654321");
        params.put(Constants.PARAM_GUARDIAN_RELATION, "Father");
        params.put(Constants.KEY_DOB, "2012-05-01");
        params.put(Constants.KEY_GENDER, "Female");
        params.put(Constants.KEY_CLASS_ID, "9");
        params.put(Constants.KEY_SECTION_ID, sectionId);
        return params;
    }

    private static List<String> queuedTypes() {
        // Ordering by _id gives the insertion order, which the drain is expected to follow.
        return column("SELECT activity_type FROM OfflineActivity ORDER BY _id", "activity_type");
    }

    private static String local(String column, ClassStudent student) {
        // get(0) throws when no StudentsData row has the student's pk_id, so a missing record
        // fails the test.
        return column("SELECT " + column + " FROM StudentsData WHERE pk_id = " + student.getPk_id(), column).get(0);
    }

    private static JSONArray serverStudents() throws Exception {
        return serverRows("students", "schools_id=1001");
    }

    /**
     * optString yields an empty string for an absent field, so with rows [{student_name: "A"}, {}]
     * and value "A" the count is 1.
     */
    private static int count(JSONArray rows, String field, String value) throws Exception {
        int count = 0;
        for (int i = 0; i < rows.length(); i++) {
            count += rows.getJSONObject(i).optString(field).equals(value) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void offlineSavesAreSentInOrderWhenTheConnectionIsBack() throws Exception {
        loginAndSync();
        // With the connection off, nothing queued below can reach the server until the menu sync.
        setOnline(false);
        // Enrol, then correct the name before the enrolment has reached the server, then add a staff member.
        ClassStudent student = enrollOffline("Zara Ahmed", "92");
        // The correction is queued while the add has no server id yet, so the drain must send the
        // update to the record the add creates.
        student.setPerson_name("Zara Ahmed Khan");
        student.insert(null);
        AppUtils.saveOfflineRequest(home, Constants.TYPE_UPDATE_STUDENT, studentParams("Zara Ahmed Khan", "92"), "Saved offline",
                "Offline", student.getPk_id(), false);
        SupportStaff staff = new SupportStaff();
        staff.setPerson_name("Rashid Mehmood");
        staff.setCnic("3710155544433");
        staff.insert(null);
        HashMap<String, String> staffParams = new HashMap<>(AppUtils.buildDistrictCountParams());
        staffParams.put(Constants.KEY_PERSON_NAME, "Rashid Mehmood");
        staffParams.put(Constants.KEY_CNIC, "3710155544433");
        staffParams.put(Constants.KEY_GENDER, "Male");
        AppUtils.saveOfflineRequest(home, Constants.TYPE_ADD_SUPPORT_STAFF, staffParams, "Saved offline", "Offline",
                staff.getPk_id(), false);
        // The three types differ, so no request replaced another; the queue keeps the save order.
        assertEquals(Arrays.asList(Constants.TYPE_ADD_STUDENT, Constants.TYPE_UPDATE_STUDENT, Constants.TYPE_ADD_SUPPORT_STAFF), queuedTypes());
        assertEquals(0, count(serverStudents(), "student_name", "Zara Ahmed Khan"));

        // Back online, the user asks for a sync from the menu.
        setOnline(true);
        // The menu item shows a SweetAlert confirmation, and only its confirm button starts the
        // sync service that runStartedSync then runs.
        shadowOf(home).clickMenuItem(R.id.action_sync);
        ((SweetAlertDialog) shownDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        runStartedSync();

        // An empty queue after the sync means every queued request was accepted.
        assertTrue(queuedTypes().isEmpty());
        // The update went to the record the add created: one student, with the corrected name.
        JSONArray students = serverStudents();
        assertEquals(1, count(students, "student_name", "Zara Ahmed Khan"));
        // No row keeps the old name, so the update changed the added student rather than adding a
        // second one.
        assertEquals(0, count(students, "student_name", "Zara Ahmed"));
        String serverId = null;
        for (int i = 0; i < students.length(); i++) {
            if (students.getJSONObject(i).getString("student_name").equals("Zara Ahmed Khan")) {
                serverId = students.getJSONObject(i).getString("s_id");
                assertEquals("92", students.getJSONObject(i).getString("class_section_id"));
            }
        }
        // The server's s_id has been written back to the local row's student_id.
        assertEquals(serverId, local("student_id", student));
        assertEquals("Zara Ahmed Khan", local("student_name", student));
        JSONArray sections = serverRows("class_data", "schools_id=1001");
        for (int i = 0; i < sections.length(); i++) {
            if (sections.getJSONObject(i).getString("class_section_id").equals("92")) {
                // Section 92's local enrolled count must equal the server's after the batch reload
                // that follows the drain.
                assertEquals(Arrays.asList(sections.getJSONObject(i).getString("enrolled_students")),
                        column("SELECT enrolled_students FROM ClassData WHERE class_section_id = 92", "enrolled_students"));
            }
        }
        assertEquals(1, count(serverRows("support_staff", "schools_id=1001"), "cnic", "3710155544433"));
        assertFalse(column("SELECT id FROM SupportStaff WHERE cnic = '3710155544433'", "id").get(0).isEmpty());
    }

    /** A second offline save of a record replaces its queued request of that type, and only that one. */
    @Test
    public void aSecondSaveReplacesOnlyTheRequestOfItsOwnType() {
        home = login(SCHOOL, Dashboard.class);
        HashMap<String, String> teacher = new HashMap<>();
        teacher.put(Constants.KEY_PERSON_NAME, "Ayesha Khan");
        // Teacher and student requests share record key 1 but differ in type, so the later student
        // save must not replace the teacher request.
        AppUtils.saveOfflineRequest(home, Constants.TYPE_UPDATE_TEACHER, teacher, "Saved offline", "Offline", 1, false);
        AppUtils.saveOfflineRequest(home, Constants.TYPE_UPDATE_STUDENT, studentParams("Ali Raza", "91"), "Saved offline", "Offline", 1, false);
        AppUtils.saveOfflineRequest(home, Constants.TYPE_UPDATE_STUDENT, studentParams("Ali Raza Khan", "91"), "Saved offline", "Offline", 1, false);

        // Two entries remain: the second student update replaced the first, and the teacher
        // request kept its place ahead of it.
        assertEquals(Arrays.asList(Constants.TYPE_UPDATE_TEACHER, Constants.TYPE_UPDATE_STUDENT), queuedTypes());
        List<String> params = column("SELECT activity_params FROM OfflineActivity ORDER BY _id", "activity_params");
        assertEquals("Ayesha Khan", AppUtils.parseQueryString(params.get(0)).get(Constants.KEY_PERSON_NAME));
        assertEquals("Ali Raza Khan", AppUtils.parseQueryString(params.get(1)).get("s_name"));
    }

    /** The result the drain reports to its listener, as the sync service hears it. */
    private Object[] drain() {
        // The lambda writes into a two-slot array; waitFor polls until a status is set, and the
        // message is then read beside it.
        Object[] result = new Object[2];
        NetworkManager.getInstance().setListener((status, message) -> {
            result[0] = status;
            result[1] = message;
        });
        waitFor("the queue's result", () -> result[0] != null);
        return result;
    }

    @Test
    public void aRejectedRecordIsMarkedAndTheDrainGoesOn() {
        loginAndSync();
        // An empty name is refused by the server; the drain records that on the local row instead
        // of stopping.
        ClassStudent nameless = enrollOffline("", "91");
        ClassStudent named = enrollOffline("Hina Javed", "91");

        Object[] result = drain();

        // The drain reports success even though one record was rejected.
        assertEquals(true, result[0]);
        assertTrue(queuedTypes().isEmpty());
        // The status column stores the REJECTED ordinal as text, and the reason holds the server's
        // message.
        assertEquals(String.valueOf(Constants.RecordStatus.REJECTED.ordinal()), local("status", nameless));
        assertEquals("The field student_name is required", local("s_verification_reason", nameless));
        assertFalse(local("student_id", named).isEmpty());
    }

    @Test
    public void aFailedReplyStopsTheDrainAndKeepsTheQueue() throws Exception {
        loginAndSync();
        // Per the assertions below, a request for section 999 gets a failed reply instead of a
        // field rejection.
        enrollOffline("Sobia Kiran", "999");
        enrollOffline("Hina Javed", "91");

        Object[] result = drain();

        // The failure stops the drain at the first request: the second is never sent, and both
        // stay queued.
        assertEquals(false, result[0]);
        assertTrue(((String) result[1]).startsWith("Unable to sync (Issue id:"));
        assertEquals(Arrays.asList(Constants.TYPE_ADD_STUDENT, Constants.TYPE_ADD_STUDENT), queuedTypes());
        assertEquals(0, count(serverStudents(), "student_name", "Hina Javed"));
    }

    @Test
    public void aSyncWhoseQueueFailsEndsAndSaysWhy() {
        loginAndSync();
        // A queue that fails inside a menu sync ends the whole sync.
        enrollOffline("Sobia Kiran", "999");
        shadowOf(home).clickMenuItem(R.id.action_sync);
        ((SweetAlertDialog) shownDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        runStartedSync();

        // The last broadcast is the one this sync sent; it reports failure with the queue's
        // message.
        Intent result = syncResults.get(syncResults.size() - 1);
        assertFalse(result.getBooleanExtra(Constants.KEY_SYNC_SUCCESS, true));
        assertTrue(result.getStringExtra(Constants.EXTRA_SYNC_MESSAGE).startsWith("Unable to sync (Issue id:"));
    }
}
