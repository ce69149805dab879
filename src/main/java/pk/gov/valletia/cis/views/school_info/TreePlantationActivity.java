/*
 * Shows per-type totals of trees planted at a school and lets the user record new plantings.
 * onCreate downloads tree types and then tree details, and a sync task stores each response.
 * refreshSummaryList then rebuilds the totals from the local database into summaryItems and a new
 * adapter. The add button opens a form dialog. Online, a confirmed entry is posted to the server
 * and stored locally once the server returns its id. Offline, it is stored locally and queued
 * through the offline URL. saveTreeLocally then raises the matching in-memory total.
 */
package pk.gov.valletia.cis.views.school_info;

import app.sync.TreeDetailsSyncTask;
import app.sync.TreeTypeSyncTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import callback.ResponseListener;
import callback.ResultCallback;

import app.adapters.ColoredSpinnerAdapter;
import app.adapters.StringSpinnerAdapter;
import app.network.NetworkManager;
import app.db.CisDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SpinnerItem;
import pk.gov.valletia.cis.models.TreeDetails;
import pk.gov.valletia.cis.models.TreeSummaryModel;
import pk.gov.valletia.cis.models.TreeType;
import pk.gov.valletia.cis.views.common_screens.BaseActivity;
import pk.gov.valletia.cis.widgets.HelveticaEditText;

import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.ScreenScaler;
import app.prefs.SharedPrefs;

public class TreePlantationActivity extends BaseActivity
{
    /**
     * Recreated by each refreshSummaryList call; saveTreeLocally notifies it, so it must exist
     * before any tree is saved.
     */
    private TreeSummaryAdapter treeAdapter;
    /**
     * Starts true so the first onResume after onCreate does not load a second time. onPause clears
     * it and nothing sets it back, so every resume after a pause rebuilds the list.
     */
    private boolean isForeground = true;
    /**
     * Read from the local database by refreshSummaryList; the add-tree type spinner is filled from
     * this list.
     */
    private List treeTypes;

    /**
     * The same list object is handed to every TreeSummaryAdapter, so it is cleared and refilled in
     * place, never replaced.
     */
    private ArrayList summaryItems = new ArrayList();
    /**
     * The open add-tree form, kept so a successful save can close it; null once closed.
     */
    private SweetAlertDialog activeDialog;

    @BindView(R.id.dashboard_recycler_view)
    RecyclerView treeDashboardRecyclerView;

    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;

