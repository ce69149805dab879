/*
 * Gives the base table three cells for each CensusMatricItem, so the label takes half the row and
 * the 9th and 10th counts a quarter each.
 */
package teacher;

import android.app.Activity;

import java.util.List;

import pk.gov.valletia.cis.models.CensusMatricItem;

/** Census rows of classes 9 and 10: label, 9th, 10th. */
public class MatricItemsAdapter extends CountTableAdapter<CensusMatricItem> {
    public MatricItemsAdapter(Activity activity, List items) {
        super(activity, items);
    }

    @Override
    protected String[] cells(CensusMatricItem i) {
        return new String[]{i.columnLabel, "" + i.ninth, "" + i.tenth};
    }
}
