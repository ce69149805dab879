// Part of the stand-in server (stubs/server): the school census. A census (table "census", one row per
// school) is asked for by the school (submit_census: status Scheduled); the server prepares it after
// the seed's census.prepare_seconds, keeping a copy of the school's stored data at that moment (the
// school row, its facility row, teachers, support staff, sanctioned posts and the students counted by
// class, gender and age) and making it Pending; the AEO verifies or rejects it (update_census_status);
// the school may delete it (delete_census). census_status answers one school's status, census the
// schools of the caller's unit with theirs, census_data the prepared copy, census_pdf a small real PDF
// made from that copy. school_facility answers the school's stored facilities row to the sync
// (SchoolFacilityTask), whose local copy the census checks before it is submitted. Every reply is
// computed from the request and the store.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.Api.fail;
import static standin.Api.ok;
import static standin.Store.str;

final class CensusApi {

    /** The words of the census keys for classes ECE..8 (csl_<class>_<bucket>) and their ages 3..15. */
    private static final String[] LOWER = {"ece", "katchi", "one", "two", "three", "four", "five", "six", "seven", "eight"};
    private static final String[] AGES = {"three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven",
            "twelve", "thirteen", "fourteen", "fifteen"};
    /** Classes 9 and 10 and their ages 11..23. */
    private static final String[] MATRIC = {"ninth", "tenth"};
    private static final String[] MATRIC_AGES = {"eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen", "twenty", "twenty_one", "twenty_two", "twenty_three"};
    private static final String[] INTER = {"eleventh", "twelveth"};
    private static final String[] INTER_GROUPS = {"total", "pre_medical", "pre_engineering", "arts", "ics", "icom", "others"};
    private static final String[] ENGLISH = {"ece", "katchi", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten"};
    private static final String[] EMERGENCY = {"ece", "katchi", "one", "two", "three", "four", "five", "other"};
    /** The school facts of the census (school_data[0]) that the school's stored rows do not hold under csl_'s name. */
    private static final String[][] SCHOOL_FIELDS = {{"csl_school_name", "s_name"}, {"csl_emis_code", "s_emis_code"},
            {"csl_level", "schools_type"}, {"csl_na_no", "s_na"}, {"csl_pp_no", "s_pp"},
            {"csl_official_school_type", "s_type"}, {"csl_electricity_source", "si_yes_electricity_source"}};
    /** The census keys of a teacher (teaching_staff) read from other fields of the teacher row. */
    private static final String[][] TEACHER_FIELDS = {{"ctsl_cnic", "cnic"}, {"ctsl_name", "name"},
            {"ctsl_gender", "gender"}, {"ctsl_dob", "dob"}, {"ctsl_personal_no", "personal_no"},
            {"ctsl_designation_idFk", "std_id"}, {"ctsl_designation", "std_name"},
            {"ctsl_date_of_joining_in_service", "joining_date"}, {"ctsl_grade_idFk", "stg_id"}, {"ctsl_grade", "stg_name"},
            {"ctsl_date_of_posting_in_current_school", "posting_date"}, {"ctsl_degree_level", "level"},
            {"ctsl_subject_idFk", "subject_id"}, {"ctsl_professional_qualification", "st_professional_qualification"},
            {"ctsl_certificates", "st_certificates"}, {"ctsl_certificate_last_year", "st_certificate_last_year"},
            {"st_initial_appointment_designation", "st_initial_appointment_designation"},
            {"st_initial_appointment_subject", "st_initial_appointment_subject"},
            {"st_initial_appointment_grade", "st_initial_appointment_grade"},
            {"st_initial_appointment_district", "st_initial_appointment_district"},
            {"st_has_cpd_training", "st_has_cpd_training"}, {"st_has_induction_training", "st_has_induction_training"},
            {"st_has_in_service_training", "st_has_in_service_training"},
            {"st_has_foreign_training", "st_has_foreign_training"}, {"st_has_promoted_training", "st_has_promoted_training"}};
    /** The other school_data keys the census form reads: taken from the facility row (si_...) or the school row (s_...). */
    private static final String[] SCHOOL_KEYS = ("moza street_name permanent_address uc_name uc_no email phone_no"
            + " condition medium close_reason shift second_shift_level area current_school_type kind build_year"
            + " upgrade_primary_year upgrade_middle_year upgrade_high_year upgrade_high_sec_year metro_corp municipal_corp"
            + " municipal_committee joint_edu_auth tehsil_council town_committee neighbor_council punchayat_council"
            + " building building_owner same_place building_construction_type building_condition total_area_kanal"
            + " total_area_marla constructed_area_sqft uncovered_area_kanal uncovered_area_marla functional_classrooms"
            + " total_non_classrooms dangerous_classrooms dangerous_non_classrooms under_construction_classrooms"
            + " open_class_section has_drinking_water water_source water_source_other has_electricity no_electricity_reason"
            + " has_toilet total_toilets usable_toilets need_repairing_toilets teachers_toilets has_boundary"
            + " boundary_wall_state has_sewerage has_main_gate has_playing_ground security_arrangements area_play_ground"
            + " has_cricket has_football has_hockey has_badminton has_volleyball has_table_tennis has_throw_ball"
            + " has_hand_ball has_net_ball has_basket_ball has_cricket_equipment has_hockey_equipment"
            + " has_football_equipment has_badminton_equipment has_tennis_equipment has_volleyball_equipment"
            + " has_throwball_equipment has_handball_equipment has_netball_equipment has_basketball_equipment has_other"
            + " teachers_furniture students_furniture has_library library_state library_books_total library_books_urdu"
            + " library_books_english library_books_science library_books_other has_science_lab has_physics_lab"
            + " has_chemistry_lab has_biology_lab has_home_economic_lab has_combine_lab has_physics_appratus"
            + " has_chemistry_appratus has_biology_appratus has_home_economic_appratus has_combine_appratus"
            + " has_computer_lab functional_computer total_computer total_computer_training_students has_internet"
            + " has_ece_room has_ece_room_under_construction has_ece_trained_teachers has_care_giver has_ece_equipments"
            + " council_category_general council_category_parents council_category_teachers council_meetings"
            + " council_members_female council_members_male total_council_members nsb_current_account_balance"
            + " nsb_current_cash_balance nsb_starting_account_balance nsb_starting_cash_balance sc_deposit_amount"
            + " sc_expended_amount sc_govt_deposit_amount sc_non_govt_deposit_amount sc_total_initial_amount"
            + " agriculture_books arts_books at_same_place_after_upgrade atlas_books b_wall_height canteen_available"
            + " council_key_decisions council_notification_date ece_room_source ece_room_year ece_teacher_name"
            + " ece_training_year emergency_exit_available english_dictionary_books environment_books"
            + " fire_extinguisher_available first_aid_kit_available functional_tablets has_age_appropriate_furniture"
            + " has_biscuits has_candies has_care_giver_training has_chicken has_chickpea has_core_i3 has_core_i5"
            + " has_core_i7 has_curriculum_guide has_dates has_debating_society has_ece_room_painted"
            + " has_ece_room_wallposters has_ece_students_only has_eggs has_eight_in_ece_room has_five_in_ece_room"
            + " has_four_in_ece_room has_fruit has_hostel has_ht_ece_training has_juices has_katchi_in_ece_room"
            + " has_magazine has_maize has_milk has_multimedia has_naan_tiki has_nine_in_ece_room"
            + " has_nominated_ece_teacher has_older_generations has_one_in_ece_room has_other_food has_other_models"
            + " has_other_products has_packet_chips has_printer has_recent_construction has_rice has_samosa"
            + " has_sc_member_training has_science_club has_seven_in_ece_room has_six_in_ece_room has_smart_board"
            + " has_soft_drinks has_ten_in_ece_room has_three_in_ece_room has_tree_register has_two_in_ece_room"
            + " has_wheat history_books is_boundary_walls_recently_constructed is_class_rooms_recently_constructed"
            + " is_exam_hall_recently_constructed is_labs_recently_constructed is_library_recently_constructed"
            + " is_toilets_recently_constructed mathematics_books no_of_student_seaters no_of_teacher_cabinets"
            + " no_of_teacher_chairs no_of_teacher_tables no_of_three_seaters no_of_trees no_of_trees_this_year"
            + " other_models other_products_name philosophy_books psychology_books recent_construction_year"
            + " religious_books technology_books urdu_dictionary_books waqf_source water_quality").split(" ");

    private final Store store;

    CensusApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Function<Map<String, String>, Object>> routes) {
        routes.put("census_status", this::status);
        routes.put("census", this::schools);
        routes.put("census_data", this::data);
        routes.put("census_pdf", this::pdf);
        routes.put("submit_census", this::submit);
        routes.put("update_census_status", this::updateStatus);
        routes.put("delete_census", this::delete);
        // the sync's copy of the school's facilities (SchoolFacilityTask), which the census checks
        routes.put("school_facility", this::facility);
    }

