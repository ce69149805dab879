/*
 * Binds a list of teacher records to rows showing school, staff name and code, an invited checkbox
 * and a present/absent radio pair. Which controls are enabled depends on three flags fixed at
 * construction: whether the meeting mode is on, whether the meeting was held, and whether the user
 * may edit. The adapter writes no changes back to the records. Each checkbox or radio change is
 * forwarded with its row position to the listener interfaces supplied by the host, which owns the
 * data.
 */
package pk.gov.valletia.cis.views.teachers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.tfm_schedule_models.TeachersSubObject;
import androidx.core.content.ContextCompat;

public class TeacherAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Expected to hold TeachersSubObject instances, since bindRow casts each element to that type.
     */
    ArrayList items;
    View rootView;
    TeacherViewHolder holder;
    private ListHost listHost;
    private InvitedChangeListener invitedListener;
    private RadioChangeListener radioListener;
    boolean meetingEnabled, meetingConducted, canEdit;

    public TeacherAdapter(Context context, ArrayList items, ListHost listHost,
                          InvitedChangeListener listener,
                          RadioChangeListener radioListener, boolean meetingEnabled,
                          boolean meetingConducted,
                          boolean canEdit) {
        this.context = context;
        this.items = items;
        this.listHost = listHost;
        this.invitedListener = listener;
        this.radioListener = radioListener;
        this.meetingEnabled = meetingEnabled;
        this.meetingConducted = meetingConducted;
        this.canEdit = canEdit;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Records store flags as ints, and any nonzero value counts as checked, so 2 would also tick
     * the box.
     */
    private boolean toBool(int value) {
        return value != 0;
    }

    public void bindRow(final TeacherViewHolder holder, final int position) {
        TeachersSubObject data = (TeachersSubObject) items.get(position);

        // Serial numbers are one-based: position 0 shows 1.
        holder.serialNumber.setText(Integer.toString(position + 1));
        holder.schoolName.setText(data.getS_name());
        holder.staffName.setText(data.getSt_name());
        holder.emisCode.setText(data.getS_emis_code());

        holder.invitedCheck.setChecked(toBool(data.getInvited()));
        holder.absentButton.setChecked(toBool(data.getAbsent()));
        holder.presentButton.setChecked(toBool(data.getPresent()));

        // With the meeting flag off, or on with edit rights but no meeting held, only the invited
        // box can change. With a held meeting, attendance can be marked only for rows whose
        // invited value is exactly 1, and the invited box is locked. Without edit rights,
        // everything is locked.
        if (meetingEnabled) {
            if (canEdit) {
                //if meeting not conducted, only the invited checkbox is enabled
                if (!meetingConducted) {
                    holder.invitedCheck.setEnabled(true);
                    holder.presentButton.setEnabled(false);
                    holder.absentButton.setEnabled(false);
                }
                //if conducted, go in else
                else {
                    // check if this invited is checked
                    if (data.getInvited() == 1) {
                        holder.invitedCheck.setEnabled(false);
                        holder.presentButton.setEnabled(true);
                        holder.absentButton.setEnabled(true);
                    } else {
                        holder.invitedCheck.setEnabled(false);
                        holder.presentButton.setEnabled(false);
                        holder.absentButton.setEnabled(false);
                    }

                }
            } else {
                holder.invitedCheck.setEnabled(false);
                holder.presentButton.setEnabled(false);
                holder.absentButton.setEnabled(false);
            }

        } else {
            holder.invitedCheck.setEnabled(true);
            holder.presentButton.setEnabled(false);
            holder.absentButton.setEnabled(false);
        }


        // The callback passes the bound position, not the record, so the host must map it back to
        // its own list.
        holder.invitedCheck
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        invitedListener.onInvitedChanged(buttonView, isChecked, position);
                    }
                });


        holder.attendanceGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        radioListener.onRadioChanged(group, checkedId, position);
                    }
                });

        // Even rows get cis_90 and odd rows get cis_95, giving alternating stripes. Positions are
        // never negative, so one of the two branches always applies.
        int clr = 0;
        if ((position % 2) == 0) {
            clr = ContextCompat.getColor(context, R.color.cis_90);
            holder.setRowColor(clr);
        } else if ((position % 2) == 1) {
            clr = ContextCompat.getColor(context, R.color.cis_95);
            holder.setRowColor(clr);
        }
    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. rootView
        // and holder keep only the most recently created row.
        rootView = layoutInflater.inflate(R.layout.row_meeting_teacher, parent,
                false);
        holder = new TeacherViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TeacherViewHolder holder = (TeacherViewHolder) viewHolder;
        bindRow(holder, position);
    }

    /**
     * Ids equal positions, so they shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class TeacherViewHolder extends RecyclerView.ViewHolder {
        TextView serialNumber, schoolName, staffName, emisCode;
        CheckBox invitedCheck;
        RadioButton presentButton, absentButton;
        RadioGroup attendanceGroup;
        LinearLayout rowLayout;


        TeacherViewHolder(View v) {
            super(v);
            serialNumber = (TextView) v
                    .findViewById(R.id.serial_number_textview);
            schoolName = v.findViewById(R.id.school_name_textview);
            staffName = (TextView) v
                    .findViewById(R.id.teacher_name_textview);
            emisCode = v.findViewById(R.id.emis_code_textview);

            invitedCheck = (CheckBox) v
                    .findViewById(R.id.invited_checkbox);
            attendanceGroup = (RadioGroup) v
                    .findViewById(R.id.attendance_radiogroup);

            absentButton = v.findViewById(R.id.absent_radiobutton);
            presentButton = v.findViewById(R.id.present_radiobutton);
            rowLayout = v.findViewById(R.id.row_layout);
        }

        /**
         * Sets each cell's and control's background along with the row layout, so the stripe
         * covers the whole row.
         */
        private void setRowColor(int color) {
            serialNumber.setBackgroundColor(color);
            schoolName.setBackgroundColor(color);
            staffName.setBackgroundColor(color);
            emisCode.setBackgroundColor(color);

            invitedCheck.setBackgroundColor(color);
            attendanceGroup.setBackgroundColor(color);
            rowLayout.setBackgroundColor(color);

        }
    }

    public interface InvitedChangeListener {
        public void onInvitedChanged(CompoundButton buttonView,
                                     boolean isChecked, int position);
    }

    public interface RadioChangeListener {
        public void onRadioChanged(RadioGroup rg, int id, int position);
    }


    /**
     * Has no methods; the adapter only keeps the reference passed in.
     */
    public interface ListHost {
    }
}
