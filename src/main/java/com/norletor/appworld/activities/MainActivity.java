/*
 * Runs a splash screen that clears the local database, checks connectivity, and after a three
 * second delay sends the user either to a login screen or to a dashboard chosen by the stored
 * employee type. When a user is logged in, onStart enqueues a batch of Retrofit calls keyed by the
 * college code. In that batch, a success callback with a true status clears one local table and
 * refills it from the response, and every onFailure only logs. Most lookup lists get a placeholder
 * row stored ahead of the server rows. getSubjectPermission instead returns an ExamTimeTable at
 * once and fills it when its response arrives.
 */
package com.norletor.appworld.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norletor.appworld.R;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.BirthdayClass;
import com.norletor.appworld.model.BirthdayClassResponse;
import com.norletor.appworld.model.ClassSectionDetailClass;
import com.norletor.appworld.model.ClassSectionResponse;
import com.norletor.appworld.model.DepartmentDetailClass;
import com.norletor.appworld.model.DepartmentDetailClassResponse;
import com.norletor.appworld.model.DetailClass;
import com.norletor.appworld.model.EmployeeTypeClass;
import com.norletor.appworld.model.EmployeeTypeClassResponse;
import com.norletor.appworld.model.ExamTimeTable;
import com.norletor.appworld.model.HouseClass;
import com.norletor.appworld.model.HouseClassResponse;
import com.norletor.appworld.model.Section;
import com.norletor.appworld.model.SessionClass;
import com.norletor.appworld.model.SessionResponse;
import com.norletor.appworld.model.StaffBirthdayClass;
import com.norletor.appworld.model.StaffBirthdayResponse;
import com.norletor.appworld.model.StateListClass;
import com.norletor.appworld.model.StateListResponse;
import com.norletor.appworld.model.SubjectDetails;
import com.norletor.appworld.model.TeacherResponse;
import com.norletor.appworld.model.TeacherResponseClass;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Runnable so the activity itself can be posted to a view's message queue; run() is the
 * delayed routing step scheduled in onCreate.
 */
public class MainActivity extends AppCompatActivity implements Runnable {
    /**
     * Log tag built from the fully qualified class name. It is static because the static fetch
     * methods and their anonymous callbacks log with it too.
     */
    private static String TAG=MainActivity.class.getName();
    /**
     * Local store whose tables the fetch callbacks replace. It is created in onCreate and handed
     * to the static methods as a parameter, so they never read this field themselves.
     */
    private MyDatabase myDatabase;
    /**
     * Source of login state, user details, the college code and the current session id; onCreate
     * must create it before onStart and run() read it.
     */
    private SessionManager sessionManager;
    /**
     * code receives the college code in run() just before routing.
     */
    private String code, token;
    private Activity activity;
    /**
     * The intent that launched this activity, kept so run() can forward its title and message
     * extras to the next screen.
     */
    private Intent intent;

