/*
 * Gson reads a retirement detail reply into this class, turning the data key into a
 * RetirementDetailData; fields inherited from HrmisResponse are filled in the same pass.
 */
package pk.gov.valletia.cis.models.melnotec.retirement;

import pk.gov.valletia.cis.models.melnotec.HrmisResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetirementDetailResponse extends HrmisResponse {

    @Expose
    @SerializedName("data")
    private RetirementDetailData data;

    public RetirementDetailData getData() {
        return data;
    }

    public void setData(RetirementDetailData data) {
        this.data = data;
    }
}
