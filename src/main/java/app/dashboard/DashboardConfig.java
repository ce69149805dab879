/*
 * Holds the dashboard's role-dependent layout: one shared instance maps each report type to the
 * tabs shown under it, and builds grid tiles and chart rows on demand. The tab map stays empty
 * until rebuildTabs runs, so callers must rebuild after the role level is stored and before asking
 * for tabs. Both rebuildTabs and getGridItems branch on the saved "r_level" preference. They treat
 * "school" separately from every other level, including a missing value, which reads as "".
 * getGraphData returns fixed rows chosen by its GraphLevel argument.
 */
package app.dashboard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.GraphData;
import pk.gov.valletia.cis.models.GridItem;
import pk.gov.valletia.cis.models.TabItem;
import pk.gov.valletia.cis.schooleducationresolver.RolesListActivity;
import pk.gov.valletia.cis.views.aeos.AEOTeacherScreen;
import pk.gov.valletia.cis.views.aeos.ResultsMainScreen;
import pk.gov.valletia.cis.views.school_info.SchoolDetailScreen;
import pk.gov.valletia.cis.views.school_info.StaffScreen;
import app.prefs.SharedPrefs;

public class DashboardConfig {

    /**
     * Creates the instance lazily. The second null check inside the class lock stops two threads
     * that both saw null from each constructing one.
     */
    public static DashboardConfig getInstance() {
        if (instance == null) {
            synchronized (DashboardConfig.class) {
                if (instance == null) {
                    instance = new DashboardConfig();
                }
            }
        }
        return instance;
    }

    private static DashboardConfig instance;

    /**
     * Keyed by Constants.ReportType, with an ArrayList of TabItem as each value. Only the keys
     * added by the most recent rebuildTabs call are present.
     */
    private HashMap tabItems;
    private Constants.ReportType currentTab;

    private DashboardConfig() {
        currentTab = Constants.ReportType.ATTENDANCE;
        tabItems = new HashMap();
    }

    /**
     * Clearing first drops tabs from a previous role. For example, after a school-level rebuild
     * getTabItems(RESULTS) returns null, because only the TEACHERS key is set.
     */
    public void rebuildTabs() {
        tabItems.clear();
        // School-level users only get the teacher tabs
        if (SharedPrefs.getString("r_level", "").equals("school")) {
            addTeacherTabs();
        } else {
            addSummaryTabs();
            addResultsTabs();
            addWatchListTabs();
        }

    }

    private void addTeacherTabs() {
        ArrayList tabList = new ArrayList();
        // The teacher list is stored under TEACHERS, the same type as its first tab.
        Constants.ReportType type = Constants.ReportType.TEACHERS;
        tabList.add(new TabItem(" Teaching ", type));
        tabList.add(new TabItem(" Transfer Orders ", Constants.ReportType.TRANSFER_ORDER));

        tabItems.put(type, tabList);
    }

    private void addWatchListTabs() {
        ArrayList tabList = new ArrayList();
        tabList.add(new TabItem(" Students ", Constants.ReportType.STUDENT));
        tabList.add(new TabItem("Enrollment Targets", Constants.ReportType.ENROLLMENT_TARGETS));
        tabList.add(new TabItem(" Teachers ", Constants.ReportType.TEACHERS));
        tabList.add(new TabItem(" School Data ", Constants.ReportType.SCHOOL_INFO));

        String role = SharedPrefs.getString("r_level", "");
        // Only the AEO level gets these extra tabs. With "is_sif_available" set to "1", an AEO
        // sees 11 tabs (4 base, 5 AEO, 2 SIF); without it, 9; any other level sees 4. TFM Schedule
        // and SIF are tested separately so they land at different positions.
        if (role.equals(Constants.AEO_LEVEL)) {
            tabList.add(new TabItem("Edit Requests", Constants.ReportType.STUDENT_EDIT_REQUESTS));

            tabList.add(new TabItem("Transfer Comments", Constants.ReportType.TRANSFER_APPLICATION_COMMENTS));
            tabList.add(new TabItem(" School Census ", Constants.ReportType.CENSUS));
            tabList.add(new TabItem(" SBIP Form ", Constants.ReportType.SBIP));
            if (SharedPrefs.getString("is_sif_available", "").equals("1")) {
                tabList.add(new TabItem(" TFM Schedule ", Constants.ReportType.TFM_SCHEDULE));
            }
            tabList.add(new TabItem("Tablets", Constants.ReportType.TABLET_REGISTRATION));
            if (SharedPrefs.getString("is_sif_available", "").equals("1")) {
                tabList.add(new TabItem(" SIF ", Constants.ReportType.SIF_AEO_REPORT));
            }
        }

        tabItems.put(Constants.ReportType.WATCH_LIST, tabList);
    }

