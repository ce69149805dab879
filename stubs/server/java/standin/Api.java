// Part of the stand-in server (stubs/server): the main app's services. Each reply is computed from
// the request's form fields and the Store: login checks the stored user, lists return the stored
// rows within the caller's scope (school, markaz, tehsil or district ids sent with the request),
// summaries are counted from the stored rows, and add_/update_/delete_/save_<entity> keep what is
// posted (a table per entity, keyed by id; an add answers with the new id).
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import static standin.Store.str;

final class Api {

    /** The request's key for the id at the end of its path (see handle). */
    static final String PATH_ID = "/";
    static final String MSG_SELECT_ROLE = "Please select your role for login";
    static final String MSG_INVALID_TOKEN = "Access token is invalid";
    /** Services called before a login, which carry no valid session or token. */
    private static final Set<String> PRE_LOGIN = new HashSet<>(Arrays.asList("login", "forgot_password", "generate_otp", "reset_password"));

    private final Store store;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final Random random = new Random();

    Api(Store store) {
        this.store = store;
        routes.put("login", this::login);
        routes.put("forgot_password", this::forgotPassword);
        routes.put("generate_otp", this::forgotPassword);
        routes.put("reset_password", this::resetPassword);
        routes.put("change_password", this::changePassword);
        routes.put("sync_time", p -> ok("", map("u_last_sync_datetime", now())));
        routes.put("sync_failure_log", this::syncFailureLog);
        routes.put("teacher_data", this::teacherData);
        routes.put("students", p -> list(rowsInScope("students", scope(p))));
        routes.put("teachers", p -> list(rowsInScope("teachers", scope(p))));
        routes.put("support_staff", p -> list(rowsInScope("support_staff", scope(p))));
        routes.put("teacher_save", p -> list(store.find("teachers", "st_id", p.getOrDefault("st_id", ""))));
        routes.put("transfer_orders", this::transferOrders);
        routes.put("cpd", p -> list(rowsInScope("cpd", scope(p))));
        routes.put("sbip_status", this::sbipStatus);
        routes.put("sanctioned_posts", this::sanctionedPosts);
        routes.put("class_data", this::classData);
        routes.put("transfer_request", p -> change("save", "transfer_request", p));
        routes.put("drop_out", p -> {
            Map<String, String> dropped = new HashMap<>(p);
            dropped.put("s_status", "Dropped Out");
            return change("update", "student", dropped);
        });
        for (String path : new String[] {"school_summary", "summary", "result_summary", "school_results"}) {
            routes.put(path, this::schoolSummary);
        }
        for (String path : new String[] {"watchlist", "watchlist_summary", "watch_list"}) {
            routes.put(path, this::watchlist);
        }
        new StaffApi(store).register(routes);
        new ElearningApi(store).register(routes);
        new ComplaintsApi(store).register(routes);
        new SchoolApi(store).register(routes);
        new TeacherApi(store).register(routes);
        new PrincipalPostApi(store).register(routes);
        new StudentsApi(store).register(routes);
        new AeoApi(store).register(routes);
        new CensusApi(store).register(routes);
        new EnrollApi(store, this::change).register(routes);
        new HrApi(store).register(StandInServer.HR_ROUTES);
        new HrLeaveApi(store).register(StandInServer.HR_ROUTES);
    }

    /** The reply for a path, or null when the path is no service of this server. */
    Object handle(String path, Map<String, String> params) {
        // a session or login token (the app's unique_id of its login) that no user holds any more,
        // because the user has logged in again since, is refused
        String session = params.getOrDefault("u_session_id", "");
        String token = params.getOrDefault("unique_id", "");
        if (!PRE_LOGIN.contains(path) && (!session.isEmpty() && store.find("users", "u_session_id", session).isEmpty()
                || !token.isEmpty() && store.find("users", "u_unique_id", token).isEmpty())) {
            return fail(MSG_INVALID_TOKEN);
        }
        Function<Map<String, String>, Object> route = routes.get(path);
        if (route != null) {
            return route.apply(params);
        }
        // a service whose path ends in an id ("resolver/users/<name>"): routed as "resolver/users/"
        int slash = path.lastIndexOf('/');
        if (slash > 0 && routes.containsKey(path.substring(0, slash + 1))) {
            Map<String, String> withId = new HashMap<>(params);
            withId.put(PATH_ID, path.substring(slash + 1));
            return routes.get(path.substring(0, slash + 1)).apply(withId);
        }
        int cut = path.indexOf('_');
        String verb = cut > 0 ? path.substring(0, cut) : "";
        if (verb.equals("add") || verb.equals("update") || verb.equals("save") || verb.equals("delete")
                || verb.equals("remove")) {
            return change(verb, path.substring(cut + 1), params);
        }
        if (store.has(path)) {
            return list(rowsInScope(path, scope(params)));
        }
        return null;
    }

