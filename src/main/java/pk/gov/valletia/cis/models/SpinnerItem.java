/*
 * Pairs an id with a display name for spinner lists. toString returns the name, so a list adapter
 * that labels its rows with toString shows item_name.
 */
package pk.gov.valletia.cis.models;

/**
 * An id and name pair shown in a spinner. The label is item_name.
 */
public class SpinnerItem {

    private String item_id;
    private String item_name;
    private String fk_id;
    private int pk_id;

    public SpinnerItem() {
    }

    public SpinnerItem(String item_id, String item_name) {
        this.item_id = item_id;
        this.item_name = item_name;
    }

    public String getID() {
        return item_id;
    }

    /**
     * Blanks the item so it can be reused: pk_id becomes -1 and both strings become empty, so the
     * label turns to "". fk_id is left as it was.
     */
    public void reset() {
        pk_id = -1;
        item_id = "";
        item_name = "";
    }

    @Override
    public String toString() {
        return item_name;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getFk_id() {
        return fk_id;
    }

    public int getPk_id() {
        return pk_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setPk_id(int pk_id) {
        this.pk_id = pk_id;
    }
}
