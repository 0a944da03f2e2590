/*
 * Binds student records to detail rows showing name, class, enrollment, roll number, house,
 * father's name, date of birth, mobile and photo. Each row has three actions: edit opens
 * UpdateStudentActivity with the whole record, view opens StudentDetailByUserActivity with id,
 * name and photo, and the phone icon opens the dialer. Listeners are set again on every bind, so a
 * recycled row never keeps the previous student's actions.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.StudentDetailByUserActivity;
import com.norletor.appworld.activities.UpdateStudentActivity;
import com.norletor.appworld.model.StudentDetailClassResponse;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StudentListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, read at bind time and again when a click happens.
     */
    private ArrayList<StudentDetailClassResponse> arrayList;

    public StudentListAdapter(Context context, ArrayList<StudentDetailClassResponse> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.student_list_adapter_layout , parent , false);
        }

        TextView name = view.findViewById(R.id.name);
        TextView classes = view.findViewById(R.id.classes);
        TextView enrollment = view.findViewById(R.id.enrollment);
        TextView rollNo = view.findViewById(R.id.roll_no);
        TextView house = view.findViewById(R.id.house);
        TextView father = view.findViewById(R.id.father);
        TextView dob = view.findViewById(R.id.dob);
        TextView mobile = view.findViewById(R.id.mobile);
        CircleImageView image = view.findViewById(R.id.image);
        Button button = view.findViewById(R.id.button);
        Button view_button = view.findViewById(R.id.view_button);
        ImageView phone = view.findViewById(R.id.phone);

        try{
            // Each field follows the same rule: null or empty shows as an empty string rather than
            // "null".
            name.setText(arrayList.get(position).getName() != null && !arrayList.get(position).getName().isEmpty() ? arrayList.get(position).getName() : "");

            // Only the class name is checked. The section is appended as it is, so class 7 with no
            // section shows "7 - null".
            classes.setText(arrayList.get(position).getClassName() != null && !arrayList.get(position).getClassName().isEmpty() ? arrayList.get(position).getClassName()+" - "+arrayList.get(position).getSectionName() : "");
            enrollment.setText(arrayList.get(position).getEnrollmentNo() != null && !arrayList.get(position).getEnrollmentNo().isEmpty() ? arrayList.get(position).getEnrollmentNo() : "");
            rollNo.setText(arrayList.get(position).getRollNo() != null && !arrayList.get(position).getRollNo().isEmpty() ? arrayList.get(position).getRollNo() : "");
            house.setText(arrayList.get(position).getHouse() != null && !arrayList.get(position).getHouse().isEmpty() ? arrayList.get(position).getHouse() : "");
            father.setText(arrayList.get(position).getFatherName() != null && !arrayList.get(position).getFatherName().isEmpty() ? arrayList.get(position).getFatherName() : "");
            dob.setText(arrayList.get(position).getDob() != null && !arrayList.get(position).getDob().isEmpty() ? arrayList.get(position).getDob() : "");
            mobile.setText(arrayList.get(position).getMobile() != null && !arrayList.get(position).getMobile().isEmpty() ? arrayList.get(position).getMobile() : "");

            // If the photo is empty or fails to load, ic_photo is shown.
            Picasso.get().load(PhotoPath.of(arrayList.get(position).getPhoto())).placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).into(image);

            // Captured at bind time, so the edit screen gets the record this row was drawn from.
            // The intent extra takes the record itself, which works only if the model is
            // Serializable or Parcelable.
            final StudentDetailClassResponse studentDetailClassResponse = arrayList.get(position);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UpdateStudentActivity.class);
                    intent.putExtra("STUDENT" , studentDetailClassResponse);
                    context.startActivity(intent);
                }
            });

            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // A missing mobile number gives "tel:", which opens the dialer with no number
                    // filled in.
                    intent.setData(Uri.parse("tel:"+ (arrayList.get(position).getMobile() != null && !arrayList.get(position).getMobile().isEmpty() ? arrayList.get(position).getMobile() : "")));
                    context.startActivity(intent);
                }
            });

            view_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list at click time rather than at bind time. If the list changes
                    // before the click, the position may point to a different student.
                    Intent intent = new Intent(context, StudentDetailByUserActivity.class);
                    intent.putExtra("ID" , arrayList.get(position).getStudentId());
                    intent.putExtra("NAME" , arrayList.get(position).getName());
                    intent.putExtra("PHOTO" , arrayList.get(position).getPhoto());
                    context.startActivity(intent);
                }
            });
        }catch (Exception e){
            // A failure partway through is only logged, so later fields and listeners may keep
            // values from a recycled row.
            Log.i("STUDENT_DETAIL_ADAP","ERROR ---> "+e.getMessage());
        }

        return view;
    }
}
