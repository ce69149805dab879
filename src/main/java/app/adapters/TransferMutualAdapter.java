/*
 * Lists teachers who may take part in a mutual transfer, showing each as "personal number - name"
 * with an eligibility line below it. Only rows for eligible teachers react to taps. The holder
 * checks eligibility and passes the adapter position to the ItemClickListener supplied by the
 * caller.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.prefs.AppUtils;
import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.TransferMutualTeacher;

public class TransferMutualAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private ArrayList items;
    /**
     * Receives the adapter position of an eligible row that was tapped; it is called with a
     * position only, not with the item.
     */
    private callback.ItemClickListener listener;

    public TransferMutualAdapter(Activity activity, ArrayList items, callback.ItemClickListener listener) {
        this.activity = activity;
        this.items    = items;
        this.listener = listener;
    }

    public class TeacherHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public TextView reasonText;

        public TeacherHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_nameNumber);
            reasonText = view.findViewById(R.id.txt_reason);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            // The size check also guards against a position past the end of a list that shrank
            // before the adapter was notified. Taps on ineligible items are dropped without
            // feedback.
            if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < items.size()) {
                TransferMutualTeacher item = (TransferMutualTeacher)
                        items.get(adapterPosition);
                if (item.isEligible())
                    listener.onItemClick(adapterPosition);
            }
        }
    }

    @Override
    public TeacherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = View.inflate(activity, R.layout.transfer_mutual_row, null);
        ScreenScaler scaler = new ScreenScaler(activity);
        scaler.scaleView(row);
        return new TeacherHolder(row);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindTeacherHolder(TeacherHolder holder, int position) {
        // Every element of items is cast to TransferMutualTeacher, so the list must hold only that
        // type.
        TransferMutualTeacher item = (TransferMutualTeacher) items.get(position);
        String personalNumber = AppUtils.emptyIfNullOrNull(item.getPersonalNumber());
        String teacherName = AppUtils.emptyIfNullOrNull(item.getTeacherName());

        holder.nameText.setText(personalNumber + " - " + teacherName);
        // Text and colour are set in both branches because holders are recycled; without this, an
        // eligible row reusing an ineligible row's holder would keep red text.
        if (!item.isEligible()) {
            holder.reasonText.setText(item.getIneligibleMsg());
            holder.reasonText.setTextColor(Color.RED);
        } else {
            holder.reasonText.setText("Eligible for transfer");
            holder.reasonText.setTextColor(activity.getResources().getColor(R.color.green));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindTeacherHolder((TeacherHolder) holder, position);
    }
}
