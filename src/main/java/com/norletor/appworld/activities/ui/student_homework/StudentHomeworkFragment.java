/*
 * Loads the logged-in student's homework from the server, lists it, and opens a tapped entry's
 * photo full screen. initialization wires the views and listeners, then reads the token and
 * session id from the session and starts one request. Its Retrofit callback decides which panel is
 * visible and fills the list. One progress dialog is toggled on before the request and toggled off
 * by whichever callback branch runs. The list and arrayList hold the same entries in the same
 * order, which lets a tap position index arrayList.
 */
package com.norletor.appworld.activities.ui.student_homework;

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

public class StudentHomeworkFragment extends Fragment {

    private ListView listview_homework;
    private Context context;
    private MyDatabase myDatabase;
    private HomeworkAdapter homeworkAdapter;
    private ArrayList<ClassData> arrayList;
    private ProgressDialog progressDialog;
    private String token;
    private RelativeLayout list_delete_data,model_paper_listview_no_record_found;
    private SessionManager sessionManager;
    private HomeworkAddDeleteAdapter homeworkAddDeleteAdapter;
    private LinearLayout admin_attendence;
    private FloatingActionButton floatingActionButton;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the teacher homework layout; its add button is hidden later in initialization.
        View view = inflater.inflate(R.layout.teacher_homework_layout, container, false);
        initialization(view);
        return view;
    }

    /**
     * Panel state set before loading: the list container shown, the attendance panel and the
     * no-record message hidden.
     */
    private void getList() {
        list_delete_data.setVisibility(View.VISIBLE);
        admin_attendence.setVisibility(View.GONE);
        model_paper_listview_no_record_found.setVisibility(View.GONE);
    }

    /**
     * Panel state when the server returns an empty list: only the no-record message is visible.
     */
    private void noList() {
        list_delete_data.setVisibility(View.GONE);
        admin_attendence.setVisibility(View.GONE);
        model_paper_listview_no_record_found.setVisibility(View.VISIBLE);
    }

    private void initialization(View view) {
        // Not cancelable, so the user cannot dismiss it with the back button while the request
        // runs; only the callback closes it.
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);

        progressDialog.setMessage("Processing...");
        progressDialog.setCancelable(false);
        // Starts empty and is filled only in the success branch, so an item click can only happen
        // once it holds the adapter's rows.
        arrayList=new ArrayList<>();
        swipeRefresh =  view.findViewById(R.id.swipeRefresh);
        sessionManager = new SessionManager(context);
        admin_attendence = view.findViewById(R.id.admin_attendence);
        list_delete_data = view.findViewById(R.id.list_delete_data);
        model_paper_listview_no_record_found = view.findViewById(R.id.model_paper_listview_no_record_found);
        listview_homework = view.findViewById(R.id.homework_listview_data);
        getList();

        listview_homework.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh only when the list is scrolled to its very top
                if (listview_homework.getChildAt(0) != null)
                {
                    // getChildAt(0) is null while the list has no rows, which the guard above
                    // skips; otherwise first position 0 with top 0 enables refresh, while a top of
                    // -5 after a small scroll disables it.
                    swipeRefresh.setEnabled((listview_homework.getFirstVisiblePosition() == 0) && (listview_homework.getChildAt(0).getTop() == 0));
                }
            }

        });

        listview_homework.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context, FullscreenImageActivity.class);
                // The position indexes arrayList directly because arrayList received the same
                // response list, in the same order, that the adapter was built from.
                intent.putExtra("IMAGE",arrayList.get(position).getHwPhoto());
                intent.putExtra("TITLE",arrayList.get(position).getHeading());
                context.startActivity(intent);
            }
        });

        floatingActionButton=view.findViewById(R.id.add_homework);
        // Hidden on this screen, and no click listener is set on it here.
        floatingActionButton.setVisibility(View.GONE);

        // getStudentDetails is read twice, once for the token and once for the session id; both go
        // into the request along with the college code.
        token = sessionManager.getStudentDetails().get("student_token");
        myDatabase = new MyDatabase(context, null, null, 0);
        getStudentHomework(token,sessionManager.getStudentDetails().get("student_session_id"));
    }

    private void getStudentHomework(String token, String key_student_sessionId) {
        // First toggle: the dialog is hidden at this point, so this shows it, and each callback
        // path below must close it exactly once.
        getDialog();

        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        String college_id=sessionManager.getCollegeCode();

        api_interface.getStudentHomeworkView(token,key_student_sessionId,college_id).enqueue(new Callback<ApiHomeworkView>() {

            @Override
            public void onResponse(Call<ApiHomeworkView> call, Response<ApiHomeworkView> response) {

                try {

                    // Retrofit gives a null body for unsuccessful HTTP responses as well as empty
                    // ones, and both are reported as a missing server.
                    if(response.body() != null) {
                        // A false status is treated as an invalid session and logs the user out
                        // instead of showing an error.
                        if (response.body().getStatus()) {

                            getDialog();
                            if(response.body().getResponse().size()==0){
                                noList();
                            }else{
                                // Items are appended to arrayList for the click handler, and the
                                // same response list is given to a new adapter.
                                arrayList.addAll(response.body().getResponse());
                                homeworkAddDeleteAdapter = new HomeworkAddDeleteAdapter(context, response.body().getResponse());
                                listview_homework.setAdapter(homeworkAddDeleteAdapter);
                            }

                        } else {
                            getDialog();
                            sessionManager.getSessionLogout();
                        }

                    }
                    else{
                        getDialog();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // Uses dismiss rather than the toggle because the exception may come after the
                    // toggle above has already hidden the dialog, and toggling again would reopen
                    // it with nothing left to close it.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<ApiHomeworkView> call, Throwable t) {
                // Reached on network or response conversion failure; the toggle hides the dialog
                // shown before the request.
                getDialog();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");

            }
        });
    }

    // Toggles the progress dialog: shows it when hidden, dismisses it when showing
    private void getDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

}
