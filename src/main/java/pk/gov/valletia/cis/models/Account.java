/*
 * Models a school's account details as two groups of text fields, sa_sc_ and sa_nsb_ (with the nsb
 * balances), where amounts, numbers and dates all stay as the strings the setters received. insert
 * hands the object to SchoolAccountTable.syncAccount, and getContentValues turns it into a column
 * map that extends the CommonInfo map. isEqual decides whether another Account holds the same
 * account details, and validateData lists which required NSB entries are blank.
 */
package pk.gov.valletia.cis.models;

import app.database.SchoolAccountTable;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.prefs.AppUtils;

public class Account extends CommonInfo {

	String sa_id;
	/**
	 * Every field from here through nsbCurrentAccountBalance starts as an empty string, so an
	 * untouched value reaches getContentValues and isEqual as "" rather than null; sa_id,
	 * isUsedForNsbOnly and year have no initializer and start as null.
	 */
	String sa_sc_bank_name = "";
	String sa_sc_account_no = "";
	String sa_sc_total_amount = "";
	String sa_sc_deposit_amount = "";
	String sa_sc_govt_deposit_amount = "";
	String sa_sc_non_govt_deposit_amount = "";
	String sa_sc_expended_amount = "";
	String sa_nsb_entitlement_amount = "";
	String sa_nsb_total_amount_current_year = "";
	String sa_nsb_received_amount = "";
	String sa_nsb_total_amount_previous_year = "";
	String sa_nsb_expended_amount = "";
	String sa_nsb_bank_name = "";
	String sa_nsb_account_no = "";

	/**
	 * These balances are stored under sa_nsb_ column names in getContentValues, and validateData
	 * requires the starting cash and starting account balances.
	 */
	String nsbStartingDate = "";
	String nsbStartingCashBalance = "";
	String nsbStartingAccountBalance = "";
	String nsbCurrentCashBalance = "";
	String nsbCurrentAccountBalance = "";

	String isUsedForNsbOnly;
	String year;

	@Override
	public void insert(SQLiteDatabase db) {
		SchoolAccountTable.syncAccount(this, db);
	}

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = super.getContentValues();
		cv.put("sa_id", getSa_id());
		cv.put("sa_sc_bank_name", getSa_sc_bank_name());
		cv.put("sa_sc_account_no", getSa_sc_account_no());
		cv.put("sa_sc_total_amount", getSa_sc_total_amount());
		cv.put("sa_sc_deposit_amount", getSa_sc_deposit_amount());
		cv.put("sa_sc_govt_deposit_amount", getSa_sc_govt_deposit_amount());
		cv.put("sa_sc_non_govt_deposit_amount", getSa_sc_non_govt_deposit_amount());
		cv.put("sa_sc_expended_amount", getSa_sc_expended_amount());
		cv.put("sa_nsb_entitlement_amount", getSa_nsb_entitlement_amount());
		cv.put("sa_nsb_bank_name", getSa_nsb_bank_name());
		cv.put("sa_nsb_account_no", getSa_nsb_account_no());
		cv.put("sa_nsb_total_amount_current_year", getSa_nsb_total_amount_current_year());
		cv.put("sa_nsb_received_amount", getSa_nsb_received_amount());
		cv.put("sa_nsb_total_amount_previous_year", getSa_nsb_total_amount_previous_year());
		cv.put("sa_nsb_expended_amount", getSa_nsb_expended_amount());

		// The inherited status value goes under the plain status column.
		cv.put("status", getS_status());

		cv.put("sa_nsb_starting_date", getNsbStartingDate());
		cv.put("sa_nsb_starting_cash_balance", getNsbStartingCashBalance());
		cv.put("sa_nsb_starting_account_balance", getNsbStartingAccountBalance());
		cv.put("sa_nsb_current_cash_balance", getNsbCurrentCashBalance());
		cv.put("sa_nsb_current_account_balance", getNsbCurrentAccountBalance());
		cv.put("year", getYear());
		cv.put("is_used_only_for_nsb", getIsUsedForNsbOnly());

