/*
 * Keeps a local SQLite table, StudentsData, of student records and moves them between database
 * rows and ClassStudent or AttendanceModel objects. Bulk loads go through saveStudents, which
 * binds each student into one compiled INSERT OR REPLACE with bindStudent; single records go
 * through syncStudent. Reads rebuild models through cursorToStudent or cursorToAttendance. A set
 * of lookup methods match a record's enrollment number, Form-B numbers, CNIC columns or date of
 * birth against other rows before a record is saved. getCreateTableSql, upgradeFromVersion and
 * upgradeExtendedColumns define the schema, so the column list in insertStatement, the bind
 * indices and the cursor column names must all stay in step with it.
 */
package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AttendanceModel;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.models.CommonInfo;
import pk.gov.valletia.cis.models.Person;

/**
 * Holds only static members and shares no state of its own. The one outside state it reads and
 * writes is the "student_initialized" flag in SharedPrefs, which decides how saveStudents writes
 * rows.
 */
public abstract class StudentTable {

    /**
     * The column order here sets the bind indices used by bindStudent, so position n in this list
     * is bind index n. For example, status is the 24th name and is bound at 24, and
     * s_student_guardian_cnic_foreign is the 85th and last. pk_id is never bound, so SQLite
     * assigns it on insert. Because student_id is UNIQUE in the schema, OR REPLACE deletes any row
     * that has the same student_id and inserts a new one in its place.
     */
    private static String insertStatement = "INSERT OR REPLACE INTO StudentsData (pk_id,school_id ,student_id ,initial_enrollment_date , initial_enrollment_class , student_name , class_name , class_id , class_section_id , class_section_name , student_dob , gender , father_name , father_cnic , guardian_cnic , s_fg_relation , mobile_no , address ,s_import_source ,s_attendance ,s_urdu_name ,s_fg_urdu_name ,distance ,status ,s_verification_reason ,s_unique_id ,s_dropped_out ,s_class_admission_date ,district_idFk ,tehsil_idFk ,markaz_idFk ,s_status ,created_at ,created_by ,updated_at ,updated_by ,s_editable ,s_deletable ,s_is_briklin ,s_is_special ,kpztp_no ,beneficiary_name ,beneficiary_cnic ,subject ,medium ,emergency_enroll_compaign ,emergency_enroll_compaign_year ,is_repeating ,s_benificiary_contact ,s_benificiary_urdu_name ,s_benificiary_relation,s_promotion_date,is_potential_error,s_pec_status,s_pec_subject,s_is_promoted,s_is_demoted,s_is_retained,s_photo_url,s_is_insaf_student,s_photo_url_string,s_form_b_number,s_enrollment_number,s_mother_name,s_mother_cnic,s_guardian_name,s_does_wear_glasses,s_does_uses_hearing_aid,s_does_uses_walking_aid,s_seeing_difficulty,s_hearing_difficulty,s_walking_difficulty,s_readwrite_difficulty,s_remembering_difficulty,s_concentrating_difficulty,s_shift,s_is_promote_enabled,s_is_demote_enabled,s_is_retain_enabled,s_income_bracket,s_is_nchd_feeder,s_nationality,s_form_b_foreign,s_father_cnic_foreign,s_student_guardian_cnic_foreign) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    // Binds every column except pk_id (index 1), which is left unbound.
    public static void bindStudent (SQLiteStatement stmntInsert, ClassStudent student) {
        // Each value bound with "" + getter becomes text, and a null getter result becomes the
        // four-letter string "null". That is why syncStudent and the version 12 upgrade test for
        // 'null' as well as for SQL NULL.
        stmntInsert.bindString(2, ""+ student.getSchool_id());
        stmntInsert.bindString(3, ""+ student.getPerson_id());
        stmntInsert.bindString(4, ""+ student.getInitial_enroll_date());
        stmntInsert.bindString(5, ""+ student.getInitial_enroll_class());

        stmntInsert.bindString(6, ""+ student.getPerson_name());
        stmntInsert.bindString(7, ""+ student.getClass_name());
        stmntInsert.bindString(8, ""+ student.getClass_id());
        stmntInsert.bindString(9, ""+ student.getSection_id());
        stmntInsert.bindString(10, ""+student.getClass_section());
        stmntInsert.bindString(11, ""+ student.getDob());
        stmntInsert.bindString(12, ""+ student.getPerson_gender());
        stmntInsert.bindString(13, ""+ student.getFather_name());
        stmntInsert.bindString(14, ""+ student.getFather_cnic());
        stmntInsert.bindString(15, ""+ student.getGuardian_cnic());
        stmntInsert.bindString(16, ""+ student.getS_fg_relation());
        stmntInsert.bindString(17, ""+ student.getMobile_no());
        stmntInsert.bindString(18, ""+ student.getAddress());

        stmntInsert.bindString(19, ""+ student.getS_import_source());
        stmntInsert.bindString(20, ""+ student.getS_attendance());
        stmntInsert.bindString(21, ""+ student.getS_urdu_name());
        stmntInsert.bindString(22, ""+ student.getS_fg_urdu_name());
        stmntInsert.bindString(23, ""+ student.getDistance());
        // Stores the enum ordinal rather than its name, and cursorToStudent maps it back with
        // RecordStatus.values()[n]. Reordering that enum changes the meaning of every stored
        // status. For example, a row saved with ordinal 2 is read back as whatever constant is
        // then third.
        stmntInsert.bindString(24, ""+ student.getStatusType().ordinal());

        // This value and several later ones are bound without the "" + prefix.
        // SQLiteStatement.bindString rejects a null value with IllegalArgumentException, so these
        // getters must not return null. Inside saveStudents such a failure rolls back the whole
        // batch.
        stmntInsert.bindString(25, student.getS_verification_reason());

        stmntInsert.bindString(26, ""+ student.getS_unique_id());
        stmntInsert.bindString(27, ""+ student.getS_dropped_out());
        stmntInsert.bindString(28, ""+ student.getS_class_admission_date());
        stmntInsert.bindString(29, ""+ student.getS_district_idFk());
        stmntInsert.bindString(30, ""+ student.getS_tehsil_idFk());
        stmntInsert.bindString(31, ""+ student.getS_markaz_idFk());
        stmntInsert.bindString(32, ""+ student.getS_status());
        stmntInsert.bindString(33, ""+ student.getS_created_at());
        stmntInsert.bindString(34, ""+ student.getS_created_by());
        stmntInsert.bindString(35, ""+ student.getS_updated_at());
        stmntInsert.bindString(36, ""+ student.getS_updated_by());
        stmntInsert.bindString(37, ""+ student.getEditable());
        stmntInsert.bindString(38, ""+ student.getDeletable());

        stmntInsert.bindString(39, ""+ student.getS_is_briklin());
        stmntInsert.bindString(40, ""+ student.getS_is_special());
        stmntInsert.bindString(41, ""+ student.getKpztp_no());
        stmntInsert.bindString(42, ""+ student.getBeneficiary_name());
        stmntInsert.bindString(43, ""+ student.getBeneficiary_cnic());
        stmntInsert.bindString(44, ""+ student.getSubject());
        stmntInsert.bindString(45, ""+ student.getMedium_of_education());
        stmntInsert.bindString(46, ""+ student.getS_emergency_campaign());
        stmntInsert.bindString(47, ""+ student.getS_emergency_campaign_year());
        stmntInsert.bindString(48, ""+ student.getS_is_repeating());
        stmntInsert.bindString(49, student.getS_benificiary_contact());
        stmntInsert.bindString(50, student.getS_benificiary_urdu_name());
        stmntInsert.bindString(51, student.getS_benificiary_relation());
        stmntInsert.bindString(52, student.getS_promotion_date());
        // is_potential_error is always written as an empty string, so rows saved here never keep a
        // value in that column.
        stmntInsert.bindString(53, "");

        stmntInsert.bindString(54, ""+ student.getPec_registration_status());
        stmntInsert.bindString(55, ""+ student.getPec_subject());
        // Booleans are stored as the text "1" or "0". cursorToStudent turns them back into
        // booleans with getInt(...) > 0, so "1" reads as true and "0" or an empty string reads as
        // false.
        stmntInsert.bindString(56, student.getS_is_promoted() ? "1" : "0");
        stmntInsert.bindString(57, student.getS_is_demoted() ? "1" : "0");
        stmntInsert.bindString(58, student.getS_is_retained() ? "1" : "0");
        stmntInsert.bindString(59, "");
        stmntInsert.bindString(60, ""+ student.getIsInsafStudent());
        stmntInsert.bindString(61, student.getPhotoUrl());
        stmntInsert.bindString(62, student.getbFormNumber());
        stmntInsert.bindString(63, student.getEnrollmentNumber());
        stmntInsert.bindString(64, student.getMotherName());
        stmntInsert.bindString(65, student.getMotherCnic());
        stmntInsert.bindString(66, student.getGuardianName());
        stmntInsert.bindString(67, student.getDoesWearGlasses());
        stmntInsert.bindString(68, student.getDoesUsesHearingAid());
        stmntInsert.bindString(69, student.getDoesUsesWalkingAid());
        stmntInsert.bindString(70, student.getSeeingDifficulty());
        stmntInsert.bindString(71, student.getHearingDifficulty());
        stmntInsert.bindString(72, student.getWalkingDifficulty());
        stmntInsert.bindString(73, student.getReadWriteDifficulty());
        stmntInsert.bindString(74, student.getRememberingDifficulty());
        stmntInsert.bindString(75, student.getConcentratingDifficulty());
        // s_shift is passed through AppUtils.emptyIfNullOrNull before binding, so that one getter
        // may return null without making bindString throw.
        stmntInsert.bindString(76, AppUtils.emptyIfNullOrNull(student.getShift()));
        stmntInsert.bindString(77, student.get_is_promote_enabled() ? "1" : "0");
        stmntInsert.bindString(78, student.get_is_demote_enabled() ? "1" : "0");
        stmntInsert.bindString(79, student.get_is_retained_enabled() ? "1" : "0");
        stmntInsert.bindString(80, student.getS_income_bracket());
        stmntInsert.bindString(81, student.getS_is_nchd_feeder());
        // The four foreign-document fields swap null for "" before binding. This keeps bindString
        // from throwing and matches the '' default that upgradeExtendedColumns gives these
        // columns.
        stmntInsert.bindString(82, student.getS_nationality() == null ? "" : student.getS_nationality());
        stmntInsert.bindString(83, student.getS_form_b_foreign() == null ? "" : student.getS_form_b_foreign());
        stmntInsert.bindString(84, student.getS_father_cnic_foreign() == null ? "" : student.getS_father_cnic_foreign());
        stmntInsert.bindString(85, student.getS_student_guardian_cnic_foreign() == null ? "" : student.getS_student_guardian_cnic_foreign());

    }

