/*
 * Shows class-wide attendance totals for a chosen date as a list and passes the summed counts up
 * to the parent fragment for charting. onAttach builds the session and database helpers, onCreate
 * casts the parent fragment to NotifyDataByClass, and onCreateView wires up the date label and the
 * list. Every onResume requests today's figures, and tapping the date opens a picker capped at
 * today whose choice sends the same request for that date. A successful reply refills
 * responseList, getDataSet sums its four counts and hands them to the parent, and then the list
 * adapter is rebuilt. The single ProgressDialog is shown and hidden through the toggle
 * getProgress, so its calls must alternate.
 */
package com.norletor.appworld.activities.ui.attendence;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.AttendenceGraphByClassAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.AllAttendencePercentageClass;
import com.norletor.appworld.model.AllAttendencePercentageClassResponse;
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

public class AttendenceClassFragment extends Fragment implements View.OnClickListener
{
    private Context context;
    private TextView month_class,dateView;
    private ListView listview;
    private AttendenceGraphByClassAdapter attendenceGraphAdapter;
    private SessionManager sessionManager;
    private MyDatabase myDatabase;
    private Map<String,String> map;
    private ProgressDialog progressDialog;
    private ArrayList<AllAttendencePercentageClassResponse>responseList;
    /**
     * Stays null when the parent fragment does not implement NotifyDataByClass; getDataSet then
     * skips the callback.
     */
    private NotifyDataByClass notifyGraph;
    /**
     * The same dd/MM/yyyy pattern is used for the label and for the date sent to the server; the
     * picker listener builds this pattern by hand.
     */
    final SimpleDateFormat myDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    /**
     * Tap counter for the date label, switched between 0 and 1 in onClick.
     */
    private int count=0;

    /**
     * Implemented by the parent fragment; values and labels share indices, so values.get(i) is the
     * count for labels.get(i).
     */
    public interface NotifyDataByClass
    {
        public void getDataByClass(ArrayList<Integer> valuess, ArrayList<String> labels);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
        sessionManager=new SessionManager(context);
        myDatabase=new MyDatabase(context,null,null,0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, when getParentFragment already returns the fragment whose child
        // manager holds this tab.
        onAttachToParentFragment(getParentFragment());
    }
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;
        view = inflater.inflate(R.layout.attendence_list_fragment_layout, container, false);
        initialization(view);
        return view;
    }

    /**
     * A parent that lacks the interface raises ClassCastException, which is only logged and leaves
     * notifyGraph null; a null parent casts to null without an exception.
     */
    public void onAttachToParentFragment(Fragment fragment) {
        try {
            notifyGraph=((NotifyDataByClass)fragment);
        }
        catch (Exception e)
        {
            Log.i("GRAPH NOTIFY","NOT INITIALIAZED ---> "+e.getMessage());
        }

    }

