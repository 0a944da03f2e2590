/*
 * Teacher dashboard that shows the college name and sends each tapped tile to its navigation
 * destination. initialization registers the fragment itself as the click listener on 23 tiles, and
 * onClick maps the tapped view's id to a navigation action id. Every registered tile has a
 * matching branch in onClick, and the two lists must be kept in step when tiles change.
 */
package com.norletor.appworld.activities.ui.teacher_home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.norletor.appworld.R;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.service.SessionManager;

import java.util.Map;

/**
 * Implementing OnClickListener lets one onClick serve every tile, with the tiles told apart by
 * view id.
 */
public class TeacherHomeFragment extends Fragment implements View.OnClickListener {
    private Context context;
    public TeacherHomeFragment() {
    }
    private SessionManager sessionManager;
    private TextView head_text;
    private MyDatabase myDatabase;
    private Map<String,String> map;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.teacher_home_fragment_layout, container, false);

        initialization(root);

        return root;
    }

    private void initialization(View view) {
        sessionManager = new SessionManager(context);

        head_text = view.findViewById(R.id.head_text);
        // The heading shows the college name stored in the session.
        head_text.setText(sessionManager.getCollegeName());

        // A tile registered here that has no branch in onClick would take taps and do nothing.
        view.findViewById(R.id.studentprofile).setOnClickListener(this);
        view.findViewById(R.id.student_attendence).setOnClickListener(this);
        view.findViewById(R.id.teacher_attendence).setOnClickListener(this);
        view.findViewById(R.id.homework).setOnClickListener(this);
        view.findViewById(R.id.student_notification).setOnClickListener(this);
        view.findViewById(R.id.holiday_calender).setOnClickListener(this);
        view.findViewById(R.id.gallery).setOnClickListener(this);
        view.findViewById(R.id.model_paper).setOnClickListener(this);
        view.findViewById(R.id.syllabus).setOnClickListener(this);
        view.findViewById(R.id.school_time_table).setOnClickListener(this);
        view.findViewById(R.id.exam_time_table).setOnClickListener(this);
        view.findViewById(R.id.new_leave).setOnClickListener(this);
        view.findViewById(R.id.smart_class).setOnClickListener(this);
        view.findViewById(R.id.result).setOnClickListener(this);
        view.findViewById(R.id.question_answer).setOnClickListener(this);
        view.findViewById(R.id.mark_entry).setOnClickListener(this);
        view.findViewById(R.id.birthday).setOnClickListener(this);
        view.findViewById(R.id.student_detail).setOnClickListener(this);
        view.findViewById(R.id.live).setOnClickListener(this);
        view.findViewById(R.id.student__sms).setOnClickListener(this);
        view.findViewById(R.id.classwork).setOnClickListener(this);
        view.findViewById(R.id.video_gallery).setOnClickListener(this);
        view.findViewById(R.id.enquiry).setOnClickListener(this);

        
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Comparing ids in an if-else chain works whether or not R.id fields are compile-time
        // constants, which switch case labels would require.
        final int attendance_id = R.id.student_attendence;
        final int homework_id = R.id.homework;
        final int notification_id = R.id.student_notification;
        final int holiday_id = R.id.holiday_calender;;
        final int gallery_id =R.id.gallery;
        final int modelpaper_id =R.id.model_paper;
        final int syllabus_id =R.id.syllabus;
        final int school_timetable_id =R.id.school_time_table;
        final int exam_timetable_id =R.id.exam_time_table;
        final int new_leave_id =R.id.new_leave;
        final int eclass_id = R.id.smart_class;
        final int result_id= R.id.result ;
        // The studentprofile tile opens the user destination, nav_user_call.
        final int user_profiel_id = R.id.studentprofile;
        final int question_answer_id = R.id.question_answer;
        // Teacher attendance goes to nav_attendence_call, and student attendance goes to the
        // separate nav_student_attendence.
        final int teacher_attendance_id = R.id.teacher_attendence;
        final int markentry_id = R.id.mark_entry;
        final int birthday_id =R.id.birthday;
        final int student_detail_id=R.id.student_detail ;
        final int live_id =R.id.live;
        final int student_sms_id =R.id.student__sms;
        final int classwork_id = R.id.classwork;
        final int video_gallery_id = R.id.video_gallery;
        final int enquiry_id =R.id.enquiry;




        if (id == attendance_id) {
            // findNavController walks up from the tapped view to its NavHost; navigate throws
            // IllegalArgumentException if the current graph cannot reach the destination id.
            Navigation.findNavController(v).navigate(R.id.nav_student_attendence);

        } else if (id == homework_id) {
            Navigation.findNavController(v).navigate(R.id.nav_homework_call);

        } else if (id == notification_id) {
            Navigation.findNavController(v).navigate(R.id.nav_notification_call);

        } else if (id == holiday_id) {
            Navigation.findNavController(v).navigate(R.id.nav_holiday_calender_call);

        } else if (id == gallery_id) {
            Navigation.findNavController(v).navigate(R.id.nav_gallery_call);

        } else if (id == modelpaper_id) {
            Navigation.findNavController(v).navigate(R.id.nav_modelpaper_call);

        } else if (id == syllabus_id) {
            Navigation.findNavController(v).navigate(R.id.nav_syllabus_call);

        } else if (id == school_timetable_id) {
            Navigation.findNavController(v).navigate(R.id.nav_school_timetable_call);

        } else if (id == exam_timetable_id) {
            Navigation.findNavController(v).navigate(R.id.nav_exam_timetable_call);

        } else if (id == new_leave_id) {
            Navigation.findNavController(v).navigate(R.id.nav_leave_call);

        } else if (id == eclass_id) {
            Navigation.findNavController(v).navigate(R.id.nav_eclass_call);

        } else if (id == result_id) {
            Navigation.findNavController(v).navigate(R.id.nav_result_call);

        } else if (id == user_profiel_id) {
            Navigation.findNavController(v).navigate(R.id.nav_user_call);

        } else if (id == question_answer_id) {
            Navigation.findNavController(v).navigate(R.id.nav_question_answer_call);

        } else if (id == teacher_attendance_id) {
            Navigation.findNavController(v).navigate(R.id.nav_attendence_call);

        } else if (id == markentry_id) {
            Navigation.findNavController(v).navigate(R.id.nav_markentry_call);

        } else if (id == birthday_id) {
            Navigation.findNavController(v).navigate(R.id.nav_birthday_call);

        } else if (id == student_detail_id) {
            Navigation.findNavController(v).navigate(R.id.nav_student_detail_call);

        } else if (id == live_id) {
            Navigation.findNavController(v).navigate(R.id.nav_live_call);

        } else if (id == student_sms_id) {
            Navigation.findNavController(v).navigate(R.id.nav_student_sms_call);

        } else if (id == classwork_id) {
            Navigation.findNavController(v).navigate(R.id.nav_classwork_call);

        } else if (id == video_gallery_id) {
            Navigation.findNavController(v).navigate(R.id.nav_video_gallery_call);

        } else if (id == enquiry_id) {
            // The chain has no final else, so a click from any unlisted view is ignored.
            Navigation.findNavController(v).navigate(R.id.nav_enquiry_call);

        }
    }
}
