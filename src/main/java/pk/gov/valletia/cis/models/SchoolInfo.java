/*
 * Holds one school's profile as text fields on top of CommonInfo and serves three uses: building a
 * database row, comparing two profiles, and producing numbered validation messages for the user.
 * getContentValues starts from the superclass values and adds this class's fields under their
 * column keys, while insert passes the whole object and the database to
 * SchoolInfoTable.syncSchoolInfo. isEqual compares a subset of fields after passing each through
 * AppUtils.emptyIfNullOrNull. validateData runs a fixed sequence of checks and joins the failures
 * into one string. The private fields are assigned only through the setters; no other method here
 * changes them.
 */
package pk.gov.valletia.cis.models;

import app.database.SchoolInfoTable;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import pk.gov.valletia.cis.helpers.Constants;

import app.prefs.AppUtils;

/**
 * Every value, including counts, years and dates, is stored as a String. Only validateData
 * converts some of them to numbers, through AppUtils.toInt, so parsing rules live in AppUtils
 * rather than in this class.
 */
public class SchoolInfo extends CommonInfo {
    private String s_area;
    private String s_moza;
    private String s_permanent_address;
    private String s_street_name;
    private String s_uc_name;
    private String s_uc_no;
    private String s_na;
    private String s_pp;
    private String s_phone_no;
    private String s_email;
    private String s_condition;
    private String s_medium;
    private String s_close_reason;
    private String s_shift;
    private String s_secondLevel_shift;
    private String s_official_school_type;
    private String s_current_school_type;
    private String s_kind;
    private String s_build_year;
    private String s_upgrade_primary_year;
    private String s_upgrade_middle_year;
    private String s_upgrade_high_year;
    private String s_upgrade_high_sec_year;
    private String s_council_meetings;
    private String s_council_members_total;
    private String s_council_category_parents_female;
    private String s_council_category_parents_male;
    private String s_council_category_teachers_female;
    private String s_council_category_teachers_male;
    private String s_council_category_general_female;
    private String s_council_category_general_male;
    private String s_max_enrollment_capacity;
    private String s_council_notification_date;
    private String s_key_decisions;

    /**
     * canAddTeacher is written to the row under "s_can_add_teacher" but takes no part in isEqual
     * or validateData.
     */
    private String canAddTeacher;
    /**
     * The local-government fields from here down are written under keys taken from Constants
     * rather than literal column names. None of them is compared in isEqual or checked in
     * validateData.
     */
    private String s_metro_corp;
    private String s_municipal_corp;
    private String s_municipal_committee;
    private String s_tehsil_council;
    private String s_town_committee ;
    private String s_punchayat_council ;
    private String s_neighbor_council ;
    private String s_joint_edu_auth ;

    public String getCanAddTeacher() {
        return canAddTeacher;
    }

