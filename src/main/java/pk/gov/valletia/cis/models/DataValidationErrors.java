package pk.gov.valletia.cis.models;

import java.io.Serializable;

/**
 * The error texts of the data validation run, one per data section; empty text means no
 * errors.
 */
public class DataValidationErrors implements Serializable {


    public String schoolInfoErrors = "";
    public String schoolFacilitiesErrors = "";
    public String studentsDataErrors = "";
    public String teachersDataErrors = "";
    public String accountsDataError = "";
}
