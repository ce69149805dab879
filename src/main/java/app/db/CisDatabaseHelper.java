/*
 * Owns the app's local SQLite database and acts as a single front over the per-table helper
 * classes. Callers reach it through getInstance(). On a fresh install onCreate builds every table
 * from the helpers' create statements; on an older install onUpgrade walks cumulative version
 * gates, bringing a database at any earlier version up to 86 in one pass. Most public methods hand
 * a raw where-clause string straight to one table class. The save methods open the shared writable
 * database, usually wrap the write in a transaction, and print exceptions instead of throwing
 * them.
 */
package app.db;

import app.database.AeoMarkazTable;
import app.database.AeoTeacherTable;
import app.database.AttendanceTable;
import app.database.AttendanceTeacherTable;
import app.database.ClassDataDao;
import app.database.ClassSummaryTable;
import app.database.CountryTable;
import app.database.CouncilMeetingTable;
import app.database.CpdMonthTable;
import app.database.CpdSchoolTable;
import app.database.CpdTable;
import app.database.DegreeTable;
import app.database.DesignationGradeTable;
import app.database.DesignationSubjectTable;
import app.database.DesignationTable;
import app.database.DistrictTable;
import app.database.ObleNiaTable;
import app.database.EnrollTargetTable;
import app.database.ExpenseCategoryTable;
import tables.ExpenseHeadTable;
import app.database.ExpenseSubCategoryTable;
import app.database.FacilityTable;
import app.database.GradeTable;
import app.database.InstLeadershipTable;
import app.database.LndResultDao;
import tables.MiscSummaryTable;
import app.database.NsbExpenseDao;
import app.database.NsbReceiptDao;
import app.database.OfflineActivityDao;
import tables.OfflineSessionTable;
import app.database.ReceiptTablesSchema;
import app.database.SanctionedPostTable;
import app.database.SchoolAccountTable;
import app.database.SchoolCensusStatusTable;
import app.database.SchoolCensusTable;
import app.database.SchoolInfoTable;
import app.database.SchoolSbipStatusTable;
import app.database.SchoolTablesSchema;
import app.database.StaffTablesSchema;
import app.database.StudentEditRequestDao;
import app.database.StudentTable;
import app.database.StudentTablesSchema;
import tables.SubjectSummaryTable;
import app.database.SupportStaffDesignationDao;
import app.database.SupportStaffGradeDao;
import app.database.SupportStaffTable;
import app.database.TabletTable;
import app.database.TeacherPhotoTable;
import app.database.TeacherSubjectDao;
import app.database.TeacherSummaryTable;
import app.database.TeacherTable;
import app.database.TeacherTypeTable;
import app.database.TehsilTable;
import app.database.TransferApplicationDao;
import app.database.TransferApplicationTable;
import app.database.TransferLogTable;
import app.database.TransferOrderTable;
import app.database.TransferRequestTable;
import app.database.TreeDetailsTable;
import app.database.TreeTypeTable;
import app.database.TypeDesignationTable;
import tables.WatchListTable;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Account;
import pk.gov.valletia.cis.models.ClassData;
import pk.gov.valletia.cis.models.CommonInfo;
import pk.gov.valletia.cis.models.CouncilMeetingModel;
import pk.gov.valletia.cis.models.CpdMonth;
import pk.gov.valletia.cis.models.CpdSchool;
import pk.gov.valletia.cis.models.Facility;
import pk.gov.valletia.cis.models.NsbExpense;
import pk.gov.valletia.cis.models.NsbReceipt;
import pk.gov.valletia.cis.models.OfflineActivity;
import pk.gov.valletia.cis.models.Person;
import pk.gov.valletia.cis.models.SancPost;
import pk.gov.valletia.cis.models.SchoolCensusModel;
import pk.gov.valletia.cis.models.SchoolInfo;
import pk.gov.valletia.cis.models.SchoolSBIPStatus;
import pk.gov.valletia.cis.models.StudentEditRequest;
import pk.gov.valletia.cis.models.Summary;
import pk.gov.valletia.cis.models.Tablet;
import pk.gov.valletia.cis.models.TeacherPhoto;
import pk.gov.valletia.cis.models.TransferApplicationModel;
import pk.gov.valletia.cis.models.TransferApplicationsForCommentsModel;
import pk.gov.valletia.cis.models.TransferLog;
import pk.gov.valletia.cis.models.TransferRequest;
import pk.gov.valletia.cis.models.TreeDetails;
import pk.gov.valletia.cis.models.oblenia.ObleNiaNewModel;

import app.prefs.AppUtils;
import app.prefs.SharedPrefs;

/**
 * Extends SQLiteOpenHelper, so the framework calls onCreate when the database file is absent and
 * onUpgrade when the stored version is below the one given to super. Each callback runs inside a
 * framework transaction that is rolled back if the callback throws.
 */
