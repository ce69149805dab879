package utils;

import java.util.Comparator;

import pk.gov.valletia.cis.models.ComplaintModel;

/**
 * Orders complaints newest first: by complaint id, highest first (numeric ids compared as numbers).
 */
public class ComplaintComparator implements Comparator<ComplaintModel> {

    @Override
    public int compare(ComplaintModel first, ComplaintModel second) {
        return Long.compare(idOf(second), idOf(first));
    }

    private static long idOf(ComplaintModel complaint) {
        try {
            return Long.parseLong(complaint.getC_complaint_idFk().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
