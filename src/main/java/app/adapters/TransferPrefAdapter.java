/*
 * Shows transfer preferences as RecyclerView rows, each with a district spinner, a tehsil spinner
 * and post, school and status details, and reports row actions to a TransferPrefListener by
 * adapter position. bindPref fills a row from the TransferPrefModel at that position, using a
 * district list read once from CisDatabaseHelper when the adapter is built. Spinner changes are
 * passed on only when ignoreSelection is off and the picked position differs from the one the
 * holder last saw. The flag starts on and is cleared only by the task that
 * suppressSelectionBriefly posts, so no selection is reported until that method has run, directly
 * or through a refresh method, and its delay has passed.
 */
package app.adapters;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.TransferPrefListener;
import app.db.CisDatabaseHelper;
import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.TransferPrefModel;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

public class TransferPrefAdapter extends RecyclerView.Adapter<TransferPrefAdapter.TransferPrefViewHolder> {

    /**
     * When set, loadDistricts takes the district whose id is stored under the "districts"
     * preference out of the list.
     */
    private boolean hideFirstDistrict;
    /**
     * Used only to decide the edit button's visibility in bindPref; the delete icon follows the
     * school id instead.
     */
    private boolean showDeleteIcons;
    private ArrayList<TransferPrefModel> prefs;
    /**
     * Shared by every row; setupSpinner copies it before adding the hint, so the hint never enters
     * this list.
     */
    private ArrayList<SpinnerItem> districts;
    private Activity activity;
    private TransferPrefListener listener;
    /**
     * Only switches the district label text between "Spouse district" and "District".
     */
    private boolean spouse;
    // Spinner selections are ignored while set, so binding does not notify the listener
    private boolean ignoreSelection = true;


    public class TransferPrefViewHolder extends RecyclerView.ViewHolder

            implements View.OnClickListener {

        public TextView titleText;
        public TextView districtLabel;
        public LinearLayout noPostLayout;
        public LinearLayout districtLayout;
        public LinearLayout tehsilLayout;
        public LinearLayout schoolLayout;
        public LinearLayout statusLayout;

        public LinearLayout preferenceLayout;
        public Spinner districtSpinner;
        public Spinner tehsilSpinner;

        public HelveticaEditText schoolField;
        public HelveticaEditText postField;
        public HelveticaEditText statusField;
        public TextView changeButton;
        public TextView editButton;
        public ImageView deleteIcon;
        /**
         * Spinner positions this holder last saw, counting the hint as position 0; the listeners
         * compare against them so a repeated report of the same position is not passed on.
         */
        int shownDistrictPos, shownTehsilPos;

        public TransferPrefViewHolder(View itemView) {

            super(itemView);
            preferenceLayout = itemView.findViewById(R.id.prefLayout);
            noPostLayout = itemView.findViewById(R.id.vNoPostLayout);
            districtLayout = itemView.findViewById(R.id.vDistrictLayout);
            tehsilLayout = itemView.findViewById(R.id.vTehsilLayout);
            schoolLayout = itemView.findViewById(R.id.vSchoolLayout);
            statusLayout = itemView.findViewById(R.id.vStatusLayout);
            districtLabel = itemView.findViewById(R.id.vDistrictLabel);
            districtSpinner = itemView.findViewById(R.id.vDistrictSpinner);
            deleteIcon = itemView.findViewById(R.id.vDeleteIcon);
            tehsilSpinner = itemView.findViewById(R.id.vTehsilSpinner);
            schoolField = itemView.findViewById(R.id.vSchoolField);
            postField = itemView.findViewById(R.id.vPostField);
            statusField = itemView.findViewById(R.id.vStatusField);
            titleText = itemView.findViewById(R.id.vTitleText);
            editButton = itemView.findViewById(R.id.vEditButton);
            changeButton = itemView.findViewById(R.id.vChangeButton);
            districtSpinner.setOnItemSelectedListener(districtListener);
            tehsilSpinner.setOnItemSelectedListener(tehsilListener);
            editButton.setOnClickListener(this);
            changeButton.setOnClickListener(this);
            deleteIcon.setOnClickListener(this);
        }

        private AdapterView.OnItemSelectedListener districtListener =
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View
                            view, int position, long id) {
                        // The new position is stored before the check, so even a suppressed
                        // selection updates what later ones are compared with. E.g. bind sets 3;
                        // the spinner then reports 3, which is dropped as unchanged; the user
                        // picks 5 and, with the flag off, the listener gets this row's position,
                        // the id of the item at 5 and tehsil "0".
                        int shownPos = shownDistrictPos;
                        shownDistrictPos = position;
                        if
                        (!ignoreSelection && position != shownPos) {
                            Log.d("BinderDebug", "Inside districtItemSelectedListener=");
                            int itemPosition = getAdapterPosition();
                            String districtId = ((SpinnerItem) districtSpinner.getSelectedItem()).getItem_id();
                            listener.onDistrictTehsilSelected(itemPosition, districtId, "0");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?>
                                                          adapterView) {
                    }
                };

