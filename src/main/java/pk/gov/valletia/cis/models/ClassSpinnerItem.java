/*
 * A SpinnerItem for class and section choices, holding class and section ids and names, an item
 * name, an enrolled count and a pk_id, all private behind accessors; it displays as the class
 * name.
 */
package pk.gov.valletia.cis.models;

public class ClassSpinnerItem extends SpinnerItem{

    private String class_id,class_name,class_section_id,class_section_name;
    private String item_name;
    private String enrolled_students;
    private int pk_id;

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }


    public String getClass_section_id() {
        return class_section_id;
    }

    public String getClass_section_name() {
        return class_section_name;
    }

    public String getEnrolled_students() {
        return enrolled_students;
    }

    public void setEnrolled_students(String _enrolled_students){
        enrolled_students = _enrolled_students;
    }

    @Override
    public String getItem_name() {
        return item_name;
    }

    @Override
    public int getPk_id() {
        return pk_id;
    }

    /**
     * Clears only pk_id, class_id and class_name; the section fields, item_name and
     * enrolled_students keep their values.
     */
    @Override
    public void reset() {
        pk_id = -1;class_id = "";class_name = "";
    }

    public void setClass_id(String class_id) {
        this.class_id =class_id;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setClass_section_id(String class_section_id) {
        this.class_section_id = class_section_id;
    }

    public void setClass_section_name(String class_section_name) {
        this.class_section_name =class_section_name;
    }

    @Override
    public void setItem_name(String name) {
        item_name = name;
    }

    @Override
    public void setPk_id(int id) {
        pk_id = id;
    }

    /**
     * Returns class_name, not item_name, so setItem_name does not change how the item prints.
     */
    @Override
    public String toString() {
        return class_name;
    }

    /**
     * Resets so a fresh item starts with pk_id -1 and empty class id and name.
     */
    public ClassSpinnerItem(){
        reset();
    }

    /**
     * Does not call reset itself; fields it does not set keep whatever the SpinnerItem constructor
     * and Java defaults leave.
     */
    public ClassSpinnerItem(String class_id, String class_name) {
        this.class_id =class_id;
        this.class_name = class_name;
    }
}
