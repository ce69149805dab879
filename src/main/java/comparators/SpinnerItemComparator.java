package comparators;

import java.util.Comparator;

import app.prefs.AppUtils;
import pk.gov.valletia.cis.models.SpinnerItem;

/**
 * Orders spinner items alphabetically by their shown name, ignoring case.
 */
public class SpinnerItemComparator implements Comparator<SpinnerItem> {
    @Override
    public int compare(SpinnerItem first, SpinnerItem second) {
        return AppUtils.emptyIfNullOrNull(first.getItem_name())
                .compareToIgnoreCase(AppUtils.emptyIfNullOrNull(second.getItem_name()));
    }
}
