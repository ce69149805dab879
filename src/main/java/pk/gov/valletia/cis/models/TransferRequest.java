/*
 * Extends the ClassStudent record with transfer request fields (type, status, target school,
 * district, tehsil and markaz ids, plus stl_id, s_name and s_emis_code) and plugs them into the
 * parent's persistence hooks. getContentValues adds these columns on top of the parent's, and
 * insert hands the whole object to TransferRequestTable.syncRequest instead of running the
 * parent's insert.
 */
package pk.gov.valletia.cis.models;

import app.database.TransferRequestTable;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class TransferRequest extends ClassStudent
{
    /**
     * None of these fields is initialized, so any left unset goes into ContentValues as a null
     * value for its column.
     */
    private String request_type;
    private String request_status;
    private String request_school_id;
    private String request_district_id;
    private String request_tehsil_id;
    private String request_markaz_id;
    private String stl_id;
    private String s_name;
    private String s_emis_code;

    @Override
    public ContentValues getContentValues()
    {
        // Starting from the parent's values keeps the inherited columns in the same row; a put
        // below that uses a key the parent already filled replaces the parent's value.
        ContentValues contentValues = super.getContentValues();

        contentValues.put("request_type", getRequest_type());
        contentValues.put("request_status", getRequest_status());
        // This column is filled from the request_school_id field, not from the
        // inherited getSchool_idFK(). setRequest_school_id therefore sets the stored row's value.
        contentValues.put("request_school_id", getRequest_school_id());
        contentValues.put("request_district_id", getRequest_district_id());
        contentValues.put("request_tehsil_id", getRequest_tehsil_id());
        contentValues.put("request_markaz_id", getRequest_markaz_id());
        // These three columns take the field names unchanged, so the keys must match the column
        // names of whatever table syncRequest writes to.
        contentValues.put("stl_id", getStl_id());
        contentValues.put("s_name", getS_name());
        contentValues.put("s_emis_code", getS_emis_code());

        return contentValues;
    }

    public String getRequest_district_id()
    {
        return request_district_id;
    }

    public String getRequest_markaz_id()
    {
        return request_markaz_id;
    }

    public String getRequest_school_id()
    {
        return request_school_id;
    }

    public String getRequest_status()
    {
        return request_status;
    }

    public String getRequest_tehsil_id()
    {
        return request_tehsil_id;
    }

    public String getRequest_type()
    {
        return request_type;
    }

    public String getS_emis_code()
    {
        return s_emis_code;
    }

    public String getS_name()
    {
        return s_name;
    }

    public String getStl_id()
    {
        return stl_id;
    }

    @Override
    public void insert(SQLiteDatabase db)
    {
        // The object and the caller's open database are passed straight on, so how the row is
        // matched or stored is decided by syncRequest, not by this class.
        TransferRequestTable.syncRequest(this, db);
    }

    public void setRequest_district_id(String request_district_id)
    {
        this.request_district_id = request_district_id;
    }

    public void setRequest_markaz_id(String request_markaz_id)
    {
        this.request_markaz_id = request_markaz_id;
    }

    public void setRequest_school_id(String request_school_id)
    {
        this.request_school_id = request_school_id;
    }

    public void setRequest_status(String request_status)
    {
        this.request_status = request_status;
    }

    public void setRequest_tehsil_id(String request_tehsil_id)
    {
        this.request_tehsil_id = request_tehsil_id;
    }

    public void setRequest_type(String request_type)
    {
        this.request_type = request_type;
    }

    public void setS_emis_code(String s_emis_code)
    {
        this.s_emis_code = s_emis_code;
    }

    public void setS_name(String s_name)
    {
        this.s_name = s_name;
    }

    public void setStl_id(String stl_id)
    {
        this.stl_id = stl_id;
    }
}
