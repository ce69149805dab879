package pk.gov.valletia.cis.models.principalpost;

import java.io.Serializable;

import r2.a_2;
import r2.c_2;

/**
 * Training or workshop entry: title, period and inherited document fields. Every field declared
 * here is annotated.
 */
public class TrainingWorkshopModel extends Attachment implements Serializable {

    @a_2
    @c_2("title")
    private String title;

    @a_2
    @c_2("start_date")
    private String startDate;

    @a_2
    @c_2("end_date")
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

    /**
     * attachment must not be null. Its document values are copied, so it can be reused or changed
     * afterwards without affecting this object, except through the shared Uri.
     */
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

    /**
     * Document fields default to "" via Attachment(); the dates stay null.
     */
    public TrainingWorkshopModel(String title) {
        this.title = title;
    }


}
