/*
 * Holds one school's result record as text: enrolment total, school name, the class and year it
 * belongs to, and a rank and average mark per subject. It extends AEOCommon and overrides the
 * class_id and total_students accessors, so calls through an AEOCommon reference read and write
 * this class's own fields. Every other member is a plain getter or setter with no conversion or
 * checks.
 */
package pk.gov.valletia.cis.models;

public class SchoolResult extends AEOCommon {
    /**
     * The fields have no access modifier, so code in the same package can set them directly
     * without going through the setters. All ranks and averages are kept as strings, so any
     * numeric comparison needs explicit parsing by the caller.
     */
    String total_students;
    String spsrs_school_name;

    String ethics_rank;
    String math_rank;
    String urdu_rank;
    String english_rank;
    String isl_rank;
    String sci_rank;

    String max_class;

    String class_;
    String class_id;
    String year;

    String spsrs_urdu_avg_marks;
    String spsrs_math_avg_marks;
    String spsrs_sci_avg_marks;
    String spsrs_ethics_avg_marks;
    String spsrs_isl_avg_marks;
    String english_avg;


    public String getClass_() {
        return class_;
    }

    /**
     * Returns the class_id field declared in this class. The matching setter is also overridden,
     * so both calls use the same field whichever type the reference has.
     */
    @Override
    public String getClass_id() {
        return class_id;
    }

    public String getEnglish_avg() {
        return english_avg;
    }

    public String getEnglish_rank() {
        return english_rank;
    }

    public String getEthics_rank() {
        return ethics_rank;
    }

    public String getIsl_rank() {
        return isl_rank;
    }

    public String getMath_rank() {
        return math_rank;
    }

    public String getMax_class() {
        return max_class;
    }

    public String getSci_rank() {
        return sci_rank;
    }

    public String getSpsrs_ethics_avg_marks() {
        return spsrs_ethics_avg_marks;
    }

    public String getSpsrs_isl_avg_marks() {
        return spsrs_isl_avg_marks;
    }

    public String getSpsrs_math_avg_marks() {
        return spsrs_math_avg_marks;
    }

    public String getSpsrs_school_name() {
        return spsrs_school_name;
    }

    public String getSpsrs_sci_avg_marks() {
        return spsrs_sci_avg_marks;
    }

    public String getSpsrs_urdu_avg_marks() {
        return spsrs_urdu_avg_marks;
    }

    /**
     * Reads this class's total_students field. Because setTotal_students is overridden as well,
     * the value a caller sets is the value returned here.
     */
    @Override
    public String getTotal_students() {
        return total_students;
    }

    public String getUrdu_rank() {
        return urdu_rank;
    }

    public String getYear() {
        return year;
    }

    public void setClass_(String class_) {
        this.class_ = class_;
    }

    @Override
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setEnglish_avg(String english_avg) {
        this.english_avg = english_avg;
    }

    public void setEnglish_rank(String english_rank) {
        this.english_rank = english_rank;
    }

    public void setEthics_rank(String ethics_rank) {
        this.ethics_rank = ethics_rank;
    }

    public void setIsl_rank(String isl_rank) {
        this.isl_rank = isl_rank;
    }

    public void setMath_rank(String math_rank) {
        this.math_rank = math_rank;
    }

    public void setMax_class(String max_class) {
        this.max_class = max_class;
    }

    public void setSci_rank(String sci_rank) {
        this.sci_rank = sci_rank;
    }

    public void setSpsrs_ethics_avg_marks(String spsrs_ethics_avg_marks) {
        this.spsrs_ethics_avg_marks = spsrs_ethics_avg_marks;
    }

    public void setSpsrs_isl_avg_marks(String spsrs_isl_avg_marks) {
        this.spsrs_isl_avg_marks = spsrs_isl_avg_marks;
    }

    public void setSpsrs_math_avg_marks(String spsrs_math_avg_marks) {
        this.spsrs_math_avg_marks = spsrs_math_avg_marks;
    }

    public void setSpsrs_school_name(String spsrs_school_name) {
        this.spsrs_school_name = spsrs_school_name;
    }

    public void setSpsrs_sci_avg_marks(String spsrs_sci_avg_marks) {
        this.spsrs_sci_avg_marks = spsrs_sci_avg_marks;
    }

    public void setSpsrs_urdu_avg_marks(String spsrs_urdu_avg_marks) {
        this.spsrs_urdu_avg_marks = spsrs_urdu_avg_marks;
    }

    /**
     * Writes the field that getTotal_students reads. If only one of the pair were overridden, a
     * value set through one could be missing from the other.
     */
    @Override
    public void setTotal_students(String total_students) {
        this.total_students = total_students;
    }

    public void setUrdu_rank(String urdu_rank) {
        this.urdu_rank = urdu_rank;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
