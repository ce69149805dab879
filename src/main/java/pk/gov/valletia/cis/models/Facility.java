/*
 * Holds one school's facility survey answers as strings, checks them and turns them into a
 * database row. Values enter through the setters or the public fields. validateData reads the
 * stored strings and returns a numbered list of problems, and isEqual compares this record with
 * another one field by field. getContentValues adds facility columns to CommonInfo's row, and
 * insert hands the object to FacilityTable.insertFacility. Several getters pass flags through
 * AppUtils.yesNoFromFlag and two of them overwrite their field with "Yes" or "No", so the order in
 * which getters, isEqual and getContentValues run changes what later reads see.
 */
package pk.gov.valletia.cis.models;

import app.database.FacilityTable;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.prefs.AppUtils;

/**
 * Extends CommonInfo, whose getContentValues supplies the starting map that this class adds
 * facility columns to and whose insert method is overridden here. Every survey answer, counts and
 * years included, is kept as a String. Numeric rules therefore apply only where validateData
 * parses the text with AppUtils.parseIntOrZero, and setters accept any text without checks.
 */
public class Facility extends CommonInfo {

    /**
     * Answers in this group start as empty strings rather than null, so equals can be called on
     * them in a fresh object, as isEqual and the rewriting getters do. A setter given null
     * replaces that default, and a later direct call such as si_has_boundary.equals(...) would
     * then throw NullPointerException. validateData reads these fields through
     * AppUtils.emptyIfNullOrNull or AppUtils.parseIntOrZero rather than relying on the default.
     */
    private String si_has_boundary = "", si_has_electricity = "", si_has_drinking_water = "", si_used_classrooms = "", si_status = "", si_building = "", si_building_owner = "", si_same_place = "", si_building_construction_type = "", si_additional_construction_year = "", si_building_condition = "", si_water_source = "", si_water_source_other = "", si_no_electricity_reason = "", si_yes_electricity_source = "", si_has_toilet = "", si_total_toilets = "", si_usable_toilets = "", si_need_repairing_toilets = "", si_teachers_toilets = "", si_boundary_wall_state = "",
            si_has_main_gate = "", si_has_sewerage = "", si_has_playing_ground = "", si_has_cricket = "", si_has_football = "", si_has_hockey = "", si_has_badminton = "", si_has_volleyball = "", si_has_table_tennis = "", si_has_other = "", si_has_library = "", si_library_state = "", si_library_books_total = "", si_security_arrangements = "", si_has_science_lab = "", si_has_physics_lab = "", si_physical_appratus = "",
            si_has_biology_lab = "", si_biology_appratus = "", si_has_chemistry_lab = "", si_chemistry_appratus = "", si_has_home_economic_lab = "", si_home_economic_appratus = "", si_has_combine_lab = "", si_combine_appratus = "", si_has_computer_lab = "", si_total_computer = "", si_total_computer_training_students = "", si_has_internet = "",
            si_has_ece_room = "", si_ece_room_under_construction = "", si_is_trained_ece_teacher = "", si_has_ece_trained_teachers = "", si_has_care_giver = "", si_total_non_classrooms = "", si_dangerous_non_classrooms = "", si_teachers_furniture = "", si_students_furniture = "", si_same_place_upgradation = "", si_waqf_source = "", si_has_recent_construction = "", si_water_quality = "";
    /**
     * The six is_*_recently_constructed flags are validated only as a group under
     * si_has_recent_construction, and the canteen product flags likewise under
     * si_canteen_available. Each group is tested against the exact text "0", so an empty default
     * does not count as a "0" answer. getContentValues writes the recent-construction and safety
     * answers under column keys spelled differently from these field names.
     */
    private String is_classroom_recently_constructed = "", is_toilets_recently_constructed = "", is_boundarywalls_recently_constructed = "", is_labs_recently_constructed = "", is_library_recently_constructed = "", is_examhall_recently_constructed = "", si_first_aid_kit_available = "", si_emergency_exit_available = "", si_fire_extinguisher_available = "",
            si_canteen_available = "", si_has_soft_drinks = "", si_has_juices = "", si_has_packet_chips = "", si_has_biscuits = "", si_has_candies = "", si_has_samosa = "", si_has_naan_tikki = "", si_has_other_products = "", si_other_products_name = "", si_has_printer = "", si_has_multimedia = "", si_has_smart_board = "", si_functional_tablets = "",
            si_ece_kit_source = "", si_has_ece_kit = "", si_boundary_wall_height = "", si_has_older_generations = "", si_has_core_i3 = "", si_has_core_i5 = "", si_has_core_i7 = "", si_has_other_models = "", si_other_models = "";
    /**
     * ECE room details. validateData requires si_ece_room_year, si_ece_room_source and
     * si_has_ece_students_only only when si_has_ece_room is "1" or "yes". The per-class flags are
     * stored without any check and are written under FacilityTable.SurveyKeys constants.
     */
    private String si_ece_room_year = "", si_ece_room_source = "", si_has_ece_students_only = "", si_has_katchi_in_ece_room = "", si_has_one_in_ece_room = "", si_has_two_in_ece_room = "", si_has_three_in_ece_room = "", si_has_four_in_ece_room = "", si_has_five_in_ece_room = "", si_has_six_in_ece_room = "", si_has_seven_in_ece_room = "", si_has_eight_in_ece_room = "", si_has_nine_in_ece_room = "", si_has_ten_in_ece_room = "";
    /**
     * ECE training answers, stored exactly as given. None of them is checked by validateData or
     * compared by isEqual, and getContentValues writes each one under a FacilityTable.SurveyKeys
     * constant.
     */
    private String si_has_ht_ece_training = "", si_has_sc_member_training = "", si_has_curriculum_guide = "", si_has_care_giver_training = "", si_has_age_appropriate_furniture = "", si_has_ece_room_painted = "", si_has_ece_room_wallposters = "" ;
    /**
     * These miscellaneous answers are public, so callers may assign them directly instead of
     * through the setters, with the same effect. validateData requires the tree counts, tree
     * register, debating society, magazine and science club answers. It rejects the food flags
     * only when all ten read "0".
     */
    public String si_no_of_trees = "", si_no_of_trees_this_year = "", si_has_tree_register = "", si_has_debating_society = "", si_has_science_club = "", si_has_magazine = "",
            si_has_dates = "", si_has_maize = "", si_has_milk = "", si_has_eggs = "", si_has_chickpea = "", si_has_chicken = "", si_has_wheat = "", si_has_fruit = "", si_has_rice = "", si_has_other_food = "";
    /**
     * Public like the group above but with no initializer, so it is null until assigned.
     * getSi_has_hostel can return null, and validateData reports that case as unanswered through
     * AppUtils.emptyIfNullOrNull.
     */
    public String si_has_hostel;
    /**
     * These area and classroom counts have no initializer and start null, unlike the empty-string
     * groups. isEqual calls equals on several of them directly, so they must be set before the &&
     * chain reaches them. validateData converts them with AppUtils.parseIntOrZero and applies its
     * range limits there.
     */
    private String si_total_area_kanal, si_total_area_marla, si_constructed_area_sqft, si_uncovered_area_kanal, si_uncovered_area_marla, si_functional_classrooms, si_total_class_section, si_open_class_section, si_dangerous_classrooms, si_under_construction_classrooms;
    /**
     * Record key written first among the facility entries in getContentValues, under "si_id". It
     * is neither validated nor compared by isEqual.
     */
    private String si_id;
    /**
     * Sport equipment answers and four ball-game flags, all starting null. Each getter for these
     * fields passes the value through AppUtils.yesNoFromFlag. validateData asks for an equipment
     * answer only when the matching sport flag is "1" or "yes".
     */
    private String si_has_badminton_equipment, si_has_basket_ball, si_has_basketball_equipment, si_has_cricket_equipment, si_has_football_equipment, si_has_hand_ball, si_has_handball_equipment, si_has_hockey_equipment, si_has_net_ball, si_has_netball_equipment, si_has_tennis_equipment, si_has_throw_ball, si_has_throwball_equipment, si_has_volleyball_equipment;
    /**
     * Library book counts per category, starting null. validateData requires only the Urdu and
     * English counts, and only when the library question is "1" or "yes"; the other categories are
     * stored unchecked.
     */
    private String si_library_books_agriculture, si_library_books_arts, si_library_books_atlas, si_library_books_english, si_library_books_english_dictionary, si_library_books_environment, si_library_books_history, si_library_books_mathematics, si_library_books_other, si_library_books_philosophy, si_library_books_psychology, si_library_books_religious, si_library_books_science, si_library_books_technology, si_library_books_urdu, si_library_books_urdu_dictionary;
    /**
     * Furniture counts, functional computers, playground area and ECE teacher fields, all starting
     * null. validateData requires the five furniture counts and si_ece_training_year to be
     * non-empty. It compares si_area_play_ground against the uncovered area in square feet.
     */
    private String si_no_of_personal_cabinets, si_no_of_chairs, si_no_of_tables, si_no_of_student_chairs, si_no_of_three_seaters, si_functional_computer, si_area_play_ground, si_ece_teacher_name, si_ece_training_year;

    public String getSi_additional_construction_year() {
        return si_additional_construction_year;
    }

    public String getSi_area_play_ground() {
        return si_area_play_ground;
    }

    public String getSi_biology_appratus() {
        return si_biology_appratus;
    }

    public String getSi_boundary_wall_height() {
        return si_boundary_wall_height;
    }

    public String getSi_boundary_wall_state() {
        return si_boundary_wall_state;
    }

    /**
     * Returns what AppUtils.yesNoFromFlag makes of the stored value and leaves the field itself
     * untouched. Getters built this way may therefore differ from the raw field that
     * getContentValues writes for the same answer. isEqual reads the other record's answers
     * through these getters and compares them with this record's raw fields.
     */
    public String getSi_building() {
        return AppUtils.yesNoFromFlag(si_building);
    }

    public String getSi_building_condition() {
        return si_building_condition;
    }

    public String getSi_building_construction_type() {
        return si_building_construction_type;
    }

    public String getSi_building_owner() {
        return si_building_owner;
    }

    public String getSi_canteen_available() {
        return si_canteen_available;
    }

    public String getSi_chemistry_appratus() {
        return si_chemistry_appratus;
    }

    public String getSi_combine_appratus() {
        return si_combine_appratus;
    }

    public String getSi_constructed_area_sqft() {
        return si_constructed_area_sqft;
    }

    public String getSi_dangerous_classrooms() {
        return si_dangerous_classrooms;
    }

    public String getSi_dangerous_non_classrooms() {
        return si_dangerous_non_classrooms;
    }

    public String getSi_ece_kit_source() {
        return si_ece_kit_source;
    }

    public String getSi_ece_room_source() {
        return si_ece_room_source;
    }

    /**
     * Unlike the yesNoFromFlag getters, this one rewrites the field itself: a stored "1" becomes
     * "Yes", "0" becomes "No", and any other value is returned unchanged. After one call the field
     * no longer holds the flag, so a second call returns the same text, and getContentValues,
     * which calls this getter, stores the text form. The field must be non-null because equals is
     * called on it.
     */
    public String getSi_ece_room_under_construction() {
        if (si_ece_room_under_construction.equals("1")) {
            si_ece_room_under_construction = "Yes";
        }
        // Runs after the "1" test, but a value just changed to "Yes" cannot match "0", so each
        // call makes at most one rewrite.
        if (si_ece_room_under_construction.equals("0")) {
            si_ece_room_under_construction = "No";
        }
        return si_ece_room_under_construction;
    }

    public String getSi_ece_room_year() {
        return si_ece_room_year;
    }

    public String getSi_ece_teacher_name() {
        return si_ece_teacher_name;
    }

    public String getSi_ece_training_year() {
        return si_ece_training_year;
    }

    public String getSi_emergency_exit_available() {
        return si_emergency_exit_available;
    }

    public String getSi_fire_extinguisher_available() {
        return si_fire_extinguisher_available;
    }

    public String getSi_first_aid_kit_available() {
        return si_first_aid_kit_available;
    }

    public String getSi_functional_classrooms() {
        return si_functional_classrooms;
    }

    public String getSi_functional_computer() {
        return si_functional_computer;
    }

    public String getSi_functional_tablets() {
        return si_functional_tablets;
    }

    public String getSi_has_age_appropriate_furniture() {
        return si_has_age_appropriate_furniture;
    }

    public String getSi_has_badminton() {
        return AppUtils.yesNoFromFlag(si_has_badminton);
    }

    public String getSi_has_badminton_equipment() {
        return AppUtils.yesNoFromFlag(si_has_badminton_equipment);
    }

    public String getSi_has_basket_ball() {
        return AppUtils.yesNoFromFlag(si_has_basket_ball);
    }

    public String getSi_has_basketball_equipment() {
        return AppUtils.yesNoFromFlag(si_has_basketball_equipment);
    }

    public String getSi_has_biology_lab() {
        return AppUtils.yesNoFromFlag(si_has_biology_lab);
    }

    public String getSi_has_biscuits() {
        return si_has_biscuits;
    }

    public String getSi_has_boundary() {
        return AppUtils.yesNoFromFlag(si_has_boundary);
    }

    public String getSi_has_candies() {
        return si_has_candies;
    }

    /**
     * Same rewrite as getSi_ece_room_under_construction: "1" is replaced by "Yes" and "0" by "No"
     * in the field itself, and other values pass through. A null field would throw on equals.
     * getContentValues and isEqual both reach this getter, so after either one runs on an object,
     * its care-giver field holds the text form.
     */
    public String getSi_has_care_giver() {
        if (si_has_care_giver.equals("1")) {
            si_has_care_giver = "Yes";
        }
        if (si_has_care_giver.equals("0")) {
            si_has_care_giver = "No";
        }
        return si_has_care_giver;
    }

    public String getSi_has_care_giver_training() {
        return si_has_care_giver_training;
    }

