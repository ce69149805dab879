/*
 * Carries one result record for a class and year. It holds the best and worst school with their
 * pass percentages, and for each of six subjects the highest and lowest mark, the school behind
 * each, and an average. Every value is a String, numbers included, so callers parse or format it
 * themselves, and an unset field reads as null. The fields have package access, so classes in this
 * package can read or write them directly without the accessors. The class extends AEOCommon and
 * overrides its class id getter and setter, so the value lives in this class's own class_id field.
 */
package pk.gov.valletia.cis.models;

public class PECResult extends AEOCommon {


    /**
     * The trailing underscore is needed: class is a keyword, and a getClass() returning String
     * would clash with Object.getClass(), which is final.
     */
    String class_;
    String best_school;
    String worst_school;
    /**
     * Percentages stay as text, so comparing two of them with String.compareTo orders by
     * characters. For example, "9.5" ranks above "10.0".
     */
    String best_school_pass_percent;
    String worst_school_pass_percent;
    /**
     * Each subject uses five fields in the same order: max mark, school with that max, min mark,
     * school with that min, and average. The math, sci, urdu, ethics and isl groups below repeat
     * this pattern.
     */
    String english_max;
    String english_max_school_name;
    String english_min;
    String english_min_school_name;
    String english_avg;
    /**
     * Marks are text too, so a max of "100" against a min of "35" compares as strings unless
     * parsed first.
     */
    String math_max;
    String math_max_school_name;
    String math_min;
    String math_min_school_name;
    String math_avg;
    String sci_max;
    String sci_max_school_name;
    String sci_min;
    String sci_min_school_name;
    String sci_avg;
    String urdu_max;
    String urdu_max_school_name;
    String urdu_min;
    String urdu_min_school_name;
    String urdu_avg;
    String ethics_max;
    String ethics_max_school_name;
    String ethics_min;
    String ethics_min_school_name;
    String ethics_avg;
    /**
     * The isl fields follow the same five-field pattern. Nothing here ties a max or min to its
     * school name, so each pair must be set together by the caller.
     */
    String isl_max;
    String isl_max_school_name;
    String isl_min;
    String isl_min_school_name;
    String isl_avg;
    /**
     * Year kept as text rather than an int, so "2019" and " 2019" are different values.
     */
    String year;
    /**
     * Stored as given; nothing here compares it with class_ or class_id.
     */
    String max_class;
    /**
     * Backs the overridden getClass_id and setClass_id. Calls made through an AEOCommon reference
     * therefore read and write this field.
     */
    String class_id;

    /**
     * Getters return their field as stored, with no trimming or default, so an unset field comes
     * back null.
     */
    public String getBest_school() {
        return best_school;
    }

    public String getBest_school_pass_percent() {
        return best_school_pass_percent;
    }

    public String getClass_() {
        return class_;
    }

    /**
     * Overrides AEOCommon's getter, so a PECResult held as an AEOCommon still returns the class_id
     * stored here.
     */
    @Override
    public String getClass_id() {
        return class_id;
    }

    public String getEnglish_avg() {
        return english_avg;
    }

    public String getEnglish_max() {
        return english_max;
    }

    public String getEnglish_max_school_name() {
        return english_max_school_name;
    }

    public String getEnglish_min() {
        return english_min;
    }

    public String getEnglish_min_school_name() {
        return english_min_school_name;
    }

    public String getEthics_avg() {
        return ethics_avg;
    }

    public String getEthics_max() {
        return ethics_max;
    }

    public String getEthics_max_school_name() {
        return ethics_max_school_name;
    }

    public String getEthics_min() {
        return ethics_min;
    }

    public String getEthics_min_school_name() {
        return ethics_min_school_name;
    }

    public String getIsl_avg() {
        return isl_avg;
    }

    public String getIsl_max() {
        return isl_max;
    }

    public String getIsl_max_school_name() {
        return isl_max_school_name;
    }

    public String getIsl_min() {
        return isl_min;
    }

    public String getIsl_min_school_name() {
        return isl_min_school_name;
    }

    public String getMath_avg() {
        return math_avg;
    }

    public String getMath_max() {
        return math_max;
    }

    public String getMath_max_school_name() {
        return math_max_school_name;
    }

    public String getMath_min() {
        return math_min;
    }

    public String getMath_min_school_name() {
        return math_min_school_name;
    }

    public String getMax_class() {
        return max_class;
    }

    public String getSci_avg() {
        return sci_avg;
    }

    public String getSci_max() {
        return sci_max;
    }

    public String getSci_max_school_name() {
        return sci_max_school_name;
    }

    public String getSci_min() {
        return sci_min;
    }

    public String getSci_min_school_name() {
        return sci_min_school_name;
    }

