// Part of the stand-in server (stubs/server): the services of the student form (EnrollStudentActivity)
// and of a student's health questionnaire (StudentDrugsFragment). A student is added or updated as the
// generic add/update does (the form's keys renamed to the student reply's by seed "fields"), in the
// school of the user whose session sends the form, with the dates the form writes (dd-MM-yyyy) kept as
// yyyy-MM-dd, the class and section names of the posted section, and the day it was added. Form-B
// numbers are unique: a second one in the school is a duplicate student, one in another school is
// enrolled elsewhere. A student leaves the roll by status: deleted, removed (an incorrect entry),
// dropped out, passed out, left (to another school type); promotion and demotion move the student to
// a section of the next or previous class, retention keeps the class from today; an accepted transfer
// out moves the student to the school that asked. Photos are kept and served back; health forms are
// kept per student and school.
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.Api.fail;
import static standin.Api.ok;
import static standin.Store.str;

final class EnrollApi {

    /** Api's generic add / update of an entity (verb, entity, form). */
    interface Change {
        Map<String, Object> apply(String verb, String entity, Map<String, String> form);
    }

    /** The reason the form sends when it removes an incorrect entry. */
    static final String INCORRECT_ENTRY = "Potential error incorrect entry";

    private final Store store;
    private final Change change;

    EnrollApi(Store store, Change change) {
        this.store = store;
        this.change = change;
    }

    void register(Map<String, Function<Map<String, String>, Object>> routes) {
        routes.put("add_student", p -> save("add", p));
        routes.put("update_student", p -> save("update", p));
        routes.put("delete_student", p -> leave(p, "Deleted", "Student has been deleted"));
        routes.put("pass_out", p -> leave(p, "Passed Out", "Student has been passed out"));
        Function<Map<String, String>, Object> dropOut = routes.get("drop_out");
        routes.put("drop_out", p -> INCORRECT_ENTRY.equals(p.get("drop_out_reason"))
                ? leave(p, "Removed", "Student has been removed") : dropOut.apply(p));
        Function<Map<String, String>, Object> transferOut = routes.get("transfer_out");
        routes.put("transfer_out", p -> p.containsKey("student_id") ? leave(p, "Left", "Student has been moved to "
                + p.getOrDefault("schools_type", "") + " school") : transferOut.apply(p));
        Function<Map<String, String>, Object> transferIn = routes.get("transfer_in");
        routes.put("transfer_in", p -> {
            if (p.containsKey("student_id") && !p.containsKey("s_id")) {
                p = new HashMap<>(p);
                p.put("s_id", p.get("student_id"));
            }
            return transferIn.apply(p);
        });
        routes.put("accept_transfer_out", this::acceptTransferOut);
        routes.put("promote_student", p -> moveClass(p, 1));
        routes.put("demote", p -> moveClass(p, -1));
        routes.put("retain", this::retain);
        routes.put("upload_photo", this::uploadPhoto);
        routes.put("student_photo", this::photo);
        routes.put("get_other_health", p -> Api.reply(true, "", healthForms(p)));
        routes.put("save_other_health", this::saveHealth);
    }

