/*
 * Holds one subject's figures on top of Summary: subject name, average percent, position, average
 * in markaz, subject rank and year.
 */
package pk.gov.valletia.cis.models;

public class PecSubject extends Summary {
    private String subject_name;
    private String avg_percent;
    /**
     * The only int field, so an unset position reads 0 while the unset Strings read null.
     */
    private int position;
    private String avg_in_markaz;
    private String subject_rank;
    /**
     * These fields are private, so PecSubjectYearWise's own year, avg_percent and subject_rank
     * fields hide them rather than reuse them. Its overriding accessors never touch these copies.
     */
    private String year;

    public String getAvg_in_markaz() {
        return avg_in_markaz;
    }

    public String getAvg_percent() {
        return avg_percent;
    }

    public int getPosition() {
        return position;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSubject_rank() {
        return subject_rank;
    }

    public String getYear() {
        return year;
    }

    public void setAvg_in_markaz(String avg_in_markaz) {
        this.avg_in_markaz = avg_in_markaz;
    }

    public void setAvg_percent(String avg_percent) {
        this.avg_percent = avg_percent;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setSubject_rank(String subject_rank) {
        this.subject_rank = subject_rank;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
