package app.facility.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import base.BaseFragment;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.Facility;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

/**
 * Form screen for a school's facility survey. It binds the layout's panels, radio groups and
 * checkboxes from rootView and fills them from a Facility record. Clicks on the bound containers
 * come back to this fragment's onClick.
 */
public class FacilityFormFragment extends BaseFragment implements View.OnClickListener{
    // 10 - Food Item checkboxes
    private CheckBox datesCheck, maizeCheck, milkCheck, eggsCheck;
    private CheckBox chickpeaCheck, chickenCheck, wheatCheck;
    private CheckBox fruitCheck, riceCheck, checkOption23;
    private RadioGroup hockeyEquipmentGroup, badmintonEquipmentGroup;
    private RadioGroup choiceGroup43, choiceGroup44, choiceGroup45;
    private RadioGroup choiceGroup46, choiceGroup47, basketBallEquipmentGroup;
    private RadioGroup multimediaGroup, printerGroup, smartBoardGroup, eceRoomGroup;
    private RadioGroup choiceGroup34, choiceGroup35, careGiver, choiceGroup36;
    private RelativeLayout eleventhPanel;
    private LinearLayout classroomsLayout, drinkingWaterLayout, facilitySection;
    private LinearLayout thirdPanelLayout, classSection, financeSection, fourthPanelLayout, eighthPanelLayout;
    private RelativeLayout classroomsContainer;
    private RelativeLayout eceSection, layoutCanteen, additionalConstructionLayout;
    private RelativeLayout coCurricularSection, hostelSection, rowLayout7, eighthPanel;
    private RelativeLayout ninthPanel, rowLayout10, drinkingWaterContainer, fourteenthPanel, boundaryWallContainer, eceRoomLayout;
    private RelativeLayout rowLayout16, rowLayout17, eceRoomLayout2, nineteenthPanel, eceTrainingLayout;
    private RelativeLayout rowLayout21, layoutOther;
    private View rootView;
    private RadioGroup categoryGroup, choiceGroup27, computerLabGroup, internetGroup, chemistry, biology;
    private LinearLayout boundaryWallLayout;
    private RadioGroup buildingGroup, choiceGroup2, choiceGroup3, choiceGroup4, waterQualityGroup, choiceGroup6, choiceGroup7, choiceGroup8, boardRoomRadioGroup, mainGateGroup, sewerageGroup, physicsLabGroup, boundaryGroup;
    private RadioGroup fireExtinguisherGroup, emergencyExitGroup, electricityGroup, canteenGroup, recentConstructionGroup, toiletGroup, firstAidGroup, cricketEquipmentGroup, footballEquipmentGroup;
    private RadioGroup choiceGroup20, choiceGroup21, choiceGroup22, choiceGroup38, choiceGroup50, choiceGroup51, choiceGroup52, choiceGroup53, careGiverTraining;
    private RadioGroup choiceGroup5, ageAppropriateFurnitureGroup, boundaryRadioGroup, buildingRadioGroup;
    private Spinner boundaryWallStateSpinner;
    private Spinner waterSourceSpinner, electricitySourceSpinner, combineApparatusSpinner;
    private CheckBox checkOption35, checkOption36, boundaryBuiltCheck, checkOption38, checkOption39, checkOption40;
    private Spinner conditionSpinner, waqfSourceSpinner;
    private HelveticaEditText constructionYearText, remarksText;

    /**
     * Record read by applyFacilityAnswers. showFoodChecks and applyConstructionAnswers take their
     * record as a parameter instead.
     */
    private Facility facility;

