/*
 * Holds one teacher's CNIC and photo string and turns them into ContentValues for a row write; it
 * does no checks, so either field may be null.
 */
package pk.gov.valletia.cis.models;

import android.content.ContentValues;

/**
 * The photo of a teacher, stored by CNIC.
 */
public class TeacherPhoto {

    private String cnic;
    private String pic;

    public TeacherPhoto() {
    }

    public TeacherPhoto(String cnic, String pic) {
        this.cnic = cnic;
        this.pic = pic;
    }

    /**
     * Builds a fresh ContentValues under the keys teacher_cnic and teacher_pic, so a null field is
     * stored as a null value.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("teacher_cnic", cnic);
        values.put("teacher_pic", pic);
        return values;
    }

    public String getCnic() {
        return cnic;
    }

    public String getPic() {
        return pic;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