    /**
     * ContentValues.put replaces an existing key, so adding this class's values after
     * super.getContentValues() means any key shared with CommonInfo ends up holding the value from
     * this class. Most keys match the field names, but the second-level shift goes under
     * "s_second_shift_level" and canAddTeacher under "s_can_add_teacher", so a column rename must
     * be made here and not only on the field.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues cv = super.getContentValues();

        cv.put("s_moza", getS_moza());
        cv.put("s_permanent_address", getS_permanent_address());
        cv.put("s_street_name", getS_street_name());
        cv.put("s_uc_name", getS_uc_name());
        cv.put("s_uc_no", getS_uc_no());
        cv.put("s_na", getS_na());
        cv.put("s_pp", getS_pp());
        cv.put("s_phone_no", getS_phone_no());
        cv.put("s_email", getS_email());
        cv.put("s_condition", getS_condition());
        cv.put("s_medium", getS_medium());
        cv.put("s_close_reason", getS_close_reason());
        cv.put("s_shift", getS_shift());
        cv.put("s_second_shift_level", getSecondLevelShift());
        cv.put("s_area", getS_area());
        cv.put("s_official_school_type", getS_official_school_type());
        cv.put("s_current_school_type", getS_current_school_type());
        cv.put("s_kind", getS_kind());
        cv.put("s_build_year", getS_build_year());
        cv.put("s_upgrade_primary_year", getS_upgrade_primary_year());
        cv.put("s_upgrade_middle_year", getS_upgrade_middle_year());
        cv.put("s_upgrade_high_year", getS_upgrade_high_year());
        cv.put("s_upgrade_high_sec_year", getS_upgrade_high_sec_year());
        cv.put("s_council_meetings", getS_council_meetings());
        cv.put("s_council_members_total", getS_council_members_total());
        cv.put("s_council_category_parents_female", getS_council_category_parents_female());
        cv.put("s_council_category_parents_male", getS_council_category_parents_male());
        cv.put("s_council_category_teachers_female", getS_council_category_teachers_female());
        cv.put("s_council_category_teachers_male", getS_council_category_teachers_male());
        cv.put("s_council_category_general_female", getS_council_category_general_female());
        cv.put("s_council_category_general_male", getS_council_category_general_male());
        cv.put("s_can_add_teacher", getCanAddTeacher());
        cv.put("s_max_enrollment_capcity", getS_max_enrollment_capacity());
        cv.put("s_council_notification_date", getS_council_notification_date());
        cv.put("s_key_decisions", getS_key_decisions());
        cv.put(Constants.S_METRO_CORP,getS_metro_corp());
        cv.put(Constants.S_MUNICIPAL_CORP,getS_municipal_corp());
        cv.put(Constants.S_MUNICIPAL_COMMITTEE,getS_municipal_committee());
        cv.put(Constants.S_JOINT_EDU_AUTH,getS_joint_edu_auth());
        cv.put(Constants.S_TEHSIL_COUNCIL,getS_tehsil_council());
        cv.put(Constants.S_TOWN_COMMITTEE,getS_town_committee());
        cv.put(Constants.S_NEIGHBOR_COUNCIL,getS_neighbor_council());
        cv.put(Constants.S_PUNCHAYAT_COUNCIL,getS_punchayat_council());

        return cv;
    }

    public String getS_area() {
        return s_area;
    }

    public String getS_build_year() {
        return s_build_year;
    }

    public String getS_close_reason() {
        return s_close_reason;
    }

    public String getS_condition() {
        return s_condition;
    }

    public String getS_council_category_general_female() {
        return s_council_category_general_female;
    }

    public String getS_council_category_general_male() {
        return s_council_category_general_male;
    }

    public String getS_council_category_parents_female() {
        return s_council_category_parents_female;
    }

    public String getS_council_category_parents_male() {
        return s_council_category_parents_male;
    }

    public String getS_council_category_teachers_female() {
        return s_council_category_teachers_female;
    }

    public String getS_council_category_teachers_male() {
        return s_council_category_teachers_male;
    }

    public String getS_council_meetings() {
        return s_council_meetings;
    }

    public String getS_council_members_total() {
        return s_council_members_total;
    }

    public String getS_council_notification_date() {
        return s_council_notification_date;
    }

    public String getS_current_school_type() {
        return s_current_school_type;
    }

    public String getS_email() {
        return s_email;
    }

    public String getS_key_decisions() {
        return s_key_decisions;
    }

    public String getS_kind() {
        return s_kind;
    }

    public String getS_max_enrollment_capacity() {
        return s_max_enrollment_capacity;
    }

    public String getS_medium() {
        return s_medium;
    }

    public String getS_moza() {
        return s_moza;
    }

    public String getS_na() {
        return s_na;
    }

    public String getS_official_school_type() {
        return s_official_school_type;
    }

    public String getS_permanent_address() {
        return s_permanent_address;
    }

    public String getS_phone_no() {
        return s_phone_no;
    }

    public String getS_pp() {
        return s_pp;
    }

    public String getS_shift() {
        return s_shift;
    }

    public String getS_street_name() {
        return s_street_name;
    }

    public String getS_uc_name() {
        return s_uc_name;
    }

    public String getS_uc_no() {
        return s_uc_no;
    }

    public String getS_upgrade_high_sec_year() {
        return s_upgrade_high_sec_year;
    }

    public String getS_upgrade_high_year() {
        return s_upgrade_high_year;
    }

    public String getS_upgrade_middle_year() {
        return s_upgrade_middle_year;
    }

    public String getS_upgrade_primary_year() {
        return s_upgrade_primary_year;
    }

    /**
     * Persistence is delegated entirely to SchoolInfoTable.syncSchoolInfo with this object and the
     * given database; nothing is written from this method itself.
     */
    @Override
    public void insert(SQLiteDatabase database) {

        SchoolInfoTable.syncSchoolInfo(this, database);
    }

