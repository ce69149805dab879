/*
 * Carries the thirteen values of a leave application as a flat Gson object whose fields map to the
 * JSON keys given in @SerializedName. Each of those keys also appears in LeaveData, so this holds
 * a subset of that record's shape, though the two types are not linked in code. The fields are
 * public and also have getters and setters, so either route reads or writes the same value. An
 * instance is built in one step with the all-arguments constructor, or field by field after the
 * empty one.
 */
package pk.gov.valletia.cis.models.melnotec.leaves;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveModel {

    @SerializedName("officer_id")
    @Expose
    public
    String officerId;

    @SerializedName("leave_type")
    @Expose
    public String leave_type;

    @SerializedName("ext_type")
    @Expose
    public String ext_type;

    @SerializedName("sub_leave_type")
    @Expose
    public String sub_leave_type;

    @SerializedName("leave_from")
    @Expose
    public String leave_from;

    @SerializedName("leave_to")
    @Expose
    public String leave_to;

    @SerializedName("no_of_days")
    @Expose
    public String no_of_days;

    @SerializedName("leave_subject")
    @Expose
    public String leave_subject;

    @SerializedName("leave_purpose")
    @Expose
    public String leave_purpose;

    @SerializedName("report_back")
    @Expose
    public String report_back;

    @SerializedName("duty_location")
    @Expose
    public String duty_location;

    @SerializedName("submission_date")
    @Expose
    public String submission_date;

    @SerializedName("lookafter")
    @Expose
    public String lookafter;

    /**
     * Needed because declaring the all-arguments constructor removes the implicit default one;
     * with it, Gson creates instances through this constructor rather than allocating them without
     * running any constructor.
     */
    public LeaveModel() {
    }

    public String getDuty_location() {
        return duty_location;
    }

    public String getExt_type() {
        return ext_type;
    }

    public String getLeave_from() {
        return leave_from;
    }

    public String getLeave_purpose() {
        return leave_purpose;
    }

    public String getLeave_subject() {
        return leave_subject;
    }

    public String getLeave_to() {
        return leave_to;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public String getLookafter() {
        return lookafter;
    }

    public String getNo_of_days() {
        return no_of_days;
    }

    public String getOfficerId() {
        return officerId;
    }

    public String getReport_back() {
        return report_back;
    }

    public String getSub_leave_type() {
        return sub_leave_type;
    }

    public String getSubmission_date() {
        return submission_date;
    }

    public void setDuty_location(String duty_location) {
        this.duty_location = duty_location;
    }

    public void setExt_type(String ext_type) {
        this.ext_type = ext_type;
    }

    public void setLeave_from(String leave_from) {
        this.leave_from = leave_from;
    }

    public void setLeave_purpose(String leave_purpose) {
        this.leave_purpose = leave_purpose;
    }

    public void setLeave_subject(String leave_subject) {
        this.leave_subject = leave_subject;
    }

    public void setLeave_to(String leave_to) {
        this.leave_to = leave_to;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public void setLookafter(String lookafter) {
        this.lookafter = lookafter;
    }

    public void setNo_of_days(String no_of_days) {
        this.no_of_days = no_of_days;
    }

    public void setOfficerId(String officerId) {
        this.officerId = officerId;
    }

    public void setReport_back(String report_back) {
        this.report_back = report_back;
    }

    public void setSub_leave_type(String sub_leave_type) {
        this.sub_leave_type = sub_leave_type;
    }

    public void setSubmission_date(String submission_date) {
        this.submission_date = submission_date;
    }

    /**
     * All thirteen parameters are Strings in this exact order, so swapping two arguments, such as
     * leave_from and leave_to, still compiles and stores values under the wrong keys. No argument
     * is checked, so a null becomes a null field, which Gson leaves out when serializing unless
     * serializeNulls is set.
     */
    public LeaveModel(String officerId, String leave_type, String ext_type, String sub_leave_type, String leave_from, String leave_to, String no_of_days, String leave_subject, String leave_purpose, String report_back, String duty_location, String submission_date, String lookafter) {
        this.officerId = officerId;
        this.leave_type = leave_type;
        this.ext_type = ext_type;
        this.sub_leave_type = sub_leave_type;
        this.leave_from = leave_from;
        this.leave_to = leave_to;
        this.no_of_days = no_of_days;
        this.leave_subject = leave_subject;
        this.leave_purpose = leave_purpose;
        this.report_back = report_back;
        this.duty_location = duty_location;
        this.submission_date = submission_date;
        this.lookafter = lookafter;
    }
}