    // ---- replies

    /** A rejection of the data sent (not a failure of the server): the offline queue settles it and goes on. */
    private static Map<String, Object> rejected(String message) {
        Map<String, Object> reply = fail(message);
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

    private static boolean active(Map<String, Object> row, String statusField) {
        return !str(row.get(statusField)).equals("0");
    }

    // ---- the census of a school

    /** The school's census row, prepared first when it is Scheduled and its preparation time has passed; or null. */
    private Map<String, Object> census(String schoolId) {
        List<Map<String, Object>> rows = store.find("census", "csl_school_idFk", schoolId);
        if (rows.isEmpty()) {
            return null;
        }
        Map<String, Object> census = rows.get(0);
        if (str(census.get("csl_status")).equals("Scheduled") && prepared(str(census.get("csl_date")))) {
            census = store.update("census", str(census.get("csl_id")), map("csl_status", "Pending",
                    "csl_updated_at", now(), "census_data", snapshot(store.get("schools", schoolId))));
        }
        return census;
    }

    private boolean prepared(String requestedAt) {
        Object settings = store.settings.get("census");
        double seconds = settings instanceof Map ? Double.parseDouble(str(((Map<?, ?>) settings).get("prepare_seconds"))) : 0;
        try {
            Date asked = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(requestedAt);
            return System.currentTimeMillis() - asked.getTime() >= seconds * 1000;
        } catch (java.text.ParseException e) {
            return true;
        }
    }

    private Map<String, Object> status(Map<String, String> p) {
        Map<String, Object> census = census(p.getOrDefault("schools_id", ""));
        return ok("", census == null ? map("crl_status", "", "crl_updated_at", "")
                : map("crl_status", census.get("csl_status"), "crl_updated_at", census.get("csl_updated_at")));
    }

    /** The schools of the caller's unit, each with its census status (empty when it has none). */
    private Map<String, Object> schools(Map<String, String> p) {
        Api.Scope scope = Api.scope(p);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> school : store.rows("schools")) {
            if (!Api.schoolIn(school, scope)) {
                continue;
            }
            Map<String, Object> census = census(str(school.get("s_id")));
            if (census == null) {
                rows.add(map("s_name", school.get("s_name"), "s_emis_code", school.get("s_emis_code"),
                        "csl_school_idFk", school.get("s_id"), "csl_status", ""));
            } else {
                rows.add(map("csl_id", census.get("csl_id"), "csl_school_idFk", school.get("s_id"),
                        "csl_school_name", school.get("s_name"), "csl_emis_code", school.get("s_emis_code"),
                        "csl_status", census.get("csl_status"), "csl_date", census.get("csl_date"),
                        "csl_updated_date", census.get("csl_updated_at")));
            }
        }
        return rows.isEmpty() ? ok("No record found", false) : ok("", rows);
    }