    public String getSi_has_chemistry_lab() {
        return AppUtils.yesNoFromFlag(si_has_chemistry_lab);
    }

    public String getSi_has_chicken() {
        return si_has_chicken;
    }

    public String getSi_has_chickpea() {
        return si_has_chickpea;
    }

    public String getSi_has_combine_lab() {
        return AppUtils.yesNoFromFlag(si_has_combine_lab);
    }

    public String getSi_has_computer_lab() {
        return AppUtils.yesNoFromFlag(si_has_computer_lab);
    }

    public String getSi_has_core_i3() {
        return si_has_core_i3;
    }

    public String getSi_has_core_i5() {
        return si_has_core_i5;
    }

    public String getSi_has_core_i7() {
        return si_has_core_i7;
    }

    public String getSi_has_cricket() {
        return AppUtils.yesNoFromFlag(si_has_cricket);
    }

    public String getSi_has_cricket_equipment() {
        return AppUtils.yesNoFromFlag(si_has_cricket_equipment);
    }

    public String getSi_has_curriculum_guide() {
        return si_has_curriculum_guide;
    }

    public String getSi_has_dates() {
        return si_has_dates;
    }

    public String getSi_has_debating_society() {
        return si_has_debating_society;
    }

    public String getSi_has_drinking_water() {
        return AppUtils.yesNoFromFlag(si_has_drinking_water);
    }

    public String getSi_has_ece_kit() {
        return si_has_ece_kit;
    }

    public String getSi_has_ece_room() {
        return AppUtils.yesNoFromFlag(si_has_ece_room);
    }

    public String getSi_has_ece_room_painted() {
        return si_has_ece_room_painted;
    }

    public String getSi_has_ece_room_wallposters() {
        return si_has_ece_room_wallposters;
    }

    public String getSi_has_ece_students_only() {
        return si_has_ece_students_only;
    }

    /**
     * The result is the stored value: each branch assigns the value the field already holds, so
     * nothing is rewritten. The field is filled by setSi_has_ece_nominated_teachers. It must be
     * non-null, since equals is called on it.
     */
    public String getSi_has_ece_trained_teachers() {
        if (si_has_ece_trained_teachers.equals("1")) {
            si_has_ece_trained_teachers = "1";
        } else if (si_has_ece_trained_teachers.equals("0")) {
            si_has_ece_trained_teachers = "0";
        }
        return si_has_ece_trained_teachers;
    }

    public String getSi_has_eggs() {
        return si_has_eggs;
    }

    public String getSi_has_eight_in_ece_room() {
        return si_has_eight_in_ece_room;
    }

    public String getSi_has_electricity() {
        return AppUtils.yesNoFromFlag(si_has_electricity);
    }

    public String getSi_has_five_in_ece_room() {
        return si_has_five_in_ece_room;
    }

    public String getSi_has_football() {
        return AppUtils.yesNoFromFlag(si_has_football);
    }

    public String getSi_has_football_equipment() {
        return AppUtils.yesNoFromFlag(si_has_football_equipment);
    }

    public String getSi_has_four_in_ece_room() {
        return si_has_four_in_ece_room;
    }

    public String getSi_has_fruit() {
        return si_has_fruit;
    }

    public String getSi_has_hand_ball() {
        return AppUtils.yesNoFromFlag(si_has_hand_ball);
    }

    public String getSi_has_handball_equipment() {
        return AppUtils.yesNoFromFlag(si_has_handball_equipment);
    }

    public String getSi_has_hockey() {
        return AppUtils.yesNoFromFlag(si_has_hockey);
    }

    public String getSi_has_hockey_equipment() {
        return AppUtils.yesNoFromFlag(si_has_hockey_equipment);
    }

    public String getSi_has_home_economic_lab() {
        return AppUtils.yesNoFromFlag(si_has_home_economic_lab);
    }

    /**
     * Returns the public field as it stands, which is null until something assigns it.
     */
    public String getSi_has_hostel() {
        return si_has_hostel;
    }

    public String getSi_has_ht_ece_training() {
        return si_has_ht_ece_training;
    }

    public String getSi_has_internet() {
        return AppUtils.yesNoFromFlag(si_has_internet);
    }

    public String getSi_has_juices() {
        return si_has_juices;
    }

    public String getSi_has_katchi_in_ece_room() {
        return si_has_katchi_in_ece_room;
    }

    public String getSi_has_library() {
        return AppUtils.yesNoFromFlag(si_has_library);
    }

    public String getSi_has_magazine() {
        return si_has_magazine;
    }

    public String getSi_has_main_gate() {
        return AppUtils.yesNoFromFlag(si_has_main_gate);
    }

    public String getSi_has_maize() {
        return si_has_maize;
    }

    public String getSi_has_milk() {
        return si_has_milk;
    }

    public String getSi_has_multimedia() {
        return si_has_multimedia;
    }

    public String getSi_has_naan_tikki() {
        return si_has_naan_tikki;
    }

    public String getSi_has_net_ball() {
        return AppUtils.yesNoFromFlag(si_has_net_ball);
    }

    public String getSi_has_netball_equipment() {
        return AppUtils.yesNoFromFlag(si_has_netball_equipment);
    }

    public String getSi_has_nine_in_ece_room() {
        return si_has_nine_in_ece_room;
    }

    public String getSi_has_older_generations() {
        return si_has_older_generations;
    }

    public String getSi_has_one_in_ece_room() {
        return si_has_one_in_ece_room;
    }

    public String getSi_has_other() {
        return AppUtils.yesNoFromFlag(si_has_other);
    }

    public String getSi_has_other_food() {
        return si_has_other_food;
    }

    public String getSi_has_other_models() {
        return si_has_other_models;
    }

    public String getSi_has_other_products() {
        return si_has_other_products;
    }

    public String getSi_has_packet_chips() {
        return si_has_packet_chips;
    }

    public String getSi_has_physics_lab() {
        return AppUtils.yesNoFromFlag(si_has_physics_lab);
    }

    public String getSi_has_playing_ground() {
        return AppUtils.yesNoFromFlag(si_has_playing_ground);
    }

    public String getSi_has_printer() {
        return si_has_printer;
    }

    public String getSi_has_recent_construction() {
        return si_has_recent_construction;
    }

    public String getSi_has_rice() {
        return si_has_rice;
    }

    public String getSi_has_samosa() {
        return si_has_samosa;
    }

    public String getSi_has_sc_member_training() {
        return si_has_sc_member_training;
    }

    public String getSi_has_science_club() {
        return si_has_science_club;
    }

    public String getSi_has_science_lab() {
        return AppUtils.yesNoFromFlag(si_has_science_lab);
    }

    public String getSi_has_seven_in_ece_room() {
        return si_has_seven_in_ece_room;
    }

    public String getSi_has_sewerage() {
        return AppUtils.yesNoFromFlag(si_has_sewerage);
    }

    public String getSi_has_six_in_ece_room() {
        return si_has_six_in_ece_room;
    }

    public String getSi_has_smart_board() {
        return si_has_smart_board;
    }

    public String getSi_has_soft_drinks() {
        return si_has_soft_drinks;
    }

    public String getSi_has_table_tennis() {
        return AppUtils.yesNoFromFlag(si_has_table_tennis);
    }

    public String getSi_has_ten_in_ece_room() {
        return si_has_ten_in_ece_room;
    }

    public String getSi_has_tennis_equipment() {
        return AppUtils.yesNoFromFlag(si_has_tennis_equipment);
    }

    public String getSi_has_three_in_ece_room() {
        return si_has_three_in_ece_room;
    }

    public String getSi_has_throw_ball() {
        return AppUtils.yesNoFromFlag(si_has_throw_ball);
    }

    public String getSi_has_throwball_equipment() {
        return AppUtils.yesNoFromFlag(si_has_throwball_equipment);
    }

    public String getSi_has_toilet() {
        return AppUtils.yesNoFromFlag(si_has_toilet);
    }

    public String getSi_has_tree_register() {
        return si_has_tree_register;
    }

    public String getSi_has_two_in_ece_room() {
        return si_has_two_in_ece_room;
    }

    public String getSi_has_volleyball() {
        return AppUtils.yesNoFromFlag(si_has_volleyball);
    }

    public String getSi_has_volleyball_equipment() {
        return AppUtils.yesNoFromFlag(si_has_volleyball_equipment);
    }

    public String getSi_has_wheat() {
        return si_has_wheat;
    }

    public String getSi_home_economic_appratus() {
        return si_home_economic_appratus;
    }

    /**
     * Identifier of this record, stored by getContentValues under "si_id".
     */
    public String getSi_id() {
        return si_id;
    }

    /**
     * Returns the stored value; the two branches reassign the value the field already holds.
     * equals is called on the field, so it must be non-null.
     */
    public String getSi_is_trained_ece_teacher() {
        if (si_is_trained_ece_teacher.equals("1")) {
            si_is_trained_ece_teacher = "1";
        }
        if (si_is_trained_ece_teacher.equals("0")) {
            si_is_trained_ece_teacher = "0";
        }
        return si_is_trained_ece_teacher;
    }

    public String getSi_library_books_agriculture() {
        return si_library_books_agriculture;
    }

    public String getSi_library_books_arts() {
        return si_library_books_arts;
    }

    public String getSi_library_books_atlas() {
        return si_library_books_atlas;
    }

    public String getSi_library_books_english() {
        return si_library_books_english;
    }

    public String getSi_library_books_english_dictionary() {
        return si_library_books_english_dictionary;
    }

    public String getSi_library_books_environment() {
        return si_library_books_environment;
    }

    public String getSi_library_books_history() {
        return si_library_books_history;
    }

    public String getSi_library_books_mathematics() {
        return si_library_books_mathematics;
    }

    public String getSi_library_books_other() {
        return si_library_books_other;
    }

    public String getSi_library_books_philosophy() {
        return si_library_books_philosophy;
    }

    public String getSi_library_books_psychology() {
        return si_library_books_psychology;
    }

    public String getSi_library_books_religious() {
        return si_library_books_religious;
    }

    public String getSi_library_books_science() {
        return si_library_books_science;
    }

    public String getSi_library_books_technology() {
        return si_library_books_technology;
    }

    public String getSi_library_books_total() {
        return si_library_books_total;
    }

    public String getSi_library_books_urdu() {
        return si_library_books_urdu;
    }

    public String getSi_library_books_urdu_dictionary() {
        return si_library_books_urdu_dictionary;
    }

    public String getSi_library_state() {
        return si_library_state;
    }

    public String getSi_need_repairing_toilets() {
        return si_need_repairing_toilets;
    }

    public String getSi_no_electricity_reason() {
        return si_no_electricity_reason;
    }

    public String getSi_no_of_chairs() {
        return si_no_of_chairs;
    }

    public String getSi_no_of_personal_cabinets() {
        return si_no_of_personal_cabinets;
    }

    public String getSi_no_of_student_chairs() {
        return si_no_of_student_chairs;
    }

    public String getSi_no_of_tables() {
        return si_no_of_tables;
    }

    public String getSi_no_of_three_seaters() {
        return si_no_of_three_seaters;
    }

    public String getSi_no_of_trees() {
        return si_no_of_trees;
    }

    public String getSi_no_of_trees_this_year() {
        return si_no_of_trees_this_year;
    }

    public String getSi_open_class_section() {
        return si_open_class_section;
    }

    public String getSi_other_models() {
        return si_other_models;
    }

    public String getSi_other_products_name() {
        return si_other_products_name;
    }

    public String getSi_physical_appratus() {
        return si_physical_appratus;
    }

    /**
     * isEqual reads the other record's si_same_place through this getter and compares the result
     * with this record's raw stored value.
     */
    public String getSi_same_place() {
        return AppUtils.yesNoFromFlag(si_same_place);
    }

    public String getSi_same_place_upgradation() {
        return si_same_place_upgradation;
    }

    public String getSi_security_arrangements() {
        return si_security_arrangements;
    }

    public String getSi_status() {
        return AppUtils.yesNoFromFlag(si_status);
    }

    public String getSi_students_furniture() {
        return si_students_furniture;
    }

    public String getSi_teachers_furniture() {
        return si_teachers_furniture;
    }

    public String getSi_teachers_toilets() {
        return si_teachers_toilets;
    }

    public String getSi_total_area_kanal() {
        return si_total_area_kanal;
    }

    public String getSi_total_area_marla() {
        return si_total_area_marla;
    }

    public String getSi_total_class_section() {
        return si_total_class_section;
    }

    public String getSi_total_computer() {
        return si_total_computer;
    }

    public String getSi_total_computer_training_students() {
        return si_total_computer_training_students;
    }

    public String getSi_total_non_classrooms() {
        return si_total_non_classrooms;
    }

    public String getSi_total_toilets() {
        return si_total_toilets;
    }

    public String getSi_uncovered_area_kanal() {
        return si_uncovered_area_kanal;
    }

    public String getSi_uncovered_area_marla() {
        return si_uncovered_area_marla;
    }

    public String getSi_under_construction_classrooms() {
        return si_under_construction_classrooms;
    }

    public String getSi_usable_toilets() {
        return si_usable_toilets;
    }

    public String getSi_used_classrooms() {
        return si_used_classrooms;
    }

    public String getSi_waqf_source() {
        return si_waqf_source;
    }

    public String getSi_water_quality() {
        return si_water_quality;
    }

    public String getSi_water_source() {
        return si_water_source;
    }

    public String getSi_water_source_other() {
        return si_water_source_other;
    }

    public String getSi_yes_electricity_source() {
        return si_yes_electricity_source;
    }

    /**
     * Persistence is handed to FacilityTable.insertFacility together with the caller's open
     * database. Nothing here validates the object first, so validateData has to be run beforehand
     * if errors should block saving.
     */
    @Override
    public void insert(SQLiteDatabase db) {
        FacilityTable.insertFacility(this, db);
    }

