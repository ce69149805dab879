/*
 * Stores transfer applications in the SQLite table table_dynamic_transfer_requests and reads them
 * back as TransferApplicationModel objects. On the write path, saveApplication or saveApplications
 * compiles the statement from getInsertSql, and bindApplication fills its 51 placeholders. On the
 * read path, getAllRequests, getSubmittedByApplicant and getFirstRequest walk a cursor and call
 * readApplication for each row. Booleans are stored as the text 1 or 0 and up to four attached
 * documents share fixed column slots, so bindApplication and readApplication must agree on both.
 * getCreateTableSql builds a fresh table with every column, while upgradeSchema adds to older
 * installs the columns introduced in later versions.
 */
package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import pk.gov.valletia.cis.models.TransferApplicationModel;
import pk.gov.valletia.cis.models.TransferDocument;
import pk.gov.valletia.cis.models.TransferPrefModel;

public abstract class TransferApplicationDao {


    /**
     * Binds one application to the statement from getInsertSql, so every index here must follow
     * that statement's column list and not the CREATE TABLE order. For example, index 6 is
     * is_disabled, while in the table is_disabled is the second flag. Every value goes through
     * string concatenation, so all 51 columns are bound as text.
     */
    public static void bindApplication(SQLiteStatement statement, TransferApplicationModel mAppModel) {

        // The four slot objects start as fresh documents, so a slot with no matching list entry is
        // still bound from a default TransferDocument.
        TransferDocument mDocManPowerBox = new TransferDocument();
        TransferDocument mDocMedicalCert = new TransferDocument();
        TransferDocument mDocSpouseCnic = new TransferDocument();
        TransferDocument mDocBoardLetter = new TransferDocument();
        // Document slots are filled by list position alone: entry 0 fills document_one, entry 1
        // document_two, and so on. Any entries past the fourth are ignored.
        ArrayList<TransferDocument> mDocsList = mAppModel.getTransferDocuments();

        // The four checks are independent, so their order has no effect. With a list of size 2,
        // entries 0 and 1 fill slots one and two, and slots three and four keep the defaults.
        if(mDocsList != null && mDocsList.size() >= 4)
            mDocBoardLetter = mDocsList.get(3);
        if(mDocsList != null && mDocsList.size() >= 3)
            mDocSpouseCnic = mDocsList.get(2);
        if(mDocsList != null && mDocsList.size() >= 2)
            mDocMedicalCert = mDocsList.get(1);
        if(mDocsList != null && mDocsList.size() >= 1)
            mDocManPowerBox = mDocsList.get(0);

        statement.bindString(1, "" + mAppModel.getApplicantId());
        statement.bindString(2, "" + mAppModel.getTransferType());
        // Flags become the text 1 or 0 through boolToInt, which is the exact form parseFlag
        // expects when the row is read back.
        statement.bindString(3, "" + boolToInt(mAppModel.isWidow()));
        statement.bindString(4, "" + boolToInt(mAppModel.isWedlock()));
        statement.bindString(5, "" + boolToInt(mAppModel.isDivorced()));
        statement.bindString(6, "" + boolToInt(mAppModel.isDisable()));
        // The preference list is stored as the raw JSON text, not as separate columns.
        // readApplication parses this text again on every read.
        statement.bindString(7, "" + mAppModel.getTransferPreferencesJsonString());

        // Indexes 8 to 27 hold four blocks of five columns each: type, name, ext, url and bytes.
        // The blocks follow the slot order document_one to document_four.
        statement.bindString(8, "" + mDocManPowerBox.getDocumentType());
        statement.bindString(9, "" + mDocManPowerBox.getDocumentName());
        statement.bindString(10, "" + mDocManPowerBox.getDocumentExt());
        statement.bindString(11, "" + mDocManPowerBox.getDocumentUrl());
        statement.bindString(12, "" + mDocManPowerBox.getDocumentBytes());

        statement.bindString(13, "" + mDocMedicalCert.getDocumentType());
        statement.bindString(14, "" + mDocMedicalCert.getDocumentName());
        statement.bindString(15, "" + mDocMedicalCert.getDocumentExt());
        statement.bindString(16, "" + mDocMedicalCert.getDocumentUrl());
        statement.bindString(17, "" + mDocMedicalCert.getDocumentBytes());

        statement.bindString(18, "" + mDocSpouseCnic.getDocumentType());
        statement.bindString(19, "" + mDocSpouseCnic.getDocumentName());
        statement.bindString(20, "" + mDocSpouseCnic.getDocumentExt());
        statement.bindString(21, "" + mDocSpouseCnic.getDocumentUrl());
        statement.bindString(22, "" + mDocSpouseCnic.getDocumentBytes());

        statement.bindString(23, "" + mDocBoardLetter.getDocumentType());
        statement.bindString(24, "" + mDocBoardLetter.getDocumentName());
        statement.bindString(25, "" + mDocBoardLetter.getDocumentExt());
        statement.bindString(26, "" + mDocBoardLetter.getDocumentUrl());
        statement.bindString(27, "" + mDocBoardLetter.getDocumentBytes());

        // From here on the bind order follows the insert list. Note that mutual_district_name is
        // at index 34, after applicant_store_status, even though the table declares it earlier.
        statement.bindString(28, "" + mAppModel.getMutualPersonalNo());
        statement.bindString(29, "" + mAppModel.getMutualPersonName());
        statement.bindString(30, "" + mAppModel.getMutualSchoolName());
        statement.bindString(31, "" + mAppModel.getMutualTehsilName());
        statement.bindString(32, "" + mAppModel.getMutualTransferStatus());
        statement.bindString(33, "" + mAppModel.getApplication_store_status());
        statement.bindString(34, "" + mAppModel.getMutualDistrictName());
        statement.bindString(35, "" + mAppModel.getTransferApplicationId());
        statement.bindString(36, "" + mAppModel.getTransferOrderUrl());
        statement.bindString(37, "" + mAppModel.getTransferOrderNumber());
        statement.bindString(38, "" + mAppModel.getApplicationSubmissionDate());
        // is_deleteable is stored as a 1 or 0 flag, like the other boolean fields.
        statement.bindString(39, "" + boolToInt(mAppModel.isDeleteAble()));
        statement.bindString(40, "" + mAppModel.getSpouseCnic());

        statement.bindString(41, "" + mAppModel.getSpouseStatus());
        statement.bindString(42, "" + mAppModel.getAppCreationDate());

        statement.bindString(43, "" + mAppModel.getLeaving());
        statement.bindString(44, "" + mAppModel.getJoining());
        statement.bindString(45, "" + mAppModel.getType());
        statement.bindString(46, "" + mAppModel.getName());

        statement.bindString(47, "" + mAppModel.getPromotionType());
        statement.bindString(48, "" + mAppModel.getSamePostDisplayMessage());
        // The last three flags, indexes 49 to 51, match the final three insert columns, which
        // upgradeSchema adds to older tables when they are below version 85.
        statement.bindString(49, "" + boolToInt(mAppModel.isMedical()));
        statement.bindString(50, "" + boolToInt(mAppModel.isSpouseDisable()));
        statement.bindString(51, "" + boolToInt(mAppModel.isSingleOrphanFemaleChild()));

    }

