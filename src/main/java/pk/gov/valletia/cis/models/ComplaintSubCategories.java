package pk.gov.valletia.cis.models;

/**
 * A complaint sub-type of the complaint types reply; field names are the reply's keys.
 */
public class ComplaintSubCategories {

    private String cst_subtype_id;
    private String cst_subtype_name;
    private String cst_type_idFk;

    public String getCst_subtype_id() {
        return cst_subtype_id;
    }

    public String getCst_subtype_name() {
        return cst_subtype_name;
    }

    public String getCst_type_idFk() {
        return cst_type_idFk;
    }
}
