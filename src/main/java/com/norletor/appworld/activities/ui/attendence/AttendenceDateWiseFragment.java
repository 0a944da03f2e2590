/*
 * Shows a calendar capped at the current day and reports each tapped day to the parent fragment as
 * a dd/MM/yyyy string. The parent is looked up once in onAttach, and it fetches and charts that
 * day's attendance.
 */
package com.norletor.appworld.activities.ui.attendence;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AttendenceDateWiseFragment extends Fragment
{
    private Context context;
    private CalendarView calendarView;
    /**
     * Stays null when the parent lacks NotifyDatabyDateWise; taps on the calendar are then
     * ignored.
     */
    private NotifyDatabyDateWise notifyDatabyDateWise;
    final SimpleDateFormat myDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    public interface NotifyDatabyDateWise{
        public void getDataDateWise(String date);
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
            try {
                // A parent that does not implement the interface causes a ClassCastException,
                // which is only logged; a null parent casts to null without an exception.
                notifyDatabyDateWise=((NotifyDatabyDateWise)getParentFragment());
            }
            catch (Exception e)
            {
                Log.i("GRAPH NOTIFY","NOT INITIALIAZED ---> "+e.getMessage());
            }

    }
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;
        view = inflater.inflate(R.layout.attendence_calender_fragment, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View view)
    {
        calendarView=view.findViewById(R.id.calender_wise_attendence);
        // getDate returns the selected time, which right after inflation is the current moment, so
        // days after today cannot be chosen.
        calendarView.setMaxDate(calendarView.getDate());


        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView calendarView, int selectedYear, int selectedMonth, int selectedDay) {

                // selectedMonth is 0-based and selectedDay is the day of month. Both are zero-padded,
                // so selectedDay=7, selectedMonth=0 gives "07/01/" followed by the year.
                String day=(selectedDay<10)?String.valueOf("0"+selectedDay):String.valueOf(selectedDay);
                String month=((selectedMonth+1)<10)?String.valueOf("0"+(selectedMonth+1)):String.valueOf(selectedMonth+1);
                String year=String.valueOf(selectedYear);
                if(notifyDatabyDateWise!=null)
                {
                    notifyDatabyDateWise.getDataDateWise(day+"/"+month+"/"+year);
                }
            }
        });


    }



}
