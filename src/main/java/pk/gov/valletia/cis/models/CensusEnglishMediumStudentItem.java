/*
 * One labelled row of twelve integer counts, with no total method.
 */
package pk.gov.valletia.cis.models;

public class CensusEnglishMediumStudentItem {

    public int katchi, one, two, three, four, five, six, seven, eight, nine,ten, ece;
    public String columnLabel;

}
