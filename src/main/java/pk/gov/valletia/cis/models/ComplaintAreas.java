/*
 * Holds a department id and name as strings, both null until set through the setters.
 */
package pk.gov.valletia.cis.models;

public class ComplaintAreas {

    private String cd_dept_id;
    private String cd_dept_name;

    public String getCd_dept_id() {
        return cd_dept_id;
    }

    public void setCd_dept_id(String cd_dept_id) {
        this.cd_dept_id = cd_dept_id;
    }

    public String getCd_dept_name() {
        return cd_dept_name;
    }

    public void setCd_dept_name(String cd_dept_name) {
        this.cd_dept_name = cd_dept_name;
    }

}
