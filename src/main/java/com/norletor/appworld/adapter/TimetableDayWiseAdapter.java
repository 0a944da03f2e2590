/*
 * Supplies a ListView with one timetable_day_wise_adapter_layout row per TimeTableResponse,
 * reading arrayList by position for count, item and view, with the position doubling as item id.
 * Each row gets period name, time and subject, and the fourth text view is filled according to
 * type.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.model.TimeTableResponse;

import java.util.ArrayList;

/**
 * One day's periods. A teacher's rows are the teacher's own periods, so they name the class and
 * section; Admin and Student rows are one class's periods, so they name the teacher.
 */
public class TimetableDayWiseAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TimeTableResponse> arrayList;
    /**
     * Compared case-insensitively in getView and must not be null, since equalsIgnoreCase is
     * called on it.
     */
    private String type;

    public TimetableDayWiseAdapter(Context context, ArrayList<TimeTableResponse> arrayList, String type) {
        this.context = context;
        this.arrayList = arrayList;
        this.type = type;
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
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.timetable_day_wise_adapter_layout, parent, false);
        }
        TextView periodName = view.findViewById(R.id.period_name);
        TextView periodTime = view.findViewById(R.id.period_time);
        TextView subjectName = view.findViewById(R.id.subject_name);
        // Despite its id, this view shows either the teacher or the class-section, depending on
        // type.
        TextView teacherName = view.findViewById(R.id.teacher_name);

        // Every field is set on each call, so a recycled row carries nothing over from another
        // period.
        TimeTableResponse period = arrayList.get(position);
        periodName.setText(period.getPeriodName());
        periodTime.setText(period.getPeriodTime());
        subjectName.setText(period.getSubjectName());
        // Example: "student" or "ADMIN" shows the teacher name; "Teacher" or any other value goes
        // to the else branch and shows class and section.
        if (type.equalsIgnoreCase("Admin") || type.equalsIgnoreCase("Student")) {
            teacherName.setText(period.getTeacherName());
        } else {
            // Class and section are joined with a hyphen, e.g. class "5" and section "A" give
            // "5-A".
            teacherName.setText(period.getClassName() + "-" + period.getSectionName());
        }
        return view;
    }
}
