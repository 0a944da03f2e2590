/*
 * Shows exam timetable entries in a list, one row per record, with class-section, subject, exam
 * date and meeting text. getView reuses a recycled row when it is given one, but looks up its four
 * text views again on every call. It then overwrites all four from the record at that index, so no
 * text from a previous record remains.
 */
package com.norletor.appworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norletor.appworld.R;
import com.norletor.appworld.model.ExamTimeTableRes;

import java.util.List;

public class ExaminationFragmentAdapter extends BaseAdapter {

    private Context context;
    private List<ExamTimeTableRes> response;

    public ExaminationFragmentAdapter(Context context, List<ExamTimeTableRes> response) {
        this.context = context;
        this.response=response;
    }

    @Override
    public int getCount() {
        return response.size();
    }

    @Override
    public Object getItem(int i) {
        return response.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.activity_exam_time_display, viewGroup, false);
        }

        TextView className = view.findViewById(R.id.classname);
        TextView subject = view.findViewById(R.id.subject);
        TextView time = view.findViewById(R.id.time);
        TextView meeting = view.findViewById(R.id.meeting);

        ExamTimeTableRes exam = response.get(i);

        // Class and section are joined with "-", so "8" and "C" show "8-C".
        className.setText(exam.getClassName()+"-"+exam.getSectionName());
        subject.setText(exam.getSubjectName());
        time.setText(exam.getExamDate());
        meeting.setText(exam.getMeeting());

        return view;
    }
}
