/*
 * Drives a teacher's transfer application screen: it picks a transfer type, collects supporting
 * documents and ranked school preferences, keeps a local draft, then submits, downloads, withdraws
 * or restarts the application. The configuration from the fragment arguments and the teacher and
 * saved application read from the local database decide whether initViews starts a new application
 * or restores one. Each preference takes a district and tehsil selection, a school fetch, a pick
 * in TransferVacanciesActivity and a local broadcast back, after which the draft is saved. The
 * preferences, documents, applicationModel, applicationType and transferPhase fields are shared by
 * nearly every method. Submission uploads documents one at a time through callbacks and posts the
 * application only when that chain ends.
 */
package pk.gov.valletia.cis.views.teachers;

import app.adapters.TransferDocumentAdapter;
import app.adapters.TransferPrefAdapter;
import app.adapters.TransferSchoolAdapter2;

import androidx.core.view.ViewCompat;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import callback.ApiCallback;
import callback.ItemClickListener;
import callback.TransferPrefListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import androidx.core.app.ActivityCompat;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import app.base.BaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.OpenTransferConfigurations;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.models.TransferApplicationModel;
import pk.gov.valletia.cis.models.TransferDocument;
import pk.gov.valletia.cis.models.TransferPrefModel;
import pk.gov.valletia.cis.models.TransferSchoolModel;
import pk.gov.valletia.cis.models.TransferSchoolPost;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

/**
 * Receives preference edit, delete, cancel and district/tehsil callbacks from the preferences
 * adapter through TransferPrefListener, and the OTP result through OtpListener before a
 * withdrawal. Every bound view is assigned by ButterKnife in onCreateView, so no listener or
 * helper here may touch a view before that call has run.
 */
public class OpenTransferApplicationFragment extends BaseFragment implements TransferPrefListener, OtpDialogFragment.OtpListener {
    @BindView(R.id.addPrefActionView)
    TextView addPrefActionView;

    @BindView(R.id.attachmentRecyclerView)
    RecyclerView attachmentRecyclerView;

    @BindView(R.id.compWedlockRadioButton)
    RadioButton compWedlockRadioButton;
    /**
     * Type tags handed to selectTransferType together with openMeritType (1) and promotionType
     * (2); the three values differ, so each call leaves exactly one of the three type radios
     * checked.
     */
    public final int compassionateType = 3;

    @BindView(R.id.deleteActionButton)
    TextView deleteActionButton;

    @BindView(R.id.disabilityDocAttachedView)
    ImageView disabilityDocAttachedView;

    @BindView(R.id.disabilityDocLayout)
    LinearLayout disabilityDocLayout;

    @BindView(R.id.disabilityDocumentActionView)
    TextView disabilityDocumentActionView;

    @BindView(R.id.disability_option_checkbox)
    RadioButton disabilityOptionCheckbox;

    @BindView(R.id.disabilityUnavailableReasonTextView)
    TextView disabilityUnavailableReasonTextView;

    @BindView(R.id.divorcedCertificateDocAttachedView)
    ImageView divorcedCertificateDocAttachedView;

    @BindView(R.id.divorcedCertificateDocLayout)
    LinearLayout divorcedCertificateDocLayout;

    @BindView(R.id.divorcedCertificateDocumentActionView)
    TextView divorcedCertificateDocumentActionView;

    @BindView(R.id.divorced_option_checkbox)
    RadioButton divorcedOptionCheckbox;

    /**
     * Despite the layout id it is bound to, this view serves as the divorced option's
     * unavailable-reason text in setupOptionStates and hideAllSections.
     */
    @BindView(R.id.dob)
    TextView divorcedUnavailableReasonTextView;

    @BindView(R.id.documentOneActionView)
    TextView documentOneActionView;

    @BindView(R.id.documentOneAttachedView)
    ImageView documentOneAttachedView;

    @BindView(R.id.documentOneLayout)
    LinearLayout documentOneLayout;

    @BindView(R.id.documentTwoActionView)
    TextView documentTwoActionView;

    @BindView(R.id.documentTwoAttachedView)
    ImageView documentTwoAttachedView;

    @BindView(R.id.documentTwoLayout)
    LinearLayout documentTwoLayout;

    @BindView(R.id.documentsLayout)
    LinearLayout documentsLayout;

    /**
     * Acts as the download action for a submitted application; restoreFromModel shows it only when
     * the saved status is submitted, and its click runs downloadApplicationActionClicked.
     */
    @BindView(R.id.et_for_teachers_toilets)
    TextView downloadApplicationActionView;

    @BindView(R.id.et_spouse_cnic)
    HelveticaEditText et_spouse_cnic;

    /**
     * Preview image for the frc document, reset by resetDocumentViews and filled by
     * onDocumentPicked.
     */
    @BindView(R.id.ftfAmountSpentLabelView)
    ImageView frcDocAttachedView;

    /**
     * Row for the frc document, shown by showFrcDocs and counted by countVisibleDocuments whenever
     * it is visible.
     */
    @BindView(R.id.ftfCurrentAmountLabelView)
    LinearLayout frcDocLayout;

    @BindView(R.id.frcDocumentActionView)
    TextView frcDocumentActionView;

    /**
     * Preview image of the applicant CNIC document, which setSpouseCnicVisibility resets whenever
     * the wedlock rows are shown.
     */
    @BindView(R.id.ll_netball_equipment)
    ImageView ivApplicantCNIC;

    @BindView(R.id.ivSpouseCNIC)
    ImageView ivSpouseCNIC;

    @BindView(R.id.llApplicantCNIC)
    LinearLayout llApplicantCNIC;

    @BindView(R.id.llSpouseCNIC)
    LinearLayout llSpouseCNIC;

    @BindView(R.id.medicalDocAttachedView)
    ImageView medicalDocAttachedView;

    @BindView(R.id.medicalDocLayout)
    LinearLayout medicalDocLayout;

    @BindView(R.id.medicalDocumentActionView)
    TextView medicalDocumentActionView;

    @BindView(R.id.medical_option_checkbox)
    RadioButton medicalOptionCheckbox;

    @BindView(R.id.medicalUnavailableReasonTextView)
    TextView medicalUnavailableReasonTextView;

    @BindView(R.id.mySchoolApplicantsActionView)
    TextView mySchoolApplicantsActionView;

    @BindView(R.id.noMarriageCertificateDocAttachedView)
    ImageView noMarriageCertificateDocAttachedView;

    /**
     * Row for the no-marriage-certificate document, shown together with the widow or divorced
     * certificate row and counted as a required attachment while visible.
     */
    @BindView(R.id.noDataFoundView)
    LinearLayout noMarriageCertificateDocLayout;

    @BindView(R.id.noMarriageCertificateDocumentActionView)
    TextView noMarriageCertificateDocumentActionView;

    @BindView(R.id.openMeritRadioButton)
    RadioButton openMeritRadioButton;

    @BindView(R.id.openMeritTransferLayout)
    LinearLayout openMeritTransferLayout;

    @BindView(R.id.openMeritUnavailableTextView)
    TextView openMeritUnavailableTextView;

    @BindView(R.id.openTransferActionsLayout)
    LinearLayout openTransferActionsLayout;

    @BindView(R.id.preferencesRecyclerView)
    RecyclerView preferencesRecyclerView;

    @BindView(R.id.rb_govt_no)
    RadioButton rb_govt_no;

    @BindView(R.id.rb_govt_yes)
    RadioButton rb_govt_yes;

    @BindView(R.id.restartActionButton)
    TextView restartActionButton;

    @BindView(R.id.rg_govt_official)
    RadioGroup rg_govt_official;

    @BindView(R.id.schoolsListView)
    RecyclerView schoolsListView;

    @BindView(R.id.scrollView2)
    NestedScrollView scrollView;

    @BindView(R.id.showPromotion)
    TextView showPromotion;

    @BindView(R.id.single_orphan_female_child_option_checkbox)
    RadioButton singleOrphanFemaleChildOptionCheckbox;

    @BindView(R.id.singleOrphanFemaleChildUnavailableReasonTextView)
    TextView singleOrphanFemaleChildUnavailableReasonTextView;

    /**
     * Container of the special-circumstance option buttons; it is visible only while the
     * compassionate type is chosen or restored.
     */
    @BindView(R.id.schoolEmisHeadTextView)
    LinearLayout specialCircumstancesLayout;

    @BindView(R.id.spouseCnicLayout)
    LinearLayout spouseCnicLayout;

    @BindView(R.id.spouseDisabilityCertificateDocAttachedView)
    ImageView spouseDisabilityCertificateDocAttachedView;

    @BindView(R.id.spouseDisabilityCertificateDocLayout)
    LinearLayout spouseDisabilityCertificateDocLayout;

    @BindView(R.id.spouseDisabilityCertificateDocumentActionView)
    TextView spouseDisabilityCertificateDocumentActionView;

    @BindView(R.id.spouse_disabilty_option_checkbox)
    RadioButton spouseDisableOptionCheckbox;

    @BindView(R.id.spouseDisableUnavailableReasonTextView)
    TextView spouseDisableUnavailableReasonTextView;

    @BindView(R.id.spouseOfficialLayout)
    LinearLayout spouseOfficialLayout;

    @BindView(R.id.submitActionView)
    TextView submitActionView;

    @BindView(R.id.transferPhaseMsgView2)
    TextView transferPhaseMsgView;

    @BindView(R.id.tvApplicantCNICActionView)
    TextView tvApplicantCNICActionView;

    @BindView(R.id.tvSpouseCNICActionView)
    TextView tvSpouseCNICActionView;

    @BindView(R.id.txtSamePostDisplayMessage)
    TextView txtSamePostDisplayMessage;

    @BindView(R.id.upgradeRadioButton)
    RadioButton upgradeRadioButton;

    @BindView(R.id.wedlock_option_checkbox)
    RadioButton wedlockOptionCheckbox;

    @BindView(R.id.wedlockUnavailableReasonTextView)
    TextView wedlockUnavailableReasonTextView;

    @BindView(R.id.widowCertificateDocAttachedView)
    ImageView widowCertificateDocAttachedView;

    @BindView(R.id.widowCertificateDocLayout)
    LinearLayout widowCertificateDocLayout;

    @BindView(R.id.widowCertificateDocumentActionView)
    TextView widowCertificateDocumentActionView;

    @BindView(R.id.widow_option_checkbox)
    RadioButton widowOptionCheckbox;

