/*
 * Runs the teacher dashboard: it builds the toolbar, drawer and navigation controller, fills the
 * drawer header with the user's name, designation and photo, and offers a session spinner backed
 * by sessionResponseArrayList, which is read from MyDatabase. onCreate clears the stored timetable
 * and, when online, requests it again through Retrofit and saves every returned entry. onResume
 * runs after onCreate and again on each return to the screen, reloading the same list in place and
 * fetching class sections if none are stored. Picking a session stores it in SessionManager and
 * loads student and teacher data when their tables are empty. Logout and exit each ask for
 * confirmation in a dialog.
 */
package com.norletor.appworld.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.norletor.appworld.R;
import com.norletor.appworld.adapter.SessionCustomAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.SessionResponse;
import com.norletor.appworld.model.TimeTableClass;
import com.norletor.appworld.model.TimeTableResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the drawer item listener, but NavigationUI.setupWithNavController later installs its
 * own listener on the same NavigationView.
 */
public class TeacherDashBoardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private AppBarConfiguration mAppBarConfiguration;

    private TextView name, designation;
    private ImageView imageView;
    private SessionManager sessionManager;
    private Map<String, String> map;
    private NavController navController;
    private Spinner spinner_session;
    private SessionCustomAdapter sessionCustomAdapter;
    private MyDatabase myDatabase;
    /**
     * Shared by the spinner adapter and onResume, which refill it in place rather than replacing
     * the reference.
     */
    private ArrayList<SessionResponse> sessionResponseArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_dash_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sessionResponseArrayList = new ArrayList<>();
        myDatabase = new MyDatabase(this, null, null, 0);
        // Clears the timetable before getTimeTable inserts fresh rows, so the table holds only the
        // latest fetch; when offline it stays empty because no fetch follows.
        myDatabase.deleteTimeTable();


        sessionManager = new SessionManager(TeacherDashBoardActivity.this);
        map = sessionManager.getUserDetails();

        //HERE WE FETCH NOTIFICATION
        try {
            Intent intent = getIntent();
            // The alert shows only for a MESSAGE extra that is present and non-empty; any
            // exception while reading it is logged and the screen continues.
            if (!(intent.getStringExtra("MESSAGE") == null || intent.getStringExtra("MESSAGE").isEmpty())) {
                sessionManager.getAlertWithOk(getIntent().getStringExtra("MESSAGE"));

            }
        } catch (Exception ex) {
            Log.i("NOTIFICATION_TEA", "ERROR => " + ex.getLocalizedMessage());
        }


        // Offline, the dialog finishes the activity and none of the setup below runs, so
        // navController, spinner_session and the header views stay null.
        if (!(sessionManager.checkConnectivity(TeacherDashBoardActivity.this))) {
            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        } else {

            //HERE YOU CHECK SESSION N ADD FIRST TIME
            if (myDatabase.getSessionData().size() == 0) {
                //CALL SESSION SERVICE
                MainActivity.getSessionData(sessionManager, myDatabase);
                // The database is read again after the call, and the list is filled only if rows
                // exist by then; otherwise the spinner starts empty until onResume refills it.
                if (!(myDatabase.getSessionData().size() == 0)) {
                    sessionResponseArrayList.addAll(myDatabase.getSessionData());
                }
            } else {
                //IF YOU HAVE DATA
                sessionResponseArrayList.addAll(myDatabase.getSessionData());

            }
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            navigationView.setItemIconTintList(null);
            // Passing each menu ID as a set of Ids because each
            // menu should be considered as top level destinations.
            mAppBarConfiguration = new AppBarConfiguration.Builder(
                    R.id.nav_teacher_home, R.id.nav_user, R.id.nav_attendence, R.id.nav_student_attendence, R.id.nav_homework,
                    R.id.nav_notice, R.id.nav_eclass, R.id.nav_exam_timetable, R.id.nav_gallery,
                    R.id.nav_holiday_calender, R.id.nav_leave, R.id.nav_modelpaper, R.id.nav_result, R.id.nav_markentry,
                    R.id.nav_syllabus, R.id.nav_school_timetable, R.id.nav_question_answer, R.id.nav_notification, R.id.nav_student_sms,
                    R.id.nav_classwork, R.id.nav_student_detail, R.id.nav_timetable, R.id.nav_birthday,
                    R.id.nav_digital_library, R.id.nav_live, R.id.nav_school_bell, R.id.nav_enquiry, R.id.nav_video_gallery)
                    .setDrawerLayout(drawer)
                    .build();
            // Kept in a field because onBackPressed uses it to move up before offering to exit.
            navController = Navigation.findNavController(TeacherDashBoardActivity.this, R.id.nav_host_fragment_teacher);
            NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
            NavigationUI.setupWithNavController(navigationView, navController);

            // Index 0 is the first header inflated into the drawer, which holds the name,
            // designation, photo and session views.
            View headerView = navigationView.getHeaderView(0);
            name = headerView.findViewById(R.id.name);
            designation = headerView.findViewById(R.id.designation);
            imageView = headerView.findViewById(R.id.imageView);

            name.setText(sessionManager.getUserDetails().get("username") + "(" + sessionManager.getUserDetails().get("username") + ")");
            designation.setText("Designation : " + sessionManager.getUserDetails().get("emp_type"));

            // The photo path from the session is turned into a loadable location by PhotoPath.of;
            // ic_photo shows while loading and also when loading fails.
            Picasso.get()
                    .load(PhotoPath.of(sessionManager.getUserDetails().get("emp_photo")))
                    .placeholder(R.drawable.ic_photo)
                    .error(R.drawable.ic_photo)
                    .into(imageView);

            spinner_session = headerView.findViewById(R.id.session);
            //INITIALIZE ADAPTER
            sessionCustomAdapter = new SessionCustomAdapter(TeacherDashBoardActivity.this, sessionResponseArrayList);
            spinner_session.setAdapter(sessionCustomAdapter);

            try {
                spinner_session.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                        try {
                            // The session id is taken from the tag on the chosen row view, while
                            // the name in the toast comes from the list at position i, so both
                            // rely on the adapter keeping rows in list order.
                            String session_id = (String) view.getTag();
                            sessionManager.setSession(session_id);
                            Toast.makeText(TeacherDashBoardActivity.this, "Selected session: " + sessionResponseArrayList.get(i).getSessionName(), Toast.LENGTH_SHORT).show();
                            // Data is loaded only when the birthday table is empty; choosing a
                            // different session later does not reload rows that are already
                            // stored.
                            if (myDatabase.getStudentBirthday().isEmpty()) {
                                //LOAD STUDENT DATA
                                MainActivity.saveStudentData(myDatabase, sessionManager.getSessionid(), sessionManager);
                            }
                            if (myDatabase.getTeacherBirthday().isEmpty()) {
                                //LOAD TEACHER DATA
                                MainActivity.saveTeacherData(myDatabase, sessionManager.getSessionid(), sessionManager);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(TeacherDashBoardActivity.this, "Error ==> " + ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } catch (Exception ex) {

                Log.i("SPINNER", "NO ITEM :" + ex.getLocalizedMessage());
            }
            // Spinner selection is delivered after layout, so this request uses the session id
            // that SessionManager held before this screen opened.
            getTimeTable();

        }


    }

    /**
     * The dialog cannot be cancelled by back or outside touch; its only button closes it and
     * finishes the activity.
     */
    public void getAlertWithOkForActivity(String message) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.myAlertDialog);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.school_logo);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();

            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.teacher_dash_board, menu);
        // Returning true makes the inflated menu appear in the action bar.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Looks up the same host as the navController field; navigateUp returns false at a
        // top-level destination, and then the default up handling runs.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_teacher);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Logout happens only after the user confirms; No just closes the dialog.
        if (id == R.id.action_settings) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(TeacherDashBoardActivity.this, R.style.myAlertDialog);
            builder.setTitle(R.string.app_name);
            builder.setIcon(R.mipmap.school_logo);
            builder.setMessage("Do you want to Logout?");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    sessionManager.getSessionLogout();
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } else if (id == R.id.action_notification) {
            // Both menu shortcuts move the fragment host to a fixed destination in the graph.
            Navigation.findNavController(TeacherDashBoardActivity.this, R.id.nav_host_fragment_teacher).navigate(R.id.nav_notice_call);
        } else if (id == R.id.nav_teacher_home) {
            Navigation.findNavController(TeacherDashBoardActivity.this, R.id.nav_host_fragment_teacher).navigate(R.id.nav_teacher_home_call);

        }


        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }

    /**
     * Requests the employee timetable with the stored token, the current session id and the
     * college code; the callback runs on the main thread, where each entry is saved one by one.
     */
    private void getTimeTable() {
        ApiClient.getClient().create(Api_Interface.class)
                .getEmployeeTimeTable(sessionManager.getUserDetails().get("token"),
                        sessionManager.getSessionid(), sessionManager.getCollegeCode())
                .enqueue(new Callback<TimeTableClass>() {
                    @Override
                    public void onResponse(Call<TimeTableClass> call, Response<TimeTableClass> response) {
                        try {
                            // A null body (for example a non-success HTTP code) is only logged; a
                            // body with status false logs the user out; a true status with a null
                            // list saves nothing.
                            if (!(response.body() == null)) {
                                if (response.body().getStatus()) {
                                    if (!(response.body().getTimeTableResponse() == null)) {
                                        for (TimeTableResponse timeTableResponse : response.body().getTimeTableResponse()) {
                                            // The log shows the value saveTimeTable returns for
                                            // each inserted entry.
                                            Log.i("TIME TABLE", "INSERTED ->" + myDatabase.saveTimeTable(timeTableResponse));
                                        }
                                    }
                                } else {
                                    // Any false status ends the session, even if the list field
                                    // also holds data.
                                    sessionManager.getSessionLogout();
                                }
                            } else {
                                Log.i("TIME TABLE", response.message());
                            }
                        } catch (Exception ex) {
                            Log.i("TIME TABLE", "ERROR => " + ex.getLocalizedMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<TimeTableClass> call, Throwable t) {
                        // Network failures are only logged, so the timetable stays empty until the
                        // activity is created again.
                        Log.i("TIME TABLE", "FAILURE => " + t.getLocalizedMessage());
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so losing connection while away shows the dialog that finishes
        // the activity.
        if (!(sessionManager.checkConnectivity(TeacherDashBoardActivity.this))) {
            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        } else {

            //HERE YOU CHECK SESSION N ADD FIRST TIME
            if (myDatabase.getSessionData().isEmpty()) {
                //CALL SESSION SERVICE
                MainActivity.getSessionData(sessionManager, myDatabase);
                if (!(myDatabase.getSessionData().isEmpty())) {
                    // Clearing before addAll matters because onCreate has already filled the list;
                    // without it the first resume would show every session twice.
                    sessionResponseArrayList.clear();
                    sessionResponseArrayList.addAll(myDatabase.getSessionData());
                }
            } else {
                //IF YOU HAVE DATA
                sessionResponseArrayList.clear();
                sessionResponseArrayList.addAll(myDatabase.getSessionData());

            }
            // Told only when its count is out of date: a notice before the spinner's first layout
            // would select a row not made yet. Null when the screen opened offline.
            if (spinner_session != null && spinner_session.getCount() != sessionResponseArrayList.size()) {
                sessionCustomAdapter.notifyDataSetChanged();
            }

            // Class sections are fetched only when none are stored, so existing rows are never
            // refreshed here.
            if (myDatabase.getClassSection().isEmpty()) {
                MainActivity.getClassSectionDetail(myDatabase,sessionManager);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // navigateUp() already moves one level up when it returns true
        if (!navController.navigateUp()) {
            // Reached only at the start destination: exit is confirmed, and No leaves the activity
            // open.
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(TeacherDashBoardActivity.this, R.style.myAlertDialog);
            builder.setTitle(R.string.app_name);
            builder.setIcon(R.mipmap.school_logo);
            builder.setMessage("Do you want to Exit?");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Finishing here closes the dashboard rather than going back through earlier
                    // activities.
                    finish();
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();


        }
    }
}
