package pk.gov.valletia.cis.hrintegration.activities;

import java.io.Serializable;

/**
 * One entry of api/countries_list. Spinners show it by its name; requests send its id or its seq.
 */
public class CountryModel implements Serializable {

    private int id;
    private String name;
    private int seq;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSeq() {
        return seq;
    }

    @Override
    public String toString() {
        return name;
    }
}
