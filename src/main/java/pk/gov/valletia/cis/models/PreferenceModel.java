/*
 * Holds one district and tehsil choice with its preference id, keeping both the numeric ids and
 * the display names. The no-argument constructor leaves the ids at 0 and the strings null, while
 * the five-argument constructor sets every field at once.
 */
package pk.gov.valletia.cis.models;

import java.io.Serializable;

public class PreferenceModel implements Serializable
{
    private String preferenceId;

    /**
     * These ids are reached through getDistrictId/setDistrictId and getTehsilId/setTehsilId, not
     * through their field names.
     */
    private int stpt_district_idFk;
    private int stpt_tehsil_idFk;
    private String district;
    private String tehsil;

    /**
     * Needed alongside the full constructor, since declaring that one removes Java's implicit
     * no-argument constructor.
     */
    public PreferenceModel()
    {}


    public String getDistrict()
    {
        return district;
    }

    public int getDistrictId()
    {
        return stpt_district_idFk;
    }

    public String getPreferenceId()
    {
        return preferenceId;
    }

    public String getTehsil()
    {
        return tehsil;
    }

    public int getTehsilId()
    {
        return stpt_tehsil_idFk;
    }

    public void setDistrict(String district)
    {
        this.district = district;
    }

    public void setDistrictId(int stpt_district_idFk)
    {
        this.stpt_district_idFk = stpt_district_idFk;
    }

    public void setPreferenceId(String preferenceId)
    {
        this.preferenceId = preferenceId;
    }

    public void setTehsil(String tehsil)
    {
        this.tehsil = tehsil;
    }

    public void setTehsilId(int stpt_tehsil_idFk)
    {
        this.stpt_tehsil_idFk = stpt_tehsil_idFk;
    }

    /**
     * Arguments go straight into the fields without checks, and ids and names are never compared
     * with each other.
     */
    public PreferenceModel(String preferenceId, int stpt_district_idFk, int stpt_tehsil_idFk, String district, String tehsil)
    {
        this.preferenceId = preferenceId;

        this.stpt_district_idFk = stpt_district_idFk;
        this.stpt_tehsil_idFk = stpt_tehsil_idFk;
        this.district = district;
        this.tehsil = tehsil;
    }
}
