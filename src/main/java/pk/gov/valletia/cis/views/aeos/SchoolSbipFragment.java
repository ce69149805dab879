/*
 * Lists schools with a yes/no SBIP availability choice on each row, loaded from the local
 * database. Choosing an option updates the row's status and, when online, posts it to the server;
 * when offline, or when the post fails, the request is queued for later submission and the status
 * is saved locally. The host is WatchlistActivity: the title and back handling go through it, and
 * back restores selected_schools and closes the screen.
 */
package pk.gov.valletia.cis.views.aeos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.SchoolSbipStatusAdapter;
import app.adapters.SummaryListAdapter;
import app.db.CisDatabaseHelper;
import app.prefs.ScreenScaler;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.NetworkUtils;
import app.prefs.SharedPrefs;
import app.report.ReportTableFragment;
import callback.ActionListener;
import callback.ResponseListener;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.SchoolSBIPStatus;

public class SchoolSbipFragment extends ReportTableFragment implements SummaryStats.BackListener, ActionListener {

    /**
     * The adapter receives this same list, so loadData refills it in place.
     */
    private ArrayList<SchoolSBIPStatus> statuses = new ArrayList<>();
    protected String hover;
    protected String level;
    protected String id;

    @Override
    public LinearLayout.LayoutParams[] buildLayoutParams() {
        LinearLayout.LayoutParams[] paramses = new LinearLayout.LayoutParams[4];
        // Widths are 0.09 + 0.20 + 0.35 + 0.35 = 0.99 of the screen; on a 1000 px screen that
        // gives 90, 200, 350 and 350 px by 100 px, with 2 px gaps after the first column.
        paramses[0] = new LinearLayout.LayoutParams((int) (0.09 * ScreenScaler.screenWidth), (int) (0.1 * ScreenScaler.screenWidth));
        paramses[1] = new LinearLayout.LayoutParams((int) (0.20 * ScreenScaler.screenWidth), (int) (0.1 * ScreenScaler.screenWidth));
        paramses[2] = new LinearLayout.LayoutParams((int) (0.35 * ScreenScaler.screenWidth), (int) (0.1 * ScreenScaler.screenWidth));
        paramses[3] = new LinearLayout.LayoutParams((int) (0.35 * ScreenScaler.screenWidth), (int) (0.1 * ScreenScaler.screenWidth));

        for (int i = 1; i < paramses.length; i++) {
            paramses[i].setMargins(2, 0, 0, 0);
        }

        return paramses;
    }

    @Override
    public SummaryListAdapter createAdapter() {
        return new SchoolSbipStatusAdapter(getActivity(), buildLayoutParams(), statuses, reportType, this, this);
    }

    @Override
    public String getEmptyMessage() {
        return "No record found";
    }

    @Override
    public String[] getColumnHeaders() {
        return new String[]{"#", "Emis", "Name", "Is SPIB Available?"};
    }

    @Override
    public ArrayList getItems() {
        return statuses;
    }

    @Override
    public String getTitle() {
        return AppUtils.emptyIfNullOrNull(hover);
    }


    @Override
    public void loadData() {
        // Every stored status is read, without any filter by level or id, and super.loadData is
        // not called.
        statuses.clear();
        statuses.addAll(CisDatabaseHelper.getInstance().getSchoolSbipStatuses());
    }

    @Override
    public void updateLayoutForSearch() {
        super.updateLayoutForSearch();
        // summaryLayout may be absent, but filterLayout and actionButton are used without a null
        // check.
        if (summaryLayout != null) {
            summaryLayout.setVisibility(View.GONE);
        }
        filterLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);

