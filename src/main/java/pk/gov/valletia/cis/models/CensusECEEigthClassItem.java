/*
 * Holds one labelled row of per-class counts; getTotal adds all ten counts, leaving out
 * columnLabel.
 */
package pk.gov.valletia.cis.models;

public class CensusECEEigthClassItem {

    public int katchi, one, two, three, four, five, six, seven, eight, ece;
    public String columnLabel;

    public int getTotal()
    {
        return ece + katchi + one + two + three + four + five + six + seven + eight;
    }
}
