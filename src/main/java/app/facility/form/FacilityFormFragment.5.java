package app.facility.form;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;
import java.util.ArrayList;

import app.adapters.ColoredSpinnerAdapter;
import app.adapters.StringSpinnerAdapter;
import base.BaseFragment;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.Facility;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

/**
 * Form for one facility record. Stored values are shown in spinners and radio groups, the form is
 * checked section by section, and the record is sent as an add or an update.
 */
public class FacilityFormFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    private RelativeLayout rowLayout7, rowLayout10, eighthPanel, ninthPanel, eleventhPanel,
            classroomsContainer, drinkingWaterContainer, boundaryWallContainer;
    private LinearLayout facilitySection, classSection,
            financeSection, classroomsLayout, drinkingWaterLayout, boundaryWallLayout,
            eighthPanelLayout, ninthPanelLayout;
    private HelveticaEditText addressField, emisField, constructionYearText, mobileField, boysCountText,
            staffCountText, remarksText, waterSourceOtherText, classroomsText, dangerousClassrooms,
            boundaryWallsText, extraNotesOne, extraNotesFour;

    private Facility facility;

    private RadioGroup buildingRadioGroup, careGiverTraining, computerLabGroup, choiceGroup19
            , ageAppropriateFurnitureGroup;

    private Spinner ownership_spinner, constructionTypeSpinner, conditionSpinner, waterSpinner,
            waqfReasonSpinner, electicityReasonSpinner
            , boundaryWallSpinnerRadio, boundaryWallSpinnerHeight, dropdown8
            , dropdown9, buildingTypeSpinner, biologyApparatusSpinner, chemistryApparatusSpinner,
            boardSpinner, combineApparatusSpinner, eceRoomSourceSpinner, eceKitSourceSpinner, eceTeacherSpinner;


    /**
     * Index 0 is the placeholder. Entries are matched by exact text against stored values and
     * against the listener below, so renaming an entry changes both.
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
     * "Other" is compared by text in the water spinner listener.
     */
    private String[] waterSourceOptions = {
            "Select Source",
            "Water Well",
            "Hand Pump",
            "Water Pump",
            "Govt. Water",
            "Other",
    };
    private String[] electricityReasonOptions = {
            "Select Reason",
            "Bill Not Paid",
            "Faulty Wiring",
            "No Connection",
    };

    private String[] electicitySourceOptions = {
            "Select Source",
            "Wapda connection",
            "Solar power",
            "Borrowed",
            "Solar+WAPDA",
            "Solar+Borrowed",
    };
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

    private String[] labSelection = {
            "Select Apparatus",
            "Enough",
            "Not Enough",
            "Not Available"
    };


    private String[] eceRoomSourceOptions = {
            "Select option",
            "With the help from QAED",
            "Privately established by School",
            "Other",
    };

    /**
     * Teacher entries without the placeholder that setupSpinner adds. Reassigned in initSpinners
     * and in populateSpinners.
     */
    private ArrayList<SpinnerItem> itemList = new ArrayList<>();

    /**
     * Each spinner is set to the position of the stored text in its option array. The same array
     * must back that spinner's adapter in initSpinners, or the position points at a different
     * item. The text must match exactly. Null stored values are passed through valueOrEmpty first.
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
        // Picks the teacher by stored name first. The block at the end of this method may replace
        // that choice with a lookup by id.
        eceTeacherSpinner.setSelection(AppUtils.findItemIndexByName(itemList, facility.getSi_ece_teacher_name()));
        dropdown8.setSelection(AppUtils.indexOfString(sanitationArrangement, valueOrEmpty(facility.getSi_security_arrangements())));
        dropdown9.setSelection(AppUtils.indexOfString(librarySelection, valueOrEmpty(facility.getSi_library_state())));
        buildingTypeSpinner.setSelection(AppUtils.indexOfString(labSelection, valueOrEmpty(facility.getSi_physical_appratus())));
        biologyApparatusSpinner.setSelection(AppUtils.indexOfString(labSelection, valueOrEmpty(facility.getSi_biology_appratus())));
        chemistryApparatusSpinner.setSelection(AppUtils.indexOfString(labSelection, valueOrEmpty(facility.getSi_chemistry_appratus())));
        boardSpinner.setSelection(AppUtils.indexOfString(labSelection, valueOrEmpty(facility.getSi_home_economic_appratus())));
        combineApparatusSpinner.setSelection(AppUtils.indexOfString(labSelection, valueOrEmpty(facility.getSi_combine_appratus())));
        // The room source is restored only when the record says an ECE room exists, as "1" or
        // "Yes". Otherwise this spinner keeps its current position.
        if (facility.getSi_has_ece_room().equals("1") || facility.getSi_has_ece_room().equals("Yes")) {
            eceRoomSourceSpinner.setSelection(AppUtils.indexOfString(eceRoomSourceOptions, valueOrEmpty(facility.getSi_ece_room_source())));
        }

        // Only runs when a teacher value is stored. The teacher list is reloaded from the database
        // and replaces itemList, and only a positive index overrides the selection made by name
        // above.
        if (!AppUtils.emptyIfNullOrNull(facility.getSi_ece_teacher_name()).isEmpty()) {
            CisDatabaseHelper databaseHelper = CisDatabaseHelper.getInstance();
            itemList = databaseHelper.getAccountsList();
            int teacherIndex = AppUtils.findItemIndexById(itemList, facility.getSi_ece_teacher_name());
            if (teacherIndex > 0) {
                eceTeacherSpinner.setSelection(teacherIndex);
            }
        }
    }

    /**
     * Binds every spinner to its layout view and gives it an adapter over its option array. All
     * option arrays start with a "Select ..." entry at index 0. The listeners are attached after
     * the adapters. Spinner also reports selections made in code, so the detail panels follow
     * restored values too.
     */
    private void initSpinners() {
        ownership_spinner = (Spinner) rootView.findViewById(R.id.spinnerOwnership);
        constructionTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerConstruction);
        conditionSpinner = (Spinner) rootView.findViewById(R.id.spinnercond);

        waterSpinner = (Spinner) rootView.findViewById(R.id.spinnerWaterSource);

        waqfReasonSpinner = (Spinner) rootView.findViewById(R.id.waqfSpinner);
        eceKitSourceSpinner = (Spinner) rootView.findViewById(R.id.eceKitSourceSpinner);
        electicityReasonSpinner = (Spinner) rootView.findViewById(R.id.electictySpinnerReason);

        boundaryWallSpinnerRadio = (Spinner) rootView.findViewById(R.id.spinnerBoundaryHas);
        boundaryWallSpinnerHeight = (Spinner) rootView.findViewById(R.id.spinnerBoundaryHeight);


        dropdown8 = (Spinner) rootView.findViewById(R.id.dropdowneight);
        dropdown9 = (Spinner) rootView.findViewById(R.id.dropdowneight3);
        buildingTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerPhysicalBuilding);
        biologyApparatusSpinner = (Spinner) rootView.findViewById(R.id.spinbioapparatus);
        chemistryApparatusSpinner = (Spinner) rootView.findViewById(R.id.spinnerchemapparatus);
        boardSpinner = (Spinner) rootView.findViewById(R.id.spinnerhomeecapparatus);
        combineApparatusSpinner = (Spinner) rootView.findViewById(R.id.spinnercombiapparatus);
        eceRoomSourceSpinner = (Spinner) rootView.findViewById(R.id.spinnereceorsource);
        eceTeacherSpinner = (Spinner) rootView.findViewById(R.id.spinnerecetteacher);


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
        dropdown8.setAdapter(sanitationAdapter);
        StringSpinnerAdapter libraryAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, librarySelection, false
        );
        dropdown9.setAdapter(libraryAdapter);
        StringSpinnerAdapter buildingTypeAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, labSelection, false
        );
        buildingTypeSpinner.setAdapter(buildingTypeAdapter);
        StringSpinnerAdapter biologyAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, labSelection, false
        );
        biologyApparatusSpinner.setAdapter(biologyAdapter);
        StringSpinnerAdapter chemistryAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, labSelection, false
        );
        chemistryApparatusSpinner.setAdapter(chemistryAdapter);
        StringSpinnerAdapter boardAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, labSelection, false
        );
        boardSpinner.setAdapter(boardAdapter);
        StringSpinnerAdapter combineAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, labSelection, false
        );
        combineApparatusSpinner.setAdapter(combineAdapter);
        StringSpinnerAdapter receAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, eceRoomSourceOptions, false
        );
        eceRoomSourceSpinner.setAdapter(receAdapter);


        // setupSpinner prepends a placeholder when the prompt is non-empty, so adapter positions
        // are one higher than itemList positions. For example, itemList[0] shows at spinner
        // position 1.
        CisDatabaseHelper databaseHelper = CisDatabaseHelper.getInstance();
        itemList = databaseHelper.getAccountsList();

        setupSpinner(eceTeacherSpinner, getString(R.string.create_class_spinner_teacher_text), itemList);

        eceRoomSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                eceRoomSourceSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        eceTeacherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                eceTeacherSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        ownership_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The text must stay identical to the "Waqf Property" entry in ownershipKeys, or
                // the waqf detail panel never shows.
                if (ownership_spinner.getSelectedItem().equals("Waqf Property")) {
                    rootView.findViewById(R.id.waqfDetail).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.waqfDetail).setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        waterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The text must stay identical to the "Other" entry in waterSourceOptions.
                if (waterSpinner.getSelectedItem().equals("Other")) {
                    // Each time "Other" is chosen, a non-empty stored value overwrites whatever is
                    // in the text field. An empty or null stored value, or no facility, leaves the
                    // field as typed.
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
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        waqfReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                waqfReasonSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        eceKitSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                eceKitSourceSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Writes the sum of five numeric fields into staffCountText. For example, 3, 1, 2, 0 and 4
     * give "10".
     */
    private void updateTotal() {
        int a = AppUtils.parseIntField(classroomsText);
        int b = AppUtils.parseIntField(dangerousClassrooms);
        int c = AppUtils.parseIntField(mobileField);
        int d = AppUtils.parseIntField(boundaryWallsText);
        int e = AppUtils.parseIntField(extraNotesOne);
        int f = a + b + d + c + e;
        staffCountText.setText(f + "");
    }

    /**
     * Runs the section checks in a fixed order and stops at the first one that fails. If the panel
     * for that section is collapsed, it is expanded so the user can see the problem. Only the
     * first failing section is opened, so the order decides which one the user sees.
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
            if (!ninthPanelLayout.isShown()) {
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
     * Fields are copied into facility before the parameters are built, so the request carries the
     * current form values.
     */
    private void submit() {
        collectFacilityData();
        showProgressDialog(getString(R.string.error_submit_progress), getString(R.string.error_submit_progress_text));
        // A non-empty id means the record already exists and is updated. A null or empty id adds a
        // new one.
        sendFacilityRequest((facility.getSi_id() != null && facility.getSi_id().length() > 0) ? Constants.UPDATE_FACILITY : Constants.ADD_FACILITY, toFacilityParams());
    }

    /**
     * "1" or "Yes" checks the first child and "0" or "No" checks the second. Any other value,
     * including null, leaves the group unchanged. The group's first two children must be the yes
     * and no buttons in that order.
     */
    private void selectRadio(RadioGroup radioGroup, String str) {
        if (valueOrEmpty(str).contentEquals("1") || valueOrEmpty(str).contentEquals("Yes")) {
            radioGroup.check(radioGroup.getChildAt(0).getId());
        } else if (valueOrEmpty(str).contentEquals("0") || valueOrEmpty(str).contentEquals("No")) {
            radioGroup.check(radioGroup.getChildAt(1).getId());
        }
    }

    /**
     * Works on a copy, so the caller's list never gets the placeholder. The placeholder is added
     * only for a non-null, non-empty prompt. It sits at position 0 with id "-1".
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
     * With option true, the text is a field name and is shown after "Please select option for ".
     * Otherwise it is shown as given.
     */
    private void showToast(String s, boolean option) {
        if (option) {
            Toast.makeText(getActivity(), "Please select option for " + s, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The view with viewId must be a HelveticaTextView, or the cast throws ClassCastException.
     */
    private void setLabelColor(int viewId, int colorId) {
        HelveticaTextView fieldLabel = (HelveticaTextView) rootView.findViewById(viewId);
        fieldLabel.setTextColor(getResources().getColor(colorId));
    }
}
