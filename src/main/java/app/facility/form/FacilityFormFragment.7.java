package app.facility.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import app.prefs.AppUtils;
import v4.BaseFragment;

/**
 * Form fragment for school facility details. Each validate method checks its fields in a fixed
 * order, shows a message for the first missing or inconsistent entry and returns false at that
 * point. It returns true only when every check passes.
 */
public class FacilityFormFragment extends BaseFragment implements View.OnClickListener {

    private RadioGroup buildingGroup;
    private HelveticaEditText artsBooks;
    private CheckBox tabletCheck;
    private RadioGroup runningPlaceGroup;
    private HelveticaEditText atlasBooks;
    private CheckBox otherModelCheck;
    private RadioGroup upgradationPlaceGroup;
    private HelveticaEditText historyBooks;
    private RadioGroup drinkingWaterGroup;
    private HelveticaEditText englishDictBooks;
    private RadioGroup waterQualityGroup;
    private HelveticaEditText mathematicsBooks;
    private RadioGroup electricityGroup;
    private Spinner buildingOwnershipSpinner;
    private HelveticaEditText referenceBooks;
    private RadioGroup toiletGroup;
    private Spinner constructionTypeSpinner;
    private HelveticaEditText agricultureBooks;
    private RadioGroup boundaryGroup;
    private Spinner conditionSpinner;
    private HelveticaEditText philosophyBooks;
    private RadioGroup mainGateGroup;
    private Spinner waterSourceSpinner;
    private HelveticaEditText psychologyBooks;
    private RadioGroup sewerageGroup;
    private Spinner waqfSourceSpinner;
    private HelveticaEditText otherBooks;
    private RadioGroup firstAidGroup;
    private Spinner electricitySourceSpinner;
    private HelveticaEditText technologyBooks;
    private RadioGroup emergencyExitGroup;
    private Spinner boundaryStateSpinner;
    private HelveticaEditText libraryTotalBooks;
    private RadioGroup fireExtinguisherGroup;
    private Spinner securitySpinner;
    private HelveticaEditText functionalTablets;
    private RadioGroup canteenGroup;
    private HelveticaEditText otherModelsText;
    private RadioGroup playGroundGroup;
    private HelveticaEditText otherCanteenProductsEdit;
    private Spinner boundary11Spinner;
    private Spinner secondarySpinner;
    private RadioGroup computerLabGroup;
    private RadioGroup internetGroup;
    private HelveticaEditText constructionYearText;
    private RadioGroup smartBoardGroup;
    private HelveticaEditText totalKanalsEdit;
    private CheckBox cricketCheck;
    private RadioGroup printerGroup;
    private HelveticaEditText totalMarlasEdit;
    private CheckBox footballCheck;
    private RadioGroup multimediaGroup;
    private HelveticaEditText constructedAreaEdit;
    private CheckBox hockeyCheck;
    private HelveticaEditText uncoveredKanalsEdit;
    private CheckBox badmintonCheck;
    private HelveticaEditText uncoveredMarlasEdit;
    private CheckBox volleyBallCheck;
    private HelveticaEditText classroomsText;
    private CheckBox tableTennisCheck;
    private HelveticaEditText dangerousClassrooms;
    private CheckBox throwBallCheck;
    private HelveticaEditText underConstructionClassrooms;
    private CheckBox handBallCheck;
    private HelveticaEditText nonClassRooms;
    private CheckBox netBallCheck;
    private RadioGroup cricketEquipmentGroup;
    private HelveticaEditText dangerousNonClassRooms;
    private CheckBox basketBallCheck;
    private RadioGroup footballEquipmentGroup;
    private HelveticaEditText openAirSections;
    private CheckBox otherSportCheck;
    private RelativeLayout sectionLayout;
    private RadioGroup hockeyEquipmentGroup;
    private CheckBox roomsBuiltCheck;
    private RadioGroup badmintonEquipmentGroup;
    private CheckBox toiletsBuiltCheck;
    private RadioGroup volleyBallEquipmentGroup;
    private CheckBox boundaryBuiltCheck;
    private RadioGroup tableTennisEquipmentGroup;
    private HelveticaEditText totalToiletsEdit;
    private CheckBox labBuiltCheck;
    private RadioGroup throwBallEquipmentGroup;
    private HelveticaEditText toiletsFunctionalEdit;
    private CheckBox hallBuiltCheck;
    private RadioGroup handBallEquipmentGroup;
    private HelveticaEditText nonFunctionalToiletsEdit;
    private CheckBox otherBuiltCheck;
    private RadioGroup netBallEquipmentGroup;
    private HelveticaEditText playGroundArea;
    private CheckBox canteenNoodlesCheck;
    private RadioGroup basketBallEquipmentGroup;
    private HelveticaEditText teacherToiletsEdit;
    private CheckBox canteenDrinkCheck;
    private RadioGroup recentConstructionGroup;
    private HelveticaEditText functionalComputerText;
    private CheckBox canteenSnacksCheck;
    private HelveticaEditText totalComputersEdit;
    private CheckBox biscuitsCheck;
    private HelveticaEditText computerTrainingStudents;
    private CheckBox canteenOtherCheck;
    private HelveticaEditText waterSourceOtherText;
    private HelveticaEditText literatureBooks;
    private CheckBox canteenBiscuitCheck;
    private HelveticaEditText libraryEnglishBooks;
    private CheckBox canteenFoodCheck;
    private int totalEnrollment;
    private HelveticaEditText religiousBooks;
    private CheckBox desktopCheck;
    private HelveticaEditText environmentBooks;
    private CheckBox laptopCheck;
    private HelveticaEditText scienceBooks;
    private CheckBox allInOneCheck;

