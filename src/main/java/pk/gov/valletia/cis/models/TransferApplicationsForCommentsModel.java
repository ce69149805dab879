/*
 * Holds one transfer application awaiting comments and turns it into a row for local SQLite
 * storage. getContentValues copies fourteen of the fields into a ContentValues, keyed by column
 * constants from TransferApplicationTable.TransferApplicationColumns. insert hands this object and
 * an open database to TransferApplicationTable.reloadTransferApplication. The @Override methods
 * override CommonInfo's, so this class can be used wherever a CommonInfo is expected.
 */
package pk.gov.valletia.cis.models;

import app.database.TransferApplicationTable;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class TransferApplicationsForCommentsModel extends
		CommonInfo{
	/**
	 * district_id and tehsil_id are kept only in memory, because getContentValues does not write
	 * them.
	 */
	private String district_id;
	private String tehsil_id;
	private String markaz_id;
	private String school_id;
	private String application_from_emis_code;
	private String application_from_school_name;
	private String application_id;
	private String applicant_name;
	private String applicant_cnic;
	private String applicant_personal_number;
	private String applicant_designation;
	private String applicant_subject;
	private String applicant_grade;
	private String application_type;
	private String application_category;
	private String application_remarks;
	/**
	 * Local primary key, 0 until setPk_id is called. It is not put into the ContentValues either.
	 */
	private int pk_id;
	
	public String getApplicant_cnic() {
		return applicant_cnic;
	}
	public String getApplicant_designation() {
		return applicant_designation;
	}
	public String getApplicant_grade() {
		return applicant_grade;
	}
	public String getApplicant_name() {
		return applicant_name;
	}
	public String getApplicant_personal_number() {
		return applicant_personal_number;
	}
	public String getApplicant_subject() {
		return applicant_subject;
	}
	
	public String getApplication_category() {
		return application_category;
	}
	public String getApplication_from_emis_code() {
		return application_from_emis_code;
	}
	public String getApplication_from_school_name() {
		return application_from_school_name;
	}
	public String getApplication_id() {
		return application_id;
	}
	public String getApplication_remarks() {
		return application_remarks;
	}
	public String getApplication_type() {
		return application_type;
	}
	
	@Override
	public ContentValues getContentValues() {
		ContentValues v = new ContentValues();
		v.put(TransferApplicationTable.TransferApplicationColumns.S_MARKAZ_ID_FK, getMarkaz_id());
		v.put(TransferApplicationTable.TransferApplicationColumns.SCHOOL_ID, getSchool_id());
		v.put(TransferApplicationTable.TransferApplicationColumns.APPLICATION_FROM_EMIS_CODE, getApplication_from_emis_code());
		v.put(TransferApplicationTable.TransferApplicationColumns.APPLICATION_FROM_SCHOOL_NAME, getApplication_from_school_name());
		v.put(TransferApplicationTable.TransferApplicationColumns.APPLICATION_ID, getApplication_id());
		v.put(TransferApplicationTable.TransferApplicationColumns.APPLICANT_NAME, getApplicant_name());
		v.put(TransferApplicationTable.TransferApplicationColumns.APPLICANT_CNIC, getApplicant_cnic());
		v.put(TransferApplicationTable.TransferApplicationColumns.APPLICANT_PERSONAL_NUMBER, getApplicant_personal_number());
		v.put(TransferApplicationTable.TransferApplicationColumns.APPLICANT_DESIGNATION, getApplicant_designation());
		v.put(TransferApplicationTable.TransferApplicationColumns.APPLICANT_SUBJECT, getApplicant_subject());
		v.put(TransferApplicationTable.TransferApplicationColumns.APPLICANT_GRADE, getApplicant_grade());
		v.put(TransferApplicationTable.TransferApplicationColumns.APPLICATION_TYPE, getApplication_type());
		v.put(TransferApplicationTable.TransferApplicationColumns.APPLICATION_CATEGORY, getApplication_category());
		v.put(TransferApplicationTable.TransferApplicationColumns.APPLICATION_REMARKS, getApplication_remarks());
		
		return v;
	}
	
	public String getDistrict_id() {
		return district_id;
	}
	
	public String getMarkaz_id() {
		return markaz_id;
	}
	/**
	 * Overrides CommonInfo's accessor, so code working through CommonInfo reads this class's own
	 * pk_id field.
	 */
	@Override
	public int getPk_id() {
		return pk_id;
	}
	
	public String getSchool_id() {
		return school_id;
	}
	public String getTehsil_id() {
		return tehsil_id;
	}
	@Override
	public void insert(SQLiteDatabase db) {
		TransferApplicationTable.reloadTransferApplication(this, db);
	}
	public void setApplicant_cnic(String applicant_cnic) {
		this.applicant_cnic = applicant_cnic;
	}
	public void setApplicant_designation(String applicant_designation) {
		this.applicant_designation = applicant_designation;
	}
	public void setApplicant_grade(String applicant_grade) {
		this.applicant_grade = applicant_grade;
	}
	public void setApplicant_name(String applicant_name) {
		this.applicant_name = applicant_name;
	}
	public void setApplicant_personal_number(String applicant_personal_number) {
		this.applicant_personal_number = applicant_personal_number;
	}
	public void setApplicant_subject(String applicant_subject) {
		this.applicant_subject = applicant_subject;
	}
	public void setApplication_category(String application_category) {
		this.application_category = application_category;
	}
	public void setApplication_from_emis_code(String application_from_emis_code) {
		this.application_from_emis_code = application_from_emis_code;
	}
	public void setApplication_from_school_name(String application_from_school_name) {
		this.application_from_school_name = application_from_school_name;
	}
	public void setApplication_id(String application_id) {
		this.application_id = application_id;
	}
	public void setApplication_remarks(String application_remarks) {
		this.application_remarks = application_remarks;
	}
	public void setApplication_type(String application_type) {
		this.application_type = application_type;
	}
	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}
	public void setMarkaz_id(String markaz_id) {
		this.markaz_id = markaz_id;
	}
	@Override
	public void setPk_id(int pk_id) {
		this.pk_id = pk_id;
	}
	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}
	public void setTehsil_id(String tehsil_id) {
		this.tehsil_id = tehsil_id;
	}
	
}
