/*
 * Wraps a timetable reply: Gson maps Status to a Boolean and Response to a list of rows, and that
 * list stays null when the key is absent.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding ExamTimeTableRes items.
 */
public class ExamTimeTableResList {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<ExamTimeTableRes> response = null;

    public Boolean getStatus() {
        return status;
    }

    public List<ExamTimeTableRes> getResponse() {
        return response;
    }
}
