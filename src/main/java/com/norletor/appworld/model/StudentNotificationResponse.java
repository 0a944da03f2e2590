/*
 * One notification parsed from type, message, msg_time and status, all strings with getters only.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification of a student or employee.
 */
public class StudentNotificationResponse {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Time and status are left as sent; nothing here parses the time or maps the status to a flag.
     */
    @SerializedName("msg_time")
    @Expose
    private String msgTime;
    @SerializedName("status")
    @Expose
    private String status;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getStatus() {
        return status;
    }
}
