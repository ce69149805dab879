/*
 * Records one training or workshop entry by title and start and end dates, and carries an
 * inherited Attachment document. The four-argument constructor copies all seven document values
 * from a separate Attachment through its getters, so a null attachment throws
 * NullPointerException. The no-args and title-only constructors leave the document strings empty
 * and uri and attachment null.
 */
package pk.gov.valletia.cis.models.principalpost;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrainingWorkshopModel extends Attachment implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * The keys start_date and end_date match those of the other principal-post models, and the
     * dates are kept as unparsed text.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;

    @Expose
    @SerializedName("end_date")
    private String endDate;

    public TrainingWorkshopModel() {

    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TrainingWorkshopModel(String title,
                                 String startDate,
                                 String endDate,
                                 Attachment attachment) {

        super(
                attachment.getDocumentType(),
                attachment.getDocumentUrl(),
                attachment.getDocumentName(),
                attachment.getDocumentBytes(),
                attachment.getDocumentExt(),
                attachment.getUri(),
                attachment.getAttachment()
        );

        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public TrainingWorkshopModel(String title) {
        this.title = title;
    }


}
