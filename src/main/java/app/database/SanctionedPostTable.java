/*
 * Stores sanctioned posts in a local SQLite table and converts rows to and from SancPost objects.
 * queryPosts and findPost build objects through readPost, while loadSpinnerItems turns a grouped
 * raw query into spinner labels. Writes go through upsertPosts, which reuses one compiled INSERT
 * OR REPLACE statement filled by bindPost, and through syncPost, which passes a single post to
 * QueryHelper. The preference app_sanc_post_initialized moves upsertPosts from plain bulk inserts
 * to a lookup for each post after its first successful batch. recreateTable drops and rebuilds the
 * table for old versions, and addNewColumns adds later columns by version range.
 */
package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.models.SancPost;
import pk.gov.valletia.cis.models.SpinnerItem;

public abstract class SanctionedPostTable {
    /**
     * Parameter order here is the contract bindPost follows. It matches this column list, not the
     * CREATE TABLE order, so ssp_filled is parameter 18 and grade is parameter 20. Adding a column
     * means extending both this list and bindPost.
     */
    private static String insertSql = "INSERT OR REPLACE INTO SanctionedPosts (pk_id , ssp_id ,ssp_type ,ssp_count ,designation ,subject ,ssp_designation_idFk ,ssp_subject_idFk ,status ,district_idFk ,tehsil_idFk ,markaz_idFk ,school_idFk ,created_at ,created_by ,updated_at ,updated_by ,ssp_filled ,ssp_grade_idFk ,grade ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Fills parameters 2 to 20 of insertSql as text. Each value is joined onto an empty string, so
     * a null field is bound as the four-character text "null" rather than SQL NULL, and numbers
     * are stored as decimal text. Because pk_id stays NULL at execute time, SQLite assigns the
     * next AUTOINCREMENT id.
     */
    public static void bindPost(SQLiteStatement stmt, SancPost sp) {
        // pk_id (index 1) is left unbound
        stmt.bindString(2, "" + sp.getSsp_id());
        stmt.bindString(3, "" + sp.getSsp_type());
        stmt.bindString(4, "" + sp.getSsp_count());
        stmt.bindString(5, "" + sp.getDesignation());
        stmt.bindString(6, "" + sp.getSubject());
        stmt.bindString(7, "" + sp.getSsp_designation_idFk());
        stmt.bindString(8, "" + sp.getSsp_subject_idFk());
        stmt.bindString(9, "" + sp.getS_status());
        stmt.bindString(10, "" + sp.getS_district_idFk());
        stmt.bindString(11, "" + sp.getS_tehsil_idFk());
        stmt.bindString(12, "" + sp.getS_markaz_idFk());
        stmt.bindString(13, "" + sp.getSchool_idFK());
        stmt.bindString(14, "" + sp.getS_created_at());
        stmt.bindString(15, "" + sp.getS_created_by());
        stmt.bindString(16, "" + sp.getS_updated_at());
        stmt.bindString(17, "" + sp.getS_updated_by());
        stmt.bindString(18, "" + sp.getSsp_filled());
        stmt.bindString(19, "" + sp.getSsp_grade_idFk());
        stmt.bindString(20, "" + sp.getGrade());
    }

