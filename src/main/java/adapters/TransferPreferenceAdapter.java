/*
 * Edits an ordered list of transfer preferences, one row per TransferPrefModel, each with a
 * district spinner, a tehsil spinner and read-only fields for an attached post. Both spinners are
 * filled from CisDatabaseHelper with a placeholder first. Changes, deletes and edits are reported
 * to TransferPrefListener by adapter position, and the adapter never changes items itself. Because
 * filling and selecting a spinner also triggers its selection callback, reports are suppressed
 * while the shared selectionGuard is set, or when a position equals the one the holder last
 * showed. The guard starts set and only the timer in armSelectionGuard clears it, so nothing is
 * reported until that method has run and 500 ms have passed.
 */
package adapters;

import app.adapters.SpinnerItemAdapter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.TransferPrefListener;

import java.util.ArrayList;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.TransferPrefModel;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

import app.db.CisDatabaseHelper;

import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

public class TransferPreferenceAdapter extends RecyclerView.Adapter<TransferPreferenceAdapter.PreferenceViewHolder> {

    private Activity activity;

    /**
     * showPlaceholder decides, in loadDistricts, whether the user's own district is dropped from
     * the choices.
     */
    private boolean showPlaceholder, removable;

    /**
     * Package-visible; when true, bindItem hides each row's header.
     */
    boolean compact;

    /**
     * items is the caller's list and is read on every bind; districts is loaded once in the
     * constructor and shared by every row's district spinner.
     */
    private ArrayList items, districts;

    private TransferPrefListener listener;

    // While set, spinner selections are not reported to the listener
    private boolean selectionGuard = true;

    public TransferPreferenceAdapter(Activity activity, ArrayList items, boolean showPlaceholder, boolean removable, TransferPrefListener listener, boolean compact)
    {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.showPlaceholder = showPlaceholder;
        this.removable = removable;
        this.compact = compact;
        // Runs only here, so the refresh methods reuse the same district list.
        loadDistricts();
    }

    private void loadDistricts()
    {
        districts = CisDatabaseHelper.getInstance().getDistricts();

        if (showPlaceholder)
        {
            // The user's district ID is read as an int from preferences and turned into a string;
            // the default 0 becomes "0".
            String userDistrictId = "" + SharedPrefs.getInt("districts", 0);
            int districtIndex = AppUtils.findItemIndexById(districts, userDistrictId);
            // The user's own district is removed from the choices. One less than the lookup is the
            // index removed; a lookup of 0 means not found, and nothing is removed.
            if (districtIndex > 0)
                districts.remove(districtIndex - 1);
        }
    }

