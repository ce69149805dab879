package pk.gov.valletia.cis.models.melnotec.login;

import java.util.List;

import pk.gov.valletia.cis.models.melnotec.HrmisResponse;

import r2.a_2;
import r2.c_2;

/**
 * Login reply. Beyond the HrmisResponse fields, it carries the employee Data, lookup lists for
 * pension districts, pension categories, retirement categories and leave types, and officerId and
 * token. Each one is null until set.
 */
public class HrmisLoginResponse extends HrmisResponse {

    @a_2
    @c_2("data")
    private Data data;
    @a_2
    @c_2("pension_districts")
    private List<MelnotecDistrict> pensionDistrictList;
    @a_2
    @c_2("pension_cat")
    private List<Category> pensionCatList;
    /**
     * The spelling "retierment" runs through the annotation value, the field and both accessors.
     * Keep all of them in step when renaming.
     */
    @a_2
    @c_2("retierment_cat")
    private List<Category> retiermentCatList;
    @a_2
    @c_2("leave_type")
    private List<LeaveType> leaveType;
    @a_2
    @c_2("officer_id")
    private String officerId;
    @a_2
    @c_2("token")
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
