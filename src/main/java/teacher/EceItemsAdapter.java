/*
 * Gives the base table twelve cells for each CensusECEEigthClassItem; each count becomes text
 * through string concatenation, and the last cell comes from getTotal instead of a field.
 */
package teacher;

import android.app.Activity;

import java.util.List;

import pk.gov.valletia.cis.models.CensusECEEigthClassItem;

/** Census rows of classes ECE to 8: label, ECE, Katchi, 1 to 8, total. */
public class EceItemsAdapter extends CountTableAdapter<CensusECEEigthClassItem> {
    public EceItemsAdapter(Activity activity, List items) {
        super(activity, items);
    }

    @Override
    protected String[] cells(CensusECEEigthClassItem i) {
        return new String[]{i.columnLabel, "" + i.ece, "" + i.katchi, "" + i.one, "" + i.two, "" + i.three,
                "" + i.four, "" + i.five, "" + i.six, "" + i.seven, "" + i.eight, "" + i.getTotal()};
    }
}
