package pk.gov.valletia.cis.models.melnotec.leaves;

import java.util.List;

import pk.gov.valletia.cis.models.melnotec.HrmisResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/leave_list: the officer's leaves under data.leave_list, the same reply
 * MyLeavesActivity reads. getData is null when the reply has none.
 */
public class LeaveListResponse extends HrmisResponse {

    @Expose
    @SerializedName("data")
    private LeaveList data;

    public List<LeaveData> getData() {
        return data == null ? null : data.leaveList;
    }

    public static class LeaveList {
        @Expose
        @SerializedName("leave_list")
        private List<LeaveData> leaveList;
    }
}
