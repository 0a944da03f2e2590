/*
 * Shows a calendar that cannot go past its starting day and passes each day the user picks to the
 * parent fragment as a zero-padded "dd/MM/yyyy" string. onAttach casts the parent fragment to
 * NotifyDatabyDateWise. If the cast fails, it is logged and notifyDatabyDateWise stays null, so
 * picks are ignored. initialization sets the cap and the date-change listener that builds the
 * string.
 */
package com.norletor.appworld.activities.ui.employeeAttendence;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class EmployeeAttendenceDateWiseFragment extends Fragment {

    private Context context;
    private CalendarView calendarView;
    final SimpleDateFormat myDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // A null parent casts without error to null. A parent that lacks the interface throws
        // here, and the throw is caught and logged.
        try {
            notifyDatabyDateWise = (NotifyDatabyDateWise) getParentFragment();
        } catch (Exception e) {
            Log.i("GRAPH NOTIFY", "NOT INITIALIAZED ---> " + e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attendence_calender_fragment, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View view) {
        calendarView = view.findViewById(R.id.calender_wise_attendence);
        // The calendar's initial date becomes its maximum, so days after it cannot be selected.
        calendarView.setMaxDate(calendarView.getDate());

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // The month arrives zero-based, so 1 is added before padding. Month index 11 and
                // day 9 give "09/12/" followed by the year.
                String sDayOfMonth = dayOfMonth < 10 ? String.valueOf("0" + dayOfMonth) : String.valueOf(dayOfMonth),
                        sMonth = (month + 1) < 10 ? String.valueOf("0" + (month + 1)) : String.valueOf(month + 1),
                        sYear = String.valueOf(year);

                String selectedDate = sDayOfMonth + "/" + sMonth + "/" + sYear;
                // Skipped when the parent was not linked in onAttach.
                if(notifyDatabyDateWise != null)
                    notifyDatabyDateWise.getDataDateWise(selectedDate);

            }
        });
    }

    private NotifyDatabyDateWise notifyDatabyDateWise;

    /**
     * Implemented by the parent fragment to receive each selected date string.
     */
    public interface NotifyDatabyDateWise{
        void getDataDateWise(String currentDate);
    }
}
