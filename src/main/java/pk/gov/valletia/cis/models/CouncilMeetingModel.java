/*
 * Carries one school council meeting between the server reply, the local database and the form.
 * Its twenty String fields match the reply keys and all have getters, but only the date, banner
 * and retention trend fields have setters. insert hands the whole object to CouncilMeetingTable to
 * store it in the given database. Because the class has no constructor or other setters, the
 * remaining fields keep whatever was filled in when the object was read, and Serializable lets it
 * pass between screens whole.
 */
package pk.gov.valletia.cis.models;

import android.database.sqlite.SQLiteDatabase;

import app.database.CouncilMeetingTable;
import java.io.Serializable;

/**
 * A school council meeting as the server sends it; field names are the reply's keys.
 */
public class CouncilMeetingModel implements Serializable {

    private String scm_id;
    private String scm_date;
    /**
     * The meeting count is text like every other field, so arithmetic needs a parse that copes
     * with null or blank.
     */
    private String scm_no_of_meetings;
    /**
     * This and the following answer fields are Strings with no allowed values enforced here, and
     * any text is kept as given.
     */
    private String scm_is_banner_displayed;
    private String scm_meeting_corner;
    private String scm_meeting_parents;
    private String scm_meeting_community;
    private String scm_meeting_others;
    private String scm_enrollment_retention;
    private String scm_retention_trend;
    private String scm_building_repair;
    private String scm_furniture_repair;
    private String scm_cleanliness_improved;
    private String scm_water_improved;
    private String scm_teacher_hired;
    private String scm_nsb_amount_utilized;
    private String scm_school_needs;
    private String scm_social_issues;
    private String scm_address_grievances;
    private String scm_address_grievances_others;

    /**
     * The caller supplies the database and keeps ownership of it. This method only forwards itself
     * to CouncilMeetingTable.insert, so how the row is written and what happens on failure are
     * decided there.
     */
    public void insert(SQLiteDatabase db) {
        CouncilMeetingTable.insert(this, db);
    }

    public String getScm_id() {
        return scm_id;
    }

    public String getScm_date() {
        return scm_date;
    }

    public String getScm_no_of_meetings() {
        return scm_no_of_meetings;
    }

    public String getScm_is_banner_displayed() {
        return scm_is_banner_displayed;
    }

    public String getScm_meeting_corner() {
        return scm_meeting_corner;
    }

    public String getScm_meeting_parents() {
        return scm_meeting_parents;
    }

    public String getScm_meeting_community() {
        return scm_meeting_community;
    }

    public String getScm_meeting_others() {
        return scm_meeting_others;
    }

    public String getScm_enrollment_retention() {
        return scm_enrollment_retention;
    }

    public String getScm_retention_trend() {
        return scm_retention_trend;
    }

    public String getScm_building_repair() {
        return scm_building_repair;
    }

    public String getScm_furniture_repair() {
        return scm_furniture_repair;
    }

    public String getScm_cleanliness_improved() {
        return scm_cleanliness_improved;
    }

    public String getScm_water_improved() {
        return scm_water_improved;
    }

    public String getScm_teacher_hired() {
        return scm_teacher_hired;
    }

    public String getScm_nsb_amount_utilized() {
        return scm_nsb_amount_utilized;
    }

    public String getScm_school_needs() {
        return scm_school_needs;
    }

    public String getScm_social_issues() {
        return scm_social_issues;
    }

    public String getScm_address_grievances() {
        return scm_address_grievances;
    }

    public String getScm_address_grievances_others() {
        return scm_address_grievances_others;
    }

    /**
     * This is one of the only three fields that can change after loading, together with the banner
     * and retention trend setters below.
     */
    public void setScm_date(String scm_date) {
        this.scm_date = scm_date;
    }

    public void setScm_is_banner_displayed(String scm_is_banner_displayed) {
        this.scm_is_banner_displayed = scm_is_banner_displayed;
    }

    public void setScm_retention_trend(String scm_retention_trend) {
        this.scm_retention_trend = scm_retention_trend;
    }
}
