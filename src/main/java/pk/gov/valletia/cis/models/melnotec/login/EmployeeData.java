/*
 * Maps one employee record from the login reply onto Java fields. Gson matches each JSON key named
 * in @SerializedName to its field, and the getters and setters only read or replace the stored
 * reference, with no checks or conversion. Every value is kept as a String, including ids, dates
 * and flags, so callers parse or compare them themselves. A key absent from the JSON leaves its
 * field null.
 */
package pk.gov.valletia.cis.models.melnotec.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeData {

    @Expose
    @SerializedName("cnic")
    private String cnic;
    @Expose
    @SerializedName("currentgrade")
    private String currentgrade;
    @Expose
    @SerializedName("currentpost")
    private String currentpost;
    /**
     * Kept as the raw text the server sent, with no date parsing or format check in this class, so
     * a change of format only shows up where the value is parsed.
     */
    @Expose
    @SerializedName("datepresentappointment")
    private String datepresentappointment;
    /**
     * Gson reads a numeric JSON value into this String as its text, so an id sent as 7 becomes "7"
     * and must be parsed before any arithmetic.
     */
    @Expose
    @SerializedName("department_id")
    private String departmentId;
    @Expose
    @SerializedName("designation")
    private String designation;
    @Expose
    @SerializedName("designation_id")
    private String designationId;
    @Expose
    @SerializedName("domicile")
    private String domicile;
    /**
     * Bound independently of teacher_district, as tehsil is of teacher_tehsil. Nothing here keeps
     * the pairs in step, so a reply can fill one and leave the other null.
     */
    @Expose
    @SerializedName("district")
    private String district;
    @Expose
    @SerializedName("tehsil")
    private String tehsil;
    @Expose
    @SerializedName("dob")
    private String dob;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("firstname")
    private String firstname;
    @Expose
    @SerializedName("fullname")
    private String fullname;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("groupservice")
    private String groupservice;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * A JSON boolean lands here as "true" or "false" and a number as its digits, so any test on
     * this flag compares text rather than a boolean.
     */
    @Expose
    @SerializedName("is_headmaster")
    private String isHeadmaster;
    @Expose
    @SerializedName("joiningdate")
    private String joiningdate;
    @Expose
    @SerializedName("lastname")
    private String lastname;
    @Expose
    @SerializedName("middlename")
    private String middlename;
    @Expose
    @SerializedName("maritalstatus")
    private String maritalstatus;
    @Expose
    @SerializedName("phone")
    private String phone;
    /**
     * Stored separately from ofc_status. The two keys are independent here, and either may be null
     * while the other is set.
     */
    @Expose
    @SerializedName("ofc_dutystatus")
    private String ofcDutystatus;
    @Expose
    @SerializedName("ofc_status")
    private String ofcStatus;
    @Expose
    @SerializedName("personal_number")
    private String personalNumber;
    /**
     * The key is "Verification" with a capital V. Gson matches keys case-sensitively, so a reply
     * that sends "verification" leaves this null.
     */
    @Expose
    @SerializedName("Verification")
    private String verification;
    /**
     * Binding depends only on the annotation value, so renaming the Java field is harmless, but
     * editing the key string stops it from being filled.
     */
    @Expose
    @SerializedName("post_id")
    private String post_id;
    @Expose
    @SerializedName("wing_name")
    private String wingName;
    /**
     * The accessors getpAddress and setpAddress keep the lower-case p after get and set, following
     * the field name as written.
     */
    @Expose
    @SerializedName("p_address")
    private String pAddress;
    @Expose
    @SerializedName("teacher_district")
    private String teacherDistrict;
    @Expose
    @SerializedName("teacher_tehsil")
    private String teacherTehsil;
    @Expose
    @SerializedName("subject_id")
    private String subjectId;
    @Expose
    @SerializedName("employment_type")
    private String employmentType;

    /**
     * Getters return the stored reference directly, so a missing key reads back as null and
     * callers must handle that.
     */
    public String getCnic() {
        return cnic;
    }

    public String getCurrentgrade() {
        return currentgrade;
    }

    public String getCurrentpost() {
        return currentpost;
    }

    public String getDatepresentappointment() {
        return datepresentappointment;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDesignationId() {
        return designationId;
    }

    public String getDomicile() {
        return domicile;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFullname() {
        return fullname;
    }

    public String getGender() {
        return gender;
    }

    public String getGroupservice() {
        return groupservice;
    }

    public String getId() {
        return id;
    }

    public String getIsHeadmaster() {
        return isHeadmaster;
    }

    public String getJoiningdate() {
        return joiningdate;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getMaritalstatus() {
        return maritalstatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getOfcDutystatus() {
        return ofcDutystatus;
    }

    public String getOfcStatus() {
        return ofcStatus;
    }

    public String getPersonalNumber() {
        return personalNumber;
    }

    public String getVerification() {
        return verification;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getDistrict() {
        return district;
    }

    public String getTehsil() {
        return tehsil;
    }

    public String getWingName() {
        return wingName;
    }

    public String getpAddress() {
        return pAddress;
    }

    public String getTeacherDistrict() {
        return teacherDistrict;
    }

    public String getTeacherTehsil() {
        return teacherTehsil;
    }

    public String getSubjectId() {
        return subjectId;
    }

    /**
     * Setters replace the value without validation. Gson sets the fields by reflection, so after
     * deserialization the setters only matter to code that builds or edits a record by hand.
     */
    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public void setCurrentgrade(String currentgrade) {
        this.currentgrade = currentgrade;
    }

    public void setCurrentpost(String currentpost) {
        this.currentpost = currentpost;
    }

    public void setDatepresentappointment(String datepresentappointment) {
        this.datepresentappointment = datepresentappointment;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setDesignationId(String designationId) {
        this.designationId = designationId;
    }

    public void setDomicile(String domicile) {
        this.domicile = domicile;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupservice(String groupservice) {
        this.groupservice = groupservice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsHeadmaster(String isHeadmaster) {
        this.isHeadmaster = isHeadmaster;
    }

    public void setJoiningdate(String joiningdate) {
        this.joiningdate = joiningdate;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public void setMaritalstatus(String maritalstatus) {
        this.maritalstatus = maritalstatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOfcDutystatus(String ofcDutystatus) {
        this.ofcDutystatus = ofcDutystatus;
    }

    public void setOfcStatus(String ofcStatus) {
        this.ofcStatus = ofcStatus;
    }

    public void setPersonalNumber(String personalNumber) {
        this.personalNumber = personalNumber;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setTehsil(String tehsil) {
        this.tehsil = tehsil;
    }

    public void setWingName(String wingName) {
        this.wingName = wingName;
    }

    public void setpAddress(String pAddress) {
        this.pAddress = pAddress;
    }

    public void setTeacherDistrict(String teacherDistrict) {
        this.teacherDistrict = teacherDistrict;
    }

    public void setTeacherTehsil(String teacherTehsil) {
        this.teacherTehsil = teacherTehsil;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Like the other accessors, this returns null when "employment_type" was absent from the
     * reply.
     */
    public String getEmploymentType() {
        return employmentType;
    }

    public void setEmploymentType(String employmentType) {
        this.employmentType = employmentType;
    }
}
