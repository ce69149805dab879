/*
 * Stores e-learning video entries and serves them as grade, book, chapter and video lists for
 * selection screens. Rows arrive either in bulk as ObleNiaTgDataModel through insertAll or one at
 * a time as ObleNiaNewModel through insert and update. Both paths share one insert statement and
 * differ only in their bind method. insert, insertAll and update mark the caller's transaction
 * successful, so one must already be begun. The read methods each open a readable database from
 * CisDatabaseHelper and catch no exceptions.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.oblenia.EChapterModel;
import pk.gov.valletia.cis.models.oblenia.EClassModel;
import pk.gov.valletia.cis.models.oblenia.ObleNiaNewModel;
import pk.gov.valletia.cis.models.oblenia.ObleNiaTgDataModel;
import pk.gov.valletia.cis.models.oblenia.EVideo;

public abstract class ObleNiaTable {

    /**
     * Writes one row; because id is the primary key, an existing row with the same TV id is
     * replaced. A failure is printed and leaves the transaction unmarked.
     */
    public static void insert(ObleNiaNewModel model, SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(getInsertSql());
        try {
            bindNewModel(stmt, model);
            stmt.execute();
            stmt.clearBindings();

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stmt.close();
        }
    }

    public static String getCreateTableSql() {
        // id is an INTEGER PRIMARY KEY without AUTOINCREMENT, so rows keep the ids the models
        // supply. grade has integer affinity, which the reads rely on when they use getInt and
        // compare it with bound text.
        String sql = "CREATE TABLE e_learn_data_table ( " +
                "id INTEGER PRIMARY KEY , " +
                "grade INTEGER, " +
                "chanpter_no VARCHAR, " +
                "book VARCHAR, " +
                "chapter_name VARCHAR, " +
                "topic VARCHAR, " +
                "video_name VARCHAR, " +
                "video_link VARCHAR, " +
                "duration VARCHAR," +
                "date DATE," +
                "created_at DATETIME, " +
                "updated_at DATETIME)";

        return sql;
    }

    /**
     * Columns are named explicitly, so their order here, with book ahead of chanpter_no, need not
     * match the create statement.
     */
    private static String getInsertSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT OR REPLACE INTO ");
        sql.append("e_learn_data_table ");
        sql.append("(");
        sql.append("id , ");
        sql.append("grade , ");
        sql.append("book , ");
        sql.append("chanpter_no , ");
        sql.append("chapter_name , ");
        sql.append("topic , ");
        sql.append("video_name , ");
        sql.append("video_link , ");
        sql.append("duration , ");
        sql.append("date , ");
        sql.append("created_at , ");
        sql.append("updated_at  ");
        sql.append(") ");
        sql.append("VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");
        return sql.toString();
    }

    /**
     * Bulk counterpart of insert: rows with existing ids are replaced, a failure stops the loop,
     * and the transaction is marked successful only after the whole list is written.
     */
    public static void insertAll(List<ObleNiaTgDataModel> objects, SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(getInsertSql());
        try {
            for (ObleNiaTgDataModel model : objects) {
                bindTgDataModel(stmt, model);
                stmt.execute();
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stmt.close();
        }
    }

    // Positions follow the insert column order: id, grade, book, chanpter_no, chapter_name, ...
    public static void bindTgDataModel(SQLiteStatement stmt, ObleNiaTgDataModel object) {
        stmt.bindString(1, "" + object.getId());
        stmt.bindString(2, "" + object.getGrade());
        stmt.bindString(3, "" + object.getBook());
        // The chapter number, topic, duration, date and timestamp columns get empty strings; the
        // topic name lands in chapter_name at position 5 and the lecture name in video_name.
        stmt.bindString(4, "");
        stmt.bindString(5, "" + object.getTopicName());
        stmt.bindString(6, "");
        stmt.bindString(7, "" + object.getLectureName());
        stmt.bindString(8, "" + object.getUrl());
        stmt.bindString(9, "");
        stmt.bindString(10, "");
        stmt.bindString(11, "");
        stmt.bindString(12, "");
    }

    /**
     * Fills the same positions as bindTgDataModel from the TV fields, but also stores the date and
     * the created and updated timestamps; chanpter_no, topic and duration stay empty.
     */
    public static void bindNewModel(SQLiteStatement stmt, ObleNiaNewModel object) {
        stmt.bindString(1, "" + object.getTvId());
        stmt.bindString(2, "" + object.getTvClass());
        stmt.bindString(3, "" + object.getTvBook());
        stmt.bindString(4, "");
        stmt.bindString(5, "" + object.getTvTopic());
        stmt.bindString(6, "");
        stmt.bindString(7, "" + object.getTvLectureName());
        stmt.bindString(8, "" + object.getTvUrl());
        stmt.bindString(9, "");
        stmt.bindString(10, "" + object.getTvDate());
        stmt.bindString(11, "" + object.getTvCreatedAt());
        stmt.bindString(12, "" + object.getTvUpdatedAt());
    }

    public static ArrayList getGrades() {
        ArrayList<EClassModel> eClassModelArrayList = new ArrayList<EClassModel>();
        String sql = "SELECT DISTINCT grade"
                + " FROM e_learn_data_table"
                + " ORDER BY grade ASC";
        SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
        // Text such as "5" bound on insert is stored as the integer 5 by the column's affinity,
        // read back with getInt and turned into "5" again for the book lookup.
        Cursor cursor = db.rawQuery(sql, null);
        // The if guards the whole do-while, so an empty table yields an empty list instead of
        // reading from before the first row.
        if (cursor.moveToNext())

        do {
            EClassModel class_spinner_model = new EClassModel();
            String grade = cursor.getInt(cursor.getColumnIndexOrThrow("grade")) + "";
            class_spinner_model.setGrade(grade);
            // Runs a second query per grade, so each grade in the list arrives with its books
            // already attached.
            class_spinner_model.setBooks(getBooksByGrade(grade));
            eClassModelArrayList.add(class_spinner_model);
        } while (cursor.moveToNext());
        cursor.close();

        return eClassModelArrayList;
    }

    /**
     * Only called from getGrades with a grade read from the table, so the query returns at least
     * one row and the first moveToNext lands on it. The grade goes into the SQL text as the digits
     * produced by getInt.
     */
    private static List getBooksByGrade(String g) {
        String sql = "SELECT DISTINCT book"
                + " FROM e_learn_data_table"
                + " where grade = " + g
                + " ORDER BY book ASC";
        SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        List<String> list = new ArrayList<>();
        cursor.moveToNext();
        do {
            String book = cursor.getString(cursor.getColumnIndexOrThrow("book"));
            list.add(book);
        } while (cursor.moveToNext());
        cursor.close();
        return list;
    }

    /**
     * Lists distinct chapter_name values, which both bind methods fill from the model's topic.
     * grade is bound as text and SQLite applies the column's integer affinity to it, so "3"
     * matches a stored 3.
     */
    public static ArrayList getChaptersByGradeAndBook(String g, String b) {
        String sql = "SELECT DISTINCT chapter_name"
                + " FROM e_learn_data_table"
                + " where grade = ?" +
                " AND book = ?" +
                " ORDER BY book ASC";
        SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{g, b});
        ArrayList<EChapterModel> eChapterModelArrayList = new ArrayList<EChapterModel>();
        if (cursor.moveToNext())
        do {
            EChapterModel eChapterModel = new EChapterModel();
            String chapter = cursor.getString(cursor.getColumnIndexOrThrow("chapter_name"));
            eChapterModel.setChapterName(chapter);
            eChapterModelArrayList.add(eChapterModel);
        } while (cursor.moveToNext());
        cursor.close();
        return eChapterModelArrayList;
    }

    public static ArrayList getVideosByGradeAndBook(String g, String b, String ch) {
        String sql = "SELECT *"
                + " FROM e_learn_data_table"
                + " where grade = ?" +
                " AND book = ?";
        SQLiteDatabase db = CisDatabaseHelper.getInstance().getReadableDatabase();
        // Returns one EVideo per row matching grade and book, in the table's stored order; the if
        // below keeps an empty result from being read.
        Cursor cursor = db.rawQuery(sql, new String[]{g, b});
        ArrayList<EVideo> eVideoArrayList = new ArrayList<EVideo>();
        if (cursor.moveToNext())
        do {
            EVideo eVideo = new EVideo();
            String video_name = cursor.getString(cursor.getColumnIndexOrThrow("video_name"));
            String chapter = cursor.getString(cursor.getColumnIndexOrThrow("chapter_name"));
            String video_address = cursor.getString(cursor.getColumnIndexOrThrow("video_link"));
            eVideo.setVideoAddress(video_address);
            // The display name joins chapter and video name with a space and a newline: chapter
            // "Fractions" and video "Lesson 1" give "Fractions \nLesson 1".
            eVideo.setVideoName(chapter+" \n"+video_name);
            eVideoArrayList.add(eVideo);
        } while (cursor.moveToNext());
        cursor.close();
        return eVideoArrayList;
    }

    /**
     * Replaces the row with the model's TV id by the model's values. Like insert, it needs the
     * caller's transaction and marks it successful once the row is written.
     */
    public static void update(ObleNiaNewModel model, SQLiteDatabase db) {
        // Deleting first leaves at most one row for the id after the insert; a delete error is
        // only printed and the insert still runs.
        deleteById(model, db);
        insert(model, db);
    }

    public static void deleteById(ObleNiaNewModel model,SQLiteDatabase db){
        try {
            // The id is passed as text, and the integer affinity of id makes "12" match the row
            // with id 12.
            db.delete("e_learn_data_table", "id = ?", new String[]{"" + model.getTvId()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