    /**
     * Only the fields listed here are compared. Council member total, enrollment capacity, key
     * decisions, canAddTeacher, the second-level shift and the local government fields never
     * affect the result. Values of both objects go through emptyIfNullOrNull, so a null field
     * compares equal to an empty one. A null argument throws NullPointerException.
     */
    public boolean isEqual(SchoolInfo other) {
        // Fields are compared in the order written, and && stops at the first mismatch. For
        // example, if s_moza differs, false is returned without reading any later field of other.
        return AppUtils.emptyIfNullOrNull(s_moza).equals(AppUtils.emptyIfNullOrNull(other.getS_moza())) &&
                AppUtils.emptyIfNullOrNull(s_permanent_address).equals(AppUtils.emptyIfNullOrNull(other.getS_permanent_address())) &&
                AppUtils.emptyIfNullOrNull(s_street_name).equals(AppUtils.emptyIfNullOrNull(other.getS_street_name())) &&
                AppUtils.emptyIfNullOrNull(s_uc_name).equals(AppUtils.emptyIfNullOrNull(other.getS_uc_name())) &&
                AppUtils.emptyIfNullOrNull(s_uc_no).equals(AppUtils.emptyIfNullOrNull(other.getS_uc_no())) &&
                AppUtils.emptyIfNullOrNull(s_na).equals(AppUtils.emptyIfNullOrNull(other.getS_na())) &&
                AppUtils.emptyIfNullOrNull(s_pp).equals(AppUtils.emptyIfNullOrNull(other.getS_pp())) &&
                AppUtils.emptyIfNullOrNull(s_phone_no).equals(AppUtils.emptyIfNullOrNull(other.getS_phone_no())) &&
                AppUtils.emptyIfNullOrNull(s_email).equals(AppUtils.emptyIfNullOrNull(other.getS_email())) &&
                AppUtils.emptyIfNullOrNull(s_condition).equals(AppUtils.emptyIfNullOrNull(other.getS_condition())) &&
                AppUtils.emptyIfNullOrNull(s_medium).equals(AppUtils.emptyIfNullOrNull(other.getS_medium())) &&
                AppUtils.emptyIfNullOrNull(s_close_reason).equals(AppUtils.emptyIfNullOrNull(other.getS_close_reason())) &&
                AppUtils.emptyIfNullOrNull(s_shift).equals(AppUtils.emptyIfNullOrNull(other.getS_shift())) &&
                AppUtils.emptyIfNullOrNull(s_area).equals(AppUtils.emptyIfNullOrNull(other.getS_area())) &&
                AppUtils.emptyIfNullOrNull(s_official_school_type).equals(AppUtils.emptyIfNullOrNull(other.getS_official_school_type())) &&
                AppUtils.emptyIfNullOrNull(s_current_school_type).equals(AppUtils.emptyIfNullOrNull(other.getS_current_school_type())) &&
                AppUtils.emptyIfNullOrNull(s_kind).equals(AppUtils.emptyIfNullOrNull(other.getS_kind())) &&
                AppUtils.emptyIfNullOrNull(s_build_year).equals(AppUtils.emptyIfNullOrNull(other.getS_build_year())) &&
                AppUtils.emptyIfNullOrNull(s_upgrade_primary_year).equals(AppUtils.emptyIfNullOrNull(other.getS_upgrade_primary_year())) &&
                AppUtils.emptyIfNullOrNull(s_upgrade_middle_year).equals(AppUtils.emptyIfNullOrNull(other.getS_upgrade_middle_year())) &&
                AppUtils.emptyIfNullOrNull(s_upgrade_high_year).equals(AppUtils.emptyIfNullOrNull(other.getS_upgrade_high_year())) &&
                AppUtils.emptyIfNullOrNull(s_upgrade_high_sec_year).equals(AppUtils.emptyIfNullOrNull(other.getS_upgrade_high_sec_year())) &&
                AppUtils.emptyIfNullOrNull(s_council_meetings).equals(AppUtils.emptyIfNullOrNull(other.getS_council_meetings())) &&
                AppUtils.emptyIfNullOrNull(s_council_notification_date).equals(AppUtils.emptyIfNullOrNull(other.getS_council_notification_date())) &&
                AppUtils.emptyIfNullOrNull(s_council_category_parents_female).equals(AppUtils.emptyIfNullOrNull(other.getS_council_category_parents_female())) &&
                AppUtils.emptyIfNullOrNull(s_council_category_parents_male).equals(AppUtils.emptyIfNullOrNull(other.getS_council_category_parents_male())) &&
                AppUtils.emptyIfNullOrNull(s_council_category_teachers_female).equals(AppUtils.emptyIfNullOrNull(other.getS_council_category_teachers_female())) &&
                AppUtils.emptyIfNullOrNull(s_council_category_teachers_male).equals(AppUtils.emptyIfNullOrNull(other.getS_council_category_teachers_male())) &&
                AppUtils.emptyIfNullOrNull(s_council_category_general_female).equals(AppUtils.emptyIfNullOrNull(other.getS_council_category_general_female())) &&
                AppUtils.emptyIfNullOrNull(s_council_category_general_male).equals(AppUtils.emptyIfNullOrNull(other.getS_council_category_general_male()));
    }