    /**
     * Turns a boolean into 1 or 0 so it can be stored as text in the VARCHAR flag columns.
     */
    private static int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Reads a flag column back. Only the exact text 1 counts as true. The text 0, the empty string
     * that upgradeSchema uses as the default for new columns, and any other text all read as
     * false.
     */
    private static boolean parseFlag(String value) {
        return value.contentEquals("1");
    }

    /**
     * The condition is passed straight through as the WHERE clause, so callers must quote any
     * values themselves. With a null condition, SQLiteDatabase.delete removes every row. The count
     * of deleted rows is thrown away.
     */
    public static void deleteRequests(String condition) {
        CisDatabaseHelper.getInstance().getReadableDatabase().delete("table_dynamic_transfer_requests",
                condition, null);
    }

    /**
     * Returns every row of the table as TransferApplicationModel objects, in whatever order the
     * query gives them, inside a raw ArrayList.
     */
    public static ArrayList getAllRequests() {

        ArrayList mAppList = new ArrayList();
        Cursor mCursor = null;

        // If any row fails to convert, the loop stops and the exception is only logged. The caller
        // then gets the rows read before the failure, and never an exception.
        try {
            mCursor = CisDatabaseHelper.getInstance().getReadableDatabase().query(
                    "table_dynamic_transfer_requests", null,
                    null,
                    null,
                    null, null, null,
                    null);
            if(mCursor!=null) {
                while (mCursor.moveToNext()) {
                    TransferApplicationModel mAppModel = readApplication(mCursor);
                    mAppList.add(mAppModel);
                }
            }
        } catch (Exception ex){
            Log.d("Exception", "" + ex);
        } finally {
            if (mCursor != null)
                mCursor.close();
        }

        return mAppList;
    }