    private static Map<String, Object> refuse(String message) {
        Map<String, Object> reply = fail(message);
        reply.put("validation", false);
        return reply;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A date the form writes as dd-MM-yyyy, as yyyy-MM-dd; other text as it is. */
    private static String isoDate(String date) {
        try {
            SimpleDateFormat form = new SimpleDateFormat("dd-MM-yyyy");
            form.setLenient(false);
            return date != null && date.matches("\\d{2}-\\d{2}-\\d{4}")
                    ? new SimpleDateFormat("yyyy-MM-dd").format(form.parse(date)) : date;
        } catch (ParseException e) {
            return date;
        }
    }

    private Map<String, Object> student(Map<String, String> p) {
        return store.get("students", p.getOrDefault("student_id", ""));
    }

    // ---- add and update

    private Map<String, Object> save(String verb, Map<String, String> p) {
        Map<String, String> form = new LinkedHashMap<>(p);
        // the form names no school: the student is of the school of the user who sends it
        List<Map<String, Object>> users = store.find("users", "u_session_id", form.getOrDefault("u_session_id", ""));
        if (Api.scope(form).level.equals("province") && !form.getOrDefault("u_session_id", "").isEmpty() && !users.isEmpty()) {
            String[][] units = {{"schools_id", "schools"}, {"districts_id", "districts"}, {"tehsils_id", "tehsils"}, {"markazes_id", "markazes"}};
            for (String[] unit : units) {
                form.put(unit[0], str(users.get(0).get(unit[1])));
            }
        }
        for (String date : new String[] {"dob", "s_initial_enroll_date"}) {
            if (form.containsKey(date)) {
                form.put(date, isoDate(form.get(date)));
            }
        }
        Map<String, Object> section = store.get("class_sections", form.getOrDefault("section_id", ""));
        if (section != null) {
            form.put("class_id", str(section.get("class_id")));
            form.put("class_name", str(section.get("class_name")));
            form.put("class_section_name", str(section.get("class_section_name")));
        }
        if (verb.equals("update") && "Pending".equals(form.get("s_verification_status"))) {
            form.put("status", "1"); // a rejected student sent again is in process again
        }
        String formB = form.getOrDefault("s_form_b", "").trim();
        for (Map<String, Object> other : formB.isEmpty() ? new ArrayList<Map<String, Object>>()
                : store.find("students", "s_form_b_number", formB)) {
            if (str(other.get("s_status")).equals("Active") && !str(other.get("s_id")).equals(form.getOrDefault("student_id", ""))) {
                return refuse(str(other.get("school_id")).equals(form.getOrDefault("schools_id", ""))
                        ? "Duplicate student" : "Student already enrolled in another school");
            }
        }
        Map<String, Object> reply = change.apply(verb, "student", form);
        if (verb.equals("add") && reply.get("data") instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> row = (Map<String, Object>) reply.get("data");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            store.update("students", str(row.get("s_id")), Map.of("created_at", now));
            row.put("created_at", now);
        }
        return reply;
    }

    // ---- leaving the roll

    private Map<String, Object> leave(Map<String, String> p, String status, String message) {
        Map<String, Object> student = student(p);
        if (student == null || !str(student.get("s_status")).equals("Active")) {
            return refuse("Record not found");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("s_status", status);
        fields.put("s_status_date", today());
        for (String detail : new String[] {"drop_out_reason", "drop_out_comment", "schools_type"}) {
            if (p.containsKey(detail)) {
                fields.put(detail.equals("schools_type") ? "s_left_to_school_type" : detail, p.get(detail));
            }
        }
        store.update("students", str(student.get("s_id")), fields);
        return ok(message, Map.of("s_id", student.get("s_id")));
    }

    /** Transfer out accepted by the student's school: the student moves to the school that asked. */
    private Map<String, Object> acceptTransferOut(Map<String, String> p) {
        Map<String, Object> request = store.get("transfer_requests", p.getOrDefault("stl_id", ""));
        Map<String, Object> student = student(p);
        if (request == null || student == null || !str(request.get("stl_student_idFk")).equals(str(student.get("s_id")))
                || !str(request.get("stl_from_school_idFk")).equals(p.getOrDefault("schools_id", ""))) {
            return fail("Transfer request not found");
        }
        if (!str(request.get("request_status")).equals("Pending")) {
            return fail("The transfer request is already " + str(request.get("request_status")));
        }
        Map<String, Object> school = store.get("schools", str(request.get("stl_school_idFk")));
        Map<String, Object> moved = new LinkedHashMap<>();
        moved.put("school_id", str(request.get("stl_school_idFk")));
        moved.put("district_idFk", str(school.get("s_district_idFk")));
        moved.put("tehsil_idFk", str(school.get("s_tehsil_idFk")));
        moved.put("markaz_idFk", str(school.get("s_markaz_idFk")));
        Map<String, Object> section = store.get("class_sections", str(request.get("stl_transfer_section_id")));
        for (Map<String, Object> s : store.find("class_sections", "school_id", str(request.get("stl_school_idFk")))) {
            if (section == null && str(s.get("class_id")).equals(str(request.get("stl_transfer_class_id")))) {
                section = s; // no section named: the first of the class
            }
        }
        moved.put("class_id", str(request.get("stl_transfer_class_id")));
        if (section != null) {
            moved.put("class_name", str(section.get("class_name")));
            moved.put("class_section_id", str(section.get("class_section_id")));
            moved.put("class_section_name", str(section.get("class_section_name")));
        }
        store.update("students", str(student.get("s_id")), moved);
        store.update("transfer_requests", str(request.get("stl_id")), Map.of("request_status", "Accepted"));
        return ok("Transfer out request of " + str(student.get("student_name")) + " has been accepted",
                Map.of("stl_id", request.get("stl_id")));
    }

    // ---- class changes

    /** Promotion (+1) or demotion (-1) into a section of the next or previous class of the school. */
    private Map<String, Object> moveClass(Map<String, String> p, int step) {
        Map<String, Object> student = student(p);
        Map<String, Object> section = store.get("class_sections", p.getOrDefault("to_section_idFk", ""));
        if (student == null || !str(student.get("s_status")).equals("Active")) {
            return fail("Record not found");
        }
        if (section == null || str(section.get("scs_status")).equals("0")
                || !str(section.get("school_id")).equals(str(student.get("school_id")))
                || !str(section.get("class_id")).equals(String.valueOf(Integer.parseInt(str(student.get("class_id"))) + step))) {
            return fail("The class section is not the " + (step > 0 ? "next" : "previous") + " class of the student");
        }
        String date = today();
        Map<String, Object> moved = new LinkedHashMap<>();
        moved.put("class_id", str(section.get("class_id")));
        moved.put("class_name", str(section.get("class_name")));
        moved.put("class_section_id", str(section.get("class_section_id")));
        moved.put("class_section_name", str(section.get("class_section_name")));
        moved.put("s_promote_date", date);
        moved.put("s_promotion_date", date);
        moved.put(step > 0 ? "s_is_promoted" : "s_is_demoted", 1);
        moved.put("s_is_retained", 0);
        store.update("students", str(student.get("s_id")), moved);
        return ok("Student has been " + (step > 0 ? "promoted" : "demoted"), Map.of("s_id", student.get("s_id"), "s_promote_date", date));
    }

    private Map<String, Object> retain(Map<String, String> p) {
        Map<String, Object> student = student(p);
        if (student == null || !str(student.get("s_status")).equals("Active")) {
            return fail("Record not found");
        }
        String date = today();
        store.update("students", str(student.get("s_id")), Map.of("s_is_retained", 1, "s_class_admission_date", date));
        return ok("Student has been retained", Map.of("s_id", student.get("s_id"), "s_class_admission_date", date));
    }

    // ---- photos

    private Map<String, Object> uploadPhoto(Map<String, String> p) {
        Map<String, Object> student = store.get("students", p.getOrDefault("user_id", ""));
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(p.getOrDefault("file_content", ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (student == null) {
            return fail("Student not found");
        }
        if (image.length == 0) {
            return fail("The photo is empty");
        }
        store.tableOrCreate("student_photos", "suf_id");
        Map<String, Object> photo = store.add("student_photos", "suf_id", Map.of("suf_student_idFk", str(student.get("s_id")),
                "suf_file_ext", p.getOrDefault("file_ext", ""), "suf_file_content", Base64.getEncoder().encodeToString(image)));
        String path = SchoolApi.BASE + "student_photo?suf_id=" + photo.get("suf_id");
        store.update("students", str(student.get("s_id")), Map.of("s_photo_url_string", path));
        return ok("Photo has been uploaded", Map.of("suf_file_path", path));
    }

    private Object photo(Map<String, String> p) {
        Map<String, Object> photo = store.get("student_photos", p.getOrDefault("suf_id", ""));
        if (photo == null) {
            return null;
        }
        String ext = str(photo.get("suf_file_ext")).toLowerCase();
        return new StandInServer.Raw("image/" + (ext.equals("jpg") ? "jpeg" : ext), Base64.getDecoder().decode(str(photo.get("suf_file_content"))));
    }

    // ---- health questionnaire

    private List<Map<String, Object>> healthForms(Map<String, String> p) {
        List<Map<String, Object>> forms = new ArrayList<>();
        for (Map<String, Object> form : store.find("student_health", "shi_student_idFk", p.getOrDefault("shi_student_idFk", ""))) {
            if (str(form.get("shi_school_idFk")).equals(p.getOrDefault("shi_school_idFk", ""))) {
                forms.add(form);
            }
        }
        return forms;
    }

    private Map<String, Object> saveHealth(Map<String, String> p) {
        if (p.getOrDefault("shi_student_idFk", "").isEmpty() || store.get("schools", p.getOrDefault("shi_school_idFk", "")) == null) {
            return fail("Student or school not found");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        p.forEach((key, value) -> {
            if (key.startsWith("shi_")) {
                fields.put(key, value);
            }
        });
        List<Map<String, Object>> saved = healthForms(p);
        store.tableOrCreate("student_health", "shi_id");
        Map<String, Object> row = saved.isEmpty() ? store.add("student_health", "shi_id", fields)
                : store.update("student_health", str(saved.get(0).get("shi_id")), fields);
        return ok("Health form has been saved", row);
    }
}
