/*
 * Binds each EmployeeAnswerViewResponse to a reused answer_list_adapter_layout row, with
 * ArrayAdapter holding the list and count. The student_image, student_name, datetime and question
 * views receive the employee's photo, name, answer time and answer. Null text becomes an empty
 * string, and a null or empty photo URL falls back to the school image.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.model.EmployeeAnswerViewResponse;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * All answers to one question, as staff see them: who answered (photo and name), when, and the
 * answer. Rows use the same layout as the student's answer list.
 */
public class TotalAnswerViewAdapter extends ArrayAdapter<EmployeeAnswerViewResponse> {

    public TotalAnswerViewAdapter(Context context, ArrayList<EmployeeAnswerViewResponse> arrayList) {
        // getView inflates the row layout itself instead of relying on the resource argument.
        super(context, 0, arrayList);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The picture view is hidden only at first inflation; recycled rows come from this
            // adapter, so it stays hidden.
            view = LayoutInflater.from(getContext()).inflate(R.layout.answer_list_adapter_layout, parent, false);
            // Staff answers have no attached picture.
            view.findViewById(R.id.image).setVisibility(View.GONE);
        }
        // Every field is set on each call so a recycled row keeps nothing from the previous
        // answer; a present answer gets an "Ans: " prefix, e.g. "42" shows as "Ans: 42".
        EmployeeAnswerViewResponse answer = getItem(position);
        CircleImageView photo = view.findViewById(R.id.student_image);
        // The school image also covers a failed load through error().
        if (answer.getEmployeePhoto() != null && !answer.getEmployeePhoto().isEmpty()) {
            Picasso.get().load(answer.getEmployeePhoto()).error(R.mipmap.school_image).into(photo);
        } else {
            photo.setImageResource(R.mipmap.school_image);
        }
        ((TextView) view.findViewById(R.id.student_name)).setText(answer.getEmployeeName() != null ? answer.getEmployeeName() : "");
        ((TextView) view.findViewById(R.id.datetime)).setText(answer.getAnswerTime() != null ? answer.getAnswerTime() : "");
        ((TextView) view.findViewById(R.id.question)).setText(answer.getAnswer() != null ? "Ans: " + answer.getAnswer() : "");
        return view;
    }
}
