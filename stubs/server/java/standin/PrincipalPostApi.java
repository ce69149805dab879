// Part of the stand-in server (stubs/server): the principal-post services of the teacher level. The
// form's lists (directorates, administrative experience groups, periphery colleges) and the principal
// posts of each directorate come from seeded tables; an application is stored in the reply shape the
// app lists (ptr_* keys, preferences, documents) with the sections the form sent, each of which must
// name a document the teacher has uploaded (TeacherApi's upload_document, whose reply here also names
// the stored document as "attachment"). The application PDF and the delete share the transfer
// services' paths: an id of a principal-post application is served here, any other id as before.
// Joining (P4) and relieving (F-PTR) orders are PDFs of an application an officer has ordered.
package standin;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.Api.fail;
import static standin.Api.ok;
import static standin.Store.str;

final class PrincipalPostApi {

    private static final String APPLICATIONS = "principal_post_applications";

    private final Store store;

    PrincipalPostApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Map<String, String>, Object>> routes) {
        routes.put("principal_post_applications", this::applications);
        routes.put("principal_post_metadata", this::metadata);
        routes.put("principal_post_schools", this::schools);
        routes.put("submit_principal_application", this::submit);
        routes.put("p4_order", p -> orderPdf(p, "is_joining", "P4 joining order"));
        routes.put("f_ptr_order", p -> orderPdf(p, "is_leaving", "F-PTR relieving order"));
        Function<Map<String, String>, Object> upload = routes.get("upload_document");
        routes.put("upload_document", p -> withAttachment(upload.apply(p)));
        Function<Map<String, String>, Object> pdf = routes.get("application_pdf");
        routes.put("application_pdf", p -> principal(p) == null ? pdf.apply(p) : applicationPdf(principal(p)));
        Function<Map<String, String>, Object> delete = routes.get("delete_transfer_application");
        routes.put("delete_transfer_application", p -> principal(p) == null ? delete.apply(p) : delete(principal(p)));
    }

    // ---- replies and lookups

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static boolean isSet(String id) {
        return id != null && !id.trim().isEmpty() && !id.equals("0") && !id.equals("-1");
    }

    private Map<String, Object> teacher(String stId) {
        return isSet(stId) ? store.get("teachers", stId) : null;
    }

    private Map<String, Object> principal(Map<String, String> p) {
        return store.get(APPLICATIONS, p.getOrDefault("application_id", ""));
    }

    private static List<?> list(String json) {
        try {
            Object parsed = Json.parse(json == null || json.isEmpty() ? "[]" : json);
            return parsed instanceof List ? (List<?>) parsed : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Years and months from the date (yyyy-MM-dd) to today, e.g. "14 years 3 months". */
    private static String serviceLength(String since) {
        try {
            Period period = Period.between(LocalDate.parse(since), LocalDate.now());
            return period.getYears() + " years " + period.getMonths() + " months";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** upload_document's reply, its data also naming the stored document (the form keeps it as "attachment"). */
    @SuppressWarnings("unchecked")
    private Object withAttachment(Object reply) {
        if (reply instanceof Map && ((Map<String, Object>) reply).get("data") instanceof Map) {
            Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) reply).get("data");
            Map<String, Object> doc = store.get("transfer_documents", str(data.get("trd_id")));
            if (doc != null) {
                data.put("attachment", "transfer_documents/" + doc.get("trd_id") + "." + doc.get("trd_ext"));
            }
        }
        return reply;
    }

    // ---- the teacher's applications

    private Map<String, Object> applications(Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> app : store.find(APPLICATIONS, "ptr_teacher_idFk", p.getOrDefault("sttr_teacher_idFk", ""))) {
            if (type.isEmpty() || type.equals(str(app.get("type")))) {
                rows.add(app);
            }
        }
        return rows.isEmpty() ? ok("No application found", false) : ok("", rows);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> applicationPdf(Map<String, Object> app) {
        Map<String, Object> teacher = teacher(str(app.get("ptr_teacher_idFk")));
        List<String> lines = new ArrayList<>();
        lines.add("Applicant: " + (teacher == null ? "" : str(teacher.get("name")) + ", CNIC " + str(teacher.get("cnic"))));
        lines.add("Post: " + str(app.get("ptr_title")) + "    Status: " + str(app.get("ptr_status")));
        lines.add("Submitted: " + str(app.get("ptr_created_at")));
        lines.add("Journal publications: " + str(app.get("ptr_journals_publications")) + "    Experiences: "
                + str(app.get("ptr_experiences")) + "    Periphery colleges: " + str(app.get("ptr_hard_area_postings"))
                + "    Trainings: " + str(app.get("ptr_trainings")));
        if (app.get("preferences") instanceof List) {
            for (Object item : (List<Object>) app.get("preferences")) {
                Map<String, Object> pref = (Map<String, Object>) item;
                lines.add("Preference " + str(pref.get("preference_no")) + ": " + str(pref.get("post")) + " - "
                        + str(pref.get("college")) + ", " + str(pref.get("district")));
            }
        }
        return ok("", StaffApi.pdf("Principal post application No. " + str(app.get("ptr_id")), lines));
    }

    /** An application no officer has acted on yet can be deleted, with the documents joined to it. */
    private Map<String, Object> delete(Map<String, Object> app) {
        String id = str(app.get("ptr_id"));
        if (isSet(str(app.get("ptr_upated_by_idFk")))) {
            return fail("This application can no longer be deleted");
        }
        store.delete(APPLICATIONS, id);
        for (Map<String, Object> doc : store.find("transfer_documents", "trd_application_idFk", "ptr-" + id)) {
            store.delete("transfer_documents", str(doc.get("trd_id")));
        }
        return ok("Your application has been deleted", map("ptr_id", id));
    }

    /** The order of an application whose flag (is_joining / is_leaving) an officer has set. */
    private Map<String, Object> orderPdf(Map<String, String> p, String flag, String title) {
        Map<String, Object> app = principal(p);
        if (app == null || str(app.get("order_number")).isEmpty() || !str(app.get(flag)).equals("1")) {
            return fail("Order not found");
        }
        Map<String, Object> teacher = teacher(str(app.get("ptr_teacher_idFk")));
        List<String> lines = new ArrayList<>();
        lines.add("Order No. " + str(app.get("order_number")));
        lines.add("Teacher: " + (teacher == null ? "" : str(teacher.get("name")) + ", personnel No. " + str(teacher.get("personal_no"))));
        lines.add("Post: " + str(app.get("ptr_title")));
        lines.add(flag.equals("is_joining") ? "Joining at: " + str(app.get("ordered_college"))
                : "Relieved from: " + str(teacher == null ? "" : store.find("schools", "s_id", str(teacher.get("school_idFk")))
                .stream().map(school -> school.get("s_name")).findFirst().orElse("")));
        return ok("", StaffApi.pdf(title, lines));
    }

    // ---- a new application

    private Map<String, Object> metadata(Map<String, String> p) {
        Map<String, Object> teacher = teacher(p.getOrDefault("st_id", ""));
        if (teacher == null) {
            return fail("Teacher not found");
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> group : store.rows("principal_experience_groups")) {
            List<Map<String, Object>> experiences = new ArrayList<>();
            for (Map<String, Object> ex : store.find("principal_experiences", "ex_group_idFk", str(group.get("eg_id")))) {
                experiences.add(map("ex_id", str(ex.get("ex_id")), "ex_title", str(ex.get("ex_title"))));
            }
            groups.add(map("eg_id", str(group.get("eg_id")), "eg_title", str(group.get("eg_title")), "experiences", experiences));
        }
        List<Map<String, Object>> directorates = new ArrayList<>();
        for (Map<String, Object> d : store.rows("principal_directorates")) {
            directorates.add(map("id", Integer.parseInt(str(d.get("id"))), "name", str(d.get("name")), "designation", str(d.get("designation"))));
        }
        Map<String, Object> applicant = map("st_name", str(teacher.get("name")), "st_cnic", str(teacher.get("cnic")),
                "st_father_name", str(teacher.get("father_name")), "st_professional_qualification", str(teacher.get("professional_qualification")),
                "st_seniority_number", str(teacher.get("seniority_no")), "service_length", serviceLength(str(teacher.get("joining_date"))));
        return ok("", map("directorates", directorates, "experience_groups", groups,
                "periphery_colleges", store.rows("principal_periphery_colleges"), "teacher", applicant));
    }

    /** The directorate the request names (directorate_id), or null. */
    private Map<String, Object> directorate(Map<String, String> p) {
        return store.get("principal_directorates", p.getOrDefault("directorate_id", ""));
    }

    /** Vacant seats of a principal post: its count less the applications ordered to it. */
    private int vacant(Map<String, Object> post) {
        int ordered = 0;
        for (Map<String, Object> app : store.find(APPLICATIONS, "ordered_post_id", str(post.get("pp_id")))) {
            ordered += isSet(str(app.get("order_number"))) ? 1 : 0;
        }
        return Integer.parseInt(str(post.get("pp_count"))) - ordered;
    }

    /** Schools of the district (or tehsil; all when neither is set) with a vacant post of the directorate. */
    private Map<String, Object> schools(Map<String, String> p) {
        if (teacher(p.getOrDefault("st_id", "")) == null) {
            return fail("Teacher not found");
        }
        Map<String, Object> directorate = directorate(p);
        if (directorate == null) {
            return fail("Please select a directorate");
        }
        String district = p.getOrDefault("districts_id", "");
        String tehsil = p.getOrDefault("tehsils_id", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> school : store.rows("schools")) {
            if (isSet(tehsil) ? !str(school.get("s_tehsil_idFk")).equals(tehsil)
                    : isSet(district) && !str(school.get("s_district_idFk")).equals(district)) {
                continue;
            }
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> post : store.find("principal_posts", "pp_school_idFk", str(school.get("s_id")))) {
                int required = vacant(post);
                if (str(post.get("pp_directorate_idFk")).equals(str(directorate.get("id"))) && required > 0) {
                    posts.add(map("post_id", str(post.get("pp_id")), "post_name", str(directorate.get("designation")),
                            "required_count", String.valueOf(required), "post_grade", str(post.get("pp_grade"))));
                }
            }
            if (!posts.isEmpty()) {
                rows.add(map("s_id", str(school.get("s_id")), "s_name", str(school.get("s_name")), "s_emis_code",
                        str(school.get("s_emis_code")), "transfer_msg", posts.size() + " vacant post(s)", "vacant_posts", posts));
            }
        }
        return rows.isEmpty() ? ok("No vacant post found", false) : ok("", rows);
    }

    /** The teacher's uploaded document that the reference names and no application holds yet, or null. */
    private Map<String, Object> document(String teacherId, Object reference) {
        for (Map<String, Object> doc : store.find("transfer_documents", "trd_teacher_idFk", teacherId)) {
            String ref = "transfer_documents/" + doc.get("trd_id") + "." + doc.get("trd_ext");
            if (ref.equals(str(reference)) && str(doc.get("trd_application_idFk")).isEmpty()) {
                return doc;
            }
        }
        return null;
    }

    /**
     * The entries of a section as sent (JSON list of the form's models), each with its document;
     * null (with the reason in error[0]) when the list is unreadable or an entry's document is missing.
     */
    private List<Map<String, Object>> section(String teacherId, String json, String name, String[] keys,
                                              List<Map<String, Object>> docs, String[] error) {
        List<?> items = list(json);
        if (items == null) {
            error[0] = "The " + name + " could not be read";
            return null;
        }
        List<Map<String, Object>> entries = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Map<?, ?> item = items.get(i) instanceof Map ? (Map<?, ?>) items.get(i) : new LinkedHashMap<>();
            Map<String, Object> doc = document(teacherId, item.get("attachment"));
            if (doc == null) {
                error[0] = "The document of " + name + " " + (i + 1) + " is missing";
                return null;
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            for (String key : keys) {
                entry.put(key, str(item.get(key)));
            }
            entry.put("attachment", str(item.get("attachment")));
            entries.add(entry);
            docs.add(doc);
        }
        return entries;
    }

    private Map<String, Object> submit(Map<String, String> p) {
        String teacherId = p.getOrDefault("teacher_id", "");
        Map<String, Object> teacher = teacher(teacherId);
        if (teacher == null) {
            return fail("Teacher not found");
        }
        Map<String, Object> directorate = directorate(p);
        if (directorate == null) {
            return fail("Please select a directorate");
        }
        List<Map<String, Object>> docs = new ArrayList<>();
        String[] error = {""};
        boolean journals = p.getOrDefault("journals", "").equals("yes");
        boolean trainings = p.getOrDefault("trainings", "").equals("yes");
        List<Map<String, Object>> publications = section(teacherId, journals ? p.getOrDefault("journals_detail", "") : "[]",
                "journal publication", new String[] {"name", "type", "year"}, docs, error);
        List<Map<String, Object>> experiences = publications == null ? null : section(teacherId, p.get("administrative_experiences"),
                "administrative experience", new String[] {"experience_group_id", "experience_id", "start_date", "end_date"}, docs, error);
        List<Map<String, Object>> colleges = experiences == null ? null : section(teacherId, p.get("periphery_colleges_detail"),
                "periphery college", new String[] {"college_id", "start_date", "end_date"}, docs, error);
        List<Map<String, Object>> workshops = colleges == null ? null : section(teacherId, trainings ? p.getOrDefault("trainings_details", "") : "[]",
                "training", new String[] {"title", "start_date", "end_date"}, docs, error);
        if (workshops == null) {
            return fail(error[0]);
        }
        if (journals && publications.isEmpty() || trainings && workshops.isEmpty()) {
            return fail("Please add the " + (journals && publications.isEmpty() ? "journal publications" : "trainings"));
        }
        Map<String, Object> certificate = document(teacherId, p.get("no_demand_certificate"));
        if (certificate == null) {
            return fail("The no demand certificate is missing");
        }
        docs.add(certificate);
        List<?> prefItems = list(p.get("preference"));
        List<Map<String, Object>> preferences = new ArrayList<>();
        for (int i = 0; prefItems != null && i < prefItems.size(); i++) {
            Map<?, ?> pref = prefItems.get(i) instanceof Map ? (Map<?, ?>) prefItems.get(i) : new LinkedHashMap<>();
            Map<String, Object> post = store.get("principal_posts", str(pref.get("post_id")));
            Map<String, Object> school = store.get("schools", str(pref.get("school_id")));
            if (post == null || school == null || !str(post.get("pp_school_idFk")).equals(str(school.get("s_id")))
                    || !str(post.get("pp_directorate_idFk")).equals(str(directorate.get("id")))) {
                return fail("Preference " + (i + 1) + " names no principal post of a school");
            }
            preferences.add(map("id", String.valueOf(i + 1), "preference_no", String.valueOf(i + 1), "post_id", str(post.get("pp_id")),
                    "post", str(directorate.get("designation")), "college", str(school.get("s_name")),
                    "district", str(store.find("districts", "d_id", str(school.get("s_district_idFk"))).stream()
                            .map(d -> d.get("d_name")).findFirst().orElse("")), "status", "Pending"));
        }
        if (preferences.isEmpty()) {
            return fail("It is compulsory to choose first preference school");
        }
        Map<String, Object> row = map("ptr_teacher_idFk", teacherId, "ptr_title", str(directorate.get("designation")),
                "ptr_directorate_idFk", str(directorate.get("id")), "ptr_status", "Pending", "ptr_upated_by_idFk", "0",
                "ptr_created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "ptr_journals_publications", String.valueOf(publications.size()), "ptr_experiences", String.valueOf(experiences.size()),
                "ptr_hard_area_postings", String.valueOf(colleges.size()), "ptr_trainings", String.valueOf(workshops.size()),
                "ptr_total_preferences", String.valueOf(preferences.size()), "type", "teacher", "order_number", "", "order_url", "",
                "is_joining", "0", "is_leaving", "0", "journals", publications, "experiences", experiences,
                "periphery_colleges", colleges, "trainings", workshops, "no_demand_certificate", str(p.get("no_demand_certificate")),
                "preferences", preferences);
        Map<String, Object> app = store.add(APPLICATIONS, "ptr_id", row);
        List<Map<String, Object>> documents = new ArrayList<>();
        for (Map<String, Object> doc : docs) {
            store.update("transfer_documents", str(doc.get("trd_id")), map("trd_application_idFk", "ptr-" + app.get("ptr_id")));
            documents.add(map("trd_input_name", doc.get("trd_input_name"), "trd_type", doc.get("trd_type"),
                    "doc_name_url", "transfer_documents/" + doc.get("trd_id") + "." + doc.get("trd_ext")));
        }
        store.update(APPLICATIONS, str(app.get("ptr_id")), map("documents", documents));
        return ok("Your application has been submitted", map("ptr_id", app.get("ptr_id")));
    }
}
