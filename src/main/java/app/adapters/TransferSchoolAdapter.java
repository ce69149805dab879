/*
 * Lists transfer school posts as radio-button rows, each with a post name and a required-teachers
 * count, and tracks a single selected position. Tapping a row or its radio button stores the
 * position, reports it to the selection listener, and redraws every row. Each bind checks the
 * radio button only for the stored position. The selection starts at -1, so no row is checked
 * until the first tap.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import callback.ItemClickListener;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.TransferSchoolPost;

public class TransferSchoolAdapter extends RecyclerView.Adapter
{

    private ArrayList posts;
    private Activity activity;
    /**
     * -1 means nothing is selected. This is a position, not an item, so it is not adjusted if the
     * posts list changes.
     */
    private int selectedPosition = -1;
    private ItemClickListener selectionListener;

   public TransferSchoolAdapter(Activity activity,
                       ArrayList posts,
                       ItemClickListener selectionListener)
   {
       this.activity = activity;
       this.posts = posts;
       this.selectionListener = selectionListener;
   }


    public class TransferSchoolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        public View rowView;
        public RadioButton radioButton;
        public TextView titleText;
        public TextView requiredTeachersText;

        public TransferSchoolViewHolder(View view)
        {
            super(view);
            rowView = view;
            radioButton = view.findViewById(R.id.btn_radio);
            titleText = view.findViewById(R.id.txt_item_name);
            requiredTeachersText = view.findViewById(R.id.txt_required_teachers);

            // Both the row and the radio button use the same handler, so a tap on either selects
            // the row.
            rowView.setOnClickListener(this);
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            int position = getAdapterPosition();
            // Unknown positions and positions at or past posts.size are ignored, which keeps the
            // selection and callback within the list.
            if (position != RecyclerView.NO_POSITION && position < posts.size())
            {
                selectedPosition = position;
                selectionListener.onItemClick(position);
                // A full refresh rebinds every row, which clears the previously checked button.
                notifyDataSetChanged();
            }
        }
    }

    public void bindPost(TransferSchoolViewHolder viewHolder, int position)
    {
        TransferSchoolPost transferSchoolPost = (TransferSchoolPost) posts.get(position);
        viewHolder.titleText.setText(transferSchoolPost.getItem_name());
        viewHolder.requiredTeachersText.setText(AppUtils.emptyIfNullOrNull(transferSchoolPost.getRequiredTeachersCount()));

        // Every bind sets the checked state explicitly because recycled views still hold the state
        // from their previous row.
        if(position == selectedPosition)
            viewHolder.radioButton.setChecked(true);
        else
            viewHolder.radioButton.setChecked(false);

    }

    @Override
    public TransferSchoolViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflated without a parent and scaled once when created; bindPost then only changes the
        // text and the checked state.
        View view = View.inflate(activity, R.layout.item_layout_list_radio_button, null);
        ScreenScaler scaler = new ScreenScaler(activity);
        scaler.scaleView(view);
        return new TransferSchoolViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return posts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        bindPost((TransferSchoolViewHolder) viewHolder, i);
    }
}
