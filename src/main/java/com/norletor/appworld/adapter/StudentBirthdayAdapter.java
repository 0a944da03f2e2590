/*
 * Lists students with a photo and a caption made of name, class and section, reusing the homework
 * row layout. Each getView binds one entry from the caller's list. Picasso loads the photo
 * asynchronously into the row's image view.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.model.BirthdayClassResponse;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StudentBirthdayAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BirthdayClassResponse> studentArray;

    public StudentBirthdayAdapter(Context context, ArrayList<BirthdayClassResponse> studentArray) {
        this.context = context;
        this.studentArray = studentArray;
    }

    @Override
    public int getCount() {
        return studentArray.size();
    }

    @Override
    public Object getItem(int position) {
        return studentArray.get(position);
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
            // Same row layout and view ids as the homework list and TeacherBirthdayAdapter.
            view = inflater.inflate(R.layout.homework_adapter_layout , parent , false);
        }

        ImageView image = view.findViewById(R.id.image_homework);
        TextView className = view.findViewById(R.id.class_homework);

        try {

            // If the photo is empty or fails to load, the admin drawable is shown.
            Picasso.get().load(PhotoPath.of(studentArray.get(position).getPhoto())).placeholder(R.drawable.admin).error(R.drawable.admin).into(image);

            // A name with class 5 and section B gives "Name (5-B) ". A null name gives empty text,
            // while a null class or section prints as "null".
            className.setText(studentArray.get(position).getStudentName() != null ? studentArray.get(position).getStudentName() + " (" + studentArray.get(position).getStudentClass()+ "-"+ studentArray.get(position).getStudentSection() + ") " : "");
        }catch (Exception e){
            // A failure is only logged, so the row keeps whatever a recycled view last showed.
            Log.i("BIRTHDAY" , "ERROR --> "+e.getMessage());
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
