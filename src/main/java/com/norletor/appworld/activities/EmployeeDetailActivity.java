/*
 * Shows one employee's profile fetched from the server. onCreate checks connectivity first;
 * without it, a non-cancelable alert offers only Ok, which closes the screen. With a connection,
 * it reads the employee ID and display name from the launching intent, binds its views, then sends
 * an asynchronous request carrying the session token, that ID and the college code. The response
 * callback fills each text field and loads the photo. A false status logs the session out, while a
 * missing body, a thrown exception or a failed call each shows an alert. A single loading dialog
 * is toggled on before the request and toggled off once on every outcome.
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
import com.norletor.appworld.model.EmployeeDetailClass;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeDetailActivity extends AppCompatActivity {
    private SessionManager sessionManager;
    /**
     * Employee ID from the ID extra; it stays null when the extra is absent and is passed as-is to
     * the request.
     */
    private String id;
    private TextView name,emp_code,add_ress,joining_date,email,contact,gender,fathername,mothername,
            emp_type,department,designation,corresponing_add,category_name,religion_name,dob,city,state;
    private CircleImageView image;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_detail);
        sessionManager = new SessionManager(EmployeeDetailActivity.this);
        // Connectivity is checked only once, here; a connection lost after this point surfaces
        // through onFailure instead.
        if (sessionManager.checkConnectivity(this)){
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            Intent intent = getIntent();
            if (intent != null) {
                if (actionBar != null) {
                    // Uses an empty title when the NAME extra is missing.
                    actionBar.setTitle(intent.getStringExtra("NAME") != null ? intent.getStringExtra("NAME") : "");
                }
                id = intent.getStringExtra("ID");
            }
            progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading...");
            // Non-cancelable, so the user cannot close it with back while the request runs; only
            // getProgress and the catch block hide it.
            progressDialog.setCancelable(false);
            // Binds every view the response callback writes to.
            initialize();
            getEmployeeProfileByUser();
        }else {
            // On this path no views, dialog or request are set up, and the alert's Ok finishes the
            // activity, returning to the previous screen.
            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }
    }
    /**
     * Modal alert with the app name and logo that cannot be dismissed by tapping outside; pressing
     * Ok both dismisses it and calls finish().
     */
    public void getAlertWithOkForActivity(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(EmployeeDetailActivity.this, R.style.myAlertDialog);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setIcon(R.mipmap.school_logo);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar's up arrow acts like the back button, and returning true marks the item
        // as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Each ID must exist in activity_employee_detail: a missing one leaves its field null, the
     * setText on it then throws inside the callback, and the catch turns that into the
     * server-went-wrong alert.
     */
    private void initialize() {
        name = findViewById(R.id.name);
        emp_code = findViewById(R.id.emp_code);
        add_ress = findViewById(R.id.add_ress);
        joining_date = findViewById(R.id.joining_date);
        email = findViewById(R.id.email);
        contact = findViewById(R.id.contact_number);
        gender = findViewById(R.id.gender);
        fathername = findViewById(R.id.father);
        mothername = findViewById(R.id.mother);
        emp_type = findViewById(R.id.emp_type);
        department = findViewById(R.id.department);
        designation = findViewById(R.id.designation);
        corresponing_add = findViewById(R.id.corresponing_add);
        religion_name = findViewById(R.id.religion_name);
        category_name = findViewById(R.id.category);
        dob = findViewById(R.id.dob);
        state = findViewById(R.id.state);
        city = findViewById(R.id.city);
        image = findViewById(R.id.image);
    }
    // Toggles the loading dialog: hides it if shown, shows it otherwise.
    private void getProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }
    /**
     * Retrofit's enqueue delivers onResponse or onFailure on the main thread, so the callback may
     * update views directly.
     */
    private void getEmployeeProfileByUser(){
        HashMap<String, String> userdetails = sessionManager.getUserDetails();
        // Session token stored under the key token; it is sent together with the employee ID and
        // the college code.
        String token = userdetails.get("token");
        // First toggle: the dialog is hidden at this point, so this shows it; each outcome below
        // toggles exactly once more to hide it again.
        getProgress();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        Call<EmployeeDetailClass> call = api_interface.getEmployeeDetailByAdmin(token,id,sessionManager.getCollegeCode());
        call.enqueue(new Callback<EmployeeDetailClass>() {
            @Override
            public void onResponse(@NonNull Call<EmployeeDetailClass> call, @NonNull Response<EmployeeDetailClass> response) {
                try {
                    if (response.body() != null) {
                        // A false status logs the session out instead of showing any data.
                        if (response.body().getStatus()) {
                                // Hides the dialog before filling the fields, which is why an
                                // exception later in this branch must not toggle again; see the
                                // catch.
                                getProgress();
                                // Every field below follows the same rule: a null or empty value
                                // is shown as an empty string, so for example getEmail() returning
                                // null or "" leaves the email label blank.
                                name.setText((response.body().getEmployeeDetailClassResponse().getEmployeeName() != null &&
                                                !response.body().getEmployeeDetailClassResponse().getEmployeeName().isEmpty()) ?
                                                response.body().getEmployeeDetailClassResponse().getEmployeeName() : "");
                                emp_code.setText((response.body().getEmployeeDetailClassResponse().getEmployeeCode() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getEmployeeCode().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getEmployeeCode() : "");
                                emp_type.setText((response.body().getEmployeeDetailClassResponse().getEmployeeType() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getEmployeeType().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getEmployeeType(): "");
                                joining_date.setText((response.body().getEmployeeDetailClassResponse().getJoiningDate() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getJoiningDate().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getJoiningDate(): "");
                                email.setText((response.body().getEmployeeDetailClassResponse().getEmail() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getEmail().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getEmail(): "");
                                contact.setText((response.body().getEmployeeDetailClassResponse().getMobileNo() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getMobileNo().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getMobileNo(): "");
                                gender.setText((response.body().getEmployeeDetailClassResponse().getGender() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getGender().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getGender(): "");
                                fathername.setText((response.body().getEmployeeDetailClassResponse().getFatherName() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getFatherName().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getFatherName(): "");
                                mothername.setText((response.body().getEmployeeDetailClassResponse().getMotherName() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getMotherName().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getMotherName(): "");
                                department.setText((response.body().getEmployeeDetailClassResponse().getDepartmentName() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getDepartmentName().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getDepartmentName(): "");
                                designation.setText((response.body().getEmployeeDetailClassResponse().getDesignationName() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getDesignationName().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getDesignationName(): "");
                                corresponing_add.setText((response.body().getEmployeeDetailClassResponse().getCorrespondenceAddr() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getCorrespondenceAddr().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getCorrespondenceAddr(): "");
                                religion_name.setText((response.body().getEmployeeDetailClassResponse().getReligion() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getReligion().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getReligion(): "");
                                category_name.setText((response.body().getEmployeeDetailClassResponse().getCategory() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getCategory().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getCategory(): "");
                                dob.setText((response.body().getEmployeeDetailClassResponse().getDob() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getDob().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getDob(): "");
                                state.setText((response.body().getEmployeeDetailClassResponse().getState() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getState().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getState(): "");
                                city.setText((response.body().getEmployeeDetailClassResponse().getCity() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getCity().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getCity(): "");
                                // The permanent address goes to add_ress, while the correspondence
                                // address went to corresponing_add above.
                                add_ress.setText((response.body().getEmployeeDetailClassResponse().getPermanentAddr() != null &&
                                        !response.body().getEmployeeDetailClassResponse().getPermanentAddr().isEmpty()) ?
                                        response.body().getEmployeeDetailClassResponse().getPermanentAddr(): "");
                                // An empty path or a failed load shows ic_photo.
                                Picasso.get().load(PhotoPath.of(response.body().getEmployeeDetailClassResponse().getPhoto()))
                                        .placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).into(image);
                        } else {
                            getProgress();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        // No body, as when Retrofit gets a non-2xx reply and leaves body() null:
                        // hide the dialog, then alert.
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // Uses dismiss rather than getProgress: if the exception came after the toggle
                    // at the start of the success branch, toggling would show the dialog again
                    // with nothing left to hide it.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }
            @Override
            public void onFailure(@NonNull Call<EmployeeDetailClass> call, @NonNull Throwable t) {
                // Network or conversion failure: the single hiding toggle, then an alert.
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }
}
