/*
 * Gathers the app's fixed values in one class that is never instantiated. These include endpoint
 * URLs built from SERVER_URL, request and reply keys, preference names, broadcast actions and
 * extras, offline-queue tags, level and status strings, database column names and census table
 * indexes, along with four enums whose ordinals are stored or passed. Apart from string joins and
 * one Point, nothing is computed, so every String field is a compile-time constant that javac
 * copies into each class reading it; after changing a value, recompile those classes too. Many
 * names alias one value, and aliases compare equal, so nothing at run time tells them apart.
 */
package pk.gov.valletia.cis.helpers;

import android.graphics.Point;

/**
 * Shared constants of the app: server endpoints, request and reply keys, intent extras and
 * fragment arguments, preference names, broadcast actions, offline-queue types, levels and
 * statuses. Names that stand for one key share one value, so a value written under one name is
 * read under the other.
 */
public final class Constants {

    /**
     * Private and empty so the class cannot be instantiated; every member is static.
     */
    private Constants() {
    }

    // ---------------------------------------------------------------------------------------
    // Build switches
    // ---------------------------------------------------------------------------------------

    public static boolean isDebug() {
        // All three switches return the literal false, so callers that branch on them take the
        // non-debug path in every build; turning one on means changing its return statement here.
        return false;
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static boolean isLoggingEnabled() {
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // Enums
    // ---------------------------------------------------------------------------------------

    /** Screens and reports. Ordinals travel in intents and fragment arguments. */
    public enum ReportType {
        /**
         * The constants are in ASCII name order, and each position is its ordinal: ACCOUNTS is 0,
         * COMPLAINTS 7 and WATCH_LIST 42, for 43 values. Because the ordinal is what gets passed,
         * inserting a name in its sorted place shifts every later ordinal, so a 7 written before
         * the change is afterwards read as whatever then sits at 7. Appending at the end keeps old
         * numbers valid.
         */
        ACCOUNTS,
        AEO_TEACHER_SUMMARY,
        ATTENDANCE,
        ATTENDANCE_SUMMARY,
        BULK_STUDENT_PROMOTION,
        CENSUS,
        CLASS_WISE,
        COMPLAINTS,
        COUNCIL_MEETINGS,
        CPD,
        ENROLLMENT,
        ENROLLMENT_SUMMARY,
        ENROLLMENT_TARGETS,
        FACILITIES,
        INST_LEADERSHIP,
        LND,
        NSB_SUMMARY,
        /**
         * Mixed case, unlike its neighbours: name() returns "NonTeaching", and valueOf accepts
         * only that exact spelling. Its ordinal is 17; it sorts after NSB_SUMMARY because
         * uppercase 'S' precedes lowercase 'o' in ASCII.
         */
        NonTeaching,
        PEC,
        PEC_REGISTRATION,
        PLANTATION_DETAILS,
        RESULTS,
        SANCTIONED_POSTS,
        SBIP,
        SCHOOL_INFO,
        SCHOOL_SUMMARY,
        SCHOOL_VERIFICATION,
        SCHOOL_WISE,
        SECTIONS,
        SIF_AEO_REPORT,
        SIF_REPORT,
        STUDENT,
        STUDENT_EDIT_REQUESTS,
        STUDENT_STAT_SUMMARY,
        TABLET_REGISTRATION,
        TEACHERS,
        TEACHERS_ATTENDANCE,
        TFM_SCHEDULE,
        TRANSFER_APPLICATION_COMMENTS,
        TRANSFER_IN_REQUEST,
        TRANSFER_ORDER,
        TRANSFER_OUT_REQUEST,
        WATCH_LIST
    }

    /** Local record status; the ordinal is stored in the "status" column. */
    public enum RecordStatus {
        /**
         * Ordinals are REJECTED 0, PENDING 1 and COMPLETED 2. SummaryStatus numbers PENDING 0 and
         * COMPLETED 1, so one stored number means different statuses in the two enums: 1 is
         * PENDING for a record but COMPLETED for a summary row. A column must be read back through
         * the enum of the table it came from.
         */
        REJECTED,
        PENDING,
        COMPLETED
    }

    /** Summary row status; the ordinal is stored in the "status" column. */
    public enum SummaryStatus {
        /**
         * Only two values, so the ordinal 2 that RecordStatus uses for COMPLETED has no
         * SummaryStatus, and values()[2] throws ArrayIndexOutOfBoundsException.
         */
        PENDING,
        COMPLETED
    }

    /** Kinds of summary lists. */
    public enum ListConfig {
        /**
         * All four names also appear in ReportType, but at other ordinals: CLASS_WISE is 1 here
         * and 6 there, and WATCH_LIST is 3 here and 42 there. Only the names line up, so
         * converting between the enums goes through name() and valueOf, never ordinal().
         */
        AEO_TEACHER_SUMMARY,
        CLASS_WISE,
        SCHOOL_WISE,
        WATCH_LIST
    }

    // ---------------------------------------------------------------------------------------
    // Server
    // ---------------------------------------------------------------------------------------

    /** The stand-in server on this machine (see stubs/server). */
    public static final String SERVER_URL = "http://localhost:8099/";
    /** Hosts of the SIF and PEC result pages and of the SIF report downloads: the stand-in server. */
    public static final String PORTAL_URL = SERVER_URL + "portal/";
    /**
     * Every endpoint below is SERVER_URL followed by a bare path. SERVER_URL already ends in a
     * slash, so a path written with its own leading slash would produce a double slash. PORTAL_URL
     * and REPORTS_URL also end in a slash, so text appended to them needs none either.
     */
    public static final String REPORTS_URL = SERVER_URL + "reports/";

    // Hidden values: held encoded in the original and not part of the first commit.
    public static final String BASE_URL = "";
    public static final String PHOTO_SERVICE_URL = "";
    public static final String PHOTO_SERVICE_KEY = "";

    // Login and account
    public static final String URL_LOGIN = SERVER_URL + "login";
    /**
     * Each account action has its own path; none of these values is shared with another name,
     * unlike the aliased groups further down.
     */
    public static final String URL_FORGOT_PASSWORD = SERVER_URL + "forgot_password";
    public static final String URL_RESET_PASSWORD = SERVER_URL + "reset_password";
    public static final String URL_CHANGE_PASSWORD = SERVER_URL + "change_password";
    public static final String URL_GENERATE_OTP = SERVER_URL + "generate_otp";
    public static final String URL_USER_MANUAL = SERVER_URL + "user_manual";

    // Background sync
    public static final String URL_SYNC_TIME = SERVER_URL + "sync_time";
    public static final String URL_SYNC_FAILURE_LOG = SERVER_URL + "sync_failure_log";
    /**
     * URL_TEACHER_DATA and URL_TEACHERS are separate paths ("teacher_data" and "teachers"), as are
     * URL_SUPPORT_STAFF and URL_SUPPORT_STAFF_DATA; the names differ by one word, so choose by
     * path rather than by resemblance.
     */
    public static final String URL_TEACHER_DATA = SERVER_URL + "teacher_data";
    public static final String URL_TEACHER_SAVE = SERVER_URL + "teacher_save";
    public static final String URL_TEACHERS = SERVER_URL + "teachers";
    public static final String URL_STUDENTS = SERVER_URL + "students";
    /**
     * URL_SYNC_DATA and URL_STUDENTS are the same string, so a request or reply tagged with one
     * cannot be told from one tagged with the other.
     */
    public static final String URL_SYNC_DATA = URL_STUDENTS;
    public static final String URL_SUPPORT_STAFF = SERVER_URL + "support_staff";
    public static final String URL_SUPPORT_STAFF_DATA = SERVER_URL + "support_staff_data";
    public static final String URL_SANCTIONED_POSTS = SERVER_URL + "sanctioned_posts";
    public static final String URL_TRANSFER_ORDERS = SERVER_URL + "transfer_orders";
    public static final String URL_CPD = SERVER_URL + "cpd";
    public static final String URL_SBIP_STATUS = SERVER_URL + "sbip_status";
    public static final String URL_SCHOOL_CONFIG = SERVER_URL + "school_config";
    public static final String URL_CLASS_DATA = SERVER_URL + "class_data";
    public static final String URL_ACCOUNTS = SERVER_URL + "accounts";
    public static final String URL_SCHOOL_FACILITY = SERVER_URL + "school_facility";
    public static final String URL_DATED_SCHOOL_DATA = SERVER_URL + "dated_school_data";

    // Summaries, results and watch lists (one reply format each)
    public static final String URL_SCHOOL_SUMMARY = SERVER_URL + "school_summary";
    /**
     * URL_SUMMARY, URL_RESULT_SUMMARY and URL_SCHOOL_RESULTS are the school_summary endpoint under
     * other names. Four request names therefore reach one path, and a test such as
     * url.equals(URL_SCHOOL_RESULTS) is also true for a request made with URL_SUMMARY.
     */
    public static final String URL_SUMMARY = URL_SCHOOL_SUMMARY;
    public static final String URL_RESULT_SUMMARY = URL_SCHOOL_SUMMARY;
    public static final String URL_SCHOOL_RESULTS = URL_SCHOOL_SUMMARY;
    public static final String URL_WATCHLIST = SERVER_URL + "watchlist";
    /**
     * URL_WATCH_LIST and URL_WATCHLIST_SUMMARY are both the watchlist path; spelling the name with
     * or without an underscore changes nothing in the value.
     */
    public static final String URL_WATCH_LIST = URL_WATCHLIST;
    public static final String URL_WATCHLIST_SUMMARY = URL_WATCHLIST;
    public static final String ATTENDANCE_SUMMARY_URL = SERVER_URL + "attendance_summary";
    public static final String SUMMARY_PDF_URL = SERVER_URL + "summary_pdf";

    // Students
    public static final String URL_ADD_STUDENT = SERVER_URL + "add_student";
    /**
     * Enrolling and adding a student share one path, add_student, and the queue tag
     * TAG_ENROLL_STUDENT further down likewise equals TYPE_ADD_STUDENT.
     */
    public static final String URL_ENROLL_STUDENT = URL_ADD_STUDENT;
    public static final String URL_UPDATE_STUDENT = SERVER_URL + "update_student";
    public static final String URL_DELETE_STUDENT = SERVER_URL + "delete_student";
    public static final String URL_RESUBMIT_STUDENT = SERVER_URL + "resubmit_student";
    public static final String URL_TRANSFER_STUDENT = SERVER_URL + "transfer_student";
    public static final String URL_PROMOTE_STUDENT = SERVER_URL + "promote_student";
    /**
     * URL_PROMOTE is promote_student, while URL_PROMOTE_STUDENTS on the next line is
     * promote_students: a different path that differs only by the final s.
     */
    public static final String URL_PROMOTE = URL_PROMOTE_STUDENT;
    public static final String URL_PROMOTE_STUDENTS = SERVER_URL + "promote_students";
    public static final String URL_DEMOTE = SERVER_URL + "demote";
    public static final String URL_RETAIN = SERVER_URL + "retain";
    public static final String URL_PASS_OUT = SERVER_URL + "pass_out";
    public static final String URL_DROP_OUT = SERVER_URL + "drop_out";
    public static final String URL_UPLOAD_PHOTO = SERVER_URL + "upload_photo";
    public static final String URL_TRANSFER_IN = SERVER_URL + "transfer_in";
    public static final String URL_SEARCH_STUDENT = SERVER_URL + "search_student";
    public static final String URL_TRANSFER_OUT = SERVER_URL + "transfer_out";
    public static final String URL_ACCEPT_TRANSFER_OUT = SERVER_URL + "accept_transfer_out";
    public static final String URL_TRANSFER_REQUEST = SERVER_URL + "transfer_request";
    public static final String URL_UPDATE_TRANSFER_REQUEST = SERVER_URL + "update_transfer_request";
    public static final String URL_RESEND_TRANSFER_REQUEST = SERVER_URL + "resend_transfer_request";
    public static final String URL_DELETE_TRANSFER_REQUEST = SERVER_URL + "delete_transfer_request";
    public static final String URL_APPROVE_TRANSFER = SERVER_URL + "approve_transfer";
    public static final String URL_REJECT_TRANSFER = SERVER_URL + "reject_transfer";
    public static final String URL_PEC_REGISTRATION = SERVER_URL + "pec_registration";
    public static final String URL_EDIT_REQUESTS = SERVER_URL + "edit_requests";
    /**
     * EDIT_REQUESTS_URL is URL_EDIT_REQUESTS. Submitting, acting on and withdrawing a request each
     * have their own path.
     */
    public static final String EDIT_REQUESTS_URL = URL_EDIT_REQUESTS;
    public static final String URL_SUBMIT_EDIT_REQUEST = SERVER_URL + "submit_edit_request";
    public static final String URL_EDIT_REQUEST_ACTION = SERVER_URL + "edit_request_action";
    public static final String URL_WITHDRAW_EDIT_REQUEST = SERVER_URL + "withdraw_edit_request";
    public static final String URL_CLASS_STUDENT_LIST_PDF = SERVER_URL + "class_student_list_pdf";
    public static final String URL_GET_OTHER_HEALTH = SERVER_URL + "get_other_health";
    public static final String URL_SAVE_OTHER_HEALTH = SERVER_URL + "save_other_health";

    // Attendance
    public static final String URL_STUDENT_ATTENDANCE = SERVER_URL + "student_attendance";
    /**
     * Marking attendance and reading student attendance share student_attendance, while teacher
     * attendance uses two other paths, one of them prefixed get_.
     */
    public static final String URL_MARK_ATTENDANCE = URL_STUDENT_ATTENDANCE;
    public static final String URL_TEACHER_ATTENDANCE = SERVER_URL + "teacher_attendance";
    public static final String URL_GET_TEACHER_ATTENDANCE = SERVER_URL + "get_teacher_attendance";

    // Classes and sections
    public static final String URL_ADD_CLASS_SECTION = SERVER_URL + "add_class_section";
    /**
     * Adding a section goes to add_class_section, the same path as adding a class section; update
     * and delete have section-only paths.
     */
    public static final String URL_ADD_SECTION = URL_ADD_CLASS_SECTION;
    public static final String URL_UPDATE_SECTION = SERVER_URL + "update_section";
    public static final String URL_DELETE_SECTION = SERVER_URL + "delete_section";
    public static final String URL_CLASS_RESHUFFLE = SERVER_URL + "class_reshuffle";
    public static final String URL_REMOVE_CLASS_RESHUFFLE = SERVER_URL + "remove_class_reshuffle";

    // Teachers, support staff and posts
    public static final String URL_ADD_TEACHER = SERVER_URL + "add_teacher";
    public static final String URL_UPDATE_TEACHER = SERVER_URL + "update_teacher";
    public static final String URL_DELETE_TEACHER = SERVER_URL + "delete_teacher";
    public static final String URL_TEACHER_STATUS = SERVER_URL + "teacher_status";
    public static final String URL_GET_SCHOOL_TEACHERS = SERVER_URL + "get_school_teachers";
    public static final String URL_ADD_SUPPORT_STAFF = SERVER_URL + "add_support_staff";
    public static final String URL_UPDATE_SUPPORT_STAFF = SERVER_URL + "update_support_staff";
    public static final String URL_DELETE_SUPPORT_STAFF = SERVER_URL + "delete_support_staff";
    public static final String URL_ADD_SANCTIONED_POST = SERVER_URL + "add_sanctioned_post";
    public static final String URL_UPDATE_SANCTIONED_POST = SERVER_URL + "update_sanctioned_post";
    public static final String URL_DELETE_SANCTIONED_POST = SERVER_URL + "delete_sanctioned_post";
    public static final String URL_ADD_LEAVE = SERVER_URL + "add_leave";
    public static final String URL_UPDATE_LEAVE = SERVER_URL + "update_leave";
    public static final String URL_CANCEL_LEAVE = SERVER_URL + "cancel_leave";
    public static final String VERIFY_PROFILE_URL = SERVER_URL + "verify_profile";
    public static final String UPDATE_LOCATION_URL = SERVER_URL + "update_location";
    public static final String URL_INST_LEADERSHIP = SERVER_URL + "inst_leadership";
    public static final String URL_SAVE_INST_LEADERSHIP = SERVER_URL + "save_inst_leadership";
    public static final String URL_TRANSFER_HISTORY = SERVER_URL + "transfer_history";

    // School information, facilities, tablets, census
    public static final String URL_SCHOOL_INFO = SERVER_URL + "school_info";
    /**
     * SCHOOL_DETAILS_URL is the same school_info path as URL_SCHOOL_INFO; submitting the school
     * uses the separate submit_school path.
     */
    public static final String SCHOOL_DETAILS_URL = URL_SCHOOL_INFO;
    public static final String URL_SUBMIT_SCHOOL = SERVER_URL + "submit_school";
    public static final String URL_ADD_FACILITY = SERVER_URL + "add_facility";
    /**
     * ADD_FACILITY and UPDATE_FACILITY are full URLs even without the URL_ prefix.
     * TYPE_ADD_FACILITY and TYPE_UPDATE_FACILITY in the offline-queue section reuse them, so those
     * two queue types are full URLs as well.
     */
    public static final String ADD_FACILITY = URL_ADD_FACILITY;
    public static final String URL_UPDATE_FACILITY = SERVER_URL + "update_facility";
    public static final String UPDATE_FACILITY = URL_UPDATE_FACILITY;
    public static final String URL_ADD_SCHOOL_ASSET = SERVER_URL + "add_school_asset";
    public static final String URL_UPDATE_SCHOOL_ASSET = SERVER_URL + "update_school_asset";
    public static final String URL_TABLETS = SERVER_URL + "tablets";
    /**
     * URL_SCHOOL_TABS is the tablets path. SRT_STATUS_URL, two lines down, is update_tablet itself
     * rather than a separate status path, and SRT_REGISTER_URL is the only srt_ path.
     */
    public static final String URL_SCHOOL_TABS = URL_TABLETS;
    public static final String URL_ADD_TABLET = SERVER_URL + "add_tablet";
    public static final String URL_UPDATE_TABLET = SERVER_URL + "update_tablet";
    public static final String SRT_STATUS_URL = URL_UPDATE_TABLET;
    public static final String SRT_REGISTER_URL = SERVER_URL + "srt_register";
    public static final String URL_CENSUS_DATA = SERVER_URL + "census_data";
    public static final String URL_CENSUS_PDF = SERVER_URL + "census_pdf";
    public static final String URL_CENSUS_STATUS = SERVER_URL + "census_status";
    public static final String CENSUS_URL = SERVER_URL + "census";
    public static final String URL_UPDATE_CENSUS_STATUS = SERVER_URL + "update_census_status";
    public static final String URL_SUBMIT_CENSUS = SERVER_URL + "submit_census";
    public static final String URL_DELETE_CENSUS = SERVER_URL + "delete_census";
    public static final String URL_ENROLLMENT_TARGETS = SERVER_URL + "enrollment_targets";
    /**
     * ENROLLMENT_TARGETS_URL aliases enrollment_targets, while the get_ and save_ variants are
     * distinct paths, so three strings cover targets under four names.
     */
    public static final String ENROLLMENT_TARGETS_URL = URL_ENROLLMENT_TARGETS;
    public static final String URL_GET_ENROLLMENT_TARGETS = SERVER_URL + "get_enrollment_targets";
    public static final String URL_SAVE_ENROLLMENT_TARGETS = SERVER_URL + "save_enrollment_targets";
    public static final String URL_TREE_TYPES = SERVER_URL + "tree_types";
    public static final String URL_TREE_DETAILS = SERVER_URL + "tree_details";
    public static final String URL_ADD_TREE = SERVER_URL + "add_tree";
    public static final String URL_UPDATE_TREE = SERVER_URL + "update_tree";
    public static final String URL_DELETE_TREE = SERVER_URL + "delete_tree";
    public static final String URL_TREE_IMAGE = SERVER_URL + "tree_image";
    public static final String URL_COUNCIL_MEETINGS = SERVER_URL + "council_meetings";
    public static final String URL_ADD_COUNCIL_MEETING = SERVER_URL + "add_council_meeting";
    public static final String URL_DELETE_COUNCIL_MEETING = SERVER_URL + "delete_council_meeting";
    public static final String URL_ADD_SCHOOL_COUNCIL = SERVER_URL + "add_school_council";
    public static final String URL_UPDATE_SCHOOL_COUNCIL = SERVER_URL + "update_school_council";
    public static final String URL_TFM_LIST = SERVER_URL + "tfm_list";
    /**
     * TFM_SCHEDULE_URL is the tfm_list path; a meeting's detail and saving use their own paths.
     */
    public static final String TFM_SCHEDULE_URL = URL_TFM_LIST;
    public static final String URL_TFM_MEETING_DETAIL = SERVER_URL + "tfm_meeting_detail";
    public static final String URL_SAVE_TFM = SERVER_URL + "save_tfm";
    public static final String URL_TEACHERS_BY_MARKAZ = SERVER_URL + "teachers_by_markaz";
    public static final String URL_SCHOOLS_BY_TEHSIL = SERVER_URL + "schools_by_tehsil";
    public static final String URL_SAVE_CPD_ENTRY = SERVER_URL + "save_cpd_entry";

    // School accounts (NSB)
    public static final String URL_SAVE_NSB_ACCOUNT = SERVER_URL + "save_nsb_account";
    /**
     * SAVE_ACCOUNT_URL, URL_NSB_EXPENSE and URL_NSB_RECEIPT alias the save and add paths beside
     * them rather than naming further endpoints.
     */
    public static final String SAVE_ACCOUNT_URL = URL_SAVE_NSB_ACCOUNT;
    public static final String URL_UPDATE_NSB_ACCOUNT = SERVER_URL + "update_nsb_account";
    public static final String URL_CREATE_SCHOOL_ACCOUNT = SERVER_URL + "create_school_account";
    public static final String URL_ADD_NSB_EXPENSE = SERVER_URL + "add_nsb_expense";
    public static final String URL_NSB_EXPENSE = URL_ADD_NSB_EXPENSE;
    public static final String URL_ADD_NSB_RECEIPT = SERVER_URL + "add_nsb_receipt";
    public static final String URL_NSB_RECEIPT = URL_ADD_NSB_RECEIPT;
    public static final String URL_UPDATE_NSB_ENTRY = SERVER_URL + "update_nsb_entry";
    /**
     * NSB_DELETE_URL is update_nsb_entry, the same path used for edits, so the URL alone does not
     * separate a delete from an update.
     */
    public static final String NSB_DELETE_URL = URL_UPDATE_NSB_ENTRY;
    public static final String URL_CLEAR_NSB = SERVER_URL + "clear_nsb";

    // Transfers and principal posts
    public static final String URL_TRANSFER_APPLICATIONS = SERVER_URL + "transfer_applications";
    public static final String URL_TRANSFER_CONFIGURATIONS = SERVER_URL + "transfer_configurations";
    public static final String URL_TRANSFER_COMMENTS = SERVER_URL + "transfer_comments";
    /**
     * TRANSFER_URL holds the comments path transfer_comments.
     */
    public static final String TRANSFER_URL = URL_TRANSFER_COMMENTS;
    public static final String URL_EDIT_TRANSFER_APPLICATION = SERVER_URL + "edit_transfer_application";
    public static final String URL_TRANSFER_APPLICANTS = SERVER_URL + "transfer_applicants";
    public static final String TRANSFER_SCHOOLS_URL = SERVER_URL + "transfer_schools";
    public static final String URL_UPLOAD_DOCUMENT = SERVER_URL + "upload_document";
    /**
     * Each URL_X and X_URL pair in this group is one string. For example,
     * UPLOAD_TRANSFER_DOCUMENT_URL is upload_document and DELETE_APPLICATION_URL is
     * delete_transfer_application, so either name reaches the same path.
     */
    public static final String UPLOAD_TRANSFER_DOCUMENT_URL = URL_UPLOAD_DOCUMENT;
    public static final String URL_SUBMIT_TRANSFER_APPLICATION = SERVER_URL + "submit_transfer_application";
    public static final String SUBMIT_TRANSFER_APPLICATION_URL = URL_SUBMIT_TRANSFER_APPLICATION;
    public static final String URL_DOWNLOAD_TRANSFER_APPLICATION = SERVER_URL + "download_transfer_application";
    public static final String DOWNLOAD_TRANSFER_APPLICATION_URL = URL_DOWNLOAD_TRANSFER_APPLICATION;
    public static final String DELETE_TRANSFER_APPLICATION_URL = SERVER_URL + "delete_transfer_application";
    public static final String DELETE_APPLICATION_URL = DELETE_TRANSFER_APPLICATION_URL;
    public static final String URL_WITHDRAW_TRANSFER_APPLICATION = SERVER_URL + "withdraw_transfer_application";
    public static final String URL_MUTUAL_SCHOOLS = SERVER_URL + "mutual_schools";
    public static final String URL_MUTUAL_TEACHERS = SERVER_URL + "mutual_teachers";
    public static final String URL_GET_TEHSIL_PREFERENCES = SERVER_URL + "get_tehsil_preferences";
    public static final String URL_SUBMIT_TEHSIL_PREFERENCES = SERVER_URL + "submit_tehsil_preferences";
    public static final String OTHERS_TRANSFER_APPLICATIONS_URL = SERVER_URL + "others_transfer_applications";
    public static final String URL_APPLICATION_PDF = SERVER_URL + "application_pdf";
    public static final String APPLICATION_PDF_URL = URL_APPLICATION_PDF;
    public static final String URL_TRANSFER_ORDER = SERVER_URL + "transfer_order";
    public static final String URL_PROMOTION_ORDER = SERVER_URL + "promotion_order";
    /**
     * RELIEVING_ORDER_URL and JOINING_ORDER_URL are the order paths, and URL_FINALIZE_JOINING and
     * URL_FINALIZE_RELIEVING are separate finalize_ paths.
     */
    public static final String RELIEVING_ORDER_URL = SERVER_URL + "relieving_order";
    public static final String JOINING_ORDER_URL = SERVER_URL + "joining_order";
    public static final String URL_FINALIZE_JOINING = SERVER_URL + "finalize_joining";
    public static final String URL_FINALIZE_RELIEVING = SERVER_URL + "finalize_relieving";
    public static final String PRINCIPAL_POST_APPLICATIONS_URL = SERVER_URL + "principal_post_applications";
    public static final String PRINCIPAL_POST_METADATA_URL = SERVER_URL + "principal_post_metadata";
    public static final String URL_PRINCIPAL_POST_SCHOOLS = SERVER_URL + "principal_post_schools";
    public static final String URL_SUBMIT_PRINCIPAL_APPLICATION = SERVER_URL + "submit_principal_application";
    public static final String P4_ORDER_URL = SERVER_URL + "p4_order";
    public static final String F_PTR_ORDER_URL = SERVER_URL + "f_ptr_order";

    // Complaints
    public static final String URL_COMPLAINTS_LIST = SERVER_URL + "complaints_list";
    /**
     * URL_GET_COMPLAINTS is complaints_list itself. The types, schools and teachers lookups and
     * adding a complaint each have their own path.
     */
    public static final String URL_GET_COMPLAINTS = URL_COMPLAINTS_LIST;
    public static final String URL_GET_COMPLAINT_TYPES = SERVER_URL + "get_complaint_types";
    public static final String URL_GET_COMPLAINT_SCHOOLS = SERVER_URL + "get_complaint_schools";
    public static final String URL_GET_COMPLAINT_TEACHERS = SERVER_URL + "get_complaint_teachers";
    public static final String URL_ADD_COMPLAINT = SERVER_URL + "add_complaint";

    // E-learning
    public static final String OBLENIA_URL = SERVER_URL + "oblenia";
    /** The older e-learning screen (ChaptersActivity): grades, a book's chapters, a chapter's PDF and videos. */
    public static final String OBLENIA_CHAPTERS_URL = SERVER_URL + "oblenia_chapters";

    // ---------------------------------------------------------------------------------------
    // Server replies
    // ---------------------------------------------------------------------------------------

    // Reply fields
    public static final String KEY_MESSAGE = "message";
    /**
     * Four names for the reply's "message" field. KEY_MESSAGE_TYPE in the broadcast section is a
     * different key, "status".
     */
    public static final String KEY_RESPONSE_MESSAGE = KEY_MESSAGE;
    public static final String RESPONSE_MESSAGE = KEY_MESSAGE;
    public static final String RESPONSE_MESSAGE_KEY = KEY_MESSAGE;
    /**
     * Despite its name, KEY_STATUS holds "success", the boolean SyncResponseParser reads with
     * optBoolean; KEY_DATA is the "data" object both parsers open.
     */
    public static final String KEY_STATUS = "success";
    public static final String KEY_DATA = "data";
    /**
     * LAST_SYNC is "last_sync", not "last_sync_time"; KEY_LAST_SYNC_TIME and its three preference
     * aliases use the longer key.
     */
    public static final String LAST_SYNC = "last_sync";

    // Reply messages the code matches
    public static final String MSG_RECORD_EXISTS = "Record already exists";
    /**
     * Each message is a whole fixed sentence, so matching it with equals needs the reply text
     * letter for letter, case included. "Record already synced" and "Record already exists" differ
     * only in the last word.
     */
    public static final String MSG_ALREADY_SYNCED = "Record already synced";
    public static final String MSG_DUPLICATE_STUDENT = "Duplicate student";
    public static final String MSG_STUDENT_EXISTS_ELSEWHERE = "Student already enrolled in another school";
    public static final String MSG_RECORD_NOT_FOUND = "Record not found";
    public static final String MSG_INVALID_CNIC = "Invalid CNIC";
    public static final String MSG_INVALID_BFORM = "Invalid B-Form number";
    public static final String MSG_DUPLICATE_CNIC = "CNIC already exists";
    public static final String MSG_DUPLICATE_BFORM = "B-Form number already exists";
    public static final String MSG_ALREADY_DELETED = "Record already deleted";
    public static final String MSG_ALREADY_UPDATED = "Record already updated";
    public static final String MSG_INVALID_ADMISSION_DATE = "Date of admission must be later than date of birth";

    // Verification reasons stored on a rejected student
    public static final String REASON_DUPLICATE_STUDENT = MSG_DUPLICATE_STUDENT;
    /**
     * A rejected student's reason is stored as the server message itself, so a stored reason
     * compares equal to MSG_DUPLICATE_STUDENT or MSG_STUDENT_EXISTS_ELSEWHERE.
     */
    public static final String REASON_STUDENT_EXISTS_ELSEWHERE = MSG_STUDENT_EXISTS_ELSEWHERE;

    // ---------------------------------------------------------------------------------------
    // Request parameters
    // ---------------------------------------------------------------------------------------

    // Session id (one key)
    public static final String PARAM_SESSION_ID = "u_session_id";
    /**
     * Eight names, one request key "u_session_id". Putting two of them into one map keeps a single
     * entry, the last one put.
     */
    public static final String SESSION_ID_PARAM = PARAM_SESSION_ID;
    public static final String SESSION_ID_KEY = PARAM_SESSION_ID;
    public static final String SESSION_ID = PARAM_SESSION_ID;
    public static final String KEY_SESSION_ID = PARAM_SESSION_ID;
    public static final String KEY_SESSION = PARAM_SESSION_ID;
    public static final String USER_SESSION = PARAM_SESSION_ID;
    public static final String U_SESSION_ID = PARAM_SESSION_ID;

    // Location ids
    public static final String PARAM_DISTRICT_ID = "districts_id";
    public static final String PARAM_TEHSIL_ID = "tehsils_id";
    public static final String PARAM_MARKAZ_ID = "markazes_id";
    public static final String PARAM_SCHOOL_ID = "schools_id";
    /**
     * SCHOOL_ID_PARAM, PARAM_SELECTED_SCHOOL_ID, KEY_SCHOOL_ID and KEY_USER_SCHOOL_ID are all
     * "schools_id", so the user's own school and a selected school travel under one key. The same
     * holds for the district, tehsil and markaz names below.
     */
    public static final String SCHOOL_ID_PARAM = PARAM_SCHOOL_ID;
    public static final String PARAM_SELECTED_SCHOOL_ID = PARAM_SCHOOL_ID;
    public static final String KEY_DISTRICT_ID = PARAM_DISTRICT_ID;
    public static final String KEY_TEHSIL_ID = PARAM_TEHSIL_ID;
    public static final String KEY_MARKAZ_ID = PARAM_MARKAZ_ID;
    public static final String KEY_SCHOOL_ID = PARAM_SCHOOL_ID;
    public static final String KEY_USER_DISTRICT_ID = PARAM_DISTRICT_ID;
    public static final String KEY_USER_TEHSIL_ID = PARAM_TEHSIL_ID;
    public static final String KEY_USER_MARKAZ_ID = PARAM_MARKAZ_ID;
    public static final String KEY_USER_SCHOOL_ID = PARAM_SCHOOL_ID;
    /**
     * The from_ keys are singular ("from_school_id"), while the plain location keys are plural
     * ("schools_id").
     */
    public static final String KEY_FROM_DISTRICT_ID = "from_district_id";
    public static final String KEY_FROM_TEHSIL_ID = "from_tehsil_id";
    public static final String KEY_FROM_MARKAZ_ID = "from_markaz_id";
    public static final String KEY_FROM_SCHOOL_ID = "from_school_id";
    /**
     * Both are singular: "district_id" differs from PARAM_DISTRICT_ID ("districts_id") by one
     * letter, and "school_id" differs from PARAM_SCHOOL_ID ("schools_id") the same way. Each pair
     * is two different keys.
     */
    public static final String PARAM_SCHOOLS_DISTRICT_ID = "district_id";
    public static final String PARAM_TEACHERS_SCHOOL_ID = "school_id";

    // Enrollment target requests (two screens send the same request)
    public static final String DISTRICT_ID_KEY = PARAM_DISTRICT_ID;
    public static final String TEHSIL_ID_KEY = PARAM_TEHSIL_ID;
    /**
     * SCHOOL_ID_KEY is "school_id", not the "schools_id" of KEY_SCHOOL_ID, and MARKAZ_ID_KEY is
     * "markaz_id" rather than "markazes_id". The district and tehsil keys, by contrast, reuse the
     * plural forms.
     */
    public static final String SCHOOL_ID_KEY = "school_id";
    public static final String MARKAZ_ID_KEY = "markaz_id";
    public static final String SCHOOL_OR_MARKAZ_ID_KEY = "unit_id";
    public static final String R_LEVEL_KEY = "r_level";
    public static final String PARAM_TARGET_DISTRICT_ID = DISTRICT_ID_KEY;
    public static final String PARAM_TARGET_TEHSIL_ID = TEHSIL_ID_KEY;
    public static final String PARAM_TARGET_UNIT_ID = SCHOOL_OR_MARKAZ_ID_KEY;
    /**
     * The target filter is sent under "school_id" (SCHOOL_ID_KEY) and the level under "r_level",
     * the same string as the preference KEY_SAVED_LEVEL; PARAM_TARGET_UNIT_ID sends "unit_id".
     */
    public static final String PARAM_TARGET_FILTER = SCHOOL_ID_KEY;
    public static final String PARAM_TARGET_LEVEL = R_LEVEL_KEY;

    // Added by NetworkManager to every request
    public static final String PARAM_IMEI = "imei";
    public static final String IMEI = PARAM_IMEI;
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String KEY_VERSION_NAME = "version_name";
    public static final String PARAM_VERSION_CODE = KEY_VERSION_CODE;
    public static final String PARAM_VERSION_NAME = KEY_VERSION_NAME;
    public static final String KEY_SAVED_TIMESTAMP = "saved_timestamp";
    /**
     * PARAM_AUTH, PARAM_USER_KEY and PARAM_SAVED_VALUE double as preference names (PREF_AUTH,
     * PREF_USER_KEY, PREF_SAVED_VALUE), so each stored value and its request field share one name.
     */
    public static final String PARAM_AUTH = "auth_token";
    /**
     * KEY_LAST_SYNC_TIME is also the preference behind KEY_LAST_SYNC_DATE, LAST_SYNCED and
     * LAST_UPDATED.
     */
    public static final String KEY_LAST_SYNC_TIME = "last_sync_time";
    public static final String PARAM_SAVED_VALUE = "saved_value";
    public static final String PARAM_USER_KEY = "user_key";

    // Paging and flags
    public static final String PARAM_OFFSET = "offset";
    public static final String PARAM_REQUEST_MODE = "request_mode";
    public static final String PARAM_DATE = "date";
    public static final String KEY_START_INDEX = "start_index";
    public static final String KEY_PAGE_NUMBER = "page_number";
    /**
     * FLAG_ZERO_KEY is "start_index" and FLAG_ONE_KEY is "page_number"; the zero and one in the
     * names appear nowhere in the values.
     */
    public static final String FLAG_ZERO_KEY = KEY_START_INDEX;
    public static final String FLAG_ONE_KEY = KEY_PAGE_NUMBER;
    public static final String FLAG_PARAM = "flag";
    public static final String KEY_SYNC_FLAG = "sync_flag";
    public static final String KEY_STATUS_FLAG = "status_flag";
    public static final String KEY_TEACHER_DATA = "teacher_data";

    // Person fields shared by students, teachers and support staff
    public static final String KEY_PERSON_NAME = "name";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_DOB = "dob";
    public static final String KEY_CNIC = "cnic";
    public static final String KEY_ADDRESS = "address";
    /**
     * The mobile number travels as "contact_no". MOBILE in the school details form is a different
     * key, "mobile".
     */
    public static final String KEY_MOBILE_NO = "contact_no";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_MARITAL_STATUS = "marital_status";
    public static final String KEY_PERSONAL_NO = "personal_no";
    public static final String KEY_DESIGNATION = "designation";
    public static final String KEY_GRADE = "grade";
    public static final String KEY_TYPE = "type";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_PERSON_ID = "person_id";
    public static final String PARAM_PERSON_ID = KEY_PERSON_ID;

    // Students
    public static final String KEY_STUDENT_ID = "student_id";
    public static final String PARAM_STUDENT_ID = KEY_STUDENT_ID;
    /**
     * KEY_CLASS_ID, KEY_SECTION_ID and KEY_CLASS_SECTION_ID are three keys, but the intent extras
     * EXTRA_SECTION_ID and EXTRA_CLASS_SECTION_ID below both use "class_section_id", not
     * "section_id".
     */
    public static final String KEY_CLASS_ID = "class_id";
    public static final String KEY_CLASS_NAME = "class_name";
    public static final String KEY_SECTION_ID = "section_id";
    public static final String KEY_SECTION_NAME = "section_name";
    public static final String KEY_CLASS_SECTION_ID = "class_section_id";
    /**
     * Most student keys carry an s_ prefix. KEY_KPZTP_NO, the first two beneficiary keys,
     * KEY_MEDIUM_OF_EDUCATION, KEY_EXPLICIT_DUPLICATE, KEY_SCHOOL_TYPE and the transfer, drop-out
     * and stl keys do not, so the prefix cannot be added or dropped by rule.
     */
    public static final String KEY_URDU_NAME = "s_urdu_name";
    public static final String KEY_FG_RELATION = "s_fg_relation";
    public static final String PARAM_GUARDIAN_RELATION = KEY_FG_RELATION;
    public static final String PARAM_FATHER_NAME = "s_father_name";
    public static final String PARAM_FATHER_CNIC = "s_father_cnic";
    public static final String PARAM_MOTHER_NAME = "s_mother_name";
    public static final String PARAM_MOTHER_CNIC = "s_mother_cnic";
    public static final String KEY_INITIAL_ENROLL_DATE = "s_initial_enroll_date";
    public static final String KEY_INITIAL_ENROLL_CLASS = "s_initial_enroll_class";
    public static final String KEY_DISTANCE = "s_distance";
    public static final String KEY_IS_BRIKLIN = "s_is_briklin";
    public static final String KEY_IS_SPECIAL = "s_is_special";
    public static final String KEY_KPZTP_NO = "kpztp_no";
    public static final String KEY_BENEFICIARY_NAME = "beneficiary_name";
    public static final String KEY_BENEFICIARY_CNIC = "beneficiary_cnic";
    /**
     * These two values spell "benificiary" with an s_ prefix, while KEY_BENEFICIARY_NAME and
     * KEY_BENEFICIARY_CNIC spell "beneficiary" without one; keys match exactly, so each must be
     * used as written.
     */
    public static final String KEY_BENEFICIARY_CONTACT = "s_benificiary_contact";
    public static final String KEY_BENEFICIARY_RELATION = "s_benificiary_relation";
    public static final String KEY_EMERGENCY_CAMPAIGN = "s_emergency_campaign";
    public static final String KEY_EMERGENCY_CAMPAIGN_YEAR = "s_emergency_campaign_year";
    public static final String KEY_MEDIUM_OF_EDUCATION = "medium_of_education";
    public static final String KEY_SUBJECT = "s_subject";
    public static final String KEY_PEC_SUBJECT = "s_pec_subject";
    public static final String KEY_EXPLICIT_DUPLICATE = "explicit_duplicate";
    public static final String KEY_IS_INSAF_STUDENT = "s_is_insaf_student";
    public static final String KEY_IS_NCHD_FEEDER = "s_is_nchd_feeder";
    public static final String KEY_NATIONALITY = "s_nationality";
    public static final String KEY_FORM_B_FOREIGN = "s_form_b_foreign";
    public static final String KEY_FATHER_CNIC_FOREIGN = "s_father_cnic_foreign";
    public static final String KEY_GUARDIAN_CNIC_FOREIGN = "s_student_guardian_cnic_foreign";
    /**
     * KEY_SCHOOL_TYPE, "schools_type", is also the preference behind selected_level_key and
     * PREF_TARGET_FILTER.
     */
    public static final String KEY_SCHOOL_TYPE = "schools_type";
    public static final String KEY_TRANSFER_CLASS_ID = "transfer_class_id";
    public static final String KEY_TRANSFER_SECTION_ID = "transfer_section_id";
    public static final String KEY_DROP_OUT_REASON = "drop_out_reason";
    public static final String KEY_DROP_OUT_COMMENT = "drop_out_comment";
    public static final String KEY_STL_ID = "stl_id";
    public static final String PARAM_STL_ID = KEY_STL_ID;
    /**
     * PARAM_STL_ID, PARAM_TRANSFER_LOG_ID and STL_ID_KEY are all "stl_id". EXTRA_STL_ID in the
     * intent section is not; it holds "transfer_out_id".
     */
    public static final String PARAM_TRANSFER_LOG_ID = KEY_STL_ID;
    public static final String PARAM_RESHUFFLE_DATA = "reshuffle_data";
    /**
     * The capitalised word "None"; equals is case-sensitive, so "none" does not match it.
     */
    public static final String VALUE_NO_GUARDIAN = "None";

    // Student edit requests (StudentEditFragment)
    public static final String PARAM_STUDENT_NAME_NEW = "student_name_new";
    /**
     * The ten keys here end in _new. None reuses the s_ student keys: the father's name is
     * "father_name_new", not "s_father_name" with a suffix.
     */
    public static final String PARAM_FATHER_NAME_NEW = "father_name_new";
    public static final String PARAM_FATHER_CNIC_NEW = "father_cnic_new";
    public static final String PARAM_DOB_NEW = "dob_new";
    public static final String PARAM_GENDER_NEW = "gender_new";
    public static final String PARAM_KPZTP_NO_NEW = "kpztp_no_new";
    public static final String PARAM_BENEFICIARY_NAME_NEW = "beneficiary_name_new";
    public static final String PARAM_BENEFICIARY_CNIC_NEW = "beneficiary_cnic_new";
    public static final String PARAM_BENEFICIARY_RELATION_NEW = "beneficiary_relation_new";
    public static final String PARAM_BENEFICIARY_CONTACT_NEW = "beneficiary_contact_new";
    public static final String PARAM_ACTION = "action";
    public static final String PARAM_REASON = "reason";
    public static final String PARAM_REQUEST_ID = "request_id";

    // Teachers
    public static final String PARAM_TEACHER_ID = "st_id";
    /**
     * PARAM_TEACHER_ID is "st_id" and TEACHER_ID is "teacher_id". They are different keys, and
     * TEACHER_ID_KEY aliases only the second.
     */
    public static final String TEACHER_ID = "teacher_id";
    public static final String TEACHER_ID_KEY = TEACHER_ID;
    /**
     * Teacher profile keys use the st_ prefix except KEY_SUBJECT_ID, KEY_IS_HEAD,
     * KEY_JOINING_DATE, KEY_POSTING_DATE and KEY_EDUCATION_COMPLETION_YEAR, whose value reads
     * "education_complete_year", not completion.
     */
    public static final String KEY_SUBJECT_ID = "subject_id";
    public static final String KEY_IS_HEAD = "is_head";
    public static final String KEY_JOINING_DATE = "joining_date";
    public static final String KEY_POSTING_DATE = "posting_date";
    public static final String KEY_EDUCATION_COMPLETION_YEAR = "education_complete_year";
    public static final String KEY_HEAD_CHARGE = "st_head_charge";
    public static final String KEY_PROFESSIONAL_QUALIFICATION = "st_professional_qualification";
    public static final String KEY_INCREASE_PROFESSIONAL_QUALIFICATION = "st_increase_professional_qualification";
    public static final String KEY_CERTIFICATES = "st_certificates";
    public static final String KEY_CERTIFICATE_LAST_YEAR = "st_certificate_last_year";
    public static final String KEY_IS_DUAL_NATIONAL = "st_is_dual_national";
    public static final String KEY_DUAL_NATIONAL_COUNTRY = "st_dual_national_country";
    public static final String KEY_DATE_AS_PRINCIPAL = "st_date_as_principal";
    public static final String KEY_COVID_STATUS = "st_covid_status";

    // Support staff
    public static final String PARAM_SUPPORT_STAFF_ID = "snts_id";

    // Sanctioned posts (AddSanctionedPostActivity, SanctionedPostsFragment)
    public static final String KEY_SSP_COUNT = "ssp_count";
    public static final String KEY_SSP_TYPE = "ssp_type";
    /**
     * The three foreign keys end in "idFk" with a capital F; keys are case-sensitive, so "idfk"
     * would be another field.
     */
    public static final String KEY_SSP_DESIGNATION_ID = "ssp_designation_idFk";
    public static final String KEY_SSP_SUBJECT_ID = "ssp_subject_idFk";
    public static final String KEY_SSP_GRADE_ID = "ssp_grade_idFk";

    // School details form
    public static final String PARENT_NAME = "parent_name";
    public static final String MOBILE = "mobile";
    public static final String CITY = "city";
    public static final String ALT_CONTACT = "alt_contact";
    /**
     * ADDRESS here and KEY_ADDRESS among the person fields are the same "address" string, declared
     * twice.
     */
    public static final String ADDRESS = "address";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String MAP_ENABLED = "map_enabled";
    public static final String SMDC_APPROVE = "smdc_approve";
    public static final String SMDC_NOTIFICATION_NO = "smdc_notification_no";
    public static final String SMDC_CHAIRMAN = "smdc_chairman";
    public static final String SMDC_SECRETARY = "smdc_secretary";
    public static final String SMDC_FUNDS_SPENT = "smdc_funds_spent";
    public static final String SMDC_FUNDS_RECEIVED = "smdc_funds_received";
    public static final String SMDC_BANK_NAME = "smdc_bank_name";
    public static final String SMDC_ACCOUNT_NO = "smdc_account_no";

    // School accounts
    public static final String KEY_NSB_ACCOUNT_NO = "nsb_account_no";
    /**
     * CLEAR_NSB, "clear_nsb", is the same word as the tail of URL_CLEAR_NSB, and CLEAR_OPTION
     * among the server flags aliases it.
     */
    public static final String CLEAR_NSB = "clear_nsb";

    // School council meetings
    public static final String KEY_SCM_ID = "scm_id";
    /**
     * Each value is its constant's name after PARAM_ in lower case (PARAM_SCM_TEACHER_HIRED is
     * "scm_teacher_hired"), so the field names can be read straight from the constant names;
     * KEY_SCM_ID follows the same rule.
     */
    public static final String PARAM_SCM_DATE = "scm_date";
    public static final String PARAM_SCM_SCHOOL_NEEDS = "scm_school_needs";
    public static final String PARAM_SCM_ADDRESS_GRIEVANCES = "scm_address_grievances";
    public static final String PARAM_SCM_BUILDING_REPAIR = "scm_building_repair";
    public static final String PARAM_SCM_FURNITURE_REPAIR = "scm_furniture_repair";
    public static final String PARAM_SCM_TEACHER_HIRED = "scm_teacher_hired";
    public static final String PARAM_SCM_CLEANLINESS_IMPROVED = "scm_cleanliness_improved";
    public static final String PARAM_SCM_WATER_IMPROVED = "scm_water_improved";
    public static final String PARAM_SCM_ADDRESS_GRIEVANCES_OTHERS = "scm_address_grievances_others";
    public static final String PARAM_SCM_SOCIAL_ISSUES = "scm_social_issues";
    public static final String PARAM_SCM_ENROLLMENT_RETENTION = "scm_enrollment_retention";
    public static final String PARAM_SCM_NO_OF_MEETINGS = "scm_no_of_meetings";
    public static final String PARAM_SCM_MEETING_COMMUNITY = "scm_meeting_community";
    public static final String PARAM_SCM_MEETING_CORNER = "scm_meeting_corner";
    public static final String PARAM_SCM_MEETING_PARENTS = "scm_meeting_parents";
    public static final String PARAM_SCM_MEETING_OTHERS = "scm_meeting_others";
    public static final String PARAM_SCM_NSB_AMOUNT_UTILIZED = "scm_nsb_amount_utilized";
    public static final String PARAM_SCM_IS_BANNER_DISPLAYED = "scm_is_banner_displayed";
    public static final String PARAM_SCM_RETENTION_TREND = "scm_retention_trend";

    // Transfers
    public static final String KEY_APPLICATION_ID = "application_id";
    /**
     * Application keys come as pairs or triples, KEY_X, X_KEY and sometimes X_PARAM or PARAM_X,
     * all equal; KEY_APPLICATION_ID alone has four names.
     */
    public static final String APPLICATION_ID_KEY = KEY_APPLICATION_ID;
    public static final String APPLICATION_ID_PARAM = KEY_APPLICATION_ID;
    public static final String PARAM_APPLICATION_ID = KEY_APPLICATION_ID;
    public static final String KEY_APPLICATION_TYPE = "application_type";
    public static final String APPLICATION_TYPE_KEY = KEY_APPLICATION_TYPE;
    public static final String APPLICATION_TYPE_PARAM = KEY_APPLICATION_TYPE;
    public static final String KEY_APPLICATION_CATEGORY = "application_category";
    public static final String APPLICATION_CATEGORY_KEY = KEY_APPLICATION_CATEGORY;
    public static final String KEY_APPLICATION_REMARKS = "application_remarks";
    public static final String APPLICATION_REMARKS_KEY = KEY_APPLICATION_REMARKS;
    public static final String KEY_APPLICANT_NAME = "applicant_name";
    public static final String APPLICANT_NAME_KEY = KEY_APPLICANT_NAME;
    public static final String KEY_APPLICANT_CNIC = "applicant_cnic";
    public static final String APPLICANT_CNIC_KEY = KEY_APPLICANT_CNIC;
    public static final String KEY_APPLICANT_PERSONAL_NUMBER = "applicant_personal_number";
    public static final String APPLICANT_PERSONAL_NUMBER_KEY = KEY_APPLICANT_PERSONAL_NUMBER;
    public static final String KEY_APPLICANT_DESIGNATION = "applicant_designation";
    public static final String APPLICANT_DESIGNATION_KEY = KEY_APPLICANT_DESIGNATION;
    public static final String KEY_APPLICANT_SUBJECT = "applicant_subject";
    public static final String APPLICANT_SUBJECT_KEY = KEY_APPLICANT_SUBJECT;
    public static final String KEY_APPLICANT_GRADE = "applicant_grade";
    public static final String APPLICANT_GRADE_KEY = KEY_APPLICANT_GRADE;
    public static final String KEY_APPLICATION_FROM_EMIS_CODE = "application_from_emis_code";
    public static final String KEY_APPLICATION_FROM_SCHOOL_NAME = "application_from_school_name";
    public static final String KEY_S_MARKAZ_ID_FK = "s_markaz_idFk";
    /**
     * EMIS_CODE_KEY is "s_emis_code", equal to KEY_SCHOOL_CODE although declared separately.
     * SCHOOL_NAME_KEY is "s_name", not the "school_name" of SCHOOL_NAME.
     */
    public static final String EMIS_CODE_KEY = "s_emis_code";
    public static final String SCHOOL_NAME_KEY = "s_name";
    public static final String STL_ID_KEY = KEY_STL_ID;
    public static final String REQUEST_STATUS_KEY = "request_status";
    public static final String PARAM_ORDER_NUMBER = "order_number";
    /**
     * ORDER_NUMBER_KEY and ORDER_REFERENCE_PARAM are "order_number"; PARAM_JOINING is the teacher
     * key "joining_date".
     */
    public static final String ORDER_NUMBER_KEY = PARAM_ORDER_NUMBER;
    public static final String ORDER_REFERENCE_PARAM = PARAM_ORDER_NUMBER;
    public static final String PARAM_JOINING = KEY_JOINING_DATE;

    // Password change
    public static final String PARAM_CURRENT_PASSWORD = "current_password";
    public static final String PARAM_NEW_PASSWORD = "new_password";
    public static final String PARAM_CONFIRM_PASSWORD = "confirm_password";

    // One-time password
    public static final String OTP_ROLE_ID = "role_id";
    public static final String OTP_SEND_MOBILE = "send_mobile";
    public static final String OTP_MOBILE_MESSAGE = "mobile_message";
    public static final String OTP_EMAIL_MESSAGE = "email_message";

    // Complaints
    public static final String PARAM_USER_ID = "u_id";
    public static final String PARAM_USER_NAME = "u_name";
    /**
     * PARAM_SCHOOLS_USER_ID is "user_id", a different key from PARAM_USER_ID, "u_id", which is
     * also the preference KEY_SAVED_USER_ID.
     */
    public static final String PARAM_SCHOOLS_USER_ID = "user_id";
    public static final String PARAM_COMPLAINT_TYPE = "complaint_type";
    public static final String PARAM_COMPLAINT_CATEGORY = "complaint_category";
    public static final String PARAM_COMPLAINT_SUB_CATEGORY = "complaint_sub_category";
    public static final String PARAM_COMPLAINT_AGAINST = "complaint_against";
    public static final String PARAM_COMPLAINT_AGAINST_ID = "complaint_against_id";
    public static final String PARAM_COMPLAINT_AGAINST_NAME = "complaint_against_name";
    public static final String PARAM_COMPLAINT_TEXT = "complaint_text";
    public static final String PARAM_AGAINST_DISTRICT_CODE = "against_district_code";
    public static final String PARAM_AGAINST_DISTRICT_NAME = "against_district_name";
    public static final String PARAM_AGAINST_TEACHER_ID = "against_teacher_id";
    public static final String PARAM_AGAINST_TEACHER_NAME = "against_teacher_name";
    public static final String PARAM_AGAINST_TEACHER_CNIC = "against_teacher_cnic";
    public static final String PARAM_AGAINST_TEACHER_PERSONAL_NO = "against_teacher_personal_no";

    // ---------------------------------------------------------------------------------------
    // Login reply fields (also kept as preferences)
    // ---------------------------------------------------------------------------------------

    public static final String KEY_CSL_STATUS = "csl_status";
    public static final String KEY_DISTRICT_COUNT = "district_count";
    public static final String KEY_STUDENT_NAME = "student_name";
    public static final String KEY_TEACHER_NAME = "teacher_name";
    public static final String KEY_USER_DISTRICT_NAMES = "user_district_names";
    /**
     * KEY_SCHOOL_CODE anchors the EMIS aliases: six names in the preference section, plus
     * EMIS_CODE_KEY, hold "s_emis_code". KEY_EMIS_CODE is not among them.
     */
    public static final String KEY_SCHOOL_CODE = "s_emis_code";
    public static final String KEY_SCHOOL_CATEGORY = "school_category";
    public static final String KEY_SCHOOL_ADDRESS = "school_address";
    public static final String KEY_SCHOOL_TEHSIL = "school_tehsil";
    public static final String KEY_SCHOOL_MARKAZ = "school_markaz";
    public static final String KEY_GRADING_ENABLED = "grading_enabled";
    /**
     * KEY_REGISTRATION_STATUS is "srt_register", the same word as the tail of SRT_REGISTER_URL.
     * KEY_DEVICE_SERIAL is "srt_imei", while the cached device id preference is "IMEI_PREF_KEY".
     */
    public static final String KEY_REGISTRATION_STATUS = "srt_register";
    public static final String KEY_DEVICE_SERIAL = "srt_imei";

    // ---------------------------------------------------------------------------------------
    // Preferences
    // ---------------------------------------------------------------------------------------

    // Logged-in flag: written true when a login is verified (LoginActivity), read by Splash.
    public static final String is_login = "is_login";
    /**
     * PREF_DEVICE_VERIFIED and PREF_TABLET_REGISTERED are both "is_login", so the logged-in,
     * verified and registered flags are one stored boolean; writing or removing it under any of
     * the three names changes all three.
     */
    public static final String PREF_DEVICE_VERIFIED = is_login;
    // Device id as cached by ImeiProvider.
    public static final String PREF_DEVICE_SERIAL = "IMEI_PREF_KEY";
    // The device is registered exactly when the login's device check passed.
    public static final String PREF_TABLET_REGISTERED = PREF_DEVICE_VERIFIED;

    // User and level (written by the login)
    public static final String KEY_SAVED_USER_ID = "u_id";
    /**
     * KEY_SAVED_LEVEL is "r_level", the same string R_LEVEL_KEY sends in target requests;
     * KEY_SAVED_USER_ID is "u_id".
     */
    public static final String KEY_SAVED_LEVEL = "r_level";
    /**
     * The role is stored under the literal key "currentUserRoll", in camel case unlike the other
     * preference names, and is found only by that exact spelling.
     */
    public static final String KEY_USER_ROLE = "currentUserRoll";
    /**
     * SCHOOL_NAME is "school_name". KEY_EMIS_CODE in the result summary section holds this same
     * string, not an EMIS key.
     */
    public static final String SCHOOL_NAME = "school_name";
    public static final String KEY_SELECTED_DISTRICT = "selected_district";
    public static final String PREF_AUTH = PARAM_AUTH;
    public static final String PREF_USER_KEY = PARAM_USER_KEY;
    public static final String PREF_SAVED_VALUE = PARAM_SAVED_VALUE;

    // School code (EMIS), one value under several names
    public static final String SCHOOL_CODE = KEY_SCHOOL_CODE;
    public static final String CODE_SCHOOL_NEW = KEY_SCHOOL_CODE;
    public static final String PREF_EMIS_CODE = KEY_SCHOOL_CODE;
    public static final String KEY_SCHOOL_EMIS = KEY_SCHOOL_CODE;
    public static final String KEY_EMIS = KEY_SCHOOL_CODE;
    /**
     * Lower-case constant names such as selected_school_emis_code and selected_level_key hold the
     * same values as their upper-case aliases.
     */
    public static final String selected_school_emis_code = KEY_SCHOOL_CODE;
    // School type (primary / middle / high), written by the login as "schools_type"
    public static final String selected_level_key = KEY_SCHOOL_TYPE;
    /**
     * PREF_TARGET_FILTER reads the school type preference "schools_type".
     */
    public static final String PREF_TARGET_FILTER = KEY_SCHOOL_TYPE;
    public static final String DEFAULT_TARGET_FILTER = "";

    // Sync state
    public static final String KEY_SYNC_SUCCESS = "sync_success";
    public static final String KEY_SYNC_COMPLETED = "sync_completed";
    public static final String KEY_SYNC_REFERENCE_TIME = "sync_reference_time";
    /**
     * Three names for "last_sync_time", which is also the request parameter KEY_LAST_SYNC_TIME, so
     * the stored time and the sent field share a name.
     */
    public static final String KEY_LAST_SYNC_DATE = KEY_LAST_SYNC_TIME;
    public static final String LAST_SYNCED = KEY_LAST_SYNC_TIME;
    public static final String LAST_UPDATED = KEY_LAST_SYNC_TIME;
    public static final String ACCOUNTS_LAST_SYNC = "accounts_last_sync";
    public static final String KEY_APP_SYNC_STATUS = "app_sync_status";
    public static final String KEY_LAST_VISIT_DATE = "last_visit_date";
    /**
     * SUMMARY_DATE and PREF_SYSTEM_DATE are both "last_visit_date", so saving under either changes
     * the other.
     */
    public static final String SUMMARY_DATE = KEY_LAST_VISIT_DATE;
    /**
     * KEY_CENSUS_PREPARED is the "sync_success" preference itself, so the census-prepared flag and
     * the sync-success flag are one stored value.
     */
    public static final String KEY_CENSUS_PREPARED = KEY_SYNC_SUCCESS;

    // Messages kept from the last sync of each kind
    public static final String PREF_TEACHER_DATA_MESSAGE = "teacher_data_message";
    public static final String PREF_TEACHER_SYNC_MESSAGE = "teacher_sync_message";
    public static final String PREF_STUDENT_SYNC_MESSAGE = "student_sync_message";
    public static final String PREF_SUPPORT_STAFF_MESSAGE = "support_staff_message";
    public static final String KEY_SUPPORT_STAFF_MESSAGE = PREF_SUPPORT_STAFF_MESSAGE;
    public static final String PREF_SANC_POSTS_MESSAGE = "sanc_posts_message";
    public static final String PREF_CLASS_DATA_MESSAGE = "class_data_message";
    public static final String PREF_SCHOOL_INFO_MESSAGE = "school_info_message";
    public static final String PREF_SCHOOL_INFO_SYNC_MESSAGE = "school_info_sync_message";

    // Server flags
    public static final String PREF_ADD_FLAG = "add_flag";
    /**
     * PREF_ADD_POSTS_ALLOWED and PREF_EDIT_POSTS_ALLOWED reuse the general add and edit/delete
     * flags, so sanctioned posts have no flags of their own.
     */
    public static final String PREF_ADD_POSTS_ALLOWED = PREF_ADD_FLAG;
    public static final String PREF_EDIT_DELETE_FLAG = "edit_delete_flag";
    public static final String PREF_EDIT_POSTS_ALLOWED = PREF_EDIT_DELETE_FLAG;
    public static final String CLEAR_OPTION = CLEAR_NSB;

    // Result year
    public static final String PREF_LATEST_YEAR = "latest_year";
    /**
     * KEY_RESULT_YEAR, RESULT_YEAR and KEY_PEC_YEAR all read "latest_year": the result year and
     * the PEC year are one stored value.
     */
    public static final String KEY_RESULT_YEAR = PREF_LATEST_YEAR;
    public static final String RESULT_YEAR = PREF_LATEST_YEAR;
    public static final String KEY_PEC_YEAR = PREF_LATEST_YEAR;

    // Medium of education of the school
    public static final String PREF_SCHOOL_MEDIUM = KEY_MEDIUM_OF_EDUCATION;
    /**
     * PREF_MEDIUN_OF_EDUCATION and PREF_SCHOOL_MEDIUM are the key "medium_of_education", the same
     * text as the student request key KEY_MEDIUM_OF_EDUCATION.
     */
    public static final String PREF_MEDIUN_OF_EDUCATION = KEY_MEDIUM_OF_EDUCATION;

    // Feature switches
    public static final String PREF_KPZTP_ENABLED = "kpztp_enabled";
    /**
     * ZEWARE_TALEEM_ENABLED is PREF_KPZTP_ENABLED, "kpztp_enabled".
     */
    public static final String ZEWARE_TALEEM_ENABLED = PREF_KPZTP_ENABLED;
    public static final String PREF_INSAF_ENABLED = "insaf_enabled";
    public static final String PREF_EDIT_REQUEST_CONFIG = "edit_request_config";

    // Dates
    public static final String KEY_ATTENDANCE_DATE = "attendance_date";
    /**
     * The attendance date has three names. KEY_PROMOTION_DATE is separate, and PREF_SYSTEM_DATE is
     * "last_visit_date", not a date key of its own.
     */
    public static final String ATTENDANCE_DATE = KEY_ATTENDANCE_DATE;
    public static final String ATTENDANCE_DATE_PREF_KEY = KEY_ATTENDANCE_DATE;
    public static final String KEY_PROMOTION_DATE = "promotion_date";
    public static final String PREF_SYSTEM_DATE = KEY_LAST_VISIT_DATE;

    // Other screen state
    public static final String LEVEL = "level";
    /**
     * LEVEL, "level", equals KEY_LEVEL and the SELECTED_LEVEL and ARG_LEVEL extras, so the
     * preference and the argument share one name.
     */
    public static final String SELECTED_FILTER_KEY = "selected_filter";

    // ---------------------------------------------------------------------------------------
    // Broadcasts
    // ---------------------------------------------------------------------------------------

    // Server status (logout, upgrade, errors): sent by NetworkManager
    public static final String ACTION_SERVER_STATUS = "pk.gov.valletia.cis.action.SERVER_STATUS";
    /**
     * ACTION_APP_MESSAGE and ACTION_APP_EVENT are the server status action, so a receiver
     * registered under any of the three names gets every logout, update and error broadcast.
     */
    public static final String ACTION_APP_MESSAGE = ACTION_SERVER_STATUS;
    public static final String ACTION_APP_EVENT = ACTION_SERVER_STATUS;
    public static final String EXTRA_STATUS = "status";
    /**
     * KEY_MESSAGE_TYPE and EXTRA_EVENT_TYPE both read the "status" extra, and the MESSAGE_ and
     * EVENT_ names below alias the STATUS_ values; for example, EVENT_LOGGED_OUT equals
     * STATUS_LOGGED_OUT, "logged_out".
     */
    public static final String KEY_MESSAGE_TYPE = EXTRA_STATUS;
    public static final String EXTRA_EVENT_TYPE = EXTRA_STATUS;
    public static final String STATUS_LOGGED_OUT = "logged_out";
    public static final String MESSAGE_LOGOUT = STATUS_LOGGED_OUT;
    public static final String EVENT_LOGGED_OUT = STATUS_LOGGED_OUT;
    public static final String STATUS_UPDATE_AVAILABLE = "update_available";
    public static final String MESSAGE_UPGRADE = STATUS_UPDATE_AVAILABLE;
    public static final String EVENT_UPDATE_AVAILABLE = STATUS_UPDATE_AVAILABLE;
    public static final String STATUS_SERVER_ERROR = "server_error";
    public static final String MESSAGE_ERROR = STATUS_SERVER_ERROR;
    public static final String EVENT_SERVICE_UNAVAILABLE = STATUS_SERVER_ERROR;
    /**
     * STATUS_INVALID_RESPONSE and EVENT_NO_USER_ACTIVITY have no aliases; each of the other three
     * status values has two.
     */
    public static final String STATUS_INVALID_RESPONSE = "invalid_response";
    public static final String EVENT_NO_USER_ACTIVITY = "no_user_activity";
    /**
     * KEY_LATEST_VERSION and EXTRA_SERVER_VERSION are "version_code", the same string as
     * KEY_VERSION_CODE sent with requests.
     */
    public static final String KEY_LATEST_VERSION = KEY_VERSION_CODE;
    public static final String EXTRA_SERVER_VERSION = KEY_VERSION_CODE;
    public static final String EXTRA_UPDATE_URL = "update_url";
    public static final String KEY_APK_URL = EXTRA_UPDATE_URL;
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_STATUS_CODE = "status_code";
    /**
     * EXTRA_ERROR_MESSAGE and EXTRA_SYNC_MESSAGE are both "sync_message", so reading either name
     * returns the same extra.
     */
    public static final String EXTRA_ERROR_MESSAGE = "sync_message";

    // Sync finished: sent by RockstarSyncService
    public static final String ACTION_SYNC_RESULT = "pk.gov.valletia.cis.action.SYNC_COMPLETED";
    /**
     * Three names for the sync-completed action; ACTION_CENSUS_PREPARED further down is a fourth.
     */
    public static final String ACTION_SYNC_COMPLETED = ACTION_SYNC_RESULT;
    public static final String ACTION_SYNC_FINISHED = ACTION_SYNC_RESULT;
    public static final String EXTRA_SYNC_MESSAGE = "sync_message";

    // Connectivity: sent by NetworkStateChangeReceiver
    public static final String NETWORK_STATE_CHANGE = "pk.gov.valletia.cis.action.NETWORK_STATE_CHANGE";
    public static final String ACTION_CONNECTIVITY_CHANGED = NETWORK_STATE_CHANGE;

    // Census data checks: sent by DataValidationService
    public static final String ACTION_DATA_VALIDATION = "pk.gov.valletia.cis.action.DATA_VALIDATED";
    public static final String ACTION_DATA_VALIDATED = ACTION_DATA_VALIDATION;
    /**
     * ACTION_CENSUS_PREPARED is the sync action, not ACTION_DATA_VALIDATION, although it sits with
     * the validation names; a receiver registered for it receives every sync-completed broadcast
     * too.
     */
    public static final String ACTION_CENSUS_PREPARED = ACTION_SYNC_RESULT;
    public static final String EXTRA_VALIDATION_ERRORS = "validation_errors";
    /**
     * DATA_VALIDATION_ERRORS is the "validation_errors" extra.
     */
    public static final String DATA_VALIDATION_ERRORS = EXTRA_VALIDATION_ERRORS;

    // Transfer preference picked: sent by TransferVacanciesActivity
    public static final String ACTION_TRANSFER_PREF_SELECTED = "pk.gov.valletia.cis.action.TRANSFER_PREF_SELECTED";
    public static final String ACTION_TRANSFER_PREFERENCE = ACTION_TRANSFER_PREF_SELECTED;
    public static final String ACTION_PREFERENCE_SELECTED = ACTION_TRANSFER_PREF_SELECTED;

    // ---------------------------------------------------------------------------------------
    // Intent extras and fragment arguments
    // ---------------------------------------------------------------------------------------

    // Report type (ordinal of ReportType), one key under every name
    public static final String EXTRA_REPORT_TYPE = "report_type";
    /**
     * Ten names, one extra "report_type" holding a ReportType ordinal. putExtra(SCREEN_TYPE,
     * ReportType.CENSUS.ordinal()) stores 5, and getIntExtra(EXTRA_LIST_TYPE, -1) returns it. An
     * intent keeps one value per key, so setting two of these names on one intent leaves only the
     * last.
     */
    public static final String KEY_REPORT_TYPE = EXTRA_REPORT_TYPE;
    public static final String REPORT_TYPE_KEY = EXTRA_REPORT_TYPE;
    public static final String SCREEN_TYPE = EXTRA_REPORT_TYPE;
    public static final String SCREEN_TYPE_KEY = EXTRA_REPORT_TYPE;
    public static final String EXTRA_SCREEN_TYPE = EXTRA_REPORT_TYPE;
    public static final String EXTRA_SUMMARY_TYPE = EXTRA_REPORT_TYPE;
    public static final String EXTRA_DATA_TYPE = EXTRA_REPORT_TYPE;
    public static final String EXTRA_LIST_TYPE = EXTRA_REPORT_TYPE;
    public static final String REQUEST_EXTRA = EXTRA_REPORT_TYPE;
    /**
     * EXTRA_REPORT_LEVEL is a separate extra, "report_level".
     */
    public static final String EXTRA_REPORT_LEVEL = "report_level";

    // Dashboard grid item
    public static final String EXTRA_CLASS_NUMBER = "class_number";
    /**
     * SCREEN_ARGUMENT is "class_number", but EXTRA_CLASS_NUMBER_ALT is "selected_position", the
     * same key as GRID_POSITION rather than the class number; EXTRA_CODE is "layout_id".
     */
    public static final String SCREEN_ARGUMENT = EXTRA_CLASS_NUMBER;
    public static final String EXTRA_SELECTED_POSITION = "selected_position";
    public static final String EXTRA_CLASS_NUMBER_ALT = EXTRA_SELECTED_POSITION;
    public static final String GRID_POSITION = EXTRA_SELECTED_POSITION;
    public static final String EXTRA_LAYOUT_ID = "layout_id";
    public static final String EXTRA_CODE = EXTRA_LAYOUT_ID;
    public static final String KEY_LAYOUT_ID = EXTRA_LAYOUT_ID;

    // Tabs, levels and titles of the summary screens
    public static final String TAB_INDEX = "tab_index";
    public static final String TAB_INDEX_KEY = TAB_INDEX;
    /**
     * SELECTED_INDEX_KEY reads the "tab_index" extra too.
     */
    public static final String SELECTED_INDEX_KEY = TAB_INDEX;
    /**
     * SELECTED_LEVEL, SELECTED_LEVEL_KEY and ARG_LEVEL are "level", as is the preference LEVEL.
     */
    public static final String SELECTED_LEVEL = KEY_LEVEL;
    public static final String SELECTED_LEVEL_KEY = KEY_LEVEL;
    public static final String ARG_LEVEL = KEY_LEVEL;
    public static final String KEY_LEVEL_NAME = "level_name";
    public static final String LEVEL_NAME_KEY = KEY_LEVEL_NAME;
    public static final String SELECTED_COUNT_LABEL_KEY = KEY_LEVEL_NAME;
    /**
     * KEY_NAME is "level_name", not "name"; a person's name travels under KEY_PERSON_NAME. Seven
     * names, HOVER_NAME and ARG_HOVER among them, share "level_name".
     */
    public static final String KEY_NAME = KEY_LEVEL_NAME;
    public static final String KEY_SELECTED_NAME = KEY_LEVEL_NAME;
    public static final String HOVER_NAME = KEY_LEVEL_NAME;
    public static final String ARG_HOVER = KEY_LEVEL_NAME;
    /**
     * KEY_ID and ARG_ID are the bare "id"; KEY_TITLE, TITLE_KEY and KEY_REPORT_TITLE are "title".
     */
    public static final String KEY_ID = "id";
    public static final String ARG_ID = KEY_ID;
    public static final String KEY_TITLE = "title";
    public static final String TITLE_KEY = KEY_TITLE;
    public static final String KEY_REPORT_TITLE = KEY_TITLE;
    public static final String KEY_ITEMS_PER_ROW = "items_per_row";
    public static final String KEY_SCOPE_ID = "scope_id";
    /**
     * KEY_SUMMARY_LEVEL, KEY_LEVEL_TYPE and EXTRA_LEVEL_ID are three distinct keys despite their
     * similar names.
     */
    public static final String KEY_SUMMARY_LEVEL = "summary_level";
    public static final String KEY_LEVEL_TYPE = "level_type";
    public static final String EXTRA_LEVEL_ID = "level_id";
    public static final String EXTRA_SUB_ID = "sub_id";
    public static final String KEY_SELECTED_MONTH = "selected_month";
    public static final String KEY_SELECTED_YEAR = "selected_year";

    // Class, section and school
    public static final String EXTRA_CLASS_ID = KEY_CLASS_ID;
    public static final String CLASS_ID_EXTRA = KEY_CLASS_ID;
    /**
     * EXTRA_SECTION_ID carries "class_section_id", as EXTRA_CLASS_SECTION_ID and CLASS_SECTION_ID
     * do; no EXTRA_ name here holds the bare "section_id".
     */
    public static final String EXTRA_SECTION_ID = KEY_CLASS_SECTION_ID;
    public static final String EXTRA_CLASS_SECTION_ID = KEY_CLASS_SECTION_ID;
    public static final String CLASS_SECTION_ID = KEY_CLASS_SECTION_ID;
    public static final String EXTRA_POSITION = "position";
    /**
     * CLASS_SECTION_INDEX is "position", EXTRA_SCHOOL_ID is "schools_id" and EXTRA_DATA is
     * "extra_string".
     */
    public static final String CLASS_SECTION_INDEX = EXTRA_POSITION;
    public static final String EXTRA_SCHOOL_ID = KEY_SCHOOL_ID;
    public static final String EXTRA_STRING = "extra_string";
    public static final String EXTRA_DATA = EXTRA_STRING;
    public static final String ALLOW_EDITING = "allow_editing";

    // Student forms
    public static final String EXTRA_STUDENT = "student";
    public static final String KEY_STUDENT = EXTRA_STUDENT;
    public static final String EXTRA_IS_EDIT = "is_edit";
    public static final String KEY_IS_EDIT = EXTRA_IS_EDIT;
    public static final String EXTRA_IS_TRANSFER = "is_transfer";
    /**
     * EXTRA_HAS_STUDENT is "is_edit", the same extra as EXTRA_IS_EDIT, so the two flags cannot
     * hold different values on one intent.
     */
    public static final String EXTRA_HAS_STUDENT = EXTRA_IS_EDIT;
    public static final String EXTRA_TRANSFER_IN_ID = "transfer_in_id";
    public static final String EXTRA_TRANSFER_OUT_ID = "transfer_out_id";
    /**
     * EXTRA_STL_ID is "transfer_out_id", not "stl_id"; a value put under it cannot be read back
     * with KEY_STL_ID.
     */
    public static final String EXTRA_STL_ID = EXTRA_TRANSFER_OUT_ID;

    // Staff and post forms
    public static final String EXTRA_EDIT_MODE = "edit_mode";
    /**
     * NonTeachingFragment puts these two extras, with true and the row's pk id, when a support
     * staff row is tapped.
     */
    public static final String EXTRA_PK_ID = "pk_id";

    // Result summary of one school (ResultsSummaryFragment -> ResultSummaryScreen)
    public static final String SCHOOL_ID = KEY_SCHOOL_ID;
    /**
     * KEY_EMIS_CODE is "school_name" (SCHOOL_NAME) and SCHOOL_ID is "schools_id", so a value
     * passed under KEY_EMIS_CODE is stored under the school-name key.
     */
    public static final String KEY_EMIS_CODE = SCHOOL_NAME;
    public static final String TOTAL_RANKED = "total_ranked";
    /**
     * Each pair is one extra: TOTAL_RANKED and KEY_TOTAL_COUNT, RANK_VALUES and KEY_RANKS,
     * AVERAGE_VALUES and KEY_AVERAGES.
     */
    public static final String KEY_TOTAL_COUNT = TOTAL_RANKED;
    public static final String RANK_VALUES = "rank_values";
    public static final String KEY_RANKS = RANK_VALUES;
    public static final String AVERAGE_VALUES = "average_values";
    public static final String KEY_AVERAGES = AVERAGE_VALUES;
    public static final String LEVEL_CODE = "level_code";
    /**
     * KEY_MAX_CLASS is "level_code", and SELECTED_CLASS is the class id key "class_id".
     */
    public static final String KEY_MAX_CLASS = LEVEL_CODE;
    public static final String SELECTED_CLASS = KEY_CLASS_ID;

    // Graph
    public static final String GRAPH_LEVEL = "graph_level";
    /**
     * GRAPH_LEVEL and GRAPH_TITLE are "graph_level" and "graph_title", separate from KEY_LEVEL and
     * KEY_TITLE.
     */
    public static final String GRAPH_TITLE = "graph_title";

    // ---------------------------------------------------------------------------------------
    // Offline queue types (OfflineActivity.activity_type), each distinct
    // ---------------------------------------------------------------------------------------

    public static final String TYPE_ADD_STUDENT = "add_student";
    /**
     * Most types are the same word as the tail of an endpoint path ("add_student" for
     * URL_ADD_STUDENT) but are bare words, not URLs. The exceptions are TYPE_ADD_FACILITY and
     * TYPE_UPDATE_FACILITY, which hold full URLs. Some have no endpoint of the same word:
     * TYPE_ADD_NSB_ACCOUNT is "add_nsb_account", while URL_SAVE_NSB_ACCOUNT is save_nsb_account.
     */
    public static final String TYPE_UPDATE_STUDENT = "update_student";
    public static final String TYPE_DELETE_STUDENT = "delete_student";
    public static final String TYPE_PROMOTE_STUDENT = "promote_student";
    public static final String TYPE_TRANSFER_STUDENT = "transfer_student";
    public static final String TYPE_RESUBMIT_STUDENT = "resubmit_student";
    public static final String TYPE_ADD_TEACHER = "add_teacher";
    public static final String TYPE_UPDATE_TEACHER = "update_teacher";
    public static final String TYPE_DELETE_TEACHER = "delete_teacher";
    public static final String TYPE_TEACHER_STATUS = "teacher_status";
    // The facility form queues its request under the endpoint itself.
    public static final String TYPE_ADD_FACILITY = URL_ADD_FACILITY;
    /**
     * These two types are SERVER_URL plus a path, so changing SERVER_URL changes the type strings
     * too, and entries queued under the old value no longer equal them.
     */
    public static final String TYPE_UPDATE_FACILITY = URL_UPDATE_FACILITY;
    public static final String TYPE_SAVE_FACILITY = "save_facility";
    public static final String TYPE_ADD_NSB_ACCOUNT = "add_nsb_account";
    public static final String TYPE_UPDATE_NSB_ACCOUNT = "update_nsb_account";
    public static final String TYPE_ADD_NSB_EXPENSE = "add_nsb_expense";
    public static final String TYPE_ADD_NSB_RECEIPT = "add_nsb_receipt";
    /**
     * TYPE_UPDATE_NSB_EXPENSE and TYPE_UPDATE_NSB_RECEIPT are also the values of
     * NSB_EXPENSE_DELETE and NSB_RECEIPT_DELETE below, so an update and a delete queue under the
     * same type.
     */
    public static final String TYPE_UPDATE_NSB_EXPENSE = "update_nsb_expense";
    public static final String TYPE_UPDATE_NSB_RECEIPT = "update_nsb_receipt";
    public static final String TYPE_ADD_TABLET = "add_tablet";
    public static final String TYPE_UPDATE_TABLET = "update_tablet";
    /**
     * There are three reshuffle types, while the endpoints offer only class_reshuffle and
     * remove_class_reshuffle; "update_class_reshuffle" has no URL of its own here.
     */
    public static final String TYPE_CLASS_RESHUFFLE = "class_reshuffle";
    public static final String TYPE_UPDATE_CLASS_RESHUFFLE = "update_class_reshuffle";
    public static final String TYPE_REMOVE_CLASS_RESHUFFLE = "remove_class_reshuffle";
    public static final String TYPE_ADD_TRANSFER_REQUEST = "add_transfer_request";
    public static final String TYPE_UPDATE_TRANSFER_REQUEST = "update_transfer_request";
    public static final String TYPE_APPROVE_TRANSFER = "approve_transfer";
    public static final String TYPE_REJECT_TRANSFER = "reject_transfer";
    public static final String TYPE_ADD_LEAVE = "add_leave";
    public static final String TYPE_UPDATE_LEAVE = "update_leave";
    public static final String TYPE_CANCEL_LEAVE = "cancel_leave";
    public static final String TYPE_ADD_SUPPORT_STAFF = "add_support_staff";
    public static final String TYPE_UPDATE_SUPPORT_STAFF = "update_support_staff";
    public static final String TYPE_DELETE_SUPPORT_STAFF = "delete_support_staff";
    /**
     * TYPE_TEACHER_ATTENDANCE and TYPE_STUDENT_ATTENDANCE equal the tails of
     * URL_TEACHER_ATTENDANCE and URL_STUDENT_ATTENDANCE; OFFLINE_ATTENDANCE_REQUEST below is the
     * student one.
     */
    public static final String TYPE_TEACHER_ATTENDANCE = "teacher_attendance";
    public static final String TYPE_STUDENT_ATTENDANCE = "student_attendance";
    public static final String TYPE_ADD_CLASS_SECTION = "add_class_section";
    public static final String TYPE_SCHOOL_INFO = "school_info";
    public static final String TYPE_ADD_SCHOOL_ASSET = "add_school_asset";
    public static final String TYPE_UPDATE_SCHOOL_ASSET = "update_school_asset";
    public static final String TYPE_ADD_TREE = "add_tree";
    public static final String TYPE_UPDATE_TREE = "update_tree";
    public static final String TYPE_DELETE_TREE = "delete_tree";
    public static final String TYPE_TREE_IMAGE = "tree_image";
    public static final String TYPE_ADD_SCHOOL_COUNCIL = "add_school_council";
    public static final String TYPE_UPDATE_SCHOOL_COUNCIL = "update_school_council";
    /**
     * TYPE_ADD_SANCTIONED_POST is the only sanctioned-post type in this set; the update and delete
     * tags ACTION_UPDATE_POST and ACTION_DELETE_POST are words of their own outside it.
     */
    public static final String TYPE_ADD_SANCTIONED_POST = "add_sanctioned_post";

    // The names under which screens queue their requests
    public static final String TAG_ENROLL_STUDENT = TYPE_ADD_STUDENT;
    public static final String TAG_UPDATE_STUDENT = TYPE_UPDATE_STUDENT;
    public static final String TAG_DELETE_STUDENT = TYPE_DELETE_STUDENT;
    /**
     * TAG_REMOVE_ENTRY and TAG_DELETE_STUDENT are both "delete_student", so entries queued through
     * either look the same; TAG_CONFIRM_ENTRY is the resubmit type.
     */
    public static final String TAG_REMOVE_ENTRY = TYPE_DELETE_STUDENT;
    public static final String TAG_CONFIRM_ENTRY = TYPE_RESUBMIT_STUDENT;
    /**
     * TAG_DROP_OUT ("drop_out_student") and the teacher tags ACTION_PROMOTE and ACTION_DROP_OUT
     * are new words, not aliases of any TYPE_ value.
     */
    public static final String TAG_DROP_OUT = "drop_out_student";
    /**
     * ACTION_ADD, ACTION_UPDATE and ACTION_DELETE are the teacher types despite their general
     * names; they are queue words, not Intent actions.
     */
    public static final String ACTION_ADD = TYPE_ADD_TEACHER;
    public static final String ACTION_UPDATE = TYPE_UPDATE_TEACHER;
    public static final String ACTION_DELETE = TYPE_DELETE_TEACHER;
    public static final String ACTION_PROMOTE = "promote_teacher";
    public static final String ACTION_DROP_OUT = "drop_out_teacher";
    public static final String ACTION_ADD_SUPPORT_STAFF = TYPE_ADD_SUPPORT_STAFF;
    public static final String ACTION_UPDATE_SUPPORT_STAFF = TYPE_UPDATE_SUPPORT_STAFF;
    public static final String ACTION_DELETE_SUPPORT_STAFF = TYPE_DELETE_SUPPORT_STAFF;
    public static final String ACTION_UPDATE_POST = "update_sanctioned_post";
    public static final String ACTION_DELETE_POST = "delete_sanctioned_post";
    public static final String OFFLINE_ATTENDANCE_REQUEST = TYPE_STUDENT_ATTENDANCE;
    public static final String SCHOOL_DETAILS_FORM = TYPE_SCHOOL_INFO;
    public static final String INCOMPLETE_SRT = TYPE_UPDATE_TABLET;
    /**
     * URL_ADD_TREE_OFFLINE is the bare queue type "add_tree", although it is named like a URL.
     * URL_CENSUS_STATUS_OFFLINE is likewise "update_census_status", the tail of
     * URL_UPDATE_CENSUS_STATUS without the server part.
     */
    public static final String URL_ADD_TREE_OFFLINE = TYPE_ADD_TREE;
    public static final String OFFLINE_DELETE_TREE = TYPE_DELETE_TREE;
    public static final String NSB_EXPENSE_ACTION = TYPE_ADD_NSB_EXPENSE;
    public static final String NSB_RECEIPT_ACTION = TYPE_ADD_NSB_RECEIPT;
    public static final String NSB_EXPENSE_DELETE = TYPE_UPDATE_NSB_EXPENSE;
    public static final String NSB_RECEIPT_DELETE = TYPE_UPDATE_NSB_RECEIPT;
    public static final String URL_CENSUS_STATUS_OFFLINE = "update_census_status";
    /**
     * OFFLINE_URL_SBIP_STATUS is "update_sbip_status", while the sbip endpoint is sbip_status;
     * OFFLINE_INST_LEADERSHIP and OFFLINE_SCHOOL_SUBMIT match their endpoints' tails.
     */
    public static final String OFFLINE_URL_SBIP_STATUS = "update_sbip_status";
    public static final String OFFLINE_INST_LEADERSHIP = "save_inst_leadership";
    public static final String OFFLINE_SCHOOL_SUBMIT = "submit_school";
    public static final String TAG_RESEND_TRANSFER_REQUEST = "resend_transfer_request";
    public static final String TAG_DELETE_TRANSFER_REQUEST = "delete_transfer_request";
    public static final String TAG_CREATE_SCHOOL_ACCOUNT = "create_school_account";
    /**
     * TYPE_STUDENT_EDIT_REQUEST, "student_edit_request", matches no endpoint path of the same
     * text.
     */
    public static final String TYPE_STUDENT_EDIT_REQUEST = "student_edit_request";

    // ---------------------------------------------------------------------------------------
    // User levels (r_level, selected_level) and roles
    // ---------------------------------------------------------------------------------------

    public static final String LEVEL_SCHOOL = "school";
    /**
     * Level values are lower-case words compared as strings, so "school" and "School" are
     * different levels to equals.
     */
    public static final String LEVEL_MARKAZ = "markaz";
    public static final String LEVEL_TEHSIL = "tehsil";
    public static final String LEVEL_DISTRICT = "district";
    public static final String LEVEL_PROVINCE = "province";
    public static final String LEVEL_CLASS = "class";
    public static final String LEVEL_TEACHER = "teacher";
    // The level whose LND rows are months (LndResultAdapter; LndResultsFragment heads them "Month")
    public static final String LEVEL_MONTHLY = LEVEL_MARKAZ;
    // Aliases of the school level
    public static final String LEVEL_COLLEGE = LEVEL_SCHOOL;
    public static final String SCHOOL_LEVEL = LEVEL_SCHOOL;
    public static final String LEVEL_SECONDARY = LEVEL_SCHOOL;
    public static final String TEACHING_LEVEL = LEVEL_SCHOOL;
    public static final String CONTROL_TYPE_SCHOOL = LEVEL_SCHOOL;
    public static final String APPLICATION_ID_LEVEL = LEVEL_SCHOOL;
    public static final String ROLE_VALUE = LEVEL_SCHOOL;
    public static final String DEFAULT_R_LEVEL = LEVEL_SCHOOL;
    public static final String DEFAULT_LEVEL = LEVEL_SCHOOL;
    // Aliases of the markaz (AEO) level
    public static final String MARKAZ_LEVEL = LEVEL_MARKAZ;
    public static final String CONTROL_TYPE_MARKAZ = LEVEL_MARKAZ;
    public static final String AEO_LEVEL = LEVEL_MARKAZ;
    public static final String VIEW_ONLY_LEVEL = LEVEL_MARKAZ;
    // Aliases of the teacher (ST) level
    public static final String TEACHER_R_LEVEL = LEVEL_TEACHER;
    public static final String LEVEL_ST = LEVEL_TEACHER;
    public static final String LEVEL_ETRANSFER = LEVEL_TEACHER;
    // Roles picked at login
    public static final String ROLE_DMO = "dmo";
    public static final String ROLE_DMO_OFFICE = "dmo_office";

    // School types ("schools_type")
    public static final String SCHOOL_TYPE_PRIMARY = "Primary";
    public static final String SCHOOL_TYPE_MIDDLE = "Middle";
    public static final String SCHOOL_TYPE_HIGH = "High";
    public static final String SCHOOL_LEVEL_PRE_PRIMARY = SCHOOL_TYPE_PRIMARY;
    public static final String SCHOOL_LEVEL_ELEMENTARY = SCHOOL_TYPE_MIDDLE;
    public static final String SCHOOL_LEVEL_SECONDARY = SCHOOL_TYPE_HIGH;

    // ---------------------------------------------------------------------------------------
    // Statuses and fixed values
    // ---------------------------------------------------------------------------------------

    // Student status (s_status)
    public static final String STATUS_ACTIVE = "Active";
    /**
     * Student statuses are capitalised, and two contain a space ("Dropped Out" and "Passed Out");
     * STATUS_LEFT_SCHOOL is "Left".
     */
    public static final String STATUS_DELETED = "Deleted";
    public static final String STATUS_REMOVED = "Removed";
    public static final String STATUS_LEFT = "Left";
    public static final String STATUS_LEFT_SCHOOL = STATUS_LEFT;
    public static final String STATUS_TRANSFERRED = "Transferred";
    public static final String STATUS_DROPPED_OUT = "Dropped Out";
    public static final String STATUS_PASSED_OUT = "Passed Out";

    // Verification status of staff
    public static final String STATUS_LOCKED = "Locked";
    /**
     * Staff verification values are capitalised words, distinct from every student status.
     */
    public static final String STATUS_VERIFIED = "Verified";
    public static final String REGISTERED_STATUS = "Registered";

    // Student edit requests: status and its label
    public static final String STATUS_PENDING = "0";
    /**
     * Edit request statuses are the digit strings "0", "1" and "2", not ints: an int status 1 must
     * become "1" before it equals STATUS_APPROVED.
     */
    public static final String STATUS_APPROVED = "1";
    public static final String STATUS_REJECTED = "2";
    /**
     * The three labels are display words; nothing in this class ties a label to a status digit.
     */
    public static final String LABEL_PENDING = "Pending";
    public static final String LABEL_RETURNED = "Returned";
    public static final String LABEL_APPROVED = "Approved";

    // Transfer requests
    public static final String TRANSFER_REQUEST_TYPE = "transfer_in";
    /**
     * REQUEST_TYPE_TRANSFER is "transfer_out" despite its name; REQUEST_TYPE_TRANSFER_IN is
     * "transfer_in".
     */
    public static final String REQUEST_TYPE_TRANSFER_IN = TRANSFER_REQUEST_TYPE;
    public static final String ALT_TRANSFER_REQUEST_TYPE = "transfer_out";
    public static final String REQUEST_TYPE_TRANSFER = ALT_TRANSFER_REQUEST_TYPE;
    /**
     * TRANSFER_ACCEPTED and TRANSFER_REJECTED are capitalised words, distinct from the edit
     * request digits and labels.
     */
    public static final String TRANSFER_ACCEPTED = "Accepted";
    public static final String TRANSFER_REJECTED = "Rejected";

    // Beneficiary relation (values of the relation spinner)
    public static final String RELATION_FATHER = "Father";
    public static final String RELATION_GUARDIAN = "Guardian";
    /**
     * DEFAULT_BENEFICIARY_RELATION is a whole sentence rather than a relation name, so a relation
     * equal to it is neither "Father" nor "Guardian".
     */
    public static final String DEFAULT_BENEFICIARY_RELATION = "Select beneficiary relationship with student";

    // Time zone the app expects
    public static final String TIME_ZONE_SHORT_NAME = "PKT";
    public static final String TIME_ZONE_DISPLAY_NAME = "Pakistan Standard Time";
    /**
     * Only TIME_ZONE_ID is a region id in the form TimeZone.getTimeZone and ZoneId.of accept; the
     * short and display names are names, not ids. java.util.TimeZone.getTimeZone returns GMT for
     * an id it does not recognise instead of failing.
     */
    public static final String TIME_ZONE_ID = "Asia/Karachi";

    // Smallest screen (width x height, pixels) accepted for a tablet registration
    public static final Point MIN_RESOLUTION = new Point(600, 1024);

    // ---------------------------------------------------------------------------------------
    // Database columns
    // ---------------------------------------------------------------------------------------

    // School_Info
    public static final String METRO_CORP_COLUMN = "s_metro_corp";
    /**
     * Each School_Info column has three names, the _COLUMN, S_ and KEY_S_ forms, all "s_" strings.
     * KEY_S_METRO_CORP ("s_metro_corp") and KEY_METRO_CORPORATION ("csl_metro_corp") in the census
     * section look alike but are different keys.
     */
    public static final String MUNICIPAL_CORP_COLUMN = "s_municipal_corp";
    public static final String MUNICIPAL_COMMITTEE_COLUMN = "s_municipal_committee";
    public static final String JOINT_EDU_AUTH_COLUMN = "s_joint_edu_auth";
    public static final String TOWN_COMMITTEE_COLUMN = "s_town_committee";
    public static final String TEHSIL_COUNCIL_COLUMN = "s_tehsil_council";
    public static final String NEIGHBOR_COUNCIL_COLUMN = "s_neighbor_council";
    public static final String PUNCHAYAT_COUNCIL_COLUMN = "s_punchayat_council";
    public static final String S_METRO_CORP = METRO_CORP_COLUMN;
    public static final String S_MUNICIPAL_CORP = MUNICIPAL_CORP_COLUMN;
    public static final String S_MUNICIPAL_COMMITTEE = MUNICIPAL_COMMITTEE_COLUMN;
    public static final String S_JOINT_EDU_AUTH = JOINT_EDU_AUTH_COLUMN;
    public static final String S_TOWN_COMMITTEE = TOWN_COMMITTEE_COLUMN;
    public static final String S_TEHSIL_COUNCIL = TEHSIL_COUNCIL_COLUMN;
    public static final String S_NEIGHBOR_COUNCIL = NEIGHBOR_COUNCIL_COLUMN;
    public static final String S_PUNCHAYAT_COUNCIL = PUNCHAYAT_COUNCIL_COLUMN;
    public static final String KEY_S_METRO_CORP = METRO_CORP_COLUMN;
    public static final String KEY_S_MUNICIPAL_CORP = MUNICIPAL_CORP_COLUMN;
    public static final String KEY_S_MUNICIPAL_COMMITTEE = MUNICIPAL_COMMITTEE_COLUMN;
    public static final String KEY_S_JOINT_EDU_AUTH = JOINT_EDU_AUTH_COLUMN;
    public static final String KEY_S_TOWN_COMMITTEE = TOWN_COMMITTEE_COLUMN;
    public static final String KEY_S_TEHSIL_COUNCIL = TEHSIL_COUNCIL_COLUMN;
    public static final String KEY_S_NEIGHBOR_COUNCIL = NEIGHBOR_COUNCIL_COLUMN;
    public static final String KEY_S_PUNCHAYAT_COUNCIL = PUNCHAYAT_COUNCIL_COLUMN;

    // Teachers: trainings, deputation and covid status
    public static final String TEACHER_HAS_TRAININGS = "st_has_trainings";
    /**
     * Training and deputation columns use the st_ prefix. The census staff fields below reuse the
     * five training keys, and TEACHER_COVID_STATUS is the request key KEY_COVID_STATUS.
     */
    public static final String TEACHER_HAS_CPD_TRAINING = "st_has_cpd_training";
    public static final String TEACHER_HAS_INDUCTION_TRAINING = "st_has_induction_training";
    public static final String TEACHER_HAS_IN_SERVICE_TRAINING = "st_has_in_service_training";
    public static final String TEACHER_HAS_PROMOTED_TRAINING = "st_has_promoted_training";
    public static final String TEACHER_HAS_FOREIGN_TRAINING = "st_has_foreign_training";
    public static final String TEACHER_CADRE_INFO = "st_cadre_info";
    public static final String TEACHER_IS_DEPUTED = "st_is_deputed";
    public static final String TEACHER_DEPUTATION_DEPARTMENT = "st_deputation_department";
    public static final String TEACHER_DEPUTATION_FROM_DATE = "st_deputation_from_date";
    public static final String TEACHER_DEPUTATION_TILL_DATE = "st_deputation_till_date";
    public static final String TEACHER_COVID_STATUS = KEY_COVID_STATUS;

    // ---------------------------------------------------------------------------------------
    // Census data (reply fields of the stored census)
    // ---------------------------------------------------------------------------------------

    // Staff
    public static final String HAS_CPD_TRAINING = TEACHER_HAS_CPD_TRAINING;
    /**
     * The five HAS_ training names are the teacher column strings themselves, so census data and a
     * teacher row use the same field names for them; only the four initial appointment keys are
     * new.
     */
    public static final String HAS_INDUCTION_TRAINING = TEACHER_HAS_INDUCTION_TRAINING;
    public static final String HAS_IN_SERVICE_TRAINING = TEACHER_HAS_IN_SERVICE_TRAINING;
    public static final String HAS_PROMOTED_TRAINING = TEACHER_HAS_PROMOTED_TRAINING;
    public static final String HAS_FOREIGN_TRAINING = TEACHER_HAS_FOREIGN_TRAINING;
    public static final String DISTRICT_OF_INITIAL_APPOINTMENT = "st_initial_appointment_district";
    public static final String INITIAL_APPOINTMENT_DESIGNATION = "st_initial_appointment_designation";
    public static final String INITIAL_APPOINTMENT_SUBJECT = "st_initial_appointment_subject";
    public static final String INITIAL_APPOINTMENT_GRADE = "st_initial_appointment_grade";

    // Local bodies of the school
    public static final String KEY_METRO_CORPORATION = "csl_metro_corp";
    /**
     * The local body keys repeat the School_Info columns with csl_ in place of s_.
     * KEY_JOINT_EDU_AUTHORITY spells out AUTHORITY only in the constant name; its value ends
     * "joint_edu_auth" like the s_ column.
     */
    public static final String KEY_MUNICIPAL_CORPORATION = "csl_municipal_corp";
    public static final String KEY_MUNICIPAL_COMMITTEE = "csl_municipal_committee";
    public static final String KEY_JOINT_EDU_AUTHORITY = "csl_joint_edu_auth";
    public static final String KEY_TEHSIL_COUNCIL = "csl_tehsil_council";
    public static final String KEY_TOWN_COMMITTEE = "csl_town_committee";
    public static final String KEY_NEIGHBOR_COUNCIL = "csl_neighbor_council";
    public static final String KEY_PUNCHAYAT_COUNCIL = "csl_punchayat_council";

    // Students: ECE column of each row
    public static final String CSL_EMERGENCY_ECE = "csl_emergency_campaign_ece";
    /**
     * Four keys from CSL_ECE_MALE to CSL_ECE_FEMALE_REPEAT and fourteen from CSL_ECE_THREE to
     * CSL_ECE_FIFTEEN_GREATER make eighteen, as many as rows 0 to 17 below. CSL_EMERGENCY_ECE and
     * the three English medium keys stand outside that count.
     */
    public static final String CSL_ENGLISH_MALE_ECE = "csl_english_medium_ece_male";
    public static final String CSL_ENGLISH_FEMALE_ECE = "csl_english_medium_ece_female";
    public static final String CSL_ENGLISH_SPECIAL_ECE = "csl_english_medium_ece_special";
    public static final String CSL_ECE_MALE = "csl_ece_male";
    public static final String CSL_ECE_FEMALE = "csl_ece_female";
    public static final String CSL_ECE_MALE_REPEAT = "csl_ece_male_repeat";
    public static final String CSL_ECE_FEMALE_REPEAT = "csl_ece_female_repeat";
    public static final String CSL_ECE_THREE = "csl_ece_three";
    public static final String CSL_ECE_FOUR = "csl_ece_four";
    public static final String CSL_ECE_FIVE = "csl_ece_five";
    public static final String CSL_ECE_SIX = "csl_ece_six";
    public static final String CSL_ECE_SEVEN = "csl_ece_seven";
    public static final String CSL_ECE_EIGHT = "csl_ece_eight";
    public static final String CSL_ECE_NINE = "csl_ece_nine";
    public static final String CSL_ECE_TEN = "csl_ece_ten";
    public static final String CSL_ECE_ELEVEN = "csl_ece_eleven";
    public static final String CSL_ECE_TWELVE = "csl_ece_twelve";
    public static final String CSL_ECE_THIRTEEN = "csl_ece_thirteen";
    public static final String CSL_ECE_FOURTEEN = "csl_ece_fourteen";
    public static final String CSL_ECE_FIFTEEN = "csl_ece_fifteen";
    public static final String CSL_ECE_FIFTEEN_GREATER = "csl_ece_fifteen_greater";

    // Students: row indexes of the census tables
    public static final int ECE_TOTAL_BOYS_INDEX = 0;
    /**
     * Only rows 0 to 4 and 17 have names; rows 5 to 16 have no constant.
     * ECE_MORE_THAN_15_YEARS_INDEX minus ECE_UPTO_3_YEARS_INDEX is 13, so those two bound fourteen
     * rows in all.
     */
    public static final int ECE_TOTAL_GIRLS_INDEX = 1;
    public static final int ECE_REPEATER_BOYS_INDEX = 2;
    public static final int ECE_REPEATER_GIRLS_INDEX = 3;
    public static final int ECE_UPTO_3_YEARS_INDEX = 4;
    public static final int ECE_MORE_THAN_15_YEARS_INDEX = 17;
    /**
     * The matric indexes reuse the ECE numbers 0 to 4 and 17, so an index alone does not say which
     * table it belongs to; the INTER_ indexes run 0 to 6, seven rows.
     */
    public static final int MATRIC_TOTAL_SCIENCE_INDEX = 0;
    public static final int MATRIC_TOTAL_ARTS_INDEX = 1;
    public static final int MATRIC_SCIENCE_REPEATERS_INDEX = 2;
    public static final int MATRIC_ARTS_REPEATERS_INDEX = 3;
    public static final int MATRIC_UPTO_11_YEARS_INDEX = 4;
    public static final int MATRIC_MORE_THAN_23_YEARS_INDEX = 17;
    public static final int INTER_TOTAL_INDEX = 0;
    public static final int INTER_PRE_MEDICAL_INDEX = 1;
    public static final int INTER_PRE_ENGINEERING_INDEX = 2;
    public static final int INTER_ARTS_INDEX = 3;
    public static final int INTER_ICS_INDEX = 4;
    public static final int INTER_ICOM_INDEX = 5;
    public static final int INTER_OTHERS_INDEX = 6;

    // Facilities
    public static final String religious_books = "csl_religious_books";
    /**
     * Facility column constants have lower-case names, and each value is "csl_" followed by the
     * name, with one exception below.
     */
    public static final String technology_books = "csl_technology_books";
    public static final String environment_books = "csl_environment_books";
    public static final String atlas_books = "csl_atlas_books";
    public static final String history_books = "csl_history_books";
    public static final String arts_books = "csl_arts_books";
    public static final String urdu_dictionary_books = "csl_urdu_dictionary_books";
    public static final String english_dictionary_books = "csl_english_dictionary_books";
    public static final String agriculture_books = "csl_agriculture_books";
    public static final String philosophy_books = "csl_philosophy_books";
    public static final String psychology_books = "csl_psychology_books";
    public static final String mathematics_books = "csl_mathematics_books";
    public static final String has_multimedia = "csl_has_multimedia";
    public static final String has_printer = "csl_has_printer";
    public static final String has_smart_board = "csl_has_smart_board";
    public static final String functional_tablets = "csl_functional_tablets";
    public static final String council_notification_date = "csl_council_notification_date";
    public static final String council_key_decisions = "csl_council_key_decisions";
    public static final String at_same_place_after_upgrade = "csl_at_same_place_after_upgrade";
    public static final String waqf_source = "csl_waqf_source";
    public static final String water_quality = "csl_water_quality";
    public static final String b_wall_height = "csl_b_wall_height";
    public static final String first_aid_kit_available = "csl_first_aid_kit_available";
    /**
     * emergency_EXIT_kit_available is "csl_emergency_exit_available", without "kit", so its key
     * cannot be built by prefixing the constant's name.
     */
    public static final String emergency_EXIT_kit_available = "csl_emergency_exit_available";
    public static final String fire_extinguisher_available = "csl_fire_extinguisher_available";
    public static final String canteen_available = "csl_canteen_available";
    public static final String has_soft_drinks = "csl_has_soft_drinks";
    public static final String has_juices = "csl_has_juices";
    public static final String has_packet_chips = "csl_has_packet_chips";
    public static final String has_biscuits = "csl_has_biscuits";
    public static final String has_candies = "csl_has_candies";
    public static final String has_samosa = "csl_has_samosa";
    public static final String has_naan_tiki = "csl_has_naan_tiki";
    public static final String has_other_products = "csl_has_other_products";
    public static final String other_products_name = "csl_other_products_name";
    public static final String no_of_teacher_chairs = "csl_no_of_teacher_chairs";
    public static final String no_of_teacher_tables = "csl_no_of_teacher_tables";
    public static final String no_of_teacher_cabinets = "csl_no_of_teacher_cabinets";
    public static final String no_of_student_seaters = "csl_no_of_student_seaters";
    public static final String no_of_three_seaters = "csl_no_of_three_seaters";
    public static final String has_recent_construction = "csl_has_recent_construction";
    public static final String recent_construction_year = "csl_recent_construction_year";
    public static final String is_class_rooms_recently_constructed = "csl_is_class_rooms_recently_constructed";
    public static final String is_toilets_recently_constructed = "csl_is_toilets_recently_constructed";
    public static final String is_boundary_walls_recently_constructed = "csl_is_boundary_walls_recently_constructed";
    public static final String is_labs_recently_constructed = "csl_is_labs_recently_constructed";
    public static final String is_library_recently_constructed = "csl_is_library_recently_constructed";
    public static final String is_exam_hall_recently_constructed = "csl_is_exam_hall_recently_constructed";
    public static final String has_older_generations = "csl_has_older_generations";
    public static final String has_core_i3 = "csl_has_core_i3";
    public static final String has_core_i5 = "csl_has_core_i5";
    public static final String has_core_i7 = "csl_has_core_i7";
    public static final String has_other_models = "csl_has_other_models";
    public static final String other_models = "csl_other_models";
    public static final String ece_room_year = "csl_ece_room_year";
    public static final String ece_room_source = "csl_ece_room_source";
    public static final String has_ece_students_only = "csl_has_ece_students_only";
    /**
     * Counting katchi and one to ten, eleven has_..._in_ece_room keys follow ece_room_year and
     * ece_room_source.
     */
    public static final String has_katchi_in_ece_room = "csl_has_katchi_in_ece_room";
    public static final String has_one_in_ece_room = "csl_has_one_in_ece_room";
    public static final String has_two_in_ece_room = "csl_has_two_in_ece_room";
    public static final String has_three_in_ece_room = "csl_has_three_in_ece_room";
    public static final String has_four_in_ece_room = "csl_has_four_in_ece_room";
    public static final String has_five_in_ece_room = "csl_has_five_in_ece_room";
    public static final String has_six_in_ece_room = "csl_has_six_in_ece_room";
    public static final String has_seven_in_ece_room = "csl_has_seven_in_ece_room";
    public static final String has_eight_in_ece_room = "csl_has_eight_in_ece_room";
    public static final String has_nine_in_ece_room = "csl_has_nine_in_ece_room";
    public static final String has_ten_in_ece_room = "csl_has_ten_in_ece_room";
    public static final String has_ht_ece_training = "csl_has_ht_ece_training";
    public static final String has_sc_member_training = "csl_has_sc_member_training";
    /**
     * has_nominated_ece_teacher has no si_ counterpart in the facility survey below, while every
     * other ECE key from ece_room_year to has_ece_room_wallposters has one.
     */
    public static final String has_nominated_ece_teacher = "csl_has_nominated_ece_teacher";
    public static final String ece_teacher_name = "csl_ece_teacher_name";
    public static final String ece_training_year = "csl_ece_training_year";
    public static final String has_curriculum_guide = "csl_has_curriculum_guide";
    public static final String has_care_giver_training = "csl_has_care_giver_training";
    public static final String has_age_appropriate_furniture = "csl_has_age_appropriate_furniture";
    public static final String has_ece_room_painted = "csl_has_ece_room_painted";
    public static final String has_ece_room_wallposters = "csl_has_ece_room_wallposters";
    public static final String no_of_trees = "csl_no_of_trees";
    public static final String no_of_trees_this_year = "csl_no_of_trees_this_year";
    public static final String has_tree_register = "csl_has_tree_register";
    public static final String has_debating_society = "csl_has_debating_society";
    public static final String has_science_club = "csl_has_science_club";
    public static final String has_magazine = "csl_has_magazine";
    public static final String has_hostel = "csl_has_hostel";
    /**
     * The ten food flags from has_dates to has_other_food match the ten SI_HAS_ food keys word for
     * word after the prefix.
     */
    public static final String has_dates = "csl_has_dates";
    public static final String has_maize = "csl_has_maize";
    public static final String has_milk = "csl_has_milk";
    public static final String has_eggs = "csl_has_eggs";
    public static final String has_chickpea = "csl_has_chickpea";
    public static final String has_chicken = "csl_has_chicken";
    public static final String has_wheat = "csl_has_wheat";
    public static final String has_fruit = "csl_has_fruit";
    public static final String has_rice = "csl_has_rice";
    public static final String has_other_food = "csl_has_other_food";

    // ---------------------------------------------------------------------------------------
    // School facility survey (request and reply fields, School_Facilities columns)
    // ---------------------------------------------------------------------------------------

    public static final String SI_SAME_PLACE_UPGRADATION = "si_same_place_upgradation";
    /**
     * Most survey keys are the census key with "si_" in place of "csl_": SI_HAS_HOSTEL is
     * "si_has_hostel" against "csl_has_hostel". SI_SAME_PLACE_UPGRADATION breaks the pattern,
     * since its census counterpart is "csl_at_same_place_after_upgrade".
     */
    public static final String SI_FIRST_AID_KIT_AVAILABLE = "si_first_aid_kit_available";
    public static final String SI_FIRE_EXTINGUISHER_AVAILABLE = "si_fire_extinguisher_available";
    public static final String SI_EMERGENCY_EXIT_AVAILABLE = "si_emergency_exit_available";
    public static final String SI_CANTEEN_AVAILABLE = "si_canteen_available";
    /**
     * The construction and computer keys follow the prefix swap, but the construction year and the
     * per-building construction flags have no si_ key here.
     */
    public static final String SI_HAS_RECENT_CONSTRUCTION = "si_has_recent_construction";
    public static final String SI_HAS_OLDER_GENERATIONS = "si_has_older_generations";
    public static final String SI_HAS_CORE_I3 = "si_has_core_i3";
    public static final String SI_HAS_CORE_I5 = "si_has_core_i5";
    public static final String SI_HAS_CORE_I7 = "si_has_core_i7";
    public static final String SI_HAS_OTHER_MODELS = "si_has_other_models";
    public static final String SI_OTHER_MODELS = "si_other_models";
    public static final String SI_ECE_ROOM_YEAR = "si_ece_room_year";
    public static final String SI_ECE_ROOM_SOURCE = "si_ece_room_source";
    public static final String SI_HAS_ECE_STUDENTS_ONLY = "si_has_ece_students_only";
    public static final String SI_HAS_KATCHI_IN_ECE_ROOM = "si_has_katchi_in_ece_room";
    public static final String SI_HAS_ONE_IN_ECE_ROOM = "si_has_one_in_ece_room";
    public static final String SI_HAS_TWO_IN_ECE_ROOM = "si_has_two_in_ece_room";
    public static final String SI_HAS_THREE_IN_ECE_ROOM = "si_has_three_in_ece_room";
    public static final String SI_HAS_FOUR_IN_ECE_ROOM = "si_has_four_in_ece_room";
    public static final String SI_HAS_FIVE_IN_ECE_ROOM = "si_has_five_in_ece_room";
    public static final String SI_HAS_SIX_IN_ECE_ROOM = "si_has_six_in_ece_room";
    public static final String SI_HAS_SEVEN_IN_ECE_ROOM = "si_has_seven_in_ece_room";
    public static final String SI_HAS_EIGHT_IN_ECE_ROOM = "si_has_eight_in_ece_room";
    public static final String SI_HAS_NINE_IN_ECE_ROOM = "si_has_nine_in_ece_room";
    public static final String SI_HAS_TEN_IN_ECE_ROOM = "si_has_ten_in_ece_room";
    public static final String SI_HAS_HT_ECE_TRAINING = "si_has_ht_ece_training";
    public static final String SI_HAS_SC_MEMBER_TRAINING = "si_has_sc_member_training";
    public static final String SI_ECE_TEACHER_NAME = "si_ece_teacher_name";
    public static final String SI_ECE_TRAINING_YEAR = "si_ece_training_year";
    public static final String SI_HAS_CURRICULUM_GUIDE = "si_has_curriculum_guide";
    public static final String SI_HAS_CARE_GIVER_TRAINING = "si_has_care_giver_training";
    public static final String SI_HAS_AGE_APPROPRIATE_FURNITURE = "si_has_age_appropriate_furniture";
    public static final String SI_HAS_ECE_ROOM_PAINTED = "si_has_ece_room_painted";
    public static final String SI_HAS_ECE_ROOM_WALLPOSTERS = "si_has_ece_room_wallposters";
    /**
     * The tree, society, magazine and hostel keys also swap prefixes cleanly;
     * no_of_trees_this_year becomes "si_no_of_trees_this_year".
     */
    public static final String SI_NO_OF_TREES = "si_no_of_trees";
    public static final String SI_NO_OF_TREES_THIS_YEAR = "si_no_of_trees_this_year";
    public static final String SI_HAS_TREE_REGISTER = "si_has_tree_register";
    public static final String SI_HAS_DEBATING_SOCIETY = "si_has_debating_society";
    public static final String SI_HAS_SCIENCE_CLUB = "si_has_science_club";
    public static final String SI_HAS_MAGAZINE = "si_has_magazine";
    public static final String SI_HAS_HOSTEL = "si_has_hostel";
    public static final String SI_HAS_DATES = "si_has_dates";
    public static final String SI_HAS_MAIZE = "si_has_maize";
    public static final String SI_HAS_MILK = "si_has_milk";
    public static final String SI_HAS_EGGS = "si_has_eggs";
    public static final String SI_HAS_CHICKPEA = "si_has_chickpea";
    public static final String SI_HAS_CHICKEN = "si_has_chicken";
    public static final String SI_HAS_WHEAT = "si_has_wheat";
    public static final String SI_HAS_FRUIT = "si_has_fruit";
    public static final String SI_HAS_RICE = "si_has_rice";
    /**
     * The last of the ten food flags, matching csl_has_other_food; csl_other_products_name has no
     * survey key.
     */
    public static final String SI_HAS_OTHER_FOOD = "si_has_other_food";
}
