package pk.gov.valletia.cis.models.melnotec.retirement;

import r2.a_2;
import r2.c_2;

/**
 * One retirement case record. All fields are Strings, including level, officerId, approvedNext,
 * isSelfCase and the dates, so callers parse and null-check them. No conversion happens here.
 */
public class RetirementData {

    @a_2
    @c_2("cnic")
    private String cnic;
    @a_2
    @c_2("currentgrade")
    private String currentgrade;
    @a_2
    @c_2("dob")
    private String dob;
    @a_2
    @c_2("firstname")
    private String firstname;
    @a_2
    @c_2("fullname")
    private String fullname;
    @a_2
    @c_2("id")
    private String id;
    @a_2
    @c_2("joiningdate")
    private String joiningdate;
    @a_2
    @c_2("lastname")
    private String lastname;
    @a_2
    @c_2("middlename")
    private String middlename;
    @a_2
    @c_2("picture")
    private String picture;
    @a_2
    @c_2("suffix")
    private String suffix;
    @a_2
    @c_2("authority")
    private String authority;
    /**
     * forwardToOfficer and officerId are independent fields. Nothing in this class links or checks
     * them against each other.
     */
    @a_2
    @c_2("forward_to_officer")
    private String forwardToOfficer;
    @a_2
    @c_2("officer_id")
    private String officerId;
    @a_2
    @c_2("org_status")
    private String orgStatus;
    /**
     * This annotation value is camelCase while the ones around it are snake_case. Keep it exactly
     * as is when editing.
     */
    @a_2
    @c_2("rtCategory")
    private String rtCategory;
    @a_2
    @c_2("level")
    private String level;
    @a_2
    @c_2("ofc_contact_no")
    private String ofcContactNo;
    @a_2
    @c_2("approved_next")
    private String approvedNext;
    @a_2
    @c_2("rt_details")
    private String rtDetails;
    /**
     * isSelfCase is text, not a boolean. How yes and no are spelled is decided outside this class.
     */
    @a_2
    @c_2("is_self_case")
    private String isSelfCase;
    @a_2
    @c_2("self_role")
    private String selfRole;

    /**
     * Getters follow alphabetical order rather than field order, with isSelfCase and selfRole
     * appended at the end of each group.
     */
    public String getApprovedNext() {
        return approvedNext;
    }

    public String getAuthority() {
        return authority;
    }

    public String getCnic() {
        return cnic;
    }

    public String getCurrentgrade() {
        return currentgrade;
    }

    public String getDob() {
        return dob;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getForwardToOfficer() {
        return forwardToOfficer;
    }

    public String getFullname() {
        return fullname;
    }

    public String getId() {
        return id;
    }

    public String getJoiningdate() {
        return joiningdate;
    }

    public String getLastname() {
        return lastname;
    }

    public String getLevel() {
        return level;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getOfcContactNo() {
        return ofcContactNo;
    }

    public String getOfficerId() {
        return officerId;
    }

    public String getOrgStatus() {
        return orgStatus;
    }

    public String getPicture() {
        return picture;
    }

    public String getRtCategory() {
        return rtCategory;
    }

    public String getRtDetails() {
        return rtDetails;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getIsSelfCase() {
        return isSelfCase;
    }

    public String getSelfRole() {
        return selfRole;
    }

    public void setApprovedNext(String approvedNext) {
        this.approvedNext = approvedNext;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public void setCurrentgrade(String currentgrade) {
        this.currentgrade = currentgrade;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setForwardToOfficer(String forwardToOfficer) {
        this.forwardToOfficer = forwardToOfficer;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoiningdate(String joiningdate) {
        this.joiningdate = joiningdate;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public void setOfcContactNo(String ofcContactNo) {
        this.ofcContactNo = ofcContactNo;
    }

    public void setOfficerId(String officerId) {
        this.officerId = officerId;
    }

    public void setOrgStatus(String orgStatus) {
        this.orgStatus = orgStatus;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRtCategory(String rtCategory) {
        this.rtCategory = rtCategory;
    }

    public void setRtDetails(String rtDetails) {
        this.rtDetails = rtDetails;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setIsSelfCase(String isSelfCase) {
        this.isSelfCase = isSelfCase;
    }

    public void setSelfRole(String selfRole) {
        this.selfRole = selfRole;
    }
}
