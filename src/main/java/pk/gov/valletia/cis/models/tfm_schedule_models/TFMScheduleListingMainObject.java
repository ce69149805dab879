/*
 * Adds the TFM schedule rows, TFMScheduleListingSubObject entries, to MessageObject's reply
 * fields; data starts empty, so getData returns null only after setData is given null.
 */
package pk.gov.valletia.cis.models.tfm_schedule_models;

import java.util.ArrayList;

import pk.gov.valletia.cis.models.MessageObject;

public class TFMScheduleListingMainObject extends MessageObject {

    private ArrayList<TFMScheduleListingSubObject> data = new ArrayList<>();

    public ArrayList<TFMScheduleListingSubObject> getData() {
        return data;
    }

    public void setData(ArrayList<TFMScheduleListingSubObject> data) {
        this.data = data;
    }
}
