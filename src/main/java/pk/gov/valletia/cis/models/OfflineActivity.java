/*
 * Holds one request saved for later sending and turns it into a database row through
 * getContentValues, the only method here that does more than get or set. Some row column names
 * differ from the field names, so a rename on either side must be kept in step.
 */
package pk.gov.valletia.cis.models;

import android.content.ContentValues;

/**
 * A request saved while offline: its type, the record it belongs to and its parameters as a
 * query string.
 */
public class OfflineActivity {

    private int _id;
    private int pk_id;
    private int school_id;
    private String type;
    private String params;
    private String created_at;

    /**
     * Builds the row for an insert. _id is not put, so the row carries no id taken from the
     * object, and the type and params fields go to the activity_type and activity_params columns.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("pk_id", pk_id);
        values.put("school_id", school_id);
        values.put("activity_type", type);
        values.put("created_at", created_at);
        values.put("activity_params", params);
        return values;
    }

    public int get_id() {
        return _id;
    }

    public int getPk_id() {
        return pk_id;
    }

    public int getSchool_id() {
        return school_id;
    }

    public String getType() {
        return type;
    }

    public String getParams() {
        return params;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public void setPk_id(int pk_id) {
        this.pk_id = pk_id;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
