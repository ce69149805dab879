/*
 * Lists the CPD months saved in the local database as a five-column table and lets the user add an
 * entry for a chosen month of the current year. loadData refills the inherited items list from
 * CisDatabaseHelper, and updateLayoutForSearch turns the action button into an add button. onClick
 * opens a dialog whose button builds a CpdMonth; the month is rejected if that year and month name
 * are already listed, and otherwise saved and appended to the table. Tapping a row opens
 * CPDDSchoolActivity for that month, and the back listener registered on a WatchlistActivity host
 * finishes the activity.
 */
package pk.gov.valletia.cis.views.aeos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;

import app.adapters.StringSpinnerAdapter;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import app.report.ReportTableFragment;
import app.prefs.SharedPrefs;
import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.CpdMonth;
import pk.gov.valletia.cis.widgets.HelveticaButton;
import cpd.CpdMonthAdapter;

public class CpdMonthFragment extends ReportTableFragment implements SummaryStats.BackListener {

    /**
     * Kept in a field so the button inside the dialog's own view can dismiss it.
     */
    private SweetAlertDialog addMonthDialog;
    protected String level;
    protected String selectedName;

    protected String currentLevel;

    /**
     * Two months match when both year and month name are equal by contentEquals; a null or empty
     * list never matches, so a month added to an empty table is always accepted.
     */
    private boolean containsMonth(final CpdMonth month) {
        if (items == null || items.size() == 0) {
            return false;
        }
        for (final CpdMonth m : (ArrayList<CpdMonth>) items) {
            if (m.getYear().contentEquals(month.getYear())
                    && m.getMonthName().contentEquals(month.getMonthName())) {
                return true;
            }
        }
        return false;
    }

    private void addMonth(final CpdMonth month) {
        // A duplicate is reported with a toast and is neither saved nor shown.
        if (containsMonth(month)) {
            Toast.makeText(getActivity(), "Record for selected month already exists.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The month is saved to the database first, then appended to the shared list, which is
        // rebound so the table shows the new row.
        CisDatabaseHelper.getInstance().saveCpdMonth(month);
        items.add(month);
        bindItems(items);
    }

    private SweetAlertDialog createMonthDialog(View view) {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        dialog.setCustomView(view);
        // Both stock buttons are hidden, so the add button in the custom view is the dialog's only
        // action.
        dialog.hideConfirmButton();
        dialog.showCancelButton(false);
        return dialog;
    }

    private void showAddMonthDialog() {
        View view = getLayoutInflater().inflate(R.layout.add_cpd_month_dialog, null);
        final Spinner monthSpinner = view.findViewById(R.id.spinner_select_month);
        HelveticaButton button = view.findViewById(R.id.button_cpd_month_add);
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        // Slot 0 holds a placeholder and the month_list names fill slots 1 onward; the array has
        // room for 12 names, so a longer resource overflows it and a shorter one leaves trailing
        // nulls.
        String[] months = new String[13];
        months[0] = "Select month";
        String[] monthNames = getResources().getStringArray(R.array.month_list);
        int index = 1;
        for (; index <= monthNames.length; index++) {
            months[index] = monthNames[index - 1];
        }
        final String currentMonth = "" + year;
        StringSpinnerAdapter monthAdapter = new StringSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, months, false);
        monthSpinner.setAdapter(monthAdapter);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the placeholder, so nothing is added until a real month is picked.
                if (monthSpinner.getSelectedItemPosition() <= 0) {
                    Toast.makeText(getActivity(), "Please select month", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stored month name is the spinner position as text, so picking the third name
                // gives monthName "3" and monthNumber 3. The year is the calendar year read when
                // the dialog opened, and the three counts start as "-" placeholders.
                String selectedMonth = "" + monthSpinner.getSelectedItemPosition();
                String selectedYear = "" + year;
                final CpdMonth cpdMonth = new CpdMonth();
                cpdMonth.setMonthName(selectedMonth);
                cpdMonth.setMonthNumber(monthSpinner.getSelectedItemPosition());
                cpdMonth.setYear(selectedYear);
                cpdMonth.setAbsentTeachersNum("-");
                cpdMonth.setInvitedTeachersNum("-");
                cpdMonth.setPresentTeachersNum("-");
                addMonth(cpdMonth);

                // The dialog closes even when addMonth rejected a duplicate.
                addMonthDialog.dismiss();

            }
        });
        // The field is assigned before show, so it is already set by the time the button can be
        // pressed.
        addMonthDialog = createMonthDialog(view);
        addMonthDialog.show();

    }

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        LinearLayout.LayoutParams[] layoutParams = null;

