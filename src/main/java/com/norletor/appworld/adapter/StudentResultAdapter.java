/*
 * Lists exam results, one row per entry, with maximum marks, exam name, marks obtained, attendance
 * percentage and rank. A button on each row opens PdfViewActivity with the result's URL.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.PdfViewActivity;
import com.norletor.appworld.model.StudentResult;

import java.util.List;

public class StudentResultAdapter extends BaseAdapter {

    /**
     * Both fields are final, but the list is the caller's own object, so its contents can still
     * change under the adapter.
     */
    private final Context context;
    private final List<StudentResult> responseList;

    public StudentResultAdapter(Context context, List<StudentResult> responseList) {
        this.context = context;
        this.responseList = responseList;
    }

    @Override
    public int getCount() {
        return responseList.size();
    }

    @Override
    public Object getItem(int position) {
        return responseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Read first so the click listener can capture this row's entry.
        final StudentResult result = responseList.get(position);

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.student_result_adapter_view, parent, false);
        }

        TextView max_mark = view.findViewById(R.id.max_mark);
        TextView exam_name = view.findViewById(R.id.exam_name);
        TextView marks_obtained = view.findViewById(R.id.marks_obtained);
        TextView attendance = view.findViewById(R.id.attendance);
        TextView rank = view.findViewById(R.id.rank);
        ImageView pdf_button = view.findViewById(R.id.view_result);

        // Plain concatenation, so a null value prints as "null". Maximum marks of 100 gives "Max
        // Marks: 100".
        max_mark.setText("Max Marks: " + result.getMaxMarks());
        exam_name.setText("Exam: " + result.getExamName());
        marks_obtained.setText("Marks Obtained: " + result.getMarksObtained());
        // An attendance value of 92 becomes "Attendance: 92%".
        attendance.setText("Attendance: "+result.getAttendance() + "%");
        rank.setText("Rank: "+result.getRank());

        // Set again on each bind, so a recycled row opens the PDF of the result it now shows.
        pdf_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context , PdfViewActivity.class);
                intent.putExtra("URL" , result.getResultUrl());
                context.startActivity(intent);
            }
        });

        return view;
    }
}
