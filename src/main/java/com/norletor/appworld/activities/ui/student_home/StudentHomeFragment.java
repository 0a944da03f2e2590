/*
 * Shows the student home screen: a header with the college name from the session and a grid of
 * tiles, each using this fragment as its click listener. A tap is routed by view id in onClick,
 * which navigates through the navigation controller found from the tapped view. Only the fees tile
 * goes through a two-choice dialog first. The context saved in onAttach builds the session manager
 * and that dialog, and the fragment lifecycle runs onAttach before onCreateView.
 */
package com.norletor.appworld.activities.ui.student_home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.FeesActivity;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.service.SessionManager;

import java.util.Map;

public class StudentHomeFragment extends Fragment implements View.OnClickListener {
    private MyDatabase myDatabase;
    private Context context;
    private TextView head_text;
    private Map<String,String> map;
    private SessionManager sessionManager;
    /**
     * Last tapped tile, set on every click; the fees dialog's receipt button reads it after
     * onClick has returned, so it must be a view still inside the navigation host.
     */
    private View v;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself; listeners are wired before returning so the tiles respond as soon as they are
        // shown.
        View view = inflater.inflate(R.layout.student_home_fragment_layout, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View view) {
        // Created on each view creation from the saved context; it supplies the college name shown
        // as the header.
        sessionManager = new SessionManager(context);
        head_text = view.findViewById(R.id.head_text);
        head_text.setText(sessionManager.getCollegeName());
        // Every tile shares this fragment as its listener, so each id registered here needs a
        // matching branch in onClick; all twenty currently have one, and an id added here without
        // a branch would do nothing when tapped.
        view.findViewById(R.id.studentprofile).setOnClickListener(this);
        view.findViewById(R.id.student_attendence).setOnClickListener(this);
        view.findViewById(R.id.homework).setOnClickListener(this);
        view.findViewById(R.id.student_notification).setOnClickListener(this);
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
        view.findViewById(R.id.question_answer).setOnClickListener(this);
        view.findViewById(R.id.birthday).setOnClickListener(this);
        view.findViewById(R.id.live).setOnClickListener(this);
        view.findViewById(R.id.classwork).setOnClickListener(this);
        view.findViewById(R.id.video_gallery).setOnClickListener(this);
        view.findViewById(R.id.enquiry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routing is by resource id: each branch hands a destination id to the navigation
        // controller that owns the tapped view, for example the homework tile navigates to
        // nav_homework_call.
        int id = v.getId();
        // Stored before any branch runs because the fees dialog's callback executes after this
        // method returns and has no other way to reach the clicked view.
        this.v = v;
        if (id == R.id.student_attendence) {
            Navigation.findNavController(v).navigate(R.id.nav_attendence_call);
        } else if (id == R.id.homework) {
            Navigation.findNavController(v).navigate(R.id.nav_homework_call);
        } else if (id == R.id.student_notification) {
            Navigation.findNavController(v).navigate(R.id.nav_notice_call);
        } else if (id == R.id.holiday_calender) {
            Navigation.findNavController(v).navigate(R.id.nav_holiday_calender_call);
        } else if (id == R.id.gallery) {
            Navigation.findNavController(v).navigate(R.id.nav_gallery_call);
        } else if (id == R.id.model_paper) {
            Navigation.findNavController(v).navigate(R.id.nav_modelpaper_call);
        } else if (id == R.id.syllabus) {
            Navigation.findNavController(v).navigate(R.id.nav_syllabus_call);
        } else if (id == R.id.school_time_table) {
            Navigation.findNavController(v).navigate(R.id.nav_school_timetable_call);
        } else if (id == R.id.exam_time_table) {
            Navigation.findNavController(v).navigate(R.id.nav_exam_timetable_call);
        } else if (id == R.id.new_leave) {
            Navigation.findNavController(v).navigate(R.id.nav_leave_call);
        } else if (id == R.id.fees) {
            // Fees does not navigate directly; the user first chooses between online payment and
            // receipts.
            getFeesWindow();
        } else if (id == R.id.smart_class) {
            Navigation.findNavController(v).navigate(R.id.nav_eclass_call);
        } else if (id == R.id.result) {
            Navigation.findNavController(v).navigate(R.id.nav_result_call);
        } else if (id == R.id.studentprofile) {
            Navigation.findNavController(v).navigate(R.id.nav_user_call);
        } else if (id == R.id.question_answer) {
            Navigation.findNavController(v).navigate(R.id.nav_question_answer_call);
        } else if (id == R.id.birthday) {
            Navigation.findNavController(v).navigate(R.id.nav_birthday_call);
        } else if (id == R.id.live) {
            Navigation.findNavController(v).navigate(R.id.nav_live_call);
        } else if (id == R.id.classwork) {
            Navigation.findNavController(v).navigate(R.id.nav_classwork_call);
        } else if (id == R.id.video_gallery) {
            Navigation.findNavController(v).navigate(R.id.nav_video_gallery_call);
        } else if (id == R.id.enquiry) {
            Navigation.findNavController(v).navigate(R.id.nav_enquiry_call);
        }
    }

    private void getFeesWindow() {

        // Built from the saved context and not kept in a field, so each button dismisses the
        // dialog itself before acting.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Please select an option!");
        builder.setPositiveButton("PAY ONLINE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The positive button leaves the navigation graph and starts a separate activity,
                // passing TYPE and NAME as string extras.
                Intent intent=new Intent(context, FeesActivity.class);
                intent.putExtra("TYPE","PAY");
                intent.putExtra("NAME","PAYMENT");
                startActivity(intent);
            }
        });

        builder.setNegativeButton("Fees Receipt", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // DialogInterface is not a View, so the controller is looked up from the tile
                // stored in onClick; the receipt screen stays inside the navigation graph, unlike
                // the payment choice.
                Navigation.findNavController(v).navigate(R.id.nav_fees_call);
            }
        });
        builder.show();
    }
}
