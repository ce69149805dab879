/*
 * Carries one teacher's profile fields as plain strings, each bound by Gson to its JSON key.
 * Values are neither parsed nor checked, so numeric-looking ones such as the seniority number or
 * service length arrive exactly as sent.
 */
package pk.gov.valletia.cis.models.principalpost.metadata;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Teacher implements Serializable{
    @Expose
    @SerializedName("st_professional_qualification")
    private String stProfessionalQualification;

    /**
     * Because this is held as a string, a value like "0042" keeps its leading zeros. Sorting these
     * values compares text, which places "10" before "9".
     */
    @Expose
    @SerializedName("st_seniority_number")
    private String stSeniorityNumber;

    @Expose
    @SerializedName("st_father_name")
    private String stFatherName;

    @Expose
    @SerializedName("st_cnic")
    private String stCnic;

    @Expose
    @SerializedName("st_name")
    private String stName;

    @Expose
    @SerializedName("service_length")
    private String serviceLength;

    public String getServiceLength() {
        return serviceLength;
    }

    public String getStCnic() {
        return stCnic;
    }

    public String getStFatherName() {
        return stFatherName;
    }

    public String getStName() {
        return stName;
    }

    public String getStProfessionalQualification() {
        return stProfessionalQualification;
    }

    public String getStSeniorityNumber() {
        return stSeniorityNumber;
    }

    public void setServiceLength(String serviceLength) {
        this.serviceLength = serviceLength;
    }

    public void setStCnic(String stCnic) {
        this.stCnic = stCnic;
    }

    public void setStFatherName(String stFatherName) {
        this.stFatherName = stFatherName;
    }

    public void setStName(String stName) {
        this.stName = stName;
    }

    public void setStProfessionalQualification(String stProfessionalQualification) {
        this.stProfessionalQualification = stProfessionalQualification;
    }

    public void setStSeniorityNumber(String stSeniorityNumber) {
        this.stSeniorityNumber = stSeniorityNumber;
    }
}
