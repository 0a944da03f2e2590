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
 * Sends push messages through the push service (Api_Interface.sendMessage). Each recipient's id is
 * the topic its device listens to.
 */
public class FirebaseInstanceIdService {

    private static final String TAG = "PUSH";

    /** The callers pass their screen; sending needs nothing from it. */
    public FirebaseInstanceIdService(Context context) {
    }

    /** Sends one push with this title and message to the recipient's topic; the outcome is only logged. */
    public void getSingleNotificationData(String studentId, String title, String message) {
        Api_Interface api = ApiClient.getClient().create(Api_Interface.class);
        api.sendMessage(new Notification(studentId, title, message)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "push to " + studentId + ": " + response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, "push to " + studentId + " failed: " + t.getMessage());
            }
        });
    }
}
