/*
 * Holds one transfer preference (district, tehsil, school and post ids, display names, and a
 * status with its reason) and renders it as JSON text in three shapes. getDbJson writes every
 * field under short keys, getServerJson writes only the school and post ids under key names
 * numbered by the preference slot, and getServerJsonForPrincipal writes district, school and post
 * ids with the slot as its own value. The setters only store values, and each JSON method builds a
 * new object on every call, so its output reflects the fields at that moment.
 */
package pk.gov.valletia.cis.models;

import java.io.Serializable;

import org.json.JSONObject;

public class TransferPrefModel implements Serializable
{
    /**
     * Most fields start as empty strings, so an unfilled preference still yields its keys with ""
     * values.
     */
    private String districtId = "";
    private String schoolId = "";
    private String tehsilId = "";
    private String postId = "";
    private String schoolName = "";
    /**
     * Unlike its neighbors this field starts null, and org.json drops a key whose put value is
     * null, so s_emis_code is absent from getDbJson output until setSchoolEmisCode gives it a
     * value.
     */
    private String schoolEmisCode;
    private String postName = "";
    private String status = "";
    private String statusReason = "";

    public String getDbJson()
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("d_id", districtId);
            jsonObject.put("t_id", tehsilId);
            jsonObject.put("s_id", schoolId);
            jsonObject.put("post_id", postId);
            jsonObject.put("s_name", schoolName);
            jsonObject.put("s_emis_code", schoolEmisCode);
            jsonObject.put("post_name", postName);
            jsonObject.put("stp_status", status);
            jsonObject.put("stp_rejected_reason", statusReason);
        }
        catch(Exception e)
        {

        }

        // If a put throws, the exception is swallowed and the string holds only the keys written
        // before it.
        return jsonObject.toString();
    }

    public String getDistrictId()
    {
        return districtId;
    }

    public String getPostId()
    {
        return postId;
    }

    public String getPostName()
    {
        return postName;
    }

    public String getSchoolEmisCode()
    {
        return schoolEmisCode;
    }

    public String getSchoolId()
    {
        return schoolId;
    }

    public String getSchoolName()
    {
        return schoolName;
    }

    public String getServerJson(int preference)
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            // The slot number is spliced into both key names; for preference 2 the keys are
            // sttr_preference_2_school and sttr_preference_2_post.
            jsonObject.put("sttr_preference_" + preference + "_school", schoolId);
            jsonObject.put("sttr_preference_" + preference + "_post", postId);
        }
        catch(Exception e)
        {

        }

        return jsonObject.toString();
    }

    public String getServerJsonForPrincipal(int preference)
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("district_id", getDistrictId());
            jsonObject.put("school_id", getSchoolId());
            jsonObject.put("post_id", getPostId());
            // Here the slot goes in as a number under its own key instead of being part of a key
            // name.
            jsonObject.put("preference_no", preference);
        }
        catch(Exception e)
        {

        }

        return jsonObject.toString();
    }

    public String getStatus()
    {
        return status;
    }

    public String getStatusReason()
    {
        return statusReason;
    }

    public String getTehsilId()
    {
        return tehsilId;
    }

    public void setDistrictId(String districtId)
    {
        this.districtId = districtId;
    }

    public void setPostId(String postId)
    {
        this.postId = postId;
    }

    public void setPostName(String postName)
    {
        this.postName = postName;
    }

    public void setSchoolEmisCode(String schoolEmisCode)
    {
        this.schoolEmisCode = schoolEmisCode;
    }

    public void setSchoolId(String schoolId)
    {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName)
    {
        this.schoolName = schoolName;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setStatusReason(String statusReason)
    {
        this.statusReason = statusReason;
    }

    public void setTehsilId(String tehsilId)
    {
        this.tehsilId = tehsilId;
    }
}
