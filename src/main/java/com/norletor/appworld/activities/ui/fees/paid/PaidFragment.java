/*
 * Shows the fees paid between two chosen dates, for all classes or one class, as a list with a
 * summed total. Two date pickers and a class spinner update the shared fromDate, toDate and
 * classId fields, toggle the progress dialog and call getFees with all three, so every change
 * sends a full new request. getFees posts the request through Retrofit. On a good status it sums
 * the amounts and replaces the list's adapter; a false status logs the session out and other
 * failures show an alert. onAttach must run before onCreateView, since initialization relies on
 * the session, database, class list and dialog that onAttach sets up.
 */
package com.norletor.appworld.activities.ui.fees.paid;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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
import java.util.Calendar;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <h1>PaidFragment</h1>
 * This Class represents all paid fees between the selected dates
 */
public class PaidFragment extends Fragment {

    private Context context;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private Map<String, String> map;
    private FeesAdapter feesAdapter;
    private MyDatabase myDatabase;
    private ArrayList<ClassSectionResponse> classList;
    private ArrayList<String> classSectionList;
    /**
     * An empty string stands for the ALL spinner choice and is sent in the request as is.
     */
    private String classId = "";
    /**
     * Both dates start empty, so the first request is sent before any date is picked. Once set,
     * they hold the two-digit day, two-digit month and year text built in the picker callbacks.
     */
    private String fromDate = "";
    private String toDate = "";
    private String token;
    private TextView fromDateValue, toDateValue, total;
    private Spinner classSpinner;
    private ListView list;
    /**
     * Reset to zero on each successful response before the amounts are added up.
     */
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
        // When the local table has no class rows, classList stays empty here and the fetch is left
        // to MainActivity; initialization checks again later.
        if (myDatabase.getClassSection().isEmpty()) {
            MainActivity.getClassSectionDetail(myDatabase, sessionManager);
        } else {
            classList = myDatabase.getClassSection();
        }
        map = sessionManager.getUserDetails();
        // The token from the saved user details is the first argument of every fee request.
        token = sessionManager.getUserDetails().get("token");
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Processing...");
        // Not cancelable, so the dialog closes only through getDialog or the response callbacks.
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paid_fees_fragment, container, false);
        initialization(v);
        return v;
    }
    //endregion

    /**
     * Initializing all required field
     * @param v : View
     */
    private void initialization(View v) {

        // Shows the dialog while the screen is being set up; the first response callback dismisses
        // it.
        getDialog();
        classSpinner = v.findViewById(R.id.class_section);

        fromDateValue = v.findViewById(R.id.date_from_value);
        toDateValue = v.findViewById(R.id.date_to_value);
        fromDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker opens on today's date, not on the date last chosen.
                Calendar cldr = Calendar.getInstance();
                int year = cldr.get(Calendar.YEAR);
                int month = cldr.get(Calendar.MONTH);
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                // date picker dialog
                DatePickerDialog picker = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                getDialog();
                                // Pads day and month to two digits and adds one to the zero-based
                                // month. For example, day 5 with monthOfYear 0 gives 05-01-
                                // followed by the year.
                                String dayValue = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                                String monthValue = monthOfYear + 1 < 10 ?
                                        "0" + (monthOfYear + 1) : String.valueOf((monthOfYear + 1));
                                fromDate = dayValue + "-" + monthValue + "-" + year;
                                fromDateValue.setText(fromDate);
                                // Sends the current toDate and classId with the new start date, so
                                // an end date that was never set goes out empty.
                                getFees(fromDate, toDate, classId);
                            }
                        }, year, month, day);
                picker.show();
            }
        });

        toDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cldr = Calendar.getInstance();
                int year = cldr.get(Calendar.YEAR);
                int month = cldr.get(Calendar.MONTH);
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                // date picker dialog
                DatePickerDialog picker = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                getDialog();
                                String dayValue = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                                String monthValue = monthOfYear + 1 < 10 ?
                                        "0" + (monthOfYear + 1) : String.valueOf((monthOfYear + 1));
                                toDate = dayValue + "-" + monthValue + "-" + year;
                                toDateValue.setText(toDate);
                                // Works like the start picker, but only toDate changes.
                                getFees(fromDate, toDate, classId);
                            }
                        }, year, month, day);
                picker.show();
            }
        });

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

            // Several sections can share a class name, so each name is listed once. The selection
            // listener later maps it back to the first matching class id.
            if (!classSectionList.contains(className)) {
                classSectionList.add(className);
            }
        }
        // ALL is inserted after the loop so that position 0 means every class and positions 1 and
        // up match the class names.
        classSectionList.add(0, "ALL");
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<>
                (context, android.R.layout.simple_spinner_dropdown_item, classSectionList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(spinnerArrayAdapter);
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection toggles the dialog and sends a new request with the current
                // dates.
                getDialog();
                if (position != 0) {
                    String name = classSectionList.get(position);
                    for (ClassSectionResponse classSectionResponse : classList) {
                        // Names are compared without case, and the first row whose name matches
                        // supplies the id. If none matches, classId keeps its previous value.
                        if (name.equalsIgnoreCase(classSectionResponse.getClassName())) {
                            classId = classSectionResponse.getClassId();
                            break;
                        }
                    }
                } else {
                    classId = "";
                }
                getFees(fromDate, toDate, classId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // only admins may load the fee details
        String designation = map.get("emp_type");
        // Any emp_type other than exactly Admin, including a missing one, ends the session instead
        // of loading fees.
        if (designation != null && designation.equals("Admin")) {
            getFees(fromDate, toDate, classId);
        } else {
            sessionManager.getSessionLogout();
        }
    }

    /**
     * Toggles the progress dialog
     */
    private void getDialog() {
        // Toggles rather than always showing, so a call made while the dialog is up hides it.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    //region API method
    /**
     * This method is used to send request through API and Retrofit Method to get All details
     * of Paid Fees details.
     *
     * @param fromDate : showing the start date
     * @param toDate   : showing the end date
     * @param classId  : showing class
     */
    private void getFees(String fromDate, String toDate, String classId) {
        // Session id and college code are read fresh on each call, while the token was read once
        // in onAttach.
        String sessionId = sessionManager.getSessionid();
        String collageCode = sessionManager.getCollegeCode();

        // creating data instance
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        Call<FeeResponseStatus> responseCall = apiInterface.getAdminLevelPaidFeesDetail
                (token, sessionId, collageCode, fromDate, toDate, classId);
        // enqueue runs the request in the background and delivers the callbacks on the main
        // thread, so the views can be updated directly.
        responseCall.enqueue(new Callback<FeeResponseStatus>() {
            @Override
            public void onResponse(Call<FeeResponseStatus> call, Response<FeeResponseStatus> response) {
                // Dismissed before the body is checked, so every response outcome, success or
                // error, closes the dialog.
                progressDialog.dismiss();
                try {
                    if (response.body() != null) {
                        // A false status is treated as an ended session and logs the user out.
                        if (response.body().getStatus()) {
                            totalFees = 0;
                            // A null fee list throws here and falls to the outer catch, which
                            // shows the SERVER WENT WRONG alert.
                            for (FeeRe feeRe : response.body().getFeeRes()) {
                                // Null rows, null amounts and blank amounts are skipped, and
                                // amounts that do not parse add nothing. For example, 100, 50.5
                                // and abc sum to 150.5.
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
                            // The adapter gets the same list that was summed, so its rows and the
                            // total agree.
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
                progressDialog.dismiss();
                // onFailure covers network and conversion errors, where no response body is
                // available.
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    //endregion
}
