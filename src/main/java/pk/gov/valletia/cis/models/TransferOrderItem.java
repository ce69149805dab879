/*
 * Carries one transfer order entry as eight string fields, each with a plain getter and setter.
 * Nothing here parses, validates or copies values, so whatever string a caller sets, including
 * null, is returned unchanged, and the class does nothing beyond storing them.
 */
package pk.gov.valletia.cis.models;

public class TransferOrderItem
{
    /**
     * No field has an initializer, so every getter returns null until its matching setter has run;
     * code reading a partly filled item must allow for that.
     */
    private String applicationId;
    private String teacherId;
    private String name;
    private String joining;
    private String leaving;
    private String orderNumber;
    private String orderUrl;
    private String type;

    public String getApplicationId()
    {
        return applicationId;
    }

    public String getJoining()
    {
        return joining;
    }

    public String getLeaving()
    {
        return leaving;
    }

    public String getName()
    {
        return name;
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    public String getOrderUrl()
    {
        return orderUrl;
    }

    public String getTeacherId()
    {
        return teacherId;
    }

    public String getType()
    {
        return type;
    }

    public void setApplicationId(String applicationId)
    {
        this.applicationId = applicationId;
    }

    public void setJoining(String joining)
    {
        this.joining = joining;
    }

    public void setLeaving(String leaving)
    {
        this.leaving = leaving;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    public void setOrderUrl(String orderUrl)
    {
        this.orderUrl = orderUrl;
    }

    public void setTeacherId(String teacherId)
    {
        this.teacherId = teacherId;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
