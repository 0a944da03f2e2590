/*
 * Loads and shows one student's profile on a read-only detail screen. onCreate reads the student
 * id, photo and title from the launching Intent, binds the text views and starts the photo load,
 * then calls getStudentProfileByUser. That method sends a Retrofit request built from the stored
 * session token, session id and college code. Its asynchronous callback either fills each text
 * view from the response, or runs the session logout, or shows an alert through SessionManager.
 * The progress dialog is toggled once before the request and once in each callback outcome, so
 * those calls must stay paired.
 */
package com.norletor.appworld.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norletor.appworld.R;
import com.norletor.appworld.model.StudentDetailProfileByUser;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentDetailByUserActivity extends AppCompatActivity {

    private SessionManager sessionManager;
    /**
     * Created only when connectivity is present; the request and its callbacks all share this one
     * dialog instance.
     */
    private ProgressDialog progressDialog;
    private TextView name,rollno,add_ress,registration_date,email,contact,gender,fathername,mothername,father_occupation,fees,admission_no,session_no,class_name,house,religion_name,category_name,blood_group,dob,state,city,aadhaar;
    /**
     * Student identifier from the Intent extra "ID", sent as the third request argument; it is
     * null if the extra is absent.
     */
    private String id;
    private CircleImageView image;
    /**
     * Raw value from the "PHOTO" extra; PhotoPath.of turns it into the path Picasso loads.
     */
    private String photo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_student_detail_by_user);

        sessionManager = new SessionManager(this);

        ActionBar actionBar =getSupportActionBar();
        if (actionBar!=null)
        {
            // Shows the toolbar back arrow, whose click is handled in onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent in = getIntent();
        if (in!=null)
        {

            // Falls back to an empty title when the "NAME" extra is missing, so the literal "null"
            // is never shown.
            actionBar.setTitle(in.getStringExtra("NAME")!=null?in.getStringExtra("NAME"):"");
            id = in.getStringExtra("ID");
            photo = in.getStringExtra("PHOTO");

        }


        // The view lookups, photo load and request all sit inside this branch. Offline, every
        // field stays unset and the alert closes the screen instead.
        if (sessionManager.checkConnectivity(this))
        {

            progressDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading...");
            // Non-cancelable, so the user cannot dismiss it while the request is pending; only
            // getProgress or the catch block closes it.
            progressDialog.setCancelable(false);

            name = findViewById(R.id.name);
            rollno = findViewById(R.id.roll_no);
            add_ress = findViewById(R.id.add_ress);
            registration_date = findViewById(R.id.registration);
            email = findViewById(R.id.email);
            contact = findViewById(R.id.contact_number);
            gender = findViewById(R.id.gender);
            fathername = findViewById(R.id.father);
            mothername = findViewById(R.id.mother);
            father_occupation = findViewById(R.id.father_occupation);
            fees = findViewById(R.id.fees_type);
            admission_no = findViewById(R.id.admission);
            session_no = findViewById(R.id.session);
            class_name = findViewById(R.id.classes);
            house = findViewById(R.id.house);
            religion_name = findViewById(R.id.religion_name);
            category_name = findViewById(R.id.category);
            blood_group = findViewById(R.id.bloodgroup);
            dob = findViewById(R.id.dob);
            state = findViewById(R.id.state);
            city = findViewById(R.id.city);
            aadhaar = findViewById(R.id.aadhaar);
            image = findViewById(R.id.image);

            // Picasso loads asynchronously; ic_photo shows while loading and also replaces a
            // failed load, so the image view is never left empty.
            Picasso.get().load(PhotoPath.of(photo))
                    .placeholder(R.drawable.ic_photo)
                    .error(R.drawable.ic_photo)
                    .into(image);


            // Called only after every view is bound, because the callback writes into these
            // fields.
            getStudentProfileByUser();

        }
        else {

            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }





    }

    /**
     * Builds a non-cancelable alert whose single button dismisses it and finishes the activity, so
     * the user cannot remain on a screen with no data.
     */
    public void getAlertWithOkForActivity(String message)
    {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this,R.style.myAlertDialog);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.school_logo);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    // Shows the progress dialog if hidden, hides it if showing
    private void getProgress()
    {
        // Callers rely on strict alternation: one call before enqueue shows the dialog, and one
        // call in each callback outcome hides it. An extra call would reopen it.
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        else
        {
            progressDialog.show();
        }
    }

    /**
     * Builds and enqueues the profile request. On Android, Retrofit delivers onResponse and
     * onFailure on the main thread, which lets the callbacks update views directly.
     */
    private void getStudentProfileByUser() {
        // The token is read from the session details map. The session id and
        // college code also come from the stored session.
        final String token = sessionManager.getUserDetails().get("token");
        final String sessionId = sessionManager.getSessionid();
        // Shows the dialog before enqueueing; each callback outcome hides it exactly once.
        getProgress();
        Api_Interface service = ApiClient.getClient().create(Api_Interface.class);
        // The argument order (token, session id, student id, college code) must match the
        // parameter order declared in Api_Interface.
        Call<StudentDetailProfileByUser> call = service.getStudentProfileByUser(token,sessionId,id,sessionManager.getCollegeCode());

        call.enqueue(new Callback<StudentDetailProfileByUser>() {
            @Override
            public void onResponse(@NonNull Call<StudentDetailProfileByUser> call, @NonNull Response<StudentDetailProfileByUser> response) {
                try {

                    // Retrofit returns a null body for a non-2xx response, and this branch reports
                    // it as a server-not-found alert.
                    if (response.body()!=null)
                    {
                        // A false status does not fill any view; it leads to the session logout
                        // routine instead.
                        if (response.body().getStatus())
                        {
                            // The dialog is hidden before the views are filled, so the catch block
                            // below must not toggle it again.
                            getProgress();

                            // Every field follows the same pattern: a null or empty value becomes
                            // an empty string, and any other value is shown unchanged. For
                            // example, a null getName leaves the name view blank.
                            name.setText((response.body().getStudentDetailProfileByUserResponse().getName()!=null && !response.body().getStudentDetailProfileByUserResponse().getName().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getName() :"");
                            rollno.setText((response.body().getStudentDetailProfileByUserResponse().getRollNo()!=null && !response.body().getStudentDetailProfileByUserResponse().getRollNo().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getRollNo() :"");
                            admission_no.setText((response.body().getStudentDetailProfileByUserResponse().getAdmissionNo()!=null && !response.body().getStudentDetailProfileByUserResponse().getAdmissionNo().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getAdmissionNo() :"");
                            registration_date.setText((response.body().getStudentDetailProfileByUserResponse().getRegistrationDate()!=null && !response.body().getStudentDetailProfileByUserResponse().getRegistrationDate().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getRegistrationDate() :"");
                            email.setText((response.body().getStudentDetailProfileByUserResponse().getEmail()!=null && !response.body().getStudentDetailProfileByUserResponse().getEmail().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getEmail() :"");
                            contact.setText((response.body().getStudentDetailProfileByUserResponse().getMobile()!=null && !response.body().getStudentDetailProfileByUserResponse().getMobile().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getMobile() :"");
                            gender.setText((response.body().getStudentDetailProfileByUserResponse().getGender()!=null && !response.body().getStudentDetailProfileByUserResponse().getGender().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getGender() :"");
                            fathername.setText((response.body().getStudentDetailProfileByUserResponse().getFatherName()!=null && !response.body().getStudentDetailProfileByUserResponse().getFatherName().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getFatherName() :"");
                            mothername.setText((response.body().getStudentDetailProfileByUserResponse().getMotherName()!=null && !response.body().getStudentDetailProfileByUserResponse().getMotherName().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getMotherName() :"");
                            father_occupation.setText((response.body().getStudentDetailProfileByUserResponse().getfOccupation()!=null && !response.body().getStudentDetailProfileByUserResponse().getfOccupation().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getfOccupation() :"");
                            fees.setText((response.body().getStudentDetailProfileByUserResponse().getFeesType()!=null && !response.body().getStudentDetailProfileByUserResponse().getFeesType().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getFeesType() :"");
                            session_no.setText((response.body().getStudentDetailProfileByUserResponse().getSessionName()!=null && !response.body().getStudentDetailProfileByUserResponse().getSessionName().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getSessionName() :"");
                            // Class is shown as class-section, so "10" and "A" give "10-A". Only
                            // the class name is checked before joining, and an empty class name
                            // blanks the whole view.
                            class_name.setText((response.body().getStudentDetailProfileByUserResponse().getClassName()!=null && !response.body().getStudentDetailProfileByUserResponse().getClassName().isEmpty())? (response.body().getStudentDetailProfileByUserResponse().getClassName()+"-"+response.body().getStudentDetailProfileByUserResponse().getSectionName()) :"");
                            house.setText((response.body().getStudentDetailProfileByUserResponse().getHouse()!=null && !response.body().getStudentDetailProfileByUserResponse().getHouse().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getHouse() :"");
                            religion_name.setText((response.body().getStudentDetailProfileByUserResponse().getReligionName()!=null && !response.body().getStudentDetailProfileByUserResponse().getReligionName().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getReligionName() :"");
                            category_name.setText((response.body().getStudentDetailProfileByUserResponse().getCatName()!=null && !response.body().getStudentDetailProfileByUserResponse().getCatName().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getCatName() :"");
                            blood_group.setText((response.body().getStudentDetailProfileByUserResponse().getBloodGroup()!=null && !response.body().getStudentDetailProfileByUserResponse().getBloodGroup().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getBloodGroup() :"");
                            dob.setText((response.body().getStudentDetailProfileByUserResponse().getDob()!=null && !response.body().getStudentDetailProfileByUserResponse().getDob().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getDob() :"");
                            state.setText((response.body().getStudentDetailProfileByUserResponse().getState()!=null && !response.body().getStudentDetailProfileByUserResponse().getState().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getState() :"");
                            city.setText((response.body().getStudentDetailProfileByUserResponse().getCity()!=null && !response.body().getStudentDetailProfileByUserResponse().getCity().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getCity() :"");
                            aadhaar.setText((response.body().getStudentDetailProfileByUserResponse().getAadharNo()!=null && !response.body().getStudentDetailProfileByUserResponse().getAadharNo().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getAadharNo() :"");
                            add_ress.setText((response.body().getStudentDetailProfileByUserResponse().getAddress()!=null && !response.body().getStudentDetailProfileByUserResponse().getAddress().isEmpty())? response.body().getStudentDetailProfileByUserResponse().getAddress() :"");


                        }
                        else
                        {

                            getProgress();
                            // A false status hides the dialog and hands control to
                            // SessionManager's logout routine.
                            sessionManager.getSessionLogout();

                        }
                    }
                    else
                    {
                        getProgress();
                        // Uses SessionManager's alert rather than getAlertWithOkForActivity, the
                        // local alert that finishes this activity.
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }




                } catch (Exception e) {
                    // Calls dismiss instead of getProgress because the exception may occur after
                    // the status branch already hid the dialog, and a toggle would then show it
                    // again.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");

                }
            }

            @Override
            public void onFailure(@NonNull Call<StudentDetailProfileByUser> call, @NonNull Throwable t) {
                // No response reached the status branches, so the dialog shown before enqueue is
                // still open and this toggle hides it.
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow carries this id; it behaves like the system back button, and
        // returning true marks the event as consumed.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
