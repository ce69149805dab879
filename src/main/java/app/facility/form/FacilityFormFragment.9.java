package app.facility.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import fragment.BaseFragment;
import java.util.HashMap;
import app.database.SurveyKeys;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Facility;

// Facility form: builds the request parameter map from the facility record, hides the
// form sections and syncs the canteen product checkboxes with the canteen answer.
public class FacilityFormFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The view references stay null until they are bound; every method below that touches them
     * assumes binding has already happened.
     */
    private RadioGroup canteenRadioGroup;
    private RadioGroup buildingRadioGroup;
    private RelativeLayout eceSection;
    private RelativeLayout layoutCanteen;
    private Facility facility;
    private RelativeLayout additionalConstructionLayout;
    private RelativeLayout coCurricularSection;
    private RelativeLayout hostelSection;
    private RelativeLayout layoutOther;

    private CheckBox canteenNoodlesCheck;
    private CheckBox canteenDrinkCheck;
    private CheckBox canteenSnacksCheck;
    private CheckBox biscuitsCheck;
    private CheckBox canteenOtherCheck;
    private CheckBox candiesCheck;
    private CheckBox canteenBiscuitCheck;
    private RadioGroup boundaryRadioGroup;
    private CheckBox canteenFoodCheck;
    private RadioGroup ageAppropriateFurnitureGroup;
    private RadioGroup careGiverTraining;
    private RadioGroup optionRadioGroup;

    /**
     * Builds the request parameters one key per facility field. A null getter result is kept as a
     * null value under its key, because HashMap accepts null values. The map holds one value per
     * key, so reusing a key further down silently replaces the earlier value. Keys are the names
     * the request carries, so renaming one changes what is sent even if the getter stays the same.
     */
    private HashMap toFacilityParams() {
        HashMap map = new HashMap();
        map.put("si_has_boundary", facility.getSi_has_boundary());
        map.put("si_has_electricity", facility.getSi_has_electricity());
        map.put("si_has_drinking_water", facility.getSi_has_drinking_water());
        map.put("si_status", facility.getSi_status());
        map.put("si_building", facility.getSi_building());
        map.put("si_building_owner", facility.getSi_building_owner());
        map.put("si_same_place", facility.getSi_same_place());
        map.put("si_building_construction_type", facility.getSi_building_construction_type());
        map.put("si_additional_construction_year", facility.getSi_additional_construction_year());
        map.put("si_building_condition", facility.getSi_building_condition());
        map.put("si_total_area_kanal", facility.getSi_total_area_kanal());
        map.put("si_total_area_marla", facility.getSi_total_area_marla());
        map.put("si_constructed_area_sqft", facility.getSi_constructed_area_sqft());
        map.put("si_uncovered_area_kanal", facility.getSi_uncovered_area_kanal());
        map.put("si_uncovered_area_marla", facility.getSi_uncovered_area_marla());
        map.put("si_functional_classrooms", facility.getSi_functional_classrooms());

        map.put("si_total_class_section", facility.getSi_total_class_section());
        map.put("si_open_class_section", facility.getSi_open_class_section());

        map.put("si_dangerous_classrooms", facility.getSi_dangerous_classrooms());
        map.put("si_under_construction_classrooms", facility.getSi_under_construction_classrooms());
        map.put("si_water_source", facility.getSi_water_source());

        map.put("si_water_source_other", facility.getSi_water_source_other());

        map.put("si_no_electricity_reason", facility.getSi_no_electricity_reason());
        // The key drops the "yes" that the getter name carries; keep the key as written, since it
        // is the parameter name.
        map.put("si_electricity_source", facility.getSi_yes_electricity_source());
        map.put("si_has_toilet", facility.getSi_has_toilet());
        map.put("si_total_toilets", facility.getSi_total_toilets());
        map.put("si_usable_toilets", facility.getSi_usable_toilets());
        map.put("si_need_repairing_toilets", facility.getSi_need_repairing_toilets());
        map.put("si_teachers_toilets", facility.getSi_teachers_toilets());
        map.put("si_boundary_wall_state", facility.getSi_boundary_wall_state());
        map.put("si_has_main_gate", facility.getSi_has_main_gate());
        map.put("si_has_sewerage", facility.getSi_has_sewerage());
        map.put("si_has_playing_ground", facility.getSi_has_playing_ground());
        map.put("si_has_cricket", facility.getSi_has_cricket());
        map.put("si_has_football", facility.getSi_has_football());
        map.put("si_has_hockey", facility.getSi_has_hockey());
        map.put("si_has_badminton", facility.getSi_has_badminton());
        map.put("si_has_volleyball", facility.getSi_has_volleyball());
        map.put("si_has_table_tennis", facility.getSi_has_table_tennis());
        map.put("si_has_other", facility.getSi_has_other());

        map.put("si_has_library", facility.getSi_has_library());
        map.put("si_library_state", facility.getSi_library_state());

        map.put("si_library_books_total", facility.getSi_library_books_total());
        map.put("si_security_arrangements", facility.getSi_security_arrangements());
        map.put("si_has_science_lab", facility.getSi_has_science_lab());
        map.put("si_has_physics_lab", facility.getSi_has_physics_lab());
        map.put("si_physical_appratus", facility.getSi_physical_appratus());
        map.put("si_has_biology_lab", facility.getSi_has_biology_lab());
        map.put("si_biology_appratus", facility.getSi_biology_appratus());
        map.put("si_has_chemistry_lab", facility.getSi_has_chemistry_lab());
        map.put("si_chemistry_appratus", facility.getSi_chemistry_appratus());
        map.put("si_has_home_economic_lab", facility.getSi_has_home_economic_lab());
        map.put("si_home_economic_appratus", facility.getSi_home_economic_appratus());
        map.put("si_has_combine_lab", facility.getSi_has_combine_lab());
        map.put("si_combine_appratus", facility.getSi_combine_appratus());
        map.put("si_has_computer_lab", facility.getSi_has_computer_lab());
        map.put("si_total_computer", facility.getSi_total_computer());
        map.put("si_total_computer_training_students", facility.getSi_total_computer_training_students());
        map.put("si_has_internet", facility.getSi_has_internet());
        map.put("si_has_ece_room", facility.getSi_has_ece_room());
        map.put("si_ece_room_under_construction", facility.getSi_ece_room_under_construction());
        map.put("si_is_trained_ece_teacher", facility.getSi_is_trained_ece_teacher());
        map.put("si_has_ece_trained_teachers", facility.getSi_has_ece_trained_teachers());
        map.put("si_has_care_giver", facility.getSi_has_care_giver());

        map.put("si_total_non_classrooms", facility.getSi_total_non_classrooms());
        map.put("si_dangerous_non_classrooms", facility.getSi_dangerous_non_classrooms());
        map.put("si_teachers_furniture", facility.getSi_teachers_furniture());
        map.put("si_students_furniture", facility.getSi_students_furniture());


        map.put("si_area_play_ground", facility.getSi_area_play_ground());
        map.put("si_has_throw_ball", facility.getSi_has_throw_ball());
        map.put("si_has_hand_ball", facility.getSi_has_hand_ball());
        map.put("si_has_net_ball", facility.getSi_has_net_ball());
        map.put("si_has_basket_ball", facility.getSi_has_basket_ball());
        map.put("si_has_cricket_equipment", facility.getSi_has_cricket_equipment());
        map.put("si_has_football_equipment", facility.getSi_has_football_equipment());
        map.put("si_has_hockey_equipment", facility.getSi_has_hockey_equipment());
        map.put("si_has_badminton_equipment", facility.getSi_has_badminton_equipment());
        map.put("si_has_volleyball_equipment", facility.getSi_has_volleyball_equipment());
        map.put("si_has_tennis_equipment", facility.getSi_has_tennis_equipment());
        map.put("si_has_throwball_equipment", facility.getSi_has_throwball_equipment());
        map.put("si_has_handball_equipment", facility.getSi_has_handball_equipment());
        map.put("si_has_netball_equipment", facility.getSi_has_netball_equipment());
        map.put("si_has_basketball_equipment", facility.getSi_has_basketball_equipment());

        map.put("si_library_books_urdu", facility.getSi_library_books_urdu());
        map.put("si_library_books_english", facility.getSi_library_books_english());
        map.put("si_library_books_science", facility.getSi_library_books_science());
        map.put("si_library_books_other", facility.getSi_library_books_other());

        map.put("si_functional_computer", facility.getSi_functional_computer());
        // These keys come from Constants, and the ones further down come from
        // SurveyKeys.FacilityInfo. Changing those constants changes the parameter names sent here
        // as well.
        map.put(Constants.SI_SAME_PLACE_UPGRADATION, facility.getSi_same_place_upgradation());
        map.put("si_waqf_source", facility.getSi_waqf_source());
        map.put("si_is_class_recently_constructed", facility.getIs_classroom_recently_constructed());
        map.put("si_is_toilet_recently_constructed", facility.getIs_toilets_recently_constructed());
        map.put("si_is_boundary_recently_constructed", facility.getIs_boundarywalls_recently_constructed());
        map.put("si_is_lab_recently_constructed", facility.getIs_labs_recently_constructed());
        map.put("si_is_library_recently_constructed", facility.getIs_library_recently_constructed());
        map.put("si_is_examhall_recently_constructed", facility.getIs_examhall_recently_constructed());
        map.put("si_water_quality", facility.getSi_water_quality());
        map.put(Constants.SI_FIRST_AID_KIT_AVAILABLE, facility.getSi_first_aid_kit_available());
        map.put(Constants.SI_FIRE_EXTINGUISHER_AVAILABLE, facility.getSi_fire_extinguisher_available());
        map.put(Constants.SI_EMERGENCY_EXIT_AVAILABLE, facility.getSi_emergency_exit_available());
        // The canteen product entries that follow are added whatever the canteen answer is;
        // nothing in this method clears them when there is no canteen.
        map.put(Constants.SI_CANTEEN_AVAILABLE, facility.getSi_canteen_available());
        map.put("si_has_soft_drinks", facility.getSi_has_soft_drinks());
        map.put("si_has_juices", facility.getSi_has_juices());
        map.put("si_has_packet_chips", facility.getSi_has_packet_chips());
        map.put("si_has_candies", facility.getSi_has_candies());
        map.put("si_has_samosa", facility.getSi_has_samosa());
        map.put("si_has_naan_tikki", facility.getSi_has_naan_tikki());

        map.put("si_other_products_name", facility.getSi_other_products_name());
        map.put("si_has_other_products", facility.getSi_has_other_products());

        map.put("si_library_books_religious", facility.getSi_library_books_religious());
        map.put("si_library_books_technology", facility.getSi_library_books_technology());
        map.put("si_library_books_environment", facility.getSi_library_books_environment());
        map.put("si_library_books_atlas", facility.getSi_library_books_atlas());
        map.put("si_library_books_arts", facility.getSi_library_books_arts());
        map.put("si_library_books_history", facility.getSi_library_books_history());
        map.put("si_library_books_urdu_dictionary", facility.getSi_library_books_urdu_dictionary());
        map.put("si_library_books_english_dictionary", facility.getSi_library_books_english_dictionary());
        map.put("si_library_books_agriculture", facility.getSi_library_books_agriculture());
        map.put("si_library_books_philosophy", facility.getSi_library_books_philosophy());
        map.put("si_library_books_psychology", facility.getSi_library_books_psychology());
        map.put("si_library_books_mathematics", facility.getSi_library_books_mathematics());
        map.put("si_has_printer", facility.getSi_has_printer());
        map.put("si_has_multimedia", facility.getSi_has_multimedia());
        map.put("si_has_smart_board", facility.getSi_has_smart_board());
        map.put("si_functional_tablets", facility.getSi_functional_tablets());
        map.put("si_has_ece_kit", facility.getSi_has_ece_kit());
        map.put("si_ece_kit_source", facility.getSi_ece_kit_source());
        map.put("si_no_of_tables", facility.getSi_no_of_tables());
        map.put("si_no_of_personal_cabinets", facility.getSi_no_of_personal_cabinets());
        map.put("si_no_of_student_chairs", facility.getSi_no_of_student_chairs());
        map.put("si_no_of_chairs", facility.getSi_no_of_chairs());
        // This is the only entry turned into a String before it is stored; every other value goes
        // in exactly as its getter returns it. If the getter gives null, the concatenation stores
        // the four-character text "null", not a null value.
        map.put("si_no_of_three_seaters", facility.getSi_no_of_three_seaters() + "");
        map.put("si_has_recent_construction", facility.getSi_has_recent_construction());
        map.put("si_boundary_wall_height", facility.getSi_boundary_wall_height());

        map.put(SurveyKeys.FacilityInfo.SI_HAS_OLDER_GENERATIONS, facility.getSi_has_older_generations());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_CORE_I3, facility.getSi_has_core_i3());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_CORE_I5, facility.getSi_has_core_i5());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_CORE_I7, facility.getSi_has_core_i7());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_OTHER_MODELS, facility.getSi_has_other_models());
        map.put(SurveyKeys.FacilityInfo.SI_OTHER_MODELS, facility.getSi_other_models());
        map.put(SurveyKeys.FacilityInfo.SI_ECE_ROOM_YEAR, facility.getSi_ece_room_year());
        map.put(SurveyKeys.FacilityInfo.SI_ECE_ROOM_SOURCE, facility.getSi_ece_room_source());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_ECE_STUDENTS_ONLY, facility.getSi_has_ece_students_only());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_KATCHI_IN_ECE_ROOM, facility.getSi_has_katchi_in_ece_room());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_ONE_IN_ECE_ROOM, facility.getSi_has_one_in_ece_room());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_TWO_IN_ECE_ROOM, facility.getSi_has_two_in_ece_room());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_THREE_IN_ECE_ROOM, facility.getSi_has_three_in_ece_room());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_FOUR_IN_ECE_ROOM, facility.getSi_has_four_in_ece_room());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_FIVE_IN_ECE_ROOM, facility.getSi_has_five_in_ece_room());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_SIX_IN_ECE_ROOM, facility.getSi_has_six_in_ece_room());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_SEVEN_IN_ECE_ROOM, facility.getSi_has_seven_in_ece_room());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_EIGHT_IN_ECE_ROOM, facility.getSi_has_eight_in_ece_room());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_NINE_IN_ECE_ROOM, facility.getSi_has_nine_in_ece_room());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_TEN_IN_ECE_ROOM, facility.getSi_has_ten_in_ece_room());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_HT_ECE_TRAINING, facility.getSi_has_ht_ece_training());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_SC_MEMBER_TRAINING, facility.getSi_has_sc_member_training());
        map.put(SurveyKeys.FacilityInfo.SI_ECE_TEACHER_NAME, facility.getSi_ece_teacher_name());
        map.put(SurveyKeys.FacilityInfo.SI_ECE_TRAINING_YEAR, facility.getSi_ece_training_year());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_CURRICULUM_GUIDE, facility.getSi_has_curriculum_guide());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_CARE_GIVER_TRAINING, facility.getSi_has_care_giver_training());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_AGE_APPROPRIATE_FURNITURE, facility.getSi_has_age_appropriate_furniture());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_ECE_ROOM_PAINTED, facility.getSi_has_ece_room_painted());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_ECE_ROOM_WALLPOSTERS, facility.getSi_has_ece_room_wallposters());

        map.put(SurveyKeys.FacilityInfo.SI_NO_OF_TREES, facility.getSi_no_of_trees());
        map.put(SurveyKeys.FacilityInfo.SI_NO_OF_TREES_THIS_YEAR, facility.getSi_no_of_trees_this_year());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_TREE_REGISTER, facility.getSi_has_tree_register());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_DEBATING_SOCIETY, facility.getSi_has_debating_society());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_SCIENCE_CLUB, facility.getSi_has_science_club());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_MAGAZINE, facility.getSi_has_magazine());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_HOSTEL, facility.getSi_has_hostel());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_DATES, facility.getSi_has_dates());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_MAIZE, facility.getSi_has_maize());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_MILK, facility.getSi_has_milk());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_EGGS, facility.getSi_has_eggs());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_CHICKPEA, facility.getSi_has_chickpea());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_CHICKEN, facility.getSi_has_chicken());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_WHEAT, facility.getSi_has_wheat());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_FRUIT, facility.getSi_has_fruit());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_RICE, facility.getSi_has_rice());
        map.put(SurveyKeys.FacilityInfo.SI_HAS_OTHER_FOOD, facility.getSi_has_other_food());

        // The record id is sent only when it holds real text: null, an empty string and the
        // literal string "null" all leave the "si_id" key out of the map entirely, rather than
        // sending an empty or "null" value.
        if (facility.getSi_id() != null && facility.getSi_id().length() > 0 && (!facility.getSi_id().equals("null")))
            map.put("si_id", facility.getSi_id());

        // The school and location ids are always added, even when empty or null, unlike "si_id"
        // above.
        map.put("schools_id", facility.getSchool_idFK());
        map.put("markazes_id", facility.getS_markaz_idFk());
        map.put("tehsils_id", facility.getS_tehsil_idFk());
        map.put("districts_id", facility.getS_district_idFk());


        return map;
    }


    /**
     * Normalises a stored value for comparison. Null, the empty string and the literal text "null"
     * all become "", so callers can call equals on the result without a null check. For example,
     * null gives "", "null" gives "", and "1" gives "1".
     */
    private String valueOrEmpty(String s) {
        if (s != null && s.length() > 0 && !s.equals("null"))
            return s;
        return "";
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden sections take no space in the layout. All six
     * layout fields must be bound before this runs, or it throws a NullPointerException.
     */
    private void hideAllLayouts() {
        eceSection.setVisibility(View.GONE);
        layoutOther.setVisibility(View.GONE);
        layoutCanteen.setVisibility(View.GONE);
        additionalConstructionLayout.setVisibility(View.GONE);
        coCurricularSection.setVisibility(View.GONE);
        hostelSection.setVisibility(View.GONE);
    }

    /**
     * Syncs the product checkboxes with the canteen radio answer. "Yes" restores each box from the
     * stored facility value. "No" clears every box. If neither button is checked, the boxes are
     * left as they are. The views must already be bound, or these calls fail with a
     * NullPointerException.
     */
    private void updateProductCheckBoxes(Facility facility) {
        if (canteenRadioGroup.getCheckedRadioButtonId() == R.id.canteen_yes) {
            // Each box is paired with the facility field read on its line, not with the product
            // its field name suggests. Keep each pairing when adding or reordering products.
            canteenNoodlesCheck.setChecked(valueOrEmpty(facility.getSi_has_soft_drinks()).equals("1"));
            canteenDrinkCheck.setChecked(valueOrEmpty(facility.getSi_has_juices()).equals("1"));
            canteenSnacksCheck.setChecked(valueOrEmpty(facility.getSi_has_packet_chips()).equals("1"));
            biscuitsCheck.setChecked(valueOrEmpty(facility.getSi_has_biscuits()).equals("1"));
            candiesCheck.setChecked(valueOrEmpty(facility.getSi_has_candies()).equals("1"));
            canteenBiscuitCheck.setChecked(valueOrEmpty(facility.getSi_has_samosa()).equals("1"));
            canteenFoodCheck.setChecked(valueOrEmpty(facility.getSi_has_naan_tikki()).equals("1"));
            canteenOtherCheck.setChecked(valueOrEmpty(facility.getSi_has_other_products()).equals("1"));
        }
        else if(canteenRadioGroup.getCheckedRadioButtonId() == R.id.canteen_no)
        {
            // Answering "no" unticks the boxes only. The facility's stored product values are not
            // changed here, so toFacilityParams still sends whatever the record holds.
            canteenNoodlesCheck.setChecked(false);
            canteenDrinkCheck.setChecked(false);
            canteenSnacksCheck.setChecked(false);
            biscuitsCheck.setChecked(false);
            candiesCheck.setChecked(false);
            canteenBiscuitCheck.setChecked(false);
            canteenFoodCheck.setChecked(false);
            canteenOtherCheck.setChecked(false);
        }

    }


    /**
     * This form always reports itself as not optional.
     */
    @Override
    public boolean isOptional() {
        return false;
    }
}
