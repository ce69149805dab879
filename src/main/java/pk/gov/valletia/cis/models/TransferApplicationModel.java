/*
 * Carries one transfer application: its identifiers and status text, yes/no flags, mutual-transfer
 * counterpart details, spouse and date fields, and the lists of chosen preferences and attached
 * documents. It implements Serializable, so the whole object, including both lists, can be written
 * out with standard Java serialization. Fields are read and written only through plain getters and
 * setters, with no checks and no derived values.
 */
package pk.gov.valletia.cis.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization succeeds only if every TransferPrefModel and TransferDocument held in the two
 * lists is itself serializable. Otherwise, writing this object throws NotSerializableException.
 */
public class TransferApplicationModel implements Serializable {

    private String applicantId;
    private String application_store_status;
    /**
     * The boolean flags default to false, so an application whose flags were never set reads as
     * not deletable, not disabled, not divorced and so on.
     */
    private boolean isDeleteAble;
    private boolean isDisable;
    private boolean isDivorced;
    private boolean isMedical;
    private boolean isSingleOrphanFemaleChild;
    private boolean isSpouseDisable;
    private boolean isWedlock;
    private boolean isWidow;
    /**
     * The mutual* fields start as null and stay null unless set, so code that displays them must
     * handle null when they were never filled.
     */
    private String mutualDistrictName;
    private String mutualPersonName;
    private String mutualPersonalNo;
    private String mutualSchoolName;
    private String mutualTehsilName;
    private String mutualTransferStatus;
    private String promotionType;
    private String samePostDisplayMessage;
    private String transferApplicationId;
    /**
     * This JSON text and transferPreferencesList below are stored independently. Setting one does
     * not update the other, so the caller has to keep them consistent.
     */
    private String transferPreferencesJsonString;
    private String transferType;
    /**
     * Both lists start empty rather than null. Their getters return the list itself, so adding to
     * a returned list changes this object. The setters replace the list reference, and passing
     * null makes the matching getter return null.
     */
    private ArrayList<TransferPrefModel> transferPreferencesList = new ArrayList<>();
    private ArrayList<TransferDocument> transferDocuments = new ArrayList<>();
    /**
     * These String fields start as empty text, unlike the Strings declared above, which start as
     * null. Their getters therefore never return null unless a setter was given null.
     */
    private String transferOrderUrl = "";
    private String transferOrderNumber = "";
    private String applicationSubmissionDate = "";
    private String spouseCnic = "";
    private String spouseStatus = "";
    private String appCreationDate = "";
    private String joining = "";
    private String leaving = "";
    private String type = "";
    private String name = "";

