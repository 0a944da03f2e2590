/*
 * Gson-mapped reply with a Status flag, a Message string and a Response list of
 * EmployeeAttendenceViewClassResponse entries, reached through plain getters and setters.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeeAttendenceViewClass {

    /**
     * Boxed, so a reply without Status leaves it null, and unboxing it would throw.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private List<EmployeeAttendenceViewClassResponse> employeeAttendenceViewClassResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<EmployeeAttendenceViewClassResponse> getEmployeeAttendenceViewClassResponse() {
        return employeeAttendenceViewClassResponse;
    }

    public void setEmployeeAttendenceViewClassResponse(List<EmployeeAttendenceViewClassResponse> employeeAttendenceViewClassResponse) {
        this.employeeAttendenceViewClassResponse = employeeAttendenceViewClassResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
