/*
 * Keeps each school's facility survey in the School_Facilities table, whose columns are taken from
 * the keys of Facility.getContentValues, so the model decides the schema. createTableSql builds
 * the table from those keys, upgradeFacility rebuilds it for installs older than version 12, and
 * upgradeFacilityColumns adds any key the stored table lacks. insertFacility updates the row found
 * by si_id or pk_id, or else inserts one. findFacility reads the row with the highest pk_id back
 * through fromCursor, which looks up every column by name and so needs each one to exist.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.models.Facility;

/**
 * The School_Facilities table: one facility survey per school, with a column for each key of
 * Facility.getContentValues.
 */
public abstract class FacilityTable {

    /**
     * Column names of the survey fields added in later versions.
     */
    public interface SurveyKeys {
        /**
         * Each constant names a column that fromCursor reads by name, so it must also be a key
         * Facility.getContentValues writes; as interface fields they are implicitly public, static
         * and final and are used as SurveyKeys.SI_HAS_MILK and so on.
         */
        String SI_HAS_OLDER_GENERATIONS = "si_has_older_generations";
        String SI_HAS_CORE_I3 = "si_has_core_i3";
        String SI_HAS_CORE_I5 = "si_has_core_i5";
        String SI_HAS_CORE_I7 = "si_has_core_i7";
        String SI_HAS_OTHER_MODELS = "si_has_other_models";
        String SI_OTHER_MODELS = "si_other_models";
        String SI_ECE_ROOM_YEAR = "si_ece_room_year";
        String SI_ECE_ROOM_SOURCE = "si_ece_room_source";
        String SI_HAS_ECE_STUDENTS_ONLY = "si_has_ece_students_only";
        String SI_HAS_KATCHI_IN_ECE_ROOM = "si_has_katchi_in_ece_room";
        String SI_HAS_ONE_IN_ECE_ROOM = "si_has_one_in_ece_room";
        String SI_HAS_TWO_IN_ECE_ROOM = "si_has_two_in_ece_room";
        String SI_HAS_THREE_IN_ECE_ROOM = "si_has_three_in_ece_room";
        String SI_HAS_FOUR_IN_ECE_ROOM = "si_has_four_in_ece_room";
        String SI_HAS_FIVE_IN_ECE_ROOM = "si_has_five_in_ece_room";
        String SI_HAS_SIX_IN_ECE_ROOM = "si_has_six_in_ece_room";
        String SI_HAS_SEVEN_IN_ECE_ROOM = "si_has_seven_in_ece_room";
        String SI_HAS_EIGHT_IN_ECE_ROOM = "si_has_eight_in_ece_room";
        String SI_HAS_NINE_IN_ECE_ROOM = "si_has_nine_in_ece_room";
        String SI_HAS_TEN_IN_ECE_ROOM = "si_has_ten_in_ece_room";
        String SI_HAS_HT_ECE_TRAINING = "si_has_ht_ece_training";
        String SI_HAS_SC_MEMBER_TRAINING = "si_has_sc_member_training";
        String SI_ECE_TEACHER_NAME = "si_ece_teacher_name";
        String SI_ECE_TRAINING_YEAR = "si_ece_training_year";
        String SI_HAS_CURRICULUM_GUIDE = "si_has_curriculum_guide";
        String SI_HAS_CARE_GIVER_TRAINING = "si_has_care_giver_training";
        String SI_HAS_AGE_APPROPRIATE_FURNITURE = "si_has_age_appropriate_furniture";
        String SI_HAS_ECE_ROOM_PAINTED = "si_has_ece_room_painted";
        String SI_HAS_ECE_ROOM_WALLPOSTERS = "si_has_ece_room_wallposters";
        String SI_NO_OF_TREES = "si_no_of_trees";
        String SI_NO_OF_TREES_THIS_YEAR = "si_no_of_trees_this_year";
        String SI_HAS_TREE_REGISTER = "si_has_tree_register";
        String SI_HAS_DEBATING_SOCIETY = "si_has_debating_society";
        String SI_HAS_SCIENCE_CLUB = "si_has_science_club";
        String SI_HAS_MAGAZINE = "si_has_magazine";
        String SI_HAS_HOSTEL = "si_has_hostel";
        String SI_HAS_DATES = "si_has_dates";
        String SI_HAS_MAIZE = "si_has_maize";
        String SI_HAS_MILK = "si_has_milk";
        String SI_HAS_EGGS = "si_has_eggs";
        String SI_HAS_CHICKPEA = "si_has_chickpea";
        String SI_HAS_CHICKEN = "si_has_chicken";
        String SI_HAS_WHEAT = "si_has_wheat";
        String SI_HAS_FRUIT = "si_has_fruit";
        String SI_HAS_RICE = "si_has_rice";
        String SI_HAS_OTHER_FOOD = "si_has_other_food";
    }

