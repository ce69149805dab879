/*
 * Holds a subject's id and name, and turns them, together with CommonInfo's created and updated
 * values, into ContentValues for a database row.
 */
package pk.gov.valletia.cis.models;

import android.content.ContentValues;

public class QualificationSubject extends CommonInfo

{
    private String id;
    private String name;

/**
 * super() runs CommonInfo's no-argument constructor, the same call Java would insert anyway.
 */
public QualificationSubject()
{
    super();

}


    /**
     * The keys are column names: id goes to sts_id and name to sts_name, while the audit values
     * use plain created_at, created_by, updated_at and updated_by keys. A null getter result is
     * put as a null value.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sts_id",                 getId());
        contentValues.put("sts_name",               getName());
        contentValues.put("created_at",             getS_created_at());
        contentValues.put("created_by",             getS_created_by());
        contentValues.put("updated_at",             getS_updated_at());
        contentValues.put("updated_by",             getS_updated_by());
        return contentValues;
    }

    public String getId()
{
    return id;
}

    public String getName()
{
    return name;
}

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name)
{
    this.name = name;
}


}
