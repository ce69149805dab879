/*
 * Plain id and name pair, both Strings with getters and setters, added on top of the fields it
 * inherits from CommonInfo.
 */
package pk.gov.valletia.cis.models;

/**
 * A country of the dual nationality list.
 */
public class Country extends CommonInfo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
