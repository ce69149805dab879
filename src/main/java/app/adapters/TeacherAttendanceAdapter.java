/*
 * Feeds a RecyclerView with one editable row per CpdTeacher: a serial number, the teacher's name,
 * an invited or not-invited radio choice, and a status spinner. The radio and spinner listeners
 * write straight into the CpdTeacher objects in the list, so that list holds the edits. The status
 * spinner is usable only while invited is checked. On a teacher's first bind, saved
 * comma-separated id lists from the given CpdSchool pre-fill both controls.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.CpdSchool;
import pk.gov.valletia.cis.models.CpdTeacher;

public class TeacherAttendanceAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList teachers;
    ItemClickCallback listener;
    CpdSchool cpdSchool;
    /**
     * Spinner entries; the selected index maps directly to the status string stored in the model,
     * so index 0 stores "Select Status".
     */
    String[] arr={"Select Status","Present","On Leave","Absent"};

    public TeacherAttendanceAdapter(ArrayList teachers, Context context, ItemClickCallback callBack, CpdSchool cpdSchool)
    {

        this.context=context;
        this.teachers=teachers;
        this.listener=callBack;
        this.cpdSchool=cpdSchool;
    }

    /**
     * Exact, case-insensitive match against each comma-separated id: "12,5" contains "5" but not
     * "1".
     */
    boolean containsTeacherId(String idsString,String idToMatch)
    {

        boolean contains=false;
        String[] ids=idsString.split(",");

        for(String id:ids)
        {

            if(id.equalsIgnoreCase(idToMatch))
            {
                contains=true;
                break;
            }

        }

        return contains;



    }

    public void bindTeacherRow(TeacherHolder holder, final int position)
    {


        if (position % 2 == 0) {
            holder.rootView.setBackgroundResource(R.color.row_color);
        }else {
            holder.rootView.setBackgroundResource(R.color.odd_row_color);
        }

        final CpdTeacher cpdTeacher= (CpdTeacher)teachers.get(position);

        // Starts disabled; the invited branch of the radio listener or the restore code below
        // enables it.
        holder.statusSpinner.setEnabled(false);


        holder.numberView.setText(position+1+"");
        holder.teacherNameView.setText(cpdTeacher.getTeacherName());

        // Attached before any check() call below, so a restoring check() that changes the checked
        // button also runs this listener. It replaces the listener from the holder's previous row,
        // so only this teacher's model is touched.
        holder.attendanceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

              if(checkedId==R.id.invited)
              {
                  holder.statusSpinner.setEnabled(true);
                  CpdTeacher cpdTeacher1= (CpdTeacher) teachers.get(position);
                  cpdTeacher1.setInvited(true);

              }else
              {

                  holder.statusSpinner.setEnabled(false);
                  CpdTeacher cpdTeacher1= (CpdTeacher) teachers.get(position);
                  cpdTeacher1.setInvited(false);
                  // Choosing not invited resets the spinner to "Select Status" as well as
                  // disabling it.
                  holder.statusSpinner.setSelection(0);


              }

            }
        });



        // A new adapter is built and set on every bind, before the selection is restored further
        // down.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                context,
                android.R.layout.simple_spinner_item,
               arr );

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        holder.statusSpinner.setAdapter(spinnerArrayAdapter);

        holder.statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {

                CpdTeacher cpdTeacher= (CpdTeacher) teachers.get(position);

                // Any selection, including the placeholder at index 0, becomes the teacher's
                // status.
                cpdTeacher.setStatus(arr[index]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Saved state is applied only at a teacher's first bind (no status yet) and only when the
        // school already has invited ids. Present is checked before on leave, then absent. Later
        // binds, and schools with nothing saved, show what the teacher's model holds.
        if(cpdTeacher.getStatus()==null && cpdSchool!=null && !cpdSchool.getInvitedTeacherIds().equals("")) {



            // Same object as cpdTeacher above, fetched again by position.
            CpdTeacher cpdTeacher1=(CpdTeacher) teachers.get(position);

            String id=cpdTeacher1.getTeacherId();


          if(containsTeacherId(cpdSchool.getInvitedTeacherIds(),id)){


              // When this changes the checked button, the radio listener also marks the model
              // invited and enables the spinner.
              holder.attendanceGroup.check(holder.invited.getId());
              holder.statusSpinner.setEnabled(true);
              cpdTeacher1.setInvited(true);

              if(containsTeacherId(cpdSchool.getPresentTeachersIds(),id))
              {
                  // Indices 1, 2 and 3 are "Present", "On Leave" and "Absent" in arr.
                  holder.statusSpinner.setSelection(1);
              }else if(containsTeacherId(cpdSchool.getOnLeaveTeachersIds(),id)){

                  holder.statusSpinner.setSelection(2);

              }else if(containsTeacherId(cpdSchool.getAbsentTeachersIds(),id)){

                  holder.statusSpinner.setSelection(3);

              }

          }else
          {
              // When this changes the checked button, the listener marks the model not invited and
              // resets the spinner to the placeholder.
              holder.attendanceGroup.check(holder.notInvited.getId());
          }

        }else
        {
            holder.attendanceGroup.check(cpdTeacher.isInvited() ? holder.invited.getId() : holder.notInvited.getId());
            holder.statusSpinner.setEnabled(cpdTeacher.isInvited());
            // indexOf gives -1 for a null or unknown status, and Math.max turns that into 0: "On
            // Leave" selects 2, while null selects the placeholder.
            holder.statusSpinner.setSelection(Math.max(0, Arrays.asList(arr).indexOf(cpdTeacher.getStatus())));
        }

    }
    @Override
    public TeacherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.teacher_row, parent, false);
        return new TeacherHolder(view);
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TeacherHolder instances.
        bindTeacherRow((TeacherHolder) holder,position);
    }

    class TeacherHolder extends RecyclerView.ViewHolder{
        TextView numberView;
        TextView teacherNameView;
        Spinner statusSpinner;
        RadioGroup attendanceGroup;
        RadioButton invited;
        RadioButton notInvited;


        View rootView;

        public TeacherHolder(View itemView) {
            super(itemView);

            rootView=itemView;
            teacherNameView= itemView.findViewById(R.id.teacherNameView);
            numberView= itemView.findViewById(R.id.serial);
            statusSpinner= itemView.findViewById(R.id.status);
            attendanceGroup= itemView.findViewById(R.id.option);
            invited= itemView.findViewById(R.id.invited);
            notInvited= itemView.findViewById(R.id.not_invited);

        }
    }
}
