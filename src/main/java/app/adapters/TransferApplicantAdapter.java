/*
 * Lists transfer applicants in a RecyclerView and, when a row is tapped, shows a SweetAlertDialog
 * with that applicant's full details. onCreateViewHolder inflates and scales each row.
 * onBindViewHolder casts the holder and hands it to bindApplicantHolder. The holder's click
 * handler reads the tapped model from the shared items list and passes it, with the adapter-wide
 * readOnly flag, to showApplicantDetails. The dialog field holds at most one dialog:
 * showApplicantDetails dismisses any open one before building the next, and the OK button clears
 * it. Both the row and the dialog show a seniority number when the model has one, and score
 * figures otherwise.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.TransferApplicantModel;
import pk.gov.valletia.cis.widgets.HelveticaButton;

public class TransferApplicantAdapter extends RecyclerView.Adapter {

    /**
     * Row holder that caches the four text views of a row and registers itself as the click
     * listener of the whole row, so a tap anywhere on the row opens the details dialog. It is an
     * inner class so that it can read the outer items list and readOnly flag.
     */
    public class ApplicantHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView indexText;
        public TextView nameText;
        public TextView categoryText;
        public TextView scoreText;

        public ApplicantHolder(View view) {
            super(view);
            indexText = view.findViewById(R.id.indexText);
            nameText = view.findViewById(R.id.nameText);
            // The category goes into the view with id statusText and the score into
            // totalScoreText, so these ids must exist in the row layout.
            categoryText = view.findViewById(R.id.statusText);
            scoreText = view.findViewById(R.id.totalScoreText);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is reported when the row is tapped while its item is being removed or
            // the adapter is updating; indexing items with it would fail, so the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            TransferApplicantModel item = (TransferApplicantModel)
                    items.get(getAdapterPosition());
            // The readOnly used here is the adapter field fixed at construction, so every dialog
            // opened from one adapter hides or shows its complaint rows the same way.
            showApplicantDetails(readOnly, item);
        }
    }

    /**
     * Detail dialog currently shown, or null when none is open; set by showApplicantDetails and
     * cleared by dismissDialog.
     */
    private SweetAlertDialog dialog;
    private Activity activity;
    /**
     * The caller's list is stored as given. Every element is cast to TransferApplicantModel on
     * bind and click, so the list must hold only that type.
     */
    private ArrayList items;
    /**
     * When true, the detail dialog hides both the complaint row and the buttons row.
     */
    private boolean readOnly;

    public TransferApplicantAdapter(Activity activity, ArrayList items, boolean readOnly) {
        this.activity = activity;
        this.items = items;
        this.readOnly = readOnly;
    }

    /**
     * Fills one row with a 1-based index (position 0 shows "1"), the name, the category, and in
     * the last column either the seniority number or the total score. The %.2f format rounds to
     * two decimals, so a parsed score of 47.456 is shown as 47.46, with the decimal separator of
     * the default locale.
     */
    public void bindApplicantHolder(ApplicantHolder holder, int position) {
        TransferApplicantModel item = (TransferApplicantModel) items.get(position);
        holder.indexText.setText("" + (position + 1));
        holder.nameText.setText(
                AppUtils.emptyIfNullOrNull(item.getApplicantName()));

        // Both branches set the text because holders are recycled; without the else branch, a
        // reused row could keep the previous applicant's category.
        if (item.getCategory()!=null){
            holder.categoryText.setText(
                    AppUtils.emptyIfNullOrNull(item.getCategory()));
        }else{
            holder.categoryText.setText("");
        }

        // Seniority number is shown when present, otherwise the total score
        if (!AppUtils.emptyIfNullOrNull(item.getSeniorityNumber()).isEmpty()) {
            holder.scoreText.setText(item.getSeniorityNumber());
        }else {
            String scoreText = String.format("%.2f",
                    AppUtils.toDoubleSafe(item.getStp_preference_total_score()));
            holder.scoreText.setText(scoreText);
        }
    }

    /**
     * Dismisses with the library's animation and then drops the reference, so a second call does
     * nothing. Both the OK button and the start of showApplicantDetails go through here.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismissWithAnimation();
            dialog = null;
        }
    }

    private String formatScore(String scoreStr) {
        double score = AppUtils.toDoubleSafe(scoreStr);
        return String.format("%.2f", score);
    }

    /**
     * Opens the complaint page through an ACTION_VIEW intent started from the adapter's activity,
     * so whichever app handles that URL shows it.
     */
    private void openComplaintPage() {
        String complaintPageURL = "http://complaints.example/register_complaint/public";
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                complaintPageURL));
        activity.startActivity(browserIntent);
    }

    /**
     * Builds and shows the detail dialog for one applicant. The layout is inflated and scaled,
     * every field is looked up, and the fields are filled from the model. The view is then placed
     * in a SweetAlertDialog whose own confirm and cancel buttons are hidden, leaving the layout's
     * OK and complaint buttons as its controls. The readOnly parameter shadows the field, and it
     * is the parameter that decides whether the complaint and buttons rows are hidden.
     */
    private void showApplicantDetails(boolean readOnly,
                                      final TransferApplicantModel transferApplicantModel) {
        // Closes any dialog left open by an earlier tap before the field is overwritten, so no
        // shown dialog loses its reference.
        dismissDialog();

        View viewInflated = View.inflate(activity, R.layout.transfer_applicant_row_detail, null);
        ScreenScaler scaler = new ScreenScaler(activity);
        scaler.scaleView(viewInflated);

        TextView applicantNameText = viewInflated.findViewById(R.id.applicantNameText);
        final TextView noteTxt = viewInflated.findViewById(R.id.txt_note);
        TextView currentSchoolNameText = viewInflated.findViewById(R.id.currentSchoolNameText);
        TextView categoryText = viewInflated.findViewById(R.id.categoryText);
        TextView statusText = viewInflated.findViewById(R.id.statusText);

        TextView distanceText = viewInflated.findViewById(R.id.distanceText);
        TextView distanceScoreText = viewInflated.findViewById(R.id.distanceScoreText);
        TextView tenureText = viewInflated.findViewById(R.id.tenureText);
        TextView tenureScoreText = viewInflated.findViewById(R.id.tenureScoreText);
        TextView qualificationScoreText = viewInflated.findViewById(R.id.qualificationScoreText);
        TextView qualificationText = viewInflated.findViewById(R.id.qualificationText);
        TextView maritalStatusText = viewInflated.findViewById(R.id.maritalStatusText);
        TextView maritalStatusScoreText = viewInflated.findViewById(R.id.maritalStatusScoreText);

        TextView sttrSeniorityNoText = viewInflated.findViewById(R.id.sttrseniorityNoText);
        TextView sttrRankText = viewInflated.findViewById(R.id.sttrRankText);
        TextView disabilityText = viewInflated.findViewById(R.id.disabilityText);
        TextView disabilityScoreText = viewInflated.findViewById(R.id.disabilityScoreText);
        TextView medicalScoreText = viewInflated.findViewById(R.id.medicalScoreText);
        TextView postingScoreText = viewInflated.findViewById(R.id.postingScoreText);
        TextView medicalText = viewInflated.findViewById(R.id.medicalText);
        TextView postingText = viewInflated.findViewById(R.id.postingText);
        TextView totalScoreText = viewInflated.findViewById(R.id.totalScoreText);
        TextView seniorityNumberText = viewInflated.findViewById(R.id.seniorityNumber);

        HelveticaButton complaintButton = viewInflated.findViewById(R.id.btnComplaint);
        LinearLayout complaintButtonsRow = viewInflated.findViewById(R.id.complaintButtonsRow);
        LinearLayout buttonsRow = viewInflated.findViewById(R.id.buttonsRow);
        LinearLayout seniorityNumberRow = viewInflated.findViewById(R.id.seniorityNumberRow);
        LinearLayout scoreRow = viewInflated.findViewById(R.id.scoreRow);
        // Rows are only hidden here and never made visible again; that is enough because each call
        // inflates a fresh layout.
        if (readOnly) {
            complaintButtonsRow.setVisibility(View.GONE);
            buttonsRow.setVisibility(View.GONE);
        }

        applicantNameText.setText(AppUtils.emptyIfNullOrNull(transferApplicantModel.getApplicantName()));
        String currentSchool = AppUtils.emptyIfNullOrNull(transferApplicantModel.getPreference());
        String applicationStatus = AppUtils.emptyIfNullOrNull(transferApplicantModel.getPreferenceStatus());
        String rejectedReason = AppUtils.emptyIfNullOrNull(transferApplicantModel.getRejectedReason());
         // A note is shown in parentheses, so a note of "on leave" appears as "(on leave)". A null
         // note, an empty string or the literal text "null" hides the note line.
         if(transferApplicantModel.getNote() != null)
         {
             if (transferApplicantModel.getNote().equals("") || transferApplicantModel.getNote().equals("null")) {
                 noteTxt.setText("");
                 noteTxt.setVisibility(View.GONE);
             } else {
                 noteTxt.setText("(" + transferApplicantModel.getNote() + ")");
                 noteTxt.setVisibility(View.VISIBLE);
             }
         }else{
             noteTxt.setVisibility(View.GONE);
         }

        currentSchoolNameText.setText( currentSchool);
        categoryText.setText(transferApplicantModel.getCategory());

        // The emptiness test uses the sanitized reason, but the raw getRejectedReason is what gets
        // appended after " - " to the capitalized status.
        if (rejectedReason.isEmpty()) {
            statusText.setText(AppUtils.capitalizeFirst(applicationStatus));
        } else {
            statusText.setText(AppUtils.capitalizeFirst(applicationStatus) + " - " + transferApplicantModel.getRejectedReason());
        }

        // Without a seniority number the score breakdown is shown
        if (AppUtils.emptyIfNullOrNull(transferApplicantModel.getSeniorityNumber()).isEmpty()) {
            // A distance not greater than zero makes the field INVISIBLE rather than GONE, so it
            // still takes up its space in the layout.
            if ( AppUtils.toDoubleSafe(transferApplicantModel.getDistance())>0.0) {
                distanceText.setText(""+AppUtils.toDoubleSafe(transferApplicantModel.getDistance()));
            }else{
                distanceText.setVisibility(View.INVISIBLE);
            }
            tenureText.setText(AppUtils.formatDateShort(AppUtils.emptyIfNullOrNull(transferApplicantModel.getTenure())));
            qualificationText.setText(AppUtils.formatDateShort(AppUtils.emptyIfNullOrNull(transferApplicantModel.getQualification())));

            String sttrLengthOfServiceScore = transferApplicantModel.getSttrLengthOfServiceScore();

            String maritalStatusForm;
            String maritalStatusScore;

            // The first flag equal to "1" wins, in the order divorce, wedlock, widow. An applicant
            // with both the divorce and widow flags set is therefore shown as Divorce with the
            // divorce score. With no flag set, the score "0" is shown as 0.00. Each flag getter
            // must return non-null, or equals throws.
            if (transferApplicantModel.isDivorce().equals("1")) {
                maritalStatusForm = "Divorce";
                maritalStatusScore = transferApplicantModel.getDivorceScore();
            } else if (transferApplicantModel.isWedLock().equals("1")) {
                maritalStatusForm = "Wedlock";
                maritalStatusScore = transferApplicantModel.getWedlockScore();
            } else if (transferApplicantModel.isWidow().equals("1")) {
                maritalStatusForm = "Widow";
                maritalStatusScore = transferApplicantModel.getWidowScore();
            } else {
                maritalStatusForm = "No";
                maritalStatusScore = "0";
            }
            maritalStatusText.setText(maritalStatusForm);

            if (transferApplicantModel.isDisable().equals("1")) {
                disabilityText.setText("Yes");
            } else {
                disabilityText.setText("No");
            }

            // Only the distance score passes through emptyIfNullOrNull before formatScore; the
            // other scores go to formatScore as returned.
            distanceScoreText.setText(formatScore(AppUtils.emptyIfNullOrNull(transferApplicantModel.getDistanceScore())));
            tenureScoreText.setText(formatScore(transferApplicantModel.getTenureScore()));
            qualificationScoreText.setText(formatScore(transferApplicantModel.getQualificationScore()));
            maritalStatusScoreText.setText(formatScore(maritalStatusScore));
            disabilityScoreText.setText(formatScore(transferApplicantModel.getDisableScore()));

            medicalScoreText.setText(formatScore(transferApplicantModel.getMedicalScore()));
            postingScoreText.setText(formatScore(transferApplicantModel.getPostingScore()));
            medicalText.setText(transferApplicantModel.getMedical());
            postingText.setText(transferApplicantModel.getPosting());
            // The service-length score is shown in the rank view, and the service length itself in
            // the seniority-number view of the breakdown.
            sttrRankText.setText(formatScore(sttrLengthOfServiceScore));
            sttrSeniorityNoText.setText(AppUtils.emptyIfNullOrNull(transferApplicantModel.getSttrLengthOfService()));

            totalScoreText.setText(String.format("%.2f",
                    AppUtils.toDoubleSafe(transferApplicantModel.getStp_preference_total_score())));
            // After either branch, exactly one of scoreRow and seniorityNumberRow is visible.
            scoreRow.setVisibility(View.VISIBLE);
            seniorityNumberRow.setVisibility(View.GONE);
        }else {
            String seniorityNumber = AppUtils.emptyIfNullOrNull(transferApplicantModel.getSeniorityNumber());
            seniorityNumberText.setText(seniorityNumber);
            seniorityNumberRow.setVisibility(View.VISIBLE);
            scoreRow.setVisibility(View.GONE);
        }

        // A new dialog is created on each call and kept in the field so that dismissDialog can
        // close it later.
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        dialog.setCustomView(viewInflated);
        dialog.hideConfirmButton();
        dialog.showCancelButton(false);

        viewInflated.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        complaintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComplaintPage();
            }
        });

        // Keeps the soft keyboard hidden when the dialog appears; the window is configured after
        // setCustomView and before show.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ApplicantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent and scaled to the screen by ScreenScaler before they
        // are wrapped in a holder.
        View row = View.inflate(activity, R.layout.transfer_applicant_row, null);
        ScreenScaler scaler = new ScreenScaler(activity);
        scaler.scaleView(row);
        return new ApplicantHolder(row);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from onCreateViewHolder, so the cast to ApplicantHolder holds.
        bindApplicantHolder((ApplicantHolder) holder, position);
    }
}
