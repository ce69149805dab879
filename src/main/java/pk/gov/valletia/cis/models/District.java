/*
 * Plain district id and name pair, both Strings with getters and setters and no checks, and unlike
 * Country it extends no base class.
 */
package pk.gov.valletia.cis.models;

/**
 * A district of the reference lists.
 */
public class District {

    private String districtId;
    private String name;

    public String getDistrictId() {
        return districtId;
    }

    public String getName() {
        return name;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