    /**
     * Needs rootView to be inflated first. Every id looked up here must exist in that layout,
     * because findViewById returns null for a missing id and the setOnClickListener calls below
     * would then throw.
     */
    private void bindLayoutViews() {
        classroomsContainer = rootView.findViewById(R.id.classrooms_container);
        eceSection = rootView.findViewById(R.id.eceSection);
        layoutCanteen = rootView.findViewById(R.id.layoutCanteen);
        additionalConstructionLayout = rootView.findViewById(R.id.additionalConstructionLayout);
        coCurricularSection = rootView.findViewById(R.id.coCurricularSection);
        hostelSection = rootView.findViewById(R.id.hostelSection);
        rowLayout7 = rootView.findViewById(R.id.rowLayout7);
        eighthPanel = rootView.findViewById(R.id.eighthPanel);
        ninthPanel = rootView.findViewById(R.id.ninthPanel);
        rowLayout10 = rootView.findViewById(R.id.rowLayout10);
        eleventhPanel = rootView.findViewById(R.id.eleventhPanel);
        drinkingWaterContainer = rootView.findViewById(R.id.drinkingWaterContainer);
        fourteenthPanel = rootView.findViewById(R.id.fourteenthPanel);
        boundaryWallContainer = rootView.findViewById(R.id.boundary_wall_container);
        eceRoomLayout = rootView.findViewById(R.id.eceRoomLayout);
        rowLayout16 = rootView.findViewById(R.id.rowLayout16);
        rowLayout17 = rootView.findViewById(R.id.rowLayout17);
        eceRoomLayout2 = rootView.findViewById(R.id.eceRoomLayout2);
        nineteenthPanel = rootView.findViewById(R.id.nineteenthPanel);
        eceTrainingLayout = rootView.findViewById(R.id.eceTrainingLayout);
        rowLayout21 = rootView.findViewById(R.id.rowLayout21);
        layoutOther = rootView.findViewById(R.id.layoutOther);

        // Forces these eight ECE labels to black; labels not listed keep their layout colour.
        setLabelColor(R.id.label_ece_room, R.color.colorBlack);
        setLabelColor(R.id.label_ece_room_underconstruction, R.color.colorBlack);
        setLabelColor(R.id.label_have_ece, R.color.colorBlack);
        setLabelColor(R.id.label_age_appropriate_furniture, R.color.colorBlack);
        setLabelColor(R.id.label_ece_room_painted, R.color.colorBlack);
        setLabelColor(R.id.label_room_wall_posters, R.color.colorBlack);
        setLabelColor(R.id.label_curriculum_guide, R.color.colorBlack);
        setLabelColor(R.id.label_ece_kits, R.color.colorBlack);

        // Only these eight containers send clicks to this fragment. The other panels bound above
        // and the layouts bound below get no click listener here.
        classroomsContainer.setOnClickListener(this);
        rowLayout7.setOnClickListener(this);
        eighthPanel.setOnClickListener(this);
        ninthPanel.setOnClickListener(this);
        rowLayout10.setOnClickListener(this);
        eleventhPanel.setOnClickListener(this);
        drinkingWaterContainer.setOnClickListener(this);
        boundaryWallContainer.setOnClickListener(this);

        // Inner layouts are only looked up, after the listeners are set; they are not clickable
        // through this fragment.
        classroomsLayout = rootView.findViewById(R.id.classroomsLayout);
        this.facilitySection = rootView.findViewById(R.id.facilitySection);
        thirdPanelLayout = rootView.findViewById(R.id.thirdPanelLayout);
        fourthPanelLayout = rootView.findViewById(R.id.fourthPanelLayout);
        classSection = rootView.findViewById(R.id.classSection);
        financeSection = rootView.findViewById(R.id.financeSection);
        drinkingWaterLayout = rootView.findViewById(R.id.drinkingWaterLayout);
        eighthPanelLayout = rootView.findViewById(R.id.eighthPanelLayout);
        boundaryWallLayout = rootView.findViewById(R.id.boundaryWallLayout);

    }