    public String getAppCreationDate() {
        return appCreationDate;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public String getApplicationSubmissionDate() {
        return applicationSubmissionDate;
    }

    public String getApplication_store_status() {
        return application_store_status;
    }

    public String getJoining() {
        return joining;
    }

    public String getLeaving() {
        return leaving;
    }

    public String getMutualDistrictName() {
        return mutualDistrictName;
    }

    public String getMutualPersonName() {
        return mutualPersonName;
    }

    public String getMutualPersonalNo() {
        return mutualPersonalNo;
    }

    public String getMutualSchoolName() {
        return mutualSchoolName;
    }

    public String getMutualTehsilName() {
        return mutualTehsilName;
    }

    public String getMutualTransferStatus() {
        return mutualTransferStatus;
    }

    public String getName() {
        return name;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getSamePostDisplayMessage() {
        return samePostDisplayMessage;
    }

    public String getSpouseCnic() {
        return spouseCnic;
    }

    public String getSpouseStatus() {
        return spouseStatus;
    }

    public String getTransferApplicationId() {
        return transferApplicationId;
    }

    /**
     * Returns the live list, not a copy. Changes made through it stay in this object and are
     * included when it is serialized.
     */
    public ArrayList<TransferDocument> getTransferDocuments() {
        return transferDocuments;
    }

    public String getTransferOrderNumber() {
        return transferOrderNumber;
    }

    public String getTransferOrderUrl() {
        return transferOrderUrl;
    }

    public String getTransferPreferencesJsonString() {
        return transferPreferencesJsonString;
    }

    public ArrayList<TransferPrefModel> getTransferPreferencesList() {
        return transferPreferencesList;
    }

    public String getTransferType() {
        return transferType;
    }

    public String getType() {
        return type;
    }

    public boolean isDeleteAble() {
        return isDeleteAble;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public boolean isDivorced() {
        return isDivorced;
    }

    public boolean isMedical() {
        return isMedical;
    }

    public boolean isSingleOrphanFemaleChild() {
        return isSingleOrphanFemaleChild;
    }

    public boolean isSpouseDisable() {
        return isSpouseDisable;
    }

    public boolean isWedlock() {
        return isWedlock;
    }

    public boolean isWidow() {
        return isWidow;
    }

    public void setAppCreationDate(String appCreationDate) {
        this.appCreationDate = appCreationDate;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public void setApplicationSubmissionDate(String applicationSubmissionDate) {
        this.applicationSubmissionDate = applicationSubmissionDate;
    }

    public void setApplication_store_status(String application_store_status) {
        this.application_store_status = application_store_status;
    }

    /**
     * Named to pair with isDeleteAble(), so JavaBeans introspection sees a single boolean property
     * called deleteAble.
     */
    public void setDeleteAble(boolean deleteAble) {
        isDeleteAble = deleteAble;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public void setDivorced(boolean divorced) {
        isDivorced = divorced;
    }

    public void setJoining(String joining) {
        this.joining = joining;
    }

    public void setLeaving(String leaving) {
        this.leaving = leaving;
    }

    public void setMedical(boolean medical) {
        isMedical = medical;
    }

    public void setMutualDistrictName(String mutualDistrictName) {
        this.mutualDistrictName = mutualDistrictName;
    }

    public void setMutualPersonName(String mutualPersonName) {
        this.mutualPersonName = mutualPersonName;
    }

    public void setMutualPersonalNo(String mutualPersonalNo) {
        this.mutualPersonalNo = mutualPersonalNo;
    }

    public void setMutualSchoolName(String mutualSchoolName) {
        this.mutualSchoolName = mutualSchoolName;
    }

    public void setMutualTehsilName(String mutualTehsilName) {
        this.mutualTehsilName = mutualTehsilName;
    }

    public void setMutualTransferStatus(String mutualTransferStatus) {
        this.mutualTransferStatus = mutualTransferStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setSamePostDisplayMessage(String samePostDisplayMessage) {
        this.samePostDisplayMessage = samePostDisplayMessage;
    }

    public void setSingleOrphanFemaleChild(boolean singleOrphanFemaleChild) {
        isSingleOrphanFemaleChild = singleOrphanFemaleChild;
    }

    public void setSpouseCnic(String spouseCnic) {
        this.spouseCnic = spouseCnic;
    }

    public void setSpouseDisable(boolean spouseDisable) {
        isSpouseDisable = spouseDisable;
    }

    public void setSpouseStatus(String spouseStatus) {
        this.spouseStatus = spouseStatus;
    }

    public void setTransferApplicationId(String transferApplicationId) {
        this.transferApplicationId = transferApplicationId;
    }

    public void setTransferDocuments(ArrayList<TransferDocument> transferDocuments) {
        this.transferDocuments = transferDocuments;
    }

    public void setTransferOrderNumber(String transferOrderNumber) {
        this.transferOrderNumber = transferOrderNumber;
    }

    public void setTransferOrderUrl(String transferOrderUrl) {
        this.transferOrderUrl = transferOrderUrl;
    }

    public void setTransferPreferencesJsonString(String transferPreferencesJsonString) {
        this.transferPreferencesJsonString = transferPreferencesJsonString;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list also show up here.
     */
    public void setTransferPreferencesList(ArrayList<TransferPrefModel> transferPreferencesList) {
        this.transferPreferencesList = transferPreferencesList;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWedlock(boolean wedlock) {
        isWedlock = wedlock;
    }

    public void setWidow(boolean widow) {
        isWidow = widow;
    }
}
