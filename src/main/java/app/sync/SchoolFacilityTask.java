/*
 * Parses one JSON reply about a school's facilities on a background thread, mirrors it into the
 * local database, then reports back on the main thread. The constructor only stores the raw reply
 * text and a callback. doInBackground reads the success flag and message. When data is a boolean
 * it only marks school info as initialized; when data is an object it builds one Facility model
 * and either saves it or deletes the row with its si_id. The message field is written in
 * doInBackground and read in onPostExecute, which stores it in preferences only for a true result
 * and then calls the callback. A JSONException stops everything before any database or preference
 * write and yields false.
 */
package app.sync;

import android.database.DatabaseUtils;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.CisDatabaseHelper;
import app.prefs.SharedPrefs;
import callback.ResultCallback;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Facility;

/**
 * Extends the raw AsyncTask, so parameters, progress and result are all typed Object. Every return
 * in doInBackground hands back a Boolean, and the cast in onPostExecute relies on that.
 */
public class SchoolFacilityTask extends AsyncTask {

  /**
   * Notified once from onPostExecute. It may be null, and then the outcome shows only through the
   * preferences this task writes.
   */
  private ResultCallback callback;
  /**
   * Raw reply body, parsed only once execution starts. Text that is not a JSON object becomes a
   * false result instead of a thrown error.
   */
  private String jsonResponse;
  /**
   * Starts empty and is filled from the reply's message key in doInBackground. AsyncTask makes
   * that background write visible to onPostExecute, which reads it on the main thread.
   */
  private String message = "";

  /**
   * Only stores its arguments. All parsing waits for execute, and doInBackground ignores whatever
   * objects are passed to execute.
   */
  public SchoolFacilityTask(String jsonResponse, ResultCallback callback) {
    this.jsonResponse = jsonResponse;
    this.callback = callback;
  }

