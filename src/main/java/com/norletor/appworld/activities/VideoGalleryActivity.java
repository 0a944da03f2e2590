/*
 * Lists the videos of one category in a two-column grid. The category id and title come from the
 * intent: the title labels the toolbar, and the id is sent with the college code to the server. On
 * success the response list replaces the backing list and a new adapter is set; a false status
 * logs the session out, and no connection shows a blocking alert that finishes the screen. The
 * progress dialog is built only on the connected path, toggled by getProgress and dismissed in
 * onDestroy; both callbacks return early once the activity is destroyed.
 */
package com.norletor.appworld.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.appworld.adapter.VideoGalleryRecyclerviewAdapter;
import com.norletor.appworld.model.VideoGalleryClass;
import com.norletor.appworld.model.VideoGalleryResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoGalleryActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    /**
     * Backing list for the grid adapter, refilled in place by each successful response.
     */
    private ArrayList<VideoGalleryResponse> arrayList;
    /**
     * Taken from the C_ID and TITLE extras; when absent they stay null, so a null id is sent as it
     * stands and the toolbar falls back to "Gallery".
     */
    private String id, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // ***MAKING CONTENT VIEW** //
        setContentView(com.norletor.appworld.R.layout.activity_video_gallery);

        // ***SESSION MANAGER***//
        sessionManager = new SessionManager(VideoGalleryActivity.this);

        // CATEGORY ID AND TITLE FROM THE INTENT
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("C_ID");
            title = intent.getStringExtra("TITLE");
        }
        // ***TOOLBAR WITH BACK BUTTON** //
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle((title != null) ? title : "Gallery");
        }

        // ***CHECKS NETWORK CONNECTIVITY** //
        if (sessionManager.checkConnectivity(VideoGalleryActivity.this)) {

            progressDialog = new ProgressDialog(VideoGalleryActivity.this,
                    com.norletor.appworld.R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading...");
            // Not cancelable, so it stays until getProgress, the exception handler or onDestroy
            // closes it.
            progressDialog.setCancelable(false);

            // ***INITIALIZING ARRAYLISTS** //
            arrayList = new ArrayList<>();

            // ***FINDING VIEWS BY ID** //
            recyclerView = findViewById(com.norletor.appworld.R.id.rv_images);
            GridLayoutManager linearLayoutManager
                    = new GridLayoutManager(VideoGalleryActivity.this, 2);
            // Tells the RecyclerView that item changes do not alter its own size, which lets
            // adapter updates skip a full relayout of the view.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(linearLayoutManager);

            getData();

        } else {

            // ***CALLING A NETWORK ALERT** //
            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }
    }

    // ***GETTING VIDEO LIST FROM SERVER** //
    private void getData() {
        // The dialog is not showing yet, so this toggle shows it, and the toggle in each callback
        // branch hides it again (onDestroy hides it when the screen goes first).
        getProgress();
        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        Call<VideoGalleryClass> call = api_interface.getVideoByCategory(id, sessionManager.getCollegeCode());
        call.enqueue(new Callback<VideoGalleryClass>() {
            @Override
            public void onResponse(Call<VideoGalleryClass> call, Response<VideoGalleryClass> response) {
                // The request can finish after the user has left; returning here avoids touching
                // the views and dialog of a destroyed activity, whose dialog onDestroy has already
                // closed.
                if (isDestroyed()) {
                    return;
                }
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            getProgress();
                            // Clearing first keeps a repeated load from duplicating items in the
                            // grid.
                            arrayList.clear();
                            arrayList.addAll(response.body().getVideoGalleryResponse());
                            recyclerView.setAdapter(new VideoGalleryRecyclerviewAdapter
                                    (VideoGalleryActivity.this, arrayList));

                        } else {
                            getProgress();
                            // A false status is handled as an ended login rather than shown as an
                            // error.
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }

                } catch (Exception e) {
                    // Plain dismiss, since the exception may follow the toggle that already hid
                    // the dialog, and toggling again would show it.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<VideoGalleryClass> call, Throwable t) {
                // Same guard as in onResponse, so a late failure shows no alert on a closed
                // screen.
                if (isDestroyed()) {
                    return;
                }
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is null when the connectivity check failed, since it is built only on the
        // connected path; dismissing here keeps a showing dialog from outliving the activity
        // window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // ***BACK BUTTON IN ACTION BAR** //
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // WHEN THERE IS NO NETWORK CALL FROM HERE
    public void getAlertWithOkForActivity(String msg) {
        // set title
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VideoGalleryActivity.this, com.norletor.appworld.R.style.myAlertDialog);
        alertDialogBuilder.setTitle(com.norletor.appworld.R.string.app_name);
        alertDialogBuilder.setIcon(com.norletor.appworld.R.mipmap.school_logo);

        // set dialog message
        alertDialogBuilder.setMessage(msg);
        // Not cancelable, and Ok finishes the activity, so the user leaves the screen instead of
        // staying on an empty grid.
        alertDialogBuilder.setCancelable(false);
        // set positive button: Ok message
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    // ***GETTING THE PROGRESS STATUS OF THE FETCHING** //
    private void getProgress() {
        // Shows the dialog when hidden and hides it when shown, so each call must pair with the
        // one at the start of getData.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }
}
