/*
 * Runs the attendance screen: after a connectivity check it shows a list of class-section pairs,
 * and tapping one switches to a sheet of that class's students, loaded from the server for the
 * date in the header. Teachers get their pairs from a server mapping call; other staff get them
 * from the local database cache. The sheet keeps two parallel lists, one for display and one for
 * the payload, and the mark-all buttons update both together. Submit asks the adapter to post the
 * payload, which it does by calling back onTakeAtendence. All requests share one progress dialog,
 * shown when a request is sent and hidden in its callback, while count_class decides whether Back
 * returns to the class list or leaves the screen.
 */
package com.norletor.appworld.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norletor.appworld.R;
import com.norletor.appworld.activities.ui.datePicker.MyDatePickerFragment;
import com.norletor.appworld.adapter.AttendenceSheetAdapter;
import com.norletor.appworld.adapter.AttendenceTakenAdapter;
import com.norletor.appworld.adapter.HomeworkAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.interfacepackage.AttendenceInterface;
import com.norletor.appworld.interfacepackage.AttendenceSelectAll;
import com.norletor.appworld.model.AttendenceResponse;
import com.norletor.appworld.model.AttendenceSaveClass;
import com.norletor.appworld.model.AttendenceSavingData;
import com.norletor.appworld.model.AttendenceTakenClass;
import com.norletor.appworld.model.AttendenceTakenResponse;
import com.norletor.appworld.model.ClassSectionDetailClass;
import com.norletor.appworld.model.ClassSectionResponse;
import com.norletor.appworld.model.StudentAttendenceList;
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

/**
 * Acts as its own listener for view clicks, for the adapter's submit callback, for the select-all
 * interface and for the date picker's result.
 */
