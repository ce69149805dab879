package pk.gov.valletia.cis.models.melnotec.login;

import r2.a_2;
import r2.c_2;

/**
 * One employee record. Every field is a String, including ids, grade, dates and flags, so callers
 * parse and null-check values themselves. Nothing here validates or converts them.
 */
public class EmployeeData {

    @a_2
    @c_2("cnic")
    private String cnic;
    @a_2
    @c_2("currentgrade")
    private String currentgrade;
    @a_2
    @c_2("currentpost")
    private String currentpost;
    @a_2
    @c_2("datepresentappointment")
    private String datepresentappointment;
    /**
     * departmentId, designationId and subjectId are Strings, so compare them with equals rather
     * than ==.
     */
    @a_2
    @c_2("department_id")
    private String departmentId;
    @a_2
    @c_2("designation")
    private String designation;
    @a_2
    @c_2("designation_id")
    private String designationId;
    @a_2
    @c_2("domicile")
    private String domicile;
    @a_2
    @c_2("district")
    private String district;
    @a_2
    @c_2("tehsil")
    private String tehsil;
    /**
     * dob, joiningdate and datepresentappointment are free text. This class enforces no date
     * format.
     */
    @a_2
    @c_2("dob")
    private String dob;
    @a_2
    @c_2("email")
    private String email;
    @a_2
    @c_2("firstname")
    private String firstname;
    @a_2
    @c_2("fullname")
    private String fullname;
    @a_2
    @c_2("gender")
    private String gender;
    @a_2
    @c_2("groupservice")
    private String groupservice;
    @a_2
    @c_2("id")
    private String id;
    /**
     * isHeadmaster is text, not a boolean. Its true/false spelling is set by whatever fills it,
     * not here.
     */
    @a_2
    @c_2("is_headmaster")
    private String isHeadmaster;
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
    @c_2("maritalstatus")
    private String maritalstatus;
    @a_2
    @c_2("phone")
    private String phone;
    @a_2
    @c_2("ofc_dutystatus")
    private String ofcDutystatus;
    @a_2
    @c_2("ofc_status")
    private String ofcStatus;
    @a_2
    @c_2("personal_number")
    private String personalNumber;
    /**
     * This annotation value is capitalised, unlike every other one in the class. Keep that exact
     * spelling when editing.
     */
    @a_2
    @c_2("Verification")
    private String verification;
    /**
     * post_id keeps its underscore in the accessor names getPost_id and setPost_id. Renaming the
     * field without them changes the public accessors.
     */
    @a_2
    @c_2("post_id")
    private String post_id;
    @a_2
    @c_2("wing_name")
    private String wingName;
    /**
     * The accessors for pAddress are getpAddress and setpAddress, with a lowercase p after get and
     * set.
     */
    @a_2
    @c_2("p_address")
    private String pAddress;
    /**
     * teacherDistrict and teacherTehsil are kept apart from district and tehsil. No code here
     * copies or compares them.
     */
    @a_2
    @c_2("teacher_district")
    private String teacherDistrict;
    @a_2
    @c_2("teacher_tehsil")
    private String teacherTehsil;
    @a_2
    @c_2("subject_id")
    private String subjectId;
    @a_2
    @c_2("employment_type")
    private String employmentType;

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

    public String getEmploymentType() {
        return employmentType;
    }

    public void setEmploymentType(String employmentType) {
        this.employmentType = employmentType;
    }
}