    // Returns true when another student record already uses this enrollment number in the same class.
    public static boolean isEnrollmentNumberUnique(ClassStudent student) {

        // The != '' guard keeps blank enrollment numbers from matching each other. Only rows that
        // are active (s_status equal to Constants.STATUS_ACTIVE) and in the same class_id are
        // compared.
        String selection = "s_enrollment_number != '' AND s_enrollment_number = ?"
                + " AND class_id = ?"
                + " AND s_status = ?";
        // A null enrollment number or class id is sent as the text "null", not as SQL NULL.
        String[] selectionArgs = {"" + student.getEnrollmentNumber(), "" + student.getClass_id(), "" + Constants.STATUS_ACTIVE};

        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("StudentsData", null, selection, selectionArgs, null, null, null, null);

        // The result depends on both the row count and the pk_ids. With no matching rows the
        // method returns false. With matches it returns false as soon as one match is the
        // student's own pk_id, and true only when every match belongs to other records. For
        // example, if rows with pk 4 and 9 match, a student with pk 9 gets false and a student
        // with pk 12 gets true.
        if ( cursor != null && cursor.getCount() > 0 ) {

            while (cursor.moveToNext()) {

                // pk_id is always present because the query passes a null projection and so
                // selects every column.
                if ( cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")) == student.getPk_id() ) {
                    cursor.close();
                    return false;
                }

            }

            cursor.close();
            // The loop has run through all matches without finding the student's own pk_id.
            return true;

        } else {

            if (cursor != null) cursor.close();
            // Also reached when the query returns a cursor with zero rows, so a number that no row
            // uses gives false.
            return false;

        }
    }

    // Returns true when another student record already uses this foreign Form-B number.
    public static boolean isFormBForeignUnique(ClassStudent student) {

        // Unlike the enrollment check, this one looks across the whole table, with no class or
        // status filter. It returns true only when at least one row has the foreign Form-B number
        // and none of those rows has the student's pk_id.
        String selection = "s_form_b_foreign != '' AND s_form_b_foreign = ?";
        String[] selectionArgs = {"" + student.getS_form_b_foreign()};

        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("StudentsData", null, selection, selectionArgs, null, null, null, null);

        if ( cursor != null && cursor.getCount() > 0 ) {

            while (cursor.moveToNext()) {

                if ( cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")) == student.getPk_id() ) {
                    cursor.close();
                    return false;
                }

            }

            cursor.close();
            return true;

        } else {

            if (cursor != null) cursor.close();
            return false;

        }

    }

