/*
 * Holds the details of one TFM meeting: its id, date, time and type, the tfm_markaz_idFk and
 * place-school references, the Zoom meeting id, link and password, and the invited teachers as
 * TeachersSubObject entries. Dates, times and the _idFk references are kept as plain strings, and
 * nothing here parses or resolves them.
 */
package pk.gov.valletia.cis.models.tfm_schedule_models;

import java.util.ArrayList;

public class TFMMeetingDetailsSubObject {
    /**
     * tfm_id is an int and reads 0 when never set. The _idFk fields are strings, so comparing one
     * of them with an int id needs parsing or String.valueOf first.
     */
    private int tfm_id;
    private String tfm_markaz_idFk, tfm_date, tfm_time, tfm_type , tfm_place_school_idFk, tfm_zoom_meeting_id, tfm_zoom_meeting_link, tfm_zoom_meeting_password;
    /**
     * The list starts empty, so iterating getTfm_teachers needs no null check unless
     * setTfm_teachers is passed null. The setter stores the given list itself, not a copy.
     */
    private ArrayList<TeachersSubObject> tfm_teachers = new ArrayList<>();

    public String getTfm_date() {
        return tfm_date;
    }

    public int getTfm_id() {
        return tfm_id;
    }

    public String getTfm_markaz_idFk() {
        return tfm_markaz_idFk;
    }

    public String getTfm_place_school_idFk() {
        return tfm_place_school_idFk;
    }

    public ArrayList<TeachersSubObject> getTfm_teachers() {
        return tfm_teachers;
    }

    public String getTfm_time() {
        return tfm_time;
    }

    public String getTfm_type() {
        return tfm_type;
    }

    public String getTfm_zoom_meeting_id() {
        return tfm_zoom_meeting_id;
    }

    public String getTfm_zoom_meeting_link() {
        return tfm_zoom_meeting_link;
    }

    public String getTfm_zoom_meeting_password() {
        return tfm_zoom_meeting_password;
    }

    public void setTfm_date(String tfm_date) {
        this.tfm_date = tfm_date;
    }

    public void setTfm_id(int tfm_id) {
        this.tfm_id = tfm_id;
    }

    public void setTfm_markaz_idFk(String tfm_markaz_idFk) {
        this.tfm_markaz_idFk = tfm_markaz_idFk;
    }

    public void setTfm_place_school_idFk(String tfm_place_school_idFk) {
        this.tfm_place_school_idFk = tfm_place_school_idFk;
    }

    public void setTfm_teachers(ArrayList<TeachersSubObject> tfm_teachers) {
        this.tfm_teachers = tfm_teachers;
    }

    public void setTfm_time(String tfm_time) {
        this.tfm_time = tfm_time;
    }

    public void setTfm_type(String tfm_type) {
        this.tfm_type = tfm_type;
    }

    public void setTfm_zoom_meeting_id(String tfm_zoom_meeting_id) {
        this.tfm_zoom_meeting_id = tfm_zoom_meeting_id;
    }

    public void setTfm_zoom_meeting_link(String tfm_zoom_meeting_link) {
        this.tfm_zoom_meeting_link = tfm_zoom_meeting_link;
    }

    public void setTfm_zoom_meeting_password(String tfm_zoom_meeting_password) {
        this.tfm_zoom_meeting_password = tfm_zoom_meeting_password;
    }
}
