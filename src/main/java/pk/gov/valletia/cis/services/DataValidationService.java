/*
 * Checks the current school's locally stored census data on the service's worker thread and sends
 * all the resulting messages in a single local broadcast. onHandleIntent reads the school id from
 * SharedPrefs and loads the school info, facility, teachers, students and account from
 * CisDatabaseHelper. Each loaded part goes to its own validator, and a null part gets a fixed "not
 * available" message instead. The text for each part is written into one DataValidationErrors,
 * which sendErrors then broadcasts.
 */
package pk.gov.valletia.cis.services;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.db.CisDatabaseHelper;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Account;
import pk.gov.valletia.cis.models.ClassStudent;
import pk.gov.valletia.cis.models.DataValidationErrors;
import pk.gov.valletia.cis.models.Facility;
import pk.gov.valletia.cis.models.SchoolInfo;
import pk.gov.valletia.cis.models.Teacher;

import app.prefs.AppUtils;
import app.prefs.SharedPrefs;

public class DataValidationService extends IntentService {

    public DataValidationService() {
        super("DataValidationService");
    }

    /**
     * Uses LocalBroadcastManager, so only receivers registered inside this app process for
     * ACTION_DATA_VALIDATION get the errors.
     */
    private void sendErrors(DataValidationErrors dataValidationErrors) {
        Intent intent = new Intent(Constants.ACTION_DATA_VALIDATION);
        intent.putExtra(Constants.EXTRA_VALIDATION_ERRORS, dataValidationErrors);
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
    }

    private String validateAccount(Account account) {
        String err = "";
        err += account.validateData(account);
        return err;
    }
    /**
     * Joins the messages of every student's validateData into one string, with schoolInfo passed
     * through as given. The static ClassStudent counter is reset to 1 at the start of every run.
     */
    private String validateStudents(ArrayList<ClassStudent> classStudentArrayList,SchoolInfo schoolInfo) {
        String errorMessage = "";
        ClassStudent.validationErrorNumber = 1;
        for (int i = 0; i < classStudentArrayList.size(); i++) {
            ClassStudent classStudent = classStudentArrayList.get(i);
            // stop appending once the message has grown long enough
            if (errorMessage.length() < 20000) {
                // The length is checked before each append, so the result can pass 20000
                // characters by up to one student's text. Once the limit is reached, validateData
                // is no longer called for the remaining students.
                errorMessage = errorMessage+classStudent.validateData(schoolInfo);
            }
        }
        return errorMessage;
    }

    /**
     * Appends each teacher's own messages, then checks that exactly one teacher is head. A teacher
     * counts as head when is_head is "1" or "yes" in any case, and a null value is treated as
     * empty. For example, flags "1", "Yes" and null give a head count of 2, which adds the
     * "multiple" message.
     */
    private String validateTeachers(ArrayList<Teacher> teachers) {
        String errorMessage = "";
        int headCount = 0;
        Teacher.validationErrorNumber = 1;
        for (int i = 0; i < teachers.size(); i++) {
            Teacher teacher = teachers.get(i);
            errorMessage += teacher.validateData();
            if (AppUtils.emptyIfNullOrNull(teacher.getIs_head()).contentEquals("1") || AppUtils.emptyIfNullOrNull(teacher.getIs_head()).equalsIgnoreCase("yes")) {
                headCount++;
            }
        }
        if (headCount > 1) {
            // Numbered with the current value of Teacher.validationErrorNumber, which was reset to
            // 1 at the start of this method.
            errorMessage += Teacher.validationErrorNumber + ".  multiple teachers have been marked as school head.\n\n";
        } else if (headCount == 0 && teachers.size() > 0) {
            // An empty teacher list adds no head message, because there is nobody to mark.
            errorMessage += Teacher.validationErrorNumber + ".  No teacher has been marked as school head.\n\n";
        }
        return errorMessage;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DataValidationErrors dataValidationErrors = new DataValidationErrors();
        // The school id comes from the "schools" pref, with 0 when it is unset, and is
        // concatenated straight into the SQL condition.
        String schoolSqlCondition="school_idFk = " + SharedPrefs.getInt("schools", 0);
        Facility facility = CisDatabaseHelper.getInstance().getFacility(schoolSqlCondition);
        SchoolInfo schoolInfo= CisDatabaseHelper.getInstance().getSchoolInfo(schoolSqlCondition);
        ArrayList<Teacher> teachersArrayList = CisDatabaseHelper.getInstance().getTeachersByGrade();
        // The section ids are joined with commas to fill the IN clause of the student query below.
        String classSectionIds= TextUtils.join(",", CisDatabaseHelper.getInstance().getClassSections(schoolSqlCondition));

        // Selects this school's students in its class sections that have a student_id, are not
        // rejected, and are ordered by class_id. The rejected status is matched by enum ordinal,
        // so reordering RecordStatus changes which rows are excluded.
        String studentSqlCondition = "school_id = " + SharedPrefs.getInt("schools", 0) + " and " +
                "status != " + Constants.RecordStatus.REJECTED.ordinal() + " and " +
                "class_section_id IN (" + classSectionIds + ") " +
                "and student_id IS NOT NULL  ORDER BY class_id ASC";
        ArrayList<ClassStudent> classStudentArrayList = CisDatabaseHelper.getInstance().getAllStudents(studentSqlCondition);

        // Narrows the account lookup to this school and a single fixed year.
        String accountsSqlCondition = schoolSqlCondition + " AND year ='2021'";
        Account account= CisDatabaseHelper.getInstance().getAccount(accountsSqlCondition);

        // Each branch fills its field either with validation text or with a fixed message, so
        // every field is set before the broadcast.
        if(schoolInfo!=null) {
            dataValidationErrors.schoolInfoErrors=schoolInfo.validateData();
        }else {
            dataValidationErrors.schoolInfoErrors= " No data available for school information";
        }
        if(facility!=null) {
        dataValidationErrors.schoolFacilitiesErrors=facility.validateData(schoolInfo);
        } else {
            dataValidationErrors.schoolFacilitiesErrors= " No data available for school facilities";
        }
        if(teachersArrayList!=null) {
        dataValidationErrors.teachersDataErrors=validateTeachers(teachersArrayList);
        } else {
            dataValidationErrors.teachersDataErrors= " Teachers data is not available.";
        }
        if(classStudentArrayList!=null) {
            dataValidationErrors.studentsDataErrors=validateStudents(classStudentArrayList,schoolInfo);
        } else {
            dataValidationErrors.studentsDataErrors= " Students data is not available.";
        }
        if(account!=null) {
            dataValidationErrors.accountsDataError=validateAccount(account);
        } else {
            dataValidationErrors.accountsDataError= " NSB Accounts data is not available.";
        }
        sendErrors(dataValidationErrors);

    }
}
