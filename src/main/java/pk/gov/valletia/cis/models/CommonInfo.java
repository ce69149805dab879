/*
 * Base for stored records: an instance initializer stamps each new object with district, tehsil,
 * markaz and school ids read from SharedPrefs, and getContentValues turns those plus the created
 * and updated audit fields into a column map that subclasses such as ClassData extend with their
 * own columns. Ids are kept as strings built from stored ints. pk_id and s_status are held on the
 * object but not put in the map.
 */
package pk.gov.valletia.cis.models;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import app.prefs.SharedPrefs;

public abstract class CommonInfo extends Summary implements Serializable {
    private int pk_id;
    private String s_district_idFk ;
    private String s_tehsil_idFk;
    private String s_markaz_idFk;
    private String s_created_at;
    private String s_created_by;
    private String s_status;
    private String s_updated_at;
    private String s_updated_by;


    public String getSchool_idFK() {
        return school_idFK;
    }

    public void setSchool_idFK(String school_idFK) {
        this.school_idFK = school_idFK;
    }

    /**
     * Declared after its accessors but filled by the initializer below like the other ids.
     */
    private String school_idFK;

    {
        // Runs for each new instance before any constructor body, so the preference values at
        // creation time are fixed into the object; a missing key yields "0". created_by,
        // updated_by and school_idFK all come from the same "schools" key.
        pk_id = -1;

        s_district_idFk = ""+ SharedPrefs.getInt("districts",0);
        s_tehsil_idFk = ""+ SharedPrefs.getInt("tehsils",0);
        s_markaz_idFk = ""+ SharedPrefs.getInt("markazes",0);
        s_status = "1";
        s_created_by = ""+ SharedPrefs.getInt("schools",0);
        s_updated_by = ""+ SharedPrefs.getInt("schools",0);
        school_idFK = ""+ SharedPrefs.getInt("schools",0);
    }

    /**
     * Column keys drop the s_ prefix and write school_idFk with a lower-case k; created_at and
     * updated_at get no value here, so they go in as null unless set first.
     */
    public ContentValues getContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("district_idFk", getS_district_idFk());
        cv.put("tehsil_idFk", getS_tehsil_idFk());
        cv.put("markaz_idFk", getS_markaz_idFk());
        cv.put("school_idFk", getSchool_idFK());
        cv.put("created_at", getS_created_at());
        cv.put("created_by", getS_created_by());
        cv.put("updated_at", getS_updated_at());
        cv.put("updated_by", getS_updated_by());

        return cv;
    }

    public int getPk_id() {
        return pk_id;
    }

    public String getS_created_at() {
        return s_created_at;
    }

    public String getS_created_by() {
        return s_created_by;
    }

    public String getS_district_idFk() {
        return s_district_idFk;
    }


    public String getS_markaz_idFk() {
        return s_markaz_idFk;
    }

    public String getS_status() {
        return s_status;
    }

    public String getS_tehsil_idFk() {
        return s_tehsil_idFk;
    }


    public String getS_updated_at() {
        return s_updated_at;
    }

    public String getS_updated_by() {
        return s_updated_by;
    }



    public void setPk_id(int pk_id) {
        this.pk_id = pk_id;
    }

    public void setS_created_at(String s_created_at) {
        this.s_created_at = s_created_at;
    }

    public void setS_created_by(String s_created_by) {
        this.s_created_by = s_created_by;
    }

    public void setS_district_idFk(String s_district_idFk) {
        this.s_district_idFk = s_district_idFk;
    }

    public void setS_markaz_idFk(String s_markaz_idFk) {
        this.s_markaz_idFk = s_markaz_idFk;
    }

    public void setS_status(String s_status) {
        this.s_status = s_status;
    }

    public void setS_tehsil_idFk(String s_tehsil_idFk) {
        this.s_tehsil_idFk = s_tehsil_idFk;
    }


    public void setS_updated_at(String s_updated_at) {
        this.s_updated_at = s_updated_at;
    }

    public void setS_updated_by(String s_updated_by) {
        this.s_updated_by = s_updated_by;
    }

   public void insert(SQLiteDatabase db) {

   }

}
