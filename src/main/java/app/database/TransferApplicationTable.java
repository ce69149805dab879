/*
 * Reads teacher transfer applications from a SQLite table and builds its schema. Column names come
 * from shared Constants through a nested interface, so the create statement and the cursor reads
 * use the same names. queryTransferApplications filters by school or by markaz according to the
 * control type and maps each row to a TransferApplicationsForCommentsModel.
 * reloadTransferApplication builds a SELECT that picks one stored application by its application
 * id, or by pk_id when that id is empty, and passes it with the model to
 * QueryHelper.insertOrUpdate.
 */
package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TransferApplicationsForCommentsModel;

public abstract class TransferApplicationTable {
    private static final String TABLE_NAME = "TEACHER_TRANSFER_APPLICATIONS";

    /**
     * Returns null on any exception, including a null mControlType, and an empty list when nothing
     * matches. The control type is compared case-insensitively against the school and markaz
     * constants.
     */
    public static ArrayList queryTransferApplications(String mControlType, String id) {
        ArrayList<TransferApplicationsForCommentsModel> transfer_applications = new ArrayList<TransferApplicationsForCommentsModel>();

        try {
            CisDatabaseHelper dbh = CisDatabaseHelper.getInstance();

            SQLiteDatabase db = dbh.getReadableDatabase();

            String whereClause = "";
            String[] whereArgs = null;
            // id travels as a bind argument, not as part of the SQL text. A null id becomes the
            // text "null" through String.valueOf and matches only that text.
            if (mControlType.equalsIgnoreCase(Constants.CONTROL_TYPE_SCHOOL)) {
                whereClause = " " + TransferApplicationColumns.SCHOOL_ID + " = ?";
                whereArgs = new String[]{String.valueOf(id)};
            } else if (mControlType.equalsIgnoreCase(Constants.CONTROL_TYPE_MARKAZ)) {
                whereClause = " " + TransferApplicationColumns.S_MARKAZ_ID_FK + " = ?";
                whereArgs = new String[]{String.valueOf(id)};
            }

            // For any other control type the clause stays empty and the arguments null, so no
            // filter applies and every application is returned, in no specified order.
            Cursor cursor = db.query(TABLE_NAME, null, whereClause, whereArgs, null, null, null);
            if (cursor != null) {
                // The inner finally closes the cursor even when a missing column makes
                // getColumnIndexOrThrow throw, before the outer catch returns null.
                try {
                if (cursor.moveToFirst()) {
                    do {

                        TransferApplicationsForCommentsModel transferApplication = new TransferApplicationsForCommentsModel();

                        // pk_id is not copied into the model, so a model built here carries no row
                        // id from this query.
                        transferApplication.setS_markaz_idFk(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.S_MARKAZ_ID_FK)));
                        transferApplication.setSchool_id(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.SCHOOL_ID)));
                        transferApplication.setApplication_from_emis_code(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.APPLICATION_FROM_EMIS_CODE)));
                        transferApplication.setApplication_from_school_name(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.APPLICATION_FROM_SCHOOL_NAME)));
                        transferApplication.setApplication_id(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.APPLICATION_ID)));
                        transferApplication.setApplicant_name(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.APPLICANT_NAME)));
                        transferApplication.setApplicant_cnic(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.APPLICANT_CNIC)));
                        transferApplication.setApplicant_personal_number(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.APPLICANT_PERSONAL_NUMBER)));
                        transferApplication.setApplicant_designation(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.APPLICANT_DESIGNATION)));
                        transferApplication.setApplicant_subject(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.APPLICANT_SUBJECT)));
                        transferApplication.setApplicant_grade(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.APPLICANT_GRADE)));
                        transferApplication.setApplication_type(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.APPLICATION_TYPE)));
                        transferApplication.setApplication_category(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.APPLICATION_CATEGORY)));
                        transferApplication.setApplication_remarks(cursor.getString(cursor.getColumnIndexOrThrow(TransferApplicationColumns.APPLICATION_REMARKS)));

                        transfer_applications.add(transferApplication);
                    }

                    while (cursor.moveToNext());
                }
                } finally {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return transfer_applications;
    }

    public static String createTableSql() {
        // Renaming a Constants key renames the column here and in every cursor read, but not in
        // tables that already exist.
        return "CREATE TABLE " + TABLE_NAME + " " +
                "( pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " + TransferApplicationColumns.SCHOOL_ID + " VARCHAR , " + TransferApplicationColumns.S_MARKAZ_ID_FK + " VARCHAR" + " , " +
                TransferApplicationColumns.APPLICATION_FROM_EMIS_CODE + " VARCHAR , " + TransferApplicationColumns.APPLICATION_FROM_SCHOOL_NAME + " VARCHAR" + " , " +
                TransferApplicationColumns.APPLICATION_ID + " VARCHAR , " + TransferApplicationColumns.APPLICANT_NAME + " VARCHAR" + " , " + TransferApplicationColumns.APPLICANT_CNIC + " VARCHAR" + " , " +
                TransferApplicationColumns.APPLICANT_PERSONAL_NUMBER + " VARCHAR , " + TransferApplicationColumns.APPLICANT_DESIGNATION + " VARCHAR" + " , " + TransferApplicationColumns.APPLICANT_SUBJECT + " VARCHAR" + " , " + TransferApplicationColumns.APPLICANT_GRADE + " VARCHAR" + " , " +
                TransferApplicationColumns.APPLICATION_TYPE + " VARCHAR , " + TransferApplicationColumns.APPLICATION_CATEGORY + " VARCHAR" + " , " + TransferApplicationColumns.APPLICATION_REMARKS + " VARCHAR" + ")";
    }

    /**
     * Interface fields are implicitly public, static and final, so these names tie this table's
     * columns to the Constants keys for every user of the interface.
     */
    public interface TransferApplicationColumns {
        String SCHOOL_ID = Constants.KEY_SCHOOL_ID;
        String S_MARKAZ_ID_FK = Constants.KEY_S_MARKAZ_ID_FK;
        String APPLICATION_FROM_EMIS_CODE = Constants.KEY_APPLICATION_FROM_EMIS_CODE;
        String APPLICATION_FROM_SCHOOL_NAME = Constants.KEY_APPLICATION_FROM_SCHOOL_NAME;
        String APPLICATION_ID = Constants.KEY_APPLICATION_ID;
        String APPLICANT_NAME = Constants.KEY_APPLICANT_NAME;
        String APPLICANT_CNIC = Constants.KEY_APPLICANT_CNIC;
        String APPLICANT_PERSONAL_NUMBER = Constants.KEY_APPLICANT_PERSONAL_NUMBER;
        String APPLICANT_DESIGNATION = Constants.KEY_APPLICANT_DESIGNATION;
        String APPLICANT_SUBJECT = Constants.KEY_APPLICANT_SUBJECT;
        String APPLICANT_GRADE = Constants.KEY_APPLICANT_GRADE;
        String APPLICATION_TYPE = Constants.KEY_APPLICATION_TYPE;
        String APPLICATION_CATEGORY = Constants.KEY_APPLICATION_CATEGORY;
        String APPLICATION_REMARKS = Constants.KEY_APPLICATION_REMARKS;
    }

    /**
     * A non-null, non-empty application id is quoted by DatabaseUtils.sqlEscapeString, which wraps
     * it in single quotes and doubles any quote inside, so A'1 becomes 'A''1'. Otherwise pk_id is
     * appended without quotes. Exceptions are printed and swallowed.
     */
    public static void reloadTransferApplication(TransferApplicationsForCommentsModel transferApplication, SQLiteDatabase db) {
        try {
            String sql = "SELECT * FROM " + TABLE_NAME;
            if (transferApplication.getApplication_id() != null && transferApplication.getApplication_id().length() > 0) {
                sql += " WHERE " + TransferApplicationColumns.APPLICATION_ID + " = " + DatabaseUtils.sqlEscapeString(transferApplication.getApplication_id());
            } else {
                sql += " WHERE pk_id = " + transferApplication.getPk_id();
            }
            QueryHelper.insertOrUpdate(transferApplication, sql, TABLE_NAME, db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
