/*
 * Shows a student search form whose class-section spinner, house spinner, enrollment field and
 * status radio buttons feed a single server query, then opens the result list in another screen.
 * onAttach loads the cached class-section and house lists from the local database. initialization
 * prepends an "ALL" entry to each spinner and fills the class spinner either straight from the
 * cache (Admin) or from a per-employee mapping fetched asynchronously. The spinner listeners store
 * the chosen ids in fields. The submit click reads those fields into the request, and onStop
 * clears the cached and result lists.
 */
package com.norletor.appworld.activities.ui.student_detail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.MainActivity;
import com.norletor.appworld.activities.StudentDetailListActivity;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.ClassSectionDetailClass;
import com.norletor.appworld.model.ClassSectionResponse;
import com.norletor.appworld.model.HouseClassResponse;
import com.norletor.appworld.model.StudentDetailClass;
import com.norletor.appworld.model.StudentDetailClassResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentDetailFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private Spinner class_section, house_spinner;
    private EditText enrollment_id;
    private RadioGroup radiogroup;
    private Button submit;
    private MyDatabase myDatabase;
    /**
     * Raw house rows from the database; houseList is what the spinner actually shows, with an "ALL
     * HOUSE" row in front.
     */
    private ArrayList<HouseClassResponse> houseClassResponseArrayList = new ArrayList<>();
    private ArrayList<HouseClassResponse> houseList = new ArrayList<>();
    /**
     * Raw class-section rows from the database; classSectionList is the spinner's backing list,
     * with an "ALL CLASS" row at index 0 and the real rows from index 1.
     */
    private ArrayList<ClassSectionResponse> classSectionResponseArrayList = new ArrayList<>();
    private ArrayList<ClassSectionResponse> classSectionList = new ArrayList<>();
    /**
     * Accumulates results with addAll, so it relies on onStop clearing it between searches.
     */
    private ArrayList<StudentDetailClassResponse> studentDetailClassResponses = new ArrayList<>();
    private SessionManager sessionManager;
    /**
     * Filled by the spinner listeners and the submit click, then read when the request is built;
     * until a spinner fires its listener the matching id stays null.
     */
    private String classID, sectionID, houseID, enrollmentID;
    private ProgressDialog progressDialog;
    /**
     * Set by the radio group. It starts empty, so no status is sent unless a button is checked.
     */
    private String status="";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        sessionManager = new SessionManager(context);
        myDatabase = new MyDatabase(context, null, null, 0);
        // An empty table triggers a fetch through MainActivity, but nothing is assigned here in
        // that branch. The local list stays empty for this attach and the spinner shows only its
        // "ALL" row.
        if (myDatabase.getClassSection().size() == 0) {
            MainActivity.getClassSectionDetail(myDatabase, sessionManager);
        } else {
            classSectionResponseArrayList = myDatabase.getClassSection();
        }
        if (myDatabase.getHouseDataDetail().size() == 0) {
            MainActivity.getHouseClass(myDatabase, sessionManager);
        } else {
            houseClassResponseArrayList = myDatabase.getHouseDataDetail();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_detail_from_layout, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View view) {
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        class_section = view.findViewById(R.id.class_section);
        house_spinner = view.findViewById(R.id.house_spinner);
        enrollment_id = view.findViewById(R.id.enrollment_id);
        radiogroup = view.findViewById(R.id.radiogroup);
        submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        class_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position maps directly into classSectionList, so position 0 yields the
                // placeholder's empty ids. For example, with three cached rows, position 2 picks
                // cached row 1.
                classID = classSectionList.get(position).getClassId();
                sectionID = classSectionList.get(position).getSectionId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        house_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same indexing as the class spinner: position 0 is "ALL HOUSE" with an empty id,
                // and position n is cached row n-1.
                houseID = houseList.get(position).getHouseId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ClassSectionResponse classSectionResponse = new ClassSectionResponse();
        classSectionResponse.setClassId("");
        classSectionResponse.setSectionId("");
        classSectionResponse.setClassName("ALL");
        classSectionResponse.setSectionName("CLASS");
        // Inserted before the real rows so that every later insert starts at index 1.
        classSectionList.add(0, classSectionResponse);
        String role_type = sessionManager.getUserDetails().get("emp_type");
        // Admins see every cached class-section at once. Other roles get their list from the
        // server, so their spinner has no adapter until getClassMapping's callback calls
        // setClassAdapter.
        if (role_type.equals("Admin")) {
            for (int i = 0; i < classSectionResponseArrayList.size(); i++) {
                classSectionList.add(i + 1, classSectionResponseArrayList.get(i));
            }
            setClassAdapter();
        } else {
            getClassMapping();
        }

        HouseClassResponse houseClassResponse = new HouseClassResponse();
        houseClassResponse.setHouseName("ALL HOUSE");
        houseClassResponse.setHouseId("");
        houseList.add(0,houseClassResponse);

        for (int i = 0; i < houseClassResponseArrayList.size(); i++) {
            houseList.add(i+1, houseClassResponseArrayList.get(i));
        }
        ArrayAdapter<HouseClassResponse> houseAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, houseList);
        houseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        house_spinner.setAdapter(houseAdapter);

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The active button maps to "No", the inactive button to "Yes", and no checked
                // button to an empty string; the value is passed unchanged as the status query
                // argument.
                if(checkedId == R.id.active){
                    status = "No";
                }else if(checkedId == R.id.inactive){
                    status = "Yes";
                }else{
                    status = "";
                }
            }
        });
    }

    /**
     * Wraps the shared classSectionList, so it must run after that list has its final contents; it
     * is called from both the Admin path and the mapping callback.
     */
    private void setClassAdapter() {
        ArrayAdapter<ClassSectionResponse> classAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, classSectionList);
        classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        class_section.setAdapter(classAdapter);
    }

    private void getStudentDetail() {
        String token = sessionManager.getUserDetails().get("token");
        String sessionid = sessionManager.getSessionid();
        String collgCode = sessionManager.getCollegeCode();
        // getProgress toggles the dialog, so this call shows it; each branch of the response
        // handler calls it once more to hide it.
        getProgress();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        // All eight values go as one query: session token, session id, the spinner-selected class,
        // section and house ids, the typed enrollment id, the radio status and the college code.
        api_interface.getStudentDetailByUser(token,sessionid,classID,sectionID,houseID,enrollmentID,status,collgCode).enqueue(new Callback<StudentDetailClass>() {
            @Override
            public void onResponse(Call<StudentDetailClass> call, Response<StudentDetailClass> response) {
                try{
                    if(response.body() != null){
                        // A false status in a non-null body is treated as an expired session and
                        // logs the user out instead of showing an alert.
                        if(response.body().getStatus()){
                            getProgress();
                            // The whole accumulated list is passed on, but COUNT carries only this
                            // response's size.
                            studentDetailClassResponses.addAll(response.body().getStudentDetailClassResponse());
                            Intent intent = new Intent(context,StudentDetailListActivity.class);
                            intent.putExtra("ARRAYLIST",studentDetailClassResponses);
                            intent.putExtra("COUNT",response.body().getStudentDetailClassResponse().size());
                            startActivity(intent);
                        }else{
                            getProgress();
                            sessionManager.getSessionLogout();
                        }
                    }else{
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                }catch (Exception e){
                    // Calls dismiss directly instead of getProgress, because the exception may
                    // come after the dialog was already toggled off, and toggling again would show
                    // it with nothing left to hide it.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<StudentDetailClass> call, Throwable t) {
                // A network or parsing failure never reaches onResponse, so the dialog is hidden
                // here.
                progressDialog.dismiss();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    /**
     * Shows the dialog if hidden and hides it if showing; correctness depends on calls being
     * paired.
     */
    private void getProgress() {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }else{
            progressDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id =  v.getId();
        if(id == R.id.submit){
            // The text is read only at submit time, so an empty field sends an empty string.
            enrollmentID = enrollment_id.getText().toString();
            getStudentDetail();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the results here means the next search after returning from the list screen
        // does not append to the old rows.
        houseClassResponseArrayList.clear();
        classSectionResponseArrayList.clear();
        studentDetailClassResponses.clear();
    }

    private void getClassMapping() {
        String college_code = sessionManager.getCollegeCode();
        String emp_id = sessionManager.getUserDetails().get("emp_id");
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        api_interface.getClassSectionMapping(college_code,emp_id).enqueue(new Callback<ClassSectionDetailClass>() {
            @Override
            public void onResponse(Call<ClassSectionDetailClass> call, Response<ClassSectionDetailClass> response) {
                try{
                    if(response.body() != null){
                        // This single object is only inserted in the fallback branch; in the
                        // mapping loop, each server row itself is added.
                        ClassSectionResponse spinner_class = new ClassSectionResponse();
                        if (response.body().getClassSectionResponse().size() > 0) {
                            int i = 1;
                            for (ClassSectionResponse s : response.body().getClassSectionResponse()) {
                                spinner_class.setClassId(s.getClassId());
                                spinner_class.setSectionId(s.getSectionId());
                                spinner_class.setClassName(s.getClassName());
                                spinner_class.setSectionName(s.getSectionName());
                                // Server rows go in at increasing indices from 1, keeping their
                                // server order after the "ALL CLASS" placeholder.
                                classSectionList.add(i, s);
                                i++;
                            }
                        } else {
                            // No mapping returned: fall back to the user's own class and section
                            for (int j = 0; j < classSectionResponseArrayList.size(); j++) {
                                // Both the class and section ids must equal the user's session
                                // values; only the first matching cached row is copied in, and if
                                // none matches the spinner holds just the placeholder.
                                if (classSectionResponseArrayList.get(j).getClassId().equals(sessionManager.getUserDetails().get("class_id"))) {
                                    if (classSectionResponseArrayList.get(j).getSectionId().equals(sessionManager.getUserDetails().get("section_id"))) {
                                        spinner_class.setClassId(classSectionResponseArrayList.get(j).getClassId());
                                        spinner_class.setSectionId(classSectionResponseArrayList.get(j).getSectionId());
                                        spinner_class.setClassName(classSectionResponseArrayList.get(j).getClassName());
                                        spinner_class.setSectionName(classSectionResponseArrayList.get(j).getSectionName());
                                        classSectionList.add(1, spinner_class);
                                        break;
                                    }
                                }
                            }
                        }
                        setClassAdapter();
                    }else{
                        // A missing body logs the user out, unlike getStudentDetail, which shows
                        // an alert in that case.
                        sessionManager.getSessionLogout();
                        Log.i("DELETE","SERVER NOT FOUND");
                    }
                }catch (Exception e){
                    // Exceptions and failures are only logged here, so the class spinner never
                    // gets an adapter on those paths.
                    Log.i("DELETE","SERVER => "+e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ClassSectionDetailClass> call, Throwable t) {
                Log.i("DELETE","SERVER => "+t.getLocalizedMessage());
            }
        });
    }
}
