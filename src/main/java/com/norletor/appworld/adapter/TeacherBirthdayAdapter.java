/*
 * Lists staff with a photo and a caption made of name and designation, reusing the homework row
 * layout. Each getView binds one entry from the caller's list, and Picasso loads the photo
 * asynchronously.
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
import com.norletor.appworld.model.StaffBirthdayResponse;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TeacherBirthdayAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<StaffBirthdayResponse> staffArray;

    public TeacherBirthdayAdapter(Context context, ArrayList<StaffBirthdayResponse> staffArray) {
        this.context = context;
        this.staffArray = staffArray;
    }

    @Override
    public int getCount() {
        return staffArray.size();
    }

    @Override
    public Object getItem(int position) {
        return staffArray.get(position);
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
            // Same layout and view ids as StudentBirthdayAdapter.
            view = inflater.inflate(R.layout.homework_adapter_layout , parent , false);
        }

        ImageView image = view.findViewById(R.id.image_homework);
        TextView className = view.findViewById(R.id.class_homework);

        try {

            // If the photo is empty or fails to load, the admin drawable is shown.
            Picasso.get().load(PhotoPath.of(staffArray.get(position).getPhoto())).placeholder(R.drawable.admin).error(R.drawable.admin).into(image);

            // A name with designation Teacher gives "Name (Teacher) ". A null name gives empty
            // text, while a null designation prints as "null".
            className.setText(staffArray.get(position).getStaff_name() != null ? staffArray.get(position).getStaff_name() + " (" + staffArray.get(position).getStaff_designation() + ") " : "");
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
