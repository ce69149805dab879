package app.facility.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import base.BaseFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.Facility;

// Facility form: view lookup, wiring of the check boxes and their visibility listener,
// and binding of saved facility data to the form.
public class FacilityFormFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated layout root; every findViewById in this class goes through it, including the
     * lookups made later inside the listener.
     */
    private View rootView;
    private Spinner boundaryWallStateSpinner;
    private Spinner waterSourceSpinner;
    private RadioGroup buildingRadioGroup;
    private RadioGroup choiceGroup2;
    private RadioGroup choiceGroup4;
    private RadioGroup choiceGroup6;
    private RadioGroup choiceGroup8;

    private ImageView facilityIcon;
    private ImageView classIcon;
    private ImageView financeIcon;
    private ImageView firstPhotoView;
    private ImageView photoView3;
    private ImageView fourthPhotoView;
    private ImageView photoView7;
    private ImageView eighthPhotoView;

    private SweetAlertDialog progressDialog;
    /**
     * Source of the saved answers for bindFacilityData; must be set before that runs.
     */
    private Facility facility;
    private RelativeLayout eceRoomLayout2;

    private CheckBox cricketCheck;
    private CheckBox footballCheck;
    private CheckBox hockeyCheck;
    private CheckBox badmintonCheck;
    private CheckBox volleyballCheck;
    private CheckBox tableTennisCheck;
    private CheckBox throwBallCheck;
    private CheckBox handBallCheck;
    private CheckBox netBallCheck;
    private CheckBox basketBallCheck;
    private CheckBox otherSportCheck;

    private CheckBox checkOption35, checkOption36, boundaryBuiltCheck, checkOption38, checkOption39, checkOption40,
            canteenNoodlesCheck, canteenDrinkCheck, canteenSnacksCheck, biscuitsCheck, canteenOtherCheck, candiesCheck,
            canteenBiscuitCheck;
    private CheckBox canteenFoodCheck, olderGenerationsCheck, coreI3Check, allInOneCheck, coreI7Check,
            otherModelsCheck, katchiEceCheck, classOneEceCheck, classTwoEceCheck, classThreeEceCheck,
            classFourEceCheck, classFiveEceCheck, classSixEceCheck, classSevenEceCheck, classEightEceCheck,
            classNineEceCheck, classTenEceCheck;
    private CheckBox datesCheck, milkCheck, maizeCheck, eggsCheck, chickpeaCheck, chickenCheck, wheatCheck,
            fruitCheck, riceCheck, checkOption23;

    private RadioGroup boardRoomRadioGroup;
    private RadioGroup eceRoomGroup;
    private RadioGroup computerLabGroup;
    private RadioGroup ageAppropriateFurnitureGroup;
    /**
     * Looks up every check box but attaches checkChangeListener only to the sport boxes,
     * canteenOtherCheck and otherModelsCheck; the other boxes toggle no section. Must run after
     * rootView is set and before bindFacilityData, which dereferences these fields.
     */
    private void wireCheckBoxes() {
        cricketCheck = (CheckBox) rootView.findViewById(R.id.cricket_check);
        cricketCheck.setOnCheckedChangeListener(checkChangeListener);
        footballCheck = (CheckBox) rootView.findViewById(R.id.football_check);
        footballCheck.setOnCheckedChangeListener(checkChangeListener);
        hockeyCheck = (CheckBox) rootView.findViewById(R.id.hockey_check);
        hockeyCheck.setOnCheckedChangeListener(checkChangeListener);
        badmintonCheck = (CheckBox) rootView.findViewById(R.id.badminton_check);
        badmintonCheck.setOnCheckedChangeListener(checkChangeListener);
        volleyballCheck = (CheckBox) rootView.findViewById(R.id.volleyball_check);
        volleyballCheck.setOnCheckedChangeListener(checkChangeListener);
        tableTennisCheck = (CheckBox) rootView.findViewById(R.id.tableTennis_check);
        tableTennisCheck.setOnCheckedChangeListener(checkChangeListener);
        throwBallCheck = (CheckBox) rootView.findViewById(R.id.throwBall_check);
        throwBallCheck.setOnCheckedChangeListener(checkChangeListener);
        handBallCheck = (CheckBox) rootView.findViewById(R.id.handBall_check);
        handBallCheck.setOnCheckedChangeListener(checkChangeListener);
        netBallCheck = (CheckBox) rootView.findViewById(R.id.netBall_check);
        netBallCheck.setOnCheckedChangeListener(checkChangeListener);
        basketBallCheck = (CheckBox) rootView.findViewById(R.id.basketBall_check);
        basketBallCheck.setOnCheckedChangeListener(checkChangeListener);
        otherSportCheck = (CheckBox) rootView.findViewById(R.id.other_sport_check);
        otherSportCheck.setOnCheckedChangeListener(checkChangeListener);

        checkOption35 = (CheckBox) rootView.findViewById(R.id.checkOption35_check);
        checkOption36 = (CheckBox) rootView.findViewById(R.id.checkOption36_check);
        boundaryBuiltCheck = (CheckBox) rootView.findViewById(R.id.boundaryBuilt_check);
        checkOption38 = (CheckBox) rootView.findViewById(R.id.checkOption38_check);
        checkOption39 = (CheckBox) rootView.findViewById(R.id.checkOption39_check);
        checkOption40 = (CheckBox) rootView.findViewById(R.id.checkOption40_check);
        canteenNoodlesCheck = (CheckBox) rootView.findViewById(R.id.canteen_noodles_check);
        canteenDrinkCheck = (CheckBox) rootView.findViewById(R.id.canteen_drink_check);
        canteenSnacksCheck = (CheckBox) rootView.findViewById(R.id.canteen_snacks_check);
        biscuitsCheck = (CheckBox) rootView.findViewById(R.id.biscuits_check);
        canteenOtherCheck = (CheckBox) rootView.findViewById(R.id.canteen_other_check);
        canteenOtherCheck.setOnCheckedChangeListener(checkChangeListener);
        candiesCheck = (CheckBox) rootView.findViewById(R.id.candies_check);
        canteenBiscuitCheck = (CheckBox) rootView.findViewById(R.id.canteen_biscuit_check);
        canteenFoodCheck = (CheckBox) rootView.findViewById(R.id.canteen_food_check);
        olderGenerationsCheck = (CheckBox) rootView.findViewById(R.id.older_generations_check);
        coreI3Check = (CheckBox) rootView.findViewById(R.id.core_i3_check);
        // This field holds the view with id core_i5_check and is bound from getSi_has_core_i5.
        allInOneCheck = (CheckBox) rootView.findViewById(R.id.core_i5_check);
        coreI7Check = (CheckBox) rootView.findViewById(R.id.core_i7_check);
        otherModelsCheck = (CheckBox) rootView.findViewById(R.id.other_models_check);
        otherModelsCheck.setOnCheckedChangeListener(checkChangeListener);

        katchiEceCheck = (CheckBox) rootView.findViewById(R.id.katchi_ece_check);
        classOneEceCheck = (CheckBox) rootView.findViewById(R.id.class_one_ece_check);
        classTwoEceCheck = (CheckBox) rootView.findViewById(R.id.class_two_ece_check);
        classThreeEceCheck = (CheckBox) rootView.findViewById(R.id.class_three_ece_check);
        classFourEceCheck = (CheckBox) rootView.findViewById(R.id.class_four_ece_check);
        classFiveEceCheck = (CheckBox) rootView.findViewById(R.id.class_five_ece_check);
        classSixEceCheck = (CheckBox) rootView.findViewById(R.id.class_six_ece_check);
        classSevenEceCheck = (CheckBox) rootView.findViewById(R.id.class_seven_ece_check);
        classEightEceCheck = (CheckBox) rootView.findViewById(R.id.class_eight_ece_check);
        classNineEceCheck = (CheckBox) rootView.findViewById(R.id.class_nine_ece_check);
        classTenEceCheck = (CheckBox) rootView.findViewById(R.id.class_ten_ece_check);

        datesCheck = (CheckBox) rootView.findViewById(R.id.dates_check);
        milkCheck = (CheckBox) rootView.findViewById(R.id.milk_check);
        maizeCheck = (CheckBox) rootView.findViewById(R.id.maize_check);
        eggsCheck = (CheckBox) rootView.findViewById(R.id.eggs_check);
        chickpeaCheck = (CheckBox) rootView.findViewById(R.id.chickpea_check);
        chickenCheck = (CheckBox) rootView.findViewById(R.id.chicken_check);
        wheatCheck = (CheckBox) rootView.findViewById(R.id.wheat_check);
        fruitCheck = (CheckBox) rootView.findViewById(R.id.fruit_check);
        riceCheck = (CheckBox) rootView.findViewById(R.id.rice_check);
        checkOption23 = (CheckBox) rootView.findViewById(R.id.checkOption23_check);
    }

    /**
     * Requires wireCheckBoxes to have run and facility to be non-null. The listener is already
     * attached by then, so each setChecked that changes a box's state also shows or hides that
     * box's detail section. Binding therefore restores section visibility as well as the ticks.
     */
    private void bindFacilityData() {
        // Sport flags tick a box only on the exact, case-sensitive string "Yes"; any other value,
        // such as "yes" or "1", leaves it unchecked.
        cricketCheck.setChecked(valueOrEmpty(facility.getSi_has_cricket()).equals("Yes"));
        footballCheck.setChecked(valueOrEmpty(facility.getSi_has_football()).equals("Yes"));
        hockeyCheck.setChecked(valueOrEmpty(facility.getSi_has_hockey()).equals("Yes"));
        badmintonCheck.setChecked(valueOrEmpty(facility.getSi_has_badminton()).equals("Yes"));
        volleyballCheck.setChecked(valueOrEmpty(facility.getSi_has_volleyball()).equals("Yes"));
        tableTennisCheck.setChecked(valueOrEmpty(facility.getSi_has_table_tennis()).equals("Yes"));
        throwBallCheck.setChecked(valueOrEmpty(facility.getSi_has_throw_ball()).equals("Yes"));
        handBallCheck.setChecked(valueOrEmpty(facility.getSi_has_hand_ball()).equals("Yes"));
        netBallCheck.setChecked(valueOrEmpty(facility.getSi_has_net_ball()).equals("Yes"));
        basketBallCheck.setChecked(valueOrEmpty(facility.getSi_has_basket_ball()).equals("Yes"));
        otherSportCheck.setChecked(valueOrEmpty(facility.getSi_has_other()).equals("Yes"));
        applyConstructionAnswers(facility);
        updateProductCheckBoxes(facility);
        // bindProcessorModels and bindEceRoomCounts read the radio groups' current selection, so
        // they must run only after computerLabGroup and eceRoomGroup hold the saved answer. Called
        // earlier, they bind against whatever happens to be selected at that moment.
        bindProcessorModels(facility);
        bindEceRoomCounts(facility);
        showFoodChecks(facility);
    }

    /**
     * Only looks the image views up; no listeners are attached here. Must run after rootView is
     * set.
     */
    private void findPhotoViews() {
        firstPhotoView = (ImageView) rootView.findViewById(R.id.sfg_first_photo);
        photoView3 = (ImageView) rootView.findViewById(R.id.p3_iv);
        facilityIcon = (ImageView) rootView.findViewById(R.id.sfg_play_ground_iv);
        fourthPhotoView = (ImageView) rootView.findViewById(R.id.p4_iv);
        classIcon = (ImageView) rootView.findViewById(R.id.sfg_classroom_iv);
        financeIcon = (ImageView) rootView.findViewById(R.id.p5_iv);
        photoView7 = (ImageView) rootView.findViewById(R.id.p7_iv);
        eighthPhotoView = (ImageView) rootView.findViewById(R.id.p8_iv);
    }

    /**
     * Fills the processor boxes from the saved flags only when the computer-lab yes radio is
     * selected, and clears them for the no radio. When neither radio is selected (id -1), both
     * branches are skipped and the boxes keep their current state. bindEceRoomCounts differs here,
     * because it clears on anything but the available radio.
     */
    private void bindProcessorModels(Facility facility) {
        if (computerLabGroup.getCheckedRadioButtonId() == R.id.sfg_computer_lab_yes_radio) {
            // Processor flags use "1" rather than "Yes"; only the exact string "1" ticks a box.
            olderGenerationsCheck.setChecked(valueOrEmpty(facility.getSi_has_older_generations()).equals("1"));
            coreI3Check.setChecked(valueOrEmpty(facility.getSi_has_core_i3()).equals("1"));
            allInOneCheck.setChecked(valueOrEmpty(facility.getSi_has_core_i5()).equals("1"));
            coreI7Check.setChecked(valueOrEmpty(facility.getSi_has_core_i7()).equals("1"));
            otherModelsCheck.setChecked(valueOrEmpty(facility.getSi_has_other_models()).equals("1"));
        } else if (computerLabGroup.getCheckedRadioButtonId() == R.id.sfg_computer_lab_no_radio) {
            olderGenerationsCheck.setChecked(false);
            coreI3Check.setChecked(false);
            allInOneCheck.setChecked(false);
            coreI7Check.setChecked(false);
            // Clearing a previously checked otherModelsCheck fires the listener, which hides
            // other_models_layout; an already unchecked box fires nothing.
            otherModelsCheck.setChecked(false);
        }
    }

    /**
     * ECE flags, like the processor flags, tick a box only on the exact string "1".
     */
    private void bindEceRoomCounts(Facility facility) {
        if (eceRoomGroup.getCheckedRadioButtonId() == R.id.sfg_available_room_radio) {
            katchiEceCheck.setChecked(valueOrEmpty(facility.getSi_has_katchi_in_ece_room()).equals("1"));
            classOneEceCheck.setChecked(valueOrEmpty(facility.getSi_has_one_in_ece_room()).equals("1"));
            classTwoEceCheck.setChecked(valueOrEmpty(facility.getSi_has_two_in_ece_room()).equals("1"));
            classThreeEceCheck.setChecked(valueOrEmpty(facility.getSi_has_three_in_ece_room()).equals("1"));
            classFourEceCheck.setChecked(valueOrEmpty(facility.getSi_has_four_in_ece_room()).equals("1"));
            classFiveEceCheck.setChecked(valueOrEmpty(facility.getSi_has_five_in_ece_room()).equals("1"));
            classSixEceCheck.setChecked(valueOrEmpty(facility.getSi_has_six_in_ece_room()).equals("1"));
            classSevenEceCheck.setChecked(valueOrEmpty(facility.getSi_has_seven_in_ece_room()).equals("1"));
            classEightEceCheck.setChecked(valueOrEmpty(facility.getSi_has_eight_in_ece_room()).equals("1"));
            classNineEceCheck.setChecked(valueOrEmpty(facility.getSi_has_nine_in_ece_room()).equals("1"));
            classTenEceCheck.setChecked(valueOrEmpty(facility.getSi_has_ten_in_ece_room()).equals("1"));
        } else {
            // Reached for any selection other than the available radio, including none at all. A
            // facility with no saved answer therefore gets the section hidden and every class box
            // cleared.
            eceRoomLayout2.setVisibility(View.GONE);
            katchiEceCheck.setChecked(false);
            classOneEceCheck.setChecked(false);
            classTwoEceCheck.setChecked(false);
            classThreeEceCheck.setChecked(false);
            classFourEceCheck.setChecked(false);
            classFiveEceCheck.setChecked(false);
            classSixEceCheck.setChecked(false);
            classSevenEceCheck.setChecked(false);
            classEightEceCheck.setChecked(false);
            classNineEceCheck.setChecked(false);
            classTenEceCheck.setChecked(false);
        }
    }

    // Shows the detail section of a checked option and hides it when unchecked.
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // One listener serves all wired boxes, keyed on the view id. Each call looks its
            // target section up again in rootView, so rootView must still be the inflated layout
            // whenever a box changes.
            switch (buttonView.getId()) {
                case R.id.canteen_other_check:
                    if (isChecked) {
                        rootView.findViewById(R.id.canteen_other_layout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.canteen_other_layout).setVisibility(View.GONE);
                    }
                    break;
                case R.id.other_models_check:
                    if (isChecked) {
                        rootView.findViewById(R.id.other_models_layout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.other_models_layout).setVisibility(View.GONE);
                    }
                    break;
                case R.id.badminton_check:
                    if (isChecked) {
                        rootView.findViewById(R.id.badminton_linear_layout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.badminton_linear_layout).setVisibility(View.GONE);
                    }
                    break;
                case R.id.volleyball_check:
                    if (isChecked) {
                        rootView.findViewById(R.id.volleyball_linear_layout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.volleyball_linear_layout).setVisibility(View.GONE);
                    }
                    break;
                case R.id.tableTennis_check:
                    if (isChecked) {
                        rootView.findViewById(R.id.tableTennis_linear_layout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.tableTennis_linear_layout).setVisibility(View.GONE);
                    }
                    break;
                case R.id.throwBall_check:
                    if (isChecked) {
                        rootView.findViewById(R.id.throwBall_linear_layout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.throwBall_linear_layout).setVisibility(View.GONE);
                    }
                    break;
                case R.id.handBall_check:
                    if (isChecked) {
                        rootView.findViewById(R.id.handBall_linear_layout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.handBall_linear_layout).setVisibility(View.GONE);
                    }
                    break;
                case R.id.netBall_check:
                    if (isChecked) {
                        rootView.findViewById(R.id.netBall_linear_layout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.netBall_linear_layout).setVisibility(View.GONE);
                    }
                    break;
                case R.id.basketBall_check:
                    if (isChecked) {
                        rootView.findViewById(R.id.basketBall_linear_layout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.basketBall_linear_layout).setVisibility(View.GONE);
                    }
                    break;

                case R.id.cricket_check:
                    if (isChecked) {
                        rootView.findViewById(R.id.cricket_linear_layout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.cricket_linear_layout).setVisibility(View.GONE);
                    }
                    break;
                case R.id.football_check:
                    if (isChecked) {
                        rootView.findViewById(R.id.football_linear_layout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.football_linear_layout).setVisibility(View.GONE);
                    }
                    break;
                case R.id.hockey_check:
                    if (isChecked) {
                        rootView.findViewById(R.id.hockey_linear_layout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.hockey_linear_layout).setVisibility(View.GONE);
                    }
                    break;
                // Ids without a case, including other_sport_check, land here and change no
                // visibility.
                default:
                    break;
            }
        }
    };

};
