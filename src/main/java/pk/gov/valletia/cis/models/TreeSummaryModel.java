/*
 * Pairs a TreeType with an integer count, stored and returned as given, with no totaling done
 * here.
 */
package pk.gov.valletia.cis.models;

public class TreeSummaryModel
{
    private TreeType type;
    private int count;

    public int getCount()
    {
        return count;
    }

    public TreeType getType()
    {
        return type;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setType(TreeType type)
    {
        this.type = type;
    }
}
