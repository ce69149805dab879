/*
 * Carries one teacher's record as text fields on top of AEOCommon, filled and read only through
 * getters and setters that do no checking. Its level field is reached through getLevel and
 * setLevel, which override AEOCommon's, so code holding an AEOCommon reference reads and writes
 * this class's own level field.
 */
package pk.gov.valletia.cis.models;

public class AEOTeacher extends AEOCommon {

	protected String teacher_id;
	protected String designation;
	protected String level;
	protected String subject;
	protected String teacher_name;
	protected String verification_status;

	public String getDesignation() {
		return designation;
	}

	@Override
	public String getLevel() {
		return level;
	}

	public String getSubject() {
		return subject;
	}

	public String getTeacher_id() {
		return teacher_id;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

	public String getVerification_status() {
		return verification_status;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	@Override
	public void setLevel(String level) {
		this.level = level;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	public void setVerification_status(String verification_status) {
		this.verification_status = verification_status;
	}
}
