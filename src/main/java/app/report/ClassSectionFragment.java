/*
 * Builds a class report screen inside a fragment: onCreateView inflates the view once, after
 * readArguments has chosen the title, year, ids, report type and layout from the arguments.
 * initViews then looks up the views and hides the optional ones, and it stops early for SECTIONS.
 * setupGridHeader draws a four-column header whose widths come from buildLayoutParams, refreshData
 * binds the items from getItems, and updateEmptyState switches between the empty message and the
 * grid by the adapter's item count. readArguments must run before inflation, because the layout id
 * and the report type it sets decide what is inflated and which views initViews sets up.
 */
package app.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.base.BaseFragment;
import app.db.CisDatabaseHelper;
import app.layout.GridRenderer;
import app.prefs.ScreenScaler;
import app.prefs.AppUtils;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.ClassData;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaTextView;

public abstract class ClassSectionFragment extends BaseFragment {
    /**
     * Default layout, which readArguments replaces only when the bundle holds KEY_LAYOUT_ID.
     */
    private int layoutId = R.layout.lyt_class_reports;
    protected HelveticaButton actionButton;
    protected HelveticaTextView subtitleView;
    protected LinearLayout summaryLayout;
    protected ArrayList items = new ArrayList();
    protected ArrayList pendingItems = new ArrayList();
    protected int selectedYear;
    protected int addedCount;
    protected LinearLayout headerLayout;
    protected TextView classLabel;
    protected View rootView;
    protected HelveticaButton saveButton;
    protected HelveticaButton nextButton;
    protected HelveticaButton cancelButton;
    protected LinearLayout topLayout;
    protected View searchLayout;
    protected View footerLayout;
    protected View searchButton;
    protected View qrButton;
    protected View dateContainer;
    protected TextView dateText;
    protected TextView emptyView;
    protected View duplicateWarning;

