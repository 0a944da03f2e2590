/*
 * Shows the fees still unpaid for a chosen month and class as a list with a summed total. A class
 * spinner and a month spinner update the shared classId and month fields, toggle the progress
 * dialog and call getFees with both, so each change sends a full new request. getFees posts the
 * request through Retrofit. On a good status it sums the amounts and replaces the list's adapter;
 * a false status logs out and other failures show an alert. onAttach must run before onCreateView,
 * since initialization uses the session, database, class list and dialog that onAttach creates.
 */
package com.norletor.appworld.activities.ui.fees.unpaid;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.MainActivity;
import com.norletor.appworld.activities.ui.fees.adapter.FeesAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.ClassSectionResponse;
import com.norletor.appworld.model.FeeRe;
import com.norletor.appworld.model.FeeResponseStatus;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <h1>UnpaidFragment</h1>
 * This class represent all unpaid fees by student
 */
public class UnpaidFragment extends Fragment {

    private Context context;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private Map<String, String> map;
    private FeesAdapter feesAdapter;
    private MyDatabase myDatabase;
    private ArrayList<ClassSectionResponse> classList;
    private ArrayList<String> classSectionList;
    private String classId = "";
    /**
     * Holds a full English month name, or an empty string for the All choice. It starts empty, so
     * the first request sends no month.
     */
    private String month = "";
    private String[] monthNames = {"All", "January", "February", "March", "April",
            "May", "June", "July", "August", "September", "October", "November", "December"};
    /**
     * A fixed-size list backed by monthNames. Position 0 is All, so positions 1 to 12 map straight
     * to the month names.
     */
    List<String> monthNamesList = Arrays.asList(monthNames);
    private String token;
    private TextView dateValue, total;
    private Spinner classSpinner, month_value;
    private ListView list;
    private float totalFees;

    //region lifecycle method
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        classList = new ArrayList<>();
        classSectionList = new ArrayList<>();
        myDatabase = new MyDatabase(context, null, null, 0);
        sessionManager = new SessionManager(context);
        // If the local class table is empty, classList stays empty and the fetch is left to
        // MainActivity.
        if (myDatabase.getClassSection().isEmpty()) {
            MainActivity.getClassSectionDetail(myDatabase, sessionManager);
        } else {
            classList = myDatabase.getClassSection();
        }
        map = sessionManager.getUserDetails();
        // The token is read once here and reused as the first argument of every request.
        token = sessionManager.getUserDetails().get("token");
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Processing...");
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.unpaid_fees_fragment, container, false);
        initialization(v);
        return v;
    }
    //endregion

    /**
     * Initializing all required field
     *
     * @param v : View
     */
    private void initialization(View v) {

        // Shows the dialog during setup; the first response callback dismisses it.
        getDialog();
        classSpinner = v.findViewById(R.id.class_section);

        month_value = v.findViewById(R.id.month_value);

        total = v.findViewById(R.id.total_fees);
        list = v.findViewById(R.id.list);

        // setting up Class Name in Adapter
        if (classList.isEmpty()) {
            MainActivity.getClassSectionDetail(myDatabase, sessionManager);
        } else {
            classList = myDatabase.getClassSection();
        }
        classSectionList.clear();
        for (ClassSectionResponse classSectionResponse : classList) {
            Log.i("FEES", "Class Id: " + classSectionResponse.getClassId() +
                    " & Class Name: " + classSectionResponse.getClassName());

            String className = classSectionResponse.getClassName();

            // Names repeated across sections are listed once and mapped back to the first matching
            // id on selection.
            if (!classSectionList.contains(className)) {
                classSectionList.add(className);
            }
        }
        // Added after the loop so position 0 means every class and the other positions line up
        // with the names.
        classSectionList.add(0, "ALL");
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<>
                (context, android.R.layout.simple_spinner_dropdown_item, classSectionList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(spinnerArrayAdapter);
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getDialog();
                if (position != 0) {
                    String name = classSectionList.get(position);
                    for (ClassSectionResponse classSectionResponse : classList) {
                        // Names are matched without case. When no row matches, classId keeps its
                        // old value.
                        if (name.equalsIgnoreCase(classSectionResponse.getClassName())) {
                            classId = classSectionResponse.getClassId();
                            break;
                        }
                    }
                } else {
                    classId = "";
                }
                // Sends the current month with the new class id.
                getFees(month, classId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter arrayAdapter = new ArrayAdapter<>
                (context, android.R.layout.simple_spinner_dropdown_item, monthNamesList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        month_value.setAdapter(arrayAdapter);
        month_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getDialog();
                if (position != 0) {
                    // Sends the month as a name, not a number; for example, position 3 gives
                    // March.
                    month = monthNamesList.get(position);
                } else {
                    month = "";
                }
                getFees(month, classId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // only admins may load the fee details
        String designation = map.get("emp_type");
        // Only an emp_type of exactly Admin loads fees. Anything else, including a missing value,
        // logs the session out.
        if (designation != null && designation.equals("Admin")) {
            getFees(month, classId);
        } else {
            sessionManager.getSessionLogout();
        }
    }

    /**
     * Toggles the progress dialog
     */
    private void getDialog() {
        // Toggles, so a call made while the dialog is already up hides it.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    //region API method
    /**
     * This method is used to request API first and then get data of Unpaid fees month wise
     * @param month   : Month
     * @param classId : class_id
     */
    private void getFees(String month, String classId) {
        String sessionId = sessionManager.getSessionid();
        String collageCode = sessionManager.getCollegeCode();

        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        Call<FeeResponseStatus> responseCall = apiInterface.getAdminLevelUnPaidFeesDetail
                (token, sessionId, collageCode, month, classId);
        // enqueue runs the call in the background and returns results on the main thread, so the
        // views are updated directly.
        responseCall.enqueue(new Callback<FeeResponseStatus>() {
            @Override
            public void onResponse(Call<FeeResponseStatus> call, Response<FeeResponseStatus> response) {
                // Dismissed first so that every response path closes the dialog.
                progressDialog.dismiss();
                try {
                    if (response.body() != null) {
                        // A false status is taken as an ended session and logs out.
                        if (response.body().getStatus()) {
                            totalFees = 0;
                            // A null fee list throws here and lands in the outer catch with the
                            // SERVER WENT WRONG alert.
                            for (FeeRe feeRe : response.body().getFeeRes()) {
                                // Skips null rows and null or blank amounts, and unparseable
                                // amounts add nothing. For example, 20, 5.5 and x sum to 25.5.
                                if (feeRe != null && feeRe.getAmount() != null &&
                                        !feeRe.getAmount().trim().isEmpty()) {
                                    try {
                                        totalFees += Float.parseFloat(feeRe.getAmount().trim());
                                    } catch (Exception e) {
                                        totalFees += 0;
                                    }
                                }
                            }
                            total.setText(String.valueOf(totalFees));
                            // The list shown is the same one that was summed, so the rows and the
                            // total match.
                            feesAdapter = new FeesAdapter(response.body().getFeeRes(), context);
                            list.setAdapter(feesAdapter);
                        } else {
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<FeeResponseStatus> call, Throwable t) {
                // Network and conversion failures also close the dialog before the alert.
                progressDialog.dismiss();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }
    //endregion

}
