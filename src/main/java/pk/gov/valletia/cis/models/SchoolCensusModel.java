/*
 * Holds one census record: the form data and PDF data as text, status and date strings, and the
 * district, tehsil, markaz and school ids it belongs to. Nothing here parses the text; the object
 * only carries it.
 */
package pk.gov.valletia.cis.models;

/**
 * The census form of one school, held as the JSON text of its data.
 */
public class SchoolCensusModel {

    /**
     * localId is a primitive long and reads 0 until it is set, while cslId is a string that stays
     * null until it is set.
     */
    private long localId;
    private String cslId;
    /**
     * The whole form is held as one string, so changing one answer means rebuilding this text.
     */
    private String data;
    private String censusPdfData;
    /**
     * Status and both dates are plain strings with no format check, so ordering by date needs
     * parsing.
     */
    private String status;
    private String dateOfSubmission;
    private String dateOfUpdate;
    /**
     * The location ids are strings and are not checked against each other here.
     */
    private String district_id;
    private String tehsil_id;
    private String markaz_id;
    private String school_id;

    public long getLocalId() {
        return localId;
    }

    public String getCslId() {
        return cslId;
    }

    public String getData() {
        return data;
    }

    public String getCensusPdfData() {
        return censusPdfData;
    }

    public String getStatus() {
        return status;
    }

    public String getDateOfSubmission() {
        return dateOfSubmission;
    }

    public String getDateOfUpdate() {
        return dateOfUpdate;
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

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setCslId(String cslId) {
        this.cslId = cslId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCensusPdfData(String censusPdfData) {
        this.censusPdfData = censusPdfData;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDateOfSubmission(String dateOfSubmission) {
        this.dateOfSubmission = dateOfSubmission;
    }

    public void setDateOfUpdate(String dateOfUpdate) {
        this.dateOfUpdate = dateOfUpdate;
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
