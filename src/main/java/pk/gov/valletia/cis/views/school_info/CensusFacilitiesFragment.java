/*
 * Fills a census facilities form for one school from stored data: building, classrooms, water,
 * electricity, toilets, boundary wall, sports, library, labs, computers, finances, council, ECE,
 * trees and food. onCreateView inflates and scales the layout once and reads the census status
 * argument. onViewCreated binds the views, sets the HTML labels and starts CensusLoadTask. The
 * task fills the shared CensusFacilitiesModel on a background thread, either from the local
 * facility, account and school-info tables or from a stored census JSON record; the selected level
 * and the status decide which. onPostExecute then calls bindFormFields, which copies model values
 * into the views and shows or hides detail layouts according to the Yes/No answers.
 */
package pk.gov.valletia.cis.views.school_info;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Account;
import pk.gov.valletia.cis.models.CensusFacilitiesModel;
import pk.gov.valletia.cis.models.Facility;
import pk.gov.valletia.cis.models.SchoolCensusModel;
import pk.gov.valletia.cis.models.SchoolInfo;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

/**
 * All state lives in three places: the cached root view, the model filled by one of two loaders,
 * and the ButterKnife-bound views the model is copied into. The only input beyond stored data is
 * the census status argument, which together with the selected level picks the loader in
 * doInBackground.
 */
public class CensusFacilitiesFragment extends Fragment {

    /**
     * Inflated view kept across onCreateView calls. When the fragment's view is recreated, the
     * same object is returned, so inflation and scaling happen only on the first call and the
     * widgets keep whatever text and visibility they already had until the next bind overwrites
     * them.
     */
    private View rootView;

    /**
     * Single model shared by both loaders and every bind method. Loaders write it on the AsyncTask
     * background thread and the binders read it on the UI thread in onPostExecute. A later load
     * overwrites only the fields it reaches, so values from an earlier load stay in any field the
     * new load skips.
     */
    private CensusFacilitiesModel model = new CensusFacilitiesModel();
    /**
     * Status from the "KEY_CENSUS_STATUS" argument. It starts as "" so a fragment created without
     * arguments still holds a value. Bundle.getString returns null for an absent key, and
     * doInBackground passes the value through AppUtils.emptyIfNullOrNull before it compares it.
     */
    private String censusStatus = "";

    /**
     * School council fields, written in the council block of bindFormFields. In the local path the
     * male, female and category counts are sums built by the count helpers; in the census path
     * they are read straight from the record.
     */
    @BindView(R.id.et_council_notification_date)
    HelveticaEditText et_council_notification_date;
    @BindView(R.id.et_key_decisions)
    HelveticaEditText et_key_decisions;

    @BindView(R.id.et_total_meetings_school_council)
    HelveticaEditText et_total_meetings_school_council;
    @BindView(R.id.et_total_members_school_council)
    HelveticaEditText et_total_members_school_council;
    @BindView(R.id.et_male_members_school_council)
    HelveticaEditText et_male_members_school_council;
    @BindView(R.id.et_female_members_school_council)
    HelveticaEditText et_female_members_school_council;
    @BindView(R.id.et_parents_members_school_council)
    HelveticaEditText et_parents_members_school_council;
    @BindView(R.id.et_teachers_members_school_council)
    HelveticaEditText et_teachers_members_school_council;
    @BindView(R.id.et_general_members_school_council)
    HelveticaEditText et_general_members_school_council;
    /**
     * Expenditure amount, shown as stored text with no number formatting, like the four deposit
     * and balance fields below and unlike the NSB balances.
     */
    @BindView(R.id.et_total_expended_ftf_amount)
    HelveticaEditText et_total_expended_ftf_amount;

    /**
     * Tablet count, written by bindFurnitureSectionComputers outside the computer-lab condition,
     * so it is shown whatever the lab answer is.
     */
    @BindView(R.id.et_no_of_functional_tablets)
    HelveticaEditText et_no_of_functional_tablets;

    /**
     * Official, non-official, total deposit and current balance amounts from the account row or
     * the census record; bindFormFields copies each through AppUtils.emptyIfNullOrNull, so a null
     * model field shows as an empty field.
     */
    @BindView(R.id.et_non_officially_added_sc_amount)
    HelveticaEditText et_non_officially_added_sc_amount;
    @BindView(R.id.et_officially_added_sc_amount)
    HelveticaEditText et_officially_added_sc_amount;
    @BindView(R.id.et_total_added_ftf_amount)
    HelveticaEditText et_total_added_ftf_amount;
    @BindView(R.id.et_current_ftf_amount)
    HelveticaEditText et_current_ftf_amount;

    /**
     * Per-subject library counts. The field names drop the "total" part of their view ids.
     * bindFormFields writes them only when the library answer equals "Yes"; otherwise
     * libraryYesInfoLayout is hidden and these fields keep their earlier text.
     */
    @BindView(R.id.et_total_psychology_books_count)
    HelveticaEditText et_psychology_books_count;
    @BindView(R.id.et_total_philosophy_books_count)
    HelveticaEditText et_philosophy_books_count;
    @BindView(R.id.et_total_agriculture_books_count)
    HelveticaEditText et_agriculture_books_count;
    @BindView(R.id.et_total_english_dictionary_books_count)
    HelveticaEditText et_english_dictionary_books_count;
    @BindView(R.id.et_total_urdu_dictionary_books_count)
    HelveticaEditText et_urdu_dictionary_books_count;
    @BindView(R.id.et_total_arts_books_count)
    HelveticaEditText et_arts_books_count;
    @BindView(R.id.et_total_history_books_count)
    HelveticaEditText et_history_books_count;
    @BindView(R.id.et_total_atlas_books_count)
    HelveticaEditText et_atlas_books_count;
    @BindView(R.id.et_total_environment_books_count)
    HelveticaEditText et_environment_books_count;
    @BindView(R.id.et_total_technology_books_count)
    HelveticaEditText et_technology_books_count;
    @BindView(R.id.et_total_religious_books_count)
    HelveticaEditText et_religious_books_count;
    @BindView(R.id.et_total_other_books_count)
    HelveticaEditText et_other_books_count;
    @BindView(R.id.et_total_science_books_count)
    HelveticaEditText et_science_books_count;
    @BindView(R.id.et_total_english_books_count)
    HelveticaEditText et_english_books_count;
    @BindView(R.id.et_total_urdu_books_count)
    HelveticaEditText et_urdu_books_count;
    /**
     * Total book count and library state sit in the same "Yes" branch as the subject counts.
     */
    @BindView(R.id.et_total_books_count)
    HelveticaEditText et_total_books_count;
    @BindView(R.id.et_library_state)
    HelveticaEditText et_library_state;
    /**
     * Computer counts, written by bindFurnitureSectionComputers only inside the branch where the
     * computer-lab answer equals "Yes".
     */
    @BindView(R.id.et_total_computers)
    HelveticaEditText et_total_computers;
    @BindView(R.id.et_students_in_computer_class)
    HelveticaEditText et_students_in_computer_class;
    @BindView(R.id.et_functional_computers)
    HelveticaEditText et_functional_computers;
    /**
     * Student and teacher furniture answers, written by bindFormFields with no condition.
     */
    @BindView(R.id.et_students_with_furniture)
    HelveticaEditText et_students_with_furniture;
    @BindView(R.id.et_teachers_with_furniture)
    HelveticaEditText et_teachers_with_furniture;
    /**
     * Classroom counts and the kanal/marla area fields are copied by bindFormFields with no
     * condition, so they are filled even when the building answer is not "Yes".
     */
    @BindView(R.id.et_under_construction_classrooms)
    HelveticaEditText et_under_construction_classrooms;
    @BindView(R.id.et_dangerous_non_classrooms)
    HelveticaEditText et_dangerous_non_classrooms;
    @BindView(R.id.et_dangerous_classrooms)
    HelveticaEditText et_dangerous_classrooms;
    @BindView(R.id.et_total_nonclassrooms)
    HelveticaEditText et_total_nonclassrooms;
    @BindView(R.id.et_functional_classroom)
    HelveticaEditText et_functional_classroom;
    @BindView(R.id.et_uncovered_area_marla)
    HelveticaEditText et_uncovered_area_marla;
    @BindView(R.id.et_uncovered_area_kanal)
    HelveticaEditText et_uncovered_area_kanal;
    /**
     * Constructed area, construction type, condition and owner are written only inside the
     * building "Yes" branch, where buildingParticularsLayout is also made visible.
     */
    @BindView(R.id.et_constructed_area)
    HelveticaEditText et_constructed_area;
    @BindView(R.id.et_construction_type)
    HelveticaEditText et_construction_type;
    @BindView(R.id.et_total_area_marla)
    HelveticaEditText et_total_area_marla;
    @BindView(R.id.et_total_area_kanal)
    HelveticaEditText et_total_area_kanal;
    @BindView(R.id.et_building_condition)
    HelveticaEditText et_building_condition;
    @BindView(R.id.et_building_property_whom)
    HelveticaEditText et_building_property_whom;
    @BindView(R.id.et_established_place)
    HelveticaEditText et_established_place;
    /**
     * Yes/No answer fields. For several of them (building, toilet, boundary wall, drinking water,
     * library, playground) bindFormFields also uses the same text to decide whether the matching
     * detail layout is shown.
     */
    @BindView(R.id.et_yes_no_building)
    HelveticaEditText et_yes_no_building;
    @BindView(R.id.et_yes_no_mainGate)
    HelveticaEditText et_yes_no_mainGate;
    @BindView(R.id.et_yes_no_boundarywall)
    HelveticaEditText et_yes_no_boundarywall;
    @BindView(R.id.et_total_toilets)
    HelveticaEditText et_total_toilets;
    @BindView(R.id.et_yes_no_toilet)
    HelveticaEditText et_yes_no_toilet;
    @BindView(R.id.et_source_drinking_water)
    HelveticaEditText et_source_drinking_water;
    @BindView(R.id.et_yes_no_drinking_water)
    HelveticaEditText et_yes_no_drinking_water;
    @BindView(R.id.et_yes_no_electricity)
    HelveticaEditText et_yes_no_electricity;
    @BindView(R.id.et_yes_no_library)
    HelveticaEditText et_yes_no_library;
    /**
     * Bound to the science lab id. bindFormFields writes model.yes_no_science_lab here and uses
     * the same answer to show or hide scienceLaboratoryInfoLayout.
     */
    @BindView(R.id.et_yes_no_science_lab)
    HelveticaEditText et_yes_no_laboratory;
    @BindView(R.id.et_yes_no_computer_lab)
    HelveticaEditText et_yes_no_computer_lab;
    @BindView(R.id.et_security_arrangments)
    HelveticaEditText et_security_arrangments;
    /**
     * In the local path this count comes from countClassesWithEnrollment; in the census path it
     * comes from csl_total_classes_students.
     */
    @BindView(R.id.et_total_classes_with_students)
    HelveticaEditText et_total_classes_with_students;
    @BindView(R.id.et_yes_no_sewerage)
    HelveticaEditText et_yes_no_sewerage;

    /**
     * One equipment answer per sport. Each is written only when its sport's answer equals "Yes",
     * inside the matching ll_*_equipment row that is made visible at the same time.
     */
    @BindView(R.id.et_yes_no_cricket_equipment)
    HelveticaEditText et_yes_no_cricket_equipment;
    @BindView(R.id.et_yes_no_football_equipment)
    HelveticaEditText et_yes_no_football_equipment;
    @BindView(R.id.et_yes_no_hockey_equipment)
    HelveticaEditText et_yes_no_hockey_equipment;
    @BindView(R.id.et_yes_no_badminton_equipment)
    HelveticaEditText et_yes_no_badminton_equipment;
    @BindView(R.id.et_yes_no_tennis_equipment)
    HelveticaEditText et_yes_no_tennis_equipment;
    @BindView(R.id.et_yes_no_volleyball_equipment)
    HelveticaEditText et_yes_no_volleyball_equipment;
    @BindView(R.id.et_yes_no_handball_equipment)
    HelveticaEditText et_yes_no_handball_equipment;
    @BindView(R.id.et_yes_no_throwball_equipment)
    HelveticaEditText et_yes_no_throwball_equipment;
    @BindView(R.id.et_yes_no_netball_equipment)
    HelveticaEditText et_yes_no_netball_equipment;
    @BindView(R.id.et_yes_no_basketball_equipment)
    HelveticaEditText et_yes_no_basketball_equipment;

    /**
     * Open-air sections and total sections are copied unconditionally; total_sections comes from
     * countClassesWithPendingOrEnrolled in the local path and from csl_total_class_section in the
     * census path.
     */
    @BindView(R.id.et_sections_openair)
    HelveticaEditText et_sections_openair;
    @BindView(R.id.et_total_sections)
    HelveticaEditText et_total_sections;
    /**
     * Layouts toggled in bindFormFields: VISIBLE when the controlling answer equals "Yes" ignoring
     * case, GONE for any other text including "", so hidden rows take no space.
     */
    @BindView(R.id.boundaryWallHeightLayout)
    LinearLayout boundaryWallHeightLayout;
    @BindView(R.id.boundaryWallStateLayout)
    LinearLayout boundaryWallStateLayout;
    @BindView(R.id.playGroundAreaLayout)
    LinearLayout playGroundAreaLayout;
    @BindView(R.id.et_playground_area)
    HelveticaEditText et_playground_area;
    @BindView(R.id.et_yes_no_playing_ground)
    HelveticaEditText et_yes_no_playing_ground;
    @BindView(R.id.et_state_boundary_wall)
    HelveticaEditText et_state_boundary_wall;
    @BindView(R.id.et_height_boundary_wall)
    HelveticaEditText et_height_boundary_wall;
    @BindView(R.id.et_need_repairing_toilets)
    HelveticaEditText et_need_repairing_toilets;
    @BindView(R.id.et_usable_toilets)
    HelveticaEditText et_usable_toilets;
    @BindView(R.id.et_for_teachers_toilets)
    HelveticaEditText et_for_teachers_toilets;
    @BindView(R.id.toiletDetailsLayout)
    LinearLayout toiletDetailsLayout;
    @BindView(R.id.drinkingWaterSourceLayout)
    LinearLayout drinkingWaterSourceLayout;
    @BindView(R.id.drinkingWaterQualityLayout)
    LinearLayout drinkingWaterQualityLayout;
    @BindView(R.id.et_drinking_water_quality)
    HelveticaEditText et_drinking_water_quality;
    @BindView(R.id.libraryYesInfoLayout)
    LinearLayout libraryYesInfoLayout;
    @BindView(R.id.computerLabYesInfoLayout)
    LinearLayout computerLabYesInfoLayout;
    @BindView(R.id.libraryInfoLayout)
    LinearLayout libraryInfoLayout;
    @BindView(R.id.scienceLaboratoryInfoLayout)
    LinearLayout scienceLaboratoryInfoLayout;
    /**
     * Per-lab answers inside scienceLaboratoryInfoLayout, written only when the science lab answer
     * equals "Yes".
     */
    @BindView(R.id.et_yes_no_combined)
    TextView isCombinedLabYesNoView;
    @BindView(R.id.et_yes_no_home_eco_lab)
    TextView isEconomicsLabYesNoView;
    @BindView(R.id.et_yes_no_bio_lab)
    TextView isBilogoyLabYesNoView;
    @BindView(R.id.et_yes_no_chemistry_lab)
    TextView isChemistryLabYesNoView;
    @BindView(R.id.et_yes_no_physics_lab)
    TextView isPhysicLabYesNoView;
    /**
     * One field shared by the electricity source and the reason for no electricity; bindFormFields
     * retitles electricitySourceReasonLabelView to match which one it shows.
     */
    @BindView(R.id.et_source_reason_electricity)
    HelveticaEditText et_source_reason_electricity;
    @BindView(R.id.electricitySourceReason)
    TextView electricitySourceReasonLabelView;
    /**
     * Apparatus text per lab. When a lab's answer is not "Yes", its view is set INVISIBLE rather
     * than GONE, so it is not drawn but still takes its place in the layout.
     */
    @BindView(R.id.bio_apprtus)
    TextView biologyLablApparatusView;
    @BindView(R.id.chemistry_apprtus)
    TextView chemistryLablApparatusView;
    @BindView(R.id.combined_apprtus)
    TextView combinedLablApparatusView;
    @BindView(R.id.physics_apprtus)
    TextView physicsLablApparatusView;
    @BindView(R.id.economics_apprtus)
    TextView economicsLablApparatusView;

    /**
     * First aid, emergency exit and fire extinguisher answers. Both loaders keep these as raw flag
     * strings, so bindFormFields converts them with AppUtils.yesNoFromFlagString when it writes
     * them.
     */
    @BindView(R.id.et_first_aid_kit)
    HelveticaEditText et_first_aid_kit;

    @BindView(R.id.et_emergency_exit)
    HelveticaEditText et_emergency_exit;

    @BindView(R.id.et_fire_exitinghuisher)
    HelveticaEditText et_fire_exitinghuisher;

    /**
     * Same-place-after-upgrade answer, also stored raw and converted with
     * AppUtils.yesNoFromFlagString at bind time.
     */
    @BindView(R.id.et_upgradation_palce)
    HelveticaEditText et_upgradation_palce;

    /**
     * Shown only when the building answer is "Yes" and the owner text equals R.string.waqf
     * ignoring case; et_building_waqf_by inside it shows model.waqfSource.
     */
    @BindView(R.id.buildingWaqfSourceLayout)
    RelativeLayout buildingWaqfSourceLayout;

    @BindView(R.id.et_building_waqf_by)
    HelveticaEditText et_building_waqf_by;


    /**
     * Debating society, science club, magazine and hostel answers, written by bindTreesAndFood
     * from raw flags.
     */
    @BindView(R.id.et_yes_no_debating_society)
    HelveticaEditText et_yes_no_debating_society;

    @BindView(R.id.et_yes_no_science_club)
    HelveticaEditText et_yes_no_science_club;

    @BindView(R.id.et_yes_no_school_magazine)
    HelveticaEditText et_yes_no_school_magazine;

