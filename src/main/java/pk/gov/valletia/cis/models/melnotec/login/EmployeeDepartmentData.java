package pk.gov.valletia.cis.models.melnotec.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The employee's department entry of the login reply; the apply forms show its gender.
 */
public class EmployeeDepartmentData {

    @Expose
    @SerializedName("gender")
    private String gender;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
