/*
 * Shows one school's data-validation problems in four sections: school info, facilities, teachers
 * and students. onCreate inflates the layout, binds views with ButterKnife, then reads a
 * serialized DataValidationErrors from the intent. Each section is filled with its text, or the
 * whole section is hidden when the text is empty. Three buttons close the screen or open the
 * dialer with a fixed number.
 */
package pk.gov.valletia.cis.views.common_screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.DataValidationErrors;

import app.prefs.SharedPrefs;

public class DataValidationErrorsActivity extends BaseActivity {


    @BindView(R.id.screenHeaderLabel)
    TextView screenHeaderLabelView;

    @BindView(R.id.schoolInfoErrorsLayout)
    LinearLayout schoolInfoErrorsLayout;

    @BindView(R.id.schoolInfoErrors)
    TextView schoolInfoErrorsView;

    @BindView(R.id.schoolFacilitiesErrorsLayout)
    LinearLayout schoolFacilitiesErrorsLayout;

    @BindView(R.id.schoolFacilitiesErrors)
    TextView schoolFacilitiesErrorsView;

    @BindView(R.id.teachersErrorsLayout)
    LinearLayout teachersErrorsLayout;

    @BindView(R.id.teachersErrors)
    TextView teachersErrorsView;

    @BindView(R.id.studentsErrorsLayout)
    LinearLayout studentsErrorsLayout;

    @BindView(R.id.studentsErrors)
    TextView studentsErrorsView;

    /**
     * Comes from the intent extra. populateErrors calls isEmpty on each of its four strings, so
     * the extra and those strings must be non-null.
     */
    private DataValidationErrors validationErrors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_data_validation_errors);
        // Binding must follow setContentView so the ids resolve, and populateErrors needs both to
        // have run.
        ButterKnife.bind(this);

        validationErrors = (DataValidationErrors)getIntent().getSerializableExtra(Constants.DATA_VALIDATION_ERRORS);
        populateErrors();
    }

    @Override
    public boolean usesGridMenu() {
        return false;
    }

    private void populateErrors() {

        String schoolName = SharedPrefs.getString(Constants.SCHOOL_NAME, "");
        // When no school name is stored, the header ends with the bare " - " separator.
        screenHeaderLabelView.setText("Data Validation Anomalies - " + schoolName);

        // An empty message hides the section's whole layout, label included, not just the text
        // view.
        if(!validationErrors.schoolInfoErrors.isEmpty())
            schoolInfoErrorsView.setText(validationErrors.schoolInfoErrors);
        else
            schoolInfoErrorsLayout.setVisibility(View.GONE);

        if(!validationErrors.schoolFacilitiesErrors.isEmpty())
            schoolFacilitiesErrorsView.setText(validationErrors.schoolFacilitiesErrors);
        else
            schoolFacilitiesErrorsLayout.setVisibility(View.GONE);

        if(!validationErrors.teachersDataErrors.isEmpty())
            teachersErrorsView.setText(validationErrors.teachersDataErrors);
        else
            teachersErrorsLayout.setVisibility(View.GONE);

        if(!validationErrors.studentsDataErrors.isEmpty()) {
            studentsErrorsView.setText(validationErrors.studentsDataErrors);
        } else
            studentsErrorsLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.closeBtn)
    public void closeClicked() {
        finish();
    }

    @OnClick(R.id.phoneNoOne)
    public void phoneOneClicked() {
        // An ACTION_VIEW tel: URI opens the dialer with the number filled in; it does not place
        // the call itself.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + "5550100"));
        startActivity(intent);
    }

    @OnClick(R.id.phoneNoTwo)
    public void phoneTwoClicked() {
        // Same as phoneOneClicked, with the second number.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + "5550101"));
        startActivity(intent);
    }
}
