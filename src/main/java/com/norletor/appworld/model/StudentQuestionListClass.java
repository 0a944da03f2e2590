/*
 * Gson target for a question list reply: a Status flag plus a Response array of
 * QuestionListResponse.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding QuestionListResponse items.
 */
public class StudentQuestionListClass {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<QuestionListResponse> questionListResponse = null;

    public Boolean getStatus() {
        return status;
    }

    public List<QuestionListResponse> getQuestionListResponse() {
        return questionListResponse;
    }
}
