/*
 * Holds an item id, name, foreign id and status; its string form is the name.
 */
package pk.gov.valletia.cis.models;

public class ClassScreenItem  {
    public int pk_id;
    public String item_id,item_name,fk_id,Status;
    /**
     * Only this constructor calls reset, giving pk_id -1 and empty strings; the others leave unset
     * strings null and pk_id 0, and reset never touches Status.
     */
    public ClassScreenItem(){
        reset();
    }

    public void reset() {
        pk_id = -1;item_id = "";item_name="";fk_id = "";
    }

    @Override
    public String toString() {
        return item_name;
    }

    public ClassScreenItem(String item_id, String item_name, String status) {
        this.item_id =item_id;
        this.item_name = item_name;
        this.Status = status;
    }
    public ClassScreenItem(String status){
        Status=status;
    }

    public ClassScreenItem(String item_id,String item_name){
        this.item_id = item_id;
        this.item_name = item_name;
    }
}