    /**
     * Setters store the given reference as is, including null. The null case only matters where a
     * method passes the value through emptyIfNullOrNull or isValidEmail.
     */
    public void setCanAddTeacher(String canAddTeacher) {
        this.canAddTeacher = canAddTeacher;
    }

    public void setS_area(String s_area) {
        this.s_area = s_area;
    }

    public void setS_build_year(String s_build_year) {
        this.s_build_year = s_build_year;
    }

    public void setS_close_reason(String s_close_reason) {
        this.s_close_reason = s_close_reason;
    }

    public void setS_condition(String s_condition) {
        this.s_condition = s_condition;
    }

    public void setS_council_category_general_female(String s_council_category_general_female) {
        this.s_council_category_general_female = s_council_category_general_female;
    }

    public void setS_council_category_general_male(String s_council_category_general_male) {
        this.s_council_category_general_male = s_council_category_general_male;
    }

    public void setS_council_category_parents_female(String s_council_category_parents_female) {
        this.s_council_category_parents_female = s_council_category_parents_female;
    }

    public void setS_council_category_parents_male(String s_council_category_parents_male) {
        this.s_council_category_parents_male = s_council_category_parents_male;
    }

    public void setS_council_category_teachers_female(String s_council_category_teachers_female) {
        this.s_council_category_teachers_female = s_council_category_teachers_female;
    }

    public void setS_council_category_teachers_male(String s_council_category_teachers_male) {
        this.s_council_category_teachers_male = s_council_category_teachers_male;
    }

    public void setS_council_meetings(String s_council_meetings) {
        this.s_council_meetings = s_council_meetings;
    }

    public void setS_council_members_total(String s_council_members_total) {
        this.s_council_members_total = s_council_members_total;
    }

    public void setS_council_notification_date(String s_council_notification_date) {
        this.s_council_notification_date = s_council_notification_date;
    }

    public void setS_current_school_type(String s_current_school_type) {
        this.s_current_school_type = s_current_school_type;
    }

    public void setS_email(String s_email) {
        this.s_email = s_email;
    }

    public void setS_key_decisions(String s_key_decisions) {
        this.s_key_decisions = s_key_decisions;
    }

    public void setS_kind(String s_kind) {
        this.s_kind = s_kind;
    }

