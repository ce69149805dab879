package app.facility.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import v4.BaseFragment;

/**
 * Form screen whose validators each show a message for the first missing answer and return false.
 * They return true only when every required answer in their section is given.
 */
public class FacilityFormFragment extends BaseFragment implements View.OnClickListener {

    private Spinner libraryStateSpinner, eceKitSourceSpinner, eceRoomSourceSpinner, eceTeacherSpinner, homeEconomicsApparatusSpinner, chemistryApparatusSpinner, biologyApparatusSpinner, physicsApparatusSpinner, areaTypeSpinner, combineApparatusSpinner;
    private CheckBox eceClassCheck1, eceClassCheck2, eceClassCheck3, eceClassCheck4, eceClassCheck5, eceClassCheck6, eceClassCheck7, eceClassCheck8, eceClassCheck9;
    private CheckBox datesCheck, maizeCheck, milkCheck, eggsCheck, chickpeaCheck, chickenCheck, wheatCheck, fruitCheck, riceCheck, otherFoodCheck;
    private HelveticaEditText englishDictBooks, urduDictBooks, urduBooks, englishBooks, agricultureBooks, environmentBooks, religiousBooks, scienceBooks, mathematicsBooks, historyBooks, psychologyBooks,
            artsBooks, technologyBooks, philosophyBooks, otherBooks, atlasBooks, treesOnGroundInput, treesPlantedInput, extraNotesOne, extraNotesTwo, extraNotesThree, extraNotesFour;
    private RadioGroup treePlantationRegisterGroup, debatingSocietyGroup, scienceClubGroup, schoolMagazineGroup, libraryGroup, scienceLabGroup, combinedScience, eceTrainingGroup, eceNominatedTeacherGroup, eceKitGroup, eceRoomSittingGroup, eceCurriculumGuideGroup;
    private RadioGroup physics, biology, chemistry, homeEconomics, careGiver, careGiverTraining, ageAppropriateFurnitureGroup, eceRoomPaintedGroup, eceWallPostersGroup, hostelGroup;
    private RadioGroup eceRoomGroup;
    private RelativeLayout eceSection, layoutOther, layoutCanteen, additionalConstructionLayout, coCurricularSection, hostelSection;
    private HelveticaEditText eceRoomYear, eceTrainingYear;