        layoutParams = new LinearLayout.LayoutParams[5];
        // The month column takes 0.39 of the screen width and each count column 0.15, with rows
        // 0.1 high. On a 1080 px screen that is 421 px plus four columns of 162 px, all 108 px
        // tall. Columns after the first get a 2 px left margin.
        layoutParams[0] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.39), (int) (ScreenScaler.screenWidth * 0.1));
        layoutParams[1] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.15), (int) (ScreenScaler.screenWidth * 0.1));
        layoutParams[2] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.15), (int) (ScreenScaler.screenWidth * 0.1));
        layoutParams[3] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.15), (int) (ScreenScaler.screenWidth * 0.1));
        layoutParams[4] = new LinearLayout.LayoutParams((int) (ScreenScaler.screenWidth * 0.15), (int) (ScreenScaler.screenWidth * 0.1));
        for (int i = 1; i < layoutParams.length; i++) {
            layoutParams[i].setMargins(2, 0, 0, 0);
        }
        return layoutParams;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        // The adapter works on the inherited items list, which loadData and addMonth change in
        // place.
        return (new CpdMonthAdapter(getActivity(), buildLayoutParams(), items, reportType, this));
    }

    @Override
    public String getEmptyMessage() {
        return "No data found";
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"Month", "Invited", "Present", "Leave", "Absent"};
    }

    @Override
    public ArrayList getItems() {
        return items;
    }

    @Override
    public void loadData() {
        // Every CPD month is loaded, regardless of level or name.
        items.clear();
        items.addAll(CisDatabaseHelper.getInstance().getCpdMonths());
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        // The inherited action button is relabelled and shown; onClick routes its taps to the
        // add-month dialog.
        actionButton.setText(getString(R.string.add_month));
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBack() {
        // Before the activity closes, the stored "schools" value (0 if unset) is copied into
        // "selected_schools".
        SharedPrefs.putInt("selected_schools", SharedPrefs.getInt("schools", 0));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The back listener is only registered when the host is a WatchlistActivity; other hosts
        // never call onBack through it.
        if (activity instanceof WatchlistActivity) {
            final WatchlistActivity parentActivity = (WatchlistActivity) activity;
            if (parentActivity != null) {
                parentActivity.setBackListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the action button is handled here.
        if (view.getId() == actionButton.getId()) {
            showAddMonthDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle extras = getArguments();
        // Arguments are read on every view creation. Missing keys default to markaz level and an
        // empty name, and currentLevel starts equal to level.
        if (extras != null) {
            level = extras.getString(Constants.KEY_LEVEL, Constants.LEVEL_MARKAZ);
            selectedName = extras.getString(Constants.KEY_NAME, "");
            currentLevel = level;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(int position) {
        // The base handling runs first. The position indexes items directly, so the adapter must
        // list items in the same order. The CpdMonth is passed under "monthObj", which needs
        // CpdMonth to be Serializable or Parcelable for putExtra to compile.
        super.onItemClick(position);
        Intent intent = new Intent(getActivity(), CPDDSchoolActivity.class);
        intent.putExtra("monthObj", (CpdMonth) items.get(position));
        getActivity().startActivity(intent);
    }
}
