/*
 * Shows the signed-in employee's profile. As soon as the view is built, it requests the employee's
 * details using the token and emp_id held by SessionManager, fills a text view for each field and
 * loads the photo through Picasso. A single non-cancelable progress dialog is toggled by
 * getProgress: it is shown before the request and hidden again in each outcome. The callbacks
 * return early once the view has been destroyed, and onDestroyView dismisses the dialog, so a late
 * response neither writes to old views nor brings the dialog back.
 */
package com.norletor.appworld.activities.ui.employee_profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.model.EmployeeDetailClass;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;
import com.norletor.appworld.utility_class.PhotoPath;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeProfileFragment extends Fragment
{
    /**
     * Set in onAttach and used to build the dialog and SessionManager in initialization.
     */
    private Context context;
    /**
     * Looked up in initialization before the request starts; the success callback writes the
     * server values straight into them.
     */
    private TextView name, emp_code, emp_type, joining_date, email, contact,
            gender,fathername, mothername, department, designation, add_ress, corresponing_add,
            religion_name, category_name, dob, state, city;
    private CircleImageView image;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private String id;


    public EmployeeProfileFragment()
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
        View view = inflater.inflate(R.layout.employee_profile_layout, container, false);
        initialization(view);
        return view;
    }

    /**
     * Builds the session manager and dialog first, because getEmployeeProfileByUser reads the
     * session and toggles the dialog.
     */
    private void initialization(View view)
    {
        sessionManager = new SessionManager(context);

        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        name = view.findViewById(R.id.name);
        emp_code = view.findViewById(R.id.emp_code);
        add_ress = view.findViewById(R.id.add_ress);
        joining_date = view.findViewById(R.id.joining_date);
        email = view.findViewById(R.id.email);
        contact = view.findViewById(R.id.contact_number);
        gender = view.findViewById(R.id.gender);
        fathername = view.findViewById(R.id.father);
        mothername = view.findViewById(R.id.mother);
        emp_type = view.findViewById(R.id.emp_type);
        department = view.findViewById(R.id.department);
        designation = view.findViewById(R.id.designation);
        corresponing_add = view.findViewById(R.id.corresponing_add);
        religion_name = view.findViewById(R.id.religion_name);
        category_name = view.findViewById(R.id.category);
        dob = view.findViewById(R.id.dob);
        state = view.findViewById(R.id.state);
        city = view.findViewById(R.id.city);

        image = view.findViewById(R.id.image);
        // The request starts last, after every view field is found, because the response writes
        // directly into those fields.
        getEmployeeProfileByUser();
    }

    /**
     * Toggles instead of setting a state, so calls must come in pairs; one unmatched call leaves
     * the non-cancelable dialog showing.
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

    /**
     * Reads the token and emp_id from the session each time it runs, so the profile shown is the
     * current session's employee.
     */
    private void getEmployeeProfileByUser()
    {
        final String token = sessionManager.getUserDetails().get("token");
        final String employee_id = sessionManager.getUserDetails().get("emp_id");
        // Shown before the call is enqueued; each outcome below hides it with exactly one matching
        // toggle, or a direct dismiss.
        getProgress();
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        Call<EmployeeDetailClass> call = apiInterface.getEmployeeDetailByAdmin(token, employee_id, sessionManager.getCollegeCode());
        call.enqueue(new Callback<EmployeeDetailClass>() {
            @Override
            public void onResponse(Call<EmployeeDetailClass> call, Response<EmployeeDetailClass> response)
            {
                // After onDestroyView, getView() returns null; returning here skips both the view
                // updates and the toggle, which would otherwise show the dialog that onDestroyView
                // has just dismissed.
                if (getView() == null)
                {
                    return;
                }
                try
                {
                    if (response.body() != null)
                    {
                        if (response.body().getStatus())
                        {
                            getProgress();
                            // Each field shows the server value, or empty text when the value is
                            // null; an empty string gives empty text either way. If the detail
                            // object itself is null, the first getter call throws and the catch
                            // below handles it.
                            name.setText(response.body().getEmployeeDetailClassResponse().getEmployeeName() != null && !response.body().getEmployeeDetailClassResponse().getEmployeeName().isEmpty() ? response.body().getEmployeeDetailClassResponse().getEmployeeName() : "");
                            emp_code.setText(response.body().getEmployeeDetailClassResponse().getEmployeeCode() != null && !response.body().getEmployeeDetailClassResponse().getEmployeeCode().isEmpty() ? response.body().getEmployeeDetailClassResponse().getEmployeeCode() : "");
                            emp_type.setText(response.body().getEmployeeDetailClassResponse().getEmployeeType() != null && !response.body().getEmployeeDetailClassResponse().getEmployeeType().isEmpty() ? response.body().getEmployeeDetailClassResponse().getEmployeeType() : "");
                            joining_date.setText(response.body().getEmployeeDetailClassResponse().getJoiningDate() != null && !response.body().getEmployeeDetailClassResponse().getJoiningDate().isEmpty() ? response.body().getEmployeeDetailClassResponse().getJoiningDate() : "");
                            email.setText(response.body().getEmployeeDetailClassResponse().getEmail() != null && !response.body().getEmployeeDetailClassResponse().getEmail().isEmpty() ? response.body().getEmployeeDetailClassResponse().getEmail() : "");
                            contact.setText(response.body().getEmployeeDetailClassResponse().getMobileNo() != null && !response.body().getEmployeeDetailClassResponse().getMobileNo().isEmpty() ? response.body().getEmployeeDetailClassResponse().getMobileNo() : "");
                            gender.setText(response.body().getEmployeeDetailClassResponse().getGender() != null && !response.body().getEmployeeDetailClassResponse().getGender().isEmpty() ? response.body().getEmployeeDetailClassResponse().getGender() : "");
                            fathername.setText(response.body().getEmployeeDetailClassResponse().getFatherName() != null && !response.body().getEmployeeDetailClassResponse().getFatherName().isEmpty() ? response.body().getEmployeeDetailClassResponse().getFatherName() : "");
                            mothername.setText(response.body().getEmployeeDetailClassResponse().getMotherName() != null && !response.body().getEmployeeDetailClassResponse().getMotherName().isEmpty() ? response.body().getEmployeeDetailClassResponse().getMotherName() : "");
                            department.setText(response.body().getEmployeeDetailClassResponse().getDepartmentName() != null && !response.body().getEmployeeDetailClassResponse().getDepartmentName().isEmpty() ? response.body().getEmployeeDetailClassResponse().getDepartmentName() : "");
                            designation.setText(response.body().getEmployeeDetailClassResponse().getDesignationName() != null && !response.body().getEmployeeDetailClassResponse().getDesignationName().isEmpty() ? response.body().getEmployeeDetailClassResponse().getDesignationName() : "");
                            corresponing_add.setText(response.body().getEmployeeDetailClassResponse().getCorrespondenceAddr() != null && !response.body().getEmployeeDetailClassResponse().getCorrespondenceAddr().isEmpty() ? response.body().getEmployeeDetailClassResponse().getCorrespondenceAddr() : "");
                            religion_name.setText(response.body().getEmployeeDetailClassResponse().getReligion() != null && !response.body().getEmployeeDetailClassResponse().getReligion().isEmpty() ? response.body().getEmployeeDetailClassResponse().getReligion() : "");
                            category_name.setText(response.body().getEmployeeDetailClassResponse().getCategory() != null && !response.body().getEmployeeDetailClassResponse().getCategory().isEmpty() ? response.body().getEmployeeDetailClassResponse().getCategory() : "");
                            dob.setText(response.body().getEmployeeDetailClassResponse().getDob() != null && !response.body().getEmployeeDetailClassResponse().getDob().isEmpty() ? response.body().getEmployeeDetailClassResponse().getDob() : "");
                            state.setText(response.body().getEmployeeDetailClassResponse().getState() != null && !response.body().getEmployeeDetailClassResponse().getState().isEmpty() ? response.body().getEmployeeDetailClassResponse().getState() : "");
                            city.setText(response.body().getEmployeeDetailClassResponse().getCity() != null && !response.body().getEmployeeDetailClassResponse().getCity().isEmpty() ? response.body().getEmployeeDetailClassResponse().getCity() : "");
                            add_ress.setText(response.body().getEmployeeDetailClassResponse().getPermanentAddr() != null && !response.body().getEmployeeDetailClassResponse().getPermanentAddr().isEmpty() ? response.body().getEmployeeDetailClassResponse().getPermanentAddr() : "");
                            // Picasso shows ic_photo while the image loads and also if loading
                            // fails, so the view is never left blank.
                            Picasso.get().load(PhotoPath.of(response.body().getEmployeeDetailClassResponse().getPhoto()))
                                    .placeholder(R.drawable.ic_photo).error(R.drawable.ic_photo).into(image);
                        } else
                        {
                            // A false status hides the dialog first, then calls getSessionLogout;
                            // no fields are filled.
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
                    // Uses dismiss instead of the toggle because the exception may come after the
                    // success branch has already hidden the dialog; toggling then would show it
                    // again with nothing left to hide it.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<EmployeeDetailClass> call, Throwable t)
            {
                // Same guard as in onResponse: a failure that arrives after the view is gone is
                // ignored, so the dismissed dialog is not shown again.
                if (getView() == null)
                {
                    return;
                }
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dismisses the dialog even while a request is still pending; the getView() checks in both
        // callbacks keep a late result from showing it again.
        progressDialog.dismiss();
    }
}
