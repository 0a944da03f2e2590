/*
 * One attendance entry parsed from date and status, both kept as strings.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attendance day (date yyyy-MM-dd and status).
 */
public class StudentAttendenceResponse {

    /**
     * Kept as text; nothing here parses or validates the yyyy-MM-dd form.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("status")
    @Expose
    private String status;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
