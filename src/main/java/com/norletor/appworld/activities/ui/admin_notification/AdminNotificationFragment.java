/*
 * Lists admin notifications fetched from the server each time the fragment starts. initialization,
 * run from onCreateView, sets up the session, the database helper, the loading dialog and the row
 * click handler. onStart calls getNotificationList. That method shows the dialog, sends the token,
 * session id and college code, and on success appends the results to arrayList and binds a new
 * adapter over it. onStop empties arrayList so the next onStart refill starts from zero. Tapping a
 * row opens AdminNotificationByIDActivity with that entry's id.
 */
package com.norletor.appworld.activities.ui.admin_notification;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norletor.appworld.R;
import com.norletor.appworld.activities.AdminNotificationByIDActivity;
import com.norletor.appworld.adapter.NotificationListAdapter;
import com.norletor.appworld.database.MyDatabase;
import com.norletor.appworld.model.AdminNotificationClass;
import com.norletor.appworld.model.AdminNotificationResponse;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;
import com.norletor.appworld.service.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminNotificationFragment extends Fragment {
    private Context context;
    private ListView notification_list;
    /**
     * Backing list shared by the adapter and the row click handler, so a row position indexes
     * directly into it.
     */
    private ArrayList<AdminNotificationResponse> arrayList = null;
    private RelativeLayout no_notification;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private MyDatabase myDatabase;
    private NotificationListAdapter notificationListAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.notice_list_frgament_layout, container, false);
        initialization(root);
        return root;
    }

    private void initialization(View view) {
        arrayList = new ArrayList<>();
        sessionManager = new SessionManager(context);
        no_notification = view.findViewById(R.id.model_paper_listview_no_record_found);
        myDatabase = new MyDatabase(context, null, null, 0);

        notification_list = view.findViewById(R.id.notification_list);

        // Not cancelable, so the user cannot dismiss it while a request is pending. getProgress
        // shows it and hides it again.
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        notification_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, AdminNotificationByIDActivity.class);
                // position matches arrayList order because the adapter is built from this same
                // list. The id travels under the extra key "ID".
                intent.putExtra("ID", arrayList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void getNotificationList() {
        // The dialog is normally hidden here, so this toggle shows it. Each callback path hides it
        // again.
        getProgress();

        Api_Interface api_interface = ApiClient.getClient().create(Api_Interface.class);
        // The token comes from the user-details map; the session id and college code come straight
        // from the session.
        Call<AdminNotificationClass> call = api_interface.getAdminNotification(sessionManager.getUserDetails().get("token"),
                sessionManager.getSessionid(), sessionManager.getCollegeCode());
        // enqueue sends the request asynchronously. On Android, Retrofit delivers these callbacks
        // on the main thread, so views can be touched directly.
        call.enqueue(new Callback<AdminNotificationClass>() {
            @Override
            public void onResponse(Call<AdminNotificationClass> call, Response<AdminNotificationClass> response) {
                try {
                    if (response.body() != null) {
                        // A false status is handled as an ended session: the dialog is dismissed
                        // and the session is logged out.
                        if (response.body().getStatus()) {
                            getProgress();
                            // An empty result shows the no-record placeholder and hides the list
                            // instead of showing a blank list.
                            if (response.body().getAdminNotificationResponse().size() == 0) {
                                no_notification.setVisibility(View.VISIBLE);
                                notification_list.setVisibility(View.GONE);
                            } else {
                                no_notification.setVisibility(View.GONE);
                                notification_list.setVisibility(View.VISIBLE);
                                // Appends to the list that onStop emptied; for example, 3
                                // notifications received leave the list with exactly 3 rows.
                                arrayList.addAll(response.body().getAdminNotificationResponse());
                                notificationListAdapter = new NotificationListAdapter(context, arrayList);
                                notification_list.setAdapter(notificationListAdapter);
                            }
                        } else {
                            progressDialog.dismiss();
                            sessionManager.getSessionLogout();
                        }
                    } else {
                        getProgress();
                        sessionManager.getAlertWithOk("SERVER NOT FOUND. PLEASE CONTACT YOUR ADMIN");
                    }
                } catch (Exception e) {
                    // Any exception while reading the body, such as a null notification list,
                    // lands here. The dialog is dismissed directly instead of toggled, so it ends
                    // up hidden.
                    progressDialog.dismiss();
                    sessionManager.getAlertWithOk("SERVER WENT WRONG. PLEASE CONTACT YOUR ADMIN");
                }
            }

            @Override
            public void onFailure(Call<AdminNotificationClass> call, Throwable t) {
                // Called when no HTTP response arrives at all, as on a network error. The toggle
                // hides the dialog shown before the call.
                getProgress();
                sessionManager.getAlertWithOk("SERVER ERROR. PLEASE CONTACT YOUR ADMIN");
            }
        });
    }

    // Toggles the loading dialog: hides it when shown, shows it otherwise.
    private void getProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching on every start reloads the list after returning from the detail activity.
        getNotificationList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the addAll in onResponse. Without this clear, each return to the screen would
        // append a second copy of every notification.
        arrayList.clear();
    }
}
