/*
 * Lists download categories in a two-column grid, fetched from the server by one of two requests.
 * initialization picks the request by checking the session's user details for "emp_type". Each
 * fetch method shows the shared progress dialog through getProgress and enqueues a Retrofit call.
 * Its callback calls getProgress again to hide the dialog and then does one of three things: fills
 * the list and attaches a DownloadCategoryAdapter, calls getSessionLogout on a false status, or
 * shows an alert. Because getProgress toggles the dialog rather than setting it, each request path
 * must toggle exactly once after the start. The catch blocks are the exception and dismiss
 * directly.
 */
package com.norletor.appworld.activities.ui.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.DownloadCategoryAdapter;
import com.norletor.appworld.model.CategoryDownlaodClass;
import com.norletor.appworld.model.CategoryRecordResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class  DownloadFragment  extends Fragment {

    private Context context;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private RecyclerView recyclerView;
    private ArrayList<CategoryRecordResponse> arrayList;
    private DownloadCategoryAdapter adapter;
    /**
     * Set to "USER" or "STUDENT" in initialization and passed to the adapter so it knows which
     * kind of account is browsing.
     */
    private String type = "";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_layout, container, false);
        initialization(view);
        return view;
    }

    private void initialization(View view) {
        // The dialog is made non-cancelable so the user cannot close it while a request is still
        // pending.
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        sessionManager = new SessionManager(context);
        arrayList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rv_images);
        // The grid has two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        Map<String, String> userDetails = sessionManager.getUserDetails();
        // Only a non-null "emp_type" value selects the employee request. A missing key or null
        // value falls through to the student request.
        if(userDetails.get("emp_type") != null){
            type = "USER";
            getCategoryforUser();
        }else {
            type = "STUDENT";
            getCategory();
        }

    }

    private void getCategory() {
        getProgress();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        // The student request sends the token from the student details plus the session id and
        // college code.
        Call<CategoryDownlaodClass> call = api_interface.getDownloadCategory(sessionManager.getStudentDetails().get("student_token"),
                sessionManager.getSessionid(), sessionManager.getCollegeCode());

        call.enqueue(new Callback<CategoryDownlaodClass>() {
            @Override
            public void onResponse(Call<CategoryDownlaodClass> call, Response<CategoryDownlaodClass> response) {
                try {
                if (response.body() != null) {
                    if (response.body().getStatus()) {
                        // The dialog was shown at the start of getCategory, so this toggle hides
                        // it before the list is filled.
                        getProgress();
                        // Results are appended without clearing. The list starts empty only
                        // because initialization creates a new one each time the view is built.
                        arrayList.addAll(response.body().getCategoryRecordResponse());
                        adapter = new DownloadCategoryAdapter(context,arrayList, type);
                        recyclerView.setAdapter(adapter);
                    } else {
                        getProgress();
                        // A false status is handled by getSessionLogout rather than by an alert.
                        sessionManager.getSessionLogout();
                    }
                } else {
                    getProgress();
                    sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                }
                } catch (Exception e) {
                    // This calls dismiss instead of toggling because the exception may come after
                    // the toggle already hid the dialog, and a toggle would then show it again.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<CategoryDownlaodClass> call, Throwable t) {
                // Reached on a transport failure. The toggle hides the dialog shown when the
                // request started.
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    private void getCategoryforUser() {
        getProgress();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        // The employee request uses the "token" entry from the user details instead of the student
        // token.
        Call<CategoryDownlaodClass> call = api_interface.getDownloadCategoryforUser(sessionManager.getUserDetails().get("token"),
                sessionManager.getSessionid(), sessionManager.getCollegeCode());

        call.enqueue(new Callback<CategoryDownlaodClass>() {
            @Override
            public void onResponse(Call<CategoryDownlaodClass> call, Response<CategoryDownlaodClass> response) {
                try {
                if (response.body() != null) {
                    if (response.body().getStatus()) {
                        // Same success handling as the student path: hide the dialog, append the
                        // results, then attach a new adapter.
                        getProgress();
                        arrayList.addAll(response.body().getCategoryRecordResponse());
                        adapter = new DownloadCategoryAdapter(context,arrayList, type);
                        recyclerView.setAdapter(adapter);
                    } else {
                        getProgress();
                        sessionManager.getSessionLogout();
                    }
                } else {
                    getProgress();
                    sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                }
                } catch (Exception e) {
                    // This also dismisses directly, so an exception thrown after the toggle cannot
                    // re-show the dialog.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<CategoryDownlaodClass> call, Throwable t) {
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }


    /**
     * Shows the dialog if it is hidden and hides it if it is showing. One call before a request
     * and one in its callback leave it hidden, while a stray extra call leaves it visible.
     */
    private void getProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        else progressDialog.show();
    }

}
