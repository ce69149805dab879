/*
 * Groups experience options under one titled group, which Gson binds to eg_id and eg_title, with a
 * nested experiences array whose elements become Experience objects.
 */
package pk.gov.valletia.cis.models.principalpost.metadata;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExperienceGroup implements Serializable {

    @Expose
    @SerializedName("eg_title")
    private String egTitle;

    @Expose
    @SerializedName("eg_id")
    private String egId;

    @Expose
    @SerializedName("experiences")
    private List<Experience> experiences;

    public ExperienceGroup() {
    }

    public String getEgId() {
        return egId;
    }

    public String getEgTitle() {
        return egTitle;
    }

    public List<Experience> getExperiences() {
        return experiences;
    }


    public void setEgId(String egId) {
        this.egId = egId;
    }

    public void setEgTitle(String egTitle) {
        this.egTitle = egTitle;
    }

    /**
     * Stores the given list itself, not a copy, and the getter hands back that same reference.
     * Changes made through either therefore show up in this group and in any other holder of the
     * list.
     */
    public void setExperiences(List<Experience> experiences) {
        this.experiences = experiences;
    }
    /**
     * Shows the group title only, the same way Experience shows its own title. It returns null
     * until a title is set or parsed.
     */
    @Override
    public String toString() {
        return getEgTitle();
    }

    public ExperienceGroup(String egId, String egTitle, List<Experience> experiences) {
        this.egId = egId;
        this.egTitle = egTitle;
        this.experiences = experiences;
    }
}
