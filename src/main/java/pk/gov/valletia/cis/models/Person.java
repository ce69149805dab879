/*
 * Base for person records: id, name, gender, birth date, father name, mobile number, relation,
 * distance, import source, address, two int flags and a school id. It is abstract, so only
 * subclasses are created, and it adds Serializable on top of CommonInfo. Only getPerson_name does
 * any work; every other accessor reads or writes a single field.
 */
package pk.gov.valletia.cis.models;

import java.io.Serializable;

import app.prefs.AppUtils;

public abstract class Person extends CommonInfo implements Serializable {
    protected String person_id;
    protected String person_name;
    protected String person_gender;
    /**
     * Text fields from here on start as empty strings, while person_id, person_name and
     * person_gender start null.
     */
    protected String dob = "";
    protected String father_name = "";
    protected String mobile_no = "";
    protected String s_fg_relation = "";
    protected String distance = "";
    protected String s_import_source = "";
    protected String address = "";
    /**
     * Plain ints that start at 0; no accessor here checks or limits their values.
     */
    private int editable = 0;
    private int deletable = 0;
    /**
     * An int, so an unset school id reads 0 rather than null.
     */
    private int school_id;

    public String getAddress() {
        return address;
    }

    public int getDeletable() {
        return deletable;
    }

    public String getDistance() {
        return distance;
    }

    public String getDob() {
        return dob;
    }

    public int getEditable() {
        return editable;
    }

    public String getFather_name() {
        return father_name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getPerson_gender() {
        return person_gender;
    }

    public String getPerson_id() {
        return person_id;
    }

    /**
     * Returns a formatted copy and leaves the stored name as given. The name first passes through
     * AppUtils.emptyIfNullOrNull, and only a non-empty result goes on to AppUtils.capitalizeWords.
     * Otherwise the method returns null, so callers must handle a null result.
     */
    public String getPerson_name() {


        if (!AppUtils.emptyIfNullOrNull(this.person_name).isEmpty()) {
            return AppUtils.capitalizeWords(person_name);

        } else
            return null;
    }

    public String getS_fg_relation() {
        return s_fg_relation;
    }

    public String getS_import_source() {
        return s_import_source;
    }

    public int getSchool_id() {
        return school_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeletable(int deletable) {
        this.deletable = deletable;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setPerson_gender(String person_gender) {
        this.person_gender = person_gender;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    /**
     * Stores the raw value; capitalisation happens only when the name is read.
     */
    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public void setS_fg_relation(String s_fg_relation) {
        this.s_fg_relation = s_fg_relation;
    }

    public void setS_import_source(String s_import_source) {
        this.s_import_source = s_import_source;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }
}
