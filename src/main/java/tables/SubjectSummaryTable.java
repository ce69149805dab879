package tables;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.db.QueryHelper;
import pk.gov.valletia.cis.models.QualificationSubject;

/**
 * The qual_subjects table: the subjects a teacher's qualification can be in, with the columns
 * QualificationSubject.getContentValues writes.
 */
public abstract class SubjectSummaryTable {

    public static String createTableSql() {
        return "CREATE TABLE qual_subjects (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "sts_id VARCHAR, " +
                "sts_name VARCHAR, " +
                "created_at VARCHAR, " +
                "created_by VARCHAR, " +
                "updated_at VARCHAR, " +
                "updated_by VARCHAR)";
    }

    /**
     * The table came with version 13; older installs get it created empty.
     */
    public static void upgradeSubjectSummaries(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 13) {
            db.execSQL(createTableSql());
        }
    }

    /**
     * Writes each subject as a new row. The caller holds the transaction.
     */
    public static void insertSubjectSummaries(ArrayList subjects, SQLiteDatabase db) {
        for (Object subject : subjects) {
            db.insert("qual_subjects", null, ((QualificationSubject) subject).getContentValues());
        }
    }

    /**
     * The subjects as id and name spinner items, by name.
     */
    public static ArrayList getSubjectSummaries() {
        return QueryHelper.getList("SELECT sts_id, sts_name FROM qual_subjects ORDER BY sts_name ASC");
    }
}
