/*
 * Shows the teacher whose id is stored in prefs, read from the local database, in one of two
 * inflated profile layouts, marks missing required fields in red, and lets the teacher certify the
 * profile or upload a picked location to the server. onCreate sets the outer layout, binds views
 * and calls loadTeacher, which finds the teacher and builds the first layout. Each language button
 * rebuilds the container by finding controls, running populateProfile, then setting labels.
 * populateProfile leaves profileComplete, which canVerifyProfile checks before the certify dialog
 * and verifyProfile run. Much shared state lives in SharedPrefs keys read and written here.
 */
package pk.gov.valletia.cis.views.teachers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.shivtechs.maplocationpicker.LocationPickerActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResponseListener;
import app.db.CisDatabaseHelper;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import app.network.NetworkManager;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.models.SancPost;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import pk.gov.valletia.cis.widgets.HelveticaTextView;
import app.ui.common.UiUtils;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

/**
 * Overrides BaseActivity hooks for the menu and back press. Its caller receives RESULT_CANCELED on
 * back, or 200 after an address has been picked.
 */
public class TeacherProfileActivity extends BaseActivity {

    /**
     * Filled by the ViewBinder during ButterKnife.bind in onCreate. They belong to the outer
     * layout, so they survive language switches.
     */
    @BindView(R.id.profileContainerLayout)
    FrameLayout profileContainerLayout;

    @BindView(R.id.teacherInfoTextView)
    TextView teacherInfoTextView;

    @BindView(R.id.detailedProfileActionView)
    TextView detailedProfileActionView;

    @BindView(R.id.tabsGroup)
    SegmentedGroup tabsGroup;

    @BindView(R.id.getTeacherLocationLayout)
    RelativeLayout getTeacherLocationLayout;

    protected RequestManager imageLoader;

    /**
     * The plain view fields from here on belong to whichever language layout is currently in the
     * container. loadControlsFromEnglishView reassigns all of them on every switch, so references
     * taken earlier point to removed views.
     */
    TextView nameView;
    TextView genderView;
    TextView maritalStatusView;
    TextView domicileView;
    TextView cnicView;
    TextView mobileView;
    TextView emailView;
    TextView addressView;
    TextView fatherNameView;
    TextView dobView;
    TextView dobMatricView;

    LinearLayout certificateLayout;
    TextView certificateYearView;
    TextView levelView;
    TextView qualificationView;
    TextView trainingView;
    TextView personalNoView;

    TextView employeeIdView;
    TextView joiningDateLabelView;
    TextView joiningDateView;
    TextView gradeView;
    TextView designationView;
    TextView postingDateView;
    TextView presentPostDateView;
    TextView postedAgainstView;

    TextView schoolView;
    TextView districtLabelView;
    TextView principalDateView;
    LinearLayout principalLayout;

    TextView promotionDistrictView;
    TextView appointmentDateLabelView;
    TextView promotionLabelView;

    LinearLayout promotionLayout;
    TextView transferStatusView;
    TextView statusView;
    TextView lastTransferLabel;
    TextView lastTransferValue;

    TextView deputationLabel;
    TextView deputedStatusView;
    TextView deputationDepartmentView;
    TextView deputationFromView;
    TextView deputationTillView;
    LinearLayout deputationLayout;
    LinearLayout notDeputedLayout;
    LinearLayout deputationExtraLayout;
    TextView covidStatusView;


    TextView coordinatesView;
    TextView currentAddressView;

    LinearLayout englishProfileLayout;

    /**
     * Last picked location, written only in onActivityResult. getLocationParams sends these
     * values, and 0.0 in either one skips the upload.
     */
    private double latitude = 0.0, longitude = 0.0;
    /**
     * Result code handed back to this activity's caller once the picker returns an address.
     */
    private static int locationResultCode = 200;
    private Teacher teacher;
    /**
     * Starts true. populateProfile and the set*Text helpers only ever clear it, and nothing in
     * this class sets it back. One missing field therefore keeps verification blocked for an
     * active teacher for the life of this activity, even across language switches.
     */
    private boolean profileComplete = true;

    RelativeLayout verifyLayout;
    TextView verifyHintView;
    ScrollView scrollView;
    HelveticaTextView lastUpdatedView;

    //======= ON CLICK METHODS ======

    @OnClick(R.id.detailedProfileActionView)
    public void openDetailedProfileScreen() {
        // The view carrying this click is shown only when the 'st_show_detail_profile' pref is "1"
        // (see loadTeacher). The call passes false to Utile.navigateToHomeWithMessage.
        Utile.navigateToHomeWithMessage(this, false);
    }

    @OnClick(R.id.engButton)
    public void englishProfileButtonClicked() {
        // The language buttons do nothing until loadTeacher has found a teacher record, because
        // both profile builders and their label steps read teacher.
        if (teacher == null) return;
        showEnglishProfile();
    }

    @OnClick(R.id.urduButton)
    public void urduProfileButtonClicked() {
        if (teacher == null) return;
        showUrduProfile();
    }

