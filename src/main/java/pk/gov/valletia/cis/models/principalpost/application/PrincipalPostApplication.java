/*
 * Models one application record from a JSON payload: scalar values are kept as Strings, the
 * preferences array maps to a list of Preference objects, and the documents array is left untyped.
 * Gson fills the fields by reflection using the @SerializedName keys. Every field carries @Expose,
 * so each one is included even when a Gson instance skips fields without that annotation. The
 * getters and setters only read and replace fields, and the list getters return the stored list
 * references rather than copies.
 */
package pk.gov.valletia.cis.models.principalpost.application;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String that starts null, scores and flags included. Nothing here parses or
 * validates, so "12.5", "" and "abc" all pass through unchanged. Each @SerializedName string is separate from
 * its field name, so renaming a field leaves that string as it is.
 */
public class PrincipalPostApplication{

    /**
     * The accessors for this field are named getJoining and setIs_joining. Gson reads and writes
     * the field itself, so neither name affects parsing. A JSON true arrives here as the text
     * "true".
     */
    @Expose
    @SerializedName("is_joining")
    private String is_joining;
    @Expose
    @SerializedName("is_leaving")
    private String is_leaving;
    @Expose
    @SerializedName("order_number")
    private String order_number;
    @Expose
    @SerializedName("order_url")
    private String order_url;
    /**
     * Kept as text, so an id sent as the JSON number 42 is stored as "42" and must be compared
     * with String.equals, not ==.
     */
    @Expose
    @SerializedName("ptr_id")
    private String ptrId;
    @Expose
    @SerializedName("ptr_title")
    private String ptr_title;
    @Expose
    @SerializedName("ptr_teacher_idFk")
    private String ptrTeacherIdFk;
    /**
     * The key string must match the payload's spelling character for character, or this field
     * stays null.
     */
    @Expose
    @SerializedName("ptr_upated_by_idFk")
    private String ptr_upated_by_idFk;
    @Expose
    @SerializedName("ptr_status")
    private String ptrStatus;
    /**
     * Nothing in this class adds up the separate score fields, so changing one of them through its
     * setter leaves this total as it was.
     */
    @Expose
    @SerializedName("ptr_total_scores")
    private String ptrTotalScores;

    /**
     * Stored as whatever text the payload sends. No date parsing happens here, so format errors
     * only surface where a caller parses it.
     */
    @Expose
    @SerializedName("ptr_created_at")
    private String ptrCreatedAt;
    @Expose
    @SerializedName("ptr_acrs_scores")
    private String ptrAcrsScores;

    @Expose
    @SerializedName("ptr_administrative_experience_score")
    private String ptrAdministrativeExperienceScore;
    @Expose
    @SerializedName("ptr_communication_skills_scores")
    private String ptrCommunicationSkillsScores;
    @Expose
    @SerializedName("ptr_experiences")
    private String ptrExperiences;
    @Expose
    @SerializedName("ptr_hard_area_posting_score")
    private String ptrHardAreaPostingScore;
    @Expose
    @SerializedName("ptr_hard_area_postings")
    private String ptrHardAreaPostings;
    @Expose
    @SerializedName("ptr_journals_publications")
    private String ptrJournalsPublications;
    @Expose
    @SerializedName("ptr_journals_score")
    private String ptrJournalsScore;
    @Expose
    @SerializedName("ptr_leadership_qualities_scores")
    private String ptrLeadershipQualitiesScores;
    @Expose
    @SerializedName("ptr_management_aptitude_score")
    private String ptrManagementAptitudeScore;
    @Expose
    @SerializedName("ptr_qualifications_scores")
    private String ptrQualificationsScores;
    @Expose
    @SerializedName("ptr_results_scores")
    private String ptrResultsScores;
    @Expose
    @SerializedName("ptr_seniority_scores")
    private String ptrSeniorityScores;
    /**
     * The key "ptr_service_lenth_score" must match the payload exactly; a key spelled differently
     * leaves this field null.
     */
    @Expose
    @SerializedName("ptr_service_lenth_score")
    private String ptrServiceLenthScore;
    @Expose
    @SerializedName("ptr_subject_knowledge_scores")
    private String ptrSubjectKnowledgeScores;
    @Expose
    @SerializedName("ptr_trainings")
    private String ptrTrainings;
    @Expose
    @SerializedName("ptr_training_scores")
    private String ptrTrainingScores;
    /**
     * Not derived from preferences: a payload with "3" here and two list entries keeps both values
     * as sent.
     */
    @Expose
    @SerializedName("ptr_total_preferences")
    private String ptrTotalPreferences;
    /**
     * Plain text with no set of allowed values enforced, so any string the payload carries is
     * kept.
     */
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Null when the key is absent or JSON null, and an empty list when the array is []. Callers
     * iterating it need to tell these apart.
     */
    @Expose
    @SerializedName("preferences")
    private List<Preference> preferences;
    /**
     * Elements are typed Object, so Gson builds them from the JSON itself: an object becomes a
     * map, a number becomes a Double (5 becomes 5.0), and a string stays a String.
     */
    @Expose
    @SerializedName("documents")
    private List<Object> documents;


