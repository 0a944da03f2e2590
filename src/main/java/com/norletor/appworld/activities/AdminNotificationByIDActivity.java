/*
 * Shows the notifications for one ID passed in the launching intent. onCreate checks connectivity
 * first. When online, it wires the views, reads the "ID" extra, prepares a loading dialog and
 * calls getNotificationList. When offline, it shows an alert whose Ok button closes the screen.
 * getNotificationList sends the session token, session id, ID and college code through Retrofit.
 * Its callback fills arrayList, shows the first entry's message in the header and attaches a
 * NotificationShowAllAdapter, with getProgress toggling the loading dialog around the request.
 */
package com.norletor.appworld.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norletor.appworld.R;
import com.norletor.appworld.adapter.NotificationShowAllAdapter;
import com.norletor.appworld.model.AdminAllNotificationClass;
import com.norletor.appworld.model.AdminAllNotificationResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminNotificationByIDActivity extends AppCompatActivity {

    private ListView listView;

    private TextView textView;

    private ProgressDialog progressDialog;

    private SessionManager sessionManager;

    private String ID;

    /**
     * Built only on the online path, and the adapter is given this same list instance, so the rows
     * shown are exactly its contents.
     */
    private ArrayList<AdminAllNotificationResponse> arrayList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_notification_by_i_d);

        sessionManager = new SessionManager(this);

        // Every view lookup and the request happen only in this branch, so when offline the fields
        // stay null and the screen is ended through the alert instead.
        if (sessionManager.checkConnectivity(AdminNotificationByIDActivity.this)){

            textView = findViewById(R.id.message);

            listView = findViewById(R.id.messagelist);

            arrayList = new ArrayList<>();

            ActionBar actionBar = getSupportActionBar();
            if (actionBar!=null){
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle("Notification");
            }

            Intent intent = getIntent();
            if (intent!=null){
                // If the extra is missing, ID stays null and is still sent as-is in the request.
                ID = intent.getStringExtra("ID");
            }

            progressDialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Loading...");
            // The dialog is not cancelable so the user cannot dismiss it while the request is
            // pending, and only the callback hides it.
            progressDialog.setCancelable(false);

            getNotificationList();

        }else {

            getAlertWithOkForActivity("NO INTERNET! PLEASE TRY AGAIN LATER");
        }
    }

    /**
     * The Ok button both dismisses the dialog and finishes the activity, so this is used only
     * where the screen cannot continue.
     */
    public void getAlertWithOkForActivity(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.myAlertDialog);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.school_logo);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void getNotificationList() {

        // getProgress toggles, and the dialog is not showing yet, so this call shows it. Each
        // callback branch must then hide it exactly once.
        getProgress();

        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);

        String token = sessionManager.getUserDetails().get("token");

        String sesion_id = sessionManager.getSessionid();

        String college_code = sessionManager.getCollegeCode();

        // enqueue runs the request asynchronously, and Retrofit delivers the callbacks on the
        // Android main thread, so they may touch views directly.
        Call<AdminAllNotificationClass> call = api_interface.getAdminShowNotificationById(token, sesion_id, ID, college_code);
        call.enqueue(new Callback<AdminAllNotificationClass>() {
            @Override
            public void onResponse(Call<AdminAllNotificationClass> call, Response<AdminAllNotificationClass> response) {

                try {

                    if (response.body() != null) {

                        // A false status is treated as an invalid session and ends in a logout
                        // rather than an error alert.
                        if (response.body().getStatus()) {

                            getProgress();
                            arrayList.addAll(response.body().getAdminAllNotificationResponse());

                            // The header shows the first entry's message, or an empty string when
                            // that message is null. An empty list makes get(0) throw, which lands
                            // in the catch block below.
                            textView.setText(response.body().getAdminAllNotificationResponse().get(0).getMessage() !=null
                                    ? response.body().getAdminAllNotificationResponse().get(0).getMessage() : "");

                            // A new adapter is built on each successful response and wraps the
                            // shared arrayList.
                            NotificationShowAllAdapter adapter = new NotificationShowAllAdapter(AdminNotificationByIDActivity.this, arrayList);
                            listView.setAdapter(adapter);

                        } else {

                            progressDialog.dismiss();
                            sessionManager.getSessionLogout();
                        }
                    } else {

                        // Retrofit gives a null body for unsuccessful HTTP responses, so this
                        // branch covers server-side errors as well as empty replies.
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {

                    // dismiss is used instead of the toggle because the exception may come after
                    // the dialog was already hidden at the success branch, and a toggle would then
                    // reopen it.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<AdminAllNotificationClass> call, Throwable t) {

                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    /**
     * Correctness depends on calls alternating. For example, the first call at request start shows
     * the dialog, and the single call in the callback hides it. A second toggle would show it
     * again with nothing left to hide it.
     */
    private void getProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves exactly like the back button.
            case android.R.id.home:

                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