    public void setS_max_enrollment_capacity(String s_max_enrollment_capacity) {
        this.s_max_enrollment_capacity = s_max_enrollment_capacity;
    }

    public void setS_medium(String s_medium) {
        this.s_medium = s_medium;
    }

    public void setS_moza(String s_moza) {
        this.s_moza = s_moza;
    }

    public void setS_na(String s_na) {
        this.s_na = s_na;
    }

    public void setS_official_school_type(String s_official_school_type) {
        this.s_official_school_type = s_official_school_type;
    }

    public void setS_permanent_address(String s_permanent_address) {
        this.s_permanent_address = s_permanent_address;
    }

    public void setS_phone_no(String s_phone_no) {
        this.s_phone_no = s_phone_no;
    }

    public void setS_pp(String s_pp) {
        this.s_pp = s_pp;
    }

    public void setS_shift(String s_shift) {
        this.s_shift = s_shift;
    }

    public void setS_street_name(String s_street_name) {
        this.s_street_name = s_street_name;
    }

    public void setS_uc_name(String s_uc_name) {
        this.s_uc_name = s_uc_name;
    }

    public void setS_uc_no(String s_uc_no) {
        this.s_uc_no = s_uc_no;
    }

    public void setS_upgrade_high_sec_year(String s_upgrade_high_sec_year) {
        this.s_upgrade_high_sec_year = s_upgrade_high_sec_year;
    }

    public void setS_upgrade_high_year(String s_upgrade_high_year) {
        this.s_upgrade_high_year = s_upgrade_high_year;
    }

    public void setS_upgrade_middle_year(String s_upgrade_middle_year) {
        this.s_upgrade_middle_year = s_upgrade_middle_year;
    }

    public void setS_upgrade_primary_year(String s_upgrade_primary_year) {
        this.s_upgrade_primary_year = s_upgrade_primary_year;
    }

