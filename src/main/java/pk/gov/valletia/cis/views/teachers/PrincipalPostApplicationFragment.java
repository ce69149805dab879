/*
 * Drives the principal post application form. It fills the applicant's details from argument
 * metadata and collects publications, administrative experience, periphery college service,
 * trainings and a no-demand certificate, each with a picked image. It also builds a ranked list of
 * school preferences. Each preference starts as an empty last slot that is filled from a fetched
 * school list or from a broadcast. Submission validates the form, shows a summary to agree to,
 * uploads pending attachments one at a time and then posts the application. Directors first pick a
 * directorate that is sent with requests.
 */
package pk.gov.valletia.cis.views.teachers;

import app.adapters.SpinnerDatePickerHelper;
import app.adapters.TransferSchoolAdapter2;
import app.adapters.YearPickerDialog;

import androidx.core.view.ViewCompat;

import adapters.CollegeAdapter;
import adapters.ExperienceAdapter;
import adapters.JournalAdapter;
import adapters.TransferPreferenceAdapter;
import adapters.WorkshopAdapter;

import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

import callback.ApiCallback;
import callback.ItemClickListener;
import callback.TransferPrefListener;

import app.base.BaseFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.hrintegration.utile.DialogHelper;
import pk.gov.valletia.cis.hrintegration.utile.Utile;
import pk.gov.valletia.cis.models.Teacher;
import pk.gov.valletia.cis.models.TransferPrefModel;
import pk.gov.valletia.cis.models.TransferSchoolModel;
import pk.gov.valletia.cis.models.TransferSchoolPost;
import pk.gov.valletia.cis.models.principalpost.Attachment;
import pk.gov.valletia.cis.models.principalpost.JournalPublicationModel;
import pk.gov.valletia.cis.models.principalpost.PeripheryCollegeModel;
import pk.gov.valletia.cis.models.principalpost.PrincipalExperienceModel;
import pk.gov.valletia.cis.models.principalpost.TrainingWorkshopModel;
import pk.gov.valletia.cis.models.principalpost.metadata.Directorate;
import pk.gov.valletia.cis.models.principalpost.metadata.Experience;
import pk.gov.valletia.cis.models.principalpost.metadata.ExperienceGroup;
import pk.gov.valletia.cis.models.principalpost.metadata.PeripheryCollege;
import pk.gov.valletia.cis.models.principalpost.metadata.PrincipalMetaDataResponse;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

public class PrincipalPostApplicationFragment extends BaseFragment implements TransferPrefListener
{
    /**
     * This is the default minimum, which loadMinPreferences replaces with the stored value when it
     * parses. Because it is static, the value is shared by all instances in the process. When the
     * slot at index minPreferences - 1 is added, the add button is hidden.
     */
    private static int minPreferences = 5;
    /**
     * The attachment being uploaded during submission. submitNextAttachment sets it,
     * postDocument's callback writes the server reference into it, and onDocUploaded clears it.
     */
    Attachment pendingAttachment;
    /**
     * The certificate is kept apart from the four lists. validateApplication requires it, and
     * findPendingAttachment offers it for upload last. Picking a new certificate replaces the
     * previous one.
     */
    Attachment noDemandCertificate;
    /**
     * promotee is read from shared preferences in onViewCreated. directorMode is decided from the
     * stored user role in onCreateView. It switches on the directorate step, the immediate school
     * fetch and the parameters written by putDirectorParams.
     */
    boolean promotee, directorMode;
    /**
     * The ViewBinder fills the fields below. Each declared type must match the view with that id,
     * or castView fails during binding.
     */
    @BindView(R.id.sp_Director)
    Spinner sp_Director;
    @BindView(R.id.ll_Director)
    LinearLayout ll_Director;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    @BindView(R.id.openTransferActionsLayout)
    LinearLayout openTransferActionsLayout;
    @BindView(R.id.txtSamePostDisplayMessage)
    TextView txtSamePostDisplayMessage;
    @BindView(R.id.qualificationTextView)
    TextView qualificationTextView;
    @BindView(R.id.serviceLengthTextView)
    TextView serviceLengthTextView;
    @BindView(R.id.seniorityNumberTextView)
    TextView seniorityNumberTextView;
    @BindView(R.id.llJournalPublicationType)
    LinearLayout llJournalPublicationType;
    @BindView(R.id.rg_JournalPublicationType)
    RadioGroup rg_JournalPublicationType;
    @BindView(R.id.rg_JournalPublication)
    RadioGroup rg_JournalPublication;
    @BindView(R.id.rg_TrainingsWorkshops)
    RadioGroup rg_TrainingsWorkshops;
    @BindView(R.id.rb_JournalPublication_yes)
    RadioButton rb_JournalPublication_yes;
    @BindView(R.id.rb_TrainingsWorkshops_yes)
    RadioButton rb_TrainingsWorkshops_yes;
    @BindView(R.id.ll_Publication)
    LinearLayout ll_Publication;
    @BindView(R.id.ll_TrainingsWorkshops)
    LinearLayout ll_TrainingsWorkshops;
    @BindView(R.id.publicationRecyclerView)
    RecyclerView publicationRecyclerView;
    @BindView(R.id.experienceRecyclerView)
    RecyclerView experienceRecyclerView;
    @BindView(R.id.trainingsWorkshopsRecyclerView)
    RecyclerView trainingsWorkshopsRecyclerView;
    @BindView(R.id.et_NameofPublication)
    HelveticaEditText et_NameofPublication;
    @BindView(R.id.et_YearofPublication)
    HelveticaEditText et_YearofPublication;
    @BindView(R.id.et_TitleTrainingsWorkshops)
    HelveticaEditText et_TitleTrainingsWorkshops;
    @BindView(R.id.et_StartDateTraining)
    HelveticaEditText et_StartDateTraining;
    @BindView(R.id.et_EndDateTraining)
    HelveticaEditText et_EndDateTraining;
    @BindView(R.id.sp_AdministrativeExperienceCategory)
    Spinner sp_AdministrativeExperienceCategory;
    @BindView(R.id.sp_AdministrativeExperienceSubCategory)
    Spinner sp_AdministrativeExperienceSubCategory;
    @BindView(R.id.et_StartDateExperience)
    HelveticaEditText et_StartDateExperience;
    @BindView(R.id.et_EndDateExperience)
    HelveticaEditText et_EndDateExperience;
    @BindView(R.id.sp_Distinction)
    Spinner sp_Distinction;
    @BindView(R.id.et_StartDateDistinction)
    HelveticaEditText et_StartDateDistinction;
    @BindView(R.id.et_EndDateDistinction)
    HelveticaEditText et_EndDateDistinction;
    @BindView(R.id.documentNoDemandCertificateAttachedView)
    ImageView documentNoDemandCertificateAttachedView;
    @BindView(R.id.distinctionRecyclerView)
    RecyclerView distinctionRecyclerView;
    @BindView(R.id.schoolsListView)
    RecyclerView schoolsListView;
    @BindView(R.id.preferencesRecyclerView)
    RecyclerView preferencesRecyclerView;
    @BindView(R.id.submitActionView)
    TextView submitActionView;
    @BindView(R.id.addPrefActionView)
    TextView addPrefActionView;
    @BindView(R.id.restartActionButton)
    TextView restartActionButton;
    /**
     * These lists hold Attachment items; the add methods put section models such as
     * JournalPublicationModel into them. An item counts as pending while its attachment reference
     * is null or empty. The order of the lists is the upload order used by findPendingAttachment.
     */
    private final ArrayList<Attachment> publications = new ArrayList<>();
    private final ArrayList<Attachment> experiences = new ArrayList<>();
    private final ArrayList<Attachment> distinctions = new ArrayList<>();
    private final ArrayList<Attachment> trainingsWorkshops = new ArrayList<>();
    /**
     * The ranked preferences; index i is sent as rank i + 1. While a slot is being chosen, the
     * last element is an empty TransferPrefModel that updatePreference overwrites.
     */
    private ArrayList<TransferPrefModel> preferences = new ArrayList<>();
    private TransferPreferenceAdapter preferencesAdapter;
    /**
     * schools is the list currently shown in schoolsListView, and the click listener indexes into
     * it. allSchools accumulates every school parsed across fetches.
     */
    private ArrayList<TransferSchoolModel> schools = new ArrayList<>();
    private ArrayList<TransferSchoolModel> allSchools = new ArrayList<>();
    private ArrayList<TransferPrefModel> pendingList = new ArrayList<>();
    private PrincipalMetaDataResponse metaData;
    private Teacher teacher;
    private int uploadCount = 0;
    /**
     * Holds the resource id of the document button last tapped. handleFilePicked switches on it to
     * decide where the picked image goes, so it must be set before pickImage runs.
     */
    private int documentRequestCode;
    /**
     * Must be true for addPreferenceButtonClick to continue. resetPreferences clears it and
     * markTransferTypeChosen sets it.
     */
    private boolean transferTypeChosen = false;
    private SweetAlertDialog progressDialog = null;
    /**
     * Stops submitApplication from starting a second upload chain. Every upload or submit failure
     * clears it, so the user can try again.
     */
    private boolean submitting = false;
    /**
     * The district and tehsil of the last school fetch. They are copied into any preference built
     * from that fetch or received by prefReceiver.
     */
    private String districtId;
    private String tehsilId;
    private boolean preferenceUpdated = false;
    private int pageNumber = 0;
    private int pageSize = 20;
    private int defaultPageSize = 10;