    /**
     * Adds the sixteen per-subject book fields and writes the sum into libraryTotalBooks,
     * replacing whatever was typed there. A new subject field only counts once it is added to this
     * sum.
     */
    private void sumFacilityCounts() {
        int total = (AppUtils.parseIntField(religiousBooks)
                + AppUtils.parseIntField(literatureBooks)
                + AppUtils.parseIntField(libraryEnglishBooks)
                + AppUtils.parseIntField(scienceBooks)
                + AppUtils.parseIntField(technologyBooks)
                + AppUtils.parseIntField(environmentBooks)
                + AppUtils.parseIntField(atlasBooks)
                + AppUtils.parseIntField(historyBooks)
                + AppUtils.parseIntField(artsBooks)
                + AppUtils.parseIntField(englishDictBooks)
                + AppUtils.parseIntField(agricultureBooks)
                + AppUtils.parseIntField(philosophyBooks)
                + AppUtils.parseIntField(psychologyBooks)
                + AppUtils.parseIntField(mathematicsBooks)
                + AppUtils.parseIntField(referenceBooks)
                + AppUtils.parseIntField(otherBooks));
        libraryTotalBooks.setText(total + "");
    }

    /**
     * Total toilets are derived as functional plus non-functional. An empty or unparseable entry
     * counts as 0, so "3" and "" give "3".
     */
    private void countToilets() {
        int functionalCount = 0;
        int nonFunctionalCount = 0;
        String functionalToilets = toiletsFunctionalEdit.getText().toString();
        try {
            functionalCount = Integer.parseInt(functionalToilets);
        } catch (Exception e) {
        }
        String nonFunctionalToilets = nonFunctionalToiletsEdit.getText().toString();
        try {
            nonFunctionalCount = Integer.parseInt(nonFunctionalToilets);
        } catch (Exception e) {
        }
        totalToiletsEdit.setText("" + (functionalCount + nonFunctionalCount));
    }

