package pk.gov.valletia.cis.models;

import com.google.gson.annotations.SerializedName;

/**
 * Markaz row for a user. Each annotated field names its ua_ key in SerializedName, and id carries
 * no annotation. Renaming a field leaves the annotated column name unchanged.
 */
public class AeoMarkaz {
    String id;
    @SerializedName("ua_district_idFk")
    String districtId;
    @SerializedName("ua_tehsil_idFk")
    String tehsilId;
    @SerializedName("ua_markaz_idFk")
    String markazIdFk;
    @SerializedName("ua_markaz_name")
    String markazName;

    public String getDistrictId() {
        return districtId;
    }

    public String getId() {
        return id;
    }

    public String getMarkazIdFk() {
        return markazIdFk;
    }

    public String getMarkazName() {
        return markazName;
    }

    public String getTehsilId() {
        return tehsilId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMarkazIdFk(String markazIdFk) {
        this.markazIdFk = markazIdFk;
    }

    public void setMarkazName(String markazName) {
        this.markazName = markazName;
    }

    public void setTehsilId(String tehsilId) {
        this.tehsilId = tehsilId;
    }
}