        private AdapterView.OnItemSelectedListener tehsilListener =
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View

                            view, int position, long id) {
                        // Reports both the current district id and the picked tehsil id; after
                        // bindPref the tehsil spinner holds only its hint.
                        int shownPos = shownTehsilPos;
                        shownTehsilPos = position;
                        if (!ignoreSelection && position != shownPos) {
                            Log.d("BinderDebug",
                                    "Inside tehsilItemSelectedListener=");
                            int itemPosition = getAdapterPosition();
                            String districtId =
                                    ((SpinnerItem) districtSpinner.getSelectedItem()).getItem_id();
                            String tehsilId =

                                    ((SpinnerItem) tehsilSpinner.getSelectedItem()).getItem_id();
                            listener.onDistrictTehsilSelected(itemPosition, districtId, tehsilId);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?>
                                                          adapterView) {
                    }

                };

        /**
         * Also hides noPostLayout, which showDetails does not show again, so it stays gone after
         * either call.
         */
        public void hideDetails() {
            noPostLayout.setVisibility(View.GONE);
            districtLayout.setVisibility(View.GONE);
            tehsilLayout.setVisibility(View.GONE);
            schoolLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
        }

        public void showDetails() {
            districtLayout.setVisibility(View.VISIBLE);
            tehsilLayout.setVisibility(View.VISIBLE);
            schoolLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
        }

        /**
         * A tap while the row has no position (-1) is ignored.
         */
        @Override
        public void onClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // The change button maps to onPreferenceDelete and the delete icon to
            // onPreferenceCancelled.
            if (view.getId() ==
                    R.id.vEditButton) {
                listener.onPreferenceEdit(getAdapterPosition());
            } else if (view.getId() == R.id.vChangeButton) {
                listener.onPreferenceDelete(getAdapterPosition());
            } else if (view.getId() == R.id.vDeleteIcon) {
                listener.onPreferenceCancelled(getAdapterPosition());
            }
        }
    }

    /**
     * prefs is kept by reference, so callers change that list and then call one of the refresh
     * methods to redraw rows.
     */
    public TransferPrefAdapter(Activity activity, ArrayList<TransferPrefModel> prefs, boolean hideFirstDistrict, boolean showDeleteIcons, TransferPrefListener listener, boolean spouse) {
        this.activity = activity;
        this.prefs = prefs;
        this.listener = listener;
        this.hideFirstDistrict = hideFirstDistrict;
        this.showDeleteIcons = showDeleteIcons;
        this.spouse = spouse;

        // Runs once per adapter, so rows keep the district list as it was when the adapter was
        // built.
        loadDistricts();
    }

    private void loadDistricts() {
        districts =
                CisDatabaseHelper.getInstance().getDistricts();
        // The found index is treated as one past the list position. bindPref passes the same
        // helper's result to setSelection on a spinner whose position 0 is the hint. The int id
        // becomes a string for the lookup, e.g. 12 becomes "12". A lookup of 0 means not found,
        // and nothing is removed.
        if (hideFirstDistrict) {
            String firstDistrictId = SharedPrefs.getInt("districts", 0) +
                    "";
            int index = AppUtils.findItemIndexById(districts, firstDistrictId);
            if (index > 0)
                districts.remove(index - 1);
        }
    }

    private void setupSpinner(Spinner spinner, String hint, ArrayList<SpinnerItem> items) {
        // A fresh list is built so that inserting the hint at position 0 leaves the caller's list
        // unchanged; with a hint, item i of the source list sits at spinner position i + 1. The
        // hint item gets id "-1". A null or empty hint adds no item.
        ArrayList<SpinnerItem> spinnerItems = new ArrayList<>();
        spinnerItems.addAll(items);
        if (hint != null && !hint.isEmpty()) {
            SpinnerItem spinnerItem = new SpinnerItem();
            spinnerItem.setItem_id("-1");
            spinnerItem.setItem_name(hint);
            spinnerItems.add(0, spinnerItem);
        }
        SpinnerItemAdapter adapter =
                new SpinnerItemAdapter(activity,
                        R.layout.spinner_dropdown_item, spinnerItems);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Replaces both spinner adapters and sets the district selection on every bind. The spinners
     * report these as selections afterwards; the positions set here are remembered in the holder
     * and not reported, and the refresh methods also suppress selections first.
     */
    public void bindPref(TransferPrefViewHolder holder, int position) {
        Log.d("BinderDebug", "Inside onBindViewHolder=" + position);

        TransferPrefModel transferPrefModel = prefs.get(position);

        // Titles are 1-based: position 0 is shown as "Preference 1".
        holder.titleText.setText("Preference " + (position + 1));
        if (spouse) {
            holder.districtLabel.setText("Spouse district");
        } else {
            holder.districtLabel.setText("District");
        }
        // New adapters on every bind reset both spinners to their hint; the tehsil spinner gets no
        // items beyond its hint here.
        setupSpinner(holder.districtSpinner, "Select District", districts);

        setupSpinner(holder.tehsilSpinner, "Select Tehsil", new ArrayList<>());

        // Reset first so a reused holder does not carry a previous row's positions; with no
        // district id the remembered position stays at the hint.
        holder.shownDistrictPos = 0;
        holder.shownTehsilPos = 0;
        if (!AppUtils.emptyIfNullOrNull(transferPrefModel.getDistrictId()).isEmpty()) {
            int districtIndex = AppUtils.findItemIndexById(districts, transferPrefModel.getDistrictId());
            holder.districtSpinner.setSelection(districtIndex);
            holder.shownDistrictPos = districtIndex;
        }
        // A row with a post id shows its details and locks the district spinner; without one the
        // details are hidden and the district can still be picked.
        if (!AppUtils.emptyIfNullOrNull(transferPrefModel.getPostId()).isEmpty()) {
            holder.postField.setText(transferPrefModel.getPostName());
            holder.schoolField.setText(transferPrefModel.getSchoolName() + " (" +
                    transferPrefModel.getSchoolEmisCode() + ")");
            // The status goes through AppUtils.capitalizeFirst; a non-empty reason is appended
            // after " - ", otherwise the status is shown alone.
            String statusReason = transferPrefModel.getStatusReason();
            if (AppUtils.emptyIfNullOrNull(statusReason).isEmpty()) {
                holder.statusField.setText(AppUtils.capitalizeFirst(transferPrefModel.getStatus()));
            } else {
                String statusText = AppUtils.capitalizeFirst(transferPrefModel.getStatus()) + " - " +
                        statusReason;
                holder.statusField.setText(statusText);
            }
            holder.districtSpinner.setEnabled(false);
            holder.showDetails();
        } else {
            holder.districtSpinner.setEnabled(true);
            holder.hideDetails();
        }
        // Edit button only shown when there is more than one pref and it is allowed
        if (prefs.size() > 1 && showDeleteIcons) {
            holder.editButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the row layout.
            holder.editButton.setVisibility(View.INVISIBLE);
        }
        if (Constants.isDebug()) {
            Log.e(getClass().getName(), "onBindViewHolder transferPrefModel.getDistrictId()= " +
                    transferPrefModel.getDistrictId());
            Log.e(getClass().getName(), "onBindViewHolder transferPrefModel.getSchoolId()= " +
                    transferPrefModel.getSchoolId());
            Log.e(getClass().getName(), "onBindViewHolder transferPrefModel.getSchoolName()= " +
                    transferPrefModel.getSchoolName());
            Log.e(getClass().getName(), "onBindViewHolder transferPrefModel.getSchoolEmisCode()= " +
                    transferPrefModel.getSchoolEmisCode());
            Log.e(getClass().getName(), "onBindViewHolder transferPrefModel.getPostName()= " +
                    transferPrefModel.getPostName());
        }

        // The delete icon is shown only when the pref's school id is an empty string.
        if (transferPrefModel.getSchoolId().equalsIgnoreCase("")) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public
    TransferPrefViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is scaled by ScreenScaler once here, not on every bind. Inflating with a null
        // parent means the root gets no layout params from the RecyclerView at this point.
        View itemLayout = View.inflate(activity, R.layout.layout_transfer_pref, null);
        new ScreenScaler(activity).scaleView(itemLayout);
        TransferPrefViewHolder transferPrefViewHolder = new
                TransferPrefViewHolder(itemLayout);
        return transferPrefViewHolder;
    }

    @Override
    public int getItemCount() {
        return prefs.size();
    }

    /**
     * Rebinds only the row at index size - 1, after turning selection reports off.
     */
    public void refreshLastItem() {
        suppressSelectionBriefly();
        notifyItemChanged(prefs.size() - 1);
    }

    public void refreshAll() {
        suppressSelectionBriefly();
        notifyDataSetChanged();
    }

    /**
     * Makes the same calls as refreshAll.
     */
    public void reloadAll() {
        suppressSelectionBriefly();
        notifyDataSetChanged();
    }

    /**
     * Each call posts its own 500 ms task on the calling thread's Looper, and any of those tasks
     * clears the flag, so after overlapping calls reports resume 500 ms after the earliest call.
     */
    public void suppressSelectionBriefly() {
        ignoreSelection = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("BinderDebug", "Flag expired");
                ignoreSelection = false;
            }
        }, 500);
    }

    @Override
    public void onBindViewHolder(@NonNull TransferPrefViewHolder
                                         holder, int position) {
        // All row filling is done by bindPref.
        bindPref(holder, position);
    }
}
