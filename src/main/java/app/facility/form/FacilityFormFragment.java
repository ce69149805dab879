/*
 * Runs a school facility survey form inside a fragment. It inflates one long layout, binds its
 * radio groups, check boxes, spinners and text fields, fills them from the school's locally stored
 * Facility record, and posts the answers to the server. Listeners show or hide dependent rows as
 * answers change, and text watchers keep derived totals current. On submit, validateForm checks
 * the sections in page order, collectFacilityData copies the answers into the record,
 * toFacilityParams flattens it, and sendFacilityRequest posts it, saving locally and queuing
 * offline when the connection fails. hasUnsavedChanges compares a fresh collection of the form
 * with a baseline taken after each load or save.
 */
package app.facility.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import app.adapters.StringSpinnerAdapter;
import app.base.BaseFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import pk.gov.valletia.cis.models.Facility;
import pk.gov.valletia.cis.models.SchoolInfo;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import android.widget.CompoundButton;
import pk.gov.valletia.cis.R;
import app.prefs.AppUtils;
import android.widget.AdapterView;
import android.widget.Toast;
import app.adapters.ColoredSpinnerAdapter;
import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.widgets.HelveticaTextView;
import java.util.HashMap;
import app.database.SurveyKeys;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import java.net.UnknownHostException;
import org.json.JSONException;
import org.json.JSONObject;
import callback.ResponseListener;
import app.network.NetworkManager;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

/**
 * Implements View.OnClickListener so that one onClick method serves both the submit button and the
 * eight collapsible section headers that bindLayoutViews registers; the view id tells the two
 * apart.
 */
public class FacilityFormFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Inflated once in onCreateView and kept for later calls, so every view lookup in the
     * listeners and binders goes through this same tree. No listener, binder or validator may run
     * before onCreateView has set it.
     */
    private View rootView;
    private int position;
    private HelveticaButton submitButton;
    private SweetAlertDialog alertDialog;

    private SchoolInfo schoolInfo;
	/*spinners*/

    private Spinner questionSpinner1, questionSpinner2, questionSpinner3, questionSpinner4, questionSpinner5,
            electricitySourceSpinner, questionSpinner6, questionSpinner7, questionSpinner8, questionSpinner9,
            questionSpinner10, questionSpinner11, questionSpinner12, questionSpinner13, questionSpinner14,
            questionSpinner15, questionSpinner16, questionSpinner17;

    private RadioGroup
            questionGroup1, questionGroup2, questionGroup3, questionGroup4, questionGroup5, questionGroup6,
            questionGroup7, questionGroup8, questionGroup9, questionGroup10, questionGroup11, questionGroup12,
            questionGroup13, questionGroup14, questionGroup15, questionGroup16, questionGroup17, questionGroup18,
            questionGroup19, questionGroup20, questionGroup21, questionGroup22, questionGroup23, questionGroup24,
            questionGroup25, questionGroup26, questionGroup27, questionGroup28, questionGroup29, questionGroup30,
            questionGroup31, questionGroup32, questionGroup33, questionGroup34, questionGroup35, questionGroup36,
            questionGroup37, questionGroup38, questionGroup39, questionGroup40, questionGroup41, questionGroup42,
            questionGroup43, questionGroup44, questionGroup45, questionGroup46, questionGroup47, questionGroup48,
            questionGroup49, questionGroup50, questionGroup51, questionGroup52, questionGroup53, questionGroup54,
            questionGroup55, questionGroup56, questionGroup57;

    private CheckBox optionCheck1, optionCheck2, optionCheck3, optionCheck4, optionCheck5, optionCheck6,
            optionCheck7, optionCheck8, optionCheck9, optionCheck10, optionCheck11, optionCheck12, optionCheck13,
            optionCheck14, optionCheck15, optionCheck16, optionCheck17, optionCheck18, optionCheck19, optionCheck20,
            optionCheck21, optionCheck22, optionCheck23, optionCheck24, optionCheck25, optionCheck26, optionCheck27,
            optionCheck28, optionCheck29, interactivechecBox, optionCheck30, optionCheck31, optionCheck32,
            optionCheck33, optionCheck34, optionCheck35, optionCheck36, optionCheck37, optionCheck38, optionCheck39,
            optionCheck40, optionCheck41, optionCheck42, optionCheck43, optionCheck44, optionCheck45, optionCheck46,
            optionCheck47, optionCheck48, optionCheck49, optionCheck50;

    private HelveticaEditText answerField1, answerField2, answerField3, answerField4, answerField5, answerField6,
            answerField7, answerField8, answerField9, answerField10, answerField11, answerField12, answerField13,
            answerField14, answerField15, answerField16, answerField17, answerField18, answerField19, answerField20,
            answerField21, answerField22, answerField23, answerField24, answerField25, answerField26, answerField27,
            answerField28, answerField29, answerField30, answerField31, answerField32, answerField33, answerField34,
            answerField35, answerField36, answerField37, answerField38, answerField39, answerField40, answerField41,
            answerField42, answerField43, answerField44, answerField45, answerField46, answerField47, answerField48,
            answerField49, answerField50, answerField51, answerField52, answerField53;

    private RelativeLayout rowLayout1, rowLayout2, rowLayout3, rowLayout4, rowLayout5, rowLayout6, rowLayout7,
            rowLayout8, rowLayout9, rowLayout10, rowLayout11, rowLayout12, rowLayout13, rowLayout14, rowLayout15,
            rowLayout16, rowLayout17, rowLayout18, rowLayout19, rowLayout20, rowLayout21, rowLayout22;

    private LinearLayout sectionLayout1, sectionLayout2, sectionLayout3, sectionLayout4, sectionLayout5,
            sectionLayout6, sectionLayout7, sectionLayout8, sectionLayout9;

    private ImageView photoView1, photoView2, photoView3, photoView4, photoView5,
            photoView6, photoView7, photoView8;

    private String[] ownershipOptions = new String[]{"Select Ownership",
            "Education Department",
            "Some Other Govt. School",
            "On Rent",
            "Building Provided By Local Residents",
            "Municipal Building",
            "School Council provided building",
            "Property of any other Govt. institution",
            "Functioning in Mosque",
            "Functioning in Madrassa",
            "Functioning in Open space",
            "Waqf Property"
    };

    private String[] libraryOptions = new String[]{"Select State", "Proper Library Room Available", "A Few Cabinets", "Some Other Arrangement"};
    private String[] apparatusOptions = new String[]{"Select Apparatus", "Enough", "Not Enough", "Not Available"};
    private String[] boundaryStateOptions = new String[]{"Select State", "Completed", "Not Completed", "Need Repairing", "Only Fence"};
    private String[] boundaryHeightOptions = new String[]{"select Height", "Less than 5ft", "5ft", "6ft", "8ft", "10ft"};
    private String[] sanitationOptions = new String[]{"Select Arrangement", "Satisfactory", "Unsatisfactory", "Not Available"};
    /**
     * The radio listener loads this list into electicityReasonSpinner when electricity_choice_1 is
     * picked. Position 0 is the placeholder, which validateFacilities rejects with
     * getSelectedItemPosition() <= 0.
     */
    private String[] electricitySourceOptions = new String[]{"Select Source", "Wapda connection", "Solar power", "Borrowed", "Solar+WAPDA", "Solar+Borrowed"};

    /**
     * The record the form reads from and writes to. It is null when the school has no stored
     * record; collectFacilityData then creates one on submit, and formValues swaps it out briefly
     * and puts it back.
     */
    private Facility facility;

    /**
     * The form's answers as loaded (or last saved or queued); hasUnsavedChanges compares the form
     * with them.
     */
    private HashMap loadedValues;

    // Shows or hides the dependent parts of the form when a yes/no answer changes
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Most cases compare checkedId with the id of the group's first child, the child
            // selectRadio checks for a stored "1" or "Yes". That child reveals the dependent rows
            // and any other answer hides them, so the layout order of each group's children
            // carries meaning.
            switch (group.getId()) {
                case R.id.choiceGroup24:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_1).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_1).setVisibility(View.GONE);
                    }
                    break;

                // Both boundary rows follow the first answer together. validateFacilities and
                // collectFacilityData read the boundary state and height spinners under the same
                // first answer, so the rows and the stored values move as one.
                case R.id.boundary:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_2a).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.row_facility_2b).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_2a).setVisibility(View.GONE);
                        rootView.findViewById(R.id.row_facility_2b).setVisibility(View.GONE);
                    }
                    break;

                // This case toggles whole sections instead of one row: showExtraSections for the
                // first answer, hideAllLayouts for any other. showExtraSections reads
                // ownership_spinner's selected item, so initSpinners must have given that spinner
                // its adapter before any building answer is applied.
                case R.id.building_owner:
                    if (checkedId == group.getChildAt(0).getId()) {
                        showExtraSections();
                    } else {
                        hideAllLayouts();
                    }
                    break;

                // With the first answer, the other-products layout follows canteenOtherCheck's
                // current state, because checkChangeListener reacts only when that box changes and
                // would not reopen the layout on its own. Any other answer hides the product row
                // and the other-products layout together.
                case R.id.canteen:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_4).setVisibility(View.VISIBLE);
                        if (canteenOtherCheck.isChecked()) {
                            rootView.findViewById(R.id.canteen_other_layout).setVisibility(View.VISIBLE);
                        } else {
                            rootView.findViewById(R.id.canteen_other_layout).setVisibility(View.GONE);
                        }
                    } else {
                        rootView.findViewById(R.id.row_facility_4).setVisibility(View.GONE);
                        rootView.findViewById(R.id.canteen_other_layout).setVisibility(View.GONE);
                    }
                    break;

                // choiceGroup37 is the group bound to the careGiver field; its first child shows
                // row_facility_5.
                case R.id.choiceGroup37:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_5).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_5).setVisibility(View.GONE);
                    }
                    break;

                case R.id.choiceGroup25:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_6).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_6).setVisibility(View.GONE);
                    }
                    break;

                case R.id.choiceGroup27:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_7).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_7).setVisibility(View.GONE);
                    }
                    break;

                // Same pattern as the canteen case: both interactive rows follow the first answer,
                // and other_models_layout is re-derived from otherModelsCheck because that box's
                // own listener only fires when it changes. Any other answer hides all three.
                case R.id.computer_lab:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_interactive_a).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.row_facility_interactive_b).setVisibility(View.VISIBLE);
                        if (otherModelsCheck.isChecked()) {
                            rootView.findViewById(R.id.other_models_layout).setVisibility(View.VISIBLE);
                        }
                        else {
                            rootView.findViewById(R.id.other_models_layout).setVisibility(View.GONE);
                        }
                    } else {
                        rootView.findViewById(R.id.row_facility_interactive_a).setVisibility(View.GONE);
                        rootView.findViewById(R.id.row_facility_interactive_b).setVisibility(View.GONE);
                        rootView.findViewById(R.id.other_models_layout).setVisibility(View.GONE);
                    }
                    break;

                // choiceGroup7 carries the drinking-water answer; collectFacilityData keeps the
                // water source spinner's value only for this same first child.
                case R.id.choiceGroup7:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_9a).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.row_facility_9b).setVisibility(View.VISIBLE);
                    } else if (checkedId == group.getChildAt(1).getId()) {
                        rootView.findViewById(R.id.row_facility_9a).setVisibility(View.GONE);
                    }
                    break;

                // The direction is reversed here: the first answer hides eceRoomLayout2.
                // collectFacilityData records the class boxes only for the second child, and
                // stores ECE-students-only as "1" for anything else.
                case R.id.choiceGroup50:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.eceRoomLayout2).setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(R.id.eceRoomLayout2).setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.electricity:
                    // One answer asks for the electricity source, the other for the reason there is none
                    if (checkedId == R.id.electricity_choice_1) {
                        // Replacing the adapter drops the earlier pick, so populateSpinners, which
                        // runs after the answers are applied, selects the stored source or reason
                        // again. The electricity row is shown for either answer, since each answer
                        // needs one of the two lists.
                        StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(),
                                android.R.layout.simple_spinner_dropdown_item, electricitySourceOptions, false);
                        electicityReasonSpinner.setAdapter(adapter);
                    } else {
                        StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(),
                                android.R.layout.simple_spinner_dropdown_item, electricityReasonOptions, false);
                        electicityReasonSpinner.setAdapter(adapter);
                    }
                    rootView.findViewById(R.id.row_facility_electricity).setVisibility(View.VISIBLE);
                    break;

                case R.id.choiceGroup26:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_12).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_12).setVisibility(View.GONE);
                    }
                    break;

                case R.id.choiceGroup38:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_13).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_13).setVisibility(View.GONE);
                    }
                    break;

                case R.id.choiceGroup21:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_14).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_14).setVisibility(View.GONE);
                    }
                    break;

                case R.id.choiceGroup36:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_15).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_15).setVisibility(View.GONE);
                    }
                    break;

                case R.id.choiceGroup23:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_16).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_16).setVisibility(View.GONE);
                    }
                    break;

                case R.id.choiceGroup20:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_17).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_17).setVisibility(View.GONE);
                    }
                    break;

                // Shows the year row and additionalConstructionLayout together. populateFields and
                // applyConstructionAnswers later fill or clear the year and the construction type
                // boxes for the same answer.
                case R.id.recent_construction:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_18a).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.additionalConstructionLayout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_18a).setVisibility(View.GONE);
                        rootView.findViewById(R.id.additionalConstructionLayout).setVisibility(View.GONE);
                    }
                    break;

                // choiceGroup32 is bound to eceRoomGroup. Its first answer also shows
                // eceRoomLayout2; applyFacilityAnswers sets choiceGroup50 after eceRoomGroup, so
                // when both fire, choiceGroup50's choice for eceRoomLayout2 is the one left on
                // screen.
                case R.id.choiceGroup32:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.eceRoomLayout).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.row_facility_19b).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.row_facility_19c).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.eceRoomLayout2).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.eceRoomLayout).setVisibility(View.GONE);
                        rootView.findViewById(R.id.row_facility_19b).setVisibility(View.GONE);
                        rootView.findViewById(R.id.row_facility_19c).setVisibility(View.GONE);
                        rootView.findViewById(R.id.eceRoomLayout2).setVisibility(View.GONE);
                    }
                    break;

                case R.id.choiceGroup22:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_20).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_20).setVisibility(View.GONE);
                    }
                    break;

                case R.id.toilet:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.row_facility_21).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.row_facility_21).setVisibility(View.GONE);
                    }
                    break;

                case R.id.choiceGroup35:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(R.id.eceTrainingLayout).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.eceTrainingLayout).setVisibility(View.GONE);
                    }
                    break;

                // Groups wired to this listener without a case here, such as first_aid, sewerage
                // or main_gate, change nothing on screen when their answer changes.
                default:
                    break;
            }
        }
    };
    private RecalculateTextWatcher recalculateTextWatcher;
    private RevalidateTextWatcher revalidateTextWatcher;
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                updateTotal();
            }
        }
    };

    /**
     * Recomputes the total toilet count after each edit of the functional or non-functional toilet
     * field. Only afterTextChanged does work, so countToilets sees the finished text rather than a
     * partial change.
     */
    private class RecalculateTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            countToilets();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }

    /**
     * Recomputes the library total after each edit of any of the sixteen book-count fields that
     * findViews attaches it to.
     */
    private class RevalidateTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            sumFacilityCounts();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }


// Facility form: view lookup, wiring of the check boxes and their visibility listener,
// and binding of saved facility data to the form.


    private Spinner boundaryWallStateSpinner;
    private Spinner waterSourceSpinner;
    /**
     * Bound to choiceGroup57; applyFacilityAnswers and collectFacilityData use its answer as the
     * ECE room wall-posters flag, stored as "1" for the first child and "0" otherwise.
     */
    private RadioGroup buildingRadioGroup;
    /**
     * choiceGroup2, 4, 6 and 8 hold the tree register, debating society, science club and magazine
     * answers. collectFacilityData stores "1" only when each group's own yes radio id is checked,
     * so an unanswered group goes out as "0".
     */
    private RadioGroup choiceGroup2;
    private RadioGroup choiceGroup4;
    private RadioGroup choiceGroup6;
    private RadioGroup choiceGroup8;

    /**
     * Arrow icons of the collapsible headers; toggleSection swaps each between arrow_down_01 and
     * arrow_up_11 as its section closes or opens. They are bound in findPhotoViews.
     */
    private ImageView facilityIcon;
    private ImageView classIcon;
    private ImageView financeIcon;
    private ImageView firstPhotoView;
    private ImageView fourthPhotoView;
    private ImageView eighthPhotoView;

    /**
     * Created anew by showProgressDialog for each submit. The response and error handlers in
     * sendFacilityRequest turn this same dialog into the result message, so it must exist before
     * the request is posted.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Holds the class boxes for a mixed ECE room sitting; bindEceRoomCounts hides it when the ECE
     * room answer is not sfg_available_room_radio.
     */
    private RelativeLayout eceRoomLayout2;

    /**
     * Sports boxes: wired to checkChangeListener in wireCheckBoxes, ticked from "Yes" values in
     * bindFacilityData, and written back as "Yes" or "No" in collectFacilityData. A ticked sport
     * requires its equipment answer in validateFacilities.
     */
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

    /**
     * Recent construction types: checkOption35 classrooms, checkOption36 toilets,
     * boundaryBuiltCheck boundary walls, checkOption38 labs, checkOption39 library and
     * checkOption40 exam hall. canteenBiscuitCheck is the canteen box stored as the samosa flag.
     */
    private CheckBox checkOption35, checkOption36, boundaryBuiltCheck, checkOption38, checkOption39, checkOption40,
            canteenBiscuitCheck;
    /**
     * Processor model boxes and the eleven boxes for classes that share the ECE room. Model flags
     * are read only under a yes computer lab answer; class flags only under choiceGroup50's second
     * child.
     */
    private CheckBox olderGenerationsCheck, coreI3Check, coreI7Check,
            otherModelsCheck, katchiEceCheck, classOneEceCheck, classTwoEceCheck, classThreeEceCheck,
            classFourEceCheck, classFiveEceCheck, classSixEceCheck, classSevenEceCheck, classEightEceCheck,
            classNineEceCheck, classTenEceCheck;
    /**
     * Local-food boxes; validateCoCurricular needs at least one of these or the other food boxes
     * ticked.
     */
    private CheckBox milkCheck, maizeCheck, eggsCheck,
            fruitCheck, riceCheck, checkOption23;

    /**
     * Bound to choiceGroup9; its answer is the hostel flag, "1" only when rb_hostel_yes is
     * checked.
     */
    private RadioGroup boardRoomRadioGroup;
    /**
     * Bound to choiceGroup32. Several binders and validators test it against
     * sfg_available_room_radio rather than against its first child.
     */
    private RadioGroup eceRoomGroup;
    /**
     * Tested against sfg_computer_lab_yes_radio and sfg_computer_lab_no_radio in
     * bindProcessorModels and populateFields, and against its first child in collectFacilityData
     * and the validators.
     */
    private RadioGroup computerLabGroup;
    /**
     * Bound to choiceGroup55; stored as "1" only for its first child.
     */
    private RadioGroup ageAppropriateFurnitureGroup;
    /**
     * Looks up every check box and attaches checkChangeListener only to the eleven sports boxes,
     * canteenOtherCheck and otherModelsCheck, the boxes that reveal a detail layout. It must run
     * before applyFacilityAnswers, since the radio listener reads canteenOtherCheck and
     * otherModelsCheck, and before bindFacilityData ticks any box.
     */
    private void wireCheckBoxes() {
        cricketCheck = rootView.findViewById(R.id.cricket_check);
        cricketCheck.setOnCheckedChangeListener(checkChangeListener);
        footballCheck = rootView.findViewById(R.id.football_check);
        footballCheck.setOnCheckedChangeListener(checkChangeListener);
        hockeyCheck = rootView.findViewById(R.id.hockey_check);
        hockeyCheck.setOnCheckedChangeListener(checkChangeListener);
        badmintonCheck = rootView.findViewById(R.id.badminton_check);
        badmintonCheck.setOnCheckedChangeListener(checkChangeListener);
        volleyballCheck = rootView.findViewById(R.id.volleyball_check);
        volleyballCheck.setOnCheckedChangeListener(checkChangeListener);
        tableTennisCheck = rootView.findViewById(R.id.tableTennis_check);
        tableTennisCheck.setOnCheckedChangeListener(checkChangeListener);
        throwBallCheck = rootView.findViewById(R.id.throwBall_check);
        throwBallCheck.setOnCheckedChangeListener(checkChangeListener);
        handBallCheck = rootView.findViewById(R.id.handBall_check);
        handBallCheck.setOnCheckedChangeListener(checkChangeListener);
        netBallCheck = rootView.findViewById(R.id.netBall_check);
        netBallCheck.setOnCheckedChangeListener(checkChangeListener);
        basketBallCheck = rootView.findViewById(R.id.basketBall_check);
        basketBallCheck.setOnCheckedChangeListener(checkChangeListener);
        otherSportCheck = rootView.findViewById(R.id.other_sport_check);
        otherSportCheck.setOnCheckedChangeListener(checkChangeListener);

        checkOption35 = rootView.findViewById(R.id.checkOption35_check);
        checkOption36 = rootView.findViewById(R.id.checkOption36_check);
        boundaryBuiltCheck = rootView.findViewById(R.id.boundaryBuilt_check);
        checkOption38 = rootView.findViewById(R.id.checkOption38_check);
        checkOption39 = rootView.findViewById(R.id.checkOption39_check);
        checkOption40 = rootView.findViewById(R.id.checkOption40_check);
        // Canteen product boxes. collectFacilityData and updateProductCheckBoxes pair them with
        // record fields as noodles with soft drinks, drink with juices, snacks with packet chips,
        // canteen biscuit with samosa, food with naan tikki, plus biscuits, candies and other;
        // changing one pairing means changing both methods.
        canteenNoodlesCheck = rootView.findViewById(R.id.canteen_noodles_check);
        canteenDrinkCheck = rootView.findViewById(R.id.canteen_drink_check);
        canteenSnacksCheck = rootView.findViewById(R.id.canteen_snacks_check);
        biscuitsCheck = rootView.findViewById(R.id.biscuits_check);
        canteenOtherCheck = rootView.findViewById(R.id.canteen_other_check);
        canteenOtherCheck.setOnCheckedChangeListener(checkChangeListener);
        candiesCheck = rootView.findViewById(R.id.candies_check);
        canteenBiscuitCheck = rootView.findViewById(R.id.canteen_biscuit_check);
        canteenFoodCheck = rootView.findViewById(R.id.canteen_food_check);
        // Processor model boxes; collectFacilityData stores each as "1" or "0" under a yes lab
        // answer, and validateFacilities needs at least one ticked in that case.
        olderGenerationsCheck = rootView.findViewById(R.id.older_generations_check);
        coreI3Check = rootView.findViewById(R.id.core_i3_check);
        coreI5Check = rootView.findViewById(R.id.core_i5_check);
        coreI7Check = rootView.findViewById(R.id.core_i7_check);
        otherModelsCheck = rootView.findViewById(R.id.other_models_check);
        otherModelsCheck.setOnCheckedChangeListener(checkChangeListener);

        // Classes sharing the ECE room; collectFacilityData records them only when choiceGroup50
        // has its second child checked, and stores "0" for all eleven otherwise.
        katchiEceCheck = rootView.findViewById(R.id.katchi_ece_check);
        classOneEceCheck = rootView.findViewById(R.id.class_one_ece_check);
        classTwoEceCheck = rootView.findViewById(R.id.class_two_ece_check);
        classThreeEceCheck = rootView.findViewById(R.id.class_three_ece_check);
        classFourEceCheck = rootView.findViewById(R.id.class_four_ece_check);
        classFiveEceCheck = rootView.findViewById(R.id.class_five_ece_check);
        classSixEceCheck = rootView.findViewById(R.id.class_six_ece_check);
        classSevenEceCheck = rootView.findViewById(R.id.class_seven_ece_check);
        classEightEceCheck = rootView.findViewById(R.id.class_eight_ece_check);
        classNineEceCheck = rootView.findViewById(R.id.class_nine_ece_check);
        classTenEceCheck = rootView.findViewById(R.id.class_ten_ece_check);

        // Local-food boxes; each is stored as "1" or "0" on every submit, whatever other answers
        // are given.
        datesCheck = rootView.findViewById(R.id.dates_check);
        milkCheck = rootView.findViewById(R.id.milk_check);
        maizeCheck = rootView.findViewById(R.id.maize_check);
        eggsCheck = rootView.findViewById(R.id.eggs_check);
        chickpeaCheck = rootView.findViewById(R.id.chickpea_check);
        chickenCheck = rootView.findViewById(R.id.chicken_check);
        wheatCheck = rootView.findViewById(R.id.wheat_check);
        fruitCheck = rootView.findViewById(R.id.fruit_check);
        riceCheck = rootView.findViewById(R.id.rice_check);
        checkOption23 = rootView.findViewById(R.id.checkOption23_check);
    }

    /**
     * Ticks check boxes from the record. Each setChecked on a sports box fires
     * checkChangeListener, so a stored "Yes" also opens that sport's detail layout. The helpers it
     * calls branch on radio answers, so applyFacilityAnswers must have run first.
     */
    private void bindFacilityData() {
        // valueOrEmpty turns null or "null" into "", so only an exact "Yes" ticks the box; "yes"
        // or "1" leaves it unticked, because the sports flags are written as "Yes"/"No" rather
        // than "1"/"0".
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
        // Each helper below tests a radio answer set by applyFacilityAnswers, and showFoodChecks
        // runs last without any radio test.
        applyConstructionAnswers(facility);
        updateProductCheckBoxes(facility);
        bindProcessorModels(facility);
        bindEceRoomCounts(facility);
        showFoodChecks(facility);
    }

    /**
     * Binds the eight header arrow icons that toggleSection swaps. It runs near the end of
     * onCreateView, before any header can be tapped.
     */
    private void findPhotoViews() {
        firstPhotoView = rootView.findViewById(R.id.sfg_first_photo);
        photoView3 = rootView.findViewById(R.id.p3_iv);
        facilityIcon = rootView.findViewById(R.id.sfg_play_ground_iv);
        fourthPhotoView = rootView.findViewById(R.id.p4_iv);
        classIcon = rootView.findViewById(R.id.sfg_classroom_iv);
        financeIcon = rootView.findViewById(R.id.p5_iv);
        photoView7 = rootView.findViewById(R.id.p7_iv);
        eighthPhotoView = rootView.findViewById(R.id.p8_iv);
    }

    /**
     * Ticks the model boxes from "1" flags only when sfg_computer_lab_yes_radio is checked, and
     * clears them for the no radio; with the lab unanswered the boxes stay as they are. Ticking
     * otherModelsCheck fires checkChangeListener, and populateFields later reads the same box to
     * decide whether the stored other-models text is shown.
     */
    private void bindProcessorModels(Facility facility) {
        if (computerLabGroup.getCheckedRadioButtonId() == R.id.sfg_computer_lab_yes_radio) {
            olderGenerationsCheck.setChecked(valueOrEmpty(facility.getSi_has_older_generations()).equals("1"));
            coreI3Check.setChecked(valueOrEmpty(facility.getSi_has_core_i3()).equals("1"));
            coreI5Check.setChecked(valueOrEmpty(facility.getSi_has_core_i5()).equals("1"));
            coreI7Check.setChecked(valueOrEmpty(facility.getSi_has_core_i7()).equals("1"));
            otherModelsCheck.setChecked(valueOrEmpty(facility.getSi_has_other_models()).equals("1"));
        } else if (computerLabGroup.getCheckedRadioButtonId() == R.id.sfg_computer_lab_no_radio) {
            olderGenerationsCheck.setChecked(false);
            coreI3Check.setChecked(false);
            coreI5Check.setChecked(false);
            coreI7Check.setChecked(false);
            otherModelsCheck.setChecked(false);
        }
    }

    /**
     * With sfg_available_room_radio checked, ticks the class boxes whose stored flag is "1". Any
     * other state, an unanswered group included, hides eceRoomLayout2 and clears all eleven boxes.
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
            // Only the thirteen boxes wired in wireCheckBoxes reach this switch. The canteen-other
            // and other-models cases pair with the radio listener, which re-reads the same boxes
            // when their parent answer flips back to the first child.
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
                default:
                    break;
            }
        }
    };




    /**
     * Bound to spinnerPhysicalBuilding. It shares labSelection with the other four apparatus
     * spinners, so a stored apparatus text maps to the same position in each.
     */
    private Spinner physicsApparatusDropdown;

    /**
     * Tested by the ids recentConstructionYes and recentConstructionNo rather than by child
     * position. With neither checked, collectFacilityData leaves the record's construction flags
     * and year as they were.
     */
    private RadioGroup recentConstructionGroup;

    /**
     * Selecting R.id.rbOption72 here is what lets eceTrainingLayout be shown.
     */
    private RadioGroup choiceGroup35;


    /**
     * Only read when computerLabGroup has R.id.sfg_computer_lab_yes_radio checked. Together they decide
     * whether otherModelsText keeps its stored value.
     */
    private CheckBox checkOption2;


    /**
     * Holds the constructed area in square feet: populateFields fills it from
     * si_constructed_area_sqft, collectFacilityData writes it back under a yes building answer,
     * and validateBuilding compares it with the total area.
     */
    private HelveticaEditText addressField;
    /**
     * Going by their use: remarksText and boysCountText hold the total area's kanals and marlas,
     * phoneField and staffCountText the uncovered kanals and marlas, extraNotesOne the
     * non-classrooms, boundaryWallsText the dangerous non-classrooms, emisField the open-air class
     * sections, and eceRoomRemarks the room total that updateTotal writes.
     */
    private HelveticaEditText remarksText,
            boysCountText, phoneField, staffCountText,
            extraNotesOne, boundaryWallsText,
            emisField, pendingCountView,
            classSectionsExtra,  eceRoomRemarks,
            chairsCount, tablesCount, cabinetsText, seatersText, studentChairsCount;


    /**
     * textInput40 holds the total toilets that countToilets derives, functionalToiletsEdit the
     * usable toilets, computerLabStudentsText the total computers and computerTrainingStudents the
     * size of a computer class.
     */
    private HelveticaEditText textInput40, functionalToiletsEdit,
            urduDictionary,
             computerLabStudentsText,waterSourceOtherText,
            computerTrainingStudents;
    private HelveticaEditText libraryUrduBooks;

    /**
     * Tree counts; both are required by validateCoCurricular and copied as raw text on every
     * submit.
     */
    private HelveticaEditText treesCountText, treesThisYearText;

    /**
     * Created in onCreateView before findViews, which attaches them to the toilet and book fields;
     * that order is why the two assignments come before the binding calls.
     */
    private RecalculateTextWatcher recalculateWatcher;
    private RevalidateTextWatcher libraryWatcher;

    /**
     * Shown by showExtraSections and by the recent construction answer, and hidden by
     * hideAllLayouts or by populateFields when recent construction is not yes.
     */
    private RelativeLayout additionalConstructionLayout;
    private RelativeLayout eceTrainingLayout, eceRoomLayout;


    /**
     * Attached in findViews to the five room-count fields. It recomputes the room total only when
     * a field loses focus, so typing alone does not change the total until the user moves on.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus)
                updateTotal();
        }
    };

    /**
     * Binds the text fields and their derived-total listeners: focus loss on the room counts
     * updates the room total, the two toilet fields recompute the toilet total, and the sixteen
     * book fields recompute the library total. It runs before populateFields, so those watchers
     * already fire as stored values are filled in.
     */
    private void findViews() {
        constructionYearText = rootView.findViewById(R.id.construction_year_et);
        remarksText = rootView.findViewById(R.id.remarks_et);
        boysCountText = rootView.findViewById(R.id.number_boys_et);
        addressField = rootView.findViewById(R.id.address_et);
        phoneField = rootView.findViewById(R.id.phone_et);
        staffCountText = rootView.findViewById(R.id.number_staff_et);
        classroomsText = rootView.findViewById(R.id.classrooms_et);
        dangerousClassrooms = rootView.findViewById(R.id.et_class_room_dangerous);
        underConstructionClassrooms = rootView.findViewById(R.id.mobile_et);
        extraNotesOne = rootView.findViewById(R.id.extra_notes_1);
        boundaryWallsText = rootView.findViewById(R.id.boundary_walls_et);
        emisField = rootView.findViewById(R.id.emis_et);
        // pendingCountView (extra_1) is filled by code, not typed: onCreateView writes the
        // database count of classes into it, and collectFacilityData sends its text as
        // si_total_class_section.
        pendingCountView = rootView.findViewById(R.id.extra_1);
        classSectionsExtra = rootView.findViewById(R.id.extra_2);
        eceRoomRemarks = rootView.findViewById(R.id.extra_3);
        chairsCount = rootView.findViewById(R.id.chairs_et);
        tablesCount = rootView.findViewById(R.id.tables_et);
        cabinetsText = rootView.findViewById(R.id.cabinets_et);
        seatersText = rootView.findViewById(R.id.three_seaters_et);
        studentChairsCount = rootView.findViewById(R.id.student_chairs_et);
        otherCanteenProductsEdit = rootView.findViewById(R.id.other_products_name_et);
        eceRoomYear = rootView.findViewById(R.id.extra_et_10);
        eceTrainingYear = rootView.findViewById(R.id.extra_et_11);
        playGroundArea = rootView.findViewById(R.id.extra_et_15);


        classroomsText.setOnFocusChangeListener(focusChangeListener);
        dangerousClassrooms.setOnFocusChangeListener(focusChangeListener);
        underConstructionClassrooms.setOnFocusChangeListener(focusChangeListener);
        boundaryWallsText.setOnFocusChangeListener(focusChangeListener);
        extraNotesOne.setOnFocusChangeListener(focusChangeListener);

        // Disabled and greyed so the user cannot overwrite the count that onCreateView writes from
        // the database.
        pendingCountView.setEnabled(false);
        pendingCountView.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_holo_grey));

        textInput40 = rootView.findViewById(R.id.extra_et_13);
        functionalToiletsEdit = rootView.findViewById(R.id.teacher_toilets_function_et);
        nonFunctionalToiletsEdit = rootView.findViewById(R.id.non_functional_toilets_et);
        teacherToiletsEdit = rootView.findViewById(R.id.number_teacher_toilets_et);
        religiousBooks = rootView.findViewById(R.id.religious_books_et);
        libraryUrduBooks = rootView.findViewById(R.id.extra_et_14);
        libraryEnglishBooks = rootView.findViewById(R.id.main_books_english_et);
        scienceBooks = rootView.findViewById(R.id.main_books_science_et);
        technologyBooks = rootView.findViewById(R.id.main_books_technology_et);
        artsBooks = rootView.findViewById(R.id.arts_books_et);
        englishDictBooks = rootView.findViewById(R.id.english_dictionary_et);
        urduDictionary = rootView.findViewById(R.id.urdu_dictionary_et);
        historyBooks = rootView.findViewById(R.id.history_books_et);
        agricultureBooks = rootView.findViewById(R.id.agriculture_books_et);
        philosophyBooks = rootView.findViewById(R.id.philosophy_books_et);
        psychologyBooks = rootView.findViewById(R.id.psychology_books_et);
        environmentBooks = rootView.findViewById(R.id.environment_books_et);
        atlasBooks = rootView.findViewById(R.id.atlas_books_et);
        mathematicsBooks = rootView.findViewById(R.id.math_books_et);
        otherBooks = rootView.findViewById(R.id.other_books_et);
        libraryTotalBooks = rootView.findViewById(R.id.library_total_books_et);
        functionalComputerText = rootView.findViewById(R.id.functional_computer_et);
        functionalTablets = rootView.findViewById(R.id.functional_tablets_et);
        computerLabStudentsText = rootView.findViewById(R.id.total_computer_et);
        computerTrainingStudents = rootView.findViewById(R.id.extra_et_18);
        waterSourceOtherText = rootView.findViewById(R.id.other_water_source_et);
        otherModelsText = rootView.findViewById(R.id.other_models_et);
        treesCountText = rootView.findViewById(R.id.no_of_trees_et);
        treesThisYearText = rootView.findViewById(R.id.no_of_trees_this_year_et);

        // Only the functional and non-functional counts feed the toilet total; teacher toilets are
        // checked against the functional count in validateFacilities but are not added in.
        functionalToiletsEdit.addTextChangedListener(recalculateWatcher);
        nonFunctionalToiletsEdit.addTextChangedListener(recalculateWatcher);

        // Each of the sixteen book fields gets the same watcher, so every keystroke in any of them
        // rewrites libraryTotalBooks with the full sum.
        libraryUrduBooks.addTextChangedListener(libraryWatcher);
        libraryEnglishBooks.addTextChangedListener(libraryWatcher);
        scienceBooks.addTextChangedListener(libraryWatcher);
        otherBooks.addTextChangedListener(libraryWatcher);
        mathematicsBooks.addTextChangedListener(libraryWatcher);
        religiousBooks.addTextChangedListener(libraryWatcher);
        artsBooks.addTextChangedListener(libraryWatcher);
        atlasBooks.addTextChangedListener(libraryWatcher);
        environmentBooks.addTextChangedListener(libraryWatcher);
        urduDictionary.addTextChangedListener(libraryWatcher);
        englishDictBooks.addTextChangedListener(libraryWatcher);
        agricultureBooks.addTextChangedListener(libraryWatcher);
        psychologyBooks.addTextChangedListener(libraryWatcher);
        philosophyBooks.addTextChangedListener(libraryWatcher);
        technologyBooks.addTextChangedListener(libraryWatcher);
        historyBooks.addTextChangedListener(libraryWatcher);
    }

    /**
     * Fills text fields from the record, blanking stored values that fall outside what the form
     * accepts. It reads radio answers and otherModelsCheck, so it runs after applyFacilityAnswers
     * and bindFacilityData. setText on a room count does not trigger the focus listener, which is
     * why updateTotal is called explicitly near the end.
     */
    private void populateFields() {
        // A year is shown only while recent construction is yes and AppUtils.isValidYear accepts
        // the parsed value; otherwise the field is emptied, and a no answer also hides the
        // construction layout.
        if (recentConstructionGroup.getCheckedRadioButtonId() == R.id.recentConstructionYes) {
            int year = AppUtils.parseIntSafe(facility.getSi_additional_construction_year());
            if (AppUtils.isValidYear(year)) {
                additionalConstructionLayout.setVisibility(View.VISIBLE);
                constructionYearText.setText(year + "");
            } else {
                constructionYearText.setText("");
            }
        } else {
            additionalConstructionLayout.setVisibility(View.GONE);
            constructionYearText.setText("");
        }

        // Same rule for the ECE training year, tied to rbOption72: an accepted year opens
        // eceTrainingLayout and fills the field; any other case empties it.
        if (choiceGroup35.getCheckedRadioButtonId() == R.id.rbOption72) {
            int year = AppUtils.parseIntSafe(facility.getSi_ece_training_year());
            if (AppUtils.isValidYear(year)) {
                eceTrainingLayout.setVisibility(View.VISIBLE);
                eceTrainingYear.setText("" + facility.getSi_ece_training_year());
            } else {
                eceTrainingYear.setText("");
            }
        } else {
            eceTrainingLayout.setVisibility(View.GONE);
            eceTrainingYear.setText("");
        }

        // Same rule for the ECE room year, tied to sfg_available_room_radio and eceRoomLayout.
        if (eceRoomGroup.getCheckedRadioButtonId() == R.id.sfg_available_room_radio) {
            int year = AppUtils.parseIntSafe(facility.getSi_ece_room_year());
            if (AppUtils.isValidYear(year)) {
                eceRoomLayout.setVisibility(View.VISIBLE);
                eceRoomYear.setText("" + facility.getSi_ece_room_year());
            } else {
                eceRoomYear.setText("");
            }
        } else {
            eceRoomLayout.setVisibility(View.GONE);
            eceRoomYear.setText("");
        }

        // The stored other-models text is kept only when the lab is yes and otherModelsCheck,
        // ticked just before by bindProcessorModels, is set; every other case empties the field.
        if (computerLabGroup.getCheckedRadioButtonId() == R.id.sfg_computer_lab_yes_radio) {
            if (otherModelsCheck.isChecked())
                otherModelsText.setText(facility.getSi_other_models());
            else
                otherModelsText.setText("");

        } else {
            otherModelsText.setText("");
        }

        // Length caps keep oversized stored text out of the field: a nine-character area such as
        // "123456789" is blanked, while "12345678" is shown.
        String constructedSqFt = valueOrEmpty(facility.getSi_constructed_area_sqft());
        if (constructedSqFt.length() <= 8)
            addressField.setText(constructedSqFt);
        else
            addressField.setText("");

        // acres takes the parsed total_area_kanal and kanals the parsed total_area_marla. The
        // fields get the parsed number, not the stored text. The marla limit matches the 0 to 19
        // range validateBuilding enforces: a parsed 19 is shown and 20 is blanked.
        int acres = AppUtils.parseIntSafe(facility.getSi_total_area_kanal());
        int kanals = AppUtils.parseIntSafe(facility.getSi_total_area_marla());

        if (acres < 1000)
            remarksText.setText(acres + "");
        else
            remarksText.setText("");

        if (kanals < 20)
            boysCountText.setText(kanals + "");
        else
            boysCountText.setText("");

        // Uncovered kanals and marlas follow the same limits: below 1000 and below 20
        // respectively, otherwise the field is left blank.
        int uncoveredAcres = AppUtils.parseIntSafe(facility.getSi_uncovered_area_kanal());
        int uncoveredKanals = AppUtils.parseIntSafe(facility.getSi_uncovered_area_marla());

        if (uncoveredAcres < 1000)
            phoneField.setText(uncoveredAcres + "");
        else
            phoneField.setText("");

        if (uncoveredKanals < 20)
            staffCountText.setText(uncoveredKanals + "");
        else
            staffCountText.setText("");

        // For the room counts the parsed value only decides whether to show the field; the field
        // then gets the stored text through emptyIfNullOrNull. A parsed 1000 or more functional
        // classrooms, or 100 or more for the other counts, leaves the field blank.
        int functionalClassroom = AppUtils.parseIntSafe(facility.getSi_functional_classrooms());
        if (functionalClassroom < 1000)
            classroomsText.setText(AppUtils.emptyIfNullOrNull(facility.getSi_functional_classrooms()));
        else
            classroomsText.setText("");

        int classrooms_lb_usable = AppUtils.parseIntSafe(facility.getSi_dangerous_classrooms());
        if (classrooms_lb_usable < 100)
            dangerousClassrooms.setText(AppUtils.emptyIfNullOrNull(facility.getSi_dangerous_classrooms()));
        else
            dangerousClassrooms.setText("");

        int classrooms_lb_unusable = AppUtils.parseIntSafe(facility.getSi_under_construction_classrooms());

        if (classrooms_lb_unusable < 100)
            underConstructionClassrooms.setText(AppUtils.emptyIfNullOrNull(facility.getSi_under_construction_classrooms()));
        else
            underConstructionClassrooms.setText("");

        int non_classrooms = AppUtils.parseIntSafe(facility.getSi_total_non_classrooms());
        if (non_classrooms < 100)
            extraNotesOne.setText(AppUtils.emptyIfNullOrNull(facility.getSi_total_non_classrooms()));
        else
            extraNotesOne.setText("");

        int bw_non_classroom = AppUtils.parseIntSafe(facility.getSi_dangerous_non_classrooms());
        if (bw_non_classroom < 100)
            boundaryWallsText.setText(AppUtils.emptyIfNullOrNull(facility.getSi_dangerous_non_classrooms()));
        else
            boundaryWallsText.setText("");

        int open_class_section = AppUtils.parseIntSafe(facility.getSi_open_class_section());
        if (open_class_section < 100)
            emisField.setText(AppUtils.emptyIfNullOrNull(facility.getSi_open_class_section()));
        else
            emisField.setText("");

        // Written without a range check; onCreateView overwrites it afterwards with the database
        // count of classes, so this value is visible only when the record is rebound from
        // onVisibilityChanged.
        pendingCountView.setText(valueOrEmpty(facility.getSi_total_class_section()));

        // The stored total is shown first, but setting the functional and non-functional fields
        // below fires recalculateWatcher, which replaces it with their sum. Stored values of 5
        // total, 3 functional and 1 non-functional end with the total showing 4.
        int inputone = AppUtils.parseIntSafe(facility.getSi_total_toilets());

        if (inputone < 100)
            textInput40.setText(AppUtils.emptyIfNullOrNull(facility.getSi_total_toilets()));
        else
            textInput40.setText("");

        int functional_washroom = AppUtils.parseIntSafe(facility.getSi_usable_toilets());

        if (functional_washroom < 100)
            functionalToiletsEdit.setText(AppUtils.emptyIfNullOrNull(facility.getSi_usable_toilets()));
        else
            functionalToiletsEdit.setText("");

        int non_functional_washroom = AppUtils.parseIntSafe(facility.getSi_need_repairing_toilets());
        if (non_functional_washroom < 100)
            nonFunctionalToiletsEdit.setText(AppUtils.emptyIfNullOrNull(facility.getSi_need_repairing_toilets()));
        else
            nonFunctionalToiletsEdit.setText("");

        int no_of_teachers_room = AppUtils.parseIntSafe(facility.getSi_teachers_toilets());
        if (no_of_teachers_room < 100)
            teacherToiletsEdit.setText(AppUtils.emptyIfNullOrNull(facility.getSi_teachers_toilets()));
        else
            teacherToiletsEdit.setText("");

        if (valueOrEmpty(facility.getSi_area_play_ground()).length() <= 8)
            playGroundArea.setText(valueOrEmpty(facility.getSi_area_play_ground()));
        else
            playGroundArea.setText("");

        // Furniture counts allow at most three characters: "999" is shown and "1000" is blanked.
        if (valueOrEmpty(facility.getSi_no_of_chairs()).length() <= 3)
            chairsCount.setText(valueOrEmpty(facility.getSi_no_of_chairs()));
        else
            chairsCount.setText("");

        if (valueOrEmpty(facility.getSi_no_of_personal_cabinets()).length() <= 3)
            cabinetsText.setText(valueOrEmpty(facility.getSi_no_of_personal_cabinets()));
        else
            cabinetsText.setText("");


        if (valueOrEmpty(facility.getSi_no_of_tables()).length() <= 3)
            tablesCount.setText(valueOrEmpty(facility.getSi_no_of_tables()));
        else
            tablesCount.setText("");

        if (valueOrEmpty(facility.getSi_no_of_student_chairs()).length() <= 3)
            studentChairsCount.setText(valueOrEmpty(facility.getSi_no_of_student_chairs()));
        else
            studentChairsCount.setText("");

        if (valueOrEmpty(facility.getSi_no_of_three_seaters()).length() <= 3)
            seatersText.setText(valueOrEmpty(facility.getSi_no_of_three_seaters()));
        else
            seatersText.setText("");

        // Book counts allow at most five characters, so "99999" is shown and "100000" blanked.
        // Each setText fires libraryWatcher and rewrites the total with the running sum.
        if (valueOrEmpty(facility.getSi_library_books_urdu()).length() <= 5)
            libraryUrduBooks.setText(valueOrEmpty(facility.getSi_library_books_urdu()));
        else
            libraryUrduBooks.setText("");

        if (valueOrEmpty(facility.getSi_library_books_english()).length() <= 5)
            libraryEnglishBooks.setText(valueOrEmpty(facility.getSi_library_books_english()));
        else
            libraryEnglishBooks.setText("");

        if (valueOrEmpty(facility.getSi_library_books_science()).length() <= 5)
            scienceBooks.setText(valueOrEmpty(facility.getSi_library_books_science()));
        else
            scienceBooks.setText("");

        if (valueOrEmpty(facility.getSi_library_books_technology()).length() <= 5)
            technologyBooks.setText(valueOrEmpty(facility.getSi_library_books_technology()));
        else
            technologyBooks.setText("");

        if (valueOrEmpty(facility.getSi_library_books_religious()).length() <= 5)
            religiousBooks.setText(valueOrEmpty(facility.getSi_library_books_religious()));
        else
            religiousBooks.setText("");

        if (valueOrEmpty(facility.getSi_library_books_environment()).length() <= 5)
            environmentBooks.setText(valueOrEmpty(facility.getSi_library_books_environment()));
        else
            environmentBooks.setText("");
        if (valueOrEmpty(facility.getSi_library_books_atlas()).length() <= 5)
            atlasBooks.setText(valueOrEmpty(facility.getSi_library_books_atlas()));
        else
            atlasBooks.setText("");
        if (valueOrEmpty(facility.getSi_library_books_history()).length() <= 5)
            historyBooks.setText(valueOrEmpty(facility.getSi_library_books_history()));
        else
            historyBooks.setText("");
        if (valueOrEmpty(facility.getSi_library_books_arts()).length() <= 5)
            artsBooks.setText(valueOrEmpty(facility.getSi_library_books_arts()));
        else
            artsBooks.setText("");
        if (valueOrEmpty(facility.getSi_library_books_urdu_dictionary()).length() <= 5)
            urduDictionary.setText(valueOrEmpty(facility.getSi_library_books_urdu_dictionary()));
        else
            urduDictionary.setText("");
        if (valueOrEmpty(facility.getSi_library_books_english_dictionary()).length() <= 5)
            englishDictBooks.setText(valueOrEmpty(facility.getSi_library_books_english_dictionary()));
        else
            englishDictBooks.setText("");
        if (valueOrEmpty(facility.getSi_library_books_agriculture()).length() <= 5)
            agricultureBooks.setText(valueOrEmpty(facility.getSi_library_books_agriculture()));
        else
            agricultureBooks.setText("");
        if (valueOrEmpty(facility.getSi_library_books_philosophy()).length() <= 5)
            philosophyBooks.setText(valueOrEmpty(facility.getSi_library_books_philosophy()));
        else
            philosophyBooks.setText("");
        if (valueOrEmpty(facility.getSi_library_books_psychology()).length() <= 5)
            psychologyBooks.setText(valueOrEmpty(facility.getSi_library_books_psychology()));
        else
            psychologyBooks.setText("");
        if (valueOrEmpty(facility.getSi_library_books_mathematics()).length() <= 5)
            mathematicsBooks.setText(valueOrEmpty(facility.getSi_library_books_mathematics()));
        else
            mathematicsBooks.setText("");
        if (valueOrEmpty(facility.getSi_library_books_other()).length() <= 5)
            otherBooks.setText(valueOrEmpty(facility.getSi_library_books_other()));
        else
            otherBooks.setText("");

        // Set after all sixteen counts, so the stored total replaces the sum the watcher wrote
        // while they were being filled; the next edit of any count recomputes it from the fields.
        libraryTotalBooks.setText(valueOrEmpty(facility.getSi_library_books_total()));

        // Computer counts allow two characters, so "99" is shown and "100" blanked; the
        // computer-class size below allows three.
        if (valueOrEmpty(facility.getSi_functional_computer()).length() <= 2)
            functionalComputerText.setText(valueOrEmpty(facility.getSi_functional_computer()));
        else
            functionalComputerText.setText("");

        if (valueOrEmpty(facility.getSi_functional_tablets()).length() <= 2)
            functionalTablets.setText(valueOrEmpty(facility.getSi_functional_tablets()));
        else
            functionalTablets.setText("");

        if (valueOrEmpty(facility.getSi_total_computer()).length() <= 2)
            computerLabStudentsText.setText(valueOrEmpty(facility.getSi_total_computer()));
        else
            computerLabStudentsText.setText("");

        if (valueOrEmpty(facility.getSi_total_computer_training_students()).length() <= 3)
            computerTrainingStudents.setText(valueOrEmpty(facility.getSi_total_computer_training_students()));
        else
            computerTrainingStudents.setText("");

        // Written whatever the water source is; the waterSpinner listener shows the field only
        // when Other is selected.
        waterSourceOtherText.setText(valueOrEmpty(facility.getSi_water_source_other()));

        otherCanteenProductsEdit.setText(valueOrEmpty(facility.getSi_other_products_name()));
        // Recomputes the room total now that all five room-count fields hold their stored text.
        updateTotal();

        // Tree counts below 1000 show the stored text; a parsed 1000 or more leaves the field
        // blank.
        int noOfTrees = AppUtils.parseIntSafe(facility.getSi_no_of_trees());
        if (noOfTrees < 1000)
            treesCountText.setText(AppUtils.emptyIfNullOrNull(facility.getSi_no_of_trees()));
        else
            treesCountText.setText("");
        int noOfTreesThisYear = AppUtils.parseIntSafe(facility.getSi_no_of_trees_this_year());
        if (noOfTreesThisYear < 1000)
            treesThisYearText.setText(AppUtils.emptyIfNullOrNull(facility.getSi_no_of_trees_this_year()));
        else
            treesThisYearText.setText("");
    }


    private CheckBox chickpeaCheck, chickenCheck, wheatCheck;
    /**
     * Equipment answers for volleyball, table tennis, throw ball, handball and netball, bound to
     * choiceGroup40, 41, 42, 45 and 46, with basketBallEquipmentGroup on choiceGroup47. Each is
     * required only while its sport box is ticked.
     */
    private RadioGroup choiceGroup43, choiceGroup44, choiceGroup45;
    private RadioGroup choiceGroup46, choiceGroup47, basketBallEquipmentGroup;
    /**
     * choiceGroup34 holds the ECE room under-construction answer, careGiver is bound to
     * choiceGroup37, and choiceGroup36 the nominated-teacher answer tested against rbOption71.
     */
    private RadioGroup choiceGroup34, careGiver, choiceGroup36;
    private RelativeLayout eleventhPanel;
    private LinearLayout classroomsLayout, drinkingWaterLayout, facilitySection;
    private LinearLayout thirdPanelLayout, classSection, financeSection, fourthPanelLayout;
    private RelativeLayout classroomsContainer;
    private RelativeLayout eighthPanel;
    private RelativeLayout ninthPanel, drinkingWaterContainer, fourteenthPanel, boundaryWallContainer;
    private RelativeLayout nineteenthPanel;
    /**
     * homeEconomicsLabGroup is bound to choiceGroup26, chemistry to choiceGroup25 and biology to
     * choiceGroup24; each first child means the lab exists and requires an apparatus pick.
     */
    private RadioGroup homeEconomicsLabGroup, choiceGroup27, chemistry, biology;
    private LinearLayout boundaryWallLayout;
    private RadioGroup choiceGroup3, choiceGroup7, physicsLabGroup;
    /**
     * choiceGroup20 is the playground answer, 21 the library, 22 the science lab, 38 the ECE kit,
     * 50 the ECE room sitting, 51 to 53 the HT training, SC member training and curriculum guide
     * answers, and careGiverTraining is bound to choiceGroup54.
     */
    private RadioGroup choiceGroup20, choiceGroup21, choiceGroup22, choiceGroup38, choiceGroup50, choiceGroup51, choiceGroup52, choiceGroup53, careGiverTraining;
    private RadioGroup choiceGroup5;
    private Spinner combineApparatusSpinner;


    /**
     * Binds the section containers and the eight clickable headers, colours eight ECE labels
     * black, and registers this fragment as each header's click listener, so onClick routes a
     * header tap to toggleSection. The header and section pairs bound here are the pairs
     * toggleSection and validateForm rely on.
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

        // Each call needs a HelveticaTextView with that id in rootView; setLabelColor casts the
        // lookup to that type.
        setLabelColor(R.id.label_ece_room, R.color.colorBlack);
        setLabelColor(R.id.label_ece_room_underconstruction, R.color.colorBlack);
        setLabelColor(R.id.label_have_ece, R.color.colorBlack);
        setLabelColor(R.id.label_age_appropriate_furniture, R.color.colorBlack);
        setLabelColor(R.id.label_ece_room_painted, R.color.colorBlack);
        setLabelColor(R.id.label_room_wall_posters, R.color.colorBlack);
        setLabelColor(R.id.label_curriculum_guide, R.color.colorBlack);
        setLabelColor(R.id.label_ece_kits, R.color.colorBlack);

        // Only these eight headers get this fragment as their click listener; onClick treats every
        // click other than the submit button as a header tap.
        classroomsContainer.setOnClickListener(this);
        rowLayout7.setOnClickListener(this);
        eighthPanel.setOnClickListener(this);
        ninthPanel.setOnClickListener(this);
        rowLayout10.setOnClickListener(this);
        eleventhPanel.setOnClickListener(this);
        drinkingWaterContainer.setOnClickListener(this);
        boundaryWallContainer.setOnClickListener(this);

        // The eight sections the headers open and close; validateForm tests their isShown before
        // asking toggleSection to open one.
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
     * Binds the collapsible panels: the headers that send clicks to onClick and toggleSection, the
     * sections they open and close, and the sections showExtraSections and hideAllLayouts switch.
     * Runs before the saved answers are applied, since applying them fires those listeners.
     */
    private void bindPanels() {
        bindLayoutViews();
    }

    /**
     * Ticks each local-food box whose stored flag is "1". It calls equals on the getters directly
     * rather than through valueOrEmpty, so each food flag must be non-null whenever a record is
     * bound.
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
     * Looks up the radio groups and attaches checkedChangeListener to most of them. The equipment
     * groups and the co-curricular and hostel groups get no listener, since nothing on screen
     * follows their answers. It runs first in onCreateView because later steps and every validator
     * read these fields.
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
        // physicsLabGroup is bound to choiceGroup23, the id the radio listener's case uses to show
        // row_facility_16.
        physicsLabGroup = rootView.findViewById(R.id.choiceGroup23);
        // science lab
        biology = rootView.findViewById(R.id.choiceGroup24);
        chemistry = rootView.findViewById(R.id.choiceGroup25);
        homeEconomicsLabGroup  = rootView.findViewById(R.id.choiceGroup26);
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
        choiceGroup43  = rootView.findViewById(R.id.choiceGroup40);
        choiceGroup44  = rootView.findViewById(R.id.choiceGroup41);
        choiceGroup45  = rootView.findViewById(R.id.choiceGroup42);
        choiceGroup46  = rootView.findViewById(R.id.choiceGroup45);
        choiceGroup47  = rootView.findViewById(R.id.choiceGroup46);
        basketBallEquipmentGroup  = rootView.findViewById(R.id.choiceGroup47);

        // Attaching the listener before any answer is applied is what lets applyFacilityAnswers
        // reveal or hide the dependent rows of a loaded record.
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
        homeEconomicsLabGroup.setOnCheckedChangeListener(checkedChangeListener);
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
     * Checks each radio group from the record through selectRadio, so "1" or "Yes" picks the first
     * child and "0" or "No" the second. Each check fires checkedChangeListener, which reveals or
     * hides dependent rows; this is why views and listeners are bound first. Order matters where
     * two groups drive the same view.
     */
    private void applyFacilityAnswers() {
        // Set first, so showExtraSections opens additionalConstructionLayout before the recent
        // construction answer, set further down, decides its visibility.
        selectRadio(buildingGroup, facility.getSi_building());
        selectRadio(choiceGroup3, facility.getSi_same_place());
        selectRadio(choiceGroup5, facility.getSi_same_place_upgradation());
        selectRadio(choiceGroup7, facility.getSi_has_drinking_water());
        selectRadio(waterQualityGroup, facility.getSi_water_quality());
        // Picking an electricity answer swaps the list inside electicityReasonSpinner, which
        // populateSpinners then selects from.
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
        // homeEconomicsLabGroup shows the home-economics-lab answer.
        selectRadio(homeEconomicsLabGroup, facility.getSi_has_home_economic_lab());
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
        // boundaryRadioGroup and buildingRadioGroup carry the ECE room painted and wall-posters
        // answers here, matching the fields collectFacilityData writes from them.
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
     * Ticks the six recent-construction type boxes from "1" flags and copies the year when
     * recentConstructionYes is checked, and clears them for recentConstructionNo. populateFields
     * runs later and blanks the year again if isValidYear rejects it.
     */
    private void applyConstructionAnswers(Facility data) {
        if (recentConstructionGroup.getCheckedRadioButtonId() == R.id.recentConstructionYes) {
            checkOption35.setChecked(valueOrEmpty(data.getIs_classroom_recently_constructed()).equals("1"));
            checkOption36.setChecked(valueOrEmpty(data.getIs_toilets_recently_constructed()).equals("1"));
            boundaryBuiltCheck.setChecked(valueOrEmpty(data.getIs_boundarywalls_recently_constructed()).equals("1"));
            checkOption38.setChecked(valueOrEmpty(data.getIs_labs_recently_constructed()).equals("1"));
            checkOption39.setChecked(valueOrEmpty(data.getIs_library_recently_constructed()).equals("1"));
            checkOption40.setChecked(valueOrEmpty(data.getIs_examhall_recently_constructed()).equals("1"));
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




    private LinearLayout eighthPanelLayout, ninthPanelLayout;
    private HelveticaEditText mobileField,
            extraNotesFour;


    private RadioGroup choiceGroup19;

    /**
     * electicityReasonSpinner holds either the source or the reason list depending on the
     * electricity answer; every other spinner here keeps the single adapter initSpinners gives it.
     */
    private Spinner ownership_spinner, waterSpinner,
            waqfReasonSpinner, electicityReasonSpinner
            , boundaryWallSpinnerRadio, boundaryWallSpinnerHeight, securityDropdown
            , libraryStateDropdown,
            eceKitSourceSpinner, eceTeacherSpinner;


    /**
     * Adapter and lookup array for ownership_spinner. Position 0 is the placeholder that
     * validateBuilding rejects; the "Waqf Property" text is what shows waqfDetail and makes a waqf
     * source required.
     */
    private String[] ownershipKeys = {
            "Select Ownership",
            "Education Department",
            "Some Other Govt. School",
            "On Rent",
            "Building Provided By Local Residents",
            "Municipal Building",
            "School Council provided building",
            "Property of any other Govt. institution",
            "Functioning in Mosque",
            "Functioning in Madrassa",
            "Functioning in Open space",
            "Waqf Property",
    };
    /**
     * Each option array starts with a placeholder at position 0. The validators reject position 0,
     * and populateSpinners maps stored text back to a position with AppUtils.indexOfString over
     * the same array the adapter uses, so reordering an array changes stored meaning.
     */
    private String[] constructionTypeOptions = {
            "Select Construction Type",
            "Completely Rough",
            "Completely Solid",
            "Partial Solid / Partial Rough",
    };
    private String[] conditionOptions = {
            "Select Condition",
            "Satisfactory",
            "Needs Minor Repairing",
            "Complete Building Needs Repairing",
            "Building Is Dangerous",
            "Partial Building is Dangerous"
    };

    /**
     * Picking "Other" reveals the free-text source field, which validateFacilities then requires.
     */
    private String[] waterSourceOptions = {
            "Select Source",
            "Water Well",
            "Hand Pump",
            "Water Pump",
            "Govt. Water",
            "Other",
    };
    /**
     * List shown in electicityReasonSpinner when the electricity answer is anything other than
     * electricity_choice_1.
     */
    private String[] electricityReasonOptions = {
            "Select Reason",
            "Bill Not Paid",
            "Faulty Wiring",
            "No Connection",
    };

    /**
     * Lookup array for the stored yes-electricity source in populateSpinners; its entries match
     * electricitySourceOptions, the array the radio listener loads, so positions line up.
     */
    private String[] electicitySourceOptions = {
            "Select Source",
            "Wapda connection",
            "Solar power",
            "Borrowed",
            "Solar+WAPDA",
            "Solar+Borrowed",
    };
    /**
     * Choices of waqfReasonSpinner, required by validateBuilding only when ownership is Waqf
     * Property.
     */
    private String[] religionOptions = {
            "Select Source",
            "Sikh",
            "Hindu",
            "Christian",
            "Muslim",
    };
    private String[] eceKitSourceOptions = {
            "Select Source",
            "Provided by QAED including UNICEF",
            "Provided by School",
    };


    private String[] boundaryWallRadio = {
            "Select State",
            "Completed",
            "Not Completed",
            "Need Repairing",
            "Only Fence",
    };

    private String[] boundaryWallHeight = {
            "select Height",
            "Less than 5ft",
            "5ft",
            "6ft",
            "8ft",
            "10ft",
    };

    /**
     * Options of securityDropdown; collectFacilityData stores "" while position 0 is selected.
     */
    private String[] sanitationArrangement = {
            "Select Arrangement",
            "Satisfactory",
            "Unsatisfactory",
            "Not Available",
    };


    private String[] librarySelection = {
            "Select State",
            "Proper Library Room Available",
            "A Few Cabinets",
            "Some Other Arrangement",
    };

    /**
     * Shared by the five apparatus spinners, each with its own adapter over this one array.
     */
    private String[] labSelection = {
            "Select Apparatus",
            "Enough",
            "Not Enough",
            "Not Available"
    };


    /**
     * Options of eceRoomSourceSpinner; validateEceRoom requires a pick past position 0 when the
     * school has an ECE room.
     */
    private String[] eceRoomSourceOptions = {
            "Select option",
            "With the help from QAED",
            "Privately established by School",
            "Other",
    };

    /**
     * Employee accounts loaded from CisDatabaseHelper, reloaded in onCreateView, initSpinners and
     * populateSpinners. setupSpinner copies this list into the teacher spinner's adapter with a
     * placeholder in front.
     */
    private ArrayList<SpinnerItem> itemList = new ArrayList<>();

    /**
     * Selects each spinner's stored option by looking the stored text up in the array its adapter
     * uses. It must follow applyFacilityAnswers, whose electricity answer decides which list
     * electicityReasonSpinner holds when its selection is set.
     */
    private void populateSpinners() {
        waterSpinner.setSelection(AppUtils.indexOfString(waterSourceOptions, valueOrEmpty(facility.getSi_water_source())));
        ownership_spinner.setSelection(AppUtils.indexOfString(ownershipKeys, valueOrEmpty(facility.getSi_building_owner())));
        waqfReasonSpinner.setSelection(AppUtils.indexOfString(religionOptions, valueOrEmpty(facility.getSi_waqf_source())));
        eceKitSourceSpinner.setSelection(AppUtils.indexOfString(eceKitSourceOptions, valueOrEmpty(facility.getSi_ece_kit_source())));
        constructionTypeSpinner.setSelection(AppUtils.indexOfString(constructionTypeOptions, valueOrEmpty(facility.getSi_building_construction_type())));
        conditionSpinner.setSelection(AppUtils.indexOfString(conditionOptions, valueOrEmpty(facility.getSi_building_condition())));
        // The same spinner shows the power source when electricity is available, else the reason it is not
        if (valueOrEmpty(facility.getSi_has_electricity()).equals("1") || valueOrEmpty(facility.getSi_has_electricity()).equals("Yes")) {
            electicityReasonSpinner.setSelection(AppUtils.indexOfString(electicitySourceOptions, valueOrEmpty(facility.getSi_yes_electricity_source())));
        } else {
            electicityReasonSpinner.setSelection(AppUtils.indexOfString(electricityReasonOptions, valueOrEmpty(facility.getSi_no_electricity_reason())));
        }
        boundaryWallSpinnerRadio.setSelection(AppUtils.indexOfString(boundaryWallRadio, valueOrEmpty(facility.getSi_boundary_wall_state())));
        boundaryWallSpinnerHeight.setSelection(AppUtils.indexOfString(boundaryWallHeight, valueOrEmpty(facility.getSi_boundary_wall_height())));
        eceTeacherSpinner.setSelection(AppUtils.findItemIndexByName(itemList, facility.getSi_ece_teacher_name()));
        securityDropdown.setSelection(AppUtils.indexOfString(sanitationArrangement, valueOrEmpty(facility.getSi_security_arrangements())));
        libraryStateDropdown.setSelection(AppUtils.indexOfString(librarySelection, valueOrEmpty(facility.getSi_library_state())));
        physicsApparatusDropdown.setSelection(AppUtils.indexOfString(labSelection, valueOrEmpty(facility.getSi_physical_appratus())));
        biologyApparatusSpinner.setSelection(AppUtils.indexOfString(labSelection, valueOrEmpty(facility.getSi_biology_appratus())));
        chemistryApparatusSpinner.setSelection(AppUtils.indexOfString(labSelection, valueOrEmpty(facility.getSi_chemistry_appratus())));
        homeEconomicsApparatusDropdown.setSelection(AppUtils.indexOfString(labSelection, valueOrEmpty(facility.getSi_home_economic_appratus())));
        combineApparatusSpinner.setSelection(AppUtils.indexOfString(labSelection, valueOrEmpty(facility.getSi_combine_appratus())));
        // The ECE room source is selected only when the record's ECE room answer is "1" or "Yes";
        // otherwise the spinner keeps its current position.
        if (valueOrEmpty(facility.getSi_has_ece_room()).equals("1") || valueOrEmpty(facility.getSi_has_ece_room()).equals("Yes")) {
            eceRoomSourceSpinner.setSelection(AppUtils.indexOfString(eceRoomSourceOptions, valueOrEmpty(facility.getSi_ece_room_source())));
        }

        // When the record names an ECE teacher, the list is reloaded and searched by id; only an
        // index above 0 is applied, so the placeholder position is never chosen by this lookup.
        if (!AppUtils.emptyIfNullOrNull(facility.getSi_ece_teacher_name()).isEmpty()) {
            CisDatabaseHelper databaseHelper = CisDatabaseHelper.getInstance();
            itemList = databaseHelper.getEmployeesAccounts();
            int teacherIndex = AppUtils.findItemIndexById(itemList, facility.getSi_ece_teacher_name());
            if (teacherIndex > 0) {
                eceTeacherSpinner.setSelection(teacherIndex);
            }
        }
    }

    /**
     * Binds every spinner, gives the fixed-list ones a StringSpinnerAdapter over their option
     * array, fills eceTeacherSpinner through setupSpinner and attaches item listeners.
     * electicityReasonSpinner gets no adapter here; the electricity radio listener supplies one.
     * It runs before answers are applied, because showExtraSections reads ownership_spinner's
     * selected item.
     */
    private void initSpinners() {
        ownership_spinner = rootView.findViewById(R.id.spinnerOwnership);
        constructionTypeSpinner = rootView.findViewById(R.id.spinnerConstruction);
        conditionSpinner = rootView.findViewById(R.id.spinnercond);

        waterSpinner = rootView.findViewById(R.id.spinnerWaterSource);

        waqfReasonSpinner = rootView.findViewById(R.id.waqfSpinner);
        eceKitSourceSpinner = rootView.findViewById(R.id.eceKitSourceSpinner);
        electicityReasonSpinner = rootView.findViewById(R.id.electictySpinnerReason);

        boundaryWallSpinnerRadio = rootView.findViewById(R.id.spinnerBoundaryHas);
        boundaryWallSpinnerHeight = rootView.findViewById(R.id.spinnerBoundaryHeight);


        securityDropdown = rootView.findViewById(R.id.dropdowneight);
        libraryStateDropdown = rootView.findViewById(R.id.dropdowneight3);
        physicsApparatusDropdown = rootView.findViewById(R.id.spinnerPhysicalBuilding);
        biologyApparatusSpinner = rootView.findViewById(R.id.spinbioapparatus);
        chemistryApparatusSpinner = rootView.findViewById(R.id.spinnerchemapparatus);
        homeEconomicsApparatusDropdown = rootView.findViewById(R.id.spinnerhomeecapparatus);
        combineApparatusSpinner = rootView.findViewById(R.id.spinnercombiapparatus);
        eceRoomSourceSpinner = rootView.findViewById(R.id.spinnereceorsource);
        eceTeacherSpinner = rootView.findViewById(R.id.spinnerecetteacher);


        // Each adapter is built over the same array populateSpinners searches, which keeps a
        // stored text and its spinner position in step.
        StringSpinnerAdapter ownershipAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, ownershipKeys, false
        );
        ownership_spinner.setAdapter(ownershipAdapter);

        StringSpinnerAdapter waqfSpinnerArrayAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, religionOptions, false
        );
        waqfReasonSpinner.setAdapter(waqfSpinnerArrayAdapter);
        StringSpinnerAdapter eceKitSpinnerArrayAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, eceKitSourceOptions, false
        );
        eceKitSourceSpinner.setAdapter(eceKitSpinnerArrayAdapter);


        StringSpinnerAdapter cstAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, constructionTypeOptions, false
        );
        constructionTypeSpinner.setAdapter(cstAdapter);


        StringSpinnerAdapter conditionAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, conditionOptions, false
        );
        conditionSpinner.setAdapter(conditionAdapter);


        StringSpinnerAdapter waterSourceAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, waterSourceOptions, false
        );
        waterSpinner.setAdapter(waterSourceAdapter);


        StringSpinnerAdapter boundaryWallRadioAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, boundaryWallRadio, false
        );
        boundaryWallSpinnerRadio.setAdapter(boundaryWallRadioAdapter);

        StringSpinnerAdapter boundaryWallHeightAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, boundaryWallHeight, false
        );
        boundaryWallSpinnerHeight.setAdapter(boundaryWallHeightAdapter);

        StringSpinnerAdapter sanitationAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, sanitationArrangement, false
        );
        securityDropdown.setAdapter(sanitationAdapter);
        StringSpinnerAdapter libraryAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, librarySelection, false
        );
        libraryStateDropdown.setAdapter(libraryAdapter);
        StringSpinnerAdapter physicsAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, labSelection, false
        );
        physicsApparatusDropdown.setAdapter(physicsAdapter);
        StringSpinnerAdapter biologyAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, labSelection, false
        );
        biologyApparatusSpinner.setAdapter(biologyAdapter);
        StringSpinnerAdapter chemistryAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, labSelection, false
        );
        chemistryApparatusSpinner.setAdapter(chemistryAdapter);
        StringSpinnerAdapter homeEconomicsAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, labSelection, false
        );
        homeEconomicsApparatusDropdown.setAdapter(homeEconomicsAdapter);
        StringSpinnerAdapter combineAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, labSelection, false
        );
        combineApparatusSpinner.setAdapter(combineAdapter);
        StringSpinnerAdapter receAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, eceRoomSourceOptions, false
        );
        eceRoomSourceSpinner.setAdapter(receAdapter);


        // The employee list is read here again so the teacher spinner is built from current
        // accounts.
        CisDatabaseHelper databaseHelper = CisDatabaseHelper.getInstance();
        itemList = databaseHelper.getEmployeesAccounts();

        // The prompt becomes the placeholder at position 0, which validateEceRoom rejects with
        // getSelectedItemPosition() <= 0.
        setupSpinner(eceTeacherSpinner, getString(R.string.create_class_spinner_teacher_text), itemList);

        eceRoomSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                eceRoomSourceSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        eceTeacherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                eceTeacherSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Shows the waqf detail row only while "Waqf Property" is selected; the same text decides
        // in validateBuilding and collectFacilityData whether a waqf source is required and
        // stored.
        ownership_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (ownership_spinner.getSelectedItem().equals("Waqf Property")) {
                    rootView.findViewById(R.id.waqfDetail).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.waqfDetail).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Picking Other reveals the electricDetail row and, when the record holds stored
        // other-source text, writes it into waterSourceOtherText. The facility null check covers a
        // school with no stored record.
        waterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (waterSpinner.getSelectedItem().equals("Other")) {
                    if (facility != null) {
                        if (valueOrEmpty(facility.getSi_water_source_other()).length() > 0) {
                            waterSourceOtherText.setText(facility.getSi_water_source_other());
                        }
                    }
                    rootView.findViewById(R.id.electricDetail).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.electricDetail).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        waqfReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                waqfReasonSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        eceKitSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                eceKitSourceSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Writes the sum of five numeric fields into eceRoomRemarks. For example, 3, 1, 2, 0 and 4
     * give "10".
     */
    private void updateTotal() {
        int a = AppUtils.parseIntField(classroomsText);
        int b = AppUtils.parseIntField(dangerousClassrooms);
        int c = AppUtils.parseIntField(underConstructionClassrooms);
        int d = AppUtils.parseIntField(boundaryWallsText);
        int e = AppUtils.parseIntField(extraNotesOne);
        int f = a + b + d + c + e;
        eceRoomRemarks.setText(f + "");
    }

    /**
     * Runs the eight section validators in page order and stops at the first failure. Before
     * returning false it opens that section through toggleSection unless it is already on screen,
     * so the field the validator just flagged can be seen. Each section and header pair here
     * matches a branch of toggleSection.
     */
    private boolean validateForm() {
        if (!validateBuilding()) {
            if (!classroomsLayout.isShown()) {
                toggleSection(classroomsContainer);
            }
            return false;
        }
        if (!validateClassRooms()) {
            if (!facilitySection.isShown()) {
                toggleSection(rowLayout7);
            }
            return false;
        }
        if (!validateFacilities()) {
            if (!eighthPanelLayout.isShown()) {
                toggleSection(eighthPanel);
            }
            return false;
        }

        if (!validateLibrary()) {
            // The library section is fourthPanelLayout, opened through the ninthPanel header, the
            // same pair toggleSection uses.
            if (!fourthPanelLayout.isShown()) {
                toggleSection(ninthPanel);
            }
            return false;
        }
        if (!validateScienceLabs()) {
            if (!classSection.isShown()) {
                toggleSection(rowLayout10);
            }
            return false;
        }

        if (!validateComputerLab()) {
            if (!financeSection.isShown()) {
                toggleSection(eleventhPanel);
            }
            return false;
        }
        if (!validateEceRoom()) {
            if (!drinkingWaterLayout.isShown()) {
                toggleSection(drinkingWaterContainer);
            }
            return false;
        }
        if (!validateCoCurricular()) {
            if (!boundaryWallLayout.isShown()) {
                toggleSection(boundaryWallContainer);
            }
            return false;
        }


        return true;
    }

    /**
     * Called only after validateForm passes. The record is filled first so the request map
     * reflects the form.
     */
    private void submit() {
        collectFacilityData();
        showProgressDialog(getString(R.string.error_submit_progress), getString(R.string.error_submit_progress_text));
        // A non-empty si_id picks the update endpoint and anything else the add endpoint; a record
        // saved once gets its si_id from the success reply, so its next submit updates it.
        sendFacilityRequest((facility.getSi_id() != null && facility.getSi_id().length() > 0) ? Constants.UPDATE_FACILITY : Constants.ADD_FACILITY, toFacilityParams());
    }

    /**
     * Maps a stored answer onto a two-choice group: "1" or "Yes" checks the first child, "0" or
     * "No" the second. Anything else, including null, "" or "null" after valueOrEmpty, leaves the
     * group as it is, so rebinding a record does not clear an earlier pick.
     */
    private void selectRadio(RadioGroup radioGroup, String str) {
        if (valueOrEmpty(str).contentEquals("1") || valueOrEmpty(str).contentEquals("Yes")) {
            radioGroup.check(radioGroup.getChildAt(0).getId());
        } else if (valueOrEmpty(str).contentEquals("0") || valueOrEmpty(str).contentEquals("No")) {
            radioGroup.check(radioGroup.getChildAt(1).getId());
        }
    }

    /**
     * Builds the adapter list as a copy of taluka, so inserting the placeholder leaves the
     * caller's list unchanged. A null or empty prompt adds no placeholder, and position 0 is then
     * a real entry.
     */
    private void setupSpinner(Spinner districtSpinner, String str, ArrayList<SpinnerItem> taluka) {
        ArrayList<SpinnerItem> items = new ArrayList<>();
        items.addAll(taluka);
        // A non-empty prompt is prepended as a placeholder item with id -1
        if (str != null && !str.isEmpty()) {
            SpinnerItem districtItem = new SpinnerItem();
            districtItem.setItem_id("-1");
            districtItem.setItem_name(str);
            items.add(0, districtItem);
        }
        ColoredSpinnerAdapter adapter = new ColoredSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, items, false);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        districtSpinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * With option true the text is appended to "Please select option for ", so showToast("toilet",
     * true) shows "Please select option for toilet"; with false the text is shown as given.
     */
    private void showToast(String s, boolean option) {
        if (option) {
            Toast.makeText(getActivity(), "Please select option for " + s, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Precondition: viewId must name a HelveticaTextView in rootView, since the lookup is assigned
     * to that type.
     */
    private void setLabelColor(int viewId, int colorId) {
        HelveticaTextView fieldLabel = rootView.findViewById(viewId);
        fieldLabel.setTextColor(getResources().getColor(colorId));
    }



    private RadioGroup treeRegisterGroup, samePlaceGroup, samePlaceUpgradationGroup,
            magazineGroup,
            combineLabGroup,
            eceRoomUnderConstructionGroup,
            trainedEceTeacherGroup,
            volleyballEquipmentGroup,
            eceStudentsOnlyGroup, htEceTrainingGroup, scMemberTrainingGroup, curriculumGuideGroup;

    private Spinner securityArrangementsSpinner, libraryStateSpinner;

    private HelveticaEditText almirahsCount,
            remarksField;

    private CheckBox katchiInEceRoomCheck, classOneInEceRoomCheck, classTwoInEceRoomCheck,
            classThreeInEceRoomCheck,classFourInEceRoomCheck,classFiveInEceRoomCheck,classSixInEceRoomCheck,
            classSevenInEceRoomCheck,classEightInEceRoomCheck,classNineInEceRoomCheck,classTenInEceRoomCheck,datesCheck,
            otherFoodCheck,
            classroomBuiltCheck,
            labsBuiltCheck, libraryBuiltCheck, examHallBuiltCheck;


    // Copies the answers of the form into the facility record.
    private void collectFacilityData() {

        // formValues sets facility to null before calling this, so a comparison always starts from
        // a new record carrying the SharedPrefs ids, never from the loaded one.
        if (facility == null) {
            facility = new Facility();
            // A new record is saved for the logged-in school, under the ids its request carries.
            facility.setSchool_idFK(SharedPrefs.getInt("schools", 0) + "");
            facility.setS_markaz_idFk(SharedPrefs.getInt("markazes", 0) + "");
            facility.setS_tehsil_idFk(SharedPrefs.getInt("tehsils", 0) + "");
            facility.setS_district_idFk(SharedPrefs.getInt("districts", 0) + "");
        }

        // Building Information

        if (choiceGroup3.getCheckedRadioButtonId() == choiceGroup3.getChildAt(0).getId()) {
            facility.setSi_same_place("Yes");
        } else if (choiceGroup3.getCheckedRadioButtonId() == choiceGroup3.getChildAt(1).getId()) {
            facility.setSi_same_place("No");
        } else {
            facility.setSi_same_place("");
        }

        // Answers use mixed encodings: the same-place answer is stored as "Yes"/"No", upgradation
        // as "1"/"0", and an unanswered group as ""; the request sends whichever form is stored.
        if (choiceGroup5.getCheckedRadioButtonId() == choiceGroup5.getChildAt(0).getId()) {
            facility.setSi_same_place_upgradation("1");
        } else if (choiceGroup5.getCheckedRadioButtonId() == choiceGroup5.getChildAt(1).getId()) {
            facility.setSi_same_place_upgradation("0");
        } else {
            facility.setSi_same_place_upgradation("");
        }


        // Building details are kept only for the first answer. The waqf source is stored only when
        // ownership is Waqf Property; otherwise it is cleared.
        if (buildingGroup.getCheckedRadioButtonId() == buildingGroup.getChildAt(0).getId()) {
            facility.setSi_building("Yes");
            facility.setSi_building_owner((String) ownership_spinner.getSelectedItem());
            if (ownership_spinner.getSelectedItem().equals("Waqf Property")){
                facility.setSi_waqf_source((String) waqfReasonSpinner.getSelectedItem());
            }else {
                facility.setSi_waqf_source("");
            }
            facility.setSi_building_construction_type((String) constructionTypeSpinner.getSelectedItem());
            facility.setSi_additional_construction_year(constructionYearText.getText().toString());
            facility.setSi_building_condition((String) conditionSpinner.getSelectedItem());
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
        // The four area fields and the room counts are copied as raw text on every pass, whatever
        // the building answer.
        facility.setSi_total_area_kanal(remarksText.getText().toString());
        facility.setSi_total_area_marla(boysCountText.getText().toString());
        facility.setSi_uncovered_area_kanal(phoneField.getText().toString());
        facility.setSi_uncovered_area_marla(staffCountText.getText().toString());
        facility.setSi_functional_classrooms(classroomsText.getText().toString());
        facility.setSi_dangerous_classrooms(dangerousClassrooms.getText().toString());
        facility.setSi_under_construction_classrooms(underConstructionClassrooms.getText().toString());
        facility.setSi_total_non_classrooms(extraNotesOne.getText().toString());
        facility.setSi_dangerous_non_classrooms(boundaryWallsText.getText().toString());
        // si_total_class_section comes from pendingCountView, which onCreateView fills with the
        // database class count.
        facility.setSi_total_class_section(pendingCountView.getText().toString());
        facility.setSi_open_class_section(emisField.getText().toString());


        // The water source and its free text are kept only for the first drinking-water answer and
        // cleared for any other.
        if (choiceGroup7.getCheckedRadioButtonId()==choiceGroup7.getChildAt(0).getId()){
            facility.setSi_has_drinking_water("Yes");
            facility.setSi_water_source((String) waterSpinner.getSelectedItem());
            facility.setSi_water_source_other(waterSourceOtherText.getText().toString());

        }else if (choiceGroup7.getCheckedRadioButtonId()==choiceGroup7.getChildAt(1).getId()){
            facility.setSi_has_drinking_water("No");
            facility.setSi_water_source("");
            facility.setSi_water_source_other("");

        }else {
            facility.setSi_has_drinking_water("");
            facility.setSi_water_source("");
            facility.setSi_water_source_other("");

        }

        // The four safety answers have no else branch: with nothing checked, the record keeps its
        // earlier value, and a new record keeps whatever a fresh Facility holds.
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

        // The one spinner holds the source for the first answer and the reason for the second, so
        // its selected text goes to whichever field matches and the other field is cleared.
        if (electricityGroup.getCheckedRadioButtonId()==electricityGroup.getChildAt(0).getId()){
            facility.setSi_has_electricity("Yes");
            facility.setSi_yes_electricity_source((String) electicityReasonSpinner.getSelectedItem());
            facility.setSi_no_electricity_reason("");
        }else if (electricityGroup.getCheckedRadioButtonId()==electricityGroup.getChildAt(1).getId()){
            facility.setSi_has_electricity("No");
            facility.setSi_no_electricity_reason((String) electicityReasonSpinner.getSelectedItem());
            facility.setSi_yes_electricity_source("");

        }else {
            facility.setSi_has_electricity("");
            facility.setSi_no_electricity_reason("");
            facility.setSi_yes_electricity_source("");
        }

        // Toilet counts are kept only for the first answer; the total comes from textInput40, the
        // sum countToilets keeps.
        if (toiletGroup.getCheckedRadioButtonId()==toiletGroup.getChildAt(0).getId()){
            facility.setSi_has_toilet("Yes");

            facility.setSi_total_toilets(textInput40.getText().toString());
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


        // Boundary state and height are kept only for the first answer.
        if (boundaryGroup.getCheckedRadioButtonId()==boundaryGroup.getChildAt(0).getId()){
            facility.setSi_has_boundary("Yes");

            facility.setSi_boundary_wall_state((String) boundaryWallSpinnerRadio.getSelectedItem());
            facility.setSi_boundary_wall_height((String) boundaryWallSpinnerHeight.getSelectedItem());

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

        // The playground area is kept only for the first answer; validateFacilities has already
        // checked it against the uncovered area.
        if (choiceGroup20.getCheckedRadioButtonId()==choiceGroup20.getChildAt(0).getId()){
            facility.setSi_has_playing_ground("Yes");
            facility.setSi_area_play_ground(playGroundArea.getText().toString());
        }else if (choiceGroup20.getCheckedRadioButtonId()==choiceGroup20.getChildAt(1).getId()){
            facility.setSi_has_playing_ground("No");
            facility.setSi_area_play_ground("");
        }else {
            facility.setSi_has_playing_ground("");
            facility.setSi_area_play_ground("");
        }

        // Position 0 is the placeholder, which is stored as "".
        if (securityDropdown.getSelectedItemPosition()>0){
            facility.setSi_security_arrangements((String) securityDropdown.getSelectedItem());
        }else {
            facility.setSi_security_arrangements("");
        }

        // Teacher and student furniture fields are always sent blank; the furniture counts are
        // written separately below.
        facility.setSi_teachers_furniture("");
        facility.setSi_students_furniture("");


        // Teaching Equipment
        //Playground Equipments

        if (cricketCheck.isChecked()){
            // A ticked sport stores "Yes" and an equipment answer that is "Yes" only for that
            // sport's yes radio, so an unanswered equipment group is stored as "No". An unticked
            // sport stores "No" and a blank equipment answer.
            facility.setSi_has_cricket("Yes");
            if (cricketEquipmentGroup.getCheckedRadioButtonId()==R.id.rb_cricket_equipment_yes){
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
            if (footballEquipmentGroup.getCheckedRadioButtonId()==R.id.rb_football_equipment_yes){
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
            if (hockeyEquipmentGroup.getCheckedRadioButtonId()==R.id.rb_hockey_equipment_yes){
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
            if (badmintonEquipmentGroup.getCheckedRadioButtonId()==R.id.rb_badminton_equipment_yes){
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
            if (choiceGroup43.getCheckedRadioButtonId()==R.id.rb_volleyball_equipment_yes){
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
            if (choiceGroup44.getCheckedRadioButtonId()==R.id.rb_table_tennis_equipment_yes){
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
            if (choiceGroup45.getCheckedRadioButtonId()==R.id.rb_throwball_equipment_yes){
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
            if (choiceGroup46.getCheckedRadioButtonId()==R.id.rb_handball_equipment_yes){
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
            if (choiceGroup47.getCheckedRadioButtonId()==R.id.rb_netball_equipment_yes){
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
            if (basketBallEquipmentGroup.getCheckedRadioButtonId()==R.id.rb_basketball_equipment_yes){
                facility.setSi_has_basketball_equipment("Yes");
            }else {
                facility.setSi_has_basketball_equipment("No");
            }
        }else {
            facility.setSi_has_basket_ball("No");
            facility.setSi_has_basketball_equipment("");
        }

        // The other-sport box has no equipment question, so only its "Yes"/"No" is stored.
        facility.setSi_has_other(otherSportCheck.isChecked() ? "Yes" : "No");


        // Teaching Facility

        facility.setSi_status("Yes");

        // Book counts are raw text.
        if (choiceGroup21.getCheckedRadioButtonId()==choiceGroup21.getChildAt(0).getId()){
            facility.setSi_has_library("Yes");
            facility.setSi_library_state((String) libraryStateDropdown.getSelectedItem());
            // The total is taken from libraryTotalBooks as displayed: the watcher's sum after an
            // edit, or the stored total populateFields showed.
            facility.setSi_library_books_total(libraryTotalBooks.getText().toString());
            facility.setSi_library_books_urdu(libraryUrduBooks.getText().toString());
            facility.setSi_library_books_english(libraryEnglishBooks.getText().toString());
            facility.setSi_library_books_science(scienceBooks.getText().toString());
            facility.setSi_library_books_religious(religiousBooks.getText().toString());
            facility.setSi_library_books_technology(technologyBooks.getText().toString());
            facility.setSi_library_books_environment(environmentBooks.getText().toString());
            facility.setSi_library_books_atlas(atlasBooks.getText().toString());
            facility.setSi_library_books_history(historyBooks.getText().toString());
            facility.setSi_library_books_arts(artsBooks.getText().toString());
            facility.setSi_library_books_urdu_dictionary(urduDictionary.getText().toString());
            facility.setSi_library_books_english_dictionary(englishDictBooks.getText().toString());
            facility.setSi_library_books_agriculture(agricultureBooks.getText().toString());
            facility.setSi_library_books_philosophy(philosophyBooks.getText().toString());
            facility.setSi_library_books_psychology(psychologyBooks.getText().toString());
            facility.setSi_library_books_mathematics(mathematicsBooks.getText().toString());
            facility.setSi_library_books_other(otherBooks.getText().toString());
        }else if (choiceGroup21.getCheckedRadioButtonId()==choiceGroup21.getChildAt(1).getId()){
            // A no answer clears the library state, total and every book count.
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
            facility.setSi_has_library("");
            facility.setSi_library_state("");
            facility.setSi_library_books_total("");
            facility.setSi_library_books_urdu("");
            facility.setSi_library_books_english("");
            facility.setSi_library_books_science("");
            facility.setSi_library_books_other("");
        }

        // Each lab's answer and apparatus are stored only under a yes science lab answer; a yes
        // lab stores the apparatus spinner's text.
        if (choiceGroup22.getCheckedRadioButtonId()==choiceGroup22.getChildAt(0).getId()){
            facility.setSi_has_science_lab("Yes");
            if (physicsLabGroup.getCheckedRadioButtonId()==physicsLabGroup.getChildAt(0).getId()){
                facility.setSi_has_physics_lab("Yes");
                // The physics apparatus comes from physicsApparatusDropdown.
                facility.setSi_physical_appratus((String) physicsApparatusDropdown.getSelectedItem());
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

            // The home economics lab answer comes from homeEconomicsLabGroup, and its apparatus
            // comes from homeEconomicsApparatusDropdown.
            if (homeEconomicsLabGroup.getCheckedRadioButtonId()==homeEconomicsLabGroup.getChildAt(0).getId()){
                facility.setSi_has_home_economic_lab("Yes");
                facility.setSi_home_economic_appratus((String) homeEconomicsApparatusDropdown.getSelectedItem());
            }else if (homeEconomicsLabGroup.getCheckedRadioButtonId()==homeEconomicsLabGroup.getChildAt(1).getId()){
                facility.setSi_has_home_economic_lab("No");
                facility.setSi_home_economic_appratus("");
            }else {
                facility.setSi_has_home_economic_lab("");
                facility.setSi_home_economic_appratus("");

            }


            if (choiceGroup27.getCheckedRadioButtonId()==choiceGroup27.getChildAt(0).getId()){
                facility.setSi_has_combine_lab("Yes");
                facility.setSi_combine_appratus((String) combineApparatusSpinner.getSelectedItem());
            }else if (choiceGroup27.getCheckedRadioButtonId()==choiceGroup27.getChildAt(1).getId()){
                facility.setSi_has_combine_lab("No");
                facility.setSi_combine_appratus("");
            }else {
                facility.setSi_has_combine_lab("");
                facility.setSi_combine_appratus("");

            }
        }else if (choiceGroup22.getCheckedRadioButtonId()==choiceGroup22.getChildAt(1).getId()){
            // A no to the science lab answer marks all five labs "No", whatever their own groups
            // show.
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
        // total comes from computerLabStudentsText. Model flags are "1"/"0" from check boxes, and the core i5
        // flag reads coreI5Check.
        if (computerLabGroup.getCheckedRadioButtonId()==computerLabGroup.getChildAt(0).getId()){
            facility.setSi_has_computer_lab("Yes");
            facility.setSi_functional_computer(functionalComputerText.getText().toString());
            facility.setSi_total_computer(computerLabStudentsText.getText().toString());
            facility.setSi_total_computer_training_students(computerTrainingStudents.getText().toString());
            facility.setSi_has_older_generations(olderGenerationsCheck.isChecked() ? "1" : "0");
            facility.setSi_has_core_i3(coreI3Check.isChecked() ? "1" : "0");
            facility.setSi_has_core_i5(coreI5Check.isChecked() ? "1" : "0");
            facility.setSi_has_core_i7(coreI7Check.isChecked() ? "1" : "0");
            facility.setSi_has_other_models(otherModelsCheck.isChecked() ? "1" : "0");
            // Taken as typed even while otherModelsCheck is unticked; validateFacilities requires
            // it only when that box is ticked.
            facility.setSi_other_models(otherModelsText.getText().toString());

        }else if (computerLabGroup.getCheckedRadioButtonId()==computerLabGroup.getChildAt(1).getId()){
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

        // Internet is stored as "Yes"/"No", while printer, multimedia and smart board below are
        // stored as "1"/"0"; unanswered groups are "".
        if (internetGroup.getCheckedRadioButtonId()==internetGroup.getChildAt(0).getId()){
            facility.setSi_has_internet("Yes");
        }else if (internetGroup.getCheckedRadioButtonId()==internetGroup.getChildAt(1).getId()){
            facility.setSi_has_internet("No");
        }else {
            facility.setSi_has_internet("");
        }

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
        // Tablets are stored whatever the computer lab answer is.
        facility.setSi_functional_tablets(functionalTablets.getText().toString());

        // ECE

        if (eceRoomGroup.getCheckedRadioButtonId() != -1) {
            // An answered ECE room group is stored as "Yes" for its first child and "No"
            // otherwise; the outer else below stores "0" for an unanswered group.
            facility.setSi_has_ece_room(eceRoomGroup.getCheckedRadioButtonId() == eceRoomGroup.getChildAt(0).getId() ? "Yes" : "No");
            if (eceRoomGroup.getCheckedRadioButtonId() == eceRoomGroup.getChildAt(0).getId()) {
                facility.setSi_ece_room_year(eceRoomYear.getText().toString());
                facility.setSi_ece_room_source(eceRoomSourceSpinner.getSelectedItem().toString());
                // Only choiceGroup50's second child records which classes share the room; its
                // first child, or no answer, stores ECE-students-only as "1" with every class flag
                // "0".
                if (choiceGroup50.getCheckedRadioButtonId() == choiceGroup50.getChildAt(1).getId()) {
                    facility.setSi_has_ece_students_only("0");
                    facility.setSi_has_katchi_in_ece_room(katchiEceCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_one_in_ece_room(classOneEceCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_two_in_ece_room(classTwoEceCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_three_in_ece_room(classThreeEceCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_four_in_ece_room(classFourEceCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_five_in_ece_room(classFiveEceCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_six_in_ece_room(classSixEceCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_seven_in_ece_room(classSevenEceCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_eight_in_ece_room(classEightEceCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_nine_in_ece_room(classNineEceCheck.isChecked() ? "1" : "0");
                    facility.setSi_has_ten_in_ece_room(classTenEceCheck.isChecked() ? "1" : "0");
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
                // A no ECE room clears the year and source but leaves the stored class flags as
                // they were.
                facility.setSi_ece_room_year("");
                facility.setSi_ece_room_source("");

            }

        } else {
            facility.setSi_has_ece_room("0");

        }

        // Stored as "Yes" for the first child, "No" for the other and "" when unanswered.
        if (choiceGroup34.getCheckedRadioButtonId()!=-1) {
            facility.setSi_ece_room_under_construction(choiceGroup34.getCheckedRadioButtonId() == choiceGroup34.getChildAt(0).getId() ? "Yes" : "No");
        }else {
            facility.setSi_ece_room_under_construction("");
        }

        if (choiceGroup35.getCheckedRadioButtonId()!=-1) {
            // rbOption72 stores "1" and the training year; any other answer, or none, stores "0"
            // and clears the year.
            if (choiceGroup35.getCheckedRadioButtonId() == R.id.rbOption72) {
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

        // rbOption71 stores "1" and the teacher spinner's selected item text; validateEceRoom has
        // already required a pick past the placeholder in that case.
        if (choiceGroup36.getCheckedRadioButtonId()==R.id.rbOption71){
            facility.setSi_has_ece_nominated_teachers("1");
            facility.setSi_ece_teacher_name(eceTeacherSpinner.getSelectedItem().toString());

        }else {
            facility.setSi_has_ece_nominated_teachers("0");
            facility.setSi_ece_teacher_name("");
        }

        // The care-giver answer is "Yes" only for its first child. Training is "1" only for
        // careGiverTraining's first child and "0" otherwise, unanswered included; with the
        // care-giver group unanswered both are blank.
        if (careGiver.getCheckedRadioButtonId() != -1) {
            facility.setSi_has_care_giver(careGiver.getCheckedRadioButtonId() != careGiver.getChildAt(0).getId() ? "No" : "Yes");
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

        // An ECE kit stores "1" and its source; a no answer or none stores "0" and a blank source.
        if (choiceGroup38.getCheckedRadioButtonId()==choiceGroup38.getChildAt(0).getId()){
            facility.setSi_has_ece_kit("1");
            facility.setSi_ece_kit_source((String) eceKitSourceSpinner.getSelectedItem());

        }else if (choiceGroup38.getCheckedRadioButtonId()==choiceGroup38.getChildAt(1).getId()){
            facility.setSi_has_ece_kit("0");
            facility.setSi_ece_kit_source("");

        }else {
            facility.setSi_has_ece_kit("0");
            facility.setSi_ece_kit_source("");

        }

        // These four store "1" only when their first child is checked and "0" for anything else,
        // so an unanswered group is sent as "0".
        if (ageAppropriateFurnitureGroup.getCheckedRadioButtonId()==ageAppropriateFurnitureGroup.getChildAt(0).getId()){
            facility.setSi_has_age_appropriate_furniture(ageAppropriateFurnitureGroup.getCheckedRadioButtonId()==ageAppropriateFurnitureGroup.getChildAt(0).getId() ? "1" : "0");
        }else{
            facility.setSi_has_age_appropriate_furniture("0");
        } if (choiceGroup51.getCheckedRadioButtonId()==choiceGroup51.getChildAt(0).getId()){
            facility.setSi_has_ht_ece_training(choiceGroup51.getCheckedRadioButtonId()==choiceGroup51.getChildAt(0).getId() ? "1" : "0");
        }else{
            facility.setSi_has_ht_ece_training("0");
        } if (choiceGroup52.getCheckedRadioButtonId()==choiceGroup52.getChildAt(0).getId()){
            facility.setSi_has_sc_member_training(choiceGroup52.getCheckedRadioButtonId()==choiceGroup52.getChildAt(0).getId() ? "1" : "0");
        }else{
            facility.setSi_has_sc_member_training("0");
        } if (choiceGroup53.getCheckedRadioButtonId()==choiceGroup53.getChildAt(0).getId()){
            facility.setSi_has_curriculum_guide(choiceGroup53.getCheckedRadioButtonId()==choiceGroup53.getChildAt(0).getId() ? "1" : "0");
        }else{
            facility.setSi_has_curriculum_guide("0");
        }

        // boundaryRadioGroup and buildingRadioGroup feed the ECE room painted and wall-posters
        // flags, again "1" only for the first child.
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
        if (recentConstructionGroup.getCheckedRadioButtonId()==R.id.recentConstructionYes) {

            // A yes stores "1" and each construction type as "1" or "0"; the year was already
            // written in the building block above.
            facility.setSi_has_recent_construction("1");
            facility.setIs_classroom_recently_constructed(checkOption35.isChecked() ? "1" : "0");
            facility.setIs_toilets_recently_constructed(checkOption36.isChecked() ? "1" : "0");
            facility.setIs_boundarywalls_recently_constructed(boundaryBuiltCheck.isChecked() ? "1" : "0");
            facility.setIs_labs_recently_constructed(checkOption38.isChecked() ? "1" : "0");
            facility.setIs_library_recently_constructed(checkOption39.isChecked() ? "1" : "0");
            facility.setIs_examhall_recently_constructed(checkOption40.isChecked() ? "1" : "0");
        }
        else if (recentConstructionGroup.getCheckedRadioButtonId()==R.id.recentConstructionNo) {
            // A no stores "0", clears every type flag and blanks the year. With neither radio
            // checked, all these fields keep their earlier values.
            facility.setSi_has_recent_construction("0");
            facility.setIs_classroom_recently_constructed("0");
            facility.setIs_toilets_recently_constructed("0");
            facility.setIs_boundarywalls_recently_constructed("0");
            facility.setIs_labs_recently_constructed("0");
            facility.setIs_library_recently_constructed("0");
            facility.setIs_examhall_recently_constructed("0");
            facility.setSi_additional_construction_year("");
        }


        // Tested by the canteen_yes and canteen_no ids; the box-to-field pairs here are the same
        // ones updateProductCheckBoxes reads back.
        if (canteenGroup.getCheckedRadioButtonId()==R.id.canteen_yes){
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

        }else if (canteenGroup.getCheckedRadioButtonId()==R.id.canteen_no){
            // The No branch clears every product flag.
            facility.setSi_canteen_available("0");
            facility.setSi_has_samosa("0");
            facility.setSi_has_naan_tikki("0");
            facility.setSi_has_candies("0");
            facility.setSi_has_soft_drinks("0");
            facility.setSi_has_juices("0");
            facility.setSi_has_packet_chips("0");
            facility.setSi_has_biscuits("0");
            facility.setSi_has_other_products("0");
            facility.setSi_other_products_name("");

        }

        // The furniture and tree counts are copied as raw text on every pass.
        facility.setSi_no_of_three_seaters(seatersText.getText().toString());
        facility.setSi_no_of_chairs(chairsCount.getText().toString());
        facility.setSi_no_of_tables(tablesCount.getText().toString());
        facility.setSi_no_of_student_chairs(studentChairsCount.getText().toString());
        facility.setSi_no_of_personal_cabinets(cabinetsText.getText().toString());
        facility.setSi_no_of_trees(treesCountText.getText().toString());
        facility.setSi_no_of_trees_this_year(treesThisYearText.getText().toString());
        // Each co-curricular answer is "1" only when its yes radio id is checked, so an unanswered
        // group is sent as "0".
        facility.setSi_has_tree_register(choiceGroup2.getCheckedRadioButtonId()==R.id.rb_tree_register_yes ? "1" : "0");


        facility.setSi_has_debating_society(choiceGroup4.getCheckedRadioButtonId()==R.id.rb_debating_society_yes ? "1" : "0");


        facility.setSi_has_science_club(choiceGroup6.getCheckedRadioButtonId()==R.id.rb_science_club_yes ? "1" : "0");

        facility.setSi_has_magazine(choiceGroup8.getCheckedRadioButtonId()==R.id.rb_magazine_yes ? "1" : "0");


        facility.setSi_has_hostel(boardRoomRadioGroup.getCheckedRadioButtonId()==R.id.rb_hostel_yes ? "1" : "0");

        // Food flags are stored on every pass as "1" for a ticked box and "0" otherwise.
        facility.setSi_has_dates(datesCheck.isChecked()?"1":"0");


        facility.setSi_has_maize(maizeCheck.isChecked()?"1":"0");

        facility.setSi_has_milk(milkCheck.isChecked()?"1":"0");

        facility.setSi_has_eggs(eggsCheck.isChecked()?"1":"0");

        facility.setSi_has_chickpea(chickpeaCheck.isChecked()?"1":"0");

        facility.setSi_has_chicken(chickenCheck.isChecked()?"1":"0");
        facility.setSi_has_wheat(wheatCheck.isChecked()?"1":"0");

        facility.setSi_has_fruit(fruitCheck.isChecked()?"1":"0");

        facility.setSi_has_rice(riceCheck.isChecked()?"1":"0");

        facility.setSi_has_other_food(checkOption23.isChecked()?"1":"0");

    }



    /**
     * Bound to building_owner. Its first child opens the extra sections through showExtraSections
     * and is the answer under which the building details are validated and stored.
     */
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
    /**
     * Bound to water_quality; validateBuilding and validateFacilities both require it, and
     * collectFacilityData stores "1" or "0".
     */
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
    private HelveticaEditText psychologyBooks;
    private RadioGroup sewerageGroup;
    private Spinner waqfSourceSpinner;
    private HelveticaEditText otherBooks;
    private RadioGroup firstAidGroup;
    private HelveticaEditText technologyBooks;
    private RadioGroup emergencyExitGroup;
    private Spinner boundaryStateSpinner;
    private HelveticaEditText libraryTotalBooks;
    private RadioGroup fireExtinguisherGroup;
    private Spinner securitySpinner;
    private HelveticaEditText functionalTablets;
    /**
     * Bound to canteen. collectFacilityData and updateProductCheckBoxes test it by the canteen_yes
     * and canteen_no ids, while the radio listener and validateFacilities use its first child.
     */
    private RadioGroup canteenGroup;
    private HelveticaEditText otherModelsText;
    private RadioGroup playGroundGroup;
    private HelveticaEditText otherCanteenProductsEdit;
    private Spinner boundary11Spinner;
    private Spinner secondarySpinner;
    private RadioGroup internetGroup;
    /**
     * Holds the most recent additional construction year; applyConstructionAnswers and
     * populateFields fill it, and validateBuilding requires a valid year when recent construction
     * is yes.
     */
    private HelveticaEditText constructionYearText;
    private RadioGroup smartBoardGroup;
    private HelveticaEditText totalKanalsEdit;
    private RadioGroup printerGroup;
    private HelveticaEditText totalMarlasEdit;
    private RadioGroup multimediaGroup;
    private HelveticaEditText constructedAreaEdit;
    private HelveticaEditText uncoveredKanalsEdit;
    private HelveticaEditText uncoveredMarlasEdit;
    private CheckBox volleyBallCheck;
    private HelveticaEditText classroomsText;
    private HelveticaEditText dangerousClassrooms;
    private HelveticaEditText underConstructionClassrooms;
    private HelveticaEditText nonClassRooms;
    private RadioGroup cricketEquipmentGroup;
    private HelveticaEditText dangerousNonClassRooms;
    private RadioGroup footballEquipmentGroup;
    private HelveticaEditText openAirSections;
    private RelativeLayout sectionLayout;
    private RadioGroup hockeyEquipmentGroup;
    private CheckBox roomsBuiltCheck;
    private RadioGroup badmintonEquipmentGroup;
    private CheckBox toiletsBuiltCheck;
    private RadioGroup volleyBallEquipmentGroup;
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
    private HelveticaEditText teacherToiletsEdit;
    private CheckBox canteenDrinkCheck;
    private HelveticaEditText functionalComputerText;
    private CheckBox canteenSnacksCheck;
    private HelveticaEditText totalComputersEdit;
    private CheckBox biscuitsCheck;
    private CheckBox canteenOtherCheck;
    private HelveticaEditText literatureBooks;
    private HelveticaEditText libraryEnglishBooks;
    private CheckBox canteenFoodCheck;
    private int totalEnrollment;
    private HelveticaEditText religiousBooks;
    private CheckBox desktopCheck;
    private HelveticaEditText environmentBooks;
    private CheckBox laptopCheck;
    private HelveticaEditText scienceBooks;
    /**
     * Bound in wireCheckBoxes with the other processor boxes and read in the same places they are.
     */
    private CheckBox coreI5Check;

    /**
     * Adds the sixteen book counts through AppUtils.parseIntField and writes the sum into
     * libraryTotalBooks; for example 10 Urdu, 5 English and 0 in every other field give "15".
     * libraryWatcher calls it after each edit.
     */
    private void sumFacilityCounts() {
        int total = (AppUtils.parseIntField(religiousBooks)
                + AppUtils.parseIntField(libraryUrduBooks)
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
                + AppUtils.parseIntField(urduDictionary)
                + AppUtils.parseIntField(otherBooks));
        libraryTotalBooks.setText(total + "");
    }

    /**
     * Sums the functional and non-functional counts into textInput40. Text that Integer.parseInt
     * rejects, such as an empty field or "3a", counts as 0, so "4" and "" give "4", and "4" and
     * "2" give "6".
     */
    private void countToilets() {
        int functionalCount = 0;
        int nonFunctionalCount = 0;
        String functionalToilets = functionalToiletsEdit.getText().toString();
        try {
            functionalCount = Integer.parseInt(functionalToilets);
        } catch (Exception e) {
        }
        String nonFunctionalToilets = nonFunctionalToiletsEdit.getText().toString();
        try {
            nonFunctionalCount = Integer.parseInt(nonFunctionalToilets);
        } catch (Exception e) {
        }
        textInput40.setText("" + (functionalCount + nonFunctionalCount));
    }

    /**
     * Checks the facility section in page order and returns false at the first gap, after a toast
     * or a field error naming it. Dependent answers are checked only under the parent answer that
     * reveals them, for example the water source only when drinking water is the first child.
     */
    private boolean validateFacilities() {

        if (choiceGroup7.getCheckedRadioButtonId() == -1) {
            showToast("drinking water", true);
            return false;
        }
        if (choiceGroup7.getCheckedRadioButtonId() == choiceGroup7.getChildAt(0).getId()) {
            // Position 0 is the placeholder, so <= 0 also covers a spinner with nothing selected.
            if (waterSpinner.getSelectedItemPosition() <= 0) {
                showToast("drinking water source", true);
                return false;
            }
            if (waterSpinner.getSelectedItem().equals("Other")) {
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
        // electricity_choice_1 means the spinner holds the source list; any other answer means it
        // holds the reason list. Either way a pick past the placeholder is required.
        if (electricityGroup.getCheckedRadioButtonId() == R.id.electricity_choice_1) {
            if (electicityReasonSpinner.getSelectedItemPosition() <= 0) {
                showToast("electricity source", true);
                return false;
            }
        } else if (electicityReasonSpinner.getSelectedItemPosition() <= 0) {
            showToast("reason for unavailability of electricity.", true);
            return false;
        }
        if (toiletGroup.getCheckedRadioButtonId() == -1) {
            showToast("toilet", true);
            return false;
        }
        // With toilets, all three counts must be filled in before the teacher count is compared
        // with the functional count.
        if (toiletGroup.getCheckedRadioButtonId() == toiletGroup.getChildAt(0).getId()) {
            if (AppUtils.getTrimmedText(functionalToiletsEdit).length() == 0) {
                AppUtils.showFieldError(getActivity(), functionalToiletsEdit, "functional toilets");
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
                    functionalToilets = Integer.parseInt(functionalToiletsEdit.getText().toString());
                } catch (Exception e) {
                }
                try {
                    teacherToilets = Integer.parseInt(teacherToiletsEdit.getText().toString());
                } catch (Exception e) {
                }
                // Teacher toilets may not exceed functional toilets: 3 functional and 4 for
                // teachers is rejected, 3 and 3 passes. Text that does not parse counts as 0.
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
        if (boundaryGroup.getCheckedRadioButtonId() == boundaryGroup.getChildAt(0).getId()) {
            if (boundaryWallSpinnerRadio.getSelectedItemPosition() <= 0) {
                showToast("boundary wall state", true);
                return false;
            } else if (boundaryWallSpinnerHeight.getSelectedItemPosition() <= 0) {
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
        if (choiceGroup20.getCheckedRadioButtonId() == -1) {
            showToast("play ground", true);
            return false;
        }
        // The playground must be non-zero and fit inside the uncovered area: 1 uncovered kanal and
        // 5 marlas give (5 + 1 * 20) * 272 = 6800 sqft, so an area of 7000 is rejected and 6800
        // passes.
        if (choiceGroup20.getCheckedRadioButtonId() == R.id.ground_choice_1) {
            int playGroundSqft = AppUtils.parseIntField(playGroundArea);
            if (playGroundSqft == 0) {
                AppUtils.showFieldError(getActivity(), playGroundArea, "value of area of playground. ");
                return false;
            }
            int totalUncoveredSqftArea = (AppUtils.parseIntField(staffCountText)
                    + (AppUtils.parseIntField(phoneField) * 20)) * 272;
            if (playGroundSqft > totalUncoveredSqftArea) {
                showToast("playground area cannot be greater than uncovered area of school.", false);
                return false;
            }
        }

        // Security arrangements are required for every school, whatever the other facility
        // answers.
        if (securityDropdown.getSelectedItemPosition() <= 0) {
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
        if (volleyballCheck.isChecked()) {
            if (choiceGroup43.getCheckedRadioButtonId() == -1) {
                showToast("equipment of volley ball", true);
                return false;
            }
        }
        if (tableTennisCheck.isChecked()) {
            if (choiceGroup44.getCheckedRadioButtonId() == -1) {
                showToast("equipment of table tennis", true);
                return false;
            }
        }
        if (throwBallCheck.isChecked()) {
            if (choiceGroup45.getCheckedRadioButtonId() == -1) {
                showToast("equipment of throw ball", true);
                return false;
            }
        }
        if (handBallCheck.isChecked()) {
            if (choiceGroup46.getCheckedRadioButtonId() == -1) {
                showToast("equipment of hand ball", true);
                return false;
            }
        }
        if (netBallCheck.isChecked()) {
            if (choiceGroup47.getCheckedRadioButtonId() == -1) {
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
        // With the first canteen answer, at least one of the eight product boxes must be ticked,
        // and a ticked other box needs a product name.
        if (canteenGroup.getCheckedRadioButtonId() == canteenGroup.getChildAt(0).getId()) {

            if (!(canteenFoodCheck.isChecked() || canteenBiscuitCheck.isChecked() || biscuitsCheck.isChecked() || candiesCheck.isChecked() || canteenDrinkCheck.isChecked() || canteenNoodlesCheck.isChecked() || canteenSnacksCheck.isChecked() || canteenOtherCheck.isChecked())) {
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

            // With a yes lab answer, at least one model box must be ticked, and a ticked
            // other-models box needs its text.
            if (olderGenerationsCheck.isChecked() || coreI3Check.isChecked() || coreI5Check.isChecked() || coreI7Check.isChecked() || otherModelsCheck.isChecked()) {
                if (otherModelsCheck.isChecked() && otherModelsText.getText().toString().isEmpty()) {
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
     * Checks the building section and the area figures. The running place, upgradation, safety,
     * canteen and building answers come first; ownership, construction, condition and constructed
     * area are required only for the first building answer. The four area fields are always
     * required, with marlas limited to 0 to 19.
     */
    private boolean validateBuilding() {
        if (choiceGroup3.getCheckedRadioButtonId() == -1) {
            showToast("school running place", true);
            return false;
        }

        if (choiceGroup5.getCheckedRadioButtonId() == -1) {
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

        // Everything inside this block applies only when the school reports a building through the
        // first child.
        if (buildingGroup.getCheckedRadioButtonId() == buildingGroup.getChildAt(0).getId()) {
            if (ownership_spinner.getSelectedItemPosition() <= 0) {

                showToast("building ownership", true);
                return false;

            }

            if (ownership_spinner.getSelectedItem().equals("Waqf Property")) {
                if (waqfReasonSpinner.getSelectedItemPosition() <= 0) {
                    showToast("waqf source", true);
                    return false;
                }
            }
            if (constructionTypeSpinner.getSelectedItemPosition() <= 0) {
                showToast("construction type", true);
                return false;
            }
            // The year is tested for validity before the recent construction answer is confirmed;
            // an unanswered group is caught by the next check instead.
            if (recentConstructionGroup.getCheckedRadioButtonId() == R.id.recentConstructionYes &&
                    !AppUtils.isValidYear(AppUtils.toInt(constructionYearText.getText().toString()))) {
                AppUtils.showFieldError(getActivity(), constructionYearText, "valid year of most recent additional construction");
                return false;
            }

            if (recentConstructionGroup.getCheckedRadioButtonId() == -1) {
                showToast("Recent Construction", true);
                return false;
            }

            if (recentConstructionGroup.getCheckedRadioButtonId() == R.id.recentConstructionYes) {

                // With recent construction yes, at least one of the six construction type boxes
                // must be ticked.
                if (!checkOption35.isChecked()
                        && !checkOption36.isChecked()
                        && !boundaryBuiltCheck.isChecked()
                        && !checkOption39.isChecked()
                        && !checkOption40.isChecked()
                        && !checkOption38.isChecked()) {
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
            if (addressField.length() == 0 || addressField.getText().toString().trim().length() == 0) {
                AppUtils.showFieldError(getActivity(), addressField, "constructed area in sqft");
                return false;
            }
        }
        if (remarksText.length() == 0 || remarksText.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), remarksText, "kanals of total area");
            return false;
        }
        if (boysCountText.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), boysCountText, "marlas of total area");
            return false;
        }
        //for marla
        int counts = AppUtils.parseIntField(boysCountText);
        // A parsed marla count of 20 or more is rejected, so 19 passes and 20 fails; the same rule
        // applies to uncovered marlas below.
        if (counts >= 20) {
            AppUtils.showFieldError(getActivity(), boysCountText, "value of marla in range of 0-19");
            showToast("value of marla in range of 0-19", true);
            return false;

        }

        if (phoneField.length() == 0 || phoneField.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), phoneField, "kanals of un-covered area");
            return false;
        }
        if (staffCountText.length() == 0 || staffCountText.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), staffCountText, "marlas of uncovered area.");
            return false;
        }
        int unCoveredMarla = AppUtils.parseIntField(staffCountText);
        if (unCoveredMarla >= 20) {
            AppUtils.showFieldError(getActivity(), staffCountText, "value of marla in range of 0-19");
            showToast("value of marla in range of 0-19", true);
            return false;
        }

        // areas in square feet, one kanal being 20 marlas of 272 sqft
        int unCoveredArea = ((AppUtils.parseIntField(phoneField) * 20) + unCoveredMarla) * 272;
        // Example: a total of 2 kanals and 5 marlas is (2 * 20 + 5) * 272 = 12240 sqft; 1
        // uncovered kanal and 10 marlas is 30 * 272 = 8160 sqft, which fits, while a constructed
        // area of 13000 is rejected.
        int totalAreaAsMarla = (AppUtils.parseIntField(remarksText) * 20) + counts;
        int totalSquareFeet = totalAreaAsMarla * 272;
        int totalConstructedArea = AppUtils.parseIntField(addressField);
        if (unCoveredArea > totalSquareFeet) {

            showToast("uncovered area cannot be greater than total school area.", false);
            return false;
        }
        // The constructed area is compared with the total in square feet on its own; it is not
        // added to the uncovered area.
        if (totalConstructedArea > totalSquareFeet) {

            showToast("constructed area cannot be greater than total school area.", false);
            return false;
        }

        return true;
    }

    /**
     * Requires each of the six room-count fields to hold non-blank text, reporting a gap both on
     * the field and in a toast. Values are not range-checked here; populateFields only caps what
     * it loads.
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
        if (extraNotesOne.length() == 0 || extraNotesOne.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), extraNotesOne, "total non class rooms");
            showToast("Please enter total non class rooms", false);
            return false;
        }
        if (boundaryWallsText.length() == 0 || boundaryWallsText.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), boundaryWallsText, "dangerous non class rooms");
            showToast("Please enter dangerous non class rooms", false);
            return false;
        }
        if (emisField.length() == 0 || emisField.getText().toString().trim().length() == 0) {
            AppUtils.showFieldError(getActivity(), emisField, "class sections in open air");
            showToast("Please enter class sections in open air", false);
            return false;
        }
        return true;
    }

    /**
     * With a yes lab answer, the total, functional and tablet counts must be filled, functional
     * may not exceed total, and the computer-class size may not exceed pendingCount. The internet,
     * multimedia, printer and smart-board answers are required whatever the lab answer is.
     */
    private boolean validateComputerLab() {
        if (computerLabGroup.getCheckedRadioButtonId() == -1) {
            showToast("computer laboratory", true);
            return false;
        }


        if (computerLabGroup.getCheckedRadioButtonId() == computerLabGroup.getChildAt(0).getId()) {
            if (AppUtils.getTrimmedText(computerLabStudentsText).length() == 0) {
                AppUtils.showFieldError(getActivity(), computerLabStudentsText, "total computers");
                return false;
            } else if (AppUtils.getTrimmedText(functionalComputerText).length() == 0) {
                AppUtils.showFieldError(getActivity(), functionalComputerText, "functional computers");
                return false;
            } else if (AppUtils.getTrimmedText(functionalTablets).length() == 0) {
                AppUtils.showFieldError(getActivity(), functionalTablets, "functional tablets");
                return false;
            } else if (AppUtils.parseIntField(functionalComputerText) > AppUtils.parseIntField(computerLabStudentsText)) {
                AppUtils.showFieldError(getActivity(), functionalComputerText, "functional computers less than total computers.");
                return false;
            } else if (AppUtils.getTrimmedText(computerTrainingStudents).length() == 0) {
                AppUtils.showFieldError(getActivity(), computerTrainingStudents, "students in a computer class");
                return false;
            } else if (AppUtils.parseIntField(computerTrainingStudents) > pendingCount) {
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




    private Spinner homeEconomicsApparatusSpinner, physicsApparatusSpinner;
    private CheckBox eceClassCheck1, eceClassCheck2, eceClassCheck3, eceClassCheck4, eceClassCheck5, eceClassCheck6, eceClassCheck7, eceClassCheck8, eceClassCheck9;
    private HelveticaEditText urduDictBooks, urduBooks, englishBooks,
            treesOnGroundInput, treesPlantedInput, extraNotesTwo, extraNotesThree;
    private RadioGroup treePlantationRegisterGroup, debatingSocietyGroup, scienceClubGroup, schoolMagazineGroup, libraryGroup, scienceLabGroup, combinedScience, eceTrainingGroup, eceNominatedTeacherGroup, eceKitGroup, eceRoomSittingGroup, eceCurriculumGuideGroup;
    private RadioGroup physics, homeEconomics, eceRoomPaintedGroup, eceWallPostersGroup, hostelGroup;
    /**
     * Bound in findViews to extra_et_10 and extra_et_11; their text is stored only when the ECE
     * room or training answer is yes.
     */
    private HelveticaEditText eceRoomYear, eceTrainingYear;


    /**
     * Checks the ECE answers in a fixed order and stops at the first gap, so the user sees one
     * message at a time. Room year, source and sitting are required only when sfg_available_room_radio is
     * checked.
     */
    private boolean validateEceRoom() {
        if (eceRoomGroup.getCheckedRadioButtonId() == -1) {
            showToast("early child education (ECE) room", true);
            return false;
        }
        if (eceRoomGroup.getCheckedRadioButtonId() == R.id.sfg_available_room_radio) {
            // The year must be non-empty here; its validity is checked further down, after the
            // sitting answers.
            if (eceRoomYear.getText().toString().equals("") || eceRoomYear.getText().toString() == null) {
                showToast("early child education (ECE) year established", true);
                return false;
            }
            if (eceRoomSourceSpinner.getSelectedItemPosition() <= 0) {
                showToast("early child education (ECE) Room Source", true);
                return false;
            }
            if (choiceGroup50.getCheckedRadioButtonId() == -1) {
                showToast("early child education (ECE) Room sitting", true);
                return false;
            }
            // With rbOption7, at least one of the class boxes must be ticked. The
            // year-validity check below runs on every sitting answer.
            if (choiceGroup50.getCheckedRadioButtonId() == R.id.rbOption7) {
                if (!katchiEceCheck.isChecked() && !classOneEceCheck.isChecked() && !classTwoEceCheck.isChecked() && !classThreeEceCheck.isChecked() && !classFourEceCheck.isChecked() && !classFiveEceCheck.isChecked() && !classSixEceCheck.isChecked() && !classSevenEceCheck.isChecked() && !classEightEceCheck.isChecked() && !classNineEceCheck.isChecked() && !classTenEceCheck.isChecked()) {
                    showToast("Which classes sit in ECE Room", true);
                    return false;
                }
            }
            {
                // The text is passed through AppUtils.toInt and must satisfy
                // AppUtils.isValidYear. The error goes on the field itself, not in a toast.
                if (!AppUtils.isValidYear(AppUtils.toInt(eceRoomYear.getText().toString()))) {
                    AppUtils.showFieldError(getActivity(), eceRoomYear, "valid year of ECE room Established.");
                    return false;
                }
            }
        }
        if (choiceGroup36.getCheckedRadioButtonId() == -1) {
            showToast("ECE nominated teacher", true);
            return false;
        }
        // Position 0 of eceTeacherSpinner is the placeholder that setupSpinner puts in front of
        // the employee list.
        if (choiceGroup36.getCheckedRadioButtonId() == R.id.rbOption71) {
            if (eceTeacherSpinner.getSelectedItemPosition() <= 0) {
                showToast("ECE nominated teacher name", true);
                return false;
            }
        }
        if (choiceGroup35.getCheckedRadioButtonId() == -1) {
            showToast("ECE teacher training", true);
            return false;
        }
        if (choiceGroup35.getCheckedRadioButtonId() == R.id.rbOption72) {
            if (eceTrainingYear.getText().toString().equals("") || eceTrainingYear.getText() == null) {
                showToast("ECE teacher training year", true);
                AppUtils.showFieldError(getActivity(), eceTrainingYear, "ECE Training Year.");
                return false;
            }

            if (!AppUtils.isValidYear(AppUtils.toInt(eceTrainingYear.getText().toString()))) {
                AppUtils.showFieldError(getActivity(), eceTrainingYear, "valid year of ECE Training Year.");
                return false;
            }

        }


        // With rbOption83 checked, the care-giver training answer is required.
        if (careGiver.getCheckedRadioButtonId() == R.id.rbOption83) {
            if (careGiverTraining.getCheckedRadioButtonId() == -1) {
                showToast("ECE Care Giver Training", true);
                return false;
            }
        }
        if (choiceGroup38.getCheckedRadioButtonId() == -1) {
            showToast("early child education (ECE) Kit", true);
            return false;
        }
        if (choiceGroup38.getCheckedRadioButtonId() == choiceGroup38.getChildAt(0).getId()) {
            if (eceKitSourceSpinner.getSelectedItemPosition() <= 0) {
                showToast("ECE Kit source", true);
                return false;
            }
        }
        if (choiceGroup35.getCheckedRadioButtonId() == -1) {
            showToast("ECE Trained Teacher", true);
            return false;
        }
        if (choiceGroup36.getCheckedRadioButtonId() == -1) {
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
        // The last four ECE answers are required whatever the ECE room answer is.
        if (ageAppropriateFurnitureGroup.getCheckedRadioButtonId() == -1) {
            showToast("age-appropriate furniture", true);
            return false;
        }
        if (boundaryRadioGroup.getCheckedRadioButtonId() == -1) {
            showToast("ECE room painted", true);
            return false;
        }
        if (buildingRadioGroup.getCheckedRadioButtonId() == -1) {
            showToast("ECE room wall posters", true);
            return false;
        }
        if (choiceGroup53.getCheckedRadioButtonId() == -1) {
            showToast("ECE Curriculum guide", true);
            return false;
        }
        return true;
    }

    /**
     * Requires both tree counts, the debating, tree register, science club, magazine and hostel
     * answers, and at least one local-food box. An empty tree count stops the check with both a
     * toast and a field error.
     */
    private boolean validateCoCurricular() {
        if (treesCountText.getText().toString().equals("") || treesCountText.getText().toString() == null) {
            showToast("No.f Trees on Ground", true);
            AppUtils.showFieldError(getActivity(), treesCountText, "no. of trees on ground");
            return false;
        }
        if (treesThisYearText.getText().toString().equals("") || treesThisYearText.getText().toString() == null) {
            showToast("No.f Trees planted this year", true);
            AppUtils.showFieldError(getActivity(), treesThisYearText, "no. of trees planted this year");
            return false;
        }
        if (choiceGroup4.getCheckedRadioButtonId() == -1) {
            showToast("debating society", true);
            return false;
        }
        if (choiceGroup2.getCheckedRadioButtonId() == -1) {
            showToast("tree plantation register", true);
            return false;
        }
        if (choiceGroup6.getCheckedRadioButtonId() == -1) {
            showToast("science club / Society", true);
            return false;
        }
        if (choiceGroup8.getCheckedRadioButtonId() == -1) {
            showToast("school magazine", true);
            return false;
        }
        if (boardRoomRadioGroup.getCheckedRadioButtonId() == -1) {
            showToast("hostel facilities", true);
            return false;
        }
        // The local-food question needs at least one of the ten food boxes ticked.
        if (!datesCheck.isChecked() && !maizeCheck.isChecked() && !milkCheck.isChecked() && !eggsCheck.isChecked() && !chickpeaCheck.isChecked() && !chickenCheck.isChecked() && !wheatCheck.isChecked() && !fruitCheck.isChecked() && !riceCheck.isChecked() && !checkOption23.isChecked()) {
            showToast("local food availability", true);
            return false;
        }
        return true;
    }

    /**
     * With a library, the state must be chosen and each of the sixteen book counts must hold some
     * text. The total is not checked, since the watcher derives it from the counts.
     */
    private boolean validateLibrary() {
        if (choiceGroup21.getCheckedRadioButtonId() == -1) {
            showToast("library", true);
            return false;
        }
        if (choiceGroup21.getCheckedRadioButtonId() == choiceGroup21.getChildAt(0).getId()) {
            if (libraryStateDropdown.getSelectedItemPosition() <= 0) {
                showToast("library state", true);
                return false;
            }
            if (religiousBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), religiousBooks, "Religious books count");
                return false;
            }
            if (libraryUrduBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), libraryUrduBooks, "Urdu books count");
                return false;
            }
            if (libraryEnglishBooks.length() == 0) {
                AppUtils.showFieldError(getActivity(), libraryEnglishBooks, "English books count");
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
            if (urduDictionary.length() == 0) {
                AppUtils.showFieldError(getActivity(), urduDictionary, "Urdu Dictionaries count");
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
     * With a science lab, each of the five lab answers is required in turn, and a yes needs an
     * apparatus pick past the placeholder of labSelection.
     */
    private boolean validateScienceLabs() {
        if (choiceGroup22.getCheckedRadioButtonId() == -1) {
            showToast("school science laboratory", true);
            return false;
        }
        if (choiceGroup22.getCheckedRadioButtonId() == choiceGroup22.getChildAt(0).getId()) {
            if (physicsLabGroup.getCheckedRadioButtonId() == -1) {
                showToast("physics", true);
                return false;
            }
            if (physicsLabGroup.getCheckedRadioButtonId() == physicsLabGroup.getChildAt(0).getId()) {
                if (physicsApparatusDropdown.getSelectedItemPosition() <= 0) {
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

            if (homeEconomicsLabGroup.getCheckedRadioButtonId() == -1) {
                showToast("home economics", true);
                return false;
            }
            if (homeEconomicsLabGroup.getCheckedRadioButtonId() == homeEconomicsLabGroup.getChildAt(0).getId()) {
                if (homeEconomicsApparatusDropdown.getSelectedItemPosition() <= 0) {
                    showToast("home economics practical apparatus", true);
                    return false;
                }
            }

            if (choiceGroup27.getCheckedRadioButtonId() == -1) {
                showToast("combined science laboratory", true);
                return false;
            }
            if (choiceGroup27.getCheckedRadioButtonId() == choiceGroup27.getChildAt(0).getId()) {
                if (combineApparatusSpinner.getSelectedItemPosition() <= 0) {
                    showToast("combined science laboratory practical apparatus", true);
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Reveals the sections that follow the building answer's first child. layoutOther is shown
     * only when ownership_spinner's item text equals the others string resource, and it is not
     * hidden here otherwise; hideAllLayouts is the step that hides it.
     */
    private void showExtraSections() {
        eceSection.setVisibility(View.VISIBLE);
        // The free-text area is shown only when the "others" option is selected
        if (ownership_spinner.getSelectedItem().toString().contentEquals(getString(R.string.others))) {
            layoutOther.setVisibility(View.VISIBLE);
        }
        layoutCanteen.setVisibility(View.VISIBLE);

        additionalConstructionLayout.setVisibility(View.VISIBLE);
        coCurricularSection.setVisibility(View.VISIBLE);
        hostelSection.setVisibility(View.VISIBLE);

    }

// Facility form: builds the request parameter map from the facility record, hides the
// form sections and syncs the canteen product checkboxes with the canteen answer.


    private RadioGroup canteenRadioGroup;
    /**
     * Sections that showExtraSections and hideAllLayouts switch together; bound in
     * bindLayoutViews.
     */
    private RelativeLayout eceSection;
    private RelativeLayout layoutCanteen;
    private RelativeLayout coCurricularSection;
    private RelativeLayout hostelSection;
    private RelativeLayout layoutOther;

    private CheckBox candiesCheck;
    /**
     * Bound to choiceGroup56; its answer is used as the ECE room painted flag.
     */
    private RadioGroup boundaryRadioGroup;
    private RadioGroup optionRadioGroup;

    /**
     * Flattens the record into the request map. Keys are mostly literal field names, the rest
     * Constants and SurveyKeys.FacilityInfo constants, and values are the record's strings as
     * stored. formValues also uses this map, so every key added here becomes part of the
     * unsaved-changes comparison.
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
        // The yes-electricity source is sent under the key si_electricity_source.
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
        // Keys from Constants and SurveyKeys must match what the server expects, just like the
        // literal keys around them.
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
        map.put(Constants.SI_CANTEEN_AVAILABLE, facility.getSi_canteen_available());
        map.put("si_has_soft_drinks", facility.getSi_has_soft_drinks());
        map.put("si_has_juices", facility.getSi_has_juices());
        map.put("si_has_packet_chips", facility.getSi_has_packet_chips());
        map.put("si_has_biscuits", facility.getSi_has_biscuits());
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

        // Skips an empty si_id and the literal text "null", so a new record is sent without an id.
        if (facility.getSi_id() != null && facility.getSi_id().length() > 0 && (!facility.getSi_id().equals("null")))
            map.put("si_id", facility.getSi_id());

        // The location ids come from SharedPrefs when collectFacilityData created the record, or
        // from the loaded record otherwise.
        map.put("schools_id", facility.getSchool_idFK());
        map.put("markazes_id", facility.getS_markaz_idFk());
        map.put("tehsils_id", facility.getS_tehsil_idFk());
        map.put("districts_id", facility.getS_district_idFk());


        return map;
    }


    /**
     * Normalises stored text: null, "" and the literal "null" all become "", and anything else is
     * returned unchanged. For example "null" gives "", "Yes" gives "Yes", and " " is kept because
     * it is not empty.
     */
    private String valueOrEmpty(String s) {
        if (s != null && s.length() > 0 && !s.equals("null"))
            return s;
        return "";
    }

    /**
     * Hides the six sections the building answer controls, layoutOther included, when the building
     * answer is anything but the first child.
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
     * Reads back the canteen flags in the same box-to-field pairs collectFacilityData writes.
     * Ticking canteenOtherCheck fires checkChangeListener, which opens canteen_other_layout; with
     * the canteen unanswered the boxes are left untouched.
     */
    private void updateProductCheckBoxes(Facility facility) {
        if (canteenGroup.getCheckedRadioButtonId() == R.id.canteen_yes) {
            canteenNoodlesCheck.setChecked(valueOrEmpty(facility.getSi_has_soft_drinks()).equals("1"));
            canteenDrinkCheck.setChecked(valueOrEmpty(facility.getSi_has_juices()).equals("1"));
            canteenSnacksCheck.setChecked(valueOrEmpty(facility.getSi_has_packet_chips()).equals("1"));
            biscuitsCheck.setChecked(valueOrEmpty(facility.getSi_has_biscuits()).equals("1"));
            candiesCheck.setChecked(valueOrEmpty(facility.getSi_has_candies()).equals("1"));
            canteenBiscuitCheck.setChecked(valueOrEmpty(facility.getSi_has_samosa()).equals("1"));
            canteenFoodCheck.setChecked(valueOrEmpty(facility.getSi_has_naan_tikki()).equals("1"));
            canteenOtherCheck.setChecked(valueOrEmpty(facility.getSi_has_other_products()).equals("1"));
        }
        else if(canteenGroup.getCheckedRadioButtonId() == R.id.canteen_no)
        {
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
     * Always false, so this form is reported as not optional.
     */
    @Override
    public boolean isOptional() {
        return false;
    }

    /**
     * True when a fresh collection of the form differs from loadedValues in any key or value, by
     * HashMap equality. Changing the chairs count from "4" to "5" changes si_no_of_chairs and
     * makes this true; changing it back makes it false again.
     */
    @Override
    public boolean hasUnsavedChanges() {
        return !formValues().equals(loadedValues);
    }

    /**
     * The form's answers as a request would carry them, collected into a new record so the loaded
     * one stays as it was.
     */
    private HashMap formValues() {
        // The loaded record is set aside so collectFacilityData builds a new one and is put back
        // afterwards. Since the baseline and every later comparison both start from a new record,
        // fields that collectFacilityData writes only for some answers compare alike.
        Facility loaded = facility;
        facility = null;
        collectFacilityData();
        HashMap values = toFacilityParams();
        facility = loaded;
        return values;
    }


    private LinearLayout thirdSection, fourthSection;


    /**
     * Bound to spinnereceorsource; its text is stored only when the ECE room answer is the first
     * child.
     */
    private Spinner eceRoomSourceSpinner;

    /**
     * Number of students whose status is PENDING or COMPLETED, counted once in onCreateView;
     * validateComputerLab uses it as the upper bound for a computer class.
     */
    private int pendingCount;

    private CheckBox carpetContractCheck, directSubmissionCheck;


    private Spinner boundaryWallHeightSpinner;

    private Spinner areaTypeSpinner;
    /**
     * Bound to spinnerhomeecapparatus; read for the home economics apparatus in
     * validateScienceLabs, collectFacilityData and populateSpinners.
     */
    private Spinner homeEconomicsApparatusDropdown;


    private Spinner biologyApparatusSpinner, chemistryApparatusSpinner;


    /**
     * Posts params to url and turns the shown progress dialog into the result. On a success reply
     * the server's si_id is stored, the record saved locally and the baseline reset; a failure
     * reply shows its message. Connection loss, unknown host and timeout save locally and queue
     * the same params offline; other errors go to showRequestError.
     */
    protected void sendFacilityRequest(String url, final HashMap params) {
        try {
            ResponseListener responseListener = new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The reply must be JSON with a boolean success, a data object holding
                        // si_id, and a message; a reply without these keys throws JSONException
                        // and ends in the error state without a message.
                        if (jsonObject.getBoolean("success")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // Storing the new si_id makes the next submit pick the update endpoint
                            // for this record.
                            int siId = dataObject.getInt("si_id");
                            facility.setSi_id(siId + "");
                            CisDatabaseHelper.getInstance().saveFacility(facility);
                            // The saved form becomes the new baseline, so hasUnsavedChanges
                            // reports false until the next edit.
                            loadedValues = formValues();
                            progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            progressDialog.setContentText(jsonObject.getString("message"));
                            progressDialog.setConfirmText(getString(R.string.ok));
                            progressDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                        } else {
                            progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            progressDialog.setContentText(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // The identifier follows the same rule as submit: a non-empty si_id means
                    // update, anything else means add.
                    String uriIdentifier = Constants.URL_ADD_FACILITY;
                    if (facility.getSi_id() != null && facility.getSi_id().length() > 0) {
                        uriIdentifier = Constants.URL_UPDATE_FACILITY;
                    }
                    // Without a connection the facility is kept locally and the request is queued for later
                    if (error instanceof NoConnectionError || (error != null && error.getCause() instanceof UnknownHostException) || error instanceof TimeoutError){
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // The record is saved locally, and the queued request gets the params
                        // already built plus the record's pk_id.
                        CisDatabaseHelper.getInstance().saveFacility(facility);
                        AppUtils.submitOfflineAndShowDialog(getActivity(), uriIdentifier, params,
                                getString(R.string.unstable_n_w_long), getString(R.string.reload), facility.getPk_id(), false);
                        // Queuing counts as saving for hasUnsavedChanges, so the baseline is reset
                        // here too.
                        loadedValues = formValues();
                    } else {
                        showRequestError(uriIdentifier, params, error, false);
                    }
                }
            };

            // postRequestToServer can throw JSONException, which the catch below only logs.
            NetworkManager.getInstance().postRequestToServer(params, url, responseListener);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the error through AppUtils.showErrorDialog on the progress dialog. When the user
     * confirms, an AuthFailureError logs out and opens the login screen, and a connection or
     * unknown-host error queues the params offline with pk id 0; other errors are just dismissed.
     */
    protected void showRequestError(final String urlIdentifier, final HashMap params, final VolleyError volleyError, boolean forAppSync) {
        SweetAlertDialog.OnSweetClickListener buttonClickListener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                if (volleyError instanceof AuthFailureError) {
                    AppUtils.logoutUser(getActivity());
                    AppUtils.redirectToLogin(getActivity());
                } else if (volleyError instanceof NoConnectionError || (volleyError != null && volleyError.getCause() instanceof UnknownHostException)) {
                    AppUtils.submitOfflineAndShowDialog(getActivity(), urlIdentifier, params, getString(R.string.n_w_issue_long), getString(R.string.reload), 0, false);
                }
            }
        };
        AppUtils.showErrorDialog(volleyError, getActivity(), progressDialog, buttonClickListener, forAppSync);
    }

    /**
     * Replaces any earlier progressDialog with a new progress-type dialog that has no cancel
     * button.
     */
    @Override
    public void showProgressDialog(String title, String message){
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.showCancelButton(false);
        progressDialog.setTitleText(title);
        progressDialog.setContentText(message);
        // The dialog cannot be cancelled and, while in progress, shows no buttons, so it stays
        // until a response handler changes its type or dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Each time the page becomes visible, the school's record is reloaded from the database and
     * rebound in the same order as onCreateView, then the baseline is reset. Answers the record
     * leaves blank keep their current on-screen state, since selectRadio and the binders skip
     * them.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            String where;
            where = "school_idFk = " + SharedPrefs.getInt("schools", 0);
            // With no stored record, facility becomes null and the form and baseline stay as they
            // were; the next submit then builds a new record.
            facility = CisDatabaseHelper.getInstance().getFacility(where);
            if(facility != null){
                applyFacilityAnswers();
                bindFacilityData();
                populateFields();
                populateSpinners();
                loadedValues = formValues();
            }
        }
    }

    /**
     * Plays an animation resource on a view: reset rewinds it and clearAnimation stops any slide
     * still running before the new one starts. A null view or animation is skipped.
     */
    public void animateView(View view, int animation) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), animation);

        if (anim != null) {
            anim.reset();

            if (view != null) {
                view.clearAnimation();
                view.startAnimation(anim);
            }
        }
    }

    /**
     * Builds the form only on the first call; later calls return the cached rootView with its
     * state. Binding runs in a fixed order, radio groups, check boxes, spinners, text fields and
     * panels first, then the record's answers, boxes, fields and spinner picks, because each step
     * reads views or answers set by earlier ones.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent, so the view is not attached here; the returned view is
            // attached by the caller.
            rootView = inflater.inflate(R.layout.activity_facility_details, null);
            ScreenScaler scaler = new ScreenScaler(this);
            scaler.scaleView(rootView);

            // Counted once per created view and used only as the ceiling in validateComputerLab.
            pendingCount = CisDatabaseHelper.getInstance().getAllStudents(
                    "status = " + Constants.SummaryStatus.PENDING.ordinal() + " OR status = " + Constants.SummaryStatus.COMPLETED.ordinal()
            ).size();

            String where;
            where = "school_idFk = " + SharedPrefs.getInt("schools", 0);
            facility = CisDatabaseHelper.getInstance().getFacility(where);
            schoolInfo = CisDatabaseHelper.getInstance().getSchoolInfo(where);
            itemList = CisDatabaseHelper.getInstance().getEmployeesAccounts();
            // The watchers are created before findViews, which attaches them to the toilet and
            // book fields.
            recalculateWatcher = new RecalculateTextWatcher();
            libraryWatcher = new RevalidateTextWatcher();
            bindRadioGroups();
            wireCheckBoxes();
            initSpinners();
            findViews();
            bindPanels();
            // With no stored record the fields keep their layout defaults and the radio groups
            // start unanswered.
            if(facility != null){
                applyFacilityAnswers();
                bindFacilityData();
                populateFields();
                populateSpinners();
            }
            // The header icons are bound before the header taps can reach toggleSection.
            findPhotoViews();

            int withPendingOrEnrolled = CisDatabaseHelper.getInstance().countClassesWithPendingOrEnrolled();
            int withEnrollment = CisDatabaseHelper.getInstance().countClassesWithEnrollment();

            // Overwrites the class-section value populateFields loaded, so the database count is
            // what collectFacilityData later sends.
            pendingCountView.setText("" + withPendingOrEnrolled);
            classSectionsExtra.setText("" + withEnrollment);

            submitButton = rootView.findViewById(R.id.button1);
            submitButton.setOnClickListener(this);
            // Taken last, after every bind and the database counts, so a freshly opened form
            // reports no unsaved changes.
            loadedValues = formValues();
        }
        return rootView;
    }

    /**
     * button1 submits after validation; every other click comes from a header registered in
     * bindLayoutViews and toggles its section.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.button1) {
            if (validateForm()) {
                submit();
            }
        } else {
            toggleSection(view);
        }
    }

    /**
     * Opens or closes the section paired with a header and flips its arrow icon. view must be one
     * of the eight headers bound in bindLayoutViews. isShown decides the direction, so a section
     * inside a hidden parent counts as closed and is set visible.
     */
    public void toggleSection(View view) {
        View visibleSection = null;
        ImageView iconView = null;

        if (view.getId() == R.id.classrooms_container) {
            visibleSection = classroomsLayout;
            iconView = firstPhotoView;
        } else if (view.getId() == R.id.rowLayout7) {
            visibleSection = facilitySection;
            iconView = facilityIcon;
        } else if (view.getId() == R.id.eighthPanel) {
            visibleSection = eighthPanelLayout;
            iconView = photoView3;
        } else if (view.getId() == R.id.ninthPanel) {
            visibleSection = fourthPanelLayout;
            iconView = fourthPhotoView;
        } else if (view.getId() == R.id.rowLayout10) {
            visibleSection = classSection;
            iconView = classIcon;
        } else if (view.getId() == R.id.eleventhPanel) {
            visibleSection = financeSection;
            iconView = financeIcon;
        } else if (view.getId() == R.id.drinkingWaterContainer) {
            visibleSection = drinkingWaterLayout;
            iconView = photoView7;
        } else if (view.getId() == R.id.boundary_wall_container) {
            visibleSection = boundaryWallLayout;
            iconView = eighthPhotoView;
        }

        // A visible section is hidden with the down arrow and the slide-out animation; a closed
        // one is shown with the up arrow and the slide-in animation.
        if (visibleSection.isShown()) {
            visibleSection.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.arrow_down_01);
            animateView(visibleSection, R.anim.slide_out_up);
        } else {
            visibleSection.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.arrow_up_11);

            animateView(visibleSection, R.anim.slide_in_down);
        }
    }
}
