package app.facility.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;
import app.base.BaseFragment;
import pk.gov.valletia.cis.models.Facility;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

/**
 * Fragment for the facility survey form. It turns the form's radio groups, spinners, text fields
 * and check boxes into the string fields of a Facility record. Answers are stored as "Yes"/"No" in
 * some fields and "1"/"0" in others, and the encoding differs field by field, so check each setter
 * before changing a branch.
 */
public class FacilityFormFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created on first use by collectFacilityData and reused after that. Any field a branch does
     * not set keeps whatever an earlier call or caller put there.
     */
    private Facility facility;

    private RadioGroup buildingGroup,treeRegisterGroup,samePlaceGroup,debatingSocietyGroup,samePlaceUpgradationGroup,scienceClubGroup,
            drinkingWaterGroup,magazineGroup,waterQualityGroup,boardRoomRadioGroup,electricityGroup,toiletGroup,boundaryGroup,
            mainGateGroup,sewerageGroup,firstAidGroup,emergencyExitGroup,fireExtinguisherGroup,canteenGroup,playGroundGroup,
            libraryGroup,scienceLabGroup,physicsLabGroup,biology,chemistry,categoryGroup,combineLabGroup,computerLabGroup,
            internetGroup,smartBoardGroup,printerGroup,multimediaGroup,eceRoomGroup,eceRoomUnderConstructionGroup,
            trainedEceTeacherGroup,eceNominatedTeacherGroup,careGiver,eceKitGroup,cricketEquipmentGroup,footballEquipmentGroup,
            hockeyEquipmentGroup,badmintonEquipmentGroup,volleyballEquipmentGroup,tableTennisEquipmentGroup,
            throwBallEquipmentGroup,handBallEquipmentGroup,netBallEquipmentGroup,basketBallEquipmentGroup,
            recentConstructionGroup,eceStudentsOnlyGroup,htEceTrainingGroup,scMemberTrainingGroup,curriculumGuideGroup;

    private Spinner areaTypeSpinner,constructionTypeSpinner,conditionSpinner,waterSourceSpinner,waqfSourceSpinner,
            electricitySourceSpinner,boundaryWallStateSpinner,securityArrangementsSpinner,libraryStateSpinner,buildingTypeSpinner,
            biologyApparatusSpinner,chemistryApparatusSpinner,boardSpinner,combineApparatusSpinner,eceKitSourceSpinner,
            boundaryWallHeightSpinner,eceTeacherSpinner,eceRoomSourceSpinner;

    private HelveticaEditText historyBooks,environmentBooks,atlasBooks,artsBooks,philosophyBooks,psychologyBooks,almirahsCount,
            englishDictBooks,agricultureBooks,mathematicsBooks,otherBooks,libraryTotalBooks,functionalTablets,otherModelsText,
            chairsCount,cabinetsText,tablesCount,seatersText,studentChairsCount,otherCanteenProductsEdit,eceRoomYear,
            eceTrainingYear,libraryUrduBooks,constructionYearText,remarksText,boysCountText,treesThisYearText,addressField,
            phoneField,staffCountText,classroomsText,dangerousClassrooms,mobileField,extraNotesOne,boundaryWallsText,emisField,
            pendingCountView,totalToiletsEdit,functionalToiletsEdit,nonFunctionalToiletsEdit,playGroundArea,teacherToiletsEdit,
            functionalComputerText,remarksField,computerTrainingStudents,waterSourceOtherText,eceRoomRemarks;

    private CheckBox coreI7Check,otherModelsCheck,katchiInEceRoomCheck,classOneInEceRoomCheck,classTwoInEceRoomCheck,
            classThreeInEceRoomCheck,classFourInEceRoomCheck,classFiveInEceRoomCheck,classSixInEceRoomCheck,
            classSevenInEceRoomCheck,classEightInEceRoomCheck,classNineInEceRoomCheck,classTenInEceRoomCheck,datesCheck,
            maizeCheck,milkCheck,eggsCheck,chickpeaCheck,chickenCheck,wheatCheck,fruitCheck,riceCheck,otherFoodCheck,
            cricketCheck,footballCheck,hockeyCheck,badmintonCheck,volleyballCheck,tableTennisCheck,throwBallCheck,
            handBallCheck,netBallCheck,basketBallCheck,otherSportCheck,classroomBuiltCheck,toiletsBuiltCheck,
            boundaryBuiltCheck,labsBuiltCheck,libraryBuiltCheck,examHallBuiltCheck,canteenNoodlesCheck,canteenDrinkCheck,
            canteenSnacksCheck,biscuitsCheck,canteenOtherCheck,candiesCheck,canteenBiscuitCheck;


    // Copies the answers of the form into the facility record.
    private void collectFacilityData() {

        // The existing record is reused, not replaced, so repeated collection overwrites fields in
        // place. Fields skipped on this pass keep their old values.
        if (facility == null) {
            facility = new Facility();
        }

        // Building Information

        if (samePlaceGroup.getCheckedRadioButtonId() == samePlaceGroup.getChildAt(0).getId()) {
            facility.setSi_same_place("Yes");
        } else if (samePlaceGroup.getCheckedRadioButtonId() == samePlaceGroup.getChildAt(1).getId()) {
            facility.setSi_same_place("No");
        } else {
            facility.setSi_same_place("");
        }

        // This answer uses "1"/"0" rather than the "Yes"/"No" of the question above, even though
        // the branch layout is the same.
        if (samePlaceUpgradationGroup.getCheckedRadioButtonId() == samePlaceUpgradationGroup.getChildAt(0).getId()) {
            facility.setSi_same_place_upgradation("1");
        } else if (samePlaceUpgradationGroup.getCheckedRadioButtonId() == samePlaceUpgradationGroup.getChildAt(1).getId()) {
            facility.setSi_same_place_upgradation("0");
        } else {
            facility.setSi_same_place_upgradation("");
        }


        // Owner, construction type, year, condition and area are kept only when the building
        // answer is Yes. Otherwise they are blanked.
        if (buildingGroup.getCheckedRadioButtonId() == buildingGroup.getChildAt(0).getId()) {
            facility.setSi_building("Yes");
            facility.setSi_building_owner((String) areaTypeSpinner.getSelectedItem());
            // The spinner must have a selected item, or equals is called on null. The waqf source
            // is kept only when the owner text matches "Waqf Property" exactly, including case and
            // spacing.
            if (areaTypeSpinner.getSelectedItem().equals("Waqf Property")){
                facility.setSi_waqf_source((String) waqfSourceSpinner.getSelectedItem());
            }else {
                facility.setSi_waqf_source("");
            }
            facility.setSi_building_construction_type((String) constructionTypeSpinner.getSelectedItem());
            facility.setSi_additional_construction_year(constructionYearText.getText().toString());
            facility.setSi_building_condition((String) conditionSpinner.getSelectedItem());
            // The constructed area in square feet is read from addressField.
            facility.setSi_constructed_area_sqft(addressField.getText().toString());

        } else if (buildingGroup.getCheckedRadioButtonId() == buildingGroup.getChildAt(1).getId()) {
            facility.setSi_building("No");
            facility.setSi_building_owner("");
            facility.setSi_building_construction_type("");
            facility.setSi_additional_construction_year("");
            facility.setSi_building_condition("");
            facility.setSi_constructed_area_sqft("");
        } else {
            facility.setSi_building("");
            facility.setSi_building_owner("");
            facility.setSi_building_construction_type("");
            facility.setSi_additional_construction_year("");
            facility.setSi_building_condition("");
            facility.setSi_constructed_area_sqft("");
        }
        // The area, classroom and section counts are copied as raw text whatever the building
        // answer is. There is no parsing or range check, so an empty field stays "" and a
        // non-number is passed on unchanged.
        facility.setSi_total_area_kanal(remarksText.getText().toString());
        facility.setSi_total_area_marla(boysCountText.getText().toString());
        facility.setSi_uncovered_area_kanal(phoneField.getText().toString());
        facility.setSi_uncovered_area_marla(staffCountText.getText().toString());
        facility.setSi_functional_classrooms(classroomsText.getText().toString());
        facility.setSi_dangerous_classrooms(dangerousClassrooms.getText().toString());
        facility.setSi_under_construction_classrooms(mobileField.getText().toString());
        facility.setSi_total_non_classrooms(extraNotesOne.getText().toString());
        facility.setSi_dangerous_non_classrooms(boundaryWallsText.getText().toString());
        facility.setSi_total_class_section(pendingCountView.getText().toString());
        facility.setSi_open_class_section(emisField.getText().toString());


        // The water source and its free-text "other" value are kept only with a Yes answer. The
        // other text is copied even when the spinner shows a listed source.
        if (drinkingWaterGroup.getCheckedRadioButtonId()==drinkingWaterGroup.getChildAt(0).getId()){
            facility.setSi_has_drinking_water("Yes");
            facility.setSi_water_source((String) waterSourceSpinner.getSelectedItem());
            facility.setSi_water_source_other(waterSourceOtherText.getText().toString());

        }else if (drinkingWaterGroup.getCheckedRadioButtonId()==drinkingWaterGroup.getChildAt(1).getId()){
            facility.setSi_has_drinking_water("No");
            facility.setSi_water_source("");
            facility.setSi_water_source_other("");

        }else {
            facility.setSi_has_drinking_water("");
            facility.setSi_water_source("");
            facility.setSi_water_source_other("");

        }

        // This group and the three after it (emergency exit, fire extinguisher, first aid) have no
        // else branch. With nothing selected, the field keeps its previous value instead of
        // becoming "".
        if (waterQualityGroup.getCheckedRadioButtonId()==waterQualityGroup.getChildAt(0).getId()){
            facility.setSi_water_quality("1");

        }else if (waterQualityGroup.getCheckedRadioButtonId()==waterQualityGroup.getChildAt(1).getId()){
            facility.setSi_water_quality("0");
        }

        if (emergencyExitGroup.getCheckedRadioButtonId()==emergencyExitGroup.getChildAt(0).getId()){
            facility.setSi_emergency_exit_available("1");

        }else if (emergencyExitGroup.getCheckedRadioButtonId()==emergencyExitGroup.getChildAt(1).getId()){
            facility.setSi_emergency_exit_available("0");
        }
        if (fireExtinguisherGroup.getCheckedRadioButtonId()==fireExtinguisherGroup.getChildAt(0).getId()){
            facility.setSi_fire_extinguisher_available("1");

        }else if (fireExtinguisherGroup.getCheckedRadioButtonId()==fireExtinguisherGroup.getChildAt(1).getId()){
            facility.setSi_fire_extinguisher_available("0");
        }

        if (firstAidGroup.getCheckedRadioButtonId()==firstAidGroup.getChildAt(0).getId()){
            facility.setSi_first_aid_kit_available("1");

        }else if (firstAidGroup.getCheckedRadioButtonId()==firstAidGroup.getChildAt(1).getId()){
            facility.setSi_first_aid_kit_available("0");
        }

        // One spinner serves two fields. On Yes its item is stored as the electricity source. On
        // No the same item is stored as the reason for no electricity. The field not matching the
        // answer is blanked each time.
        if (electricityGroup.getCheckedRadioButtonId()==electricityGroup.getChildAt(0).getId()){
            facility.setSi_has_electricity("Yes");
            facility.setSi_yes_electricity_source((String) electricitySourceSpinner.getSelectedItem());
            facility.setSi_no_electricity_reason("");
        }else if (electricityGroup.getCheckedRadioButtonId()==electricityGroup.getChildAt(1).getId()){
            facility.setSi_has_electricity("No");
            facility.setSi_no_electricity_reason((String) electricitySourceSpinner.getSelectedItem());
            facility.setSi_yes_electricity_source("");

        }else {
            facility.setSi_has_electricity("");
            facility.setSi_no_electricity_reason("");
            facility.setSi_yes_electricity_source("");
        }

        if (toiletGroup.getCheckedRadioButtonId()==toiletGroup.getChildAt(0).getId()){
            facility.setSi_has_toilet("Yes");

            // The toilet counts are raw text. Nothing here checks that usable plus needs-repair
            // adds up to the total.
            facility.setSi_total_toilets(totalToiletsEdit.getText().toString());
            facility.setSi_usable_toilets(functionalToiletsEdit.getText().toString());
            facility.setSi_need_repairing_toilets(nonFunctionalToiletsEdit.getText().toString());
            facility.setSi_teachers_toilets(teacherToiletsEdit.getText().toString());

        }else if (toiletGroup.getCheckedRadioButtonId()==toiletGroup.getChildAt(1).getId()){
            facility.setSi_has_toilet("No");
            facility.setSi_total_toilets("");
            facility.setSi_usable_toilets("");
            facility.setSi_need_repairing_toilets("");
            facility.setSi_teachers_toilets("");

        }else {
            facility.setSi_has_toilet("");
            facility.setSi_total_toilets("");
            facility.setSi_usable_toilets("");
            facility.setSi_need_repairing_toilets("");
            facility.setSi_teachers_toilets("");

        }


        if (boundaryGroup.getCheckedRadioButtonId()==boundaryGroup.getChildAt(0).getId()){
            facility.setSi_has_boundary("Yes");

            // The wall state and height are kept only with a Yes answer. Both spinners must have
            // an item selected.
            facility.setSi_boundary_wall_state((String) boundaryWallStateSpinner.getSelectedItem());
            facility.setSi_boundary_wall_height((String) boundaryWallHeightSpinner.getSelectedItem());

        }else if (boundaryGroup.getCheckedRadioButtonId()==boundaryGroup.getChildAt(1).getId()){
            facility.setSi_has_boundary("No");
            facility.setSi_boundary_wall_state("");
            facility.setSi_boundary_wall_height("");
        }else {
            facility.setSi_has_boundary("");
            facility.setSi_boundary_wall_state("");
            facility.setSi_boundary_wall_height("");
        }

        if (mainGateGroup.getCheckedRadioButtonId()==mainGateGroup.getChildAt(0).getId()){
            facility.setSi_has_main_gate("Yes");
        }else if (mainGateGroup.getCheckedRadioButtonId()==mainGateGroup.getChildAt(1).getId()){
            facility.setSi_has_main_gate("No");
        }else{
            facility.setSi_has_main_gate("");
        }

        if (sewerageGroup.getCheckedRadioButtonId()==sewerageGroup.getChildAt(0).getId()){
            facility.setSi_has_sewerage("Yes");
        }else if (sewerageGroup.getCheckedRadioButtonId()==sewerageGroup.getChildAt(1).getId()){
            facility.setSi_has_sewerage("No");
        }else {
            facility.setSi_has_sewerage("");
        }

        if (playGroundGroup.getCheckedRadioButtonId()==playGroundGroup.getChildAt(0).getId()){
            facility.setSi_has_playing_ground("Yes");
            facility.setSi_area_play_ground(playGroundArea.getText().toString());
        }else if (playGroundGroup.getCheckedRadioButtonId()==playGroundGroup.getChildAt(1).getId()){
            facility.setSi_has_playing_ground("No");
            facility.setSi_area_play_ground("");
        }else {
            facility.setSi_has_playing_ground("");
            facility.setSi_area_play_ground("");
        }

        // Position 0 is treated as "nothing chosen" and gives "". Only positions 1 and above store
        // the item text.
        if (securityArrangementsSpinner.getSelectedItemPosition()>0){
            facility.setSi_security_arrangements((String) securityArrangementsSpinner.getSelectedItem());
        }else {
            facility.setSi_security_arrangements("");
        }

        // Both furniture fields are blanked on every pass, whatever the form shows.
        facility.setSi_teachers_furniture("");
        facility.setSi_students_furniture("");


        // Teaching Equipment
        //Playground Equipments

        if (cricketCheck.isChecked()){
            facility.setSi_has_cricket("Yes");
            if (cricketEquipmentGroup.getCheckedRadioButtonId()==2131298271){
                facility.setSi_has_cricket_equipment("Yes");
            }else {
                facility.setSi_has_cricket_equipment("No");
            }
        }else {
            facility.setSi_has_cricket("No");
            facility.setSi_has_cricket_equipment("");
        }

        if (footballCheck.isChecked()){
            facility.setSi_has_football("Yes");
            if (footballEquipmentGroup.getCheckedRadioButtonId()==2131298300){
                facility.setSi_has_football_equipment("Yes");
            }else {
                facility.setSi_has_football_equipment("No");
            }
        }else {
            facility.setSi_has_football("No");
            facility.setSi_has_football_equipment("");
        }

        if (hockeyCheck.isChecked()){
            facility.setSi_has_hockey("Yes");
            if (hockeyEquipmentGroup.getCheckedRadioButtonId()==2131298313){
                facility.setSi_has_hockey_equipment("Yes");
            }else {
                facility.setSi_has_hockey_equipment("No");
            }
        }else {
            facility.setSi_has_hockey("No");
            facility.setSi_has_hockey_equipment("");
        }

        if (badmintonCheck.isChecked()){
            facility.setSi_has_badminton("Yes");
            if (badmintonEquipmentGroup.getCheckedRadioButtonId()==2131298244){
                facility.setSi_has_badminton_equipment("Yes");
            }else {
                facility.setSi_has_badminton_equipment("No");
            }
        }else {
            facility.setSi_has_badminton("No");
            facility.setSi_has_badminton_equipment("");
        }

        if (volleyballCheck.isChecked()){
            facility.setSi_has_volleyball("Yes");
            if (volleyballEquipmentGroup.getCheckedRadioButtonId()==2131298401){
                facility.setSi_has_volleyball_equipment("Yes");
            }else {
                facility.setSi_has_volleyball_equipment("No");
            }
        }else {
            facility.setSi_has_volleyball("No");
            facility.setSi_has_volleyball_equipment("");
        }

        if (tableTennisCheck.isChecked()){
            facility.setSi_has_table_tennis("Yes");
            if (tableTennisEquipmentGroup.getCheckedRadioButtonId()==2131298378){
                facility.setSi_has_tennis_equipment("Yes");
            }else {
                facility.setSi_has_tennis_equipment("No");
            }
        }else {
            facility.setSi_has_table_tennis("No");
            facility.setSi_has_tennis_equipment("");
        }

        if (throwBallCheck.isChecked()){
            facility.setSi_has_throw_ball("Yes");
            if (throwBallEquipmentGroup.getCheckedRadioButtonId()==2131298382){
                facility.setSi_has_throwball_equipment("Yes");
            }else {
                facility.setSi_has_throwball_equipment("No");
            }
        }else {
            facility.setSi_has_throw_ball("No");
            facility.setSi_has_throwball_equipment("");
        }

        if (handBallCheck.isChecked()){
            facility.setSi_has_hand_ball("Yes");
            if (handBallEquipmentGroup.getCheckedRadioButtonId()==2131298307){
                facility.setSi_has_handball_equipment("Yes");
            }else {
                facility.setSi_has_handball_equipment("No");
            }
        }else {
            facility.setSi_has_hand_ball("No");
            facility.setSi_has_handball_equipment("");
        }

        if (netBallCheck.isChecked()){
            facility.setSi_has_net_ball("Yes");
            if (netBallEquipmentGroup.getCheckedRadioButtonId()==2131298337){
                facility.setSi_has_netball_equipment("Yes");
            }else {
                facility.setSi_has_netball_equipment("No");
            }
        }else {
            facility.setSi_has_net_ball("No");
            facility.setSi_has_netball_equipment("");
        }

        if (basketBallCheck.isChecked()){
            facility.setSi_has_basket_ball("Yes");
            if (basketBallEquipmentGroup.getCheckedRadioButtonId()==2131298248){
                facility.setSi_has_basketball_equipment("Yes");
            }else {
                facility.setSi_has_basketball_equipment("No");
            }
        }else {
            facility.setSi_has_basket_ball("No");
            facility.setSi_has_basketball_equipment("");
        }

        // The other sport flag has no equipment question. It is simply Yes or No from the check
        // box.
        facility.setSi_has_other(otherSportCheck.isChecked() ? "Yes" : "No");


        // Teaching Facility

        facility.setSi_status("Yes");

        // Book counts are raw text. The Urdu count comes from eceRoomRemarks, and the Urdu
        // dictionary count comes from almirahsCount.
        if (libraryGroup.getCheckedRadioButtonId()==libraryGroup.getChildAt(0).getId()){
            facility.setSi_has_library("Yes");
            facility.setSi_library_state((String) libraryStateSpinner.getSelectedItem());
            facility.setSi_library_books_total(libraryTotalBooks.getText().toString());
            facility.setSi_library_books_urdu(eceRoomRemarks.getText().toString());
            facility.setSi_library_books_english(libraryEnglishBooks.getText().toString());
            facility.setSi_library_books_science(scienceBooks.getText().toString());
            facility.setSi_library_books_religious(religiousBooks.getText().toString());
            facility.setSi_library_books_technology(technologyBooks.getText().toString());
            facility.setSi_library_books_environment(environmentBooks.getText().toString());
            facility.setSi_library_books_atlas(atlasBooks.getText().toString());
            facility.setSi_library_books_history(historyBooks.getText().toString());
            facility.setSi_library_books_arts(artsBooks.getText().toString());
            facility.setSi_library_books_urdu_dictionary(almirahsCount.getText().toString());
            facility.setSi_library_books_english_dictionary(englishDictBooks.getText().toString());
            facility.setSi_library_books_agriculture(agricultureBooks.getText().toString());
            facility.setSi_library_books_philosophy(philosophyBooks.getText().toString());
            facility.setSi_library_books_psychology(psychologyBooks.getText().toString());
            facility.setSi_library_books_mathematics(mathematicsBooks.getText().toString());
            facility.setSi_library_books_other(otherBooks.getText().toString());
        }else if (libraryGroup.getCheckedRadioButtonId()==libraryGroup.getChildAt(1).getId()){
            // The No answer blanks every library field.
            facility.setSi_has_library("No");
            facility.setSi_library_state("");
            facility.setSi_library_books_total("");
            facility.setSi_library_books_urdu("");
            facility.setSi_library_books_english("");
            facility.setSi_library_books_science("");
            facility.setSi_library_books_religious("");
            facility.setSi_library_books_technology("");
            facility.setSi_library_books_environment("");
            facility.setSi_library_books_atlas("");
            facility.setSi_library_books_history("");
            facility.setSi_library_books_arts("");
            facility.setSi_library_books_urdu_dictionary("");
            facility.setSi_library_books_english_dictionary("");
            facility.setSi_library_books_agriculture("");
            facility.setSi_library_books_philosophy("");
            facility.setSi_library_books_psychology("");
            facility.setSi_library_books_mathematics("");
            facility.setSi_library_books_other("");
        }else {
            // With no library answer, only state, total, Urdu, English, science and other are
            // blanked. The religious, technology, environment, atlas, history, arts, dictionary,
            // agriculture, philosophy, psychology and mathematics counts keep their previous
            // values.
            facility.setSi_has_library("");
            facility.setSi_library_state("");
            facility.setSi_library_books_total("");
            facility.setSi_library_books_urdu("");
            facility.setSi_library_books_english("");
            facility.setSi_library_books_science("");
            facility.setSi_library_books_other("");
        }

        // The sub-lab groups are read only when the science lab answer is Yes. Otherwise they are
        // not consulted.
        if (scienceLabGroup.getCheckedRadioButtonId()==scienceLabGroup.getChildAt(0).getId()){
            facility.setSi_has_science_lab("Yes");
            if (physicsLabGroup.getCheckedRadioButtonId()==physicsLabGroup.getChildAt(0).getId()){
                facility.setSi_has_physics_lab("Yes");
                // The physics apparatus comes from buildingTypeSpinner.
                facility.setSi_physical_appratus((String) buildingTypeSpinner.getSelectedItem());
            }else if (physicsLabGroup.getCheckedRadioButtonId()==physicsLabGroup.getChildAt(1).getId()){
                facility.setSi_has_physics_lab("No");
                facility.setSi_physical_appratus("");
            }else {
                facility.setSi_has_physics_lab("");
                facility.setSi_physical_appratus("");

            }

            if (biology.getCheckedRadioButtonId()==biology.getChildAt(0).getId()){
                facility.setSi_has_biology_lab("Yes");
                facility.setSi_biology_appratus((String) biologyApparatusSpinner.getSelectedItem());
            }else if (biology.getCheckedRadioButtonId()==biology.getChildAt(1).getId()){
                facility.setSi_has_biology_lab("No");
                facility.setSi_biology_appratus("");
            }else {
                facility.setSi_has_biology_lab("");
                facility.setSi_biology_appratus("");

            }

            if (chemistry.getCheckedRadioButtonId()==chemistry.getChildAt(0).getId()){
                facility.setSi_has_chemistry_lab("Yes");
                facility.setSi_chemistry_appratus((String) chemistryApparatusSpinner.getSelectedItem());
            }else if (chemistry.getCheckedRadioButtonId()==chemistry.getChildAt(1).getId()){
                facility.setSi_has_chemistry_lab("No");
                facility.setSi_chemistry_appratus("");
            }else {
                facility.setSi_has_chemistry_lab("");
                facility.setSi_chemistry_appratus("");

            }

            // The home economics lab answer comes from categoryGroup, and its apparatus comes from
            // boardSpinner.
            if (categoryGroup.getCheckedRadioButtonId()==categoryGroup.getChildAt(0).getId()){
                facility.setSi_has_home_economic_lab("Yes");
                facility.setSi_home_economic_appratus((String) boardSpinner.getSelectedItem());
            }else if (categoryGroup.getCheckedRadioButtonId()==categoryGroup.getChildAt(1).getId()){
                facility.setSi_has_home_economic_lab("No");
                facility.setSi_home_economic_appratus("");
            }else {
                facility.setSi_has_home_economic_lab("");
                facility.setSi_home_economic_appratus("");

            }


            if (combineLabGroup.getCheckedRadioButtonId()==combineLabGroup.getChildAt(0).getId()){
                facility.setSi_has_combine_lab("Yes");
                facility.setSi_combine_appratus((String) combineApparatusSpinner.getSelectedItem());
            }else if (combineLabGroup.getCheckedRadioButtonId()==combineLabGroup.getChildAt(1).getId()){
                facility.setSi_has_combine_lab("No");
                facility.setSi_combine_appratus("");
            }else {
                facility.setSi_has_combine_lab("");
                facility.setSi_combine_appratus("");

            }
        }else if (scienceLabGroup.getCheckedRadioButtonId()==scienceLabGroup.getChildAt(1).getId()){
            // No science lab forces every sub-lab answer to "No" and every apparatus field to "",
            // even if a sub-lab group still has a selection.
            facility.setSi_has_science_lab("No");
            facility.setSi_has_physics_lab("No");
            facility.setSi_has_biology_lab("No");
            facility.setSi_has_chemistry_lab("No");
            facility.setSi_has_home_economic_lab("No");
            facility.setSi_has_combine_lab("No");
            facility.setSi_physical_appratus("");
            facility.setSi_biology_appratus("");
            facility.setSi_chemistry_appratus("");
            facility.setSi_home_economic_appratus("");
            facility.setSi_combine_appratus("");

        }else {
            facility.setSi_has_science_lab("");
            facility.setSi_has_physics_lab("");
            facility.setSi_has_biology_lab("");
            facility.setSi_has_chemistry_lab("");
            facility.setSi_has_home_economic_lab("");
            facility.setSi_has_combine_lab("");
            facility.setSi_physical_appratus("");
            facility.setSi_biology_appratus("");
            facility.setSi_chemistry_appratus("");
            facility.setSi_home_economic_appratus("");
            facility.setSi_combine_appratus("");


        }

        // Counts are raw text. The functional count comes from functionalComputerText, and the
        // total comes from remarksField. Model flags are "1"/"0" from check boxes, and the core i5
        // flag reads allInOneCheck.
        if (computerLabGroup.getCheckedRadioButtonId()==computerLabGroup.getChildAt(0).getId()){
            facility.setSi_has_computer_lab("Yes");
            facility.setSi_functional_computer(functionalComputerText.getText().toString());
            facility.setSi_total_computer(remarksField.getText().toString());
            facility.setSi_total_computer_training_students(computerTrainingStudents.getText().toString());
            facility.setSi_has_older_generations(olderGenerationsCheck.isChecked() ? "1" : "0");
            facility.setSi_has_core_i3(coreI3Check.isChecked() ? "1" : "0");
            facility.setSi_has_core_i5(allInOneCheck.isChecked() ? "1" : "0");
            facility.setSi_has_core_i7(coreI7Check.isChecked() ? "1" : "0");
            facility.setSi_has_other_models(otherModelsCheck.isChecked() ? "1" : "0");
            facility.setSi_other_models(otherModelsText.getText().toString());

        }else if (computerLabGroup.getCheckedRadioButtonId()==computerLabGroup.getChildAt(1).getId()){
            // No stores the model flags as "0". The unselected branch below stores them as ""
            // instead, so the two cases stay distinguishable.
            facility.setSi_has_computer_lab("No");
            facility.setSi_functional_computer("");
            facility.setSi_total_computer("");
            facility.setSi_total_computer_training_students("");
            facility.setSi_has_older_generations("0");
            facility.setSi_has_core_i3("0");
            facility.setSi_has_core_i5("0");
            facility.setSi_has_core_i7("0");
            facility.setSi_has_other_models("0");
            facility.setSi_other_models("");

        }else {
            facility.setSi_has_computer_lab("");
            facility.setSi_total_computer("");
            facility.setSi_functional_computer("");
            facility.setSi_total_computer_training_students("");
            facility.setSi_has_older_generations("");
            facility.setSi_has_core_i3("");
            facility.setSi_has_core_i5("");
            facility.setSi_has_core_i7("");
            facility.setSi_has_other_models("");
            facility.setSi_other_models("");

        }

        if (internetGroup.getCheckedRadioButtonId()==internetGroup.getChildAt(0).getId()){
            facility.setSi_has_internet("Yes");
        }else if (internetGroup.getCheckedRadioButtonId()==internetGroup.getChildAt(1).getId()){
            facility.setSi_has_internet("No");
        }else {
            facility.setSi_has_internet("");
        }

        // Printer, multimedia and smart board use "1"/"0", while the internet answer above uses
        // "Yes"/"No".
        if (printerGroup.getCheckedRadioButtonId()==printerGroup.getChildAt(0).getId()){
            facility.setSi_has_printer("1");
        }else if (printerGroup.getCheckedRadioButtonId()==printerGroup.getChildAt(1).getId()){
            facility.setSi_has_printer("0");
        }else {
            facility.setSi_has_printer("");
        }

        if (multimediaGroup.getCheckedRadioButtonId()==multimediaGroup.getChildAt(0).getId()){
            facility.setSi_has_multimedia("1");
        }else if (multimediaGroup.getCheckedRadioButtonId()==multimediaGroup.getChildAt(1).getId()){
            facility.setSi_has_multimedia("0");
        }else {
            facility.setSi_has_multimedia("");
        }

        if (smartBoardGroup.getCheckedRadioButtonId()==smartBoardGroup.getChildAt(0).getId()){
            facility.setSi_has_smart_board("1");
        }else if (smartBoardGroup.getCheckedRadioButtonId()==smartBoardGroup.getChildAt(1).getId()){
            facility.setSi_has_smart_board("0");
        }else {
            facility.setSi_has_smart_board("");
        }
        // The tablet count is always copied, whatever the computer lab answer is.
        facility.setSi_functional_tablets(functionalTablets.getText().toString());

        // ECE

        if (eceRoomGroup.getCheckedRadioButtonId() != -1) {
            // Nothing checked is -1, which is caught above. Any checked button other than the
            // first is stored as "No". With nothing checked, the room answer becomes "0", not ""
            // or "No".
            facility.setSi_has_ece_room(eceRoomGroup.getCheckedRadioButtonId() == eceRoomGroup.getChildAt(0).getId() ? "Yes" : "No");
            if (eceRoomGroup.getCheckedRadioButtonId() == eceRoomGroup.getChildAt(0).getId()) {
                facility.setSi_ece_room_year(eceRoomYear.getText().toString());
                // The source spinner must have a selected item, or toString is called on null.
                facility.setSi_ece_room_source(eceRoomSourceSpinner.getSelectedItem().toString());
                // Only the second child means the room is shared. Then each class flag follows its
                // check box. The first child, or no selection, stores students-only as "1" and
                // every class flag as "0".
                if (eceStudentsOnlyGroup.getCheckedRadioButtonId() == eceStudentsOnlyGroup.getChildAt(1).getId()) {
                    facility.setSi_has_ece_students_only("0");
                    facility.setSi_has_katchi_in_ece_room(katchiInEceRoomCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_one_in_ece_room(classOneInEceRoomCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_two_in_ece_room(classTwoInEceRoomCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_three_in_ece_room(classThreeInEceRoomCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_four_in_ece_room(classFourInEceRoomCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_five_in_ece_room(classFiveInEceRoomCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_six_in_ece_room(classSixInEceRoomCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_seven_in_ece_room(classSevenInEceRoomCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_eight_in_ece_room(classEightInEceRoomCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_nine_in_ece_room(classNineInEceRoomCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_ten_in_ece_room(classTenInEceRoomCheck.isChecked() ? "1" : "0");
                } else {
                    facility.setSi_has_ece_students_only("1");
                    facility.setSi_has_katchi_in_ece_room("0");
                    facility.setSi_has_one_in_ece_room("0");
                    facility.setSi_has_two_in_ece_room("0");
                    facility.setSi_has_three_in_ece_room("0");
                    facility.setSi_has_four_in_ece_room("0");
                    facility.setSi_has_five_in_ece_room("0");
                    facility.setSi_has_six_in_ece_room("0");
                    facility.setSi_has_seven_in_ece_room("0");
                    facility.setSi_has_eight_in_ece_room("0");
                    facility.setSi_has_nine_in_ece_room("0");
                    facility.setSi_has_ten_in_ece_room("0");
                }

            } else {
                // When the room answer is No or unselected, the students-only and class flags keep
                // their previous values. Only the year and source are blanked.
                facility.setSi_ece_room_year("");
                facility.setSi_ece_room_source("");

            }

        } else {
            facility.setSi_has_ece_room("0");

        }

        if (eceRoomUnderConstructionGroup.getCheckedRadioButtonId()!=-1) {
            // Any checked button other than the first is stored as "No".
            facility.setSi_ece_room_under_construction(eceRoomUnderConstructionGroup.getCheckedRadioButtonId() == eceRoomUnderConstructionGroup.getChildAt(0).getId() ? "Yes" : "No");
        }else {
            facility.setSi_ece_room_under_construction("");
        }

        if (trainedEceTeacherGroup.getCheckedRadioButtonId()!=-1) {
            // Trained is recorded only when the checked id equals the fixed value. The training
            // year is kept only in that case, and every other outcome gives "0" and "".
            if (trainedEceTeacherGroup.getCheckedRadioButtonId() == 2131298386) {
                facility.setSi_is_trained_ece_teacher("1");
                facility.setSi_ece_training_year(eceTrainingYear.getText().toString());
            } else {
                facility.setSi_is_trained_ece_teacher("0");
                facility.setSi_ece_training_year("");
            }
        }else {
            facility.setSi_is_trained_ece_teacher("0");
            facility.setSi_ece_training_year("");

        }

        // Only the fixed id counts as a nominated teacher, and then the teacher spinner must have
        // a selected item. Any other button, or none, gives "0".
        if (eceNominatedTeacherGroup.getCheckedRadioButtonId()==2131298345){
            facility.setSi_has_ece_nominated_teachers("1");
            facility.setSi_ece_teacher_name(eceTeacherSpinner.getSelectedItem().toString());

        }else {
            facility.setSi_has_ece_nominated_teachers("0");
            facility.setSi_ece_teacher_name("");
        }

        if (careGiver.getCheckedRadioButtonId() != -1) {
            // Any checked button other than the first is stored as "No".
            facility.setSi_has_care_giver(careGiver.getCheckedRadioButtonId() != careGiver.getChildAt(0).getId() ? "No" : "Yes");
            // The training answer is read whenever the care giver group has any selection,
            // including a No answer. No training selection gives "0".
            if (careGiverTraining.getCheckedRadioButtonId()!=-1){
                if (careGiverTraining.getCheckedRadioButtonId()==careGiverTraining.getChildAt(0).getId()){
                    facility.setSi_has_care_giver_training("1");
                }else {
                    facility.setSi_has_care_giver_training("0");
                }

            }else{
                facility.setSi_has_care_giver_training("0");
            }

        } else {
            facility.setSi_has_care_giver("");
            facility.setSi_has_care_giver_training("");

        }

        // No selection stores "0", the same as an explicit No.
        if (eceKitGroup.getCheckedRadioButtonId()==eceKitGroup.getChildAt(0).getId()){
            facility.setSi_has_ece_kit("1");
            facility.setSi_ece_kit_source((String) eceKitSourceSpinner.getSelectedItem());

        }else if (eceKitGroup.getCheckedRadioButtonId()==eceKitGroup.getChildAt(1).getId()){
            facility.setSi_has_ece_kit("0");
            facility.setSi_ece_kit_source("");

        }else {
            facility.setSi_has_ece_kit("0");
            facility.setSi_ece_kit_source("");

        }

        if (ageAppropriateFurnitureGroup.getCheckedRadioButtonId()==ageAppropriateFurnitureGroup.getChildAt(0).getId()){
            // Inside this branch the condition is already true, so the stored value is always "1".
            // The first child gives "1", and anything else, including nothing checked, gives "0".
            // The three groups below behave the same way.
            facility.setSi_has_age_appropriate_furniture(ageAppropriateFurnitureGroup.getCheckedRadioButtonId()==ageAppropriateFurnitureGroup.getChildAt(0).getId() ? "1" : "0");
        }else{
            facility.setSi_has_age_appropriate_furniture("0");
        } if (htEceTrainingGroup.getCheckedRadioButtonId()==htEceTrainingGroup.getChildAt(0).getId()){
            facility.setSi_has_ht_ece_training(htEceTrainingGroup.getCheckedRadioButtonId()==htEceTrainingGroup.getChildAt(0).getId() ? "1" : "0");
        }else{
            facility.setSi_has_ht_ece_training("0");
        } if (scMemberTrainingGroup.getCheckedRadioButtonId()==scMemberTrainingGroup.getChildAt(0).getId()){
            facility.setSi_has_sc_member_training(scMemberTrainingGroup.getCheckedRadioButtonId()==scMemberTrainingGroup.getChildAt(0).getId() ? "1" : "0");
        }else{
            facility.setSi_has_sc_member_training("0");
        } if (curriculumGuideGroup.getCheckedRadioButtonId()==curriculumGuideGroup.getChildAt(0).getId()){
            facility.setSi_has_curriculum_guide(curriculumGuideGroup.getCheckedRadioButtonId()==curriculumGuideGroup.getChildAt(0).getId() ? "1" : "0");
        }else{
            facility.setSi_has_curriculum_guide("0");
        }

        // The painted answer comes from boundaryRadioGroup, and the wall posters answer comes from
        // buildingRadioGroup. Both follow the first-child-gives-"1" rule.
        if (boundaryRadioGroup.getCheckedRadioButtonId()==boundaryRadioGroup.getChildAt(0).getId()){
            facility.setSi_has_ece_room_painted(boundaryRadioGroup.getCheckedRadioButtonId()==boundaryRadioGroup.getChildAt(0).getId() ? "1" : "0");
        }else{
            facility.setSi_has_ece_room_painted("0");
        } if (buildingRadioGroup.getCheckedRadioButtonId()==buildingRadioGroup.getChildAt(0).getId()){
            facility.setSi_has_ece_room_wallposters(buildingRadioGroup.getCheckedRadioButtonId()==buildingRadioGroup.getChildAt(0).getId() ? "1" : "0");
        }else{
            facility.setSi_has_ece_room_wallposters("0");
        }

        // 最近完成した新しい建設物
        if (recentConstructionGroup.getCheckedRadioButtonId()==2131298268) {

            // Yes and No are matched by fixed ids. With neither id checked, no recent construction
            // field is touched, and all keep their previous values.
            facility.setSi_has_recent_construction("1");
            facility.setIs_classroom_recently_constructed(classroomBuiltCheck.isChecked() ? "1" : "0");
            facility.setIs_toilets_recently_constructed(toiletsBuiltCheck.isChecked() ? "1" : "0");
            facility.setIs_boundarywalls_recently_constructed(boundaryBuiltCheck.isChecked() ? "1" : "0");
            facility.setIs_labs_recently_constructed(labsBuiltCheck.isChecked() ? "1" : "0");
            facility.setIs_library_recently_constructed(libraryBuiltCheck.isChecked() ? "1" : "0");
            facility.setIs_examhall_recently_constructed(examHallBuiltCheck.isChecked() ? "1" : "0");
        }
        else if (recentConstructionGroup.getCheckedRadioButtonId()==2131298267) {
            facility.setSi_has_recent_construction("0");
            facility.setIs_classroom_recently_constructed("0");
            facility.setIs_toilets_recently_constructed("0");
            facility.setIs_boundarywalls_recently_constructed("0");
            facility.setIs_labs_recently_constructed("0");
            facility.setIs_library_recently_constructed("0");
            facility.setIs_examhall_recently_constructed("0");
            // This runs after the building section, so a No here clears the additional
            // construction year that the building section read from constructionYearText.
            facility.setSi_additional_construction_year("");
        }


        // Yes and No are matched by fixed ids, and with neither checked no canteen field is
        // touched. The soft drinks flag reads canteenNoodlesCheck, juices reads canteenDrinkCheck,
        // chips reads canteenSnacksCheck, and samosa reads canteenBiscuitCheck.
        if (canteenGroup.getCheckedRadioButtonId()==2131298252){
            facility.setSi_canteen_available("1");
            facility.setSi_has_soft_drinks(canteenNoodlesCheck.isChecked() ? "1" : "0");
            facility.setSi_has_juices(canteenDrinkCheck.isChecked() ? "1" : "0");
            facility.setSi_has_packet_chips(canteenSnacksCheck.isChecked() ? "1" : "0");
            facility.setSi_has_samosa(canteenBiscuitCheck.isChecked() ? "1" :"0");
            facility.setSi_has_naan_tikki(canteenFoodCheck.isChecked() ? "1" :"0");
            facility.setSi_has_candies(candiesCheck.isChecked() ? "1" :"0");
            facility.setSi_has_biscuits(biscuitsCheck.isChecked() ? "1" :"0");
            facility.setSi_has_other_products(canteenOtherCheck.isChecked() ? "1" : "0");
            facility.setSi_other_products_name(otherCanteenProductsEdit.getText().toString());

        }else if (canteenGroup.getCheckedRadioButtonId()==2131298251){
            // The No branch leaves the samosa, naan tikki and candies flags at their previous
            // values.
            facility.setSi_canteen_available("0");
            facility.setSi_has_soft_drinks("0");
            facility.setSi_has_juices("0");
            facility.setSi_has_packet_chips("0");
            facility.setSi_has_biscuits("0");
            facility.setSi_has_other_products("0");
            facility.setSi_other_products_name("");

        }

        // The furniture and tree counts are copied as raw text on every pass. The tree total comes
        // from libraryUrduBooks.
        facility.setSi_no_of_three_seaters(seatersText.getText().toString());
        facility.setSi_no_of_chairs(chairsCount.getText().toString());
        facility.setSi_no_of_tables(tablesCount.getText().toString());
        facility.setSi_no_of_student_chairs(studentChairsCount.getText().toString());
        facility.setSi_no_of_personal_cabinets(cabinetsText.getText().toString());
        facility.setSi_no_of_trees(libraryUrduBooks.getText().toString());
        facility.setSi_no_of_trees_this_year(treesThisYearText.getText().toString());
        // These club, register and hostel answers are "1" only when the checked id equals each
        // one's fixed value. Any other button, or nothing checked, gives "0".
        facility.setSi_has_tree_register(treeRegisterGroup.getCheckedRadioButtonId()==2131298394 ? "1" : "0");


        facility.setSi_has_debating_society(debatingSocietyGroup.getCheckedRadioButtonId()==2131298275 ? "1" : "0");


        facility.setSi_has_science_club(scienceClubGroup.getCheckedRadioButtonId()==2131298367 ? "1" : "0");

        facility.setSi_has_magazine(magazineGroup.getCheckedRadioButtonId()==2131298365 ? "1" : "0");


        // The hostel answer is read from boardRoomRadioGroup.
        facility.setSi_has_hostel(boardRoomRadioGroup.getCheckedRadioButtonId()==2131298315 ? "1" : "0");

        // The food flags are written on every pass as "1"/"0" from their check boxes, with no
        // group question in front of them.
        facility.setSi_has_dates(datesCheck.isChecked()?"1":"0");


        facility.setSi_has_maize(maizeCheck.isChecked()?"1":"0");

        facility.setSi_has_milk(milkCheck.isChecked()?"1":"0");

        facility.setSi_has_eggs(eggsCheck.isChecked()?"1":"0");

        facility.setSi_has_chickpea(chickpeaCheck.isChecked()?"1":"0");

        facility.setSi_has_chicken(chickenCheck.isChecked()?"1":"0");
        facility.setSi_has_wheat(wheatCheck.isChecked()?"1":"0");

        facility.setSi_has_fruit(fruitCheck.isChecked()?"1":"0");

        facility.setSi_has_rice(riceCheck.isChecked()?"1":"0");

        facility.setSi_has_other_food(otherFoodCheck.isChecked()?"1":"0");

    }
}
