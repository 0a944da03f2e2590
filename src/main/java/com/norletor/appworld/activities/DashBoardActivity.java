/*
 * Builds the shared dashboard frame and lets subclasses swap four hooks: the layout, the home
 * action, the timetable request and the drawer header. onCreate clears the cached timetable and
 * makes sure the session list is cached. It then wires the toolbar and drawer to the navigation
 * graph, fills the header and session spinner, and finally requests the timetable, whose entries
 * are saved into MyDatabase when the response arrives. The session spinner writes the chosen
 * session into SessionManager. The options menu either logs out, opens notices or returns to the
 * role's home.
 */
package com.norletor.appworld.activities;

import android.content.DialogInterface;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Admin home screen, in the same frame as the teacher's: drawer navigation over the admin graph,
 * the session picker in the drawer header, and the admin timetable cached for the timetable
 * pages. StudentsDashboardActivity reuses this frame for students.
 */
public class DashBoardActivity extends AppCompatActivity {
    /**
     * Built in onCreate from the drawer menu and reused by onSupportNavigateUp, so both agree on
     * which destinations are top level.
     */
    private AppBarConfiguration mAppBarConfiguration;
    protected SessionManager sessionManager;
    protected MyDatabase myDatabase;
    private NavController navController;
    /**
     * Backs the session spinner, where spinner position i indexes this list; it is filled once in
     * onCreate and not refreshed afterwards.
     */
    private final ArrayList<SessionResponse> sessionResponseArrayList = new ArrayList<>();

    /**
     * Hook for subclasses; any layout returned must hold the toolbar, drawer_layout, nav_view and
     * nav_host_fragment ids that onCreate looks up.
     */
    protected int getLayout() {
        return R.layout.activity_dash_board;
    }

    /**
     * Hook read by onOptionsItemSelected when the home menu item is chosen.
     */
    protected int getHomeAction() {
        return R.id.nav_admin_home_call;
    }

    /**
     * Hook for the timetable request; the admin version sends the user token and the college code,
     * with no session id.
     */
    protected Call<TimeTableClass> getTimeTableCall(Api_Interface api) {
        return api.getAdminTimeTable(sessionManager.getUserDetails().get("token"), sessionManager.getCollegeCode());
    }

    /**
     * Hook called once from onCreate with the three views of the drawer header.
     */
    protected void showHeader(TextView name, TextView designation, ImageView imageView) {
        name.setText(sessionManager.getUserDetails().get("username"));
        designation.setText("Designation : " + sessionManager.getUserDetails().get("emp_type"));
        Picasso.get().load(PhotoPath.of(sessionManager.getUserDetails().get("emp_photo"))).placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).into(imageView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myDatabase = new MyDatabase(this, null, null, 0);
        // Emptied before anything is fetched, so the rows saved by getTimeTable at the end of
        // onCreate are the ones this visit adds.
        myDatabase.deleteTimeTable();
        // Created before any use, since the message alert, the session fetch and every hook read
        // it.
        sessionManager = new SessionManager(this);

        String message = getIntent().getStringExtra("MESSAGE");
        if (message != null && !message.isEmpty()) {
            sessionManager.getAlertWithOk(message);
        }
        // The session list is fetched through MainActivity only when the cache is empty; the copy
        // below takes whatever the cache holds at this moment.
        if (myDatabase.getSessionData().isEmpty()) {
            MainActivity.getSessionData(sessionManager, myDatabase);
        }
        sessionResponseArrayList.addAll(myDatabase.getSessionData());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        // Every drawer item is a top level destination.
        mAppBarConfiguration = new AppBarConfiguration.Builder(navigationView.getMenu())
                .setOpenableLayout(drawer)
                .build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        View headerView = navigationView.getHeaderView(0);
        showHeader(headerView.findViewById(R.id.name), headerView.findViewById(R.id.designation),
                headerView.findViewById(R.id.imageView));

        Spinner spinner_session = headerView.findViewById(R.id.session);
        spinner_session.setAdapter(new SessionCustomAdapter(this, sessionResponseArrayList));
        spinner_session.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The stored session is the row view's tag, cast to String, while the toast reads
                // the name from the list at the same position. A Spinner reports its initial
                // selection too, so this also runs when the screen first lays out.
                sessionManager.setSession((String) view.getTag());
                Toast.makeText(DashBoardActivity.this, "Selected session: " + sessionResponseArrayList.get(i).getSessionName(), Toast.LENGTH_SHORT).show();
                // Birthday data for students and teachers is loaded for the chosen session only
                // while the matching cache is empty, so switching sessions later does not reload
                // lists already filled.
                if (myDatabase.getStudentBirthday().isEmpty()) {
                    MainActivity.saveStudentData(myDatabase, sessionManager.getSessionid(), sessionManager);
                }
                if (myDatabase.getTeacherBirthday().isEmpty()) {
                    MainActivity.saveTeacherData(myDatabase, sessionManager.getSessionid(), sessionManager);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Called last, after sessionManager is set, since the hook reads the token and college
        // code from it.
        getTimeTable();
    }

    private void getTimeTable() {
        getTimeTableCall(ApiClient.getClient().create(Api_Interface.class)).enqueue(new Callback<TimeTableClass>() {
            @Override
            public void onResponse(Call<TimeTableClass> call, Response<TimeTableClass> response) {
                // With no body, as for an error status, the message is only logged and the cache
                // stays empty.
                if (response.body() == null) {
                    Log.i("TIME TABLE", response.message());
                } else if (!response.body().getStatus()) {
                    // A false status ends the session through SessionManager.
                    sessionManager.getSessionLogout();
                } else if (response.body().getTimeTableResponse() != null) {
                    // Each entry is saved as it comes; a null list saves nothing.
                    for (TimeTableResponse timeTableResponse : response.body().getTimeTableResponse()) {
                        myDatabase.saveTimeTable(timeTableResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<TimeTableClass> call, Throwable t) {
                // Network failures are only logged; the timetable cache stays as onCreate left it,
                // empty.
                Log.i("TIME TABLE", "FAILURE => " + t.getLocalizedMessage());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both dashboards inflate the same teacher_dash_board menu.
        getMenuInflater().inflate(R.menu.teacher_dash_board, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // NavigationUI opens the drawer on a top level destination or pops back otherwise; the
        // superclass handles anything it declines.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration) || super.onSupportNavigateUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // Logout asks first; the dialog cannot be cancelled, so only Yes or No closes it, and
            // only Yes ends the session.
            new AlertDialog.Builder(this, R.style.myAlertDialog)
                    .setTitle(R.string.app_name)
                    .setIcon(R.mipmap.school_logo)
                    .setMessage("Do you want to Logout?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            sessionManager.getSessionLogout();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        } else if (id == R.id.action_notification) {
            navController.navigate(R.id.nav_notice_call);
        } else if (id == R.id.nav_teacher_home) {
            // Home goes to the role's own home action, taken from the hook.
            navController.navigate(getHomeAction());
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }
}
