/*
 * Holds one transfer record and writes it to local storage. The record covers person details,
 * joining and leaving dates with their order numbers, and the transfer type. getContentValues puts
 * all twelve fields into a ContentValues under literal keys identical to the field names. insert
 * passes this object and an open database to TransferLogTable.reloadTransferLog. Dates and order
 * numbers are kept as text exactly as supplied.
 */
package pk.gov.valletia.cis.models;

import app.database.TransferLogTable;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class TransferLog extends CommonInfo {

	/**
	 * Every field is a String with no default, so each starts as null.
	 */
	private String stt_id;
	private String st_cnic;
	private String st_name;
	private String st_urdu_name;
	private String st_gender;
	private String st_dob;
	private String st_contact_no;
	private String stt_joining_date;
	private String stt_joining_order_no;
	private String stt_leaving_date;
	private String stt_leaving_order_no;
	private String transfer_type;

	@Override
	public ContentValues getContentValues() {
		ContentValues v = new ContentValues();
		v.put("stt_id", getStt_id());
		v.put("st_cnic", getSt_cnic());
		v.put("st_name", getSt_name());
		v.put("st_urdu_name", getSt_urdu_name());
		v.put("st_gender", getSt_gender());
		v.put("st_dob", getSt_dob());
		v.put("st_contact_no", getSt_contact_no());
		v.put("stt_joining_date", getStt_joining_date());
		v.put("stt_joining_order_no", getStt_joining_order_no());
		v.put("stt_leaving_date", getStt_leaving_date());
		v.put("stt_leaving_order_no", getStt_leaving_order_no());
		v.put("transfer_type", getTransfer_type());
		return v;
	}

	public String getSt_cnic() {
		return st_cnic;
	}

	public String getSt_contact_no() {
		return st_contact_no;
	}

	public String getSt_dob() {
		return st_dob;
	}

	public String getSt_gender() {
		return st_gender;
	}

	public String getSt_name() {
		return st_name;
	}

	public String getSt_urdu_name() {
		return st_urdu_name;
	}

	public String getStt_id() {
		return stt_id;
	}

	public String getStt_joining_date() {
		return stt_joining_date;
	}

	public String getStt_joining_order_no() {
		return stt_joining_order_no;
	}

	public String getStt_leaving_date() {
		return stt_leaving_date;
	}

	public String getStt_leaving_order_no() {
		return stt_leaving_order_no;
	}

	public String getTransfer_type() {
		return transfer_type;
	}

	@Override
	public void insert(SQLiteDatabase db) {
		TransferLogTable.reloadTransferLog(this, db);

	}

	public void setSt_cnic(String st_cnic) {
		this.st_cnic = st_cnic;
	}

	public void setSt_contact_no(String st_contact_no) {
		this.st_contact_no = st_contact_no;
	}

	public void setSt_dob(String st_dob) {
		this.st_dob = st_dob;
	}

	public void setSt_gender(String st_gender) {
		this.st_gender = st_gender;
	}

	public void setSt_name(String st_name) {
		this.st_name = st_name;
	}

	public void setSt_urdu_name(String st_urdu_name) {
		this.st_urdu_name = st_urdu_name;
	}

	public void setStt_id(String stt_id) {
		this.stt_id = stt_id;
	}

	public void setStt_joining_date(String stt_joining_date) {
		this.stt_joining_date = stt_joining_date;
	}

	public void setStt_joining_order_no(String stt_joining_order_no) {
		this.stt_joining_order_no = stt_joining_order_no;
	}

	public void setStt_leaving_date(String stt_leaving_date) {
		this.stt_leaving_date = stt_leaving_date;
	}

	public void setStt_leaving_order_no(String stt_leaving_order_no) {
		this.stt_leaving_order_no = stt_leaving_order_no;
	}

	public void setTransfer_type(String transfer_type) {
		this.transfer_type = transfer_type;
	}

}
