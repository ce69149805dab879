/*
 * Describes one school offered for a transfer: its id, name, EMIS code, a message, its coordinates
 * as strings, and a list of its vacant posts. It implements Serializable, so serializing it also
 * requires every TransferSchoolPost in the list to be serializable.
 */
package pk.gov.valletia.cis.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A school offered for a transfer, with its vacant posts.
 */
public class TransferSchoolModel implements Serializable {

    private String schoolId;
    private String schoolName;
    private String schoolEmisCode;
    private String transferMsg;
    /**
     * Coordinates are kept as strings and must be parsed before use on a map.
     */
    private String lat;
    private String lng;
    /**
     * Starts empty, not null, and the getter returns this same list, so callers add posts to it in
     * place.
     */
    private ArrayList<TransferSchoolPost> vacantPostsList = new ArrayList<>();

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolEmisCode() {
        return schoolEmisCode;
    }

    public String getTransferMsg() {
        return transferMsg;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public ArrayList<TransferSchoolPost> getVacantPostsList() {
        return vacantPostsList;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolEmisCode(String schoolEmisCode) {
        this.schoolEmisCode = schoolEmisCode;
    }

    public void setTransferMsg(String transferMsg) {
        this.transferMsg = transferMsg;
    }
}