    /**
     * Returns every row matching condition as SancPost objects, sorted by grade, designation,
     * subject and then ssp_id. The list is empty when nothing matches or the cursor is null, and
     * the method returns null when any exception is thrown, so callers must handle both cases. The
     * condition is passed to QueryHelper.query unchanged.
     */
    public static ArrayList queryPosts(String condition) {
        ArrayList posts = new ArrayList();
        try {
            Cursor cursor = QueryHelper.query("SanctionedPosts", condition, "grade ASC,designation ASC,subject ASC,ssp_id ASC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        posts.add(readPost(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            posts = null;
        }
        return posts;
    }
    /**
     * @return table creation query
     */
    public static String createTableSql() {
        return "CREATE TABLE SanctionedPosts (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ssp_id VARCHAR," +
                "ssp_type VARCHAR," +
                "ssp_count VARCHAR," +
                "ssp_filled VARCHAR," +
                "designation VARCHAR," +
                "subject VARCHAR," +
                "ssp_designation_idFk VARCHAR," +
                "ssp_subject_idFk VARCHAR," +
                "ssp_grade_idFk VARCHAR," +
                "grade VARCHAR," +
                "status VARCHAR," +
                "district_idFk VARCHAR," +
                "tehsil_idFk VARCHAR," +
                "markaz_idFk VARCHAR," +
                "school_idFk VARCHAR," +
                "created_at VARCHAR," +
                "created_by VARCHAR," +
                "updated_at VARCHAR," +
                "updated_by VARCHAR" +
                ")";
    }

    /**
     * Builds a new SancPost from the cursor's current row, looking up each column by name. The
     * cursor must therefore include every column of the table. getColumnIndexOrThrow throws if a
     * column is missing, and the callers' catch blocks turn that into a null result.
     */
    private static SancPost readPost(Cursor cursor) {
        SancPost sancPost = new SancPost();
        sancPost.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
        sancPost.setSsp_id(cursor.getString(cursor.getColumnIndexOrThrow("ssp_id")));
        sancPost.setSsp_type(cursor.getString(cursor.getColumnIndexOrThrow("ssp_type")));
        sancPost.setSsp_count(cursor.getString(cursor.getColumnIndexOrThrow("ssp_count")));
        sancPost.setSsp_filled(cursor.getString(cursor.getColumnIndexOrThrow("ssp_filled")));
        sancPost.setDesignation(cursor.getString(cursor.getColumnIndexOrThrow("designation")));
        String subject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
        // A stored subject of "No Subject", in any letter case, is returned as an empty string, so
        // labels show no subject. For example, "NO SUBJECT" becomes "", while "Math" passes
        // through unchanged. The value goes through AppUtils.emptyIfNullOrNull before the
        // comparison.
        if(AppUtils.emptyIfNullOrNull(subject).equalsIgnoreCase("No Subject")) {
            sancPost.setSubject("");
        } else {
            sancPost.setSubject(subject);
        }
        sancPost.setS_status(cursor.getString(cursor.getColumnIndexOrThrow("status")));
        sancPost.setSsp_designation_idFk(cursor.getString(cursor.getColumnIndexOrThrow("ssp_designation_idFk")));
        sancPost.setSsp_subject_idFk(cursor.getString(cursor.getColumnIndexOrThrow("ssp_subject_idFk")));
        sancPost.setS_district_idFk(cursor.getString(cursor.getColumnIndexOrThrow("district_idFk")));
        sancPost.setS_tehsil_idFk(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_idFk")));
        sancPost.setS_markaz_idFk(cursor.getString(cursor.getColumnIndexOrThrow("markaz_idFk")));
        sancPost.setSchool_idFK(cursor.getString(cursor.getColumnIndexOrThrow("school_idFk")));
        sancPost.setS_created_at(cursor.getString(cursor.getColumnIndexOrThrow("created_at")));
        sancPost.setS_created_by(cursor.getString(cursor.getColumnIndexOrThrow("created_by")));
        sancPost.setS_updated_at(cursor.getString(cursor.getColumnIndexOrThrow("updated_at")));
        sancPost.setS_updated_by(cursor.getString(cursor.getColumnIndexOrThrow("updated_by")));
        sancPost.setSsp_grade_idFk(cursor.getString(cursor.getColumnIndexOrThrow("ssp_grade_idFk")));
        sancPost.setGrade(cursor.getString(cursor.getColumnIndexOrThrow("grade")));
        return sancPost;
    }

    /**
     * Returns one post for the condition, or null when nothing matches or an exception occurs.
     * Each row overwrites the previous result. With the pk_id DESC order, the post returned is the
     * last row read, which is the match with the smallest pk_id.
     */
    public static SancPost findPost(String selectionCondition) {
        SancPost sanctionedPost = null;
        try {
            Cursor cursor = QueryHelper.query("SanctionedPosts", selectionCondition, "pk_id DESC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        sanctionedPost = readPost(cursor);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            sanctionedPost = null;
        }
        return sanctionedPost;
    }

    /**
     * Builds spinner entries whose id is ssp_id and whose label combines designation, subject and
     * grade. The condition is placed after WHERE as raw SQL, so it must be a complete boolean
     * expression with its own quoting. The method returns null if the query or the reading fails.
     * The grade list is loaded before the try, so a failure there propagates instead.
     */
    public static ArrayList loadSpinnerItems(String condition) {
        // build query for loading spinner
        ArrayList<SpinnerItem> items = new ArrayList<>();
        ArrayList gradeList = CisDatabaseHelper.getInstance().getGrades();
        try {
            // designation, subject and grade are joined into combo, and the query groups by that
            // value. This leaves one row for each distinct combination, so several posts with the
            // same designation, subject and grade appear once in the spinner.
            String sqlQuery = "SELECT designation || '-' || subject || '-' ||  grade AS combo, " +
                    "ssp_id, ssp_designation_idFk, designation, subject, " +
                    " grade FROM SanctionedPosts " +
                    "WHERE " + condition + " GROUP BY combo HAVING MIN(ssp_id) ORDER BY grade ASC,designation ASC,subject ASC,ssp_id ASC";

            Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase().rawQuery(sqlQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SpinnerItem spinnerItem = new SpinnerItem();
                        String ssp_designation_idFk = cursor.getString(cursor.getColumnIndexOrThrow("ssp_designation_idFk"));
                        String designation = cursor.getString(cursor.getColumnIndexOrThrow("designation"));
                        String subject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
                        String sanc_post_grade = cursor.getString(cursor.getColumnIndexOrThrow("grade"));

                        // The grade suffix is kept only when AppUtils.countItemsInGradeRange
                        // reports more than one match for this designation id in gradeList. With a
                        // count of 0 or 1, the grade is blanked.
                        int count = AppUtils.countItemsInGradeRange(ssp_designation_idFk, gradeList);
                        if (count <= 1) {
                            sanc_post_grade = "";
                        }

                        // Example: designation "Teacher", subject "Math" and grade "14" with a
                        // count of 2 give "Teacher (Math) - 14". With a count of 1 the label is
                        // "Teacher (Math)". With an empty subject and a count of 2 it is "Teacher
                        // - 14".
                        if (!AppUtils.emptyIfNullOrNull(subject).isEmpty()) {
                            designation += " (" + subject  + ")";
                        }

                        if (!AppUtils.emptyIfNullOrNull(sanc_post_grade).isEmpty()) {
                            designation += " - " + sanc_post_grade;
                        }
                        spinnerItem.setItem_id(cursor.getString(cursor.getColumnIndexOrThrow("ssp_id")));
                        spinnerItem.setItem_name(designation);
                        items.add(spinnerItem);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            items = null;
        }
        return items;
    }

    /**
     * Chooses the row key for QueryHelper.insertOrUpdate. A non-empty ssp_id is matched after
     * sqlEscapeString quotes it. A post whose ssp_id is null or empty falls back to its local
     * pk_id.
     */
    public static void syncPost(SancPost sanctionedPost, SQLiteDatabase database) {
        String condition = "";
        if (sanctionedPost.getSsp_id() != null && sanctionedPost.getSsp_id().length() > 0) {
            // match on the server id
            condition = " WHERE ssp_id = " + DatabaseUtils.sqlEscapeString(sanctionedPost.getSsp_id());
        } else {
            // no server id yet, match on the local id
            condition = " WHERE pk_id = " + sanctionedPost.getPk_id();
        }
        String postQuery = "SELECT * FROM SanctionedPosts" + condition;
        QueryHelper.insertOrUpdate(sanctionedPost, postQuery, "SanctionedPosts", database);
    }

    /**
     * Writes a batch of posts in one transaction using a single compiled statement. Until
     * app_sanc_post_initialized is true, every post is inserted directly. After that, each post is
     * looked up by ssp_id: for an existing row, its pk_id is copied onto the post before sp.insert
     * is called, and unknown posts are inserted through the statement. Every element must be a
     * SancPost, or the cast throws.
     */
    public static void upsertPosts(ArrayList posts, SQLiteDatabase database) {
        database.beginTransaction();
        SQLiteStatement statement = database.compileStatement(insertSql);
        try {
            for (Object object : posts) {
                SancPost sp = (SancPost) object;
                // The flag is read for each post but changes only after the loop, so all posts in
                // one batch take the same branch.
                if(!SharedPrefs.getBoolean("app_sanc_post_initialized", false)){
                    bindPost(statement, sp);
                    statement.execute();
                    statement.clearBindings();
                }
                else {
                    String condition = "ssp_id = ?";
                    // ssp_id is bound as a query argument rather than placed in the SQL.
                    // String.valueOf turns a null ssp_id into the text "null".
                    Cursor cursor = database.rawQuery("SELECT * FROM SanctionedPosts WHERE " + condition,
                            new String[]{String.valueOf(sp.getSsp_id())});
                    if (cursor != null && cursor.moveToFirst()) {
                        sp.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
                        cursor.close();
                        sp.insert(database);
                    }
                    else {
                        if (cursor != null) {
                            cursor.close();
                        }
                        bindPost(statement, sp);
                        statement.execute();
                        statement.clearBindings();
                    }
                }

            }
            // The flag is set only after the loop completes without an exception. A failed first
            // batch is therefore rolled back by endTransaction, and the next call again uses the
            // bulk-insert path.
            database.setTransactionSuccessful();
            SharedPrefs.putBoolean("app_sanc_post_initialized", true);

        } catch (Exception e) {
            e.printStackTrace();
            // The exception is rethrown wrapped in RuntimeException. The finally block ends the
            // transaction without success, which rolls back every row of the batch.
            throw new RuntimeException(e);
        } finally {
            database.endTransaction();
            statement.close();
        }
    }

    /**
     * Together, the two conditions mean any dbVersion below 12 drops and recreates the table and
     * loses its rows. For example, 5 and 11 recreate the table, while 12 and above leave it
     * unchanged. A failing DROP is only logged, but a failing CREATE propagates to the caller.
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
                database.execSQL("DROP TABLE IF EXISTS SanctionedPosts");
            } catch (Exception e) {
                e.printStackTrace();
            }
            database.execSQL(SanctionedPostTable.createTableSql());
        }
    }

    /**
     * Adds columns by version range. A dbVersion from 29 to 32 gets ssp_filled, ssp_grade_idFk and
     * grade. A dbVersion from 33 to 43 gets only the two grade columns. Below 29 or from 44 up,
     * nothing is added. Existing rows get '' in the new columns from the DEFAULT.
     */
    public static void addNewColumns(SQLiteDatabase database, int dbVersion) {
        if (dbVersion < 33 && dbVersion >= 29) {
            database.execSQL("ALTER TABLE SanctionedPosts ADD COLUMN ssp_filled VARCHAR DEFAULT ''");
        }
        if (dbVersion < 44  && dbVersion >= 29) {
            database.execSQL("ALTER TABLE SanctionedPosts ADD COLUMN ssp_grade_idFk VARCHAR DEFAULT ''");
            database.execSQL("ALTER TABLE SanctionedPosts ADD COLUMN grade VARCHAR DEFAULT ''");
        }
    }
}
