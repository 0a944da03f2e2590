/*
 * Lists the Saturday timetable entries in a ListView as one page of TimeTableFragment.
 * onCreateView sets up the database helper and the list view, which onStart needs. In onStart the
 * page reads class, section and type from the parent fragment. It runs the class-section-and-day
 * query for "Admin" and "Student" and the day-only teacher query for other types, then sets a new
 * TimetableDayWiseAdapter. onStop clears the list, and getData reloads it after an admin pick.
 */
package com.norletor.appworld.activities.ui.timetable.days;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.ui.timetable.TimeTableFragment;
import com.norletor.appworld.adapter.TimetableDayWiseAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.TimeTableResponse;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

public class SaturdayFragment extends Fragment implements TimeTableFragment.NotifyTimeTable {
    /**
     * Used as the day argument in both queries.
     */
    private static String DAY = "Saturday";
    private ListView day_wise_subject_list;
    private Context context;
    private SessionManager sessionManager;
    private MyDatabase myDatabase;
    /**
     * The adapter's backing list; onStart assigns a fresh query result, and getData and onStop act
     * on that object in place.
     */
    private ArrayList<TimeTableResponse> getTimeTable;
    private String className, sectionName, type;
    private TimetableDayWiseAdapter dayWiseAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timetable_day_selector_layout, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View view) {
        sessionManager = new SessionManager(context);
        getTimeTable = new ArrayList<>();
        myDatabase = new MyDatabase(context, null, null, 0);
        day_wise_subject_list = view.findViewById(R.id.day_wise_subject_list);
    }

    @Override
    public void onStart() {
        super.onStart();
        Fragment fragment = getParentFragment();
        // If the parent is not a TimeTableFragment, the page shows no adapter and runs no query.
        if (fragment instanceof TimeTableFragment) {
            TimeTableFragment parentFragment = (TimeTableFragment) fragment;
            className = parentFragment.getClassName();
            sectionName = parentFragment.getSectionName();
            type = parentFragment.getTYPE();
            // The comparison ignores case; other types, such as non-admin staff, go to the teacher
            // query keyed by day alone.
            if (type.equalsIgnoreCase("Admin") || type.equalsIgnoreCase("Student")) {
                //for Admin and Student
                getTimeTable = myDatabase.getTimeTableFilter(className, sectionName, DAY);
            } else {
                //for Teacher
                getTimeTable = myDatabase.getTimeTableFilterForTeacher(DAY);
            }
            // Created anew on each start so the list reflects the latest stored rows.
            dayWiseAdapter = new TimetableDayWiseAdapter(context, getTimeTable, type);
            day_wise_subject_list.setAdapter(dayWiseAdapter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears what the adapter shows; onStart queries again and sets a new list and adapter.
        getTimeTable.clear();
    }

    @Override
    public void getData(String className, String sectionName) {
        // Called by the parent after an admin picks a class-section, always using the
        // class/section filter. The adapter's list is refilled in place with the new query
        // result.
        getTimeTable.clear();
        getTimeTable.addAll(myDatabase.getTimeTableFilter(className, sectionName, DAY));
        // Assumes dayWiseAdapter already exists from onStart and wraps this list.
        dayWiseAdapter.notifyDataSetChanged();
    }
}