    /**
     * Returns true when each field in the chain equals the matching answer of facility, stopping
     * at the first mismatch because the checks are joined with &&. Each argument value comes from
     * facility's getter wrapped in AppUtils.emptyIfNullOrNull, so for flag getters the comparison
     * uses the getter's output. Calling the rewriting ECE and care-giver getters also changes
     * facility's stored fields. facility must be non-null, and so must this record's compared
     * fields.
     */
    public boolean isEqual(Facility facility) {

        // When this record's si_building is exactly "No", the owner, construction type, additional
        // construction year, condition and constructed area are skipped and count as equal. For
        // example, si_building "No" with owners "A" and "B" still passes those lines. Answers not
        // in the chain, such as ECE room details, library book counts, canteen products and the
        // miscellaneous section, cannot change the result.
        return si_has_boundary.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_boundary()))
                && si_has_electricity.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_electricity()))
                && si_has_drinking_water.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_drinking_water()))
                && si_status.equals(AppUtils.emptyIfNullOrNull(facility.getSi_status()))
                && si_building.equals(AppUtils.emptyIfNullOrNull(facility.getSi_building()))
                && ((si_building.contentEquals("No")) || (si_building_owner.equals(AppUtils.emptyIfNullOrNull(facility.getSi_building_owner()))))
                && si_same_place.equals(AppUtils.emptyIfNullOrNull(facility.getSi_same_place()))
                && ((si_building.contentEquals("No")) || (si_building_construction_type.equals(AppUtils.emptyIfNullOrNull(facility.getSi_building_construction_type()))))
                && ((si_building.contentEquals("No")) || (si_additional_construction_year.equals(AppUtils.emptyIfNullOrNull(facility.getSi_additional_construction_year()))))
                && ((si_building.contentEquals("No")) || (si_building_condition.equals(AppUtils.emptyIfNullOrNull(facility.getSi_building_condition()))))
                && si_total_area_kanal.equals(AppUtils.emptyIfNullOrNull(facility.getSi_total_area_kanal()))
                && si_total_area_marla.equals(AppUtils.emptyIfNullOrNull(facility.getSi_total_area_marla()))
                && ((si_building.contentEquals("No")) || (si_constructed_area_sqft.equals(AppUtils.emptyIfNullOrNull(facility.getSi_constructed_area_sqft()))))
                && si_uncovered_area_kanal.equals(AppUtils.emptyIfNullOrNull(facility.getSi_uncovered_area_kanal()))
                && si_uncovered_area_marla.equals(AppUtils.emptyIfNullOrNull(facility.getSi_uncovered_area_marla()))
                && si_functional_classrooms.equals(AppUtils.emptyIfNullOrNull(facility.getSi_functional_classrooms()))
                && si_dangerous_classrooms.equals(AppUtils.emptyIfNullOrNull(facility.getSi_dangerous_classrooms()))
                && si_under_construction_classrooms.equals(AppUtils.emptyIfNullOrNull(facility.getSi_under_construction_classrooms()))
                && si_water_source.equals(AppUtils.emptyIfNullOrNull(facility.getSi_water_source()))
                && si_water_source_other.equals(AppUtils.emptyIfNullOrNull(facility.getSi_water_source_other()))
                && si_no_electricity_reason.equals(AppUtils.emptyIfNullOrNull(facility.getSi_no_electricity_reason()))
                && si_has_toilet.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_toilet()))
                && si_total_toilets.equals(AppUtils.emptyIfNullOrNull(facility.getSi_total_toilets()))
                && si_usable_toilets.equals(AppUtils.emptyIfNullOrNull(facility.getSi_usable_toilets()))
                && si_need_repairing_toilets.equals(AppUtils.emptyIfNullOrNull(facility.getSi_need_repairing_toilets()))
                && si_teachers_toilets.equals(AppUtils.emptyIfNullOrNull(facility.getSi_teachers_toilets()))
                && si_boundary_wall_state.equals(AppUtils.emptyIfNullOrNull(facility.getSi_boundary_wall_state()))
                && si_has_main_gate.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_main_gate()))
                && si_has_sewerage.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_sewerage()))
                && si_has_playing_ground.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_playing_ground()))
                && si_has_cricket.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_cricket()))
                && si_has_football.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_football()))
                && si_has_hockey.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_hockey()))
                && si_has_badminton.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_badminton()))
                && si_has_volleyball.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_volleyball()))
                && si_has_table_tennis.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_table_tennis()))
                && si_has_other.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_other()))
                && si_has_library.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_library()))
                && si_library_state.equals(AppUtils.emptyIfNullOrNull(facility.getSi_library_state()))
                && si_library_books_total.equals(AppUtils.emptyIfNullOrNull(facility.getSi_library_books_total()))
                && si_security_arrangements.equals(AppUtils.emptyIfNullOrNull(facility.getSi_security_arrangements()))
                && si_has_science_lab.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_science_lab()))
                && si_has_physics_lab.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_physics_lab()))
                && si_physical_appratus.equals(AppUtils.emptyIfNullOrNull(facility.getSi_physical_appratus()))
                && si_has_biology_lab.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_biology_lab()))
                && si_biology_appratus.equals(AppUtils.emptyIfNullOrNull(facility.getSi_biology_appratus()))
                && si_has_chemistry_lab.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_chemistry_lab()))
                && si_chemistry_appratus.equals(AppUtils.emptyIfNullOrNull(facility.getSi_chemistry_appratus()))
                && si_has_home_economic_lab.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_home_economic_lab()))
                && si_home_economic_appratus.equals(AppUtils.emptyIfNullOrNull(facility.getSi_home_economic_appratus()))
                && si_has_combine_lab.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_combine_lab()))
                && si_combine_appratus.equals(AppUtils.emptyIfNullOrNull(facility.getSi_combine_appratus()))
                && si_has_computer_lab.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_computer_lab()))
                && si_total_computer.equals(AppUtils.emptyIfNullOrNull(facility.getSi_total_computer()))
                && si_total_computer_training_students.equals(AppUtils.emptyIfNullOrNull(facility.getSi_total_computer_training_students()))
                && si_has_internet.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_internet()))
                && si_has_ece_room.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_ece_room()))
                && si_ece_room_under_construction.equals(AppUtils.emptyIfNullOrNull(facility.getSi_ece_room_under_construction()))
                && si_is_trained_ece_teacher.equals(AppUtils.emptyIfNullOrNull(facility.getSi_is_trained_ece_teacher()))
                && si_has_ece_trained_teachers.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_ece_trained_teachers()))
                && si_has_care_giver.equals(AppUtils.emptyIfNullOrNull(facility.getSi_has_care_giver()))
                && si_total_non_classrooms.equals(AppUtils.emptyIfNullOrNull(facility.getSi_total_non_classrooms()))
                && si_teachers_furniture.equals(AppUtils.emptyIfNullOrNull(facility.getSi_teachers_furniture()))
                && si_students_furniture.equals(AppUtils.emptyIfNullOrNull(facility.getSi_students_furniture()))
                && si_dangerous_non_classrooms.equals(AppUtils.emptyIfNullOrNull(facility.getSi_dangerous_non_classrooms()));
    }

    public String getIs_boundarywalls_recently_constructed() {
        return is_boundarywalls_recently_constructed;
    }

    public String getIs_classroom_recently_constructed() {
        return is_classroom_recently_constructed;
    }

    public String getIs_examhall_recently_constructed() {
        return is_examhall_recently_constructed;
    }

    public String getIs_labs_recently_constructed() {
        return is_labs_recently_constructed;
    }

    public String getIs_library_recently_constructed() {
        return is_library_recently_constructed;
    }

    public String getIs_toilets_recently_constructed() {
        return is_toilets_recently_constructed;
    }

    public void setIs_boundarywalls_recently_constructed(String is_boundarywalls_recently_constructed) {
        this.is_boundarywalls_recently_constructed = is_boundarywalls_recently_constructed;
    }

    public void setIs_classroom_recently_constructed(String is_classroom_recently_constructed) {
        this.is_classroom_recently_constructed = is_classroom_recently_constructed;
    }

    public void setIs_examhall_recently_constructed(String is_examhall_recently_constructed) {
        this.is_examhall_recently_constructed = is_examhall_recently_constructed;
    }

    public void setIs_labs_recently_constructed(String is_labs_recently_constructed) {
        this.is_labs_recently_constructed = is_labs_recently_constructed;
    }

    public void setIs_library_recently_constructed(String is_library_recently_constructed) {
        this.is_library_recently_constructed = is_library_recently_constructed;
    }

    public void setIs_toilets_recently_constructed(String is_toilets_recently_constructed) {
        this.is_toilets_recently_constructed = is_toilets_recently_constructed;
    }

    /**
     * Checked by validateData only when si_has_recent_construction is "1". After parsing, it must
     * pass AppUtils.isValidYear and must not be below the school's build year.
     */
    public void setSi_additional_construction_year(String si_additional_construction_year) {
        this.si_additional_construction_year = si_additional_construction_year;
    }

    /**
     * validateData requires this when the playground answer is yes and compares its parsed value
     * with the uncovered area in square feet, so the value is expected in square feet.
     */
    public void setSi_area_play_ground(String si_area_play_ground) {
        this.si_area_play_ground = si_area_play_ground;
    }

    public void setSi_biology_appratus(String si_biology_appratus) {
        this.si_biology_appratus = si_biology_appratus;
    }

    public void setSi_boundary_wall_height(String si_boundary_wall_height) {
        this.si_boundary_wall_height = si_boundary_wall_height;
    }

    public void setSi_boundary_wall_state(String si_boundary_wall_state) {
        this.si_boundary_wall_state = si_boundary_wall_state;
    }

    /**
     * isEqual treats the exact value "No" specially. validateData treats "1", or "yes" in any
     * case, as having a building. Any other value, including empty, skips the building-detail
     * checks in validateData.
     */
    public void setSi_building(String si_building) {
        this.si_building = si_building;
    }

    public void setSi_building_condition(String si_building_condition) {
        this.si_building_condition = si_building_condition;
    }

    public void setSi_building_construction_type(String si_building_construction_type) {
        this.si_building_construction_type = si_building_construction_type;
    }

    public void setSi_building_owner(String si_building_owner) {
        this.si_building_owner = si_building_owner;
    }

    public void setSi_canteen_available(String si_canteen_available) {
        this.si_canteen_available = si_canteen_available;
    }

    public void setSi_chemistry_appratus(String si_chemistry_appratus) {
        this.si_chemistry_appratus = si_chemistry_appratus;
    }

    public void setSi_combine_appratus(String si_combine_appratus) {
        this.si_combine_appratus = si_combine_appratus;
    }

    /**
     * Square feet as text. When the building answer is yes, validateData rejects this value if it
     * is empty or longer than 8 characters, so 12345678 passes and 123456789 fails. It is rejected
     * in every case when its parsed value exceeds the total area computed from kanals and marlas.
     */
    public void setSi_constructed_area_sqft(String si_constructed_area_sqft) {
        this.si_constructed_area_sqft = si_constructed_area_sqft;
    }

    public void setSi_dangerous_classrooms(String si_dangerous_classrooms) {
        this.si_dangerous_classrooms = si_dangerous_classrooms;
    }

    public void setSi_dangerous_non_classrooms(String si_dangerous_non_classrooms) {
        this.si_dangerous_non_classrooms = si_dangerous_non_classrooms;
    }

    public void setSi_ece_kit_source(String si_ece_kit_source) {
        this.si_ece_kit_source = si_ece_kit_source;
    }

    public void setSi_ece_room_source(String si_ece_room_source) {
        this.si_ece_room_source = si_ece_room_source;
    }

    /**
     * Stores whatever is passed, but the next getter call replaces a stored "1" or "0" with "Yes"
     * or "No".
     */
    public void setSi_ece_room_under_construction(String si_ece_room_under_construction) {
        this.si_ece_room_under_construction = si_ece_room_under_construction;
    }

    public void setSi_ece_room_year(String si_ece_room_year) {
        this.si_ece_room_year = si_ece_room_year;
    }

    public void setSi_ece_teacher_name(String si_ece_teacher_name) {
        this.si_ece_teacher_name = si_ece_teacher_name;
    }

    public void setSi_ece_training_year(String si_ece_training_year) {
        this.si_ece_training_year = si_ece_training_year;
    }

    public void setSi_emergency_exit_available(String si_emergency_exit_available) {
        this.si_emergency_exit_available = si_emergency_exit_available;
    }

    public void setSi_fire_extinguisher_available(String si_fire_extinguisher_available) {
        this.si_fire_extinguisher_available = si_fire_extinguisher_available;
    }

    public void setSi_first_aid_kit_available(String si_first_aid_kit_available) {
        this.si_first_aid_kit_available = si_first_aid_kit_available;
    }

    public void setSi_functional_classrooms(String si_functional_classrooms) {
        this.si_functional_classrooms = si_functional_classrooms;
    }

    public void setSi_functional_computer(String si_functional_computer) {
        this.si_functional_computer = si_functional_computer;
    }

    public void setSi_functional_tablets(String si_functional_tablets) {
        this.si_functional_tablets = si_functional_tablets;
    }

    public void setSi_has_age_appropriate_furniture(String si_has_age_appropriate_furniture) {
        this.si_has_age_appropriate_furniture = si_has_age_appropriate_furniture;
    }

    public void setSi_has_badminton(String si_has_badminton) {
        this.si_has_badminton = si_has_badminton;
    }

    public void setSi_has_badminton_equipment(String si_has_badminton_equipment) {
        this.si_has_badminton_equipment = si_has_badminton_equipment;
    }

    public void setSi_has_basket_ball(String si_has_basket_ball) {
        this.si_has_basket_ball = si_has_basket_ball;
    }

    public void setSi_has_basketball_equipment(String si_has_basketball_equipment) {
        this.si_has_basketball_equipment = si_has_basketball_equipment;
    }

    public void setSi_has_biology_lab(String si_has_biology_lab) {
        this.si_has_biology_lab = si_has_biology_lab;
    }

    public void setSi_has_biscuits(String si_has_biscuits) {
        this.si_has_biscuits = si_has_biscuits;
    }

    public void setSi_has_boundary(String si_has_boundary) {
        this.si_has_boundary = si_has_boundary;
    }

    public void setSi_has_candies(String si_has_candies) {
        this.si_has_candies = si_has_candies;
    }

    /**
     * As with setSi_ece_room_under_construction, the getter later rewrites a stored "1" or "0"
     * into text.
     */
    public void setSi_has_care_giver(String si_has_care_giver) {
        this.si_has_care_giver = si_has_care_giver;
    }

    public void setSi_has_care_giver_training(String si_has_care_giver_training) {
        this.si_has_care_giver_training = si_has_care_giver_training;
    }

    public void setSi_has_chemistry_lab(String si_has_chemistry_lab) {
        this.si_has_chemistry_lab = si_has_chemistry_lab;
    }

    public void setSi_has_chicken(String si_has_chicken) {
        this.si_has_chicken = si_has_chicken;
    }

    public void setSi_has_chickpea(String si_has_chickpea) {
        this.si_has_chickpea = si_has_chickpea;
    }

    public void setSi_has_combine_lab(String si_has_combine_lab) {
        this.si_has_combine_lab = si_has_combine_lab;
    }

    public void setSi_has_computer_lab(String si_has_computer_lab) {
        this.si_has_computer_lab = si_has_computer_lab;
    }

    public void setSi_has_core_i3(String si_has_core_i3) {
        this.si_has_core_i3 = si_has_core_i3;
    }

    public void setSi_has_core_i5(String si_has_core_i5) {
        this.si_has_core_i5 = si_has_core_i5;
    }

    public void setSi_has_core_i7(String si_has_core_i7) {
        this.si_has_core_i7 = si_has_core_i7;
    }

    public void setSi_has_cricket(String si_has_cricket) {
        this.si_has_cricket = si_has_cricket;
    }

    public void setSi_has_cricket_equipment(String si_has_cricket_equipment) {
        this.si_has_cricket_equipment = si_has_cricket_equipment;
    }

    public void setSi_has_curriculum_guide(String si_has_curriculum_guide) {
        this.si_has_curriculum_guide = si_has_curriculum_guide;
    }

    public void setSi_has_dates(String si_has_dates) {
        this.si_has_dates = si_has_dates;
    }

    public void setSi_has_debating_society(String si_has_debating_society) {
        this.si_has_debating_society = si_has_debating_society;
    }

    public void setSi_has_drinking_water(String si_has_drinking_water) {
        this.si_has_drinking_water = si_has_drinking_water;
    }

    public void setSi_has_ece_kit(String si_has_ece_kit) {
        this.si_has_ece_kit = si_has_ece_kit;
    }

    /**
     * Stores into si_has_ece_trained_teachers, the field read by getSi_has_ece_trained_teachers
     * and written under the "si_has_ece_trained_teachers" column.
     */
    public void setSi_has_ece_nominated_teachers(String si_has_ece_nominated_teachers) {
        this.si_has_ece_trained_teachers = si_has_ece_nominated_teachers;
    }

    public void setSi_has_ece_room(String si_has_ece_room) {
        this.si_has_ece_room = si_has_ece_room;
    }

    public void setSi_has_ece_room_painted(String si_has_ece_room_painted) {
        this.si_has_ece_room_painted = si_has_ece_room_painted;
    }

    public void setSi_has_ece_room_wallposters(String si_has_ece_room_wallposters) {
        this.si_has_ece_room_wallposters = si_has_ece_room_wallposters;
    }

    public void setSi_has_ece_students_only(String si_has_ece_students_only) {
        this.si_has_ece_students_only = si_has_ece_students_only;
    }

    public void setSi_has_eggs(String si_has_eggs) {
        this.si_has_eggs = si_has_eggs;
    }

    public void setSi_has_eight_in_ece_room(String si_has_eight_in_ece_room) {
        this.si_has_eight_in_ece_room = si_has_eight_in_ece_room;
    }

    public void setSi_has_electricity(String si_has_electricity) {
        this.si_has_electricity = si_has_electricity;
    }

    public void setSi_has_five_in_ece_room(String si_has_five_in_ece_room) {
        this.si_has_five_in_ece_room = si_has_five_in_ece_room;
    }

    public void setSi_has_football(String si_has_football) {
        this.si_has_football = si_has_football;
    }

    public void setSi_has_football_equipment(String si_has_football_equipment) {
        this.si_has_football_equipment = si_has_football_equipment;
    }

    public void setSi_has_four_in_ece_room(String si_has_four_in_ece_room) {
        this.si_has_four_in_ece_room = si_has_four_in_ece_room;
    }

    public void setSi_has_fruit(String si_has_fruit) {
        this.si_has_fruit = si_has_fruit;
    }

    public void setSi_has_hand_ball(String si_has_hand_ball) {
        this.si_has_hand_ball = si_has_hand_ball;
    }

    public void setSi_has_handball_equipment(String si_has_handball_equipment) {
        this.si_has_handball_equipment = si_has_handball_equipment;
    }

    public void setSi_has_hockey(String si_has_hockey) {
        this.si_has_hockey = si_has_hockey;
    }

    public void setSi_has_hockey_equipment(String si_has_hockey_equipment) {
        this.si_has_hockey_equipment = si_has_hockey_equipment;
    }

    public void setSi_has_home_economic_lab(String si_has_home_economic_lab) {
        this.si_has_home_economic_lab = si_has_home_economic_lab;
    }

    /**
     * Sets the public field; assigning si_has_hostel directly has the same effect.
     */
    public void setSi_has_hostel(String si_has_hostel) {
        this.si_has_hostel = si_has_hostel;
    }

    public void setSi_has_ht_ece_training(String si_has_ht_ece_training) {
        this.si_has_ht_ece_training = si_has_ht_ece_training;
    }

    public void setSi_has_internet(String si_has_internet) {
        this.si_has_internet = si_has_internet;
    }

    public void setSi_has_juices(String si_has_juices) {
        this.si_has_juices = si_has_juices;
    }

    public void setSi_has_katchi_in_ece_room(String si_has_katchi_in_ece_room) {
        this.si_has_katchi_in_ece_room = si_has_katchi_in_ece_room;
    }

    public void setSi_has_library(String si_has_library) {
        this.si_has_library = si_has_library;
    }

    public void setSi_has_magazine(String si_has_magazine) {
        this.si_has_magazine = si_has_magazine;
    }

    public void setSi_has_main_gate(String si_has_main_gate) {
        this.si_has_main_gate = si_has_main_gate;
    }

    public void setSi_has_maize(String si_has_maize) {
        this.si_has_maize = si_has_maize;
    }

    public void setSi_has_milk(String si_has_milk) {
        this.si_has_milk = si_has_milk;
    }

    public void setSi_has_multimedia(String si_has_multimedia) {
        this.si_has_multimedia = si_has_multimedia;
    }

    public void setSi_has_naan_tikki(String si_has_naan_tikki) {
        this.si_has_naan_tikki = si_has_naan_tikki;
    }

    public void setSi_has_net_ball(String si_has_net_ball) {
        this.si_has_net_ball = si_has_net_ball;
    }

    public void setSi_has_netball_equipment(String si_has_netball_equipment) {
        this.si_has_netball_equipment = si_has_netball_equipment;
    }

    public void setSi_has_nine_in_ece_room(String si_has_nine_in_ece_room) {
        this.si_has_nine_in_ece_room = si_has_nine_in_ece_room;
    }

    public void setSi_has_older_generations(String si_has_older_generations) {
        this.si_has_older_generations = si_has_older_generations;
    }

    public void setSi_has_one_in_ece_room(String si_has_one_in_ece_room) {
        this.si_has_one_in_ece_room = si_has_one_in_ece_room;
    }

    public void setSi_has_other(String si_has_other) {
        this.si_has_other = si_has_other;
    }

    public void setSi_has_other_food(String si_has_other_food) {
        this.si_has_other_food = si_has_other_food;
    }

    public void setSi_has_other_models(String si_has_other_models) {
        this.si_has_other_models = si_has_other_models;
    }

    public void setSi_has_other_products(String si_has_other_products) {
        this.si_has_other_products = si_has_other_products;
    }

    public void setSi_has_packet_chips(String si_has_packet_chips) {
        this.si_has_packet_chips = si_has_packet_chips;
    }

    public void setSi_has_physics_lab(String si_has_physics_lab) {
        this.si_has_physics_lab = si_has_physics_lab;
    }

    public void setSi_has_playing_ground(String si_has_playing_ground) {
        this.si_has_playing_ground = si_has_playing_ground;
    }

    public void setSi_has_printer(String si_has_printer) {
        this.si_has_printer = si_has_printer;
    }

    public void setSi_has_recent_construction(String si_has_recent_construction) {
        this.si_has_recent_construction = si_has_recent_construction;
    }

    public void setSi_has_rice(String si_has_rice) {
        this.si_has_rice = si_has_rice;
    }

    public void setSi_has_samosa(String si_has_samosa) {
        this.si_has_samosa = si_has_samosa;
    }

    public void setSi_has_sc_member_training(String si_has_sc_member_training) {
        this.si_has_sc_member_training = si_has_sc_member_training;
    }

    public void setSi_has_science_club(String si_has_science_club) {
        this.si_has_science_club = si_has_science_club;
    }

    public void setSi_has_science_lab(String si_has_science_lab) {
        this.si_has_science_lab = si_has_science_lab;
    }

    public void setSi_has_seven_in_ece_room(String si_has_seven_in_ece_room) {
        this.si_has_seven_in_ece_room = si_has_seven_in_ece_room;
    }

    public void setSi_has_sewerage(String si_has_sewerage) {
        this.si_has_sewerage = si_has_sewerage;
    }

    public void setSi_has_six_in_ece_room(String si_has_six_in_ece_room) {
        this.si_has_six_in_ece_room = si_has_six_in_ece_room;
    }

    public void setSi_has_smart_board(String si_has_smart_board) {
        this.si_has_smart_board = si_has_smart_board;
    }

    public void setSi_has_soft_drinks(String si_has_soft_drinks) {
        this.si_has_soft_drinks = si_has_soft_drinks;
    }

    public void setSi_has_table_tennis(String si_has_table_tennis) {
        this.si_has_table_tennis = si_has_table_tennis;
    }

    public void setSi_has_ten_in_ece_room(String si_has_ten_in_ece_room) {
        this.si_has_ten_in_ece_room = si_has_ten_in_ece_room;
    }

    public void setSi_has_tennis_equipment(String si_has_tennis_equipment) {
        this.si_has_tennis_equipment = si_has_tennis_equipment;
    }

    public void setSi_has_three_in_ece_room(String si_has_three_in_ece_room) {
        this.si_has_three_in_ece_room = si_has_three_in_ece_room;
    }

    public void setSi_has_throw_ball(String si_has_throw_ball) {
        this.si_has_throw_ball = si_has_throw_ball;
    }

    public void setSi_has_throwball_equipment(String si_has_throwball_equipment) {
        this.si_has_throwball_equipment = si_has_throwball_equipment;
    }

    public void setSi_has_toilet(String si_has_toilet) {
        this.si_has_toilet = si_has_toilet;
    }

    public void setSi_has_tree_register(String si_has_tree_register) {
        this.si_has_tree_register = si_has_tree_register;
    }

    public void setSi_has_two_in_ece_room(String si_has_two_in_ece_room) {
        this.si_has_two_in_ece_room = si_has_two_in_ece_room;
    }

    public void setSi_has_volleyball(String si_has_volleyball) {
        this.si_has_volleyball = si_has_volleyball;
    }

    public void setSi_has_volleyball_equipment(String si_has_volleyball_equipment) {
        this.si_has_volleyball_equipment = si_has_volleyball_equipment;
    }

    public void setSi_has_wheat(String si_has_wheat) {
        this.si_has_wheat = si_has_wheat;
    }

    public void setSi_home_economic_appratus(String si_home_economic_appratus) {
        this.si_home_economic_appratus = si_home_economic_appratus;
    }

    public void setSi_id(String si_id) {
        this.si_id = si_id;
    }

    /**
     * Stored as given; the getter returns it unchanged.
     */
    public void setSi_is_trained_ece_teacher(String si_is_trained_ece_teacher) {
        this.si_is_trained_ece_teacher = si_is_trained_ece_teacher;
    }

    public void setSi_library_books_agriculture(String si_library_books_agriculture) {
        this.si_library_books_agriculture = si_library_books_agriculture;
    }

    public void setSi_library_books_arts(String si_library_books_arts) {
        this.si_library_books_arts = si_library_books_arts;
    }

    public void setSi_library_books_atlas(String si_library_books_atlas) {
        this.si_library_books_atlas = si_library_books_atlas;
    }

    public void setSi_library_books_english(String si_library_books_english) {
        this.si_library_books_english = si_library_books_english;
    }

    public void setSi_library_books_english_dictionary(String si_library_books_english_dictionary) {
        this.si_library_books_english_dictionary = si_library_books_english_dictionary;
    }

    public void setSi_library_books_environment(String si_library_books_environment) {
        this.si_library_books_environment = si_library_books_environment;
    }

    public void setSi_library_books_history(String si_library_books_history) {
        this.si_library_books_history = si_library_books_history;
    }

    public void setSi_library_books_mathematics(String si_library_books_mathematics) {
        this.si_library_books_mathematics = si_library_books_mathematics;
    }

    public void setSi_library_books_other(String si_library_books_other) {
        this.si_library_books_other = si_library_books_other;
    }

    public void setSi_library_books_philosophy(String si_library_books_philosophy) {
        this.si_library_books_philosophy = si_library_books_philosophy;
    }

    public void setSi_library_books_psychology(String si_library_books_psychology) {
        this.si_library_books_psychology = si_library_books_psychology;
    }

    public void setSi_library_books_religious(String si_library_books_religious) {
        this.si_library_books_religious = si_library_books_religious;
    }

    public void setSi_library_books_science(String si_library_books_science) {
        this.si_library_books_science = si_library_books_science;
    }

    public void setSi_library_books_technology(String si_library_books_technology) {
        this.si_library_books_technology = si_library_books_technology;
    }

    public void setSi_library_books_total(String si_library_books_total) {
        this.si_library_books_total = si_library_books_total;
    }

    public void setSi_library_books_urdu(String si_library_books_urdu) {
        this.si_library_books_urdu = si_library_books_urdu;
    }

    public void setSi_library_books_urdu_dictionary(String si_library_books_urdu_dictionary) {
        this.si_library_books_urdu_dictionary = si_library_books_urdu_dictionary;
    }

    public void setSi_library_state(String si_library_state) {
        this.si_library_state = si_library_state;
    }

    public void setSi_need_repairing_toilets(String si_need_repairing_toilets) {
        this.si_need_repairing_toilets = si_need_repairing_toilets;
    }

    public void setSi_no_electricity_reason(String si_no_electricity_reason) {
        this.si_no_electricity_reason = si_no_electricity_reason;
    }

    public void setSi_no_of_chairs(String si_no_of_chairs) {
        this.si_no_of_chairs = si_no_of_chairs;
    }

    public void setSi_no_of_personal_cabinets(String si_no_of_personal_cabinets) {
        this.si_no_of_personal_cabinets = si_no_of_personal_cabinets;
    }

    public void setSi_no_of_student_chairs(String si_no_of_student_chairs) {
        this.si_no_of_student_chairs = si_no_of_student_chairs;
    }

    public void setSi_no_of_tables(String si_no_of_tables) {
        this.si_no_of_tables = si_no_of_tables;
    }

    public void setSi_no_of_three_seaters(String si_no_of_three_seaters) {
        this.si_no_of_three_seaters = si_no_of_three_seaters;
    }

    public void setSi_no_of_trees(String si_no_of_trees) {
        this.si_no_of_trees = si_no_of_trees;
    }

    public void setSi_no_of_trees_this_year(String si_no_of_trees_this_year) {
        this.si_no_of_trees_this_year = si_no_of_trees_this_year;
    }

    public void setSi_open_class_section(String si_open_class_section) {
        this.si_open_class_section = si_open_class_section;
    }

    public void setSi_other_models(String si_other_models) {
        this.si_other_models = si_other_models;
    }

    public void setSi_other_products_name(String si_other_products_name) {
        this.si_other_products_name = si_other_products_name;
    }

    public void setSi_physical_appratus(String si_physical_appratus) {
        this.si_physical_appratus = si_physical_appratus;
    }

    public void setSi_same_place(String si_same_place) {
        this.si_same_place = si_same_place;
    }

    public void setSi_same_place_upgradation(String si_same_place_upgradation) {
        this.si_same_place_upgradation = si_same_place_upgradation;
    }

    public void setSi_security_arrangements(String si_security_arrangements) {
        this.si_security_arrangements = si_security_arrangements;
    }

    /**
     * validateData does not check si_status, but isEqual compares this raw value with the other
     * record's getSi_status output.
     */
    public void setSi_status(String si_status) {
        this.si_status = si_status;
    }

    public void setSi_students_furniture(String si_students_furniture) {
        this.si_students_furniture = si_students_furniture;
    }

    public void setSi_teachers_furniture(String si_teachers_furniture) {
        this.si_teachers_furniture = si_teachers_furniture;
    }

    public void setSi_teachers_toilets(String si_teachers_toilets) {
        this.si_teachers_toilets = si_teachers_toilets;
    }

    /**
     * Parsed with AppUtils.parseIntOrZero in validateData, where 1000 or more is rejected and the
     * kanal count is multiplied by 20 marlas.
     */
    public void setSi_total_area_kanal(String si_total_area_kanal) {
        this.si_total_area_kanal = si_total_area_kanal;
    }

    /**
     * Marla part of the total area. validateData rejects 20 or more, so 0 to 19 combines with the
     * kanal field to give the full area.
     */
    public void setSi_total_area_marla(String si_total_area_marla) {
        this.si_total_area_marla = si_total_area_marla;
    }

    public void setSi_total_class_section(String si_total_class_section) {
        this.si_total_class_section = si_total_class_section;
    }

    public void setSi_total_computer(String si_total_computer) {
        this.si_total_computer = si_total_computer;
    }

    public void setSi_total_computer_training_students(String si_total_computer_training_students) {
        this.si_total_computer_training_students = si_total_computer_training_students;
    }

    public void setSi_total_non_classrooms(String si_total_non_classrooms) {
        this.si_total_non_classrooms = si_total_non_classrooms;
    }

    public void setSi_total_toilets(String si_total_toilets) {
        this.si_total_toilets = si_total_toilets;
    }

    /**
     * Kanal part of the uncovered area, held to the same 1000 limit as the total. The resulting
     * square-foot value must not exceed the total area and also caps the playground area.
     */
    public void setSi_uncovered_area_kanal(String si_uncovered_area_kanal) {
        this.si_uncovered_area_kanal = si_uncovered_area_kanal;
    }

    public void setSi_uncovered_area_marla(String si_uncovered_area_marla) {
        this.si_uncovered_area_marla = si_uncovered_area_marla;
    }

    public void setSi_under_construction_classrooms(String si_under_construction_classrooms) {
        this.si_under_construction_classrooms = si_under_construction_classrooms;
    }

    public void setSi_usable_toilets(String si_usable_toilets) {
        this.si_usable_toilets = si_usable_toilets;
    }

    public void setSi_used_classrooms(String si_used_classrooms) {
        this.si_used_classrooms = si_used_classrooms;
    }

    public void setSi_waqf_source(String si_waqf_source) {
        this.si_waqf_source = si_waqf_source;
    }

    public void setSi_water_quality(String si_water_quality) {
        this.si_water_quality = si_water_quality;
    }

    public void setSi_water_source(String si_water_source) {
        this.si_water_source = si_water_source;
    }

    public void setSi_water_source_other(String si_water_source_other) {
        this.si_water_source_other = si_water_source_other;
    }

    public void setSi_yes_electricity_source(String si_yes_electricity_source) {
        this.si_yes_electricity_source = si_yes_electricity_source;
    }

    /**
     * Builds a readable report of unanswered or out-of-range answers and returns it; an empty
     * string means that no check failed. Checks run in survey order, and each failing one appends
     * one numbered message, so the numbers show the order of failures rather than fixed question
     * ids. schoolInfo is read only for the build year, inside the recent-construction branch. The
     * method reads fields directly and changes nothing on this object.
     */
    public String validateData(SchoolInfo schoolInfo) {
        // Collects the messages; each one ends with "\n" + "\n", which leaves a blank line between
        // entries.
        String strErrors = "";
        // Running message number, used and then incremented by each appended error. Example: if
        // only the same-place and building answers are missing, the result starts "1.  Question
        // related with school established at same place ..." and, after a blank line, "2.
        // Question that whether school has building ...".
        int i = 1;

        if (AppUtils.emptyIfNullOrNull(si_same_place).isEmpty()) {
            strErrors += "" + "" + (i++) + ".  Question related with school established at same place has not been answered.\n" + "\n";
        }
        // A missing building answer is reported here, and the detail checks below are then skipped
        // because they need "1" or "yes".
        if (AppUtils.emptyIfNullOrNull(si_building).isEmpty()) {
            strErrors += "" + (i++) + ".  Question that whether school has building or not has not been answered.\n" + "\n";
        }

        // A building counts as present for either the flag "1" or the text "yes" in any case, so
        // both forms open the detail checks. Anything else, including "No" and empty, skips them.
        if (AppUtils.emptyIfNullOrNull(si_building).contentEquals("1") || AppUtils.emptyIfNullOrNull(si_building).toLowerCase().equalsIgnoreCase("yes")) {
            // The prompt value "Select Ownership" counts as an empty answer, so leaving the first
            // choice still fails.
            if (AppUtils.emptyIfNullOrNull(si_building_owner).isEmpty() || AppUtils.emptyIfNullOrNull(si_building_owner).contentEquals("Select Ownership")) {
                strErrors += "" + (i++) + ".  School building owner has not been specified.\n" + "\n";
            }

            // Same rule as for the owner: empty or the prompt "Select Construction Type" fails.
            if (AppUtils.emptyIfNullOrNull(si_building_construction_type).isEmpty() || AppUtils.emptyIfNullOrNull(si_building_construction_type).contentEquals("Select Construction Type")) {
                strErrors += "" + (i++) + ".  School building construction type has not been specified.\n" + "\n";
            }

            // Empty or the prompt "Select Condition" fails.
            if (AppUtils.emptyIfNullOrNull(si_building_condition).isEmpty() || AppUtils.emptyIfNullOrNull(si_building_condition).contentEquals("Select Condition")) {
                strErrors += "" + (i++) + ".  School building condition is not valid.\n" + "\n";
            }

            // Besides emptiness, a value longer than 8 characters is rejected; the range check
            // against the total area comes later and applies whatever the building answer is.
            if (AppUtils.emptyIfNullOrNull(si_constructed_area_sqft).isEmpty() || AppUtils.emptyIfNullOrNull(si_constructed_area_sqft).length() > 8) {
                strErrors += "" + (i++) + ".  School constructed area is not valid.\n" + "\n";
            }
        }

        // Only 1000 kanals or more fail. These four range checks run whether or not the building
        // question is answered, and none of them requires a value to be present.
        if (AppUtils.parseIntOrZero(si_total_area_kanal) >= 1000) {
            strErrors += "" + (i++) + ".  Total area in kanals is not valid.\n" + "\n";
        }
        // Marlas must stay below 20 because the conversion below counts 20 marlas as one kanal; 19
        // passes and 20 fails.
        if (AppUtils.parseIntOrZero(si_total_area_marla) >= 20) {
            strErrors += "" + (i++) + ".  Total area in marlas is not valid.\n" + "\n";
        }
        if (AppUtils.parseIntOrZero(si_uncovered_area_kanal) >= 1000) {
            strErrors += "" + (i++) + ".  Uncovered area in kanals is not valid.\n" + "\n";
        }
        if (AppUtils.parseIntOrZero(si_uncovered_area_marla) >= 20) {
            strErrors += "" + (i++) + ".  Uncovered area in marlas is not valid.\n" + "\n";
        }

        // The recent-construction checks apply only to the exact flag "1"; unlike the building
        // question, the text "yes" does not open them.
        if (AppUtils.emptyIfNullOrNull(si_has_recent_construction).contentEquals("1")) {
            // Fails only when all six nature flags are exactly "0". A flag still holding its empty
            // default is not "0", so a set left unanswered does not trigger this message.
            if (AppUtils.emptyIfNullOrNull(is_classroom_recently_constructed).contentEquals("0") && AppUtils.emptyIfNullOrNull(is_toilets_recently_constructed).contentEquals("0")
                    && AppUtils.emptyIfNullOrNull(is_boundarywalls_recently_constructed).contentEquals("0") && AppUtils.emptyIfNullOrNull(is_labs_recently_constructed).contentEquals("0")
                    && AppUtils.emptyIfNullOrNull(is_library_recently_constructed).contentEquals("0") && AppUtils.emptyIfNullOrNull(is_examhall_recently_constructed).contentEquals("0")) {
                strErrors += "" + (i++) + ".  Nature of Recent Construction is not selected.\n" + "\n";
            }
            // Parsed once and reused for both the year check and the comparison with the
            // establishment year.
            int constructionYearInt = AppUtils.parseIntOrZero(si_additional_construction_year);
            if (!AppUtils.isValidYear(constructionYearInt)) {
                strErrors += "" + (i++) + ".  School building additional construction year is not valid.\n" + "\n";
            }

            // schoolInfo must be non-null here because its build year is read. Example: build year
            // "1990" with additional year "1985" produces this error, while equal years pass.
            if (constructionYearInt < AppUtils.parseIntOrZero(schoolInfo.getS_build_year())) {
                strErrors += "" + (i++) + ".  School building additional construction year cannot be less than year of school establishment.\n" + "\n";
            }
        }

        // areas in square feet: 1 kanal = 20 marla, 1 marla = 272 sq ft
        int uncoveredAreaMarla = AppUtils.parseIntOrZero(si_uncovered_area_marla);
        int totalAreaMarla = AppUtils.parseIntOrZero(si_total_area_marla);
        // uncoveredArea is reused further down as the upper bound for the playground area.
        int uncoveredArea = (AppUtils.parseIntOrZero(si_uncovered_area_kanal) * 20 + uncoveredAreaMarla) * 272;
        // Example: 2 kanal 5 marla gives (2 * 20 + 5) * 272 = 45 * 272 = 12240 square feet. With
        // the caps above, the largest accepted total is (999 * 20 + 19) * 272 = 5,439,728, well
        // within int range.
        int totalArea = (AppUtils.parseIntOrZero(si_total_area_kanal) * 20 + totalAreaMarla) * 272;
        // Already in square feet, so it is compared with totalArea without conversion.
        int constructedArea = AppUtils.parseIntOrZero(si_constructed_area_sqft);
        // Both comparisons are strict, so an area equal to the total passes. Example: a 2 kanal
        // total (10880 sq ft) with 2 kanal uncovered passes, while 2 kanal 1 marla uncovered
        // (11152 sq ft) fails.
        if (uncoveredArea > totalArea) {
            strErrors += "" + (i++) + ".  Uncovered area cannot be greater than total school area.\n" + "\n";
        }
        // constructedArea is parsed even when no building is reported, so any square-foot value
        // held in the field still has to fit inside the total.
        if (constructedArea > totalArea) {
            strErrors += "" + (i++) + ".  Constructed area cannot be greater than total school area.\n" + "\n";
        }

        // Classroom counts have two caps: functional classrooms fail at 1000 or more, and the
        // counts below fail at 100 or more. None of these checks requires a value to be present.
        if (AppUtils.parseIntOrZero(si_functional_classrooms) >= 1000) {
            strErrors += "" + (i++) + ".  Number of functional classrooms is not valid.\n" + "\n";
        }
        if (AppUtils.parseIntOrZero(si_dangerous_classrooms) >= 100) {
            strErrors += "" + (i++) + ".  Number of dangerous classrooms is not valid.\n" + "\n";
        }
        if (AppUtils.parseIntOrZero(si_under_construction_classrooms) >= 100) {
            strErrors += "" + (i++) + ".  Number of under-construction classrooms is not valid.\n" + "\n";
        }
        if (AppUtils.parseIntOrZero(si_total_non_classrooms) >= 100) {
            strErrors += "" + (i++) + ".  Number of total non-classrooms is not valid.\n" + "\n";
        }
        if (AppUtils.parseIntOrZero(si_dangerous_non_classrooms) >= 100) {
            strErrors += "" + (i++) + ".  Number of dangerous non-classrooms is not valid.\n" + "\n";
        }
        if (AppUtils.parseIntOrZero(si_open_class_section) >= 100) {
            strErrors += "" + (i++) + ".  Number of sections in open-air is not valid.\n" + "\n";
        }

        // This check and the water-source check below are independent, and for a given value at
        // most one of them fires: empty reports unanswered, while yes may report a missing source.
        if (AppUtils.emptyIfNullOrNull(si_has_drinking_water).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with drinking water facility has not been answered.\n" + "\n";
        }
        // The source is required when drinking water is "1" or "yes", and the prompt "Select
        // Source" counts as no answer.
        if (((AppUtils.emptyIfNullOrNull(si_has_drinking_water).contentEquals("1")) || AppUtils.emptyIfNullOrNull(si_has_drinking_water).toLowerCase().equalsIgnoreCase("yes")) && (AppUtils.emptyIfNullOrNull(si_water_source).isEmpty() || AppUtils.emptyIfNullOrNull(si_water_source).contentEquals("Select Source"))) {
            strErrors += "" + (i++) + ".  Drinking water source has not been specified.\n" + "\n";
        }

        // Only emptiness is reported here; the branch below then decides which follow-up is
        // needed.
        if (AppUtils.emptyIfNullOrNull(si_has_electricity).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with availability of electricity has not been answered.\n" + "\n";
        }
        // Chooses between two follow-ups: a yes answer needs a source, and any other value,
        // including "0" and empty, needs a reason. Example: an empty electricity answer with no
        // reason gives two messages, the unanswered one above and the missing reason.
        if ((AppUtils.emptyIfNullOrNull(si_has_electricity).contentEquals("1")) || AppUtils.emptyIfNullOrNull(si_has_electricity).toLowerCase().equalsIgnoreCase("yes")) {
            if (AppUtils.emptyIfNullOrNull(si_yes_electricity_source).isEmpty() || AppUtils.emptyIfNullOrNull(si_yes_electricity_source).contentEquals("Select Source")) {
                strErrors += "" + (i++) + ". Eelectricity source has not been specified.\n" + "\n";
            }
        } else {
            if (AppUtils.emptyIfNullOrNull(si_no_electricity_reason).isEmpty()) {
                strErrors += "" + (i++) + ".  Reason for unavailability of electricity has not been given.\n" + "\n";
            }
        }

        // Only the toilet question itself is required; the counts below matter only for a yes
        // answer.
        if (AppUtils.emptyIfNullOrNull(si_has_toilet).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with availability of toilets facility has not been answered.\n" + "\n";
        }
        // Each toilet count must be present and parse below 100, so only emptiness or a value of
        // 100 or more fails. The counts are not checked against each other.
        if (AppUtils.emptyIfNullOrNull(si_has_toilet).contentEquals("1") || AppUtils.emptyIfNullOrNull(si_has_toilet).equalsIgnoreCase("yes")) {
            if (AppUtils.emptyIfNullOrNull(si_usable_toilets).isEmpty() || AppUtils.parseIntOrZero(si_usable_toilets) >= 100) {
                strErrors += "" + (i++) + ".  Number of functional toilets is not valid.\n" + "\n";
            }
            if (AppUtils.emptyIfNullOrNull(si_need_repairing_toilets).isEmpty() || AppUtils.parseIntOrZero(si_need_repairing_toilets) >= 100) {
                strErrors += "" + (i++) + ".  Number of non-functional toilets is not valid.\n" + "\n";
            }
            if (AppUtils.emptyIfNullOrNull(si_teachers_toilets).isEmpty() || AppUtils.parseIntOrZero(si_teachers_toilets) >= 100) {
                strErrors += "" + (i++) + ".  Number of toilets for teachers is not valid.\n" + "\n";
            }
            if (AppUtils.emptyIfNullOrNull(si_total_toilets).isEmpty() || AppUtils.parseIntOrZero(si_total_toilets) >= 100) {
                strErrors += "" + (i++) + ".  Number of total toilets is not valid.\n" + "\n";
            }
        }

        // Boundary, main gate and sewerage must each be answered; only the boundary has a
        // follow-up.
        if (AppUtils.emptyIfNullOrNull(si_has_boundary).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with school boundary has not been answered.\n" + "\n";
        }
        // A yes boundary needs a state that is neither empty nor the "Select State" prompt. "yes"
        // is matched without case and "1" exactly.
        if ((AppUtils.emptyIfNullOrNull(si_has_boundary).contentEquals("1") || AppUtils.emptyIfNullOrNull(si_has_boundary).equalsIgnoreCase("yes")) && (AppUtils.emptyIfNullOrNull(si_boundary_wall_state).isEmpty() || AppUtils.emptyIfNullOrNull(si_boundary_wall_state).contentEquals("Select State"))) {
            strErrors += "" + (i++) + ".  State of school boundary has not been specified.\n" + "\n";
        }

        if (AppUtils.emptyIfNullOrNull(si_has_main_gate).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with main gate of school has not been answered.\n" + "\n";
        }

        if (AppUtils.emptyIfNullOrNull(si_has_sewerage).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with main sewerage facility has not been answered.\n" + "\n";
        }

        if (AppUtils.emptyIfNullOrNull(si_has_playing_ground).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with facility of playground has not been answered.\n" + "\n";
        }
        // Playground area is required and bounded only for a yes answer. The bound is
        // uncoveredArea in square feet, so a school with 5 marlas uncovered (1360 sq ft) fails
        // with a playground of 1400.
        if (AppUtils.emptyIfNullOrNull(si_has_playing_ground).contentEquals("1") || AppUtils.emptyIfNullOrNull(si_has_playing_ground).equalsIgnoreCase("yes")) {
            if (AppUtils.emptyIfNullOrNull(si_area_play_ground).isEmpty()) {
                strErrors += "" + (i++) + ".  Area of playground has not been specified.\n" + "\n";
            }
            if (AppUtils.parseIntOrZero(si_area_play_ground) > uncoveredArea) {
                strErrors += "" + (i++) + ".  Playground area of a school cannot be greater than uncovered area.\n" + "\n";
            }
        }
        if (AppUtils.emptyIfNullOrNull(si_security_arrangements).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with facility of security arrangements has not been answered.\n" + "\n";
        }

        // The five furniture counts are required in every case, and only their presence is
        // checked, not their range.
        if (AppUtils.emptyIfNullOrNull(si_no_of_chairs).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with no. of chairs for teachers has not been answered.\n" + "\n";
        }
        if (AppUtils.emptyIfNullOrNull(si_no_of_tables).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with no. of tables for teachers has not been answered.\n" + "\n";
        }
        if (AppUtils.emptyIfNullOrNull(si_no_of_personal_cabinets).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with no. of personal cabinets for teachers has not been answered.\n" + "\n";
        }
        if (AppUtils.emptyIfNullOrNull(si_no_of_student_chairs).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with no. of chairs for students has not been answered.\n" + "\n";
        }
        if (AppUtils.emptyIfNullOrNull(si_no_of_three_seaters).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with no. of 3 seaters has not been answered.\n" + "\n";
        }


        // The ECE training year is required for every facility, independent of the ECE room answer
        // below.
        if (AppUtils.emptyIfNullOrNull(si_ece_training_year).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related to ECE Training Year has not been answered.\n" + "\n";
        }

        // The three ECE room follow-ups apply only to a room answer of "1" or "yes"; an empty room
        // answer is not itself reported.
        if (AppUtils.emptyIfNullOrNull(si_has_ece_room).contentEquals("1") || AppUtils.emptyIfNullOrNull(si_has_ece_room).equalsIgnoreCase("yes")) {
            if (AppUtils.emptyIfNullOrNull(si_ece_room_source).isEmpty()) {
                strErrors += "" + (i++) + ".  Question related to ECE Room Source / Room established by has not been answered.\n" + "\n";
            }
            if (AppUtils.emptyIfNullOrNull(si_ece_room_year).isEmpty()) {
                strErrors += "" + (i++) + ".  Question related to ECE Room etablished year by has not been answered.\n" + "\n";
            }
            if (AppUtils.emptyIfNullOrNull(si_has_ece_students_only).isEmpty()) {
                strErrors += "" + (i++) + ".  Question related to ECE  by has not been answered.\n" + "\n";
            }
        }

        // The sport checks share one shape: the equipment answer must be non-empty when its sport
        // flag is "1" or "yes". An unanswered sport flag raises no message.
        if (((AppUtils.emptyIfNullOrNull(si_has_cricket).contentEquals("1")) || AppUtils.emptyIfNullOrNull(si_has_cricket).equalsIgnoreCase("yes")) && (AppUtils.emptyIfNullOrNull(si_has_cricket_equipment).isEmpty())) {
            strErrors += "" + (i++) + ".  Question related with equipment of cricket has not been answered.\n" + "\n";
        }

        if (((AppUtils.emptyIfNullOrNull(si_has_football).contentEquals("1")) || AppUtils.emptyIfNullOrNull(si_has_football).equalsIgnoreCase("yes")) && (AppUtils.emptyIfNullOrNull(si_has_football_equipment).isEmpty())) {
            strErrors += "" + (i++) + ".  Question related with equipment of football has not been answered.\n" + "\n";
        }

        if (((AppUtils.emptyIfNullOrNull(si_has_hockey).contentEquals("1")) || AppUtils.emptyIfNullOrNull(si_has_hockey).equalsIgnoreCase("yes")) && (AppUtils.emptyIfNullOrNull(si_has_hockey_equipment).isEmpty())) {
            strErrors += "" + (i++) + ".  Question related with equipment of hockey has not been answered.\n" + "\n";
        }

        if (((AppUtils.emptyIfNullOrNull(si_has_badminton).contentEquals("1")) || AppUtils.emptyIfNullOrNull(si_has_badminton).equalsIgnoreCase("yes")) && (AppUtils.emptyIfNullOrNull(si_has_badminton_equipment).isEmpty())) {
            strErrors += "" + (i++) + ".  Question related with equipment of badminton has not been answered.\n" + "\n";
        }

        if (((AppUtils.emptyIfNullOrNull(si_has_volleyball).contentEquals("1")) || AppUtils.emptyIfNullOrNull(si_has_volleyball).equalsIgnoreCase("yes")) && (AppUtils.emptyIfNullOrNull(si_has_volleyball_equipment).isEmpty())) {
            strErrors += "" + (i++) + ".  Question related with equipment of volleyball has not been answered.\n" + "\n";
        }

        // Table tennis is paired with the si_has_tennis_equipment field.
        if (((AppUtils.emptyIfNullOrNull(si_has_table_tennis).contentEquals("1")) || AppUtils.emptyIfNullOrNull(si_has_table_tennis).equalsIgnoreCase("yes")) && (AppUtils.emptyIfNullOrNull(si_has_tennis_equipment).isEmpty())) {
            strErrors += "" + (i++) + ".  Question related with equipment of tennis has not been answered.\n" + "\n";
        }

        // The four ball games from here on start null, so until set they read as empty through
        // AppUtils.emptyIfNullOrNull and raise no message.
        if (((AppUtils.emptyIfNullOrNull(si_has_throw_ball).contentEquals("1")) || AppUtils.emptyIfNullOrNull(si_has_throw_ball).equalsIgnoreCase("yes")) && (AppUtils.emptyIfNullOrNull(si_has_throwball_equipment).isEmpty())) {
            strErrors += "" + (i++) + ".  Question related with equipment of throwball has not been answered.\n" + "\n";
        }

        if (((AppUtils.emptyIfNullOrNull(si_has_hand_ball).contentEquals("1")) || AppUtils.emptyIfNullOrNull(si_has_hand_ball).equalsIgnoreCase("yes")) && (AppUtils.emptyIfNullOrNull(si_has_handball_equipment).isEmpty())) {
            strErrors += "" + (i++) + ".  Question related with equipment of handball has not been answered.\n" + "\n";
        }

        if (((AppUtils.emptyIfNullOrNull(si_has_net_ball).contentEquals("1")) || AppUtils.emptyIfNullOrNull(si_has_net_ball).equalsIgnoreCase("yes")) && (AppUtils.emptyIfNullOrNull(si_has_netball_equipment).isEmpty())) {
            strErrors += "" + (i++) + ".  Question related with equipment of netball has not been answered.\n" + "\n";
        }

        if (((AppUtils.emptyIfNullOrNull(si_has_basket_ball).contentEquals("1")) || AppUtils.emptyIfNullOrNull(si_has_basket_ball).equalsIgnoreCase("yes")) && (AppUtils.emptyIfNullOrNull(si_has_basketball_equipment).isEmpty())) {
            strErrors += "" + (i++) + ".  Question related with equipment of basketball has not been answered.\n" + "\n";
        }

        if (AppUtils.emptyIfNullOrNull(si_has_library).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with facility of library has not been answered.\n" + "\n";
        }
        // With a yes library, the state must be given, and the Urdu and English counts must both
        // be non-empty; either one missing raises a single shared message.
        if (AppUtils.emptyIfNullOrNull(si_has_library).contentEquals("1") || AppUtils.emptyIfNullOrNull(si_has_library).equalsIgnoreCase("yes")) {
            if (AppUtils.emptyIfNullOrNull(si_library_state).isEmpty()) {
                strErrors += "" + (i++) + ".  State of library has not been specified.\n" + "\n";
            }
            if (AppUtils.emptyIfNullOrNull(si_library_books_urdu).isEmpty() || AppUtils.emptyIfNullOrNull(si_library_books_english).isEmpty()) {
                strErrors += "" + (i++) + ".  Information about books in library has not been given.\n" + "\n";
            }
        }

        if (AppUtils.emptyIfNullOrNull(si_has_science_lab).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with facility of science lab has not been answered.\n" + "\n";
        }
        // Sub-lab questions are asked only when the science lab answer is yes. For each sub-lab
        // the else-if yields at most one message: unanswered if empty, otherwise missing apparatus
        // when the sub-lab is yes.
        if (AppUtils.emptyIfNullOrNull(si_has_science_lab).contentEquals("1") || AppUtils.emptyIfNullOrNull(si_has_science_lab).equalsIgnoreCase("yes")) {
            // Physics pairs with si_physical_appratus; each sub-lab has its own apparatus field.
            if (AppUtils.emptyIfNullOrNull(si_has_physics_lab).isEmpty()) {
                strErrors += "" + (i++) + ".  Question related with facility of physics lab has not been answered.\n" + "\n";
            } else if ((AppUtils.emptyIfNullOrNull(si_has_physics_lab).contentEquals("1") || AppUtils.emptyIfNullOrNull(si_has_physics_lab).equalsIgnoreCase("yes")) && AppUtils.emptyIfNullOrNull(si_physical_appratus).isEmpty()) {
                strErrors += "" + (i++) + ".  Question related with apparatus of physics lab has not been answered.\n" + "\n";
            }
            if (AppUtils.emptyIfNullOrNull(si_has_biology_lab).isEmpty()) {
                strErrors += "" + (i++) + ".  Question related with facility of biology lab has not been answered.\n" + "\n";
            } else if ((AppUtils.emptyIfNullOrNull(si_has_biology_lab).contentEquals("1") || AppUtils.emptyIfNullOrNull(si_has_biology_lab).equalsIgnoreCase("yes")) && AppUtils.emptyIfNullOrNull(si_biology_appratus).isEmpty()) {
                strErrors += "" + (i++) + ".  Question related with apparatus of biology lab has not been answered.\n" + "\n";
            }
            if (AppUtils.emptyIfNullOrNull(si_has_chemistry_lab).isEmpty()) {
                strErrors += "" + (i++) + ".  Question related with facility of chemistry lab has not been answered.\n" + "\n";
            } else if ((AppUtils.emptyIfNullOrNull(si_has_chemistry_lab).contentEquals("1") || AppUtils.emptyIfNullOrNull(si_has_chemistry_lab).equalsIgnoreCase("yes")) && AppUtils.emptyIfNullOrNull(si_chemistry_appratus).isEmpty()) {
                strErrors += "" + (i++) + ".  Question related with apparatus of chemistry lab has not been answered.\n" + "\n";
            }
            if (AppUtils.emptyIfNullOrNull(si_has_home_economic_lab).isEmpty()) {
                strErrors += "" + (i++) + ".  Question related with facility of home economics lab has not been answered.\n" + "\n";
            } else if ((AppUtils.emptyIfNullOrNull(si_has_home_economic_lab).contentEquals("1") || AppUtils.emptyIfNullOrNull(si_has_home_economic_lab).equalsIgnoreCase("yes")) && AppUtils.emptyIfNullOrNull(si_home_economic_appratus).isEmpty()) {
                strErrors += "" + (i++) + ".  Question related with apparatus of home-economics lab has not been answered.\n" + "\n";
            }
            if (AppUtils.emptyIfNullOrNull(si_has_combine_lab).isEmpty()) {
                strErrors += "" + (i++) + ".  Question related with facility of combined lab has not been answered.\n" + "\n";
            } else if ((AppUtils.emptyIfNullOrNull(si_has_combine_lab).contentEquals("1") || AppUtils.emptyIfNullOrNull(si_has_combine_lab).equalsIgnoreCase("yes")) && AppUtils.emptyIfNullOrNull(si_combine_appratus).isEmpty()) {
                strErrors += "" + (i++) + ".  Question related with apparatus of combined lab has not been answered.\n" + "\n";
            }
        }

        // Unlike the sub-labs, the computer lab question is required on its own, and only a yes
        // answer leads to the three count checks.
        if (AppUtils.emptyIfNullOrNull(si_has_computer_lab).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with facility of computer lab has not been answered.\n" + "\n";
        } else if (AppUtils.emptyIfNullOrNull(si_has_computer_lab).contentEquals("1") || AppUtils.emptyIfNullOrNull(si_has_computer_lab).equalsIgnoreCase("yes")) {
            if (AppUtils.emptyIfNullOrNull(si_total_computer).isEmpty()) {
                strErrors += "" + (i++) + ".  Total computers in lab has not been specified.\n" + "\n";
            }
            if (AppUtils.emptyIfNullOrNull(si_functional_computer).isEmpty()) {
                strErrors += "" + (i++) + ".  Functional computers in lab has not been specified.\n" + "\n";
            }
            if (AppUtils.emptyIfNullOrNull(si_total_computer_training_students).isEmpty()) {
                strErrors += "" + (i++) + ".  Students in computer class has not been specified.\n" + "\n";
            }
        }

        // Internet is required on its own and has no follow-up.
        if (AppUtils.emptyIfNullOrNull(si_has_internet).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with facility of internet has not been answered.\n" + "\n";
        }

        // Keyed on the construction type text "Waqf Property", matched exactly; the waqf source
        // must then be given and must not be left at "Select Source". This check sits outside the
        // building branch, so it runs even when the building answer is not yes.
        if (!AppUtils.emptyIfNullOrNull(si_building_construction_type).isEmpty() && AppUtils.emptyIfNullOrNull(si_building_construction_type).contentEquals("Waqf Property") && (AppUtils.emptyIfNullOrNull(si_waqf_source).isEmpty() || AppUtils.emptyIfNullOrNull(si_waqf_source).contentEquals("Select Source"))) {
            strErrors += "" + (i++) + ".  Question related with Waqf source has not been answered.\n" + "\n";
        }

        // Water quality is required whatever the drinking water answer is.
        if (AppUtils.emptyIfNullOrNull(si_water_quality).isEmpty()) {
            strErrors += "" + (i++) + ".  Question related with Water Quality has not been answered.\n" + "\n";
        }


        // Canteen follow-ups apply only to the exact flag "1". The product check fails only when
        // each listed product flag is exactly "0", and empty flags do not count as "0".
        if (AppUtils.emptyIfNullOrNull(si_canteen_available).contentEquals("1")) {
            if (AppUtils.emptyIfNullOrNull(si_has_soft_drinks).contentEquals("0") && AppUtils.emptyIfNullOrNull(si_has_juices).contentEquals("0") && AppUtils.emptyIfNullOrNull(si_has_packet_chips).contentEquals("0")
                    && AppUtils.emptyIfNullOrNull(si_has_biscuits).contentEquals("0") && AppUtils.emptyIfNullOrNull(si_has_candies).contentEquals("0") && AppUtils.emptyIfNullOrNull(si_has_candies).contentEquals("0")
                    && AppUtils.emptyIfNullOrNull(si_has_samosa).contentEquals("0") && AppUtils.emptyIfNullOrNull(si_has_naan_tikki).contentEquals("0") && AppUtils.emptyIfNullOrNull(si_has_other_products).contentEquals("0")) {
                strErrors += "" + (i++) + ".  Canteen / Tuck shop Products are not selected.\n" + "\n";
            }
            // Independently of the check above, a "1" for other products needs the product names.
            if (AppUtils.emptyIfNullOrNull(si_has_other_products).contentEquals("1") && AppUtils.emptyIfNullOrNull(si_other_products_name).isEmpty()) {
                strErrors += "" + (i++) + ".  Other Products Name in Canteen / TuckShop are not entered.\n" + "\n";
            }
        }


        // Miscellaneous answers from here on are required regardless of other answers, and only
        // emptiness is tested.
        if (AppUtils.emptyIfNullOrNull(si_no_of_trees).isEmpty()) {
            strErrors += "" + (i++) + ".  No. of Trees on ground in Miscellaneous section are not entered.\n" + "\n";
        }

        if (AppUtils.emptyIfNullOrNull(si_no_of_trees_this_year).isEmpty()) {
            strErrors += "" + (i++) + ".  No. of Trees planted in this census year in Miscellaneous section are not entered.\n" + "\n";
        }

        if (AppUtils.emptyIfNullOrNull(si_no_of_trees).isEmpty()) {
            strErrors += "" + (i++) + ".  No. of Trees on ground in Miscellaneous section are not entered.\n" + "\n";
        }

        // Register, debating society, magazine and science club are yes/no questions, and only an
        // empty answer is reported.
        if (AppUtils.emptyIfNullOrNull(si_has_tree_register).isEmpty()) {
            strErrors += "" + (i++) + ".  Question about Tree Plantation Register in Miscellaneous section is not answered.\n" + "\n";
        }

        if (AppUtils.emptyIfNullOrNull(si_has_debating_society).isEmpty()) {
            strErrors += "" + (i++) + ".  Question about Debating Society in Miscellaneous section is not answered.\n" + "\n";
        }

        if (AppUtils.emptyIfNullOrNull(si_has_magazine).isEmpty()) {
            strErrors += "" + (i++) + ".  Question about School Magazine in Miscellaneous section is not answered.\n" + "\n";
        }

        if (AppUtils.emptyIfNullOrNull(si_has_science_club).isEmpty()) {
            strErrors += "" + (i++) + ".  Question about Science Club in Miscellaneous section is not answered.\n" + "\n";
        }

        // Reads the public hostel field, which is null until set; AppUtils.emptyIfNullOrNull lets
        // that case report as unanswered.
        if (AppUtils.emptyIfNullOrNull(si_has_hostel).isEmpty()) {
            strErrors += "" + (i++) + ".  Question about Hostel Facility in Miscellaneous section is not answered.\n" + "\n";
        }

        // Fires only when each food flag is exactly "0". If any flag is still empty or holds
        // another value, no message is added, and the check is not tied to the canteen answer.
        if (AppUtils.emptyIfNullOrNull(si_has_dates).contentEquals("0") && AppUtils.emptyIfNullOrNull(si_has_maize).contentEquals("0") && AppUtils.emptyIfNullOrNull(si_has_milk).contentEquals("0")
                && AppUtils.emptyIfNullOrNull(si_has_chickpea).contentEquals("0") && AppUtils.emptyIfNullOrNull(si_has_chicken).contentEquals("0") && AppUtils.emptyIfNullOrNull(si_has_wheat).contentEquals("0")
                && AppUtils.emptyIfNullOrNull(si_has_rice).contentEquals("0") && AppUtils.emptyIfNullOrNull(si_has_eggs).contentEquals("0") && AppUtils.emptyIfNullOrNull(si_has_fruit).contentEquals("0")
                && AppUtils.emptyIfNullOrNull(si_has_other_food).contentEquals("0")) {
            strErrors += "" + (i++) + ".  Local Food Availability Products in Miscellaneous section are not selected.\n" + "\n";
        }

        // An empty string means no check failed, so callers can test isEmpty() on the result.
        return strErrors;
    }


    /**
     * Builds the row for FacilityTable from CommonInfo's values plus one entry per answer. Keys up
     * to si_total_computer_training_students take the raw fields, and later keys are filled
     * through getters. Flag getters that use AppUtils.yesNoFromFlag therefore store their
     * converted output, and the ECE and care-giver getters rewrite their fields as a side effect.
     */
    @Override
    public ContentValues getContentValues() {
        // Starting from the parent's map keeps the common columns. If CommonInfo uses any of the
        // same keys, the facility value put here replaces it.
        ContentValues contentValues = super.getContentValues();
        contentValues.put("si_id", si_id);
        contentValues.put("si_has_boundary", si_has_boundary);
        contentValues.put("si_has_electricity", si_has_electricity);
        contentValues.put("si_has_drinking_water", si_has_drinking_water);
        contentValues.put("si_used_classrooms", si_used_classrooms);
        contentValues.put("si_status", si_status);
        contentValues.put("si_building", si_building);
        contentValues.put("si_building_owner", si_building_owner);
        contentValues.put("si_same_place", si_same_place);
        contentValues.put("si_building_construction_type", si_building_construction_type);
        contentValues.put("si_additional_construction_year", si_additional_construction_year);
        contentValues.put("si_building_condition", si_building_condition);
        contentValues.put("si_total_area_kanal", si_total_area_kanal);
        contentValues.put("si_total_area_marla", si_total_area_marla);
        contentValues.put("si_constructed_area_sqft", si_constructed_area_sqft);
        contentValues.put("si_uncovered_area_kanal", si_uncovered_area_kanal);
        contentValues.put("si_uncovered_area_marla", si_uncovered_area_marla);
        contentValues.put("si_functional_classrooms", si_functional_classrooms);
        contentValues.put("si_total_class_section", si_total_class_section);
        contentValues.put("si_open_class_section", si_open_class_section);
        contentValues.put("si_dangerous_classrooms", si_dangerous_classrooms);
        contentValues.put("si_under_construction_classrooms", si_under_construction_classrooms);
        contentValues.put("si_water_source", si_water_source);
        contentValues.put("si_water_source_other", si_water_source_other);
        contentValues.put("si_no_electricity_reason", si_no_electricity_reason);
        // The column key differs from the field: si_yes_electricity_source is stored under
        // "si_electricity_source".
        contentValues.put("si_electricity_source", si_yes_electricity_source);
        contentValues.put("si_has_toilet", si_has_toilet);
        contentValues.put("si_total_toilets", si_total_toilets);
        contentValues.put("si_usable_toilets", si_usable_toilets);
        contentValues.put("si_need_repairing_toilets", si_need_repairing_toilets);
        contentValues.put("si_teachers_toilets", si_teachers_toilets);
        contentValues.put("si_boundary_wall_state", si_boundary_wall_state);
        contentValues.put("si_has_main_gate", si_has_main_gate);
        contentValues.put("si_has_sewerage", si_has_sewerage);
        contentValues.put("si_has_playing_ground", si_has_playing_ground);
        contentValues.put("si_has_cricket", si_has_cricket);
        contentValues.put("si_has_football", si_has_football);
        contentValues.put("si_has_hockey", si_has_hockey);
        contentValues.put("si_has_badminton", si_has_badminton);
        contentValues.put("si_has_volleyball", si_has_volleyball);
        contentValues.put("si_has_table_tennis", si_has_table_tennis);
        contentValues.put("si_has_other", si_has_other);
        contentValues.put("si_has_library", si_has_library);
        contentValues.put("si_library_state", si_library_state);
        contentValues.put("si_library_books_total", si_library_books_total);
        contentValues.put("si_security_arrangements", si_security_arrangements);
        contentValues.put("si_has_science_lab", si_has_science_lab);
        contentValues.put("si_has_physics_lab", si_has_physics_lab);
        contentValues.put("si_physical_appratus", si_physical_appratus);
        contentValues.put("si_has_biology_lab", si_has_biology_lab);
        contentValues.put("si_biology_appratus", si_biology_appratus);
        contentValues.put("si_has_chemistry_lab", si_has_chemistry_lab);
        contentValues.put("si_chemistry_appratus", si_chemistry_appratus);
        contentValues.put("si_has_home_economic_lab", si_has_home_economic_lab);
        contentValues.put("si_home_economic_appratus", si_home_economic_appratus);
        contentValues.put("si_has_combine_lab", si_has_combine_lab);
        contentValues.put("si_combine_appratus", si_combine_appratus);
        contentValues.put("si_has_computer_lab", si_has_computer_lab);
        contentValues.put("si_total_computer", si_total_computer);
        contentValues.put("si_total_computer_training_students", si_total_computer_training_students);
        // From here on, values come through getters. For si_has_internet and si_has_ece_room that
        // means the yesNoFromFlag result rather than the raw flag, whereas si_has_boundary and
        // si_has_electricity above go in raw.
        contentValues.put("si_has_internet", getSi_has_internet());
        contentValues.put("si_has_ece_room", getSi_has_ece_room());
        // Calling this getter rewrites si_ece_room_under_construction to "Yes" or "No" when it
        // held "1" or "0", so the stored entry and the object's field match afterwards.
        contentValues.put("si_ece_room_under_construction", getSi_ece_room_under_construction());
        contentValues.put("si_is_trained_ece_teacher", getSi_is_trained_ece_teacher());
        // The si_has_ece_trained_teachers column carries whatever setSi_has_ece_nominated_teachers
        // stored.
        contentValues.put("si_has_ece_trained_teachers", getSi_has_ece_trained_teachers());
        // Like the ECE under-construction getter, this call rewrites si_has_care_giver from "1" or
        // "0" into text before the value is stored.
        contentValues.put("si_has_care_giver", getSi_has_care_giver());
        contentValues.put("si_total_non_classrooms", getSi_total_non_classrooms());
        contentValues.put("si_dangerous_non_classrooms", getSi_dangerous_non_classrooms());
        contentValues.put("si_dangerous_non_classrooms", getSi_dangerous_non_classrooms());
        contentValues.put("si_teachers_furniture", "");
        contentValues.put("si_students_furniture", "");
        contentValues.put("si_area_play_ground", getSi_area_play_ground());
        // The four ball games and every equipment answer pass through AppUtils.yesNoFromFlag here,
        // whereas cricket, football, hockey, badminton, volleyball and table tennis were written
        // raw above.
        contentValues.put("si_has_throw_ball", getSi_has_throw_ball());
        contentValues.put("si_has_hand_ball", getSi_has_hand_ball());
        contentValues.put("si_has_net_ball", getSi_has_net_ball());
        contentValues.put("si_has_basket_ball", getSi_has_basket_ball());
        contentValues.put("si_has_cricket_equipment", getSi_has_cricket_equipment());
        contentValues.put("si_has_football_equipment", getSi_has_football_equipment());
        contentValues.put("si_has_hockey_equipment", getSi_has_hockey_equipment());
        contentValues.put("si_has_badminton_equipment", getSi_has_badminton_equipment());
        contentValues.put("si_has_volleyball_equipment", getSi_has_volleyball_equipment());
        contentValues.put("si_has_tennis_equipment", getSi_has_tennis_equipment());
        contentValues.put("si_has_throwball_equipment", getSi_has_throwball_equipment());
        contentValues.put("si_has_handball_equipment", getSi_has_handball_equipment());
        contentValues.put("si_has_netball_equipment", getSi_has_netball_equipment());
        contentValues.put("si_has_basketball_equipment", getSi_has_basketball_equipment());
        contentValues.put("si_functional_computer", getSi_functional_computer());
        contentValues.put("si_library_books_urdu", getSi_library_books_urdu());
        contentValues.put("si_library_books_english", getSi_library_books_english());
        contentValues.put("si_library_books_science", getSi_library_books_science());
        contentValues.put("si_library_books_other", getSi_library_books_other());
        contentValues.put("si_library_books_religious", getSi_library_books_religious());
        contentValues.put("si_library_books_technology", getSi_library_books_technology());
        contentValues.put("si_library_books_environment", getSi_library_books_environment());
        contentValues.put("si_library_books_atlas", getSi_library_books_atlas());
        contentValues.put("si_library_books_history", getSi_library_books_history());
        contentValues.put("si_library_books_arts", getSi_library_books_arts());
        contentValues.put("si_library_books_urdu_dictionary", getSi_library_books_urdu_dictionary());
        contentValues.put("si_library_books_english_dictionary", getSi_library_books_english_dictionary());
        contentValues.put("si_library_books_agriculture", getSi_library_books_agriculture());
        contentValues.put("si_library_books_philosophy", getSi_library_books_philosophy());
        contentValues.put("si_library_books_psychology", getSi_library_books_psychology());
        contentValues.put("si_library_books_mathematics", getSi_library_books_mathematics());
        contentValues.put("si_same_place_upgradation", getSi_same_place_upgradation());
        contentValues.put("si_waqf_source", getSi_waqf_source());
        // The recent-construction flags are written under keys with a "si_is_" prefix and
        // shortened names, such as "si_is_class_recently_constructed" for
        // is_classroom_recently_constructed.
        contentValues.put("si_is_class_recently_constructed", getIs_classroom_recently_constructed());
        contentValues.put("si_is_toilet_recently_constructed", getIs_toilets_recently_constructed());
        contentValues.put("si_is_boundary_recently_constructed", getIs_boundarywalls_recently_constructed());
        contentValues.put("si_is_lab_recently_constructed", getIs_labs_recently_constructed());
        contentValues.put("si_is_library_recently_constructed", getIs_library_recently_constructed());
        contentValues.put("si_is_examhall_recently_constructed", getIs_examhall_recently_constructed());
        contentValues.put("si_water_quality", getSi_water_quality());
        // Keys here are used exactly as spelled, including "si_firstaid_kit_available" and
        // "si_fie_extinguisher_available", so code that reads these columns has to use the same
        // literal keys.
        contentValues.put("si_firstaid_kit_available", getSi_first_aid_kit_available());
        contentValues.put("si_fie_extinguisher_available", getSi_fire_extinguisher_available());
        contentValues.put("si_emergency_exit_available", getSi_emergency_exit_available());
        contentValues.put("si_canteen_available", getSi_canteen_available());
        contentValues.put("si_has_soft_drinks", getSi_has_soft_drinks());
        contentValues.put("si_has_juices", getSi_has_juices());
        contentValues.put("si_has_packet_chips", getSi_has_packet_chips());
        contentValues.put("si_has_biscuits", getSi_has_biscuits());
        contentValues.put("si_has_candies", getSi_has_candies());
        contentValues.put("si_has_samosa", getSi_has_samosa());
        contentValues.put("si_has_naan_tikki", getSi_has_naan_tikki());
        contentValues.put("si_has_other_products", getSi_has_other_products());
        contentValues.put("si_other_products_name", getSi_other_products_name());
        contentValues.put("si_has_multimedia", getSi_has_multimedia());
        contentValues.put("si_has_printer", getSi_has_printer());
        contentValues.put("si_has_smart_board", getSi_has_smart_board());
        contentValues.put("si_functional_tablets", getSi_functional_tablets());
        contentValues.put("si_no_of_chairs", getSi_no_of_chairs());
        contentValues.put("si_no_of_tables", getSi_no_of_tables());
        contentValues.put("si_no_of_personal_cabinets", getSi_no_of_personal_cabinets());
        contentValues.put("si_no_of_student_chairs", getSi_no_of_student_chairs());
        contentValues.put("si_no_of_three_seaters", getSi_no_of_three_seaters());
        contentValues.put("si_ece_kit_source", getSi_ece_kit_source());
        contentValues.put("si_has_ece_kit", getSi_has_ece_kit());
        contentValues.put("si_has_recent_construction", getSi_has_recent_construction());
        contentValues.put("si_boundary_wall_height", getSi_boundary_wall_height());
        // The remaining keys come from FacilityTable.SurveyKeys constants, so their column names
        // are defined there rather than as literals here.
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_OLDER_GENERATIONS, getSi_has_older_generations());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_CORE_I3, getSi_has_core_i3());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_CORE_I5, getSi_has_core_i5());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_CORE_I7, getSi_has_core_i7());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_OTHER_MODELS, getSi_has_other_models());
        contentValues.put(FacilityTable.SurveyKeys.SI_OTHER_MODELS, getSi_other_models());
        contentValues.put(FacilityTable.SurveyKeys.SI_ECE_ROOM_YEAR, getSi_ece_room_year());
        contentValues.put(FacilityTable.SurveyKeys.SI_ECE_ROOM_SOURCE, getSi_ece_room_source());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_ECE_STUDENTS_ONLY, getSi_has_ece_students_only());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_KATCHI_IN_ECE_ROOM, getSi_has_katchi_in_ece_room());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_ONE_IN_ECE_ROOM, getSi_has_one_in_ece_room());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_TWO_IN_ECE_ROOM, getSi_has_two_in_ece_room());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_THREE_IN_ECE_ROOM, getSi_has_three_in_ece_room());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_FOUR_IN_ECE_ROOM, getSi_has_four_in_ece_room());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_FIVE_IN_ECE_ROOM, getSi_has_five_in_ece_room());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_SIX_IN_ECE_ROOM, getSi_has_six_in_ece_room());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_SEVEN_IN_ECE_ROOM, getSi_has_seven_in_ece_room());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_EIGHT_IN_ECE_ROOM, getSi_has_eight_in_ece_room());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_NINE_IN_ECE_ROOM, getSi_has_nine_in_ece_room());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_TEN_IN_ECE_ROOM, getSi_has_ten_in_ece_room());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_HT_ECE_TRAINING, getSi_has_ht_ece_training());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_SC_MEMBER_TRAINING, getSi_has_sc_member_training());
        contentValues.put(FacilityTable.SurveyKeys.SI_ECE_TEACHER_NAME, getSi_ece_teacher_name());
        contentValues.put(FacilityTable.SurveyKeys.SI_ECE_TRAINING_YEAR, getSi_ece_training_year());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_CURRICULUM_GUIDE, getSi_has_curriculum_guide());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_CARE_GIVER_TRAINING, getSi_has_care_giver_training());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_AGE_APPROPRIATE_FURNITURE, getSi_has_age_appropriate_furniture());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_ECE_ROOM_PAINTED, getSi_has_ece_room_painted());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_ECE_ROOM_WALLPOSTERS, getSi_has_ece_room_wallposters());
        contentValues.put(FacilityTable.SurveyKeys.SI_NO_OF_TREES, getSi_no_of_trees());
        contentValues.put(FacilityTable.SurveyKeys.SI_NO_OF_TREES_THIS_YEAR, getSi_no_of_trees_this_year());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_TREE_REGISTER, getSi_has_tree_register());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_DEBATING_SOCIETY, getSi_has_debating_society());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_SCIENCE_CLUB, getSi_has_science_club());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_MAGAZINE, getSi_has_magazine());
        // getSi_has_hostel may return null, and ContentValues accepts a null String and stores it
        // as a null entry.
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_HOSTEL, getSi_has_hostel());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_DATES, getSi_has_dates());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_MAIZE, getSi_has_maize());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_MILK, getSi_has_milk());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_EGGS, getSi_has_eggs());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_CHICKPEA, getSi_has_chickpea());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_CHICKEN, getSi_has_chicken());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_WHEAT, getSi_has_wheat());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_FRUIT, getSi_has_fruit());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_RICE, getSi_has_rice());
        contentValues.put(FacilityTable.SurveyKeys.SI_HAS_OTHER_FOOD, getSi_has_other_food());
        // The returned map is the one obtained from super.getContentValues(), with these entries
        // added.
        return contentValues;
    }
}