    private void initialization(View view)
    {
        month_class=view.findViewById(R.id.month_class);
        month_class.setText("Class");

        dateView=view.findViewById(R.id.date);
        dateView.setText(myDateFormat.format(new Date()));
        dateView.setOnClickListener(this);

        listview=view.findViewById(R.id.listview);

        map=sessionManager.getUserDetails();

        responseList=new ArrayList<>();
        // Non-cancelable, so the user cannot close it while a request is pending; only getProgress
        // or dismiss in the callbacks hides it.
        progressDialog=new ProgressDialog(context,R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

    }

    /**
     * Hides the dialog if it is showing, else shows it. getServerData shows it, and each callback
     * branch hides it once, so an extra call would leave it open.
     */
    private void getProgress()
    {
        if(progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        else
        {
            progressDialog.show();
        }
    }

    private void getServerData(String date)
    {
        getProgress();
        Api_Interface apiInterface= ApiClient.getClient().create(Api_Interface.class);
        String sessionId=sessionManager.getSessionid();
        String collegeCode=sessionManager.getCollegeCode();
        // Token, class and section come from the stored user details; "all_class" asks for
        // class-wide figures from the same endpoint that AttendenceFragment calls with "date".
        apiInterface.getAllAttendenceInGraph(sessionManager.getUserDetails().get("token"),sessionManager.getUserDetails().get("class_id"),sessionManager.getUserDetails().get("section_id"),sessionId,"all_class",date,collegeCode).enqueue(new Callback<AllAttendencePercentageClass>() {
            @Override
            public void onResponse(Call<AllAttendencePercentageClass> call, Response<AllAttendencePercentageClass> response) {
                try
                {
                    if(response.body()!=null)
                    {
                        // A false status is taken to mean the session is no longer valid, so the
                        // user is logged out.
                        if(response.body().getStatus())
                        {
                            getProgress();
                            responseList.clear();
                            responseList.addAll(response.body().getResponse());
                            // getDataSet runs inside the try, so a count that is not a plain
                            // integer throws NumberFormatException, which is caught below; the
                            // adapter is then not replaced and the list keeps its old rows.
                            getDataSet(responseList);
                            attendenceGraphAdapter=new AttendenceGraphByClassAdapter(context,responseList);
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
                catch (Exception ex)
                {
                    // Dismissed directly rather than toggled: the dialog may already have been
                    // hidden by getProgress earlier in the branch, and toggling would show it
                    // again.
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

    /**
     * Adds each of the four counts across all rows; for example, present "10" and "5" with absent
     * "2" and "0" give present 15 and absent 2. The order is Present, Absent, Leave, Halfday, and
     * an empty response still sends four zeros.
     */
    private void getDataSet(ArrayList<AllAttendencePercentageClassResponse> response)
    {
        ArrayList<Integer> valuesArray = new ArrayList<>();
        ArrayList<String> labelsArray = new ArrayList<>();

        int present=0,halfday=0,absent=0,leave=0;

        for(int i=0;i<response.size();i++)
        {
            halfday=halfday+Integer.parseInt(response.get(i).getHalfDay());
            absent=absent+Integer.parseInt(response.get(i).getAbsent());
            present=present+Integer.parseInt(response.get(i).getPresent());
            leave=leave+Integer.parseInt(response.get(i).getLeave());
        }

        valuesArray.add(0,present);
        valuesArray.add(1,absent);
        valuesArray.add(2,leave);
        valuesArray.add(3,halfday);

        labelsArray.add(0,"Present");
        labelsArray.add(1,"Absent");
        labelsArray.add(2,"Leave");
        labelsArray.add(3,"Halfday");

        if(notifyGraph!=null)
        {
            notifyGraph.getDataByClass(valuesArray,labelsArray);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets the label to today and fetches again, so a date picked earlier is
        // replaced when the fragment comes back.
        dateView.setText(myDateFormat.format(new Date()));
        getServerData(myDateFormat.format(new Date()));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.date:
                // The first tap sets count to 1 and opens the picker, the next tap resets it to 0
                // without opening anything, and the third tap opens the picker again.
                if(++count==1)
                {
                    getDatetime();
                }
                else
                {
                    count=0;
                }
                break;

        }
    }

    private DatePickerDialog.OnDateSetListener dateSetListener=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

            // getMonth is 0-based, so 1 is added, and values below 10 get a leading zero; 5 March
            // gives "05/03/" followed by the year.
            String pickDay=(datePicker.getDayOfMonth()<10)?String.valueOf("0"+datePicker.getDayOfMonth()):String.valueOf(datePicker.getDayOfMonth());
            String pickMonth=((datePicker.getMonth()+1)<10)?String.valueOf("0"+(datePicker.getMonth()+1)):String.valueOf(datePicker.getMonth()+1);
            String pickYear=String.valueOf(datePicker.getYear());

            String getDate=pickDay+"/"+pickMonth+"/"+pickYear;
            dateView.setText(getDate);
            getServerData(getDate);
        }
    };

    private void getDatetime()
    {
        Calendar calendar=Calendar.getInstance();
        int getYear=calendar.get(Calendar.YEAR);
        int getMonth=calendar.get(Calendar.MONTH);
        int getDay=calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog=new DatePickerDialog(Objects.requireNonNull(context), R.style.DialogTheme,dateSetListener,getYear,getMonth,getDay);
        // Caps the picker at the current moment, so future days cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