    @BindView(R.id.widowUnavailableReasonTextView)
    TextView widowUnavailableReasonTextView;
    /**
     * Adapter created once in setupRecyclerViews; showSchoolList later installs a fresh adapter,
     * so this field may no longer be the one attached to schoolsListView.
     */
    TransferSchoolAdapter2 schoolsAdapter;
    /**
     * Read from the arguments in onCreateView and dereferenced without null checks almost
     * everywhere, so the fragment requires the key_open_transfer_config argument.
     */
    private OpenTransferConfigurations openTransferConfig;
    /**
     * Loaded by st_id in onViewCreated; when it is null, initViews skips all application setup.
     */
    private Teacher teacher;
    /**
     * Raw list of TransferPrefModel in rank order. While a preference is being added, its last
     * entry is a blank placeholder with no post id. restoreFromModel replaces this reference with
     * the saved model's list.
     */
    private ArrayList preferences = new ArrayList<>();
    private TransferPrefAdapter preferencesAdapter;
    /**
     * Backs the school click listener; showSchoolList swaps in a whole new list, so positions are
     * always read against the list currently on screen.
     */
    private ArrayList displayedSchools = new ArrayList<>();
    /**
     * District and tehsil of the most recent school fetch, stamped onto the preference that comes
     * back from the vacancy screen.
     */
    private String districtId;
    private String tehsilId;
    private ArrayList pendingList = new ArrayList<>();
    /**
     * Gathers every school parsed from every fetch, including ones hidden because they are already
     * preferred; nothing in this fragment clears it.
     */
    private ArrayList allSchools = new ArrayList<>();
    /**
     * Attached TransferDocument entries in attach order; entries may be null, so every loop checks
     * them. During submission only positions 0 to 3 are visited.
     */
    private ArrayList documents = new ArrayList<>();
    /**
     * Cursor of the sequential document upload, reset to 0 by submitApplication.
     */
    private int documentIndex = 0;
    /**
     * Gate for addPreferenceButtonClick: enableAddPreference sets it and resetPreferences clears
     * it.
     */
    private boolean transferTypeChosen = false;
    /**
     * The single progress dialog; showAlert turns it into an error alert, so once dismissProgress
     * has nulled it, later showAlert calls show nothing.
     */
    private SweetAlertDialog progressDialog = null;
    private TransferApplicationModel applicationModel;
    /**
     * Re-entry guard for submitApplication; every failure callback clears it so the user can
     * submit again, while the success path leaves it set as the activity finishes.
     */
    private boolean submitting = false;
    /**
     * Sent as the "type" parameter to the server; it holds one of the three values below, or stays
     * empty until a type is chosen or restored.
     */
    private String applicationType = "";
    private String typeCompassionate = "compassionate";
    private String typeOpenMerit = "open_merit";
    private String typePromotion = "promotion";
    /**
     * R.id of the document action view that opened the image picker; onDocumentPicked uses it to
     * decide which slot the picked image fills.
     */
    private int pendingDocViewId;
    private String pendingText = "";
    private boolean schoolsLoaded = false;
    /**
     * Static, so every instance shares one cap; initNewApplication may overwrite it from
     * preferences, and the new value outlives this fragment.
     */
    private static int maxPreferences = 5;
    private int schoolPageIndex = 0;
    private int schoolPageSize = 20;
    private int vacancyPageSize = 10;
    private int vacantSchoolCount = 0;
    /**
     * Receives the preference chosen in TransferVacanciesActivity through a local broadcast and
     * writes it into the last preference slot, which is the placeholder that addPreference added.
     */
    private BroadcastReceiver vacancyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared so that further district or tehsil changes fetch nothing until the add
            // button is tapped again; the school list is hidden because the pick has been made.
            addingPreference = false;
            schoolsListView.setVisibility(View.GONE);
            schoolsLoaded = true;
            try {
                int index = 0;
                // Targets the last slot; for example, with three entries the index is 2. With a
                // single entry the index is 0, so the first chosen preference locks the type,
                // options and documents.
                if (preferences.size() > 0)
                    index = preferences.size() - 1;
                //disable documents
                if (index == 0) {
                    lockFormForDraft();
                }

                // The returned model gets the district and tehsil of the fetch and a "Not
                // Submitted" status, replaces the placeholder, and the whole application is saved
                // as a draft at once.
                TransferPrefModel model = (TransferPrefModel) intent.getSerializableExtra(TransferVacanciesActivity.EXTRA_PREFERENCE);
                model.setDistrictId(districtId);
                model.setTehsilId(tehsilId);
                model.setStatus("Not Submitted");
                preferences.set(index, model);
                saveDraft();
                preferencesAdapter.refreshAll();
                // Once a preference exists, restart and submit become available and the add button
                // switches to its active background.
                restartActionButton.setVisibility(View.VISIBLE);
                submitActionView.setVisibility(View.VISIBLE);
                addPrefActionView.setBackgroundResource(R.drawable.bg_action_done);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Tag values shared with compassionateType; see selectTransferType.
     */
    public final int openMeritType = 1;
    public final int promotionType = 2;
    /**
     * Starts at 0; onCreateView sets it to 1 when any transfer flow is enabled, type and option
     * handlers load it from the configuration, and isTransferPhaseTwo tests it against 2.
     */
    private int transferPhase = 0;
    /**
     * Read from shared preferences in onViewCreated; together with the promotion flag in the
     * configuration it decides how promotion options behave.
     */
    boolean isPromotee;

    /**
     * The first block maps the clicked view id to a type, an applicationType and a phase; the
     * second block then adjusts the layout from whichever radio ends up checked.
     */
    private final View.OnClickListener radioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.open_merit_radio_button) {
                selectTransferType(openMeritType);
                // When the configuration has open merit switched off, the same button submits as a
                // promotion with the promotion phase.
                if (openTransferConfig.isOpenMerit()) {
                    applicationType = typeOpenMerit;
                    transferPhase = openTransferConfig.getOpenMeritTransferPhase();
                } else {
                    applicationType = typePromotion;
                    transferPhase = openTransferConfig.getPromotionTransferPhase();
                }

                if(openTransferConfig.isOpenMerit()){
                    transferPhase = openTransferConfig.getOpenMeritTransferPhase();
                }else {
                    transferPhase = openTransferConfig.getPromotionTransferPhase();
                }
            } else if (v.getId() == R.id.upgrade_radio_button) {
                selectTransferType(promotionType);
                applicationType = typePromotion;
                transferPhase = openTransferConfig.getPromotionTransferPhase();
            } else if (v.getId() == R.id.comp_from_wedlock_spin) {
                selectTransferType(compassionateType);
                applicationType = typeCompassionate;
                transferPhase = openTransferConfig.getCompassionateTransferPhase();
            }



