/*
 * Shows a month calendar of events for the current session and college, with the days that have
 * events marked and an event list below it. Setup in initialization wires the date-click and
 * month-change listeners and then starts one request for all events. setToCalender expands the
 * reply into one CalenderDataModel for each covered day and marks each of those days on the
 * calendar. The models go into the two lists the CalenderDateAdapter was built with. A click on a
 * day passes that day to the adapter as a yyyy-MM-dd string.
 */
package com.norletor.appworld.activities.ui.holiday_homework;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norletor.appworld.R;
import com.norletor.appworld.adapter.CalenderDateAdapter;
import com.norletor.appworld.model.CalenderClass;
import com.norletor.appworld.model.CalenderClassResponse;
import com.norletor.appworld.model.CalenderDataModel;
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

import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;

public class HolidayHomeworkFragment extends Fragment {

    private Context context;
    private TextView text;
    private ListView listView;
    private SessionManager sessionManager;
    private ArrayList<CalenderDataModel> modelList;
    private ExpCalendarView calendarPickerView;
    private ArrayList<CalenderClassResponse> arrayList;
    private ArrayList<CalenderDataModel> calenderDataModelArrayList;
    /**
     * Shared by setToCalender to parse event ranges and to format each day inside them, so stored
     * dates keep the same shape as the string built on a date click.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    private ArrayList<Date> arrayDateList=new ArrayList<>();
    /**
     * Collects each day that setToCalender steps to after a range's start.
     */
    private List<Date> dateCollection = new ArrayList<Date>();
    private CalenderDateAdapter calenderDateAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.layout_holiday_calender,container,false);
        initialization(view);
        return view;
    }

    private void initialization(View view) {
        calendarPickerView=view.findViewById(R.id.calendar_views);
        arrayList=new ArrayList<>();
        arrayDateList=new ArrayList<>();
        modelList=new ArrayList<>();
        calenderDataModelArrayList=new ArrayList<>();
        text=view.findViewById(R.id.id_cell_text);
        sessionManager=new SessionManager(context);
        listView=view.findViewById(R.id.list);
        // The adapter gets these two list objects here and afterwards is only notified, never
        // given new lists, so later updates must fill these same objects.
        calenderDateAdapter=new CalenderDateAdapter(context,calenderDataModelArrayList,modelList);
        listView.setAdapter(calenderDateAdapter);

        // Any exception in the setup below is only printed, and it also skips the event request at
        // the end of the block.
        try {
            /* ************* current year calendar ************* */
            ArrayList<Integer>years = new ArrayList<Integer>();
            years.add(1);
            Calendar.getInstance().add(Calendar. YEAR, 1);
            Calendar.getInstance().add(Calendar. YEAR, -1);

            // The header starts on the current month as year, a dash and a short month name in the
            // default locale, the same year-month shape that onMonthChange writes later.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM");
            Date d = new Date();
            String currentMonth = sdf.format(d);
            text.setText(currentMonth+"");
            /* **********------------ Date Selection Handler ----------*********** */
            calendarPickerView.setOnDateClickListener(new OnDateClickListener() {
                @Override
                public void onDateClick(View view, DateData date) {
                    // Day and month are zero-padded so the string matches the yyyy-MM-dd form
                    // stored in the models; for example, a month of 3 and a day of 7 become 03 and
                    // 07.
                    String day = (date.getDay() < 10 ? "0" : "") + date.getDay();
                    String month = (date.getMonth() < 10 ? "0" : "") + date.getMonth();
                    String year = date.getYear() + "";
                    final String selectedDate = year + "-" + month + "-" + day;
                    calenderDateAdapter.getDataComparision();
                    calenderDateAdapter.SetDate(selectedDate);
                }
            }).setOnMonthChangeListener(new OnMonthChangeListener() {
                @Override
                public void onMonthChange(int year, int month) {
                    // A month from 1 to 12 becomes a three-letter English name; any other value is
                    // written as its number, so the header still shows something.
                    if(1 ==month){
                        text.setText(String.format("%d-%s",year,"Jan"));
                    }else if(2 ==month){
                        text.setText(String.format("%d-%s",year,"Feb"));
                    }else if(3 ==month){
                        text.setText(String.format("%d-%s",year,"Mar"));
                    }else if(4 ==month){
                        text.setText(String.format("%d-%s",year,"Apr"));
                    }else if(5 ==month){
                        text.setText(String.format("%d-%s",year,"May"));
                    }else if(6 ==month){
                        text.setText(String.format("%d-%s",year,"Jun"));
                    }else if(7 ==month){
                        text.setText(String.format("%d-%s",year,"Jul"));
                    }else if(8 ==month){
                        text.setText(String.format("%d-%s",year,"Aug"));
                    }else if(9 ==month){
                        text.setText(String.format("%d-%s",year,"Sep"));
                    }else if(10 ==month){
                        text.setText(String.format("%d-%s",year,"Oct"));
                    }else if(11 ==month){
                        text.setText(String.format("%d-%s",year,"Nov"));
                    }else if(12 ==month){
                        text.setText(String.format("%d-%s",year,"Dec"));
                    }else {
                        text.setText(String.format("%d-%s",year,month));
                    }
                }
            });
            FloatingActionButton fab=view.findViewById(R.id.floatingActionButton);
            // The floating button in this layout is hidden on this screen.
            fab.setVisibility(View.GONE);
            getEventDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getEventDetails() {
        Api_Interface api_interface= ApiClient.getClient().create(Api_Interface.class);
        // A non-null emp_type selects the id from getSessionid; without it, the session id stored
        // in the student details is sent.
        String emp_type=sessionManager.getUserDetails().get("emp_type");
        String college_code=sessionManager.getCollegeCode();
        String session_id;
        if(emp_type !=null){
            session_id=sessionManager.getSessionid();
        }else {
            session_id=sessionManager.getStudentDetails().get("student_session_id");
        }
        api_interface.getAllCalenderevents(session_id,college_code).
                enqueue(new Callback<CalenderClass>() {
            @Override
            public void onResponse(Call<CalenderClass> call, Response<CalenderClass> response) {
                try {
                    if (response.body()!=null){
                        // A false status logs the session out. A missing body or a thrown
                        // exception is only logged, so the calendar stays unmarked and the user
                        // sees no message.
                        if(response.body().getStatus()){
                            // Events are appended to the field list, and the whole list is then
                            // passed to setToCalender.
                            arrayList.addAll(response.body().getCalenderClassResponse());
                            setToCalender(arrayList);
                        }else {
                            sessionManager.getSessionLogout();
                        }
                    }else {
                        Log.i("EVENT","SERVER NOT FOUND");
                    }
                }catch (Exception e){
                    Log.i("EVENT","SERVER => "+e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<CalenderClass> call, Throwable t) {
                Log.i("EVENT","SERVER => "+t.getLocalizedMessage());
            }
        });
    }

    /**
     * Turns each event into marked days and list entries. An event whose start and end strings
     * match covers one day. Otherwise every day from start through end is marked and gets its own
     * entry, with the title and description repeated. Each event has its own try, so a bad date
     * shows a toast and the loop moves on to the next event, and anything already marked or added
     * for that event stays.
     */
    private void setToCalender(ArrayList<CalenderClassResponse> arrayList) {
        if(arrayList.size() != 0){
            for(int i=0;i<arrayList.size();i++){
                // Compares the raw strings, so the same day written in two different ways is
                // handled as a range.
                if(arrayList.get(i).getStart().equals(arrayList.get(i).getEnd())){
                    try {
                        /* ************ single date parsing ************* */
                        String[] arrayS=arrayList.get(i).getStart().split("-");
                        calendarPickerView.markDate(
                                Integer.parseInt(arrayS[0]),
                                Integer.parseInt(arrayS[1]),
                                Integer.parseInt(arrayS[2]));
                        CalenderDataModel model=new CalenderDataModel(arrayList.get(i).getTitle(),
                                arrayList.get(i).getDescription(),
                                arrayList.get(i).getStart());
                        calenderDataModelArrayList.add(model);
                    } catch (Exception e) {
                        Toast.makeText(
                                context,
                                "Date parsing error : "+e.getMessage(),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }else{
                    try {
                        /* ************ from date parsing ************* */
                        Date startDate = formatter.parse(arrayList.get(i).getStart());
                        Date endDate = formatter.parse(arrayList.get(i).getEnd());
                        String[] arrayS=arrayList.get(i).getStart().split("-");
                        calendarPickerView.markDate(
                                Integer.parseInt(arrayS[0]),
                                Integer.parseInt(arrayS[1]),
                                Integer.parseInt(arrayS[2]));
                        /* ************ to date parsing ************* */
                        String[] arrayEnd=arrayList.get(i).getEnd().split("-");
                        calendarPickerView.markDate(
                                Integer.parseInt(arrayEnd[0]),
                                Integer.parseInt(arrayEnd[1]),
                                Integer.parseInt(arrayEnd[2]));
                        /* ********** start date ********** */
                        CalenderDataModel model=new CalenderDataModel(arrayList.get(i).getTitle(),
                                arrayList.get(i).getDescription(),
                                arrayList.get(i).getStart());
                        calenderDataModelArrayList.add(model);
                        // Each pass moves one day forward before marking, so the start day is not
                        // repeated and the end day is included. For a start on day 5 and an end on
                        // day 7, the passes cover days 6 and 7, the entries are for days 5, 6 and
                        // 7, and day 7 is marked both above and here. An end before the start runs
                        // no pass.
                        while (startDate.before(endDate))
                        {
                            // Adding to Calendar.DATE carries over month and year ends, so a range
                            // that crosses a month continues into the next one.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(startDate);
                            calendar.add(Calendar.DATE, 1);
                            dateCollection.add(calendar.getTime());
                            startDate = calendar.getTime();
                            // The stepped day is formatted back to yyyy-MM-dd and split, so
                            // markDate gets numbers parsed from the same shape as the event
                            // strings.
                            String[] strings=formatter.format(startDate).split("-");
                            /* ************ within from and to date parsing ************* */
                            calendarPickerView.markDate(
                                    Integer.parseInt(strings[0]),
                                    Integer.parseInt(strings[1]),
                                    Integer.parseInt(strings[2]));

                            CalenderDataModel modelString=new CalenderDataModel(arrayList.get(i).getTitle(),
                                    arrayList.get(i).getDescription(),
                                    formatter.format(calendar.getTime()));
                            calenderDataModelArrayList.add(modelString);
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "Date parsing error : "+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Once every event is processed, the collected entries are copied into the adapter's
            // second list too, and the adapter is told its data changed.
            modelList.addAll(calenderDataModelArrayList);
            calenderDateAdapter.notifyDataSetChanged();
        }else{
            // An empty reply skips marking and calls the adapter's getDelete instead.
            calenderDateAdapter.getDelete();
        }
    }
}