    @Override
    public TransferPreferenceAdapter.PreferenceViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType)
    {
        View itemView = View.inflate(activity, R.layout.layout_item_preference, null);
        new ScreenScaler(activity).scaleView(itemView);
        PreferenceViewHolder holder = new PreferenceViewHolder(itemView);
        return holder;
    }

    private void setupSpinner(Spinner spinner, String placeHolder, ArrayList data)
    {
        // Copied first, so inserting the placeholder does not grow the shared districts list on
        // every bind.
        ArrayList spinnerData = new ArrayList();
        spinnerData.addAll(data);

        if (placeHolder != null && !placeHolder.isEmpty())
        {
            SpinnerItem item0 = new SpinnerItem();
            // The placeholder carries ID -1, which the listener receives if the user picks it.
            item0.setItem_id("-1");
            item0.setItem_name(placeHolder);
            spinnerData.add(0, item0);
        }

        ArrayAdapter<SpinnerItem> adapter = new SpinnerItemAdapter(activity, R.layout.list_item_label, spinnerData);
        adapter.setDropDownViewResource(R.layout.list_item_label);
        // Setting a new adapter resets the spinner and can fire its selection callback later,
        // which the guard and the shown positions filter out.
        spinner.setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(TransferPreferenceAdapter.PreferenceViewHolder holder, int position)
    {
        bindItem(holder, position);
    }

    public void bindItem(final TransferPreferenceAdapter.PreferenceViewHolder holder, int position)
    {
        Log.d("BinderDebug", "Inside onBindViewHolder=" + position);

        // Every element must be a TransferPrefModel.
        TransferPrefModel item = (TransferPrefModel) items.get(position);

        // Set Preference Label
        holder.preferenceTitle.setText("Preference " + (position + 1));

        // Both spinners get a fresh adapter on every bind, since a recycled holder may still show
        // another row's tehsils.
        setupSpinner(holder.districtSpinner, "Select District", districts);

        // Initialize tehsil spinner with the tehsils of the row's district
        ArrayList tehsils = CisDatabaseHelper.getInstance().getTehsilsByDistrict(item.getDistrictId());
        setupSpinner(holder.tehsilSpinner, "Select Tehsil", tehsils);

        // Hide header in compact mode
        if (compact)
            holder.headerRow.setVisibility(View.GONE);

        // Positions set here are not reported when the spinners call back at setup
        holder.shownDistrictPos = 0;
        holder.shownTehsilPos = 0;

        // Auto select district (if set)
        if (!AppUtils.emptyIfNullOrNull(item.getDistrictId()).isEmpty())
        {
            // The lookup result is used directly as a spinner position: a lookup of 3 selects
            // position 3, the third district after the placeholder, and a lookup of 0 leaves the
            // placeholder selected. Recording it lets the callback that echoes this selection be
            // ignored even after the guard has expired.
            int districtIndexNum = AppUtils.findItemIndexById(districts, item.getDistrictId());
            holder.districtSpinner.setSelection(districtIndexNum);
            holder.shownDistrictPos = districtIndexNum;
            // Same lookup against this row's tehsils; a tehsil that is not found selects the
            // placeholder.
            int tehsilIndexNum = AppUtils.findItemIndexById(tehsils, item.getTehsilId());
            holder.tehsilSpinner.setSelection(tehsilIndexNum);
            holder.shownTehsilPos = tehsilIndexNum;
        }

        // A row with a post ID shows the post, the school with its EMIS code in brackets, and the
        // status, followed by " - " and the reason when one is set.
        if (!AppUtils.emptyIfNullOrNull(item.getPostId()).isEmpty())
        {
            holder.postField.setText(item.getPostName());

            holder.schoolField.setText(item.getSchoolName() + " ("
                    + item.getSchoolEmisCode() + ")");

            String reason = item.getStatusReason();
            if (AppUtils.emptyIfNullOrNull(reason).isEmpty())
                holder.statusField.setText(AppUtils.capitalizeFirst(item.getStatus()));
            else
                holder.statusField.setText(AppUtils.capitalizeFirst(item.getStatus())
                        + " - " + reason);

            // A row with an attached post keeps its district and tehsil locked.
            holder.districtSpinner.setEnabled(false);
            holder.tehsilSpinner.setEnabled(false);
            holder.showDetails();
        }
        else
        {
            // Re-enabled explicitly, because a recycled holder may have been locked by a row with
            // a post.
            holder.districtSpinner.setEnabled(true);
            holder.tehsilSpinner.setEnabled(true);
            // hideDetails also hides the empty-state row, which showDetails leaves as it is.
            holder.hideDetails();
        }

        // Delete is offered only when removable and more than one preference exists; INVISIBLE
        // keeps the button's space in the layout.
        if (items.size() > 1 && removable)
            holder.removeButton.setVisibility(View.VISIBLE);
        else
            holder.removeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Inner rather than static, so the spinner listeners can read selectionGuard and call
     * setupSpinner on the enclosing adapter.
     */
    public class PreferenceViewHolder extends RecyclerView.ViewHolder
                                      implements View.OnClickListener {

        public LinearLayout headerRow;
        public LinearLayout emptyStateRow;
        public LinearLayout detailsRow;
        public LinearLayout postRow;
        public LinearLayout schoolRow;
        public LinearLayout statusRow;
        public TextView labelView;
        public Spinner districtSpinner;
        public Spinner tehsilSpinner;
        public HelveticaEditText schoolField;
        public HelveticaEditText postField;
        public HelveticaEditText statusField;
        public TextView preferenceTitle;
        public TextView removeButton;
        public TextView editButton;
        /**
         * Last position each spinner showed, set at bind and by the listeners; a callback is
         * reported only when its position differs.
         */
        int shownDistrictPos, shownTehsilPos;

        public PreferenceViewHolder(View itemView)
        {
            super(itemView);
            headerRow = itemView.findViewById(R.id.headerRow);
            emptyStateRow = itemView.findViewById(R.id.emptyStateContainer);
            detailsRow = itemView.findViewById(R.id.fullStateContainer);
            postRow = itemView.findViewById(R.id.postRow);
            schoolRow = itemView.findViewById(R.id.schoolRow);
            statusRow = itemView.findViewById(R.id.statusRow);
            labelView = itemView.findViewById(R.id.label);
            districtSpinner = itemView.findViewById(R.id.spDistrict);
            tehsilSpinner = itemView.findViewById(R.id.spTehsil);
            schoolField = itemView.findViewById(R.id.etSchoolName);
            postField = itemView.findViewById(R.id.etPostName);
            statusField = itemView.findViewById(R.id.etStatus);
            preferenceTitle = itemView.findViewById(R.id.titleView);
            removeButton = itemView.findViewById(R.id.btndelete);
            editButton = itemView.findViewById(R.id.btnedit);
            // The listener fields below are initialised before this constructor body runs, so they
            // are already set here.
            districtSpinner.setOnItemSelectedListener(districtListener);
            tehsilSpinner.setOnItemSelectedListener(tehsilListener);
            removeButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
        }

        public void hideDetails() {
            emptyStateRow.setVisibility(View.GONE);
            detailsRow.setVisibility(View.GONE);
            postRow.setVisibility(View.GONE);
            schoolRow.setVisibility(View.GONE);
            statusRow.setVisibility(View.GONE);
        }

        public void showDetails() {
            detailsRow.setVisibility(View.VISIBLE);
            postRow.setVisibility(View.VISIBLE);
            schoolRow.setVisibility(View.VISIBLE);
            statusRow.setVisibility(View.VISIBLE);
        }

        public void onClick(View v)
        {
            // While the row is being rebound or removed, this is NO_POSITION (-1), and the tap is
            // ignored.
            int position = this.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            // Both buttons share this holder as their listener and are told apart by view ID.
            if (v.getId() == R.id.btndelete)
            {
                listener.onPreferenceDelete(position);
            }
            else if (v.getId() == R.id.btnedit)
            {
                listener.onPreferenceEdit(position);
            }
        }

        // District selection spinner listener
        private AdapterView.OnItemSelectedListener districtListener = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int pos,
                                       long id)
            {
                // The shown position is updated before the check, so a suppressed callback still
                // becomes the baseline for the next one.
                int shownPos = shownDistrictPos;
                shownDistrictPos = pos;
                if (!selectionGuard && pos != shownPos) // Don't take action at setup
                {
                    Log.d("BinderDebug", "Inside districtItemSelectedListener=");

                    int position = getAdapterPosition();

                    SpinnerItem districtItem = (SpinnerItem) districtSpinner.getSelectedItem();
                    // Picking the placeholder reports district ID -1.
                    String districtId = districtItem.getItem_id();

                    // The tehsils offered are the chosen district's, none chosen yet
                    setupSpinner(tehsilSpinner, "Select Tehsil", CisDatabaseHelper.getInstance().getTehsilsByDistrict(districtId));
                    // Resetting the shown tehsil position keeps the refilled spinner's echo of
                    // position 0 from being reported as a tehsil choice.
                    shownTehsilPos = 0;

                    // The tehsil is reported as "0" until the user picks one.
                    listener.onDistrictTehsilSelected(position, districtId, "0");
                }
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        };

        // Tehsil selection spinner listener
        private AdapterView.OnItemSelectedListener tehsilListener = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int pos,
                                       long id)
            {
                int shownPos = shownTehsilPos;
                shownTehsilPos = pos;
                if (!selectionGuard && pos != shownPos) // Don't take action at setup
                {
                    Log.d("BinderDebug", "Inside tehsilItemSelectedListener=");

                    int position = getAdapterPosition();

                    // The district is read from the spinner rather than from the item, so the
                    // reported pair matches what the row shows.
                    SpinnerItem districtItem = (SpinnerItem) districtSpinner.getSelectedItem();
                    String districtId = districtItem.getItem_id();

                    SpinnerItem tehsilItem = (SpinnerItem) tehsilSpinner.getSelectedItem();
                    String tehsilId = tehsilItem.getItem_id();

                    listener.onDistrictTehsilSelected(position, districtId, tehsilId);
                }
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refreshLastItem()
    {
        armSelectionGuard();
        // Rebinds only the final row, at position size minus 1.
        notifyItemChanged(items.size() - 1);
    }

    public void refreshAll()
    {
        armSelectionGuard();
        // refreshAll and reload do the same work: arm the guard, then rebind every row.
        notifyDataSetChanged();
    }

    public void reload()
    {
        armSelectionGuard();
        notifyDataSetChanged();
    }

    // Suppresses spinner callbacks for half a second while views are rebound
    public void armSelectionGuard()
    {
        // Each call schedules its own reset on the calling thread's looper; calls less than 500 ms
        // apart do not extend the window, since the earliest pending reset clears the flag.
        selectionGuard = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("BinderDebug", "Flag expired");
                selectionGuard = false;
            }
        }, 500);
    }
}
