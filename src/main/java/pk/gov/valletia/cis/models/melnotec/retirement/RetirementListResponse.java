/*
 * Gson reads a retirement list reply here, turning the data array into RetirementData items; a
 * missing data key leaves the list null rather than empty, so check it before iterating.
 */
package pk.gov.valletia.cis.models.melnotec.retirement;

import java.util.List;

import pk.gov.valletia.cis.models.melnotec.HrmisResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetirementListResponse extends HrmisResponse {

    @Expose
    @SerializedName("data")
    private List<RetirementData> data;

    public List<RetirementData> getData() {
        return data;
    }

    public void setData(List<RetirementData> data) {
        this.data = data;
    }

}
