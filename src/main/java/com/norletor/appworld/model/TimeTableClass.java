/*
 * Gson target for the timetable reply: a Status flag plus a Response array of TimeTableResponse.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding TimeTableResponse items.
 */
public class TimeTableClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * Each item is one period; the list stays null when the key is absent.
     */
    @SerializedName("Response")
    @Expose
    private List<TimeTableResponse> timeTableResponse = null;

    public Boolean getStatus() {
        return status;
    }

    public List<TimeTableResponse> getTimeTableResponse() {
        return timeTableResponse;
    }
}
