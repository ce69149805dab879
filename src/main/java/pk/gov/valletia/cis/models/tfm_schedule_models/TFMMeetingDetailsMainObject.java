/*
 * Adds a single TFMMeetingDetailsSubObject to MessageObject's reply fields; data has no
 * initializer, so getData returns null until it is set.
 */
package pk.gov.valletia.cis.models.tfm_schedule_models;

import pk.gov.valletia.cis.models.MessageObject;

public class TFMMeetingDetailsMainObject extends MessageObject {

    private TFMMeetingDetailsSubObject data;

    public TFMMeetingDetailsSubObject getData() {
        return data;
    }

    public void setData(TFMMeetingDetailsSubObject data) {
        this.data = data;
    }
}