    @BindView(R.id.et_yes_no_hostel_facility)
    HelveticaEditText et_yes_no_hostel_facility;

    /**
     * Canteen answer. bindCanteenProducts writes it in both branches and shows
     * canteenProductsLayout only when the converted answer equals "Yes".
     */
    @BindView(R.id.et_yes_no_canteen)
    HelveticaEditText et_yes_no_canteen;

    /**
     * Canteen product checkboxes, set by bindCanteenProducts only while the canteen answer
     * converts to "Yes"; otherwise they keep their previous state inside the hidden layout.
     */
    @BindView(R.id.cb_soft_drinks)
    CheckBox cb_soft_drinks;

    /**
     * Food checkboxes such as wheat, rice and fruit are declared among the canteen boxes but are
     * set by bindTreesAndFood with no dependence on the canteen answer.
     */
    @BindView(R.id.cb_wheat)
    CheckBox cb_wheat;

    @BindView(R.id.cb_juices)
    CheckBox cb_juices;

    @BindView(R.id.cb_rice)
    CheckBox cb_rice;

    @BindView(R.id.cb_packet_chips)
    CheckBox cb_packet_chips;

    @BindView(R.id.cb_fruit)
    CheckBox cb_fruit;

    @BindView(R.id.cb_biscuits)
    CheckBox cb_biscuits;

    @BindView(R.id.cb_candies)
    CheckBox cb_candies;

    @BindView(R.id.cb_samosa)
    CheckBox cb_samosa;

    @BindView(R.id.cb_naan_tikki)
    CheckBox cb_naan_tikki;

    @BindView(R.id.cb_other_products)
    CheckBox cb_other_products;

    @BindView(R.id.cb_other_food)
    CheckBox cb_other_food;

    @BindView(R.id.cb_dates)
    CheckBox cb_dates;

    @BindView(R.id.cb_eggs)
    CheckBox cb_eggs;

    @BindView(R.id.cb_maize)
    CheckBox cb_maize;

    @BindView(R.id.cb_chicken)
    CheckBox cb_chicken;

    @BindView(R.id.cb_chickpea)
    CheckBox cb_chickpea;

    @BindView(R.id.cb_milk)
    CheckBox cb_milk;

    /**
     * Container of the canteen product boxes, toggled by the canteen answer.
     */
    @BindView(R.id.canteenProductsLayout)
    RelativeLayout canteenProductsLayout;

    /**
     * Other canteen products: cb_other_products, this text field and otherCanteenProductsLayout
     * are driven together by has_other_products.
     */
    @BindView(R.id.et_other_products)
    HelveticaEditText et_other_products;

    @BindView(R.id.otherCanteenProductsLayout)
    LinearLayout otherCanteenProductsLayout;

    /**
     * Teacher and student furniture counts, written by bindFurnitureSection with no condition.
     */
    @BindView(R.id.et_no_of_teacher_chairs)
    HelveticaEditText et_no_of_teacher_chairs;

    @BindView(R.id.et_no_of_teacher_tables)
    HelveticaEditText et_no_of_teacher_tables;

    @BindView(R.id.et_no_of_teacher_personal_cabinets)
    HelveticaEditText et_no_of_teacher_personal_cabinets;

    @BindView(R.id.et_no_of_student_chairs)
    HelveticaEditText et_no_of_student_chairs;

    @BindView(R.id.et_no_of_three_seaters)
    HelveticaEditText et_no_of_three_seaters;

    /**
     * Other playing facilities box. bindFormFields ticks it for a "Yes" answer and has no else
     * branch for it.
     */
    @BindView(R.id.cb_other)
    CheckBox cb_other;

    // Playing facilities checkboxes

    @BindView(R.id.cb_cricket)
    CheckBox cb_cricket;

    @BindView(R.id.cb_football)
    CheckBox cb_football;

    @BindView(R.id.cb_hockey)
    CheckBox cb_hockey;

    @BindView(R.id.cb_badminton)
    CheckBox cb_badminton;

    @BindView(R.id.cb_volley)
    CheckBox cb_volley;

    @BindView(R.id.cb_table_tennis)
    CheckBox cb_table_tennis;

    @BindView(R.id.cb_throwball)
    CheckBox cb_throwball;

    @BindView(R.id.cb_handball)
    CheckBox cb_handball;

    @BindView(R.id.cb_netball)
    CheckBox cb_netball;

    @BindView(R.id.cb_basketball)
    CheckBox cb_basketball;

    /**
     * Equipment rows, each VISIBLE only while its sport answer equals "Yes". The tennis row pairs
     * with cb_table_tennis and the volleyball row with cb_volley; the other pairings share their
     * sport name.
     */
    @BindView(R.id.ll_cricket_equipment)
    LinearLayout ll_cricket_equipment;

    @BindView(R.id.ll_football_equipment)
    LinearLayout ll_football_equipment;

    @BindView(R.id.ll_hockey_equipment)
    LinearLayout ll_hockey_equipment;

    @BindView(R.id.ll_badminton_equipment)
    LinearLayout ll_badminton_equipment;

    @BindView(R.id.ll_volleyball_equipment)
    LinearLayout ll_volleyball_equipment;

    @BindView(R.id.ll_throwball_equipment)
    LinearLayout ll_throwball_equipment;

    @BindView(R.id.ll_handball_equipment)
    LinearLayout ll_handball_equipment;

    @BindView(R.id.ll_netball_equipment)
    LinearLayout ll_netball_equipment;

    @BindView(R.id.ll_basketball_equipment)
    LinearLayout ll_basketball_equipment;

    @BindView(R.id.ll_tennis_equipment)
    LinearLayout ll_tennis_equipment;

    /**
     * Model layout and generation checkboxes, set in bindFurnitureSectionComputers only inside the
     * computer-lab "Yes" branch; otherComputerModelsLayout and its text field follow
     * has_other_models.
     */
    @BindView(R.id.computerModelsLayout)
    LinearLayout computerModelsLayout;

    @BindView(R.id.cb_older_gen)
    CheckBox cb_older_gen;

    @BindView(R.id.cb_core_i3)
    CheckBox cb_core_i3;

    @BindView(R.id.cb_core_i5)
    CheckBox cb_core_i5;

    @BindView(R.id.otherComputerModelsLayout)
    LinearLayout otherComputerModelsLayout;

    @BindView(R.id.cb_core_i7)
    CheckBox cb_core_i7;

    @BindView(R.id.cb_other_models)
    CheckBox cb_other_models;

    @BindView(R.id.et_other_computer_models)
    HelveticaEditText et_other_computer_models;

    /**
     * Printer, multimedia and smart board answers are written through
     * AppUtils.yesNoFromFlagString. In the census path these values were already passed through
     * that same call once at load time.
     */
    @BindView(R.id.et_yes_no_printer)
    HelveticaEditText et_yes_no_printer;

    @BindView(R.id.et_yes_no_multimedia)
    HelveticaEditText et_yes_no_multimedia;

    @BindView(R.id.et_yes_no_smart_board)
    HelveticaEditText et_yes_no_smart_board;

    @BindView(R.id.et_yes_no_internet)
    HelveticaEditText et_yes_no_internet;

    @BindView(R.id.internetInCompLabLayout)
    LinearLayout internetInCompLabLayout;

    /**
     * Holds the building particulars; visible only when the building answer equals "Yes".
     */
    @BindView(R.id.buildingParticularsLayout)
    LinearLayout buildingParticularsLayout;

    /**
     * Mathematics count, part of the library "Yes" branch like the other subject counts.
     */
    @BindView(R.id.et_mathematics_books_count)
    HelveticaEditText et_mathematics_books_count;

    // Labels
    @BindView(R.id.councilMeetingsLabelView)
    TextView councilMeetingsLabelView;

    /**
     * Label views whose text setLabels replaces with HTML, so part of each label appears bold and
     * it breaks onto a second line.
     */
    @BindView(R.id.ftfCurrentAmountLabelView)
    TextView ftfCurrentAmountLabelView;

    @BindView(R.id.ftfAddedAmountLabelView)
    TextView ftfAddedAmountLabelView;

    @BindView(R.id.officialFtfLabelView)
    TextView officialFtfLabelView;

    @BindView(R.id.nonOfficialFtfLabelView)
    TextView nonOfficialFtfLabelView;

    @BindView(R.id.ftfAmountSpentLabelView)
    TextView ftfAmountSpentLabelView;

    @BindView(R.id.nsbStartingBalanceLabelView)
    TextView nsbStartingBalanceLabelView;

    // NSB balances
    @BindView(R.id.et_nsb_staring_cash_balance)
    HelveticaEditText et_nsb_staring_cash_balance;

    /**
     * Starting cash, bank and total NSB balance fields. bindFormFields shows each rounded to a
     * whole number with "%.0f", or clears it when the stored text is empty.
     */
    @BindView(R.id.et_nsb_staring_bank_balance)
    HelveticaEditText et_nsb_staring_bank_balance;

    @BindView(R.id.et_nsb_staring_total_balance)
    HelveticaEditText et_nsb_staring_total_balance;

    // Recent construction
    @BindView(R.id.recentConstructionLayout)
    RelativeLayout recentConstructionLayout;

    /**
     * Recent construction layouts, the answer field, the year field and the six construction
     * checkboxes below all follow has_recent_construction in bindRecentConstruction.
     */
    @BindView(R.id.yearOfRecentConstructionLayout)
    RelativeLayout yearOfRecentConstructionLayout;

    @BindView(R.id.et_yes_no_recent_construction)
    HelveticaEditText et_yes_no_recent_construction;

    @BindView(R.id.et_year_of_recent_construction)
    HelveticaEditText et_year_of_recent_construction;

    @BindView(R.id.cb_class_rooms)
    CheckBox cb_class_rooms;

    @BindView(R.id.cb_toilets)
    CheckBox cb_toilets;

    @BindView(R.id.cb_boundary_walls)
    CheckBox cb_boundary_walls;

    @BindView(R.id.cb_labs)
    CheckBox cb_labs;

    @BindView(R.id.cb_library)
    CheckBox cb_library;

    @BindView(R.id.cb_exam_hall)
    CheckBox cb_exam_hall;

    // ECE section
    @BindView(R.id.et_yes_no_ece_room)
    HelveticaEditText et_yes_no_ece_room;

    /**
     * ECE room fields. Year, source and ECE-only layouts are shown only when the room answer
     * equals "Yes"; the other-classes layout additionally needs the ECE-only answer to convert to
     * "No".
     */
    @BindView(R.id.et_yes_no_ece_room_construction)
    HelveticaEditText et_yes_no_ece_room_construction;

    @BindView(R.id.eceRoomYearlayout)
    RelativeLayout eceRoomYearlayout;

    @BindView(R.id.eceRoomSourceLayout)
    RelativeLayout eceRoomSourceLayout;

    @BindView(R.id.eceRoomECEOnlyLayout)
    RelativeLayout eceRoomECEOnlyLayout;

    @BindView(R.id.eceOtherClassesLayout)
    RelativeLayout eceOtherClassesLayout;

    @BindView(R.id.eceKitSourceLayout)
    RelativeLayout eceKitSourceLayout;

    @BindView(R.id.eceNominatedTeacherLayout)
    RelativeLayout eceNominatedTeacherLayout;

    @BindView(R.id.eceTrainingYearLayout)
    RelativeLayout eceTrainingYearLayout;

    @BindView(R.id.careGiverTrainingLayout)
    RelativeLayout careGiverTrainingLayout;

    @BindView(R.id.et_ece_room_year)
    HelveticaEditText et_ece_room_year;

    @BindView(R.id.et_ece_room_established_by)
    HelveticaEditText et_ece_room_established_by;

    @BindView(R.id.et_yes_no_ece_only)
    HelveticaEditText et_yes_no_ece_only;

    /**
     * Checkboxes for classes sharing the ECE room; bindEceSection sets them only when the room
     * answer is "Yes" and the ECE-only answer converts to "No".
     */
    @BindView(R.id.cb_katchi)
    CheckBox cb_katchi;

    @BindView(R.id.cb_one)
    CheckBox cb_one;

    @BindView(R.id.cb_two)
    CheckBox cb_two;

    @BindView(R.id.cb_three)
    CheckBox cb_three;

    @BindView(R.id.cb_four)
    CheckBox cb_four;

    @BindView(R.id.cb_five)
    CheckBox cb_five;

    @BindView(R.id.cb_six)
    CheckBox cb_six;

    @BindView(R.id.cb_seven)
    CheckBox cb_seven;

    @BindView(R.id.cb_eight)
    CheckBox cb_eight;

    @BindView(R.id.cb_nine)
    CheckBox cb_nine;

    @BindView(R.id.cb_ten)
    CheckBox cb_ten;

    /**
     * Kit answer and its source; eceKitSourceLayout is shown only when the converted kit answer
     * equals "Yes".
     */
    @BindView(R.id.et_yes_no_ece_equipment)
    HelveticaEditText et_yes_no_ece_equipment;

    @BindView(R.id.et_ece_kit_source)
    HelveticaEditText et_ece_kit_source;

    @BindView(R.id.et_yes_no_ht_trained)
    HelveticaEditText et_yes_no_ht_trained;

    @BindView(R.id.et_yes_no_sc_trained)
    HelveticaEditText et_yes_no_sc_trained;

    @BindView(R.id.et_yes_no_curriculum_guide)
    HelveticaEditText et_yes_no_curriculum_guide;

    /**
     * Nominated teacher answer and name; eceNominatedTeacherLayout holds the name and follows the
     * converted answer.
     */
    @BindView(R.id.et_yes_no_nominated_teacher)
    HelveticaEditText et_yes_no_nominated_teacher;

    @BindView(R.id.et_ece_nominated_teacher_name)
    HelveticaEditText et_ece_nominated_teacher_name;

    @BindView(R.id.et_yes_no_ece_teachers)
    HelveticaEditText et_yes_no_ece_teachers;

    @BindView(R.id.et_ece_training_year)
    HelveticaEditText et_ece_training_year;

    /**
     * Caregiver answer and trained-caregiver answer; careGiverTrainingLayout follows the converted
     * caregiver answer.
     */
    @BindView(R.id.et_yes_no_ece_caregiver)
    HelveticaEditText et_yes_no_ece_caregiver;

    @BindView(R.id.et_yes_no_trained_care_giver)
    HelveticaEditText et_yes_no_trained_care_giver;

    @BindView(R.id.et_yes_no_age_appropriate_furniture)
    HelveticaEditText et_yes_no_age_appropriate_furniture;

    @BindView(R.id.et_yes_no_ece_painted)
    HelveticaEditText et_yes_no_ece_painted;

    @BindView(R.id.et_yes_no_wall_posters)
    HelveticaEditText et_yes_no_wall_posters;

    // Trees
    @BindView(R.id.et_no_of_trees_on_ground)
    HelveticaEditText et_no_of_trees_on_ground;

    /**
     * Tree counts and the plantation register answer, written by bindTreesAndFood with no
     * condition.
     */
    @BindView(R.id.et_no_of_trees_this_year)
    HelveticaEditText et_no_of_trees_this_year;

    @BindView(R.id.et_yes_no_plantation_register)
    HelveticaEditText et_yes_no_plantation_register;

    /**
     * Returns the cached root view, inflating it only the first time, and refreshes censusStatus
     * from the arguments on each call so the next load sees the current status.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating and scaling only when rootView is null means a recreated view reuses the same
        // widget tree instead of building a new one.
        if (rootView == null) {
            // With a null root, the inflater has no parent to take layout params from; the
            // framework attaches the returned view to its container itself.
            rootView = inflater.inflate(R.layout.fragment_census_facilities, null);
            // ScreenScaler rescales the freshly inflated tree; running it inside the null check
            // keeps the cached view from being scaled a second time.
            new ScreenScaler(getActivity()).scaleView(rootView);
        }
        // Without arguments censusStatus keeps its previous value, which is "" for a new fragment.
        if (getArguments() != null) {
            this.censusStatus = getArguments().getString("KEY_CENSUS_STATUS");
        }
        return rootView;
    }

    /**
     * Wires the views, sets fixed labels and starts a fresh background load each time the view is
     * created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first because setLabels and the load task's onPostExecute both write
        // to the bound fields; rebinding on each call points the fields at the cached rootView's
        // widgets.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        // Labels are set before the load starts, and do not depend on the model, so they are in
        // place even if loading fails.
        setLabels();
        // Execute Load task on background thread
        new CensusLoadTask().execute();
    }

    /**
     * Replaces seven label texts with fixed HTML strings. Html.fromHtml turns each <br> into a
     * line break and each <b> into a bold span; the result never depends on loaded data.
     */
    private void setLabels() {
        councilMeetingsLabelView.setText(Html.fromHtml("Number of meetings of school council organized<br>(in <b>2019-20</b> )"));
        ftfCurrentAmountLabelView.setText(Html.fromHtml("Balance as on 30th June of <br><b>Current Financial Year (CFY) </b>"));
        ftfAddedAmountLabelView.setText(Html.fromHtml("Deposit during <br><b>last financial year (Total):</b>"));
        officialFtfLabelView.setText(Html.fromHtml("Deposit during last <br><b>financial year (Official): </b>"));
        nonOfficialFtfLabelView.setText(Html.fromHtml("Deposit during <br><b>last financial year (Non-Official): </b>"));
        ftfAmountSpentLabelView.setText(Html.fromHtml("Expenditure during <br><b>last financial year </b>"));
        nsbStartingBalanceLabelView.setText(Html.fromHtml("Balance as on 30th June of <br><b>Current Financial Year (CFY) </b>"));
    }


    // Loads the census data in the background and binds it to the form afterwards
    private class CensusLoadTask extends AsyncTask<Void, Void, String> {

