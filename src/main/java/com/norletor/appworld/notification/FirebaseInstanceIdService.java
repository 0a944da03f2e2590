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
 * Sends one push message to a student (or employee) through the push service: the message goes to
 * the topic named by that person's id.
 */
public class FirebaseInstanceIdService {

    private Context context;

    public FirebaseInstanceIdService(Context context) {
        this.context = context;
    }

    public void getSingleNotificationData(String studentId, String title, String message) {
        Api_Interface apiInterface = ApiClient.getClient().create(Api_Interface.class);
        apiInterface.sendMessage(new Notification(studentId, title, message)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.i("PUSH", studentId + " => " + response.body());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.i("PUSH", studentId + " => " + t.getLocalizedMessage());
            }
        });
    }
}
