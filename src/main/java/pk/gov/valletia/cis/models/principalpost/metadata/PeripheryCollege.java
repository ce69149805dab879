package pk.gov.valletia.cis.models.principalpost.metadata;

import java.io.Serializable;

import r2.a_2;
import r2.c_2;

/**
 * toString returns the college name alone, so a displayed list shows names while the id stays
 * reachable through getId.
 */
public class PeripheryCollege implements Serializable {

    @a_2
    @c_2("id")
    private String id;

    @a_2
    @c_2("college_name")
    private String college_name;

    public PeripheryCollege() {
    }

    public String getCollege_name() {
        return college_name;
    }

    public String getId() {
        return id;
    }

    public void setCollege_name(String college_name) {
        this.college_name = college_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Null while college_name is unset, since nothing substitutes a default.
     */
    @Override
    public String toString() {
        return getCollege_name();
    }

    public PeripheryCollege(String id, String college_name) {
        this.id = id;
        this.college_name = college_name;

    }
}
