/*
 * Redeclares three PecSubject fields with its own defaults and overrides their getters and
 * setters, so every read and write goes to these copies.
 */
package pk.gov.valletia.cis.models;

public class PecSubjectYearWise extends PecSubject {
   /**
    * Starts as "0", and subject_rank starts as "", so an unset record reads those values instead
    * of null; year still starts null.
    */
   private String avg_percent="0";
   private String subject_rank="";
   private String year;

    public String getAvg_percent() {
        return avg_percent;
    }

    @Override
    public String getSubject_rank() {
        return subject_rank;
    }

    @Override
    public String getYear() {
        return year;
    }

    @Override
    public void setAvg_percent(String avg_percent) {
        this.avg_percent = avg_percent;
    }

    @Override
    public void setSubject_rank(String subject_rank) {
        this.subject_rank = subject_rank;
    }

    @Override
    public void setYear(String year) {
        this.year = year;
    }
}
