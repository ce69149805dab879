/*
 * Holds one officer's personal and service details as plain strings, and keeps one shared record
 * in a static field. Screens that load an officer replace that record with setInstance, and later
 * readers get it through getInstance. The class has no setters, so a record built here has only
 * null fields.
 */
package model;

/**
 * The officer record of api/officer_main_form (data.officer_data[0]). The screens that load it
 * keep the last one through setInstance; the others read it with getInstance.
 */
public class OfficerData {

    /**
     * Shared by every caller in the process; it starts as null until the first getInstance or
     * setInstance call.
     */
    private static OfficerData instance;

    /**
     * Every value, dates and grades included, is kept as a string; nothing in this class parses or
     * checks it.
     */
    private String first_name;
    private String middle_name;
    private String cnic;
    private String passport;
    private String ntn_no;
    private String language;
    private String seniority_position;
    private String designation;
    private String present_grade;
    private String gender_name;
    private String domicile;
    private String present_appoinment_date;
    private String dob;
    private String date_of_joining;
    private String date_of_superannuation;
    private String marital_status_name;
    private String appointment_grade;
    private String induction_mode;
    private String religion;

    /**
     * The record last loaded, or an empty one before any load.
     */
    public static OfficerData getInstance() {
        // The record is created lazily without synchronization. After setInstance(null), the next
        // call builds a fresh, empty record whose getters all return null.
        if (instance == null) {
            instance = new OfficerData();
        }
        return instance;
    }

    public static void setInstance(OfficerData officerData) {
        // Only the reference is stored, so later changes to the passed object show through
        // getInstance, and any earlier record is replaced for all readers.
        instance = officerData;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public String getCnic() {
        return cnic;
    }

    public String getPassport() {
        return passport;
    }

    public String getNtn_no() {
        return ntn_no;
    }

    public String getLanguage() {
        return language;
    }

    public String getSeniority_position() {
        return seniority_position;
    }

    public String getDesignation() {
        return designation;
    }

    public String getPresent_grade() {
        return present_grade;
    }

    public String getGender_name() {
        return gender_name;
    }

    public String getDomicile() {
        return domicile;
    }

    public String getPresent_appoinment_date() {
        return present_appoinment_date;
    }

    public String getDob() {
        return dob;
    }

    public String getDate_of_joining() {
        return date_of_joining;
    }

    public String getDate_of_superannuation() {
        return date_of_superannuation;
    }

    public String getMarital_status_name() {
        return marital_status_name;
    }

    public String getAppointment_grade() {
        return appointment_grade;
    }

    public String getInduction_mode() {
        return induction_mode;
    }

    public String getReligion() {
        return religion;
    }
}