    @OnClick(R.id.add_tree_button)
    public void showAddTreeDialogButtonClicked()
    {
        // Inflated without a parent because the view becomes the custom content of a
        // SweetAlertDialog.
        View inflatedView = getLayoutInflater().inflate(R.layout.add_tree_layout, null);

        final Spinner typeSpinner = inflatedView.findViewById(R.id.type_of_tree_spinner);
        final Spinner yearSpinner = inflatedView.findViewById(R.id.year_of_plantation_spinner);
        final Spinner monthSpinner = inflatedView.findViewById(R.id.month_of_plantation_spinner);
        final HelveticaEditText countOfTrees = inflatedView.findViewById(R.id.tree_number_et);
        final LinearLayout layoutOfMonths = inflatedView.findViewById(R.id.layout_months);

        // populateSpinner puts a placeholder at index 0, which is why validateForm rejects
        // position 0.
        populateSpinner(typeSpinner, "Select Type", getTreeTypeItems());
        // Year options come from a string array resource; validateForm treats index 0 as nothing
        // chosen.
        yearSpinner.setAdapter(new StringSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.plantation_years), false));
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The month is only asked for the first two year options
                if(position > 0 && position < 3)
                    layoutOfMonths.setVisibility(View.VISIBLE);
                else
                    layoutOfMonths.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // Only a form that passes validation reaches the confirmation dialog, and the form stays
        // open until a save succeeds.
        inflatedView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean formValid = validateForm(typeSpinner, yearSpinner, countOfTrees);
                if(formValid)
                    confirmAndSubmit(typeSpinner, yearSpinner, monthSpinner, countOfTrees);
            }
        });

        // Stored so dismissActiveDialog can close it after a successful save.
        activeDialog = createFormDialog(inflatedView);
        activeDialog.show();
    }

    @OnClick(R.id.plantation_details_button)
    public void showPlantationDetailScreen()
    {
        Intent intent = new Intent(TreePlantationActivity.this, PlantationDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Records that the screen went to the background, so the next onResume reloads.
        isForeground = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Coming back to the screen rebuilds the summary from the local database
        if(!isForeground)
            refreshSummaryList(true, "");
    }

    @Override
    public boolean usesGridMenu()
    {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflatedView = inflater.inflate(R.layout.tree_plantation_layout, null);
        // Scaled before setContentView, so ButterKnife binds views that are already scaled.
        new ScreenScaler(this).scaleView(inflatedView);
        setContentView(inflatedView);

        // Must run after setContentView, because binding looks up contentLayout and the
        // RecyclerView in the content view.
        ButterKnife.bind(this);
        // Set up here because the adapter's bindItem loads tree images through this singleton.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());

        loadInitialData();
    }

    private void loadInitialData()
    {
        // The content stays hidden until refreshSummaryList has built the list. Offline, the list
        // comes straight from the database, and the message is shown only if no tree types are
        // stored there.
        contentLayout.setVisibility(View.GONE);
        if(NetworkUtils.isNetworkAvailable(this))
        {
            loadTreeData();
        }
        else
            refreshSummaryList(false, getString(R.string.no_data_available));
    }

    private void loadTreeData()
    {
        // One progress dialog covers both requests. It is dismissed in fetchTreeSummary's response
        // or on any error along the way.
        showProgress("Loading data");
        HashMap params = buildBaseParams();

        try
        {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_TREE_TYPES, new ResponseListener()
            {
                @Override
                public void onResponse(String response)
                {
                    // The sync task stores the tree types before it reports back. On success the
                    // details request follows; otherwise the list is built from the database with
                    // the failure message.
                    new TreeTypeSyncTask(response, new ResultCallback()
                    {
                        @Override
                        public void onResult(boolean status, String message)
                        {
                            if(status)
                                fetchTreeSummary();
                            else
                            {
                                dismissAlert();
                                refreshSummaryList(status, message);
                            }
                        }
                    }).execute();
                }

                @Override
                public void onError(VolleyError error)
                {
                    dismissAlert();
                    refreshSummaryList(false, getString(R.string.something_went_wrong));
                }
            });
        }
        catch(JSONException e)
        {
            // A JSONException from building the request is reported like a network failure, but
            // with the internal error text.
            dismissAlert();
            refreshSummaryList(false, getString(R.string.internal_error));
        }
    }

    private void fetchTreeSummary()
    {
        HashMap params = buildBaseParams();

        try
        {
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_TREE_DETAILS, new ResponseListener()
            {
                @Override
                public void onResponse(String response)
                {
                    // Dismissed before the sync task runs, so the refresh happens after the
                    // progress dialog is gone.
                    dismissAlert();
                    new TreeDetailsSyncTask(response, new ResultCallback()
                    {
                        @Override
                        public void onResult(boolean status, String message)
                        {
                            // A false status still shows the list when tree types are stored; only
                            // with none stored does refreshSummaryList show the error and close
                            // the screen.
                            refreshSummaryList(status, message);
                        }
                    }).execute();
                }

                @Override
                public void onError(VolleyError error)
                {
                    dismissAlert();
                    refreshSummaryList(false, getString(R.string.something_went_wrong));
                }
            });
        }
        catch(JSONException e)
        {
            dismissAlert();
            refreshSummaryList(false, getString(R.string.internal_error));
        }
    }

    private HashMap buildBaseParams()
    {
        // Shared by every request: the session id plus the location and school ids stored in
        // SharedPrefs. The ints are sent as strings, and 0 is used when a preference is missing.
        HashMap params = new HashMap();
        params.put(Constants.KEY_SESSION_ID, SharedPrefs.getString("u_session_id", ""));
        params.put("districts_id", "" + SharedPrefs.getInt("districts", 0));
        params.put("tehsils_id", "" + SharedPrefs.getInt("tehsils", 0));
        params.put("markazes_id", "" + SharedPrefs.getInt("markazes", 0));
        params.put("schools_id", "" + SharedPrefs.getInt("selected_schools", 0));
        return params;
    }

    private HashMap buildTreeParams(TreeDetails rcd)
    {
        HashMap params = buildBaseParams();
        // Adds the entry's fields on top of the base params; the month is an empty string for
        // years that ask no month.
        params.put("tree_category_id", rcd.getTreeTypeId());
        params.put("tree_count", rcd.getCount());
        params.put("plantation_year", rcd.getPlantationYear());
        params.put("plantation_month", rcd.getPlantationMonth());
        return params;
    }

    private ArrayList getTreeTypeItems()
    {
        // treeTypes must already be loaded by refreshSummaryList before the add-tree form is
        // opened.
        ArrayList items = new ArrayList();

        for(Iterator iterator = treeTypes.iterator(); iterator.hasNext(); )
        {
            TreeType treeType = (TreeType) iterator.next();
            items.add(treeType);
        }
        return items;
    }

    private boolean validateForm(Spinner typeSpinner, Spinner yearSpinner, HelveticaEditText countOfTrees)
    {
        // Checks run in order and stop at the first failure, so only one toast shows. For example,
        // with no type and no year chosen, only "Select type of tree" appears.
        if(typeSpinner.getSelectedItemPosition() == 0)
        {
            Toast.makeText(this, "Select type of tree", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(yearSpinner.getSelectedItemPosition() == 0)
        {
            Toast.makeText(this, "Select year of plantation", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(AppUtils.parseIntField(countOfTrees) == 0)
        {
            Toast.makeText(this, "Count of trees should be greater than 0", Toast.LENGTH_SHORT).show();
            return false;
        }
        else
            return true;
    }

    private void confirmAndSubmit(final Spinner typeSpinner, final Spinner yearSpinner, final Spinner monthSpinner, final HelveticaEditText countOfTrees)
    {
        SweetAlertDialog.OnSweetClickListener oKListener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog)
            {
                // The confirmation closes first; the form dialog stays up while the entry is
                // submitted.
                sweetAlertDialog.dismissWithAnimation();
                readFormAndSubmit(typeSpinner, yearSpinner, monthSpinner, countOfTrees);
            }
        };

        SweetAlertDialog.OnSweetClickListener cancelListener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog)
            {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(this, "Are you sure that values of all fields are correct?", getString(R.string.app_name), getString(R.string.yes), oKListener, getString(R.string.no), cancelListener, SweetAlertDialog.WARNING_TYPE);
    }

    private void readFormAndSubmit(Spinner typeSpinner, Spinner yearSpinner, Spinner monthSpinner, HelveticaEditText countOfTrees)
    {
        TreeDetails treeDetail = new TreeDetails();
        // validateForm has already ruled out position 0, so this is a real tree type id, not the
        // placeholder's "-1".
        treeDetail.setTreeTypeId(((SpinnerItem) typeSpinner.getSelectedItem()).getItem_id());
        String selectedYear = (String) yearSpinner.getSelectedItem();

        // Trees planted before 2000 are stored with the year 1999
        if(selectedYear.contentEquals("Planted Before 2000"))
            treeDetail.setPlantationYear("1999");
        else
            treeDetail.setPlantationYear(selectedYear);

        // validateForm rejects position 0, so only positions 1 and 2 take a month, matching when
        // the month row is visible. For example, position 4 stores an empty month.
        if(yearSpinner.getSelectedItemPosition() < 3)
            treeDetail.setPlantationMonth((String) monthSpinner.getSelectedItem());
        else
            treeDetail.setPlantationMonth("");

        // The count is kept as raw text and parsed again wherever it is added to a total.
        treeDetail.setCount(countOfTrees.getText().toString());
        saveTreeDetails(treeDetail);
    }

    private void saveTreeDetails(TreeDetails rcd)
    {
        String url = Constants.URL_ADD_TREE_OFFLINE;
        HashMap params = buildTreeParams(rcd);

        // Offline, the entry is written to the local database first. The offline URL and params
        // are then handed to AppUtils with the record's local id, and the form closes.
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            saveTreeLocally(rcd);
            AppUtils.submitOfflineAndShowDialog(this, url, params, getString(R.string.saved_successfully), getString(R.string.tree_details), (int) rcd.getLocalDbId(), false);
            dismissActiveDialog();
        }
        else
            submitTreeToServer(params, rcd);
    }

    private void submitTreeToServer(HashMap params, final TreeDetails rcd)
    {
        showProgress("Submitting Data");
        try
        {
            // On success, last_inserted_id becomes the tree id before the local insert, so the
            // stored record carries it. On failure, the form stays open for another try.
            NetworkManager.getInstance().postRequestToServer(params, Constants.URL_ADD_TREE, new ResponseListener()
            {
                @Override
                public void onResponse(String response)
                {
                    dismissAlert();
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean status = jsonObject.getBoolean("success");
                        String resultMessage = jsonObject.getString("message");

                        if(!status)
                            showMessageDialog(getString(R.string.error), resultMessage, SweetAlertDialog.ERROR_TYPE);
                        else
                        {
                            String treeId = jsonObject.getJSONObject("data").getString("last_inserted_id");
                            rcd.setTreeId(treeId);
                            saveTreeLocally(rcd);
                            showMessageDialog(getString(R.string.success), resultMessage, SweetAlertDialog.SUCCESS_TYPE);
                            dismissActiveDialog();
                        }
                    }
                    catch(Exception e)
                    {
                        // Reached when the response is not valid JSON or lacks an expected key;
                        // the form stays open.
                        showMessageDialog(getString(R.string.error), getString(R.string.internal_error), SweetAlertDialog.ERROR_TYPE);
                    }
                }

                @Override
                public void onError(VolleyError error)
                {
                    dismissAlert();
                    showMessageDialog(getString(R.string.error), getString(R.string.something_went_wrong), SweetAlertDialog.ERROR_TYPE);
                }
            });
        }
        catch(JSONException e)
        {
            dismissAlert();
            showMessageDialog(getString(R.string.error), getString(R.string.internal_error), SweetAlertDialog.ERROR_TYPE);
        }
    }

    private void dismissActiveDialog()
    {
        // The null check makes a call with no open form do nothing, and clearing the field stops a
        // second call from dismissing again.
        if(activeDialog != null)
        {
            activeDialog.dismissWithAnimation();
            activeDialog = null;
        }
    }

    private void saveTreeLocally(TreeDetails rcd)
    {
        // Inserts first, then adds the count to the matching type in memory instead of re-reading
        // the database. For example, a type showing 7 plus an entry of "4" shows 11.
        CisDatabaseHelper.getInstance().insertTreeDetails(rcd);
        for(Iterator iterator = summaryItems.iterator(); iterator.hasNext(); )
        {
            TreeSummaryModel summaryModel = (TreeSummaryModel) iterator.next();

            if(summaryModel.getType().getItem_id().contentEquals(rcd.getTreeTypeId()))
                summaryModel.setCount(summaryModel.getCount() + AppUtils.parseInt(rcd.getCount()));
        }

        // Needs treeAdapter to exist, which it does once refreshSummaryList has run with tree
        // types.
        treeAdapter.notifyDataSetChanged();
    }

    private void refreshSummaryList(boolean status, String message)
    {
        // Cleared first so each call rebuilds from the database; on the error path the list is
        // left empty.
        summaryItems.clear();

        treeTypes = CisDatabaseHelper.getInstance().getTreeTypes();
        ArrayList treeDetailList = CisDatabaseHelper.getInstance().getTreeDetailsList();

        // This is fatal only when the load failed and no tree types are stored locally. A failed
        // load with stored types still shows the saved data.
        if(!status && (treeTypes == null || treeTypes.size() == 0))
        {
            showErrorAndExit("Error", message, SweetAlertDialog.ERROR_TYPE);
            return;
        }

        // One row per tree type, even a type with no trees. For example, details of type "3" with
        // counts "5" and "2" give that row 7, and every other type gets 0.
        for(Iterator iterator = treeTypes.iterator(); iterator.hasNext(); )
        {
            TreeType type = (TreeType) iterator.next();
            TreeSummaryModel summaryModel = new TreeSummaryModel();
            summaryModel.setType(type);

            int totalCount = 0;
            if(treeDetailList != null && treeDetailList.size() > 0)
            {
                for(Iterator detailIterator = treeDetailList.iterator(); detailIterator.hasNext(); )
                {
                    TreeDetails rcd = (TreeDetails) detailIterator.next();

                    if(rcd.getTreeTypeId().contentEquals(type.getItem_id()))
                        totalCount += AppUtils.parseInt(rcd.getCount());
                }
            }
            summaryModel.setCount(totalCount);
            summaryItems.add(summaryModel);
        }
        // A new adapter is set on every refresh and replaces the one saveTreeLocally notifies.
        setupRecyclerView();
        contentLayout.setVisibility(View.VISIBLE);
    }

    private SweetAlertDialog createFormDialog(View inflatedView)
    {
        // Both built-in buttons are hidden, so the form's own save button is its only action.
        SweetAlertDialog formDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        formDialog.setCustomView(inflatedView);
        formDialog.hideConfirmButton();
        formDialog.showCancelButton(false);
        return formDialog;
    }

    /**
     * Pressing OK dismisses the dialog and finishes the activity, since the screen has nothing to
     * show.
     */
    private void showErrorAndExit(String title, String message, int dialogType)
    {
        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog)
            {
                sweetAlertDialog.dismissWithAnimation();
                finish();
            }
        };

        AppUtils.showSweetDialog(this, message, title, getString(R.string.ok), listener, null, null, dialogType);
    }

    private void populateSpinner(Spinner spinner, String defaultText, ArrayList items)
    {
        ArrayList showList = new ArrayList();
        showList.addAll(items);

        // When defaultText is given, a placeholder with id "-1" goes to index 0 and shifts the
        // real items down by one.
        if(defaultText != null && !defaultText.isEmpty())
        {
            SpinnerItem spinnerItem = new SpinnerItem();
            spinnerItem.setItem_id("-1");
            spinnerItem.setItem_name(defaultText);
            showList.add(0, spinnerItem);
        }

        ColoredSpinnerAdapter spinnerAdapter = new ColoredSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, showList, false);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
    }

    private void setupRecyclerView()
    {
        treeAdapter = new TreeSummaryAdapter(this, summaryItems);
        treeDashboardRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        treeDashboardRecyclerView.setAdapter(treeAdapter);
    }

    public DisplayImageOptions createImageOptions()
    {
        // Built on every call. Images are cached in memory and on disk, turned by their EXIF data
        // and scaled exactly to the view.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    private void showMessageDialog(String title, String message, int dialogType)
    {
        // No listener is passed, so OK only closes the dialog.
        AppUtils.showSweetDialog(this, message, title, getString(R.string.ok), null, null, null, dialogType);
    }

    /**
     * Holds the same list as summaryItems, so in-place count changes show after
     * notifyDataSetChanged.
     */
    public class TreeSummaryAdapter extends RecyclerView.Adapter
    {
        private Activity activity;
        private ArrayList items;

        public TreeSummaryAdapter(Activity activity, ArrayList items)
        {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated with no parent, then scaled the same way as the screen layout.
            View mainLayout = inflater.inflate(R.layout.tree_summary_item, null, false);
            new ScreenScaler(activity).scaleView(mainLayout);
            return new SummaryViewHolder(mainLayout);
        }

        @Override
        public int getItemCount()
        {
            return items.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindItem((SummaryViewHolder) holder, position);
        }

        public void bindItem(final SummaryViewHolder holder, int position)
        {
            TreeSummaryModel treeSummary = (TreeSummaryModel) items.get(position);
            TreeType treeType = treeSummary.getType();
            // Loads the type's image into the row's ImageView with the cache and scale options
            // above.
            ImageLoader.getInstance().displayImage(treeType.getImageUrl(), holder.imageView, createImageOptions(), null);

            holder.nameText.setText(treeType.getItem_name());
            // The empty-string prefix passes text to setText; an int would be taken as a resource
            // id.
            holder.countText.setText("" + treeSummary.getCount());
        }

        public class SummaryViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView imageView;
            public TextView nameText, countText;

            public SummaryViewHolder(View itemView)
            {
                super(itemView);
                imageView = itemView.findViewById(R.id.menu_item_image);
                nameText = itemView.findViewById(R.id.menu_item_name);
                countText = itemView.findViewById(R.id.tree_count);
            }
        }
    }
}