    /**
     * The result is an empty string when no check fails. Otherwise it holds the failure messages
     * in check order, each prefixed with a number and followed by a blank line, for example "1.
     * Village name is missing.\n\n2.  Address is missing.\n\n". The order of the if blocks
     * therefore sets both the message order and the numbering.
     */
    public String validateData() {
        String validationErrors = "";
        // errorIndex is the number printed before the next message. A check that increments it
        // after appending makes the next message one higher.
        int errorIndex = 1;


        // An empty s_street_name is the condition that produces the "Village name" message. This
        // check uses the field directly while the next one goes through getS_area(); both read
        // plain fields.
        if (AppUtils.emptyIfNullOrNull(s_street_name).isEmpty()) {
            validationErrors += errorIndex + ".  Village name is missing.\n\n";
            errorIndex++;
        }
        if (AppUtils.emptyIfNullOrNull(getS_area()).isEmpty()) {
            validationErrors += errorIndex + ".  School has not been specified as urban or rural.\n\n";
            errorIndex++;
        }

        if (AppUtils.emptyIfNullOrNull(s_uc_name).isEmpty()) {
            validationErrors += errorIndex + ".  Name of union council is missing.\n\n";
            errorIndex++;
        }
        // The blank check and the length check below are independent. An empty or all-space value
        // fails only the blank check, because its trimmed length is 0. For example, "1234" fails
        // only the length check, and " 12 " passes both, because trimming leaves "12".
        if (AppUtils.emptyIfNullOrNull(s_uc_no).trim().isEmpty()) {
            validationErrors += errorIndex + ".  Union council number is missing.\n\n";
            errorIndex++;
        }

        if (AppUtils.emptyIfNullOrNull(s_uc_no).trim().length() > 3) {
            validationErrors += errorIndex + ".  Union council number is not valid.\n\n";
            errorIndex++;
        }

        // pp is accepted only when the converted number is non-zero and below 1000. For example,
        // "150" passes while "1000" and "0" fail. What non-numeric text converts to is decided by
        // AppUtils.toInt.
        if (AppUtils.toInt(s_pp) >= 1000 || AppUtils.toInt(s_pp) == 0) {
            validationErrors += errorIndex + ".  pp number is not valid.\n\n";
            errorIndex++;
        }

        // The same range rule applies to na: a converted value of 0 or of 1000 and above is
        // reported.
        if (AppUtils.toInt(s_na) >= 1000 || AppUtils.toInt(s_na) == 0) {
            validationErrors += errorIndex + ".  na number is not valid.\n\n";
            errorIndex++;
        }

        // The || tests emptiness first, so isValidEmail is reached only when the normalised email
        // text is non-empty. An email is therefore required, not merely checked when present.
        if (AppUtils.emptyIfNullOrNull(s_email).isEmpty() || !AppUtils.isValidEmail(s_email)) {
            validationErrors += errorIndex + ".  Email is not valid.\n\n";
            errorIndex++;

        }
        if (AppUtils.emptyIfNullOrNull(s_permanent_address).isEmpty()) {
            validationErrors += errorIndex + ".  Address is missing.\n\n";
            errorIndex++;
        }


        // No blank guard comes before this check, so whether an empty establishment year is
        // reported depends only on AppUtils.isValidYearText.
        if (!AppUtils.isValidYearText(s_build_year)) {
            validationErrors += errorIndex + ".  School establishment year is not valid.\n\n";
            errorIndex++;
        }

        // An empty s_official_school_type is what raises the message about the gender of students.
        if (AppUtils.emptyIfNullOrNull(s_official_school_type).isEmpty()) {
            validationErrors += errorIndex + ".  Gender of students studying in school has not been specified.\n\n";
            errorIndex++;
        }

        // Medium, kind and shift are plain required fields: each reports a message only when its
        // normalised value is empty, without checking its content.
        if (AppUtils.emptyIfNullOrNull(s_medium).isEmpty()) {
            validationErrors += errorIndex + ".  Medium of school has not been specified.\n\n";
            errorIndex++;
        }


        if (AppUtils.emptyIfNullOrNull(s_kind).isEmpty()) {
            validationErrors += errorIndex + ".  Type of school has not been specified.\n\n";
            errorIndex++;
        }

        if (AppUtils.emptyIfNullOrNull(s_shift).isEmpty()) {
            validationErrors += errorIndex + ".  Shift of school has not been specified.\n\n";
            errorIndex++;
        }

        // Upgrade years are optional: blank text skips the check. Non-blank text fails if it is
        // not valid year text, or if its number is below the number converted from s_build_year.
        // For example, with build year "1990", a primary upgrade year of "1985" is reported and
        // "1995" passes.
        if (!AppUtils.emptyIfNullOrNull(s_upgrade_primary_year).trim().isEmpty() && (!AppUtils.isValidYearText(s_upgrade_primary_year) || (AppUtils.toInt(s_upgrade_primary_year) < (AppUtils.toInt(s_build_year))))) {
            validationErrors += errorIndex + ".  Primary upgrade year is not valid.\n\n";
            errorIndex++;
        }

        if (!AppUtils.emptyIfNullOrNull(s_upgrade_middle_year).trim().isEmpty() && (!AppUtils.isValidYearText(s_upgrade_middle_year) || (AppUtils.toInt(s_upgrade_middle_year) < (AppUtils.toInt(s_build_year))))) {
            validationErrors += errorIndex + ".  Middle upgrade year is not valid.\n\n";
            errorIndex++;
        }

        // The same optional rule covers the high upgrade year. s_upgrade_high_sec_year is not
        // checked anywhere in this method.
        if (!AppUtils.emptyIfNullOrNull(s_upgrade_high_year).trim().isEmpty() && (!AppUtils.isValidYearText(s_upgrade_high_year) || (AppUtils.toInt(s_upgrade_high_year) < (AppUtils.toInt(s_build_year))))) {
            validationErrors += errorIndex + ".  High upgrade year is not valid.\n\n";
            errorIndex++;
        }
        // Only a notification date whose exact text is "0" reaches the message. A value with
        // surrounding spaces, such as " 0", does not equal "0" and passes.
        if (!AppUtils.emptyIfNullOrNull(s_council_notification_date).trim().isEmpty() && (s_council_notification_date.equals("") || s_council_notification_date.equals("0"))) {
            validationErrors += errorIndex + ".  School council Notification Date is not valid.\n\n";
            errorIndex++;
        }
        if (!AppUtils.emptyIfNullOrNull(s_key_decisions).trim().isEmpty() &&  s_key_decisions.equals("")) {
            validationErrors += errorIndex + ".  School Key Decisions value is not valid .\n\n";
        }
        if (!AppUtils.emptyIfNullOrNull(s_council_category_parents_female).trim().isEmpty()  && s_council_category_parents_female.equals("")) {
            validationErrors += errorIndex + ".  School Council Category Parents Female value is not valid .\n\n";
        }

        if (!AppUtils.emptyIfNullOrNull(s_council_category_parents_male).trim().isEmpty() && s_council_category_parents_male.equals("") ) {
            validationErrors += errorIndex + ".  School Council Category Parents Male value is not valid .\n\n";
        }

        if (!AppUtils.emptyIfNullOrNull(s_council_category_teachers_female).trim().isEmpty() && s_council_category_teachers_female.equals("") ) {
            validationErrors += errorIndex + ".  School Council Category Teachers Female value is not valid .\n\n";
        }

        if (!AppUtils.emptyIfNullOrNull(s_council_category_teachers_male).trim().isEmpty() && s_council_category_teachers_male.equals("")) {
            validationErrors += errorIndex + ".  School Council Category Teacher Male value is not valid .\n\n";
        }
        if (!AppUtils.emptyIfNullOrNull(s_council_category_general_male).trim().isEmpty() && s_council_category_general_male.equals("") ) {
            validationErrors += errorIndex + ".  School Council Category General Male value is not valid .\n\n";
        }
        if (!AppUtils.emptyIfNullOrNull(s_council_category_general_female).trim().isEmpty() && s_council_category_general_female.equals("")) {
            validationErrors += errorIndex + ".  School Council Category General Female value is not valid .\n\n";
        }


        // The caller receives the accumulated text. An empty string means none of the checks above
        // appended a message.
        return validationErrors;

    }

