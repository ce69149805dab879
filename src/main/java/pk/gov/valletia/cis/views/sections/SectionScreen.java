/*
 * Reads the section, report type, school and a layout code from the launching intent, then hands
 * creation to the parent screen. When showSelectedScreen runs, it hides the l_6 view and puts a
 * ClassSectionFragment into the l_2 container. The fragment is tagged with the report type's name,
 * so an instance that is already registered is reused instead of rebuilt.
 */
package pk.gov.valletia.cis.views.sections;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.classsection.ClassSectionFragment;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.views.summaries.SummaryScreen;

public class SectionScreen extends SummaryScreen {

    /**
     * Layout code passed to the fragment as EXTRA_CODE; it falls back to the summary_screen_wings
     * layout id when the intent has no such extra.
     */
    int extraCode;

    @Override
    public void showSelectedScreen() {

        findViewById(R.id.l_6).setVisibility(View.GONE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The lookup tag matches the tag given to replace below, so a fragment added earlier for
        // this report type is found again. Such a reused fragment keeps its original arguments,
        // because the new bundle is only attached to a freshly created one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(reportType.name());

        Bundle args = new Bundle();
        args.putInt(Constants.EXTRA_REPORT_TYPE, reportType.ordinal());
        args.putInt(Constants.EXTRA_CLASS_ID, classId);
        args.putInt(Constants.EXTRA_SECTION_ID, sectionId);
        args.putInt(Constants.EXTRA_SCHOOL_ID, schoolId);
        args.putInt(Constants.EXTRA_CODE, extraCode);

        if (fragment == null) {
            fragment = new ClassSectionFragment();
            fragment.setArguments(args);
            // Retained instance, so the fragment object survives the activity being recreated
            // instead of being rebuilt from these arguments.
            fragment.setRetainInstance(true);
        }

        transaction.replace(R.id.l_2, fragment, reportType.name());
        transaction.commit();
    }

    @Override
    public boolean usesGridMenu() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // Fields are filled before super.onCreate runs at the end, so they are already set for
        // whatever the parent does during creation; classId is not read here and keeps its
        // inherited value.
        sectionId = intent.getIntExtra(Constants.EXTRA_SECTION_ID, 0);

        Constants.ReportType[] reportTypes = Constants.ReportType.values();
        int orderType = intent.getIntExtra(Constants.EXTRA_REPORT_TYPE, Constants.ReportType.ENROLLMENT.ordinal());

        // The ordinal from the intent indexes the enum directly, so a value outside the enum's
        // range throws; a missing extra yields ENROLLMENT.
        reportType = reportTypes[orderType];

        schoolId = intent.getIntExtra(Constants.EXTRA_SCHOOL_ID, 0);
        extraCode = intent.getIntExtra(Constants.EXTRA_CODE, R.layout.summary_screen_wings);

        super.onCreate(savedInstanceState);
    }

}
