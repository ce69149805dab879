package pk.gov.valletia.cis.hrintegration.activities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of api/foreigntraining_list, handed to the details and edit screens as the "data"
 * extra. countryseq is the seq of the country in api/countries_list.
 */
public class ForeignTrainingModel implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("institution")
    private String institution;
    @SerializedName("countryseq")
    private int countryseq;
    @SerializedName("durationfrom")
    private String durationFrom;
    @SerializedName("durationto")
    private String durationTo;
    @SerializedName("particular")
    private String particular;

    public int getId() {
        return id;
    }

    public String getInstitution() {
        return institution;
    }

    public int getCountryseq() {
        return countryseq;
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
