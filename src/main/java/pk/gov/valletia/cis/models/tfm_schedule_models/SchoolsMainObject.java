/*
 * Adds a list of schools to MessageObject; data starts empty, so getData returns null only after
 * setData is given null.
 */
package pk.gov.valletia.cis.models.tfm_schedule_models;

import java.util.ArrayList;

import pk.gov.valletia.cis.models.MessageObject;

public class SchoolsMainObject extends MessageObject {

    private ArrayList<SchoolsSubObject> data = new ArrayList<>();

    public ArrayList<SchoolsSubObject> getData() {
        return data;
    }

    public void setData(ArrayList<SchoolsSubObject> data) {
        this.data = data;
    }
}
