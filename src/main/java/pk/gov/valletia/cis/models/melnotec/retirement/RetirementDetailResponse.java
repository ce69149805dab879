package pk.gov.valletia.cis.models.melnotec.retirement;

import pk.gov.valletia.cis.models.melnotec.HrmisResponse;

import r2.a_2;
import r2.c_2;

/**
 * Adds the detail payload to the shared HrmisResponse fields; data stays null unless set.
 */
public class RetirementDetailResponse extends HrmisResponse {

    @a_2
    @c_2("data")
    private RetirementDetailData data;

    public RetirementDetailData getData() {
        return data;
    }

    public void setData(RetirementDetailData data) {
        this.data = data;
    }
}
