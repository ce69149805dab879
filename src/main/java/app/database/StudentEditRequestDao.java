/*
 * Stores and reads student edit requests in the local STUDENT_EDIT_REQUEST SQLite table, where
 * each row holds old and new values of a student's details plus location ids, status and reason.
 * syncRequest builds a SELECT that identifies one row and hands it to QueryHelper.insertOrUpdate
 * with the request; hasEditRequests checks for any matching row; the two list readers filter by a
 * school or markaz id from SharedPrefs and map each column back into a StudentEditRequest.
 * getCreateTableQuery and upgradeTable keep the schema in step, and every column the readers fetch
 * must exist through both, or getColumnIndexOrThrow throws and the reader returns null.
 */
package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.models.StudentEditRequest;

public abstract class StudentEditRequestDao
{

    /**
     * Chooses the lookup key passed to QueryHelper.insertOrUpdate. When the request carries a
     * non-empty student id, the row is matched on student_id together with id (the request id);
     * otherwise it is matched on the local pk_id. Any exception, including one from a null
     * editRequest, is printed and swallowed, so callers get no signal that nothing was written.
     */
    public static void syncRequest(StudentEditRequest editRequest, SQLiteDatabase database)
    {
        String query;
        try
        {

            query = "SELECT * FROM STUDENT_EDIT_REQUEST";

            // A null or empty student id falls through to the pk_id branch; for example, student
            // id "" with pk_id 12 yields SELECT * FROM STUDENT_EDIT_REQUEST WHERE pk_id = '12'.
            if(editRequest.getStudent_id() != null &&  editRequest.getStudent_id().length() > 0){
                // Both values pass through sqlLiteral, so a quote inside an id cannot end the
                // string early; student id 5 and request id 9 give WHERE student_id = '5' AND id =
                // '9'.
                query += " WHERE student_id = "+  sqlLiteral(editRequest.getStudent_id()) + " AND id = "+  sqlLiteral(editRequest.getRequest_id());
            }else {
                query += " WHERE pk_id = "+  sqlLiteral(editRequest.getPk_id());
            }

            // The query here only selects the matching row; writing the request is left to
            // QueryHelper, which receives the request, this lookup query and the table name.
            QueryHelper.insertOrUpdate(editRequest, query, "STUDENT_EDIT_REQUEST", database);

        } catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Turns a value into an SQL literal. A null becomes the bare keyword NULL; anything else is
     * converted with String.valueOf and quoted by DatabaseUtils.sqlEscapeString, which wraps it in
     * single quotes and doubles any embedded quote, so O'Neil becomes 'O''Neil'.
     */
    private static String sqlLiteral(Object value)
    {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns true as soon as the first row matching the where clause is found, without reading
     * further rows; a null where checks the whole table. The clause is used as given with no bind
     * arguments, so callers must quote any literals themselves. No rows, a null cursor or any
     * query error all give false, so an error looks the same as an empty result.
     */
    public static boolean hasEditRequests(String where)
    {
        Cursor cursor;
        try
        {
            cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("STUDENT_EDIT_REQUEST",
                    null, where, null, null, null, null , null);

            if(cursor != null){
                if(cursor.moveToFirst()){
                    cursor.close();
                    return true;
                }
                cursor.close();
            }

        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Lists each request whose school_id equals the int SharedPrefs holds under the key schools,
     * ordered by the status text in ascending string order. An empty list means no matching rows.
     * Null means an exception occurred, for example a column that is missing from an older table
     * that upgradeTable has not extended.
     */
    public static ArrayList getSchoolEditRequests()
    {
        ArrayList<StudentEditRequest> studentEditRequests = new ArrayList<>();
        Cursor cursor;

        try{
            // The school id is an int, so it is concatenated unquoted; an id of 34 gives school_id
            // = 34.
            String whereVal = "school_id = "+ SharedPrefs.getInt("schools" , 0);

            cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("STUDENT_EDIT_REQUEST",
                    null, whereVal, null, null, null, "status ASC", null);

            if(cursor != null){
                // moveToFirst returns false for an empty result, so the do-while body runs only
                // when at least one row exists, and moveToNext then advances until it reports the
                // end.
                if(cursor.moveToFirst()){
                    do {
                        StudentEditRequest studentEditRequest = new StudentEditRequest();

                        // Each column is found by name with getColumnIndexOrThrow, which throws
                        // IllegalArgumentException if the column is absent; that aborts the whole
                        // list and makes the method return null.
                        studentEditRequest.setRequest_id(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                        studentEditRequest.setStudent_id(cursor.getString(cursor.getColumnIndexOrThrow("student_id")));
                        studentEditRequest.setStudent_name_old(cursor.getString(cursor.getColumnIndexOrThrow("student_name_old")));
                        studentEditRequest.setFather_name_old(cursor.getString(cursor.getColumnIndexOrThrow("father_name_old")));
                        studentEditRequest.setFather_cnic_old(cursor.getString(cursor.getColumnIndexOrThrow("father_cnic_old")));
                        studentEditRequest.setDob_old(cursor.getString(cursor.getColumnIndexOrThrow("dob_old")));
                        studentEditRequest.setStudent_name_new(cursor.getString(cursor.getColumnIndexOrThrow("student_name_new")));
                        studentEditRequest.setFather_name_new(cursor.getString(cursor.getColumnIndexOrThrow("father_name_new")));
                        studentEditRequest.setFather_cnic_new(cursor.getString(cursor.getColumnIndexOrThrow("father_cnic_new")));
                        studentEditRequest.setDob_new(cursor.getString(cursor.getColumnIndexOrThrow("dob_new")));
                        studentEditRequest.setClass_id(cursor.getString(cursor.getColumnIndexOrThrow("class_id")));
                        studentEditRequest.setClass_name(cursor.getString(cursor.getColumnIndexOrThrow("class_name")));
                        studentEditRequest.setSection_id(cursor.getString(cursor.getColumnIndexOrThrow("section_id")));
                        studentEditRequest.setSection_name(cursor.getString(cursor.getColumnIndexOrThrow("section_name")));
                        studentEditRequest.setDistrict_id(cursor.getString(cursor.getColumnIndexOrThrow("district_id")));
                        studentEditRequest.setTehsil_id(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_id")));
                        studentEditRequest.setMarkaz_id(cursor.getString(cursor.getColumnIndexOrThrow("markaz_id")));
                        // school_id is declared VARCHAR but read with getInt, which converts
                        // numeric text such as '34' to 34.
                        studentEditRequest.setSchool_id(cursor.getInt(cursor.getColumnIndexOrThrow("school_id")));
                        studentEditRequest.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("status")));
                        studentEditRequest.setReason(cursor.getString(cursor.getColumnIndexOrThrow("reason")));
                        studentEditRequest.setStudent_gender_old(cursor.getString(cursor.getColumnIndexOrThrow("student_gender_old")));
                        studentEditRequest.setStudent_gender_new(cursor.getString(cursor.getColumnIndexOrThrow("student_gender_new")));
                        studentEditRequest.setS_emis_name(cursor.getString(cursor.getColumnIndexOrThrow("s_emis_name")));

                        // kpztp stuff
                        studentEditRequest.setS_is_zewar_e_taleem(cursor.getString(cursor.getColumnIndexOrThrow("s_is_zewar_e_taleem")));
                        studentEditRequest.setS_kpztp_no_old(cursor.getString(cursor.getColumnIndexOrThrow("s_kpztp_no_old")));
                        studentEditRequest.setS_kpztp_no_new(cursor.getString(cursor.getColumnIndexOrThrow("s_kpztp_no_new")));
                        // The table spells these columns s_beneficiary_* while the matching
                        // setters are spelled setS_benficiary_*, so a search for one spelling will
                        // miss the other.
                        studentEditRequest.setS_benficiary_name_old(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_name_old")));
                        studentEditRequest.setS_benficiary_name_new(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_name_new")));
                        studentEditRequest.setS_benficiary_cnic_old(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_cnic_old")));
                        studentEditRequest.setS_benficiary_cnic_new(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_cnic_new")));
                        studentEditRequest.setS_benficiary_relation_old(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_relation_old")));
                        studentEditRequest.setS_benficiary_relation_new(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_relation_new")));
                        studentEditRequest.setS_benficiary_contact_old(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_contact_old")));
                        studentEditRequest.setS_benficiary_contact_new(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_contact_new")));

                        studentEditRequests.add(studentEditRequest);

                    }while (cursor.moveToNext());
                }
                // The cursor is closed only after the loop finishes, and the list is returned even
                // when it is empty.
                cursor.close();
            }
            return  studentEditRequests;

        }catch (Exception exception){
            exception.printStackTrace();
        }


        return null;
    }

    /**
     * Uses the same row mapping as getSchoolEditRequests but filters on markaz_id, using the int
     * SharedPrefs holds under the key markazes. Both readers must be changed together when a
     * column is added, or one of them will return null or leave the new field unset.
     */
    public static ArrayList getMarkazEditRequests()
    {
        ArrayList<StudentEditRequest> studentEditRequests = new ArrayList<>();
        Cursor cursor;

        try{
            // The markaz id is an unquoted integer, for example markaz_id = 7; SQLite applies the
            // column's text affinity to the literal, so a stored '7' compares equal to 7.
            String whereVal = "markaz_id = "+ SharedPrefs.getInt("markazes" , 0);

            cursor = CisDatabaseHelper.getInstance().getReadableDatabase().query("STUDENT_EDIT_REQUEST",
                    null, whereVal, null, null, null, "status ASC", null);

            if(cursor != null){
                if(cursor.moveToFirst()){
                    do {
                        StudentEditRequest studentEditRequest = new StudentEditRequest();

                        studentEditRequest.setRequest_id(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                        studentEditRequest.setStudent_id(cursor.getString(cursor.getColumnIndexOrThrow("student_id")));
                        studentEditRequest.setStudent_name_old(cursor.getString(cursor.getColumnIndexOrThrow("student_name_old")));
                        studentEditRequest.setFather_name_old(cursor.getString(cursor.getColumnIndexOrThrow("father_name_old")));
                        studentEditRequest.setFather_cnic_old(cursor.getString(cursor.getColumnIndexOrThrow("father_cnic_old")));
                        studentEditRequest.setDob_old(cursor.getString(cursor.getColumnIndexOrThrow("dob_old")));
                        studentEditRequest.setStudent_name_new(cursor.getString(cursor.getColumnIndexOrThrow("student_name_new")));
                        studentEditRequest.setFather_name_new(cursor.getString(cursor.getColumnIndexOrThrow("father_name_new")));
                        studentEditRequest.setFather_cnic_new(cursor.getString(cursor.getColumnIndexOrThrow("father_cnic_new")));
                        studentEditRequest.setDob_new(cursor.getString(cursor.getColumnIndexOrThrow("dob_new")));
                        studentEditRequest.setClass_id(cursor.getString(cursor.getColumnIndexOrThrow("class_id")));
                        studentEditRequest.setClass_name(cursor.getString(cursor.getColumnIndexOrThrow("class_name")));
                        studentEditRequest.setSection_id(cursor.getString(cursor.getColumnIndexOrThrow("section_id")));
                        studentEditRequest.setSection_name(cursor.getString(cursor.getColumnIndexOrThrow("section_name")));
                        studentEditRequest.setDistrict_id(cursor.getString(cursor.getColumnIndexOrThrow("district_id")));
                        studentEditRequest.setTehsil_id(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_id")));
                        studentEditRequest.setMarkaz_id(cursor.getString(cursor.getColumnIndexOrThrow("markaz_id")));
                        studentEditRequest.setSchool_id(cursor.getInt(cursor.getColumnIndexOrThrow("school_id")));
                        studentEditRequest.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("status")));
                        studentEditRequest.setReason(cursor.getString(cursor.getColumnIndexOrThrow("reason")));
                        studentEditRequest.setStudent_gender_old(cursor.getString(cursor.getColumnIndexOrThrow("student_gender_old")));
                        studentEditRequest.setStudent_gender_new(cursor.getString(cursor.getColumnIndexOrThrow("student_gender_new")));
                        studentEditRequest.setS_emis_name(cursor.getString(cursor.getColumnIndexOrThrow("s_emis_name")));

                        // kpztp stuff
                        studentEditRequest.setS_is_zewar_e_taleem(cursor.getString(cursor.getColumnIndexOrThrow("s_is_zewar_e_taleem")));
                        studentEditRequest.setS_kpztp_no_old(cursor.getString(cursor.getColumnIndexOrThrow("s_kpztp_no_old")));
                        studentEditRequest.setS_kpztp_no_new(cursor.getString(cursor.getColumnIndexOrThrow("s_kpztp_no_new")));
                        studentEditRequest.setS_benficiary_name_old(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_name_old")));
                        studentEditRequest.setS_benficiary_name_new(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_name_new")));
                        studentEditRequest.setS_benficiary_cnic_old(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_cnic_old")));
                        studentEditRequest.setS_benficiary_cnic_new(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_cnic_new")));
                        studentEditRequest.setS_benficiary_relation_old(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_relation_old")));
                        studentEditRequest.setS_benficiary_relation_new(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_relation_new")));
                        studentEditRequest.setS_benficiary_contact_old(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_contact_old")));
                        studentEditRequest.setS_benficiary_contact_new(cursor.getString(cursor.getColumnIndexOrThrow("s_beneficiary_contact_new")));

                        studentEditRequests.add(studentEditRequest);

                    }while (cursor.moveToNext());
                }
                cursor.close();
            }
            return  studentEditRequests;

        }catch (Exception exception){
            exception.printStackTrace();
        }


        return null;
    }



    /**
     * Returns the DDL for a fresh install. pk_id is the local auto-increment key used by
     * syncRequest's fallback lookup, while id holds the request id, and every other column is
     * VARCHAR, including the numeric-looking ids. Any column added here also needs an ALTER TABLE
     * step in upgradeTable so that existing databases match.
     */
    public static String getCreateTableQuery()
    {
        String query = "CREATE TABLE STUDENT_EDIT_REQUEST ( " +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " id VARCHAR ," +
                " student_id VARCHAR ," +
                " student_name_old VARCHAR ," +
                "father_name_old VARCHAR ," +
                "father_cnic_old VARCHAR ," +
                "dob_old VARCHAR ," +
                "student_name_new VARCHAR ," +
                "father_name_new VARCHAR ," +
                "father_cnic_new VARCHAR ," +
                "dob_new VARCHAR ," +
                "class_id VARCHAR ,"+
                "class_name VARCHAR ,"+
                "section_id VARCHAR ,"+
                "section_name VARCHAR ,"+
                "district_id VARCHAR ,"+
                "tehsil_id VARCHAR ,"+
                "markaz_id VARCHAR ,"+
                "school_id VARCHAR ," +
                "s_emis_name VARCHAR ," +
                "status VARCHAR ," +
                "student_gender_old VARCHAR ," +
                "student_gender_new VARCHAR ," +
                "reason VARCHAR ," +
                "s_is_zewar_e_taleem VARCHAR ," +
                "s_kpztp_no_old VARCHAR ," +
                "s_kpztp_no_new VARCHAR ," +
                "s_beneficiary_name_old VARCHAR ," +
                "s_beneficiary_name_new VARCHAR ," +
                "s_beneficiary_cnic_old VARCHAR ," +
                "s_beneficiary_cnic_new VARCHAR ," +
                "s_beneficiary_relation_old VARCHAR ," +
                "s_beneficiary_relation_new VARCHAR ," +
                "s_beneficiary_contact_old VARCHAR ," +
                "s_beneficiary_contact_new VARCHAR)";

        return query;
    }

    /**
     * Applies schema steps cumulatively by comparing the stored version with each threshold: a
     * database at version 69 runs both blocks, one at 70 runs only the second, and one at 71 or
     * later runs neither. New steps belong in a later if block in ascending order, because ALTER
     * TABLE ADD COLUMN fails when the column already exists.
     */
    public static void upgradeTable(SQLiteDatabase db,int oldVersion)
    {
        if (oldVersion < 70)
        {
            // DEFAULT '' gives rows that already exist an empty string rather than NULL in each
            // added column.
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN student_gender_old VARCHAR DEFAULT '' ");
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN student_gender_new VARCHAR DEFAULT '' ");
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN section_name VARCHAR DEFAULT '' ");
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN s_emis_name VARCHAR DEFAULT '' ");

        }
        if(oldVersion < 71)
        {
            // Databases older than version 71 gain here the zewar, kpztp and beneficiary columns
            // that both list methods read.
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN s_is_zewar_e_taleem VARCHAR DEFAULT '' ");
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN s_kpztp_no_old VARCHAR DEFAULT '' ");
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN s_kpztp_no_new VARCHAR DEFAULT '' ");
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN s_beneficiary_name_old VARCHAR DEFAULT '' ");
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN s_beneficiary_name_new VARCHAR DEFAULT '' ");
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN s_beneficiary_cnic_old VARCHAR DEFAULT '' ");
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN s_beneficiary_cnic_new VARCHAR DEFAULT '' ");
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN s_beneficiary_relation_old VARCHAR DEFAULT '' ");
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN s_beneficiary_relation_new VARCHAR DEFAULT '' ");
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN s_beneficiary_contact_old VARCHAR DEFAULT '' ");
            db.execSQL("ALTER TABLE STUDENT_EDIT_REQUEST ADD COLUMN s_beneficiary_contact_new VARCHAR DEFAULT '' ");

        }
    }

}
