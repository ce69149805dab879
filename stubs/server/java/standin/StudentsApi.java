// Part of the stand-in server (stubs/server): the services of a school's student screens. Students
// are rows in the app's reply shape (the keys AppUtils.parseStudentFromJson reads; status 0 rejected,
// 1 in process, 2 enrolled), class sections rows in ClassDataSyncTask's shape. Attendance is kept
// per student and day; a promotion moves a section's students to a section of the next class; edit
// requests (status "0" pending, "1" approved, "2" returned) change the student when approved;
// transfer requests name the student, the school that asks for the student and the school the
// student leaves; PEC registration marks class students "Pending". PDFs are small real PDFs made
// from the stored rows (StaffApi.pdf).
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

final class StudentsApi {

    private final Store store;

    StudentsApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Map<String, String>, Object>> routes) {
        routes.put("attendance_summary", this::attendanceOfDay);
        routes.put("summary_pdf", this::summaryPdf);
        routes.put("student_attendance", this::markAttendance);
        routes.put("promote_students", this::promote);
        routes.put("class_student_list_pdf", this::studentListPdf);
        routes.put("edit_requests", p -> list(inScope("edit_requests", schoolIds(p))));
        routes.put("submit_edit_request", this::submitEditRequest);
        routes.put("edit_request_action", this::editRequestAction);
        routes.put("withdraw_edit_request", this::withdrawEditRequest);
        routes.put("pec_registration", this::pecRegistration);
        routes.put("transfer_in", this::transferIn);
        routes.put("transfer_out", p -> list(transferRows(p, "stl_from_school_idFk", "stl_school_idFk", "Pending")));
        routes.put("search_student", this::searchStudent);
        routes.put("resend_transfer_request", p -> transferChange(p, "stl_school_idFk", "Pending"));
        routes.put("delete_transfer_request", p -> transferChange(p, "stl_school_idFk", null));
        routes.put("update_transfer_request", p -> transferChange(p, "stl_from_school_idFk", "Rejected"));
        routes.put("add_class_section", this::addSection);
        routes.put("update_section", this::renameSection);
        routes.put("delete_section", this::deleteSection);
    }

    // ---- replies

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static Set<String> ids(String commaSeparated) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : commaSeparated.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    // ---- scope

    /** The ids of the schools a request is about (its most specific unit id). */
    private Set<String> schoolIds(Map<String, String> p) {
        Api.Scope scope = Api.scope(p);
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> school : store.rows("schools")) {
            if (Api.schoolIn(school, scope)) {
                ids.add(str(school.get("s_id")));
            }
        }
        return ids;
    }

    /** Rows of a table whose school (the table's school field) is one of the given schools. */
    private List<Map<String, Object>> inScope(String table, Set<String> schools) {
        Store.Table t = store.table(table);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : t == null ? rows : store.rows(table)) {
            if (t.schoolField == null || schools.contains(str(row.get(t.schoolField)))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The school's students that are on its roll (not deleted, left or transferred). */
    private List<Map<String, Object>> students(Set<String> schools) {
        List<Map<String, Object>> students = new ArrayList<>();
        for (Map<String, Object> s : inScope("students", schools)) {
            if (str(s.get("s_status")).equals("Active")) {
                students.add(s);
            }
        }
        return students;
    }

    private Map<String, Object> section(String sectionId) {
        Map<String, Object> section = store.get("class_sections", sectionId);
        return section == null || str(section.get("scs_status")).equals("0") ? null : section;
    }

    private static String statusName(Object status) {
        String s = str(status);
        return s.equals("2") ? "Enrolled" : s.equals("0") ? "Rejected" : "In Process";
    }

    // ---- attendance

    /** The attendance marked on one day in the scope, a row per student (AttendanceSyncTask2). */
    private Map<String, Object> attendanceOfDay(Map<String, String> p) {
        String date = p.getOrDefault("attendance_date", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> mark : inScope("student_attendance", schoolIds(p))) {
            Map<String, Object> student = store.get("students", str(mark.get("student_id")));
            if (str(mark.get("attendance_date")).equals(date) && student != null) {
                rows.add(map("student_name", str(student.get("student_name")),
                        "student_father_name", str(student.get("father_name")), "class_name", str(student.get("class_name")),
                        "scs_id", str(mark.get("class_section_id")), "section_name", str(student.get("class_section_name")),
                        "attendance_status", str(mark.get("attendance_status"))));
            }
        }
        return list(rows);
    }

    /**
     * Marks a section's students for a day: those in absent_student_ids absent, the others present
     * (the app sends the present list empty). Marking a day again replaces its marks.
     */
    private Map<String, Object> markAttendance(Map<String, String> p) {
        String date = p.getOrDefault("date", "");
        String sectionId = p.getOrDefault("section_id", "");
        Set<String> schools = schoolIds(p);
        Map<String, Object> section = section(sectionId);
        Map<String, Object> reply;
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || section == null || !Api.scope(p).level.equals("school")
                || !schools.contains(str(section.get("school_id")))) {
            reply = fail("The attendance date or class section is not valid");
        } else {
            Set<String> absent = ids(p.getOrDefault("absent_student_ids", ""));
            store.tableOrCreate("student_attendance", "id");
            for (Map<String, Object> mark : store.find("student_attendance", "class_section_id", sectionId)) {
                if (str(mark.get("attendance_date")).equals(date)) {
                    store.delete("student_attendance", str(mark.get("id")));
                }
            }
            int present = 0;
            int marked = 0;
            for (Map<String, Object> s : students(schools)) {
                if (!str(s.get("class_section_id")).equals(sectionId) || str(s.get("status")).equals("0")) {
                    continue;
                }
                String status = absent.contains(str(s.get("s_id"))) ? "Absent" : "Present";
                present += status.equals("Present") ? 1 : 0;
                marked++;
                store.add("student_attendance", "id", map("student_id", str(s.get("s_id")), "school_id", str(s.get("school_id")),
                        "class_id", str(s.get("class_id")), "class_section_id", sectionId, "attendance_date", date,
                        "attendance_status", status));
            }
            reply = ok("Attendance of " + marked + " students marked: " + present + " present, " + (marked - present) + " absent",
                    map("present", present, "absent", marked - present));
        }
        reply.put("error", !(Boolean) reply.get("success"));
        return reply;
    }

    /** Class-wise enrollment of the scope's schools: a line per class section and a total. */
    private Map<String, Object> summaryPdf(Map<String, String> p) {
        Set<String> schools = schoolIds(p);
        List<Map<String, Object>> students = students(schools);
        List<String> lines = new ArrayList<>();
        int[] total = new int[3];
        for (Map<String, Object> section : inScope("class_sections", schools)) {
            if (str(section.get("scs_status")).equals("0")) {
                continue;
            }
            int[] counts = new int[3];
            for (Map<String, Object> s : students) {
                if (str(s.get("class_section_id")).equals(str(section.get("class_section_id")))) {
                    counts[Math.max(0, Math.min(2, (int) Double.parseDouble("0" + str(s.get("status")))))]++;
                }
            }
            for (int i = 0; i < 3; i++) {
                total[i] += counts[i];
            }
            lines.add(str(section.get("class_name")) + " " + str(section.get("class_section_name")) + ": rejected " + counts[0]
                    + ", in process " + counts[1] + ", enrolled " + counts[2]);
        }
        lines.add("Total: rejected " + total[0] + ", in process " + total[1] + ", enrolled " + total[2]);
        String name = schools.size() == 1 ? str(store.get("schools", schools.iterator().next()).get("s_name")) : "All colleges";
        return ok("Summary generated", StaffApi.pdf("Enrollment summary " + today() + " - " + name, lines));
    }

    private Map<String, Object> studentListPdf(Map<String, String> p) {
        String sectionId = p.getOrDefault("class_section_id", "");
        Map<String, Object> section = section(sectionId);
        if (section == null) {
            return fail("Class section not found");
        }
        List<String> lines = new ArrayList<>();
        for (Map<String, Object> s : students(schoolIds(p))) {
            if (str(s.get("class_section_id")).equals(sectionId)) {
                lines.add((lines.size() + 1) + ". " + str(s.get("student_name")) + " - " + str(s.get("father_name"))
                        + " (" + statusName(s.get("status")) + ")");
            }
        }
        if (lines.isEmpty()) {
            return fail("No students in this class section");
        }
        return ok("List generated", StaffApi.pdf(str(section.get("class_name")) + " " + str(section.get("class_section_name"))
                + " - students", lines));
    }

    // ---- promotion

    /** Moves the from-section's students, except those listed in s_id, to the chosen section. */
    private Map<String, Object> promote(Map<String, String> p) {
        Set<String> schools = schoolIds(p);
        Map<String, Object> to = section(p.getOrDefault("to_section_idFk", ""));
        String from = p.getOrDefault("from_section_idFk", "");
        if (to == null || !schools.contains(str(to.get("school_id")))
                || !str(to.get("class_id")).equals(p.getOrDefault("to_class_idFk", ""))) {
            return fail("The class section to promote to was not found");
        }
        Set<String> kept = ids(p.getOrDefault("s_id", ""));
        int promoted = 0;
        for (Map<String, Object> s : students(schools)) {
            if (str(s.get("class_section_id")).equals(from) && !kept.contains(str(s.get("s_id")))) {
                store.update("students", str(s.get("s_id")), map("class_id", str(to.get("class_id")),
                        "class_name", str(to.get("class_name")), "class_section_id", str(to.get("class_section_id")),
                        "class_section_name", str(to.get("class_section_name")), "s_promote_date", today(),
                        "s_promotion_date", today(), "s_is_promoted", 1));
                promoted++;
            }
        }
        return promoted == 0 ? fail("No student was promoted") : ok(promoted + " students promoted", map("promoted", promoted));
    }

    // ---- student edit requests

    private static final String[][] EDITS = {{"student_name", "student_name"}, {"father_name", "father_name"},
            {"father_cnic", "father_cnic"}, {"dob", "student_dob"}, {"student_gender", "gender"}};

    private Map<String, Object> submitEditRequest(Map<String, String> p) {
        Map<String, Object> student = store.get("students", p.getOrDefault("student_id", ""));
        if (student == null || !schoolIds(p).contains(str(student.get("school_id")))) {
            return fail("Student not found");
        }
        for (Map<String, Object> r : store.find("edit_requests", "student_id", str(student.get("s_id")))) {
            if (str(r.get("status")).equals("0")) {
                return fail("An edit request of " + str(student.get("student_name")) + " is already pending");
            }
        }
        Map<String, Object> school = store.get("schools", str(student.get("school_id")));
        Map<String, Object> row = map("student_id", str(student.get("s_id")), "class_id", str(student.get("class_id")),
                "class_name", str(student.get("class_name")), "section_id", str(student.get("class_section_id")),
                "section_name", str(student.get("class_section_name")), "school_id", str(student.get("school_id")),
                "district_id", str(school.get("s_district_idFk")), "tehsil_id", str(school.get("s_tehsil_idFk")),
                "markaz_id", str(school.get("s_markaz_idFk")),
                "s_emis_name", str(school.get("s_emis_code")) + " - " + str(school.get("s_name")),
                "status", "0", "reason", "", "requested_by", p.getOrDefault("u_id", ""));
        String[] formKeys = {"student_name_new", "father_name_new", "father_cnic_new", "dob_new", "gender_new"};
        for (int i = 0; i < EDITS.length; i++) {
            row.put(EDITS[i][0] + "_old", str(student.get(EDITS[i][1])));
            row.put(EDITS[i][0] + "_new", p.getOrDefault(formKeys[i], ""));
        }
        if (str(row.get("student_name_new")).trim().isEmpty()) {
            return fail("The student's name is required");
        }
        Map<String, Object> saved = store.add("edit_requests", "id", row);
        return ok("Your edit request has been submitted", map("status", "0", "request_id", saved.get("id")));
    }

    /** The approver's answer: "Approved" changes the student, "Returned" sends the request back. */
    private Map<String, Object> editRequestAction(Map<String, String> p) {
        Map<String, Object> request = store.get("edit_requests", p.getOrDefault("request_id", ""));
        String action = p.getOrDefault("action", "");
        if (request == null || !schoolIds(p).contains(str(request.get("school_id")))) {
            return fail("Edit request not found");
        }
        if (!str(request.get("status")).equals("0")) {
            return fail("This edit request is no longer pending");
        }
        if (action.equalsIgnoreCase("Approved")) {
            Map<String, Object> changes = new LinkedHashMap<>();
            for (String[] edit : EDITS) {
                changes.put(edit[1], str(request.get(edit[0] + "_new")));
            }
            store.update("students", str(request.get("student_id")), changes);
            store.update("edit_requests", str(request.get("id")), map("status", "1", "reason", p.getOrDefault("reason", "")));
            return ok("The edit request has been approved", map("status", "1"));
        }
        if (action.equalsIgnoreCase("Returned")) {
            store.update("edit_requests", str(request.get("id")), map("status", "2", "reason", p.getOrDefault("reason", "")));
            return ok("The edit request has been returned", map("status", "2"));
        }
        return fail("Unknown action " + action);
    }

    private Map<String, Object> withdrawEditRequest(Map<String, String> p) {
        Map<String, Object> request = store.get("edit_requests", p.getOrDefault("request_id", ""));
        if (request == null || !schoolIds(p).contains(str(request.get("school_id")))) {
            return fail("Edit request not found");
        }
        if (!str(request.get("status")).equals("0")) {
            return fail("Only a pending edit request can be withdrawn");
        }
        store.delete("edit_requests", str(request.get("id")));
        return ok("The edit request has been withdrawn", map("request_id", request.get("id")));
    }

    // ---- PEC registration

    /**
     * With student_ids (and the school as school_id): registers those students of the school,
     * marking them "Pending". Without: the scope's students with their PEC status (StudentSyncTask).
     */
    private Map<String, Object> pecRegistration(Map<String, String> p) {
        if (!p.containsKey("student_ids")) {
            return list(students(schoolIds(p)));
        }
        String school = p.getOrDefault("school_id", "");
        Set<String> wanted = ids(p.get("student_ids"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> s : students(Set.of(school))) {
            if (wanted.contains(str(s.get("s_id")))) {
                found.add(s);
            }
        }
        if (wanted.isEmpty() || found.size() != wanted.size()) {
            return fail("Some of the students were not found in this college");
        }
        for (Map<String, Object> s : found) {
            if (str(s.get("status")).equals("0")) {
                return fail(str(s.get("student_name")) + " is rejected and cannot be registered");
            }
        }
        for (Map<String, Object> s : found) {
            store.update("students", str(s.get("s_id")), map("s_pec_status", "Pending"));
        }
        return ok(found.size() + " students have been sent for PEC registration", map("registered", found.size()));
    }

    // ---- transfers

    /**
     * A copy of the student's row (the stored row stays as it is) as a transfer request row:
     * student keys, stl_id, status and the other school.
     */
    private Map<String, Object> transferRow(Map<String, Object> request, String otherSchoolField) {
        Map<String, Object> student = store.get("students", str(request.get("stl_student_idFk")));
        Map<String, Object> school = store.get("schools", str(request.get(otherSchoolField)));
        if (student == null || school == null) {
            return null;
        }
        Map<String, Object> row = new LinkedHashMap<>(student);
        row.put("stl_id", str(request.get("stl_id")));
        row.put("request_status", str(request.get("request_status")));
        row.put("s_name", str(school.get("s_name")));
        row.put("s_emis_code", str(school.get("s_emis_code")));
        return row;
    }

    /**
     * Requests whose schoolField lies in the scope, shown with the school named by otherField: those
     * with the given status, or with any status but Accepted when it is null.
     */
    private List<Map<String, Object>> transferRows(Map<String, String> p, String schoolField, String otherField, String status) {
        Set<String> schools = schoolIds(p);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> request : store.rows("transfer_requests")) {
            Map<String, Object> row = schools.contains(str(request.get(schoolField))) ? transferRow(request, otherField) : null;
            String state = str(request.get("request_status"));
            if (row != null && (status == null ? !state.equals("Accepted") : state.equals(status))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * With a student (student_id): the scope's school asks for that student of another school, for
     * the transfer class, from stl_transfer_in_date. Without: the school's own requests.
     */
    private Map<String, Object> transferIn(Map<String, String> p) {
        if (!p.containsKey("student_id")) {
            return list(transferRows(p, "stl_school_idFk", "stl_from_school_idFk", null));
        }
        Map<String, Object> student = store.get("students", p.get("student_id"));
        String school = p.getOrDefault("schools_id", "");
        if (student == null || store.get("schools", school) == null) {
            return fail("Student not found");
        }
        if (str(student.get("school_id")).equals(school)) {
            return fail("The student is already enrolled in this college");
        }
        for (Map<String, Object> r : store.find("transfer_requests", "stl_student_idFk", str(student.get("s_id")))) {
            if (str(r.get("request_status")).equals("Pending")) {
                return fail("A transfer request of " + str(student.get("student_name")) + " is already pending");
            }
        }
        store.tableOrCreate("transfer_requests", "stl_id");
        Map<String, Object> request = store.add("transfer_requests", "stl_id", map("stl_school_idFk", school,
                "stl_student_idFk", str(student.get("s_id")), "stl_from_school_idFk", str(student.get("school_id")),
                "stl_transfer_class_id", p.getOrDefault("transfer_class_id", ""),
                "stl_transfer_section_id", p.getOrDefault("transfer_section_id", ""),
                "stl_transfer_in_date", p.getOrDefault("stl_transfer_in_date", ""), "request_status", "Pending"));
        return ok("Transfer-in request of " + str(student.get("student_name")) + " has been sent", map("stl_id", request.get("stl_id")));
    }

    /** A student of another school by Form-B number, in the student reply shape. */
    private Map<String, Object> searchStudent(Map<String, String> p) {
        String formB = p.getOrDefault("s_form_b_number", "").replace("-", "").trim();
        Set<String> schools = schoolIds(p);
        for (Map<String, Object> s : store.rows("students")) {
            if (!formB.isEmpty() && str(s.get("s_form_b_number")).replace("-", "").equals(formB)
                    && !str(s.get("s_status")).equals("Deleted")) {
                return schools.contains(str(s.get("school_id")))
                        ? fail(str(s.get("student_name")) + " is already enrolled in this college") : ok("", s);
            }
        }
        return fail("No student found with Form-B number " + formB);
    }

    /** Resend (status Pending), delete (null) or reject (Rejected) a request of a school in the scope. */
    private Map<String, Object> transferChange(Map<String, String> p, String schoolField, String status) {
        Map<String, Object> request = store.get("transfer_requests", p.getOrDefault("stl_id", ""));
        if (request == null || !schoolIds(p).contains(str(request.get(schoolField)))
                || !str(request.get("stl_student_idFk")).equals(p.getOrDefault("person_id", ""))) {
            return fail("Transfer request not found");
        }
        if (status == null) {
            store.delete("transfer_requests", str(request.get("stl_id")));
            return ok("Transfer request deleted", map("stl_id", request.get("stl_id")));
        }
        if (status.equals(str(request.get("request_status")))) {
            return fail("The transfer request is already " + status);
        }
        store.update("transfer_requests", str(request.get("stl_id")), map("request_status", status));
        return ok(status.equals("Pending") ? "Transfer request sent again" : "Transfer request rejected",
                map("stl_id", request.get("stl_id")));
    }

    // ---- class sections

    private Map<String, Object> sameName(String school, String classId, String name, String exceptId) {
        for (Map<String, Object> s : store.find("class_sections", "school_id", school)) {
            if (str(s.get("class_id")).equals(classId) && str(s.get("class_section_name")).equalsIgnoreCase(name.trim())
                    && !str(s.get("scs_status")).equals("0") && !str(s.get("class_section_id")).equals(exceptId)) {
                return s;
            }
        }
        return null;
    }

    private Map<String, Object> addSection(Map<String, String> p) {
        String school = p.getOrDefault("scs_school_idFk", "");
        String classId = p.getOrDefault("c_id", "");
        String name = p.getOrDefault("scs_name", "").trim();
        String className = "";
        for (Map<String, Object> c : store.find("classes", "c_id", classId)) {
            className = str(c.get("c_name"));
        }
        if (store.get("schools", school) == null || className.isEmpty() || name.isEmpty()) {
            return fail("The college, class or section name is missing");
        }
        if (sameName(school, classId, name, "") != null) {
            return fail("Section " + name + " already exists in " + className);
        }
        Map<String, Object> row = store.add("class_sections", "class_section_id", map("school_id", school, "class_id", classId,
                "class_name", className, "class_section_name", name, "scs_status", "1"));
        return ok("Section " + name + " added to " + className, map("section_name", name,
                "section_id", row.get("class_section_id"), "class_id", classId, "scs_school_idFk", school));
    }

    private Map<String, Object> renameSection(Map<String, String> p) {
        Map<String, Object> section = section(p.getOrDefault("scs_id", ""));
        String name = p.getOrDefault("scs_name", "").trim();
        if (section == null || !str(section.get("school_id")).equals(p.getOrDefault("scs_school_idFk", ""))) {
            return fail("Class section not found");
        }
        if (name.isEmpty() || sameName(str(section.get("school_id")), str(section.get("class_id")), name,
                str(section.get("class_section_id"))) != null) {
            return fail("Section " + name + " already exists in " + str(section.get("class_name")));
        }
        String id = str(section.get("class_section_id"));
        store.update("class_sections", id, map("class_section_name", name));
        for (Map<String, Object> s : store.find("students", "class_section_id", id)) {
            store.update("students", str(s.get("s_id")), map("class_section_name", name));
        }
        return ok("Section renamed to " + name, map("section_id", id, "section_name", name));
    }

    /** A section with students, or the last section of its class, stays. */
    private Map<String, Object> deleteSection(Map<String, String> p) {
        Map<String, Object> section = section(p.getOrDefault("scs_id", ""));
        if (section == null || !"delete".equals(p.get("type"))) {
            return fail("Class section not found");
        }
        String id = str(section.get("class_section_id"));
        if (students(Set.of(str(section.get("school_id")))).stream().anyMatch(s -> str(s.get("class_section_id")).equals(id))) {
            return fail("The section has students and cannot be deleted");
        }
        long sections = store.find("class_sections", "school_id", str(section.get("school_id"))).stream()
                .filter(s -> str(s.get("class_id")).equals(str(section.get("class_id"))) && !str(s.get("scs_status")).equals("0"))
                .count();
        if (sections < 2) {
            return fail("The only section of a class cannot be deleted");
        }
        store.update("class_sections", id, map("scs_status", "0"));
        return ok("Section " + str(section.get("class_section_name")) + " deleted", map("section_id", id));
    }
}
