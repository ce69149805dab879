/*
 * Stores transfer requests in the TRANSFER_REQUEST table, whose rows hold a full student record
 * plus request-specific columns. loadRequests and findRequest read rows:
 * StudentTable.cursorToStudent fills the student fields, then bindCursor fills the request fields
 * from the same cursor row. syncRequest writes a request by building a lookup query and handing it
 * to QueryHelper. The remaining methods are schema steps for database creation and upgrades, keyed
 * on the old schema version.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.models.CommonInfo;
import pk.gov.valletia.cis.models.Person;
import pk.gov.valletia.cis.models.TransferRequest;

public abstract class TransferRequestTable {

    /**
     * Returns the requests of the school saved in SharedPrefs under "schools" (0 when unset),
     * newest pk_id first. It returns null if anything throws, which callers must tell apart from
     * an empty list.
     */
    public static ArrayList loadRequests(String filter) {
        ArrayList requests = new ArrayList();
        try {
            // The caller's filter is raw SQL and gets the school clause appended. For example,
            // "request_status = 'P'" with school 42 becomes "request_status = 'P' and
            // request_school_id = 42", while a null or empty filter leaves only the school clause.
            if (filter != null && filter.length() > 0) {
                filter += " and request_school_id = " + SharedPrefs.getInt("schools", 0);
            } else {
                filter = "request_school_id = " + SharedPrefs.getInt("schools", 0);
            }
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cur = db.query("TRANSFER_REQUEST", null, filter, null, null, null, "pk_id DESC", null);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        TransferRequest request = new TransferRequest();
                        // Each row goes through both mappers: StudentTable.cursorToStudent for the
                        // student columns, then bindCursor for the request columns.
                        StudentTable.cursorToStudent(request, cur);
                        bindCursor(request, cur);
                        requests.add(request);
                    } while (cur.moveToNext());
                }
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return requests;
    }

    /**
     * The last nine columns, request_type through s_emis_code, are read by name in bindCursor, so
     * renaming any of them makes every load fail. request_school_id is VARCHAR, so the unquoted
     * number from loadRequests is compared as text, e.g. 42 matches a stored '42'. student_id is
     * UNIQUE, so SQLite rejects a second row with the same value.
     */
    public static String createTableSql() {
        return "CREATE TABLE TRANSFER_REQUEST ( "
                + "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "school_id INTEGER, "
                + "student_id VARCHAR UNIQUE, "
                + "initial_enrollment_date VARCHAR, "
                + "initial_enrollment_class INTEGER, "
                + "student_name VARCHAR, "
                + "class_name VARCHAR, "
                + "class_id VARCHAR, "
                + "class_section_id VARCHAR, "
                + "class_section_name VARCHAR, "
                + "student_dob VARCHAR, "
                + "gender VARCHAR, "
                + "father_name VARCHAR, "
                + "father_cnic VARCHAR, "
                + "guardian_cnic VARCHAR, "
                + "s_fg_relation VARCHAR, "
                + "mobile_no VARCHAR, "
                + "address VARCHAR,"
                + "s_import_source VARCHAR,"
                + "s_attendance VARCHAR,"
                + "s_urdu_name VARCHAR,"
                + "s_fg_urdu_name VARCHAR,"
                + "distance VARCHAR,"
                + "status INTEGER,"
                + "s_verification_reason VARCHAR,"
                + "s_unique_id VARCHAR,"
                + "s_dropped_out VARCHAR,"
                + "s_class_admission_date VARCHAR,"
                + "district_idFk VARCHAR,"
                + "tehsil_idFk VARCHAR,"
                + "markaz_idFk VARCHAR,"
                + "s_status VARCHAR,"
                + "created_at VARCHAR,"
                + "created_by VARCHAR,"
                + "updated_at VARCHAR,"
                + "updated_by VARCHAR,"
                + "s_editable INTEGER,"
                + "s_deletable INTEGER,"
                + "s_is_briklin VARCHAR,"
                + "s_is_special VARCHAR,"
                + "kpztp_no VARCHAR,"
                + "beneficiary_name VARCHAR,"
                + "beneficiary_cnic VARCHAR,"
                + "subject VARCHAR,"
                + "medium VARCHAR,"
                + "emergency_enroll_compaign VARCHAR,"
                + "emergency_enroll_compaign_year VARCHAR,"
                + "is_repeating VARCHAR,"
                + "s_benificiary_contact VARCHAR,"
                + "s_benificiary_urdu_name VARCHAR,"
                + "s_benificiary_relation VARCHAR,"
                + "s_promotion_date VARCHAR,"
                + "is_potential_error INTEGER,"
                + "s_pec_status VARCHAR,"
                + "s_pec_subject VARCHAR,"
                + "s_is_promoted VARCHAR,"
                + "s_is_demoted VARCHAR,"
                + "s_is_retained VARCHAR,"
                + "s_photo_url VARCHAR,"
                + "s_is_insaf_student INTEGER,"
                + "s_photo_url_string VARCHAR,"
                + "s_form_b_number VARCHAR,"
                + "s_enrollment_number VARCHAR,"
                + "s_mother_name VARCHAR,"
                + "s_mother_cnic VARCHAR,"
                + "s_guardian_name VARCHAR,"
                + "s_does_wear_glasses VARCHAR,"
                + "s_does_uses_hearing_aid VARCHAR,"
                + "s_does_uses_walking_aid VARCHAR,"
                + "s_seeing_difficulty VARCHAR,"
                + "s_hearing_difficulty VARCHAR,"
                + "s_walking_difficulty VARCHAR,"
                + "s_readwrite_difficulty VARCHAR,"
                + "s_remembering_difficulty VARCHAR,"
                + "s_concentrating_difficulty VARCHAR,"
                + "s_shift VARCHAR,"
                + "s_is_promote_enabled VARCHAR,"
                + "s_is_demote_enabled VARCHAR,"
                + "s_is_retain_enabled VARCHAR,"
                + "s_income_bracket VARCHAR,"
                + "s_is_nchd_feeder VARCHAR,"
                + "s_nationality VARCHAR,"
                + "s_form_b_foreign VARCHAR,"
                + "s_father_cnic_foreign VARCHAR,"
                + "s_student_guardian_cnic_foreign VARCHAR, "
                + "request_type VARCHAR, "
                + "request_status VARCHAR,"
                + "request_school_id VARCHAR,"
                + "request_district_id VARCHAR,"
                + "request_tehsil_id VARCHAR,"
                + "request_markaz_id VARCHAR,"
                + "stl_id VARCHAR,"
                + "s_name VARCHAR,"
                + "s_emis_code VARCHAR"
                + ")";
    }

    /**
     * Returns the newest row matching the raw where clause, as a TransferRequest typed as Person;
     * callers needing request fields must cast back. It returns null both when nothing matches and
     * when any step throws. Unlike loadRequests, no school filter is added, and a null clause
     * matches every row.
     */
    public static Person findRequest(String where) {
        try {
            SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
            Cursor cursor = db.query("TRANSFER_REQUEST", null, where, null, null, null, "pk_id DESC", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    TransferRequest student = new TransferRequest();
                    StudentTable.cursorToStudent(student, cursor);
                    bindCursor(student, cursor);
                    cursor.close();
                    return student;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void syncRequest(CommonInfo request, SQLiteDatabase db) {
        // The cast sits outside the try, so any other CommonInfo throws ClassCastException to the
        // caller.
        TransferRequest r = (TransferRequest) request;
        try {
            String q = "SELECT * FROM TRANSFER_REQUEST";
            // A non-empty stl_id is the lookup key, otherwise the local pk_id. The value is
            // appended unquoted, e.g. stl_id "55" gives "SELECT * FROM TRANSFER_REQUEST WHERE
            // stl_id = 55".
            if (r.getStl_id() != null && r.getStl_id().length() > 0) {
                q += " WHERE stl_id = " + r.getStl_id();
            } else {
                q += " WHERE pk_id = " + r.getPk_id();
            }
            // Failures in this call are printed and swallowed, so the caller gets no signal of
            // failure.
            QueryHelper.insertOrUpdate(r, q, "TRANSFER_REQUEST", db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addBeneficiaryColumns(SQLiteDatabase db, int oldVersion) {
        // Only databases older than version 11 get these columns. The empty-string default makes
        // existing rows read '' instead of null. There is no try here, so an SQLiteException, such
        // as one for a duplicate column, propagates to the upgrade.
        if (oldVersion < 11) {
            db.execSQL("ALTER TABLE TRANSFER_REQUEST ADD COLUMN s_benificiary_contact VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE TRANSFER_REQUEST ADD COLUMN s_benificiary_relation VARCHAR DEFAULT ''");
            db.execSQL("ALTER TABLE TRANSFER_REQUEST ADD COLUMN s_benificiary_urdu_name VARCHAR DEFAULT ''");
        }
    }

    public static void recreateTable(SQLiteDatabase db, int oldVersion) {
        // Rebuilding discards every stored request.
        if (oldVersion == 16 || oldVersion == 17) {
            // Drop and recreate when upgrading from version 16 or 17
            try {
                // A failed drop is printed and ignored; the CREATE below still runs, and it throws
                // if the table still exists.
                db.execSQL("DROP TABLE IF EXISTS TRANSFER_REQUEST");
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.execSQL(createTableSql());
        }
    }

    private static void bindCursor(TransferRequest request, Cursor cursor) {
        // Each lookup uses getColumnIndexOrThrow, so a cursor lacking one of these columns throws
        // IllegalArgumentException. loadRequests turns that into a null list, and findRequest into
        // a null result.
        request.setRequest_type(cursor.getString(cursor.getColumnIndexOrThrow("request_type")));
        request.setRequest_status(cursor.getString(cursor.getColumnIndexOrThrow("request_status")));
        request.setRequest_school_id(cursor.getString(cursor.getColumnIndexOrThrow("request_school_id")));
        request.setRequest_district_id(cursor.getString(cursor.getColumnIndexOrThrow("request_district_id")));
        request.setRequest_tehsil_id(cursor.getString(cursor.getColumnIndexOrThrow("request_tehsil_id")));
        request.setRequest_markaz_id(cursor.getString(cursor.getColumnIndexOrThrow("request_markaz_id")));
        request.setStl_id(cursor.getString(cursor.getColumnIndexOrThrow("stl_id")));
        request.setS_name(cursor.getString(cursor.getColumnIndexOrThrow("s_name")));
        request.setS_emis_code(cursor.getString(cursor.getColumnIndexOrThrow("s_emis_code")));
    }
}