    /**
     * Checks the ECE answers in a fixed order and stops at the first gap, so the user sees one
     * message at a time. Room year, source and sitting are required only when rbOption01 is
     * checked.
     */
    private boolean validateEceRoom() {
        if (eceRoomGroup.getCheckedRadioButtonId() == -1) {
            showToast("early child education (ECE) room", true);
            return false;
        }
        if (eceRoomGroup.getCheckedRadioButtonId() == R.id.rbOption01) {
            if (eceRoomYear.getText().toString().equals("") || eceRoomYear.getText().toString() == null) {
                showToast("early child education (ECE) year established", true);
                return false;
            }
            // Position 0 counts as no choice, and <= 0 also covers -1, which Spinner returns when
            // nothing is selected.
            if (eceRoomSourceSpinner.getSelectedItemPosition() <= 0) {
                showToast("early child education (ECE) Room Source", true);
                return false;
            }
            if (eceRoomSittingGroup.getCheckedRadioButtonId() == -1) {
                showToast("early child education (ECE) Room sitting", true);
                return false;
            }
            // With rbOption7, at least one of the nine class boxes must be ticked. The
            // year-validity check below runs only on the other sitting answers.
            if (eceRoomSittingGroup.getCheckedRadioButtonId() == R.id.rbOption7) {
                if (!eceClassCheck1.isChecked() && !eceClassCheck2.isChecked() && !eceClassCheck3.isChecked() && !eceClassCheck4.isChecked() && !eceClassCheck5.isChecked() && !eceClassCheck6.isChecked() && !eceClassCheck7.isChecked() && !eceClassCheck8.isChecked() && !eceClassCheck9.isChecked()) {
                    showToast("Which classes sit in ECE Room", true);
                    return false;
                }
            } else {
                // The text is passed through AppUtils.toYearValue and must satisfy
                // AppUtils.isValidYear. The error goes on the field itself, not in a toast.
                if (!AppUtils.isValidYear(AppUtils.toYearValue(eceRoomYear.getText().toString()))) {
                    AppUtils.showFieldError(getActivity(), eceRoomYear, "valid year of ECE room Established.");
                    return false;
                }
            }
        }
        if (eceNominatedTeacherGroup.getCheckedRadioButtonId() == -1) {
            showToast("ECE nominated teacher", true);
            return false;
        }
        // A teacher name is required only when rbOption71 is checked.
        if (eceNominatedTeacherGroup.getCheckedRadioButtonId() == R.id.rbOption71) {
            if (eceTeacherSpinner.getSelectedItemPosition() <= 0) {
                showToast("ECE nominated teacher name", true);
                return false;
            }
        }
        if (eceTrainingGroup.getCheckedRadioButtonId() == -1) {
            showToast("ECE teacher training", true);
            return false;
        }
        // The training year must first be non-blank and then pass the year check. A blank field
        // shows both a toast and a field error.
        if (eceTrainingGroup.getCheckedRadioButtonId() == R.id.rbOption72) {
            if (eceTrainingYear.getText().toString().equals("") || eceTrainingYear.getText() == null) {
                showToast("ECE teacher training year", true);
                AppUtils.showFieldError(getActivity(), eceTrainingYear, "ECE Training Year.");
                return false;
            }

            if (!AppUtils.isValidYear(AppUtils.toYearValue(eceTrainingYear.getText().toString()))) {
                AppUtils.showFieldError(getActivity(), eceTrainingYear, "valid year of ECE Training Year.");
                return false;
            }

        }


        // Caregiver training is asked only when rbOption83 is checked.
        if (careGiver.getCheckedRadioButtonId() == R.id.rbOption83) {
            if (careGiverTraining.getCheckedRadioButtonId() == -1) {
                showToast("ECE Care Giver Training", true);
                return false;
            }
        }
        if (eceKitGroup.getCheckedRadioButtonId() == -1) {
            showToast("early child education (ECE) Kit", true);
            return false;
        }
        // The "has kit" answer is whichever radio button sits first in the group, not a fixed id.
        // Reordering the buttons in the layout changes which answer requires a kit source. The
        // group must have a child at index 0.
        if (eceKitGroup.getCheckedRadioButtonId() == eceKitGroup.getChildAt(0).getId()) {
            if (eceKitSourceSpinner.getSelectedItemPosition() <= 0) {
                showToast("ECE Kit source", true);
                return false;
            }
        }
        if (eceTrainingGroup.getCheckedRadioButtonId() == -1) {
            showToast("ECE Trained Teacher", true);
            return false;
        }
        if (eceNominatedTeacherGroup.getCheckedRadioButtonId() == -1) {
            showToast("ECE Nominated teachers", true);
            return false;
        }
        if (careGiver.getCheckedRadioButtonId() == -1) {
            showToast("care giver", true);
            return false;
        }
        if (careGiver.getCheckedRadioButtonId() == R.id.rbOption83) {
            if (careGiverTraining.getCheckedRadioButtonId() == -1) {
                showToast("care giver training", true);
                return false;
            }
        }
        if (ageAppropriateFurnitureGroup.getCheckedRadioButtonId() == -1) {
            showToast("age-appropriate furniture", true);
            return false;
        }
        if (eceRoomPaintedGroup.getCheckedRadioButtonId() == -1) {
            showToast("ECE room painted", true);
            return false;
        }
        if (eceWallPostersGroup.getCheckedRadioButtonId() == -1) {
            showToast("ECE room wall posters", true);
            return false;
        }
        if (eceCurriculumGuideGroup.getCheckedRadioButtonId() == -1) {
            showToast("ECE Curriculum guide", true);
            return false;
        }
        return true;
    }

    /**
     * Both tree counts must be non-blank, but their numeric values are not checked here. After the
     * four society and hostel answers, at least one of the ten food boxes must be ticked.
     */
    private boolean validateCoCurricular() {
        if (treesOnGroundInput.getText().toString().equals("") || treesOnGroundInput.getText().toString() == null) {
            showToast("No.f Trees on Ground", true);
            AppUtils.showFieldError(getActivity(), treesOnGroundInput, "no. of trees on ground");
            return false;
        }
        if (treesPlantedInput.getText().toString().equals("") || treesPlantedInput.getText().toString() == null) {
            showToast("No.f Trees planted this year", true);
            AppUtils.showFieldError(getActivity(), treesPlantedInput, "no. of trees planted this year");
            return false;
        }
        if (debatingSocietyGroup.getCheckedRadioButtonId() == -1) {
            showToast("debating society", true);
            return false;
        }
        if (treePlantationRegisterGroup.getCheckedRadioButtonId() == -1) {
            showToast("tree plantation register", true);
            return false;
        }
        if (scienceClubGroup.getCheckedRadioButtonId() == -1) {
            showToast("science club / Society", true);
            return false;
        }
        if (schoolMagazineGroup.getCheckedRadioButtonId() == -1) {
            showToast("school magazine", true);
            return false;
        }
        if (hostelGroup.getCheckedRadioButtonId() == -1) {
            showToast("hostel facilities", true);
            return false;
        }
        // Any single box, including otherFoodCheck, satisfies this rule.
        if (!datesCheck.isChecked() && !maizeCheck.isChecked() && !milkCheck.isChecked() && !eggsCheck.isChecked() && !chickpeaCheck.isChecked() && !chickenCheck.isChecked() && !wheatCheck.isChecked() && !fruitCheck.isChecked() && !riceCheck.isChecked() && !otherFoodCheck.isChecked()) {
            showToast("local food availability", true);
            return false;
        }
        return true;
    }