    /** The prepared census with its current status and dates; data false while there is none. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> copy(Map<String, String> p) {
        Map<String, Object> census = census(p.getOrDefault("schools_id", ""));
        if (census == null || !(census.get("census_data") instanceof Map)) {
            if (census == null || str(census.get("csl_status")).equals("Scheduled")) {
                return null;
            }
            // a census kept from before (seeded) gets its copy of the school's data now
            census = store.update("census", str(census.get("csl_id")),
                    map("census_data", snapshot(store.get("schools", str(census.get("csl_school_idFk"))))));
        }
        Map<String, Object> data = new LinkedHashMap<>((Map<String, Object>) census.get("census_data"));
        Map<String, Object> school = new LinkedHashMap<>(((List<Map<String, Object>>) data.get("school_data")).get(0));
        for (String key : new String[] {"csl_id", "csl_status", "csl_date", "csl_updated_at"}) {
            school.put(key, census.get(key));
        }
        List<Map<String, Object>> schoolData = new ArrayList<>();
        schoolData.add(school);
        data.put("school_data", schoolData);
        return data;
    }

    private Map<String, Object> data(Map<String, String> p) {
        Map<String, Object> data = copy(p);
        return data == null ? ok("No census found", false) : ok("", data);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> pdf(Map<String, String> p) {
        Map<String, Object> data = copy(p);
        if (data == null) {
            return fail("No census found");
        }
        Map<String, Object> school = ((List<Map<String, Object>>) data.get("school_data")).get(0);
        Map<String, Object> students = ((List<Map<String, Object>>) data.get("students_data")).get(0);
        List<String> lines = new ArrayList<>();
        lines.add("EMIS code: " + str(school.get("csl_emis_code")));
        lines.add("Level: " + str(school.get("csl_level")));
        lines.add("District: " + str(school.get("csl_distrcit")) + ", tehsil: " + str(school.get("csl_tehsil"))
                + ", markaz: " + str(school.get("csl_markaz")));
        lines.add("Head: " + str(school.get("csl_principal_name")));
        lines.add("Status: " + str(school.get("csl_status")) + " (submitted " + str(school.get("csl_date")) + ")");
        lines.add("Students: " + str(students.get("total_students")));
        lines.add("Teaching staff: " + ((List<?>) data.get("teaching_staff")).size());
        lines.add("Support staff: " + ((List<?>) data.get("support_staff")).size());
        for (Map<String, Object> post : (List<Map<String, Object>>) data.get("sanctioned_post")) {
            lines.add("Sanctioned " + str(post.get("cspl_designation")) + " " + str(post.get("cspl_subject")) + ": "
                    + str(post.get("cspl_count")));
        }
        return ok("", StaffApi.pdf("School census, " + str(school.get("csl_school_name")), lines));
    }

    private Map<String, Object> facility(Map<String, String> p) {
        for (Map<String, Object> row : store.find("facilities", "si_school_idFk", p.getOrDefault("schools_id", ""))) {
            if (active(row, "si_status")) {
                return ok("", row);
            }
        }
        return ok("No record found", false);
    }

    // ---- actions

    private Map<String, Object> submit(Map<String, String> p) {
        Map<String, Object> school = store.get("schools", p.getOrDefault("schools_id", ""));
        if (school == null) {
            return fail("School not found");
        }
        Map<String, Object> census = census(str(school.get("s_id")));
        if (census != null && !str(census.get("csl_status")).equals("Rejected")) {
            return fail("Census of this school has already been submitted");
        }
        if (census != null) {
            store.delete("census", str(census.get("csl_id")));
        }
        String at = now();
        store.add("census", "csl_id", map("csl_school_idFk", str(school.get("s_id")), "csl_status", "Scheduled",
                "csl_date", at, "csl_updated_at", at));
        return ok("Census has been submitted", null);
    }

    private Map<String, Object> updateStatus(Map<String, String> p) {
        String status = p.getOrDefault("csl_status", "");
        if (!status.equals("Verified") && !status.equals("Rejected")) {
            return rejected("Invalid census status");
        }
        Map<String, Object> census = store.get("census", p.getOrDefault("csl_id", ""));
        if (census == null) {
            return rejected("Record not found");
        }
        if (!str(census.get("csl_status")).equals("Pending")) {
            return rejected("Census is " + str(census.get("csl_status")));
        }
        store.update("census", str(census.get("csl_id")), map("csl_status", status, "csl_updated_at", now()));
        return ok("Census has been " + status.toLowerCase(), null);
    }

    private Map<String, Object> delete(Map<String, String> p) {
        Map<String, Object> census = census(p.getOrDefault("schools_id", ""));
        if (census == null) {
            return fail("Record not found");
        }
        store.delete("census", str(census.get("csl_id")));
        return ok("Census has been deleted", null);
    }

    // ---- the copy of the school's data

    private static String field(Map<String, Object> row, String name) {
        return row == null ? "" : str(row.get(name));
    }

    private String name(String table, Object id, String nameField) {
        Map<String, Object> row = store.get(table, str(id));
        return row == null ? "" : str(row.get(nameField));
    }

    private Map<String, Object> snapshot(Map<String, Object> school) {
        String id = str(school.get("s_id"));
        Map<String, Object> facility = null;
        for (Map<String, Object> row : store.find("facilities", "si_school_idFk", id)) {
            facility = row;
        }
        List<Map<String, Object>> teachers = new ArrayList<>();
        Map<String, Object> head = null;
        for (Map<String, Object> teacher : store.find("teachers", "school_idFk", id)) {
            if (active(teacher, "st_status")) {
                teachers.add(teacher);
                String isHead = str(teacher.get("is_head"));
                if (isHead.equals("1") || isHead.equalsIgnoreCase("yes")) {
                    head = teacher;
                }
            }
        }
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> post : store.find("sanctioned_posts", "ssp_school_idFk", id)) {
            if (active(post, "ssp_status")) {
                posts.add(post);
            }
        }

        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : SCHOOL_KEYS) {
            String value = facility != null && facility.containsKey("si_" + key) ? field(facility, "si_" + key)
                    : facility != null && facility.containsKey(key) ? field(facility, key) : field(school, "s_" + key);
            info.put("csl_" + key, value);
        }
        for (String[] f : SCHOOL_FIELDS) {
            info.put(f[0], f[1].startsWith("si_") ? field(facility, f[1]) : field(school, f[1]));
        }
        info.put("csl_distrcit", name("districts", school.get("s_district_idFk"), "d_name"));
        info.put("csl_tehsil", name("tehsils", school.get("s_tehsil_idFk"), "t_name"));
        info.put("csl_markaz", name("markazes", school.get("s_markaz_idFk"), "m_name"));
        info.put("csl_principal_name", field(head, "name"));
        info.put("csl_principal_cnic", field(head, "cnic"));
        info.put("csl_principal_contact_no", field(head, "teacher_contact"));
        info.put("csl_principal_grade", field(head, "stg_name"));
        info.put("csl_principal_type", field(head, "st_head_charge"));

        List<Map<String, Object>> teaching = new ArrayList<>();
        for (Map<String, Object> teacher : teachers) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String[] f : TEACHER_FIELDS) {
                row.put(f[0], field(teacher, f[1]));
            }
            row.put("ctsl_subject", name("teacher_subjects", teacher.get("subject_id"), "sts_name"));
            row.put("ctsl_post_idFk", post(posts, field(teacher, "std_id"), field(teacher, "subject_id")));
            teaching.add(row);
        }
        List<Map<String, Object>> support = new ArrayList<>();
        for (Map<String, Object> staff : store.find("support_staff", "school_idFk", id)) {
            if (active(staff, "sss_status")) {
                support.add(map("cssl_gender", field(staff, "gender"), "cssl_designation_idFk", field(staff, "des_id"),
                        "cssl_designation", field(staff, "des_name"), "cssl_post_idFk", post(posts, field(staff, "des_id"), null)));
            }
        }
        List<Map<String, Object>> sanctioned = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            sanctioned.add(map("cspl_post_idFk", field(post, "ssp_id"), "cspl_count", field(post, "ssp_count"),
                    "cspl_subject", field(post, "subject"), "cspl_subject_idFk", field(post, "ssp_subject_idFk"),
                    "cspl_designation", field(post, "designation"),
                    "cspl_designation_idFk", field(post, "ssp_designation_idFk"), "cspl_type", field(post, "ssp_type")));
        }

        Map<String, Object> counts = studentCounts(id, info);
        List<Map<String, Object>> schoolData = new ArrayList<>();
        schoolData.add(info);
        List<Map<String, Object>> studentsData = new ArrayList<>();
        studentsData.add(counts);
        return map("school_data", schoolData, "students_data", studentsData, "teaching_staff", teaching,
                "support_staff", support, "sanctioned_post", sanctioned);
    }

    /** The id of the school's sanctioned post of the designation (and subject, for a teacher), or "". */
    private static String post(List<Map<String, Object>> posts, String designation, String subject) {
        for (Map<String, Object> post : posts) {
            if (field(post, "ssp_designation_idFk").equals(designation)
                    && (subject == null || field(post, "ssp_subject_idFk").equals(subject))) {
                return field(post, "ssp_id");
            }
        }
        return "";
    }