    // ---- replies

    static Map<String, Object> reply(boolean success, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> ok(String message, Object data) {
        return reply(true, message, data);
    }

    static Map<String, Object> fail(String message) {
        return reply(false, message, false);
    }

    /** A list reply: the rows, or data false when there are none (the app's "no rows"). */
    static Map<String, Object> list(List<?> rows) {
        return ok(rows.isEmpty() ? "No record found" : "", rows.isEmpty() ? false : rows);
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

    @SuppressWarnings("unchecked")
    private String setting(String group, String key, String fallback) {
        Object values = store.settings.get(group);
        return values instanceof Map && ((Map<String, Object>) values).containsKey(key)
                ? str(((Map<String, Object>) values).get(key)) : fallback;
    }

    /** The app's name for a level (school, st, markaz, tehsil, district, province), as seeded. */
    private String levelName(String level) {
        return setting("levels", level, level);
    }

    // ---- users

    private Map<String, Object> login(Map<String, String> p) {
        String username = p.getOrDefault("u_username", "");
        String role = p.getOrDefault("user_role", "");
        List<Map<String, Object>> roles = store.find("users", "u_username", username);
        if (roles.isEmpty() || !str(roles.get(0).get("u_password")).equals(p.get("u_password"))) {
            return fail("Invalid username or password");
        }
        List<Map<String, Object>> markazes = store.find("aeo_markazes", "u_username", username);
        if (role.isEmpty() && (roles.size() > 1 || !markazes.isEmpty())) {
            Set<String> levels = new LinkedHashSet<>();
            for (Map<String, Object> r : roles) {
                levels.add(str(r.get("r_level")));
            }
            for (Map<String, Object> m : markazes) {
                m.remove("u_username");
            }
            return ok(MSG_SELECT_ROLE, map("r_level", new ArrayList<>(levels), "aeo_markazes", markazes));
        }
        Map<String, Object> user = null;
        for (Map<String, Object> r : roles) {
            if (user == null && (role.isEmpty() || str(r.get("r_level")).equals(role))) {
                user = r;
            }
        }
        if (user == null) {
            return fail("The role " + role + " is not assigned to this user");
        }
        String markaz = p.getOrDefault("ua_markaz_idFk", "");
        if (!markaz.isEmpty() && store.find("aeo_markazes", "ua_markaz_idFk", markaz).stream()
                .noneMatch(m -> str(m.get("u_username")).equals(username))) {
            return fail("The markaz is not assigned to this user");
        }
        String session = UUID.randomUUID().toString();
        Map<String, Object> login = store.update("users", str(user.get("u_id")), map("u_session_id", session));
        if (p.containsKey("unique_id")) {
            store.update("users", str(user.get("u_id")), map("u_unique_id", p.get("unique_id")));
        }
        login.remove("u_password");
        login.remove("otp");
        login.remove("u_unique_id");
        for (Map<String, Object> m : store.find("aeo_markazes", "u_username", username)) {
            if (!login.containsKey("markazes") && (markaz.isEmpty() || str(m.get("ua_markaz_idFk")).equals(markaz))) {
                login.put("markazes", m.get("ua_markaz_idFk"));
                login.put("tehsils", m.get("ua_tehsil_idFk"));
            }
        }
        if (str(login.get("r_level")).equals(levelName("school"))) {
            addDeviceRegistration(login);
        }
        return ok("Login successful", login);
    }

    /** A school's login carries the state of the school's registered tablet (from the tablets table). */
    private void addDeviceRegistration(Map<String, Object> login) {
        String status = "";
        String serial = "";
        for (Map<String, Object> tablet : store.find("tablets", "srt_school_idFk", str(login.get("schools")))) {
            // the registered tablet, else one waiting for approval; a rejected one counts as none
            String state = str(tablet.get("srt_status"));
            if (!status.equalsIgnoreCase("Registered") && (state.equalsIgnoreCase("Registered") || state.equalsIgnoreCase("Pending"))) {
                status = str(tablet.get("srt_status"));
                serial = str(tablet.get("srt_serial"));
            }
        }
        login.put(setting("login_keys", "registration_status", "registration_status"), status);
        login.put(setting("login_keys", "device_serial", "device_serial"), serial);
    }

    private Map<String, Object> forgotPassword(Map<String, String> p) {
        List<Map<String, Object>> roles = store.find("users", "u_username", p.getOrDefault("u_username", ""));
        if (roles.isEmpty()) {
            return fail("No user found with this username");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        for (Map<String, Object> r : roles) {
            store.update("users", str(r.get("u_id")), map("otp", otp));
        }
        Map<String, Object> user = roles.get(0);
        return ok("A verification code has been sent to your email and mobile number",
                map("otp", otp, "u_email", str(user.get("u_email")), "u_contact_no", str(user.get("u_contact_no"))));
    }

    private Map<String, Object> resetPassword(Map<String, String> p) {
        String password = p.getOrDefault("u_password", "");
        List<Map<String, Object>> roles = store.find("users", "u_username", p.getOrDefault("u_username", ""));
        if (roles.isEmpty()) {
            return fail("No user found with this username");
        }
        if (password.length() < 8) {
            return fail("The password must be at least 8 characters long");
        }
        setPassword(roles, password);
        return ok("Your password has been reset", null);
    }

    private Map<String, Object> changePassword(Map<String, String> p) {
        List<Map<String, Object>> roles = store.find("users", "u_username", p.getOrDefault("u_username", ""));
        String current = p.getOrDefault(setting("params", "current_password", "current_password"), "");
        String password = p.getOrDefault(setting("params", "new_password", "new_password"), "");
        String confirm = p.getOrDefault(setting("params", "confirm_password", "confirm_password"), "");
        if (roles.isEmpty() || !str(roles.get(0).get("u_password")).equals(current)) {
            return fail("The current password is not correct");
        }
        if (password.length() < 8 || !password.equals(confirm)) {
            return fail("The new password must be at least 8 characters long and match its confirmation");
        }
        setPassword(roles, password);
        return ok("Your password has been changed", null);
    }

    private void setPassword(List<Map<String, Object>> roles, String password) {
        for (Map<String, Object> r : roles) {
            store.update("users", str(r.get("u_id")), map("u_password", password, "otp", ""));
        }
    }

    private Map<String, Object> syncFailureLog(Map<String, String> p) {
        Map<String, Object> row = store.add("sync_failure_log", "id", p);
        Map<String, Object> reply = ok("Logged", map("id", row.get("id")));
        reply.put("id", row.get("id"));
        return reply;
    }

    // ---- scope: the unit a request is about, from the most specific id it sends

    static final class Scope {
        final String level;
        final String id;

        Scope(String level, String id) {
            this.level = level;
            this.id = id;
        }
    }

    private static final String[][] SCOPE_PARAMS = {
            {"schools_id", "school"}, {"markazes_id", "markaz"}, {"tehsils_id", "tehsil"}, {"districts_id", "district"}};

    static Scope scope(Map<String, String> p) {
        for (String[] param : SCOPE_PARAMS) {
            String id = p.getOrDefault(param[0], "").trim();
            if (!id.isEmpty() && !id.equals("0")) {
                return new Scope(param[1], id);
            }
        }
        return new Scope("province", "0");
    }

    /** Whether the school lies in the scope (a province scope holds every school). */
    static boolean schoolIn(Map<String, Object> school, Scope scope) {
        switch (scope.level) {
            case "school": return str(school.get("s_id")).equals(scope.id);
            case "markaz": return str(school.get("s_markaz_idFk")).equals(scope.id);
            case "tehsil": return str(school.get("s_tehsil_idFk")).equals(scope.id);
            case "district": return str(school.get("s_district_idFk")).equals(scope.id);
            default: return true;
        }
    }

    private List<Map<String, Object>> schoolsIn(Scope scope) {
        List<Map<String, Object>> schools = new ArrayList<>();
        for (Map<String, Object> school : store.rows("schools")) {
            if (schoolIn(school, scope)) {
                schools.add(school);
            }
        }
        return schools;
    }

    /** Rows of a table whose school lies in the scope (all rows if the table names no school field). */
    private List<Map<String, Object>> rowsInScope(String table, Scope scope) {
        Store.Table t = store.table(table);
        if (t == null) {
            return new ArrayList<>();
        }
        if (t.schoolField == null) {
            return store.rows(table);
        }
        Set<String> schoolIds = new LinkedHashSet<>();
        for (Map<String, Object> school : schoolsIn(scope)) {
            schoolIds.add(str(school.get("s_id")));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.rows(table)) {
            if (schoolIds.contains(str(row.get(t.schoolField)))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The units one level below the scope, each with its id, name, hover name and own scope. */
    private List<Object[]> children(Scope scope) {
        List<Object[]> units = new ArrayList<>();
        switch (scope.level) {
            case "province":
                for (Map<String, Object> d : store.rows("districts")) {
                    units.add(new Object[] {str(d.get("d_id")), str(d.get("d_name")), str(d.get("d_name")),
                            new Scope("district", str(d.get("d_id")))});
                }
                break;
            case "district":
                for (Map<String, Object> t : store.find("tehsils", "t_district_idFk", scope.id)) {
                    units.add(new Object[] {str(t.get("t_id")), str(t.get("t_name")), str(t.get("t_name")),
                            new Scope("tehsil", str(t.get("t_id")))});
                }
                break;
            case "tehsil":
                for (Map<String, Object> m : store.find("markazes", "m_tehsil_idFk", scope.id)) {
                    units.add(new Object[] {str(m.get("m_id")), str(m.get("m_name")), str(m.get("m_name")),
                            new Scope("markaz", str(m.get("m_id")))});
                }
                break;
            default:
                for (Map<String, Object> s : schoolsIn(scope)) {
                    units.add(new Object[] {str(s.get("s_id")), str(s.get("s_emis_code")), str(s.get("s_name")),
                            new Scope("school", str(s.get("s_id")))});
                }
        }
        return units;
    }

    // ---- sync services

    @SuppressWarnings("unchecked")
    private Map<String, Object> teacherData(Map<String, String> p) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (Object table : (List<Object>) store.settings.get("teacher_data")) {
            data.put(str(table), store.rows(str(table)));
        }
        data.put("flags", store.settings.get("flags"));
        return ok("", data);
    }

    private Map<String, Object> transferOrders(Map<String, String> p) {
        String teacher = p.getOrDefault("st_id", "");
        return list(teacher.isEmpty() || teacher.equals("0") ? rowsInScope("transfer_orders", scope(p))
                : store.find("transfer_orders", "stta_teacher_idFk", teacher));
    }

    private Map<String, Object> sbipStatus(Map<String, String> p) {
        if (p.containsKey("sbip_status") && store.update("schools", p.getOrDefault("school_id", ""),
                map("sbip_status", p.get("sbip_status"))) == null) {
            return fail("Record not found");
        }
        String markaz = p.getOrDefault("markaz_id", "");
        Scope scope = !markaz.isEmpty() && !markaz.equals("0") ? new Scope("markaz", markaz) : scope(p);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : schoolsIn(scope)) {
            rows.add(map("s_id", str(s.get("s_id")), "s_name", str(s.get("s_name")),
                    "s_emis_code", str(s.get("s_emis_code")), "sbip_status", str(s.get("sbip_status"))));
        }
        return list(rows);
    }

    /** A reference row's name field, by the row's id ("" when there is none). */
    private String name(String table, String id, String nameField) {
        Map<String, Object> row = store.get(table, id);
        return row == null ? "" : str(row.get(nameField));
    }

    /** The scope's class sections, each with the number of its students (ClassDataSyncTask). */
    private Map<String, Object> classData(Map<String, String> p) {
        List<Map<String, Object>> students = rowsInScope("students", scope(p));
        List<Map<String, Object>> sections = rowsInScope("class_sections", scope(p));
        for (Map<String, Object> section : sections) {
            section.put("enrolled_students", String.valueOf(students.stream()
                    .filter(s -> str(s.get("class_section_id")).equals(str(section.get("class_section_id")))).count()));
        }
        return list(sections);
    }

    private Map<String, Object> sanctionedPosts(Map<String, String> p) {
        Scope scope = scope(p);
        List<Map<String, Object>> posts = rowsInScope("sanctioned_posts", scope);
        List<Map<String, Object>> teachers = rowsInScope("teachers", scope);
        for (Map<String, Object> post : posts) {
            int filled = 0;
            for (Map<String, Object> t : teachers) {
                boolean sameSchool = str(t.get("school_idFk")).equals(str(post.get("ssp_school_idFk")));
                boolean sameDesignation = str(t.get("std_id")).equals(str(post.get("ssp_designation_idFk")));
                String subject = str(post.get("ssp_subject_idFk"));
                boolean sameSubject = subject.isEmpty() || subject.equals("0") || subject.equals(str(t.get("subject_id")));
                if (sameSchool && sameDesignation && sameSubject) {
                    filled++;
                }
            }
            post.put("ssp_filled", String.valueOf(filled));
            post.putIfAbsent("designation", name("teacher_designations", str(post.get("ssp_designation_idFk")), "std_name"));
            post.putIfAbsent("subject", name("teacher_subjects", str(post.get("ssp_subject_idFk")), "sts_name"));
        }
        Map<String, Object> school = scope.level.equals("school") ? store.get("schools", scope.id) : null;
        Map<String, Object> config = map(
                "add_flag", school != null && school.containsKey("add_flag") ? school.get("add_flag") : 1,
                "edit_delete_flag", school != null && school.containsKey("edit_delete_flag") ? school.get("edit_delete_flag") : 1);
        return ok("", map("config", config, "posts", posts));
    }

    /** Counts students of the scope by their verification status: {enrolled, rejected, pending, total}. */
    private int[] studentCounts(List<Map<String, Object>> students) {
        int[] counts = new int[4];
        for (Map<String, Object> s : students) {
            String status = str(s.get("status"));
            counts[status.equals("2") ? 0 : status.equals("0") ? 1 : 2]++;
            counts[3]++;
        }
        return counts;
    }

    private Map<String, Object> schoolSummary(Map<String, String> p) {
        Scope scope = scope(p);
        List<Map<String, Object>> schoolSummary = new ArrayList<>();
        List<Map<String, Object>> teachersSummary = new ArrayList<>();
        for (Object[] unit : children(scope)) {
            Scope child = (Scope) unit[3];
            int[] students = studentCounts(rowsInScope("students", child));
            int verified = 0;
            int rejected = 0;
            List<Map<String, Object>> teachers = rowsInScope("teachers", child);
            for (Map<String, Object> t : teachers) {
                String status = str(t.get("st_verification_status")).toLowerCase();
                verified += status.equals("verified") ? 1 : 0;
                rejected += status.equals("rejected") ? 1 : 0;
            }
            schoolSummary.add(map("id", unit[0], "x_name", unit[1], "hover_name", unit[2],
                    "enrolled", String.valueOf(students[0]), "rejected", String.valueOf(students[1]),
                    "pending", String.valueOf(students[2])));
            Map<String, Object> school = child.level.equals("school") ? store.get("schools", child.id) : null;
            teachersSummary.add(map("id", unit[0], "x_name", unit[2], "verified", String.valueOf(verified),
                    "rejected", String.valueOf(rejected), "total", String.valueOf(teachers.size()),
                    "s_emis_code", school != null ? str(school.get("s_emis_code")) : "",
                    "total_students", String.valueOf(students[3]),
                    "can_add_teacher", school != null ? str(school.get("s_can_add_teacher")) : "0"));
        }
        List<Map<String, Object>> classSummary = new ArrayList<>();
        List<Map<String, Object>> teachers = new ArrayList<>();
        if (scope.level.equals("school") || scope.level.equals("markaz")) {
            if (scope.level.equals("school")) {
                List<Map<String, Object>> students = rowsInScope("students", scope);
                for (Map<String, Object> c : store.find("classes", "c_school_idFk", scope.id)) {
                    List<Map<String, Object>> inClass = new ArrayList<>();
                    for (Map<String, Object> s : students) {
                        if (str(s.get("class_id")).equals(str(c.get("c_id")))) {
                            inClass.add(s);
                        }
                    }
                    int[] counts = studentCounts(inClass);
                    classSummary.add(map("id", str(c.get("c_id")), "x_name", str(c.get("c_name")),
                            "hover_name", str(c.get("c_name")), "enrolled", String.valueOf(counts[0]),
                            "rejected", String.valueOf(counts[1]), "pending", String.valueOf(counts[2])));
                }
            }
            for (Map<String, Object> t : rowsInScope("teachers", scope)) {
                teachers.add(map("teacher_id", str(t.get("st_id")), "teacher_name", str(t.get("name")),
                        "verification_status", str(t.get("st_verification_status")), "designation", str(t.get("std_name")),
                        "subject", name("teacher_subjects", str(t.get("subject_id")), "sts_name")));
            }
        }
        Map<String, Object> data = map("level", levelName(scope.level), "id_submitted", scope.id,
                "latest_year", setting("flags", "latest_year", String.valueOf(java.time.Year.now().getValue() - 1)),
                "school_summary", schoolSummary, "class_summary", classSummary,
                "pec_summary", rowsInScope("pec_summary", scope), "teachers_summary", teachersSummary,
                "teachers", teachers, "pec_result", rowsInScope("pec_result", scope));
        if (!scope.level.equals("school")) {
            data.put("lnd_result", rowsInScope("lnd_result", scope));
        }
        return ok("", data);
    }

    private Map<String, Object> watchlist(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object[] unit : children(scope(p))) {
            Scope child = (Scope) unit[3];
            List<Map<String, Object>> students = rowsInScope("students", child);
            List<Map<String, Object>> teachers = rowsInScope("teachers", child);
            int[] counts = studentCounts(students);
            int rejected = 0;
            int noPersonalNo = 0;
            int incomplete = 0;
            for (Map<String, Object> t : teachers) {
                rejected += str(t.get("st_verification_status")).equalsIgnoreCase("rejected") ? 1 : 0;
                noPersonalNo += str(t.get("personal_no")).isEmpty() ? 1 : 0;
                incomplete += t.containsValue("") ? 1 : 0;
            }
            int studentsIncomplete = 0;
            int unpromoted = 0;
            for (Map<String, Object> s : students) {
                studentsIncomplete += s.containsValue("") ? 1 : 0;
                unpromoted += str(s.get("s_promote_date")).isEmpty() ? 1 : 0;
            }
            List<Map<String, Object>> schools = schoolsIn(child);
            int schoolsWithTabs = 0;
            int tabs = 0;
            int infoIncomplete = 0;
            for (Map<String, Object> s : schools) {
                int n = store.find("tablets", "srt_school_idFk", str(s.get("s_id"))).size();
                tabs += n;
                schoolsWithTabs += n > 0 ? 1 : 0;
                infoIncomplete += s.containsValue("") ? 1 : 0;
            }
            Map<String, Object> school = child.level.equals("school") ? store.get("schools", child.id) : null;
            rows.add(map("id", unit[0], "x_name", unit[1], "hover_name", unit[2],
                    "sss_school_emis_code", school != null ? str(school.get("s_emis_code")) : "",
                    "sss_school_name", school != null ? str(school.get("s_name")) : "",
                    "teachers_incomplete_data", String.valueOf(incomplete),
                    "teachers_no_personal_no", String.valueOf(noPersonalNo),
                    "teachers_rejected", String.valueOf(rejected), "total_teachers", String.valueOf(teachers.size()),
                    "students_incomplete_data", String.valueOf(studentsIncomplete),
                    "students_unpromoted", String.valueOf(unpromoted), "tabs", String.valueOf(tabs),
                    "tabs_schools", String.valueOf(schoolsWithTabs),
                    "school_incomplete_information", String.valueOf(infoIncomplete),
                    "pending", String.valueOf(counts[2]), "enrolled", String.valueOf(counts[0]),
                    "rejected", String.valueOf(counts[1]),
                    "school_information_incomplete", String.valueOf(infoIncomplete),
                    "school_facility_incomplete", String.valueOf(schools.size() - rowsInScope("facilities", child).size()),
                    "school_account_incomplete", String.valueOf(schools.size() - rowsInScope("school_accounts", child).size())));
        }
        return list(rows);
    }

    // ---- add / update / delete of any entity

    /** Form fields that describe the request rather than the record. */
    @SuppressWarnings("unchecked")
    private Map<String, String> recordFields(Map<String, String> p) {
        Map<String, String> fields = new LinkedHashMap<>(p);
        Object ignored = store.settings.get("request_params");
        if (ignored instanceof List) {
            for (Object name : (List<Object>) ignored) {
                fields.remove(str(name));
            }
        }
        return fields;
    }

    /** The request's fields under the table's own field names (seed "fields": request name -> field). */
    @SuppressWarnings("unchecked")
    private Map<String, String> tableFields(String table, Map<String, String> p) {
        Object names = store.settings.get("fields");
        Map<String, Object> renames = names instanceof Map && ((Map<String, Object>) names).get(table) instanceof Map
                ? (Map<String, Object>) ((Map<String, Object>) names).get(table) : new HashMap<>();
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            String field = renames.containsKey(e.getKey()) ? str(renames.get(e.getKey())) : e.getKey();
            if (!renames.containsKey(e.getKey()) && fields.containsKey(field)) {
                continue;
            }
            fields.put(field, e.getValue());
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> change(String verb, String entity, Map<String, String> p) {
        String table = setting("entities", entity, store.has(entity + "s") ? entity + "s" : entity);
        Store.Table t = store.tableOrCreate(table, "id");
        Map<String, String> fields = recordFields(tableFields(table, p));
        String id = fields.getOrDefault(t.idField, p.getOrDefault("id", ""));
        fields.remove(t.idField);
        if (verb.equals("delete") || verb.equals("remove")) {
            return store.delete(table, id) ? ok("Record deleted", map(t.idField, id)) : fail("Record not found");
        }
        boolean exists = !id.isEmpty() && store.get(table, id) != null;
        Map<String, Object> rules = (Map<String, Object>) store.settings.getOrDefault("rules", new HashMap<>());
        for (Object field : (List<Object>) ((Map<String, Object>) rules.getOrDefault("required", new HashMap<>()))
                .getOrDefault(table, new ArrayList<>())) {
            if (!exists && fields.getOrDefault(str(field), "").trim().isEmpty()) {
                Map<String, Object> reply = fail("The field " + field + " is required");
                reply.put("validation", false);
                return reply;
            }
        }
        for (Map.Entry<String, Object> ref : ((Map<String, Object>) ((Map<String, Object>) rules
                .getOrDefault("references", new HashMap<>())).getOrDefault(table, new HashMap<>())).entrySet()) {
            String value = fields.getOrDefault(ref.getKey(), "");
            if (!value.isEmpty() && store.get(str(ref.getValue()), value) == null) {
                return fail("No " + ref.getKey() + " " + value + " in " + ref.getValue());
            }
        }
        if (!exists && !verb.equals("update")) {
            Object defaults = ((Map<String, Object>) store.settings.getOrDefault("defaults", new HashMap<>())).get(table);
            Map<String, String> row = new LinkedHashMap<>();
            if (defaults instanceof Map) {
                ((Map<String, Object>) defaults).forEach((k, v) -> row.put(k, str(v)));
            }
            row.putAll(fields);
            fields = row;
        }
        if (table.equals("tablets") && fields.containsKey(t.schoolField)) {
            Map<String, Object> school = store.get("schools", fields.get(t.schoolField));
            fields.putIfAbsent("s_emis_code", school == null ? "" : str(school.get("s_emis_code")));
        }
        Map<String, Object> row = exists ? store.update(table, id, fields)
                : verb.equals("update") ? null : store.add(table, t.idField, fields);
        if (row == null) {
            return fail("Record not found");
        }
        row.put("last_inserted_id", row.get(t.idField));
        return ok("Record saved", row);
    }
}