    /**
     * Ticks each food checkbox only when its field is exactly "1". Any other value, including "0"
     * or "", leaves the box unchecked. Each getter must return non-null here, since equals is
     * called on the value itself. The ten checkbox fields must already be bound before this runs.
     */
    private void showFoodChecks(Facility data) {
        datesCheck.setChecked(data.getSi_has_dates().equals("1"));
        maizeCheck.setChecked(data.getSi_has_maize().equals("1"));
        milkCheck.setChecked(data.getSi_has_milk().equals("1"));
        eggsCheck.setChecked(data.getSi_has_eggs().equals("1"));
        chickpeaCheck.setChecked(data.getSi_has_chickpea().equals("1"));
        chickenCheck.setChecked(data.getSi_has_chicken().equals("1"));
        wheatCheck.setChecked(data.getSi_has_wheat().equals("1"));
        fruitCheck.setChecked(data.getSi_has_fruit().equals("1"));
        riceCheck.setChecked(data.getSi_has_rice().equals("1"));
        checkOption23.setChecked(data.getSi_has_other_food().equals("1"));
    }

    /**
     * Binds every radio group and attaches the shared checkedChangeListener. Field names often do
     * not follow view ids, so the id on each line decides which view a field holds. For example,
     * physicsLabGroup is choiceGroup23, biology is choiceGroup24 and careGiver is choiceGroup37.
     */
    private void bindRadioGroups() {
        buildingGroup = rootView.findViewById(R.id.building_owner);
        choiceGroup3  = rootView.findViewById(R.id.choiceGroup3);
        choiceGroup5  = rootView.findViewById(R.id.choiceGroup5);
        waterQualityGroup  = rootView.findViewById(R.id.water_quality);

        firstAidGroup  = rootView.findViewById(R.id.first_aid);
        fireExtinguisherGroup  = rootView.findViewById(R.id.fire_extinguisher);
        emergencyExitGroup  = rootView.findViewById(R.id.emergency_exit);
        canteenGroup  = rootView.findViewById(R.id.canteen);
        recentConstructionGroup  = rootView.findViewById(R.id.recent_construction);
        choiceGroup7  = rootView.findViewById(R.id.choiceGroup7);
        electricityGroup  = rootView.findViewById(R.id.electricity);
        toiletGroup  = rootView.findViewById(R.id.toilet);
        boundaryGroup  = rootView.findViewById(R.id.boundary);
        mainGateGroup  = rootView.findViewById(R.id.main_gate);
        sewerageGroup  = rootView.findViewById(R.id.sewerage);

        choiceGroup20  = rootView.findViewById(R.id.choiceGroup20);
        choiceGroup21  = rootView.findViewById(R.id.choiceGroup21);
        choiceGroup22  = rootView.findViewById(R.id.choiceGroup22);
        // The physics-lab answer lives in the view with id choiceGroup23.
        physicsLabGroup = rootView.findViewById(R.id.choiceGroup23);
        // science lab
        biology = rootView.findViewById(R.id.choiceGroup24);
        chemistry = rootView.findViewById(R.id.choiceGroup25);
        categoryGroup  = rootView.findViewById(R.id.choiceGroup26);
        choiceGroup27  = rootView.findViewById(R.id.choiceGroup27);
        computerLabGroup  = rootView.findViewById(R.id.computer_lab);
        internetGroup  = rootView.findViewById(R.id.internet);
        printerGroup  = rootView.findViewById(R.id.printer);
        multimediaGroup  = rootView.findViewById(R.id.multimedia);
        smartBoardGroup  = rootView.findViewById(R.id.smart_board);

        // ECE
        eceRoomGroup  = rootView.findViewById(R.id.choiceGroup32);
        choiceGroup34  = rootView.findViewById(R.id.choiceGroup34);
        choiceGroup35  = rootView.findViewById(R.id.choiceGroup35);
        choiceGroup36  = rootView.findViewById(R.id.choiceGroup36);
        careGiver  = rootView.findViewById(R.id.choiceGroup37);
        choiceGroup38  = rootView.findViewById(R.id.choiceGroup38);

        choiceGroup50  = rootView.findViewById(R.id.choiceGroup50);
        choiceGroup51  = rootView.findViewById(R.id.choiceGroup51);
        choiceGroup52  = rootView.findViewById(R.id.choiceGroup52);
        choiceGroup53  = rootView.findViewById(R.id.choiceGroup53);
        careGiverTraining  = rootView.findViewById(R.id.choiceGroup54);
        ageAppropriateFurnitureGroup  = rootView.findViewById(R.id.choiceGroup55);
        boundaryRadioGroup  = rootView.findViewById(R.id.choiceGroup56);
        buildingRadioGroup  = rootView.findViewById(R.id.choiceGroup57);
        // ECE

        // CO-Curricular
        choiceGroup2  = rootView.findViewById(R.id.choiceGroup2);
        choiceGroup6  = rootView.findViewById(R.id.choiceGroup6);
        choiceGroup4  = rootView.findViewById(R.id.choiceGroup4);
        choiceGroup8  = rootView.findViewById(R.id.choiceGroup8);
        // CO-Curricular
        // Hostel Sec
        boardRoomRadioGroup  = rootView.findViewById(R.id.choiceGroup9);
        // Hostel Sec

        // 10 Equipment
        cricketEquipmentGroup  = rootView.findViewById(R.id.choiceGroup10);
        footballEquipmentGroup  = rootView.findViewById(R.id.choiceGroup11);
        hockeyEquipmentGroup  = rootView.findViewById(R.id.choiceGroup12);
        badmintonEquipmentGroup  = rootView.findViewById(R.id.choiceGroup39);
        // From here the field numbers and view ids drift apart. choiceGroup43, 44 and 45 hold
        // views 40, 41 and 42; choiceGroup46 and 47 hold views 45 and 46; basketBallEquipmentGroup
        // holds view 47.
        choiceGroup43  = rootView.findViewById(R.id.choiceGroup40);
        choiceGroup44  = rootView.findViewById(R.id.choiceGroup41);
        choiceGroup45  = rootView.findViewById(R.id.choiceGroup42);
        choiceGroup46  = rootView.findViewById(R.id.choiceGroup45);
        choiceGroup47  = rootView.findViewById(R.id.choiceGroup46);
        basketBallEquipmentGroup  = rootView.findViewById(R.id.choiceGroup47);

        // Only the groups registered below report changes to checkedChangeListener. The ten
        // equipment groups, choiceGroup2, 4, 6 and 8, and boardRoomRadioGroup are bound but get no
        // listener here. A change to one of those never reaches checkedChangeListener.
        buildingGroup.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup3.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup7.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup5.setOnCheckedChangeListener(checkedChangeListener);
        waterQualityGroup.setOnCheckedChangeListener(checkedChangeListener);
        canteenGroup.setOnCheckedChangeListener(checkedChangeListener);
        // safety
        emergencyExitGroup.setOnCheckedChangeListener(checkedChangeListener);
        fireExtinguisherGroup.setOnCheckedChangeListener(checkedChangeListener);
        firstAidGroup.setOnCheckedChangeListener(checkedChangeListener);
        // safety
        choiceGroup38.setOnCheckedChangeListener(checkedChangeListener);
        recentConstructionGroup.setOnCheckedChangeListener(checkedChangeListener);
        electricityGroup.setOnCheckedChangeListener(checkedChangeListener);
        toiletGroup.setOnCheckedChangeListener(checkedChangeListener);
        boundaryGroup.setOnCheckedChangeListener(checkedChangeListener);
        mainGateGroup.setOnCheckedChangeListener(checkedChangeListener);
        sewerageGroup.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup20.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup21.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup22.setOnCheckedChangeListener(checkedChangeListener);
        physicsLabGroup.setOnCheckedChangeListener(checkedChangeListener);
        // science lab
        biology.setOnCheckedChangeListener(checkedChangeListener);
        chemistry.setOnCheckedChangeListener(checkedChangeListener);
        categoryGroup.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup27.setOnCheckedChangeListener(checkedChangeListener);
        computerLabGroup.setOnCheckedChangeListener(checkedChangeListener);
        internetGroup.setOnCheckedChangeListener(checkedChangeListener);
        printerGroup.setOnCheckedChangeListener(checkedChangeListener);
        multimediaGroup.setOnCheckedChangeListener(checkedChangeListener);
        smartBoardGroup.setOnCheckedChangeListener(checkedChangeListener);
        // ECE
        eceRoomGroup.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup34.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup35.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup36.setOnCheckedChangeListener(checkedChangeListener);
        careGiver.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup50.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup51.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup52.setOnCheckedChangeListener(checkedChangeListener);
        choiceGroup53.setOnCheckedChangeListener(checkedChangeListener);
        careGiverTraining.setOnCheckedChangeListener(checkedChangeListener);
        ageAppropriateFurnitureGroup.setOnCheckedChangeListener(checkedChangeListener);
        boundaryRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        buildingRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        // ECE

    }

