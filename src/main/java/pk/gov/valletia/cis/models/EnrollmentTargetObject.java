package pk.gov.valletia.cis.models;

/**
 * One enrolment target of the enrolment targets reply.
 */
public class EnrollmentTargetObject {

    private String setp_target;

    public String getSetp_target() {
        return setp_target;
    }
}
