/*
 * Holds a directorate's id, name and designation, all fixed once it is constructed. toString
 * returns the name, so adapters show the name.
 */
package pk.gov.valletia.cis.models.principalpost.metadata;

import java.io.Serializable;

/**
 * A directorate of the principal post metadata.
 */
public class Directorate implements Serializable {

    private int id;
    private String name;
    private String designation;

    public Directorate(int id, String name, String designation) {
        this.id = id;
        this.name = name;
        this.designation = designation;
    }

    /**
     * Returns the name as is, so a null name yields null here.
     */
    @Override
    public String toString() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }
}