        /**
         * Chooses the data source. If selected_level equals Constants.SCHOOL_LEVEL, a status of
         * "Pending" or "Verified" (any case, e.g. "PENDING") reads the census record, and any
         * other status, including null or "", reads the local tables. Any other level reads the
         * census record whatever the status.
         */
        protected String doInBackground(Void... arg) {

            // SharedPrefs.getString falls back to "" when the key is absent, which never equals
            // the school level, so that case goes to the census record.
            if (SharedPrefs.getString("selected_level", "").equalsIgnoreCase(Constants.SCHOOL_LEVEL)) {
                if (AppUtils.emptyIfNullOrNull(CensusFacilitiesFragment.this.censusStatus).equalsIgnoreCase("Pending") ||
                        AppUtils.emptyIfNullOrNull(CensusFacilitiesFragment.this.censusStatus).equalsIgnoreCase("Verified")) {
                    loadFromServerData();
                } else {
                    loadFromLocalDb();
                }
            } else {
                loadFromServerData();
            }
            // The result value carries nothing; all loaded data travels through the shared model
            // field.
            return "";
        }


        /**
         * Runs on the UI thread after doInBackground, so writing to views here is allowed and the
         * model writes made in the background are visible.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // bind views on ui thread, unless the fragment was left meanwhile (its strings need an
            // activity)
            if (isAdded())
                bindFormFields();
        }

    }

    /* Helper Methods */

    private int countGeneralMembers(SchoolInfo info) {
        // Sum of the general female and male members; each string goes through
        // AppUtils.parseIntSafe before adding, so "4" and "3" give 7.
        return AppUtils.parseIntSafe(info.getS_council_category_general_female()) + AppUtils.parseIntSafe(info.getS_council_category_general_male());
    }

    private int countParentsMembers(SchoolInfo info) {
        // Sum of the parents male and female members, e.g. "2" and "5" give 7.
        return AppUtils.parseIntSafe(info.getS_council_category_parents_male()) + AppUtils.parseIntSafe(info.getS_council_category_parents_female());
    }

    private int countTeachersMembers(SchoolInfo info) {
        // Sum of the teachers female and male members, e.g. "1" and "2" give 3.
        return AppUtils.parseIntSafe(info.getS_council_category_teachers_female()) + AppUtils.parseIntSafe(info.getS_council_category_teachers_male());
    }

    private int countFemaleMembers(SchoolInfo info) {
        // Female total across the general, parents and teachers categories, e.g. "4", "5" and "1"
        // give 10.
        return AppUtils.parseIntSafe(info.getS_council_category_general_female())
                + AppUtils.parseIntSafe(info.getS_council_category_parents_female())
                + AppUtils.parseIntSafe(info.getS_council_category_teachers_female()
        );
    }

    private int countMaleMembers(SchoolInfo info) {
        // Male total across the same three categories. The gender helpers and the category helpers
        // read the same six fields, each exactly once per grouping, so male plus female always
        // equals parents plus teachers plus general, e.g. 7 + 10 = 7 + 3 + 7.
        return AppUtils.parseIntSafe(info.getS_council_category_general_male())
                + AppUtils.parseIntSafe(info.getS_council_category_parents_male())
                + AppUtils.parseIntSafe(info.getS_council_category_teachers_male()
        );
    }

    // Maps a "0"/"1" flag to "No"/"Yes", anything else to ""
    private String toYesNoText(String yesNoFlag_0_1) {
        // contentEquals matches the exact characters, so "0" gives "No", "1" gives "Yes", and
        // anything else such as " 1", "Yes" or "" gives "". In the census path the argument comes
        // from JSONObject.getString, which throws before this call when the key is absent.
        if (yesNoFlag_0_1.contentEquals("0")) {
            return "No";
        } else if (yesNoFlag_0_1.contentEquals("1")) {
            return "Yes";
        }
        return "";
    }

    // Database/Server Data methods


    // Loads the school's facility, account and council data from the local database
    private void loadFromLocalDb() {

        // Reads the facility, account and school-info rows for the school id stored under
        // "schools" and copies them into the model. The two class counts come from counting
        // queries, not from the rows.
        int enrolledClasses = CisDatabaseHelper.getInstance().countClassesWithEnrollment();
        int pendingClasses = CisDatabaseHelper.getInstance().countClassesWithPendingOrEnrolled();
        // The clause is built by concatenating the int id, e.g. 57 gives "school_idFk = 57"; with
        // no stored id the default 0 gives "school_idFk = 0".
        String keyFacility = "school_idFk = " + SharedPrefs.getInt("schools", 0);
        // The account clause adds a fixed year condition, so only the account row for that year is
        // read.
        String keyAccount = keyFacility + " AND year ='2021'";

        // Each lookup may return null when no row matches. The blocks below are guarded one by
        // one, so a missing facility row still lets account and council data load.
        Facility f = CisDatabaseHelper.getInstance().getFacility(keyFacility);
        Account account = CisDatabaseHelper.getInstance().getAccount(keyAccount);
        SchoolInfo info = CisDatabaseHelper.getInstance().getSchoolInfo(keyFacility);

        // The class counts are set even when every row lookup fails; "" + int turns e.g. 12 into
        // "12".
        model.totalClassesWithStudents = "" + enrolledClasses;
        model.total_sections = "" + pendingClasses;

        // Facility values are copied as stored. Unlike the census path, none of them goes through
        // toYesNoText, so the bind-time checks against "Yes" match only when the table already
        // holds that word in some case.
        if (f != null) {
            model.yes_no_building = f.getSi_building();
            model.propertyOwner = f.getSi_building_owner();
            model.yes_no_place = f.getSi_same_place();
            model.construction_type = f.getSi_building_construction_type();
            model.buildingCondition = f.getSi_building_condition();
            model.totalAreaKanal = f.getSi_total_area_kanal();
            model.totalAreaMarla = f.getSi_total_area_marla();
            model.constructedArea = f.getSi_constructed_area_sqft();
            model.uncoveredAreaKanal = f.getSi_uncovered_area_kanal();
            model.uncoveredAreaMarla = f.getSi_uncovered_area_marla();
            model.funcationalClassRooms = f.getSi_functional_classrooms();
            model.totalNonClassRooms = f.getSi_total_non_classrooms();
            model.dangerousClassRooms = f.getSi_dangerous_classrooms();
            model.nonDangerousClassRooms = f.getSi_dangerous_non_classrooms();
            model.underConstructClassRooms = f.getSi_under_construction_classrooms();
            model.openAirSections = f.getSi_open_class_section();
            model.yes_no_drinking_water = f.getSi_has_drinking_water();
            model.waterSource = f.getSi_water_source();

            // When the source is "other" in any case and the extra text is non-empty, the two are
            // joined with "-": "Other" and "Canal" give "Other-Canal". An empty or null extra text
            // leaves plain "Other".
            if (AppUtils.emptyIfNullOrNull(model.waterSource).equalsIgnoreCase("other")
                    && !AppUtils.emptyIfNullOrNull( f.getSi_water_source_other() ).isEmpty()
            )
                model.waterSource = model.waterSource + "-" + ( f.getSi_water_source_other() );


            // Both the source and the no-electricity reason are copied; bindFormFields picks one
            // of them from the electricity answer.
            model.yes_no_electricity = f.getSi_has_electricity();
            model.electricityYesSource = f.getSi_yes_electricity_source();
            model.electricityNoReason = f.getSi_no_electricity_reason();
            model.yes_no_toilet = f.getSi_has_toilet();
            model.total_toilets = f.getSi_total_toilets();
            model.usable_toilets = f.getSi_usable_toilets();
            model.need_reparing_toilets = f.getSi_need_repairing_toilets();
            model.toiletsForTeachers = f.getSi_teachers_toilets();

            // Boundary wall answer and state; the height is read further down, and all three are
            // used together in the boundary wall block of bindFormFields.
            model.yes_no_boundary_wall = f.getSi_has_boundary();
            model.bWallState = f.getSi_boundary_wall_state();
            model.yes_no_sewerage = f.getSi_has_sewerage();

            model.yes_no_main_gate = f.getSi_has_main_gate();

            // Playground answer, security arrangements and playground area; the area is shown only
            // under a "Yes" playground answer.
            model.yes_no_playground = f.getSi_has_playing_ground();
            model.securityArrangement = f.getSi_security_arrangements();
            model.playGroundArea = f.getSi_area_play_ground();

            // Playing facilities
            model.yes_no_cricket = f.getSi_has_cricket();
            model.yes_no_football = f.getSi_has_football();
            model.yes_no_hockey = f.getSi_has_hockey();
            model.yes_no_badminton = f.getSi_has_badminton();
            model.yes_no_volleyball = f.getSi_has_volleyball();
            model.yes_no_tabletenis = f.getSi_has_table_tennis();
            model.yes_no_throwball = f.getSi_has_throw_ball();
            model.yes_no_handball = f.getSi_has_hand_ball();
            model.yes_no_netball = f.getSi_has_net_ball();
            model.yes_no_basketball = f.getSi_has_basket_ball();

            // Functional playing equipment
            model.yes_no_cricket_equipment = f.getSi_has_cricket_equipment();
            model.yes_no_hockey_equipment = f.getSi_has_hockey_equipment();
            model.yes_no_footbal_equipment = f.getSi_has_football_equipment();
            model.yes_no_badminton_equipment = f.getSi_has_badminton_equipment();
            model.yes_no_tennis_equipment = f.getSi_has_tennis_equipment();
            model.yes_no_volleyball_equipment = f.getSi_has_volleyball_equipment();
            model.yes_no_throwball_equipment = f.getSi_has_throwball_equipment();
            model.yes_no_handball_equipment = f.getSi_has_handball_equipment();
            model.yes_no_netball_equipment = f.getSi_has_netball_equipment();
            model.yes_no_basketball_equipment = f.getSi_has_basketball_equipment();
            // getSi_has_other is the other-playing-facilities flag; bindFormFields ticks cb_other
            // from it.
            model.yes_no_other_playing_facilities = f.getSi_has_other();

            // Furniture
            model.teacherWithFurnitures = f.getSi_teachers_furniture();
            model.studentsWithFurnitures = f.getSi_students_furniture();

            // Library state and the per-subject counts below are shown only when the library
            // answer is "Yes".
            model.yes_no_library = f.getSi_has_library();

            model.libraryState = f.getSi_library_state();

            model.totalBooksCount = f.getSi_library_books_total();
            model.urduBooksCount = f.getSi_library_books_urdu();
            model.englishBooksCount = f.getSi_library_books_english();
            model.scienceBooksCount = f.getSi_library_books_science();

            model.othersBooksCount = f.getSi_library_books_other();
            model.religiousBooksInLibrary = f.getSi_library_books_religious();
            model.technologyBooksInLibrary = f.getSi_library_books_technology();
            model.environmentBooksInLibrary = f.getSi_library_books_environment();
            model.atlasBooksInLibrary = f.getSi_library_books_atlas();
            model.historyBooksInLibrary = f.getSi_library_books_history();
            model.artsBooksInLibrary = f.getSi_library_books_arts();
            model.urduDictionaryInLibrary = f.getSi_library_books_urdu_dictionary();
            model.englishDictionaryInLibrary = f.getSi_library_books_english_dictionary();
            model.agricultureBooksInLibrary = f.getSi_library_books_agriculture();
            model.philosophyBooksInLibrary = f.getSi_library_books_philosophy();
            model.psychologyBooksInLibrary = f.getSi_library_books_psychology();
            model.mathematicsBooksInLibrary = f.getSi_library_books_mathematics();
            // Science lab answer and the five per-lab answers; the per-lab apparatus values below
            // are shown only for labs whose answer is "Yes".
            model.yes_no_science_lab = f.getSi_has_science_lab();

            model.yes_no_physics = f.getSi_has_physics_lab();
            model.yes_no_chemistry = f.getSi_has_chemistry_lab();
            model.yes_no_biology = f.getSi_has_biology_lab();
            model.yes_no_home_economics = f.getSi_has_home_economic_lab();
            model.yes_no_combined = f.getSi_has_combine_lab();

            model.physicsAppratus = f.getSi_physical_appratus();
            model.chemistryAppratus = f.getSi_chemistry_appratus();
            model.biologyAppratus = f.getSi_biology_appratus();
            model.homeEconomicsAppratus = f.getSi_home_economic_appratus();
            model.combinedAppratus = f.getSi_combine_appratus();
            // Computer lab answer and counts; the counts and model flags are shown only under a
            // "Yes" lab answer.
            model.yes_no_computer_lab = f.getSi_has_computer_lab();
            model.functionalComputersCount = f.getSi_functional_computer();
            model.totalComputers = f.getSi_total_computer();
            model.studentsInCompClass = f.getSi_total_computer_training_students();
            model.yes_no_internet = f.getSi_has_internet();

            // Generation flags stay raw here and are converted with AppUtils.yesNoFromFlagString
            // when their checkboxes are set.
            model.has_older_generations = f.getSi_has_older_generations();
            model.has_core_i3 = f.getSi_has_core_i3();
            model.has_core_i5 = f.getSi_has_core_i5();
            model.has_core_i7 = f.getSi_has_core_i7();
            model.has_other_models = f.getSi_has_other_models();
            model.other_models = f.getSi_other_models( );

            // Printer, multimedia and smart board flags and the tablet count, all read for the
            // computer block of the form.
            model.has_printer = f.getSi_has_printer();
            model.has_multimedia = f.getSi_has_multimedia();
            model.has_smart_board = f.getSi_has_smart_board();
            model.functional_tablets = f.getSi_functional_tablets();

            // Raw flag and text values for the upgrade place and the waqf source; the waqf source
            // is shown only for a waqf-owned building.
            model.atSamePlaceAfterUpgradation = f.getSi_same_place_upgradation();
            model.waqfSource = f.getSi_waqf_source();

            model.waterQuality = f.getSi_water_quality();

            model.boundary_wall_height = f.getSi_boundary_wall_height();

            // Safety and canteen flags, kept raw and converted at bind time.
            model.first_aid_kit_available = f.getSi_first_aid_kit_available();
            model.emergency_exit_available = f.getSi_emergency_exit_available();
            model.fire_extinguisher_available = f.getSi_fire_extinguisher_available();
            model.canteen_available = f.getSi_canteen_available();

            // Canteen product flags and the other-products name, used by bindCanteenProducts only
            // when the canteen flag converts to "Yes".
            model.has_soft_drinks = f.getSi_has_soft_drinks();
            model.has_juices = f.getSi_has_juices();
            model.has_packet_chips = f.getSi_has_packet_chips();
            model.has_biscuits = f.getSi_has_biscuits();
            model.has_candies = f.getSi_has_candies();
            model.has_samosa = f.getSi_has_samosa();
            model.has_naan_tikki = f.getSi_has_naan_tikki();
            model.has_other_products = f.getSi_has_other_products();
            model.other_products_name = f.getSi_other_products_name();

            // Teacher and student furniture counts, copied to bindFurnitureSection's fields as
            // text.
            model.no_of_chairs = f.getSi_no_of_chairs();
            model.no_of_tables = f.getSi_no_of_tables();
            model.no_of_personal_cabinets = f.getSi_no_of_personal_cabinets();
            model.no_of_student_chairs = f.getSi_no_of_student_chairs();
            model.no_of_three_seaters = f.getSi_no_of_three_seaters();
        }

        // Amounts from the account row matching keyAccount; without such a row these model fields
        // keep whatever they held before.
        if (account != null) {
            model.currentFtfAmount = ( account.getSa_sc_total_amount() );
            model.totalAddedFtfAmount = ( account.getSa_sc_deposit_amount() );
            model.totalGovtAddedScAmount = ( account.getSa_sc_govt_deposit_amount() );
            model.totalNonGovtAddedScAmount = ( account.getSa_sc_non_govt_deposit_amount() );
            model.totalExpendedFtfAmount = ( account.getSa_sc_expended_amount() );

            // Starting NSB balances are copied as text and also summed for the total shown on the
            // form.
            model.nsbStartingCashBalance = account.getNsbStartingCashBalance();
            model.nsbStartingBankBalance = account.getNsbStartingAccountBalance();
            // Sum of the two balances as doubles, turned into text by concatenation: "1500" and
            // "250.5" give 1750.5, stored as "1750.5". Concatenating a double never yields an
            // empty string.
            model.nsbStartingTotalBalance = "" + ( AppUtils.toDoubleSafe(account.getNsbStartingCashBalance()) + AppUtils.toDoubleSafe(account.getNsbStartingAccountBalance() ) );

            // Current balances get the same copy-and-sum treatment as the starting ones.
            model.nsbCurrentCashBalance = account.getNsbCurrentCashBalance();
            model.nsbCurrentBankBalance = account.getNsbCurrentAccountBalance();
            model.nsbCurrentTotalBalance = "" + ( AppUtils.toDoubleSafe(account.getNsbCurrentCashBalance()) + AppUtils.toDoubleSafe(account.getNsbCurrentAccountBalance() ) );

        }

        // Meetings, total members, notification date and key decisions are copied as stored; the
        // gender and category counts are recomputed from the six per-category fields instead of
        // read as totals.
        if (info != null) {
            model.councilMeetings = info.getS_council_meetings();
            model.totalCouncilMembers = info.getS_council_members_total();
            model.totalMaleMembers = "" + countMaleMembers(info);
            model.totalFemaleMembers = "" + countFemaleMembers(info);
            model.parentsMembers = "" + countParentsMembers(info);
            model.teachersMembers = "" + countTeachersMembers(info);
            model.generalMembers = "" + countGeneralMembers(info);
            model.councilNotificationDate = info.getS_council_notification_date();
            model.keyDecsionsInCouncilMeetings = info.getS_key_decisions();
        }

        // Second facility block with the same null guard as the first, so it runs exactly when the
        // first one does.
        if (f != null) {
            model.yes_no_ece_room = f.getSi_has_ece_room();
            model.yes_no_ece_room_under_construction = f.getSi_ece_room_under_construction();
            model.yes_no_ece_equipment = f.getSi_has_ece_kit();
            model.yes_no_ece_trained_teachers = f.getSi_has_ece_trained_teachers();
            model.yes_no_caregiver = f.getSi_has_care_giver();


            // ECE room year and source, then the ECE-only flag and the per-class flags that
            // bindEceSection reads only under a "No" ECE-only answer.
            model.ece_room_year = f.getSi_ece_room_year();
            model.ece_room_source = f.getSi_ece_room_source();

            model.has_ece_students_only = f.getSi_has_ece_students_only();

            model.has_katchi_in_ece_room = f.getSi_has_katchi_in_ece_room();
            model.has_one_in_ece_room = f.getSi_has_one_in_ece_room();
            model.has_two_in_ece_room = f.getSi_has_two_in_ece_room();
            model.has_three_in_ece_room = f.getSi_has_three_in_ece_room();
            model.has_four_in_ece_room = f.getSi_has_four_in_ece_room();
            model.has_five_in_ece_room = f.getSi_has_five_in_ece_room();
            model.has_six_in_ece_room = f.getSi_has_six_in_ece_room();
            model.has_seven_in_ece_room = f.getSi_has_seven_in_ece_room();
            model.has_eight_in_ece_room = f.getSi_has_eight_in_ece_room();
            model.has_nine_in_ece_room = f.getSi_has_nine_in_ece_room();
            model.has_ten_in_ece_room = f.getSi_has_ten_in_ece_room();

            // Training, curriculum guide, teacher name, training year and caregiver training
            // values for the ECE section, all kept raw.
            model.has_ht_ece_training = f.getSi_has_ht_ece_training();
            model.has_sc_member_training = f.getSi_has_sc_member_training();
            model.has_curriculum_guide = f.getSi_has_curriculum_guide();
            model.has_nominated_ece_teacher = f.getSi_has_ece_trained_teachers();
            model.ece_teacher_name = f.getSi_ece_teacher_name();
            model.ece_training_year = f.getSi_ece_training_year();
            model.has_care_giver_training = f.getSi_has_care_giver_training();

            model.ece_kit_source = f.getSi_ece_kit_source();

            model.has_age_appropriate_furniture = f.getSi_has_age_appropriate_furniture();
            model.has_ece_room_painted = f.getSi_has_ece_room_painted();
            model.has_ece_room_wallposters = f.getSi_has_ece_room_wallposters();

        }


        // Recent construction flag, year and six per-part flags, read by bindRecentConstruction.
        if(f!=null){
            model.has_recent_construction = f.getSi_has_recent_construction();
            model.recent_construction_year = f.getSi_additional_construction_year();

            model.is_classroom_recently_constructed = f.getIs_classroom_recently_constructed();
            model.is_toilets_recently_constructed = f.getIs_toilets_recently_constructed();
            model.is_boundarywalls_recently_constructed = f.getIs_boundarywalls_recently_constructed();
            model.is_labs_recently_constructed = f.getIs_labs_recently_constructed();
            model.is_library_recently_constructed = f.getIs_library_recently_constructed();
            model.is_examhall_recently_constructed = f.getIs_examhall_recently_constructed();
        }

        // Trees & Food
        if(f!=null){

            // Tree counts, club and hostel flags and food flags, read by bindTreesAndFood.
            model.no_of_trees = f.getSi_no_of_trees();
            model.no_of_trees_this_year =f.getSi_no_of_trees_this_year();
            model.has_tree_register = f.getSi_has_tree_register();
            model.has_debating_society = f.getSi_has_debating_society();
            model.has_science_club = f.getSi_has_science_club();
            model.has_magazine = f.getSi_has_magazine();
            model.has_hostel = f.getSi_has_hostel();
            model.has_dates = f.getSi_has_dates();
            model.has_maize = f.getSi_has_maize();
            model.has_milk = f.getSi_has_milk();
            model.has_eggs = f.getSi_has_eggs();
            model.has_chickpea = f.getSi_has_chickpea();
            model.has_chicken = f.getSi_has_chicken();
            model.has_wheat = f.getSi_has_wheat();
            model.has_fruit = f.getSi_has_fruit();
            model.has_rice = f.getSi_has_rice();
            model.has_other_food = f.getSi_has_other_food();
        }

    }


