/*
 * Binds teacher attendance rows into a RecyclerView, showing a 1-based serial, the capitalised
 * name, the dashed CNIC, a photo and the attendance status. When the date stored under
 * Constants.ATTENDANCE_DATE is today, Present/Absent radio buttons write each choice straight into
 * that row's AttendanceTeacherModel. On other days a tick or cross icon shows the status
 * read-only. The list passed to the constructor or updateList is kept by reference, so status
 * edits land in the caller's own model objects. Photos come from an in-memory cache keyed by CNIC,
 * then the local database, and otherwise from a network request that stores the result in the
 * database.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import callback.ApiCallback;
import app.db.CisDatabaseHelper;
import app.network.NetworkManager;
import app.prefs.AppUtils;
import app.prefs.SharedPrefs;
import pk.gov.valletia.cis.R;
import pk.gov.valletia.cis.helpers.Constants;
import pk.gov.valletia.cis.models.AttendanceTeacherModel;
import pk.gov.valletia.cis.models.TeacherPhoto;

public class AttendanceAdapter extends RecyclerView.Adapter
{
    private Activity context;
    private ArrayList<AttendanceTeacherModel> attendanceList;
    /**
     * Decoded bitmaps keyed by CNIC and kept for the adapter's lifetime, so rebinding a row skips
     * the database read and Base64 decode; entries are added only after a database hit.
     */
    private HashMap photoCache = new HashMap<String, Bitmap>();

    /**
     * constructor
     * initiate class members
     */
    public AttendanceAdapter(Activity context, ArrayList<AttendanceTeacherModel> attendanceList)
    {
        this.context = context;
        this.attendanceList = attendanceList;
    }

    @Override
    public int getItemCount()
    {
        return attendanceList.size();
    }

    @NonNull
    @Override
    public AttendanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View attendanceView = inflater.inflate(R.layout.item_attendance, null);

        AttendanceViewHolder attendanceViewHolder = new AttendanceViewHolder(attendanceView);

        return attendanceViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        AttendanceViewHolder attendanceViewHolder = (AttendanceViewHolder) holder;
        bindAttendanceRow(attendanceViewHolder, position);
    }

    public void bindAttendanceRow(AttendanceViewHolder attendanceViewHolder, int position)
    {
        AttendanceTeacherModel model = attendanceList.get(position);
        // Serial numbers start at 1, so position 0 shows "1".
        attendanceViewHolder.serialText.setText(position + 1 + "");
        attendanceViewHolder.nameText.setText(AppUtils.capitalizeWords(AppUtils.emptyIfNullOrNull(model.getTeacherName()).trim()));
        attendanceViewHolder.cnicText.setText(formatCnic(model.getTeacherCnic()));
        setTeacherPhoto(attendanceViewHolder.photoView, model.getTeacherCnic());

        // The status branch depends on the stored attendance date, not on the row, so every row
        // takes the same branch until that preference changes.
        if (!AppUtils.isDateToday(SharedPrefs.getString(Constants.ATTENDANCE_DATE, "")))
        {
            attendanceViewHolder.statusGroup.setVisibility(View.GONE);
            attendanceViewHolder.statusIcon.setVisibility(View.VISIBLE);
            // Any status that is not exactly "Present" (case-sensitive) shows the cross icon.
            if (AppUtils.emptyIfNullOrNull(model.getAttendanceStatus()).contentEquals("Present"))
            {
                attendanceViewHolder.statusIcon.setBackgroundResource(R.drawable.ic_tick_circle);
            } else
            {
                attendanceViewHolder.statusIcon.setBackgroundResource(R.drawable.ic_cross_circle);
            }
        } else
        {
            attendanceViewHolder.statusGroup.setVisibility(View.VISIBLE);
            attendanceViewHolder.statusIcon.setVisibility(View.GONE);
            // The old listener must come off first: a recycled holder still carries the listener
            // of the row it showed before, and the setChecked calls below would fire it and write
            // this row's status into that other row's model.
            attendanceViewHolder.statusGroup.setOnCheckedChangeListener(null);

            if (AppUtils.emptyIfNullOrNull(model.getAttendanceStatus()).contentEquals("Present"))
            {
                attendanceViewHolder.presentButton.setChecked(true);
            } else
            {
                attendanceViewHolder.absentButton.setChecked(true);
            }

            // The listener captures this row's model, so taps change only that object; any checked
            // id other than the Absent button is stored as "Present".
            RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    if (checkedId == R.id.radioButtonAbsent)
                    {
                        model.setAttendanceStatus("Absent");
                    } else
                    {
                        model.setAttendanceStatus("Present");
                    }
                }
            };

            attendanceViewHolder.statusGroup.setOnCheckedChangeListener(listener);
        }
    }

    public void updateList(ArrayList<AttendanceTeacherModel> itemList)
    {
        // The new list replaces the reference without copying, and notifyDataSetChanged rebinds
        // every visible row against it.
        this.attendanceList = itemList;
        notifyDataSetChanged();
    }

    private String formatCnic(String newCnic)
    {
        // A null or empty CNIC yields an empty string before any string calls are made on it.
        if (AppUtils.emptyIfNullOrNull(newCnic).isEmpty())
        {
            return "";
        }

        newCnic = newCnic.replace("-", "");

        // Only exactly 13 characters after removing dashes are formatted into 5-7-1 groups, so
        // "1234512345671" becomes "12345-1234567-1"; any other length gives an empty string.
        if (newCnic.length() >= 13 && newCnic.length() <= 13)
        {
            return newCnic.substring(0, 5) + "-" + newCnic.substring(5, 12) + "-" + newCnic.substring(12);
        } else
        {
            return "";
        }
    }

    private void setTeacherPhoto(ImageView photo, String teacherCnic)
    {
        if (photoCache.containsKey(teacherCnic))
        {
            photo.setImageBitmap((Bitmap) photoCache.get(teacherCnic));
        } else
        {
            // On a cache miss the database is queried; a stored photo is decoded once and cached
            // for later binds of the same CNIC.
            TeacherPhoto teacherPhotoObj = CisDatabaseHelper.getInstance().getTeacherPhoto(teacherCnic);

            if (teacherPhotoObj != null)
            {
                Bitmap bitmap = AppUtils.decodeBase64Bitmap(teacherPhotoObj.getPic());
                photo.setImageBitmap(bitmap);
                photoCache.put(teacherCnic, bitmap);
            } else
            {
                // The placeholder stays until the row is bound again after the download has been
                // saved, when the database lookup above finds the photo.
                photo.setImageResource(R.drawable.photo_placeholder);
                loadTeacherPhoto(teacherCnic);
            }
        }
    }

    private void loadTeacherPhoto(String teacherCnic)
    {
        // Form fields for the photo request; the key and the endpoint are both kept Base64-encoded
        // in Constants and decoded only when the request is built.
        HashMap contentValues = new HashMap<String, String>();
        contentValues.put("Cnic", teacherCnic);
        contentValues.put("Key", AppUtils.decodeBase64(Constants.PHOTO_SERVICE_KEY));

        NetworkManager.getInstance()
                .postHrmsRequest(contentValues, AppUtils.decodeBase64(Constants.PHOTO_SERVICE_URL), new ApiCallback()
                {
                    @Override
                    public void onSuccess(String tag, String response)
                    {
                        try
                        {
                            // A body that is not JSON, or lacks a "data" field, throws here and is
                            // only logged in the catch, so nothing is saved.
                            JSONObject jsonObject = new JSONObject(response);

                            String photoBytes = jsonObject.getString("data");

                            if (photoBytes != null && !photoBytes.isEmpty())
                            {
                                // 7 is the length of "base64,", so only the text after that marker
                                // is kept, e.g. "data:image/png;base64,xyz1" leaves "xyz1".
                                photoBytes = photoBytes.substring(photoBytes.indexOf("base64,") + 7);

                                Log.d("Picture", "PhotoBytes" + photoBytes);

                                TeacherPhoto teacherPhoto = new TeacherPhoto(teacherCnic, photoBytes);

                                // The photo goes to the database only, not to photoCache or the
                                // ImageView; it shows the next time the row is bound.
                                CisDatabaseHelper.getInstance().saveTeacherPhoto(teacherPhoto);
                            }
                        } catch (Exception e)
                        {
                            Log.d("Picture", "" + e);
                        }
                    }

                    @Override
                    public void onFailure(String tag, String error)
                    {
                        // Failures are only logged, and the row keeps the placeholder.
                        Log.d("Picture", "Error" + error);
                    }
                });
    }

    /**
     * Looks up every child view of one attendance row once, at creation, so binding needs no
     * further lookups.
     */
    public class AttendanceViewHolder extends RecyclerView.ViewHolder
    {
        TextView serialText, nameText, cnicText;
        ImageView photoView;
        ImageView statusIcon;
        RadioGroup statusGroup;
        RadioButton presentButton, absentButton;

        //has references to all components
        public AttendanceViewHolder(View itemView)
        {
            super(itemView);

            serialText = itemView.findViewById(R.id.attendance_teacher_serial_tv);
            nameText = itemView.findViewById(R.id.attendance_teacher_name_tv);
            cnicText = itemView.findViewById(R.id.attendance_teacher_cnic_tv);
            photoView = itemView.findViewById(R.id.attendance_teacher_photo_iv);
            statusIcon = itemView.findViewById(R.id.attendance_teacher_status_icon);
            statusGroup = itemView.findViewById(R.id.attendance_teacher_radio_grp);
            presentButton = itemView.findViewById(R.id.radioButtonPresent);
            absentButton = itemView.findViewById(R.id.radioButtonAbsent);
        }
    }
}
