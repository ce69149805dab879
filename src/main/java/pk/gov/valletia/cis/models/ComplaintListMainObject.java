/*
 * Adds a list of ComplaintModel entries as data to what MessageObject carries; the list is null
 * until set.
 */
package pk.gov.valletia.cis.models;

import java.util.ArrayList;

public class ComplaintListMainObject extends MessageObject {
    private ArrayList<ComplaintModel> data;

    public ArrayList<ComplaintModel> getData() {
        return data;
    }

    public void setData(ArrayList<ComplaintModel> data) {
        this.data = data;
    }


}
