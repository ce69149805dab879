/*
 * Holds a column label with two int counts, twelth and eleventh, both starting at zero.
 */
package pk.gov.valletia.cis.models;

public class CensusInterItem {
    public String columnLabel;
    public int twelth = 0;
    public int eleventh = 0;
}
