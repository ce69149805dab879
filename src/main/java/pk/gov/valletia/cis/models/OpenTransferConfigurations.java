/*
 * Holds a set of transfer settings as plain fields: boolean flags for categories, and for some
 * categories a phase number and a message string. A general phase comes with its own message and
 * start date, and promotion carries an extra PromotionInfo object. Every accessor reads or writes
 * exactly one field and nothing links them, so setting a flag leaves its phase and message
 * untouched and callers must keep them consistent. The class is Serializable, and so is
 * PromotionInfo, so Java serialization can write the whole object, including its promotion
 * details.
 */
package pk.gov.valletia.cis.models;

import java.io.Serializable;

public class OpenTransferConfigurations implements Serializable
{
    /**
     * Only a flag: no phase or message field goes with it.
     */
    private boolean allowMultipleDistricts;
    /**
     * The boolean fields carry an is prefix but their accessors drop it (isCompassionate() and
     * setCompassionate()). Bean-style tools therefore name the property compassionate, while
     * anything binding by field name sees isCompassionate. The same holds for every is-prefixed
     * flag below.
     */
    private boolean isCompassionate;
    private boolean isDivorced;
    private boolean isDisable;
    private boolean isSpouseDisable;
    private boolean isWidow;
    private boolean isSingleOrphanFemaleChild;
    /**
     * General phase number, paired with transferPhaseMsg and phaseStartDate; like every int phase
     * here it reads 0 until set.
     */
    private int transferPhase;
    private String transferPhaseMsg;
    /**
     * Start date kept as a raw String; nothing here parses it or checks its format.
     */
    private String phaseStartDate;
    private boolean isMedical;
    private boolean isOpenMerit;
    /**
     * Phase number for the open merit category, separate from transferPhase and set on its own.
     */
    private int openMeritTransferPhase;
    private String openMeritMsg;


    private boolean isPromotion;
    /**
     * Stays null until set, so callers of getPromotionInfo() must handle null.
     */
    private PromotionInfo promotionInfo;
    private int promotionTransferPhase;
    private String promotionMsg;

    /**
     * These flags have a message but no phase field: isMedical, isWedlock, isDivorced, isWidow,
     * isSpouseDisable and isSingleOrphanFemaleChild. Every message reads null until set.
     */
    private String medicalMsg;
    private String wedlockMsg;
    private String divorceMsg;
    private String widowMsg;
    private String spouseDisableMsg;
    private String disabilityMsg;
    private String singleOrphanFemaleChildMsg;

    /**
     * Mutual has a flag and a phase but no message field.
     */
    private boolean isMutual;
    /**
     * The explicit = 0 on these three phases is the value Java assigns anyway, so they start out
     * like the other phase fields.
     */
    private int compassionateTransferPhase=0;
    private int mutualTransferPhase =0;
    /**
     * Phase for the isDisable category; its message lives in disabilityMsg.
     */
    private int disablityTransferPhase =0;

    private boolean isWedlock;

    /**
     * No getter in this class derives a value; each returns its field exactly as stored.
     */
    public int getCompassionateTransferPhase() {
        return compassionateTransferPhase;
    }

    public String getDisabilityMsg() {
        return disabilityMsg;
    }

    public int getDisablityTransferPhase() {
        return disablityTransferPhase;
    }

    public String getDivorceMsg() {
        return divorceMsg;
    }

    public String getMedicalMsg() {
        return medicalMsg;
    }

    public int getMutualTransferPhase() {
        return mutualTransferPhase;
    }

    public String getOpenMeritMsg() {
        return openMeritMsg;
    }

    public int getOpenMeritTransferPhase() {
        return openMeritTransferPhase;
    }

    public String getPhaseStartDate() {
        return phaseStartDate;
    }

    public PromotionInfo getPromotionInfo() {
        return promotionInfo;
    }

    public String getPromotionMsg() {
        return promotionMsg;
    }

    public int getPromotionTransferPhase() {
        return promotionTransferPhase;
    }

    public String getSingleOrphanFemaleChildMsg() {
        return singleOrphanFemaleChildMsg;
    }

    public String getSpouseDisableMsg() {
        return spouseDisableMsg;
    }