    /**
     * Returns the stored list itself, so adding to the result changes this object's documents.
     */
    public List<Object> getDocuments() {
        return documents;
    }

    /**
     * Returns the raw is_joining text with no conversion to boolean, so "1", "true" and null all
     * come back as they were stored.
     */
    public String getJoining() {
        return is_joining;
    }

    public String getLeaving() {
        return is_leaving;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getOrder_url() {
        return order_url;
    }

    /**
     * Returns the stored list, not a copy, so edits to its Preference objects show up in this
     * application.
     */
    public List<Preference> getPreferences() {
        return preferences;
    }

    public String getPtrAcrsScores() {
        return ptrAcrsScores;
    }

    public String getPtrAdministrativeExperienceScore() {
        return ptrAdministrativeExperienceScore;
    }

    public String getPtrCommunicationSkillsScores() {
        return ptrCommunicationSkillsScores;
    }

    public String getPtrCreatedAt() {
        return ptrCreatedAt;
    }

    public String getPtrExperiences() {
        return ptrExperiences;
    }

    public String getPtrHardAreaPostingScore() {
        return ptrHardAreaPostingScore;
    }

    public String getPtrHardAreaPostings() {
        return ptrHardAreaPostings;
    }

    public String getPtrId() {
        return ptrId;
    }

    public String getPtrJournalsPublications() {
        return ptrJournalsPublications;
    }

    public String getPtrJournalsScore() {
        return ptrJournalsScore;
    }

    public String getPtrLeadershipQualitiesScores() {
        return ptrLeadershipQualitiesScores;
    }

    public String getPtrManagementAptitudeScore() {
        return ptrManagementAptitudeScore;
    }

    public String getPtrQualificationsScores() {
        return ptrQualificationsScores;
    }

    public String getPtrResultsScores() {
        return ptrResultsScores;
    }

    public String getPtrSeniorityScores() {
        return ptrSeniorityScores;
    }

    public String getPtrServiceLenthScore() {
        return ptrServiceLenthScore;
    }

    public String getPtrStatus() {
        return ptrStatus;
    }

    public String getPtrSubjectKnowledgeScores() {
        return ptrSubjectKnowledgeScores;
    }

    public String getPtrTeacherIdFk() {
        return ptrTeacherIdFk;
    }

    public String getPtrTotalPreferences() {
        return ptrTotalPreferences;
    }

    /**
     * Like the other score getters, returns text that callers must parse themselves. For example,
     * Double.parseDouble on "12.5" gives 12.5 but throws on null or "".
     */
    public String getPtrTotalScores() {
        return ptrTotalScores;
    }

    public String getPtrTrainingScores() {
        return ptrTrainingScores;
    }

    public String getPtrTrainings() {
        return ptrTrainings;
    }

    public String getPtr_title() {
        return ptr_title;
    }

    public String getPtr_upated_by_idFk() {
        return ptr_upated_by_idFk;
    }

    public String getType() {
        return type;
    }

    /**
     * Accepts any element types, since nothing here inspects the list contents.
     */
    public void setDocuments(List<Object> documents) {
        this.documents = documents;
    }

    /**
     * Writes the same field that getJoining reads.
     */
    public void setIs_joining(String is_joining) {
        this.is_joining = is_joining;
    }

    public void setIs_leaving(String is_leaving) {
        this.is_leaving = is_leaving;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }

    /**
     * Stores the given list reference as it is, so later changes the caller makes to that list
     * remain visible here.
     */
    public void setPreferences(List<Preference> preferences) {
        this.preferences = preferences;
    }

    public void setPtrAcrsScores(String ptrAcrsScores) {
        this.ptrAcrsScores = ptrAcrsScores;
    }

    public void setPtrAdministrativeExperienceScore(String ptrAdministrativeExperienceScore) {
        this.ptrAdministrativeExperienceScore = ptrAdministrativeExperienceScore;
    }

    public void setPtrCommunicationSkillsScores(String ptrCommunicationSkillsScores) {
        this.ptrCommunicationSkillsScores = ptrCommunicationSkillsScores;
    }

    public void setPtrCreatedAt(String ptrCreatedAt) {
        this.ptrCreatedAt = ptrCreatedAt;
    }

    public void setPtrExperiences(String ptrExperiences) {
        this.ptrExperiences = ptrExperiences;
    }

    public void setPtrHardAreaPostingScore(String ptrHardAreaPostingScore) {
        this.ptrHardAreaPostingScore = ptrHardAreaPostingScore;
    }

    public void setPtrHardAreaPostings(String ptrHardAreaPostings) {
        this.ptrHardAreaPostings = ptrHardAreaPostings;
    }

    public void setPtrId(String ptrId) {
        this.ptrId = ptrId;
    }

    public void setPtrJournalsPublications(String ptrJournalsPublications) {
        this.ptrJournalsPublications = ptrJournalsPublications;
    }

    public void setPtrJournalsScore(String ptrJournalsScore) {
        this.ptrJournalsScore = ptrJournalsScore;
    }

    public void setPtrLeadershipQualitiesScores(String ptrLeadershipQualitiesScores) {
        this.ptrLeadershipQualitiesScores = ptrLeadershipQualitiesScores;
    }

    public void setPtrManagementAptitudeScore(String ptrManagementAptitudeScore) {
        this.ptrManagementAptitudeScore = ptrManagementAptitudeScore;
    }

    public void setPtrQualificationsScores(String ptrQualificationsScores) {
        this.ptrQualificationsScores = ptrQualificationsScores;
    }

    public void setPtrResultsScores(String ptrResultsScores) {
        this.ptrResultsScores = ptrResultsScores;
    }

    public void setPtrSeniorityScores(String ptrSeniorityScores) {
        this.ptrSeniorityScores = ptrSeniorityScores;
    }

    public void setPtrServiceLenthScore(String ptrServiceLenthScore) {
        this.ptrServiceLenthScore = ptrServiceLenthScore;
    }

    public void setPtrStatus(String ptrStatus) {
        this.ptrStatus = ptrStatus;
    }

    public void setPtrSubjectKnowledgeScores(String ptrSubjectKnowledgeScores) {
        this.ptrSubjectKnowledgeScores = ptrSubjectKnowledgeScores;
    }

    public void setPtrTeacherIdFk(String ptrTeacherIdFk) {
        this.ptrTeacherIdFk = ptrTeacherIdFk;
    }

    public void setPtrTotalPreferences(String ptrTotalPreferences) {
        this.ptrTotalPreferences = ptrTotalPreferences;
    }

    public void setPtrTotalScores(String ptrTotalScores) {
        this.ptrTotalScores = ptrTotalScores;
    }

    public void setPtrTrainingScores(String ptrTrainingScores) {
        this.ptrTrainingScores = ptrTrainingScores;
    }

    public void setPtrTrainings(String ptrTrainings) {
        this.ptrTrainings = ptrTrainings;
    }

    public void setPtr_title(String ptr_title) {
        this.ptr_title = ptr_title;
    }

    public void setPtr_upated_by_idFk(String ptr_upated_by_idFk) {
        this.ptr_upated_by_idFk = ptr_upated_by_idFk;
    }

    public void setType(String type) {
        this.type = type;
    }
}
