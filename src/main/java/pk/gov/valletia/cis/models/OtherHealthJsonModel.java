/*
 * Maps a health form reply from JSON onto private strings through Gson. Each field carries @Expose
 * and a @SerializedName that gives its JSON key, so the Java names can differ from the keys. The
 * class has getters only, so Gson's reflection fills the fields, and a key missing from the JSON
 * leaves its field null. Most questions come as a pair: a value field and a matching _detail field
 * that holds its free text.
 */
package pk.gov.valletia.cis.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved student health form as the server returns it; each field is named after the\nparameter the form posts.
 */
public class OtherHealthJsonModel {

    @Expose
    @SerializedName("shi_effective_date")
    private String shiEffectiveDate;
    @Expose
    @SerializedName("shi_family_med_history")
    private String shiFamilyMedHistory;
    @Expose
    @SerializedName("shi_family_med_history_detail")
    private String shiFamilyMedHistoryDetail;
    /**
     * The key is kept exactly as the server sends it; a key that matches no member leaves the
     * field null rather than failing.
     */
    @Expose
    @SerializedName("shi_family_sugical_history")
    private String shiFamilySugicalHistory;
    @Expose
    @SerializedName("shi_family_sugical_history_detail")
    private String shiFamilySugicalHistoryDetail;
    @Expose
    @SerializedName("shi_substance_abuse")
    private String shiSubstanceAbuse;
    @Expose
    @SerializedName("shi_substance_abuse_detail")
    private String shiSubstanceAbuseDetail;
    /**
     * Single-value fields like this one have no _detail partner, unlike the history questions
     * above.
     */
    @Expose
    @SerializedName("shi_overall_physical_health")
    private String shiOverallPhysicalHealth;
    /**
     * The vital sign fields are strings; Gson stores a JSON number here as its text, so any
     * arithmetic on them needs parsing and a null check.
     */
    @Expose
    @SerializedName("shi_height")
    private String shiHeight;
    @Expose
    @SerializedName("shi_weight")
    private String shiWeight;
    @Expose
    @SerializedName("shi_bp")
    private String shiBp;
    @Expose
    @SerializedName("shi_temperature")
    private String shiTemperature;
    @Expose
    @SerializedName("shi_pulse_rate")
    private String shiPulseRate;
    @Expose
    @SerializedName("shi_respiratory_rate")
    private String shiRespiratoryRate;
    @Expose
    @SerializedName("shi_any_abnormality")
    private String shiAnyAbnormality;
    @Expose
    @SerializedName("shi_any_abnormality_detail")
    private String shiAnyAbnormalityDetail;
    /**
     * The four fields starting here hold single answers with no detail text.
     */
    @Expose
    @SerializedName("shi_general_appearance")
    private String shiGeneralAppearance;
    @Expose
    @SerializedName("shi_self_care")
    private String shiSelfCare;
    @Expose
    @SerializedName("shi_rapport_building")
    private String shiRapportBuilding;
    @Expose
    @SerializedName("shi_understanding")
    private String shiUnderstanding;
    /**
     * From here the questions mostly come in value and _detail pairs; a detail may be null even
     * when its value is set, since nothing here ties the two together.
     */
    @Expose
    @SerializedName("shi_psychiatric_history")
    private String shiPsychiatricHistory;
    @Expose
    @SerializedName("shi_psychiatric_history_detail")
    private String shiPsychiatricHistoryDetail;
    @Expose
    @SerializedName("shi_academic_decline")
    private String shiAcademicDecline;
    @Expose
    @SerializedName("shi_academic_decline_detail")
    private String shiAcademicDeclineDetail;
    /**
     * A value field whose detail partner follows immediately, as with most pairs in this block.
     */
    @Expose
    @SerializedName("shi_manifestation_to_risk")
    private String shiManifestationToRisk;
    @Expose
    @SerializedName("shi_manifestation_to_risk_detail")
    private String shiManifestationToRiskDetail;
    @Expose
    @SerializedName("shi_running_away_classes")
    private String shiRunningAwayClasses;
    @Expose
    @SerializedName("shi_running_away_classes_detail")
    private String shiRunningAwayClassesDetail;
    /**
     * The key is spelled as the server sends it; the getter name follows the Java field, not the
     * key.
     */
    @Expose
    @SerializedName("shi_sealing_late_comming")
    private String shiSealingLateComming;
    @Expose
    @SerializedName("shi_sealing_late_comming_detail")
    private String shiSealingLateCommingDetail;
    @Expose
    @SerializedName("shi_bad_company")
    private String shiBadCompany;
    @Expose
    @SerializedName("shi_bad_company_detail")
    private String shiBadCompanyDetail;
    @Expose
    @SerializedName("shi_decline_other_activities")
    private String shiDeclineOtherActivities;
    @Expose
    @SerializedName("shi_decline_other_activities_detail")
    private String shiDeclineOtherActivitiesDetail;
    @Expose
    @SerializedName("shi_abrupt_change_routine")
    private String shiAbruptChangeRoutine;
    @Expose
    @SerializedName("shi_abrupt_change_routine_detail")
    private String shiAbruptChangeRoutineDetail;
    @Expose
    @SerializedName("shi_disturbed_sleep")
    private String shiDisturbedSleep;
    @Expose
    @SerializedName("shi_disturbed_sleep_detail")
    private String shiDisturbedSleepDetail;
    @Expose
    @SerializedName("shi_social_media_post")
    private String shiSocialMediaPost;
    @Expose
    @SerializedName("shi_social_media_post_detail")
    private String shiSocialMediaPostDetail;
    @Expose
    @SerializedName("shi_increased_irritability")
    private String shiIncreasedIrritability;
    @Expose
    @SerializedName("shi_increased_irritability_detail")
    private String shiIncreasedIrritabilityDetail;
    @Expose
    @SerializedName("shi_easy_fatigability")
    private String shiEasyFatigability;
    @Expose
    @SerializedName("shi_easy_fatigability_detail")
    private String shiEasyFatigabilityDetail;
    /**
     * Its _detail partner is declared at the end of the class; Gson matches by key, not by order,
     * so the gap has no effect on parsing.
     */
    @Expose
    @SerializedName("shi_decline_self_care")
    private String shiDeclineSelfCare;
    @Expose
    @SerializedName("shi_decline_socialization")
    private String shiDeclineSocialization;
    @Expose
    @SerializedName("shi_decline_socialization_detail")
    private String shiDeclineSocializationDetail;
    @Expose
    @SerializedName("shi_unusual_suspiciousness")
    private String shiUnusualSuspiciousness;
    @Expose
    @SerializedName("shi_unusual_suspiciousness_detail")
    private String shiUnusualSuspiciousnessDetail;
    @Expose
    @SerializedName("shi_over_sensitive")
    private String shiOverSensitive;
    @Expose
    @SerializedName("shi_over_sensitive_detail")
    private String shiOverSensitiveDetail;
    /**
     * Like every value here, this answer is kept as the server's string; this class does not fix
     * the set of accepted answers.
     */
    @Expose
    @SerializedName("shi_objects_relating_drugs")
    private String shiObjectsRelatingDrugs;
    @Expose
    @SerializedName("shi_objects_relating_drugs_detail")
    private String shiObjectsRelatingDrugsDetail;
    /**
     * These three closing answers carry no detail field.
     */
    @Expose
    @SerializedName("shi_concerned_teacher")
    private String shiConcernedTeacher;
    @Expose
    @SerializedName("shi_med_practitioner")
    private String shiMedPractitioner;
    @Expose
    @SerializedName("shi_need_more_evaluation")
    private String shiNeedMoreEvaluation;

