/*
 * Overrides the dashboard's four hooks with the student layout, the student home action, the
 * student timetable request and a header of enrollment number, college name and photo. Its
 * NotifyFragments callback navigates to the fees destination.
 */
package com.norletor.appworld.activities;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.norletor.appworld.R;
import com.norletor.appworld.interfacepackage.NotifyFragments;
import com.norletor.appworld.model.TimeTableClass;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import retrofit2.Call;

/**
 * Student home screen: the dashboard frame over the student graph, with the student's timetable.
 * The fee summary's printer button reaches it through NotifyFragments and opens the fee receipts.
 */
public class StudentsDashboardActivity extends DashBoardActivity implements NotifyFragments {

    @Override
    protected int getLayout() {
        return R.layout.activity_students_dashboard;
    }

    @Override
    protected int getHomeAction() {
        return R.id.nav_student_home_call;
    }

    @Override
    protected Call<TimeTableClass> getTimeTableCall(Api_Interface api) {
        // Uses the session id from the stored student details rather than the value the session
        // spinner writes.
        return api.getStudentTimeTable(sessionManager.getStudentDetails().get("student_token"),
                sessionManager.getStudentDetails().get("student_session_id"), sessionManager.getCollegeCode());
    }

    @Override
    protected void showHeader(TextView name, TextView designation, ImageView imageView) {
        // The enrollment number and college name take the places that show name and designation
        // for staff.
        name.setText(sessionManager.getEnrollmentNo());
        designation.setText(sessionManager.getCollegeName());
        Picasso.get().load(PhotoPath.of(sessionManager.getStudentDetails().get("photo"))).placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).into(imageView);
    }

    @Override
    public void getData(boolean isNotification) {
        // isNotification is ignored; every call navigates to the fees destination.
        Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.nav_fees_call);
    }
}
