/*
 * Maps one retirement JSON object onto String fields by the keys in @SerializedName, with getters
 * and setters that only read or replace each value. Nothing is converted or validated: ids,
 * grades, dates and flags stay as the text Gson produced, and a key missing from the JSON leaves
 * its field null. Several person fields use the same keys as EmployeeData, but the two classes
 * share no code.
 */
package pk.gov.valletia.cis.models.melnotec.retirement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetirementData {

    @Expose
    @SerializedName("cnic")
    private String cnic;
    @Expose
    @SerializedName("currentgrade")
    private String currentgrade;
    /**
     * dob and joiningdate stay unparsed strings, so any date arithmetic must parse them first and
     * handle null.
     */
    @Expose
    @SerializedName("dob")
    private String dob;
    @Expose
    @SerializedName("firstname")
    private String firstname;
    @Expose
    @SerializedName("fullname")
    private String fullname;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("joiningdate")
    private String joiningdate;
    @Expose
    @SerializedName("lastname")
    private String lastname;
    @Expose
    @SerializedName("middlename")
    private String middlename;
    /**
     * Stored exactly as sent; this class does not load, decode or check it.
     */
    @Expose
    @SerializedName("picture")
    private String picture;
    @Expose
    @SerializedName("suffix")
    private String suffix;
    /**
     * Kept as sent, with no check against officer_id or forward_to_officer.
     */
    @Expose
    @SerializedName("authority")
    private String authority;
    /**
     * forward_to_officer and officer_id are distinct keys held side by side; no method here
     * compares or links them.
     */
    @Expose
    @SerializedName("forward_to_officer")
    private String forwardToOfficer;
    @Expose
    @SerializedName("officer_id")
    private String officerId;
    @Expose
    @SerializedName("org_status")
    private String orgStatus;
    /**
     * Unlike most keys here this one is camelCase, and Gson matches it exactly, so a reply sending
     * "rt_category" would leave the field null.
     */
    @Expose
    @SerializedName("rtCategory")
    private String rtCategory;
    /**
     * Held as text, so ordering levels numerically needs parsing; a numeric JSON value arrives as
     * its digits.
     */
    @Expose
    @SerializedName("level")
    private String level;
    @Expose
    @SerializedName("ofc_contact_no")
    private String ofcContactNo;
    @Expose
    @SerializedName("approved_next")
    private String approvedNext;
    @Expose
    @SerializedName("rt_details")
    private String rtDetails;
    /**
     * A JSON boolean arrives as "true" or "false" and a number as its digits, so checks on this
     * value compare strings.
     */
    @Expose
    @SerializedName("is_self_case")
    private String isSelfCase;
    @Expose
    @SerializedName("self_role")
    private String selfRole;

    /**
     * Getters return the stored reference, which is null when the key was absent, so callers must
     * check it before use.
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

    /**
     * Setters assign without checks. Gson fills the fields by reflection, so these only matter to
     * code that builds or edits a record by hand.
     */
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