    /**
     * Loads the model from a stored census record whose data field is JSON. The record is chosen
     * by four stored ids: with districts 3, tehsils 12, markazes 40 and selected_schools 901 the
     * key reads "district_idFk = 3 AND tehsil_idFk = 12 AND markaz_idFk = 40 AND school_idFk =
     * 901". Any id not stored defaults to 0.
     */
    private void loadFromServerData() {

        String keyCensus =
                "district_idFk = " + SharedPrefs
                        .getInt("districts", 0)
                        + " AND tehsil_idFk = " + SharedPrefs
                        .getInt("tehsils", 0)
                        + " AND markaz_idFk = " + SharedPrefs
                        .getInt("markazes", 0)
                        + " AND school_idFk = " + SharedPrefs
                        .getInt("selected_schools", 0)
                ;

        // getSchoolCensus may return null; in that case, or when the data text is null, nothing is
        // parsed and the model keeps its earlier values.
        SchoolCensusModel schoolCensusModel =
                CisDatabaseHelper
                        .getInstance()
                        .getSchoolCensus( keyCensus );

        if (schoolCensusModel != null) {
            if (schoolCensusModel.getData() != null) {
                try {
                    // The data text must be a JSON object with a "school_data" array; only the
                    // first element of that array is used.
                    JSONObject mainArrObj =
                            new JSONObject(schoolCensusModel.getData());

                    JSONArray infoArray = mainArrObj.getJSONArray("school_data");
                    // On an empty array getJSONObject(0) throws JSONException, which the catch
                    // below logs, so no field is changed by this load.
                    JSONObject schoolObj = infoArray.getJSONObject( 0 );

                    // school info data
                    model
                            .total_sections = ( (schoolObj.has( "csl_total_class_section" )) ?
                                                            ( schoolObj.getString( "csl_total_class_section" ) ) : "" );

                    // Two read patterns are used throughout. Optional keys are checked with has()
                    // and default to "". Keys read with getString alone, like csl_building here,
                    // are required: if one is absent it throws, and the catch skips every
                    // assignment after it, leaving those fields as they were.
                    model.yes_no_building = toYesNoText(schoolObj.getString( "csl_building" ));
                    model.propertyOwner = ( (schoolObj.has( "csl_building_owner" )) ?
                            ( schoolObj.getString( "csl_building_owner" ) ) : "" );
                    // Required key; its "0"/"1" flag becomes "No"/"Yes" through toYesNoText, as
                    // the building answer does above.
                    model.yes_no_place =
                            toYesNoText(schoolObj.getString( "csl_same_place" ));

                    model.construction_type = ( (schoolObj.has( "csl_building_construction_type" )) ?
                            ( schoolObj.getString( "csl_building_construction_type" ) ) : "" );

                    model.buildingCondition = ( (schoolObj.has( "csl_building_condition" )) ?
                            ( schoolObj.getString( "csl_building_condition" ) ) : "" );

                    model.totalAreaKanal = ( (schoolObj.has( "csl_total_area_kanal" )) ?
                            ( schoolObj.getString( "csl_total_area_kanal" ) ) : "" );

                    model.totalAreaMarla = ( (schoolObj.has( "csl_total_area_marla" )) ?
                            ( schoolObj.getString( "csl_total_area_marla" ) ) : "" );

                    model.constructedArea = ( (schoolObj.has( "csl_constructed_area_sqft" )) ?
                            ( schoolObj.getString( "csl_constructed_area_sqft" ) ) : "" );

                    // Area and classroom counts are optional keys, copied as text without
                    // conversion.
                    model.uncoveredAreaKanal = ( (schoolObj.has( "csl_uncovered_area_kanal" )) ?
                            ( schoolObj.getString( "csl_uncovered_area_kanal" ) ) : ""
                            );

                    model.uncoveredAreaMarla = ( (schoolObj.has( "csl_uncovered_area_marla" )) ?
                            ( schoolObj.getString( "csl_uncovered_area_marla" ) ) : ""
                            );

                    model.funcationalClassRooms = ( (schoolObj.has( "csl_functional_classrooms" )) ?
                            ( schoolObj.getString( "csl_functional_classrooms" ) ) : ""
                            );

                    model.totalNonClassRooms = ( (schoolObj.has( "csl_total_non_classrooms" )) ?
                            ( schoolObj.getString( "csl_total_non_classrooms" ) ) : ""
                            );

                    model.dangerousClassRooms = ( (schoolObj.has( "csl_dangerous_classrooms" )) ?
                            ( schoolObj.getString( "csl_dangerous_classrooms" ) ) : ""
                            );

                    model.nonDangerousClassRooms = ( (schoolObj.has( "csl_dangerous_non_classrooms" )) ?
                            ( schoolObj.getString( "csl_dangerous_non_classrooms" ) ) : ""
                            );

                    model.underConstructClassRooms = ( (schoolObj.has( "csl_under_construction_classrooms" )) ?
                            ( schoolObj.getString( "csl_under_construction_classrooms" ) ) : ""
                            );

                    model.openAirSections = ( (schoolObj.has( "csl_open_class_section" )) ?
                            ( schoolObj.getString( "csl_open_class_section" ) ) : ""
                            );


                    // Required drinking water flag, converted to "No"/"Yes"/"".
                    model
                            .yes_no_drinking_water = toYesNoText (schoolObj.getString( "csl_has_drinking_water" ));

                    model.waterSource = ( (schoolObj.has( "csl_water_source" )) ?
                            ( schoolObj.getString( "csl_water_source" ) ) : ""
                            );

                    // Same joining rule as the local path: "other" plus "-" plus
                    // csl_water_source_other when that optional text is present and non-empty.
                    if (AppUtils.emptyIfNullOrNull(model.waterSource).equalsIgnoreCase("other")) {
                        String waterSourceOther = (schoolObj.has( "csl_water_source_other" ) ? schoolObj.getString( "csl_water_source_other" ) : "");

                        if ( !AppUtils.emptyIfNullOrNull( waterSourceOther ).isEmpty() ) {
                            model.waterSource = model.waterSource + "-" + waterSourceOther;
                        }
                    }

                    // Required electricity flag; the source and reason below are optional.
                    model.yes_no_electricity = toYesNoText(schoolObj.getString( "csl_has_electricity" ));

                    model.electricityYesSource = ( (schoolObj.has( "csl_electricity_source" )) ?
                            ( schoolObj.getString( "csl_electricity_source" ) ) : "" );

                    model.electricityNoReason = ( (schoolObj.has( "csl_no_electricity_reason" )) ?
                            ( schoolObj.getString( "csl_no_electricity_reason" ) ) : "" );

                    // Required toilet flag; the four toilet counts after it are optional.
                    model
                            .yes_no_toilet = toYesNoText(schoolObj.getString( "csl_has_toilet" ));

                    model.total_toilets = ( (schoolObj.has( "csl_total_toilets" )) ?
                            ( schoolObj.getString( "csl_total_toilets" ) ) : "" );

                    model.usable_toilets = ( (schoolObj.has( "csl_usable_toilets" )) ?
                            ( schoolObj.getString( "csl_usable_toilets" ) ) : "" );

                    model.need_reparing_toilets = ( (schoolObj.has( "csl_need_repairing_toilets" )) ?
                            ( schoolObj.getString( "csl_need_repairing_toilets" ) ) : "" );

                    model.toiletsForTeachers = ( (schoolObj.has( "csl_teachers_toilets" )) ?
                            ( schoolObj.getString( "csl_teachers_toilets" ) ) : "" );

                    // Boundary wall, sewerage, main gate and playground flags are all required and
                    // converted with toYesNoText.
                    model.yes_no_boundary_wall = toYesNoText(schoolObj.getString( "csl_has_boundary" ));

                    model.bWallState = ( (schoolObj.has( "csl_boundary_wall_state" )) ?
                            ( schoolObj.getString( "csl_boundary_wall_state" ) ) : ""
                            );

                    model.yes_no_sewerage = toYesNoText(schoolObj.getString( "csl_has_sewerage" ));

                    model.yes_no_main_gate = toYesNoText(schoolObj.getString( "csl_has_main_gate" ));

                    model.yes_no_playground = toYesNoText(schoolObj.getString( "csl_has_playing_ground" ));

                    model.playGroundArea = ( (schoolObj.has( "csl_area_play_ground" )) ?
                            ( schoolObj.getString( "csl_area_play_ground" ) ) : "" );

                    model.securityArrangement = ( (schoolObj.has( "csl_security_arrangements" )) ?
                            ( schoolObj.getString( "csl_security_arrangements" ) ) : ""
                            );

                    // Playing facilities
                    model.yes_no_cricket = toYesNoText(schoolObj.getString( "csl_has_cricket" ));
                    model.yes_no_football = toYesNoText(schoolObj.getString( "csl_has_football" ));
                    model.yes_no_hockey = toYesNoText(schoolObj.getString( "csl_has_hockey" ));
                    model.yes_no_badminton = toYesNoText(schoolObj.getString( "csl_has_badminton" ));
                    model.yes_no_volleyball = toYesNoText(schoolObj.getString( "csl_has_volleyball" ));
                    model.yes_no_tabletenis = toYesNoText(schoolObj.getString( "csl_has_table_tennis" ));
                    model.yes_no_throwball = toYesNoText(schoolObj.getString( "csl_has_throw_ball" ));
                    model.yes_no_handball = toYesNoText(schoolObj.getString( "csl_has_hand_ball" ));
                    model.yes_no_netball = toYesNoText(schoolObj.getString( "csl_has_net_ball" ));
                    model.yes_no_basketball = toYesNoText(schoolObj.getString( "csl_has_basket_ball" ));
                    // csl_has_other is required; if it is absent, the exception stops parsing
                    // before the equipment, library and all later fields.
                    model.yes_no_other_playing_facilities = toYesNoText(schoolObj.getString( "csl_has_other" ));

                    // Functional playing equipment
                    model.yes_no_cricket_equipment = ( (schoolObj.has( "csl_has_cricket_equipment" )) ?
                            ( toYesNoText( schoolObj.getString( "csl_has_cricket_equipment" ) ) )
                            : "" );

                    // Equipment keys are optional and converted only when present, so an absent
                    // key yields "" instead of an exception.
                    model.yes_no_hockey_equipment = ( (schoolObj.has( "csl_has_hockey_equipment" )) ?
                            ( toYesNoText(  schoolObj.getString( "csl_has_hockey_equipment" ) ) )
                            : "" );

                    model.yes_no_footbal_equipment = ( (schoolObj.has( "csl_has_football_equipment" )) ?
                            ( toYesNoText( schoolObj.getString( "csl_has_football_equipment" ) ) )
                            : "" );

                    model.yes_no_badminton_equipment = ( (schoolObj.has( "csl_has_badminton_equipment" )) ?
                            ( toYesNoText( schoolObj.getString( "csl_has_badminton_equipment" ) ) )
                            : "" );

                    model.yes_no_tennis_equipment = ( (schoolObj.has( "csl_has_tennis_equipment" )) ?
                            ( toYesNoText( schoolObj.getString( "csl_has_tennis_equipment" ) ) )
                            : "" );

                    model.yes_no_volleyball_equipment = ( (schoolObj.has( "csl_has_volleyball_equipment" )) ?
                            ( toYesNoText( schoolObj.getString( "csl_has_volleyball_equipment" ) ) )
                            : "" );

                    model.yes_no_throwball_equipment = ( (schoolObj.has( "csl_has_throwball_equipment" )) ?
                            ( toYesNoText( schoolObj.getString( "csl_has_throwball_equipment" ) ) )
                            : "" );

                    model.yes_no_handball_equipment = ( (schoolObj.has( "csl_has_handball_equipment" )) ?
                            ( toYesNoText( schoolObj.getString( "csl_has_handball_equipment" ) ) )
                            : "" );

                    model.yes_no_netball_equipment = ( (schoolObj.has( "csl_has_netball_equipment" )) ?
                            ( toYesNoText( schoolObj.getString( "csl_has_netball_equipment" ) ) )
                            : "" );

                    model.yes_no_basketball_equipment = ( (schoolObj.has( "csl_has_basketball_equipment" )) ?
                            ( toYesNoText( schoolObj.getString( "csl_has_basketball_equipment" ) ) )
                           : "" );

                    // Furniture details
                    model.teacherWithFurnitures = ( (schoolObj.has( "csl_teachers_furniture" )) ?
                            ( ( schoolObj.getString( "csl_teachers_furniture" ) ) ) : "" );

                    // Furniture answers are optional and copied as text.
                    model.studentsWithFurnitures = ( (schoolObj.has( "csl_students_furniture" )) ?
                            ( ( schoolObj.getString( "csl_students_furniture" ) ) ) : "" );

                    // Required library flag; the state and all book counts after it are optional.
                    model.yes_no_library = toYesNoText(schoolObj.getString( "csl_has_library" ));

                    model.libraryState = ( (schoolObj.has( "csl_library_state" )) ?
                            ( ( schoolObj.getString( "csl_library_state" ) ) )
                           : "" );

                    model.totalBooksCount = ( (schoolObj.has( "csl_library_books_total" )) ?
                            ( ( schoolObj.getString( "csl_library_books_total" ) ) )
                            : "" );

                    model.urduBooksCount = ( (schoolObj.has( "csl_library_books_urdu" )) ?
                            ( ( schoolObj.getString( "csl_library_books_urdu" ) ) )
                            : "" );

                    model.englishBooksCount = ( (schoolObj.has( "csl_library_books_english" )) ?
                            ( ( schoolObj.getString( "csl_library_books_english" ) ) )
                            : "" );

                    model.scienceBooksCount = ( (schoolObj.has( "csl_library_books_science" )) ?
                            ( ( schoolObj.getString( "csl_library_books_science" ) ) )
                            : "" );

                    model.othersBooksCount = ( (schoolObj.has( "csl_library_books_other" )) ?
                            ( ( schoolObj.getString( "csl_library_books_other" ) ) )
                            : "" );

                    // From here many keys come from Constants instead of literals; the read is the
                    // same has()-guarded string with "" as the default.
                    model.religiousBooksInLibrary = ( (schoolObj.has( Constants.religious_books )) ?
                            ( ( schoolObj.getString( Constants.religious_books ) ) )
                            : "" );

                    model.technologyBooksInLibrary = ( (schoolObj.has( Constants.technology_books )) ?
                            ( ( schoolObj.getString( Constants.technology_books ) ) )
                            : "" );

                    model.environmentBooksInLibrary = ( (schoolObj.has( Constants.environment_books )) ?
                            ( ( schoolObj.getString( Constants.environment_books ) ) )
                            : "" );

                    model.atlasBooksInLibrary = ( (schoolObj.has( Constants.atlas_books )) ?
                            ( ( schoolObj.getString( Constants.atlas_books ) ) )
                          : "" );

                    model.historyBooksInLibrary = ( (schoolObj.has( Constants.history_books )) ?
                            ( ( schoolObj.getString( Constants.history_books ) ) )
                           : "" );

                    model.artsBooksInLibrary = ( (schoolObj.has( Constants.arts_books )) ?
                            ( ( schoolObj.getString( Constants.arts_books ) ) )
                          : "" );

                    model.urduDictionaryInLibrary = ( (schoolObj.has( Constants.urdu_dictionary_books )) ?
                            ( ( schoolObj.getString( Constants.urdu_dictionary_books ) ) )
                           : "" );

                    model.englishDictionaryInLibrary = ( (schoolObj.has( Constants.english_dictionary_books )) ?
                            ( ( schoolObj.getString( Constants.english_dictionary_books ) ) )
                           : "" );

                    model.agricultureBooksInLibrary = ( (schoolObj.has( Constants.agriculture_books )) ?
                            ( ( schoolObj.getString( Constants.agriculture_books ) ) )
                           : "" );

                    model.philosophyBooksInLibrary = ( (schoolObj.has( Constants.philosophy_books )) ?
                            ( ( schoolObj.getString( Constants.philosophy_books ) ) )
                           : "" );

                    model.psychologyBooksInLibrary = ( (schoolObj.has( Constants.psychology_books )) ?
                            ( ( schoolObj.getString( Constants.psychology_books ) ) )
                            : "" );

                    model.mathematicsBooksInLibrary = ( (schoolObj.has( Constants.mathematics_books )) ?
                            ( ( schoolObj.getString( Constants.mathematics_books ) ) )
                            : "" );

                    // Required science lab flag and five required per-lab flags, each converted
                    // with toYesNoText.
                    model.yes_no_science_lab = toYesNoText(schoolObj.getString( "csl_has_science_lab" ));

                    model.yes_no_physics = toYesNoText(schoolObj.getString( "csl_has_physics_lab" ));
                    model.yes_no_chemistry = toYesNoText(schoolObj.getString( "csl_has_chemistry_lab" ));
                    model.yes_no_biology = toYesNoText(schoolObj.getString( "csl_has_biology_lab" ));
                    model.yes_no_home_economics = toYesNoText(schoolObj.getString( "csl_has_home_economic_lab" ));
                    model.yes_no_combined = toYesNoText(schoolObj.getString( "csl_has_combine_lab" ));

                    // Apparatus values are optional and kept as raw text, shown by bindFormFields
                    // only for labs whose answer is "Yes".
                    model.physicsAppratus = ( (schoolObj.has( "csl_has_physics_appratus" ) ? schoolObj.getString( "csl_has_physics_appratus" ) : "")
                    );
                    model.chemistryAppratus = ( (schoolObj.has( "csl_has_chemistry_appratus" ) ? schoolObj.getString( "csl_has_chemistry_appratus" ) : "")
                    );
                    model.biologyAppratus = ( (schoolObj.has( "csl_has_biology_appratus" ) ? schoolObj.getString( "csl_has_biology_appratus" ) : ""));
                    model.homeEconomicsAppratus = ( (schoolObj.has( "csl_has_home_economic_appratus" ) ? schoolObj.getString( "csl_has_home_economic_appratus" ) : "")
                    );
                    model.combinedAppratus = ( (schoolObj.has( "csl_has_combine_appratus" ) ? schoolObj.getString( "csl_has_combine_appratus" ) : "")
                    );

                    // Required computer lab flag; the three counts after it are optional.
                    model.yes_no_computer_lab =
                            toYesNoText(schoolObj.getString( "csl_has_computer_lab" ));

                    model.functionalComputersCount = ( (schoolObj.has( "csl_functional_computer" )) ?
                            ( ( schoolObj.getString( "csl_functional_computer" ) ) )
                           : "" );

                    model.totalComputers = ( (schoolObj.has( "csl_total_computer" )) ?
                            ( ( schoolObj.getString( "csl_total_computer" ) ) )
                            : "" );

                    model.studentsInCompClass = ( (schoolObj.has( "csl_total_computer_training_students" )) ?
                            ( ( schoolObj.getString( "csl_total_computer_training_students" ) ) )
                           : "" );

                    // Internet is converted with toYesNoText, while multimedia, printer and smart
                    // board go through AppUtils.yesNoFromFlagString here and again in
                    // bindFurnitureSectionComputers; all four keys are required.
                    model.yes_no_internet = toYesNoText(schoolObj.getString( "csl_has_internet" ));
                    model.has_multimedia = AppUtils.yesNoFromFlagString ( schoolObj.getString(Constants.has_multimedia) );
                    model.has_printer = AppUtils.yesNoFromFlagString ( schoolObj.getString(Constants.has_printer) );
                    model.has_smart_board = AppUtils.yesNoFromFlagString ( schoolObj.getString(Constants.has_smart_board) );
                    // Required key with no has() check; toString on a String returns the same
                    // text. If the key is absent, the financial, council, ECE and every later
                    // field stay unset for this load.
                    model.functional_tablets = ( (schoolObj.getString(Constants.functional_tablets)).toString() );

                    // Financial Data
                    model.totalAddedFtfAmount = ( (schoolObj.has( "csl_sc_deposit_amount" )) ?
                            (  schoolObj.getString( "csl_sc_deposit_amount" ) ) : ""
                            );

                    // Official and non-official deposit amounts, optional and copied as text.
                    model.totalGovtAddedScAmount =
                            ( (schoolObj.has( "csl_sc_govt_deposit_amount" )) ?
                                    (  schoolObj.getString( "csl_sc_govt_deposit_amount" ) ) : ""
                            );

                    model.totalNonGovtAddedScAmount =
                            ( (schoolObj.has( "csl_sc_non_govt_deposit_amount" )) ?
                                    (  schoolObj.getString( "csl_sc_non_govt_deposit_amount" ) ) : ""
                            );

                    model.totalExpendedFtfAmount = ( (schoolObj.has( "csl_sc_expended_amount" )) ?
                            (  schoolObj.getString( "csl_sc_expended_amount" ) ) : ""
                            );

                    // The current balance field is read from the total initial amount key.
                    model.currentFtfAmount = ( (schoolObj.has( "csl_sc_total_initial_amount" )) ?
                            (  schoolObj.getString( "csl_sc_total_initial_amount" ) ) : ""
                             );

                    model.nsbStartingCashBalance = (
                            (schoolObj.has( "csl_nsb_starting_cash_balance")) ? (schoolObj.getString( "csl_nsb_starting_cash_balance") ) : "");
                    model.nsbStartingBankBalance = (
                            (schoolObj.has( "csl_nsb_starting_account_balance")) ? (schoolObj.getString( "csl_nsb_starting_account_balance") ) : "");
                    model.nsbStartingTotalBalance = "" + ( AppUtils.toDoubleSafe(model.nsbStartingCashBalance) + AppUtils.toDoubleSafe(model.nsbStartingBankBalance) );

                    model.nsbCurrentCashBalance = (
                            (schoolObj.has( "csl_nsb_current_cash_balance")) ? (schoolObj.getString( "csl_nsb_current_cash_balance") ) : "");
                    model.nsbCurrentBankBalance = (
                            (schoolObj.has( "csl_nsb_current_account_balance")) ? (schoolObj.getString( "csl_nsb_current_account_balance") ) : "");

                    // Current total, built the same way from the current cash and bank balances.
                    model.nsbCurrentTotalBalance = "" + ( AppUtils.toDoubleSafe(model.nsbCurrentCashBalance) + AppUtils.toDoubleSafe(model.nsbCurrentBankBalance) );

                    // School council data

                    model.councilMeetings =
                            ( (schoolObj.has( "csl_council_meetings" )) ?
                                    (  schoolObj.getString( "csl_council_meetings" ) ) : "");

                    // Council totals are optional and copied as stored.
                    model.totalCouncilMembers =
                            ( (schoolObj.has( "csl_total_council_members" )) ?
                                    (  schoolObj.getString( "csl_total_council_members" ) ) : "");

                    // Unlike the local path, male, female and category counts come straight from
                    // the record rather than from summing categories, so they need not add up to
                    // each other.
                    model.totalMaleMembers = ( (schoolObj.has( "csl_council_members_male" )) ?
                            (  schoolObj.getString( "csl_council_members_male" ) ) : "");
                    model.totalFemaleMembers =
                            ( (schoolObj.has( "csl_council_members_female" )) ?
                                    (  schoolObj.getString( "csl_council_members_female" ) ) : "");

                    model.parentsMembers =
                            ( (schoolObj.has( "csl_council_category_parents" )) ?
                                    (  schoolObj.getString( "csl_council_category_parents" ) ) : "");

                    model.teachersMembers =
                            ( (schoolObj.has( "csl_council_category_teachers" )) ?
                                    (  schoolObj.getString( "csl_council_category_teachers" ) ) : "");

                    model.generalMembers =
                            ( (schoolObj.has( "csl_council_category_general" )) ?
                                    (  schoolObj.getString( "csl_council_category_general" ) ) : "");
                    // Notification date and key decisions use Constants keys and default to "".
                    model.councilNotificationDate =
                            ( (schoolObj.has( Constants.council_notification_date )) ?
                                    (  schoolObj.getString( Constants.council_notification_date ) ) : "");

                    model.keyDecsionsInCouncilMeetings =
                            ( (schoolObj.has( Constants.council_key_decisions )) ?
                                    (  schoolObj.getString( Constants.council_key_decisions ) ) : "");

                    // ECE section data

                    model.yes_no_ece_room = toYesNoText(schoolObj.getString( "csl_has_ece_room" ));

                    // ECE room, under-construction, equipment, trained-teacher and caregiver flags
                    // are required and converted with toYesNoText.
                    model.yes_no_ece_room_under_construction = toYesNoText(
                            schoolObj.getString( "csl_has_ece_room_under_construction" )
                            );

                    model.yes_no_ece_equipment =
                            toYesNoText(schoolObj.getString( "csl_has_ece_equipments" ));

                    model.yes_no_ece_trained_teachers =
                            toYesNoText(schoolObj.getString( "csl_has_ece_trained_teachers" ));

                    model.yes_no_caregiver =
                            toYesNoText(schoolObj.getString( "csl_has_care_giver" ));

                    // Optional count of classes with students, shown in
                    // et_total_classes_with_students.
                    model.totalClassesWithStudents =
                            ( (schoolObj.has( "csl_total_classes_students" )) ?
                                    (  schoolObj.getString( "csl_total_classes_students" ) ) : "");

                    // Upgrade place, waqf source and water quality stay raw; bindFormFields
                    // converts the first and third with AppUtils.yesNoFromFlagString.
                    model
                            .atSamePlaceAfterUpgradation = ( (schoolObj.has( Constants.at_same_place_after_upgrade ))
                                                                     ? (  schoolObj.getString( Constants.at_same_place_after_upgrade ) )
                                                                     : "");

                    model
                            .waqfSource = ( (schoolObj.has( Constants.waqf_source ))
                                                    ? (  schoolObj.getString( Constants.waqf_source ) )
                                                    : "");

                    model
                            .waterQuality = ( (schoolObj.has( Constants.water_quality ))
                                                      ? (  schoolObj.getString( Constants.water_quality ) )
                                                      : "");

                    // Boundary wall height, shown only when the boundary wall answer is "Yes".
                    model.boundary_wall_height = ( (schoolObj.has( Constants.b_wall_height ))
                                                       ? (  schoolObj.getString( Constants.b_wall_height ) )
                                                       : "");

                    // Safety and canteen flags, optional and kept raw.
                    model.first_aid_kit_available = ( (schoolObj.has( Constants.first_aid_kit_available ))
                                                       ? (  schoolObj.getString( Constants.first_aid_kit_available ) )
                                                       : "");

                    model.emergency_exit_available = ( (schoolObj.has( Constants.emergency_EXIT_kit_available ))
                            ? (  schoolObj.getString( Constants.emergency_EXIT_kit_available ) )
                            : "");

                    model.fire_extinguisher_available = ( (schoolObj.has( Constants.fire_extinguisher_available ))
                                                      ? (  schoolObj.getString( Constants.fire_extinguisher_available ) )
                                                      : "");

                    model.canteen_available = ( (schoolObj.has( Constants.canteen_available ))
                                                          ? (  schoolObj.getString( Constants.canteen_available ) )
                                                          : "");

                    // Canteen product flags and the other-products name, optional and kept raw for
                    // bindCanteenProducts.
                    model.has_soft_drinks = ( (schoolObj.has( Constants.has_soft_drinks ))
                                                    ? (  schoolObj.getString( Constants.has_soft_drinks ) )
                                                    : "");

                    model.has_juices = ( (schoolObj.has( Constants.has_juices ))
                                                  ? (  schoolObj.getString( Constants.has_juices ) )
                                                  : "");

                    model.has_packet_chips = ( (schoolObj.has( Constants.has_packet_chips ))
                                            ? (  schoolObj.getString( Constants.has_packet_chips ) )
                                            : "");

                    model.has_biscuits = ( (schoolObj.has( Constants.has_biscuits ))
                                           ? (  schoolObj.getString( Constants.has_biscuits ) )
                                           : "");

                    model.has_candies = ( (schoolObj.has( Constants.has_candies ))
                                           ? (  schoolObj.getString( Constants.has_candies ) )
                                           : "");

                    model.has_samosa = ( (schoolObj.has( Constants.has_samosa ))
                                          ? (  schoolObj.getString( Constants.has_samosa ) )
                                          : "");

                    model.has_naan_tikki = ( (schoolObj.has( Constants.has_naan_tiki ))
                                         ? (  schoolObj.getString( Constants.has_naan_tiki ) )
                                         : "");

                    model.has_other_products = ( (schoolObj.has( Constants.has_other_products ))
                                             ? (  schoolObj.getString( Constants.has_other_products ) )
                                             : "");

                    model.other_products_name = ( (schoolObj.has( Constants.other_products_name ))
                                                 ? (  schoolObj.getString( Constants.other_products_name ) )
                                                 : "");

                    // Furniture counts, optional, copied into the fields bindFurnitureSection
                    // writes.
                    model.no_of_chairs = ( (schoolObj.has( Constants.no_of_teacher_chairs )) ?
                            (  schoolObj.getString( Constants.no_of_teacher_chairs ) )
                           : "");

                    model.no_of_tables = ( (schoolObj.has( Constants.no_of_teacher_tables )) ?
                            (  schoolObj.getString( Constants.no_of_teacher_tables ) )
                           : "");

                    model.no_of_personal_cabinets = ( (schoolObj.has( Constants.no_of_teacher_cabinets )) ?
                            (  schoolObj.getString( Constants.no_of_teacher_cabinets ) )
                          : "");

                    model.no_of_student_chairs = ( (schoolObj.has( Constants.no_of_student_seaters )) ?
                            (  schoolObj.getString( Constants.no_of_student_seaters ) )
                          : "");

                    model.no_of_three_seaters = ( (schoolObj.has( Constants.no_of_three_seaters )) ?
                            (  schoolObj.getString( Constants.no_of_three_seaters ) )
                             : "");


                    // Recent construction flag and year, optional and kept raw.
                    model.has_recent_construction =
                            ( (schoolObj.has( Constants.has_recent_construction )) ?
                                    (  schoolObj.getString( Constants.has_recent_construction ) )
                                    : "" );

                    model.recent_construction_year =
                            ( (schoolObj.has( Constants.recent_construction_year )) ?
                                    (  schoolObj.getString( Constants.recent_construction_year ) )
                                  : "" );

                    // Per-part recent construction flags, optional and kept raw.
                    model
                            .is_classroom_recently_constructed = ( (schoolObj.has( Constants.is_class_rooms_recently_constructed )) ?
                                                                           (  schoolObj.getString( Constants.is_class_rooms_recently_constructed ) )
                                                                           :""
                                                                    );

                    model
                            .is_toilets_recently_constructed = ((schoolObj.has( Constants.is_toilets_recently_constructed )) ?
                                                                        (  schoolObj.getString( Constants.is_toilets_recently_constructed ) )
                                                                        :""
                                                                    );

                    model
                            .is_boundarywalls_recently_constructed = ((schoolObj.has( Constants.is_boundary_walls_recently_constructed )) ?
                                                                        (  schoolObj.getString( Constants.is_boundary_walls_recently_constructed ) )
                                                                        :""
                                                                     );

                    model
                            .is_labs_recently_constructed = ((schoolObj.has( Constants.is_labs_recently_constructed )) ?
                                                                     (  schoolObj.getString( Constants.is_labs_recently_constructed ) )
                                                                     :""
                                                             );

                    model
                            .is_library_recently_constructed = ((schoolObj.has( Constants.is_library_recently_constructed )) ?
                                                              (  schoolObj.getString( Constants.is_library_recently_constructed ) )
                                                              :""
                                                              );

                    // Exam hall flag, read with the same optional pattern.
                    model
                            .is_examhall_recently_constructed = ((schoolObj.has( Constants.is_exam_hall_recently_constructed )) ?
                                                                (  schoolObj.getString( Constants.is_exam_hall_recently_constructed ) )
                                                                :""
                                                                );

                    model
                            .is_examhall_recently_constructed = ((schoolObj.has( Constants.is_exam_hall_recently_constructed )) ?
                                                                (  schoolObj.getString( Constants.is_exam_hall_recently_constructed ) )
                                                                :""
                                                                  );

                    // Computer generation and other-model flags plus the other-model names,
                    // optional and kept raw.
                    model.has_older_generations = ((schoolObj.has( Constants.has_older_generations )) ?
                            (  schoolObj.getString( Constants.has_older_generations ) )
                            :""
                    );

                    model.has_core_i3 = ((schoolObj.has( Constants.has_core_i3 )) ?
                            (  schoolObj.getString( Constants.has_core_i3 ) )
                            :""
                    );

                    model.has_core_i5 = ((schoolObj.has( Constants.has_core_i5 )) ?
                            (  schoolObj.getString( Constants.has_core_i5 ) )
                            :""
                    );

                    model.has_core_i7 = ((schoolObj.has( Constants.has_core_i7 )) ?
                            (  schoolObj.getString( Constants.has_core_i7 ) )
                            :""
                    );

                    model.has_other_models = ((schoolObj.has( Constants.has_other_models )) ?
                            (  schoolObj.getString( Constants.has_other_models ) )
                            :""
                    );

                    model.other_models = ((schoolObj.has( Constants.other_models )) ?
                            (  schoolObj.getString( Constants.other_models ) )
                            :""
                    );

                    // ECE room details and the per-class flags, optional; from here to the end
                    // every key uses has() with "" as the default.
                    model.ece_room_year = (schoolObj.has( Constants.ece_room_year )) ?
                            (schoolObj.getString( Constants.ece_room_year )) :"";

                    model.ece_room_source = (schoolObj.has(Constants.ece_room_source )) ?
                        ( schoolObj.getString( Constants.ece_room_source )) : "";

                    model.has_ece_students_only = (schoolObj.has(Constants.has_ece_students_only)) ?
                            (schoolObj.getString(Constants.has_ece_students_only)) : "";

                    model.has_katchi_in_ece_room = (schoolObj.has(Constants.has_katchi_in_ece_room)) ?
                            (schoolObj.getString(Constants.has_katchi_in_ece_room)) : "";

                    model.has_one_in_ece_room = (schoolObj.has(Constants.has_one_in_ece_room)) ?
                            (schoolObj.getString(Constants.has_one_in_ece_room)) : "";

                    model.has_two_in_ece_room = (schoolObj.has(Constants.has_two_in_ece_room)) ?
                            (schoolObj.getString(Constants.has_two_in_ece_room)) : "";

                    model.has_three_in_ece_room = (schoolObj.has(Constants.has_three_in_ece_room)) ?
                            (schoolObj.getString(Constants.has_three_in_ece_room)) : "";

                    model.has_four_in_ece_room = (schoolObj.has(Constants.has_four_in_ece_room)) ?
                            (schoolObj.getString(Constants.has_four_in_ece_room)) : "";

                    model.has_five_in_ece_room = (schoolObj.has(Constants.has_five_in_ece_room)) ?
                            (schoolObj.getString(Constants.has_five_in_ece_room)) : "";

                    model.has_six_in_ece_room = (schoolObj.has(Constants.has_six_in_ece_room)) ?
                            (schoolObj.getString(Constants.has_six_in_ece_room)) : "";

                    model.has_seven_in_ece_room = (schoolObj.has(Constants.has_seven_in_ece_room)) ?
                            (schoolObj.getString(Constants.has_seven_in_ece_room)) : "";

                    model.has_eight_in_ece_room = (schoolObj.has(Constants.has_eight_in_ece_room)) ?
                            (schoolObj.getString(Constants.has_eight_in_ece_room)) : "";

                    model.has_nine_in_ece_room = (schoolObj.has(Constants.has_nine_in_ece_room)) ?
                            (schoolObj.getString(Constants.has_nine_in_ece_room)) : "";

                    model.has_ten_in_ece_room = (schoolObj.has(Constants.has_ten_in_ece_room)) ?
                            (schoolObj.getString(Constants.has_ten_in_ece_room)) : "";

                    // ECE training, nominated teacher, name, training year, guide and caregiver
                    // training values, optional and kept raw.
                    model.has_ht_ece_training = (schoolObj.has(Constants.has_ht_ece_training)) ?
                            (schoolObj.getString(Constants.has_ht_ece_training)) : "";

                    model.has_sc_member_training = (schoolObj.has(Constants.has_sc_member_training)) ?
                            (schoolObj.getString(Constants.has_sc_member_training)) : "";

                    model.has_nominated_ece_teacher = (schoolObj.has(Constants.has_nominated_ece_teacher)) ?
                            (schoolObj.getString(Constants.has_nominated_ece_teacher)) : "";

                    model.ece_teacher_name = (schoolObj.has(Constants.ece_teacher_name)) ?
                            (schoolObj.getString(Constants.ece_teacher_name)) : "";

                    model.ece_training_year = (schoolObj.has(Constants.ece_training_year)) ?
                            (schoolObj.getString(Constants.ece_training_year)) : "";

                    model.has_curriculum_guide = (schoolObj.has(Constants.has_curriculum_guide)) ?
                            (schoolObj.getString(Constants.has_curriculum_guide)) : "";

                    model.has_care_giver_training = (schoolObj.has(Constants.has_care_giver_training)) ?
                            (schoolObj.getString(Constants.has_care_giver_training)) : "";

                    // Age-appropriate furniture, painted room and wall posters flags for the ECE
                    // room.
                    model.has_age_appropriate_furniture = (schoolObj.has(Constants.has_age_appropriate_furniture)) ?
                            (schoolObj.getString(Constants.has_age_appropriate_furniture)) : "";

                    model.has_ece_room_painted = (schoolObj.has(Constants.has_ece_room_painted)) ?
                        (schoolObj.getString(Constants.has_ece_room_painted)) : "";

                    model.has_ece_room_wallposters = (schoolObj.has(Constants.has_ece_room_wallposters)) ?
                            (schoolObj.getString(Constants.has_ece_room_wallposters)) : "";

                    // Tree counts and register flag, then club, magazine and hostel flags.
                    model.no_of_trees = (schoolObj.has(Constants.no_of_trees)) ?
                            (schoolObj.getString(Constants.no_of_trees)) : "";

                    model.no_of_trees_this_year = (schoolObj.has(Constants.no_of_trees_this_year)) ?
                            (schoolObj.getString(Constants.no_of_trees_this_year)) : "";

                    model.has_tree_register = (schoolObj.has(Constants.has_tree_register)) ?
                            (schoolObj.getString(Constants.has_tree_register)) : "";

                    model.has_debating_society = (schoolObj.has(Constants.has_debating_society)) ?
                            (schoolObj.getString(Constants.has_debating_society)) : "";

                    model.has_science_club = (schoolObj.has(Constants.has_science_club)) ?
                            (schoolObj.getString(Constants.has_science_club)) : "";

                    model.has_magazine = (schoolObj.has(Constants.has_magazine)) ?
                            (schoolObj.getString(Constants.has_magazine)) : "";

                    model.has_hostel = (schoolObj.has(Constants.has_hostel)) ?
                            (schoolObj.getString(Constants.has_hostel)) : "";

                    // Food flags, read for the checkboxes set by bindTreesAndFood.
                    model.has_dates = (schoolObj.has(Constants.has_dates)) ?
                            (schoolObj.getString(Constants.has_dates)) : "";

                    model.has_maize = (schoolObj.has(Constants.has_maize)) ?
                            (schoolObj.getString(Constants.has_maize)) : "";

                    model.has_milk = (schoolObj.has(Constants.has_milk)) ?
                            (schoolObj.getString(Constants.has_milk)) : "";

                    model.has_eggs = (schoolObj.has(Constants.has_eggs)) ?
                            (schoolObj.getString(Constants.has_eggs)) : "";

                    model.has_chickpea = (schoolObj.has(Constants.has_chickpea)) ?
                            (schoolObj.getString(Constants.has_chickpea)) : "";

                    model.has_chicken = (schoolObj.has(Constants.has_chicken)) ?
                            (schoolObj.getString(Constants.has_chicken)) : "";

                    model.has_wheat = (schoolObj.has(Constants.has_wheat)) ?
                            (schoolObj.getString(Constants.has_wheat)) : "";

                    model.has_fruit = (schoolObj.has(Constants.has_fruit)) ?
                            (schoolObj.getString(Constants.has_fruit)) : "";

                    model.has_rice = (schoolObj.has(Constants.has_rice)) ?
                            (schoolObj.getString(Constants.has_rice)) : "";

                    model.has_other_food = (schoolObj.has(Constants.has_other_food)) ?
                            (schoolObj.getString(Constants.has_other_food)) : "";

                } catch (Exception e) {
                    // Any exception, such as malformed JSON, an empty array or an absent required
                    // key, is only logged. Fields assigned before it keep their new values, the
                    // rest keep their old ones, and onPostExecute binds whatever the model holds.
                    Log.d("Exception", "" + e);
                }
            }
        }
    }