    /**
     * Appends a new empty slot after previous, which is the current last preference, or null when
     * the list is empty. prefIndex is the slot's zero-based position. With minPreferences at 5,
     * adding at index 4 hides the add button because that is the fifth slot. In director mode the
     * school fetch starts at once.
     */
    private void addPreferenceItem(int prefIndex, TransferPrefModel previous)
    {
        if (prefIndex == minPreferences - 1) {hideAddPreference();} // if its last preference

        // add an empty preference unless the previous one has no post yet
        TransferPrefModel model = null;
        if (previous == null || (previous.getPostId() != null && !previous.getPostId().equalsIgnoreCase("")))
        {
            model = new TransferPrefModel();
        }

        if (model != null)
        {
            preferences.add(model);
            // preferencesAdapter is null at first and again after resetPreferences.
            // setupPreferencesAdapter then wraps the same preferences list, so later additions
            // only need refreshLastItem.
            if (preferencesAdapter == null)
            {
                setupPreferencesAdapter(true);
            }
            else
            {
                preferencesAdapter.refreshLastItem();
            }
        }
        preferencesRecyclerView.setVisibility(View.VISIBLE); // make recycler view visible
        scrollToPreferences(); // scroll to bottom of scroll view
        // In director mode no district or tehsil choice is awaited, so both ids are passed as "0".
        // That passes the -1 check in onDistrictTehsilSelected, and because addingPreference is
        // set it calls fetchSchools.
        if (directorMode)
        {
            onDistrictTehsilSelected(prefIndex, "0", "0");
        }
    }

    /**
     * This is a TransferPrefListener callback. The deletion waits for the user to confirm it.
     */
    @Override
    public void onPreferenceDelete(int position)
    {
        confirmDeletePreference(position);
    }

    /**
     * Drops the last element, which is the slot still being filled, and reloads the list. The list
     * must not be empty here, or remove(-1) throws.
     */
    @Override
    public void onPreferenceCancelled(int position)
    {
        preferences.remove(preferences.size() - 1);
        preferencesAdapter.reload();
    }

    /**
     * Opens TransferVacanciesActivity in edit mode for the chosen preference and passes its
     * 1-based number, so position 0 is sent as preference 1.
     */
    @Override
    public void onPreferenceEdit(int position)
    {
        TransferPrefModel model = preferences.get(position);
        Intent intent = new Intent(getActivity(), TransferVacanciesActivity.class);
        intent.putExtra(TransferVacanciesActivity.SELECTED_PREF_KEY, model);
        intent.putExtra(TransferVacanciesActivity.EDIT_MODE_KEY, true);
        intent.putExtra(TransferVacanciesActivity.PREFERENCE_NUMBER_KEY, position + 1);
        getActivity().startActivity(intent);
    }

    /**
     * Starts a school fetch for the chosen district and tehsil. Outside director mode, any list
     * from an earlier choice is hidden first. An id of "-1" on either side stops here. Otherwise
     * the fetch runs only when online and only while addingPreference is set, so selection changes
     * outside an add flow do not reach the server.
     */
    @Override
    public void onDistrictTehsilSelected(int position, String districtId, String tehsilId)
    {
        if (!directorMode && schoolsListView.getVisibility() == View.VISIBLE)
        {
            Log.d("BinderDebug", "School List made gone=");
            schoolsListView.setVisibility(View.GONE);
        }

        if (!districtId.contentEquals("-1") && !tehsilId.contentEquals("-1"))
        {
            Log.d("BinderDebug", "fetchSchoolsOptionsForTransfer=");
            if (checkNetwork())
            {
                if (addingPreference)
                {
                    fetchSchools(teacher.getPerson_id(), districtId, tehsilId);
                }
            }
            else
            {
                Toast.makeText(getActivity(), getString(R.string.network_error_message), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Directors see only the directorate picker until one is chosen; the spinner's listener then
     * shows the form. Order matters at the end. resetLayout clears transferTypeChosen through
     * resetPreferences, and loadMinPreferences sets it again. Swapping those two calls would block
     * adding preferences.
     */
    private void populateScreen()
    {
        if (directorMode)
        {
            ll_Director.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);

            setupDirectorSpinner();
        }
        else
        {
            ll_Director.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }


        // These three values come from the teacher inside metaData, not from the local Teacher
        // record loaded in onViewCreated.
        qualificationTextView.setText(metaData.getPrincipalMetaData().getTeacher().getStProfessionalQualification());
        serviceLengthTextView.setText(metaData.getPrincipalMetaData().getTeacher().getServiceLength());
        seniorityNumberTextView.setText(metaData.getPrincipalMetaData().getTeacher().getStSeniorityNumber());

        setDatePickers();
        setupPublicationToggle();
        setupExperienceCategorySpinner();
        setupPeripheryCollegeSpinner();
        setupTrainingToggle();

        setupRecyclerViews();
        resetLayout();

        loadMinPreferences();
    }

    /**
     * This is the last confirmation before sending. Only Lock Application starts
     * submitApplication, and the message includes the current preference count.
     */
    private void confirmLockApplication()
    {
        SweetAlertDialog.OnSweetClickListener sureListener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sDialog)
            {
                sDialog.dismissWithAnimation();
                submitApplication();
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sDialog)
            {
                sDialog.dismissWithAnimation();
            }
        };
        String msg = "This is your final submission of " + preferences.size() + " preference(s).\n" +
                "After this, your application will be locked. Would you like to proceed?";
        AppUtils.showSweetDialog(getActivity(), msg,  "Are you sure?",
                "Lock Application", sureListener,
                "Cancel", cancelListener, 3);
    }

    /**
     * Nested scrolling is turned off so both lists move with the outer NestedScrollView instead of
     * scrolling on their own.
     */
    private void setupRecyclerViews()
    {
        RecyclerView.LayoutManager schoolsLayoutManager = new LinearLayoutManager(getActivity());
        schoolsListView.setLayoutManager(schoolsLayoutManager);
        ViewCompat.setNestedScrollingEnabled(schoolsListView, false);

        RecyclerView.LayoutManager preferencesLayoutMgr = new LinearLayoutManager(getActivity());
        preferencesRecyclerView.setLayoutManager(preferencesLayoutMgr);
        preferencesRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The adapter gets the same preferences list object, so later list changes appear after reload
     * or refreshLastItem. The list view is made visible again in case resetLayout hid it.
     */
    private void setupPreferencesAdapter(boolean repeat)
    {
        preferencesAdapter = new TransferPreferenceAdapter(getActivity(), preferences, false, repeat, this, directorMode);
        preferencesAdapter.armSelectionGuard();
        preferencesRecyclerView.setAdapter(preferencesAdapter);
        preferencesRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Set by addPreferenceButtonClick; while it is set, onDistrictTehsilSelected is allowed to
     * fetch schools. updatePreference and onViewCreated clear it.
     */
    boolean addingPreference = false;

    private void showTransferActions()
    {
        openTransferActionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The message names the chosen post and school. Only Save stores the preference; Cancel leaves
     * the pending slot as it was.
     */
    private void confirmSavePreference(final TransferPrefModel selectedPreference, String message, String title)
    {
        SweetAlertDialog.OnSweetClickListener sureListener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sDialog)
            {
                sDialog.dismissWithAnimation();
                saveSelectedPreference(selectedPreference);
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sDialog)
            {
                sDialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(getContext(), message,  title,
                "Save", sureListener,
                "Cancel", cancelListener, 3);
    }

    private View.OnClickListener emptyClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
        }
    };

    // formats a 13 digit CNIC as 5-7-1 when focus leaves and strips the dashes while editing
    private View.OnFocusChangeListener cnicFocusChangeListener = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View view, boolean hasFocus)
        {
            HelveticaEditText editText = (HelveticaEditText) view;
            String text = editText.getText().toString();
            if (!hasFocus)
            {
                // Only a 13 character value is formatted. Its 5, 7 and 1 digit groups become
                // AAAAA-BBBBBBB-C, and the length limit widens to 15 to fit the two dashes.
                if (text.length() == 13)
                {
                    String digits = text.replace("-", "");
                    String formatted = digits.substring(0, 5) + "-" + digits.substring(5, 12) + "-" + digits.substring(12);
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    editText.setText(formatted);
                }
            }
            else
            {
                // On focus the limit drops back to 13 and the dashes are stripped, turning the 15
                // character formatted value into 13 digits for editing.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                editText.setText(text.replace("-", ""));
            }
        }
    };

