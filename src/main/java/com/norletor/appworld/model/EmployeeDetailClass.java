/*
 * Gson-mapped reply with a Status flag, a Message string and one EmployeeDetailClassResponse
 * object under Response.
 */
package com.norletor.appworld.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeDetailClass {

    /**
     * Null, not false, when Status is absent.
     */
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Response")
    @Expose
    private EmployeeDetailClassResponse employeeDetailClassResponse;
    @SerializedName("Message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public EmployeeDetailClassResponse getEmployeeDetailClassResponse() {
        return employeeDetailClassResponse;
    }

    public void setEmployeeDetailClassResponse(EmployeeDetailClassResponse employeeDetailClassResponse) {
        this.employeeDetailClassResponse = employeeDetailClassResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