    /* BIND DATA UI METHODS */

    private void bindFormFields() {

        // Copies the model into the form on the UI thread. A detail layout is VISIBLE only when
        // its answer equals "Yes" ignoring case; any other text, including "", hides it with GONE.
        // Sections for recent construction, canteen, furniture, computers, ECE and trees are
        // handed to their own bind methods.
        et_established_place.setText(AppUtils.emptyIfNullOrNull(model.yes_no_place));
        // The raw upgrade-place flag is converted here, while the same-place answer above is
        // written as the model already holds it.
        et_upgradation_palce.setText(AppUtils.yesNoFromFlagString(model.atSamePlaceAfterUpgradation));

        // FORM | BUILDING INFORMATION DATA OR PARTICULARS OF BUILDING

        et_yes_no_building.setText(AppUtils.emptyIfNullOrNull(model.yes_no_building));

        // Only an answer of "Yes" in any case counts as having a building; "No", "" and null all
        // take the else branch.
        boolean isBuildingPresent =
               AppUtils.emptyIfNullOrNull(model.yes_no_building).equalsIgnoreCase("Yes");

        if (isBuildingPresent) {

            et_building_property_whom.setText(AppUtils.emptyIfNullOrNull(model.propertyOwner));
            et_construction_type.setText(AppUtils.emptyIfNullOrNull(model.construction_type));
            et_building_condition.setText(AppUtils.emptyIfNullOrNull(model.buildingCondition));
            et_constructed_area.setText(AppUtils.emptyIfNullOrNull(model.constructedArea));

            // getString needs the fragment attached to a context, which the isAdded check in
            // onPostExecute ensures before this method runs.
            boolean isWaqf =
                    AppUtils.emptyIfNullOrNull(model.propertyOwner).equalsIgnoreCase( getString( R.string.waqf ) ) ;


            // The waqf source row shows only for a waqf owner, and the else branch hides it again
            // in case an earlier bind showed it.
            if (isWaqf) {
                et_building_waqf_by.setText(AppUtils.emptyIfNullOrNull(model.waqfSource));
                buildingWaqfSourceLayout.setVisibility(View.VISIBLE);
            } else {
                buildingWaqfSourceLayout.setVisibility(View.GONE);
            }

            buildingParticularsLayout.setVisibility(View.VISIBLE);
        } else {
            // Without a building both the particulars and the waqf row are hidden, so a waqf owner
            // from a previous load cannot leave the waqf row showing.
            buildingParticularsLayout.setVisibility(View.GONE);
            buildingWaqfSourceLayout.setVisibility(View.GONE);

        }

        // Area and classroom fields are written regardless of the building answer.
        et_total_area_kanal
                .setText(AppUtils.emptyIfNullOrNull(model.totalAreaKanal));

        et_total_area_marla
                .setText(AppUtils.emptyIfNullOrNull(model.totalAreaMarla));

        et_uncovered_area_kanal
                .setText(AppUtils.emptyIfNullOrNull(model.uncoveredAreaKanal));
        et_uncovered_area_marla
                .setText(AppUtils.emptyIfNullOrNull(model.uncoveredAreaMarla));
        et_functional_classroom
                .setText(AppUtils.emptyIfNullOrNull(model.funcationalClassRooms));
        et_total_nonclassrooms
                .setText(AppUtils.emptyIfNullOrNull(model.totalNonClassRooms));
        et_dangerous_classrooms
                .setText(AppUtils.emptyIfNullOrNull(model.dangerousClassRooms));
        et_dangerous_non_classrooms
                .setText(AppUtils.emptyIfNullOrNull(model.nonDangerousClassRooms));
        et_under_construction_classrooms
                .setText(AppUtils.emptyIfNullOrNull(model.underConstructClassRooms));

        // total classes with students
        et_total_classes_with_students
                .setText(AppUtils.emptyIfNullOrNull(model.totalClassesWithStudents));

        // total sections
        et_total_sections.setText(AppUtils
                .emptyIfNullOrNull(model.total_sections));

        // open air sections
        et_sections_openair
                .setText(AppUtils.emptyIfNullOrNull(model.openAirSections));

        // drinking water
        et_yes_no_drinking_water.setText(AppUtils.emptyIfNullOrNull(model
                .yes_no_drinking_water));

        // Source and quality rows appear only for a "Yes" drinking water answer.
        if (AppUtils.emptyIfNullOrNull(model.yes_no_drinking_water)
                .equalsIgnoreCase("Yes")) {
            drinkingWaterSourceLayout.setVisibility(View.VISIBLE);
            drinkingWaterQualityLayout.setVisibility(View.VISIBLE);
            et_source_drinking_water.setText(AppUtils
                    .yesNoFromFlagString(model.waterSource));
            // Quality is shown as the satisfactory label only when the converted flag equals
            // "Yes"; any other result, including empty, shows the not-satisfactory label.
            if (AppUtils.yesNoFromFlagString(model.waterQuality)
                    .equalsIgnoreCase("Yes"))
                et_drinking_water_quality
                        .setText(getString(R.string.satisfactoryLabel));
            else
                et_drinking_water_quality
                        .setText(getString(R.string.notSatisfactoryLabel));
        } else {
            drinkingWaterQualityLayout.setVisibility(View.GONE);
            drinkingWaterSourceLayout.setVisibility(View.GONE);
        }

        // electricity
        et_yes_no_electricity.setText(AppUtils.emptyIfNullOrNull(model
                .yes_no_electricity));
        // For "Yes" the label reads "Source:" and the field shows electricityYesSource; for "No"
        // it reads "Reason:" and shows electricityNoReason; for any other answer the field is
        // hidden and the label keeps its previous text.
        if (AppUtils.emptyIfNullOrNull(model.yes_no_electricity)
                .equalsIgnoreCase("Yes")) {
            electricitySourceReasonLabelView.setText("Source:");
            et_source_reason_electricity.setText(AppUtils
                    .emptyIfNullOrNull(model.electricityYesSource));
        } else if (AppUtils.emptyIfNullOrNull(model.yes_no_electricity)
                .equalsIgnoreCase("No")) {
            electricitySourceReasonLabelView.setText("Reason:");
            et_source_reason_electricity.setText(AppUtils
                    .emptyIfNullOrNull(model.electricityNoReason));
        } else {
            et_source_reason_electricity.setVisibility(View.GONE);
        }

        // toilets
        et_yes_no_toilet.setText(AppUtils.emptyIfNullOrNull(model
                .yes_no_toilet));
        // Toilet counts are written only inside the "Yes" branch, so under another answer they
        // keep earlier text inside the hidden layout.
        if (AppUtils.emptyIfNullOrNull(model.yes_no_toilet).equalsIgnoreCase(
                "Yes")) {
            toiletDetailsLayout.setVisibility(View.VISIBLE);

            et_total_toilets.setText(AppUtils
                    .emptyIfNullOrNull(model.total_toilets));

            et_usable_toilets.setText(AppUtils
                    .emptyIfNullOrNull(model.usable_toilets));

            et_need_repairing_toilets.setText(AppUtils
                    .emptyIfNullOrNull(model.need_reparing_toilets));

            et_for_teachers_toilets.setText(AppUtils
                    .emptyIfNullOrNull(model.toiletsForTeachers));

        } else {
            toiletDetailsLayout.setVisibility(View.GONE);
        }

        // boundary wall
        et_yes_no_boundarywall.setText(AppUtils
                .emptyIfNullOrNull(model.yes_no_boundary_wall));
        // State and height rows are shown together for a "Yes" boundary wall answer and hidden
        // together otherwise.
        if (AppUtils.emptyIfNullOrNull(model.yes_no_boundary_wall)
                .equalsIgnoreCase("Yes")) {
            boundaryWallStateLayout.setVisibility(View.VISIBLE);
            boundaryWallHeightLayout.setVisibility(View.VISIBLE);
            et_state_boundary_wall.setText(AppUtils
                    .emptyIfNullOrNull(model.bWallState));
            et_height_boundary_wall.setText(AppUtils
                    .emptyIfNullOrNull(model.boundary_wall_height));
        } else {
            boundaryWallStateLayout.setVisibility(View.GONE);
            boundaryWallHeightLayout.setVisibility(View.GONE);
        }

        // Main gate has no detail layout, so only its text is set.
        et_yes_no_mainGate.setText(AppUtils.emptyIfNullOrNull(model.yes_no_main_gate));

        // Safety answers are converted from raw flags here, since neither loader converts them.
        et_first_aid_kit.setText(AppUtils.yesNoFromFlagString(model.first_aid_kit_available));

        et_emergency_exit.setText(AppUtils.yesNoFromFlagString(model.emergency_exit_available));

        et_fire_exitinghuisher.setText(AppUtils.yesNoFromFlagString(model.fire_extinguisher_available));

        // Sewerage
        et_yes_no_sewerage.setText(AppUtils.emptyIfNullOrNull(model.yes_no_sewerage));

        // security arrangements
        et_security_arrangments.setText(AppUtils.emptyIfNullOrNull( model.securityArrangement ));

        // playground
        et_yes_no_playing_ground.setText(AppUtils
                .emptyIfNullOrNull(model.yes_no_playground));
        // Playground area row appears only for a "Yes" playground answer.
        if (AppUtils.emptyIfNullOrNull(model.yes_no_playground)
                .equalsIgnoreCase("Yes")) {
            playGroundAreaLayout.setVisibility(View.VISIBLE);
            et_playground_area.setText(AppUtils
                    .emptyIfNullOrNull(model.playGroundArea));

        } else {
            playGroundAreaLayout.setVisibility(View.GONE);
        }

        // The three sub-binders write separate sets of views, so their order among themselves and
        // relative to the blocks here does not affect the result.
        bindRecentConstruction();

        bindCanteenProducts();

        bindFurnitureSection();

        // playing facilities
        if ( AppUtils.emptyIfNullOrNull(model.yes_no_cricket).equalsIgnoreCase("Yes") ) {
            // Each sport follows one pattern: a "Yes" answer ticks the checkbox, writes the
            // equipment answer and shows the equipment row; any other answer unticks the box and
            // hides the row, leaving the equipment text as it was.
            cb_cricket.setChecked(true);
            et_yes_no_cricket_equipment.setText(AppUtils.emptyIfNullOrNull(model.yes_no_cricket_equipment));

            ll_cricket_equipment.setVisibility(View.VISIBLE);
        } else {
            cb_cricket.setChecked(false);

            ll_cricket_equipment.setVisibility(View.GONE);
        }

        if ( AppUtils.emptyIfNullOrNull( model.yes_no_football ).equalsIgnoreCase( "Yes" )) {
            cb_football.setChecked(true);
            et_yes_no_football_equipment.setText(AppUtils.emptyIfNullOrNull(model.yes_no_footbal_equipment));
            ll_football_equipment.setVisibility(View.VISIBLE);
        } else {
            cb_football.setChecked(false);
            ll_football_equipment.setVisibility(View.GONE);
        }

        if ( AppUtils.emptyIfNullOrNull( model.yes_no_hockey ).equalsIgnoreCase( "Yes" )) {
            cb_hockey.setChecked(true);
            et_yes_no_hockey_equipment.setText(AppUtils.emptyIfNullOrNull(model.yes_no_hockey_equipment));
            ll_hockey_equipment.setVisibility(View.VISIBLE);
        } else {
            cb_hockey.setChecked(false);
            ll_hockey_equipment.setVisibility(View.GONE);
        }

        if ( AppUtils.emptyIfNullOrNull(model.yes_no_badminton).equalsIgnoreCase("Yes") ) {
            cb_badminton.setChecked(true);
            et_yes_no_badminton_equipment.setText(AppUtils.emptyIfNullOrNull(model.yes_no_badminton_equipment));
            ll_badminton_equipment.setVisibility(View.VISIBLE);
        } else {
            cb_badminton.setChecked(false);
            ll_badminton_equipment.setVisibility(View.GONE);
        }

        if ( AppUtils.emptyIfNullOrNull(model.yes_no_volleyball).equalsIgnoreCase("Yes") ) {
            cb_volley.setChecked(true);
            et_yes_no_volleyball_equipment.setText(AppUtils.emptyIfNullOrNull(model.yes_no_volleyball_equipment));
            ll_volleyball_equipment.setVisibility(View.VISIBLE);
        } else {
            cb_volley.setChecked(false);
            ll_volleyball_equipment.setVisibility(View.GONE);
        }

        // Table tennis pairs its checkbox with the tennis equipment answer and row.
        if ( AppUtils.emptyIfNullOrNull(model.yes_no_tabletenis).equalsIgnoreCase("Yes") ) {
            cb_table_tennis.setChecked(true);
            et_yes_no_tennis_equipment.setText(AppUtils.emptyIfNullOrNull(model.yes_no_tennis_equipment));
            ll_tennis_equipment.setVisibility(View.VISIBLE);
        } else {
            cb_table_tennis.setChecked(false);
            ll_tennis_equipment.setVisibility(View.GONE);
        }

        if ( AppUtils.emptyIfNullOrNull(model.yes_no_handball).equalsIgnoreCase("Yes") ) {
            cb_handball.setChecked(true);
            et_yes_no_handball_equipment.setText(AppUtils.emptyIfNullOrNull(model.yes_no_handball_equipment));
            ll_handball_equipment.setVisibility(View.VISIBLE);
        } else {
            cb_handball.setChecked(false);
            ll_handball_equipment.setVisibility(View.GONE);
        }

        if ( AppUtils.emptyIfNullOrNull(model.yes_no_throwball).equalsIgnoreCase("Yes") ) {
            cb_throwball.setChecked(true);
            et_yes_no_throwball_equipment.setText(AppUtils.emptyIfNullOrNull(model.yes_no_throwball_equipment));
            ll_throwball_equipment.setVisibility(View.VISIBLE);
        } else {
            cb_throwball.setChecked(false);
            ll_throwball_equipment.setVisibility(View.GONE);
        }

        if ( AppUtils.emptyIfNullOrNull(model.yes_no_netball).equalsIgnoreCase("Yes") ) {
            cb_netball.setChecked(true);
            et_yes_no_netball_equipment.setText(AppUtils.emptyIfNullOrNull(model.yes_no_netball_equipment));
            ll_netball_equipment.setVisibility(View.VISIBLE);
        } else {
            cb_netball.setChecked(false);
            ll_netball_equipment.setVisibility(View.GONE);
        }

        if ( AppUtils.emptyIfNullOrNull(model.yes_no_basketball).equalsIgnoreCase("Yes") ) {
            cb_basketball.setChecked(true);
            et_yes_no_basketball_equipment.setText(AppUtils.emptyIfNullOrNull(model.yes_no_basketball_equipment));
            ll_basketball_equipment.setVisibility(View.VISIBLE);
        } else {
            cb_basketball.setChecked(false);
            ll_basketball_equipment.setVisibility(View.GONE);
        }

        // Only a "Yes" answer touches cb_other; any other answer leaves it in its current state.
        if ( AppUtils.emptyIfNullOrNull(model.yes_no_other_playing_facilities).equalsIgnoreCase("Yes") ) {
            cb_other.setChecked(true);
        }

        // furniture section

        et_teachers_with_furniture.setText(AppUtils.emptyIfNullOrNull(model.teacherWithFurnitures));
        et_students_with_furniture.setText(AppUtils.emptyIfNullOrNull(model.studentsWithFurnitures));

        // library
        et_yes_no_library.setText(AppUtils.emptyIfNullOrNull(model
                .yes_no_library));
        // Library details appear only for a "Yes" answer; the state and all subject counts are
        // written inside that branch.
        if (AppUtils.emptyIfNullOrNull(model.yes_no_library).equalsIgnoreCase(
                "Yes")) {
            libraryYesInfoLayout.setVisibility(View.VISIBLE);
            et_library_state.setText(AppUtils.emptyIfNullOrNull(model.libraryState));

            // library books
            et_total_books_count.setText( AppUtils.emptyIfNullOrNull(model.totalBooksCount));
            et_urdu_books_count.setText( AppUtils.emptyIfNullOrNull(model.urduBooksCount));
            et_english_books_count.setText( AppUtils.emptyIfNullOrNull(model.englishBooksCount));
            et_science_books_count.setText( AppUtils.emptyIfNullOrNull(model.scienceBooksCount));
            et_other_books_count.setText( AppUtils.emptyIfNullOrNull(model.othersBooksCount));

            et_religious_books_count.setText( AppUtils.emptyIfNullOrNull( model.religiousBooksInLibrary ) );
            et_technology_books_count.setText( AppUtils.emptyIfNullOrNull( model.technologyBooksInLibrary ) );
            et_environment_books_count.setText(AppUtils.emptyIfNullOrNull( model.environmentBooksInLibrary ) );
            et_atlas_books_count.setText( AppUtils.emptyIfNullOrNull( model.atlasBooksInLibrary ) );
            et_history_books_count.setText( AppUtils.emptyIfNullOrNull( model.historyBooksInLibrary ) );
            et_arts_books_count.setText( AppUtils.emptyIfNullOrNull( model.artsBooksInLibrary ) );
            et_urdu_dictionary_books_count.setText( AppUtils.emptyIfNullOrNull( model.urduDictionaryInLibrary ) );
            et_english_dictionary_books_count.setText( AppUtils.emptyIfNullOrNull( model.englishDictionaryInLibrary ) );
            et_agriculture_books_count.setText( AppUtils.emptyIfNullOrNull( model.agricultureBooksInLibrary ) );
            et_philosophy_books_count.setText( AppUtils.emptyIfNullOrNull( model.philosophyBooksInLibrary ) );
            et_psychology_books_count.setText( AppUtils.emptyIfNullOrNull( model.psychologyBooksInLibrary ) );
            et_mathematics_books_count.setText( AppUtils.emptyIfNullOrNull( model.mathematicsBooksInLibrary ) );

        } else {
            libraryYesInfoLayout.setVisibility(View.GONE);
        }

        // labs
        et_yes_no_laboratory.setText(AppUtils
                .emptyIfNullOrNull(model.yes_no_science_lab));

        // Lab details are hidden unless the science lab answer is "Yes"; inside, each lab's answer
        // is written and decides whether its apparatus view is filled or made INVISIBLE.
        if (!AppUtils.emptyIfNullOrNull(model.yes_no_science_lab)
                .equalsIgnoreCase("Yes")) {
            scienceLaboratoryInfoLayout.setVisibility(View.GONE);
        } else {
            scienceLaboratoryInfoLayout.setVisibility(View.VISIBLE);
            isPhysicLabYesNoView.setText(AppUtils
                    .emptyIfNullOrNull(model.yes_no_physics));
            isChemistryLabYesNoView.setText(AppUtils
                    .emptyIfNullOrNull(model.yes_no_chemistry));
            isBilogoyLabYesNoView.setText(AppUtils.emptyIfNullOrNull(model
                    .yes_no_biology));
            isEconomicsLabYesNoView.setText(AppUtils
                    .emptyIfNullOrNull(model.yes_no_home_economics));
            isCombinedLabYesNoView.setText(AppUtils
                    .emptyIfNullOrNull(model.yes_no_combined));

            // INVISIBLE hides the apparatus text but keeps its space, unlike the GONE used for the
            // section layouts.
            if ( AppUtils.emptyIfNullOrNull( model.yes_no_physics ).equalsIgnoreCase( "Yes" ) ) {
                physicsLablApparatusView.setText(AppUtils.emptyIfNullOrNull(model.physicsAppratus));
            } else {
                physicsLablApparatusView.setVisibility(View.INVISIBLE);
            }
            if ( AppUtils.emptyIfNullOrNull( model.yes_no_chemistry ).equalsIgnoreCase( "Yes" ) ) {
                chemistryLablApparatusView.setText(AppUtils.emptyIfNullOrNull(model.chemistryAppratus));
            } else {
                chemistryLablApparatusView.setVisibility(View.INVISIBLE);
            }
            if ( AppUtils.emptyIfNullOrNull( model.yes_no_biology ).equalsIgnoreCase( "Yes" ) ) {
                biologyLablApparatusView.setText(AppUtils.emptyIfNullOrNull(model.biologyAppratus));
            } else {
                biologyLablApparatusView.setVisibility(View.INVISIBLE);
            }
            if ( AppUtils.emptyIfNullOrNull( model.yes_no_home_economics ).equalsIgnoreCase( "Yes" ) ) {
                economicsLablApparatusView.setText(AppUtils.emptyIfNullOrNull(model.homeEconomicsAppratus));
            } else {
                economicsLablApparatusView.setVisibility(View.INVISIBLE);
            }
            if ( AppUtils.emptyIfNullOrNull( model.yes_no_combined ).equalsIgnoreCase( "Yes" ) ) {
                combinedLablApparatusView.setText(AppUtils.emptyIfNullOrNull(model.combinedAppratus));
            } else {
                combinedLablApparatusView.setVisibility(View.INVISIBLE);
            }
        }

        // Computer lab, internet, printer, multimedia, smart board and tablet fields are written
        // by their own method.
        bindFurnitureSectionComputers();

        // financial data start
        et_current_ftf_amount.setText(AppUtils.emptyIfNullOrNull(model.currentFtfAmount));
        // Financial amounts are shown as stored text with no formatting.
        et_total_added_ftf_amount.setText(AppUtils.emptyIfNullOrNull(model.totalAddedFtfAmount));
        et_officially_added_sc_amount.setText(AppUtils.emptyIfNullOrNull(model.totalGovtAddedScAmount));
        et_non_officially_added_sc_amount.setText(AppUtils.emptyIfNullOrNull(model.totalNonGovtAddedScAmount));
        et_total_expended_ftf_amount.setText(AppUtils.emptyIfNullOrNull(model.totalExpendedFtfAmount));

        // financial data end

        // council data start
        et_total_meetings_school_council.setText(AppUtils.emptyIfNullOrNull(model.councilMeetings));
        // Council values are shown as held in the model; in the local path the counts are sums
        // from the count helpers.
        et_total_members_school_council.setText(AppUtils.emptyIfNullOrNull(model.totalCouncilMembers));
        et_male_members_school_council.setText(AppUtils.emptyIfNullOrNull(model.totalMaleMembers));
        et_female_members_school_council.setText(AppUtils.emptyIfNullOrNull(model.totalFemaleMembers));
        et_parents_members_school_council.setText(AppUtils.emptyIfNullOrNull(model.parentsMembers));
        et_teachers_members_school_council.setText(AppUtils.emptyIfNullOrNull(model.teachersMembers));
        et_general_members_school_council.setText(AppUtils.emptyIfNullOrNull(model.generalMembers));
        et_council_notification_date.setText(AppUtils.emptyIfNullOrNull(model.councilNotificationDate));
        et_key_decisions.setText(AppUtils.emptyIfNullOrNull(model.keyDecsionsInCouncilMeetings));

        // council data end

        // NSB data start
        if (!AppUtils.emptyIfNullOrNull(model.nsbStartingCashBalance).isEmpty())
            et_nsb_staring_cash_balance.setText(String.format("%.0f", AppUtils.toDoubleSafe(model.nsbStartingCashBalance)));
        else
            et_nsb_staring_cash_balance.setText("");

        // Non-empty balances are shown rounded with "%.0f" in the default locale, which rounds
        // halves up: "1750.5" becomes "1751" and "99.4" becomes "99". Empty text clears the field.
        if (!AppUtils.emptyIfNullOrNull(model.nsbStartingBankBalance).isEmpty())
            et_nsb_staring_bank_balance.setText(String.format("%.0f", AppUtils.toDoubleSafe(model.nsbStartingBankBalance)));
        else
            et_nsb_staring_bank_balance.setText("");

        // Once either loader reaches its balance step, the total is concatenated number text and
        // never empty, so it is always formatted; it stays empty only when no loader set it.
        if (!AppUtils.emptyIfNullOrNull(model.nsbStartingTotalBalance).isEmpty())
            et_nsb_staring_total_balance.setText(String.format("%.0f", AppUtils.toDoubleSafe(model.nsbStartingTotalBalance)));
        else
            et_nsb_staring_total_balance.setText("");

        // NSB data end

        // ECE section
        bindEceSection();

        // Trees & Food
        bindTreesAndFood();
    }

