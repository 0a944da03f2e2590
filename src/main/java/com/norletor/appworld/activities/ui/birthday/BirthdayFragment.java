/*
 * Shows student and teacher birthdays read from the local MyDatabase in two separate lists. Each
 * section switches between its list container and a "no record" text. When a table is empty, the
 * fragment asks MainActivity to save that data, passing a session id chosen from the session.
 * Nothing in this fragment re-reads the database after that call.
 */
package com.norletor.appworld.activities.ui.birthday;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.MainActivity;
import com.norletor.appworld.adapter.StudentBirthdayAdapter;
import com.norletor.appworld.adapter.TeacherBirthdayAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.BirthdayClassResponse;
import com.norletor.appworld.model.StaffBirthdayResponse;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

public class BirthdayFragment extends Fragment {
    private Context context;
    private ArrayList<StaffBirthdayResponse> staffArray;
    private ArrayList<BirthdayClassResponse> studentArray;
    private MyDatabase myDatabase;
    private ListView teacherList,studentList;
    private SessionManager sessionManager;
    private LinearLayout teacher_birthday,student_birthday;
    private TextView student_text,teacher_text;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for SessionManager, MyDatabase and the two adapters created in initialization.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.birthday_fragment_layout,container,false);
        initialization(view);
        return view;
    }

    private void initialization(View view)
    {
        sessionManager = new SessionManager(context);
        myDatabase = new MyDatabase(context,null,null,0);

        studentList = view.findViewById(R.id.student_birthday_list);
        teacherList = view.findViewById(R.id.teacher_birthday_list);
        teacher_birthday = view.findViewById(R.id.teacher_birthday);
        student_birthday = view.findViewById(R.id.student_birthday);
        student_text = view.findViewById(R.id.student_text);
        teacher_text = view.findViewById(R.id.teacher_text);

        staffArray = new ArrayList<>();
        studentArray = new ArrayList<>();

        // Runs on every onCreateView, reading both birthday tables again.
        getStudentBirthday();
    }

    /**
     * The four helpers below keep exactly one of each section's list container and no-record text
     * visible.
     */
    private  void  getStudentRecord()
    {
        student_birthday.setVisibility(View.VISIBLE);
        student_text.setVisibility(View.GONE);
    }
    private  void  getStudentNoRecord()
    {
        student_birthday.setVisibility(View.GONE);
        student_text.setVisibility(View.VISIBLE);
    }
    private  void  getTeacherRecord()
    {
        teacher_birthday.setVisibility(View.VISIBLE);
        teacher_text.setVisibility(View.GONE);
    }
    private  void  getTeacherNoRecord()
    {
        teacher_birthday.setVisibility(View.GONE);
        teacher_text.setVisibility(View.VISIBLE);
    }
    private void getStudentBirthday()
    {
        // GET STUDENT BIRTHDAY RECORDS
        if(myDatabase.getStudentBirthday().size()!= 0){
            getStudentRecord();
            studentArray.addAll(myDatabase.getStudentBirthday());
            StudentBirthdayAdapter studentBirthdayAdapter = new StudentBirthdayAdapter(
                    context,
                    studentArray);
            studentList.setAdapter(studentBirthdayAdapter);
        }else{
            getStudentNoRecord();
            // When user details exist, the id comes from getSessionid; otherwise it is taken from
            // the student details under "student_session_id".
            if(sessionManager.getUserDetails()!= null){
                MainActivity.saveStudentData(
                        myDatabase,
                        sessionManager.getSessionid(),
                        sessionManager);
            }else{
                MainActivity.saveStudentData(
                        myDatabase,
                        sessionManager.getStudentDetails().get("student_session_id"),
                        sessionManager);
            }
        }
        // GET TEACHER BIRTHDAY RECORDS
        if(myDatabase.getTeacherBirthday().size()!= 0){
            getTeacherRecord();
            staffArray.addAll(myDatabase.getTeacherBirthday());
            TeacherBirthdayAdapter teacherBirthdayAdapter = new TeacherBirthdayAdapter(
                    context,
                    staffArray);
            teacherList.setAdapter(teacherBirthdayAdapter);
        }else{
            getTeacherNoRecord();
            if(sessionManager.getUserDetails()!= null){
                MainActivity.saveTeacherData(
                        myDatabase,
                        sessionManager.getSessionid(),
                        sessionManager);
            }else{
                MainActivity.saveTeacherData(
                        myDatabase,
                        sessionManager.getStudentDetails().get("student_session_id"),
                        sessionManager);
            }
        }
    }
}
