/*
 * Mutable expense sub-category with an id, a name, a categoryId and an NSB flag, all Strings with
 * plain setters. Its isForNsb is held separately, so nothing here makes it follow any category's
 * flag.
 */
package pk.gov.valletia.cis.models;

/**
 * An expense sub-category of the school configuration.
 */
public class ExpenseSubCategory {

    private String id;
    private String name;
    private String categoryId;
    private String isForNsb;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getIsForNsb() {
        return isForNsb;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setIsForNsb(String isForNsb) {
        this.isForNsb = isForNsb;
    }
}