    /**
     * Shows the canteen answer, and for a canteen converted to "Yes" sets each product checkbox
     * from its raw flag. The other-products row and name appear only when that flag converts to
     * "Yes".
     */
    private void bindCanteenProducts() {

        if (AppUtils.yesNoFromFlagString(model.canteen_available).equalsIgnoreCase("Yes")) {
            canteenProductsLayout.setVisibility( View.VISIBLE );
            // The canteen answer is written in both branches, so the field shows the converted
            // text whichever way the condition goes.
            et_yes_no_canteen.setText(AppUtils.yesNoFromFlagString(model.canteen_available));

            if ( AppUtils.yesNoFromFlagString( model.has_soft_drinks ).equalsIgnoreCase("Yes") ) {
                cb_soft_drinks.setChecked( true );
            } else {
                cb_soft_drinks.setChecked( false );
            }

            if ( AppUtils.yesNoFromFlagString( model.has_juices ).equalsIgnoreCase("Yes") ){
                cb_juices.setChecked( true );
            } else {
                cb_juices.setChecked( false );
            }

            if ( AppUtils.yesNoFromFlagString( model.has_packet_chips ).equalsIgnoreCase("Yes") ){
                cb_packet_chips.setChecked( true );
            } else {
                cb_packet_chips.setChecked( false );
            }

            if ( AppUtils.yesNoFromFlagString( model.has_biscuits ).equalsIgnoreCase("Yes") ){
                cb_biscuits.setChecked( true );
            } else {
                cb_biscuits.setChecked( false );
            }

            if ( AppUtils.yesNoFromFlagString( model.has_candies ).equalsIgnoreCase("Yes") ){
                cb_candies.setChecked( true );
            } else {
                cb_candies.setChecked( false );
            }

            if ( AppUtils.yesNoFromFlagString( model.has_samosa ).equalsIgnoreCase("Yes") ){
                cb_samosa.setChecked( true );
            } else {
                cb_samosa.setChecked( false );
            }

            if ( AppUtils.yesNoFromFlagString( model.has_naan_tikki ).equalsIgnoreCase("Yes") ){
                cb_naan_tikki.setChecked( true );
            } else {
                cb_naan_tikki.setChecked( false );
            }

            // The other-products checkbox, its layout and its text field move together; the name
            // is written only when the layout is shown.
            if ( AppUtils.yesNoFromFlagString( model.has_other_products  ).equalsIgnoreCase("Yes") ){
                cb_other_products.setChecked( true );
                otherCanteenProductsLayout.setVisibility( View.VISIBLE );
                et_other_products.setText( AppUtils.emptyIfNullOrNull(model.other_products_name) );
            } else {
                cb_other_products.setChecked( false );
                otherCanteenProductsLayout.setVisibility( View.GONE );
            }

        } else {
            // Without a canteen the product boxes keep their previous state but their layout is
            // hidden.
            et_yes_no_canteen.setText(AppUtils.yesNoFromFlagString(model.canteen_available));
            canteenProductsLayout.setVisibility( View.GONE );
        }
    }

