package pk.gov.valletia.cis.models;

import app.prefs.AppUtils;

/**
 * A plain mutable holder with no constructor logic and no validation. Every setter just overwrites
 * its field, and no setter recomputes anything, because the totals are calculated again on each
 * call.
 */
public class TransferApplicantModel {

    private String applicantName;
    private String appliedPost;
    private String appliedPostId;
    private String category;
    private String compassionate;
    private String compassionateScore;
    private String currentSchool;
    private String disableScore;
    private String distance;
    private String distanceScore;
    private String divorceScore;
    private String hardArea;
    /**
     * The four is* fields hold flag text, not booleans. Their accessors are isDisable(),
     * isDivorce(), isWedLock() and isWidow(), which return that text unchanged, and they are
     * written by setDisable, setDivorce, setWedLock and setWidow.
     */
    private String isDisable;
    private String isDivorce;
    /**
     * isWedLock is a separate field from wedlock below. setWedLock writes this one and setWedlock
     * writes wedlock, so the two setters differ only by letter case.
     */
    private String isWedLock;
    private String isWidow;
    private String medical;
    private String medicalScore;
    private String note;
    private String personalNo;
    private String posting;
    private String postingScore;
    private String preference;
    private String preferenceStatus;
    private String previousStatus;
    private String qualification;
    private String qualificationScore;
    private String rejectedReason;
    private String seniorityNumber;
    private String seniorityScore;
    /**
     * Stored and returned as given. Neither total getter adds it, so it is independent of
     * getTotalScoreWithDistance and getTotalScoreWithoutDistance.
     */
    private String stp_preference_total_score;
    private String sttrLengthOfService;
    private String sttrLengthOfServiceScore;
    private String tenure;
    private String tenureScore;
    private String wedlock;
    private String wedlockScore;
    private String widowScore;

    public String getApplicantName() {
        return applicantName;
    }

    public String getAppliedPost() {
        return appliedPost;
    }

    public String getAppliedPostId() {
        return appliedPostId;
    }

    public String getCategory() {
        return category;
    }

    public String getCompassionate() {
        return compassionate;
    }

    public String getCompassionateScore() {
        return compassionateScore;
    }

    public String getCurrentSchool() {
        return currentSchool;
    }

