/*
 * Moves teacher records between model objects and the SQLite Teachers table, and builds and widens
 * that table's schema. Writes go through saveTeachers or insertTeacher. saveTeachers runs inside
 * one transaction and binds each Teacher into a compiled INSERT OR REPLACE through bindTeacher,
 * guided by a "teacher_initialized" preference. insertTeacher picks a matching row and hands the
 * work to QueryHelper. Most reads join Teachers with teacher_grades, filter on the school id kept
 * in SharedPrefs under "schools", and turn each row into a Teacher, attendance or AEO model. The
 * column set has to agree across getCreateTableSql, insertSql, bindTeacher, cursorToTeacher and
 * the two upgrade methods.
 */
package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AEOTeacher;
import pk.gov.valletia.cis.models.AttendanceTeacherModel;
import pk.gov.valletia.cis.models.Person;
import pk.gov.valletia.cis.models.Teacher;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated directly and is
 * used through its static methods alone.
 */
public abstract class TeacherTable {
    /**
     * Parameters are positional, so bind index N fills the Nth listed column. Index 1 is pk_id,
     * which bindTeacher never binds, so it stays NULL and SQLite assigns a fresh AUTOINCREMENT
     * key. No other column is unique in the schema, so each execution adds a new row. Matching an
     * existing teacher is done by saveTeachers before a row reaches this statement.
     */
    private static String insertSql = "INSERT OR REPLACE INTO Teachers (pk_id,teacher_id , name , s_urdu_name , father_name , dob , gender , cnic , marital_status , teacher_contact , email , address , personal_no , level , education_complete_year , education_subject , degree_id , stt_id , std_id , std_name , stg_id , stg_name , subject_id , is_head , joining_date , posting_date ,st_verification_status ,district_idFk ,tehsil_idFk ,markaz_idFk ,school_idFk ,created_at ,created_by ,updated_at ,updated_by ,st_professional_qualification ,st_increase_professional_qualification ,st_certificates ,st_certificate_last_year ,st_head_charge,education_subject_id,st_is_dual_national,st_dual_national_country,st_rejection_reason,st_is_dob_same,st_dob_matric,st_domicile_idFk,st_date_of_joining_at_present_post,st_username,st_password,st_post_idFk,st_mark_status,st_district_last_promotion,st_pic_url,st_initial_appointment_district_idFk,st_initial_appointment_designation_idFk,st_initial_appointment_grade_idFk,st_initial_appointment_subject_idFk,"
            + TrainingColumns.hasTrainings + "," + TrainingColumns.hasCpdTraining + "," + TrainingColumns.hasInductionTraining
            + "," + TrainingColumns.hasInServiceTraining + "," + TrainingColumns.hasForeignTraining + "," + TrainingColumns.hasPromotedTraining
            + "," + TrainingColumns.cadreInfo + "," + TrainingColumns.isDeputed + "," + TrainingColumns.deputationDepartment
            + "," + TrainingColumns.deputationFromDate + "," + TrainingColumns.deputationTillDate + "," + TrainingColumns.covidStatus
            + ",st_date_as_principal"
            + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Fills parameters 2 to 71 in the column order of insertSql, from teacher_id at 2 to
     * st_date_as_principal at 71, and leaves 1 (pk_id) untouched. Values wrapped in "" + are never
     * null: a null getter result is stored as the text "null", which insertTeacher also treats as
     * no id. The values passed as they come go to SQLiteProgram.bindString, which throws
     * IllegalArgumentException on null. Those getters must therefore return a non-null string, or
     * the enclosing saveTeachers batch fails and rolls back.
     */
    public static void bindTeacher(SQLiteStatement insertStatement, Teacher model) {
        insertStatement.bindString(2, "" + model.getPerson_id());
        insertStatement.bindString(3, "" + model.getPerson_name());
        insertStatement.bindString(4, "" + model.getUrdu_name());
        insertStatement.bindString(5, "" + model.getFather_name());
        insertStatement.bindString(6, "" + model.getDob());
        insertStatement.bindString(7, "" + model.getPerson_gender());
        insertStatement.bindString(8, "" + model.getCnic());
        insertStatement.bindString(9, "" + model.getMarital_status());
        insertStatement.bindString(10, "" + model.getMobile_no());
        insertStatement.bindString(11, "" + model.getEmail());
        insertStatement.bindString(12, "" + model.getAddress());
        insertStatement.bindString(13, "" + model.getPersonal_no());
        insertStatement.bindString(14, "" + model.getLevel());
        insertStatement.bindString(15, "" + model.getEducation_completion_year());
        insertStatement.bindString(16, "" + model.getEducation_subject());
        insertStatement.bindString(17, "" + model.getDegree_id());
        insertStatement.bindString(18, "" + model.getType());
        insertStatement.bindString(19, "" + model.getDesignation());
        insertStatement.bindString(20, "" + model.getDesignation_name());
        insertStatement.bindString(21, "" + model.getGrade());
        insertStatement.bindString(22, "" + model.getGrade_name());
        insertStatement.bindString(23, "" + model.getSubject_id());
        insertStatement.bindString(24, "" + model.getIs_head());
        // joining_date has no "" + guard, unlike the values around it, so a null joining date
        // throws here.
        insertStatement.bindString(25, model.getJoining_date());
        insertStatement.bindString(26, "" + model.getPosting_date());
        insertStatement.bindString(27, "" + model.getSt_verification_status());
        insertStatement.bindString(28, "" + model.getS_district_idFk());
        // Parameters 59 to 70 follow the TrainingColumns order written in insertSql, not the order
        // in getCreateTableSql, where covidStatus sits right after cadreInfo. Positions must be
        // kept in step with insertSql only.
        insertStatement.bindString(29, "" + model.getS_tehsil_idFk());
        insertStatement.bindString(30, "" + model.getS_markaz_idFk());
        insertStatement.bindString(31, "" + model.getSchool_idFK());
        insertStatement.bindString(32, "" + model.getS_created_at());
        insertStatement.bindString(33, "" + model.getS_created_by());
        insertStatement.bindString(34, "" + model.getS_updated_at());
        insertStatement.bindString(35, "" + model.getS_updated_by());
        insertStatement.bindString(36, "" + model.getSt_professional_qualification());
        insertStatement.bindString(37, "" + model.getSt_increase_professional_qualification());
        insertStatement.bindString(38, "" + model.getSt_certificates());
        insertStatement.bindString(39, "" + model.getSt_certificate_last_year());
        insertStatement.bindString(40, "" + model.getSt_head_charge());
        // From 41 onward every value is bound raw, so each of these getters must return a non-null
        // string.
        insertStatement.bindString(41, model.getEducation_subject_id());
        insertStatement.bindString(42, model.getIs_dual_national());
        insertStatement.bindString(43, model.getDual_national_country());
        insertStatement.bindString(44, model.getRejection_reason());
        insertStatement.bindString(45, model.getIs_dob_same());
        insertStatement.bindString(46, model.getSt_dob_matric());

        insertStatement.bindString(47, model.getSt_domicile());
        insertStatement.bindString(48, model.getSt_data_of_joining_at_present_post());
        insertStatement.bindString(49, model.getLoginUserName());
        insertStatement.bindString(50, model.getLoginPassword());
        insertStatement.bindString(51, model.getPostedAgainstId());
        insertStatement.bindString(52, model.getProfileVerificationStatus());
        insertStatement.bindString(53, model.getDistrictOfLastPromotion());
        insertStatement.bindString(54, model.getPictureUrl());

        insertStatement.bindString(55, model.getDistrictOfInitialAppointment());
        insertStatement.bindString(56, model.getInitialAppointmentDesignation());
        insertStatement.bindString(57, model.getInitialAppointmentGrade());
        insertStatement.bindString(58, model.getInitialAppointmentSubject());
        insertStatement.bindString(59, model.getHasTrainings());
        insertStatement.bindString(60, model.getHas_cpd_training());
        insertStatement.bindString(61, model.getHas_induction_training());
        insertStatement.bindString(62, model.getHas_in_service_training());
        insertStatement.bindString(63, model.getHas_foreign_training());
        insertStatement.bindString(64, model.getHas_promoted_training());
        insertStatement.bindString(65, model.getCadre_info());
        insertStatement.bindString(66, model.getIs_deputed());
        insertStatement.bindString(67, model.getDeputation_department());
        insertStatement.bindString(68, model.getDeputation_from_date());
        insertStatement.bindString(69, model.getDeputation_till_date());
        insertStatement.bindString(70, model.getSt_covid_status());
        insertStatement.bindString(71, model.getSt_date_as_principal());
    }

