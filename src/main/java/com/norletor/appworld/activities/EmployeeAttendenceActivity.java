/*
 * Shows a list of employees' attendance for one date, fetched from a REST service, lets the user
 * change statuses for everyone or per row, and posts the result back. onCreate checks
 * connectivity, wires the views and loads the date in the label, which starts as today; choosing a
 * date in MyDatePickerFragment reaches onShowInstruction, which relabels and reloads. Each load
 * fills two index-aligned lists, one for display and one for saving, and hands both to
 * EmployeeAttendanceTakenAdapter. Submit goes through the adapter, and onTakeAtendence posts the
 * marks and then notifies each employee listed in the server reply. One progress dialog is toggled
 * at each request's start and end.
 */
package com.norletor.appworld.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.norletor.appworld.R;
import com.norletor.appworld.activities.ui.datePicker.MyDatePickerFragment;
import com.norletor.appworld.adapter.EmployeeAttendanceTakenAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.interfacepackage.AttendenceInterface;
import com.norletor.appworld.interfacepackage.EmployeeAttendenceSelectAll;
import com.norletor.appworld.model.AttendenceTakenResponse;
import com.norletor.appworld.model.EmployeeAttendenceResultClass;
import com.norletor.appworld.model.EmployeeAttendenceViewClass;
import com.norletor.appworld.model.EmployeeAttendenceViewClassResponse;
import com.norletor.appworld.model.EmployeeMarkAttendence;
import com.norletor.appworld.model.EmployeeMarkAttendenceList;
import com.norletor.appworld.notification.FirebaseInstanceIdService;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeAttendenceActivity extends AppCompatActivity implements View.OnClickListener,
        AttendenceInterface, EmployeeAttendanceTakenAdapter.AttendenceTakenListner, EmployeeAttendenceSelectAll,
        MyDatePickerFragment.onDateSelected {

    /**
     * Tag under which the date picker fragment is added to the fragment manager.
     */
    private static final String TAG_DATETIME_FRAGMENT = "TAG_DATETIME_FRAGMENT";
    private ListView listview_student;
    private MaterialButton back, submit;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private Map<String, String> map;
    private TextView student_absent, student_present, student_leave, date_text, student_halfleave;
    /**
     * Rows as returned by the server for display; refilled on every load.
     */
    private ArrayList<EmployeeAttendenceViewClassResponse> attendenceResponsesList;
    /**
     * Employee id and status pairs that get posted; built from attendenceResponsesList in the same
     * order, so index i in both lists is the same employee.
     */
    private ArrayList<EmployeeMarkAttendence> attendenceSavingDataArrayList;
    private FirebaseInstanceIdService firebaseInstanceIdService;
    private ImageView calenderView;
    /**
     * Calendar tap counter; it only ever holds 0 or 1, and the picker opens on the tap that moves
     * it to 1.
     */
    private int count = 0;
    private MyDatabase myDatabase;
    private static final String TAG = "Sample";
    /**
     * Day/month/four-digit-year format used for the label's initial text and as the fallback date
     * in both requests.
     */
    final SimpleDateFormat myDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    private EmployeeAttendanceTakenAdapter attendenceTakenAdapter;
    /**
     * Holds this activity as an EmployeeAttendenceSelectAll; the submit button calls through it.
     */
    private EmployeeAttendenceSelectAll attendenceSelectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_attendence);
        sessionManager = new SessionManager(this);
        // When offline, only the closing alert is shown; no views are looked up and nothing is
        // loaded.
        if (sessionManager.checkConnectivity(this)) {
            attendenceSelectAll = this;
            firebaseInstanceIdService = new FirebaseInstanceIdService(this);
            // A single non-cancelable dialog is shared by the load and the submit, and getProgress
            // flips it between shown and hidden.
            progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle("Attendence");
            }

            myDatabase = new MyDatabase(this, null, null, 0);
            map = sessionManager.getUserDetails();
            calenderView = findViewById(R.id.calender);
            date_text = findViewById(R.id.date_text);
            // Setting today's date here makes the first load, and any submit without a picked
            // date, use today.
            date_text.setText(myDateFormat.format(new Date()));
            calenderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only every other tap opens the picker; the next one resets the counter
                    count = count + 1;
                    if (count == 1) {
                        getDatetime();
                    } else {
                        count = 0;
                    }
                }
            });
            // Both lists must exist before the first load, because its callback clears and refills
            // them.
            attendenceResponsesList = new ArrayList<>();
            attendenceSavingDataArrayList = new ArrayList<>();
            listview_student = findViewById(R.id.listview_student);
            student_absent = findViewById(R.id.student_absent);
            student_present = findViewById(R.id.student_present);
            student_leave = findViewById(R.id.student_leave);
            student_halfleave = findViewById(R.id.student_halfleave);
            student_halfleave.setOnClickListener(this);
            student_leave.setOnClickListener(this);
            student_present.setOnClickListener(this);
            student_absent.setOnClickListener(this);
            submit = findViewById(R.id.submit);
            submit.setOnClickListener(this);
            // Runs last, after listview_student is found, since the response callback sets the
            // adapter on it.
            getEmployeeAttendence();
        } else {
            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }
    }

    /**
     * Modal alert whose only button closes the dialog and finishes the activity; used when there
     * is no connection at start.
     */
    public void getAlertWithOkForActivity(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.myAlertDialog);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.school_logo);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onClick(View v) {
        // Each status label applies one status string to every employee; the four labels and
        // submit are independent checks on the same id.
        int id = v.getId();
        if (id == R.id.student_present) {
            getAllSelected("Present");
        }
        if (id == R.id.student_absent) {
            getAllSelected("Absent");
        }
        if (id == R.id.student_leave) {
            getAllSelected("Leave");
        }
        if (id ==R.id.student_halfleave){
            getAllSelected("Half Day");
        }
        if (id == R.id.submit) {
            // Submit does not post here; it reaches getSelectAll, which forwards to the adapter,
            // so nothing happens before a list has loaded.
            attendenceSelectAll.getSelectAll(true);
        }
    }

    private void getDatetime() {
        MyDatePickerFragment pickerFragment = new MyDatePickerFragment();
        pickerFragment.show(getSupportFragmentManager(), TAG_DATETIME_FRAGMENT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getEmployeeAttendence() {
        // This call shows the dialog; every branch of the callback must hide it exactly once, or
        // it would stay up or reappear.
        getProgress();
        // Falls back to today's date when the label is empty.
        String date = date_text.getText().toString() == null || date_text.getText().toString().isEmpty()
                ? myDateFormat.format(new Date()) : date_text.getText().toString();
        Api_Interface service = ApiClient.getClient().create(Api_Interface.class);
        String session_id = sessionManager.getSessionid();
        Map<String, String> user = sessionManager.getUserDetails();
        String authToken = user.get("token");
        Call<EmployeeAttendenceViewClass> getAttendenceViewByAdmin = service.getEmployeeAttendenceView(
                authToken, session_id, date, sessionManager.getCollegeCode()
        );
        getAttendenceViewByAdmin.enqueue(new Callback<EmployeeAttendenceViewClass>() {
            @Override
            public void onResponse(Call<EmployeeAttendenceViewClass> call, Response<EmployeeAttendenceViewClass> response) {
                try {
                    // A missing body (for example, a non-success HTTP response) is reported as
                    // server not found.
                    if (response.body() != null) {
                        // A false status is treated as an invalid session and logs the user out.
                        if (response.body().getStatus()) {
                            getProgress();
                            // Both lists are cleared first, so a new date replaces the previous
                            // rows instead of appending to them.
                            attendenceResponsesList.clear();
                            attendenceSavingDataArrayList.clear();
                            attendenceResponsesList.addAll(response.body().getEmployeeAttendenceViewClassResponse());
                            // Each saving entry starts with the status the server already holds,
                            // so rows the user never touches are posted unchanged.
                            for (EmployeeAttendenceViewClassResponse employeeAttendenceViewClassResponse : attendenceResponsesList) {
                                attendenceSavingDataArrayList.add(new EmployeeMarkAttendence(employeeAttendenceViewClassResponse.getEmployeeId(),
                                        employeeAttendenceViewClassResponse.getAttendanceStatus()));
                            }
                            // A fresh adapter is built on every load, with this activity passed as
                            // two listeners and both lists passed in.
                            attendenceTakenAdapter = new EmployeeAttendanceTakenAdapter(EmployeeAttendenceActivity.this, EmployeeAttendenceActivity.this,
                                    attendenceResponsesList, attendenceSavingDataArrayList
                            );
                            listview_student.setAdapter(attendenceTakenAdapter);
                        } else {
                            getProgress();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // Dismisses directly instead of toggling, because the exception may come after
                    // the dialog was already hidden, and a toggle would then show it again.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<EmployeeAttendenceViewClass> call, Throwable t) {
                // A network or parsing failure hides the dialog and shows a generic server alert.
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    /**
     * Sends the token, session id, date, college code and all marks in one request body.
     */
    private void setAttendenceOnServer(ArrayList<EmployeeMarkAttendence> markAttendencesList) {
        getProgress();
        Api_Interface service = ApiClient.getClient().create(Api_Interface.class);
        String session_id = sessionManager.getSessionid();
        Map<String, String> user = sessionManager.getUserDetails();
        String authToken = user.get("token");
        EmployeeMarkAttendenceList attendenceList;
        // Uses the same date rule as the load, so marks are saved under the date the label shows.
        String date = date_text.getText().toString() == null || date_text.getText().toString().isEmpty()
                ? myDateFormat.format(new Date()) : date_text.getText().toString();
        attendenceList = new EmployeeMarkAttendenceList(
                authToken, session_id, date, markAttendencesList, sessionManager.getCollegeCode()
        );
        Call<EmployeeAttendenceResultClass> getAttendenceViewByAdmin = service.getAttendenceByAdminForUser(attendenceList);
        getAttendenceViewByAdmin.enqueue(new Callback<EmployeeAttendenceResultClass>() {
            @Override
            public void onResponse(Call<EmployeeAttendenceResultClass> call, Response<EmployeeAttendenceResultClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            getProgress();
                            String app_name = getString(R.string.app_name);
                            // For each entry in the reply, passes its id, the app name and the
                            // server's message to getSingleNotificationData, then logs the id.
                            for (AttendenceTakenResponse attendenceTakenResponse : response.body().getEmployeeAttendenceResultResponse()) {
                                firebaseInstanceIdService.getSingleNotificationData(attendenceTakenResponse.getStudentId(),
                                        app_name, attendenceTakenResponse.getMessage());
                                Log.i("ATTENDANCE", attendenceTakenResponse.getStudentId());
                            }
                            Toast.makeText(EmployeeAttendenceActivity.this, " Attendance marked successfully.... ", Toast.LENGTH_SHORT).show();
                            // The screen closes only after a successful save; on every failure
                            // path it stays open so the user can retry.
                            finish();
                        } else {
                            getProgress();
                            // As with the load, a false status logs the user out.
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getProgress();
                        Toast.makeText(EmployeeAttendenceActivity.this, " Server Failed...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply hides the dialog and shows a short
                    // error toast.
                    getProgress();
                    Toast.makeText(EmployeeAttendenceActivity.this, " Server Error...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EmployeeAttendenceResultClass> call, Throwable t) {
                getProgress();
                Toast.makeText(EmployeeAttendenceActivity.this, " Server isn't listening", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Works as a toggle, not an explicit show or hide, so calls must come in start and end pairs
     * per request.
     */
    private void getProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void getItemClick(int position, int status) {
    }

    @Override
    public void getSelectAll(boolean done) {
        Log.i("ATD", "" + done);
        if (attendenceTakenAdapter != null) {
            attendenceTakenAdapter.getSelectAll(done);
        }
    }

    /**
     * Writes the status into both lists so the rows shown and the marks sent agree, then redraws;
     * before any load both lists are empty and nothing changes.
     */
    private void getAllSelected(String status) {
        for (int i = 0; i < attendenceResponsesList.size(); i++) {
            EmployeeAttendenceViewClassResponse responseClass = attendenceResponsesList.get(i);
            responseClass.setAttendanceStatus(status);
        }
        for (int i = 0; i < attendenceSavingDataArrayList.size(); i++) {
            EmployeeMarkAttendence attendence = attendenceSavingDataArrayList.get(i);
            attendence.setAttendance_status(status);
        }
        if (attendenceTakenAdapter != null) {
            attendenceTakenAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShowInstruction(String text) {
        date_text.setText(text);
        getEmployeeAttendence();
    }

    @Override
    public void onTakeAtendence(ArrayList<EmployeeMarkAttendence> markAttendencesList, ArrayList<EmployeeAttendenceViewClassResponse> attendenceArrayList) {
        setAttendenceOnServer(markAttendencesList);
    }
}
