/*
 * Shows an exam timetable in a list: either the student's own rows, or, for an employee, rows
 * narrowed to the class-section picked in a spinner. onAttach creates the shared lists and reads
 * class sections from the local database. initialization turns these into "Class-Section" spinner
 * labels and starts the student or employee fetch. tempList holds every row from the server, and
 * responseList is the list the adapter shows, so filtering rewrites responseList in place and
 * notifies the adapter. For employees the spinner selection and the network response can come in
 * either order, so both the selection listener and the response callback filter by the stored
 * classSectionDetail.
 */
package com.norletor.appworld.activities.ui.examination;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.MainActivity;
import com.norletor.appworld.adapter.ExaminationFragmentAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.ClassSectionResponse;
import com.norletor.appworld.model.ExamTimeTableRes;
import com.norletor.appworld.model.ExamTimeTableResList;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExaminationFragment extends Fragment {

    private Context context;
    private ListView day_wise_subject_list;
    private ExaminationFragmentAdapter examinationFragmentAdapter;
    final SimpleDateFormat myDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    /**
     * token is overwritten by whichever fetch runs. sessionId is read once in onAttach and reused
     * by both requests. classSectionDetail holds the current spinner label and stays null until
     * the first selection.
     */
    private String token,sessionId,classSectionDetail;
    private SessionManager sessionManager;
    private ArrayList<ClassSectionResponse> classList;
    private List<String> classSectionDetails;
    private MyDatabase myDatabase;
    private TextView exam;
    private AppCompatSpinner classSection;
    private ImageView time;
    /**
     * tempList keeps every row of the response, and responseList is the subset on screen. The
     * adapter holds responseList itself, so changes are made to that same list in place.
     */
    private List<ExamTimeTableRes> responseList,tempList;

    /**
     * The lists are created here, before onCreateView and any response callback uses them. A new
     * view (back from another screen) empties them again before refilling.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
        classList=new ArrayList<>();
        responseList=new ArrayList<>();
        tempList=new ArrayList<>();
        classSectionDetails=new ArrayList<>();
        sessionManager=new SessionManager(context);
        sessionId=sessionManager.getSessionid();
        myDatabase=new MyDatabase(context,null,null,0);
        // When the local table is empty, the work is handed to MainActivity.getClassSectionDetail,
        // and classList stays the empty list made above, so this view's spinner gets no entries.
        // Only a non-empty table fills classList.
        if (myDatabase.getClassSection().size()==0)
        {
            MainActivity.getClassSectionDetail(myDatabase,sessionManager);
        } else
            classList=myDatabase.getClassSection();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_slideshow, container, false);
        initialization(view);
        return view;
    }

    private void  initialization(View view){
        classSectionDetails.clear();
        responseList.clear();
        tempList.clear();
        exam=view.findViewById(R.id.time_table_text);
        classSection=view.findViewById(R.id.class_section);
        time=view.findViewById(R.id.time);
        day_wise_subject_list=view.findViewById(R.id.day_wise_subject_list);

        if (classList.size()>0)
        {
            for (ClassSectionResponse classSectionResponse : classList) {
                // Example: class "10" with section "B" gives "10-B", the same format the timetable
                // rows are compared against, ignoring case.
                classSectionDetails.add(classSectionResponse.getClassName() + "-" + classSectionResponse.getSectionName());
            }
        }

        // The adapter wraps classSectionDetails directly, so the labels must be built before this
        // point; an empty list gives a spinner with nothing to pick.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, classSectionDetails);
        dataAdapter.setDropDownViewResource(	android.R.layout.simple_spinner_dropdown_item);
        classSection.setAdapter(dataAdapter);
        classSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classSectionDetail=classSectionDetails.get(position);
                // Before the employee response arrives, tempList is empty, so the selection is
                // only stored, and the response callback filters with it later.
                if (!tempList.isEmpty())
                {
                    // Rebuilt from the full tempList each time, so switching from "10-B" to "9-A"
                    // replaces the old rows instead of adding to them.
                    responseList.clear();
                    for (ExamTimeTableRes response:tempList)
                    {
                        if ((response.getClassName()+"-"+response.getSectionName()).equalsIgnoreCase(classSectionDetail))
                            responseList.add(response);
                    }
                    // tempList is only non-empty after a fetch that also built the adapter, so the
                    // adapter exists here. It is refreshed whether or not a row matches.
                    examinationFragmentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Employees pick a class/section; students get their own timetable
        if (sessionManager.getUserDetails().get("emp_type")!=null)
        {
            classSection.setVisibility(View.VISIBLE);
            // Both fetches run asynchronously after the spinner and its listener are set up, so a
            // selection made before or after the response is applied.
            getUserExamTimeTable();
        } else {
            classSection.setVisibility(View.GONE);
            getStudentExamTimeTable();
        }
    }

    /**
     * Student path: sends the student_token from the student details with the stored sessionId and
     * college code, and shows every returned row unfiltered.
     */
    public void getStudentExamTimeTable(){
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        HashMap<String, String> student = sessionManager.getStudentDetails();
        token = student.get("student_token");
        String college_code = sessionManager.getCollegeCode();
        api_interface.getStudentExamTimeTable(token, sessionId, college_code).enqueue(new Callback<ExamTimeTableResList>() {
            @Override
            public void onResponse(Call<ExamTimeTableResList> call, Response<ExamTimeTableResList> response) {
                try {
                    if (response.body() != null) {
                        Log.i("Exam_Time_Table", response.body().toString());
                        if (response.body().getStatus()) {
                            if (response.body().getResponse().size() != 0) {
                                // The heading uses the exam name of the first row only; rows with
                                // other exam names are still listed.
                                String name=response.body().getResponse().get(0).getExamName();
                                exam.setText(name);
                                responseList.addAll(response.body().getResponse());
                                tempList.addAll(responseList);
                                // A new adapter is built for each successful response, over
                                // responseList.
                                examinationFragmentAdapter=new ExaminationFragmentAdapter(context,responseList);
                                day_wise_subject_list.setAdapter(examinationFragmentAdapter);
                            } else {
                                Toast.makeText(context, "No timetable found!!!", Toast.LENGTH_SHORT).show();
                            }
                        } else
                            sessionManager.getSessionLogout();
                    } else
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                } catch (Exception e) {
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<ExamTimeTableResList> call, Throwable t) {
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    /**
     * Employee path: sends the "token" entry of the user details with the stored sessionId and
     * college code. The returned rows are then narrowed to the selected class-section.
     */
    public void getUserExamTimeTable() {
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        HashMap<String, String> employee = sessionManager.getUserDetails();
        token = employee.get("token");
        String college_code = sessionManager.getCollegeCode();
        api_interface.getEmployeeExamTimeTable(token, sessionId, college_code).enqueue(new Callback<ExamTimeTableResList>() {
            @Override
            public void onResponse(Call<ExamTimeTableResList> call, Response<ExamTimeTableResList> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            if (!response.body().getResponse().isEmpty()) {
                                String name=response.body().getResponse().get(0).getExamName();
                                exam.setText(name);
                                // Rows are appended, not replaced; tempList starts empty only
                                // because initialization cleared it for this view.
                                tempList.addAll(response.body().getResponse());
                                // Filters only when a selection is already stored. Example: with
                                // classSectionDetail "10-B", a row with class "10" and section "b"
                                // is kept and one for "9-A" is dropped. With no selection yet, the
                                // else branch shows every row until the listener filters them.
                                if (tempList!=null&&!tempList.isEmpty()&&classSectionDetail!=null&&!classSectionDetail.isEmpty())
                                {
                                    responseList.clear();
                                    for (ExamTimeTableRes response1:tempList)
                                    {
                                        if ((response1.getClassName()+"-"+response1.getSectionName()).equalsIgnoreCase(classSectionDetail))
                                            responseList.add(response1);
                                    }
                                } else
                                    responseList.addAll(tempList);
                                // Built after filtering, so the first display already shows only
                                // the selected class-section's rows.
                                examinationFragmentAdapter=new ExaminationFragmentAdapter(context,responseList);
                                day_wise_subject_list.setAdapter(examinationFragmentAdapter);
                            } else {
                                Toast.makeText(context, "No timetable found!!!", Toast.LENGTH_SHORT).show();
                            }
                        } else
                            sessionManager.getSessionLogout();
                    } else
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                } catch (Exception e) {
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<ExamTimeTableResList> call, Throwable t) {
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }
}
