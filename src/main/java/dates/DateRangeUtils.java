package dates;

import java.util.Calendar;
import java.util.Date;

/**
 * Date comparisons of the teacher form.
 */
public final class DateRangeUtils {
    private DateRangeUtils() {
    }

    /**
     * True when both dates fall on the same calendar day.
     */
    public static boolean overlaps(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
