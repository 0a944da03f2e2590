/*
 * Gson-mapped reply holding a Status flag, a Message string and a Response list of
 * AdminNotificationResponse entries, read and replaced only through getters and setters.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdminNotificationClass {

    /**
     * Null, not false, when Status is missing.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Left null when the reply carries no Response key; an empty array gives an empty list
     * instead.
     */
    @SerializedName("Response")
    @Expose
    private List<AdminNotificationResponse> adminNotificationResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<AdminNotificationResponse> getAdminNotificationResponse() {
        return adminNotificationResponse;
    }

    public void setAdminNotificationResponse(List<AdminNotificationResponse> adminNotificationResponse) {
        this.adminNotificationResponse = adminNotificationResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
