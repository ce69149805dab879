package app.melnotec.adapters;

import java.io.Serializable;
import java.util.Map;

/**
 * A row of the list adapters: key is the text shown, value the record behind it (the row's JSON
 * object).
 */
public class KeyValue implements Serializable {

    public String key;
    public Map value;
}
