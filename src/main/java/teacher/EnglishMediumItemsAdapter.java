/*
 * Gives the base table thirteen cells for each CensusEnglishMediumStudentItem and no total, so the
 * label takes 2/14 of the row and each class 1/14.
 */
package teacher;

import android.app.Activity;

import java.util.List;

import pk.gov.valletia.cis.models.CensusEnglishMediumStudentItem;

/** Census rows of English-medium students: label, ECE, Katchi, 1 to 10. */
public class EnglishMediumItemsAdapter extends CountTableAdapter<CensusEnglishMediumStudentItem> {
    public EnglishMediumItemsAdapter(Activity activity, List items) {
        super(activity, items);
    }

    @Override
    protected String[] cells(CensusEnglishMediumStudentItem i) {
        return new String[]{i.columnLabel, "" + i.ece, "" + i.katchi, "" + i.one, "" + i.two, "" + i.three,
                "" + i.four, "" + i.five, "" + i.six, "" + i.seven, "" + i.eight, "" + i.nine, "" + i.ten};
    }
}
