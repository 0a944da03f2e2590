/*
 * Reads the category id, title and TYPE extras, requests that category's files from the endpoint
 * TYPE selects, and lists them. A progress dialog covers the request and is dismissed in both
 * callbacks. Tapping a row hands its file name, parsed as a Uri, to SyllabusFragment.downloadURL.
 */
package com.norletor.appworld.activities;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.ui.syllabus.SyllabusFragment;
import com.norletor.appworld.adapter.DownloadbyCategoryAdapter;
import com.norletor.appworld.model.CategorySpecificClass;
import com.norletor.appworld.model.SpecificCategoryRecord;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The files of one digital-library category (extras ID, CAT as the title, TYPE "USER" or
 * "STUDENT" for the endpoint). Tapping a file downloads it.
 */
public class DownloadByCategoryActivity extends AppCompatActivity {

    private ListView listView;
    private RelativeLayout no_record_found;
    /**
     * Filled once from the response; list positions in the click listener index it directly.
     */
    private ArrayList<SpecificCategoryRecord> arrayList;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tools);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getIntent().getStringExtra("CAT"));
        }
        sessionManager = new SessionManager(this);
        // Not cancellable, so the screen stays blocked until a callback dismisses it.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        arrayList = new ArrayList<>();
        listView = findViewById(R.id.model_paper_listview);
        no_record_found = findViewById(R.id.model_paper_listview_no_record_found);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            String file = arrayList.get(i).getFileName();
            // Rows with a null or empty file name do nothing when tapped.
            if (file != null && !file.isEmpty()) {
                SyllabusFragment.downloadURL(this, Uri.parse(file));
            }
        });
        getData(getIntent().getStringExtra("ID"), getIntent().getStringExtra("TYPE"));
    }

    private void getData(String catId, String type) {
        progressDialog.show();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        Call<CategorySpecificClass> call;
        // Only the exact string USER takes the user endpoint with the staff token; any other TYPE,
        // null included, falls to the student endpoint with student_token.
        if ("USER".equals(type)) {
            call = api_interface.getDownloadByCategoryIdforUser(sessionManager.getUserDetails().get("token"),
                    sessionManager.getSessionid(), catId, sessionManager.getCollegeCode());
        } else {
            call = api_interface.getDownloadByCategoryId(sessionManager.getStudentDetails().get("student_token"),
                    sessionManager.getSessionid(), catId, sessionManager.getCollegeCode());
        }
        call.enqueue(new Callback<CategorySpecificClass>() {
            @Override
            public void onResponse(Call<CategorySpecificClass> call, Response<CategorySpecificClass> response) {
                progressDialog.dismiss();
                CategorySpecificClass body = response.body();
                // The catch turns any exception thrown while reading the body, such as a null
                // record list reaching isEmpty, into an alert instead of a crash.
                try {
                    if (body == null) {
                        // A null body, as for an error status, gets an alert and leaves the list
                        // empty.
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    } else if (!body.getStatus()) {
                        // A false status ends the session.
                        sessionManager.getSessionLogout();
                    } else if (body.getSpecificCategoryRecord().isEmpty()) {
                        // An empty record list swaps the list view for the no-record view.
                        no_record_found.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        arrayList.addAll(body.getSpecificCategoryRecord());
                        // The adapter is created once the records are in the list it wraps.
                        listView.setAdapter(new DownloadbyCategoryAdapter(arrayList, DownloadByCategoryActivity.this));
                    }
                } catch (Exception e) {
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<CategorySpecificClass> call, Throwable t) {
                // Network failures dismiss the dialog and alert; the list stays empty.
                progressDialog.dismiss();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow acts as Back and the event is reported as handled.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
