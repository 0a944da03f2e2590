/*
 * Shows the signed-in user's notifications in a list that is fetched from the server each time the
 * fragment starts and emptied each time it stops. onAttach keeps the context that initialization
 * needs to build the session manager and the loading dialog, so both exist before onStart runs.
 * onStart picks the employee or student request from the stored user type, and getNotificationList
 * sends it. The request's callback then fills the list, swaps in the empty-state view, logs out or
 * shows an alert. getProgress toggles one shared dialog, so each request opens it once and its
 * callback closes it once.
 */
package com.norletor.appworld.activities.ui.notice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.NotificationListAdapter;
import com.norletor.appworld.adapter.StudentNotificationAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.StudentNotificationClass;
import com.norletor.appworld.model.StudentNotificationResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeFragment extends Fragment {
    public NoticeFragment(){
        //empty constructor required
    }
    private Context context;
    private RelativeLayout model_paper_listview_no_record_found;
    private ListView notification_list;
    /**
     * Backs the adapter built both in the callback and in onStop; initialization creates it before
     * any request can read it.
     */
    private ArrayList<StudentNotificationResponse> arrayList = null;
    private NotificationListAdapter notificationListAdapter;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private ImageView calender;
    private MyDatabase myDatabase;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.notice_list_frgament_layout,container,false);
        initialization(view);

        return view;


    }

    private void initialization(View view) {
        arrayList=new ArrayList<>();
        sessionManager=new SessionManager(context);
        model_paper_listview_no_record_found=view.findViewById(R.id.model_paper_listview_no_record_found);
        notification_list=view.findViewById(R.id.notification_list);

        // The dialog is not cancelable, so the user can't close it while a request is pending;
        // only getProgress or the catch block dismisses it.
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

    }
    /**
     * id chooses the endpoint: "STU" calls the student route and any other value calls the
     * employee route. studentId and sessionID are passed as given, whichever kind of user they
     * belong to.
     */
    private void  getNotificationList(String studentId,String sessionID,String id){
        // Opens the dialog, since nothing has shown it yet; the callback's own toggle then closes
        // it.
        getProgress();
        Api_Interface apiInterface= ApiClient.getClient().create(Api_Interface.class);
        String college_code=sessionManager.getCollegeCode();
        Call<StudentNotificationClass>  response=null;
        if(id.equals("STU")){
            response=apiInterface.getStudentNotification(studentId,sessionID,college_code);
        }
        else{
            response=apiInterface.getEmployeeNotification(studentId,sessionID,college_code);
        }
        response.enqueue(new Callback<StudentNotificationClass>() {
            @Override
            public void onResponse(Call<StudentNotificationClass> call, Response<StudentNotificationClass> response) {
                try
                {
                    if(response.body()!=null) {
                        if (response.body().getStatus()) {
                            getProgress();
                            // A null list makes size() throw, which lands in the catch block
                            // below.
                            if (response.body().getStudentNotificationResponse().size() == 0) {
                                model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
                                notification_list.setVisibility(View.GONE);
                            } else {
                                // The list is refilled from scratch and a new adapter wraps it, so
                                // rows from an earlier fetch don't remain.
                                arrayList.clear();
                                model_paper_listview_no_record_found.setVisibility(View.GONE);
                                notification_list.setVisibility(View.VISIBLE);
                                arrayList.addAll(response.body().getStudentNotificationResponse());
                                notification_list.setAdapter(new StudentNotificationAdapter(context, arrayList));

                            }

                        } else {
                            getProgress();
                            // A false status ends the session instead of showing an error.
                            sessionManager.getSessionLogout();
                        }
                    }
                    else{
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                }
                catch (Exception e){
                    // dismiss is called directly instead of the toggle, because the toggle would
                    // show the dialog again if the exception came after the success branch had
                    // already closed it.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");

                }

            }

            @Override
            public void onFailure(Call<StudentNotificationClass> call, Throwable t) {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });



    }
    /**
     * Toggles the shared dialog, so a shown dialog is hidden and a hidden one is shown. Calls must
     * therefore come in pairs: one when a request starts and one when its callback ends.
     */
    private  void getProgress(){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        else {
            progressDialog.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Teacher and Admin fetch with the employee token and session id. Any other type, or no
        // stored type, falls back to the student token and student session id.
        String user=sessionManager.getUserDetails().get("emp_type");
        if(user!=null) {
            if (user.equals("Teacher") || user.equals("Admin")) {
                getNotificationList(sessionManager.getUserDetails().get("token"),sessionManager.getSessionid(),"EMP");
            }
            else {
                getNotificationList(sessionManager.getStudentDetails().get("student_token"),sessionManager.getStudentDetails().get("student_session_id"),"STU");

            }

        }
        else{
            getNotificationList(sessionManager.getStudentDetails().get("student_token"),sessionManager.getStudentDetails().get("student_session_id"),"STU");

        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // Emptying the list and giving the view an adapter over it means that returning to the
        // fragment shows no old rows until onStart's fetch refills them.
        arrayList.clear();
        notification_list.setAdapter(new StudentNotificationAdapter(context, arrayList));
    }
}
