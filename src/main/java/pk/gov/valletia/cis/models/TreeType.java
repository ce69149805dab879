/*
 * Extends SpinnerItem with a tree type's Urdu name and an image link, both plain strings that
 * start null and are returned as set.
 */
package pk.gov.valletia.cis.models;

public class TreeType extends SpinnerItem
{
    private String urduName;
    private String imageUrl;

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getUrduName()
    {
        return urduName;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setUrduName(String urduName)
    {
        this.urduName = urduName;
    }
}
