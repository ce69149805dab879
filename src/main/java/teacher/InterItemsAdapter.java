/*
 * Gives the base table three cells for each CensusInterItem, so the label takes half the row and
 * the 11th and 12th counts a quarter each.
 */
package teacher;

import android.app.Activity;

import java.util.List;

import pk.gov.valletia.cis.models.CensusInterItem;

/** Census rows of classes 11 and 12: label, 11th, 12th. */
public class InterItemsAdapter extends CountTableAdapter<CensusInterItem> {
    public InterItemsAdapter(Activity activity, List items) {
        super(activity, items);
    }

    @Override
    protected String[] cells(CensusInterItem i) {
        return new String[]{i.columnLabel, "" + i.eleventh, "" + i.twelth};
    }
}