    /**
     * Returns only the rows for one applicant whose applicant_store_status is the literal text
     * submitted. As in getAllRequests, a failure yields the partial list instead of an exception.
     */
    public static ArrayList getSubmittedByApplicant(String applicant_id) {

        ArrayList mAppList = new ArrayList();
        Cursor mCursor = null;

        try {
            // sqlEscapeString wraps the id in single quotes and doubles any quote inside it. An id
            // of 42 therefore gives applicant_id='42' AND applicant_store_status='submitted'.
            String condition = "applicant_id=" + DatabaseUtils.sqlEscapeString("" + applicant_id) + " AND applicant_store_status='submitted'";
            mCursor = QueryHelper.query("table_dynamic_transfer_requests", condition, null);
            if(mCursor!=null) {
                while (mCursor.moveToNext()) {
                    TransferApplicationModel mAppModel = readApplication(mCursor);
                    mAppList.add(mAppModel);
                }
            }
        }
        catch (Exception ex){
            Log.d("Exception", "" + ex);
        }
        finally {
            if (mCursor != null)
                mCursor.close();
        }

        return mAppList;
    }

    /**
     * Builds one model from the cursor's current row. The caller must already have moved the
     * cursor to a row. getColumnIndexOrThrow throws IllegalArgumentException if a column is
     * missing, for example on a table that upgradeSchema has not brought up to date.
     */
    private static TransferApplicationModel readApplication(Cursor cursor) {
        TransferApplicationModel mAppModel = new TransferApplicationModel();

        mAppModel.setApplicantId(cursor.getString(cursor.getColumnIndexOrThrow("applicant_id")));
        mAppModel.setTransferType(cursor.getString(cursor.getColumnIndexOrThrow("transfer_type")));
        // All seven boolean flags go through parseFlag, so any value other than 1 becomes false.
        mAppModel.setWidow(parseFlag(cursor.getString(cursor.getColumnIndexOrThrow("is_widow"))));
        mAppModel.setWedlock(parseFlag(cursor.getString(cursor.getColumnIndexOrThrow("is_wedlock"))));
        mAppModel.setDivorced(parseFlag(cursor.getString(cursor.getColumnIndexOrThrow("is_divorced"))));
        mAppModel.setDisable(parseFlag(cursor.getString(cursor.getColumnIndexOrThrow("is_disabled"))));
        mAppModel.setMedical(parseFlag(cursor.getString(cursor.getColumnIndexOrThrow("is_medical"))));
        mAppModel.setSpouseDisable(parseFlag(cursor.getString(cursor.getColumnIndexOrThrow("is_spouse_disability"))));
        mAppModel.setSingleOrphanFemaleChild(parseFlag(cursor.getString(cursor.getColumnIndexOrThrow("is_single_orphan_female_child"))));

        String jsonString = cursor.getString(cursor.getColumnIndexOrThrow("preferences_list"));

        // The raw JSON is kept on the model as well as parsed, so that bindApplication can write
        // it back unchanged.
        mAppModel.setTransferPreferencesJsonString(jsonString);

        ArrayList<TransferPrefModel> mPrefList = new ArrayList<>();
        // Each preference must contain all eight keys, because getString throws when a key is
        // missing. A parse failure is only logged, so the model keeps the preferences already
        // added before the bad entry. Text that is not a JSON array gives an empty list.
        try
        {
            JSONArray preferencesJson = new JSONArray(jsonString);

            for (int i=0; i<preferencesJson.length(); i++)
            {
                JSONObject preferenceJson = preferencesJson.getJSONObject(i);

                TransferPrefModel preference = new TransferPrefModel();

                String dId = preferenceJson.getString("d_id");
                String sId = preferenceJson.getString("s_id");
                String postId = preferenceJson.getString("post_id");
                String sName = preferenceJson.getString("s_name");
                String sEmisCode = preferenceJson.getString("s_emis_code");
                String postName = preferenceJson.getString("post_name");
                String status = preferenceJson.getString("stp_status");
                String reason = preferenceJson.getString("stp_rejected_reason");



                preference.setDistrictId(dId);
                preference.setSchoolId(sId);
                preference.setPostId(postId);
                preference.setSchoolName(sName);
                preference.setSchoolEmisCode(sEmisCode);
                preference.setPostName(postName);
                preference.setStatus(status);
                preference.setStatusReason(reason);

                // Because i always equals the list's current size at this point, adding at index i
                // is the same as appending.
                mPrefList.add(i, preference);
            }

        } catch (Exception ex){
            Log.d("Exception", "" + ex);
        }

        mAppModel.setTransferPreferencesList(mPrefList);

        // A document slot is included only when its type column is not empty. The list is
        // compacted as it is built: if only slots one and three hold documents, the list has two
        // entries and document_three sits at index 1. bindApplication maps list positions straight
        // back to slots.
        ArrayList<TransferDocument> mDocsList = new ArrayList<>();

        // All four types are read first so each slot can be tested on its own. A slot whose type
        // is empty contributes nothing, even if its other columns hold values.
        String mTypeMan = cursor.getString(cursor.getColumnIndexOrThrow("document_one_type"));
        String mTypeMedical = cursor.getString(cursor.getColumnIndexOrThrow("document_two_type"));
        String mTypeSpouseCnic = cursor.getString(cursor.getColumnIndexOrThrow("document_three_type"));
        String mTypeBoard = cursor.getString(cursor.getColumnIndexOrThrow("document_four_type"));
        if(!mTypeMan.isEmpty()) {
            TransferDocument mDocMan = new TransferDocument();
            mDocMan.setDocumentType(mTypeMan);
            mDocMan.setDocumentName(cursor.getString(cursor.getColumnIndexOrThrow("document_one_name")));
            mDocMan.setDocumentExt(cursor.getString(cursor.getColumnIndexOrThrow("document_one_ext")));
            mDocMan.setDocumentUrl(cursor.getString(cursor.getColumnIndexOrThrow("document_one_url")));
            mDocMan.setDocumentBytes(cursor.getString(cursor.getColumnIndexOrThrow("document_one_bytes")));

            mDocsList.add(mDocMan);
        }
        if(!mTypeMedical.isEmpty()) {
            TransferDocument mDocMed = new TransferDocument();
            mDocMed.setDocumentType(mTypeMedical);
            mDocMed.setDocumentName(cursor.getString(cursor.getColumnIndexOrThrow("document_two_name")));
            mDocMed.setDocumentExt(cursor.getString(cursor.getColumnIndexOrThrow("document_two_ext")));
            mDocMed.setDocumentUrl(cursor.getString(cursor.getColumnIndexOrThrow("document_two_url")));
            mDocMed.setDocumentBytes(cursor.getString(cursor.getColumnIndexOrThrow("document_two_bytes")));

            mDocsList.add(mDocMed);
        }
        if(!mTypeSpouseCnic.isEmpty()) {
            TransferDocument mDocSpouseCnic = new TransferDocument();
            mDocSpouseCnic.setDocumentType(mTypeSpouseCnic);
            mDocSpouseCnic.setDocumentName(cursor.getString(cursor.getColumnIndexOrThrow("document_three_name")));
            mDocSpouseCnic.setDocumentExt(cursor.getString(cursor.getColumnIndexOrThrow("document_three_ext")));
            mDocSpouseCnic.setDocumentUrl(cursor.getString(cursor.getColumnIndexOrThrow("document_three_url")));
            mDocSpouseCnic.setDocumentBytes(cursor.getString(cursor.getColumnIndexOrThrow("document_three_bytes")));

            mDocsList.add(mDocSpouseCnic);
        }
        if(!mTypeBoard.isEmpty()) {
            TransferDocument mDocBoard = new TransferDocument();
            mDocBoard.setDocumentType(mTypeBoard);
            mDocBoard.setDocumentName(cursor.getString(cursor.getColumnIndexOrThrow("document_four_name")));
            mDocBoard.setDocumentExt(cursor.getString(cursor.getColumnIndexOrThrow("document_four_ext")));
            mDocBoard.setDocumentUrl(cursor.getString(cursor.getColumnIndexOrThrow("document_four_url")));
            mDocBoard.setDocumentBytes(cursor.getString(cursor.getColumnIndexOrThrow("document_four_bytes")));

            mDocsList.add(mDocBoard);
        }

        mAppModel.setTransferDocuments(mDocsList);

        mAppModel.setMutualPersonalNo(cursor.getString(cursor.getColumnIndexOrThrow("mutual_personal_no")));
        mAppModel.setMutualPersonName(cursor.getString(cursor.getColumnIndexOrThrow("mutual_personal_name")));
        mAppModel.setMutualSchoolName(cursor.getString(cursor.getColumnIndexOrThrow("mutual_school_name")));
        mAppModel.setMutualTehsilName(cursor.getString(cursor.getColumnIndexOrThrow("mutual_tehsil_name")));
        mAppModel.setMutualDistrictName(cursor.getString(cursor.getColumnIndexOrThrow("mutual_district_name")));
        mAppModel.setMutualTransferStatus(cursor.getString(cursor.getColumnIndexOrThrow("mutual_transfer_status")));
        // The model's store status comes from applicant_store_status. This is the same column
        // getSubmittedByApplicant filters on for the text submitted.
        mAppModel.setApplication_store_status(cursor.getString(cursor.getColumnIndexOrThrow("applicant_store_status")));

        mAppModel.setTransferApplicationId(cursor.getString(cursor.getColumnIndexOrThrow("transfer_application_id")));
        mAppModel.setTransferOrderUrl(cursor.getString(cursor.getColumnIndexOrThrow("transfer_order_url")));
        mAppModel.setTransferOrderNumber(cursor.getString(cursor.getColumnIndexOrThrow("transfer_order_number")));
        mAppModel.setApplicationSubmissionDate(cursor.getString(cursor.getColumnIndexOrThrow("application_submission_date")));
        // is_deleteable is read back through parseFlag, to match the 1 or 0 written by
        // bindApplication.
        mAppModel.setDeleteAble(parseFlag(cursor.getString(cursor.getColumnIndexOrThrow("is_deleteable"))));
        mAppModel.setSpouseCnic(cursor.getString(cursor.getColumnIndexOrThrow("spouse_cnic")));

        mAppModel.setSpouseStatus(cursor.getString(cursor.getColumnIndexOrThrow("spouse_status")));
        mAppModel.setAppCreationDate(cursor.getString(cursor.getColumnIndexOrThrow("app_creation_date")));

        mAppModel.setLeaving(cursor.getString(cursor.getColumnIndexOrThrow("leaving")));
        mAppModel.setJoining(cursor.getString(cursor.getColumnIndexOrThrow("joining")));
        mAppModel.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
        mAppModel.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));

        mAppModel.setPromotionType(cursor.getString(cursor.getColumnIndexOrThrow("sttr_promotion_type")));

        mAppModel.setSamePostDisplayMessage(cursor.getString(cursor.getColumnIndexOrThrow("same_post_display_message")));


        // The model leaves this method with its preferences list, document list and scalar fields
        // all taken from the same row.
        return mAppModel;
    }

    /**
     * Builds the full table in one statement, including every column that upgradeSchema adds to
     * older versions. A fresh install therefore needs no ALTER steps. All columns except pk_id are
     * VARCHAR, which is why flags and ids are handled as text throughout.
     */
    public static String getCreateTableSql() {

        return  "CREATE TABLE table_dynamic_transfer_requests (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "applicant_id VARCHAR," +
                "transfer_type VARCHAR," +
                "is_widow VARCHAR," +
                "is_disabled VARCHAR," +
                "is_wedlock VARCHAR," +
                "is_divorced VARCHAR," +
                "preferences_list VARCHAR," +

                "document_one_type VARCHAR," +
                "document_one_name VARCHAR," +
                "document_one_ext VARCHAR," +
                "document_one_url VARCHAR," +
                "document_one_bytes VARCHAR," +

                "document_two_type VARCHAR," +
                "document_two_name VARCHAR," +
                "document_two_ext VARCHAR," +
                "document_two_url VARCHAR," +
                "document_two_bytes VARCHAR," +

                "document_three_type VARCHAR," +
                "document_three_name VARCHAR," +
                "document_three_ext VARCHAR," +
                "document_three_url VARCHAR," +
                "document_three_bytes VARCHAR," +

                "document_four_type VARCHAR," +
                "document_four_name VARCHAR," +
                "document_four_ext VARCHAR," +
                "document_four_url VARCHAR," +
                "document_four_bytes VARCHAR," +

                "mutual_personal_no VARCHAR," +
                "mutual_personal_name VARCHAR," +
                "mutual_district_name VARCHAR," +
                "mutual_tehsil_name VARCHAR," +
                "mutual_school_name VARCHAR," +
                "mutual_transfer_status VARCHAR," +
                "applicant_store_status VARCHAR," +
                "transfer_application_id VARCHAR," +
                "transfer_order_url VARCHAR," +
                "transfer_order_number VARCHAR," +
                "application_submission_date VARCHAR," +
                "is_deleteable VARCHAR," +
                "spouse_cnic VARCHAR," +
                "spouse_status VARCHAR," +
                "app_creation_date VARCHAR," +

                "leaving VARCHAR," +
                "joining VARCHAR," +
                "type VARCHAR," +

                "name VARCHAR," +

                "sttr_promotion_type VARCHAR," +
                "same_post_display_message VARCHAR," +
                "is_medical VARCHAR," +
                "is_spouse_disability VARCHAR," +
                "is_single_orphan_female_child VARCHAR" +

                ")";
    }

    /**
     * The column list here sets the parameter order that bindApplication must follow. pk_id is
     * left out, so SQLite assigns it with AUTOINCREMENT. In the table as created here, pk_id is
     * the only unique key and this statement never sets it, so REPLACE has no conflict to resolve
     * on that key.
     */
    private static String getInsertSql() {
        // The 51 placeholders below, five rows of ten plus one, must equal both the number of
        // listed columns and the highest index used in bindApplication.
        return  "INSERT OR REPLACE INTO table_dynamic_transfer_requests ("
                + "applicant_id , "
                + "transfer_type , "
                + "is_widow , "
                + "is_wedlock , "
                + "is_divorced , "
                + "is_disabled , "
                + "preferences_list , "

                + "document_one_type , "
                + "document_one_name , "
                + "document_one_ext , "
                + "document_one_url , "
                + "document_one_bytes , "

                + "document_two_type , "
                + "document_two_name , "
                + "document_two_ext , "
                + "document_two_url , "
                + "document_two_bytes , "

                + "document_three_type , "
                + "document_three_name , "
                + "document_three_ext , "
                + "document_three_url , "
                + "document_three_bytes , "

                + "document_four_type , "
                + "document_four_name , "
                + "document_four_ext , "
                + "document_four_url , "
                + "document_four_bytes , "

                + "mutual_personal_no , "
                + "mutual_personal_name , "
                + "mutual_school_name , "
                + "mutual_tehsil_name , "
                + "mutual_transfer_status , "
                + "applicant_store_status , "
                + "mutual_district_name , "
                + "transfer_application_id , "
                + "transfer_order_url , "
                + "transfer_order_number , "
                + "application_submission_date , "
                + "is_deleteable , "
                + "spouse_cnic , "
                + "spouse_status , "
                + "app_creation_date, "
                + "leaving , "
                + "joining , "
                + "type , "
                + "name , "
                + "sttr_promotion_type , "
                + "same_post_display_message , "
                + "is_medical , "
                + "is_spouse_disability , "
                + "is_single_orphan_female_child "
                + ") " +
                "VALUES (" +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?" +

                ")";
    }

    /**
     * Returns the first row matching a raw WHERE condition, or null when nothing matches, the
     * cursor is null, or an exception is thrown. All matching rows are still converted before the
     * first is picked: a condition that matches three rows builds three models and returns the
     * first.
     */
    public static TransferApplicationModel getFirstRequest(String condition) {

        ArrayList mAppArrList = new ArrayList();
        Cursor mCursor = null;

        try {
            mCursor = QueryHelper.query("table_dynamic_transfer_requests", condition, null);
            if(mCursor!=null) {
                while (mCursor.moveToNext()) {
                    TransferApplicationModel mAppModel = readApplication(mCursor);
                    mAppArrList.add(mAppModel);
                }

                if(mAppArrList.size()>0)
                    return (TransferApplicationModel) mAppArrList.get(0);
            }
        } catch (Exception ex){
            Log.d("Exception", "" + ex);
        } finally {
            if (mCursor != null)
                mCursor.close();
        }

        return null;
    }

    /**
     * Inserts one application with a newly compiled statement. The caller must already have begun
     * a transaction on db and must end it afterwards. SQLiteDatabase.setTransactionSuccessful
     * throws IllegalStateException when no transaction is open, and here that exception would be
     * caught and logged.
     */
    public static void saveApplication(TransferApplicationModel mAppModel, SQLiteDatabase db) {

        SQLiteStatement statement = db.compileStatement(getInsertSql());
        try {
            // If binding or execution throws, setTransactionSuccessful is skipped, so the caller's
            // endTransaction rolls back. The failure is logged but not reported to the caller.
            bindApplication(statement, mAppModel);

            statement.execute();
            // Clearing the bindings after execute leaves the statement with no stale values before
            // it is closed.
            statement.clearBindings();

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("transfer app db", "crash when inserting application");
        } finally {
            // the database itself is left open
            statement.close();
        }
    }

    /**
     * Writes a batch with one compiled statement, re-binding and executing it for each model. The
     * first failure ends the loop and skips setTransactionSuccessful, so inside the caller's
     * transaction the whole batch rolls back, not just the failing row. An empty list only marks
     * the transaction successful.
     */
    public static void saveApplications(ArrayList<TransferApplicationModel> mAppModelList, SQLiteDatabase db) {

        SQLiteStatement statement = db.compileStatement(getInsertSql());
        try {
            for (TransferApplicationModel mAppModel : mAppModelList)
            {
                bindApplication(statement, mAppModel);

                statement.execute();
                // clearBindings runs between rows, so one model's values cannot carry over into
                // the next execute.
                statement.clearBindings();
            }

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // the database itself is left open
            statement.close();
        }
    }

    /**
     * Upgrades the database from its current version to next versions until the final version.
     *
     * @param db
     *            The database.
     * @param oldVersion
     *            The old version of the database.
     */
    public static void upgradeSchema(SQLiteDatabase db, int oldVersion) {
        // All ALTER statements share one try, so the first SQLException stops the remaining steps
        // and is only logged. Each block runs whenever oldVersion is below its threshold. From
        // version 60, for example, the blocks for 66, 77, 80, 81, 83 and 85 all run in order. From
        // version 82, only the blocks for 83 and 85 run, adding five columns.
        try {

            // spouse_cnic is added only for versions 46 to 55. Older and newer tables get no ALTER
            // for it here.
            if (oldVersion < 56 && oldVersion >= 46) {
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN spouse_cnic VARCHAR DEFAULT ''");
            }
            // Every added column defaults to the empty string. Existing rows therefore read as
            // empty text: flags parse as false, and document slots are skipped in readApplication.
            if (oldVersion < 66) {
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN spouse_status VARCHAR DEFAULT '' ");
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN app_creation_date VARCHAR DEFAULT '' ");
            }
            if(oldVersion < 77)
            {
                // Adds the fourth document slot. readApplication reads document_four_type on every
                // row, so this step must have run before any read.
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN document_four_type VARCHAR DEFAULT '' ");
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN document_four_name VARCHAR DEFAULT '' ");
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN document_four_ext VARCHAR DEFAULT '' ");
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN document_four_url VARCHAR DEFAULT '' ");
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN document_four_bytes VARCHAR DEFAULT '' ");
            }
            if (oldVersion < 80)
            {
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN leaving VARCHAR DEFAULT '' ");
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN joining VARCHAR DEFAULT '' ");
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN type VARCHAR DEFAULT '' ");
            }
            if (oldVersion < 81)
            {
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN name VARCHAR DEFAULT '' ");
            }
            if (oldVersion < 83) {
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN sttr_promotion_type VARCHAR DEFAULT '' ");
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN same_post_display_message VARCHAR DEFAULT '' ");

            }
            if (oldVersion < 85) {
                // These three flags match the last three insert columns and bind indexes 49 to 51.
                // Existing rows get the empty default, which parseFlag reads as false.
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN is_medical VARCHAR DEFAULT '' ");
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN is_spouse_disability VARCHAR DEFAULT '' ");
                db.execSQL("ALTER TABLE table_dynamic_transfer_requests ADD COLUMN is_single_orphan_female_child VARCHAR DEFAULT '' ");
            }
        }
        catch (SQLException e) {
            Log.e("TAGtable_dynamic_transfer_requests", "Altering table_dynamic_transfer_requests: " + e.getMessage());
            e.printStackTrace();

        }
    }

}
