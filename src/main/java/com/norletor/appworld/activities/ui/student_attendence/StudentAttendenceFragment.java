/*
 * Shows the user's attendance on a month calendar and lists day entries through an adapter. Setup
 * wires a date-click listener that hands the adapter a zero-padded yyyy-MM-dd string, and a
 * month-change listener that rewrites the header text. It then requests attendance records over
 * Retrofit, using either employee or student credentials from the SessionManager. The asynchronous
 * response flows into setToCalender, which colours each record's day by status via getMatColor and
 * appends a CalenderDataModel per record. The two model lists are handed to the adapter at
 * construction and filled in place later, so the adapter must be notified after every change.
 */
package com.norletor.appworld.activities.ui.student_attendence;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norletor.appworld.R;
import com.norletor.appworld.adapter.StudentAttendenceAdapter;
import com.norletor.appworld.model.CalenderDataModel;
import com.norletor.appworld.model.StudentAttendenceClass;
import com.norletor.appworld.model.StudentAttendenceResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;

public class StudentAttendenceFragment extends Fragment {
    
    private ExpCalendarView calendarPickerView;
    private TextView text;
    private SessionManager sessionManager;
    private StudentAttendenceAdapter studentAttendenceAdapter;
    private ListView listView;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    private ArrayList<Date> arrayDateList = new ArrayList<>();
    private List<Date> dateCollection = new ArrayList<>();
    /**
     * Accumulates every record received; it is only appended to, never cleared here, and passed
     * whole to setToCalender.
     */
    private ArrayList<StudentAttendenceResponse> arrayList;
    /**
     * Both instances are shared with the adapter by reference, so they must only be mutated, not
     * replaced, after the adapter is built.
     */
    private ArrayList<CalenderDataModel> modelList, calenderDataModelArrayList;
    private Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.custom_calenderview_layout, container, false);
        initialization(root);
        return root;
    }

    /**
     * The lists are created before the adapter so that the adapter receives the same instances
     * that setToCalender later fills.
     */
    private void initialization(View view) {
        calendarPickerView = view.findViewById(R.id.calendar_view);
        arrayList = new ArrayList<>();
        arrayDateList = new ArrayList<>();
        modelList = new ArrayList<>();
        calenderDataModelArrayList = new ArrayList<>();
        text = view.findViewById(R.id.id_cell_text);

        sessionManager = new SessionManager(context);
        listView = view.findViewById(R.id.list);
        studentAttendenceAdapter = new StudentAttendenceAdapter(context, calenderDataModelArrayList, modelList);
        listView.setAdapter(studentAttendenceAdapter);

        // Any exception during setup is printed and skips the remaining steps, including hiding
        // the button and the network request.
        try {
            int year = 1;
            ArrayList<Integer> years = new ArrayList<>();
            years.add(year);

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 1);
            calendar.add(Calendar.YEAR, -1);

            // The initial header uses the default locale's short month name, while onMonthChange
            // below writes fixed English abbreviations.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM");
            String strDate = simpleDateFormat.format(new Date());
            text.setText(strDate);

            calendarPickerView.setOnDateClickListener(new OnDateClickListener() {
                @Override
                public void onDateClick(View view, DateData date) {

                    String mnt, mont, day;
                    // Day and month are padded to two digits: day 7 of month 3 gives day "07" and
                    // month "03", while month 11 stays "11", so year Y yields "Y-03-07".
                    day = date.getDay() < 10 ? "0" + date.getDay() : "" + date.getDay();
                    mnt = date.getMonth() >= 10 ? "" : "0";
                    mont = mnt + date.getMonth();

                    String selectdate = date.getYear() + "-" + mont + "-" + day;
                    studentAttendenceAdapter.getDataComparision();
                    studentAttendenceAdapter.SetDate(selectdate);
                }
            }).setOnMonthChangeListener(new OnMonthChangeListener() {
                @Override
                public void onMonthChange(int year, int month) {
                    // Months 1 to 12 map to English three-letter names, so (Y, 2) shows "Y-Feb";
                    // any other value falls to the last branch and prints the number, such as
                    // "Y-13".
                    if (1 == month) {
                        String date = String.format("%d-%s", year, "Jan");
                        text.setText(date);
                    } else if (2 == month) {
                        String date = String.format("%d-%s", year, "Feb");
                        text.setText(date);
                    } else if (3 == month) {
                        String date = String.format("%d-%s", year, "Mar");
                        text.setText(date);
                    } else if (4 == month) {
                        String date = String.format("%d-%s", year, "Apr");
                        text.setText(date);
                    } else if (5 == month) {
                        String date = String.format("%d-%s", year, "May");
                        text.setText(date);
                    } else if (6 == month) {
                        String date = String.format("%d-%s", year, "Jun");
                        text.setText(date);
                    } else if (7 == month) {
                        String date = String.format("%d-%s", year, "Jul");
                        text.setText(date);
                    } else if (8 == month) {
                        String date = String.format("%d-%s", year, "Aug");
                        text.setText(date);
                    } else if (9 == month) {
                        String date = String.format("%d-%s", year, "Sep");
                        text.setText(date);
                    } else if (10 == month) {
                        String date = String.format("%d-%s", year, "Oct");
                        text.setText(date);
                    } else if (11 == month) {
                        String date = String.format("%d-%s", year, "Nov");
                        text.setText(date);
                    } else if (12 == month) {
                        String date = String.format("%d-%s", year, "Dec");
                        text.setText(date);
                    } else {
                        String date = String.format("%d-%s", year, month);
                        text.setText(date);
                    }
                }
            });

            FloatingActionButton floatingActionButton = view.findViewById(R.id.floatingActionButton);
            floatingActionButton.setVisibility(View.GONE);
            // This is requested last, after the adapter and both listeners exist, so the callback
            // can mark dates and refresh the list.
            getEventDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the endpoint by whether the user details contain an emp_type value. When it is
     * present, the employee token and session id are sent; when it is absent, the student token
     * and session id are sent. Both calls send the college code.
     */
    private void getEventDetails() {
        Api_Interface apiService = ApiClient.getClient().create(Api_Interface.class);

        final String classesType = sessionManager.getUserDetails().get("emp_type");
        final String clzCode = sessionManager.getCollegeCode();

        Call<StudentAttendenceClass> call = null;
        if (classesType != null) {
            String sessionid = sessionManager.getSessionid();
            call = apiService.getEmployeeAttendenceDetail(sessionManager.getUserDetails().get("token"), sessionid, clzCode);
        } else {
            String sessionid = sessionManager.getStudentDetails().get("student_session_id");
            call = apiService.getStudentAttendenceDetail(sessionManager.getStudentDetails().get("student_token"), sessionid, clzCode);
        }

        // This runs asynchronously; Retrofit on Android delivers these callbacks on the main
        // thread, which lets the response update views directly.
        call.enqueue(new Callback<StudentAttendenceClass>() {
            @Override
            public void onResponse(Call<StudentAttendenceClass> call, Response<StudentAttendenceClass> response) {
                try {
                    Log.i("STU_ATTENDANCE", "Response: " + response);
                    if (response.body() != null) {
                        // A false status triggers the session manager's logout, and a null body is
                        // only logged. Any exception from handling is caught and logged, leaving
                        // the calendar unmarked.
                        if (response.body().getStatus()) {
                            // Appends to the accumulated list and passes all of it, so
                            // setToCalender sees every record received so far.
                            arrayList.addAll(response.body().getStudentAttendenceResponse());
                            setToCalender(arrayList);
                        } else {
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        Log.i("ATTENDENCE", "SERVER NOT FOUND");
                    }
                } catch (Exception e) {
                    Log.i("ATTENDENCE", "SERVER => " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<StudentAttendenceClass> call, Throwable t) {
                Log.i("ATTENDENCE", "SERVER => " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Each record's date is split on hyphens as year, month, day: "Y-03-07" becomes parts Y, "03",
     * "07" and parses to month 3, day 7. A record can fail through too few parts, non-numeric text
     * or a null status. It then shows a toast and is skipped, since the model is added only after
     * the mark succeeds, and the loop continues.
     */
    private void setToCalender(ArrayList<StudentAttendenceResponse> list) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    String dateFormat = list.get(i).getDate();
                    String dateSplit[] = dateFormat.split("-");
                    MarkStyle markStyle = new MarkStyle(MarkStyle.BACKGROUND, getMatColor(list.get(i).getStatus()));
                    DateData date = new DateData(Integer.parseInt(dateSplit[0]), Integer.parseInt(dateSplit[1]), Integer.parseInt(dateSplit[2])).setMarkStyle(markStyle);
                    calendarPickerView.markDate(date);

                    // The model keeps the status, an empty second field and the unparsed date
                    // string.
                    CalenderDataModel calenderDataModel = new CalenderDataModel(list.get(i).getStatus(), "", list.get(i).getDate());
                    calenderDataModelArrayList.add(calenderDataModel);
                } catch (Exception e) {
                    Toast.makeText(context, "Date parsing error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Copies every accumulated entry into the second adapter list and refreshes the list view,
        // even when no records arrived.
        modelList.addAll(calenderDataModelArrayList);
        studentAttendenceAdapter.notifyDataSetChanged();
    }

    /**
     * Matches the status text exactly and case-sensitively against five known values. Any other
     * text yields white, while a null status throws inside setToCalender's per-record catch.
     */
    private int getMatColor(String status) {
        if (status.equals("Present")) {
            return context.getResources().getColor(R.color.textColorGreen);
        } else if (status.equals("Half Day")) {
            return context.getResources().getColor(R.color.yellow_background);
        } else if (status.equals("Absent")) {
            return context.getResources().getColor(R.color.textColorRed);
        } else if (status.equals("Leave")) {
            return context.getResources().getColor(R.color.orange);
        } else if (status.equals("Holiday")) {
            return context.getResources().getColor(R.color.colorPrimary);
        } else {
            return context.getResources().getColor(R.color.white);
        }

    }
}
