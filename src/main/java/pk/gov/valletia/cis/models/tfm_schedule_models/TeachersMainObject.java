/*
 * Adds a list of TeachersSubObject entries to MessageObject's reply fields; data starts empty, so
 * getData returns null only after setData is given null.
 */
package pk.gov.valletia.cis.models.tfm_schedule_models;

import java.util.ArrayList;

import pk.gov.valletia.cis.models.MessageObject;

public class TeachersMainObject extends MessageObject {

    private ArrayList<TeachersSubObject> data = new ArrayList<>();

    public ArrayList<TeachersSubObject> getData() {
        return data;
    }

    public void setData(ArrayList<TeachersSubObject> data) {
        this.data = data;
    }
}
