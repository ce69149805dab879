/*
 * Mutable question row of the health form, holding fixed text (category, question, type and two
 * hints), the user's answers, and enabled and completed flags. The answer fields start empty and
 * both flags start false, so a fresh question is disabled and incomplete until a caller sets them.
 * The setters do no checks, so passing null to an answer setter undoes the empty-string start.
 */
package pk.gov.valletia.cis.models;

/**
 * One question of the student health form with its answer.
 */
public class DrugQuestionModel {

    private String category;
    private String question;
    /**
     * type is free text, and this class does not use it to decide which answer fields apply.
     */
    private String type;
    // The list adapter and the save compare and send the answers as they are: none is null.
    private String answer = "";
    private String answerDetail = "";
    private String unitAns1 = "";
    private String unitAns2 = "";
    /**
     * Unlike the answers, the hints have no initial value and stay null until set.
     */
    private String hint1;
    private String hint2;
    /**
     * Enabled and completed are independent, so setting one changes neither the other nor any
     * answer.
     */
    private boolean enabled;
    private boolean completed;

    public String getCategory() {
        return category;
    }

    public String getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerDetail() {
        return answerDetail;
    }

    public String getUnitAns1() {
        return unitAns1;
    }

    public String getUnitAns2() {
        return unitAns2;
    }

    public String getHint1() {
        return hint1;
    }

    public String getHint2() {
        return hint2;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerDetail(String answerDetail) {
        this.answerDetail = answerDetail;
    }

    public void setUnitAns1(String unitAns1) {
        this.unitAns1 = unitAns1;
    }

    public void setUnitAns2(String unitAns2) {
        this.unitAns2 = unitAns2;
    }

    public void setHint1(String hint1) {
        this.hint1 = hint1;
    }

    public void setHint2(String hint2) {
        this.hint2 = hint2;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