  /**
   * Returns the reply's own success flag, not whether local writes happened. For example, a reply
   * with success false but a full data object is still saved or deleted locally, and false is
   * returned afterwards.
   */
  @Override protected Object doInBackground(Object[] objects) {
    boolean success = false;

    try {

      // Text that is not a JSON object throws here. It ends in the catch with result false and
      // message still empty.
      JSONObject jr = new JSONObject(jsonResponse);

      // Both the success key and the message key are required. If either is missing, the parse
      // stops with false, so a reply without a message counts as failed even when success is true.
      success = jr.getBoolean("success");
      message = jr.getString(Constants.RESPONSE_MESSAGE);

      // get throws when data is absent, so a missing data key fails the whole reply. A boolean
      // data value, true or false alike, carries no record: only the initialized flag is set
      // before returning.
      if (jr.get("data") instanceof Boolean) {
        SharedPrefs.putBoolean("school_info_initialized", true);
        return success;
      } else if (!jr.isNull("data")) {

          // Reached when data is present and not JSON null. getJSONObject throws for an array,
          // string or number, which also ends in the catch with false.
          JSONObject dataObject = jr.getJSONObject("data");

          if (!(dataObject == null)) {

            // The two lists route the single model built per reply to either the save path or the
            // delete path below. Each list ends up with at most one entry.
            ArrayList<Facility> facility = new ArrayList<>();
            ArrayList<String> deleteFacility = new ArrayList<>();
            // One model collects every field from the reply. It reaches the database only when its
            // status is not "0".
            Facility model = new Facility();

            // From here, each getString without a has() check reads a required key. One missing
            // key throws, skips both the save and the delete, and makes the task return false.
            // Android's getString also accepts numbers and booleans and returns their text, so a
            // numeric id arrives as a string.
            String si_id = dataObject.getString("si_id");
            String si_has_boundary = dataObject.getString("si_has_boundary");
            String si_has_electricity = dataObject.getString("si_has_electricity");
            String si_has_drinking_water = dataObject.getString("si_has_drinking_water");
            String si_used_classrooms = dataObject.getString("si_used_classrooms");
            String si_status = dataObject.getString("si_status");
            String si_building = dataObject.getString("si_building");
            String si_building_owner = dataObject.getString("si_building_owner");
            String si_same_place = dataObject.getString("si_same_place");
            String si_building_construction_type = dataObject.getString("si_building_construction_type");
            String si_additional_construction_year = dataObject.getString("si_additional_construction_year");
            String si_building_condition = dataObject.getString("si_building_condition");
            String si_total_area_kanal = dataObject.getString("si_total_area_kanal");
            String si_total_area_marla = dataObject.getString("si_total_area_marla");
            String si_constructed_area_sqft = dataObject.getString("si_constructed_area_sqft");
            String si_uncovered_area_kanal = dataObject.getString("si_uncovered_area_kanal");
            String si_uncovered_area_marla = dataObject.getString("si_uncovered_area_marla");
            String si_functional_classrooms = dataObject.getString("si_functional_classrooms");
            String si_total_class_section = dataObject.getString("si_total_class_section");
            String si_open_class_section = dataObject.getString("si_open_class_section");
            String si_dangerous_classrooms = dataObject.getString("si_dangerous_classrooms");
            String si_under_construction_classrooms = dataObject.getString("si_under_construction_classrooms");
            String si_water_source = dataObject.getString("si_water_source");
            String si_water_source_other = dataObject.getString("si_water_source_other");
            // The electricity reason and source keys are optional and default to an empty string.
            // The source comes from si_electricity_source and is later passed to
            // setSi_yes_electricity_source.
            String si_no_electricity_reason = dataObject.has("si_no_electricity_reason") ? dataObject.getString("si_no_electricity_reason") : "";
            String si_yes_electricity_source = dataObject.has("si_electricity_source") ? dataObject.getString("si_electricity_source") : "";
            String si_has_toilet = dataObject.getString("si_has_toilet");
            String si_total_toilets = dataObject.getString("si_total_toilets");
            String si_usable_toilets = dataObject.getString("si_usable_toilets");
            String si_need_repairing_toilets = dataObject.getString("si_need_repairing_toilets");
            String si_teachers_toilets = dataObject.getString("si_teachers_toilets");
            String si_boundary_wall_state = dataObject.getString("si_boundary_wall_state");
            String si_has_main_gate = dataObject.getString("si_has_main_gate");
            String si_has_sewerage = dataObject.getString("si_has_sewerage");
            String si_has_playing_ground = dataObject.getString("si_has_playing_ground");
            String si_has_cricket = dataObject.getString("si_has_cricket");
            String si_has_football = dataObject.getString("si_has_football");
            String si_has_hockey = dataObject.getString("si_has_hockey");
            String si_has_badminton = dataObject.getString("si_has_badminton");
            String si_has_volleyball = dataObject.getString("si_has_volleyball");
            String si_has_table_tennis = dataObject.getString("si_has_table_tennis");
            String si_has_other = dataObject.getString("si_has_other");
            String si_has_library = dataObject.getString("si_has_library");
            String si_library_state = dataObject.getString("si_library_state");
            String si_library_books_total = dataObject.getString("si_library_books_total");
            String si_security_arrangements = dataObject.getString("si_security_arrangements");
            String si_has_science_lab = dataObject.getString("si_has_science_lab");
            String si_has_physics_lab = dataObject.getString("si_has_physics_lab");
            String si_physical_appratus = dataObject.getString("si_physical_appratus");
            String si_has_biology_lab = dataObject.getString("si_has_biology_lab");
            String si_biology_appratus = dataObject.getString("si_biology_appratus");
            String si_has_chemistry_lab = dataObject.getString("si_has_chemistry_lab");
            String si_chemistry_appratus = dataObject.getString("si_chemistry_appratus");
            String si_has_home_economic_lab = dataObject.getString("si_has_home_economic_lab");
            String si_home_economic_appratus = dataObject.getString("si_home_economic_appratus");
            String si_has_combine_lab = dataObject.getString("si_has_combine_lab");
            String si_combine_appratus = dataObject.getString("si_combine_appratus");
            String si_has_computer_lab = dataObject.getString("si_has_computer_lab");
            String si_total_computer = dataObject.getString("si_total_computer");
            String si_total_computer_training_students = dataObject.getString("si_total_computer_training_students");
            String si_has_internet = dataObject.getString("si_has_internet");
            String si_has_ece_room = dataObject.getString("si_has_ece_room");
            String si_ece_room_under_construction = dataObject.getString("si_ece_room_under_construction");
            String si_is_trained_ece_teacher = dataObject.getString("si_is_trained_ece_teacher");
            String si_has_ece_trained_teachers = dataObject.getString("si_has_ece_trained_teachers");
            String si_has_care_giver = dataObject.getString("si_has_care_giver");
            String si_total_non_classrooms = dataObject.getString("si_total_non_classrooms");
            String si_dangerous_non_classrooms = dataObject.getString("si_dangerous_non_classrooms");
            // The two furniture values are never read from the reply, so every model built here
            // carries empty strings for them.
            String si_teachers_furniture = "";
            String si_students_furniture = "";
            String si_area_play_ground = dataObject.getString("si_area_play_ground");
            String si_has_throw_ball = dataObject.getString("si_has_throw_ball");
            String si_has_hand_ball = dataObject.getString("si_has_hand_ball");
            String si_has_net_ball = dataObject.getString("si_has_net_ball");
            String si_has_basket_ball = dataObject.getString("si_has_basket_ball");
            String si_has_cricket_equipment = dataObject.getString("si_has_cricket_equipment");
            String si_has_football_equipment = dataObject.getString("si_has_football_equipment");
            String si_has_hockey_equipment = dataObject.getString("si_has_hockey_equipment");
            String si_has_badminton_equipment = dataObject.getString("si_has_badminton_equipment");
            String si_has_volleyball_equipment = dataObject.getString("si_has_volleyball_equipment");
            String si_has_tennis_equipment = dataObject.getString("si_has_tennis_equipment");
            String si_has_throwball_equipment = dataObject.getString("si_has_throwball_equipment");
            String si_has_handball_equipment = dataObject.getString("si_has_handball_equipment");
            String si_has_netball_equipment = dataObject.getString("si_has_netball_equipment");
            String si_has_basketball_equipment = dataObject.getString("si_has_basketball_equipment");
            String si_library_books_urdu = dataObject.getString("si_library_books_urdu");
            String si_library_books_english = dataObject.getString("si_library_books_english");
            String si_library_books_science = dataObject.getString("si_library_books_science");
            String si_library_books_other = dataObject.getString("si_library_books_other");
            String si_functional_computer = dataObject.getString("si_functional_computer");

            // Each value read above goes to the setter of matching name. The few places where the
            // key and setter names differ are noted where they occur.
            model.setSi_id(si_id);
            model.setSi_has_boundary(si_has_boundary);
            model.setSi_has_electricity(si_has_electricity);
            model.setSi_has_drinking_water(si_has_drinking_water);
            model.setSi_used_classrooms(si_used_classrooms);
            model.setSi_status(si_status);
            model.setSi_building(si_building);
            model.setSi_building_owner(si_building_owner);
            model.setSi_same_place(si_same_place);
            model.setSi_building_construction_type(si_building_construction_type);
            model.setSi_additional_construction_year(si_additional_construction_year);
            model.setSi_building_condition(si_building_condition);
            model.setSi_total_area_kanal(si_total_area_kanal);
            model.setSi_total_area_marla(si_total_area_marla);
            model.setSi_constructed_area_sqft(si_constructed_area_sqft);
            model.setSi_uncovered_area_kanal(si_uncovered_area_kanal);
            model.setSi_uncovered_area_marla(si_uncovered_area_marla);
            model.setSi_functional_classrooms(si_functional_classrooms);
            model.setSi_total_class_section(si_total_class_section);
            model.setSi_open_class_section(si_open_class_section);
            model.setSi_dangerous_classrooms(si_dangerous_classrooms);
            model.setSi_under_construction_classrooms(si_under_construction_classrooms);
            model.setSi_water_source(si_water_source);
            model.setSi_water_source_other(si_water_source_other);
            model.setSi_no_electricity_reason(si_no_electricity_reason);
            model.setSi_yes_electricity_source(si_yes_electricity_source);
            model.setSi_has_toilet(si_has_toilet);
            model.setSi_total_toilets(si_total_toilets);
            model.setSi_usable_toilets(si_usable_toilets);
            model.setSi_need_repairing_toilets(si_need_repairing_toilets);
            model.setSi_teachers_toilets(si_teachers_toilets);
            model.setSi_boundary_wall_state(si_boundary_wall_state);
            model.setSi_has_main_gate(si_has_main_gate);
            model.setSi_has_sewerage(si_has_sewerage);
            model.setSi_has_playing_ground(si_has_playing_ground);
            model.setSi_has_cricket(si_has_cricket);
            model.setSi_has_football(si_has_football);
            model.setSi_has_hockey(si_has_hockey);
            model.setSi_has_badminton(si_has_badminton);
            model.setSi_has_volleyball(si_has_volleyball);
            model.setSi_has_table_tennis(si_has_table_tennis);
            model.setSi_has_other(si_has_other);
            model.setSi_has_library(si_has_library);
            model.setSi_library_state(si_library_state);
            model.setSi_library_books_total(si_library_books_total);
            model.setSi_security_arrangements(si_security_arrangements);
            model.setSi_has_science_lab(si_has_science_lab);
            model.setSi_has_physics_lab(si_has_physics_lab);
            model.setSi_physical_appratus(si_physical_appratus);
            model.setSi_has_biology_lab(si_has_biology_lab);
            model.setSi_biology_appratus(si_biology_appratus);
            model.setSi_has_chemistry_lab(si_has_chemistry_lab);
            model.setSi_chemistry_appratus(si_chemistry_appratus);
            model.setSi_has_home_economic_lab(si_has_home_economic_lab);
            model.setSi_home_economic_appratus(si_home_economic_appratus);
            model.setSi_has_combine_lab(si_has_combine_lab);
            model.setSi_combine_appratus(si_combine_appratus);
            model.setSi_has_computer_lab(si_has_computer_lab);
            model.setSi_total_computer(si_total_computer);
            model.setSi_total_computer_training_students(si_total_computer_training_students);
            model.setSi_has_internet(si_has_internet);
            model.setSi_has_ece_room(si_has_ece_room);
            model.setSi_ece_room_under_construction(si_ece_room_under_construction);
            model.setSi_is_trained_ece_teacher(si_is_trained_ece_teacher);
            // The si_has_ece_trained_teachers value goes to setSi_has_ece_nominated_teachers, so
            // on the model it is held under the nominated-teachers name.
            model.setSi_has_ece_nominated_teachers(si_has_ece_trained_teachers);
            model.setSi_has_care_giver(si_has_care_giver);
            model.setSi_total_non_classrooms(si_total_non_classrooms);
            model.setSi_dangerous_non_classrooms(si_dangerous_non_classrooms);
            model.setSi_teachers_furniture(si_teachers_furniture);
            model.setSi_students_furniture(si_students_furniture);
            model.setSi_area_play_ground(si_area_play_ground);
            model.setSi_has_throw_ball(si_has_throw_ball);
            model.setSi_has_hand_ball(si_has_hand_ball);
            model.setSi_has_net_ball(si_has_net_ball);
            model.setSi_has_basket_ball(si_has_basket_ball);
            model.setSi_has_cricket_equipment(si_has_cricket_equipment);
            model.setSi_has_football_equipment(si_has_football_equipment);
            model.setSi_has_hockey_equipment(si_has_hockey_equipment);
            model.setSi_has_badminton_equipment(si_has_badminton_equipment);
            model.setSi_has_volleyball_equipment(si_has_volleyball_equipment);
            model.setSi_has_tennis_equipment(si_has_tennis_equipment);
            model.setSi_has_throwball_equipment(si_has_throwball_equipment);
            model.setSi_has_handball_equipment(si_has_handball_equipment);
            model.setSi_has_netball_equipment(si_has_netball_equipment);
            model.setSi_has_basketball_equipment(si_has_basketball_equipment);
            model.setSi_library_books_urdu(si_library_books_urdu);
            model.setSi_library_books_english(si_library_books_english);
            model.setSi_library_books_science(si_library_books_science);
            model.setSi_library_books_other(si_library_books_other);
            model.setSi_functional_computer(si_functional_computer);
            // Location, school and audit fields are read straight into the model without local
            // variables. Their keys carry the si_ prefix while the setters use S_ or School_
            // names, and all eight keys are required.
            model.setS_district_idFk(dataObject.getString("si_district_idFk"));
            model.setS_tehsil_idFk(dataObject.getString("si_tehsil_idFk"));
            model.setS_markaz_idFk(dataObject.getString("si_markaz_idFk"));
            model.setSchool_idFK(dataObject.getString("si_school_idFk"));
            model.setS_created_at(dataObject.getString("si_created_at"));
            model.setS_created_by(dataObject.getString("si_created_by_idFk"));
            model.setS_updated_at(dataObject.getString("si_updated_at"));
            model.setS_updated_by(dataObject.getString("si_updated_by_idFk"));

            // The key si_is_upgradation_place_same orders its words differently from the setter it
            // feeds.
            model.setSi_same_place_upgradation(dataObject.getString("si_is_upgradation_place_same"));
            model.setSi_waqf_source(dataObject.getString("si_waqf_source"));
            model.setSi_water_quality(dataObject.getString("si_water_quality"));
            // This guarded read falls back to "0" when the key is missing, so a reply without it
            // is stored with "0" and does not fail the whole parse.
            model.setSi_has_recent_construction(dataObject.has(Constants.SI_HAS_RECENT_CONSTRUCTION) ? dataObject.getString(Constants.SI_HAS_RECENT_CONSTRUCTION) :"0");
            // The recently-constructed flags below have no has() check, so each one is required.
            model.setIs_classroom_recently_constructed(dataObject.getString("si_is_class_recently_constructed"));
            model.setIs_toilets_recently_constructed(dataObject.getString("si_is_toilet_recently_constructed"));
            model.setIs_boundarywalls_recently_constructed(dataObject.getString("si_is_boundary_recently_constructed"));
            model.setIs_labs_recently_constructed(dataObject.getString("si_is_lab_recently_constructed"));
            model.setIs_library_recently_constructed(dataObject.getString("si_is_library_recently_constructed"));
            model.setIs_examhall_recently_constructed(dataObject.getString("si_is_examhall_recently_constructed"));
            // Safety and canteen keys, and the four snack keys after them, are required. A missing
            // one ends the parse with false.
            model.setSi_first_aid_kit_available(dataObject.getString("si_has_firstaid_kit"));
            model.setSi_fire_extinguisher_available(dataObject.getString("si_has_fire_extinguisher"));
            model.setSi_emergency_exit_available(dataObject.getString("si_has_emergency_exit"));
            model.setSi_canteen_available(dataObject.getString("si_has_canteen"));
            model.setSi_has_soft_drinks(dataObject.getString("si_has_soft_drinks"));
            model.setSi_has_juices(dataObject.getString("si_has_juices"));
            model.setSi_has_packet_chips(dataObject.getString("si_has_packet_chips"));
            model.setSi_has_biscuits(dataObject.getString("si_has_biscuits"));
            // Candies, samosa and naan tikki are optional and default to "0", unlike the four
            // snack keys just above them.
            model.setSi_has_candies(dataObject.has("si_has_candies") ? dataObject.getString("si_has_candies") : "0");
            model.setSi_has_samosa(dataObject.has("si_has_samosa") ? dataObject.getString("si_has_samosa") : "0");
            model.setSi_has_naan_tikki(dataObject.has("si_has_naan_tikki") ? dataObject.getString("si_has_naan_tikki") : "0");
            // Optional free-text fields default to an empty string instead of "0". For example, a
            // reply lacking si_other_products_name stores "".
            model.setSi_other_products_name(dataObject.has("si_other_products_name") ? dataObject.getString("si_other_products_name") : "");
            model.setSi_has_other_products(dataObject.getString("si_has_other_products"));
            // Furniture counts, library book counts, IT items and ECE kit fields up to the
            // boundary wall height are all required keys.
            model.setSi_no_of_chairs(dataObject.getString("si_no_of_chairs"));
            model.setSi_no_of_tables(dataObject.getString("si_no_of_tables"));
            model.setSi_no_of_personal_cabinets(dataObject.getString("si_no_of_personal_cabinets"));
            model.setSi_no_of_student_chairs(dataObject.getString("si_no_of_student_chairs"));
            model.setSi_no_of_three_seaters(dataObject.getString("si_no_of_three_seaters"));
            model.setSi_library_books_religious(dataObject.getString("si_library_books_religious"));
            model.setSi_library_books_technology(dataObject.getString("si_library_books_technology"));
            model.setSi_library_books_environment(dataObject.getString("si_library_books_environment"));
            model.setSi_library_books_atlas(dataObject.getString("si_library_books_atlas"));
            model.setSi_library_books_history(dataObject.getString("si_library_books_history"));
            model.setSi_library_books_arts(dataObject.getString("si_library_books_arts"));
            model.setSi_library_books_urdu_dictionary(dataObject.getString("si_library_books_urdu_dictionary"));
            model.setSi_library_books_english_dictionary(dataObject.getString("si_library_books_english_dictionary"));
            model.setSi_library_books_agriculture(dataObject.getString("si_library_books_agriculture"));
            model.setSi_library_books_philosophy(dataObject.getString("si_library_books_philosophy"));
            model.setSi_library_books_psychology(dataObject.getString("si_library_books_psychology"));
            model.setSi_library_books_mathematics(dataObject.getString("si_library_books_mathematics"));
            model.setSi_has_printer(dataObject.getString("si_has_printer"));
            model.setSi_has_multimedia(dataObject.getString("si_has_multimedia"));
            model.setSi_has_smart_board(dataObject.getString("si_has_smart_board"));
            model.setSi_functional_tablets(dataObject.getString("si_functional_tablets"));
            model.setSi_has_ece_kit(dataObject.getString("si_has_ece_kit"));
            model.setSi_ece_kit_source(dataObject.getString("si_ece_kit_source"));
            // The boundary wall height is optional and defaults to "" rather than "0".
            model.setSi_boundary_wall_height(dataObject.has("si_boundary_wall_height") ? dataObject.getString("si_boundary_wall_height") : "");

            // Every key named through Constants from here to the end of the block is optional.
            // Flags default to "0" and year, source, name and tree fields default to "", so a
            // reply can leave these keys out without failing.
            model.setSi_has_older_generations(dataObject.has(Constants.SI_HAS_OLDER_GENERATIONS) ? dataObject.getString(Constants.SI_HAS_OLDER_GENERATIONS) : "0");
            model.setSi_has_core_i3(dataObject.has(Constants.SI_HAS_CORE_I3) ? dataObject.getString(Constants.SI_HAS_CORE_I3) : "0");
            model.setSi_has_core_i5(dataObject.has(Constants.SI_HAS_CORE_I5) ? dataObject.getString(Constants.SI_HAS_CORE_I5) : "0");
            model.setSi_has_core_i7(dataObject.has(Constants.SI_HAS_CORE_I7) ? dataObject.getString(Constants.SI_HAS_CORE_I7) : "0");
            model.setSi_has_other_models(dataObject.has(Constants.SI_HAS_OTHER_MODELS) ? dataObject.getString(Constants.SI_HAS_OTHER_MODELS) : "0");
            // Unlike the year, source, name and tree-count fields below, this key defaults to "0"
            // rather than "" when missing.
            model.setSi_other_models(dataObject.has(Constants.SI_OTHER_MODELS) ? dataObject.getString(Constants.SI_OTHER_MODELS) : "0");
            // The ECE room year and source default to "" when absent, while the per-class ECE
            // flags that follow default to "0".
            model.setSi_ece_room_year(dataObject.has(Constants.SI_ECE_ROOM_YEAR) ? dataObject.getString(Constants.SI_ECE_ROOM_YEAR) : "");
            model.setSi_ece_room_source(dataObject.has(Constants.SI_ECE_ROOM_SOURCE) ? dataObject.getString(Constants.SI_ECE_ROOM_SOURCE) : "");
            model.setSi_has_ece_students_only(dataObject.has(Constants.SI_HAS_ECE_STUDENTS_ONLY) ? dataObject.getString(Constants.SI_HAS_ECE_STUDENTS_ONLY) : "0");
            model.setSi_has_katchi_in_ece_room(dataObject.has(Constants.SI_HAS_KATCHI_IN_ECE_ROOM) ? dataObject.getString(Constants.SI_HAS_KATCHI_IN_ECE_ROOM) : "0");
            model.setSi_has_one_in_ece_room(dataObject.has(Constants.SI_HAS_ONE_IN_ECE_ROOM) ? dataObject.getString(Constants.SI_HAS_ONE_IN_ECE_ROOM) : "0");
            model.setSi_has_two_in_ece_room(dataObject.has(Constants.SI_HAS_TWO_IN_ECE_ROOM) ? dataObject.getString(Constants.SI_HAS_TWO_IN_ECE_ROOM) : "0");
            model.setSi_has_three_in_ece_room(dataObject.has(Constants.SI_HAS_THREE_IN_ECE_ROOM) ? dataObject.getString(Constants.SI_HAS_THREE_IN_ECE_ROOM) : "0");
            model.setSi_has_four_in_ece_room(dataObject.has(Constants.SI_HAS_FOUR_IN_ECE_ROOM) ? dataObject.getString(Constants.SI_HAS_FOUR_IN_ECE_ROOM) : "0");
            model.setSi_has_five_in_ece_room(dataObject.has(Constants.SI_HAS_FIVE_IN_ECE_ROOM) ? dataObject.getString(Constants.SI_HAS_FIVE_IN_ECE_ROOM) : "0");
            model.setSi_has_six_in_ece_room(dataObject.has(Constants.SI_HAS_SIX_IN_ECE_ROOM) ? dataObject.getString(Constants.SI_HAS_SIX_IN_ECE_ROOM) : "0");
            model.setSi_has_seven_in_ece_room(dataObject.has(Constants.SI_HAS_SEVEN_IN_ECE_ROOM) ? dataObject.getString(Constants.SI_HAS_SEVEN_IN_ECE_ROOM) : "0");
            model.setSi_has_eight_in_ece_room(dataObject.has(Constants.SI_HAS_EIGHT_IN_ECE_ROOM) ? dataObject.getString(Constants.SI_HAS_EIGHT_IN_ECE_ROOM) : "0");
            model.setSi_has_nine_in_ece_room(dataObject.has(Constants.SI_HAS_NINE_IN_ECE_ROOM) ? dataObject.getString(Constants.SI_HAS_NINE_IN_ECE_ROOM) : "0");
            model.setSi_has_ten_in_ece_room(dataObject.has(Constants.SI_HAS_TEN_IN_ECE_ROOM) ? dataObject.getString(Constants.SI_HAS_TEN_IN_ECE_ROOM) : "0");
            model.setSi_has_ht_ece_training(dataObject.has(Constants.SI_HAS_HT_ECE_TRAINING) ? dataObject.getString(Constants.SI_HAS_HT_ECE_TRAINING) : "0");
            model.setSi_has_sc_member_training(dataObject.has(Constants.SI_HAS_SC_MEMBER_TRAINING) ? dataObject.getString(Constants.SI_HAS_SC_MEMBER_TRAINING) : "0");
            // The teacher name and training year are text values and so default to "" instead of
            // "0".
            model.setSi_ece_teacher_name(dataObject.has(Constants.SI_ECE_TEACHER_NAME) ? dataObject.getString(Constants.SI_ECE_TEACHER_NAME) : "");
            model.setSi_ece_training_year(dataObject.has(Constants.SI_ECE_TRAINING_YEAR) ? dataObject.getString(Constants.SI_ECE_TRAINING_YEAR) : "");
            model.setSi_has_curriculum_guide(dataObject.has(Constants.SI_HAS_CURRICULUM_GUIDE) ? dataObject.getString(Constants.SI_HAS_CURRICULUM_GUIDE) : "0");
            model.setSi_has_care_giver_training(dataObject.has(Constants.SI_HAS_CARE_GIVER_TRAINING) ? dataObject.getString(Constants.SI_HAS_CARE_GIVER_TRAINING) : "0");
            model.setSi_has_age_appropriate_furniture(dataObject.has(Constants.SI_HAS_AGE_APPROPRIATE_FURNITURE) ? dataObject.getString(Constants.SI_HAS_AGE_APPROPRIATE_FURNITURE) : "0");
            model.setSi_has_ece_room_painted(dataObject.has(Constants.SI_HAS_ECE_ROOM_PAINTED) ? dataObject.getString(Constants.SI_HAS_ECE_ROOM_PAINTED) : "0");
            model.setSi_has_ece_room_wallposters(dataObject.has(Constants.SI_HAS_ECE_ROOM_WALLPOSTERS) ? dataObject.getString(Constants.SI_HAS_ECE_ROOM_WALLPOSTERS) : "0");
            // The tree counts use an if/else instead of the ternary form used elsewhere. When the
            // key exists its text is stored; otherwise the count becomes "".
            if(dataObject.has(Constants.SI_NO_OF_TREES) && dataObject.getString(Constants.SI_NO_OF_TREES) != null) {
              model.setSi_no_of_trees(dataObject.getString(Constants.SI_NO_OF_TREES));
            } else {
              model.setSi_no_of_trees("");
            }

            // Same rule as the tree count above: the value is stored when the key exists and ""
            // otherwise.
            if(dataObject.has(Constants.SI_NO_OF_TREES_THIS_YEAR) && dataObject.getString(Constants.SI_NO_OF_TREES_THIS_YEAR) != null) {
              model.setSi_no_of_trees_this_year(dataObject.getString(Constants.SI_NO_OF_TREES_THIS_YEAR));
            } else {
              model.setSi_no_of_trees_this_year("");
            }
            // The register, society, club, magazine and hostel flags each fall back to "0" when
            // their key is absent.
            model.setSi_has_tree_register(dataObject.has(Constants.SI_HAS_TREE_REGISTER) ? dataObject.getString(Constants.SI_HAS_TREE_REGISTER) : "0");
            model.setSi_has_debating_society(dataObject.has(Constants.SI_HAS_DEBATING_SOCIETY) ? dataObject.getString(Constants.SI_HAS_DEBATING_SOCIETY) : "0");
            model.setSi_has_science_club(dataObject.has(Constants.SI_HAS_SCIENCE_CLUB) ? dataObject.getString(Constants.SI_HAS_SCIENCE_CLUB) : "0");
            model.setSi_has_magazine(dataObject.has(Constants.SI_HAS_MAGAZINE) ? dataObject.getString(Constants.SI_HAS_MAGAZINE) : "0");
            model.setSi_has_hostel(dataObject.has(Constants.SI_HAS_HOSTEL) ? dataObject.getString(Constants.SI_HAS_HOSTEL) : "0");
            // The food flags from here down follow the same rule: present keys are copied as text
            // and absent ones become "0".
            model.setSi_has_dates(dataObject.has(Constants.SI_HAS_DATES) ? dataObject.getString(Constants.SI_HAS_DATES) : "0");
            model.setSi_has_maize(dataObject.has(Constants.SI_HAS_MAIZE) ? dataObject.getString(Constants.SI_HAS_MAIZE) : "0");
            model.setSi_has_milk(dataObject.has(Constants.SI_HAS_MILK) ? dataObject.getString(Constants.SI_HAS_MILK) : "0");
            model.setSi_has_eggs(dataObject.has(Constants.SI_HAS_EGGS) ? dataObject.getString(Constants.SI_HAS_EGGS) : "0");
            model.setSi_has_chickpea(dataObject.has(Constants.SI_HAS_CHICKPEA) ? dataObject.getString(Constants.SI_HAS_CHICKPEA) : "0");
            model.setSi_has_chicken(dataObject.has(Constants.SI_HAS_CHICKEN) ? dataObject.getString(Constants.SI_HAS_CHICKEN) : "0");
            model.setSi_has_wheat(dataObject.has(Constants.SI_HAS_WHEAT) ? dataObject.getString(Constants.SI_HAS_WHEAT) : "0");
            model.setSi_has_fruit(dataObject.has(Constants.SI_HAS_FRUIT) ? dataObject.getString(Constants.SI_HAS_FRUIT) : "0");
            model.setSi_has_rice(dataObject.has(Constants.SI_HAS_RICE) ? dataObject.getString(Constants.SI_HAS_RICE) : "0");
            model.setSi_has_other_food(dataObject.has(Constants.SI_HAS_OTHER_FOOD) ? dataObject.getString(Constants.SI_HAS_OTHER_FOOD) : "0");

            // status "0" marks a facility record to delete locally
            if (model.getSi_status().equals("0")) {
              // Only the exact text "0" reaches this branch. Any other status, including an empty
              // string, takes the save path. Example: si_status "0" with si_id "17" queues "17"
              // for deletion and saves nothing. The contains check keeps the delete list free of
              // duplicates.
              if (!deleteFacility.contains(si_id)) {
                deleteFacility.add(si_id);
              }
            } else {
              // A status other than "0" sends the model to the save list, which then holds exactly
              // this one entry.
              facility.add(model);
            }

            // now we have data. Lets perform database operations

            CisDatabaseHelper db = CisDatabaseHelper.getInstance();
            // Saving runs before deleting. Because the model lands in only one of the two lists,
            // at most one of these steps does any work per reply.
            if (!facility.isEmpty()) {
              // Only the first entry is saved, which covers the whole list because it never holds
              // more than one model.
              db.saveFacility(facility.get(0));
            }

            // Runs once for a status "0" reply and not at all otherwise.
            for (String ph : deleteFacility) {
              try {
                // sqlEscapeString wraps the id in single quotes and doubles any quote inside it.
                // For example, the id 12 becomes the literal '12' in the statement.
                db.execSql("DELETE FROM School_Facilities WHERE si_id = " + DatabaseUtils.sqlEscapeString(ph));
              } catch (Exception e) {
                // A failed delete is only printed. The loop continues, and the initialized flag
                // below is still set.
                e.printStackTrace();
              }
            }

            // Set on both the save path and the delete path, always after the database step. A
            // JSON error earlier means this line is never reached.
            SharedPrefs.putBoolean("school_info_initialized", true);
          }
      }
    }  catch (JSONException e) {
      // Returning false here discards the reply's success flag. onPostExecute then skips storing
      // the message, and the callback receives false.
      return false;
    }
    // Also reached when data is JSON null. In that case nothing is written, the initialized flag
    // is left as it was, and the reply's own success value is returned.
    return success;
  }

  /**
   * Runs on the main thread after doInBackground completes, with o holding the Boolean it
   * returned.
   */
  @Override protected void onPostExecute(Object o) {
    // Unboxes the Boolean. This cannot fail, because every return in doInBackground yields a
    // Boolean.
    boolean result = (boolean) o;
    if (result) {
      // The reply's message is kept only when the result is true. On false, nothing is written
      // here, so any message stored earlier stays in preferences.
      SharedPrefs.putString(Constants.PREF_SCHOOL_INFO_MESSAGE, message);
    }
    // A null callback is skipped, so the task can run without a listener.
    if (callback != null ) {
      // The second argument is always an empty string. Callers learn the outcome only from the
      // boolean and, on success, from the message stored in preferences.
      callback.onResult(result, "");
    }
  }
}