    private void addResultsTabs() {
        ArrayList tabList = new ArrayList();
        // The label carries the saved PEC year, or the current calendar year minus one when none
        // is stored.
        tabList.add(new TabItem(" PEC " + SharedPrefs.getInt(Constants.KEY_PEC_YEAR, Calendar.getInstance().get(Calendar.YEAR) - 1), Constants.ReportType.PEC));
        tabList.add(new TabItem(" LND ", Constants.ReportType.LND));

        tabItems.put(Constants.ReportType.RESULTS, tabList);
    }

    private void addSummaryTabs() {
        ArrayList tabList = new ArrayList();
        tabList.add(new TabItem(" School Wise ", Constants.ReportType.SCHOOL_WISE));
        tabList.add(new TabItem(" Class Wise ", Constants.ReportType.CLASS_WISE));

        tabItems.put(Constants.ReportType.STUDENT_STAT_SUMMARY, tabList);
    }


    /**
     * Returns the stored list object itself, so changes made by a caller show up in later calls.
     * Returns null for a type with no tabs.
     */
    public ArrayList getTabItems(Constants.ReportType reportType) {
        return (ArrayList) tabItems.get(reportType);
    }

    /**
     * Builds a fresh list on each call, so it always reflects the current r_level. School users
     * get four tiles whose fifth argument is the report type's ordinal, so reordering
     * Constants.ReportType changes those values. Other users get three tiles with the fixed values
     * 1, 2 and 3.
     */
    public ArrayList getGridItems() {
        ArrayList list = new ArrayList();

        if (SharedPrefs.getString("r_level", "").equals("school")) {
            list.add(new GridItem("College", Constants.ReportType.SCHOOL_INFO, R.drawable.img_school, R.drawable.img_school, 
                Constants.ReportType.SCHOOL_INFO.ordinal(), SchoolDetailScreen.class, 2));
            list.add(new GridItem("Staff", Constants.ReportType.TEACHERS, R.drawable.ico_users, R.drawable.ico_users, 
                Constants.ReportType.TEACHERS.ordinal(), StaffScreen.class, 2));
            list.add(new GridItem("Sanctioned Posts", Constants.ReportType.SANCTIONED_POSTS, R.drawable.ico_users, R.drawable.ico_users,
                Constants.ReportType.SANCTIONED_POSTS.ordinal(), SchoolDetailScreen.class, 2));
            list.add(new GridItem("Verification", Constants.ReportType.SCHOOL_VERIFICATION, R.drawable.ico_users, R.drawable.ico_users,
                Constants.ReportType.SCHOOL_VERIFICATION.ordinal(), SchoolDetailScreen.class, 2));
        } else {
            list.add(new GridItem("Results", Constants.ReportType.RESULTS, R.drawable.ico_results, R.drawable.ico_results, 1, ResultsMainScreen.class, 2));
            list.add(new GridItem("Teachers", Constants.ReportType.AEO_TEACHER_SUMMARY, R.drawable.ico_teachers, R.drawable.ico_teachers, 2, AEOTeacherScreen.class, 2));
            list.add(new GridItem("Complaints", Constants.ReportType.COMPLAINTS, R.drawable.ico_complain, R.drawable.ico_complain, 3, RolesListActivity.class, 2));
        }

        return list;

    }

    /**
     * Returns fixed rows: three for SCHOOL, and five for any other value. A null argument fails
     * the == test and also gets the five rows. Several rows repeat the same enrolled and target
     * strings.
     */
    public ArrayList getGraphData(GraphLevel graphLevel) {
        ArrayList list = new ArrayList();

        if (graphLevel == GraphLevel.SCHOOL) {
            GraphData data = new GraphData();
            data.setD_name("Attock");
            data.setEnrolled_or_in_process("218406");
            data.setTarget_2017("239165");
            list.add(data);
            data = new GraphData();
            data.setD_name("Bahawalnagar");
            data.setEnrolled_or_in_process("279117");
            data.setTarget_2017("437453");
            list.add(data);
            data = new GraphData();
            data.setD_name("Faisalabad");
            data.setEnrolled_or_in_process("728283");
            data.setTarget_2017("862254");
            list.add(data);
        } else {

            GraphData data = new GraphData();
            data.setD_name("Katchi");
            data.setEnrolled_or_in_process("218406");
            data.setTarget_2017("239165");
            list.add(data);
            data = new GraphData();
            data.setD_name("1");
            data.setEnrolled_or_in_process("279117");
            data.setTarget_2017("437453");
            list.add(data);
            data = new GraphData();
            data.setD_name("2");
            data.setEnrolled_or_in_process("728283");
            data.setTarget_2017("862254");
            list.add(data);
            data = new GraphData();
            data.setD_name("3");
            data.setEnrolled_or_in_process("728283");
            data.setTarget_2017("862254");
            list.add(data);
            data = new GraphData();
            data.setD_name("4");
            data.setEnrolled_or_in_process("728283");
            data.setTarget_2017("862254");
            list.add(data);

        }

        return list;

    }

    /**
     * Selects which fixed row set getGraphData returns; only SCHOOL is tested explicitly.
     */
    public enum GraphLevel {
        SCHOOL, CLASS
    }
}
