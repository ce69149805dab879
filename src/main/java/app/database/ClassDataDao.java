package app.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import pk.gov.valletia.cis.models.ClassData;

/**
 * The ClassData table: one row per class section of the school. A section id is unique, so
 * saving a section again replaces its row. Where clauses are raw SQL, as in the other tables.
 */
public abstract class ClassDataDao {

    private static final String ORDER = "cast(class_id as integer), class_section_name";

    public static String createTableSql() {
        return "CREATE TABLE ClassData (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "class_id VARCHAR, " +
                "class_name VARCHAR, " +
                "class_section_id VARCHAR UNIQUE, " +
                "class_section_name VARCHAR, " +
                "enrolled_students VARCHAR, " +
                "district_idFk VARCHAR, " +
                "tehsil_idFk VARCHAR, " +
                "markaz_idFk VARCHAR, " +
                "school_idFk VARCHAR, " +
                "created_at VARCHAR, " +
                "created_by VARCHAR, " +
                "updated_at VARCHAR, " +
                "updated_by VARCHAR)";
    }

    /**
     * Installs older than version 2 get the table rebuilt empty; the next sync fills it again.
     */
    public static void upgradeClassData(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 2) {
            db.execSQL("DROP TABLE IF EXISTS ClassData");
            db.execSQL(createTableSql());
        }
    }

    /**
     * Saves each section, replacing the stored row of the same section id.
     */
    public static void saveClassData(ArrayList<ClassData> sections, SQLiteDatabase db) {
        for (ClassData section : sections) {
            db.insertWithOnConflict("ClassData", null, section.getContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * The sections matching where (null for all), by class and then section name.
     */
    public static ArrayList listClassData(String where) {
        ArrayList<ClassData> sections = new ArrayList<>();
        Cursor cursor = QueryHelper.query("ClassData", where, ORDER);
        try {
            while (cursor.moveToNext()) {
                sections.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return sections;
    }

    public static ArrayList listAllClassData() {
        return listClassData(null);
    }

    /**
     * The first section matching where, or null.
     */
    public static ClassData findClassData(String where) {
        ArrayList sections = listClassData(where);
        return sections.isEmpty() ? null : (ClassData) sections.get(0);
    }

    /**
     * The section ids of the sections matching where.
     */
    public static ArrayList listClassSections(String where) {
        ArrayList<String> ids = new ArrayList<>();
        for (Object section : listClassData(where)) {
            ids.add(((ClassData) section).getClass_section_id());
        }
        return ids;
    }

    /**
     * The class sections matching where (null for all) as spinner items: the class id, and the
     * class and section names as "class:section" (StudentEditFragment splits them at the colon).
     */
    public static ArrayList listClasses(String where) {
        return QueryHelper.getList("SELECT class_id, class_name || ':' || class_section_name FROM ClassData"
                + (where == null ? "" : " WHERE " + where) + " ORDER BY cast(class_id as integer), class_section_name");
    }

    /**
     * The number of sections of the class.
     */
    public static int countClassData(String classId) {
        return (int) DatabaseUtils.queryNumEntries(CisDatabaseHelper.getInstance().getReadableDatabase(),
                "ClassData", "class_id = ?", new String[]{classId});
    }

    public static void deleteClassData(String where) {
        CisDatabaseHelper.getInstance().getWritableDatabase().delete("ClassData", where, null);
    }

    private static ClassData fromCursor(Cursor cursor) {
        ClassData section = new ClassData();
        section.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
        section.setClass_id(cursor.getString(cursor.getColumnIndexOrThrow("class_id")));
        section.setClass_name(cursor.getString(cursor.getColumnIndexOrThrow("class_name")));
        section.setClass_section_id(cursor.getString(cursor.getColumnIndexOrThrow("class_section_id")));
        section.setClass_section_name(cursor.getString(cursor.getColumnIndexOrThrow("class_section_name")));
        section.setEnrolled_students(cursor.getString(cursor.getColumnIndexOrThrow("enrolled_students")));
        section.setSchool_idFK(cursor.getString(cursor.getColumnIndexOrThrow("school_idFk")));
        return section;
    }
}
