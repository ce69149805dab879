/*
 * Holds one school's census status as a plain mutable record: a local database row id, the
 * school's name and EMIS code, a status text, a submission date and four location ids. Every value
 * is read and written through getters and setters with no checks, and nothing here loads or saves
 * the record, so callers fill it and read it back.
 */
package pk.gov.valletia.cis.models;

/**
 * The census status of one school.
 */
public class SchoolCensusStatus {

    /**
     * Row id in the local database; it stays 0 until setLocalDbId is called.
     */
    private long localDbId;
    private String schoolName;
    private String schoolEmisCode;
    private String status;
    /**
     * Kept as text exactly as set; no date format is parsed or enforced here.
     */
    private String dateOfSubmission;
    /**
     * The location ids, school_id included, are strings, so comparing them with numeric ids needs
     * a conversion by the caller.
     */
    private String district_id;
    private String tehsil_id;
    private String markaz_id;
    private String school_id;

    public long getLocalDbId() {
        return localDbId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolEmisCode() {
        return schoolEmisCode;
    }

    public String getStatus() {
        return status;
    }

    public String getDateOfSubmission() {
        return dateOfSubmission;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getTehsil_id() {
        return tehsil_id;
    }

    public String getMarkaz_id() {
        return markaz_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setLocalDbId(long localDbId) {
        this.localDbId = localDbId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolEmisCode(String schoolEmisCode) {
        this.schoolEmisCode = schoolEmisCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDateOfSubmission(String dateOfSubmission) {
        this.dateOfSubmission = dateOfSubmission;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setTehsil_id(String tehsil_id) {
        this.tehsil_id = tehsil_id;
    }

    public void setMarkaz_id(String markaz_id) {
        this.markaz_id = markaz_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}
