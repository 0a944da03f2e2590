/*
 * Lists the questions put to the signed-in employee and opens an answer screen for the one tapped.
 * Each time the fragment starts, it shows a blocking progress dialog and requests the list. The
 * callback fills the shared questionListResponse, swaps in a new adapter over it, and switches
 * between the list layout and a no-record panel. onStop empties that same list and rebinds an
 * empty adapter, so a returning user sees only freshly loaded rows. The add button is hidden here,
 * and a reply with a false status logs the session out.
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
import com.norletor.appworld.activities.EmployeeAnswerToQuestionActivity;
import com.norletor.appworld.adapter.EmployeeQuestionAnswerListAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.EmployeeQuestionAnswer;
import com.norletor.appworld.model.EmployeeQuestionAnswerResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeQuestionAnswerFragment extends Fragment {

    private Context context;
    private ListView question_list;
    private FloatingActionButton floatingActionButton;
    /**
     * Shared by the adapter, the item click handler and the load callback; list view positions
     * index straight into it.
     */
    private ArrayList<EmployeeQuestionAnswerResponse> questionListResponse = null;

    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private Map<String, String> map;
    private MyDatabase myDatabase;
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
        // The add button from the shared layout is hidden and given no listener in this fragment.
        floatingActionButton.setVisibility(View.GONE);

        question_layout = view.findViewById(R.id.question_layout);
        model_paper_listview_no_record_found = view.findViewById(R.id.model_paper_listview_no_record_found);

        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        // The dialog is not cancelable, so the user cannot close it; each reply path must dismiss
        // it.
        progressDialog.setCancelable(false);

        sessionManager = new SessionManager(context);
        // Employee details; the value under the key token is sent with each list request.
        map = sessionManager.getUserDetails();
        myDatabase = new MyDatabase(context, null, null, 0);
        questionListResponse = new ArrayList<>();

        question_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, EmployeeAnswerToQuestionActivity.class);
                // Position i is valid for questionListResponse because every adapter set in this
                // fragment is built over that list.
                intent.putExtra("Q_ID", questionListResponse.get(i).getQId());
                intent.putExtra("QUESTION", questionListResponse.get(i).getQuestion());
                intent.putExtra("STUDENT_NAME", questionListResponse.get(i).getStudentName());
                intent.putExtra("STUDENT_PHOTO", questionListResponse.get(i).getPhoto());
                // Class and section are joined, so class X with section A gives X - A; Java string
                // concatenation turns a null part into the text null.
                intent.putExtra("STUDENT_CLASS_SECTION", questionListResponse.get(i).getClassName() + " - " + questionListResponse.get(i).getSectionName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so the list is fetched again after returning from another
        // screen.
        getQuestionList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Emptying the list here pairs with onStart: the next load begins from an empty list, and
        // the empty adapter stops stale rows from showing while the reply is pending.
        questionListResponse.clear();
        question_list.setAdapter(new EmployeeQuestionAnswerListAdapter(context, questionListResponse));
    }

    private void getQuestionList() {

        // Shown before enqueue; each branch of the callback below closes it.
        progressDialog.show();
        Api_Interface ai = ApiClient.getClient().create(Api_Interface.class);
        String sessionid = sessionManager.getSessionid();
        // Uses the session id from the session manager, together with the employee token and the
        // college code.
        Call<EmployeeQuestionAnswer> call = ai.getQuestionAnswerList(map.get("token"), sessionid, sessionManager.getCollegeCode());
        call.enqueue(new Callback<EmployeeQuestionAnswer>() {
            @Override
            public void onResponse(@NonNull Call<EmployeeQuestionAnswer> call, @NonNull Response<EmployeeQuestionAnswer> response) {

                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            getProgress();
                            // An empty reply leaves questionListResponse as onStop left it,
                            // normally empty, and shows only the no-record panel.
                            if (response.body().getEmployeeQuestionAnswerResponse().size() == 0) {
                                model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
                                question_layout.setVisibility(View.GONE);
                            } else {
                                // Undoes an earlier empty load's panel.
                                model_paper_listview_no_record_found.setVisibility(View.GONE);
                                question_layout.setVisibility(View.VISIBLE);
                                // Cleared first so that a second reply arriving without a stop in
                                // between does not duplicate rows.
                                questionListResponse.clear();
                                questionListResponse.addAll(response.body().getEmployeeQuestionAnswerResponse());

                                EmployeeQuestionAnswerListAdapter questionAnswerListAdapter = new EmployeeQuestionAnswerListAdapter(context, questionListResponse);
                                // A new adapter is set on each load rather than the old one being
                                // notified of the change.
                                question_list.setAdapter(questionAnswerListAdapter);
                            }
                        } else {
                            progressDialog.dismiss();
                            // A false status is treated as an invalid session, and the session is
                            // ended.
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");

                    }
                } catch (Exception e) {
                    // Dismissed directly because the exception may come after getProgress already
                    // closed it.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(@NonNull Call<EmployeeQuestionAnswer> call, @NonNull Throwable t) {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    /**
     * Closes the dialog if it is showing. Loads that overlap (a stop and start while one is in
     * flight) open it once, and the later reply finds it closed and leaves it so.
     */
    private void getProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
