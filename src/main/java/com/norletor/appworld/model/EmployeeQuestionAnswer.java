/*
 * Holds a reply that Gson reads from JSON: a Status flag, a Response array of
 * EmployeeQuestionAnswerResponse items and a Message string, each taken from the key in its
 * SerializedName annotation.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeeQuestionAnswer {

@SerializedName("Status")
@Expose
private Boolean status;
/**
 * Stays null when the JSON has no Response key, so callers need a null check before iterating.
 */
@SerializedName("Response")
@Expose
private List<EmployeeQuestionAnswerResponse> employeeQuestionAnswerResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

public List<EmployeeQuestionAnswerResponse> getEmployeeQuestionAnswerResponse() {
return employeeQuestionAnswerResponse;
}

public void setEmployeeQuestionAnswerResponse(List<EmployeeQuestionAnswerResponse> employeeQuestionAnswerResponse) {
this.employeeQuestionAnswerResponse = employeeQuestionAnswerResponse;
}

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
