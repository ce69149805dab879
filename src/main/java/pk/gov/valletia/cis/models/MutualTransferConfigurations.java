/*
 * Carries the transfer phase settings, their messages and the mutual flag as one object; setters
 * and getters pass values through unchanged. It implements Serializable and has only int, boolean
 * and String fields, so Java serialization can write it whole; adding a field of a
 * non-serializable type would break that.
 */
package pk.gov.valletia.cis.models;

import java.io.Serializable;

/**
 * The transfer settings of the mutual transfer screen.
 */
public class MutualTransferConfigurations implements Serializable {

    private int transferPhase;
    private String transferPhaseMsg;
    private String phaseStartDate;
    /**
     * A boolean that reads false until it is set.
     */
    private boolean mutual;
    /**
     * Held apart from transferPhase, so the two phases can differ; both ints read 0 until they are
     * set.
     */
    private int mutualTransferPhase;
    private String mutualErrorMsg;

    public int getTransferPhase() {
        return transferPhase;
    }

    public String getTransferPhaseMsg() {
        return transferPhaseMsg;
    }

    public String getPhaseStartDate() {
        return phaseStartDate;
    }

    public boolean isMutual() {
        return mutual;
    }

    public int getMutualTransferPhase() {
        return mutualTransferPhase;
    }

    public String getMutualErrorMsg() {
        return mutualErrorMsg;
    }

    public void setTransferPhase(int transferPhase) {
        this.transferPhase = transferPhase;
    }

    public void setTransferPhaseMsg(String transferPhaseMsg) {
        this.transferPhaseMsg = transferPhaseMsg;
    }

    public void setPhaseStartDate(String phaseStartDate) {
        this.phaseStartDate = phaseStartDate;
    }

    public void setMutual(boolean mutual) {
        this.mutual = mutual;
    }

    public void setMutualTransferPhase(int mutualTransferPhase) {
        this.mutualTransferPhase = mutualTransferPhase;
    }

    public void setMutualErrorMsg(String mutualErrorMsg) {
        this.mutualErrorMsg = mutualErrorMsg;
    }
}
