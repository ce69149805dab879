/*
 * Holds one school's facilities census answers as public String fields, each starting as an empty
 * string so an untouched field is never null. There are no methods: callers read and write the
 * fields directly. Every value, whether a count, an area, an amount or a yes/no choice, is kept as
 * text that callers must parse or compare themselves, and nothing here checks that related fields
 * agree.
 */
package pk.gov.valletia.cis.models;

public class CensusFacilitiesModel {
    /**
     * The yes_no_ fields, like all others here, are plain text; this class fixes no set of allowed
     * answers, so code comparing them must agree with whatever wrote them.
     */
    public String yes_no_building = "",propertyOwner = "",yes_no_place = "",construction_type = "",buildingCondition = "";
    /**
     * Areas are split into kanal and marla parts held in separate fields; nothing combines them or
     * checks the uncovered area against the total.
     */
    public String totalAreaKanal = "",totalAreaMarla = "",constructedArea = "",uncoveredAreaKanal = "",uncoveredAreaMarla = "";
    /**
     * Classroom counts are independent strings: dangerous plus non-dangerous is not checked
     * against funcationalClassRooms.
     */
    public String funcationalClassRooms = "",totalNonClassRooms = "",dangerousClassRooms = "",nonDangerousClassRooms = "",underConstructClassRooms = "";
    public String totalClassesWithStudents = "",total_sections = "",openAirSections = "";
    public String yes_no_drinking_water = "",waterSource = "";
    public String yes_no_electricity = "",electricityYesSource = "",electricityNoReason = "";
    /**
     * usable_toilets and need_reparing_toilets are stored apart from total_toilets and are not
     * checked to add up to it.
     */
    public String yes_no_toilet = "",total_toilets = "",usable_toilets = "",need_reparing_toilets = "",toiletsForTeachers = "";
    public String yes_no_boundary_wall = "",bWallState = "";
    public String yes_no_sewerage = "",yes_no_main_gate = "",yes_no_playground = "",securityArrangement = "";
    public String yes_no_cricket = "",yes_no_football = "",yes_no_hockey = "",yes_no_badminton = "",yes_no_volleyball = "";
    public String yes_no_tabletenis = "",yes_no_other_playing_facilities = "";
    public String teacherWithFurnitures = "",studentsWithFurnitures = "",yes_no_library = "",libraryState = "",totalBooksCount = "";
    public String yes_no_science_lab = "",yes_no_physics = "",yes_no_chemistry = "",yes_no_biology = "",yes_no_home_economics = "",yes_no_combined = "";
    public String physicsAppratus = "",chemistryAppratus = "",biologyAppratus = "",homeEconomicsAppratus = "",combinedAppratus = "";
    public String yes_no_computer_lab = "",totalComputers = "",studentsInCompClass = "",yes_no_internet = "";
    /**
     * Fund amounts and balances are text, not numbers, so any sum must be parsed and computed
     * outside this class; the total fields are stored, not derived from their parts.
     */
    public String currentFtfAmount = "",totalAddedFtfAmount = "",totalGovtAddedScAmount ="",totalNonGovtAddedScAmount = "";
    public String totalExpendedFtfAmount = "",nsbStartingCashBalance = "",nsbStartingBankBalance = "",nsbStartingTotalBalance="";
    public String nsbCurrentCashBalance = "",nsbCurrentBankBalance = "",nsbCurrentTotalBalance = "";
    /**
     * Member counts by sex and by role sit beside totalCouncilMembers with no check that either
     * breakdown sums to it; councilNotificationDate below is also a plain string with no format
     * enforced.
     */
    public String councilMeetings = "",totalCouncilMembers = "",totalMaleMembers = "",totalFemaleMembers = "",parentsMembers = "";
    public String teachersMembers = "",generalMembers = "";

    public String yes_no_ece_room = "",yes_no_ece_room_under_construction = "",yes_no_ece_equipment = "",yes_no_ece_trained_teachers = "",yes_no_caregiver = "";

