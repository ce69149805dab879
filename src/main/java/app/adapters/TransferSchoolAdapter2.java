/*
 * Lists candidate transfer schools in a RecyclerView, each row showing the school name followed by
 * its getSchoolEmisCode() value in brackets, plus a transfer message. bindSchool colors the
 * message and shows the request button only when the school has vacant posts. A tap on the request
 * button passes the row position to an ItemClickListener, and a tap on the map button opens the
 * school's coordinates in Google Maps.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ItemClickListener;
import app.prefs.ScreenScaler;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.TransferSchoolModel;
import pk.gov.valletia.cis.widgets.HelveticaButton;

public class TransferSchoolAdapter2 extends RecyclerView.Adapter<TransferSchoolAdapter2.TransferSchoolViewHolder> {

    private Activity activity;
    private ArrayList<TransferSchoolModel> schools;
    private ItemClickListener listener;

    public TransferSchoolAdapter2(Activity activity, ArrayList<TransferSchoolModel>
            schools, ItemClickListener listener) {
        this.activity = activity;
        this.schools = schools;
        this.listener = listener;
    }

    public class TransferSchoolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView schoolNameText;
        public TextView transferMsgText;

        public HelveticaButton requestButton;

        public HelveticaButton mapButton;

        public TransferSchoolViewHolder(View itemView) {
            super(itemView);
            schoolNameText = itemView.findViewById(R.id.vSchoolNameText);

            transferMsgText = itemView.findViewById(R.id.vTransferMsgText);

            requestButton = itemView.findViewById(R.id.vRequestBtn);

            mapButton = itemView.findViewById(R.id.vMapBtn);

            requestButton.setOnClickListener(this);
            mapButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The bounds check drops taps while the row has no position (-1) or lies past the end
            // of the list.
            int itemPosition = getAdapterPosition();
            if (itemPosition >= 0 && itemPosition < schools.size()) {

                TransferSchoolModel schoolModel = schools.get(itemPosition);
                if (view.getId() ==
                        R.id.vRequestBtn) {
                    // A null or empty vacant post list shows the school's transfer message as a
                    // toast instead of calling the listener.
                    if (schoolModel.getVacantPostsList() != null && schoolModel.getVacantPostsList().size() != 0) {
                        listener.onItemClick(itemPosition); // Request btn
                    } else {

                        Toast.makeText(activity,
                                schoolModel.getTransferMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else if (view.getId() == R.id.vMapBtn) {
                    // Builds a geo URI that queries the coordinates with the school name as a
                    // label, e.g. lat 31.5, lng 74.3 and name "GHS A" give
                    // "geo:0,0?q=31.5,74.3(GHS A)". setPackage limits the intent to Google Maps,
                    // so without that app startActivity throws ActivityNotFoundException.
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + schoolModel.getLat() + "," +
                            schoolModel.getLng() + "(" + schoolModel.getSchoolName() + ")");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    activity.startActivity(mapIntent);
                }
            }
        }
    }

    public void bindSchool(TransferSchoolViewHolder holder, int position) {

        TransferSchoolModel schoolModel = schools.get(position);
        holder.schoolNameText.setText(schoolModel.getSchoolName() + " (" +
                schoolModel.getSchoolEmisCode() + ")");
        holder.transferMsgText.setText(schoolModel.getTransferMsg());
        // Uses the same vacant-post test as onClick: with posts the message takes permanent_color
        // and the request button shows; otherwise the message is red and the button is gone.
        if (schoolModel.getVacantPostsList() != null && schoolModel.getVacantPostsList().size() != 0) {
            holder.transferMsgText.setTextColor(activity.getResources().getColor(R.color.permanent_color));
            holder.requestButton.setVisibility(View.VISIBLE);
        } else {

            holder.transferMsgText.setTextColor(Color.RED);
            holder.requestButton.setVisibility(View.GONE);
        }
    }

    @Override
    public TransferSchoolViewHolder onCreateViewHolder(ViewGroup
                                                               parent, int viewType) {
        // Scaled once at creation, so recycled rows are not scaled again on rebind.
        View itemLayout = View.inflate(activity, R.layout.layout_transfer_school, null);
        new ScreenScaler(activity).scaleView(itemLayout);
        TransferSchoolViewHolder
                transferSchoolViewHolder = new TransferSchoolViewHolder(itemLayout);
        return transferSchoolViewHolder;
    }

    @Override
    public int getItemCount() {
        // schools is held by reference, so the count follows whatever the caller has put in that
        // list.
        return schools.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TransferSchoolViewHolder holder, int
            position) {
        bindSchool(holder, position);
    }
}
