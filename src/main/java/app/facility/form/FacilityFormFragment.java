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
import base.BaseFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;
import java.util.ArrayList;
import pk.gov.valletia.cis.models.Facility;
import pk.gov.valletia.cis.models.SchoolInfo;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

public class FacilityFormFragment extends BaseFragment implements
        View.OnClickListener {

    private View rootView;
    private int position;
    private HelveticaButton submitButton;
    private SweetAlertDialog alertDialog;

    private ArrayList itemList = new ArrayList();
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

    /**
     * Element 0 of each option list below is a prompt, not an answer; real choices start at index
     * 1.
     */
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
    private String[] constructionTypeOptions = new String[]{"Select Construction Type", "Completely Rough", "Completely Solid", "Partial Solid / Partial Rough"};
    private String[] conditionOptions = new String[]{"Select Condition", "Satisfactory", "Needs Minor Repairing", "Complete Building Needs Repairing", "Building Is Dangerous", "Partial Building is Dangerous"};
    private String[] apparatusOptions = new String[]{"Select Apparatus", "Enough", "Not Enough", "Not Available"};
    private String[] boundaryStateOptions = new String[]{"Select State", "Completed", "Not Completed", "Need Repairing", "Only Fence"};
    private String[] boundaryHeightOptions = new String[]{"select Height", "Less than 5ft", "5ft", "6ft", "8ft", "10ft"};
    private String[] waterSourceOptions = new String[]{"Select Source", "Water Well", "Hand Pump", "Water Pump", "Govt. Water", "Other"};
    private String[] sanitationOptions = new String[]{"Select Arrangement", "Satisfactory", "Unsatisfactory", "Not Available"};
    private String[] eceKitSourceOptions = new String[]{"Select Source", "Provided by QAED including UNICEF", "Provided by School"};
    /**
     * This list and the reason list below are swapped into the same spinner, so a selected
     * position only has meaning together with the answer that chose the list.
     */
    private String[] electricitySourceOptions = new String[]{"Select Source", "Wapda connection", "Solar power", "Borrowed", "Solar+WAPDA", "Solar+Borrowed"};
    private String[] electricityReasonOptions = new String[]{"Select Reason", "Bill Not Paid", "Faulty Wiring", "No Connection"};
    private String[] religionOptions = new String[]{"Select Source", "Sikh", "Hindu", "Christian", "Muslim"};
    private String[] eceRoomSourceOptions = new String[]{"Select option", "With the help from QAED", "Privately established by School", "Other"};

    private Facility facility;

    // Shows or hides the dependent parts of the form when a yes/no answer changes
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Cases match the id of the group that changed, and in most of them the first child
            // button counts as yes. Any other checked id, including -1 when a group is cleared,
            // hides the dependent views, so the yes button must stay first in each group's layout.
            switch (group.getId()) {
                case 2131298443:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131297810).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131297810).setVisibility(View.GONE);
                    }
                    break;

                // Both rows belong to the same answer and are always shown or hidden together.
                case 2131298444:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131297811).setVisibility(View.VISIBLE);
                        rootView.findViewById(2131298525).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131297811).setVisibility(View.GONE);
                        rootView.findViewById(2131298525).setVisibility(View.GONE);
                    }
                    break;

                // A yes here opens the whole extra block through showExtraSections; any other
                // answer goes through hideAllLayouts rather than hiding single rows.
                case 2131298446:
                    if (checkedId == group.getChildAt(0).getId()) {
                        showExtraSections();
                    } else {
                        hideAllLayouts();
                    }
                    break;

                // The nested row follows optionCheck22 as it stands at the moment yes is chosen;
                // any other answer hides both rows whatever the checkbox says.
                case 2131298447:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131298529).setVisibility(View.VISIBLE);
                        if (optionCheck22.isChecked()) {
                            rootView.findViewById(2131298579).setVisibility(View.VISIBLE);
                        } else {
                            rootView.findViewById(2131298579).setVisibility(View.GONE);
                        }
                    } else {
                        rootView.findViewById(2131298529).setVisibility(View.GONE);
                        rootView.findViewById(2131298579).setVisibility(View.GONE);
                    }
                    break;

                case 2131298448:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131298530).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131298530).setVisibility(View.GONE);
                    }
                    break;

                case 2131298450:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131297815).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131297815).setVisibility(View.GONE);
                    }
                    break;

                case 2131298451:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131297817).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131297817).setVisibility(View.GONE);
                    }
                    break;

                // Same pattern: the third row is shown only if interactivechecBox is already
                // checked when yes is chosen, and any other answer hides all three rows.
                case 2131298453:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131298534).setVisibility(View.VISIBLE);
                        rootView.findViewById(2131298535).setVisibility(View.VISIBLE);
                        if (interactivechecBox.isChecked()) {
                            rootView.findViewById(2131298578).setVisibility(View.VISIBLE);
                        }
                        else {
                            rootView.findViewById(2131298578).setVisibility(View.GONE);
                        }
                    } else {
                        rootView.findViewById(2131298534).setVisibility(View.GONE);
                        rootView.findViewById(2131298535).setVisibility(View.GONE);
                        rootView.findViewById(2131298578).setVisibility(View.GONE);
                    }
                    break;

                // Only the first two choices are handled; any other checked id, including -1,
                // leaves both rows as they are. The second choice hides only the first row, and
                // the other row keeps its current visibility.
                case 2131298457:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131297828).setVisibility(View.VISIBLE);
                        rootView.findViewById(2131297829).setVisibility(View.VISIBLE);
                    } else if (checkedId == group.getChildAt(1).getId()) {
                        rootView.findViewById(2131297828).setVisibility(View.GONE);
                    }
                    break;

                // Reversed sense: the first child hides the row and every other id shows it. The
                // same row is also switched by a group handled further down, so whichever of the
                // two groups changed last decides its visibility.
                case 2131298460:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131298577).setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(2131298577).setVisibility(View.VISIBLE);
                    }
                    break;

                // This case tests checkedId against one fixed button id instead of the group's
                // first child. Every other id, including -1 from a cleared group, loads the reason
                // list, and the row is made visible in both branches.
                case 2131298462:
                    // One answer asks for the electricity source, the other for the reason there is none
                    if (checkedId == 2131298295) {
                        // Installing a new adapter puts the spinner back on position 0, the prompt
                        // entry, so a choice made under the other list is dropped whenever this
                        // answer flips.
                        StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(),
                                android.R.layout.simple_spinner_dropdown_item, electricitySourceOptions, false);
                        electricitySourceSpinner.setAdapter(adapter);
                    } else {
                        StringSpinnerAdapter adapter = new StringSpinnerAdapter(getActivity(),
                                android.R.layout.simple_spinner_dropdown_item, electricityReasonOptions, false);
                        electricitySourceSpinner.setAdapter(adapter);
                    }
                    rootView.findViewById(2131297834).setVisibility(View.VISIBLE);
                    break;

                case 2131298472:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131297849).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131297849).setVisibility(View.GONE);
                    }
                    break;

                case 2131298477:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131297832).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131297832).setVisibility(View.GONE);
                    }
                    break;

                case 2131298479:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131298568).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131298568).setVisibility(View.GONE);
                    }
                    break;

                case 2131298486:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131298550).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131298550).setVisibility(View.GONE);
                    }
                    break;

                case 2131298488:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131297865).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131297865).setVisibility(View.GONE);
                    }
                    break;

                case 2131298489:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131298583).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131298583).setVisibility(View.GONE);
                    }
                    break;

                // These two rows are switched together, so neither can be visible without the
                // other.
                case 2131298491:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131298574).setVisibility(View.VISIBLE);
                        rootView.findViewById(2131299384).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131298574).setVisibility(View.GONE);
                        rootView.findViewById(2131299384).setVisibility(View.GONE);
                    }
                    break;

                // Four rows hang on this one answer and are always switched together, including
                // the row that the reversed case above also controls.
                case 2131298492:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131298548).setVisibility(View.VISIBLE);
                        rootView.findViewById(2131298546).setVisibility(View.VISIBLE);
                        rootView.findViewById(2131298547).setVisibility(View.VISIBLE);
                        rootView.findViewById(2131298577).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131298548).setVisibility(View.GONE);
                        rootView.findViewById(2131298546).setVisibility(View.GONE);
                        rootView.findViewById(2131298547).setVisibility(View.GONE);
                        rootView.findViewById(2131298577).setVisibility(View.GONE);
                    }
                    break;

                case 2131298498:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131297841).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131297841).setVisibility(View.GONE);
                    }
                    break;

                case 2131298504:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131297876).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131297876).setVisibility(View.GONE);
                    }
                    break;

                case 2131298506:
                    if (checkedId == group.getChildAt(0).getId()) {
                        rootView.findViewById(2131298549).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(2131298549).setVisibility(View.GONE);
                    }
                    break;

                // Groups without a case here change no visibility when answered.
                default:
                    break;
            }
        }
    };
    private RecalculateTextWatcher recalculateTextWatcher;
    private RevalidateTextWatcher revalidateTextWatcher;
    /**
     * Totals are recomputed only when a field loses focus, not on each keystroke, so a value still
     * being typed is not counted until focus moves away.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                updateTotal();
            }
        }
    };

    /**
     * Recounts toilets after every edit of a field this watcher is attached to; the other two
     * callbacks are left empty because only the finished text matters.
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
     * Recomputes the sum of facility counts after every edit of a field this watcher is attached
     * to; the before and during callbacks do nothing.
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

}