    @Override
    public void setupGridHeader() {
        GridRenderer renderer = new GridRenderer();
        // Clears any earlier header, so calling this again does not stack a second header row.
        gridContainer.removeAllViews();
        // The widths are kept in columnParams as well, so the header and anything else that reads
        // columnParams use the same array.
        LinearLayout.LayoutParams[] params = columnParams = buildLayoutParams();
        renderer.renderHeader(gridContainer, params, getActivity(), getColumnHeaders());
        gridContainer.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.gridHeaderBackground));
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        // Looks the list up in rootView, so this needs onCreateView to have inflated rootView
        // first.
        recyclerView = rootView.findViewById(R.id.rvGrid);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void refreshData() {
        super.refreshData();
        bindItems(getItems());
    }

    @Override
    public void updateEmptyState() {
        // Looks the grid up if it is still null, so the visibility switch below has a view to work
        // on.
        if (gridContainer == null)
            gridContainer = rootView.findViewById(R.id.llDataGrid);
        // Needs a non-null adapter; initViews checks for that before calling here.
        if (adapter.getItemCount() == 0) {

            rootView.findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tvEmpty)).setText(getEmptyMessage());
            recyclerView.setVisibility(View.GONE);
            gridContainer.setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.tvEmpty).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            gridContainer.setVisibility(View.VISIBLE);
        }
    }


    protected void initViews() {
        // Any exception is only printed, and the method then goes on to the empty-state check, so
        // fields after the failing lookup stay null.
        try {
            topLayout = rootView.findViewById(R.id.llTop);
            headerLayout = rootView.findViewById(R.id.headersContainer);
            gridContainer = rootView.findViewById(R.id.llDataGrid);

            titleText = rootView.findViewById(R.id.tvRView);
            summaryLayout = rootView.findViewById(R.id.summaryLayout);
            summaryLayout.setVisibility(View.GONE);
            // SECTIONS returns here, skipping the empty-state update. The fields set below stay
            // null for that type.
            if (reportType == Constants.ReportType.SECTIONS)
                return;
            containerLayout = rootView.findViewById(R.id.llFragmentContainer);
            infoText = new TextView(getActivity());
            contentLayout = rootView.findViewById(R.id.llTopContainer);

            containerLayout.addView(infoText);
            actionButton = rootView.findViewById(R.id.btAdd);
            actionButton.setVisibility(View.GONE);
            actionButton.setOnClickListener(this);
            subtitleView = rootView.findViewById(R.id.tvRViewSubTitle);
            // A layout without statusLayout fails only this inner block, and the rest of the setup
            // still runs.
            try {
                statusLayout = rootView.findViewById(R.id.statusLayout);
                statusLayout.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams((int) (ScreenScaler.screenHeight * 0.1), (int) (ScreenScaler.screenHeight * 0.1));
            params.setMargins(0, (int) (ScreenScaler.screenWidth * 0.01), (int) (ScreenScaler.screenWidth * 0.01), (int) (ScreenScaler.screenWidth * 0.01));

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(params);
            // Summary report types were already mapped to these two in readArguments, so they also
            // get the class label.
            if (reportType == Constants.ReportType.ENROLLMENT || reportType == Constants.ReportType.ATTENDANCE)
                bindClassLabel();

            nextButton = rootView.findViewById(R.id.btNext);
            saveButton = rootView.findViewById(R.id.btSave);
            cancelButton = rootView.findViewById(R.id.btCancel);
            filterLayout = rootView.findViewById(R.id.filterLayout);
            searchLayout = rootView.findViewById(R.id.searchLayout);
            footerLayout = rootView.findViewById(R.id.footerLayout);
            searchButton = rootView.findViewById(R.id.btSearch);
            emptyView = rootView.findViewById(R.id.tvEmpty);
            // The QR button, the date row and the duplicate warning show only where a screen
            // turns them on.
            qrButton = rootView.findViewById(R.id.btQr);
            qrButton.setVisibility(View.GONE);
            dateContainer = rootView.findViewById(R.id.dateContainer);
            dateContainer.setVisibility(View.GONE);
            dateText = rootView.findViewById(R.id.tvDate);
            duplicateWarning = rootView.findViewById(R.id.tvDuplicateWarning);
            duplicateWarning.setVisibility(View.GONE);
            bindSearchField();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter != null)
            updateEmptyState();


    }


    private void bindClassLabel() {
        classLabel = rootView.findViewById(R.id.tvClass);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        classLabel.setLayoutParams(params);
        // Builds the selection from the section id, so a classSectionId of 12 gives
        // "class_section_id = 12".
        ClassData cd = CisDatabaseHelper.getInstance().getClassData("class_section_id = " + classSectionId);
        // The label reads "Class: " plus the class name, a space and the section name; the
        // ClassData is kept as the view's tag.
        classLabel.setText("Class: " + cd.getClass_name() + " " + cd.getClass_section_name());
        classLabel.setTag(cd);
    }

    private void bindSearchField() {
        searchField = rootView.findViewById(R.id.etSearch);

        // Height is 5% of the screen height, so a screen 1920 px tall gives 96 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenScaler.screenHeight * 0.05));
        searchField.setLayoutParams(params);
        searchField.setText(AppUtils.getUserDisplayLabel());
    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Four columns at 10.5%, 33%, 33% and 22% of the screen width, each 10% of the width tall.
        // With a width of 1080 the cast truncates these to 113, 356, 356 and 237 px, 108 px tall,
        // and the three 2 px margins bring the row to 1068 px.
        LinearLayout.LayoutParams[] params = new LinearLayout.LayoutParams[4];
        params[0] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.105), (int) (ScreenScaler.screenWidth * 0.1));
        params[1] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.33), (int) (ScreenScaler.screenWidth * 0.1));
        params[2] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.33), (int) (ScreenScaler.screenWidth * 0.1));
        params[3] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.22), (int) (ScreenScaler.screenWidth * 0.1));
        // Starts at 1, so the first column has no left margin and each later column is set off by
        // a 2 px gap.
        for (int i = 1; i < 4; i++) {
            params[i].setMargins(2, 0, 0, 0);
        }
        return params;
    }


    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(Constants.KEY_TITLE);
            // Reads the same bundle again; a missing year key gives 0.
            selectedYear = getArguments().getInt("key_nsb_selected_year");
            // Falls back to 0 when the key is absent.
            classSectionId = bundle.containsKey(Constants.KEY_CLASS_SECTION_ID) ? bundle.getInt(Constants.KEY_CLASS_SECTION_ID, 0) : 0;
            // The type is stored as an ordinal and mapped back through values(); it defaults to
            // ENROLLMENT, and an ordinal outside the enum's range throws
            // ArrayIndexOutOfBoundsException.
            reportType = Constants.ReportType.values()[bundle.getInt(Constants.KEY_REPORT_TYPE, Constants.ReportType.ENROLLMENT.ordinal())];
            // Each summary type is folded into its base type, so later checks only compare against
            // ENROLLMENT and ATTENDANCE.
            if (reportType == Constants.ReportType.ENROLLMENT_SUMMARY)
                reportType = Constants.ReportType.ENROLLMENT;
            else if (reportType == Constants.ReportType.ATTENDANCE_SUMMARY)
                reportType = Constants.ReportType.ATTENDANCE;
            classId = bundle.getInt(Constants.KEY_CLASS_ID, 0);
            schoolId = bundle.getInt(Constants.KEY_SCHOOL_ID, 0);
            if (bundle.containsKey(Constants.KEY_LAYOUT_ID))
                layoutId = bundle.getInt(Constants.KEY_LAYOUT_ID, R.layout.lyt_class_reports);
        }
    }

    public void showSummary() {
        // summaryLayout is null until initViews has run, so an earlier call does nothing.
        if (summaryLayout != null)
            summaryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built and the arguments are read only on the first call; later calls return
        // the cached rootView. Inflating with a null parent means the root's XML layout parameters
        // are not applied.
        if (rootView == null) {
            readArguments();
            rootView = inflater.inflate(layoutId, null);
            initViews();
        }
        return rootView;
    }

}