    /**
     * Copies each yes/no answer from the facility field into its radio group. The getter on each
     * line decides which answer a group shows, whatever the group's field name. bindRadioGroups
     * must run first, or these groups are still null.
     */
    private void applyFacilityAnswers() {
        selectRadio(buildingGroup, facility.getSi_building());
        selectRadio(choiceGroup3, facility.getSi_same_place());
        selectRadio(choiceGroup5, facility.getSi_same_place_upgradation());
        selectRadio(choiceGroup7, facility.getSi_has_drinking_water());
        selectRadio(waterQualityGroup, facility.getSi_water_quality());
        selectRadio(electricityGroup, facility.getSi_has_electricity());

        selectRadio(toiletGroup, facility.getSi_has_toilet());
        selectRadio(boundaryGroup, facility.getSi_has_boundary());
        selectRadio(mainGateGroup, facility.getSi_has_main_gate());
        selectRadio(sewerageGroup, facility.getSi_has_sewerage());
        selectRadio(waterQualityGroup, facility.getSi_water_quality());
        selectRadio(firstAidGroup, facility.getSi_first_aid_kit_available());
        selectRadio(fireExtinguisherGroup, facility.getSi_fire_extinguisher_available());
        selectRadio(emergencyExitGroup, facility.getSi_emergency_exit_available());
        selectRadio(canteenGroup, facility.getSi_canteen_available());

        // Science Lab
        selectRadio(choiceGroup20, facility.getSi_has_playing_ground());
        selectRadio(choiceGroup21, facility.getSi_has_library());
        selectRadio(choiceGroup22, facility.getSi_has_science_lab());
        selectRadio(physicsLabGroup, facility.getSi_has_physics_lab());

        selectRadio(biology, facility.getSi_has_biology_lab());
        selectRadio(chemistry, facility.getSi_has_chemistry_lab());
        // categoryGroup shows the home-economics-lab answer.
        selectRadio(categoryGroup, facility.getSi_has_home_economic_lab());
        selectRadio(choiceGroup27, facility.getSi_has_combine_lab());
        // Science Lab

        // Smart Class Room
        selectRadio(computerLabGroup, facility.getSi_has_computer_lab());
        selectRadio(internetGroup, facility.getSi_has_internet());
        selectRadio(printerGroup, facility.getSi_has_printer());
        selectRadio(multimediaGroup, facility.getSi_has_multimedia());
        selectRadio(smartBoardGroup, facility.getSi_has_smart_board());
        // Smart Class Room

        // ECE

        selectRadio(eceRoomGroup, facility.getSi_has_ece_room());
        selectRadio(choiceGroup34, facility.getSi_ece_room_under_construction());
        selectRadio(choiceGroup35, facility.getSi_is_trained_ece_teacher());
        selectRadio(choiceGroup38, facility.getSi_has_ece_kit());
        selectRadio(choiceGroup36, facility.getSi_has_ece_trained_teachers());
        selectRadio(careGiver, facility.getSi_has_care_giver());

        // 10 Equipment

        selectRadio(cricketEquipmentGroup, facility.getSi_has_cricket_equipment());
        selectRadio(footballEquipmentGroup, facility.getSi_has_football_equipment());
        selectRadio(hockeyEquipmentGroup, facility.getSi_has_hockey_equipment());
        selectRadio(badmintonEquipmentGroup, facility.getSi_has_badminton_equipment());
        selectRadio(choiceGroup43, facility.getSi_has_volleyball_equipment());
        selectRadio(choiceGroup44, facility.getSi_has_tennis_equipment());
        selectRadio(choiceGroup45, facility.getSi_has_throwball_equipment());
        selectRadio(choiceGroup46, facility.getSi_has_handball_equipment());
        selectRadio(choiceGroup47, facility.getSi_has_netball_equipment());
        selectRadio(basketBallEquipmentGroup, facility.getSi_has_basketball_equipment());
        // 10 Equipment

        // Additional Construction
        // recentConstruction

        selectRadio(recentConstructionGroup, facility.getSi_has_recent_construction());
        selectRadio(canteenGroup, facility.getSi_canteen_available());

        // Training
        selectRadio(choiceGroup50, facility.getSi_has_ece_students_only());
        selectRadio(choiceGroup51, facility.getSi_has_ht_ece_training());
        selectRadio(choiceGroup52, facility.getSi_has_sc_member_training());
        selectRadio(choiceGroup53, facility.getSi_has_curriculum_guide());
        selectRadio(careGiverTraining, facility.getSi_has_care_giver_training());
        // Training

        selectRadio(ageAppropriateFurnitureGroup, facility.getSi_has_age_appropriate_furniture());
        selectRadio(boundaryRadioGroup, facility.getSi_has_ece_room_painted());
        selectRadio(buildingRadioGroup, facility.getSi_has_ece_room_wallposters());
        // ECE

        // CO - Curricular
        selectRadio(choiceGroup2, facility.getSi_has_tree_register());
        selectRadio(choiceGroup4, facility.getSi_has_debating_society());
        selectRadio(choiceGroup6, facility.getSi_has_science_club());
        selectRadio(choiceGroup8, facility.getSi_has_magazine());
        // CO - Curricular

        // Hostel Sec
        selectRadio(boardRoomRadioGroup, facility.getSi_has_hostel());
        // Hostel Sec
    }

