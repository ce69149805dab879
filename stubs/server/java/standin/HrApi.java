// Part of the stand-in server (stubs/server): the HR module's JSON API, below /hr/ (StandInServer's
// HR_ROUTES). Requests carry a JSON object body (a GET sends {}); replies are
// {status "1"|"0", message {user}, data}, and a refused login is HTTP 401 with
// {"message": "{\"user\": ...}"}. Answered from the store: the main app's users (login), the
// officers ("hr_officers", one per username) and their records, one table per kind, each row keyed
// by "id" and tied to its officer by "officerid"; lookup lists from the seed's "hr" entry.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import static standin.Store.str;

final class HrApi {

    /** One kind of officer record: path name, table, key of the list in data, fields, required field. */
    private static final class Kind {
        final String name;
        final String table;
        final String listKey;
        final String[] fields;
        final String required;

        Kind(String name, String table, String listKey, String required, String... fields) {
            this.name = name;
            this.table = table;
            this.listKey = listKey;
            this.required = required;
            this.fields = fields;
        }
    }

    private static final Kind[] KINDS = {
            new Kind("qualification", "hr_qualifications", "qualification", "academic",
                    "type", "academic", "specialization", "country", "city", "university"),
            new Kind("country", "hr_countries_visited", "country", "country",
                    "country", "durationfrom", "durationto", "funded_by", "purpose"),
            new Kind("spouse", "hr_spouses", "spouseOfficer", "spouse_name",
                    "spouse_name", "organization", "location", "post", "spouse_nationality", "familysize", "cnic", "spouseof"),
            new Kind("services", "hr_services", "services", "narrativepostheld",
                    "year", "serviceyear", "narrativepostheld", "postheldfrom", "postheldto", "grade_type", "grade", "department", "station"),
            new Kind("training", "hr_trainings", "officertraining", "institution",
                    "institution", "country", "durationfrom", "durationto", "particular"),
            new Kind("foreigntraining", "hr_foreign_trainings", "foreigntraining", "institution",
                    "institution", "countryseq", "durationfrom", "durationto", "particular"),
            new Kind("medicalcategory", "hr_medical_categories", "medicalcategory", "disease",
                    "previous_history", "disease", "last_examination"),
            new Kind("emolument", "hr_emoluments", "emoluments", "pay", "pay", "allowances"),
            new Kind("asset", "hr_assets", "assets", "details",
                    "portability", "at_the_time_of_joining_time", "last_declared", "details"),
            new Kind("personalinfo", "hr_personal_info", "personalinfo", "phone",
                    "type", "phone", "email", "landline", "permanent_address", "present_address"),
            new Kind("promotion", "hr_promotions", "promotion", "date", "grade", "date", "description"),
    };

    /** The officer fields the app reads (model.OfficerData) and edits (EditOfferInfoActivity). */
    private static final String[] OFFICER_FIELDS = {"first_name", "middle_name", "cnic", "passport", "ntn_no", "language",
            "seniority_position", "designation", "present_grade", "gender_name", "domicile", "present_appoinment_date", "dob",
            "date_of_joining", "date_of_superannuation", "marital_status_name", "appointment_grade", "induction_mode", "religion"};

    private final Store store;

    HrApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Map<String, String>, Object>> routes) {
        routes.put("api/login", this::login);
        routes.put("api/username_to_officer_id", this::officerId);
        routes.put("api/officer_main_form", this::officerForm);
        routes.put("api/officer_main_form_edit", this::officerFormEdit);
        routes.put("api/icpchart", this::icpChart);
        routes.put("api/officer_pic_upload", this::pictureUpload);
        routes.put("api/countries_list", p -> ok("", store.rows("hr_countries")));
        routes.put("api/qualification_types", p -> ok("", store.rows("hr_qualification_types")));
        routes.put("api/funded_by", p -> ok("", lookup("funded_by")));
        routes.put("api/asset_portablitiy_list", p -> ok("", lookup("asset_portability")));
        routes.put("api/spouseof_list", p -> ok("", lookup("spouseof")));
        routes.put("api/allowances_list", p -> ok("", lookup("allowances")));
        for (Kind kind : KINDS) {
            routes.put("api/" + kind.name + "_list", p -> list(kind, p));
            routes.put("api/" + kind.name + "_add", p -> save(kind, p, false));
            routes.put("api/" + kind.name + "_edit", p -> save(kind, p, true));
            routes.put("api/" + kind.name + "_delete", p -> delete(kind, p));
        }
    }

    /** A JSON request body as request fields: texts as they are, other values as their JSON. */
    @SuppressWarnings("unchecked")
    static Map<String, String> params(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        if (body.trim().startsWith("{")) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) Json.parse(body.trim())).entrySet()) {
                Object v = e.getValue();
                params.put(e.getKey(), v == null ? "" : v instanceof String ? (String) v
                        : v instanceof Map || v instanceof List ? Json.write(v) : str(v));
            }
        }
        return params;
    }

    // ---- replies

    static Map<String, Object> reply(boolean ok, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", ok ? "1" : "0");
        reply.put("message", map("user", message));
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> ok(String message, Object data) {
        return reply(true, message, data);
    }

    private static Map<String, Object> refuse(String message) {
        return reply(false, message, new LinkedHashMap<>());
    }

    /** An HTTP error reply; its body holds the message as the app's error parser reads it. */
    private static StandInServer.Raw error(int status, String message) {
        StandInServer.Raw raw = new StandInServer.Raw("application/json; charset=utf-8",
                Json.write(map("message", Json.write(map("user", message)))).getBytes(StandardCharsets.UTF_8));
        raw.status = status;
        return raw;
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
        Map<String, Object> hr = (Map<String, Object>) store.settings.get("hr");
        return new ArrayList<>((List<Object>) hr.get(name));
    }

    // ---- login and the officer

    private Object login(Map<String, String> p) {
        String username = p.getOrDefault("username", "");
        for (Map<String, Object> user : store.find("users", "u_username", username)) {
            if (!username.isEmpty() && str(user.get("u_password")).equals(p.getOrDefault("password", ""))) {
                Map<String, Object> officer = officerOf(username);
                Map<String, Object> reply = ok("Login successful", map("employee_data", officer == null ? new ArrayList<>()
                        : List.of(map("id", officer.get("officerid"), "firstname", officer.get("first_name"),
                        "designation", officer.get("designation"), "cnic", officer.get("cnic")))));
                reply.put("userid", str(user.get("u_id")));
                reply.put("token", UUID.randomUUID().toString());
                reply.put("officer_id", officer == null ? "" : str(officer.get("officerid")));
                return reply;
            }
        }
        return error(401, "Invalid username or password");
    }

    private Map<String, Object> officerOf(String username) {
        List<Map<String, Object>> found = store.find("hr_officers", "username", username);
        return found.isEmpty() ? null : found.get(0);
    }

    private Map<String, Object> officer(Map<String, String> p) {
        return store.get("hr_officers", p.getOrDefault("officerid", ""));
    }

    private Object officerId(Map<String, String> p) {
        Map<String, Object> officer = officerOf(p.getOrDefault("username", ""));
        if (officer == null) {
            return refuse("No officer record belongs to this user");
        }
        return ok("", map("officerid", str(officer.get("officerid")), "officer_name", str(officer.get("first_name")),
                "employment_type", str(officer.get("employment_type"))));
    }

    /** The officer's fields as model.OfficerData reads them. */
    private static Map<String, Object> officerData(Map<String, Object> officer) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : OFFICER_FIELDS) {
            data.put(field, str(officer.get(field)));
        }
        data.put("pic", str(officer.get("pic")));
        return data;
    }

    private Object officerForm(Map<String, String> p) {
        Map<String, Object> officer = officer(p);
        if (officer == null) {
            return refuse("Officer not found");
        }
        return ok("", map("officer_data", List.of(officerData(officer)), "grades", lookup("grades"),
                "religions", lookup("religions"), "induction_modes", lookup("induction_modes")));
    }

    private Object officerFormEdit(Map<String, String> p) {
        Map<String, Object> officer = officer(p);
        if (officer == null) {
            return refuse("Officer not found");
        }
        if (p.getOrDefault("first_name", "").trim().isEmpty()) {
            return refuse("First name is required");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String field : OFFICER_FIELDS) {
            if (p.containsKey(field)) {
                fields.put(field, p.get(field));
            }
        }
        store.update("hr_officers", str(officer.get("officerid")), fields);
        return ok("Officer information updated", map("officer_data", List.of(officerData(officer(p)))));
    }

    private Object pictureUpload(Map<String, String> p) {
        Map<String, Object> officer = officer(p);
        if (officer == null) {
            return refuse("Officer not found");
        }
        String image = p.getOrDefault("image", "");
        String prefix = "data:image/jpeg;base64,";
        byte[] jpeg;
        try {
            jpeg = image.startsWith(prefix) ? Base64.getMimeDecoder().decode(image.substring(prefix.length())) : new byte[0];
        } catch (IllegalArgumentException e) {
            jpeg = new byte[0];
        }
        if (jpeg.length < 3 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) {
            return refuse("Please choose a picture");
        }
        store.update("hr_officers", str(officer.get("officerid")), map("pic", image, "pic_bytes", String.valueOf(jpeg.length)));
        return ok("Picture uploaded", new LinkedHashMap<>());
    }

    private Object icpChart(Map<String, String> p) {
        Map<String, Object> officer = officer(p);
        if (officer == null) {
            return refuse("Officer not found");
        }
        Map<String, Object> data = map("officer_data", List.of(officerData(officer)));
        for (Kind kind : KINDS) {
            data.put(kind.listKey, rowsOf(kind, str(officer.get("officerid"))));
        }
        data.put("achievements", store.find("hr_achievements", "officerid", str(officer.get("officerid"))));
        return ok("", data);
    }

    // ---- officer records

    /** The officer's rows of one kind, with the names of the ids they hold. */
    private List<Map<String, Object>> rowsOf(Kind kind, String officerId) {
        List<Map<String, Object>> rows = store.find(kind.table, "officerid", officerId);
        for (Map<String, Object> row : rows) {
            if (row.containsKey("country")) {
                Map<String, Object> country = store.get("hr_countries", str(row.get("country")));
                row.put("country_name", country == null ? "" : str(country.get("name")));
            }
            if (kind.name.equals("qualification")) {
                Map<String, Object> type = store.get("hr_qualification_types", str(row.get("type")));
                row.put("type_name", type == null ? "" : str(type.get("name")));
            }
        }
        return rows;
    }

    private Object list(Kind kind, Map<String, String> p) {
        if (officer(p) == null) {
            return refuse("Officer not found");
        }
        List<Map<String, Object>> rows = rowsOf(kind, p.get("officerid"));
        List<Object> list = new ArrayList<>(rows);
        if (kind.name.equals("emolument") || kind.name.equals("asset")) {
            // these lists show a key (the POR number, the asset's details) with the record as its value
            list.clear();
            for (Map<String, Object> row : rows) {
                list.add(map("key", str(row.get(kind.name.equals("asset") ? "details" : "por_no")), "value", row));
            }
        }
        return ok(rows.isEmpty() ? "No record found" : "", map(kind.listKey, list));
    }

    /** The officer's row of this kind with the id the request names, or null. */
    private Map<String, Object> ownRow(Kind kind, Map<String, String> p, String idKey) {
        Map<String, Object> row = store.get(kind.table, p.getOrDefault(idKey, ""));
        return row != null && str(row.get("officerid")).equals(p.get("officerid")) ? row : null;
    }

    private Object save(Kind kind, Map<String, String> p, boolean edit) {
        if (officer(p) == null) {
            return refuse("Officer not found");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String field : kind.fields) {
            // the spouse form sends the nationality under "nationality"
            String key = field.equals("spouse_nationality") ? "nationality" : field;
            if (p.containsKey(key)) {
                fields.put(field, p.get(key));
            }
        }
        if (str(fields.get(kind.required)).trim().isEmpty()) {
            return refuse("Please fill in " + kind.required.replace('_', ' '));
        }
        if (edit) {
            Map<String, Object> row = ownRow(kind, p, "id");
            if (row == null) {
                return refuse("Record not found");
            }
            return ok("Record updated", store.update(kind.table, str(row.get("id")), fields));
        }
        fields.put("officerid", p.get("officerid"));
        Map<String, Object> row = store.add(kind.table, "id", fields);
        if (kind.name.equals("emolument")) {
            row = store.update(kind.table, str(row.get("id")), map("por_no", "POR-" + row.get("id")));
        }
        return ok("Record added", row);
    }

    private Object delete(Kind kind, Map<String, String> p) {
        if (officer(p) == null) {
            return refuse("Officer not found");
        }
        String idKey = kind.name.equals("emolument") ? "emolumentid" : kind.name.equals("spouse") ? "spouse_id" : "id";
        Map<String, Object> row = ownRow(kind, p, idKey);
        if (row == null) {
            return refuse("Record not found");
        }
        store.delete(kind.table, str(row.get("id")));
        return ok("Record deleted", new LinkedHashMap<>());
    }
}
