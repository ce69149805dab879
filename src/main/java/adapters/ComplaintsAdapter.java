/*
 * A RecyclerView adapter for complaints. onCreateViewHolder inflates row_complaint, and each new
 * holder looks up its four text views once. onBindViewHolder then copies the complaint at the
 * given position into those views, and getItemCount reports the size of the list.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.schooleducationresolver.databseModels.Complaints;

/**
 * Shows each complaint's number, status, date and text. The list is shared by reference with the
 * caller.
 */
public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.ComplaintViewHolder> {

    /**
     * The caller's list is stored as given, not copied. Changes the caller makes appear only after
     * the adapter is notified, and a null list throws on the first getItemCount.
     */
    private List<Complaints> complaints;

    public ComplaintsAdapter(List<Complaints> complaints) {
        this.complaints = complaints;
    }

    @NonNull
    @Override
    public ComplaintViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take RecyclerView layout params
        // while leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_complaint, parent, false);
        return new ComplaintViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintViewHolder holder, int position) {
        Complaints complaint = complaints.get(position);
        holder.numberView.setText(complaint.complaintId);
        holder.statusView.setText(complaint.status);
        holder.dateView.setText(complaint.complaintDate);
        holder.textView.setText(complaint.complaintText);
    }

    @Override
    public int getItemCount() {
        return complaints.size();
    }

    public static class ComplaintViewHolder extends RecyclerView.ViewHolder {
        public TextView numberView;
        public TextView statusView;
        public TextView dateView;
        public TextView textView;

        public ComplaintViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding a recycled row never searches
            // the view tree again.
            numberView = itemView.findViewById(R.id.tv_complaint_number);
            statusView = itemView.findViewById(R.id.status);
            dateView = itemView.findViewById(R.id.tv_complaint_date);
            textView = itemView.findViewById(R.id.complaint_text);
        }
    }
}