    public int getTransferPhase() {
        return transferPhase;
    }

    public String getTransferPhaseMsg() {
        return transferPhaseMsg;
    }

    public String getWedlockMsg() {
        return wedlockMsg;
    }

    public String getWidowMsg() {
        return widowMsg;
    }
    public boolean isAllowMultipleDistricts() {
        return allowMultipleDistricts;
    }

    public boolean isCompassionate() {
        return isCompassionate;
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

    public boolean isMutual() {
        return isMutual;
    }

    public boolean isOpenMerit() {
        return isOpenMerit;
    }

    public boolean isPromotion() {
        return isPromotion;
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

    /**
     * Setters store values without checks, so negative phases, null messages and any mix of flags
     * are accepted.
     */
    public void setAllowMultipleDistricts(boolean allowMultipleDistricts) {
        this.allowMultipleDistricts = allowMultipleDistricts;
    }

    public void setCompassionate(boolean compassionate) {
        isCompassionate = compassionate;
    }

    public void setCompassionateTransferPhase(int compassionateTransferPhase) {
        this.compassionateTransferPhase = compassionateTransferPhase;
    }

    public void setDisabilityMsg(String disabilityMsg) {
        this.disabilityMsg = disabilityMsg;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public void setDisablityTransferPhase(int disablityTransferPhase) {
        this.disablityTransferPhase = disablityTransferPhase;
    }

    public void setDivorceMsg(String divorceMsg) {
        this.divorceMsg = divorceMsg;
    }

    public void setDivorced(boolean divorced) {
        isDivorced = divorced;
    }

    public void setMedical(boolean medical) {
        isMedical = medical;
    }

    public void setMedicalMsg(String medicalMsg) {
        this.medicalMsg = medicalMsg;
    }

    public void setMutual(boolean mutual) {
        isMutual = mutual;
    }

    public void setMutualTransferPhase(int mutualTransferPhase) {
        this.mutualTransferPhase = mutualTransferPhase;
    }

    public void setOpenMerit(boolean openMerit) {
        isOpenMerit = openMerit;
    }

    public void setOpenMeritMsg(String openMeritMsg) {
        this.openMeritMsg = openMeritMsg;
    }

    public void setOpenMeritTransferPhase(int openMeritTransferPhase) {
        this.openMeritTransferPhase = openMeritTransferPhase;
    }

    public void setPhaseStartDate(String phaseStartDate) {
        this.phaseStartDate = phaseStartDate;
    }

    public void setPromotion(boolean promotion) {
        isPromotion = promotion;
    }

    /**
     * Stores the given reference, not a copy, so later changes made through that PromotionInfo
     * show through getPromotionInfo().
     */
    public void setPromotionInfo(PromotionInfo promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public void setPromotionMsg(String promotionMsg) {
        this.promotionMsg = promotionMsg;
    }

    public void setPromotionTransferPhase(int promotionTransferPhase) {
        this.promotionTransferPhase = promotionTransferPhase;
    }

    public void setSingleOrphanFemaleChild(boolean singleOrphanFemaleChild) {
        isSingleOrphanFemaleChild = singleOrphanFemaleChild;
    }

    public void setSingleOrphanFemaleChildMsg(String singleOrphanFemaleChildMsg) {
        this.singleOrphanFemaleChildMsg = singleOrphanFemaleChildMsg;
    }

    public void setSpouseDisable(boolean spouseDisable) {
        isSpouseDisable = spouseDisable;
    }

    public void setSpouseDisableMsg(String spouseDisableMsg) {
        this.spouseDisableMsg = spouseDisableMsg;
    }

    public void setTransferPhase(int transferPhase) {
        this.transferPhase = transferPhase;
    }

    public void setTransferPhaseMsg(String transferPhaseMsg) {
        this.transferPhaseMsg = transferPhaseMsg;
    }
    public void setWedlock(boolean wedlock) {
        isWedlock = wedlock;
    }

    public void setWedlockMsg(String wedlockMsg) {
        this.wedlockMsg = wedlockMsg;
    }

    public void setWidow(boolean widow) {
        isWidow = widow;
    }

    public void setWidowMsg(String widowMsg) {
        this.widowMsg = widowMsg;
    }
}
