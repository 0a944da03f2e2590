/*
 * Fetches attendance percentages for the logged-in user's class and section from a Retrofit
 * endpoint and shows them in a list. It also sums the four percentage columns and passes the
 * totals to the parent fragment through NotifyData. onCreate binds the parent, then onCreateView
 * builds the views and starts the request. The shared progressDialog is toggled by getProgress: it
 * is shown before the request and toggled back in each callback branch.
 */
package com.norletor.appworld.activities.ui.attendence;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.AttendenceGraphAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.AllAttendencePercentageClass;
import com.norletor.appworld.model.AllAttendencePercentageClassResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendenceListsFragment extends Fragment {

    private Map<String, String> map;
    private SessionManager sessionManager;
    private ListView listview;
    private ArrayList<AllAttendencePercentageClassResponse> responseList;
    private AttendenceGraphAdapter attendenceGraphAdapter;
    /**
     * Set in onAttach, which runs before onCreateView, so it is available when initialization
     * builds SessionManager, MyDatabase, the dialog and the adapter.
     */
    private Context context;
    private MyDatabase myDatabase;
    private ProgressDialog progressDialog;
    /**
     * Holds the parent fragment cast to NotifyData; stays null when that cast fails, and
     * getDataSet then skips the callback.
     */
    private NotifyData notifyGraph;
    private LinearLayout student, employee, dateTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view is built, so notifyGraph is already set when the response arrives.
        onAttachToParentFragment(getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attendence_list_fragment_layout, container, false);
        initialization(view);
        return view;
    }

    public void onAttachToParentFragment(Fragment fragment) {
        try {
            // A null parent casts to null without error; a parent that does not implement
            // NotifyData throws ClassCastException, which is only logged, leaving notifyGraph
            // null.
            notifyGraph = (NotifyData) fragment;
        }
        catch (Exception e)
        {
            Log.i("GRAPH NOTIFY","NOT INITIALIAZED ---> "+e.getMessage());
        }
    }

    private void initialization(View view)
    {
        student = view.findViewById(R.id.student);
        employee = view.findViewById(R.id.employee);
        // Only the student section and the list stay visible; the employee and date sections are
        // hidden here.
        employee.setVisibility(View.GONE);
        dateTime = view.findViewById(R.id.dateTime);
        dateTime.setVisibility(View.GONE);
        listview = view.findViewById(R.id.listview);

        //initialising sessionManager class
        sessionManager = new SessionManager(context);

        //student basic details
        map = sessionManager.getUserDetails();

        myDatabase = new MyDatabase(context,null,null,0);

        responseList = new ArrayList<>();

        //initilalising progress bar variable
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        // The request starts every time the view is created, so rebuilding the view reloads the
        // data.
        getServerData();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    //hiding and showing ProgressDialog
    private void getProgress()
    {
        // Toggles the dialog rather than setting a state, so each request must call it exactly
        // twice: once before sending and once in whichever callback branch runs.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        else
            progressDialog.show();
    }

    //getting all attendence percentage details
    private void getServerData() {
        getProgress();
        Api_Interface api_interface= ApiClient.getClient().create(Api_Interface.class);

        String student_session_id = sessionManager.getSessionid();
        String college_code = sessionManager.getCollegeCode();

        // Token, class_id and section_id come from the session's user-details map; the literal
        // "all_month" and a null go in the fifth and sixth argument positions.
        api_interface.getAllAttendenceInGraph(sessionManager.getUserDetails().get("token"),
                sessionManager.getUserDetails().get("class_id"),
                sessionManager.getUserDetails().get("section_id"),student_session_id,"all_month",null,college_code)
                .enqueue(new Callback<AllAttendencePercentageClass>() {
                    @Override
                    public void onResponse(Call<AllAttendencePercentageClass> call, Response<AllAttendencePercentageClass> response) {
                        try {
                            if (response.body()!=null)
                            {
                                // A false status is handled by logging the session out instead of
                                // showing data.
                                if (response.body().getStatus())
                                {
                                    getProgress();

                                    // Cleared first so a repeated response replaces the rows
                                    // rather than appending to them.
                                    if (!responseList.isEmpty())
                                    {
                                        responseList.clear();
                                    }
                                    responseList.addAll(response.body().getResponse());
                                    // Totals are computed from the same rows the adapter will
                                    // display; a parse failure here jumps to the catch below and
                                    // shows the "went wrong" alert.
                                    getDataSet(responseList);

                                    attendenceGraphAdapter = new AttendenceGraphAdapter(context,responseList);
                                    listview.setAdapter(attendenceGraphAdapter);
                                }
                                else
                                {
                                    getProgress();
                                    sessionManager.getSessionLogout();
                                }
                            }
                            else
                            {
                                getProgress();
                                sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                            }
                        }
                        catch (Exception e)
                        {
                            // Uses dismiss instead of the toggle, so the dialog ends up closed
                            // whatever state it was in when the exception was thrown.
                            progressDialog.dismiss();
                            sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                        }
                    }

                    @Override
                    public void onFailure(Call<AllAttendencePercentageClass> call, Throwable t) {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
                    }
                });
    }


    //adding all attendence data to graphview
    private void getDataSet(ArrayList<AllAttendencePercentageClassResponse> data) {

        ArrayList<Integer> array = new ArrayList<>();
        ArrayList<String> list = new ArrayList<>();

        int present=0,absent=0,leave=0,half_day=0;
        for (int i=0;i<data.size();i++)
        { 
            // Each value is a string such as "80%"; the percent sign is stripped and the number is
            // parsed and added. For example, two rows with present "80%" and "90%" give present =
            // 170. Any other non-digit text throws NumberFormatException.
            half_day = half_day + Integer.parseInt(data.get(i).getHalfDay().replace("%",""));
            absent = absent + Integer.parseInt(data.get(i).getAbsent().replace("%",""));
            present = present + Integer.parseInt(data.get(i).getPresent().replace("%",""));
            leave = leave + Integer.parseInt(data.get(i).getLeave().replace("%",""));
        }

        // Fixed order present, absent, leave, half_day; index i here pairs with label i in the
        // list below.
        array.add(0,present);
        array.add(1,absent);
        array.add(2,leave);
        array.add(3,half_day);

        list.add(0,"Present");
        list.add(1,"Absent");
        list.add(2,"Leave");
        list.add(3,"Halfday");

        // With no parent listener the totals are built but not delivered.
        if (notifyGraph!=null)
        {
            notifyGraph.getData(array,list);
        }
    }

    //This interface is using for fecth data into graph
    public interface NotifyData {
        /**
         * Receives two parallel lists: the four summed totals and their four labels, in matching
         * order.
         */
        void getData(ArrayList<Integer> array,ArrayList<String> list);
    }
}
