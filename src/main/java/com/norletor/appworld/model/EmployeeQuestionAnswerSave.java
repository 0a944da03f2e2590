/*
 * Wraps the reply to saving an answer: Gson maps Status to a Boolean, Response to a list of
 * per-student results and Message to a string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope holding EmployeeQuestionAnswerSaveResponse items.
 */
public class EmployeeQuestionAnswerSave {

    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * The list stays null when Response is absent, so getEmployeeQuestionAnswerSaveResponse can
     * return null and must be checked before use.
     */
    @SerializedName("Response")
    @Expose
    private List<EmployeeQuestionAnswerSaveResponse> employeeQuestionAnswerSaveResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public List<EmployeeQuestionAnswerSaveResponse> getEmployeeQuestionAnswerSaveResponse() {
        return employeeQuestionAnswerSaveResponse;
    }

    public String getMessage() {
        return message;
    }
}
