/*
 * Wraps the reply to a save: Gson maps Status to a Boolean and Response to per-student results.
 * That list stays null when Response is absent, so check it before iterating.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding HomeworkSaveResponse items.
 */
public class HomeworkSaveClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<HomeworkSaveResponse> homeworkSaveResponse = null;

    public Boolean getStatus() {
        return status;
    }

    public List<HomeworkSaveResponse> getHomeworkSaveResponse() {
        return homeworkSaveResponse;
    }
}
