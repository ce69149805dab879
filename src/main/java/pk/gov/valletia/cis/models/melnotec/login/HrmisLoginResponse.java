/*
 * Models the full login reply. Gson fills this object's fields and the inherited HrmisResponse
 * fields from the same JSON object, nesting the employee lists in Data and the lookup lists in
 * their own types. Callers read everything through plain getters, and absent keys leave fields
 * null.
 */
package pk.gov.valletia.cis.models.melnotec.login;

import java.util.List;

import pk.gov.valletia.cis.models.melnotec.HrmisResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HrmisLoginResponse extends HrmisResponse {

    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("pension_districts")
    private List<MelnotecDistrict> pensionDistrictList;
    @Expose
    @SerializedName("pension_cat")
    private List<Category> pensionCatList;
    /**
     * The annotation value must stay exactly "retierment_cat" for this to bind. Both this key and
     * pension_cat decode into Category lists.
     */
    @Expose
    @SerializedName("retierment_cat")
    private List<Category> retiermentCatList;
    @Expose
    @SerializedName("leave_type")
    private List<LeaveType> leaveType;
    @Expose
    @SerializedName("officer_id")
    private String officerId;
    /**
     * Returned as received; this class neither checks the token nor stores it anywhere else.
     */
    @Expose
    @SerializedName("token")
    private String token;

    public Data getData() {
        return data;
    }

    public List<LeaveType> getLeaveType() {
        return leaveType;
    }

    public String getOfficerId() {
        return officerId;
    }

    public List<Category> getPensionCatList() {
        return pensionCatList;
    }

    public List<MelnotecDistrict> getPensionDistrictList() {
        return pensionDistrictList;
    }

    public List<Category> getRetiermentCatList() {
        return retiermentCatList;
    }

    public String getToken() {
        return token;
    }

    /**
     * Setters store the given reference without copying, so later changes to a list passed in show
     * through this object.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public void setLeaveType(List<LeaveType> leaveType) {
        this.leaveType = leaveType;
    }

    public void setOfficerId(String officerId) {
        this.officerId = officerId;
    }

    public void setPensionCatList(List<Category> pensionCatList) {
        this.pensionCatList = pensionCatList;
    }

    public void setPensionDistrictList(List<MelnotecDistrict> pensionDistrictList) {
        this.pensionDistrictList = pensionDistrictList;
    }

    public void setRetiermentCatList(List<Category> retiermentCatList) {
        this.retiermentCatList = retiermentCatList;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
