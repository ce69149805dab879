/*
 * Mutable expense head with an id, a name and an NSB flag, all Strings with plain setters.
 * isForNsb is text, so it must be compared as a string and not tested as a boolean.
 */
package pk.gov.valletia.cis.models;

/**
 * An expense head (receipt description) of the school configuration.
 */
public class Description {

    private String id;
    private String name;
    private String isForNsb;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIsForNsb() {
        return isForNsb;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsForNsb(String isForNsb) {
        this.isForNsb = isForNsb;
    }
}
