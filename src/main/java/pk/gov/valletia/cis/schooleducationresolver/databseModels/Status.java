package pk.gov.valletia.cis.schooleducationresolver.databseModels;

import com.orm.SugarRecord;

/**
 * A complaint status from the complaints sync (status_id, status, filter_status). Rows with
 * filterStatus 1 are offered in the status filter of ComplaintsListActivity; Sugar names the
 * column of filterStatus FILTER_STATUS, which the query "filter_status = ?" reads.
 */
public class Status extends SugarRecord {

    public int statusID;
    public String status;
    public int filterStatus;

    public Status() {
    }
}
