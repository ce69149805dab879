/*
 * Holds the "created_at" and "info" strings of one JSON entry as Gson reads them, with plain
 * accessors and no parsing of the timestamp text.
 */
package pk.gov.valletia.cis.models.melnotec.retirement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ledger {

    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("info")
    private String info;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getInfo() {
        return info;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
