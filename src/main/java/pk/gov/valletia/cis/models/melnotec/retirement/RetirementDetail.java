/*
 * Gson maps one JSON object of retirement-case fields onto a flat bean, reading each key from the
 * @SerializedName on its field. Thirty-five of the thirty-nine fields are Strings and take JSON
 * values as text, while approvedBy, sngadGrade, sngadPost and sngadPostName are typed Object and
 * accept any JSON shape. Nothing in the class parses dates, flags or numbers, so every value
 * reaches callers in the form the server sent it and callers do their own conversion.
 * RetirementDetailData holds one of these under its detail key.
 */
package pk.gov.valletia.cis.models.melnotec.retirement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds one retirement case's detail. Each field carries @Expose and a @SerializedName string in snake_case form,
 * which already differs from the Java name (approvedBy vs approved_by). Renaming a field leaves
 * its @SerializedName string unchanged, so keep the two in step by hand. There is no constructor logic: every
 * field starts null and no setter validates or converts its argument.
 */
public class RetirementDetail {
    /**
     * Because the field is typed Object, Gson fills it with whatever JSON shape arrives: a String
     * for text, a Double for a number (an id of 7 becomes 7.0), a Boolean, a LinkedTreeMap for an
     * object, an ArrayList for an array, or null.
     */
    @Expose
    @SerializedName("approved_by")
    private Object approvedBy;
    @Expose
    @SerializedName("approved_next")
    private String approvedNext;
    @Expose
    @SerializedName("authority")
    private String authority;
    /**
     * createdAt, updatedAt, requestDate and wefDate are kept as raw Strings with no enforced
     * format, so comparing or sorting them needs parsing by the caller.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("created_by")
    private String createdBy;
    /**
     * The key currentpost has no underscore, like groupservice, so the JSON name must be that
     * exact run-together lowercase word.
     */
    @Expose
    @SerializedName("currentpost")
    private String currentpost;
    @Expose
    @SerializedName("department")
    private String department;
    @Expose
    @SerializedName("designation")
    private String designation;
    @Expose
    @SerializedName("draft")
    private String draft;
    @Expose
    @SerializedName("forward_to_officer")
    private String forwardToOfficer;
    @Expose
    @SerializedName("grade")
    private String grade;
    @Expose
    @SerializedName("groupservice")
    private String groupservice;
    @Expose
    @SerializedName("guardian")
    private String guardian;
    /**
     * The is-prefixed fields are Strings rather than booleans: Gson stores a JSON true in them as
     * the text "true" and a JSON 1 as "1", so test their text, not a Boolean.
     */
    @Expose
    @SerializedName("is_officer_approved_by")
    private String isOfficerApprovedBy;
    @Expose
    @SerializedName("is_self_case")
    private String isSelfCase;
    @Expose
    @SerializedName("is_send_to_account_officer")
    private String isSendToAccountOfficer;
    @Expose
    @SerializedName("is_sngad")
    private String isSngad;
    @Expose
    @SerializedName("level")
    private String level;
    @Expose
    @SerializedName("officer_id")
    private String officerId;
    @Expose
    @SerializedName("officer_name")
    private String officerName;
    @Expose
    @SerializedName("org_status")
    private String orgStatus;
    @Expose
    @SerializedName("post_grade")
    private String postGrade;
    @Expose
    @SerializedName("post_id")
    private String postId;
    @Expose
    @SerializedName("request_date")
    private String requestDate;
    @Expose
    @SerializedName("retirement_id")
    private String retirementId;
    @Expose
    @SerializedName("rt_cat")
    private String rtCat;
    /**
     * The key rtCategory is camelCase and separate from rt_cat above, so a payload can fill
     * either, both or neither of the two fields.
     */
    @Expose
    @SerializedName("rtCategory")
    private String rtCategory;
    @Expose
    @SerializedName("rt_details")
    private String rtDetails;
    @Expose
    @SerializedName("self_role")
    private String selfRole;
    /**
     * This field is Object-typed like approvedBy: a JSON null leaves it null, and a number arrives
     * as a Double.
     */
    @Expose
    @SerializedName("sngad_grade")
    private Object sngadGrade;
    @Expose
    @SerializedName("sngad_group_service")
    private String sngadGroupService;
    /**
     * This field is Object-typed as well, so check it with instanceof before casting, since its
     * runtime type follows the JSON value.
     */
    @Expose
    @SerializedName("sngad_post")
    private Object sngadPost;
    @Expose
    @SerializedName("sngad_post_name")
    private Object sngadPostName;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * The value is kept as text, so a JSON number such as 25 arrives as "25", and any arithmetic
     * on it needs a parse that can throw on malformed text.
     */
    @Expose
    @SerializedName("total_service")
    private String totalService;
    @Expose
    @SerializedName("tree_id")
    private String treeId;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("updated_by")
    private String updatedBy;
    @Expose
    @SerializedName("wef_date")
    private String wefDate;

