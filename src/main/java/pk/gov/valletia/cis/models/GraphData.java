/*
 * Carries the three values of one graph bar as strings, filled through setters and read back
 * through getters with no parsing or checks.
 */
package pk.gov.valletia.cis.models;

/**
 * One bar of the enrolment graph: a district with its enrolment and target.
 */
public class GraphData {

    private String d_name;
    /**
     * Held as text rather than a number, so any numeric use must parse it and handle null or
     * non-numeric values.
     */
    private String enrolled_or_in_process;
    private String target_2017;

    public String getD_name() {
        return d_name;
    }

    public String getEnrolled_or_in_process() {
        return enrolled_or_in_process;
    }

    public String getTarget_2017() {
        return target_2017;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public void setEnrolled_or_in_process(String enrolled_or_in_process) {
        this.enrolled_or_in_process = enrolled_or_in_process;
    }

    public void setTarget_2017(String target_2017) {
        this.target_2017 = target_2017;
    }
}
