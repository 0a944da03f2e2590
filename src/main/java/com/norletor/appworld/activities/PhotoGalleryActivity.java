/*
 * Shows a two-column grid of photos for one gallery category. onCreate checks connectivity first;
 * when online it reads the category id and title from the launching Intent, sets up the action
 * bar, a non-cancelable progress dialog and the grid, then calls getData. getData requests the
 * category's photos through Retrofit and hands the list to PhotoGalleryRecyclerviewAdapter. When
 * offline, none of that setup runs and a blocking alert closes the screen instead. The progress
 * dialog is shared by getData, its callbacks and onDestroy, and is shown and hidden through the
 * getProgress toggle.
 */
package com.norletor.appworld.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.PhotoGalleryRecyclerviewAdapter;
import com.norletor.appworld.model.PhotoCategoryClass;
import com.norletor.appworld.model.PhotoCategoryClassResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoGalleryActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private String id,title;
    private ProgressDialog progressDialog;
    /**
     * Backing list for the grid adapter; each successful response clears and refills this same
     * instance rather than replacing it.
     */
    private ArrayList<PhotoCategoryClassResponse> photoCategoryClassResponse;
    private SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        sessionManager = new SessionManager(PhotoGalleryActivity.this);
        // Everything below, the progress dialog included, is created only on this branch, so on
        // the offline path progressDialog keeps its default null.
        if (sessionManager.checkConnectivity(PhotoGalleryActivity.this)){
            Intent intent = getIntent();
            if (intent != null) {
                // The category id becomes the first argument of getPhotobyCategory; a missing
                // extra leaves it null.
                id = intent.getStringExtra("C_ID");
                title = intent.getStringExtra("TITLE");
            }
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                // A missing title extra falls back to "Gallery".
                actionBar.setTitle(title == null ? "Gallery" : title);
            }
            progressDialog = new ProgressDialog(PhotoGalleryActivity.this, R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            photoCategoryClassResponse = new ArrayList<>();
            recyclerView = findViewById(R.id.rv_images);
            // Span count 2 lays the photos out two per row, so 5 photos fill three rows with the
            // last one alone.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            getData();
        }else {
            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }
    }
    /**
     * getProgress() is a toggle. The first call here shows the dialog, and exactly one later call
     * in each callback path hides it (onDestroy hides it when the screen goes first).
     */
    private void getData() {
        getProgress();
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        Call<PhotoCategoryClass> getDataByCat = apiInterface.getPhotobyCategory(id, sessionManager.getCollegeCode());
        getDataByCat.enqueue(new Callback<PhotoCategoryClass>() {
            @Override
            public void onResponse(Call<PhotoCategoryClass> call, Response<PhotoCategoryClass> response) {
                // The response can arrive after the activity is gone; returning here keeps the
                // callback from touching the dialog or views of a destroyed screen, and onDestroy
                // has already hidden the dialog.
                if (isDestroyed()) {
                    return;
                }
                try {
                    if (response.body() != null) {
                        // A false status is treated as an ended session and passed to
                        // getSessionLogout instead of being shown as an empty gallery.
                        if (response.body().getStatus()) {
                            getProgress();
                            photoCategoryClassResponse.clear();
                            photoCategoryClassResponse.addAll(response.body().getPhotoCategoryClassResponse());
                            // A new adapter is set on every success, bound to the same list
                            // instance.
                            recyclerView.setAdapter(new PhotoGalleryRecyclerviewAdapter(PhotoGalleryActivity.this, photoCategoryClassResponse));
                        }
                        else {
                            getProgress();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception ex) {
                    // dismiss rather than the toggle: if the exception came after a toggle had
                    // already hidden the dialog, toggling again would show it, and it cannot be
                    // cancelled by the user.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<PhotoCategoryClass> call, Throwable t) {
                if (isDestroyed()) {
                    return;
                }
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar up arrow runs the same action as the system back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the offline path, where the dialog was never built.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Flips visibility based on isShowing, so what one call does depends on the dialog's current
     * state rather than on what the caller wants.
     */
    private void getProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    /**
     * Non-cancelable alert whose only button also finishes the activity; it is shown when there is
     * no connection, where onCreate built nothing else and the screen has no other way to
     * continue.
     */
    public void getAlertWithOkForActivity(String MSG) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(PhotoGalleryActivity.this,R.style.myAlertDialog);
        builder1.setTitle(R.string.app_name);
        builder1.setIcon(R.mipmap.school_logo);
        builder1.setMessage(MSG);
        builder1.setCancelable(false);
        builder1.setPositiveButton(
                "Ok",
                (dialog, id) -> {
                    dialog.dismiss();
                    finish();
                });
        AlertDialog alertDialog = builder1.create();
        alertDialog.show();
    }
}