    /**
     * Calls deleteAllTables on every creation, so the cache is rebuilt from scratch by the fetches
     * started in onStart. The routing step is posted only when connectivity is present; otherwise
     * a blocking alert is shown and run() is never scheduled, although onStart still runs
     * afterwards and enqueues its calls for a logged-in user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById below, which needs the image view in order
        // to post the delayed routing step.
        setContentView(R.layout.activity_main);
        activity=MainActivity.this;
        sessionManager=new SessionManager(MainActivity.this);
        myDatabase=new MyDatabase(MainActivity.this,null,null,0);
        myDatabase.deleteAllTables();
        intent=getIntent();
        // postDelayed queues run() on the image view's handler, so it executes on the main thread
        // about 3000 ms later; the activity passes itself because it implements Runnable.
        if (sessionManager.checkConnectivity(MainActivity.this))
            findViewById(R.id.image).postDelayed(this, 3000);
        else
        {
            // With no connection the only way out of this screen is the Ok button of this dialog,
            // which finishes the activity.
            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }
    }
    /**
     * Builds a dialog titled with the app name and showing the school logo. Pressing Ok dismisses
     * it and then finishes this activity, so the message is the last thing the user sees here.
     */
    public void getAlertWithOkForActivity(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.myAlertDialog);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.school_logo);
        builder.setMessage(message);
        // Back presses and outside taps do not close the dialog, which leaves Ok as the only exit.
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MainActivity.this.finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Runs on every start, including returns to this activity, and only for a logged-in user. Each
     * call just enqueues a request and returns, so the thirteen fetches run concurrently, their
     * callbacks can finish in any order, and none waits for another; run() may therefore open the
     * next screen before any table has been refilled.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(sessionManager.isLoggedIn()){
            // getSessionData also stores the first returned session id in the session manager; the
            // calls after it do not wait for that value.
            getSessionData(sessionManager,myDatabase);
            getClassSectionDetail(myDatabase, sessionManager);
            setTeacherData(myDatabase, sessionManager);
            getHouseClass(myDatabase, sessionManager);
            getDepartmentDetail(myDatabase, sessionManager);
            getEmployeeType(myDatabase, sessionManager);
            getStateList(myDatabase, sessionManager);
            setReligionList(myDatabase, sessionManager);
            setCategoryList(myDatabase, sessionManager);
            getFeesTypeList(myDatabase, sessionManager);
            setRouteList(myDatabase, sessionManager);
            setVehicleList(myDatabase, sessionManager);
            setBloodList(myDatabase, sessionManager);
        }
    }

    /**
     * Called once from the delayed post in onCreate. A logged-in user goes to a dashboard matched
     * by emp_type, a logged-out user goes to the login type screen, and in every branch that
     * starts an activity this one finishes afterwards.
     */
    @Override
    public void run() {
        if(sessionManager.isLoggedIn()){
            // emp_type comes from the stored user details: "Teacher" and "Admin" pick their
            // dashboards, null picks the student dashboard, and any other value starts nothing and
            // leaves this activity open.
            String emp_type=sessionManager.getUserDetails().get("emp_type");
            code=sessionManager.getCollegeCode();
          try{
              // This local shadows the field; this.intent below refers to the launching intent
              // whose extras are copied.
              Intent intent;
              if(emp_type!=null){
                  if(emp_type.equals("Teacher")) {
                      intent=new Intent(MainActivity.this, TeacherDashBoardActivity.class);
                      // The lowercase title and message extras of the launching intent are passed
                      // on under the uppercase keys TITLE and MESSAGE; an absent extra is
                      // forwarded as null.
                      if (this.intent!=null) {
                          intent.putExtra("TITLE", this.intent.getStringExtra("title"));
                          intent.putExtra("MESSAGE", this.intent.getStringExtra("message"));
                      }
                      startActivity(intent);
                      // finish() right after startActivity removes the splash from the back stack,
                      // so Back from the dashboard does not return here.
                      finish();
                  } else if (emp_type.equals("Admin")) {
                      intent=new Intent(MainActivity.this, DashBoardActivity.class);
                      if (this.intent!=null) {
                          intent.putExtra("TITLE", this.intent.getStringExtra("title"));
                          intent.putExtra("MESSAGE", this.intent.getStringExtra("message"));
                      }
                      startActivity(intent);
                      finish();
                  }
              } else {
                  intent=new Intent(MainActivity.this, StudentsDashboardActivity.class);
                  if (this.intent!=null) {
                      intent.putExtra("TITLE", this.intent.getStringExtra("title"));
                      intent.putExtra("MESSAGE", this.intent.getStringExtra("message"));
                  }
                  startActivity(intent);
                  finish();
              }
          }catch (Exception ex){
              Log.i(TAG, "ERROR => "+ ex.getLocalizedMessage());
          }
        }
        else
        {
            // Not logged in: the login type screen opens and the splash finishes.
            Intent i=new Intent(MainActivity.this,LoginTypeActivity.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * Fetches class and section rows for the college code. Being static synchronized, it holds the
     * class lock only while it enqueues the call; the callback runs later, outside that lock. On a
     * true status the table is emptied first and then refilled row by row, so an exception midway
     * leaves only the rows inserted before it.
     */
    public static synchronized void getClassSectionDetail(MyDatabase myDatabase, SessionManager sessionManager){
        // A new Api_Interface proxy is created from ApiClient's client on every call; each fetch
        // method below opens the same way.
        final Api_Interface api=ApiClient.getClient().create(Api_Interface.class);
        Call<ClassSectionDetailClass> call=api.getClassSection(sessionManager.getCollegeCode());
        call.enqueue(new Callback<ClassSectionDetailClass>() {
            @Override
            public void onResponse(Call<ClassSectionDetailClass> call, Response<ClassSectionDetailClass> response) {
                try{
                    // A null body, which Retrofit gives for unsuccessful HTTP codes, leaves the
                    // table untouched and logs Retrofit's response message.
                    if (response.body() != null) {
                        // A false status also keeps the old rows and logs the server's own
                        // message.
                        if (response.body().getStatus()) {
                            myDatabase.deleteClassSection();
                            List<ClassSectionResponse> list=response.body().getClassSectionResponse();
                            // Rows are inserted in the order the server listed them; an empty list
                            // leaves the table empty.
                            for(ClassSectionResponse classSectionResponse:list){
                                myDatabase.setClassSectionData(classSectionResponse);
                            }
                        } else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }catch (Exception ex){
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ClassSectionDetailClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * Replaces the session table and makes the first returned entry's id the current session in
     * the session manager.
     */
    public static synchronized void getSessionData(SessionManager sessionManager, MyDatabase myDatabase){
        final Api_Interface api=ApiClient.getClient().create(Api_Interface.class);
        Call<SessionClass> call=api.getSessionData(sessionManager.getCollegeCode());
        call.enqueue(new Callback<SessionClass>() {
            @Override
            public void onResponse(Call<SessionClass> call, Response<SessionClass> response) {
                try{
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            myDatabase.deleteSessionData();
                            // The first element becomes the current session. Because
                            // deleteSessionData has already run, an empty list throws here, the
                            // catch logs it, and the table is left empty while the stored session
                            // keeps its previous value.
                            SessionResponse sessionResponse=response.body().getResponse().get(0);
                            sessionManager.setSession(sessionResponse.getSessionId());
                            // Every entry, including the one just used as the current session, is
                            // written to the table in server order.
                            for (SessionResponse response1:response.body().getResponse()){
                                myDatabase.setSessionData(response1);
                            }
                        } else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }catch (Exception ex){
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<SessionClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * Same replace-on-success refresh for the teacher list, taken from getTeacherResponse and
     * inserted one element at a time through the database's setTeacherData.
     */
    public static synchronized void setTeacherData(MyDatabase myDatabase, SessionManager sessionManager){
        final Api_Interface api=ApiClient.getClient().create(Api_Interface.class);
        Call<TeacherResponseClass> call=api.getAllTeacherlist(sessionManager.getCollegeCode());
        call.enqueue(new Callback<TeacherResponseClass>() {
            @Override
            public void onResponse(Call<TeacherResponseClass> call, Response<TeacherResponseClass> response) {
                try{
                    if (response.body() != null) {
                        // Teacher rows are replaced only on a true status; a false status or a
                        // null body keeps the previous rows.
                        if (response.body().getStatus()) {
                            myDatabase.deleteTeacherData();
                            List<TeacherResponse> list=response.body().getTeacherResponse();
                            for(TeacherResponse teacherResponse:list){
                                myDatabase.setTeacherData(teacherResponse);
                            }
                        } else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }catch (Exception ex){
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<TeacherResponseClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * sessionId is sent unchanged with the college code. The student birthday table is replaced
     * with whatever the server returns for it.
     */
    public static synchronized void saveStudentData(final MyDatabase myDatabase, String sessionId, final SessionManager sessionManager){
        final Api_Interface api= ApiClient.getClient().create(Api_Interface.class);
        // The caller supplies the session id, while the college code is read from the session
        // manager when the request is built.
        Call<BirthdayClass> call=api.getStudentBirthday(sessionId, sessionManager.getCollegeCode());
        call.enqueue(new Callback<BirthdayClass>() {
            @Override
            public void onResponse(Call<BirthdayClass> call, Response<BirthdayClass> response) {
                try{
                    if (response.body() != null) {
                        // On a true status the old student birthday rows go first, then each
                        // returned entry is saved, so an empty list leaves the table empty.
                        if (response.body().getStatus()) {
                            myDatabase.deleteStudentBirth();
                            for (BirthdayClassResponse birthdayClassResponse : response.body().getBirthdayClassResponse()) {
                                myDatabase.saveStudentBirthday(birthdayClassResponse);
                            }
                        } else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }catch (Exception ex){
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<BirthdayClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * Counterpart of saveStudentData for staff: it takes the same parameters and builds the
     * request the same way, but its items are StaffBirthdayResponse and they go to the teacher
     * birthday table.
     */
    public static synchronized void saveTeacherData(final MyDatabase myDatabase, String sessionId, final SessionManager sessionManager) {
        Api_Interface api = ApiClient.getClient().create(Api_Interface.class);
        Call<StaffBirthdayClass> call = api.getStaffBirthday(sessionId, sessionManager.getCollegeCode());
        call.enqueue(new Callback<StaffBirthdayClass>() {
            @Override
            public void onResponse(Call<StaffBirthdayClass> call, Response<StaffBirthdayClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            // The previous staff birthday rows are removed only once a true status
                            // has been seen, so an error response keeps them.
                            myDatabase.deleteTeacherBirth();
                            for (StaffBirthdayResponse birthdayClassResponse : response.body().getBirthdayClassResponse()) {
                                myDatabase.saveTeacherBirthday(birthdayClassResponse);
                            }
                        } else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                } catch (Exception ex) {
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<StaffBirthdayClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * Replace-on-success refresh of the house table; unlike the lookup lists further down, no
     * placeholder row is added here.
     */
    public static synchronized void getHouseClass(final MyDatabase myDatabase, SessionManager sessionManager){
        Api_Interface api=ApiClient.getClient().create(Api_Interface.class);
        Call<HouseClass> call=api.getHouseDetailResponse(sessionManager.getCollegeCode());
        call.enqueue(new Callback<HouseClass>() {
            @Override
            public void onResponse(Call<HouseClass> call, Response<HouseClass> response) {
                try{
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            myDatabase.deleteHouseClass();
                            List<HouseClassResponse> list=response.body().getHouseClassResponse();
                            for(HouseClassResponse houseClassResponse:list){
                                myDatabase.setHouseDataIntoTable(houseClassResponse);
                            }
                        } else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }catch (Exception ex){
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<HouseClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * Refreshes the employee type table with a placeholder entry ahead of the server rows. The
     * placeholder has id "-1" and text "Select Type" and is inserted before every server row.
     */
    public static synchronized void getEmployeeType(final MyDatabase myDatabase, SessionManager sessionManager){
        Api_Interface api=ApiClient.getClient().create(Api_Interface.class);
        Call<EmployeeTypeClass> call=api.getEmployeeTypes(sessionManager.getCollegeCode());
        call.enqueue(new Callback<EmployeeTypeClass>() {
            @Override
            public void onResponse(Call<EmployeeTypeClass> call, Response<EmployeeTypeClass> response) {
                try
                {
                    if (response.body() != null)
                    {
                        if (response.body().getStatus()) {
                            myDatabase.deleteEmployeeType();
                            // The list is assembled in memory first, so that after the delete the
                            // placeholder and the server rows are inserted in a single pass.
                            ArrayList<EmployeeTypeClassResponse> list=new ArrayList<>();
                            EmployeeTypeClassResponse employeeTypeClassResponse=new EmployeeTypeClassResponse();
                            employeeTypeClassResponse.setEmpId("-1");
                            employeeTypeClassResponse.setEmpType("Select Type");
                            list.add(0, employeeTypeClassResponse);
                            // j is incremented before each add, so server rows land at indexes
                            // 1..n right after the placeholder at 0. With three server rows the
                            // list holds four entries; with none, only the placeholder is stored.
                            int j=0;
                            for(EmployeeTypeClassResponse response1:response.body().getEmployeeTypeClassResponse())
                            {
                                j++;
                                list.add(j, response1);
                            }
                            for(EmployeeTypeClassResponse responseList:list)
                            {
                                myDatabase.setEmployeeTypeDetail(responseList);
                            }
                        }
                        else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }
                catch (Exception ex){
                    Log.d(TAG, Objects.requireNonNull(ex.getLocalizedMessage()));
                }
            }

            @Override
            public void onFailure(Call<EmployeeTypeClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * Same layout as getEmployeeType, with a placeholder department of id "-1", name "Select
     * Department" and short name "SEL".
     */
    public static synchronized void getDepartmentDetail(final MyDatabase myDatabase, SessionManager sessionManager){
        Api_Interface api=ApiClient.getClient().create(Api_Interface.class);
        Call<DepartmentDetailClass> call=api.getDepartmentDetail(sessionManager.getCollegeCode());
        call.enqueue(new Callback<DepartmentDetailClass>() {
            @Override
            public void onResponse(Call<DepartmentDetailClass> call, Response<DepartmentDetailClass> response) {
                try
                {
                    if (response.body() != null)
                    {
                        if (response.body().getStatus()) {
                            myDatabase.deleteDepartmentDetail();
                            ArrayList<DepartmentDetailClassResponse> list=new ArrayList<>();
                            DepartmentDetailClassResponse departmentDetailClassResponse=new DepartmentDetailClassResponse();
                            departmentDetailClassResponse.setDepartmentId("-1");
                            departmentDetailClassResponse.setDepartmentName("Select Department");
                            departmentDetailClassResponse.setDepartmentShortname("SEL");
                            list.add(0, departmentDetailClassResponse);
                            // Same indexing as in getEmployeeType: two server departments give a
                            // list of three, the placeholder first.
                            int j=0;
                            for(DepartmentDetailClassResponse departmentResponse :response.body().getDepartmentDetailClassResponse())
                            {
                                j++;
                                list.add(j, departmentResponse);
                            }
                            for(DepartmentDetailClassResponse responseList:list)
                            {
                                myDatabase.setDepartmnetDetail(responseList);
                            }
                        }
                        else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }
                catch (Exception ex){
                    Log.d(TAG, Objects.requireNonNull(ex.getLocalizedMessage()));
                }
            }

            @Override
            public void onFailure(Call<DepartmentDetailClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * Refreshes the state table. The placeholder's id is the word "STATE" rather than a number, so
     * code reading this table cannot treat every id as numeric.
     */
    public static synchronized void getStateList(final MyDatabase myDatabase, SessionManager sessionManager)
    {
        Api_Interface api=ApiClient.getClient().create(Api_Interface.class);
        Call<StateListClass> call=api.getStateList(sessionManager.getCollegeCode());
        call.enqueue(new Callback<StateListClass>() {
            @Override
            public void onResponse(Call<StateListClass> call, Response<StateListClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            myDatabase.deleteStateList();
                            ArrayList<StateListResponse> list=new ArrayList<>();
                            StateListResponse stateListResponse=new StateListResponse();
                            stateListResponse.setId("STATE");
                            stateListResponse.setName("Select STATE");
                            // State rows follow the placeholder in the order the server sent them.
                            list.add(0, stateListResponse);
                            int j=0;
                            for(StateListResponse stateListResponse1:response.body().getStateListResponse())
                            {
                                j++;
                                list.add(j, stateListResponse1);
                            }
                            for(StateListResponse responseList:list)
                            {
                                myDatabase.setStateList(responseList);
                            }
                        } else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }catch (Exception ex)
                {
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<StateListClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * Fee types arrive in the same StateListClass shape as states, so that response type is
     * reused. The placeholder uses id "FEES", and the rows go to the fees table through
     * setFeesList.
     */
    public static synchronized void getFeesTypeList(final MyDatabase myDatabase, SessionManager sessionManager)
    {
        Api_Interface api=ApiClient.getClient().create(Api_Interface.class);
        Call<StateListClass> call=api.getFeesType(sessionManager.getCollegeCode());
        call.enqueue(new Callback<StateListClass>() {
            @Override
            public void onResponse(Call<StateListClass> call, Response<StateListClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            myDatabase.deleteFeesTypeList();
                            ArrayList<StateListResponse> list=new ArrayList<>();
                            StateListResponse stateListResponse=new StateListResponse();
                            stateListResponse.setId("FEES");
                            stateListResponse.setName("Select FEES");
                            list.add(0, stateListResponse);
                            int j=0;
                            for(StateListResponse stateListResponse1:response.body().getStateListResponse())
                            {
                                j++;
                                list.add(j, stateListResponse1);
                            }
                            for(StateListResponse responseList:list)
                            {
                                myDatabase.setFeesList(responseList);
                            }
                        } else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }catch (Exception ex)
                {
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<StateListClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * Blood groups reuse the StateListClass response and the placeholder pattern, with a
     * placeholder id of "BLOOD".
     */
    public static synchronized void setBloodList(final MyDatabase myDatabase, SessionManager sessionManager)
    {
        Api_Interface api=ApiClient.getClient().create(Api_Interface.class);
        Call<StateListClass> call=api.getBloodGroup(sessionManager.getCollegeCode());
        call.enqueue(new Callback<StateListClass>() {
            @Override
            public void onResponse(Call<StateListClass> call, Response<StateListClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            myDatabase.deleteBloodGroup();
                            ArrayList<StateListResponse> list=new ArrayList<>();
                            StateListResponse stateListResponse=new StateListResponse();
                            stateListResponse.setId("BLOOD");
                            stateListResponse.setName("Select BLOOD");
                            list.add(0, stateListResponse);
                            int j=0;
                            for(StateListResponse stateListResponse1:response.body().getStateListResponse())
                            {
                                j++;
                                list.add(j, stateListResponse1);
                            }
                            for(StateListResponse responseList:list)
                            {
                                myDatabase.setBloodList(responseList);
                            }
                        } else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }catch (Exception ex)
                {
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<StateListClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * Vehicle list refresh with placeholder id "VEHICLE"; apart from the endpoint and target table
     * it matches getStateList step for step.
     */
    public static synchronized void setVehicleList(final MyDatabase myDatabase, SessionManager sessionManager)
    {
        Api_Interface api=ApiClient.getClient().create(Api_Interface.class);
        Call<StateListClass> call=api.getVehicleList(sessionManager.getCollegeCode());
        call.enqueue(new Callback<StateListClass>() {
            @Override
            public void onResponse(Call<StateListClass> call, Response<StateListClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            myDatabase.deleteVehicleList();
                            ArrayList<StateListResponse> list=new ArrayList<>();
                            StateListResponse stateListResponse=new StateListResponse();
                            stateListResponse.setId("VEHICLE");
                            stateListResponse.setName("Select VEHICLE");
                            list.add(0, stateListResponse);
                            int j=0;
                            for(StateListResponse stateListResponse1:response.body().getStateListResponse())
                            {
                                j++;
                                list.add(j, stateListResponse1);
                            }
                            for(StateListResponse responseList:list)
                            {
                                myDatabase.setVehicleList(responseList);
                            }
                        } else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }catch (Exception ex)
                {
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<StateListClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * Route list refresh with placeholder id "ROUTE", following the same delete, prepend and
     * insert order as the other lookup lists.
     */
    public static synchronized void setRouteList(final MyDatabase myDatabase, SessionManager sessionManager)
    {
        Api_Interface api=ApiClient.getClient().create(Api_Interface.class);
        Call<StateListClass> call=api.getRouteList(sessionManager.getCollegeCode());
        call.enqueue(new Callback<StateListClass>() {
            @Override
            public void onResponse(Call<StateListClass> call, Response<StateListClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            myDatabase.deleteRouteList();
                            ArrayList<StateListResponse> list=new ArrayList<>();
                            StateListResponse stateListResponse=new StateListResponse();
                            stateListResponse.setId("ROUTE");
                            stateListResponse.setName("Select ROUTE");
                            list.add(0, stateListResponse);
                            int j=0;
                            for(StateListResponse stateListResponse1:response.body().getStateListResponse())
                            {
                                j++;
                                list.add(j, stateListResponse1);
                            }
                            for(StateListResponse responseList:list)
                            {
                                myDatabase.setRouteList(responseList);
                            }
                        } else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }catch (Exception ex)
                {
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<StateListClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * Religion list refresh with the same shared response type and placeholder pattern.
     */
    public static synchronized void setReligionList(final MyDatabase myDatabase, SessionManager sessionManager)
    {
        Api_Interface api=ApiClient.getClient().create(Api_Interface.class);
        Call<StateListClass> call=api.getReligionList(sessionManager.getCollegeCode());
        call.enqueue(new Callback<StateListClass>() {
            @Override
            public void onResponse(Call<StateListClass> call, Response<StateListClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            myDatabase.deleteReligionList();
                            ArrayList<StateListResponse> list=new ArrayList<>();
                            StateListResponse stateListResponse=new StateListResponse();
                            // Religion and category placeholders both use id "0", unlike the word
                            // ids used for states, fees, blood groups, vehicles and routes.
                            stateListResponse.setId("0");
                            stateListResponse.setName("Select Religion");
                            list.add(0, stateListResponse);
                            int j=0;
                            for(StateListResponse stateListResponse1:response.body().getStateListResponse())
                            {
                                j++;
                                list.add(j, stateListResponse1);
                            }
                            for(StateListResponse responseList:list)
                            {
                                myDatabase.setReligionList(responseList);
                            }
                        } else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }catch (Exception ex)
                {
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<StateListClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    /**
     * Category list refresh; its placeholder is id "0" with text "Select Category".
     */
    public static synchronized void setCategoryList(final MyDatabase myDatabase, SessionManager sessionManager)
    {
        Api_Interface api=ApiClient.getClient().create(Api_Interface.class);
        Call<StateListClass> call=api.getCategoryList(sessionManager.getCollegeCode());
        call.enqueue(new Callback<StateListClass>() {
            @Override
            public void onResponse(Call<StateListClass> call, Response<StateListClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            myDatabase.deleteCategoryList();
                            ArrayList<StateListResponse> list=new ArrayList<>();
                            StateListResponse stateListResponse=new StateListResponse();
                            stateListResponse.setId("0");
                            stateListResponse.setName("Select Category");
                            list.add(0, stateListResponse);
                            int j=0;
                            for(StateListResponse stateListResponse1:response.body().getStateListResponse())
                            {
                                j++;
                                list.add(j, stateListResponse1);
                            }
                            for(StateListResponse responseList:list)
                            {
                                myDatabase.setCategoryList(responseList);
                            }
                        }
                        else {
                            Log.d(TAG, response.body().getMessage());
                        }
                    } else {
                        Log.d(TAG, response.message());
                    }
                }catch (Exception ex)
                {
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<StateListClass> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
    }

    //get subject permission for Staff
    public static ExamTimeTable getSubjectPermission(
            String empId,
            String session,
            String collegeCode)
    {
        // The returned object is created here and handed back before the request completes. Its
        // setters run only later, from onResponse, so a caller that reads it right away sees it
        // unfilled, and a null body, a failure or a parse error leaves it unfilled.
        final ExamTimeTable data=new ExamTimeTable();
        Api_Interface teacher_interface = ApiClient.getClient().create(Api_Interface.class);
        // Arguments are passed as collegeCode, session, empId, which is not the order of this
        // method's own parameters.
        Call<JsonObject> call = teacher_interface.getSubjectPermission(collegeCode, session, empId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                try {
                    if (response.body() != null) {
                        // The raw JsonObject is walked by hand. Only the "Response" member is used
                        // from the top level; inside it, two keys hold subject lists and every
                        // other key is read as an array of class entries.
                        Map<String, JsonElement> map = response.body().asMap();
                        List<DetailClass> detailClasses = new ArrayList<>();
                        JsonObject object = null;
                        for (Map.Entry<String, JsonElement> entry : map.entrySet()) {
                            // If no "Response" key is present, object stays null, the asMap call
                            // below throws, and the catch logs it.
                            if (entry.getKey().equals("Response")) {
                                object = entry.getValue().getAsJsonObject();
                            }
                        }
                        Map<String, JsonElement> map1 = object.asMap();
                        for (Map.Entry<String, JsonElement> entry : map1.entrySet()) {
                            // Each array element may hold several members, and each member becomes
                            // one SubjectDetails built as (value, key); for example
                            // [{"12":"Maths"}] yields one entry with "Maths" first and "12"
                            // second.
                            if (entry.getKey().equals("optional_subject")) {
                                List<SubjectDetails> list1 = new ArrayList<>();
                                JsonArray array = entry.getValue().getAsJsonArray();
                                for (JsonElement element : array.asList()) {
                                    JsonObject object1 = element.getAsJsonObject();
                                    for (String s : object1.keySet()) {
                                        list1.add(new SubjectDetails(object1.get(s).getAsString(), s));
                                    }
                                }
                                data.setOptionalSubject(list1);
                            } else if (entry.getKey().equals("subject_list")) {
                                List<SubjectDetails> list = new ArrayList<>();
                                JsonArray array = entry.getValue().getAsJsonArray();
                                for (JsonElement element : array.asList()) {
                                    JsonObject object1 = element.getAsJsonObject();
                                    for (String s : object1.keySet()) {
                                        list.add(new SubjectDetails(object1.get(s).getAsString(), s));
                                    }
                                }
                                data.setSubjectList(list);
                            } else {
                                // getAsJsonArray throws if such a value is not an array, and the
                                // catch then abandons the rest of the response.
                                JsonArray array = entry.getValue().getAsJsonArray();
                                List<Section> sections = new ArrayList<>();
                                String classId = "";
                                for (JsonElement element : array.asList()) {
                                    JsonObject object1 = element.getAsJsonObject();
                                    // Each element overwrites classId, so the DetailClass below
                                    // carries the id of the last element only. An empty array
                                    // leaves the id at its initial value and gives an empty
                                    // section list.
                                    classId = object1.get("id").getAsString();
                                    // The section object is cut out of the element's serialized
                                    // text rather than read as a member. For
                                    // {"id":"5","section":{...}} the substring runs from the first
                                    // "section" to just before the final brace, giving
                                    // section":{...}; the replace then strips the label and leaves
                                    // {...} for Gson. This only works while "section" is the
                                    // element's last member and that word does not appear earlier
                                    // in the text.
                                    String elementJson = String.valueOf(object1);
                                    String sectionJson = elementJson.substring(elementJson.indexOf("section"), elementJson.length() - 1);
                                    sectionJson = sectionJson.replace("section\":", "");
                                    Gson gson = new Gson();
                                    Section section = gson.fromJson(sectionJson, Section.class);
                                    sections.add(section);
                                }
                                detailClasses.add(new DetailClass(classId, sections));
                            }
                        }
                        // Detail classes are set only after every member has been processed, so an
                        // exception midway leaves them unset even if a subject list was already
                        // stored.
                        data.setDetailClasses(detailClasses);
                    } else {
                        Log.d(TAG, response.message());
                    }
                }
                catch (Exception ex)
                {
                    Log.d(TAG, Objects.requireNonNull(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, Objects.requireNonNull(t.getMessage()));
            }
        });
        // Returned while the call is still pending; the fields above are filled in only when
        // onResponse runs.
        return data;
    }
}
