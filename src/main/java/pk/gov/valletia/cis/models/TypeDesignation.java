/*
 * Links a designation to a type through sttd_id, sttd_designation_idFk and sttd_type_idFk, and
 * turns these, together with the audit fields inherited from CommonInfo, into one ContentValues
 * row.
 */
package pk.gov.valletia.cis.models;

import android.content.ContentValues;

public class TypeDesignation extends CommonInfo
{
    private String sttd_id;
    private String sttd_designation_idFk;
    private String sttd_type_idFk;

    @Override
    public ContentValues getContentValues()
    {
        // A new ContentValues is used rather than one from the parent, so the row holds only the
        // seven keys put below.
        ContentValues contentValues = new ContentValues();

        contentValues.put("sttd_id", getSttd_id());
        contentValues.put("sttd_designation_idFk", getSttd_designation_idFk());
        contentValues.put("sttd_type_idFk", getSttd_type_idFk());
        // The inherited getS_ getters feed columns without the s_ prefix, so created_at here comes
        // from getS_created_at, and the same holds for the other three.
        contentValues.put("created_at", getS_created_at());
        contentValues.put("created_by", getS_created_by());
        contentValues.put("updated_at", getS_updated_at());
        contentValues.put("updated_by", getS_updated_by());

        return contentValues;
    }

    public String getSttd_designation_idFk()
    {
        return sttd_designation_idFk;
    }

    public String getSttd_id()
    {
        return sttd_id;
    }

    public String getSttd_type_idFk()
    {
        return sttd_type_idFk;
    }

    public void setSttd_designation_idFk(String sttd_designation_idFk)
    {
        this.sttd_designation_idFk = sttd_designation_idFk;
    }

    public void setSttd_id(String sttd_id)
    {
        this.sttd_id = sttd_id;
    }

    public void setSttd_type_idFk(String sttd_type_idFk)
    {
        this.sttd_type_idFk = sttd_type_idFk;
    }
}
