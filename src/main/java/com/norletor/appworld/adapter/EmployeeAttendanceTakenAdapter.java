/*
 * Binds each employee's attendance record to a row with four status buttons (present, half day,
 * absent, leave) and keeps two parallel lists in step when one is tapped. The display list drives
 * what is shown, and the saving list at the same index receives the same status string, so both
 * lists must stay aligned by position. A tap rewrites both entries and calls notifyDataSetChanged,
 * which reruns getView so the chosen button is drawn fully opaque. getSelectAll hands both lists
 * to the hosting context, which acts as the listener.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.interfacepackage.AttendenceInterface;
import com.norletor.appworld.interfacepackage.EmployeeAttendenceSelectAll;
import com.norletor.appworld.model.EmployeeAttendenceViewClassResponse;
import com.norletor.appworld.model.EmployeeMarkAttendence;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class EmployeeAttendanceTakenAdapter extends BaseAdapter implements EmployeeAttendenceSelectAll {
    private Context context;
    private AttendenceInterface attendenceInterface;
    private ArrayList<EmployeeAttendenceViewClassResponse> attendenceResponsesList;
    private ArrayList<EmployeeMarkAttendence> attendenceSavingDataArrayList;
    /**
     * Receives both lists when getSelectAll(true) is called; set from the context in the
     * constructor.
     */
    private AttendenceTakenListner mListener;

    /**
     * Implemented by the host; gets the saving list first and the display list second, passed as
     * the same list objects this adapter holds.
     */
    public interface AttendenceTakenListner {
        public void onTakeAtendence(ArrayList<EmployeeMarkAttendence> attendenceList, ArrayList<EmployeeAttendenceViewClassResponse> attendenceTakenList);
    }

    public EmployeeAttendanceTakenAdapter(Context context, AttendenceInterface attendenceInterface, ArrayList<EmployeeAttendenceViewClassResponse> attendenceResponsesList, ArrayList<EmployeeMarkAttendence> attendenceSavingDataArrayList) {
        this.context = context;
        this.attendenceInterface = attendenceInterface;
        this.attendenceResponsesList = attendenceResponsesList;
        this.attendenceSavingDataArrayList = attendenceSavingDataArrayList;
        // The cast throws ClassCastException if the context does not implement
        // AttendenceTakenListner, and yields null only when the context itself is null.
        mListener = (AttendenceTakenListner) context;
    }

    @Override
    public int getCount() {
        return attendenceResponsesList.size();
    }

    @Override
    public Object getItem(int i) {
        return attendenceResponsesList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the model's hashCode as the id, so ids are only as distinct and as stable as that
        // hashCode.
        return attendenceResponsesList.get(i).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the same layout, so a single view type is enough for recycling.
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // A new row is inflated once and its child views cached in a ViewHolder stored as the tag;
        // recycled rows read the tag back instead of searching the layout again.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.attendence_taken_adapter_layout, parent, false);
            viewHolder.studentImage = view.findViewById(R.id.student_image);
            viewHolder.studentName = view.findViewById(R.id.student_name);
            viewHolder.studentPresent = view.findViewById(R.id.student_present);
            viewHolder.studentAbsent = view.findViewById(R.id.student_absent);
            viewHolder.studentLeave = view.findViewById(R.id.student_leave);
            viewHolder.student_rollno = view.findViewById(R.id.student_rollno);
            viewHolder.student_unique_id = view.findViewById(R.id.student_unique_id);
            viewHolder.student_halfleave = view.findViewById(R.id.student_halfleave);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Null fields are set to empty text rather than skipped, so a recycled row never keeps the
        // previous employee's values.
        viewHolder.studentName.setText(attendenceResponsesList.get(position).getName() != null ? attendenceResponsesList.get(position).getName() : "");
        viewHolder.student_rollno.setText(attendenceResponsesList.get(position).getDesignation() != null ? attendenceResponsesList.get(position).getDesignation() : "");
        viewHolder.student_unique_id.setText(attendenceResponsesList.get(position).getEmployeeId() != null ? attendenceResponsesList.get(position).getEmployeeId() : "");

        // Shows the school image whenever the photo is empty or fails to load.
        Picasso.get().load(PhotoPath.of(attendenceResponsesList.get(position).getPhoto())).placeholder(R.mipmap.school_image).error(R.mipmap.school_image).into(viewHolder.studentImage);

        // A recognised status draws its button at alpha 1 and the other three at 0.2. The
        // comparison is case-sensitive, so "present" falls to the final else and dims all four,
        // just as a null or empty status does.
        if (attendenceResponsesList.get(position).getAttendanceStatus() != null) {
            if (attendenceResponsesList.get(position).getAttendanceStatus().equals("Present")) {
                viewHolder.studentAbsent.setAlpha(0.2f);
                viewHolder.studentLeave.setAlpha(0.2f);
                viewHolder.studentPresent.setAlpha(1);
                viewHolder.student_halfleave.setAlpha(0.2f);
            } else if (attendenceResponsesList.get(position).getAttendanceStatus().equals("Half Day")) {
                viewHolder.studentAbsent.setAlpha(0.2f);
                viewHolder.studentPresent.setAlpha(0.2f);
                viewHolder.studentLeave.setAlpha(0.2f);
                viewHolder.student_halfleave.setAlpha(1);
            } else if (attendenceResponsesList.get(position).getAttendanceStatus().equals("Absent")) {
                viewHolder.studentLeave.setAlpha(0.2f);
                viewHolder.studentPresent.setAlpha(0.2f);
                viewHolder.studentAbsent.setAlpha(1);
                viewHolder.student_halfleave.setAlpha(0.2f);
            } else if (attendenceResponsesList.get(position).getAttendanceStatus().equals("Leave")) {
                viewHolder.studentLeave.setAlpha(1);
                viewHolder.studentPresent.setAlpha(0.2f);
                viewHolder.studentAbsent.setAlpha(0.2f);
                viewHolder.student_halfleave.setAlpha(0.2f);
            } else if (attendenceResponsesList.get(position).getAttendanceStatus().equals("")) {
                viewHolder.studentLeave.setAlpha(0.2f);
                viewHolder.studentPresent.setAlpha(0.2f);
                viewHolder.studentAbsent.setAlpha(0.2f);
                viewHolder.student_halfleave.setAlpha(0.2f);
            } else {
                viewHolder.studentLeave.setAlpha(0.2f);
                viewHolder.studentPresent.setAlpha(0.2f);
                viewHolder.studentAbsent.setAlpha(0.2f);
                viewHolder.student_halfleave.setAlpha(0.2f);
                Log.i("ATTENDENCE", "NOT FOUND!");
            }
        } else {
            viewHolder.studentLeave.setAlpha(0.2f);
            viewHolder.studentPresent.setAlpha(0.2f);
            viewHolder.studentAbsent.setAlpha(0.2f);
            viewHolder.student_halfleave.setAlpha(0.2f);
            Log.i("ATTENDENCE", "NOT EXIST!");
        }

        // Listeners are reattached on every bind because a recycled view may now show another
        // position; each one captures this call's position.
        viewHolder.studentAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatusByButton(position, "Absent");
            }
        });

        viewHolder.studentLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatusByButton(position, "Leave");
            }
        });

        viewHolder.studentPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatusByButton(position, "Present");
            }
        });

        viewHolder.student_halfleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatusByButton(position, "Half Day");
            }
        });


        return view;
    }

    @Override
    public void getSelectAll(boolean isSelectAll) {
        if (isSelectAll) {
            if (mListener != null) {
                mListener.onTakeAtendence(attendenceSavingDataArrayList, attendenceResponsesList);
            }
        }

    }

    /**
     * Writes the same status string to both lists at one index, then redraws. For example, tapping
     * Leave on row 2 sets row 2 to "Leave" in both lists, and the rebind shows Leave at alpha 1
     * and the other three at 0.2. Throws IndexOutOfBoundsException if the saving list is shorter
     * than the display list.
     */
    private void setStatusByButton(int position, String status) {
        attendenceResponsesList.get(position).setAttendanceStatus(status);
        attendenceSavingDataArrayList.get(position).setAttendance_status(status);
        notifyDataSetChanged();
    }

    /**
     * Holds the child views found once per inflated row.
     */
    static class ViewHolder {
        protected CircleImageView studentImage;
        protected TextView studentName;
        protected TextView studentPresent;
        protected TextView studentAbsent;
        protected TextView studentLeave;
        protected TextView student_rollno;
        protected TextView student_unique_id;
        protected TextView student_halfleave;


    }
}
