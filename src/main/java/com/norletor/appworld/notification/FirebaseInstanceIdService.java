package com.norletor.appworld.notification;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.norletor.appworld.model.notification.Notification;
import com.norletor.appworld.rest_service.ApiClient;
import com.norletor.appworld.rest_service.Api_Interface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends one push message through Api_Interface.sendMessage to the topic of a student (or
 * employee) id, after a save that concerns them.
 */
public class FirebaseInstanceIdService {

    private final Context context;

    public FirebaseInstanceIdService(Context context) {
        this.context = context;
    }

    public void getSingleNotificationData(String studentId, String title, String message) {
        Api_Interface api = ApiClient.getClient().create(Api_Interface.class);
        api.sendMessage(new Notification(studentId, title, message)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.i("PUSH", studentId + " => " + response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.i("PUSH", studentId + " => " + t.getLocalizedMessage());
            }
        });
    }
}