    /**
     * Runs the facility checks from top to bottom and stops at the first failure. Later groups are
     * not checked until earlier ones pass.
     */
    private boolean validateFacilities() {

        if (drinkingWaterGroup.getCheckedRadioButtonId() == -1) {
            showToast("drinking water", true);
            return false;
        }
        // The first radio button in the layout is the answer that requires a source. This index
        // check depends on child order, so reordering the buttons changes which answer triggers
        // these checks.
        if (drinkingWaterGroup.getCheckedRadioButtonId() == drinkingWaterGroup.getChildAt(0).getId()) {
            // Position 0 is treated as the unselected prompt. The "<= 0" test also rejects -1,
            // which a spinner reports when it has no selection.
            if (waterSourceSpinner.getSelectedItemPosition() <= 0) {
                showToast("drinking water source", true);
                return false;
            }
            // This only matches if the adapter items are Strings with exactly this text. Any other
            // item type or wording skips the free-text check.
            if (waterSourceSpinner.getSelectedItem().equals("Other")) {
                if (waterSourceOtherText.length() == 0) {
                    showToast("Please enter " + "drinking water source", false);
                    return false;
                }
            }
        }
        if (electricityGroup.getCheckedRadioButtonId() == -1) {
            showToast("electricity", true);
            return false;
        }
        // Matched by resource id rather than child index, so button order does not matter here.
        // Both answers require a spinner choice from the same spinner: a source when the answer is
        // choice_1, a reason otherwise.
        if (electricityGroup.getCheckedRadioButtonId() == R.id.electricity_choice_1) {
            if (electricitySourceSpinner.getSelectedItemPosition() <= 0) {
                showToast("electricity source", true);
                return false;
            }
        } else if (electricitySourceSpinner.getSelectedItemPosition() <= 0) {
            showToast("reason for unavailability of electricity.", true);
            return false;
        }
        if (toiletGroup.getCheckedRadioButtonId() == -1) {
            showToast("toilet", true);
            return false;
        }
        // The three toilet counts are required only for the first answer of the toilet group.
        // Other answers skip every count check.
        if (toiletGroup.getCheckedRadioButtonId() == toiletGroup.getChildAt(0).getId()) {
            if (AppUtils.getTrimmedText(toiletsFunctionalEdit).length() == 0) {
                AppUtils.showFieldError(getActivity(), toiletsFunctionalEdit, "functional toilets");
                return false;
            } else if (AppUtils.getTrimmedText(nonFunctionalToiletsEdit).length() == 0) {
                AppUtils.showFieldError(getActivity(), nonFunctionalToiletsEdit, "non-functional toilets");
                return false;
            } else if (AppUtils.getTrimmedText(teacherToiletsEdit).length() == 0) {
                AppUtils.showFieldError(getActivity(), teacherToiletsEdit, "toilets for teachers");
                return false;
            } else {
                // Validate that teacher toilets cannot be greater than functional toilets
                int functionalToilets = 0;
                int teacherToilets = 0;
                try {
                    functionalToilets = Integer.parseInt(toiletsFunctionalEdit.getText().toString());
                } catch (Exception e) {
                }
                try {
                    teacherToilets = Integer.parseInt(teacherToiletsEdit.getText().toString());
                } catch (Exception e) {
                }
                if (teacherToilets > functionalToilets) {
                    Toast.makeText(getActivity(), getString(R.string.teacher_toilets_cannot_be_greater_than_functional_toilets), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        if (boundaryGroup.getCheckedRadioButtonId() == -1) {
            showToast("boundary wall", true);
            return false;
        }
        // Wall state and height are only required for the first answer. Height is checked only
        // once state has been chosen.
        if (boundaryGroup.getCheckedRadioButtonId() == boundaryGroup.getChildAt(0).getId()) {
            if (boundaryStateSpinner.getSelectedItemPosition() <= 0) {
                showToast("boundary wall state", true);
                return false;
            } else if (boundary11Spinner.getSelectedItemPosition() <= 0) {
                showToast("boundary wall height", true);
                return false;
            }
        }
        if (mainGateGroup.getCheckedRadioButtonId() == -1) {
            showToast("school main gate", true);
            return false;
        }
        if (waterQualityGroup.getCheckedRadioButtonId() == -1) {
            showToast("water quality", true);
            return false;
        }
        if (sewerageGroup.getCheckedRadioButtonId() == -1) {
            showToast("sewerage", true);
            return false;
        }
        if (playGroundGroup.getCheckedRadioButtonId() == -1) {
            showToast("play ground", true);
            return false;
        }
        // The playground area must be non-zero and must fit within the school's uncovered area.
        if (playGroundGroup.getCheckedRadioButtonId() == R.id.ground_choice_1) {
            int playGroundSqft = AppUtils.parseIntField(playGroundArea);
            if (playGroundSqft == 0) {
                AppUtils.showFieldError(getActivity(), playGroundArea, "value of area of playground. ");
                return false;
            }
            // Uncovered area in square feet, where one kanal is 20 marlas and one marla is 272
            // sqft. For example, 1 kanal and 5 marlas give (5 + 20) * 272 = 6800 sqft. The marla
            // fields are range-checked (0-19) only in validateBuilding, not here.
            int totalUncoveredSqftArea = (AppUtils.parseIntField(uncoveredMarlasEdit)
                    + (AppUtils.parseIntField(uncoveredKanalsEdit) * 20)) * 272;
            if (playGroundSqft > totalUncoveredSqftArea) {
                showToast("playground area cannot be greater than uncovered area of school.", false);
                return false;
            }
        }

        if (securitySpinner.getSelectedItemPosition() <= 0) {
            showToast("security arrangements", true);
            return false;
        }

// first check is that if the check box is checked then it (or its children) should have designated value
        if (cricketCheck.isChecked()) {
            if (cricketEquipmentGroup.getCheckedRadioButtonId() == -1) {
                showToast("equipment of cricket", true);
                return false;
            }
        }
        if (footballCheck.isChecked()) {
            if (footballEquipmentGroup.getCheckedRadioButtonId() == -1) {
                showToast("equipment of foot ball", true);
                return false;
            }
        }
        if (hockeyCheck.isChecked()) {
            if (hockeyEquipmentGroup.getCheckedRadioButtonId() == -1) {
                showToast("equipment of hockey", true);
                return false;
            }
        }
        if (badmintonCheck.isChecked()) {
            if (badmintonEquipmentGroup.getCheckedRadioButtonId() == -1) {
                showToast("equipment of badminton", true);
                return false;
            }
        }
        if (volleyBallCheck.isChecked()) {
            if (volleyBallEquipmentGroup.getCheckedRadioButtonId() == -1) {
                showToast("equipment of volley ball", true);
                return false;
            }
        }
        if (tableTennisCheck.isChecked()) {
            if (tableTennisEquipmentGroup.getCheckedRadioButtonId() == -1) {
                showToast("equipment of table tennis", true);
                return false;
            }
        }
        if (throwBallCheck.isChecked()) {
            if (throwBallEquipmentGroup.getCheckedRadioButtonId() == -1) {
                showToast("equipment of throw ball", true);
                return false;
            }
        }
        if (handBallCheck.isChecked()) {
            if (handBallEquipmentGroup.getCheckedRadioButtonId() == -1) {
                showToast("equipment of hand ball", true);
                return false;
            }
        }
        if (netBallCheck.isChecked()) {
            if (netBallEquipmentGroup.getCheckedRadioButtonId() == -1) {
                showToast("equipment of net ball", true);
                return false;
            }
        }
        if (basketBallCheck.isChecked()) {
            if (basketBallEquipmentGroup.getCheckedRadioButtonId() == -1) {
                showToast("equipment of basket ball", true);
                return false;
            }
        }
        // Product checks apply only to the first canteen answer. Whether the canteen group is
        // answered at all is checked in validateBuilding.
        if (canteenGroup.getCheckedRadioButtonId() == canteenGroup.getChildAt(0).getId()) {

            // At least one product must be ticked. When "other" is ticked, its text field must
            // also be non-empty.
            if (!(canteenFoodCheck.isChecked() || canteenBiscuitCheck.isChecked() || biscuitsCheck.isChecked() || canteenDrinkCheck.isChecked() || canteenNoodlesCheck.isChecked() || canteenSnacksCheck.isChecked() || canteenOtherCheck.isChecked())) {
                showToast("School Canteen Products", true);
                return false;
            } else if (canteenOtherCheck.isChecked() && otherCanteenProductsEdit.getText().toString().isEmpty()) {
                showToast("other products in school canteen", true);
                return false;
            }
        }

// checking if the check box is checked then it should have designated value for it
// also if its value is other then edit box should not be empty

        if (computerLabGroup.getCheckedRadioButtonId() == computerLabGroup.getChildAt(0).getId()) {

            // At least one computer model must be ticked. Ticking "other" additionally requires
            // its text field.
            if (desktopCheck.isChecked() || laptopCheck.isChecked() || allInOneCheck.isChecked() || tabletCheck.isChecked() || otherModelCheck.isChecked()) {
                if (otherModelCheck.isChecked() && otherModelsText.getText().toString().isEmpty()) {
                    showToast("Other Computer Models", true);
                    return false;
                }

            } else {
                showToast("Computer Models", true);
                return false;
            }
        }

        return true;
    }

    /**
     * Checks building, area and safety questions in order and returns false at the first gap. The
     * area checks at the end run for every building answer.
     */
    private boolean validateBuilding() {
        if (runningPlaceGroup.getCheckedRadioButtonId() == -1) {
            showToast("school running place", true);
            return false;
        }

        if (upgradationPlaceGroup.getCheckedRadioButtonId() == -1) {
            showToast("school upgradation place", true);
            return false;
        }

        if (waterQualityGroup.getCheckedRadioButtonId() == -1) {
            showToast("water quality", true);
            return false;
        }

        if (firstAidGroup.getCheckedRadioButtonId() == -1) {
            showToast("First aid kit", true);
            return false;
        }

        if (fireExtinguisherGroup.getCheckedRadioButtonId() == -1) {
            showToast("Fire Extinguisher", true);
            return false;
        }

        if (emergencyExitGroup.getCheckedRadioButtonId() == -1) {
            showToast("Emergency Exit", true);
            return false;
        }

        if (canteenGroup.getCheckedRadioButtonId() == -1) {
            showToast("Canteen", true);
            return false;
        }

        if (buildingGroup.getCheckedRadioButtonId() == -1) {
            showToast("school building", true);
            return false;
        }

        // Ownership, construction type, recent construction, condition and constructed area are
        // only required for the first building answer.
        if (buildingGroup.getCheckedRadioButtonId() == buildingGroup.getChildAt(0).getId()) {
            if (buildingOwnershipSpinner.getSelectedItemPosition() <= 0) {

                showToast("building ownership", true);
                return false;

            }

            // Only the exact item text "Waqf Property" requires a waqf source, and the item must
            // be a String for equals to match.
            if (buildingOwnershipSpinner.getSelectedItem().equals("Waqf Property")) {
                if (waqfSourceSpinner.getSelectedItemPosition() <= 0) {
                    showToast("waqf source", true);
                    return false;
                }
            }
            if (constructionTypeSpinner.getSelectedItemPosition() <= 0) {
                showToast("construction type", true);
                return false;
            }
            // This runs before the unanswered check below. When nothing is selected the id is -1,
            // so this condition is false and the unanswered case is left to the next check.
            if (recentConstructionGroup.getCheckedRadioButtonId() == R.id.cricket_choice_1 &&
                    !AppUtils.isValidYear(AppUtils.parseYear(constructionYearText.getText().toString()))) {
                AppUtils.showFieldError(getActivity(), constructionYearText, "valid year of most recent additional construction");
                return false;
            }

            if (recentConstructionGroup.getCheckedRadioButtonId() == -1) {
                showToast("Recent Construction", true);
                return false;
            }

            // A "yes"-style answer on choice_1 requires at least one construction type ticked and
            // a non-empty year.
            if (recentConstructionGroup.getCheckedRadioButtonId() == R.id.cricket_choice_1) {

                if (!roomsBuiltCheck.isChecked()
                        && !toiletsBuiltCheck.isChecked()
                        && !boundaryBuiltCheck.isChecked()
                        && !otherBuiltCheck.isChecked()
                        && !hallBuiltCheck.isChecked()
                        && !labBuiltCheck.isChecked()) {
                    showToast("Please Select Type of Recent Construction", true);
                    return false;
                }

                if (constructionYearText.getText().length() < 1) {
                    showToast(getString(R.string.fill_construction_year), true);
                    return false;
                }
            }


            if (conditionSpinner.getSelectedItemPosition() <= 0) {
                showToast("building condition", true);
                return false;
            }
            if (constructedAreaEdit.length() == 0 || constructedAreaEdit.getText().toString().trim().length() == 0) {
                AppUtils.showFieldError(getActivity(), constructedAreaEdit, "constructed area in sqft");
                return false;
            }
        }
        // Total area is required whatever the building answer, while constructed area is only
        // required when the first building option is chosen.
        if (totalKanalsEdit.length() == 0 || totalKanalsEdit.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), totalKanalsEdit, "kanals of total area");
            return false;
        }
        if (totalMarlasEdit.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), totalMarlasEdit, "marlas of total area");
            return false;
        }
        //for marla
        int counts = AppUtils.parseIntField(totalMarlasEdit);
        // Twenty marlas make one kanal, so marlas must stay in 0-19. Larger values belong in the
        // kanal field.
        if (counts >= 20) {
            AppUtils.showFieldError(getActivity(), totalMarlasEdit, "value of marla in range of 0-19");
            showToast("value of marla in range of 0-19", true);
            return false;

        }

        // Both uncovered fields must be filled before they are parsed and compared against the
        // total area.
        if (uncoveredKanalsEdit.length() == 0 || uncoveredKanalsEdit.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), uncoveredKanalsEdit, "kanals of un-covered area");
            return false;
        }
        if (uncoveredMarlasEdit.length() == 0 || uncoveredMarlasEdit.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), uncoveredMarlasEdit, "marlas of uncovered area.");
            return false;
        }
        int unCoveredMarla = AppUtils.parseIntField(uncoveredMarlasEdit);
        if (unCoveredMarla >= 20) {
            AppUtils.showFieldError(getActivity(), uncoveredMarlasEdit, "value of marla in range of 0-19");
            showToast("value of marla in range of 0-19", true);
            return false;
        }

        // areas in square feet, one kanal being 20 marlas of 272 sqft
        int unCoveredArea = ((AppUtils.parseIntField(uncoveredKanalsEdit) * 20) + unCoveredMarla) * 272;
        int totalAreaAsMarla = (AppUtils.parseIntField(totalKanalsEdit) * 20) + counts;
        int totalSquareFeet = totalAreaAsMarla * 272;
        int totalConstructedArea = AppUtils.parseIntField(constructedAreaEdit);
        // Uncovered area may equal the total area but not exceed it.
        if (unCoveredArea > totalSquareFeet) {

            showToast("uncovered area cannot be greater than total school area.", false);
            return false;
        }
        // Constructed area is entered directly in square feet and is compared against the total
        // area after kanals and marlas are converted.
        if (totalConstructedArea > totalSquareFeet) {

            showToast("constructed area cannot be greater than total school area.", false);
            return false;
        }

        return true;
    }

    /**
     * All six room counts must be non-blank, since whitespace alone fails. Each failure shows both
     * a field error and a toast. Values are not compared with each other.
     */
    private boolean validateClassRooms() {
        if (classroomsText.length() == 0 || classroomsText.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), classroomsText, "total functional class rooms");
            showToast("Please enter total functional class rooms", false);
            return false;
        }
        if (dangerousClassrooms.length() == 0 || dangerousClassrooms.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), dangerousClassrooms, "dangerous class rooms");
            showToast("Please enter dangerous class rooms", false);
            return false;
        }
        if (underConstructionClassrooms.length() == 0 || underConstructionClassrooms.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), underConstructionClassrooms, "under construction class rooms");
            showToast("Please enter under construction class rooms", false);
            return false;
        }
        if (nonClassRooms.length() == 0 || nonClassRooms.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), nonClassRooms, "total non class rooms");
            showToast("Please enter total non class rooms", false);
            return false;
        }
        if (dangerousNonClassRooms.length() == 0 || dangerousNonClassRooms.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), dangerousNonClassRooms, "dangerous non class rooms");
            showToast("Please enter dangerous non class rooms", false);
            return false;
        }
        if (openAirSections.length() == 0 || openAirSections.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), openAirSections, "class sections in open air");
            showToast("Please enter class sections in open air", false);
            return false;
        }
        return true;
    }

    /**
     * Lab counts are required only for the first lab answer. The internet, multimedia, printer and
     * smart board questions are required in every case.
     */
    private boolean validateComputerLab() {
        if (computerLabGroup.getCheckedRadioButtonId() == -1) {
            showToast("computer laboratory", true);
            return false;
        }


        // Fields are checked in the order shown, so the comparison of functional and total
        // computers only happens once both are filled.
        if (computerLabGroup.getCheckedRadioButtonId() == computerLabGroup.getChildAt(0).getId()) {
            if (AppUtils.getTrimmedText(totalComputersEdit).length() == 0) {
                AppUtils.showFieldError(getActivity(), totalComputersEdit, "total computers");
                return false;
            } else if (AppUtils.getTrimmedText(functionalComputerText).length() == 0) {
                AppUtils.showFieldError(getActivity(), functionalComputerText, "functional computers");
                return false;
            } else if (AppUtils.getTrimmedText(functionalTablets).length() == 0) {
                AppUtils.showFieldError(getActivity(), functionalTablets, "functional tablets");
                return false;
            } else if (AppUtils.parseIntField(functionalComputerText) > AppUtils.parseIntField(totalComputersEdit)) {
                AppUtils.showFieldError(getActivity(), functionalComputerText, "functional computers less than total computers.");
                return false;
            } else if (AppUtils.getTrimmedText(computerTrainingStudents).length() == 0) {
                AppUtils.showFieldError(getActivity(), computerTrainingStudents, "students in a computer class");
                return false;
            } else if (AppUtils.parseIntField(computerTrainingStudents) > totalEnrollment) {
                showToast("Number of students in a computer class can not be greater than total enrollment", false);
                return false;
            }
        }

        if (internetGroup.getCheckedRadioButtonId() == -1) {
            showToast("internet availability", true);
            return false;
        }
        if (multimediaGroup.getCheckedRadioButtonId() == -1) {
            showToast("multimedia availability", true);
            return false;
        }
        if (printerGroup.getCheckedRadioButtonId() == -1) {
            showToast("printer availability", true);
            return false;
        }
        if (smartBoardGroup.getCheckedRadioButtonId() == -1) {
            showToast("smart board availability", true);
            return false;
        }
        return true;
    }

}
