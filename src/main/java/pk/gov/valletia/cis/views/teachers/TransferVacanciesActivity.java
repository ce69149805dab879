/*
 * Shows one transfer preference in one of two modes, chosen by an intent flag. In details mode it
 * posts the preference's school and post ids to the server, parses the returned applicants and
 * lists them under a heading, with an info line that opens the dashboard page. In selection mode
 * it lists the school's vacant posts, with every SSS post merged into one row. The user taps a row
 * and confirms it in a warning dialog and then a success dialog, after which the chosen post and
 * school are broadcast locally as a TransferPrefModel and the screen closes. onCreate reads the
 * extras and binds the views before either mode is built.
 */
package pk.gov.valletia.cis.views.teachers;

import app.adapters.TransferApplicantAdapter;
import app.adapters.TransferSchoolAdapter;
import callback.ApiCallback;
import callback.ItemClickListener;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TransferApplicantModel;
import pk.gov.valletia.cis.models.TransferPrefModel;
import pk.gov.valletia.cis.models.TransferSchoolModel;
import pk.gov.valletia.cis.models.TransferSchoolPost;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;

public class TransferVacanciesActivity extends BaseActivity implements ItemClickListener {

    /**
     * Intent extra keys read in onCreate. They are public static but not final, so each alias
     * below holds the value its source had when the class was initialised.
     */
    public static String SELECTED_SCHOOL_KEY = "KEY_SELECTED_SCHOOL";
    public static String SELECTED_PREF_KEY = "KEY_SELECTED_PREF";
    public static String IS_VIEW_DETAILS_KEY = "KEY_IS_VIEW_DETAILS";
    public static String PREFERENCE_NUMBER_KEY = "KEY_PREFERENCE_NUMBER";
    /** The same keys under the names the preference screens use; editing a preference opens its details. */
    public static String EXTRA_SCHOOL = SELECTED_SCHOOL_KEY;
    public static String EXTRA_PREFERENCE = SELECTED_PREF_KEY;
    public static String EXTRA_IS_EDIT = IS_VIEW_DETAILS_KEY;
    public static String EDIT_MODE_KEY = IS_VIEW_DETAILS_KEY;
    public static String EXTRA_PREFERENCE_NUMBER = PREFERENCE_NUMBER_KEY;
    @BindView(R.id.prefNumberTextView)
    TextView prefNumberTextView;

    @BindView(R.id.headingTitleView)
    TextView headingTitleView;
    @BindView(R.id.postsListLayout)
    LinearLayout postsListLayout;
    @BindView(R.id.postContentLayout)
    LinearLayout postContentLayout;
    @BindView(R.id.actionButtonsLayout)
    LinearLayout actionButtonsLayout;
    @BindView(R.id.postsListRecyclerView)
    RecyclerView postsListRecyclerView;
    @BindView(R.id.waitingListRecyclerView)
    RecyclerView waitingListRecyclerView;
    @BindView(R.id.emptyListTextView)
    TextView emptyListTextView;
    @BindView(R.id.applyActionView)
    TextView applyActionView;
    @BindView(R.id.infoTextView)
    TextView infoTextView;
    /**
     * Rows of the selection list. Positions passed to onItemClick index into this list, so it must
     * keep the order it was handed to the adapter in.
     */
    private ArrayList posts = new ArrayList<>();
    private TransferSchoolModel school;
    private TransferPrefModel pref;
    /**
     * -1 means no row has been tapped yet, and applyClicked will not go on while it stays at -1.
     */
    private int selectedPosition = -1;
    private boolean viewDetails = false;
    /**
     * Falls back to 1 when the extra is absent and is used only in the Preference # texts.
     */
    private int preferenceNumber;

    private void showApplicants(ArrayList applicants) {
        // Clears the alert raised by showProgress in loadApplicants before the list or the empty
        // text is shown.
        dismissAlert();
        postContentLayout.setVisibility(View.VISIBLE);

        // A null or empty result shows only the empty text and keeps the list hidden.
        if (applicants == null || applicants.size() == 0) {
            emptyListTextView.setVisibility(View.VISIBLE);
            waitingListRecyclerView.setVisibility(View.GONE);
            return;
        }


        waitingListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        waitingListRecyclerView.setAdapter(new TransferApplicantAdapter(this, applicants, false));
        waitingListRecyclerView.setVisibility(View.VISIBLE);
        emptyListTextView.setVisibility(View.GONE);

    }

