package pk.gov.valletia.cis.hrintegration.activities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of api/training_list (key officertraining), handed to the details and edit screens as
 * the "data" extra. country holds the country id.
 */
public class TrainingModel implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("institution")
    private String institution;
    @SerializedName("country")
    private String country;
    @SerializedName("durationfrom")
    private String durationFrom;
    @SerializedName("durationto")
    private String durationTo;
    @SerializedName("particular")
    private String particular;

    public String getId() {
        return id;
    }

    public String getInstitution() {
        return institution;
    }

    public String getCountry() {
        return country;
    }

    public String getDurationFrom() {
        return durationFrom;
    }

    public String getDurationTo() {
        return durationTo;
    }

    public String getParticular() {
        return particular;
    }
}
