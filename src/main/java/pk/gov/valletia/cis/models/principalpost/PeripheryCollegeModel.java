/*
 * Pairs a college entry (its name, id, and start and end dates) with a document inherited from
 * Attachment. The five-argument constructor copies the document fields out of a separate
 * Attachment through its getters; the one-argument and no-args constructors leave the document
 * strings empty and the dates and id null. Only college_id, start_date and end_date carry @Expose
 * and @SerializedName; college carries neither.
 */
package pk.gov.valletia.cis.models.principalpost;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PeripheryCollegeModel extends Attachment implements Serializable {


    @Expose
    @SerializedName("college_id")
    private String college_id;

    @Expose
    @SerializedName("start_date")
    private String startDate;

    @Expose
    @SerializedName("end_date")
    private String endDate;

    private String college;

    public PeripheryCollegeModel(){
    }

    public String getCollege() {
        return college;
    }

    public String getCollege_id() {
        return college_id;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public void setCollege_id(String college_id) {
        this.college_id = college_id;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public PeripheryCollegeModel(String college,
                                 String startDate,
                                 String endDate,
                                 String college_id,
                                 Attachment attachment) {

        // All seven values are read from attachment, so a null attachment throws
        // NullPointerException before any field here is set, and later setter calls on that
        // Attachment do not reach this object.
        super(
                attachment.getDocumentType(),
                attachment.getDocumentUrl(),
                attachment.getDocumentName(),
                attachment.getDocumentBytes(),
                attachment.getDocumentExt(),
                attachment.getUri(),
                attachment.getAttachment()
        );

        this.college = college;
        this.startDate = startDate;
        this.endDate = endDate;
        this.college_id = college_id;
    }

    public PeripheryCollegeModel(String college) {
        this.college = college;
    }
}
