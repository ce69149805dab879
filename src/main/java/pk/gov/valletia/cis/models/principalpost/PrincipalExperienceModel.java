/*
 * Describes one experience entry by category and subCategory, an experience id and group id, and
 * start and end dates, and carries an inherited Attachment document. The seven-argument
 * constructor copies the document from a separate Attachment through its getters before storing
 * its own fields. The two-argument constructor sets only the two categories and leaves the rest at
 * Attachment's defaults, which are empty document strings and null elsewhere. The keys
 * experience_id, experience_group_id, start_date and end_date carry @Expose, while category and
 * subCategory carry no annotation.
 */
package pk.gov.valletia.cis.models.principalpost;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrincipalExperienceModel extends Attachment implements Serializable {


    /**
     * The field name is snake_case to match its key, and its getter and setter keep the
     * underscore, as in getExperience_id.
     */
    @Expose
    @SerializedName("experience_id")
    private String experience_id;

    @Expose
    @SerializedName("experience_group_id")
    private String experience_group_id;

    @Expose
    @SerializedName("start_date")
    private String startDate;

    @Expose
    @SerializedName("end_date")
    private String endDate;

    private String category;
    private String subCategory;

    public PrincipalExperienceModel() {
    }

    public String getCategory() {
        return category;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExperience_group_id() {
        return experience_group_id;
    }

    public String getExperience_id() {
        return experience_id;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExperience_group_id(String experience_group_id) {
        this.experience_group_id = experience_group_id;
    }

    public void setExperience_id(String experience_id) {
        this.experience_id = experience_id;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * The six leading parameters are all Strings, so a call that swaps, say, experience_group_id
     * and subCategory still compiles and stores each value in the other's field; keep to the
     * declared order.
     */
    public PrincipalExperienceModel(String category,
                                    String startDate,
                                    String endDate,
                                    String experience_group_id,
                                    String subCategory,
                                    String experience_id,
                                    Attachment attachment) {

        // A null attachment throws NullPointerException here, before any of this class's fields
        // are set.
        super(
                attachment.getDocumentType(),
                attachment.getDocumentUrl(),
                attachment.getDocumentName(),
                attachment.getDocumentBytes(),
                attachment.getDocumentExt(),
                attachment.getUri(),
                attachment.getAttachment()
        );

        this.category = category;
        this.startDate = startDate;
        this.endDate = endDate;
        this.experience_group_id = experience_group_id;
        this.subCategory = subCategory;
        this.experience_id = experience_id;


    }

    public PrincipalExperienceModel(String category, String subCategory) {
        this.category = category;
        this.subCategory = subCategory;
    }


}
