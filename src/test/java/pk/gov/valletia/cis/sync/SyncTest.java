package pk.gov.valletia.cis.sync;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import app.prefs.SharedPrefs;
import cn.pedant.SweetAlert.SweetAlertDialog;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.views.Dashboard;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import pk.gov.valletia.cis.views.teachers.TeachersDashboardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sync. The dashboard starts RockstarSyncService, which fetches the sync time, sends
 * the URL batch of the user's level, stores each reply in SQLite and broadcasts ACTION_SYNC_RESULT.
 */
public class SyncTest extends SyncTestCase {

    @Test
    public void schoolLoginSyncsTheSchoolIntoSqlite() throws Exception {
        login(SCHOOL, Dashboard.class);
        runStartedSync();

        // Each table of the school's batch holds the rows the server keeps for the school.
        String school = "schools_id=1001";
        assertEquals(ids(serverRows("students", school), "s_id"), sorted(column("SELECT student_id FROM StudentsData", "student_id")));
        assertEquals(ids(serverRows("teachers", school), "st_id"), sorted(column("SELECT teacher_id FROM Teachers", "teacher_id")));
        assertEquals(ids(serverRows("support_staff", school), "snts_id"), sorted(column("SELECT id FROM SupportStaff", "id")));
        assertEquals(ids(serverRows("class_data", school), "class_section_id"), sorted(column("SELECT class_section_id FROM ClassData", "class_section_id")));
        assertTrue(column("SELECT ssp_id FROM SanctionedPosts", "ssp_id").containsAll(Arrays.asList("601", "602", "603")));
        assertTrue(column("SELECT student_name FROM StudentsData", "student_name").contains("Ali Raza"));
        assertEquals(Arrays.asList("Class 9", "A"), Arrays.asList(
                column("SELECT class_name FROM ClassData WHERE class_section_id = 91", "class_name").get(0),
                column("SELECT class_section_name FROM ClassData WHERE class_section_id = 91", "class_section_name").get(0)));
        assertSyncSucceeded();
    }

    /** The teacher's batch: reference data, the teacher's own record, the school's posts, transfer orders. */
    @Test
    public void teacherSyncFromTheMenuLoadsTheTeachersOwnBatch() {
        BaseActivity home = login(TEACHER, TeachersDashboardActivity.class);
        runStartedSync(); // the home's own sync
        shadowOf(home).clickMenuItem(R.id.action_sync);
        ((SweetAlertDialog) shownDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        runStartedSync();

        assertSyncSucceeded();
        assertEquals(Arrays.asList("5001"), column("SELECT teacher_id FROM Teachers", "teacher_id"));
        assertEquals("Active", SharedPrefs.getString("st_transfer_status", ""));
        assertTrue(column("SELECT ssp_id FROM SanctionedPosts", "ssp_id").containsAll(Arrays.asList("601", "602", "603")));
        assertTrue(column("SELECT * FROM table_admin_orders", "transfer_order_number").contains("TO-2024-0017"));
        assertEquals(0, column("SELECT student_id FROM StudentsData", "student_id").size());
        assertTrue(column("SELECT * FROM teacher_subjects", "sts_name").contains("English"));
    }

    /** Levels above the school get the summaries: school summary, watch list, CPD and SBIP status. */
    @Test
    public void markazSyncLoadsSummariesNotSchoolRows() {
        login(MARKAZ, Dashboard.class);
        runStartedSync();

        assertSyncSucceeded();
        assertTrue(column("SELECT * FROM school_summary", "x_name").contains("37110001"));
        assertTrue(column("SELECT * FROM watchlist", "x_name").contains("37110001"));
        assertTrue(column("SELECT * FROM table_sbip_status", "school_emis_code").contains("37110001"));
        assertEquals(0, column("SELECT student_id FROM StudentsData", "student_id").size());
        assertEquals(0, column("SELECT teacher_id FROM Teachers", "teacher_id").size());
    }

    /** Every task of the batch read its reply and stored it: the final broadcast reports success. */
    private void assertSyncSucceeded() {
        assertTrue(syncResults.get(syncResults.size() - 1).getBooleanExtra(Constants.KEY_SYNC_SUCCESS, false));
        assertTrue(SharedPrefs.getBoolean(Constants.KEY_SYNC_COMPLETED, false));
    }
}
