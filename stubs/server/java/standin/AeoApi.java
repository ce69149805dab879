// Part of the stand-in server (stubs/server): the services of the markaz (AEO) and higher-level
// screens. It adds to the level summary (school_summary and its synonyms) what is computed from the
// stored PEC marks (pec_marks: a school's class 5 / class 8 averages per subject and year) and the
// monthly LND marks (lnd_marks): the schools' ranks and pass percentages, the level's best and worst
// school per subject, one school's subject ranks, the LND averages per month or per child unit, and
// the class-wise enrolment of a level (when the summary has none). It also keeps the AEO's remarks
// on transfer applications, the teachers of a school, the CPD participation per school and month,
// and the teacher facilitation meetings (TFM) of a markaz with their invited, present and absent
// teachers.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import static standin.Api.fail;
import static standin.Api.list;
import static standin.Api.ok;
import static standin.Store.str;

final class AeoApi {

    /** PEC subjects: the reply's key stem and the pec_marks field. */
    private static final String[][] SUBJECTS = {{"english", "pm_english"}, {"urdu", "pm_urdu"}, {"math", "pm_math"},
            {"sci", "pm_sci"}, {"isl", "pm_isl"}, {"ethics", "pm_ethics"}};
    /** A school's own subject averages and ranks, as the school-level result rows name them. */
    private static final String[][] SCHOOL_KEYS = {{"english_avg", "english_rank"}, {"spsrs_urdu_avg_marks", "urdu_rank"},
            {"spsrs_math_avg_marks", "math_rank"}, {"spsrs_sci_avg_marks", "sci_rank"},
            {"spsrs_isl_avg_marks", "isl_rank"}, {"spsrs_ethics_avg_marks", "ethics_rank"}};

    private final Store store;

    AeoApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Map<String, String>, Object>> routes) {
        for (String path : new String[] {"school_summary", "summary", "result_summary", "school_results"}) {
            Function<Map<String, String>, Object> summary = routes.get(path);
            routes.put(path, p -> withResults(summary.apply(p), p));
        }
        routes.put("transfer_comments", this::transferComments);
        routes.put("edit_transfer_application", this::editTransferApplication);
        routes.put("get_school_teachers", p -> list(schoolTeachers(p.getOrDefault("schools_id", ""))));
        routes.put("save_cpd_entry", this::saveCpdEntry);
        routes.put("tfm_list", this::tfmList);
        routes.put("teachers_by_markaz", this::teachersByMarkaz);
        routes.put("schools_by_tehsil", this::schoolsByTehsil);
        routes.put("tfm_meeting_detail", this::tfmDetail);
        routes.put("save_tfm", this::saveTfm);
    }

    // ---- replies and units

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static boolean given(String id) {
        return id != null && !id.trim().isEmpty() && !id.trim().equals("0");
    }

    private List<Map<String, Object>> schoolsIn(Api.Scope scope) {
        List<Map<String, Object>> schools = new ArrayList<>();
        for (Map<String, Object> school : store.rows("schools")) {
            if (Api.schoolIn(school, scope)) {
                schools.add(school);
            }
        }
        return schools;
    }

    /** Rows of a table whose school field names a school of the list. */
    private List<Map<String, Object>> ofSchools(String table, String schoolField, List<Map<String, Object>> schools) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> school : schools) {
            ids.add(str(school.get("s_id")));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.rows(table)) {
            if (ids.contains(str(row.get(schoolField)))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static double number(Object value) {
        try {
            return Double.parseDouble(str(value).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String decimal(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    // ---- PEC results, LND and class-wise enrolment within the level summary

    @SuppressWarnings("unchecked")
    private Object withResults(Object reply, Map<String, String> p) {
        if (!(reply instanceof Map) || !(((Map<String, Object>) reply).get("data") instanceof Map)) {
            return reply;
        }
        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) reply).get("data");
        Api.Scope scope = Api.scope(p);
        List<Map<String, Object>> schools = schoolsIn(scope);
        if (!(data.get("class_summary") instanceof List) || ((List<Object>) data.get("class_summary")).isEmpty()) {
            data.put("class_summary", classSummary(schools));
        }
        if (scope.level.equals("school")) {
            data.put("pec_result", schoolResults(scope.id));
            return reply;
        }
        data.put("pec_summary", pecSummary(schools));
        data.put("pec_result", pecResult(schools));
        data.put("lnd_result", lndResult(scope, schools));
        return reply;
    }

    private String latestYear() {
        Object flags = store.settings.get("flags");
        return flags instanceof Map ? str(((Map<?, ?>) flags).get("latest_year")) : "";
    }

    private static String className(String classId) {
        return "Class " + (Integer.parseInt(classId) - 1);
    }

    /** The average of a pec_marks row over the subjects it has marks for. */
    private static double average(Map<String, Object> marks) {
        double sum = 0;
        int count = 0;
        for (String[] subject : SUBJECTS) {
            double value = number(marks.get(subject[1]));
            if (!Double.isNaN(value)) {
                sum += value;
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    /** 1 + the rows of the same class and year whose value is higher ("" when the row has none). */
    private static String rank(Map<String, Object> row, List<Map<String, Object>> rows, Function<Map<String, Object>, Double> value) {
        double own = value.apply(row);
        if (Double.isNaN(own)) {
            return "";
        }
        int rank = 1;
        for (Map<String, Object> other : rows) {
            if (str(other.get("pm_class_id")).equals(str(row.get("pm_class_id")))
                    && str(other.get("pm_year")).equals(str(row.get("pm_year")))) {
                double theirs = value.apply(other);
                rank += !Double.isNaN(theirs) && theirs > own ? 1 : 0;
            }
        }
        return String.valueOf(rank);
    }

    /** The code of the highest class a school teaches, on the PEC scale (class 5 = 6, class 8 = 9). */
    private static String maxClass(Map<String, Object> school) {
        switch (str(school == null ? null : school.get("schools_type"))) {
            case "Primary": return "6";
            case "Middle": return "9";
            default: return "11";
        }
    }

    /** Each school's result of the latest year, ranked among the schools of the level by average. */
    private List<Map<String, Object>> pecSummary(List<Map<String, Object>> schools) {
        List<Map<String, Object>> marks = new ArrayList<>();
        for (Map<String, Object> row : ofSchools("pec_marks", "pm_school_idFk", schools)) {
            if (str(row.get("pm_year")).equals(latestYear())) {
                marks.add(row);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : marks) {
            Map<String, Object> school = store.get("schools", str(row.get("pm_school_idFk")));
            double students = number(row.get("pm_students"));
            String classId = str(row.get("pm_class_id"));
            rows.add(map("pass_percentage", decimal(students > 0 ? number(row.get("pm_passed")) * 100 / students : 0),
                    "average_marks", decimal(average(row)), "class", className(classId), "class_id", classId,
                    "year", str(row.get("pm_year")), "total_students", str(row.get("pm_students")),
                    "s_emis_code", str(school.get("s_emis_code")), "school_name", str(school.get("s_name")),
                    "school_id", str(school.get("s_id")), "avg_marks", rank(row, marks, AeoApi::average),
                    "school_max_class", maxClass(school)));
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> str(r.get("class_id")))
                .thenComparingInt(r -> Integer.parseInt(str(r.get("avg_marks")))));
        return rows;
    }

    /** Per class and year of the level: each subject's highest, lowest and average school mark. */
    private List<Map<String, Object>> pecResult(List<Map<String, Object>> schools) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> row : ofSchools("pec_marks", "pm_school_idFk", schools)) {
            groups.computeIfAbsent(str(row.get("pm_class_id")) + "/" + str(row.get("pm_year")), k -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (List<Map<String, Object>> group : groups.values()) {
            String classId = str(group.get(0).get("pm_class_id"));
            Map<String, Object> result = map("year", str(group.get(0).get("pm_year")), "class", className(classId),
                    "class_id", classId);
            for (String[] subject : SUBJECTS) {
                Map<String, Object> best = null;
                Map<String, Object> worst = null;
                double sum = 0;
                int count = 0;
                for (Map<String, Object> row : group) {
                    double value = number(row.get(subject[1]));
                    if (!Double.isNaN(value)) {
                        best = best == null || value > number(best.get(subject[1])) ? row : best;
                        worst = worst == null || value < number(worst.get(subject[1])) ? row : worst;
                        sum += value;
                        count++;
                    }
                }
                result.put(subject[0] + "_max", best == null ? "" : str(best.get(subject[1])));
                result.put(subject[0] + "_min", worst == null ? "" : str(worst.get(subject[1])));
                result.put(subject[0] + "_avg", count == 0 ? "" : decimal(sum / count));
                result.put(subject[0] + "_max_school_name", best == null ? "" : schoolName(best));
                result.put(subject[0] + "_min_school_name", worst == null ? "" : schoolName(worst));
            }
            results.add(result);
        }
        return results;
    }

    private String schoolName(Map<String, Object> marks) {
        Map<String, Object> school = store.get("schools", str(marks.get("pm_school_idFk")));
        return school == null ? "" : str(school.get("s_name"));
    }

    /** One school's results per class and year, each subject ranked among the schools of its markaz. */
    private List<Map<String, Object>> schoolResults(String schoolId) {
        Map<String, Object> school = store.get("schools", schoolId);
        if (school == null) {
            return new ArrayList<>();
        }
        List<Map<String, Object>> markaz = ofSchools("pec_marks", "pm_school_idFk",
                schoolsIn(new Api.Scope("markaz", str(school.get("s_markaz_idFk")))));
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> row : store.find("pec_marks", "pm_school_idFk", schoolId)) {
            String classId = str(row.get("pm_class_id"));
            Map<String, Object> result = map("spsrs_school_name", str(school.get("s_name")),
                    "total_students", str(row.get("pm_students")), "year", str(row.get("pm_year")),
                    "class", className(classId), "class_id", classId, "max_class", maxClass(school));
            for (int i = 0; i < SUBJECTS.length; i++) {
                String field = SUBJECTS[i][1];
                result.put(SCHOOL_KEYS[i][0], str(row.get(field)));
                result.put(SCHOOL_KEYS[i][1], rank(row, markaz, r -> number(r.get(field))));
            }
            results.add(result);
        }
        return results;
    }

    /**
     * LND averages: at markaz level one row per month, at tehsil level one per markaz and at district
     * level one per tehsil (of the latest month).
     */
    private List<Map<String, Object>> lndResult(Api.Scope scope, List<Map<String, Object>> schools) {
        List<Map<String, Object>> marks = ofSchools("lnd_marks", "lm_school_idFk", schools);
        String latest = "";
        for (Map<String, Object> row : marks) {
            String month = String.format("%s/%02d", str(row.get("lm_year")), Integer.parseInt(str(row.get("lm_month"))));
            latest = month.compareTo(latest) > 0 ? month : latest;
        }
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> row : marks) {
            Map<String, Object> school = store.get("schools", str(row.get("lm_school_idFk")));
            String month = String.format("%s/%02d", str(row.get("lm_year")), Integer.parseInt(str(row.get("lm_month"))));
            String key = scope.level.equals("markaz") ? month
                    : scope.level.equals("tehsil") && month.equals(latest) ? str(school.get("s_markaz_idFk"))
                    : scope.level.equals("district") && month.equals(latest) ? str(school.get("s_tehsil_idFk")) : null;
            if (key != null) {
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(row);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
            Map<String, Object> first = group.getValue().get(0);
            Map<String, Object> row = map("lr_month", str(first.get("lm_month")), "lr_year", str(first.get("lm_year")));
            for (String subject : new String[] {"lm_eng_marks", "lm_urdu_marks", "lm_math_marks"}) {
                double sum = 0;
                for (Map<String, Object> r : group.getValue()) {
                    sum += number(r.get(subject));
                }
                row.put(subject.replace("lm_", "lr_"), String.valueOf(Math.round(sum / group.getValue().size())));
            }
            if (scope.level.equals("tehsil")) {
                Map<String, Object> markaz = store.get("markazes", group.getKey());
                row.put("m_name", markaz == null ? "" : str(markaz.get("m_name")));
                row.put("lr_markaz_idFk", group.getKey());
            } else if (scope.level.equals("district")) {
                Map<String, Object> tehsil = store.get("tehsils", group.getKey());
                row.put("t_name", tehsil == null ? "" : str(tehsil.get("t_name")));
                row.put("lr_tehsil_idFk", group.getKey());
            }
            rows.add(row);
        }
        return rows;
    }

    /** The level's students counted per class: enrolled (status 2), rejected (0) and in process. */
    private List<Map<String, Object>> classSummary(List<Map<String, Object>> schools) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        List<Map<String, Object>> students = ofSchools("students", "school_id", schools);
        students.sort(Comparator.comparingInt(s -> Integer.parseInt(str(s.get("class_id")))));
        for (Map<String, Object> student : students) {
            String classId = str(student.get("class_id"));
            String status = str(student.get("status"));
            names.put(classId, str(student.get("class_name")));
            counts.computeIfAbsent(classId, k -> new int[3])[status.equals("2") ? 0 : status.equals("0") ? 1 : 2]++;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> c : counts.entrySet()) {
            rows.add(map("id", c.getKey(), "x_name", names.get(c.getKey()), "hover_name", names.get(c.getKey()),
                    "enrolled", String.valueOf(c.getValue()[0]), "rejected", String.valueOf(c.getValue()[1]),
                    "pending", String.valueOf(c.getValue()[2])));
        }
        return rows;
    }

    // ---- teachers of a school

    private String subjectName(Map<String, Object> teacher) {
        Map<String, Object> subject = store.get("teacher_subjects", str(teacher.get("subject_id")));
        return subject == null ? "" : str(subject.get("sts_name"));
    }

    private List<Map<String, Object>> schoolTeachers(String schoolId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : store.find("teachers", "school_idFk", schoolId)) {
            if (!str(t.get("st_status")).equals("0")) {
                rows.add(map("teacher_id", str(t.get("st_id")), "teacher_name", str(t.get("name")),
                        "verification_status", str(t.get("st_verification_status")), "designation", str(t.get("std_name")),
                        "subject", subjectName(t), "school_id", schoolId));
            }
        }
        return rows;
    }

    // ---- transfer applications awaiting the AEO's comments

    private Map<String, Object> transferComments(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> application : ofSchools("transfer_applications", "sttr_school_idFk", schoolsIn(Api.scope(p)))) {
            Map<String, Object> school = store.get("schools", str(application.get("sttr_school_idFk")));
            Map<String, Object> teacher = store.get("teachers", str(application.get("sttr_teacher_idFk")));
            Map<String, Object> grade = teacher == null ? null : store.get("teacher_grades", str(teacher.get("stg_id")));
            rows.add(map("school_id", str(school.get("s_id")), "markaz_id", str(school.get("s_markaz_idFk")),
                    "s_emis_code", str(school.get("s_emis_code")), "s_name", str(school.get("s_name")),
                    "application_id", str(application.get("sttr_id")), "applicant_name", str(application.get("st_name")),
                    "applicant_cnic", teacher == null ? "" : str(teacher.get("cnic")),
                    "applicant_personal_number", teacher == null ? "" : str(teacher.get("personal_no")),
                    "applicant_designation", teacher == null ? "" : str(teacher.get("std_name")),
                    "applicant_subject", teacher == null ? "" : subjectName(teacher),
                    "applicant_grade", grade == null ? "" : str(grade.get("stg_name")),
                    "application_type", str(application.get("sttr_type")),
                    "application_category", str(application.get("sttr_status")),
                    "application_remarks", str(application.get("application_remarks"))));
        }
        return list(rows);
    }

    private Map<String, Object> editTransferApplication(Map<String, String> p) {
        String remarks = p.getOrDefault("application_remarks", "").trim();
        if (remarks.isEmpty()) {
            return fail("Please enter the remarks");
        }
        Map<String, Object> row = store.update("transfer_applications", p.getOrDefault("application_id", ""),
                map("application_remarks", remarks, "application_remarks_by", p.getOrDefault("u_name", "")));
        return row == null ? fail("Application not found") : ok("Remarks saved", row);
    }

    // ---- CPD participation

    private Map<String, Object> saveCpdEntry(Map<String, String> p) {
        String school = p.getOrDefault("schools_id", "");
        String month = p.getOrDefault("month", "");
        String year = p.getOrDefault("year", "");
        if (store.get("schools", school) == null || !given(month) || !given(year)) {
            return fail("Select a school and a month");
        }
        if (p.getOrDefault("invited_teachers_ids", "").isEmpty()) {
            return fail("Invite at least one teacher");
        }
        Map<String, Object> fields = map("mat_school_idFk", school, "mat_month", month, "mat_year", year,
                "mat_invited_teachers_ids", p.getOrDefault("invited_teachers_ids", ""),
                "mat_present_teachers_ids", p.getOrDefault("present_teachers_ids", ""),
                "mat_on_leave_teacher_ids", p.getOrDefault("on_leave_teacher_ids", ""),
                "mat_absent_teachers_ids", p.getOrDefault("absent_teachers_ids", ""));
        for (Map<String, Object> entry : store.find("cpd", "mat_school_idFk", school)) {
            if (str(entry.get("mat_month")).equals(month) && str(entry.get("mat_year")).equals(year)) {
                return ok("CPD participation updated", store.update("cpd", str(entry.get("mat_id")), fields));
            }
        }
        return ok("CPD participation saved", store.add("cpd", "mat_id", fields));
    }

    // ---- teacher facilitation meetings of a markaz

    private String markazOf(Map<String, String> p) {
        Api.Scope scope = Api.scope(p);
        if (scope.level.equals("markaz")) {
            return scope.id;
        }
        Map<String, Object> school = scope.level.equals("school") ? store.get("schools", scope.id) : null;
        return school == null ? "" : str(school.get("s_markaz_idFk"));
    }

    private static List<String> ids(Object commaSeparated) {
        List<String> ids = new ArrayList<>();
        for (String id : str(commaSeparated).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private Map<String, Object> tfmList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> meeting : store.find("tfm_meetings", "tfm_markaz_idFk", markazOf(p))) {
            rows.add(map("tfm_id", Integer.parseInt(str(meeting.get("tfm_id"))), "tfm_date", str(meeting.get("tfm_date")),
                    "tfm_time", str(meeting.get("tfm_time")), "tfm_type", str(meeting.get("tfm_type")),
                    "total_invited", String.valueOf(ids(meeting.get("invited_teachers")).size()),
                    "total_present", String.valueOf(ids(meeting.get("present_teachers")).size()),
                    "total_absent", String.valueOf(ids(meeting.get("absent_teachers")).size())));
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> str(r.get("tfm_date")) + str(r.get("tfm_time"))));
        return list(rows);
    }

    private Map<String, Object> teacherRow(Map<String, Object> t) {
        Map<String, Object> school = store.get("schools", str(t.get("school_idFk")));
        return map("st_id", Integer.parseInt(str(t.get("st_id"))), "st_name", str(t.get("name")),
                "st_personal_no", str(t.get("personal_no")), "st_school_idFk", str(t.get("school_idFk")),
                "sts_name", subjectName(t), "stg_name", str(t.get("stg_name")), "std_name", str(t.get("std_name")),
                "s_name", school == null ? "" : str(school.get("s_name")),
                "s_emis_code", school == null ? "" : str(school.get("s_emis_code")));
    }

    private Map<String, Object> teachersByMarkaz(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : ofSchools("teachers", "school_idFk", schoolsIn(new Api.Scope("markaz", markazOf(p))))) {
            if (!str(t.get("st_status")).equals("0")) {
                rows.add(teacherRow(t));
            }
        }
        return list(rows);
    }

    private Map<String, Object> schoolsByTehsil(Map<String, String> p) {
        String tehsil = p.getOrDefault("tehsils_id", "");
        Api.Scope scope = given(tehsil) ? new Api.Scope("tehsil", tehsil) : Api.scope(p);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> school : schoolsIn(scope)) {
            rows.add(map("s_id", Integer.parseInt(str(school.get("s_id"))), "s_name", str(school.get("s_name")),
                    "s_emis_code", str(school.get("s_emis_code"))));
        }
        return list(rows);
    }

    private Map<String, Object> tfmDetail(Map<String, String> p) {
        Map<String, Object> meeting = store.get("tfm_meetings", p.getOrDefault("tfm_id", ""));
        if (meeting == null || !str(meeting.get("tfm_markaz_idFk")).equals(markazOf(p))) {
            return fail("Meeting not found");
        }
        List<Map<String, Object>> teachers = new ArrayList<>();
        List<String> present = ids(meeting.get("present_teachers"));
        List<String> absent = ids(meeting.get("absent_teachers"));
        for (String id : ids(meeting.get("invited_teachers"))) {
            Map<String, Object> teacher = store.get("teachers", id);
            if (teacher != null) {
                Map<String, Object> row = teacherRow(teacher);
                row.put("invited", 1);
                row.put("present", present.contains(id) ? 1 : 0);
                row.put("absent", absent.contains(id) ? 1 : 0);
                teachers.add(row);
            }
        }
        Map<String, Object> detail = new LinkedHashMap<>(meeting);
        detail.put("tfm_id", Integer.parseInt(str(meeting.get("tfm_id"))));
        detail.put("tfm_teachers", teachers);
        return ok("", detail);
    }

    private Map<String, Object> saveTfm(Map<String, String> p) {
        String markaz = markazOf(p);
        if (!given(markaz)) {
            return fail("No markaz selected");
        }
        String place = p.getOrDefault("tfm_place_school_idFk", "");
        if (store.get("schools", place) == null) {
            return fail("Select the school where the meeting is held");
        }
        List<String> invited = ids(p.get("invited_teachers"));
        if (invited.isEmpty()) {
            return fail("Invite at least one teacher");
        }
        List<String> attended = new ArrayList<>(ids(p.get("present_teachers")));
        attended.addAll(ids(p.get("absent_teachers")));
        if (!invited.containsAll(attended)) {
            return fail("Attendance can only be marked for invited teachers");
        }
        Map<String, Object> fields = map("tfm_markaz_idFk", markaz);
        for (String key : Arrays.asList("tfm_date", "tfm_time", "tfm_type", "tfm_place_school_idFk", "tfm_zoom_meeting_id",
                "tfm_zoom_meeting_link", "tfm_zoom_meeting_password", "invited_teachers", "present_teachers",
                "absent_teachers", "tfm_kind")) {
            fields.put(key, p.getOrDefault(key, ""));
        }
        String id = p.getOrDefault("tfm_id", "");
        Map<String, Object> existing = given(id) ? store.get("tfm_meetings", id) : null;
        if (given(id) && (existing == null || !str(existing.get("tfm_markaz_idFk")).equals(markaz))) {
            return fail("Meeting not found");
        }
        Map<String, Object> row = existing != null ? store.update("tfm_meetings", id, fields)
                : store.add("tfm_meetings", "tfm_id", fields);
        row.put("last_inserted_id", row.get("tfm_id"));
        return ok(existing != null ? "Meeting updated" : "Meeting scheduled", row);
    }
}
