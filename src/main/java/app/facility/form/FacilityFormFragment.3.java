package app.facility.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.Facility;
import pk.gov.valletia.cis.widgets.HelveticaEditText;
import app.base.BaseFragment;
import app.prefs.AppUtils;

/**
 * Screen that shows a Facility's infrastructure data in editable fields. Several fields hold
 * values other than their names suggest. Go by the getter each field is filled from in
 * populateFields.
 */
public class FacilityFormFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated layout. It must be set before findViews runs, because every lookup goes through it.
     */
    private View rootView;


    /**
     * Source record for populateFields. It is used without a null check, so it must be set before
     * that call.
     */
    private Facility facility;


    private Spinner areaTypeSpinner, buildingTypeSpinner, constructionTypeSpinner;

    private RadioGroup recentConstructionGroup;

    /**
     * Selecting R.id.four_rooms_left here is what lets eceTrainingLayout be shown.
     */
    private RadioGroup choiceGroup35;

    private RadioGroup eceRoomGroup;

    private RadioGroup computerLabGroup;
    /**
     * Only read when computerLabGroup has R.id.computer_lab_left checked. Together they decide
     * whether otherModelsText keeps its stored value.
     */
    private CheckBox checkOption2;



    private HelveticaEditText addressField;
    private HelveticaEditText constructionYearText,  remarksText,
            boysCountText, phoneField, staffCountText,
            classroomsText, dangerousClassrooms, underConstructionClassrooms,
            extraNotesOne, boundaryWallsText,
            emisField, pendingCountView,  atlasBooks,
            classSectionsExtra,  eceRoomRemarks,
            chairsCount, tablesCount, cabinetsText, seatersText, studentChairsCount,
            eceRoomYear, eceTrainingYear, playGroundArea;


    private HelveticaEditText textInput40, functionalToiletsEdit,
            nonFunctionalToiletsEdit,teacherToiletsEdit,
            englishDictBooks, urduDictionary, religiousBooks, functionalComputerText,
             computerLabStudentsText,waterSourceOtherText,
            computerTrainingStudents;
    private HelveticaEditText environmentBooks, artsBooks, historyBooks, agricultureBooks,
            philosophyBooks, psychologyBooks, mathematicsBooks, otherBooks, libraryTotalBooks,
            functionalTablets, otherModelsText, libraryUrduBooks, otherCanteenProductsEdit,
            libraryEnglishBooks, scienceBooks, technologyBooks;

    private HelveticaEditText treesCountText, treesThisYearText;

    /**
     * Both watchers are handed to addTextChangedListener in findViews, so they must be built
     * before findViews runs.
     */
    private RecalculateTextWatcher recalculateWatcher;
    private RevalidateTextWatcher libraryWatcher;

    private RelativeLayout additionalConstructionLayout;
    private RelativeLayout eceTrainingLayout, eceRoomLayout;

    private RadioGroup ageAppropriateFurnitureGroup;


    /**
     * Totals are recomputed only when a field loses focus, not on each keystroke. Typing without
     * leaving the field leaves the total stale.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus)
                updateTotal();
        }
    };

    /**
     * Binds every view and attaches the listeners and watchers. It must run after rootView is
     * inflated and before populateFields, which writes to these fields.
     */
    private void findViews() {
        constructionYearText = (HelveticaEditText) rootView.findViewById(R.id.construction_year_et);
        remarksText = (HelveticaEditText) rootView.findViewById(R.id.remarks_et);
        boysCountText = (HelveticaEditText) rootView.findViewById(R.id.number_boys_et);
        addressField = (HelveticaEditText) rootView.findViewById(R.id.address_et);
        phoneField = (HelveticaEditText) rootView.findViewById(R.id.phone_et);
        staffCountText = (HelveticaEditText) rootView.findViewById(R.id.number_staff_et);
        classroomsText = (HelveticaEditText) rootView.findViewById(R.id.classrooms_et);
        dangerousClassrooms = (HelveticaEditText) rootView.findViewById(R.id.et_class_room_dangerous);
        underConstructionClassrooms = (HelveticaEditText) rootView.findViewById(R.id.mobile_et);
        extraNotesOne = (HelveticaEditText) rootView.findViewById(R.id.extra_notes_1);
        boundaryWallsText = (HelveticaEditText) rootView.findViewById(R.id.boundary_walls_et);
        emisField = (HelveticaEditText) rootView.findViewById(R.id.emis_et);
        pendingCountView = (HelveticaEditText) rootView.findViewById(R.id.extra_1);
        classSectionsExtra = (HelveticaEditText) rootView.findViewById(R.id.extra_2);
        eceRoomRemarks = (HelveticaEditText) rootView.findViewById(R.id.extra_3);
        chairsCount = (HelveticaEditText) rootView.findViewById(R.id.chairs_et);
        tablesCount = (HelveticaEditText) rootView.findViewById(R.id.tables_et);
        cabinetsText = (HelveticaEditText) rootView.findViewById(R.id.cabinets_et);
        seatersText = (HelveticaEditText) rootView.findViewById(R.id.three_seaters_et);
        studentChairsCount = (HelveticaEditText) rootView.findViewById(R.id.student_chairs_et);
        otherCanteenProductsEdit = (HelveticaEditText) rootView.findViewById(R.id.other_products_name_et);
        eceRoomYear = (HelveticaEditText) rootView.findViewById(R.id.extra_et_10);
        eceTrainingYear = (HelveticaEditText) rootView.findViewById(R.id.extra_et_11);
        playGroundArea = (HelveticaEditText) rootView.findViewById(R.id.extra_et_15);


        // Only these five fields refresh the total on focus loss. A new field that feeds the total
        // needs the same listener.
        classroomsText.setOnFocusChangeListener(focusChangeListener);
        dangerousClassrooms.setOnFocusChangeListener(focusChangeListener);
        underConstructionClassrooms.setOnFocusChangeListener(focusChangeListener);
        boundaryWallsText.setOnFocusChangeListener(focusChangeListener);
        extraNotesOne.setOnFocusChangeListener(focusChangeListener);

        // Disabled and greyed, so the user cannot edit it. It only shows the stored total class
        // sections.
        pendingCountView.setEnabled(false);
        pendingCountView.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_holo_grey));

        textInput40 = (HelveticaEditText) rootView.findViewById(R.id.extra_et_13);
        functionalToiletsEdit = (HelveticaEditText) rootView.findViewById(R.id.teacher_toilets_function_et);
        nonFunctionalToiletsEdit = (HelveticaEditText) rootView.findViewById(R.id.non_functional_toilets_et);
        teacherToiletsEdit = (HelveticaEditText) rootView.findViewById(R.id.number_teacher_toilets_et);
        religiousBooks = (HelveticaEditText) rootView.findViewById(R.id.religious_books_et);
        libraryUrduBooks = (HelveticaEditText) rootView.findViewById(R.id.extra_et_14);
        libraryEnglishBooks = (HelveticaEditText) rootView.findViewById(R.id.main_books_english_et);
        scienceBooks = (HelveticaEditText) rootView.findViewById(R.id.main_books_science_et);
        technologyBooks = (HelveticaEditText) rootView.findViewById(R.id.main_books_technology_et);
        artsBooks = (HelveticaEditText) rootView.findViewById(R.id.arts_books_et);
        englishDictBooks = (HelveticaEditText) rootView.findViewById(R.id.english_dictionary_et);
        urduDictionary = (HelveticaEditText) rootView.findViewById(R.id.urdu_dictionary_et);
        historyBooks = (HelveticaEditText) rootView.findViewById(R.id.history_books_et);
        agricultureBooks = (HelveticaEditText) rootView.findViewById(R.id.agriculture_books_et);
        philosophyBooks = (HelveticaEditText) rootView.findViewById(R.id.philosophy_books_et);
        psychologyBooks = (HelveticaEditText) rootView.findViewById(R.id.psychology_books_et);
        environmentBooks = (HelveticaEditText) rootView.findViewById(R.id.environment_books_et);
        atlasBooks = (HelveticaEditText) rootView.findViewById(R.id.atlas_books_et);
        mathematicsBooks = (HelveticaEditText) rootView.findViewById(R.id.math_books_et);
        otherBooks = (HelveticaEditText) rootView.findViewById(R.id.other_books_et);
        libraryTotalBooks = (HelveticaEditText) rootView.findViewById(R.id.library_total_books_et);
        functionalComputerText = (HelveticaEditText) rootView.findViewById(R.id.functional_computer_et);
        functionalTablets = (HelveticaEditText) rootView.findViewById(R.id.functional_tablets_et);
        computerLabStudentsText = (HelveticaEditText) rootView.findViewById(R.id.total_computer_et);
        computerTrainingStudents = (HelveticaEditText) rootView.findViewById(R.id.extra_et_18);
        waterSourceOtherText = (HelveticaEditText) rootView.findViewById(R.id.other_water_source_et);
        otherModelsText = (HelveticaEditText) rootView.findViewById(R.id.other_models_et);
        treesCountText = (HelveticaEditText) rootView.findViewById(R.id.no_of_trees_et);
        treesThisYearText = (HelveticaEditText) rootView.findViewById(R.id.no_of_trees_this_year_et);

        // Only the functional and non-functional toilet counts trigger recalculation. The total
        // and teacher toilet fields are not watched.
        functionalToiletsEdit.addTextChangedListener(recalculateWatcher);
        nonFunctionalToiletsEdit.addTextChangedListener(recalculateWatcher);

        // All sixteen library category fields share one watcher. libraryTotalBooks is not watched,
        // so editing it directly triggers nothing.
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
     * Fills every field from facility. The radio groups and checkOption2 must already reflect the
     * record, because their checked state decides which year and model fields are filled. An
     * out-of-range value is cleared rather than shown, and setText fires any watcher already
     * attached.
     */
    private void populateFields() {
        if (recentConstructionGroup.getCheckedRadioButtonId() == R.id.extra_radio_left) {
            // The parsed number is written back, not the stored string, so formatting in the
            // stored value is not kept.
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

        if (choiceGroup35.getCheckedRadioButtonId() == R.id.four_rooms_left) {
            int year = AppUtils.parseIntSafe(facility.getSi_ece_training_year());
            if (AppUtils.isValidYear(year)) {
                eceTrainingLayout.setVisibility(View.VISIBLE);
                // Unlike the construction year, the raw stored string is shown once the parsed
                // year passes isValidYear.
                eceTrainingYear.setText("" + facility.getSi_ece_training_year());
            } else {
                eceTrainingYear.setText("");
            }
        } else {
            eceTrainingLayout.setVisibility(View.GONE);
            eceTrainingYear.setText("");
        }

        if (eceRoomGroup.getCheckedRadioButtonId() == R.id.open_class_rooms_left) {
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

        // otherModelsText keeps its stored value only when the lab option is selected and
        // checkOption2 is ticked. Every other combination clears it.
        if (computerLabGroup.getCheckedRadioButtonId() == R.id.computer_lab_left) {
            if (checkOption2.isChecked())
                otherModelsText.setText(facility.getSi_other_models());
            else
                otherModelsText.setText("");

        } else {
            otherModelsText.setText("");
        }

        // addressField holds the constructed area in square feet. Strings longer than eight
        // characters are dropped, so "12345678" is kept and "123456789" is cleared.
        String constructedSqFt = valueOrEmpty(facility.getSi_constructed_area_sqft());
        if (constructedSqFt.length() <= 8)
            addressField.setText(constructedSqFt);
        else
            addressField.setText("");

        // acres is read from the kanal getter and kanals from the marla getter. The first is shown
        // below 1000 and the second below 20.
        int acres = AppUtils.parseIntSafe(facility.getSi_total_area_kanal());
        int kanals = AppUtils.parseIntSafe(facility.getSi_total_area_marla());

        // remarksText shows the parsed number, so 999 gives "999" and 1000 gives an empty field.
        if (acres < 1000)
            remarksText.setText(acres + "");
        else
            remarksText.setText("");

        // boysCountText holds the total-area marla value: 19 shows, 20 clears.
        if (kanals < 20)
            boysCountText.setText(kanals + "");
        else
            boysCountText.setText("");

        // phoneField and staffCountText hold the uncovered area, with the same 1000 and 20 limits
        // as the total area.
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

        // The limit is checked on the parsed int, but the stored string is what gets shown. A
        // value of 999 shows as stored, while 1000 clears the field.
        int functionalClassroom = AppUtils.parseIntSafe(facility.getSi_functional_classrooms());
        if (functionalClassroom < 1000)
            classroomsText.setText(AppUtils.emptyIfNullOrNull(facility.getSi_functional_classrooms()));
        else
            classroomsText.setText("");

        // The remaining room and toilet counts use a limit of 100, so 99 shows and 100 clears.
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

        // The read-only total class sections field is filled with no range check.
        pendingCountView.setText(valueOrEmpty(facility.getSi_total_class_section()));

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

        // These checks count characters, not magnitude. Any sign or decimal point counts toward
        // the limit, so "12.5" has length 4.
        if (valueOrEmpty(facility.getSi_area_play_ground()).length() <= 8)
            playGroundArea.setText(valueOrEmpty(facility.getSi_area_play_ground()));
        else
            playGroundArea.setText("");

        // A limit of three characters admits up to "999". "1000" is cleared.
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

        // Library counts allow up to five characters, so "99999" shows and "100000" clears. Each
        // setText here fires libraryWatcher.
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

        // The stored total is written with no length limit. It is set after all sixteen category
        // fields, whose setText calls have already fired libraryWatcher.
        libraryTotalBooks.setText(valueOrEmpty(facility.getSi_library_books_total()));

        // Two characters admit up to "99" for computers, tablets and the lab field.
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

        // Training students allow three characters, up to "999".
        if (valueOrEmpty(facility.getSi_total_computer_training_students()).length() <= 3)
            computerTrainingStudents.setText(valueOrEmpty(facility.getSi_total_computer_training_students()));
        else
            computerTrainingStudents.setText("");

        waterSourceOtherText.setText(valueOrEmpty(facility.getSi_water_source_other()));

        otherCanteenProductsEdit.setText(valueOrEmpty(facility.getSi_other_products_name()));
        // Runs once every classroom, section and toilet field has been filled, so the total
        // reflects the loaded record. The tree counts below are written after this call.
        updateTotal();

        // Tree counts are shown as stored when the parsed value is below 1000, so 999 shows and
        // 1000 clears.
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
}
