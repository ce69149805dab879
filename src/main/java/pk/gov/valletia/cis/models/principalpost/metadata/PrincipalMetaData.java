/*
 * Bundles the payload of the metadata reply: lists of Directorate, ExperienceGroup and
 * PeripheryCollege entries and one Teacher record. Gson binds each one to its snake_case JSON key.
 * It is only a container, and nothing here validates the parts or links them to each other.
 */
package pk.gov.valletia.cis.models.principalpost.metadata;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrincipalMetaData implements Serializable {

    /**
     * No field here has an initializer, so a list or the teacher stays null when its key is
     * missing from the JSON or is never set. Callers must check for null before iterating.
     */
    @Expose
    @SerializedName("directorates")
    private List<Directorate> directorates;

    @Expose
    @SerializedName("experience_groups")
    private List<ExperienceGroup> experienceGroups;

    @Expose
    @SerializedName("periphery_colleges")
    private List<PeripheryCollege> periphery_colleges;

    @Expose
    @SerializedName("teacher")
    private Teacher teacher;

    public List<Directorate> getDirectorates() {
        return directorates;
    }

    public List<ExperienceGroup> getExperienceGroups() {
        return experienceGroups;
    }

    public List<PeripheryCollege> getPeriphery_colleges() {
        return periphery_colleges;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setDirectorates(List<Directorate> directorates) {
        this.directorates = directorates;
    }

    public void setExperienceGroups(List<ExperienceGroup> experienceGroups) {
        this.experienceGroups = experienceGroups;
    }

    public void setPeriphery_colleges(List<PeripheryCollege> periphery_colleges) {
        this.periphery_colleges = periphery_colleges;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }
}
