/*
 * Holds one leave record as Gson decodes it from a JSON object, with each snake_case key mapped
 * onto a camelCase field by @SerializedName. Gson fills the fields directly by reflection, so the
 * getters and setters serve application code and are not called while parsing. Every field is a
 * String, including ids, day counts and dates, and Gson stores a JSON number given for any of them
 * as its text, so turning values into numbers or dates is left to the caller. No field has an
 * initializer, so a key absent from the JSON leaves its field null. Implementing Serializable lets
 * an instance go through Java serialization, which its all-String fields support.
 */
package pk.gov.valletia.cis.models.melnotec.leaves;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeaveData implements Serializable {

	/**
	 * approved_by and approved_next are plain text; nothing here ties them to officerId or
	 * leaveAuthorityId, so any matching against those ids is up to callers.
	 */
	@Expose
	@SerializedName("approved_by")
	private String approvedBy;

	@Expose
	@SerializedName("approved_next")
	private String approvedNext;

	/**
	 * Kept as text, so separators or leading zeros in a quoted JSON value survive, which a numeric
	 * field would lose.
	 */
	@Expose
	@SerializedName("cnic")
	private String cnic;

	/**
	 * created_at and updated_at are raw timestamp strings; no format is enforced, so callers
	 * parsing them must handle whatever text the JSON carries, and null when a key is missing.
	 */
	@Expose
	@SerializedName("created_at")
	private String createdAt;

	@Expose
	@SerializedName("currentgrade")
	private String currentgrade;

	@Expose
	@SerializedName("currentpost")
	private String currentpost;

	@Expose
	@SerializedName("duty_location")
	private String dutyLocation;

	@Expose
	@SerializedName("ext_type")
	private String extType;

	@Expose
	@SerializedName("firstname")
	private String firstname;

	/**
	 * LeaveData defines no equals or hashCode, so two instances with the same id are distinct keys
	 * in sets and maps; compare getId() values instead.
	 */
	@Expose
	@SerializedName("id")
	private String id;

	/**
	 * A flag delivered as a String; this class fixes no accepted spellings, so callers must
	 * compare against the exact text in the JSON.
	 */
	@Expose
	@SerializedName("is_final_authority")
	private String isFinalAuthority;

	@Expose
	@SerializedName("lastname")
	private String lastname;

	@Expose
	@SerializedName("leave_authority_id")
	private String leaveAuthorityId;

	/**
	 * leave_from and leave_to are date strings stored independently; no check keeps leave_from on
	 * or before leave_to or ties either to no_of_days.
	 */
	@Expose
	@SerializedName("leave_from")
	private String leaveFrom;

	@Expose
	@SerializedName("leave_order_number")
	private String leaveOrderNumber;

	@Expose
	@SerializedName("leave_orders")
	private String leaveOrders;

	@Expose
	@SerializedName("leave_purpose")
	private String leavePurpose;

	@Expose
	@SerializedName("leave_status")
	private String leaveStatus;

	@Expose
	@SerializedName("leave_subject")
	private String leaveSubject;

	@Expose
	@SerializedName("leave_to")
	private String leaveTo;

	@Expose
	@SerializedName("leave_type")
	private String leaveType;

	/**
	 * The type keys come as leave_type plus two parallel id and name pairs,
	 * leave_type_id/leave_type_name and leave_type_id2/leave_type_name2, each stored on its own
	 * with no check that an id matches its name.
	 */
	@Expose
	@SerializedName("leave_type_id")
	private String leaveTypeId;

	@Expose
	@SerializedName("leave_type_id2")
	private String leaveTypeId2;

	@Expose
	@SerializedName("leave_type_name")
	private String leaveTypeName;

	@Expose
	@SerializedName("leave_type_name2")
	private String leaveTypeName2;

	@Expose
	@SerializedName("leaveyear")
	private String leaveyear;

	@Expose
	@SerializedName("lookafter")
	private String lookafter;

	@Expose
	@SerializedName("middlename")
	private String middlename;

	/**
	 * A day count held as text; Integer.parseInt on it throws NumberFormatException when the key
	 * was missing or the value is not a whole number.
	 */
	@Expose
	@SerializedName("no_of_days")
	private String noOfDays;

	@Expose
	@SerializedName("officer_id")
	private String officerId;

	/**
	 * pay_from_date and pay_to_date form a date range separate from leave_from and leave_to and
	 * are not compared with it.
	 */
	@Expose
	@SerializedName("pay_from_date")
	private String payFromDate;

	@Expose
	@SerializedName("pay_to_date")
	private String payToDate;

	@Expose
	@SerializedName("pay_type")
	private String payType;

	@Expose
	@SerializedName("remarks")
	private String remarks;

	@Expose
	@SerializedName("report_back")
	private String reportBack;

	/**
	 * The reported_back_ keys are read independently of report_back, so any of them can be null
	 * while the others are set.
	 */
	@Expose
	@SerializedName("reported_back_date")
	private String reportedBackDate;

	@Expose
	@SerializedName("reported_back_recorded_at")
	private String reportedBackRecordedAt;

	@Expose
	@SerializedName("reported_back_recorded_by")
	private String reportedBackRecordedBy;

	@Expose
	@SerializedName("reported_back_reported")
	private String reportedBackReported;

	/**
	 * Separate from leave_status; both keys are read as sent and nothing here keeps them
	 * consistent.
	 */
	@Expose
	@SerializedName("status")
	private String status;

	/**
	 * The sub_ keys form a second set alongside leave_from, leave_to, leave_type and no_of_days,
	 * and each is null whenever the JSON omits it.
	 */
	@Expose
	@SerializedName("sub_leave_from")
	private String subLeaveFrom;

	@Expose
	@SerializedName("sub_leave_to")
	private String subLeaveTo;

	@Expose
	@SerializedName("sub_leave_type")
	private String subLeaveType;

	@Expose
	@SerializedName("sub_no_of_days")
	private String subNoOfDays;

	@Expose
	@SerializedName("submission_date")
	private String submissionDate;

	@Expose
	@SerializedName("updated_at")
	private String updatedAt;

	/**
	 * Getters return the stored reference unchanged, so a key missing from the JSON comes back as
	 * null and must be checked before use.
	 */
	public String getApprovedBy(){
		return approvedBy;
	}

	public String getApprovedNext(){
		return approvedNext;
	}

	public String getCnic(){
		return cnic;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public String getCurrentgrade(){
		return currentgrade;
	}

	public String getCurrentpost(){
		return currentpost;
	}

	public String getDutyLocation(){
		return dutyLocation;
	}

	public String getExtType(){
		return extType;
	}

	public String getFirstname(){
		return firstname;
	}

	public String getId(){
		return id;
	}

	public String getIsFinalAuthority(){
		return isFinalAuthority;
	}

	public String getLastname(){
		return lastname;
	}

	public String getLeaveAuthorityId(){
		return leaveAuthorityId;
	}

	public String getLeaveFrom(){
		return leaveFrom;
	}

	public String getLeaveOrderNumber(){
		return leaveOrderNumber;
	}

	public String getLeaveOrders(){
		return leaveOrders;
	}

	public String getLeavePurpose(){
		return leavePurpose;
	}

	public String getLeaveStatus(){
		return leaveStatus;
	}

	public String getLeaveSubject(){
		return leaveSubject;
	}

	public String getLeaveTo(){
		return leaveTo;
	}

	public String getLeaveType(){
		return leaveType;
	}

	public String getLeaveTypeId(){
		return leaveTypeId;
	}

	public String getLeaveTypeId2(){
		return leaveTypeId2;
	}

	public String getLeaveTypeName(){
		return leaveTypeName;
	}

	public String getLeaveTypeName2(){
		return leaveTypeName2;
	}

	public String getLeaveyear(){
		return leaveyear;
	}

	public String getLookafter(){
		return lookafter;
	}

	public String getMiddlename(){
		return middlename;
	}

	public String getNoOfDays(){
		return noOfDays;
	}

	public String getOfficerId(){
		return officerId;
	}

	public String getPayFromDate(){
		return payFromDate;
	}

	public String getPayToDate(){
		return payToDate;
	}

	public String getPayType(){
		return payType;
	}

	public String getRemarks(){
		return remarks;
	}

	public String getReportBack(){
		return reportBack;
	}

	public String getReportedBackDate(){
		return reportedBackDate;
	}

	public String getReportedBackRecordedAt(){
		return reportedBackRecordedAt;
	}

	public String getReportedBackRecordedBy(){
		return reportedBackRecordedBy;
	}

	public String getReportedBackReported(){
		return reportedBackReported;
	}

	public String getStatus(){
		return status;
	}

	public String getSubLeaveFrom(){
		return subLeaveFrom;
	}

	public String getSubLeaveTo(){
		return subLeaveTo;
	}

	public String getSubLeaveType(){
		return subLeaveType;
	}

	public String getSubNoOfDays(){
		return subNoOfDays;
	}

	public String getSubmissionDate(){
		return submissionDate;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	/**
	 * Setters assign without validation; because Gson writes fields by reflection, logic added to
	 * a setter would not run when an instance is parsed from JSON.
	 */
	public void setApprovedBy(String approvedBy){
		this.approvedBy = approvedBy;
	}

	public void setApprovedNext(String approvedNext){
		this.approvedNext = approvedNext;
	}

	public void setCnic(String cnic){
		this.cnic = cnic;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public void setCurrentgrade(String currentgrade){
		this.currentgrade = currentgrade;
	}

	public void setCurrentpost(String currentpost){
		this.currentpost = currentpost;
	}

	public void setDutyLocation(String dutyLocation){
		this.dutyLocation = dutyLocation;
	}

	public void setExtType(String extType){
		this.extType = extType;
	}

	public void setFirstname(String firstname){
		this.firstname = firstname;
	}

	public void setId(String id){
		this.id = id;
	}

	public void setIsFinalAuthority(String isFinalAuthority){
		this.isFinalAuthority = isFinalAuthority;
	}

	public void setLastname(String lastname){
		this.lastname = lastname;
	}

	public void setLeaveAuthorityId(String leaveAuthorityId){
		this.leaveAuthorityId = leaveAuthorityId;
	}

	public void setLeaveFrom(String leaveFrom){
		this.leaveFrom = leaveFrom;
	}

	public void setLeaveOrderNumber(String leaveOrderNumber){
		this.leaveOrderNumber = leaveOrderNumber;
	}

	public void setLeaveOrders(String leaveOrders){
		this.leaveOrders = leaveOrders;
	}

	public void setLeavePurpose(String leavePurpose){
		this.leavePurpose = leavePurpose;
	}

	public void setLeaveStatus(String leaveStatus){
		this.leaveStatus = leaveStatus;
	}

	public void setLeaveSubject(String leaveSubject){
		this.leaveSubject = leaveSubject;
	}

	public void setLeaveTo(String leaveTo){
		this.leaveTo = leaveTo;
	}

	public void setLeaveType(String leaveType){
		this.leaveType = leaveType;
	}

	public void setLeaveTypeId(String leaveTypeId){
		this.leaveTypeId = leaveTypeId;
	}

	public void setLeaveTypeId2(String leaveTypeId2){
		this.leaveTypeId2 = leaveTypeId2;
	}

	public void setLeaveTypeName(String leaveTypeName){
		this.leaveTypeName = leaveTypeName;
	}

	public void setLeaveTypeName2(String leaveTypeName2){
		this.leaveTypeName2 = leaveTypeName2;
	}

	public void setLeaveyear(String leaveyear){
		this.leaveyear = leaveyear;
	}

	public void setLookafter(String lookafter){
		this.lookafter = lookafter;
	}

	public void setMiddlename(String middlename){
		this.middlename = middlename;
	}

	public void setNoOfDays(String noOfDays){
		this.noOfDays = noOfDays;
	}

	public void setOfficerId(String officerId){
		this.officerId = officerId;
	}

	public void setPayFromDate(String payFromDate){
		this.payFromDate = payFromDate;
	}

	public void setPayToDate(String payToDate){
		this.payToDate = payToDate;
	}

	public void setPayType(String payType){
		this.payType = payType;
	}

	public void setRemarks(String remarks){
		this.remarks = remarks;
	}

	public void setReportBack(String reportBack){
		this.reportBack = reportBack;
	}

	public void setReportedBackDate(String reportedBackDate){
		this.reportedBackDate = reportedBackDate;
	}

	public void setReportedBackRecordedAt(String reportedBackRecordedAt){
		this.reportedBackRecordedAt = reportedBackRecordedAt;
	}

	public void setReportedBackRecordedBy(String reportedBackRecordedBy){
		this.reportedBackRecordedBy = reportedBackRecordedBy;
	}

	public void setReportedBackReported(String reportedBackReported){
		this.reportedBackReported = reportedBackReported;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public void setSubLeaveFrom(String subLeaveFrom){
		this.subLeaveFrom = subLeaveFrom;
	}

	public void setSubLeaveTo(String subLeaveTo){
		this.subLeaveTo = subLeaveTo;
	}

	public void setSubLeaveType(String subLeaveType){
		this.subLeaveType = subLeaveType;
	}

	public void setSubNoOfDays(String subNoOfDays){
		this.subNoOfDays = subNoOfDays;
	}

	public void setSubmissionDate(String submissionDate){
		this.submissionDate = submissionDate;
	}

	/**
	 * Changes made through setters stay on this object and reach JSON only if it is serialized
	 * again, under the keys named in the annotations.
	 */
	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}
}