    /**
     * Field order below decides which empty count gets the error first.
     */
    private boolean validateLibrary() {
        if (libraryGroup.getCheckedRadioButtonId() == -1) {
            showToast("library", true);
            return false;
        }
        // The book counts and library state are required only when the first radio button of
        // libraryGroup is checked. Otherwise the whole library section passes.
        if (libraryGroup.getCheckedRadioButtonId() == libraryGroup.getChildAt(0).getId()) {
            if (libraryStateSpinner.getSelectedItemPosition() <= 0) {
                showToast("library state", true);
                return false;
            }
            // Only emptiness is checked, not the value. A count of "0" has length 1 and passes, so
            // a library with no books of a kind is still accepted.
            if (religiousBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), religiousBooks, "Religious books count");
                return false;
            }
            if (urduBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), urduBooks, "Urdu books count");
                return false;
            }
            if (englishBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), englishBooks, "English books count");
                return false;
            }
            if (scienceBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), scienceBooks, "Science books count");
                return false;
            }
            if (technologyBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), technologyBooks, "Technology books count");
                return false;
            }
            if (environmentBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), environmentBooks, "Environment (Natural History) books count");
                return false;
            }
            if (atlasBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), atlasBooks, "Atlas books count");
                return false;
            }
            if (historyBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), historyBooks, "History books count");
                return false;
            }
            if (artsBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), artsBooks, "Arts and Crafts books count");
                return false;
            }
            if (urduDictBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), urduDictBooks, "Urdu Dictionaries count");
                return false;
            }
            if (englishDictBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), englishDictBooks, "English Dictionaries count");
                return false;
            }
            if (agricultureBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), agricultureBooks, "Agriculture book count");
                return false;
            }
            if (philosophyBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), philosophyBooks, "Philosophy book count");
                return false;
            }
            if (psychologyBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), psychologyBooks, "Psychology book count");
                return false;
            }
            if (mathematicsBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), mathematicsBooks, "Mathematics book count");
                return false;
            }
            if (otherBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), otherBooks, "Other books count");
                return false;
            }
        }
        return true;
    }

    /**
     * Checks subjects in the order physics, biology, chemistry, home economics, combined science,
     * and stops at the first gap.
     */
    private boolean validateScienceLabs() {
        if (scienceLabGroup.getCheckedRadioButtonId() == -1) {
            showToast("school science laboratory", true);
            return false;
        }
        // The first radio button of scienceLabGroup gates all five subject questions. With any
        // other answer, the subjects and their apparatus are not checked.
        if (scienceLabGroup.getCheckedRadioButtonId() == scienceLabGroup.getChildAt(0).getId()) {
            if (physics.getCheckedRadioButtonId() == -1) {
                showToast("physics", true);
                return false;
            }
            // For each subject, the apparatus spinner is required only when that subject's first
            // radio button is checked. Each group must have a child at index 0.
            if (physics.getCheckedRadioButtonId() == physics.getChildAt(0).getId()) {
                if (physicsApparatusSpinner.getSelectedItemPosition() <= 0) {
                    showToast("physics practical apparatus", true);
                    return false;
                }
            }
            if (biology.getCheckedRadioButtonId() == -1) {
                showToast("biology", true);
                return false;
            }
            if (biology.getCheckedRadioButtonId() == biology.getChildAt(0).getId()) {
                if (biologyApparatusSpinner.getSelectedItemPosition() <= 0) {
                    showToast("biology practical apparatus", true);
                    return false;
                }
            }

            if (chemistry.getCheckedRadioButtonId() == -1) {
                showToast("chemistry", true);
                return false;
            }
            if (chemistry.getCheckedRadioButtonId() == chemistry.getChildAt(0).getId()) {
                if (chemistryApparatusSpinner.getSelectedItemPosition() <= 0) {
                    showToast("chemistry", true);
                    return false;
                }
            }

            if (homeEconomics.getCheckedRadioButtonId() == -1) {
                showToast("home economics", true);
                return false;
            }
            if (homeEconomics.getCheckedRadioButtonId() == homeEconomics.getChildAt(0).getId()) {
                if (homeEconomicsApparatusSpinner.getSelectedItemPosition() <= 0) {
                    showToast("home economics practical apparatus", true);
                    return false;
                }
            }

            if (combinedScience.getCheckedRadioButtonId() == -1) {
                showToast("combined science laboratory", true);
                return false;
            }
            if (combinedScience.getCheckedRadioButtonId() == combinedScience.getChildAt(0).getId()) {
                if (combineApparatusSpinner.getSelectedItemPosition() <= 0) {
                    showToast("combined science laboratory practical apparatus", true);
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Only makes sections visible and never hides any. A section shown once stays shown even if
     * the answers change later.
     */
    private void showExtraSections() {
        eceSection.setVisibility(View.VISIBLE);
        // The free-text area is shown only when the "others" option is selected
        if (areaTypeSpinner.getSelectedItem().toString().contentEquals(getString(R.string.others))) {
            layoutOther.setVisibility(View.VISIBLE);
        }
        layoutCanteen.setVisibility(View.VISIBLE);

        additionalConstructionLayout.setVisibility(View.VISIBLE);
        coCurricularSection.setVisibility(View.VISIBLE);
        hostelSection.setVisibility(View.VISIBLE);

    }
}
