/*
 * Describes one entry of the login reply's "leave_type" array, with every JSON value held as a
 * String. It renders itself by name wherever the object is turned into text.
 */
package pk.gov.valletia.cis.models.melnotec.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveType {

    @Expose
    @SerializedName("category_id")
    private String categoryId;
    /**
     * count and regular_count are separate keys kept as text, so the caller must parse any number,
     * and a missing key leaves the field null.
     */
    @Expose
    @SerializedName("count")
    private String count;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Kept as text; nothing in this class filters entries by this flag.
     */
    @Expose
    @SerializedName("is_deleted")
    private String isDeleted;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("regular_count")
    private String regularCount;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCount() {
        return count;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getName() {
        return name;
    }

    public String getRegularCount() {
        return regularCount;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegularCount(String regularCount) {
        this.regularCount = regularCount;
    }

    /**
     * Returns the name alone, so converting an item to text yields just its leave name. If "name"
     * was absent, this returns null.
     */
    @Override
    public String toString() {
        return this.getName();
    }
}