    public String getS_metro_corp() {
        return s_metro_corp;
    }

    public String getS_municipal_corp() {
        return s_municipal_corp;
    }

    public String getS_municipal_committee() {
        return s_municipal_committee;
    }

    public String getS_tehsil_council() {
        return s_tehsil_council;
    }

    public String getS_town_committee() {
        return s_town_committee;
    }

    public String getS_punchayat_council() {
        return s_punchayat_council;
    }

    public String getS_neighbor_council() {
        return s_neighbor_council;
    }

    public String getS_joint_edu_auth() {
        return s_joint_edu_auth;
    }

    public void setS_metro_corp(String s_metro_corp) {
        this.s_metro_corp = s_metro_corp;
    }

    public void setS_municipal_corp(String s_municipal_corp) {
        this.s_municipal_corp = s_municipal_corp;
    }

    public void setS_municipal_committee(String s_municipal_committee) {
        this.s_municipal_committee = s_municipal_committee;
    }

    public void setS_tehsil_council(String s_tehsil_council) {
        this.s_tehsil_council = s_tehsil_council;
    }

    public void setS_town_committee(String s_town_committee) {
        this.s_town_committee = s_town_committee;
    }

    public void setS_punchayat_council(String s_punchayat_council) {
        this.s_punchayat_council = s_punchayat_council;
    }

    public void setS_neighbor_council(String s_neighbor_council) {
        this.s_neighbor_council = s_neighbor_council;
    }

    public void setS_joint_edu_auth(String s_joint_edu_auth) {
        this.s_joint_edu_auth = s_joint_edu_auth;
    }

    /**
     * Despite the different getter name, this pair reads and writes s_secondLevel_shift, which
     * getContentValues stores under "s_second_shift_level". The value is excluded from isEqual and
     * validateData.
     */
    public String getSecondLevelShift() {
        return s_secondLevel_shift;
    }

    public void setSecondLevelShift(String s_secondLevel_shift) {
        this.s_secondLevel_shift = s_secondLevel_shift;
    }
}