    public String getDisableScore() {
        return disableScore;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistanceScore() {
        return distanceScore;
    }

    public String getDivorceScore() {
        return divorceScore;
    }

    public String getHardArea() {
        return hardArea;
    }

    public String getMedical() {
        return medical;
    }

    public String getMedicalScore() {
        return medicalScore;
    }

    public String getNote() {
        return note;
    }

    public String getPersonalNo() {
        return personalNo;
    }

    public String getPosting() {
        return posting;
    }

    public String getPostingScore() {
        return postingScore;
    }

    public String getPreference() {
        return preference;
    }

    public String getPreferenceStatus() {
        return preferenceStatus;
    }

    public String getPreviousStatus() {
        return previousStatus;
    }

    public String getQualification() {
        return qualification;
    }

    public String getQualificationScore() {
        return qualificationScore;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public String getSeniorityNumber() {
        return seniorityNumber;
    }

    public String getSeniorityScore() {
        return seniorityScore;
    }

    public String getStp_preference_total_score() {
        return stp_preference_total_score;
    }

    public String getSttrLengthOfService() {
        return sttrLengthOfService;
    }

    public String getSttrLengthOfServiceScore() {
        return sttrLengthOfServiceScore;
    }

    public String getTenure() {
        return tenure;
    }

    public String getTenureScore() {
        return tenureScore;
    }

    public Double getTotalScoreWithDistance() {
        return AppUtils.toDoubleSafe(distanceScore) +
                AppUtils.toDoubleSafe(seniorityScore) +
                AppUtils.toDoubleSafe(tenureScore) +
                AppUtils.toDoubleSafe(compassionateScore) +
                AppUtils.toDoubleSafe(wedlockScore);
    }

    /**
     * Sums eleven scores: the four from getTotalScoreWithDistance other than distance, plus the
     * disable, widow, divorce, sttrLengthOfService, qualification, medical and posting scores. It
     * is not simply the other total minus distance. Take distance "10", seniority "5", tenure "3",
     * compassionate "2", wedlock "1" and qualification "4", with the rest converting to zero: the
     * other total is 21.0, while this one is 15.0.
     */
    public Double getTotalScoreWithoutDistance() {

        return AppUtils.toDoubleSafe(seniorityScore) +
                AppUtils.toDoubleSafe(tenureScore) +
                AppUtils.toDoubleSafe(compassionateScore) +
                AppUtils.toDoubleSafe(wedlockScore) +
                AppUtils.toDoubleSafe(disableScore) +
                AppUtils.toDoubleSafe(widowScore) +
                AppUtils.toDoubleSafe(divorceScore) +
                AppUtils.toDoubleSafe(sttrLengthOfServiceScore) +
                AppUtils.toDoubleSafe(qualificationScore) +
                AppUtils.toDoubleSafe(medicalScore) +
                AppUtils.toDoubleSafe(postingScore);
    }


    public String getWedlock() {
        return wedlock;
    }

    public String getWedlockScore() {
        return wedlockScore;
    }

    public String getWidowScore() {
        return widowScore;
    }


    /**
     * Returns the flag text, not a boolean. Callers compare the String themselves and must allow
     * for null if setDisable was never called.
     */
    public String isDisable() {
        return isDisable;
    }

    public String isDivorce() {
        return isDivorce;
    }

    public String isWedLock() {
        return isWedLock;
    }

    public String isWidow() {
        return isWidow;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public void setAppliedPost(String appliedPost) {
        this.appliedPost = appliedPost;
    }

    public void setAppliedPostId(String appliedPostId) {
        this.appliedPostId = appliedPostId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCompassionate(String compassionate) {
        this.compassionate = compassionate;
    }

    public void setCompassionateScore(String compassionateScore) {
        this.compassionateScore = compassionateScore;
    }

    public void setCurrentSchool(String currentSchool) {
        this.currentSchool = currentSchool;
    }

    public void setDisable(String disable) {
        isDisable = disable;
    }

    public void setDisableScore(String disableScore) {
        this.disableScore = disableScore;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceScore(String distanceScore) {
        this.distanceScore = distanceScore;
    }

    public void setDivorce(String divorce) {
        isDivorce = divorce;
    }

    public void setDivorceScore(String divorceScore) {
        this.divorceScore = divorceScore;
    }

    public void setHardArea(String hardArea) {
        this.hardArea = hardArea;
    }

    public void setMedical(String medical) {
        this.medical = medical;
    }

    public void setMedicalScore(String medicalScore) {
        this.medicalScore = medicalScore;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPersonalNo(String personalNo) {
        this.personalNo = personalNo;
    }

    public void setPosting(String posting) {
        this.posting = posting;
    }

    public void setPostingScore(String postingScore) {
        this.postingScore = postingScore;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public void setPreferenceStatus(String preferenceStatus) {
        this.preferenceStatus = preferenceStatus;
    }

    public void setPreviousStatus(String previousStatus) {
        this.previousStatus = previousStatus;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setQualificationScore(String qualificationScore) {
        this.qualificationScore = qualificationScore;
    }

    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public void setSeniorityNumber(String seniorityNumber) {
        this.seniorityNumber = seniorityNumber;
    }

    public void setSeniorityScore(String seniorityScore) {
        this.seniorityScore = seniorityScore;
    }

    public void setStp_preference_total_score(String stp_preference_total_score) {
        this.stp_preference_total_score = stp_preference_total_score;
    }

    public void setSttrLengthOfService(String sttrLengthOfService) {
        this.sttrLengthOfService = sttrLengthOfService;
    }

    public void setSttrLengthOfServiceScore(String sttrLengthOfServiceScore) {
        this.sttrLengthOfServiceScore = sttrLengthOfServiceScore;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public void setTenureScore(String tenureScore) {
        this.tenureScore = tenureScore;
    }

    /**
     * Writes isWedLock, which is read back by isWedLock(). The similarly named setWedlock below
     * writes the separate wedlock field, which is read by getWedlock().
     */
    public void setWedLock(String wedLock) {
        isWedLock = wedLock;
    }

    public void setWedlock(String wedlock) {
        this.wedlock = wedlock;
    }

    public void setWedlockScore(String wedlockScore) {
        this.wedlockScore = wedlockScore;
    }

    public void setWidow(String widow) {
        isWidow = widow;
    }

    public void setWidowScore(String widowScore) {
        this.widowScore = widowScore;
    }
}
