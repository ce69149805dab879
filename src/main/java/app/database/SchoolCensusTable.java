/*
 * Keeps one census record per school location in table_schools_census, holding census data, PDF
 * data, status and dates along with the district, tehsil, markaz and school ids. save replaces any
 * row with the same four ids by deleting it and inserting a fresh one, then writes the new pk_id
 * back into the model. update rewrites a row by that pk_id, so it needs a model that came from
 * save or fromCursor. findWhere and deleteWhere take raw where clauses.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.SchoolCensusModel;

public abstract class SchoolCensusTable {

    public static String createTableSql() {
        return "CREATE TABLE table_schools_census (" +
                "pk_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ", csl_id VARCHAR" +
                ",census_status VARCHAR" +
                ",census_data VARCHAR" +
                ",census_pdf_data VARCHAR" +
                ",submission_date VARCHAR" +
                ",updated_at VARCHAR" +
                ",school_idFk VARCHAR" +
                ",markaz_idFk VARCHAR" +
                ",tehsil_idFk VARCHAR" +
                ",district_idFk VARCHAR" +
                ")";
    }

    /**
     * Creates the table for any upgrade from a version below 26; from 26 on, no statement runs.
     */
    public static void upgrade(SQLiteDatabase database, int oldVersion) {
        if (oldVersion < 26) {
            database.execSQL(createTableSql());
        }
    }

    public static void save(SchoolCensusModel census, SQLiteDatabase database) {
        try {
            // The ids are passed as bound arguments. The clause must match exactly the four
            // location columns that toValues writes, or the old row is not replaced.
            String whereClause = "district_idFk IS ?"
                    + " AND tehsil_idFk IS ?"
                    + " AND markaz_idFk IS ?"
                    + " AND school_idFk IS ?";

            // SQLite's IS treats two NULLs as equal, unlike =, so a model missing an id still
            // replaces an earlier row stored with that id missing. Deleting before inserting keeps
            // the new row out of the delete.
            database.delete("table_schools_census", whereClause, new String[]{
                    census.getDistrict_id(), census.getTehsil_id(),
                    census.getMarkaz_id(), census.getSchool_id()});
            // insert returns the new row id, or -1 on failure, and the model keeps that value
            // either way. Each save gives the location a new pk_id, so a local id held from before
            // the save no longer matches any row.
            census.setLocalId(database.insert("table_schools_census", null, toValues(census)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on pk_id only, and the returned count is ignored, so a local id that matches no row
     * changes nothing without any sign. Every column but pk_id is overwritten from the model,
     * location ids included.
     */
    public static void update(SchoolCensusModel census, SQLiteDatabase database) {
        try {
            String whereClause = "pk_id = ?";
            database.update("table_schools_census", toValues(census), whereClause, new String[]{census.getLocalId() + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * whereClause is raw SQL with no bound arguments, and null deletes every row. Unlike the other
     * methods here, exceptions reach the caller.
     */
    public static void deleteWhere(String whereClause) {
        SQLiteDatabase database = CisDatabaseHelper.getInstance().getReadableDatabase();
        database.delete("table_schools_census", whereClause, null);
    }

    /**
     * Returns the first matching row, or null when none matches or the query throws. With several
     * matches and no ORDER BY, SQLite decides which row comes first.
     */
    public static SchoolCensusModel findWhere(String whereClause) {
        try {
            SQLiteDatabase database = CisDatabaseHelper.getInstance().getReadableDatabase();

            Cursor cursor = database.query("table_schools_census", null, whereClause, null, null, null, null, null);
            SchoolCensusModel model = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    model = fromCursor(cursor);
                }

                cursor.close();
            }
            return model;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    /**
     * Reads the cursor's current row, which must have every column of createTableSql, without
     * moving or closing the cursor.
     */
    public static SchoolCensusModel fromCursor(Cursor cursor) {
        SchoolCensusModel model = new SchoolCensusModel();

        model.setLocalId(cursor.getLong(cursor.getColumnIndex("pk_id")));
        model.setDistrict_id(cursor.getString(cursor.getColumnIndex("district_idFk")));
        model.setTehsil_id(cursor.getString(cursor.getColumnIndex("tehsil_idFk")));
        model.setMarkaz_id(cursor.getString(cursor.getColumnIndex("markaz_idFk")));
        model.setSchool_id(cursor.getString(cursor.getColumnIndex("school_idFk")));
        model.setCslId(cursor.getString(cursor.getColumnIndex("csl_id")));
        model.setData(cursor.getString(cursor.getColumnIndex("census_data")));
        model.setCensusPdfData(cursor.getString(cursor.getColumnIndex("census_pdf_data")));
        model.setStatus(cursor.getString(cursor.getColumnIndex("census_status")));
        model.setDateOfSubmission(cursor.getString(cursor.getColumnIndex("submission_date")));
        model.setDateOfUpdate(cursor.getString(cursor.getColumnIndex("updated_at")));

        return model;
    }

    /**
     * pk_id is left out, so insert assigns it and update never changes it.
     */
    private static ContentValues toValues(SchoolCensusModel census) {
        ContentValues values = new ContentValues();
        values.put("csl_id", census.getCslId());
        values.put("census_status", census.getStatus());
        values.put("census_data", census.getData());
        values.put("census_pdf_data", census.getCensusPdfData());
        values.put("submission_date", census.getDateOfSubmission());
        values.put("updated_at", census.getDateOfUpdate());
        values.put("school_idFk", census.getSchool_id());
        values.put("markaz_idFk", census.getMarkaz_id());
        values.put("tehsil_idFk", census.getTehsil_id());
        values.put("district_idFk", census.getDistrict_id());

        return values;
    }

}