    /**
     * Fills the recently-constructed checkboxes and the year from the radio button currently
     * checked in recentConstructionGroup, not from the record's own flag. If neither Yes nor No is
     * checked, every field is left exactly as it was.
     */
    private void applyConstructionAnswers(Facility data) {
        if (recentConstructionGroup.getCheckedRadioButtonId() == R.id.recentConstructionYes) {
            // Only an exact "1" ticks a box; anything else unticks it.
            checkOption35.setChecked(valueOrEmpty(data.getIs_classroom_recently_constructed()).equals("1"));
            checkOption36.setChecked(valueOrEmpty(data.getIs_toilets_recently_constructed()).equals("1"));
            boundaryBuiltCheck.setChecked(valueOrEmpty(data.getIs_boundarywalls_recently_constructed()).equals("1"));
            checkOption38.setChecked(valueOrEmpty(data.getIs_labs_recently_constructed()).equals("1"));
            checkOption39.setChecked(valueOrEmpty(data.getIs_library_recently_constructed()).equals("1"));
            checkOption40.setChecked(valueOrEmpty(data.getIs_examhall_recently_constructed()).equals("1"));
            // The year is copied as stored in the record, with no check on its format or range.
            constructionYearText.setText(data.getSi_additional_construction_year());
        } else if (recentConstructionGroup.getCheckedRadioButtonId() == R.id.recentConstructionNo) {
            checkOption35.setChecked(false);
            checkOption36.setChecked(false);
            boundaryBuiltCheck.setChecked(false);
            checkOption38.setChecked(false);
            checkOption39.setChecked(false);
            checkOption40.setChecked(false);
            constructionYearText.setText("");
        }
    }

}
