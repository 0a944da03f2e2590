/*
 * Gson-mapped reply that pairs one Question string with a Response list of
 * EmployeeAnswerViewResponse entries, alongside a Status flag and a Message string.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeeAnswerView {

    /**
     * Boxed Boolean, so a missing Status leaves it null.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    /**
     * A single string for the whole reply, not one per entry in the Response list.
     */
    @SerializedName("Question")
    @Expose
    private String question;
    @SerializedName("Response")
    @Expose
    private List<EmployeeAnswerViewResponse> employeeAnswerViewResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<EmployeeAnswerViewResponse> getEmployeeAnswerViewResponse() {
        return employeeAnswerViewResponse;
    }

    public void setEmployeeAnswerViewResponse(List<EmployeeAnswerViewResponse> employeeAnswerViewResponse) {
        this.employeeAnswerViewResponse = employeeAnswerViewResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
