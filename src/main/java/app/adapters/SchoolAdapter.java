/*
 * Feeds a RecyclerView with one row per CpdSchool, showing a serial number, the school name and
 * four attendance counts (invited, present, absent, on leave). Each count is looked up separately
 * through CisDatabaseHelper.getCpdSchoolsByMonthAndSchool by the school's month number, year and
 * id, so one bind makes four such calls. Rows alternate two background colours by position, and a
 * tap reports the position and school name to the ItemClickCallback.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.db.CisDatabaseHelper;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.models.CpdSchool;

public class SchoolAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Raw list; every element is cast to CpdSchool when bound.
     */
    ArrayList schools;
    ItemClickCallback listener;
    public SchoolAdapter(ArrayList schools, Context context,ItemClickCallback callBack)
    {
        this.context=context;
        this.schools=schools;
        this.listener=callBack;
    }

    /**
     * Returns the count for one attendance type as text: the number of comma-separated ids, "0"
     * when the id string is empty, and "-" when no record exists for that month, year and school.
     * Only the first record found is used.
     */
    private String getAttendanceCount(String month,String year,String id,String type)
    {
        String count="";

        ArrayList schoolsList=CisDatabaseHelper.getInstance().getCpdSchoolsByMonthAndSchool(month,id,year);
        if(schoolsList!=null && schoolsList.size()>0)
        {
            CpdSchool cpdSchool= (CpdSchool) schoolsList.get(0);

            String ids="";

            // An unrecognised type leaves ids empty, so the result is "0" rather than "-".
            if(type.equalsIgnoreCase("invited")) {
                ids = cpdSchool.getInvitedTeacherIds();
            }else if(type.equalsIgnoreCase("present")) {
                ids = cpdSchool.getPresentTeachersIds();
            }else if(type.equalsIgnoreCase("absent")) {
                ids = cpdSchool.getAbsentTeachersIds();
            }else if(type.equalsIgnoreCase("leave")) {
                ids = cpdSchool.getOnLeaveTeachersIds();
            }

            if(!ids.equals("")){

                // split drops trailing empty pieces, so "12,15,20" gives 3 and "12,15," gives 2.
                count = ids.split(",").length + "";
            }
            else{

                count="0";
            }


        }else
        {

            count="-";

        }

        return count;

    }

    public void bindSchoolRow(SchoolHolder holder, final int position)
    {

        context.getResources().getColor(R.color.row_color);
        context.getResources().getColor(R.color.odd_row_color);


        // Even positions (serials 1, 3, 5...) take row_color and odd ones take odd_row_color; both
        // branches set a colour, so a recycled view never keeps the previous row's.
        if (position % 2 == 0) {
            holder.rootView.setBackgroundResource(R.color.row_color);
        }else {
            holder.rootView.setBackgroundResource(R.color.odd_row_color);
        }

        final CpdSchool cpdSchool= (CpdSchool) schools.get(position);
        // Serial numbers are 1-based: position 0 shows "1".
        holder.numberView.setText(position+1+"");
        holder.schoolNameView.setText(cpdSchool.getSchoolName());

        // The four counts use the same month, year and school id, differing only in the type
        // keyword.
        String invited=getAttendanceCount(cpdSchool.getMonthNum(),cpdSchool.getYear(),cpdSchool.getSchoolId(),"invited");

        String present=getAttendanceCount(cpdSchool.getMonthNum(),cpdSchool.getYear(),cpdSchool.getSchoolId(),"present");
        String absent=getAttendanceCount(cpdSchool.getMonthNum(),cpdSchool.getYear(),cpdSchool.getSchoolId(),"absent");
        String leave=getAttendanceCount(cpdSchool.getMonthNum(),cpdSchool.getYear(),cpdSchool.getSchoolId(),"leave");

        holder.presentView.setText(present);
        holder.invitedView.setText(invited);
        holder.leaveView.setText(leave);
        holder.absentView.setText(absent);

        // The listener captures this bind's position and school, replacing any listener from the
        // row's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position,cpdSchool.getSchoolName());
            }
        });

    }
    @Override
    public SchoolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.school_row, parent, false);
        return new SchoolHolder(view);
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SchoolHolder instances.
        bindSchoolRow((SchoolHolder) holder,position);
    }

    /**
     * Looks up the row's six views once at creation, so each bind only sets text and colours;
     * rootView is the row itself and carries the stripe colour.
     */
    class SchoolHolder extends RecyclerView.ViewHolder{
        TextView numberView;
        TextView schoolNameView;
        TextView invitedView;
        TextView presentView;
        TextView leaveView;

        TextView absentView;


        View rootView;

        public SchoolHolder(View itemView) {

            super(itemView);
            rootView=itemView;
            schoolNameView= itemView.findViewById(R.id.schoolNameView);
            invitedView= itemView.findViewById(R.id.invitedView);
            numberView= itemView.findViewById(R.id.serial);
            presentView= itemView.findViewById(R.id.present);
            leaveView= itemView.findViewById(R.id.on_leave);
            absentView= itemView.findViewById(R.id.absent);
        }
    }

}
