package pk.gov.valletia.cis.models.melnotec.retirement;

import r2.a_2;
import r2.c_2;

/**
 * One ledger entry: a createdAt string and its info text. Neither is parsed or checked here.
 */
public class Ledger {

    @a_2
    @c_2("created_at")
    private String createdAt;
    @a_2
    @c_2("info")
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
