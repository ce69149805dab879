/*
 * Holds a column label with two int counts, tenth and ninth, both starting at zero.
 */
package pk.gov.valletia.cis.models;

public class CensusMatricItem {
    public String columnLabel;
    public int tenth = 0;
    public int ninth = 0;
}
