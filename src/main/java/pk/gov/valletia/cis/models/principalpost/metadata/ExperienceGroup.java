package pk.gov.valletia.cis.models.principalpost.metadata;

import java.io.Serializable;
import java.util.List;

import r2.a_2;
import r2.c_2;

/**
 * A titled group that owns a list of Experience entries; toString gives only the group title.
 */
public class ExperienceGroup implements Serializable {

    @a_2
    @c_2("eg_title")
    private String egTitle;

    @a_2
    @c_2("eg_id")
    private String egId;

    @a_2
    @c_2("experiences")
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
     * Stores the given list itself, not a copy, so later changes to it show through
     * getExperiences.
     */
    public void setExperiences(List<Experience> experiences) {
        this.experiences = experiences;
    }
    @Override
    public String toString() {
        return getEgTitle();
    }

    /**
     * Keeps the passed list reference as is; a null list leaves getExperiences returning null.
     */
    public ExperienceGroup(String egId, String egTitle, List<Experience> experiences) {
        this.egId = egId;
        this.egTitle = egTitle;
        this.experiences = experiences;
    }
}
