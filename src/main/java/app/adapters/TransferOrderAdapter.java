/*
 * Shows transfer orders as SummaryHolder rows: the application id, the order number, and a
 * joining/leaving action column. Ids and order numbers that have a URL are underlined and
 * clickable. Their shared listeners read the value back from the view's tag and pass it to
 * ApplicationPresenter. The action label is chosen from the order's joining and leaving flags. Its
 * tag stores "applicationId-type", and a click splits that tag and reports to
 * TransferActionListener. When both actions are offered, a dialog asks which one first.
 */
package app.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import app.prefs.AppUtils;
import callback.ApplicationPresenter;
import callback.ItemClickListener;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TransferOrderItem;

public class TransferOrderAdapter extends SummaryListAdapter{

    private Activity activity;
    /**
     * Receives the chosen joining or leaving action together with the application id, transfer
     * type and teacher id.
     */
    private TransferActionListener actionListener;
    /**
     * Opens an application by id or an order document by URL on behalf of the row click listeners.
     */
    private ApplicationPresenter actionHandler;

    /**
     * One listener instance serves every row. It depends on bindItem storing the application id in
     * the clicked view's tag.
     */
    private View.OnClickListener applicationIdClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String applicationId = (String) v.getTag();
            actionHandler.openApplication(applicationId);
        }
    };

    private View.OnClickListener orderUrlClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {

            String orderUrl = (String) v.getTag();
            // A missing or empty URL tag makes the click do nothing.
            if(!AppUtils.emptyIfNullOrNull(orderUrl).isEmpty())
            {
                actionHandler.openOrderUrl(orderUrl);
            }
        }
    };

    /**
     * Used when an order number exists but no URL does; it shows an informational dialog instead
     * of opening anything.
     */
    private View.OnClickListener noLinkClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            AppUtils.showSweetDialog(activity, activity.getString(R.string.title_urgent_tasks), "", activity.getString(R.string.no_verification_declaration), null, null, null, SweetAlertDialog.NORMAL_TYPE);
        }
    };


    public TransferOrderAdapter(Activity activity,
                                LinearLayout.LayoutParams[] layoutParams,
                                ArrayList items,
                                Constants.ReportType reportType,
                                ItemClickListener itemClickListener,
                                ApplicationPresenter actionHandler,
                                TransferActionListener actionListener)
    {
        super(activity, layoutParams, items, reportType, itemClickListener);
        this.activity = activity;
        this.actionHandler = actionHandler;
        this.actionListener = actionListener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_layout_exams, null, false);
        rowView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.
                MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new SummaryHolder(rowView);
    }

    @Override
    public void bindItem(RowHolder rowHolder, int position, Object item, boolean showSlide)
    {

        final SummaryHolder summaryHolder = (SummaryHolder) rowHolder;
        final TransferOrderItem order = ((TransferOrderItem) item);

        // No id shows "N/A" and removes the click listener, so the column cannot open an
        // application.
        if (AppUtils.emptyIfNullOrNull(order.getApplicationId()).isEmpty())
        {
            summaryHolder.firstColumn.setText("N/A");
            summaryHolder.firstColumn.setOnClickListener(null);
        }

        else
        {
            String underlinedText = "<u>" + order.getApplicationId() + "</u>";
            summaryHolder.firstColumn.setText(Html.fromHtml(underlinedText));
            summaryHolder.firstColumn.setOnClickListener(applicationIdClickListener);
            // putting the application id in the tag.
            summaryHolder.firstColumn.setTag(order.getApplicationId());
        }

        // Three cases: no order number gives a blank cell with no listener or tag; a number
        // without a URL gives plain text that opens the informational dialog; a number with a URL
        // gives underlined text whose click opens the URL stored in the tag.
        if (AppUtils.emptyIfNullOrNull(order.getOrderNumber()).isEmpty())
        {
            summaryHolder.secondColumn.setText(" ");
            summaryHolder.secondColumn.setOnClickListener(null);
            summaryHolder.secondColumn.setTag(null);
        }
        else
        {
            if(AppUtils.emptyIfNullOrNull(order.getOrderUrl()).isEmpty())
            {
                summaryHolder.secondColumn.setText(order.getOrderNumber());
                summaryHolder.secondColumn.setOnClickListener(noLinkClickListener);
                summaryHolder.secondColumn.setTag(null);
            }
            else
            {
                String underlinedText = "<u>" + order.getOrderNumber() + "</u>";
                summaryHolder.secondColumn.setText(Html.fromHtml(underlinedText));
                summaryHolder.secondColumn.setOnClickListener(orderUrlClickListener);
                // putting the order url in the tag.
                summaryHolder.secondColumn.setTag(order.getOrderUrl());

            }
        }


        // Precedence: both flags "1" gives the combined label, then joining "1", then leaving "1".
        // Anything else, including both "0", shows not_issued. For example, joining "1" with
        // leaving "0" shows the joining label. Only the three action branches set the tag.
        if(!AppUtils.emptyIfNullOrNull(order.getJoining()).isEmpty() && !AppUtils.emptyIfNullOrNull(order.getLeaving()).isEmpty() && order.getJoining().equalsIgnoreCase("1") && order.getLeaving().equalsIgnoreCase("1"))
        {
            summaryHolder.pendingColumn.setText(activity.getResources().getString(R.string.button_text_joining_leaving));
            // The click handlers split this tag on "-" and read tag[0] as the application id and
            // tag[1] as the type, which matches only while the id holds no hyphen.
            summaryHolder.pendingColumn.setTag(order.getApplicationId()+"-"+order.getType());
        }
        else if(!AppUtils.emptyIfNullOrNull(order.getJoining()).isEmpty() && order.getJoining().equalsIgnoreCase("1"))
        {
            summaryHolder.pendingColumn.setText(activity.getResources().getString(R.string.button_text_joining));
            summaryHolder.pendingColumn.setTag(order.getApplicationId()+"-"+order.getType());

        }
        else if(!AppUtils.emptyIfNullOrNull(order.getLeaving()).isEmpty() && order.getLeaving().equalsIgnoreCase("1"))
        {
            summaryHolder.pendingColumn.setText(activity.getResources().getString(R.string.button_text_leaving));
            summaryHolder.pendingColumn.setTag(order.getApplicationId()+"-"+order.getType());

        }

        else if(!AppUtils.emptyIfNullOrNull(order.getJoining()).isEmpty() && !AppUtils.emptyIfNullOrNull(order.getLeaving()).isEmpty() && order.getJoining().equalsIgnoreCase("0") && order.getLeaving().equalsIgnoreCase("0"))
        {
            summaryHolder.pendingColumn.setText(activity.getResources().getString(R.string.not_issued));
            summaryHolder.pendingColumn.setOnClickListener(null);
        }
        else
        {
            summaryHolder.pendingColumn.setOnClickListener(null);
            summaryHolder.pendingColumn.setText(activity.getResources().getString(R.string.not_issued));
        }

        // Whether a click handler is attached depends on the displayed label, not on the flags. A
        // new listener capturing this holder and order is created on each bind.
        if(!summaryHolder.pendingColumn.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.not_issued)))
        {

            summaryHolder.pendingColumn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The combined label opens a dialog: its confirm button reports the joining
                    // label and its cancel button reports the leaving label.
                    if(summaryHolder.pendingColumn.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.button_text_joining_leaving)))
                    {
                        SweetAlertDialog.OnSweetClickListener onConfirmClick = new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog)
                            {
                                // The dialog is dismissed before the listener is called. The
                                // action is reported only if the tag is still set.
                                sweetAlertDialog.dismissWithAnimation();
                                if(summaryHolder.pendingColumn.getTag()!=null)
                                {
                                    String tag[] = summaryHolder.pendingColumn.getTag().toString().split("-");
                                    actionListener.onOrderAction(tag[0],tag[1],activity.getResources().getString(R.string.button_text_joining),order.getTeacherId());
                                }
                            }
                        };

                        SweetAlertDialog.OnSweetClickListener onCancelClick = new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog)
                            {
                                sweetAlertDialog.dismissWithAnimation();
                                if(summaryHolder.pendingColumn.getTag()!=null)
                                {
                                    String tag[] = summaryHolder.pendingColumn.getTag().toString().split("-");
                                    actionListener.onOrderAction(tag[0],tag[1],activity.getResources().getString(R.string.button_text_leaving),order.getTeacherId());
                                }
                            }
                        };
                        AppUtils.showSweetDialog(activity,activity.getResources().getString(R.string.select_action),activity.getResources().getString(R.string.button_text_joining_leaving),activity.getResources().getString(R.string.button_text_joining),onConfirmClick,activity.getResources().getString(R.string.button_text_leaving),onCancelClick,SweetAlertDialog.WARNING_TYPE);


                    }
                    else
                    {
                        // A single-action row passes its displayed label, joining or leaving, as
                        // the key.
                        String tag[] = summaryHolder.pendingColumn.getTag().toString().split("-");
                        actionListener.onOrderAction(tag[0],tag[1],summaryHolder.pendingColumn.getText().toString(),order.getTeacherId());
                    }


                }
            });
        }

        // set the row background and styling here.
        styleSummaryRow(summaryHolder, position);
    }

    public interface TransferActionListener
    {
        /**
         * key is the resource label of the chosen action, taken from the displayed text or from
         * the dialog buttons.
         */
        void onOrderAction(String applicationId, String transferType, String key,String teacherId);
    }

}
