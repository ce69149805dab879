/*
 * Base screen for summary reports. onCreateView inflates the report layout once and reads the
 * title, report type and items-per-row from the fragment arguments. bindViews then looks up the
 * views and, for attendance summaries, shows a date filter seeded from shared preferences.
 * Subclasses supply the column layout params, which feed both the grid header row and the
 * SummaryListAdapter, so the header and the rows share the same column widths. updateEmptyState
 * replaces the list and its header with a message when the adapter has no items.
 */
package app.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

import app.adapters.SummaryListAdapter;
import app.base.BaseFragment;
import app.layout.GridRenderer;
import app.prefs.ScreenScaler;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;

public abstract class ReportFragment extends BaseFragment {

    @Override
    public abstract LinearLayout.LayoutParams[] buildLayoutParams();

    @Override
    public SummaryListAdapter createAdapter() {
        // buildLayoutParams is called again here rather than reusing columnParams, so the adapter
        // gets its own fresh set of params built by the same subclass rules as the header.
        return new SummaryListAdapter(getActivity(), buildLayoutParams(), getItems(), reportType, this);
    }

    @Override
	public void setupGridHeader() {
        GridRenderer helper = new GridRenderer();
        // Old header views are removed first, so calling this more than once redraws the header
        // instead of stacking a second header row.
        gridContainer.removeAllViews();
        // Kept in columnParams so later code can read the same widths that were used to draw the
        // header.
        columnParams = buildLayoutParams();
        helper.renderHeader(gridContainer, columnParams,
                getActivity(), getColumnHeaders());
        gridContainer.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.grey_50));
    }

	@Override
	public void setupRecyclerView() {
		super.setupRecyclerView();

        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void updateEmptyState() {
        super.updateEmptyState();
    	
    	// With zero items, the list and the grid header are both hidden and only the text from
    	// getEmptyMessage shows. Any other count reverses all three visibilities, so the screen
    	// recovers once data arrives.
    	if (adapter.getItemCount() == 0) {
	        rootView.findViewById(R.id.list_empty).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.list_empty)).setText(getEmptyMessage());
	        recyclerView.setVisibility(View.GONE);
            gridContainer.setVisibility(View.GONE);
	    }else{
            rootView.findViewById(R.id.list_empty).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            gridContainer.setVisibility(View.VISIBLE);
        }
    }

    protected HelveticaButton secondaryButton;
    protected HelveticaEditText filterEditText;

    protected HelveticaButton primaryButton;
    protected View rootView;
    protected TextView headerTextView;
    protected int itemsPerRow;

    /**
     * Needs rootView inflated and reportType already set, because the attendance filter depends on
     * it.
     */
    protected void bindViews(){

        headerLayout = rootView.findViewById(R.id.header_layout);
        summaryLayout = rootView.findViewById(R.id.summary_layout);
        searchField = rootView.findViewById(R.id.search_et);
        gridContainer = rootView.findViewById(R.id.gridLinearLayout);
        filterLayout = rootView.findViewById(R.id.filter_layout);
        topLayout = rootView.findViewById(R.id.top_layout);
        titleText = rootView.findViewById(R.id.title_tv);
        secondaryButton = (HelveticaButton) rootView .findViewById(R.id.secondary_button);
        filterEditText = rootView.findViewById(R.id.filter_edit_text);
        primaryButton = rootView.findViewById(R.id.primary_button);

        // Only the attendance summary shows the date filter, which is why reportType must be set
        // before this method runs.
        if(reportType == Constants.ReportType.ATTENDANCE_SUMMARY){
            filterLayout.setVisibility(View.VISIBLE);
            String curDate = SharedPrefs.getString(Constants.KEY_ATTENDANCE_DATE, "");
            // With no saved date, today's date is used and written back, so the next bind shows
            // the same date instead of recomputing it.
            if (curDate.length() == 0) {
                curDate = AppUtils.getCurrentDateDmy();
                SharedPrefs.putString(Constants.KEY_ATTENDANCE_DATE, curDate);
            }
            filterEditText.setText(curDate);
            // Focus is turned off so a tap goes to the click listener instead of opening the
            // keyboard; the date can then only change through onFilterClicked.
            filterEditText.setFocusableInTouchMode(false);
            filterEditText.setFocusable(false);
            filterEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFilterClicked();
                }
            });

        }

        try{
            // The TextView is built in code and appended to headerLayout. Since onCreateView only
            // binds once per rootView, only one such view is added.
            headerTextView = new TextView(getActivity());
            headerLayout.addView(headerTextView);
            int height = ScreenScaler.screenHeight;
            // The search field height is 5% of the screen height; for example, 1920 px tall gives
            // (int)(1920*0.05) = 96 px.
            int buttonHeight = (int)(height*0.05);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
            searchField.setLayoutParams(params);
            searchField.setText(AppUtils.getUserDisplayLabel());

            int buttonWidth = (int)(height*0.10);
            buttonHeight = (int)(height*0.10);

            params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            int width = ScreenScaler.screenWidth;
            int top = (int)(width*0.01);
            int right = (int)(width*0.01);
            int bottom = (int)(width*0.01);

            params.setMargins(0, top, right, bottom);

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            summaryLayout.setLayoutParams(params);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Empty here. Subclasses override it to react to taps on the attendance date field.
     */
    public  void  onFilterClicked(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so if the view is created again, the same
        // hierarchy is returned without being inflated or bound a second time.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_report, null);

            recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            Bundle bundle = getArguments();
        // Enrollment summary is the default when the arguments carry no report type.
        reportType=Constants.ReportType.ENROLLMENT_SUMMARY;

            if (bundle != null) {
                title = bundle.getString(Constants.KEY_REPORT_TITLE);
            }

        if(bundle != null && bundle.containsKey(Constants.KEY_REPORT_TYPE)){
            int typeIndex = bundle.getInt(Constants.KEY_REPORT_TYPE, Constants.ReportType.ENROLLMENT.ordinal());
            // The type is passed as an enum ordinal, so the stored int must be a valid index into
            // ReportType.values() or this line throws.
            reportType = Constants.ReportType.values()[typeIndex];
        }

        if(bundle != null && bundle.containsKey(Constants.KEY_ITEMS_PER_ROW)){
            itemsPerRow = bundle.getInt(Constants.KEY_ITEMS_PER_ROW, 0);
        }

            // Runs last because bindViews reads reportType, which is set just above.
            bindViews();
        }

		return rootView;
    }

}
