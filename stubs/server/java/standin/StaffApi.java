// Part of the stand-in server (stubs/server): the services of a school's staff screens. Teachers and
// support staff are kept as rows in the app's reply shape (the keys AppUtils.parseTeacher and
// parseSupportStaff read); an add or update maps the form's keys onto them and refuses a CNIC or
// personal number that another person already has. Teacher attendance is kept per school, teacher
// and day; institutional leadership meetings per school and month. Transfer orders name the school a
// teacher leaves and the one the teacher joins: finalizing relieving or joining (the QR code of the
// order) moves the teacher and writes the transfer history. PDFs are small real PDFs made from the
// stored rows.
package standin;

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

import static standin.Api.fail;
import static standin.Api.list;
import static standin.Api.ok;
import static standin.Store.str;

final class StaffApi {

    /** Form keys of a teacher that the reply names otherwise: {form key, row key}. */
    private static final String[][] TEACHER_KEYS = {
            {"contact_no", "teacher_contact"}, {"type", "stt_id"}, {"designation", "std_id"}, {"grade", "stg_id"},
            {"std_id", "degree_id"}, {"st_dob_same_cnic", "st_is_dob_same"}};
    /** Form keys of a support staff member that the reply names otherwise. */
    private static final String[][] STAFF_KEYS = {
            {"contact_no", "contact"}, {"designation", "des_id"}, {"grade", "grade_id"}, {"snts_post_idFk", "posted_against"}};
    /** Form fields that describe the request, not the person. */
    private static final String[] REQUEST_KEYS = {"u_session_id", "r_level", "schools_id", "districts_id", "tehsils_id",
            "markazes_id", "status_flag", "flag", "unique_id", "imei", "version_code", "version_name", "saved_timestamp",
            "auth", "last_sync_time", "sync_origin"};

    private final Store store;

    StaffApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Map<String, String>, Object>> routes) {
        routes.put("teachers", p -> list(inScope("teachers", p)));
        routes.put("teacher_save", p -> list(store.find("teachers", "st_id", p.getOrDefault("st_id", ""))));
        routes.put("add_teacher", p -> saveTeacher(p, false));
        routes.put("update_teacher", p -> saveTeacher(p, true));
        routes.put("delete_teacher", p -> retire("teachers", "st_status", p.getOrDefault("st_id", "")));
        routes.put("teacher_status", this::teacherStatus);
        routes.put("support_staff", p -> list(inScope("support_staff", p)));
        routes.put("add_support_staff", p -> saveStaff(p, false));
        routes.put("update_support_staff", p -> saveStaff(p, true));
        routes.put("delete_support_staff", p -> retire("support_staff", "sss_status", p.getOrDefault("snts_id", "")));
        routes.put("get_teacher_attendance", this::attendance);
        routes.put("teacher_attendance", this::markAttendance);
        routes.put("inst_leadership", p -> list(inScope("inst_leadership", p)));
        routes.put("save_inst_leadership", this::saveLeadership);
        routes.put("transfer_applications", this::applications);
        routes.put("transfer_orders", this::orders);
        routes.put("application_pdf", this::applicationPdf);
        routes.put("relieving_order", p -> orderPdf(p, "Relieving"));
        routes.put("joining_order", p -> orderPdf(p, "Joining"));
        routes.put("transfer_history", p -> list(inScope("transfer_log", p)));
        routes.put("finalize_joining", this::finalizeJoining);
        routes.put("finalize_relieving", this::finalizeRelieving);
    }

    // ---- replies

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String digits(String cnic) {
        return cnic == null ? "" : cnic.replace("-", "").trim();
    }

    // ---- scope

    /** The ids of the schools a request is about (its most specific unit id). */
    private Set<String> schoolIds(Map<String, String> p) {
        Api.Scope scope = Api.scope(p);
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> s : store.rows("schools")) {
            if (Api.schoolIn(s, scope)) {
                ids.add(str(s.get("s_id")));
            }
        }
        return ids;
    }

    /** Rows of a table whose school (the table's school field) lies in the request's scope. */
    private List<Map<String, Object>> inScope(String table, Map<String, String> p) {
        Store.Table t = store.table(table);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (t != null) {
            Set<String> schools = schoolIds(p);
            for (Map<String, Object> row : store.rows(table)) {
                if (t.schoolField == null || schools.contains(str(row.get(t.schoolField)))) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The school's own ids and names as a person row carries them. */
    private void putSchool(Map<String, Object> row, String schoolId) {
        Map<String, Object> school = store.get("schools", schoolId);
        if (school != null) {
            row.put("school_idFk", schoolId);
            row.put("district_idFk", str(school.get("s_district_idFk")));
            row.put("tehsil_idFk", str(school.get("s_tehsil_idFk")));
            row.put("markaz_idFk", str(school.get("s_markaz_idFk")));
        }
    }

    private String name(String table, String id, String nameField) {
        Map<String, Object> row = store.get(table, id);
        return row == null ? "" : str(row.get(nameField));
    }

    // ---- teachers and support staff

    /** The person's fields from the form, under the row's keys. */
    private static Map<String, Object> personFields(Map<String, String> p, String[][] renamed) {
        Map<String, Object> fields = new LinkedHashMap<>(p);
        for (String key : REQUEST_KEYS) {
            fields.remove(key);
        }
        for (String[] pair : renamed) {
            if (p.containsKey(pair[0])) {
                fields.remove(pair[0]);
                fields.put(pair[1], p.get(pair[0]));
            }
        }
        return fields;
    }

    /** Why a CNIC or personal number cannot be used by the person with this id, or null. */
    private String clash(String cnic, String personalNo, String idField, String id) {
        if (!digits(cnic).matches("\\d{13}")) {
            return "The CNIC must have 13 digits";
        }
        String[][] tables = {{"teachers", "st_id", "st_status"}, {"support_staff", "snts_id", "sss_status"}};
        for (String[] t : tables) {
            for (Map<String, Object> row : store.rows(t[0])) {
                if ((t[1].equals(idField) && str(row.get(t[1])).equals(id)) || str(row.get(t[2])).equals("0")) {
                    continue;
                }
                if (digits(str(row.get("cnic"))).equals(digits(cnic))) {
                    return "CNIC " + digits(cnic) + " is already registered for " + str(row.get("name"));
                }
                if (!personalNo.trim().isEmpty() && str(row.get("personal_no")).trim().equals(personalNo.trim())) {
                    return "Personal number " + personalNo.trim() + " is already registered for " + str(row.get("name"));
                }
            }
        }
        return null;
    }

    private Map<String, Object> saveTeacher(Map<String, String> p, boolean update) {
        String id = p.getOrDefault("st_id", "");
        if (update && store.get("teachers", id) == null) {
            return fail("Record not found");
        }
        if (p.getOrDefault("name", "").trim().isEmpty()) {
            return fail("The teacher's name is required");
        }
        String clash = clash(p.getOrDefault("cnic", ""), p.getOrDefault("personal_no", ""), "st_id", update ? id : "");
        if (clash != null) {
            return fail(clash);
        }
        Map<String, Object> row = personFields(p, TEACHER_KEYS);
        row.remove("st_id");
        row.put("cnic", digits(p.get("cnic")));
        row.put("std_name", name("teacher_designations", str(row.get("std_id")), "std_name"));
        row.put("stg_name", name("teacher_grades", str(row.get("stg_id")), "stg_name"));
        putSchool(row, p.getOrDefault("schools_id", ""));
        if (!update) {
            if (!row.containsKey("school_idFk")) {
                return fail("No college is selected");
            }
            row.put("st_status", "1");
            row.put("st_transfer_status", "Active");
            row.put("st_verification_status", "Pending");
        }
        Map<String, Object> saved = update ? store.update("teachers", id, row) : store.add("teachers", "st_id", row);
        saved.put("last_inserted_id", saved.get("st_id"));
        return ok(update ? "Teacher updated successfully" : "Teacher added successfully", saved);
    }

    private Map<String, Object> saveStaff(Map<String, String> p, boolean update) {
        String id = p.getOrDefault("snts_id", "");
        if (update && store.get("support_staff", id) == null) {
            return fail("Record not found");
        }
        String clash = clash(p.getOrDefault("cnic", ""), p.getOrDefault("personal_no", ""), "snts_id", update ? id : "");
        if (clash != null) {
            return fail(clash);
        }
        Map<String, Object> row = personFields(p, STAFF_KEYS);
        row.remove("snts_id");
        row.put("cnic", digits(p.get("cnic")));
        row.put("des_name", name("teacher_designations", str(row.get("des_id")), "std_name"));
        row.put("grade_name", name("teacher_grades", str(row.get("grade_id")), "stg_name"));
        putSchool(row, p.getOrDefault("schools_id", ""));
        if (!update) {
            row.put("sss_status", "1");
            row.put("snts_verification_status", "Pending");
        }
        Map<String, Object> saved = update ? store.update("support_staff", id, row) : store.add("support_staff", "snts_id", row);
        saved.put("last_inserted_id", saved.get("snts_id"));
        return ok(update ? "Record updated successfully" : "Record added successfully", saved);
    }

    /** A deleted person stays with status "0", which the sync of each device drops. */
    private Map<String, Object> retire(String table, String statusField, String id) {
        Map<String, Object> row = store.get(table, id);
        if (row == null || str(row.get(statusField)).equals("0")) {
            return fail("Record not found");
        }
        store.update(table, id, Map.of(statusField, "0"));
        return ok("Record deleted successfully", Map.of("id", id));
    }

    /**
     * What the teacher form may change: the profile mark, a transfer order still open for the
     * teacher ("1"), whether the profile is still open for correction (flag 1 until verified) and
     * whether the personal number is confirmed (st_pifra_status 1 once one is stored).
     */
    private Map<String, Object> teacherStatus(Map<String, String> p) {
        Map<String, Object> teacher = store.get("teachers", p.getOrDefault("st_id", ""));
        if (teacher == null) {
            return fail("Teacher not found");
        }
        boolean openOrder = false;
        for (Map<String, Object> order : store.find("transfer_orders", "stta_teacher_idFk", str(teacher.get("st_id")))) {
            openOrder |= !str(order.get("stta_joined")).equals("1");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("st_mark_status", str(teacher.get("st_mark_status")));
        data.put("transfer", openOrder ? "1" : "0");
        data.put("flag", str(teacher.get("st_verification_status")).equals("Verified") ? 0 : 1);
        data.put("st_pifra_status", str(teacher.get("personal_no")).trim().isEmpty() ? 0 : 1);
        return ok("", data);
    }

    // ---- teacher attendance

    private Map<String, Object> attendance(Map<String, String> p) {
        String date = p.getOrDefault("attendance_date", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> mark : inScope("teacher_attendance", p)) {
            if (str(mark.get("sta_date")).equals(date)) {
                Map<String, Object> teacher = store.get("teachers", str(mark.get("sta_teacher_idFk")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("st_id", str(mark.get("sta_teacher_idFk")));
                row.put("st_name", teacher == null ? "" : str(teacher.get("name")));
                row.put("st_cnic", teacher == null ? "" : str(teacher.get("cnic")));
                row.put("st_pic_url", teacher == null ? "" : str(teacher.get("st_pic_url")));
                row.put("attendance_status", str(mark.get("sta_status")));
                rows.add(row);
            }
        }
        return list(rows);
    }

    /**
     * Marks the school's active teachers for the day: those named absent are absent, the others
     * present. A day is marked once. The reply carries "error", as the attendance screen reads it.
     */
    private Map<String, Object> markAttendance(Map<String, String> p) {
        String date = p.getOrDefault("date", "");
        Set<String> schools = schoolIds(p);
        Map<String, Object> reply;
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || !Api.scope(p).level.equals("school") || schools.size() != 1) {
            reply = fail("The attendance date or college is missing");
        } else if (inScope("teacher_attendance", p).stream().anyMatch(m -> str(m.get("sta_date")).equals(date))) {
            reply = fail("Attendance for " + date + " has already been marked");
        } else {
            Set<String> absent = new LinkedHashSet<>(List.of(p.getOrDefault("absent_teacher_ids", "").split(",")));
            int present = 0;
            for (Map<String, Object> t : inScope("teachers", p)) {
                if (str(t.get("st_status")).equals("0") || !str(t.get("st_transfer_status")).equals("Active")) {
                    continue;
                }
                String status = absent.contains(str(t.get("st_id"))) ? "Absent" : "Present";
                present += status.equals("Present") ? 1 : 0;
                Map<String, Object> mark = new LinkedHashMap<>();
                mark.put("sta_school_idFk", schools.iterator().next());
                mark.put("sta_teacher_idFk", str(t.get("st_id")));
                mark.put("sta_date", date);
                mark.put("sta_status", status);
                mark.put("sta_time", p.getOrDefault("time", ""));
                mark.put("sta_internet_status", p.getOrDefault("internet_status", ""));
                store.add("teacher_attendance", "sta_id", mark);
            }
            reply = ok("Attendance of " + date + " marked: " + present + " present", null);
        }
        reply.put("error", !(Boolean) reply.get("success"));
        return reply;
    }

    // ---- institutional leadership meetings

    private Map<String, Object> saveLeadership(Map<String, String> p) {
        String month = p.getOrDefault("month", "");
        String year = p.getOrDefault("year", "");
        String held = p.getOrDefault("was_meeting_conducted", "");
        if (!Api.scope(p).level.equals("school") || schoolIds(p).size() != 1 || !month.matches("([1-9]|1[0-2])")
                || !year.matches("\\d{4}")) {
            return fail("The college, month or year is missing");
        }
        if (held.equals("1") && !p.getOrDefault("teachers_count", "").matches("\\d+")) {
            return fail("Enter the number of teachers who attended the meeting");
        }
        for (Map<String, Object> row : inScope("inst_leadership", p)) {
            if (str(row.get("month")).equals(month) && str(row.get("year")).equals(year)) {
                return fail("Record for selected month already exists.");
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("il_school_idFk", schoolIds(p).iterator().next());
        row.put("month", month);
        row.put("year", year);
        row.put("was_meeting_conducted", held.equals("1") ? "1" : "0");
        row.put("teachers_count", held.equals("1") ? p.get("teachers_count") : "");
        return ok("Record saved successfully", store.add("inst_leadership", "il_id", row));
    }

    // ---- transfer applications and orders

    /** A teacher's applications (sttr_teacher_idFk), else those of the scope's schools. */
    private Map<String, Object> applications(Map<String, String> p) {
        String teacher = p.getOrDefault("sttr_teacher_idFk", "");
        return list(!teacher.isEmpty() && !teacher.equals("0") ? store.find("transfer_applications", "sttr_teacher_idFk", teacher)
                : inScope("transfer_applications", p));
    }

    /**
     * A teacher's orders (st_id), else the orders of the scope's schools: each order is listed at
     * the school it names and at the schools the teacher leaves and joins, with "is_leaving" and
     * "is_joining" as seen from the scope.
     */
    private Map<String, Object> orders(Map<String, String> p) {
        String teacher = p.getOrDefault("st_id", "");
        if (!teacher.isEmpty() && !teacher.equals("0")) {
            return list(store.find("transfer_orders", "stta_teacher_idFk", teacher));
        }
        Set<String> schools = schoolIds(p);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : store.rows("transfer_orders")) {
            boolean leaves = schools.contains(str(order.get("stta_from_school_idFk")));
            boolean joins = schools.contains(str(order.get("stta_to_school_idFk")));
            if (leaves || joins) {
                order.put("is_leaving", leaves ? "1" : "0");
                order.put("is_joining", joins ? "1" : "0");
            }
            if (leaves || joins || schools.contains(str(order.get("stta_school_idFk")))) {
                rows.add(order);
            }
        }
        return list(rows);
    }

    private Map<String, Object> applicationPdf(Map<String, String> p) {
        Map<String, Object> app = store.get("transfer_applications", p.getOrDefault("application_id", ""));
        if (app == null) {
            return fail("Application not found");
        }
        List<String> lines = new ArrayList<>();
        lines.add("Applicant: " + str(app.get("st_name")) + " (teacher id " + str(app.get("sttr_teacher_idFk")) + ")");
        lines.add("Type: " + str(app.get("sttr_type")) + "    Status: " + str(app.get("sttr_status")));
        lines.add("Submitted: " + str(app.get("sttr_created_at")));
        for (int i = 1; app.get("preference_" + i) instanceof Map; i++) {
            Map<?, ?> pref = (Map<?, ?>) app.get("preference_" + i);
            lines.add("Preference " + i + ": " + str(pref.get("s_name")) + " (" + str(pref.get("s_emis_code")) + "), "
                    + str(pref.get("post_name")));
        }
        return ok("", pdf("Transfer application No. " + str(app.get("sttr_id")), lines));
    }

    /** The order (a transfer order, else an application's order) of the application id and teacher. */
    private Map<String, Object> order(String id, String teacher) {
        Map<String, Object> order = store.get("transfer_orders", id);
        if (order != null && (teacher.isEmpty() || str(order.get("stta_teacher_idFk")).equals(teacher))) {
            return order;
        }
        Map<String, Object> app = store.get("transfer_applications", id);
        if (app != null && (teacher.isEmpty() || str(app.get("sttr_teacher_idFk")).equals(teacher))
                && !str(app.get("sttr_transfer_order_number")).isEmpty()) {
            Map<String, Object> asOrder = new LinkedHashMap<>(app);
            asOrder.put("stta_id", app.get("sttr_id"));
            asOrder.put("stta_teacher_idFk", app.get("sttr_teacher_idFk"));
            asOrder.put("stta_teacher_name", app.get("st_name"));
            asOrder.put("stta_transfer_order_no", app.get("sttr_transfer_order_number"));
            asOrder.put("stta_type", app.get("sttr_type"));
            asOrder.put("stta_from_school_idFk", app.get("sttr_school_idFk"));
            asOrder.put("stta_to_school_idFk", app.get("preference_1") instanceof Map
                    ? ((Map<?, ?>) app.get("preference_1")).get("s_id") : "");
            return asOrder;
        }
        return null;
    }

    /** The text of the order's QR code: type||request id||CNIC||name||from EMIS||to EMIS||post. */
    private String qrText(Map<String, Object> order) {
        Map<String, Object> teacher = store.get("teachers", str(order.get("stta_teacher_idFk")));
        return String.join("||", str(order.getOrDefault("stta_type", "transfer")), str(order.get("stta_id")),
                teacher == null ? "" : str(teacher.get("cnic")), str(order.get("stta_teacher_name")),
                name("schools", str(order.get("stta_from_school_idFk")), "s_emis_code"),
                name("schools", str(order.get("stta_to_school_idFk")), "s_emis_code"), str(order.get("stta_post")));
    }

    private Map<String, Object> orderPdf(Map<String, String> p, String kind) {
        Map<String, Object> order = order(p.getOrDefault("application_id", ""), p.getOrDefault("teacher_id", ""));
        if (order == null) {
            return fail("Order not found");
        }
        List<String> lines = new ArrayList<>();
        lines.add("Order No. " + str(order.get("stta_transfer_order_no")));
        lines.add("Teacher: " + str(order.get("stta_teacher_name")) + ", " + str(order.get("stta_post")));
        lines.add("From: " + name("schools", str(order.get("stta_from_school_idFk")), "s_name"));
        lines.add("To: " + name("schools", str(order.get("stta_to_school_idFk")), "s_name"));
        lines.add("QR: " + qrText(order));
        return ok("", pdf(kind + " order", lines));
    }

    /** The order of a scanned code, after the checks both finalizations share; a String is a refusal. */
    private Object scannedOrder(Map<String, String> p, boolean joining) {
        Map<String, Object> order = store.get("transfer_orders", p.getOrDefault("request_id", ""));
        if (order == null) {
            return "Transfer order not found";
        }
        Map<String, Object> teacher = store.get("teachers", str(order.get("stta_teacher_idFk")));
        if (teacher == null || !digits(str(teacher.get("cnic"))).equals(digits(p.get("teacher_cnic")))) {
            return "The CNIC does not match the transfer order";
        }
        String school = str(order.get(joining ? "stta_to_school_idFk" : "stta_from_school_idFk"));
        if (!Api.scope(p).level.equals("school") || !schoolIds(p).contains(school)
                || (joining && !name("schools", school, "s_emis_code").equals(p.getOrDefault("to_school_emis", "").trim()))) {
            return "This order is not for your college";
        }
        if (str(order.get(joining ? "stta_joined" : "stta_relieved")).equals("1")) {
            return (joining ? "Joining" : "Relieving") + " has already been finalized";
        }
        if (joining && !str(order.get("stta_relieved")).equals("1")) {
            return "The teacher has not been relieved yet";
        }
        return order;
    }

    private Map<String, Object> finalizeJoining(Map<String, String> p) {
        Object checked = scannedOrder(p, true);
        if (checked instanceof String) {
            return fail((String) checked);
        }
        Map<String, Object> order = (Map<String, Object>) checked;
        String teacherId = str(order.get("stta_teacher_idFk"));
        String school = str(order.get("stta_to_school_idFk"));
        Map<String, Object> moved = new LinkedHashMap<>();
        putSchool(moved, school);
        moved.put("st_transfer_status", "Active");
        moved.put("posting_date", today());
        Map<String, Object> teacher = store.update("teachers", teacherId, moved);
        store.update("transfer_orders", str(order.get("stta_id")), Map.of("stta_joined", "1"));
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("stt_school_idFk", school);
        log.put("stt_teacher_idFk", teacherId);
        for (String[] key : new String[][] {{"st_cnic", "cnic"}, {"st_name", "name"}, {"st_urdu_name", "s_urdu_name"},
                {"st_gender", "gender"}, {"st_dob", "dob"}, {"st_contact_no", "teacher_contact"}}) {
            log.put(key[0], str(teacher.get(key[1])));
        }
        log.put("stt_joining_date", today());
        log.put("stt_joining_order_no", str(order.get("stta_transfer_order_no")));
        log.put("stt_leaving_date", "");
        log.put("stt_leaving_order_no", "");
        store.add("transfer_log", "stt_id", log);
        return ok("Joining of " + str(teacher.get("name")) + " has been finalized", null);
    }

    private Map<String, Object> finalizeRelieving(Map<String, String> p) {
        Object checked = scannedOrder(p, false);
        if (checked instanceof String) {
            return fail((String) checked);
        }
        Map<String, Object> order = (Map<String, Object>) checked;
        String teacherId = str(order.get("stta_teacher_idFk"));
        String school = str(order.get("stta_from_school_idFk"));
        Map<String, Object> teacher = store.update("teachers", teacherId, Map.of("st_transfer_status", "Relieved"));
        store.update("transfer_orders", str(order.get("stta_id")), Map.of("stta_relieved", "1"));
        Map<String, Object> leaving = Map.of("stt_leaving_date", today(),
                "stt_leaving_order_no", str(order.get("stta_transfer_order_no")));
        for (Map<String, Object> log : store.find("transfer_log", "stt_teacher_idFk", teacherId)) {
            if (str(log.get("stt_school_idFk")).equals(school) && str(log.get("stt_leaving_date")).isEmpty()) {
                store.update("transfer_log", str(log.get("stt_id")), leaving);
            }
        }
        return ok("Relieving of " + str(teacher.get("name")) + " has been finalized", null);
    }

    // ---- PDF

    /** A one-page PDF (Helvetica) with a title and lines of text, Base64 encoded as the app decodes it. */
    static String pdf(String title, List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 50 790 Td (" + escape(title) + ") Tj /F1 11 Tf");
        for (String line : lines) {
            text.append(" 0 -20 Td (").append(escape(line)).append(") Tj");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return Base64.getEncoder().encodeToString(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                out.append('\\');
            }
            out.append(c < 256 ? c : '?');
        }
        return out.toString();
    }
}
