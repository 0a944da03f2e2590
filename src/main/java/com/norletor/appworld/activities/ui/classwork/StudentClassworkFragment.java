/*
 * Loads the logged-in student's classwork from the server into a list, using the token and
 * student_session_id from the student details plus the college code. Tapping a row opens
 * FullscreenImageActivity with that row's photo and heading. Pull-to-refresh repeats the request
 * and is enabled only while the list is scrolled to the top. The add button is hidden. A shared
 * progressDialog is toggled by getDialog around each request.
 */
package com.norletor.appworld.activities.ui.classwork;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norletor.appworld.R;
import com.norletor.appworld.activities.FullscreenImageActivity;
import com.norletor.appworld.adapter.HomeworkAdapter;
import com.norletor.appworld.adapter.HomeworkAddDeleteAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.ApiHomeworkView;
import com.norletor.appworld.model.ClassData;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentClassworkFragment extends Fragment {
    private ListView listview_homework;
    private MyDatabase myDatabase;
    private String token;
    private ProgressDialog progressDialog;
    private Context context;
    private SessionManager sessionManager;
    private FloatingActionButton floatingActionButton;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * list_delete_data holds the list and model_paper_listview_no_record_found holds the empty
     * message; getList and noList switch between them, and admin_attendence stays hidden in both.
     */
    private RelativeLayout list_delete_data,model_paper_listview_no_record_found;
    /**
     * Mirrors the rows shown, so a clicked position indexes the same ClassData the adapter
     * displays.
     */
    private ArrayList<ClassData> arrayList;
    private HomeworkAddDeleteAdapter homeworkAddDeleteAdapter;
    private HomeworkAdapter homeworkAdapter;
    private LinearLayout admin_attendence;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teacher_homework_layout,container,false);
        initialization(view);
        return view;
    }

    private void getList()
    {
        list_delete_data.setVisibility(View.VISIBLE);
        admin_attendence.setVisibility(View.GONE);
        model_paper_listview_no_record_found.setVisibility(View.GONE);
    }
    private void noList()
    {
        list_delete_data.setVisibility(View.GONE);
        admin_attendence.setVisibility(View.GONE);
        model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
    }


    private void initialization(final View view) {
        //initialization progress bar
        progressDialog = new ProgressDialog(context,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Processing...");
        progressDialog.setCancelable(false);

        arrayList = new ArrayList<>();

        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        // A pull reloads the list. The spinner stops at once; the progress dialog covers the
        // request.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reads sessionManager and token, which are assigned further down in
                // initialization; this works because a pull cannot happen until initialization has
                // returned.
                getStudentHomework(token, sessionManager.getStudentDetails().get("student_session_id"));
                swipeRefresh.setRefreshing(false);
            }
        });
        sessionManager = new SessionManager(context);
        admin_attendence = view.findViewById(R.id.admin_attendence);
        list_delete_data = view.findViewById(R.id.list_delete_data);
        model_paper_listview_no_record_found = view.findViewById(R.id.model_paper_listview_no_record_found);
        listview_homework = view.findViewById(R.id.homework_listview_data);

        // The list is shown up front. noList replaces it with the no-record message only when the
        // server returns an empty list, and getList brings it back when a reload has rows.
        getList();

        listview_homework.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With an empty list there is no first child, so the refresh enabled state is left
                // as it was.
                if (listview_homework.getChildAt(0)!=null)
                {
                    // Refresh is allowed only when row 0 is visible and its top is at 0. For
                    // example, with first position 0 but top -12, the list is partly scrolled, so
                    // refresh is disabled and a downward drag scrolls the list instead.
                    boolean enable = listview_homework.getFirstVisiblePosition()==0 && listview_homework.getChildAt(0).getTop()==0;
                    swipeRefresh.setEnabled(enable);
                }
            }
        });

        listview_homework.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, FullscreenImageActivity.class);
                // Works because arrayList and the adapter are filled from the same response; the
                // extras are the photo value and the heading for that row.
                intent.putExtra("IMAGE",arrayList.get(position).getHwPhoto());
                intent.putExtra("TITLE",arrayList.get(position).getHeading());
                context.startActivity(intent);
            }
        });

        //initialization floatingactionbutton
        floatingActionButton = view.findViewById(R.id.add_homework);
        // Students do not add classwork here, so the add button stays hidden.
        floatingActionButton.setVisibility(View.GONE);

        // Must be set before the first request and before any refresh, because both read this
        // field.
        token = sessionManager.getStudentDetails().get("student_token");
        //initialization database class
        myDatabase = new MyDatabase(context,null,null,0);
        getStudentHomework(token, sessionManager.getStudentDetails().get("student_session_id"));
    }

    //getting student classwork data
    private void getStudentHomework(String token,String student_session_id) {

        // Shows the dialog; each callback branch toggles it once more to close it.
        getDialog();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        api_interface.getStudentClassworkView(token,student_session_id,sessionManager.getCollegeCode())
                .enqueue(new Callback<ApiHomeworkView>() {
                    @Override
                    public void onResponse(Call<ApiHomeworkView> call, Response<ApiHomeworkView> response) {
                        try {
                            if (response.body()!=null)
                            {
                                if (response.body().getStatus())
                                {
                                    getDialog();

                                    // An empty response only swaps in the no-record message;
                                    // arrayList and the adapter keep their earlier rows, but the
                                    // list is hidden.
                                    if (response.body().getResponse().isEmpty())
                                    {
                                        noList();
                                    }
                                    else
                                    {
                                        getList();
                                        // Cleared first, so a reload replaces the rows
                                        // instead of adding them again.
                                        arrayList.clear();
                                        arrayList.addAll(response.body().getResponse());
                                        // The adapter is built on the response list, which holds
                                        // the same elements as arrayList.
                                        homeworkAddDeleteAdapter = new HomeworkAddDeleteAdapter(context,response.body().getResponse());
                                        listview_homework.setAdapter(homeworkAddDeleteAdapter);
                                    }
                                }
                                else
                                {
                                    getDialog();
                                    // A false status is treated as an invalid session and logs the
                                    // user out.
                                    sessionManager.getSessionLogout();
                                }
                            }
                            else
                            {
                                getDialog();
                                sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                            }
                        }
                        catch (Exception e)
                        {
                            // Uses dismiss rather than the toggle, so the dialog ends up closed
                            // even if the exception came after it was already hidden.
                            progressDialog.dismiss();
                            sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiHomeworkView> call, Throwable t) {
                        getDialog();
                        sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
                    }
                });
    }

    //hiding and showing ProgressDialog
    private void getDialog() {
        // Flips the current state, so calls must stay paired; an extra call in any branch would
        // leave the dialog in the opposite state.
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        else
        {
            progressDialog.show();
        }
    }
}
