/*
 * Eight public integer counts, each zero until assigned, with no label.
 */
package pk.gov.valletia.cis.models;

public class CensusEnrollEmergencyModel {

    public int katchi;
    public int one;
    public int two;
    public int three;
    public int four;
    public int five;
    public int other;
    public int ece;

}