    /**
     * Runs only in details mode. The progress alert stays up until parseApplicants either shows
     * the list or hands a message to changeAlertContent, and a network failure hands over its
     * error text the same way.
     */
    private void loadApplicants() {


        showProgress("Getting data");

        HashMap params = buildApplicantParams();


        NetworkManager.getInstance().postSyncRequest(params, Constants.URL_TRANSFER_APPLICANTS, new ApiCallback() {
            @Override
            public void onSuccess(String TAG, String result) {
                parseApplicants(result);
            }

            @Override
            public void onFailure(String TAG, String error) {
                changeAlertContent(1, error);
            }
        });

    }

    private void returnSelectedPref(TransferPrefModel transferPrefModel) {
        // Sent through LocalBroadcastManager, so only receivers registered in this app process for
        // ACTION_TRANSFER_PREF_SELECTED get the model, stored under SELECTED_PREF_KEY.
        Intent intent = new Intent(Constants.ACTION_TRANSFER_PREF_SELECTED);
        intent.putExtra(SELECTED_PREF_KEY, transferPrefModel);
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(intent);
    }

    private HashMap buildApplicantParams() {

        HashMap params = new HashMap<>();

        // Both ids are sent as strings by concatenating them with an empty string. pref must have
        // come in through the intent, because nothing else sets it.
        params.put("school_to", "" + pref.getSchoolId());
        params.put("post_id", "" + pref.getPostId());

        return params;
    }

