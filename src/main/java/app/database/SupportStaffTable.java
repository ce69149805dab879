/*
 * Stores support staff records in the SupportStaff table and maps them to SupportStaff objects,
 * which are returned as Person. saveAll loads a list in one transaction through a precompiled
 * INSERT OR REPLACE that bindStatement fills, and a shared-preferences flag decides whether rows
 * are first looked up by id. getAll lists the staff of the school id held in shared preferences,
 * findWhere returns one row for a raw where clause, and saveByCnic hands a cnic lookup to
 * QueryHelper. upgrade adds the later columns that insertSql and fromCursor depend on.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import app.db.QueryHelper;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.models.Person;
import pk.gov.valletia.cis.models.SupportStaff;

public abstract class SupportStaffTable {

    /**
     * Column order here differs from insertSql, where personal_no and posted_against come last;
     * only insertSql's order decides the bind indices.
     */
    public static String createTableSql() {
        return "CREATE TABLE SupportStaff (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", id VARCHAR" +
                ", name VARCHAR" +
                ", snts_urdu_name VARCHAR" +
                ", cnic VARCHAR" +
                ", personal_no VARCHAR" +
                ", contact VARCHAR" +
                ", des_id VARCHAR" +
                ", des_name VARCHAR" +
                ", posted_against VARCHAR" +
                ", dob VARCHAR" +
                ", gender VARCHAR" +
                ", grade_id VARCHAR" +
                ", grade_name VARCHAR" +
                ", snts_verification_status VARCHAR" +
                ", district_idFk VARCHAR" +
                ",tehsil_idFk VARCHAR" +
                ",markaz_idFk VARCHAR" +
                ",school_idFk VARCHAR" +
                ",created_at VARCHAR" +
                ",created_by VARCHAR" +
                ",updated_at VARCHAR" +
                ",updated_by VARCHAR" +
                ",snts_rejection_reason VARCHAR" +
                ")";
    }

    private static String insertSql() {
        // Lists all 24 columns with one placeholder each. pk_id is placeholder 1 and is never
        // bound, so it stays NULL and SQLite assigns a new key; OR REPLACE then has no pk_id
        // clash, and each execution adds a row.
        return "INSERT OR REPLACE INTO SupportStaff (" +
                "pk_id " +
                ", id " +
                ", name " +
                ", snts_urdu_name " +
                ", cnic " +
                ", contact " +
                ", des_id " +
                ", des_name " +
                ", dob " +
                ", gender " +
                ", grade_id " +
                ", grade_name " +
                ", snts_verification_status " +
                ", district_idFk " +
                ",tehsil_idFk " +
                ",markaz_idFk " +
                ",school_idFk " +
                ",created_at " +
                ",created_by " +
                ",updated_at " +
                ",updated_by " +
                ",snts_rejection_reason " +
                ",personal_no " +
                ",posted_against " +
                ") VALUES (" +
                "?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ")";
    }

    /**
     * Fills placeholders 2 to 24 in insertSql's column order and leaves index 1 for pk_id. Each
     * value is appended to an empty string, so bindString never receives null, and a null field is
     * stored as the text "null".
     */
    public static void bindStatement(SQLiteStatement stmt, SupportStaff staff) {
        stmt.bindString(2, "" + staff.getPerson_id());
        stmt.bindString(3, "" + staff.getPerson_name());
        stmt.bindString(4, "" + staff.getUrdu_name());
        stmt.bindString(5, "" + staff.getCnic());
        stmt.bindString(6, "" + staff.getMobile_no());
        stmt.bindString(7, "" + staff.getDesignation());
        stmt.bindString(8, "" + staff.getDesignation_name());
        stmt.bindString(9, "" + staff.getDob());
        stmt.bindString(10, "" + staff.getPerson_gender());
        stmt.bindString(11, "" + staff.getGrade());
        stmt.bindString(12, "" + staff.getGrade_name());
        stmt.bindString(13, "" + staff.getSt_verification_status());
        stmt.bindString(14, "" + staff.getS_district_idFk());
        stmt.bindString(15, "" + staff.getS_tehsil_idFk());
        stmt.bindString(16, "" + staff.getS_markaz_idFk());
        stmt.bindString(17, "" + staff.getSchool_idFK());
        stmt.bindString(18, "" + staff.getS_created_at());
        stmt.bindString(19, "" + staff.getS_created_by());
        stmt.bindString(20, "" + staff.getS_updated_at());
        stmt.bindString(21, "" + staff.getS_updated_by());
        stmt.bindString(22, "" + staff.getRejection_reason());
        stmt.bindString(23, "" + staff.getPersonal_no());
        stmt.bindString(24, "" + staff.getPosted_against());
    }


    /**
     * Returns the first row matching the raw where clause as a SupportStaff. It returns null when
     * nothing matches, when the query throws, or when fromCursor cannot map the row.
     */
    public static Person findWhere(String whereClause) {
        try {
            SQLiteDatabase database = CisDatabaseHelper.getInstance().getReadableDatabase();

            Cursor cursor = database.query("SupportStaff", null, whereClause, null, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Person person = fromCursor(cursor);
                    cursor.close();
                    return person;
                }
                cursor.close();
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the list even when the query throws, so an error looks like an empty result. A row
     * that fromCursor cannot map is added to the list as null.
     */
    public static ArrayList getAll() {
        ArrayList staffList = new ArrayList<Person>();
        try {
            SQLiteDatabase database = CisDatabaseHelper.getInstance().getReadableDatabase();

            // The school id is read from shared preferences under "schools" and written straight
            // into the SQL; with no stored value it is 0.
            String where = " WHERE school_idFk = " + SharedPrefs.getInt("schools", 0);
            // Sorts by grade_name as a number, highest first, then by name ignoring case. For
            // grades "9", "16" and "11" this gives 16, 11, 9, where a descending text sort would
            // give 9, 16, 11. A grade_name with no leading number casts to 0.
            String orderBy = " ORDER BY cast(grade_name as double) DESC, name COLLATE NOCASE";
            String selectSql = "SELECT * FROM  SupportStaff" + where + orderBy;

            Cursor cursor = database.rawQuery(selectSql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        staffList.add(fromCursor(cursor));
                    } while (cursor.moveToNext());
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return staffList;
    }

    /**
     * Every column is looked up with getColumnIndexOrThrow, so a database missing any column, such
     * as personal_no before its upgrade, makes this print the error and return null. The cursor is
     * neither moved nor closed.
     */
    public static Person fromCursor(Cursor cursor) {
        try {
            SupportStaff staff = new SupportStaff();
            staff.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
            // id is read as an integer and turned back into a string. A stored "42" comes back as
            // "42", while non-numeric text, such as the "null" that bindStatement can write, comes
            // back as "0".
            staff.setPerson_id("" + cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            staff.setPerson_name(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            staff.setDob(cursor.getString(cursor.getColumnIndexOrThrow("dob")));
            staff.setPerson_gender(cursor.getString(cursor.getColumnIndexOrThrow("gender")));
            staff.setCnic(cursor.getString(cursor.getColumnIndexOrThrow("cnic")));
            staff.setPersonal_no(cursor.getString(cursor.getColumnIndexOrThrow("personal_no")));
            staff.setMobile_no(cursor.getString(cursor.getColumnIndexOrThrow("contact")));
            staff.setGrade(cursor.getString(cursor.getColumnIndexOrThrow("grade_id")));
            staff.setGrade_name(cursor.getString(cursor.getColumnIndexOrThrow("grade_name")));
            staff.setS_district_idFk(cursor.getString(cursor.getColumnIndexOrThrow("district_idFk")));
            staff.setS_tehsil_idFk(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_idFk")));
            staff.setS_markaz_idFk(cursor.getString(cursor.getColumnIndexOrThrow("markaz_idFk")));
            staff.setSchool_idFK(cursor.getString(cursor.getColumnIndexOrThrow("school_idFk")));
            staff.setS_created_at(cursor.getString(cursor.getColumnIndexOrThrow("created_at")));
            staff.setS_created_by(cursor.getString(cursor.getColumnIndexOrThrow("created_by")));
            staff.setS_updated_at(cursor.getString(cursor.getColumnIndexOrThrow("updated_at")));
            staff.setS_updated_by(cursor.getString(cursor.getColumnIndexOrThrow("updated_by")));
            staff.setUrdu_name(cursor.getString(cursor.getColumnIndexOrThrow("snts_urdu_name")));
            staff.setSt_verification_status(cursor.getString(cursor.getColumnIndexOrThrow("snts_verification_status")));
            staff.setDesignation(cursor.getString(cursor.getColumnIndexOrThrow("des_id")));
            staff.setDesignation_name(cursor.getString(cursor.getColumnIndexOrThrow("des_name")));
            staff.setRejection_reason(cursor.getString(cursor.getColumnIndexOrThrow("snts_rejection_reason")));
            staff.setPosted_against(cursor.getString(cursor.getColumnIndexOrThrow("posted_against")));

            return staff;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static void saveByCnic(SupportStaff staff, SQLiteDatabase database) {
        try {
            // Single quotes are doubled so the cnic can sit inside a quoted SQL literal. The
            // clause accepts the stored value either as given or with every dash removed, so
            // "12-34" also finds a row stored as "1234", but not the reverse. A null cnic throws
            // here, and nothing is saved.
            String cnic = staff.getCnic().replace("'", "''");
            String where = " WHERE (cnic = '" + cnic + "' OR cnic = '" + cnic.replace("-", "") + "')";
            String selectSql = "SELECT * FROM SupportStaff" + where;

            QueryHelper.insertOrUpdate(staff, selectSql, "SupportStaff", database);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in its own transaction. If any row throws, including the cast of an element that is not
     * a SupportStaff, setTransactionSuccessful is never reached, endTransaction rolls back every
     * row of this call, and the flag stays unset.
     */
    public static void saveAll(ArrayList staffArrayList, SQLiteDatabase database) {
        database.beginTransaction();// begin transaction
        //get statement of insert query
        SQLiteStatement statement = database.compileStatement(insertSql());//compile the statement once
        try {
            for (int i = 0; i < staffArrayList.size(); i++) {
                Person person = (Person) staffArrayList.get(i);
                // Until one full load has succeeded, every row goes straight through the compiled
                // insert with no lookup.
                if (!SharedPrefs.getBoolean("support_staff_initialized", false)) {
                    bindStatement(statement, (SupportStaff) person);// bind statement method used for multi insert
                    statement.execute();
                    // Resets every placeholder before the next row; index 1 stays NULL either way.
                    statement.clearBindings();
                } else {
                    // after the first load, rows already stored keep their local pk_id
                    String where = " WHERE id = ?";
                    String selectSql = "SELECT * FROM SupportStaff" + where;
                    Cursor cursor = database.rawQuery(selectSql, new String[]{"" + person.getPerson_id()});
                    if (cursor != null && cursor.moveToFirst()) {
                        // Copying the stored pk_id onto the object hands the existing key to
                        // person.insert, instead of to the compiled statement, which always leaves
                        // pk_id NULL.
                        person.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
                        cursor.close();
                        person.insert(database);
                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }
                        bindStatement(statement, (SupportStaff) person);// bind statement method used for multi insert
                        statement.execute();
                        statement.clearBindings();
                    }
                }

            }
            database.setTransactionSuccessful();
            // Set only after the whole list has gone through without an exception, so a failed
            // first load runs again in first-load mode.
            SharedPrefs.putBoolean("support_staff_initialized", true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            // Closed after the transaction ends, on both the success path and the failure path.
            statement.close();
        }
    }

    /**
     * The 15 and 21 steps run only when upgrading from exactly that version: 15 removes every row
     * that has an id, and 21 adds snts_rejection_reason. Upgrades from 29 through 32 add
     * personal_no and posted_against, which insertSql binds and fromCursor requires; existing rows
     * get empty text in both.
     */
    public static void upgrade(SQLiteDatabase database, int oldVersion) {
        if (oldVersion == 15) {
            database.execSQL("DELETE FROM SupportStaff WHERE id is not null");
        } else if (oldVersion == 21) {
            database.execSQL("ALTER TABLE SupportStaff ADD COLUMN snts_rejection_reason VARCHAR DEFAULT ''");
        }
        if (oldVersion < 33 && oldVersion >= 29) {
            database.execSQL("ALTER TABLE SupportStaff ADD COLUMN personal_no VARCHAR DEFAULT ''");
            database.execSQL("ALTER TABLE SupportStaff ADD COLUMN posted_against VARCHAR DEFAULT ''");
        }
    }
}
