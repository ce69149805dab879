// Part of the stand-in server (stubs/server): the services of a school's detail screens. The school's
// contact details and location (kept on its schools row), the verification submit, sanctioned posts
// (filled posts counted from the stored teachers), tablet registration requests and their
// verification, school council meetings, enrollment targets (each grade's target checked against its
// stored minimum), the school account and its NSB ledger (entries per fiscal year, balances kept on
// the account), tree plantation, the SIF and PEC result pages and the SIF PDF and spreadsheet
// downloads, and the school summary PDF. Every reply is computed from the request and the store;
// files are small real PDF, SpreadsheetML and PNG files made from the stored rows. Two routes of Api
// are wrapped: a school's login also carries the school's location, and school_summary answers the
// summary screen's PDF request (the one with a request mode) beside the sync's summary rows.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static standin.Api.list;
import static standin.Api.ok;
import static standin.Store.str;

final class SchoolApi {

    /** Where the app reaches this server (Constants.SERVER_URL): the base of the links it is sent. */
    static final String BASE = "http://localhost:" + Integer.getInteger("standin.port", 8099) + "/";
    /** The grades of a school's enrollment targets, in the app's order (the keys set_<grade>_...). */
    static final String[] GRADES = {"katchi", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
            "ten", "eleven", "twelve"};
    /** Keys of the school info sync reply that the app requires (SchoolInfoSyncTask). */
    private static final String[] SCHOOL_INFO_KEYS = {"s_can_add_teacher", "s_moza", "s_permanent_address",
            "s_street_name", "s_uc_name", "s_uc_no", "s_na", "s_pp", "s_phone_no", "s_email", "s_condition", "s_medium",
            "s_close_reason", "s_shift", "s_area", "s_type", "s_current_school_type", "s_kind", "s_build_year",
            "s_upgrade_primary_year", "s_upgrade_middle_year", "s_upgrade_high_year", "s_upgrade_high_sec_year",
            "s_metro_corp", "s_municipal_corp", "s_municipal_committee", "s_joint_edu_auth", "s_town_committee",
            "s_tehsil_council", "s_neighbor_council", "s_punchayat_council"};
    /** Keys of an account row in the accounts sync reply (AccountsSyncTask). */
    private static final String[] ACCOUNT_KEYS = {"sa_id", "sa_sc_bank_name", "sa_sc_account_no", "sa_sc_total_amount",
            "sa_sc_deposit_amount", "sa_sc_govt_deposit_amount", "sa_sc_non_govt_deposit_amount", "sa_sc_expended_amount",
            "sa_nsb_entitlement_amount", "sa_nsb_bank_name", "sa_nsb_account_no", "sa_nsb_total_amount_current_year",
            "sa_nsb_received_amount", "sa_nsb_total_amount_previous_year", "sa_nsb_expended_amount",
            "sa_nsb_starting_date", "sa_nsb_starting_cash_balance", "sa_nsb_starting_account_balance",
            "sa_nsb_current_cash_balance", "sa_nsb_current_account_balance", "sa_district_idFk", "sa_tehsil_idFk",
            "sa_markaz_idFk", "sa_school_idFk", "sa_year", "is_only_for_nsb", "sa_status"};
    /** Keys of an NSB ledger entry (receipt or expense) in the accounts sync reply. */
    private static final String[] ENTRY_KEYS = {"sna_id", "sna_amount", "sna_voucher", "sna_description", "sna_date",
            "sna_transfer_type", "sna_cheque_type", "sna_cheque_number", "sna_category", "sna_sub_category",
            "sna_is_related_to_nsb"};
    /** Keys of a tablet row that TabletSyncTask requires. */
    private static final String[] TABLET_KEYS = {"srt_id", "srt_imei", "srt_android_version", "srt_screen_size",
            "srt_company", "srt_mobile_no", "srt_purchase_date", "srt_model", "srt_school_idFk", "srt_district_idFk",
            "srt_tehsil_idFk", "srt_markaz_idFk", "srt_status", "srt_created_at", "srt_created_by_idFk",
            "srt_updated_at", "srt_updated_by_idFk", "s_emis_code", "srt_register"};

    private final Store store;

    SchoolApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Map<String, String>, Object>> routes) {
        Function<Map<String, String>, Object> login = routes.get("login");
        routes.put("login", p -> withSchoolLocation(login.apply(p)));
        routes.put("school_info", this::schoolInfo);
        routes.put("submit_school", this::submitSchool);
        routes.put("support_staff_data", this::supportStaffData);
        routes.put("add_sanctioned_post", this::addPost);
        routes.put("update_sanctioned_post", this::updatePost);
        routes.put("delete_sanctioned_post", this::deletePost);
        routes.put("tablets", p -> list(tablets(p)));
        routes.put("srt_register", this::registerTablet);
        routes.put("update_tablet", this::updateTablet);
        routes.put("council_meetings", p -> list(inScope("council_meetings", p)));
        routes.put("add_council_meeting", this::addMeeting);
        routes.put("delete_council_meeting", this::deleteMeeting);
        routes.put("enrollment_targets", this::targetTotal);
        routes.put("get_enrollment_targets", this::targets);
        routes.put("save_enrollment_targets", this::saveTargets);
        routes.put("create_school_account", p -> saveAccount(p, "sa_sc_account_no", "School account has been saved"));
        routes.put("save_nsb_account", p -> saveAccount(p, "sa_nsb_account_no", "NSB account has been saved"));
        routes.put("update_nsb_account", this::updateNsbAccountNo);
        routes.put("add_nsb_expense", p -> addEntry(p, "expense", "Expenditure has been added"));
        routes.put("add_nsb_receipt", p -> addEntry(p, "receipt", "Receipt has been added"));
        routes.put("update_nsb_entry", this::deleteEntry);
        routes.put("clear_nsb", this::clearNsb);
        routes.put("accounts", this::accounts);
        routes.put("school_config", this::schoolConfig);
        routes.put("tree_types", this::treeTypes);
        routes.put("tree_image", this::treeImage);
        routes.put("tree_details", p -> list(active(inScope("trees", p), "t_status")));
        routes.put("add_tree", this::addTree);
        routes.put("delete_tree", this::deleteTree);
        routes.put("portal/Sif/SchoolReport", this::schoolSifPage);
        routes.put("portal", this::markazSifPage);
        routes.put("portal/school/pec_result/school/", this::pecResultPage);
        routes.put("reports/sifapp/SIF/DownloadPDF", this::sifPdf);
        routes.put("reports/sifapp/SIF/DownloadExcel", this::sifSpreadsheet);
        Function<Map<String, String>, Object> summary = routes.get("school_summary");
        // The summary screen's PDF request (it alone sends a request mode) and the sync's summary rows
        // share one path.
        routes.put("school_summary", p -> p.containsKey("request_mode") ? summaryPdf(p) : summary.apply(p));
    }

    // ---- replies

    /** A refusal of the request's data ("validation": false tells the offline queue's drain to drop the row). */
    private static Map<String, Object> fail(String message) {
        Map<String, Object> reply = Api.reply(false, message, false);
        reply.put("validation", false);
        return reply;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int number(Object value) {
        try {
            return (int) Double.parseDouble(str(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isNumber(String value) {
        return value != null && value.trim().matches("\\d+");
    }

    // ---- scope

    private Set<String> schoolIds(Api.Scope scope) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> s : store.rows("schools")) {
            if (Api.schoolIn(s, scope)) {
                ids.add(str(s.get("s_id")));
            }
        }
        return ids;
    }

    /** Rows of a table whose school lies in the request's scope (its most specific unit id). */
    private List<Map<String, Object>> inScope(String table, Map<String, String> p) {
        return inScope(table, Api.scope(p));
    }

    private List<Map<String, Object>> inScope(String table, Api.Scope scope) {
        Store.Table t = store.table(table);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (t != null) {
            Set<String> schools = schoolIds(scope);
            for (Map<String, Object> row : store.rows(table)) {
                if (t.schoolField == null || schools.contains(str(row.get(t.schoolField)))) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The rows whose status field is not "0" (a "0" marks a deleted row the app removes on sync). */
    private static List<Map<String, Object>> active(List<Map<String, Object>> rows, String statusField) {
        rows.removeIf(row -> str(row.get(statusField)).equals("0"));
        return rows;
    }

    /** The rows of a table that belong to a school (by the table's school field). */
    private List<Map<String, Object>> ofSchool(String table, String schoolId) {
        Store.Table t = store.table(table);
        return t == null || t.schoolField == null ? new ArrayList<>() : store.find(table, t.schoolField, schoolId);
    }

    private Map<String, Object> school(Map<String, String> p) {
        return store.get("schools", p.getOrDefault("schools_id", ""));
    }

    /** The school of the device that sent the request: its tablet's school, by the device's IMEI. */
    private Map<String, Object> deviceSchool(Map<String, String> p) {
        for (Map<String, Object> tablet : store.find("tablets", "srt_imei", p.getOrDefault("imei", ""))) {
            if (str(tablet.get("srt_status")).equalsIgnoreCase("Registered")) {
                return store.get("schools", str(tablet.get("srt_school_idFk")));
            }
        }
        return null;
    }

    private String name(String table, String id, String nameField) {
        Map<String, Object> row = store.get(table, id);
        return row == null ? "" : str(row.get(nameField));
    }

    // ---- school info and verification

    /** A school's login also carries the school's location and whether the app may pick it on a map. */
    @SuppressWarnings("unchecked")
    private Object withSchoolLocation(Object reply) {
        Object data = reply instanceof Map ? ((Map<String, Object>) reply).get("data") : null;
        if (data instanceof Map && ((Map<String, Object>) data).containsKey("schools")) {
            Map<String, Object> login = (Map<String, Object>) data;
            Map<String, Object> school = store.get("schools", str(login.get("schools")));
            if (school != null && str(login.get("r_level")).equals("school")) {
                login.put("latitude", str(school.get("latitude")));
                login.put("longitude", str(school.get("longitude")));
                login.put("map_enabled", number(school.get("map_enabled")));
            }
        }
        return reply;
    }

    private Map<String, Object> schoolInfo(Map<String, String> p) {
        Map<String, Object> school = school(p);
        if (school == null) {
            return fail("School not found");
        }
        if (!p.containsKey("s_phone_no")) {
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : SCHOOL_INFO_KEYS) {
                info.put(key, str(school.get(key)));
            }
            info.put("s_type", str(school.get("schools_type")));
            return ok("", map("school_info", info, "school_council_detail", new ArrayList<>()));
        }
        String email = p.getOrDefault("s_email", "").trim();
        if (!email.isEmpty() && !email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) {
            return fail("Please enter a valid email address");
        }
        double latitude = parse(p.get("latitude"));
        double longitude = parse(p.get("longitude"));
        if (latitude <= 0 || longitude <= 0) {
            return fail("The school's location is required");
        }
        store.update("schools", str(school.get("s_id")), map("s_phone_no", p.getOrDefault("s_phone_no", ""),
                "s_email", email, "s_address", p.getOrDefault("address", ""), "latitude", p.get("latitude"),
                "longitude", p.get("longitude"), "s_info_updated_at", now()));
        return ok("School details have been saved", map("latitude", p.get("latitude"), "longitude", p.get("longitude"),
                "map_enabled", number(school.get("map_enabled"))));
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Map<String, Object> submitSchool(Map<String, String> p) {
        Map<String, Object> school = school(p);
        if (school == null) {
            return fail("School not found");
        }
        if (str(school.get("s_submitted")).equals("1")) {
            return fail("The data of " + str(school.get("s_name")) + " has already been submitted for verification");
        }
        store.update("schools", str(school.get("s_id")), map("s_submitted", "1", "s_submitted_at", now()));
        return ok("The data of " + str(school.get("s_name")) + " has been submitted for verification", null);
    }

    // ---- sanctioned posts

    /** The teachers of the post's school that hold its designation (and subject, when it has one). */
    private int filled(Map<String, Object> post) {
        int filled = 0;
        String subject = str(post.get("ssp_subject_idFk"));
        for (Map<String, Object> t : ofSchool("teachers", str(post.get("ssp_school_idFk")))) {
            if (str(t.get("std_id")).equals(str(post.get("ssp_designation_idFk")))
                    && (subject.isEmpty() || subject.equals("0") || subject.equals(str(t.get("subject_id"))))) {
                filled++;
            }
        }
        return filled;
    }

    /** The non-teaching posts' designations (those addPost names) and grades, for the school's sync. */
    private Map<String, Object> supportStaffData(Map<String, String> p) {
        return ok("", map("non_teaching_staff_designations", store.rows("support_staff_designations"),
                "non_teaching_staff_grades", store.rows("support_staff_grades")));
    }

    private Map<String, Object> addPost(Map<String, String> p) {
        Map<String, Object> school = school(p);
        String type = p.getOrDefault("ssp_type", "");
        String designation = p.getOrDefault("ssp_designation_idFk", "");
        String subject = p.getOrDefault("ssp_subject_idFk", "");
        String grade = p.getOrDefault("ssp_grade_idFk", "");
        if (school == null || !(type.equals("Teachers") || type.equals("Non-Teachers"))) {
            return fail("Select the school and the type of the post");
        }
        if (number(p.get("ssp_count")) <= 0) {
            return fail("Please enter valid post count");
        }
        String designationName;
        if (type.equals("Teachers")) {
            Map<String, Object> d = store.get("teacher_designations", designation);
            if (d == null || subject.isEmpty() || grade.isEmpty()) {
                return fail("Select the designation, subject and grade of the post");
            }
            int gradeNo = number(name("teacher_grades", grade, "stg_name"));
            if (gradeNo < number(d.get("std_min_grade")) || gradeNo > number(d.get("std_max_grade"))) {
                return fail("Grade " + gradeNo + " is not allowed for " + str(d.get("std_name")));
            }
            designationName = str(d.get("std_name"));
        } else {
            designationName = name("support_staff_designations", designation, "sntsd_name");
        }
        for (Map<String, Object> post : active(store.find("sanctioned_posts", "ssp_school_idFk", str(school.get("s_id"))), "ssp_status")) {
            if (str(post.get("ssp_type")).equals(type) && str(post.get("ssp_designation_idFk")).equals(designation)
                    && str(post.get("ssp_subject_idFk")).equals(subject) && str(post.get("ssp_grade_idFk")).equals(grade)) {
                return fail("This sanctioned post already exists");
            }
        }
        Map<String, Object> row = store.add("sanctioned_posts", "ssp_id", map("ssp_school_idFk", str(school.get("s_id")),
                "ssp_type", type, "ssp_count", str(number(p.get("ssp_count"))), "designation", designationName,
                "subject", name("teacher_subjects", subject, "sts_name"), "ssp_designation_idFk", designation,
                "ssp_subject_idFk", subject, "ssp_grade_idFk", grade, "grade", name("teacher_grades", grade, "stg_name"),
                "ssp_status", "1"));
        row.put("last_inserted_id", row.get("ssp_id"));
        return ok("Sanctioned post has been created", row);
    }

    private Map<String, Object> updatePost(Map<String, String> p) {
        Map<String, Object> post = store.get("sanctioned_posts", p.getOrDefault("ssp_id", ""));
        if (post == null || str(post.get("ssp_status")).equals("0")) {
            return fail("Sanctioned post not found");
        }
        int count = number(p.get("ssp_count"));
        if (count <= 0) {
            return fail("Please enter valid post count");
        }
        if (count < filled(post)) {
            return fail("Post count can not be lower than filled posts");
        }
        return ok("Sanctioned post has been updated",
                store.update("sanctioned_posts", str(post.get("ssp_id")), map("ssp_count", String.valueOf(count))));
    }

    private Map<String, Object> deletePost(Map<String, String> p) {
        Map<String, Object> post = store.get("sanctioned_posts", p.getOrDefault("ssp_id", ""));
        if (post == null || str(post.get("ssp_status")).equals("0")) {
            return fail("Sanctioned post not found");
        }
        if (filled(post) > 0) {
            return fail("Post can not be deleted due to filled post");
        }
        store.update("sanctioned_posts", str(post.get("ssp_id")), map("ssp_status", "0"));
        return ok("Sanctioned post has been deleted", map("ssp_id", str(post.get("ssp_id"))));
    }

    // ---- tablets

    private List<Map<String, Object>> tablets(Map<String, String> p) {
        List<Map<String, Object>> rows = inScope("tablets", p);
        for (Map<String, Object> row : rows) {
            for (String key : TABLET_KEYS) {
                row.putIfAbsent(key, "");
            }
        }
        return rows;
    }

    private Map<String, Object> registerTablet(Map<String, String> p) {
        String imei = p.getOrDefault("srt_imei", "").trim();
        if (imei.isEmpty() || p.getOrDefault("srt_purchase_date", "").isEmpty()) {
            return fail("The device id and the purchase date are required");
        }
        for (Map<String, Object> tablet : store.find("tablets", "srt_imei", imei)) {
            if (!str(tablet.get("srt_status")).equalsIgnoreCase("Rejected")) {
                return fail("This device is already " + (str(tablet.get("srt_status")).equalsIgnoreCase("Registered")
                        ? "registered" : "waiting for approval") + " (" + str(tablet.get("s_emis_code")) + ")");
            }
        }
        Map<String, Object> school = school(p);
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[] {"srt_imei", "srt_android_version", "srt_screen_size", "srt_model", "srt_company",
                "srt_mobile_no", "srt_purchase_date"}) {
            row.put(key, p.getOrDefault(key, ""));
        }
        row.put("srt_serial", imei);
        row.put("srt_school_idFk", school == null ? "" : str(school.get("s_id")));
        row.put("srt_district_idFk", school == null ? "" : str(school.get("s_district_idFk")));
        row.put("srt_tehsil_idFk", school == null ? "" : str(school.get("s_tehsil_idFk")));
        row.put("srt_markaz_idFk", school == null ? "" : str(school.get("s_markaz_idFk")));
        row.put("s_emis_code", school == null ? "" : str(school.get("s_emis_code")));
        row.put("srt_status", "Pending");
        row.put("srt_register", "pending");
        row.put("srt_created_at", now());
        return ok("Your registration request has been submitted for approval", store.add("tablets", "srt_id", row));
    }

    private Map<String, Object> updateTablet(Map<String, String> p) {
        Map<String, Object> tablet = store.get("tablets", p.getOrDefault("srt_id", ""));
        String action = p.getOrDefault("srt_register", "");
        if (tablet == null || !(action.equals("verify") || action.equals("reject"))) {
            return fail("Tablet not found");
        }
        boolean verify = action.equals("verify");
        store.update("tablets", str(tablet.get("srt_id")), map("srt_status", verify ? "Registered" : "Rejected",
                "srt_register", verify ? "registered" : "rejected", "srt_updated_at", now()));
        return ok("The tablet of " + str(tablet.get("s_emis_code")) + " has been " + (verify ? "verified" : "rejected"), null);
    }

    // ---- council meetings

    private Map<String, Object> addMeeting(Map<String, String> p) {
        Map<String, Object> school = school(p);
        String date = p.getOrDefault("scm_date", "");
        if (school == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return fail("Select the date of the meeting");
        }
        if (!store.find("council_meetings", "scm_date", date).stream()
                .filter(m -> str(m.get("scm_school_idFk")).equals(str(school.get("s_id")))).findAny().isEmpty()) {
            return fail("A meeting on " + date + " has already been added");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().startsWith("scm_")) {
                row.put(e.getKey(), e.getValue());
            }
        }
        row.put("scm_school_idFk", str(school.get("s_id")));
        return ok("Meeting has been added successfully", store.add("council_meetings", "scm_id", row));
    }

    private Map<String, Object> deleteMeeting(Map<String, String> p) {
        String id = p.getOrDefault("scm_id", "");
        return store.delete("council_meetings", id) ? ok("Meeting has been deleted", map("scm_id", id))
                : fail("Meeting not found");
    }

    // ---- enrollment targets

    private static String gradeName(int i) {
        return i == 0 ? "Katchi" : "Grade-" + i;
    }

    private Map<String, Object> targets(Map<String, String> p) {
        List<Map<String, Object>> rows = store.find("enrollment_targets", "set_school_idFk", p.getOrDefault("schools_id", ""));
        return rows.isEmpty() ? fail("No enrollment targets found for this school") : ok("", rows);
    }

    private Map<String, Object> saveTargets(Map<String, String> p) {
        List<Map<String, Object>> rows = store.find("enrollment_targets", "set_school_idFk", p.getOrDefault("schools_id", ""));
        if (rows.isEmpty()) {
            return fail("No enrollment targets found for this school");
        }
        Map<String, Object> row = rows.get(0);
        if (number(p.get("set_total_target")) <= 0) {
            return fail("Please enter the enrollment capacity of the school");
        }
        Map<String, Object> fields = map("set_total_target", p.get("set_total_target"));
        for (int i = 0; i < GRADES.length; i++) {
            String input = p.getOrDefault("set_" + GRADES[i] + "_input_target", "");
            int min = number(row.get("set_" + GRADES[i] + "_min_target"));
            if (number(input) < min) {
                return fail("Target of " + gradeName(i) + " can not be less than its minimum target (" + min + ")");
            }
            fields.put("set_" + GRADES[i] + "_input_target", String.valueOf(number(input)));
        }
        return ok("Enrollment targets have been saved", store.update("enrollment_targets", str(row.get("set_id")), fields));
    }

    /**
     * The enrollment target of a unit: the sum of its schools' grade targets. A markaz user asks for a
     * school from the school's screen (which alone sends a request mode; unit_id = the selected
     * school), else for a markaz (unit_id = its markaz: the AEO's watch list, any other user).
     */
    private Map<String, Object> targetTotal(Map<String, String> p) {
        String unit = p.getOrDefault("unit_id", "");
        Api.Scope scope = new Api.Scope(p.getOrDefault("r_level", "").equalsIgnoreCase("markaz")
                && p.containsKey("request_mode") ? "school" : "markaz", unit);
        Set<String> schools = schoolIds(scope);
        int total = 0;
        boolean found = false;
        for (Map<String, Object> row : store.rows("enrollment_targets")) {
            if (schools.contains(str(row.get("set_school_idFk")))) {
                found = true;
                for (String grade : GRADES) {
                    total += number(row.get("set_" + grade + "_input_target"));
                }
            }
        }
        return found ? ok("", List.of(map("setp_target", String.valueOf(total), "setp_unit_id", unit)))
                : fail("No enrollment target found");
    }

    // ---- school account and NSB

    private Map<String, Object> account(String schoolId, String year) {
        for (Map<String, Object> a : store.find("school_accounts", "sa_school_idFk", schoolId)) {
            if (str(a.get("sa_year")).equals(year)) {
                return a;
            }
        }
        return null;
    }

    /** An account number is 16 digits (a BOP account) or a 24 character IBAN that is not all digits. */
    private static boolean validAccountNo(String no) {
        no = no == null ? "" : no.trim();
        return (no.length() == 16 && isNumber(no)) || (no.length() == 24 && !isNumber(no) && no.matches("[A-Za-z0-9]+"));
    }

    private Map<String, Object> saveAccount(Map<String, String> p, String numberField, String message) {
        Map<String, Object> school = school(p);
        String year = p.getOrDefault("year", "");
        if (school == null || !year.matches("\\d{4}")) {
            return fail("Select the school and the year of the account");
        }
        if (!validAccountNo(p.get(numberField))) {
            return fail("Enter 16 digits of BOP account or 24 characters IBAN");
        }
        if (numberField.equals("sa_nsb_account_no") && (!isNumber(p.get("sa_nsb_starting_cash_balance"))
                || !isNumber(p.get("sa_nsb_starting_account_balance")))) {
            return fail("Enter values of both starting cash balance and starting account balance");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().startsWith("sa_") && !e.getKey().equals("sa_id")) {
                fields.put(e.getKey(), e.getValue());
            }
        }
        fields.put("is_only_for_nsb", p.getOrDefault("is_only_for_nsb", ""));
        fields.put("sa_school_idFk", str(school.get("s_id")));
        fields.put("sa_district_idFk", str(school.get("s_district_idFk")));
        fields.put("sa_tehsil_idFk", str(school.get("s_tehsil_idFk")));
        fields.put("sa_markaz_idFk", str(school.get("s_markaz_idFk")));
        fields.put("sa_year", year);
        fields.put("sa_status", "1");
        Map<String, Object> existing = store.get("school_accounts", p.getOrDefault("sa_id", ""));
        if (existing == null) {
            existing = account(str(school.get("s_id")), year);
        }
        if (numberField.equals("sa_nsb_account_no") && (existing == null || str(existing.get("sa_nsb_account_no")).isEmpty())) {
            fields.put("sa_nsb_current_cash_balance", p.get("sa_nsb_starting_cash_balance"));
            fields.put("sa_nsb_current_account_balance", p.get("sa_nsb_starting_account_balance"));
        }
        Map<String, Object> row = existing != null ? store.update("school_accounts", str(existing.get("sa_id")), fields)
                : store.add("school_accounts", "sa_id", fields);
        return ok(message, map("sa_id", str(row.get("sa_id"))));
    }

    private Map<String, Object> updateNsbAccountNo(Map<String, String> p) {
        Map<String, Object> school = deviceSchool(p);
        String no = p.getOrDefault("nsb_account_no", "").trim();
        if (school == null) {
            return fail("This device is not registered for a school");
        }
        if (no.length() != 24 || !validAccountNo(no)) {
            return fail("Enter a valid IBAN of 24 characters in order to update");
        }
        int updated = 0;
        for (Map<String, Object> a : store.find("school_accounts", "sa_school_idFk", str(school.get("s_id")))) {
            if (!str(a.get("sa_nsb_account_no")).isEmpty()) {
                store.update("school_accounts", str(a.get("sa_id")), map("sa_nsb_account_no", no));
                updated++;
            }
        }
        return updated == 0 ? fail("The school has no NSB account") : ok("NSB account number has been updated", null);
    }

    /** The fiscal year of a date (yyyy-MM-dd): July to June, named by the year it ends in. */
    private static String fiscalYear(String date) {
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return "";
        }
        int year = Integer.parseInt(date.substring(0, 4));
        return String.valueOf(Integer.parseInt(date.substring(5, 7)) >= 7 ? year + 1 : year);
    }

    private Map<String, Object> addEntry(Map<String, String> p, String type, String message) {
        Map<String, Object> school = school(p);
        String year = fiscalYear(p.getOrDefault("sna_date", ""));
        Map<String, Object> account = school == null ? null : account(str(school.get("s_id")), year);
        if (account == null) {
            return fail("The school has no NSB account for the year of this date");
        }
        if (number(p.get("sna_amount")) <= 0) {
            return fail("Amount should be greater than 0");
        }
        if (number(p.get("sa_nsb_current_cash_balance")) < 0 || number(p.get("sa_nsb_current_account_balance")) < 0) {
            return fail("The amount is greater than the balance it is drawn from");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : ENTRY_KEYS) {
            row.put(key, p.getOrDefault(key, ""));
        }
        row.remove("sna_id");
        row.put("sna_type", type);
        row.put("sna_school_idFk", str(school.get("s_id")));
        row.put("sna_account_idFk", str(account.get("sa_id")));
        row.put("sna_year", year);
        row.put("sna_status", "1");
        row = store.add("nsb_entries", "sna_id", row);
        store.update("school_accounts", str(account.get("sa_id")), map(
                "sa_nsb_current_cash_balance", p.get("sa_nsb_current_cash_balance"),
                "sa_nsb_current_account_balance", p.get("sa_nsb_current_account_balance")));
        return ok(message, map("sna_id", str(row.get("sna_id"))));
    }

    private Map<String, Object> deleteEntry(Map<String, String> p) {
        Map<String, Object> entry = store.get("nsb_entries", p.getOrDefault("sna_id", ""));
        if (entry == null || str(entry.get("sna_status")).equals("0")) {
            return fail("Entry not found");
        }
        store.update("nsb_entries", str(entry.get("sna_id")), map("sna_status", "0"));
        store.update("school_accounts", str(entry.get("sna_account_idFk")), map(
                "sa_nsb_current_cash_balance", p.getOrDefault("sa_nsb_current_cash_balance", ""),
                "sa_nsb_current_account_balance", p.getOrDefault("sa_nsb_current_account_balance", "")));
        return ok("The " + str(entry.get("sna_type")) + " has been deleted", null);
    }

    private Map<String, Object> clearNsb(Map<String, String> p) {
        Map<String, Object> school = school(p);
        String year = p.getOrDefault("year", "");
        Map<String, Object> account = school == null ? null : account(str(school.get("s_id")), year);
        if (account == null) {
            return fail("The school has no NSB account for " + year);
        }
        for (Map<String, Object> entry : store.find("nsb_entries", "sna_account_idFk", str(account.get("sa_id")))) {
            store.delete("nsb_entries", str(entry.get("sna_id")));
        }
        store.update("school_accounts", str(account.get("sa_id")), map("sa_nsb_starting_cash_balance", "",
                "sa_nsb_starting_account_balance", "", "sa_nsb_current_cash_balance", "", "sa_nsb_current_account_balance", ""));
        return ok("NSB data of " + year + " has been cleared", null);
    }

    /** The accounts sync: the school's accounts, its NSB receipts and expenses, and whether it may clear NSB. */
    private Map<String, Object> accounts(Map<String, String> p) {
        List<Map<String, Object>> accounts = new ArrayList<>();
        for (Map<String, Object> a : inScope("school_accounts", p)) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : ACCOUNT_KEYS) {
                row.put(key, str(a.get(key)));
            }
            accounts.add(row);
        }
        List<Map<String, Object>> receipts = new ArrayList<>();
        List<Map<String, Object>> expenses = new ArrayList<>();
        for (Map<String, Object> e : active(inScope("nsb_entries", p), "sna_status")) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : ENTRY_KEYS) {
                row.put(key, str(e.get(key)));
            }
            (str(e.get("sna_type")).equals("receipt") ? receipts : expenses).add(row);
        }
        Map<String, Object> school = school(p);
        Map<String, Object> reply = ok("", true);
        reply.put("last_sync", now());
        reply.put("account_data", accounts);
        reply.put("payment_data", receipts);
        reply.put("expenditure_data", expenses);
        reply.put("clear_nsb", school != null && str(school.get("s_can_clear_nsb")).equals("1") ? "true" : "false");
        return reply;
    }

    private Map<String, Object> schoolConfig(Map<String, String> p) {
        return ok("", map("nsb_receipts_descriptions", store.rows("nsb_receipt_descriptions"),
                "nsb_expense_categories", store.rows("nsb_expense_categories"),
                "nsb_expense_subcategories", store.rows("nsb_expense_subcategories")));
    }

    // ---- tree plantation

    private Map<String, Object> treeTypes(Map<String, String> p) {
        List<Map<String, Object>> rows = store.rows("tree_types");
        for (Map<String, Object> row : rows) {
            row.put("tt_image", BASE + "tree_image?tt_id=" + str(row.get("tt_id")));
        }
        return list(rows);
    }

    private Object treeImage(Map<String, String> p) {
        Map<String, Object> type = store.get("tree_types", p.getOrDefault("tt_id", ""));
        if (type == null) {
            return null;
        }
        // one solid colour per tree type
        int rgb = 0x2E7D32 + number(type.get("tt_id")) * 0x0B1F07;
        return new StandInServer.Raw("image/png", png(16, 16, rgb & 0xFFFFFF));
    }

    private Map<String, Object> addTree(Map<String, String> p) {
        Map<String, Object> school = school(p);
        Map<String, Object> type = store.get("tree_types", p.getOrDefault("tree_category_id", ""));
        int year = number(p.get("plantation_year"));
        if (school == null || type == null) {
            return fail("Select the type of tree");
        }
        if (year != 1999 && (year < 2000 || year > Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())))) {
            return fail("Select year of plantation");
        }
        if (number(p.get("tree_count")) <= 0) {
            return fail("Count of trees should be greater than 0");
        }
        Map<String, Object> row = store.add("trees", "t_id", map("t_school_idFk", str(school.get("s_id")),
                "t_tree_type_idFk", str(type.get("tt_id")), "t_plantation_year", String.valueOf(year),
                "t_plantation_month", p.getOrDefault("plantation_month", ""),
                "t_count", String.valueOf(number(p.get("tree_count"))), "t_status", "1"));
        row.put("last_inserted_id", row.get("t_id"));
        return ok(number(p.get("tree_count")) + " " + str(type.get("tt_english_name")) + " trees have been saved", row);
    }

    private Map<String, Object> deleteTree(Map<String, String> p) {
        Map<String, Object> tree = store.get("trees", p.getOrDefault("tree_id", ""));
        if (tree == null || str(tree.get("t_status")).equals("0")) {
            return fail("Tree record not found");
        }
        store.delete("trees", str(tree.get("t_id")));
        return ok("Tree record has been deleted", map("tree_id", str(tree.get("t_id"))));
    }

    // ---- SIF and PEC pages, SIF downloads

    /** A school's SIF (school information) figures, from its stored rows. */
    private List<String[]> sifRows(Map<String, Object> school) {
        String id = str(school.get("s_id"));
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[] {"EMIS code", str(school.get("s_emis_code"))});
        rows.add(new String[] {"School", str(school.get("s_name"))});
        rows.add(new String[] {"Students", String.valueOf(ofSchool("students", id).size())});
        rows.add(new String[] {"Teachers", String.valueOf(ofSchool("teachers", id).size())});
        rows.add(new String[] {"Support staff", String.valueOf(ofSchool("support_staff", id).size())});
        int posts = 0;
        for (Map<String, Object> post : active(store.find("sanctioned_posts", "ssp_school_idFk", id), "ssp_status")) {
            posts += number(post.get("ssp_count"));
        }
        rows.add(new String[] {"Sanctioned posts", String.valueOf(posts)});
        rows.add(new String[] {"Tablets", String.valueOf(store.find("tablets", "srt_school_idFk", id).size())});
        return rows;
    }

    private static StandInServer.Raw page(String title, List<String[]> rows) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1><table>");
        for (String[] row : rows) {
            html.append("<tr>");
            for (String cell : row) {
                html.append("<td>").append(escape(cell)).append("</td>");
            }
            html.append("</tr>");
        }
        html.append("</table></body></html>");
        return new StandInServer.Raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private Object schoolSifPage(Map<String, String> p) {
        List<Map<String, Object>> schools = store.find("schools", "s_emis_code", p.getOrDefault("Emis", ""));
        if (schools.isEmpty()) {
            return page("SIF report", List.<String[]>of(new String[] {"No school has this EMIS code"}));
        }
        return page("SIF report, quarter " + p.getOrDefault("quarterID", ""), sifRows(schools.get(0)));
    }

    /** The SIF figures of each school of a markaz (or tehsil or district), one row per school. */
    private List<String[]> unitSifRows(String district, String tehsil, String markaz) {
        Api.Scope scope = !markaz.isEmpty() && !markaz.equals("0") ? new Api.Scope("markaz", markaz)
                : !tehsil.isEmpty() && !tehsil.equals("0") ? new Api.Scope("tehsil", tehsil) : new Api.Scope("district", district);
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[] {"EMIS code", "School", "Students", "Teachers", "Support staff", "Sanctioned posts", "Tablets"});
        for (String id : schoolIds(scope)) {
            List<String[]> sif = sifRows(store.get("schools", id));
            String[] row = new String[sif.size()];
            for (int i = 0; i < row.length; i++) {
                row[i] = sif.get(i)[1];
            }
            rows.add(row);
        }
        return rows;
    }

    private Object markazSifPage(Map<String, String> p) {
        return page("SIF report, quarter " + p.getOrDefault("quarterID", ""), unitSifRows(p.getOrDefault("dis_ID", ""),
                p.getOrDefault("TehID", ""), p.getOrDefault("MarkazID", "")));
    }

    private Object pecResultPage(Map<String, String> p) {
        Map<String, Object> school = store.get("schools", p.getOrDefault(Api.PATH_ID, ""));
        if (school == null) {
            return page("PEC result", List.<String[]>of(new String[] {"School not found"}));
        }
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[] {"Class", "Appeared", "Passed", "Pass %"});
        for (Map<String, Object> r : store.find("pec_school_results", "psr_school_idFk", str(school.get("s_id")))) {
            int appeared = number(r.get("psr_appeared"));
            int passed = number(r.get("psr_passed"));
            rows.add(new String[] {str(r.get("psr_class")), String.valueOf(appeared), String.valueOf(passed),
                    appeared == 0 ? "0" : String.valueOf(Math.round(passed * 100.0 / appeared))});
        }
        return page("PEC result of " + str(school.get("s_name")) + " (" + str(school.get("s_emis_code")) + ")", rows);
    }

    private Object sifPdf(Map<String, String> p) {
        List<String> lines = new ArrayList<>();
        for (String[] row : unitSifRows(p.getOrDefault("disID", ""), p.getOrDefault("tehID", ""), p.getOrDefault("markazID", ""))) {
            lines.add(String.join("  |  ", row));
        }
        return new StandInServer.Raw("application/pdf",
                Base64.getDecoder().decode(StaffApi.pdf("SIF report, quarter " + p.getOrDefault("QuarterID", ""), lines)));
    }

    /** The SIF figures as a SpreadsheetML workbook, which spreadsheet programs open as an .xls file. */
    private Object sifSpreadsheet(Map<String, String> p) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n"
                + "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" "
                + "xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n<Worksheet ss:Name=\"SIF\"><Table>\n");
        for (String[] row : unitSifRows("", "", p.getOrDefault("markazID", ""))) {
            xml.append("<Row>");
            for (String cell : row) {
                boolean numeric = isNumber(cell) && cell.length() < 8;
                xml.append("<Cell><Data ss:Type=\"").append(numeric ? "Number" : "String").append("\">")
                        .append(escape(cell)).append("</Data></Cell>");
            }
            xml.append("</Row>\n");
        }
        xml.append("</Table></Worksheet>\n</Workbook>\n");
        return new StandInServer.Raw("application/vnd.ms-excel", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- school summary PDF

    private Map<String, Object> summaryPdf(Map<String, String> p) {
        Map<String, Object> school = school(p);
        if (school == null) {
            return fail("School not found");
        }
        List<String> lines = new ArrayList<>();
        for (String[] row : sifRows(school)) {
            lines.add(row[0] + ": " + row[1]);
        }
        lines.add("Address: " + str(school.get("s_address")));
        lines.add("Council meetings: " + store.find("council_meetings", "scm_school_idFk", str(school.get("s_id"))).size());
        return ok("Summary of " + str(school.get("s_name")) + " is ready",
                StaffApi.pdf("School summary, " + str(school.get("s_name")), lines));
    }

    // ---- PNG

    /** A solid colour PNG image of the given size. */
    static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