    /**
     * Removes the preference only if position is still inside the list when Delete is tapped;
     * otherwise nothing happens and the dialog stays open. Afterwards the add button is hidden
     * when the list is exactly minPreferences long, and shown otherwise.
     */
    private void confirmDeletePreference(final int position)
    {
        SweetAlertDialog.OnSweetClickListener sureListener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sDialog)
            {
                try
                {
                    if (position >= 0 && position < preferences.size())
                    {
                        preferences.remove(position);
                        preferencesAdapter.reload();
                        sDialog.dismissWithAnimation();

                        if (preferences.size() == minPreferences)
                        {
                            addPrefActionView.setVisibility(View.GONE);
                        }
                        else
                        {
                            addPrefActionView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sDialog)
            {
                sDialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(getContext(), "Are you sure you want to delete this preference?",  getString(R.string.heading_confirm),
                getString(R.string.action_delete), sureListener,
                getString(R.string.cancel), cancelListener, 3);
    }

    /**
     * Returns false and shows an error dialog when AppUtils.isFileSizeWithin rejects the path
     * against the 500 limit, which the message states as 500 kb.
     */
    private boolean validateFileSize(String path)
    {
        if (!AppUtils.isFileSizeWithin(path, 500))
        {
            AppUtils.showSweetDialog(getActivity(), "Size of file should not be greater than 500 kb",  getString(R.string.error),
                    getString(R.string.action_ok), null,
                    null, null, 1);
            return false;
        }

        return true;
    }

    /**
     * After confirmation, restarting finishes the hosting activity, dropping everything entered on
     * this screen rather than clearing the form in place.
     */
    private void confirmRestart()
    {
        SweetAlertDialog.OnSweetClickListener sureListener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sDialog)
            {
                sDialog.dismissWithAnimation();
                getActivity().finish();
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sDialog)
            {
                sDialog.dismissWithAnimation();
            }
        };
        AppUtils.showSweetDialog(getContext(), "Are you sure you want to restart your application? All your preferences will be lost!",  getString(R.string.heading_confirm),
                getString(R.string.action_delete), sureListener,
                getString(R.string.action_no), cancelListener, 3);
    }

    /**
     * Joins each preference's own server JSON, tagged with its 1-based rank, into a JSON array.
     * With two preferences the loop yields "[" + p1 + "," + p2 + ",", the trailing comma is cut,
     * and the result is "[p1,p2]". An empty list gives "[]".
     */
    private String buildPreferenceJson()
    {
        String json = "[";
        for (int i = 0; i < preferences.size(); i++)
        {
            TransferPrefModel preference = preferences.get(i);
            json += preference.getServerJsonForPrincipal(i + 1);
            json += ",";
        }

        if (json.endsWith(","))
        {
            json = json.substring(0, json.length() - 1);
        }

        json += "]";
        return json;
    }

    /**
     * Shows an HTML summary of the applicant and the ranked preferences in a custom dialog. The
     * name falls back to the Urdu name when the English one is empty, and otherwise appends it in
     * brackets, as in "Name (UrduName) ". Proceed stays hidden until the agreement box is checked,
     * and it leads to confirmLockApplication.
     */
    private void showApplicationSummary()
    {
        String heading = "";
        String name = AppUtils.emptyIfNullOrNull(teacher.getPerson_name()), urduName = AppUtils.emptyIfNullOrNull(teacher.getUrdu_name());
        if (name.isEmpty())
        {
            heading = urduName;
        }
        else
        {
            heading = name;
            if (!urduName.isEmpty()) {heading += " (" + urduName + ") ";}
        }
        heading = "<b>Name</b>: " + " " + heading + "<br/>";
        heading += "<b>CNIC</b>: " + " " + AppUtils.emptyIfNullOrNull(teacher.getCnic()) + "<br/>";
        heading += "<b>Personnel No</b>: " + " " + AppUtils.emptyIfNullOrNull(teacher.getPersonal_no()) + "<br/>";
        heading += "<b>Date of Joining Service</b>: " + " " + AppUtils.formatDateShort(teacher.getJoining_date()) + "<br/>";
        heading += "<b>Date of Joining Current College</b>: " + " " + AppUtils.formatDateShort(teacher.getPosting_date()) + "<br/>";

        String body = "";

        for (int i = 0; i < preferences.size(); i++)
        {
            TransferPrefModel model = preferences.get(i);
            // Each preference renders as a bold rank followed by "post - school", for example "1.
            // postName - schoolName".
            String item = "<b>" + (i + 1) + ".</b>" + " " + model.getPostName() + " - " + model.getSchoolName();
            body += item + "<br/>";
        }

        View dialogView = View.inflate(getActivity(), R.layout.dialog_transfer_detail_view, null);
        ScreenScaler scaler = new ScreenScaler(getActivity());
        scaler.scaleView(dialogView);

        TextView headingTextView = dialogView.findViewById(R.id.headingView);
        TextView preferencesTextView = dialogView.findViewById(R.id.preferencesTextView);
        CheckBox agreeView = dialogView.findViewById(R.id.agreeView);
        HelveticaButton btnProceed = dialogView.findViewById(R.id.btnProceed);
        btnProceed.setVisibility(View.INVISIBLE);

        headingTextView.setText(Html.fromHtml(heading));
        preferencesTextView.setText(Html.fromHtml(body));

        agreeView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
            {
                if (isChecked)
                {
                    btnProceed.setVisibility(View.VISIBLE);
                }
                else
                {
                    btnProceed.setVisibility(View.INVISIBLE);
                }
            }
        });

