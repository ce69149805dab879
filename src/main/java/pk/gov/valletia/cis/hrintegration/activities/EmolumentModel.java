package pk.gov.valletia.cis.hrintegration.activities;

import app.melnotec.adapters.KeyValue;

/**
 * One emolument row of api/emolument_list, handed from the list to the details and edit screens
 * as the "data" extra. The list shows its POR number (the key); value is the emolument record.
 */
public class EmolumentModel extends KeyValue {

    public String getId() {
        return String.valueOf(value.get("id"));
    }

    public String getPorNo() {
        return key;
    }
}
