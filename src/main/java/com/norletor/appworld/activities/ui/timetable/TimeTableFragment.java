/*
 * Shows a weekly timetable as tabs over a ViewPager of day pages and decides which class-section
 * those pages display. initialization reads the session: admins get a filter row and start on the
 * first locally stored class-section; any other staff login and every student login resolve class
 * and section ids to names through setData. Day pages pull className, sectionName and TYPE through
 * the getters when they start. Later admin picks from showDialog are pushed to the child held in
 * notifyTimeTable, and then the pager adapter is told its data changed.
 */
package com.norletor.appworld.activities.ui.timetable;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norletor.appworld.R;
import com.norletor.appworld.activities.MainActivity;
import com.norletor.appworld.adapter.TimeTablePagerAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.ClassSectionResponse;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.Objects;

public class TimeTableFragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout filterlayout;
    private ImageView filter;
    private SessionManager sessionManager;
    private MyDatabase myDatabase;
    private ArrayList<ClassSectionResponse> classList;
    /**
     * className and sectionName are what the day pages read; classId and sectionId are only used
     * by setData to look those names up.
     */
    private String className, sectionName, classId, sectionId, teacher;
    private Context context;
    /**
     * Set in onAttachFragment to the most recently attached child that implements NotifyTimeTable;
     * showDialog reports a pick only to this one child.
     */
    private NotifyTimeTable notifyTimeTable;
    /**
     * "Student" when the session has no emp_type, otherwise the emp_type text as stored, for
     * example "Admin"; day pages compare it against "Admin" and "Student" ignoring case.
     */
    private String TYPE;
    private ProgressDialog progressDialog;
    private TimeTablePagerAdapter timeTablePagerAdapter;
    private TextView class_section;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because initialization and showDialog need a Context; onAttach runs before
        // onCreateView, so it is set by the time initialization uses it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timetable_layout, container, false);
        initialization(view);
        return view;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getTYPE() {
        return TYPE;
    }

    private void initialization(View view) {

        sessionManager = new SessionManager(context);
        myDatabase = new MyDatabase(context, null, null, 0);
        filterlayout = view.findViewById(R.id.filterlayout);
        filter = view.findViewById(R.id.filter);
        class_section = view.findViewById(R.id.class_section);
        tabLayout = view.findViewById(R.id.tab_indicator);
        viewPager = view.findViewById(R.id.timetable_pager);
        // The tabs take their titles from whatever adapter the pager is given, so this binding can
        // come before setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        classList = new ArrayList<>();
        // With no class-section rows stored locally, MainActivity.getClassSectionDetail is called
        // instead and classList stays empty for this view. The admin label and the setData lookup
        // then find nothing; the filter dialog reads the table again.
        if (myDatabase.getClassSection().size() == 0) {
            MainActivity.getClassSectionDetail(myDatabase, sessionManager);
        } else {
            classList = myDatabase.getClassSection();
        }

        timeTablePagerAdapter = new TimeTablePagerAdapter(getChildFragmentManager(), context);
        viewPager.setAdapter(timeTablePagerAdapter);

        filter.setOnClickListener(v -> showDialog());
        // A non-null emp_type marks a staff login and is split into admin and non-admin below; a
        // null one falls to the student branch.
        if (sessionManager.getUserDetails().get("emp_type") != null) {
            if (Objects.requireNonNull(sessionManager.getUserDetails().get("emp_type")).equalsIgnoreCase("Admin")) {
                filterlayout.setVisibility(View.VISIBLE);
                TYPE = Objects.requireNonNull(sessionManager.getUserDetails().get("emp_type"));
                // Admins start on the first stored class-section; with an empty list, className
                // and sectionName stay null and the label keeps its layout text until a pick is
                // made in the dialog.
                if (classList.size() != 0) {
                    className = classList.get(0).getClassName();
                    sectionName = classList.get(0).getSectionName();
                    class_section.setText(className + "-" + sectionName);
                }
            } else {
                //Teacher Login
                filterlayout.setVisibility(View.GONE);
                TYPE = Objects.requireNonNull(sessionManager.getUserDetails().get("emp_type"));
                classId = Objects.requireNonNull(sessionManager.getUserDetails().get("class_id"));
                sectionId = Objects.requireNonNull(sessionManager.getUserDetails().get("section_id"));
                // Teachers have no filter row, so the ids from the session fix the class-section
                // shown.
                setData();
            }
        } else {
            TYPE = "Student";
            filterlayout.setVisibility(View.GONE);
            //student Login
            classId = Objects.requireNonNull(sessionManager.getStudentDetails().get("student_class_id"));
            sectionId = Objects.requireNonNull(sessionManager.getStudentDetails().get("student_section_id"));
            setData();
        }
    }

    /**
     * Scans classList in order and keeps the first row whose class id and section id both equal
     * the session ids, compared case-sensitively. For example, ids "4" and "2" select the first
     * row reporting "4" and "2". With no match, or an empty list, className and sectionName keep
     * their previous values, which are null on a fresh fragment.
     */
    private void setData() {
        for (int i = 0; i < classList.size(); i++) {
            if (classId.equals(classList.get(i).getClassId()) && sectionId.equals(classList.get(i).getSectionId())) {
                className = classList.get(i).getClassName();
                sectionName = classList.get(i).getSectionName();
                break;
            }
        }
    }

    private void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(Objects.requireNonNull(this.getActivity()), R.style.Theme_MaterialComponents_Light_Dialog_Alert);
        dialog.setTitle("Select class & section");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        // Retries the local table, because it may have been empty when initialization ran and
        // filled since.
        if (classList.isEmpty()) {
            classList = myDatabase.getClassSection();
        }
        // Labels are added in classList order, so the clicked position in the dialog is also the
        // index into classList.
        for (int i = 0; i < classList.size(); i++) {
            arrayAdapter.add(classList.get(i).getClassName() + "-" + classList.get(i).getSectionName());
        }

        // Stores the picked names first so day pages that start later read them through the
        // getters, then tells the registered child to requery, then notifies the pager adapter.
        dialog.setAdapter(arrayAdapter, (dialog1, which) -> {
            String classSectionName = arrayAdapter.getItem(which);
            class_section.setText(classSectionName);
            className = classList.get(which).getClassName();
            sectionName = classList.get(which).getSectionName();
            notifyTimeTable.getData(className, sectionName);
            Objects.requireNonNull(viewPager.getAdapter()).notifyDataSetChanged();
        });
        dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //Showing the alert dialog
        dialog.create().show();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Children that do not implement NotifyTimeTable make this cast throw ClassCastException;
        // it is caught and logged, and notifyTimeTable keeps its previous value.
        try {
            notifyTimeTable = (NotifyTimeTable) childFragment;
        } catch (Exception e) {
            Log.i("TIMETABLE", " ERR -> " + e.getMessage());
        }
    }

    /**
     * Implemented by each day page so that the parent can push a newly picked class and section
     * into it.
     */
    public interface NotifyTimeTable {
        void getData(String className, String sectionName);
    }
}