    /**
     * Returns the field unconverted; callers that want text should check instanceof String first,
     * since casting a Double or a map to String throws ClassCastException.
     */
    public Object getApprovedBy() {
        return approvedBy;
    }

    /**
     * Accepts any object; when serializing, Gson writes it by its runtime type, so a Map goes out
     * as a JSON object and a String as a JSON string.
     */
    public void setApprovedBy(Object approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getApprovedNext() {
        return approvedNext;
    }

    public void setApprovedNext(String approvedNext) {
        this.approvedNext = approvedNext;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCurrentpost() {
        return currentpost;
    }

    public void setCurrentpost(String currentpost) {
        this.currentpost = currentpost;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getForwardToOfficer() {
        return forwardToOfficer;
    }

    public void setForwardToOfficer(String forwardToOfficer) {
        this.forwardToOfficer = forwardToOfficer;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGroupservice() {
        return groupservice;
    }

    public void setGroupservice(String groupservice) {
        this.groupservice = groupservice;
    }

    public String getGuardian() {
        return guardian;
    }

    public void setGuardian(String guardian) {
        this.guardian = guardian;
    }

    public String getIsOfficerApprovedBy() {
        return isOfficerApprovedBy;
    }

    public void setIsOfficerApprovedBy(String isOfficerApprovedBy) {
        this.isOfficerApprovedBy = isOfficerApprovedBy;
    }

    public String getIsSelfCase() {
        return isSelfCase;
    }

    public void setIsSelfCase(String isSelfCase) {
        this.isSelfCase = isSelfCase;
    }

    public String getIsSendToAccountOfficer() {
        return isSendToAccountOfficer;
    }

    public void setIsSendToAccountOfficer(String isSendToAccountOfficer) {
        this.isSendToAccountOfficer = isSendToAccountOfficer;
    }

    public String getIsSngad() {
        return isSngad;
    }

    public void setIsSngad(String isSngad) {
        this.isSngad = isSngad;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOfficerId() {
        return officerId;
    }

    public void setOfficerId(String officerId) {
        this.officerId = officerId;
    }

    public String getOfficerName() {
        return officerName;
    }

    public void setOfficerName(String officerName) {
        this.officerName = officerName;
    }

    public String getOrgStatus() {
        return orgStatus;
    }

    public void setOrgStatus(String orgStatus) {
        this.orgStatus = orgStatus;
    }

    public String getPostGrade() {
        return postGrade;
    }

    public void setPostGrade(String postGrade) {
        this.postGrade = postGrade;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    /**
     * The id is held as a String, so one sent as the JSON number 42 comes back as "42" and must be
     * compared as text.
     */
    public String getRetirementId() {
        return retirementId;
    }

    public void setRetirementId(String retirementId) {
        this.retirementId = retirementId;
    }

    public String getRtCat() {
        return rtCat;
    }

    public void setRtCat(String rtCat) {
        this.rtCat = rtCat;
    }

    public String getRtCategory() {
        return rtCategory;
    }

    public void setRtCategory(String rtCategory) {
        this.rtCategory = rtCategory;
    }

    public String getRtDetails() {
        return rtDetails;
    }

    public void setRtDetails(String rtDetails) {
        this.rtDetails = rtDetails;
    }

    public String getSelfRole() {
        return selfRole;
    }

    public void setSelfRole(String selfRole) {
        this.selfRole = selfRole;
    }

    public Object getSngadGrade() {
        return sngadGrade;
    }

    public void setSngadGrade(Object sngadGrade) {
        this.sngadGrade = sngadGrade;
    }

    public String getSngadGroupService() {
        return sngadGroupService;
    }

    public void setSngadGroupService(String sngadGroupService) {
        this.sngadGroupService = sngadGroupService;
    }

    public Object getSngadPost() {
        return sngadPost;
    }

    public void setSngadPost(Object sngadPost) {
        this.sngadPost = sngadPost;
    }

    public Object getSngadPostName() {
        return sngadPostName;
    }

    public void setSngadPostName(Object sngadPostName) {
        this.sngadPostName = sngadPostName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalService() {
        return totalService;
    }

    public void setTotalService(String totalService) {
        this.totalService = totalService;
    }

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getWefDate() {
        return wefDate;
    }

    public void setWefDate(String wefDate) {
        this.wefDate = wefDate;
    }

}
