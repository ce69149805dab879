package pk.gov.valletia.cis.models;

/**
 * A student on the PEC registration list, with the check box state of its row.
 */
public class PecStudent {


    public ClassStudent student;
    public boolean isChecked;

    public PecStudent(ClassStudent student) {
        this.student = student;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
