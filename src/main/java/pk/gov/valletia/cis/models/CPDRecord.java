/*
 * Holds five text values for one month and year: counts of invited, present and on-leave teachers.
 * Nothing here checks or relates them, so present plus leave is not kept within invited, and every
 * value, month and year included, stays as the string a setter received.
 */
package pk.gov.valletia.cis.models;

public class CPDRecord {

	private String invitedTeachers;
	private String leaveTeachers;
	private String month;
	private String presentTeachers;
	private String year;

	public String getInvitedTeachers() {
		return invitedTeachers;
	}

	public String getLeaveTeachers() {
		return leaveTeachers;
	}

	public String getMonth() {
		return month;
	}

	public String getPresentTeachers() {
		return presentTeachers;
	}

	public String getYear() {
		return year;
	}

	public void setInvitedTeachers(String invitedTeachers) {
		this.invitedTeachers = invitedTeachers;
	}

	public void setLeaveTeachers(String leaveTeachers) {
		this.leaveTeachers = leaveTeachers;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setPresentTeachers(String presentTeachers) {
		this.presentTeachers = presentTeachers;
	}

	public void setYear(String year) {
		this.year = year;
	}

}