    // Returns true when another student record already uses this Form-B number.
    public static boolean isFormBNumberUnique(ClassStudent student) {

        // Uses the same rule as isFormBForeignUnique, applied to s_form_b_number. Blank numbers
        // are excluded, and the search covers every row regardless of class or status.
        String selection = "s_form_b_number != '' AND s_form_b_number = ?";
        String[] selectionArgs = {"" + student.getbFormNumber()};

        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("StudentsData", null, selection, selectionArgs, null, null, null, null);

        if ( cursor != null && cursor.getCount() > 0 ) {

            while (cursor.moveToNext()) {

                if ( cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")) == student.getPk_id() ) {
                    cursor.close();
                    return false;
                }

            }

            cursor.close();
            return true;

        } else {

            if (cursor != null) cursor.close();
            return false;

        }
    }

    /**
     * Picks the local row that matches the given record and hands the model, that lookup query and
     * the table name to QueryHelper.insertOrUpdate. tableName is concatenated into the SQL as it
     * is, so callers pass a fixed name, as syncStudentTable does.
     */
    public static void syncStudent(CommonInfo student, SQLiteDatabase db, String tableName) {

        try {

            // The cast throws ClassCastException for any CommonInfo that is not a ClassStudent.
            // The catch below logs it and nothing is written.
            ClassStudent classStudent = (ClassStudent) student;

            String query = "SELECT * FROM " + tableName;

            // Match by server student id when one is known, otherwise by local primary key.
            if (classStudent.getPerson_id() != null && classStudent.getPerson_id().length() > 0 && !classStudent.getPerson_id().equals("0") && !classStudent.getPerson_id().equals("null")) {

                // A server id counts as known only when it is non-null, non-empty, not "0" and not
                // "null"; the last is what "" + null produces elsewhere in this class.
                // sqlEscapeString wraps the id in single quotes and doubles any quote inside it.
                query += " WHERE student_id = " + DatabaseUtils.sqlEscapeString(classStudent.getPerson_id());

            } else {

                // pk_id is an int, so it is concatenated without quoting.
                query += " WHERE pk_id = " + classStudent.getPk_id();


            }

            QueryHelper.insertOrUpdate(classStudent, query, tableName, db);

        } catch (Exception ex) {
            // Every failure, including one inside insertOrUpdate, is logged here and swallowed, so
            // callers cannot tell whether the sync happened.
            ex.printStackTrace();
            Log.d("StudentsData", "" + ex);
        }
    }

    /**
     * filter is a raw WHERE clause used without bind arguments; null returns every row. Each row
     * goes through cursorToStudent, which returns null when a row fails to map. That null is still
     * added, so callers may see null entries.
     */
    public static ArrayList getStudents(String filter) {
        ArrayList<Person> students = new ArrayList<>();

        try {

            Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("StudentsData", null, filter, null, null, null, null, null);

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    do {

                        // A null first argument makes cursorToStudent build a new ClassStudent for
                        // each row.
                        students.add(StudentTable.cursorToStudent(null, cursor));

                    } while (cursor.moveToNext());
                }

                cursor.close();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // On an exception the rows collected so far are returned, which is an empty list if the
        // query itself failed.
        return students;
    }

    public static ArrayList getStudentNames(String filter) {
        ArrayList<ClassStudent> students = null;

        try {

            // filter is appended after WHERE, so it must be a non-empty condition. Only student_id
            // and student_name are selected, so the ClassStudent items carry just those two
            // values.
            students = QueryHelper.getList("SELECT student_id , student_name FROM  StudentsData WHERE " + filter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Stays null when QueryHelper.getList throws, so callers must handle null as well as an
        // empty list.
        return students;
    }

    /**
     * Builds the lighter attendance model from a row that must contain all the columns read below,
     * as the full-row query in getSectionAttendance does. The method never returns null: on an
     * exception it logs and returns the model with whatever fields were set before the failure.
     */
    public static AttendanceModel cursorToAttendance(Cursor cursor) {

        AttendanceModel student = new AttendanceModel();

        try {

            student.setStudentId(cursor.getString(cursor.getColumnIndexOrThrow("student_id")));
            String studentName = cursor.getString(cursor.getColumnIndexOrThrow("student_name"));
            // When AppUtils.emptyIfNullOrNull gives an empty string for the English name,
            // s_urdu_name is shown instead. The father name on the next lines falls back to
            // s_fg_urdu_name the same way.
            studentName = AppUtils.emptyIfNullOrNull(studentName).isEmpty() ?
                    cursor.getString(cursor.getColumnIndexOrThrow("s_urdu_name")) : studentName;

            String fatherName = cursor.getString(cursor.getColumnIndexOrThrow("father_name"));

            fatherName = AppUtils.emptyIfNullOrNull(fatherName).isEmpty() ?
                    cursor.getString(cursor.getColumnIndexOrThrow("s_fg_urdu_name")) : fatherName;

            student.setStudentName(studentName);
            student.setFatherName(fatherName);
            student.setClassId(cursor.getString(cursor.getColumnIndexOrThrow("class_id")));
            student.setClassName(cursor.getString(cursor.getColumnIndexOrThrow("class_name")));
            student.setSectionId(cursor.getString(cursor.getColumnIndexOrThrow("class_section_id")));
            student.setSectionName(cursor.getString(cursor.getColumnIndexOrThrow("class_section_name")));
            student.setStudentStatus(cursor.getString(cursor.getColumnIndexOrThrow("status")));
            // The attendance date does not come from the row. It is read from SharedPrefs under
            // KEY_ATTENDANCE_DATE and converted with AppUtils.convertDateDmy, so every student in
            // one list carries the same date.
            student.setAttendanceDate(AppUtils.convertDateDmy(SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, "")));

        } catch (Exception ex) {
            Log.d("Exception", "" + ex);
        }

        return student;
    }

    /**
     * Lists a section's students for attendance, sorted by name. Errors are logged and the
     * students gathered so far are returned.
     */
    public static ArrayList getSectionAttendance(String sectionId) {
        ArrayList students = new ArrayList();

        // The REJECTED ordinal is built into the SQL text because status stores enum ordinals (see
        // bindStudent). Every other status, whatever its s_status text, is included.
        String filter = "class_section_id = ? " +
                "AND (status != " + Constants.RecordStatus.REJECTED.ordinal() + ")";
        String[] filterArgs = {"" + sectionId};

        try {

            // COLLATE NOCASE makes the name sort ignore case. SQLite's NOCASE folds only ASCII
            // letters, so names in other scripts sort by their raw characters.
            Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("StudentsData", null, filter, filterArgs, null, null, "student_name COLLATE NOCASE", null);

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    do {

                        // cursorToAttendance always returns an object, so each row in the cursor
                        // adds exactly one entry.
                        AttendanceModel student = StudentTable.cursorToAttendance(cursor);

                        if (student != null)
                            students.add(student);

                    } while (cursor.moveToNext());
                }

                cursor.close();

            }
        } catch (Exception ex) {
            Log.d("Exception", "" + ex);
        }