    /**
     * A second group of pairs follows the blank line and parses the same way as the fields above.
     */
    @Expose
    @SerializedName("shi_weight_loss")
    private String shiWeightLoss;
    @Expose
    @SerializedName("shi_weight_loss_detail")
    private String shiWeightLossDetail;
    @Expose
    @SerializedName("shi_any_superficial_cut")
    private String shiAnySuperficialCut;
    @Expose
    @SerializedName("shi_any_superficial_cut_detail")
    private String shiAnySuperficialCutDetail;
    @Expose
    @SerializedName("shi_drug_history")
    private String shiDrugHistory;
    @Expose
    @SerializedName("shi_drug_history_detail")
    private String shiDrugHistoryDetail;
    /**
     * The partner of shiDeclineSelfCare further up; both must be read to show that question with
     * its detail.
     */
    @Expose
    @SerializedName("shi_decline_self_care_detail")
    private String shiDeclineSelfCareDetail;

    /**
     * Getters return the parsed strings as they are, with no trimming or defaults, so any of them
     * may be null.
     */
    public String getShiEffectiveDate() {
        return shiEffectiveDate;
    }

    /**
     * Getters come in the same order as the fields, so each value getter is followed by its detail
     * getter where one exists.
     */
    public String getShiFamilyMedHistory() {
        return shiFamilyMedHistory;
    }

    public String getShiFamilyMedHistoryDetail() {
        return shiFamilyMedHistoryDetail;
    }

    public String getShiFamilySugicalHistory() {
        return shiFamilySugicalHistory;
    }

    public String getShiFamilySugicalHistoryDetail() {
        return shiFamilySugicalHistoryDetail;
    }

    public String getShiSubstanceAbuse() {
        return shiSubstanceAbuse;
    }

    public String getShiSubstanceAbuseDetail() {
        return shiSubstanceAbuseDetail;
    }

    public String getShiOverallPhysicalHealth() {
        return shiOverallPhysicalHealth;
    }

    /**
     * Returns the text as received; a caller doing arithmetic must parse it and handle null or
     * non-numeric input.
     */
    public String getShiHeight() {
        return shiHeight;
    }

    public String getShiWeight() {
        return shiWeight;
    }

    public String getShiBp() {
        return shiBp;
    }

    public String getShiTemperature() {
        return shiTemperature;
    }

    public String getShiPulseRate() {
        return shiPulseRate;
    }

    public String getShiRespiratoryRate() {
        return shiRespiratoryRate;
    }

    public String getShiAnyAbnormality() {
        return shiAnyAbnormality;
    }

