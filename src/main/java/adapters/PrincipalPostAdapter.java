/*
 * Fills the five-column rows of a summary table with principal-post applications, turning each
 * application's fields into cell text and tap actions. bindItem, the base adapter's hook, casts
 * the row object to PrincipalPostApplication and the holder to TotalHolder, the only holder
 * onCreateViewHolder makes. The three shared listeners, built once per adapter, read their data
 * back from the tapped view's tag, so each bind sets or clears a cell's listener together with its
 * tag. Taps go to the presenter to open an application or order URL, to the application handler
 * for the application link, and to assignCallback to record a joining or leaving status.
 */
package adapters;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SummaryListAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import callback.ApplicationHandler;
import callback.ApplicationPresenter;
import callback.ItemClickListener;

import java.util.ArrayList;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.principalpost.application.PrincipalPostApplication;

import app.prefs.AppUtils;

public class PrincipalPostAdapter extends SummaryListAdapter {

    /**
     * Used for inflation, string lookups and dialogs.
     */
    private final Activity activity;
    private final ApplicationPresenter presenter;
    private final AssignCallback assignCallback;
    private final ApplicationHandler applicationHandler;

    /**
     * Shared by every row; the application comes from the tag that bindItem puts on the third
     * column.
     */
    private final View.OnClickListener applicationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            final PrincipalPostApplication application = (PrincipalPostApplication) v.getTag();
            applicationHandler.onDeleteClick(application);
        }
    };

    /**
     * The PTR ID arrives as the second column's tag string.
     */
    private final View.OnClickListener ptrIdClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            final String ptrId = (String) v.getTag();
            presenter.openApplication(ptrId);
        }
    };

    private final View.OnClickListener orderUrlClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            final String url = (String) v.getTag();

            // The presenter is called only when the tag, after emptyIfNullOrNull, is non-empty.
            if (!AppUtils.emptyIfNullOrNull(url).isEmpty()) {
                presenter.openOrderUrl(url);
            }
        }
    };


    /**
     * Used for an order number that has no URL: a dialog with the note title, an empty message, a
     * single OK button and no callbacks.
     */
    private final View.OnClickListener infoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AppUtils.showSweetDialog(activity,
                    activity.getString(R.string.title_application_note),
                    "",
                    activity.getString(R.string.ok),
                    null,
                    null,
                    null,
                    0);
        }
    };

    public PrincipalPostAdapter(Activity activity,
                                LinearLayout.LayoutParams[] paramsArray,
                                ArrayList items,
                                Constants.ReportType reportType,
                                ItemClickListener itemClickListener,
                                ApplicationPresenter presenter,
                                AssignCallback assignCallback,
                                ApplicationHandler applicationHandler) {

        super(activity, paramsArray, items, reportType, itemClickListener);

        this.activity = activity;
        this.presenter = presenter;
        this.assignCallback = assignCallback;
        this.applicationHandler = applicationHandler;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated without a parent, so the layout's own width and height are dropped; the next
        // line sets full width and content height instead.
        final View itemView = LayoutInflater.from(activity).inflate(R.layout.list_item_total_column, null, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new TotalHolder(itemView);
    }

    @Override
    public void bindItem(RowHolder totalItemRowHolder, final int position, final Object object, final boolean isLastRow) {

        // This cast holds because onCreateViewHolder only creates TotalHolder.
        final TotalHolder totalHolder = (TotalHolder) totalItemRowHolder;
        final PrincipalPostApplication application = (PrincipalPostApplication) object;

        // A holder may be recycled from a row that had a link, so the listener is cleared for N/A
        // rather than left in place.
        if (AppUtils.emptyIfNullOrNull(application.getPtrId()).isEmpty()) {
            totalHolder.secondColumn.setText("N/A");
            totalHolder.secondColumn.setOnClickListener(null);
        }
        else {

            // Underlined through HTML to mark the ID as tappable; the raw ID goes into the tag for
            // the listener.
            final String ptrIdLabel = "<u>" + application.getPtrId() + "</u>";

            totalHolder.secondColumn.setText(Html.fromHtml(ptrIdLabel));
            totalHolder.secondColumn.setOnClickListener(ptrIdClickListener);
            totalHolder.secondColumn.setTag(application.getPtrId());
        }

        // Only when the updated-by value converts to 0 does the row get the red underlined
        // application link, wired to onDeleteClick with the whole application as its tag; any
        // other value shows N/A with no action.
        if (AppUtils.toInt(application.getPtr_upated_by_idFk()) == 0) {

            final String applicationLabel = "<font color='#FF0000'><u>" + activity.getString(R.string.title_application) + "</u></font>";

            totalHolder.thirdColumn.setText(Html.fromHtml(applicationLabel));
            totalHolder.thirdColumn.setOnClickListener(applicationClickListener);
            totalHolder.thirdColumn.setTag(application);
        }
        else {

            totalHolder.thirdColumn.setText("N/A");
            totalHolder.thirdColumn.setOnClickListener(null);
        }

        // Three cases: no order number gives a blank cell with no action; a number without a URL
        // shows plain text that opens the info dialog; a number with a URL is underlined and opens
        // the URL held in the tag. For example, number 17 with an empty URL shows 17, and tapping
        // it only shows the note.
        if (AppUtils.emptyIfNullOrNull(application.getOrder_number()).isEmpty()) {

            totalHolder.pendingColumn.setText(" ");
            totalHolder.pendingColumn.setOnClickListener(null);
            totalHolder.pendingColumn.setTag(null);
        }
        else if (AppUtils.emptyIfNullOrNull(application.getOrder_url()).isEmpty()) {

            totalHolder.pendingColumn.setText(application.getOrder_number());
            totalHolder.pendingColumn.setOnClickListener(infoClickListener);
            totalHolder.pendingColumn.setTag(null);
        }
        else {

            final String orderNumberUrl = "<u>" + application.getOrder_number() + "</u>";

            totalHolder.pendingColumn.setText(Html.fromHtml(orderNumberUrl));
            totalHolder.pendingColumn.setOnClickListener(orderUrlClickListener);
            totalHolder.pendingColumn.setTag(application.getOrder_url());
        }

        // The branches are checked in order, so joining and leaving both equal to 1 wins over
        // either one alone. The equalsIgnoreCase calls run only after emptyIfNullOrNull has found
        // a value. The three action states store "ptrId-type" in the tag; for example, ID 45 and
        // type 2 give "45-2".
        if  (!AppUtils.emptyIfNullOrNull(application.getJoining()).isEmpty()
                && !AppUtils.emptyIfNullOrNull(application.getLeaving()).isEmpty()
                && application.getJoining().equalsIgnoreCase("1")
                && application.getLeaving().equalsIgnoreCase("1")) {

            totalHolder.totalColumn.setText(activity.getResources().getString(R.string.joining_leaving));
            totalHolder.totalColumn.setTag(application.getPtrId() + "-" + application.getType());
        }
        else if (!AppUtils.emptyIfNullOrNull(application.getJoining()).isEmpty()
                && application.getJoining().equalsIgnoreCase("1")) {

            totalHolder.totalColumn.setText(activity.getResources().getString(R.string.joining));
            totalHolder.totalColumn.setTag(application.getPtrId() + "-" + application.getType());
        }
        else if (!AppUtils.emptyIfNullOrNull(application.getLeaving()).isEmpty()
                && application.getLeaving().equalsIgnoreCase("1")) {

            totalHolder.totalColumn.setText(activity.getResources().getString(R.string.leaving));
            totalHolder.totalColumn.setTag(application.getPtrId() + "-" + application.getType());
        }
        else if (!AppUtils.emptyIfNullOrNull(application.getJoining()).isEmpty()
                && !AppUtils.emptyIfNullOrNull(application.getLeaving()).isEmpty()
                && application.getJoining().equalsIgnoreCase("0")
                && application.getLeaving().equalsIgnoreCase("0")) {

            // Both 0, and any other combination, end in the same no-action text with no listener;
            // the tag is not touched in these cases.
            totalHolder.totalColumn.setText(activity.getResources().getString(R.string.no_action_required));
            totalHolder.totalColumn.setOnClickListener(null);
        }
        else {

            totalHolder.totalColumn.setOnClickListener(null);
            totalHolder.totalColumn.setText(activity.getResources().getString(R.string.no_action_required));
        }

        // The text set just above decides whether the cell is tappable: each of the three action
        // strings gets a listener, while the no-action text compares equal and gets none.
        if (!totalHolder.totalColumn.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.no_action_required))) {

            // A new listener on each bind, capturing this holder and application; it reads the
            // cell text at tap time to pick the action.
            totalHolder.totalColumn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // When both statuses apply, the user picks one of them in a dialog.
                    if (totalHolder.totalColumn.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.joining_leaving))) {

                        final SweetAlertDialog.OnSweetClickListener assignJoiningClickListener = new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                // The dialog is closed before the callback runs.
                                sweetAlertDialog.dismissWithAnimation();

                                if (totalHolder.totalColumn.getTag() != null) {

                                    final String tagData = totalHolder.totalColumn.getTag().toString();
                                    // Splitting "45-2" gives ptrId 45 and type 2; the split
                                    // assumes neither part contains a hyphen.
                                    final String[] data = tagData.split("-");

                                    // Reports the joining status string for the stored ID and
                                    // type, plus the application's teacher ID.
                                    assignCallback.assign(data[0], data[1], activity.getResources().getString(R.string.joining), application.getPtrTeacherIdFk());
                                }
                            }
                        };

                        final SweetAlertDialog.OnSweetClickListener assignLeavingClickListener = new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                sweetAlertDialog.dismissWithAnimation();

                                if (totalHolder.totalColumn.getTag() != null) {

                                    final String tagData = totalHolder.totalColumn.getTag().toString();
                                    final String[] data = tagData.split("-");

                                    assignCallback.assign(data[0], data[1], activity.getResources().getString(R.string.leaving), application.getPtrTeacherIdFk());
                                }
                            }
                        };

                        // Title and message, then the joining button with its handler and the
                        // leaving button with its handler.
                        AppUtils.showSweetDialog(activity,
                                activity.getResources().getString(R.string.status_selection_comments),
                                activity.getResources().getString(R.string.joining_leaving),
                                activity.getResources().getString(R.string.joining),
                                assignJoiningClickListener,
                                activity.getResources().getString(R.string.leaving),
                                assignLeavingClickListener,
                                3);
                    }
                    else {

                        // Single status: the cell already reads joining or leaving, and that text
                        // is sent as the status.
                        final String tagData = totalHolder.totalColumn.getTag().toString();
                        final String[] data = tagData.split("-");

                        assignCallback.assign(data[0], data[1], totalHolder.totalColumn.getText().toString(), application.getPtrTeacherIdFk());
                    }
                }
            });
        }

        // Set on every bind: the flag is the alternating row colour, and a recycled holder may have had
        // the other one.
        totalHolder.firstColumn.setBackgroundByMode(isLastRow);
        totalHolder.secondColumn.setBackgroundByMode(isLastRow);
        totalHolder.thirdColumn.setBackgroundByMode(isLastRow);
        totalHolder.pendingColumn.setBackgroundByMode(isLastRow);
        totalHolder.totalColumn.setBackgroundByMode(isLastRow);
    }

    /**
     * Receives the PTR ID and type parsed from the tag, the chosen status text and the teacher ID.
     */
    public interface AssignCallback {

        void assign(String ptrId, String userType, String status, String teacherId);
    }
}
