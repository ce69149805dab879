/*
 * Lists status changes that have not been sent and passes taps on the send button out by position.
 * Each holder registers itself as its button's click listener. onClick reads the current adapter
 * position and hands it to the listener set through setStatusListener, and that listener must look
 * the change up in the same list.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listeners.StatusListener;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.schooleducationresolver.databseModels.ClassComplaintUnsent;

/**
 * Shows each unsent status change (complaint number, status, remarks); its send button reports
 * the row's position to the StatusListener.
 */
public class UnsentAdapter extends RecyclerView.Adapter<UnsentAdapter.UnsentViewHolder> {

    private List<ClassComplaintUnsent> complaints;
    /**
     * The listener is optional and can be set after construction. It is read at each click, so a
     * listener set later still receives taps on rows already shown. While it is null, taps do
     * nothing.
     */
    private StatusListener statusListener;

    public UnsentAdapter(List<ClassComplaintUnsent> complaints) {
        this.complaints = complaints;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @NonNull
    @Override
    public UnsentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_unsent_complaint, parent, false);
        return new UnsentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UnsentViewHolder holder, int position) {
        ClassComplaintUnsent complaint = complaints.get(position);
        holder.numberView.setText(complaint.complaintId);
        holder.statusView.setText(complaint.status);
        holder.remarksView.setText(complaint.remarks);
    }

    @Override
    public int getItemCount() {
        return complaints.size();
    }

    /**
     * This holder is non-static so that onClick sees the adapter's current statusListener.
     */
    public class UnsentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView numberView;
        public TextView statusView;
        public TextView remarksView;
        public Button sendButton;

        public UnsentViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_complaint_number);
            statusView = itemView.findViewById(R.id.status);
            // Remarks go into the view with id complaint_text, the same id ComplaintsAdapter uses
            // for the complaint text.
            remarksView = itemView.findViewById(R.id.complaint_text);
            sendButton = itemView.findViewById(R.id.btn_send_status);
            // Only the button gets a listener, so taps elsewhere on the row are not reported.
            sendButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so a row that moved since binding reports its
            // present index. NO_POSITION, during removal or before a pending layout, is ignored.
            int position = getAdapterPosition();
            if (statusListener != null && position != RecyclerView.NO_POSITION) {
                statusListener.onStatusChanged(position);
            }
        }
    }
}
