package pk.gov.valletia.cis.models.melnotec.retirement;

import java.util.List;

import pk.gov.valletia.cis.models.melnotec.HrmisResponse;

import r2.a_2;
import r2.c_2;

/**
 * Same shape as RetirementDetailResponse, but data is a list of RetirementData and may be null
 * rather than empty.
 */
public class RetirementListResponse extends HrmisResponse {

    @a_2
    @c_2("data")
    private List<RetirementData> data;

    public List<RetirementData> getData() {
        return data;
    }

    public void setData(List<RetirementData> data) {
        this.data = data;
    }

}
