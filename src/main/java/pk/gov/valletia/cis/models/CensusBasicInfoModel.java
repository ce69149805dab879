/*
 * Gathers a school's general census details as public string fields that callers read and write
 * directly, with no accessors or checks.
 */
package pk.gov.valletia.cis.models;

public class CensusBasicInfoModel {

    // general info
    public String schoolEmisCode = "";
    public String schoolName = "";
    public String districtName = "";
    public String tehsilName = "";
    public String markazName = "";
    public String moza = "";
    public String village = "";
    public String address = "";
    public String ucName = "";

    /**
     * From here on no field has an initializer, so each stays null until assigned, unlike the
     * empty strings above; code that concatenates or compares these must allow for null.
     */
    public String naNumber;
    public String ppNumber;
    public String ucNumber;

    public String schoolContact;
    public String schoolLevel;
    public String schoolStatus;
    public String schoolKind;
    public String schoolMedium;
    public String schoolEstabYear;
    public String secondLevlShift;
    public String ruralUrban;
    public String headName;
    public String headCnic;
    public String headGrade;
    public String headMobile;
    public String headChargeType;
    public String schoolShift;
    public String schoolEmail;
    public String closureReason;


    public String jointEducationAuthority;
    public String metropolitanCorporation;
    public String municipalCorporation;
    public String municipalCommittee;
    public String townCommittee;
    public String punchayatCouncil;
    public String tehsilCouncil;
    public String neighborhoodCouncil;

    /**
     * The year fields are strings, so any arithmetic on them needs parsing by the caller.
     */
    public String primaryYear;
    public String middleYear;
    public String highYear;
    public String higherSecondaryYear;
    public String currentStudyingGender;
    public String officialDesignatedGender;

}
