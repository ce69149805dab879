package pk.gov.valletia.cis.models;

/**
 * Base of the AEO summary and result rows: the id and level a row belongs to, on top of the
 * location ids and counts of CommonInfo.
 */
public class AEOCommon extends CommonInfo {

    private String id;
    private String level;

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