    public String playGroundArea = "",yes_no_throwball = "",yes_no_handball = "",yes_no_netball="",yes_no_basketball="";
    public String yes_no_cricket_equipment = "",yes_no_footbal_equipment = "",yes_no_hockey_equipment = "";
    public String yes_no_badminton_equipment = "",yes_no_tennis_equipment = "",yes_no_volleyball_equipment = "";
    public String yes_no_throwball_equipment = "",yes_no_handball_equipment = "",yes_no_netball_equipment="",yes_no_basketball_equipment="";

    /**
     * Per-subject book counts are kept apart from totalBooksCount and are not added into it.
     */
    public String urduBooksCount = "",englishBooksCount = "",scienceBooksCount = "",othersBooksCount = "";
    public String functionalComputersCount = "",councilNotificationDate = "",keyDecsionsInCouncilMeetings = "";
    public String atSamePlaceAfterUpgradation ="",waqfSource="",waterQuality = "";

    public String religiousBooksInLibrary="",technologyBooksInLibrary="",environmentBooksInLibrary="",artsBooksInLibrary="";
    public String historyBooksInLibrary="",agricultureBooksInLibrary="",mathematicsBooksInLibrary="",urduDictionaryInLibrary="";
    public String englishDictionaryInLibrary="",philosophyBooksInLibrary="",psychologyBooksInLibrary="",atlasBooksInLibrary="";

    /**
     * The recently constructed flags and recent_construction_year are set on their own; nothing
     * clears them when has_recent_construction changes.
     */
    public String has_recent_construction = "", is_classroom_recently_constructed = "", is_toilets_recently_constructed = "";
    public String is_boundarywalls_recently_constructed = "", is_labs_recently_constructed = "", is_library_recently_constructed = "";
    public String is_examhall_recently_constructed = "", recent_construction_year = "", first_aid_kit_available = "";
    public String emergency_exit_available = "", fire_extinguisher_available = "", canteen_available = "";
    public String has_soft_drinks = "", has_juices = "", has_packet_chips = "", has_biscuits = "", has_candies = "";
    public String has_samosa = "", has_naan_tikki = "", has_other_products = "", other_products_name = "", no_of_chairs = "";
    public String no_of_tables = "", no_of_personal_cabinets = "", no_of_student_chairs = "", no_of_three_seaters = "";
    public String boundary_wall_height = "", has_older_generations = "", has_core_i3 = "", has_core_i5 = "", has_core_i7 = "";
    public String has_other_models = "", other_models = "", has_printer = "", has_multimedia = "", has_smart_board = "";
    public String functional_tablets = "", ece_kit_source = "", ece_room_year = "", ece_room_source = "", has_ece_students_only = "";
    /**
     * One flag per class level sharing the ECE room, each set independently.
     */
    public String has_katchi_in_ece_room = "", has_one_in_ece_room = "", has_two_in_ece_room = "", has_three_in_ece_room = "";
    public String has_four_in_ece_room = "", has_five_in_ece_room = "", has_six_in_ece_room = "", has_seven_in_ece_room = "";
    public String has_eight_in_ece_room = "", has_nine_in_ece_room = "", has_ten_in_ece_room = "";
    public String has_ht_ece_training = "", has_sc_member_training = "", has_nominated_ece_teacher = "", ece_teacher_name = "";
    public String ece_training_year = "", has_curriculum_guide = "", has_care_giver_training = "", has_age_appropriate_furniture = "";
    public String has_ece_room_painted = "", has_ece_room_wallposters = "", no_of_trees = "", no_of_trees_this_year = "", has_tree_register = "";
    public String has_debating_society = "", has_science_club = "", has_magazine = "", has_hostel = "";
    /**
     * Each food item has its own flag; has_other_food has no companion name field, unlike
     * has_other_products with other_products_name.
     */
    public String has_dates = "", has_maize = "",has_milk = "", has_eggs = "", has_chickpea ="",has_chicken = "",has_wheat = "",has_fruit = "",has_rice = "",has_other_food = "";
}
