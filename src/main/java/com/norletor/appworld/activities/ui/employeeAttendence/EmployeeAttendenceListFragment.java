/*
 * The all-month tab of the employee attendance screen. When its view is created it requests every
 * month's rows with a null date, lists them in a ListView and reports the four summed categories
 * to the parent fragment for its pie chart. The parent link is made in onCreate by casting
 * getParentFragment to NotifyData. If the cast fails, the callback stays null and only the list is
 * filled. onAttach stores the context before initialization uses it.
 */
package com.norletor.appworld.activities.ui.employeeAttendence;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.EmployeeAttendenceGraphAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.EmployeeAttendenceViewClass;
import com.norletor.appworld.model.EmployeeAttendenceViewClassResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeAttendenceListFragment extends Fragment {
    private LinearLayout student, dateTime, employee;
    private SessionManager sessionManager;
    private Map<String, String> map;
    private MyDatabase myDatabase;
    private ProgressDialog progressDialog;
    private ListView listview;
    /**
     * A single list that is cleared and refilled on each successful response, then handed to a
     * fresh adapter.
     */
    private ArrayList<EmployeeAttendenceViewClassResponse> responseList;
    private NotifyData notifyGraph;
    private EmployeeAttendenceGraphAdapter attendenceGraphAdapter;
    private Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Runs after onAttach and before onCreateView, so the parent callback is set before any
     * response can arrive.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAttachToParentFragment(getParentFragment());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attendence_list_fragment_layout, container, false);
        initialization(view);
        return view;
    }

    /**
     * A parent that is not a NotifyData throws ClassCastException, which is logged and leaves
     * notifyGraph unset. A null parent casts without error and also leaves notifyGraph null.
     * getDataSet checks for this before calling back.
     */
    public void onAttachToParentFragment(Fragment fragment) {
        try {
            notifyGraph = (NotifyData) fragment;
        } catch (Exception e) {
            Log.i("GRAPH NOTIFY", "NOT INITIALIAZED ---> " + e.getMessage());
        }
    }

    private void initialization(View view) {
        student = view.findViewById(R.id.student);
        employee = view.findViewById(R.id.employee);
        // Hides the employee and dateTime rows.
        employee.setVisibility(View.GONE);
        dateTime = view.findViewById(R.id.dateTime);
        dateTime.setVisibility(View.GONE);
        listview = view.findViewById(R.id.listview);
        sessionManager = new SessionManager(context);
        map = sessionManager.getUserDetails();
        myDatabase = new MyDatabase(context, null, null, 0);
        responseList = new ArrayList<>();
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // The request is sent each time the view is created, for example when the pager rebuilds
        // this page.
        getServerData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Toggles the dialog; the caller must know whether it is currently showing.
     */
    private void getProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        else
            progressDialog.show();
    }

    /**
     * The first getProgress shows the dialog. The request passes a null date with mode
     * "all_month".
     */
    private void getServerData() {
        getProgress();
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        String session = sessionManager.getSessionid();
        String college_code = sessionManager.getCollegeCode();
        Call<EmployeeAttendenceViewClass> call = apiInterface.getEmployeeAttendenceAll(
                sessionManager.getUserDetails().get("token"),
                session,
                null,
                "all_month",
                college_code
        );

        call.enqueue(new Callback<EmployeeAttendenceViewClass>() {
            @Override
            public void onResponse(@NonNull Call<EmployeeAttendenceViewClass> call, @NonNull Response<EmployeeAttendenceViewClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            // getProgress closes the dialog before the rows are processed.
                            // getDataSet runs before the adapter is set, so a parse error skips
                            // filling the list and goes to the catch.
                            getProgress();
                            responseList.clear();
                            responseList.addAll(response.body().getEmployeeAttendenceViewClassResponse());
                            getDataSet(responseList);
                            attendenceGraphAdapter = new EmployeeAttendenceGraphAdapter(context, responseList);
                            listview.setAdapter(attendenceGraphAdapter);
                        } else {
                            // A false status closes the dialog and logs the session out.
                            getProgress();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // Calls dismiss directly rather than getProgress, so an already-closed dialog
                    // is not reopened.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(@NonNull Call<EmployeeAttendenceViewClass> call, @NonNull Throwable t) {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    /**
     * Sums each category over all months after stripping "%". For example, present values "90%"
     * and "70%" give 160; the parent turns the totals into shares. A value that is not a whole
     * number makes parseInt throw into onResponse's catch.
     */
    private void getDataSet(ArrayList<EmployeeAttendenceViewClassResponse> responseList) {
        int halfday = 0, absent = 0, present = 0, leave = 0;
        ArrayList<Integer> data = new ArrayList<>();
        ArrayList<String> label = new ArrayList<>();
        for (int i = 0; i < responseList.size(); i++) {
            halfday += Integer.parseInt(responseList.get(i).getHalfDay().replace("%", ""));
            absent += Integer.parseInt(responseList.get(i).getAbsent().replace("%", ""));
            present += Integer.parseInt(responseList.get(i).getPresent().replace("%", ""));
            leave += Integer.parseInt(responseList.get(i).getLeave().replace("%", ""));
        }
        data.add(0, present);
        data.add(1, absent);
        data.add(2, leave);
        data.add(3, halfday);

        label.add(0, "Present");
        label.add(1, "Absent");
        label.add(2, "Leave");
        label.add(3, "Halfday");
        if (notifyGraph != null)
            notifyGraph.getData(data, label);
    }

    /**
     * Implemented by the parent fragment. data and label are index-aligned, one entry per slice.
     */
    public interface NotifyData {
        void getData(ArrayList<Integer> data, ArrayList<String> label);
    }
}
