/*
 * Turns a ClassStudent row into one attendance record for a date and saves it through
 * CommonInfoStore.saveCommonInfo. getContentValues starts from a fresh map instead of the
 * parent's, so only the sixteen columns listed there are written, and inherited values are renamed
 * on the way, such as getPerson_id to student_id and getClass_section to st_section_name.
 */
package pk.gov.valletia.cis.models;

import app.database.CommonInfoStore;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class Attendance extends ClassStudent {
	/**
	 * The only field this class adds; it is written under att_date and stays null until
	 * setAtt_date is called.
	 */
	private String att_date;

	public String getAtt_date() {
		return att_date;
	}

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();

		cv.put("student_id", getPerson_id());
		cv.put("st_name", getPerson_name());
		cv.put("st_urdu_name", getS_urdu_name());
		cv.put("st_father_name", getFather_name());
		cv.put("st_father_urdu_name", getS_fg_urdu_name());
		cv.put("st_class_id", getClass_id());
		cv.put("st_class_name", getClass_name());
		cv.put("st_section_id", getSection_id());
		cv.put("st_section_name", getClass_section());
		cv.put("att_date", att_date);
		cv.put("st_attendance", getS_attendance());
		cv.put("status", getS_status());
		cv.put("district_idFk", getS_district_idFk());
		cv.put("tehsil_idFk", getS_tehsil_idFk());
		cv.put("markaz_idFk", getS_markaz_idFk());
		cv.put("school_idFk", getSchool_idFK());

		return cv;
	}

	@Override
	public void insert(SQLiteDatabase db) {
		CommonInfoStore.saveCommonInfo(this, db);
	}

	public void setAtt_date(String att_date) {
		this.att_date = att_date;
	}
}
