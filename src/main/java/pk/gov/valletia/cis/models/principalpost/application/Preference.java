/*
 * Carries one preference entry as seven String fields. Gson fills each field from the JSON key in
 * its @SerializedName, and plain getters and setters read or replace them with no checks between
 * them.
 */
package pk.gov.valletia.cis.models.principalpost.application;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Preference {

    @Expose
    @SerializedName("college")
    private String college;
    @Expose
    @SerializedName("district")
    private String district;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("post")
    private String post;
    /**
     * Bound to "post_id", a key separate from "post". Both can be present, and nothing here ties
     * them together.
     */
    @Expose
    @SerializedName("post_id")
    private String postId;
    /**
     * A JSON number such as 3 arrives here as the text "3", so ordering entries by this text puts
     * "10" before "2".
     */
    @Expose
    @SerializedName("preference_no")
    private String preferenceNo;
    @Expose
    @SerializedName("status")
    private String status;

    public String getCollege() {
        return college;
    }

    public String getDistrict() {
        return district;
    }

    public String getId() {
        return id;
    }

    public String getPost() {
        return post;
    }

    public String getPostId() {
        return postId;
    }

    public String getPreferenceNo() {
        return preferenceNo;
    }

    public String getStatus() {
        return status;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPreferenceNo(String preferenceNo) {
        this.preferenceNo = preferenceNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
