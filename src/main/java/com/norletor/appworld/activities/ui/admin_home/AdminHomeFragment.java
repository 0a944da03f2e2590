/*
 * Builds the admin dashboard: it inflates a layout of tiles, shows the college name kept in the
 * session, and sends each tile tap to its own navigation action. onAttach stores the context, and
 * initialization later uses it to build the SessionManager. The fragment lifecycle calls onAttach
 * before onCreateView, so the context is set by then. The fragment registers itself as the one
 * click listener for every tile. onClick then picks the navigation action by comparing the clicked
 * view's id in a single if/else chain.
 */
package com.norletor.appworld.activities.ui.admin_home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.norletor.appworld.R;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.service.SessionManager;

import java.util.Map;

public class AdminHomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Context taken in onAttach; initialization passes it to SessionManager, so it must be set
     * before onCreateView runs.
     */
    private Context context;
    private RelativeLayout attendence, homework;
    private SessionManager sessionManager;
    private ScrollView scrollable;
    private TextView head_text;
    private Map<String, String> map;
    private MyDatabase myDatabase;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored rather than calling getContext later, so initialization can build the
        // SessionManager from this field.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // passing the container still lets the XML layout params apply.
        View root = inflater.inflate(R.layout.admin_home_layout, container, false);
        // Listeners and text are wired before the view is returned, so every tile responds from
        // its first display.
        initialization(root);
        return root;
    }

    private void initialization(View view) {
        sessionManager = new SessionManager(context);
        scrollable = view.findViewById(R.id.scrollable);
        scrollable.setSmoothScrollingEnabled(true);
        scrollable.scrollTo(0, scrollable.getBottom());

        head_text = view.findViewById(R.id.head_text);
        // The heading comes from the session's stored college name, so it changes with whichever
        // college is logged in.
        head_text.setText(sessionManager.getCollegeName());

        // Every tile shares this fragment as its listener. Each id here must exist in
        // admin_home_layout, or findViewById returns null and the setOnClickListener call throws.
        // An id registered here but not matched in onClick does nothing when tapped.
        view.findViewById(R.id.student_attendence).setOnClickListener(this);
        view.findViewById(R.id.homework).setOnClickListener(this);
        view.findViewById(R.id.notification).setOnClickListener(this);
        view.findViewById(R.id.student_staff_sms).setOnClickListener(this);
        view.findViewById(R.id.holiday_calender).setOnClickListener(this);
        view.findViewById(R.id.gallery).setOnClickListener(this);
        view.findViewById(R.id.model_paper).setOnClickListener(this);
        view.findViewById(R.id.syllabus).setOnClickListener(this);
        view.findViewById(R.id.school_time_table).setOnClickListener(this);
        view.findViewById(R.id.exam_time_table).setOnClickListener(this);
        view.findViewById(R.id.new_leave).setOnClickListener(this);
        view.findViewById(R.id.fees).setOnClickListener(this);
        view.findViewById(R.id.smart_class).setOnClickListener(this);
        view.findViewById(R.id.result).setOnClickListener(this);
        view.findViewById(R.id.birthday).setOnClickListener(this);
        view.findViewById(R.id.student_detail).setOnClickListener(this);
        view.findViewById(R.id.staff_detail).setOnClickListener(this);
        view.findViewById(R.id.question_answer).setOnClickListener(this);
        view.findViewById(R.id.income).setOnClickListener(this);
        view.findViewById(R.id.expense).setOnClickListener(this);
        view.findViewById(R.id.live).setOnClickListener(this);
        view.findViewById(R.id.employee_attendence).setOnClickListener(this);
        view.findViewById(R.id.transport).setOnClickListener(this);
        view.findViewById(R.id.classwork).setOnClickListener(this);
        view.findViewById(R.id.admin_notification).setOnClickListener(this);
        view.findViewById(R.id.video_gallery).setOnClickListener(this);
        view.findViewById(R.id.enquiry).setOnClickListener(this);
        view.findViewById(R.id.mark_entry).setOnClickListener(this);
        view.findViewById(R.id.unpaidfees).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // findNavController(v) walks up from the tapped view to the NavController that hosts this
        // fragment. Each branch then navigates with the action paired to that tile, so only the
        // first matching id acts.
        if (v.getId() == R.id.student_attendence) {
            Navigation.findNavController(v).navigate(R.id.nav_attendence_call);
        } else if (v.getId() == R.id.homework) {
            Navigation.findNavController(v).navigate(R.id.nav_homework_call);
        } else if (v.getId() == R.id.notification) {
            Navigation.findNavController(v).navigate(R.id.nav_notice_call);
        } else if (v.getId() == R.id.holiday_calender) {
            Navigation.findNavController(v).navigate(R.id.nav_holiday_calender_call);
        } else if (v.getId() == R.id.gallery) {
            Navigation.findNavController(v).navigate(R.id.nav_gallery_call);
        } else if (v.getId() == R.id.model_paper) {
            Navigation.findNavController(v).navigate(R.id.nav_modelpaper_call);
        } else if (v.getId() == R.id.syllabus) {
            Navigation.findNavController(v).navigate(R.id.nav_syllabus_call);
        } else if (v.getId() == R.id.school_time_table) {
            Navigation.findNavController(v).navigate(R.id.nav_school_timetable_call);
        } else if (v.getId() == R.id.exam_time_table) {
            Navigation.findNavController(v).navigate(R.id.nav_exam_timetable_call);
        } else if (v.getId() == R.id.new_leave) {
            Navigation.findNavController(v).navigate(R.id.nav_leave_call);
        } else if (v.getId() == R.id.fees) {
            // The fees tile opens the paid-fees screen. Unpaid fees have their own tile at the end
            // of the chain.
            Navigation.findNavController(v).navigate(R.id.nav_paid_fees_call);
        } else if (v.getId() == R.id.smart_class) {
            Navigation.findNavController(v).navigate(R.id.nav_eclass_call);
        } else if (v.getId() == R.id.result) {
            Navigation.findNavController(v).navigate(R.id.nav_result_call);
        } else if (v.getId() == R.id.birthday) {
            Navigation.findNavController(v).navigate(R.id.nav_birthday_call);
        } else if (v.getId() == R.id.student_detail) {
            Navigation.findNavController(v).navigate(R.id.nav_student_detail_call);
        } else if (v.getId() == R.id.staff_detail) {
            Navigation.findNavController(v).navigate(R.id.nav_staff_detail_call);
        } else if (v.getId() == R.id.question_answer) {
            Navigation.findNavController(v).navigate(R.id.nav_question_answer_call);
        } else if (v.getId() == R.id.income) {
            Navigation.findNavController(v).navigate(R.id.nav_income_call);
        } else if (v.getId() == R.id.expense) {
            Navigation.findNavController(v).navigate(R.id.nav_expense_call);
        } else if (v.getId() == R.id.live) {
            Navigation.findNavController(v).navigate(R.id.nav_live_call);
        } else if (v.getId() == R.id.employee_attendence) {
            // The employee_attendence tile maps to the staff attendance action, not the student
            // one handled by student_attendence.
            Navigation.findNavController(v).navigate(R.id.nav_staff_attendence_call);
        } else if (v.getId() == R.id.student_staff_sms) {
            Navigation.findNavController(v).navigate(R.id.nav_student_staff_sms_call);
        } else if (v.getId() == R.id.transport) {
            Navigation.findNavController(v).navigate(R.id.nav_transport_call);
        } else if (v.getId() == R.id.classwork) {
            Navigation.findNavController(v).navigate(R.id.nav_classwork_call);
        } else if (v.getId() == R.id.admin_notification) {
            Navigation.findNavController(v).navigate(R.id.nav_send_notification_call);
        } else if (v.getId() == R.id.video_gallery) {
            Navigation.findNavController(v).navigate(R.id.nav_video_gallery_call);
        } else if (v.getId() == R.id.enquiry) {
            Navigation.findNavController(v).navigate(R.id.nav_enquiry_call);
        } else if (v.getId() == R.id.mark_entry) {
            Navigation.findNavController(v).navigate(R.id.nav_markentry_call);
        } else if (v.getId() == R.id.unpaidfees) {
            // Any id not listed in the chain falls through silently with no navigation.
            Navigation.findNavController(v).navigate(R.id.nav_unpaid_fees_call);
        }
    }
}
