/*
 * Extends SpinnerItem with two counts for a school post, both kept as strings.
 */
package pk.gov.valletia.cis.models;

import java.io.Serializable;

public class TransferSchoolPost extends SpinnerItem implements Serializable
{
    /**
     * Both counts are stored as text with no parsing, so comparing applied against required needs
     * an explicit numeric conversion by the caller.
     */
    private String appliedCount;
    private String requiredTeachersCount;

    public String getAppliedCount()
    {
        return appliedCount;
    }

    public String getRequiredTeachersCount()
    {
        return requiredTeachersCount;
    }

    public void setAppliedCount(String appliedCount)
    {
        this.appliedCount = appliedCount;
    }

    public void setRequiredTeachersCount(String requiredTeachersCount)
    {
        this.requiredTeachersCount = requiredTeachersCount;
    }
}
