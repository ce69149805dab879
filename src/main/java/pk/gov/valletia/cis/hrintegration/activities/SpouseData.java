/*
 * Carries one spouse row as nine private String fields with getters and no setters or constructor,
 * so nothing in the class changes them after they are filled, for example by a JSON reader. Being
 * Serializable, the whole row can travel as an Intent extra.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import java.io.Serializable;

/**
 * One row of api/spouse_list (key spouseOfficer), handed to the details and edit screens as the
 * "data" extra.
 */
public class SpouseData implements Serializable {

    private String id;
    private String spouse_name;
    private String organization;
    private String location;
    private String post;
    private String spouse_nationality;
    /**
     * The family size is kept as text, so a caller that needs a number must parse it and cope with
     * a blank or non-numeric value.
     */
    private String familysize;
    private String cnic;
    private String spouseof;

    public String getId() {
        return id;
    }

    public String getSpouse_name() {
        return spouse_name;
    }

    public String getOrganization() {
        return organization;
    }

    public String getLocation() {
        return location;
    }

    public String getPost() {
        return post;
    }

    public String getSpouse_nationality() {
        return spouse_nationality;
    }

    public String getFamilysize() {
        return familysize;
    }

    public String getCnic() {
        return cnic;
    }

    public String getSpouseof() {
        return spouseof;
    }
}