    /** The students_data counts: every key the census reads, counted from the school's enrolled students. */
    private Map<String, Object> studentCounts(String schoolId, Map<String, Object> info) {
        Map<String, Object> counts = new LinkedHashMap<>();
        for (String subject : new String[] {"biology", "computer_science"}) {
            for (String cls : MATRIC) {
                counts.put("csl_" + subject + "_" + cls, 0);
            }
        }
        for (String cls : EMERGENCY) {
            counts.put("csl_emergency_campaign_" + cls, 0);
        }
        for (String cls : ENGLISH) {
            for (String kind : new String[] {"male", "female", "special"}) {
                counts.put("csl_english_medium_" + cls + "_" + kind, 0);
            }
        }
        for (String cls : INTER) {
            for (String group : INTER_GROUPS) {
                counts.put("csl_" + cls + "_" + group, 0);
            }
        }
        for (String cls : MATRIC) {
            for (String bucket : new String[] {"science", "arts", "science_repeat", "arts_repeat"}) {
                counts.put("csl_" + cls + "_" + bucket, 0);
            }
            for (String age : MATRIC_AGES) {
                counts.put("csl_" + cls + "_" + age, 0);
            }
            counts.put("csl_" + cls + "_twenty_three_greater", 0);
        }
        for (String cls : LOWER) {
            for (String bucket : new String[] {"male", "female", "male_repeat", "female_repeat"}) {
                counts.put("csl_" + cls + "_" + bucket, 0);
            }
            for (String age : AGES) {
                counts.put("csl_" + cls + "_" + age, 0);
            }
            counts.put("csl_" + cls + "_fifteen_greater", 0);
        }

        int total = 0;
        List<String> classes = new ArrayList<>();
        List<String> sections = new ArrayList<>();
        for (Map<String, Object> student : store.find("students", "school_id", schoolId)) {
            // enrolled or waiting (status 2 / 1), not rejected (0), still in the school
            String state = str(student.get("s_status"));
            if (str(student.get("status")).equals("0") || !(state.isEmpty() || state.equals("Active"))) {
                continue;
            }
            int number = classNumber(str(student.get("class_name")));
            String gender = str(student.get("gender")).equalsIgnoreCase("Female") ? "female" : "male";
            int age = age(str(student.get("student_dob")));
            total++;
            if (!classes.contains(str(student.get("class_id")))) {
                classes.add(str(student.get("class_id")));
            }
            if (!sections.contains(str(student.get("class_section_id")))) {
                sections.add(str(student.get("class_section_id")));
            }
            if (number >= -1 && number <= 8) {
                String cls = LOWER[number + 1];
                add(counts, "csl_" + cls + "_" + gender);
                add(counts, "csl_" + cls + "_" + (age < 3 ? "three" : age > 15 ? "fifteen_greater" : AGES[age - 3]));
            } else if (number == 9 || number == 10) {
                String cls = MATRIC[number - 9];
                add(counts, "csl_" + cls + "_" + (str(student.get("s_group")).equalsIgnoreCase("arts") ? "arts" : "science"));
                add(counts, "csl_" + cls + "_" + (age < 11 ? "eleven" : age > 23 ? "twenty_three_greater" : MATRIC_AGES[age - 11]));
            } else if (number == 11 || number == 12) {
                add(counts, "csl_" + INTER[number - 11] + "_total");
            }
        }
        counts.put("total_students", total);
        info.put("csl_total_classes_students", String.valueOf(classes.size()));
        info.put("csl_total_class_section", String.valueOf(sections.size()));
        return counts;
    }

    private static void add(Map<String, Object> counts, String key) {
        counts.put(key, (Integer) counts.get(key) + 1);
    }

    /** ECE -1, Katchi 0, "Class 7" 7; 99 for a name with no class in it. */
    private static int classNumber(String className) {
        String name = className.trim().toLowerCase();
        if (name.contains("ece")) {
            return -1;
        }
        if (name.contains("katchi")) {
            return 0;
        }
        String digits = name.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 99 : Integer.parseInt(digits);
    }

    private static int age(String dob) {
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dob));
            Calendar today = Calendar.getInstance();
            int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            return today.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
