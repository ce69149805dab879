// Part of the stand-in server (stubs/server): the HR module's leave, pension and retirement
// requests, below /hr/ beside HrApi. Two reply forms, as the app reads them: the older leave
// screens (VolleyServerCalls) get HrApi's {status "1"|"0", message {user}, data}; the dashboards
// (network.ApiClient, parsed into HrmisResponse) get {status 1|0, message "<text>", data}, and so
// does api/leave_list, which both read.
// Answered from the store: leave types by employment type (hr_leave_types), the officers' leaves
// (hr_leaves), pension and retirement cases (hr_pensions, hr_retirements) with their ledger
// (hr_case_ledger) and the images sent with an application (hr_attachments, served back as JPEG
// by api/attachment?id=). It also adds to HrApi's login replies what these forms read: the
// employee record, the lookup lists and leave types, and the officer's leave_dashboard flag.
package standin;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.Store.str;

final class HrLeaveApi {

    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** The pension and retirement forms show and send dates as dd/MM/yyyy. */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final String JPEG = "data:image/jpeg;base64,";

    /** The documents of a leave application and of a pension or retirement case, by request key. */
    private static final String[][] LEAVE_DOCUMENTS = {{"no_inquiry", "No enquiry certificate"},
            {"no_demand", "No demand certificate"}, {"no_audit_paras", "No audit paras certificate"},
            {"previous_leave_order", "Previous leave order"}, {"leave_title", "Leave title"},
            {"appointment_order", "Appointment orders"}, {"supervisor_progress", "Leave history verified by principal"},
            {"face_sheet", "Face sheet"}, {"current_place_of_posting", "Current place of posting"}};
    private static final String[][] CASE_DOCUMENTS = {{"ofc_cnic_front", "CNIC front"}, {"ofc_cnic_back", "CNIC back"},
            {"service_book", "Service book"}, {"computerized_slip", "Computerized pay slip"},
            {"matric_certificate", "Matric certificate"}};

    /** A pension or a retirement case: its table, id key of the detail request, category list and word. */
    private static final class Kind {
        final String name;
        final String table;
        final String idKey;
        final String categories;

        Kind(String name, String table, String idKey, String categories) {
            this.name = name;
            this.table = table;
            this.idKey = idKey;
            this.categories = categories;
        }
    }

    private static final Kind PENSION = new Kind("pension", "hr_pensions", "pension_id", "pension_cat");
    private static final Kind RETIREMENT = new Kind("retirement", "hr_retirements", "retirement_id", "retierment_cat");

    private final Store store;

    HrLeaveApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Map<String, String>, Object>> routes) {
        Function<Map<String, String>, Object> login = routes.get("api/login");
        Function<Map<String, String>, Object> officerId = routes.get("api/username_to_officer_id");
        routes.put("api/login", p -> withEmployee(login.apply(p)));
        routes.put("api/username_to_officer_id", p -> withDashboardFlag(officerId.apply(p)));
        routes.put("api/leave_types", this::leaveTypes);
        routes.put("api/leave_list", this::leaveList);
        routes.put("api/request_leave", p -> {
            String refusal = applyLeave(p, str(p.get("officerid")), false);
            return refusal == null ? HrApi.reply(true, "Leave request submitted", new LinkedHashMap<>())
                    : HrApi.reply(false, refusal, new LinkedHashMap<>());
        });
        routes.put("api/applyleave", p -> {
            String refusal = applyLeave(p, str(p.get("officer_id")), true);
            return plain(refusal == null, refusal == null ? "Leave application submitted" : refusal, null);
        });
        routes.put("api/pensionOfficerList", p -> caseList(PENSION, p));
        routes.put("api/retirementOfficerList", p -> caseList(RETIREMENT, p));
        routes.put("api/pensionDetails", p -> caseDetail(PENSION, p));
        routes.put("api/retirementOfficerDetails", p -> caseDetail(RETIREMENT, p));
        routes.put("api/applyPension", p -> applyCase(PENSION, p));
        routes.put("api/applyRetirement", p -> applyCase(RETIREMENT, p));
        routes.put("api/attachment", this::attachment);
    }

    // ---- replies

    /** The dashboards' reply: status a number, message a text. */
    private static Map<String, Object> plain(boolean ok, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", ok ? 1 : 0);
        reply.put("message", message);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private List<Object> lookup(String name) {
        return new ArrayList<>((List<Object>) ((Map<String, Object>) store.settings.get("hr")).get(name));
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    private static LocalDate date(String text, DateTimeFormatter format) {
        try {
            return LocalDate.parse(text.trim(), format);
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    private Map<String, Object> officer(String officerId) {
        return store.get("hr_officers", officerId);
    }

    // ---- login

    /**
     * The login reply as the leave, pension and retirement forms read it back from the stored
     * reply (HrmisLoginResponse): the employee record, the lookup lists and the officer's leave
     * types; its message is text (the login screen reads it as a JSON text holding {user}).
     */
    @SuppressWarnings("unchecked")
    private Object withEmployee(Object reply) {
        if (!(reply instanceof Map) || !"1".equals(((Map<String, Object>) reply).get("status"))) {
            return reply;
        }
        Map<String, Object> login = (Map<String, Object>) reply;
        login.put("message", Json.write(login.get("message")));
        Map<String, Object> officer = officer(str(login.get("officer_id")));
        if (officer != null) {
            LocalDate dob = date(str(officer.get("dob")), YMD);
            LocalDate joined = date(str(officer.get("date_of_joining")), YMD);
            Map<String, Object> employee = map("id", officer.get("officerid"), "firstname", officer.get("first_name"),
                    "fullname", officer.get("first_name"), "designation", officer.get("designation"),
                    "wing_name", officer.get("wing_name"), "cnic", officer.get("cnic"),
                    "personal_number", officer.get("personal_number"), "currentgrade", officer.get("appointment_grade"),
                    "dob", dob == null ? "" : dob.format(DMY), "joiningdate", joined == null ? "" : joined.format(DMY),
                    "groupservice", officer.get("groupservice"), "post_id", officer.get("post_id"),
                    "domicile", officer.get("domicile"), "maritalstatus", officer.get("marital_status_name"),
                    "gender", officer.get("gender_name"), "employment_type", officer.get("employment_type"));
            login.put("data", map("employee_data", List.of(employee),
                    "employee_department_data", List.of(map("gender", officer.get("gender_name")))));
            login.put("leave_type", store.find("hr_leave_types", "employment_type", str(officer.get("employment_type"))));
        }
        login.put("pension_districts", lookup("pension_districts"));
        login.put("pension_cat", lookup("pension_cat"));
        login.put("retierment_cat", lookup("retierment_cat"));
        return login;
    }

    /** The officer-id reply also tells whether the officer's HR home is the leave dashboard. */
    @SuppressWarnings("unchecked")
    private Object withDashboardFlag(Object reply) {
        if (reply instanceof Map && ((Map<String, Object>) reply).get("data") instanceof Map) {
            Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) reply).get("data");
            Map<String, Object> officer = officer(str(data.get("officerid")));
            data.put("leave_dashboard", officer != null && Boolean.TRUE.equals(officer.get("leave_dashboard")));
        }
        return reply;
    }

    // ---- leaves

    private Object leaveTypes(Map<String, String> p) {
        List<Map<String, Object>> types = store.find("hr_leave_types", "employment_type", str(p.get("employment_type")));
        return HrApi.reply(!types.isEmpty(), types.isEmpty() ? "No leave types for this employment type" : "",
                map("leave_list", types));
    }

    /**
     * The officer's leaves, newest first. Both leave screens read this reply: the dashboard parses
     * it as an HrmisResponse (message a text), the older list reads data.leave_list only.
     */
    private Object leaveList(Map<String, String> p) {
        if (officer(str(p.get("officerid"))) == null) {
            return plain(false, "Officer not found", map("leave_list", new ArrayList<>()));
        }
        List<Map<String, Object>> leaves = store.find("hr_leaves", "officer_id", str(p.get("officerid")));
        leaves.sort((a, b) -> str(b.get("leave_from")).compareTo(str(a.get("leave_from"))));
        return plain(true, leaves.isEmpty() ? "No record found" : "", map("leave_list", leaves));
    }

    /**
     * Checks a leave request and stores it; returns the refusal, or null when stored. The older
     * form sends leave_type_id, the newer one leave_type plus the subject, pay and documents.
     */
    private String applyLeave(Map<String, String> p, String officerId, boolean withDocuments) {
        Map<String, Object> officer = officer(officerId);
        if (officer == null) {
            return "Officer not found";
        }
        Map<String, Object> type = store.get("hr_leave_types", str(p.get(withDocuments ? "leave_type" : "leave_type_id")));
        if (type == null || !str(type.get("employment_type")).equals(str(officer.get("employment_type")))) {
            return "Please select a leave type";
        }
        LocalDate from = date(p.get("leave_from"), YMD);
        LocalDate to = date(p.get("leave_to"), YMD);
        LocalDate back = date(p.get("report_back"), YMD);
        if (from == null || to == null || back == null) {
            return "Please give the leave dates and the report back date";
        }
        if (to.isBefore(from)) {
            return "The leave cannot end before it starts";
        }
        if (!back.isAfter(to)) {
            return "The report back date must come after the leave";
        }
        if (from.getDayOfWeek() == DayOfWeek.SUNDAY || to.getDayOfWeek() == DayOfWeek.SUNDAY
                || back.getDayOfWeek() == DayOfWeek.SUNDAY) {
            return "A leave date cannot fall on a Sunday";
        }
        long days = ChronoUnit.DAYS.between(from, to) + 1;
        if (!String.valueOf(days).equals(str(p.get("no_of_days")).trim())) {
            return "The number of days does not match the dates";
        }
        if (str(p.get("leave_purpose")).trim().isEmpty() || (withDocuments && str(p.get("leave_subject")).trim().isEmpty())) {
            return "Please give the subject and purpose of the leave";
        }
        long taken = 0;
        for (Map<String, Object> leave : store.find("hr_leaves", "officer_id", officerId)) {
            LocalDate f = date(str(leave.get("leave_from")), YMD);
            LocalDate t = date(str(leave.get("leave_to")), YMD);
            if (f == null || t == null || "Rejected".equals(leave.get("status"))) {
                continue;
            }
            if (!f.isAfter(to) && !t.isBefore(from)) {
                return "You already have a leave from " + f + " to " + t;
            }
            if (str(leave.get("leave_type_id")).equals(str(type.get("id"))) && f.getYear() == from.getYear()) {
                taken += Long.parseLong(str(leave.get("no_of_days")));
            }
        }
        long allowed = Long.parseLong(str(type.get("count")));
        if (taken + days > allowed) {
            return type.get("name") + ": " + (allowed - taken) + " of " + allowed + " days left this year";
        }
        List<Object[]> images = new ArrayList<>();
        if (withDocuments) {
            String refusal = documents(p, LEAVE_DOCUMENTS, images);
            if (refusal != null) {
                return refusal;
            }
        }
        Map<String, Object> leave = map("officer_id", officerId, "firstname", officer.get("first_name"),
                "cnic", officer.get("cnic"), "leave_type_id", type.get("id"), "leave_type_name", type.get("name"), "leave_type", type.get("name"),
                "leave_from", from.format(YMD), "leave_to", to.format(YMD), "no_of_days", String.valueOf(days),
                "leaveyear", String.valueOf(from.getYear()), "leave_subject", str(p.get("leave_subject")),
                "leave_purpose", str(p.get("leave_purpose")), "report_back", back.format(YMD),
                "duty_location", str(p.get("duty_location")), "pay_type", str(p.get("pay_type")),
                "pay_from_date", str(p.get("pay_from_date")), "pay_to_date", str(p.get("pay_to_date")),
                "lookafter", str(p.get("lookafter")), "ext_type", str(p.get("ext_type")),
                "sub_leave_type", str(p.get("sub_leave_type")),
                "submission_date", LocalDate.now().format(YMD), "status", "Pending", "leave_status", "Pending",
                "created_at", now());
        Map<String, Object> stored = store.add("hr_leaves", "id", leave);
        keep(images, "leave", str(stored.get("id")));
        return null;
    }

    // ---- documents

    /**
     * The images of a request (one per document key, the extras as a list under
     * additional_images), each a JPEG data URL; returns a refusal when one is no JPEG.
     */
    @SuppressWarnings("unchecked")
    private static String documents(Map<String, String> p, String[][] keys, List<Object[]> images) {
        List<Object[]> sent = new ArrayList<>();
        for (String[] key : keys) {
            if (!str(p.get(key[0])).isEmpty()) {
                sent.add(new Object[] {key[0], key[1], p.get(key[0])});
            }
        }
        String extras = str(p.get("additional_images"));
        if (extras.startsWith("[")) {
            int n = 0;
            for (Object extra : (List<Object>) Json.parse(extras)) {
                n++;
                sent.add(new Object[] {"additional_" + n, "Additional document " + n, str(extra)});
            }
        }
        for (Object[] image : sent) {
            byte[] jpeg = jpeg((String) image[2]);
            if (jpeg == null) {
                return "The " + ((String) image[1]).toLowerCase() + " is not a picture";
            }
            images.add(new Object[] {image[0], image[1], jpeg});
        }
        return null;
    }

    private static byte[] jpeg(String dataUrl) {
        try {
            byte[] bytes = dataUrl.startsWith(JPEG) ? Base64.getMimeDecoder().decode(dataUrl.substring(JPEG.length())) : null;
            return bytes != null && bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? bytes : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void keep(List<Object[]> images, String kind, String ownerId) {
        for (Object[] image : images) {
            store.add("hr_attachments", "id", map("kind", kind, "owner_id", ownerId, "key", image[0], "title", image[1],
                    "image", Base64.getEncoder().encodeToString((byte[]) image[2])));
        }
    }

    /** GET api/attachment?id=: the stored document as a JPEG. */
    private Object attachment(Map<String, String> p) {
        Map<String, Object> row = store.get("hr_attachments", str(p.get("id")));
        if (row == null) {
            StandInServer.Raw missing = new StandInServer.Raw("text/plain", "No such attachment".getBytes());
            missing.status = 404;
            return missing;
        }
        return new StandInServer.Raw("image/jpeg", Base64.getDecoder().decode(str(row.get("image"))));
    }

    // ---- pension and retirement cases

    private Object caseList(Kind kind, Map<String, String> p) {
        if (officer(str(p.get("officer_id"))) == null) {
            return plain(false, "Officer not found", new ArrayList<>());
        }
        List<Map<String, Object>> cases = store.find(kind.table, "officer_id", str(p.get("officer_id")));
        cases.sort((a, b) -> Long.compare(Long.parseLong(str(b.get("id"))), Long.parseLong(str(a.get("id")))));
        return plain(true, cases.isEmpty() ? "No record found" : "", cases);
    }

    private Object caseDetail(Kind kind, Map<String, String> p) {
        Map<String, Object> row = store.get(kind.table, str(p.get(kind.idKey)));
        if (row == null) {
            return plain(false, "No such " + kind.name + " case", null);
        }
        Map<String, Object> officer = officer(str(row.get("officer_id")));
        Map<String, Object> detail = new LinkedHashMap<>(row);
        detail.put(kind.name.equals("pension") ? "pension_id" : "retirement_id", row.get("id"));
        detail.put("officer_name", row.get("firstname"));
        detail.put("designation", officer == null ? "" : officer.get("designation"));
        detail.put("department", officer == null ? "" : officer.get("wing_name"));
        List<Object> attachments = new ArrayList<>();
        for (Map<String, Object> doc : store.find("hr_attachments", "owner_id", str(row.get("id")))) {
            if (doc.get("kind").equals(kind.name)) {
                attachments.add(map("title", doc.get("title"),
                        "url", SchoolApi.BASE + "hr/api/attachment?id=" + doc.get("id")));
            }
        }
        List<Object> ledger = new ArrayList<>();
        for (Map<String, Object> entry : store.find("hr_case_ledger", "case_id", str(row.get("id")))) {
            if (entry.get("kind").equals(kind.name)) {
                ledger.add(map("info", entry.get("info"), "created_at", entry.get("created_at")));
            }
        }
        return plain(true, "", map("detail", detail, "attachment", attachments, "ledger", ledger, "noting", new ArrayList<>()));
    }

    @SuppressWarnings("unchecked")
    private Object applyCase(Kind kind, Map<String, String> p) {
        Map<String, Object> officer = officer(str(p.get("officer_id")));
        if (officer == null) {
            return plain(false, "Officer not found", null);
        }
        Map<String, Object> category = null;
        for (Object c : lookup(kind.categories)) {
            if (str(((Map<String, Object>) c).get("id")).equals(str(p.get("retirement_category")))) {
                category = (Map<String, Object>) c;
            }
        }
        if (category == null) {
            return plain(false, "Please select the " + kind.name + " type", null);
        }
        String district = "";
        if (kind == PENSION) {
            for (Object d : lookup("pension_districts")) {
                if (str(((Map<String, Object>) d).get("id")).equals(str(p.get("pension_district")))) {
                    district = str(((Map<String, Object>) d).get("name"));
                }
            }
            if (district.isEmpty()) {
                return plain(false, "Please select the district", null);
            }
        }
        LocalDate wef = date(p.get("wef_date"), DMY);
        LocalDate joined = date(str(officer.get("date_of_joining")), YMD);
        LocalDate dob = date(str(officer.get("dob")), YMD);
        LocalDate superannuation = dob == null ? null : dob.plusYears(60).minusDays(1);
        if (wef == null || (joined != null && wef.isBefore(joined)) || (superannuation != null && wef.isAfter(superannuation))) {
            return plain(false, "The w.e.f. date must lie between joining and superannuation", null);
        }
        if (str(p.get("ofc_contact_no")).trim().isEmpty() || str(p.get("rt_details")).trim().isEmpty()) {
            return plain(false, "Please give a contact number and the details", null);
        }
        if (str(p.get("ofc_cnic_front")).isEmpty() || str(p.get("ofc_cnic_back")).isEmpty()) {
            return plain(false, "Please attach both sides of the CNIC", null);
        }
        List<Object[]> images = new ArrayList<>();
        String refusal = documents(p, CASE_DOCUMENTS, images);
        if (refusal != null) {
            return plain(false, refusal, null);
        }
        Map<String, Object> row = map("officer_id", officer.get("officerid"), "firstname", officer.get("first_name"),
                "cnic", officer.get("cnic"), "ofc_contact_no", str(p.get("ofc_contact_no")),
                "retirement_category", category.get("id"), "rtCategory", category.get("name"),
                "pension_district", district, "wef_date", wef.format(DMY), "rt_details", str(p.get("rt_details")),
                "total_service", str(p.get("ofc_totalservice")), "currentgrade", str(p.get("ofc_currentgrade")),
                "authority", str(p.get("authority")), "is_self_case", str(p.get("is_self_case")),
                "self_role", str(p.get("self_role")), "request_date", LocalDate.now().format(YMD),
                "org_status", "Pending", "level", "1");
        if (kind == RETIREMENT) {
            row.remove("pension_district");
        }
        Map<String, Object> stored = store.add(kind.table, "id", row);
        keep(images, kind.name, str(stored.get("id")));
        store.add("hr_case_ledger", "id", map("kind", kind.name, "case_id", stored.get("id"),
                "info", "Application submitted by " + officer.get("first_name"), "created_at", now()));
        return plain(true, (kind == PENSION ? "Pension" : "Retirement") + " application submitted", null);
    }
}
