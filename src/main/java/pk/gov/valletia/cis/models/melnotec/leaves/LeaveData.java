package pk.gov.valletia.cis.models.melnotec.leaves;

import r2.a_2;
import r2.c_2;

public class LeaveData{

	@a_2
	@c_2("approved_by")
	private String approvedBy;

	@a_2
	@c_2("approved_next")
	private String approvedNext;

	@a_2
	@c_2("cnic")
	private String cnic;

	@a_2
	@c_2("created_at")
	private String createdAt;

	/**
	 * currentgrade, currentpost, firstname, middlename, lastname, lookafter and leaveyear keep
	 * all-lowercase names, so their accessors read getCurrentgrade, setLeaveyear and so on.
	 */
	@a_2
	@c_2("currentgrade")
	private String currentgrade;

	@a_2
	@c_2("currentpost")
	private String currentpost;

	@a_2
	@c_2("duty_location")
	private String dutyLocation;

	@a_2
	@c_2("ext_type")
	private String extType;

	@a_2
	@c_2("firstname")
	private String firstname;

	@a_2
	@c_2("id")
	private String id;

	/**
	 * isFinalAuthority is a String, not a boolean, so any test of it compares text.
	 */
	@a_2
	@c_2("is_final_authority")
	private String isFinalAuthority;

	@a_2
	@c_2("lastname")
	private String lastname;

	@a_2
	@c_2("leave_authority_id")
	private String leaveAuthorityId;

	/**
	 * leaveFrom and leaveTo are strings. Nothing here checks that the start comes before the end,
	 * or that noOfDays matches the span.
	 */
	@a_2
	@c_2("leave_from")
	private String leaveFrom;

	@a_2
	@c_2("leave_order_number")
	private String leaveOrderNumber;

	@a_2
	@c_2("leave_orders")
	private String leaveOrders;

	@a_2
	@c_2("leave_purpose")
	private String leavePurpose;

	/**
	 * leaveStatus and status are distinct fields, and they are not kept in step here.
	 */
	@a_2
	@c_2("leave_status")
	private String leaveStatus;

	@a_2
	@c_2("leave_subject")
	private String leaveSubject;

	@a_2
	@c_2("leave_to")
	private String leaveTo;

	@a_2
	@c_2("leave_type")
	private String leaveType;

	/**
	 * leaveTypeId2 and leaveTypeName2 are separate from leaveTypeId and leaveTypeName. Setting one
	 * pair leaves the other unchanged.
	 */
	@a_2
	@c_2("leave_type_id")
	private String leaveTypeId;

	@a_2
	@c_2("leave_type_id2")
	private String leaveTypeId2;

	@a_2
	@c_2("leave_type_name")
	private String leaveTypeName;

	@a_2
	@c_2("leave_type_name2")
	private String leaveTypeName2;

	@a_2
	@c_2("leaveyear")
	private String leaveyear;

	@a_2
	@c_2("lookafter")
	private String lookafter;

	@a_2
	@c_2("middlename")
	private String middlename;

	/**
	 * noOfDays is text, e.g. "3", so adding up days needs an explicit parse. A blank or
	 * non-numeric value fails at that parse, not here.
	 */
	@a_2
	@c_2("no_of_days")
	private String noOfDays;

	@a_2
	@c_2("officer_id")
	private String officerId;

	@a_2
	@c_2("pay_from_date")
	private String payFromDate;

	@a_2
	@c_2("pay_to_date")
	private String payToDate;

	@a_2
	@c_2("pay_type")
	private String payType;

	@a_2
	@c_2("remarks")
	private String remarks;

	@a_2
	@c_2("report_back")
	private String reportBack;

	/**
	 * The reported_back fields are independent strings, and reportedBackReported is kept apart
	 * from reportBack.
	 */
	@a_2
	@c_2("reported_back_date")
	private String reportedBackDate;

	@a_2
	@c_2("reported_back_recorded_at")
	private String reportedBackRecordedAt;

	@a_2
	@c_2("reported_back_recorded_by")
	private String reportedBackRecordedBy;

	@a_2
	@c_2("reported_back_reported")
	private String reportedBackReported;

	@a_2
	@c_2("status")
	private String status;

	/**
	 * The sub_ fields form a second set of from, to, type and day count beside the main leave
	 * range, with no link enforced between the two sets.
	 */
	@a_2
	@c_2("sub_leave_from")
	private String subLeaveFrom;

	@a_2
	@c_2("sub_leave_to")
	private String subLeaveTo;

	@a_2
	@c_2("sub_leave_type")
	private String subLeaveType;

	@a_2
	@c_2("sub_no_of_days")
	private String subNoOfDays;

	@a_2
	@c_2("submission_date")
	private String submissionDate;

	@a_2
	@c_2("updated_at")
	private String updatedAt;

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

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}
}
