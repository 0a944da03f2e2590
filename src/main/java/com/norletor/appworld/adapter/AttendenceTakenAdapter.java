/*
 * Builds one list row per student for marking attendance, showing name, roll number, id, photo and
 * four status labels (Present, Absent, Leave, Half Day) whose opacity marks the chosen status.
 * Tapping a label writes that status into the display list and the parallel saving list at the
 * same index, then redraws the list. When getSelectAll is called with true, both lists go to the
 * hosting context, which must implement AttendenceTakenListner. Both lists are held by reference,
 * so the caller sees every change, and they must stay index-aligned.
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
import com.norletor.appworld.interfacepackage.AttendenceSelectAll;
import com.norletor.appworld.model.AttendenceResponse;
import com.norletor.appworld.model.AttendenceSavingData;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AttendenceTakenAdapter extends BaseAdapter implements AttendenceSelectAll{

   /**
    * Rows being displayed; each status tap changes the object at the tapped position in place.
    */
   private ArrayList<AttendenceResponse> attendenceResponsesList;
    private AttendenceInterface attendenceInterface;
    private Context context;
    private AttendenceTakenListner mListener;
    /**
     * Records to be saved, kept parallel to attendenceResponsesList: index i in both lists must be
     * the same student, because setStatusByButton writes the same position into each. A shorter
     * list makes that get(position) throw IndexOutOfBoundsException.
     */
    private ArrayList<AttendenceSavingData> attendenceSavingDataArrayList;
    /**
     * Implemented by the hosting context; it receives both lists when attendance is submitted
     * through getSelectAll.
     */
    public interface AttendenceTakenListner{
        public void onTakeAtendence(ArrayList<AttendenceSavingData> attendenceSavingDataList,ArrayList<AttendenceResponse> attendenceResponsesList);
    }

    public AttendenceTakenAdapter(Context context, AttendenceInterface attendenceInterface,
                                   ArrayList<AttendenceResponse> studentRegisterResponseList,
                                  ArrayList<AttendenceSavingData> attendenceSavingDataArrayList) {
        this.context = context;
        this.attendenceInterface = attendenceInterface;
        this.attendenceResponsesList = studentRegisterResponseList;
        this.attendenceSavingDataArrayList = attendenceSavingDataArrayList;
        // The context is cast to the listener, so the adapter must be built with a context that
        // implements AttendenceTakenListner, or this line throws ClassCastException.
        mListener = (AttendenceTakenListner) context;

    }

    @Override
    public int getCount() {
        return attendenceResponsesList.size();
    }

    @Override
    public Object getItem(int position) {
        return attendenceResponsesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the row object's hashCode, not from its position.
        return attendenceResponsesList.get(position).hashCode();
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AttendenceTakenAdapter.ViewHolder viewHolder = null;
        final View view;
        // A new row is inflated and its holder stored as the tag; a recycled row gets its holder
        // back from that tag.
        if (convertView == null) {
            viewHolder = new AttendenceTakenAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.attendence_taken_adapter_layout, parent, false);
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

            view = convertView;
            viewHolder = (AttendenceTakenAdapter.ViewHolder) view.getTag();

        }

        // Null fields become empty text so a recycled row never keeps the previous student's name,
        // roll number or id.
        viewHolder.studentName.setText(attendenceResponsesList.get(position).getStudentName()!=null?attendenceResponsesList.get(position).getStudentName():"");
        viewHolder.student_rollno.setText(attendenceResponsesList.get(position).getRollNo()!=null?attendenceResponsesList.get(position).getRollNo():"");
        viewHolder.student_unique_id.setText(attendenceResponsesList.get(position).getStudentId()!=null?attendenceResponsesList.get(position).getStudentId():"");
        // The photo value passes through PhotoPath.of before loading; the school image shows while
        // loading and when loading fails.
        Picasso.get().load(PhotoPath.of(attendenceResponsesList.get(position).getPhoto()))
                .placeholder(R.mipmap.school_image).error(R.mipmap.school_image).into(viewHolder.studentImage);

        /** CHECKING IF ATTENDENCE STATUS IS NOT NULL AND THEN PERFORMING TASKS */
        if(attendenceResponsesList.get(position).getAttendanceStatus()!=null)
        {
            /** CHECKING IF ITS PRESENT OTHERWISE */
            if(attendenceResponsesList.get(position).getAttendanceStatus().equals("Present")){
                // The chosen label gets full opacity and the other three 0.2. Every branch sets
                // all four alphas because the row may be recycled from a student with another
                // status; for example "Half Day" leaves only student_halfleave at 1f.
                viewHolder.studentAbsent.setAlpha(0.2f);
                viewHolder.studentLeave.setAlpha(0.2f);
                viewHolder.studentPresent.setAlpha(1f);
                viewHolder.student_halfleave.setAlpha(0.2f);
            }
            /** CHECKING AND SETTING DAY AS HALF DAY */
            else if (attendenceResponsesList.get(position).getAttendanceStatus().equals("Half Day"))
            {

                viewHolder.studentAbsent.setAlpha(0.2f);
                viewHolder.studentPresent.setAlpha(0.2f);
                viewHolder.studentLeave.setAlpha(0.2f);
                viewHolder.student_halfleave.setAlpha(1f);
            }
            else  if(attendenceResponsesList.get(position).getAttendanceStatus().equals("Absent")){
                viewHolder.studentLeave.setAlpha(0.2f);
                viewHolder.studentPresent.setAlpha(0.2f);
                viewHolder.studentAbsent.setAlpha(1f);
                viewHolder.student_halfleave.setAlpha(0.2f);
            }else if(attendenceResponsesList.get(position).getAttendanceStatus().equals("Leave")){
                viewHolder.studentLeave.setAlpha(1f);
                viewHolder.studentPresent.setAlpha(0.2f);
                viewHolder.studentAbsent.setAlpha(0.2f);
                viewHolder.student_halfleave.setAlpha(0.2f);
            }else if(attendenceResponsesList.get(position).getAttendanceStatus().equals("")){
                viewHolder.studentLeave.setAlpha(0.2f);
                viewHolder.studentPresent.setAlpha(0.2f);
                viewHolder.studentAbsent.setAlpha(0.2f);
                viewHolder.student_halfleave.setAlpha(0.2f);
            }
            else{
                // Matching uses equals, so it is exact and case-sensitive: a value such as
                // "present" lands here, dims all four labels and is logged.
                viewHolder.studentLeave.setAlpha(0.2f);
                viewHolder.studentPresent.setAlpha(0.2f);
                viewHolder.studentAbsent.setAlpha(0.2f);
                viewHolder.student_halfleave.setAlpha(0.2f);
                Log.i("ATTENDENCE","NOT FOUND!");
            }
        }else{
            // A null status dims all labels, the same as an empty string, and is logged.
            viewHolder.studentLeave.setAlpha(0.2f);
            viewHolder.studentPresent.setAlpha(0.2f);
            viewHolder.studentAbsent.setAlpha(0.2f);
            viewHolder.student_halfleave.setAlpha(0.2f);

            Log.i("ATTENDENCE","NOT EXIST!");
        }


        /** IF ATTENDENCE IS ABSENT */
        viewHolder.studentAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listeners are attached again on each bind so they capture this row's position
                // rather than the one the recycled view last showed.
                setStatusByButton(position,"Absent");

            }
        });

        /** IF PERSON ON LEAVE */
        viewHolder.studentLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStatusByButton(position,"Leave");
            }
        });
        /** IF ITS PRESENT */
        viewHolder.studentPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStatusByButton(position,"Present");
            }
        });
        /** IF ITS HALF DAY LEAVE */
        viewHolder.student_halfleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStatusByButton(position,"Half Day");
            }
        });


        return view;
    }

    /**
     * All rows share one layout, so any recycled row can be reused for any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }



    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Only true sends data; false does nothing. The listener gets the same list instances this
     * adapter changes, not copies.
     */
    @Override
    public void getSelectAll(boolean flag) {
        if(flag)
        {
            if(mListener!=null){
                /** SEND VALUES TO THE LISTENER */
                mListener.onTakeAtendence(attendenceSavingDataArrayList,attendenceResponsesList);
            }

        }
    }

    /**
     *
     * @param position its unique position
     * @param status the attendance status to set
     */
    private void setStatusByButton(int position,String status)
    {
        // Both lists get the same status so the display and the saved data agree.
        // notifyDataSetChanged then rebinds the visible rows, and getView sets the alphas again
        // from the new status.
        attendenceResponsesList.get(position).setAttendanceStatus(status);
        attendenceSavingDataArrayList.get(position).setAttendance_status(status);
        notifyDataSetChanged();

    }
}
