/*
 * Shows transfer requests in summary rows, in one of two row forms chosen by the adapter's report
 * type. For TRANSFER_OUT_REQUEST, each row gets reject and accept image buttons that report the
 * position and the pressed view to an OnRowClickListener, and a tap on the row opens a popup with
 * the school name and EMIS code. For any other type, the row gets a status icon whose tap goes to
 * the ItemClickListener. getItemViewType returns the same summaryType ordinal for every position,
 * so onCreateViewHolder and bindItem branch on the same report type and choose matching holders.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.prefs.AppUtils;
import pk.gov.valletia.cis.MyApplication;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.TransferRequest;

public class TransferRequestAdapter extends SummaryAdapter2{

    /**
     * Receives accept and reject button taps; it is separate from the ItemClickListener handed to
     * the superclass.
     */
    private callback.OnRowClickListener listener;

    /**
     * Shared by every action row. It reads the row position from the clicked view's tag, which
     * bindItem and RequestActionHolder.onClick set as an Integer. A missing or non-integer tag
     * throws inside the try, the catch prints the stack trace, and no popup appears.
     */
    private View.OnClickListener schoolInfoListener = new View.OnClickListener(){

        //showpopup on item clicked
        @Override
        public void onClick(View view) {
            try {
                LayoutInflater layoutInflater
                        = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

                // Inflate the custom layout/view
                View popup = layoutInflater.inflate(R.layout.popup, null);
                int position = (int) view.getTag();
                TransferRequest item = (TransferRequest) items.get(position);

                // The popup layout's root is cast directly to TextView, so R.layout.popup must
                // have a TextView as its root.
                TextView  text = (TextView)popup;
                text.setText("School Name: "+item.getS_name() + "\n" + "Emis Code: "+item.getS_emis_code());

                PopupWindow popupWindow = new PopupWindow(context);
                popupWindow.setContentView(text);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                // Set background drawable with dismiss when touched outside
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);

                // Show anchored to the clicked view
                popupWindow.showAsDropDown(view);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public TransferRequestAdapter(Activity context, LinearLayout.LayoutParams[] columnParams, ArrayList items, Constants.ReportType summaryType, callback.ItemClickListener listener,callback.OnRowClickListener buttonListener)
    {
        super(context, columnParams, items, summaryType, listener);
        this.listener = buttonListener;
    }

    @Override
    public SummaryListAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View row = LayoutInflater.from(context).inflate(R.layout.summary_list_row, null, false);
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        // The holder chosen here must match the casts in bindItem, which branch on summaryType;
        // both derive from the same value through getItemViewType.
        if(viewType == Constants.ReportType.TRANSFER_OUT_REQUEST.ordinal())
            return new RequestActionHolder(row);
        else
            return new RequestStatusHolder(row);
    }

    @Override
    protected void bindItem(SummaryListAdapter.RowHolder holder, int position, Object object, boolean highlight)
    {
        TransferRequest item = (TransferRequest) object;
        String name = item.getPerson_name();
        String f_name = item.getFather_name();

        // Name and father name each fall back to the Urdu field when the person field is null,
        // empty or the text "null", and to a single space when both fail. For example, a null
        // person name with an Urdu name present shows the Urdu name.
        if (name != null && item.getPerson_name().length() > 0 && !item.getPerson_name().equals("null")){
            name = item.getPerson_name();
        }else if(item.getS_urdu_name()!=null && item.getS_urdu_name().length()>0 && !item.getS_urdu_name().equals("null")) {
            name = item.getS_urdu_name();
        }else{name=" ";}
        if (f_name !=null&& item.getFather_name().length() > 0 && !item.getFather_name().equals("null")) {
            f_name = item.getFather_name();
        }else if(item.getS_fg_urdu_name()!=null && item.getS_fg_urdu_name().length()>0 && !item.getS_fg_urdu_name().equals("null")){
            f_name = item.getS_fg_urdu_name();
        }else{f_name=" ";}

        // Alternating colours follow the position parity, so position 3 gets oddRowColor; the
        // extra columns are tinted here explicitly.
        if (position % 2 == 0){
            holder.thirdColumn.setBackgroundColor(MyApplication.evenRowColor);

        }else{
            holder.thirdColumn.setBackgroundColor(MyApplication.oddRowColor);
        }

        if(summaryType != Constants.ReportType.TRANSFER_OUT_REQUEST) {
            TransferRequestAdapter.RequestStatusHolder mHolder = (TransferRequestAdapter.RequestStatusHolder)holder;
            holder.secondColumn.setText(AppUtils.capitalizeWords(name));
            holder.thirdColumn.setText(AppUtils.capitalizeWords(f_name));

            if (position % 2 == 0){
                mHolder.statusIcon.setBackgroundColor(MyApplication.evenRowColor);
            }else{
                mHolder.statusIcon.setBackgroundColor(MyApplication.oddRowColor);
            }
            // Only "Pending" and "Rejected" set an image. Any other status shows no image. The
            // status must be non-null, or equals throws.
            mHolder.statusIcon.setImageDrawable(null);
            if(item.getRequest_status().equals("Pending"))
                mHolder.statusIcon.setImageResource(R.drawable.pending);
            if(item.getRequest_status().equals("Rejected"))
                mHolder.statusIcon.setImageResource(R.drawable.rejected);
            // A new listener on each bind captures this bind's position and forwards it to the
            // superclass's clickListener. It replaces the holder listener set in the
            // RequestStatusHolder constructor.
            mHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(position);
                }
            });
        }
        else{
            TransferRequestAdapter.RequestActionHolder actionHolder = (TransferRequestAdapter.RequestActionHolder)holder;
            holder.secondColumn.setText(item.getS_emis_code());
            holder.thirdColumn.setText(AppUtils.capitalizeWords(name));
            actionHolder.pendingColumn.setText(AppUtils.capitalizeWords(f_name));
            if (position % 2 == 0){
                actionHolder.pendingColumn.setBackgroundColor(MyApplication.evenRowColor);
                actionHolder.buttonRow.setBackgroundColor(MyApplication.evenRowColor);
            }else{
                actionHolder.pendingColumn.setBackgroundColor(MyApplication.oddRowColor);
                actionHolder.buttonRow.setBackgroundColor(MyApplication.oddRowColor);
            }

            // Both buttons get a PositionClickListener with this bind's position. The receiver can
            // tell them apart through the view it is passed, whose tags are 9999 for the left
            // button and 10000 for the right.
            actionHolder.rightButton.setOnClickListener(new TransferRequestAdapter.PositionClickListener(position));
            actionHolder.leftButton.setOnClickListener(new TransferRequestAdapter.PositionClickListener(position));

            ((RequestActionHolder) holder).rowView.setOnClickListener(schoolInfoListener);
            ((RequestActionHolder) holder).rowView.setTag(position);
        }
        styleBaseRow(holder, position);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returns one type for all positions, so a single adapter never mixes the two holder
        // classes.
        return summaryType.ordinal();
    }

    /**
     * Adds a horizontal container, laid out by columnParams[4], with the reject and accept image
     * buttons at the end of the summary row. The row root must therefore be a LinearLayout, and
     * columnParams needs at least five entries.
     */
    public class RequestActionHolder extends SummaryListAdapter.SummaryHolder {

        public LinearLayout buttonRow;
        public ImageView leftButton, rightButton;

        public RequestActionHolder(View row) {
            super(row);

            buttonRow = new LinearLayout(context);
            buttonRow.setLayoutParams(columnParams[4]);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            buttonRow.setOnClickListener(this);
            buttonRow.setGravity(Gravity.CENTER);

            // Pressed and focused states are added before the empty state set, because the empty
            // set matches any state and would hide the later entries if it came first.
            StateListDrawable rejectButtonState = new StateListDrawable();
            rejectButtonState.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(R.drawable.reject_pressed));
            rejectButtonState.addState(new int[]{android.R.attr.state_focused}, context.getResources().getDrawable(R.drawable.reject_pressed));
            rejectButtonState.addState(new int[]{}, context.getResources().getDrawable(R.drawable.reject));

            leftButton = new ImageView(context);
            leftButton.setImageDrawable(rejectButtonState);
            leftButton.setTag(9999);
            leftButton.setPadding(10, 10, 10, 10);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the right button gets these params: weight 1 and right gravity, so it takes the
            // spare width and sits at the right. The left button keeps the default params from
            // addView.
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            layoutParams.weight = 1;

            StateListDrawable acceptButtonState = new StateListDrawable();
            acceptButtonState.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(R.drawable.accept_pressed));
            acceptButtonState.addState(new int[]{android.R.attr.state_focused}, context.getResources().getDrawable(R.drawable.accept_pressed));
            acceptButtonState.addState(new int[]{}, context.getResources().getDrawable(R.drawable.accept));

            rightButton = new ImageView(context);
            rightButton.setImageDrawable(acceptButtonState);
            rightButton.setTag(10000);
            rightButton.setPadding(10, 10, 10, 10);
            rightButton.setLayoutParams(layoutParams);

            // The listener set on the container earlier is removed here, so the container has no
            // click listener of its own.
            buttonRow.setOnClickListener(null);
            
            buttonRow.addView(leftButton);
            buttonRow.addView(rightButton);

            ((LinearLayout) row).addView(buttonRow);

            // rowView is stored and given schoolInfoListener; bindItem supplies the position tag
            // that the listener needs.
            rowView = row;
            rowView.setOnClickListener(schoolInfoListener);
        }

        @Override
        public void onClick(View view)
        {
            // Tags the view with the holder's position, installs schoolInfoListener on it and
            // replays the click, so the school popup opens for this row.
            if(view!= null) {
                view.setTag(getPosition());
                view.setOnClickListener(schoolInfoListener);
                view.performClick();
            }
        }
    }

    /**
     * Adds a status image cell, laid out by columnParams[3], to the row, so columnParams needs at
     * least four entries.
     */
    public class RequestStatusHolder extends SummaryListAdapter.RowHolder {

        public ImageView statusIcon;

        public RequestStatusHolder(View row)
        {
            super(row);

            statusIcon = new ImageView(context);
            statusIcon.setLayoutParams(columnParams[3]);
            statusIcon.setOnClickListener(this);
            ((LinearLayout) row).addView(statusIcon);
        }
        @Override
        public void onClick(View view)
        {
            super.onClick(view);
        }
    }

    /**
     * Captures the position at bind time. A new instance is made on every bind, so a recycled
     * holder's buttons report the latest bound position. With a null OnRowClickListener, taps do
     * nothing.
     */
    private class PositionClickListener implements View.OnClickListener
    {
        private int position;

        public PositionClickListener(int pos)
        {
            position = pos;
        }

        @Override
        public void onClick(View v)
        {
            if(listener != null)
                listener.onRowClick(position, v);
        }
    }
}
