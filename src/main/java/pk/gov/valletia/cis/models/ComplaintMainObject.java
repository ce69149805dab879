/*
 * Adds one ComplaintSubObject as data to what MessageObject carries, null until set.
 */
package pk.gov.valletia.cis.models;

public class ComplaintMainObject extends MessageObject {
    private ComplaintSubObject data;

    public ComplaintSubObject getData() {
        return data;
    }

    public void setData(ComplaintSubObject data) {
        this.data = data;
    }
}