    private void setupViews() {
        // Both content layouts are hidden first, so only the one for the chosen mode becomes
        // visible.
        hideContent();
        prefNumberTextView.setText("Preference # " + preferenceNumber);
        if (viewDetails) {
            postContentLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE hides the buttons but keeps their space in the layout.
            actionButtonsLayout.setVisibility(View.INVISIBLE);
            // Example: post SST, school GHS X and code 123 give SST on the first line and GHS X
            // (123) on the second. AppUtils.emptyIfNullOrNull wraps the school name and code but
            // not the post name.
            String headingTitle = pref.getPostName() + "\n" + AppUtils.emptyIfNullOrNull(pref.getSchoolName()) + " (" + AppUtils.emptyIfNullOrNull(pref.getSchoolEmisCode()) + ")";
            headingTitleView.setText(headingTitle);
            // The whole info view is clickable and opens the dashboard page. The underlined part
            // is only styled and is not a separate link.
            infoTextView.setText(Html.fromHtml("This is a provisionary list of submitted applications. Finalisation & selection is subject to verification by concerned authorities. For further details, please visit <u><font color='#005f7f'>https://portal.example/dashboard#etransfer_tab</font></u>"));
            infoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDashboardPage();
                }
            });
            loadApplicants();

        } else {
            posts = getVacantPosts();
            postsListLayout.setVisibility(View.VISIBLE);
            postsListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter gets this activity as its ItemClickListener, so a tap on a row arrives
            // in onItemClick with that row's position in posts.
            postsListRecyclerView.setAdapter(new TransferSchoolAdapter(this, posts, this));
            // Apply starts with the disabled background until onItemClick switches it to the
            // active one.
            applyActionView.setBackgroundResource(R.drawable.rounded_bg_disabled);
            // school must have come in through the intent for this heading and for the rows above.
            String headingTitle = AppUtils.emptyIfNullOrNull(school.getSchoolName()) + " (" + AppUtils.emptyIfNullOrNull(school.getSchoolEmisCode()) + ")";
            headingTitleView.setText(headingTitle);
        }

    }

    private void hideContent() {

        postsListLayout.setVisibility(View.GONE);
        postContentLayout.setVisibility(View.GONE);
    }

    /**
     * Copies the school's vacant posts in order, except that every post whose name is sss in any
     * letter case is folded into one entry added last, holding the sum of their required counts.
     * Example: A(2), SSS(3), B(1), sss(4) give A(2), B(1), SSS(7). A missing school or an empty
     * list gives an empty list.
     */
    private ArrayList getVacantPosts() {

        ArrayList posts = new ArrayList<>();
        TransferSchoolPost sssPost = null;

        if (school != null && school.getVacantPostsList() != null &&
                school.getVacantPostsList().size() > 0) {


            for (int i = 0; i < school.getVacantPostsList().size(); i++) {
                TransferSchoolPost post = school.getVacantPostsList().get(i);
                if (!post.getItem_name().equalsIgnoreCase("sss")) {
                    posts.add(post);
                } else {
                    if (sssPost == null) {
                        sssPost = post;
                    } else {
                        // Counts are strings, so each is parsed with AppUtils.parseIntOrZero and
                        // the sum is turned back into a string. The first SSS post object is the
                        // one updated, so the school's own list shows the summed count too.
                        sssPost.setRequiredTeachersCount((AppUtils.parseIntOrZero(sssPost.getRequiredTeachersCount()) + AppUtils.parseIntOrZero(post.getRequiredTeachersCount())) + "");
                    }
                }
            }
        }

        if (sssPost != null) {
            posts.add(sssPost);
        }
        return posts;
    }


    private void selectPost() {
        // selectedPosition is 0 or more here, because this runs only after applyClicked has
        // checked it and both dialogs were confirmed.
        TransferSchoolPost post = (TransferSchoolPost) posts.get(selectedPosition);
        TransferPrefModel transferPrefModel = new TransferPrefModel();

        transferPrefModel.setPostId(post.getItem_id());
        transferPrefModel.setPostName(post.getItem_name());
        transferPrefModel.setSchoolId(school.getSchoolId());
        transferPrefModel.setSchoolName(school.getSchoolName());
        transferPrefModel.setSchoolEmisCode(school.getSchoolEmisCode());

        // The model is broadcast before finish, and nothing is returned through setResult.
        returnSelectedPref(transferPrefModel);
        finish();
    }

    private void parseApplicants(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            // Expects an object with success, message and data. message is read before success is
            // tested, so a response without it ends in the server error text even when success is
            // true.
            boolean success = jsonObject.getBoolean("success");
            String msg = jsonObject.getString("message");

            if (success) {

                JSONArray data = jsonObject.getJSONArray("data");

                ArrayList models = new ArrayList<>();

                for (int i = 0; i < data.length(); i++) {

                    JSONObject obj = data.getJSONObject(i);

                    TransferApplicantModel model = new TransferApplicantModel();

                    // Keys read with a plain getString are required, and a missing one throws,
                    // which drops the whole list in favour of the server error text. Keys checked
                    // with has below are optional and fall back to the empty string or "0" given
                    // for each one.
                    model.setApplicantName(obj.getString("sttr_applicant_name"));
                    model.setPersonalNo(obj.getString("sttr_personal_no"));
                    model.setCurrentSchool(obj.getString("sttr_emis_code"));
                    model.setAppliedPost(obj.getString("applied_post"));
                    model.setAppliedPostId(obj.getString("stp_preference_post_idFk"));
                    model.setPreference(obj.getString("stp_preference_post_no"));
                    model.setPreferenceStatus(obj.getString("stp_status"));
                    model.setTenure(obj.getString("sttr_tenure"));
                    model.setTenureScore(obj.getString("sttr_tenure_score"));
                    model.setQualification(obj.getString("qualification"));
                    model.setQualificationScore(obj.getString("sttr_qualification_score"));
                    model.setSeniorityScore(obj.getString("sttr_seniority_score"));
                    model.setCompassionateScore(obj.getString("sttr_cg_score"));
                    model.setWedlockScore(obj.getString("sttr_wl_score"));
                    model.setCompassionate(obj.getString("sttr_compasionate"));
                    model.setWedlock(obj.getString("sttr_wedlock"));
                    model.setHardArea(obj.getString("sttr_hard_area"));
                    model.setDistance(obj.getString("stp_preference_distance"));
                    model.setDistanceScore(obj.getString("stp_preference_distance_score"));
                    model.setRejectedReason(obj.has("stp_rejected_reason") ? obj.getString("stp_rejected_reason") : "");
                    model.setPreviousStatus(obj.has("st_transfer_status") ? obj.getString("st_transfer_status") : "");
                    model.setNote(obj.has("stp_note") ? obj.getString("stp_note") : "");
                    model.setCategory(obj.has("sttr_category") ? obj.getString("sttr_category") : "");
                    model.setSeniorityNumber(obj.has("stp_seniority_no") ? obj.getString("stp_seniority_no") : "");
                    model.setStp_preference_total_score(obj.has("stp_preference_total_score") ? obj.getString("stp_preference_total_score") : "");
                    model.setDisableScore(obj.has("sttr_disable_score") ? obj.getString("sttr_disable_score") : "0");
                    model.setDivorceScore(obj.has("sttr_divorce_score") ? obj.getString("sttr_divorce_score") : "0");
                    model.setWidowScore(obj.has("sttr_widow_score") ? obj.getString("sttr_widow_score") : "0");
                    model.setPostingScore(obj.has("stp_current_place_of_posting_score") ? obj.getString("stp_current_place_of_posting_score") : "0");
                    model.setMedicalScore(obj.has("stp_preference_medical_score") ? obj.getString("stp_preference_medical_score") : "0");
                    model.setPosting((obj.has("stp_current_place_of_posting")) ? obj.getString("stp_current_place_of_posting") : "");
                    model.setMedical((obj.has("stp_preference_medical")) ? obj.getString("stp_preference_medical") : "");
                    model.setWidow((obj.has("sttr_is_widow")) ? obj.getString("sttr_is_widow") : "0");
                    model.setDivorce((obj.has("sttr_is_divorce")) ? obj.getString("sttr_is_divorce") : "0");
                    model.setDisable((obj.has("sttr_is_disable")) ? obj.getString("sttr_is_disable") : "0");
                    model.setWedLock((obj.has("sttr_is_wedlock")) ? obj.getString("sttr_is_wedlock") : "0");
                    model.setSttrLengthOfServiceScore((obj.has("sttr_length_of_service_score")) ? obj.getString("sttr_length_of_service_score") : "0");
                    model.setSttrLengthOfService((obj.has("sttr_length_of_service")) ? obj.getString("sttr_length_of_service") : "0");
                    models.add(model);
                }

                showApplicants(models);


            } else {
                // When success is false, the server's own message goes to changeAlertContent.
                changeAlertContent(1, msg);
            }


        } catch (Exception e) {
            // Any failure while parsing, such as a body that is not JSON, ends in the generic
            // server error text.
            changeAlertContent(1, getString(R.string.server_error));
            e.printStackTrace();
        }
    }

    private void openDashboardPage() {

        String url = "https://portal.example/dashboard#etransfer_tab";

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);

    }


    @Override
    public boolean usesGridMenu() {
        return false;
    }

    @OnClick(R.id.applyActionView)
    public void applyClicked() {
        // Guards the index used below, since Apply is visible in selection mode before any row is
        // tapped.
        if (selectedPosition == -1) {
            Toast.makeText(this, "You need to select post", Toast.LENGTH_SHORT).show();
            return;
        }

        TransferSchoolPost selectedPost = (TransferSchoolPost) posts.get(selectedPosition);

        // Example: preference 2 with post SST at GHS X gives the title Preference # 2 and the
        // message SST in GHS X.
        confirmApply("Preference # " + preferenceNumber, selectedPost.getItem_name() + " in " + school.getSchoolName());

    }


    @OnClick(R.id.closeClicked)
    public void closeClicked() {
        // Closes without broadcasting, so listeners receive no selection.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing preference number becomes 1 and a missing flag means selection mode.
        if (getIntent() != null) {
            school = (TransferSchoolModel) getIntent().getSerializableExtra(SELECTED_SCHOOL_KEY);
            pref = (TransferPrefModel) getIntent().getSerializableExtra(SELECTED_PREF_KEY);
            viewDetails = getIntent().getBooleanExtra(IS_VIEW_DETAILS_KEY, false);
            preferenceNumber = getIntent().getIntExtra(PREFERENCE_NUMBER_KEY, 1);
        }

        View view = View.inflate(this, R.layout.activity_transfer_vacancies, null);
        // The view is scaled before it is set as content. ButterKnife.bind must follow
        // setContentView and come before setupViews, which uses the bound fields.
        new ScreenScaler(this).scaleView(view);
        setContentView(view);
        ButterKnife.bind(this);

        setupViews();
    }

    @Override
    public void onItemClick(int position) {
        // Only records the position and switches Apply to its active background. A later tap
        // replaces the position, and nothing is sent until both dialogs are confirmed.
        selectedPosition = position;
        applyActionView.setBackgroundResource(R.drawable.rounded_btn_red);
    }

    private void confirmApply(String title, String msg) {


        // Save closes this warning and opens the success dialog. Cancel only closes it and keeps
        // the current selection.
        AppUtils.showSweetDialog(this, msg, title, "Save",
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        showSaveConfirmation();
                    }
                }, "Cancel", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismissWithAnimation();

                    }
                }, SweetAlertDialog.WARNING_TYPE);

    }

    private void showSaveConfirmation() {

        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Only this OK button leads to the broadcast, and selectPost also finishes the
                // activity before the dialog's closing animation. The dialog has no cancel button.
                selectPost();
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(this
                , getString(R.string.changes_saved), "Saved", getString(R.string.ok), listener,
                null, null, SweetAlertDialog.SUCCESS_TYPE);
    }
}
