/*
 * Reply wrapper that adds a list of enrolment targets to the MessageObject fields; data stays null
 * unless filled.
 */
package pk.gov.valletia.cis.models;

import java.util.ArrayList;

/**
 * The enrolment targets reply.
 */
public class EnrollmentTargetMainObject extends MessageObject {

    private ArrayList<EnrollmentTargetObject> data;

    public ArrayList<EnrollmentTargetObject> getData() {
        return data;
    }
}
