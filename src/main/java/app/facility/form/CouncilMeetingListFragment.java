/*
 * Shows a table of council meetings read from the local database, with number, meeting date and
 * action columns and an add button. The add button opens CouncilMeetingFragment as a dialog for a
 * new meeting, and a row click opens it for the tapped meeting. This fragment registers itself as
 * the dialog's save listener and as the adapter's delete listener. After a save or a confirmed
 * delete it runs onResume, which tells the existing adapter to redraw from the shared meetings
 * list.
 */
package app.facility.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.adapters.CouncilMeetingAdapter;
import app.db.CisDatabaseHelper;
import app.report.ClassSectionFragment;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.CouncilMeetingModel;
import pk.gov.valletia.cis.views.aeos.SummaryStats;

public class CouncilMeetingListFragment extends ClassSectionFragment  implements View.OnClickListener, SummaryStats.BackListener , CouncilMeetingFragment.OnMeetingSavedListener, CouncilMeetingAdapter.OnMeetingDeleteListener {
    /**
     * Shared with the adapter. loadData refills this same list in place rather than replacing it,
     * so the adapter keeps seeing the current rows.
     */
    protected ArrayList meetings = new ArrayList();
    String userLevel = "";
    CouncilMeetingAdapter meetingAdapter;
    CouncilMeetingModel meetingModel = new CouncilMeetingModel();

    @Override
    public void onBack() {

    }

    @Override
    public String getEmptyMessage() {
        return "No meetings found";
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btAdd){
            showMeetingDialog(null, true);
        }
    }


    /**
     * A null model with isNewMeeting true opens an empty form, while onItemClick passes the tapped
     * row's model with false. Passing this makes onSaved run when the dialog saves.
     */
    private void showMeetingDialog(CouncilMeetingModel model, boolean isNewMeeting) {
        CouncilMeetingFragment fragment = new CouncilMeetingFragment(model, isNewMeeting,  this);
        fragment.show(getChildFragmentManager(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        userLevel = SharedPrefs.getString("r_level", "");
        // Turns the inherited action button into the add-meeting button, and its clicks go to
        // onClick above.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(getString(R.string.add_meeting));
        actionButton.setOnClickListener(this);
        return view;
    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        // Widths are 22%, 60% and 20% of screen width, and each row is 10% of it tall. On a
        // 1080-pixel screen that gives 237, 648 and 216 by 108 pixels, because the int casts drop
        // fractions.
        LinearLayout.LayoutParams[] params = {
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.22), (int) (ScreenScaler.screenWidth * 0.10)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.6), (int) (ScreenScaler.screenWidth * 0.10)),
                new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.2), (int) (ScreenScaler.screenWidth * 0.10))
        };

        // Starts at 1 so only the columns after the first get a 2-pixel left gap.
        for (int i = 1; i < params.length; i++) {
            params[i].setMargins(2, 0, 0, 0);
        }

        return (LinearLayout.LayoutParams[]) params;
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"#", "Meeting Date", "Action"};
    }

    @Override
    public ArrayList getItems() {
        return meetings;
    }

    @Override
    public void loadData() {
        meetings.clear();
        meetings.addAll(CisDatabaseHelper.getInstance().getMeetings());
    }



    @Override
    public CouncilMeetingAdapter createAdapter() {
        meetingAdapter = new CouncilMeetingAdapter(getActivity(), buildLayoutParams(), meetings, reportType, this, this,  this);
        return meetingAdapter;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Creates the adapter the first time, when none exists yet.
        if (meetingAdapter != null) meetingAdapter.notifyDataSetChanged();
        else createAdapter();
    }


    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        if (classLabel != null) classLabel.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(final int position) {
        showMeetingDialog((CouncilMeetingModel) adapter.getItem(position), false);
    }




    @Override
    protected void initViews() {
        super.initViews();
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
    }



    @Override
    public void onSaved() {
        onResume();

    }

    @Override
    public void onDeleteConfirmed() {
        onResume();
    }
}
