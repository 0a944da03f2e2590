/*
 * Lists every employee's attendance for one date and reports how many are in each status to the
 * parent fragment, which can chart them. onCreate casts the parent to NotifyDataByClass. onResume
 * resets the date to today and calls getServerData. On success, getServerData refills
 * responseList, tallies it in getDataSet, which calls the parent, and sets a new list adapter.
 * Tapping the date view opens a DatePickerDialog capped at today, and choosing a day refetches for
 * that date. The shared progress dialog is toggled by getProgress, once at request start and once
 * in the callback.
 */
package com.norletor.appworld.activities.ui.employeeAttendence;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.EmployeeAttendenceAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.EmployeeAttendenceViewClass;
import com.norletor.appworld.model.EmployeeAttendenceViewClassResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeAttendenceByDesignationFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private Map<String, String> map;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private MyDatabase myDatabase;
    private ListView listview;
    private EmployeeAttendenceAdapter employeeAttendenceAdapter;
    private ArrayList<EmployeeAttendenceViewClassResponse> responseList;
    /**
     * dateView shows the date currently requested, and tapping it opens the picker.
     */
    private TextView month_class,dateView;
    private LinearLayout student, employee;

    /**
     * Produces the same padded day/month/year shape that dateSetListener builds, so both date
     * sources send the server strings in one form.
     */
    final SimpleDateFormat myDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    /**
     * Click counter that onClick uses to decide whether a tap opens the picker.
     */
    private int count = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Links to the parent fragment once, at creation; notifyGraph stays null if the link
        // fails.
        onAttachToParentFragment(getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attendence_list_fragment_layout, container, false);
        initialization(view);
        return view;
    }

    private EmployeeAttendenceByDesignationFragment.NotifyDataByClass notifyGraph;

    public void onAttachToParentFragment(Fragment fragment) {
        try {
            // A parent that does not implement NotifyDataByClass makes the cast throw, which is
            // logged. A null parent casts to null. Either way notifyGraph is null and getDataSet
            // skips the callback.
            notifyGraph = (EmployeeAttendenceByDesignationFragment.NotifyDataByClass) fragment;
        } catch (Exception e) {
            Log.i("GRAPH NOTIFY", "NOT INITIALIAZED ---> " + e.getMessage());
        }
    }

    private void initialization(View view) {
        student = view.findViewById(R.id.student);
        employee = view.findViewById(R.id.employee);
        // The shared layout holds a student section and an employee section; only the employee one
        // is shown here.
        student.setVisibility(View.GONE);
        employee.setVisibility(View.VISIBLE);

        dateView = view.findViewById(R.id.date);
        String currentDate = myDateFormat.format(new Date());
        dateView.setText(currentDate);
        dateView.setOnClickListener(this);

        listview = view.findViewById(R.id.listview);
        sessionManager = new SessionManager(context);
        map = sessionManager.getUserDetails();
        myDatabase = new MyDatabase(context, null, null, 0);

        responseList = new ArrayList<>();
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets the view and the request to today, so a previously picked date is
        // not kept.
        String currentDate = myDateFormat.format(new Date());
        dateView.setText(currentDate);
        getServerData(currentDate);
    }

    private void getProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        else progressDialog.show();
    }

    private void getServerData(String date) {
        getProgress();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        String sessionid = sessionManager.getSessionid();
        String collegeCode = sessionManager.getCollegeCode();
        // The token comes from the user details, and the request asks for "all_emp" on the given
        // date.
        String token = sessionManager.getUserDetails().get("token");

        Call<EmployeeAttendenceViewClass> call = api_interface.getEmployeeAttendenceAll(token,sessionid, date,"all_emp", collegeCode);

        call.enqueue(new Callback<EmployeeAttendenceViewClass>() {
            @Override
            public void onResponse(Call<EmployeeAttendenceViewClass> call, Response<EmployeeAttendenceViewClass> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            getProgress();
                            // The old rows are cleared before adding the new ones so that a
                            // refetch replaces them rather than appending.
                            responseList.clear();
                            responseList.addAll(response.body().getEmployeeAttendenceViewClassResponse());
                            // Counting runs before the adapter is set. A null status would throw
                            // inside the try, so the dialog is dismissed and the error alert
                            // shown.
                            getDataSet(responseList);
                            employeeAttendenceAdapter = new EmployeeAttendenceAdapter(context, responseList);
                            listview.setAdapter(employeeAttendenceAdapter);
                        } else {
                            getProgress();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // This dismisses directly because an exception after the toggle would
                    // otherwise re-show the hidden dialog.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<EmployeeAttendenceViewClass> call, Throwable t) {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    /**
     * Tallies statuses by exact, case-sensitive match against four values and ignores any other
     * value. For example, Present, Present, Absent and Late give counts [2, 1, 0, 0].
     */
    private void getDataSet(ArrayList<EmployeeAttendenceViewClassResponse> responseList) {
        ArrayList<Integer> entryList = new ArrayList<>();
        ArrayList<String> labelList = new ArrayList<>();
        int present = 0, absent = 0, leave = 0, halfday = 0;
        for (int i = 0; i < responseList.size(); i++) {
            if (responseList.get(i).getAttendanceStatus().equals("Present"))
                present++;
            else if (responseList.get(i).getAttendanceStatus().equals("Absent"))
                absent++;
            else if (responseList.get(i).getAttendanceStatus().equals("Leave"))
                leave++;
            else if (responseList.get(i).getAttendanceStatus().equals("Half Day"))
                halfday++;
        }

        // Each count's index matches the label at the same index in labelList. Note that the label
        // "Halfday" differs from the status text "Half Day".
        entryList.add(0, present);
        entryList.add(1, absent);
        entryList.add(2, leave);
        entryList.add(3, halfday);

        labelList.add(0, "Present");
        labelList.add(1, "Absent");
        labelList.add(2, "Leave");
        labelList.add(3, "Halfday");

        // Only sent when the parent linked in onCreate; otherwise the counts are discarded.
        if(notifyGraph != null)
            notifyGraph.getDataByClass(entryList, labelList);

    }

    /**
     * Implemented by the parent fragment to receive the per-status counts and their labels, in
     * matching order.
     */
    public interface NotifyDataByClass {
        void getDataByClass(ArrayList<Integer> payload, ArrayList<String> label);
    }

    @Override
    public void onClick(View v) {
        // Taps alternate. The first tap sets count to 1 and opens the picker, the second resets it
        // to 0 without opening it, and the third opens it again.
        if(v.getId() == R.id.date){
            count++;
            if (count == 1) {
                getDatetime();
            }else
                count = 0;
        }
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

            // Pads day and month to two digits and adds 1 to the zero-based month. Day 7 with
            // month index 9 gives "07/10/" followed by the year.
            String sDayOfMonth = datePicker.getDayOfMonth() < 10 ? String.valueOf("0" + datePicker.getDayOfMonth()) : String.valueOf(datePicker.getDayOfMonth()),
                    sMonth = (datePicker.getMonth() + 1) < 10 ? String.valueOf("0" + (datePicker.getMonth() + 1)) : String.valueOf(datePicker.getMonth() + 1),
                    sYear = String.valueOf(datePicker.getYear());

            String currentDate = sDayOfMonth + "/" + sMonth + "/" + sYear;
            // The view is updated first so the shown date matches the request that follows.
            dateView.setText(currentDate);
            getServerData(currentDate);

        }
    };

    private void getDatetime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Throws if the fragment is not attached, since context is only set in onAttach.
        DatePickerDialog dialog = new DatePickerDialog(Objects.requireNonNull(context), R.style.DialogTheme, dateSetListener, year, month, day);
        // Blocks future days, since there is no attendance to fetch for them yet.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

}
