/*
 * Holds one tehsil's id, its parent district's id and its name as plain strings, with no checks.
 */
package pk.gov.valletia.cis.models;

/**
 * A tehsil of the reference lists.
 */
public class Tehsil {

    private String tehsilId;
    /**
     * Links the tehsil to its district by id, so a list can be filtered by district.
     */
    private String districtId;
    private String name;

    public String getTehsilId() {
        return tehsilId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getName() {
        return name;
    }

    public void setTehsilId(String tehsilId) {
        this.tehsilId = tehsilId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
