/*
 * Holds promotion details as Strings: subject, designation, grade, order number, seniority number
 * and order date. It is Serializable, which lets OpenTransferConfigurations, itself Serializable,
 * keep one in a field and still be written by Java serialization.
 */
package pk.gov.valletia.cis.models;

import java.io.Serializable;

public class PromotionInfo implements Serializable {

    private String subject;
    private String designation;
    private String grade;
    /**
     * Order number, seniority number and order date stay as text and nothing parses or checks
     * them, so the date keeps whatever format the caller stored.
     */
    private String order_no;
    private String seniority_no;
    private String order_date;

    public String getDesignation() {
        return designation;
    }

    public String getGrade() {
        return grade;
    }

    public String getOrder_date() {
        return order_date;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getSeniority_no() {
        return seniority_no;
    }

    public String getSubject() {
        return subject;
    }



    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setSeniority_no(String seniority_no) {
        this.seniority_no = seniority_no;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
