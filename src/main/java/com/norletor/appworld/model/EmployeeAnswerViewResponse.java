/*
 * Read-only answer record filled by Gson; all four values, including answer_time and
 * employee_photo, stay the strings received, so any date parsing or image loading is left to the
 * caller, and a missing key leaves its field null.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer to a question as listed for employees: who answered, when, and the text.
 */
public class EmployeeAnswerViewResponse {

    @SerializedName("employee_name")
    @Expose
    private String employeeName;
    @SerializedName("employee_photo")
    @Expose
    private String employeePhoto;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("answer_time")
    @Expose
    private String answerTime;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeePhoto() {
        return employeePhoto;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerTime() {
        return answerTime;
    }
}
