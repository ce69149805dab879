/*
 * Looks up each view a CensusFacilitiesFragment needs by integer id and stores it into a field of
 * that fragment, then returns an object that can later drop its hold on the fragment. bind is the
 * entry point: it casts the target and passes it to bindViews. bindViews first gets an unbinder
 * from createUnbinder, then runs 241 find-then-cast pairs in a fixed order, all through one reused
 * View variable. A missing view or a view of the wrong type throws from the Butterknife Finder and
 * ends binding at that field, leaving earlier fields already set. After binding, the only state
 * kept here is the fragment reference inside FragmentUnbinder, which unbind sets to null.
 */
package pk.gov.valletia.cis.views.school_info;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import pk.gov.valletia.cis.widgets.HelveticaEditText;

/**
 * Implements the Butterknife ViewBinder contract for CensusFacilitiesFragment. The type parameter
 * T is bounded by the fragment class, but neither method reads it: bind casts to
 * CensusFacilitiesFragment directly. Because bindViews writes straight into the fragment's fields,
 * each of those fields has to be reachable from this package. If a field were made private or
 * moved to a class in another package, this class would no longer compile. It must then be edited
 * in step with the fragment.
 */
public class CensusFacilitiesFragment$$ViewBinder<T extends CensusFacilitiesFragment> implements ViewBinder {
  /**
   * Butterknife calls bind with an untyped target, so this method casts it and delegates all the
   * work to bindViews. If target is not a CensusFacilitiesFragment, the cast throws
   * ClassCastException before any view is looked up, and no field is touched. The Unbinder
   * returned is the same object bindViews builds, so the caller gets the FragmentUnbinder (or
   * whatever createUnbinder returns) for the later unbind call.
   */
  @Override public Unbinder bind(final Finder finder, final Object target, Object source) {
    return bindViews(finder, (CensusFacilitiesFragment) target, source);
  }

