package pk.gov.valletia.cis.models.principalpost.metadata;

import java.io.Serializable;

import r2.a_2;
import r2.c_2;

/**
 * Every value, including seniority number and service length, is a String, so ordering or
 * arithmetic needs parsing first.
 */
public class Teacher implements Serializable{
    @a_2
    @c_2("st_professional_qualification")
    private String stProfessionalQualification;

    @a_2
    @c_2("st_seniority_number")
    private String stSeniorityNumber;

    @a_2
    @c_2("st_father_name")
    private String stFatherName;

    /**
     * Kept as text, which preserves any leading zeros or separators.
     */
    @a_2
    @c_2("st_cnic")
    private String stCnic;

    @a_2
    @c_2("st_name")
    private String stName;

    @a_2
    @c_2("service_length")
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