    /**
     * Writes the computer lab answer and, for "Yes", the model checkboxes and counts; internet,
     * printer, multimedia, smart board and tablets are written whatever the lab answer.
     */
    private void bindFurnitureSectionComputers() {

        et_yes_no_computer_lab.setText( AppUtils.emptyIfNullOrNull( model.yes_no_computer_lab ) );

        if (AppUtils.emptyIfNullOrNull(model.yes_no_computer_lab).equalsIgnoreCase("Yes")) {
            computerLabYesInfoLayout.setVisibility(View.VISIBLE);
            computerModelsLayout.setVisibility( View.VISIBLE );

            // Each generation checkbox is ticked only when its raw flag converts to "Yes" and
            // unticked otherwise.
            if ( AppUtils.yesNoFromFlagString( model.has_older_generations )
                    .equalsIgnoreCase("Yes") ) {
                cb_older_gen.setChecked( true );
            } else {
                cb_older_gen.setChecked( false );
            }

            if ( AppUtils.yesNoFromFlagString( model.has_core_i3 )
                    .equalsIgnoreCase("Yes") ) {
                cb_core_i3.setChecked( true );
            } else {
                cb_core_i3.setChecked( false );
            }

            if ( AppUtils.yesNoFromFlagString( model.has_core_i5 )
                    .equalsIgnoreCase("Yes") ) {
                cb_core_i5.setChecked( true );
            } else {
                cb_core_i5.setChecked( false );
            }

            if ( AppUtils.yesNoFromFlagString( model.has_core_i7 )
                    .equalsIgnoreCase("Yes") ) {
                cb_core_i7.setChecked( true );
            } else {
                cb_core_i7.setChecked( false );
            }

            // Other models drive their checkbox, their layout and the model names text together.
            if ( AppUtils.yesNoFromFlagString( model.has_other_models )
                    .equalsIgnoreCase("Yes") ){
                cb_other_models.setChecked( true );
                otherComputerModelsLayout.setVisibility( View.VISIBLE );
                et_other_computer_models.setText( AppUtils.emptyIfNullOrNull( model.other_models ) );
            } else {
                cb_other_models.setChecked( false );
                otherComputerModelsLayout.setVisibility( View.GONE );
            }

            et_functional_computers
                    .setText(AppUtils.emptyIfNullOrNull(model.functionalComputersCount));
            et_total_computers
                    .setText(AppUtils.emptyIfNullOrNull(model.totalComputers));
            et_students_in_computer_class
                    .setText(AppUtils.emptyIfNullOrNull(model.studentsInCompClass));
        } else {
            computerLabYesInfoLayout.setVisibility(View.GONE);
            computerModelsLayout.setVisibility( View.GONE );
        }

        // The internet answer is shown regardless of the computer lab answer; empty or null text
        // clears the field.
        if ( !AppUtils.emptyIfNullOrNull( model.yes_no_internet ).isEmpty() ) {
            et_yes_no_internet.setText( AppUtils.emptyIfNullOrNull( model.yes_no_internet ) );
        } else {
            et_yes_no_internet.setText( "" );
        }

        // These three values go through AppUtils.yesNoFromFlagString here even when the census
        // loader already converted them.
        et_yes_no_printer.setText( AppUtils.yesNoFromFlagString( model.has_printer ) );
        et_yes_no_multimedia.setText( AppUtils.yesNoFromFlagString( model.has_multimedia ) );
        et_yes_no_smart_board.setText( AppUtils.yesNoFromFlagString( model.has_smart_board ) );

        // Tablet count, shown as stored text.
        et_no_of_functional_tablets.setText( AppUtils.emptyIfNullOrNull( model.functional_tablets ) );
    }

