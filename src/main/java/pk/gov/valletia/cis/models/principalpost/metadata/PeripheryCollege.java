/*
 * Holds one college entry, an id and a name, which Gson binds to the JSON keys id and
 * college_name.
 */
package pk.gov.valletia.cis.models.principalpost.metadata;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PeripheryCollege implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("college_name")
    private String college_name;

    public PeripheryCollege() {
    }

    public String getCollege_name() {
        return college_name;
    }

    public String getId() {
        return id;
    }

    public void setCollege_name(String college_name) {
        this.college_name = college_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the name only, so displays that rely on toString show the college name. It is null
     * until a name is set or parsed.
     */
    @Override
    public String toString() {
        return getCollege_name();
    }

    public PeripheryCollege(String id, String college_name) {
        this.id = id;
        this.college_name = college_name;

    }
}
