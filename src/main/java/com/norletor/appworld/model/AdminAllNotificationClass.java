/*
 * Gson-mapped envelope for a reply made of a Status flag, a Response array of
 * AdminAllNotificationResponse items and a Message string; it holds the parsed values and exposes
 * them through plain accessors.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdminAllNotificationClass {

    /**
     * Boxed, so a reply without Status leaves it null, and auto-unboxing it would throw.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<AdminAllNotificationResponse> adminAllNotificationResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<AdminAllNotificationResponse> getAdminAllNotificationResponse() {
        return adminAllNotificationResponse;
    }

    public void setAdminAllNotificationResponse(List<AdminAllNotificationResponse> adminAllNotificationResponse) {
        this.adminAllNotificationResponse = adminAllNotificationResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
