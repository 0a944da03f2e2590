package com.norletor.appworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.model.TeacherResponse;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The teachers a student can ask, one row each with photo and name, in list order (the caller
 * reads the tapped row's teacher from its own list by position).
 */
public class TeacherListAdapter extends ArrayAdapter<TeacherResponse> {

    public TeacherListAdapter(Context context, ArrayList<TeacherResponse> arrayList) {
        super(context, 0, arrayList);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.teacher_list_adapter_layout, parent, false);
        }
        CircleImageView image = view.findViewById(R.id.image);
        TextView name = view.findViewById(R.id.name);
        TeacherResponse teacher = getItem(position);
        name.setText(teacher.getName() != null ? teacher.getName() : "");
        if (teacher.getPhoto() != null && !teacher.getPhoto().isEmpty()) {
            Picasso.get().load(teacher.getPhoto()).error(R.drawable.ic_photo).into(image);
        } else {
            image.setImageResource(R.drawable.ic_photo);
        }
        return view;
    }
}
