/*
 * Validates the three fields, checks connectivity, then posts the credentials to the staff or
 * student login endpoint depending on the selected radio button. Both paths share one progress
 * dialog, dismissed in every callback. On success SessionManager records the session with the
 * college code, and openApp replaces this screen with MainActivity. Errors surface as OK alerts,
 * using the server's own message when it answers with a non-true status.
 */
package com.norletor.appworld.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.norletor.appworld.R;
import com.norletor.appworld.model.SchoolLoginClass;
import com.norletor.appworld.model.StudentLoginClass;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in. The user picks staff or student, then gives the college code, username and password.
 * On success the session is stored and MainActivity is started again: it fills the cached tables
 * and routes to the dashboard of the signed-in role.
 */
public class LoginTypeActivity extends AppCompatActivity {
    private SessionManager sessionManager;
    private RadioGroup loginType;
    private EditText collegeCode, username, password;
    /**
     * Created fresh on each login tap and dismissed by whichever callback runs.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_type);
        sessionManager = new SessionManager(LoginTypeActivity.this);
        loginType = findViewById(R.id.login_type);
        collegeCode = findViewById(R.id.college_code);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        Button login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single | evaluates all three checks, so every empty field gets its Required
                // marker at once rather than only the first.
                if (isEmpty(collegeCode) | isEmpty(username) | isEmpty(password))
                    return;
                // Without connectivity no request is made and no dialog is shown.
                if (!sessionManager.checkConnectivity(LoginTypeActivity.this)) {
                    sessionManager.getAlertWithOk("NO INTERNET! PLEASE TRY AGAIN LATER");
                    return;
                }
                progressDialog = new ProgressDialog(LoginTypeActivity.this, R.style.MyAlertDialogStyle);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Any selection other than the student button, including none, takes the staff
                // path.
                if (loginType.getCheckedRadioButtonId() == R.id.login_student)
                    studentLogin();
                else
                    schoolLogin();
            }
        });
    }

    /**
     * Blank after trimming counts as empty; the error marker is set as a side effect of the check.
     */
    private boolean isEmpty(EditText editText) {
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError("Required");
            return true;
        }
        return false;
    }

    private void schoolLogin() {
        // Username and code are trimmed, but the password is sent exactly as typed.
        final String code = collegeCode.getText().toString().trim();
        ApiClient.getClient().create(Api_Interface.class)
                .getSchoolLogin(username.getText().toString().trim(), password.getText().toString(), code)
                .enqueue(new Callback<SchoolLoginClass>() {
                    @Override
                    public void onResponse(Call<SchoolLoginClass> call, Response<SchoolLoginClass> response) {
                        progressDialog.dismiss();
                        SchoolLoginClass body = response.body();
                        if (body == null) {
                            sessionManager.getAlertWithOk("SERVER NOT FOUND");
                        } else if (body.getStatus() != null && body.getStatus()) {
                            // The code typed here is stored along with the response, for later
                            // requests that send the college code.
                            sessionManager.createUserLoginSession(code, body.getResponse());
                            openApp();
                        } else {
                            sessionManager.getAlertWithOk(body.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<SchoolLoginClass> call, Throwable t) {
                        // Transport failures show a generic alert and leave the form filled for
                        // another try.
                        progressDialog.dismiss();
                        sessionManager.getAlertWithOk("SERVER ERROR");
                    }
                });
    }

    private void studentLogin() {
        final String code = collegeCode.getText().toString().trim();
        // Captured before the call so the same enrollment number is stored with the student
        // session.
        final String enrollmentNo = username.getText().toString().trim();
        ApiClient.getClient().create(Api_Interface.class)
                .getStudentLogin(enrollmentNo, password.getText().toString(), code)
                .enqueue(new Callback<StudentLoginClass>() {
                    @Override
                    public void onResponse(Call<StudentLoginClass> call, Response<StudentLoginClass> response) {
                        progressDialog.dismiss();
                        StudentLoginClass body = response.body();
                        if (body == null) {
                            sessionManager.getAlertWithOk("SERVER NOT FOUND");
                        } else if (body.getStatus() != null && body.getStatus()) {
                            sessionManager.createStudentLoginSession(code, enrollmentNo, body.getResponse());
                            openApp();
                        } else {
                            sessionManager.getAlertWithOk(body.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<StudentLoginClass> call, Throwable t) {
                        progressDialog.dismiss();
                        sessionManager.getAlertWithOk("SERVER ERROR");
                    }
                });
    }

    private void openApp() {
        startActivity(new Intent(LoginTypeActivity.this, MainActivity.class));
        // finish removes the login screen, so Back from the next screen does not return here.
        finish();
    }
}