    public String getShiAnyAbnormalityDetail() {
        return shiAnyAbnormalityDetail;
    }

    public String getShiGeneralAppearance() {
        return shiGeneralAppearance;
    }

    public String getShiSelfCare() {
        return shiSelfCare;
    }

    public String getShiRapportBuilding() {
        return shiRapportBuilding;
    }

    public String getShiUnderstanding() {
        return shiUnderstanding;
    }

    /**
     * Returns the value half of the pair; the free text is in getShiPsychiatricHistoryDetail.
     */
    public String getShiPsychiatricHistory() {
        return shiPsychiatricHistory;
    }

    public String getShiPsychiatricHistoryDetail() {
        return shiPsychiatricHistoryDetail;
    }

    public String getShiAcademicDecline() {
        return shiAcademicDecline;
    }

    public String getShiAcademicDeclineDetail() {
        return shiAcademicDeclineDetail;
    }

    public String getShiManifestationToRisk() {
        return shiManifestationToRisk;
    }

    public String getShiManifestationToRiskDetail() {
        return shiManifestationToRiskDetail;
    }

    public String getShiRunningAwayClasses() {
        return shiRunningAwayClasses;
    }

    public String getShiRunningAwayClassesDetail() {
        return shiRunningAwayClassesDetail;
    }

    public String getShiSealingLateComming() {
        return shiSealingLateComming;
    }

    public String getShiSealingLateCommingDetail() {
        return shiSealingLateCommingDetail;
    }

    public String getShiBadCompany() {
        return shiBadCompany;
    }

    public String getShiBadCompanyDetail() {
        return shiBadCompanyDetail;
    }

    public String getShiDeclineOtherActivities() {
        return shiDeclineOtherActivities;
    }

    public String getShiDeclineOtherActivitiesDetail() {
        return shiDeclineOtherActivitiesDetail;
    }

    public String getShiAbruptChangeRoutine() {
        return shiAbruptChangeRoutine;
    }

    public String getShiAbruptChangeRoutineDetail() {
        return shiAbruptChangeRoutineDetail;
    }

    /**
     * Returns the stored string, or null if the reply lacked the key; no default is substituted.
     */
    public String getShiDisturbedSleep() {
        return shiDisturbedSleep;
    }

    public String getShiDisturbedSleepDetail() {
        return shiDisturbedSleepDetail;
    }

    public String getShiSocialMediaPost() {
        return shiSocialMediaPost;
    }

    public String getShiSocialMediaPostDetail() {
        return shiSocialMediaPostDetail;
    }

    public String getShiIncreasedIrritability() {
        return shiIncreasedIrritability;
    }

    public String getShiIncreasedIrritabilityDetail() {
        return shiIncreasedIrritabilityDetail;
    }

    public String getShiEasyFatigability() {
        return shiEasyFatigability;
    }

    public String getShiEasyFatigabilityDetail() {
        return shiEasyFatigabilityDetail;
    }

    /**
     * Pair this with getShiDeclineSelfCareDetail near the end of the class.
     */
    public String getShiDeclineSelfCare() {
        return shiDeclineSelfCare;
    }

    public String getShiDeclineSocialization() {
        return shiDeclineSocialization;
    }

    public String getShiDeclineSocializationDetail() {
        return shiDeclineSocializationDetail;
    }

    public String getShiUnusualSuspiciousness() {
        return shiUnusualSuspiciousness;
    }

    public String getShiUnusualSuspiciousnessDetail() {
        return shiUnusualSuspiciousnessDetail;
    }

    public String getShiOverSensitive() {
        return shiOverSensitive;
    }

    public String getShiOverSensitiveDetail() {
        return shiOverSensitiveDetail;
    }

    public String getShiObjectsRelatingDrugs() {
        return shiObjectsRelatingDrugs;
    }

    public String getShiObjectsRelatingDrugsDetail() {
        return shiObjectsRelatingDrugsDetail;
    }

    public String getShiConcernedTeacher() {
        return shiConcernedTeacher;
    }

    public String getShiMedPractitioner() {
        return shiMedPractitioner;
    }

    /**
     * Returns the answer string unchanged; this class gives its values no meaning.
     */
    public String getShiNeedMoreEvaluation() {
        return shiNeedMoreEvaluation;
    }

    /**
     * Getters for the second group start here, in the same order as its fields.
     */
    public String getShiWeightLoss() {
        return shiWeightLoss;
    }

    public String getShiWeightLossDetail() {
        return shiWeightLossDetail;
    }

    public String getShiAnySuperficialCut() {
        return shiAnySuperficialCut;
    }

    public String getShiAnySuperficialCutDetail() {
        return shiAnySuperficialCutDetail;
    }

    public String getShiDrugHistory() {
        return shiDrugHistory;
    }

    public String getShiDrugHistoryDetail() {
        return shiDrugHistoryDetail;
    }

    /**
     * The last getter. No setters exist, so values reach the fields only through Gson or other
     * reflection.
     */
    public String getShiDeclineSelfCareDetail() {
        return shiDeclineSelfCareDetail;
    }
}