    /**
     * Used for both language layouts, so each layout must define every id looked up here; a
     * missing id leaves that field null for the later setText calls. It also attaches the location
     * and verify listeners and refreshes the last-updated text, since each fresh layout starts
     * without them.
     */
    private void loadControlsFromEnglishView(View view) {

        nameView = view.findViewById(R.id.nameView);
        genderView = view.findViewById(R.id.genderView);
        maritalStatusView = view.findViewById(R.id.maritalStatusView);
        domicileView = view.findViewById(R.id.domicileView);
        cnicView = view.findViewById(R.id.cnicView);
        mobileView = view.findViewById(R.id.mobileView);
        emailView = view.findViewById(R.id.emailView);
        addressView = view.findViewById(R.id.addressView);
        fatherNameView = view.findViewById(R.id.fatherNameView);
        dobView = view.findViewById(R.id.dobView);
        dobMatricView = view.findViewById(R.id.dobMatricView);

        levelView = view.findViewById(R.id.levelView);
        qualificationView = view.findViewById(R.id.qualificationView);
        trainingView = view.findViewById(R.id.trainingView);
        employeeIdView = view.findViewById(R.id.employeeIdView);
        joiningDateLabelView = view.findViewById(R.id.joiningDateLabelView);
        certificateYearView = view.findViewById(R.id.certificateYearView);

        personalNoView = view.findViewById(R.id.personalNoView);
        gradeView = view.findViewById(R.id.gradeView);
        designationView = view.findViewById(R.id.designationView);

        joiningDateView = view.findViewById(R.id.joiningDateView);
        postingDateView = view.findViewById(R.id.postingDateView);
        presentPostDateView = view.findViewById(R.id.presentPostDateView);

        postedAgainstView = view.findViewById(R.id.postedAgainstView);

        schoolView = view.findViewById(R.id.schoolView);
        districtLabelView = view.findViewById(R.id.districtLabelView);

        promotionDistrictView = view.findViewById(R.id.promotionDistrictView);
        promotionLabelView = view.findViewById(R.id.promotionLabelView);
        appointmentDateLabelView = view.findViewById(R.id.appointmentDateLabelView);

        verifyLayout = view.findViewById(R.id.verifyLayout);

        englishProfileLayout = view.findViewById(R.id.engProfView);
        verifyHintView = view.findViewById(R.id.verifyHint);
        certificateLayout = view.findViewById(R.id.certificateLayout);
        scrollView = view.findViewById(R.id.scroll_view);
        promotionLayout = view.findViewById(R.id.promotionLayout);

        transferStatusView = view.findViewById(R.id.transferStatusView);
        statusView = view.findViewById(R.id.statusView);

        lastTransferLabel = view.findViewById(R.id.lastTransferLabel);
        lastTransferValue = view.findViewById(R.id.lastTransferValue);

        principalDateView = view.findViewById(R.id.principalDateView);
        principalLayout = view.findViewById(R.id.principalLayout);

        coordinatesView = view.findViewById(R.id.teachrCoordinatesView);
        currentAddressView = view.findViewById(R.id.teachrCurrentAddressView);
        lastUpdatedView = view.findViewById(R.id.lastUpdatedView);


        // getTeacherLocationLayout is in the outer layout, so this listener is simply replaced on
        // each switch. With location services on, the picker opens. Otherwise an error dialog
        // appears whose OK button opens the system location settings, and the picker is not
        // opened.
        getTeacherLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isLocationEnabled(getApplicationContext())) {
                    prepareLocation();
                    openLocationPicker();
                } else {
                    AppUtils.showSweetDialog(TeacherProfileActivity.this, "Please Turn on GPS/Location Services", "Enable Location", getString(R.string.ok), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            sweetAlertDialog.cancel();
                        }
                    }, null, null, SweetAlertDialog.ERROR_TYPE);
                }
            }
        });

        // The ids cross over: the deputationLayout field holds R.id.deputationTLayout, while
        // notDeputedLayout holds R.id.deputationLayout. populateProfile shows one or the other by
        // the deputed flag.
        deputationLabel = view.findViewById(R.id.deputationLabel);
        deputedStatusView = view.findViewById(R.id.deputationStatusView);
        deputationDepartmentView = view.findViewById(R.id.deputationTView);
        deputationLayout = view.findViewById(R.id.deputationTLayout);

        notDeputedLayout = view.findViewById(R.id.deputationLayout);
        deputationExtraLayout = view.findViewById(R.id.deputationExtraLayout);
        deputationFromView = view.findViewById(R.id.deputationFromView);
        deputationTillView = view.findViewById(R.id.deputationTillView);
        covidStatusView = view.findViewById(R.id.covidStatusView);


        //VERIFY BUTTON
        verifyLayout.setOnClickListener(verifyClickListener);
        // Runs last so that the freshly inflated lastUpdatedView receives the stored timestamp.
        showLastUpdated();
    }

    private void prepareLocation() {
    }


    /**
     * Created as a field initialiser before onCreate, so it already exists when
     * loadControlsFromEnglishView attaches it. The certify dialog appears only if canVerifyProfile
     * passes; that method shows its own error dialog otherwise.
     */
    private View.OnClickListener verifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (canVerifyProfile())
                showVerifyDialog();
        }
    };


    /**
     * Sends the session id, the teacher id from 'st_id' as text (an unset id becomes "0") and a
     * fixed status of "correct".
     */
    private HashMap getVerifyParams() {
        HashMap params = new HashMap();
        params.put(Constants.SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("sttr_teacher_idFk", "" + SharedPrefs.getInt("st_id", 0));
        params.put("sttr_teacher_status","correct");
        return params;
    }

    private void openLocationPicker() {

        // Request code 11222 must match the check in onActivityResult, which reads the picked
        // address and coordinates from the reply.
        startActivityForResult(new Intent(this, LocationPickerActivity.class), 11222);
    }

    /**
     * Sends the teacher id and the last picked coordinates as text; String.valueOf turns 10.5 into
     * "10.5".
     */
    private HashMap getLocationParams() {
        HashMap params = new HashMap();
        params.put(Constants.TEACHER_ID, "" + SharedPrefs.getInt("st_id", 0));
        params.put("st_lat",String.valueOf(latitude));
        params.put("st_lng",String.valueOf(longitude));
        return params;
    }


    private void setLocationPickerText() {
        // Writes the shared static UiUtils.text at startup, before the picker can be opened from a
        // click.
        UiUtils.text = getResources().getString(R.string.teachers_profile);
    }

    /**
     * Runs its checks in order, and the first failure shows its own error dialog and returns
     * false. First comes completeness, checked only for an active teacher. Next, the teacher's
     * subject is tested against the subjects allowed for their designation. Last, for an active
     * teacher, the subject of the sanctioned post they are posted against is tested. It relies on
     * profileComplete as left by the last populateProfile.
     */
    private boolean canVerifyProfile() {
        if (teacher == null) return false;

        // Transfer status comes from prefs, not from the teacher record. The comparison ignores
        // case, so "Active" counts as active.
        String trSt = SharedPrefs.getString("st_transfer_status", "");

        if (!profileComplete && trSt.equalsIgnoreCase("active")) {
            AppUtils.showSweetDialog(this, getString(R.string.profile_incomplete_info), "Incomplete Profile", getString(R.string.ok), null, null, null, SweetAlertDialog.ERROR_TYPE);
            return false;
        }

        //first, check subject validity of SELF
        ArrayList<SpinnerItem> userSubjects = CisDatabaseHelper.getInstance().getDesignationSubjects(teacher.getDesignation());
        if (containsSubject(userSubjects, teacher.getSubject_id())) {
            //valid user subject
        } else {
            //explain the subject issue
            AppUtils.showSweetDialog(this, "Your designation subject is not valid.",
                    "Invalid Subject", getString(R.string.ok), null, null, null, SweetAlertDialog.ERROR_TYPE);
            return false;
        }

        //next, for active teachers check subject validity of the sanctioned post they are posted against
        if (trSt.equalsIgnoreCase("active")) {
            // Looks up the post by its id. The post's own designation and subject then go through
            // the same containsSubject test as the teacher's.
            String where = "ssp_id='" + teacher.getPostedAgainstId() + "'";
            SancPost sp = CisDatabaseHelper.getInstance().getSancPost(where);

            ArrayList<SpinnerItem> postSubjects = CisDatabaseHelper.getInstance().getDesignationSubjects(sp.getSsp_designation_idFk());
            if (containsSubject(postSubjects, sp.getSsp_subject_idFk())) {
                //valid user post
            } else {
                //explain the subject issue
                AppUtils.showSweetDialog(this, "Subject of sanctioned post against whom you are posted is not valid.",
                        "Invalid Subject", getString(R.string.ok), null, null, null, SweetAlertDialog.ERROR_TYPE);

                return false;
            }

        }


        return true;
    }

    /**
     * True only for designation EST or SST in any case, and only when the present-post joining
     * date is non-empty. For example, SST with an empty date gives false and the promotion block
     * is hidden.
     */
    private boolean shouldShowPromotionLayout(String designation) {
        boolean should_show = false;

        if (designation.equalsIgnoreCase("EST") || designation.equalsIgnoreCase("SST"))
            should_show = true;

        String pp = AppUtils.emptyIfNullOrNull(teacher.getSt_data_of_joining_at_present_post());

        if (should_show == true && pp.isEmpty()) should_show = false;

        return should_show;
    }

    /**
     * Matches item ids exactly, with case counting. A null or empty list, or no matching id, gives
     * false.
     */
    private boolean containsSubject(ArrayList<SpinnerItem> subjects, String teacherSubject) {

        if (subjects == null || subjects.size() == 0) return false;

        for (SpinnerItem item : subjects) {
            if (item.getItem_id().contentEquals(teacherSubject)) return true;
        }

        return false;
    }

    /**
     * The stored "correct" flag is what populateProfile reads on the next layout build to keep the
     * verify controls hidden. Here only verifyLayout is hidden at once.
     */
    private void markProfileCorrect() {
        //mark the profile as verified and hide the verify button
        SharedPrefs.putString("st_mark_status", "correct");
        verifyLayout.setVisibility(View.GONE);
    }

    /**
     * Order matters. Controls must be found in the new layout before populateProfile writes to
     * them. Labels come after populateProfile because setEnglishLabels overwrites
     * presentPostDateView's text and visibility for some designations.
     */
    private void showEnglishProfile() {
        //profileContainerLayout is the whole layout where profile is inflated
        profileContainerLayout.removeAllViews();
        // Inflated with no parent and scaled by ScreenScaler before being added, the same way
        // onCreate treats the outer layout.
        View englishLayout = View.inflate(this, R.layout.ecis_teacher_profile_eng, null);
        new ScreenScaler(this).scaleView(englishLayout);
        loadControlsFromEnglishView(englishLayout);
        profileContainerLayout.addView(englishLayout);

        populateProfile();
        setEnglishLabels();
    }

    /**
     * Same steps as the English path but with the Urdu layout. It reuses
     * loadControlsFromEnglishView, so the Urdu layout must carry the same ids.
     */
    private void showUrduProfile() {
        //profileContainerLayout is the whole layout where profile is inflated
        profileContainerLayout.removeAllViews();
        View urduLayout = View.inflate(this, R.layout.ecis_teacher_profile_urdu, null);
        new ScreenScaler(this).scaleView(urduLayout);
        loadControlsFromEnglishView(urduLayout);
        profileContainerLayout.addView(urduLayout);

        populateProfile();
        setUrduLabels();
    }

    /**
     * Reads lookup lists from the local database, writes every profile field into the current
     * layout and clears profileComplete for each required value that is missing. Missing values
     * show "Not Entered" in red; present ones use colour #406AA4. AppUtils.findItemIndexById
     * results are treated as found when above zero and turned into a list position by subtracting
     * one, so a result of 3 reads list item 2.
     */
    private void populateProfile() {

        setTeacherInfo();

        ArrayList<SpinnerItem> subjectList = CisDatabaseHelper.getInstance().getSubjectList();
        ArrayList<SpinnerItem> gradeList = CisDatabaseHelper.getInstance().getGrades();
        CisDatabaseHelper.getInstance().getDesignations();
        CisDatabaseHelper.getInstance().getTeacherTypes();
        ArrayList<SpinnerItem> stypeList = CisDatabaseHelper.getInstance().getTeacherTypes();
        ArrayList<SpinnerItem> distList = CisDatabaseHelper.getInstance().getDistricts();

        // Sanctioned teacher posts for the school whose id is in the 'schools' pref. They are used
        // only to name the post the teacher is posted against.
        String where = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND ssp_type = 'Teachers'";

        ArrayList<SpinnerItem> postedAgainstList = CisDatabaseHelper.getInstance().getSanctionedPosts(where);

        if (teacher != null) {

            String trSt = SharedPrefs.getString("st_transfer_status", "");

            // Joins the two names with " - " when both exist and otherwise uses whichever one is
            // present. If both are empty, setRequiredText marks the name missing.
            String teacherName = AppUtils.emptyIfNullOrNull(teacher.getPerson_name());
            String teacherUrduName = AppUtils.emptyIfNullOrNull(teacher.getUrdu_name());
            if (teacherName.isEmpty()) teacherName = teacherUrduName;
            else if (!teacherUrduName.isEmpty()) teacherName = teacherName + " - " + teacherUrduName;


            String gender = AppUtils.emptyIfNullOrNull(teacher.getPerson_gender());
            String maritalStatus = AppUtils.emptyIfNullOrNull(teacher.getMarital_status());

            //CNIC is formatted only when it has 13 digits
            String cnic = AppUtils.emptyIfNullOrNull(teacher.getCnic());
            if (cnic.length() == 13) {
                // For example, 1234567890123 becomes 12345-6789012-3; any other length is shown
                // unchanged.
                cnic = cnic.substring(0, 5) + "-" + cnic.substring(5, 12) + "-" + cnic.substring(12);
            }

            //CELL PHONE
            String mobileNo = AppUtils.emptyIfNullOrNull(teacher.getMobile_no());
            // Adds a leading 0 when it is missing, then splits an 11-digit number after four
            // digits. For example, 3123456789 becomes 03123456789 and then 0312-3456789.
            if (!mobileNo.isEmpty() && !mobileNo.startsWith("0"))
                mobileNo = "0" + mobileNo;
            if (mobileNo.length() == 11) {
                mobileNo = mobileNo.substring(0, 4) + "-" + mobileNo.substring(4);
            }

            //set all data in view
            setRequiredText(nameView, teacherName);
            setRequiredText(genderView, gender);
            setRequiredText(maritalStatusView, maritalStatus);
            setRequiredText(cnicView, cnic);
            setDateText(dobView, teacher.getDob());
            // When is_dob_same is "1", the matric date field repeats the date of birth instead of
            // reading st_dob_matric.
            if (AppUtils.emptyIfNullOrNull(teacher.getIs_dob_same()).contentEquals("1")) {
                setDateText(dobMatricView, teacher.getDob());

            } else {
                setDateText(dobMatricView, teacher.getSt_dob_matric());

            }


            // Email uses setValueText, so an empty email is neither flagged nor counted against
            // completeness. The personal number uses setOptionalText, which shows it in red when
            // empty but also leaves profileComplete alone.
            setValueText(emailView, AppUtils.emptyIfNullOrNull(teacher.getEmail()));
            setRequiredText(addressView, AppUtils.emptyIfNullOrNull(teacher.getAddress()));
            setRequiredText(mobileView, mobileNo);
            setOptionalText(personalNoView, AppUtils.emptyIfNullOrNull(teacher.getPersonal_no()));

            //CERTIFICATES
            String certi = AppUtils.emptyIfNullOrNull(teacher.getSt_certificates());
            // An empty value or "0" hides the certificate block; any other value makes the last
            // certificate year required.
            if (!certi.isEmpty() && !certi.contentEquals("0")) {
                String certiYear = AppUtils.emptyIfNullOrNull(teacher.getSt_certificate_last_year());
                setRequiredText(certificateYearView, certiYear);
                certificateLayout.setVisibility(View.VISIBLE);
            } else certificateLayout.setVisibility(View.GONE);

            setRequiredText(levelView, AppUtils.emptyIfNullOrNull(teacher.getLevel()));

            // A teacher whose transfer status is not active is always counted incomplete and shows
            // no posting date. The school slot is reused for a district name, depending on grade.
            if (!trSt.equalsIgnoreCase("active")) {
                profileComplete = false;
                postingDateView.setText("-");
                schoolView.setText("-");

                int distIndex = AppUtils.findItemIndexById(distList, "" + SharedPrefs.getInt("districts", 0));

                int grade = 0;
                String gradeName;
                // Converts the matched grade name to a number. A name that is not numeric becomes
                // 0, and an unmatched grade clears profileComplete.
                int index = AppUtils.findItemIndexById(gradeList, teacher.getGrade());
                if (index > 0) {
                    index = index - 1;
                    gradeName = gradeList.get(index).getItem_name();
                    try {
                        grade = Integer.parseInt(gradeName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        grade = 0;
                    }
                } else {
                    profileComplete = false;
                    grade = 0;
                }

                // A grade name of "17" or higher leaves the school slot at "-" with a District
                // label. A lower grade whose 'districts' pref is found in distList shows that
                // district's name. A lower grade with no district match leaves the label untouched
                // and the slot at "-".
                if (grade >= 17) {
                    index = distIndex - 1;
                    SpinnerItem spinnerItem = index >= 0 ? distList.get(index) : null;
                    districtLabelView.setText("District");
                    schoolView.setText("-");
                } else if (distIndex > 0) {
                    distIndex = distIndex - 1;
                    SpinnerItem spinnerItem = distList.get(distIndex);
                    districtLabelView.setText("District");
                    schoolView.setText(spinnerItem.getItem_name());
                }


            } else {
                // Active teachers see the stored school code and name joined by a hyphen, so code
                // C1 and name N give "C1-N". With both prefs empty this is just "-", which
                // setRequiredText does not count as missing.
                String schoolName = AppUtils.emptyIfNullOrNull(SharedPrefs.getString("school_name", ""));
                String schCode = AppUtils.emptyIfNullOrNull(SharedPrefs.getString(Constants.SCHOOL_CODE, ""));
                schoolName = schCode + "-" + schoolName;
                setRequiredText(schoolView, schoolName);

                String posdate = AppUtils.emptyIfNullOrNull(teacher.getPosting_date());
                // An empty date, or one whose short format is 01-Jan-70, counts as not entered.
                // The present-post, joining and principal dates below use the same test.
                if (posdate.isEmpty() || AppUtils.formatDateShort(posdate).contentEquals("01-Jan-70")) {
                    profileComplete = false;
                    postingDateView.setText("Not Entered");
                    postingDateView.setTextColor(Color.RED);
                } else {
                    postingDateView.setText(AppUtils.formatDateShort(posdate));
                    postingDateView.setTextColor(Color.parseColor("#406AA4"));
                }
            }
            String pPDate = AppUtils.emptyIfNullOrNull(teacher.getSt_data_of_joining_at_present_post());
            if (pPDate.isEmpty() || AppUtils.formatDateShort(pPDate).contentEquals("01-Jan-70")) {
                String desig = teacher.getDesignation_name();
                // For PST, ESE and Qari, a missing present-post date is shown as "-" and does not
                // count against completeness. Every other designation gets the red marker.
                if (!desig.equalsIgnoreCase("PST") && !desig.equalsIgnoreCase("ESE") && !desig.equalsIgnoreCase("Qari")) {
                    profileComplete = false;
                    presentPostDateView.setText("Not Entered");
                    presentPostDateView.setTextColor(Color.RED);
                } else {
                    presentPostDateView.setText("-");
                }
            } else {
                presentPostDateView.setText(AppUtils.formatDateShort(pPDate));
                presentPostDateView.setTextColor(Color.parseColor("#406AA4"));
            }

            String jDate = AppUtils.emptyIfNullOrNull(teacher.getJoining_date());
            if (jDate.isEmpty() || AppUtils.formatDateShort(jDate).contentEquals("01-Jan-70")) {
                profileComplete = false;
                joiningDateView.setText("Not Entered");
                joiningDateView.setTextColor(Color.RED);
            } else {
                joiningDateView.setText(AppUtils.formatDateShort(jDate));
                joiningDateView.setTextColor(Color.parseColor("#406AA4"));
            }

            // Only a head (is_head exactly "Yes") needs the date as principal. For others the
            // block is made INVISIBLE, so it still takes up its space in the layout.
            if(teacher.getIs_head().equals("Yes")){
                principalLayout.setVisibility(View.VISIBLE);
                String pDate = AppUtils.emptyIfNullOrNull(teacher.getSt_date_as_principal());

                if (pDate.isEmpty() || AppUtils.formatDateShort(pDate).contentEquals("01-Jan-70")) {
                    profileComplete = false;
                    principalDateView.setText("Not Entered");
                    principalDateView.setTextColor(Color.RED);
                } else {
                    principalDateView.setText(AppUtils.formatDateShort(pDate));
                    principalDateView.setTextColor(Color.parseColor("#406AA4"));
                }

            }else{
                principalLayout.setVisibility(View.INVISIBLE);
            }


            int index = AppUtils.findItemIndexById(distList, teacher.getSt_domicile());
            if (index <= 0) {
                //domicile not found, fall back to the user's district
                index = AppUtils.findItemIndexById(distList, "" + SharedPrefs.getInt("districts", 0));
            }
            // Domicile is required. When neither the domicile nor the 'districts' pref is found in
            // distList, it shows Not Entered in red.
            if (index > 0) {
                index = index - 1;
                SpinnerItem spinnerItem = distList.get(index);
                domicileView.setText(spinnerItem.getItem_name());
                domicileView.setTextColor(Color.parseColor("#406AA4"));
            } else {
                profileComplete = false;
                domicileView.setText("Not Entered");
                domicileView.setTextColor(Color.RED);
            }
            // Only active teachers are matched against postedAgainstList. Non-active ones show "-"
            // and are counted incomplete.
            if (trSt.equalsIgnoreCase("active")) {
                index = AppUtils.findItemIndexById(postedAgainstList, teacher.getPostedAgainstId());
                if (index > 0) {
                    index = index - 1;
                    SpinnerItem spinnerItem = postedAgainstList.get(index);
                    postedAgainstView.setText(spinnerItem.getItem_name());
                    postedAgainstView.setTextColor(Color.parseColor("#406AA4"));
                } else {
                    profileComplete = false;
                    postedAgainstView.setText("Not Entered");
                    postedAgainstView.setTextColor(Color.RED);
                }
            } else {
                profileComplete = false;
                postedAgainstView.setText("-");
            }

            // Type and grade are looked up separately and shown as "type / grade". Either one
            // missing leaves its side empty, as in " / 17", and clears profileComplete.
            String type = "";
            index = AppUtils.findItemIndexById(stypeList, teacher.getType());
            if (index > 0) {
                index = index - 1;
                type = stypeList.get(index).getItem_name();
            } else {
                profileComplete = false;
            }
            String grade = "";
            index = AppUtils.findItemIndexById(gradeList, teacher.getGrade());
            if (index > 0) {
                index = index - 1;
                grade = gradeList.get(index).getItem_name();
            } else {
                profileComplete = false;
            }

            gradeView.setText(type + " / " + grade);

            //set designation and subject
            String des = AppUtils.emptyIfNullOrNull(teacher.getDesignation_name());

            String subject = "";

            // A missing subject clears profileComplete but still shows the bare designation. With
            // both present, the text reads like "SST (Maths)".
            index = AppUtils.findItemIndexById(subjectList, teacher.getSubject_id());

            if (index > 0) {
                index = index - 1;
                subject = subjectList.get(index).getItem_name();
            } else {
                profileComplete = false;
            }
            if (des.isEmpty()) {
                designationView.setText("Not Entered");
                designationView.setTextColor(Color.RED);
                profileComplete = false;
            } else {
                if (subject.isEmpty()) {
                    designationView.setText(des);
                    designationView.setTextColor(Color.parseColor("#406AA4"));
                } else {
                    designationView.setText(des + " (" + subject + ")");
                    designationView.setTextColor(Color.parseColor("#406AA4"));
                }

            }

            //promotion layout(s)

            if (!shouldShowPromotionLayout(des)) {
                promotionLayout.setVisibility(View.GONE);
            } else {
                promotionLayout.setVisibility(View.VISIBLE);
                index = AppUtils.findItemIndexById(distList, teacher.getDistrictOfLastPromotion());
                if (index > 0) {
                    index = index - 1;
                    SpinnerItem spinnerItem = distList.get(index);
                    promotionDistrictView.setText(spinnerItem.getItem_name());
                    promotionDistrictView.setTextColor(Color.parseColor("#406AA4"));
                } else {
                    promotionDistrictView.setText(getString(R.string.not_entered));
                    promotionDistrictView.setTextColor(Color.RED);
                    profileComplete = false;
                }
            }
        }// end if teacher null

        // Runs even when teacher is null. The verify button and hint stay visible until the
        // 'st_mark_status' pref reads "correct", which markProfileCorrect writes after a
        // successful verification.
        String ctr = AppUtils.emptyIfNullOrNull(SharedPrefs.getString("st_mark_status", ""));

        if (!ctr.equals("correct")) {
            verifyLayout.setVisibility(View.VISIBLE);
            verifyHintView.setVisibility(View.VISIBLE);
        } else {
            verifyLayout.setVisibility(View.GONE);
            verifyHintView.setVisibility(View.GONE);
        }
        // Both values are saved together in onActivityResult. When the coordinates pref is empty
        // or the address pref holds the text "null", both views are blanked; otherwise both are
        // shown from prefs.
        if (SharedPrefs.getString("teacherLocationCoordinates", "").equalsIgnoreCase("") || SharedPrefs.getString("teacherCurrentAddress", "").equals("null") || SharedPrefs.getString("teacherCurrentAddress", "").equals(null)) {
            coordinatesView.setText("");
            currentAddressView.setText("");

        } else {
            coordinatesView.setText(SharedPrefs.getString("teacherLocationCoordinates", ""));
            currentAddressView.setText(SharedPrefs.getString("teacherCurrentAddress", ""));
        }

        // A null or empty deputed flag clears profileComplete and leaves the deputation views as
        // the layout has them. "Yes" (case counts) shows the department and the raw from and till
        // dates. Any other value shows the not-deputed block and blanks those fields.
        if (teacher.getIs_deputed() == null || teacher.getIs_deputed().isEmpty()) {
            profileComplete = false;
        } else {
            deputedStatusView.setText(teacher.getIs_deputed());
            if (teacher.getIs_deputed().contentEquals("Yes")) {
                notDeputedLayout.setVisibility(View.GONE);
                deputationLayout.setVisibility(View.VISIBLE);
                deputationExtraLayout.setVisibility(View.VISIBLE);
                deputationDepartmentView.setText(teacher.getDeputation_department());
                deputationFromView.setText(teacher.getDeputation_from_date());
                deputationTillView.setText(teacher.getDeputation_till_date());



            } else {

                notDeputedLayout.setVisibility(View.VISIBLE);
                deputationLayout.setVisibility(View.GONE);
                deputationExtraLayout.setVisibility(View.GONE);
                deputationDepartmentView.setText("");
                deputationFromView.setText("");
                deputationTillView.setText("");

            }

        }
        // A null value, an empty one, or the literal text "null" all count as a missing status.
        if(teacher.getSt_covid_status()==null||teacher.getSt_covid_status().contentEquals("")||teacher.getSt_covid_status().contentEquals("null")){
            profileComplete=false;
            covidStatusView.setText(getString(R.string.covid_not_entered));
        }else {
            covidStatusView.setText(teacher.getSt_covid_status());

        }

    }

    /**
     * Opens a progress alert, posts getVerifyParams to VERIFY_PROFILE_URL, and later turns that
     * same alert into success or error through changeAlertContent. The reply must be JSON with a
     * "message" string and a "success" boolean. If either is absent or the body is not JSON, the
     * invalid-response text is shown.
     */
    private void verifyProfile() {

        showProgress("Verifying data");
        HashMap p = getVerifyParams();

        try {
            NetworkManager.getInstance().postRequestToServer(p, Constants.VERIFY_PROFILE_URL, new ResponseListener() {

                @Override
                public void onError(VolleyError error) {
                    if (TeacherProfileActivity.this != null)
                        TeacherProfileActivity.this.changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.cannot_connect));
                }

                @Override
                public void onResponse(String response) {

                    if (TeacherProfileActivity.this != null) {
                        try {


                            JSONObject jObj = new JSONObject(response);
                            String message = jObj.getString("message");

                            if (jObj.getBoolean("success")) {


                                // On success the server's message is replaced by the local
                                // verification_success text, and only then is the profile marked
                                // correct. A false success shows the server's own message.
                                message = getString(R.string.verification_success);
                                TeacherProfileActivity.this.changeAlertContent(SweetAlertDialog.SUCCESS_TYPE, message);
                                markProfileCorrect();
                            } else
                                TeacherProfileActivity.this.changeAlertContent(SweetAlertDialog.ERROR_TYPE, message);

                        } catch (Exception e) {
                            TeacherProfileActivity.this.changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.invalid_response));
                        }
                    }

                }
            });
        } catch (JSONException e) {

            // A JSONException thrown by postRequestToServer itself ends in the same
            // invalid-response error on the progress alert.
            changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.invalid_response));
        }
    }

    /**
     * Uses the same reply handling as verifyProfile. The upload certifies nothing: the "correct"
     * mark and the verify button stay as they were.
     */
    private void sendLocation() {

        showProgress("Sending Location ...");
        HashMap p = getLocationParams();

        try {
            NetworkManager.getInstance().postRequestToServer(p, Constants.UPDATE_LOCATION_URL, new ResponseListener() {


                @Override
                public void onError(VolleyError error) {
                    if (TeacherProfileActivity.this != null)
                        TeacherProfileActivity.this.changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.cannot_connect));
                }

                @Override
                public void onResponse(String response) {

                    if (TeacherProfileActivity.this != null) {
                        try {


                            JSONObject jObj = new JSONObject(response);
                            String message = jObj.getString("message");

                            if (jObj.getBoolean("success")) {


                                // On success only the alert changes. The coordinates were already
                                // saved to prefs by onActivityResult before this upload started.
                                message = getString(R.string.location_uploaded);
                                TeacherProfileActivity.this.changeAlertContent(SweetAlertDialog.SUCCESS_TYPE, message);
                            } else
                                TeacherProfileActivity.this.changeAlertContent(SweetAlertDialog.ERROR_TYPE, message);

                        } catch (Exception e) {
                            TeacherProfileActivity.this.changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.invalid_response));
                        }
                    }

                }
            });
        } catch (JSONException e) {

            changeAlertContent(SweetAlertDialog.ERROR_TYPE, getString(R.string.invalid_response));
        }
    }

    /**
     * Accepts null, unlike setRequiredText. Unlike the posting and joining date checks, it does
     * not treat a 01-Jan-70 date as missing.
     */
    private void setDateText(TextView label, String data) {
        if (data == null || data.isEmpty()) {
            profileComplete = false;
            label.setText("Not Entered");
            label.setTextColor(Color.RED);
        } else {
            label.setText(AppUtils.formatDateShort(data));
            label.setTextColor(Color.parseColor("#406AA4"));
        }
    }
    /**
     * Always shows the value in the normal colour, even when it is empty, and never touches
     * profileComplete.
     */
    private void setValueText(TextView label, String data) {
        label.setText(data);
        label.setTextColor(Color.parseColor("#406AA4"));
    }

    /**
     * Reads the teacher whose teacher_id equals the 'st_id' pref (0 when unset) and casts the
     * result to Teacher. The first tab is checked before any profile is built. When no teacher is
     * found, the container stays empty and both language buttons do nothing.
     */
    private void loadTeacher() {

        int teacherId = SharedPrefs.getInt("st_id", 0);
        teacher = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson("teacher_id = " + teacherId);


        tabsGroup.updateBackground();
        RadioButton rb = (RadioButton) tabsGroup.getChildAt(0);
        rb.setChecked(true);


        if (this.teacher != null) {
            showEnglishProfile();

            // Two prefs decide visibility: 'st_show_detail_profile' equal to "1" shows the
            // detailed-profile link, and 'st_update_coords' equal to 1 shows the location button.
            String showDetail = SharedPrefs.getString("st_show_detail_profile", "0");
            if (showDetail.contentEquals("1")) {
                detailedProfileActionView.setVisibility(View.VISIBLE);
            } else {
                detailedProfileActionView.setVisibility(View.GONE);
            }
            if(SharedPrefs.getInt("st_update_coords",0)==1){
                getTeacherLocationLayout.setVisibility(View.VISIBLE);
            }
            else{
                getTeacherLocationLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callers pass values already run through emptyIfNullOrNull, because data is read with isEmpty
     * without a null check. An empty value clears profileComplete.
     */
    private void setRequiredText(TextView label, String data) {

        if (data.isEmpty()) {
            profileComplete = false;
            label.setText("Not Entered");
            label.setTextColor(Color.RED);
        } else {
            label.setText(data);
            label.setTextColor(Color.parseColor("#406AA4"));
        }
    }

    /**
     * Same display as setRequiredText, but an empty value does not affect profileComplete.
     */
    private void setOptionalText(TextView label, String data) {

        if (data.isEmpty()) {
            label.setText("Not Entered");
            label.setTextColor(Color.RED);
        } else {
            label.setText(data);
            label.setTextColor(Color.parseColor("#406AA4"));
        }
    }

    /**
     * Builds a warning dialog with the certification text. Confirming dismisses it and starts
     * verifyProfile; cancelling only dismisses it.
     */
    private void showVerifyDialog() {

        SweetAlertDialog.OnSweetClickListener yesL = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                verifyProfile();
            }
        };

        SweetAlertDialog.OnSweetClickListener noL = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(this, "I certify that I have reviewed my profile data thoroughly and verify that my data is complete and correct. ",
                getString(R.string.confirm), getString(R.string.i_agree), yesL,
                getString(R.string.cancel), noL, SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * "0" is the default when no timestamp is stored, and in that case the view keeps the text the
     * layout gives it. A stored value is parsed with pattern yyyy-MM-dd HH:mm:ss and shown in the
     * short date-time format.
     */
    private void showLastUpdated() {
        String lastUpdated = SharedPrefs.getString(Constants.LAST_UPDATED, "0");
        if (!lastUpdated.contentEquals("0")) {

            String updatedOn = AppUtils.formatDateTimeShort(AppUtils.parseDateOrNull(lastUpdated, "yyyy-MM-dd HH:mm:ss"));

            lastUpdatedView.setText(updatedOn);

        }
    }


    /**
     * Both views are made visible first. For PST, ESE, Qari, SESE and SSE, the appointment label
     * and present-post date are then hidden and the date text cleared, overriding what
     * populateProfile wrote. EST and SST get fixed promotion and appointment labels, and any other
     * designation has its name placed into both labels.
     */
    private void setEnglishLabels() {
        //labels depend on the designation
        appointmentDateLabelView.setVisibility(View.VISIBLE);
        presentPostDateView.setVisibility(View.VISIBLE);
        String des = teacher.getDesignation_name();
        if (des.equalsIgnoreCase("PST") || des.equalsIgnoreCase("ESE")
                || des.equalsIgnoreCase("Qari") || des.equalsIgnoreCase("SESE")
                || des.equalsIgnoreCase("SSE")) {
            appointmentDateLabelView.setText("Date of Appointment");
            presentPostDateView.setText("");
            appointmentDateLabelView.setVisibility(View.GONE);
            presentPostDateView.setVisibility(View.GONE);
        } else if (des.equalsIgnoreCase("EST")) {
            promotionLabelView.setText("District of Promotion to EST");
            appointmentDateLabelView.setText("Date of Appointment as EST/SESE \n(whichever is earlier)");
        } else if (des.equalsIgnoreCase("SST")) {
            promotionLabelView.setText("District of Promotion to SST");
            appointmentDateLabelView.setText("Date of Appointment as SST/SSE \n(whichever is earlier)");
        } else {
            promotionLabelView.setText("District of Promotion to  " + des);
            appointmentDateLabelView.setText("Date of Appointment as " + des);
        }
    }

    /**
     * Groups designations differently from the English version: SESE joins EST, SSE joins SST, and
     * nothing is hidden. The first group only clears the present-post date text. Other
     * designations have des placed between two fixed Urdu fragments in both labels.
     */
    private void setUrduLabels() {

        String des = teacher.getDesignation_name();
        if (des.equalsIgnoreCase("PST") || des.equalsIgnoreCase("ESE")
                || des.equalsIgnoreCase("Qari")) {
            appointmentDateLabelView.setText("\u062a\u0642\u0631\u0631\u06cc \u06a9\u06cc \u062a\u0627\u0631\u06cc\u062e");
            presentPostDateView.setText("");
        } else if (des.equalsIgnoreCase("EST") ||
                des.equalsIgnoreCase("SESE")) {

            promotionLabelView.setText("\u0628\u0637\u0648\u0631 \u0627\u06cc \u0627\u06cc\u0633 \u0679\u06cc / \u0627\u06cc\u0633 \u0627\u06cc \u0627\u06cc\u0633 \u0627\u06cc \u062a\u0642\u0631\u0631\u06cc \u06a9\u0627 \u0636\u0644\u0639");
            appointmentDateLabelView.setText("\u0628\u0637\u0648\u0631 \u0627\u06cc \u0627\u06cc\u0633 \u0679\u06cc / \u0627\u06cc\u0633 \u0627\u06cc \u0627\u06cc\u0633 \u0627\u06cc \u062a\u0642\u0631\u0631\u06cc \u06a9\u06cc \u062a\u0627\u0631\u06cc\u062e (\u062c\u0648 \u067e\u06c1\u0644\u06d2 \u06c1\u06d2)");
        } else if (des.equalsIgnoreCase("SST") ||
                des.equalsIgnoreCase("SSE")) {

            promotionLabelView.setText("\u0628\u0637\u0648\u0631 \u0627\u06cc\u0633 \u0627\u06cc\u0633 \u0679\u06cc / \u0627\u06cc\u0633 \u0627\u06cc\u0633 \u0627\u06cc \u062a\u0642\u0631\u0631\u06cc \u06a9\u0627 \u0636\u0644\u0639");
            appointmentDateLabelView.setText("\u0627\u06cc\u0633 \u0627\u06cc\u0633 \u0679\u06cc / \u0627\u06cc\u0633 \u0627\u06cc\u0633 \u0627\u06cc \u06a9\u06cc \u062d\u06cc\u062b\u06cc\u062a \u0633\u06d2 \u062a\u0642\u0631\u0631\u06cc \u06a9\u06cc \u062a\u0627\u0631\u06cc\u062e (\u062c\u0648 \u067e\u06c1\u0644\u06d2 \u06c1\u06d2)");
        } else {
            appointmentDateLabelView.setText(" \u062a\u0642\u0631\u0631\u06cc \u06a9\u06cc \u062a\u0627\u0631\u06cc\u062e " + des + " \u0628\u0637\u0648\u0631 ");

            promotionLabelView.setText(" \u062a\u0642\u0631\u0631\u06cc \u06a9\u0627 \u0636\u0644\u0639 " + des + " \u0628\u0637\u0648\u0631 ");
        }


    }

    /**
     * Order matters. The outer layout must be set before ButterKnife.bind looks up the bound
     * fields, and loadTeacher needs those fields to fill the container and set the tabs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.ecis_teacher_profile, null);
        new ScreenScaler(this).scaleView(view);
        setContentView(view);
        ButterKnife.bind(this);
        loadTeacher();
        setLocationPickerText();
        imageLoader = Glide.with(this);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuItem comes from BaseActivity. It is hidden only when the base class reports a menu,
        // and this method always returns true.
        if (super.onCreateOptionsMenu(menu)) {
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SharedPrefs.getString("teacherLocationCoordinates", "").equals("") ||
                SharedPrefs.getString("teacherCurrentAddress", "").equals("")){
            prepareLocation();
        }
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    private void setTeacherInfo() {
        // The label text is rendered as HTML markup through Html.fromHtml.
        String formatedText = getTeacherLabel();
        teacherInfoTextView.setText(Html.fromHtml(formatedText));
    }

    /**
     * Handles only the picker's request code 11222, and only replies that carry an address. The
     * address line, the coordinates and their text go into the fields and prefs first, so they
     * persist even when the upload is skipped for a cancelled result or a zero latitude or
     * longitude. For example, lat 10.5 and long 20.25 give "Lat:10.5  Long:20.25" and a
     * sendLocation call. Any exception is printed and otherwise ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11222) {
            try {
                if (data != null) {
                    if (data.getStringExtra(UiUtils.addressKey) != null) {
                        data.getStringExtra(UiUtils.addressKey);
                        double latitude = data.getDoubleExtra(UiUtils.latKey, 0.0);
                        double longitude = data.getDoubleExtra(UiUtils.longKey, 0.0);
                        setResult(locationResultCode);
                        // A missing fullAddress bundle throws, and the catch below skips
                        // everything after this point. A missing addressline2 key shows the text
                        // "null", because the value is concatenated with "".
                        Bundle bundle = data.getBundleExtra("fullAddress");
                        currentAddressView.setText(bundle.getString("addressline2") + "");
                        this.latitude = latitude;
                        this.longitude = longitude;
                        coordinatesView.setText("Lat:" + latitude + "  Long:" + longitude);
                        SharedPrefs.putString("teacherLocationCoordinates", coordinatesView.getText().toString());
                        SharedPrefs.putString("teacherCurrentAddress", currentAddressView.getText().toString());
                        // The values above are already saved when this check runs. Only the upload
                        // and hiding the button depend on it.
                        if (resultCode == RESULT_CANCELED || this.latitude == 0.0 || this.longitude == 0.0) {
                            return;
                        } else {
                            sendLocation();
                            // INVISIBLE rather than GONE keeps the button's space. Nothing in this
                            // class shows the button again until onCreate runs loadTeacher anew.
                            getTeacherLocationLayout.setVisibility(View.INVISIBLE);

                        }


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED to the caller even if a location was picked earlier, because
        // this later setResult replaces the 200.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
