/*
 * Shows transfer orders in a four-column TotalHolder table: teacher name, application id, order
 * number and joining/leaving action. Clickable ids and order-number links store their value in the
 * view tag, and shared listeners read it back for ApplicationPresenter. The action column gets a
 * label from the joining and leaving flags and a tag "applicationId-type". A click splits that tag
 * and reports to TransferActionListener, asking through a dialog first when both actions apply.
 * Rows are styled by styleTotalRow.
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

public class TransferOrderTableAdapter extends SummaryListAdapter{

    private Activity activity;
    /**
     * Receives the chosen joining or leaving action with the application id, type and teacher id.
     */
    private TransferActionListener actionListener;
    private ApplicationPresenter actionHandler;
    /**
     * Shared by all rows; it relies on bindItem having put the application id in the second
     * column's tag.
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
            // A null or empty URL tag leaves the click without effect.
            if(!AppUtils.emptyIfNullOrNull(orderUrl).isEmpty())
            {
                actionHandler.openOrderUrl(orderUrl);
            }
        }
    };

    /**
     * Attached when a row has an order number but no URL, so a tap shows an informational dialog.
     */
    private View.OnClickListener noLinkClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            AppUtils.showSweetDialog(activity, activity.getString(R.string.title_urgent_tasks), "", activity.getString(R.string.no_verification_declaration), null, null, null, SweetAlertDialog.NORMAL_TYPE);
        }
    };


    public TransferOrderTableAdapter(Activity activity,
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
        return new TotalHolder(rowView);
    }

    @Override
    public void bindItem(RowHolder rowHolder, int position, Object item, boolean showSlide)
    {

        final TotalHolder totalHolder = (TotalHolder) rowHolder;
        final TransferOrderItem order = ((TransferOrderItem) item);
        // A missing or empty name shows a single space in the first column.
        if (!AppUtils.emptyIfNullOrNull(order.getName()).isEmpty())
            totalHolder.firstColumn.setText(order.getName());
        else
            totalHolder.firstColumn.setText(" ");

        // An empty id shows "N/A" and removes the listener, so the column is not clickable.
        if (AppUtils.emptyIfNullOrNull(order.getApplicationId()).isEmpty())
        {
            totalHolder.secondColumn.setText("N/A");
            totalHolder.secondColumn.setOnClickListener(null);
        }

        else
        {
            String underlinedText = "<u>" + order.getApplicationId() + "</u>";
            totalHolder.secondColumn.setText(Html.fromHtml(underlinedText));
            totalHolder.secondColumn.setOnClickListener(applicationIdClickListener);
            // putting the application id in the tag.
            totalHolder.secondColumn.setTag(order.getApplicationId());
        }

        // No order number gives a blank cell with no listener or tag. A number without a URL shows
        // plain text that opens the dialog. A number with a URL is underlined, and a tap opens the
        // URL kept in the tag.
        if (AppUtils.emptyIfNullOrNull(order.getOrderNumber()).isEmpty())
        {
            totalHolder.thirdColumn.setText(" ");
            totalHolder.thirdColumn.setOnClickListener(null);
            totalHolder.thirdColumn.setTag(null);
        }
        else
        {
            if(AppUtils.emptyIfNullOrNull(order.getOrderUrl()).isEmpty())
            {
                totalHolder.thirdColumn.setText(order.getOrderNumber());
                totalHolder.thirdColumn.setOnClickListener(noLinkClickListener);
                totalHolder.thirdColumn.setTag(null);
            }
            else
            {
                String underlinedText = "<u>" + order.getOrderNumber() + "</u>";
                totalHolder.thirdColumn.setText(Html.fromHtml(underlinedText));
                totalHolder.thirdColumn.setOnClickListener(orderUrlClickListener);
                // putting the order url in the tag.
                totalHolder.thirdColumn.setTag(order.getOrderUrl());

            }
        }


        // Checked in order: both flags "1" gives the combined label, then joining "1", then
        // leaving "1". Every other combination shows not_issued. For example, leaving "1" with
        // joining "0" shows the leaving label. Only these three action branches write the tag.
        if(!AppUtils.emptyIfNullOrNull(order.getJoining()).isEmpty() && !AppUtils.emptyIfNullOrNull(order.getLeaving()).isEmpty() && order.getJoining().equalsIgnoreCase("1") && order.getLeaving().equalsIgnoreCase("1"))
        {
            totalHolder.totalColumn.setText(activity.getResources().getString(R.string.button_text_joining_leaving));
            // The handlers below split this on "-", taking tag[0] as the application id and tag[1]
            // as the type; that holds while the id contains no hyphen.
            totalHolder.totalColumn.setTag(order.getApplicationId()+"-"+order.getType());
        }
        else if(!AppUtils.emptyIfNullOrNull(order.getJoining()).isEmpty() && order.getJoining().equalsIgnoreCase("1"))
        {
            totalHolder.totalColumn.setText(activity.getResources().getString(R.string.button_text_joining));
            totalHolder.totalColumn.setTag(order.getApplicationId()+"-"+order.getType());

        }
        else if(!AppUtils.emptyIfNullOrNull(order.getLeaving()).isEmpty() && order.getLeaving().equalsIgnoreCase("1"))
        {
            totalHolder.totalColumn.setText(activity.getResources().getString(R.string.button_text_leaving));
            totalHolder.totalColumn.setTag(order.getApplicationId()+"-"+order.getType());

        }

        else if(!AppUtils.emptyIfNullOrNull(order.getJoining()).isEmpty() && !AppUtils.emptyIfNullOrNull(order.getLeaving()).isEmpty() && order.getJoining().equalsIgnoreCase("0") && order.getLeaving().equalsIgnoreCase("0"))
        {
            totalHolder.totalColumn.setText(activity.getResources().getString(R.string.not_issued));
            totalHolder.totalColumn.setOnClickListener(null);
        }
        else
        {
            totalHolder.totalColumn.setOnClickListener(null);
            totalHolder.totalColumn.setText(activity.getResources().getString(R.string.not_issued));
        }

        // The shown label, not the flags, decides whether a listener is attached. Each bind
        // creates a new listener that captures this holder and order.
        if(!totalHolder.totalColumn.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.not_issued)))
        {

            totalHolder.totalColumn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the combined label, a dialog offers joining on its confirm button and
                    // leaving on its cancel button, and each button reports its own label.
                    if(totalHolder.totalColumn.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.button_text_joining_leaving)))
                    {
                        SweetAlertDialog.OnSweetClickListener onConfirmClick = new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog)
                            {
                                // The dialog closes first, and the action is reported only while
                                // the tag is non-null.
                                sweetAlertDialog.dismissWithAnimation();
                                if(totalHolder.totalColumn.getTag()!=null)
                                {
                                    String tag[] = totalHolder.totalColumn.getTag().toString().split("-");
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
                                if(totalHolder.totalColumn.getTag()!=null)
                                {
                                    String tag[] = totalHolder.totalColumn.getTag().toString().split("-");
                                    actionListener.onOrderAction(tag[0],tag[1],activity.getResources().getString(R.string.button_text_leaving),order.getTeacherId());
                                }
                            }
                        };
                        AppUtils.showSweetDialog(activity,activity.getResources().getString(R.string.select_action),activity.getResources().getString(R.string.button_text_joining_leaving),activity.getResources().getString(R.string.button_text_joining),onConfirmClick,activity.getResources().getString(R.string.button_text_leaving),onCancelClick,SweetAlertDialog.WARNING_TYPE);


                    }
                    else
                    {
                        // For a single action, the label on screen is passed as the key.
                        String tag[] = totalHolder.totalColumn.getTag().toString().split("-");
                        actionListener.onOrderAction(tag[0],tag[1],totalHolder.totalColumn.getText().toString(),order.getTeacherId());
                    }


                }
            });
        }

        // set the row background and styling here.
        styleTotalRow(totalHolder, position);
    }



    /**
     * A separate type from TransferOrderAdapter.TransferActionListener despite the same signature,
     * so a caller must implement the interface of the adapter it builds.
     */
    public interface TransferActionListener
    {
        void onOrderAction(String applicationId, String transferType, String key, String teacherId);
    }

}
