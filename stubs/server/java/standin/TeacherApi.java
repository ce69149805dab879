// Part of the stand-in server (stubs/server): the teacher level's services. The transfer phase and
// its options come from the seed's "transfer_config"; applications are kept in the app's reply shape
// (the rows StaffApi lists: preference_N objects, st_name...), with the documents uploaded before
// them joined to them on submit. Vacancies are counted from the sanctioned posts and the teachers of
// a school; applicants of a vacancy and of a school are read from the stored applications; mutual
// partners are the teachers of the chosen school (eligible with the same designation and subject).
// Tehsil preferences, complaints and one-time codes are stored per teacher; verifying the profile
// and updating the location change the teacher's row. PDFs are small real PDFs of the stored rows.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import static standin.Api.fail;
import static standin.Api.ok;
import static standin.Store.str;

final class TeacherApi {

    /** Option flags of an application and the document type each one needs: {flag, doc_type, option}. */
    private static final String[][] OPTION_DOCUMENTS = {
            {"sttr_is_disable", "disability", "disability"}, {"sttr_is_wedlock", "wedlock", "wedlock"},
            {"sttr_is_divorce", "wedlock", "divorce"}, {"sttr_is_widow", "wedlock", "widow"},
            {"sttr_is_medical", "medical", "medical"}, {"sttr_is_single_orphan_female_child", "frc", "single orphan female child"},
            {"sttr_is_spouse_disability", "spouse_disability", "spouse disability"}};
    private static final int MAX_TEHSIL_PREFERENCES = 5;

    private final Store store;
    private final Random random = new Random();

    TeacherApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Map<String, String>, Object>> routes) {
        routes.put("transfer_configurations", this::configurations);
        routes.put("transfer_schools", this::transferSchools);
        routes.put("upload_document", this::uploadDocument);
        routes.put("submit_transfer_application", this::submitApplication);
        routes.put("download_transfer_application", this::applicationPdf);
        routes.put("transfer_order", p -> orderPdf(p, "Transfer order"));
        routes.put("promotion_order", p -> orderPdf(p, "Promotion order"));
        routes.put("delete_transfer_application", this::deleteApplication);
        routes.put("withdraw_transfer_application", this::withdrawApplication);
        routes.put("generate_otp", this::generateOtp);
        routes.put("mutual_schools", this::mutualSchools);
        routes.put("mutual_teachers", this::mutualTeachers);
        routes.put("transfer_applicants", this::vacancyApplicants);
        routes.put("others_transfer_applications", this::schoolApplicants);
        routes.put("get_tehsil_preferences", this::tehsilPreferences);
        routes.put("submit_tehsil_preferences", this::submitTehsilPreferences);
        routes.put("complaints_list", this::complaints);
        routes.put("get_complaint_types", this::complaintTypes);
        routes.put("get_complaint_schools", this::complaintSchools);
        routes.put("get_complaint_teachers", this::complaintTeachers);
        routes.put("add_complaint", this::addComplaint);
        routes.put("verify_profile", this::verifyProfile);
        routes.put("update_location", this::updateLocation);
    }

    // ---- replies and lookups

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

    private static boolean isSet(String id) {
        return id != null && !id.trim().isEmpty() && !id.equals("0") && !id.equals("-1");
    }

    private static boolean flag(Object value) {
        String s = str(value).trim();
        return s.equals("1") || s.equalsIgnoreCase("true");
    }

    private static int count(Object value) {
        try {
            return Integer.parseInt(str(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Map<String, Object> teacher(String stId) {
        return isSet(stId) ? store.get("teachers", stId) : null;
    }

    private String name(String table, String id, String field) {
        Map<String, Object> row = store.get(table, id);
        return row == null ? "" : str(row.get(field));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> config() {
        Object config = store.settings.get("transfer_config");
        return config instanceof Map ? new LinkedHashMap<>((Map<String, Object>) config) : new LinkedHashMap<>();
    }

    /** A sanctioned post as the transfer screens name it: designation and subject. */
    private String postName(Map<String, Object> post) {
        String subject = str(post.get("subject"));
        if (subject.isEmpty()) {
            subject = name("teacher_subjects", str(post.get("ssp_subject_idFk")), "sts_name");
        }
        String designation = str(post.get("designation"));
        if (designation.isEmpty()) {
            designation = name("teacher_designations", str(post.get("ssp_designation_idFk")), "std_name");
        }
        return subject.isEmpty() ? designation : designation + " " + subject;
    }

    /** Teachers of the school holding the post's designation (and subject, when the post names one). */
    private int filled(Map<String, Object> post) {
        int filled = 0;
        String subject = str(post.get("ssp_subject_idFk"));
        for (Map<String, Object> t : store.find("teachers", "school_idFk", str(post.get("ssp_school_idFk")))) {
            boolean active = !str(t.get("st_status")).equals("0");
            boolean sameDesignation = str(t.get("std_id")).equals(str(post.get("ssp_designation_idFk")));
            boolean sameSubject = !isSet(subject) || subject.equals(str(t.get("subject_id")));
            filled += active && sameDesignation && sameSubject ? 1 : 0;
        }
        return filled;
    }

    private List<Map<String, Object>> schoolsOf(String districtId, String tehsilId) {
        List<Map<String, Object>> schools = new ArrayList<>();
        for (Map<String, Object> s : store.rows("schools")) {
            if (isSet(tehsilId) ? str(s.get("s_tehsil_idFk")).equals(tehsilId) : str(s.get("s_district_idFk")).equals(districtId)) {
                schools.add(s);
            }
        }
        return schools;
    }

    /** The stored preferences of an application, in order. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> preferences(Map<String, Object> app) {
        List<Map<String, Object>> prefs = new ArrayList<>();
        for (int i = 1; app.get("preference_" + i) instanceof Map; i++) {
            prefs.add((Map<String, Object>) app.get("preference_" + i));
        }
        return prefs;
    }

    /** An application still counts unless it was withdrawn or deleted. */
    private List<Map<String, Object>> applicationsOf(String teacherId) {
        return store.find("transfer_applications", "sttr_teacher_idFk", teacherId);
    }

    // ---- configuration and vacancies

    private Map<String, Object> configurations(Map<String, String> p) {
        if (teacher(p.getOrDefault("st_id", "")) == null) {
            return fail("Teacher not found");
        }
        return ok("", config());
    }

    /** Schools of the district (or tehsil) with vacant teaching posts, the applicant's own school left out. */
    private Map<String, Object> transferSchools(Map<String, String> p) {
        Map<String, Object> teacher = teacher(p.getOrDefault("st_id", ""));
        if (teacher == null) {
            return fail("Teacher not found");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> school : schoolsOf(p.getOrDefault("districts_id", ""), p.getOrDefault("tehsils_id", ""))) {
            String schoolId = str(school.get("s_id"));
            if (schoolId.equals(str(teacher.get("school_idFk")))) {
                continue;
            }
            List<Map<String, Object>> vacant = new ArrayList<>();
            int total = 0;
            for (Map<String, Object> post : store.find("sanctioned_posts", "ssp_school_idFk", schoolId)) {
                int required = count(post.get("ssp_count")) - filled(post);
                if (str(post.get("ssp_type")).equalsIgnoreCase("Teachers") && required > 0) {
                    vacant.add(map("post_id", str(post.get("ssp_id")), "post_name", postName(post),
                            "required_count", String.valueOf(required)));
                    total += required;
                }
            }
            if (!vacant.isEmpty()) {
                rows.add(map("s_id", schoolId, "s_name", str(school.get("s_name")), "s_emis_code", str(school.get("s_emis_code")),
                        "transfer_msg", total + " vacant post(s)", "vacant_posts", vacant));
            }
        }
        return rows.isEmpty() ? ok("No vacant post found", false) : ok("", rows);
    }

    // ---- applications

    private Map<String, Object> uploadDocument(Map<String, String> p) {
        String teacherId = p.getOrDefault("teacher_id", "");
        if (teacher(teacherId) == null) {
            return fail("Teacher not found");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(p.getOrDefault("doc_text", ""));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0 || p.getOrDefault("doc_type", "").isEmpty()) {
            return fail("The document is empty");
        }
        Map<String, Object> doc = store.add("transfer_documents", "trd_id", map("trd_teacher_idFk", teacherId,
                "trd_application_idFk", "", "trd_type", p.get("doc_type"), "trd_input_name", p.getOrDefault("doc_name", ""),
                "trd_ext", p.getOrDefault("doc_ext", ""), "trd_size", String.valueOf(bytes.length), "trd_uploaded_at", now()));
        return ok("Document uploaded", map("trd_id", doc.get("trd_id")));
    }

    private Map<String, Object> submitApplication(Map<String, String> p) {
        String teacherId = p.getOrDefault("sttr_teacher_idFk", "");
        Map<String, Object> teacher = teacher(teacherId);
        if (teacher == null) {
            return fail("Teacher not found");
        }
        String phaseStart = str(config().get("phase_start_date"));
        for (Map<String, Object> app : applicationsOf(teacherId)) {
            if (str(app.get("sttr_created_at")).compareTo(phaseStart) >= 0) {
                return fail("You have already applied in this transfer phase");
            }
        }
        String type = p.getOrDefault("sttr_type", "");
        Map<String, Object> school = store.get("schools", str(teacher.get("school_idFk")));
        Map<String, Object> row = map("sttr_school_idFk", str(teacher.get("school_idFk")), "sttr_teacher_idFk", teacherId,
                "st_name", str(teacher.get("name")), "sttr_type", type, "sttr_promotion_type", "", "same_post_display_message", "");
        List<Map<String, Object>> documents = new ArrayList<>();
        if (type.equalsIgnoreCase("mutual")) {
            Map<String, Object> partner = null;
            for (Map<String, Object> t : store.find("teachers", "personal_no", p.getOrDefault("sttr_other_personal_number", ""))) {
                partner = isSet(str(t.get("personal_no"))) && !str(t.get("st_id")).equals(teacherId) ? t : partner;
            }
            if (partner == null) {
                return fail("No teacher found with this personnel number");
            }
            Map<String, Object> partnerSchool = store.get("schools", str(partner.get("school_idFk")));
            for (String[] option : OPTION_DOCUMENTS) {
                row.put(option[0], "0");
            }
            row.put("sttr_other_personal_number", str(partner.get("personal_no")));
            // the reply's mutual fields name the partner
            row.put("st_name", str(partner.get("name")));
            row.put("st_personal_no", str(partner.get("personal_no")));
            row.put("s_name", partnerSchool == null ? "" : str(partnerSchool.get("s_name")));
            row.put("t_name", partnerSchool == null ? "" : name("tehsils", str(partnerSchool.get("s_tehsil_idFk")), "t_name"));
            row.put("d_name", partnerSchool == null ? "" : name("districts", str(partnerSchool.get("s_district_idFk")), "d_name"));
            row.put("sttr_status", "Pending");
        } else {
            List<Map<String, Object>> prefs = new ArrayList<>();
            Object parsed;
            try {
                parsed = Json.parse(p.getOrDefault("preferences_detail", "[]"));
            } catch (RuntimeException e) {
                parsed = null;
            }
            if (parsed instanceof List) {
                int n = 1;
                for (Object item : (List<?>) parsed) {
                    Map<?, ?> pref = item instanceof Map ? (Map<?, ?>) item : new LinkedHashMap<>();
                    Map<String, Object> post = store.get("sanctioned_posts", str(pref.get("sttr_preference_" + n + "_post")));
                    Map<String, Object> to = store.get("schools", str(pref.get("sttr_preference_" + n + "_school")));
                    if (post == null || to == null || !str(post.get("ssp_school_idFk")).equals(str(to.get("s_id")))) {
                        return fail("Preference " + n + " names no vacant post of a school");
                    }
                    prefs.add(map("d_id", str(to.get("s_district_idFk")), "s_id", str(to.get("s_id")), "post_id", str(post.get("ssp_id")),
                            "s_name", str(to.get("s_name")), "s_emis_code", str(to.get("s_emis_code")), "post_name", postName(post),
                            "stp_status", "Pending", "stp_rejected_reason", ""));
                    n++;
                }
            }
            if (prefs.isEmpty() && !type.equalsIgnoreCase("promotion")) {
                return fail("It is compulsory to choose first preference school");
            }
            for (String[] option : OPTION_DOCUMENTS) {
                boolean chosen = flag(p.get(option[0]));
                row.put(option[0], chosen ? "1" : "0");
                if (chosen) {
                    List<Map<String, Object>> docs = new ArrayList<>();
                    for (Map<String, Object> doc : store.find("transfer_documents", "trd_teacher_idFk", teacherId)) {
                        if (str(doc.get("trd_application_idFk")).isEmpty() && str(doc.get("trd_type")).equals(option[1])) {
                            docs.add(doc);
                        }
                    }
                    if (docs.isEmpty()) {
                        return fail("The document for the " + option[2] + " option is missing");
                    }
                    documents.addAll(docs);
                }
            }
            for (int i = 0; i < prefs.size(); i++) {
                row.put("preference_" + (i + 1), prefs.get(i));
            }
            row.put("sttr_status", "Pending");
            row.put("st_personal_no", str(teacher.get("personal_no")));
        }
        row.put("sttr_spouse_cnic", p.getOrDefault("sttr_spouse_cnic", ""));
        row.put("sttr_applicant_spouse_status", p.getOrDefault("sttr_applicant_spouse_status", ""));
        row.put("sttr_emis_code", school == null ? "" : str(school.get("s_emis_code")));
        row.put("sttr_created_at", now());
        row.put("sttr_transfer_order_number", "");
        row.put("sttr_transfer_order_url", "");
        row.put("is_application_deletable", true);
        row.put("is_joining", "0");
        row.put("is_leaving", "0");
        Map<String, Object> app = store.add("transfer_applications", "sttr_id", row);
        List<Map<String, Object>> attached = new ArrayList<>();
        for (Map<String, Object> doc : documents) {
            store.update("transfer_documents", str(doc.get("trd_id")), map("trd_application_idFk", app.get("sttr_id")));
            attached.add(map("trd_input_name", doc.get("trd_input_name"), "trd_type", doc.get("trd_type"),
                    "doc_name_url", "transfer_documents/" + doc.get("trd_id") + "." + doc.get("trd_ext")));
        }
        if (!attached.isEmpty()) {
            store.update("transfer_applications", str(app.get("sttr_id")), map("documents", attached));
        }
        return ok("Your application has been submitted", map("sttr_id", app.get("sttr_id"), "last_inserted_id", app.get("sttr_id")));
    }

    private Map<String, Object> applicationPdf(Map<String, String> p) {
        Map<String, Object> app = store.get("transfer_applications", p.getOrDefault("application_id", ""));
        if (app == null) {
            return fail("Application not found");
        }
        Map<String, Object> teacher = teacher(str(app.get("sttr_teacher_idFk")));
        List<String> lines = new ArrayList<>();
        lines.add("Applicant: " + (teacher == null ? "" : str(teacher.get("name")) + ", CNIC " + str(teacher.get("cnic"))));
        lines.add("School: " + name("schools", str(app.get("sttr_school_idFk")), "s_name"));
        lines.add("Type: " + str(app.get("sttr_type")) + "    Status: " + str(app.get("sttr_status")));
        lines.add("Submitted: " + str(app.get("sttr_created_at")));
        if (str(app.get("sttr_type")).equalsIgnoreCase("mutual")) {
            lines.add("Mutual with: " + str(app.get("st_personal_no")) + " - " + str(app.get("st_name")) + ", " + str(app.get("s_name")));
        }
        List<Map<String, Object>> prefs = preferences(app);
        for (int i = 0; i < prefs.size(); i++) {
            lines.add("Preference " + (i + 1) + ": " + str(prefs.get(i).get("post_name")) + " - " + str(prefs.get(i).get("s_name"))
                    + " (" + str(prefs.get(i).get("s_emis_code")) + ")");
        }
        return ok("", StaffApi.pdf("Transfer application No. " + str(app.get("sttr_id")), lines));
    }

    /** The order of a transfer order row, or of an application that has one. */
    private Map<String, Object> orderPdf(Map<String, String> p, String title) {
        String id = p.getOrDefault("application_id", "");
        Map<String, Object> order = store.get("transfer_orders", id);
        Map<String, Object> app = store.get("transfer_applications", id);
        String number = order != null ? str(order.get("stta_transfer_order_no")) : app != null ? str(app.get("sttr_transfer_order_number")) : "";
        if (number.isEmpty()) {
            return fail("Order not found");
        }
        String teacherId = order != null ? str(order.get("stta_teacher_idFk")) : str(app.get("sttr_teacher_idFk"));
        Map<String, Object> teacher = teacher(teacherId);
        List<String> lines = new ArrayList<>();
        lines.add("Order No. " + number);
        lines.add("Teacher: " + (teacher == null ? "" : str(teacher.get("name")) + ", personnel No. " + str(teacher.get("personal_no"))));
        if (order != null) {
            lines.add("From: " + name("schools", str(order.get("stta_from_school_idFk")), "s_name"));
            lines.add("To: " + name("schools", str(order.get("stta_to_school_idFk")), "s_name"));
            lines.add("Post: " + str(order.get("stta_post")));
        }
        return ok("", StaffApi.pdf(title, lines));
    }

    private Map<String, Object> deleteApplication(Map<String, String> p) {
        String id = p.getOrDefault("application_id", "");
        Map<String, Object> app = store.get("transfer_applications", id);
        if (app == null) {
            return fail("Application not found");
        }
        if (!str(app.get("sttr_transfer_order_number")).isEmpty() || str(app.get("sttr_status")).equalsIgnoreCase("Accepted")) {
            return fail("This application can no longer be deleted");
        }
        store.delete("transfer_applications", id);
        for (Map<String, Object> doc : store.find("transfer_documents", "trd_application_idFk", id)) {
            store.delete("transfer_documents", str(doc.get("trd_id")));
        }
        return ok("Your application has been deleted", map("sttr_id", id));
    }

    private Map<String, Object> withdrawApplication(Map<String, String> p) {
        String id = p.getOrDefault("application_id", "");
        Map<String, Object> app = store.get("transfer_applications", id);
        if (app == null || !str(app.get("sttr_type")).equalsIgnoreCase("mutual")) {
            return fail("Mutual application not found");
        }
        String status = str(app.get("sttr_status"));
        if (!status.equalsIgnoreCase("Pending") && !status.equalsIgnoreCase("Awaiting")) {
            return fail("An application that is " + status + " cannot be withdrawn");
        }
        store.delete("transfer_applications", id);
        return ok("Your application has been withdrawn", map("sttr_id", id));
    }

    /** A 4-digit code for the user (by username), kept with the time it was made. */
    private Map<String, Object> generateOtp(Map<String, String> p) {
        String username = p.getOrDefault("u_username", "");
        List<Map<String, Object>> users = store.find("users", "u_username", username);
        if (users.isEmpty()) {
            return fail("No user found with this username");
        }
        String otp = String.format("%04d", random.nextInt(10000));
        store.add("otps", "id", map("u_username", username, "otp", otp, "created_at", now()));
        Map<String, Object> user = users.get(0);
        return ok("A verification code has been sent", map("otp", otp, "u_email", str(user.get("u_email")),
                "u_contact_no", str(user.get("u_contact_no"))));
    }

    // ---- mutual transfers

    /**
     * Schools for a mutual transfer, the applicant's own left out. districts_id names a district; the
     * own-district form sends the chosen tehsil under that name, so a tehsil's id lists its schools.
     */
    private Map<String, Object> mutualSchools(Map<String, String> p) {
        Map<String, Object> teacher = teacher(p.getOrDefault("st_id", ""));
        if (teacher == null) {
            return fail("Teacher not found");
        }
        String id = p.getOrDefault("districts_id", "");
        boolean tehsil = store.get("tehsils", id) != null && store.get("districts", id) == null;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : tehsil ? schoolsOf("", id) : schoolsOf(id, "")) {
            if (!str(s.get("s_id")).equals(str(teacher.get("school_idFk")))) {
                rows.add(map("s_id", str(s.get("s_id")), "s_name", str(s.get("s_name")), "s_emis_code", str(s.get("s_emis_code"))));
            }
        }
        return ok(rows.isEmpty() ? "No school found" : "", rows);
    }

    private Map<String, Object> mutualTeachers(Map<String, String> p) {
        Map<String, Object> teacher = teacher(p.getOrDefault("st_id", ""));
        if (teacher == null) {
            return fail("Teacher not found");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : store.find("teachers", "school_idFk", p.getOrDefault("schools_id", ""))) {
            if (str(t.get("st_id")).equals(str(teacher.get("st_id"))) || str(t.get("st_status")).equals("0")) {
                continue;
            }
            String error = "";
            if (!str(t.get("std_id")).equals(str(teacher.get("std_id"))) || !str(t.get("subject_id")).equals(str(teacher.get("subject_id")))) {
                error = "Designation or subject is not the same as yours";
            } else if (!isSet(str(t.get("personal_no")))) {
                error = "This teacher has no personnel number";
            }
            Map<String, Object> row = map("st_id", str(t.get("st_id")), "st_name", str(t.get("name")),
                    "st_personal_no", str(t.get("personal_no")), "is_eligible", error.isEmpty());
            if (!error.isEmpty()) {
                row.put("error_message", error);
            }
            rows.add(row);
        }
        return ok(rows.isEmpty() ? "No teacher found" : "", rows);
    }

    // ---- applicants

    /** An application as a row of an applicants list (TransferApplicantModel's keys). */
    private Map<String, Object> applicantRow(Map<String, Object> app, Map<String, Object> pref, int number) {
        Map<String, Object> teacher = teacher(str(app.get("sttr_teacher_idFk")));
        boolean compassionate = flag(app.get("sttr_is_disable")) || flag(app.get("sttr_is_divorce")) || flag(app.get("sttr_is_widow"))
                || flag(app.get("sttr_is_medical")) || flag(app.get("sttr_is_single_orphan_female_child"))
                || flag(app.get("sttr_is_spouse_disability"));
        Map<String, Object> row = map("sttr_applicant_name", teacher == null ? str(app.get("st_name")) : str(teacher.get("name")),
                "sttr_personal_no", teacher == null ? "" : str(teacher.get("personal_no")),
                "sttr_emis_code", name("schools", str(app.get("sttr_school_idFk")), "s_emis_code"),
                "applied_post", pref == null ? "" : str(pref.get("post_name")),
                "stp_preference_post_idFk", pref == null ? "" : str(pref.get("post_id")),
                "stp_preference_post_no", String.valueOf(number),
                "stp_status", pref == null ? str(app.get("sttr_status")) : str(pref.get("stp_status")),
                "stp_rejected_reason", pref == null ? "" : str(pref.get("stp_rejected_reason")),
                "sttr_compasionate", compassionate ? "Yes" : "No", "sttr_wedlock", flag(app.get("sttr_is_wedlock")) ? "Yes" : "No");
        String[] scores = {"sttr_tenure", "sttr_tenure_score", "qualification", "sttr_qualification_score", "sttr_seniority_score",
                "sttr_cg_score", "sttr_wl_score", "sttr_hard_area", "stp_preference_distance", "stp_preference_distance_score"};
        for (String key : scores) {
            row.put(key, app.containsKey(key) ? str(app.get(key)) : "0");
        }
        for (String key : new String[] {"sttr_is_widow", "sttr_is_divorce", "sttr_is_disable", "sttr_is_wedlock"}) {
            row.put(key, flag(app.get(key)) ? "1" : "0");
        }
        return row;
    }

    /** Applications that name the school and post as one of their preferences. */
    private Map<String, Object> vacancyApplicants(Map<String, String> p) {
        String school = p.getOrDefault("school_to", "");
        String post = p.getOrDefault("post_id", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> app : store.rows("transfer_applications")) {
            List<Map<String, Object>> prefs = preferences(app);
            for (int i = 0; i < prefs.size(); i++) {
                if (str(prefs.get(i).get("s_id")).equals(school) && str(prefs.get(i).get("post_id")).equals(post)) {
                    rows.add(applicantRow(app, prefs.get(i), i + 1));
                }
            }
        }
        return ok(rows.isEmpty() ? "No applicant found" : "", rows);
    }

    /** Applications of the teachers of a school (school_from), with their first preference. */
    private Map<String, Object> schoolApplicants(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> app : store.find("transfer_applications", "sttr_school_idFk", p.getOrDefault("school_from", ""))) {
            List<Map<String, Object>> prefs = preferences(app);
            rows.add(applicantRow(app, prefs.isEmpty() ? null : prefs.get(0), 1));
        }
        return ok(rows.isEmpty() ? "No applicant found" : "", rows);
    }

    // ---- tehsil preferences

    private Map<String, Object> tehsilPreferences(Map<String, String> p) {
        if (teacher(p.getOrDefault("st_id", "")) == null) {
            return fail("Teacher not found");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.find("tehsil_preferences", "stpt_teacher_idFk", p.get("st_id"))) {
            rows.add(map("stpt_id", str(row.get("stpt_id")), "stpt_district_idFk", str(row.get("stpt_district_idFk")),
                    "stpt_district_name", name("districts", str(row.get("stpt_district_idFk")), "d_name"),
                    "stpt_tehsil_idFk", str(row.get("stpt_tehsil_idFk")),
                    "stpt_tehsil_name", name("tehsils", str(row.get("stpt_tehsil_idFk")), "t_name")));
        }
        return rows.isEmpty() ? ok("No preference found", false) : ok("", rows);
    }

    /** Replaces the teacher's tehsil preferences with tehsil_data (the app's list, as JSON). */
    private Map<String, Object> submitTehsilPreferences(Map<String, String> p) {
        String teacherId = p.getOrDefault("st_id", "");
        if (teacher(teacherId) == null) {
            return fail("Teacher not found");
        }
        Object parsed;
        try {
            parsed = Json.parse(p.getOrDefault("tehsil_data", ""));
        } catch (RuntimeException e) {
            parsed = null;
        }
        if (!(parsed instanceof List) || ((List<?>) parsed).isEmpty()) {
            return fail("Please add at least one tehsil");
        }
        List<?> items = (List<?>) parsed;
        if (items.size() > MAX_TEHSIL_PREFERENCES) {
            return fail("No more than " + MAX_TEHSIL_PREFERENCES + " tehsils can be preferred");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object item : items) {
            Map<?, ?> pref = item instanceof Map ? (Map<?, ?>) item : new LinkedHashMap<>();
            String district = str(pref.get("stpt_district_idFk"));
            String tehsil = str(pref.get("stpt_tehsil_idFk"));
            Map<String, Object> t = store.get("tehsils", tehsil);
            if (t == null || !str(t.get("t_district_idFk")).equals(district)) {
                return fail("Tehsil " + tehsil + " is not in district " + district);
            }
            for (Map<String, Object> row : rows) {
                if (str(row.get("stpt_tehsil_idFk")).equals(tehsil)) {
                    return fail("Tehsil " + str(t.get("t_name")) + " is preferred twice");
                }
            }
            rows.add(map("stpt_teacher_idFk", teacherId, "stpt_district_idFk", district, "stpt_tehsil_idFk", tehsil));
        }
        for (Map<String, Object> old : store.find("tehsil_preferences", "stpt_teacher_idFk", teacherId)) {
            store.delete("tehsil_preferences", str(old.get("stpt_id")));
        }
        for (Map<String, Object> row : rows) {
            store.add("tehsil_preferences", "stpt_id", row);
        }
        return ok("Preferred stations have been submitted", map("count", rows.size()));
    }

    // ---- complaints

    private Map<String, Object> complaints(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : store.find("teachers", "cnic", p.getOrDefault("cnic", ""))) {
            rows.addAll(store.find("complaints", "c_user_idFk", str(t.get("st_id"))));
        }
        return ok(rows.isEmpty() ? "No complaint found" : "", rows);
    }

    private Map<String, Object> complaintTypes(Map<String, String> p) {
        return ok("", map("areas", store.rows("complaint_areas"), "categories", store.rows("complaint_categories"),
                "sub_categories", store.rows("complaint_sub_categories")));
    }

    private Map<String, Object> complaintSchools(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        // a complaint against a school: the complainant's own school (user_id); against a teacher: the district's
        Map<String, Object> user = teacher(p.getOrDefault("user_id", ""));
        List<Map<String, Object>> schools = user != null && !p.containsKey("district_id")
                ? store.find("schools", "s_id", str(user.get("school_idFk"))) : schoolsOf(p.getOrDefault("district_id", ""), "");
        for (Map<String, Object> s : schools) {
            rows.add(map("s_id", str(s.get("s_id")), "s_emis_code", str(s.get("s_emis_code")), "s_name", str(s.get("s_name"))));
        }
        return rows.isEmpty() ? ok("No school found", false) : ok("", rows);
    }

    private Map<String, Object> complaintTeachers(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : store.find("teachers", "school_idFk", p.getOrDefault("school_id", ""))) {
            if (!str(t.get("st_status")).equals("0")) {
                rows.add(map("st_id", str(t.get("st_id")), "st_name", str(t.get("name")), "st_cnic", str(t.get("cnic")),
                        "st_personal_no", str(t.get("personal_no"))));
            }
        }
        return rows.isEmpty() ? ok("No teacher found", false) : ok("", rows);
    }

    private Map<String, Object> addComplaint(Map<String, String> p) {
        Map<String, Object> area = store.get("complaint_areas", p.getOrDefault("complaint_type", ""));
        Map<String, Object> category = store.get("complaint_categories", p.getOrDefault("complaint_category", ""));
        Map<String, Object> sub = store.get("complaint_sub_categories", p.getOrDefault("complaint_sub_category", ""));
        if (area == null || category == null || sub == null) {
            return fail("Please choose the complaint's area, category and sub category");
        }
        if (teacher(p.getOrDefault("u_id", "")) == null) {
            return fail("Teacher not found");
        }
        Map<String, Object> school = store.get("schools", p.getOrDefault("complaint_against_id", ""));
        if (school == null) {
            return fail("School not found");
        }
        String text = p.getOrDefault("complaint_text", "").trim();
        if (text.isEmpty()) {
            return fail("Please write the complaint");
        }
        boolean againstTeacher = p.getOrDefault("complaint_against", "").equals("1");
        Map<String, Object> accused = againstTeacher ? teacher(p.getOrDefault("against_teacher_id", "")) : null;
        if (againstTeacher && (accused == null || !str(accused.get("school_idFk")).equals(str(school.get("s_id"))))) {
            return fail("The teacher is not at this school");
        }
        Map<String, Object> row = store.add("complaints", "c_complaint_idFk", map("c_user_idFk", p.get("u_id"),
                "c_user_name", p.getOrDefault("u_name", ""), "c_status", "Pending", "c_complaint_text", text,
                "c_dept_name", str(area.get("cd_dept_name")), "c_type_name", str(category.get("ct_type_name")),
                "c_subtype_name", str(sub.get("cst_subtype_name")), "c_complaint_against", againstTeacher ? "1" : "0",
                "c_complaint_against_teacher_idFk", accused == null ? "" : str(accused.get("st_id")),
                "c_complaint_against_teacher_name", accused == null ? "" : str(accused.get("name")),
                "c_complaint_against_school_idFk", str(school.get("s_id")),
                "c_complaint_against_school_name", str(school.get("s_name")),
                "c_complaint_against_school_emis", str(school.get("s_emis_code")),
                "c_complaint_against_district_name", name("districts", str(school.get("s_district_idFk")), "d_name"),
                "c_created_at", now()));
        return ok("Your complaint has been registered", map("c_complaint_idFk", row.get("c_complaint_idFk")));
    }

    // ---- profile

    private Map<String, Object> verifyProfile(Map<String, String> p) {
        String teacherId = p.getOrDefault("sttr_teacher_idFk", "");
        if (teacher(teacherId) == null) {
            return fail("Teacher not found");
        }
        String status = p.getOrDefault("sttr_teacher_status", "");
        store.update("teachers", teacherId, map("st_mark_status", status, "st_verified_at", now()));
        for (Map<String, Object> user : store.find("users", "st_id", teacherId)) {
            store.update("users", str(user.get("u_id")), map("st_mark_status", status));
        }
        return ok("Your profile has been verified", null);
    }

    private Map<String, Object> updateLocation(Map<String, String> p) {
        String teacherId = p.getOrDefault("teacher_id", "");
        if (teacher(teacherId) == null) {
            return fail("Teacher not found");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(p.getOrDefault("st_lat", ""));
            lng = Double.parseDouble(p.getOrDefault("st_lng", ""));
        } catch (NumberFormatException e) {
            return fail("Invalid location");
        }
        if (lat == 0 || lng == 0 || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return fail("Invalid location");
        }
        store.update("teachers", teacherId, map("st_lat", String.valueOf(lat), "st_lng", String.valueOf(lng)));
        return ok("Location updated", null);
    }
}
