/*
 * Holds one experience option, an id and a title, which Gson binds to the JSON keys ex_id and
 * ex_title; @Expose keeps both fields when Gson is built to skip unannotated ones.
 */
package pk.gov.valletia.cis.models.principalpost.metadata;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Experience implements Serializable {

    @Expose
    @SerializedName("ex_title")
    private String exTitle;

    @Expose
    @SerializedName("ex_id")
    private String exId;

    public Experience() {
    }

    public String getExId() {
        return exId;
    }

    public String getExTitle() {
        return exTitle;
    }

    public void setExId(String exId) {
        this.exId = exId;
    }

    public void setExTitle(String exTitle) {
        this.exTitle = exTitle;
    }

    /**
     * Renders the title alone, so any list shown via toString displays titles; it returns null
     * until a title is set or parsed.
     */
    @Override
    public String toString() {
        return getExTitle();
    }

    public Experience(String exId, String exTitle) {
        this.exId = exId;
        this.exTitle = exTitle;
    }
}