    /**
     * Reads teacher_id, std_name and name for every row in Teachers, with no school filter, sorted
     * by designation name. Any exception leaves the result null rather than an empty list, so
     * callers must check for null.
     */
    public static ArrayList listTeacherSummaries() {
        ArrayList entities = null;
        try {
            String rawQuery = "SELECT teacher_id,std_name,name FROM  Teachers ORDER BY std_name ASC";
            entities = QueryHelper.getList(rawQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entities;
    }

    /**
     * Teachers of the current school as id and name spinner items, by name.
     */
    public static ArrayList getEmployees() {
        // The school id comes from the "schools" preference, or 0 if it is unset, and is passed
        // beside the query for its ? placeholder instead of being spliced into the SQL. COLLATE
        // NOCASE puts "alpha" before "Beta", where plain binary order would put capitals first.
        return QueryHelper.getList("SELECT teacher_id, name FROM Teachers WHERE school_idFk = ? ORDER BY name COLLATE NOCASE",
                "" + SharedPrefs.getInt("schools", 0));
    }

    /**
     * Teachers of the current school, ordered by grade and then by name.
     * Returns null on failure.
     */
    public static ArrayList listTeachersByGrade() {
        // Starts empty, so a school with no teachers gives an empty list; null appears only
        // through the catch below.
        ArrayList entities = new ArrayList();
        try {
            SQLiteDatabase readDa = CisDatabaseHelper.getInstance().getReadableDatabase();
            // The inner join drops any teacher whose stg_id has no teacher_grades row. Casting
            // stg_name to Integer makes grades sort numerically: "17" comes before "9", while text
            // order would put "9" first. Ties are broken by name, ignoring case.
            String rawQuery = "SELECT * FROM  Teachers as t INNER JOIN teacher_grades as g on t.stg_id = g.stg_id WHERE school_idFk = " + SharedPrefs.getInt("schools", 0) + " ORDER BY cast(g.stg_name as Integer) DESC, t.name COLLATE NOCASE";
            Cursor cursor = readDa.rawQuery(rawQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // cursorToTeacher returns null when a row cannot be mapped, and that null
                        // is still added, so the list can hold null entries.
                        Person model = cursorToTeacher(cursor);
                        entities.add(model);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Throws away any partly built list so callers see the documented null.
            // listActiveTeachers and listAttendanceTeachers instead return what was collected.
            entities = null;
        }
        return entities;
    }

    /**
     * The cursor must contain teacher_id, name, st_pic_url and cnic. A missing column makes
     * getColumnIndexOrThrow throw, and the catch returns null. teacher_id is read through getInt,
     * so stored text is normalised to its integer form; for example, "0042" becomes "42". Every
     * model gets the same attendance date: the value saved under Constants.ATTENDANCE_DATE, passed
     * through AppUtils.convertDateDmy.
     */
    public static AttendanceTeacherModel cursorToAttendanceTeacher(Cursor cursor) {
        AttendanceTeacherModel teacherModel = null;
        try {
            teacherModel = new AttendanceTeacherModel();
            teacherModel.setTeacherId("" + cursor.getInt(cursor.getColumnIndexOrThrow("teacher_id")));
            teacherModel.setTeacherName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            teacherModel.setTeacherPicUrl(cursor.getString(cursor.getColumnIndexOrThrow("st_pic_url")));
            teacherModel.setTeacherCnic(cursor.getString(cursor.getColumnIndexOrThrow("cnic")));
            teacherModel.setAttendanceDate(AppUtils.convertDateDmy(SharedPrefs.getString(Constants.ATTENDANCE_DATE, "")));
        } catch (Exception e) {
            e.printStackTrace();
            teacherModel = null;
        }
        return teacherModel;
    }

    public static ArrayList listAttendanceTeachers() {
        ArrayList entities = new ArrayList();
        try {
            // Keeps teachers of the current school not marked 'Rejected'. In SQL, a comparison
            // with != against NULL is not true, so rows with a NULL st_verification_status are
            // dropped as well. Rows that existed before the column was added got 'Pending' from
            // addTeacherColumns and do pass.
            String where = "(school_idFk = " + SharedPrefs.getInt("schools", 0) + ") AND ( st_verification_status !='Rejected' )";
            SQLiteDatabase readDa = CisDatabaseHelper.getInstance().getReadableDatabase();
            // Orders by name only, without the grade ordering used by the other joined lists. The
            // join still drops teachers whose grade is missing from teacher_grades.
            String rawQuery = "SELECT * FROM  Teachers as t INNER JOIN teacher_grades as g on t.stg_id = g.stg_id WHERE " + where + " ORDER BY name COLLATE NOCASE";
            Cursor cursor = readDa.rawQuery(rawQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // A row that fails mapping adds a null entry.
                        AttendanceTeacherModel model = cursorToAttendanceTeacher(cursor);
                        entities.add(model);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            // On failure the method returns whatever was collected so far, possibly a partial
            // list, and never null.
            e.printStackTrace();
        }
        return entities;
    }

    /**
     * Builds the full current schema for a new database; tables from older versions get the later
     * columns through addTeacherColumns and addLaterTeacherColumns. Every column except pk_id is
     * VARCHAR, so ids, dates and flags are all stored as text. A new column has to be added here
     * and in insertSql, bindTeacher, cursorToTeacher and a versioned ALTER in the upgrade methods.
     */
    public static String getCreateTableSql() {
        String sql = "CREATE TABLE Teachers (pk_id INTEGER PRIMARY KEY AUTOINCREMENT, teacher_id VARCHAR, name VARCHAR, s_urdu_name VARCHAR, father_name VARCHAR, dob VARCHAR, gender VARCHAR, cnic VARCHAR, marital_status VARCHAR, teacher_contact VARCHAR, email VARCHAR, address VARCHAR, personal_no VARCHAR, level VARCHAR, education_complete_year VARCHAR, education_subject VARCHAR, degree_id VARCHAR, stt_id VARCHAR, std_id VARCHAR, std_name VARCHAR, stg_id VARCHAR, stg_name VARCHAR, subject_id VARCHAR, is_head VARCHAR, joining_date VARCHAR, posting_date VARCHAR,st_verification_status VARCHAR,district_idFk VARCHAR,tehsil_idFk VARCHAR,markaz_idFk VARCHAR,school_idFk VARCHAR,created_at VARCHAR,created_by VARCHAR,updated_at VARCHAR,updated_by VARCHAR,st_professional_qualification VARCHAR,st_increase_professional_qualification VARCHAR,st_certificates VARCHAR,st_certificate_last_year VARCHAR,st_head_charge VARCHAR,education_subject_id VARCHAR,st_is_dual_national VARCHAR,st_dual_national_country VARCHAR,st_rejection_reason VARCHAR,st_is_dob_same VARCHAR,st_dob_matric VARCHAR,st_domicile_idFk VARCHAR,st_date_of_joining_at_present_post VARCHAR,st_username VARCHAR,st_password VARCHAR,st_post_idFk VARCHAR,st_mark_status VARCHAR,st_district_last_promotion VARCHAR,st_pic_url VARCHAR,st_initial_appointment_district_idFk VARCHAR,st_initial_appointment_designation_idFk VARCHAR,st_initial_appointment_grade_idFk VARCHAR,st_initial_appointment_subject_idFk VARCHAR,"
                + TrainingColumns.hasTrainings + " VARCHAR,"
                + TrainingColumns.hasCpdTraining + " VARCHAR,"
                + TrainingColumns.hasInductionTraining + " VARCHAR,"
                + TrainingColumns.hasInServiceTraining + " VARCHAR,"
                + TrainingColumns.hasForeignTraining + " VARCHAR,"
                + TrainingColumns.hasPromotedTraining + " VARCHAR,"
                + TrainingColumns.cadreInfo + " VARCHAR, "
                + TrainingColumns.covidStatus + " VARCHAR, "
                + TrainingColumns.isDeputed + " VARCHAR, "
                + TrainingColumns.deputationDepartment + " VARCHAR, "
                + TrainingColumns.deputationFromDate + " VARCHAR, "
                + TrainingColumns.deputationTillDate + " VARCHAR, " +
                "st_date_as_principal VARCHAR" +
                ")";
        return sql;
    }

    /**
     * Interface fields are implicitly public static final. The names come from Constants and are
     * shared by the schema, insertSql, cursorToTeacher and the upgrade ALTERs. Changing a value
     * renames the column everywhere in this class, but databases that already added the old name
     * would no longer match.
     */
    public interface TrainingColumns {
        String hasTrainings = Constants.TEACHER_HAS_TRAININGS;
        String hasCpdTraining = Constants.TEACHER_HAS_CPD_TRAINING;
        String hasInductionTraining = Constants.TEACHER_HAS_INDUCTION_TRAINING;
        String hasInServiceTraining = Constants.TEACHER_HAS_IN_SERVICE_TRAINING;
        String hasPromotedTraining = Constants.TEACHER_HAS_PROMOTED_TRAINING;
        String hasForeignTraining = Constants.TEACHER_HAS_FOREIGN_TRAINING;
        String cadreInfo = Constants.TEACHER_CADRE_INFO;
        String isDeputed = Constants.TEACHER_IS_DEPUTED;
        String deputationDepartment = Constants.TEACHER_DEPUTATION_DEPARTMENT;
        String deputationFromDate = Constants.TEACHER_DEPUTATION_FROM_DATE;
        String deputationTillDate = Constants.TEACHER_DEPUTATION_TILL_DATE;
        String covidStatus = Constants.TEACHER_COVID_STATUS;
    }

    /**
     * The same join, filter and order as the rest of this class's grade-ordered queries, plus the
     * 'Rejected' exclusion. Rows become Teacher models through cursorToTeacher, and a failure
     * returns the partial list rather than null.
     */
    public static ArrayList listActiveTeachers() {
        ArrayList entities = new ArrayList();
        try {
            String where = "(school_idFk = " + SharedPrefs.getInt("schools", 0) + ") AND ( st_verification_status !='Rejected' )";
            SQLiteDatabase readDa = CisDatabaseHelper.getInstance().getReadableDatabase();
            String rawQuery = "SELECT * FROM  Teachers as t INNER JOIN teacher_grades as g on t.stg_id = g.stg_id WHERE " + where + " ORDER BY cast(g.stg_name as Integer) DESC, t.name COLLATE NOCASE";
            Cursor cursor = readDa.rawQuery(rawQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Person model = cursorToTeacher(cursor);
                        entities.add(model);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entities;
    }

    /**
     * Needs every Teachers column in the cursor. A cursor lacking any one of them makes
     * getColumnIndexOrThrow throw, and the catch returns null instead of a half-filled model. The
     * result is a Teacher returned as Person, which saveTeachers casts back to Teacher.
     */
    public static Person cursorToTeacher(Cursor cursor) {
        Teacher model = null;
        try {
            model = new Teacher();
            // pk_id is carried on the model so insertTeacher can fall back to it when the teacher
            // has no usable teacher_id.
            model.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
            // Read with getInt, so a non-numeric stored teacher_id becomes "0", which
            // insertTeacher then treats as having no id.
            model.setPerson_id("" + cursor.getInt(cursor.getColumnIndexOrThrow("teacher_id")));
            model.setPerson_name(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            model.setFather_name(cursor.getString(cursor.getColumnIndexOrThrow("father_name")));
            model.setDob(cursor.getString(cursor.getColumnIndexOrThrow("dob")));
            model.setPerson_gender(cursor.getString(cursor.getColumnIndexOrThrow("gender")));
            model.setCnic(cursor.getString(cursor.getColumnIndexOrThrow("cnic")));
            model.setMarital_status(cursor.getString(cursor.getColumnIndexOrThrow("marital_status")));
            model.setMobile_no(cursor.getString(cursor.getColumnIndexOrThrow("teacher_contact")));
            model.setType(cursor.getString(cursor.getColumnIndexOrThrow("stt_id")));
            model.setDesignation(cursor.getString(cursor.getColumnIndexOrThrow("std_id")));
            model.setDesignation_name(cursor.getString(cursor.getColumnIndexOrThrow("std_name")));
            model.setDegree_id(cursor.getString(cursor.getColumnIndexOrThrow("degree_id")));
            model.setGrade(cursor.getString(cursor.getColumnIndexOrThrow("stg_id")));
            model.setGrade_name(cursor.getString(cursor.getColumnIndexOrThrow("stg_name")));
            model.setSubject_id(cursor.getString(cursor.getColumnIndexOrThrow("subject_id")));
            model.setIs_head(cursor.getString(cursor.getColumnIndexOrThrow("is_head")));
            model.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));
            model.setJoining_date(cursor.getString(cursor.getColumnIndexOrThrow("joining_date")));
            model.setPosting_date(cursor.getString(cursor.getColumnIndexOrThrow("posting_date")));
            model.setS_district_idFk(cursor.getString(cursor.getColumnIndexOrThrow("district_idFk")));
            model.setS_tehsil_idFk(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_idFk")));
            model.setS_markaz_idFk(cursor.getString(cursor.getColumnIndexOrThrow("markaz_idFk")));
            model.setSchool_idFK(cursor.getString(cursor.getColumnIndexOrThrow("school_idFk")));
            model.setS_created_at(cursor.getString(cursor.getColumnIndexOrThrow("created_at")));
            model.setS_created_by(cursor.getString(cursor.getColumnIndexOrThrow("created_by")));
            model.setS_updated_at(cursor.getString(cursor.getColumnIndexOrThrow("updated_at")));
            model.setS_updated_by(cursor.getString(cursor.getColumnIndexOrThrow("updated_by")));
            model.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
            model.setPersonal_no(cursor.getString(cursor.getColumnIndexOrThrow("personal_no")));
            model.setLevel(cursor.getString(cursor.getColumnIndexOrThrow("level")));
            model.setEducation_completion_year(cursor.getString(cursor.getColumnIndexOrThrow("education_complete_year")));
            model.setEducation_subject(cursor.getString(cursor.getColumnIndexOrThrow("education_subject")));
            model.setUrdu_name(cursor.getString(cursor.getColumnIndexOrThrow("s_urdu_name")));

            model.setSt_verification_status(cursor.getString(cursor.getColumnIndexOrThrow("st_verification_status")));
            model.setSt_professional_qualification(cursor.getString(cursor.getColumnIndexOrThrow("st_professional_qualification")));
            model.setSt_increase_professional_qualification(cursor.getString(cursor.getColumnIndexOrThrow("st_increase_professional_qualification")));
            model.setSt_head_charge(cursor.getString(cursor.getColumnIndexOrThrow("st_head_charge")));
            model.setSt_certificates(cursor.getString(cursor.getColumnIndexOrThrow("st_certificates")));
            model.setSt_certificate_last_year(cursor.getString(cursor.getColumnIndexOrThrow("st_certificate_last_year")));

            model.setEducation_subject_id(cursor.getString(cursor.getColumnIndexOrThrow("education_subject_id")));
            model.setIs_dual_national(cursor.getString(cursor.getColumnIndexOrThrow("st_is_dual_national")));
            model.setDual_national_country(cursor.getString(cursor.getColumnIndexOrThrow("st_dual_national_country")));
            model.setRejection_reason(cursor.getString(cursor.getColumnIndexOrThrow("st_rejection_reason")));

            model.setIs_dob_same(cursor.getString(cursor.getColumnIndexOrThrow("st_is_dob_same")));
            model.setSt_dob_matric(cursor.getString(cursor.getColumnIndexOrThrow("st_dob_matric")));

            model.setSt_data_of_joining_at_present_post(cursor.getString(cursor.getColumnIndexOrThrow("st_date_of_joining_at_present_post")));
            model.setSt_domicile(cursor.getString(cursor.getColumnIndexOrThrow("st_domicile_idFk")));

            model.setLoginUserName(cursor.getString(cursor.getColumnIndexOrThrow("st_username")));
            model.setLoginPassword(cursor.getString(cursor.getColumnIndexOrThrow("st_password")));
            model.setPostedAgainstId(cursor.getString(cursor.getColumnIndexOrThrow("st_post_idFk")));
            model.setProfileVerificationStatus(cursor.getString(cursor.getColumnIndexOrThrow("st_mark_status")));
            model.setDistrictOfLastPromotion(cursor.getString(cursor.getColumnIndexOrThrow("st_district_last_promotion")));
            model.setPictureUrl(cursor.getString(cursor.getColumnIndexOrThrow("st_pic_url")));

            model.setDistrictOfInitialAppointment(cursor.getString(cursor.getColumnIndexOrThrow("st_initial_appointment_district_idFk")));
            model.setInitialAppointmentDesignation(cursor.getString(cursor.getColumnIndexOrThrow("st_initial_appointment_designation_idFk")));
            model.setInitialAppointmentGrade(cursor.getString(cursor.getColumnIndexOrThrow("st_initial_appointment_grade_idFk")));
            model.setInitialAppointmentSubject(cursor.getString(cursor.getColumnIndexOrThrow("st_initial_appointment_subject_idFk")));
            // Training columns are looked up through TrainingColumns, so these reads follow any
            // rename made there.
            model.setHasTrainings(cursor.getString(cursor.getColumnIndexOrThrow(TrainingColumns.hasTrainings)));
            model.setHas_cpd_training(cursor.getString(cursor.getColumnIndexOrThrow(TrainingColumns.hasCpdTraining)));
            model.setHas_induction_training(cursor.getString(cursor.getColumnIndexOrThrow(TrainingColumns.hasInductionTraining)));
            model.setHas_in_service_training(cursor.getString(cursor.getColumnIndexOrThrow(TrainingColumns.hasInServiceTraining)));
            model.setHas_foreign_training(cursor.getString(cursor.getColumnIndexOrThrow(TrainingColumns.hasForeignTraining)));
            model.setHas_promoted_training(cursor.getString(cursor.getColumnIndexOrThrow(TrainingColumns.hasPromotedTraining)));
            model.setCadre_info(cursor.getString(cursor.getColumnIndexOrThrow(TrainingColumns.cadreInfo)));
            model.setSt_covid_status(cursor.getString(cursor.getColumnIndexOrThrow(TrainingColumns.covidStatus)));
            model.setIs_deputed(cursor.getString(cursor.getColumnIndexOrThrow(TrainingColumns.isDeputed)));
            model.setDeputation_department(cursor.getString(cursor.getColumnIndexOrThrow(TrainingColumns.deputationDepartment)));
            model.setDeputation_from_date(cursor.getString(cursor.getColumnIndexOrThrow(TrainingColumns.deputationFromDate)));
            model.setDeputation_till_date(cursor.getString(cursor.getColumnIndexOrThrow(TrainingColumns.deputationTillDate)));
            model.setSt_date_as_principal(cursor.getString(cursor.getColumnIndexOrThrow("st_date_as_principal")));
        } catch (Exception e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }


    /**
     * Returns the first teacher matching the given selection, or null.
     *
     * @param where the selection to apply, without the WHERE keyword itself.
     */
    public static Person findTeacher(String where) {
        // The where text goes straight into the query as its selection, with no arguments, so
        // callers must escape any values themselves, for example with
        // DatabaseUtils.sqlEscapeString as insertTeacher does. A null where applies no filter and
        // yields the table's first row.
        Person model = null;
        try {
            SQLiteDatabase readDa = CisDatabaseHelper.getInstance().getReadableDatabase();
            // No ORDER BY is given, so when several rows match, which one is "first" is left to
            // SQLite.
            Cursor cursor = readDa.query("Teachers", null, where, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        model = cursorToTeacher(cursor);
                        // Stops after the first row, so the loop never runs more than once.
                        break;
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Both a failure and the no-match case give null, so callers cannot tell them apart.
            model = null;
        }
        return model;
    }

    /**
     * Applies the same query as listActiveTeachers but keeps only five fields per teacher in an
     * AEOTeacher.
     */
    public static ArrayList listAeoTeachers() {
        ArrayList entities = new ArrayList();
        try {
            String where = "(school_idFk = " + SharedPrefs.getInt("schools", 0) + ") AND ( st_verification_status !='Rejected' )";
            SQLiteDatabase readDa = CisDatabaseHelper.getInstance().getReadableDatabase();
            String rawQuery = "SELECT * FROM  Teachers as t INNER JOIN teacher_grades as g on t.stg_id = g.stg_id WHERE " + where + " ORDER BY cast(g.stg_name as Integer) DESC, t.name COLLATE NOCASE";
            Cursor cursor = readDa.rawQuery(rawQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        AEOTeacher model = new AEOTeacher();

                        // Read with getString, so the id keeps its stored text, unlike the getInt
                        // reads in cursorToTeacher and cursorToAttendanceTeacher.
                        model.setTeacher_id(cursor.getString(cursor.getColumnIndexOrThrow("teacher_id")));
                        model.setTeacher_name(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                        model.setVerification_status(cursor.getString(cursor.getColumnIndexOrThrow("st_verification_status")));
                        // The designation field receives std_name, the display name, not the
                        // std_id key.
                        model.setDesignation(cursor.getString(cursor.getColumnIndexOrThrow("std_name")));
                        model.setSubject(cursor.getString(cursor.getColumnIndexOrThrow("subject_id")));

                        entities.add(model);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entities;
    }

    /**
     * Writes a batch in one transaction that the caller's database supplies; either every row
     * commits or, on any exception, none do. Each element must be a Teacher, because any other
     * Person subtype throws ClassCastException and rolls back the batch. An empty list still
     * commits and sets "teacher_initialized", so later calls take the lookup path.
     */
    public static void saveTeachers(ArrayList tList, SQLiteDatabase writableDatabase) {
        writableDatabase.beginTransaction();
        // Compiled once and reused for every row that takes the plain-insert path.
        SQLiteStatement insertStatement = writableDatabase.compileStatement(insertSql);
        try {
            for (Person tModel : (ArrayList<Person>) tList) {
                Teacher model = (Teacher) tModel;
                // The flag is read for each teacher but only set after the loop, so it stays the
                // same for a whole call. On the first sync nothing is looked up. Two list entries
                // with the same teacher_id therefore become two rows, since neither pk_id nor
                // teacher_id stops it.
                if (!SharedPrefs.getBoolean("teacher_initialized", false)) {
                    bindTeacher(insertStatement, model);
                    insertStatement.execute();
                    // Resets every parameter to NULL so nothing carries over into the next
                    // teacher; parameter 1 stays NULL either way.
                    insertStatement.clearBindings();
                } else {
                    // Existing teachers are updated in place, new ones inserted
                    String selectSql = "SELECT * FROM Teachers WHERE teacher_id = ?";
                    // Runs on the same database inside the open transaction, so rows inserted
                    // earlier in this batch are found too. A duplicate teacher_id later in the
                    // list takes the existing-row branch. A null id is looked up as the text
                    // "null".
                    Cursor cursor = writableDatabase.rawQuery(selectSql, new String[]{"" + model.getPerson_id()});
                    if (cursor != null && cursor.moveToFirst()) {
                        // Copies the stored key onto the model before model.insert. If several
                        // rows share the teacher_id, moveToFirst takes whichever row SQLite
                        // returns first.
                        model.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
                        model.insert(writableDatabase);
                    } else {
                        bindTeacher(insertStatement, model);
                        insertStatement.execute();
                        insertStatement.clearBindings();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
            writableDatabase.setTransactionSuccessful();
            // Reached only when the whole loop ran without an exception. A failed batch leaves the
            // flag unchanged, so the next call repeats the lookup-free path.
            SharedPrefs.putBoolean("teacher_initialized", true);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown unchecked so the caller learns of the failure; the finally block still runs
            // first.
            throw new RuntimeException(e);
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls back every row of the batch;
            // the compiled statement is released afterwards.
            writableDatabase.endTransaction();
            insertStatement.close();
        }
    }

    /**
     * Inserts or updates the teacher, matched by teacher_id when it has one, else by pk_id.
     */
    public static void insertTeacher(Teacher entity, SQLiteDatabase db) {
        try {
            String table = "Teachers";
            String where;
            // Uses teacher_id only when it is a real value; null, empty, "0" and the text "null"
            // produced by "" + null all fall back to pk_id. For example, id 12 gives " WHERE
            // teacher_id = '12'". An id of "0" with pk_id 5 gives " WHERE pk_id = 5".
            // sqlEscapeString quotes the id and doubles any single quote inside it.
            if ((entity.getPerson_id() != null) && (entity.getPerson_id().length() > 0) && !entity.getPerson_id().equals("0") && !entity.getPerson_id().equals("null")) {
                where = " WHERE teacher_id = " + DatabaseUtils.sqlEscapeString(entity.getPerson_id());
            } else {
                where = " WHERE pk_id = " + entity.getPk_id();
            }
            String selectSql = "SELECT * FROM " + table + where;
            // QueryHelper receives the selection SQL, table name and database; the row match
            // depends on the WHERE clause built above.
            QueryHelper.insertOrUpdate(entity, selectSql, table, db);
            // Logs at error level even on success.
            Log.e("Insert Teacher :   ...", "Teacher Added successfully");
        } catch (Exception e) {
            // Exceptions stop here, so the caller gets no sign that the write failed.
            e.printStackTrace();
        }
    }


    /**
     * The thresholds add up: oldVersion 5 runs both blocks and adds six columns, 9 runs only the
     * second block, and 11 or higher runs neither. ALTER TABLE ADD COLUMN throws if the column
     * already exists. This method must therefore run only on tables that predate these columns,
     * not on one built from getCreateTableSql.
     */
    public static void addTeacherColumns(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 7) {
            // The 'Pending' default fills every existing row, so those teachers pass the !=
            // 'Rejected' filters.
            String sql = "ALTER TABLE Teachers ADD COLUMN st_verification_status VARCHAR DEFAULT 'Pending'";
            db.execSQL(sql);
        }

        if (oldVersion < 11) {
            // The empty-text defaults give existing rows a non-null value in each new column.
            String sql1 = "ALTER TABLE Teachers ADD COLUMN st_professional_qualification VARCHAR DEFAULT ''";
            String sql2 = "ALTER TABLE Teachers ADD COLUMN st_increase_professional_qualification VARCHAR DEFAULT ''";
            String sql3 = "ALTER TABLE Teachers ADD COLUMN st_certificates VARCHAR DEFAULT ''";
            String sql4 = "ALTER TABLE Teachers ADD COLUMN st_certificate_last_year VARCHAR DEFAULT ''";
            String sql5 = "ALTER TABLE Teachers ADD COLUMN st_head_charge VARCHAR DEFAULT ''";
            db.execSQL(sql1);
            db.execSQL(sql2);
            db.execSQL(sql3);
            db.execSQL(sql4);
            db.execSQL(sql5);
        }

    }

    /**
     * Works in two stages. The first is an exact-version chain, where at most one branch runs and
     * only when oldVersion equals that number. The second is a set of independent ranged blocks
     * that all require oldVersion of at least 29. oldVersion 40 runs the <47, <67, <68, <71, <74
     * and <82 blocks, adding 2+4+6+5+1+1 = 19 columns, and skips <32, <33 and <38. Below 29, or at
     * 82 and above, no ranged block runs.
     */
    public static void addLaterTeacherColumns(SQLiteDatabase db, int oldVersion) {
        // Exact equality means an upgrade from 13 adds only education_subject_id here.
        if (oldVersion == 13) {
            String sql = "ALTER TABLE Teachers ADD COLUMN education_subject_id VARCHAR DEFAULT ''";
            db.execSQL(sql);
        } else if (oldVersion == 14) {
            String sql1 = "ALTER TABLE Teachers ADD COLUMN st_is_dual_national VARCHAR DEFAULT ''";
            String sql2 = "ALTER TABLE Teachers ADD COLUMN st_dual_national_country VARCHAR DEFAULT ''";
            db.execSQL(sql1);
            db.execSQL(sql2);
        } else if (oldVersion == 15) {
            // Removes every teacher that has a teacher_id; rows whose teacher_id is NULL remain.
            String sql = "DELETE FROM Teachers WHERE teacher_id is not null";
            db.execSQL(sql);
        } else if (oldVersion == 20) {
            String sql = "ALTER TABLE Teachers ADD COLUMN st_rejection_reason VARCHAR DEFAULT ''";
            db.execSQL(sql);
        }

        // The lower bound of 29 applies to every ranged block, so these columns are never added
        // here for older starting versions.
        if (oldVersion < 32 && oldVersion >= 29) {
            String sql1 = "ALTER TABLE Teachers ADD COLUMN st_is_dob_same VARCHAR DEFAULT ''";
            String sql2 = "ALTER TABLE Teachers ADD COLUMN st_dob_matric VARCHAR DEFAULT ''";

            db.execSQL(sql1);
            db.execSQL(sql2);
        }

        if (oldVersion < 33 && oldVersion >= 29) {
            // Adds st_domicile_idFk and st_date_of_joining_at_present_post, which bindTeacher
            // fills at positions 47 and 48.
            String sql1 = "ALTER TABLE Teachers ADD COLUMN st_date_of_joining_at_present_post VARCHAR DEFAULT ''";
            String sql2 = "ALTER TABLE Teachers ADD COLUMN st_domicile_idFk VARCHAR DEFAULT ''";
            String sql3 = "ALTER TABLE Teachers ADD COLUMN st_username VARCHAR DEFAULT ''";
            String sql4 = "ALTER TABLE Teachers ADD COLUMN st_password VARCHAR DEFAULT ''";
            String sql5 = "ALTER TABLE Teachers ADD COLUMN st_post_idFk VARCHAR DEFAULT ''";

            db.execSQL(sql1);
            db.execSQL(sql2);
            db.execSQL(sql3);
            db.execSQL(sql4);
            db.execSQL(sql5);

        }


        // Adds st_mark_status, which the model exposes as the profile verification status.
        if (oldVersion < 38 && oldVersion >= 29) {
            String sql = "ALTER TABLE Teachers ADD COLUMN st_mark_status VARCHAR DEFAULT ''";
            db.execSQL(sql);
        }

        if (oldVersion < 47 && oldVersion >= 29) {
            String sql1 = "ALTER TABLE Teachers ADD COLUMN st_district_last_promotion VARCHAR DEFAULT ''";
            String sql2 = "ALTER TABLE Teachers ADD COLUMN st_pic_url VARCHAR DEFAULT ''";

            db.execSQL(sql1);
            db.execSQL(sql2);
        }

        // Adds four initial-appointment columns, which bindTeacher fills at positions 55 to 58.
        if (oldVersion < 67 && oldVersion >= 29) {
            String sql1 = "ALTER TABLE Teachers ADD COLUMN st_initial_appointment_district_idFk VARCHAR DEFAULT ''";
            String sql2 = "ALTER TABLE Teachers ADD COLUMN st_initial_appointment_designation_idFk VARCHAR DEFAULT ''";
            String sql3 = "ALTER TABLE Teachers ADD COLUMN st_initial_appointment_grade_idFk VARCHAR DEFAULT ''";
            String sql4 = "ALTER TABLE Teachers ADD COLUMN st_initial_appointment_subject_idFk VARCHAR DEFAULT ''";

            db.execSQL(sql1);
            db.execSQL(sql2);
            db.execSQL(sql3);
            db.execSQL(sql4);
        }

        // Adds the six training flags by their TrainingColumns names, the same names the schema
        // and insertSql use.
        if (oldVersion < 68 && oldVersion >= 29) {
            String sql1 = "ALTER TABLE Teachers ADD COLUMN " + TrainingColumns.hasTrainings + " VARCHAR DEFAULT ''";
            String sql2 = "ALTER TABLE Teachers ADD COLUMN " + TrainingColumns.hasCpdTraining + " VARCHAR DEFAULT ''";
            String sql3 = "ALTER TABLE Teachers ADD COLUMN " + TrainingColumns.hasInductionTraining + " VARCHAR DEFAULT ''";
            String sql4 = "ALTER TABLE Teachers ADD COLUMN " + TrainingColumns.hasInServiceTraining + " VARCHAR DEFAULT ''";
            String sql5 = "ALTER TABLE Teachers ADD COLUMN " + TrainingColumns.hasForeignTraining + " VARCHAR DEFAULT ''";
            String sql6 = "ALTER TABLE Teachers ADD COLUMN " + TrainingColumns.hasPromotedTraining + " VARCHAR DEFAULT ''";


            db.execSQL(sql1);
            db.execSQL(sql2);
            db.execSQL(sql3);
            db.execSQL(sql4);
            db.execSQL(sql5);
            db.execSQL(sql6);
        }

        // Adds cadreInfo and the deputation columns; covidStatus, though listed beside them in
        // TrainingColumns, is added by the next block instead.
        if (oldVersion < 71 && oldVersion >= 29) {
            String sql2 = "ALTER TABLE Teachers ADD COLUMN " + TrainingColumns.cadreInfo + " VARCHAR DEFAULT ''";
            String sql3 = "ALTER TABLE Teachers ADD COLUMN " + TrainingColumns.isDeputed + " VARCHAR DEFAULT ''";
            String sql4 = "ALTER TABLE Teachers ADD COLUMN " + TrainingColumns.deputationDepartment + " VARCHAR DEFAULT ''";
            String sql5 = "ALTER TABLE Teachers ADD COLUMN " + TrainingColumns.deputationFromDate + " VARCHAR DEFAULT ''";
            String sql6 = "ALTER TABLE Teachers ADD COLUMN " + TrainingColumns.deputationTillDate + " VARCHAR DEFAULT ''";

            db.execSQL(sql2);
            db.execSQL(sql3);
            db.execSQL(sql4);
            db.execSQL(sql5);
            db.execSQL(sql6);

        }

        // Adds covidStatus, which bindTeacher fills at position 70.
        if (oldVersion < 74 && oldVersion >= 29) {
            String sql1 = "ALTER TABLE Teachers ADD COLUMN " + TrainingColumns.covidStatus + " VARCHAR DEFAULT ''";
            db.execSQL(sql1);

        }

        // Adds the last column in insertSql, which bindTeacher fills at position 71.
        if (oldVersion < 82 && oldVersion >= 29) {
            String sql7 = "ALTER TABLE Teachers ADD COLUMN st_date_as_principal VARCHAR DEFAULT ''";
            db.execSQL(sql7);
        }

    }
}
