/*
 * Enrolment target for one class, with an empty constructor for filling through setters and a
 * three-value constructor that takes classId, minTarget and inputTarget in that order.
 */
package pk.gov.valletia.cis.models;

/**
 * The enrolment target of one class: the minimum and the entered target.
 */
public class EnrollTargetModel {

    private String classId;
    /**
     * Both targets are text and nothing compares them, so an input below the minimum, for example
     * "20" against "25", is stored as given.
     */
    private String minTarget;
    private String inputTarget;

    public EnrollTargetModel() {
    }

    public EnrollTargetModel(String classId, String minTarget, String inputTarget) {
        this.classId = classId;
        this.minTarget = minTarget;
        this.inputTarget = inputTarget;
    }

    public String getClassId() {
        return classId;
    }

    public String getMinTarget() {
        return minTarget;
    }

    public String getInputTarget() {
        return inputTarget;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setMinTarget(String minTarget) {
        this.minTarget = minTarget;
    }

    public void setInputTarget(String inputTarget) {
        this.inputTarget = inputTarget;
    }
}
