/*
 * Shows the signed-in student's profile. The photo comes from the locally stored student details,
 * and every other field comes from a profile request sent when the view is created. onAttach keeps
 * the context that initialiazation later needs for the session manager, so attach must happen
 * before view creation, which the fragment lifecycle ensures. initialiazation binds the text
 * views, loads the photo, then calls getProfileDetails, whose asynchronous callback writes each
 * record field into its view. A reply with a false status logs the session out, while a missing
 * body, an exception while filling the views or a failed request each raise an alert.
 */
package com.norletor.appworld.activities.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.model.ProfileViewClass;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment{

    private CircleImageView image;

    private TextView name;

    private TextView classess;

    private TextView enrollment;

    private TextView rollno;

    private TextView house;

    private TextView aadhar;

    private TextView fathername;

    private TextView mothername;

    private TextView bloodgroup;

    private TextView address;

    private TextView contact;

    /**
     * Set in onAttach and used to build the session manager; it is null before attach.
     */
    private Context context;
    private SessionManager sessionManager;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_fragment_layout, container, false);
        initialiazation(view);
        return view;
    }

    private void initialiazation(View view) {
        // Built from the context saved in onAttach; every later session lookup in this fragment
        // goes through this instance.
        sessionManager = new SessionManager(context);
        image = view.findViewById(R.id.image);
        name = view.findViewById(R.id.name);
        classess = view.findViewById(R.id.classes);
        enrollment = view.findViewById(R.id.enrollment);
        rollno = view.findViewById(R.id.roll_no);
        house = view.findViewById(R.id.house);
        aadhar = view.findViewById(R.id.aadhaar);
        fathername = view.findViewById(R.id.father);
        mothername = view.findViewById(R.id.mother);
        bloodgroup = view.findViewById(R.id.bloodgroup);
        address = view.findViewById(R.id.add_ress);
        contact = view.findViewById(R.id.contact_number);

        // The photo is loaded only when the stored URL is present and non-empty; otherwise the
        // image view keeps what the layout gives it. Picasso fetches the image asynchronously into
        // the circular view.
        if (sessionManager.getStudentDetails().get("photo") != null && !sessionManager.getStudentDetails().get("photo").isEmpty()){
            Picasso.get().load(sessionManager.getStudentDetails().get("photo")).into(image);
        }

        // Called last so that every view field is already bound before the callback can write to
        // it.
        getProfileDetails();
    }

    private void getProfileDetails() {


        Api_Interface ai = ApiClient.getClient().create(Api_Interface.class);
        // The request carries the student token from the stored details, plus the session id and
        // college code held by the session manager.
        Call<ProfileViewClass> call = ai.getStudentProfile(sessionManager.getStudentDetails().get("student_token"), sessionManager.getSessionid(), sessionManager.getCollegeCode());
        call.enqueue(new Callback<ProfileViewClass>() {
            @Override
            public void onResponse(@NonNull Call<ProfileViewClass> call, @NonNull Response<ProfileViewClass> response) {
                // The try covers all reading of the reply, so a null record, which makes any
                // getRecord().getX() call throw, ends in the generic alert rather than a crash.
                try {
                if (response.body() != null) {
                    Log.i("Profile_Response", response.body().toString());

                    // A body whose status is false is handled as an invalid session, not as an
                    // empty profile.
                    if (response.body().getStatus()){

                        // Each field falls back to an empty string when it is null, so a view
                        // never shows the text null.
                        name.setText(((response.body().getRecord().getStudentName() != null) ? (response.body().getRecord().getStudentName()) : (""))); //place profile name
                        // Class and section are joined only when both are present: class X with
                        // section A gives X - A, while a null section leaves the whole line blank.
                        classess.setText(((response.body().getRecord().getClassName() != null && response.body().getRecord().getSectionName() != null) ? (response.body().getRecord().getClassName() + " - " + response.body().getRecord().getSectionName()) : ("")));
                        enrollment.setText(((response.body().getRecord().getAdmissionNo() != null) ? (response.body().getRecord().getAdmissionNo()) : ("")));
                        rollno.setText(((response.body().getRecord().getRollNo() != null) ? (response.body().getRecord().getRollNo()) : ("")));
                        house.setText(((response.body().getRecord().getHouseName() != null) ? (response.body().getRecord().getHouseName()) : ("")));
                        aadhar.setText(((response.body().getRecord().getAadharNo() != null) ? (response.body().getRecord().getAadharNo()) : ("")));
                        fathername.setText(((response.body().getRecord().getFatherName() != null) ? (response.body().getRecord().getFatherName()) : ("")));
                            mothername.setText(((response.body().getRecord().getMotherName() != null) ? (response.body().getRecord().getMotherName()) : ("")));
                            bloodgroup.setText(((response.body().getRecord().getBloodGroup() != null) ? (response.body().getRecord().getBloodGroup()) : ("")));
                            address.setText(((response.body().getRecord().getPermanentAddress() != null) ? (response.body().getRecord().getPermanentAddress()) : ("")));
                            contact.setText(((response.body().getRecord().getContactNo() != null) ? (response.body().getRecord().getContactNo()) : ("")));


                    }else {
                        sessionManager.getSessionLogout();
                    }

                } else {
                    // Retrofit yields a null body when the server answers with a non-success
                    // status, so no profile can be read.
                    sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                }
                } catch (Exception e) {
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }

            }

            @Override
            public void onFailure(@NonNull Call<ProfileViewClass> call, @NonNull Throwable t) {
                // Reached when no HTTP response exists, such as on a network error; the views keep
                // their layout text.
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }
}