    public String getUrdu_avg() {
        return urdu_avg;
    }

    public String getUrdu_max() {
        return urdu_max;
    }

    public String getUrdu_max_school_name() {
        return urdu_max_school_name;
    }

    public String getUrdu_min() {
        return urdu_min;
    }

    public String getUrdu_min_school_name() {
        return urdu_min_school_name;
    }

    public String getWorst_school() {
        return worst_school;
    }

    public String getWorst_school_pass_percent() {
        return worst_school_pass_percent;
    }

    public String getYear() {
        return year;
    }

    /**
     * Setters store without checks, and an empty string stays distinct from null.
     */
    public void setBest_school(String best_school) {
        this.best_school = best_school;
    }

    public void setBest_school_pass_percent(String best_school_pass_percent) {
        this.best_school_pass_percent = best_school_pass_percent;
    }

    public void setClass_(String class_) {
        this.class_ = class_;
    }

    public void setEnglish_avg(String english_avg) {
        this.english_avg = english_avg;
    }

    public void setEnglish_max(String english_max) {
        this.english_max = english_max;
    }

    public void setEnglish_max_school_name(String english_max_school_name) {
        this.english_max_school_name = english_max_school_name;
    }

    public void setEnglish_min(String english_min) {
        this.english_min = english_min;
    }

    public void setEnglish_min_school_name(String english_min_school_name) {
        this.english_min_school_name = english_min_school_name;
    }

    public void setEthics_avg(String ethics_avg) {
        this.ethics_avg = ethics_avg;
    }

    public void setEthics_max(String ethics_max) {
        this.ethics_max = ethics_max;
    }

    public void setEthics_max_school_name(String ethics_max_school_name) {
        this.ethics_max_school_name = ethics_max_school_name;
    }

    public void setEthics_min(String ethics_min) {
        this.ethics_min = ethics_min;
    }

    public void setEthics_min_school_name(String ethics_min_school_name) {
        this.ethics_min_school_name = ethics_min_school_name;
    }

    public void setIsl_avg(String isl_avg) {
        this.isl_avg = isl_avg;
    }

    public void setIsl_max(String isl_max) {
        this.isl_max = isl_max;
    }

    public void setIsl_max_school_name(String isl_max_school_name) {
        this.isl_max_school_name = isl_max_school_name;
    }

    public void setIsl_min(String isl_min) {
        this.isl_min = isl_min;
    }

    public void setIsl_min_school_name(String isl_min_school_name) {
        this.isl_min_school_name = isl_min_school_name;
    }

    public void setMath_avg(String math_avg) {
        this.math_avg = math_avg;
    }

    public void setMath_max(String math_max) {
        this.math_max = math_max;
    }

    public void setMath_max_school_name(String math_max_school_name) {
        this.math_max_school_name = math_max_school_name;
    }

    public void setMath_min(String math_min) {
        this.math_min = math_min;
    }

    public void setMath_min_school_name(String math_min_school_name) {
        this.math_min_school_name = math_min_school_name;
    }

    public void setMax_class(String max_class) {
        this.max_class = max_class;
    }

    public void setSci_avg(String sci_avg) {
        this.sci_avg = sci_avg;
    }

    public void setSci_max(String sci_max) {
        this.sci_max = sci_max;
    }

    public void setSci_max_school_name(String sci_max_school_name) {
        this.sci_max_school_name = sci_max_school_name;
    }

    public void setSci_min(String sci_min) {
        this.sci_min = sci_min;
    }

    public void setSci_min_school_name(String sci_min_school_name) {
        this.sci_min_school_name = sci_min_school_name;
    }

    public void setUrdu_avg(String urdu_avg) {
        this.urdu_avg = urdu_avg;
    }

    public void setUrdu_max(String urdu_max) {
        this.urdu_max = urdu_max;
    }

    public void setUrdu_max_school_name(String urdu_max_school_name) {
        this.urdu_max_school_name = urdu_max_school_name;
    }

    public void setUrdu_min(String urdu_min) {
        this.urdu_min = urdu_min;
    }

    public void setUrdu_min_school_name(String urdu_min_school_name) {
        this.urdu_min_school_name = urdu_min_school_name;
    }

    public void setWorst_school(String worst_school) {
        this.worst_school = worst_school;
    }

    public void setWorst_school_pass_percent(String worst_school_pass_percent) {
        this.worst_school_pass_percent = worst_school_pass_percent;
    }

    public void setYear(String year) {
        this.year = year;
    }
/**
 * Writes the same field that getClass_id reads, so a value set here is what the override returns.
 */
@Override
public void setClass_id(String class_id) {
    this.class_id = class_id;
}
}