		return cv;
	}

	public String getIsUsedForNsbOnly() {
		return isUsedForNsbOnly;
	}

	public String getNsbCurrentAccountBalance() {
		return nsbCurrentAccountBalance;
	}

	public String getNsbCurrentCashBalance() {
		return nsbCurrentCashBalance;
	}

	public String getNsbStartingAccountBalance() {
		return nsbStartingAccountBalance;
	}

	public String getNsbStartingCashBalance() {
		return nsbStartingCashBalance;
	}

	public String getNsbStartingDate() {
		return nsbStartingDate;
	}

	public String getSa_id() {
		return sa_id;
	}

	public String getSa_nsb_account_no() {
		return sa_nsb_account_no;
	}

	public String getSa_nsb_bank_name() {
		return sa_nsb_bank_name;
	}

	public String getSa_nsb_entitlement_amount() {
		return sa_nsb_entitlement_amount;
	}

	public String getSa_nsb_expended_amount() {
		return sa_nsb_expended_amount;
	}

	public String getSa_nsb_received_amount() {
		return sa_nsb_received_amount;
	}

	public String getSa_nsb_total_amount_current_year() {
		return sa_nsb_total_amount_current_year;
	}

	public String getSa_nsb_total_amount_previous_year() {
		return sa_nsb_total_amount_previous_year;
	}

	public String getSa_sc_account_no() {
		return sa_sc_account_no;
	}

	public String getSa_sc_bank_name() {
		return sa_sc_bank_name;
	}

	public String getSa_sc_deposit_amount() {
		return sa_sc_deposit_amount;
	}

	public String getSa_sc_expended_amount() {
		return sa_sc_expended_amount;
	}

	public String getSa_sc_govt_deposit_amount() {
		return sa_sc_govt_deposit_amount;
	}

	public String getSa_sc_non_govt_deposit_amount() {
		return sa_sc_non_govt_deposit_amount;
	}

	public String getSa_sc_total_amount() {
		return sa_sc_total_amount;
	}

	public String getYear() {
		return year;
	}

	/**
	 * Returns true only when eight fields match: the sa_sc_ account number and five sa_sc_
	 * amounts, plus the sa_nsb_ bank name and account number. The sa_sc_ bank name, sa_id, year
	 * and the other NSB fields are not compared, so accounts differing only there count as equal.
	 * Values from acc pass through AppUtils.emptyIfNullOrNull first, while this object's fields
	 * have equals called on them directly and so must not be null. Matching is by exact string, so
	 * "500" and "500.00" differ.
	 */
	public boolean isEqual(Account acc) {

		return (this.sa_sc_account_no.equals(AppUtils.emptyIfNullOrNull(acc.getSa_sc_account_no())))
				&& (this.sa_sc_total_amount.equals(AppUtils.emptyIfNullOrNull(acc.getSa_sc_total_amount())))
				&& (this.sa_sc_deposit_amount.equals(AppUtils.emptyIfNullOrNull(acc.getSa_sc_deposit_amount())))
				&& (this.sa_sc_govt_deposit_amount.equals(AppUtils.emptyIfNullOrNull(acc.getSa_sc_govt_deposit_amount())))
				&& (this.sa_sc_non_govt_deposit_amount.equals(AppUtils.emptyIfNullOrNull(acc.getSa_sc_non_govt_deposit_amount())))
				&& (this.sa_sc_expended_amount.equals(AppUtils.emptyIfNullOrNull(acc.getSa_sc_expended_amount())))
				&& (this.sa_nsb_bank_name.equals(AppUtils.emptyIfNullOrNull(acc.getSa_nsb_bank_name())))
				&& (this.sa_nsb_account_no.equals(AppUtils.emptyIfNullOrNull(acc.getSa_nsb_account_no())));
	}

	public void setIsUsedForNsbOnly(String isUsedForNsbOnly) {
		this.isUsedForNsbOnly = isUsedForNsbOnly;
	}

	public void setNsbCurrentAccountBalance(String nsbCurrentAccountBalance) {
		this.nsbCurrentAccountBalance = nsbCurrentAccountBalance;
	}

	public void setNsbCurrentCashBalance(String nsbCurrentCashBalance) {
		this.nsbCurrentCashBalance = nsbCurrentCashBalance;
	}

	public void setNsbStartingAccountBalance(String nsbStartingAccountBalance) {
		this.nsbStartingAccountBalance = nsbStartingAccountBalance;
	}

	public void setNsbStartingCashBalance(String nsbStartingCashBalance) {
		this.nsbStartingCashBalance = nsbStartingCashBalance;
	}

	public void setNsbStartingDate(String nsbStartingDate) {
		this.nsbStartingDate = nsbStartingDate;
	}

	public void setSa_id(String sa_id) {
		this.sa_id = sa_id;
	}

	public void setSa_nsb_account_no(String sa_nsb_account_no) {
		this.sa_nsb_account_no = sa_nsb_account_no;
	}

	public void setSa_nsb_bank_name(String sa_nsb_bank_name) {
		this.sa_nsb_bank_name = sa_nsb_bank_name;
	}

	public void setSa_nsb_entitlement_amount(String sa_nsb_entitlement_amount) {
		this.sa_nsb_entitlement_amount = sa_nsb_entitlement_amount;
	}

	public void setSa_nsb_expended_amount(String sa_nsb_expended_amount) {
		this.sa_nsb_expended_amount = sa_nsb_expended_amount;
	}

	public void setSa_nsb_received_amount(String sa_nsb_received_amount) {
		this.sa_nsb_received_amount = sa_nsb_received_amount;
	}

	public void setSa_nsb_total_amount_current_year(String sa_nsb_total_amount_current_year) {
		this.sa_nsb_total_amount_current_year = sa_nsb_total_amount_current_year;
	}

	public void setSa_nsb_total_amount_previous_year(String sa_nsb_total_amount_previous_year) {
		this.sa_nsb_total_amount_previous_year = sa_nsb_total_amount_previous_year;
	}

	public void setSa_sc_account_no(String sa_sc_account_no) {
		this.sa_sc_account_no = sa_sc_account_no;
	}

	public void setSa_sc_bank_name(String sa_sc_bank_name) {
		this.sa_sc_bank_name = sa_sc_bank_name;
	}

	public void setSa_sc_deposit_amount(String sa_sc_deposit_amount) {
		this.sa_sc_deposit_amount = sa_sc_deposit_amount;
	}

	public void setSa_sc_expended_amount(String sa_sc_expended_amount) {
		this.sa_sc_expended_amount = sa_sc_expended_amount;
	}

	public void setSa_sc_govt_deposit_amount(String sa_sc_govt_deposit_amount) {
		this.sa_sc_govt_deposit_amount = sa_sc_govt_deposit_amount;
	}

	public void setSa_sc_non_govt_deposit_amount(String sa_sc_non_govt_deposit_amount) {
		this.sa_sc_non_govt_deposit_amount = sa_sc_non_govt_deposit_amount;
	}

	public void setSa_sc_total_amount(String sa_sc_total_amount) {
		this.sa_sc_total_amount = sa_sc_total_amount;
	}

	public void setYear(String setYear) {
		this.year = setYear;
	}

	/**
	 * Checks this object's own fields and returns a message listing, in order, each blank one
	 * among the NSB account number, the starting cash balance and the starting account balance.
	 * Each entry is numbered from a counter that rises only when an entry is added, and ends with
	 * two line breaks. For example, with the account number and starting account balance blank,
	 * the result is "1.  NSB Bank Account Number is not added." then "2.  NSB Bank amount is not
	 * added."; an empty string means all three are filled.
	 */
	public String validateData(Account acc) {
		String errorMsg = "";
		int counter = 1;

		// A value counts as missing when it is empty after AppUtils.emptyIfNullOrNull.
		if (AppUtils.emptyIfNullOrNull(sa_nsb_account_no).isEmpty()) {
			errorMsg += "";
			errorMsg += counter + ".  NSB Bank Account Number is not added." + "\n\n";
			counter++;
		}
		if (AppUtils.emptyIfNullOrNull(nsbStartingCashBalance).isEmpty()) {
			errorMsg += counter + ".  NSB Petty Cash amount is not added." + "\n\n";
			counter++;
		}
		if (AppUtils.emptyIfNullOrNull(nsbStartingAccountBalance).isEmpty()) {
			errorMsg += counter + ".  NSB Bank amount is not added." + "\n\n";
			counter++;
		}

		return errorMsg;
	}

}