    /**
     * The table with every column Facility.getContentValues writes, all text.
     */
    public static String createTableSql() {
        // pk_id is written out here, apart from the loop, so it is the table's autoincrementing
        // key; every other column is plain VARCHAR text, whatever kind of answer it holds.
        StringBuilder sql = new StringBuilder("CREATE TABLE School_Facilities (pk_id INTEGER PRIMARY KEY AUTOINCREMENT");
        // A blank Facility is built only to read its key set, and one column is appended per key,
        // so a key the model gains becomes a column of new installs with no change here. Column
        // order follows the key set's iteration order; nothing in this class reads by position,
        // since fromCursor looks up each column by name.
        for (String column : new Facility().getContentValues().keySet()) {
            sql.append(", ").append(column).append(" VARCHAR");
        }
        // For keys a and b the text ends as CREATE TABLE School_Facilities (pk_id INTEGER PRIMARY
        // KEY AUTOINCREMENT, a VARCHAR, b VARCHAR).
        return sql.append(")").toString();
    }

    /**
     * Installs older than version 12 get the table rebuilt empty, with all current columns.
     */
    public static void upgradeFacility(SQLiteDatabase db, int oldVersion) {
        // Dropping the table discards every survey stored on the device; the rebuilt table is
        // empty and has every column of the current model, so upgradeFacilityColumns finds nothing
        // to add to it afterwards.
        if (oldVersion < 12) {
            db.execSQL("DROP TABLE IF EXISTS School_Facilities");
            db.execSQL(createTableSql());
        }
    }