  /**
   * Binds all the fragment's view fields one after another. For each field, the Finder locates the
   * view with the given id inside source, then castView converts it to the field's declared type.
   * The type is taken from the assignment target through generics, so changing a field's type here
   * needs no code change, only a matching view in the layout. The string argument names the field
   * and appears in the exception the Finder raises. It does not affect which view is found.
   */
  public Unbinder bindViews(final Finder finder, final CensusFacilitiesFragment target, Object source) {
    // The unbinder is created before any lookup. If a later lookup throws, this object is
    // discarded with the exception, and the caller never receives it. The fields assigned up to
    // that point stay set on the fragment, so a partly bound fragment has no unbinder to call.
    FragmentUnbinder unbinder = createUnbinder(target);
    // One scratch variable serves every pair. Each findRequiredView result is used only by the
    // castView on the next line, and then overwritten. The order of the two calls in each pair
    // therefore matters: moving a castView below the next findRequiredView would cast the wrong
    // view into the field.
    View view;
    // Worked trace: findRequiredView searches source for id 2131297160. If nothing is found, it
    // throws, and the message carries "field 'et_established_place'". No later field in this
    // method is then assigned. If a view is found, the next line casts it to the type of
    // et_established_place. The same id must appear in both calls, because castView uses it only
    // when reporting a type mismatch.
    view = finder.findRequiredView(source, 2131297160, "field 'et_established_place'");
    target.et_established_place = finder.castView(view, 2131297160, "field 'et_established_place'");
    // Starts the building section. The yes/no view, the buildingParticularsLayout container, and
    // the ownership, construction-type and condition views are bound in this order. Nothing here
    // links the yes/no answer to the container; any showing or hiding based on it lives in the
    // fragment's own code.
    view = finder.findRequiredView(source, 2131297435, "field 'et_yes_no_building'");
    target.et_yes_no_building = finder.castView(view, 2131297435, "field 'et_yes_no_building'");
    view = finder.findRequiredView(source, 2131296605, "field 'buildingParticularsLayout'");
    target.buildingParticularsLayout = finder.castView(view, 2131296605, "field 'buildingParticularsLayout'");
    view = finder.findRequiredView(source, 2131297090, "field 'et_building_property_whom'");
    target.et_building_property_whom = finder.castView(view, 2131297090, "field 'et_building_property_whom'");
    view = finder.findRequiredView(source, 2131297110, "field 'et_construction_type'");
    target.et_construction_type = finder.castView(view, 2131297110, "field 'et_construction_type'");
    view = finder.findRequiredView(source, 2131297089, "field 'et_building_condition'");
    target.et_building_condition = finder.castView(view, 2131297089, "field 'et_building_condition'");
    // Area values come in pairs of kanal and marla views: total area here and uncovered area two
    // pairs below, with et_constructed_area bound as a single view between them. Each pair has two
    // separate fields with two separate ids. A layout that merges them into one view would fail
    // the lookup for whichever id is missing.
    view = finder.findRequiredView(source, 2131297391, "field 'et_total_area_kanal'");
    target.et_total_area_kanal = finder.castView(view, 2131297391, "field 'et_total_area_kanal'");
    view = finder.findRequiredView(source, 2131297392, "field 'et_total_area_marla'");
    target.et_total_area_marla = finder.castView(view, 2131297392, "field 'et_total_area_marla'");
    view = finder.findRequiredView(source, 2131297109, "field 'et_constructed_area'");
    target.et_constructed_area = finder.castView(view, 2131297109, "field 'et_constructed_area'");
    view = finder.findRequiredView(source, 2131297415, "field 'et_uncovered_area_kanal'");
    target.et_uncovered_area_kanal = finder.castView(view, 2131297415, "field 'et_uncovered_area_kanal'");
    view = finder.findRequiredView(source, 2131297416, "field 'et_uncovered_area_marla'");
    target.et_uncovered_area_marla = finder.castView(view, 2131297416, "field 'et_uncovered_area_marla'");
    // Counts of classrooms and non-classrooms follow: functional, dangerous and under-construction
    // rooms. The three dangerous and under-construction fields use ids that differ from their
    // neighbours, so copying a nearby line to add a field must also change the id in both calls.
    view = finder.findRequiredView(source, 2131297179, "field 'et_functional_classroom'");
    target.et_functional_classroom = finder.castView(view, 2131297179, "field 'et_functional_classroom'");
    view = finder.findRequiredView(source, 2131297404, "field 'et_total_nonclassrooms'");
    target.et_total_nonclassrooms = finder.castView(view, 2131297404, "field 'et_total_nonclassrooms'");
    view = finder.findRequiredView(source, 2131297118, "field 'et_dangerous_classrooms'");
    target.et_dangerous_classrooms = finder.castView(view, 2131297118, "field 'et_dangerous_classrooms'");
    view = finder.findRequiredView(source, 2131297119, "field 'et_dangerous_non_classrooms'");
    target.et_dangerous_non_classrooms = finder.castView(view, 2131297119, "field 'et_dangerous_non_classrooms'");
    view = finder.findRequiredView(source, 2131297417, "field 'et_under_construction_classrooms'");
    target.et_under_construction_classrooms = finder.castView(view, 2131297417, "field 'et_under_construction_classrooms'");
    // Class and section counts, including sections held in the open air, are bound as three
    // independent fields. No total is computed here: any check that open-air sections do not
    // exceed total sections has to happen where the fragment reads these views.
    view = finder.findRequiredView(source, 2131297396, "field 'et_total_classes_with_students'");
    target.et_total_classes_with_students = finder.castView(view, 2131297396, "field 'et_total_classes_with_students'");
    view = finder.findRequiredView(source, 2131297406, "field 'et_total_sections'");
    target.et_total_sections = finder.castView(view, 2131297406, "field 'et_total_sections'");
    view = finder.findRequiredView(source, 2131297345, "field 'et_sections_openair'");
    target.et_sections_openair = finder.castView(view, 2131297345, "field 'et_sections_openair'");
    // Drinking water: a yes/no view, then a source layout and a source view. Two more water
    // fields, the quality layout and the quality view, are bound much later in the method. A
    // change to the water section may therefore need edits in both places.
    view = finder.findRequiredView(source, 2131297441, "field 'et_yes_no_drinking_water'");
    target.et_yes_no_drinking_water = finder.castView(view, 2131297441, "field 'et_yes_no_drinking_water'");
    view = finder.findRequiredView(source, 2131296984, "field 'drinkingWaterSourceLayout'");
    target.drinkingWaterSourceLayout = finder.castView(view, 2131296984, "field 'drinkingWaterSourceLayout'");
    view = finder.findRequiredView(source, 2131297354, "field 'et_source_drinking_water'");
    target.et_source_drinking_water = finder.castView(view, 2131297354, "field 'et_source_drinking_water'");
    // Electricity has a yes/no view, a label view named electricitySourceReasonLabelView, and a
    // source-or-reason input. The label is bound like any other field, so it must exist in the
    // layout even though it is only a label.
    view = finder.findRequiredView(source, 2131297449, "field 'et_yes_no_electricity'");
    target.et_yes_no_electricity = finder.castView(view, 2131297449, "field 'et_yes_no_electricity'");
    view = finder.findRequiredView(source, 2131297024, "field 'electricitySourceReasonLabelView'");
    target.electricitySourceReasonLabelView = finder.castView(view, 2131297024, "field 'electricitySourceReasonLabelView'");
    view = finder.findRequiredView(source, 2131297355, "field 'et_source_reason_electricity'");
    target.et_source_reason_electricity = finder.castView(view, 2131297355, "field 'et_source_reason_electricity'");
    // Toilet section: the yes/no view, the toiletDetailsLayout container, and four count views for
    // total, usable, needing repair and for teachers. As with the other counts, no relation
    // between them (such as usable not exceeding total) is checked at binding time.
    view = finder.findRequiredView(source, 2131297476, "field 'et_yes_no_toilet'");
    target.et_yes_no_toilet = finder.castView(view, 2131297476, "field 'et_yes_no_toilet'");
    view = finder.findRequiredView(source, 2131299032, "field 'toiletDetailsLayout'");
    target.toiletDetailsLayout = finder.castView(view, 2131299032, "field 'toiletDetailsLayout'");
    view = finder.findRequiredView(source, 2131297407, "field 'et_total_toilets'");
    target.et_total_toilets = finder.castView(view, 2131297407, "field 'et_total_toilets'");
    view = finder.findRequiredView(source, 2131297424, "field 'et_usable_toilets'");
    target.et_usable_toilets = finder.castView(view, 2131297424, "field 'et_usable_toilets'");
    view = finder.findRequiredView(source, 2131297256, "field 'et_need_repairing_toilets'");
    target.et_need_repairing_toilets = finder.castView(view, 2131297256, "field 'et_need_repairing_toilets'");
    view = finder.findRequiredView(source, 2131297173, "field 'et_for_teachers_toilets'");
    target.et_for_teachers_toilets = finder.castView(view, 2131297173, "field 'et_for_teachers_toilets'");
    // Boundary wall and related yard views. The wall's yes/no view and state layout are bound
    // here, while the wall height layout and height view come near the end of the method.
    // playGroundAreaLayout is bound in the middle of this block, ahead of the playground yes/no
    // view it is named after.
    view = finder.findRequiredView(source, 2131297434, "field 'et_yes_no_boundarywall'");
    target.et_yes_no_boundarywall = finder.castView(view, 2131297434, "field 'et_yes_no_boundarywall'");
    view = finder.findRequiredView(source, 2131296482, "field 'boundaryWallStateLayout'");
    target.boundaryWallStateLayout = finder.castView(view, 2131296482, "field 'boundaryWallStateLayout'");
    view = finder.findRequiredView(source, 2131298152, "field 'playGroundAreaLayout'");
    target.playGroundAreaLayout = finder.castView(view, 2131298152, "field 'playGroundAreaLayout'");
    view = finder.findRequiredView(source, 2131297358, "field 'et_state_boundary_wall'");
    target.et_state_boundary_wall = finder.castView(view, 2131297358, "field 'et_state_boundary_wall'");
    // Main gate, sewerage and playing ground yes/no views, followed by the playground area input
    // and the security arrangements view. Each is a single required lookup, so removing any of
    // these from the layout breaks binding for every field after it too.
    view = finder.findRequiredView(source, 2131297461, "field 'et_yes_no_mainGate'");
    target.et_yes_no_mainGate = finder.castView(view, 2131297461, "field 'et_yes_no_mainGate'");
    view = finder.findRequiredView(source, 2131297472, "field 'et_yes_no_sewerage'");
    target.et_yes_no_sewerage = finder.castView(view, 2131297472, "field 'et_yes_no_sewerage'");
    view = finder.findRequiredView(source, 2131297466, "field 'et_yes_no_playing_ground'");
    target.et_yes_no_playing_ground = finder.castView(view, 2131297466, "field 'et_yes_no_playing_ground'");
    view = finder.findRequiredView(source, 2131297311, "field 'et_playground_area'");
    target.et_playground_area = finder.castView(view, 2131297311, "field 'et_playground_area'");
    view = finder.findRequiredView(source, 2131297346, "field 'et_security_arrangments'");
    target.et_security_arrangments = finder.castView(view, 2131297346, "field 'et_security_arrangments'");
    // Eleven sport checkboxes in a fixed order, ending with cb_other. Their names do not always
    // match the equipment fields below. For example, cb_volley pairs by position with
    // ll_volleyball_equipment, and cb_table_tennis with ll_tennis_equipment. A search by one name
    // will miss the other.
    view = finder.findRequiredView(source, 2131296653, "field 'cb_cricket'");
    target.cb_cricket = finder.castView(view, 2131296653, "field 'cb_cricket'");
    view = finder.findRequiredView(source, 2131296663, "field 'cb_football'");
    target.cb_football = finder.castView(view, 2131296663, "field 'cb_football'");
    view = finder.findRequiredView(source, 2131296670, "field 'cb_hockey'");
    target.cb_hockey = finder.castView(view, 2131296670, "field 'cb_hockey'");
    view = finder.findRequiredView(source, 2131296633, "field 'cb_badminton'");
    target.cb_badminton = finder.castView(view, 2131296633, "field 'cb_badminton'");
    view = finder.findRequiredView(source, 2131296721, "field 'cb_volley'");
    target.cb_volley = finder.castView(view, 2131296721, "field 'cb_volley'");
    view = finder.findRequiredView(source, 2131296710, "field 'cb_table_tennis'");
    target.cb_table_tennis = finder.castView(view, 2131296710, "field 'cb_table_tennis'");
    view = finder.findRequiredView(source, 2131296716, "field 'cb_throwball'");
    target.cb_throwball = finder.castView(view, 2131296716, "field 'cb_throwball'");
    view = finder.findRequiredView(source, 2131296669, "field 'cb_handball'");
    target.cb_handball = finder.castView(view, 2131296669, "field 'cb_handball'");
    view = finder.findRequiredView(source, 2131296683, "field 'cb_netball'");
    target.cb_netball = finder.castView(view, 2131296683, "field 'cb_netball'");
    view = finder.findRequiredView(source, 2131296634, "field 'cb_basketball'");
    target.cb_basketball = finder.castView(view, 2131296634, "field 'cb_basketball'");
    view = finder.findRequiredView(source, 2131296690, "field 'cb_other'");
    target.cb_other = finder.castView(view, 2131296690, "field 'cb_other'");
    // Ten equipment layouts, one for each of the sports above except cb_other, in the same order
    // as the checkboxes. Only the order of the lines ties a layout to a checkbox. Nothing here
    // connects them at runtime.
    view = finder.findRequiredView(source, 2131297822, "field 'll_cricket_equipment'");
    target.ll_cricket_equipment = finder.castView(view, 2131297822, "field 'll_cricket_equipment'");
    view = finder.findRequiredView(source, 2131297837, "field 'll_football_equipment'");
    target.ll_football_equipment = finder.castView(view, 2131297837, "field 'll_football_equipment'");
    view = finder.findRequiredView(source, 2131297848, "field 'll_hockey_equipment'");
    target.ll_hockey_equipment = finder.castView(view, 2131297848, "field 'll_hockey_equipment'");
    view = finder.findRequiredView(source, 2131297806, "field 'll_badminton_equipment'");
    target.ll_badminton_equipment = finder.castView(view, 2131297806, "field 'll_badminton_equipment'");
    view = finder.findRequiredView(source, 2131297878, "field 'll_volleyball_equipment'");
    target.ll_volleyball_equipment = finder.castView(view, 2131297878, "field 'll_volleyball_equipment'");
    view = finder.findRequiredView(source, 2131297874, "field 'll_tennis_equipment'");
    target.ll_tennis_equipment = finder.castView(view, 2131297874, "field 'll_tennis_equipment'");
    view = finder.findRequiredView(source, 2131297875, "field 'll_throwball_equipment'");
    target.ll_throwball_equipment = finder.castView(view, 2131297875, "field 'll_throwball_equipment'");
    view = finder.findRequiredView(source, 2131297840, "field 'll_handball_equipment'");
    target.ll_handball_equipment = finder.castView(view, 2131297840, "field 'll_handball_equipment'");
    view = finder.findRequiredView(source, 2131297855, "field 'll_netball_equipment'");
    target.ll_netball_equipment = finder.castView(view, 2131297855, "field 'll_netball_equipment'");
    view = finder.findRequiredView(source, 2131297808, "field 'll_basketball_equipment'");
    target.ll_basketball_equipment = finder.castView(view, 2131297808, "field 'll_basketball_equipment'");
    // Ten equipment yes/no views, again following the sport order used for the layouts. The tennis
    // view follows the shortened name, not table_tennis. Keeping the three ten-entry lists in the
    // same order makes each sport easy to find across checkbox, layout and answer.
    view = finder.findRequiredView(source, 2131297438, "field 'et_yes_no_cricket_equipment'");
    target.et_yes_no_cricket_equipment = finder.castView(view, 2131297438, "field 'et_yes_no_cricket_equipment'");
    view = finder.findRequiredView(source, 2131297453, "field 'et_yes_no_football_equipment'");
    target.et_yes_no_football_equipment = finder.castView(view, 2131297453, "field 'et_yes_no_football_equipment'");
    view = finder.findRequiredView(source, 2131297455, "field 'et_yes_no_hockey_equipment'");
    target.et_yes_no_hockey_equipment = finder.castView(view, 2131297455, "field 'et_yes_no_hockey_equipment'");
    view = finder.findRequiredView(source, 2131297432, "field 'et_yes_no_badminton_equipment'");
    target.et_yes_no_badminton_equipment = finder.castView(view, 2131297432, "field 'et_yes_no_badminton_equipment'");
    view = finder.findRequiredView(source, 2131297478, "field 'et_yes_no_volleyball_equipment'");
    target.et_yes_no_volleyball_equipment = finder.castView(view, 2131297478, "field 'et_yes_no_volleyball_equipment'");
    view = finder.findRequiredView(source, 2131297474, "field 'et_yes_no_tennis_equipment'");
    target.et_yes_no_tennis_equipment = finder.castView(view, 2131297474, "field 'et_yes_no_tennis_equipment'");
    view = finder.findRequiredView(source, 2131297475, "field 'et_yes_no_throwball_equipment'");
    target.et_yes_no_throwball_equipment = finder.castView(view, 2131297475, "field 'et_yes_no_throwball_equipment'");
    view = finder.findRequiredView(source, 2131297454, "field 'et_yes_no_handball_equipment'");
    target.et_yes_no_handball_equipment = finder.castView(view, 2131297454, "field 'et_yes_no_handball_equipment'");
    view = finder.findRequiredView(source, 2131297463, "field 'et_yes_no_netball_equipment'");
    target.et_yes_no_netball_equipment = finder.castView(view, 2131297463, "field 'et_yes_no_netball_equipment'");
    view = finder.findRequiredView(source, 2131297433, "field 'et_yes_no_basketball_equipment'");
    target.et_yes_no_basketball_equipment = finder.castView(view, 2131297433, "field 'et_yes_no_basketball_equipment'");
    // Two counts of teachers and students with furniture. The detailed furniture counts for
    // chairs, tables, cabinets and three-seaters are bound separately, further down.
    view = finder.findRequiredView(source, 2131297383, "field 'et_teachers_with_furniture'");
    target.et_teachers_with_furniture = finder.castView(view, 2131297383, "field 'et_teachers_with_furniture'");
    view = finder.findRequiredView(source, 2131297373, "field 'et_students_with_furniture'");
    target.et_students_with_furniture = finder.castView(view, 2131297373, "field 'et_students_with_furniture'");
    // Library section: a yes/no view, two nested layouts (libraryInfoLayout and
    // libraryYesInfoLayout), a state view, then the first five book counts: total, urdu, english,
    // science and other. Twelve more book-count fields are bound later in the method, so the full
    // set of book inputs is split across two blocks.
    view = finder.findRequiredView(source, 2131297460, "field 'et_yes_no_library'");
    target.et_yes_no_library = finder.castView(view, 2131297460, "field 'et_yes_no_library'");
    view = finder.findRequiredView(source, 2131297764, "field 'libraryInfoLayout'");
    target.libraryInfoLayout = finder.castView(view, 2131297764, "field 'libraryInfoLayout'");
    view = finder.findRequiredView(source, 2131297766, "field 'libraryYesInfoLayout'");
    target.libraryYesInfoLayout = finder.castView(view, 2131297766, "field 'libraryYesInfoLayout'");
    view = finder.findRequiredView(source, 2131297220, "field 'et_library_state'");
    target.et_library_state = finder.castView(view, 2131297220, "field 'et_library_state'");
    view = finder.findRequiredView(source, 2131297394, "field 'et_total_books_count'");
    target.et_total_books_count = finder.castView(view, 2131297394, "field 'et_total_books_count'");
    view = finder.findRequiredView(source, 2131297421, "field 'et_urdu_books_count'");
    target.et_urdu_books_count = finder.castView(view, 2131297421, "field 'et_urdu_books_count'");
    view = finder.findRequiredView(source, 2131297154, "field 'et_english_books_count'");
    target.et_english_books_count = finder.castView(view, 2131297154, "field 'et_english_books_count'");
    view = finder.findRequiredView(source, 2131297341, "field 'et_science_books_count'");
    target.et_science_books_count = finder.castView(view, 2131297341, "field 'et_science_books_count'");
    view = finder.findRequiredView(source, 2131297296, "field 'et_other_books_count'");
    target.et_other_books_count = finder.castView(view, 2131297296, "field 'et_other_books_count'");
    // Laboratory section. After the yes/no view and its layout come five yes/no views, one for
    // each of physics, biology, chemistry, economics and combined labs. Then come five apparatus
    // views in the same order. Field names such as isBilogoyLabYesNoView and
    // physicsLablApparatusView must be kept exactly as spelled, since the fragment's fields carry
    // those names.
    view = finder.findRequiredView(source, 2131297459, "field 'et_yes_no_laboratory'");
    target.et_yes_no_laboratory = finder.castView(view, 2131297459, "field 'et_yes_no_laboratory'");
    view = finder.findRequiredView(source, 2131298659, "field 'scienceLaboratoryInfoLayout'");
    target.scienceLaboratoryInfoLayout = finder.castView(view, 2131298659, "field 'scienceLaboratoryInfoLayout'");
    view = finder.findRequiredView(source, 2131297686, "field 'isPhysicLabYesNoView'");
    target.isPhysicLabYesNoView = finder.castView(view, 2131297686, "field 'isPhysicLabYesNoView'");
    view = finder.findRequiredView(source, 2131297681, "field 'isBilogoyLabYesNoView'");
    target.isBilogoyLabYesNoView = finder.castView(view, 2131297681, "field 'isBilogoyLabYesNoView'");
    view = finder.findRequiredView(source, 2131297682, "field 'isChemistryLabYesNoView'");
    target.isChemistryLabYesNoView = finder.castView(view, 2131297682, "field 'isChemistryLabYesNoView'");
    view = finder.findRequiredView(source, 2131297685, "field 'isEconomicsLabYesNoView'");
    target.isEconomicsLabYesNoView = finder.castView(view, 2131297685, "field 'isEconomicsLabYesNoView'");
    view = finder.findRequiredView(source, 2131297683, "field 'isCombinedLabYesNoView'");
    target.isCombinedLabYesNoView = finder.castView(view, 2131297683, "field 'isCombinedLabYesNoView'");
    view = finder.findRequiredView(source, 2131298119, "field 'physicsLablApparatusView'");
    target.physicsLablApparatusView = finder.castView(view, 2131298119, "field 'physicsLablApparatusView'");
    view = finder.findRequiredView(source, 2131296471, "field 'biologyLablApparatusView'");
    target.biologyLablApparatusView = finder.castView(view, 2131296471, "field 'biologyLablApparatusView'");
    view = finder.findRequiredView(source, 2131296752, "field 'chemistryLablApparatusView'");
    target.chemistryLablApparatusView = finder.castView(view, 2131296752, "field 'chemistryLablApparatusView'");
    view = finder.findRequiredView(source, 2131297008, "field 'economicsLablApparatusView'");
    target.economicsLablApparatusView = finder.castView(view, 2131297008, "field 'economicsLablApparatusView'");
    view = finder.findRequiredView(source, 2131296782, "field 'combinedLablApparatusView'");
    target.combinedLablApparatusView = finder.castView(view, 2131296782, "field 'combinedLablApparatusView'");
    // Computer lab: a yes/no view, an info layout, an internet layout, counts of functional and
    // total computers, students in the class, and an internet yes/no view. The computer model
    // checkboxes and the printer, multimedia and smart board views come later.
    view = finder.findRequiredView(source, 2131297437, "field 'et_yes_no_computer_lab'");
    target.et_yes_no_computer_lab = finder.castView(view, 2131297437, "field 'et_yes_no_computer_lab'");
    view = finder.findRequiredView(source, 2131296797, "field 'computerLabYesInfoLayout'");
    target.computerLabYesInfoLayout = finder.castView(view, 2131296797, "field 'computerLabYesInfoLayout'");
    view = finder.findRequiredView(source, 2131297678, "field 'internetInCompLabLayout'");
    target.internetInCompLabLayout = finder.castView(view, 2131297678, "field 'internetInCompLabLayout'");
    view = finder.findRequiredView(source, 2131297180, "field 'et_functional_computers'");
    target.et_functional_computers = finder.castView(view, 2131297180, "field 'et_functional_computers'");
    view = finder.findRequiredView(source, 2131297397, "field 'et_total_computers'");
    target.et_total_computers = finder.castView(view, 2131297397, "field 'et_total_computers'");
    view = finder.findRequiredView(source, 2131297372, "field 'et_students_in_computer_class'");
    target.et_students_in_computer_class = finder.castView(view, 2131297372, "field 'et_students_in_computer_class'");
    view = finder.findRequiredView(source, 2131297458, "field 'et_yes_no_internet'");
    target.et_yes_no_internet = finder.castView(view, 2131297458, "field 'et_yes_no_internet'");
    // School council counts: meetings, total members, then members split into male, female,
    // parents, teachers and general. These are bound as separate fields, and nothing here sums
    // them or compares them to the total, followed by councilMeetingsLabelView.
    view = finder.findRequiredView(source, 2131297400, "field 'et_total_meetings_school_council'");
    target.et_total_meetings_school_council = finder.castView(view, 2131297400, "field 'et_total_meetings_school_council'");
    view = finder.findRequiredView(source, 2131297402, "field 'et_total_members_school_council'");
    target.et_total_members_school_council = finder.castView(view, 2131297402, "field 'et_total_members_school_council'");
    view = finder.findRequiredView(source, 2131297222, "field 'et_male_members_school_council'");
    target.et_male_members_school_council = finder.castView(view, 2131297222, "field 'et_male_members_school_council'");
    view = finder.findRequiredView(source, 2131297166, "field 'et_female_members_school_council'");
    target.et_female_members_school_council = finder.castView(view, 2131297166, "field 'et_female_members_school_council'");
    view = finder.findRequiredView(source, 2131297304, "field 'et_parents_members_school_council'");
    target.et_parents_members_school_council = finder.castView(view, 2131297304, "field 'et_parents_members_school_council'");
    view = finder.findRequiredView(source, 2131297382, "field 'et_teachers_members_school_council'");
    target.et_teachers_members_school_council = finder.castView(view, 2131297382, "field 'et_teachers_members_school_council'");
    view = finder.findRequiredView(source, 2131297185, "field 'et_general_members_school_council'");
    target.et_general_members_school_council = finder.castView(view, 2131297185, "field 'et_general_members_school_council'");
    view = finder.findRequiredView(source, 2131296819, "field 'councilMeetingsLabelView'");
    target.councilMeetingsLabelView = finder.castView(view, 2131296819, "field 'councilMeetingsLabelView'");
    // Six label views for the ftf and nsb amounts are bound before the eight amount inputs they
    // sit beside. Binding labels as fields lets the fragment change their text or visibility. Each
    // label is still a required lookup.
    view = finder.findRequiredView(source, 2131297554, "field 'ftfCurrentAmountLabelView'");
    target.ftfCurrentAmountLabelView = finder.castView(view, 2131297554, "field 'ftfCurrentAmountLabelView'");
    view = finder.findRequiredView(source, 2131297552, "field 'ftfAddedAmountLabelView'");
    target.ftfAddedAmountLabelView = finder.castView(view, 2131297552, "field 'ftfAddedAmountLabelView'");
    view = finder.findRequiredView(source, 2131298066, "field 'officialFtfLabelView'");
    target.officialFtfLabelView = finder.castView(view, 2131298066, "field 'officialFtfLabelView'");
    view = finder.findRequiredView(source, 2131298043, "field 'nonOfficialFtfLabelView'");
    target.nonOfficialFtfLabelView = finder.castView(view, 2131298043, "field 'nonOfficialFtfLabelView'");
    view = finder.findRequiredView(source, 2131297553, "field 'ftfAmountSpentLabelView'");
    target.ftfAmountSpentLabelView = finder.castView(view, 2131297553, "field 'ftfAmountSpentLabelView'");
    view = finder.findRequiredView(source, 2131298060, "field 'nsbStartingBalanceLabelView'");
    target.nsbStartingBalanceLabelView = finder.castView(view, 2131298060, "field 'nsbStartingBalanceLabelView'");
    // Eight amount inputs: current, total added, officially and non-officially added sc amounts,
    // total expended, and three nsb staring balances (cash, bank, total). The total balance is a
    // separate view; nothing here derives it from cash and bank.
    view = finder.findRequiredView(source, 2131297116, "field 'et_current_ftf_amount'");
    target.et_current_ftf_amount = finder.castView(view, 2131297116, "field 'et_current_ftf_amount'");
    view = finder.findRequiredView(source, 2131297390, "field 'et_total_added_ftf_amount'");
    target.et_total_added_ftf_amount = finder.castView(view, 2131297390, "field 'et_total_added_ftf_amount'");
    view = finder.findRequiredView(source, 2131297289, "field 'et_officially_added_sc_amount'");
    target.et_officially_added_sc_amount = finder.castView(view, 2131297289, "field 'et_officially_added_sc_amount'");
    view = finder.findRequiredView(source, 2131297274, "field 'et_non_officially_added_sc_amount'");
    target.et_non_officially_added_sc_amount = finder.castView(view, 2131297274, "field 'et_non_officially_added_sc_amount'");
    view = finder.findRequiredView(source, 2131297399, "field 'et_total_expended_ftf_amount'");
    target.et_total_expended_ftf_amount = finder.castView(view, 2131297399, "field 'et_total_expended_ftf_amount'");
    view = finder.findRequiredView(source, 2131297287, "field 'et_nsb_staring_cash_balance'");
    target.et_nsb_staring_cash_balance = finder.castView(view, 2131297287, "field 'et_nsb_staring_cash_balance'");
    view = finder.findRequiredView(source, 2131297286, "field 'et_nsb_staring_bank_balance'");
    target.et_nsb_staring_bank_balance = finder.castView(view, 2131297286, "field 'et_nsb_staring_bank_balance'");
    view = finder.findRequiredView(source, 2131297288, "field 'et_nsb_staring_total_balance'");
    target.et_nsb_staring_total_balance = finder.castView(view, 2131297288, "field 'et_nsb_staring_total_balance'");
    // Five ece yes/no views: room, room construction, equipment, teachers and caregiver. The ece
    // room's year, source and other-class layouts, the class checkboxes and the training views are
    // bound in later blocks.
    view = finder.findRequiredView(source, 2131297445, "field 'et_yes_no_ece_room'");
    target.et_yes_no_ece_room = finder.castView(view, 2131297445, "field 'et_yes_no_ece_room'");
    view = finder.findRequiredView(source, 2131297446, "field 'et_yes_no_ece_room_construction'");
    target.et_yes_no_ece_room_construction = finder.castView(view, 2131297446, "field 'et_yes_no_ece_room_construction'");
    view = finder.findRequiredView(source, 2131297443, "field 'et_yes_no_ece_equipment'");
    target.et_yes_no_ece_equipment = finder.castView(view, 2131297443, "field 'et_yes_no_ece_equipment'");
    view = finder.findRequiredView(source, 2131297448, "field 'et_yes_no_ece_teachers'");
    target.et_yes_no_ece_teachers = finder.castView(view, 2131297448, "field 'et_yes_no_ece_teachers'");
    view = finder.findRequiredView(source, 2131297442, "field 'et_yes_no_ece_caregiver'");
    target.et_yes_no_ece_caregiver = finder.castView(view, 2131297442, "field 'et_yes_no_ece_caregiver'");
    // Council notification date, key decisions and the upgradation view. The field name
    // et_upgradation_palce is used as spelled, in both the assignment and the error string.
    view = finder.findRequiredView(source, 2131297333, "field 'et_council_notification_date'");
    target.et_council_notification_date = finder.castView(view, 2131297333, "field 'et_council_notification_date'");
    view = finder.findRequiredView(source, 2131297212, "field 'et_key_decisions'");
    target.et_key_decisions = finder.castView(view, 2131297212, "field 'et_key_decisions'");
    view = finder.findRequiredView(source, 2131297419, "field 'et_upgradation_palce'");
    target.et_upgradation_palce = finder.castView(view, 2131297419, "field 'et_upgradation_palce'");
    // Second water and wall block: the waqf source layout and waqf-by view for the building, the
    // drinking water quality layout and view, and the boundary wall height layout and view. Each
    // belongs to a section whose other fields were bound earlier in the method.
    view = finder.findRequiredView(source, 2131296608, "field 'buildingWaqfSourceLayout'");
    target.buildingWaqfSourceLayout = finder.castView(view, 2131296608, "field 'buildingWaqfSourceLayout'");
    view = finder.findRequiredView(source, 2131297091, "field 'et_building_waqf_by'");
    target.et_building_waqf_by = finder.castView(view, 2131297091, "field 'et_building_waqf_by'");
    view = finder.findRequiredView(source, 2131296983, "field 'drinkingWaterQualityLayout'");
    target.drinkingWaterQualityLayout = finder.castView(view, 2131296983, "field 'drinkingWaterQualityLayout'");
    view = finder.findRequiredView(source, 2131297140, "field 'et_drinking_water_quality'");
    target.et_drinking_water_quality = finder.castView(view, 2131297140, "field 'et_drinking_water_quality'");
    view = finder.findRequiredView(source, 2131296481, "field 'boundaryWallHeightLayout'");
    target.boundaryWallHeightLayout = finder.castView(view, 2131296481, "field 'boundaryWallHeightLayout'");
    view = finder.findRequiredView(source, 2131297196, "field 'et_height_boundary_wall'");
    target.et_height_boundary_wall = finder.castView(view, 2131297196, "field 'et_height_boundary_wall'");
    // Three safety views: first aid kit, emergency exit and fire extinguisher, bound under the
    // names et_first_aid_kit, et_emergency_exit and et_fire_exitinghuisher. The last name must
    // match the fragment's field exactly.
    view = finder.findRequiredView(source, 2131297452, "field 'et_first_aid_kit'");
    target.et_first_aid_kit = finder.castView(view, 2131297452, "field 'et_first_aid_kit'");
    view = finder.findRequiredView(source, 2131297450, "field 'et_emergency_exit'");
    target.et_emergency_exit = finder.castView(view, 2131297450, "field 'et_emergency_exit'");
    view = finder.findRequiredView(source, 2131297451, "field 'et_fire_exitinghuisher'");
    target.et_fire_exitinghuisher = finder.castView(view, 2131297451, "field 'et_fire_exitinghuisher'");
    // Canteen: a yes/no view, the products layout, the other-products layout, eight product
    // checkboxes ending with cb_other_products, and the et_other_products input. The checkbox and
    // the input are separate fields with separate ids.
    view = finder.findRequiredView(source, 2131297436, "field 'et_yes_no_canteen'");
    target.et_yes_no_canteen = finder.castView(view, 2131297436, "field 'et_yes_no_canteen'");
    view = finder.findRequiredView(source, 2131296621, "field 'canteenProductsLayout'");
    target.canteenProductsLayout = finder.castView(view, 2131296621, "field 'canteenProductsLayout'");
    view = finder.findRequiredView(source, 2131297858, "field 'otherCanteenProductsLayout'");
    target.otherCanteenProductsLayout = finder.castView(view, 2131297858, "field 'otherCanteenProductsLayout'");
    view = finder.findRequiredView(source, 2131296709, "field 'cb_soft_drinks'");
    target.cb_soft_drinks = finder.castView(view, 2131296709, "field 'cb_soft_drinks'");
    view = finder.findRequiredView(source, 2131296673, "field 'cb_juices'");
    target.cb_juices = finder.castView(view, 2131296673, "field 'cb_juices'");
    view = finder.findRequiredView(source, 2131296696, "field 'cb_packet_chips'");
    target.cb_packet_chips = finder.castView(view, 2131296696, "field 'cb_packet_chips'");
    view = finder.findRequiredView(source, 2131296635, "field 'cb_biscuits'");
    target.cb_biscuits = finder.castView(view, 2131296635, "field 'cb_biscuits'");
    view = finder.findRequiredView(source, 2131296638, "field 'cb_candies'");
    target.cb_candies = finder.castView(view, 2131296638, "field 'cb_candies'");
    view = finder.findRequiredView(source, 2131296701, "field 'cb_samosa'");
    target.cb_samosa = finder.castView(view, 2131296701, "field 'cb_samosa'");
    view = finder.findRequiredView(source, 2131296682, "field 'cb_naan_tikki'");
    target.cb_naan_tikki = finder.castView(view, 2131296682, "field 'cb_naan_tikki'");
    view = finder.findRequiredView(source, 2131296695, "field 'cb_other_products'");
    target.cb_other_products = finder.castView(view, 2131296695, "field 'cb_other_products'");
    view = finder.findRequiredView(source, 2131297300, "field 'et_other_products'");
    target.et_other_products = finder.castView(view, 2131297300, "field 'et_other_products'");
    // Five furniture counts: teacher chairs, teacher tables, teacher personal cabinets, student
    // chairs and three-seaters. Each is its own required lookup, in the same style as the earlier
    // counts.
    view = finder.findRequiredView(source, 2131297265, "field 'et_no_of_teacher_chairs'");
    target.et_no_of_teacher_chairs = finder.castView(view, 2131297265, "field 'et_no_of_teacher_chairs'");
    view = finder.findRequiredView(source, 2131297266, "field 'et_no_of_teacher_tables'");
    target.et_no_of_teacher_tables = finder.castView(view, 2131297266, "field 'et_no_of_teacher_tables'");
    view = finder.findRequiredView(source, 2131297264, "field 'et_no_of_teacher_personal_cabinets'");
    target.et_no_of_teacher_personal_cabinets = finder.castView(view, 2131297264, "field 'et_no_of_teacher_personal_cabinets'");
    view = finder.findRequiredView(source, 2131297262, "field 'et_no_of_student_chairs'");
    target.et_no_of_student_chairs = finder.castView(view, 2131297262, "field 'et_no_of_student_chairs'");
    view = finder.findRequiredView(source, 2131297267, "field 'et_no_of_three_seaters'");
    target.et_no_of_three_seaters = finder.castView(view, 2131297267, "field 'et_no_of_three_seaters'");
    // Twelve more book counts, from religious through mathematics, completing the library inputs
    // begun in the earlier library block. With the five above, the fragment has seventeen
    // book-count fields.
    view = finder.findRequiredView(source, 2131297328, "field 'et_religious_books_count'");
    target.et_religious_books_count = finder.castView(view, 2131297328, "field 'et_religious_books_count'");
    view = finder.findRequiredView(source, 2131297385, "field 'et_technology_books_count'");
    target.et_technology_books_count = finder.castView(view, 2131297385, "field 'et_technology_books_count'");
    view = finder.findRequiredView(source, 2131297159, "field 'et_environment_books_count'");
    target.et_environment_books_count = finder.castView(view, 2131297159, "field 'et_environment_books_count'");
    view = finder.findRequiredView(source, 2131297083, "field 'et_atlas_books_count'");
    target.et_atlas_books_count = finder.castView(view, 2131297083, "field 'et_atlas_books_count'");
    view = finder.findRequiredView(source, 2131297202, "field 'et_history_books_count'");
    target.et_history_books_count = finder.castView(view, 2131297202, "field 'et_history_books_count'");
    view = finder.findRequiredView(source, 2131297081, "field 'et_arts_books_count'");
    target.et_arts_books_count = finder.castView(view, 2131297081, "field 'et_arts_books_count'");
    view = finder.findRequiredView(source, 2131297423, "field 'et_urdu_dictionary_books_count'");
    target.et_urdu_dictionary_books_count = finder.castView(view, 2131297423, "field 'et_urdu_dictionary_books_count'");
    view = finder.findRequiredView(source, 2131297156, "field 'et_english_dictionary_books_count'");
    target.et_english_dictionary_books_count = finder.castView(view, 2131297156, "field 'et_english_dictionary_books_count'");
    view = finder.findRequiredView(source, 2131297075, "field 'et_agriculture_books_count'");
    target.et_agriculture_books_count = finder.castView(view, 2131297075, "field 'et_agriculture_books_count'");
    view = finder.findRequiredView(source, 2131297308, "field 'et_philosophy_books_count'");
    target.et_philosophy_books_count = finder.castView(view, 2131297308, "field 'et_philosophy_books_count'");
    view = finder.findRequiredView(source, 2131297323, "field 'et_psychology_books_count'");
    target.et_psychology_books_count = finder.castView(view, 2131297323, "field 'et_psychology_books_count'");
    view = finder.findRequiredView(source, 2131297228, "field 'et_mathematics_books_count'");
    target.et_mathematics_books_count = finder.castView(view, 2131297228, "field 'et_mathematics_books_count'");
    // Recent construction: a yes/no view, two layouts, a year input and six checkboxes for what
    // was built (class rooms, toilets, boundary walls, labs, library, exam hall). The checkboxes
    // are independent fields, so any number of them can be read as checked.
    view = finder.findRequiredView(source, 2131297468, "field 'et_yes_no_recent_construction'");
    target.et_yes_no_recent_construction = finder.castView(view, 2131297468, "field 'et_yes_no_recent_construction'");
    view = finder.findRequiredView(source, 2131298416, "field 'recentConstructionLayout'");
    target.recentConstructionLayout = finder.castView(view, 2131298416, "field 'recentConstructionLayout'");
    view = finder.findRequiredView(source, 2131299385, "field 'yearOfRecentConstructionLayout'");
    target.yearOfRecentConstructionLayout = finder.castView(view, 2131299385, "field 'yearOfRecentConstructionLayout'");
    view = finder.findRequiredView(source, 2131297430, "field 'et_year_of_recent_construction'");
    target.et_year_of_recent_construction = finder.castView(view, 2131297430, "field 'et_year_of_recent_construction'");
    view = finder.findRequiredView(source, 2131296643, "field 'cb_class_rooms'");
    target.cb_class_rooms = finder.castView(view, 2131296643, "field 'cb_class_rooms'");
    view = finder.findRequiredView(source, 2131296717, "field 'cb_toilets'");
    target.cb_toilets = finder.castView(view, 2131296717, "field 'cb_toilets'");
    view = finder.findRequiredView(source, 2131296636, "field 'cb_boundary_walls'");
    target.cb_boundary_walls = finder.castView(view, 2131296636, "field 'cb_boundary_walls'");
    view = finder.findRequiredView(source, 2131296676, "field 'cb_labs'");
    target.cb_labs = finder.castView(view, 2131296676, "field 'cb_labs'");
    view = finder.findRequiredView(source, 2131296677, "field 'cb_library'");
    target.cb_library = finder.castView(view, 2131296677, "field 'cb_library'");
    view = finder.findRequiredView(source, 2131296660, "field 'cb_exam_hall'");
    target.cb_exam_hall = finder.castView(view, 2131296660, "field 'cb_exam_hall'");
    // Computer models: two layouts, five checkboxes (older gen, core i3, i5, i7, other models) and
    // an input for other models. This follows the same checkbox-plus-free-text pattern as the
    // canteen block.
    view = finder.findRequiredView(source, 2131296799, "field 'computerModelsLayout'");
    target.computerModelsLayout = finder.castView(view, 2131296799, "field 'computerModelsLayout'");
    view = finder.findRequiredView(source, 2131297857, "field 'otherComputerModelsLayout'");
    target.otherComputerModelsLayout = finder.castView(view, 2131297857, "field 'otherComputerModelsLayout'");
    view = finder.findRequiredView(source, 2131296686, "field 'cb_older_gen'");
    target.cb_older_gen = finder.castView(view, 2131296686, "field 'cb_older_gen'");
    view = finder.findRequiredView(source, 2131296648, "field 'cb_core_i3'");
    target.cb_core_i3 = finder.castView(view, 2131296648, "field 'cb_core_i3'");
    view = finder.findRequiredView(source, 2131296649, "field 'cb_core_i5'");
    target.cb_core_i5 = finder.castView(view, 2131296649, "field 'cb_core_i5'");
    view = finder.findRequiredView(source, 2131296650, "field 'cb_core_i7'");
    target.cb_core_i7 = finder.castView(view, 2131296650, "field 'cb_core_i7'");
    view = finder.findRequiredView(source, 2131296691, "field 'cb_other_models'");
    target.cb_other_models = finder.castView(view, 2131296691, "field 'cb_other_models'");
    view = finder.findRequiredView(source, 2131297297, "field 'et_other_computer_models'");
    target.et_other_computer_models = finder.castView(view, 2131297297, "field 'et_other_computer_models'");
    // Three yes/no views for printer, multimedia and smart board, then a count of functional
    // tablets. These sit apart from the computer lab block, though they are bound in the same
    // single pass.
    view = finder.findRequiredView(source, 2131297467, "field 'et_yes_no_printer'");
    target.et_yes_no_printer = finder.castView(view, 2131297467, "field 'et_yes_no_printer'");
    view = finder.findRequiredView(source, 2131297462, "field 'et_yes_no_multimedia'");
    target.et_yes_no_multimedia = finder.castView(view, 2131297462, "field 'et_yes_no_multimedia'");
    view = finder.findRequiredView(source, 2131297473, "field 'et_yes_no_smart_board'");
    target.et_yes_no_smart_board = finder.castView(view, 2131297473, "field 'et_yes_no_smart_board'");
    view = finder.findRequiredView(source, 2131297260, "field 'et_no_of_functional_tablets'");
    target.et_no_of_functional_tablets = finder.castView(view, 2131297260, "field 'et_no_of_functional_tablets'");
    // ECE room details: four layouts for year, source, ece-only and other classes, then the year
    // and established-by inputs and the ece-only yes/no view. The layout field eceRoomYearlayout
    // uses a lowercase l, unlike its neighbours, and must be kept that way.
    view = finder.findRequiredView(source, 2131297005, "field 'eceRoomYearlayout'");
    target.eceRoomYearlayout = finder.castView(view, 2131297005, "field 'eceRoomYearlayout'");
    view = finder.findRequiredView(source, 2131297002, "field 'eceRoomSourceLayout'");
    target.eceRoomSourceLayout = finder.castView(view, 2131297002, "field 'eceRoomSourceLayout'");
    view = finder.findRequiredView(source, 2131297001, "field 'eceRoomECEOnlyLayout'");
    target.eceRoomECEOnlyLayout = finder.castView(view, 2131297001, "field 'eceRoomECEOnlyLayout'");
    view = finder.findRequiredView(source, 2131297000, "field 'eceOtherClassesLayout'");
    target.eceOtherClassesLayout = finder.castView(view, 2131297000, "field 'eceOtherClassesLayout'");
    view = finder.findRequiredView(source, 2131297145, "field 'et_ece_room_year'");
    target.et_ece_room_year = finder.castView(view, 2131297145, "field 'et_ece_room_year'");
    view = finder.findRequiredView(source, 2131297143, "field 'et_ece_room_established_by'");
    target.et_ece_room_established_by = finder.castView(view, 2131297143, "field 'et_ece_room_established_by'");
    view = finder.findRequiredView(source, 2131297447, "field 'et_yes_no_ece_only'");
    target.et_yes_no_ece_only = finder.castView(view, 2131297447, "field 'et_yes_no_ece_only'");
    // Eleven class checkboxes, from cb_katchi through cb_ten. Each class is a separate field, so
    // code reading them must check each one. Adding a class means adding a field to the fragment
    // and a matching pair of lines here.
    view = finder.findRequiredView(source, 2131296675, "field 'cb_katchi'");
    target.cb_katchi = finder.castView(view, 2131296675, "field 'cb_katchi'");
    view = finder.findRequiredView(source, 2131296689, "field 'cb_one'");
    target.cb_one = finder.castView(view, 2131296689, "field 'cb_one'");
    view = finder.findRequiredView(source, 2131296719, "field 'cb_two'");
    target.cb_two = finder.castView(view, 2131296719, "field 'cb_two'");
    view = finder.findRequiredView(source, 2131296715, "field 'cb_three'");
    target.cb_three = finder.castView(view, 2131296715, "field 'cb_three'");
    view = finder.findRequiredView(source, 2131296666, "field 'cb_four'");
    target.cb_four = finder.castView(view, 2131296666, "field 'cb_four'");
    view = finder.findRequiredView(source, 2131296662, "field 'cb_five'");
    target.cb_five = finder.castView(view, 2131296662, "field 'cb_five'");
    view = finder.findRequiredView(source, 2131296707, "field 'cb_six'");
    target.cb_six = finder.castView(view, 2131296707, "field 'cb_six'");
    view = finder.findRequiredView(source, 2131296704, "field 'cb_seven'");
    target.cb_seven = finder.castView(view, 2131296704, "field 'cb_seven'");
    view = finder.findRequiredView(source, 2131296659, "field 'cb_eight'");
    target.cb_eight = finder.castView(view, 2131296659, "field 'cb_eight'");
    view = finder.findRequiredView(source, 2131296685, "field 'cb_nine'");
    target.cb_nine = finder.castView(view, 2131296685, "field 'cb_nine'");
    view = finder.findRequiredView(source, 2131296713, "field 'cb_ten'");
    target.cb_ten = finder.castView(view, 2131296713, "field 'cb_ten'");
    // Four yes/no views for ht training, sc training, curriculum guide and nominated teacher. The
    // nominated-teacher layout and name input that follow are bound straight after them.
    view = finder.findRequiredView(source, 2131297457, "field 'et_yes_no_ht_trained'");
    target.et_yes_no_ht_trained = finder.castView(view, 2131297457, "field 'et_yes_no_ht_trained'");
    view = finder.findRequiredView(source, 2131297469, "field 'et_yes_no_sc_trained'");
    target.et_yes_no_sc_trained = finder.castView(view, 2131297469, "field 'et_yes_no_sc_trained'");
    view = finder.findRequiredView(source, 2131297439, "field 'et_yes_no_curriculum_guide'");
    target.et_yes_no_curriculum_guide = finder.castView(view, 2131297439, "field 'et_yes_no_curriculum_guide'");
    view = finder.findRequiredView(source, 2131297464, "field 'et_yes_no_nominated_teacher'");
    target.et_yes_no_nominated_teacher = finder.castView(view, 2131297464, "field 'et_yes_no_nominated_teacher'");
    // Nominated teacher layout and name, the training year layout and input, the caregiver
    // training layout and trained-caregiver yes/no view, and the kit source layout and input.
    // These layouts and inputs are bound side by side; which ones the fragment shows is decided in
    // its own code.
    view = finder.findRequiredView(source, 2131296999, "field 'eceNominatedTeacherLayout'");
    target.eceNominatedTeacherLayout = finder.castView(view, 2131296999, "field 'eceNominatedTeacherLayout'");
    view = finder.findRequiredView(source, 2131297142, "field 'et_ece_nominated_teacher_name'");
    target.et_ece_nominated_teacher_name = finder.castView(view, 2131297142, "field 'et_ece_nominated_teacher_name'");
    view = finder.findRequiredView(source, 2131297004, "field 'eceTrainingYearLayout'");
    target.eceTrainingYearLayout = finder.castView(view, 2131297004, "field 'eceTrainingYearLayout'");
    view = finder.findRequiredView(source, 2131297147, "field 'et_ece_training_year'");
    target.et_ece_training_year = finder.castView(view, 2131297147, "field 'et_ece_training_year'");
    view = finder.findRequiredView(source, 2131296625, "field 'careGiverTrainingLayout'");
    target.careGiverTrainingLayout = finder.castView(view, 2131296625, "field 'careGiverTrainingLayout'");
    view = finder.findRequiredView(source, 2131297477, "field 'et_yes_no_trained_care_giver'");
    target.et_yes_no_trained_care_giver = finder.castView(view, 2131297477, "field 'et_yes_no_trained_care_giver'");
    view = finder.findRequiredView(source, 2131296998, "field 'eceKitSourceLayout'");
    target.eceKitSourceLayout = finder.castView(view, 2131296998, "field 'eceKitSourceLayout'");
    view = finder.findRequiredView(source, 2131297141, "field 'et_ece_kit_source'");
    target.et_ece_kit_source = finder.castView(view, 2131297141, "field 'et_ece_kit_source'");
    // Three yes/no views about the ece space: age-appropriate furniture, painted walls and wall
    // posters. Like every other field here, these lookups are required, so each id must be present
    // in the layout being searched.
    view = finder.findRequiredView(source, 2131297431, "field 'et_yes_no_age_appropriate_furniture'");
    target.et_yes_no_age_appropriate_furniture = finder.castView(view, 2131297431, "field 'et_yes_no_age_appropriate_furniture'");
    view = finder.findRequiredView(source, 2131297444, "field 'et_yes_no_ece_painted'");
    target.et_yes_no_ece_painted = finder.castView(view, 2131297444, "field 'et_yes_no_ece_painted'");
    view = finder.findRequiredView(source, 2131297479, "field 'et_yes_no_wall_posters'");
    target.et_yes_no_wall_posters = finder.castView(view, 2131297479, "field 'et_yes_no_wall_posters'");
    // Tree counts (on the ground and this year) and the plantation register yes/no view. The two
    // counts are separate inputs; nothing here compares them.
    view = finder.findRequiredView(source, 2131297268, "field 'et_no_of_trees_on_ground'");
    target.et_no_of_trees_on_ground = finder.castView(view, 2131297268, "field 'et_no_of_trees_on_ground'");
    view = finder.findRequiredView(source, 2131297270, "field 'et_no_of_trees_this_year'");
    target.et_no_of_trees_this_year = finder.castView(view, 2131297270, "field 'et_no_of_trees_this_year'");
    view = finder.findRequiredView(source, 2131297465, "field 'et_yes_no_plantation_register'");
    target.et_yes_no_plantation_register = finder.castView(view, 2131297465, "field 'et_yes_no_plantation_register'");
    // Four yes/no views for debating society, science club, school magazine and hostel facility.
    // Each is a required lookup like the rest, so its id must be present in the searched view
    // tree.
    view = finder.findRequiredView(source, 2131297440, "field 'et_yes_no_debating_society'");
    target.et_yes_no_debating_society = finder.castView(view, 2131297440, "field 'et_yes_no_debating_society'");
    view = finder.findRequiredView(source, 2131297471, "field 'et_yes_no_science_club'");
    target.et_yes_no_science_club = finder.castView(view, 2131297471, "field 'et_yes_no_science_club'");
    view = finder.findRequiredView(source, 2131297470, "field 'et_yes_no_school_magazine'");
    target.et_yes_no_school_magazine = finder.castView(view, 2131297470, "field 'et_yes_no_school_magazine'");
    view = finder.findRequiredView(source, 2131297456, "field 'et_yes_no_hostel_facility'");
    target.et_yes_no_hostel_facility = finder.castView(view, 2131297456, "field 'et_yes_no_hostel_facility'");
    // Ten food checkboxes, from cb_dates through cb_other_food. These are the last fields bound,
    // so a missing id in this block fails only after every earlier field has been assigned.
    view = finder.findRequiredView(source, 2131296655, "field 'cb_dates'");
    target.cb_dates = finder.castView(view, 2131296655, "field 'cb_dates'");
    view = finder.findRequiredView(source, 2131296679, "field 'cb_maize'");
    target.cb_maize = finder.castView(view, 2131296679, "field 'cb_maize'");
    view = finder.findRequiredView(source, 2131296681, "field 'cb_milk'");
    target.cb_milk = finder.castView(view, 2131296681, "field 'cb_milk'");
    view = finder.findRequiredView(source, 2131296657, "field 'cb_eggs'");
    target.cb_eggs = finder.castView(view, 2131296657, "field 'cb_eggs'");
    view = finder.findRequiredView(source, 2131296642, "field 'cb_chickpea'");
    target.cb_chickpea = finder.castView(view, 2131296642, "field 'cb_chickpea'");
    view = finder.findRequiredView(source, 2131296640, "field 'cb_chicken'");
    target.cb_chicken = finder.castView(view, 2131296640, "field 'cb_chicken'");
    view = finder.findRequiredView(source, 2131296724, "field 'cb_wheat'");
    target.cb_wheat = finder.castView(view, 2131296724, "field 'cb_wheat'");
    view = finder.findRequiredView(source, 2131296668, "field 'cb_fruit'");
    target.cb_fruit = finder.castView(view, 2131296668, "field 'cb_fruit'");
    view = finder.findRequiredView(source, 2131296700, "field 'cb_rice'");
    target.cb_rice = finder.castView(view, 2131296700, "field 'cb_rice'");
    view = finder.findRequiredView(source, 2131296693, "field 'cb_other_food'");
    target.cb_other_food = finder.castView(view, 2131296693, "field 'cb_other_food'");
    // Reached only when all 241 lookups and casts have succeeded. The caller gets the unbinder
    // made at the start and should keep it to call unbind later.
    return unbinder;
  }

  /**
   * Builds the unbinder before binding starts. It is protected, so a subclass can supply a
   * different FragmentUnbinder. Whatever it returns is what bindViews hands back to bind and then
   * to the caller.
   */
  protected FragmentUnbinder createUnbinder(CensusFacilitiesFragment target) {
    return new FragmentUnbinder(target);
  }

  /**
   * Holds the bound fragment so that unbind has something to release. It is static and does not
   * capture the binder. Its only state is the single target reference.
   */
  protected static class FragmentUnbinder implements Unbinder {
    /**
     * Set once by the constructor and set to null by unbind. Nothing else in this class reads it.
     */
    private CensusFacilitiesFragment target;

    /**
     * Protected, so only this package and subclasses create it, normally through createUnbinder
     * with the fragment that is about to be bound.
     */
    protected FragmentUnbinder(CensusFacilitiesFragment target) {
      this.target = target;
    }

    /**
     * Clears the stored fragment reference. The view fields assigned in bindViews are not changed
     * by this method. Calling unbind a second time sets null again and has no further effect.
     */
    @Override
    public void unbind() {
      this.target = null;
    }
  }
}
