package pk.gov.valletia.cis.schooleducationresolver.databseModels;

import com.orm.SugarRecord;

/**
 * A complaint of the selected role, as the complaints reply lists it (complaint_id, complaint_text,
 * status, complaint_date). The rows kept are the last list fetched, shown at once on the next visit.
 */
public class Complaints extends SugarRecord {

    public String complaintId;
    public String complaintText;
    public String status;
    public String complaintDate;

    public Complaints() {
    }
}
