package app.database;

/**
 * Survey key groups under their form's name. The facility survey keys are those of
 * FacilityTable.SurveyKeys.
 */
public interface SurveyKeys {

    interface FacilityInfo extends FacilityTable.SurveyKeys {
    }
}