    /**
     * Binds the ECE section. The room answer controls the year, source and ECE-only rows, and an
     * ECE-only answer of "No" additionally opens the per-class checkboxes. Kit, nominated teacher,
     * trained teachers and caregiver each control one detail row of their own.
     */
    private void bindEceSection() {

        et_yes_no_ece_room.setText(AppUtils.emptyIfNullOrNull(model.yes_no_ece_room));

        // The room answer is compared as stored; in the census path it was already converted with
        // toYesNoText.
        if ( AppUtils.emptyIfNullOrNull( model.yes_no_ece_room ).equalsIgnoreCase("Yes") ) {
            eceRoomYearlayout.setVisibility( View.VISIBLE );
            eceRoomSourceLayout.setVisibility( View.VISIBLE );
            eceRoomECEOnlyLayout.setVisibility( View.VISIBLE );

            et_ece_room_year.setText( AppUtils.emptyIfNullOrNull( model.ece_room_year ) );
            et_ece_room_established_by.setText( AppUtils.emptyIfNullOrNull( model.ece_room_source ) );
            et_yes_no_ece_only.setText( AppUtils.yesNoFromFlagString( model.has_ece_students_only ) );

            // A "No" to ECE-only means other classes share the room, so their layout is shown and
            // each class box mirrors its raw flag.
            if ( AppUtils.yesNoFromFlagString( model.has_ece_students_only ).equalsIgnoreCase("No") ) {
                // set visibility of layout
                eceOtherClassesLayout.setVisibility( View.VISIBLE );

                // set checkbox properties
                if ( AppUtils.yesNoFromFlagString( model.has_katchi_in_ece_room ).equalsIgnoreCase("Yes") ){
                    // Each class box is ticked only when its raw flag converts to "Yes" and
                    // unticked otherwise.
                    cb_katchi.setChecked( true );
                } else {
                    cb_katchi.setChecked( false );
                }

                if ( AppUtils.yesNoFromFlagString( model.has_one_in_ece_room ).equalsIgnoreCase("Yes") ){
                    cb_one.setChecked( true );
                } else {
                    cb_one.setChecked( false );
                }

                if ( AppUtils.yesNoFromFlagString( model.has_two_in_ece_room ).equalsIgnoreCase("Yes") ){
                    cb_two.setChecked( true );
                } else {
                    cb_two.setChecked( false );
                }

                if ( AppUtils.yesNoFromFlagString( model.has_three_in_ece_room ).equalsIgnoreCase("Yes") ){
                    cb_three.setChecked( true );
                } else {
                    cb_three.setChecked( false );
                }

                if ( AppUtils.yesNoFromFlagString( model.has_four_in_ece_room ).equalsIgnoreCase("Yes") ){
                    cb_four.setChecked( true );
                } else {
                    cb_four.setChecked( false );
                }

                if ( AppUtils.yesNoFromFlagString( model.has_five_in_ece_room ).equalsIgnoreCase("Yes") ){
                    cb_five.setChecked( true );
                } else {
                    cb_five.setChecked( false );
                }

                if ( AppUtils.yesNoFromFlagString( model.has_six_in_ece_room ).equalsIgnoreCase("Yes") ){
                    cb_six.setChecked( true );
                } else {
                    cb_six.setChecked( false );
                }

                if ( AppUtils.yesNoFromFlagString( model.has_seven_in_ece_room ).equalsIgnoreCase("Yes") ){
                    cb_seven.setChecked( true );
                } else {
                    cb_seven.setChecked( false );
                }

                if ( AppUtils.yesNoFromFlagString( model.has_eight_in_ece_room ).equalsIgnoreCase("Yes") ){
                    cb_eight.setChecked( true );
                } else {
                    cb_eight.setChecked( false );
                }

                if ( AppUtils.yesNoFromFlagString( model.has_nine_in_ece_room ).equalsIgnoreCase("Yes") ){
                    cb_nine.setChecked( true );
                } else {
                    cb_nine.setChecked( false );
                }

                if ( AppUtils.yesNoFromFlagString( model.has_ten_in_ece_room ).equalsIgnoreCase("Yes") ){
                    cb_ten.setChecked( true );
                } else {
                    cb_ten.setChecked( false );
                }

            } else {
                // hide other classes layout
                eceOtherClassesLayout.setVisibility( View.GONE );

            }
        } else {
            // Without an ECE room the three room rows are hidden.
            eceRoomYearlayout.setVisibility( View.GONE );
            eceRoomSourceLayout.setVisibility( View.GONE );
            eceRoomECEOnlyLayout.setVisibility( View.GONE );
        }

        // ECE EQUIPMENT SECTION
        et_yes_no_ece_equipment.setText( AppUtils.yesNoFromFlagString( model.yes_no_ece_equipment ) );
        // The kit source row appears only when the converted kit answer equals "Yes".
        if ( AppUtils.yesNoFromFlagString( model.yes_no_ece_equipment ).equalsIgnoreCase("Yes") ) {
            eceKitSourceLayout.setVisibility( View.VISIBLE );
            et_ece_kit_source.setText( AppUtils.emptyIfNullOrNull( model.ece_kit_source ) );
        } else {
            eceKitSourceLayout.setVisibility( View.GONE );
        }

        // Headteacher, school council member and curriculum guide answers are converted from their
        // raw flags.
        et_yes_no_ht_trained.setText( AppUtils.yesNoFromFlagString( model.has_ht_ece_training ) );
        et_yes_no_sc_trained.setText( AppUtils.yesNoFromFlagString( model.has_sc_member_training ) );
        et_yes_no_curriculum_guide.setText( AppUtils.yesNoFromFlagString( model.has_curriculum_guide ) );
        et_yes_no_curriculum_guide.setText( AppUtils.yesNoFromFlagString( model.has_curriculum_guide ) );

        et_yes_no_nominated_teacher.setText( AppUtils.yesNoFromFlagString( model.has_nominated_ece_teacher ) );
        // The nominated teacher's name row appears only when the converted answer equals "Yes".
        if ( AppUtils.yesNoFromFlagString( model.has_nominated_ece_teacher ).equalsIgnoreCase("Yes") ) {
            eceNominatedTeacherLayout.setVisibility( View.VISIBLE );
            et_ece_nominated_teacher_name.setText( AppUtils.emptyIfNullOrNull( model.ece_teacher_name ) );
        } else {
            eceNominatedTeacherLayout.setVisibility( View.GONE );
        }

        et_yes_no_ece_teachers.setText( AppUtils.yesNoFromFlagString( model.yes_no_ece_trained_teachers ) );
        // The training year row appears only when the converted trained-teachers answer equals
        // "Yes".
        if ( AppUtils.yesNoFromFlagString( model.yes_no_ece_trained_teachers ).equalsIgnoreCase("Yes") ) {
            eceTrainingYearLayout.setVisibility( View.VISIBLE );
            et_ece_training_year.setText( AppUtils.emptyIfNullOrNull( model.ece_training_year ) );
        } else {
            eceTrainingYearLayout.setVisibility( View.GONE );
        }

        // The caregiver text is written as the model holds it, while its visibility check converts
        // it first; the training answer is shown only in the "Yes" branch.
        et_yes_no_ece_caregiver.setText( AppUtils.emptyIfNullOrNull( model.yes_no_caregiver ) );
        if ( AppUtils.yesNoFromFlagString( model.yes_no_caregiver ).equalsIgnoreCase("Yes") ) {
            careGiverTrainingLayout.setVisibility( View.VISIBLE );
            et_yes_no_trained_care_giver.setText( AppUtils.yesNoFromFlagString( model.has_care_giver_training ) );
        } else {
            careGiverTrainingLayout.setVisibility( View.GONE );
        }

        // ECE room furniture, paint and wall poster answers, converted from raw flags.
        et_yes_no_age_appropriate_furniture.setText(
                AppUtils.yesNoFromFlagString( model.has_age_appropriate_furniture ) );
        et_yes_no_ece_painted.setText( AppUtils.yesNoFromFlagString( model.has_ece_room_painted )  );
        et_yes_no_wall_posters.setText( AppUtils.yesNoFromFlagString( model.has_ece_room_wallposters ) );
    }

    /**
     * Writes the five furniture counts as stored text, with null shown as empty.
     */
    private void bindFurnitureSection() {
        et_no_of_teacher_chairs.setText( AppUtils.emptyIfNullOrNull( model.no_of_chairs ) );
        et_no_of_teacher_tables.setText( AppUtils.emptyIfNullOrNull( model.no_of_tables ) );
        et_no_of_teacher_personal_cabinets.setText( AppUtils.emptyIfNullOrNull(
                                        model.no_of_personal_cabinets ));
        et_no_of_student_chairs.setText( AppUtils.emptyIfNullOrNull( model.no_of_student_chairs ) );
        et_no_of_three_seaters.setText( AppUtils.emptyIfNullOrNull( model.no_of_three_seaters ) );
    }

    /**
     * Writes the tree counts and the register, club, magazine and hostel answers, then sets each
     * food checkbox from its raw flag.
     */
    private void bindTreesAndFood() {
        et_no_of_trees_on_ground.setText( AppUtils.emptyIfNullOrNull( model.no_of_trees ) );
        et_no_of_trees_this_year.setText( AppUtils.emptyIfNullOrNull( model.no_of_trees_this_year ) );
        et_yes_no_plantation_register.setText( AppUtils.yesNoFromFlagString( model.has_tree_register ) );
        et_yes_no_debating_society.setText( AppUtils.yesNoFromFlagString( model.has_debating_society ) );
        et_yes_no_science_club.setText( AppUtils.yesNoFromFlagString( model.has_science_club ) );
        et_yes_no_school_magazine.setText( AppUtils.yesNoFromFlagString( model.has_magazine ) );
        et_yes_no_hostel_facility.setText( AppUtils.yesNoFromFlagString( model.has_hostel ) );

        // Food checkboxes are set here with no dependence on the canteen answer; each is ticked
        // only when its flag converts to "Yes".
        if ( AppUtils.yesNoFromFlagString( model.has_dates ).equalsIgnoreCase("Yes") ){
            cb_dates.setChecked( true );
        } else {
            cb_dates.setChecked( false );
        }

        if ( AppUtils.yesNoFromFlagString( model.has_maize ).equalsIgnoreCase("Yes") ){
            cb_maize.setChecked( true );
        } else {
            cb_maize.setChecked( false );
        }


        if ( AppUtils.yesNoFromFlagString( model.has_milk ).equalsIgnoreCase("Yes") ){
            cb_milk.setChecked( true );
        } else {
            cb_milk.setChecked( false );
        }


        if ( AppUtils.yesNoFromFlagString( model.has_eggs ).equalsIgnoreCase("Yes") ){
            cb_eggs.setChecked( true );
        } else {
            cb_eggs.setChecked( false );
        }


        if ( AppUtils.yesNoFromFlagString( model.has_chickpea ).equalsIgnoreCase("Yes") ){
            cb_chickpea.setChecked( true );
        } else {
            cb_chickpea.setChecked( false );
        }


        if ( AppUtils.yesNoFromFlagString( model.has_chicken ).equalsIgnoreCase("Yes") ){
            cb_chicken.setChecked( true );
        } else {
            cb_chicken.setChecked( false );
        }


        if ( AppUtils.yesNoFromFlagString( model.has_wheat ).equalsIgnoreCase("Yes") ){
            cb_wheat.setChecked( true );
        } else {
            cb_wheat.setChecked( false );
        }


        if ( AppUtils.yesNoFromFlagString( model.has_fruit ).equalsIgnoreCase("Yes") ){
            cb_fruit.setChecked( true );
        } else {
            cb_fruit.setChecked( false );
        }


        if ( AppUtils.yesNoFromFlagString( model.has_rice ).equalsIgnoreCase("Yes") ){
            cb_rice.setChecked( true );
        } else {
            cb_rice.setChecked( false );
        }


        if ( AppUtils.yesNoFromFlagString( model.has_other_food ).equalsIgnoreCase("Yes") ){
            cb_other_food.setChecked( true );
        } else {
            cb_other_food.setChecked( false );
        }

    }

    /**
     * Shows the recent construction answer in both branches. For "Yes" it opens both layouts, sets
     * the six per-part checkboxes and writes the year; otherwise it hides both layouts and leaves
     * the checkboxes and year as they were.
     */
    private void bindRecentConstruction() {

        if (AppUtils.yesNoFromFlagString(model.has_recent_construction).equalsIgnoreCase("Yes")) {
            recentConstructionLayout.setVisibility( View.VISIBLE );
            yearOfRecentConstructionLayout.setVisibility( View.VISIBLE );
            et_yes_no_recent_construction.setText(AppUtils.yesNoFromFlagString
                    (model.has_recent_construction));

            // Each per-part checkbox is ticked only when its raw flag converts to "Yes" and
            // unticked otherwise.
            if ( AppUtils.yesNoFromFlagString(model.is_classroom_recently_constructed)
                    .equalsIgnoreCase("Yes")) {
                cb_class_rooms.setChecked( true );
            } else {
                cb_class_rooms.setChecked(false);
            }

            if ( AppUtils.yesNoFromFlagString(model.is_toilets_recently_constructed)
                    .equalsIgnoreCase("Yes")) {
                cb_toilets.setChecked(true);
            } else {
                cb_toilets.setChecked(false );
            }

            if ( AppUtils.yesNoFromFlagString(model.is_boundarywalls_recently_constructed)
                    .equalsIgnoreCase("Yes")) {
                cb_boundary_walls.setChecked(true );
            } else {
                cb_boundary_walls.setChecked( false );
            }

            if ( AppUtils.yesNoFromFlagString(model.is_labs_recently_constructed)
                    .equalsIgnoreCase("Yes")) {
                cb_labs.setChecked(true );
            } else {
                cb_labs.setChecked( false );
            }

            if ( AppUtils.yesNoFromFlagString(model.is_library_recently_constructed)
                    .equalsIgnoreCase("Yes")) {
                cb_library.setChecked(true );
            } else {
                cb_library.setChecked( false );
            }

            if ( AppUtils.yesNoFromFlagString(model.is_examhall_recently_constructed)
                    .equalsIgnoreCase("Yes")) {
                cb_exam_hall.setChecked(true );
            } else {
                cb_exam_hall.setChecked( false );
            }

            // The year is written only in the "Yes" branch, inside the layout that branch made
            // visible.
            et_year_of_recent_construction.setText
                    (AppUtils.emptyIfNullOrNull(model.recent_construction_year));

        } else {

            // The answer is still written here so the field shows the converted "No" or empty text
            // while the detail layouts are hidden.
            et_yes_no_recent_construction.setText(AppUtils.yesNoFromFlagString
                    (model.has_recent_construction));

            recentConstructionLayout.setVisibility( View.GONE );
            yearOfRecentConstructionLayout.setVisibility( View.GONE );
        }
    }

}