public class AttendenceActivity extends AppCompatActivity implements View.OnClickListener, AttendenceInterface,
        AttendenceTakenAdapter.AttendenceTakenListner, AttendenceSelectAll, MyDatePickerFragment.onDateSelected {
    /**
     * Tag under which the date picker fragment is added to the fragment manager.
     */
    private static final String TAG_DATETIME_FRAGMENT = "TAG_DATETIME_FRAGMENT";
    private LinearLayout admin_attendence,student_attendence_list;
    private RelativeLayout attendense_student_list_view;
    private MaterialButton back, submit;
    private FirebaseInstanceIdService firebaseInstanceIdService;
    private ProgressDialog progressDialog;
    private ListView listview_student, listview_student_attendence, listview_homework;
    private HomeworkAdapter homeworkAdapter;
    private TextView student_absent, student_present, student_leave, student_halfleave, date_text;
    private Map<String, String> map;
    /**
     * Class and section of the sheet being shown. They are set by a tap on the class list or, for
     * a teacher with no mapping, from the session, and they are read by the save call and on a
     * date change.
     */
    private String ClassID,SectionID;
    private SessionManager sessionManager;
    private static final String TAG = "Sample";
    /**
     * Parallel lists rebuilt on each sheet load, where index i of each refers to the same student.
     * The display list feeds the adapter, and the saving list, which holds only student id and
     * status, is what Submit posts.
     */
    private ArrayList<AttendenceResponse> attendenceResponsesList;
    private ArrayList<AttendenceSavingData> attendenceSavingDataArrayList;
    private AttendenceTakenAdapter attendenceTakenAdapter;
    /**
     * classList backs the class-section list view, and item positions index into it; c_list holds
     * the teacher's server mapping once it has been fetched.
     */
    private ArrayList<ClassSectionResponse> classList=new ArrayList<>(),c_list=new ArrayList<>();
    private MyDatabase myDatabase;
    /**
     * Points at this activity itself, so Submit's getSelectAll call lands in the override below.
     */
    private AttendenceSelectAll attendenceSelectAll;
    private AttendenceSheetAdapter attendenceSheetAdapter;
    private FloatingActionButton floatingActionButton;
    private ImageView calenderView;
    /**
     * One format serves the header text, the fallback date and the date sent to the server, so all
     * three use day/month/year.
     */
    final SimpleDateFormat myDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    /**
     * count tracks taps on the calendar icon; count_class is non-zero while the class list has
     * been loaded and not yet backed out of.
     */
    private int count = 0,count_class=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendence);
        sessionManager = new SessionManager(this);
        // Without connectivity none of the views are wired up, and the alert's Ok button closes
        // the activity.
        if (sessionManager.checkConnectivity(this)) {
            myDatabase = new MyDatabase(this, null, null, 0);
            attendenceSelectAll = this;
            firebaseInstanceIdService = new FirebaseInstanceIdService(this);

            // classList is assigned here only when the cache has rows; when it is empty, a fetch
            // is started and classList stays empty until getClassMapping assigns it.
            if (myDatabase.getClassSection().size() == 0)
                MainActivity.getClassSectionDetail(myDatabase, sessionManager);
            else
                classList = myDatabase.getClassSection();


            // Not cancelable, so the user cannot dismiss it by hand; only getProgress or the
            // exception handlers close it.
            progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle("Attendence");
            }


            //SESSION MANAGER

            map = sessionManager.getUserDetails();

            calenderView = findViewById(R.id.calender);
            date_text = findViewById(R.id.date_text);
            // Starts on today's date, and the sheet and save calls read this text back as the
            // attendance date.
            date_text.setText(myDateFormat.format(new Date()));
            calenderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps alternate: tap 1 sets count to 1 and opens the picker, tap 2 sets it to
                    // 2 and resets it to 0 without opening anything, and tap 3 opens the picker
                    // again.
                    count++;
                    if (count == 1)
                        getDatetime();
                    else
                        count = 0;

                }
            });

            attendenceResponsesList = new ArrayList<>();
            attendenceSavingDataArrayList = new ArrayList<>();

            attendense_student_list_view = findViewById(R.id.attendense_student_list_view);
            admin_attendence = findViewById(R.id.admin_attendence);
            student_attendence_list = findViewById(R.id.student_attendence_list);

            listview_student = findViewById(R.id.listview_student);
            listview_student_attendence = findViewById(R.id.listview_student_attendence);

            student_absent = findViewById(R.id.student_absent);
            student_present = findViewById(R.id.student_present);
            student_leave = findViewById(R.id.student_leave);
            student_halfleave = findViewById(R.id.student_halfleave);
            // The four labels act as mark-all buttons, and onClick maps each one to a status
            // string.
            student_halfleave.setOnClickListener(this);
            student_leave.setOnClickListener(this);
            student_present.setOnClickListener(this);
            student_absent.setOnClickListener(this);

            submit = findViewById(R.id.submit);
            submit.setOnClickListener(this);

            listview_homework = findViewById(R.id.listview_homework);

            // Starts on the class list, with the student sheet hidden.
            getClassWiseList();

            String employeetype = sessionManager.getUserDetails().get("emp_type");
            // Teachers wait for the mapping request before the list is filled. Anyone else gets
            // the classList already read from the cache, and count_class is raised at once.
            if(employeetype.equals("Teacher"))
            {
                getClassMapping();
            }
            else
            {
                count_class++;
                getAdapter();
            }




            listview_homework.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position indexes classList, so this relies on the adapter having been built
                    // over the same list object that classList still holds.
                    ClassID = classList.get(position).getClassId();
                    SectionID = classList.get(position).getSectionId();
                    getAttendenceSheet();
                    // Does not change count_class, so the flag set when the list loaded still
                    // makes the next Back return to the list.
                    getStudentAttendenceView(ClassID,SectionID);

                }
            });

        } else {
            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }

    }

    /**
     * Used when the screen cannot work at all; unlike sessionManager.getAlertWithOk, its Ok button
     * also finishes the activity.
     */
    public void getAlertWithOkForActivity(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AttendenceActivity.this, R.style.myAlertDialog);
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
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Shows the class list and hides the student sheet; the inverse of getAttendenceSheet.
     */
    private void getClassWiseList() {

        attendense_student_list_view.setVisibility(View.GONE);
        admin_attendence.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the student sheet and hides the class list.
     */
    private void getAttendenceSheet() {

        attendense_student_list_view.setVisibility(View.VISIBLE);
        admin_attendence.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {

        // Each status string set here is written into both lists by getAllSelected and so ends up
        // in the saved payload.
        if (v.getId() == R.id.student_present) {
            getAllSelected("Present");
        }

        if (v.getId() == R.id.student_absent) {
            getAllSelected("Absent");
        }

        if (v.getId() == R.id.student_leave) {
            getAllSelected("Leave");
        }

        if (v.getId() == R.id.student_halfleave) {
            getAllSelected("Half Day");
        }

        if (v.getId() == R.id.submit) {
            // Submit goes through the select-all interface to the adapter; attendenceTakenAdapter
            // is set only after a sheet has loaded, and until then Submit does nothing.
            attendenceSelectAll.getSelectAll( true);
        }

    }


    private void getDatetime() {
        new
                MyDatePickerFragment().show(getSupportFragmentManager(),
                TAG_DATETIME_FRAGMENT);
    }

    @Override
    public void onBackPressed() {
        // Back works in two steps: with count_class at 1, the first press only returns to the
        // class list and resets the flag to 0, and the second press reaches super and closes the
        // screen.
        if(count_class!=0)
            getClassWiseList();
        else
            super.onBackPressed();
        count_class=0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up arrow returns to the class list without clearing count_class, so repeated Up
        // presses stay on this screen. With count_class at 0 it delegates to onBackPressed, which
        // then reaches super.
        if(item.getItemId() == android.R.id.home)
        {
            if(count_class!=0)
                getClassWiseList();
            else
            {
                count_class=0;
                onBackPressed();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress dialog, fetches the students of the given class and section for the
     * header date, and rebuilds both parallel lists and a new adapter from the reply.
     */
    private void  getStudentAttendenceView( String className, String sectionName) {
        getProgress();

        String date;

        // The header normally holds a date, and today's date is the fallback when its text is
        // empty.
        if (date_text.getText().toString() != null && !date_text.getText().toString().isEmpty()) {
            date = date_text.getText().toString();
        } else {
            date = myDateFormat.format(new Date());
        }

        String session_id = sessionManager.getSessionid();
        String college_code = sessionManager.getCollegeCode();

        Api_Interface apl_interface = ApiClient.getClient().create(Api_Interface.class);
        Call<StudentAttendenceList> getAttendence = apl_interface.getStudentAttendenceList(sessionManager.getUserDetails().get("token"), className, sectionName, date, session_id,college_code);
        getAttendence.enqueue(new Callback<StudentAttendenceList>() {
            @Override
            public void onResponse( Call<StudentAttendenceList> call, Response<StudentAttendenceList> response) {
                try {

                    if (response.body() != null) {
                        // A false status is treated as an expired session and leads to logout
                        // rather than an error message.
                        if (response.body().getStatus()) {
                            // This second getProgress call closes the dialog opened at the top of
                            // the method, because the toggle pairs one show with one hide.
                            getProgress();
                            // Both lists are cleared before refilling, so loading another class or
                            // date replaces the previous sheet instead of appending to it.
                            attendenceResponsesList.clear();
                            attendenceSavingDataArrayList.clear();

                            attendenceResponsesList.addAll(response.body().getAttendenceResponse());

                            for (AttendenceResponse attendenceResponse : attendenceResponsesList) {
                                // Each saving entry starts with the status the server returned for
                                // that student.
                                attendenceSavingDataArrayList.add( new AttendenceSavingData(attendenceResponse.getStudentId(), attendenceResponse.getAttendanceStatus()));
                            }

                            // A fresh adapter is built on each load, and getSelectAll and
                            // getAllSelected reach it through this field.
                            attendenceTakenAdapter = new AttendenceTakenAdapter(AttendenceActivity.this, AttendenceActivity.this, attendenceResponsesList, attendenceSavingDataArrayList);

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
                    // Uses dismiss instead of the toggle, because the exception may come after the
                    // dialog was already closed, and toggling would then reopen it.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");

                }

            }

            @Override
            public void onFailure( Call<StudentAttendenceList> call, Throwable t) {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");

            }
        });


    }


    /**
     * Called back by the attendance adapter with its lists; only the saving list goes to the
     * server.
     */
    @Override
    public void onTakeAtendence(ArrayList<AttendenceSavingData> attendenceSavingDataArrayList, ArrayList<AttendenceResponse> attendenceResponsesList) {

        setAttendenceOnServer(attendenceSavingDataArrayList);

    }

    /**
     * Posts the saving list for ClassID, SectionID and the header date in one request. On success
     * each returned student gets a push notification with the server's message, and the screen
     * closes.
     */
    private void setAttendenceOnServer(ArrayList<AttendenceSavingData> attendenceSavingDataArrayList) {
        getProgress();

        Api_Interface apl_interface = ApiClient.getClient().create(Api_Interface.class);
        String college_code = sessionManager.getCollegeCode();
        String session_id = sessionManager.getSessionid();
        String token = sessionManager.getUserDetails().get("token");
        String date;

        if (date_text.getText().toString() != null && !date_text.getText().toString().isEmpty()) {
            date = date_text.getText().toString();
        } else {
            date = myDateFormat.format(new Date());
        }

        AttendenceSaveClass attendenceSaveClass = new AttendenceSaveClass(token, ClassID, SectionID, session_id, date, attendenceSavingDataArrayList,college_code);

        Log.i(TAG, "setAttendenceOnServer: "+attendenceSaveClass);

        Call<AttendenceTakenClass> attendenceTakenClassCall = apl_interface.getAttendence(attendenceSaveClass);
        attendenceTakenClassCall.enqueue(new Callback<AttendenceTakenClass>() {
            @Override
            public void onResponse( Call<AttendenceTakenClass> call, Response<AttendenceTakenClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            getProgress();

                            String title = getString(R.string.app_name);
                            // Sends one notification per entry in the reply, using the student id
                            // and message the server returned.
                            for (AttendenceTakenResponse responsestatus :     response.body().getAttendenceTakenResponse()) {
                                firebaseInstanceIdService.getSingleNotificationData(  responsestatus.getStudentId(), title, responsestatus.getMessage());
                                Log.i("ATTENDANCE", responsestatus.getStudentId());
                            }
                            Toast.makeText(AttendenceActivity.this, " Attendance marked successfully ", Toast.LENGTH_SHORT).show();

                            // Closing after success means the sheet cannot be submitted again from
                            // this instance.
                            finish();
                        } else {
                            getProgress();

                            sessionManager.getSessionLogout();
                        }

                    } else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }

                } catch (Exception e) {
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");

                }

            }

            @Override
            public void onFailure(Call<AttendenceTakenClass> call, Throwable t) {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");

            }
        });

    }

    // Toggles the loading dialog: hides it if shown, shows it otherwise.
    private void getProgress() {
        // Each caller pairs one call before a request with one in its callback, so an extra call
        // would leave the dialog in the opposite state.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        else
            progressDialog.show();

    }

    @Override
    public void getSelectAll(boolean b) {
        Log.i("ATD",""+b);
        // Before any sheet has loaded the adapter is null, and the call is ignored.
        if (attendenceTakenAdapter != null)
            attendenceTakenAdapter.getSelectAll(b);

    }

    /**
     * Writes the status into both parallel lists so the rows shown and the payload posted agree,
     * then redraws the list. With no sheet loaded both lists are empty and nothing changes.
     */
    private void getAllSelected(String status) {

        for (int i = 0; i < attendenceResponsesList.size(); i++) {
            attendenceResponsesList.get(i).setAttendanceStatus(status);
        }
        for (int i = 0; i < attendenceSavingDataArrayList.size(); i++) {
            attendenceSavingDataArrayList.get(i).setAttendance_status(status);
        }
        if (attendenceTakenAdapter != null)
            attendenceTakenAdapter.notifyDataSetChanged();


    }

    @Override
    public void onShowInstruction(String getdate) {
        // Date picker callback: the chosen date replaces the header text, and the sheet is
        // reloaded for the class and section last chosen.
        date_text.setText(getdate);
        getStudentAttendenceView(ClassID,SectionID);
    }

    /**
     * Required by the adapter's listener interface; item clicks need no handling here.
     */
    @Override
    public void getItemClick( int position, int id) {

    }

    /**
     * Asks the server which classes and sections this employee is mapped to, then fills the class
     * list from the reply.
     */
    private void getClassMapping() {

        String college_code = sessionManager.getCollegeCode() ;
        Api_Interface apl_interface = ApiClient.getClient().create(Api_Interface.class);
        Call<ClassSectionDetailClass> getClassSection = apl_interface.getClassSectionMapping(  college_code,sessionManager.getUserDetails().get("emp_id")
               );

        getClassSection.enqueue(new Callback<ClassSectionDetailClass>() {
            @Override
            public void onResponse(Call<ClassSectionDetailClass> call, Response<ClassSectionDetailClass> response) {
                try {
                    if (response.body() != null) {
                        ClassSectionResponse cl =new ClassSectionResponse();

                        if(response.body().getClassSectionResponse().size()>0) {

                            // Replaces classList with the server list, so any cached rows assigned
                            // in onCreate are not shown to a teacher who has a mapping.
                            c_list = (ArrayList<ClassSectionResponse>) response.body().getClassSectionResponse();
                            classList=c_list;
                            count_class++;
                            getAdapter();
                        }
                        else{
                            // With no mapping, the teacher's own class and section from the
                            // session are added with "#" as names and shown as above.
                            ClassID = sessionManager.getUserDetails().get("class_id");
                            SectionID = sessionManager.getUserDetails().get("section_id");
                            cl.setSectionId(SectionID);
                            cl.setClassId(ClassID);
                            cl.setClassName("#");
                            cl.setSectionName("#");

                            // Appends to classList, so any cached rows from onCreate stay in the
                            // list ahead of this entry.
                            classList.add(cl);
                            count_class++;
                            getAdapter();
                        }
                    }


                else

                {

                    // A missing body leads to logout here, and unlike the other calls no alert is
                    // shown.
                    sessionManager.getSessionLogout();
                    Log.i("DELETE", "SERVER NOT FOUND");


                }

            }catch (Exception e){
                    // Errors are only logged, so the class list is left as it was and no dialog
                    // appears.
                    Log.i("DELETE", "SERVER => " + e.getLocalizedMessage());
                }

            }

            @Override
            public void onFailure(Call<ClassSectionDetailClass> call, Throwable t) {
                // Network failures are also only logged, leaving the class list unfilled.
                Log.i("DELETE", "SERVER => " + t.getLocalizedMessage());

            }
        });

    }

    /**
     * Builds a new adapter each time, because classList may now be a different object from the one
     * a previous adapter held.
     */
    private void getAdapter() {

        homeworkAdapter = new HomeworkAdapter(classList, AttendenceActivity.this);
        listview_homework.setAdapter(homeworkAdapter);
    }

}
