/*
 * Holds a complaint type id and name along with a department id, all strings that stay null until
 * set.
 */
package pk.gov.valletia.cis.models;

public class ComplaintCategories {

    /**
     * Stored as given; nothing here checks it against any department.
     */
    private String ct_dept_idFk;
    private String ct_type_id;
    private String ct_type_name;

    public String getCt_dept_idFk() {
        return ct_dept_idFk;
    }

    public void setCt_dept_idFk(String ct_dept_idFk) {
        this.ct_dept_idFk = ct_dept_idFk;
    }

    public String getCt_type_id() {
        return ct_type_id;
    }

    public void setCt_type_id(String ct_type_id) {
        this.ct_type_id = ct_type_id;
    }

    public String getCt_type_name() {
        return ct_type_name;
    }

    public void setCt_type_name(String ct_type_name) {
        this.ct_type_name = ct_type_name;
    }
}