            // Compassionate hides submit, drops any preferences and shows the option list; upgrade
            // and open merit both uncheck all options, drop documents and let preferences be added
            // straight away, and only upgrade shows submit immediately.
            if (compWedlockRadioButton.isChecked()) {
                submitActionView.setVisibility(View.INVISIBLE);
                resetPreferences();
                specialCircumstancesLayout.setVisibility(View.VISIBLE);
            } else if (upgradeRadioButton.isChecked()) {
                submitActionView.setVisibility(View.VISIBLE);
                addPrefActionView.setVisibility(View.INVISIBLE);
                clearAllOptions();
                resetDocumentViews();
                specialCircumstancesLayout.setVisibility(View.GONE);
                enableAddPreference();
            } else if (openMeritRadioButton.isChecked()) {
                submitActionView.setVisibility(View.INVISIBLE);
                addPrefActionView.setVisibility(View.VISIBLE);
                clearAllOptions();
                resetDocumentViews();
                specialCircumstancesLayout.setVisibility(View.GONE);
                enableAddPreference();
                if(openTransferConfig.isOpenMerit()){
                    transferPhase = openTransferConfig.getOpenMeritTransferPhase();
                }else {
                    transferPhase = openTransferConfig.getPromotionTransferPhase();
                }
            }
        }
    };
    /**
     * Handles every special-circumstance option. It resets documents first, routes a checked
     * option to its handler, and then recomputes transferPhase from the resulting states.
     */
    private CompoundButton.OnCheckedChangeListener optionCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Runs on every change, checked or unchecked, so any attached file is dropped and
            // every document row is hidden before the handler shows the rows it needs.
            resetDocumentViews();

            if (!isChecked) {
                // Unchecking only wipes the preferences when no option is left checked.
                clearPreferencesIfNone();
            } else {
                switch (buttonView.getId()) {
                    // The disability option routes to onWedlockChecked, which shows the disability
                    // certificate row, and the wedlock option routes to onNoneChecked, which shows
                    // the spouse CNIC and wedlock rows.
                    case R.id.disability_option_checkbox:
                        onWedlockChecked();
                        break;
                    case R.id.divorced_option_checkbox:
                        onDivorcedChecked();
                        break;

                    case R.id.widow_option_checkbox:
                        onWidowChecked();
                        break;
                    case R.id.single_orphan_female_child_option_checkbox:
                        onFrcChecked();
                        break;
                    case R.id.wedlock_option_checkbox:
                        onNoneChecked();
                        break;
                    case R.id.medical_option_checkbox:
                        onMedicalChecked();
                        break;
                    case R.id.spouse_disabilty_option_checkbox:
                        onSpouseDisabilityChecked();
                        break;
                }
            }
            // Disability together with wedlock uses the compassionate phase, disability alone uses
            // the disability phase, and every other combination, including none checked, uses the
            // compassionate phase.
            if(disabilityOptionCheckbox.isChecked() && wedlockOptionCheckbox.isChecked()){
                transferPhase = openTransferConfig.getCompassionateTransferPhase();
            }else if(disabilityOptionCheckbox.isChecked()){
                transferPhase = openTransferConfig.getDisablityTransferPhase();
            }else {
                transferPhase = openTransferConfig.getCompassionateTransferPhase();
            }
        }
    };
    /**
     * Decides whether the wedlock option is available by comparing the checked id with the id of
     * the group's first child.
     */
    private RadioGroup.OnCheckedChangeListener govtOfficialListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (rg_govt_official.getCheckedRadioButtonId() == (rg_govt_official.getChildAt(0).getId())) {
                wedlockOptionCheckbox.setEnabled(true);
                wedlockOptionCheckbox.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_option_text));
                wedlockUnavailableReasonTextView.setVisibility(View.GONE);

                //set govt_official status here
                applicationModel.setSpouseStatus("govt_official");


            } else {
                // Unchecking wedlock here fires optionCheckListener once it has been attached,
                // which clears documents and, when no option remains, the preferences too.
                setRadioEnabled(wedlockOptionCheckbox, false);
                wedlockUnavailableReasonTextView.setVisibility(View.VISIBLE);
                wedlockOptionCheckbox.setChecked(false);
                clearDocuments();

                //set spouse status here
                applicationModel.setSpouseStatus("");

            }
        }
    };
    /**
     * True from an add-preference tap until a vacancy result or a cancel arrives;
     * onDistrictTehsilSelected fetches schools only while it is set.
     */
    boolean addingPreference = false;
    private final ItemClickListener schoolClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Positions from a list that has since been replaced are ignored instead of reading
            // past its end.
            if (position < displayedSchools.size())
                openVacancyActivity((TransferSchoolModel) displayedSchools.get(position));
        }

    };

    /**
     * Shows a 13-digit CNIC as 5-7-1 groups while the field is unfocused, and returns to bare
     * digits while it is being edited.
     */
    private View.OnFocusChangeListener cnicFocusListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            String cnic = ((HelveticaEditText) v).getText().toString();

            if (!hasFocus) {
                // For example, 1234512345671 becomes 12345-1234567-1 when focus leaves; text of
                // any other length is left as typed.
                if (cnic.length() == 13) {
                    cnic = cnic.replace("-", "");
                    cnic = String.format("%s-%s-%s", cnic.substring(0, 5),
                            cnic.substring(5, 12),
                            cnic.substring(12));
                    ((HelveticaEditText) v).setFilters(new InputFilter[]{new InputFilter.LengthFilter
                            (15)});
                    ((HelveticaEditText) v).setText(cnic);
                }
            } else {
                ((HelveticaEditText) v).setFilters(new InputFilter[]{new InputFilter.LengthFilter
                        (13)});
                ((HelveticaEditText) v).setText(cnic.replace("-", ""));
            }
        }
    };

    /**
     * Each setChecked(false) that changes a state fires optionCheckListener once it is attached,
     * so this also clears documents and, after the last one, the preferences.
     */
    void clearAllOptions() {
        wedlockOptionCheckbox.setChecked(false);
        disabilityOptionCheckbox.setChecked(false);
        divorcedOptionCheckbox.setChecked(false);
        widowOptionCheckbox.setChecked(false);
        medicalOptionCheckbox.setChecked(false);
        singleOrphanFemaleChildOptionCheckbox.setChecked(false);
        spouseDisableOptionCheckbox.setChecked(false);
    }

    /**
     * Builds the submit request from the model filled by fillApplicationModel, adding the
     * preference list and applicationType from fragment state.
     */
    private HashMap buildApplicationParams(TransferApplicationModel model) {
        HashMap params = new HashMap();

        params.put("sttr_teacher_idFk", model.getApplicantId());
        params.put("sttr_type", model.getTransferType());
        params.put("sttr_other_personal_number", "");
        params.put("application_store_status", model.getApplication_store_status());
        // Flags are sent as "1" or "0" via toInt; for example, a disabled applicant gives
        // sttr_is_disable "1".
        params.put("sttr_is_disable", "" + toInt(model.isDisable()));
        params.put("sttr_is_divorce", "" + toInt(model.isDivorced()));
        params.put("sttr_is_widow", "" + toInt(model.isWidow()));
        params.put("sttr_is_wedlock", "" + toInt(model.isWedlock()));
        params.put("sttr_is_medical", "" + toInt(model.isMedical()));
        params.put("sttr_is_single_orphan_female_child", "" + toInt(model.isSingleOrphanFemaleChild()));
        params.put("sttr_is_spouse_disability", "" + toInt(model.isSpouseDisable()));
        // The count and the JSON are both built from the same list in the same call, so they
        // always agree.
        params.put("preferences_count", "" + preferences.size());
        params.put("preferences_detail", "" + buildPreferencesJson());
        // Read from the openMeritSavingDate preference key; this fragment never writes that key.
        params.put("app_saving_date", SharedPrefs.getString("openMeritSavingDate", ""));
        params.put("creation_time", model.getAppCreationDate());
        params.put("type", applicationType);


        // Spouse status and CNIC are sent only with the wedlock option; otherwise both go as empty
        // strings so stale values are not submitted.
        if (wedlockOptionCheckbox.isChecked()) {
            params.put("sttr_applicant_spouse_status", model.getSpouseStatus());
            params.put("sttr_spouse_cnic", "" + model.getSpouseCnic());
        } else {
            //resetting values in case of wedlock option uncheck...
            params.put("sttr_applicant_spouse_status", "");
            params.put("sttr_spouse_cnic", "");
        }

        return params;
    }

    /**
     * Joins each preference's getDbJson with commas inside brackets and trims the trailing comma;
     * two preferences give [A,B] and an empty list gives [].
     */
    private String buildDbJson() {
        String json = "[";
        for (int i = 0; i < preferences.size(); i++) {
            TransferPrefModel model = (TransferPrefModel) preferences.get(i);
            json += model.getDbJson();
            json += ",";
        }
        if (json.endsWith(","))
            json = json.substring(0, json.length() - 1);

        json += "]";

        return json;
    }

    /**
     * Same joining as buildDbJson, but each entry gets its 1-based rank, so the first preference
     * is built with getServerJson(1).
     */
    private String buildPreferencesJson() {
        String json = "[";
        for (int i = 0; i < preferences.size(); i++) {
            TransferPrefModel model = (TransferPrefModel) preferences.get(i);
            json += model.getServerJson(i + 1);
            json += ",";
        }
        if (json.endsWith(","))
            json = json.substring(0, json.length() - 1);

        json += "]";

        return json;
    }

    /**
     * Nested scrolling is turned off so the lists scroll with the outer NestedScrollView instead
     * of inside it.
     */
    private void setupRecyclerViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        schoolsListView.setLayoutManager(layoutManager);
        ViewCompat.setNestedScrollingEnabled(schoolsListView, false);
        schoolsAdapter = new TransferSchoolAdapter2(getActivity(), displayedSchools, schoolClickListener);
        schoolsListView.setAdapter(schoolsAdapter);
        setupLinearList(attachmentRecyclerView);
        setupLinearList(preferencesRecyclerView);
    }

    /**
     * Per-document upload request; teacher_id carries whatever is passed as applicationId, which
     * uploadNextDocument fills with the teacher's person id.
     */
    private HashMap buildDocumentParams(String applicationId, TransferDocument document) {
        HashMap params = new HashMap();

        params.put(Constants.KEY_SESSION, SharedPrefs.getString("u_session_id", ""));
        params.put("teacher_id", applicationId);
        params.put("doc_type", document.getDocumentType());
        params.put("doc_text", document.getDocumentBytes());
        params.put("doc_ext", document.getDocumentExt());
        params.put("doc_name", document.getDocumentName());


        return params;
    }

    /**
     * Last of three confirmation steps after validateForm and the summary dialog; confirming is
     * the only path in this fragment that starts submitApplication.
     */
    private void showFinalSubmitDialog() {
        SweetAlertDialog.OnSweetClickListener ok = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                submitApplication();
            }
        };

        SweetAlertDialog.OnSweetClickListener cancel = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        String text = "This is your final submission of " + preferences.size() + " preference(s).\n" +
                "After this, your application will be locked. Would you like to proceed?";
        // The message states the preference count at the moment the dialog opens.
        AppUtils.showSweetDialog(getActivity(), text, "Are you sure?", "Lock Application",
                ok, "Cancel", cancel, SweetAlertDialog.WARNING_TYPE);

    }

    /**
     * Unlike buildApplicationParams, flags here are sent as "true" or "false" strings.
     */
    private HashMap buildFetchSchoolsParams(String userId, String districtId, String tehsilId) {
        HashMap params = new HashMap();
        params.put(Constants.KEY_SESSION, SharedPrefs.getString("u_session_id", ""));
        params.put("st_id", userId);
        params.put("districts_id", districtId);
        params.put("tehsils_id", tehsilId);
        params.put("is_wedlock", "" + wedlockOptionCheckbox.isChecked());
        params.put("is_disable", "" + disabilityOptionCheckbox.isChecked());
        params.put("is_divorced", "" + divorcedOptionCheckbox.isChecked());
        params.put("is_widow", "" + widowOptionCheckbox.isChecked());
        params.put("sttr_is_medical", "" + medicalOptionCheckbox.isChecked());
        params.put("sttr_is_single_orphan_female_child", "" + singleOrphanFemaleChildOptionCheckbox.isChecked());
        params.put("sttr_is_spouse_disability", "" + spouseDisableOptionCheckbox.isChecked());
        params.put("type", applicationType);

        return params;
    }

    /**
     * First step of a withdrawal: confirming opens the OTP dialog, and only a verified OTP in
     * onOtpVerified goes on to deleteApplication.
     */
    private void showDeleteWarning() {
        SweetAlertDialog.OnSweetClickListener ok = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                showCnicOtpDialog();
            }
        };

        SweetAlertDialog.OnSweetClickListener cancel = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(getContext(), getString(R.string.withdraw_application_warning), "Warning",
                getString(R.string.yes_continue), ok, getString(R.string.no_go_back), cancel, SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * Counts the eleven document rows that are visible, which is the number of attachments
     * canSubmit expects; only each row's own visibility is checked, not the visibility of
     * documentsLayout.
     */
    private int countVisibleDocuments() {
        int total = 0;

        if (documentOneLayout.getVisibility() == View.VISIBLE)
            total++;
        if (documentTwoLayout.getVisibility() == View.VISIBLE)
            total++;
        if (llSpouseCNIC.getVisibility() == View.VISIBLE)
            total++;
        if (llApplicantCNIC.getVisibility() == View.VISIBLE)
            total++;
        if (disabilityDocLayout.getVisibility() == View.VISIBLE)
            total++;
        if (divorcedCertificateDocLayout.getVisibility() == View.VISIBLE)
            total++;
        if (widowCertificateDocLayout.getVisibility() == View.VISIBLE)
            total++;
        if (noMarriageCertificateDocLayout.getVisibility() == View.VISIBLE)
            total++;
        if (medicalDocLayout.getVisibility() == View.VISIBLE)
            total++;
        if (frcDocLayout.getVisibility() == View.VISIBLE)
            total++;
        if (spouseDisabilityCertificateDocLayout.getVisibility() == View.VISIBLE)
            total++;

        return total;
    }

    /**
     * Removes a preference after confirmation; an index outside the list leaves both the list and
     * the dialog unchanged.
     */
    private void confirmDeletePreference(final int index) {
        SweetAlertDialog.OnSweetClickListener ok = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                try {
                    if (index >= 0 && index < preferences.size()) {
                        preferences.remove(index);
                        // The adapter is reloaded and the draft rewritten, so the stored draft
                        // matches the list before the add button is re-evaluated.
                        preferencesAdapter.reloadAll();
                        saveDraft();
                        sweetAlertDialog.dismissWithAnimation();
                        updateAddPreferenceVisibility();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        SweetAlertDialog.OnSweetClickListener cancel = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(getContext(), "Are you sure you want to delete this preference?",
                getString(R.string.confirmation_title), getString(R.string.yes_text), ok, getString(R.string.cancel_text),
                cancel, SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * Hides the add button only when the list holds exactly maxPreferences entries; for example,
     * with a cap of 5, five entries hide it and deleting one shows it again.
     */
    void updateAddPreferenceVisibility() {
        if (preferences.size() == maxPreferences) {
            addPrefActionView.setVisibility(View.GONE);
        } else {
            addPrefActionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes the application on the server by the stored application id; on success
     * showDeletedDialog also removes the local copy and closes the screen.
     */
    private void deleteApplication() {
        HashMap params = new HashMap();
        params.put("application_id", applicationModel.getTransferApplicationId());
        showProgress("Deleting application");
        NetworkManager.getInstance().postSyncRequest(params, Constants.DELETE_TRANSFER_APPLICATION_URL, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String jsonObject) {
                // The callback can arrive after the fragment has been detached, and getString and
                // the dialogs need an attached fragment.
                if (!isAdded())
                    return;

                try {
                    Log.e(getClass().getName(), "goAheadWithDeleteAction onResponse response = " + jsonObject);
                    JSONObject object = new JSONObject(jsonObject);
                    String message = object.getString("message");

                    if (object.getBoolean("success")) {

                        dismissProgress();
                        showDeletedDialog();
                    } else
                        showAlert(1, message);
                } catch (Exception e) {
                    showAlert(1, getString(R.string.request_not_completed));
                }
            }

            @Override
            public void onFailure(String tag, String object) {
                if (!isAdded())
                    return;

                showAlert(1, object);
            }
        });
    }

    /**
     * The local rows are removed before the dialog appears, so they are gone even if the user
     * never taps OK.
     */
    private void showDeletedDialog() {
        deleteDraftFromDb();
        SweetAlertDialog.OnSweetClickListener ok = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // RESULT_OK tells the calling activity that the application changed.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        };

        String text = getString(R.string.application_deleted);

        AppUtils.showSweetDialog(getContext(), text, "Deleted", getString(R.string.ok_text), ok, null, null, SweetAlertDialog.SUCCESS_TYPE);
    }

    /**
     * Restarting deletes the local draft and closes the screen without a result, so the next visit
     * has no saved draft to restore.
     */
    private void showRestartDialog() {
        SweetAlertDialog.OnSweetClickListener ok = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                deleteDraftFromDb();
                getActivity().finish();
            }
        };

        SweetAlertDialog.OnSweetClickListener cancel = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(getContext(), "Are you sure you want to restart your application? All your preferences will be lost!",
                getString(R.string.confirmation_title), getString(R.string.yes_text), ok, getString(R.string.no_label), cancel, SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * Ignores repeat taps while a submission is running, then resets the cursor and starts the
     * upload chain.
     */
    private void submitApplication() {

        if (submitting)
            return;

        Log.d("SubmissionDebug", "Submission process initiated");
        submitting = true;
        showProgress("Submitting Application");
        documentIndex = 0;
        submitNextDocument();
    }

    /**
     * Visits slots 0 to 3 and posts the application when the cursor reaches 4; for example, with
     * two documents, slots 0 and 1 upload, slots 2 and 3 are skipped, and step 4 submits.
     */
    private void submitNextDocument() {
        boolean self = (documentIndex == 4);
        // the application itself is posted once four document slots have been handled
        if (!self) {
            uploadNextDocument();
        } else {
            submitApplicationToServer();
        }
    }

    /**
     * The model is marked "submitted" before its fields are turned into request parameters.
     */
    private void submitApplicationToServer() {
        fillApplicationModel("submitted");
        HashMap params = buildApplicationParams(applicationModel);
        postApplication(params);
    }

    /**
     * A slot that is null or past the end of the list is skipped with no network call.
     */
    private void uploadNextDocument() {
        if (documentIndex < documents.size() && documents.get(documentIndex) != null) {
            TransferDocument document = (TransferDocument) documents.get(documentIndex);
            HashMap params = buildDocumentParams(teacher.getPerson_id(), document);
            uploadDocument(params);
        } else {
            onDocumentUploaded();
        }
    }

    /**
     * Advances the cursor; it is called by the upload success callback or directly for a skipped
     * slot, so the chain moves on only after the previous step has finished.
     */
    private void onDocumentUploaded() {
        documentIndex++;
        submitNextDocument();
    }

    /**
     * Copies the form state into applicationModel under the given store status; both saveDraft and
     * submission use it.
     */
    private void fillApplicationModel(String status) {
        if (openMeritRadioButton.isChecked()) {
            // Open merit always records every special-circumstance flag as false, whatever the
            // option buttons show.
            applicationModel.setDisable(false);
            applicationModel.setDivorced(false);
            applicationModel.setWedlock(false);
            applicationModel.setWidow(false);
            applicationModel.setMedical(false);
            applicationModel.setSingleOrphanFemaleChild(false);
            applicationModel.setSpouseDisable(false);
        } else {
            applicationModel.setDisable(disabilityOptionCheckbox.isChecked());
            applicationModel.setDivorced(divorcedOptionCheckbox.isChecked());
            applicationModel.setWedlock(wedlockOptionCheckbox.isChecked());
            applicationModel.setWidow(widowOptionCheckbox.isChecked());
            applicationModel.setMedical(medicalOptionCheckbox.isChecked());
            applicationModel.setSingleOrphanFemaleChild(singleOrphanFemaleChildOptionCheckbox.isChecked());
            applicationModel.setSpouseDisable(spouseDisableOptionCheckbox.isChecked());
        }
        applicationModel.setTransferPreferencesList(preferences);
        applicationModel.setTransferPreferencesJsonString(buildDbJson());
        applicationModel.setTransferDocuments(documents);
        applicationModel.setApplication_store_status(status);
        applicationModel.setMutualPersonalNo("");

        // Dashes are stripped for storage; for example, 12345-1234567-1 is stored as
        // 1234512345671.
        String spouseCnic = AppUtils.getText(et_spouse_cnic);
        spouseCnic = spouseCnic.replaceAll("-", "");

        applicationModel.setSpouseCnic(spouseCnic);
    }

    /**
     * Builds the summary dialog of teacher details and ranked preferences that must be
     * acknowledged before the final submit.
     */
    private void showConfirmationDialog() {
        ArrayList designations = CisDatabaseHelper.getInstance().getClassSummariesNonRejected();

        String whereClause = "school_idFk = " + SharedPrefs.getInt("schools", 0) + " AND ssp_type = 'Teachers'";
        ArrayList post = CisDatabaseHelper.getInstance().getSanctionedPosts(whereClause);
        String personName = AppUtils.safeString(teacher.getPerson_name());
        // A missing English name falls back to the Urdu name; when both exist, the result is
        // "English (Urdu) ".
        if (personName.isEmpty()) {
            personName = AppUtils.safeString(teacher.getUrdu_name());
        } else if (!AppUtils.safeString(teacher.getUrdu_name()).isEmpty()) {
            String name = personName + " (" + AppUtils.safeString(teacher.getUrdu_name()) + ") ";
            personName = name;
        }

        String designation = "";
        int index = AppUtils.findItemIndexById(designations, teacher.getSubject_id());

        // A returned index of 0 or less leaves the text empty; otherwise the entry one before it
        // is read, so a result of 3 reads element 2.
        if (index > 0) {
            index = index - 1;
            designation = ((SpinnerItem) designations.get(index)).getItem_name();
        }

        String postedAgainst = "";
        index = AppUtils.findItemIndexById(post, teacher.getPostedAgainstId());

        if (index > 0) {
            index = index - 1;
            postedAgainst = ((SpinnerItem) post.get(index)).getItem_name();
        }

        String teacherDetail = "";
        teacherDetail += "<b>Name</b>:  " + personName + "<br/>";
        teacherDetail += "<b>CNIC</b>:  " + AppUtils.safeString(teacher.getCnic()) + "<br/>";
        teacherDetail += "<b>Personnel No</b>:  " + AppUtils.safeString(teacher.getPersonal_no()) + "<br/>";


        // A promotee under an active promotion shows the designation stored in preferences;
        // everyone else shows the designation from the teacher record.
        String desig = (isPromotee && openTransferConfig.isPromotion())
                ? SharedPrefs.getString("stp_designation", "")
                : teacher.getDesignation_name();
        if (!AppUtils.safeString(designation).isEmpty()) {
            teacherDetail += "<b>Designation</b>:  " + AppUtils.safeString(desig)
                    + " (" + designation + ") <br/>";
        } else {
            teacherDetail += "<b>Designation</b>:  " + AppUtils.safeString(desig) + "<br/>";
        }

        teacherDetail += "<b>Posted Against</b>:  " + postedAgainst + "<br/>";


        teacherDetail += "<b>Date of Joining Service</b>:  "
                + AppUtils.formatDateShort(teacher.getJoining_date()) + "<br/>";
        teacherDetail += "<b>Date of Joining Current College</b>:  "
                + AppUtils.formatDateShort(teacher.getPosting_date()) + "<br/>";

        String prefDetail = "";

        // Each line reads "rank. post - school", with the rank starting at 1.
        for (int i = 0; i < preferences.size(); i++) {
            TransferPrefModel model = (TransferPrefModel) preferences.get(i);
            String type = model.getPostName();

            String pref = "<b>" + (i + 1) + ".</b> " + type + " - " + model.getSchoolName();
            prefDetail += pref + "<br/>";
        }

        View customView = View.inflate(getActivity(), R.layout.dialog_transfer_confirmation, null);
        ScreenScaler scaler = new ScreenScaler(getActivity());
        scaler.scaleView(customView);

        TextView txtTeacherDetail = customView.findViewById(R.id.txt_teacher_detail);
        TextView txtPrefDetail = customView.findViewById(R.id.txt_preferences_detail);
        CheckBox checkBoxReadConditions = customView.findViewById(R.id.check_box_read_conditions);
        HelveticaButton buttonSubmitTransfer = customView.findViewById(R.id.submit);

        txtTeacherDetail.setText(Html.fromHtml(teacherDetail));
        txtPrefDetail.setText(Html.fromHtml(prefDetail));

        // The listener does nothing; the submit click reads isChecked directly instead.
        checkBoxReadConditions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //do nothing now
            }
        });

        final SweetAlertDialog sweetAlertDialog = createCustomDialog(customView);

        customView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });

        customView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving on to the final dialog requires the conditions box to be ticked;
                // otherwise only a toast is shown.
                if (checkBoxReadConditions.isChecked()) {
                    sweetAlertDialog.dismissWithAnimation();
                    showFinalSubmitDialog();
                } else {
                    Toast.makeText(getContext(), "Please confirm check box", Toast.LENGTH_SHORT).show();
                }
            }
        });

        sweetAlertDialog.show();
    }

    /**
     * Starts adding a preference. addingPreference is set before the checks, so it stays true even
     * when the tap is refused.
     */
    @OnClick(R.id.addPrefActionView)
    public void addPreferenceButtonClick() {
        addingPreference = true;
        if (!transferTypeChosen) {
            Toast.makeText(getActivity(), "Please choose transfer type (with relevant documents)", Toast.LENGTH_SHORT).show();
            return;
        }

        // A new preference is refused until the previous one has a post, so at most one incomplete
        // placeholder sits at the end of the list.
        if (preferences != null && preferences.size() > 0) {
            int index = preferences.size() - 1;
            String postId = AppUtils.safeString(((TransferPrefModel) preferences.get(index)).getPostId());
            if (postId.isEmpty()) {
                Toast.makeText(getActivity(), getString(R.string.select_post_first), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The current size is the zero-based index of the slot about to be added.
        addPreference(preferences.size());
    }

    /**
     * Requires a connection, then a valid form, before showing the summary dialog.
     */
    @OnClick(R.id.applyButtonClicked)
    public void applyButtonClicked() {
        if (!ensureInternet()) {
            return;
        }

        if (validateForm()) {
            showConfirmationDialog();
        }
    }

    private boolean validateForm() {

        String cnic = "";
        cnic = et_spouse_cnic.getText().toString();

        // With wedlock chosen, the spouse CNIC must pass AppUtils.isValidCnic.
        if (wedlockOptionCheckbox.isChecked() && !AppUtils.isValidCnic(cnic)) {
            Toast.makeText(getContext(), "Please enter valid spouse cnic of 13 digits.", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The upgrade type skips preference checks; for other types, at least one preference is
        // needed and the last one must have a post.
        if (!upgradeRadioButton.isChecked()) {
            if (preferences.size() == 0) {
                Toast.makeText(getContext(), "It is compulsory to choose first preference school.", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                TransferPrefModel lastPreference = (TransferPrefModel) preferences.get(preferences.size() - 1);

                if (AppUtils.safeString(lastPreference.getPostId()).isEmpty()) {
                    Toast.makeText(getContext(), "Please specify all fields of preference.", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        return true;
    }

    @OnClick(R.id.deleteActionButton)
    public void deleteButtonClicked() {
        showDeleteWarning();
    }

    /**
     * Each document action records its slot in pendingDocViewId before opening the picker, so
     * onDocumentPicked knows where the result belongs.
     */
    @OnClick(R.id.disabilityDocumentActionView)
    public void disabilityDocActionView() {
        pendingDocViewId = R.id.disabilityDocumentActionView;
        launchImagePicker();
    }

    @OnClick(R.id.divorcedCertificateDocumentActionView)
    public void divorcedDocActionView() {
        pendingDocViewId = R.id.divorcedCertificateDocumentActionView;
        launchImagePicker();
    }

    @OnClick(R.id.documentOneActionView)
    public void documentOneActionViewClicked() {
        pendingDocViewId = R.id.documentOneActionView;
        launchImagePicker();
    }

    @OnClick(R.id.documentTwoActionView)
    public void documentTwoActionViewClicked() {
        pendingDocViewId = R.id.documentTwoActionView;
        launchImagePicker();
    }

    @OnClick(R.id.tvApplicantCNICActionView)
    public void ApplicantCNICView() {
        pendingDocViewId = R.id.tvApplicantCNICActionView;
        launchImagePicker();
    }

    @OnClick(R.id.tvSpouseCNICActionView)
    public void spouseCNICView() {
        pendingDocViewId = R.id.tvSpouseCNICActionView;
        launchImagePicker();
    }

    @OnClick(R.id.spouseDisabilityCertificateDocumentActionView)
    public void spouseDisabilityDocActionView() {
        pendingDocViewId = R.id.spouseDisabilityCertificateDocumentActionView;
        launchImagePicker();
    }

    /**
     * Downloads the submitted application as a PDF, asking for storage permissions first when they
     * are not granted.
     */
    @OnClick(R.id.et_for_teachers_toilets)
    public void downloadApplicationActionClicked() {
        if (!NetworkUtils.isConnected(getActivity())) {
            showNoInternetDialog();
            return;
        }

        if (hasStoragePermission()) {
            downloadPdf();
        } else {
            // From Android 13 the request includes READ_MEDIA_IMAGES; earlier versions ask for
            // read and write storage. Both use request code 10, and the download does not start on
            // this tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                        requireActivity(),
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_MEDIA_IMAGES
                        },
                        10
                );
            } else {
                ActivityCompat.requestPermissions(
                        requireActivity(),
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        10
                );
            }
        }
    }

    /**
     * Below Android 6 permissions are granted at install, so it returns true; Android 13 and later
     * need READ_MEDIA_IMAGES; versions in between need both read and write storage.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED;
            }
        }
    }

    /**
     * The server returns the PDF as Base64 text in "data", which is decoded and written to the app
     * directory before being opened.
     */
    private void downloadPdf() {
        showProgress("Downloading Pdf");
        HashMap userMap = new HashMap();
        userMap.put("application_id", "" + applicationModel.getTransferApplicationId());
        NetworkManager.getInstance().postSyncRequest(userMap, Constants.DOWNLOAD_TRANSFER_APPLICATION_URL, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String jsonObject) {
                try {
                    Log.e(getClass().getName(), "goAheadWithPdfDownload onResponse response = " + jsonObject);
                    JSONObject object = new JSONObject(jsonObject);
                    boolean success = object.getBoolean("success");
                    String message = object.getString("message");

                    if (success) {
                        dismissProgress();
                        byte[] bytes = Base64.decode(object.getString("data"), Base64.DEFAULT);
                        savePdfAndOpen(bytes);
                    } else {
                        showAlert(1, message);
                    }
                } catch (Exception e) {
                    showAlert(1, getString(R.string.request_not_completed));
                }
            }

            @Override
            public void onFailure(String tag, String object) {
                if (!isAdded())
                    return;

                showAlert(1, object);
            }
        });
    }

    private void savePdfAndOpen(byte[] response) {
        // For example, st_id 42 gives transfer_application_42.pdf, so each download for the same
        // teacher overwrites the previous file.
        String id = "transfer_application_" + SharedPrefs.getInt("st_id", 0) + ".pdf";
        File path = new File(AppUtils.getAppDirectory(getActivity()) + "/" + id);

        // The file is opened only after it has been fully written.
        if (writePdfFile(path, response)) {
            //opening pdf file
            openPdf(path);
        }
    }

    private void showNoInternetDialog() {
        SweetAlertDialog.OnSweetClickListener ok = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        String text = getString(R.string.request_failed_try_again);
        AppUtils.showSweetDialog(getActivity(), text, "Error", getString(R.string.ok_label),
                ok, null, null, SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * Shows the no-internet dialog and returns false when offline, so callers can simply return.
     */
    private boolean ensureInternet() {
        if (!NetworkUtils.isConnected(getActivity())) {
            showNoInternetDialog();
            return false;
        }

        return true;
    }

    /**
     * Starts a fresh model for this teacher with the creation time stamped now and an empty
     * submission date.
     */
    private void initNewApplication() {
        applicationModel = new TransferApplicationModel();
        applicationModel.setApplicantId(teacher.getPerson_id());
        if (isPromotee && openTransferConfig.isPromotion()) {
            applicationModel.setTransferType(typePromotion);
            // For a promotee under promotion, the cap comes from the stp_min_prefrences
            // preference; for example, "3" allows three. A value that does not parse keeps the
            // previous static cap.
            String allowedPreferences = SharedPrefs.getString("stp_min_prefrences", "");
            try {
                maxPreferences = Integer.parseInt(allowedPreferences);
            } catch (Exception e) {
            }
        } else {
            applicationModel.setTransferType("openmerit");
        }

        applicationModel.setApplicationSubmissionDate("");
        String date = AppUtils.getCurrentDateTime();
        applicationModel.setAppCreationDate(date);
        // Only this new-application path reaches setupOptionStates, which attaches the option and
        // radio listeners.
        showSectionsAndOptions();
    }

    private void showSectionsAndOptions() {
        openMeritTransferLayout.setVisibility(View.VISIBLE);
        openTransferActionsLayout.setVisibility(View.VISIBLE);
        mySchoolApplicantsActionView.setVisibility(View.INVISIBLE);
        setupOptionStates();
    }

    /**
     * Freezes the transfer type, options and document pickers once a preference exists.
     */
    private void lockFormForDraft() {
        disableDocumentClicks();
        disableAllOptions();
        String cnic = AppUtils.getText(et_spouse_cnic);

        // The spouse CNIC is locked only when it holds a valid number, so an empty or invalid one
        // can still be corrected.
        if (!cnic.isEmpty() && AppUtils.isValidCnic(cnic)) {
            et_spouse_cnic.setEnabled(false);
            et_spouse_cnic.setBackgroundResource(R.drawable.bg_field_locked);
        }
    }

    /**
     * Rebuilds the screen from a saved application: options, type, documents, preferences and the
     * actions allowed by the stored status.
     */
    private void restoreFromModel() {
        // setupOptionStates, the only place that attaches optionCheckListener, does not run on
        // this path, so these setChecked calls do not clear documents or preferences.
        wedlockOptionCheckbox.setChecked(applicationModel.isWedlock());
        divorcedOptionCheckbox.setChecked(applicationModel.isDivorced());
        widowOptionCheckbox.setChecked(applicationModel.isWidow());
        disabilityOptionCheckbox.setChecked(applicationModel.isDisable());
        medicalOptionCheckbox.setChecked(applicationModel.isMedical());
        singleOrphanFemaleChildOptionCheckbox.setChecked(applicationModel.isSingleOrphanFemaleChild());
        spouseDisableOptionCheckbox.setChecked(applicationModel.isSpouseDisable());

        // Any saved option means compassionate; otherwise open merit phase 1 means open merit, and
        // anything else is restored as promotion with the applicants action hidden.
        if (!noOptionSelected()) {
            specialCircumstancesLayout.setVisibility(View.VISIBLE);
            selectTransferType(compassionateType);
            applicationType = typeCompassionate;
            transferPhase = openTransferConfig.getCompassionateTransferPhase();
        } else if (openTransferConfig.getOpenMeritTransferPhase() == 1) {
            applicationType = typeOpenMerit;
            transferPhase = openTransferConfig.getOpenMeritTransferPhase();
        } else {
            setOpenMeritText();
            applicationType = typePromotion;
            transferPhase = openTransferConfig.getPromotionTransferPhase();
            mySchoolApplicantsActionView.setVisibility(View.GONE);
        }

        if (wedlockOptionCheckbox.isChecked()) {
            String cnic = applicationModel.getSpouseCnic();
            et_spouse_cnic.setText(AppUtils.safeString(cnic));
            spouseCnicLayout.setVisibility(View.VISIBLE);

            String status = applicationModel.getSpouseStatus();

            // The spouse official question is shown again only for female applicants.
            if ((teacher.getPerson_gender().equalsIgnoreCase("female"))) {
                spouseOfficialLayout.setVisibility(View.VISIBLE);
            }
        }

        // The fragment now works on the saved lists, so later edits and saveDraft act on the
        // restored data.
        documents = applicationModel.getTransferDocuments();
        preferences = applicationModel.getTransferPreferencesList();
        hideDocumentList();
        restoreDraftState();


        // A same_post promotion hides the preference list, shows the server message instead and
        // checks the upgrade radio.
        if ((applicationModel.getPromotionType() != null && applicationModel.getPromotionType().equalsIgnoreCase("same_post"))) {
            preferencesRecyclerView.setVisibility(View.GONE);
            txtSamePostDisplayMessage.setVisibility(View.VISIBLE);
            txtSamePostDisplayMessage.setText(applicationModel.getSamePostDisplayMessage());
            upgradeRadioButton.setChecked(true);

        } else if (noOptionSelected()) {
            selectTransferType(openMeritType);//default for openmerit
        }

        // An unsubmitted application keeps its actions; with saved preferences only open merit
        // stays enabled, without them only upgrade does, and compassionate is always disabled.
        if (!applicationModel.getApplication_store_status().contentEquals("submitted")) {
            openTransferActionsLayout.setVisibility(View.VISIBLE);
            if (applicationModel.getTransferPreferencesList() != null && !applicationModel.getTransferPreferencesList().isEmpty()) {
                setRadioEnabled(openMeritRadioButton, true);
                setRadioEnabled(upgradeRadioButton, false);
            } else {
                setRadioEnabled(openMeritRadioButton, false);
                setRadioEnabled(upgradeRadioButton, true);

            }

            setRadioEnabled(compWedlockRadioButton, false);
        } else {
            // A submitted application is read-only: the radio labels follow the saved transfer
            // type, the actions are replaced by download, and delete appears only when the model
            // allows it.
            if (applicationModel.getTransferType() != null && applicationModel.getTransferType().equalsIgnoreCase("promotion")) {
                openMeritRadioButton.setText(getString(R.string.promotion_transfer));
                compWedlockRadioButton.setVisibility(View.GONE);
                upgradeRadioButton.setVisibility(View.VISIBLE);
            } else {
                openMeritRadioButton.setText(getString(R.string.open_merit));
                compWedlockRadioButton.setVisibility(View.VISIBLE);
                upgradeRadioButton.setVisibility(View.GONE);
            }

            openTransferActionsLayout.setVisibility(View.GONE);
            downloadApplicationActionView.setVisibility(View.VISIBLE);

            if (applicationModel.isDeleteAble()) {
                deleteActionButton.setVisibility(View.VISIBLE);
            }

            setRadioEnabled(openMeritRadioButton, false);
            setRadioEnabled(upgradeRadioButton, false);
            setRadioEnabled(compWedlockRadioButton, false);
        }
        openMeritTransferLayout.setVisibility(View.VISIBLE);
    }

    /**
     * An attachment adapter is built over the documents, but the whole documents section stays
     * hidden.
     */
    private void hideDocumentList() {
        setupAttachmentAdapter();
        documentsLayout.setVisibility(View.GONE);
    }

    /**
     * A draft re-enables adding preferences before restoreDraft decides how much of the form to
     * show.
     */
    private void restoreDraftState() {
        boolean draft = applicationModel.getApplication_store_status().contentEquals("draft");
        if (draft) {
            enableAddPreference();
        }

        restoreDraft(draft);
    }

    /**
     * Does nothing without saved preferences; otherwise it locks the form, shows the list with its
     * actions, and hides the add button when the cap is reached.
     */
    private void restoreDraft(boolean draft) {
        if (preferences == null || preferences.size() == 0)
            return;

        lockFormForDraft();
        setupPreferencesAdapter(draft);
        preferencesRecyclerView.setVisibility(View.VISIBLE);
        restartActionButton.setVisibility(View.VISIBLE);
        submitActionView.setVisibility(View.VISIBLE);
        if (preferences.size() == maxPreferences)
            addPrefActionView.setVisibility(View.GONE);
        else
            addPrefActionView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.showPromotion)
    public void showPromotionClicked() {
    }

    /**
     * Shows or hides the spouse CNIC field and the four wedlock document rows together; showing
     * them resets their preview images first, so no old picture appears.
     */
    private void setSpouseCnicVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            resetAttachedImage(documentOneAttachedView);
            resetAttachedImage(documentTwoAttachedView);
            resetAttachedImage(ivApplicantCNIC);
            resetAttachedImage(ivSpouseCNIC);
        }

        spouseCnicLayout.setVisibility(visibility);
        documentOneLayout.setVisibility(visibility);
        documentTwoLayout.setVisibility(visibility);
        llSpouseCNIC.setVisibility(visibility);
        llApplicantCNIC.setVisibility(visibility);
    }

    /**
     * Applies the configuration to every type radio and option button, then attaches the radio,
     * option and government-official listeners.
     */
    private void setupOptionStates() {
        //openmerit
        setupOpenMeritAvailability();
        setupWedlockAvailability();
        setOptionAvailability(divorcedOptionCheckbox, divorcedUnavailableReasonTextView, openTransferConfig.isDivorced(), openTransferConfig.getDivorceMsg());
        setOptionAvailability(disabilityOptionCheckbox, disabilityUnavailableReasonTextView, openTransferConfig.isDisable(), openTransferConfig.getDisabilityMsg());
        setOptionAvailability(widowOptionCheckbox, widowUnavailableReasonTextView, openTransferConfig.isWidow(), openTransferConfig.getWidowMsg());
        setOptionAvailability(medicalOptionCheckbox, medicalUnavailableReasonTextView, openTransferConfig.isMedical(), openTransferConfig.getMedicalMsg());
        setOptionAvailability(singleOrphanFemaleChildOptionCheckbox, singleOrphanFemaleChildUnavailableReasonTextView, openTransferConfig.isSingleOrphanFemaleChild(), openTransferConfig.getSingleOrphanFemaleChildMsg());
        setOptionAvailability(spouseDisableOptionCheckbox, spouseDisableUnavailableReasonTextView, openTransferConfig.isSpouseDisable(), openTransferConfig.getSpouseDisableMsg());
        openMeritRadioButton.setOnClickListener(radioClickListener);
        // A promotee under promotion may click upgrade; a non-promotee under promotion has both
        // open merit and upgrade disabled; in every other case only upgrade is disabled.
        if (isPromotee && openTransferConfig.isPromotion()) {
            upgradeRadioButton.setOnClickListener(radioClickListener);
        } else if (!isPromotee && openTransferConfig.isPromotion()) {
            setRadioEnabled(openMeritRadioButton, false);
            setRadioEnabled(upgradeRadioButton, false);
        } else {
            setRadioEnabled(upgradeRadioButton, false);
        }
        setOpenMeritText();
        compWedlockRadioButton.setOnClickListener(radioClickListener);
        setOptionListeners(optionCheckListener);
        rg_govt_official.setOnCheckedChangeListener(govtOfficialListener);
    }

    /**
     * With promotion info present and promotion enabled, the open merit radio shows the promotion
     * label followed by designation, subject, grade and seniority number; otherwise it shows the
     * plain open merit label.
     */
    void setOpenMeritText() {
        //change open merit text to promotion if promotion config available
        if (openTransferConfig.getPromotionInfo() != null && openTransferConfig.isPromotion()) {
            String promotionText = getString(R.string.promotion_label);
            promotionText += " <b><u>["
                    + openTransferConfig.getPromotionInfo().getDesignation()
                    + " (" + openTransferConfig.getPromotionInfo().getSubject() + ") - "
                    + openTransferConfig.getPromotionInfo().getGrade() +
                    " / Seniority # " + openTransferConfig.getPromotionInfo().getSeniority_no() + "]<\\/u><\\/b>";
            openMeritRadioButton.setText(Html.fromHtml(promotionText));
        } else {
            openMeritRadioButton.setText(getString(R.string.open_merit));
        }
    }

    /**
     * Passing null detaches the listener from all seven options; the option handlers use this so
     * their own setChecked calls do not re-enter optionCheckListener.
     */
    private void setOptionListeners(CompoundButton.OnCheckedChangeListener l) {
        wedlockOptionCheckbox.setOnCheckedChangeListener(l);
        disabilityOptionCheckbox.setOnCheckedChangeListener(l);
        widowOptionCheckbox.setOnCheckedChangeListener(l);
        divorcedOptionCheckbox.setOnCheckedChangeListener(l);
        medicalOptionCheckbox.setOnCheckedChangeListener(l);
        singleOrphanFemaleChildOptionCheckbox.setOnCheckedChangeListener(l);
        spouseDisableOptionCheckbox.setOnCheckedChangeListener(l);
    }

    /**
     * Enabled state and text colour are changed together, so a disabled radio also looks disabled.
     */
    void setRadioEnabled(RadioButton button, boolean enabled) {
        button.setEnabled(enabled);

        if (enabled)
            button.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_radio_enabled));
        else
            button.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_radio_disabled));
    }

    /**
     * Only clicks are turned off; attached images and the documents list stay as they are.
     */
    private void disableDocumentClicks() {
        documentOneActionView.setClickable(false);
        documentTwoActionView.setClickable(false);
        tvSpouseCNICActionView.setClickable(false);
        tvApplicantCNICActionView.setClickable(false);
        disabilityDocumentActionView.setClickable(false);
        divorcedCertificateDocumentActionView.setClickable(false);
        widowCertificateDocumentActionView.setClickable(false);
        noMarriageCertificateDocumentActionView.setClickable(false);
        medicalDocumentActionView.setClickable(false);
        frcDocumentActionView.setClickable(false);
        spouseDisabilityCertificateDocumentActionView.setClickable(false);
    }

    private void disableAllOptions() {
        setRadioEnabled(compWedlockRadioButton, false);
        setRadioEnabled(openMeritRadioButton, false);
        setRadioEnabled(upgradeRadioButton, false);

        // The group is disabled and both of its buttons are greyed individually, since setEnabled
        // on the group does not change its children.
        rg_govt_official.setEnabled(false);
        setRadioEnabled(rb_govt_yes, false);
        setRadioEnabled(rb_govt_no, false);

        setRadioEnabled(wedlockOptionCheckbox, false);
        setRadioEnabled(disabilityOptionCheckbox, false);
        setRadioEnabled(divorcedOptionCheckbox, false);
        setRadioEnabled(widowOptionCheckbox, false);

        setRadioEnabled(medicalOptionCheckbox, false);
        setRadioEnabled(singleOrphanFemaleChildOptionCheckbox, false);

        setRadioEnabled(spouseDisableOptionCheckbox, false);
    }

    /**
     * Checks only the radio whose tag matches, so the three type radios behave as one group.
     */
    void selectTransferType(int type) {
        openMeritRadioButton.setChecked(type == openMeritType);
        upgradeRadioButton.setChecked(type == promotionType);
        compWedlockRadioButton.setChecked(type == compassionateType);

    }

    /**
     * An unavailable option is greyed and its reason shown; an available one is enabled, but a
     * reason text shown earlier is not hidden here.
     */
    private void setOptionAvailability(RadioButton option, TextView txt, boolean state, String msg) {
        if (!state) {
            disableRadio(option);
            txt.setText(msg);
            txt.setVisibility(View.VISIBLE);
        } else {
            option.setEnabled(true);
            option.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_option_text));
        }
    }

    /**
     * The open merit radio is disabled only when both open merit and promotion are off, with the
     * configuration message shown when it is non-empty.
     */
    private void setupOpenMeritAvailability() {
        if (!(openTransferConfig.isOpenMerit() || openTransferConfig.isPromotion())) {
            setRadioEnabled(openMeritRadioButton, false);

            if (openTransferConfig.getOpenMeritMsg() != null && !openTransferConfig.getOpenMeritMsg().equalsIgnoreCase("")) {
                openMeritUnavailableTextView.setText(openTransferConfig.getOpenMeritMsg());
                openMeritUnavailableTextView.setVisibility(View.VISIBLE);
            }
        }

        if (!openTransferConfig.isCompassionate()) {
            setRadioEnabled(compWedlockRadioButton, false);
        }
    }

    /**
     * With wedlock off in the configuration, the option is disabled with its reason shown. With it
     * on, an applicant whose gender is male or female still starts disabled, and
     * govtOfficialListener can enable it later.
     */
    private void setupWedlockAvailability() {
        if (!openTransferConfig.isWedlock()) {
            disableRadio(wedlockOptionCheckbox);
            wedlockUnavailableReasonTextView.setText(openTransferConfig.getWedlockMsg());
            wedlockUnavailableReasonTextView.setVisibility(View.VISIBLE);
        } else if (teacher.getPerson_gender().equalsIgnoreCase("male") ||
                teacher.getPerson_gender().equalsIgnoreCase("female")) {
            disableRadio(wedlockOptionCheckbox);
        } else {
            wedlockOptionCheckbox.setEnabled(true);
            wedlockOptionCheckbox.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_option_text));
        }
    }

    /**
     * Clears the current image, then loads the attach placeholder into the view.
     */
    void resetAttachedImage(ImageView view) {
        AppUtils.setImage(view, null);
        AppUtils.loadImageResource(getContext(), view, R.drawable.ic_attach_placeholder);
    }

    void setupLinearList(RecyclerView target) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        target.setLayoutManager(manager);
        target.setNestedScrollingEnabled(false);
    }

    /**
     * Creates a new non-cancelable progress dialog and keeps it so dismissProgress and showAlert
     * can reach it.
     */
    public void showProgress(String msg) {
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);
        progressDialog.setTitleText(msg);
        progressDialog.setContentText(getActivity().getString(R.string.please_wait_text));
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Works only while the progress dialog is still open, changing it in place into an alert of
     * the given type with the message.
     */
    protected void showAlert(int alertType, String msg) {
        if (progressDialog != null) {
            progressDialog.changeAlertType(alertType);
            progressDialog.setContentText(msg);
        }
    }

    /**
     * Reads the configuration, registers the vacancy receiver and binds the views; these must
     * happen before onViewCreated, which relies on all three.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            openTransferConfig = (OpenTransferConfigurations) getArguments().getSerializable("key_open_transfer_config");
        }
        // Registered on the application instance and removed in onDestroy, so the receiver stays
        // registered across view recreation.
        LocalBroadcastManager.getInstance(MyApplication
                .getInstance()).registerReceiver(vacancyReceiver, new IntentFilter(Constants.ACTION_TRANSFER_PREFERENCE));
        View view = inflater.inflate(R.layout.fragment_open_transfer_application, null);
        ButterKnife.bind(this, view);
        ScreenScaler scaler = new ScreenScaler(getActivity());
        scaler.scaleView(view);

        // Any enabled flow starts in phase 1; the type and option handlers may change the phase
        // later.
        if (openTransferConfig.isOpenMerit() || openTransferConfig.isCompassionate() || openTransferConfig.isPromotion()) {
            transferPhase = 1;
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(vacancyReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPromotee = SharedPrefs.getBoolean("isPromotee", false);
        addingPreference = false;
        int id = SharedPrefs.getInt("st_id", 0);
        String where = "teacher_id = " + id;
        // The teacher record is looked up by the st_id stored in shared preferences.
        teacher = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson(where);

        where = "applicant_id ='" + id + "'"
                + " AND (" + "date(application_submission_date) >= '"
                + openTransferConfig.getPhaseStartDate() + "' OR application_submission_date ='')";
        applicationModel = CisDatabaseHelper.getInstance().getTransferApplication(where);
        transferPhaseMsgView.setText(Html.fromHtml(openTransferConfig.getTransferPhaseMsg()));
        initViews();
    }

    /**
     * Resets every section, then either starts a new application or restores the saved one;
     * nothing after hideAllSections runs when the teacher record is missing.
     */
    private void initViews() {
        setOpenMeritText();
        setupRecyclerViews();
        hideAllSections();

        if (teacher != null) {
            String gender = AppUtils.safeString(teacher.getPerson_gender());

            // The spouse official question is shown whenever wedlock is enabled in the
            // configuration.
            if (openTransferConfig.isWedlock()) {
                spouseOfficialLayout.setVisibility(View.VISIBLE);
            }

            et_spouse_cnic.setOnFocusChangeListener(cnicFocusListener);
            if (openTransferConfig.isPromotion())
                openMeritRadioButton.setText(getString(R.string.promotion_transfer));
            else
                openMeritRadioButton.setText(getString(R.string.open_merit));
            upgradeRadioButton.setVisibility(View.GONE);

            if (applicationModel == null) {
                initNewApplication();
            } else {
                restoreFromModel();
            }
        }
    }


    private void hideAddPreferenceButton() {
        addPrefActionView.setVisibility(View.GONE);
    }

    /**
     * Hides every section and action and clears preferences, leaving the add button visible but
     * with the locked background until a type is chosen.
     */
    private void hideAllSections() {
        openMeritTransferLayout.setVisibility(View.GONE);
        specialCircumstancesLayout.setVisibility(View.GONE);
        openMeritUnavailableTextView.setVisibility(View.GONE);
        wedlockUnavailableReasonTextView.setVisibility(View.GONE);
        disabilityUnavailableReasonTextView.setVisibility(View.GONE);
        medicalUnavailableReasonTextView.setVisibility(View.GONE);
        singleOrphanFemaleChildUnavailableReasonTextView.setVisibility(View.GONE);
        spouseDisableUnavailableReasonTextView.setVisibility(View.GONE);
        divorcedUnavailableReasonTextView.setVisibility(View.GONE);
        widowUnavailableReasonTextView.setVisibility(View.GONE);
        spouseCnicLayout.setVisibility(View.GONE);
        documentsLayout.setVisibility(View.GONE);
        disabilityDocLayout.setVisibility(View.GONE);
        documentOneLayout.setVisibility(View.GONE);
        divorcedCertificateDocLayout.setVisibility(View.GONE);
        widowCertificateDocLayout.setVisibility(View.GONE);
        noMarriageCertificateDocLayout.setVisibility(View.GONE);
        documentTwoLayout.setVisibility(View.GONE);
        schoolsListView.setVisibility(View.GONE);
        attachmentRecyclerView.setVisibility(View.GONE);
        preferencesRecyclerView.setVisibility(View.GONE);
        openTransferActionsLayout.setVisibility(View.GONE);
        deleteActionButton.setVisibility(View.GONE);
        downloadApplicationActionView.setVisibility(View.GONE);
        mySchoolApplicantsActionView.setVisibility(View.INVISIBLE);
        spouseOfficialLayout.setVisibility(View.GONE);
        restartActionButton.setVisibility(View.INVISIBLE);
        submitActionView.setVisibility(View.INVISIBLE);
        addPrefActionView.setVisibility(View.VISIBLE);
        resetPreferences();
    }

    /**
     * The preference number passed is the current size, which already includes the placeholder;
     * with two finished preferences the new one is number 3.
     */
    private void openVacancyActivity(TransferSchoolModel school) {
        Intent intent = new Intent(getActivity(), TransferVacanciesActivity.class);
        intent.putExtra(TransferVacanciesActivity.EXTRA_SCHOOL, school);
        intent.putExtra(TransferVacanciesActivity.EXTRA_IS_EDIT, false);
        intent.putExtra(TransferVacanciesActivity.EXTRA_PREFERENCE_NUMBER, preferences.size());
        getActivity().startActivity(intent);
    }

    /**
     * Opens the same vacancy screen in edit mode with the 1-based rank of the edited preference.
     */
    @Override
    public void onPreferenceEdit(int position) {
        TransferPrefModel model = (TransferPrefModel) preferences.get(position);
        Intent intent = new Intent(getActivity(), TransferVacanciesActivity.class);
        intent.putExtra(TransferVacanciesActivity.EXTRA_PREFERENCE, model);
        intent.putExtra(TransferVacanciesActivity.EXTRA_IS_EDIT, true);
        intent.putExtra(TransferVacanciesActivity.EXTRA_PREFERENCE_NUMBER, position + 1);
        getActivity().startActivity(intent);
    }

    @Override
    public void onPreferenceDelete(int position) {
        confirmDeletePreference(position);
    }

    /**
     * Always removes the last entry, whatever position the adapter reports, because the
     * placeholder being cancelled is always last.
     */
    @Override
    public void onPreferenceCancelled(int position) {
        addingPreference = false;
        preferences.remove(preferences.size() - 1);
        preferencesAdapter.reloadAll();
        schoolsListView.setVisibility(View.GONE);
        updateAddPreferenceVisibility();
    }


    /**
     * Any change hides the current school list. "-1" for either id means no real selection, and
     * schools are fetched only while a preference is being added.
     */
    @Override
    public void onDistrictTehsilSelected(int position, String districtId, String tehsilId) {

        if (schoolsListView.getVisibility() == View.VISIBLE) {
            Log.d("BinderDebug", "School List made gone=");
            schoolsListView.setVisibility(View.GONE);
        }

        if (districtId.contentEquals("-1") || tehsilId.contentEquals("-1"))
            return;

        Log.d("BinderDebug", "fetchSchoolsOptionsForTransfer=");

        if (!ensureInternet()) {
            Toast.makeText(getActivity(), getString(R.string.request_failed_try_again), Toast.LENGTH_SHORT).show();
            return;
        }

        if(addingPreference) {
            fetchSchools(teacher.getPerson_id(), districtId, tehsilId);
        }


    }

    /**
     * Remembers the district and tehsil so the vacancy result can be stamped with them, then
     * requests schools using the current option flags.
     */
    private void fetchSchools(String userId, String districtId, String tehsilId) {
        showProgress("Getting data");
        this.districtId = districtId;
        this.tehsilId = tehsilId;

        HashMap params = buildFetchSchoolsParams(userId, districtId, tehsilId);
        NetworkManager.getInstance().postSyncRequest(params, Constants.TRANSFER_SCHOOLS_URL, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String jsonObject) {
                dismissProgress();
                if (!isAdded())
                    return;

                // The flag is reset first, so the block below always runs: the displayed list is
                // cleared and the response parsed.
                if (schoolsLoaded) {
                    schoolsLoaded = false;
                }
                displayedSchools.clear();
                if (!schoolsLoaded) {
                    schoolPageIndex = 0;
                    // The school page size is set to 10 here, replacing its initial value of 20.
                    schoolPageSize = 10;

                    parseSchoolsResponse(jsonObject);

                    schoolsLoaded = false;
                }
            }

            @Override
            public void onFailure(String tag, String object) {
                dismissProgress();
                if (!isAdded())
                    return;
                showErrorToast(getString(R.string.something_went_wrong_try_again));
            }
        });


    }

    /**
     * Turns the "data" array into school models, keeping every school in allSchools but listing
     * only schools not already chosen as preferences.
     */
    private void parseSchoolsResponse(String jsonObject) {
        try {
            Log.e(getClass().getName(), "parseSchoolsListResponseFirstTime onResponse response = " + jsonObject);
            JSONObject object = new JSONObject(jsonObject);

            // A "data" that is null or not an array ends the parse quietly with no toast; a
            // missing "data" key throws and shows the error toast.
            if (!(object.get("data") instanceof JSONArray) || object.isNull("data"))
                return;

            JSONArray array = object.getJSONArray("data");
            ArrayList availableSchools = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject sch = array.getJSONObject(i);
                String sId = sch.getString("s_id");
                TransferSchoolModel schoolModel = new TransferSchoolModel();
                schoolModel.setSchoolId(sId);
                schoolModel.setSchoolName(sch.getString("s_name"));
                schoolModel.setSchoolEmisCode(sch.getString("s_emis_code"));
                schoolModel.setTransferMsg(sch.getString("transfer_msg"));
                allSchools.add(schoolModel);

                // Vacant posts are parsed only for schools that will be listed; a school already
                // in the preferences gets no posts.
                if (!hasSchoolPreference(sId)) {
                    availableSchools.add(schoolModel);
                    if (sch.has("vacant_posts") && sch.get("vacant_posts") instanceof JSONArray) {
                        JSONArray posts = sch.getJSONArray("vacant_posts");

                        for (int j = 0; j < posts.length(); j++) {
                            TransferSchoolPost post = new TransferSchoolPost();
                            JSONObject p = posts.getJSONObject(j);
                            post.setItem_id(p.getString("post_id"));
                            post.setItem_name(p.getString("post_name"));
                            post.setRequiredTeachersCount(p.getString("required_count"));

                            schoolModel.getVacantPostsList().add(post);
                        }
                    }
                }
            }
            vacantSchoolCount = availableSchools.size();
            showSchoolList(availableSchools);
        } catch (Exception e) {
            showErrorToast(getString(R.string.request_not_completed));
        }
    }

    /**
     * Compares the school id of each preference with the given id; an empty or null list means no
     * match.
     */
    private boolean hasSchoolPreference(String schoolId) {
        if (preferences != null && preferences.size() != 0) {
            for (TransferPrefModel model : (ArrayList<TransferPrefModel>) preferences) {
                if (model.getSchoolId().contentEquals(schoolId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dismisses the progress dialog again before rendering, so the list is not hidden behind it.
     */
    private void showSchoolList(ArrayList schools) {
        dismissProgress(); //dismissing dialog to show rendered school list

        if (schools.size() > 0) {
            Log.d("BinderDebug", "School List made visible=");
            // The fresh list and adapter replace the old ones, and the click listener then reads
            // positions from this list.
            displayedSchools = schools;
            TransferSchoolAdapter2 adapter = new TransferSchoolAdapter2(getActivity(), displayedSchools, schoolClickListener);
            schoolsListView.setAdapter(adapter);
            schoolsListView.setVisibility(View.VISIBLE);
            scrollToSchools();
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_schools_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends a blank preference; id is its zero-based index, so with a cap of 5, adding index 4
     * hides the add button because it is the last allowed slot.
     */
    private void addPreference(int id) {
        if (id == maxPreferences - 1) {
            hideAddPreferenceButton();
        }
        TransferPrefModel model = new TransferPrefModel();
        // In phase 1, the district is prefilled from the districts preference key, or "0" when
        // none is stored.
        if (transferPhase == 1) {
            model.setDistrictId(SharedPrefs.getInt("districts", 0) + "");
        }

        // For compassionate transfers, every preference after the first takes the first
        // preference's district.
        if(applicationType.equals(typeCompassionate)) {
            if(id > 0){
                model.setDistrictId(((TransferPrefModel) preferences.get(0)).getDistrictId());
            }
        }
        preferences.add(model);
        // The adapter is created lazily, in draft mode, when the first preference arrives after a
        // reset; later additions refresh only the new last row.
        if (preferencesAdapter == null)
            setupPreferencesAdapter(true);
        else
            preferencesAdapter.refreshLastItem();
        preferencesRecyclerView.setVisibility(View.VISIBLE);
        scrollToPreferences();
    }

    private void setupPreferencesAdapter(boolean drafted) {
        // The phase-two flag and the wedlock state are passed at construction, so they reflect the
        // form at the time the adapter is created.
        preferencesAdapter = new TransferPrefAdapter(getActivity(),
                preferences, isTransferPhaseTwo(), drafted, this, wedlockOptionCheckbox.isChecked());
        preferencesAdapter.suppressSelectionBriefly();
        preferencesRecyclerView.setAdapter(preferencesAdapter);
        preferencesRecyclerView.setVisibility(View.VISIBLE);
    }

    private boolean isTransferPhaseTwo() {
        return transferPhase == 2;
    }

    /**
     * Drops all preferences and the adapter, hides both lists, and locks the add button again
     * until enableAddPreference runs.
     */
    private void resetPreferences() {
        preferences.clear();
        preferencesAdapter = null;
        preferencesRecyclerView.setVisibility(View.GONE);
        schoolsListView.setVisibility(View.GONE);
        addPrefActionView.setBackgroundResource(R.drawable.bg_field_locked);
        transferTypeChosen = false;
    }

    private void disableRadio(RadioButton button) {
        button.setEnabled(false);
        button.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_radio_disabled));
    }

    /**
     * Called when an option is unchecked; preferences survive as long as any other option is still
     * checked.
     */
    private void clearPreferencesIfNone() {
        if (noOptionSelected())
            resetPreferences();
    }

    /**
     * True only when none of the seven option buttons is checked.
     */
    private boolean noOptionSelected() {
        return !(widowOptionCheckbox.isChecked() || divorcedOptionCheckbox.isChecked()
                || disabilityOptionCheckbox.isChecked()
                || wedlockOptionCheckbox.isChecked() || medicalOptionCheckbox.isChecked()
                || singleOrphanFemaleChildOptionCheckbox.isChecked()
                || spouseDisableOptionCheckbox.isChecked());
    }

    /**
     * Each reset helper unchecks one option and hides its document rows; the option handlers call
     * them while the listeners are detached.
     */
    private void resetDisabilityOption() {
        disabilityOptionCheckbox.setChecked(false);
        disabilityDocLayout.setVisibility(View.GONE);
    }

    private void resetWidowOption() {
        widowOptionCheckbox.setChecked(false);
        widowCertificateDocLayout.setVisibility(View.GONE);
        noMarriageCertificateDocLayout.setVisibility(View.GONE);
    }

    private void resetDivorcedOption() {
        divorcedOptionCheckbox.setChecked(false);
        divorcedCertificateDocLayout.setVisibility(View.GONE);
        noMarriageCertificateDocLayout.setVisibility(View.GONE);
    }

    private void resetSpouseDisabilityOption() {
        spouseDisableOptionCheckbox.setChecked(false);
        spouseDisabilityCertificateDocLayout.setVisibility(View.GONE);
    }

    private void showDisabilityDocs() {
        disabilityDocLayout.setVisibility(View.VISIBLE);
        documentsLayout.setVisibility(View.VISIBLE);
    }

    private void showSpouseDisabilityDocs() {
        spouseDisabilityCertificateDocLayout.setVisibility(View.VISIBLE);
        documentsLayout.setVisibility(View.VISIBLE);
    }

    private void resetMedicalOption() {
        medicalOptionCheckbox.setChecked(false);
        medicalDocLayout.setVisibility(View.GONE);
    }

    private void resetFrcOption() {
        singleOrphanFemaleChildOptionCheckbox.setChecked(false);
        frcDocLayout.setVisibility(View.GONE);
    }

    private void showMedicalDocs() {
        medicalDocLayout.setVisibility(View.VISIBLE);
        documentsLayout.setVisibility(View.VISIBLE);
    }

    private void showFrcDocs() {
        frcDocLayout.setVisibility(View.VISIBLE);
        documentsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Drops every attached document and hides the wedlock rows, but leaves the other rows'
     * visibility as it is.
     */
    private void clearDocuments() {
        documents.clear();
        setSpouseCnicVisibility(View.GONE);
    }

    /**
     * Widow shows the death certificate and no-marriage rows. The listeners are detached so the
     * unchecking calls inside do not re-enter optionCheckListener.
     */
    private void onWidowChecked() {
        setOptionListeners(null);
        wedlockOptionCheckbox.setChecked(false);
        resetDisabilityOption();
        resetMedicalOption();
        resetFrcOption();
        resetSpouseDisabilityOption();
        resetDivorcedOption(); //not allow to select
        wedlockOptionCheckbox.setChecked(false); //not allow to select
        documents.clear(); //as options are mutually exclusive so clear previous attachments if any
        widowCertificateDocLayout.setVisibility(View.VISIBLE);
        noMarriageCertificateDocLayout.setVisibility(View.VISIBLE);
        setSpouseCnicVisibility(View.GONE);
        documentsLayout.setVisibility(View.VISIBLE);
        setOptionListeners(optionCheckListener);
        // Preferences are reset on every option change, so preferences chosen under one
        // circumstance never carry over to another.
        resetPreferences();
    }

    private void onSpouseDisabilityChecked() {
        setOptionListeners(null);
        wedlockOptionCheckbox.setChecked(false);
        resetDivorcedOption(); //not allow to select
        resetMedicalOption();
        resetWidowOption(); //not allow to select
        resetDisabilityOption();
        resetFrcOption();
        clearDocuments(); //as options are mutually exclusive so clear previous attachments if any
        showSpouseDisabilityDocs();
        setOptionListeners(optionCheckListener);
        resetPreferences();
    }

    /**
     * Reached when the disability option is checked; it unchecks the other options and shows only
     * the disability certificate row.
     */
    private void onWedlockChecked() {
        setOptionListeners(null);
        wedlockOptionCheckbox.setChecked(false); //not allow to select
        resetDivorcedOption(); //not allow to select
        resetWidowOption(); //not allow to select
        resetMedicalOption();
        resetFrcOption();
        resetSpouseDisabilityOption();
        clearDocuments();
        showDisabilityDocs();
        setOptionListeners(optionCheckListener);
        resetPreferences();
    }

    /**
     * Divorced shows the divorce certificate and no-marriage rows and hides the wedlock rows,
     * mirroring onWidowChecked.
     */
    private void onDivorcedChecked() {
        setOptionListeners(null);
        wedlockOptionCheckbox.setChecked(false); //not allow to select
        resetDisabilityOption();
        resetMedicalOption();
        resetFrcOption();
        resetSpouseDisabilityOption();
        resetWidowOption();
        wedlockOptionCheckbox.setChecked(false); //not allow to select
        documents.clear();
        divorcedCertificateDocLayout.setVisibility(View.VISIBLE);
        noMarriageCertificateDocLayout.setVisibility(View.VISIBLE);
        setSpouseCnicVisibility(View.GONE);
        documentsLayout.setVisibility(View.VISIBLE);
        setOptionListeners(optionCheckListener);
        resetPreferences();
    }

    private void onFrcChecked() {
        setOptionListeners(null);
        wedlockOptionCheckbox.setChecked(false); //not allow to select
        resetDivorcedOption(); //not allow to select
        resetWidowOption(); //not allow to select
        resetDisabilityOption();
        resetMedicalOption();
        resetSpouseDisabilityOption();
        clearDocuments();
        showFrcDocs();
        setOptionListeners(optionCheckListener);
        resetPreferences();
    }

    private void onMedicalChecked() {
        setOptionListeners(null);
        wedlockOptionCheckbox.setChecked(false); //not allow to select
        resetDivorcedOption(); //not allow to select
        resetWidowOption(); //not allow to select
        resetDisabilityOption();
        resetFrcOption();
        resetSpouseDisabilityOption();
        clearDocuments();
        showMedicalDocs();
        setOptionListeners(optionCheckListener);
        resetPreferences();
    }

    /**
     * Reached when the wedlock option is checked; it unchecks every other option and shows the
     * spouse CNIC field and the four wedlock document rows.
     */
    private void onNoneChecked() {
        setOptionListeners(null);
        resetDivorcedOption();
        resetWidowOption();
        resetDisabilityOption();
        resetMedicalOption();
        resetFrcOption();
        resetSpouseDisabilityOption();
        documents.clear();
        setSpouseCnicVisibility(View.VISIBLE);
        documentsLayout.setVisibility(View.VISIBLE);
        setOptionListeners(optionCheckListener);
        resetPreferences();
    }

    /**
     * Hides every special-circumstance document row and resets its preview, so a later option
     * change never shows an image from an earlier choice.
     */
    private void resetDocumentViews() {
        clearDocuments();
        disabilityDocLayout.setVisibility(View.GONE);
        resetAttachedImage(disabilityDocAttachedView);
        divorcedCertificateDocLayout.setVisibility(View.GONE);
        resetAttachedImage(divorcedCertificateDocAttachedView);
        widowCertificateDocLayout.setVisibility(View.GONE);
        resetAttachedImage(widowCertificateDocAttachedView);
        noMarriageCertificateDocLayout.setVisibility(View.GONE);
        resetAttachedImage(noMarriageCertificateDocAttachedView);
        medicalDocLayout.setVisibility(View.GONE);
        resetAttachedImage(medicalDocAttachedView);
        frcDocLayout.setVisibility(View.GONE);
        resetAttachedImage(frcDocAttachedView);
        spouseDisabilityCertificateDocLayout.setVisibility(View.GONE);
        resetAttachedImage(spouseDisabilityCertificateDocAttachedView);
        documentsLayout.setVisibility(View.GONE);
    }

    /**
     * Decides whether enough documents are attached to allow adding preferences, comparing the
     * non-null documents with the visible rows.
     */
    private boolean canSubmit() {

        int attachmentsCount = countVisibleDocuments();
        int validDocCount = countValidDocuments();

        // For example, four visible rows and four attached documents pass.
        if (validDocCount == attachmentsCount) {

            return true;
        }
        // For an applicant not recorded as male, one missing attachment is allowed while wedlock
        // is checked and hasWedlockDocument is true; for example, three of four rows attached
        // passes.
        if ((!(teacher.getPerson_gender().equalsIgnoreCase("male")) && (validDocCount + 1 == attachmentsCount)
                && hasWedlockDocument())) {

            return true;
        }

        // Otherwise it passes when a divorce or death certificate is attached for the matching
        // checked option.
        return hasRequiredDocs();
    }

    /**
     * Opens the image picker for JPEG or PNG images under request code 12, which onActivityResult
     * matches.
     */
    private void launchImagePicker() {
        Intent inten = new Intent(Intent.ACTION_PICK);
        inten.setType("image/*");
        inten.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        startActivityForResult(inten, 12);
    }

    /**
     * True only when wedlock is checked and no attached document is named as the wedlock
     * certificate; it returns false as soon as that certificate is found.
     */
    private boolean hasWedlockDocument() {
        if (!wedlockOptionCheckbox.isChecked()) {
            return false;
        }
        for (TransferDocument document : (ArrayList<TransferDocument>) documents) {
            if (document != null && document.getDocumentName().contentEquals(getString(R.string.doc_wedlock_certificate))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a divorce certificate is attached with divorced checked, or a death certificate
     * with widow checked; with neither option checked it is false.
     */
    private boolean hasRequiredDocs() {
        if (!divorcedOptionCheckbox.isChecked() && !widowOptionCheckbox.isChecked()) {
            return false;
        }

        for (TransferDocument document : (ArrayList<TransferDocument>) documents) {
            if (divorcedOptionCheckbox.isChecked() && document != null &&
                    document.getDocumentName().contentEquals(getString(R.string.doc_divorce_certificate))) {
                return true;
            }
            if (widowOptionCheckbox.isChecked() && document != null &&
                    document.getDocumentName().contentEquals(getString(R.string.doc_death_certificate))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts the non-null entries, since the documents list may contain null slots.
     */
    private int countValidDocuments() {
        int total = 0;

        for (TransferDocument document : (ArrayList<TransferDocument>) documents) {
            if (document != null)
                total++;
        }

        return total;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick from launchImagePicker's request code is handled.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK)
            onDocumentPicked(data.getData());
    }

    /**
     * Builds a TransferDocument from the picked image and files it under the slot saved in
     * pendingDocViewId.
     */
    private void onDocumentPicked(Uri uri) {
        String docPath = AppUtils.getRealPathFromUri(getActivity(), uri);
        // A URI that AppUtils cannot resolve to a file path is ignored without any message.
        if (docPath == null)
            return;

        //to check file size
        if (checkFileSize(docPath)) {
            TransferDocument document = new TransferDocument();
            // The extension is the text after the last dot; for example, scan.photo.jpg gives
            // "jpg". A path with no dot yields the whole path, because lastIndexOf returns -1.
            String ext = docPath.substring(docPath.lastIndexOf(".") + 1);
            document.setDocumentExt(ext);
            document.setDocumentBytes(AppUtils.uriToBase64(getActivity(), uri, ext));
            // Several slots share the document type "wedlock" and differ only by name;
            // removeExistingDocument runs before each add so that re-picking a slot does not add a
            // second entry for it.
            switch (pendingDocViewId) {

                case R.id.disabilityDocumentActionView:
                    disabilityDocAttachedView.setImageURI(uri);
                    document.setDocumentType("disability");
                    document.setDocumentName(getString(R.string.doc_disability_certificate));
                    AppUtils.removeExistingDocument(documents, document);
                    documents.add(document);
                    break;

                case R.id.divorcedCertificateDocumentActionView:
                    divorcedCertificateDocAttachedView.setImageURI(uri);

                    document.setDocumentType("wedlock");
                    document.setDocumentName(getString(R.string.doc_divorce_certificate));

                    AppUtils.removeExistingDocument(documents, document);

                    documents.add(document);
                    break;
                case R.id.documentOneActionView:
                    documentOneAttachedView.setImageURI(uri);
                    document.setDocumentType("wedlock");
                    document.setDocumentName(getString(R.string.doc_wedlock_certificate));

                    AppUtils.removeExistingDocument(documents, document);

                    documents.add(document);

                    break;
                case R.id.documentTwoActionView:
                    documentTwoAttachedView.setImageURI(uri);
                    document.setDocumentType("wedlock");
                    document.setDocumentName(getString(R.string.doc_spouse_service_certificate));

                    AppUtils.removeExistingDocument(documents, document);

                    documents.add(document);

                    break;
                case R.id.tvSpouseCNICActionView:
                    ivSpouseCNIC.setImageURI(uri);
                    document.setDocumentType("wedlock");
                    document.setDocumentName(getString(R.string.doc_spouse_cnic));

                    AppUtils.removeExistingDocument(documents, document);

                    documents.add(document);
                    break;

                case R.id.tvApplicantCNICActionView:
                    ivApplicantCNIC.setImageURI(uri);
                    document.setDocumentType("wedlock");
                    document.setDocumentName(getString(R.string.doc_applicant_cnic));

                    AppUtils.removeExistingDocument(documents, document);

                    documents.add(document);
                    break;

                case R.id.widowCertificateDocumentActionView: //widow view
                    widowCertificateDocAttachedView.setImageURI(uri);
                    document.setDocumentType("wedlock");
                    document.setDocumentName(getString(R.string.doc_death_certificate));

                    AppUtils.removeExistingDocument(documents, document);

                    documents.add(document);
                    break;

                case R.id.medicalDocumentActionView:
                    medicalDocAttachedView.setImageURI(uri);

                    document.setDocumentType("medical");
                    document.setDocumentName(getString(R.string.doc_medical_certificate));

                    AppUtils.removeExistingDocument(documents, document);

                    documents.add(document);
                    break;
                case R.id.frcDocumentActionView:
                    frcDocAttachedView.setImageURI(uri);

                    document.setDocumentType("frc");
                    document.setDocumentName(getString(R.string.doc_frc));
                    AppUtils.removeExistingDocument(documents, document);
                    documents.add(document);
                    break;
                case R.id.noMarriageCertificateDocumentActionView:
                    noMarriageCertificateDocAttachedView.setImageURI(uri);
                    document.setDocumentType("no_marriage_certificate");
                    document.setDocumentName(getString(R.string.doc_no_marriage_certificate));

                    AppUtils.removeExistingDocument(documents, document);

                    documents.add(document);
                    break;

                case R.id.spouseDisabilityCertificateDocumentActionView:
                    spouseDisabilityCertificateDocAttachedView.setImageURI(uri);

                    document.setDocumentType("spouse_disability");
                    document.setDocumentName(getString(R.string.doc_spouse_disability_certificate));

                    AppUtils.removeExistingDocument(documents, document);

                    documents.add(document);
                    break;
            }
            // Once the attachments satisfy canSubmit, adding preferences is unlocked; this method
            // never locks it again.
            if (canSubmit())
                enableAddPreference();
        }
    }

    /**
     * Rejects files that fail AppUtils.isFileSizeWithin with the limit 500, which the message
     * presents as 500 kb, and shows an error dialog.
     */
    private boolean checkFileSize(String docPath) {
        if (!AppUtils.isFileSizeWithin(docPath, 500)) {
            AppUtils.showSweetDialog(getActivity(), "Size of file should not be greater than 500 kb",
                    getString(R.string.title_error_occurred), getString(R.string.ok_text),
                    null, null, null, SweetAlertDialog.ERROR_TYPE);
            return false;
        }

        return true;
    }

    /**
     * Gives the add button its active look and sets the flag that addPreferenceButtonClick checks.
     */
    private void enableAddPreference() {
        addPrefActionView.setBackgroundResource(R.drawable.bg_action_done);
        transferTypeChosen = true;
    }

    /**
     * Uploads one document; success moves the chain to the next slot, and any failure stops it and
     * clears submitting so a later tap restarts from slot 0.
     */
    private void uploadDocument(HashMap params) {
        // Request parameters, which include the Base64 document text, are logged only in debug
        // mode.
        if (Constants.isDebugMode()) {
            Log.e(getClass().getName(), "makeDocUploadCall AppUtil.objectToString(params) = " + AppUtils.toJson(params));
        }

        NetworkManager.getInstance().postSyncRequest(params, Constants.UPLOAD_TRANSFER_DOCUMENT_URL, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String jsonObject) {
                if (!isAdded())
                    return;
                try {
                    Log.e(getClass().getName(), "makeDocUploadCall onResponse response = " + jsonObject);
                    JSONObject object = new JSONObject(jsonObject);
                    String message = object.getString("message");

                    if (object.getBoolean("success"))
                        onDocumentUploaded();
                    else {
                        submitting = false;
                        showAlert(1, message);
                    }
                } catch (Exception e) {
                    submitting = false;
                    showAlert(1, getString(R.string.request_not_completed));
                }
            }

            @Override
            public void onFailure(String tag, String object) {
                if (!isAdded())
                    return;
                submitting = false;
                showAlert(1, object);
            }
        });
    }

    private void showErrorToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The attachment list is built over the live documents list and shown, although
     * hideDocumentList then hides the surrounding section.
     */
    private void setupAttachmentAdapter() {
        TransferDocumentAdapter adapter = new TransferDocumentAdapter(getActivity(), documents);
        attachmentRecyclerView.setAdapter(adapter);
        attachmentRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the application after the document chain; success closes the progress dialog and shows
     * the thank-you dialog, and failure clears submitting and shows the error.
     */
    private void postApplication(HashMap params) {
        NetworkManager.getInstance().postSyncRequest(params, Constants.SUBMIT_TRANSFER_APPLICATION_URL, new ApiCallback() {
            @Override
            public void onSuccess(String tag, String jsonObject) {
                if (!isAdded())
                    return;
                try {
                    Log.e(getClass().getName(), "postTransferApplicationToServer onResponse response = " + jsonObject);
                    JSONObject object = new JSONObject(jsonObject);
                    String message = object.getString("message");
                    if (object.getBoolean("success")) {
                        dismissProgress();
                        showThankYouDialog();
                    } else {
                        submitting = false;
                        showAlert(1, message);
                    }
                } catch (Exception e) {
                    submitting = false;
                    showAlert(1, getString(R.string.request_not_completed));
                }
            }

            @Override
            public void onFailure(String tag, String object) {
                if (!isAdded())
                    return;
                submitting = false;
                showAlert(1, object);
            }
        });

    }

    /**
     * The local draft is removed once the server accepts the application, and OK returns RESULT_OK
     * to the calling activity.
     */
    private void showThankYouDialog() {
        deleteDraftFromDb();
        SweetAlertDialog.OnSweetClickListener ok = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        };
        String text = getString(R.string.application_submitted);

        AppUtils.showSweetDialog(getContext(), text, "Thank You", getString(R.string.ok_text), ok, null, null, SweetAlertDialog.SUCCESS_TYPE);
    }

    /**
     * Only a verified OTP proceeds to deleteApplication; a failed check only shows a toast.
     */
    @Override
    public void onOtpVerified(boolean status) {
        if (status) {
            deleteApplication();
        } else {
            Toast.makeText(getActivity(), "OTP Validation Failed ...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes every locally stored application row for this applicant, not only the draft.
     */
    private void deleteDraftFromDb() {
        String where = "applicant_id='" + SharedPrefs.getInt("st_id", 0) + "'";
        CisDatabaseHelper.getInstance().deleteTransferApplications(where);
    }

    /**
     * The rows are deleted before saving, so the database holds at most one stored application per
     * applicant after each save.
     */
    private void saveDraft() {
        fillApplicationModel("draft");
        deleteDraftFromDb();
        CisDatabaseHelper.getInstance().saveTransferApplication(applicationModel);
    }

    @OnClick(R.id.widowCertificateDocumentActionView)
    public void widowDocActionView() {
        pendingDocViewId = R.id.widowCertificateDocumentActionView;
        launchImagePicker();
    }

    @OnClick(R.id.frcDocumentActionView)
    public void frcDocActionView() {
        pendingDocViewId = R.id.frcDocumentActionView;
        launchImagePicker();
    }

    @OnClick(R.id.medicalDocumentActionView)
    public void medicalDocActionView() {
        pendingDocViewId = R.id.medicalDocumentActionView;
        launchImagePicker();
    }

    @OnClick(R.id.mySchoolApplicantsActionView2)
    public void mySchoolApplicantsActionView() {
        // Opens the list of applicants from the teacher's school; restoreFromModel hides this
        // action for restored promotion applications.
        startActivity(new Intent(getActivity(), MySchoolApplicantsListActivity.class));
    }

    @OnClick(R.id.noMarriageCertificateDocumentActionView)
    public void noMarriageCertificateDocumentActionView() {
        pendingDocViewId = R.id.noMarriageCertificateDocumentActionView;
        launchImagePicker();
    }

    /**
     * Posted to the view's queue so the scroll runs after the newly shown list has been laid out;
     * it scrolls to a fixed 300-pixel offset.
     */
    private void scrollToSchools() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 300);
            }
        });
    }

    /**
     * Posted for the same reason, then scrolls to the bottom, where the new preference row sits.
     */
    private void scrollToPreferences() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @OnClick(R.id.restartActionButton)
    public void restartClicked() {
        showRestartDialog();
    }

    /**
     * Any exception from AppUtils.openFile is reported as a missing PDF viewer, and the method
     * returns false.
     */
    private boolean openPdf(File path) {

        try {
            AppUtils.openFile(getActivity(), path);
            return true;
        } catch (Exception e) {
            showErrorToast("Pdf could not be opened.Install some pdf viewer from play store.");
            return false;
        }
    }

    /**
     * try-with-resources closes the stream on both paths; an existing file at the path is
     * overwritten.
     */
    private boolean writePdfFile(File path, byte[] response) {
        try (FileOutputStream stream = new FileOutputStream(path)) {
            stream.write(response);
            return true;
        } catch (IOException e) {
            showErrorToast("Pdf download failed.");
            return false;
        }
    }

    /**
     * The library's own buttons are hidden, so only the buttons inside the custom view can close
     * or confirm the dialog.
     */
    private SweetAlertDialog createCustomDialog(View customView) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setCustomView(customView);
        sweetAlertDialog.hideConfirmButton();
        sweetAlertDialog.showCancelButton(false);
        return sweetAlertDialog;
    }

    /**
     * Maps true to 1 and false to 0 for the flag parameters of the submit request.
     */
    private int toInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * The OTP dialog is shown for the teacher's CNIC, and its result comes back through
     * onOtpVerified on this fragment.
     */
    private void showCnicOtpDialog() {
        new OtpDialogFragment(teacher.getCnic(), this).show(getChildFragmentManager(), "");
    }
}
