/*
 * Shows the logged-in student's results in a list, fetched once each time the view is created.
 * initialization reuses the fragment_home layout, hides its text view and calls getServer, which
 * sends the student token, session id and college code to getStudentResult. On a result list, the
 * callback fills the list through StudentResultAdapter; on an empty list it shows the no-record
 * view. A false status leads to getSessionLogout, while a missing body, an exception or a network
 * failure each raise an alert. getProgress flips one shared dialog around the request.
 */
package com.norletor.appworld.activities.ui.result;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.StudentResultAdapter;
import com.norletor.appworld.model.StudentResult;
import com.norletor.appworld.model.StudentResultResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentResultFragment extends Fragment {
    private StudentResultAdapter studentResultAdapter;
    private ListView listview_result;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private Context context;
    private List<StudentResult> responseList;
    private RelativeLayout model_paper_listview_no_record_found;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context =context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initialization(view);
        return view;
    }

    /**
     * This method will initialize all the variable
     */
    private void initialization(View view) {
        sessionManager = new SessionManager(context);
         listview_result = view.findViewById(R.id.listview_homework);
        TextView textView = view.findViewById(R.id.textView);
        // The layout's text view is hidden on this screen.
        textView.setVisibility(View.GONE);
        model_paper_listview_no_record_found = view.findViewById(R.id.view_pager_no_record_found);
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // Recreated with each view, so rows appended by getServer do not pile up when the view is
        // built again.
        responseList = new ArrayList<>();
        getServer();
    }

    /**
     * This method will get the student's results from server
     */
    private void getServer(){
        // Shows the dialog; the callback hides it again.
        getProgress();
        Api_Interface api = ApiClient.getClient().create(Api_Interface.class);
        Call<StudentResultResponse> call = api.getStudentResult(sessionManager.getStudentDetails().get("student_token"),
                sessionManager.getSessionid(),sessionManager.getCollegeCode());
        call.enqueue(new Callback<StudentResultResponse>() {
            @Override
            public void onResponse(Call<StudentResultResponse> call, Response<StudentResultResponse> response) {
                try {
                    // Hides the dialog shown in getServer before any result handling.
                    getProgress();

                    if (response.body() != null) {
                        if (response.body().getStatus()){
                            if (!response.body().getResponse().isEmpty()) {
                                listview_result.setVisibility(View.VISIBLE);
                                model_paper_listview_no_record_found.setVisibility(View.GONE);

                                 // Rows are appended to responseList, and a new adapter over it is
                                 // set on every non-empty success.
                                 responseList.addAll(response.body().getResponse());

                                studentResultAdapter = new StudentResultAdapter(context, responseList);
                                listview_result.setAdapter(studentResultAdapter);

                            } else {
                                model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
                                listview_result.setVisibility(View.GONE);
                            }

                        }else {
                            // A false status ends the session through getSessionLogout instead of
                            // showing a message.
                            sessionManager.getSessionLogout();
                        }

                    } else {
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // Calls dismiss directly instead of getProgress: the dialog was already hidden
                    // at the start of the try, and another toggle would show it again.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<StudentResultResponse> call, Throwable t) {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }
    /**
     * Each call flips the dialog, so one call before the request and one in its callback keep it
     * balanced.
     */
    private void getProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }


}