        return students;
    }

    /**
     * Column order here matches insertStatement. pk_id is an AUTOINCREMENT key and student_id is
     * UNIQUE, and that UNIQUE constraint is what lets INSERT OR REPLACE in saveStudents replace an
     * existing student.
     */
    public static String getCreateTableSql() {
        // Values are bound as text. SQLite converts numeric text such as "1" to integers in the
        // INTEGER columns, while VARCHAR columns keep the text, and cursor.getInt still reads "1"
        // as 1 and '' as 0.
        return "CREATE TABLE StudentsData ( pk_id INTEGER PRIMARY KEY AUTOINCREMENT, school_id INTEGER, " +
                "student_id VARCHAR UNIQUE, initial_enrollment_date VARCHAR, initial_enrollment_class " +
                "INTEGER, student_name VARCHAR, class_name VARCHAR, class_id VARCHAR, class_section_id " +
                "VARCHAR, class_section_name VARCHAR, student_dob VARCHAR, gender VARCHAR, father_name " +
                "VARCHAR, father_cnic VARCHAR, guardian_cnic VARCHAR, s_fg_relation VARCHAR, mobile_no " +
                "VARCHAR, address VARCHAR," +
                "s_import_source VARCHAR," +
                "s_attendance VARCHAR," +
                "s_urdu_name VARCHAR," +
                "s_fg_urdu_name VARCHAR," +
                "distance VARCHAR," +
                "status INTEGER," +
                "s_verification_reason VARCHAR," +
                "s_unique_id VARCHAR," +
                "s_dropped_out VARCHAR," +
                "s_class_admission_date VARCHAR," +
                "district_idFk VARCHAR," +
                "tehsil_idFk VARCHAR," +
                "markaz_idFk VARCHAR," +
                "s_status VARCHAR," +
                "created_at VARCHAR," +
                "created_by VARCHAR," +
                "updated_at VARCHAR," +
                "updated_by VARCHAR," +
                "s_editable INTEGER," +
                "s_deletable INTEGER," +
                "s_is_briklin VARCHAR," +
                "s_is_special VARCHAR," +
                "kpztp_no VARCHAR," +
                "beneficiary_name VARCHAR," +
                "beneficiary_cnic VARCHAR," +
                "subject VARCHAR," +
                "medium VARCHAR," +
                "emergency_enroll_compaign VARCHAR," +
                "emergency_enroll_compaign_year VARCHAR," +
                "is_repeating VARCHAR," +
                "s_benificiary_contact VARCHAR," +
                "s_benificiary_urdu_name VARCHAR," +
                "s_benificiary_relation VARCHAR," +
                "s_promotion_date VARCHAR," +
                "is_potential_error INTEGER," +
                "s_pec_status VARCHAR," +
                "s_pec_subject VARCHAR," +
                "s_is_promoted VARCHAR," +
                "s_is_demoted VARCHAR," +
                "s_is_retained VARCHAR," +
                "s_photo_url VARCHAR," +
                "s_is_insaf_student INTEGER," +
                "s_photo_url_string VARCHAR," +
                "s_form_b_number VARCHAR," +
                "s_enrollment_number VARCHAR," +
                "s_mother_name VARCHAR," +
                "s_mother_cnic VARCHAR," +
                "s_guardian_name VARCHAR," +
                "s_does_wear_glasses VARCHAR," +
                "s_does_uses_hearing_aid VARCHAR," +
                "s_does_uses_walking_aid VARCHAR," +
                "s_seeing_difficulty VARCHAR," +
                "s_hearing_difficulty VARCHAR," +
                "s_walking_difficulty VARCHAR," +
                "s_readwrite_difficulty VARCHAR," +
                "s_remembering_difficulty VARCHAR," +
                "s_concentrating_difficulty VARCHAR," +
                "s_shift VARCHAR," +
                "s_is_promote_enabled VARCHAR," +
                "s_is_demote_enabled VARCHAR," +
                "s_is_retain_enabled VARCHAR," +
                "s_income_bracket VARCHAR," +
                "s_is_nchd_feeder VARCHAR," +
                "s_nationality VARCHAR," +
                "s_form_b_foreign VARCHAR," +
                "s_father_cnic_foreign VARCHAR," +
                "s_student_guardian_cnic_foreign VARCHAR)";
    }

    // Returns the name of the first student found with this CNIC, or "" when none or when it is the given record.
    public static String getStudentNameByCnic(int pkId, String cnic) {

        // The given CNIC is compared against five columns: father, mother, the two foreign CNICs
        // and the guardian.
        String searchFilter = "( father_cnic =? " +
                "OR s_mother_cnic = ? " +
                "OR s_father_cnic_foreign = ? " +
                "OR s_student_guardian_cnic_foreign = ? " +
                "OR guardian_cnic = ? )";
        String[] searchArgs = {"" + cnic, "" + cnic, "" + cnic, "" + cnic, "" + cnic};

        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("StudentsData", null, searchFilter, searchArgs, null, null, null, null);

        // The result depends only on the first row the cursor returns, and with no ORDER BY that
        // order is not fixed. If the first row is the given pkId the method returns "" even when
        // other students also use the CNIC; otherwise it returns that row's student_name.
        if ( cursor != null && cursor.getCount() >= 1 ) {

            while (cursor.moveToNext()) {

                if ( cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")) == pkId ) {

                    String name = cursor.getString(cursor.getColumnIndexOrThrow("student_name"));
                    cursor.close();
                    return "";
                } else {

                    String name = cursor.getString(cursor.getColumnIndexOrThrow("student_name"));
                    cursor.close();
                    return name;

                }

            }

        } else {

            if (cursor != null) cursor.close();
            return "";
        }

        cursor.close();
        return "";
    }

    public static int countStudentsInSection(String sectionId) {

        // Counts every row in the section whatever its status, so rejected students are included
        // here although getSectionAttendance leaves them out.
        String query = "select count(*) from StudentsData where StudentsData.class_section_id = ?";
        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().rawQuery(query, new String[]{"" + sectionId});
        // count(*) always yields one row, so the fallback return of 0 below applies only if the
        // cursor is null or the query fails to position.
        if (cursor != null && cursor.moveToFirst()) {

            int count = cursor.getInt(0);
            cursor.close();
            return count;
        }

        if (cursor != null) cursor.close();
        return 0;
    }

    /**
     * Fills the given ClassStudent, or a new one when it is null, from the current cursor row
     * without moving the cursor. Every column named below must exist in the cursor, so a narrow
     * projection makes getColumnIndexOrThrow throw and the method return null.
     */
    public static Person cursorToStudent(ClassStudent student, Cursor cursor) {

        try {

            if (student == null) {
                student = new ClassStudent();
            }

            student.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
            student.setSchool_id(cursor.getInt(cursor.getColumnIndexOrThrow("school_id")));
            student.setPerson_id(cursor.getString(cursor.getColumnIndexOrThrow("student_id")));
            student.setPerson_name(cursor.getString(cursor.getColumnIndexOrThrow("student_name")));
            student.setDob(cursor.getString(cursor.getColumnIndexOrThrow("student_dob")));
            student.setFather_name(cursor.getString(cursor.getColumnIndexOrThrow("father_name")));
            student.setFather_cnic(cursor.getString(cursor.getColumnIndexOrThrow("father_cnic")));
            student.setGuardian_cnic(cursor.getString(cursor.getColumnIndexOrThrow("guardian_cnic")));
            student.setS_fg_relation(cursor.getString(cursor.getColumnIndexOrThrow("s_fg_relation")));

            student.setInitial_enroll_date(cursor.getString(cursor.getColumnIndexOrThrow("initial_enrollment_date")));
            student.setInitial_enroll_class(cursor.getString(cursor.getColumnIndexOrThrow("initial_enrollment_class")));

            student.setClass_name(cursor.getString(cursor.getColumnIndexOrThrow("class_name")));
            student.setClass_id(cursor.getString(cursor.getColumnIndexOrThrow("class_id")));
            student.setSection_id(cursor.getString(cursor.getColumnIndexOrThrow("class_section_id")));
            student.setS_import_source(cursor.getString(cursor.getColumnIndexOrThrow("s_import_source")));
            student.setClass_section(cursor.getString(cursor.getColumnIndexOrThrow("class_section_name")));
            student.setS_urdu_name(cursor.getString(cursor.getColumnIndexOrThrow("s_urdu_name")));
            student.setS_fg_urdu_name(cursor.getString(cursor.getColumnIndexOrThrow("s_fg_urdu_name")));

            student.setPerson_gender(cursor.getString(cursor.getColumnIndexOrThrow("gender")));
            student.setMobile_no(cursor.getString(cursor.getColumnIndexOrThrow("mobile_no")));
            student.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));

            student.setDistance(cursor.getString(cursor.getColumnIndexOrThrow("distance")));
            student.setS_verification_reason(cursor.getString(cursor.getColumnIndexOrThrow("s_verification_reason")));

            // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException. That is
            // caught below, and the whole record then comes back as null.
            student.setStatusType(Constants.RecordStatus.values()[cursor.getInt(cursor.getColumnIndexOrThrow("status"))]);
            student.setS_status(cursor.getString(cursor.getColumnIndexOrThrow("s_status")));

            student.setS_unique_id(cursor.getString(cursor.getColumnIndexOrThrow("s_unique_id")));
            student.setS_dropped_out(cursor.getString(cursor.getColumnIndexOrThrow("s_dropped_out")));
            student.setS_class_admission_date(cursor.getString(cursor.getColumnIndexOrThrow("s_class_admission_date")));

            student.setS_district_idFk(cursor.getString(cursor.getColumnIndexOrThrow("district_idFk")));
            student.setS_tehsil_idFk(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_idFk")));
            student.setS_markaz_idFk(cursor.getString(cursor.getColumnIndexOrThrow("markaz_idFk")));

            student.setS_created_at(cursor.getString(cursor.getColumnIndexOrThrow("created_at")));
            student.setS_created_by(cursor.getString(cursor.getColumnIndexOrThrow("created_by")));
            student.setS_updated_at(cursor.getString(cursor.getColumnIndexOrThrow("updated_at")));
            student.setS_updated_by(cursor.getString(cursor.getColumnIndexOrThrow("updated_by")));
            student.setEditable(cursor.getInt(cursor.getColumnIndexOrThrow("s_editable")));
            student.setDeletable(cursor.getInt(cursor.getColumnIndexOrThrow("s_deletable")));

            student.setS_is_briklin(cursor.getString(cursor.getColumnIndexOrThrow("s_is_briklin")));
            student.setS_is_special(cursor.getString(cursor.getColumnIndexOrThrow("s_is_special")));
            student.setKpztp_no(cursor.getString(cursor.getColumnIndexOrThrow("kpztp_no")));
            student.setBeneficiary_cnic(cursor.getString(cursor.getColumnIndexOrThrow("beneficiary_cnic")));
            student.setBeneficiary_name(cursor.getString(cursor.getColumnIndexOrThrow("beneficiary_name")));
            student.setSubject(cursor.getString(cursor.getColumnIndexOrThrow("subject")));
            student.setMedium_of_education(cursor.getString(cursor.getColumnIndexOrThrow("medium")));
            student.setS_emergency_campaign(cursor.getString(cursor.getColumnIndexOrThrow("emergency_enroll_compaign")));
            student.setS_emergency_campaign_year(cursor.getString(cursor.getColumnIndexOrThrow("emergency_enroll_compaign_year")));
            student.setS_is_repeating(cursor.getString(cursor.getColumnIndexOrThrow("is_repeating")));

            student.setS_benificiary_contact(cursor.getString(cursor.getColumnIndexOrThrow("s_benificiary_contact")));
            student.setS_benificiary_relation(cursor.getString(cursor.getColumnIndexOrThrow("s_benificiary_relation")));
            student.setS_benificiary_urdu_name(cursor.getString(cursor.getColumnIndexOrThrow("s_benificiary_urdu_name")));

            student.setS_promotion_date(cursor.getString(cursor.getColumnIndexOrThrow("s_promotion_date")));

            student.setPec_registration_status(cursor.getString(cursor.getColumnIndexOrThrow("s_pec_status")));
            student.setPec_subject(cursor.getString(cursor.getColumnIndexOrThrow("s_pec_subject")));

            // The photo URL is read from s_photo_url_string, the column bindStudent writes it to;
            // s_photo_url is not read here.
            student.setPhotoUrl(cursor.getString(cursor.getColumnIndexOrThrow("s_photo_url_string")));

            student.setIsInsafStudent(cursor.getInt(cursor.getColumnIndexOrThrow("s_is_insaf_student")));

            student.setbFormNumber(cursor.getString(cursor.getColumnIndexOrThrow("s_form_b_number")));
            student.setEnrollmentNumber(cursor.getString(cursor.getColumnIndexOrThrow("s_enrollment_number")));

            student.setMotherName(cursor.getString(cursor.getColumnIndexOrThrow("s_mother_name")));
            student.setMotherCnic(cursor.getString(cursor.getColumnIndexOrThrow("s_mother_cnic")));
            student.setGuardianName(cursor.getString(cursor.getColumnIndexOrThrow("s_guardian_name")));

            student.setDoesWearGlasses(cursor.getString(cursor.getColumnIndexOrThrow("s_does_wear_glasses")));
            student.setDoesUsesHearingAid(cursor.getString(cursor.getColumnIndexOrThrow("s_does_uses_hearing_aid")));
            student.setDoesUsesWalkingAid(cursor.getString(cursor.getColumnIndexOrThrow("s_does_uses_walking_aid")));

            student.setSeeingDifficulty(cursor.getString(cursor.getColumnIndexOrThrow("s_seeing_difficulty")));
            student.setHearingDifficulty(cursor.getString(cursor.getColumnIndexOrThrow("s_hearing_difficulty")));
            student.setWalkingDifficulty(cursor.getString(cursor.getColumnIndexOrThrow("s_walking_difficulty")));
            student.setReadWriteDifficulty(cursor.getString(cursor.getColumnIndexOrThrow("s_readwrite_difficulty")));
            student.setRememberingDifficulty(cursor.getString(cursor.getColumnIndexOrThrow("s_remembering_difficulty")));
            student.setConcentratingDifficulty(cursor.getString(cursor.getColumnIndexOrThrow("s_concentrating_difficulty")));
            student.setShift(cursor.getString(cursor.getColumnIndexOrThrow("s_shift")));
            student.setS_income_bracket(cursor.getString(cursor.getColumnIndexOrThrow("s_income_bracket")));
            student.setS_is_nchd_feeder(cursor.getString(cursor.getColumnIndexOrThrow("s_is_nchd_feeder")));
            student.setS_nationality(cursor.getString(cursor.getColumnIndexOrThrow("s_nationality")));
            student.setS_form_b_foreign(cursor.getString(cursor.getColumnIndexOrThrow("s_form_b_foreign")));
            student.setS_father_cnic_foreign(cursor.getString(cursor.getColumnIndexOrThrow("s_father_cnic_foreign")));
            student.setS_student_guardian_cnic_foreign(cursor.getString(cursor.getColumnIndexOrThrow("s_student_guardian_cnic_foreign")));

            // These flag columns are VARCHAR, and getInt turns their text into a number: "1"
            // becomes 1 and gives true, while "0", '' (the upgrade default) or NULL become 0 and
            // give false.
            int is_promoted = cursor.getInt(cursor.getColumnIndexOrThrow("s_is_promoted"));
            int is_demoted = cursor.getInt(cursor.getColumnIndexOrThrow("s_is_demoted"));
            int is_retained = cursor.getInt(cursor.getColumnIndexOrThrow("s_is_retained"));
            student.setS_is_promoted(is_promoted > 0 ? true : false);
            student.setS_is_demoted(is_demoted > 0 ? true : false);
            student.setS_is_retained(is_retained > 0 ? true : false);

            int isPromoteEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("s_is_promote_enabled"));
            int isDemoteEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("s_is_demote_enabled"));
            int isRetainEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("s_is_retain_enabled"));
            student.set_is_promote_enabled(isPromoteEnabled > 0 ? true : false);
            student.set_is_demote_enabled(isDemoteEnabled > 0 ? true : false);
            student.set_is_retained_enabled(isRetainEnabled > 0 ? true : false);

            return student;


        } catch (Exception ex) {
            // Any failure discards the partly filled object. Note that a ClassStudent passed in by
            // the caller may already be partly changed by then.
            ex.printStackTrace();

            return null;
        }

    }

    /**
     * Returns the first row matching a raw WHERE clause, mapped by cursorToStudent. It returns
     * null when no row matches, when the query throws, or when mapping fails. Without an ORDER BY,
     * which row counts as first is up to SQLite.
     */
    public static Person getFirstStudent(String filter) {

        try {

            Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("StudentsData", null, filter, null, null, null, null, null);

            if (cursor != null) {

                // The cursor is closed before returning because cursorToStudent copies every value
                // out of it.
                if (cursor.moveToFirst()) {

                    Person first = StudentTable.cursorToStudent(null, cursor);
                    cursor.close();
                    return first;
                }

                cursor.close();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void syncStudentTable(CommonInfo student, SQLiteDatabase db) {

        syncStudent(student, db, "StudentsData");
    }

    public static void saveStudents(ArrayList students, SQLiteDatabase db) {
        // All rows are written in one transaction. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row. The initialized flag then stays unset,
        // and the failure is rethrown to the caller.
        db.beginTransaction();

        // One compiled statement is reused for every row, which avoids parsing the 85-column
        // insert once per student. It is closed in the finally block after the transaction ends.
        SQLiteStatement stmntInsert = db.compileStatement(insertStatement);

        try {
            // The unchecked cast assumes the list holds Person objects, and the cast on the next
            // lines requires each one to be a ClassStudent. A different element type throws, and
            // that aborts and rolls back the batch.
            for (Person person : (ArrayList<Person>) students) {

                ClassStudent student = (ClassStudent) person;

                // First load inserts directly; later loads update students that already exist.
                if (!SharedPrefs.getBoolean("student_initialized", false)) {

                    // While the flag is unset, every student goes straight through INSERT OR
                    // REPLACE. Two entries with the same student_id therefore leave only the later
                    // one, under a newly assigned pk_id.
                    bindStudent(stmntInsert, student);
                    stmntInsert.execute();
                    stmntInsert.clearBindings();


                } else {

                    // The flag is read again for each row, but it is only set after the loop, so
                    // one call stays in a single mode from start to finish. A null person id is
                    // sent as the text "null".
                    Cursor cursor = db.rawQuery("SELECT * FROM StudentsData WHERE student_id = ?", new String[]{"" + student.getPerson_id()});

                    if (cursor != null && cursor.moveToFirst()) {

                        // Copies the existing pk_id onto the model before student.insert(db), so
                        // the model carries the local key of the row that was found.
                        student.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
                        student.insert(db);

                    } else {

                        // No row has this student_id yet, so the student is added with the same
                        // bound insert used on first load.
                        bindStudent(stmntInsert, student);
                        stmntInsert.execute();
                        stmntInsert.clearBindings();

                    }
                    if (cursor != null) cursor.close();
                }
            }

            // Marks the batch for commit. The actual commit happens in endTransaction inside
            // finally.
            db.setTransactionSuccessful();

            // The flag is set only after every row has succeeded. After the first complete load,
            // later calls look up each student by student_id before writing.
            SharedPrefs.putBoolean("student_initialized", true);

        } catch (Exception ex) {

            ex.printStackTrace();
            // Wrapping in RuntimeException lets callers receive the failure without a checked
            // exception. The finally block still runs first and rolls back, because
            // setTransactionSuccessful was not reached.
            throw new RuntimeException(ex);

        } finally {

            // endTransaction must run on every path. It commits when setTransactionSuccessful was
            // called and rolls back otherwise.
            db.endTransaction();

            stmntInsert.close();
        }
    }

    // Returns true when another student with this name is linked to the same CNIC.
    public static boolean isDuplicateStudent(int pkId, String studentName, String cnic) {

        // The name must match exactly; SQLite's default = on text is case-sensitive. The CNIC may
        // appear in any of the five CNIC columns.
        String searchFilter = "student_name = ? " +
                "AND ( father_cnic =? " +
                "OR s_mother_cnic = ? " +
                "OR s_father_cnic_foreign = ? " +
                "OR s_student_guardian_cnic_foreign = ? " +
                "OR guardian_cnic = ? )";
        String[] searchArgs = {"" + studentName, "" + cnic, "" + cnic, "" + cnic, "" + cnic, "" + cnic};
        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("StudentsData", null, searchFilter, searchArgs, null, null, null, null);

        // Returns true only when at least one row matches and none of them is pkId. For example,
        // if rows pk 5 and 8 match, pkId 8 gives false and pkId 20 gives true. With no match the
        // result is false.
        if ( cursor != null && cursor.getCount() > 0 ) {

            while (cursor.moveToNext()) {

                if ( cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")) == pkId ) {
                    cursor.close();
                    return false;
                }

            }
            cursor.close();

        } else {

            if (cursor != null) cursor.close();
            return false;
        }


        return true;
    }

    // Returns false when two or more other students in the class already use this CNIC.
    public static boolean isWithinClassCnicLimit ( int pkId, String cnic, String classId ) {

        // Restricted to one class; the CNIC may appear in any of the five CNIC columns.
        String searchFilter = "class_id = ? " +
                "AND (father_cnic =? " +
                "OR s_father_cnic_foreign =? " +
                "OR s_student_guardian_cnic_foreign =? " +
                "OR s_mother_cnic = ? " +
                "OR guardian_cnic = ? )";
        String[] searchArgs = {"" + classId, "" + cnic, "" + cnic, "" + cnic, "" + cnic, "" + cnic};
        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("StudentsData", null, searchFilter, searchArgs, null, null, null, null);

        // With fewer than two matching rows the method returns true. With two or more, it returns
        // true only if pkId is one of them. For example, if pk 3 and 7 in the class use the CNIC,
        // editing pk 7 gives true, while a record with pk 15 gives false.
        if ( cursor != null && cursor.getCount() >= 2 ) {

            while (cursor.moveToNext()) {

                if ( cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")) == pkId ) {
                    cursor.close();
                    return true;
                }
            }

            cursor.close();
            return false;

        } else {

            if (cursor != null) cursor.close();
            return true;
        }

    }

    // Returns false when five or more other students already use this CNIC.
    public static boolean isWithinCnicLimit ( int pkId, String cnic ) {

        // No surrounding parentheses are needed here because the OR chain is the whole condition.
        // It searches the entire table.
        String searchFilter = "father_cnic =? " +
                "OR s_mother_cnic = ? " +
                "OR s_father_cnic_foreign = ? " +
                "OR s_student_guardian_cnic_foreign = ? " +
                "OR guardian_cnic = ?";
        String[] searchArgs = {"" + cnic, "" + cnic, "" + cnic, "" + cnic, "" + cnic};

        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("StudentsData", null, searchFilter, searchArgs, null, null, null, null);

        // This is the same rule as the class check, with a threshold of five rows across all
        // classes. Four matching rows give true for anyone, and five give true only to a record
        // that is already one of the five.
        if ( cursor != null && cursor.getCount() >= 5 ) {

            while (cursor.moveToNext()) {

                if ( cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")) == pkId ) {
                    cursor.close();
                    return true;
                }
            }

            cursor.close();
            return false;

        } else {

            if (cursor != null) cursor.close();
            return true;
        }

    }

    // Returns true when another student with this date of birth (in either day/year order) is linked to the same CNIC.
    public static boolean isDobCnicUnique(int pkId, String dob, String cnic) {

        // dob must have three parts separated by "-". A null or differently formatted date throws
        // NullPointerException or ArrayIndexOutOfBoundsException, neither of which is caught here.
        // For example, "2015-03-09" becomes "09-03-2015", so a date stored in either order is
        // matched.
        String reversedDob = dob.split("-")[2] + "-" + dob.split("-")[1] + "-" + dob.split("-")[0];

        String searchFilter =
                "(student_dob = ? OR student_dob =?) " +
                        " AND ( father_cnic =? " +
                        "OR s_mother_cnic = ? " +
                        "OR s_father_cnic_foreign = ? " +
                        "OR s_student_guardian_cnic_foreign = ? " +
                        "OR guardian_cnic = ? )";
        // The original and the reversed date fill the two student_dob placeholders, and the CNIC
        // fills all five CNIC placeholders.
        String[] searchArgs = {"" + dob, "" + reversedDob, "" + cnic, "" + cnic, "" + cnic, "" + cnic, "" + cnic};
        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("StudentsData", null, searchFilter, searchArgs, null, null, null, null);

        // The return rule follows isDuplicateStudent. True needs at least one matching row and
        // none of them may be pkId. No match, or a match on pkId, gives false.
        if ( cursor != null && cursor.getCount() >= 1 ) {

            while (cursor.moveToNext()) {

                if ( cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")) == pkId ) {
                    cursor.close();
                    return false;
                }

            }
            cursor.close();

        } else {

            if (cursor != null) cursor.close();
            return false;
        }

        return true;
    }

    /**
     * Applies schema changes step by step. Each block runs when oldVersion is below its threshold,
     * so a database at version 1 passes through every block in order. A failing ALTER, for
     * instance on a column that already exists, propagates to the caller; only the version 12 data
     * fix catches its own errors.
     */
    public static void upgradeFromVersion(SQLiteDatabase db, int oldVersion) {

        // The current local time, taken once, becomes the creation, update and admission date
        // given to rows that existed before these columns.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String savedAt = simpleDateFormat.format(new Date());

        if (oldVersion < 2) {

            // ALTER TABLE ADD COLUMN fills every existing row with the DEFAULT. The default also
            // stays in the schema for later inserts that leave the column out, although
            // insertStatement always supplies a value.
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_verification_reason VARCHAR DEFAULT 'Please verify CNIC & Contact #.'");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_unique_id VARCHAR DEFAULT 0");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_dropped_out VARCHAR DEFAULT 0");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_class_admission_date VARCHAR DEFAULT '" + savedAt + "'");
            // The location ids come from SharedPrefs as ints and are appended without quotes,
            // which is valid because they are numbers. A missing preference gives 0.
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN district_idFk VARCHAR DEFAULT " + SharedPrefs.getInt("districts", 0));
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN tehsil_idFk VARCHAR DEFAULT " + SharedPrefs.getInt("tehsils", 0));
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN markaz_idFk VARCHAR DEFAULT " + SharedPrefs.getInt("markazes", 0));
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_status VARCHAR DEFAULT 'Active'");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN created_at VARCHAR DEFAULT '" + savedAt + "'");
            // The school name is free text, so sqlEscapeString quotes it and doubles any single
            // quote before it becomes the column default.
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN created_by VARCHAR DEFAULT " + DatabaseUtils.sqlEscapeString(SharedPrefs.getString("school_name", "")));
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN updated_at VARCHAR DEFAULT '" + savedAt + "'");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN updated_by VARCHAR DEFAULT " + DatabaseUtils.sqlEscapeString(SharedPrefs.getString("school_name", "")));

        }

        if (oldVersion < 3) {

            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_editable INTEGER DEFAULT 1");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_deletable INTEGER DEFAULT 1");

            // Fills audit fields only on rows whose created_at is NULL, the text 'null' or 0,
            // using bound arguments so the school name needs no escaping.
            db.execSQL("update StudentsData Set created_at = ?, updated_at = ?, created_by = ?, updated_by = ? " +
                    "Where created_at = 'null' or created_at is null or created_at = 0",
                    new Object[]{savedAt, savedAt, SharedPrefs.getString("school_name", ""), SharedPrefs.getString("school_name", "")});

            // These four updates have no WHERE clause, so every row is reassigned to the school
            // and location ids currently held in SharedPrefs.
            db.execSQL("UPDATE StudentsData SET school_id = " + SharedPrefs.getInt("schools", 0));
            db.execSQL("UPDATE StudentsData SET district_idFk = " + SharedPrefs.getInt("districts", 0));
            db.execSQL("UPDATE StudentsData SET tehsil_idFk = " + SharedPrefs.getInt("tehsils", 0));
            db.execSQL("UPDATE StudentsData SET markaz_idFk = " + SharedPrefs.getInt("markazes", 0));
        }

        // Version numbers 4, 6 to 8 and 10 add nothing to this table in this method.
        if ( oldVersion < 5 ) {

            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_is_briklin VARCHAR DEFAULT 'No'");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_is_special VARCHAR DEFAULT 'No'");

        }

        if (oldVersion < 9) {

            db.execSQL("ALTER TABLE StudentsData ADD COLUMN kpztp_no VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN beneficiary_name VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN beneficiary_cnic VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN subject VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN medium VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN emergency_enroll_compaign VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN emergency_enroll_compaign_year VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN is_repeating VARCHAR DEFAULT ''");

        }

        if (oldVersion < 11) {

            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_benificiary_contact VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_benificiary_relation VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_benificiary_urdu_name VARCHAR DEFAULT ''");

        }

        // The try lets a failure of this data fix be logged without stopping the upgrade.
        if (oldVersion < 12) {
            try {
                // Clears all five beneficiary fields on any row where even one of them is blank,
                // NULL or the text 'null', or where the relation equals
                // Constants.DEFAULT_BENEFICIARY_RELATION. The fields are reset together rather
                // than each one on its own.
                db.execSQL("UPDATE StudentsData SET beneficiary_name = '', beneficiary_cnic = '', s_benificiary_relation = '',kpztp_no = '',s_benificiary_contact = '' " +
                        "WHERE beneficiary_name = '' OR beneficiary_cnic = '' OR s_benificiary_contact = '' OR s_benificiary_relation = '" + Constants.DEFAULT_BENEFICIARY_RELATION + "' OR kpztp_no = '' " +
                        "OR kpztp_no IS NULL OR kpztp_no = 'null' " +
                        "OR s_benificiary_contact IS NULL OR s_benificiary_contact = 'null' " +
                        "OR beneficiary_name IS NULL OR beneficiary_name = 'null' " +
                        "OR beneficiary_cnic IS NULL OR beneficiary_cnic = 'null'");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Continues the schema upgrade with later columns. The first two checks use <= and so include
     * their boundary version, while the rest use < together with a lower bound of 29. As a result,
     * this method adds the columns from s_is_promoted onward only to databases at version 29 or
     * above.
     */
    public static void upgradeExtendedColumns(SQLiteDatabase db, int oldVersion) {

        if ( oldVersion <= 16 ) {
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_promotion_date VARCHAR DEFAULT ''");
        }

        // is_potential_error is added without a default, so existing rows hold NULL there until
        // bindStudent rewrites them with an empty string.
        if ( oldVersion <= 22 ) {
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN is_potential_error INTEGER ");
        }

        // Only when 29 <= oldVersion < 36; for example, version 30 gets the three flag columns and
        // version 36 does not.
        if ( oldVersion < 36 && oldVersion >= 29 ) {

            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_is_promoted VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_is_demoted VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_is_retained VARCHAR DEFAULT ''");

        }

        if (oldVersion < 44 && oldVersion >= 29) {

            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_photo_url INTEGER ");
        }

        // Versions from 29 up to 49 get both columns here, and version 50 or later is taken to
        // have them already.
        if (oldVersion < 50 && oldVersion >= 29) {

            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_is_insaf_student INTEGER ");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_photo_url_string VARCHAR DEFAULT ''");
        }

        if (oldVersion < 51 && oldVersion >= 29) {

            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_form_b_number VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_enrollment_number VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_mother_name VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_mother_cnic VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_guardian_name VARCHAR DEFAULT ''");

            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_does_wear_glasses VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_does_uses_hearing_aid VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_does_uses_walking_aid VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_seeing_difficulty VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_hearing_difficulty VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_walking_difficulty VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_readwrite_difficulty VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_remembering_difficulty VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_concentrating_difficulty VARCHAR DEFAULT ''");

        }

        if (oldVersion < 54 && oldVersion >= 29) {

            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_shift VARCHAR DEFAULT ''");

        }

        if (oldVersion < 55 && oldVersion >= 29) {

            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_is_promote_enabled VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_is_demote_enabled VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_is_retain_enabled VARCHAR DEFAULT ''");
        }

        if ( oldVersion < 67 && oldVersion >= 29) {
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_income_bracket VARCHAR DEFAULT ''");
        }

        if ( oldVersion < 68 && oldVersion >= 29) {
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_is_nchd_feeder VARCHAR DEFAULT ''");
        }

        // The four foreign-document columns default to '', which matches the '' that bindStudent
        // writes when those getters return null.
        if (oldVersion < 71 && oldVersion >= 29) {
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_nationality VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_form_b_foreign VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_father_cnic_foreign VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE StudentsData ADD COLUMN s_student_guardian_cnic_foreign VARCHAR DEFAULT ''");
        }
    }

}
