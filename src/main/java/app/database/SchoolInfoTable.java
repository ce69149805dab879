/*
 * Defines and maintains the School_Info SQLite table, which holds school profile and council
 * details, and reads a matching row into a SchoolInfo object. The names of the eight local-body
 * columns come from Constants values gathered in SchoolInfoColumns. createTableSql, findSchoolInfo
 * and addNewColumns all use those same constants, so the three must stay in step. syncSchoolInfo
 * writes a row, keying it on the school id kept in SharedPrefs and delegating to
 * QueryHelper.insertOrUpdate. recreateTable and dropAndCreateTable rebuild the table, while
 * addNewColumns adds columns by version range.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.QueryHelper;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SchoolInfo;

public abstract class SchoolInfoTable {

    /**
     * Column names for the local-body council fields, taken from Constants. As interface fields
     * they are implicitly public static final. Table creation, reading and column upgrades all
     * share them.
     */
    public interface SchoolInfoColumns {
        String metroCorpColumn = Constants.METRO_CORP_COLUMN;
        String municipalCorpColumn = Constants.MUNICIPAL_CORP_COLUMN;
        String municipalCommitteeColumn = Constants.MUNICIPAL_COMMITTEE_COLUMN;
        String jointEduAuthColumn = Constants.JOINT_EDU_AUTH_COLUMN;
        String townCommitteeColumn = Constants.TOWN_COMMITTEE_COLUMN;
        String tehsilCouncilColumn = Constants.TEHSIL_COUNCIL_COLUMN;
        String neighborCouncilColumn = Constants.NEIGHBOR_COUNCIL_COLUMN;
        String punchayatCouncilColumn = Constants.PUNCHAYAT_COUNCIL_COLUMN;
    }

    /**
     * @return table creation query
     */
    public static String createTableSql() {
        // The trailing numbers mark each column's zero-based position in this CREATE statement.
        // findSchoolInfo looks columns up by name and does not depend on those positions. Every
        // column except pk_id is VARCHAR, including years, counts and foreign keys, so callers get
        // them back as strings.
        return "CREATE TABLE School_Info (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " + // 0
                "s_moza VARCHAR," + // 1
                "s_permanent_address VARCHAR," + //2
                "s_street_name VARCHAR," + //3
                "s_uc_name VARCHAR," + //4
                "s_uc_no VARCHAR," + //5
                "s_na VARCHAR," + //6
                "s_pp VARCHAR," + // 7
                "s_phone_no VARCHAR," + // 8
                "s_email VARCHAR," +
                "s_condition VARCHAR," +
                "s_medium VARCHAR," +
                "s_close_reason VARCHAR," +
                "s_shift VARCHAR," +
                "s_second_shift_level VARCHAR," +
                "s_area VARCHAR," +
                "s_official_school_type VARCHAR," +
                "s_current_school_type VARCHAR," +
                "s_kind VARCHAR," +
                "s_build_year VARCHAR," +
                "s_upgrade_primary_year VARCHAR," +
                "s_upgrade_middle_year VARCHAR," +
                "s_upgrade_high_year VARCHAR," +
                "s_upgrade_high_sec_year VARCHAR," +
                "s_council_meetings VARCHAR," + //24
                "s_council_members_total VARCHAR," + //25
                "s_council_category_parents_female VARCHAR," +
                "s_council_category_parents_male VARCHAR," +
                "s_council_category_teachers_female VARCHAR," +
                "s_council_category_teachers_male VARCHAR," +
                "s_council_category_general_female VARCHAR," +
                "s_council_category_general_male VARCHAR," +
                "s_can_add_teacher VARCHAR," +
                "s_max_enrollment_capcity VARCHAR," +
                "district_idFk VARCHAR," +
                "tehsil_idFk VARCHAR," +
                "markaz_idFk VARCHAR," +
                "school_idFk VARCHAR," +
                "created_at VARCHAR," +
                "created_by VARCHAR," +
                "updated_at VARCHAR," +
                "updated_by VARCHAR," +
                "s_council_notification_date VARCHAR," +
                "s_key_decisions VARCHAR," +

                SchoolInfoColumns.metroCorpColumn + " VARCHAR," +
                SchoolInfoColumns.municipalCorpColumn + " VARCHAR," +
                SchoolInfoColumns.municipalCommitteeColumn + " VARCHAR," +
                SchoolInfoColumns.jointEduAuthColumn + " VARCHAR," +
                SchoolInfoColumns.tehsilCouncilColumn + " VARCHAR," +
                SchoolInfoColumns.townCommitteeColumn + " VARCHAR," +
                SchoolInfoColumns.neighborCouncilColumn + " VARCHAR," +
                SchoolInfoColumns.punchayatCouncilColumn + " VARCHAR" +
                ")";
    }

    /**
     * Returns a SchoolInfo for the condition, or null when nothing matches or reading fails. A new
     * object is built for each row and replaces the previous one. With pk_id DESC ordering, the
     * result is the last row read, which is the match with the smallest pk_id. The cursor is
     * closed in finally on every path.
     */
    public static SchoolInfo findSchoolInfo(String selectionCondition) {
        SchoolInfo schoolInfo = null;
        Cursor cursor = null;
        try {
            cursor = QueryHelper.query("School_Info", selectionCondition, "pk_id DESC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        schoolInfo = new SchoolInfo();
                        schoolInfo.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
                        schoolInfo.setS_moza(cursor.getString(cursor.getColumnIndexOrThrow("s_moza")));
                        schoolInfo.setS_permanent_address(cursor.getString(cursor.getColumnIndexOrThrow("s_permanent_address")));
                        schoolInfo.setS_street_name(cursor.getString(cursor.getColumnIndexOrThrow("s_street_name")));
                        schoolInfo.setS_uc_name(cursor.getString(cursor.getColumnIndexOrThrow("s_uc_name")));
                        schoolInfo.setS_uc_no(cursor.getString(cursor.getColumnIndexOrThrow("s_uc_no")));
                        schoolInfo.setS_na(cursor.getString(cursor.getColumnIndexOrThrow("s_na")));
                        schoolInfo.setS_pp(cursor.getString(cursor.getColumnIndexOrThrow("s_pp")));
                        schoolInfo.setS_phone_no(cursor.getString(cursor.getColumnIndexOrThrow("s_phone_no")));
                        schoolInfo.setS_email(cursor.getString(cursor.getColumnIndexOrThrow("s_email")));
                        schoolInfo.setS_condition(cursor.getString(cursor.getColumnIndexOrThrow("s_condition")));
                        schoolInfo.setS_medium(cursor.getString(cursor.getColumnIndexOrThrow("s_medium")));
                        schoolInfo.setS_close_reason(cursor.getString(cursor.getColumnIndexOrThrow("s_close_reason")));
                        schoolInfo.setS_shift(cursor.getString(cursor.getColumnIndexOrThrow("s_shift")));
                        // The column s_second_shift_level feeds setSecondLevelShift. Column names
                        // must be written exactly as createTableSql and addNewColumns create them.
                        // If a name is absent, getColumnIndexOrThrow throws and the whole read
                        // returns null.
                        schoolInfo.setSecondLevelShift(cursor.getString(cursor.getColumnIndexOrThrow("s_second_shift_level")));
                        schoolInfo.setS_area(cursor.getString(cursor.getColumnIndexOrThrow("s_area")));
                        schoolInfo.setS_official_school_type(cursor.getString(cursor.getColumnIndexOrThrow("s_official_school_type")));
                        schoolInfo.setS_current_school_type(cursor.getString(cursor.getColumnIndexOrThrow("s_current_school_type")));
                        schoolInfo.setS_kind(cursor.getString(cursor.getColumnIndexOrThrow("s_kind")));
                        schoolInfo.setS_build_year(cursor.getString(cursor.getColumnIndexOrThrow("s_build_year")));
                        schoolInfo.setS_upgrade_primary_year(cursor.getString(cursor.getColumnIndexOrThrow("s_upgrade_primary_year")));
                        schoolInfo.setS_upgrade_middle_year(cursor.getString(cursor.getColumnIndexOrThrow("s_upgrade_middle_year")));
                        schoolInfo.setS_upgrade_high_year(cursor.getString(cursor.getColumnIndexOrThrow("s_upgrade_high_year")));
                        schoolInfo.setS_upgrade_high_sec_year(cursor.getString(cursor.getColumnIndexOrThrow("s_upgrade_high_sec_year")));
                        schoolInfo.setS_council_category_parents_female(cursor.getString(cursor.getColumnIndexOrThrow("s_council_category_parents_female")));
                        schoolInfo.setS_council_category_parents_male(cursor.getString(cursor.getColumnIndexOrThrow("s_council_category_parents_male")));
                        schoolInfo.setS_council_category_teachers_female(cursor.getString(cursor.getColumnIndexOrThrow("s_council_category_teachers_female")));
                        schoolInfo.setS_council_category_teachers_male(cursor.getString(cursor.getColumnIndexOrThrow("s_council_category_teachers_male")));
                        schoolInfo.setS_council_category_general_female(cursor.getString(cursor.getColumnIndexOrThrow("s_council_category_general_female")));
                        schoolInfo.setS_council_category_general_male(cursor.getString(cursor.getColumnIndexOrThrow("s_council_category_general_male")));
                        schoolInfo.setS_council_meetings(cursor.getString(cursor.getColumnIndexOrThrow("s_council_meetings")));
                        schoolInfo.setS_council_members_total(cursor.getString(cursor.getColumnIndexOrThrow("s_council_members_total")));
                        schoolInfo.setCanAddTeacher((cursor.getString(cursor.getColumnIndexOrThrow("s_can_add_teacher"))));
                        // The column is spelled s_max_enrollment_capcity in the CREATE, the ALTER
                        // and this lookup, while the setter is setS_max_enrollment_capacity. A
                        // rename has to change all three places together.
                        schoolInfo.setS_max_enrollment_capacity((cursor.getString(cursor.getColumnIndexOrThrow("s_max_enrollment_capcity"))));
                        schoolInfo.setS_district_idFk(cursor.getString(cursor.getColumnIndexOrThrow("district_idFk")));
                        schoolInfo.setS_tehsil_idFk(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_idFk")));
                        schoolInfo.setS_markaz_idFk(cursor.getString(cursor.getColumnIndexOrThrow("markaz_idFk")));
                        schoolInfo.setSchool_idFK(cursor.getString(cursor.getColumnIndexOrThrow("school_idFk")));
                        schoolInfo.setS_created_at(cursor.getString(cursor.getColumnIndexOrThrow("created_at")));
                        schoolInfo.setS_created_by(cursor.getString(cursor.getColumnIndexOrThrow("created_by")));
                        schoolInfo.setS_updated_at(cursor.getString(cursor.getColumnIndexOrThrow("updated_at")));
                        schoolInfo.setS_updated_by(cursor.getString(cursor.getColumnIndexOrThrow("updated_by")));

                        schoolInfo.setS_council_notification_date(cursor.getString(cursor.getColumnIndexOrThrow("s_council_notification_date")));
                        schoolInfo.setS_key_decisions(cursor.getString(cursor.getColumnIndexOrThrow("s_key_decisions")));

                        // These lookups need the council columns created by createTableSql or
                        // added by addNewColumns for dbVersion 29 to 67. On a table without them,
                        // getColumnIndexOrThrow throws and the method returns null.
                        schoolInfo.setS_metro_corp(cursor.getString(cursor.getColumnIndexOrThrow(SchoolInfoColumns.metroCorpColumn)));
                        schoolInfo.setS_municipal_corp(cursor.getString(cursor.getColumnIndexOrThrow(SchoolInfoColumns.municipalCorpColumn)));
                        schoolInfo.setS_municipal_committee(cursor.getString(cursor.getColumnIndexOrThrow(SchoolInfoColumns.municipalCommitteeColumn)));
                        schoolInfo.setS_joint_edu_auth(cursor.getString(cursor.getColumnIndexOrThrow(SchoolInfoColumns.jointEduAuthColumn)));
                        schoolInfo.setS_tehsil_council(cursor.getString(cursor.getColumnIndexOrThrow(SchoolInfoColumns.tehsilCouncilColumn)));
                        schoolInfo.setS_town_committee(cursor.getString(cursor.getColumnIndexOrThrow(SchoolInfoColumns.townCommitteeColumn)));
                        schoolInfo.setS_neighbor_council(cursor.getString(cursor.getColumnIndexOrThrow(SchoolInfoColumns.neighborCouncilColumn)));
                        schoolInfo.setS_punchayat_council(cursor.getString(cursor.getColumnIndexOrThrow(SchoolInfoColumns.punchayatCouncilColumn)));

                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            schoolInfo = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return schoolInfo;
    }

    /**
     * The row key does not come from schoolInfo. It is the school id stored under the "schools"
     * preference, or 0 when that preference is unset. QueryHelper.insertOrUpdate decides whether
     * to match the row or insert a new one.
     */
    public static void syncSchoolInfo(SchoolInfo schoolInfo, SQLiteDatabase database) {

        String condition = " WHERE school_idFk = " + SharedPrefs.getInt("schools", 0);
        String schoolQuery = "SELECT * FROM School_Info" + condition;
        QueryHelper.insertOrUpdate(schoolInfo, schoolQuery, "School_Info", database);
    }

    /**
     * Together, the two conditions mean any dbVersion below 12 drops and rebuilds School_Info with
     * every current column, discarding its rows. For example, 11 rebuilds the table and 12 does
     * not. A failing DROP is only logged, but a failing CREATE propagates.
     */
    public static void recreateTable(SQLiteDatabase database, int dbVersion) {
        boolean recreate = false;
        if (dbVersion < 11) {
            recreate = true;
        }
        if (dbVersion >= 11 && dbVersion < 12) {
            recreate = true;
        }

        if (recreate) {
            try {
                database.execSQL("DROP TABLE IF EXISTS School_Info");
            } catch (Exception e) {
                e.printStackTrace();
            }
            database.execSQL(SchoolInfoTable.createTableSql());
        }
    }

    /**
     * Each block runs for a range of the passed dbVersion. Exactly 23 adds s_second_shift_level.
     * 29 to 33 add s_can_add_teacher, and 29 to 34 add s_max_enrollment_capcity. 29 to 66 add the
     * notification date and key decisions, and 29 to 67 add the eight council columns. For
     * example, dbVersion 34 adds s_max_enrollment_capcity plus the two later groups, while 67 adds
     * only the council columns.
     */
    public static void addNewColumns(SQLiteDatabase database, int dbVersion) {
        if (dbVersion == 23) {
            // Unlike the other added columns, this one has no DEFAULT, so existing rows hold NULL
            // here rather than ''.
            database.execSQL("ALTER TABLE School_Info ADD COLUMN s_second_shift_level VARCHAR ");
        }
        if (dbVersion < 34 && dbVersion >= 29) {
            database.execSQL("ALTER TABLE School_Info ADD COLUMN s_can_add_teacher VARCHAR DEFAULT ''");
        }
        if (dbVersion < 35 && dbVersion >= 29) {
            database.execSQL("ALTER TABLE School_Info ADD COLUMN s_max_enrollment_capcity VARCHAR DEFAULT ''");
        }

        if (dbVersion < 67 && dbVersion >= 29) {
            database.execSQL("ALTER TABLE School_Info ADD COLUMN s_council_notification_date VARCHAR DEFAULT ''");
            database.execSQL("ALTER TABLE School_Info ADD COLUMN s_key_decisions VARCHAR DEFAULT ''");
        }

        // The eight column names come from SchoolInfoColumns, the same constants used by
        // createTableSql and findSchoolInfo. A table that is upgraded and a table that is freshly
        // created therefore end up with the same names.
        if (dbVersion < 68 && dbVersion >= 29) {
            database.execSQL("ALTER TABLE School_Info ADD COLUMN " + SchoolInfoColumns.metroCorpColumn + " VARCHAR DEFAULT ''");
            database.execSQL("ALTER TABLE School_Info ADD COLUMN " + SchoolInfoColumns.municipalCorpColumn + " VARCHAR DEFAULT ''");
            database.execSQL("ALTER TABLE School_Info ADD COLUMN " + SchoolInfoColumns.municipalCommitteeColumn + " VARCHAR DEFAULT ''");
            database.execSQL("ALTER TABLE School_Info ADD COLUMN " + SchoolInfoColumns.jointEduAuthColumn + " VARCHAR DEFAULT ''");
            database.execSQL("ALTER TABLE School_Info ADD COLUMN " + SchoolInfoColumns.tehsilCouncilColumn + " VARCHAR DEFAULT ''");
            database.execSQL("ALTER TABLE School_Info ADD COLUMN " + SchoolInfoColumns.townCommitteeColumn + " VARCHAR DEFAULT ''");
            database.execSQL("ALTER TABLE School_Info ADD COLUMN " + SchoolInfoColumns.neighborCouncilColumn + " VARCHAR DEFAULT ''");
            database.execSQL("ALTER TABLE School_Info ADD COLUMN " + SchoolInfoColumns.punchayatCouncilColumn + " VARCHAR DEFAULT ''");
        }
    }

    /**
     * Always replaces School_Info with an empty table built from createTableSql, discarding every
     * row regardless of version. A failing DROP is only logged, but a failing CREATE propagates to
     * the caller.
     */
    public static void dropAndCreateTable(SQLiteDatabase database) {
        try {
            database.execSQL("DROP TABLE IF EXISTS School_Info");
        } catch (Exception e) {
            e.printStackTrace();
        }
        database.execSQL(SchoolInfoTable.createTableSql());
    }
}