    /**
     * Adds each column of the current schema that the stored table lacks, so that an upgrade
     * from any version ends with every column; columns already there are left alone.
     */
    public static void upgradeFacilityColumns(SQLiteDatabase db, int oldVersion) {
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(School_Facilities)", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        } finally {
            // Closed in finally so a failed read does not leave the cursor open before the schema
            // is changed.
            cursor.close();
        }
        if (existing.isEmpty()) {
            db.execSQL(createTableSql());
            return;
        }
        // Example: stored columns pk_id, si_id and si_has_milk, with current keys si_id,
        // si_has_milk and si_has_eggs, give one ALTER that adds si_has_eggs; a second run finds
        // every key present and adds nothing, so the step can be repeated.
        for (String column : new Facility().getContentValues().keySet()) {
            if (!existing.contains(column)) {
                // ADD COLUMN gives existing rows the default, so rows saved before the upgrade
                // read '' for the new column rather than null, while a table built by
                // createTableSql has no default and leaves unset columns null.
                db.execSQL("ALTER TABLE School_Facilities ADD COLUMN " + column + " VARCHAR DEFAULT ''");
            }
        }
    }

    /**
     * Inserts the survey, or updates the school's stored one: a school has one survey row,
     * found by its si_id or its pk_id (a row saved before the server gave it an si_id). A null db
     * uses the helper's writable database.
     */
    public static void insertFacility(Facility facility, SQLiteDatabase db) {
        // The helper is fetched even when a db is passed, because updateRow and insertRow below
        // are called on it; only a null db falls back to its writable database.
        CisDatabaseHelper helper = CisDatabaseHelper.getInstance();
        if (db == null) {
            db = helper.getWritableDatabase();
        }
        ContentValues values = facility.getContentValues();
        String where;
        String[] args;
        // A non-empty si_id widens the match to the server id or the local pk_id, so a survey
        // first stored without an si_id and later returned with one is found by its pk_id and
        // updated, not inserted a second time. A null or empty si_id matches by pk_id alone.
        if (facility.getSi_id() != null && facility.getSi_id().length() > 0) {
            where = "si_id = ? OR pk_id = ?";
            // query takes only String arguments, so pk_id is turned into text by concatenation.
            args = new String[]{facility.getSi_id(), "" + facility.getPk_id()};
        } else {
            where = "pk_id = ?";
            args = new String[]{"" + facility.getPk_id()};
        }
        // Only pk_id is fetched: the lookup just learns whether a matching row exists and which
        // one. No order is given, so when si_id and pk_id match different rows, moveToFirst lands
        // on whichever row SQLite returns first.
        Cursor cursor = db.query("School_Facilities", new String[]{"pk_id"}, where, args, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // The found row's pk_id is copied into the facility before updateRow, so the
                // facility handed over carries the stored key even when it was matched by si_id.
                // Example: a survey with si_id 40 and pk_id 0 that matches stored row 3 reaches
                // updateRow with pk_id 3.
                facility.setPk_id(cursor.getInt(0));
                helper.updateRow(db, "School_Facilities", values, facility);
            } else {
                // Neither key matched a row, so the survey becomes a new row; insertRow gets the
                // same values and facility that updateRow would have.
                helper.insertRow(db, "School_Facilities", values, facility);
            }
        } finally {
            // Releases the lookup cursor even when the update or insert throws.
            cursor.close();
        }
    }

    /**
     * The newest survey matching where, or null.
     */
    public static Facility findFacility(String where) {
        // The where text is raw SQL with no bound arguments, and null matches every row. Sorting
        // by pk_id DESC with a limit of 1 returns the row inserted last among the matches: for a
        // school with rows 3 and 7 the result is row 7. The null column list fetches every column,
        // which fromCursor needs.
        Cursor cursor = CisDatabaseHelper.getInstance().getReadableDatabase()
                .query("School_Facilities", null, where, null, null, null, "pk_id DESC", "1");
        try {
            // An empty result gives null; otherwise the row is copied into a Facility before
            // finally closes the cursor, so the returned object no longer depends on it.
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Copies one row into a Facility, looking up each column by name. getColumnIndexOrThrow throws
     * IllegalArgumentException for a column the table lacks, so each name read here must be a
     * column of the stored table, which holds only after upgradeFacilityColumns or a rebuild; one
     * missing column fails the whole read. Only pk_id is read as an int; every other value is read
     * as text, and a null cell gives null.
     */
    private static Facility fromCursor(Cursor cursor) {
        Facility facility = new Facility();
        facility.setPk_id(cursor.getInt(cursor.getColumnIndexOrThrow("pk_id")));
        // The location and school columns are named district_idFk, tehsil_idFk, markaz_idFk and
        // school_idFk while their setters use an S_ or FK spelling; the string read is what must
        // match the stored key.
        facility.setS_district_idFk(cursor.getString(cursor.getColumnIndexOrThrow("district_idFk")));
        facility.setS_tehsil_idFk(cursor.getString(cursor.getColumnIndexOrThrow("tehsil_idFk")));
        facility.setS_markaz_idFk(cursor.getString(cursor.getColumnIndexOrThrow("markaz_idFk")));
        facility.setSchool_idFK(cursor.getString(cursor.getColumnIndexOrThrow("school_idFk")));
        facility.setSi_id(cursor.getString(cursor.getColumnIndexOrThrow("si_id")));
        facility.setSi_has_boundary(cursor.getString(cursor.getColumnIndexOrThrow("si_has_boundary")));
        facility.setSi_has_electricity(cursor.getString(cursor.getColumnIndexOrThrow("si_has_electricity")));
        facility.setSi_has_drinking_water(cursor.getString(cursor.getColumnIndexOrThrow("si_has_drinking_water")));
        facility.setSi_used_classrooms(cursor.getString(cursor.getColumnIndexOrThrow("si_used_classrooms")));
        facility.setSi_status(cursor.getString(cursor.getColumnIndexOrThrow("si_status")));
        facility.setSi_building(cursor.getString(cursor.getColumnIndexOrThrow("si_building")));
        facility.setSi_building_owner(cursor.getString(cursor.getColumnIndexOrThrow("si_building_owner")));
        facility.setSi_same_place(cursor.getString(cursor.getColumnIndexOrThrow("si_same_place")));
        facility.setSi_building_construction_type(cursor.getString(cursor.getColumnIndexOrThrow("si_building_construction_type")));
        facility.setSi_additional_construction_year(cursor.getString(cursor.getColumnIndexOrThrow("si_additional_construction_year")));
        facility.setSi_building_condition(cursor.getString(cursor.getColumnIndexOrThrow("si_building_condition")));
        facility.setSi_total_area_kanal(cursor.getString(cursor.getColumnIndexOrThrow("si_total_area_kanal")));
        facility.setSi_total_area_marla(cursor.getString(cursor.getColumnIndexOrThrow("si_total_area_marla")));
        facility.setSi_constructed_area_sqft(cursor.getString(cursor.getColumnIndexOrThrow("si_constructed_area_sqft")));
        facility.setSi_uncovered_area_kanal(cursor.getString(cursor.getColumnIndexOrThrow("si_uncovered_area_kanal")));
        facility.setSi_uncovered_area_marla(cursor.getString(cursor.getColumnIndexOrThrow("si_uncovered_area_marla")));
        facility.setSi_functional_classrooms(cursor.getString(cursor.getColumnIndexOrThrow("si_functional_classrooms")));
        facility.setSi_total_class_section(cursor.getString(cursor.getColumnIndexOrThrow("si_total_class_section")));
        facility.setSi_open_class_section(cursor.getString(cursor.getColumnIndexOrThrow("si_open_class_section")));
        facility.setSi_dangerous_classrooms(cursor.getString(cursor.getColumnIndexOrThrow("si_dangerous_classrooms")));
        facility.setSi_under_construction_classrooms(cursor.getString(cursor.getColumnIndexOrThrow("si_under_construction_classrooms")));
        facility.setSi_water_source(cursor.getString(cursor.getColumnIndexOrThrow("si_water_source")));
        facility.setSi_water_source_other(cursor.getString(cursor.getColumnIndexOrThrow("si_water_source_other")));
        facility.setSi_no_electricity_reason(cursor.getString(cursor.getColumnIndexOrThrow("si_no_electricity_reason")));
        // Some columns are named unlike the setter they feed, as si_electricity_source fills
        // setSi_yes_electricity_source here; when renaming either side, the string read must keep
        // matching the key getContentValues writes for that field.
        facility.setSi_yes_electricity_source(cursor.getString(cursor.getColumnIndexOrThrow("si_electricity_source")));
        facility.setSi_has_toilet(cursor.getString(cursor.getColumnIndexOrThrow("si_has_toilet")));
        facility.setSi_total_toilets(cursor.getString(cursor.getColumnIndexOrThrow("si_total_toilets")));
        facility.setSi_usable_toilets(cursor.getString(cursor.getColumnIndexOrThrow("si_usable_toilets")));
        facility.setSi_need_repairing_toilets(cursor.getString(cursor.getColumnIndexOrThrow("si_need_repairing_toilets")));
        facility.setSi_teachers_toilets(cursor.getString(cursor.getColumnIndexOrThrow("si_teachers_toilets")));
        facility.setSi_boundary_wall_state(cursor.getString(cursor.getColumnIndexOrThrow("si_boundary_wall_state")));
        facility.setSi_has_main_gate(cursor.getString(cursor.getColumnIndexOrThrow("si_has_main_gate")));
        facility.setSi_has_sewerage(cursor.getString(cursor.getColumnIndexOrThrow("si_has_sewerage")));
        facility.setSi_has_playing_ground(cursor.getString(cursor.getColumnIndexOrThrow("si_has_playing_ground")));
        facility.setSi_has_cricket(cursor.getString(cursor.getColumnIndexOrThrow("si_has_cricket")));
        facility.setSi_has_football(cursor.getString(cursor.getColumnIndexOrThrow("si_has_football")));
        facility.setSi_has_hockey(cursor.getString(cursor.getColumnIndexOrThrow("si_has_hockey")));
        facility.setSi_has_badminton(cursor.getString(cursor.getColumnIndexOrThrow("si_has_badminton")));
        facility.setSi_has_volleyball(cursor.getString(cursor.getColumnIndexOrThrow("si_has_volleyball")));
        facility.setSi_has_table_tennis(cursor.getString(cursor.getColumnIndexOrThrow("si_has_table_tennis")));
        facility.setSi_has_other(cursor.getString(cursor.getColumnIndexOrThrow("si_has_other")));
        facility.setSi_has_library(cursor.getString(cursor.getColumnIndexOrThrow("si_has_library")));
        facility.setSi_library_state(cursor.getString(cursor.getColumnIndexOrThrow("si_library_state")));
        // The total sits in its own column beside the per-subject counts read further down;
        // nothing here sums those counts, so it holds whatever was stored.
        facility.setSi_library_books_total(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_total")));
        facility.setSi_security_arrangements(cursor.getString(cursor.getColumnIndexOrThrow("si_security_arrangements")));
        facility.setSi_has_science_lab(cursor.getString(cursor.getColumnIndexOrThrow("si_has_science_lab")));
        facility.setSi_has_physics_lab(cursor.getString(cursor.getColumnIndexOrThrow("si_has_physics_lab")));
        facility.setSi_physical_appratus(cursor.getString(cursor.getColumnIndexOrThrow("si_physical_appratus")));
        facility.setSi_has_biology_lab(cursor.getString(cursor.getColumnIndexOrThrow("si_has_biology_lab")));
        facility.setSi_biology_appratus(cursor.getString(cursor.getColumnIndexOrThrow("si_biology_appratus")));
        facility.setSi_has_chemistry_lab(cursor.getString(cursor.getColumnIndexOrThrow("si_has_chemistry_lab")));
        facility.setSi_chemistry_appratus(cursor.getString(cursor.getColumnIndexOrThrow("si_chemistry_appratus")));
        facility.setSi_has_home_economic_lab(cursor.getString(cursor.getColumnIndexOrThrow("si_has_home_economic_lab")));
        facility.setSi_home_economic_appratus(cursor.getString(cursor.getColumnIndexOrThrow("si_home_economic_appratus")));
        facility.setSi_has_combine_lab(cursor.getString(cursor.getColumnIndexOrThrow("si_has_combine_lab")));
        facility.setSi_combine_appratus(cursor.getString(cursor.getColumnIndexOrThrow("si_combine_appratus")));
        facility.setSi_has_computer_lab(cursor.getString(cursor.getColumnIndexOrThrow("si_has_computer_lab")));
        facility.setSi_total_computer(cursor.getString(cursor.getColumnIndexOrThrow("si_total_computer")));
        facility.setSi_total_computer_training_students(cursor.getString(cursor.getColumnIndexOrThrow("si_total_computer_training_students")));
        facility.setSi_has_internet(cursor.getString(cursor.getColumnIndexOrThrow("si_has_internet")));
        facility.setSi_has_ece_room(cursor.getString(cursor.getColumnIndexOrThrow("si_has_ece_room")));
        facility.setSi_ece_room_under_construction(cursor.getString(cursor.getColumnIndexOrThrow("si_ece_room_under_construction")));
        facility.setSi_is_trained_ece_teacher(cursor.getString(cursor.getColumnIndexOrThrow("si_is_trained_ece_teacher")));
        // si_has_ece_trained_teachers feeds setSi_has_ece_nominated_teachers, another pair whose
        // column and setter names differ.
        facility.setSi_has_ece_nominated_teachers(cursor.getString(cursor.getColumnIndexOrThrow("si_has_ece_trained_teachers")));
        facility.setSi_has_care_giver(cursor.getString(cursor.getColumnIndexOrThrow("si_has_care_giver")));
        facility.setSi_total_non_classrooms(cursor.getString(cursor.getColumnIndexOrThrow("si_total_non_classrooms")));
        facility.setSi_dangerous_non_classrooms(cursor.getString(cursor.getColumnIndexOrThrow("si_dangerous_non_classrooms")));
        facility.setSi_area_play_ground(cursor.getString(cursor.getColumnIndexOrThrow("si_area_play_ground")));
        facility.setSi_has_throw_ball(cursor.getString(cursor.getColumnIndexOrThrow("si_has_throw_ball")));
        facility.setSi_has_hand_ball(cursor.getString(cursor.getColumnIndexOrThrow("si_has_hand_ball")));
        facility.setSi_has_net_ball(cursor.getString(cursor.getColumnIndexOrThrow("si_has_net_ball")));
        facility.setSi_has_basket_ball(cursor.getString(cursor.getColumnIndexOrThrow("si_has_basket_ball")));
        facility.setSi_has_cricket_equipment(cursor.getString(cursor.getColumnIndexOrThrow("si_has_cricket_equipment")));
        facility.setSi_has_football_equipment(cursor.getString(cursor.getColumnIndexOrThrow("si_has_football_equipment")));
        facility.setSi_has_hockey_equipment(cursor.getString(cursor.getColumnIndexOrThrow("si_has_hockey_equipment")));
        facility.setSi_has_badminton_equipment(cursor.getString(cursor.getColumnIndexOrThrow("si_has_badminton_equipment")));
        facility.setSi_has_volleyball_equipment(cursor.getString(cursor.getColumnIndexOrThrow("si_has_volleyball_equipment")));
        facility.setSi_has_tennis_equipment(cursor.getString(cursor.getColumnIndexOrThrow("si_has_tennis_equipment")));
        facility.setSi_has_throwball_equipment(cursor.getString(cursor.getColumnIndexOrThrow("si_has_throwball_equipment")));
        facility.setSi_has_handball_equipment(cursor.getString(cursor.getColumnIndexOrThrow("si_has_handball_equipment")));
        facility.setSi_has_netball_equipment(cursor.getString(cursor.getColumnIndexOrThrow("si_has_netball_equipment")));
        facility.setSi_has_basketball_equipment(cursor.getString(cursor.getColumnIndexOrThrow("si_has_basketball_equipment")));
        facility.setSi_functional_computer(cursor.getString(cursor.getColumnIndexOrThrow("si_functional_computer")));
        facility.setSi_library_books_urdu(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_urdu")));
        facility.setSi_library_books_english(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_english")));
        facility.setSi_library_books_science(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_science")));
        facility.setSi_library_books_other(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_other")));
        facility.setSi_library_books_religious(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_religious")));
        facility.setSi_library_books_technology(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_technology")));
        facility.setSi_library_books_environment(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_environment")));
        facility.setSi_library_books_atlas(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_atlas")));
        facility.setSi_library_books_history(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_history")));
        facility.setSi_library_books_arts(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_arts")));
        facility.setSi_library_books_urdu_dictionary(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_urdu_dictionary")));
        facility.setSi_library_books_english_dictionary(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_english_dictionary")));
        facility.setSi_library_books_agriculture(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_agriculture")));
        facility.setSi_library_books_philosophy(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_philosophy")));
        facility.setSi_library_books_psychology(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_psychology")));
        facility.setSi_library_books_mathematics(cursor.getString(cursor.getColumnIndexOrThrow("si_library_books_mathematics")));
        facility.setSi_same_place_upgradation(cursor.getString(cursor.getColumnIndexOrThrow("si_same_place_upgradation")));
        facility.setSi_waqf_source(cursor.getString(cursor.getColumnIndexOrThrow("si_waqf_source")));
        // The recently-constructed flags and the first-aid and fire-extinguisher answers below
        // read columns named unlike their setters, such as si_is_class_recently_constructed,
        // si_firstaid_kit_available and si_fie_extinguisher_available; each string is kept exactly
        // as the stored column is named.
        facility.setIs_classroom_recently_constructed(cursor.getString(cursor.getColumnIndexOrThrow("si_is_class_recently_constructed")));
        facility.setIs_toilets_recently_constructed(cursor.getString(cursor.getColumnIndexOrThrow("si_is_toilet_recently_constructed")));
        facility.setIs_boundarywalls_recently_constructed(cursor.getString(cursor.getColumnIndexOrThrow("si_is_boundary_recently_constructed")));
        facility.setIs_labs_recently_constructed(cursor.getString(cursor.getColumnIndexOrThrow("si_is_lab_recently_constructed")));
        facility.setIs_library_recently_constructed(cursor.getString(cursor.getColumnIndexOrThrow("si_is_library_recently_constructed")));
        facility.setIs_examhall_recently_constructed(cursor.getString(cursor.getColumnIndexOrThrow("si_is_examhall_recently_constructed")));
        facility.setSi_water_quality(cursor.getString(cursor.getColumnIndexOrThrow("si_water_quality")));
        facility.setSi_first_aid_kit_available(cursor.getString(cursor.getColumnIndexOrThrow("si_firstaid_kit_available")));
        facility.setSi_fire_extinguisher_available(cursor.getString(cursor.getColumnIndexOrThrow("si_fie_extinguisher_available")));
        facility.setSi_emergency_exit_available(cursor.getString(cursor.getColumnIndexOrThrow("si_emergency_exit_available")));
        facility.setSi_canteen_available(cursor.getString(cursor.getColumnIndexOrThrow("si_canteen_available")));
        facility.setSi_has_soft_drinks(cursor.getString(cursor.getColumnIndexOrThrow("si_has_soft_drinks")));
        facility.setSi_has_juices(cursor.getString(cursor.getColumnIndexOrThrow("si_has_juices")));
        facility.setSi_has_packet_chips(cursor.getString(cursor.getColumnIndexOrThrow("si_has_packet_chips")));
        facility.setSi_has_biscuits(cursor.getString(cursor.getColumnIndexOrThrow("si_has_biscuits")));
        facility.setSi_has_candies(cursor.getString(cursor.getColumnIndexOrThrow("si_has_candies")));
        facility.setSi_has_samosa(cursor.getString(cursor.getColumnIndexOrThrow("si_has_samosa")));
        facility.setSi_has_naan_tikki(cursor.getString(cursor.getColumnIndexOrThrow("si_has_naan_tikki")));
        facility.setSi_has_other_products(cursor.getString(cursor.getColumnIndexOrThrow("si_has_other_products")));
        facility.setSi_other_products_name(cursor.getString(cursor.getColumnIndexOrThrow("si_other_products_name")));
        facility.setSi_has_multimedia(cursor.getString(cursor.getColumnIndexOrThrow("si_has_multimedia")));
        facility.setSi_has_printer(cursor.getString(cursor.getColumnIndexOrThrow("si_has_printer")));
        facility.setSi_has_smart_board(cursor.getString(cursor.getColumnIndexOrThrow("si_has_smart_board")));
        facility.setSi_functional_tablets(cursor.getString(cursor.getColumnIndexOrThrow("si_functional_tablets")));
        // Counts such as chairs and tables are stored and read as text like every other column, so
        // a count comes back as a string such as "12" and needs parsing before any arithmetic.
        facility.setSi_no_of_chairs(cursor.getString(cursor.getColumnIndexOrThrow("si_no_of_chairs")));
        facility.setSi_no_of_tables(cursor.getString(cursor.getColumnIndexOrThrow("si_no_of_tables")));
        facility.setSi_no_of_personal_cabinets(cursor.getString(cursor.getColumnIndexOrThrow("si_no_of_personal_cabinets")));
        facility.setSi_no_of_student_chairs(cursor.getString(cursor.getColumnIndexOrThrow("si_no_of_student_chairs")));
        facility.setSi_no_of_three_seaters(cursor.getString(cursor.getColumnIndexOrThrow("si_no_of_three_seaters")));
        facility.setSi_ece_kit_source(cursor.getString(cursor.getColumnIndexOrThrow("si_ece_kit_source")));
        facility.setSi_has_ece_kit(cursor.getString(cursor.getColumnIndexOrThrow("si_has_ece_kit")));
        facility.setSi_has_recent_construction(cursor.getString(cursor.getColumnIndexOrThrow("si_has_recent_construction")));
        facility.setSi_boundary_wall_height(cursor.getString(cursor.getColumnIndexOrThrow("si_boundary_wall_height")));
        // From here the names come from SurveyKeys, so each is spelled once; a stored table
        // lacking any of them fails at this point unless upgradeFacilityColumns has added it.
        facility.setSi_has_older_generations(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_OLDER_GENERATIONS)));
        facility.setSi_has_core_i3(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_CORE_I3)));
        facility.setSi_has_core_i5(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_CORE_I5)));
        facility.setSi_has_core_i7(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_CORE_I7)));
        facility.setSi_has_other_models(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_OTHER_MODELS)));
        facility.setSi_other_models(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_OTHER_MODELS)));
        facility.setSi_ece_room_year(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_ECE_ROOM_YEAR)));
        facility.setSi_ece_room_source(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_ECE_ROOM_SOURCE)));
        facility.setSi_has_ece_students_only(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_ECE_STUDENTS_ONLY)));
        facility.setSi_has_katchi_in_ece_room(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_KATCHI_IN_ECE_ROOM)));
        facility.setSi_has_one_in_ece_room(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_ONE_IN_ECE_ROOM)));
        facility.setSi_has_two_in_ece_room(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_TWO_IN_ECE_ROOM)));
        facility.setSi_has_three_in_ece_room(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_THREE_IN_ECE_ROOM)));
        facility.setSi_has_four_in_ece_room(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_FOUR_IN_ECE_ROOM)));
        facility.setSi_has_five_in_ece_room(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_FIVE_IN_ECE_ROOM)));
        facility.setSi_has_six_in_ece_room(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_SIX_IN_ECE_ROOM)));
        facility.setSi_has_seven_in_ece_room(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_SEVEN_IN_ECE_ROOM)));
        facility.setSi_has_eight_in_ece_room(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_EIGHT_IN_ECE_ROOM)));
        facility.setSi_has_nine_in_ece_room(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_NINE_IN_ECE_ROOM)));
        facility.setSi_has_ten_in_ece_room(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_TEN_IN_ECE_ROOM)));
        facility.setSi_has_ht_ece_training(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_HT_ECE_TRAINING)));
        facility.setSi_has_sc_member_training(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_SC_MEMBER_TRAINING)));
        facility.setSi_ece_teacher_name(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_ECE_TEACHER_NAME)));
        facility.setSi_ece_training_year(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_ECE_TRAINING_YEAR)));
        facility.setSi_has_curriculum_guide(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_CURRICULUM_GUIDE)));
        facility.setSi_has_care_giver_training(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_CARE_GIVER_TRAINING)));
        facility.setSi_has_age_appropriate_furniture(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_AGE_APPROPRIATE_FURNITURE)));
        facility.setSi_has_ece_room_painted(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_ECE_ROOM_PAINTED)));
        facility.setSi_has_ece_room_wallposters(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_ECE_ROOM_WALLPOSTERS)));
        facility.setSi_no_of_trees(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_NO_OF_TREES)));
        facility.setSi_no_of_trees_this_year(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_NO_OF_TREES_THIS_YEAR)));
        facility.setSi_has_tree_register(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_TREE_REGISTER)));
        facility.setSi_has_debating_society(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_DEBATING_SOCIETY)));
        facility.setSi_has_science_club(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_SCIENCE_CLUB)));
        facility.setSi_has_magazine(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_MAGAZINE)));
        facility.setSi_has_hostel(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_HOSTEL)));
        facility.setSi_has_dates(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_DATES)));
        facility.setSi_has_maize(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_MAIZE)));
        facility.setSi_has_milk(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_MILK)));
        facility.setSi_has_eggs(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_EGGS)));
        facility.setSi_has_chickpea(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_CHICKPEA)));
        facility.setSi_has_chicken(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_CHICKEN)));
        facility.setSi_has_wheat(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_WHEAT)));
        facility.setSi_has_fruit(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_FRUIT)));
        facility.setSi_has_rice(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_RICE)));
        facility.setSi_has_other_food(cursor.getString(cursor.getColumnIndexOrThrow(SurveyKeys.SI_HAS_OTHER_FOOD)));
        // The Facility is a new object filled from this one row; model fields with no column read
        // above keep whatever a new Facility holds.
        return facility;
    }
}