        ((WatchlistActivity) getActivity()).setToolbarTitle(getTitle());
    }

    @Override
    public void onRowClick(int position, View view) {
        // position indexes statuses directly, and view is the row's RadioGroup, whose first child
        // means yes and second no.
        SchoolSBIPStatus schoolSBIPStatus = statuses.get(position);
        RadioGroup group = (RadioGroup) view;
        int yesId = group.getChildAt(0).getId();
        int noId = group.getChildAt(1).getId();
        int selectedId = group.getCheckedRadioButtonId();
        // With no button checked the status stays "" and is still saved and sent; yes gives "1"
        // and no gives "0".
        String status = "";
        if (selectedId == yesId) {
            status = "1";
        } else if(selectedId==noId){
            status = "0";
        }
        // The model object is changed before any network result, so the row shows the new choice
        // even if the post later fails.
        schoolSBIPStatus.setStatus(status);
        String message = "Status of school updated";
       // One parameter map serves both the direct post and the offline queue.
       final  HashMap map = buildParams(schoolSBIPStatus.getSchool_id(), status);
        // The offline URL is what the queue submits later; the online post uses URL_SBIP_STATUS.
        String url = Constants.OFFLINE_URL_SBIP_STATUS;
        if (!NetworkUtils.isConnected(getActivity())) {
            saveStatusLocally(map, url, message, schoolSBIPStatus);
        } else {
            postStatus(Constants.URL_SBIP_STATUS, map, url, message, schoolSBIPStatus);
        }
    }

    private void saveStatusLocally(final HashMap map, final String url, final String message, final SchoolSBIPStatus schoolSBIPStatus) {
        // Queues the request and shows the confirmation dialog; the local row id is cast to int,
        // and the local database is then updated as well.
        AppUtils.submitOfflineAndShowDialog(getActivity(), url, map, message, getString(R.string.short_name), (int) schoolSBIPStatus.getLocalDbId(),false);
        CisDatabaseHelper.getInstance().saveSchoolSbipStatus(schoolSBIPStatus);
    }


    @Override
    public void onBack() {
        // selected_schools is restored from schools before the activity is closed.
        SharedPrefs.putInt("selected_schools", SharedPrefs.getInt("schools", 0));

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private HashMap buildParams(String school_id, String status) {
        HashMap map = new HashMap();
        map.put(Constants.PARAM_SESSION_ID, SharedPrefs.getString("u_session_id", ""));

        // The ids come from the districts, tehsils and markazes keys, not from the selected_ keys
        // that the summary screens write.
        map.put("districts_id", SharedPrefs.getInt("districts", 0) + "");
        map.put("tehsils_id", SharedPrefs.getInt("tehsils", 0) + "");
        map.put("markazes_id", SharedPrefs.getInt("markazes", 0) + "");
        map.put("school_id", school_id + "");
        map.put("sbip_status", status);
        return map;
    }

    private void postStatus(String url, final HashMap map, final String offlineUrl, final String message, final SchoolSBIPStatus schoolSBIPStatus) {
        try {
            NetworkManager.getInstance().postRequestToServer(map, url, new ResponseListener() {
                @Override
                public void onError(VolleyError error) {
                    // A network error is treated like being offline: the change is queued. Once
                    // the screen is left there is no activity for its dialog, and nothing is
                    // queued.
                    if (isAdded())
                        saveStatusLocally(map, offlineUrl, message,schoolSBIPStatus);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Only a success flag saves the status to the database; otherwise the
                        // server's message is shown and nothing is stored locally.
                        if (obj.getBoolean("success")) {
                            CisDatabaseHelper.getInstance().saveSchoolSbipStatus(schoolSBIPStatus);
                        } else if (isAdded()) {
                            showError(obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        // getString and the dialog need an attached fragment, hence the isAdded
                        // check.
                        if (isAdded())
                            showError(getString(R.string.json_failed));
                    }
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showError(String message) {
        // The listener only closes the dialog.
        SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        };

        AppUtils.showSweetDialog(getActivity(), message, "Error", getString(R.string.close), listener, null, null, SweetAlertDialog.ERROR_TYPE);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Back presses are routed to onBack only when the host is a WatchlistActivity.
        if (context instanceof WatchlistActivity) {
            WatchlistActivity activity = (WatchlistActivity) context;

            if (activity != null) {
                activity.setBackListener(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();

        // With no once-only flag here, the arguments are read again every time the view is
        // created.
        if (args != null) {
            level = args.getString(Constants.ARG_LEVEL, Constants.LEVEL_SCHOOL);
            hover = args.getString(Constants.ARG_HOVER, "");
            id = level;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
