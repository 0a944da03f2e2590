/*
 * Lists the signed-in student's own questions, opens the answer view for a tapped one, and lets
 * the student start a new question from the add button. Each resume clears the shared list and
 * requests it again, with a blocking progress dialog shown until the reply arrives. The callback
 * either shows the no-record panel or refills the list and binds a new adapter. A false status
 * logs the session out, and other failures raise alerts. Unlike the employee screen, this one
 * takes the session id from the stored student details rather than from the session manager.
 */
package com.norletor.appworld.activities.ui.questionanswer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norletor.appworld.R;
import com.norletor.appworld.activities.AnswerViewActivity;
import com.norletor.appworld.activities.SaveQuestionActivity;
import com.norletor.appworld.adapter.QuestionAnswerListAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.QuestionListResponse;
import com.norletor.appworld.model.StudentQuestionListClass;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionAnswerFragment extends Fragment {

    private Context context;
    private ListView question_list;

    private FloatingActionButton floatingActionButton;
    private ArrayList<QuestionListResponse> questionListResponse = null;

    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private Map<String, String> map;
    private MyDatabase myDatabase;
    /**
     * Replaced with a new instance on each non-empty load.
     */
    private QuestionAnswerListAdapter questionAnswerListAdapter;
    private RelativeLayout model_paper_listview_no_record_found, question_layout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question_answer_fragment, parent, false);
        initialization(view);
        return view;
    }

    private void initialization(View view) {
        question_list = view.findViewById(R.id.question_list);
        floatingActionButton = view.findViewById(R.id.add_question);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launched through the saved context; returning from that screen triggers onResume
                // and so fetches a fresh list.
                context.startActivity(new Intent(context, SaveQuestionActivity.class));
            }
        });

        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);


        model_paper_listview_no_record_found = view.findViewById(R.id.model_paper_listview_no_record_found);
        question_layout = view.findViewById(R.id.question_layout);


        sessionManager = new SessionManager(context);
        // The student details supply both the token and the session id for the request.
        map = sessionManager.getStudentDetails();
        myDatabase = new MyDatabase(context, null, null, 0);
        questionListResponse = new ArrayList<>();

        question_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, AnswerViewActivity.class);
                // Position i indexes questionListResponse, which backs the current adapter.
                intent.putExtra("id", questionListResponse.get(i).getQuestionId());
                intent.putExtra("photo", questionListResponse.get(i).getStudentPhoto());
                intent.putExtra("class_name", questionListResponse.get(i).getClassName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the list before the request means it is rebuilt from the reply alone on every
        // resume.
        questionListResponse.clear();
        getQuestionList();
    }

    /**
     * Hides the list view itself and shows the no-record panel; yesList reverses both.
     */
    private void noList() {
        question_list.setVisibility(View.GONE);
        model_paper_listview_no_record_found.setVisibility(View.VISIBLE);

    }

    private void yesList() {
        question_list.setVisibility(View.VISIBLE);
        model_paper_listview_no_record_found.setVisibility(View.GONE);

    }

    private void getQuestionList() {

        progressDialog.show();
        Api_Interface ai = ApiClient.getClient().create(Api_Interface.class);
        // Read from the student details under student_session_id, not from getSessionid.
        String sessionid = map.get("student_session_id");
        String collegeCode = sessionManager.getCollegeCode();
        Call<StudentQuestionListClass> call = ai.getStudentQuestionList(map.get("student_token"), sessionid, collegeCode);
        call.enqueue(new Callback<StudentQuestionListClass>() {
            @Override
            public void onResponse(@NonNull Call<StudentQuestionListClass> call, @NonNull Response<StudentQuestionListClass> response) {

                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            getProgress();
                            // A zero-size list hides the list view. The reply's list must be
                            // non-null, or size() throws and the catch shows the alert.
                            if (response.body().getQuestionListResponse().size() == 0) {
                                noList();
                            } else {
                                yesList();
                                // Cleared again so that a second reply, from two quick resumes,
                                // cannot append to rows already added.
                                questionListResponse.clear();
                                questionListResponse.addAll(response.body().getQuestionListResponse());

                                questionAnswerListAdapter = new QuestionAnswerListAdapter(questionListResponse, context);
                                question_list.setAdapter(questionAnswerListAdapter);
                            }
                        } else {
                            getProgress();
                            // A false status ends the session rather than showing an empty list.
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");

                    }
                } catch (Exception e) {
                    // Dismissed directly, since an exception can come partway through a branch
                    // that has already touched the dialog.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(@NonNull Call<StudentQuestionListClass> call, @NonNull Throwable t) {
                // Called when no HTTP response arrives, such as on a network error.
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    private void getProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }
}
