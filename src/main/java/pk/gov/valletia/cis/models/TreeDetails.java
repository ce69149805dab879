/*
 * Holds one tree planting entry: a local database id, tree and tree type ids, plantation month and
 * year, a count and an integer status. Only getters and setters act on the fields; the single
 * constant gives the status value that marks an entry as deleted.
 */
package pk.gov.valletia.cis.models;

public class TreeDetails
{
    public static final int DELETED_ENTRY_STATUS = 1;

    private long localDbId;
    private String treeId;
    private String treeTypeId;
    private String plantationMonth;
    private String plantationYear;
    private String count;
    /**
     * Defaults to 0, which differs from DELETED_ENTRY_STATUS (1); nothing here checks it, so
     * callers compare getStatus() with that constant.
     */
    private int status;

    public String getCount()
    {
        return count;
    }

    public long getLocalDbId()
    {
        return localDbId;
    }

    public String getPlantationMonth()
    {
        return plantationMonth;
    }

    public String getPlantationYear()
    {
        return plantationYear;
    }

    public int getStatus()
    {
        return status;
    }

    public String getTreeId()
    {
        return treeId;
    }

    public String getTreeTypeId()
    {
        return treeTypeId;
    }

    public void setCount(String count)
    {
        this.count = count;
    }

    public void setLocalDbId(long localDbId)
    {
        this.localDbId = localDbId;
    }

    public void setPlantationMonth(String plantationMonth)
    {
        this.plantationMonth = plantationMonth;
    }

    public void setPlantationYear(String plantationYear)
    {
        this.plantationYear = plantationYear;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setTreeId(String treeId)
    {
        this.treeId = treeId;
    }

    public void setTreeTypeId(String treeTypeId)
    {
        this.treeTypeId = treeTypeId;
    }
}