public class CisDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The lazily built shared helper. Every caller of getInstance gets this same object, and so
     * the same underlying database connection.
     */
    private static CisDatabaseHelper instance;
    /**
     * Context given to the constructor, kept so that onUpgrade can pass it to AppUtils.logoutUser.
     * It is assigned only when the single instance is built.
     */
    private static Context appContext;
    /**
     * Private, so instances come only from getInstance. Opens "SIS.db" with the default cursor
     * factory at schema version 86. Raising that number makes the framework call onUpgrade with
     * the stored value, so each raise needs a matching oldVersion gate there and the new table
     * added to onCreate.
     */
    private CisDatabaseHelper(Context context) {
        super(context, "SIS.db", null, 86);
        CisDatabaseHelper.appContext = context;
    }

    /**
     * Singleton pattern
     */
    public static CisDatabaseHelper getInstance() {
        // Double lock for thread safety.
        if (instance == null) {
            // Second check, made while holding the class lock. Two threads that both saw null on
            // the outer check queue up here, and only the first one constructs the helper.
            synchronized (CisDatabaseHelper.class) {
                if (instance == null) {
                    // Built from MyApplication.getAppContext(), so getInstance takes no argument
                    // and any layer can call it.
                    instance = new CisDatabaseHelper(MyApplication.getAppContext());
                }
            }
        }
        // Once the helper exists, later calls skip the lock and return the stored object.
        return instance;
    }

    /**
     * Runs only for a brand-new database file; existing installs never come here and get their
     * tables through onUpgrade. A table added here must also be created in a new onUpgrade gate.
     * The statements run in order inside the framework transaction, and a failure in any
     * db.execSQL call throws out and rolls back the whole creation.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StudentTable.getCreateTableSql());
        db.execSQL(OfflineActivityDao.createTableSql());
        db.execSQL(OfflineSessionTable.createTableSql());
        db.execSQL(ClassDataDao.createTableSql());
        db.execSQL(TeacherTable.getCreateTableSql());
        db.execSQL(TeacherTypeTable.createTableSql());
        db.execSQL(TypeDesignationTable.getCreateTableSql());
        db.execSQL(DesignationTable.getCreateTableQuery());
        db.execSQL(DesignationGradeTable.getCreateTableQuery());
        db.execSQL(DesignationSubjectTable.getCreateTableQuery());
        db.execSQL(GradeTable.getCreateTableSql());
        db.execSQL(DegreeTable.getCreateTableQuery());
        db.execSQL(TeacherSubjectDao.getCreateTableQuery());
        db.execSQL(TabletTable.getCreateTableSql());
        db.execSQL(TransferRequestTable.createTableSql());
        db.execSQL(AttendanceTable.createTableSql());
        db.execSQL(SupportStaffTable.createTableSql());
        db.execSQL(SupportStaffDesignationDao.getCreateTableQuery());
        db.execSQL(SupportStaffGradeDao.getCreateTableQuery());
        db.execSQL(FacilityTable.createTableSql());
        db.execSQL(SchoolAccountTable.createTableSql());
        db.execSQL(NsbReceiptDao.createTableSql());
        db.execSQL(NsbExpenseDao.createTableSql());
        db.execSQL(SanctionedPostTable.createTableSql());
        db.execSQL(SchoolInfoTable.createTableSql());
        db.execSQL(SubjectSummaryTable.createTableSql());
        db.execSQL(CountryTable.getCreateTableQuery());
        db.execSQL(StudentTablesSchema.createTableSql());
        db.execSQL(ClassSummaryTable.createTableSql());
        db.execSQL(SchoolTablesSchema.createTableSql());
        db.execSQL(AeoTeacherTable.getCreateTableSql());
        db.execSQL(TeacherSummaryTable.getCreateTableSql());
        db.execSQL(ReceiptTablesSchema.createTableSql());
        db.execSQL(StaffTablesSchema.createTableSql());
        db.execSQL(WatchListTable.createTableSql());
        db.execSQL(TransferLogTable.createTableSql());
        db.execSQL(LndResultDao.createTableSql());
        db.execSQL(SchoolCensusTable.createTableSql());
        db.execSQL(SchoolCensusStatusTable.createTableSql());
        db.execSQL(DistrictTable.getCreateTableQuery());
        db.execSQL(TehsilTable.createTableSql());
        db.execSQL(EnrollTargetTable.getCreateTableSql());
        db.execSQL(TreeTypeTable.createTableSql());
        db.execSQL(TreeDetailsTable.createTable());
        db.execSQL(TransferApplicationDao.getCreateTableSql());
        db.execSQL(AttendanceTeacherTable.getCreateTableSql());
        db.execSQL(TeacherPhotoTable.createTableSql());
        db.execSQL(TransferOrderTable.createTableSql());
        db.execSQL(SchoolSbipStatusTable.createTableSql());
        db.execSQL(InstLeadershipTable.getCreateTableSql());
        db.execSQL(CpdTable.createTableSql());
        db.execSQL(ExpenseHeadTable.createTableSql());
        db.execSQL(ExpenseCategoryTable.getCreateTableSql());
        db.execSQL(ExpenseSubCategoryTable.getCreateTableSql());
        db.execSQL(CpdMonthTable.getCreateTableQuery());
        db.execSQL(AeoMarkazTable.createTableSql());
        // The only create statement here routed through execAllSql. Its per-statement try/catch
        // prints a failure and carries on instead of aborting onCreate.
        execAllSql(db, CpdSchoolTable.createTableSql());
        db.execSQL(ObleNiaTable.getCreateTableSql());
        db.execSQL(StudentEditRequestDao.getCreateTableQuery());
        db.execSQL(TransferApplicationTable.createTableSql());
        db.execSQL(MiscSummaryTable.createTableSql());
        db.execSQL(CouncilMeetingTable.createTableSql());
    }
    /**
     * upgrade commands
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The gates are independent ifs, not else-ifs, so a database runs every block whose bound
        // is above its version, in file order, and later blocks see what earlier ones created or
        // dropped. Example: oldVersion 60 skips every block up to and including the <60 one. It
        // then runs the >=29, >=5, >=47 and >=59 blocks and the unconditional facility call, then
        // the <62 block and everything after it.
        if (oldVersion < 2) {
            // For the oldest schema the user is logged out and the session prefs are cleared
            // before the table helpers migrate. The logout uses the context saved by the
            // constructor.
            AppUtils.logoutUser(appContext);
            AppUtils.clearSessionPrefs();
            StudentTable.upgradeFromVersion(db, oldVersion);
            ClassDataDao.upgradeClassData(db, oldVersion);
            OfflineActivityDao.migrate(db, oldVersion);
        }
        // Each helper receives the real oldVersion rather than the gate's bound, so a helper
        // called from several gates sees the same value every time.
        if (oldVersion < 3) {
            StudentTable.upgradeFromVersion(db, oldVersion);
        }
        if (oldVersion < 5) {
            // Resets the stored "u_id" preference to 0 along with the rebuild of the teacher and
            // reference tables below.
            SharedPrefs.putInt("u_id", 0);
            // Drops the old teacher, designation, grade, subject and tablet tables by name. IF
            // EXISTS and the per-name catch in dropTables let a missing table pass quietly.
            dropTables(db, "table_teacher_types",
                    "table_teacher_types_designation",
                    "table_designation",
                    "table_designation_grade",
                    "table_designation_subjects",
                    "teacher_subjects",
                    "teacher_grades",
                    "Teachers",
                    "Tablets");
            // Recreates those tables from the current create statements, so they come back empty.
            execAllSql(db,
                    TeacherTable.getCreateTableSql(),
                    TeacherTypeTable.createTableSql(),
                    TypeDesignationTable.getCreateTableSql(),
                    DesignationTable.getCreateTableQuery(),
                    DesignationGradeTable.getCreateTableQuery(),
                    DesignationSubjectTable.getCreateTableQuery(),
                    GradeTable.getCreateTableSql(),
                    TeacherSubjectDao.getCreateTableQuery(),
                    TabletTable.getCreateTableSql());
            StudentTable.upgradeFromVersion(db, oldVersion);
        }
        if (oldVersion < 6) {
            // Uses plain execSQL, unlike execAllSql. An error here escapes onUpgrade, the
            // framework rolls the whole upgrade back, and the stored version stays unchanged.
            db.execSQL(TransferRequestTable.createTableSql());
        }
        if (oldVersion < 7) {
            TeacherTable.addTeacherColumns(db, oldVersion);
        }
        if (oldVersion < 9) {
            StudentTable.upgradeFromVersion(db, oldVersion);
            TabletTable.upgradeTablets(db, oldVersion);
        }
        if (oldVersion < 11) {
            StudentTable.upgradeFromVersion(db, oldVersion);
            TransferRequestTable.addBeneficiaryColumns(db, oldVersion);
            TabletTable.upgradeTablets(db, oldVersion);
            TeacherTable.addTeacherColumns(db, oldVersion);
            // The support-staff tables first appear at this gate. Older databases get them here
            // with the same statements that onCreate uses.
            db.execSQL(SupportStaffTable.createTableSql());
            db.execSQL(SupportStaffDesignationDao.getCreateTableQuery());
            db.execSQL(SupportStaffGradeDao.getCreateTableQuery());
            FacilityTable.upgradeFacility(db, oldVersion);
            SchoolAccountTable.upgradeTable(db, oldVersion);
            SchoolInfoTable.recreateTable(db, oldVersion);
        }
        if (oldVersion < 12) {
            StudentTable.upgradeFromVersion(db, oldVersion);
            SchoolInfoTable.recreateTable(db, oldVersion);
            FacilityTable.upgradeFacility(db, oldVersion);
            SchoolAccountTable.upgradeTable(db, oldVersion);
            SanctionedPostTable.addNewColumns(db, oldVersion);
        }
        if (oldVersion < 13) {
            SubjectSummaryTable.upgradeSubjectSummaries(db, oldVersion);
            // From this gate on, addLaterTeacherColumns is first given a fixed number such as 13
            // or 14. In the >=29 block and in the later gates it is given oldVersion instead.
            TeacherTable.addLaterTeacherColumns(db, 13);
        }
        if (oldVersion < 14) {
            CountryTable.upgrade(db, oldVersion);
            TeacherTable.addLaterTeacherColumns(db, 14);
            // SchoolInfo and SchoolAccount are dropped and rebuilt here rather than altered, so
            // their stored rows do not survive this gate.
            SchoolInfoTable.dropAndCreateTable(db);
            FacilityTable.upgradeFacilityColumns(db, 14);
            SchoolAccountTable.recreateTable(db);
        }
        if (oldVersion < 15) {
            TeacherTable.addLaterTeacherColumns(db, 15);
            StudentTable.upgradeExtendedColumns(db, 15);
            SupportStaffTable.upgrade(db, 15);
            SchoolInfoTable.dropAndCreateTable(db);
            FacilityTable.upgradeFacilityColumns(db, 14);
            SchoolAccountTable.recreateTable(db);
            // Sets the app, teacher and support-staff initialization flags in SharedPrefs to
            // false, together with the table rebuilds above.
            SharedPrefs.putBoolean("app_initialized", false);
            SharedPrefs.putBoolean("teacher_initialized", false);
            SharedPrefs.putBoolean("support_staff_initialized", false);
        }
        if (oldVersion < 16) {
            // Versions 16 and 17 call the same set of schema helpers, passing the target version
            // as the argument. A database below 16 therefore goes through both passes, in order.
            StudentTablesSchema.upgradeStudents(db, 16);
            ClassSummaryTable.upgradeTable(db, 16);
            SchoolTablesSchema.upgradeSchools(db, 16);
            TeacherSummaryTable.upgradeTeacherSummary(db, 16);
            AeoTeacherTable.upgradeAeoTeachers(db, 16);
            ReceiptTablesSchema.upgradeReceipts(db, 16);
            StaffTablesSchema.upgradeStaff(db, 16);
            StudentTable.upgradeExtendedColumns(db, 16);
        }
        if (oldVersion < 17) {
            // Sync counters are reset before the tables they relate to are upgraded. The <29 gate
            // resets them again after its own rebuild.
            AppUtils.resetSyncCounters();
            StudentTablesSchema.upgradeStudents(db, 17);
            ClassSummaryTable.upgradeTable(db, 17);
            SchoolTablesSchema.upgradeSchools(db, 17);
            TeacherSummaryTable.upgradeTeacherSummary(db, 17);
            AeoTeacherTable.upgradeAeoTeachers(db, 17);
            ReceiptTablesSchema.upgradeReceipts(db, 17);
            StaffTablesSchema.upgradeStaff(db, 17);
            TransferRequestTable.recreateTable(db, 17);
        }
        if (oldVersion < 18) {
            WatchListTable.upgradeWatchList(db, 18);
        }
        if (oldVersion < 19) {
            TransferLogTable.upgradeTransferLog(db, 19);
        }
        if (oldVersion < 20) {
            TeacherTable.addLaterTeacherColumns(db, 20);
        }
        if (oldVersion < 21) {
            SupportStaffTable.upgrade(db, 21);
        }
        if (oldVersion < 22) {
            StudentTable.upgradeExtendedColumns(db, 22);
        }
        if (oldVersion < 23) {
            SchoolInfoTable.addNewColumns(db, 23);
            TabletTable.upgradeTabletsSrtRegister(db, 23);
            StudentTable.upgradeExtendedColumns(db, 23);
        }
        if (oldVersion < 24) {
            SchoolAccountTable.addNewColumns(db, 24);
            NsbReceiptDao.migrate(db, 24);
            NsbExpenseDao.migrate(db, 24);
        }
        if (oldVersion < 25) {
            LndResultDao.migrate(db, 25);
        }
        if (oldVersion < 26) {
            LndResultDao.migrate(db, 26);
            SchoolCensusTable.upgrade(db, 26);
            SchoolCensusStatusTable.upgrade(db, 26);
        }
        if (oldVersion < 29) {
            // Every database below 29 is rebuilt here: fifteen table names are dropped and fifteen
            // create statements run. All local rows in the dropped tables are lost.
            Log.d("GeneralDebug", "DbHelper tables cleared");
            dropTables(db,
                    "Teachers",
                    "StudentsData",
                    "SupportStaff",
                    "OfflineActivity",
                    "ClassData",
                    "TRANSFER_REQUEST",
                    "SanctionedPosts",
                    "school_summary",
                    "class_summary",
                    "pec_summary",
                    "aeo_teachers",
                    "teacher_summary",
                    "pec_result",
                    "school_result",
                    "School_Info");
            // execAllSql isolates each statement, so one failing create is printed and the
            // remaining ones still run. The upgrade goes on either way.
            execAllSql(db,
                    TeacherTable.getCreateTableSql(),
                    StudentTable.getCreateTableSql(),
                    SupportStaffTable.createTableSql(),
                    OfflineActivityDao.createTableSql(),
                    ClassDataDao.createTableSql(),
                    TransferRequestTable.createTableSql(),
                    SanctionedPostTable.createTableSql(),
                    StudentTablesSchema.createTableSql(),
                    ClassSummaryTable.createTableSql(),
                    SchoolTablesSchema.createTableSql(),
                    AeoTeacherTable.getCreateTableSql(),
                    TeacherSummaryTable.getCreateTableSql(),
                    ReceiptTablesSchema.createTableSql(),
                    StaffTablesSchema.createTableSql(),
                    SchoolInfoTable.createTableSql());
            AppUtils.resetSyncCounters();
        }
        if (oldVersion < 31) {
            // The census table is dropped and recreated, which discards its rows. The census
            // status table is not touched here.
            dropTables(db, "table_schools_census");
            execAllSql(db, SchoolCensusTable.createTableSql());
        }
        if (oldVersion < 33) {
            // From here on, most gates only create tables that first appear at that version, using
            // the same statements as onCreate.
            execAllSql(db,
                    DistrictTable.getCreateTableQuery(),
                    TehsilTable.createTableSql()
            );
        }
        if (oldVersion < 35) {
            execAllSql(db,
                    EnrollTargetTable.getCreateTableSql()
            );
        }
        if (oldVersion < 36) {
            execAllSql(db,
                    TreeTypeTable.createTableSql(),
                    TreeDetailsTable.createTable(),
                    AttendanceTable.createTableSql()
            );
        }
        if (oldVersion < 46) {
            execAllSql(db,
                    TransferApplicationDao.getCreateTableSql()
            );
        }
        if (oldVersion < 47) {
            execAllSql(db, AttendanceTeacherTable.getCreateTableSql());
        }
        if (oldVersion < 49) {
            execAllSql(db, TeacherPhotoTable.createTableSql());
        }
        if (oldVersion < 53) {
            execAllSql(db, TransferOrderTable.createTableSql());
        }
        if (oldVersion < 57) {
            execAllSql(db, SchoolSbipStatusTable.createTableSql());
        }
        if (oldVersion < 58) {
            execAllSql(db,
                    InstLeadershipTable.getCreateTableSql(),
                    CpdTable.createTableSql());
        }
        if (oldVersion < 59) {
            // Creates the expense tables with execSQL, which throws on error. Databases already at
            // 59 or later skip this gate and reach the is-for-NSB column helpers in the >=59 block
            // instead.
            db.execSQL(ExpenseHeadTable.createTableSql());
            db.execSQL(ExpenseCategoryTable.getCreateTableSql());
            db.execSQL(ExpenseSubCategoryTable.getCreateTableSql());
        }

        // Runs only when oldVersion is 29 or more, that is, when the <29 rebuild did not happen in
        // this pass. Each helper is handed the real oldVersion. For a database below 29, this
        // block is skipped because Teachers, StudentsData, SupportStaff, SanctionedPosts,
        // teacher_summary and School_Info were just recreated from current statements.
        if (oldVersion >= 29) {
            TeacherTable.addLaterTeacherColumns(db, oldVersion);
            SupportStaffTable.upgrade(db, oldVersion);
            SanctionedPostTable.addNewColumns(db, oldVersion);
            TeacherSummaryTable.upgradeTeacherSummary(db, oldVersion);
            SchoolInfoTable.addNewColumns(db, oldVersion);
            StudentTable.upgradeExtendedColumns(db, oldVersion);
            AttendanceTable.upgradeAttendanceTable(db, oldVersion);
            SchoolAccountTable.addNewColumns(db, oldVersion);
        }
        // Same pattern for the designation table: a database below 5 got that table fresh in the
        // <5 gate, so only databases that already had it are altered here.
        if (oldVersion >= 5) {
            DesignationTable.upgradeGradeColumns(db, oldVersion);
        }
        // The attendance-teacher table exists from version 47 on. Below that it was just created
        // by the <47 gate, so it is not upgraded here.
        if (oldVersion >= 47){
            AttendanceTeacherTable.upgradeAttendanceTeachers(db, oldVersion);
        }
        // Below 59 the three expense tables were just created by the <59 gate. Only databases that
        // already had them reach these column helpers.
        if (oldVersion >= 59){
            ExpenseHeadTable.addIsForNsbColumn(db, oldVersion);
            ExpenseCategoryTable.addIsForNsbColumn(db, oldVersion);
            ExpenseSubCategoryTable.addIsForNsbColumn(db, oldVersion);
        }
        if (oldVersion < 60){
            // The CPD month table goes through execSQL and the CPD school statement through
            // execAllSql, the same split as in onCreate.
            db.execSQL(CpdMonthTable.getCreateTableQuery());
            execAllSql(db, CpdSchoolTable.createTableSql());
        }
        if (oldVersion < 62) {
            db.execSQL(AeoMarkazTable.createTableSql());
        }
        if (oldVersion < 64) {
            db.execSQL(ObleNiaTable.getCreateTableSql());
        }

        // Runs on every upgrade regardless of version, passing the real oldVersion.
        FacilityTable.upgradeFacilityColumns(db, oldVersion);
        if (oldVersion < 69) {
            // Creates the edit-request table. The <70 and <71 gates then call its upgradeTable, so
            // a database below 69 creates and upgrades it in the same pass.
            db.execSQL(StudentEditRequestDao.getCreateTableQuery());
        }

        if (oldVersion < 70) {
            StudentEditRequestDao.upgradeTable(db, oldVersion);
        }
        if (oldVersion < 71) {
            StudentEditRequestDao.upgradeTable(db, oldVersion);
            TeacherTable.addLaterTeacherColumns(db, oldVersion);
        }
        if (oldVersion < 72) {
            db.execSQL(TransferApplicationTable.createTableSql());
        }
        if (oldVersion < 73) {
            MiscSummaryTable.upgradeTable(db, oldVersion);
        }

        if (oldVersion < 74) {
            TeacherTable.addLaterTeacherColumns(db, oldVersion);
        }

        if (oldVersion < 80) {
            // The transfer order and application helpers are called again at later gates, each
            // time with oldVersion rather than a fixed target.
            TransferOrderTable.upgradeFromVersion(db, oldVersion);
            TransferApplicationDao.upgradeSchema(db, oldVersion);
        }

        if (oldVersion < 81) {
            TransferOrderTable.upgradeFromVersion(db, oldVersion);
            TransferApplicationDao.upgradeSchema(db, oldVersion);
        }

        if (oldVersion < 82) {
            TeacherTable.addLaterTeacherColumns(db, oldVersion);
        }

        if (oldVersion < 83) {
            TransferApplicationDao.upgradeSchema(db, oldVersion);
        }

        if (oldVersion < 85) {
            TransferApplicationDao.upgradeSchema(db, oldVersion);
        }

    }

    public ArrayList getDistricts() {
        return DistrictTable.getDistricts();
    }

    /**
     * dbQuery is passed through unchanged to the sanctioned-post loader, so the caller builds the
     * SQL text.
     */
    public ArrayList getSanctionedPosts(String dbQuery) {
        return SanctionedPostTable.loadSpinnerItems(dbQuery);
    }

    public ArrayList getSubjectSummaries() {
        return SubjectSummaryTable.getSubjectSummaries();
    }

    /**
     * Both fragments go to SchoolTablesSchema unchanged, and that class decides how they are
     * combined.
     */
    public ArrayList getSchoolsWhereBoth(String where, String andWhere) {
        return SchoolTablesSchema.listSchoolsWhereBoth(where, andWhere);
    }

    public ArrayList getSchoolsWhere(String sqlQuery) {
        return SchoolTablesSchema.listSchoolsWhere(sqlQuery);
    }

    public ArrayList getReceipts(String query) {
        return ReceiptTablesSchema.listReceipts(query);
    }

    public ArrayList getStaffWhere(String whereClause) {
        return StaffTablesSchema.listStaffWhere(whereClause);
    }

    public ArrayList getTransferLogs(String whereClause) {
        return TransferLogTable.queryTransferLogs(whereClause);
    }

    public ArrayList getAttendance(String whereClause) {
        return AttendanceTable.queryAttendance(whereClause);
    }

    public ArrayList getLndResults(String userLevel) {
        // Filter by the user's own level; other levels are stored as 0.
        String condition = "";
        // userLevel must be non-null, because equals is called on it. The id comes from
        // SharedPrefs ("markazes", "districts" or "tehsils", default 0). Example: LEVEL_DISTRICT
        // with a stored districts value of 7 gives "district_idFk = 7 AND markaz_idFk = 0 AND
        // tehsil_idFk = 0 ".
        if (userLevel.equals(Constants.LEVEL_MARKAZ)) {
            condition = "markaz_idFk = " + SharedPrefs.getInt("markazes", 0) + " AND district_idFk = 0 AND tehsil_idFk = 0 ";
        } else if (userLevel.equals(Constants.LEVEL_DISTRICT)) {
            condition = "district_idFk = " + SharedPrefs.getInt("districts", 0) + " AND markaz_idFk = 0 AND tehsil_idFk = 0 ";
        } else if (userLevel.equals(Constants.LEVEL_TEHSIL)) {
            condition = "tehsil_idFk = " + SharedPrefs.getInt("tehsils", 0) + " AND markaz_idFk = 0 AND district_idFk = 0 ";
        }
        // A userLevel that matches none of the three branches reaches this line with an empty
        // condition, which is passed on as is.
        return LndResultDao.queryByWhere(condition);
    }

    public ArrayList getSummaries(Constants.ReportType reportType, String userLevel, String schoolId) {
        // Filter by the user's own level; other levels are stored as 0.
        String condition = "";
        // Each branch pins the user's own level and requires the other three id columns to be 0.
        // Example: LEVEL_TEHSIL with a stored tehsils value of 5 gives "tehsil_idFk = 5 AND
        // markaz_idFk = 0 AND district_idFk = 0 AND school_idFk = 0".
        if (userLevel.equals(Constants.LEVEL_MARKAZ)) {
            condition = "markaz_idFk = " + SharedPrefs.getInt("markazes", 0)
                    + " AND district_idFk = 0 AND tehsil_idFk = 0 AND school_idFk = 0";
        } else if (userLevel.equals(Constants.LEVEL_DISTRICT)) {
            condition = "district_idFk = " + SharedPrefs.getInt("districts", 0)
                    + " AND markaz_idFk = 0 AND tehsil_idFk = 0 AND school_idFk = 0";
        } else if (userLevel.equals(Constants.LEVEL_TEHSIL)) {
            condition = "tehsil_idFk = " + SharedPrefs.getInt("tehsils", 0)
                    + " AND markaz_idFk = 0 AND district_idFk = 0 AND school_idFk = 0";
        } else if (userLevel.equals(Constants.LEVEL_SCHOOL)) {
            // schoolId is concatenated without quotes, so it has to be a numeric id string for the
            // condition to compare as intended.
            condition = "school_idFk = " + schoolId + " AND markaz_idFk = 0 AND district_idFk = 0 AND tehsil_idFk = 0";
        } else if (userLevel.equals(Constants.LEVEL_PROVINCE)) {
            // The province level sets all four id columns to 0, matching rows that name no
            // particular area or school.
            condition = "tehsil_idFk = 0 AND markaz_idFk = 0 AND district_idFk = 0 AND school_idFk = 0";
        }
        // Only SCHOOL_WISE and STUDENT_STAT_SUMMARY skip this block and read student summaries at
        // the end. Every other report type is routed inside it.
        if (reportType != Constants.ReportType.SCHOOL_WISE && reportType != Constants.ReportType.STUDENT_STAT_SUMMARY) {
            if (reportType == Constants.ReportType.CLASS_WISE) {
                return ClassSummaryTable.loadSummaries(condition);
            }
            if (reportType == Constants.ReportType.AEO_TEACHER_SUMMARY && !userLevel.equals(Constants.LEVEL_SCHOOL)) {
                // At any level other than school, AEO teacher summaries are looked up by the level
                // name, not by the condition built above.
                return TeacherSummaryTable.queryTeacherSummaries(userLevel);
            }
            if (reportType == Constants.ReportType.AEO_TEACHER_SUMMARY && userLevel.equals(Constants.LEVEL_SCHOOL)) {
                // At school level, the AEO teacher rows matching the condition come first and the
                // school's own teacher summaries are appended to the same list.
                ArrayList summaries = AeoTeacherTable.queryAeoTeachers(condition);
                summaries.addAll(TeacherTable.listTeacherSummaries());
                return summaries;
            }
            if (reportType == Constants.ReportType.WATCH_LIST) {
                return WatchListTable.listWatchList(condition);
            }
            // Report types with no branch get an empty list rather than null.
            return new ArrayList<>();
        }
        return StudentTablesSchema.listSummaries(condition);
    }

    /**
     * The where clauses given to the delete helpers are raw SQL fragments passed through
     * unchanged.
     */
    public void deleteAttendance(String whereClause) {
        AttendanceTable.deleteAttendance(whereClause);
    }

    public void deleteAttendanceTeachers(String whereClause) {
        AttendanceTeacherTable.deleteAttendanceTeachers(whereClause);
    }

    public void deleteTransferApplications(String condition) {
        TransferApplicationDao.deleteRequests(condition);
    }

    public void clearNsbReceipts(int currentFinancialYear) {
        NsbReceiptDao.deleteForYear(currentFinancialYear);
    }

    public void clearNsbExpenses(int currentFinancialYear) {
        NsbExpenseDao.deleteForYear(currentFinancialYear);
    }

    /**
     * Each DROP runs in its own try/catch, so a failure on one name is printed and the loop moves
     * on to the next. Names are concatenated unquoted.
     */
    public void dropTables(SQLiteDatabase db, String... tables) {
        for (String table : tables) {
            try { db.execSQL("DROP TABLE IF EXISTS " + table); } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Runs the statements in order. A failing statement is printed and skipped, so the caller gets
     * no signal that a table was not created.
     */
    public void execAllSql(SQLiteDatabase db, String... sql) {
        for (String command : sql) {
            try { db.execSQL(command); } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Runs arbitrary SQL on the writable database. Unlike execAllSql, an error here reaches the
     * caller.
     */
    public void execSql(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    /**
     * Empties each named table in turn. clearTable does not catch, so an exception on one name
     * stops the loop and leaves the later tables untouched.
     */
    public void clearTables(String... tables) {
        for (String table : tables) {
            clearTable(table);
        }
    }

    /**
     * Only forces the database open. That first open is when the framework runs onCreate or
     * onUpgrade if either is pending.
     */
    public void openWritableDatabase() {
        getWritableDatabase();
    }

    public void clearTable(String table) {
        // Removes every row but keeps the table and its schema.
        getWritableDatabase().execSQL("delete from "+ table);
    }

    public int deleteOfflineActivities(String where) {
        return OfflineActivityDao.deleteWhere(where);
    }

    /**
     * keyword is used as a raw selection, the where clause of the query. Returns true as soon as
     * the cursor has a first row. An empty result, or any exception while opening or querying,
     * gives false.
     */
    public boolean recordExists(String table, String keyword) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.query(table, null, keyword, null, null, null, null, null);
            if (cursor != null) {
                try {
                    // On a new cursor, moveToNext moves to the first row, so reaching the inner
                    // check already means the count is positive.
                    if (cursor.moveToNext()) {
                        return cursor.getCount() > 0;
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even on the early return
                    // above.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.d("Exception", "" + e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the number of rows deleted. Per SQLiteDatabase.delete, a null where deletes every
     * row.
     */
    public int deleteRows(String table, String where) {
        return getWritableDatabase().delete(table, where, null);
    }

    /**
     * Stamps obj with the same formatted instant as both created and updated time ("yyyy-MM-dd
     * HH:mm:ss" in the device's default time zone) and with the "school_name" preference as
     * creator and updater. It then inserts data and stores the new row id on obj as pk_id.
     */
    public int insertRow(SQLiteDatabase db, String table, ContentValues data, CommonInfo obj) {
        int rowId;
        String created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        obj.setS_created_at(created_at);
        obj.setS_created_by(SharedPrefs.getString("school_name",""));
        obj.setS_updated_at(created_at);
        obj.setS_updated_by(SharedPrefs.getString("school_name",""));
        // CONFLICT_REPLACE: a row that clashes on a unique key is deleted and the new one
        // inserted. The long row id is cast to int.
        rowId = (int) db.insertWithOnConflict(table, null, data, SQLiteDatabase.CONFLICT_REPLACE);
        // insertWithOnConflict returns -1 when the insert fails, so in that case pk_id is set to
        // -1 and -1 is returned.
        obj.setPk_id(rowId);
        Log.e(table+"  Inserted - Row ID ", rowId+"");
        return rowId;
    }

    /**
     * Matches the row by the pk_id already held on obj, which therefore has to be set before the
     * call. The number of affected rows is only logged, not returned.
     */
    public void updateRow(SQLiteDatabase db, String table, ContentValues data, CommonInfo obj) {
        String updated_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        obj.setS_updated_at(updated_at);
        obj.setS_updated_by(SharedPrefs.getString("school_name",""));
        int rowId = db.update(table, data, "pk_id = "+obj.getPk_id(), null);
        Log.e(table+"  Added", rowId+"");
    }

    public int countClassesWithEnrollment() {
        int count_enrolled = 0;
        SQLiteDatabase dbSimple = getReadableDatabase();
        // The LEFT JOIN keeps classes that have no students in the school stored under "schools".
        // Their sums come out as 0, because a null status makes each CASE fall to else 0. The
        // query returns one row per class and section, ordered by class_id, so a class's sections
        // sit next to each other.
        Cursor cursor = dbSimple.rawQuery("SELECT ClassData.class_id, ClassData.class_name, ClassData.class_section_id, ClassData.class_section_name, SUM(case when StudentsData.status == 2 then 1 else 0 end) AS total_enrolled_status, COUNT(StudentsData.student_id) as total_enrolled, StudentsData.class_section_id, \n" +
                "SUM(case when StudentsData.status == 1 then 1 else 0 end) AS total_pending, SUM(case when StudentsData.status == 0 then 1 else 0 end) AS total_rejected  FROM ClassData LEFT JOIN StudentsData ON StudentsData.class_id = ClassData.class_id AND StudentsData.class_section_id = ClassData.class_section_id  AND StudentsData.school_id = "+ SharedPrefs.getInt("schools",0)+" GROUP BY ClassData.class_id, ClassData.class_section_id  ORDER BY ClassData.class_id, ClassData.class_section_name asc", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String current_class_id = "";
                do {
                    String class_id = cursor.getString(0);
                    // Count each class once, however many of its sections qualify.
                    if(!class_id.contentEquals(current_class_id)) {
                        String enrolled_status = cursor.getString(cursor.getColumnIndexOrThrow("total_enrolled_status"));
                        String pending_status = cursor.getString(cursor.getColumnIndexOrThrow("total_pending"));
                        int total_enrolled_status = AppUtils.toIntSafe(enrolled_status);
                        int total_pending_status = AppUtils.toIntSafe(pending_status);
                        // current_class_id moves only when a section qualifies. Example: class 3
                        // has section A (0 enrolled, 0 pending) and section B (2 enrolled). A is
                        // skipped; B counts and sets current_class_id to 3, so a later qualifying
                        // section of class 3 is not counted again. The result is 1.
                        if (total_enrolled_status > 0 || total_pending_status > 0) {
                            count_enrolled = count_enrolled + 1;
                            current_class_id = class_id;
                        }
                    }
                } while ( cursor.moveToNext() );
            }
            cursor.close();
        }
        return count_enrolled;
    }

    /**
     * Runs the same query as countClassesWithEnrollment, but every qualifying row counts, so the
     * result is the number of class sections, not classes. In the class-3 example with two
     * qualifying sections, this method counts 2 where the other counts 1.
     */
    public int countClassesWithPendingOrEnrolled() {
        int count_enrolled = 0;
        SQLiteDatabase dbSimple = getReadableDatabase();
        Cursor cursor = dbSimple.rawQuery("SELECT ClassData.class_id, ClassData.class_name, ClassData.class_section_id, ClassData.class_section_name, SUM(case when StudentsData.status == 2 then 1 else 0 end) AS total_enrolled_status, COUNT(StudentsData.student_id) as total_enrolled, StudentsData.class_section_id, \n" +
                "SUM(case when StudentsData.status == 1 then 1 else 0 end) AS total_pending, SUM(case when StudentsData.status == 0 then 1 else 0 end) AS total_rejected  FROM ClassData LEFT JOIN StudentsData ON StudentsData.class_id = ClassData.class_id AND StudentsData.class_section_id = ClassData.class_section_id  AND StudentsData.school_id = "+ SharedPrefs.getInt("schools",0)+" GROUP BY ClassData.class_id, ClassData.class_section_id  ORDER BY ClassData.class_id, ClassData.class_section_name asc", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String enrolled_status = cursor.getString(cursor.getColumnIndexOrThrow("total_enrolled_status"));
                    String pending_status = cursor.getString(cursor.getColumnIndexOrThrow("total_pending"));
                    int total_enrolled_status = AppUtils.toIntSafe(enrolled_status);
                    int total_pending_status = AppUtils.toIntSafe(pending_status);
                    if(total_enrolled_status > 0 || total_pending_status > 0){
                        count_enrolled = count_enrolled + 1;
                    }
                } while ( cursor.moveToNext() );
            }
            cursor.close();
        }
        return count_enrolled;
    }

    /**
     * Commits only if insertAttendanceTeachers returns normally. An exception skips
     * setTransactionSuccessful, and endTransaction then rolls the batch back.
     */
    public void saveAttendanceTeachers(ArrayList attendanceTeachers) {
        SQLiteDatabase writableDB = getWritableDatabase();
        try {
            writableDB.beginTransaction();
            AttendanceTeacherTable.insertAttendanceTeachers(attendanceTeachers,  writableDB);
            writableDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction();
        }
    }

    /**
     * Opens no transaction; the table helper is given the writable database directly.
     */
    public void saveSanctionedPosts(ArrayList sbData) {
        SanctionedPostTable.upsertPosts(sbData, getWritableDatabase());
    }

    /**
     * Passes null as the database argument, unlike the batch savers, which pass the database of an
     * open transaction.
     */
    public void saveFacility(Facility obj) {
        obj.insert(null);
    }

    public void saveSchoolInfo(SchoolInfo obj) {
        obj.insert(null);
    }

    /**
     * Opens and ends the transaction but never marks it successful itself. The batch is kept only
     * if TransferApplicationDao.saveApplications calls setTransactionSuccessful on db; otherwise
     * endTransaction rolls it back.
     */
    public void saveTransferApplicationsList(ArrayList requests) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            TransferApplicationDao.saveApplications(requests, db);
        } catch (Exception exception) {
            Log.e("DynamicTransferRequestsTables", exception.getMessage());
            exception.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same commit rule as the list variant: the application is kept only if saveApplication marks
     * the transaction successful.
     */
    public void saveTransferApplication(TransferApplicationModel application) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            TransferApplicationDao.saveApplication(application, db);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DynamicTransferRequestsTables", e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Whether the statuses are committed depends on SchoolSbipStatusTable.saveAll marking db
     * successful, since this method only begins and ends the transaction.
     */
    public void saveSchoolSbipStatuses(ArrayList schoolSbipStatuses) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            SchoolSbipStatusTable.saveAll(schoolSbipStatuses, db);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void saveAllBatches(ArrayList studentQueue, ArrayList classSummaryQueue,
                               ArrayList schoolQueue, ArrayList teacherSummaryQueue,
                               ArrayList aeoTeacherQueue, ArrayList receiptsQueue,
                               ArrayList staffQueue, ArrayList lndQueue) {
        SQLiteDatabase writableDB = getWritableDatabase();
        try {
            // The transaction is opened only when at least one of the first seven queues has
            // items. The finally block repeats the same test, so endTransaction always pairs with
            // a beginTransaction. Each of those seven queues must be non-null, because size() is
            // called on it.
            if (studentQueue.size() > 0 || classSummaryQueue.size() > 0
                    || schoolQueue.size() > 0 || teacherSummaryQueue.size() > 0
                    || aeoTeacherQueue.size() > 0 || receiptsQueue.size() > 0
                    || staffQueue.size() > 0) {
                writableDB.beginTransaction();

                StudentTablesSchema.insertStudents(studentQueue, writableDB);
                ClassSummaryTable.insertAll(classSummaryQueue, writableDB);
                SchoolTablesSchema.insertSchools(schoolQueue, writableDB);
                TeacherSummaryTable.insertTeacherSummaries(teacherSummaryQueue, writableDB);
                AeoTeacherTable.insertAeoTeachers(aeoTeacherQueue, writableDB);
                ReceiptTablesSchema.insertReceipts(receiptsQueue, writableDB);
                StaffTablesSchema.insertStaff(staffQueue, writableDB);

                LndResultDao.insertAll(lndQueue, writableDB);
                // One transaction covers all eight inserts, so an exception in any of them rolls
                // back every batch together.
                writableDB.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (studentQueue.size() > 0 || classSummaryQueue.size() > 0
                    || schoolQueue.size() > 0 || teacherSummaryQueue.size() > 0
                    || aeoTeacherQueue.size() > 0 || receiptsQueue.size() > 0
                    || staffQueue.size() > 0) {
                writableDB.endTransaction();
            }
        }
    }

    /**
     * Only begins and ends the transaction. The markazes are kept if AeoMarkazTable.saveAll marks
     * it successful; otherwise they are rolled back.
     */
    public void saveAeoMarkazes(ArrayList aeoMarkazes) {
        SQLiteDatabase writableDB = getWritableDatabase();
        writableDB.beginTransaction();
        try {
            AeoMarkazTable.saveAll(aeoMarkazes, writableDB);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction();
        }
    }

    /**
     * Commits the whole attendance list at once, or nothing if insertAttendanceList throws.
     */
    public void saveAttendance(ArrayList attendance) {
        SQLiteDatabase writableDB = getWritableDatabase();
        try {
            writableDB.beginTransaction();
            AttendanceTable.insertAttendanceList(attendance, writableDB);
            writableDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction();
        }
    }

    /**
     * Whether the insert is kept depends on ObleNiaTable.insert marking the transaction
     * successful; this method never does.
     */
    public void saveObleNiaModel(ObleNiaNewModel obleNiaModel) {
        SQLiteDatabase writableDB = getWritableDatabase();
        writableDB.beginTransaction();
        try {
            ObleNiaTable.insert(obleNiaModel, writableDB);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction();
        }
    }

    /**
     * Same commit rule as saveObleNiaModel, applied to the whole list.
     */
    public void saveObleNiaModels(List obleNiaModels) {
        SQLiteDatabase writableDB = getWritableDatabase();
        writableDB.beginTransaction();
        try {
            ObleNiaTable.insertAll(obleNiaModels, writableDB);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction();
        }
    }

    public void saveStudentEditRequests(ArrayList editRequests) {
        SQLiteDatabase writableDB = getWritableDatabase();
        writableDB.beginTransaction();
        try {
            // The raw list is cast to StudentEditRequest. An element of any other type throws
            // ClassCastException inside the try, which rolls back every request already inserted.
            for (StudentEditRequest editRequest : (ArrayList<StudentEditRequest>) editRequests) {
                editRequest.insert(writableDB);
            }
            writableDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction();
        }
    }

    /**
     * A single request gets its own transaction, committed only when insert returns normally.
     */
    public void saveStudentEditRequest(StudentEditRequest studentEditRequest) {
        SQLiteDatabase writableDB = getWritableDatabase();
        writableDB.beginTransaction();
        try {
            studentEditRequest.insert(writableDB);
            writableDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction();
        }
    }

    public void deleteSchoolCensus(String where) {
        SchoolCensusTable.deleteWhere(where);
    }

    public SchoolCensusModel getSchoolCensus(String whereClause) {
        return SchoolCensusTable.findWhere(whereClause);
    }

    /**
     * Calls SchoolCensusTable.update. saveSchoolCensusRecord below calls save instead. Neither one
     * opens a transaction.
     */
    public void saveSchoolCensus(SchoolCensusModel schoolCensusModel) {
        SQLiteDatabase db = getWritableDatabase();
        SchoolCensusTable.update(schoolCensusModel, db);
    }

    public void saveSchoolCensusRecord(SchoolCensusModel schoolCensusModel) {
        SQLiteDatabase db = getWritableDatabase();
        SchoolCensusTable.save(schoolCensusModel, db);
    }

    public void saveSchoolCensusStatuses(ArrayList schoolCensusStatuses) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            SchoolCensusStatusTable.saveAll(schoolCensusStatuses, db);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates the census row, then sets the status on the status row matched by the four ids.
     * Example: ids 4, 12, 30 and 900 give "district_idFk = 4 AND tehsil_idFk = 12 AND markaz_idFk
     * = 30 AND school_idFk = 900". The two writes are not in one transaction, so a failure in the
     * second leaves the first in place.
     */
    public void saveSchoolCensusAndStatus(SchoolCensusModel schoolCensus) {
        SQLiteDatabase db = getWritableDatabase();
        SchoolCensusTable.update(schoolCensus, db);
        String where = "district_idFk = " + schoolCensus.getDistrict_id()
                + " AND tehsil_idFk = " + schoolCensus.getTehsil_id()
                + " AND markaz_idFk = " + schoolCensus.getMarkaz_id()
                + " AND school_idFk = " + schoolCensus.getSchool_id();
        SchoolCensusStatusTable.updateStatus(where, getWritableDatabase(), schoolCensus.getStatus());
    }

    public void saveTablet(Tablet tablet) {
        tablet.insert(null);
    }

    /**
     * Kept only if CpdMonthTable.insertCpdMonth marks the transaction successful; this method just
     * opens and ends it.
     */
    public void saveCpdMonth(CpdMonth cpdMonth) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            CpdMonthTable.insertCpdMonth(cpdMonth, db);
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("cpdMonth", exception.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList getCpdMonths() {
        return CpdMonthTable.getCpdMonths();
    }

    /**
     * Same commit rule for one CPD school record.
     */
    public void saveCpdSchool(CpdSchool cpdSchool) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            CpdSchoolTable.insertCpdSchool(cpdSchool, db);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same commit rule for the whole CPD school list.
     */
    public void saveCpdSchools(ArrayList cpdSchools) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            CpdSchoolTable.insertCpdSchoolList(cpdSchools, db);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * district, school and year are passed through unchanged to the CPD school query.
     */
    public ArrayList getCpdSchoolsByMonthAndSchool(String district, String school, String year) {
        return CpdSchoolTable.queryCpdSchoolsByMonthAndSchool(district, school, year);
    }

    public ArrayList getCpdSchoolsByMonth(String district) {
        return CpdSchoolTable.queryCpdSchoolsByMonth(district);
    }

    public ArrayList getCpdMonthYears() {
        return CpdSchoolTable.queryDistinctMonthYears();
    }

    /**
     * All comments share one transaction: one failing insert or a wrong element type rolls back
     * the entire list.
     */
    public void saveTransferApplicationsForComments(ArrayList comments) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            for (TransferApplicationsForCommentsModel comment : (ArrayList<TransferApplicationsForCommentsModel>) comments) {
                comment.insert(sqLiteDatabase);
            }
            sqLiteDatabase.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Transfer logs are committed together, or not at all if any insert or cast throws.
     */
    public void saveTransferLogs(ArrayList transferLogs) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            for (TransferLog transferLog : (ArrayList<TransferLog>) transferLogs) {
                transferLog.insert(sqLiteDatabase);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * A single meeting, committed only when insert returns normally.
     */
    public void saveCouncilMeetings(CouncilMeetingModel councilMeetingModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            councilMeetingModel.insert(db);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList getMeetings() {
        return CouncilMeetingTable.getMeetings();
    }

    /**
     * Every meeting in the list is committed together, or none of them is if one fails.
     */
    public void saveCouncilMeetingsList(ArrayList councilMeetings) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (CouncilMeetingModel model : (ArrayList<CouncilMeetingModel>) councilMeetings) {
                model.insert(db);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void saveWatchList(ArrayList watchList) {
        SQLiteDatabase writableDB = this.getWritableDatabase();
        try {
            // An empty list opens no transaction and writes nothing. The finally block repeats the
            // size test, so endTransaction only follows a beginTransaction. watchList must be
            // non-null.
            if (watchList.size() > 0) {
                writableDB.beginTransaction();
                WatchListTable.insertWatchList(watchList, writableDB);
                writableDB.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (watchList.size() > 0) {
                writableDB.endTransaction();
            }
        }
    }

    /**
     * Passes null as the database argument, unlike saveTransferRequests, which passes the open
     * transaction's database.
     */
    public void saveTransferRequest(TransferRequest transferRequest) {
        transferRequest.insert(null);
    }

    public void saveTransferRequests(ArrayList transferRequests) {
        SQLiteDatabase writableDB = this.getWritableDatabase();
        writableDB.beginTransaction();
        try {
            // Each request inserts through the shared database, so the list is committed as one
            // unit.
            for (TransferRequest transferRequest : (ArrayList<TransferRequest>) transferRequests) {
                transferRequest.insert(writableDB);
            }
            writableDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction();
        }
    }

    /**
     * Single insert with no transaction, straight on the writable database.
     */
    public void insertNsbReceipt(NsbReceipt obj) {
        NsbReceiptDao.insert(obj, getWritableDatabase());
    }

    /**
     * Kept only if NsbExpenseDao.insertAll marks the transaction successful.
     */
    public void saveNsbExpenses(ArrayList expenses) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            NsbExpenseDao.insertAll(expenses, db);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void saveEnrollTargets(List enrollTargets) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            EnrollTargetTable.insertAll(enrollTargets, db);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public void saveLeadershipRecords(ArrayList leadershipList) {
        SQLiteDatabase writableDB = getWritableDatabase();
        writableDB.beginTransaction();
        try {
            InstLeadershipTable.insertAll(leadershipList, writableDB);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction();
        }
    }

    /**
     * Same commit rule as saveNsbExpenses, applied to receipts.
     */
    public void saveNsbReceipts(ArrayList items) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            NsbReceiptDao.insertAll(items, db);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void saveSchoolSbipStatus(SchoolSBIPStatus obj) {
        // Builds the same four-id condition as saveSchoolCensusAndStatus; the status of the
        // matching SBIP row is set to obj's status.
        String where = "district_idFk = " + obj.getDistrict_id()
                + " AND tehsil_idFk = " + obj.getTehsil_id()
                + " AND markaz_idFk = " + obj.getMarkaz_id()
                + " AND school_idFk = " + obj.getSchool_id();

        SQLiteDatabase db = getWritableDatabase();
        SchoolSbipStatusTable.updateStatus(where, db, obj.getStatus());
    }

    /**
     * Whether the orders are committed depends on TransferOrderTable.saveAll marking db
     * successful.
     */
    public void saveAdminOrders(ArrayList orders) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        try {
            TransferOrderTable.saveAll(orders, db);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("AdminOrdersTable", ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    public void saveExpenseConfigurations(ArrayList heads, ArrayList categories, ArrayList subCategories) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // Each table marks its own batch successful, so each batch has a transaction of its own.
            ExpenseHeadTable.insertAll(heads, db);
            // Ending here settles the head batch before the categories begin. If the head insert
            // throws, control goes to catch, and the finally block ends that first transaction, so
            // categories and sub-categories are never attempted.
            db.endTransaction();
            db.beginTransaction();
            ExpenseCategoryTable.insertAll(categories,db);
            db.endTransaction();
            db.beginTransaction();
            ExpenseSubCategoryTable.insertAll(subCategories,db);
        } catch (Exception exception){
            exception.printStackTrace();
            Log.e("DbHelper","insertSchoolConfigurations function error: "+exception.getMessage());
        } finally {
            // Ends whichever transaction is open: the sub-category one on success, or the one that
            // was in progress when an exception hit.
            db.endTransaction();
        }
    }

    /**
     * Opens no transaction; SchoolAccountTable.saveAll gets the writable database directly.
     */
    public void saveAccountRecords(ArrayList accountRecords) {
        SQLiteDatabase db = getWritableDatabase();
        SchoolAccountTable.saveAll(accountRecords, db);
    }

    public void saveAccount(Account account) {
        SchoolAccountTable.syncAccount(account, getWritableDatabase());
    }

    public void saveTreeDetails(List treeDetails) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            TreeDetailsTable.insertAll(treeDetails, db);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Single insert with no transaction.
     */
    public void insertTreeDetails(TreeDetails treeDetail) {
        SQLiteDatabase db = getWritableDatabase();
        TreeDetailsTable.insert(treeDetail, db);
    }

    public void updateTreeDetails(TreeDetails treeDetail) {
        TreeDetailsTable.update(treeDetail, getWritableDatabase());
    }

    public void saveTreeTypes(List treeTypes) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            TreeTypeTable.insertAll(treeTypes, db);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public void insertNsbExpense(NsbExpense obj) {
        NsbExpenseDao.insert(obj, getWritableDatabase());
    }

    public void saveNsbReceipt(NsbReceipt obj) {
        SQLiteDatabase db = getWritableDatabase();
        // Writes through NsbReceiptDao.update, while insertNsbReceipt uses insert; neither opens a
        // transaction.
        NsbReceiptDao.update(obj, db);
    }

    public void saveNsbExpense(NsbExpense obj) {
        SQLiteDatabase db = getWritableDatabase();
        NsbExpenseDao.update(obj, db);
    }

    /**
     * Passes null as the database argument to the photo helper.
     */
    public void saveTeacherPhoto(TeacherPhoto teacherPhoto) {
        TeacherPhotoTable.savePhoto(teacherPhoto, null);
    }

    public TeacherPhoto getTeacherPhoto(String cnic) {
        return TeacherPhotoTable.findByCnic(cnic);
    }

    /**
     * Uses CONFLICT_REPLACE, so a class row that clashes on a unique key replaces the stored
     * one.
     */
    public void saveClassData(ClassData classData) {
        getWritableDatabase().insertWithOnConflict("ClassData", null, classData.getContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Kept only if ObleNiaTable.update marks the transaction successful.
     */
    public void updateObleNiaModel(ObleNiaNewModel obleNiaNewModel) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ObleNiaTable.update(obleNiaNewModel, db);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Designations and grades are committed together or not at all; an exception in either one
     * rolls back both.
     */
    public void saveSupportStaffDesignationsAndGrades(ArrayList designations, ArrayList grades) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            SupportStaffDesignationDao.insertDesignations(designations, db);
            SupportStaffGradeDao.insertGrades(grades, db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList getCountries() {
        return CountryTable.getCountries();
    }

    public ArrayList getMarkazEditRequests() {
        return StudentEditRequestDao.getMarkazEditRequests();
    }

    public ArrayList getSchoolEditRequests() {
        return StudentEditRequestDao.getSchoolEditRequests();
    }

    public ArrayList getAllTransferApplications() {
        return TransferApplicationDao.getAllRequests();
    }

    public TransferApplicationModel getTransferApplication(String condition) {
        return TransferApplicationDao.getFirstRequest(condition);
    }

    /**
     * Uses TransferOrderTable.loadAllDirect, while getAllAdminOrders below uses loadAll.
     */
    public ArrayList getAdminOrders() {
        return TransferOrderTable.loadAllDirect();
    }

    public ArrayList getAllAdminOrders() {
        return TransferOrderTable.loadAll();
    }

    public ArrayList getDesignationSummaries() {
        return DesignationTable.getDesignationSummaries();
    }

    public ArrayList getDesignations() {
        return DesignationTable.getDesignations();
    }

    /**
     * grade and subject are passed as the grade and book arguments of the chapter query.
     */
    public ArrayList getObleNiaChapters(String grade, String subject) {
        return ObleNiaTable.getChaptersByGradeAndBook(grade, subject);
    }

    public ArrayList getObleNiaGrades() {
        return ObleNiaTable.getGrades();
    }

    public ArrayList getObleNiaVideos(String grade, String subject, String chapter) {
        return ObleNiaTable.getVideosByGradeAndBook(grade, subject, chapter);
    }

    public ArrayList getEnrollTargets(String targetType) {
        return EnrollTargetTable.getEnrollTargets(targetType);
    }

    public ArrayList getGrades() {
        return GradeTable.getGrades();
    }

    public ArrayList getDesignationSubjects(String designationId) {
        return DesignationSubjectTable.getDesignationSubjects(designationId);
    }

    public ArrayList getMiscSummaries() { return MiscSummaryTable.getMiscSummaries(); }

    public ArrayList getLeadershipRecords() {
        return InstLeadershipTable.getLeadershipRecords();
    }

    public ArrayList getClassDataList(String where) {
        return ClassDataDao.listClassData(where);
    }

    public ArrayList getClassSections(String condition) {
        return ClassDataDao.listClassSections(condition);
    }

    public ArrayList getClasses(String condition) {
        return ClassDataDao.listClasses(condition);
    }

    public ArrayList getTeachersByGrade() {
        return TeacherTable.listTeachersByGrade();
    }

    public ArrayList getActiveTeachers() {
        return TeacherTable.listActiveTeachers();
    }

    public ArrayList getSchoolTeachers() {
        return TeacherTable.listAttendanceTeachers();
    }

    public ArrayList getAttendanceTeachers(String condition) {
        return AttendanceTeacherTable.queryAttendanceTeachers(condition);
    }

    public ArrayList getSupportStaff() {
        return SupportStaffTable.getAll();
    }

    public ArrayList getSectionAttendance(String section_id) {
        return StudentTable.getSectionAttendance(section_id);
    }

    public ArrayList getSupportStaffDesignations() {
        return SupportStaffDesignationDao.getDesignations();
    }

    public ArrayList getSupportStaffGrades() {
        return SupportStaffGradeDao.getGrades();
    }

    public ArrayList getExpenseCategories(String forNsb) {
        return ExpenseCategoryTable.getCategories(forNsb);
    }

    public ArrayList getExpenseSubCategories(String categoryId, String forNsb) {
        return ExpenseSubCategoryTable.getSubCategories(categoryId, forNsb);
    }

    public ArrayList getExpenseHeads(String filter) {
        return ExpenseHeadTable.getExpenseHeads(filter);
    }

    public ArrayList getSchoolCensusStatuses() {
        return SchoolCensusStatusTable.getAll();
    }

    public ArrayList getSchoolSbipStatuses() {
        return SchoolSbipStatusTable.getAll();
    }

    public ArrayList getSubmittedByApplicant(String id) {
        return TransferApplicationDao.getSubmittedByApplicant(id);
    }

    public ArrayList getTablets(String where) {
        return TabletTable.queryTablets(where);
    }

    public ArrayList getEmployeesAccounts() {
        return TeacherTable.getEmployees();
    }

    public ArrayList getTeacherTypes() {
        return TeacherTypeTable.loadTeacherTypes();
    }

    public ArrayList getSanctionedPostList(String condition) {
        return SanctionedPostTable.queryPosts(condition);
    }

    public ArrayList getSubjectList() {
        return TeacherSubjectDao.getSubjects();
    }

    public ArrayList getTransferRequests(String filter) {
        return TransferRequestTable.loadRequests(filter);
    }

    /**
     * ATTENDANCE_SUMMARY has its own query over the attendance table. Every other report type
     * reads the ClassData and StudentsData join.
     */
    public ArrayList getAttendanceSummaries(Constants.ReportType attendanceType) {
        ArrayList<Summary> attendanceSummaries = new ArrayList<>();
        String query = "";
        if (attendanceType == Constants.ReportType.ATTENDANCE_SUMMARY) {
            // Counts one row per section for the date stored under KEY_ATTENDANCE_DATE, after
            // AppUtils.convertDateDmy. A null attendance_status adds to total_enrolled only,
            // because both comparisons are null and fall to else 0. Example: statuses Present,
            // Absent and null give enrolled 3, present 1 and absent 1. Casting student_class_id to
            // integer sorts class 10 after class 9 rather than after class 1.
            query = "SELECT att_s.student_class_id, att_s.student_class_name, att_s.student_section_id, att_s.student_section_name, COUNT(att_s.pk_id) AS total_enrolled, SUM(case when att_s.attendance_status != 'Absent' then 1 else 0 end) AS total_present, SUM(case when att_s.attendance_status = 'Absent' then 1 else 0 end) AS total_absent  FROM " +
                    "table_attendance_revamped AS att_s WHERE att_s.attendance_date = '" + AppUtils.convertDateDmy(SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE,"")) + "' GROUP BY att_s.student_section_id ORDER BY cast(att_s.student_class_id as integer), att_s.student_section_name ASC";
        } else {
            // The same join and grouping used by the two class counters.
            query =  "SELECT ClassData.class_id, ClassData.class_name, ClassData.class_section_id, ClassData.class_section_name, SUM(case when StudentsData.status == 2 then 1 else 0 end) AS total_enrolled_status, COUNT(StudentsData.student_id) as total_enrolled, StudentsData.class_section_id, \n" +
                    "SUM(case when StudentsData.status == 1 then 1 else 0 end) AS total_pending, SUM(case when StudentsData.status == 0 then 1 else 0 end) AS total_rejected  FROM ClassData LEFT JOIN StudentsData ON StudentsData.class_id = ClassData.class_id AND StudentsData.class_section_id = ClassData.class_section_id  AND StudentsData.school_id = "+ SharedPrefs.getInt("schools", 0)+" GROUP BY ClassData.class_id, ClassData.class_section_id  ORDER BY ClassData.class_id, ClassData.class_section_name asc";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Summary attendanceSummary = new Summary();
                    // Columns 1 to 3 are class name, section id and section name in both queries,
                    // so these reads work for either branch. Column 0 is not read.
                    attendanceSummary.setClass_name(cursor.getString(1));
                    attendanceSummary.setClass_section_id(cursor.getString(2));
                    attendanceSummary.setClass_section_name(cursor.getString(3));
                    if (attendanceType == Constants.ReportType.ATTENDANCE_SUMMARY) {
                        attendanceSummary.setPresent_count(cursor.getString(cursor.getColumnIndexOrThrow("total_present")));
                        attendanceSummary.setAbsent_count(cursor.getString(cursor.getColumnIndexOrThrow("total_absent")));
                        attendanceSummary.setEnrolled_count(cursor.getString(cursor.getColumnIndexOrThrow("total_enrolled")));
                    } else if (attendanceType == Constants.ReportType.ENROLLMENT_SUMMARY || attendanceType ==  Constants.ReportType.BULK_STUDENT_PROMOTION) {
                        attendanceSummary.setPending_count(cursor.getString(cursor.getColumnIndexOrThrow("total_pending")));
                        attendanceSummary.setRejected_count(cursor.getString(cursor.getColumnIndexOrThrow("total_rejected")));
                        attendanceSummary.setEnrolled_count(cursor.getString(cursor.getColumnIndexOrThrow("total_enrolled_status")));
                    }
                    attendanceSummaries.add(attendanceSummary);
                } while ( cursor.moveToNext() );
            }
            cursor.close();
        }
        return attendanceSummaries;
    }

    public ArrayList getClassSummariesNonRejected() {
        ArrayList<Summary> attendanceSummaries = new ArrayList<>();
        // Counts students whose status is not 0. A class with no students gives 0, because a null
        // status makes the CASE fall to else 0. Example: statuses 2, 1 and 0 in one section give
        // 2.
        String query = "SELECT ClassData.class_id, ClassData.class_name, ClassData.class_section_id, ClassData.class_section_name, SUM(case when (StudentsData.status != 0) then 1 else 0 end) AS total_non_rejected_students  FROM ClassData LEFT JOIN StudentsData ON StudentsData.class_id = ClassData.class_id AND StudentsData.class_section_id = ClassData.class_section_id  AND StudentsData.school_id = "+ SharedPrefs.getInt("schools", 0)+" GROUP BY ClassData.class_id, ClassData.class_section_id  ORDER BY ClassData.class_id, ClassData.class_section_name asc";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Summary attendanceSummary = new Summary();
                    attendanceSummary.setClass_id(cursor.getString(0));

                    attendanceSummary.setClass_name(cursor.getString(1));
                    attendanceSummary.setClass_section_id(cursor.getString(2));
                    attendanceSummary.setClass_section_name(cursor.getString(3));
                    // The non-rejected count is stored in the enrolled_count field.
                    attendanceSummary.setEnrolled_count(cursor.getString(cursor.getColumnIndexOrThrow("total_non_rejected_students")));

                    attendanceSummaries.add(attendanceSummary);
                } while ( cursor.moveToNext() );
            }
            cursor.close();
        }
        return attendanceSummaries;
    }

    /**
     * This lookup and the ones below pass the caller's where fragment unchanged to their table
     * class and return its single result.
     */
    public Person getPersonByIdentity(String whereClause) {
        return SupportStaffTable.findWhere(whereClause);
    }

    public Person getAccountPerson(String where) {
        return TeacherTable.findTeacher(where);
    }

    public Person getPersonById(String filter) {
        return StudentTable.getFirstStudent(filter);
    }

    public Person getTransferRequestPerson(String where) {
        return TransferRequestTable.findRequest(where);
    }

    public Tablet getTablet(String where) {
        return TabletTable.getTablet(where);
    }

    public Facility getFacility(String where) {
        return FacilityTable.findFacility(where);
    }

    public SancPost getSancPost(String selectionCondition) {
        return SanctionedPostTable.findPost(selectionCondition);
    }

    public SchoolInfo getSchoolInfo(String selectionCondition) {
        return SchoolInfoTable.findSchoolInfo(selectionCondition);
    }

    public Account getAccount(String selection) {
        return SchoolAccountTable.findAccount(selection);
    }

    public ArrayList getTehsilsByDistrict(String selection) {
        return TehsilTable.loadByDistrict(selection);
    }

    /**
     * Counting is done by StudentTable for the given section id.
     */
    public int countStudentsInSection(String sectionId) {
        return StudentTable.countStudentsInSection(sectionId);
    }

    public int countClassData(String classId) {
        return ClassDataDao.countClassData(classId);
    }

    public void deleteClassData(String where) {
        ClassDataDao.deleteClassData(where);
    }

    public ClassData getClassData(String className) {
        return ClassDataDao.findClassData(className);
    }

    public ArrayList getAllClassData() {
        return ClassDataDao.listAllClassData();
    }

    public NsbReceipt getNsbReceipt(String item_id) {
        return NsbReceiptDao.findById(item_id);
    }

    public NsbExpense getNsbExpense(String item_id) {
        return NsbExpenseDao.findById(item_id);
    }

    public boolean hasEditRequest(String where) {
        return StudentEditRequestDao.hasEditRequests(where);
    }

    public ArrayList getNsbReceipts(int year) {
        return NsbReceiptDao.queryUnsyncedByYear(year);
    }

    public ArrayList getNsbExpenses(int year) {
        return NsbExpenseDao.queryUnsyncedByYear(year);
    }

    public ArrayList getOfflineActivities() {
        return OfflineActivityDao.queryForSchool();
    }

    public OfflineActivity getOfflineActivity(String where) {
        return OfflineActivityDao.findFirst(where);
    }

    /**
     * Returns the long that OfflineActivityDao.insertActivity reports.
     */
    public long insertOfflineActivity(OfflineActivity activity, String type) {
        return OfflineActivityDao.insertActivity(activity, type);
    }

    /**
     * Goes through upsertActivity rather than insertActivity, and returns its long result.
     */
    public long updateOfflineActivity(OfflineActivity activity, String type) {
        return OfflineActivityDao.upsertActivity(activity, type);
    }

    public ArrayList getTreeTypes() {
        return TreeTypeTable.loadAll();
    }

    public TreeDetails getTreeDetails(String item_id) {
        return TreeDetailsTable.findById(item_id);
    }

    public ArrayList getTreeDetailsList() {
        return TreeDetailsTable.loadUnsynced();
    }

    public ArrayList getAeoTeachers(String schoolId) {
        // Builds the same school-level condition that getSummaries uses: school_idFk equals the
        // given id and the three area ids are 0. The id is concatenated unquoted.
        return AeoTeacherTable.queryAeoTeachers("school_idFk = " + schoolId + " AND markaz_idFk = 0 AND district_idFk = 0 AND tehsil_idFk = 0");
    }

    public ArrayList getAeoMarkazes() {
        return AeoMarkazTable.loadAll();
    }

    public ArrayList getStudentNames(String condition) {
        return StudentTable.getStudentNames(condition);
    }

    public ArrayList getAllStudents(String query){
        return StudentTable.getStudents(query);
    }

    public ArrayList getTransferApplications(String controlType, String id) {
        return TransferApplicationTable.queryTransferApplications(controlType, id);
    }

    public void insertAllReference(ArrayList teacherTypeQueue,
                                   ArrayList designationQueue,
                                   ArrayList gradeQueue,
                                   ArrayList subjectQueue,
                                   ArrayList teacherDesignationQueue,
                                   ArrayList designationGradeQueue,
                                   ArrayList designationSubjectsQueue,
                                   ArrayList subjectSummaryQueue,
                                   ArrayList countryQueue,
                                   ArrayList districtQueue,
                                   ArrayList tehsilQueue) {
        SQLiteDatabase writableDB =  getWritableDatabase();
        // All eleven reference lists are written in one transaction; if any insert throws, none of
        // the lists are kept.
        writableDB.beginTransaction();
        try{
            // The insert order differs from the parameter order: type-designation,
            // designation-grade and designation-subject links are written before the designations
            // themselves.
            TeacherTypeTable.saveAll(teacherTypeQueue, writableDB);
            TypeDesignationTable.insertTypeDesignations(teacherDesignationQueue, writableDB);
            DesignationGradeTable.insertDesignationGrades(designationGradeQueue, writableDB);
            DesignationSubjectTable.insertDesignationSubjects(designationSubjectsQueue, writableDB);
            DesignationTable.insertDesignations(designationQueue, writableDB);
            GradeTable.insertAll(gradeQueue, writableDB);
            TeacherSubjectDao.insertSubjects(subjectQueue, writableDB);
            SubjectSummaryTable.insertSubjectSummaries(subjectSummaryQueue, writableDB);
            CountryTable.insertCountries(countryQueue, writableDB);
            DistrictTable.insertDistricts(districtQueue, writableDB);
            TehsilTable.saveAll(tehsilQueue, writableDB);
            writableDB.setTransactionSuccessful();
        }catch (Exception exp){
            exp.printStackTrace();
        } finally {
            writableDB.endTransaction();
        }
    }
}
