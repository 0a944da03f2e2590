/*
 * Lets the user pick a department, an employment type and a designation from three spinners, then
 * asks the server for the matching employees and opens EmployeeListActivity with the result. The
 * department and employment-type lists come from the local database when it already holds rows.
 * Otherwise MainActivity's fetch methods are called and the spinner stays bound to an empty list.
 * The designation list is shared with its adapter and is rebuilt on each department choice: a
 * placeholder goes at index 0, then the server's rows are inserted after it, with the counter
 * field i as the index. The chosen ids are kept in string fields that the submit request reads,
 * and each stays an empty string until a choice sets it.
 */
package com.norletor.appworld.activities.ui.employee_detail;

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
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.EmployeeListActivity;
import com.norletor.appworld.activities.MainActivity;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.DepartmentDetailClassResponse;
import com.norletor.appworld.model.DesignationDetailClass;
import com.norletor.appworld.model.DesignationDetailClassResponse;
import com.norletor.appworld.model.EmployeeDetailListClass;
import com.norletor.appworld.model.EmployeeDetailListClassResponse;
import com.norletor.appworld.model.EmployeeTypeClassResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeDetailFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set in onAttach and used for the dialog, SessionManager, the database, every adapter and the
     * launch Intent, so initialization only works once the fragment is attached, as it is when
     * called from onCreateView.
     */
    private Context  context;
    private Spinner department_spinner,employment_type,designation_spinner;
    private Button submit;
    private SessionManager sessionManager;
    private  MyDatabase myDatabase;
    /**
     * Backing lists of the department and employment-type spinners; they are reassigned, not
     * filled, so the final assignment has to happen before the adapters are built from them.
     */
    private ArrayList<DepartmentDetailClassResponse> departmentDetailList;
    private ArrayList<EmployeeTypeClassResponse> employeeTypeList;
    /**
     * The adapter holds the same list object as designationDetailList, so after it is built that
     * list is only cleared and added to, never reassigned, and every change is followed by
     * notifyDataSetChanged.
     */
    private ArrayAdapter<DesignationDetailClassResponse> designationAdapter;
    private ArrayList<DesignationDetailClassResponse> designationDetailList;
    private ProgressDialog progressDialog;
    /**
     * Sent as they are in the employee list request; an id only changes when a spinner reports a
     * position other than 0, and designationID is reset to "" on each new department.
     */
    private String designationID = "",EmployeeTypeID = "";
    private String DepartmentId = "";
    /**
     * Filled by addAll on each successful submit and emptied again in onStop.
     */
    private ArrayList<EmployeeDetailListClassResponse> employeeDetailListClassResponse= null;
    /**
     * Index of the last designation row inserted: getSetDesignation sets it to 0 and
     * getDesignation raises it before each insert, so server rows land at 1, 2, 3 behind the
     * placeholder.
     */
    private int i = 0;
    public EmployeeDetailFragment()
    {

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.employee_detail_fragment_layout,container,false);
        initialization(view);
        return view;
    }

    private void initialization(View view)
    {
        this.departmentDetailList = new ArrayList<>();
        this.employeeTypeList = new ArrayList<>();
        this.designationDetailList = new ArrayList<>();
        this.employeeDetailListClassResponse = new ArrayList<>();

        // The placeholder is added before the adapter is bound, so the designation spinner opens
        // with it at index 0.
        getSetDesignation();

        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        sessionManager = new SessionManager(context);
        myDatabase = new MyDatabase(context, null, null,0);

        department_spinner = view.findViewById(R.id.department_spinner);
        employment_type = view.findViewById(R.id.employment_type);
        designation_spinner = view.findViewById(R.id.designation_spinner);
        submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(this);

        departmentDetailList = new ArrayList<>();
        employeeTypeList = new ArrayList<>();
        // When the table is empty the fetch is started, but this spinner keeps the empty list made
        // just above, which the call has no reference to; rows saved by that fetch are only read
        // the next time the view is built.
        if(myDatabase.getDepartmnetDetail().size() == 0)
        {
            MainActivity.getDepartmentDetail(myDatabase,sessionManager);
        } else
        {
            departmentDetailList = myDatabase.getDepartmnetDetail();
        }

        if(myDatabase.getEmployeeTypeDetail().size() == 0)
        {
            MainActivity.getEmployeeType(myDatabase,sessionManager);
        } else
        {
            employeeTypeList = myDatabase.getEmployeeTypeDetail();
        }

        ArrayAdapter<DepartmentDetailClassResponse> departmentDetailClassResponseArrayAdapter = new ArrayAdapter<DepartmentDetailClassResponse>(context, android.R.layout.simple_spinner_dropdown_item, departmentDetailList);
        departmentDetailClassResponseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        department_spinner.setAdapter(departmentDetailClassResponseArrayAdapter);


        ArrayAdapter<EmployeeTypeClassResponse> employeeTypeClassResponseArrayAdapter = new ArrayAdapter<EmployeeTypeClassResponse>(context, android.R.layout.simple_spinner_dropdown_item, employeeTypeList);
        employeeTypeClassResponseArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        employment_type.setAdapter(employeeTypeClassResponseArrayAdapter);

        designationAdapter = new ArrayAdapter<DesignationDetailClassResponse>(context, android.R.layout.simple_spinner_dropdown_item, designationDetailList);
        designationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        designation_spinner.setAdapter(designationAdapter);


        department_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // A spinner also reports position 0 when first laid out, so returning here keeps
                // that from starting a designation request; the first row therefore never sets an
                // id.
                if(position == 0)
                {
                    return;
                }
                // The order matters: the list is cleared and the placeholder re-added, which
                // resets i to 0, before the request is sent, so new rows go in from index 1 and
                // not after the previous department's rows.
                DepartmentId = departmentDetailList.get(position).getDepartmentId();
                designationID = "";
                designationDetailList.clear();
                getSetDesignation();
                designationAdapter.notifyDataSetChanged();
                getDesignation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        employment_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(position == 0)
                {
                    return;
                }
                EmployeeTypeID = employeeTypeList.get(position).getEmpId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        designation_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(position == 0)
                {
                    return;
                }
                // Reads the shared list at the chosen position; position 1 is the first
                // designation from the server.
                designationID = designationDetailList.get(position).getDesignationId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    /**
     * Requests the designations of the current DepartmentId for the session's college code and
     * inserts them into the shared list behind the placeholder, then refreshes the adapter.
     */
    private void getDesignation()
    {
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        Call<DesignationDetailClass> call = apiInterface.getDesignationDetail("designation_details",DepartmentId, sessionManager.getCollegeCode());
        call.enqueue(new Callback<DesignationDetailClass>() {
            @Override
            public void onResponse(Call<DesignationDetailClass> call, Response<DesignationDetailClass> response)
            {
                try
                {
                    if(response.body() != null)
                    {
                        if(response.body().getStatus())
                        {
                            for(DesignationDetailClassResponse indexDesignation: response.body().getDesignationDetailClassResponse())
                            {
                                // Example: with the placeholder at 0 and i at 0, three
                                // designations are inserted at 1, 2 and 3, leaving i at 3.
                                i++;
                                designationDetailList.add(i, indexDesignation);
                            }
                            designationAdapter.notifyDataSetChanged();
                        } else
                        {
                            // A false status calls getSessionLogout instead of showing an error,
                            // and the spinner keeps only the placeholder.
                            sessionManager.getSessionLogout();
                        }
                    } else
                    {
                        // A null body and any exception are only logged; the user sees just the
                        // placeholder row.
                        Log.i("DESIGNATION", "SERVER NOT FOUND");
                    }
                } catch (Exception e)
                {
                    Log.i("DESIGNATION", "ERROR => " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<DesignationDetailClass> call, Throwable t)
            {
                Log.i("DESIGNATION", "FAILURE => " + t.getLocalizedMessage());

            }
        });

    }

    /**
     * Sends the ids held right now, empty strings included, together with the session token and
     * college code. getProgress runs once here to show the dialog and once more in each outcome to
     * hide it.
     */
    private void getEmployeeList()
    {
        getProgress();
        String token = sessionManager.getUserDetails().get("token");
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        Call<EmployeeDetailListClass> call = apiInterface.getEmployeeListByAdmin(token, DepartmentId, designationID, EmployeeTypeID, sessionManager.getCollegeCode());
        call.enqueue(new Callback<EmployeeDetailListClass>() {
            @Override
            public void onResponse(Call<EmployeeDetailListClass> call, Response<EmployeeDetailListClass> response)
            {
                try
                {
                    if (response.body() != null)
                    {
                        if(response.body().getStatus())
                        {
                            getProgress();
                            // addAll appends, so rows from an earlier submit stay in the list
                            // until onStop clears it.
                            employeeDetailListClassResponse.addAll(response.body().getEmployeeDetailListClassResponse());
                            Intent intent = new Intent(context, EmployeeListActivity.class);
                            intent.putExtra("ARRAYLIST", employeeDetailListClassResponse);
                            startActivity(intent);
                        } else
                        {
                            getProgress();
                            sessionManager.getSessionLogout();
                        }
                    } else
                        {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e)
                {
                    // Calls dismiss directly rather than the toggle: if the exception came after
                    // the success branch had already hidden the dialog, a toggle would show it
                    // again, and since it cannot be cancelled it would stay up.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<EmployeeDetailListClass> call, Throwable t)
            {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }


    /**
     * Toggles instead of setting a state, so calls must come in pairs; one extra call leaves the
     * non-cancelable dialog on screen.
     */
    private void getProgress()
    {
        if (progressDialog.isShowing())
        {
            progressDialog.dismiss();
        } else
        {
            progressDialog.show();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Only the results are cleared: the spinners' adapters share the other lists, which are
        // filled only when the view is created, so the user still picks from them on coming back.
        employeeDetailListClassResponse.clear();
    }

    @Override
    public void onClick(View v)
    {
        // Only the submit button is registered with this listener; any other view id is ignored.
        if(v.getId() == R.id.submit)
        {
            getEmployeeList();
        }
    }

    /**
     * Inserts the "Select designation" row with id "-1" at index 0 and resets i to 0. Callers
     * clear the list first, because on a non-empty list add(0, …) would push the old rows, the old
     * placeholder included, behind a second one.
     */
    private void getSetDesignation()
    {
        i = 0;
        DesignationDetailClassResponse indexDesignation = new DesignationDetailClassResponse();
        indexDesignation.setDesignationId("-1");
        indexDesignation.setDesignationName("Select designation");
        indexDesignation.setDescription("");
        designationDetailList.add(0, indexDesignation);
    }
}