        // createCustomDialog hides the dialog's built-in buttons, so Back and Proceed from the
        // inflated layout are the dialog's actions.
        final SweetAlertDialog dialog = createCustomDialog(dialogView);
        dialogView.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismissWithAnimation();
            }
        });
        dialogView.findViewById(R.id.btnProceed).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismissWithAnimation();
                confirmLockApplication();
            }
        });

        dialog.show();
    }

    /**
     * Clears the preferences and drops the adapter so the next added slot builds a fresh one. It
     * also marks the transfer type as not chosen, which blocks addPreferenceButtonClick until
     * markTransferTypeChosen runs again.
     */
    private void resetPreferences()
    {
        preferences.clear();
        preferencesAdapter = null;
        preferencesRecyclerView.setVisibility(View.GONE);
        schoolsListView.setVisibility(View.GONE);
        addPrefActionView.setBackgroundResource(R.drawable.confirm_enabled_bg);
        transferTypeChosen = false;
    }

    /**
     * The single OK button only closes the dialog; nothing is retried.
     */
    private void showNetworkError()
    {
        SweetAlertDialog.OnSweetClickListener retryListener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sDialog)
            {
                sDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(getActivity(), getString(R.string.network_error_message),  "Error", getString(R.string.ok),
                retryListener, null, null, 3);
    }

    /**
     * Dismisses the fetch progress first. A non-empty list is shown and also replaces the schools
     * field, so the click listener's positions index into the list the adapter displays. An empty
     * list shows only a toast.
     */
    private void showSchoolList(final ArrayList<TransferSchoolModel> arrayList)
    {
        dismissProgress();

        if (arrayList.size() > 0)
        {
            Log.d("BinderDebug", "School List made visible=");
            schools = arrayList;
            TransferSchoolAdapter2 adapter = new TransferSchoolAdapter2(getActivity(), arrayList, schoolClickListener);
            schoolsListView.setAdapter(adapter);
            schoolsListView.setVisibility(View.VISIBLE);
            scrollToSchools();
        }
        else
        {
            Toast.makeText(getActivity(), getString(R.string.no_schools), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ignores positions beyond the current list. A valid tap starts the save confirmation for the
     * pending slot.
     */
    private ItemClickListener schoolClickListener = new ItemClickListener()
    {
        @Override
        public void onItemClick(int position)
        {
            if (position < schools.size())
            {
                onSchoolSelected(schools.get(position));
            }
        }
    };

    private void onSchoolSelected(TransferSchoolModel school)
    {
        addPreferenceForSchool(school);
    }

    private void markTransferTypeChosen()
    {
        addPrefActionView.setBackgroundResource(R.drawable.confirm_bg);
        transferTypeChosen = true;
    }

    /**
     * Uploads pendingAttachment, which must be non-null; submitNextAttachment calls this only
     * after finding one.
     */
    private void uploadDocument()
    {
        HashMap params = buildDocUploadParams(teacher.getPerson_id(), pendingAttachment);
        postDocument(params);
    }

    /**
     * Shows a progress dialog, remembers the district and tehsil for preferences built from the
     * result, and posts the request. On success, if the fragment is still attached, the shown
     * schools are cleared, the paging fields return to their defaults and the response is parsed.
     * On failure an error dialog appears.
     */
    private void fetchSchools(String teacherId, String districtId, String tehsilId)
    {
        showProgress("Getting data");
        this.districtId = districtId;
        this.tehsilId = tehsilId;

        HashMap params = buildSchoolsParams(teacherId, districtId, tehsilId);

        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_PRINCIPAL_POST_SCHOOLS, new ApiCallback()
        {
            @Override
            public void onSuccess(String code, String response)
            {
                dismissProgress();
                if (isAdded())
                {
                    if (preferenceUpdated)
                    {
                        preferenceUpdated = false;
                    }

                    schools.clear();
                    if (!preferenceUpdated)
                    {
                        pageNumber = 0; // make page default to 0
                        pageSize = defaultPageSize; // and default page size to 10
                        parseSchoolsResponse(response);

                        preferenceUpdated = false; //reset flag
                    }

                }
            }

            @Override
            public void onFailure(String code, String response)
            {
                dismissProgress();
                if (isAdded())
                {
                    AppUtils.showSweetDialog(getActivity(), getString(R.string.unable_to_communicate), getString(R.string.error),
                            getString(R.string.action_ok), null, null, null, SweetAlertDialog.ERROR_TYPE);
                }
            }
        });
    }

    /**
     * Opens the system picker for JPEG or PNG images with request code 12, which onActivityResult
     * matches. documentRequestCode must already say which section the image is for.
     */
    private void pickImage()
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimetypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        startActivityForResult(intent, 12);
    }

    /**
     * Journal and training details are sent only when their Yes option is checked, while
     * experiences and periphery colleges are sent in every case. The certificate goes as its
     * server reference, so uploads must finish before this runs, which submitNextAttachment
     * ensures.
     */
    private HashMap buildApplicationParams()
    {
        HashMap params = new HashMap();
        params.put("teacher_id", teacher.getPerson_id());
        params.put("journals", rb_JournalPublication_yes.isChecked() ? "yes" : "no");
        if (rb_JournalPublication_yes.isChecked())
        {
            params.put("journals_detail", AppUtils.toJson(publications));
        }
        params.put("administrative_experiences", AppUtils.toJson(experiences));
        params.put("periphery_colleges_detail", AppUtils.toJson(distinctions));
        params.put("trainings", rb_TrainingsWorkshops_yes.isChecked() ? "yes" : "no");
        if (rb_TrainingsWorkshops_yes.isChecked())
        {
            params.put("trainings_details", AppUtils.toJson(trainingsWorkshops));
        }
        if (noDemandCertificate != null) {params.put("no_demand_certificate", noDemandCertificate.getAttachment());}

        String preferenceJson = buildPreferenceJson();
        preferenceJson = "" + preferenceJson;

        params.put("preference", preferenceJson);

        putDirectorParams(params);

        return params;
    }

    /**
     * doc_text carries the base64 image body set in handleFilePicked. postDocument empties it
     * after a successful upload.
     */
    private HashMap buildDocUploadParams(String userId, Attachment attachment)
    {
        HashMap params = new HashMap();

        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("teacher_id", userId);
        params.put("doc_type", attachment.getDocumentType());
        params.put("doc_text", attachment.getDocumentBytes());
        params.put("doc_ext", attachment.getDocumentExt());
        params.put("doc_name", attachment.getDocumentName());

        return params;
    }

    /**
     * The school list request combines the session, teacher, district and tehsil with the
     * directorate fields from putDirectorParams.
     */
    private HashMap buildSchoolsParams(String userId, String districtId, String tehsilId)
    {
        HashMap params = new HashMap();

        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("st_id", userId);
        params.put("districts_id", districtId);
        params.put("tehsils_id", tehsilId);
        putDirectorParams(params);
        return params;
    }

    /**
     * This is the entry point of the upload chain. While submitting is set, a second call does
     * nothing, until a failure clears the flag.
     */
    private void submitApplication()
    {
        if (!submitting)
        {
            Log.d("SubmissionDebug", "Submission process initiated");
            submitting = true;
            showProgress("Submitting Application");
            uploadCount = 0; // resetting upload count
            submitNextAttachment();
        }
    }

    /**
     * Runs at the start and after each successful upload. Each round picks the next attachment
     * without a server reference, so attachments uploaded during an earlier failed attempt are
     * skipped when the user submits again. When none remain, the form itself is posted.
     */
    private void submitNextAttachment()
    {
        // find out the attachment that has no upload to server which would be having null attachment
        pendingAttachment = findPendingAttachment();

        if (pendingAttachment == null)
        {
            submitFormData();
        }
        else
        {
            uploadDocument();
        }
    }

    /**
     * Shows the network error dialog and returns false when there is no connection.
     */
    private boolean checkNetwork()
    {
        if (!NetworkUtils.isConnected(getActivity()))
        {
            showNetworkError();
            return false;
        }
        return true;
    }

    /**
     * Returns the preferences area to its starting state: lists and transfer actions hidden,
     * submit and restart invisible, the add button visible and the preferences cleared.
     */
    private void resetLayout()
    {
        schoolsListView.setVisibility(View.GONE);
        preferencesRecyclerView.setVisibility(View.GONE);
        openTransferActionsLayout.setVisibility(View.GONE);
        restartActionButton.setVisibility(View.INVISIBLE);
        submitActionView.setVisibility(View.INVISIBLE);
        addPrefActionView.setVisibility(View.VISIBLE);
        resetPreferences();
    }

    private void hideAddPreference()
    {
        addPrefActionView.setVisibility(View.GONE);
    }

    /**
     * Matches school ids with contentEquals. Parsing uses it so schools already chosen are not
     * offered again.
     */
    private boolean isSchoolAlreadyAdded(String schoolId)
    {
        if (preferences != null && preferences.size() != 0)
        {
            for (TransferPrefModel preference : preferences)
            {
                if (preference.getSchoolId().contentEquals(schoolId))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The checks run in a fixed order, and the first failure shows a toast and stops: journal
     * answer, journal items when Yes, training answer, training items when Yes, then the no-demand
     * certificate. Experience and periphery college lists may be empty, and preferences are not
     * counted here.
     */
    private boolean validateApplication()
    {
        // validating publications
        if (rg_JournalPublication.getCheckedRadioButtonId() == -1)
        {
            Toast.makeText(getActivity(), getString(R.string.please_select) + " " + getString(R.string.publications), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (rb_JournalPublication_yes.isChecked() && publications.size() == 0)
        {
            Toast.makeText(getActivity(), getString(R.string.please_add) + " " + getString(R.string.publications), Toast.LENGTH_SHORT).show();
            return false;
        }

        // now validating trainings
        if (rg_TrainingsWorkshops.getCheckedRadioButtonId() == -1)
        {
            Toast.makeText(getActivity(), getString(R.string.please_select) + " " + getString(R.string.trainings_workshops), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (rb_TrainingsWorkshops_yes.isChecked() && trainingsWorkshops.size() == 0)
        {
            Toast.makeText(getActivity(), getString(R.string.please_add) + " " + getString(R.string.trainings_workshops), Toast.LENGTH_SHORT).show();
            return false;
        }

        // now validating no demand certificate
        if (noDemandCertificate == null)
        {
            Toast.makeText(getActivity(), getString(R.string.please_attach) + " " + getString(R.string.heading_no_demand_certificate), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Only the year is kept; the month and day from the picker are ignored.
     */
    private void onYearPicked(android.widget.DatePicker view, int yearFinal, int monthFinal, int dayFinal)
    {
        et_YearofPublication.setText(yearFinal + "");
        Log.e(getClass().getName(), "//////////////////et_YearofPublication/////////////////////////");
    }

    /**
     * Shows the year-only dialog; the chosen year reaches onYearPicked through the lambda.
     */
    private void showYearPicker(View view)
    {
        YearPickerDialog dialog = new YearPickerDialog();
        dialog.setOnDateSetListener((picker, year, month, dayOfMonth) -> onYearPicked (picker, year, month, dayOfMonth));
        dialog.show(getFragmentManager(), "YearPickerDialog");
    }

    /**
     * On a true success flag, the server reference from data.attachment is stored on
     * pendingAttachment and the chain continues through onDocUploaded. A false flag, a parse error
     * or a failed request clears submitting instead. The progress dialog then turns into an error
     * showing the server message, the data error text or the raw response.
     */
    private void postDocument(HashMap params)
    {
        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_UPLOAD_DOCUMENT, new ApiCallback()
        {
            @Override
            public void onSuccess(String code, String response)
            {
                if (isAdded())
                {
                    try
                    {
                        Log.e(getClass().getName(), "makeDocUploadCall onResponse response = " + response);
                        JSONObject jObj = new JSONObject(response);
                        String message = jObj.getString("message");
                        boolean success = jObj.getBoolean("success");

                        if (success)
                        {
                            JSONObject object = jObj.getJSONObject("data");
                            pendingAttachment.setAttachment(object.getString("attachment"));
                            pendingAttachment.setDocumentBytes(""); // flush bytes (memory)
                            onDocUploaded();
                        }
                        else
                        {
                            submitting = false;
                            updateProgressDialog(SweetAlertDialog.ERROR_TYPE, message);
                        }
                    }
                    catch (Exception E)
                    {
                        submitting = false;
                        updateProgressDialog(SweetAlertDialog.ERROR_TYPE, getString(R.string.data_error));
                    }
                }
            }

            @Override
            public void onFailure(String code, String response)
            {
                if (isAdded())
                {
                    submitting = false;
                    updateProgressDialog(SweetAlertDialog.ERROR_TYPE, response);
                }
            }
        });
    }

    /**
     * Reached only when findPendingAttachment finds nothing, so every attachment already has its
     * server reference.
     */
    private void submitFormData()
    {
        HashMap params = buildApplicationParams();
        postApplicationToServer(params);
    }

    /**
     * Reads the minimum preference count from shared preferences; an empty or non-numeric value
     * leaves minPreferences unchanged. It then enables adding preferences and shows the transfer
     * actions.
     */
    private void loadMinPreferences()
    {
        String minPrefStr = SharedPrefs.getString("stp_min_prefrences", "");
        try
        {
            minPreferences = Integer.parseInt(minPrefStr);
        }
        catch (Exception e)
        {
        }
        markTransferTypeChosen();
        showTransferActions();
    }

    private void saveSelectedPreference(TransferPrefModel selectedPreference)
    {
        updatePreference(selectedPreference);
    }

    /**
     * Handles only request code 12 from pickImage with RESULT_OK; a cancelled pick changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 12)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                Uri uri = data.getData();
                handleFilePicked(uri);
            }
        }
    }

    /**
     * Turns the picked image into an Attachment and files it under the section recorded in
     * documentRequestCode. The extension is the text after the last dot, so "scan.jpg" gives
     * "jpg", while a path with no dot yields the whole path. An unresolved path or an oversized
     * file stops here and nothing is added.
     */
    private void handleFilePicked(Uri uri)
    {
        String picturePath = AppUtils.getRealPathFromUri(getActivity(), uri);
        if (picturePath == null || !validateFileSize(picturePath))
        {
            return;
        }

        String type = "";
        String name = "";
        Attachment doc = new Attachment();
        int index = picturePath.lastIndexOf(".");

        String extension = picturePath.substring(index + 1);
        doc.setDocumentExt(extension);

        String base64 = AppUtils.uriToBase64(getActivity(), uri, extension);
        doc.setDocumentBytes(base64);
        doc.setUri(uri);

        // Each section names and types the document with its own strings. The four list sections
        // then read their form fields through their add method; those fields were checked before
        // the picker opened.
        switch (documentRequestCode)
        {
            case R.id.documentPublicationActionView:

                name = getString(R.string.publications);
                type = getString(R.string.types_of_publications);
                doc.setDocumentName(name);
                doc.setDocumentType(type);
                addPublication(doc);

                break;

            case R.id.documentExperienceActionView:

                name = getString(R.string.heading_experience);
                type = getString(R.string.nature_of_experience);
                doc.setDocumentName(name);
                doc.setDocumentType(type);
                addExperience(doc);

                break;

            case R.id.documentDistinctionActionView:

                name = getString(R.string.name_college);
                type = getString(R.string.name_college);
                doc.setDocumentName(name);
                doc.setDocumentType(type);
                addDistinction(doc);

                break;

            case R.id.documentTrainingsWorkshopsActionView:

                name = getString(R.string.trainings_workshops);
                type = getString(R.string.types_of_trainings_and_workshops);
                doc.setDocumentName(name);
                doc.setDocumentType(type);
                addTraining(doc);
                break;

            case R.id.documentNoDemandCertificateActionView:

                name = getString(R.string.heading_no_demand_certificate);
                type = getString(R.string.heading_no_demand_certificate_short);
                doc.setDocumentName(name);
                doc.setDocumentType(type);
                // Replaces any earlier certificate and previews it in the attached image view.
                noDemandCertificate = doc;
                AppUtils.loadAttachmentImage(documentNoDemandCertificateAttachedView, noDemandCertificate);
                break;
        }
    }

    /**
     * Clears the finished attachment before looking for the next one.
     */
    private void onDocUploaded()
    {
        pendingAttachment = null;
        submitNextAttachment();
    }

    /**
     * Reads the metadata from the arguments and derives directorMode from the stored role. It then
     * registers the receiver for selected preferences, and inflates, binds and scales the layout.
     * The receiver uses the application context and is unregistered in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            metaData = ((PrincipalMetaDataResponse) bundle.getSerializable("key_open_transfer_config"));
        }

        String roleKey = DialogHelper.getValue(getContext(), getString(R.string.user_role_key));
        directorMode = roleKey.equalsIgnoreCase(getString(R.string.pk_role_id_director));

        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).registerReceiver(prefReceiver, new IntentFilter(Constants.ACTION_PREFERENCE_SELECTED));
        // With a null parent, the layout params of the inflated root are not applied from a
        // container.
        View view = inflater.inflate(R.layout.fragment_teacher_transfer, null);
        ButterKnife.bind(this, view);
        new ScreenScaler(getActivity()).scaleView(view);

        return view;
    }

    /**
     * OK sets RESULT_OK on the hosting activity before finishing it, so the caller can tell that
     * the application was submitted.
     */
    private void showSuccessDialog()
    {
        SweetAlertDialog.OnSweetClickListener closeListener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog)
            {
                sweetAlertDialog.dismissWithAnimation();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        };

        String message = getString(R.string.your_application_submitted);

        AppUtils.showSweetDialog(getContext(), message, "Thank You",
                getString(R.string.action_ok), closeListener, null, null, SweetAlertDialog.SUCCESS_TYPE);
    }

    /**
     * Takes a chosen preference from the ACTION_PREFERENCE_SELECTED broadcast and stamps it with
     * the district and tehsil of the last fetch and the status "Not Submitted". It then stores it
     * through updatePreference. A missing or mistyped extra throws inside the try and is only
     * printed.
     */
    private BroadcastReceiver prefReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                TransferPrefModel model = (TransferPrefModel) intent.getSerializableExtra(TransferVacanciesActivity.SELECTED_PREF_KEY);
                model.setDistrictId(districtId);
                model.setTehsilId(tehsilId);
                model.setStatus("Not Submitted");
                updatePreference(model);
            }
            catch (Exception E)
            {
                E.printStackTrace();
            }

        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(prefReceiver);
    }

    /**
     * Resets addingPreference and loads the teacher from the local database by the stored st_id,
     * which is 0 when unset. It then fills the screen. populateScreen needs both metaData from
     * onCreateView and the teacher loaded here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        promotee = SharedPrefs.getBoolean("isPromotee", false);
        addingPreference = false;

        int stId = SharedPrefs.getInt("st_id", 0);
        teacher = (Teacher) CisDatabaseHelper.getInstance().getAccountPerson("teacher_id = " + stId);

        populateScreen();
    }

    /**
     * Parses data as an array of schools. Every school goes into allSchools, but only those not
     * yet chosen go into the new list, together with their vacant posts. Each vacant post appends
     * " (Post Grade:g)" to the school name, so a school with two posts carries two suffixes. A
     * missing key or malformed item lands in the catch and shows a data error dialog.
     */
    private void parseSchoolsResponse(String response)
    {
        try
        {
            Log.e(getClass().getName(), "parseSchoolsListResponseFirstTime onResponse response = " + response);
            JSONObject jObj = new JSONObject(response);

            if (jObj.get("data") instanceof JSONArray && !jObj.isNull("data"))
            {
                JSONArray array = jObj.getJSONArray("data");
                ArrayList<TransferSchoolModel> schoolsList = new ArrayList<>();
                for (int i = 0; i < array.length(); ++i)
                {
                    JSONObject obj = array.getJSONObject(i);
                    String schoolId = obj.getString("s_id");
                    TransferSchoolModel school = new TransferSchoolModel();
                    school.setSchoolId(schoolId);
                    school.setSchoolName(obj.getString("s_name"));
                    school.setSchoolEmisCode(obj.getString("s_emis_code"));
                    school.setTransferMsg(obj.getString("transfer_msg"));
                    allSchools.add(school);
                    // skip schools that are already chosen as preferences
                    if (!isSchoolAlreadyAdded(schoolId))
                    {
                        schoolsList.add(school);

                        if (obj.has("vacant_posts") && obj.get("vacant_posts") instanceof JSONArray)
                        {
                            JSONArray vacant_posts = obj.getJSONArray("vacant_posts");
                            for (int j = 0; j < vacant_posts.length(); ++j)
                            {
                                TransferSchoolPost post = new TransferSchoolPost();
                                JSONObject object = vacant_posts.getJSONObject(j);
                                post.setItem_id(object.getString("post_id"));
                                post.setItem_name(object.getString("post_name"));
                                post.setRequiredTeachersCount(object.getString("required_count"));
                                school.setSchoolName(school.getSchoolName() + " (Post Grade:" + object.getString("post_grade") + ")");
                                school.getVacantPostsList().add(post);
                            }
                        }
                    }
                }

                showSchoolList(schoolsList);
            }
        }
        catch (Exception E)
        {
            AppUtils.showSweetDialog(getActivity(), getString(R.string.data_error), getString(R.string.error),
                    getString(R.string.action_ok), null, null, null, SweetAlertDialog.ERROR_TYPE);
        }
    }

    /**
     * Parameters are logged only when Utile.isDebug() is true. On success the progress dialog
     * closes and the thank-you dialog opens, while `submitting` stays set.
     */
    private void postApplicationToServer(HashMap params)
    {
        if (Utile.isDebug())
        {
            Log.e(getClass().getName(), "postTransferApplicationToServer params = " + AppUtils.toJson(params));
        }

        // Responses are handled as in postDocument: only a true success flag closes the progress
        // dialog and opens the thank-you dialog.
        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_SUBMIT_PRINCIPAL_APPLICATION, new ApiCallback()
        {
            @Override
            public void onSuccess(String code, String response)
            {
                if (isAdded())
                {
                    try
                    {
                        Log.e(getClass().getName(), "postTransferApplicationToServer onResponse response = " + response);
                        JSONObject jObj = new JSONObject(response);
                        String message = jObj.getString("message");
                        boolean success = jObj.getBoolean("success");

                        if (success)
                        {
                            dismissProgress();
                            showSuccessDialog();
                        }
                        else
                        {
                            submitting = false;
                            updateProgressDialog(SweetAlertDialog.ERROR_TYPE, message);
                        }
                    }
                    catch (Exception E)
                    {
                        submitting = false;
                        updateProgressDialog(SweetAlertDialog.ERROR_TYPE, getString(R.string.data_error));
                    }
                }
            }

            @Override
            public void onFailure(String code, String response)
            {
                if (isAdded())
                {
                    submitting = false;
                    updateProgressDialog(SweetAlertDialog.ERROR_TYPE, response);
                }
            }
        });
    }

    /**
     * Builds a plain dialog whose body is customView. The confirm and cancel buttons are hidden,
     * so the custom view must supply its own actions.
     */
    private SweetAlertDialog createCustomDialog(View customView)
    {
        final SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        dialog.setCustomView(customView);
        dialog.hideConfirmButton();
        dialog.showCancelButton(false);
        return dialog;
    }

    /**
     * Posting the scroll delays it until after the pending layout pass, so the newly shown school
     * list has a height. The target is a fixed 300 pixels from the top.
     */
    private void scrollToSchools()
    {
        scrollView.post(new Runnable()
        {
            @Override
            public void run()
            {
                scrollView.smoothScrollTo(0, 300);
            }
        });
    }

    /**
     * Posted for the same reason, so the newly added row is laid out before the view scrolls to
     * the bottom.
     */
    private void scrollToPreferences()
    {
        scrollView.post(new Runnable()
        {
            @Override
            public void run()
            {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Puts a placeholder with id -1 at index 0, inserted into the metadata's own list or into a
     * new list when there is none. Choosing any row clears both experience dates and reloads the
     * sub-category spinner with that group's experiences.
     */
    void setupExperienceCategorySpinner()
    {
        List<ExperienceGroup> cat = metaData.getPrincipalMetaData().getExperienceGroups();
        ExperienceGroup experienceGroup = new ExperienceGroup("-1", getString(R.string.item_select), null);
        if (cat == null)
        {
            cat = new ArrayList<>();
        }
        cat.add(0, experienceGroup);

        ArrayAdapter<ExperienceGroup> adapter = new ArrayAdapter<ExperienceGroup>(getActivity(), R.layout.spinner_item, cat);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sp_AdministrativeExperienceCategory.setAdapter(adapter);

        sp_AdministrativeExperienceCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                ExperienceGroup experienceGroup = (ExperienceGroup) parent.getItemAtPosition(position);
                if (experienceGroup != null)
                {
                    et_StartDateExperience.setText("");
                    et_EndDateExperience.setText("");
                    setupExperienceSubSpinner(((ExperienceGroup) experienceGroup).getExperiences());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * Uses the same placeholder pattern for directorates. Only a directorate with an id above 0
     * reveals the form. The spinner is then disabled, so the choice cannot change for the rest of
     * this screen.
     */
    void setupDirectorSpinner()
    {
        List<Directorate> directorates = metaData.getPrincipalMetaData().getDirectorates();
        Directorate directorate = new Directorate(-1, getString(R.string.item_select), getString(R.string.item_select));
        if (directorates == null)
        {
            directorates = new ArrayList<>();
        }
        directorates.add(0, directorate);

        ArrayAdapter<Directorate> adapter = new ArrayAdapter<Directorate>(getActivity(), R.layout.spinner_item, directorates);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sp_Director.setAdapter(adapter);

        sp_Director.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                Directorate selected = (Directorate) parent.getItemAtPosition(position);
                if (selected != null && selected.getId() > 0)
                {
                    // a directorate is chosen once, then the form is shown and the choice is locked
                    scrollView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    sp_Director.setEnabled(false);
                    sp_Director.setClickable(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * Directors send the selected directorate's id and designation, and send nothing while the
     * placeholder is selected. Other users send the fixed pair "10" and "Principal". Both the
     * schools request and the submission call this.
     */
    void putDirectorParams(HashMap params)
    {
        if (directorMode)
        {
            Directorate directorate = (Directorate) sp_Director.getSelectedItem();
            if (directorate != null && directorate.getId() > 0)
            {
                params.put(getString(R.string.key_directorate_id), "" + directorate.getId());
                params.put(getString(R.string.key_designation), "" + directorate.getDesignation());
            }
        }
        else
        {
            params.put(getString(R.string.key_directorate_id), "10");
            params.put(getString(R.string.key_designation), "Principal");
        }
    }

    /**
     * Sets addingPreference before any check, then requires the transfer type to be chosen.
     * Outside director mode it also refuses while the last slot still has no post. It then appends
     * a slot at index preferences.size().
     */
    @OnClick(R.id.addPrefActionView)
    public void addPreferenceButtonClick()
    {
        addingPreference = true;

        if (!transferTypeChosen)
        {
            Toast.makeText(getActivity(), "Please choose transfer type (with relevant documents)", Toast.LENGTH_SHORT).show();
            return;
        }

        TransferPrefModel model = null;
        if (preferences != null && preferences.size() > 0)
        {
            model = preferences.get(preferences.size() - 1);
            if (!directorMode && AppUtils.emptyIfNullOrNull(model.getPostId()).isEmpty())
            {
                Toast.makeText(getActivity(), getString(R.string.please_select_all), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        addPreferenceItem(preferences.size(), model);
    }

    /**
     * Reaches the summary dialog only when online and when validateApplication passes. Uploading
     * starts only after the summary and the lock confirmation.
     */
    @OnClick(R.id.submitActionView)
    public void applyButtonClicked()
    {
        // first check network
        if (!checkNetwork())
        {
            return;
        }

        boolean validated = validateApplication();
        if (validated)
        {
            showApplicationSummary();
        }
    }

    /**
     * The section is validated before picking, so its fields are filled when handleFilePicked
     * reads them; an empty message means valid. The three handlers that follow work the same way
     * for their sections.
     */
    @OnClick(R.id.documentPublicationActionView)
    public void documentPublicationActionViewClicked()
    {
        String msg = validatePublication();
        if (msg.equalsIgnoreCase(""))
        {
            documentRequestCode = R.id.documentPublicationActionView;
            pickImage();
        }
        else
        {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.documentExperienceActionView)
    public void documentExperienceActionViewClicked()
    {
        String msg = validateExperience();
        if (msg.equalsIgnoreCase(""))
        {
            documentRequestCode = R.id.documentExperienceActionView;
            pickImage();
        }
        else
        {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.documentDistinctionActionView)
    public void documentDistinctionActionViewClicked()
    {
        String msg = validateDistinction();
        if (msg.equalsIgnoreCase(""))
        {
            documentRequestCode = R.id.documentDistinctionActionView;
            pickImage();
        }
        else
        {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.documentTrainingsWorkshopsActionView)
    public void documentTrainingsWorkshopsActionViewClicked()
    {
        String msg = validateTraining();
        if (msg.equalsIgnoreCase(""))
        {
            documentRequestCode = R.id.documentTrainingsWorkshopsActionView;
            pickImage();
        }
        else
        {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The certificate has no fields, so it goes straight to the picker.
     */
    @OnClick(R.id.documentNoDemandCertificateActionView)
    public void documentNoDemandCertificateActionViewClicked()
    {
        documentRequestCode = R.id.documentNoDemandCertificateActionView;
        pickImage();
    }

    @OnClick(R.id.restartActionButton)
    public void restartClicked()
    {
        confirmRestart();
    }

    /**
     * Reads the dates and the selected group and experience; if reading a selection throws, that
     * part stays an empty string. It then appends the model and resets the section: category back
     * to the placeholder, dates cleared, list rebuilt.
     */
    void addExperience(Attachment doc)
    {
        String startDate = et_StartDateExperience.getText().toString();
        String endDate = et_EndDateExperience.getText().toString();
        String egTitle = "", egId = "";
        try
        {
            ExperienceGroup experienceGroup = (ExperienceGroup) sp_AdministrativeExperienceCategory.getSelectedItem();
            egTitle = experienceGroup.getEgTitle();
            egId = experienceGroup.getEgId();
        }
        catch (Exception e)
        {
        }

        String exTitle = "", exId = "";
        try
        {
            Experience experience = (Experience) sp_AdministrativeExperienceSubCategory.getSelectedItem();
            exTitle = experience.getExTitle();
            exId = experience.getExId();
        }
        catch (Exception e)
        {
        }

        PrincipalExperienceModel experienceModel = new PrincipalExperienceModel(egTitle, startDate, endDate, egId, exTitle, exId, doc);
        experiences.add(experienceModel);

        sp_AdministrativeExperienceCategory.setSelection(0);
        et_StartDateExperience.setText("");
        et_EndDateExperience.setText("");
        setupExperienceList();
    }

    /**
     * A new adapter over the same list is attached after each addition, so the whole list redraws.
     * The publication, experience and training lists use the same approach.
     */
    void setupDistinctionsList()
    {
        CollegeAdapter adapter = new CollegeAdapter(getActivity(), distinctions);
        distinctionRecyclerView.setAdapter(adapter);
        distinctionRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        distinctionRecyclerView.setLayoutManager(layoutManager);
    }

    void setupPublicationsList()
    {
        JournalAdapter adapter = new JournalAdapter(getActivity(), publications);
        publicationRecyclerView.setAdapter(adapter);
        publicationRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        publicationRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Each date field is made non-focusable so a tap opens a picker instead of the keyboard. The
     * year field uses a year-only dialog, and the others share one date dialog keyed by the tag
     * given here.
     */
    void setDatePickers()
    {
        et_YearofPublication.setFocusable(false);
        et_YearofPublication.setFocusableInTouchMode(false);
        et_YearofPublication.setOnClickListener(view -> showYearPicker(view));

        setDatePickerField(et_StartDateDistinction, "tag_start_date_distinction");
        setDatePickerField(et_EndDateDistinction, "tag_end_date_distinction");
        setDatePickerField(et_StartDateTraining, "tag_start_date_training");
        setDatePickerField(et_EndDateTraining, "tag_end_date_training");
        setDatePickerField(et_StartDateExperience, "tag_start_date_experience");
        setDatePickerField(et_EndDateExperience, "tag_end_date_experience");
    }

    void setupExperienceList()
    {
        ExperienceAdapter adapter = new ExperienceAdapter(getActivity(), experiences);
        experienceRecyclerView.setAdapter(adapter);
        experienceRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        experienceRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Rebuilds the sub-category spinner. The placeholder is added only when the list does not
     * already start with an item of id -1, so a list prepared on an earlier pick does not get a
     * second one. A null list becomes a list holding only the placeholder.
     */
    void setupExperienceSubSpinner(List<Experience> experiences)
    {

        Experience experience = new Experience("-1", getString(R.string.item_select));
        List<Experience> list = experiences;
        if (experiences == null)
        {
            list = new ArrayList<>();
        }

        if (list.size() == 0 || !list.get(0).getExId().equalsIgnoreCase("-1"))
        {
            list.add(0, experience);
        }

        ArrayAdapter<Experience> adapter = new ArrayAdapter<Experience>(getActivity(), R.layout.spinner_item, list);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sp_AdministrativeExperienceSubCategory.setAdapter(adapter);
    }

    /**
     * Returns the message for the first missing item, or an empty string when the section is
     * complete. The spinner checks compare the selected item's toString with the item_select text
     * used by the placeholders.
     */
    String validateExperience()
    {
        String errorMsg = "";
        String expCate = sp_AdministrativeExperienceCategory.getSelectedItem().toString();
        String expSubCate = sp_AdministrativeExperienceSubCategory.getSelectedItem().toString();
        String startDate = et_StartDateExperience.getText().toString();
        String endDate = et_EndDateExperience.getText().toString();
        if (expCate.equalsIgnoreCase(getString(R.string.item_select)))
        {
            errorMsg = getString(R.string.please_select_nature_of_experience);
        }
        else if (expSubCate.equalsIgnoreCase(getString(R.string.item_select)))
        {
            errorMsg = getString(R.string.please_select_experience_category);
        }
        else if (startDate.equalsIgnoreCase(""))
        {
            errorMsg = getString(R.string.please_enter_start_date_experience);
        }
        else if (endDate.equalsIgnoreCase(""))
        {
            errorMsg = getString(R.string.please_enter_end_date_experience);
        }

        return errorMsg;
    }

    /**
     * Follows the same contract for the periphery college section: college, then start date, then
     * end date.
     */
    String validateDistinction()
    {
        String errorMsg = "";
        String peripheryCollege = sp_Distinction.getSelectedItem().toString();
        String startDate = et_StartDateDistinction.getText().toString();
        String endDate = et_EndDateDistinction.getText().toString();
        if (peripheryCollege.equalsIgnoreCase(getString(R.string.item_select)))
        {
            errorMsg = getString(R.string.please_select_awarding_college);
        }
        else if (startDate.equalsIgnoreCase(""))
        {
            errorMsg = getString(R.string.please_enter_start_date_award);
        }
        else if (endDate.equalsIgnoreCase(""))
        {
            errorMsg = getString(R.string.please_enter_end_date_award);
        }

        return errorMsg;
    }

    /**
     * Takes the type from the checked radio button's label, so a type must be checked, which
     * validatePublication ensures. The section is then cleared and the list rebuilt.
     */
    void addPublication(Attachment doc)
    {
        String name = et_NameofPublication.getText().toString();
        String year = et_YearofPublication.getText().toString();
        int typeId = rg_JournalPublicationType.getCheckedRadioButtonId();
        RadioButton radioButton = rg_JournalPublicationType.findViewById(typeId);
        String type = radioButton.getText().toString();
        Log.e(getClass().getName(), "typeId= " + typeId);
        Log.e(getClass().getName(), "type= " + type);
        JournalPublicationModel publicationModel = new JournalPublicationModel(name, type, year, doc);
        publications.add(publicationModel);

        et_NameofPublication.setText("");
        et_YearofPublication.setText("");
        rg_JournalPublicationType.clearCheck();
        setupPublicationsList();
    }

    /**
     * getCheckedRadioButtonId returns -1 when no button is checked, which the <= 0 test catches.
     */
    String validatePublication()
    {
        String errorMsg = "";
        String name = et_NameofPublication.getText().toString();
        String year = et_YearofPublication.getText().toString();
        int typeId = rg_JournalPublicationType.getCheckedRadioButtonId();
        if (typeId <= 0)
        {
            errorMsg = getString(R.string.please_select_publication_type);
        }
        else if (name.equalsIgnoreCase(""))
        {
            errorMsg = getString(R.string.please_enter_publication_title);
        }
        else if (year.equalsIgnoreCase(""))
        {
            errorMsg = getString(R.string.please_enter_publication_year);
        }

        return errorMsg;
    }

    /**
     * Works like addExperience: if reading the selection throws, the college name and id stay
     * empty. The section is reset to the placeholder afterwards.
     */
    void addDistinction(Attachment doc)
    {
        String peripheryCollege = "", peripheryId = "";
        try
        {
            PeripheryCollege collegeModel = (PeripheryCollege) sp_Distinction.getSelectedItem();
            peripheryCollege = collegeModel.getCollege_name();
            peripheryId = collegeModel.getId();
        }
        catch (Exception E)
        {}

        String startDate = et_StartDateDistinction.getText().toString();
        String endDate = et_EndDateDistinction.getText().toString();

        PeripheryCollegeModel collegeModel = new PeripheryCollegeModel(peripheryCollege, startDate, endDate, peripheryId, doc);
        distinctions.add(collegeModel);

        sp_Distinction.setSelection(0);
        et_StartDateDistinction.setText("");
        et_EndDateDistinction.setText("");
        setupDistinctionsList();
    }

    /**
     * Uses the placeholder pattern again: id -1 at index 0, inserted into the metadata's list or a
     * new one.
     */
    void setupPeripheryCollegeSpinner()
    {
        List<PeripheryCollege> colleges = metaData.getPrincipalMetaData().getPeriphery_colleges();
        PeripheryCollege college = new PeripheryCollege("-1", getString(R.string.item_select));
        if (colleges == null)
        {
            colleges = new ArrayList<>();
        }
        colleges.add(0, college);

        ArrayAdapter<PeripheryCollege> adapter = new ArrayAdapter<PeripheryCollege>(getActivity(), R.layout.spinner_item, colleges);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sp_Distinction.setAdapter(adapter);
    }

    void setupTrainingsList()
    {
        WorkshopAdapter adapter = new WorkshopAdapter(getActivity(), trainingsWorkshops);
        trainingsWorkshopsRecyclerView.setAdapter(adapter);
        trainingsWorkshopsRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        trainingsWorkshopsRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The title and dates come from the fields checked by validateTraining, and all three are
     * cleared after the item is added.
     */
    void addTraining(Attachment doc)
    {
        String title = et_TitleTrainingsWorkshops.getText().toString();
        String startDate = et_StartDateTraining.getText().toString();
        String endDate = et_EndDateTraining.getText().toString();

        TrainingWorkshopModel workshopModel = new TrainingWorkshopModel(title, startDate, endDate, doc);
        trainingsWorkshops.add(workshopModel);

        et_TitleTrainingsWorkshops.setText("");
        et_StartDateTraining.setText("");
        et_EndDateTraining.setText("");
        setupTrainingsList();
    }

    /**
     * Checks the title, then the start date, then the end date, and returns the message for the
     * first one that is missing.
     */
    String validateTraining()
    {
        String errorMsg = "";
        String title = et_TitleTrainingsWorkshops.getText().toString();
        String startDate = et_StartDateTraining.getText().toString();
        String endDate = et_EndDateTraining.getText().toString();
        if (title.equalsIgnoreCase(""))
        {
            errorMsg = getString(R.string.please_enter_training_title);
        }
        else if (startDate.equalsIgnoreCase(""))
        {
            errorMsg = getString(R.string.please_enter_training_start_date);
        }
        else if (endDate.equalsIgnoreCase(""))
        {
            errorMsg = getString(R.string.please_enter_training_end_date);
        }

        return errorMsg;
    }

    /**
     * Builds the preference from the chosen school using only its first vacant post, if it has
     * one. The dialog title counts the pending slot already in the list, so choosing for the first
     * preference shows "Preference # 1". The message is empty when the school has no vacant post.
     */
    void addPreferenceForSchool(TransferSchoolModel school)
    {
        TransferPrefModel preferenceModel = new TransferPrefModel();
        String postName = "";
        if (school.getVacantPostsList().size() > 0 && school.getVacantPostsList().get(0) != null)
        {
            TransferSchoolPost post = school.getVacantPostsList().get(0);
            preferenceModel.setPostId(post.getItem_id());
            preferenceModel.setPostName(post.getItem_name());
            postName = post.getItem_name() + " " + "in" + " " + school.getSchoolName();
        }

        preferenceModel.setSchoolId(school.getSchoolId());
        preferenceModel.setSchoolName(school.getSchoolName());
        preferenceModel.setSchoolEmisCode(school.getSchoolEmisCode());
        preferenceModel.setDistrictId(districtId);
        preferenceModel.setTehsilId(tehsilId);
        preferenceModel.setStatus("Not Submitted");

        confirmSavePreference(preferenceModel, postName, "Preference # " + (preferences.size()));
    }

    /**
     * Turns the open progress dialog into the given alert type with the given text and leaves it
     * on screen. It does nothing when no progress dialog is open.
     */
    protected void updateProgressDialog(int type, String text)
    {
        SweetAlertDialog dialog = progressDialog;
        if (dialog != null)
        {
            dialog.changeAlertType(type);
            progressDialog.setContentText(text);
        }
    }

    /**
     * Nulls the field after dismissing, so later calls here and in updateProgressDialog see no
     * dialog.
     */
    public void dismissProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Shows or hides the publication section and clears the chosen publication type, so switching
     * to Yes starts with no type selected.
     */
    void setPublicationVisibility(int visibility)
    {
        ll_Publication.setVisibility(visibility);
        llJournalPublicationType.setVisibility(visibility);
        rg_JournalPublicationType.clearCheck();
        publicationRecyclerView.setVisibility(visibility);
    }

    void setTrainingVisibility(int visibility)
    {
        ll_TrainingsWorkshops.setVisibility(visibility);
        trainingsWorkshopsRecyclerView.setVisibility(visibility);
    }

    /**
     * Builds a new non-cancelable progress dialog and stores it as progressDialog, which
     * dismissProgress and updateProgressDialog act on.
     */
    public void showProgress(String title)
    {
        progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);
        progressDialog.setTitleText(title);
        progressDialog.setContentText(getActivity().getString(R.string.please_wait));
        progressDialog.show();
    }

    /**
     * Stores the chosen preference in the last slot, hides the school list, shows submit and makes
     * the add button active. An empty list or a missing adapter throws inside the try; it is
     * printed, and the steps after the failure are skipped.
     */
    void updatePreference(TransferPrefModel model)
    {
        addingPreference = false;
        schoolsListView.setVisibility(View.GONE);
        preferenceUpdated = true;
        try
        {
            // the chosen school replaces the last (pending) preference
            int index = preferences.size() > 0 ? preferences.size() - 1 : 0;
            preferences.set(index, model);
            preferencesAdapter.refreshLastItem();
            submitActionView.setVisibility(View.VISIBLE);
            addPrefActionView.setBackgroundResource(R.drawable.confirm_bg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first attachment without a server reference, checking publications, experiences,
     * periphery colleges, trainings and then the no-demand certificate. It returns null when all
     * are uploaded, and null entries in the lists are skipped.
     */
    Attachment findPendingAttachment()
    {
        for (Attachment attachment : publications)
        {
            if (attachment != null && (attachment.getAttachment() == null || attachment.getAttachment().equalsIgnoreCase("")))
            {
                return attachment;
            }
        }
        for (Attachment attachment : experiences)
        {
            if (attachment != null && (attachment.getAttachment() == null || attachment.getAttachment().equalsIgnoreCase("")))
            {
                return attachment;
            }
        }
        for (Attachment attachment : distinctions)
        {
            if (attachment != null && (attachment.getAttachment() == null || attachment.getAttachment().equalsIgnoreCase("")))
            {
                return attachment;
            }
        }
        for (Attachment attachment : trainingsWorkshops)
        {
            if (attachment != null && (attachment.getAttachment() == null || attachment.getAttachment().equalsIgnoreCase("")))
            {
                return attachment;
            }
        }
        if (noDemandCertificate != null && (noDemandCertificate.getAttachment() == null || noDemandCertificate.getAttachment().equalsIgnoreCase("")))
        {
            return noDemandCertificate;
        }
        return null;
    }

    /**
     * Choosing No empties the publications list and hides the section, so no journal details are
     * sent; Yes shows the section. It starts hidden until an answer is picked.
     */
    void setupPublicationToggle()
    {
        rg_JournalPublication.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.rb_JournalPublication_no:
                        publications.clear();
                        setPublicationVisibility(View.GONE);
                        break;
                    case R.id.rb_JournalPublication_yes:
                        setPublicationVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        setPublicationVisibility(View.GONE);
    }

    /**
     * Choosing No also clears the training list and both dates, but not the title; Yes shows the
     * section. It starts hidden.
     */
    void setupTrainingToggle()
    {
        rg_TrainingsWorkshops.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.rb_TrainingsWorkshops_no:
                        trainingsWorkshops.clear();
                        et_StartDateTraining.setText("");
                        et_EndDateTraining.setText("");
                        setTrainingVisibility(View.GONE);
                        break;
                    case R.id.rb_TrainingsWorkshops_yes:
                        setTrainingVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        setTrainingVisibility(View.GONE);
    }

    /**
     * Tag of the date field last tapped. It is set before the shared date dialog opens and read by
     * dateListener to choose the target field.
     */
    private String tag = "";

    public void openDatePicker()
    {
        SpinnerDatePickerHelper dialog = new SpinnerDatePickerHelper(getActivity(), dateListener, null, null, null);
        dialog.show();
    }

    /**
     * Formats the picked date as year-month-day with two-digit padding. monthOfYear is zero-based,
     * so the first month becomes "01". A tag matching no case writes nothing.
     */
    private final DatePickerDialog.OnDateSetListener dateListener = new
            DatePickerDialog.OnDateSetListener()
            {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
                    String date = AppUtils.padTwoDigits(year) + "-" + AppUtils.padTwoDigits(monthOfYear + 1) + "-" + AppUtils.padTwoDigits(dayOfMonth);
                    switch (tag)
                    {
                        case "tag_start_date_distinction":
                            et_StartDateDistinction.setText(date);
                            break;
                        case "tag_end_date_distinction":
                            et_EndDateDistinction.setText(date);
                            break;
                        case "tag_start_date_training":
                            et_StartDateTraining.setText(date);
                            break;
                        case "tag_end_date_training":
                            et_EndDateTraining.setText(date);
                            break;
                        case "tag_start_date_experience":
                            et_StartDateExperience.setText(date);
                            break;
                        case "tag_end_date_experience":
                            et_EndDateExperience.setText(date);
                            break;
                    }
                }
            };

    /**
     * Both focus flags are turned off so the field never takes keyboard input. A click stores the
     * field's tag and then opens the picker.
     */
    void setDatePickerField(final HelveticaEditText editText, final String viewTag)
    {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tag = viewTag;
                openDatePicker();
            }
        });
    }

}
